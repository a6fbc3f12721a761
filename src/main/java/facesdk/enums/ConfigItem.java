/*
 * Each constant carries the key the service's JSON uses, so AGE maps to "Age".
 */
package facesdk.enums;

/**
 * A face attribute a detect-faces request can ask for, under its name in the service's JSON.
 */
public enum ConfigItem {
    AGE("Age");

    public final String name;

    ConfigItem(String name) {
        this.name = name;
    }
}

/*
 * Image source kinds, each carrying a fixed integer code from 1 to 7 in declaration order.
 */
package facesdk.enums;

/**
 * Type of image
 */
public enum ImageType {

    PRINTED(1),

    RFID(2),

    LIVE(3),

    DOCUMENT_WITH_LIVE(4),

    EXTERNAL(5),

    GHOST_PORTRAIT(6),

    BARCODE(7);

    public final int value;

    ImageType(final int value) {
        this.value = value;
    }
}

package config;

import android.content.ContentResolver;
import android.net.Uri;

/** Stand-in for Phenotype's configuration source: the content provider rows (key, value) to read. */
public class ConfigSource {
    public static final String[] PROJECTION = {"key", "value"};
    public final ContentResolver resolver;
    public final Uri uri;

    public ConfigSource(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }
}

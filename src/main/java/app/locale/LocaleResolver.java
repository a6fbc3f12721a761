/*
 * Connects Android locales and a LocaleBridge in both directions. The constructor installs a
 * StringResolver that looks up string resources by name, optionally under another locale.
 * applyConfiguration sends the device's locale list over the bridge's channel. parseLocale turns a
 * tag into a Locale, and resolveLocale picks one of the supported locales for the device's
 * preferred locales.
 */
package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import app.bridge.LocaleBridge;

import app.camera.EnumValueArrays;

public final class LocaleResolver {
    public final Context context;
    public final LocaleBridge bridge;

    public LocaleResolver(Context context, LocaleBridge localeBridge) {
        LocaleBridge.StringResolver resolver = new LocaleBridge.StringResolver() {
            @Override
            public final String getString(String name, String localeTag) {
                Context context = LocaleResolver.this.context;
                if (localeTag != null) {
                    Locale locale = LocaleResolver.parseLocale(localeTag);
                    // The requested locale goes into a copy of the current configuration, and the
                    // derived context reads resources for that locale without changing the app's
                    // own configuration.
                    Configuration configuration = new Configuration(LocaleResolver.this.context.getResources().getConfiguration());
                    configuration.setLocale(locale);
                    context = LocaleResolver.this.context.createConfigurationContext(configuration);
                }
                // Resources are looked up under the app's package name; an unknown name gives
                // identifier 0 and therefore null.
                int identifier = context.getResources().getIdentifier(name, "string", LocaleResolver.this.context.getPackageName());
                return identifier != 0 ? context.getResources().getString(identifier) : null;
            }
        };
        this.context = context;
        this.bridge = localeBridge;
        localeBridge.stringResolver = resolver;
    }

    public final void applyConfiguration(Configuration configuration) {
        ArrayList deviceLocales = new ArrayList();
        LocaleList locales = configuration.getLocales();
        int size = locales.size();
        for (int i = 0; i < size; i++) {
            deviceLocales.add(locales.get(i));
        }
        LocaleBridge localeBridge = this.bridge;
        ArrayList localeFields = new ArrayList();
        Iterator it = deviceLocales.iterator();
        while (it.hasNext()) {
            Locale locale = (Locale) it.next();
            locale.getLanguage();
            locale.getCountry();
            locale.getVariant();
            // Each locale adds four strings, in the order language, country, script, variant, so
            // the receiver reads the list in groups of four; an empty locale list sends an empty
            // list.
            localeFields.add(locale.getLanguage());
            localeFields.add(locale.getCountry());
            localeFields.add(locale.getScript());
            localeFields.add(locale.getVariant());
        }
        localeBridge.channel.invokeMethod("setLocale", localeFields, null);
    }

    // Parses tags like "zh_Hant_TW": language, optional four-letter script, optional 2-3 letter country
    public static Locale parseLocale(String tag) {
        // Underscores become hyphens, and the -1 limit keeps trailing empty parts, which then fail
        // both length checks.
        String[] parts = tag.replace('_', '-').split("-", -1);
        String language = parts[0];
        int countryIndex = 1;
        String country = "";
        String script;
        if (parts.length > 1 && parts[1].length() == 4) {
            script = parts[1];
            countryIndex = 2;
        } else {
            script = "";
        }
        // "es-419" gives country 419 and no script, while "sr_Latn" gives script Latn and no
        // country, because countryIndex moves to 2 and there is no third part.
        if (parts.length > countryIndex && parts[countryIndex].length() >= 2 && parts[countryIndex].length() <= 3) {
            country = parts[countryIndex];
        }
        return new Locale(language, country, script);
    }

    public final Locale resolveLocale(ArrayList<Locale> supportedLocales) {
        // An empty supported list gives null; in every other case a supported locale is returned,
        // with the first one as the fallback.
        if (supportedLocales.isEmpty()) {
            return null;
        }
        Locale locale;
        int i = 0;
        LocaleList deviceLocales;
        String tag;
        if (Build.VERSION.SDK_INT >= 26) {
            // Each device locale, in preference order, adds three ranges: its language with script
            // and country where present, its bare language, and then language-*. Locale.lookup
            // tries them in that order.
            ArrayList<Locale.LanguageRange> ranges = new ArrayList<>();
            deviceLocales = this.context.getResources().getConfiguration().getLocales();
            int size = deviceLocales.size();
            while (i < size) {
                locale = deviceLocales.get(i);
                tag = locale.getLanguage();
                if (!locale.getScript().isEmpty()) {
                    StringBuilder withScript = EnumValueArrays.newBuilder(tag, "-");
                    withScript.append(locale.getScript());
                    tag = withScript.toString();
                }
                if (!locale.getCountry().isEmpty()) {
                    StringBuilder withCountry = EnumValueArrays.newBuilder(tag, "-");
                    withCountry.append(locale.getCountry());
                    tag = withCountry.toString();
                }
                ranges.add(new Locale.LanguageRange(tag));
                ranges.add(new Locale.LanguageRange(locale.getLanguage()));
                StringBuilder sb = new StringBuilder();
                sb.append(locale.getLanguage());
                sb.append("-*");
                ranges.add(new Locale.LanguageRange(sb.toString()));
                i++;
            }
            // lookup returns null when no range matches, and then the first supported locale is
            // used.
            locale = Locale.lookup(ranges, supportedLocales);
            if (locale != null) {
                return locale;
            }
        } else {
            // For each device locale in order, three passes run over the supported list: an equal
            // locale, then a supported locale whose language tag is just the device language, then
            // any locale with the same language. An earlier device locale wins over a closer match
            // for a later one.
            LocaleList locales = this.context.getResources().getConfiguration().getLocales();
            for (int index = 0; index < locales.size(); index++) {
                Locale deviceLocale = locales.get(index);
                for (Locale supported : supportedLocales) {
                    if (deviceLocale.equals(supported)) {
                        return supported;
                    }
                }
                for (Locale supported : supportedLocales) {
                    if (deviceLocale.getLanguage().equals(supported.toLanguageTag())) {
                        return supported;
                    }
                }
                for (Locale supported : supportedLocales) {
                    if (deviceLocale.getLanguage().equals(supported.getLanguage())) {
                        return supported;
                    }
                }
            }
        }
        return supportedLocales.get(0);
    }
}

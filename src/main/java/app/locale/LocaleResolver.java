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

/**
 * Connects the Android locale configuration to the bridge channel and resolves string resources by
 * name.
 */
public final class LocaleResolver {
    public final Context context;
    public final LocaleBridge bridge;

    public LocaleResolver(Context context, LocaleBridge localeBridge) {
        LocaleBridge.StringResolver resolver = new LocaleBridge.StringResolver() {
            @Override
            public final String getString(String str, String str2) {
                Context context = LocaleResolver.this.context;
                if (str2 != null) {
                    Locale c = LocaleResolver.parseLocale(str2);
                    Configuration configuration = new Configuration(LocaleResolver.this.context.getResources().getConfiguration());
                    configuration.setLocale(c);
                    context = LocaleResolver.this.context.createConfigurationContext(configuration);
                }
                int identifier = context.getResources().getIdentifier(str, "string", LocaleResolver.this.context.getPackageName());
                return identifier != 0 ? context.getResources().getString(identifier) : null;
            }
        };
        this.context = context;
        this.bridge = localeBridge;
        // The resolver is installed on the bridge as soon as this object is built.
        localeBridge.stringResolver = resolver;
    }

    public final void applyConfiguration(Configuration configuration) {
        ArrayList arrayList = new ArrayList();
        LocaleList locales = configuration.getLocales();
        int size = locales.size();
        for (int i = 0; i < size; i++) {
            arrayList.add(locales.get(i));
        }
        LocaleBridge localeBridge = this.bridge;
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Locale locale = (Locale) it.next();
            locale.getLanguage();
            locale.getCountry();
            locale.getVariant();
            // Each locale is sent as four entries in the order language, country, script, variant.
            // Empty fields stay in place so the receiver can read the list in groups of four. For
            // example, en-US becomes "en", "US", "", "".
            arrayList2.add(locale.getLanguage());
            arrayList2.add(locale.getCountry());
            arrayList2.add(locale.getScript());
            arrayList2.add(locale.getVariant());
        }
        // No result callback is given, so any reply from the channel is ignored.
        localeBridge.channel.invokeMethod("setLocale", arrayList2, null);
    }

    // Parses tags like "zh_Hant_TW": language, optional four-letter script, optional 2-3 letter country
    public static Locale parseLocale(String str) {
        // Underscores are treated like hyphens, and the -1 limit keeps trailing empty parts.
        // "zh_Hant_TW" splits into zh, Hant and TW.
        String[] split = str.replace('_', '-').split("-", -1);
        String str2 = split[0];
        int i = 1;
        String country = "";
        String script;
        // Only a second part of exactly four characters counts as a script. It also shifts the
        // country check to the next part.
        if (split.length > 1 && split[1].length() == 4) {
            script = split[1];
            i = 2;
        } else {
            script = "";
        }
        // A country is taken only from a 2- or 3-character part. Other lengths and any further
        // parts are dropped.
        if (split.length > i && split[i].length() >= 2 && split[i].length() <= 3) {
            country = split[i];
        }
        return new Locale(str2, country, script);
    }

    /**
     * Returns null for an empty list. Otherwise it always returns a member of the list, falling
     * back to the first entry.
     */
    public final Locale resolveLocale(ArrayList<Locale> arrayList) {
        if (arrayList.isEmpty()) {
            return null;
        }
        Locale locale;
        int i = 0;
        LocaleList configuration;
        String stringBuilder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Builds three ranges for each device locale, in preference order: the full tag, the
            // bare language, and language-*. zh-Hant-TW gives "zh-Hant-TW", "zh" and "zh-*".
            // Locale.lookup then takes the first supported match.
            ArrayList<Locale.LanguageRange> arrayList2 = new ArrayList<>();
            configuration = this.context.getResources().getConfiguration().getLocales();
            int size = configuration.size();
            while (i < size) {
                locale = configuration.get(i);
                stringBuilder = locale.getLanguage();
                if (!locale.getScript().isEmpty()) {
                    StringBuilder f = EnumValueArrays.newBuilder(stringBuilder, "-");
                    f.append(locale.getScript());
                    stringBuilder = f.toString();
                }
                if (!locale.getCountry().isEmpty()) {
                    StringBuilder f2 = EnumValueArrays.newBuilder(stringBuilder, "-");
                    f2.append(locale.getCountry());
                    stringBuilder = f2.toString();
                }
                arrayList2.add(new Locale.LanguageRange(stringBuilder));
                arrayList2.add(new Locale.LanguageRange(locale.getLanguage()));
                StringBuilder sb = new StringBuilder();
                sb.append(locale.getLanguage());
                sb.append("-*");
                arrayList2.add(new Locale.LanguageRange(sb.toString()));
                i++;
            }
            locale = Locale.lookup(arrayList2, arrayList);
            if (locale != null) {
                return locale;
            }
        } else {
            // For each device locale in turn, it tries an exact match, then the language against a
            // full tag, then language alone. The first device locale with any match wins.
            LocaleList locales = this.context.getResources().getConfiguration().getLocales();
            for (int i2 = 0; i2 < locales.size(); i2++) {
                Locale locale2 = locales.get(i2);
                for (Locale locale3 : arrayList) {
                    if (locale2.equals(locale3)) {
                        return locale3;
                    }
                }
                for (Locale locale32 : arrayList) {
                    if (locale2.getLanguage().equals(locale32.toLanguageTag())) {
                        return locale32;
                    }
                }
                for (Locale locale322 : arrayList) {
                    if (locale2.getLanguage().equals(locale322.getLanguage())) {
                        return locale322;
                    }
                }
            }
        }
        // When nothing matches, the first supported locale is the default.
        return (Locale) arrayList.get(0);
    }
}

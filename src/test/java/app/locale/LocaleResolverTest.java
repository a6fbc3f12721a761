/*
 * Checks LocaleResolver and its LocaleBridge over an in-memory Messenger, whose peer plays the
 * Dart side of the flutter/localization channel. The string test sends a getStringResource method
 * call with a key and a locale, then reads the reply. The configuration test requires the device's
 * locales to be pushed back as one setLocale call. resolveLocale is checked with the device set to
 * Canadian French.
 */
package app.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.res.Configuration;
import android.os.LocaleList;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.bridge.LocaleBridge;
import channel.MessageChannel;
import channel.Messenger;

@RunWith(RobolectricTestRunner.class)
public class LocaleResolverTest {
    private final Messenger host = new Messenger();
    private final LocaleResolver resolver =
            new LocaleResolver(RuntimeEnvironment.getApplication(), new LocaleBridge(host));

    private Object askForString(String key, String locale) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("key", key);
        arguments.put("locale", locale);
        // A one-slot array lets the reply lambda store a value. It is read right after send
        // returns, so this relies on the reply arriving synchronously.
        Object[] answer = new Object[1];
        host.peer.send("flutter/localization",
                new MessageChannel.MethodCall("Localization.getStringResource", arguments), reply -> answer[0] = reply);
        return answer[0];
    }

    @Test
    public void resolvesProjectStringsByNameAndNullForUnknownNames() {
        assertEquals("Retry", askForString("livenessRetry_action_retry", "en_US"));
        // A null locale still resolves the project string.
        assertEquals("Close", askForString("facesdk_close", null));
        // An unknown name replies null rather than an error.
        assertNull(askForString("no_such_string", "en"));
    }

    @Test
    public void sendsEachLocaleAsFourFieldsToTheDartSide() {
        List<Object> sent = new ArrayList<>();
        host.peer.setMessageHandler("flutter/localization", (message, reply) -> {
            MessageChannel.MethodCall call = (MessageChannel.MethodCall) message;
            sent.add(call.method);
            sent.add(call.arguments);
        });
        Configuration configuration = new Configuration();
        configuration.setLocales(new LocaleList(Locale.US, Locale.forLanguageTag("zh-Hant-TW")));
        resolver.applyConfiguration(configuration);
        // Each locale is flattened into four fields: language, country, script, variant. Missing
        // parts become empty strings, so zh-Hant-TW yields zh, TW, Hant and an empty variant.
        assertEquals(Arrays.asList("setLocale", Arrays.asList("en", "US", "", "", "zh", "TW", "Hant", "")), sent);
    }

    @Test
    @Config(qualifiers = "fr-rCA")
    public void picksTheSupportedLocaleClosestToTheDevicesElseTheFirst() {
        // French matches the device's fr-CA by language, even though the supported locale has no
        // country.
        assertEquals(Locale.FRENCH, resolver.resolveLocale(new ArrayList<>(Arrays.asList(Locale.ENGLISH, Locale.FRENCH))));
        // Neither German nor Japanese matches, so the first supported locale is chosen.
        assertEquals(Locale.GERMAN, resolver.resolveLocale(new ArrayList<>(Arrays.asList(Locale.GERMAN, Locale.JAPANESE))));
        // An empty list gives null.
        assertNull(resolver.resolveLocale(new ArrayList<>()));
    }
}

/*
 * Exercises MessageDispatcher, whose integer kind picks which wrapped object it forwards to, in
 * three roles: a host API call handler, a key-event reply and a location-settings task listener.
 * Call replies are collected in order into replies and checked at the end of the first test.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bridge.DisposeHostApiImpl;
import bridge.HostApis;
import bridge.InstanceManager;
import bridge.MeteringResultHostApiImpl;
import bridge.ObserverHostApiImpl;
import channel.Messenger;
import geolocation.LocationServiceHandler;
import keyboard.KeyboardManager;
import channels.ResultHandlers;
import locationsettings.SettingsResponse;
import locationsettings.SettingsResult;
import locationsettings.SettingsStates;
import tasks.TaskSource;

@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherBridgeTest {
    private final List<Object> replies = new ArrayList<>();

    /**
     * Args are copied into a mutable ArrayList, and every reply the dispatcher sends is appended,
     * so reply indexes follow call order.
     */
    private void call(int kind, Object api, Object... args) {
        new MessageDispatcher(kind, api).handleCall(new ArrayList<>(Arrays.asList(args)), replies::add);
    }

    @Test
    public void hostApiCallsReplyOnceWithTheirResultOrTheError() {
        Messenger messenger = new Messenger();
        InstanceManager table = new InstanceManager();
        // Registers an observer under identifier 5.
        call(7, new ObserverHostApiImpl(messenger, table), 5L);
        assertTrue(table.getInstance(5L) instanceof ObserverHostApiImpl.FlutterObserver);
        // Identifier 6 was never added, and this call's reply is the error list checked below.
        call(21, new MeteringResultHostApiImpl(table), 6L);
        // Passes 5 as an Integer: the strong reference goes, but the instance stays in the
        // instances map.
        call(25, new DisposeHostApiImpl(table), 5);
        assertTrue(table.strongInstances.isEmpty());
        assertTrue(table.instances.containsKey(5L));
        // A call with no arguments through HostApis empties the whole table.
        call(23, new MessageDispatcher(0, new HostApis(table)));
        assertTrue(table.instances.isEmpty() && table.identifiers.isEmpty());

        assertEquals(Collections.singletonList(null), replies.get(0));
        // An error reply is a three-element list whose first item is the exception's simple class
        // name.
        assertEquals("NullPointerException", ((List<?>) replies.get(1)).get(0));
        assertEquals(3, ((List<?>) replies.get(1)).size());
        assertEquals(Collections.singletonList(null), replies.get(2));
        assertEquals(Collections.singletonList(null), replies.get(3));
    }

    @Test
    public void keyEventReplyReportsHandledOnlyForJsonSayingSo() throws Exception {
        List<Boolean> handled = new ArrayList<>();
        KeyboardManager.ChannelResponder.Callback callback = handled::add;
        // Kind 3 reads the JSON reply and hands a handled flag to the inner dispatcher's callback.
        MessageDispatcher reply = new MessageDispatcher(3, new MessageDispatcher(0, callback));
        reply.reply(new JSONObject("{\"handled\":true}"));
        reply.reply(new JSONObject("{}"));
        // A missing handled field and a null reply both count as not handled.
        reply.reply(null);
        assertEquals(Arrays.asList(true, false, false), handled);
    }

    @Test
    public void locationServiceCheckAnswersTheSettingsOrThatServicesAreDisabled() {
        List<Object> answers = new ArrayList<>();
        LocationServiceHandler handler = new LocationServiceHandler(new ResultHandlers.ResultCallback() {
            @Override
            public void success(Object result) {
                answers.add(result);
            }

            @Override
            public void error(String code, String message, Object details) {
                answers.add(code);
            }
        });
        TaskSource usable = new TaskSource();
        // Settings built with states (false, true) answer success with true.
        usable.setResult(new SettingsResponse(new SettingsResult(new SettingsStates(false, true))));
        new MessageDispatcher(15, handler).handleResponse(usable.task);
        TaskSource none = new TaskSource();
        none.setResult(null);
        // An empty result here, and a failed task below, both answer LOCATION_SERVICES_DISABLED
        // through error.
        new MessageDispatcher(15, handler).handleResponse(none.task);
        TaskSource off = new TaskSource();
        off.setException(new Exception("location services are off"));
        new MessageDispatcher(15, handler).handleResponse(off.task);
        assertEquals(Arrays.asList(true, "LOCATION_SERVICES_DISABLED", "LOCATION_SERVICES_DISABLED"), answers);
    }
}

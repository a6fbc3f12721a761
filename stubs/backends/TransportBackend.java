package backends;

import transport.EventPayload;
import transport.PreparedEvent;

/** Stand-in for the transport runtime's backend: prepares an event for sending. */
public interface TransportBackend {
    PreparedEvent prepare(EventPayload event);
}

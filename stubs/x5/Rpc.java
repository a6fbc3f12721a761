package x5;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for cloud messaging's RPC: the requests waiting for a reply, by id. */
public class Rpc {
    public final Map<String, Object> requests = new HashMap<>();
}

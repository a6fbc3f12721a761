package x5;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for cloud messaging's RPC: the requests waiting for a reply (a), by id. */
public class c_2 {
    public final Map<String, Object> a = new HashMap<>();
}

package firebase;

/** Stand-in for Firebase messaging's RPC client: no Play services here to send requests to. */
public class RpcClient {
}

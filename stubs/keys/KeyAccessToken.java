package keys;

/** Stand-in for Tink's SecretKeyAccess: the token that allows reading secret key bytes. */
public final class KeyAccessToken {
    public static final KeyAccessToken INSTANCE = new KeyAccessToken();

    private KeyAccessToken() {
    }
}

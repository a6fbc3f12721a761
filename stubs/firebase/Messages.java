package firebase;

/** Stand-in for the Flutter firebase_core plugin's messages: an app's options and the initialized app. */
public final class Messages {
    private Messages() {
    }

    public static final class Options {
        public String apiKey;
        public String appId;
        public String databaseUrl;
        public String trackingId;
        public String senderId;
        public String storageBucket;
        public String projectId;
        public String authDomain;
    }

    public static final class AppResult {
        public final String name;
        public final Options options;

        public AppResult(String name, Options options) {
            this.name = name;
            this.options = options;
        }
    }
}

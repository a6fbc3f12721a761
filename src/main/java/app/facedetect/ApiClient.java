package app.facedetect;

import loader.RequestLoader;

import parsing.PayloadParser;

/**
 * What a_2.e makes for a service URL: the settings the service's clients are made from, and the
 * callback that gets a started liveness session.
 */
public class ApiClient {
    public String value;
    public RequestLoader loader;
    public PayloadParser parser;
    public ResultCallback resultCallback;

    public ApiClient() {
    }

    public ApiClient(String value) {
        this.value = value;
    }

    /**
     * The match-faces client: the service's match call.
     */
    public ResultTransformer createClient() {
        return new FaceApiClient(createConfig(), (Object) null);
    }

    /**
     * The client of the service's calls that report errors by status_code.
     */
    public StatusErrorParser createDefaultSession() {
        return new StatusErrorParser(createConfig());
    }

    public final ResultTransformer getTransformer() {
        return createClient();
    }

    public final ConfigHolder createConfig() {
        ConfigHolder config = new ConfigHolder(value);
        config.loader = loader;
        config.parser = parser;
        return config;
    }
}

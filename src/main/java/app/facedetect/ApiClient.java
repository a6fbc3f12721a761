/*
 * Holds the settings of one face API service and builds its clients from them. Each create call
 * builds a fresh ConfigHolder from baseUrl, loader and parser as they stand at that moment, so a
 * field set later affects only clients made afterwards. request runs one persons call off the main
 * thread and posts its outcome back through a main-looper Handler.
 */
package app.facedetect;

import android.os.Handler;
import android.os.Looper;

import loader.RequestLoader;

import parsing.PayloadParser;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * What FaceProcessing.buildClient makes for a service URL: the settings the service's clients are made from, and the
 * callback that gets a started liveness session.
 */
public class ApiClient {
    public String baseUrl;
    public RequestLoader loader;
    public PayloadParser parser;
    public ResultCallback resultCallback;

    public ApiClient() {
    }

    public ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * The match-faces client: the service's match call.
     */
    public ResultTransformer createMatchClient() {
        return new FaceApiClient(createConfig(), (Object) null);
    }

    /**
     * The client of the persons calls, which report errors by status_code.
     */
    public StatusErrorParser createPersonsClient() {
        return new StatusErrorParser(createConfig());
    }

    /**
     * Builds a new match client on every call rather than reusing one.
     */
    public final ResultTransformer getTransformer() {
        return createMatchClient();
    }

    /**
     * Runs one call of the persons service (app.camera.DispatchRunnable kind 10) on a new thread;
     * its outcome reaches the listener on the main thread.
     */
    public final void request(PersonsRequest params, ResultListener listener) {
        // Each call gets its own executor, and shutdown right after execute lets the submitted
        // task run to the end while accepting no more, so the thread ends once the call is done.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new app.camera.DispatchRunnable(createPersonsClient(), params,
                new Handler(Looper.getMainLooper()), listener, 10));
        executor.shutdown();
    }

    public final ConfigHolder createConfig() {
        // Copies the current fields, so a null loader or parser is passed on as null.
        ConfigHolder config = new ConfigHolder(baseUrl);
        config.loader = loader;
        config.parser = parser;
        return config;
    }
}

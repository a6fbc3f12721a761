package com.google.firebase.analytics.connector.internal;

import android.content.Context;

/** Stand-in for Firebase Analytics' connector registrar: the connector holds the app context, no analytics here. */
public class AnalyticsConnectorRegistrar {
    public static final class Connector {
        public final Context context;

        Connector(Context context) {
            this.context = context;
        }
    }

    public static Object _lambda$getComponents$0(e8.ComponentContainer container) {
        // Unlike Firebase's shared connector, this only wraps context.
        return new Connector(container.get(Context.class));
    }
}

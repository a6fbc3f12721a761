package scheduling;

import storage.HealthMetricsLoader;

/** Stand-in for the transport runtime's Uploader, as far as its metrics store. */
public class Uploader {
    public final HealthMetricsLoader metricsStore;

    public Uploader(HealthMetricsLoader metricsStore) {
        this.metricsStore = metricsStore;
    }
}

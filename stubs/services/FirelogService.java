package services;

/** Stand-in for ML Kit's Firelog logger for one set of logging options; nothing is sent from here. */
public class FirelogService {
    public final ServiceKey options;

    public FirelogService(ServiceKey options) {
        this.options = options;
    }
}

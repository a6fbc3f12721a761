package jobs;

import api.ApiDescriptor;

/** Stand-in for Play services' remote call: runs against a connected client, completing the task source. */
public interface Job {
    void execute(ApiDescriptor.Client client, Object taskSource);
}

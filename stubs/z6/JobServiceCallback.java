package z6;

import android.app.job.JobParameters;

/** Stand-in for measurement's job service callback: jobFinished reports a finished job. */
public interface JobServiceCallback {
    void jobFinished(JobParameters params);
}

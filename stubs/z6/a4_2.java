package z6;

import android.app.job.JobParameters;

/** Stand-in for measurement's job service callback: b reports a finished job. */
public interface a4_2 {
    void b(JobParameters params);
}

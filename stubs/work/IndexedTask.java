package work;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

/** Stand-in for a tagged background task; kind 1 writes the app's install profile off the calling thread. */
public class IndexedTask implements Runnable {
    public final Object target;
    public final int kind;

    public IndexedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        Context context = (Context) target;
        new Thread(() -> ProfileInstaller.writeProfile(context), "ProfileInstaller").start();
    }
}

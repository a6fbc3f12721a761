package q2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** Stand-in for AndroidX's FragmentManager under the name the code uses: hands on to the real one. */
public class t_2 {
    public final FragmentManager manager;

    public t_2(FragmentManager manager) {
        this.manager = manager;
    }

    /** findFragmentByTag */
    public final Fragment G(String tag) {
        return manager.findFragmentByTag(tag);
    }
}

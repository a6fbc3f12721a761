package q2;

import androidx.fragment.app.FragmentManager;

/** Stand-in for the activity's FragmentManager as k.d_2.L() returns it. */
public final class u_2 extends t_2 {
    public u_2(FragmentManager manager) {
        super(manager);
    }
}

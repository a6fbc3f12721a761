package q2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/** Stand-in for AndroidX's FragmentTransaction under the name the code uses: hands on to a real one. */
public final class a_2 {
    public final FragmentTransaction transaction;

    public a_2(t_2 manager) {
        this.transaction = manager.manager.beginTransaction();
    }

    /** Adds (op 1) or replaces (op 2) the fragment in the container. */
    public final void g(int containerViewId, Fragment fragment, String tag, int op) {
        if (op == 2) {
            transaction.replace(containerViewId, fragment, tag);
        } else {
            transaction.add(containerViewId, fragment, tag);
        }
    }

    /** commit */
    public final int d() {
        return transaction.commit();
    }

    /** commit */
    public final int e() {
        return transaction.commit();
    }
}

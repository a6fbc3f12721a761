package q2;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for AndroidX's Fragment under the name the code uses. The real lifecycle callbacks call
 * the real ones first and then the names the code overrides: A onAttach, B onCreate, E
 * onCreateView, F onDestroy, H onDetach, J onDestroyView, L onResume, onViewCreated(View).
 */
public class g_2 extends Fragment {
    /** The base's "super was called" flag, which overrides set; the real one is set by the real callbacks. */
    public boolean Q;

    public void A(Context context) {
    }

    public void B(Bundle savedInstanceState) {
    }

    public View E(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void F() {
    }

    public void H() {
    }

    public void J() {
    }

    public void L() {
    }

    public void onViewCreated(View view) {
    }

    /** setArguments */
    public final void W(Bundle arguments) {
        setArguments(arguments);
    }

    /** getActivity */
    public final FragmentActivity i() {
        return getActivity();
    }

    /** getContext */
    public final Context k() {
        return getContext();
    }

    /** getResources */
    public final Resources n() {
        return getResources();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        A(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        B(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return E(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        L();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        J();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        F();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        H();
    }
}

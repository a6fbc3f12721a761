package k;

import androidx.appcompat.app.AppCompatActivity;

import q2.u_2;

/** Stand-in for the AndroidX activity base under the name the code uses: AppCompatActivity. */
public abstract class d_2 extends AppCompatActivity {

    /** The activity's fragment manager (getSupportFragmentManager). */
    public final u_2 L() {
        return new u_2(getSupportFragmentManager());
    }
}

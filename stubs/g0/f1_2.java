package g0;

import java.util.LinkedHashMap;

/** Stand-in for the camera's mutable option bundle: Q makes an empty one, T sets an option. */
public class f1_2 extends j1_2 {
    private f1_2() {
        super(new LinkedHashMap<>());
    }

    public static f1_2 Q() {
        return new f1_2();
    }

    public void T(Object option, Object value) {
        options.put(option, value);
    }
}

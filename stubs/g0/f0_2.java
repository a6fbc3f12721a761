package g0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Stand-in for the camera's capture config: template c, surfaces b() and implementation options b. */
public class f0_2 {
    public final int c;
    public final j1_2 b;
    private final List<k0_2> surfaces;

    f0_2(int c, List<k0_2> surfaces, j1_2 b) {
        this.c = c;
        this.surfaces = surfaces;
        this.b = b;
    }

    public List<k0_2> b() {
        return surfaces;
    }

    /** Builder: c sets the template, a holds the surfaces, c(options) adds options over the earlier ones, d() builds. */
    public static class a_2 {
        public int c = -1;
        public final Set<k0_2> a = new LinkedHashSet<>();
        private final f1_2 options = f1_2.Q();

        public void c(j1_2 config) {
            for (java.util.Map.Entry<Object, Object> option : config.options.entrySet()) {
                options.T(option.getKey(), option.getValue());
            }
        }

        public f0_2 d() {
            return new f0_2(c, Collections.unmodifiableList(new ArrayList<>(a)), j1_2.P(options));
        }
    }
}

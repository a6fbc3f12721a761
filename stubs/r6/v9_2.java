package r6;

/** Stand-in for a group of measurement's Phenotype flags: no flag service here, so each holds its default. */
public class v9_2 {
    public long C() {
        return 0L;
    }

    public boolean D() {
        return false;
    }

    public boolean E() {
        return false;
    }

    public boolean G() {
        return false;
    }

    public boolean H() {
        return false;
    }

    public boolean K() {
        return false;
    }

    public boolean O() {
        return false;
    }

    public boolean Q() {
        return false;
    }

    public boolean R() {
        return false;
    }

    public long U() {
        return 0L;
    }

    public long W() {
        return 0L;
    }

    public long X() {
        return 0L;
    }

    public boolean a0() {
        return false;
    }

    public long c() {
        return 0L;
    }

    public boolean c0() {
        return false;
    }

    public boolean e0() {
        return false;
    }

    public boolean f() {
        return false;
    }

    public long i() {
        return 0L;
    }

    public long j() {
        return 0L;
    }

    public long k() {
        return 0L;
    }

    public boolean s() {
        return false;
    }

    public boolean u() {
        return false;
    }
}

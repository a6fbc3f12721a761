package camera.config;

import android.os.Looper;

import java.util.List;

import r6.ba_2;
import r6.cb_2;
import r6.ea_2;
import r6.ec_2;
import r6.fb_2;
import r6.fc_2;
import r6.gb_2;
import r6.gc_2;
import r6.ha_2;
import r6.hb_2;
import r6.jc_2;
import r6.ob_2;
import r6.qc_2;
import r6.rb_2;
import r6.rc_2;
import r6.s9_2;
import r6.sb_2;
import r6.tb_2;
import r6.v9_2;
import r6.w9_2;
import r6.wa_2;
import r6.x9_2;
import r6.y9_2;
import r6.yb_2;
import r6.za_2;
import r6.zb_2;

import y1.i0_2;

import z6.FlagRegistry;
import z6.g0_2;

/**
 * type selects the value returned by c(). The no-argument constructor uses 4, which reaches the
 * default branch.
 */
public class ThreadChecker implements i0_2, g0_2 {
    public final int type;

    public ThreadChecker() {
        this.type = 4;
    }

    public ThreadChecker(int i) {
        this.type = i;
    }

    /**
     * Threads without a looper get null from myLooper(), so this returns false on them.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public void b() {
    }

    @Override
    public void d() {
    }

    /**
     * Types 0 to 4 and values above 27 fall to the wa_2 default. Reading FlagRegistry.flags forces
     * FlagRegistry's class initialisation before the holder is read, except in case 7. The (int)
     * casts drop any value outside the int range.
     */
    @Override
    public final Object c() {

        switch (type) {
            case 5:
                {
                    List flags = FlagRegistry.flags;
                    return ((ha_2) ea_2.n.get()).a();
                }
            case 6:
                {
                    List flags = FlagRegistry.flags;
                    return ((yb_2) zb_2.n.get()).b();
                }
            case 7:
                return ((ec_2) fc_2.n.get()).a();
            case 8:
                {
                    List flags = FlagRegistry.flags;
                    return ((gb_2) hb_2.n.get()).c();
                }
            case 9:
                {
                    List flags = FlagRegistry.flags;
                    return (int) ((v9_2) s9_2.n.get()).U();
                }
            case 10:
                {
                    List flags = FlagRegistry.flags;
                    return ((fb_2) cb_2.n.get()).a();
                }
            case 11:
                {
                    List flags = FlagRegistry.flags;
                    return ((qc_2) rc_2.n.get()).a();
                }
            case 12:
                {
                    List flags = FlagRegistry.flags;
                    return ((v9_2) s9_2.n.get()).H();
                }
            case 13:
                {
                    List flags = FlagRegistry.flags;
                    return ((ba_2) y9_2.n.get()).c();
                }
            case 14:
                {
                    List flags = FlagRegistry.flags;
                    return ((v9_2) s9_2.n.get()).c0();
                }
            case 15:
                {
                    List flags = FlagRegistry.flags;
                    return ((v9_2) s9_2.n.get()).s();
                }
            case 16:
                {
                    List flags = FlagRegistry.flags;
                    return (int) ((v9_2) s9_2.n.get()).C();
                }
            case 17:
                {
                    List flags = FlagRegistry.flags;
                    return ((sb_2) tb_2.n.get()).e();
                }
            case 18:
                {
                    List flags = FlagRegistry.flags;
                    return (int) ((v9_2) s9_2.n.get()).k();
                }
            case 19:
                {
                    List flags = FlagRegistry.flags;
                    return (int) ((v9_2) s9_2.n.get()).c();
                }
            case 20:
                {
                    List flags = FlagRegistry.flags;
                    return ((v9_2) s9_2.n.get()).a0();
                }
            case 21:
                {
                    List flags = FlagRegistry.flags;
                    return ((v9_2) s9_2.n.get()).f();
                }
            case 22:
                {
                    List flags = FlagRegistry.flags;
                    return (int) ((v9_2) s9_2.n.get()).j();
                }
            case 23:
                {
                    List flags = FlagRegistry.flags;
                    return ((v9_2) s9_2.n.get()).R();
                }
            case 24:
                {
                    List flags = FlagRegistry.flags;
                    return ((rb_2) ob_2.n.get()).a();
                }
            case 25:
                {
                    List flags = FlagRegistry.flags;
                    return (int) ((w9_2) x9_2.n.get()).a();
                }
            case 26:
                {
                    List flags = FlagRegistry.flags;
                    return ((jc_2) gc_2.n.get()).c();
                }
            case 27:
                {
                    List flags = FlagRegistry.flags;
                    return ((jc_2) gc_2.n.get()).f();
                }
            default:
                {
                    List flags = FlagRegistry.flags;
                    return ((za_2) wa_2.n.get()).b();
                }
        }
    }

}

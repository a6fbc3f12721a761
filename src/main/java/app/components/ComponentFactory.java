package app.components;

import android.content.Context;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.common.sdkinternal.MlKitThreadPool;

import e8.ComponentContainer;
import e8.Qualified;

import g5.g_2;

import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Set;

import jd.h_2;

import app.model.ModelRegistry;

import mlkit.common.Cleanable;
import mlkit.common.ExecutorSelector;
import mlkit.common.SharedPrefManager;

import r6.ba_2;
import r6.ca_2;
import r6.da_2;
import r6.ec_2;
import r6.fc_2;
import r6.ib_2;
import r6.ka_2;
import r6.lb_2;
import r6.mc_2;
import r6.na_2;
import r6.oa_2;
import r6.pa_2;
import r6.pc_2;
import r6.s9_2;
import r6.sb_2;
import r6.tb_2;
import r6.ub_2;
import r6.v9_2;
import r6.xb_2;
import r6.y9_2;
import r6.yb_2;
import r6.zb_2;

import z6.FlagRegistry;
import z6.d0_2;
import z6.g0_2;

/**
 * One class serves several interfaces, and the type fixed at construction selects the branch taken
 * in create, c and apply alike.
 */
public final class ComponentFactory implements g_2, g0_2, e8.ComponentFactory, h_2 {
    public final int type;

    public ComponentFactory(int type) {
        this.type = type;
    }

    @Override
    public void a() {}

    /**
     * Builds the component for this type from the container. Types 0 to 8 have their own branch,
     * and every other value, negative ones included, reaches the default branch.
     */
    @Override
    public Object create(ComponentContainer container) {
        switch (this.type) {
            case 0:
                return AnalyticsConnectorRegistrar._lambda$getComponents$0(container);
            case 1:
                {
                    MlKitContext dependency = container.get(MlKitContext.class);
                    return new m9.b_2();
                }
            case 2:
                return new MlKitThreadPool();
            case 3:
                {
                    // Collects every ModelRegistry.Entry the container holds into one set and hands it
                    // to ModelRegistry as given.
                    Set set = container.setOf(Qualified.unqualified(ModelRegistry.Entry.class));
                    return new ModelRegistry(set);
                }
            case 4:
                {
                    // ExecutorSelector receives the provider from container.getProvider rather than an
                    // MlKitThreadPool instance resolved here.
                    providers.Provider provider = container.getProvider(MlKitThreadPool.class);
                    return new ExecutorSelector(provider);
                }
            case 5:
                {
                    l9.Cleaner cleaner = new l9.Cleaner();
                    d0_2 action = new d0_2(1);
                    ReferenceQueue queue = cleaner.queue;
                    Set references = cleaner.references;
                    // The Cleanable entry is built over the cleaner's own queue and set, and it is added
                    // to that set before the worker thread starts.
                    Cleanable reference = new Cleanable(cleaner, queue, references, action);
                    cleaner.references.add(reference);
                    ReferenceQueue cleanerQueue = cleaner.queue;
                    Set cleanerReferences = cleaner.references;
                    z3.CleanupTask cleanupTask = new z3.CleanupTask(cleanerQueue, 23, cleanerReferences);
                    Thread thread = new Thread(cleanupTask, "MlKitCleaner");
                    // setDaemon must come before start, or Java throws
                    // IllegalThreadStateException. As a daemon, this thread does not keep the
                    // process alive.
                    thread.setDaemon(true);
                    thread.start();
                    return cleaner;
                }
            case 6:
                {
                    l9.Cleaner cleaner = container.get(l9.Cleaner.class);
                    // Wraps the l9.Cleaner that the container supplies rather than creating a new one.
                    return new l9.CloseGuardFactory(0, cleaner);
                }
            case 7:
                {
                    MlKitContext dependency = container.get(MlKitContext.class);
                    return new j9.a_2();
                }
            case 8:
                {
                    providers.Provider provider = container.getProvider(j9.a_2.class);
                    return new ModelRegistry.Entry(provider);
                }
            default:
                {
                    Object sharedState = SharedPrefManager.lock;
                    Context context = container.get(Context.class);
                    return new SharedPrefManager(context);
                }
        }
    }

    @Override
    public int b() {
        return type;
    }

    /**
     * Reads one value per type. Types below 5 and above 26 all fall to the ib_2 default. Reading
     * FlagRegistry.flags is a static field access, so FlagRegistry initialises before the holder is
     * read; case 7 skips that read. The (int) casts narrow the result, so a value outside the int
     * range does not survive.
     */
    @Override
    public Object c() {
        switch (type) {
            case 5:
                {
                    List flags = FlagRegistry.flags;
                    return ((yb_2) zb_2.n.get()).e();
                }
            case 6:
                {
                    List flags = FlagRegistry.flags;
                    return ((yb_2) zb_2.n.get()).k();
                }
            case 7:
                return ((ec_2) fc_2.n.get()).b();
            case 8:
                {
                    List flags = FlagRegistry.flags;
                    return ((oa_2) pa_2.n.get()).a();
                }
            case 9:
                {
                    List flags = FlagRegistry.flags;
                    return ((ca_2) da_2.n.get()).b();
                }
            case 10:
                {
                    List flags = FlagRegistry.flags;
                    return ((ba_2) y9_2.n.get()).b();
                }
            case 11:
                {
                    List flags = FlagRegistry.flags;
                    return (int) ((v9_2) s9_2.n.get()).W();
                }
            case 12:
                {
                    List flags = FlagRegistry.flags;
                    return ((v9_2) s9_2.n.get()).D();
                }
            case 13:
                {
                    List flags = FlagRegistry.flags;
                    return ((v9_2) s9_2.n.get()).G();
                }
            case 14:
                {
                    List flags = FlagRegistry.flags;
                    return ((v9_2) s9_2.n.get()).u();
                }
            case 15:
                {
                    List flags = FlagRegistry.flags;
                    return (int) ((v9_2) s9_2.n.get()).X();
                }
            case 16:
                {
                    List flags = FlagRegistry.flags;
                    return ((sb_2) tb_2.n.get()).f();
                }
            case 17:
                {
                    List flags = FlagRegistry.flags;
                    return ((ba_2) y9_2.n.get()).e();
                }
            case 18:
                {
                    List flags = FlagRegistry.flags;
                    return (int) ((v9_2) s9_2.n.get()).i();
                }
            case 19:
                {
                    List flags = FlagRegistry.flags;
                    return ((v9_2) s9_2.n.get()).O();
                }
            case 20:
                {
                    List flags = FlagRegistry.flags;
                    return ((v9_2) s9_2.n.get()).K();
                }
            case 21:
                {
                    List flags = FlagRegistry.flags;
                    return ((v9_2) s9_2.n.get()).E();
                }
            case 22:
                {
                    List flags = FlagRegistry.flags;
                    return ((v9_2) s9_2.n.get()).Q();
                }
            case 23:
                {
                    List flags = FlagRegistry.flags;
                    return ((xb_2) ub_2.n.get()).a();
                }
            case 24:
                {
                    List flags = FlagRegistry.flags;
                    return ((pc_2) mc_2.n.get()).a();
                }
            case 25:
                {
                    List flags = FlagRegistry.flags;
                    return ((na_2) ka_2.n.get()).b();
                }
            case 26:
                {
                    List flags = FlagRegistry.flags;
                    return ((v9_2) s9_2.n.get()).e0();
                }
            default:
                {
                    List flags = FlagRegistry.flags;
                    return ((lb_2) ib_2.n.get()).b();
                }
        }
    }

    /**
     * Both branches cast to byte[]. A null input passes through, and any other type throws
     * ClassCastException.
     */
    @Override
    public Object apply(Object o) {
        switch (type) {
            case 2:
                return (byte[]) o;
            default:
                return (byte[]) o;
        }
    }
}

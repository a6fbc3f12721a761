/*
 * Keeps one process-wide ComponentContext that owns a ComponentHost. initialize must run once
 * before getInstance, and a second call fails. initialize finds registrars declared for
 * MlKitComponentDiscoveryService, registers the Context and the context object itself as
 * components, and starts the host. get then serves components from that host.
 */
package mlkit.common;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;

import com.google.mlkit.common.internal.MlKitComponentDiscoveryService;

import components.ComponentDefaults;
import components.ComponentEntry;
import components.ComponentHost;
import components.ComponentScanner;

import java.util.ArrayList;

import monitoring.RuntimeMonitor;

import tasks.TaskExecutor;

public final class ComponentContext {
    public static ComponentContext instance;
    public static final Object lock = new Object();
    public ComponentHost componentRuntime;

    public static ComponentContext initialize(Context context, TaskExecutor executor) {
        synchronized (lock) {
            Preconditions.checkState(instance == null, "MlKitContext is already initialized");
            ComponentContext componentContext = new ComponentContext();
            // The instance is stored before its host is built, but componentRuntime is assigned
            // before the host is initialized. Components that receive this object during
            // initialization can therefore already call get.
            instance = componentContext;
            // The given context is used only when getApplicationContext returns null.
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                context = applicationContext;
            }
            ArrayList registrars = new ComponentScanner<>(context, new ComponentScanner.ServiceSource(MlKitComponentDiscoveryService.class)).scan();
            ArrayList registrarList = new ArrayList();
            ArrayList components = new ArrayList();
            RuntimeMonitor monitor = ComponentDefaults.MONITOR;
            registrarList.addAll(registrars);
            // Context and this object are registered so other components can request them by
            // class.
            components.add(ComponentEntry.of(context, Context.class));
            components.add(ComponentEntry.of(componentContext, ComponentContext.class));
            componentContext.componentRuntime = new ComponentHost(executor, registrarList, components, monitor);
            componentContext.componentRuntime.initialize(true);
            return instance;
        }
    }

    public static ComponentContext getInstance() {
        ComponentContext componentContext;
        synchronized (lock) {
            Preconditions.checkState(instance != null, "MlKitContext has not been initialized");
            componentContext = instance;
            Preconditions.checkNotNull(componentContext);
        }
        return componentContext;
    }

    public final <T> T get(Class<T> cls) {
        // Throws IllegalStateException unless this object is still the stored instance.
        Preconditions.checkState(instance == this, "MlKitContext has been deleted");
        Preconditions.checkNotNull(this.componentRuntime);
        return this.componentRuntime.get(cls);
    }

    public final Context getContext() {
        return get(Context.class);
    }
}

package components;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase's component discovery: the registrars are the classes named by the
 * discovery service's meta-data keys.
 */
public class ComponentScanner<T extends Context> {
    public final T context;
    public final ServiceSource source;

    public ComponentScanner(T context, ServiceSource source) {
        this.context = context;
        this.source = source;
    }

    public ArrayList<ComponentRegistrar> scan() {
        ArrayList<ComponentRegistrar> registrars = new ArrayList<>();
        for (String name : source.names(context)) {
            try {
                registrars.add((ComponentRegistrar) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | ClassCastException e) {
                Log.w("ComponentDiscovery", "Invalid registrar " + name, e);
            }
        }
        return registrars;
    }

    public static class ServiceSource {
        public final Class<?> service;

        public ServiceSource(Class<?> service) {
            this.service = service;
        }

        public List<String> names(Context context) {
            List<String> names = new ArrayList<>();
            try {
                ServiceInfo info = context.getPackageManager().getServiceInfo(
                        new ComponentName(context, service), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                if (metaData != null) {
                    // Every key is taken whole as a class name; Firebase only takes keys with its
                    // components prefix and strips that prefix.
                    names.addAll(metaData.keySet());
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("ComponentDiscovery", service + " has no service info");
            }
            return names;
        }
    }
}

package camera.impl;

import camera.interop.Camera2Config;

import core.CaptureListener;
import core.SurfaceHandle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the camera's capture request config: template, surfaces, options (a later option
 * set over the earlier ones) and callbacks.
 */
public final class CaptureConfig {
    public final int templateType;
    public final boolean repeating;
    public final List<SurfaceHandle> surfaces;
    public final List<Camera2Config> options;
    public final List<CaptureListener> callbacks;

    CaptureConfig(Builder builder) {
        templateType = builder.templateType;
        repeating = builder.repeating;
        surfaces = Collections.unmodifiableList(new ArrayList<>(builder.surfaces));
        options = Collections.unmodifiableList(new ArrayList<>(builder.options));
        callbacks = Collections.unmodifiableList(new ArrayList<>(builder.callbacks));
    }

    public List<SurfaceHandle> getSurfaces() {
        return surfaces;
    }

    public List<Camera2Config> getImplementationOptions() {
        return options;
    }

    /** The value the last option set that has option gives it, or null. */
    public Object getOption(Object option) {
        Object value = null;
        for (Camera2Config config : options) {
            if (config.options.options.containsKey(option)) {
                value = config.options.options.get(option);
            }
        }
        return value;
    }

    public static final class Builder {
        public int templateType = -1;
        public boolean repeating;
        public final Set<SurfaceHandle> surfaces = new LinkedHashSet<>();
        final List<Camera2Config> options = new ArrayList<>();
        final List<CaptureListener> callbacks = new ArrayList<>();

        public void addImplementationOptions(Camera2Config config) {
            options.add(config);
        }

        public void addImplementationOptions(List<Camera2Config> configs) {
            options.addAll(configs);
        }

        public void addCameraCaptureCallback(CaptureListener callback) {
            callbacks.add(callback);
        }

        public CaptureConfig build() {
            return new CaptureConfig(this);
        }
    }
}

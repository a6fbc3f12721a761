package camera.impl;

import camera.interop.Camera2Config;

import core.CaptureListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for the camera's capture request config: template, options and callbacks. */
public final class CaptureConfig {
    public final int templateType;
    public final boolean repeating;
    public final List<Camera2Config> options;
    public final List<CaptureListener> callbacks;

    CaptureConfig(Builder builder) {
        templateType = builder.templateType;
        repeating = builder.repeating;
        options = Collections.unmodifiableList(new ArrayList<>(builder.options));
        callbacks = Collections.unmodifiableList(new ArrayList<>(builder.callbacks));
    }

    public static final class Builder {
        public int templateType = -1;
        public boolean repeating;
        final List<Camera2Config> options = new ArrayList<>();
        final List<CaptureListener> callbacks = new ArrayList<>();

        public void addImplementationOptions(Camera2Config config) {
            options.add(config);
        }

        public void addCameraCaptureCallback(CaptureListener callback) {
            callbacks.add(callback);
        }

        public CaptureConfig build() {
            return new CaptureConfig(this);
        }
    }
}

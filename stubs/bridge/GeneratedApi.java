package bridge;

import android.util.Log;

import java.util.ArrayList;

import support.ReplyTarget;

/**
 * Stand-in for the Flutter camera plugin's generated host and Flutter APIs: the API types and the
 * error reply a host API sends when its call throws.
 */
public final class GeneratedApi {
    private GeneratedApi() {
    }

    /** The error reply: code, message and details, in that order. */
    public static ArrayList<Object> wrapError(Throwable t) {
        ArrayList<Object> error = new ArrayList<>(3);
        error.add(t.getClass().getSimpleName());
        error.add(t.getMessage());
        error.add(Log.getStackTraceString(t));
        return error;
    }

    public interface InstanceManagerHostApi {
    }

    public interface ObserverHostApi {
    }

    public interface StrategyHostApi {
    }

    public interface ConfigHostApi {
    }

    public interface SettingsHostApi {
    }

    public interface MeteringHostApi {
    }

    public interface MeteringResultHostApi {
    }

    public interface DisposeHostApi {
    }

    public interface CallbackHostApi {
    }

    public interface QueryHostApi {
    }

    public static final class CameraInfoFlutterApi {
        public interface Reply extends ReplyTarget {
        }
    }

    public static final class CameraStateFlutterApi {
        public interface Reply extends ReplyTarget {
        }
    }

    public static final class ExposureFlutterApi {
        public interface Reply extends ReplyTarget {
        }
    }

    public static final class PlaneFlutterApi {
        public interface Reply extends ReplyTarget {
        }
    }

    public static final class RecordingEventFlutterApi {
        public interface Reply extends ReplyTarget {
        }
    }

    public static final class ZoomFlutterApi {
        public interface Reply extends ReplyTarget {
        }
    }
}

package preview;

/** Stand-in for the camera's preview use case: its surface provider is asked for each surface it needs. */
public class PreviewUseCase {
    public interface SurfaceListener {
        void onSurfaceRequested(Result request);
    }
}

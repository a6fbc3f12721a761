/*
 * Consumer that, once handed a result, tears down a texture and its surface and tells the owning
 * session one fewer surface is live.
 */
package app.recorder;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.core.Result.ResultItem;
import androidx.core.util.Consumer;

// Releases a texture and its surface once the result arrives.
public final class SurfaceCleanup implements Consumer {
   public final RecordingSession owner;
   public final SurfaceTexture texture;
   public final Surface surface;

   public SurfaceCleanup(RecordingSession owner, SurfaceTexture texture, Surface surface) {
      this.owner = owner;
      this.texture = texture;
      this.surface = surface;
   }

   @Override
   public final void accept(Object result) {
      ResultItem ignored = (ResultItem) result;
      texture.setOnFrameAvailableListener(null);
      texture.release();
      surface.release();
      // The count drops before onSurfaceReleased runs, so that callback already sees the new
      // count.
      owner.surfaceCount--;
      owner.onSurfaceReleased();
   }
}

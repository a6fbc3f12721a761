/*
 * Copies the TextureView's measured height and width into the fragment's viewHeight and viewWidth
 * when run.
 */
package app.camera2;

public final class PreviewSizeUpdater implements Runnable {
	public final Camera2Preview camera;

	@Override
	public final void run() {
		this.camera.viewHeight = this.camera.textureView.getMeasuredHeight();
		this.camera.viewWidth = this.camera.textureView.getMeasuredWidth();
	}

	public PreviewSizeUpdater(Camera2Preview camera) {
		this.camera = camera;
	}
}

/*
 * Callback the host activity implements to learn that the user closed the screen.
 */
package app.liveness.ui;

public interface BaseUiListener {
    void onClose();
}

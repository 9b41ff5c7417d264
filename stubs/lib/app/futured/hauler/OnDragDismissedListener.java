/*
 * Stand-in for app.futured.hauler.OnDragDismissedListener from the hauler library
 * (app.futured.hauler:hauler), which Maven Central does not serve. Told when a HaulerView has been
 * dragged past its dismiss distance, and in which direction.
 */
package app.futured.hauler;

public interface OnDragDismissedListener {
    void onDismissed(DragDirection dragDirection);
}

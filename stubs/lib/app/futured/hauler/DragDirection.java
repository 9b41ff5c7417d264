/*
 * Stand-in for app.futured.hauler.DragDirection from the hauler library (app.futured.hauler:hauler),
 * which Maven Central does not serve. The direction in which a HaulerView was dragged away.
 */
package app.futured.hauler;

public enum DragDirection {
    UP,
    DOWN
}

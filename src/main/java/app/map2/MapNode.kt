package app.map2

import org.maplibre.android.gestures.BaseGesture

/**
 * A node of the map composition, told when the applier attaches, removes or clears it.
 */
interface MapNode {
    fun onAttached() {}

    fun onRemoved() {}

    fun onCleared() {}
}

/**
 * Root of the map composition; it stands for the map itself and holds no state.
 */
object MapRootNode : MapNode

/**
 * A map node that follows the map's gestures from start to end.
 */
interface MapGestureNode : MapNode {
    fun onGestureStart(detector: BaseGesture<*>)

    fun onGesture(detector: BaseGesture<*>)

    fun onGestureEnd(detector: BaseGesture<*>)
}

/*
 * Applies Compose tree changes to a flat list of MapNode objects and passes MapLibre gesture
 * callbacks on to them. insertTopDown puts a node into nodes at the given index and calls its
 * onAttached; remove and onClear call onRemoved or onCleared before dropping nodes, and move
 * reorders the list. The init block registers scale, move and rotate listeners on the map. Each
 * callback walks nodes in list order and calls only MapGestureNode entries.
 */
package app.map2

import androidx.compose.runtime.AbstractApplier
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.Style
import org.maplibre.android.gestures.MoveGestureDetector
import org.maplibre.android.gestures.RotateGestureDetector
import org.maplibre.android.gestures.StandardScaleGestureDetector

/**
 * [Applier] that operates on [MapNode] trees.
 */
class MapNodeApplier constructor(
    val map: MapLibreMap,
    private val mapView: MapView,
    private val style: Style
) : AbstractApplier<MapNode>(MapRootNode) {

    /**
     * Compose indices are used as positions in this one list, and gesture callbacks reach nodes in
     * this order.
     */
    private val nodes = mutableListOf<MapNode>()

    init {

        // For this listener and the next, the end callback is empty, so gesture nodes get start and progress
        // calls but no end call; only the third listener forwards the end.
        map.addOnScaleListener(object : MapLibreMap.OnScaleListener {

            override fun onScaleBegin(detector: StandardScaleGestureDetector) {
                nodes.forEach {
                    when (it) {
                        is MapGestureNode -> it.onGestureStart(detector)
                        else -> {}
                    }
                }
            }

            override fun onScale(detector: StandardScaleGestureDetector) {
                nodes.forEach {
                    when (it) {
                        is MapGestureNode -> it.onGesture(detector)
                        else -> {}
                    }
                }
            }

            override fun onScaleEnd(detector: StandardScaleGestureDetector) {

            }
        })

        // Drags reach gesture nodes through onGestureStart and onGesture.
        map.addOnMoveListener(object : MapLibreMap.OnMoveListener {

            override fun onMoveBegin(detector: MoveGestureDetector) {
                nodes.forEach {
                    when (it) {
                        is MapGestureNode -> it.onGestureStart(detector)
                        else -> {}
                    }
                }
            }

            override fun onMove(detector: MoveGestureDetector) {
                nodes.forEach {
                    when (it) {
                        is MapGestureNode -> it.onGesture(detector)
                        else -> {}
                    }
                }
            }

            override fun onMoveEnd(detector: MoveGestureDetector) {

            }
        })

        map.addOnRotateListener(object : MapLibreMap.OnRotateListener {

            override fun onRotateBegin(detector: RotateGestureDetector) {
                nodes.forEach {
                    when (it) {
                        is MapGestureNode -> it.onGestureStart(detector)
                        else -> {}
                    }
                }
            }

            override fun onRotate(detector: RotateGestureDetector) {
                nodes.forEach {
                    when (it) {
                        is MapGestureNode -> it.onGesture(detector)
                        else -> {}
                    }
                }
            }

            // Rotation is the one gesture whose end reaches the nodes.
            override fun onRotateEnd(detector: RotateGestureDetector) {
                nodes.forEach {
                    when (it) {
                        is MapGestureNode -> it.onGestureEnd(detector)
                        else -> {}
                    }
                }
            }
        })
    }

    override fun insertBottomUp(index: Int, instance: MapNode) {
        insertBottomUpNode(index, instance)
    }

    override fun insertTopDown(index: Int, instance: MapNode) {
        insertTopDownNode(index, instance)
    }

    fun insertBottomUpNode(index: Int, instance: MapNode) {

    }

    /**
     * The node is placed in the list before onAttached runs, so it is already listed when it
     * applies itself to the map.
     */
    fun insertTopDownNode(index: Int, instance: MapNode) {
        nodes.add(index, instance)
        instance.onAttached()
    }

    /**
     * Moves are applied to nodes, so a reordered node takes its new place in nodes.
     */
    override fun move(from: Int, to: Int, count: Int) = nodes.move(from, to, count)

    /**
     * Every node hears onCleared before the list empties, so nodes can undo their effects on the
     * map.
     */
    override fun onClear() {
        nodes.forEach { it.onCleared() }
        nodes.clear()
    }

    override fun remove(index: Int, count: Int) {
        // The subList is a view, so clearing it removes the range from nodes; for [a, b, c, d],
        // remove(1, 2) notifies b and c and leaves [a, d].
        nodes.subList(index, index + count).let {
            it.forEach { it.onRemoved() }
            it.clear()
        }
    }

}

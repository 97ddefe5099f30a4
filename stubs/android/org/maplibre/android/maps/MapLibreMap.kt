// Stand-in for MapLibre's map controller (org.maplibre.android.maps.MapLibreMap): keeps the camera,
// the style, the markers and the listeners, and tells the camera listeners of each camera change.
package org.maplibre.android.maps

import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import org.maplibre.android.annotations.Marker
import org.maplibre.android.annotations.MarkerOptions
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdate
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.gestures.MoveGestureDetector
import org.maplibre.android.gestures.RotateGestureDetector
import org.maplibre.android.gestures.ShoveGestureDetector
import org.maplibre.android.gestures.StandardScaleGestureDetector
import org.maplibre.android.location.LocationComponent

class MapLibreMap internal constructor(private val mapView: MapView) {

    private var camera = CameraPosition(LatLng(), 0.0, 0.0, 0.0)
    private val markerList = mutableListOf<Marker>()
    private val cameraIdleListeners = mutableListOf<OnCameraIdleListener>()
    private val cameraMoveStartedListeners = mutableListOf<OnCameraMoveStartedListener>()
    private val moveListeners = mutableListOf<OnMoveListener>()
    private val rotateListeners = mutableListOf<OnRotateListener>()
    private val scaleListeners = mutableListOf<OnScaleListener>()
    private val shoveListeners = mutableListOf<OnShoveListener>()
    private var markerClickListener: OnMarkerClickListener? = null

    var style: Style? = null
        private set

    val uiSettings = UiSettings()

    val projection = Projection(this)

    val locationComponent = LocationComponent(this)

    var cameraPosition: CameraPosition
        get() = camera
        set(value) = moveCamera(CameraUpdateFactory.newCameraPosition(value))

    val markers: List<Marker> get() = markerList.toList()

    internal fun viewWidth() = mapView.width.takeIf { it > 0 } ?: DEFAULT_VIEW_SIZE

    internal fun viewHeight() = mapView.height.takeIf { it > 0 } ?: DEFAULT_VIEW_SIZE

    /**
     * Nothing is fetched, and the callback runs at once, before this returns; the library fetches
     * the style and calls back asynchronously once it has loaded.
     */
    fun setStyle(uri: String, callback: Style.OnStyleLoaded?) {
        val loaded = Style(uri)
        style = loaded
        callback?.onStyleLoaded(loaded)
    }

    fun moveCamera(update: CameraUpdate) {
        cameraMoveStartedListeners.toList()
            .forEach { it.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_API_ANIMATION) }
        camera = update.getCameraPosition(this)
        cameraIdleListeners.toList().forEach { it.onCameraIdle() }
    }

    /**
     * The camera jumps at once, with the same notifications as moveCamera; the library animates
     * the camera over a duration before it reports idle.
     */
    fun animateCamera(update: CameraUpdate) = moveCamera(update)

    /**
     * The highest zoom (up to 22) at which the bounds fill the view, centred on the bounds.
     */
    fun getCameraForLatLngBounds(bounds: LatLngBounds): CameraPosition? {
        val lngSpan = max(bounds.longitudeEast - bounds.longitudeWest, 1e-9)
        val latSpan = max(bounds.latitudeNorth - bounds.latitudeSouth, 1e-9)
        val zoom = min(log2(viewWidth() * 360.0 / (256.0 * lngSpan)), log2(viewHeight() * 360.0 / (256.0 * latSpan)))
        return CameraPosition(bounds.center, zoom.coerceIn(0.0, 22.0), camera.tilt, camera.bearing)
    }

    fun addMarkers(markerOptionsList: List<MarkerOptions>): List<Marker> =
        markerOptionsList.map { it.marker }.also { markerList.addAll(it) }

    fun clear() = markerList.clear()

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        markerClickListener = listener
    }

    fun addOnCameraIdleListener(listener: OnCameraIdleListener) {
        cameraIdleListeners.add(listener)
    }

    fun addOnCameraMoveStartedListener(listener: OnCameraMoveStartedListener) {
        cameraMoveStartedListeners.add(listener)
    }

    fun removeOnCameraIdleListener(listener: OnCameraIdleListener) {
        cameraIdleListeners.remove(listener)
    }

    fun removeOnCameraMoveStartedListener(listener: OnCameraMoveStartedListener) {
        cameraMoveStartedListeners.remove(listener)
    }

    /**
     * These gesture listeners are only kept and never called, since nothing detects gestures; the
     * library calls them during touch gestures.
     */
    fun addOnMoveListener(listener: OnMoveListener) {
        moveListeners.add(listener)
    }

    fun addOnRotateListener(listener: OnRotateListener) {
        rotateListeners.add(listener)
    }

    fun addOnScaleListener(listener: OnScaleListener) {
        scaleListeners.add(listener)
    }

    fun addOnShoveListener(listener: OnShoveListener) {
        shoveListeners.add(listener)
    }

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    fun interface OnCameraMoveStartedListener {
        fun onCameraMoveStarted(reason: Int)

        companion object {
            const val REASON_API_GESTURE = 1
            const val REASON_DEVELOPER_ANIMATION = 2
            const val REASON_API_ANIMATION = 3
        }
    }

    fun interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker): Boolean
    }

    interface OnMoveListener {
        fun onMoveBegin(detector: MoveGestureDetector)
        fun onMove(detector: MoveGestureDetector)
        fun onMoveEnd(detector: MoveGestureDetector)
    }

    interface OnRotateListener {
        fun onRotateBegin(detector: RotateGestureDetector)
        fun onRotate(detector: RotateGestureDetector)
        fun onRotateEnd(detector: RotateGestureDetector)
    }

    interface OnScaleListener {
        fun onScaleBegin(detector: StandardScaleGestureDetector)
        fun onScale(detector: StandardScaleGestureDetector)
        fun onScaleEnd(detector: StandardScaleGestureDetector)
    }

    interface OnShoveListener {
        fun onShoveBegin(detector: ShoveGestureDetector)
        fun onShove(detector: ShoveGestureDetector)
        fun onShoveEnd(detector: ShoveGestureDetector)
    }

    interface OnCompassAnimationListener {
        fun onCompassAnimation()
        fun onCompassAnimationFinished()
    }

    private companion object {
        const val DEFAULT_VIEW_SIZE = 512

        fun log2(value: Double) = ln(value) / ln(2.0)
    }
}

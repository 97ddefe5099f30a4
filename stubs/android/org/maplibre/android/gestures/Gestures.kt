// Stand-in for MapLibre's gesture detectors (org.maplibre.android.gestures), the types that the map's
// gesture listeners receive.
package org.maplibre.android.gestures

abstract class BaseGesture<L> internal constructor()

class MoveGestureDetector internal constructor() : BaseGesture<Any>()

class RotateGestureDetector internal constructor() : BaseGesture<Any>()

class ShoveGestureDetector internal constructor() : BaseGesture<Any>()

class StandardScaleGestureDetector internal constructor() : BaseGesture<Any>()

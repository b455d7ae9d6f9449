package unitybridge

/** The part of the screen, in device pixels, whose touches go to Unity. */
class TouchArea(val left: Int, val top: Int, val width: Int, val height: Int)

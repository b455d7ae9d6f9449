package unity

// the Unity module's name for the one Unity state
typealias UnityState = unitybridge.UnityState

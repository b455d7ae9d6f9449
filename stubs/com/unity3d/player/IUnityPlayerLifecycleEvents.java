// Stand-in for Unity's IUnityPlayerLifecycleEvents (engine export, not served).
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}

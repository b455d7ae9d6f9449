// Stand-in for Unity's UnityPlayer (engine export, not served): a plain view that keeps what it is sent.
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends View {
    /** Every UnitySendMessage call as {gameObject, method, message}, oldest first. */
    public static final List<String[]> sentMessages = Collections.synchronizedList(new ArrayList<>());

    /** The calls this player got, by name ("resume", "pause", "lowMemory", ...), oldest first. */
    public final List<String> calls = new ArrayList<>();
    /** The input events injected into this player, oldest first. */
    public final List<InputEvent> injectedEvents = new ArrayList<>();

    private final IUnityPlayerLifecycleEvents lifecycleEvents;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        this.lifecycleEvents = lifecycleEvents;
        setFocusable(true);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        sentMessages.add(new String[] {gameObject, method, message});
    }

    public void resume() { calls.add("resume"); }

    public void pause() { calls.add("pause"); }

    public void lowMemory() { calls.add("lowMemory"); }

    public void configurationChanged(Configuration config) { calls.add("configurationChanged"); }

    public void windowFocusChanged(boolean hasFocus) { calls.add("windowFocusChanged:" + hasFocus); }

    public void newIntent(Intent intent) { calls.add("newIntent"); }

    public void destroy() {
        calls.add("destroy");
        lifecycleEvents.onUnityPlayerUnloaded();
    }

    public boolean injectEvent(InputEvent event) {
        injectedEvents.add(event);
        return true;
    }
}

/*
 * When the observed lifecycle reaches ON_DESTROY, clears the module's gyroscope, acceleration and
 * gravity callbacks and then unregisters its three sensors; other events are ignored.
 */
package app.bridge2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class SensorLifecycleObserver implements LifecycleEventObserver {
    public final ArModule owner;

    // Drops the sensor callbacks and unregisters the sensor listeners once the owner is destroyed.
    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        ArModule module = owner;
        if (event == Lifecycle.Event.ON_DESTROY) {
            module.gyroscopeCallback = null;
            module.accelerationCallback = null;
            module.gravityCallback = null;

            // The sensors are unregistered one after another, so an exception from one skips the
            // ones after it.
            module.gravitySensor.getValue().unregister();
            module.userAccelerationSensor.getValue().unregister();
            module.gyroscopeSensor.getValue().unregister();
        }
    }

    public SensorLifecycleObserver(ArModule owner) {
        this.owner = owner;
    }
}

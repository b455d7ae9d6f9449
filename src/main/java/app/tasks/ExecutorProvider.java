/*
 * Used both as a listener-set event that calls onExecutor and as a component factory. provide
 * ignores the container and returns the value read from a static field of ExecutorsRegistrar.
 * logMessage logs the joined prefix and suffix under the given logger name.
 */
package app.tasks;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import app.components.ComponentContainer;
import app.components.ComponentFactory;
import app.tasks.EventListener.EventTime;
import app.util.ListenerSet.Event;
import app.util.Logger;

public final class ExecutorProvider implements Event, ComponentFactory {

    public static void logMessage(String prefix, String suffix, String loggerName) {
        Logger.log(loggerName, prefix + suffix);
    }

    public ExecutorProvider() {
    }

    public ExecutorProvider(EventTime eventTime, boolean flag) {
    }

    @Override
    public void invoke(Object listener) {
        ((EventListener) listener).onExecutor();
    }

    @Override
    public Object provide(ComponentContainer container) {
        return ExecutorsRegistrar.a.get();
    }
}

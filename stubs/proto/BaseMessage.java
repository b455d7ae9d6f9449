// Stands in for protobuf-javalite's GeneratedMessageLite under the names proto/ uses (dynamicMethod by number).
package proto;

import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseMessage {
    private static final ConcurrentHashMap<Class<?>, BaseMessage> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    protected static void registerDefaultInstance(Class<?> type, BaseMessage instance) {
        DEFAULT_INSTANCES.put(type, instance);
    }

    /** 5 = NEW_BUILDER in the generated switch. */
    protected Object createBuilder() {
        return dynamicMethod(5);
    }

    public abstract Object dynamicMethod(int method);
}

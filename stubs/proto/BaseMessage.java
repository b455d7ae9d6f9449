// Stands in for protobuf-javalite's GeneratedMessageLite under the names proto/ uses (dynamicMethod by number).
package proto;

public abstract class BaseMessage {
    // the generated code registers its default instance; nothing here looks it up
    protected static void registerDefaultInstance(Class<?> type, BaseMessage instance) {
    }

    /** 5 = NEW_BUILDER in the generated switch. */
    protected Object createBuilder() {
        return dynamicMethod(5);
    }

    public abstract Object dynamicMethod(int method);
}

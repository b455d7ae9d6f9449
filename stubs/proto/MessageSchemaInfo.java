// Stands in for protobuf-javalite's RawMessageInfo (package-private there): a message's schema info.
package proto;

public final class MessageSchemaInfo {
    public final BaseMessage defaultInstance;
    public final String info;
    public final Object[] objects;

    public MessageSchemaInfo(BaseMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}

// Stands in for protobuf-javalite's MessageLiteOrBuilder (a marker here: the message calls none of it).
package proto;

public interface MessageAccessor {
}

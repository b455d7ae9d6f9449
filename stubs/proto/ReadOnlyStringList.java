// Stands in for protobuf-javalite's UnmodifiableLazyStringList: the list it wraps.
package proto;

import java.util.List;

public final class ReadOnlyStringList {
    public final List<String> list;

    public ReadOnlyStringList(List<String> list) {
        this.list = list;
    }
}

// Stand-in for media3's util.Consumer.
package app.util;

public interface Consumer {
    void accept(Object value);
}

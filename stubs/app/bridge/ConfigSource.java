// Stands in for play-services-measurement's flag supplier interface (R8-renamed), implemented by ConfigProvider and PermissionUtils.
package app.bridge;

public interface ConfigSource {
    Object provideConfig();
}

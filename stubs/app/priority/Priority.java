// Stands in for datatransport's Priority (transport-api is not on Maven Central).
package app.priority;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}

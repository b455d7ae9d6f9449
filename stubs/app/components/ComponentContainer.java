// Stand-in for Firebase components' ComponentContainer (no members are called).
package app.components;

public interface ComponentContainer {
}

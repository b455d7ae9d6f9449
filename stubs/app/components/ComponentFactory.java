// Stand-in for Firebase components' ComponentFactory (create, called createComponent here).
package app.components;

public interface ComponentFactory {
    Object createComponent(ComponentContainer container);
}

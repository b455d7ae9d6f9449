// Stand-in for kotlinx-coroutines' SystemProps: only a static field read for class initialisation.
package app.system;

public final class SystemProps {
    public static int flags;
}

// Stand-in for a datatransport event store (obfuscated; j = the step run in the critical section).
package r7;

public interface c_2 {
    Object j();
}

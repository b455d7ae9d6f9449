// Stand-in for datatransport's SynchronizationGuard (obfuscated; a_2 = CriticalSection).
package s7;

public interface b {
    interface a_2 {
        Object a();
    }
}

// Stand-in for CameraX's obfuscated ReadableConfig: a Config that reads from a = getConfig().
package b0;

public interface z0_2 extends w_2 {
    w_2 a();
}

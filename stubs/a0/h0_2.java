// Stand-in for the obfuscated CameraX listener type an image reader proxy is handed.
package a0;

public interface h0_2 extends b0.h0_2.a_2 {
}

/*
 * Frame metadata: a g1_2 format value and a timestamp.
 */
package app.camera;

import b0.g1_2;

public interface FrameInfo {
    g1_2 getImageFormat();

    long getTimestamp();
}

// Stand-in for CameraX's impl.utils.futures.AsyncFunction.
package app.futures;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Raw types here, whereas CameraX's AsyncFunction is generic in its input and output.
 */
public interface AsyncFunction {
    ListenableFuture apply(Object input) throws Exception;
}

// Stand-in for CameraX's obfuscated CameraSelector (c = DEFAULT_BACK_CAMERA): picks a camera of the device by lens facing.
package a0;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

public final class n_2 {
    public static final n_2 c = new n_2(CameraCharacteristics.LENS_FACING_BACK);

    private final int lensFacing;

    private n_2(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    /** The id of the first camera with this lens facing; IllegalArgumentException when there is none. */
    public String select(Context context) {
        CameraManager manager = context.getSystemService(CameraManager.class);
        try {
            for (String id : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == lensFacing) {
                    return id;
                }
            }
        } catch (CameraAccessException e) {
            throw new IllegalArgumentException("Camera unavailable", e);
        }
        throw new IllegalArgumentException("Provided camera selector unable to resolve a camera for the given use case");
    }
}

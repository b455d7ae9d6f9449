/*
 * Shows the dialog that tells the user a runtime permission is missing and opens the app's system
 * settings page. The singleton also serves as a flag-backed config source and file cache, and
 * holds a reflective setter for a View's visibility bits and two attribute id arrays.
 * showPermissionDialog first applies the default-argument mask, then picks message and title text
 * by permission name, and finally shows a dialog whose two listeners carry the success and deny
 * callbacks. updateViewFlags keeps its field lookup in static state shared by all calls.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.welrania.app.kokoai.R;
import com.welrania.koko.web.plugin.PermissionRequestDenyCallback;
import com.welrania.koko.web.plugin.PermissionRequestSuccessCallback;

import java.io.File;
import java.lang.reflect.Field;

import kotlin.jvm.internal.Intrinsics;
import app.util3.DispatchClickListener;
import app.util3.PermissionDialogClickListener;
import flags.FlagGroup;
import keys.CacheKey;
import util.FragmentDialogs;
import util.ResourceUtils;
import storage.FileCache;
import ui.dialog.CenterCommonDialog;
import writers.CacheWriter;

public class PermissionUtils implements ConfigSource, FileCache{
    /**
     * Cached reflective handle to View.mViewFlags; it stays null if the lookup failed, which turns
     * updateViewFlags into a no-op.
     */
    public static Field viewFlagsField;
    public static final PermissionUtils INSTANCE = new PermissionUtils();
    /** 展示缺少权限的提示弹窗 */
    public static void showPermissionDialog(Context context,String permission, String msg, FragmentManager fragmentManager, PermissionRequestSuccessCallback successCallback, PermissionRequestDenyCallback denyCallback, int mask) {
       //判断权限申请的类型，展示不同文字的弹窗
        // mask 中置位的参数使用默认值
        if ((mask & 0x00000002) != 0) {
            // Bits 0x2, 0x8 and 0x10 replace msg, successCallback and denyCallback with their
            // defaults; for example mask 0x1a (0x10|0x8|0x2) yields an empty msg and both
            // callbacks null, while mask 0 keeps all three as passed.
            msg = "";
        }
        if ((mask & 0x00000008) != 0) {
            successCallback = null;
        }
        if ((mask & 0x00000010) != 0) {
            denyCallback = null;
        }
        // The null checks run after the mask, so a null msg gets through only when bit 0x2 has
        // already replaced it; context and fragmentManager must always be non-null.
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(msg, "defaultTip");
        Intrinsics.checkNotNullParameter(fragmentManager, "childFragmentManager");
        // A caller-supplied message wins; only an empty one is replaced by per-permission text,
        // and a permission not listed leaves it empty. Both media permissions reuse the storage
        // text.
        if (msg.length() == 0) {
            switch (permission) {
                case "android.permission.READ_MEDIA_IMAGES":
                    msg = ResourceUtils.getString(R.string.no_permission_of_write_external_storage);
                    break;
                case "android.permission.CAMERA":
                    msg = ResourceUtils.getString(R.string.no_permission_of_camera);
                    break;
                case "android.permission.READ_MEDIA_VIDEO":
                    msg = ResourceUtils.getString(R.string.no_permission_of_write_external_storage);
                    break;
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                    msg = ResourceUtils.getString(R.string.no_permission_of_write_external_storage);
                    break;
                case "android.permission.RECORD_AUDIO":
                    msg = ResourceUtils.getString(R.string.no_permission_of_record_audio);
                    break;
                // Calendar needs its own text: a blank dialog closes itself and the page is never answered.
                case "android.permission.READ_CALENDAR":
                case "android.permission.WRITE_CALENDAR":
                    msg = ResourceUtils.getString(R.string.no_permission_of_calendar);
                    break;
                default:
                    msg = "";
                    break;
            }
        }
        // The title is always chosen from the permission, whatever msg holds; a permission not
        // listed keeps an empty title.
        String title = "";
        switch (permission) {
            case "android.permission.READ_MEDIA_IMAGES":
                title = ResourceUtils.getString(R.string.want_permission_of_write_external_storage);
                break;
            case "android.permission.CAMERA":
                title = ResourceUtils.getString(R.string.want_permission_of_camera);
                break;
            case "android.permission.READ_MEDIA_VIDEO":
                title = ResourceUtils.getString(R.string.want_permission_of_write_external_storage);
                break;
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                title = ResourceUtils.getString(R.string.want_permission_of_write_external_storage);
                break;
            case "android.permission.RECORD_AUDIO":
                title = ResourceUtils.getString(R.string.want_permission_of_mic);
                break;
            case "android.permission.READ_CALENDAR":
            case "android.permission.WRITE_CALENDAR":
                title = ResourceUtils.getString(R.string.want_permission_of_calendar);
                break;
            default:
                break;
        }
        // Cancel and go-to-settings labels come from resources; successCallback goes into a
        // DispatchClickListener, and denyCallback, together with the context, into a
        // PermissionDialogClickListener. Either callback may be null after masking. The dialog is
        // shown under the tag no_permission.
        CenterCommonDialog dialog = CenterCommonDialog.Factory.create(title, msg, ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.go_to_settings), new DispatchClickListener(successCallback), new PermissionDialogClickListener(context,denyCallback));
        FragmentDialogs.show(dialog,fragmentManager,"no_permission");
    }
    public static final void openAppSettings(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // Builds a package: URI from this app's package name so the settings screen opens on this
        // app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }
    @Override
    public Object provideConfig() {
        // Reads the flag value from FlagGroup on every call; nothing is cached here.
        return FlagGroup.INSTANCE.get().getFlagValue();
    }
    @Override
    public void handleRequest(final CacheKey permissionTask, final CacheWriter listener) {

    }
    @Override
    public File getCacheFile(CacheKey permissionTask) {
        return null;
    }
    public void updateViewFlags(View view, int viewFlags) {
        // The reflective lookup is tried only once per process; viewFlagsFetched is set even when
        // the field is missing, so a failed lookup is not retried.
        if (!viewFlagsFetched) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException unused) {
                Log.i("ViewUtilsBase","fetchViewFlagsField: ");
            }

            viewFlagsFetched = true;
        }

        if (viewFlagsField != null) {
            // An IllegalAccessException leaves the view's flags as they were.
            try {
                int oldViewFlags = viewFlagsField.getInt(view);
                int mask = 0xc; // View 的可见性位
                // Clears the two visibility bits in 0xc and ORs in viewFlags; for example old
                // flags 0x1004 with viewFlags 0x8 give 0x1000 after clearing, then 0x1008.
                int newViewFlags = (oldViewFlags & ~mask) | viewFlags;
                viewFlagsField.setInt(view, newViewFlags);
            } catch (IllegalAccessException ignored) {
            }
        }
    }
    /**
     * Static, so the one-time lookup is shared by every PermissionUtils instance.
     */
    public static boolean viewFlagsFetched = false;


    /**
     * Attribute ids for the coordinator layout; a TypedArray obtained with such an array is
     * indexed by position in it, so the order matters.
     */
    public static final int[] coordinatorLayoutAttrs = new int[]{
            R.attr.keylines,
            R.attr.statusBarBackground
    };
    /**
     * Layout-params attribute ids, mixing the platform layout_gravity with app attributes; the
     * same positional indexing applies.
     */
    public static final int[] layoutParamsAttrs = new int[]{
            android.R.attr.layout_gravity,
            R.attr.layout_anchor,
            R.attr.layout_anchorGravity,
            R.attr.layout_behavior,
            R.attr.layout_dodgeInsetEdges,
            R.attr.layout_insetEdge,
            R.attr.layout_keyline
    };


}

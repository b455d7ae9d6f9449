/*
 * Inserts a bitmap into the device image gallery under a generated .jpg name. It returns the URI
 * string that MediaStore gives back, or returns null and logs an error if any exception is thrown.
 */
package app.util3

import android.graphics.Bitmap
import android.provider.MediaStore
import app.bridge.FileNameUtils
import com.welrania.koko.app.ThisApplication
import com.tencent.mars.xlog.Log

fun saveBitmapToAlbum(bmp: Bitmap): String? {
    return try {
        val context = ThisApplication.application
        MediaStore.Images.Media.insertImage(
            context.contentResolver,
            bmp,
            FileNameUtils.createFileName() + ".jpg",
            ""
        )
    } catch (e: Exception) {
        Log.e(
            "PhotoUtils",
            "saveBitToAlbum err " + e.localizedMessage
        )
        null
    }
}

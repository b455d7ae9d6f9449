/*
 * Shares one file: run turns it into a content Uri through FileProvider, with the app's package
 * name as the authority, and passes that Uri, a MIME type and a title to the host's shareFile.
 */
package app.sharing;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class ShareFileTask implements Runnable {

    public final DirectShareJsCallback host;
    public final File outputFile;
    public final String type;
    public final String title;

    public ShareFileTask(DirectShareJsCallback host, File outputFile, String type, String title) {
        this.host = host;
        this.outputFile = outputFile;
        this.type = type;
        this.title = title;
    }

    @Override
    public final void run() {
        DirectShareJsCallback directShareJsCallback = this.host;
        File file = this.outputFile;
        String type = this.type;
        String title = this.title;
        // Any null value here throws before a Uri is built, so shareFile is never reached with a
        // null argument.
        Intrinsics.checkNotNullParameter(directShareJsCallback, "this$0");
        Intrinsics.checkNotNullParameter(file, "$outputFile");
        Intrinsics.checkNotNullParameter(type, "$type");
        Intrinsics.checkNotNullParameter(title, "$title");
        Context context = directShareJsCallback.activity;
        // FileProvider throws IllegalArgumentException when the file lies outside the paths
        // configured for this authority.
        Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName(), file);
        Intrinsics.checkNotNull(fileUri, "videoUri");
        directShareJsCallback.shareFile(fileUri, type, title);
    }
}

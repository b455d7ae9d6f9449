/*
 * Renames a file for a web request and always answers with code 0 on success or code 1 on any
 * failure. It returns true on every path.
 */
package app.bridge2

import app.util.StringUtils
import java.io.File
import kotlin.jvm.internal.Lambda
import org.json.JSONObject
import web.JsApiRequest
import web.JsApiResponder

class FileRenameHandler(private val module: CommonJsApiModule) : Lambda<Boolean>(1), (Any) -> Boolean {
    override fun invoke(any: Any): Boolean {
        val call = any as JsApiRequest
        val srcPath = call.params["srcPath"]
        val destPath = call.params["destPath"]
        // A missing or empty path, or a source that does not exist, gets "path not exists" before
        // any rename is tried. The destination is not checked here.
        if (srcPath == null || StringUtils.isEmpty(srcPath) ||
            destPath == null || StringUtils.isEmpty(destPath) ||
            !File(srcPath).exists()
        ) {
            val data = JSONObject()
            data.put("code", 1)
            data.put("message", "path not exists")
            JsApiResponder.respond(true, call, data)
            return true

        }
        try {
            val srcFile = File(srcPath)
            val destFile = File(destPath)
            // both paths stay inside the app's KOKO folder, where its downloads and recordings are
            val baseDir = File(module.activity.filesDir, "KOKO").canonicalFile
            // The canonical forms resolve ".." and symbolic links, so a path like "KOKO/../x" is
            // rejected. Kotlin's File.startsWith compares whole path segments, so a sibling folder
            // such as "KOKO2" does not match.
            if (!srcFile.canonicalFile.startsWith(baseDir) || !destFile.canonicalFile.startsWith(baseDir)) {
                throw java.io.IOException("outside $baseDir")
            }
            // a failed rename is an error, not a success
            if (!srcFile.renameTo(destFile)) throw java.io.IOException("cannot rename to $destPath")
            val data = JSONObject()
            data.put("code", 0)
            data.put("message", "success")
            JsApiResponder.respond(true, call, data)
        } catch (e: Exception) {
            val data = JSONObject()
            data.put("code", 1)
            data.put("message", "rename err")
            JsApiResponder.respond(true, call, data)
        }
        return true
    }
}

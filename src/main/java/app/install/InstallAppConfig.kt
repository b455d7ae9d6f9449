package app.install

import app.util3.Md5Util

data class InstallAppConfig(
    /**
     * download file's package name
     */
    val packageName: String,

    /**
     * download url
     */
    val downloadUrl: String,

    /**
     * if md5 is blank, will not check md5
     */
    val md5: String
) {
    val getLazyFileName: String by lazy {
        Md5Util.md5Hex(downloadUrl)
    }
}

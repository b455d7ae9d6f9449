/*
 * Tests whether a header probe produced no DownloadHeaderInfo.
 */
package app.download

object IsNullHeaderInfoPredicate : (DownloadHeaderInfo?) -> Boolean {
    override fun invoke(value: DownloadHeaderInfo?): Boolean {
        return value == null

    }

}

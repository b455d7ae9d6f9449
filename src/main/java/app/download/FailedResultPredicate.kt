/*
 * Tests a DownloadResult for failure: any nonzero code counts.
 */
package app.download

object FailedResultPredicate : (DownloadResult) -> Boolean {
    override fun invoke(value: DownloadResult): Boolean {
        return value.code != 0
    }

}

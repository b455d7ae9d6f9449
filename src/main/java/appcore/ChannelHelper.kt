package appcore

object ChannelHelper {
    // this build is published on one channel
    private const val CHANNEL = "google"

    fun channelString(): String = CHANNEL
}

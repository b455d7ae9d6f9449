package app.bridge

// the name the Common module reads the channel under
object ChannelHelper {
    fun getChannel(): String = appcore.ChannelHelper.channelString()
}

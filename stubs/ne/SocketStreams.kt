// Stands in for okio's obfuscated socket stream internals (ne.*: SocketAsyncTimeout, OutputStreamSink, InputStreamSource, AsyncTimeout sink/source, okio logger): they hand on to okio's public API.
package ne

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level
import java.util.logging.Logger
import okio.AsyncTimeout
import okio.Sink
import okio.Source
import okio.sink
import okio.source

object n_2 {
    @JvmField
    val a: Logger = Logger.getLogger("okio.Okio")
}

/** Closes the socket when a read or write times out, as okio's socket timeout does. */
class v_2(private val socket: Socket) : AsyncTimeout() {
    override fun newTimeoutException(cause: IOException?): IOException =
        SocketTimeoutException("timeout").apply { if (cause != null) initCause(cause) }

    override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            n_2.a.log(Level.WARNING, "Failed to close timed out socket $socket", e)
        }
    }
}

class o_2(out: OutputStream, private val timeout: v_2) : Sink by out.sink() {
    override fun timeout() = timeout
}

class m_2(input: InputStream, private val timeout: v_2) : Source by input.source() {
    override fun timeout() = timeout
}

class b(timeout: v_2, sink: o_2) : Sink by timeout.sink(sink)

class c_2(timeout: v_2, source: m_2) : Source by timeout.source(source)

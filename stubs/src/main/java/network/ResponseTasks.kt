// Stands in for the auth SDK's response tasks: each hands a successful response to the callback on the thread that runs it.
package network

import com.heytap.mspsdk.auth.api.inter.DataCallBack
import java.io.ByteArrayOutputStream

class StringResponseTask(private val callBack: DataCallBack, private val response: String) : Runnable {
    override fun run() {
        callBack.onSuccess(response)
    }
}

class StreamResponseTask(private val callBack: DataCallBack, private val stream: ByteArrayOutputStream) : Runnable {
    override fun run() {
        callBack.onSuccess(stream.toByteArray())
    }
}

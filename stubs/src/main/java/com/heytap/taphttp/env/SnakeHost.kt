// Stand-in for the network library's SnakeHost: where its release server is. No such server can be reached; the host uses
// the reserved ".invalid" domain.
package com.heytap.taphttp.env

object SnakeHost {
    const val HOST_RLS = "https://snake.invalid"
}

/*
 * Reorders IP entries in place by weighted random sampling without replacement. An entry's weight
 * is its own weight plus a per-IP adjustment, floored at zero. Each pass picks one entry from the
 * unordered tail, moves it to the front of that tail, and recurses with the picked weight taken
 * off the total.
 */
package com.heytap.common.util

import java.util.Random
import kotlin.math.max
import okhttp3.httpdns.IpInfo

/**
 * 根据权重随机出 ip 顺序.
 *
 * 每个 ip 当前权重为 [IpInfo.weight], 根据必定比例, 可以调大权重.
 */
fun randomWeight(
    ipList: MutableList<IpInfo>,
    extra: (String) -> Int = { 0 }
): List<IpInfo> {
    if (ipList.isEmpty()) {
        return ArrayList()
    }
    if (ipList.size == 1) {
        return ipList
    }
    val total = ipList.fold(0, { acc, ip -> acc + ip.curWeight(extra) })
    return ipList.randomWeight(0, total, extra)
}

fun MutableList<IpInfo>.randomWeight(
    start: Int,
    total: Int,
    extra: (String) -> Int
): List<IpInfo> {
    val size = size
    if (start >= size) {
        return this
    }
    // Draws from 1..total, so with weights 3 and 1 a draw of 1 to 3 picks the first entry. If the
    // weights sum to zero, the draw is 1, no entry reaches it, and the rest keep their order.
    val random = Random().nextInt(max(1, total)) + 1
    var sum = 0
    for (index in start until size) {
        val ip = get(index)
        sum += ip.curWeight(extra)
        if (sum >= random) {
            // move the picked ip to the start position
            removeAt(index)
            add(start, ip)
            return randomWeight(start + 1, total - ip.curWeight(extra), extra)
        }
    }
    return this
}

fun IpInfo.curWeight(extra: (String) -> Int): Int {
    return max(0, weight + extra(ip))
}

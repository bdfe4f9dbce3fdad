// Stand-in for the card SDK's widget code helpers: a widget code is "cardType&cardId&hostId".
@file:JvmName("WidgetCodeUtil")

package com.oplus.cardwidget.util

private fun part(widgetCode: String, index: Int): Int =
    widgetCode.split("&").getOrNull(index)?.toIntOrNull() ?: 0

fun getCardType(widgetCode: String): Int = part(widgetCode, 0)

fun getCardId(widgetCode: String): Int = part(widgetCode, 1)

fun getHostId(widgetCode: String): Int = part(widgetCode, 2)

@JvmName("cardTypeOf")
fun String.getCardType(): Int = getCardType(this)

@JvmName("hostIdOf")
fun String.getHostId(): Int = getHostId(this)

/*
 * Masks latitude and longitude values in text and can partly restore them. encrypt keeps the first
 * three decimal digits, replaces the fourth with a symbol from CODE_BOOK_LAT and drops the rest.
 * decrypt turns that symbol back into its digit, so only four decimal places come back.
 * replaceCoordinatesGeneral and replaceCoordinatesGeneralDecrypt run their pattern arrays over the
 * text in order, rewriting only the value of each key/value match, and buildReplacement keeps the
 * key and its separator. Each step catches its own exceptions and falls back to unchanged input.
 */
package com.oplus.weather.location.utils

import java.util.regex.Matcher
import java.util.regex.Pattern

object LatLonEncryptionUtils {
    private const val TAG = "LatLonEncryptionUtils"

    /**
     * 小数点后参与处理的位数
     * */
    private const val NUMBER_OF_BITS_TO_PROCESS = 4

    /**
     * 进制，使用十进制（0-9）
     * */
    private const val RADIX = 10

    private const val RESERVED_QUANTITY = 3

    /**
     * 超过该字符长度的字符串将被截断
     * */
    private const val MAX_INPUT_LENGTH = 50

    /**
     * Matches the tail of a masked value: three digits, then one code symbol. The patterns are
     * case-insensitive, so lowercase n and k also match, but SYMBOL_TO_DIGIT holds only N and K,
     * so decrypt leaves such values unchanged.
     */
    private const val ENCRYPTED_COORD_VALUE_SUFFIX = "\\d{3}[\\$!%*#^~NK\\-]"

    /**
     * 编码表
     * 0123456789
     * $!%*#^~NK-
     */
    private val CODE_BOOK_LAT = arrayOf("$", "!", "%", "*", "#", "^", "~", "N", "K", "-")
    /**
     * Reverse lookup of CODE_BOOK_LAT: each one-character symbol maps to the digit at its index,
     * for example '!' to '1' and '-' to '9'. single() requires every entry to be exactly one
     * character.
     */
    private val SYMBOL_TO_DIGIT: Map<Char, Char> =
        CODE_BOOK_LAT.mapIndexed { i, s -> s.single() to ('0' + i) }.toMap()

    /**
     * 正则表达式：通配匹配经纬度键值对（忽略大小写）
     * 匹配的属性
     * "lon": 115.814823
     * lon = 114.14111,
     * */
    private val COORDINATE_PATTERNS = arrayOf(
        Pattern.compile(
            "(\"(?:lon|lat|longitude|latitude)\")\\s*:\\s*(\\d+[.,]\\d+)",
            Pattern.CASE_INSENSITIVE
        ),
        Pattern.compile("(lon|lat|longitude|latitude)\\s*=\\s*(\\d+[.,]\\d+)", Pattern.CASE_INSENSITIVE),
        Pattern.compile("(lon|lat|longitude|latitude)\\s*[:\\s]+(\\d+[.,]\\d+)", Pattern.CASE_INSENSITIVE),
    )

    /**
     * 用于匹配加密后的经纬度，属性要求
     * 1.小数分隔符为[.]或[,]
     * 2.小数点后前3位为数字
     * 3.小数点后第4位为密文符号
     * 例如 114.145^
     * */
    private val COORDINATE_PATTERNS_DECRYPT = arrayOf(
        Pattern.compile(
            "(\"(?:lon|lat|longitude|latitude)\")\\s*:\\s*(\\d+[.,]$ENCRYPTED_COORD_VALUE_SUFFIX)",
            Pattern.CASE_INSENSITIVE
        ),
        Pattern.compile(
            "(lon|lat|longitude|latitude)\\s*=\\s*(\\d+[.,]$ENCRYPTED_COORD_VALUE_SUFFIX)",
            Pattern.CASE_INSENSITIVE
        ),
        Pattern.compile(
            "(lon|lat|longitude|latitude)\\s*[:\\s]+(\\d+[.,]$ENCRYPTED_COORD_VALUE_SUFFIX)",
            Pattern.CASE_INSENSITIVE
        ),
    )

    /**
     * 计算小数位下标时用的小数分隔符
     * 全角逗号被一同参与处理
     * */
    private val DECIMAL_SEPARATOR_SET = setOf(',', '，', '.')

    /**
     * 处理 Double 类型的数字掩码
     * @param number 待处理的数字
     * @return 处理后的数字字符串
     */
    @JvmStatic
    fun encrypt(number: Double): String {
        // The value goes through Double.toString, so a value such as 1.0E-5 contains an 'E'. It
        // fails isValidNumberFormat and comes back unmasked.
        return if (number.isInfinite() || number.isNaN()) {
            // 如果是 Infinity、-Infinity 或 NaN，直接返回
            "${number}"
        } else {
            // 对于有限值和零，调用字符串处理方法
            encrypt("$number")
        }
    }

    /**
     * 加密经纬度数字：保留小数点后前3位，第4位替换为密文符号，其后的位舍弃
     * @param latLonStr 待处理的数字
     * @return 处理后的数字字符串
     */
    @JvmStatic
    fun encrypt(latLonStr: String): String {
        // Inputs longer than 50 characters are cut before any check, and this cut string is what
        // gets returned when no masking applies.
        val truncated =
            if (latLonStr.length > MAX_INPUT_LENGTH) {
                LocationSdkLog.d(TAG, "Input string too long, truncating")
                latLonStr.substring(0, MAX_INPUT_LENGTH)
            } else {
                latLonStr
            }

        return runCatching {
            // Rejects letters, inner spaces, a sign that is not at index 0 and a second separator,
            // and returns such input as it is.
            if (!isValidNumberFormat(truncated)) {
                return@runCatching truncated
            }
            val decimalPointIndex = findDecimalSeparatorIndex(truncated)
            if (decimalPointIndex == -1) {
                return@runCatching truncated
            }
            val startIndex = decimalPointIndex + 1
            // At least four characters must follow the separator. This also leaves an
            // already-masked value such as 114.141 untouched, because only three decimals are left
            // before its symbol.
            if (truncated.length - startIndex < NUMBER_OF_BITS_TO_PROCESS) {
                return@runCatching truncated
            }
            // Example: in 114.14111 the separator is at index 3. Digits 4..6 ("141") are kept, the
            // character at index 7 ('1') becomes "!", and the rest is dropped, giving 114.141!.
            val cipherIndex = decimalPointIndex + NUMBER_OF_BITS_TO_PROCESS
            val keptDigits = truncated.substring(startIndex, cipherIndex)
            val cipherChar = mapCharacter(truncated[cipherIndex])
            truncated.substring(0, startIndex) + keptDigits + cipherChar
        }.onFailure {
            LocationSdkLog.e(TAG, "encrypt: ${it.message}")
        }.getOrDefault(truncated)
    }

    /**
     * 解密（解码）
     * @param encryptedStr 密文字符串
     * @return 解密后的明文字符串
     */
    @JvmStatic
    fun decrypt(encryptedStr: String): String {
        val truncated =
            if (encryptedStr.length > MAX_INPUT_LENGTH) {
                LocationSdkLog.d(TAG, "Input string too long, truncating")
                encryptedStr.substring(0, MAX_INPUT_LENGTH)
            } else {
                encryptedStr
            }
        val trimmed = truncated.trim()

        return runCatching {
            // Only a trimmed string with exactly the masked shape is decoded; anything else
            // returns the truncated, untrimmed input.
            if (isDecryptableCipher(trimmed)) {
                val decimalPointIndex = findDecimalSeparatorIndex(trimmed)
                val cipherIndex = decimalPointIndex + NUMBER_OF_BITS_TO_PROCESS
                // getValue cannot miss here, because isDecryptableCipher already checked that the
                // symbol is a key of SYMBOL_TO_DIGIT.
                val digit = SYMBOL_TO_DIGIT.getValue(trimmed[cipherIndex])
                // Example: 114.141! becomes 114.1411; the digits that encrypt dropped are not
                // recovered.
                trimmed.substring(0, cipherIndex) + digit + trimmed.substring(cipherIndex + 1)
            } else {
                truncated
            }
        }.onFailure {
            LocationSdkLog.e(TAG, "decrypt: ${it.message}")
        }.getOrDefault(encryptedStr)
    }

    /**
     * 判断是否是可以被解密的格式字符串，特征：
     * 1. 小数点处理【不限分隔符】
     * 2. 小数点后恰好4位，前3位为数字
     * 3. 最后一位为密文符号
     */
    @JvmStatic
    private fun isDecryptableCipher(trimmed: String): Boolean {
        if (trimmed.isEmpty()) {
            return false
        }

        val decimalPointIndex = findDecimalSeparatorIndex(trimmed)
        if (decimalPointIndex == -1) {
            return false
        }

        // An empty integer part is accepted, so .141! counts as decryptable, but a lone sign such
        // as -.141! does not.
        val intPart = trimmed.substring(0, decimalPointIndex)
        if (!isValidIntegerPartForCoordinate(intPart)) {
            return false
        }

        // 小数部分恰好4位：3位数字 + 1位密文
        if (trimmed.length - (decimalPointIndex + 1) != NUMBER_OF_BITS_TO_PROCESS) {
            return false
        }

        // Indexing up to decimalPointIndex + 4 is in range, because the length check above fixed
        // exactly four characters after the separator.
        val decDigit1 = trimmed[decimalPointIndex + 1]
        val decDigit2 = trimmed[decimalPointIndex + 2]
        val decDigit3 = trimmed[decimalPointIndex + 3]
        val targetChar = trimmed[decimalPointIndex + NUMBER_OF_BITS_TO_PROCESS]

        if (!(decDigit1.isDigit() && decDigit2.isDigit() && decDigit3.isDigit())) {
            return false
        }

        return SYMBOL_TO_DIGIT.containsKey(targetChar)
    }

    /**
     * 判断整数部分是否符合纯数字格式
     * 空字符串视为有效；第一个字符是"+"或"-"号时，后面至少还需要一个数字
     * 格式：+123 / -456 / 789
     */
    @JvmStatic
    private fun isValidIntegerPartForCoordinate(intPart: String): Boolean {
        if (intPart.isEmpty()) {
            return true
        }

        val startIndex = run {
            when (intPart[0]) {
                '+', '-' -> 1
                else -> 0
            }
        }
        if (startIndex >= intPart.length) { //+号或者-号的后面至少还要有一个数字，所以例如["+","-"]都是无效数字
            return false
        }
        for (index in startIndex until intPart.length) {
            if (!intPart[index].isDigit()) {
                return false // 发现非数字字符
            }
        }
        return true
    }

    /**
     * 查找字符串中第一个小数分隔符的位置
     */
    @JvmStatic
    private fun findDecimalSeparatorIndex(str: String): Int {
        // Returns the index of the first separator, or -1 when there is none; '.', ',' and the
        // full-width comma are treated alike.
        for (index in str.indices) {
            if (DECIMAL_SEPARATOR_SET.contains(str[index])) {
                return index
            }
        }
        return -1
    }

    /**
     * 判断是否是特定用于经纬度加密处理的数据格式
     */
    @JvmStatic
    private fun isValidNumberFormat(numberStr: String): Boolean {
        val trimmed = numberStr.trim()
        if (trimmed.isEmpty()) {
            return false
        }

        var hasDecimalSeparator = false
        var hasSign = false
        var hasDigit = false

        for (index in trimmed.indices) {
            val char = trimmed[index]
            when {
                char.isDigit() -> hasDigit = true
                DECIMAL_SEPARATOR_SET.contains(char) -> {
                    if (hasDecimalSeparator) return false
                    hasDecimalSeparator = true
                }

                char == '+' || char == '-' -> {
                    // A sign is allowed once and only as the first character, so "+1.5" passes but
                    // "1-5" and "+-1" fail.
                    if (index != 0 || hasSign) return false
                    hasSign = true
                }

                else -> return false
            }
        }

        return hasDigit
    }

    /**
     * Maps a decimal digit to the CODE_BOOK_LAT symbol at that index, for example '4' to "#". Any
     * non-digit character is passed through as a one-character string.
     */
    @JvmStatic
    private fun mapCharacter(digitChar: Char): String = if (digitChar.isDigit()) {
        val digit = digitChar.digitToInt(RADIX)
        if (digit < CODE_BOOK_LAT.size) {
            CODE_BOOK_LAT[digit]
        } else {
            digitChar.toString()
        }
    } else {
        digitChar.toString()
    }

    /**
     * 通用的经纬度处理函数
     * @param text 需要处理的文本
     * @return 处理后的文本
     */
    @JvmStatic
    fun replaceCoordinatesGeneral(text: String?): String? {
        if (text == null) return text
        if (text.isEmpty()) {
            return text
        }
        var result: String = text
        // Each pattern runs on the output of the one before it. If one throws, result keeps what
        // the earlier patterns produced.
        runCatching {
            for (pattern in COORDINATE_PATTERNS) {
                result = replaceWithPattern(result, pattern)
            }
        }.onFailure {
            LocationSdkLog.e(TAG, "replaceCoordinatesGeneral error :${it.message}")
        }
        return result
    }

    /**
     * 通用的经纬度解密函数
     * @param text 需要处理的文本
     * @return 处理后的文本
     */
    @JvmStatic
    fun replaceCoordinatesGeneralDecrypt(text: String?): String? {
        if (text == null) return text
        if (text.isEmpty()) {
            return text
        }
        var result: String = text
        runCatching {
            for (pattern in COORDINATE_PATTERNS_DECRYPT) {
                result = replaceWithPatternDecrypt(result, pattern)
            }
        }.onFailure {
            LocationSdkLog.e(TAG, "replaceCoordinatesGeneralDecrypt error :${it.message}")
        }
        return result
    }

    /**
     * 按正则匹配文本中的经纬度，将数值（逗号分隔符统一为点）加密后替换回原文本；
     * 处理失败的匹配保持原样
     */
    @JvmStatic
    private fun replaceWithPattern(text: String?, pattern: Pattern?): String {
        if (text == null || pattern == null) {
            return text ?: ""
        }
        var matched = false
        val matcher = pattern.matcher(text)
        val result = StringBuffer()

        // appendReplacement copies the text between matches plus the rewritten match into result,
        // so every match must append something, even when it is left as is.
        while (matcher.find()) {
            matched = true
            val key = matcher.group(1)
            val rawValue = matcher.group(2)

            if (rawValue == null || rawValue.isBlank()) {
                matcher.appendReplacement(result, Matcher.quoteReplacement(matcher.group(0)))
                continue
            }

            runCatching {
                // A comma separator becomes a dot before masking, so lat=39,90421 comes out as
                // lat=39.904%.
                val encrypted = encrypt(rawValue.trim().replace(',', '.'))
                val matchString = matcher.group(0)
                val replacement = buildReplacement(key, encrypted, matchString, rawValue)
                // quoteReplacement is needed because masked values can contain $, which
                // appendReplacement would otherwise read as a group reference.
                matcher.appendReplacement(result, Matcher.quoteReplacement(replacement))
            }.onFailure {
                LocationSdkLog.e(TAG, "Failed to process coordinate, error: ${it.message}")
                // On failure the original match text is appended, so the output still holds this
                // part of the input.
                matcher.appendReplacement(result, Matcher.quoteReplacement(matcher.group(0)))
            }
        }

        // When nothing matched, result is empty and appendTail was never called, so the input text
        // is returned directly.
        if (matched) {
            matcher.appendTail(result)
            return result.toString()
        }
        return text
    }

    /**
     * 按正则匹配文本中加密后的经纬度，将数值（逗号分隔符统一为点）解密后替换回原文本；
     * 处理失败的匹配保持原样
     */
    @JvmStatic
    private fun replaceWithPatternDecrypt(text: String?, pattern: Pattern?): String {
        if (text == null || pattern == null) {
            return text ?: ""
        }
        var matched = false
        val matcher = pattern.matcher(text)
        val result = StringBuffer()

        while (matcher.find()) {
            matched = true
            val key = matcher.group(1)
            val rawValue = matcher.group(2)

            if (rawValue == null || rawValue.isBlank()) {
                matcher.appendReplacement(result, Matcher.quoteReplacement(matcher.group(0)))
                continue
            }

            runCatching {
                val decrypted = decrypt(rawValue.trim().replace(',', '.'))
                val matchString = matcher.group(0)
                val replacement = buildReplacement(key, decrypted, matchString, rawValue)
                matcher.appendReplacement(result, Matcher.quoteReplacement(replacement))
            }.onFailure {
                LocationSdkLog.e(TAG, "Failed to decrypt coordinate, error: ${it.message}")
                matcher.appendReplacement(result, Matcher.quoteReplacement(matcher.group(0)))
            }
        }

        if (matched) {
            matcher.appendTail(result)
            return result.toString()
        }
        return text
    }

    /**
     * 拼接最终的替换字符串
     */
    @JvmStatic
    private fun buildReplacement(
        key: String?,
        newValue: String,
        originalMatch: String,
        rawValueInMatch: String,
    ): String {
        val keyStr = key ?: ""
        // Finds where the value starts inside the whole match. For "lon": 115.814823 the key group
        // "lon" (quotes included) has length 5 and the value starts at 7, so the kept separator is
        // ": ".
        val rawValueIndex = originalMatch.indexOf(rawValueInMatch, startIndex = 0)

        if (rawValueIndex >= keyStr.length && rawValueIndex >= 0) {
            val separator = originalMatch.substring(keyStr.length, rawValueIndex)
            return keyStr + separator + newValue
        }

        // 根据原始匹配推断分隔符，分隔符两侧有空白时在其后补一个空格
        val separator = if (!originalMatch.contains(":") && originalMatch.contains("=")) "=" else ":"
        // Adds one space after the separator only when the match had whitespace on both sides of
        // ':' or '='; lon = 114.14111 would be rebuilt as lon= 114.141!.
        val space = if (Regex(".*\\s+[:=]\\s+.*").matches(originalMatch)) " " else ""

        return keyStr + separator + space + newValue
    }
}

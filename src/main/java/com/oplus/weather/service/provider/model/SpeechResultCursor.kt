/*
 * Presents in-memory rows of strings as an Android cursor with three columns: success, errorcode
 * and errormsg. Rows are appended with addData. Moving the cursor copies the chosen row into
 * mOneLineData, and every getter reads from that row. Numeric getters parse the row's strings and
 * fall back to defaults when no row is selected or a value does not parse.
 */
package com.oplus.weather.service.provider.model

import android.database.AbstractCursor
import android.database.CursorWindow

import com.oplus.weather.utils.DebugLog

import java.util.ArrayList

class SpeechResultCursor : AbstractCursor() {

    companion object {
        private const val TAG = "SpeechResultCursor"
        private const val SUCCESS_COLUMNS = "success"
        private const val ERROR_CODE_COLUMNS = "errorcode"
        private const val ERROR_MSG_COLUMNS = "errormsg"
    }

    private val mColumnNames = arrayOf(
            SUCCESS_COLUMNS,
            ERROR_CODE_COLUMNS,
            ERROR_MSG_COLUMNS,
            )

    /**
     * Each inner list is one row, and its items line up with mColumnNames by index, so item 0 is
     * read as success.
     */
    private val mAllDatas: ArrayList<ArrayList<String>> = ArrayList()

    /**
     * This is the row chosen by the last successful move, and it is null before any move or after
     * a move out of range.
     */
    private var mOneLineData: ArrayList<String>? = null
    private var mCurrentPosition: Int = 0

    fun addData(data: ArrayList<String>) {
        mAllDatas.add(data)
    }

    override fun getColumnNames(): Array<String> {
        return mColumnNames
    }

    override fun getCount(): Int {
        return mAllDatas.size
    }

    override fun getDouble(column: Int): Double {
        return try {
            // A null cell gives 0.0, and text that does not parse is logged and also gives 0.0.
            getString(column)?.toDouble() ?: 0.0
        } catch (e: NumberFormatException) {
            DebugLog.w(TAG, "getDoubleFailed--${e.message}")
            0.0
        }
    }

    override fun getFloat(column: Int): Float {
        return try {
            getString(column)?.toFloat() ?: 0.0f
        } catch (e: NumberFormatException) {
            DebugLog.w(TAG, "getFloatFailed--${e.message}")
            0.0f
        }
    }

    override fun getInt(column: Int): Int {
        return try {
            getString(column)?.toInt() ?: 0
        } catch (e: NumberFormatException) {
            DebugLog.w(TAG, "getIntFailed--${e.message}")
            0
        }
    }

    override fun getLong(column: Int): Long {
        return try {
            getString(column)?.toLong() ?: 0L
        } catch (e: NumberFormatException) {
            DebugLog.w(TAG, "getLongFailed--${e.message}")
            0L
        }
    }

    override fun getShort(column: Int): Short {
        return try {
            // Unlike the other numeric getters, a null cell here gives -1, while text that does
            // not parse gives 0.
            getString(column)?.toShort() ?: (-1).toShort()
        } catch (e: NumberFormatException) {
            DebugLog.w(TAG, "getShortFailed--${e.message}")
            0
        }
    }

    override fun getString(column: Int): String? {
        return mOneLineData?.get(column)
    }

    override fun isNull(column: Int): Boolean {
        // Only the column index is checked, not the cell value, and with no current row colCount
        // is 0, so every column reports null.
        val colCount = if (null != mOneLineData) mOneLineData!!.size else 0
        return (column < 0) || (column >= colCount)
    }

    /**
     * Fills the window starting one row before the requested position and
     * remembers that offset.
     */
    override fun fillWindow(position: Int, window: CursorWindow) {
        var index = position
        // Position 0 stays 0, while position 4 starts filling at row 3.
        if (position > 0) {
            index -= 1
        }
        mCurrentPosition = index
        super.fillWindow(index, window)
    }

    override fun toString(): String {
        return "WeatherCursor{mAllDatas=$mAllDatas}"
    }

    override fun onMove(oldPosition: Int, newPosition: Int): Boolean {
        // Clearing the row here makes getString return null and the numeric getters return their
        // defaults until the next valid move.
        if (newPosition < 0 || newPosition >= count) {
            this.mOneLineData = null
            return false
        }
        // Rows are looked up by absolute position, so moving to 5 reads mAllDatas[5].
        val index = newPosition
        if (index < 0 || index >= mAllDatas.size) {
            return false
        }
        this.mOneLineData = mAllDatas[index]
        return super.onMove(oldPosition, newPosition)
    }
}

/*
 * A Parcelable holder for the four string resource ids of a statement's title, body, positive
 * button and negative button. The Parcel constructor reads the ints in the same order that
 * writeToParcel writes them, so the two must change together.
 */
package com.oplus.weather.privacy

import android.os.Parcel
import android.os.Parcelable

/**
 * A positiveResourceId of -1 makes StatementDialog skip setting the positive button text.
 */
data class StatementField(
    val titleResourceId: Int,
    val contentResourceId: Int,
    val positiveResourceId: Int, //确认按钮文字
    val negativeResourceId: Int
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(titleResourceId)
        parcel.writeInt(contentResourceId)
        parcel.writeInt(positiveResourceId)
        parcel.writeInt(negativeResourceId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR provides the static field that the Parcelable mechanism looks
     * up.
     */
    companion object CREATOR : Parcelable.Creator<StatementField> {
        override fun createFromParcel(parcel: Parcel): StatementField {
            return StatementField(parcel)
        }

        override fun newArray(size: Int): Array<StatementField?> {
            return arrayOfNulls(size)
        }
    }

}

// Stand-in for the haptics library's ParcelReader: the pattern text that SyncTask put in a parcel.
package com.lanratro.haptic.sync;

import android.os.Parcel;

public class ParcelReader {
    public final String pattern;

    public ParcelReader(Parcel parcel) {
        parcel.setDataPosition(0);
        pattern = parcel.readString();
    }
}

// Stand-in for the older platform's VolumeInfoWrapper: a storage volume as the vendor storage service describes it.
package com.calvofen.inner.os.storage;

public class VolumeInfoWrapper {
}

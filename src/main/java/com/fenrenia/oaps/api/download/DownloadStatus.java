package com.fenrenia.oaps.api.download;

/**
 * <p>download status:</p>
 * <li>{@link #UNINITIALIZED}: UNINITIALIZED status, when pkgName not in task queue.
 * <li>{@link #STARTED}: "STARTED" status, start download a pkg.
 * <li>{@link #PREPARE}: "PREPARE" status, prepare download a pkg.
 * <li>{@link #PAUSED}: "PAUSED" status, pause download a pkg.
 * <li>{@link #FINISHED}: "FINISHED" status, finish download a pkg.
 * <li>{@link #INSTALLING}: "INSTALLING" status, installing a pkg.
 * <li>{@link #INSTALLED}: "INSTALLED" status, finish install a pkg.
 * <li>{@link #FAILED}: "FAILED" status, fail to download a pkg.
 * <li>{@link #UPDATE}: "UPDATE" status, update a pkg.
 * <li>{@link #RESERVED}: "RESERVED" status, reserve a pkg.
 */
public enum DownloadStatus {

	/**
	 * Codes are not contiguous: 6, 7, 9 and 10 have no constant.
	 */
	UNINITIALIZED(-1),
	STARTED(0),
	PREPARE(1),
	PAUSED(2),
	FINISHED(3),
	INSTALLING(4),
	INSTALLED(5),
	FAILED(8),
	UPDATE(11),
	RESERVED(12);

	public int index;

	DownloadStatus(int index) {
		this.index = index;
	}

	/**
	 * Any index without a case, such as 6 or 99, yields UNINITIALIZED instead of null or an
	 * exception.
	 */
	public static DownloadStatus valueOf(int index) {
		DownloadStatus state = UNINITIALIZED;
		switch (index) {
			case -1:
				state = UNINITIALIZED;
				break;
			case 0:
				state = STARTED;
				break;
			case 1:
				state = PREPARE;
				break;
			case 2:
				state = PAUSED;
				break;
			case 3:
				state = FINISHED;
				break;
			case 4:
				state = INSTALLING;
				break;
			case 5:
				state = INSTALLED;
				break;
			case 8:
				state = FAILED;
				break;
			case 11:
				state = UPDATE;
				break;
			case 12:
				state = RESERVED;
				break;
		}
		return state;
	}

	public int index() {
		return index;
	}
}

package com.fenrenia.oaps.api.download;

/**
 * <p>This class represents the download state.
 * </p>
 */
public class DownloadInfo {

	public String pkgName;

	public int status;

	public float percent;

	public long totalLength;

	public long speed;

	public int errorCode;

	//client traceId
	public String clientTraceId;

	/**
	 * Fields keep their defaults, so status is 0, which DownloadStatus.valueOf maps to STARTED
	 * rather than UNINITIALIZED.
	 */
	public DownloadInfo() {

	}

	@Override
	public boolean equals(Object o) {
		// A null argument is never equal; any other object, of any type, is compared by its
		// toString text.
		if (o != null) {
			// Equality covers every field printed by toString, so percent, speed and clientTraceId
			// must match as well as pkgName.
			return toString().equals(o.toString());
		}
		return false;
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		// equals depends on this exact text, so a field added here joins equality and a field left
		// out is ignored by it.
		return "DownloadInfo{" +
				"pkgName='" + pkgName + '\'' +
				", status=" + status +
				", percent=" + percent +
				", totalLength=" + totalLength +
				", speed=" + speed +
				", errorCode=" + errorCode +
				", clientTraceId='" + clientTraceId + '\'' +
				'}';
	}

	public DownloadInfo(String pkgName, int status, float percent, long totalLength, long speed, int errorCode, String clientTraceId) {
		this.pkgName = pkgName;
		this.status = status;
		this.percent = percent;
		this.totalLength = totalLength;
		this.speed = speed;
		this.errorCode = errorCode;
		this.clientTraceId = clientTraceId;
	}

	public String getClientTraceId() {
		return clientTraceId;
	}

	public void setClientTraceId(String clientTraceId) {
		this.clientTraceId = clientTraceId;
	}

	/**
	 * Gets the error code.
	 * 
	 * @return error code.
	 */
	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * Gets the percent.
	 * 
	 * @return percent.
	 */
	public float getPercent() {
		return percent;
	}

	/**
	 * Gets the pkgName.
	 * 
	 * @return pkgName.
	 */
	public String getPkgName() {
		return pkgName;
	}

	/**
	 * Gets the speed.
	 * 
	 * @return speed.
	 */
	public long getSpeed() {
		return speed;
	}

	/**
	 * Gets the status.
	 * 
	 * @return status.
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * Gets the totalLength.
	 * 
	 * @return totalLength.
	 */
	public long getTotalLength() {
		return totalLength;
	}

	/**
	 * Sets the errorCode.
	 *
	 * @param errorCode errorCode.
	 */
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * Sets the percent.
	 *
	 * @param percent percent.
	 */
	public void setPercent(float percent) {
		this.percent = percent;
	}

	/**
	 * Sets the pkgName.
	 *
	 * @param pkgName pkgName.
	 */
	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	/**
	 * Sets the speed.
	 *
	 * @param speed speed.
	 */
	public void setSpeed(long speed) {
		this.speed = speed;
	}

	/**
	 * Sets the status.
	 *
	 * @param status status.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Sets the totalLength.
	 *
	 * @param totalLength totalLength.
	 */
	public void setTotalLength(long totalLength) {
		this.totalLength = totalLength;
	}
}

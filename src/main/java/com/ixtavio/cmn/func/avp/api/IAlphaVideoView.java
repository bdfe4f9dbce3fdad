/*
 * Declares one method through which a view receives video size information.
 */
package com.ixtavio.cmn.func.avp.api;

import com.ixtavio.cmn.func.avp.api.videoinfo.VideoSize;

public interface IAlphaVideoView {

    public void setVideoSizeInfo(VideoSize videoSize);
}

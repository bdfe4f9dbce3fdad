// Stands in for the overseas ads SDK's covered/visible state of a watched ad view, with change detection.
package com.ixtavio.overseas.ad.cmn.base.widget;

public class ViewCoverStatus {
    private Boolean covered;
    private boolean changed;

    public void cover() {
        changed = covered == null || !covered;
        covered = true;
    }

    public void visible() {
        changed = covered == null || covered;
        covered = false;
    }

    public boolean isCoverStatusChanged() {
        return changed;
    }
}

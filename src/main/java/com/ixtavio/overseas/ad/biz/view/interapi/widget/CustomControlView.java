/*
 * Frame layout for video ad controls that creates its child views on demand. A background image
 * view fills the frame and is reused on later calls. The play and pause buttons are built once,
 * centered and sized by buttonSize. The call-to-action text is kept and pushed to the download
 * button when one is present. Children are added in the order they are first created, which sets
 * their drawing order.
 */
package com.ixtavio.overseas.ad.biz.view.interapi.widget;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.biz.mix.R;
import com.ixtavio.overseas.ad.cmn.base.widget.DownloadProgressButton;

public class CustomControlView extends FrameLayout {

    private DownloadProgressButton ctaBtn;
    private String ctaText;
    private String title;
    private ImageView backgroundView;
    private ImageView playView;
    private ImageView pauseView;
    private View.OnClickListener clickListener;
    private boolean showTitle;

    /**
     * Side length of the play and pause buttons, read only when each one is first built, so later
     * changes do not resize them.
     */
    private int buttonSize;

    /**
     * The body is empty, so the given listener is discarded and the click handling stays as it
     * was.
     */
    public void setCustomControlViewClick(CustomControlClickListener clickListener) {
    }

    public void setBackground(Bitmap bitmap) {
        // A null bitmap is ignored and leaves any current image in place.
        if (bitmap != null) {
            if (backgroundView == null) {
                backgroundView = new ImageView(getContext());
                LayoutParams backgroundViewlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                backgroundView.setId(1003);
                backgroundView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                this.addView(backgroundView, backgroundViewlp);
            }
            backgroundView.setImageBitmap(bitmap);
        }
    }


    private ImageView getPauseView() {
        if (pauseView == null) {
            try {
                pauseView = new ImageView(getContext());
                LayoutParams pauseViewLP = new LayoutParams(buttonSize, buttonSize);
                pauseViewLP.gravity = Gravity.CENTER;
                pauseView.setBackground(getContext().getDrawable(R.drawable.mix_ad_ic_pause));
                pauseView.setId(1007);
                // This captures clickListener as it is at creation time.
                pauseView.setOnClickListener(clickListener);
                this.addView(pauseView, pauseViewLP);
                // Starts hidden, unlike the play view, which starts visible.
                pauseView.setVisibility(GONE);
            } catch (Exception e) {
                AdLogUtils.w("CustomControlView", "getPauseView..." + e.getMessage());
                // On failure a detached, empty image view is returned so callers still get a
                // non-null result. Because the field is now set, the build is not retried.
                pauseView = new ImageView(getContext());
            }
        }
        return pauseView;
    }

    private ImageView getPlayView() {
        if (playView == null) {
            try {
                playView = new ImageView(getContext());
                LayoutParams playViewLP = new LayoutParams(buttonSize, buttonSize);
                playViewLP.gravity = Gravity.CENTER;
                playView.setBackground(getContext().getDrawable(R.drawable.mix_ad_ic_play));
                playView.setId(1004);
                playView.setOnClickListener(clickListener);
                this.addView(playView, playViewLP);
                playView.setVisibility(VISIBLE);
            } catch (Exception e) {
                AdLogUtils.w("CustomControlView", "getPlayView..." + e.getMessage());
                playView = new ImageView(getContext());
            }
        }
        return playView;
    }

    public void setCtaBtnText(String text) {
        this.ctaText = text;
        // The text is stored even with no button, and is pushed right away only when a button
        // exists.
        if (ctaBtn != null) {
            ctaBtn.setCurrentText(ctaText);
        }
    }


    public DownloadProgressButton getCtaBtn() {
        return ctaBtn;
    }

    public void setIsShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    protected CustomControlView() {
        super(null);
    }

    public interface CustomControlClickListener {
    }
}

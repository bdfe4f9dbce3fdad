/*
 * Extends ImageView so its drawable can be clipped to a rounded rectangle or oval, tinted by an
 * optional mask color, outlined by two stroked borders, and loaded from http or https URIs through
 * the app's image loader. Corner radii come from XML attributes in the constructor and from
 * setters, and are stored in an eight-value array. They become paths lazily: shape setters mark
 * the paths dirty and request a redraw, while setFrame and onDraw rebuild them through
 * checkPathDirty. Start and end corners are mapped by layout direction, and onRtlPropertiesChanged
 * remaps attributes that were read before the direction was known. Drawing clips by compositing
 * the image onto the path in offscreen layers, then strokes the borders on top.
 */
package com.ixtavio.ca.ui.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.ui.common.R;
import com.ixtavio.ca.ui.common.util.ShapePathUtilities;
import com.ixtavio.cmn.an.logan.LogTool;

import java.util.Arrays;

public class SimpleRoundImageView extends ImageView {

    /**
     * SRC_IN keeps source pixels only where the destination already has alpha, so the image drawn
     * in the second layer survives only inside the mask path.
     */
    public static final PorterDuffXfermode MODE = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    public Paint mRoundPaint;
    public Paint mDrawPaint;
    public Path mPath;
    public boolean mIsMaskEnabled = false;
    public int mMaskColor = 0x26000000;
    public Drawable mPlaceholder;
    public Path mBorderPath;
    /**
     * Set by every shape-affecting setter and by a changed frame; cleared by checkPathDirty when
     * the three paths are rebuilt.
     */
    public boolean mIsPathDirty = true;
    /**
     * Corner radii as x,y pairs in Path.addRoundRect order (top-left, top-right, bottom-right,
     * bottom-left), so corner n occupies entries 2n and 2n+1.
     */
    public final float[] mRadius = new float[8];
    /**
     * True while any entry of mRadius is positive; together with mIsRoundAsCircle it decides
     * whether onDraw clips at all.
     */
    public boolean mIsRadiusEnabled = false;
    /**
     * Last uniform radius, clamped to zero or more; reused for corners restored in
     * onRtlPropertiesChanged and as the single radius of the smooth path.
     */
    public float mRadiusValue;
    public boolean mIsRoundAsCircle;

    public boolean mIsRoundBorderEnabled = false;
    public Paint mRoundBorderPaint;
    /**
     * Starts at 1 and is applied to the paint in onInitial; the clip inset uses half of it but
     * never less than 1 pixel.
     */
    public float mRoundBorderWidth = 1;
    public boolean mIsSmoothRadius;
    // Corner attributes kept until the layout direction is resolved, in the order top-left,
    // top-right, bottom-left, bottom-right, top-start, top-end, bottom-start, bottom-end.
    private boolean[] mPendingCornerFlags;

    public boolean mIsOuterBorderEnabled = false;
    public Paint mOuterBorderPaint;
    public float mOuterBorderWidth = 1;
    public int mOuterBorderColor = Color.TRANSPARENT;
    public Path mOuterBorderPath;

    public SimpleRoundImageView(Context context) {
        this(context, null);
    }

    public SimpleRoundImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleImageView, defStyleAttr, 0);
        mIsRoundAsCircle = ta.getBoolean(R.styleable.SimpleImageView_opos_roundAsCircle,false);
        mIsSmoothRadius = ta.getBoolean(R.styleable.SimpleImageView_opos_isSmoothRadius,false);
        resolveRoundRadiusAttributes(ta);
        // Must run before onInitial, which copies the outer border width and color into its paint;
        // in the reverse order the paint would keep the field defaults.
        resolveOuterBorderAttributes(ta);
        ta.recycle();
        onInitial(context);
    }

    /**
     * Reads a uniform radius and per-corner flags, and returns early without a positive radius,
     * leaving every corner square and no pending flags. A corner keeps the radius only when both
     * its physical flag and its matching start/end flag are true. For example, in left-to-right
     * with roundTopEnd false, topRight is false and entries 2 and 3 of mRadius become 0.
     */
    public final void resolveRoundRadiusAttributes(TypedArray ta) {
        mRadiusValue = ta.getDimension(R.styleable.SimpleImageView_opos_roundedCornerRadius, 0);
        if(mRadiusValue <= 0){
            return;
        }
        boolean roundTopStart = true, roundTopEnd = true, roundBottomStart = true, roundBottomEnd = true;
        boolean roundTopLeft = true, roundTopRight = true, roundBottomLeft = true, roundBottomRight =
            true;
        // Fills all eight entries first, so every corner is rounded unless a flag below turns it
        // off.
        setRoundRadius(mRadiusValue);

        final int indexCount = ta.getIndexCount();
        // Only attributes actually present are visited, so absent flags keep their default of
        // true.
        for (int i = 0; i != indexCount; ++i) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.SimpleImageView_opos_roundTopLeft) {
                roundTopLeft = ta.getBoolean(attr, roundTopLeft);
            } else if (attr == R.styleable.SimpleImageView_opos_roundTopRight) {
                roundTopRight = ta.getBoolean(attr, roundTopRight);
            } else if (attr == R.styleable.SimpleImageView_opos_roundBottomLeft) {
                roundBottomLeft = ta.getBoolean(attr, roundBottomLeft);
            } else if (attr == R.styleable.SimpleImageView_opos_roundBottomRight) {
                roundBottomRight = ta.getBoolean(attr, roundBottomRight);
            } else if (attr == R.styleable.SimpleImageView_opos_roundTopStart) {
                roundTopStart = ta.getBoolean(attr, roundTopStart);
            } else if (attr == R.styleable.SimpleImageView_opos_roundTopEnd) {
                roundTopEnd = ta.getBoolean(attr, roundTopEnd);
            } else if (attr == R.styleable.SimpleImageView_opos_roundBottomStart) {
                roundBottomStart = ta.getBoolean(attr, roundBottomStart);
            } else if (attr == R.styleable.SimpleImageView_opos_roundBottomEnd) {
                roundBottomEnd = ta.getBoolean(attr, roundBottomEnd);
            }
        }
        // Flags are kept only when a start or end flag is off, since physical flags alone give the
        // same corners in either direction.
        if (!(roundTopStart && roundTopEnd && roundBottomStart && roundBottomEnd)) {
            mPendingCornerFlags = new boolean[]{roundTopLeft, roundTopRight, roundBottomLeft,
                roundBottomRight, roundTopStart, roundTopEnd, roundBottomStart, roundBottomEnd};
        }
        boolean topLeft, topRight, bottomLeft, bottomRight;
        final boolean isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        if (isRtl) {
            topLeft = roundTopLeft && roundTopEnd;
            topRight = roundTopRight && roundTopStart;
            bottomLeft = roundBottomLeft && roundBottomEnd;
            bottomRight = roundBottomRight && roundBottomStart;
        } else {
            topLeft = roundTopLeft && roundTopStart;
            topRight = roundTopRight && roundTopEnd;
            bottomLeft = roundBottomLeft && roundBottomStart;
            bottomRight = roundBottomRight && roundBottomEnd;
        }
        float radiusValue = mRadiusValue;
        // corner indices: 0 top left, 1 top right, 2 bottom right, 3 bottom left
        setRoundRadius(0, topLeft ? radiusValue : 0);
        setRoundRadius(1, topRight ? radiusValue : 0);
        // Index 3 is bottom-left and index 2 bottom-right, following addRoundRect order rather
        // than the order of the flags.
        setRoundRadius(3, bottomLeft ? radiusValue : 0);
        setRoundRadius(2, bottomRight ? radiusValue : 0);
    }
    /**
     * Without the attributes the outer border is disabled, with width 1 and a transparent color.
     */
    public final void resolveOuterBorderAttributes(TypedArray ta){
        mIsOuterBorderEnabled = ta.getBoolean(R.styleable.SimpleImageView_opos_outerBorderEnabled,false);
        mOuterBorderWidth = ta.getDimension(R.styleable.SimpleImageView_opos_outerBorderWidth,1);
        mOuterBorderColor = ta.getColor(R.styleable.SimpleImageView_opos_outerBorderColor, Color.TRANSPARENT);
    }

    /**
     * Creates the paints and paths used for drawing and path building. The inner border paint
     * starts transparent, so that border stays invisible until setRoundBorderColor is called.
     */
    public final void onInitial(Context context) {
        mRoundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // This color is replaced in onDraw before each use.
        mRoundPaint.setColor(Color.RED);
        mDrawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDrawPaint.setColor(Color.GREEN);
        mPath = new Path();
        mBorderPath = new Path();
        mRoundBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRoundBorderPaint.setStrokeWidth(mRoundBorderWidth);
        mRoundBorderPaint.setAntiAlias(true);
        mRoundBorderPaint.setColor(Color.TRANSPARENT);
        mRoundBorderPaint.setStyle(Paint.Style.STROKE);

        mOuterBorderPath = new Path();
        mOuterBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOuterBorderPaint.setStrokeWidth(mOuterBorderWidth);
        mOuterBorderPaint.setAntiAlias(true);
        mOuterBorderPaint.setColor(mOuterBorderColor);
        mOuterBorderPaint.setStyle(Paint.Style.STROKE);

    }

    /**
     * A missing drawable counts as showing the placeholder, so a placeholder set later is
     * installed into an empty view.
     */
    public boolean isPlaceholder() {
        Drawable current = getDrawable();
        return current == null || current == this.mPlaceholder;
    }

    public void setPlaceholderImage(Drawable placeholder) {
        // Checked before mPlaceholder changes; after the assignment the comparison would test the
        // new placeholder and never match the old one on screen.
        final boolean isPlaceholder = isPlaceholder();
        mPlaceholder = placeholder;
        if (isPlaceholder) {
            setImageDrawable(placeholder);
        }
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        // Flags are cleared on every call, so the remap happens at most once; in left-to-right the
        // constructor's mapping already holds.
        final boolean[] f = mPendingCornerFlags;
        mPendingCornerFlags = null;
        // The constructor mapped start/end as left-to-right; remap once the direction is known.
        if (f != null && layoutDirection == LAYOUT_DIRECTION_RTL) {
            // Physical indices keep the result independent of the direction lookup. In
            // right-to-left the top end is the left corner, so top-left needs f[0] and f[5],
            // top-right f[1] and f[4], bottom-left f[2] and f[7], and bottom-right f[3] and f[6].
            setRoundRadius(0, f[0] && f[5] ? mRadiusValue : 0);
            setRoundRadius(1, f[1] && f[4] ? mRadiusValue : 0);
            setRoundRadius(3, f[2] && f[7] ? mRadiusValue : 0);
            setRoundRadius(2, f[3] && f[6] ? mRadiusValue : 0);
        }
    }

    @Override
    public boolean setFrame(int left, int top, int right, int bottom) {
        // super returns true only when the frame changed; the paths depend on width and height, so
        // they are rebuilt at once instead of on the next draw.
        boolean result = super.setFrame(left, top, right, bottom);
        if (result) {
            mIsPathDirty = true;
            checkPathDirty();
        }
        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            Drawable drawable = getDrawable();
            // A recycled bitmap cannot be drawn, so the whole draw is skipped and nothing is
            // painted for this frame.
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && bitmap.isRecycled()) {
                    return;
                }
            }
            // With neither a circle nor any positive radius, or with no drawable, the plain
            // ImageView drawing is used and neither border is drawn.
            if (isRoundCornerEnabled() && drawable != null) {
                checkPathDirty();
                final int w = getWidth();
                final int h = getHeight();
                // The outer layer receives the mask: the path is filled with an opaque color, and
                // only its alpha matters for where the image may appear.
                int sc = canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
                mRoundPaint.setXfermode(null);
                mRoundPaint.setColor(Color.GREEN);
                canvas.drawPath(mPath, mRoundPaint);
                // draw bitmap
                mRoundPaint.setXfermode(MODE);
                // The image is drawn into a second layer whose paint carries SRC_IN; restoring
                // that layer composites the image onto the mask and keeps only the pixels inside
                // mPath.
                int layer = canvas.saveLayer(0, 0, w, h, mRoundPaint, Canvas.ALL_SAVE_FLAG);
                super.onDraw(canvas);
                canvas.restoreToCount(layer);
                // Restoring the outer layer draws the clipped result onto the view's canvas; the
                // borders come afterwards, so they sit on top and are not clipped.
                canvas.restoreToCount(sc);
                if (mIsRoundBorderEnabled) {
                    canvas.drawPath(mBorderPath, mRoundBorderPaint);
                }
                if(mIsOuterBorderEnabled){
                    canvas.drawPath(mOuterBorderPath, mOuterBorderPaint);
                }
            }else{
                super.onDraw(canvas);
            }
        }catch(Throwable e){
            // Any Throwable from drawing is logged instead of propagating out of the draw pass.
            LogTool.e("SimpleRoundImageView","SimpleRoundImageView ondraw error",e);
        }
    }

    /**
     * Rebuilds only when a change marked the paths dirty, so repeated draws reuse the same paths.
     */
    public final void checkPathDirty() {
        if (mIsPathDirty) {
            mIsPathDirty = false;
            onUpdateRoundPath();
        }
    }
    public final void onUpdateRoundPath() {
        mPath.reset();
        mBorderPath.reset();
        mOuterBorderPath.reset();
        // When the inner border is on, the shapes are inset by half its stroke width so a stroke
        // centered on the path stays inside the view. Because of the floor of 1, a width of 0 or 1
        // still insets by 1, while a width of 6 insets by 3.
        final float halfBorderWidth = Math.max(mRoundBorderWidth / 2F, 1F);
        // Negative sizes are clamped to 0, which gives empty shapes before layout.
        int measuredWidth = Math.max(0, getWidth());
        int measuredHeight = Math.max(0, getHeight());
        float mRoundBorderHalfWidth = mIsRoundBorderEnabled ? halfBorderWidth : 0;
        if (mIsRoundAsCircle) {
            mBorderPath.addOval(
                    mRoundBorderHalfWidth,
                    mRoundBorderHalfWidth,
                    measuredWidth - mRoundBorderHalfWidth,
                    measuredHeight - mRoundBorderHalfWidth,
                    Path.Direction.CW);
            mPath.addOval(mRoundBorderHalfWidth, mRoundBorderHalfWidth, measuredWidth - mRoundBorderHalfWidth, measuredHeight - mRoundBorderHalfWidth, Path.Direction.CW);
        } else {
            // The inner border always follows mRadius, even when the clip uses the smooth path.
            mBorderPath.addRoundRect(
                    mRoundBorderHalfWidth,
                    mRoundBorderHalfWidth,
                    measuredWidth - mRoundBorderHalfWidth,
                    measuredHeight - mRoundBorderHalfWidth,
                    mRadius,
                    Path.Direction.CW);

            float right = measuredWidth - mRoundBorderHalfWidth;
            float bottom = measuredHeight - mRoundBorderHalfWidth;

            if(mIsSmoothRadius){
                // Entries 0, 2, 4 and 6 are the x radii of top-left, top-right, bottom-right and
                // bottom-left. A positive value marks that corner rounded, and every rounded
                // corner then uses mRadiusValue.
                boolean mIsRoundTopLeft = mRadius[0] > 0f;
                boolean mIsRoundTopRight = mRadius[2] > 0f;
                boolean mIsRoundBottomRight = mRadius[4] > 0f;
                boolean mIsRoundBottomLeft = mRadius[6] > 0f;
                // The returned path replaces mPath, so mPath afterwards refers to whatever object
                // the helper returns.
                mPath = ShapePathUtilities.getRoundRectPath(mPath,new RectF(mRoundBorderHalfWidth,mRoundBorderHalfWidth,right,bottom),mRadiusValue,mIsRoundTopLeft,mIsRoundTopRight,mIsRoundBottomRight,mIsRoundBottomLeft);
            }else{
                mPath.addRoundRect(
                        mRoundBorderHalfWidth,
                        mRoundBorderHalfWidth,
                        right,
                        bottom,
                        mRadius,
                        Path.Direction.CW);
            }
        }
        if(mIsOuterBorderEnabled){
            // Inset only by its own half width, with no 1-pixel floor and no regard to the inner
            // border, so this path runs along the view edges.
            float mOuterBorderHalfWidth = mOuterBorderWidth / 2;
            if (mIsRoundAsCircle) {
                mOuterBorderPath.addOval(
                    mOuterBorderHalfWidth,
                    mOuterBorderHalfWidth,
                    measuredWidth - mOuterBorderHalfWidth,
                    measuredHeight - mOuterBorderHalfWidth,
                    Path.Direction.CW);
            } else {
                mOuterBorderPath.addRoundRect(
                    mOuterBorderHalfWidth,
                    mOuterBorderHalfWidth,
                    measuredWidth - mOuterBorderHalfWidth,
                    measuredHeight - mOuterBorderHalfWidth,
                    mRadius,
                    Path.Direction.CW);
            }
        }

    }

    /**
     * Loads the drawable through the framework's non-compat resource call, then applies the same
     * placeholder rules.
     */
    public void setPlaceholderImage(@DrawableRes int resId) {
        @SuppressLint("UseCompatLoadingForDrawables")
        Drawable placeholder = getResources().getDrawable(resId);
        setPlaceholderImage(placeholder);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Anything other than the placeholder asks the image loader to cancel work for this view
        // and receives the mask filter. The placeholder skips both steps, so showing it while a
        // request starts leaves that request alone.
        if (drawable != mPlaceholder) {
            cancelLoad();
            updateDrawable(drawable);
        }
        // A null drawable is not passed on, so the current image stays; with no placeholder set,
        // the placeholder step in setImageURI therefore changes nothing.
        if (drawable != null) {
            super.setImageDrawable(drawable);
        }
    }

    public final void cancelLoad() {
        Providers.getInstance(getContext()).getImageLoader().cancelLoad(this);
    }

    /**
     * The uri must be non-null; the loader receives its string form with this view as target.
     */
    public final void startLoad(Uri uri) {
        Providers.getInstance(getContext()).getImageLoader().loadImage(this, uri.toString(), null);
    }

    public final void updateDrawable(Drawable drawable) {
        // The placeholder is never tinted, and a null filter removes any earlier mask.
        if (drawable != null && drawable != mPlaceholder) {
            // mIsMaskEnabled=true，颜色为默认的黑色半透明效果,mMaskColor定义了mask的颜色
            final ColorFilter colorFilter = mIsMaskEnabled ? new PorterDuffColorFilter(mMaskColor, PorterDuff.Mode.SRC_ATOP) : null;
            // mIsMaskEnabled=false，颜色为null,没有mask效果
            drawable.setColorFilter(colorFilter);
        }
    }

    public void setImageURI(String path) {
        // Null or empty paths are ignored, which leaves the current image and any running load in
        // place.
        if (!TextUtils.isEmpty(path)) {
            setImageURI(Uri.parse(path));
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        // Any earlier request for this view is cancelled before a new one starts or a local URI is
        // shown.
        cancelLoad();
        // Only http and https go through the image loader, with the placeholder shown meanwhile;
        // other schemes such as file or content are handled by ImageView itself.
        if (isRequestUri(uri)) {
            setImageDrawable(mPlaceholder);
            startLoad(uri);
        } else {
            super.setImageURI(uri);
        }
    }

    public final boolean isRequestUri(Uri uri){
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        if (scheme == null) {
            return false;
        }
        // Matching is exact and case-sensitive, so a scheme written in capitals is handed to
        // ImageView.
        return scheme.equals("http") || scheme.equals("https");
    }

    public void setMaskEnabled(boolean enabled) {
        // The filter is reapplied to the drawable already shown, so toggling takes effect without
        // reloading.
        if (mIsMaskEnabled != enabled) {
            mIsMaskEnabled = enabled;
            updateDrawable(getDrawable());
            invalidate();
        }
    }

    public void setMaskColor(int color) {
        if (mMaskColor != color) {
            mMaskColor = color;
            // With the mask off only the color is stored; it is applied when the mask is next
            // enabled.
            if (mIsMaskEnabled) {
                updateDrawable(getDrawable());
                invalidate();
            }
        }
    }

    public void setRoundRadius(float radius) {
        // Negative radii become 0, and every corner gets the same value; for example, 12 fills all
        // eight entries with 12 and enables clipping.
        mRadiusValue = Math.max(0f, radius);
        Arrays.fill(mRadius, mRadiusValue);
        onRoundRadiusChanged();
        invalidateRoundRadius();
    }

    public void setSmoothRadius(boolean mIsSmoothRadius) {
        // Only marks the path dirty; the smooth path applies to rounded rectangles, not circles.
        this.mIsSmoothRadius = mIsSmoothRadius;
        invalidateRoundRadius();
    }

    public final void onRoundRadiusChanged() {
        boolean isRadiusEnabled = false;
        // A single positive entry is enough to enable clipping, and all zeros turn it off.
        for (int i = 0; i < mRadius.length; i++) {
            if (mRadius[i] > 0f) {
                isRadiusEnabled = true;
                break;
            }
        }
        mIsRadiusEnabled = isRadiusEnabled;
    }

    public void setRoundRadius(@RoundIndices int roundIndex, float horizontalRadius, float verticalRadius) {
        // Example: index 5 (top end) in right-to-left maps to corner 0, so entries 0 and 1 receive
        // the two radii.
        int index = getRectCornerIndexFromRoundIndices(roundIndex);
        mRadius[index * 2] = Math.max(0f, horizontalRadius);
        mRadius[index * 2 + 1] = Math.max(0f, verticalRadius);
        onRoundRadiusChanged();
        invalidateRoundRadius();
    }

    public void setRoundRadius(@RoundIndices int roundIndex, float roundRadius) {
        setRoundRadius(roundIndex, roundRadius, roundRadius);
    }

    public final int getRectCornerIndexFromRoundIndices(@RoundIndices int roundIdnex) {
        // The direction is read at call time, so a start or end corner set before the direction is
        // resolved uses the direction reported then.
        boolean isLayoutRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        switch (roundIdnex) {
            // top left, top right, bottom right, bottom left
            case 0:
            case 1:
            case 2:
            case 3:
                return roundIdnex;

            // top start
            case 4:
                return isLayoutRtl ? 1 : 0;

            // top end
            case 5:
                return isLayoutRtl ? 0 : 1;

            // bottom start
            case 6:
                return isLayoutRtl ? 2 : 3;

            // bottom end
            case 7:
                return isLayoutRtl ? 3 : 2;

            // Values outside 0 to 7 fall back to the top-left corner.
            default:
                return 0;
        }
    }

    public final void invalidateRoundRadius() {
        // postInvalidate may be called from any thread; the paths are rebuilt on the next draw or
        // frame change.
        mIsPathDirty = true;
        postInvalidate();
    }

    public void setRoundAsCircle(boolean roundAsCircle) {
        if (mIsRoundAsCircle != roundAsCircle) {
            mIsRoundAsCircle = roundAsCircle;
            invalidateRoundRadius();
        }
    }

    public void setRoundBorderEnabled(boolean mIsRoundBorderEnabled) {
        if (this.mIsRoundBorderEnabled != mIsRoundBorderEnabled) {
            this.mIsRoundBorderEnabled = mIsRoundBorderEnabled;
            invalidateRoundRadius();
        }
    }

    public void setRoundBorderWidth(float width) {
        // The clip inset depends on this width, so the paths are rebuilt and not just redrawn.
        mRoundBorderWidth = Math.max(0, width);
        mRoundBorderPaint.setStrokeWidth(mRoundBorderWidth);
        invalidateRoundRadius();
    }

    public void setRoundBorderColor(int roundBorderColor) {
        mRoundBorderPaint.setColor(roundBorderColor);
        // Only the paint changes, so a redraw is enough.
        invalidate();
    }

    public void setOuterBorderEnabled(boolean isOuterBorderEnabled){
        if(this.mIsOuterBorderEnabled != isOuterBorderEnabled){
            this.mIsOuterBorderEnabled = isOuterBorderEnabled;
            invalidateRoundRadius();
        }
    }

    public void setOuterBorderWidth(float width){
        // Negative widths become 0, and because the outer path inset changes too, the paths are
        // rebuilt.
        mOuterBorderWidth = Math.max(0, width);
        mOuterBorderPaint.setStrokeWidth(mOuterBorderWidth);
        invalidateRoundRadius();
    }

    public void setOuterBorderColor(int outerBorderColor){
        mOuterBorderColor = outerBorderColor;
        mOuterBorderPaint.setColor(mOuterBorderColor);
        invalidate();
    }
    public final boolean isRoundCornerEnabled(){
        // Both borders are drawn only while this is true.
        return mIsRoundAsCircle||mIsRadiusEnabled;
    }
    /**
     * 0 to 3 name physical corners; 4 to 7 name top-start, top-end, bottom-start and bottom-end.
     */
    @IntDef({0, 1, 2, 3, 4, 5, 6, 7})
    public @interface RoundIndices {
    }

}

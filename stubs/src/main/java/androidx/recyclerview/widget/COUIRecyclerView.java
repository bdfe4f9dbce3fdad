// Stand-in for the UI toolkit's COUIRecyclerView: RecyclerView with its layout/scroll steps open to subclasses and a divider decoration.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

public class COUIRecyclerView extends RecyclerView {
    private int scrollType = ViewCompat.TYPE_TOUCH;

    public COUIRecyclerView(Context context) {
        super(context);
    }

    public COUIRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchLayout() {
        super.dispatchLayout();
    }

    @Override
    protected void scrollStep(int dx, int dy, int[] consumed) {
        super.scrollStep(dx, dy, consumed);
    }

    @Override
    protected void onEnterLayoutOrScroll() {
        super.onEnterLayoutOrScroll();
    }

    @Override
    protected void onExitLayoutOrScroll() {
        super.onExitLayoutOrScroll();
    }

    @Override
    boolean scrollByInternal(int x, int y, MotionEvent ev, int type) {
        scrollType = type;
        return scrollByInternal(x, y, ev);
    }

    /** Scrolls by x, y for the event ev; subclasses override this to change what a drag does. */
    protected boolean scrollByInternal(int x, int y, MotionEvent ev) {
        return super.scrollByInternal(x, y, ev, scrollType);
    }

    /** The view that wraps the blurred strip at the top of the list; the stand-in draws no blur, so there is none. */
    public View getTopBlurWrapView() {
        return null;
    }

    /** Implemented by view holders to say whether and where a divider is drawn under them. */
    public interface ICOUIDividerDecorationInterface {
        default boolean drawDivider() {
            return true;
        }

        default int getDividerStartInset() {
            return 0;
        }

        default int getDividerEndInset() {
            return 0;
        }

        /** When not null, the divider starts at this view's left edge. */
        default View getDividerStartAlignView() {
            return null;
        }
    }

    /** Draws a thin divider under each child whose view holder asks for one. */
    public static class COUIRecyclerViewItemDecoration extends ItemDecoration {
        private static final int DIVIDER_COLOR = Color.argb(0x1F, 0, 0, 0);
        private final Paint paint = new Paint();
        private final int dividerHeight;

        public COUIRecyclerViewItemDecoration(Context context) {
            paint.setColor(DIVIDER_COLOR);
            dividerHeight = Math.max(1, Math.round(0.33f * context.getResources().getDisplayMetrics().density));
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                ViewHolder holder = parent.getChildViewHolder(child);
                if (!(holder instanceof ICOUIDividerDecorationInterface)) {
                    continue;
                }
                ICOUIDividerDecorationInterface divider = (ICOUIDividerDecorationInterface) holder;
                if (!divider.drawDivider()) {
                    continue;
                }
                View alignView = divider.getDividerStartAlignView();
                int left = child.getLeft() + divider.getDividerStartInset();
                if (alignView != null) {
                    int[] alignPos = new int[2];
                    int[] childPos = new int[2];
                    alignView.getLocationInWindow(alignPos);
                    child.getLocationInWindow(childPos);
                    left = child.getLeft() + alignPos[0] - childPos[0];
                }
                int right = child.getRight() - divider.getDividerEndInset();
                int bottom = child.getBottom() + Math.round(child.getTranslationY());
                c.drawRect(left, bottom - dividerHeight, right, bottom, paint);
            }
        }
    }
}

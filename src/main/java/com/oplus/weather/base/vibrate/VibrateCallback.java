/*
 * Drives drag-to-reorder for the city manager list. Long-press drag and swipe are off, so a drag
 * begins only when the caller starts one through the ItemTouchHelper. During a drag it records the
 * first source and latest target positions, forwards each step to the CityManagerAdapter and gives
 * a haptic tap when the system haptic-feedback setting is on. On release it calls moveFinished
 * only if the position changed. Drop targets come from a custom chooseDropTarget, and horizontal
 * movement depends on setIsFold.
 */
package com.oplus.weather.base.vibrate;

import android.content.Context;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.weather.R;
import com.oplus.weather.WeatherApplication;
import com.oplus.weather.activity.adapter.CityManagerAdapter;
import com.oplus.weather.activity.adapter.ItemTouchViewHolder;
import com.oplus.weather.utils.AppFeatureUtils;
import com.oplus.weather.utils.DebugLog;
import com.oplus.weather.utils.StatisticsUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class VibrateCallback extends ItemTouchHelper.Callback  {
    private static final String TAG = "VibrateCallback";

    /**
     * A value of -1 means no drag is in progress; clearView resets both positions to it.
     */
    private int mFromPosition = -1;
    private int mToPosition = -1;
    private CityManagerAdapter mListAdapter = null;
    /**
     * Defaults to vertical-only movement; setIsFold stores the negation of its argument.
     */
    private boolean mIsFold = true;
    private LinearmotorHelper mLinearmotorHelper;

    /**
     * Kept after selection so onItemDrop can be called on the same holder when the state returns
     * to idle.
     */
    private ItemTouchViewHolder mSelectedViewHolder;

    private Context mAppContext;

    public VibrateCallback(Context context) {
        // With a null context, both the app context and the helper stay null, so vibrate later
        // does nothing.
        if (context == null) {
            DebugLog.d(TAG, "VibrateCallback context is null!");
            return;
        }
        mAppContext = context.getApplicationContext();
        // On light OS no helper is built here; vibrate creates one lazily the first time it is
        // needed.
        if (!AppFeatureUtils.isLightOs()) {
            mLinearmotorHelper = new LinearmotorHelper(context);
        }
    }

    public void lazyInitLinearMotorHelper(Context context) {
        if (context == null) {
            DebugLog.d(TAG, "lazyInitLinearMotorHelper context is null!");
            return;
        }
        if (mLinearmotorHelper == null) {
            mLinearmotorHelper = new LinearmotorHelper(context);
        }
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder viewHolder) {
        // The swipe flags are 0 in both branches, so no swipe direction is ever allowed.
        if (mIsFold) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(@NotNull RecyclerView recyclerView,
            @NotNull RecyclerView.ViewHolder viewHolder, @NotNull RecyclerView.ViewHolder target) {
        // Only the first step of a drag sets the source, so dragging from 2 past 3 to 4 ends with
        // from = 2 and to = 4.
        if (mFromPosition == -1) {
            mFromPosition = viewHolder.getAdapterPosition();
        }
        mToPosition = target.getAdapterPosition();

        // No vibration when the drag target is position 0
        if (0 != mToPosition
                && getVibratorSettings(WeatherApplication.getAppContext())) {
            vibrate();
            // The statistics event is recorded only inside this branch, so it is skipped when
            // haptics are off or the target is 0.
            StatisticsUtils.onCommon(WeatherApplication.getAppContext(),
                    "event_city_list_change");
        }

        if (mListAdapter != null) {
            // The adapter receives this step's current positions, not mFromPosition, so each step
            // is applied one at a time; returning true tells ItemTouchHelper the move happened.
            mListAdapter.move(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (mListAdapter != null) {
            // Deletes the adapter item at the swiped holder's current position.
            mListAdapter.delete(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
            int fromPos, @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        // Announces the new position 1-based: toPos 0 fills "1" into the city_manager_position
        // text.
        String text = String.format(WeatherApplication.getAppContext().getResources().getString(R.string.city_manager_position), String.valueOf(toPos + 1));
        recyclerView.announceForAccessibility(text);
    }

    @Override
    public void clearView(@NotNull RecyclerView recyclerView, @NotNull RecyclerView.ViewHolder viewHolder) {
        // Vibrates on every release while haptics are on, even when the item ends where it
        // started.
        if (getVibratorSettings(WeatherApplication.getAppContext())) {
            vibrate();
        }
        // A drag that goes away and comes back (from 2, to 2) does not call moveFinished.
        if (mFromPosition != -1 && mToPosition != -1 && mFromPosition != mToPosition) {
            if (mListAdapter != null) {
                mListAdapter.moveFinished();
            }
        }
        // Resetting here lets the next drag's first onMove capture a fresh source.
        mFromPosition = -1;
        mToPosition = -1;
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder recyclerViewHolder, int actionState) {
        // Any non-idle state, drag or swipe, marks the holder selected; on idle the last selected
        // holder is told it was dropped and stays referenced.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (recyclerViewHolder instanceof ItemTouchViewHolder) {
                mSelectedViewHolder = (ItemTouchViewHolder) recyclerViewHolder;
                mSelectedViewHolder.onItemSelected();
            }
        } else {
            if (mSelectedViewHolder != null) {
                mSelectedViewHolder.onItemDrop();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder chooseDropTarget(RecyclerView.ViewHolder selected,
                                                    List<RecyclerView.ViewHolder> dropTargets, int curX, int curY) {
        // Candidates depend on which way the item has moved from its laid-out position (dx, dy). A
        // target qualifies once the dragged edge has passed its edge (horizontally) or its
        // midpoint (vertically) and it lies beyond the selected item. The largest distance wins,
        // which picks the crossed target nearest the original slot. Example: selected top 300,
        // targets with midpoints 250 and 150, curY 140 gives scores 110 and 10, so the
        // midpoint-250 target wins.
        int right = curX + selected.itemView.getWidth();
        int bottom = curY + selected.itemView.getHeight();
        RecyclerView.ViewHolder winner = null;
        // Qualifying scores are always positive, so the first candidate beats -1; if none
        // qualifies, null is returned and nothing moves.
        int winnerScore = -1;
        final int dx = curX - selected.itemView.getLeft();
        final int dy = curY - selected.itemView.getTop();
        final int targetsSize = dropTargets.size();
        for (int i = 0; i < targetsSize; i++) {
            final RecyclerView.ViewHolder target = dropTargets.get(i);

            if (dx > 0) {
                int diff = target.itemView.getRight() - right;
                if ((diff < 0) && (target.itemView.getRight() > selected.itemView.getRight())) {
                    final int score = Math.abs(diff);
                    if (score > winnerScore) {
                        winnerScore = score;
                        winner = target;
                    }
                }
            }
            if (dx < 0) {
                int diff = target.itemView.getLeft() - curX;
                if ((diff > 0) && (target.itemView.getLeft() < selected.itemView.getLeft())) {
                    final int score = Math.abs(diff);
                    if (score > winnerScore) {
                        winnerScore = score;
                        winner = target;
                    }
                }
            }
            // Horizontal and vertical candidates compete on the same score when the item has moved
            // diagonally.
            if (dy < 0) {
                int diff = (target.itemView.getTop() + target.itemView.getHeight() / 2) - curY;
                if ((diff > 0) && (target.itemView.getTop() + target.itemView.getHeight() / 2 < selected.itemView.getTop())) {
                    final int score = Math.abs(diff);
                    if (score > winnerScore) {
                        winnerScore = score;
                        winner = target;
                    }
                }
            }
            if (dy > 0) {
                int diff = (target.itemView.getBottom() - target.itemView.getHeight() / 2) - bottom;
                if ((diff < 0) && (target.itemView.getBottom() - target.itemView.getHeight() / 2 > selected.itemView.getBottom())) {
                    final int score = Math.abs(diff);
                    if (score > winnerScore) {
                        winnerScore = score;
                        winner = target;
                    }
                }
            }
        }
        return winner;
    }

    /**
     * vibrate
     */
    private void vibrate() {
        // Lazy creation uses the application context; when that is null, the call returns without
        // a helper and no vibration happens.
        if (mLinearmotorHelper == null) {
            lazyInitLinearMotorHelper(mAppContext);
        }
        if (mLinearmotorHelper != null) {
            mLinearmotorHelper.vibrateWeakShortOnce();
        }
    }

    private boolean getVibratorSettings(Context context) {
        boolean mVibrateEnabled = false;
        try {
            // An unset setting reads as 0 and so counts as off; any exception also yields false.
            mVibrateEnabled = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) != 0;
            DebugLog.d(TAG, "mVibrateEnabled " + mVibrateEnabled);
        } catch (Exception e) {
            return false;
        }
        return mVibrateEnabled;
    }

    public void setAdapter(CityManagerAdapter cityManagerAdapter) {
        // Without an adapter, onMove still returns true but the list data is never changed and
        // moveFinished is never called.
        mListAdapter = cityManagerAdapter;
    }

    public void setIsFold(boolean isFold) {
        // Negated on purpose by the stored logic: setIsFold(true) allows left and right movement,
        // while setIsFold(false) keeps vertical only.
        mIsFold = !isFold;
    }
}

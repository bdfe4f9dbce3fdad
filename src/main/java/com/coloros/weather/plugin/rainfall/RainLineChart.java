/*
 * Draws a filled precipitation curve above a time axis, with a vertical indicator line that sweeps
 * across it in a repeating animation. setData turns percent samples into screen points and thins
 * them. It then builds Bezier control points and the 30-minute axis labels, and onDraw rebuilds
 * the closed curve path on every frame, scaled by the grow-in progress. An infinitely repeating
 * ObjectAnimator drives xProgress. A touch pauses playback and scrubs the indicator, and the
 * scrubbed time is kept as a pending play time that the next resume starts from. When the context
 * is a LifecycleOwner, host pause and resume events pause and resume the sweep, and detaching
 * cancels the animator and drops the listeners.
 */
package com.coloros.weather.plugin.rainfall;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.coloros.weather.plugin.rainfall.model.Percent;
import com.coloros.weather.plugin.rainfall.model.Rainfall;
import com.coloros.weather.utils.AppLog;
import com.coloros.weather.utils.DateFormatUtils;
import com.coloros.weather.utils.DisplayUtils;
import com.coloros.weather.utils.TimeZoneUtils;
import com.coloros.weather2.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.Unit;
import kotlin.reflect.KProperty;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

@Metadata
public final class RainLineChart
  extends View
{
  /**
   * Property reference for animateProgressCallback; getAnimateProgressCallback reads it, but the
   * value itself always comes from callbackHolder.
   */
  static final KProperty[] delegatedProperties = { (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RainLineChart.class), "animateProgressCallback", "getAnimateProgressCallback()Lcom/coloros/weather/plugin/rainfall/RainAnimatorUpdateListener;")) };
  public static final RainLineChart.Companion companion = new RainLineChart.Companion(null);
  /**
   * One listener instance serves every animator started by startAnimation and both listener
   * setters, so a progress listener or max progress set before playback carries over to later
   * restarts.
   */
  private final Lazy callbackHolder = LazyKt.lazy(CallbackFactory.instance);
  /**
   * Holds two entries per curve segment: entry 2k is the forward control of pathPoints[k] and 2k+1
   * the backward control of pathPoints[k+1].
   */
  private final ArrayList<PointF> controlPoints = new ArrayList<>();
  private final Path curvePath = new Path();
  private final Paint curvePaint = new Paint(1);
  private ObjectAnimator animator;
  private final ArrayList<PointF> pathPoints = new ArrayList<>();
  /**
   * A value of -1 means no pending scrub; updatePlayTime sets it and togglePlayState consumes it
   * on the next resume.
   */
  private long pendingPlayTime = -1L;
  private final GestureDetector gestureDetector;
  private final LifecycleObserver animationObserver;
  private final float leftInset;
  /**
   * Bottom-left corner of the plot area (x after the left inset and start padding, y at the view
   * height); since screen y grows downward, curve points lie above it.
   */
  private final PointF origin = new PointF();
  /**
   * Grow-in factor from 0 to 1 that vertically scales every curve point toward the baseline;
   * startProgressAnimation animates it by the name "progress".
   */
  private float progress = 1.0F;
  private final ArrayList<XAxisLabel> xAxisData = new ArrayList<>();
  private final Paint linePaint = new Paint(1);
  private float maxLineWidth;
  private float viewHeight;
  private Function1<? super Boolean, Unit> playStateListener;
  private boolean playing = true;
  /**
   * Cleared when the user pauses, so the lifecycle observer neither pauses nor resumes a sweep the
   * user stopped.
   */
  private boolean resumeAllowed = true;
  private final Paint textPaint = new Paint(1);
  /**
   * Minutes spanned by the full plot width; setData sets it to the sample count, falling back to
   * 120.
   */
  private int timeSpanMinutes = 120;
  private long startTime = System.currentTimeMillis();
  /**
   * Indicator position as a fraction of maxLineWidth, animated from 0 to 1 under the name
   * "xProgress".
   */
  private float xProgress;

  public static final void setPendingPlayTime(RainLineChart chart, long playTime)
  {
    chart.pendingPlayTime = playTime;
  }

  public static final boolean isPlaying(RainLineChart chart)
  {
    return chart.playing;
  }

  public static final PointF getOrigin(RainLineChart chart)
  {
    return chart.origin;
  }

  public static final float getMaxLineWidth(RainLineChart chart)
  {
    return chart.maxLineWidth;
  }

  public static final ObjectAnimator getAnimator(RainLineChart chart)
  {
    return chart.animator;
  }

  public static final boolean isResumeAllowed(RainLineChart chart)
  {
    return chart.resumeAllowed;
  }

  public RainLineChart(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    Intrinsics.checkParameterIsNotNull(context, "context");
    Paint text = this.textPaint;
    text.setColor(Color.argb(0.3F, 0.0F, 0.0F, 0.0F));
    text.setTextSize(getResources().getDimension(R.dimen.rain_line_text_size));
    Paint line = this.linePaint;
    line.setColor(Color.argb(0.1F, 0.0F, 0.0F, 0.0F));
    line.setStyle(Paint.Style.STROKE);
    line.setStrokeWidth(2.0F);
    Paint curve = this.curvePaint;
    if (DisplayUtils.isNightMode())
    {
      curve.setColor(getResources().getColor(R.color.line_chart_color_dark));
      curve.setAlpha(153);
    }
    else
    {
      curve.setColor(getResources().getColor(R.color.line_chart_color));
    }
    // Reserves the width of a "00:00" label plus a margin, so a label centred on the origin still
    // fits to its left.
    this.leftInset = this.textPaint.measureText("00:00") + getResources().getDimension(R.dimen.dimen_4);
    buildXAxisData(this.startTime);
    GestureDetector detector = new GestureDetector(context,
        (GestureDetector.OnGestureListener)new GestureDetector.SimpleOnGestureListener()
    {
      @Override
      public boolean onDown(MotionEvent event)
      {
        Intrinsics.checkParameterIsNotNull(event, "e");
        // Touching while playing pauses first, so the scrub is not overwritten by the running
        // sweep; touching while paused keeps it paused.
        if (RainLineChart.isPlaying(RainLineChart.this))
        {
          RainLineChart.this.togglePlayState();
        }
        updatePlayTime(event.getX());
        return true;
      }

      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
      {
        Intrinsics.checkParameterIsNotNull(e1, "e1");
        Intrinsics.checkParameterIsNotNull(e2, "e2");
        updatePlayTime(e2.getX());
        return true;
      }

      // Maps the touched x position to a play time of the indicator animation
      private final void updatePlayTime(float touchX)
      {
        // Clamps the finger to the plot. The fraction is scaled by 0.8 to undo the interpolator's
        // 80% run: at half width, fraction 0.4 gives 1200 ms, which the interpolator maps to
        // 0.4/0.8 = 0.5, so the indicator lands under the finger.
        float offset = touchX - RainLineChart.getOrigin(RainLineChart.this).x;
        if (offset < 0)
        {
          offset = 0.0F;
        }
        else if (offset > RainLineChart.getMaxLineWidth(RainLineChart.this))
        {
          offset = RainLineChart.getMaxLineWidth(RainLineChart.this);
        }
        float fraction = offset / RainLineChart.getMaxLineWidth(RainLineChart.this) * 0.8F;
        long playTime = 3000L;
        long computedTime = (long)(3000L * fraction);
        if (computedTime <= 3000L)
        {
          playTime = computedTime;
        }
        AppLog.d("RainLineChart", "currentPlayTime -> " + playTime);
        ObjectAnimator current = RainLineChart.getAnimator(RainLineChart.this);
        if (current != null)
        {
          current.setCurrentPlayTime(playTime);
        }
        // Stored so that resuming restarts from the scrubbed point even if no animator existed
        // yet.
        RainLineChart.setPendingPlayTime(RainLineChart.this, playTime);
      }
    });
    detector.setIsLongpressEnabled(false);
    this.gestureDetector = detector;
    this.animationObserver = (LifecycleObserver)new LifecycleObserver()
    {
      @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
      public final void resumeAnimation()
      {
        AppLog.d("RainLineChart",
            "If it is automatically paused, resume the animation: " + RainLineChart.isResumeAllowed(RainLineChart.this));
        ObjectAnimator current = RainLineChart.getAnimator(RainLineChart.this);
        // Only an animator that is paused and was not paused by the user is resumed.
        if (current != null && RainLineChart.isResumeAllowed(RainLineChart.this) && current.isPaused())
        {
          current.resume();
        }
      }

      @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
      public final void pauseAnimation()
      {
        AppLog.d("RainLineChart", "pause the animation: " + RainLineChart.isResumeAllowed(RainLineChart.this));
        ObjectAnimator current = RainLineChart.getAnimator(RainLineChart.this);
        // Uses the same resumeAllowed guard, so only a running sweep that the user has not stopped
        // is paused here.
        if (current != null && RainLineChart.isResumeAllowed(RainLineChart.this) && current.isRunning())
        {
          current.pause();
        }
      }
    };
  }

  public RainLineChart(Context context, AttributeSet attrs, int defaultsMask, DefaultConstructorMarker marker)
  {
    // Bit 2 of the mask marks attrs as omitted, in which case null is passed on.
    this(context, (defaultsMask & 2) != 0 ? (AttributeSet)null : attrs);
  }

  private final void setProgress(float value)
  {
    this.progress = value;
    invalidate();
  }

  private final void setXProgress(float value)
  {
    this.xProgress = value;
    invalidate();
  }

  public final void setOnPlayStateChangeListener(Function1<? super Boolean, Unit> listener)
  {
    Intrinsics.checkParameterIsNotNull(listener, "l");
    this.playStateListener = listener;
  }

  private boolean showLine = true;

  public final void setShowLine(boolean show)
  {
    this.showLine = show;
    postInvalidateOnAnimation();
  }

  public final void setData(Rainfall data)
  {
    Intrinsics.checkParameterIsNotNull(data, "data");
    this.showLine = true;
    ArrayList<PointF> points = new ArrayList<>();
    float startX = this.origin.x;
    if (data.percent != null)
    {
      // One sample per minute across the width, so 60 samples span 60 minutes; an empty list keeps
      // the 120-minute default.
      this.timeSpanMinutes = (data.percent.size() == 0 ? 120 : data.percent.size());
      int index = 0;
      int count = data.percent.size();
      while (index < count)
      {
        Percent current = data.percent.get(index);
        // Samples are spread evenly over maxLineWidth, and y = origin.y*(1-percent), so 0 sits on
        // the baseline and 1 at the top; with a height of 200, a percent of 0.25 gives y = 150.
        PointF point = new PointF(this.maxLineWidth * index / (data.percent.size() - 1) + startX, this.origin.y * (1 - current.percent));
        if (index != 0 && index != data.percent.size() - 1)
        {
          Percent previous = data.percent.get(index - 1);
          PointF previousPoint = new PointF(this.maxLineWidth * (index - 1) / (data.percent.size() - 1) + startX, this.origin.y * (1 - previous.percent));
          Percent next = data.percent.get(index + 1);
          PointF nextPoint = new PointF(this.maxLineWidth * (index + 1) / (data.percent.size() - 1) + startX, this.origin.y * (1 - next.percent));
          float slopeBefore = this.slope(previousPoint, point);
          float slopeAfter = this.slope(point, nextPoint);
          AppLog.d("RainLineChart", "k1 = " + slopeBefore + " k2 = " + slopeAfter);
          // Only keep points where the curve noticeably changes direction
          if (Math.abs(slopeBefore - slopeAfter) > 0.15F)
          {
            points.add(point);
          }
        }
        else
        {
          points.add(point);
        }
        ++index;
      }
    }
    else
    {
      this.timeSpanMinutes = 120;
    }
    Long timestamp = data.timestamp;
    Intrinsics.checkExpressionValueIsNotNull(timestamp, "data.timestamp");
    // Used as the axis start for the label texts and for the tick positions in onDraw.
    this.startTime = timestamp;
    this.setData(points);
  }
  private final float slope(PointF from, PointF to)
  {
    return (to.y - from.y) / (to.x - from.x);
  }

  /**
   * Only stores the points and rebuilds the control points and labels; the path itself is rebuilt
   * in onDraw, so an invalidate is needed to show the change.
   */
  private final void setData(ArrayList<PointF> points)
  {
    this.pathPoints.clear();
    this.pathPoints.addAll(points);

    AppLog.d("RainLineChart", "size = " + ((List)points).size());
    buildControlPoints((List)this.pathPoints);
    buildXAxisData(this.startTime);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    Intrinsics.checkParameterIsNotNull(event, "event");
    return this.gestureDetector.onTouchEvent(event);
  }
  private final void buildCurvePath()
  {
    // Rebuilt on each draw because progress changes every frame of the grow-in animation.
    this.curvePath.reset();
    if (!this.pathPoints.isEmpty())
    {
      PointF first = this.pathPoints.get(0);
      // Starts on the baseline under the first point, rises, follows the cubic segments, then
      // drops back to the baseline and closes, giving a filled area.
      this.curvePath.moveTo(first.x, this.origin.y);
      // Each y is pulled toward the baseline by progress: with origin.y 200 and progress 0.5, a
      // point at y = 100 is drawn at 150.
      this.curvePath.lineTo(first.x, this.origin.y - (this.origin.y - first.y) * this.progress);
      // Yields 0, 2, …, 2n-4, one index per segment, with i/2 as the segment's start point; for n
      // = 4 that is 0, 2, 4, ending at pathPoints 1, 2 and 3.
      IntProgression indices = RangesKt.step(RangesKt.until(0, this.pathPoints.size() * 2 - 2), 2);
      int firstIndex = indices.getFirst();
      int lastIndex = indices.getLast();
      int step = indices.getStep();
      // With a single point the progression is empty and no cubic is added, which matches the
      // empty control list for n ≤ 1.
      if (step > 0 ? firstIndex <= lastIndex : firstIndex >= lastIndex)
      {
        int i = firstIndex;
        for (;;)
        {
          PointF control1 = this.controlPoints.get(i);
          Intrinsics.checkExpressionValueIsNotNull(control1, "controlPointList[i]");
          PointF control2 = this.controlPoints.get(i + 1);
          Intrinsics.checkExpressionValueIsNotNull(control2, "controlPointList[i + 1]");
          PointF end = this.pathPoints.get(i / 2 + 1);
          Intrinsics.checkExpressionValueIsNotNull(end, "pathData[i / 2 + 1]");
          this.curvePath.cubicTo(control1.x, this.origin.y - (this.origin.y - control1.y) * this.progress, control2.x, this.origin.y - (this.origin.y - control2.y) * this.progress, end.x, this.origin.y - (this.origin.y - end.y) * this.progress);
          if (i == lastIndex)
          {
            break;
          }
          i += step;
        }
      }
      this.curvePath.lineTo(((PointF)this.pathPoints.get(this.pathPoints.size() - 1)).x, this.origin.y);
      this.curvePath.close();
    }
  }

  @Override
  protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
  {
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    this.updateOrigin();
    this.viewHeight = (float)this.getHeight();
    // The inset is taken off the right edge as well, so the last centred label has room; a width
    // of 1000 with no padding and an inset of 60 gives an origin x of 60 and a width of 880.
    this.maxLineWidth = (float)this.getWidth() - this.origin.x - (float)this.getPaddingEnd() - this.leftInset;
    AppLog.d("RainLineChart", "maxLineWidth =" + this.maxLineWidth + " maxLineHeight = " + this.viewHeight);
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    Intrinsics.checkParameterIsNotNull(canvas, "canvas");
    if (this.showLine)
    {
      this.buildCurvePath();
      canvas.saveLayer(this.origin.x, this.origin.y, this.origin.x + this.maxLineWidth, this.origin.y - this.viewHeight, this.curvePaint);
      canvas.drawPath(this.curvePath, this.curvePaint);
      canvas.restore();
    }
    // Restored on every draw because the indicator below leaves linePaint set to black.
    this.linePaint.setColor(Color.argb(0.1F, 0.0F, 0.0F, 0.0F));
    canvas.drawLine(this.origin.x, 0.0F, this.origin.x + this.maxLineWidth, 0.0F, this.linePaint);
    float tickHeight = this.getResources().getDimension(R.dimen.line_x_point_height);
    // FontMetrics.top is negative, so subtracting it places the text's top just below the tick
    // marks.
    float textBaseline = 5 + tickHeight - this.textPaint.getFontMetrics().top;
    // The first label is drawn separately at the origin because its stored timestamp is 0 rather
    // than a real time.
    XAxisLabel firstLabel = this.xAxisData.get(0);
    canvas.drawLine(this.origin.x, 0.0F, this.origin.x, tickHeight, this.linePaint);
    canvas.drawText(firstLabel.getLabel(), this.origin.x - this.textPaint.measureText(firstLabel.getLabel()) / 2.0F, textBaseline, this.textPaint);

    int index;
    for (index = 1; index < xAxisData.size();++index) {
      XAxisLabel label = this.xAxisData.get(index);
      // Whole minutes since the start over the span: a label 30 minutes after the start with a
      // span of 120 gives 0.25 of the width.
      float position = (float)((label.getTimestamp() - this.startTime) / 60000) / this.timeSpanMinutes;
      float textWidth = this.textPaint.measureText(label.getLabel());
      float tickX = this.maxLineWidth * position;
      // The same variable is reused as the label's left edge, centring the text on the tick.
      position = tickX - textWidth / 2;
      tickX += this.origin.x;
      // Ticks past the plot's end are skipped; labels are not checked against it.
      if (tickX <= this.maxLineWidth + this.origin.x)
      {
        canvas.drawLine(tickX, 0.0F, tickX, tickHeight, this.linePaint);
      }

      // Only every second label is drawn
      if (index % 2 == 0)
      {
        canvas.drawText(label.getLabel(), position + this.origin.x, textBaseline, this.textPaint);
      }
    }

    float indicatorX = this.origin.x + this.maxLineWidth * this.xProgress;
    // Opaque black (0xFF000000) for the moving indicator.
    this.linePaint.setColor(-16777216);
    canvas.drawLine(indicatorX, 0.0F, indicatorX, (float)this.getHeight(), this.linePaint);
  }

  public final void startProgressAnimation()
  {
    // Grows the curve up from the baseline over 800 ms.
    ObjectAnimator progressAnimator = ObjectAnimator.ofFloat((Object)this, "progress", new float[] { 0.0F, 1.0F });
    progressAnimator.setDuration(800L);
    progressAnimator.setInterpolator((TimeInterpolator)(new AccelerateInterpolator()));
    progressAnimator.start();
  }

  public static void startAnimationDefault(RainLineChart chart, long playTime, int defaultsMask, Object marker)
  {
    // Bit 1 of the mask means playTime was omitted, so it starts from 0.
    if ((defaultsMask & 1) != 0)
    {
      playTime = 0;
    }
    chart.startAnimation(playTime);
  }

  public final void startAnimation(long playTime)
  {
    // Cancels the previous sweep so that only one animator writes xProgress.
    if (this.animator != null)
    {
      this.animator.cancel();
    }

    ObjectAnimator xAnimator = ObjectAnimator.ofFloat((Object)this, "xProgress", new float[] { 0.0F, 1.0F });
    // Each 3000 ms cycle restarts forever; the interpolator completes the sweep in 2400 ms and
    // holds the indicator at the end for the last 600 ms.
    xAnimator.setDuration(3000L);
    xAnimator.setRepeatMode(ValueAnimator.RESTART);
    xAnimator.setRepeatCount(ValueAnimator.INFINITE);
    xAnimator.setInterpolator((TimeInterpolator)(new RainLineChart.RainAnimationInterpolator()));
    xAnimator.addUpdateListener((ValueAnimator.AnimatorUpdateListener)this.getAnimateProgressCallback());
    xAnimator.start();
    this.playing = true;
    Function1<? super Boolean, Unit> listener = this.playStateListener;
    if (listener != null)
    {
      // Listeners hear true on every start, including restarts from a scrub.
      Object result = listener.invoke(true);
    }

    if (playTime != 0L)
    {
      // Seeks after start, so a resumed scrub continues from the chosen point; 0 leaves it at the
      // beginning.
      xAnimator.setCurrentPlayTime(playTime);
    }

    this.animator = xAnimator;
  }

  private final void updateOrigin()
  {
    this.origin.x = this.leftInset + (float)this.getPaddingStart();
    this.origin.y = (float)this.getHeight();
  }

  // Two control points per inner point, one for each end point
  private final void buildControlPoints(List points)
  {
    this.controlPoints.clear();
    if (points.size() <= 1)
      return;

    int index = 0;

    PointF point;
    for (Iterator iterator = ((Iterable)points).iterator(); iterator.hasNext(); ++index)
    {
      Object item = iterator.next();
      point = (PointF)item;
      if (index == 0)
      {
        // The first control sits 40% of the way to the next point at the same height, so the curve
        // leaves the first point level.
        PointF next = (PointF)points.get(index + 1);
        float controlX = point.x;
        controlX += (next.x - point.x) * 0.4F;
        float controlY = point.y;
        this.controlPoints.add(new PointF(controlX, controlY));
      }
      else if (index == points.size() - 1)
      {
        // Mirrors the first point: the control sits 40% back toward the previous point at the same
        // height, so the curve arrives level.
        PointF previous = (PointF)points.get(index - 1);
        float controlX = point.x;
        controlX -= (point.x - previous.x) * 0.4F;
        float controlY = point.y;
        this.controlPoints.add(new PointF(controlX, controlY));
      }
      else
      {
        PointF previous = (PointF)points.get(index - 1);
        PointF next = (PointF)points.get(index + 1);
        // The tangent at an inner point takes the slope of the chord from its previous to its next
        // neighbour, and both controls lie on that line, keeping the curve smooth through the
        // point. For example, (0,100), (10,80), (20,100) gives slope 0 and controls (6,80) and
        // (14,80).
        float tangentSlope = (next.y - previous.y) / (next.x - previous.x);
        float intercept = point.y - tangentSlope * point.x;
        float controlX = point.x;
        controlX -= (point.x - previous.x) * 0.4F;
        this.controlPoints.add(new PointF(controlX, tangentSlope * controlX + intercept));
        controlX = point.x;
        controlX += (next.x - point.x) * 0.4F;
        this.controlPoints.add(new PointF(controlX, tangentSlope * controlX + intercept));
      }
    }
  }

  private final void buildXAxisData(long start)
  {
    this.xAxisData.clear();
    GregorianCalendar calendar = new GregorianCalendar();
    String pattern = DateFormatUtils.getDatePattern(this.getContext());
    SimpleDateFormat format = new SimpleDateFormat(pattern);
    // Formats in the zone TimeZoneUtils returns for 8.0F rather than the device default.
    format.setTimeZone(TimeZone.getTimeZone(TimeZoneUtils.getTimeZoneId(8.0F)));
    calendar.setTimeInMillis(start);
    long timeInMillis = System.currentTimeMillis();
    String text;
    // If the start is within five minutes (300000 ms) of now, the first label shows the "now"
    // string instead of a time.
    if (timeInMillis - start < 300000L)
    {
      text = this.getResources().getString(R.string.now);
      Intrinsics.checkExpressionValueIsNotNull(text, "resources.getString(R.string.now)");
    }
    else
    {
      text = format.format(calendar.getTime());
      Intrinsics.checkExpressionValueIsNotNull(text, "simpleDateFormat.format(calendar.time)");
    }

    // Timestamp 0 marks the first label, which onDraw positions at the origin on its own.
    XAxisLabel firstLabel = new XAxisLabel(0L, text);
    this.xAxisData.add(firstLabel);

    calendar.add(GregorianCalendar.MINUTE, 30);
    timeInMillis = calendar.getTimeInMillis();

    // Adds a label every 30 minutes, at least once, while the label stays within the span; a span
    // of 120 yields labels at +30, +60, +90 and +120, so five in all.
    do
	{
      text = format.format(calendar.getTime());
      Intrinsics.checkExpressionValueIsNotNull(text, "simpleDateFormat.format(calendar.time)");
      XAxisLabel label = new XAxisLabel(timeInMillis, text);
      this.xAxisData.add(label);
      calendar.add(GregorianCalendar.MINUTE, 30);
      timeInMillis = calendar.getTimeInMillis();

    }
	while(timeInMillis - start <= this.timeSpanMinutes * 60 * 1000L);

    AppLog.d("RainLineChart", "x time data = " + this.xAxisData);
  }

  public final void togglePlayState()
  {
    // Flips playing; the true branch handles resuming.
    if ((this.playing = this.playing ^ true))
    {
      this.resumeAllowed = true;
      if (this.animator != null)
      {
        // A pending scrub restarts the sweep at that time and is then cleared; otherwise the
        // paused animator resumes where it stopped.
        if (this.pendingPlayTime >= 0L)
        {
          if (this.animator != null)
          {
            this.animator.cancel();
          }

          this.startAnimation(this.pendingPlayTime);
          this.pendingPlayTime = -1L;
        }
        else if (this.animator != null)
        {
          this.animator.resume();
        }
      }
      else
      {
        // Without an animator yet, this starts a fresh sweep from time 0.
        startAnimationDefault((RainLineChart)this, 0L, 1, (Object)null);
      }
    }
    else
    {
      // A user pause stops the lifecycle observer from auto-resuming.
      this.resumeAllowed = false;
      if (this.animator != null && this.animator != null)
      {
        this.animator.pause();
      }
    }

    Function1<? super Boolean, Unit> listener = this.playStateListener;
    if (listener != null)
    {
      // The listener always receives the state after the flip.
      Object result = listener.invoke(this.playing);
    }
  }

  public final void setOnXAxisProgressChangeListener(Function1<? super Integer, Unit> function)
  {
    Intrinsics.checkParameterIsNotNull(function, "function");
    getAnimateProgressCallback().setOnProgressChangeListener(function);
  }

  public final void setMaxProgress(Integer maxProgress)
  {
    // Null or non-positive values leave the listener's max progress unchanged.
    if (maxProgress != null && maxProgress.intValue() > 0)
    {
      getAnimateProgressCallback().setMaxProgress(maxProgress.intValue());
    }
  }

  /**
   * Cancels the sweep and drops the state and progress listeners.
   */
  private final void release()
  {
    ObjectAnimator current = this.animator;
    if (current != null)
    {
      current.cancel();
    }
    this.animator = (ObjectAnimator)null;
    this.playStateListener = null;
    getAnimateProgressCallback().setOnProgressChangeListener(null);
  }

  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    Context context = getContext();
    // Registered only when the context is a LifecycleOwner; otherwise the sweep keeps running
    // through host pauses.
    if (context instanceof LifecycleOwner)
    {
      AppLog.d("RainLineChart", "add animationObserver");
      ((LifecycleOwner)context).getLifecycle().addObserver(this.animationObserver);
    }
  }

  @Override
  protected void onDetachedFromWindow()
  {
    Context context = getContext();
    if (context instanceof LifecycleOwner)
    {
      AppLog.d("RainLineChart", "remove animationObserver");
      ((LifecycleOwner)context).getLifecycle().removeObserver(this.animationObserver);
    }
    AppLog.d("RainLineChart", "destroy this view.");
    // Called after the observer is removed, so no lifecycle callback can touch the cleared
    // animator.
    release();
    super.onDetachedFromWindow();
  }

  private final RainAnimatorUpdateListener getAnimateProgressCallback()
  {
    Lazy holder = this.callbackHolder;
    KProperty property = delegatedProperties[0];
    // The first call runs CallbackFactory; later calls return the same listener.
    return (RainAnimatorUpdateListener)holder.getValue();
  }

  @Metadata
  public static final class RainAnimationInterpolator
    extends LinearInterpolator
  {
    // Runs through the first 80% of the cycle and holds at the end for the rest
    @Override
    public float getInterpolation(float input)
    {
      // An input of 0.4 gives 0.5, and any input of 0.8 or more gives 1, so the indicator rests at
      // the end.
      return Math.min(input / 0.8F, 1.0F);
    }
  }

  @Metadata
  public static final class Companion
  {
    private Companion()
    {
    }

    public Companion(DefaultConstructorMarker marker)
    {
      this();
    }
  }

}

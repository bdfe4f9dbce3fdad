/*
 * Turns accelerometer and, when enabled, gyroscope readings into shake events and notifies weakly
 * held listeners. Android delivers readings to onSensorChanged, which routes them to
 * AccelerometerDetector and GyroscopeDetector. Those detectors report back through mAccelCallback
 * and mGyroCallback. The manager then either fires directly in the old mode or, in the new mode,
 * waits until both an acceleration time and a rotation time are recorded before
 * checkCombinedCondition calls pushOnShake. checkSensorListener registers sensors when the
 * listener list becomes non-empty and unregisters them when it empties. The gyroscope is
 * registered only if setUseNewAlgorithm(true) was called before that registration happens.
 */
package com.ixtavio.ca.core.innerapi.utils;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.view.NativeAdTemplateView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 摇一摇管理类，自动管理传感器注册与回调
 * <p>
 * 内部组合两个独立检测组件：
 * {@link AccelerometerDetector} 加速度检测（判断手机是否在运动）
 * {@link GyroscopeDetector} 陀螺仪检测（判断水平旋转）
 */
public abstract class ShakeManager implements SensorEventListener {

    private static final String TAG = "ShakeManager";


    /**
     * Holds WeakReference wrappers around OnShakeListener, so this list never keeps a listener
     * alive. Because it is copy-on-write, pushOnShake and removeListener iterate a snapshot while
     * listeners are added or removed concurrently. Cleared references still count toward size()
     * until pushOnShake prunes them.
     */
    public final CopyOnWriteArrayList mAllListeners = new CopyOnWriteArrayList<>();

    /**
     * 加速度检测组件的回调
     */
    public final AccelerometerDetector.Callback mAccelCallback = new AccelerometerDetector.Callback() {
        @Override
        public void onAccelConditionMet(long timeMillis) {
            // Stores the time so a gyroscope condition arriving later can still pair with it in
            // checkCombinedCondition; the value stays set until resetAllState zeroes it.
            mAccelConditionMetTime = timeMillis;
            checkCombinedCondition(timeMillis);
        }

        @Override
        public void onMotionStopped() {
            // Zeroing both condition times here stops an acceleration burst from one movement
            // pairing with a rotation from a later, separate movement.
            resetAllState();
        }

        @Override
        public void onOldAlgorithmShake(long timeMillis) {
            // 距上次触发超过500ms才再次触发
            if (timeMillis - mLastShakeTime > 500) {
                // mLastShakeTime is shared with checkCombinedCondition, so both paths throttle
                // against the same last trigger. Example: with shakes at 1000 ms and 1400 ms, the
                // second is dropped (400 ≤ 500); a shake at 1600 ms fires.
                mLastShakeTime = timeMillis;
                pushOnShake();
            }
        }
    };

    /**
     * 陀螺仪检测组件的回调
     */
    public final GyroscopeDetector.Callback mGyroCallback = new GyroscopeDetector.Callback() {
        @Override
        public void onGyroConditionMet(long timeMillis) {
            // Records the rotation time; a shake fires only if an acceleration time is also
            // non-zero.
            mGyroConditionMetTime = timeMillis;
            checkCombinedCondition(timeMillis);
        }
    };

    /**
     * 传感器管理器
     */
    public final SensorManager mSensorManager;

    /**
     * 是否已经注册了监听器
     */
    public boolean mListenerAdded;

    /**
     * 是否使用新算法
     */
    public boolean mUseNewAlgorithm;

    /**
     * 保留接口，当前无作用
     */
    public void setUseOldAlgorithm(boolean useOldAlgorithm) {
        //这个开关目前没有了，保留一下逻辑框架
    }

    /**
     * 上次摇一摇时间
     */
    public long mLastShakeTime;

    /**
     * 加速度检测条件被满足的时间(ms)
     */
    public long mAccelConditionMetTime;

    /**
     * 陀螺仪检测条件被满足的时间(ms)
     */
    public long mGyroConditionMetTime;

    /**
     * 加速度检测组件
     */
    public final AccelerometerDetector mAccelDetector;

    /**
     * 陀螺仪检测组件
     */
    public final GyroscopeDetector mGyroDetector;

    public ShakeManager(Context context) {
        // The application context is used so the manager does not hold on to the caller's context.
        // checkSensorListener returns early if this service lookup produced null.
        mSensorManager = (SensorManager) context.getApplicationContext().getSystemService(
                Context.SENSOR_SERVICE);

        // 初始化检测组件
        mAccelDetector = new AccelerometerDetector(mAccelCallback);
        // Field initializers run before the constructor body, so mAccelCallback and mGyroCallback
        // are already non-null when the detectors capture them.
        mGyroDetector = new GyroscopeDetector(mGyroCallback);

        // Starts in the old single-threshold mode and also pushes the flag into the accelerometer
        // detector so both stay in sync.
        setUseNewAlgorithm(false);
    }

    /**
     * 添加一个摇一摇监听器，同时检查是否需要注册底层 sensor
     */
    public void addListener(OnShakeListener listener) {
        LogTool.d(TAG, "addListener: " + listener);
        if (listener == null) {
            return;
        }
        // Adding the same listener twice stores two references; removeListener drops only the
        // first match, so the listener keeps receiving shakes until removed again.
        mAllListeners.add(new WeakReference(listener));
        checkSensorListener();
    }

    /**
     * 传感器变化回调，根据传感器类型分发到对应检测组件
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        Sensor sensor = sensorEvent.sensor;
        // Both detectors read indexes 0 to 2 unconditionally, so shorter value arrays are dropped
        // here.
        if (sensor == null || sensorEvent.values == null || sensorEvent.values.length < 3) {
            return;
        }

        int sensorType = sensor.getType();
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // 加速度传感器事件分发到 AccelerometerDetector 处理
            mAccelDetector.handleSensorEvent(sensorEvent.values);
        } else if (sensorType == Sensor.TYPE_GYROSCOPE && mUseNewAlgorithm) {
            // 新算法：陀螺仪事件需要在运动状态下才触发
            if (mGyroDetector.isAvailable() && mAccelDetector.isInMotion()) {
                // Gyroscope events are ignored until the accelerometer detector has recorded
                // motion. Outside the new mode they are ignored even if the gyroscope is
                // registered.
                mGyroDetector.handleSensorEvent(sensorEvent);
            }
        }
    }

    /**
     * 通知所有摇一摇监听器执行摇一摇动作，并且清理过期或无效引用
     * <p>
     * 如果有普通监听器，只通知第一个有效的普通监听器
     * <p>
     * 如果没有普通监听器被通知，则只触发可见面积最大的那个广告（OnShakeAdViewListener）的摇一摇，
     * 避免多个广告同时触发
     */
    public final void pushOnShake() {
        LogTool.i(TAG, "pushOnShake: ");
        // Cleared references are collected here and removed after the loop rather than during it.
        List expiredList = new ArrayList<>();

        boolean normalListenerNotified = false;

        // 有 OnShakeAdViewListener 时，记录可见面积最大的那个
        OnShakeListener maxVisibleAreaListener = null;

        Iterator shakeListenerIt = mAllListeners.iterator();
        while (shakeListenerIt.hasNext()) {
            WeakReference shakeListenerWr = (WeakReference) shakeListenerIt.next();
            OnShakeListener onShakeListener = (OnShakeListener) shakeListenerWr.get();

            // A cleared reference yields null, which fails this instanceof check and falls into
            // the else branch, where it is queued for removal.
            if (onShakeListener instanceof OnShakeAdViewListener) {
                // 如果是广告监听器，如果广告view不为空，则计算出目前可见区域的面积
                OnShakeAdViewListener adViewListener = (OnShakeAdViewListener) onShakeListener;
                NativeAdTemplateView adView = adViewListener.getAdView();
                if (adView == null) {
                    LogTool.d(TAG, "OnShakeListener has no adView: listener = " + onShakeListener);
                    continue;
                }

                // The first ad listener with a view becomes the candidate without any visibility
                // check, so a lone ad is notified even when its visible rect is empty.
                if (maxVisibleAreaListener == null) {
                    // 第一个广告
                    maxVisibleAreaListener = onShakeListener;
                    continue;
                }
                NativeAdTemplateView maxAdView = ((OnShakeAdViewListener) maxVisibleAreaListener).getAdView();
                // The candidate's view is fetched again here and may have become null since it was
                // chosen; in that case any ad with a view replaces it.
                if (maxAdView == null) {
                    // 之前的广告没有view时，当前广告为最大可见
                    maxVisibleAreaListener = onShakeListener;
                    continue;
                }

                // 优先选择可见面积大的
                Rect visibleRectFirst = adView.getVisibleRect();
                Rect visibleRectSecond = maxAdView.getVisibleRect();
                // An ad with no visible area never displaces an existing candidate.
                if (visibleRectFirst.isEmpty()) {
                    continue;
                }
                // The current ad replaces the candidate when the candidate's rect is empty or the
                // current area is at least as large. Example: candidate 100×50 = 5000 and current
                // 80×80 = 6400 → replace; current 50×100 = 5000 is a tie → replace, so the later
                // ad wins ties.
                if (!visibleRectSecond.isEmpty() && visibleRectFirst.width() * visibleRectFirst.height() < visibleRectSecond.width() * visibleRectSecond.height()) {
                    continue;
                }
                maxVisibleAreaListener = onShakeListener;
            } else {
                // 普通监听器
                if (onShakeListener != null) {
                    // Only the first live normal listener in list order is notified; later normal
                    // listeners get nothing this round.
                    if (!normalListenerNotified) {
                        onShakeListener.onShake();
                        normalListenerNotified = true;
                    }
                } else {
                    // 清理过期的引用list
                    expiredList.add(shakeListenerWr);
                }
            }
        }

        // 没有通知普通监听器时，通知可见面积最大的广告监听者
        if (!normalListenerNotified && maxVisibleAreaListener != null) {
            LogTool.i(TAG, "pushOnShake to adView with biggest expose area: listener=" + maxVisibleAreaListener);
            maxVisibleAreaListener.onShake();
        }
        mAllListeners.removeAll(expiredList);
        // Sensors are re-checked only when something was pruned, so they are unregistered once the
        // last cleared reference is removed.
        if (!expiredList.isEmpty()) {
            checkSensorListener();
        }
    }

    /**
     * 移除一个摇一摇监听器，同时检查是否需要注销底层 sensor
     */
    public void removeListener(OnShakeListener listener) {
        LogTool.d(TAG, "removeListener: " + listener);
        if (listener == null) {
            return;
        }
        WeakReference waitRemoveWr = null;
        Iterator shakeListenerIt = mAllListeners.iterator();
        while (shakeListenerIt.hasNext()) {
            WeakReference shakeListenerWr = (WeakReference) shakeListenerIt.next();
            // Matching is by identity, not equals().
            if (shakeListenerWr.get() == listener) {
                waitRemoveWr = shakeListenerWr;
                break;
            }
        }
        if (waitRemoveWr != null) {
            mAllListeners.remove(waitRemoveWr);
        }
        // Runs even when nothing matched, which is harmless because checkSensorListener only acts
        // on a change between empty and non-empty.
        checkSensorListener();
    }

    /**
     * 设置判断手机开始运动的加速度阈值
     * <p>
     * 可设置值10-12，超出范围时回退到默认值10
     * 加速度大小为 Math.sqrt(x方向加速度 * x方向加速度 + y方向加速度 * y方向加速度 + z方向加速度 * z方向加速度)
     *
     * @param acceleration 可设置值10-12
     */
    public void setMotionStartAcceleration(double acceleration) {
        // The range check and fallback happen inside the detector; the logged value is the
        // requested one, not necessarily the one applied.
        mAccelDetector.setMotionStartAcceleration(acceleration);
        LogTool.d(TAG, "setMotionTolerance: " + acceleration);
    }

    /**
     * 保留接口
     */
    public void setSpeedThresholdOld(int speedThreshold) {
    }

    /**
     * 设置旋转角度
     *
     * @param rotationAngleThreshold 可设置值10-90，超出范围时回退到默认值35，角度越大，识别到的更有可能是水平摇晃
     */
    public void setRotationAngleThreshold(int rotationAngleThreshold) {
        mGyroDetector.setRotationAngleThreshold(rotationAngleThreshold);
        LogTool.d(TAG, "setRotationAngleThreshold: " + rotationAngleThreshold);
    }

    /**
     * 设置加速度触发的速度大小
     * <p>
     * 就是当设备的加速度大于等于指定值时，表示当前发生了摇晃设备的动作
     *
     * @param speedThreshold 值小了容易触发，值大了需要更大的加速度才能触发
     */
    public void setSpeedThreshold(float speedThreshold) {
        // No validation is done; the value is compared with the acceleration magnitude in both
        // modes.
        mAccelDetector.setSpeedThreshold(speedThreshold);
        LogTool.d(TAG, "setSpeedThreshold speedThreshold:" + speedThreshold);
    }

    /**
     * 设置加速度事件检测时间间隔(ms)
     * <p>
     * 默认60ms，小于等于0时忽略
     */
    public void setUpdateIntervalTime(long updateInterval) {
        // Non-positive values are ignored by the detector, so the previous interval stays in
        // effect.
        mAccelDetector.setTimeInterval(updateInterval);
    }

    /**
     * 跨帧组合判断：加速度手机在运动，陀螺仪手机水平角变大
     * <p>
     * 加速度条件和陀螺仪条件满足且距上次触发超过500ms时，触发摇一摇回调
     */
    public final void checkCombinedCondition(long currentTime) {
        // A zero time means "not met since the last reset". Times are not compared with each
        // other, so the pairing window lasts until motion stops or a shake fires. Example: accel
        // met at 1000 ms, gyro met at 1300 ms, last shake at 0 → fires at 1300 ms.
        if (mAccelConditionMetTime > 0 && mGyroConditionMetTime > 0
                && currentTime - mLastShakeTime > 500) {
            LogTool.i(TAG, "checkCombinedCondition: both conditions met, triggering shake, accelTime="
                    + mAccelConditionMetTime + ", gyroTime=" + mGyroConditionMetTime);
            mLastShakeTime = currentTime;
            // Resetting before notifying means the next shake needs a fresh pair of conditions and
            // fresh detector state, even if a listener's callback takes a while.
            resetAllState();
            pushOnShake();
        }
    }

    /**
     * Only flags are changed; sensor registration is not redone. A switch to the new mode
     * therefore registers the gyroscope only the next time checkSensorListener goes from no
     * listeners to some.
     */
    public void setUseNewAlgorithm(boolean useNewAlgorithm) {
        mUseNewAlgorithm = useNewAlgorithm;
        mAccelDetector.setUseNewAlgorithm(useNewAlgorithm);
        LogTool.d(TAG, "setUseNewAlgorithm: " + useNewAlgorithm);
    }

    /**
     * 重置上层判断状态和各个检测组件的状态
     */
    public final void resetAllState() {
        // Clears the pairing times and the detectors' motion flag and rotation history. After
        // this, the next gyroscope event only seeds a timestamp.
        mAccelConditionMetTime = 0;
        mGyroConditionMetTime = 0;
        mAccelDetector.resetState();
        mGyroDetector.resetState();
    }

    /**
     * 根据当前监听器数量注册或注销传感器
     */
    public final void checkSensorListener() {
        if (mSensorManager == null) {
            return;
        }
        // The size includes cleared weak references, so sensors may stay registered until
        // pushOnShake prunes them.
        int listenerSize = mAllListeners.size();
        LogTool.i(TAG, "checkSensorListener: size = " + listenerSize);

        if (listenerSize == 0) {
            // 0个，注销所有监听
            if (mListenerAdded) {
                mListenerAdded = false;
                mSensorManager.unregisterListener(this);

                // 新算法：重置所有状态
                if (mUseNewAlgorithm) {
                    // State is reset only in the new mode; the old mode keeps no pairing state.
                    resetAllState();
                }
                LogTool.d(TAG, "checkSensorListener: unregisterListener");
            }
        } else {
            // 至少1个

            if (!mListenerAdded) {
                // The flag is set even if no sensor is found, which prevents repeated lookups on
                // later adds.
                mListenerAdded = true;

                // 注册加速度传感器（GAME 采样率）
                Sensor accelSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (accelSensor != null) {
                    mSensorManager.registerListener(this, accelSensor, SensorManager.SENSOR_DELAY_GAME);
                }

                if (mUseNewAlgorithm) {
                    // 新算法需要额外注册陀螺仪传感器
                    Sensor gyroSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                    // 将陀螺仪可用状态通知给陀螺仪检测组件，组件根据此状态决定是否处理事件
                    mGyroDetector.setAvailable(gyroSensor != null);
                    if (gyroSensor != null) {
                        mSensorManager.registerListener(this, gyroSensor, SensorManager.SENSOR_DELAY_GAME);
                    }
                    // 新算法：初始化所有检测组件的状态
                    resetAllState();
                }
                LogTool.dArray(TAG, "checkSensorListener: registerListener, accel=", accelSensor
                        , ", useNewAlgorithm=", mUseNewAlgorithm
                        , ", gyroAvailable=", mGyroDetector.isAvailable());

            }
        }
    }

    /**
     * Accuracy changes are ignored; readings are used as delivered.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * 陀螺仪检测组件：判断手机是否发生来回旋转
     */
    public static class GyroscopeDetector {


        /**
         * 回调接口：旋转条件被满足时通知上层
         */
        public interface Callback {
            /**
             * 当陀螺仪检测到旋转动作满足条件时回调
             *
             * @param timeMillis 触发时间戳（毫秒）
             */
            void onGyroConditionMet(long timeMillis);
        }

        /**
         * 回调接口实例
         */
        public final Callback mCallback;

        /**
         * 陀螺仪设备是否可用
         */
        public boolean mAvailable;

        /**
         * 上一次陀螺仪事件的时间戳(ns)
         */
        public long mGyroLastTimestampNs;

        /**
         * 旋转角度阈值
         */
        public int mRotationAngleThreshold = 35;

        /**
         * 当前过程累计旋转角度 [0]=X轴 [1]=Y轴 [2]=Z轴
         */
        public final float[] mCurrentProcessAngle = new float[]{0.0f, 0.0f, 0.0f};

        /**
         * 上一次正向旋转结束时的累计角度 [0]=X轴 [1]=Y轴 [2]=Z轴
         */
        public final float[] mLastPositiveAngle = new float[]{0.0f, 0.0f, 0.0f};

        /**
         * 上一次负向旋转结束时的累计角度 [0]=X轴 [1]=Y轴 [2]=Z轴
         */
        public final float[] mLastNegativeAngle = new float[]{0.0f, 0.0f, 0.0f};

        /**
         * 当前过程方向（true=正向, false=负向） [0]=X轴 [1]=Y轴 [2]=Z轴
         */
        public final boolean[] mIsPositiveProcess = new boolean[]{false, false, false};

        /**
         * 各轴是否进入过旋转过程 [0]=X轴 [1]=Y轴 [2]=Z轴
         */
        public final boolean[] mProcessStarted = new boolean[]{false, false, false};

        /**
         * The callback is invoked once per event in which at least one axis completes a qualifying
         * pair of rotations.
         */
        public GyroscopeDetector(Callback callback) {
            mCallback = callback;
        }

        /**
         * 陀螺仪算法：按轴独立累计旋转角度
         * <p>
         * 同一轴上一次正向与负向旋转的角度之和超过阈值时，认为满足旋转条件
         */
        public void handleSensorEvent(SensorEvent sensorEvent) {
            // The event timestamp is in nanoseconds. Unlike the accelerometer path, this path uses
            // it for integration rather than wall-clock time.
            long timestamp = sensorEvent.timestamp;

            // The first event after a reset only seeds the timestamp, because an interval needs
            // two events.
            if (mGyroLastTimestampNs == 0) {
                mGyroLastTimestampNs = timestamp;
                return;
            }

            // Converts nanoseconds to seconds; e.g. events 20,000,000 ns apart give dT = 0.02.
            final float dT = (timestamp - mGyroLastTimestampNs) / 1000000000.0f;
            mGyroLastTimestampNs = timestamp;
            // The timestamp is updated before this check, so after a gap longer than 1 s,
            // integration resumes from the next event instead of stalling.
            if (dT <= 0 || dT > 1) {
                return;
            }

            // 遍历每个轴，独立处理方向翻转和角度累积
            int axisRotated = 0;
            for (int i = 0; i < 3; i++) {
                // 将当前角速度转换为角度增量
                float angleRotateAtTime = sensorEvent.values[i] * dT * (float) (180.0 / Math.PI);

                // 角度增量为0直接忽略
                if (angleRotateAtTime == 0) {
                    continue;
                }

                // 当前事件的旋转方向（正向 or 负向）
                boolean isPositive = (angleRotateAtTime > 0);

                // The first non-zero increment on an axis opens a run in its direction; runs on
                // different axes are independent.
                if (!mProcessStarted[i]) {
                    // 该轴第一次检测到旋转，开始新的旋转过程
                    mProcessStarted[i] = true;
                    mIsPositiveProcess[i] = isPositive;
                    mCurrentProcessAngle[i] = Math.abs(angleRotateAtTime);
                } else if (isPositive == mIsPositiveProcess[i]) {
                    // 同方向，累积角度
                    mCurrentProcessAngle[i] += Math.abs(angleRotateAtTime);
                } else {
                    // 方向翻转，结束当前旋转过程
                    float lastAngle = mCurrentProcessAngle[i];
                    if (mIsPositiveProcess[i]) {
                        mLastPositiveAngle[i] = lastAngle;
                        // 判断是否存在反向的旋转角度，并且判定角度之和是否大于阈值
                        if (mLastNegativeAngle[i] > 0 && lastAngle + mLastNegativeAngle[i] > mRotationAngleThreshold) {
                            LogTool.d(TAG, "isPositive=" + isPositive
                                    + "，handleGyroscope: rotation pair detected, lastPos=[" + i + "]=" + mLastPositiveAngle[i] + ", lastNeg=[" + i + "]=" + mLastNegativeAngle[i]);
                            axisRotated = 1;
                        }
                        mLastNegativeAngle[i] = 0;
                    } else {
                        mLastNegativeAngle[i] = lastAngle;
                        if (mLastPositiveAngle[i] > 0 && lastAngle + mLastPositiveAngle[i] > mRotationAngleThreshold) {
                            LogTool.d(TAG, "isPositive=" + isPositive
                                    + "，handleGyroscope1: rotation pair detected, lastPos[" + i + "]=" + mLastPositiveAngle[i] + ", lastNeg[" + i + "]=" + mLastNegativeAngle[i]);
                            axisRotated = 1;
                        }
                        mLastPositiveAngle[i] = 0;
                    }

                    // The event that caused the reversal starts the new run with its own
                    // increment, so no angle is lost.
                    mIsPositiveProcess[i] = isPositive;
                    mCurrentProcessAngle[i] = Math.abs(angleRotateAtTime);
                }
            }
            // Several axes qualifying in one event still produce one callback. Wall-clock
            // milliseconds are used so the time is comparable with the accelerometer times and
            // mLastShakeTime.
            if (axisRotated == 1) {
                mCallback.onGyroConditionMet(System.currentTimeMillis());
            }
        }

        /**
         * 重置所有检测状态
         */
        public void resetState() {
            // Zeroing the timestamp makes the next event a seeding event, as handled at the top of
            // handleSensorEvent.
            mGyroLastTimestampNs = 0;
            for (int i = 0; i < 3; i++) {
                 mCurrentProcessAngle[i] = 0.0f;
                 mLastPositiveAngle[i] = 0.0f;
                 mLastNegativeAngle[i] = 0.0f;
                 mIsPositiveProcess[i] = false;
                 mProcessStarted[i] = false;
            }
        }

        /**
         * 陀螺仪设备是否可用
         */
        public boolean isAvailable() {
            return mAvailable;
        }

        /**
         * 设置陀螺仪设备是否可用
         */
        public void setAvailable(boolean available) {
            mAvailable = available;
        }

        /**
         * 设置旋转角度阈值
         *
         * @param rotationAngleThreshold 可设置值10-90，超出范围时回退到默认值35，角度越大，识别到的更有可能是水平摇晃
         */
        public void setRotationAngleThreshold(int rotationAngleThreshold) {
            // Out-of-range values fall back to 35 rather than being clamped; e.g. both 5 and 100
            // become 35.
            if (rotationAngleThreshold < 10 || rotationAngleThreshold > 90) {
                mRotationAngleThreshold = 35;
                return;
            }
            mRotationAngleThreshold = rotationAngleThreshold;
        }

    }

    /**
     * 加速度检测组件
     * <p>
     * 负责计算手机的加速度大小并判断是否在运动或摇晃
     */
    public static class AccelerometerDetector {

        /**
         * 回调接口：上层通过此接口接收加速度事件通知
         */
        public interface Callback {
            /**
             * 旧算法：当加速度大于等于阈值时回调
             */
            void onOldAlgorithmShake(long timeMillis);

            /**
             * 新算法：当加速度条件满足时回调
             */
            void onAccelConditionMet(long timeMillis);

            /**
             * 新算法：当手机停止运动时回调
             */
            void onMotionStopped();
        }

        /**
         * 回调接口实例
         */
        public final Callback mCallback;

        /**
         * 多少个ms时间进行一次判断，默认60ms，单位ms
         */
        public long mTimeInterval = 60;

        /**
         * 上次计算加速度的时间(ms)
         */
        public long mLastUpdateTime;

        /**
         * 摇晃最小按多少加速
         */
        public float mSpeedThreshold = 20.0f;

        /**
         * 是否使用新算法，新算法需要走两层判断
         */
        public boolean mUseNewAlgorithm;

        /**
         * 判断手机开始运动的加速度阈值
         */
        public double mMotionStartAcceleration = 10.0f;

        /**
         * 上次手机运动的时间(ms)，用于判断手机是否还在运动中
         */
        public long mLastMotionTime;

        /**
         * Only wall-clock time from System.currentTimeMillis is used here; the event's own
         * timestamp is not consulted.
         */
        public AccelerometerDetector(Callback callback) {
            mCallback = callback;
        }

        /**
         * 处理加速度传感器事件：计算加速度大小，判断是否在运动或摇晃
         */
        public void handleSensorEvent(float[] floatSensorEvent) {
            long currectTime = System.currentTimeMillis();

            // Readings closer together than mTimeInterval are dropped. Example: with the default
            // of 60 ms and readings every 20 ms, roughly one in three is evaluated.
            if (currectTime - mLastUpdateTime < mTimeInterval) {
                return;
            }
            mLastUpdateTime = currectTime;

            // 三个方向加速度的平方和开方，算出当前时间点的加速度大小
            float speed = (float) Math.sqrt(floatSensorEvent[0] * floatSensorEvent[0]
                    + floatSensorEvent[1] * floatSensorEvent[1] + floatSensorEvent[2] * floatSensorEvent[2]);

            // The old mode compares every evaluated reading with mSpeedThreshold; repeat
            // throttling is left to the manager's 500 ms check.
            if (!mUseNewAlgorithm) {
                // 旧算法，单个判断，只要加速度大于等于阈值，就可以触发
                if (speed >= mSpeedThreshold) {
                    mCallback.onOldAlgorithmShake(currectTime);
                }
                return;
            }

            // 加速度大于运动阈值即认为手机在运动
            if (Math.abs(speed) > mMotionStartAcceleration) {
                mLastMotionTime = currectTime;
            } else if (mLastMotionTime > 0 && currectTime - mLastMotionTime > 500) {
                // 加速度低于阈值且超过500ms未再运动，认为手机已停止，回调重置状态
                LogTool.d(TAG, "isPositive，handleAccelerometer: motion stopped, reset");
                mCallback.onMotionStopped();
                return;
            }

            // In the new mode every evaluated reading at or above the threshold reports again;
            // repeats only move mAccelConditionMetTime forward.
            if (speed >= mSpeedThreshold) {
                LogTool.d(TAG, "handleAccelerometer: accel condition met, mag=" + speed);
                mCallback.onAccelConditionMet(currectTime);
            }
        }

        /**
         * 手机是否在运动中
         */
        public boolean isInMotion() {
            // This is true from the first motion until a reset, not only while the phone is moving
            // at this moment.
            return mLastMotionTime > 0;
        }

        /**
         * 重置运动状态
         */
        public void resetState() {
            mLastMotionTime = 0;
        }

        /**
         * 设置加速度的阈值用来判断是否运动, 可设置值10-12，超出范围时回退到默认值10
         */
        public void setMotionStartAcceleration(double acceleration) {
            // Out-of-range values fall back to 10 rather than being clamped; e.g. 9.5 and 13 both
            // become 10.
            if (acceleration < 10 || acceleration > 12) {
                mMotionStartAcceleration = 10.0;
                return;
            }
            mMotionStartAcceleration = acceleration;
        }

        /**
         * 设置加速度触发的阈值
         */
        public void setSpeedThreshold(float speedThreshold) {
            mSpeedThreshold = speedThreshold;
        }

        /**
         * 设置加速度事件检测时间间隔
         * <p>
         * 默认60ms，小于等于0时忽略
         *
         * @param updateInterval 设置的时间(ms)
         */
        public void setTimeInterval(long updateInterval) {
            if (updateInterval > 0) {
                mTimeInterval = updateInterval;
            }
        }

        /**
         * 设置是否使用新算法以改变加速度检测的判断逻辑
         */
        public void setUseNewAlgorithm(boolean useNewAlgorithm) {
            mUseNewAlgorithm = useNewAlgorithm;
        }
    }

    public interface OnShakeListener {

        /**
         * 通知调用者摇一摇动作
         */
        void onShake();
    }

    public interface OnShakeAdViewListener extends OnShakeListener {
        /**
         * May return null; pushOnShake then skips this listener entirely.
         */
        NativeAdTemplateView getAdView();
    }
}

/*
 * Builds a branching lightning bolt as a tree of line segments by repeated random midpoint
 * splitting, then draws it each frame as textured quads through a blurred pass and a sharp pass
 * that are added together. setStartAndEnd chooses vertical or horizontal mode, loads that mode's
 * parameter set and derives the split count. genSeges builds the main bolt, regenerating it until
 * it passes near a flag point, adds a secondary bolt in vertical mode, and assigns each segment's
 * minimum opacity and width. render calls genMesh, which grows the visible part frame by frame,
 * animates glow pulses, fades the bolt out and finally calls the completion listener. create must
 * run after the constructor and before genSeges or render, because it allocates the lists, arrays,
 * shaders and mesh those methods use.
 */
package com.oplus.weathereffect.thunder;

import android.opengl.GLES20;
import android.os.SystemClock;

import com.valberen.gdxlite.graphics.Mesh;
import com.valberen.gdxlite.graphics.PixelFormat;
import com.valberen.gdxlite.graphics.camera.OrthographicCamera;
import com.valberen.gdxlite.graphics.framebuffer.FrameBuffer;
import com.valberen.gdxlite.graphics.glutils.ShaderProgram;
import com.valberen.gdxlite.graphics.glutils.VertexAttribute;
import com.valberen.gdxlite.graphics.sprite.Sprite;
import com.valberen.gdxlite.graphics.texture.DefaultTextureBinder;
import com.valberen.gdxlite.graphics.texture.Texture;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.math.Color;
import com.valberen.gdxlite.math.MathUtils;
import com.valberen.gdxlite.math.Vector2;
import com.valberen.gdxlite.objects.BackgroundVertices;
import com.valberen.gdxlite.utils.Dispose;

import java.util.Vector;

/**
 * 闪电渲染类 完成闪电渲染工作，完成逻辑为：
 * 先渲染到第一层的frameBuffer中，在通过dual-blur算法，在前面的基础上进一步渲染生成新的二层frameBuffer 最后
 * 把第二层frameBuffer 的textureID 平铺在最外层的SurFaceView上
 * @hide
 */
public class LightningSprite extends Sprite {

    /**
     * Holds a start/end pair and its precomputed difference; setSegMinOpacityAndSlim spreads span
     * over a branch's child chain, while calculateGlow reads only startValue.
     */
    public class ValueInfo {
        public float startValue;
        public float endValue;
        public float span;

        /**
         * ValueInfo 记录generation增长时，闪电粗细和亮度所变化的幅度
         *
         * @param startValue 开始值
         * @param endValue   结束值
         *
         * @hide
         */
        public ValueInfo(float startValue, float endValue) {
            this.startValue = startValue;
            this.endValue = endValue;
            // span is negative when the value shrinks, e.g. (8.0, 2.0) gives -6.0, so adding
            // fractions of span walks the value down toward endValue.
            span = endValue - startValue;
        }
    }

    /**
     * Window of per-segment draw counts during which a glow pulse happens; calculateGlow reads
     * mUpStart and mUpEnd, rescales them per branch and computes its own midpoints.
     */
    public class GlowDrawCountInfo {
        public int mUpStart;
        public int mUpEnd;
        public int mDownStart;

        /**
         * GlowDrawCountInfo 描述跳动范围
         *
         * @param count1 开始值
         * @param count2 结束值
         *
         * @hide
         */
        public GlowDrawCountInfo(int count1, int count2) {
            mUpStart = count1;
            mUpEnd = count2;
            // Integer division truncates: (25, 40) gives 32 and (100, 120) gives 110.
            mDownStart = (int) ((count1 + count2) / 2);
        }
    }

    /**
     * 垂直闪电的参数初始化方法，将要赋值给mMinOpacity、
     * mMainMinOpacity、mMinSlim、mMainMinSlim、mBranchMinOpacity、mBranchMinSlim， 各数值的作用可查看其注解说明
     *
     * @hide
     */
    private void initParaForVerticalLightning() {
        // Replaces every ValueInfo and start value with the vertical set; setStartAndEnd calls
        // this only when the orientation changes, so the values persist across resets that keep
        // the same orientation.
        mBranchMinOpacity = new ValueInfo(1.3f, 0.64f);
        mMainMinOpacity = new ValueInfo(2.6f, 0.8f);
        // Daytime changes only the trunk's minimum-opacity range; mIsDaytime is read at call time,
        // so a later setIsDaytime has no effect here until the orientation switches back to
        // vertical.
        if (mIsDaytime) {
            mMainMinOpacity = new ValueInfo(2.4f, 0.7f);
        }
        // These minimums are not read by setSegMinOpacityAndSlim, which uses only the main and
        // branch variants.
        mMinOpacity = new ValueInfo(2.0f, 1.6f);
        mBranchMinSlim = new ValueInfo(8.0f, 4f);
        mMainMinSlim = new ValueInfo(8.0f, 2.0f);
        mMinSlim = new ValueInfo(14.4f, 10.8f);

        // Glow ranges have equal start and end, so span is 0; calculateGlow reads only startValue
        // as the per-frame increment.
        mMainGlowOpacity = new ValueInfo(0.052f, 0.052f);
        mBranchGlowOpacity = new ValueInfo(0.045f, 0.045f);
        mMainGlowSlim = new ValueInfo(0.12f, 0.12f);
        mBranchGlowSlim = new ValueInfo(0.06f, 0.06f);

        mStartOpacity = 1.8f;
        mStartSlim = 8.0f;

        // Two pulse windows in draw counts: frames 25 to 40 and 100 to 120, before calculateGlow
        // scales them by the branch speed ratio and position.
        mGlowDrawCountInfo1 = new GlowDrawCountInfo(25, 40);
        mGlowDrawCountInfo2 = new GlowDrawCountInfo(100, 120);
    }

    /**
     * 水平闪电的参数初始化方法，将要赋值给Opacity、Slim、GlowOpacity、GlowSlim，
     * 各数值的作用可查看其注解说明
     *
     * @hide
     */
    private void initParaForHorizentalLightning() {
        // Horizontal bolts use narrower width ranges and a trunk opacity that drops further (2.6
        // to 0.3); glow, start values and pulse windows match the vertical set.
        mBranchMinOpacity = new ValueInfo(1.3f, 0.64f);
        mMainMinOpacity = new ValueInfo(2.6f, 0.3f);
        mMinOpacity = new ValueInfo(1.8f, 1.6f);
        mBranchMinSlim = new ValueInfo(6.0f, 2.0f);
        mMainMinSlim = new ValueInfo(6.0f, 4.0f);
        mMinSlim = new ValueInfo(10.0f, 8.0f);

        mMainGlowOpacity = new ValueInfo(0.052f, 0.052f);
        mBranchGlowOpacity = new ValueInfo(0.045f, 0.045f);
        mMainGlowSlim = new ValueInfo(0.12f, 0.12f);
        mBranchGlowSlim = new ValueInfo(0.06f, 0.06f);

        mStartOpacity = 1.8f;
        mStartSlim = 8.0f;

        mGlowDrawCountInfo1 = new GlowDrawCountInfo(25, 40);
        mGlowDrawCountInfo2 = new GlowDrawCountInfo(100, 120);
    }

    /////////////////////////////////// 初始化参数///////////////////////////////////
    /**
     * 中点随机偏移的系数，数值越大，闪电的扭曲程度就越大
     *
     * @hide
     */
    public float mKOffset = 0.18f;
    /**
     * 闪电最大的线段数目
     *
     * @hide
     */
    public int mMaxSegCount = 3000;

    /**
     * 闪电敏感区域点的坐标横坐标、纵坐标
     *
     * @hide
     */
    public float mFlagPointX = 0.0f;
    /**
     * Paired with mFlagPointX by setStartAndEnd; genSeges passes this point to
     * checkWhethermainBranchReasonable as the spot the generated main bolt must pass near.
     */
    public float mFlagPointY = 0.0f;

    /**
     * 检查主闪电是否合理时所用的阈值
     *
     * @hide
     */
    public float mThreshold = 0.0f;

    /**
     * mThresholdY: 水平闪电检查主闪电是否合理时，Y方向距离的上限
     *
     * @hide
     */
    public float mThresholdY = 0.0f;

    /**
     * mFindByY 标志在闪电生成过程中，是否使用搜索Y轴的“敏感区域”的功能
     *
     * @hide
     */
    public boolean mFindByY = true;

    /**
     * mIsVertical: 用于生成“垂直闪电”的标志
     *
     * @hide
     */
    public boolean mIsVertical;

    /**
     * mIsVerticalBefore: 上一次的闪电是否为垂直闪电
     *
     * @hide
     */
    public boolean mIsVerticalBefore;

    /**
     * mLightningType: 闪电生成时的类型
     *
     * @hide
     */
    public LightningType mLightningType;

    /**
     * mIsFromLeft: 用于表示水平生成的闪电是否是由左向右的，若是，就是由左向右生成的，否则就是由右向左生成的
     *
     * @hide
     */
    public boolean mIsFromLeft;

    /**
     * 表示第一帧是否已经被渲染，就是在记录闪电线段生成逻辑中的时间，使得闪电的生成显得有先后逻辑
     *
     * @hide
     */
    public boolean mFirstDraw = false;

    /**
     * mNGeneration: 闪电生成的代数
     *
     * @hide
     */
    public int mNGeneration;

    /**
     * mCurrentEnd: 闪电生长过程中，当前已生长到的位置
     * 起点越过这个位置的线段，在本帧中不被渲染
     * 当闪电开始渐隐时，这个参数保持不变
     *
     * @hide
     */
    public float mCurrentEnd;

    /////////////////////////////////// 以下是控制闪电渐渐消失的逻辑///////////////////////////////////

    /**
     * mFirstFinish: 当闪电内的线段都以及完成了渲染到了终点，就将mFirstFinish标志置到true
     *
     * @hide
     */
    public boolean mFirstFinish = false;

    /**
     * mCountDownTime: 用于记录闪电开始完成出现到渐渐消失的时间
     *
     * @hide
     */
    public long mCountDownTime;

    /**
     * mCountTime: 用于记录闪电开始完成出现到渐渐消失的时间
     *
     * @hide
     */
    public long mCountTime;

    /**
     * mFadeOutStartFlag: 是否已经开始渐隐
     *
     * @hide
     */
    public boolean mFadeOutStartFlag = false;

    /**
     * mFadeOutStartTime: 开始渐隐时的mDeltaTime
     *
     * @hide
     */
    public float mFadeOutStartTime = 0.0f;

    /**
     * mFadeOutDeltaTime: 已经渐隐的时长
     *
     * @hide
     */
    public float mFadeOutDeltaTime = 0.0f;

    /**
     * mFadeOutTime: 渐隐的总时长，超过后回调mOnCompletionListener
     *
     * @hide
     */
    public float mFadeOutTime = 400.0f;

    /**
     * mFadeOutDeltaOpacity: 渐隐时每帧亮度的减少量
     *
     * @hide
     */
    public float mFadeOutDeltaOpacity = 0.04f;

    /////////////////////////////////// 以下与贴图相关///////////////////////////////////

    /**
     * OpenGl 渲染参数
     *
     * @hide
     */
    public ShaderProgram mProgram;
    /**
     * mLightningBaseProgram: 最后在OpenGl渲染到哪次封面上的渲染参数
     *
     * @hide
     */
    public ShaderProgram mLightningBaseProgram;
    /**
     * mProgramDual: 二次渲染的OpenGL渲染参数，即dual-blur算法所指
     *
     * @hide
     */
    public ShaderProgram mProgramDual;
    /**
     * mTexture: 渲染到屏幕上的2d纹理
     *
     * @hide
     */
    public Texture mTexture;
    /**
     * mTextureDual: 渲染到屏幕上的2d纹理
     *
     * @hide
     */
    public Texture mTextureDual;
    /**
     * mWinWidth: 窗口宽度
     *
     * @hide
     */
    public int mWinWidth;

    /**
     * mWinHeight: 窗口高度
     *
     * @hide
     */
    public int mWinHeight;
    /**
     * mFrameBuffer: 下一层帧缓存
     *
     * @hide
     */
    public FrameBuffer mFrameBuffer;
    /**
     * mDualBlurFrameBuffer2: 按照dual-blur算法所指导生成的帧缓存
     *
     * @hide
     */
    public FrameBuffer mDualBlurFrameBuffer2;
    /**
     * mDualBlurFrameBuffer1: 按照dual-blur算法所指导生成的帧缓存
     *
     * @hide
     */
    public FrameBuffer mDualBlurFrameBuffer1;
    /**
     * mCamera: OpenGL 摄像机对象
     *
     * @hide
     */
    public OrthographicCamera mCamera;
    /**
     * mBackground: 背景对象
     *
     * @hide
     */
    public BackgroundVertices mBackground;

    /**
     * mUpSampleProgram: 上采样的OpenGl渲染参数
     *
     * @hide
     */
    public ShaderProgram mUpSampleProgram;
    /**
     * mDownSampleProgram: 降采样的OpenGl渲染参数
     *
     * @hide
     */
    public ShaderProgram mDownSampleProgram;

    /////////////////////////////////// 闪电参数信息列表///////////////////////////////////

    /**
     * mStartPoints: 表示辅闪电初始位置开始的向量
     *
     * @hide
     */
    public Vector mStartPoints;
    /**
     * mEndPoints: 表示辅闪电初始位置结束的向量
     *
     * @hide
     */
    public Vector mEndPoints;
    /**
     * mFadeOutFlag: 标记辅闪电的fadeOut消失标志
     *
     * @hide
     */
    public Vector mFadeOutFlag;
    /**
     * mOpacityAndSlimRatio: 数值粗细和亮度相对于主干的比值
     *
     * @hide
     */
    public Vector mOpacityAndSlimRatio;
    /**
     * mFindStarts: 标记是否是在初始化辅闪电时，找到了可用的点
     *
     * @hide
     */
    public Vector mFindStarts;

    /////////////////////////////////// 生成线段逻辑的有关参数///////////////////////////////////

    /**
     * mIsDaytime: 是否是白天
     *
     * @hide
     */
    public boolean mIsDaytime;

    /**
     * 每个 branch 的跳动速度系数，branchID 超出范围时使用 mSpeedRatio[0]
     *
     * @hide
     */
    public float[] mSpeedRatio;

    /**
     * mPosition: 判断主干线段是否属于顶部的位置
     *
     * @hide
     */
    public float mPosition = 0f;

    /**
     * particles: 关于高斯贴图的一些所需变量， 这些变量一般都会声明在渲染类中
     *
     * @hide
     */
    public float[] particles;
    /**
     * indices: 关于高斯贴图的一些所需变量， 这些变量一般都会声明在渲染类中
     *
     * @hide
     */
    public short[] indices;
    /**
     * mMesh: 关于高斯贴图的一些所需变量， 这些变量一般都会声明在渲染类中
     *
     * @hide
     */
    public Mesh mMesh;
    /**
     * mTextureBinder: 关于高斯贴图的一些所需变量， 这些变量一般都会声明在渲染类中
     *
     * @hide
     */
    public TextureBinder mTextureBinder;
    /**
     * mStartTime: 开始渲染闪电的系统时间
     *
     * @hide
     */
    public long mStartTime;
    /**
     * mDeltaTime: 用于记时，这次与mStartTime之间的差异，最后也用于闪电过程中的逻辑
     *
     * @hide
     */
    public long mDeltaTime;
    /**
     * mStep: 每帧闪电生长的距离
     *
     * @hide
     */
    public float mStep;
    /**
     * mTotalSegsCount: 关于记录线段数目的参数
     *
     * @hide
     */
    public int mTotalSegsCount;
    /**
     * mCurrentSegesCount: 记录目前已渲染了多少线段，当最后前后数值一致时，就说明闪电已经完成了生长
     *
     * @hide
     */
    public int mCurrentSegesCount;
    /**
     * mNextSeg: 下次生成的线段，在indexes里的id
     *
     * @hide
     */
    public int mNextSeg = 0;
    /**
     * mOnCompletionListener: 在闪电渲染完成时，一些执行逻辑
     *
     * @hide
     */
    public OnCompletionListener mOnCompletionListener;

    /**
     * mStartSlim: 开始线段粗细的大小值
     *
     * @hide
     */
    public float mStartSlim;
    /**
     * mStartOpacity: 开始线段亮度的大小值
     *
     * @hide
     */
    public float mStartOpacity;

    /**
     * mMinOpacity: 在跳动最低时，线段亮度的大小值
     *
     * @hide
     */
    public ValueInfo mMinOpacity;
    /**
     * mMinSlim: 在跳动最低时，线段粗细的大小值
     *
     * @hide
     */
    public ValueInfo mMinSlim;
    /**
     * mGlowDrawCountInfo1: 跳动范围1
     *
     * @hide
     */
    public GlowDrawCountInfo mGlowDrawCountInfo1;
    /**
     * mGlowDrawCountInfo2: 跳动范围2
     *
     * @hide
     */
    public GlowDrawCountInfo mGlowDrawCountInfo2;

    ///////////////////////////////以下与主干生成线段的参数///////////////////////////////

    /**
     * mMainLightningSegList: 保存主闪电数据
     *
     * @hide
     */
    public Vector mMainLightningSegList;
    /**
     * mMainMinOpacity: 主闪电在跳动最低时，线段亮度的大小值
     *
     * @hide
     */
    public ValueInfo mMainMinOpacity;
    /**
     * mMainMinSlim: 主闪电在跳动最低时，线段粗细的大小值
     *
     * @hide
     */
    public ValueInfo mMainMinSlim;

    /**
     * mMainGlowOpacity: 主闪电在跳动时，闪电亮度所进行的变化的参数大小
     *
     * @hide
     */
    public ValueInfo mMainGlowOpacity;

    /**
     * mMainGlowSlim: 主闪电在跳动时，闪电粗细相比于初始粗细，所进行的变化的参数大小
     *
     * @hide
     */
    public ValueInfo mMainGlowSlim;

    ///////////////////////////////以下与分支生成线段的参数///////////////////////////////

    /**
     * mBranchMinOpacity: 分支闪电在跳动最低时，闪电亮度的大小值
     *
     * @hide
     */
    public ValueInfo mBranchMinOpacity;

    /**
     * mBranchMinSlim: 分支闪电在跳动最低时，闪电粗细的大小值
     *
     * @hide
     */
    public ValueInfo mBranchMinSlim;

    /**
     * mBranchGlowOpacity: 分支闪电在跳动时，闪电亮度相比于初始亮度，所进行的变化的参数大小
     *
     * @hide
     */
    public ValueInfo mBranchGlowOpacity;

    /**
     * mBranchGlowSlim: 分支闪电在跳动时，闪电粗细相比于初始粗细，所进行的变化的参数大小
     *
     * @hide
     */
    public ValueInfo mBranchGlowSlim;

    /**
     * mSegList: 保存线段的向量列表
     *
     * @hide
     */
    public Vector mSegList;

    ///////////////////////////////以下与准备生成闪电的相关参数///////////////////////////////

    /**
     * mStartPoint: 闪电生成的开始端
     *
     * @hide
     */
    public Vector2 mStartPoint;
    /**
     * mEndPoint: 闪电生成的结束线段
     *
     * @hide
     */
    public Vector2 mEndPoint;
    /**
     * mVertexInfo: 关于顶点的变量，声明在vertexInfo中
     *
     * @hide
     */
    public VertexInfo mVertexInfo;
    /**
     * 白天时按分割点高度调整线段粗细和亮度的分段阈值
     *
     * @hide
     */
    public float mTrickY0 = 1500.0f, mTrickY1 = 1300.0f, mTrickY2 = 1150.0f, mTrickY3 = 1000.0f, mTrickY4 = 900.0f;

    /**
     * LightningSprite 的构造方法,所有渲染参数传入
     *
     * @param sstart     开始的坐标位置
     * @param eend       结束的坐标位置
     * @param windowWith 屏幕宽
     *
     * @hide
     */
    public LightningSprite(Vector2 sstart, Vector2 eend, int windowWith, int windowHeight, LightningType lightningType, boolean isDaytime) {
        // Stores the window size and mode, then sets up geometry; no GL objects, arrays or lists
        // are created here, so create must follow before any generation or drawing.
        this.mWinWidth = windowWith;
        this.mWinHeight = windowHeight;
        this.mIsDaytime = isDaytime;
        mLightningType = lightningType;

        // Seeding mIsVerticalBefore as true with the vertical set loaded means setStartAndEnd
        // below switches to the horizontal set only for horizontal types, so every sprite starts
        // with a complete parameter set.
        mIsVerticalBefore = true;
        initParaForVerticalLightning();

        // Must run before create, because create's initOtherLightnings places the secondary bolt
        // relative to mStartPoint.
        setStartAndEnd(sstart, eend);

    }

    /**
     * 重新设置闪电的起点、终点和类型，并重置渲染过程中的状态
     *
     * @param start 开始的位置
     * @param end   结束的位置
     *
     * @hide
     */
    public void reset(Vector2 start, Vector2 end, LightningType lightningType) {

        // Returns the growth and fade state to its initial values so the next genSeges and genMesh
        // cycle starts from a fresh bolt; the segment lists themselves are rebuilt later by
        // genSeges.
        mLightningType = lightningType;

        // genMesh compares this against mTotalSegsCount; zero makes the finish timer restart for
        // the new bolt.
        mCurrentSegesCount = 0;
        this.mFirstDraw = false;
        this.mFirstFinish = false;
        mFadeOutStartFlag = false;
        mFadeOutStartTime = 0;
        // Zeroing this keeps genMesh's completion test (mFadeOutDeltaTime >= mFadeOutTime) from
        // firing again right away for the new bolt.
        mFadeOutDeltaTime = 0;
        // Restores the slow fade, since fadeOut shortens the duration to 150 and raises the step
        // to 0.15.
        mFadeOutTime = 400;
        mFadeOutDeltaOpacity = 0.04f;

        // Also moves mCurrentEnd back to the start coordinate and recomputes mNGeneration;
        // segments are not regenerated here, so genSeges must be called before the next render.
        setStartAndEnd(start, end);
        // mSpeedRatio is allocated in create, so reset may only be called after create has run.
        setSpeedRatio();

    }

    /**
     * 创建渲染所需的资源，并初始化辅闪电与线段列表
     *
     * @hide
     */
    public void create() {
        // Releases any GL objects, framebuffers and segment lists from an earlier create, so
        // create can be called again to rebuild everything.
        dispose();
        // Builds the secondary-bolt tables; their start and end points are derived from
        // mStartPoint.
        initOtherLightnings();

        this.mCurrentSegesCount = 0;

        this.mFirstDraw = false;

        // Twenty entries, matching the branchID < 20 bound in calculateGlow; higher branch ids
        // fall back to entry 0.
        mSpeedRatio = new float[20];
        // Each segment becomes a quad of 4 vertices with 8 floats each (2 position, 2 texture, 4
        // color), so 32 floats and 6 indices per segment; 3000 segments need 96000 floats and
        // 18000 indices, and the highest vertex index, 11999, fits in a short.
        particles = new float[mMaxSegCount * 32];
        indices = new short[mMaxSegCount * 6];
        // The attribute order and sizes must match the 8-float vertex layout that genMesh writes
        // into particles.
        mMesh = new Mesh(Mesh.VertexDataType.VertexBufferObject, true, mMaxSegCount * 32, mMaxSegCount * 6,
                new VertexAttribute(2, "a_position"), new VertexAttribute(2, "a_texCoord"),
                new VertexAttribute(4, "a_color"));

        // 着色器的构建
        mProgram = new ShaderProgram("thunder/lightningBolt.vert", "thunder/lightningBolt.frag");

        // The same shaders and texture are built twice; render draws the segment mesh with each
        // pair, at opacity 0.9 for the layer that gets blurred and 0.65 for the sharp layer.
        mProgramDual = new ShaderProgram("thunder/lightningBolt.vert", "thunder/lightningBolt.frag");
        // 高斯断面图的构建
        mTexture = new Texture("thunder/lightingSeg.webp");
        mTextureDual = new Texture("thunder/lightingSeg.webp");

        // 摄像机设置
        mCamera = new OrthographicCamera(mWinWidth, mWinHeight);
        // A depth range of plus or minus 1024 easily contains the flat geometry at z = 0.
        mCamera.near = -1024;
        mCamera.far = 1024;
        // Centring the camera on half the window maps world x 0..width and y 0..height onto the
        // viewport, so segment coordinates are in window pixels.
        mCamera.position.set(mWinWidth / 2.0f, mWinHeight / 2.0f, 0);
        mCamera.update();

        // 背景在dual-blur算法渲染中要用
        mLightningBaseProgram = new ShaderProgram("base.vert", "thunder/lightningSprite.frag");

        // This binder serves the framebuffer textures in render and dualBlur, while the segment
        // texture is bound through the binder passed into render.
        mTextureBinder = new DefaultTextureBinder(0);
        mBackground = new BackgroundVertices(true, true);

        // dual-blur shader的渲染设置
        mUpSampleProgram = new ShaderProgram("base.vert", "thunder/upSample.frag");
        mDownSampleProgram = new ShaderProgram("base.vert", "thunder/downSample.frag");

        // genSeges clears these lists rather than creating them, so they must exist before it
        // runs.
        mSegList = new Vector();
        mMainLightningSegList = new Vector();

        mVertexInfo = new VertexInfo();

        setSpeedRatio();

    }

    /**
     * Gives each of the 20 branch slots a random speed ratio in [1, 3]; calculateGlow multiplies
     * its draw-count windows by it and divides the glow increment by it, so ratio 2.0 moves the
     * 25..40 window to 50..80 with half the per-frame gain.
     */
    private void setSpeedRatio() {
        for (int i = 0; i < 20; i++) {
            mSpeedRatio[i] = MathUtils.random(1.0f, 3.0f);
        }
    }

    /**
     * 高斯断面图具体的渲染逻辑，和一般渲染相同，先清空屏幕，在渲染，最后把色彩好透明度缓存到第一层缓存帧
     * 然后再通过第二层的dual-blur算法，进一步的渲染，最后输出到屏幕上
     *
     * @param delta 自上帧结束以来的时间增量(以秒为单位)。
     *
     * @hide
     */
    public void render(float delta, TextureBinder tb) {

        // Reading the GL error flag clears any error left by earlier drawing; the returned value
        // is discarded.
        GLES20.glGetError();

        // genMesh resets mNextSeg to 0 before it may call the completion listener and return
        // early, in which case the draws below render no indices.
        genMesh();

        mTextureBinder.begin();

        // Created lazily at window size; dispose sets the framebuffers to null, so they are
        // rebuilt here after a new create.
        if (mDualBlurFrameBuffer2 == null) {
            mDualBlurFrameBuffer2 = new FrameBuffer(PixelFormat.RGBA_8888, (int) mWinWidth, (int) mWinHeight, false);
        }
        mDualBlurFrameBuffer2.begin();

        // A fully transparent clear lets only the bolt contribute, and the SRC_ALPHA, ONE blend
        // adds overlapping quads so dense segment areas grow brighter.
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);

        // 先渲染到第二帧缓存
        mProgramDual.begin();

        if (mTextureDual != null) {
            mProgramDual.setUniformi("CC_Texture0", tb.bind(mTextureDual));
        }

        mProgramDual.setUniformMatrix("u_projViewTrans", mCamera.combined);

        // The exponent uniform is 1.5 at night and 1.2 by day and is shared by both mesh passes.
        float pow;
        if (mIsDaytime == false){
            pow = 1.5f;
        }else {
            pow = 1.2f;
        }

        mProgramDual.setUniformf("u_opacity", 0.9f);
        mProgramDual.setUniformf("u_pow", pow);

        // Draws only the segments genMesh emitted this frame, 6 indices each.
        mMesh.render(mProgramDual, GLES20.GL_TRIANGLES, 0, mNextSeg * 6);
        mProgramDual.end();

        // The viewport is restored to the window size on exit; dualBlur then blurs this buffer in
        // place and draws the blurred result to the current target before the sharp layer is
        // drawn.
        mDualBlurFrameBuffer2.end(0, 0, mWinWidth, mWinHeight);

        // 对第二帧缓存做dual-blur模糊
        dualBlur(mDualBlurFrameBuffer2);

        // 再渲染到第一帧
        if (mFrameBuffer == null) {
            // Created lazily at window size, like the blur buffers.
            mFrameBuffer =
                    new FrameBuffer(PixelFormat.RGBA_8888, (int) mWinWidth, (int) mWinHeight, false);
        }
        // Second pass: the same mesh is drawn unblurred into its own buffer at lower opacity.
        mFrameBuffer.begin();
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);

        mProgram.begin();
        if (mTexture != null) {
            mProgram.setUniformi("CC_Texture0", tb.bind(mTexture));
        }

        mProgram.setUniformMatrix("u_projViewTrans", mCamera.combined);

        mProgram.setUniformf("u_opacity", 0.65f);
        mProgram.setUniformf("u_pow", pow);

        mMesh.render(mProgram, GLES20.GL_TRIANGLES, 0, mNextSeg * 6);
        mProgram.end();
        mFrameBuffer.end(0, 0, mWinWidth, mWinHeight);

        // The sharp layer is drawn as a full-screen quad onto the current target; blending is
        // still SRC_ALPHA, ONE here, so it adds on top of the blurred glow that dualBlur drew.
        mLightningBaseProgram.begin();

        GLES20.glEnable(GLES20.GL_BLEND);

        mLightningBaseProgram.setUniformi("u_tex0",
                mTextureBinder.bind(mFrameBuffer.getColorBufferTexture()));

        mBackground.draw(mLightningBaseProgram);

        mLightningBaseProgram.end();

        mTextureBinder.end();

        // 恢复默认的alpha混合方式
        GLES20.glEnable(GLES20.GL_BLEND);

        // Leaves standard alpha blending in place for whatever draws after this sprite.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * dual-blur 算法的具体实现：两次降采样，两次上采样，最后绘制到屏幕
     *
     * @param fb 双重渲染操作的帧缓存
     *
     * @hide
     */
    private void dualBlur(FrameBuffer fb) {
        // Both ping-pong buffers are full window size, and the shaders receive the window size as
        // u_resolution, so any change of scale happens in shader sampling and not in buffer size.
        if (mDualBlurFrameBuffer1 == null) {
            mDualBlurFrameBuffer1 = new FrameBuffer(PixelFormat.RGBA_8888, (int) mWinWidth, (int) mWinHeight, false);
        }

        // When called from render this buffer already exists, because it is the input fb.
        if (mDualBlurFrameBuffer2 == null) {
            mDualBlurFrameBuffer2 =
                    new FrameBuffer(PixelFormat.RGBA_8888, (int) mWinWidth, (int) mWinHeight, false);
        }

        // 第一层缓冲做第一次降采样
        mDualBlurFrameBuffer1.begin();
        // Clear colour is GL state, so this opaque black also applies to the three later clears in
        // this method; render sets transparent black again before its next clear.
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        mDownSampleProgram.begin();

        GLES20.glEnable(GLES20.GL_BLEND); // 开启混合操作

        // The first pass reads the input buffer, which render passes as mDualBlurFrameBuffer2.
        mDownSampleProgram.setUniformi("CC_Texture0", mTextureBinder.bind(fb.getColorBufferTexture()));
        mDownSampleProgram.setUniformf("u_resolution", mWinWidth, mWinHeight);
        mBackground.draw(mDownSampleProgram);
        mDownSampleProgram.end();

        mDualBlurFrameBuffer1.end(0, 0, (int) mWinWidth, (int) mWinHeight);

        // 第二层缓冲做第二次降采样
        mDualBlurFrameBuffer2.begin();
        // Overwriting the second buffer is possible even though it was the input, because its
        // contents were already consumed into the first buffer by the previous pass.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        mDownSampleProgram.begin();
        GLES20.glEnable(GLES20.GL_BLEND); // 开启混合操作

        mDownSampleProgram.setUniformi("CC_Texture0", mTextureBinder
                .bind(mDualBlurFrameBuffer1.getColorBufferTexture()));
        mDownSampleProgram.setUniformf("u_resolution", mWinWidth, mWinHeight);
        mBackground.draw(mDownSampleProgram);
        mDownSampleProgram.end();

        mDualBlurFrameBuffer2.end(0, 0, (int) mWinWidth, (int) mWinHeight);

        // 第一次上采样
        mDualBlurFrameBuffer1.begin();
        // First up-sample reads the twice down-sampled result from the second buffer.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        mUpSampleProgram.begin();
        GLES20.glEnable(GLES20.GL_BLEND); // 开启混合操作

        mUpSampleProgram.setUniformi("CC_Texture0", mTextureBinder
                .bind(mDualBlurFrameBuffer2.getColorBufferTexture()));
        mUpSampleProgram.setUniformf("u_resolution", mWinWidth, mWinHeight);
        mBackground.draw(mUpSampleProgram);
        mUpSampleProgram.end();

        mDualBlurFrameBuffer1.end(0, 0, (int) mWinWidth, (int) mWinHeight);

        // 第二次上采样
        mDualBlurFrameBuffer2.begin();
        // Second up-sample writes back into the second buffer, so the final blurred image ends up
        // in mDualBlurFrameBuffer2.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        mUpSampleProgram.begin();
        GLES20.glEnable(GLES20.GL_BLEND); // 开启混合操作

        mUpSampleProgram.setUniformi("CC_Texture0", mTextureBinder
                .bind(mDualBlurFrameBuffer1.getColorBufferTexture()));
        mUpSampleProgram.setUniformf("u_resolution", mWinWidth, mWinHeight);
        mBackground.draw(mUpSampleProgram);
        mUpSampleProgram.end();

        mDualBlurFrameBuffer2.end(0, 0, (int) mWinWidth, (int) mWinHeight);

        // Draws the blurred image as a full-screen quad onto whatever target is bound, using the
        // blend mode set by render.
        mLightningBaseProgram.begin();
        GLES20.glEnable(GLES20.GL_BLEND);

        mLightningBaseProgram.setUniformi("u_tex0",
                mTextureBinder.bind(mDualBlurFrameBuffer2.getColorBufferTexture()));

        mBackground.draw(mLightningBaseProgram);

        mLightningBaseProgram.end();

    }

    /**
     * 根据起点到终点的距离，计算线段需要分裂的代数
     *
     * @param start 路线的开始位置坐标
     * @param end   路线的结束位置坐标
     *
     * @return 返回闪电线段生成的代数
     * @hide
     */
    public int updateNGeneration(Vector2 start, Vector2 end) {
        // Counts how many halvings it takes to bring twice the longest possible half-segment below
        // 8; for length 1000 with mKOffset 0.18: 2000 × sqrt(0.0324 + 0.25) ≈ 1062.8, which is
        // halved 8 times (to about 4.15), giving 8. A zero-length span returns 0.
        Vector2 temp = new Vector2(end).sub(start);
        float ret = temp.len() * 2f;
        ret = ret * (float) Math.sqrt(mKOffset * mKOffset + 0.25f);
        int NGeneration = 0;
        while (ret > 8) {
            ret = ret / 2f;
            NGeneration++;
        }
        return NGeneration;
    }

    /**
     * 从给定线段开始，逐代分裂生成线段
     *
     * @param firstSeg    开始分裂的线段
     * @param NGeneration 生成闪电的代数
     *
     * @hide
     */
    public Vector genSegesFromBranchSeg(LineSeg firstSeg, int NGeneration) {

        // Zero or negative returns an empty list without firstSeg; both callers test for 0 and add
        // the single segment themselves.
        if (NGeneration <= 0) {
            return new Vector();
        }

        Vector segList = new Vector();
        segList.add(firstSeg);

        Vector tempSegList;

        // Runs NGeneration rounds numbered from branchStartGenerationID + 1, each splitting every
        // current segment; with start 0 and 8 rounds this yields at least 2^8 = 256 segments, and
        // the round number feeds splitSeg's branch probability.
        for (int gen = firstSeg.branchStartGenerationID + 1; gen < firstSeg.branchStartGenerationID + NGeneration + 1; gen++) {
            tempSegList = new Vector();

            for (int idx = 0, count = segList.size(); idx < count; idx++) {
                // splitSeg returns first half, optional new branch, then second half, so the list
                // keeps each path in start-to-end order with branches inserted after their fork.
                final Vector resultList = splitSeg((LineSeg) segList.elementAt(idx), gen, true, true);

                for (int idx2 = 0, count2 = resultList.size(); idx2 < count2; idx2++) {
                    tempSegList.add((LineSeg) resultList.elementAt(idx2));
                }
            }

            // The previous round's list is emptied and replaced; its segments survive only through
            // the new halves and the tree links splitSeg set up.
            segList.clear();
            segList = tempSegList;
        }

        return segList;
    }

    /**
     * 生成各种闪电的接口
     *
     * @hide
     */
    public void genLighting() {

        // Segment generation only; drawing state is produced later by genMesh.
        genSeges();

    }


    //////////////////////////////////////// 以下是闪电线段生成的主要逻辑//////////////////////////////////

    /**
     * 初始化辅闪电相关的列表
     *
     * @hide
     */
    private void initOtherLightnings() {
        // Parallel tables indexed by secondary bolt m: mFindStarts[m] false means bolt m is still
        // to be placed, and mOpacityAndSlimRatio is indexed by lightning id, 1.0 for the main bolt
        // (id 0) and 0.8 for bolt id 1, so exactly one secondary bolt is configured.
        mFindStarts = new Vector();
        mFindStarts.add(false);

        mStartPoints = new Vector();
        mEndPoints = new Vector();

        // Reads mStartPoint, so the constructor's setStartAndEnd must already have run.
        initStartEndPoints();

        mFadeOutFlag = new Vector();
        mFadeOutFlag.add(true);

        mOpacityAndSlimRatio = new Vector();
        mOpacityAndSlimRatio.add(1.0f);
        mOpacityAndSlimRatio.add(0.8f);
    }

    /**
     * Rebuilds the one secondary bolt's endpoints from the main start: start at x 0 and 180 lower
     * in y, end 100 left and 500 lower; rebuilt on each use because findPointByY and the 90-unit
     * clamp change these stored vectors in place.
     */
    private void initStartEndPoints() {
        mStartPoints.clear();
        mEndPoints.clear();

        mStartPoints.add(new Vector2(0, mStartPoint.y - 180));
        mEndPoints.add(new Vector2(mStartPoint.x - 100, mStartPoint.y - 500));
    }

    /**
     * 判断主闪电是否合理：在主闪电上寻找敏感点附近的线段起点，并检查其与敏感点的偏离是否在阈值范围内
     *
     * @param fromX     敏感点横坐标
     * @param fromY     敏感点纵坐标
     * @param th        阈值
     * @param searchByY 是否按Y坐标搜索
     *
     * @hide
     */
    private boolean checkWhethermainBranchReasonable(float fromX, float fromY, float th, boolean searchByY) {
        // Vertical mode: the first main segment whose start y is within 16 of fromY must have x
        // within th of fromX; with flag (start.x, start.y - 200) and th 30, the trunk must pass
        // within 30 units horizontally of its own start, 200 lower.
        Vector2 toEnd = new Vector2(fromX, fromY);
        boolean hasEnd = false;

        // findPoint overwrites toEnd with the matching segment's start, so the tests below compare
        // that point against the original flag coordinates.
        hasEnd = findPoint(toEnd, searchByY);
        if (hasEnd) {
            if (searchByY && Math.abs(toEnd.x - fromX) < th) {
                return true;
            } else if (!searchByY) {
                // Horizontal mode: the matched start must lie below the flag by more than th and
                // less than mThresholdY; with flag y 1200, th 30 and mThresholdY 100 that means y
                // strictly between 1100 and 1170.
                if (toEnd.y < fromY && Math.abs(toEnd.y - fromY) > th && Math.abs(toEnd.y - fromY) < mThresholdY) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 创建线段的具体操作，包括需要赋值的主要变量
     *
     * @hide
     */
    public final LineSeg createLineSeg(Vector2 eStart, Vector2 eEnd, int branch, int branchStartGen, int generation, Vector2 branchEnd, boolean isBranchHead, float slim, float opacity, boolean isLastSeg, int lightningID, float startSlim, float startOpacity, boolean resetGlowFlag) {
        // Fills every field the splitting and animation code reads; the current values double as
        // the start values that calculateGlow restores at its second pulse.
        LineSeg lineSeg = new LineSeg(eStart, eEnd);
        lineSeg.branchID = branch;
        lineSeg.branchStartGenerationID = branchStartGen;
        lineSeg.generationID = generation;
        // The branch end is copied, so later changes to the passed vector do not move it.
        lineSeg.branchEndPoint = new Vector2(branchEnd);
        lineSeg.mIsBranchHead = isBranchHead;
        lineSeg.mSlim = slim;
        lineSeg.mOpacity = opacity;
        lineSeg.mFadeOut = isLastSeg;
        lineSeg.mLightningID = lightningID;
        lineSeg.mStartOpacity = startOpacity;
        lineSeg.mStartSlim = startSlim;
        lineSeg.mResetFlag = resetGlowFlag;

        // Vertical length is signed end.y - start.y, negative for a segment heading down;
        // horizontal length is the absolute x extent.
        if (mIsVertical) {
            lineSeg.length = lineSeg.endPoint.y - lineSeg.startPoint.y;
        } else {
            lineSeg.length = Math.abs(lineSeg.endPoint.x - lineSeg.startPoint.x);
        }

        return lineSeg;
    }

    /**
     * Scans the main bolt in list order and takes the first segment whose start lies within 16
     * units of toEnd on the searched axis, then copies that start into toEnd.
     */
    private boolean findPoint(Vector2 toEnd, boolean searchByY) {
        LineSeg curLineSeg = null;
        boolean hasEnd = false;
        for (int i = 0, count = mMainLightningSegList.size(); i < count; i++) {
            curLineSeg = (LineSeg) mMainLightningSegList.elementAt(i);
            if (searchByY) {
                if (Math.abs(curLineSeg.startPoint.y - toEnd.y) < 16.0f) {
                    hasEnd = true;
                    break;
                }
            } else {
                if (Math.abs(curLineSeg.startPoint.x - toEnd.x) < 16.0f) {
                    hasEnd = true;
                    break;
                }
            }
        }
        // The null check also covers an empty main list, which returns false.
        if (curLineSeg != null && hasEnd) {
            toEnd.x = curLineSeg.startPoint.x;
            toEnd.y = curLineSeg.startPoint.y;
            return true;
        }
        return false;
    }

    /**
     * 生成主闪电的线段
     *
     * @hide
     */
    private void genSegesForMainLightning() {

        // 首先通过初始化的闪电点位,得到第一线段
        Vector2 eStart = mStartPoint, eEnd = mEndPoint;
        // The first segment spans the whole bolt as branch 0, lightning 0 and branch head, with
        // the start width and opacity.
        float slim = mStartSlim, opacity = mStartOpacity;
        LineSeg firstSeg =
                createLineSeg(eStart, eEnd, 0, 0, 0, eEnd, true, slim, opacity, false, 0, slim, opacity, false);

        // With zero generations the single segment goes only into the main list;
        // calculateChildCount, which is what also fills mSegList, is not called.
        if (mNGeneration == 0) {
            mMainLightningSegList.add(firstSeg);
        } else {
            // Replaces the list object, so the main list now holds the fully split bolt.
            mMainLightningSegList = genSegesFromBranchSeg(firstSeg, mNGeneration);
            calculateChildCount(mMainLightningSegList);
        }
    }

    /**
     * 垂直闪电时，在主闪电中寻找起点Y坐标与给定点相近的线段，找到的话，就将其起点赋值给给定点
     *
     * @hide
     */
    private boolean findPointByY(Vector2 toEnd) {
        // Only vertical mode snaps; in horizontal mode this returns false without changing toEnd.
        boolean hasEnd = false;
        if (mIsVertical) {
            LineSeg curLineSeg;
            for (int i = 0, r = mMainLightningSegList.size(); i < r; i++) {
                curLineSeg = (LineSeg) mMainLightningSegList.elementAt(i);
                if (Math.abs(curLineSeg.startPoint.y - toEnd.y) < 16.0f) {
                    hasEnd = true;
                    toEnd.x = curLineSeg.startPoint.x;
                    toEnd.y = curLineSeg.startPoint.y;
                    break;
                }
            }
            return hasEnd;
        } else {
            return false;
        }
    }

    /**
     * 计算孩子数目的函数
     *
     * @hide
     */
    private void calculateChildCount(Vector sublightPtr) {
        // Appends every segment to mSegList in order, and for each branch head follows the
        // same-branch child chain, adding one per step, e.g. head → a → b adds 2.
        LineSeg curLineSeg, headLineSeg, childLineSeg;
        for (int i = 0, count = sublightPtr.size(); i < count; i++) {
            curLineSeg = (LineSeg) sublightPtr.elementAt(i);
            mSegList.add(curLineSeg);

            // 当线段为分支头部，就得到要分支的数目
            if (curLineSeg.mIsBranchHead) {
                headLineSeg = curLineSeg;
                childLineSeg = findChildren(headLineSeg);

                while (childLineSeg != null) {
                    headLineSeg.branchChildCount++;
                    childLineSeg = findChildren(childLineSeg);
                }
            }
        }
    }

    /**
     * 辅闪电的产生
     *
     * @hide
     */
    private void genSegesForOtherLightning() {
        // Endpoints are rebuilt first because the previous call's snapping changed them in place.
        initStartEndPoints();
        boolean mFadeOut;
        Vector2 tempPoint;

        Vector subSegList = new Vector();

        // 寻得那个向量的头尾是都可用
        for (int m = 0; m < mEndPoints.size(); m++) {
            mFadeOut = (Boolean) mFadeOutFlag.elementAt(m);
            // 标记值是false,说明可用

            if (!(Boolean) mFindStarts.elementAt(m)) {
                // 先赋值，接着判断是否赋值成功
                boolean startFindFlag = findPointByY((Vector2) mStartPoints.elementAt(m));

                // The stored start has been snapped onto the main bolt segment start nearest its
                // y; if no main segment start lies within 16 in y, this secondary bolt is skipped.
                if (startFindFlag) {
                    tempPoint = new Vector2((Vector2) mEndPoints.elementAt(m));

                    boolean endFindFlag = findPointByY(tempPoint);
                    // If the main bolt at the end's height is more than 90 away horizontally, the
                    // end is moved to 90 from it, on the left when that point is right of
                    // mStartPoint; e.g. main at x 600, start x 500, end x 400 gives end x 510.
                    if (endFindFlag && Math.abs(tempPoint.x - ((Vector2) mEndPoints.elementAt(m)).x) > 90f) {
                        if (tempPoint.x > mStartPoint.x) {
                            ((Vector2) mEndPoints.elementAt(m)).x = tempPoint.x - 90;
                        } else {
                            ((Vector2) mEndPoints.elementAt(m)).x = tempPoint.x + 90;
                        }
                    }
                } else {
                    continue;
                }

                // Ratio index m + 1 selects 0.8, so width 8.0 becomes 6.4 and opacity 1.8 becomes
                // 1.44; the segment is marked fade-out and given lightning id 1.
                float sslim = mStartSlim * (Float) mOpacityAndSlimRatio.elementAt(m + 1);
                float oopacity = mStartOpacity * (Float) mOpacityAndSlimRatio.elementAt(m + 1);
                LineSeg boltSeg =
                        createLineSeg((Vector2) mStartPoints.elementAt(m), (Vector2) mEndPoints.elementAt(m), 0, 0, 0,
                                (Vector2) mEndPoints.elementAt(m), true, sslim, oopacity, true, m + 1, sslim,
                                oopacity, false);
                // The secondary bolt's split count comes from its own length, independent of
                // mNGeneration.
                int NGeneration = updateNGeneration(boltSeg.startPoint, boltSeg.endPoint);
                if (NGeneration == 0) {
                    mSegList.add(boltSeg);
                } else {
                    subSegList = genSegesFromBranchSeg(boltSeg, NGeneration);
                    calculateChildCount(subSegList);
                }
            }
        }
    }

    /**
     * 生成线段的具体操作， 执行后，最终生成的线段保留在mSegList中，接下来就是依赖mSegList进行闪电的渲染
     *
     * @hide
     */
    public void genSeges() {
        // Clears earlier results so mSegList ends up holding only this bolt's segments.
        mSegList.clear();
        mMainLightningSegList.clear();
        mTotalSegsCount = 0;

        // The whole main bolt is regenerated with new random offsets until the flag-point check
        // accepts it; there is no attempt limit.
        while (true) {
            genSegesForMainLightning();
            if (checkWhethermainBranchReasonable(mFlagPointX, mFlagPointY, mThreshold, mFindByY)) {
                break;
            }
            // mSegList is cleared too, because calculateChildCount has already appended the
            // rejected segments to it.
            mMainLightningSegList.clear();
            mSegList.clear();
        }

        // Only vertical bolts get the secondary bolt.
        if (mIsVertical) {
            genSegesForOtherLightning();
        }

        // genMesh treats the bolt as fully grown when it counts this many visible segments.
        mTotalSegsCount = mSegList.size();

        setSegMinOpacityAndSlim();
    }

    ////////////////////////////////////////  以上是闪电线段生成的主要逻辑  //////////////////////////////////

    /**
     * 设置闪电线段跳动最低时的亮度和粗细 算法大概逻辑：先设定分支头部的最低粗细和透明度，然后算出每一级子线段的变化量，
     * 分支的数值再乘以权重smallRatio，使得分支的线段，总是比主干的线段显得渺小，不显眼
     *
     * @hide
     */
    private void setSegMinOpacityAndSlim() {
        // Only main-bolt (lightning 0) heads of branch 0 or 1 with more than one child are
        // processed; their chains get minimums interpolated by depth, and other segments keep
        // whatever minimums they already hold.
        LineSeg curLinSeg;

        for (int i = 0; i < mTotalSegsCount; i++) {
            curLinSeg = (LineSeg) mSegList.elementAt(i);

            if (curLinSeg.mIsBranchHead && curLinSeg.branchChildCount > 1 && (curLinSeg.branchID == 0 || curLinSeg.branchID == 1) && 0 == (curLinSeg.mLightningID)) {

                float smallRatio = 1;

                float opacityRationMin = 0, opacityFix = 0, slimRationMin = 0, slimFix = 0;
                if (mIsVertical) {
                    // Vertical branches shrink with depth: start y 2000, end y 0, head at y 1500
                    // gives sqrt(1 - 0.25) × 1.2 ≈ 1.04, while a head at y 500 gives sqrt(0.25) ×
                    // 1.2 = 0.6; horizontal keeps 1.
                    smallRatio =
                            (float) Math.sqrt(1.0f - (mStartPoint.y - curLinSeg.startPoint.y) / (mStartPoint.y - mEndPoint.y));
                    smallRatio *= 1.2f;
                }
                // Fade-out heads get 0, and with both fix values still 0 their non-fade children
                // also compute to 0.
                if (curLinSeg.mFadeOut) {
                    curLinSeg.mMinOpacity = opacityRationMin;
                    curLinSeg.mMinSlim = slimRationMin;
                } else if (curLinSeg.branchID == 0) {
                    opacityRationMin = mMainMinOpacity.startValue;
                    slimRationMin = mMainMinSlim.startValue;

                    // （起始值——》结束值）的变化，除以分支的子个数，获得每一级子线段的变化
                    opacityFix = mMainMinOpacity.span / curLinSeg.branchChildCount;
                    slimFix = mMainMinSlim.span / curLinSeg.branchChildCount;

                    // 分支头的最低亮度为起始值
                    curLinSeg.mMinOpacity = opacityRationMin;
                    // 分支头的最低粗细为起始值
                    curLinSeg.mMinSlim = slimRationMin;
                } else {
                    // Branch minimums and steps are both scaled by smallRatio; at 0.6 the head
                    // opacity is 1.3 × 0.6 = 0.78 and the total opacity change is -0.66 × 0.6 ≈
                    // -0.40.
                    opacityRationMin = mBranchMinOpacity.startValue * smallRatio;
                    slimRationMin = mBranchMinSlim.startValue * smallRatio;

                    // （起始值——》结束值）的变化，除以分支的子个数，获得每一级子线段的变化
                    opacityFix = mBranchMinOpacity.span * smallRatio / curLinSeg.branchChildCount;
                    slimFix = mBranchMinSlim.span * smallRatio / curLinSeg.branchChildCount;

                    // 分支头的最低亮度为起始值
                    curLinSeg.mMinOpacity = opacityRationMin;
                    // 分支头的最低粗细为起始值
                    curLinSeg.mMinSlim = slimRationMin;
                }

                // Depth along the chain, 1 for the head's direct continuation.
                int level = 0;

                LineSeg childLineSeg = findChildren(curLinSeg);
                // 遍历所有子线段 赋最小值

                while (childLineSeg != null) {
                    level++;

                    // 是否被淡出，设置亮度和粗细都为0
                    if (childLineSeg.mFadeOut) {
                        childLineSeg.mMinOpacity = 0;
                        childLineSeg.mMinSlim = 0;
                    } else {
                        // 在开始值的基础上，按子线段的级数不断加上变化量
                        childLineSeg.mMinOpacity = calculateOpacity(opacityRationMin, opacityFix, level);

                        childLineSeg.mMinSlim = calculateSlim(slimRationMin, slimFix, level);
                    }
                    childLineSeg = findChildren(childLineSeg);
                }

            }

        }
    }

    /**
     * 检查线段是否属于主干顶部，即线段终点是否还没越过mPosition
     *
     * @return 检查后的结果：bool, 表示线段是否属于顶部
     * @hide
     */
    public final boolean checkWhetherSegBelongTop(LineSeg oneSeg) {
        // Trunk segments (branch 0, any bolt) count as top while their end has not passed
        // mPosition: vertical ends above start.y - 130, horizontal ends within 70 of start.x on
        // the growth side.
        if (oneSeg.branchID == 0) {
            if (mIsVertical) {
                if (oneSeg.endPoint.y > mPosition) {
                    return true;
                }
            } else if (mIsFromLeft) {
                if (oneSeg.endPoint.x < mPosition) {
                    return true;
                }
            } else {
                if (oneSeg.endPoint.x > mPosition) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 获取给定线段的子线段中，与它处于同一分支的线段
     *
     * @param parent 父线段，用于在它的子列表中找指定的子分支
     *
     * @return 返回子线段，若子列表为空，返回null
     * @hide
     */
    public final LineSeg findChildren(LineSeg parent) {
        // splitSeg adds the continuation and any new branch as children, and moving a segment
        // under its father appends it at the end, so children are matched by branch id rather than
        // position.
        Vector vec = parent.childList;
        if (vec.size() == 0) {
            return null;
        }
        int idx;
        for (idx = 0; idx < vec.size(); idx++) {
            if (parent.branchID == ((LineSeg) vec.elementAt(idx)).branchID) {
                break;
            }
        }
        return (LineSeg) vec.elementAt(idx);
    }

    /**
     * 线段的分割的中点查找，就像函数名所示，找到它中点，再沿法线方向加上随机的偏移距离
     *
     * @param for_split 当前闪电段
     * @param generationID_prev 当前的代数
     * @param ratio 偏移距离的系数
     *
     * @return 偏移后的中点
     * @hide
     */
    public final Vector2 findMidPoint(LineSeg for_split, int generationID_prev, float ratio) {
        // The offset range scales with length: 100 units with ratio 1 gives ±18, reduced to ±15
        // for top trunk segments and to ±12 for secondary-bolt fade-out segments; the point moves
        // along the segment's right normal.
        float length = for_split.getLen();

        float offSet = length * mKOffset * ratio;

        if (checkWhetherSegBelongTop(for_split)) {
            offSet /= 1.2f;
        }

        if (for_split.mFadeOut && for_split.mLightningID > 0) {
            offSet /= 1.5f;
        }

        float dist = MathUtils.random(-offSet, offSet);

        Vector2 newMid = for_split.getMidPoint().add(for_split.getRightNormal().scl(dist));

        return newMid;
    }

    /**
     * 查找合理的分割中点，检查生成闪电的中点合理程度，多次尝试失败后退回线段中点
     *
     * @return 返回生成的中间点
     * @hide
     */
    public final Vector2 findReasonableMidPoint(LineSeg for_split, int generationID_prev, float ratio) {

        // ratio here is an angle limit in degrees passed to checkWhetherSplitReasonable, while the
        // offset scale rises 1.0, then 1.5, then 3.0 as attempts fail; after 50 attempts, or when
        // a half is within 5 degrees of vertical, the plain midpoint is used.
        int count = 0;
        Vector2 newMid;

        newMid = findMidPoint(for_split, generationID_prev, 1.0f);

        boolean reasonable;
        while (true) {
            count++;

            reasonable = false;

            // Accepted only below the window height and when both halves are further from vertical
            // than ratio degrees.
            if (newMid.y < mWinHeight && checkWhetherSplitReasonable(for_split.startPoint, newMid, for_split.endPoint, ratio)) {
                reasonable = true;
            }

            if (reasonable) {
                break;
            } else {
                // Absolute atan2 angles in degrees lie in 0..180, where 90 is straight up or down,
                // so the deltas measure distance from vertical.
                float angle1 = (float) Math.abs(Math.atan2((double) (newMid.y - for_split.startPoint.y), (double) (newMid.x - for_split.startPoint.x)) * 180 / 3.1415927f);
                float angle2 = (float) Math.abs(Math.atan2((double) (for_split.endPoint.y - newMid.y), (double) (for_split.endPoint.x - newMid.x)) * 180 / 3.1415927f);
                float delta1 = Math.abs(angle1 - 90);
                float delta2 = Math.abs(angle2 - 90);
                if (delta1 <= 5 || delta2 <= 5) {
                    newMid = for_split.getMidPoint();
                    break;
                }
                // Attempts 1 to 10 use scale 1.0, 11 to 25 use 1.5 and 26 to 50 use 3.0.
                if (0 < count && count <= 10) {
                    newMid = findMidPoint(for_split, generationID_prev, 1.0f);
                } else if (10 < count && count <= 25) {
                    newMid = findMidPoint(for_split, generationID_prev, 1.5f);
                } else if (25 < count && count <= 50) {
                    newMid = findMidPoint(for_split, generationID_prev, 3.0f);
                } else {
                    newMid = for_split.getMidPoint();
                    break;
                }

            }
        }
        return newMid;
    }

    /**
     * 计算分支的终点：将线段向量随机旋转并缩放后，加到分支起点上
     *
     * @hide
     */
    public final Vector2 findSplitEnd(LineSeg for_split, Vector2 endPoint, int generationID_prev) {
        // The branch direction copies the parent's vector, turned randomly by up to 3 either way
        // and scaled by 0.8 × 1.2^branchID: 0.8 for branch 0, 0.96 for branch 1, about 1.15 for
        // branch 2.
        float maxOffSet = 3.0f;
        float dist = MathUtils.random(-maxOffSet, maxOffSet);

        // 分支越深，分支线段越长
        float rate = 0.8f * (float) Math.pow(1.2f, (double) for_split.branchID);

        Vector2 newEnd = for_split.getVec().rotate(dist).scl(rate).add(endPoint);

        return newEnd;
    }

    /**
     * A branch within 15 degrees of vertical is swung about its start to a fixed angle: 60 or -60
     * for left-to-right bolts, 120 or -120 for right-to-left; e.g. angle 80 from the left is
     * rotated by -20 to 60. An angle of exactly 90 or -90 matches no range and is kept.
     */
    public final Vector2 findReasonableSplitEnd(LineSeg for_split, Vector2 endPoint, int generationID_prev) {
        Vector2 newEnd = findSplitEnd(for_split, endPoint, generationID_prev);
        if (!checkWhetherSeg2Reasonable(endPoint, newEnd, 15)) {
            float angle = (float) Math.atan2((double) (newEnd.y - endPoint.y), (double) (newEnd.x - endPoint.x)) * 180 / 3.1415927f;
            if (mIsFromLeft) {
                if (0 < angle && angle < 90) {
                    newEnd = newEnd.sub(endPoint).rotate(-(angle - 60)).add(endPoint);
                } else if (-90 < angle && angle < 0) {
                    newEnd = newEnd.sub(endPoint).rotate(-60 - angle).add(endPoint);
                }
            } else {
                if (-180 < angle && angle < -90) {
                    newEnd = newEnd.sub(endPoint).rotate(-(angle + 120)).add(endPoint);
                } else if (90 < angle && angle < 180) {
                    newEnd = newEnd.sub(endPoint).rotate(120 - angle).add(endPoint);
                }
            }
        }

        return newEnd;
    }

    /**
     * 线段的分裂逻辑，在分割点处把线段分为两段，并按概率生成一条分支
     *
     * @param for_split 当前闪电段
     * @param generationID_prev 当前的代数
     * @param canHaveSubSeg 是否允许生成分支
     * @param randomMid 分割点是否随机偏移
     *
     * @return 分裂后生成的线段
     * @hide
     */
    public Vector splitSeg(LineSeg for_split, int generationID_prev, boolean canHaveSubSeg, boolean randomMid) {

        // Three split strategies: the exact midpoint when randomMid is false; a free random offset
        // for vertical bolts or segments shorter than 30; otherwise an angle-checked offset with
        // limit 45, 30 or 20 degrees for lengths over 300, over 150 or less.
        Vector2 newMid;
        Vector result = new Vector();

        if (!randomMid) {
            newMid = for_split.getMidPoint();
        } else {
            // 找闪电断面中点

            if (mIsVertical || for_split.getLen() < 30) {
                newMid = findMidPoint(for_split, generationID_prev, 1.0f);
                if (mIsVertical) {
                    // 主闪电主干的分割点要保持在屏幕宽度范围内
                    while (0 == for_split.mLightningID && 0 == for_split.branchID && (newMid.x <= 0 || newMid.x >= mWinWidth)) {
                        newMid = findMidPoint(for_split, generationID_prev, 1.0f);
                    }
                }
            } else {
                if (for_split.getLen() > 300) {
                    newMid = findReasonableMidPoint(for_split, generationID_prev, 45);
                } else if (for_split.getLen() > 150) {
                    newMid = findReasonableMidPoint(for_split, generationID_prev, 30);
                } else {
                    newMid = findReasonableMidPoint(for_split, generationID_prev, 20);
                }
            }
        }

        float rate1;
        float rate2;

        // rate1 and rate2 scale each half by its start position; daytime vertical uses sqrt(y /
        // start.y), so y 1000 against start 2000 gives 0.707; night vertical uses the 0.05 power,
        // giving about 0.966; horizontal uses the remaining x fraction to the 0.09 power, about
        // 0.94 halfway.
        if (mIsDaytime) {
            if (mIsVertical) {
                rate1 = (float) Math.sqrt(for_split.startPoint.y / mStartPoint.y);
                rate2 = (float) Math.sqrt(newMid.y / mStartPoint.y);
            } else {
                rate1 = (float) Math.pow((mEndPoint.x - for_split.startPoint.x) / (mEndPoint.x - mStartPoint.x), 0.09f);
                rate2 = (float) Math.pow((mEndPoint.x - newMid.x) / (mEndPoint.x - mStartPoint.x), 0.09f);
            }
            // Daytime dims both halves further by the split point's height: none above 1500, then
            // 0.98, 0.93, 0.9 and 0.85 in the bands down to 900, and 0.83 at or below 900; this
            // applies in horizontal mode as well.
            if (!(newMid.y > mTrickY0)) {
                if (newMid.y > mTrickY1) {
                    rate1 *= 0.98f;
                    rate2 *= 0.98f;
                } else if (newMid.y > mTrickY2) {
                    rate1 *= 0.93f;
                    rate2 *= 0.93f;
                } else if (newMid.y > mTrickY3) {
                    rate1 *= 0.9f;
                    rate2 *= 0.9f;
                } else if (newMid.y > mTrickY4) {
                    rate1 *= 0.85f;
                    rate2 *= 0.85f;
                } else {
                    rate1 *= 0.83f;
                    rate2 *= 0.83f;
                }
            }
        } else {
            if (mIsVertical) {
                rate1 = (float) Math.pow(for_split.startPoint.y / mStartPoint.y, 0.05f);
                rate2 = (float) Math.pow(newMid.y / mStartPoint.y, 0.05f);
            } else {
                rate1 = (float) Math.pow((mEndPoint.x - for_split.startPoint.x) / (mEndPoint.x - mStartPoint.x), 0.09f);
                rate2 = (float) Math.pow((mEndPoint.x - newMid.x) / (mEndPoint.x - mStartPoint.x), 0.09f);
            }
        }

        // Vertical mode applies the bolt's ratio, 1.0 for the main bolt and 0.8 for the secondary;
        // horizontal always uses the full start values.
        float sslim = mStartSlim;
        float oopacity = mStartOpacity;
        if (mIsVertical) {
            sslim =
                    (Float) mOpacityAndSlimRatio.elementAt(for_split.mLightningID) * mStartSlim;
            oopacity =
                    (Float) mOpacityAndSlimRatio.elementAt(for_split.mLightningID) * mStartOpacity;
        }
        // 分割出的前后两段线段
        LineSeg lineseg1 =
                createLineSeg(for_split.startPoint, newMid, for_split.branchID, for_split.branchStartGenerationID,
                        for_split.generationID + 1, for_split.branchEndPoint, false, rate1 * sslim, rate1 * oopacity,
                        for_split.mFadeOut, for_split.mLightningID, rate1 * sslim, rate1 * oopacity, false);

        // Both halves inherit branch, fade-out flag and bolt id, go one generation deeper, and
        // start with their current width and opacity as their start values.
        LineSeg lineseg2 =
                createLineSeg(newMid, for_split.endPoint, for_split.branchID, for_split.branchStartGenerationID,
                        for_split.generationID + 1, for_split.branchEndPoint, false, rate2 * sslim, rate2 * oopacity,
                        for_split.mFadeOut, for_split.mLightningID, rate2 * sslim, rate2 * oopacity, false);

        // Only the first half keeps the head flag and the parent's full length, so each branch
        // still has exactly one head at its start for calculateChildCount and
        // setSegMinOpacityAndSlim.
        if (for_split.mIsBranchHead) {
            lineseg1.mIsBranchHead = true;
            lineseg1.length = for_split.length;
        } else {
            lineseg1.mIsBranchHead = false;
        }

        // 辅助更新线段树
        lineseg1.father = for_split.father;

        // The tree is rewired so lineseg1 replaces for_split under its father, lineseg2 becomes
        // lineseg1's child and takes over for_split's children.
        lineseg1.addChild(lineseg2);

        lineseg2.father = lineseg1;
        // lineseg2 接管原线段的孩子
        lineseg2.childList = for_split.childList;

        // lineseg1 is appended at the end of the father's child list, which is why findChildren
        // matches by branch id.
        if (for_split.father != null) {
            for_split.father.addChild(lineseg1);
            for_split.father.removeChild(for_split);
        }

        // for_split.childList is the same vector lineseg2 now holds, so this points every adopted
        // child back at lineseg2.
        for (int m = 0; m < for_split.childList.size(); m++) {
            ((LineSeg) for_split.childList.elementAt(m)).father = lineseg2;
        }

        result.add(lineseg1);

        // 从分割点生成新的分支
        if (canHaveSubSeg && checkWhetherSplitSeg2(for_split, generationID_prev)) {

            Vector2 newEnd;

            // Vertical bolts branch only from split points more than 100 below mPosition, i.e.
            // more than 230 below the start; otherwise both halves are returned without a branch.
            if (mIsVertical) {
                if (mIsVertical) {
                    if (!(newMid.y < mPosition - 100)) {
                        result.add(lineseg2);
                        return result;
                    }
                }
            }

            // 分支越深，分支线段越长
            float maxOffSet = 3.0f;
            // The branch end continues lineseg1's direction from the split point, turned randomly
            // by up to 3 and scaled by 0.8 × 1.2^branchID; horizontal mode replaces it with the
            // angle-checked end.
            float dist = MathUtils.random(-maxOffSet, maxOffSet);
            float rate = 0.8f * (float) Math.pow(1.2f, (double) for_split.branchID);
            newEnd = lineseg1.getVec().rotate(dist).scl(rate).add(newMid);

            if (!mIsVertical) {
                newEnd = findReasonableSplitEnd(lineseg1, newMid, generationID_prev);
            }

            // 新的分支线段
            LineSeg newLineSeg = createLineSeg(newMid, newEnd, for_split.branchID + 1, generationID_prev, for_split.generationID + 1, newEnd, true, rate2 * mStartSlim, rate2 * mStartOpacity, for_split.mFadeOut, for_split.mLightningID, rate2 * mStartSlim, rate2 * mStartOpacity, false);

            // The new branch has the next branch id, records the current round as its start
            // generation, is its own head, and takes rate2 times the undivided start width and
            // opacity.
            newLineSeg.father = lineseg1;
            lineseg1.addChild(newLineSeg);

            if (mIsVertical) {
                newLineSeg.length = newLineSeg.endPoint.y - newLineSeg.startPoint.y;
            } else {
                newLineSeg.length = Math.abs(newLineSeg.endPoint.x - newLineSeg.startPoint.x);
            }

            result.add(newLineSeg);
        }

        result.add(lineseg2);

        return result;
    }

    /**
     * 检查分裂时，两段闪电线段的角度是否合理 过于接近竖直都不合适
     *
     * @param lastPoint 起点
     * @param midPoint 分割点
     * @param nextPoint 终点
     * @param maxAngle 与竖直方向的最小夹角
     *
     * @return 检查后的结果：bool
     * @hide
     */
    private boolean checkWhetherSplitReasonable(Vector2 lastPoint, Vector2 midPoint, Vector2 nextPoint, float maxAngle) {
        // Each half's deviation from vertical is |90 - |angle||; both must exceed maxAngle
        // strictly, so a half at 70 degrees (deviation 20) fails a limit of 20.
        float angle1 = (float) Math.atan2((double) (midPoint.y - lastPoint.y), (double) (midPoint.x - lastPoint.x)) * 180 / 3.1415927f;
        float angle2 = (float) Math.atan2((double) (nextPoint.y - midPoint.y), (double) (nextPoint.x - midPoint.x)) * 180 / 3.1415927f;

        if (Math.abs(90 - Math.abs(angle1)) > maxAngle && Math.abs(90 - Math.abs(angle2)) > maxAngle) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检查分支线段的角度与竖直方向的夹角是否大于maxAngle
     *
     * @param maxAngle 与竖直方向的最小夹角
     *
     * @return 检查后的结果：bool
     * @hide
     */
    private boolean checkWhetherSeg2Reasonable(Vector2 last, Vector2 nextPoint, float maxAngle) {
        // Same deviation-from-vertical test as checkWhetherSplitReasonable, for a single
        // direction.
        float angle = (float) Math.atan2((double) (nextPoint.y - last.y), (double) (nextPoint.x - last.x)) * 180 / 3.1415927f;
        if (Math.abs(90 - Math.abs(angle)) > maxAngle) {
            return true;
        }

        return false;
    }

    /**
     * 注入概率值，按此概率返回True
     *
     * @return 检查后的结果：bool, 表示是否被捕捉中
     * @hide
     */
    private boolean catchProbability(float probability) {
        // With a draw in [0, 1), probability 0 never passes and any value of 1 or more always
        // passes.
        float random = MathUtils.random();
        if (random < probability) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断当前线段分裂时，是否要生成分支
     *
     * @param for_split 用于分裂的线段
     * @param generationID_prev 当前的代数
     *
     * @return 是否生成分支
     * @hide
     */
    public boolean checkWhetherSplitSeg2(LineSeg for_split, int generationID_prev) {
        // Main-bolt segments may branch only when at least 150 long and more than 160 from their
        // branch end along the growth axis, with probability 0.7^(gen - 1): 1.0, 0.7, 0.49, 0.343
        // for rounds 1 to 4.
        float splitProbability = 0;

        // 根据线段情况返回一个生成分支的概率
        if (!for_split.mFadeOut && for_split.mLightningID <= 0) {
            if (!(for_split.getLen() < 150) && for_split.branchEndPoint != null) {
                float length = 0f;
                if (mIsVertical) {
                    length = Math.abs(for_split.startPoint.y - for_split.branchEndPoint.y);
                } else {
                    length = Math.abs(for_split.startPoint.x - for_split.branchEndPoint.x);
                }

                if (length > 160) {
                    splitProbability = (float) Math.pow(0.7f, (generationID_prev - 1));
                }
            }
        } else {
            // 辅闪电或渐隐线段的分支逻辑
            if (generationID_prev < 2) {
                // Secondary or fade-out segments branch only in rounds below 2; round 1 gives
                // 0.8^0 = 1, so every such segment branches in its first round.
                splitProbability = (float) Math.pow(0.8f, (generationID_prev - 1));
            }
        }

        return catchProbability(splitProbability);
    }

    /**
     * 高斯断面图主要逻辑实现 算法的逻辑就是：每帧记录当前从起始点生长到的位置 每一帧都进行增加，越来越长， 长到最大时，就不再继续增加了，
     * 长度不变，线段粗细和亮度都进行衰减，直至完全衰减，达到消失的情况
     *
     * @hide
     */
    public void genMesh() {
        // Per frame: resets the emitted count, advances the finish and fade timers, may finish the
        // bolt, advances the growth front, then writes one quad for every segment behind the
        // front.
        int idx = 0;

        mStep = 0.5f;

        mNextSeg = 0;
        // 将生成好的线段信息集中起来，做统一的高斯渲染
        if (mCurrentSegesCount == mTotalSegsCount) {
            if (mFirstFinish) {
                // 完成生长后开始计时，超时后进入渐隐
                mCountTime = SystemClock.elapsedRealtime() - mCountDownTime;
                if (mCountTime > 2400 && mFadeOutStartFlag == false) {
                    mFadeOutStartTime = mDeltaTime;
                    mFadeOutStartFlag = true;
                }
            } else {
                mCountDownTime = SystemClock.elapsedRealtime();
                mFirstFinish = true;
            }

        } else {
            mCurrentSegesCount = 0;
        }

        // After the fade has lasted mFadeOutTime the listener is called and the mesh is left
        // unchanged; nothing here changes state, so this repeats every frame until reset, and
        // without a listener drawing continues.
        if (mFadeOutDeltaTime >= mFadeOutTime && null != mOnCompletionListener) {
            mOnCompletionListener.onCompletion(this);
            return;
        }

        // The first frame sets the clock and leaves mDeltaTime at 0, which matches no range in
        // updateStep, so the growth step stays 0.5.
        if (this.mFirstDraw == false) {
            mStartTime = SystemClock.elapsedRealtime();
            mDeltaTime = 0;
            this.mFirstDraw = true;
        } else {
            mDeltaTime = SystemClock.elapsedRealtime() - mStartTime;
        }

        updateStep();

        // Growth stops once the fade starts; vertical bolts advance downward in y and horizontal
        // ones move in their growth direction.
        if (mFadeOutStartFlag == false) {
            if (mIsVertical) {
                mCurrentEnd -= mStep;
            } else {

                if (mIsFromLeft) {
                    mCurrentEnd += mStep;
                } else {
                    mCurrentEnd -= mStep;
                }
            }
        }

        LineSeg curSeg;
        Color segColor;

        for (int i = 0, r = mSegList.size(); i < r; i++) {
            curSeg = (LineSeg) mSegList.elementAt(i);

            // A segment is visible once its start lies behind the front: vertical needs start.y at
            // or above mCurrentEnd, left-to-right needs start.x at or below it.
            if (mIsVertical) {
                if (curSeg.startPoint.y < mCurrentEnd) {
                    continue;
                }
            } else {
                if (mIsFromLeft) {
                    if (curSeg.startPoint.x > mCurrentEnd) {
                        continue;
                    }
                } else {
                    if (curSeg.startPoint.x < mCurrentEnd) {
                        continue;
                    }
                }
            }

            // 代表当前的线段，已经在高斯断面中完成了渲染，则递增当前线段数
            mCurrentSegesCount++;

            // The animation changes the segment's own opacity and width, so these values carry
            // over from frame to frame.
            calculateOpacityAndSlim(curSeg);

            calculatePointPosition(curSeg);

            segColor = mVertexInfo.mSegColor;
            // Only alpha varies; opacity 1.8 gives alpha 0.63, and the color object is shared
            // scratch space.
            segColor.a = curSeg.mOpacity * 0.35f;

            // Each quad is written as P0 and P1 at the segment end and P2 and P3 at its start;
            // particles and indices hold mMaxSegCount quads, so mSegList must not exceed that.
            idx = mNextSeg * 32;

            short baseIndex = (short) (mNextSeg * 4);
            short currentIndex = baseIndex++;

            particles[idx++] = mVertexInfo.mSegP0.x;
            particles[idx++] = mVertexInfo.mSegP0.y;

            particles[idx++] = mVertexInfo.texCoord0.x;
            particles[idx++] = mVertexInfo.texCoord0.y;

            particles[idx++] = segColor.r;
            particles[idx++] = segColor.g;
            particles[idx++] = segColor.b;
            particles[idx++] = segColor.a;

            currentIndex = baseIndex++;

            particles[idx++] = mVertexInfo.mSegP1.x;
            particles[idx++] = mVertexInfo.mSegP1.y;

            particles[idx++] = mVertexInfo.texCoord1.x;
            particles[idx++] = mVertexInfo.texCoord1.y;

            particles[idx++] = segColor.r;
            particles[idx++] = segColor.g;
            particles[idx++] = segColor.b;
            particles[idx++] = segColor.a;

            currentIndex = baseIndex++;

            particles[idx++] = mVertexInfo.mSegP2.x;
            particles[idx++] = mVertexInfo.mSegP2.y;

            particles[idx++] = mVertexInfo.texCoord2.x;
            particles[idx++] = mVertexInfo.texCoord2.y;

            particles[idx++] = segColor.r;
            particles[idx++] = segColor.g;
            particles[idx++] = segColor.b;
            particles[idx++] = segColor.a;

            currentIndex = baseIndex++;

            particles[idx++] = mVertexInfo.mSegP3.x;
            particles[idx++] = mVertexInfo.mSegP3.y;

            particles[idx++] = mVertexInfo.texCoord3.x;
            particles[idx++] = mVertexInfo.texCoord3.y;

            particles[idx++] = segColor.r;
            particles[idx++] = segColor.g;
            particles[idx++] = segColor.b;
            particles[idx++] = segColor.a;

            currentIndex = (short) (baseIndex - 1);

            // Two triangles share the diagonal from vertex 0 to vertex 2: (0, 1, 2) and (0, 2, 3)
            // relative to the quad's first vertex.
            idx = mNextSeg * 6;

            indices[idx++] = (short) (baseIndex - 4);
            indices[idx++] = (short) (baseIndex - 3);
            indices[idx++] = (short) (baseIndex - 2);

            indices[idx++] = (short) (baseIndex - 4);
            indices[idx++] = (short) (baseIndex - 2);
            indices[idx++] = currentIndex;

            mNextSeg++;
        }

        // Uploads only the range written this frame; render draws the same count.
        mMesh.setVertices(particles, 0, mNextSeg * 32);
        mMesh.setIndices(indices, 0, mNextSeg * 6);

    }

    /**
     * Updates the fade clock that genMesh's completion test reads; this happens only for visible
     * segments whose opacity and width are both above 0.
     */
    public final void calculateFadeOut(LineSeg oneSeg) {
        mFadeOutDeltaTime = mDeltaTime - mFadeOutStartTime;

        // Segments at or below 0.8 opacity keep their current look during the fade.
        if (oneSeg.mOpacity <= 0.8f) {
            return;
        }

        // For the first second opacity steps toward 0.3 by mFadeOutDeltaOpacity (0.04, or 0.15
        // after fadeOut), e.g. 2.0 becomes 1.96, and width toward 0 by 0.05; after that opacity
        // falls to 0 in steps of 1 and width in steps of 0.5.
        if (0 < mFadeOutDeltaTime && mFadeOutDeltaTime < 1000) {
            oneSeg.mOpacity = calculateValue(oneSeg.mOpacity, 0.3f, mFadeOutDeltaOpacity);
            oneSeg.mSlim = calculateValue(oneSeg.mSlim, 0, 0.05f);
        } else {
            // 最后一帧的淡出处理
            oneSeg.mOpacity = calculateValue(oneSeg.mOpacity, 0, 1);
            oneSeg.mSlim = calculateValue(oneSeg.mSlim, 0, 0.5f);
        }
    }

    /**
     * 渐隐和发光方法的计算 若mFadeOutStartFlag为真，执行淡出的算法 否则执行发光的算法
     *
     * @param oneSeg 重新暂时赋值透明度值的线段
     *
     * @hide
     */
    public final void calculateOpacityAndSlim(LineSeg oneSeg) {
        // 已开始渐隐时，对仍然可见的线段做淡出
        if (mFadeOutStartFlag) {

            // Segments already at zero opacity or width are left unchanged, so they do not advance
            // the fade clock.
            if (oneSeg.mOpacity <= 0 || oneSeg.mSlim <= 0) {
                return;
            }
            calculateFadeOut(oneSeg);
        } else {
            calculateGlow(oneSeg);
        }
    }

    /**
     * calculateGlow() 描述闪电亮度和粗细在渲染中的跳动变化
     *
     * @param oneSeg 重新暂时赋值透明度值的线段
     *
     * @hide
     */
    public final void calculateGlow(LineSeg oneSeg) {
        // The first visible frame only marks the segment and sets its count to 1; pulses are
        // counted from there.
        if (oneSeg.isDrawedBefore) {
            oneSeg.draw_count++;

            boolean belongTop = checkWhetherSegBelongTop(oneSeg);

            // 但如果其处于顶部，就再做额外的放大处理
            if (belongTop) {

                // Top trunk segments get a boost on their 6th to 8th frames (+0.25 opacity, +1.5
                // width each) and a small one on frames 9 to 11.
                if (oneSeg.draw_count > 5 && oneSeg.draw_count <= 8) {
                    oneSeg.mOpacity += 0.25f;
                    oneSeg.mSlim += 1.5f;
                } else if (oneSeg.draw_count > 8 && oneSeg.draw_count < 12) {
                    oneSeg.mOpacity += 0.005f;
                    oneSeg.mSlim += 0.05f;
                }
            }

            float glowOpacity = 0, glowSlim = 0;
            float smallProportion = 1;

            float opacityLimit;
            float slimLimit;
            // 主闪电的主干
            if (oneSeg.branchID == 0 && 0 == oneSeg.mLightningID) {
                opacityLimit = mMainGlowOpacity.startValue;
                slimLimit = mMainGlowSlim.startValue;
                glowOpacity = opacityLimit;
                glowSlim = slimLimit;
            } else {
                if (oneSeg.mLightningID > 0) {
                    opacityLimit = mBranchGlowOpacity.startValue;
                    glowOpacity = opacityLimit * 0.6f;

                    slimLimit = mBranchGlowSlim.startValue;
                    glowSlim = slimLimit * 0.6f;
                } else {
                    opacityLimit = mBranchGlowOpacity.startValue;
                    glowOpacity = opacityLimit * 0.9f;

                    slimLimit = mBranchGlowSlim.startValue;
                    glowSlim = slimLimit * 0.9f;
                }
            }

            // Glow fades along the bolt: vertical uses 1 minus the fraction of height descended,
            // horizontal the fraction of x still to go, so 1 at the start and 0 at the end.
            if (mIsVertical) {
                float small = (mStartPoint.y - oneSeg.startPoint.y);
                small /= (mStartPoint.y - mEndPoint.y);
                smallProportion = 1 - small;
            } else {
                smallProportion = (mEndPoint.x - oneSeg.startPoint.x) / (mEndPoint.x - mStartPoint.x);
            }

            glowOpacity *= smallProportion;
            glowSlim *= smallProportion;

            float fixProportion;
            if (mIsVertical) {
                // Ranges from 1 at the start to 2 at the end; a vertical segment ending halfway
                // from y 2000 to 0 gets 1.5, moving its second window 100..120 to 66..80 so lower
                // segments pulse sooner.
                fixProportion = 1 + (oneSeg.endPoint.y - mStartPoint.y) / (mEndPoint.y - mStartPoint.y);
            } else {
                fixProportion = 1 + (oneSeg.endPoint.x - mStartPoint.x) / (mEndPoint.x - mStartPoint.x);
            }

            int dRangeBottom1 = (int) (float) (mGlowDrawCountInfo1.mUpStart);
            int dRangeTop1 = (int) (float) (mGlowDrawCountInfo1.mUpEnd);
            int dRangeBottom2 = (int) (float) (mGlowDrawCountInfo2.mUpStart / fixProportion);
            int dRangeTop2 = (int) (float) (mGlowDrawCountInfo2.mUpEnd / fixProportion);

            // 每个分支的跳动速度系数
            float realRatio = 1.0f;

            // Branch ids of 20 or more share slot 0's speed.
            if (oneSeg.branchID < 20) {
                realRatio = mSpeedRatio[oneSeg.branchID];
            } else {
                realRatio = mSpeedRatio[0];
            }

            // int *= float truncates, so ratio 1.7 turns 25..40 into 42..68 with midpoint 55.
            dRangeBottom1 *= realRatio;
            dRangeTop1 *= realRatio;
            dRangeBottom2 *= realRatio;
            dRangeTop2 *= realRatio;

            int dRangeMedian1 = (dRangeBottom1 + dRangeTop1) / 2;
            int dRangeMedian2 = (dRangeBottom2 + dRangeTop2) / 2;

            // Inside the first window a non-top segment gains the glow increment divided by its
            // speed ratio each frame.
            if (!belongTop && oneSeg.draw_count > dRangeBottom1 && oneSeg.draw_count <= dRangeTop1) {
                oneSeg.mOpacity += glowOpacity / realRatio;
                oneSeg.mSlim += glowSlim / realRatio;
            }
            // The first frame in the second window restores the start width and opacity and sets
            // the reset flag; later frames in it add the increment scaled by fixProportion.
            if (!belongTop && oneSeg.draw_count > dRangeBottom2 && oneSeg.draw_count <= dRangeTop2) {
                if (oneSeg.mResetFlag == true) {
                    oneSeg.mOpacity += glowOpacity * fixProportion / realRatio;
                    oneSeg.mSlim += glowSlim * fixProportion / realRatio;
                } else {
                    oneSeg.mOpacity = oneSeg.mStartOpacity;
                    oneSeg.mSlim = oneSeg.mStartSlim;
                    oneSeg.mResetFlag = true;
                }
            }

            // && binds tighter than ||: values decay between the first window's midpoint and the
            // second window's start, and after the second midpoint; top segments approach the
            // minimum opacity by 0.03 a step, others by 0.1, and width drops by 0.05 only while
            // above its minimum.
            if (oneSeg.draw_count > dRangeMedian1 && oneSeg.draw_count < dRangeBottom2 || oneSeg.draw_count > dRangeMedian2) {
                if (belongTop) {
                    oneSeg.mOpacity = calculateValue(oneSeg.mOpacity, oneSeg.mMinOpacity, 0.03f);
                } else {
                    oneSeg.mOpacity = calculateValue(oneSeg.mOpacity, oneSeg.mMinOpacity, 0.1f);
                }

                if (oneSeg.mSlim > oneSeg.mMinSlim) {
                    oneSeg.mSlim = calculateValue(oneSeg.mSlim, oneSeg.mMinSlim, 0.05f);
                }
            }

        } else {
            oneSeg.isDrawedBefore = true;
            oneSeg.draw_count = 1;
        }

    }

    /**
     * 计算线段四个顶点的位置：沿法线方向按粗细展开成矩形，再以线段中点为中心放大10倍
     *
     * @param oneSeg 需要计算顶点的线段
     *
     * @hide
     */
    public final void calculatePointPosition(LineSeg oneSeg) {
        // Builds a rectangle of width mSlim around the segment and then enlarges it tenfold about
        // the midpoint; e.g. (0,0)-(10,0) with width 2 gives corners (10,-1), (10,1), (0,1),
        // (0,-1), which become (55,-10), (55,10), (-45,10), (-45,-10).
        float length;

        float vecX = oneSeg.endPoint.x - oneSeg.startPoint.x;
        float vecY = oneSeg.endPoint.y - oneSeg.startPoint.y;
        length = (float) Math.sqrt(vecX * vecX + vecY * vecY);

        // 右法线方向
        float rightNX = vecY / length;
        // The right normal (vecY, -vecX) / length is the direction vector turned a quarter turn
        // clockwise, with unit length.
        float rightNY = -vecX / length;
        mVertexInfo.mSegRight.x = rightNX * (oneSeg.mSlim / 2.0f);
        mVertexInfo.mSegRight.y = rightNY * (oneSeg.mSlim / 2.0f);

        // 左法线方向与右法线相反
        mVertexInfo.mSegLeft.x = -oneSeg.mSlim / 2.0f * rightNX;
        mVertexInfo.mSegLeft.y = -oneSeg.mSlim / 2.0f * rightNY;

        mVertexInfo.mSegP0.x = oneSeg.endPoint.x + mVertexInfo.mSegRight.x;
        mVertexInfo.mSegP0.y = oneSeg.endPoint.y + mVertexInfo.mSegRight.y;

        mVertexInfo.mSegP1.x = oneSeg.endPoint.x + mVertexInfo.mSegLeft.x;
        mVertexInfo.mSegP1.y = oneSeg.endPoint.y + mVertexInfo.mSegLeft.y;

        mVertexInfo.mSegP2.x = oneSeg.startPoint.x + mVertexInfo.mSegLeft.x;
        mVertexInfo.mSegP2.y = oneSeg.startPoint.y + mVertexInfo.mSegLeft.y;

        mVertexInfo.mSegP3.x = oneSeg.startPoint.x + mVertexInfo.mSegRight.x;
        mVertexInfo.mSegP3.y = oneSeg.startPoint.y + mVertexInfo.mSegRight.y;

        mVertexInfo.mMid.x = (oneSeg.startPoint.x + oneSeg.endPoint.x) / 2.0f;
        mVertexInfo.mMid.y = (oneSeg.startPoint.y + oneSeg.endPoint.y) / 2.0f;

        // Offsets from the midpoint are multiplied by 10 in both directions, so the quad is ten
        // times longer and wider than the segment and neighbouring quads overlap.
        mVertexInfo.mScaleSegP0.x = 10.0f * (mVertexInfo.mSegP0.x - mVertexInfo.mMid.x);
        mVertexInfo.mScaleSegP0.y = 10.0f * (mVertexInfo.mSegP0.y - mVertexInfo.mMid.y);

        mVertexInfo.mScaleSegP1.x = 10.0f * (mVertexInfo.mSegP1.x - mVertexInfo.mMid.x);
        mVertexInfo.mScaleSegP1.y = 10.0f * (mVertexInfo.mSegP1.y - mVertexInfo.mMid.y);

        mVertexInfo.mScaleSegP2.x = 10.0f * (mVertexInfo.mSegP2.x - mVertexInfo.mMid.x);
        mVertexInfo.mScaleSegP2.y = 10.0f * (mVertexInfo.mSegP2.y - mVertexInfo.mMid.y);

        mVertexInfo.mScaleSegP3.x = 10.0f * (mVertexInfo.mSegP3.x - mVertexInfo.mMid.x);
        mVertexInfo.mScaleSegP3.y = 10.0f * (mVertexInfo.mSegP3.y - mVertexInfo.mMid.y);

        mVertexInfo.mSegP0.x = mVertexInfo.mMid.x + mVertexInfo.mScaleSegP0.x;
        mVertexInfo.mSegP0.y = mVertexInfo.mMid.y + mVertexInfo.mScaleSegP0.y;

        mVertexInfo.mSegP1.x = mVertexInfo.mMid.x + mVertexInfo.mScaleSegP1.x;
        mVertexInfo.mSegP1.y = mVertexInfo.mMid.y + mVertexInfo.mScaleSegP1.y;

        mVertexInfo.mSegP2.x = mVertexInfo.mMid.x + mVertexInfo.mScaleSegP2.x;
        mVertexInfo.mSegP2.y = mVertexInfo.mMid.y + mVertexInfo.mScaleSegP2.y;

        mVertexInfo.mSegP3.x = mVertexInfo.mMid.x + mVertexInfo.mScaleSegP3.x;
        mVertexInfo.mSegP3.y = mVertexInfo.mMid.y + mVertexInfo.mScaleSegP3.y;
    }

    /**
     * 回收所有的变量，并且和初始化的变量，是相对应的
     *
     * @hide
     */
    @Override
    public void dispose() {
        // Framebuffers and segment lists are set to null so render rebuilds the buffers lazily;
        // after dispose, create must run before genSeges or render, which need the lists.
        Dispose.dispose(mProgram);
        Dispose.dispose(mLightningBaseProgram);
        Dispose.dispose(mProgramDual);
        Dispose.dispose(mTexture);
        Dispose.dispose(mTextureDual);
        Dispose.dispose(mMesh);
        Dispose.dispose(mBackground);
        Dispose.dispose(mUpSampleProgram);
        Dispose.dispose(mDownSampleProgram);

        Dispose.dispose(mFrameBuffer);
        mFrameBuffer = null;
        Dispose.dispose(mDualBlurFrameBuffer1);
        mDualBlurFrameBuffer1 = null;
        Dispose.dispose(mDualBlurFrameBuffer2);
        mDualBlurFrameBuffer2 = null;

        if (null != mSegList) {
            mSegList.clear();
            mSegList = null;
        }

        if (null != mMainLightningSegList) {
            mMainLightningSegList.clear();
            mMainLightningSegList = null;
        }
    }

    /**
     * 按子线段的级数计算最低亮度，不小于0
     *
     * @hide
     */
    private float calculateOpacity(float opacityRationMin, float opacityFix, int level) {
        // Only one eighth of the accumulated step is applied, and the result is clamped at 0.
        float value = opacityRationMin;
        value += (opacityFix * level) / 8.0f;
        if (value < 0) {
            return 0;
        } else {
            return value;
        }
    }

    /**
     * 按子线段的级数计算最低粗细，不小于0
     *
     * @hide
     */
    private float calculateSlim(float slimRationMin, float slimFix, int level) {
        // The full step per depth level is applied, clamped at 0.
        float value = slimRationMin;
        value += (slimFix * level);
        if (value < 0) {
            return 0;
        } else {
            return value;
        }
    }

    /**
     * 让数值逐步减少并趋近下限
     *
     * @hide
     */
    private float calculateValue(float value, float limit, float col) {
        // Moves toward limit by col, col / 2 or col / 4 depending on the gap, then snaps: 1.0
        // toward 0.9 with step 0.1 goes 0.95, 0.925, 0.9; a value already below limit is raised to
        // it.
        if (value > limit + col) {
            value -= col;
        } else if (value > limit + col / 2) {
            value -= col / 2;
        } else if (value > (limit + col / 4)) {
            value -= col / 4;
        } else {
            value = limit;
        }

        return value;
    }

    /**
     * updateStep() 根据已经过的时间，设置每帧闪电生长的距离
     *
     * @hide
     */
    private void updateStep() {
        // Steps are per frame, so growth speed depends on frame rate; at 60 frames per second the
        // first 500 ms add about 30 × 2.5 = 75 units, and a delta of 0 keeps the previous step.
        if (0 < mDeltaTime && mDeltaTime <= 500) {
            mStep = 2.5f;
        } else if (500 < mDeltaTime && mDeltaTime <= 1000) {
            mStep = 2.0f;
        } else if (1000 < mDeltaTime && mDeltaTime <= 2000) {
            mStep = 1.5f;
        } else if (2000 < mDeltaTime && mDeltaTime <= 3500) {
            mStep = 2.8f;
        } else if (3500 < mDeltaTime && mDeltaTime <= 5000) {
            mStep = 4.0f;
        } else if (5000 < mDeltaTime && mDeltaTime <= 5500) {
            mStep = 6.0f;
        } else if (mDeltaTime > 5500) {
            mStep = 7.0f;
        }
    }

    /**
     * 快速进入渐淡效果
     *
     * @hide
     */

    public void fadeOut() {
        // Starts the fade immediately with a 150 ms duration and a 0.15 opacity step; reset
        // restores 400 and 0.04, and growth stops because genMesh no longer advances the front.
        mFadeOutStartFlag = true;
        mFadeOutStartTime = mDeltaTime;

        mFadeOutTime = 150;
        mFadeOutDeltaOpacity = 0.15f;

    }

    /**
     * 设置是否是白天
     *
     * @hide
     */
    public void setIsDaytime(boolean isDaytime) {
        // Takes effect at once in render's exponent and in splitSeg's rates, but the parameter
        // sets keep the daytime value they were built with until the orientation changes.
        mIsDaytime = isDaytime;
    }

    /**
     * 设置闪电渲染完成时的回调
     *
     * @hide
     */
    public void setOnCompletionListener(OnCompletionListener listener) {
        // genMesh calls the listener every frame once the fade has run its full length, until
        // reset clears the fade clock.
        this.mOnCompletionListener = listener;
    }

    /**
     * Implemented by the owner to learn when the bolt has fully faded.
     */
    public interface OnCompletionListener {
        /**
         * 当渲染完成时，所需要执行的回调函数
         *
         * @hide
         */
        void onCompletion(LightningSprite mp);
    }

    /**
     * 重新设置闪电渲染的起始点和终点，并根据闪电类型设置相关参数
     *
     * @param start 闪电渲染开始位置
     * @param end 闪电渲染结尾位置
     *
     * @hide
     */
    public void setStartAndEnd(Vector2 start, Vector2 end) {
        // Copies the points; LeftVertical and RightVertical are vertical, and every other type is
        // treated as horizontal.
        mStartPoint = new Vector2(start);
        mEndPoint = new Vector2(end);

        if (mLightningType == LightningType.LeftVertical || mLightningType == LightningType.RightVertical) {
            mIsVertical = true;
            // Vertical growth starts at start.y, the top region ends 130 lower, and the flag point
            // sits 200 below the start with a 30-unit x tolerance.
            mCurrentEnd = mStartPoint.y;

            mPosition = mStartPoint.y - 130;
            mThreshold = 30;
            mFlagPointX = mStartPoint.x;
            mFlagPointY = mStartPoint.y - 200;
            mFindByY = true;
        } else {
            // 水平闪电
            mIsVertical = false;
            // Horizontal bolts need the main path 30 to 100 below the start height near the flag
            // point, 100 along x in the growth direction.
            mCurrentEnd = mStartPoint.x;
            mThreshold = 30;
            mThresholdY = 100;
            mFlagPointY = mStartPoint.y;
            mFindByY = false;

            // mIsFromLeft表示是否是由左向右移动
            if (mLightningType == LightningType.LeftHorizontal || mLightningType == LightningType.TopLeftHorizontal) {
                // LeftHorizontal and TopLeftHorizontal grow to the right, and their top region
                // covers the first 70 units.
                mIsFromLeft = true;
                mFlagPointX = mStartPoint.x + 100;

                mPosition = mStartPoint.x + 70;
            } else {
                mIsFromLeft = false;

                mFlagPointX = mStartPoint.x - 100;

                mPosition = mStartPoint.x - 70;
            }
        }

        // 当闪电在垂直和水平之间切换时，需要重新初始化参数
        if (mIsVertical != mIsVerticalBefore) {
            mIsVerticalBefore = mIsVertical;
            if (mIsVertical) {
                initParaForVerticalLightning();
            } else {
                initParaForHorizentalLightning();
            }
        }

        // The split count follows from the new span, e.g. 8 rounds for a 1000-unit span.
        mNGeneration = updateNGeneration(mStartPoint, mEndPoint);

    }

    /**
     * VertexInfo 包含了线段渲染顶点相关的信息
     *
     * @hide
     */
    public class VertexInfo {
        /**
         * Scratch storage reused for every segment: calculatePointPosition overwrites it and
         * genMesh copies it into particles straight away, so its values hold only for the current
         * segment.
         */
        public Color mSegColor;
        public Vector2 mSegP0;
        public Vector2 mSegP1;
        public Vector2 mSegP2;
        public Vector2 mSegP3;
        public Vector2 mScaleSegP0;
        public Vector2 mScaleSegP1;
        public Vector2 mScaleSegP2;
        public Vector2 mScaleSegP3;
        public Vector2 texCoord0;
        public Vector2 texCoord1;
        public Vector2 texCoord2;
        public Vector2 texCoord3;
        public Vector2 mMid;

        public Vector2 mSegLeft;
        public Vector2 mSegRight;

        /**
         * VertexInfo 构造方法
         *
         * @hide
         */
        public VertexInfo() {
            // White; genMesh changes only the alpha.
            mSegColor = new Color(1.0f, 1.0f, 1.0f, 1.0f);
            mSegP0 = new Vector2(0.0f, 0.0f);
            mSegP1 = new Vector2(0.0f, 0.0f);
            mSegP2 = new Vector2(0.0f, 0.0f);
            mSegP3 = new Vector2(0.0f, 0.0f);
            mScaleSegP0 = new Vector2(0.0f, 0.0f);
            mScaleSegP1 = new Vector2(0.0f, 0.0f);
            mScaleSegP2 = new Vector2(0.0f, 0.0f);
            mScaleSegP3 = new Vector2(0.0f, 0.0f);

            mMid = new Vector2(0.0f, 0.0f);

            mSegRight = new Vector2(0.0f, 0.0f);
            mSegLeft = new Vector2(0.0f, 0.0f);

            // Texture u runs from 0 at the segment end to 1 at its start, and v from 0 on the
            // right edge to 1 on the left.
            texCoord0 = new Vector2(0.0f, 0.0f);
            texCoord1 = new Vector2(0.0f, 1.0f);
            texCoord2 = new Vector2(1.0f, 1.0f);
            texCoord3 = new Vector2(1.0f, 0.0f);
        }
    }
}

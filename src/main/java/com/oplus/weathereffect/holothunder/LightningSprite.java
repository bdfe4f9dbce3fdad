/*
 * Builds a procedural lightning bolt, animates it, and renders it with OpenGL ES 2.0 through a
 * glow-and-blur pipeline. setStartAndEnd chooses vertical or horizontal behaviour and a
 * subdivision depth, and create() allocates the mesh, shaders, textures and segment lists.
 * genLighting() then grows a tree of LineSeg pieces by repeated random midpoint displacement with
 * occasional side branches, and it keeps retrying until the main path passes a flag point. Each
 * render() runs genMesh(), which moves a reveal front, pulses and later fades each segment's
 * opacity and width, and writes one textured quad per shown segment. The mesh is drawn twice, once
 * blurred by ping-pong passes and once sharp, and both are added onto the current target; the
 * completion listener fires when the fade ends, and reset() reuses the GPU objects for a new bolt
 * that needs genLighting() again.
 */
package com.oplus.weathereffect.holothunder;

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

public class LightningSprite extends Sprite {

    /**
     * Asset paths: the bolt shader pair drives both mesh passes, while base.vert pairs with the
     * composite, down-sample and up-sample fragment shaders for full-window quads drawn through
     * mBackground.
     */
    private static final String VERTEX = "base.vert";
    private static final String FRAGMENT = "thunder/lightningSprite.frag";
    private static final String MAX_LIGHTNING_VERT_SHADER = "thunder/lightningBolt.vert";
    private static final String MAX_LIGHTNING_FRAG_SHADER = "thunder/lightningBolt.frag";

    private static final String UPSAMPLE_FRAG_SHADER = "thunder/upSample.frag";
    private static final String DOWNSAMPLE_FRAG_SHADER = "thunder/downSample.frag";
    private static final String TEXTURE = "thunder/lightingSeg.webp";

    /**
     * Scales a segment's opacity into vertex alpha in genMesh; an opacity of 1.8 becomes alpha
     * 0.63.
     */
    private static final float SEG_ALPHA = 0.35f;
    /**
     * Length of mSpeedRatio; calculateGlow sends branch IDs of 20 or more to slot 0.
     */
    private static final int MaxLigntningCount = 20;

    /**
     * Largest sideways shift of a split midpoint as a fraction of segment length, so a 200-unit
     * segment can move up to 36 units. updateNGeneration also uses it, so changing it alters the
     * subdivision depth.
     */
    public float mKOffset = 0.18f;
    /**
     * Capacity in quads of particles, indices and the mesh, with 4 vertices of 8 floats and 6
     * indices per segment. Vertex indices reach 4 × 3000 = 12000, inside short range. genMesh
     * relies on the number of shown segments staying within this count.
     */
    public int mMaxSegCount = 3000;

    /**
     * Target point and tolerances for checkWhethermainBranchReasonable, filled by setStartAndEnd;
     * mThresholdY is only set and read for horizontal bolts.
     */
    public float mFlagPointX = 0, mFlagPointY = 0, mThreshold = 0, mThresholdY = 0;
    public boolean mFindByY = true;
    /**
     * Set once every segment has been shown; genMesh then times the hold before the fade.
     */
    public boolean mFirstFinish = false;
    /**
     * True once fading has begun, either after the 2400 ms hold or through fadeOut(). It freezes
     * the reveal front and switches per-segment updates from glow to fade.
     */
    public boolean mFadeOutStartFlag = false;

    /**
     * Subdivision depth for the main bolt, recomputed by setStartAndEnd from its length.
     */
    public int mNGeneration;
    public Vector2 mStartPoint;
    public Vector2 mEndPoint;
    public LightningType mLightningType;
    public boolean mFirstDraw = false;
    /**
     * Quads written by the previous genMesh call, compared with mTotalSegsCount to detect a full
     * reveal.
     */
    public int mCurrentSegesCount;
    /**
     * Reveal front: a y value for vertical bolts, moving down from the start, or an x value for
     * horizontal ones, moving away from the start side.
     */
    public float mCurrentEnd;
    public int mTotalSegsCount;
    /**
     * Quads in the mesh this frame; render draws mNextSeg × 6 indices, so 0 draws nothing.
     */
    public int mNextSeg = 0;
    public ShaderProgram mProgram;
    public TextureBinder mTextureBinder;
    public Texture mTexture;
    public Texture mTextureDual;
    /**
     * Parallel lists with one entry per secondary bolt (one entry from initOtherLightnings).
     * findPointByY rewrites the points in place, so initStartEndPoints rebuilds them before each
     * use.
     */
    public Vector mEndPoints;
    public Vector mStartPoints;
    public Vector mFindStarts;
    public int mWinWidth;
    public int mWinHeight;
    public boolean mIsFromLeft;
    public boolean mIsVertical;
    public boolean mIsDaytime;
    public boolean mIsVerticalBefore;
    /**
     * Every segment to draw, flattened in generation order and read by genMesh and
     * setSegMinOpacityAndSlim. mMainLightningSegList holds only the main bolt's segments and is
     * the list that the flag-point and secondary-bolt searches scan.
     */
    public Vector mSegList;
    public Mesh mMesh;
    public BackgroundVertices mBackground;
    /**
     * Staging arrays that genMesh refills each frame and uploads to mMesh.
     */
    public float[] particles;
    public short[] indices;
    public ShaderProgram mLightningBaseProgram;
    /**
     * Fade timing in milliseconds on the mDeltaTime clock: the start time, the elapsed fade time,
     * and the length after which the completion listener fires (400 ms, or 150 ms after
     * fadeOut()).
     */
    public float mFadeOutStartTime = 0;
    public float mFadeOutDeltaTime = 0;
    public float mFadeOutTime = 400;
    /**
     * Reveal-front advance per frame, picked from elapsed time by updateStep. It is applied once
     * per genMesh call, so the front's speed follows the frame rate.
     */
    public float mStep;
    public long mStartTime;
    public long mDeltaTime;
    public long mCountDownTime;
    public long mCountTime;
    public OnCompletionListener mOnCompletionListener;
    /**
     * Per-frame opacity step during the first second of the fade.
     */
    public float mFadeOutDeltaOpacity = 0.04f;
    /**
     * Window-sized RGBA targets created lazily in render; the two dual-blur buffers take turns as
     * source and destination in dualBlur.
     */
    public FrameBuffer mFrameBuffer;
    public FrameBuffer mDualBlurFrameBuffer1;
    public FrameBuffer mDualBlurFrameBuffer2;
    public ShaderProgram mDownSampleProgram;
    public ShaderProgram mUpSampleProgram;

    /**
     * Y bands for the daytime width and opacity factor in splitSeg. Midpoints at or below 1500 are
     * dimmed by 0.98, falling to 0.83 as they go lower.
     */
    public float mTrickY0 = 1500;
    public float mTrickY1 = 1300;
    public float mTrickY2 = 1150;
    public float mTrickY3 = 1000;
    public float mTrickY4 = 900;
    /**
     * Edge of the region treated as the top of the main branch: start y − 130 for vertical bolts,
     * start x ± 70 for horizontal ones. It damps midpoint offsets and drives the early glow boost,
     * and vertical branches only sprout 100 units past it.
     */
    public float mPosition = 0;
    public OrthographicCamera mCamera;
    public ShaderProgram mProgramDual;
    /**
     * Random factor in [1, 3] per branch ID. It stretches that branch's glow windows and divides
     * its glow steps.
     */
    public float[] mSpeedRatio;
    public Vector<LineSeg> mMainLightningSegList;
    /**
     * Scratch quad reused for every segment; genMesh copies it into particles before moving to the
     * next segment.
     */
    public VertexInfo mVertexInfo;

    /**
     * mFadeOutFlag has one entry per secondary bolt. mOpacityAndSlimRatio is indexed by lightning
     * ID, 1.0 for the main bolt (0) and 0.8 for the secondary bolt (1), so it is one entry longer.
     */
    public Vector mFadeOutFlag;
    public Vector mOpacityAndSlimRatio;

    //opacity
    public ValueInfo mBranchMinOpacity;
    /**
     * Floors that segment opacity and width settle back to after each glow pulse. They are kept as
     * start-to-end ranges that setSegMinOpacityAndSlim spreads along a branch.
     */
    public ValueInfo mMainMinOpacity;
    public ValueInfo mMinOpacity;
    /**
     * Root opacity. splitSeg derives every new segment from this value and from mStartSlim, scaled
     * by position, not from the parent segment's current values.
     */
    public float mStartOpacity;
    /**
     * Per-frame glow increments for main and branch segments; only startValue is read, and both
     * ends are equal.
     */
    public ValueInfo mMainGlowOpacity;
    public ValueInfo mBranchGlowOpacity;

    //slim
    public ValueInfo mBranchMinSlim;
    public ValueInfo mMainMinSlim;
    public ValueInfo mMinSlim;
    public float mStartSlim;
    public ValueInfo mMainGlowSlim;
    public ValueInfo mBranchGlowSlim;
    /**
     * Glow rise windows in draw counts. The first, 25–40, is fixed; the second, 100–120, is
     * shortened for segments farther along the bolt. mSpeedRatio stretches both.
     */
    public GlowDrawCountInfo mGlowDrawCountInfo1;
    public GlowDrawCountInfo mGlowDrawCountInfo2;


    /**
     * Stores window size and type and loads the vertical parameter set with mIsVerticalBefore
     * true, so setStartAndEnd swaps in the horizontal set only when the type needs it. It then
     * derives orientation, reveal front and depth. No GL objects are made here, so create() must
     * follow before any generation or rendering.
     */
    public LightningSprite(Vector2 start, Vector2 end, int width, int higth,
                           LightningType type, boolean isDaytime) {

        mWinWidth = width;
        mWinHeight = higth;
        mIsDaytime = isDaytime;
        mLightningType = type;
        mIsVerticalBefore = true;
        initParaForVerticalLightning();
        setStartAndEnd(start, end);
    }

    /**
     * Parameter set for vertical bolts. mIsDaytime is only read when this runs, so a later
     * setIsDaytime does not change the main floor until an orientation switch reloads this set.
     */
    public final void initParaForVerticalLightning() {
        //opacity
        mBranchMinOpacity = new ValueInfo(1.3f, 0.64f);
        mMainMinOpacity = new ValueInfo(2.6f, 0.8f);
        if (mIsDaytime) {
            mMainMinOpacity = new ValueInfo(2.4f, 0.7f);
        }
        mMinOpacity = new ValueInfo(2.0f, 1.6f);
        mStartOpacity = 1.8f;

        //slim
        mBranchMinSlim = new ValueInfo(8.0f, 4.0f);
        mMainMinSlim = new ValueInfo(8.0f, 2.0f);
        mMinSlim = new ValueInfo(14.4f, 10.8f);
        mStartSlim = 8.0f;

        //for glow
        mMainGlowOpacity = new ValueInfo(0.052f, 0.052f);
        mBranchGlowOpacity = new ValueInfo(0.045f, 0.045f);
        mMainGlowSlim = new ValueInfo(0.12f, 0.12f);
        mBranchGlowSlim = new ValueInfo(0.06f, 0.06f);

        mGlowDrawCountInfo1 = new GlowDrawCountInfo(25, 40);
        mGlowDrawCountInfo2 = new GlowDrawCountInfo(100, 120);
    }

    /**
     * Parameter set for horizontal bolts. Compared with the vertical set it has thinner floors and
     * a lower main opacity end, and it has no daytime variant.
     */
    public final void initParaForHorizentalLightning() {
        //opacity
        mBranchMinOpacity = new ValueInfo(1.3f, 0.64f);
        mMainMinOpacity = new ValueInfo(2.6f, 0.3f);
        mMinOpacity = new ValueInfo(1.8f, 1.6f);
        mStartOpacity = 1.8f;

        //slim
        mBranchMinSlim = new ValueInfo(6.0f, 2.0f);
        mMainMinSlim = new ValueInfo(6.0f, 4.0f);
        mMinSlim = new ValueInfo(10.0f, 8.0f);
        mStartSlim = 8.0f;

        //for glow
        mMainGlowOpacity = new ValueInfo(0.052f, 0.052f);
        mBranchGlowOpacity = new ValueInfo(0.045f, 0.045f);
        mMainGlowSlim = new ValueInfo(0.12f, 0.12f);
        mBranchGlowSlim = new ValueInfo(0.06f, 0.06f);

        mGlowDrawCountInfo1 = new GlowDrawCountInfo(25, 40);
        mGlowDrawCountInfo2 = new GlowDrawCountInfo(100, 120);
    }


    /**
     * Allocates GPU and CPU state. Calling it again releases the previous objects first through
     * dispose(). It needs mStartPoint from the constructor, because initOtherLightnings places the
     * secondary bolt relative to it.
     */
    public void create() {
        dispose();
        initOtherLightnings();

        mCurrentSegesCount = 0;
        mFirstDraw = false;

        mSpeedRatio = new float[MaxLigntningCount];
        // 8 floats per vertex (position 2, texture 2, color 4) and 4 vertices per quad, matching
        // the three vertex attributes below.
        particles = new float[mMaxSegCount * 4 * (2 + 2 + 4)];
        indices = new short[mMaxSegCount * 6];
        mMesh = new Mesh(Mesh.VertexDataType.VertexBufferObject, true, mMaxSegCount * 4 * (2 + 2 + 4), mMaxSegCount * 6,
                new VertexAttribute(2, "a_position"),
                new VertexAttribute(2, "a_texCoord"),
                new VertexAttribute(4, "a_color"));

        mProgram = new ShaderProgram(MAX_LIGHTNING_VERT_SHADER, MAX_LIGHTNING_FRAG_SHADER);
        // Two programs from the same shader pair let the glow and sharp passes keep separate
        // uniform values; the segment texture is loaded twice in the same way.
        mProgramDual = new ShaderProgram(MAX_LIGHTNING_VERT_SHADER, MAX_LIGHTNING_FRAG_SHADER);

        mTexture = new Texture(TEXTURE);
        mTextureDual = new Texture(TEXTURE);
        // Orthographic camera spanning the window in pixels with the origin at the bottom-left, so
        // segment coordinates are window pixels.
        mCamera = new OrthographicCamera(mWinWidth, mWinHeight);
        mCamera.near = -1024.0f;
        mCamera.far = 1024.0f;
        mCamera.position.set(mWinWidth / 2.0f, mWinHeight / 2.0f, 0.0f);
        mCamera.update();

        mLightningBaseProgram = new ShaderProgram(VERTEX, FRAGMENT);
        mTextureBinder = new DefaultTextureBinder(0);
        mBackground = new BackgroundVertices(true, true);
        mUpSampleProgram = new ShaderProgram(VERTEX, UPSAMPLE_FRAG_SHADER);
        mDownSampleProgram = new ShaderProgram(VERTEX, DOWNSAMPLE_FRAG_SHADER);
        mSegList = new Vector();
        mMainLightningSegList = new Vector();
        mVertexInfo = new VertexInfo();
        this.setSpeedRatio();
    }

    /**
     * Rolls a new glow speed factor in [1, 3] for each of the 20 branch slots; it runs at create()
     * and at every reset().
     */
    public final void setSpeedRatio() {
        for (int i = 0; i < MaxLigntningCount; i++) {
            mSpeedRatio[i] = MathUtils.random(1.0f, 3.0f);
        }
    }


    /**
     * Reuses the GPU resources for a new bolt. It clears the reveal, hold and fade state, which
     * also undoes fadeOut()'s shorter timing, then sets new endpoints and rerolls the speed
     * ratios. The segment tree is not rebuilt, so genLighting() must be called before the next
     * render.
     */
    public void reset(Vector2 start, Vector2 end, LightningType type) {
        mLightningType = type;
        mCurrentSegesCount = 0;
        mFirstDraw = false;

        mFirstFinish = false;
        mFadeOutStartFlag = false;
        mFadeOutStartTime = 0;
        mFadeOutDeltaTime = 0;
        mFadeOutTime = 400;
        mFadeOutDeltaOpacity = 0.04f;
        setStartAndEnd(start, end);
        setSpeedRatio();
    }

    /**
     * Advances the animation through genMesh, then draws the mesh twice: a glow pass blurred by
     * dualBlur, and a sharper pass, each composited onto the current target. The mesh shaders take
     * their textures from the binder argument, and the full-window passes take theirs from
     * mTextureBinder.
     */
    public void render(float delta, TextureBinder binder) {
        // Reads and discards any pending GL error so it is not reported against the calls below.
        GLES20.glGetError();
        genMesh();

        mTextureBinder.begin();

        // glow pass, blurred afterwards
        if (mDualBlurFrameBuffer2 == null) {
            mDualBlurFrameBuffer2 = new FrameBuffer(PixelFormat.RGBA_8888, mWinWidth, mWinHeight, false);
        }
        // The buffer is cleared to transparent black. SRC_ALPHA, ONE makes overlapping segment
        // quads add up, which brightens the places where they cross.
        mDualBlurFrameBuffer2.begin();
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
        mProgramDual.begin();
        if (mTextureDual != null) {
            mProgramDual.setUniformi("CC_Texture0", binder.bind(mTextureDual));
        }
        mProgramDual.setUniformMatrix("u_projViewTrans", mCamera.combined);
        // Exponent uniform for the bolt shader: 1.2 by day and 1.5 at night, shared by both
        // passes.
        float u_pow = 1.2f;
        if (!mIsDaytime) {
            u_pow = 1.5f;
        }
        mProgramDual.setUniformf("u_opacity", 0.90f);
        mProgramDual.setUniformf("u_pow", u_pow);
        // Draws only the quads that genMesh filled this frame.
        mMesh.render(mProgramDual, GLES20.GL_TRIANGLES, 0, mNextSeg * 6);
        mProgramDual.end();
        mDualBlurFrameBuffer2.end(0, 0, mWinWidth, mWinHeight);

        // Blurs mDualBlurFrameBuffer2 and adds the result to the current target; the additive
        // blend function set above is still in effect there.
        dualBlur(mDualBlurFrameBuffer2);



        if (mFrameBuffer == null) {
            mFrameBuffer = new FrameBuffer(PixelFormat.RGBA_8888, mWinWidth, mWinHeight, false);
        }
        // Sharp pass: the same mesh and blending at the lower opacity 0.65, drawn into its own
        // buffer so it can be composited separately.
        mFrameBuffer.begin();
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
        mProgram.begin();
        if (mTexture != null) {
            mProgram.setUniformi("CC_Texture0", binder.bind(mTexture));
        }
        mProgram.setUniformMatrix("u_projViewTrans", mCamera.combined);
        mProgram.setUniformf("u_opacity", 0.65f);
        mProgram.setUniformf("u_pow", u_pow);
        mMesh.render(mProgram, GLES20.GL_TRIANGLES, 0, mNextSeg * 6);
        mProgram.end();
        mFrameBuffer.end(0, 0, mWinWidth, mWinHeight);

        // Composites the sharp pass while the blend function is still SRC_ALPHA, ONE from above,
        // so it adds on top of the blurred glow.
        mLightningBaseProgram.begin();
        GLES20.glEnable(GLES20.GL_BLEND);
        mLightningBaseProgram.setUniformi("u_tex0", mTextureBinder.bind(mFrameBuffer.getColorBufferTexture()));
        mBackground.draw(mLightningBaseProgram);
        mLightningBaseProgram.end();
        mTextureBinder.end();

        // Restores standard alpha blending for whatever draws after this sprite.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }


    /**
     * Runs four full-window passes that ping-pong between the two blur buffers, down-sampling
     * twice and then up-sampling twice, and then adds the final buffer to the current target. All
     * buffers are window size, so the blur spread comes from the shaders' sampling with
     * u_resolution. The first pass reads tmpFbo and writes mDualBlurFrameBuffer1, so tmpFbo must
     * not be that buffer.
     */
    public final void dualBlur(FrameBuffer tmpFbo) {
        if (mDualBlurFrameBuffer1 == null) {
            mDualBlurFrameBuffer1 = new FrameBuffer(PixelFormat.RGBA_8888, mWinWidth, mWinHeight, false);
        }
        if (mDualBlurFrameBuffer2 == null) {
            mDualBlurFrameBuffer2 = new FrameBuffer(PixelFormat.RGBA_8888, mWinWidth, mWinHeight, false);
        }

        mDualBlurFrameBuffer1.begin();
        // Opaque black clear color. GL keeps it, so the later clears in this method use it too;
        // under the additive blending that render leaves active, black adds nothing when
        // composited.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        mDownSampleProgram.begin();
        GLES20.glEnable(GLES20.GL_BLEND);
        mDownSampleProgram.setUniformi("CC_Texture0", mTextureBinder.bind(tmpFbo.getColorBufferTexture()));
        mDownSampleProgram.setUniformf("u_resolution", mWinWidth, mWinHeight);
        mBackground.draw(mDownSampleProgram);
        mDownSampleProgram.end();
        mDualBlurFrameBuffer1.end(0, 0, mWinWidth, mWinHeight);

        // Each pass reads the buffer the previous pass wrote and writes the other one, so no
        // texture is sampled while it is bound as the target.
        mDualBlurFrameBuffer2.begin();
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        mDownSampleProgram.begin();
        GLES20.glEnable(GLES20.GL_BLEND);
        mDownSampleProgram.setUniformi("CC_Texture0", mTextureBinder.bind(mDualBlurFrameBuffer1.getColorBufferTexture()));
        mDownSampleProgram.setUniformf("u_resolution", mWinWidth, mWinHeight);
        mBackground.draw(mDownSampleProgram);
        mDownSampleProgram.end();
        mDualBlurFrameBuffer2.end(0, 0, mWinWidth, mWinHeight);

        mDualBlurFrameBuffer1.begin();
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        mUpSampleProgram.begin();
        GLES20.glEnable(GLES20.GL_BLEND);
        mUpSampleProgram.setUniformi("CC_Texture0", mTextureBinder.bind(mDualBlurFrameBuffer2.getColorBufferTexture()));
        mUpSampleProgram.setUniformf("u_resolution", mWinWidth, mWinHeight);
        mBackground.draw(mUpSampleProgram);
        mUpSampleProgram.end();
        mDualBlurFrameBuffer1.end(0, 0, mWinWidth, mWinHeight);

        mDualBlurFrameBuffer2.begin();
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        mUpSampleProgram.begin();
        GLES20.glEnable(GLES20.GL_BLEND);
        mUpSampleProgram.setUniformi("CC_Texture0", mTextureBinder.bind(mDualBlurFrameBuffer1.getColorBufferTexture()));
        mUpSampleProgram.setUniformf("u_resolution", mWinWidth, mWinHeight);
        mBackground.draw(mUpSampleProgram);
        mUpSampleProgram.end();
        mDualBlurFrameBuffer2.end(0, 0, mWinWidth, mWinHeight);

        // Composites with the blend function left by the caller; when called from render that
        // function is additive.
        mLightningBaseProgram.begin();
        GLES20.glEnable(GLES20.GL_BLEND);
        mLightningBaseProgram.setUniformi("u_tex0", mTextureBinder.bind(mDualBlurFrameBuffer2.getColorBufferTexture()));
        mBackground.draw(mLightningBaseProgram);
        mLightningBaseProgram.end();
    }

    /**
     * Counts how many halvings bring a bound on the path length down to 8 units. One split with
     * the largest offset gives two halves of length L·sqrt(1/4 + k²), hence the factor 2·sqrt(k² +
     * 1/4) ≈ 1.063 for k = 0.18. For L = 1000, 1062.8 halves eight times to 4.15, giving 8
     * generations; a length below about 7.5 gives 0.
     */
    public int updateNGeneration(Vector2 start, Vector2 end) {
        float startEndLength = new Vector2(end).sub(start).len();
        int generation = 0;
        float k_len = startEndLength * 2 * (float) Math.sqrt(mKOffset * mKOffset + 1 / 4.0f);
        while (k_len > 8.0f) {
            k_len /= 2.0f;
            generation++;
        }
        return generation;
    }

    /**
     * Runs totalGeneration rounds of splitSeg over every current segment. Each round at least
     * doubles the list and may add branch heads, which later rounds split as well. Returns the
     * flat leaf list in split order; a depth of zero or less returns an empty list, not branchSeg.
     */
    public Vector genSegesFromBranchSeg(LineSeg branchSeg, int totalGeneration) {

        if (totalGeneration <= 0) {
            return new Vector();
        }

        Vector<LineSeg> oldSegList = new Vector();
        oldSegList.add(branchSeg);

        Vector<LineSeg> newSegList;

        // Generation numbers start one past branchSeg.branchStartGenerationID. Both callers pass
        // roots with 0, so the rounds are numbered 1 to totalGeneration, which is what
        // checkWhetherSplitSeg2 sees.
        for (int generation = branchSeg.branchStartGenerationID + 1; generation < branchSeg.branchStartGenerationID + totalGeneration + 1; generation++) {
            newSegList = new Vector();

            for (int i = 0; i < oldSegList.size(); i++) {
                Vector segments = splitSeg(oldSegList.elementAt(i), generation, true, true);
                for (int j = 0; j < segments.size(); j++) {
                    newSegList.add((LineSeg) segments.elementAt(j));
                }
            }
            oldSegList.clear();
            oldSegList = newSegList;
        }

        return oldSegList;
    }

    /**
     * Builds the segment tree; call it after create() or reset() and before rendering.
     */
    public void genLighting() {
        genSeges();
    }


    /**
     * Sets up one secondary bolt: not skipped (mFindStarts false), fading (mFadeOutFlag true),
     * with ratio 0.8 for lightning ID 1 beside 1.0 for the main bolt.
     */
    public final void initOtherLightnings() {
        mFindStarts = new Vector();
        mFindStarts.add(false);
        mStartPoints = new Vector();
        mEndPoints = new Vector();
        initStartEndPoints();
        mFadeOutFlag = new Vector();
        mFadeOutFlag.add(true);
        mOpacityAndSlimRatio = new Vector();
        mOpacityAndSlimRatio.add(1.0f);
        mOpacityAndSlimRatio.add(0.8f);
    }

    /**
     * Secondary bolt guess: start 180 units below the main start, end 100 units left of it and 500
     * below. genSegesForOtherLightning snaps these onto the main bolt and so overwrites them,
     * which is why they are rebuilt on every call.
     */
    public final void initStartEndPoints() {
        mStartPoints.clear();
        mEndPoints.clear();
        mStartPoints.add(new Vector2(0, mStartPoint.y - 180.0f));
        mEndPoints.add(new Vector2(mStartPoint.x - 100.0f, mStartPoint.y - 500.0f));
    }

    /**
     * Accepts or rejects a newly built main bolt by where it passes the flag point. Vertical (by
     * y): the main-list segment that starts within 16 units of y0 must start within threshold of
     * x0; with start (540, 2000), the segment near y 1800 must start strictly between x 510 and
     * 570. Horizontal (by x): the segment near x0 must start 30 to 100 units below y0. No matching
     * segment rejects the bolt.
     */
    public final boolean checkWhethermainBranchReasonable(float x0, float y0, float threshold, boolean mFindByY) {
        Vector2 pointLine = new Vector2(x0, y0);
        boolean flag = findPoint(pointLine, mFindByY);
        if (!flag) {
            return false;
        }
        if (mFindByY) {
            if (Math.abs(pointLine.x - x0) < threshold) {
                return true;
            }
        } else {
            if (pointLine.y < y0 && Math.abs(pointLine.y - y0) > threshold
                    && Math.abs(pointLine.y - y0) < mThresholdY) {
                return true;
            }
        }
        return false;
    }


    /**
     * Builds a segment with all its tree and appearance fields set, copying branchendpoint into a
     * new vector. length is a signed y difference for vertical bolts, negative when the segment
     * goes down, and an absolute x difference otherwise.
     */
    public final LineSeg createLineSeg(Vector2 startpoint, Vector2 endpoint,
                                  int branchid, int branchgenerationid, int generationid,
                                  Vector2 branchendpoint, boolean mIsBranchHead,
                                  float mSlim, float mOpacity, boolean mFadeOut, int mLightningID,
                                  float mStartSlim, float mStartOpacity, boolean mResetFlag) {
        LineSeg tmpsegment = new LineSeg(startpoint, endpoint);
        tmpsegment.branchID = branchid;
        tmpsegment.branchStartGenerationID = branchgenerationid;
        tmpsegment.generationID = generationid;
        tmpsegment.branchEndPoint = new Vector2(branchendpoint);
        tmpsegment.mIsBranchHead = mIsBranchHead;
        tmpsegment.mSlim = mSlim;
        tmpsegment.mOpacity = mOpacity;
        tmpsegment.mFadeOut = mFadeOut;
        tmpsegment.mLightningID = mLightningID;
        tmpsegment.mStartOpacity = mStartOpacity;
        tmpsegment.mStartSlim = mStartSlim;
        tmpsegment.mResetFlag = mResetFlag;

        if (mIsVertical) {
            tmpsegment.length = tmpsegment.endPoint.y - tmpsegment.startPoint.y;
        } else {
            tmpsegment.length = Math.abs(tmpsegment.endPoint.x - tmpsegment.startPoint.x);
        }
        return tmpsegment;
    }

    /**
     * Snaps pointLine to the start of the first main-list segment whose start lies within 16 units
     * of it on y (mFindByY) or on x. The scan follows list order, which interleaves branch
     * segments, so the match may lie on a branch. On a match the vector is overwritten and true is
     * returned; otherwise the vector is left unchanged.
     */
    public final boolean findPoint(Vector2 pointLine, boolean mFindByY) {
        LineSeg reaSegment = null;
        boolean flag = false;
        for (int i = 0; i < mMainLightningSegList.size(); i++) {
            reaSegment = mMainLightningSegList.elementAt(i);
            if (mFindByY) {
                if (Math.abs(reaSegment.startPoint.y - pointLine.y) < 16.0f) {
                    flag = true;
                    break;
                }
            } else {
                if (Math.abs(reaSegment.startPoint.x - pointLine.x) < 16.0f) {
                    flag = true;
                    break;
                }
            }

        }
        if (reaSegment != null && flag) {
            pointLine.x = reaSegment.startPoint.x;
            pointLine.y = reaSegment.startPoint.y;
            return true;
        }
        return false;
    }


    /**
     * Builds the main bolt from one root segment, a branch head with the start width and opacity
     * and no fade flag, split mNGeneration times. At depth 0 the root goes only into the main
     * list; at greater depths calculateChildCount also puts the segments into mSegList.
     */
    public final void genSegesForMainLightning() {
        Vector2 mainStartSeg = mStartPoint;
        Vector2 mainEndSeg = mEndPoint;
        LineSeg sprite = createLineSeg(mainStartSeg, mainEndSeg,
                0, 0, 0, mainEndSeg, true,
                mStartSlim, mStartOpacity, false, 0, mStartSlim, mStartOpacity, false);
        int generation = mNGeneration;
        if (generation == 0) {
            mMainLightningSegList.add(sprite);
        } else {
            mMainLightningSegList = genSegesFromBranchSeg(sprite, generation);
            calculateChildCount(mMainLightningSegList);
        }
    }


    /**
     * Vertical-only form of findPoint by y that stops at the first match; horizontal bolts always
     * get false.
     */
    public final boolean findPointByY(Vector2 pointLine) {
        LineSeg reaSegment;
        if (mIsVertical) {
            for (int i = 0; i < mMainLightningSegList.size(); i++) {
                reaSegment = mMainLightningSegList.elementAt(i);
                if (Math.abs(reaSegment.startPoint.y - pointLine.y) < 16.0f) {
                    pointLine.x = reaSegment.startPoint.x;
                    pointLine.y = reaSegment.startPoint.y;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Appends each segment to mSegList. For branch heads it also counts how many same-branch
     * segments follow, by walking findChildren down the chain; setSegMinOpacityAndSlim spreads
     * floor values over that count.
     */
    public final void calculateChildCount(Vector segList) {
        for (int i = 0; i < segList.size(); i++) {
            LineSeg seg = (LineSeg) segList.elementAt(i);
            LineSeg childSeg;
            mSegList.add(seg);
            if (seg.mIsBranchHead) {
                childSeg = findChildren(seg);
                while (childSeg != null) {
                    seg.branchChildCount += 1;
                    childSeg = findChildren(childSeg);
                }
            }
        }
    }

    /**
     * Builds each secondary bolt off the main one. Its start is snapped onto a main segment near
     * its height, and the bolt is skipped if none lies within 16 units. Its end is pulled toward
     * the main bolt, then the bolt is split to a depth set by its own length, with fading on and
     * width and opacity scaled by the ratio for lightning ID i + 1.
     */
    public final void genSegesForOtherLightning() {
        initStartEndPoints();
        boolean needSplitAgain;
        Vector segList = new Vector();
        for (int i = 0; i < mEndPoints.size(); i++) {
            Vector2 startPoint;
            needSplitAgain = ((Boolean) mFadeOutFlag.elementAt(i)).booleanValue();
            if (((Boolean) mFindStarts.elementAt(i)).booleanValue()
                    || !findPointByY((Vector2) mStartPoints.elementAt(i))) {
                continue;
            }
            Vector2 tmpPoint = new Vector2((Vector2) mEndPoints.elementAt(i));
            if (findPointByY(tmpPoint)) {
                // If the main bolt at the end's height lies more than 90 units sideways from the
                // end, the end moves to 90 units from it. Example: with main start x 500, end x
                // 400 and main segment x 600, 600 > 500, so the end becomes 510.
                if (Math.abs(tmpPoint.x - ((Vector2) mEndPoints.elementAt(i)).x) > 90.0f) {
                    if (tmpPoint.x > mStartPoint.x) {
                        ((Vector2) mEndPoints.elementAt(i)).x = tmpPoint.x - 90.0f;
                    } else {
                        ((Vector2) mEndPoints.elementAt(i)).x = tmpPoint.x + 90.0f;
                    }
                }
            }
            startPoint = (Vector2) mStartPoints.elementAt(i);
            float slim = mStartSlim * ((Float) mOpacityAndSlimRatio.elementAt(
                    i + 1)).floatValue();
            float opacity = mStartOpacity * ((Float) mOpacityAndSlimRatio.elementAt(
                    i + 1)).floatValue();

            LineSeg tmpSprite = createLineSeg(startPoint,
                    (Vector2) mEndPoints.elementAt(i),
                    0, 0, 0, (Vector2) mEndPoints.elementAt(i), true,
                    slim, opacity, true, i + 1,
                    slim, opacity, false);


            int generation = updateNGeneration(tmpSprite.startPoint, tmpSprite.endPoint);
            if (generation == 0) {
                mSegList.add(tmpSprite);
            } else {
                segList = genSegesFromBranchSeg(tmpSprite, generation);
                calculateChildCount(segList);
            }
        }
    }

    /**
     * Rebuilds all segments from scratch: the main bolt, then the secondary one for vertical
     * bolts, then the per-segment floors. mTotalSegsCount is the target that genMesh compares
     * against.
     */
    public void genSeges() {
        mMainLightningSegList.clear();
        mSegList.clear();
        mTotalSegsCount = 0;
        //Check whether main lightning is reasonable
        while (true) {
            // Each attempt draws a new random bolt. A rejected bolt is discarded and retried with
            // no attempt limit, so the flag-point thresholds must be reachable for the given
            // endpoints.
            genSegesForMainLightning();
            boolean mainBranchEnd = checkWhethermainBranchReasonable(mFlagPointX, mFlagPointY, mThreshold, mFindByY);
            if (mainBranchEnd) {
                break;
            } else {
                mMainLightningSegList.clear();
                mSegList.clear();
            }
        }
        //add other lightning
        if (mIsVertical) {
            genSegesForOtherLightning();
        }
        mTotalSegsCount = mSegList.size();
        setSegMinOpacityAndSlim();
    }


    /**
     * For main-bolt branch heads on branch 0 or 1 with more than one follower, gives the head a
     * start floor and moves the floor of each later segment at level n by n times span ÷ count.
     * Width takes the full step and opacity an eighth of it. For the vertical main floors (opacity
     * 2.6→0.8, width 8→2) with 100 followers, level 50 gets opacity 2.6 − 0.018·50/8 ≈ 2.49 and
     * width 8 − 0.06·50 = 5.
     */
    public final void setSegMinOpacityAndSlim() {
        for (int i = 0; i < mTotalSegsCount; i++) {
            LineSeg seg = (LineSeg) mSegList.elementAt(i);
            LineSeg childSeg;
            if (seg.mIsBranchHead) {

                if (seg.branchChildCount > 1 && (seg.branchID == 0 || seg.branchID == 1)) {

                    if (seg.mLightningID == 0) {
                        float branchRatio = 1;
                        if (mIsVertical) {
                            //the bigger the position is, the smaller opacity ,slim
                            float totalLengh = mStartPoint.y - mEndPoint.y;
                            // Branch 1 floors shrink with depth: a head halfway down the bolt gets
                            // 1.2·sqrt(0.5) ≈ 0.85, and one at the start gets 1.2. Horizontal
                            // bolts keep 1.
                            branchRatio = (float) Math.sqrt(
                                    1 - (mStartPoint.y - seg.startPoint.y) / totalLengh);
                            branchRatio = 1.2f * branchRatio;
                        }

                        float startMinOpacity = 0, startMinSlim = 0;
                        float deltaMinOpacity = 0, deltaMinSlim = 0;

                        if (seg.mFadeOut) {
                            seg.mMinOpacity = 0;
                            seg.mMinSlim = 0;
                        } else {
                            if (seg.branchID == 0) {
                                //deltaMinOpactty = mMinOpacity/branch children count
                                startMinOpacity = mMainMinOpacity.startValue;
                                startMinSlim = mMainMinSlim.startValue;
                                deltaMinOpacity = mMainMinOpacity.span / seg.branchChildCount;
                                deltaMinSlim = mMainMinSlim.span / seg.branchChildCount;
                            } else {
                                //deltaMinOpactty = mMinOpacity*branchRatio/branch children count
                                startMinOpacity = mBranchMinOpacity.startValue * branchRatio;
                                startMinSlim = mBranchMinSlim.startValue * branchRatio;
                                deltaMinOpacity = (mBranchMinOpacity.span) * branchRatio / seg.branchChildCount;
                                deltaMinSlim = (mBranchMinSlim.span) * branchRatio / seg.branchChildCount;
                            }

                            seg.mMinOpacity = startMinOpacity;
                            seg.mMinSlim = startMinSlim;

                        }

                        // Level counts the segments after the head along the same branch, so the
                        // last of n followers is level n.
                        int level = 0;
                        childSeg = findChildren(seg);
                        while (childSeg != null) {
                            level += 1;

                            if (childSeg.mFadeOut) {
                                childSeg.mMinOpacity = 0;
                                childSeg.mMinSlim = 0;
                            } else {
                                childSeg.mMinOpacity = calculateOpacity(startMinOpacity,
                                        deltaMinOpacity,
                                        level);
                                childSeg.mMinSlim = calculateSlim(startMinSlim,
                                        deltaMinSlim,
                                        level);
                            }
                            childSeg = findChildren(childSeg);
                        }

                    }
                }
            }
        }
    }

    /**
     * True only for branch-0 segments whose end lies before mPosition in the direction of travel:
     * above start y − 130 when vertical, short of start x ± 70 when horizontal. This includes the
     * secondary bolt's main branch, because only branchID is checked.
     */
    public final boolean checkWhetherSegBelongTop(LineSeg seg) {
        if (mIsVertical) {
            if (seg.branchID == 0) {
                if (seg.endPoint.y > mPosition) {
                    return true;
                }
            }
        } else {
            if (mIsFromLeft) {
                if (seg.branchID == 0) {
                    if (seg.endPoint.x < mPosition) {
                        return true;
                    }
                }
            } else {
                if (seg.branchID == 0) {
                    if (seg.endPoint.x > mPosition) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the first child that continues the same branch (equal branchID), passing over side
     * branches; returns null when the child list is empty.
     */
    public final LineSeg findChildren(LineSeg myfather) {
        LineSeg tmp = null;
        Vector segment = myfather.childList;
        if (segment.size() != 0) {
            int i = 0;
            while (i < segment.size()) {
                LineSeg child = (LineSeg) segment.elementAt(i);
                if (myfather.branchID == child.branchID) {
                    tmp = (LineSeg) segment.elementAt(i);
                    break;
                }
                i++;
            }
            tmp = (LineSeg) segment.elementAt(i);
        }
        return tmp;
    }

    /**
     * Picks a random point on the perpendicular through the segment's midpoint, at most length ×
     * mKOffset × angleOffset away. The offset is divided by 1.2 near the top and by 1.5 for
     * secondary-bolt segments, so a 200-unit top segment with angleOffset 1 moves at most 36 / 1.2
     * = 30 units.
     */
    public final Vector2 findMidPoint(LineSeg seg, int generation, float angleOffset) {
        float offsetY = seg.getLen() * mKOffset * angleOffset;
        if (checkWhetherSegBelongTop(seg)) {
            offsetY = offsetY / 1.2f;
        }

        //other lightnings get a smaller offset
        if (seg.mFadeOut && seg.mLightningID > 0) {
            offsetY = offsetY / 1.5f;
        }
        offsetY = MathUtils.random(-offsetY, offsetY);

        return seg.getMidPoint().add(seg.getRightNormal().scl(offsetY));
    }

    /**
     * Retries random midpoints until the point lies below the window top and both halves deviate
     * from vertical by more than angleLimit. The sideways range grows with the attempt: ×1 for
     * tries 1–10, ×1.5 for tries 11–25, ×3 for tries 26–50. After that, or when either half is
     * within 5° of vertical, the exact midpoint is used.
     */
    public final Vector2 findReasonableMidPoint(LineSeg seg, int generation, float angleLimit) {
        Vector2 midPoint = findMidPoint(seg, generation, 1);
        int count = 0;
        while (true) {
            count = count + 1;
            if (midPoint.y < mWinHeight
                    && checkWhetherSplitReasonable(seg.startPoint, midPoint, seg.endPoint, angleLimit)) {
                return midPoint;
            }
            // Absolute direction angles in degrees, so 90 means straight up or straight down.
            float angle = (float) Math.abs(Math.atan2(midPoint.y - seg.startPoint.y,
                    midPoint.x - seg.startPoint.x) * 180.0d / 3.1415927f);
            double angle2 = Math.abs(Math.atan2(seg.endPoint.y - midPoint.y,
                    seg.endPoint.x - midPoint.x) * 180.0d / 3.1415927f);
            float angleBias = Math.abs(angle - 90);
            float angleBias2 = (float) Math.abs(angle2 - 90);
            if (angleBias <= 5 || angleBias2 <= 5) {
                midPoint = seg.getMidPoint();
                return midPoint;
            }
            if (count > 0 && count <= 10) {
                midPoint = findMidPoint(seg, generation, 1);
            } else if (10 < count && count <= 25) {
                midPoint = findMidPoint(seg, generation, 1.5f);
            } else if (25 < count && count <= 50) {
                midPoint = findMidPoint(seg, generation, 3.0f);
            } else {
                midPoint = seg.getMidPoint();
                return midPoint;
            }
        }
    }

    /**
     * Branch end: the given segment's vector turned by up to ±3°, scaled by 0.8 × 1.2^branchID and
     * placed at pMid. A branch from branch 0 is 0.8 times that segment's length, and each deeper
     * level grows by a factor of 1.2.
     */
    public final Vector2 findSplitEnd(LineSeg seg, Vector2 pMid, int generation) {
        float bias = MathUtils.random(-3.0f, 3.0f);
        float alpha = 0.8f;
        float offsetLen = (float) Math.pow(1.2000000476837158d, seg.branchID) * alpha;
        return seg.getVec().rotate(bias).scl(offsetLen).add(pMid);
    }

    /**
     * Keeps the branch if it leaves pMid more than 15° off vertical; otherwise it turns the branch
     * to a fixed slope in the direction of travel. From the left, angles in (0°, 90°) become 60°
     * and angles in (−90°, 0°) become −60°; from the right, (90°, 180°) becomes 120° and (−180°,
     * −90°) becomes −120°. Each rotation is by target − theta, so 80° from the left turns by −20°
     * to 60°.
     */
    public final Vector2 findReasonableSplitEnd(LineSeg seg, Vector2 pMid, int generation) {
        Vector2 splitEnd = findSplitEnd(seg, pMid, generation);
        if (checkWhetherSeg2Reasonable(pMid, splitEnd, 15)) {
            return splitEnd;
        }
        float theta = (float) Math.atan2(splitEnd.y - pMid.y, splitEnd.x - pMid.x) * 180.0f / 3.1415927f;
        if (mIsFromLeft) {
            if (0 >= theta || theta >= 90) {
                if (-90 >= theta || theta >= 0) {
                    return splitEnd;
                }
                splitEnd = splitEnd.sub(pMid).rotate(-60 - theta).add(pMid);
                return splitEnd;
            }
            splitEnd = splitEnd.sub(pMid).rotate(-(theta - 60)).add(pMid);
            return splitEnd;
        } else if (-180 < theta && theta < -90) {
            splitEnd = splitEnd.sub(pMid).rotate(-(theta + 120)).add(pMid);
            return splitEnd;

        } else if (90 >= theta || theta >= 180) {
            return splitEnd;
        } else {
            splitEnd = splitEnd.sub(pMid).rotate(120 - theta).add(pMid);
            return splitEnd;
        }
    }

    /**
     * Replaces seg in the tree with two halves at a chosen midpoint and may add a side branch
     * there. Returns [first half, branch, second half], or just the two halves. The first half
     * takes seg's father and branch-head role; the second takes seg's child list (the same
     * object), and the children's father links move to it. Widths and opacities are recomputed
     * from the start values scaled by position, not copied from seg.
     */
    public Vector splitSeg(LineSeg seg, int generation, boolean needSplit, boolean needSplitAgain) {
        float leftAngleScaleRight;
        float leftAngleScaleLeft;
        Vector result = new Vector();
        Vector2 midPoint;
        // Midpoint choice: vertical bolts and pieces under 30 units get a free random offset.
        // Longer horizontal pieces must keep both halves away from vertical, with a 45° limit
        // above 300 units, 30° above 150 and 20° below that. Without needSplitAgain the exact
        // midpoint is used.
        if (needSplitAgain) {
            if (mIsVertical
                    || seg.getLen() < 30) {
                midPoint = findMidPoint(seg, generation, 1);
                if (mIsVertical) {
                    if (seg.mLightningID == 0 && seg.branchID == 0) {
                        // On the main vertical bolt, the main branch's midpoint is rerolled until
                        // it lies strictly inside the window's width.
                        while (midPoint.x <= 0 || midPoint.x >= mWinWidth) {
                            midPoint = findMidPoint(seg, generation, 1);
                        }
                    }
                }
            } else if (seg.getLen() > 300) {
                midPoint = findReasonableMidPoint(seg, generation, 45);
            } else if (seg.getLen() > 150) {
                midPoint = findReasonableMidPoint(seg, generation, 30);
            } else {
                midPoint = findReasonableMidPoint(seg, generation, 20);
            }
        } else {
            midPoint = seg.getMidPoint();
        }
        // Position factors for the two halves, taken at seg's start and at the midpoint, so parts
        // farther from the origin come out thinner and dimmer.
        if (mIsDaytime) {
            if (mIsVertical) {
                // Daytime vertical: the square root of the height relative to the start, so a half
                // starting at y 500 under a start at 2000 gets 0.5. Horizontal: the remaining
                // distance to the end as a fraction of the whole, raised to the power 0.09, so
                // halfway gives about 0.94.
                leftAngleScaleRight = (float) Math.sqrt(seg.startPoint.y / mStartPoint.y);
                leftAngleScaleLeft = (float) Math.sqrt(midPoint.y / mStartPoint.y);
            } else {
                float totalLength = mEndPoint.x - mStartPoint.x;
                leftAngleScaleRight = (float) Math.pow((mEndPoint.x - seg.startPoint.x)
                        / totalLength, 0.09f);
                leftAngleScaleLeft = (float) Math.pow((mEndPoint.x - midPoint.x)
                        / totalLength, 0.09f);
            }
            // Daytime extra dimming by the midpoint's height band, applied to both halves. A
            // midpoint at y 1100 gives k 0.90, so the 0.5 above becomes 0.45; midpoints above
            // mTrickY0 are left unscaled.
            if (midPoint.y <= mTrickY0) {
                float k = 0.98f;

                if (midPoint.y > mTrickY1) {
                    k = 0.98f;
                } else if (midPoint.y > mTrickY2) {
                    k = 0.93f;
                } else if (midPoint.y > mTrickY3) {
                    k = 0.90f;
                } else if (midPoint.y > mTrickY4) {
                    k = 0.85f;
                } else {
                    k = 0.83f;
                }
                leftAngleScaleRight = leftAngleScaleRight * k;
                leftAngleScaleLeft = leftAngleScaleLeft * k;
            }
        } else {
            // At night the vertical curve is flatter, with exponent 0.05, so a quarter of the
            // start height still gives about 0.93.
            if (mIsVertical) {
                float totalLength = mStartPoint.y;
                leftAngleScaleRight = (float) Math.pow(seg.startPoint.y / totalLength, 0.05f);
                leftAngleScaleLeft = (float) Math.pow(midPoint.y / totalLength, 0.05f);
            } else {
                float totalLength = mEndPoint.x - mStartPoint.x;
                leftAngleScaleRight = (float) Math.pow((mEndPoint.x - seg.startPoint.x)
                        / totalLength, 0.09f);
                leftAngleScaleLeft = (float) Math.pow((mEndPoint.x - midPoint.x)
                        / totalLength, 0.09f);
            }
        }


        float nextSlim = mStartSlim;
        float nextOpacity = mStartOpacity;
        // Vertical bolts scale by the lightning's ratio, 1.0 for the main bolt and 0.8 for the
        // secondary one; horizontal bolts use the start values unchanged.
        if (mIsVertical) {
            nextSlim = mStartSlim * (Float) mOpacityAndSlimRatio.elementAt(
                    seg.mLightningID);
            nextOpacity = mStartOpacity * (Float) mOpacityAndSlimRatio.elementAt(
                    seg.mLightningID);
        }
        LineSeg tmpSeg1 = createLineSeg(seg.startPoint,
                midPoint, seg.branchID, seg.branchStartGenerationID,
                seg.generationID + 1, seg.branchEndPoint, false,
                leftAngleScaleRight * nextSlim, leftAngleScaleRight * nextOpacity, seg.mFadeOut,
                seg.mLightningID, leftAngleScaleRight * nextSlim, leftAngleScaleRight * nextOpacity,
                false);

        LineSeg tmpSeg2 = createLineSeg(midPoint, seg.endPoint,
                seg.branchID, seg.branchStartGenerationID, seg.generationID + 1, seg.branchEndPoint,
                false,
                leftAngleScaleLeft * nextSlim, leftAngleScaleLeft * nextOpacity, seg.mFadeOut,
                seg.mLightningID, leftAngleScaleLeft * nextSlim, leftAngleScaleLeft * nextOpacity,
                false);
        if (seg.mIsBranchHead) {
            tmpSeg1.mIsBranchHead = true;
            tmpSeg1.length = seg.length;
        } else {
            tmpSeg1.mIsBranchHead = false;
        }
        tmpSeg1.father = seg.father;
        tmpSeg1.addChild(tmpSeg2);
        tmpSeg2.father = tmpSeg1;
        // Shares seg's child list instead of copying it, so the next split of tmpSeg2 relinks the
        // same children again.
        tmpSeg2.childList = seg.childList;
        if (seg.father != null) {
            seg.father.addChild(tmpSeg1);
            seg.father.removeChild(seg);
        }

        for (int i = 0; i < seg.childList.size(); i++) {
            ((LineSeg) seg.childList.elementAt(i)).father = tmpSeg2;
        }
        result.add(tmpSeg1);

        // A branch is considered only when needSplit is set and the random roll in
        // checkWhetherSplitSeg2 passes.
        if (needSplit && checkWhetherSplitSeg2(seg, generation)) {
            // Vertical bolts branch only below mPosition − 100, which is 230 units under the
            // start; higher midpoints return the two halves here.
            if (mIsVertical && !(midPoint.y < mPosition - 100)) {
                result.add(tmpSeg2);
                return result;
            }
            float bias = MathUtils.random(-3.0f, 3.0f);
            float alpha = 0.8f;
            float offsetLen = (float) Math.pow(1.2000000476837158d, seg.branchID) * alpha;
            // Branch end from the first half's direction, by the same formula as findSplitEnd;
            // horizontal bolts then pass it through findReasonableSplitEnd.
            Vector2 splitEnd = tmpSeg1.getVec().rotate(bias).scl(offsetLen).add(midPoint);
            if (!mIsVertical) {
                splitEnd = findReasonableSplitEnd(tmpSeg1, midPoint, generation);
            }
            int branchId = seg.branchID + 1;
            int generationId = seg.generationID + 1;
            float nextSlim2 = mStartSlim;
            float nextOpacit2 = mStartOpacity;
            // The branch head records the current generation as its branch start and points
            // branchEndPoint at its own end. It takes the start values scaled by the second half's
            // factor, without the per-lightning ratio, and hangs off the first half beside the
            // second half.
            LineSeg tmpSeg2Seg = createLineSeg(midPoint,
                    splitEnd, branchId, generation,
                    generationId, splitEnd, true,
                    leftAngleScaleLeft * nextSlim2, leftAngleScaleLeft * nextOpacit2,
                    seg.mFadeOut, seg.mLightningID, leftAngleScaleLeft * nextSlim2,
                    leftAngleScaleLeft * nextOpacit2, false);
            tmpSeg2Seg.father = tmpSeg1;
            tmpSeg1.addChild(tmpSeg2Seg);

            if (mIsVertical) {
                tmpSeg2Seg.length = tmpSeg2Seg.endPoint.y - tmpSeg2Seg.startPoint.y;
            } else {
                tmpSeg2Seg.length = Math.abs(tmpSeg2Seg.endPoint.x - tmpSeg2Seg.startPoint.x);
            }

            result.add(tmpSeg2Seg);
        }
        // The second half is added last, so the list order is first half, branch, second half.
        result.add(tmpSeg2);
        return result;
    }

    /**
     * True when both halves point more than angleLimit away from vertical, measured as |90 −
     * |theta|| in degrees. Halves at 60° and −130° are 30° and 40° away, so a 20° limit passes and
     * a 45° limit fails.
     */
    public final boolean checkWhetherSplitReasonable(Vector2 startPoint, Vector2 midPoint,
            Vector2 endPoint, float angleLimit) {
        double thetaRadiansL = Math.atan2(midPoint.y - startPoint.y, midPoint.x - startPoint.x);
        float thetaL = (float) thetaRadiansL * 180.0f / 3.1415927f;
        double thetaRadiansR = Math.atan2(endPoint.y - midPoint.y, endPoint.x - midPoint.x);
        float thetaR = (float) thetaRadiansR * 180.0f / 3.1415927f;
        if (Math.abs(90 - Math.abs(thetaL)) > angleLimit
                && Math.abs(90 - Math.abs(thetaR)) > angleLimit) {
            return true;
        }
        return false;
    }

    /**
     * Single-vector form: true when the direction is more than angleLimit from vertical. 80° is
     * only 10° away, so a 15° limit fails.
     */
    public final boolean checkWhetherSeg2Reasonable(Vector2 startPoint, Vector2 EndPoint,
            float angleLimit) {

        double tmpNew = Math.atan2(EndPoint.y - startPoint.y, EndPoint.x - startPoint.x);
        float thetaNew = (float) tmpNew * 180.0f / 3.1415927f;
        if (Math.abs(90 - Math.abs(thetaNew)) > angleLimit) {
            return true;
        }
        return false;
    }

    /**
     * Compares one draw from MathUtils.random() with the given probability.
     */
    public final boolean catchProbability(float probability) {
        return MathUtils.random() < probability;
    }

    /**
     * Probability of a side branch at this split. Secondary-bolt segments can branch only at
     * generation 1 (0.8⁰ = 1) or below. Main-bolt segments need a length of at least 150 and more
     * than 160 units between their start and their branch's end along the bolt axis; they then
     * branch with probability 0.7^(generation − 1), so generation 3 gives 0.49.
     */
    public boolean checkWhetherSplitSeg2(LineSeg seg, int generation) {
        float probability = 0;
        // Add generation probability
        if (seg.mFadeOut || seg.mLightningID > 0) {
            if (generation < 2) {
                probability = (float) Math.pow(0.8f, generation - 1);
            }
        } else {
            if (seg.getLen() < 150) {
                probability = 0;
            } else if (seg.branchEndPoint == null) {
                probability = 0;
            } else {
                float branchEndLen = 0;
                if (mIsVertical) {
                    branchEndLen = Math.abs(seg.startPoint.y - seg.branchEndPoint.y);
                } else {
                    branchEndLen = Math.abs(seg.startPoint.x - seg.branchEndPoint.x);
                }
                if (branchEndLen > 160) {
                    probability = (float) Math.pow(0.7f, generation - 1);
                }
            }
        }

        if (catchProbability(probability)) {
            return true;
        }
        return false;
    }


    /**
     * Per-frame update of the animation state and the mesh; render calls it once per frame. It
     * runs the hold-and-fade clock, returns early after notifying the listener when the fade is
     * done, advances the reveal front, updates each shown segment's glow or fade, and rebuilds the
     * quad buffers from scratch.
     */
    public void genMesh() {
        // 0.5 is the step for the first frame only, where mDeltaTime is 0 and updateStep changes
        // nothing.
        mStep = 0.5f;
        mNextSeg = 0;

        // count down once all segments are shown, then start fading out
        if (mCurrentSegesCount == mTotalSegsCount) {
            // mCurrentSegesCount still holds the previous frame's quad count here. When it
            // matches, it is not cleared and grows again below, so after a full reveal the match,
            // and with it the 2400 ms hold check, recurs every second frame.
            if (!mFirstFinish) {
                mCountDownTime = SystemClock.elapsedRealtime();
                mFirstFinish = true;
            } else {
                mCountTime = SystemClock.elapsedRealtime() - mCountDownTime;
                // The hold lasts 2400 ms from the first full reveal; the fade start is stored on
                // the mDeltaTime clock.
                if (mCountTime > 2400 && !mFadeOutStartFlag) {
                    mFadeOutStartTime = mDeltaTime;
                    mFadeOutStartFlag = true;
                }
            }
        } else {
            mCurrentSegesCount = 0;
        }

        // finished
        if (mFadeOutDeltaTime >= mFadeOutTime && mOnCompletionListener != null) {
            // mNextSeg is already 0, so render draws nothing. The fade time is no longer updated
            // after this, so the listener is called again on every later render until reset().
            mOnCompletionListener.onCompletion(this);
            return;
        }


        // elapsed time
        if (!mFirstDraw) {
            // The clock starts on the first drawn frame after creation or reset; mDeltaTime is the
            // milliseconds since then.
            mStartTime = SystemClock.elapsedRealtime();
            mDeltaTime = 0;
            mFirstDraw = true;
        } else {
            mDeltaTime = SystemClock.elapsedRealtime() - mStartTime;
        }
        updateStep();

        // advance the visible end of the lightning
        if (!mFadeOutStartFlag) {
            // The front freezes once fading starts. Example: at 60 frames per second, the first
            // 500 ms move it about 30 × 2.5 = 75 units.
            if (!mIsVertical) {
                if (mIsFromLeft) {
                    mCurrentEnd = mCurrentEnd + mStep;
                } else {
                    mCurrentEnd = mCurrentEnd - mStep;
                }
            } else {
                mCurrentEnd = mCurrentEnd - mStep;
            }
        }

        // build vertex data for the visible segments
        int otherCount = mSegList.size();
        // Segments past the front are skipped, so the bolt grows outward from its start. Each
        // shown segment is updated and then written as quad number mNextSeg.
        for (int i = 0; i < otherCount; i++) {
            LineSeg seg = (LineSeg) mSegList.elementAt(i);

            if (!mIsVertical) {
                if (mIsFromLeft) {
                    if (seg.startPoint.x > mCurrentEnd) {
                        continue;
                    }
                } else {
                    if (seg.startPoint.x < mCurrentEnd) {
                        continue;
                    }
                }
            } else {
                if (seg.startPoint.y < mCurrentEnd) {
                    continue;
                }
            }

            //modify opacity, slim for glow seg
            calculateOpacityAndSlim(seg);
            calculatePointPosition(seg);
            // Only alpha varies; the color stays white as VertexInfo creates it.
            float tmpOpacity = seg.mOpacity * SEG_ALPHA;
            mVertexInfo.mSegColor.a = tmpOpacity;
            short startInx = (short) (mNextSeg * 4);
            int particleIndex = mNextSeg * (2 + 2 + 4) * 4;
            int indicesIndex = mNextSeg * 6;

            // Two triangles, (0,1,2) and (0,2,3), over the quad's four vertices. The 10th shown
            // segment (mNextSeg 9) uses indices 54–59, vertices 36–39 and floats 288–319.
            indices[indicesIndex + 0] = startInx;
            indices[indicesIndex + 1] = (short) (startInx + 1);
            indices[indicesIndex + 2] = (short) (startInx + 2);
            indices[indicesIndex + 3] = startInx;
            indices[indicesIndex + 4] = (short) (startInx + 2);
            indices[indicesIndex + 5] = (short) (startInx + 3);

            // Each vertex holds position, texture coordinate, then RGBA, matching the attribute
            // order given to the mesh.
            particles[particleIndex + 0] = mVertexInfo.mSegP0.x;
            particles[particleIndex + 1] = mVertexInfo.mSegP0.y;
            particles[particleIndex + 2] = mVertexInfo.texCoord0.x;
            particles[particleIndex + 3] = mVertexInfo.texCoord0.y;
            particles[particleIndex + 4] = mVertexInfo.mSegColor.r;
            particles[particleIndex + 5] = mVertexInfo.mSegColor.g;
            particles[particleIndex + 6] = mVertexInfo.mSegColor.b;
            particles[particleIndex + 7] = mVertexInfo.mSegColor.a;

            particles[particleIndex + 8] = mVertexInfo.mSegP1.x;
            particles[particleIndex + 9] = mVertexInfo.mSegP1.y;
            particles[particleIndex + 10] = mVertexInfo.texCoord1.x;
            particles[particleIndex + 11] = mVertexInfo.texCoord1.y;
            particles[particleIndex + 12] = mVertexInfo.mSegColor.r;
            particles[particleIndex + 13] = mVertexInfo.mSegColor.g;
            particles[particleIndex + 14] = mVertexInfo.mSegColor.b;
            particles[particleIndex + 15] = mVertexInfo.mSegColor.a;

            particles[particleIndex + 16] = mVertexInfo.mSegP2.x;
            particles[particleIndex + 17] = mVertexInfo.mSegP2.y;
            particles[particleIndex + 18] = mVertexInfo.texCoord2.x;
            particles[particleIndex + 19] = mVertexInfo.texCoord2.y;
            particles[particleIndex + 20] = mVertexInfo.mSegColor.r;
            particles[particleIndex + 21] = mVertexInfo.mSegColor.g;
            particles[particleIndex + 22] = mVertexInfo.mSegColor.b;
            particles[particleIndex + 23] = mVertexInfo.mSegColor.a;

            particles[particleIndex + 24] = mVertexInfo.mSegP3.x;
            particles[particleIndex + 25] = mVertexInfo.mSegP3.y;
            particles[particleIndex + 26] = mVertexInfo.texCoord3.x;
            particles[particleIndex + 27] = mVertexInfo.texCoord3.y;
            particles[particleIndex + 28] = mVertexInfo.mSegColor.r;
            particles[particleIndex + 29] = mVertexInfo.mSegColor.g;
            particles[particleIndex + 30] = mVertexInfo.mSegColor.b;
            particles[particleIndex + 31] = mVertexInfo.mSegColor.a;

            mCurrentSegesCount++;
            mNextSeg++;
        }
        // Uploads only the part of the arrays filled this frame.
        mMesh.setVertices(particles, 0, (2 + 2 + 4) * mNextSeg * 4);
        mMesh.setIndices(indices, 0, 6 * mNextSeg);
    }

    //handle fadeOut seg
    public final void calculateFadeOut(LineSeg seg) {
        // Fade step for one segment; it also refreshes the fade clock that genMesh compares with
        // mFadeOutTime. Segments at or below opacity 0.8 are left as they are. Within the first
        // second, opacity drifts toward 0.3 by mFadeOutDeltaOpacity per frame and width toward 0
        // by 0.05; after that, opacity drops by up to 1.0 and width by 0.5 per frame.
        mFadeOutDeltaTime = mDeltaTime - mFadeOutStartTime;
        float fadeOutOpacityMax = 0.3f;
        if (seg.mOpacity <= 0.8f) {
            return;
        }
        if (0 < mFadeOutDeltaTime && mFadeOutDeltaTime < 1000) {
            seg.mOpacity = calculateValue(seg.mOpacity, fadeOutOpacityMax, mFadeOutDeltaOpacity);
            seg.mSlim = calculateValue(seg.mSlim, 0, 0.05f);
        } else {
            seg.mOpacity = calculateValue(seg.mOpacity, 0, 1.0f);
            seg.mSlim = calculateValue(seg.mSlim, 0, 0.5f);
        }
    }

    //handle glow seg
    public final void calculateOpacityAndSlim(LineSeg seg) {
        // Fading replaces the glow pulses, and segments already at zero opacity or width are not
        // touched.
        if (mFadeOutStartFlag) {
            if (seg.mOpacity > 0 && seg.mSlim > 0) {
                calculateFadeOut(seg);
            }
        } else {
            calculateGlow(seg);
        }
    }

    /**
     * Glow pulses driven by a per-segment draw count; the first call only marks the segment. Later
     * calls raise opacity and width during two rise windows and let them fall back toward the
     * segment's floors from the middle of each window on. Top segments skip the rises but get a
     * boost on draws 6–8 and a small one on draws 9–11.
     */
    public final void calculateGlow(LineSeg seg) {
        if (seg.isDrawedBefore) { //whether seg has been drawed once
            seg.draw_count++;
            boolean isTopSeg = checkWhetherSegBelongTop(seg);
            float totalOpacity = 0, totalSlim = 0, branchRatio = 0;
            if (isTopSeg) {
                if (seg.draw_count > 5 && seg.draw_count <= 8) {
                    seg.mOpacity = seg.mOpacity + 0.25f;
                    seg.mSlim = seg.mSlim + 1.5f;
                } else if (seg.draw_count > 8 && seg.draw_count < 12) {
                    seg.mOpacity = seg.mOpacity + 0.005f;
                    seg.mSlim = seg.mSlim + 0.05f;
                }
            }
            // Glow step size: full for the main bolt's main branch, 0.9 for its side branches, 0.6
            // for the secondary bolt.
            if (seg.branchID == 0 && seg.mLightningID == 0) {
                totalOpacity = mMainGlowOpacity.startValue;
                totalSlim = mMainGlowSlim.startValue;
            } else if (seg.mLightningID > 0) {
                totalOpacity = mBranchGlowOpacity.startValue * 0.6f;
                totalSlim = mBranchGlowSlim.startValue * 0.6f;
            } else {
                totalOpacity = mBranchGlowOpacity.startValue * 0.9f;
                totalSlim = mBranchGlowSlim.startValue * 0.9f;
            }

            //scale the glow step by the position along the lightning
            if (mIsVertical) {
                // Position scale from 1 at the bolt's start to 0 at its end, so glow steps shrink
                // along the bolt; halfway gives 0.5.
                branchRatio = 1 - (mStartPoint.y - seg.startPoint.y)
                        / (mStartPoint.y - mEndPoint.y);
            } else {
                branchRatio = (mEndPoint.x - seg.startPoint.x)
                        / (mEndPoint.x - mStartPoint.x);
            }
            float deltaGlowOpacity = totalOpacity * branchRatio;
            float deltaGlowSlim = totalSlim * branchRatio;

            // Runs from 1 at the start to 2 at the end of the bolt, taken at the segment's end. It
            // shortens the second window and enlarges its steps for distant segments.
            float segLengthRatio = 0;
            if (mIsVertical) {
                float totalLength = mEndPoint.y - mStartPoint.y;
                segLengthRatio = (seg.endPoint.y - mStartPoint.y) / totalLength + 1;
            } else {
                float totalLength = mEndPoint.x - mStartPoint.x;
                segLengthRatio = (seg.endPoint.x - mStartPoint.x) / totalLength + 1;
            }

            int drawCountUpStart1 = (int) mGlowDrawCountInfo1.mUpStart;
            int drawCountUpEnd1 = (int) mGlowDrawCountInfo1.mUpEnd;
            int drawCountUpStart2 = (int) (mGlowDrawCountInfo2.mUpStart / segLengthRatio);
            int drawCountUpEnd2 = (int) (mGlowDrawCountInfo2.mUpEnd / segLengthRatio);

            int branchID = seg.branchID;
            // Keeps the lookup inside mSpeedRatio's 20 slots.
            if (branchID >= MaxLigntningCount) {
                branchID = 0;
            }
            float eachBranchRatio = mSpeedRatio[branchID];
            // Example with speed ratio 2 and segLengthRatio 1.5: window 1 becomes (50, 80]. Window
            // 2 becomes (132, 160], after (int)(100/1.5) = 66 and (int)(120/1.5) = 80 are doubled.
            // The falls start after 65 and after 146.
            drawCountUpStart1 = (int) (drawCountUpStart1 * eachBranchRatio);
            drawCountUpEnd1 = (int) (drawCountUpEnd1 * eachBranchRatio);
            drawCountUpStart2 = (int) (drawCountUpStart2 * eachBranchRatio);
            drawCountUpEnd2 = (int) (drawCountUpEnd2 * eachBranchRatio);
            int drawCountDownStart1 = (drawCountUpStart1 + drawCountUpEnd1) / 2;
            int drawCountDownStart2 = (drawCountUpStart2 + drawCountUpEnd2) / 2;


            float deltaOpacity = deltaGlowOpacity;
            float deltaSlim = deltaGlowSlim;

            // In window 1, each draw adds the step divided by the speed ratio. A slower branch
            // therefore rises more gently over a longer window and reaches about the same total.
            if (!isTopSeg && seg.draw_count > drawCountUpStart1 && seg.draw_count <= drawCountUpEnd1) {
                seg.mOpacity += (deltaOpacity / eachBranchRatio);
                seg.mSlim += (deltaSlim / eachBranchRatio);
            }
            // Window 2 first snaps the segment back, once, to the values it was created with, then
            // adds steps scaled up by segLengthRatio.
            if (!isTopSeg && seg.draw_count > drawCountUpStart2 && seg.draw_count <= drawCountUpEnd2) {
                if (seg.mResetFlag) {
                    seg.mOpacity += (deltaOpacity * segLengthRatio / eachBranchRatio);
                    seg.mSlim += (deltaSlim * segLengthRatio / eachBranchRatio);
                } else {
                    seg.mOpacity = seg.mStartOpacity;
                    seg.mSlim = seg.mStartSlim;
                    seg.mResetFlag = true;
                }
            }

            // Falls run from the middle of window 1 until window 2 starts, and again after the
            // middle of window 2, so each rise is partly undone in its own second half. Opacity
            // falls by 0.1 per draw (0.03 for top segments), and width only falls while above its
            // floor. calculateValue raises an opacity below its floor up to the floor.
            if ((seg.draw_count > drawCountDownStart1 && seg.draw_count < drawCountUpStart2) ||
                    seg.draw_count > drawCountDownStart2) {
                if (isTopSeg) {
                    seg.mOpacity = calculateValue(seg.mOpacity, seg.mMinOpacity, 0.03f);
                } else {
                    seg.mOpacity = calculateValue(seg.mOpacity, seg.mMinOpacity, 0.1f);
                }
                if (seg.mSlim > seg.mMinSlim) {
                    seg.mSlim = calculateValue(seg.mSlim, seg.mMinSlim, 0.05f);
                }
            }
        } else {
            seg.isDrawedBefore = true;
            seg.draw_count = 1;
        }
    }


    /**
     * Builds the quad for a segment into mVertexInfo. The corners are offset by half the width
     * along the perpendicular, then every corner is pushed out from the segment's midpoint
     * tenfold. An 8-unit segment of width 8 becomes an 80 × 80 quad.
     */
    public final void calculatePointPosition(LineSeg seg) {
        float disX = seg.endPoint.x - seg.startPoint.x;
        float disY = seg.endPoint.y - seg.startPoint.y;
        float segLength = (float) Math.sqrt(disX * disX + disY * disY);
        float normalX = disX / segLength;
        float normalY = disY / segLength;

        mVertexInfo.mSegLeft.x = -normalY * (seg.mSlim / 2);
        mVertexInfo.mSegLeft.y = normalX * (seg.mSlim / 2);
        mVertexInfo.mSegRight.x = normalY * (seg.mSlim / 2);
        mVertexInfo.mSegRight.y = -normalX * (seg.mSlim / 2);

        // Corner order is P0 end-right, P1 end-left, P2 start-left, P3 start-right. With
        // VertexInfo's texture coordinates, u runs from 0 at the end to 1 at the start.
        mVertexInfo.mSegP0.x = seg.endPoint.x + mVertexInfo.mSegRight.x;
        mVertexInfo.mSegP0.y = seg.endPoint.y + mVertexInfo.mSegRight.y;
        mVertexInfo.mSegP1.x = seg.endPoint.x + mVertexInfo.mSegLeft.x;
        mVertexInfo.mSegP1.y = seg.endPoint.y + mVertexInfo.mSegLeft.y;
        mVertexInfo.mSegP2.x = seg.startPoint.x + mVertexInfo.mSegLeft.x;
        mVertexInfo.mSegP2.y = seg.startPoint.y + mVertexInfo.mSegLeft.y;
        mVertexInfo.mSegP3.x = seg.startPoint.x + mVertexInfo.mSegRight.x;
        mVertexInfo.mSegP3.y = seg.startPoint.y + mVertexInfo.mSegRight.y;


        //Expand the seg
        float scale = 10.0f;
        // Scaling about the midpoint multiplies length and width by 10 alike.
        mVertexInfo.mMid.x = (seg.startPoint.x + seg.endPoint.x) / 2;
        mVertexInfo.mMid.y = (seg.startPoint.y + seg.endPoint.y) / 2;
        mVertexInfo.mScaleSegP0.x = (mVertexInfo.mSegP0.x - mVertexInfo.mMid.x) * scale;
        mVertexInfo.mScaleSegP0.y = (mVertexInfo.mSegP0.y - mVertexInfo.mMid.y) * scale;
        mVertexInfo.mScaleSegP1.x = (mVertexInfo.mSegP1.x - mVertexInfo.mMid.x) * scale;
        mVertexInfo.mScaleSegP1.y = (mVertexInfo.mSegP1.y - mVertexInfo.mMid.y) * scale;
        mVertexInfo.mScaleSegP2.x = (mVertexInfo.mSegP2.x - mVertexInfo.mMid.x) * scale;
        mVertexInfo.mScaleSegP2.y = (mVertexInfo.mSegP2.y - mVertexInfo.mMid.y) * scale;
        mVertexInfo.mScaleSegP3.x = (mVertexInfo.mSegP3.x - mVertexInfo.mMid.x) * scale;
        mVertexInfo.mScaleSegP3.y = (mVertexInfo.mSegP3.y - mVertexInfo.mMid.y) * scale;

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
     * Copies the endpoints and sets every orientation-dependent field: reveal front, top boundary,
     * flag point and thresholds. LeftVertical and RightVertical are vertical; LeftHorizontal and
     * TopLeftHorizontal travel from the left, and every other type travels from the right. The
     * parameter set is reloaded only when the orientation changes, and the depth is recomputed.
     */
    public void setStartAndEnd(Vector2 start, Vector2 end) {
        mStartPoint = new Vector2(start);
        mEndPoint = new Vector2(end);
        //set position for fadeout,flagpoint for checksplit
        if (mLightningType == LightningType.LeftVertical || mLightningType == LightningType.RightVertical) {
            //vertical
            mIsVertical = true;
            // Vertical: the front starts at the top, and the flag point sits 200 units below the
            // start.
            mCurrentEnd = mStartPoint.y;
            mPosition = mStartPoint.y - 130;
            mThreshold = 30;
            mFlagPointX = mStartPoint.x;
            mFlagPointY = mCurrentEnd - 200;
            mFindByY = true;
        } else {
            //Horizental
            mIsVertical = false;
            // Horizontal: the flag point is 100 units into the bolt at the start's height, and the
            // top region ends 70 units in.
            mCurrentEnd = mStartPoint.x;
            mThreshold = 30;
            mThresholdY = 100;
            mFlagPointY = mStartPoint.y;
            mFindByY = false;
            if (mLightningType == LightningType.LeftHorizontal || mLightningType == LightningType.TopLeftHorizontal) {
                mIsFromLeft = true;
                mFlagPointX = mStartPoint.x + 100;
                mPosition = mStartPoint.x + 70;
            } else {
                mIsFromLeft = false;
                mFlagPointX = mStartPoint.x - 100;
                mPosition = mStartPoint.x - 70;

            }
        }

        //reset para
        if (mIsVertical != mIsVerticalBefore) {
            mIsVerticalBefore = mIsVertical;
            if (mIsVertical) {
                initParaForVerticalLightning();
            } else {
                initParaForHorizentalLightning();
            }
        }

        //Calculate generation
        mNGeneration = updateNGeneration(mStartPoint, mEndPoint);
    }

    /**
     * Floor opacity at a level along a branch. The step is divided by 8 and the result is clamped
     * at 0, so from 2.6 with step −0.018, level 50 gives 2.4875.
     */
    public final float calculateOpacity(float startOpactity, float deltaOpactity, int index) {
        float opacity = startOpactity + deltaOpactity * index / 8;
        if (opacity < 0) {
            opacity = 0;
        }
        return opacity;
    }

    /**
     * Floor width at a level, using the full step and clamped at 0; from 8 with step −0.06, level
     * 50 gives 5.
     */
    public final float calculateSlim(float startSlim, float deltaSlim, int index) {
        float slim = startSlim + deltaSlim * index;
        if (slim < 0) {
            slim = 0;
        }
        return slim;
    }

    /**
     * Moves value down toward minValue by baseDelta, or by a half or a quarter of it when close.
     * It snaps to minValue once within a quarter step, and a value below minValue is raised to it.
     * With min 0.3 and step 0.04: 1.0 → 0.96, and 0.325 → 0.305 → 0.3.
     */
    public final float calculateValue(float value, float minValue, float baseDelta) {
        float tmpValue = value;
        if (value > minValue + baseDelta) {
            tmpValue -= baseDelta;
        } else if (value > minValue + baseDelta / 2) {
            tmpValue -= baseDelta / 2;
        } else if (value > minValue + baseDelta / 4) {
            tmpValue -= baseDelta / 4;
        } else {
            tmpValue = minValue;
        }
        return tmpValue;
    }

    /**
     * Releases the shaders, textures, mesh, quad geometry and framebuffers, and drops the segment
     * lists. The framebuffers are nulled so render recreates them. The lists are nulled too, so
     * create() must run again before genLighting().
     */
    @Override
    public void dispose() {
        Dispose.dispose(mProgram);
        Dispose.dispose(mLightningBaseProgram);
        Dispose.dispose(mProgramDual);
        Dispose.dispose(mUpSampleProgram);
        Dispose.dispose(mDownSampleProgram);
        Dispose.dispose(mTexture);
        Dispose.dispose(mTextureDual);
        Dispose.dispose(mMesh);
        Dispose.dispose(mBackground);
        Dispose.dispose(mFrameBuffer);
        mFrameBuffer = null;

        Dispose.dispose(mDualBlurFrameBuffer1);
        mDualBlurFrameBuffer1 = null;
        Dispose.dispose(mDualBlurFrameBuffer2);
        mDualBlurFrameBuffer2 = null;

        if (mSegList != null) {
            mSegList.clear();
            mSegList = null;
        }
        if (mMainLightningSegList != null) {
            mMainLightningSegList.clear();
            mMainLightningSegList = null;
        }

    }

    /**
     * Bounds of a glow rise window in draw counts; mDownStart is its midpoint, (25 + 40) / 2 = 32
     * for the first window.
     */
    public class GlowDrawCountInfo {
        public int mUpStart;
        public int mUpEnd;
        public int mDownStart;

        public GlowDrawCountInfo(int start, int end) {
            mUpStart = start;
            mUpEnd = end;
            mDownStart = (mUpEnd + mUpStart) / 2;
        }
    }


    /**
     * Starts the fade at once from the current time, with a 150 ms length and 0.15 opacity steps
     * instead of 400 ms and 0.04; reset() restores the defaults.
     */
    public void fadeOut() {
        mFadeOutStartFlag = true;
        mFadeOutStartTime = mDeltaTime;
        mFadeOutTime = 150f;
        mFadeOutDeltaOpacity = 0.15f;
    }

    /**
     * Takes effect at once for the render exponent and the splitSeg factors. The main floor choice
     * waits for the next load of the vertical parameter set.
     */
    public void setIsDaytime(boolean isDaytime) {
        mIsDaytime = isDaytime;
    }


    /**
     * Called from genMesh when the fade time has run out, and on every render after that until
     * reset().
     */
    public interface OnCompletionListener {

        void onCompletion(LightningSprite lightning);
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    /**
     * A start value with an end and span = end − start, negative when values fall; (2.6, 0.8)
     * gives −1.8.
     */
    public class ValueInfo {
        public float startValue;
        public float endValue;
        public float span;

        public ValueInfo(float startValue, float endValue) {
            this.startValue = startValue;
            this.endValue = endValue;
            span = endValue - startValue;
        }
    }

    /**
     * Front speed per frame by elapsed time: 2.5, 2.0 and 1.5 in the first two seconds, then
     * faster, up to 7.0 after 5.5 s. At 0 ms no band matches and the previous step remains.
     */
    public final void updateStep() {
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
     * Scratch quad: four corners, their scaled offsets, the midpoint and the half-width normals,
     * plus fixed texture coordinates (0,0), (0,1), (1,1), (1,0) for P0 to P3.
     */
    public class VertexInfo {
        public Color mSegColor = new Color(1, 1, 1, 1);
        public Vector2 mSegP0 = new Vector2(0, 0);
        public Vector2 mSegP1 = new Vector2(0, 0);
        public Vector2 mSegP2 = new Vector2(0, 0);
        public Vector2 mSegP3 = new Vector2(0, 0);
        public Vector2 mScaleSegP0 = new Vector2(0, 0);
        public Vector2 mScaleSegP1 = new Vector2(0, 0);
        public Vector2 mScaleSegP2 = new Vector2(0, 0);
        public Vector2 mScaleSegP3 = new Vector2(0, 0);

        public Vector2 mMid = new Vector2(0, 0);
        public Vector2 mSegRight = new Vector2(0, 0);
        public Vector2 mSegLeft = new Vector2(0, 0);
        public Vector2 texCoord0 = new Vector2(0, 0);
        public Vector2 texCoord1 = new Vector2(0, 1);
        public Vector2 texCoord2 = new Vector2(1, 1);
        public Vector2 texCoord3 = new Vector2(1, 0);
    }
}

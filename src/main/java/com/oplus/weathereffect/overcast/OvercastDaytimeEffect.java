/*
 * Draws an animated daytime overcast sky in layers: a gradient plane, four layers of point-sprite
 * clouds and a set of large rotated textured quads. All layers are drawn into a quarter-size
 * offscreen buffer, which is then stretched over the view and faded by the effect alpha. The
 * constructor picks a wind preset and fixes the layer counts, InitScene builds the shaders and
 * textures, and InitOvercastData fills the per-particle arrays and their vertex buffers. On each
 * renderContent call the positions scroll left and wrap around, are uploaded again, and are drawn
 * back to front. The static period clock is shared by all shaders, and mAccelerate is toggled by a
 * long touch; it speeds up all motion and can raise the frame rate.
 */
package com.oplus.weathereffect.overcast;

import android.opengl.GLES20;

import com.oplus.weathereffect.AdditionInfo;
import com.oplus.weathereffect.Debugger;
import com.oplus.weathereffect.WeatherEffect;
import com.oplus.weathereffect.WeatherEffectViewInterface;
import com.oplus.weathereffect.background.GenerateBackground;
import com.valberen.gdxlite.graphics.PixelFormat;
import com.valberen.gdxlite.graphics.camera.OrthographicCamera;
import com.valberen.gdxlite.graphics.framebuffer.FrameBuffer;
import com.valberen.gdxlite.graphics.glutils.ShaderProgram;
import com.valberen.gdxlite.graphics.glutils.VertexAttribute;
import com.valberen.gdxlite.graphics.glutils.VertexBufferObject;
import com.valberen.gdxlite.graphics.texture.DefaultTextureBinder;
import com.valberen.gdxlite.graphics.texture.PKMTexture;
import com.valberen.gdxlite.graphics.texture.Texture;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.math.Color;
import com.valberen.gdxlite.math.MathUtils;
import com.valberen.gdxlite.math.Vector2;
import com.valberen.gdxlite.objects.BackgroundVertices;
import com.valberen.gdxlite.utils.Dispose;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class OvercastDaytimeEffect extends WeatherEffect {

    /**
     * Each of these textures is loaded by InitScene into mCloudTextures at the same index, and
     * every cloud draw loops over this length when binding overcastMap[i].
     */
    public static final String[] CLOUD_TEXTURES = {
            "overcast/tu.pkm",
            "overcast/yun.pkm"
    };
    /**
     * Two RGBA stops with components in 0–1, which GenerateBackground turns into the background
     * plane texture.
     */
    public static final float[] PLANE_TEXTURE_COLOR = {
            0.4862745f, 0.5294118f, 0.59607846f, 1f,
            0.28627452f, 0.32156864f, 0.38431373f, 1f
    }; // 天空渐变色-深


    /**
     * These layer sizes are static, so every instance shares them. The constructor overwrites all
     * three before any array is sized from them, so changing them after construction would put the
     * arrays, VBOs and draw counts out of step.
     */
    public static int BOTTOM_BG_PARTICLE = 27;
    public static int BOTTOM_PARTICLE = 22;

    public static int MIDDLE_PARTICLE = 6;

    public AdditionInfo mAdditionInfo;
    /**
     * True while a long touch is held; every update method then uses its faster formula, and
     * requiredFPS goes up to 60 under light wind.
     */
    public boolean mAccelerate;
    /**
     * Chosen once from the wind level by initOverCastConfig; its speed and time factors scale all
     * motion and all shader animation.
     */
    public OverCastConfig mOverCastConfig;
    /**
     * Every texture bind in a frame falls between this binder's begin and end calls in
     * renderContent.
     */
    public TextureBinder mTextureBinder;
    // get frame buffer
    public FrameBuffer mFrameBuffer;
    /**
     * Full-screen quad that samples the offscreen buffer in the final composite pass.
     */
    public BackgroundVertices mFrameBufferBackGround;

    /**
     * Quad that draws the generated gradient texture as the bottom layer inside the offscreen
     * buffer.
     */
    public BackgroundVertices mPlaneVertex;
    public ShaderProgram mFinalProgram;
    public ShaderProgram mPlaneProgram;
    public Texture mPlaneTexture;


    /**
     * Per middle quad: a 16-float vertex row (x, y, u, v for four corners), a premultiplied
     * colour, and direct-buffer copies of both.
     */
    public FloatBuffer[] mMiddleVertexBuffer;
    public FloatBuffer[] mMiddleColorBuffer;
    public float[][] mMiddleVertex;
    public float[][] mMiddleColor;
    /**
     * Rotated y of each quad's four corners, kept so that a quad can be put back at its original
     * heights when it wraps.
     */
    public float[][] mQuadY;
    /**
     * Rotation of each middle quad in degrees, 0–15; it is reused every frame as the quad's drift
     * direction.
     */
    public float[] mRotateAngle;

    /**
     * Unrotated, scaled size of each quad. The width sets where the right corners go when a quad
     * wraps, and the height is sent to the shader as resolutionY.
     */
    public float[] middleWidth;
    public float[] middleHeight;

    public PKMTexture[] mCloudTextures;
    public PKMTexture mNoiseTexture;
    public ShaderProgram mOvercastProgram;
    public ShaderProgram mGradientOvercastDayProgram;
    public ShaderProgram mGradientMiddleProgram;

    /**
     * Animation clock sent to every shader as "time". It is static, so all instances advance it,
     * and drawOvercastDay plus drawGradientQuad together add 0.01 per 1/60 s frame.
     */
    public static float period = 0;

    public OrthographicCamera mCamera;

    /**
     * One VBO per point-sprite layer, holding 10 floats per particle to match its three
     * attributes: position (2), color (4) and attrib (4).
     */
    public VertexBufferObject mTopVertices;
    public VertexBufferObject mBottomVertices;
    public VertexBufferObject mBottomBGVertices;
    public VertexBufferObject mBGVertices;
    public VertexBufferObject mTopMiddleVertices;

    /**
     * CPU copies of those layers. Slot 0 is x, which the update methods scroll; slot 1 is y, which
     * stays fixed after generation.
     */
    public float[] mTopParticles;
    public float[] mBottomBGParticles;
    public float[] mBottomParticles;
    public float[] mBGParticles;
    public float[] mTopMiddleParticles;

    /**
     * Per-particle speed multipliers in 1–3.5, applied on top of the config speed so that points
     * in one layer drift at different rates.
     */
    public float[] mTopSpeedFactor;
    public float[] mBottomBGSpeedFactor;
    public float[] mBottomSpeedFactor;
    public float[] mTopMiddleSpeedFactor;

    public OvercastDaytimeEffect(WeatherEffectViewInterface renderer, int width, int height,
                                 AdditionInfo additionInfo) {
        super(renderer, width, height);
        Debugger.d("OvercastDaytimeEffect", "OvercastDayEffect created!");
        mAdditionInfo = additionInfo == null ? new AdditionInfo() : additionInfo;
        // The config must be set before any update reads it, and the static counts below must be
        // settled before the speed arrays and InitScene size anything from them.
        initOverCastConfig();
        MIDDLE_PARTICLE = 8;
        BOTTOM_BG_PARTICLE = 25;
        BOTTOM_PARTICLE = 25;

        mTextureBinder = new DefaultTextureBinder(0, 6, 10);
        mPlaneVertex = new BackgroundVertices(true, false);
        mFrameBufferBackGround = new BackgroundVertices(true, true);

        // Sized from the counts just assigned; the top and top-middle layers use fixed counts of
        // 26 and 20, which InitOvercastData and generateParticals repeat.
        mBottomSpeedFactor = new float[BOTTOM_PARTICLE];
        mBottomBGSpeedFactor = new float[BOTTOM_BG_PARTICLE];
        mTopSpeedFactor = new float[26];
        mTopMiddleSpeedFactor = new float[20];

        mAccelerate = false;

        // The camera is centred on the view with a depth range of ±1024, so world units equal
        // pixels with the origin at the bottom-left; that is why all particle positions are given
        // in pixels.
        mCamera = new OrthographicCamera(width, height);
        mCamera.near = -1024;
        mCamera.far = 1024;
        mCamera.position.set((float) width / 2, (float) height / 2, 0);

        // This computes combined, which InitScene uploads; later code reads combined without
        // calling update again.
        mCamera.update();

        InitScene(width, height);
        setContinuousRendering(true);
    }

    @Override
    public int requiredFPS() {
        // Power saving caps the rate at 30 whatever the wind. Otherwise only light wind drops to
        // 30, and only while no long touch is speeding the scene up.
        if (mPowerSaveMode) return 30;
        switch (mAdditionInfo.getWindLevel()) {
            case LIGHT:
                return mAccelerate ? 60 : 30;
            default:
                return 60;
        }
    }

    @Override
    public void renderContent(float deltaTime) {
        mTextureBinder.begin();
        // Offscreen target at a quarter of the width and height (for example 270×600 for a
        // 1080×2400 view). It is built on the first frame, and again if dispose has cleared it.
        if (mFrameBuffer == null) {
            mFrameBuffer = new FrameBuffer(PixelFormat.RGBA_8888, (int) (getWidth() / 4f), (int) (getHeight() / 4f), false);
        }

        mFrameBuffer.begin();

        // Drawing goes back to front. The background layer is moved and drawn before the other
        // layers are moved, and period advances only inside drawOvercastDay and drawGradientQuad,
        // so the background points use the previous frame's time.
        drawBackground();
        updateBGData(deltaTime);
        drawBGParticles(deltaTime);
        updateOvercastData(deltaTime);
        updateQuadData(deltaTime);

        drawOvercastDay(deltaTime);
        drawGradientQuad(deltaTime);
        // end draw for cache
        mFrameBuffer.end(0, getViewportY(), getWidth(), getHeight());

        // draw cache buffer
        mFinalProgram.begin();
        // Composite pass: the low-resolution texture is stretched over the full view and faded by
        // getAlpha.
        mFinalProgram.setUniformi("u_tex0", mTextureBinder.bind(mFrameBuffer.getColorBufferTexture()));
        mFinalProgram.setUniformf("u_alpha", getAlpha());
        mFrameBufferBackGround.draw(mFinalProgram);
        mFinalProgram.end();
        // Sets the full-size viewport again after the quarter-size offscreen pass.
        GLES20.glViewport(0, getViewportY(), getWidth(), getHeight());
        mTextureBinder.end();
    }

    @Override
    public void dispose() {
        super.dispose();
        Debugger.d("OvercastDaytimeEffect", "OvercastDayEffect disposed!");
        // Continuous rendering stops before the GL objects below are released.
        setContinuousRendering(false);
        for (PKMTexture texture : mCloudTextures) {
            Dispose.dispose(texture);
        }
        Dispose.dispose(mNoiseTexture);
        Dispose.dispose(mPlaneTexture);
        Dispose.dispose(mOvercastProgram);
        Dispose.dispose(mPlaneProgram);
        Dispose.dispose(mFinalProgram);
        Dispose.dispose(mGradientOvercastDayProgram);
        Dispose.dispose(mGradientMiddleProgram);

        Dispose.dispose(mTopVertices);
        Dispose.dispose(mTopMiddleVertices);
        Dispose.dispose(mBottomVertices);
        Dispose.dispose(mBottomBGVertices);
        Dispose.dispose(mBGVertices);

        Dispose.dispose(mFrameBuffer);
        // Clearing the reference lets renderContent build a fresh buffer if it runs again.
        mFrameBuffer = null;
        Dispose.dispose(mFrameBufferBackGround);
        Dispose.dispose(mPlaneVertex);
    }

    public void initOverCastConfig() {
        // Any wind level other than MIDDLE or HEAVY, LIGHT included, gets the light-wind preset.
        switch (mAdditionInfo.getWindLevel()) {
            case MIDDLE:
                mOverCastConfig = OverCastConfig.MIDDLE_WIND;
                break;
            case HEAVY:
                mOverCastConfig = OverCastConfig.HEAVY_WIND;
                break;
            default:
                mOverCastConfig = OverCastConfig.LIGHT_WIND;
                break;
        }
    }

    public final void InitScene(int width, int height) {
        // The projection matrix for the two point-sprite programs is uploaded only here, while the
        // middle-quad program receives it again on every draw.
        mOvercastProgram = new ShaderProgram("overcast/overcast.vert",
                "overcast/overcast.frag");
        mOvercastProgram.begin();
        mOvercastProgram.setUniformMatrix("u_projViewTrans", mCamera.combined);
        mOvercastProgram.setUniformf("u_pointSizeScale", mParticleScale);
        mOvercastProgram.end();

        mGradientMiddleProgram = new ShaderProgram("overcast/middle_overcast_gradient.vert",
                "overcast/middle_overcast_gradient.frag");

        mPlaneProgram = new ShaderProgram("overcast/plane.vert",
                "overcast/plane.frag");
        mFinalProgram = new ShaderProgram(
                "base.vert",
                "overcast/final.frag");

        mGradientOvercastDayProgram = new ShaderProgram("overcast/overcast_gradient.vert",
                "overcast/overcast_gradient.frag");
        mGradientOvercastDayProgram.begin();
        mGradientOvercastDayProgram.setUniformMatrix("u_projViewTrans", mCamera.combined);
        mGradientOvercastDayProgram.setUniformf("u_pointSizeScale", mParticleScale);
        mGradientOvercastDayProgram.setUniformi("u_daytime", 1);
        mGradientOvercastDayProgram.end();

        // The gradient texture is rendered once at view size, and the generator is disposed at
        // once; only the texture is kept, and dispose() releases it.
        GenerateBackground generateBackground = new GenerateBackground();
        generateBackground.setSize(width, height);

        mPlaneTexture = generateBackground.createBgTexture(PLANE_TEXTURE_COLOR);
        generateBackground.dispose();


        // 37492 = GL_COMPRESSED_RGB8_ETC2
        mNoiseTexture = new PKMTexture("overcast/noise.pkm", 37492);
        // Noise uses mirrored repeat so lookups outside 0–1 keep tiling, while the cloud textures
        // clamp so that their edges do not wrap into the opposite side.
        mNoiseTexture.setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        mNoiseTexture.setWrap(Texture.TextureWrap.MirroredRepeat,
                Texture.TextureWrap.MirroredRepeat);
        mCloudTextures = new PKMTexture[CLOUD_TEXTURES.length];
        for (int i = 0; i < CLOUD_TEXTURES.length; ++i) {
            mCloudTextures[i] = new PKMTexture(CLOUD_TEXTURES[i], 37492);
            mCloudTextures[i].setFilter(Texture.TextureFilter.Linear,
                    Texture.TextureFilter.Linear);
            mCloudTextures[i].setWrap(Texture.TextureWrap.ClampToEdge,
                    Texture.TextureWrap.ClampToEdge);
        }
        // Particle and quad data are built last, after the programs and textures exist.
        InitOvercastData();
    }

    public final FloatBuffer floatToBuffer(final float[] data) {

        // Copies data into a new direct buffer in native byte order, 4 bytes per float, for
        // glVertexAttribPointer to read. The position is reset to 0 so GL reads from the first
        // float.
        final ByteBuffer bb = ByteBuffer.allocateDirect(data.length * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer buffer = bb.asFloatBuffer();
        buffer.put(data);
        ((Buffer) buffer).position(0);
        return buffer;
    }

    /**
     * data must fit in the buffer's capacity or put() throws. The middle quads always pass 16-float
     * rows into 16-float buffers.
     */
    public final void updateFloatBuffer(FloatBuffer buffer, final float[] data) {
        ((Buffer) buffer).position(0);
        // Overwrites the buffer in place and rewinds it, so the direct buffer given to GL is
        // reused every frame without reallocating.
        buffer.put(data, 0, data.length);
        ((Buffer) buffer).position(0);
    }

    public final void InitOvercastData() {

        // Each layer gets a CPU array of count × 10 floats and a VBO built from that float count.
        // Each VBO is uploaded here while still zero and filled by the generate methods below.
        mTopParticles = new float[26 * 10];
        mTopVertices = new VertexBufferObject(true, mTopParticles.length,
                new VertexAttribute(2, "position"),
                new VertexAttribute(4, "color"),
                new VertexAttribute(4, "attrib"));
        mTopVertices.setVertices(mTopParticles, 0, mTopParticles.length);

        mBottomParticles = new float[BOTTOM_PARTICLE * 10];
        mBottomVertices = new VertexBufferObject(true, mBottomParticles.length,
                new VertexAttribute(2, "position"),
                new VertexAttribute(4, "color"),
                new VertexAttribute(4, "attrib"));
        mBottomVertices.setVertices(mBottomParticles, 0, mBottomParticles.length);

        mBottomBGParticles = new float[BOTTOM_BG_PARTICLE * 10];
        mBottomBGVertices = new VertexBufferObject(true, mBottomBGParticles.length,
                new VertexAttribute(2, "position"),
                new VertexAttribute(4, "color"),
                new VertexAttribute(4, "attrib"));
        mBottomBGVertices.setVertices(mBottomBGParticles, 0, mBottomBGParticles.length);

        mTopMiddleParticles = new float[20 * 10];
        mTopMiddleVertices = new VertexBufferObject(true, mTopMiddleParticles.length,
                new VertexAttribute(2, "position"),
                new VertexAttribute(4, "color"),
                new VertexAttribute(4, "attrib"));
        mTopMiddleVertices.setVertices(mTopMiddleParticles, 0, mTopMiddleParticles.length);

        // Background layer: three rows of eight points, 24 in all, filled by generateBGParticles.
        mBGParticles = new float[24 * 10];
        mBGVertices = new VertexBufferObject(true, mBGParticles.length,
                new VertexAttribute(2, "position"),
                new VertexAttribute(4, "color"),
                new VertexAttribute(4, "attrib"));
        mBGVertices.setVertices(mBGParticles, 0, mBGParticles.length);

        // Each middle quad uses 16 floats for four corners of x, y, u, v and 4 for its colour;
        // generateQuads creates the direct buffers.
        mMiddleVertex = new float[MIDDLE_PARTICLE][16];
        mMiddleColor = new float[MIDDLE_PARTICLE][4];
        mMiddleVertexBuffer = new FloatBuffer[MIDDLE_PARTICLE];
        mMiddleColorBuffer = new FloatBuffer[MIDDLE_PARTICLE];

        middleWidth = new float[MIDDLE_PARTICLE];
        middleHeight = new float[MIDDLE_PARTICLE];

        mRotateAngle = new float[MIDDLE_PARTICLE];
        mQuadY = new float[MIDDLE_PARTICLE][4];

        generateBGParticles();
        generateParticals();
        generateQuads();
    }

    public final void setQuadColor(float[][] quadColor, int i, Color color) {
        // The same random 0–20 is added to r, g and b on the 0–255 scale, then each is converted
        // to 0–1 and premultiplied by alpha. Example: (100,110,120,155) with factor 10 gives
        // a≈0.608 and r=(110/255)·0.608≈0.262.
        float factor = rand_0_1() * 20;
        float r = (color.r + factor) / 255.0f;
        float g = (color.g + factor) / 255.0f;
        float b = (color.b + factor) / 255.0f;
        float a = (color.a) / 255.0f;

        quadColor[i][0] = r * a;
        quadColor[i][1] = g * a;
        quadColor[i][2] = b * a;
        quadColor[i][3] = a;
    }

    // 设置绘制像素点的位置
    public final void setQuadVertices(float[][] quadVertices, float[][] quadY, int i, Vector2 center, float width, float height, float scale, float angle) {
        // Half extents after scaling; for example width 500, height 300 and scale 3 give hw 750
        // and hh 450.
        float hw = width * scale * 0.5f;
        float hh = height * scale * 0.5f;

        final float tlx = -hw + center.x, tly = hh + center.y;      // Top-left
        final float blx = -hw + center.x, bly = -hh + center.y;     // Bottom-left
        final float brx = hw + center.x, bry = -hh + center.y;     // bottom-right
        final float trx = hw + center.x, try_ = hh + center.y;      // top-right

        // Each corner is rotated about the centre by x' = dx·cos + dy·sin and y' = dy·cos −
        // dx·sin. With y pointing up, a positive angle turns clockwise: at 90° the offset (1, 0)
        // becomes (0, −1).
        float cos = MathUtils.cosDeg(angle);
        float sin = MathUtils.sinDeg(angle);

        float ntlx = (tlx - center.x) * cos + (tly - center.y) * sin + (center.x);
        float ntly = (tly - center.y) * cos - (tlx - center.x) * sin + (center.y);

        float nblx = (blx - center.x) * cos + (bly - center.y) * sin + (center.x);
        float nbly = (bly - center.y) * cos - (blx - center.x) * sin + (center.y);

        float nbrx = (brx - center.x) * cos + (bry - center.y) * sin + (center.x);
        float nbry = (bry - center.y) * cos - (brx - center.x) * sin + (center.y);

        float ntrx = (trx - center.x) * cos + (try_ - center.y) * sin + (center.x);
        float ntry = (try_ - center.y) * cos - (trx - center.x) * sin + (center.y);

        // vertices的结构:x坐标,y坐标，纹理坐标
        quadVertices[i][0] = ntlx;
        quadVertices[i][1] = ntly;
        // Corners go TL, BL, BR, TR with uv (0,0), (0,1), (1,1), (1,0), so v is 0 on the top edge
        // and the four corners form a GL_TRIANGLE_FAN.
        quadVertices[i][2] = 0;
        quadVertices[i][3] = 0;

        quadVertices[i][4] = nblx;
        quadVertices[i][5] = nbly;
        quadVertices[i][6] = 0;
        quadVertices[i][7] = 1;

        quadVertices[i][8] = nbrx;
        quadVertices[i][9] = nbry;
        quadVertices[i][10] = 1;
        quadVertices[i][11] = 1;

        quadVertices[i][12] = ntrx;
        quadVertices[i][13] = ntry;
        quadVertices[i][14] = 1;
        quadVertices[i][15] = 0;

        // Saved in the same corner order that updateQuadData reads back when a quad wraps.
        quadY[i][0] = ntly;
        quadY[i][1] = nbly;
        quadY[i][2] = nbry;
        quadY[i][3] = ntry;
    }

    public final void drawBackground() {
        // The base layer of the offscreen image, drawn before any cloud.
        mPlaneProgram.begin();
        mPlaneProgram.setUniformi("planeMap", mTextureBinder.bind(mPlaneTexture));
        mPlaneVertex.draw(mPlaneProgram);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
        mPlaneProgram.end();
    }

    public final void generateQuads() {
        // Quads are spread evenly across the width plus 800 and shifted by a random 0–¼ of the
        // width; with width 1080 and 8 quads the gap is 235 px.
        float offset = rand_0_1() * getWidth() / 4;
        float gapWidth = (getWidth() + 800f) / MIDDLE_PARTICLE;
        for (int i = 0; i < MIDDLE_PARTICLE; i++) {
            float x = gapWidth * i + offset;
            // Centres sit near three quarters of the height, ±100, lowered by 130·(0.3 +
            // 0.7·mParticleScale).
            float y = rand_minus1_1() * 100 + getHeight() / 2 + (getHeight() / 4) - (130 * (0.3f + mParticleScale * 0.7f));
            // Gives a scale in 2.8–3.12.
            float scale = 0.8f * (3.5f + rand_0_1() * 0.4f);

            Color color = new Color(0, 0, 0, 0);
            color.r = 100;
            color.g = 110;
            color.b = 120;
            color.a = 100 + rand_0_1() * 55;

            Vector2 vec = new Vector2(x, y);
            float angle = rand_0_1() * 15;
            mRotateAngle[i] = angle;

            // The base size follows the view width: 500 px wide at 1080 and 3:5 tall, so at scale
            // 3 a quad is 1500×900 before rotation.
            final float baseWidth = getWidth() * 500f / 1080;
            float baseHeight = 3 * baseWidth / 5;
            setQuadVertices(mMiddleVertex, mQuadY, i, vec, baseWidth, baseHeight, scale, angle);

            setQuadColor(mMiddleColor, i, color);
            middleWidth[i] = baseWidth * scale;
            middleHeight[i] = baseHeight * scale;
            // The direct buffers are created once per quad here; updateQuadData rewrites the
            // vertex buffer in place afterwards.
            mMiddleVertexBuffer[i] = floatToBuffer(mMiddleVertex[i]);
            mMiddleColorBuffer[i] = floatToBuffer(mMiddleColor[i]);
        }
    }

    public final float rand_minus1_1() {
        // Uniform float in [−1, 1).
        return (float) Math.random() * 2.0f - 1;
    }

    public final float rand_0_1() {
        return (float) Math.random();
    }

    public final void generateParticals() {

        // Top band: 26 points spaced across the width plus 600, placed 50–150 px below the top
        // edge.
        for (int i = 0; i < 26; i++) {
            int offset = i * 10;
            float x = (getWidth() + 600) / 26 * i;
            float y = getHeight() - rand_0_1() * 100 - 50;

            mTopParticles[offset] = x;
            mTopParticles[offset + 1] = y;

            mTopSpeedFactor[i] = (rand_0_1() * 2.5f) + 1f; //1-3.5


            float factor = rand_0_1() * 20;
            // The rgb values get a random 0–20 lift and are multiplied by 0.23529412, which equals
            // the alpha 60/255, so colours are stored premultiplied. The other layers follow the
            // same pattern with 100/255 and 110/255.
            mTopParticles[offset + 2] = (100f + factor) / 255 * 0.23529412f;
            mTopParticles[offset + 3] = (110f + factor) / 255 * 0.23529412f;
            mTopParticles[offset + 4] = (120f + factor) / 255 * 0.23529412f;
            mTopParticles[offset + 5] = 60f / 255f;
            mTopParticles[offset + 6] = 350 * (1.5f + rand_0_1() * 0.5f); //525-700
            mTopParticles[offset + 7] = (float) (Math.PI * rand_0_1() * 0.25);//0-PI/4
            // A random 0–999 taken modulo 6, giving 0–5.
            mTopParticles[offset + 8] = (int) (1000 * Math.random()) % 6;//0-5
            mTopParticles[offset + 9] = 1.0f;
        }

        for (int i = 0; i < BOTTOM_PARTICLE; i++) {
            int offset = i * 10;
            float x = (getWidth() + 600) / BOTTOM_PARTICLE * i;
            // Bottom band around mid-height + 190, ±60.
            float y = rand_minus1_1() * 60 + getHeight() / 2 + 190;

            mBottomParticles[offset] = x;
            mBottomParticles[offset + 1] = y;

            mBottomSpeedFactor[i] = (rand_0_1() * 2.5f) + 1f; //1-3.5


            float factor = rand_0_1() * 20;
            mBottomParticles[offset + 2] = (150f + factor) / 255 * 0.39215687f;
            mBottomParticles[offset + 3] = (160f + factor) / 255 * 0.39215687f;
            mBottomParticles[offset + 4] = (170f + factor) / 255 * 0.39215687f;
            mBottomParticles[offset + 5] = 100f / 255;
            mBottomParticles[offset + 6] = 400 * (1.2f + rand_0_1() * 0.8f); //480-800
            mBottomParticles[offset + 7] = (float) (Math.PI * rand_0_1() * 0.25);//0-PI/4
            mBottomParticles[offset + 8] = (int) (1000 * Math.random()) % 6;//0-5
            mBottomParticles[offset + 9] = 1.0f;
        }

        for (int i = 0; i < BOTTOM_BG_PARTICLE; i++) {
            int offset = i * 10;
            float x = (getWidth() + 600) / BOTTOM_BG_PARTICLE * i;
            // Back bottom band at mid-height + 280, ±30; its last index only goes up to 0–3.
            float y = rand_minus1_1() * 30 + getHeight() / 2 + 280;

            mBottomBGParticles[offset] = x;
            mBottomBGParticles[offset + 1] = y;

            mBottomBGSpeedFactor[i] = (rand_0_1() * 2.5f) + 1f; //1-3.5

            float factor = rand_0_1() * 20;
            mBottomBGParticles[offset + 2] = (130f + factor) / 255 * 0.43137255f;
            mBottomBGParticles[offset + 3] = (140f + factor) / 255 * 0.43137255f;
            mBottomBGParticles[offset + 4] = (150f + factor) / 255 * 0.43137255f;
            mBottomBGParticles[offset + 5] = 110f / 255;
            mBottomBGParticles[offset + 6] = 400 * (1.2f + rand_0_1() * 0.8f); //480-800
            mBottomBGParticles[offset + 7] = (float) (Math.PI * rand_0_1() * 0.25);//0-PI/4
            mBottomBGParticles[offset + 8] = (int) (1000 * Math.random()) % 4;//0-3
            mBottomBGParticles[offset + 9] = 1.0f;
        }

        for (int i = 0; i < 20; i++) {
            int offset = i * 10;
            float x = (getWidth() + 600) / BOTTOM_PARTICLE * i;
            // Top-middle band around three quarters of the height + 180, ±100.
            float y = rand_minus1_1() * 100 + getHeight() / 2 + (getHeight() / 4) + 180;

            mTopMiddleParticles[offset] = x;
            mTopMiddleParticles[offset + 1] = y;

            mTopMiddleSpeedFactor[i] = (rand_0_1() * 2.5f) + 1f; //1-3.5


            float factor = rand_0_1() * 20;
            mTopMiddleParticles[offset + 2] = (120f + factor) / 255 * 0.39215687f;
            mTopMiddleParticles[offset + 3] = (130f + factor) / 255 * 0.39215687f;
            mTopMiddleParticles[offset + 4] = (140f + factor) / 255 * 0.39215687f;
            mTopMiddleParticles[offset + 5] = 100f / 255;
            mTopMiddleParticles[offset + 6] = 360 * (1.2f + rand_0_1() * 0.8f); //432-720
            mTopMiddleParticles[offset + 7] = (float) (Math.PI * rand_0_1() * 0.25);//0-PI/4
            mTopMiddleParticles[offset + 8] = (int) (1000 * Math.random()) % 6;//0-5
            // Every sixth point (i = 0, 6, 12, 18) gets a last attribute of 1.0–1.2; the rest keep
            // 1.0.
            if (i % 6 == 0) {
                mTopMiddleParticles[offset + 9] = 1.0f + rand_0_1() * 0.2f;
            } else {
                mTopMiddleParticles[offset + 9] = 1.0f;
            }
        }

        // Each upload length must equal the count used to size its array.
        mTopVertices.updateVertices(0, mTopParticles, 0, 26 * 10);
        mBottomVertices.updateVertices(0, mBottomParticles, 0, BOTTOM_PARTICLE * 10);
        mBottomBGVertices.updateVertices(0, mBottomBGParticles, 0, BOTTOM_BG_PARTICLE * 10);
        mTopMiddleVertices.updateVertices(0, mTopMiddleParticles, 0, 20 * 10);
    }

    public final void generateBGParticles() {
        for (int j = 0; j < 3; j++) {
            for (int i = 0; i < 8; i++) {
                float x = (getWidth() + 600) / 8 * i;
                // Each row sits height/8 above the previous one. At height 2400 the rows are at
                // 1200+300+150=1650, then 1950 and 2250.
                float y = getHeight() / 2 + (getHeight() / 2 / 4) * (j + 1) + 150;
                int offset = ((j * 8 + i) * 10);
                mBGParticles[offset] = x;
                mBGParticles[offset + 1] = y;
                float factor = rand_0_1() * 20;
                mBGParticles[offset + 2] = (35f + factor) / 255 * 0.23529412f;
                mBGParticles[offset + 3] = (45f + factor) / 255 * 0.23529412f;
                mBGParticles[offset + 4] = (55f + factor) / 255 * 0.23529412f;
                mBGParticles[offset + 5] = 60f / 255f;
                mBGParticles[offset + 6] = 400 * (1.6f + rand_0_1() * 0.5f); //640-840
                mBGParticles[offset + 7] = (float) (Math.PI * rand_0_1() * 0.25);//0-PI/4
                mBGParticles[offset + 8] = (int) (1000 * Math.random()) % 4; //0-3
                mBGParticles[offset + 9] = 1.0f;
            }
        }
        mBGVertices.updateVertices(0, mBGParticles, 0, 24 * 10);
    }

    /**
     * Scrolls each particle left along x only; once x passes −300 it jumps to width+300 and does
     * not move that frame. Steps are scaled by deltaTime/0.0167, so they are per 60 fps frame:
     * normal is mSpeedFactor·0.05·4·speedFactor, and accelerated uses 5 instead of 4. With dt
     * 0.0167 and speedFactor 2 that is 0.4·mSpeedFactor px, or 0.5·mSpeedFactor px accelerated.
     */
    public final void updateVertices(float[] particles, float[] speedFactor, int particleCount, float deltaTime) {
        for (int i = 0; i < particleCount; i++) {
            int offset = i * 10;
            if (particles[offset] < -300) {
                particles[offset] = getWidth() + 300;
            } else {
                if (mAccelerate) {
                    particles[offset] = particles[offset] - 5 * mOverCastConfig.mSpeedFactor * 0.05f * deltaTime / 0.0167f * speedFactor[i];
                } else {
                    particles[offset] = particles[offset] - mOverCastConfig.mSpeedFactor * 0.05f * deltaTime / 0.0167f * 4f * speedFactor[i];
                }
            }
        }
    }

    public final void updateBGData(float deltaTime) {
        // Same scroll and wrap for the 24 background points, but with mBgSpeedFactor and no
        // per-point factor; accelerating multiplies by 10 instead of 4, which is 2.5 times faster.
        for (int i = 0; i < 24; i++) {
            int offset = i * 10;
            if (mBGParticles[offset] < -300) {
                mBGParticles[offset] = getWidth() + 300;
            } else {
                if (mAccelerate) {
                    mBGParticles[offset] = mBGParticles[offset] - 10 * mOverCastConfig.mBgSpeedFactor * 0.05f * deltaTime / 0.0167f;
                } else {
                    mBGParticles[offset] = mBGParticles[offset] - mOverCastConfig.mBgSpeedFactor * 0.05f * deltaTime / 0.0167f * 4f;
                }
            }
        }
        // The whole layer is uploaded again every frame.
        mBGVertices.updateVertices(0, mBGParticles, 0, 24 * 10);
    }

    public final void updateOvercastData(float deltaTime) {
        // Each layer is moved and then uploaded, using the same count it was sized with.
        updateVertices(mTopParticles, mTopSpeedFactor, 26, deltaTime);
        mTopVertices.updateVertices(0, mTopParticles, 0, 26 * 10);

        updateVertices(mBottomParticles, mBottomSpeedFactor, BOTTOM_PARTICLE, deltaTime);
        mBottomVertices.updateVertices(0, mBottomParticles, 0, BOTTOM_PARTICLE * 10);

        updateVertices(mBottomBGParticles, mBottomBGSpeedFactor, BOTTOM_BG_PARTICLE, deltaTime);
        mBottomBGVertices.updateVertices(0, mBottomBGParticles, 0, BOTTOM_BG_PARTICLE * 10);
    }

    public final void updateQuadData(float deltaTime) {
        for (int i = 0; i < MIDDLE_PARTICLE; i++) {
            float cos = MathUtils.cosDeg(mRotateAngle[i]);
            float sin = MathUtils.sinDeg(mRotateAngle[i]);
            // A quad wraps once its top-right x (slot 12) drops below −1. Its left corners go to
            // width+10, its right corners go middleWidth·cos further right, and all four y values
            // come back from mQuadY, which also undoes the upward drift.
            if (mMiddleVertex[i][12] < -1) {
                mMiddleVertex[i][0] = getWidth() + 10;
                mMiddleVertex[i][1] = mQuadY[i][0];

                mMiddleVertex[i][4] = getWidth() + 10;
                mMiddleVertex[i][5] = mQuadY[i][1];

                mMiddleVertex[i][8] = mMiddleVertex[i][0] + middleWidth[i] * cos;
                mMiddleVertex[i][9] = mQuadY[i][2];


                mMiddleVertex[i][12] = mMiddleVertex[i][4] + middleWidth[i] * cos;
                mMiddleVertex[i][13] = mQuadY[i][3];
            } else {
                float xOffset = 0f;
                float yOffset = 0f;

                if (mAccelerate) {
                    // Quads drift along their own angle: left by cos and up by sin, with the
                    // vertical step one fifth of the horizontal. Lower indices move faster: the
                    // normal factor is MIDDLE_PARTICLE − i (8 for i=0, 1 for i=7), and accelerated
                    // it is 5·(0.4·(MIDDLE_PARTICLE − i) + 1), giving 21 and 7.
                    xOffset = mOverCastConfig.mSpeedFactor * 5 * 0.15f * deltaTime / 0.0167f * cos * ((MIDDLE_PARTICLE - i) * 0.4f + 1.0f);
                    yOffset = mOverCastConfig.mSpeedFactor * 5 * 0.03f * deltaTime / 0.0167f * sin * ((MIDDLE_PARTICLE - i) * 0.4f + 1.0f);
                } else {
                    xOffset = 0.15f * mOverCastConfig.mSpeedFactor * deltaTime / 0.0167f * (MIDDLE_PARTICLE - i) * cos;
                    yOffset = mOverCastConfig.mSpeedFactor * 0.03f * deltaTime / 0.0167f * (MIDDLE_PARTICLE - i) * sin;
                }

                mMiddleVertex[i][0] = mMiddleVertex[i][0] - xOffset;
                mMiddleVertex[i][1] = mMiddleVertex[i][1] + yOffset;
                mMiddleVertex[i][4] = mMiddleVertex[i][4] - xOffset;
                mMiddleVertex[i][5] = mMiddleVertex[i][5] + yOffset;
                mMiddleVertex[i][8] = mMiddleVertex[i][8] - xOffset;
                mMiddleVertex[i][9] = mMiddleVertex[i][9] + yOffset;
                mMiddleVertex[i][12] = mMiddleVertex[i][12] - xOffset;
                mMiddleVertex[i][13] = mMiddleVertex[i][13] + yOffset;
            }
            // Copies the moved row into the direct buffer that drawGradientQuad points GL at.
            updateFloatBuffer(mMiddleVertexBuffer[i], mMiddleVertex[i]);
        }
    }

    public final void drawBottomBg() {
        // The three foreground passes share this program, so each one sets all its uniforms again:
        // maximum, timeFactor and noiseIndex differ (1 here, 2 for the bottom pass, 0 for the top
        // pass).
        mGradientOvercastDayProgram.begin();
        mGradientOvercastDayProgram.setUniformf("time", period);
        mGradientOvercastDayProgram.setUniformf("maximum", 0.1f);
        mGradientOvercastDayProgram.setUniformf("timeFactor", mOverCastConfig.mTimeFactor * 0.03f * 1.2f * 3.0f);
        mGradientOvercastDayProgram.setUniformf("u_pointSizeScale", mParticleScale);
        for (int i = 0; i < CLOUD_TEXTURES.length; ++i) {
            mGradientOvercastDayProgram.setUniformi("overcastMap[" + i + "]", mTextureBinder.bind(mCloudTextures[i]));
        }
        mGradientOvercastDayProgram.setUniformi("noiseIndex", 1);
        mGradientOvercastDayProgram.setUniformi("noiseMap", mTextureBinder.bind(mNoiseTexture));

        mBottomBGVertices.bind(mGradientOvercastDayProgram);
        // One point per particle; the count matches the size the array was built with.
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, BOTTOM_BG_PARTICLE);
        mBottomBGVertices.unbind(mGradientOvercastDayProgram);
        mGradientOvercastDayProgram.end();
    }

    public final void drawBottomVertices() {
        // Bottom pass: a higher maximum and a faster timeFactor than the other two passes, with
        // noiseIndex 2.
        mGradientOvercastDayProgram.begin();
        mGradientOvercastDayProgram.setUniformf("time", period);
        mGradientOvercastDayProgram.setUniformf("maximum", 0.12f);
        mGradientOvercastDayProgram.setUniformf("timeFactor", mOverCastConfig.mTimeFactor * 0.05f * 1.2f * 2.5f);
        mGradientOvercastDayProgram.setUniformf("u_pointSizeScale", mParticleScale);
        for (int i = 0; i < CLOUD_TEXTURES.length; ++i) {
            mGradientOvercastDayProgram.setUniformi("overcastMap[" + i + "]", mTextureBinder.bind(mCloudTextures[i]));
        }
        mGradientOvercastDayProgram.setUniformi("noiseIndex", 2);
        mGradientOvercastDayProgram.setUniformi("noiseMap", mTextureBinder.bind(mNoiseTexture));

        mBottomVertices.bind(mGradientOvercastDayProgram);
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, BOTTOM_PARTICLE);
        mBottomVertices.unbind(mGradientOvercastDayProgram);
        mGradientOvercastDayProgram.end();
    }


    public final void drawTop() {
        // Top pass: the same settings as the back bottom pass except for noiseIndex 0.
        mGradientOvercastDayProgram.begin();

        mGradientOvercastDayProgram.setUniformf("time", period);
        mGradientOvercastDayProgram.setUniformf("maximum", 0.1f);
        mGradientOvercastDayProgram.setUniformf("timeFactor", mOverCastConfig.mTimeFactor * 0.03f * 1.2f * 3.0f);
        mGradientOvercastDayProgram.setUniformf("u_pointSizeScale", mParticleScale);
        for (int i = 0; i < CLOUD_TEXTURES.length; ++i) {
            mGradientOvercastDayProgram.setUniformi("overcastMap[" + i + "]", mTextureBinder.bind(mCloudTextures[i]));
        }
        mGradientOvercastDayProgram.setUniformi("noiseIndex", 0);
        mGradientOvercastDayProgram.setUniformi("noiseMap", mTextureBinder.bind(mNoiseTexture));
        mTopVertices.bind(mGradientOvercastDayProgram);
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, 26);
        mTopVertices.unbind(mGradientOvercastDayProgram);
        mGradientOvercastDayProgram.end();
    }

    public final void drawOvercastDay(float deltaTime) {
        // Adds 0.008 per 60 fps frame to the shared clock, then draws back to front: back bottom,
        // bottom, top.
        period += 0.008f * deltaTime / 0.0167f;
        drawBottomBg();
        drawBottomVertices();
        drawTop();
    }

    public final void drawGradientQuad(float deltaTime) {
        // Adds a further 0.002 per frame before the quads are drawn.
        period += 0.002f * deltaTime / 0.0167f;
        for (int i = 0; i < MIDDLE_PARTICLE; i++) {
            // The program is begun once per quad, and each quad gets its own colour, its height as
            // resolutionY, and texIndex i % 4 (0–3), so the quads cycle through four variants.
            mGradientMiddleProgram.begin();
            mGradientMiddleProgram.setUniformMatrix("u_projViewTrans", mCamera.combined);
            mGradientMiddleProgram.setUniformi("texIndex", i % 4);
            for (int j = 0; j < CLOUD_TEXTURES.length; ++j) {
                mGradientMiddleProgram.setUniformi("overcastMap[" + j + "]", mTextureBinder.bind(mCloudTextures[j]));
            }
            mGradientMiddleProgram.setUniformi("noiseMap", mTextureBinder.bind(mNoiseTexture));
            mGradientMiddleProgram.setUniformf("time", period);
            mGradientMiddleProgram.setUniformf("maximum", 0.18f);
            mGradientMiddleProgram.setUniformf("timeFactor", mOverCastConfig.mTimeFactor * 0.04f * 1.2f);
            mGradientMiddleProgram.setUniform4fv("color", mMiddleColor[i], 0, 4);
            mGradientMiddleProgram.setUniformf("resolutionY", middleHeight[i]);
            // Points attribute location 0, which is hardwired here, at the client-side buffer:
            // four tightly packed floats (x, y, u, v) per corner, drawn as a fan of four.
            GLES20.glEnableVertexAttribArray(0);
            // 设置像素点的位置
            GLES20.glVertexAttribPointer(0, 4, GLES20.GL_FLOAT, false, 0, mMiddleVertexBuffer[i]);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
            mGradientMiddleProgram.end();
        }
    }

    public final void drawBGParticles(float deltaTime) {
        // Background points are drawn with their own program and are not advanced by it, so they
        // use the period left by the previous frame.
        mOvercastProgram.begin();
        mOvercastProgram.setUniformf("time", period);
        mOvercastProgram.setUniformf("maximum", 0.1f);
        mOvercastProgram.setUniformf("timeFactor", mOverCastConfig.mTimeFactor * 0.03f * 1.2f);
        mOvercastProgram.setUniformf("u_pointSizeScale", mParticleScale);
        for (int i = 0; i < CLOUD_TEXTURES.length; ++i) {
            mOvercastProgram.setUniformi("overcastMap[" + i + "]", mTextureBinder.bind(mCloudTextures[i]));
        }
        mOvercastProgram.setUniformi("noiseMap", mTextureBinder.bind(mNoiseTexture));

        mBGVertices.bind(mOvercastProgram);
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, 24);
        mBGVertices.unbind(mOvercastProgram);
        mOvercastProgram.end();
    }

    @Override
    public boolean isNeedBgEffect() {
        // The background effect is requested only while this effect is fading out.
        return isFadingOut();
    }


    @Override
    public void onLongTouchDown() {
        // A long press speeds up every layer until onLongTouchUp clears the flag.
        mAccelerate = true;
    }

    @Override
    public void onLongTouchUp() {
        mAccelerate = false;
    }
}

/*
 * Renders an animated night overcast sky into a quarter-size off-screen framebuffer and then
 * stretches that buffer over the view with the effect's current alpha. Each frame it draws a
 * textured background plane, then 24 background cloud points, then six rotated textured quads,
 * then four layers of cloud points through a gradient shader, moving every layer left on the CPU
 * just before it is drawn. Particle layers keep their state in flat float arrays, ten floats per
 * particle, that are re-uploaded to vertex buffers after each move, while the quads live in direct
 * FloatBuffers read straight by GL. The wind level picks a speed preset and the frame rate, a long
 * touch speeds the clouds up, and a static time value shared by all instances drives the shader
 * animation.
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
import com.valberen.gdxlite.graphics.texture.GLTexture;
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

public class OvercastNightEffect extends WeatherEffect {
    /**
     * Loaded in this order into mCloudTextures. Indices 0 and 1 are bound for the top, top-middle
     * and background points and for the quads, while index 2 is bound only by the two bottom
     * gradient layers, paired with index 0.
     */
    public static final String[] CLOUD_TEXTURES = {"overcast/tu.pkm",  "overcast/yun.pkm", "overcast/bottom_cloud.pkm"};
    /**
     * Passed as a whole to GenerateBackground.createBgTexture in InitScene to build the texture
     * that the first pass paints across the framebuffer.
     */
    public static final float[] PLANE_TEXTURE_COLOR = {0.11372549f, 0.12941177f, 0.17254902f, 1.0f, 0.02745098f, 0.05490196f, 0.11372549f, 1.0f};

    /**
     * Sizes mBottomBGParticles and mBottomBGSpeedFactor at construction and is reused as the
     * update and draw count, so it must not change while an instance is alive, or those loops
     * would disagree with the array lengths.
     */
    public static int BOTTOM_BG_PARTICLE = 27;
    /**
     * Sizes mBottomParticles and mBottomSpeedFactor and serves as their update and draw count. The
     * top-middle layer also uses it as the divisor for its x spacing.
     */
    public static int BOTTOM_PARTICLE = 22;
    /**
     * Number of middle quads. It sizes every per-quad array and sets the speed ranking in
     * updateQuadData, where quad i moves in proportion to MIDDLE_PARTICLE minus i.
     */
    public static int MIDDLE_PARTICLE = 6;

    // Each particle uses 10 floats: position (2), color (4), attrib (4)
    public float mBGParticles[];
    /**
     * Bottom background layer, BOTTOM_BG_PARTICLE entries of ten floats.
     */
    public float mBottomBGParticles[];
    /**
     * Bottom layer, BOTTOM_PARTICLE entries of ten floats.
     */
    public float mBottomParticles[];
    /**
     * Top layer, 26 entries of ten floats (260 floats).
     */
    public float mTopParticles[];
    /**
     * Top-middle layer, 20 entries of ten floats (200 floats).
     */
    public float mTopMiddleParticles[];

    /**
     * Each vertex buffer mirrors the float array of the same layer. It gets a full re-upload after
     * the CPU moves that layer, so editing an array has no effect on screen until the matching
     * updateVertices call runs.
     */
    public VertexBufferObject mTopVertices;
    public VertexBufferObject mBottomVertices;
    public VertexBufferObject mBottomBGVertices;
    public VertexBufferObject mBGVertices;
    public VertexBufferObject mTopMiddleVertices;


    /**
     * Per quad, the y of its four rotated corners as first generated. updateQuadData reads it when
     * a quad wraps, so each quad comes back at its original height rather than at the height it
     * has drifted to.
     */
    public float mQuadY[][];

    public Texture mPlaneTexture;
    public PKMTexture mNoiseTexture;
    public PKMTexture mCloudTextures[];

    /**
     * Created lazily in renderContent at a quarter of the view size and set back to null in
     * dispose, so a render after dispose builds a new one.
     */
    public FrameBuffer mFrameBuffer;
    /**
     * Full-screen quad used with mFinalProgram to draw the framebuffer texture onto the view.
     */
    public BackgroundVertices mFrameBufferBackGround;

    /**
     * Opened at the start of renderContent and closed at its end. Every bind call in the draw
     * passes returns the texture unit that is then handed to a sampler uniform.
     */
    public TextureBinder mTextureBinder;

    public ShaderProgram mOvercastProgram;
    public ShaderProgram mMiddleProgram;

    public ShaderProgram mPlaneProgram;
    public ShaderProgram mFinalProgram;
    /**
     * Full-screen quad that carries the background plane texture.
     */
    public BackgroundVertices mPlaneVertex;


    public ShaderProgram mGradientOvercastProgram;

    /**
     * Direct, native-order copies of mMiddleVertex, one per quad, passed to glVertexAttribPointer
     * in drawQuad. They are rewritten in place every frame by updateFloatBuffer.
     */
    public FloatBuffer[] mMiddleVertexBuffer;
    public FloatBuffer[] mMiddleColorBuffer;
    /**
     * Per quad 16 floats: four corners of x, y, u, v in the order top-left, bottom-left,
     * bottom-right, top-right.
     */
    public float[][] mMiddleVertex;
    /**
     * Per quad an alpha-premultiplied RGBA value in the 0 to 1 range, sent as the "color" uniform.
     */
    public float[][] mMiddleColor;
    /**
     * Scaled width of each quad. updateQuadData uses it to rebuild the right-hand corners when the
     * quad wraps.
     */
    public float[] middleWidth;
    public float[] middleHeight;
    /**
     * Random tilt of 0 to 15 degrees per quad. It rotates the corners and also sets the direction
     * the quad drifts: left by its cosine and upward by its sine.
     */
    public float[] mRotateAngle;

    public OrthographicCamera mCamera;

    /**
     * Static, so every instance shares and advances it. drawQuad adds 0.002 and drawOvercastNight
     * adds 0.008 per 60 fps frame, which is 0.01 per frame at dt 0.0167, and it is sent to the
     * shaders as "time".
     */
    public static float period = 0;

    /**
     * Per-particle speed multipliers, each in [1, 3.5), applied by updateVertices.
     */
    public float[] mBottomSpeedFactor;
    public float[] mBottomBGSpeedFactor;
    public float[] mTopSpeedFactor;
    public float[] mTopMiddleSpeedFactor;

    /**
     * Preset chosen from the wind level. Its mSpeedFactor, mBgSpeedFactor and mTimeFactor scale
     * the drift speeds and the shader time factors.
     */
    public OverCastConfig mOverCastConfig;

    /**
     * True between onLongTouchDown and onLongTouchUp. It switches the update methods to their
     * faster formulas and lifts the light-wind frame rate to 60.
     */
    public boolean mAccelerate = false;
    public AdditionInfo mAdditionInfo;

    /**
     * Order matters here. mAdditionInfo must be set before initOverCastConfig reads the wind
     * level. The speed factor arrays and the camera must exist before InitScene, because particle
     * generation fills the arrays and the shader setup uploads camera.combined. A null
     * AdditionInfo is replaced by a default one.
     */
    public OvercastNightEffect(WeatherEffectViewInterface weatherSurfaceView, int width, int height, AdditionInfo additionInfo) {
        super(weatherSurfaceView, width, height);
        Debugger.d("OvercastNightEffect", "OvercastDayEffect created!");
        this.mAdditionInfo = additionInfo == null ? new AdditionInfo() : additionInfo;
        initOverCastConfig();

        this.mTextureBinder = new DefaultTextureBinder(0, 6, 10);
        this.mPlaneVertex = new BackgroundVertices(true, false);
        this.mFrameBufferBackGround = new BackgroundVertices(true, true);
        this.mBottomSpeedFactor = new float[BOTTOM_PARTICLE];
        this.mBottomBGSpeedFactor = new float[BOTTOM_BG_PARTICLE];
        // 26 and 20 must match the literal counts used in generateParticals, updateOvercastData
        // and the top and top-middle draws.
        this.mTopSpeedFactor = new float[26];
        this.mTopMiddleSpeedFactor = new float[20];
        mAccelerate = false;
        // With a viewport of width by height centred at half of each, world units equal pixels,
        // running 0 to width and 0 to height. The near and far planes of -1024 and 1024 keep z = 0
        // geometry inside the volume.
        this.mCamera = new OrthographicCamera((float) width, (float) height);
        this.mCamera.far = 1024.0f;
        this.mCamera.near = -1024.0f;
        this.mCamera.position.set(((float) width) / 2.0f, ((float) height) / 2.0f, 0.0f);
        this.mCamera.update();
        InitScene(width, height);
        // The sky scrolls every frame, so the view is asked to redraw continuously rather than on
        // demand. dispose turns this off again.
        setContinuousRendering(true);
    }

    @Override
    public int requiredFPS() {
        if (mPowerSaveMode) {
            return 30;
        }
        switch (mAdditionInfo.getWindLevel()) {
            case LIGHT:
                if (mAccelerate) {
                    return 60;
                } else {
                    return 30;
                }
            default:
                return 60;
        }
    }

    @Override
    public void renderContent(float deltaTime) {
        mTextureBinder.begin();
        // The size is truncated to int, so a 1080×2340 view gives a 270×585 buffer. Drawing at a
        // quarter of the resolution keeps the cost of the large, soft cloud sprites low, and the
        // result is scaled back up when composited.
        if (mFrameBuffer == null) {
            mFrameBuffer =
                    new FrameBuffer(PixelFormat.RGBA_8888, (int) (getWidth() / 4.0f), (int) (getHeight() / 4.0f), false);
        }
        mFrameBuffer.begin();
        drawBackground();
        updateBGData(deltaTime);
        drawBGParticles(deltaTime);

        updateQuadData(deltaTime);
        drawQuad(deltaTime);
        updateOvercastData(deltaTime);
        drawOvercastNight(deltaTime);

        // The framebuffer is closed with the on-screen rectangle, offset by getViewportY, before
        // its texture is sampled by the final pass.
        mFrameBuffer.end(0, getViewportY(), getWidth(), getHeight());
        mFinalProgram.begin();
        mFinalProgram.setUniformi("u_tex0", mTextureBinder.bind(mFrameBuffer.getColorBufferTexture()));
        // getAlpha lets the whole effect fade in or out as one image instead of layer by layer.
        mFinalProgram.setUniformf("u_alpha", getAlpha());
        mFrameBufferBackGround.draw(mFinalProgram);
        mFinalProgram.end();
        GLES20.glViewport(0, getViewportY(), getWidth(), getHeight());
        mTextureBinder.end();
    }

    @Override
    public void dispose() {
        super.dispose();
        Debugger.d("OvercastNightEffect", "OvercastNightEffect disposed!");
        setContinuousRendering(false);
        for (PKMTexture texture : this.mCloudTextures) {
            Dispose.dispose(texture);
        }
        Dispose.dispose(this.mNoiseTexture);
        Dispose.dispose(this.mPlaneTexture);
        Dispose.dispose(this.mOvercastProgram);
        Dispose.dispose(this.mMiddleProgram);
        Dispose.dispose(this.mPlaneProgram);
        Dispose.dispose(this.mFinalProgram);
        Dispose.dispose(this.mGradientOvercastProgram);
        Dispose.dispose(this.mTopVertices);
        Dispose.dispose(this.mTopMiddleVertices);
        Dispose.dispose(this.mBottomVertices);
        Dispose.dispose(this.mBottomBGVertices);
        Dispose.dispose(this.mBGVertices);
        Dispose.dispose(this.mFrameBuffer);
        this.mFrameBuffer = null;
        Dispose.dispose(this.mFrameBufferBackGround);
        Dispose.dispose(this.mPlaneVertex);
    }

    /**
     * Compiles the five shader programs and creates the textures. Uniforms that never change are
     * uploaded once here for the two point-sprite programs, and the gradient program is told it is
     * drawing night with u_daytime 0. mMiddleProgram gets its matrix on every draw instead. It
     * ends by building all particle and quad data.
     */
    private void InitScene(int width, int height) {
        this.mOvercastProgram = new ShaderProgram("overcast/overcast.vert", "overcast/overcast.frag");
        this.mOvercastProgram.begin();
        this.mOvercastProgram.setUniformMatrix("u_projViewTrans", this.mCamera.combined);
        this.mOvercastProgram.setUniformf("u_pointSizeScale", this.mParticleScale);
        this.mOvercastProgram.end();

        this.mMiddleProgram = new ShaderProgram("overcast/middle_overcast.vert", "overcast/middle_overcast.frag");
        this.mPlaneProgram = new ShaderProgram("overcast/plane.vert", "overcast/plane.frag");
        this.mFinalProgram = new ShaderProgram("base.vert", "overcast/final.frag");

        this.mGradientOvercastProgram = new ShaderProgram("overcast/overcast_gradient.vert", "overcast/overcast_gradient.frag");
        this.mGradientOvercastProgram.begin();
        this.mGradientOvercastProgram.setUniformMatrix("u_projViewTrans", this.mCamera.combined);
        this.mGradientOvercastProgram.setUniformf("u_pointSizeScale", this.mParticleScale);
        this.mGradientOvercastProgram.setUniformi("u_daytime", 0);
        this.mGradientOvercastProgram.end();
        // The generator is used only to make the plane texture at the view size and is disposed
        // right after. The texture it returns is kept and freed in dispose.
        GenerateBackground generate = new GenerateBackground();
        generate.setSize(width, height);
        this.mPlaneTexture = generate.createBgTexture(PLANE_TEXTURE_COLOR);
        generate.dispose();

        this.mNoiseTexture = new PKMTexture("overcast/noise.pkm", 37492);
        this.mNoiseTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Mirrored repeat lets the noise be sampled past the 0 to 1 range without a visible seam.
        this.mNoiseTexture.setWrap(Texture.TextureWrap.MirroredRepeat, Texture.TextureWrap.MirroredRepeat);


        this.mCloudTextures = new PKMTexture[CLOUD_TEXTURES.length];
        for (int i = 0; i < CLOUD_TEXTURES.length; i++) {
            this.mCloudTextures[i] = new PKMTexture(CLOUD_TEXTURES[i], 37492);
            this.mCloudTextures[i].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            // Clamping stops a cloud sprite from bleeding in texels from its opposite edge.
            this.mCloudTextures[i].setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
        }
        InitOvercastData();
    }

    /**
     * Allocates 4 bytes per float in native byte order, which glVertexAttribPointer needs when
     * reading client memory. For example, a quad's 16 floats take 64 bytes. The position is reset
     * to 0 so GL reads from the first float.
     */
    private FloatBuffer floatToBuffer(float[] data) {
        ByteBuffer bb = ByteBuffer.allocateDirect(data.length * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer buffer = bb.asFloatBuffer();
        buffer.put(data);
        ((Buffer) buffer).position(0);
        return buffer;
    }

    /**
     * Overwrites the buffer from the start without reallocating. data must not be longer than the
     * buffer's capacity; the quads always pass the same 16 floats they were created with. The
     * position is reset afterwards so GL reads from the first float again.
     */
    private void updateFloatBuffer(FloatBuffer buffer, float[] data) {
        ((Buffer) buffer).position(0);
        buffer.put(data, 0, data.length);
        ((Buffer) buffer).position(0);
    }

    /**
     * Each layer's array is its particle count times ten floats: 260 for 26 top points, 200 for 20
     * top-middle points and 240 for 24 background points. The vertex buffers first take the
     * zero-filled arrays, then the generate methods fill real values and upload them again.
     */
    private void InitOvercastData() {
        this.mTopParticles = new float[260];
        this.mTopVertices = new VertexBufferObject(true, this.mTopParticles.length, new VertexAttribute(2, "position"), new VertexAttribute(4, "color"), new VertexAttribute(4, "attrib"));
        this.mTopVertices.setVertices(this.mTopParticles, 0, this.mTopParticles.length);

        this.mBottomParticles = new float[BOTTOM_PARTICLE * 10];
        this.mBottomVertices = new VertexBufferObject(true, this.mBottomParticles.length, new VertexAttribute(2, "position"), new VertexAttribute(4, "color"), new VertexAttribute(4, "attrib"));
        this.mBottomVertices.setVertices(this.mBottomParticles, 0, this.mBottomParticles.length);

        this.mBottomBGParticles = new float[BOTTOM_BG_PARTICLE * 10];
        this.mBottomBGVertices = new VertexBufferObject(true, this.mBottomBGParticles.length, new VertexAttribute(2, "position"), new VertexAttribute(4, "color"), new VertexAttribute(4, "attrib"));
        this.mBottomBGVertices.setVertices(this.mBottomBGParticles, 0, this.mBottomBGParticles.length);

        this.mTopMiddleParticles = new float[200];
        this.mTopMiddleVertices = new VertexBufferObject(true, this.mTopMiddleParticles.length, new VertexAttribute(2, "position"), new VertexAttribute(4, "color"), new VertexAttribute(4, "attrib"));
        this.mTopMiddleVertices.setVertices(this.mTopMiddleParticles, 0, this.mTopMiddleParticles.length);

        this.mBGParticles = new float[240];
        this.mBGVertices = new VertexBufferObject(true, this.mBGParticles.length, new VertexAttribute(2, "position"), new VertexAttribute(4, "color"), new VertexAttribute(4, "attrib"));
        this.mBGVertices.setVertices(this.mBGParticles, 0, this.mBGParticles.length);

        // Per quad: 16 vertex floats, 4 colour floats and 4 saved corner heights. The buffers,
        // sizes and angles are filled by generateQuads.
        this.mMiddleVertex = new float[MIDDLE_PARTICLE][16];
        this.mMiddleColor = new float[MIDDLE_PARTICLE][4];
        this.mMiddleVertexBuffer = new FloatBuffer[MIDDLE_PARTICLE];
        this.mMiddleColorBuffer = new FloatBuffer[MIDDLE_PARTICLE];

        this.middleWidth = new float[MIDDLE_PARTICLE];
        this.middleHeight = new float[MIDDLE_PARTICLE];
        this.mRotateAngle = new float[MIDDLE_PARTICLE];
        this.mQuadY = new float[MIDDLE_PARTICLE][4];

        generateBGParticles();
        generateParticals();
        generateQuads();
    }

    // Premultiplied color with a small random brightness offset
    private void setQuadColor(float[][] quadColor, int index, Color avgColor) {
        // Input channels are on a 0 to 255 scale. For example, avgColor (100, 110, 120, 80) with
        // cColor 10 gives r = 110/255 ≈ 0.431 and a = 80/255 ≈ 0.314, so the stored red is about
        // 0.135. Adding the same cColor to all three channels brightens the quad without changing
        // its hue.
        float cColor = rand_0_1() * 20.0f;
        float r = (avgColor.r + cColor) / 255.0f;
        float g = (avgColor.g + cColor) / 255.0f;
        float b = (avgColor.b + cColor) / 255.0f;
        float a = avgColor.a / 255.0f;
        quadColor[index][0] = r * a;
        quadColor[index][1] = g * a;
        quadColor[index][2] = b * a;
        quadColor[index][3] = a;
    }

    // Writes the four corners (x, y, u, v) of a quad rotated by zAngle around position
    private void setQuadVertices(float[][] quadVertex, float[][] quadY, int index, Vector2 position, float scalex, float scaley, float factor, float zAngle) {
        // Corners get uv (0,0), (0,1), (1,1), (1,0) in the order top-left, bottom-left,
        // bottom-right, top-right. In this y-up space a positive zAngle turns the quad clockwise:
        // a corner at offset (1, 0) with 90 degrees lands at (0, -1). At zAngle 0, cos is 1 and
        // sin is 0, so the corners stay unrotated. Only the rotated y values are saved to quadY.
        float halfWidth = scalex * factor * 0.5f;
        float halfHeight = scaley * factor * 0.5f;
        float x0 = (position.x - halfWidth);
        float y0 = (position.y + halfHeight);
        float x1 = (position.x - halfWidth);
        float y1 = (position.y - halfHeight);
        float x2 = (position.x + halfWidth);
        float y2 = (position.y - halfHeight);
        float x3 = (position.x + halfWidth);
        float y3 = (position.y + halfHeight);
        float cos = MathUtils.cosDeg(zAngle);
        float sin = MathUtils.sinDeg(zAngle);
        float rx0 = (x0 - position.x) * cos + (y0 - position.y) * sin + position.x;
        float ry0 = (y0 - position.y) * cos - (x0 - position.x) * sin + position.y;
        float rx1 = (x1 - position.x) * cos + (y1 - position.y) * sin + position.x;
        float ry1 = (y1 - position.y) * cos - (x1 - position.x) * sin + position.y;
        float rx2 = (x2 - position.x) * cos + (y2 - position.y) * sin + position.x;
        float ry2 = (y2 - position.y) * cos - (x2 - position.x) * sin + position.y;
        float rx3 = (x3 - position.x) * cos + (y3 - position.y) * sin + position.x;
        float ry3 = (y3 - position.y) * cos - (x3 - position.x) * sin + position.y;
        quadVertex[index][0] = rx0;
        quadVertex[index][1] = ry0;
        quadVertex[index][2] = 0.0f;
        quadVertex[index][3] = 0.0f;
        quadY[index][0] = ry0;
        quadVertex[index][4] = rx1;
        quadVertex[index][5] = ry1;
        quadVertex[index][6] = 0.0f;
        quadVertex[index][7] = 1.0f;
        quadY[index][1] = ry1;
        quadVertex[index][8] = rx2;
        quadVertex[index][9] = ry2;
        quadVertex[index][10] = 1.0f;
        quadVertex[index][11] = 1.0f;
        quadY[index][2] = ry2;
        quadVertex[index][12] = rx3;
        quadVertex[index][13] = ry3;
        quadVertex[index][14] = 1.0f;
        quadVertex[index][15] = 0.0f;
        quadY[index][3] = ry3;
    }

    /**
     * Drawn first, so every later layer in the framebuffer is blended over this plane.
     */
    private void drawBackground() {
        this.mPlaneProgram.begin();
        this.mPlaneProgram.setUniformi("planeMap", this.mTextureBinder.bind(this.mPlaneTexture));
        this.mPlaneVertex.draw(this.mPlaneProgram);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
        this.mPlaneProgram.end();
    }

    /**
     * Places the quads left to right with one random shared offset. With width 1080, height 2340
     * and scale 1, the spacing is 1880/6 ≈ 313 px and the offset is up to 270 px. y is 1170 + 585
     * − 180 ± 100, about 1475 to 1675, where the halves use int division. factor lies in [2.4,
     * 2.72) and scalex is 500 at width 1080, so a quad is roughly 1200–1360 px wide and 720–816 px
     * tall. Alpha falls between 65 and 95 out of 255.
     */
    private void generateQuads() {
        float offset = (rand_0_1() * ((float) getWidth())) / 4.0f;
        for (int i = 0; i < MIDDLE_PARTICLE; i++) {
            float x = ((((float) getWidth()) + (this.mParticleScale * 800.0f)) / ((float) MIDDLE_PARTICLE)) * ((float) i) + offset;
            float y = ((float) (getHeight() / 2)) + ((float) (getHeight() / 4)) + (rand_minus1_1() * 100.0f) - ((0.3f + (this.mParticleScale * 0.7f)) * 180.0f);
            float factor = ((rand_0_1() * 0.4f) + 3.0f) * 0.8f;
            Color color = new Color(0.0f, 0.0f, 0.0f, 0.0f);
            color.r = 100.0f;
            color.g = 110.0f;
            color.b = 120.0f;
            color.a = (rand_0_1() * 30.0f) + 65.0f;
            Vector2 position = new Vector2(x, y);
            this.mRotateAngle[i] = rand_0_1() * 15.0f;
            float scalex = (((float) getWidth()) * 500.0f) / 1080.0f;
            float scaley = (3.0f * scalex) / 5.0f;
            setQuadVertices(this.mMiddleVertex, this.mQuadY, i, position, scalex, scaley, factor, this.mRotateAngle[i]);
            setQuadColor(this.mMiddleColor, i, color);
            this.middleWidth[i] = scalex * factor;
            this.middleHeight[i] = factor * scaley;
            // The buffers are allocated only here. After this, updateQuadData rewrites them in
            // place rather than creating new ones.
            this.mMiddleVertexBuffer[i] = floatToBuffer(this.mMiddleVertex[i]);
            this.mMiddleColorBuffer[i] = floatToBuffer(this.mMiddleColor[i]);
        }
    }

    private float rand_minus1_1() {
        // Uniform in [-1, 1).
        return (((float) Math.random()) * 2.0f) - 1.0f;
    }

    private float rand_0_1() {
        // Uniform in [0, 1).
        return (float) Math.random();
    }

    /**
     * Fills the four point layers with the same ten-float layout. x spacing comes from int
     * division, for example (1080 + 600) / 26 = 64 px for the top layer. Colours are base values
     * plus a random shift, over 255, premultiplied by the layer alpha and then dimmed again by 0.8
     * or 0.6. The last three attribute slots hold a value in [0, π/4), a whole number 0 to 5 (0 to
     * 3 for the bottom background layer), and 1.0, or 1.0 to 1.2 for every sixth particle. Every
     * layer is uploaded at the end.
     */
    private void generateParticals() {
        for (int i = 0; i < 26; i++) {
            int index = i * 10;
            float x = (float) ((getWidth() + 600) / 26 * i);
            // The top layer sits 50 to 150 px below the top edge.
            float y = (rand_0_1() * -100.0f) + ((float) getHeight()) - 50.0f;
            this.mTopParticles[index] = x;
            this.mTopParticles[index + 1] = y;
            this.mTopSpeedFactor[i] = (rand_0_1() * 2.5f) + 1.0f;
            float cRand = rand_0_1() * 20.0f;
            this.mTopParticles[index + 2] = ((130.0f + cRand) / 255.0f) * 0.23529412f * 0.8f;
            this.mTopParticles[index + 3] = ((140.0f + cRand) / 255.0f) * 0.23529412f * 0.8f;
            this.mTopParticles[index + 4] = ((cRand + 150.0f) / 255.0f) * 0.23529412f * 0.8f;
            this.mTopParticles[index + 5] = 0.23529412f;
            // The top layer draws slot six from 525 to 700, which is smaller than the bottom
            // layers' 432 to 720 range at its high end and larger at its low end.
            this.mTopParticles[index + 6] = ((rand_0_1() * 0.5f) + 1.5f) * 350.0f;
            this.mTopParticles[index + 7] = (float) ((rand_0_1() * Math.PI) * 0.25d);
            this.mTopParticles[index + 8] = (float) ((((int) (Math.random() * 1000.0d)) % 6));
            this.mTopParticles[index + 9] = 1.0f;
        }
        for (int i = 0; i < BOTTOM_PARTICLE; i++) {
            int index = i * 10;
            float x = (float) ((getWidth() + 600) / BOTTOM_PARTICLE * i);
            // Centred 190 px above mid-height with ±90 px of jitter.
            float y = (((float) (getHeight() / 2)) + 190.0f) + (rand_minus1_1() * 90.0f);
            this.mBottomParticles[index] = x;
            this.mBottomParticles[index + 1] = y;
            this.mBottomSpeedFactor[i] = (rand_0_1() * 2.5f) + 1.0f;
            // A ±50 shift lets some bottom particles come out darker than the base colour as well
            // as lighter.
            float colorFactor = rand_minus1_1() * 50.0f;
            this.mBottomParticles[index + 2] = ((colorFactor + 120.0f) / 255.0f) * 0.21960786f * 0.8f;
            this.mBottomParticles[index + 3] = ((colorFactor + 130.0f) / 255.0f) * 0.21960786f * 0.8f;
            this.mBottomParticles[index + 4] = ((colorFactor + 140.0f) / 255.0f) * 0.21960786f * 0.8f;
            this.mBottomParticles[index + 5] = 0.21960786f;
            this.mBottomParticles[index + 6] = ((rand_0_1() * 0.8f) + 1.2f) * 360.0f;
            this.mBottomParticles[index + 7] = (float) ((rand_0_1() * Math.PI) * 0.25d);
            this.mBottomParticles[index + 8] = (float) ((((int) (Math.random() * 1000.0d)) % 6));
            // Indices 0, 6, 12 and 18 get a last slot slightly above 1.
            if (i % 6 == 0) {
                this.mBottomParticles[index + 9] = (rand_0_1() * 0.2f) + 1.0f;
            } else {
                this.mBottomParticles[index + 9] = 1.0f;
            }
        }
        for (int i = 0; i < BOTTOM_BG_PARTICLE; i++) {
            int offset = i * 10;
            this.mBottomBGParticles[offset] = (float) ((getWidth() + 600) / BOTTOM_BG_PARTICLE * i);
            // A tighter band, 230 px above mid-height with only ±30 px of jitter.
            this.mBottomBGParticles[offset + 1] = (((float) (getHeight() / 2)) + 230.0f) + (rand_minus1_1() * 30.0f);
            this.mBottomBGSpeedFactor[i] = (rand_0_1() * 2.5f) + 1.0f;
            float cRand = rand_0_1() * 20.0f;
            this.mBottomBGParticles[offset + 2] = ((130.0f + cRand) / 255.0f) * 0.15686275f * 0.6f;
            this.mBottomBGParticles[offset + 3] = ((140.0f + cRand) / 255.0f) * 0.15686275f * 0.6f;
            this.mBottomBGParticles[offset + 4] = ((cRand + 150.0f) / 255.0f) * 0.15686275f * 0.6f;
            this.mBottomBGParticles[offset + 5] = 0.15686275f;
            this.mBottomBGParticles[offset + 6] = ((rand_0_1() * 0.8f) + 1.2f) * 360.0f;
            this.mBottomBGParticles[offset + 7] = (float) ((rand_0_1() * Math.PI) * 0.25d);
            this.mBottomBGParticles[offset + 8] = (float) ((((int) (Math.random() * 1000.0d)) % 4));
            if (i % 6 == 0) {
                this.mBottomBGParticles[offset + 9] = (rand_0_1() * 0.2f) + 1.0f;
            } else {
                this.mBottomBGParticles[offset + 9] = 1.0f;
            }
        }
        for (int i = 0; i < 20; i++) {
            int index = i * 10;
            // With width 1080 the spacing is 1680 / 22 = 76 px, so the 20 particles span x from 0
            // to 1444.
            float x = (float) ((getWidth() + 600) / BOTTOM_PARTICLE * i);
            // With height 2340 the band is centred at 1170 + 585 + 180 = 1935, ±100 px.
            float y = ((((float) (getHeight() / 2)) + ((float) (getHeight() / 4))) + 180.0f) + (rand_minus1_1() * 100.0f);
            this.mTopMiddleParticles[index] = x;
            this.mTopMiddleParticles[index + 1] = y;
            this.mTopMiddleSpeedFactor[i] = (rand_0_1() * 2.5f) + 1.0f;
            float cRand = rand_minus1_1() * 50.0f;
            this.mTopMiddleParticles[index + 2] = ((120.0f + cRand) / 255.0f) * 0.21960786f * 0.8f;
            this.mTopMiddleParticles[index + 3] = ((cRand + 130.0f) / 255.0f) * 0.21960786f * 0.8f;
            this.mTopMiddleParticles[index + 4] = ((cRand + 140.0f) / 255.0f) * 0.21960786f * 0.8f;
            this.mTopMiddleParticles[index + 5] = 0.21960786f;
            this.mTopMiddleParticles[index + 6] = ((rand_0_1() * 0.8f) + 1.2f) * 360.0f;
            this.mTopMiddleParticles[index + 7] = (float) ((rand_0_1() * Math.PI) * 0.25d);
            this.mTopMiddleParticles[index + 8] = (float) ((((int) (Math.random() * 1000.0d)) % 6));
            if (i % 6 == 0) {
                this.mTopMiddleParticles[index + 9] = (rand_0_1() * 0.2f) + 1.0f;
            } else {
                this.mTopMiddleParticles[index + 9] = 1.0f;
            }
        }
        this.mTopVertices.updateVertices(0, this.mTopParticles, 0, this.mTopParticles.length);
        this.mBottomVertices.updateVertices(0, this.mBottomParticles, 0, this.mBottomParticles.length);
        this.mBottomBGVertices.updateVertices(0, this.mBottomBGParticles, 0, this.mBottomBGParticles.length);
        this.mTopMiddleVertices.updateVertices(0, this.mTopMiddleParticles, 0, this.mTopMiddleParticles.length);
    }

    // Three rows of eight background clouds
    private void generateBGParticles() {
        // x = ((width + 600) / 8) · j, which is 210 px steps at width 1080. With height 2340 the
        // rows sit at y = 1170 + 292·(i + 1) + 150, giving 1612, 1904 and 2196; the
        // quarter-of-half step is int division. The index is row-major, (j + 8i)·10, covering
        // particles 0 to 23. Slot six lies between 640 and 840.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 8; j++) {
                float x = (float) ((getWidth() + 600) / 8 * j);
                float y = (float) (getHeight() / 2 + getHeight() / 2 / 4 * (i + 1) + 150);
                int index = ((j * 1) + (i * 8)) * 10;
                this.mBGParticles[index] = x;
                this.mBGParticles[index + 1] = y;
                float cRand = rand_0_1() * 20.0f;
                this.mBGParticles[index + 2] = ((55.0f + cRand) / 255.0f) * 0.27450982f * 0.8f;
                this.mBGParticles[index + 3] = ((65.0f + cRand) / 255.0f) * 0.27450982f * 0.8f;
                this.mBGParticles[index + 4] = ((cRand + 75.0f) / 255.0f) * 0.27450982f * 0.8f;
                this.mBGParticles[index + 5] = 0.27450982f;
                this.mBGParticles[index + 6] = ((rand_0_1() * 0.5f) + 1.6f) * 400.0f;
                this.mBGParticles[index + 7] = (float) ((rand_0_1() * Math.PI) * 0.25d);
                this.mBGParticles[index + 8] = (float) ((((int) (Math.random() * 1000.0d)) % 4));
                this.mBGParticles[index + 9] = 1.0f;
            }
        }
        this.mBGVertices.updateVertices(0, this.mBGParticles, 0, this.mBGParticles.length);
    }

    // Moves particles to the left and wraps them back to the right edge once off screen
    private void updateVertices(float[] vertices, float[] speed, int length, float dt) {
        // Speed is scaled by dt / 0.0167, so at 60 fps a particle moves 0.2·mSpeedFactor·speed[i]
        // px per frame normally and 0.25·mSpeedFactor·speed[i] while accelerated. A particle past
        // x = −300 jumps to width + 300 and does not move on that frame. Only x changes, and the
        // caller re-uploads the buffer. length must not exceed the particle count of the array.
        for (int i = 0; i < length; i++) {
            int index = i * 10;
            float posx = vertices[index];
            if (posx < -300.0f) {
                vertices[index] = ((float) getWidth()) + 300.0f;
            } else if (mAccelerate) {
                vertices[index] = posx - ((((mOverCastConfig.mSpeedFactor * 5.0f) * 0.05f) * dt) / 0.0167f) * speed[i];
            } else {
                vertices[index] = posx - (((mOverCastConfig.mSpeedFactor * 0.05f) * dt) / 0.0167f * 4.0f) * speed[i];
            }
        }
    }

    private void updateBGData(float dt) {
        // 24 is the three rows of eight built by generateBGParticles. Unlike updateVertices there
        // are no per-particle factors. At 60 fps this layer moves 0.2·mBgSpeedFactor px per frame
        // normally and 0.5·mBgSpeedFactor while accelerated. Same −300 / width + 300 wrap.
        for (int i = 0; i < 24; i++) {
            int index = i * 10;
            float posx = this.mBGParticles[index];
            if (posx < -300.0f) {
                this.mBGParticles[index] = ((float) getWidth()) + 300.0f;
            } else if (mAccelerate) {
                this.mBGParticles[index] = posx - (((10.0f * mOverCastConfig.mBgSpeedFactor) * 0.05f) * dt) / 0.0167f;
            } else {
                this.mBGParticles[index] = posx - (((mOverCastConfig.mBgSpeedFactor * 0.05f) * dt) / 0.0167f * 4.0f);
            }
        }
        this.mBGVertices.updateVertices(0, this.mBGParticles, 0, this.mBGParticles.length);
    }

    private void updateOvercastData(float dt) {
        // Each count must match its layer's array size: 26, BOTTOM_PARTICLE, BOTTOM_BG_PARTICLE
        // and 20. Each upload follows its move so the draws in drawOvercastNight see the new x.
        updateVertices(this.mTopParticles, this.mTopSpeedFactor, 26, dt);
        this.mTopVertices.updateVertices(0, this.mTopParticles, 0, this.mTopParticles.length);
        updateVertices(this.mBottomParticles, this.mBottomSpeedFactor, BOTTOM_PARTICLE, dt);
        this.mBottomVertices.updateVertices(0, this.mBottomParticles, 0, this.mBottomParticles.length);
        updateVertices(this.mBottomBGParticles, this.mBottomBGSpeedFactor, BOTTOM_BG_PARTICLE, dt);
        this.mBottomBGVertices.updateVertices(0, this.mBottomBGParticles, 0, this.mBottomBGParticles.length);
        updateVertices(this.mTopMiddleParticles, this.mTopMiddleSpeedFactor, 20, dt);
        this.mTopMiddleVertices.updateVertices(0, this.mTopMiddleParticles, 0, this.mTopMiddleParticles.length);
    }

    // Moves the middle quads along their rotation and resets them at the right edge once off screen
    private void updateQuadData(float dt) {
        // Wraps when the top-right corner x drops below −1. The left corners then go to width + 10
        // and the right corners to that plus middleWidth·cos(angle), all at their saved mQuadY
        // heights, so after a wrap the left edge is vertical. Otherwise all four corners move left
        // by the cosine share and up by the sine share. At 60 fps the normal step is
        // 0.15·mSpeedFactor·(6 − i)·cos, so quad 0 moves 6× and quad 5 moves 1×. Accelerated it is
        // 0.75·mSpeedFactor·cos·(1 + 0.4·(6 − i)), so quad 0 moves 3.4× and quad 5 moves 1.4×.
        for (int i = 0; i < MIDDLE_PARTICLE; i++) {
            float cosFactor = MathUtils.cosDeg(mRotateAngle[i]);
            float sinFactor = MathUtils.sinDeg(mRotateAngle[i]);
            if (this.mMiddleVertex[i][12] < -1.0f) {
                this.mMiddleVertex[i][0] = ((float) getWidth()) + 10.0f;
                this.mMiddleVertex[i][1] = this.mQuadY[i][0];
                this.mMiddleVertex[i][4] = ((float) getWidth()) + 10.0f;
                this.mMiddleVertex[i][5] = this.mQuadY[i][1];
                this.mMiddleVertex[i][8] = this.mMiddleVertex[i][0] + (this.middleWidth[i] * cosFactor);
                this.mMiddleVertex[i][9] = this.mQuadY[i][2];
                this.mMiddleVertex[i][12] = this.middleWidth[i] * cosFactor;
                this.mMiddleVertex[i][12] = this.mMiddleVertex[i][12] + this.mMiddleVertex[i][4];
                this.mMiddleVertex[i][13] = this.mQuadY[i][3];
            } else if (mAccelerate) {
                float speedFactor = ((float) (MIDDLE_PARTICLE - i)) * 0.4f;
                float xOffset = (((((mOverCastConfig.mSpeedFactor * 5.0f) * 0.15f) * dt) / 0.0167f) * cosFactor) * (1.0f + speedFactor);
                float yOffset = (((((mOverCastConfig.mSpeedFactor * 5.0f) * 0.03f) * dt) / 0.0167f) * sinFactor) * (1.0f + speedFactor);
                this.mMiddleVertex[i][0] = this.mMiddleVertex[i][0] - xOffset;
                this.mMiddleVertex[i][1] = this.mMiddleVertex[i][1] + yOffset;
                this.mMiddleVertex[i][4] = this.mMiddleVertex[i][4] - xOffset;
                this.mMiddleVertex[i][5] = this.mMiddleVertex[i][5] + yOffset;
                this.mMiddleVertex[i][8] = this.mMiddleVertex[i][8] - xOffset;
                this.mMiddleVertex[i][9] = this.mMiddleVertex[i][9] + yOffset;
                this.mMiddleVertex[i][12] = this.mMiddleVertex[i][12] - xOffset;
                this.mMiddleVertex[i][13] = this.mMiddleVertex[i][13] + yOffset;
            } else {
                float xOffset2 = (((0.15f * mOverCastConfig.mSpeedFactor) * dt) / 0.0167f * ((float) (MIDDLE_PARTICLE - i))) * cosFactor;
                float yOffset2 = (((mOverCastConfig.mSpeedFactor * 0.03f) * dt) / 0.0167f * ((float) (MIDDLE_PARTICLE - i))) * sinFactor;
                this.mMiddleVertex[i][0] = this.mMiddleVertex[i][0] - xOffset2;
                this.mMiddleVertex[i][1] = this.mMiddleVertex[i][1] + yOffset2;
                this.mMiddleVertex[i][4] = this.mMiddleVertex[i][4] - xOffset2;
                this.mMiddleVertex[i][5] = this.mMiddleVertex[i][5] + yOffset2;
                this.mMiddleVertex[i][8] = this.mMiddleVertex[i][8] - xOffset2;
                this.mMiddleVertex[i][9] = this.mMiddleVertex[i][9] + yOffset2;
                this.mMiddleVertex[i][12] = this.mMiddleVertex[i][12] - xOffset2;
                this.mMiddleVertex[i][13] = this.mMiddleVertex[i][13] + yOffset2;
            }
            // Copies into the same direct buffer that drawQuad hands to GL, and runs on every
            // path, including the wrap path.
            updateFloatBuffer(this.mMiddleVertexBuffer[i], this.mMiddleVertex[i]);
        }
    }

    /**
     * Pairs cloud textures 0 and 2 with noiseIndex 1. timeFactor is 0.03·1.2·3 = 0.108 ×
     * mTimeFactor, and maximum is 0.1.
     */
    public final void drawGradientBottomBg() {
        this.mGradientOvercastProgram.begin();
        this.mGradientOvercastProgram.setUniformf("time", period);
        this.mGradientOvercastProgram.setUniformf("maximum", 0.1f);
        this.mGradientOvercastProgram.setUniformf("timeFactor", (((0.03f * mOverCastConfig.mTimeFactor) * 1.2f) * 3.0f));
        this.mGradientOvercastProgram.setUniformf("u_pointSizeScale", this.mParticleScale);
        this.mGradientOvercastProgram.setUniformi("overcastMap[0]", this.mTextureBinder.bind(this.mCloudTextures[0]));
        this.mGradientOvercastProgram.setUniformi("overcastMap[1]", this.mTextureBinder.bind(this.mCloudTextures[2]));
        this.mGradientOvercastProgram.setUniformi("noiseIndex", 1);
        this.mGradientOvercastProgram.setUniformi("noiseMap", this.mTextureBinder.bind(this.mNoiseTexture));
        this.mBottomBGVertices.bind(this.mGradientOvercastProgram);
        // GL_POINTS draws one point per particle, so the count must equal the number of
        // particles in the bound buffer.
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, BOTTOM_BG_PARTICLE);
        this.mBottomBGVertices.unbind(this.mGradientOvercastProgram);
        this.mGradientOvercastProgram.end();
    }

    /**
     * Same cloud pair as the bottom background layer, but with noiseIndex 2, a higher maximum of
     * 0.12 and timeFactor 0.05·1.2·2.5 = 0.15 × mTimeFactor.
     */
    public final void drawGradientBottomVertices() {
        this.mGradientOvercastProgram.begin();
        this.mGradientOvercastProgram.setUniformf("time", period);
        this.mGradientOvercastProgram.setUniformf("maximum", 0.12f);
        this.mGradientOvercastProgram.setUniformf("timeFactor", (((0.05f * mOverCastConfig.mTimeFactor) * 1.2f) * 2.5f));
        this.mGradientOvercastProgram.setUniformf("u_pointSizeScale", this.mParticleScale);
        this.mGradientOvercastProgram.setUniformi("overcastMap[0]", this.mTextureBinder.bind(this.mCloudTextures[0]));
        this.mGradientOvercastProgram.setUniformi("overcastMap[1]", this.mTextureBinder.bind(this.mCloudTextures[2]));
        this.mGradientOvercastProgram.setUniformi("noiseIndex", 2);
        this.mGradientOvercastProgram.setUniformi("noiseMap", this.mTextureBinder.bind(this.mNoiseTexture));
        this.mBottomVertices.bind(this.mGradientOvercastProgram);
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, BOTTOM_PARTICLE);
        this.mBottomVertices.unbind(this.mGradientOvercastProgram);
        this.mGradientOvercastProgram.end();
    }

    /**
     * Uses cloud textures 0 and 1 with noiseIndex 0, timeFactor 0.108 × mTimeFactor and maximum
     * 0.1, for the 26 top particles.
     */
    public final void drawGradientTop() {
        this.mGradientOvercastProgram.begin();
        this.mGradientOvercastProgram.setUniformf("time", period);
        this.mGradientOvercastProgram.setUniformf("maximum", 0.1f);
        this.mGradientOvercastProgram.setUniformf("timeFactor", (((0.03f * mOverCastConfig.mTimeFactor) * 1.2f) * 3.0f));
        this.mGradientOvercastProgram.setUniformf("u_pointSizeScale", this.mParticleScale);
        for (int i = 0; i < 2; i++) {
            this.mGradientOvercastProgram.setUniformi("overcastMap[" + i + "]", this.mTextureBinder.bind(this.mCloudTextures[i]));
        }
        this.mGradientOvercastProgram.setUniformi("noiseIndex", 0);
        this.mGradientOvercastProgram.setUniformi("noiseMap", this.mTextureBinder.bind(this.mNoiseTexture));
        this.mTopVertices.bind(this.mGradientOvercastProgram);
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, 26);
        this.mTopVertices.unbind(this.mGradientOvercastProgram);
        this.mGradientOvercastProgram.end();
    }

    /**
     * Same uniforms as drawGradientTop, applied to the 20 top-middle particles.
     */
    public final void drawGradientTopMiddle() {
        this.mGradientOvercastProgram.begin();
        this.mGradientOvercastProgram.setUniformf("time", period);
        this.mGradientOvercastProgram.setUniformf("maximum", 0.1f);
        this.mGradientOvercastProgram.setUniformf("timeFactor", (((0.03f * mOverCastConfig.mTimeFactor) * 1.2f) * 3.0f));
        this.mGradientOvercastProgram.setUniformf("u_pointSizeScale", this.mParticleScale);
        for (int i = 0; i < 2; i++) {
            this.mGradientOvercastProgram.setUniformi("overcastMap[" + i + "]", this.mTextureBinder.bind(this.mCloudTextures[i]));
        }
        this.mGradientOvercastProgram.setUniformi("noiseIndex", 0);
        this.mGradientOvercastProgram.setUniformi("noiseMap", this.mTextureBinder.bind(this.mNoiseTexture));
        this.mTopMiddleVertices.bind(this.mGradientOvercastProgram);
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, 20);
        this.mTopMiddleVertices.unbind(this.mGradientOvercastProgram);
        this.mGradientOvercastProgram.end();
    }

    public final void drawOvercastNight(float dt) {
        // Advances the shared time by 0.008 per 60 fps frame before drawing, then draws bottom
        // background, bottom, top and top-middle, so each later layer is blended over the earlier
        // ones.
        period += (0.008f * dt) / 0.0167f;
        drawGradientBottomBg();
        drawGradientBottomVertices();
        drawGradientTop();
        drawGradientTopMiddle();
    }

    public final void drawQuad(float dt) {
        // Adds 0.002 per 60 fps frame to the shared time. Each quad re-sends every uniform,
        // including the camera matrix. texIndex cycles 0, 1, 2, 3, 0, 1 across the six quads, and
        // color is the premultiplied value from setQuadColor. The vertex data comes from client
        // memory at attribute 0 instead of a vertex buffer, which is why mMiddleVertexBuffer must
        // be a direct buffer.
        period += (0.002f * dt) / 0.0167f;
        for (int i = 0; i < MIDDLE_PARTICLE; i++) {
            this.mMiddleProgram.begin();
            this.mMiddleProgram.setUniformMatrix("u_projViewTrans", this.mCamera.combined);
            this.mMiddleProgram.setUniformi("texIndex", i % 4);
            for (int j = 0; j < 2; j++) {
                this.mMiddleProgram.setUniformi("overcastMap[" + j + "]", this.mTextureBinder.bind(this.mCloudTextures[j]));
            }
            this.mMiddleProgram.setUniformi("noiseMap", this.mTextureBinder.bind(this.mNoiseTexture));
            this.mMiddleProgram.setUniformf("time", period);
            this.mMiddleProgram.setUniformf("maximum", 0.18f);
            this.mMiddleProgram.setUniformf("timeFactor", ((0.04f * mOverCastConfig.mTimeFactor) * 1.2f));
            this.mMiddleProgram.setUniform4fv("color", this.mMiddleColor[i], 0, 4);
            GLES20.glEnableVertexAttribArray(0);
            // Each vertex is x, y, u, v, tightly packed and fed from client memory to
            // attribute 0. With corners ordered top-left, bottom-left, bottom-right, top-right,
            // the triangle fan draws one quad.
            GLES20.glVertexAttribPointer(0, 4, GLES20.GL_FLOAT, false, 0, this.mMiddleVertexBuffer[i]);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
            this.mMiddleProgram.end();
        }
    }

    private void drawBGParticles(float dt) {
        // Uses the non-gradient point program for the 24 background points. Its timeFactor is
        // 0.036 × mTimeFactor, and the projection and u_pointSizeScale were also uploaded once in
        // InitScene.
        this.mOvercastProgram.begin();
        this.mOvercastProgram.setUniformf("time", period);
        this.mOvercastProgram.setUniformf("maximum", 0.1f);
        this.mOvercastProgram.setUniformf("timeFactor", ((0.03f * mOverCastConfig.mTimeFactor) * 1.2f));
        this.mOvercastProgram.setUniformf("u_pointSizeScale", this.mParticleScale);
        for (int i = 0; i < 2; i++) {
            this.mOvercastProgram.setUniformi("overcastMap[" + i + "]", this.mTextureBinder.bind(this.mCloudTextures[i]));
        }
        this.mOvercastProgram.setUniformi("noiseMap", this.mTextureBinder.bind(this.mNoiseTexture));
        this.mBGVertices.bind(this.mOvercastProgram);
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, 24);
        this.mBGVertices.unbind(this.mOvercastProgram);
        this.mOvercastProgram.end();
    }

    @Override
    public void onLongTouchDown() {
        // Held until onLongTouchUp. Each update method reads the flag once per frame, so the speed
        // change takes effect on the next frame.
        mAccelerate = true;
    }

    @Override
    public void onLongTouchUp() {
        mAccelerate = false;
    }

    @Override
    public boolean isNeedBgEffect() {
        return isFadingOut();
    }

    public void initOverCastConfig() {
        // Maps the wind level to a preset, with any other level falling back to LIGHT_WIND. The
        // constructor calls it before anything reads mOverCastConfig. Calling it later swaps the
        // speed and time factors from the next frame on.
        switch (mAdditionInfo.getWindLevel()) {
            case LIGHT:
                mOverCastConfig = OverCastConfig.LIGHT_WIND;
                break;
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

}

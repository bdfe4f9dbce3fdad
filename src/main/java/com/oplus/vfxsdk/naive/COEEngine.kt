/*
 * Wraps a NativeEngine for Android. During construction it configures and starts the native
 * engine, then forwards surface and play-state changes to it and builds Kotlin-side Animators from
 * parsed anim files. Animator callbacks become parameter and control Events queued in
 * pendingParameters. On each native onUpdate those events are serialized into one direct
 * ByteBuffer and posted to EventCenter as a single batch event. Incoming EventCenter events take
 * the reverse path, calling the public animation methods by command name or defining expression
 * values, and animators from later loads join earlier ones through shared ChannelData and a fresh
 * link proxy.
 */
package com.oplus.vfxsdk.naive

import android.content.Context
import android.os.Trace
import android.util.Log
import android.view.Surface

import com.oplus.vfxsdk.common.Animator
import com.oplus.vfxsdk.common.AnimatorValue
import com.oplus.vfxsdk.common.COEExpressions
import com.oplus.vfxsdk.common.COEMiniData
import com.oplus.vfxsdk.common.COEParse
import com.oplus.vfxsdk.common.ChannelData
import com.oplus.vfxsdk.common.ExprExtra
import com.oplus.vfxsdk.common.RenderUpdateListener
import com.oplus.vfxsdk.common.parameter.IUpdate
import com.oplus.vfxsdk.naive.coe.api.ICOEEngine
import com.oplus.vfxsdk.naive.coe.api.ICOEEngineListener
import com.oplus.vfxsdk.naive.coe.engine.BaseRenderer
import com.oplus.vfxsdk.naive.coe.engine.Event.Event
import com.oplus.vfxsdk.naive.coe.engine.Event.EventCenter
import com.oplus.vfxsdk.naive.coe.engine.NativeCallback
import com.oplus.vfxsdk.naive.coe.engine.NativeEngine
import com.oplus.vfxsdk.naive.coe.model.COEOptions
import com.oplus.vfxsdk.naive.parse.AnimatorNative
import com.oplus.vfxsdk.naive.parse.COEAnimator
import com.oplus.vfxsdk.naive.parse.LinkProxyImpl

import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentLinkedQueue

import org.json.JSONException

/**
 * Construction runs init() through the init block at the end of the class, so engine is assigned
 * before any other method can be called; subclasses change startup through init, getFeatures and
 * initRenderer.
 */
open class COEEngine(val context: Context, val options: COEOptions) : ICOEEngine {

    companion object {
        private const val TAG = "VFX:COEEngine"

        /**
         * Event type codes: 10002 is both emitted by animators and read back as commands, 10003
         * carries expression defines, 10006 tags a single parameter change and 10007 wraps a
         * serialized batch of queued events.
         */
        private const val EVENT_TYPE_ANIM_CONTROL = 10002
        private const val EVENT_TYPE_EXTRA_EXPR = 10003
        private const val EVENT_TYPE_PARAM = 10006
        private const val EVENT_TYPE_PARAM_BATCH = 10007
    }

    var coeEngineListener: ICOEEngineListener? = null

    lateinit var engine: NativeEngine
    var surface: Surface? = null
    var surfaceWidth: Int = 0
    var surfaceHeight: Int = 0
    var isPlaying: Boolean = false
    /**
     * This class only reads, resizes and flushes these renderers; initRenderer is where a subclass
     * can fill the list.
     */
    var layers: ArrayList<BaseRenderer> = ArrayList()

    private lateinit var expression: COEExpressions
    /**
     * Values from defineExpr that arrive before any anim file has set expression, replayed in
     * arrival order under expressionLock once loadAnimProtoCOE2 assigns it.
     */
    private val pendingExprUpdates = mutableListOf<Pair<String, Any>>()
    private val expressionLock = Any()
    /**
     * Result of the latest loadAnimProtoCOE2; copyAnimLinkNode copies animators from its
     * animParams and does nothing while it is null.
     */
    private var coeMiniData: COEMiniData? = null

    private val pluginImplMap: MutableMap<Any, Any> = hashMapOf()

    private val playerMap: MutableMap<Any, Any> = hashMapOf()

    private val surfaceTextureMaps: MutableMap<Any, Any> = hashMapOf()

    /**
     * Holds animators from every anim load, keyed by plain name, by prefix/name for prefabs, or by
     * animName_nodeId for per-node copies.
     */
    private val globalAnimators = COEAnimator()

    /**
     * The same map is passed to every LinkProxyImpl created here.
     */
    private val notifiers = mutableMapOf<Any, Any>()

    open fun setEngineListener(listener: ICOEEngineListener) {
        coeEngineListener = listener
        // fails if the engine has not been created yet
        engine
        // initEngine already fired onInit from the constructor before any listener could be set,
        // so a listener attached afterwards gets its own onInit here.
        coeEngineListener?.onInit()
    }

    open fun init() {
        initEngine(options.caps)
    }

    /**
     * Order matters: thread name, asset manager, cache path and class loader reach the native
     * engine before initEngine, the renderer hook runs after it, and only then is onInit
     * dispatched and the per-frame callback and EventCenter listener registered.
     */
    protected fun initEngine(coeCaps: Int) {
        engine = NativeEngine(coeCaps)
        options.renderThreadName?.let {
            engine.setRenderThreadName(it)
        }
        engine.attachAssetManager(context.assets)
        engine.setFilesCachePath(context.filesDir.absolutePath)
        engine.attachClassLoader(context.classLoader)
        // A non-null feature list from a subclass selects the initEngine overload that takes it;
        // null uses the plain one.
        val features = getFeatures()
        if (features != null) {
            engine.initEngine(features)
        } else {
            engine.initEngine()
        }

        initRenderer()

        internalCoeEngineListener.onInit()
        addCallback(internalCoeEngineCallback)

        EventCenter.addListener(internalEventCenterListener)
    }

    /**
     * Fans every lifecycle notification out to coeEngineListener first and then to each entry of
     * engineListenerList, in list order.
     */
    private val internalCoeEngineListener = object : ICOEEngineListener {
        override fun onInit() {
            coeEngineListener?.onInit()
            engineListenerList.forEach { it.onInit() }
        }

        override fun onLoaded() {
            coeEngineListener?.onLoaded()
            engineListenerList.forEach { it.onLoaded() }
        }

        override fun onStart() {
            coeEngineListener?.onStart()
            engineListenerList.forEach { it.onStart() }
        }

        override fun onRenderStart() {
            coeEngineListener?.onRenderStart()
            engineListenerList.forEach { it.onRenderStart() }
        }

        override fun onSurfaceChange() {
            coeEngineListener?.onSurfaceChange()
            engineListenerList.forEach { it.onSurfaceChange() }
        }

        override fun onRenderQuit() {
            coeEngineListener?.onRenderQuit()
            engineListenerList.forEach { it.onRenderQuit() }
        }

        // After destruction both the listener list and notifiers are empty, and EventCenter no
        // longer holds this engine.
        override fun onDestroyed() {
            coeEngineListener?.onDestroyed()
            engineListenerList.forEach { it.onDestroyed() }
            engineListenerList.clear()
            notifiers.clear()
            EventCenter.removeListener(internalEventCenterListener)
        }
    }

    open fun getFeatures(): Array<String>? = null

    open fun onSurfaceAvailable(
        surface: Surface,
        surfaceWidth: Int, surfaceHeight: Int, flushImmediately: Boolean
    ) {
        Log.d(TAG, "onSurfaceAvailable flushImmediately $flushImmediately")
        this.surface = surface
        engine.setSurface(surface, flushImmediately)
        // Layers receive the new size followed by the size stored before this call, which is 0x0
        // the first time; the fields are updated only afterwards so the old values are still
        // readable here.
        layers.forEach { layer ->
            layer.onSizeChanged(
                surfaceWidth, surfaceHeight,
                this.surfaceWidth, this.surfaceHeight
            )
        }
        this.surfaceWidth = surfaceWidth
        this.surfaceHeight = surfaceHeight
    }

    open fun onSurfaceSizeChanged(
        surface: Surface,
        surfaceViewWidth: Int, surfaceViewHeight: Int
    ) {
        Log.d(TAG, "onSurfaceSizeChanged")
        // Same-size reports are ignored entirely: no setSurface, no onSurfaceChange and no layer
        // resize, so a 1080x2400 surface reported again at 1080x2400 changes nothing.
        if (surfaceWidth != surfaceViewWidth || surfaceHeight != surfaceViewHeight) {
            this.surface = surface
            engine.setSurface(surface)

            // Listeners hear about the change before the layers are resized.
            internalCoeEngineListener.onSurfaceChange()

            layers.forEach { layer ->
                layer.onSizeChanged(
                    surfaceViewWidth, surfaceViewHeight,
                    this.surfaceWidth, this.surfaceHeight
                )
            }
            surfaceWidth = surfaceViewWidth
            surfaceHeight = surfaceViewHeight
        }
    }

    open fun onSurfaceDestroyed(surface: Surface?): Boolean {
        Log.d(TAG, "onSurfaceDestroyed")
        // The argument is not inspected; whatever surface the engine holds is detached.
        this.surface = null
        engine.setSurface(null)
        return true
    }

    open fun start() {
        engine.startEngine()
        isPlaying = true
    }

    open fun stop() {
        engine.stopEngine()
        isPlaying = false
    }

    open fun postDraw() {
        engine.postDraw()
    }


    open protected fun initRenderer() {
    }

    open protected fun handleExtraExprEvent() {

    }


    /**
     * Flushes each layer; animators are registered with it by playAnim and restartAnim and removed
     * by stopAnim and stopAllAnim.
     */
    private val renderUpdateListener = RenderUpdateListener {
        layers.forEach {
            it.flush()
        }
    }

    /**
     * Global animators take priority; otherwise layers are searched in list order and the first
     * renderer holding the name wins, and an unknown name yields null, which every caller below
     * turns into a no-op.
     */
    open fun getAnimator(name: String): Animator? {
        return globalAnimators.getAnimByName(name) ?: run {
            for (renderer in layers) {
                val animator = renderer.getAnimators()?.get(name)
                if (animator != null) {
                    return animator
                }
            }
            null
        }
    }

    /**
     * Besides playing, the animator joins playingAnim so stopAllAnim can reach it; playing the
     * same key again adds another entry.
     */
    open fun playAnim(key: String) {
        getAnimator(key)?.apply {
            play(true)

            renderUpdateListener.addUpdate(this)
            playingAnim.add(this)

        }
    }

    open fun pauseAnim(key: String) {
        getAnimator(key)?.apply {
            pause()
        }
    }

    open fun restartAnim(key: String) {
        getAnimator(key)?.apply {
            restart(true)
            renderUpdateListener.addUpdate(this)
            playingAnim.add(this)

        }
    }

    /**
     * Uses engine, so it only works once initEngine has run.
     */
    open fun addCallback(cb: NativeCallback) {
        engine.addCallback(cb)
    }

    /**
     * Registered by initEngine; its onUpdate is where queued parameter events leave this class.
     */
    private val internalCoeEngineCallback = object : NativeCallback {
        override fun onStart() {
            internalCoeEngineListener.onStart()
        }

        override fun onUpdate(deltaTime: Double) {
            Trace.beginSection("onUpdate")
            updateListenerArray.forEach {
                it!!
            }
            Trace.endSection()
            // Runs once per native update, so every event queued since the previous update goes
            // out together as one batch event.
            this@COEEngine.flushParamEventBatch()
        }

        override fun onEvent(event: Event?) {
        }

        override fun getID(): Int {
            return 0
        }

        override fun onAnimEnd(animName: String?) {
        }

        override fun onAnimStart(animName: String?) {
        }

        override fun onAnimUpdate(animName: String?, progress: Double, vararg value: Float) {

        }
    }

    open fun playAnimTo(key: String, value: Float) {
        getAnimator(key)?.apply {
            playTo(value)
        }
    }

    open fun seekAnimTo(key: String, value: Double) {
        getAnimator(key)?.apply {
            seekTo(value)
        }
    }

    open fun seekAnimToEnd(key: String) {
        getAnimator(key)?.apply {
            seekToEnd()
        }
    }

    val updateListenerArray: MutableList<Unit?> = mutableListOf()


    /**
     * Stops and unregisters every animator started through playAnim or restartAnim, then empties
     * the list; animators stopped singly with stopAnim stay listed until this runs.
     */
    open fun stopAllAnim() {
        playingAnim.forEach {
            it.stop()
            renderUpdateListener.removeUpdate(it)
        }
        playingAnim.clear()
    }

    private val playingAnim = mutableListOf<Animator>()

    private var sceneIdList = ArrayList<String>()

    open fun stopAnim(key: String) {
        getAnimator(key)?.apply {
            renderUpdateListener.removeUpdate(this)
            stop()
        }
    }

    open fun setAnimMode(
        key: String, mode: Animator.AnimMode
    ) {
        getAnimator(key)?.apply {
            setMAnimMode(mode)
        }
    }

    open fun setAnimSpeed(key: String, value: Float) {
        getAnimator(key)?.apply {
            setSpeed(value)
        }
    }

    /**
     * Loads the animation file before the effect, e.g. effectPath "fx/rain" reads
     * "fx/rain/MainScene.anim"; a read or parse failure is only printed, and the effect is still
     * loaded and its result returned.
     */
    override fun loadCOE2(
        effectPath: String, start: Boolean, isAsset: Boolean
    ): Int {
        Log.d(TAG, "loadCOE2:$effectPath")
        try {
            loadAnimProtoCOE2("$effectPath/${mainSceneId}.anim", null, isAsset)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return loadEffect(effectPath, start, isAsset)
    }

    open fun loadEffect(effectPath: String, start: Boolean, isAsset: Boolean): Int {
        // The native result is returned unchanged; start only triggers startEngine and does not
        // touch isPlaying.
        val i = engine.loadEffect(effectPath, isAsset)
        if (start) {
            engine.startEngine()
        }
        return i
    }

    /**
     * Wires each animation line to the native update and pop functions and to a ChannelData whose
     * value changes become 10006 events, then builds the Animator with start, update and end
     * listeners that emit 10002 events; a given nodeId or animKey replaces the line's nodeId,
     * tempKey and the animator name in those events.
     */
    private fun createAnimator(
        value: AnimatorValue,
        nodeId: String? = null,
        animKey: String? = null
    ): Animator {
        value.animLines.forEach { animLine ->
            animLine.update = AnimatorNative.update
            animLine.pop = AnimatorNative.pop

            // Lines without ChannelData get a fresh one, so mergeChannelData's non-null assertion
            // holds for every animator built here.
            animLine.channelData = animLine.channelData ?: ChannelData()
            val applied = animLine.channelData!!
            applied.name = animLine.name
            applied.type = animLine.type
            applied.update = object : IUpdate {
                override fun updateValue(animLineName: String, value: Any) {
                    // Argument layout: node id, line key, type name, reporting line name, the
                    // value, and the animator key.
                    val event = Event().apply {
                        type = EVENT_TYPE_PARAM
                        setArgsCount(6)
                        setArg(nodeId ?: animLine.nodeId, 0)
                        setArg(animLine.key, 1)
                        setArg(animLine.type.name, 2)
                        setArg(animLineName, 3)
                        setArg(value, 4)
                        setArg(animKey ?: applied.tempKey, 5)
                    }
                    this@COEEngine.cacheParamEventInBatch(event)
                }
            }
            applied.initDefaultValue()
        }
        // expression is lateinit and only assigned by loadAnimProtoCOE2, so building an animator
        // before any main anim file was loaded throws.
        return Animator(value, expression).apply {
            setAnimStartListener {
                // Argument 0 encodes the phase: 0 on start, 1 on update with the progress in
                // argument 2, and 2 on end.
                val event = Event().apply {
                    type = EVENT_TYPE_ANIM_CONTROL
                    setArgsCount(2)
                    setArg(0, 0)
                    setArg(animKey ?: value.name, 1)
                }
                this@COEEngine.cacheParamEventInBatch(event)
            }
            setAnimUpdateListener {
                val event = Event().apply {
                    type = EVENT_TYPE_ANIM_CONTROL
                    setArgsCount(3)
                    setArg(1, 0)
                    setArg(animKey ?: value.name, 1)
                    setArg(it, 2)
                }
                this@COEEngine.cacheParamEventInBatch(event)
            }
            setAnimEndListener {
                val event = Event().apply {
                    type = EVENT_TYPE_ANIM_CONTROL
                    setArgsCount(2)
                    setArg(2, 0)
                    setArg(animKey ?: value.name, 1)
                }
                this@COEEngine.cacheParamEventInBatch(event)
            }
            init()
        }
    }

    /**
     * Creates a per-node copy keyed animName_nodeId, e.g. "glow" and "n3" give "glow_n3", whose
     * events carry n3 and glow_n3; an existing copy is kept, and a missing source leaves
     * globalAnimators unchanged while channel data is still merged.
     */
    fun copyAnimLinkNode(animName: String, nodeId: String) {
        val linkName = "${animName}_$nodeId"
        val anims = globalAnimators.getAnimByName(linkName)
        if (anims != null) {
            Log.i(TAG, "anim already link $linkName")
            return
        }
        coeMiniData?.apply {
            animParams?.let {
                val value = it[animName] ?: return@let
                val animator = createAnimator(value, nodeId, linkName)
                globalAnimators.putAnim(linkName, animator)
                Log.i(TAG, "copyAnimLinkNode $linkName")

            }
        }
        mergeChannelData()

    }

    @Throws(IOException::class, JSONException::class)
    open fun loadAnimProtoCOE2(path: String, prefix: String?, isAsset: Boolean) {
        val assetManager = context.assets
        // Replaces the previous mini data; animators already in globalAnimators stay registered.
        coeMiniData = if (isAsset) {
            assetManager.open(path).use { inputStream ->
                Log.i("COE_LOGGER", "$TAG=>load assetFile:$path")
                val bytes = inputStream.readBytes()
                val coeParse = COEParse()
                coeParse.parseAnimProtoCOE2(bytes)
            }
        } else {
            val bytes = File(path).readBytes()
            val coeParse = COEParse()
            coeParse.parseAnimProtoCOE2(bytes)
        }


        // Swapping expression and replaying queued defines under the same lock that defineExpr
        // uses means no define slips between its initialization check and this replay; values
        // other than Float and String are discarded with the queue.
        synchronized(expressionLock) {
            expression = coeMiniData!!.expressions!!
            pendingExprUpdates.forEach { (key, value) ->
                when (value) {
                    is Float -> expression.define(key, value.toDouble())
                    is String -> expression.define(key, value)
                    else -> {}
                }
            }
            pendingExprUpdates.clear()
        }

        // Example: key "fade" with prefix "ui" is stored as "ui/fade"; without a prefix it stays
        // "fade".
        coeMiniData!!.animParams?.forEach {
            val animator = createAnimator(it.value)
            if (prefix != null) {
                globalAnimators.putAnim("$prefix/${it.key}", animator)
            } else {
                globalAnimators.putAnim(it.key, animator)
            }
        }
        coeMiniData!!.exprExtras?.let {
            // Extras from the main file always go under mainSceneId, replacing any earlier entry
            // there.
            exprExtraMap.put(mainSceneId, it)
        }

        // Re-run on every load so lines of new animators join ChannelData groups formed by earlier
        // ones.
        mergeChannelData()

        // A new proxy is created on each load and set on all global animators, including those
        // from earlier loads; playerMap and notifiers are the same maps every time.
        val proxy = LinkProxyImpl(
            ArrayList(), playerMap, notifiers
        )
        globalAnimators.getAnims().apply {
            proxy.bindAnimators(this)
            forEach {
                it.value.setILinkProxy(proxy)
            }
        }

        // Subclass hook, called last so it sees the new animators and extras.
        handleExtraExprEvent()
    }

    /**
     * Whichever line with a given mapKey is visited first keeps its ChannelData and later lines
     * are pointed at it, so two lines sharing key K in different animators both write to one
     * object.
     */
    private fun mergeChannelData() {
        // animation lines with the same map key share one ChannelData
        val group = hashMapOf<Any, ChannelData>()
        globalAnimators.getAnims().forEach {
            val animLines = it.value.data.animLines
            animLines.forEach {
                if (group.containsKey(it.mapKey)) {
                    it.channelData = group[it.mapKey]
                } else {
                    group.put(it.mapKey, it.channelData!!)
                }
            }
        }
    }

    /**
     * Keyed by mainSceneId for the main file and by prefix for prefabs; a later load with the same
     * key replaces the entry.
     */
    private var exprExtraMap: MutableMap<String, Array<ExprExtra>> = mutableMapOf()

    open val mainSceneId = "MainScene"


    /**
     * Like loadAnimProtoCOE2 but leaves coeMiniData and expression untouched and always prefixes
     * names, e.g. prefix "btn" and key "press" give "btn/press"; because createAnimator reads
     * expression, a main anim file must be loaded first.
     */
    open fun loadPrefabAnim(path: String, prefix: String, isAsset: Boolean) {
        val assetManager = context.assets
        var miniData: COEMiniData
        if (isAsset) {
            assetManager.open(path).use { inputStream ->
                Log.i("COE_LOGGER", "$TAG=>load assetFile:$path")
                val bytes = inputStream.readBytes()
                val coeParse = COEParse()
                miniData = coeParse.parseAnimProtoCOE2(bytes)
            }
        } else {
            val bytes = File(path).readBytes()
            val coeParse = COEParse()
            miniData = coeParse.parseAnimProtoCOE2(bytes)
        }
        miniData.animParams?.forEach {
            val animator = createAnimator(it.value)
            globalAnimators.putAnim("$prefix/${it.key}", animator)
        }
        miniData.exprExtras?.let {
            exprExtraMap.put(prefix, it)
        }
        mergeChannelData()

        val proxy = LinkProxyImpl(
            ArrayList(), playerMap, notifiers
        )


        globalAnimators.getAnims().apply {

            proxy.bindAnimators(this)
            forEach {
                it.value.setILinkProxy(proxy)
            }
        }

        handleExtraExprEvent()
    }

    /**
     * Only queues; nothing reaches EventCenter until the next flushParamEventBatch.
     */
    private fun cacheParamEventInBatch(event: Event) {
        pendingParameters.add(event)
    }

    private fun flushParamEventBatch() {
        val size = pendingParameters.size
        // An update with nothing queued posts no event.
        if (size == 0) return
        Trace.beginSection("flushParamEventBatch:$size")
        val event = Event().apply {
            type = EVENT_TYPE_PARAM_BATCH
            val batch = ArrayList<Event>()
            // Drains with poll until the queue is empty; events added afterwards stay for the next
            // update.
            while (true) batch.add(pendingParameters.poll() ?: break)
            setArgsCount(1)
            setArg(
                serializeEvents(batch), 0
            )
        }
        EventCenter.postEvent(event)
        Trace.endSection()
    }

    /**
     * Sizes the buffer with estimateEventSize so the supported argument types written below fit,
     * then flips it so position is 0 and the limit is the written length.
     */
    private fun serializeEvents(events: Collection<Event>): ByteBuffer {
        val totalSize = events.sumOf { event -> estimateEventSize(event) }
        val buffer = ByteBuffer.allocateDirect(totalSize).apply {
            order(ByteOrder.nativeOrder())
        }
        events.forEach { event -> writeEventToBuffer(event, buffer) }
        buffer.flip()
        return buffer
    }

    /**
     * Per event: int type, int argument count, then per argument an int tag (0 null, 1 Int, 2
     * Float, 3 FloatArray, 4 String, 5 ByteBuffer, 6 nested Event) followed by its payload, all in
     * native byte order.
     */
    private fun writeEventToBuffer(event: Event, buffer: ByteBuffer) {
        buffer.putInt(event.type)
        buffer.putInt(event.argsCount)
        repeat(event.argsCount) { index ->
            when (val arg = event.getArg(index)) {
                null -> buffer.putInt(0)
                is Int -> {
                    buffer.putInt(1)
                    buffer.putInt(arg)
                }

                is Float -> {
                    buffer.putInt(2)
                    buffer.putFloat(arg)
                }

                is FloatArray -> {
                    buffer.putInt(3)
                    buffer.putInt(arg.size)
                    arg.forEach { buffer.putFloat(it) }
                }

                is String -> {
                    buffer.putInt(4)
                    // The length prefix counts UTF-8 bytes, not characters, so "é" is written with
                    // length 2.
                    val bytes = arg.toByteArray()
                    buffer.putInt(bytes.size)
                    buffer.put(bytes)
                }

                is ByteBuffer -> {
                    buffer.putInt(5)
                    buffer.putInt(arg.remaining())
                    // Copies the remaining bytes and moves the source buffer's position to its
                    // limit.
                    buffer.put(arg)
                }

                is Event -> {
                    buffer.putInt(6)
                    writeEventToBuffer(arg, buffer)
                }

                else -> Log.w(TAG, "Unsupported argument type: ${arg.javaClass.name}")
            }
        }
    }

    /**
     * Mirrors writeEventToBuffer: 8 header bytes plus a 4-byte tag and payload per argument, a
     * nested event counting its full size; a start event with Int 0 and String "fade" needs 8 +
     * (4+4) + (4+4+4) = 28 bytes.
     */
    private fun estimateEventSize(event: Event): Int {
        // event type and argument count
        var size = 8
        repeat(event.argsCount) { index ->
            val arg = event.getArg(index)
            size += 4 + when (arg) {
                null -> 0
                is Int -> 4
                is Float -> 4
                is FloatArray -> 4 + arg.size * 4
                is String -> 4 + arg.toByteArray().size
                is ByteBuffer -> 4 + arg.remaining()
                is Event -> estimateEventSize(arg)
                else -> {
                    Log.e(TAG, "Unknown argument type: ${arg.javaClass.name}")
                    0
                }
            }
        }
        return size
    }

    /**
     * A concurrent queue, so animator callbacks can add while flushParamEventBatch drains it.
     */
    private val pendingParameters = ConcurrentLinkedQueue<Event>()

    private val engineListenerList: ArrayList<ICOEEngineListener> = ArrayList()

    /**
     * Turns incoming events into the public methods above: type 10002 picks a command by the
     * String in argument 0 with operands in the following arguments, and type 10003 with
     * "defineExpr" sets an expression value; unknown commands and types are ignored.
     */
    private val internalEventCenterListener: EventCenter.Listener = object : EventCenter.Listener {
        override fun onEventReceived(event: Event) {
            when (event.type) {
                EVENT_TYPE_ANIM_CONTROL -> {
                    if (event.getArgsCount() > 0) {
                        when (event.getArg(0, String::class.java)) {
                            "playAnim" -> {
                                val animName = event.getArg(1, String::class.java)
                                this@COEEngine.playAnim(animName)
                            }

                            "stopAnim" -> {
                                val animName = event.getArg(1, String::class.java)
                                this@COEEngine.stopAnim(animName)
                            }

                            "copyAnimLinkNode" -> {
                                val animName = event.getArg(1, String::class.java)
                                val nodeId = event.getArg(2, String::class.java)
                                // These arguments are asserted non-null, so a missing operand
                                // throws instead of being skipped.
                                this@COEEngine.copyAnimLinkNode(animName!!, nodeId!!)
                            }

                            "loadPrefabAnim" -> {
                                val path = event.getArg(1, String::class.java)
                                val tag = event.getArg(2, String::class.java)
                                val isAsset = event.getArg(3, Boolean::class.java)
                                this@COEEngine.loadPrefabAnim(path!!, tag!!, isAsset!!)
                            }

                            "stopAllAnim" -> {
                                stopAllAnim()
                            }

                            "seekAnimToEnd" -> {
                                val animName = event.getArg(1, String::class.java)
                                this@COEEngine.seekAnimToEnd(animName)
                            }

                            "setAnimSpeed" -> {
                                val animName = event.getArg(1, String::class.java)
                                val speed = event.getArg(2, Float::class.java)
                                this@COEEngine.setAnimSpeed(animName, speed)
                            }

                            "setAnimMode" -> {
                                val animName = event.getArg(1, String::class.java)
                                val animMode = event.getArg(2, Int::class.java)
                                // 0 maps to LOOP, 1 to REVERSE_LOOP and 2 to ONCE; any other
                                // number leaves the mode unchanged.
                                when (animMode) {
                                    0 -> {
                                        this@COEEngine.setAnimMode(
                                            animName, Animator.AnimMode.LOOP
                                        )
                                    }

                                    1 -> {
                                        this@COEEngine.setAnimMode(
                                            animName, Animator.AnimMode.REVERSE_LOOP
                                        )
                                    }

                                    2 -> {
                                        this@COEEngine.setAnimMode(
                                            animName, Animator.AnimMode.ONCE
                                        )
                                    }
                                }
                            }

                            "playAnimTo" -> {
                                val animName = event.getArg(1, String::class.java)
                                val xPos = event.getArg(2, Float::class.java)
                                this@COEEngine.playAnimTo(animName, xPos)
                            }

                            "pauseAnim" -> {
                                val animName = event.getArg(1, String::class.java)
                                this@COEEngine.pauseAnim(animName)
                            }

                            "restartAnim" -> {
                                val animName = event.getArg(1, String::class.java)
                                this@COEEngine.restartAnim(animName)
                            }

                            "seekAnimTo" -> {
                                val animName = event.getArg(1, String::class.java)
                                val speed = event.getArg(2, Float::class.java)
                                // The position arrives as a Float and is widened to Double for
                                // seekAnimTo.
                                this@COEEngine.seekAnimTo(animName, speed.toDouble())
                            }
                        }
                    }
                }
                EVENT_TYPE_EXTRA_EXPR -> {
                    if (event.getArgsCount() > 0) {
                        val eventName = event.getArg(0, String::class.java)
                        when (eventName) {
                            "defineExpr" -> {
                                val propertyName = event.getArg(1, String::class.java)
                                val value = event.getArg(2)
                                synchronized(expressionLock) {
                                    // Before the first anim file is loaded there is no expression,
                                    // so the value waits for loadAnimProtoCOE2 to replay it.
                                    if (!this@COEEngine::expression.isInitialized) {
                                        pendingExprUpdates.add(propertyName to value)
                                    } else {
                                        // Only Float and String values are applied; other types
                                        // are dropped.
                                        when (value) {
                                            is Float -> {
                                                expression.define(propertyName!!, value.toDouble())
                                            }

                                            is String -> {
                                                expression.define(propertyName!!, value)
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Placed after every property so the listeners, queue and maps used by initEngine are already
     * assigned when init runs during construction.
     */
    init {
        init()
    }

}

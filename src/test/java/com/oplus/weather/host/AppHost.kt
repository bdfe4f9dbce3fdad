package com.oplus.weather.host

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.TextView
import com.heytap.weather.standin.WeatherStandInServer
import com.oplus.questionnaire.standin.QuestionnaireStandInServer
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The app's host, Robolectric: the Application comes from the manifest; this starts one screen
 * through its intent with the stand-in weather server up, runs the main looper, prints the
 * screen's view tree and writes a PNG of it under target/.
 *
 *   mvn test -Dtest=AppHost                                         the launcher
 *   mvn test -Dtest=AppHost -Dstart.activity=CLASS                  any activity
 *   mvn test -Dtest=AppHost -Dstart.action=ACTION -Dstart.extras=key=value,...
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppHost {

    @Test
    fun start() {
        val activity = launch(intentFromProperties())
        windows().forEach { println(viewTree(it, "")) }
        println("screen written to " + drawPng(activity, File("target/screen.png")).absolutePath)
    }

    companion object {
        /** The stand-in weather server, started once per run; the SDK finds it through weather.server.address. */
        val server by lazy {
            WeatherStandInServer.start(0).also {
                System.setProperty("weather.server.address", it.baseUrl)
                Runtime.getRuntime().addShutdownHook(Thread { it.stop() })
            }
        }

        /** The stand-in questionnaire service, started with the weather server; found through questionnaire.server.address. */
        val questionnaireServer by lazy {
            QuestionnaireStandInServer.start(0).also {
                System.setProperty("questionnaire.server.address", it.baseUrl)
                Runtime.getRuntime().addShutdownHook(Thread { it.stop() })
            }
        }

        fun intentFromProperties(): Intent {
            val app = RuntimeEnvironment.getApplication()
            val intent = System.getProperty("start.activity")?.let { Intent().setClassName(app, it) }
                ?: System.getProperty("start.action")?.let { Intent(it).setPackage(app.packageName) }
                ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            System.getProperty("start.extras")?.split(',')?.filter { '=' in it }?.forEach {
                intent.putExtra(it.substringBefore('='), it.substringAfter('='))
            }
            return intent
        }

        /**
         * The phone: today's date, a working network with internet, no separate weather service app, the
         * app's own services bound for real, and the app's process, named after its package, with the
         * content providers the manifest names created as it starts (Robolectric leaves them until first use).
         */
        fun setUpPhone() {
            val app = RuntimeEnvironment.getApplication()
            SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
            val connectivity = app.getSystemService(ConnectivityManager::class.java)
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
            shadowOf(app).declareActionUnbindable("com.oppo.weather.action.update_weather")
            // The app's own services bind for real: created, onBind's binder handed to the caller.
            System.setProperty("robolectric.bindRealServices", "true")
            ShadowApplication.setProcessName(app.applicationInfo.processName)
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
                app.contentResolver.acquireContentProviderClient(it.authority.substringBefore(';'))?.close()
            }
        }

        /** Starts the screen the intent names, runs the main looper and returns the activity. */
        fun launch(intent: Intent): Activity {
            server
            questionnaireServer
            val app = RuntimeEnvironment.getApplication()
            setUpPhone()
            if (intent.component == null) {
                val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
                intent.component = ComponentName(info.packageName, info.name)
            }
            val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            return activity
        }

        /** Runs the main looper until value() answers, for at most 20 s. */
        fun <T> waitFor(value: () -> T?): T {
            val end = System.currentTimeMillis() + 20_000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                value()?.let { return it }
                Thread.sleep(50)
            }
            throw AssertionError("timed out")
        }

        /** The phone's network location provider gives each open request a fix at the place; false when none is open. */
        fun fixOpenRequests(place: Pair<Double, Double>): Boolean {
            val locationManager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
            val open = locationManager.getLocationRequests(LocationManager.NETWORK_PROVIDER).isNotEmpty()
            if (open) locationManager.simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
                latitude = place.first; longitude = place.second; accuracy = 30f; time = System.currentTimeMillis()
            })
            return open
        }

        /** The screen's windows, bottom first: the activity, then its dialogs and sheets. */
        fun windows(): List<View> = WindowManagerGlobal.getInstance().windowViews.filter { it.isShown }
            .sortedBy { (it.layoutParams as WindowManager.LayoutParams).type }

        fun viewTree(view: View, indent: String): String {
            val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
            val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
            val line = "$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}$text" +
                " ${view.width}x${view.height}${if (view.visibility == View.VISIBLE) "" else " (hidden)"}\n"
            if (view !is ViewGroup) return line
            return line + (0 until view.childCount).joinToString("") { viewTree(view.getChildAt(it), "$indent  ") }
        }

        fun drawPng(activity: Activity, file: File): File {
            val metrics = activity.resources.displayMetrics
            val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            windows().forEach { root ->
                // The later windows on top; one smaller than the screen (a dialog) in its middle.
                canvas.save()
                canvas.translate((bitmap.width - root.width) / 2f, (bitmap.height - root.height) / 2f)
                root.draw(canvas)
                canvas.restore()
            }
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            return file
        }
    }
}

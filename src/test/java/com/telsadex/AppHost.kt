/*
 * Runs the app under Robolectric against the backend (Main) in the same JVM, for the tests and the
 * start command. Each test calls backend() first. It closes the screens earlier tests opened,
 * clears the process-wide state they left, installs the manifest's content providers, seeds the
 * FCM token and resets the backend. The backend's lazy start publishes its addresses as the system
 * properties the app reads. launch and followStartedActivity bring activities up through bringUp,
 * which records each controller so the next backend() can tear it down. waitUntil advances the
 * main looper while the app's background threads and the backend run in real time, and screenText
 * and screenshot read what a screen shows.
 */
package com.telsadex

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import com.google.firebase.FirebaseApp
import com.telsadex.backend.Main
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The host's part, for the tests and the start command: the stand-in backend with the app pointed
 * at it (the setting of ServerSetting), the launcher activity and the activities the app starts,
 * and time passing on the main looper while the app waits on its IO threads and the backend.
 */
object AppHost {
    /**
     * Built and started once per JVM, on first use; later tests only reset it. Port 0 lets the
     * system pick free ports, so the addresses can be set only after start(), from port() and
     * socketPort(). The VM-name property is set before the backend exists.
     */
    private val server: Main by lazy {
        // Retrofit hands its callbacks to the main thread when it runs on Android's VM, as on a device.
        System.setProperty("java.vm.name", "Dalvik")
        Main(Main.defaultSeed()).apply {
            start(0, 0)
            System.setProperty("telsadex.server", "http://127.0.0.1:${port()}")
            System.setProperty("telsadex.socket", "http://127.0.0.1:${socketPort()}")
        }
    }

    /** The activities this host brought up; a new test starts with the previous test's screens closed. */
    private val controllers = ArrayList<ActivityController<out Activity>>()

    /** The FCM token the device's Play services already hold for the app (its instance-ID store). */
    const val deviceToken = "fcm-device-1"

    /**
     * A test's start: the backend back at its seed, no screen of an earlier test left open (they observe the
     * app's LiveDataStore), and the app's process as the device starts it: the content providers of the
     * manifest installed (Firebase starts from its own; Robolectric installs none) and the device's FCM token.
     */
    @Suppress("UNCHECKED_CAST")
    fun backend(): Main {
        // Closes the screens in reverse order of start-up, so a later screen goes before the one
        // that started it. Each step is wrapped on its own, so a controller the app already
        // finished does not stop the rest from closing.
        controllers.asReversed().forEach { c -> runCatching { c.pause() }; runCatching { c.stop() }; runCatching { c.destroy() } }
        controllers.clear()
        val app = RuntimeEnvironment.getApplication()
        // what an earlier test's app process left in this JVM: its FirebaseApp and FileProvider's paths
        FirebaseApp.clearInstancesForTest()
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Creates the providers highest initOrder first, the order Android uses at process start.
        // Class.forName needs each declared provider class on the test classpath.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.sortedByDescending { it.initOrder }
            .forEach { Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it) }
        // Stores the token with the app's version code and the current time. commit() writes it
        // synchronously, so it is in place before the app first reads it.
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionCode.toString()
        val cached = JSONObject().put("token", deviceToken).put("appVersion", version).put("timestamp", System.currentTimeMillis())
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit()
            .putString("|T|${app.getString(R.string.gcm_defaultSenderId)}|*", cached.toString()).commit()
        // reset() puts the data back at the seed. The same instance is returned so tests can read
        // its accounts.
        return server.also { it.reset() }
    }

    /**
     * Every activity goes through here, so backend() can close it later. setup() takes it through
     * create, start, resume and visible.
     */
    private fun <T : Activity> bringUp(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).also { controllers += it }.setup().get()

    /** Lets time pass (the main looper's clock with it) until [done] or the timeout. */
    fun waitUntil(timeoutMs: Long = 15_000, done: () -> Boolean): Boolean {
        // The timeout is wall-clock time. Each round advances the main looper's clock by 20 ms and
        // runs what is due, checks done, then sleeps 20 ms of real time for IO threads and the
        // backend. With the default 15 000 ms there are at most about 750 rounds, and done gets
        // one last check after the deadline.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** Starts the launcher activity, as the device does. */
    fun launch(intent: Intent? = null): Activity {
        // With no intent given, this is an explicit intent to SplashActivity, as the launcher
        // sends.
        val start = intent ?: Intent(RuntimeEnvironment.getApplication(), com.telsadex.ui.activity.SplashActivity::class.java)
        return bringUp(com.telsadex.ui.activity.SplashActivity::class.java, start)
    }

    /** The activity the app started last (waiting for it), brought up as the device would. */
    @Suppress("UNCHECKED_CAST")
    fun followStartedActivity(timeoutMs: Long = 15_000): Activity? {
        var next: Intent? = null
        waitUntil(timeoutMs) {
            // Reading the next started intent takes it off the shadow's queue, so a later call
            // sees the intent after it.
            next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            next != null
        }
        val intent = next ?: return null
        // The intent must name its component, because the activity class is loaded by that name.
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return bringUp(type, intent)
    }

    /** As the user, from the launcher: English picked, then [phone] and [password] typed on the sign-in screen and sent; that screen. */
    fun submitSignIn(phone: String = "0500000100", password: String = "secret100"): Activity {
        launch()
        // The splash screen starts the language picker. Tapping English there starts the sign-in
        // screen, which is followed on the next line.
        followStartedActivity()!!.findViewById<View>(ViewIds.viewEnglish).performClick()
        val auth = followStartedActivity()!!
        auth.findViewById<EditText>(ViewIds.etPhoneNumber).setText(phone)
        auth.findViewById<EditText>(ViewIds.etPassword).setText(password)
        auth.findViewById<View>(ViewIds.btnLogin).performClick()
        // Returns right after the tap, without waiting for the server's answer.
        return auth
    }

    /** The texts a user sees on the screen, in layout order. */
    fun screenText(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(view: View) {
            // A hidden view is skipped together with its whole subtree.
            if (!view.isShown) return
            if (view is TextView) {
                // An empty EditText contributes its hint, as the user sees it. Null or blank texts
                // are dropped.
                val text = if (view is EditText && view.text.isEmpty()) view.hint else view.text
                if (!text.isNullOrBlank()) out.add(text.toString())
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /** A picture of the screen as a PNG file. */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        // Uses a fixed 720×1280 size with EXACTLY specs, whatever display Robolectric emulates.
        // PNG is lossless, so the quality argument of 100 has no effect.
        val width = 720
        val height = 1280
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

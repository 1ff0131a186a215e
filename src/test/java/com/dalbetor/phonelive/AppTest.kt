package com.dalbetor.phonelive

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dalbetor.phonelive.activity.LoginActivity
import com.dalbetor.phonelive.activity.MainActivity
import com.dalbetor.phonelive.constant.saveUserInfo
import com.dalbetor.phonelive.entity.UserInfo
import com.dalbetor.phonelive.base.BaseApplication
import com.dalbetor.phonelive.host.Host
import com.dalbetor.phonelive.server.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Shared set-up of the Robolectric tests: the stand-in server and the host's ARouter. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: StandInServer
    val app: BaseApplication get() = RuntimeEnvironment.getApplication() as BaseApplication

    @Before
    fun host() {
        server = Host.server()
        Host.adopt(app)
    }

    /** Runs the main looper until the condition holds (requests run on Dispatchers.IO). */
    fun until(what: String = "condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))

    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    fun <T : Activity> start(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * The intent of the next started activity, which must be of the given class. ARouter hands a
     * navigation to its interceptor thread before it starts the activity on the main thread.
     */
    fun expectStarted(cls: Class<*>): Intent {
        var intent: Intent? = null
        until("${cls.simpleName} to start") { intent = nextStarted(); intent != null }
        assertEquals(cls.name, intent!!.component!!.className)
        return intent!!
    }

    /** The text of the latest dialog (SimpleAlert / MyAlertDialog). */
    fun alertText(): String = ShadowDialog.getLatestDialog()!!.findViewById<TextView>(R.id.alert_dialog_content).text.toString()

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun click(v: View) {
        Thread.sleep(510) // past OtherUtil's too-quick window
        v.performClick()
    }

    /** The view with that id inside the fragment of the given class. */
    inline fun <reified F : Fragment, reified V : View> FragmentActivity.inFragment(id: Int): V =
        supportFragmentManager.fragments.first { it is F }.requireView().findViewById(id)

    /** Lays the list out tall enough for every row and returns the rows' views. */
    fun rows(list: androidx.recyclerview.widget.RecyclerView): List<View> {
        list.measure(0, 0); list.layout(0, 0, 480, 2000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    fun loginScreen(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /** A logged-in user with the protocol already agreed, then the main screen. */
    fun mainScreen(phone: String, agreed: Boolean = true): MainActivity {
        saveUserInfo(app, UserInfo("9", phone, phone, "", "", "tok", "", "", 0, "", 0, ""))
        app.getSharedPreferences("AppConfig", 0).edit().putBoolean("hasAgreeProtocol", agreed).commit()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    fun register(phone: String, pwd: String) {
        server.answer("getcode", mapOf("phone" to phone))
        server.answer("register", mapOf("phone" to phone, "verifycode" to server.code(phone), "type" to "1", "pwd" to pwd))
    }
}

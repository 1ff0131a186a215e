// The launcher of the README's start command: the program under Robolectric from its launcher
// activity, with the stand-in server, driven by typed commands (from the terminal, or from the
// system property "commands", separated by ';').
package com.dalbetor.phonelive.host

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView
import com.dalbetor.phonelive.activity.SplashActivity
import com.google.android.material.tabs.TabLayout
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartProgram {
    private val screens = ArrayList<Activity>()

    @Test
    fun start() {
        val server = Host.server()
        val app = RuntimeEnvironment.getApplication()
        Host.adopt(app)
        println("stand-in server: ${server.baseUrl()}")
        open(Intent(app, SplashActivity::class.java))
        settle(2000)
        val given = System.getProperty("commands")
        val lines = if (!given.isNullOrBlank()) given.split(';').asSequence()
        else File("/dev/tty").takeIf { it.canRead() }?.bufferedReader()?.lineSequence() ?: emptySequence()
        println("commands: screen | type <id> <text> | click <id> | tab <n> | back | wait <ms> | code <phone> | quit")
        for (line in lines.map { it.trim() }) {
            val words = line.split(' ', limit = 3)
            when (words[0]) {
                "quit" -> break
                "type" -> (find(words[1]) as EditText).setText(words.getOrElse(2) { "" })
                "click" -> { Thread.sleep(510); find(words[1])!!.performClick() }
                "tab" -> (find("tl_tab") as TabLayout).getTabAt(words[1].toInt())!!.select()
                "back" -> screens.lastOrNull()?.onBackPressed()
                "wait" -> settle(words[1].toLong())
                "code" -> println("code: ${server.code(words[1])}")
            }
            settle(300)
            show()
        }
    }

    private fun open(intent: Intent) {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        screens.add(Robolectric.buildActivity(cls, intent).setup().get())
    }

    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
            while (true) open(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: break)
            screens.removeAll { it.isFinishing || it.isDestroyed }
        } while (System.currentTimeMillis() < end)
    }

    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun root(): View? = dialog()?.window?.decorView ?: screens.lastOrNull()?.window?.decorView

    /** The shown view with that id name (hidden fragments hold views of the same ids). */
    private fun find(name: String, v: View? = root()): View? {
        if (v == null || v.visibility != View.VISIBLE) return null
        if (v.id != View.NO_ID && v.resources.getResourceEntryName(v.id) == name) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) return find(name, v.getChildAt(i)) ?: continue
        return null
    }

    private fun show() {
        println("== ${screens.lastOrNull()?.javaClass?.simpleName}${if (dialog() != null) " (dialog)" else ""}")
        root()?.let { print(it) }
        toastText()?.let { println("toast: $it") }
    }

    private fun toastText(): String? = org.robolectric.shadows.ShadowToast.getTextOfLatestToast()

    private fun print(v: View) {
        if (v.visibility != View.VISIBLE) return
        if (v is ViewGroup) for (i in 0 until v.childCount) print(v.getChildAt(i))
        else if (v.id != View.NO_ID && v is TextView) {
            val name = try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { return }
            println("  $name: ${v.text}${if (v is Checkable) " [${if (v.isChecked) "x" else " "}]" else ""}")
        }
    }
}

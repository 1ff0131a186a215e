// The launcher of the README's start command: the program under Robolectric from its launcher
// activity (or the activity named by the system property "activity"), with the stand-in server,
// driven by typed commands (from the terminal, or from the system property "commands", separated
// by ';'). Each screen is printed and saved as a PNG under target/screens/.
package com.dalbetor.phonelive.host

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {
    private val screens = ArrayList<Activity>()
    private var shots = 0

    @Test
    fun start() {
        val server = Host.server()
        val app = RuntimeEnvironment.getApplication()
        Host.adopt(app)
        println("stand-in server: ${server.baseUrl()}")
        val first = System.getProperty("activity")?.takeIf { it.isNotBlank() }?.let { Class.forName(it) } ?: SplashActivity::class.java
        open(Intent(app, first))
        show()
        settle(2000)
        show()
        val given = System.getProperty("commands")
        val lines = if (!given.isNullOrBlank()) given.split(';').asSequence()
        else File("/dev/tty").takeIf { it.canRead() }?.bufferedReader()?.lineSequence() ?: emptySequence()
        println("commands: screen | type <id> <text> | click <id> | tab <n> | back | wait <ms> | code <phone> [<id>] | quit")
        for (line in lines.map { it.trim() }) {
            val words = line.split(' ', limit = 3)
            when (words[0]) {
                "quit" -> break
                "type" -> (find(words[1]) as EditText).setText(words.getOrElse(2) { "" })
                "click" -> { Thread.sleep(510); find(words[1])!!.performClick() }
                "tab" -> (find("tl_tab") as TabLayout).getTabAt(words[1].toInt())!!.select()
                "back" -> screens.lastOrNull()?.onBackPressed()
                "wait" -> settle(words[1].toLong())
                "code" -> server.code(words[1]).let { code ->
                    println("code: $code")
                    if (words.size > 2) (find(words[2]) as EditText).setText(code)
                }
            }
            settle(300)
            show()
        }
    }

    private fun open(intent: Intent) {
        // Unlike a device, which would resolve and start it, an intent with no component or with
        // another package's component is only printed and never started.
        if (intent.component?.packageName != RuntimeEnvironment.getApplication().packageName) return println("(started $intent)")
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
        val name = screens.lastOrNull()?.javaClass?.simpleName
        println("== $name${if (dialog() != null) " (dialog)" else ""}")
        root()?.let {
            print(it)
            save(it, "${++shots}-$name")
        }
        toastText()?.let { println("toast: $it") }
    }

    private fun toastText(): String? = org.robolectric.shadows.ShadowToast.getTextOfLatestToast()

    private fun save(v: View, name: String) {
        if (v.width == 0 || v.height == 0) return
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  (saved ${file.path})")
    }

    private fun print(v: View) {
        if (v.visibility != View.VISIBLE) return
        if (v is ViewGroup) for (i in 0 until v.childCount) print(v.getChildAt(i))
        else if (v.id != View.NO_ID && v is TextView) {
            val name = try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { return }
            println("  $name: ${v.text}${if (v is CompoundButton) " [${if (v.isChecked) "x" else " "}]" else ""}")
        }
    }
}

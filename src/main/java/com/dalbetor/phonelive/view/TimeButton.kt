/*
 * Implements a send-code button. When tapped, it disables itself and counts down 60 seconds with a
 * different color and background, then re-enables. The start time is saved through BaseApplication
 * under currentUse, so when its lifecycle owner starts again the countdown resumes for the time
 * left. The button is its own click listener and forwards taps to the caller's listener.
 */
package com.dalbetor.phonelive.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dalbetor.phonelive.R
import com.dalbetor.phonelive.base.BaseApplication

class TimeButton : AppCompatTextView, View.OnClickListener, DefaultLifecycleObserver {

    private var mOnClickListener: OnClickListener? = null
    private var normalBackground: Drawable? = null
    private var timeBackground: Drawable? = null
    private var timer: CountDownTimer? = null
    var normalTextColor = Color.parseColor("#0792F5")
    var timeTextColor = Color.parseColor("#999999")

    /**
     * Key under which the start time is saved and read back through BaseApplication.
     */
    var currentUse = 1

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // Installs this view as the real click handler. Listeners set later are captured by the
        // override below instead.
        super.setOnClickListener(this)
        attrs?.let {
            val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeButton)
            normalTextColor = typedArray.getColor(R.styleable.TimeButton_normalTextColor, Color.parseColor("#0792F5"))
            timeTextColor = typedArray.getColor(R.styleable.TimeButton_timeTextColor, Color.parseColor("#999999"))
            normalBackground = typedArray.getDrawable(R.styleable.TimeButton_normalBackground)
            timeBackground = typedArray.getDrawable(R.styleable.TimeButton_timeBackground)
            typedArray.recycle()
        }
        setTextColor(normalTextColor)
        normalBackground?.let {
            background = it
        }
    }

    private fun initTimer(time: Long) {
        // Ticks every second, and onTick shows whole seconds left: for example, 42,500 ms
        // remaining displays 42.
        timer = object : CountDownTimer(time, 1000) {
            override fun onFinish() {
                text = resources.getText(R.string.send_msg)
                setTextColor(normalTextColor)
                isClickable = true
                // Resetting the saved time to 0 tells onStart that there is no countdown to
                // resume.
                BaseApplication.instance.setTimer(0L, currentUse)
                normalBackground?.let {
                    background = it
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                isClickable = false
                text = String.format(resources.getString(R.string.resend), millisUntilFinished / 1000)
                setTextColor(timeTextColor)
                timeBackground?.let {
                    background = it
                }
            }
        }.start()
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Only a TimeButton is passed to the real view listener. Any other listener is stored and
        // called from onClick.
        if (l is TimeButton) {
            super.setOnClickListener(l)
        } else {
            mOnClickListener = l
        }
    }

    override fun onClick(v: View?) {
        // Without an external listener, a tap does nothing and no countdown starts.
        mOnClickListener?.let {
            BaseApplication.instance.setTimer(System.currentTimeMillis(), currentUse)
            initTimer(60 * 1000L)
            it.onClick(v)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        val startTimeMillis: Long = BaseApplication.instance.getTimer(currentUse)
        if (startTimeMillis == 0L) {//说明当前时段未点击发送短信
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        // Resumes only inside the 60-second window. For example, a click saved 20,000 ms ago
        // restarts the timer with 40,000 ms left, while an older click leaves the button as it is.
        if (currentTimeMillis - startTimeMillis < 60 * 1000) {
            val delta = 60 * 1000 - (currentTimeMillis - startTimeMillis)
            initTimer(delta)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Cancelling stops further timer callbacks from changing the view after the owner is
        // destroyed.
        timer?.cancel()
        timer = null
    }

}

/*
 * Shows a non-cancelable dialog with a transparent background whose image spins continuously
 * around its own center while it is visible.
 */
package com.dalbetor.phonelive.view

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import com.dalbetor.phonelive.R

class LoadingDialog(context: Context) : Dialog(context) {

    private lateinit var loadingImg: ImageView
    private val rotateAnimation: RotateAnimation = RotateAnimation(0f, 360F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

    init {
        // ColorDrawable(0) is fully transparent, which removes the default dialog window
        // background.
        window?.setBackgroundDrawable(ColorDrawable(0))
        setContentView(R.layout.dialog_loading)
        loadingImg = findViewById(R.id.loading_img)
        setCancelable(false)
        rotateAnimation.interpolator = LinearInterpolator()
        // Makes one full turn every 1.5 seconds at constant speed and repeats until cleared.
        rotateAnimation.duration = 1500
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.fillAfter = true
    }

    override fun show() {
        // The animation starts before the dialog is shown and is cleared after it is dismissed, so
        // it only runs while the dialog is on screen.
        loadingImg.startAnimation(rotateAnimation)
        super.show()
    }

    override fun dismiss() {
        super.dismiss()
        loadingImg.clearAnimation()
    }
}

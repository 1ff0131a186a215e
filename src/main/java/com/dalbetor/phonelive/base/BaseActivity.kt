/*
 * Base screen for data-bound activities. onCreate inflates the subclass layout into the binding b,
 * locks portrait, injects router arguments and styles the status bar. It then creates the loading
 * dialog and calls initView before initData. Subclasses supply getContentView and initView. The
 * loading dialog backs the ILoadingView calls and is dismissed on destroy.
 */
package com.dalbetor.phonelive.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cn.belmevik.common.interfaces.ILoadingView
import com.alibaba.android.arouter.launcher.ARouter
import com.dalbetor.phonelive.util.OtherUtil
import com.dalbetor.phonelive.view.LoadingDialog
import com.gyf.immersionbar.ImmersionBar

abstract class BaseActivity<T : ViewDataBinding> : AppCompatActivity(),
        View.OnClickListener, ILoadingView {
    lateinit var b: T
    private lateinit var loading: LoadingDialog
    private var isShow: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate, so b is ready for every step below; b must not be read
        // before onCreate runs.
        b = DataBindingUtil.setContentView(this, getContentView())
        super.onCreate(savedInstanceState)
        //强制竖屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        ARouter.getInstance().inject(this)
        initImmersionBar()
        loading = LoadingDialog(this)
        initView(savedInstanceState)
        initData()
    }

    open fun initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true).init()
    }

    open fun initData() {}

    override fun onStart() {
        super.onStart()
        isShow = true

    }

    override fun onStop() {
        super.onStop()
        isShow = false
    }

    override fun onDestroy() {
        super.onDestroy()
        if (loading.isShowing) {
            loading.dismiss()
        }
    }

    abstract fun getContentView(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    override fun showLoading() {
        loading.show()
    }

    override fun dismissLoading() {
        loading.dismiss()
    }

    /**
     * Each click first hides the soft keyboard; judgeTooQuick is then consulted to drop rapid
     * repeat taps.
     */
    override fun onClick(v: View?) {

        OtherUtil.hideSystemKeyBoard(this)

        if (OtherUtil.judgeTooQuick()) {
            return
        }
    }

    /**
     * Its View parameter matches the shape of a click handler; it just delegates to onBackPressed.
     */
    fun goBack(v: View) {
        onBackPressed()
    }

}

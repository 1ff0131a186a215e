/*
 * Password login screen: it checks the agreement box, phone and password, then asks its
 * LoginViewModel to log in, and reacts to each login result by showing a success toast, saving the
 * user info, opening the main screen and posting LoginEvent(true). Clicks from all four clickable
 * views come back through onClick, so a new button needs both a listener in initListener and a
 * branch there.
 */
package com.dalbetor.phonelive.fragment

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.dalbetor.phonelive.R
import com.dalbetor.phonelive.activity.WebViewActivity
import com.dalbetor.phonelive.base.BaseApplication
import com.dalbetor.phonelive.base.BaseFragment
import com.dalbetor.phonelive.constant.ACTIVITY_APP_CHANGE_PWD
import com.dalbetor.phonelive.constant.ACTIVITY_APP_MAIN
import com.dalbetor.phonelive.constant.saveUserInfo
import com.dalbetor.phonelive.databinding.LoginFragmentBinding
import com.dalbetor.phonelive.event.ChangeLoginEvent
import com.dalbetor.phonelive.event.LoginEvent
import com.dalbetor.phonelive.viewmodel.LoginViewModel
import com.dalbetor.phonelive.wrapper.SimpleAlert
import org.greenrobot.eventbus.EventBus

class LoginFragment : BaseFragment<LoginFragmentBinding>(){

    private lateinit var viewModel: LoginViewModel

    companion object {
        fun newInstance(): LoginFragment {
            return LoginFragment()
        }
    }

    override fun getLayout(): Int = R.layout.login_fragment

    override fun initView(view: View) {
        // ViewModelProvider scoped to this fragment gives it its own LoginViewModel, not shared
        // with the SMS login fragment, and the observer below is tied to this fragment's
        // lifecycle.
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        viewModel.loginResult.observe(this, Observer {
           BaseApplication.instance.showToast(getString(R.string.dialog_login_success))
            saveUserInfo(this.parent, it)
            ARouter.getInstance().build(ACTIVITY_APP_MAIN).navigation()
            EventBus.getDefault().post(LoginEvent(true))
        })
        initListener()
    }

    override fun initImmersionBar() {
    }

    private fun initListener(){
        b.goSms.setOnClickListener(this)
        b.btnSubmit.setOnClickListener(this)
        b.goForgetPwd.setOnClickListener(this)
        b.tvDeal.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            // Posts false to ask whatever handles ChangeLoginEvent to switch to SMS login; the SMS
            // fragment posts true to switch back.
            R.id.go_sms -> {
                //切换界面
                EventBus.getDefault().post(ChangeLoginEvent(false))
            }
            R.id.btn_submit -> {
                checkInput()
            }
            R.id.go_forget_pwd -> {
                ARouter.getInstance().build(ACTIVITY_APP_CHANGE_PWD).navigation()
            }
            R.id.tv_deal -> {
                WebViewActivity.openWeb("https://app.example/data/privacy.html",
                    "服务协议和隐私政策")
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a single alert: agreement,
     * then phone, then password. isBlank rejects whitespace-only input, so a phone of three spaces
     * alerts, but values that pass are sent untrimmed.
     */
    private fun checkInput() {
        if (!b.cbDeal.isChecked) {
            SimpleAlert.alert(this.parent, getString(R.string.dialog_deal))
            return
        }
        val phone = b.etPhone.text.toString()
        val pwd = b.etPwd.text.toString()
        if (phone.isBlank()) {
            SimpleAlert.alert(this.parent, getString(R.string.dialog_phone))
            return
        }
        if (pwd.isBlank()) {
            SimpleAlert.alert(this.parent, getString(R.string.dialog_pwd))
            return
        }
        viewModel.login(this.parent, phone, pwd)
    }
}

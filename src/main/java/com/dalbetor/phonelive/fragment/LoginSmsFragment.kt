/*
 * SMS-code login screen that mirrors the password login fragment: it checks phone and code, calls
 * LoginViewModel.loginSms, and handles each login result the same way, with a toast, saved user
 * info, navigation to the main screen and a LoginEvent(true). It can also ask the view model to
 * send a code, and it registers the send-message view as an observer of its own lifecycle with
 * TIME_LOGIN as its currentUse, where the register screen uses TIME_REGISTER.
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
import com.dalbetor.phonelive.constant.ACTIVITY_APP_MAIN
import com.dalbetor.phonelive.constant.TIME_LOGIN
import com.dalbetor.phonelive.constant.saveUserInfo
import com.dalbetor.phonelive.databinding.LoginSmsFragmentBinding
import com.dalbetor.phonelive.event.ChangeLoginEvent
import com.dalbetor.phonelive.event.LoginEvent
import com.dalbetor.phonelive.viewmodel.LoginViewModel
import com.dalbetor.phonelive.wrapper.SimpleAlert
import org.greenrobot.eventbus.EventBus

class LoginSmsFragment : BaseFragment<LoginSmsFragmentBinding>() {

    private lateinit var viewModel: LoginViewModel

    companion object {
        fun newInstance(): LoginSmsFragment {
            return LoginSmsFragment()
        }
    }

    override fun getLayout(): Int = R.layout.login_sms_fragment

    override fun initView(view: View) {
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        viewModel.loginResult.observe(this, Observer {
            BaseApplication.instance.showToast(getString(R.string.dialog_login_success))
            saveUserInfo(this.parent, it)
            ARouter.getInstance().build(ACTIVITY_APP_MAIN).navigation()
            EventBus.getDefault().post(LoginEvent(true))
        })
        // The send-message view receives this fragment's lifecycle events from here on; it is
        // added here and removed again in onDestroy, so the two calls must stay paired.
        lifecycle.addObserver(b.tvSendMsg)
        b.tvSendMsg.currentUse = TIME_LOGIN
        initListener()
    }

    override fun initImmersionBar() {
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(b.tvSendMsg)
    }

    private fun initListener(){
        b.tvGoLogin.setOnClickListener(this)
        b.tvSendMsg.setOnClickListener(this)
        b.btnSubmit.setOnClickListener(this)
        b.tvDeal.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            // Posts true, the reverse of the password fragment's false, to switch back to password
            // login.
            R.id.tv_go_login -> {
                //切换界面
                EventBus.getDefault().post(ChangeLoginEvent(true))
            }
            R.id.btn_submit -> {
                login()
            }
            R.id.tv_send_msg -> {
                sendSms()
            }
            R.id.tv_deal -> {
                WebViewActivity.openWeb("https://app.example/data/privacy.html",
                    "服务协议和隐私政策")
            }
        }
    }

    /**
     * Same order as password login: agreement, phone, then code; the first failing check alerts
     * and returns, and whitespace-only input counts as empty.
     */
    private fun login() {
        if (!b.cbDeal.isChecked) {
            SimpleAlert.alert(this.parent, getString(R.string.dialog_deal))
            return
        }
        val phone = b.etPhone.text.toString()
        val sms = b.etSms.text.toString()
        if (phone.isBlank()) {
            SimpleAlert.alert(this.parent, getString(R.string.dialog_phone))
            return
        }
        if (sms.isBlank()) {
            SimpleAlert.alert(this.parent, getString(R.string.dialog_sms))
            return
        }
        viewModel.loginSms(this.parent, phone, sms)
    }

    /**
     * Unlike login, sending a code does not need the agreement box; only a blank phone is stopped
     * here, and any further checking is left to sendMsg.
     */
    private fun sendSms() {
        val phone = b.etPhone.text.toString()
        if (phone.isBlank()) {
            SimpleAlert.alert(this.parent, getString(R.string.dialog_phone))
            return
        }
        viewModel.sendMsg(this.parent, phone)
    }
}

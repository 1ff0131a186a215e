/*
 * Registration screen: it checks phone, SMS code and a repeated password, then calls
 * LoginViewModel.register, and separately lets the user request a code through sendMsg. Each
 * registration result is shown as a toast whatever its status; only status 1 posts
 * RegisterEvent(true) and empties the four fields, so a failed attempt keeps the input for
 * correction. Like the SMS login screen, the send-message view follows this fragment's lifecycle,
 * here with TIME_REGISTER as its currentUse.
 */
package com.dalbetor.phonelive.fragment

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dalbetor.phonelive.R
import com.dalbetor.phonelive.activity.WebViewActivity
import com.dalbetor.phonelive.base.BaseApplication
import com.dalbetor.phonelive.base.BaseFragment
import com.dalbetor.phonelive.constant.TIME_REGISTER
import com.dalbetor.phonelive.databinding.RegisterFragmentBinding
import com.dalbetor.phonelive.event.RegisterEvent
import com.dalbetor.phonelive.viewmodel.LoginViewModel
import com.dalbetor.phonelive.wrapper.SimpleAlert
import org.greenrobot.eventbus.EventBus

class RegisterFragment : BaseFragment<RegisterFragmentBinding>() {
    private lateinit var viewModel: LoginViewModel

    companion object {
        fun newInstance(): RegisterFragment {
            return RegisterFragment()
        }
    }

    override fun getLayout(): Int = R.layout.register_fragment

    override fun initView(view: View) {
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        viewModel.registerResult.observe(this, Observer {
            // A null result is skipped entirely, with no toast.
            it?.let {
                BaseApplication.instance.showToast(it.msg)
                // Any other status, such as 0, shows only the toast and leaves the form as typed.
                if (it.status == 1) {
                    EventBus.getDefault().post(RegisterEvent(true))
                    clearInput()
                }
            }
        })
        lifecycle.addObserver(b.tvSendMsg)
        b.tvSendMsg.currentUse = TIME_REGISTER
        initListener()
    }

    override fun initImmersionBar() {
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(b.tvSendMsg)
    }

    private fun initListener(){
        b.tvSendMsg.setOnClickListener(this)
        b.btnSubmit.setOnClickListener(this)
        b.tvDeal.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.tv_send_msg -> {
                sendMsg()
            }
            R.id.btn_submit -> {
                register()
            }
            R.id.tv_deal -> {
                WebViewActivity.openWeb("https://app.example/data/privacy.html",
                    "服务协议和隐私政策")
            }
        }
    }

    private fun sendMsg() {
        val phone = b.etPhone.text.toString()
        if (phone.isBlank()) {
            SimpleAlert.alert(this.parent, getString(R.string.dialog_phone))
            return
        }
        viewModel.sendMsg(this.parent, phone)
    }

    /**
     * Five checks in order, each alerting and returning on failure: agreement, phone, code,
     * password, then match. The blank tests reject whitespace-only input; the match test is exact,
     * so "abc" against "abc " fails, and a blank repeat after a non-blank password is caught here
     * as a mismatch.
     */
    private fun register() {
        if (!b.cbDeal.isChecked) {
            SimpleAlert.alert(this.parent, getString(R.string.dialog_deal))
            return
        }
        val phone = b.etPhone.text.toString()
        val sms = b.etSms.text.toString()
        val pwd = b.etPwd.text.toString()
        val rePwd = b.etRepwd.text.toString()
        if (phone.isBlank()) {
            SimpleAlert.alert(this.parent, getString(R.string.dialog_phone))
            return
        }
        if (sms.isBlank()) {
            SimpleAlert.alert(this.parent, getString(R.string.dialog_sms))
            return
        }
        if (pwd.isBlank()) {
            SimpleAlert.alert(this.parent, getString(R.string.dialog_pwd))
            return
        }
        if (pwd != rePwd) {
            SimpleAlert.alert(this.parent, getString(R.string.dialog_re_pwd_error))
            return
        }
        viewModel.register(this.parent, phone, sms, pwd)
    }

    /**
     * Called only after a successful registration; the agreement checkbox is left as it is.
     */
    private fun clearInput() {
        b.etPhone.setText("")
        b.etSms.setText("")
        b.etPwd.setText("")
        b.etRepwd.setText("")
    }
}

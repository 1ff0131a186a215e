/*
 * Resets a password by phone. The user first requests an SMS code, then submits the phone, code
 * and new password through LoginViewModel. changeResult is observed in initView: each non-null
 * result shows its message as a toast, and status 1 closes the screen. The send-message view is
 * registered as a lifecycle observer in initView, given TIME_FORGET_PWD as currentUse, and removed
 * again in onDestroy.
 */
package com.dalbetor.phonelive.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dalbetor.phonelive.R
import com.dalbetor.phonelive.base.BaseActivity
import com.dalbetor.phonelive.base.BaseApplication
import com.dalbetor.phonelive.constant.TIME_FORGET_PWD
import com.dalbetor.phonelive.databinding.ActivityChangePwdBinding
import com.dalbetor.phonelive.viewmodel.LoginViewModel
import com.dalbetor.phonelive.wrapper.SimpleAlert

class ChangePwdActivity : BaseActivity<ActivityChangePwdBinding>() {

    private lateinit var viewModel: LoginViewModel

    override fun initView(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        viewModel.changeResult.observe(this) {
            // Null results are skipped, so for them no toast is shown and the screen stays open.
            if (it != null) {
                BaseApplication.instance.showToast(it.msg)
                if (it.status == 1) {
                    finish()
                }
            }
        }
        lifecycle.addObserver(b.tvSendMsg)
        b.tvSendMsg.currentUse = TIME_FORGET_PWD
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(b.tvSendMsg)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.tv_send_msg -> {
                sendSms()
            }
            R.id.btn_submit -> {
                change()
            }
        }
    }

    private fun sendSms() {
        val phone = b.etPhone.text.toString()
        // Only the phone number is needed to request a code; the code and password fields are not
        // checked here.
        if (phone.isBlank()) {
            SimpleAlert.alert(this, getString(R.string.dialog_phone))
        } else {
            viewModel.sendMsg(this, phone)
        }
    }

    private fun change() {
        val phone = b.etPhone.text.toString()
        val msg = b.etSms.text.toString()
        val pwd = b.etPwd.text.toString()
        // The first blank field decides the alert. For example, with the phone filled in and the
        // code blank, only the SMS alert shows and changePwd is not called.
        when {
            phone.isBlank() -> {
                SimpleAlert.alert(this, getString(R.string.dialog_phone))
            }
            msg.isBlank() -> {
                SimpleAlert.alert(this, getString(R.string.dialog_sms))
            }
            pwd.isBlank() -> {
                SimpleAlert.alert(this, getString(R.string.dialog_pwd))
            }
            else -> {
                viewModel.changePwd(this, phone, msg, pwd)
            }
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_change_pwd
    }

}

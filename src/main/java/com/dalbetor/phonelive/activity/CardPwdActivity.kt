/*
 * Collects a card number and password, checks that both are filled in, and asks CardPwdViewModel
 * to buy with them and the phone number from BaseApplication. The result comes back through the
 * buyResult LiveData observed in initView, which shows its message as a toast and closes the
 * screen on status 1. initView has to run before submit, because viewModel is lateinit and submit
 * uses it.
 */
package com.dalbetor.phonelive.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dalbetor.phonelive.R
import com.dalbetor.phonelive.base.BaseActivity
import com.dalbetor.phonelive.base.BaseApplication
import com.dalbetor.phonelive.databinding.ActivityCardPwdBinding
import com.dalbetor.phonelive.viewmodel.CardPwdViewModel
import com.dalbetor.phonelive.wrapper.SimpleAlert
import com.gyf.immersionbar.ImmersionBar

class CardPwdActivity : BaseActivity<ActivityCardPwdBinding>() {

    private lateinit var viewModel: CardPwdViewModel

    override fun initView(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this)[CardPwdViewModel::class.java]
        viewModel.buyResult.observe(this) {
            BaseApplication.instance.showToast(it.msg)
            // Any other status keeps the screen open, so the user can correct the card details and
            // submit again.
            if (it.status == 1) {
                finish()
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .statusBarView(b.vStatusBar)
            .keyboardEnable(true)
            .init()
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.btn_submit -> {
                submit()
            }
        }
    }

    private fun submit() {
        val cardNo = b.etCardNo.text.toString()
        val password = b.etPwd.text.toString()
        // Checks run in order and stop at the first blank field. With both fields empty, only the
        // card-number alert appears. isBlank also counts whitespace-only input as empty, and no
        // request is sent until both fields pass.
        when {
            cardNo.isBlank() -> {
                SimpleAlert.alert(this, getString(R.string.dialog_card_no))
            }
            password.isBlank() -> {
                SimpleAlert.alert(this, getString(R.string.dialog_pwd))
            }
            else -> {
                viewModel.buyByCard(this, BaseApplication.instance.getPhoneNo(), cardNo, password)
            }
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_card_pwd
    }

}

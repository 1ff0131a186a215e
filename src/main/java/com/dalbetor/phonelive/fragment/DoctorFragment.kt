/*
 * Shows days left and starts video calls with a doctor through the HHDoctor SDK. setData supplies
 * the day count and a token, ends any SDK session and logs in again when the token is non-blank.
 * The doctor button calls at once if the SDK reports a login; otherwise it logs in with the token
 * and calls on success. The record link and the end of every call both read the medics URL, take
 * its "key=" part and send it with the phone number to the view model. The record link also opens
 * that URL in a web page.
 */
package com.dalbetor.phonelive.fragment

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.dalbetor.phonelive.R
import com.dalbetor.phonelive.activity.WebViewActivity
import com.dalbetor.phonelive.base.BaseApplication
import com.dalbetor.phonelive.base.BaseFragment
import com.dalbetor.phonelive.databinding.DoctorFragmentBinding
import com.dalbetor.phonelive.util.LogUtil
import com.dalbetor.phonelive.viewmodel.DoctorViewModel
import com.galmenix.android.sdk.HHDoctor
import com.galmenix.android.sdk.listener.HHCallListener
import com.galmenix.android.sdk.listener.HHLoginListener

class DoctorFragment : BaseFragment<DoctorFragmentBinding>() {

    companion object {
        fun newInstance(): DoctorFragment {
            return DoctorFragment()
        }
    }


    override fun getLayout(): Int {
        return R.layout.doctor_fragment
    }

    /**
     * Stays 0 until setData runs, so the first deadline text shows 0 days.
     */
    private var day = 0
    private lateinit var viewModel: DoctorViewModel
    /**
     * Empty until setData runs; with a blank token neither setData nor doctorLogin logs in.
     */
    private var token = ""
    override fun initView(view: View) {
        viewModel = ViewModelProvider(this).get(DoctorViewModel::class.java)
        Glide.with(b.ivHead).asBitmap().load(R.mipmap.img_doctor_head).into(b.ivHead)
        Glide.with(b.ivRuler).asBitmap().load(R.mipmap.img_buy_ruler).into(b.ivRuler)
        b.tvDeadline.text=String.format(getString(R.string.expire_time),day)
        initListener()
    }

    private fun initListener() {
        b.ivDoctorBtn.setOnClickListener(this)
        b.tvRecord.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // A null view has a null id and matches neither branch.
        when (v?.id) {
            R.id.iv_doctor_btn -> callDoctor()
            R.id.tv_record -> showRecord()
        }
    }


    fun setData(dayTime: Int, doctorToken: String) {
        day = dayTime
        token = doctorToken
        b.tvDeadline.text=String.format(getString(R.string.expire_time),day)
        // The logout happens first, so a session from an earlier token never outlives a new
        // setData. A blank token leaves the SDK logged out.
        HHDoctor.logOut(parent)
        if (token.isNotBlank()) {
            // Both callbacks are empty; callDoctor later checks isLoggedIn instead of relying on
            // this result.
            HHDoctor.login(parent, token, object : HHLoginListener {
                override fun onSuccess() {
                }

                override fun onError(tips: String?) {

                }
            })
        }

    }

    private fun callDoctor(){
        if(HHDoctor.isLoggedIn(parent)){
            call()
        }else{
            doctorLogin()
        }
    }

    private fun showRecord(){
        val allMedics = HHDoctor.getAllMedics(parent, token)
        val phoneNo = BaseApplication.instance.getPhoneNo()
        // The key is what follows the first "key=": for "...?key=ab12" it is "ab12" plus anything
        // that follows it; with no "key=" the key is empty.
        val key = allMedics.substringAfter("key=", "")
        // This is sent even when the key is empty.
        viewModel.sendKey(phoneNo,key)
        WebViewActivity.openWeb(allMedics, getString(R.string.record))
    }

    private fun doctorLogin() {
        // With no token the tap does nothing: there is no login and no call.
        if (token.isBlank()) return
        HHDoctor.login(parent, token, object : HHLoginListener {
            override fun onSuccess() {
                LogUtil.e("视频医生登录--》 登录成功")
                // The call starts only after a login succeeds, so this path never calls while
                // logged out.
                call()
            }

            override fun onError(tips: String?) {
                // A failed login is only logged; no call is attempted.
                LogUtil.e("视频医生登录--》 请确保参数使用环境，不要使用非正式环境参数访问正式环境")
            }
        })
    }

    private fun call() {
        // Of all these callbacks, only onFinish does work beyond logging.
        HHDoctor.call(parent, token, object : HHCallListener {
            override fun onStart(orderId: String?) {
                LogUtil.e("呼叫医生--》call onStart")
            }

            override fun onCalling() {
                LogUtil.e("呼叫医生--》call onCalling")
            }

            override fun onInTheCall() {
                LogUtil.e("呼叫医生--》call onInTheCall")
            }

            override fun onFinish() {
                // This repeats showRecord's key extraction and upload, without opening the web
                // page.
                val allMedics = HHDoctor.getAllMedics(parent, token)
                val phoneNo = BaseApplication.instance.getPhoneNo()
                val key = allMedics.substringAfter("key=", "")
                viewModel.sendKey(phoneNo,key)
            }

            override fun onCallSuccess() {
                LogUtil.e("呼叫医生--》call onCallSuccess")
            }

            override fun onFail(code: Int) {
                LogUtil.e("呼叫医生--》call onFail")
            }

            override fun onCancel() {
                LogUtil.e("呼叫医生--》call onCancel")
            }

            override fun onLineUpTimeout() {
                LogUtil.e("呼叫医生--》call onLineUpTimeout")
            }

            override fun onLineUp() {
                LogUtil.e("呼叫医生--》call onLineUp")
            }
        })
    }

    override fun initImmersionBar() {
    }
}

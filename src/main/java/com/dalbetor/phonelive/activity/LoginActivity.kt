/*
 * Hosts three fragments in one container (password login, SMS login and registration) and switches
 * the visible one by hiding all three and then showing one. A TabLayout chooses between the login
 * side at position 0 and registration. Which login fragment position 0 shows is kept in loginType,
 * which a ChangeLoginEvent on the EventBus updates. A successful LoginEvent closes the screen, and
 * a successful RegisterEvent selects tab 0. The activity registers with EventBus in initView and
 * unregisters in onDestroy.
 */
package com.dalbetor.phonelive.activity

import android.os.Bundle
import android.view.View
import com.dalbetor.phonelive.R
import com.dalbetor.phonelive.base.BaseActivity
import com.dalbetor.phonelive.databinding.ActivityLoginBinding
import com.dalbetor.phonelive.event.ChangeLoginEvent
import com.dalbetor.phonelive.event.LoginEvent
import com.dalbetor.phonelive.event.RegisterEvent
import com.dalbetor.phonelive.fragment.LoginFragment
import com.dalbetor.phonelive.fragment.LoginSmsFragment
import com.dalbetor.phonelive.fragment.RegisterFragment
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : BaseActivity<ActivityLoginBinding>() {

    private lateinit var loginFragment: LoginFragment
    private lateinit var loginSmsFragment: LoginSmsFragment
    private lateinit var registerFragment: RegisterFragment

    /**
     * Holds either "login" or "sms". It starts as "login" to match the fragment that initFragment
     * leaves visible.
     */
    private var loginType = "login"

    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        initFragment()
        initTabLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.tv_deal -> {
                WebViewActivity.openWeb("https://app.example/data/privacy.html", "服务协议和隐私政策")
            }
        }
    }

    /**
     * All three fragments are added once and kept alive. loginFragment is added last and is the
     * only one not hidden, so it is what the user sees first.
     */
    private fun initFragment() {
        loginFragment = LoginFragment.newInstance()
        loginSmsFragment = LoginSmsFragment.newInstance()
        registerFragment = RegisterFragment.newInstance()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.fl_login_type, loginSmsFragment)
        transaction.add(R.id.fl_login_type, registerFragment)
        transaction.add(R.id.fl_login_type, loginFragment)
        transaction.hide(loginSmsFragment)
        transaction.hide(registerFragment)
        transaction.commit()
    }

    private fun initTabLayout() {
        b.tlTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    val position = it.position
                    // Position 0 brings back the last chosen login mode. For example, after a
                    // ChangeLoginEvent with goLogin false, tab 0 shows the SMS fragment. Any other
                    // position shows registration.
                    changeLayout(if (position == 0) loginType else "register")
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    private fun changeLayout(from: String) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.hide(loginFragment)
        transaction.hide(loginSmsFragment)
        transaction.hide(registerFragment)
        // A key that matches no branch leaves the container empty, since all three fragments were
        // already hidden.
        when (from) {
            "login" -> transaction.show(loginFragment)
            "sms" -> transaction.show(loginSmsFragment)
            "register" -> transaction.show(registerFragment)
        }
        transaction.commit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeLoginType(changeLoginEvent: ChangeLoginEvent) {
        // Stores the choice, so that coming back to tab 0 later reopens the same login mode.
        loginType = if (changeLoginEvent.goLogin) "login" else "sms"
        changeLayout(loginType)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginSuccess(loginEvent: LoginEvent) {
        if (loginEvent.success) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun registerSuccess(registerEvent: RegisterEvent) {
        // 注册成功后跳转到登录页面
        if (registerEvent.success) {
            // Selecting tab 0 triggers onTabSelected, which shows the stored login mode. If tab 0
            // is already selected, TabLayout calls onTabReselected instead, which is empty, so the
            // view does not change.
            b.tlTab.getTabAt(0)?.select()
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_login
    }

}

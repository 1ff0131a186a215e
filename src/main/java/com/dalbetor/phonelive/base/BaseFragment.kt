/*
 * Base for fragments whose view comes from a data-binding layout. onAttach keeps the host as
 * parent and onCreateView inflates getLayout() into b. onViewCreated then calls initImmersionBar,
 * initView and initData in that order, so b and parent are both set before any of those three run.
 */
package com.dalbetor.phonelive.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.dalbetor.phonelive.util.OtherUtil

abstract class BaseFragment<T : ViewDataBinding> : Fragment(), View.OnClickListener {
    lateinit var b: T
    /**
     * The hosting activity, both the Context and the ILoadingView of this fragment's requests.
     */
    lateinit var parent: BaseActivity<*>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException when the host is not a BaseActivity.
        parent = context as BaseActivity<*>
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        b = DataBindingUtil.inflate(inflater, getLayout(), container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initImmersionBar()
        initView(view)
        initData()
    }

    abstract fun getLayout(): Int

    abstract fun initView(view: View)

    open fun initData() {}

    open fun initImmersionBar() {}

    override fun onClick(v: View?) {
        // Subclasses that call super.onClick get the keyboard closed. judgeTooQuick also records
        // this click in OtherUtil's shared timestamp, and the return below ends only this method,
        // not an override that called it.
        OtherUtil.hideSystemKeyBoard(parent)
        if (OtherUtil.judgeTooQuick()) {
            return
        }
    }
}

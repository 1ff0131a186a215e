/*
 * Shows a list of card types and opens the card-password screen when any of them is tapped.
 * initView gets the HomeViewModel, passes each goodsType emission to the adapter and wires the
 * list. initData first fills the list with one built-in entry and then calls viewModel.getTypes().
 * Whatever goodsType emits after that reaches the same adapter through the observer.
 */
package com.dalbetor.phonelive.fragment

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.dalbetor.phonelive.R
import com.dalbetor.phonelive.base.BaseFragment
import com.dalbetor.phonelive.constant.ACTIVITY_APP_CARD_PWD
import com.dalbetor.phonelive.databinding.BuyVipFragmentBinding
import com.dalbetor.phonelive.databinding.ItemOpenTypeBinding
import com.dalbetor.phonelive.entity.GoodsType
import com.dalbetor.phonelive.viewmodel.HomeViewModel
import com.dalbetor.phonelive.wrapper.SingleAdapter

class BuyVipFragment : BaseFragment<BuyVipFragmentBinding>() {

    companion object {
        fun newInstance(): BuyVipFragment {
            return BuyVipFragment()
        }
    }


    override fun getLayout(): Int {
        return R.layout.buy_vip_fragment
    }

    private lateinit var viewModel: HomeViewModel
    override fun initView(view: View) {
        viewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        // Each emission goes straight to adapter.refresh, so the list shows whatever the view
        // model last delivered.
        viewModel.goodsType.observe(this, Observer {
            adapter.refresh(it)
        })
        Glide.with(b.ivRuler).asBitmap().load(R.mipmap.img_buy_ruler).into(b.ivRuler)
        initRecycler()
    }

    override fun initData() {
        getLocalData()
        // The result is not used here; it arrives through the goodsType observer set in initView.
        viewModel.getTypes()
    }

    private val adapter =
        object : SingleAdapter<GoodsType, ItemOpenTypeBinding>(R.layout.item_open_type) {
            override fun bindData(binding: ItemOpenTypeBinding, data: GoodsType) {
                binding.tvTypeName.text = data.cardName
                binding.tvTypePrice.text = "¥${data.price}"
                // Type 100 marks an entry whose price is hidden. The built-in entry in
                // getLocalData uses 100, so its "0.00" is never shown.
                binding.tvTypePrice.visibility = if (data.cardType == 100) View.GONE else View.VISIBLE
            }
        }

    private fun initRecycler() {
        b.rvOpenType.adapter = adapter
        // Both arguments are ignored, so every item, whatever its type, opens the same route.
        adapter.onItemClickListener = { _, _ ->
            ARouter.getInstance().build(ACTIVITY_APP_CARD_PWD).navigation()
        }
    }

    private fun getLocalData() {
        val list = ArrayList<GoodsType>()
        // The 100 here matches the check in bindData, which keeps this entry's price hidden.
        list.add(GoodsType("卡密激活", 100, "0.00"))
        adapter.refresh(list)
    }

    override fun initImmersionBar() {
    }
}

/*
 * A generic RecyclerView adapter for a single data-binding item layout. Subclasses fill each row
 * in bindData, and the adapter holds its own item list. Every inflated row uses the adapter as its
 * click listener. onBindViewHolder stores the row position in the view tag so onClick can look up
 * the item and pass both to onItemClickListener.
 */
package com.dalbetor.phonelive.wrapper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class SingleAdapter<T, B : ViewDataBinding>(private val layout: Int) :
    RecyclerView.Adapter<SingleAdapter.SingleViewHolder<B>>(), View.OnClickListener {
    private val mData = arrayListOf<T>()
    var onItemClickListener: ((position: Int, data: T) -> Unit)? = null

    class SingleViewHolder<B : ViewDataBinding>(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val binding: B = DataBindingUtil.bind(itemView)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleViewHolder<B> {
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        view.setOnClickListener(this)
        return SingleViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: SingleViewHolder<B>, position: Int) {
        // The tag is set again on every bind because recycled views change position; a view bound
        // at 3 and reused for 10 then reports 10.
        holder.itemView.tag = position
        bindData(holder.binding, mData[position])
    }

    override fun onClick(v: View?) {
        v?.let {
            val position = it.tag as Int
            onItemClickListener?.invoke(position, mData[position])
        }
    }

    fun refresh(data: List<T>?) {
        mData.clear()
        // Both branches notify, so an empty or null list still clears the rows on screen.
        if (data.isNullOrEmpty()) {
            notifyDataSetChanged()
        } else {
            mData.addAll(data)
            notifyDataSetChanged()
        }
    }

    fun addData(data: List<T>) {
        // Taken before addAll so it is the first new index; with 5 items and 3 added, rows 5 to 7
        // are announced.
        val position = mData.size
        if (data.isEmpty()) return
        mData.addAll(data)
        notifyItemRangeInserted(position, data.size)
    }

    /**
     * Returns the backing list itself, so later refresh or addData calls change what the caller
     * holds.
     */
    fun getData(): List<T> {
        return mData
    }

    fun getItemData(position: Int): T {
        return mData[position]
    }

    abstract fun bindData(binding: B, data: T)
}

package com.obmevik.officereader.screens.ocr.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obmevik.officereader.R

/**
 * The scanned pages as a row of numbered thumbnails; a tap reports the page to the host activity.
 */
class ScanListFragment : Fragment() {

    interface PageClickListener {
        fun onPageClick(position: Int)
    }

    var recyclerView: RecyclerView? = null
    var selectedPosition = 0

    val paths: ArrayList<String>
        get() = arguments?.getStringArrayList(ARG_LIST) ?: ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_scan_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.rcv_scan_pages)
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView?.adapter = PageAdapter(paths)
    }

    /** Marks the page shown in the pager. */
    fun selectPage(position: Int) {
        selectedPosition = position
        recyclerView?.adapter?.notifyDataSetChanged()
        recyclerView?.scrollToPosition(position)
    }

    inner class PageAdapter(val items: ArrayList<String>) : RecyclerView.Adapter<PageHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            return PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_scan_page, parent, false))
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            Glide.with(holder.itemView).load(items[position]).into(holder.thumbnail)
            holder.number.text = (position + 1).toString()
            holder.itemView.isSelected = position == selectedPosition
            holder.itemView.setOnClickListener {
                val page = holder.bindingAdapterPosition
                selectPage(page)
                (activity as? PageClickListener)?.onPageClick(page)
            }
        }

        override fun getItemCount(): Int = items.size
    }

    class PageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.iv_page_thumb)
        val number: TextView = itemView.findViewById(R.id.tv_page_number)
    }

    companion object {
        const val ARG_LIST = "list_data"

        fun newInstance(paths: ArrayList<String>): ScanListFragment {
            val fragment = ScanListFragment()
            fragment.arguments = Bundle().apply { putStringArrayList(ARG_LIST, paths) }
            return fragment
        }
    }
}

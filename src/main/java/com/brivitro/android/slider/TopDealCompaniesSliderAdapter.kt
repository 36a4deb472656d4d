/*
 * Shows companies as title rows in a RecyclerView and colors the selected company with the primary
 * color. setCurrentCompany must be called before any bind because selectedCompany is lateinit, and
 * a click listener must be set before the first tap. setCurrentCompany and setCompaniesData both
 * trigger a full rebind.
 */
package com.brivitro.android.slider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.brivitro.android.R
import com.sybelix.entity.Company

class TopDealCompaniesSliderAdapter : RecyclerView.Adapter<TopDealCompaniesSliderAdapter.ViewHolder>() {
    protected var onCompanyClickListener: OnCompanyClickListener? = null
    lateinit var selectedCompany:Company
    var companiesList:List<Company>  = ArrayList()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.top_deal_company_item, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        // Matching is by id, so a different Company instance with the same id is still
        // highlighted. Every other row is set back to black because views are recycled.
        if(selectedCompany.id==companiesList.get(position).id){
            viewHolder.textView.setTextColor(ContextCompat.getColor(viewHolder.textView.context, R.color.ci_primary))
        }else{
            viewHolder.textView.setTextColor(ContextCompat.getColor(viewHolder.textView.context, R.color.black))
        }
        viewHolder.textView.setText(companiesList.get(position).title)
        viewHolder.itemView.setOnClickListener {
            onCompanyClickListener!!.onCompanyClick(companiesList.get(position))
        }
    }

    override fun getItemCount(): Int {
        return companiesList.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(R.id.company_title)
    }


    /**
     * The given list is stored by reference, not copied, and the whole list is rebound.
     */
    fun setCompaniesData(companiesList: List<Company>) {
        this.companiesList = companiesList
        notifyDataSetChanged()
    }

    fun setCurrentCompany(selectedCompany:Company){
        this.selectedCompany = selectedCompany

        notifyDataSetChanged()
    }


    fun setCompanyClickListener(onCompanyClickListener: OnCompanyClickListener) {
        this.onCompanyClickListener = onCompanyClickListener
    }

    interface OnCompanyClickListener {
        fun onCompanyClick(company: Company)
    }

}

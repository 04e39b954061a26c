/*
 * Binds WithdrawModel entries to list rows: the host widget reads the size from getCount and calls
 * getView for each visible position, which reuses or inflates a row, copies status, destination,
 * amount, signature and date into its text views and colours the status, while fee and explorer
 * are not shown. The list is a public var read on every call, so it must be non-null whenever the
 * widget queries the adapter.
 */
package com.ow.kin4u.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.ow.kin4u.R
import com.ow.kin4u.model.WithdrawModel

// The layout argument is not used; rows always inflate the withdraw row layout.
class WithdrawAdapter(var context: Context?, @LayoutRes layout: Int, var withdrawals: List<WithdrawModel>?): BaseAdapter() {

    override fun getCount(): Int {
        return withdrawals!!.size
    }

    override fun getItem(position: Int): Any {
        return withdrawals!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getDropDownView(
        position: Int, convertView: View?,
        parent: ViewGroup?
    ): View {
        return super.getDropDownView(position, convertView, parent)
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        // A recycled row passed in by the widget is reused; only a null convertView inflates a new
        // row, with attachToRoot false so the widget attaches it.
        val displayView = convertView ?:
        (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.item_withdraw, parent, false)
        val statusText = displayView?.findViewById<TextView>(R.id.status)
        val destinationText = displayView?.findViewById<TextView>(R.id.destination)
        val amountText = displayView?.findViewById<TextView>(R.id.amount)
        val signatureText = displayView?.findViewById<TextView>(R.id.signatureTxn)
        val dateText = displayView?.findViewById<TextView>(R.id.date)
        // Both branches set a colour because a recycled row keeps its previous colour; only the
        // exact strings Success and Committed give green, so Pending or a null status shows red.
        if (withdrawals!![position].status == "Success" || withdrawals!![position].status == "Committed"){
            statusText?.setTextColor(Color.GREEN)
        }
        else{
            statusText?.setTextColor(Color.RED)
        }
        statusText?.text = withdrawals!![position].status
        destinationText?.text = withdrawals!![position].destination
        amountText?.text = withdrawals!![position].amount
        signatureText?.text = withdrawals!![position].signature
        dateText?.text = withdrawals!![position].date
        return displayView
    }

}

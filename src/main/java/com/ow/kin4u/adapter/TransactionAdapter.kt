/*
 * Binds TransactionModel entries to list rows: the host widget reads the size from getCount and
 * calls getView for each visible position, which reuses or inflates a row, copies the entry's four
 * strings into its text views and colours the status. The list is a public var read on every call,
 * so it must be non-null whenever the widget queries the adapter.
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
import com.ow.kin4u.model.TransactionModel

// The layout argument is not used; rows always inflate the transaction row layout.
class TransactionAdapter(var context: Context?, @LayoutRes layout: Int, var transactions: List<TransactionModel>?): BaseAdapter() {

    override fun getCount(): Int {
        return transactions!!.size
    }

    override fun getItem(position: Int): Any {
        return transactions!![position]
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
        // A recycled row passed in by the widget is reused as is; only a null convertView leads to
        // inflation, with attachToRoot false so the widget attaches the row itself.
        val displayView = convertView ?:
        (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.item_transaction, parent, false)
        val statusText = displayView?.findViewById<TextView>(R.id.status)
        val objectText = displayView?.findViewById<TextView>(R.id.objectName)
        val amountText = displayView?.findViewById<TextView>(R.id.amount)
        val dateText = displayView?.findViewById<TextView>(R.id.date)
        // Both branches set a colour because a recycled row keeps the colour of its previous
        // entry; only the exact strings Success and Complete give green, so Pending or a null
        // status shows red.
        if (transactions!![position].status == "Success" || transactions!![position].status == "Complete"){
            statusText?.setTextColor(Color.GREEN)
        }
        else{
            statusText?.setTextColor(Color.RED)
        }
        statusText?.text = transactions!![position].status
        amountText?.text = transactions!![position].amount
        objectText?.text = transactions!![position].objects
        dateText?.text = transactions!![position].date
        return displayView
    }

}

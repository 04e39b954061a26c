package com.ow.kin4u.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import com.ow.kin4u.R

/**
 * The three layouts are existing views moved into pages; a view can have only one parent, so each
 * is detached before being added again.
 */
class MyPagerAdapter(
    private val mContext: Context, // The context of the application
    private val layout1: LinearLayout, // The first layout to be shown in the pager
    private val layout2: LinearLayout, // The second layout to be shown in the pager
    private val layout3: LinearLayout, // The third layout to be shown in the pager
    private val trash: LinearLayout // A layout where the pager items not currently being displayed are temporarily stored
) : PagerAdapter() {

    override fun getCount(): Int {
        // Must stay 3, because instantiateItem fills only positions 0 to 2.
        return 3 // Return the number of items in the pager
    }

    override fun isViewFromObject(view: View, page: Any): Boolean {
        // Pages are keyed by their root view, which is why instantiateItem returns the inflated
        // layout itself.
        return view === page // Check if the view of the pager item matches the object created by the adapter
    }

    override fun saveState(): Parcelable? {
        return null // We don't need to save any state in this adapter
    }

    // Moves a removed page into the trash layout
    override fun destroyItem(collection: ViewGroup, position: Int, page: Any) {
        val view = page as View
        collection.removeView(view) // Remove the view from the collection
        // Only the latest destroyed wrapper is kept in trash; a layout inside an older one still
        // has that wrapper's slideshow as its parent when its page is rebuilt.
        trash.removeAllViews()
        trash.addView(view) // Add the view to the trash layout where it will be temporarily stored
    }

    @SuppressLint("InflateParams")
    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val layout = inflater.inflate(
            R.layout.scroll_layout, // Inflate the scroll layout
            null
        )
        val slideShow: LinearLayout = layout.findViewById(R.id.slideshow) // Find the slide show layout within the scroll layout

        // Any other position yields an empty wrapper.
        when (position) {
            0 -> {
                // If this is the first item in the pager, add layout1 to the scroll layout
                val parent: ViewGroup = layout1.parent as ViewGroup
                // The cast throws if layout1 has no parent, so it must start attached; later its
                // parent is the previous page's slideshow.
                parent.removeView(layout1)
                slideShow.addView(layout1)
            }
            1 -> {
                // If this is the second item in the pager, add layout2 to the scroll layout
                val parent: ViewGroup = layout2.parent as ViewGroup
                parent.removeView(layout2)
                slideShow.addView(layout2)
            }
            2 -> {
                // If this is the third item in the pager, add layout3 to the scroll layout
                val parent: ViewGroup = layout3.parent as ViewGroup
                parent.removeView(layout3)
                slideShow.addView(layout3)
            }
        }

        collection.addView(layout, 0) // Add the scroll layout to the pager

        return layout
    }

    override fun toString() = "MyPagerAdapter(layout1=$layout1, layout2=$layout2, layout3=$layout3, trash=$trash, mContext=$mContext)"
}

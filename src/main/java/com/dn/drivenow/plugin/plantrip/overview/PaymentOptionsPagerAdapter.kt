/*
 * Backs a ViewPager with one ReservationPaymentCardView per payment option. updateItems stores the
 * list and triggers a refresh, instantiateItem builds and attaches each card, and the card view
 * itself serves as the page key.
 */
package com.dn.drivenow.plugin.plantrip.overview

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.dn.drivenow.custom.view.ReservationPaymentCardView
import com.dn.drivenow.plugin.views.lists.genericlistitem.ListItemPaymentOption
import com.dn.drivenow.util.updateWithPaymentOption

/**
 * an adapter displaying the payment options
 */
class PaymentOptionsPagerAdapter(private val context: Context): PagerAdapter() {

  private var items: List<ListItemPaymentOption>? = null

  override fun getCount(): Int {
    // This is zero until updateItems has first been called, so the pager requests no pages before
    // then.
    return items?.size ?: 0
  }

  override fun isViewFromObject(view: View, `object`: Any): Boolean  {
    // Pages are keyed by the view that instantiateItem returns, so an identity comparison is
    // enough.
    return view === `object`
  }

  override fun getPageTitle(position: Int): CharSequence? {
    return null
  }

  override fun instantiateItem(collection: ViewGroup, position: Int): Any {
    val item = items!![position]
    val reservationPaymentCardView = ReservationPaymentCardView(context)
    reservationPaymentCardView.updateWithPaymentOption(item)
    reservationPaymentCardView.tag = position

    collection.addView(reservationPaymentCardView)
    return reservationPaymentCardView
  }

  override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
    collection.removeView(view as View)
  }

  fun updateItems(items: List<ListItemPaymentOption>) {
    this.items = items
    // This makes the pager re-query getCount and rebuild its pages for the new list.
    notifyDataSetChanged()
  }
}

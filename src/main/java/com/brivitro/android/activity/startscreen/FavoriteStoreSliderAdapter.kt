/*
 * Lists stores in a slider, each shown inactive with a badge of its new offer count.
 */
package com.brivitro.android.activity.startscreen

class FavoriteStoreSliderAdapter : StorefilterAdapter() {

  override fun onBindViewHolder(holder: StorefilterAdapter.ViewHolder, position: Int) {
    holder.setStore(stores[position], storeSelectedListener)
    holder.updateBadge(newOfferCounts[position])
    holder.setInactive()
  }

  override fun getItemId(position: Int): Long = stores[position].id!!

  override fun getItemCount(): Int = stores.size

  fun setNewOfferCounts(newBrochureIdsByStore: Map<Long, Set<Long>>) {
    for (i in 0 until stores.size) {
      if (newBrochureIdsByStore.containsKey(stores[i].id)) {
        // Stores absent from the map keep their old count; a store mapped to three brochure ids
        // gets 3.
        newOfferCounts[i] = newBrochureIdsByStore[stores[i].id]?.size?.toLong() ?: 0
      }
    }
    notifyDataSetChanged()
  }
}

package com.brivitro.android.product_stack

import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.sample.CardStackAdapter

/**
 * Puts the product cards on the card stack, laid out by the given manager.
 */
class ProductStackUiManager(private val manager: CardStackLayoutManager, private val cardStackView: CardStackView) {

    fun setAdaptor(adapter: CardStackAdapter) {
        cardStackView.layoutManager = manager
        cardStackView.adapter = adapter
    }
}

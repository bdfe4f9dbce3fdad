// Stand-in for the seedling SDK's ISeedlingCardLifecycle: what the host tells the app about one card's life.
package com.oplus.pantanal.seedling.lifecycle

import android.content.Context
import android.os.Bundle
import com.oplus.pantanal.seedling.bean.SeedlingCard

interface ISeedlingCardLifecycle {
    fun onCardCreate(context: Context, card: SeedlingCard)

    fun onUpdateData(context: Context, card: SeedlingCard, data: Bundle)

    fun onShow(context: Context, card: SeedlingCard)

    fun onSizeChanged(context: Context, card: SeedlingCard, oldSize: Int, newSize: Int)

    fun onHide(context: Context, card: SeedlingCard)

    fun onDestroy(context: Context, card: SeedlingCard)
}

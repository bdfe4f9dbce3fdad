// Stand-in for the card SDK's BaseDataPack: one card update, written into a DSLCoder when it is posted.
package com.oplus.cardwidget.domain.pack

import com.oplus.smartenginehelper.dsl.DSLCoder

abstract class BaseDataPack {
    /** Writes the card data into [coder]; false means there is nothing to post. */
    abstract fun onPack(coder: DSLCoder): Boolean
}

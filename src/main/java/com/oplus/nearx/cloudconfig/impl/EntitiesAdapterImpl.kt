/*
 * A generic adapter implementing IDataWrapper, whose companion exposes an empty
 * EntityAdapter.Factory.
 */
package com.oplus.nearx.cloudconfig.impl

import com.oplus.nearx.cloudconfig.api.EntityAdapter

open class EntitiesAdapterImpl<T, R> : IDataWrapper {


    companion object {
        val FACTORY = object : EntityAdapter.Factory {


        }
    }

}

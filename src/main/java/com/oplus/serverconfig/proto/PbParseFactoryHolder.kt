/*
 * Holds the parse factory taken from sParseFactory on first access.
 */
package com.oplus.serverconfig.proto

/**
 * @description PB解析工厂类
 *
 */
internal class PbParseFactoryHolder(val pbParseFactory: IPbParseFactory) {
    companion object {

        @Volatile
        var sParseFactory: IPbParseFactory? = null

        /**
         * Set sParseFactory first: if it is null this throws, and the next access tries again;
         * later changes to it are ignored.
         */
        val instance: PbParseFactoryHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            if(sParseFactory == null) {
                throw IllegalStateException("sParseFactory not set.")
            } else {
                PbParseFactoryHolder(sParseFactory!!)
            }
        }
        /**
         * JvmName avoids a clash with the getInstance getter of instance.
         */
        @JvmName("obtainInstance") fun getInstance() = instance
    }
}

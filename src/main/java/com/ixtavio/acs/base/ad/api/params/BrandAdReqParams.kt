/*
 * Holds the parameters of one brand ad request, copied from a builder when the object is built. A
 * subclass passes in its own BaseBuilder, and the init block copies each builder field into a
 * matching property. Only the load type can be changed after that, and only from inside this
 * class. In the builder, the init block runs after the field initializers, so an unset location
 * reads as Double.MAX_VALUE instead of 0.0.
 */
package com.ixtavio.acs.base.ad.api.params

abstract class BrandAdReqParams(private val builder: BaseBuilder) {
    var brandAdLoadType: BrandAdLoadType
        private set
    val locationLat: Double
    val locationLon: Double
    val orderTypePreferred: Int
    val enterId: String?
    val startTime: Long
    val chainId: String?

    init {
        brandAdLoadType = BrandAdLoadType.LOAD_ON_LINE
        locationLat = builder.locationLat
        locationLon = builder.locationLon
        orderTypePreferred = builder.orderTypePreferred
        enterId = builder.enterId
        startTime = builder.startTime
        brandAdLoadType = builder.brandAdLoadType
        chainId = builder.chainId
    }

    abstract class BaseBuilder {
        internal var orderTypePreferred = 0
        internal var startTime: Long = 0
        internal var locationLat = 0.0
        internal var locationLon = 0.0
        internal var enterId: String? = ""
        internal var brandAdLoadType: BrandAdLoadType = BrandAdLoadType.LOAD_ON_LINE
        internal var chainId = ""
        /**
         * Returns the BaseBuilder type, so calls chained after this see only the base builder's
         * methods.
         */
        fun setBrandAdLoadType(brandAdLoadType: BrandAdLoadType): BaseBuilder {
            this.brandAdLoadType = brandAdLoadType
            return this
        }

        fun setChainId(chainId: String): BaseBuilder {
            this.chainId = chainId
            return this
        }

        init {
            // Runs after the 0.0 initializers above and overwrites them.
            locationLat = Double.MAX_VALUE
            locationLon = Double.MAX_VALUE
        }
    }
}

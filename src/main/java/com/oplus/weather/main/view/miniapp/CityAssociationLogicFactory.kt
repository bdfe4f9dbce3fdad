/*
 * A stateless factory whose every call returns a new CityAssociationLogic instance.
 */
package com.oplus.weather.main.view.miniapp

import com.oplus.weather.service.sync.CityAssociationLogic

internal object CityAssociationLogicFactory : () -> CityAssociationLogic {
    override fun invoke(): CityAssociationLogic {
        return CityAssociationLogic()
    }
}

// Stand-in for the DNS library's DomainUnitEntity: the unit set a host belongs to.
package com.heytap.httpdns.domainUnit

class DomainUnitEntity(
    var dnUnitSet: String = "",
    var expiredTime: Long = 0L,
    var host: String = "",
    var aug: String = "",
    var adg: String = ""
) {
    override fun toString() = "DomainUnitEntity(host=$host, dnUnitSet=$dnUnitSet, aug=$aug, adg=$adg)"
}

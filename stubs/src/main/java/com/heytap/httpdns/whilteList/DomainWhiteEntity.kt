// Stand-in for the DNS library's DomainWhiteEntity: one host on the HTTP DNS white list.
package com.heytap.httpdns.whilteList

class DomainWhiteEntity(var host: String = "")

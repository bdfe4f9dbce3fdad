/*
 * Identifies a DNS lookup by host together with an optional port, tags, domain unit and carrier.
 * Equality, hashing and toString all cover exactly these five fields.
 */
package com.heytap.httpdns.dnsList

class DnsIndex(
    val host: String,
    val port: Int? = null,
    val tags: HashMap<*, *>? = null,
    var dnUnit: String? = null,
    var carrier: String? = null
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DnsIndex) return false

    if (host != other.host) return false
    if (port != other.port) return false
    // Tags are compared by map contents, and two null tag maps count as equal.
    if (tags != other.tags) return false
    if (dnUnit != other.dnUnit) return false
    if (carrier != other.carrier) return false

    return true
  }

  override fun hashCode(): Int {
    var result = host.hashCode()
    result = 31 * result + (port?.hashCode() ?: 0)
    result = 31 * result + (tags?.hashCode() ?: 0)
    result = 31 * result + (dnUnit?.hashCode() ?: 0)
    result = 31 * result + (carrier?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "DnsIndex(host=$host, port=$port, tags=$tags, dnUnit=$dnUnit, carrier=$carrier)"
  }
}

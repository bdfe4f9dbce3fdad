// Stand-in for the COE animation library's PassParams: the values a trigger sets on one render pass.
package com.oplus.vfxsdk.common

class PassParams(val passId: Int, val params: HashMap<String, Any?>)

// Stand-in for the COE animation library's COEData: the parsed animations of an effect.
package com.oplus.vfxsdk.common

class COEData(val animParams: HashMap<String, AnimatorValue>?, val expressions: COEExpressions?)

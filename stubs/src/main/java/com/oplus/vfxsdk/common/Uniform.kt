// Stand-in for the COE animation library's Uniform: a shader value of an effect.
package com.oplus.vfxsdk.common

class Uniform(val type: UniformType, val value: Any?)

// Stand-in for the COE animation library's UniformType: the kinds of shader values an animation line drives.
package com.oplus.vfxsdk.common

enum class UniformType {
    Int, Float, Range, Vec2, Vec3, Vec4, Color
}

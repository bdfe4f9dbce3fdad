/*
 * Holds one uniform's value, typed by its UniformType, and lets callers write or read it one
 * component at a time. addChannel converts and stores a component, creating a zeroed array for
 * vector and colour types on first write. It then pushes the whole value to the attached IUpdate
 * under name. getChannel reads a component back and falls back to 0 or 0f when an Int or array
 * value has the wrong shape. setV replaces the value without notifying anyone.
 */
package com.oplus.vfxsdk.common

import com.oplus.vfxsdk.common.parameter.IUpdate

class ChannelData {
    var values : Any? = null
    var tempKey = ""
    var update : IUpdate?= null
    var name: String = ""
    var type = UniformType.Float
    var passId = -1;
    fun initDefaultValue() {
        when(type) {
            UniformType.Int -> values = 0
            UniformType.Float -> values = 0f
            UniformType.Range -> values = 0f
            UniformType.Vec2 -> values = floatArrayOf(0f, 0f)
            UniformType.Vec3 -> values = floatArrayOf(0f, 0f, 0f)
            UniformType.Vec4 -> values = floatArrayOf(0f, 0f, 0f, 0f)
            UniformType.Color -> values = floatArrayOf(0f, 0f, 0f, 0f)
            else -> {}
        }
    }

    fun addChannel(v:Any,index:Int) {
        when(type) {
            // Int channels round the incoming Float, so 2.5f stores 3 and 2.4f stores 2.
            UniformType.Int -> values = Math.round(v as Float)
            UniformType.Float,UniformType.Range -> values = v as Float
            UniformType.Vec2 -> {
                if (values == null) {
                    values = floatArrayOf(0f, 0f)
                }
                val temp = values as FloatArray;
                temp[index] = v as Float
            }
            UniformType.Vec3 -> {
                if (values == null) {
                    values = floatArrayOf(0f, 0f, 0f)
                }
                val temp = values as FloatArray;
                temp[index] = v as Float
            }
            UniformType.Vec4,UniformType.Color -> {
                if (values == null) {
                    values = floatArrayOf(0f, 0f, 0f, 0f)
                }
                val temp = values as FloatArray;
                temp[index] = v as Float
            }
            else -> values = v;
        }
        // The listener gets the entire array, not just the changed component; with no update set,
        // the value is only stored.
        update?.updateValue(name, values!!)
    }

    fun getChannel(index: Int) : Any{
        return when(type) {
            UniformType.Int -> {
                if(values !is Int) 0 else values as Int
            }
            UniformType.Float,UniformType.Range -> {
                values as Float;
            }
            UniformType.Vec2,UniformType.Vec3,UniformType.Vec4,UniformType.Color -> {
                (if((values is FloatArray))  (values as FloatArray)[index] else 0f);
            }

            else -> Any()
        }
    }

    fun setV(values:Any) {
        this.values = values
    }
}

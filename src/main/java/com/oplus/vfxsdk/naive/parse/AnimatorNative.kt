/*
 * Builds named ChannelData channels for built-in animation lines and wires each line's update and
 * pop callbacks to them. initBuiltinAnimMap walks the given animator values, looks up each key
 * among the inherited animators, and hands every AnimLine to initBuiltin. initBuiltin maps the
 * line's key through COEParse.builtinAnimLineMap, reuses or creates the channel stored under that
 * name in builtinAnimMap, and seeds it. initAnimators ignores its arguments and passes the shared
 * companion update and pop handlers to the base class.
 */
package com.oplus.vfxsdk.naive.parse

import com.oplus.vfxsdk.common.AbsAnimator
import com.oplus.vfxsdk.common.AnimLine
import com.oplus.vfxsdk.common.Animator
import com.oplus.vfxsdk.common.AnimatorValue
import com.oplus.vfxsdk.common.COEData
import com.oplus.vfxsdk.common.COEParse
import com.oplus.vfxsdk.common.ChannelData
import com.oplus.vfxsdk.common.parameter.IPop
import com.oplus.vfxsdk.common.parameter.IUpdate

class AnimatorNative(coeData: COEData, index: Int) : AbsAnimator(coeData, index){

    private val selfAnimator = this

    /**
     * Keyed by the mapped built-in name, so lines that map to the same name share one ChannelData.
     */
    val builtinAnimMap: HashMap<String, ChannelData> = HashMap()

    fun initBuiltinAnimMap(animParams: HashMap<String, AnimatorValue>,
                           update: IUpdate) {
        for (entry in animParams) {
            // A null animator table stops the loop; an unknown key skips only that entry.
            val targetAnims = animators?: break
            val targetAnim = targetAnims[entry.key]?: continue
            for(animeLine in entry.value.animLines) {
                initBuiltin(targetAnim, animeLine, update)
            }
        }
    }

    fun initBuiltin(animator: Animator, animeLine: AnimLine,
                    builtinUpdate: IUpdate) {
        // Lines whose key has no built-in mapping are left untouched.
        val newKey = COEParse.builtinAnimLineMap[animeLine.key]?: return
        val mapAnim: ChannelData = if (builtinAnimMap.containsKey(newKey)) {
            builtinAnimMap[newKey]
        } else {
            ChannelData()
        }!!
        mapAnim.name = newKey
        mapAnim.type = animeLine.type

        // Seed the channel with the first key's value, or 0 when there is none
        mapAnim.addChannel(animeLine.animKeys.getOrNull(0)?.value ?: 0f, animeLine.index)

        animeLine.channelData = mapAnim
        // Callbacks are registered under the line's hashCode, and the update callback passes each
        // value to addChannel with the line's index.
        animator.setAnimLineUpdate(animeLine.hashCode(), object : IUpdate {
            override fun updateValue(key: String, value: Any) {
                mapAnim.addChannel(value, animeLine.index)
            }

        })
        animator.setAnimLinePop(animeLine.hashCode(), object : IPop {
            override fun popValue(data: ChannelData?, key: String, channel: Int): Any {
                return data?.getChannel(channel) ?: Any()
            }
        })
        builtinAnimMap[mapAnim.name] = mapAnim
        // Set last, this replaces any handler that an earlier line stored on a shared channel.
        mapAnim.update = builtinUpdate
    }

    companion object {
        val update: IUpdate = object: IUpdate {
            override fun updateValue(key: String, value: Any) {
            }

            override fun updateValueIndex(
                data: ChannelData?,
                key: String,
                value: Any,
                channel: Int
            ) {
                // Null data is ignored; otherwise the value is stored under the given channel.
                data?: kotlin.run { return }
                data.addChannel(value, channel)
            }

            override fun updateValueIndexKey(
                data: ChannelData?,
                key: String,
                value: Any,
                channel: Int,
                animKey: String
            ) {
                data?: kotlin.run { return }
                // Records animKey on the channel before storing the value.
                data.tempKey = animKey
                data.addChannel(value, channel)
            }
        }

        val pop: IPop = object : IPop {
            override fun popValue(data: ChannelData?, key: String, channel: Int): Any {
                return data?.getChannel(channel) ?: Any()
            }
        }
    }

    override fun getAnimator(): AnimatorNative {
        return selfAnimator
    }

    override fun initAnimators(
        updateHandler: IUpdate?,
        popHandler: IPop?
    ): HashMap<String, Animator> {
        return super.initAnimators(update, pop)
    }

}

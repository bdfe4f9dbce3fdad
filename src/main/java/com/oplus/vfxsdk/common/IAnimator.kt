/*
 * Lets an implementing class expose animation control by supplying a single AbsAnimator, with
 * every default method forwarding its arguments to that animator. When getAnimator returns null,
 * each command does nothing and each getter returns null.
 */
package com.oplus.vfxsdk.common

interface IAnimator {
    /**
     * Only abstract member; returning null turns every forwarding method below into a no-op.
     */
    fun getAnimator(): AbsAnimator?
    fun playAnim(key:String) {
        getAnimator()?.playAnim(key)
    }

    fun pauseAnim(key:String) {
        getAnimator()?.pauseAnim(key)
    }

    fun restartAnim(key:String) {
        getAnimator()?.restartAnim(key)
    }

    fun playAnimTo(key:String, progress:Float) {
        getAnimator()?.playAnimTo(key, progress)
    }

    fun seekAnimTo(key:String, progress:Float) {
        getAnimator()?.seekAnimTo(key, progress)
    }

    fun seekAnimNext(key:String) {
        getAnimator()?.seekAnimNext(key)
    }

    fun setAnimMode(key:String, mode: Animator.AnimMode) {
        getAnimator()?.setAnimMode(key, mode)
    }

    fun setAnimEndListener(key:String, cb:()->Unit) {
        getAnimator()?.setAnimEndListener(key, cb)
    }

    fun setAnimUpdateListener(key:String, cb:(progress:Any)->Unit) {
        getAnimator()?.setAnimUpdateListener(key, cb)
    }

    fun getAnimators():HashMap<*,*>? {
        return getAnimator()?.getAnimators()
    }

    fun getAllTrigers():HashMap<*, *>? {
        return getAnimator()?.getAllTrigers()
    }

    fun getTriger(stateKey:String): Array<PassParams?>? {
        return getAnimator()?.getTriger(stateKey)
    }

    /**
     * Declares CloneNotSupportedException so Java callers must handle it; the Kotlin body only
     * forwards to the animator.
     */
    @Throws(CloneNotSupportedException::class)
    fun onTriger(stateKey:String, isFormEvent:Boolean, listener:(()->Unit)?) {
        getAnimator()?.onTriger(stateKey, isFormEvent, listener)
    }
}

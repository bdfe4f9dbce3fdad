/*
 * Fluent builder that collects a PermissionPack, a dialog option and four result callbacks, then
 * hands them to a PermissionFragment. That fragment is kept in the FragmentManager under a fixed
 * tag. The call order must be with(), then request(), then start(). start() throws if request()
 * was never called, and it fails on the uninitialized fragment if with() was skipped. onDestroy()
 * resets the stored callbacks to no-ops.
 */
package com.oplus.weather.permissions

import androidx.fragment.app.FragmentManager

class PermissionFlow {

    companion object {
        /**
         * Lets every PermissionFlow on the same FragmentManager find and reuse one fragment
         * instead of adding duplicates.
         */
        const val PERMISSION_FRAGMENT_TAG = "PERMISSION_FRAGMENT"
    }

    private lateinit var permissionFragment: PermissionFragment
    private var forceNeedDialog: Boolean = false
    private var permission: PermissionPack? = null
    private var resultCallback: (permissionMap: Map<String, PermissionResult>) -> Unit = { }
    private var grantedCallback: (permissionMap: Map<String, PermissionResult>) -> Unit = { }
    private var deniedCallback: (permissionMap: Map<String, PermissionResult>) -> Unit = { }
    private var guideCallback: (permissionMap: Map<String, PermissionResult>) -> Unit = { }

    /**
     * If a fragment with the tag exists, it is reused; the cast throws ClassCastException if that
     * fragment has another type. Otherwise a new fragment is added synchronously, so it is usable
     * at once, even after state is saved. Once set, the fragment is kept, and later calls only
     * reattach it if needed.
     */
    fun with(manager: FragmentManager): PermissionFlow {
        if (!::permissionFragment.isInitialized) {
            permissionFragment = if (manager.findFragmentByTag(
                        PERMISSION_FRAGMENT_TAG
                    ) != null
            ) {
                manager.findFragmentByTag(
                    PERMISSION_FRAGMENT_TAG
                ) as PermissionFragment
            } else {
                PermissionFragment().also {
                    manager.beginTransaction().add(it, PERMISSION_FRAGMENT_TAG)
                        .commitNowAllowingStateLoss()
                }
            }
        }
        // A detached fragment is attached again so it can carry out the request.
        if (permissionFragment.isDetached) {
            manager.beginTransaction()
                .attach(permissionFragment)
                .commitNowAllowingStateLoss()
        }
        return this
    }

    fun request(pack: PermissionPack): PermissionFlow {
        this.permission = pack
        return this
    }

    fun doOnResult(callback: (permissionMap: Map<String, PermissionResult>) -> Unit): PermissionFlow {
        this.resultCallback = callback
        return this
    }

    fun doOnGranted(
        callback: (permissionMap: Map<String, PermissionResult>) -> Unit
    ): PermissionFlow {
        this.grantedCallback = callback
        return this
    }

    fun doOnDenied(
        callback: (permissionMap: Map<String, PermissionResult>) -> Unit
    ): PermissionFlow {
        this.deniedCallback = callback
        return this
    }

    fun doOnGuide(
        callback: (permissionMap: Map<String, PermissionResult>) -> Unit
    ): PermissionFlow {
        this.guideCallback = callback
        return this
    }

    fun forceNeedDialog(
        forceNeedDialog: Boolean
    ): PermissionFlow {
        this.forceNeedDialog = forceNeedDialog
        return this
    }

    fun start() {
        if (permission == null) {
            throw  IllegalArgumentException("permission is null, must call before request()")
        }
        // The callbacks are passed as their current values. Reassigning them after start() does
        // not change the callbacks the fragment already holds.
        permissionFragment.requestPermission(
            permission!!,
            forceNeedDialog,
            resultCallback,
            grantedCallback,
            deniedCallback,
            guideCallback
        )
    }

    fun dismissGuideDialog() {
        // Does nothing if with() has never set the fragment.
        if (::permissionFragment.isInitialized) {
            permissionFragment.dismissGuideDialogIfShowing()
        }
    }

    /**
     * This affects only the callbacks that a later start() would pass. Lambdas already handed to
     * the fragment are not changed.
     */
    fun onDestroy() {
        resultCallback = {}
        grantedCallback = {}
        deniedCallback = {}
        guideCallback = {}
    }
}

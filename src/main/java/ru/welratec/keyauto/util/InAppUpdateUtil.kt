/*
 * Lifecycle observer that asks Google Play about app updates and starts the immediate update flow
 * in the given activity. onCreate builds the AppUpdateManager and checks once. onResume checks
 * again and only restarts a flow that is already in progress, so an in-progress immediate update
 * is picked up when the activity returns to the foreground. Both paths go through
 * startUpdateProcess, which decides whether to launch. onCreate must run before onResume, since
 * the manager is only assigned there.
 */
package ru.welratec.keyauto.util

import android.app.Activity
import android.content.Context

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class InAppUpdateUtil(
    private val appContext: Context,
    private val activity: Activity,
) : InstallStateUpdatedListener, DefaultLifecycleObserver {

    /**
     * Uninitialized until onCreate, so any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appUpdateManager: AppUpdateManager

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        appUpdateManager = AppUpdateManagerFactory.create(appContext)
        checkUpdateAvailable()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The info request is asynchronous, and its result is handled only on success.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            // If an in-app update is already running, pass it on to the update flow.
            if (appUpdateInfo.updateAvailability()
                == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
            ) {
                startUpdateProcess(appUpdateInfo)
            }
        }
    }

    private fun checkUpdateAvailable() {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            startUpdateProcess(appUpdateInfo)
        }
    }

    private fun startUpdateProcess(appUpdateInfo: AppUpdateInfo) {
        // The flow starts when an update is available and the immediate type is allowed, or when
        // an in-app update is already in progress. In any other state nothing happens.
        val updateAllowed = appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
        val updateInProgress = appUpdateInfo.updateAvailability() ==
            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
        val immediateUpdateAllowed = appUpdateInfo.isUpdateTypeAllowed(
            AppUpdateType.IMMEDIATE
        )

        // Example: UPDATE_AVAILABLE with IMMEDIATE not allowed launches nothing, while
        // DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS launches even when the type check is false.
        if ((updateAllowed && immediateUpdateAllowed) || updateInProgress) {
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                activity,
                AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE),
                REQUEST_CODE_IMMEDIATE_UPDATE,
            )
        }
    }

    override fun onStateUpdate(state: InstallState) {
    }

    companion object {

        /**
         * The activity receives the update flow result in onActivityResult under this request
         * code.
         */
        const val REQUEST_CODE_IMMEDIATE_UPDATE = 17362

    }

}

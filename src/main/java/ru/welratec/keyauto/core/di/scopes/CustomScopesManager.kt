/*
 * Ties the DI scope lifetimes to the Android lifecycle. init registers one activity callback on
 * the application, and that callback hooks a single shared fragment callback into each
 * FragmentActivity as it is created. Destruction events then close the matching scope registry.
 * Activities created before init runs are never hooked, so their fragments' scopes are not closed.
 */
package ru.welratec.keyauto.core.di.scopes

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Closes [CustomActivityScope] and [CustomFragmentScope] of every activity and fragment of the app
 * when it is destroyed.
 */
object CustomScopesManager {

    private val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) = CustomFragmentScope.close(f)
    }

    fun init(app: Application) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // The true flag makes the callback fire for nested child fragments too, so their
            // scopes also close.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                (activity as? FragmentActivity)?.supportFragmentManager
                    ?.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
            }

            // Runs for every activity, including ones that are not FragmentActivity and so get no
            // fragment callback.
            override fun onActivityDestroyed(activity: Activity) = CustomActivityScope.close(activity)

            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        })
    }
}

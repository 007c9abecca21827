package ru.welratec.keyauto.core.util.keyboardeventlistener

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

/**
 * Reports the soft keyboard opening and closing in an activity to a lambda.
 */
object KeyboardVisibilityEvent {

    /**
     * [listener] gets true when the keyboard opens and false when it closes, until [lifecycleOwner]
     * is destroyed.
     */
    fun setEventListener(activity: Activity, lifecycleOwner: LifecycleOwner, listener: (isOpen: Boolean) -> Unit) =
        net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.setEventListener(
            activity,
            lifecycleOwner,
            object : KeyboardVisibilityEventListener {
                override fun onVisibilityChanged(isOpen: Boolean) = listener(isOpen)
            }
        )
}

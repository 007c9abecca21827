// Stand-in for MVICore's StartStopBinderLifecycle (not served by any registry): written from this app's callers.
package com.badoo.mvicore.android.lifecycle

import androidx.lifecycle.Lifecycle.Event.ON_START
import androidx.lifecycle.Lifecycle.Event.ON_STOP
import androidx.lifecycle.LifecycleEventObserver
import com.badoo.binder.lifecycle.Lifecycle
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.ObservableSource

/** Binder lifecycle that begins on the Android lifecycle's ON_START and ends on its ON_STOP. */
class StartStopBinderLifecycle private constructor(
    private val events: BehaviorRelay<Lifecycle.Event>
) : Lifecycle, ObservableSource<Lifecycle.Event> by events {

    constructor(lifecycle: androidx.lifecycle.Lifecycle) : this(BehaviorRelay.create()) {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                ON_START -> events.accept(Lifecycle.Event.BEGIN)
                ON_STOP -> events.accept(Lifecycle.Event.END)
                else -> Unit
            }
        })
    }
}

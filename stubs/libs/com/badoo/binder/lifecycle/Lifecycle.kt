// Stand-in for MVICore binder's Lifecycle (not served by any registry): written from this app's callers.
package com.badoo.binder.lifecycle

import io.reactivex.ObservableSource

/** Emits BEGIN when a Binder's connections should be live and END when they should be cut. */
interface Lifecycle : ObservableSource<Lifecycle.Event> {
    enum class Event { BEGIN, END }
}

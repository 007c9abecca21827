// Stand-in for MVICore's Binder and `using` (not served by any registry): written from this app's callers.
package com.badoo.binder

import com.badoo.binder.lifecycle.Lifecycle
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/** A source wired to a consumer through a transformer; null results are dropped. */
class Connection<Out, In>(
    private val from: ObservableSource<out Out>,
    private val to: Consumer<in In>,
    private val transformer: (Out) -> In?
) {
    @Suppress("UNCHECKED_CAST")
    internal fun connect() = Observable.wrap(from as ObservableSource<Out>).subscribe { transformer(it)?.let(to::accept) }
}

infix fun <Out, In> Pair<ObservableSource<out Out>, Consumer<in In>>.using(transformer: (Out) -> In?) =
    Connection(first, second, transformer)

@JvmName("usingPair")
fun <Out, In> using(connection: Pair<ObservableSource<out Out>, Consumer<in In>>, transformer: (Out) -> In?) =
    connection using transformer

/** Holds connections; they are subscribed on each lifecycle BEGIN and disposed on END. */
class Binder(lifecycle: Lifecycle) {
    private val connections = mutableListOf<Connection<*, *>>()
    private var active: CompositeDisposable? = null

    init {
        Observable.wrap(lifecycle).distinctUntilChanged().subscribe {
            if (it == Lifecycle.Event.BEGIN) {
                active = CompositeDisposable(connections.map { connection -> connection.connect() })
            } else {
                active?.dispose()
                active = null
            }
        }
    }

    fun <T> bind(connection: Pair<ObservableSource<out T>, Consumer<in T>>) = bind(connection using { it })

    fun bind(connection: Connection<*, *>) {
        connections += connection
        active?.add(connection.connect())
    }
}

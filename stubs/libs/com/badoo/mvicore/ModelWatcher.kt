// Stand-in for MVICore's ModelWatcher and modelWatcher DSL (not served by any registry): written from this app's callers.
package com.badoo.mvicore

/**
 * Runs each registered block when the part of the model it watches differs (by equals) from the
 * previous model; on the first model every block runs.
 */
class ModelWatcher<T : Any> private constructor(private val watchers: List<Pair<(T) -> Any?, (T) -> Unit>>) {
    private var last: T? = null

    operator fun invoke(model: T) {
        val old = last
        last = model
        watchers.forEach { (field, block) -> if (old == null || field(old) != field(model)) block(model) }
    }

    class Builder<T : Any> {
        private val watchers = mutableListOf<Pair<(T) -> Any?, (T) -> Unit>>()

        /** Several fields watched together; the block gets the whole model. */
        class Fields<T>(val getters: List<(T) -> Any?>)

        fun <R> watch(field: (T) -> R, block: (R) -> Unit) {
            watchers += Pair(field) { model -> block(field(model)) }
        }

        operator fun <R> ((T) -> R).invoke(block: (R) -> Unit) = watch(this, block)

        infix fun <R1, R2> ((T) -> R1).or(other: (T) -> R2) = Fields(listOf(this, other))

        operator fun Fields<T>.invoke(block: (T) -> Unit) {
            watchers += Pair({ model: T -> getters.map { it(model) } }, block)
        }

        fun build() = ModelWatcher(watchers.toList())
    }
}

fun <T : Any> modelWatcher(init: ModelWatcher.Builder<T>.() -> Unit) = ModelWatcher.Builder<T>().apply(init).build()

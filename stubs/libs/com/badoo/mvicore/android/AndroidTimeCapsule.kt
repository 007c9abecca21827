// Stand-in for MVICore's AndroidTimeCapsule (not served by any registry): written from this app's callers.
package com.badoo.mvicore.android

import android.os.Bundle
import android.os.Parcelable
import com.badoo.mvicore.element.TimeCapsule

/** A TimeCapsule over a Bundle: reads from the restored bundle, writes every registered state in saveState. */
class AndroidTimeCapsule(private val savedState: Bundle?) : TimeCapsule<Parcelable> {
    private val suppliers = mutableMapOf<String, () -> Parcelable>()

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun <T : Parcelable> get(key: Any): T? = savedState?.run {
        classLoader = this@AndroidTimeCapsule.javaClass.classLoader
        getParcelable<Parcelable>(key.toString()) as T?
    }

    override fun <T : Parcelable> register(key: Any, stateSupplier: () -> T) {
        suppliers[key.toString()] = stateSupplier
    }

    fun saveState(outState: Bundle) = suppliers.forEach { (key, supplier) -> outState.putParcelable(key, supplier()) }
}

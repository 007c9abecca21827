package ru.welratec.keyauto.core.di

import org.kodein.di.DI
import ru.welratec.keyauto.core.BaseApp

/**
 * Keeps the application's DI container, the parent of every screen's container.
 */
class KodeinInjectionManager private constructor() {

    private lateinit var app: BaseApp

    val appKodein: DI get() = app.di

    fun init(app: BaseApp) {
        this.app = app
    }

    companion object {
        val instance = KodeinInjectionManager()
    }
}

package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

/**
 * Both type parameters are Any, so the result needs a cast.
 */
abstract class IBuyBackCatalogListMapper : EntityMapper<Any, Any>

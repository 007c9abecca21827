package ru.welratec.keyauto.common.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

abstract class IDealershipCarTypeMapper : EntityMapper

/*
 * Registers the data-layer mappers in a Kodein DI module, binding each mapper interface to its
 * implementation class. Every binding is a provider, so each retrieval builds a fresh mapper, and
 * composite mappers get fresh copies of the mappers they depend on. Dependencies are looked up
 * when a provider runs, not when the module is declared, so the bindings can appear in any order.
 */
package ru.welratec.keyauto.common.di

import android.content.Context
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import ru.welratec.keyauto.common.data.mappers.BonusesInfoMapper
import ru.welratec.keyauto.common.data.mappers.BonusesMapper
import ru.welratec.keyauto.common.data.mappers.BonusesOperationMapper
import ru.welratec.keyauto.common.data.mappers.CityMapper
import ru.welratec.keyauto.common.data.mappers.DealershipCarTypeMapper
import ru.welratec.keyauto.common.data.mappers.DealershipLocationMapper
import ru.welratec.keyauto.common.data.mappers.DealershipMapper
import ru.welratec.keyauto.common.data.mappers.DealershipScheduleWeekdayMapper
import ru.welratec.keyauto.common.data.mappers.ProfileMapper
import ru.welratec.keyauto.common.data.mappers.TokenMapper
import ru.welratec.keyauto.common.data.mappers.interfaces.IBonusesInfoMapper
import ru.welratec.keyauto.common.data.mappers.interfaces.IBonusesMapper
import ru.welratec.keyauto.common.data.mappers.interfaces.IBonusesOperationMapper
import ru.welratec.keyauto.common.data.mappers.interfaces.ICityMapper
import ru.welratec.keyauto.common.data.mappers.interfaces.IDealershipCarTypeMapper
import ru.welratec.keyauto.common.data.mappers.interfaces.IDealershipLocationMapper
import ru.welratec.keyauto.common.data.mappers.interfaces.IDealershipMapper
import ru.welratec.keyauto.common.data.mappers.interfaces.IDealershipScheduleWeekdayMapper
import ru.welratec.keyauto.common.data.mappers.interfaces.IProfileMapper
import ru.welratec.keyauto.common.data.mappers.interfaces.ITokenMapper

/**
 * The module name identifies this module when it is imported into a DI container.
 */
fun mappersDiModule() = DI.Module("common:mappersDiModule") {
    bind<ITokenMapper>() with provider { TokenMapper() }

    // ICityMapper is bound further down; this still works because instance() is resolved only when
    // this provider runs.
    bind<IProfileMapper>() with provider {
        ProfileMapper(
            instance<ICityMapper>()
        )
    }

    bind<ICityMapper>() with provider { CityMapper() }

    bind<IBonusesOperationMapper>() with provider { BonusesOperationMapper() }

    // Each BonusesMapper gets its own new operation mapper, because that binding is also a
    // provider.
    bind<IBonusesMapper>() with provider {
        BonusesMapper(
            instance<IBonusesOperationMapper>()
        )
    }

    bind<IBonusesInfoMapper>() with provider { BonusesInfoMapper() }

    bind<IDealershipLocationMapper>() with provider { DealershipLocationMapper() }

    bind<IDealershipCarTypeMapper>() with provider { DealershipCarTypeMapper() }

    bind<IDealershipScheduleWeekdayMapper>() with provider { DealershipScheduleWeekdayMapper() }

    // Context is not bound in this module, so the container must get it from another module;
    // without that binding, retrieving IDealershipMapper fails at retrieval time rather than when
    // the module loads.
    bind<IDealershipMapper>() with provider {
        DealershipMapper(
            instance<Context>(),
            instance<ICityMapper>(),
            instance<IDealershipScheduleWeekdayMapper>(),
            instance<IDealershipLocationMapper>(),
            instance<IDealershipCarTypeMapper>()
        )
    }
}

/*
 * Builds a Kodein DI module that tells the container how to create each mapper used to convert
 * data between layers. It binds interface types to implementations, and a few implementations to
 * their own class types. Every binding is a provider, so each lookup runs its lambda again and
 * returns a newly built mapper, and no mapper object is cached or shared between callers. Mappers
 * that take other mappers in their constructors get them through instance(), which looks up the
 * binding for each parameter's type when the object is created, so one request for a composite
 * mapper can build a whole tree of fresh mappers. The order of the bind lines does not affect
 * resolution, because lookups happen only when an instance is requested, not when the module is
 * declared.
 */
package ru.welratec.keyauto.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

import ru.welratec.keyauto.common.data.mappers.NotificationMapper
import ru.welratec.keyauto.common.data.mappers.NotificationRelatedObjectMapper
import ru.welratec.keyauto.common.data.mappers.NotificationSummaryMapper
import ru.welratec.keyauto.common.data.mappers.interfaces.INotificationMapper
import ru.welratec.keyauto.common.data.mappers.interfaces.INotificationRelatedObjectMapper
import ru.welratec.keyauto.common.data.mappers.interfaces.INotificationSummaryMapper
import ru.welratec.keyauto.data.mappers.ActivePrepaidServiceMapper
import ru.welratec.keyauto.data.mappers.BookingCarDetailMapper
import ru.welratec.keyauto.data.mappers.BookingCarMapper
import ru.welratec.keyauto.data.mappers.BookingCatalogCarDetailMapper
import ru.welratec.keyauto.data.mappers.BookingCatalogCarMapper
import ru.welratec.keyauto.data.mappers.BuyBackCatalogListMapper
import ru.welratec.keyauto.data.mappers.BuyBackParametersMapper
import ru.welratec.keyauto.data.mappers.BuyBackParametersReqMapper
import ru.welratec.keyauto.data.mappers.CarBrandMapper
import ru.welratec.keyauto.data.mappers.CarCutMapper
import ru.welratec.keyauto.data.mappers.CarEvaluationSellRequestModelMapper
import ru.welratec.keyauto.data.mappers.CarEvaluationSuccessMapper
import ru.welratec.keyauto.data.mappers.CarInfoForAddMapper
import ru.welratec.keyauto.data.mappers.CarInsuranceModelMapper
import ru.welratec.keyauto.data.mappers.CarInsurancePolicyRequestModelMapper
import ru.welratec.keyauto.data.mappers.CarMapper
import ru.welratec.keyauto.data.mappers.CarModelMapper
import ru.welratec.keyauto.data.mappers.CarSellEvaluationRequestModelMapper
import ru.welratec.keyauto.data.mappers.CarTradeinRequestModelMapper
import ru.welratec.keyauto.data.mappers.CarTypeMapper
import ru.welratec.keyauto.data.mappers.CarValuationMapper
import ru.welratec.keyauto.data.mappers.ConsultantMapper
import ru.welratec.keyauto.data.mappers.ConsultantsMapper
import ru.welratec.keyauto.data.mappers.ConsultantsScheduleMapper
import ru.welratec.keyauto.data.mappers.DriveTypeMapper
import ru.welratec.keyauto.data.mappers.EngineTypeMapper
import ru.welratec.keyauto.data.mappers.LoanReqModelMapper
import ru.welratec.keyauto.data.mappers.MakeReviewMapper
import ru.welratec.keyauto.data.mappers.NewsAndActionsResultMapper
import ru.welratec.keyauto.data.mappers.NewsAndPromosMapper
import ru.welratec.keyauto.data.mappers.OrderCutMapper
import ru.welratec.keyauto.data.mappers.OrderForPaymentMapper
import ru.welratec.keyauto.data.mappers.OrderMapper
import ru.welratec.keyauto.data.mappers.OrderPreCalcMapper
import ru.welratec.keyauto.data.mappers.OrderServiceMapper
import ru.welratec.keyauto.data.mappers.OrderUnitMapper
import ru.welratec.keyauto.data.mappers.OwnershipCostMapper
import ru.welratec.keyauto.data.mappers.RegistrationCertificateDraftMapper
import ru.welratec.keyauto.data.mappers.RegistrationCertificateMapper
import ru.welratec.keyauto.data.mappers.RegistrationCertificateMapperToDto
import ru.welratec.keyauto.data.mappers.ReviewResultMapper
import ru.welratec.keyauto.data.mappers.RevocableCompanyMapper
import ru.welratec.keyauto.data.mappers.ScheduleMapper
import ru.welratec.keyauto.data.mappers.ServiceUnitMapper
import ru.welratec.keyauto.data.mappers.SlotMapper
import ru.welratec.keyauto.data.mappers.StoryMapper
import ru.welratec.keyauto.data.mappers.StoryPostMapper
import ru.welratec.keyauto.data.mappers.TransmissionTypeMapper
import ru.welratec.keyauto.data.mappers.VisitReasonMapper
import ru.welratec.keyauto.data.mappers.WorkUnitMapper
import ru.welratec.keyauto.data.mappers.interfaces.CarDraftDetailsMapper
import ru.welratec.keyauto.data.mappers.interfaces.IActivePrepaidServiceMapper
import ru.welratec.keyauto.data.mappers.interfaces.IBookingCarDetailMapper
import ru.welratec.keyauto.data.mappers.interfaces.IBookingCarMapper
import ru.welratec.keyauto.data.mappers.interfaces.IBookingCatalogCarDetailMapper
import ru.welratec.keyauto.data.mappers.interfaces.IBookingCatalogCarMapper
import ru.welratec.keyauto.data.mappers.interfaces.IBuyBackCatalogListMapper
import ru.welratec.keyauto.data.mappers.interfaces.IBuyBackParametersMapper
import ru.welratec.keyauto.data.mappers.interfaces.IBuyBackParametersReqMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarBrandMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarCutMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarDraftDetailsMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarEvaluationSellRequestModelMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarEvaluationSuccessMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarInfoForAddMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarInsuranceModelMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarInsurancePolicyRequestModelMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarModelMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarSellEvaluationRequestModelMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarTradeinRequestModelMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarTypeMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarValuationMapper
import ru.welratec.keyauto.data.mappers.interfaces.IConsultantMapper
import ru.welratec.keyauto.data.mappers.interfaces.IConsultantsMapper
import ru.welratec.keyauto.data.mappers.interfaces.IConsultantsScheduleMapper
import ru.welratec.keyauto.data.mappers.interfaces.IDriveTypeMapper
import ru.welratec.keyauto.data.mappers.interfaces.IEngineTypeMapper
import ru.welratec.keyauto.data.mappers.interfaces.ILoanRequestModelMapper
import ru.welratec.keyauto.data.mappers.interfaces.IMakeReviewMapper
import ru.welratec.keyauto.data.mappers.interfaces.INewsAndActionsResultMapper
import ru.welratec.keyauto.data.mappers.interfaces.INewsAndPromosMapper
import ru.welratec.keyauto.data.mappers.interfaces.IOrderCutMapper
import ru.welratec.keyauto.data.mappers.interfaces.IOrderForPaymentMapper
import ru.welratec.keyauto.data.mappers.interfaces.IOrderMapper
import ru.welratec.keyauto.data.mappers.interfaces.IOrderPreCalcMapper
import ru.welratec.keyauto.data.mappers.interfaces.IOrderServiceMapper
import ru.welratec.keyauto.data.mappers.interfaces.IOrderUnitMapper
import ru.welratec.keyauto.data.mappers.interfaces.IOwnershipCostMapper
import ru.welratec.keyauto.data.mappers.interfaces.IRegistrationCertificateDraftMapper
import ru.welratec.keyauto.data.mappers.interfaces.IRegistrationCertificateMapper
import ru.welratec.keyauto.data.mappers.interfaces.IRegistrationCertificateMapperToDto
import ru.welratec.keyauto.data.mappers.interfaces.IReviewResultMapper
import ru.welratec.keyauto.data.mappers.interfaces.IRevocableCompanyMapper
import ru.welratec.keyauto.data.mappers.interfaces.IScheduleMapper
import ru.welratec.keyauto.data.mappers.interfaces.IServiceUnitMapper
import ru.welratec.keyauto.data.mappers.interfaces.ISlotMapper
import ru.welratec.keyauto.data.mappers.interfaces.IStoryMapper
import ru.welratec.keyauto.data.mappers.interfaces.IStoryPostMapper
import ru.welratec.keyauto.data.mappers.interfaces.ITransmissionTypeMapper
import ru.welratec.keyauto.data.mappers.interfaces.IVisitReasonMapper
import ru.welratec.keyauto.data.mappers.interfaces.IWorkUnitMapper

/**
 * The annotation only silences the unused-declaration inspection for this function and has no
 * effect at runtime.
 */
@Suppress("unused")
fun mappersDiModule() = DI.Module(
    "MappersDiModule",
) {
    // The notification mappers come from the common data package, while every other mapper here
    // comes from ru.welratec.keyauto.data.mappers. Each interface is bound exactly once. Kodein
    // refuses a second binding of the same type unless it is marked as an override, so a duplicate
    // bind line fails when the container is built.
    bind<INotificationMapper>() with provider { NotificationMapper(instance()) }
    // This constructor takes no arguments, so its provider needs no other binding to be present.
    bind<INotificationRelatedObjectMapper>() with provider { NotificationRelatedObjectMapper() }
    // The single constructor argument is resolved by the parameter's declared type. If no binding
    // for that type exists in the container, the failure shows up only when this mapper is
    // requested, because the provider lambda runs only then.
    bind<INotificationSummaryMapper>() with provider { NotificationSummaryMapper(instance()) }

    // None of the mappers in this run take constructor arguments, so each of them can be built
    // even in a container that holds only this module.
    bind<IDriveTypeMapper>() with provider { DriveTypeMapper() }
    bind<IEngineTypeMapper>() with provider { EngineTypeMapper() }
    bind<ITransmissionTypeMapper>() with provider { TransmissionTypeMapper() }
    bind<ICarBrandMapper>() with provider { CarBrandMapper() }
    bind<ICarModelMapper>() with provider { CarModelMapper() }
    bind<ICarInsuranceModelMapper>() with provider { CarInsuranceModelMapper() }
    // The implementation's class name does not follow the interface name here, so searching the
    // code for one name will not find the other half of the pair.
    bind<ILoanRequestModelMapper>() with provider { LoanReqModelMapper() }
    // This mapper gets one dependency by type. The same constructor call is repeated in the
    // concrete-type binding further down, so a change to this constructor has to be made in both
    // places. The same applies to the sell-evaluation, evaluation-sell and trade-in request
    // mappers that follow.
    bind<ICarInsurancePolicyRequestModelMapper>() with provider {
        CarInsurancePolicyRequestModelMapper(instance())
    }

    bind<ICarSellEvaluationRequestModelMapper>() with provider {
        CarSellEvaluationRequestModelMapper(instance())
    }

    bind<ICarEvaluationSellRequestModelMapper>() with provider {
        CarEvaluationSellRequestModelMapper(instance())
    }

    bind<ICarTradeinRequestModelMapper>() with provider {
        CarTradeinRequestModelMapper(instance())
    }

    // The car type mapper and the order-for-payment mapper are also bound under their own class
    // types near the end, and those two bindings produce separate objects from these.
    bind<ICarTypeMapper>() with provider { CarTypeMapper() }
    bind<IOrderForPaymentMapper>() with provider { OrderForPaymentMapper() }
    bind<IOrderCutMapper>() with provider { OrderCutMapper() }
    bind<IActivePrepaidServiceMapper>() with provider { ActivePrepaidServiceMapper() }
    // Three lookups are made, one per constructor parameter, and each is matched by that
    // parameter's type, not by its position in this list. This construction is repeated in the
    // CarCutMapper binding near the end.
    bind<ICarCutMapper>() with provider { CarCutMapper(instance(), instance(), instance()) }
    // Retrieving this mapper runs nine lookups, one per parameter, and each of those providers
    // builds its own new object. A single request here can therefore create ten or more mapper
    // objects. Adding a parameter to this constructor needs another instance() here and a binding
    // for the new type somewhere in the container.
    bind<ICarMapper>() with provider { CarMapper(instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance()) }
    bind<ICarInfoForAddMapper>() with provider { CarInfoForAddMapper(instance(), instance(), instance()) }
    bind<IBuyBackParametersMapper>() with provider { BuyBackParametersMapper() }
    bind<IBuyBackParametersReqMapper>() with provider { BuyBackParametersReqMapper() }
    // This mapper receives one dependency by type. Its provider lambda is skipped entirely unless
    // this binding is actually requested.
    bind<IBuyBackCatalogListMapper>() with provider { BuyBackCatalogListMapper(instance()) }
    bind<ICarValuationMapper>() with provider { CarValuationMapper() }
    bind<ICarEvaluationSuccessMapper>() with provider { CarEvaluationSuccessMapper(instance()) }
    bind<IRegistrationCertificateMapper>() with provider { RegistrationCertificateMapper() }
    bind<IRegistrationCertificateMapperToDto>() with provider {
        RegistrationCertificateMapperToDto()
    }
    bind<IRegistrationCertificateDraftMapper>() with provider {
        RegistrationCertificateDraftMapper()
    }

    // The mappers from here down to the slot mapper take no constructor arguments, and the
    // schedule mapper below takes one.
    bind<IStoryPostMapper>() with provider { StoryPostMapper() }
    bind<IStoryMapper>() with provider { StoryMapper() }
    bind<IVisitReasonMapper>() with provider { VisitReasonMapper() }
    bind<IRevocableCompanyMapper>() with provider { RevocableCompanyMapper() }
    bind<ISlotMapper>() with provider { SlotMapper() }
    bind<IScheduleMapper>() with provider { ScheduleMapper(instance()) }
    bind<IConsultantMapper>() with provider { ConsultantMapper() }
    // These mappers are composed through their constructors, so the bindings must not depend on
    // each other in a cycle. With providers, each mapper in a cycle would have to exist before the
    // other could be built.
    bind<IConsultantsMapper>() with provider { ConsultantsMapper(instance()) }
    bind<IConsultantsScheduleMapper>() with provider { ConsultantsScheduleMapper(instance()) }

    // Six lookups are made here. Because every nested binding is a provider, two order mappers
    // obtained from the container never share their sub-mappers.
    bind<IOrderMapper>() with provider { OrderMapper(instance(), instance(), instance(), instance(), instance(), instance()) }
    bind<IWorkUnitMapper>() with provider { WorkUnitMapper() }
    bind<IOrderUnitMapper>() with provider { OrderUnitMapper(instance()) }
    bind<IServiceUnitMapper>() with provider { ServiceUnitMapper(instance()) }

    bind<IOwnershipCostMapper>() with provider { OwnershipCostMapper() }
    bind<INewsAndActionsResultMapper>() with provider { NewsAndActionsResultMapper() }
    // The news-and-promos mapper gets its one dependency by type, while the news-and-actions
    // result mapper above it needs none.
    bind<INewsAndPromosMapper>() with provider { NewsAndPromosMapper(instance()) }

    bind<IOrderPreCalcMapper>() with provider { OrderPreCalcMapper() }
    bind<IReviewResultMapper>() with provider { ReviewResultMapper() }
    bind<IMakeReviewMapper>() with provider { MakeReviewMapper() }

    bind<IBookingCatalogCarMapper>() with provider { BookingCatalogCarMapper() }
    // The two constructor arguments are resolved by parameter type. If both parameters had the
    // same type, both would receive separate fresh instances of that one binding.
    bind<IBookingCarMapper>() with provider { BookingCarMapper(instance(), instance()) }
    bind<IBookingCatalogCarDetailMapper>() with provider { BookingCatalogCarDetailMapper(instance()) }
    bind<IBookingCarDetailMapper>() with provider { BookingCarDetailMapper(instance()) }

    // This mapper takes no arguments. Its class name and interface name follow the usual pairing,
    // unlike the draft-details pair noted below.
    bind<IOrderServiceMapper>() with provider { OrderServiceMapper() }
    // CarDraftDetailsMapper is imported from the interfaces package, unlike the other
    // implementations, which live in ru.welratec.keyauto.data.mappers. Moving it means updating that
    // import.
    bind<ICarDraftDetailsMapper>() with provider { CarDraftDetailsMapper(instance(), instance()) }

    // The concrete classes below are bound under their own types as well, next to their
    // interfaces above.
    bind<NotificationMapper>() with provider {
        // This mirrors the interface binding at the top of the module. An object fetched as
        // NotificationMapper and one fetched as INotificationMapper are two distinct instances,
        // because both bindings are providers.
        NotificationMapper(instance())
    }
    // A concrete class and its interface are separate keys in Kodein, so these bindings sit
    // alongside the interface bindings without counting as duplicates.
    bind<LoanReqModelMapper>() with provider { LoanReqModelMapper() }
    bind<CarInsurancePolicyRequestModelMapper>() with provider {
        CarInsurancePolicyRequestModelMapper(instance())
    }
    bind<CarSellEvaluationRequestModelMapper>() with provider {
        CarSellEvaluationRequestModelMapper(instance())
    }
    bind<CarEvaluationSellRequestModelMapper>() with provider {
        CarEvaluationSellRequestModelMapper(instance())
    }
    // This must take the same argument as the ICarTradeinRequestModelMapper binding, or the two
    // ways of obtaining this mapper would build it differently.
    bind<CarTradeinRequestModelMapper>() with provider { CarTradeinRequestModelMapper(instance()) }
    bind<CarTypeMapper>() with provider { CarTypeMapper() }
    // These three lookups are kept in step with the ICarCutMapper binding's constructor call.
    bind<CarCutMapper>() with provider {
        CarCutMapper(instance(), instance(), instance())
    }
    // Like every other binding here, this one yields a new OrderForPaymentMapper on each request.
    bind<OrderForPaymentMapper>() with provider { OrderForPaymentMapper() }
}

/*
 * Shows a payment-success screen on an MVI base fragment. It reads a parcelled Param from the
 * fragment arguments and passes it, with the parent router, into the screen's DI module. The
 * Bindings come from a factory that is given the fragment's lifecycle. prepareUi wires three
 * clicks to UiEvents and fills the subtitle once from Param. Base news is forwarded to
 * processBaseNews, and the model watcher reacts to no ViewModel fields. Because provideDiModule
 * reads param, the arguments must already hold a Param when the module is built.
 */
package ru.welratec.keyauto.catalog.app.paymentsuccess

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import org.joda.time.DateTime
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.catalog.app.paymentsuccess.PaymentSuccessFeature.News
import ru.welratec.keyauto.catalog.app.paymentsuccess.di.paymentSuccessDiModule
import ru.welratec.keyauto.catalog.app.paymentsuccess.mvi.Bindings
import ru.welratec.keyauto.catalog.app.paymentsuccess.mvi.UiEvent
import ru.welratec.keyauto.catalog.app.paymentsuccess.mvi.ViewModel
import ru.welratec.keyauto.catalog.databinding.ViewPaymentSuccessBinding
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.core.ui.DiFragment
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate

class PaymentSuccessView : DiFragment<ViewPaymentSuccessBinding, ViewModel, UiEvent, News>() {

    /**
     * Fields are written and read strictly in declaration order. writeToParcel and
     * createFromParcel must stay in step, or values land in the wrong fields.
     */
    class Param(
        val cardId: Long,
        val carBrand: String,
        val carModel: String,
        val visitDate: DateTime,
        val dealershipAddress: String,
        val location : DealershipModel.LocationModel?
    ): Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(cardId)
            dest.writeString(carBrand)
            dest.writeString(carModel)
            // DateTime goes through Java serialization, which is why createFromParcel casts
            // readSerializable back to DateTime.
            dest.writeSerializable(visitDate)
            dest.writeString(dealershipAddress)
            // location may be null; readParcelable then returns null, matching the nullable field.
            dest.writeParcelable(location, flags)
        }

        class Creator : Parcelable.Creator<Param> {
            /**
             * The non-null assertions hold because writeToParcel only writes the non-null String
             * fields.
             */
            override fun createFromParcel(parcel: Parcel): Param = Param(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as DateTime,
                parcel.readString()!!,
                parcel.readParcelable(Param::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<Param?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Param> = Creator()
        }
    }

    // Reads the "param" argument from the fragment arguments; fails if it is missing or of another type
    private val param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val value = thisRef.arguments?.get(key)
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    /**
     * The factory takes a Lifecycle, so provideBindings can hand the fragment's own lifecycle to
     * the Bindings it creates.
     */
    private val bindingFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    override fun provideBindings() = bindingFactory(lifecycle)

    override fun provideDiModule() = paymentSuccessDiModule(tryTyGetParentRouter(), param)

    override fun processNews(news: News) {
        when(news) {
            is News.Base -> processBaseNews(news.news)
        }
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewPaymentSuccessBinding = ViewPaymentSuccessBinding.inflate(inflater, container, false)

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        with(binding) {
            // The right toolbar button is shown as a cross and acts as the close action.
            toolbarLayout.ivToolbarRightBtn.visible()
            toolbarLayout.ivToolbarRightBtn.setImageResource(R.drawable.cross)
            toolbarLayout.ivToolbarRightBtn.bindClick {
                sendUiEvent(
                    UiEvent.CloseButtonClicked
                )
            }
            rlHowToGet.bindClick {
                sendUiEvent(
                    UiEvent.NavigateToDealershipClicked
                )
            }
            rlToCommercialCalendar.bindClick {
                sendUiEvent(
                    UiEvent.ToCalendarClicked
                )
            }
            // visitDate is formatted twice, first as a date and then as hours and minutes, so both
            // appear in one sentence with the car and address.
            tvSubtitle.text = "Ваш ${param.carBrand} ${param.carModel} ждет вас ${DateUtils.formatDate(param.visitDate)}, в ${DateUtils.formatDateTimeHM(param.visitDate)} по адресу ${param.dealershipAddress}"
        }
    }

    /**
     * The watcher is empty, so ViewModel changes never redraw this screen; all shown content comes
     * from Param.
     */
    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
    }


}

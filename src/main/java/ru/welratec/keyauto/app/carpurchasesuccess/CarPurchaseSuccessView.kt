/*
 * Shows the screen displayed after a car purchase request succeeds. It is built on the shared
 * fragment base: the DI module is created from the parent router and the Param argument, bindings
 * link the fragment lifecycle to the feature, and a model watcher mirrors the progress flag on
 * screen. User actions travel to the feature as UiEvents: the toolbar close item sends one, and so
 * do both buttons of a city dialog. That dialog opens when the feature emits
 * ShowCitySelectedDialog; any other news goes to the base class handler.
 */
package ru.welratec.keyauto.app.carpurchasesuccess

import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.R as AppR
import ru.welratec.keyauto.app.carpurchasesuccess.CarPurchaseSuccessFeature.News
import ru.welratec.keyauto.app.carpurchasesuccess.di.carPurchaseSuccessDiModule
import ru.welratec.keyauto.app.carpurchasesuccess.mvi.Bindings
import ru.welratec.keyauto.app.carpurchasesuccess.mvi.UiEvent
import ru.welratec.keyauto.app.carpurchasesuccess.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.core.ext.getStrings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.databinding.ViewCarPurchaseSuccessBinding
import ru.welratec.keyauto.designsystem.R as RSDS
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.getFormattedStrings
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.designsystem.views.DialogOkCancel

class CarPurchaseSuccessView : BaseFragment<ViewCarPurchaseSuccessBinding, ViewModel, UiEvent, News>() {
    /**
     * The factory takes a Lifecycle, so each call to provideBindings creates bindings tied to the
     * lifecycle passed in.
     */
    private val bindingFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    // Reads the "param" fragment argument, which must be present and of type Param
    private val param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val value = thisRef.arguments?.get(key)
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    private val analyticManager: AnalyticsManager by kodein.on(this).instance()

    /**
     * Reading param here means the fragment arguments must be set before the base class asks for
     * the DI module.
     */
    override fun provideDiModule() = carPurchaseSuccessDiModule(tryTyGetParentRouter(), param)
    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ViewCarPurchaseSuccessBinding.inflate(inflater, container, false)

    override fun provideBindings(): Bindings = bindingFactory(lifecycle)

    override fun provideModelWatcher(): ModelWatcher<ViewModel> =
        ModelWatcher.Builder<ViewModel>().apply {
            // ModelWatcher runs this block only when isProgressVisible changes, not on every new
            // ViewModel.
            ViewModel::isProgressVisible { show -> binding.clProgress.toggleVisibility(show) }
        }.build()

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): (toolbar: ToolbarBuilder) -> Unit = {
        it.run {
            visibility = true
            title = getStrings(requireContext())[R.string.car_purchase_request]
            // The navigation item has an empty icon and a no-op handler, so the toolbar close item
            // is the only toolbar action that reaches the feature.
            navigationItem = NavigationItem(icon = RSDS.drawable.ic_empty_24) {}
            addToolItem(
                MenuItemHolder(
                    "",
                    R.id.action_close,
                    RSDS.drawable.ic_close,
                    null
                ) { sendUiEvent(UiEvent.CloseButtonClicked) }
            )
        }
    }

    class Param(
        val city: CityModel?,
        val carCity: CityModel?
    ) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Fields are written in a fixed order, city then carCity; createFromParcel must read
            // them back in that same order.
            dest.writeParcelable(city, flags)
            dest.writeParcelable(carCity, flags)
        }

        /**
         * Naming the companion CREATOR gives Param the static CREATOR field that Android looks up
         * when it restores Param from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<Param> {
            override fun createFromParcel(source: Parcel): Param = Param(
                source.readParcelable(Param::class.java.classLoader),
                source.readParcelable(Param::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<Param?> = arrayOfNulls(size)
        }
    }

    override fun processNews(news: News) {
        // Only ShowCitySelectedDialog is handled here; Base wraps shared news and hands it to the
        // base class handler.
        when (news) {
            is News.ShowCitySelectedDialog ->
                DialogOkCancel(requireActivity()).apply {
                    setTitle(getFormattedStrings(context)[AppR.string.dialog_alert_city_title](news.city?.name.toString()))
                    setContent(getStrings(context)[AppR.string.dialog_alert_city_subtitle])
                    setOkText(R.string.dialog_city_accept)
                    setCancelText(R.string.dialog_city_cancel)
                    // The cancel button stands for choosing another city. It logs the analytics
                    // event first and then sends ChooseCity.
                    setCancelClickListener {
                        analyticManager.trackPurchaseChooseCity()
                        sendUiEvent(UiEvent.ChooseCity)
                    }
                    // Accepting sends the city from this news item back to the feature. That is
                    // the same city named in the dialog title.
                    setOkClickListener { sendUiEvent(UiEvent.ConfirmCarCity(news.city)) }
                }.show()
            is News.Base -> processBaseNews(news.news)
        }
    }
}

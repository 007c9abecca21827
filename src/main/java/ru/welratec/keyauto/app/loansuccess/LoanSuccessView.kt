/*
 * Shows the screen after a loan request succeeds: it inflates its layout, gets MVI bindings from a
 * Kodein factory tied to its lifecycle, and reacts to feature news. The DI module is built from
 * the parent router and a Param read from the fragment arguments, so "param" must be set before
 * the module is requested. The model watcher shows or hides a progress overlay. The toolbar close
 * item and the dialog buttons send UiEvents back to the feature. A ShowDialog news item opens a
 * dialog asking the user to confirm a city.
 */
package ru.welratec.keyauto.app.loansuccess

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.R
import ru.welratec.keyauto.app.loansuccess.LoanSuccessFeature.News
import ru.welratec.keyauto.app.loansuccess.di.loanSuccessDiModule
import ru.welratec.keyauto.app.loansuccess.mvi.Bindings
import ru.welratec.keyauto.app.loansuccess.mvi.UiEvent
import ru.welratec.keyauto.app.loansuccess.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.core.ext.getStrings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.databinding.ViewLoanSuccessBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.getFormattedStrings
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.designsystem.views.DialogOkCancel
import ru.welratec.keyauto.common.R as CommonR
import ru.welratec.keyauto.designsystem.R as DesignR

class LoanSuccessView : BaseFragment<ViewLoanSuccessBinding, ViewModel, UiEvent, News>() {

    /**
     * Holds the user's city and the car's city, either of which may be null, for passing through
     * fragment arguments.
     */
    class Param(
        val city: CityModel?,
        val carCity: CityModel?
    ) : Parcelable {
        /**
         * Reads the fields in the same order writeToParcel writes them; changing either order
         * would swap city and carCity when restored.
         */
        constructor(parcel: Parcel) : this(
            city = parcel.readParcelable(Param::class.java.classLoader),
            carCity = parcel.readParcelable(Param::class.java.classLoader)
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(city, flags)
            parcel.writeParcelable(carCity, flags)
        }

        override fun describeContents(): Int = 0

        /**
         * Android looks up this CREATOR to rebuild Param instances from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<Param> {
            override fun createFromParcel(parcel: Parcel): Param {
                return Param(parcel)
            }

            override fun newArray(size: Int): Array<Param?> {
                return arrayOfNulls(size)
            }
        }

    }

    // Reads the "param" entry from the fragment arguments
    private val param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val defaultValue: Param? = null
        // A missing key or missing arguments bundle falls back to null, and a value of another
        // type throws ClassCastException.
        val result = thisRef.arguments?.get(key) ?: defaultValue
        if (result != null && result !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        // Because Param is non-null, this cast also throws when the value is null, so an absent
        // argument fails on first access.
        result as Param
    }

    /**
     * The factory takes a Lifecycle so the Bindings can be tied to this fragment; provideBindings
     * supplies it.
     */
    private val bindingFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    private val analyticManager: AnalyticsManager by kodein.on(this).instance()

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ViewLoanSuccessBinding {
        return ViewLoanSuccessBinding.inflate(inflater, container, false)
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> {
        return modelWatcher {
            // Only isProgressVisible is watched, and it toggles the progress overlay.
            ViewModel::isProgressVisible { binding.clProgress.toggleVisibility(it) }
        }
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
    }

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): (ToolbarBuilder.() -> Unit)? {
        return {
            setVisibility(true)
            setTitle(getStrings()[CommonR.string.loan_request])
            // With no navigation item, the close tool item is the toolbar's only way out.
            setNavigationItem(null)
            addToolItem(
                MenuItemHolder(
                    "",
                    CommonR.id.action_close,
                    DesignR.drawable.ic_close,
                    null,
                    { sendUiEvent(UiEvent.CloseButtonClicked) }
                )
            )
        }
    }

    override fun provideBindings(): Bindings {
        return bindingFactory(lifecycle)
    }

    override fun provideDiModule(): DI.Module {
        // This is where param is first read, so missing or mistyped arguments throw here.
        return loanSuccessDiModule(tryTyGetParentRouter(), param)
    }

    override fun processNews(news: News) {
        when (news) {
            is News.Base -> processBaseNews(news.news)
            is News.ShowDialog -> {
                DialogOkCancel(requireActivity()).apply {
                    // The city name is formatted into the title; a null city gives the text
                    // "null", because toString on null returns "null".
                    setTitle(context.getFormattedStrings()[R.string.dialog_alert_city_title](news.city?.name.toString()))
                    setContent(context.getStrings()[R.string.dialog_alert_city_subtitle])
                    setOkText(CommonR.string.dialog_city_accept)
                    setCancelText(CommonR.string.dialog_city_cancel)
                    // Cancel means picking another city, so it logs the choose-city analytics
                    // event before sending ChooseCity.
                    setCancelClickListener {
                        analyticManager.trackCreditChooseCity()
                        sendUiEvent(UiEvent.ChooseCity)
                    }
                    setOkClickListener {
                        // OK confirms the city carried by the news item, which may be null.
                        sendUiEvent(UiEvent.ConfirmCarCity(news.city))
                    }
                    show()
                }
            }
        }
    }

}

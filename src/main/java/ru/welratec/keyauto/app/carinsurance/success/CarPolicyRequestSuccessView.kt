/*
 * Shows a success screen after a car policy request, driven by a Param read from the fragment
 * arguments. That Param and the parent router go into the screen's DI module, and the Param also
 * fills the placeholder and the toolbar title. Button and toolbar taps become UiEvents. The
 * ViewModel's isLoaded flag controls the request button, and each Base news item goes to the
 * shared base handler.
 */
package ru.welratec.keyauto.app.carinsurance.success

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import kotlinx.parcelize.Parcelize
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.carinsurance.success.CarPolicyRequestSuccessFeature.News
import ru.welratec.keyauto.app.carinsurance.success.di.carPolicySuccessDiModule
import ru.welratec.keyauto.app.carinsurance.success.mvi.Bindings
import ru.welratec.keyauto.app.carinsurance.success.mvi.UiEvent
import ru.welratec.keyauto.app.carinsurance.success.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.models.classes.RequestedInsuranceModel
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.databinding.ViewCarPolicyRequestSuccessBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate

class CarPolicyRequestSuccessView : BaseFragment<ViewCarPolicyRequestSuccessBinding, ViewModel, UiEvent, News>() {

    /**
     * Kodein factory keyed by Lifecycle, so each call builds a Bindings object tied to the
     * lifecycle it is given.
     */
    private val bindingFactory: (Lifecycle) -> Bindings by kodein.on(this).factory<Lifecycle, Bindings>()

    /**
     * The module receives param, so the fragment arguments must already hold a Param when the
     * module is built.
     */
    override fun provideDiModule() = carPolicySuccessDiModule(
        tryTyGetParentRouter(),
        param,
    )

    // Required fragment argument stored under "param"; fails if it is absent or of another type
    private val param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val value = thisRef.arguments?.get(key)
        // A value of the wrong type gets a named error here; a null value passes this check and
        // fails at the cast below, since Param is non-null.
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> {
        return ModelWatcher.Builder<ViewModel>().apply {
            // One flag drives the activated, enabled and visible states together, so the button is
            // hidden and cannot send OpenRequestClicked until isLoaded is true.
            ViewModel::isLoaded {
                binding.btnToRequest.apply {
                    isActivated = it
                    isEnabled = it
                    toggleVisibility(it)
                }
            }
        }.build()
    }

    override fun provideBindings(): Bindings {
        return bindingFactory(lifecycle)
    }

    /**
     * Parcelable, so it can travel inside the arguments Bundle; icon must be a drawable resource
     * id.
     */
    @Parcelize
    class Param(
        val requestedInsuranceModel: RequestedInsuranceModel,
        val title: String,
        @DrawableRes val icon: Int,
        val placeholderTitle: String,
        val placeholderSubtitle: String,
    ) : Parcelable

    override fun processNews(news: News) {
        when (news) {
            is News.Base -> {
                processBaseNews(news.news)
            }
        }
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewCarPolicyRequestSuccessBinding {
        // attachToParent is false because the fragment machinery adds the returned view to the
        // container itself.
        return ViewCarPolicyRequestSuccessBinding.inflate(inflater, container, false)
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        with(binding) {
            requestSuccessPlaceholder.apply {
                // These values come from param rather than the ViewModel, so they stay fixed for
                // the fragment's lifetime.
                icon = param.icon
                title = param.placeholderTitle
                subtitle = param.placeholderSubtitle
            }

            btnToRequest.bindClick { sendUiEvent(UiEvent.OpenRequestClicked) }
        }
    }

    /**
     * Setting the navigation item to null leaves only the close action, which sends
     * CloseButtonClicked.
     */
    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit = {
        setVisibility(true)
        setTitle(param.title)
        setNavigationItem(null)

        val actionClose = MenuItemHolder(
            "",
            ru.welratec.keyauto.common.R.id.action_close,
            ru.welratec.keyauto.designsystem.R.drawable.ic_close,
            null,
        ) { sendUiEvent(UiEvent.CloseButtonClicked) }
        addToolItem(actionClose)
    }
}

/*
 * Shows one news or promotion item in a fragment. It reads a Param with an id and a best-offer
 * flag from the fragment arguments and passes it to the DI module. It draws ViewModel state
 * through a model watcher and keeps the last model in newsDetailModel for the click handlers. The
 * action button, the call link and the toolbar share item send UiEvents to the MVI bindings. News
 * from the feature opens dialogs whose OK buttons send more UiEvents, and analytics are tracked on
 * opening and on clicks.
 */
package ru.welratec.keyauto.app.newsdetail

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.newsdetail.NewsDetailFeature.News
import ru.welratec.keyauto.app.newsdetail.di.newsDetailDiModule
import ru.welratec.keyauto.app.newsdetail.mvi.Bindings
import ru.welratec.keyauto.app.newsdetail.mvi.UiEvent
import ru.welratec.keyauto.app.newsdetail.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.managers.MarkdownManager
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.databinding.ViewNewsDetailBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.strings
import ru.welratec.keyauto.designsystem.views.DialogOkCancel
import ru.welratec.keyauto.di.GlideApp
import ru.welratec.keyauto.domain.model.NewsAction
import ru.welratec.keyauto.domain.model.NewsAndActionsResultModel

class NewsDetailView :
    BaseFragment<ViewNewsDetailBinding, ViewModel, UiEvent, News>() {

    /**
     * Parcelable so it can sit in the arguments bundle; id goes to the DI module and to analytics,
     * and isBestOffer switches on the promo-offer analytics.
     */
    @Parcelize
    class Param(
        val id: Long,
        val isBestOffer: Boolean
    ) : Parcelable

    // Reads the "param" entry from the fragment arguments, failing on a missing or mistyped value
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val result = thisRef.arguments?.get(key)
        if (result != null && result !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        result as Param
    }

    /**
     * Taken from the parent container, not this fragment's module; the toolbar back arrow posts
     * BackPressedEvent on it.
     */
    internal val eventBus: EventBus by parentKodein.instance()
    private val analyticManager: AnalyticsManager by kodein.on(this@NewsDetailView).instance()

    /**
     * A factory rather than an instance, so provideBindings can build Bindings with this
     * fragment's lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this@NewsDetailView)
        .factory()

    override fun provideBindings(): Bindings =
        bindingsFactory(lifecycle)

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::isProgressVisible {
            binding.clProgress.toggleVisibility(it)
        }

        ViewModel::isContentVisible {}

        ViewModel::newsDetailModel {
            // Cached so the action-button click handler in prepareUi can read the current item's
            // id.
            newsDetailModel = it

            // A null model or a null or empty URL skips the Glide request entirely.
            it?.image.takeIf { imageUrl -> !imageUrl.isNullOrEmpty() }?.let { imageUrl ->
                GlideApp.with(this@NewsDetailView).asDrawable()
                    .load(imageUrl)
                    .dontAnimate()
                    .into(binding.image)
            }

            // A null model gives an empty title and empty markdown text.
            binding.title.text = it?.title ?: ""
            with(MarkdownManager) { binding.tvDescription.setMarkdownOrInvisible(it?.text ?: "") }

            // With no action the button is hidden; each action sets its own label before the
            // button is shown.
            when (it?.newsAction) {
                null -> {
                    binding.newsBtn.toggleVisibility(false)
                }
                NewsAction.CALLBACK -> {
                    binding.newsBtn.setStatusText(strings[R.string.callback])
                    binding.newsBtn.toggleVisibility(true)
                }
                NewsAction.GO_TO_SITE -> {
                    binding.newsBtn.setStatusText(strings[R.string.go_next_to_site])
                    binding.newsBtn.toggleVisibility(true)
                }
                NewsAction.ORDER -> {
                    binding.newsBtn.setStatusText(strings[R.string.service_record_garage])
                    binding.newsBtn.visible()
                }
            }

            // For example, a non-empty validationDate is parsed and shown as "до <formatted date>
            // г."; a null model or an empty date shows the not-expired string instead. The it!!
            // below can't fail, because a non-empty validationDate means the model is non-null.
            binding.term.text = if(!it?.validationDate.isNullOrEmpty()) {
                "до ${DateUtils.formatDateTimeDayMonthYear(DateUtils.parseDate(it!!.validationDate))} г."
            }
            else {
                strings[R.string.not_expired]
            }
        }
    }

    /**
     * Reads param, so the "param" argument must already be set when the module is built.
     */
    override fun provideDiModule(): DI.Module =
        newsDetailDiModule(
            tryTyGetParentRouter(),
            param
        )

    /**
     * ShowCallBackDialog tracks the callback event with param.id and only then sends
     * CallBackClicked, on OK alone.
     */
    override fun processNews(news: News) {
        when (news) {
            is News.Base -> processBaseNews(news.news)
            is News.ShowCallBackDialog -> {
                DialogOkCancel(requireActivity()).apply {
                    setTitle(context.strings[R.string.long_text42])
                    setContent(context.strings[R.string.long_text43])
                    setOkText(ru.welratec.keyauto.designsystem.R.string.send)
                    setCancelText(R.string.cancel2)
                    setOkClickListener {
                        analyticManager.trackNewsCallbackEvent(param.id)
                        sendUiEvent(UiEvent.CallBackClicked)
                    }
                }.show()
            }
            is News.ShowWrongCarsDialog -> {
                // The same dialog class, configured here through its constructor lambda instead of
                // apply; only OK sends WrongCarsClicked.
                DialogOkCancel(requireActivity()) {
                    setTitle(context.strings[R.string.promotion_wrong_cars_title])
                    setContent(context.strings[R.string.promotion_wrong_cars_message])
                    setOkText(R.string.action_add)
                    setCancelText(R.string.cancel2)
                    setOkClickListener {
                        sendUiEvent(UiEvent.WrongCarsClicked)
                    }
                }.show()
            }
        }
    }

    /**
     * Always reports zero, and any value assigned is dropped.
     */
    override var topPadding: Int
        get() = 0
        set(value) {}

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewNewsDetailBinding =
        ViewNewsDetailBinding.inflate(inflater, container, false)

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        // Open events are tracked each time prepareUi runs, with the promo-offer open only for
        // best offers.
        analyticManager.trackNewsOpenScreenEvent(param.id)
        if (param.isBestOffer) {
            analyticManager.trackPromoOffersOpen()
        }

        binding.newsBtn.bindClick {
            // Promo details are tracked only when a model has already arrived and the item is a
            // best offer; NewsActionClicked is sent in every case.
            newsDetailModel?.let {
                if (param.isBestOffer) {
                    analyticManager.trackPromoOffersDetails(it.id)
                }
            }

            sendUiEvent(UiEvent.NewsActionClicked)
        }

        binding.tvCall.bindClick {
            analyticManager.trackPromoCall()
            analyticManager.trackNewsFastCallEvent(param.id)
            // The phone number comes from a string resource and travels inside the event.
            sendUiEvent(UiEvent.CallClicked(strings[R.string.contact_phone]))
        }
    }

    /**
     * Stays null until the model watcher gets its first newsDetailModel.
     */
    private var newsDetailModel: NewsAndActionsResultModel? = null

    /**
     * Builds a visible toolbar with an empty title, a back arrow that posts to the event bus, and
     * a share item.
     */
    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit = {
        visibility = true
        title = ""
        navigationItem = NavigationItem(ru.welratec.keyauto.designsystem.R.drawable.ic_arrow_left) {
            eventBus.post(BackPressedEvent())
        }
        addToolItem(
            MenuItemHolder(
                "",
                R.id.action_share,
                ru.welratec.keyauto.designsystem.R.drawable.ic_share,
                null
            ) {
                sendUiEvent(UiEvent.Share)
            }
        )
    }

}

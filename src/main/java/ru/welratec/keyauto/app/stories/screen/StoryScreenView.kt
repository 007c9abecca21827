/*
 * Shows a single story and forwards the user's actions. The screen's Param is read from the
 * fragment arguments and passed into the screen's DI module. Each ViewModel goes through a model
 * watcher that fills in the title, markdown preview, action button, background image and bubble
 * tint. A button click sends analytics for the cached story and then raises OnMainAction. Back
 * presses are turned into CloseClicked.
 */
package ru.welratec.keyauto.app.stories.screen

import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import io.reactivex.functions.Consumer
import kotlinx.parcelize.Parcelize
import org.kodein.di.DI
import org.kodein.di.instance
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.stories.screen.StoryScreenFeature.News
import ru.welratec.keyauto.app.stories.screen.di.storyScreenDiModule
import ru.welratec.keyauto.app.stories.screen.mvi.Bindings
import ru.welratec.keyauto.app.stories.screen.mvi.UiEvent
import ru.welratec.keyauto.app.stories.screen.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.managers.MarkdownManager
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.colors
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.databinding.ViewStoryScreenBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.R as DesignR
import ru.welratec.keyauto.domain.model.NewsAndActionsResultModel

class StoryScreenView :
    BaseFragment<ViewStoryScreenBinding, ViewModel, UiEvent, News>(),
    BackButtonListener {

    // Screen parameter taken from the fragment arguments under the "param" key
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val value = thisRef.arguments?.get(key)
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    /**
     * Holds the last rendered story so the click handler can report its id. It stays null until
     * the watcher first renders, and until then clicks skip analytics.
     */
    private var storyModel: NewsAndActionsResultModel? = null

    /**
     * Sends every emitted model to the watcher built in provideModelWatcher.
     */
    override val viewModelConsumer: Consumer<ViewModel> = Consumer { model -> viewModelWatcher(model) }

    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    private val analyticManager: AnalyticsManager by kodein.on(this).instance()

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        binding.btnText.bindClick {
            // Analytics are tracked before the event is sent, using the cached id.
            storyModel?.let { analyticManager.trackStoryDetails(it.id) }
            sendUiEvent(UiEvent.OnMainAction)
        }
    }

    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.CloseClicked)
        // Returning true marks the back press as handled, so closing depends on what the
        // CloseClicked event triggers.
        return true
    }

    override fun processNews(news: News) {
        when (news) {
            is News.Base -> {
                processBaseNews(news.news)
            }
        }
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewStoryScreenBinding {
        return ViewStoryScreenBinding.inflate(inflater, container, false)
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> {
        return modelWatcher<ViewModel> {
            ViewModel::storyPostModel { storyPostModel ->
                storyModel = storyPostModel
                binding.apply {
                    tvTitle.text = storyPostModel.title

                    with(MarkdownManager) { tvDescription.setMarkdownOrInvisible(storyPostModel.textPreview) }
                    btnText.text = when (storyPostModel.action) {
                        // Capitalises only the first character of the string resource.
                        0 -> strings[R.string.description2].replaceFirstChar { it.uppercase() }
                        1 -> strings[R.string.description2].replaceFirstChar { it.uppercase() }

                        else -> ""
                    }

                    btnText.toggleVisibility(true)

                    // The root view loads the story image as its background.
                    this.root.backgroundStoryLink = storyPostModel.image
                }
            }

            // Even and odd positions alternate the bubble look
            ViewModel::itemPosition { itemPosition ->
                binding.apply {
                    // For example, position 3 gives actionId 1 and the dirty_silver tint, while
                    // position 4 gives 0 and button_primary_tap. A negative odd position such as
                    // -3 gives -1 and the silver tint.
                    this.root.actionId = itemPosition % 2
                    ivBubble.imageTintList = ColorStateList.valueOf(
                        colors[if (itemPosition % 2 == 0) DesignR.color.button_primary_tap else DesignR.color.dirty_silver],
                    )
                }
            }
        }
    }

    override fun provideBindings(): Bindings {
        // Builds the bindings from the injected factory, passing this fragment's lifecycle.
        return bindingsFactory(lifecycle)
    }

    override fun provideDiModule(): DI.Module {
        // The module gets the param, so the "param" argument must be set by the time this is
        // called.
        return storyScreenDiModule(tryTyGetParentRouter(), param)
    }

    /**
     * Being Parcelable lets the param be stored in the arguments Bundle under the "param" key.
     */
    @Parcelize
    class Param(
        val storyPostModel: NewsAndActionsResultModel,
        val itemPosition: Int
    ) : Parcelable
}

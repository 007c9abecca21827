/*
 * Shows a bonus card screen as a fragment: a progress area, a content area and a card with the
 * bonus balance, the card type label and a background image. The model watcher maps each ViewModel
 * field onto the views, while bindings and the DI module are supplied for the DiFragment base to
 * wire up. One-off News events go to the base handler. Param is a data-free Parcelable argument.
 */
package ru.welratec.keyauto.app.bonustabs.bonuscard

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.bonustabs.bonuscard.BonusCardFeature.News
import ru.welratec.keyauto.app.bonustabs.bonuscard.di.bonusCardDiModule
import ru.welratec.keyauto.app.bonustabs.bonuscard.mvi.Bindings
import ru.welratec.keyauto.app.bonustabs.bonuscard.mvi.UiEvent
import ru.welratec.keyauto.app.bonustabs.bonuscard.mvi.ViewModel
import ru.welratec.keyauto.common.data.models.enums.BonusCardType
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.DiFragment
import ru.welratec.keyauto.databinding.ViewBonusCardBinding
import ru.welratec.keyauto.designsystem.ext.appendExtended
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.di.GlideApp
import ru.welratec.keyauto.common.R as CommonR
import ru.welratec.keyauto.designsystem.R as DesignR

class BonusCardView : DiFragment<ViewBonusCardBinding, ViewModel, UiEvent, News>() {

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBonusCardBinding {
        return ViewBonusCardBinding.inflate(inflater, container, false)
    }

    /**
     * Each block is registered for one ViewModel property and updates only the views that depend
     * on it.
     */
    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::isProgressVisible { param ->
            binding.clProgress.toggleVisibility(param)
        }

        ViewModel::isContentVisible { param ->
            binding.clContent.toggleVisibility(param)
        }

        ViewModel::bonusCard { model ->
            model?.let {
                // The balance gets a 30dp span, since the second AbsoluteSizeSpan argument marks
                // the size as dip. It is followed by a space and the localized bonuses label at
                // the view's own size.
                binding.tvBonuses.text = SpannableStringBuilder()
                    .appendExtended(
                        model.bonuses.toString(),
                        listOf(AbsoluteSizeSpan(30, true)),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    .append(" ")
                    .appendExtended(strings[CommonR.string.bonuses], emptyList(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                // Any card type not matched here gets an empty label, while the image below falls
                // back to the classic card.
                binding.tvCardType.text = when (model.cardType) {
                    BonusCardType.CLASSIC -> strings[CommonR.string.classic]
                    BonusCardType.BUSINESS -> strings[CommonR.string.business]
                    BonusCardType.PREMIUM -> strings[CommonR.string.premium]
                    else -> ""
                }

                val drawable = when (model.cardType) {
                    BonusCardType.CLASSIC -> DesignR.drawable.img_card_classic
                    BonusCardType.BUSINESS -> DesignR.drawable.img_card_business
                    BonusCardType.PREMIUM -> DesignR.drawable.img_card_premium
                    else -> DesignR.drawable.img_card_classic
                }

                // Glide center-crops the drawable first and then rounds its corners with a 10dp
                // radius converted to pixels. dontAnimate stops any fade when the image loads.
                GlideApp.with(this@BonusCardView)
                    .asDrawable()
                    .load(drawable)
                    .transform(CenterCrop(), RoundedCorners(10.dpToPx()))
                    .dontAnimate()
                    .into(binding.ivBonusCardBg)
            }

            // This runs for null too and hides the whole card then. The text and image views keep
            // whatever values they last held.
            binding.clBonusCard.toggleVisibility(model != null)
        }
    }

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    // Bindings are built from the fragment's lifecycle, so they are provided through a factory
    private val bindingsFactory by kodein.on(this).factory<Lifecycle, Bindings>()

    override fun provideDiModule(): DI.Module = bonusCardDiModule(timeCapsule)

    /**
     * The when lists every News subtype, so adding a new one stops this from compiling until it is
     * handled. Base news is unwrapped and passed to the shared handler.
     */
    override fun processNews(news: News): Unit = when (news) {
        is News.Base -> processBaseNews(news.news)
    }

    /**
     * The class holds no fields. Every instance is equal in content, so it only marks that the
     * screen was opened.
     */
    class Param : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Param> = Creator()
        }

        override fun describeContents(): Int = 0

        /**
         * A single int is written so the parcel is not empty. createFromParcel reads exactly one
         * int back, which keeps writes and reads the same length.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        class Creator : Parcelable.Creator<Param> {
            override fun createFromParcel(parcel: Parcel): Param {
                parcel.readInt()
                return Param()
            }

            override fun newArray(size: Int): Array<Param?> = arrayOfNulls(size)
        }
    }
}

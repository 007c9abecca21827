/*
 * Renders insurance policy cards in a RecyclerView. The delegate claims every PolicyItemUIModel,
 * inflates a card sized to 85% of the list width and hands it to an inner view holder. The holder
 * registers the three click callbacks once, and each passes the id of whichever item is bound when
 * the click happens. Then bind fills in the title, company and dates, sets the renew button and
 * days alert from needRenew and needRenewDays, and loads the card background through Glide.
 * Holders are recycled, so bind resets the alert and restores the button's captured default look
 * on every pass.
 */
package ru.welratec.keyauto.ui.delegates

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.models.enums.InsurancePolicyType
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.drawables
import ru.welratec.keyauto.core.ext.formattedStrings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemPolicyItemBinding
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.di.GlideApp
import ru.welratec.keyauto.ui.ResizeTransformation

class PolicyItemDelegate(
    private val itemClick: (String) -> Unit,
    private val policyRenew: (String) -> Unit,
    private val policyActionClick: (String) -> Unit
) : BaseDelegate<PolicyItemUIModel>() {

    /**
     * Day thresholds for the alert. The string constants are compared with the last decimal digit
     * of the day count, not with the whole number.
     */
    companion object {
        private const val RENEW_DAYS = 45
        private const val FIFTEEN_DAYS = 15

        private const val ZERO_DAYS = 0

        private const val TWO_DAYS = "2"
        private const val THREE_DAYS = "3"
        private const val FOUR_DAYS = "4"

        private const val SIX_DAYS = 6
    }

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean =
        item is PolicyItemUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            ItemPolicyItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).also {
                val lp = it.root.layoutParams as RecyclerView.LayoutParams
                // For example, a parent measured at 1000 px gives an 850 px card. The width comes
                // from the parent's measured width at the moment the holder is created.
                lp.width = (parent.measuredWidth * 0.85).toInt()
                it.root.layoutParams = lp
            }
        )
    }

    inner class ViewHolder(
        private val binding: ItemPolicyItemBinding
    ) : BaseViewHolder<PolicyItemUIModel>(binding.root) {

        private var imageLoaded: Boolean = false

        /**
         * Captured from the freshly inflated layout before any bind, so bind can put back the
         * default look after an expired item has replaced it.
         */
        private val defaultRenewBackground: Drawable? = binding.btnInsuranceRenew.background
        private val defaultRenewTitle: CharSequence = binding.tvPolicyRenewTitle.text

        init {
            // The lambdas read item when clicked, not when registered, so a recycled holder
            // reports the id of its current item.
            binding.root.bindClick { itemClick.invoke(item.id) }
            binding.btnMore.bindClick { policyActionClick.invoke(item.id) }
            binding.btnInsuranceRenew.bindClick { policyRenew.invoke(item.id) }
        }

        override fun onViewAttachedToWindow() {}

        override fun bind(item: PolicyItemUIModel) {
            super.bind(item)

            val title = when (item.policyType) {
                InsurancePolicyType.OSAGO -> {
                    binding.root.resources.getString(R.string.osago_type)
                }

                InsurancePolicyType.KASKO -> {
                    binding.root.resources.getString(R.string.kasko_type)
                }
            }
            binding.tvTitle.text = String.format(
                binding.root.context.getString(R.string.policy_item_title_format),
                title
            )

            binding.tvPolicyInsuranceCompany.text = item.insuranceCompany

            binding.tvPolicyDates.text = String.format(
                binding.root.context.getString(ru.welratec.keyauto.R.string.policy_item_dates_format),
                item.policyDateStart,
                item.policyDateEnd
            )

            // Shown for items flagged for renewal and for expired ones with negative days, and
            // hidden for all others.
            binding.btnInsuranceRenew.toggleVisibility(item.needRenew || item.needRenewDays < ZERO_DAYS)

            with(binding) {
                // Hidden first so that a recycled holder does not keep the previous item's alert.
                tvDaysAlert.toggleVisibility(false)
                // Only a renewable item with 0 to 45 days left gets a day-count alert here.
                if (item.needRenew && item.needRenewDays in ZERO_DAYS..RENEW_DAYS) {
                    tvDaysAlert.visible()
                    // Wording of the alert depends on the last digit of the remaining days
                    tvDaysAlert.text = when {
                        item.needRenewDays == ZERO_DAYS -> {
                            root.context.getString(ru.welratec.keyauto.R.string.policy_days_alert_zero)
                        }

                        (item.needRenewDays in ZERO_DAYS..SIX_DAYS || item.needRenewDays in FIFTEEN_DAYS..RENEW_DAYS)
                                && item.needRenewDays.toString().takeLast(1) == TWO_DAYS -> {
                            // Reached for 2, 22, 32 and 42. The value 12 is outside both ranges
                            // and falls through to the last branch.
                            root.context.getString(
                                ru.welratec.keyauto.R.string.policy_days_alert_other,
                                item.needRenewDays.toString()
                            )
                        }

                        // Matches any count whose last digit is 3 or 4, with no range check, so 13
                        // and 14 land here as well as 23 or 44.
                        item.needRenewDays.toString().takeLast(1) == THREE_DAYS ||
                                item.needRenewDays.toString().takeLast(1) == FOUR_DAYS -> {
                            root.context.getString(
                                ru.welratec.keyauto.R.string.policy_days_alert_other,
                                item.needRenewDays.toString()
                            )
                        }

                        else -> {
                            // Remaining counts, such as 1, 5, 11 or 12, use the plural resource,
                            // with the count passed both as the quantity and as the format
                            // argument.
                            formattedStrings[ru.welratec.keyauto.R.string.policy_days_alert](
                                formattedStrings[R.plurals.plurals_count_days](
                                    item.needRenewDays,
                                    item.needRenewDays
                                )
                            )
                        }
                    }
                }

                // Negative days override the alert set above. The button switches to the primary
                // drawable with the add-policy title, and the alert shows the expired text.
                if (item.needRenewDays < ZERO_DAYS) {
                    binding.btnInsuranceRenew.background =
                        drawables[ru.welratec.keyauto.designsystem.R.drawable.bg_btn_primary_radius_5]
                    binding.tvPolicyRenewTitle.text =
                        binding.root.context.getString(R.string.add_policy_title)
                    tvDaysAlert.visible()
                    binding.tvDaysAlert.text =
                        binding.root.context.getString(R.string.policy_expired)
                } else {
                    // Restores the captured defaults because a recycled holder may still carry the
                    // expired styling from an earlier item.
                    binding.btnInsuranceRenew.background = defaultRenewBackground
                    binding.tvPolicyRenewTitle.text = defaultRenewTitle
                }
            }

            // The card background loads asynchronously and is applied when ready, with corners
            // rounded by 10 dp converted to pixels. onLoadCleared does nothing, so the background
            // already set stays in place.
            GlideApp.with(binding.container)
                .asDrawable()
                .load(ru.welratec.keyauto.designsystem.R.drawable.bg_car_policy)
                .transform(FitCenter(), ResizeTransformation(), RoundedCorners(dpToPx(10)))
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        binding.container.background = resource
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
    }
}

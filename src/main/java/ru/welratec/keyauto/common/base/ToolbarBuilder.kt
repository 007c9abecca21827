/*
 * Holds toolbar settings in mutable fields, set through chainable setters or a prepare lambda.
 * build() then writes them into the bound views: toolbar visibility, a time-of-day greeting, a
 * city picker with the city name coloured, either a text title or a search view, the navigation
 * icon and the logo. clearData() resets the native toolbar and most fields so one builder can be
 * reconfigured, so the expected order is clearData, configuration, then build. The greeting
 * windows are LocalTime values built through one Calendar in the companion object.
 */
package ru.welratec.keyauto.common.base

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import java.util.Calendar
import org.joda.time.LocalTime
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.databinding.ViewRootFragmentConatinerBinding
import ru.welratec.keyauto.designsystem.ext.bindClick
import ru.welratec.keyauto.designsystem.ext.gone
import ru.welratec.keyauto.designsystem.ext.toggleVisibility
import ru.welratec.keyauto.designsystem.ext.visible

class ToolbarBuilder(val binding: ViewRootFragmentConatinerBinding) {

    var visibility: Boolean = false
    var title: String? = null
    var nativeToolbarTitle: String? = null
    var logoVisibility = false
    var welcomeTextVisibility = false
    var isCityVisible = false
    var cityChangeOnClickAction: (() -> Unit)? = null
    var currentCity: String? = null
    var navigationItem: NavigationItem? = null
    var isSearchable: Boolean = false
        set(value) {
            field = value
        }
    var notificationBadgeClickListener: (() -> Unit)? = null
    val items: MutableList<MenuItemHolder> = mutableListOf()
    /**
     * Four windows, checked in this order: 5:00–11:59 morning, 12:00–16:59 day, 17:00–21:59
     * evening, and 22:00–4:59 night, which wraps past midnight; the list is built once, on first
     * access.
     */
    private val timeList: List<WelcomeText> by lazy {
        listOf(
            WelcomeText(
                startTime = getTime(FIVE_HOURS),
                endTime = getTime(
                    TWELVE_HOURS - ONE_HOUR,
                    FIFTY_NINE_MINUTES
                ),
                text = binding.root.context.getString(R.string.view_home_toolbar_welcome_morning)
            ),
            WelcomeText(
                startTime = getTime(TWELVE_HOURS),
                endTime = getTime(
                    SEVENTEEN_HOURS - ONE_HOUR,
                    FIFTY_NINE_MINUTES
                ),
                text = binding.root.context.getString(R.string.view_home_toolbar_welcome_day)
            ),
            WelcomeText(
                startTime = getTime(SEVENTEEN_HOURS),
                endTime = getTime(
                    TWENTY_TWO_HOURS - ONE_HOUR,
                    FIFTY_NINE_MINUTES
                ),
                text = binding.root.context.getString(R.string.view_home_toolbar_welcome_evening)
            ),
            WelcomeText(
                startTime = getTime(TWENTY_TWO_HOURS),
                endTime = getTime(
                    FIVE_HOURS - ONE_HOUR,
                    FIFTY_NINE_MINUTES
                ),
                text = binding.root.context.getString(R.string.view_home_toolbar_welcome_night)
            )
        )
    }
    /**
     * Resolved from the context once, on the first build.
     */
    private val citySpanColor: Int by lazy {
        ContextCompat.getColor(binding.root.context, R.color.text_violet3)
    }
    /**
     * Returns the text of the first window whose currentTime passes isBetween. Because isBetween
     * accepts the whole start and end hours, neighbouring windows overlap and list order decides.
     * The morning text is the fallback when nothing matches.
     */
    val welcomeString: String
        get() {
            for (text in timeList) {
                if (isBetween(text.currentTime, text.startTime, text.endTime)) {
                    return text.text
                }
            }
            return binding.root.context.getString(R.string.view_home_toolbar_welcome_morning)
        }

    /**
     * JvmName stops this chainable setter from clashing on the JVM with the generated setter of
     * the title property; each with-method returns this.
     */
    @JvmName("withTitle") inline fun setTitle(title: String) = apply { this.title = title }

    @JvmName("withVisibility") inline fun setVisibility(visibility: Boolean) = apply { this.visibility = visibility }

    @JvmName("withNativeToolbarTitle") inline fun setNativeToolbarTitle(title: String?) = apply { this.nativeToolbarTitle = title }

    @JvmName("withNavigationItem") inline fun setNavigationItem(item: NavigationItem?) = apply { this.navigationItem = item }

    @JvmName("withLogoVisibility") inline fun setLogoVisibility(visible: Boolean) = apply { this.logoVisibility = visible }

    @JvmName("withWelcomeTextVisibility")
    inline fun setWelcomeTextVisibility(visible: Boolean) = apply { this.welcomeTextVisibility = visible }

    @JvmName("withCityChangeOnClickAction")
    inline fun setCityChangeOnClickAction(noinline action: () -> Unit) = apply { this.cityChangeOnClickAction = action }

    @JvmName("withCurrentCity") inline fun setCurrentCity(city: String?) = apply { this.currentCity = city }

    @JvmName("withCityVisible") inline fun setCityVisible(visible: Boolean) = apply { this.isCityVisible = visible }

    @JvmName("withNotificationBadgeClickListener")
    inline fun setNotificationBadgeClickListener(noinline listener: () -> Unit) = apply { this.notificationBadgeClickListener = listener }

    inline fun addToolItem(item: MenuItemHolder) = apply { this.items.add(item) }


    /**
     * Restores the toolbar's default title look and clears the configuration fields; isCityVisible
     * and currentCity are not reset and carry over to the next build.
     */
    fun clearData() = apply {
        binding.toolbar.apply {
            // This resolves to the toolbar's own setTitle, not the builder's, because the
            // innermost apply receiver wins.
            setTitle(null)
            setTitleTextColor(
                ContextCompat.getColor(binding.root.context, R.color.text_white)
            )
            setTitleTextAppearance(
                binding.root.context,
                R.style.Subtitle1_Reg_Text_White
            )
            setTitleCentered(true)
        }
        binding.customTitle.text = ""
        nativeToolbarTitle = null
        title = null
        navigationItem = null
        logoVisibility = false
        welcomeTextVisibility = false
        isSearchable = false
        visibility = false
        notificationBadgeClickListener = null
        items.clear()
        cityChangeOnClickAction = null
    }

    fun prepare(prepareFn: (ToolbarBuilder.() -> Unit)?) = apply { prepareFn?.invoke(this) }

    /**
     * Rewrites every view it handles on each call, so it can run again after fields change.
     */
    fun build() {
        binding.toolbar.apply {
            toggleVisibility(this@ToolbarBuilder.visibility)
        }
        binding.tvWelcomeText.apply {
            toggleVisibility(this@ToolbarBuilder.welcomeTextVisibility)
        }
        binding.tvWelcomeText.text = welcomeString

        var city = currentCity ?: "не выбран"
        val whole = String.format(
            "Ваш город %s",
            city
        )
        val spannableText = SpannableStringBuilder(whole).apply {
            // Colours only the city part: for city "Москва" the text is "Ваш город Москва", start
            // is 10 and the span covers 10 to 16.
            val start = indexOf(city)
            setSpan(
                ForegroundColorSpan(citySpanColor),
                start,
                start + city.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        binding.cityPicker.text = spannableText
        // The listener reads cityChangeOnClickAction when clicked, so it follows later assignments
        // and does nothing once the field is null.
        binding.cityPicker.bindClick {
            cityChangeOnClickAction?.invoke()
        }
        binding.cityPicker.toggleVisibility(isCityVisible)

        // The native title is applied whichever branch below runs.
        binding.toolbar.title = nativeToolbarTitle
        // searchable имеет больший приоритет перед title
        if (isSearchable) {
            binding.customTitle.gone()
            binding.customSearchView.visible()
        } else {
            binding.customSearchView.gone()
            // Shown only for a non-null, non-empty title.
            binding.customTitle.toggleVisibility(title?.let { it.isNotEmpty() } ?: false)
            binding.customTitle.text = title
        }

        navigationItem?.let {
            binding.toolbar.apply {
                setNavigationIcon(it.icon)
                // Reads the navigationItem field at click time rather than the captured item, so a
                // later clearData makes the click a no-op.
                setNavigationOnClickListener {
                    navigationItem?.clickListener?.invoke()
                }
            }
        } ?: kotlin.run { binding.toolbar.navigationIcon = null }

        binding.ivLogo.toggleVisibility(logoVisibility)

    }

    /**
     * Without a wrap the time must lie strictly between the bounds, but any time in the start or
     * end hour also passes; e.g. 12:00 matches the day window by hour, and 16:30 matches it by
     * range.
     */
    private fun isBetween(currentTime: LocalTime, startTime: LocalTime, endTime: LocalTime): Boolean {
        // range that wraps past midnight
        if (startTime.isAfter(endTime)) {
            // For the night window 22:00–4:59, 23:10 passes as after the start and 2:00 passes as
            // before the end.
            return currentTime.isAfter(startTime) || currentTime.isBefore(endTime) ||
                    currentTime.hourOfDay == startTime.hourOfDay ||
                    currentTime.hourOfDay == endTime.hourOfDay
        }
        return (currentTime.isBefore(endTime) && currentTime.isAfter(startTime)) ||
                currentTime.hourOfDay == startTime.hourOfDay ||
                currentTime.hourOfDay == endTime.hourOfDay
    }

    companion object {
        private const val FIVE_HOURS = 5
        /**
         * Derived by addition: 5 + 7 gives 12, and the next two constants each add five hours.
         */
        private const val TWELVE_HOURS = FIVE_HOURS + 7
        /**
         * These values are 17 and 22.
         */
        private const val SEVENTEEN_HOURS = TWELVE_HOURS + FIVE_HOURS
        private const val TWENTY_TWO_HOURS = SEVENTEEN_HOURS + FIVE_HOURS
        private const val FIFTY_NINE_MINUTES = 59
        private const val ONE_HOUR = 1
        private const val ZERO_MINUTES = 0

        /**
         * Shared by every getTime call across all builders; each call overwrites its hour and
         * minute.
         */
        val calendar: Calendar = Calendar.getInstance()

        /**
         * Seconds and milliseconds are not set here, so the result takes them from the instant the
         * shared calendar was created.
         */
        fun getTime(hours: Int, minutes: Int = ZERO_MINUTES): LocalTime {
            calendar.apply {
                set(Calendar.HOUR_OF_DAY, hours)
                set(Calendar.MINUTE, minutes)
            }
            return LocalTime.fromCalendarFields(calendar)
        }
    }
}

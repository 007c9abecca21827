/*
 * Email validator built on Android's standard email-address pattern through the shared
 * PatternValidator base.
 */
package ru.welratec.keyauto.common.util

import android.util.Patterns

import ru.welratec.keyauto.core.util.validation.PatternValidator

class LocalMailValidator(errorMsg: String) : PatternValidator(
    Patterns.EMAIL_ADDRESS, errorMsg
)

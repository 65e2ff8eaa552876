/*
 * Reports, when invoked, whether the device manufacturer is Xiaomi, as a no-argument Kotlin
 * function that lazy can use.
 */
package com.dravezo.clipboard.UI;

import android.os.Build;

import java.util.Locale;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class IsXiaomiDevice extends Lambda<Boolean> implements Function0<Boolean> {
    public static final IsXiaomiDevice INSTANCE = new IsXiaomiDevice();

    IsXiaomiDevice() {
        super(0);
    }

    @Override
    public final Boolean invoke() {
        String value = Build.MANUFACTURER;
        Locale locale = Locale.ROOT;
        // Locale.ROOT keeps the lowercasing independent of the device language, so XIAOMI still
        // matches.
        String lowerCase = value.toLowerCase(locale);
        return "xiaomi".equals(lowerCase);
    }
}

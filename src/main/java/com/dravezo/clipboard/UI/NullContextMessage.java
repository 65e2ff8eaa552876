/*
 * Zero-argument function returning a fixed message about a null context;
 * PermissionActivity.hasPermissions checks only that its shared instance is non-null and does not
 * call it.
 */
package com.dravezo.clipboard.UI;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class NullContextMessage extends Lambda<String> implements Function0<String> {
    public static final NullContextMessage instance = new NullContextMessage();

    NullContextMessage() {
        super(0);
    }

    @Override
    @NotNull
    public final String invoke() {
        return "Can't check permissions for null context";
    }
}

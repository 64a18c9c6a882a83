package com.dn.drivenow.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A {@link TextWatcher} with empty default implementations of
 * {@code beforeTextChanged} and {@code afterTextChanged}.
 */
public interface SimpleTextWatcher extends TextWatcher {
    /**
     * With both defaults empty, implementers only need to supply onTextChanged.
     */
    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    default void afterTextChanged(Editable s) {}

    /**
     * Static no-op counterparts of the defaults that take the watcher explicitly. Calling them has
     * the same effect as the defaults.
     */
    final class DefaultImpls {
        public static void afterTextChanged(SimpleTextWatcher watcher, Editable editable) {}

        public static void beforeTextChanged(SimpleTextWatcher watcher, CharSequence sequence, int start, int count, int after) {}
    }
}

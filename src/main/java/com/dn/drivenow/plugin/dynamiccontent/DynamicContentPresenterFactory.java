/*
 * Maps a Type to a concrete DynamicContentPresenter and records that type in a Bundle, so the same
 * presenter class can be rebuilt when state is restored. On save, the presenter writes its own
 * fields and the type is stored by name under a fixed key. On restore, the name is read back with
 * Type.valueOf, the matching presenter is created and it reloads its fields.
 */
package com.dn.drivenow.plugin.dynamiccontent;

import android.os.Bundle;

public class DynamicContentPresenterFactory {

    private static final String PRESENTER_TYPE_KEY = "presenter_type";

    public enum Type {
        GTC,
        LegalNotice,
        Privacy
    }

    /**
     * Each of the three Type values maps to one presenter class; the null start value is returned
     * only if no case matches.
     */
    public static DynamicContentPresenter createPresenter(Type type) {
        DynamicContentPresenter presenter = null;

        switch (type) {
            case GTC:
                presenter = new GTCPresenter();
                break;

            case LegalNotice:
                presenter = new LegalNoticePresenter();
                break;

            case Privacy:
                presenter = new PrivacyPresenter();
        }

        return presenter;
    }

    public static DynamicContentPresenter createPresenter(Type type, String cityId, String countryCode) {
        DynamicContentPresenter presenter = createPresenter(type);

        if (presenter != null) {
            presenter.setCityId(cityId);
            presenter.setCountryCode(countryCode);
        }

        return presenter;
    }


    public static DynamicContentPresenter onRestoreInstanceState(Bundle savedInstanceState) {
        // The saved text must match a Type constant name exactly, since valueOf is case-sensitive
        // and throws for any other text.
        DynamicContentPresenter result = createPresenter(Type.valueOf(savedInstanceState.getString(PRESENTER_TYPE_KEY)));

        if (result != null) {
            result.onRestoreInstanceState(savedInstanceState);
        }

        return result;
    }

    public static void onSaveInstanceState(Bundle outState, DynamicContentPresenter presenter) {
        presenter.onSaveInstanceState(outState);

        // instanceof checks pick the tag; a presenter of any other class gets no type tag.
        if (presenter instanceof GTCPresenter) {
            outState.putString(PRESENTER_TYPE_KEY, Type.GTC.name());
        } else if (presenter instanceof LegalNoticePresenter) {
            outState.putString(PRESENTER_TYPE_KEY, Type.LegalNotice.name());
        } else if (presenter instanceof PrivacyPresenter) {
            outState.putString(PRESENTER_TYPE_KEY, Type.Privacy.name());
        }
    }
}

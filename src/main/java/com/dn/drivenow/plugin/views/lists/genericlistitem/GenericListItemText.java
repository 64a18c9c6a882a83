/*
 * Renders a string as HTML in a list row with tappable links. The item holds only the text and is
 * never selectable.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dn.drivenow.R;

/**
 * a Simple Text List item which can have Html text applied
 */
public class GenericListItemText implements GenericListItem {
    public final String text;

    public GenericListItemText(String text) {
        this.text = text;
    }

    @Override
    public int getViewTypeResId() {
        return R.layout.list_item_content_text;
    }

    @Override
    public Object getSelectionEvent() {
        return null;
    }

    @Override
    public boolean isSelectionEnabled() {
        return false;
    }

    /**
     * The holder is generic in T, so subclasses of the text item can reuse it with their own item
     * type.
     */
    public static class ViewHolder<T extends GenericListItemText> extends GenericListItemAdapter.ViewHolder<T> {
        @BindView(R.id.text_view)
        public TextView textView;

        public ViewHolder(final View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(final T item, final int position) {
            // LinkMovementMethod makes links in the parsed HTML respond to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            // Null text becomes empty. Newlines become <br> because Html.fromHtml treats raw
            // newlines as whitespace. For example, "a\nb" shows on two lines instead of as "a b".
            String htmlText = (null != item.text ? item.text : "").replace("\n", "<br>");
            textView.setText(Html.fromHtml(htmlText));
        }
    }
}

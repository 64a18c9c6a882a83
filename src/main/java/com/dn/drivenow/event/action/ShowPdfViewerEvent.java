package com.dn.drivenow.event.action;

/** An event to show the PDF document at the given url, under the given title. */
public class ShowPdfViewerEvent {

    public final String url;
    public final String title;

    public ShowPdfViewerEvent(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}

/*
 * Result of a tutorial-chapters request, holding either a chapter list or an error.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnCarTutorialChapterList;
import com.dn.drivenow.appkit.model.SxDnError;

public class CarTutorialChaptersRequestReturnedEvent {

    public final SxDnCarTutorialChapterList result;
    public final SxDnError error;

    /**
     * Each constructor sets the other field to null, so at most one of the two is non-null.
     */
    public CarTutorialChaptersRequestReturnedEvent(SxDnCarTutorialChapterList result) {
        this.error = null;
        this.result = result;
    }

    public CarTutorialChaptersRequestReturnedEvent(SxDnError error) {
        this.error = error;
        this.result = null;
    }

    public SxDnError getError() {
        return error;
    }

    public SxDnCarTutorialChapterList getResult() {
        return result;
    }
}

/*
 * Holds an ordered list of SxDnFaq entries and gives typed versions of the ArrayList lookup and
 * removal methods. Each Object-typed override checks instanceof SxDnFaq, then casts and calls the
 * typed overload, which goes straight to ArrayList. Any other argument, null included, gets a
 * fixed answer of false or -1 without a search. size() and remove(int) pass through getSize and
 * removeAt, so each pair shares one path to ArrayList.
 */
package com.dn.drivenow.appkit.model.faq;

import java.util.ArrayList;

public final class SxDnFaqs extends ArrayList<SxDnFaq> {

    public boolean contains(SxDnFaq element) {
        return super.contains(element);
    }

    public int getSize() {
        return super.size();
    }

    public int indexOf(SxDnFaq element) {
        return super.indexOf(element);
    }

    public int lastIndexOf(SxDnFaq element) {
        return super.lastIndexOf(element);
    }

    /**
     * The element comes back from removeAt, so index removal has a single route to
     * ArrayList.remove(int), which throws for an out-of-range index.
     */
    public final SxDnFaq remove(int index) {
        return removeAt(index);
    }

    public SxDnFaq removeAt(int index) {
        return super.remove(index);
    }

    /**
     * This is final and goes through getSize, which reads the ArrayList count.
     */
    @Override
    public final int size() {
        return getSize();
    }

    /**
     * instanceof is false for null, so contains(null) returns false here even if a null was stored
     * in the list.
     */
    @Override
    public final boolean contains(Object element) {
        if (element instanceof SxDnFaq) {
            // The cast makes Java pick the typed overload; without it this call would resolve back
            // to this same method and recurse.
            return contains((SxDnFaq) element);
        } else {
            return false;
        }
    }

    @Override
    public final int indexOf(Object element) {
        if (element instanceof SxDnFaq) {
            return indexOf((SxDnFaq) element);
        } else {
            // Any argument that is not an SxDnFaq, null included, reports "not found" as -1.
            return -1;
        }
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (element instanceof SxDnFaq) {
            return lastIndexOf((SxDnFaq) element);
        } else {
            // This gives the same -1 result as indexOf for null or foreign-typed arguments.
            return -1;
        }
    }

    public boolean remove(SxDnFaq element) {
        return super.remove(element);
    }

    /**
     * Removal by Object removes nothing and returns false for null or non-SxDnFaq arguments; a
     * matching SxDnFaq goes to ArrayList.remove(Object).
     */
    @Override
    public final boolean remove(Object element) {
        if (element instanceof SxDnFaq) {
            return remove((SxDnFaq) element);
        } else {
            return false;
        }
    }
}

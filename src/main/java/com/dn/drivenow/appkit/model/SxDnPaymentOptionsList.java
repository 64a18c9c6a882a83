/*
 * An ArrayList of payment options whose Object-typed lookups and removals act only on
 * SxDnPaymentOption arguments. Each final override of contains, indexOf, lastIndexOf and
 * remove(Object) checks the type, then delegates to a typed overload that calls the ArrayList
 * method; any other type returns false or -1 at once.
 */
package com.dn.drivenow.appkit.model;

import java.util.ArrayList;

public final class SxDnPaymentOptionsList extends ArrayList<SxDnPaymentOption> {

    public SxDnPaymentOption removeAt(int index) {
        return super.remove(index);
    }

    public boolean contains(SxDnPaymentOption element) {
        return super.contains(element);
    }

    public int getSize() {
        return super.size();
    }

    public int indexOf(SxDnPaymentOption element) {
        return super.indexOf(element);
    }

    public int lastIndexOf(SxDnPaymentOption element) {
        return super.lastIndexOf(element);
    }

    public boolean remove(SxDnPaymentOption element) {
        return super.remove(element);
    }

    /**
     * Same as removeAt: it removes by position and returns the removed element, and ArrayList
     * throws IndexOutOfBoundsException for an index outside 0..size-1.
     */
    public final SxDnPaymentOption remove_2(int index) {
        return removeAt(index);
    }

    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public final boolean contains(Object o) {
        // A null argument fails instanceof, so contains(null) is false even if the list holds a
        // null element; indexOf, lastIndexOf and remove treat null the same way.
        if (o instanceof SxDnPaymentOption) {
            return contains((SxDnPaymentOption) o);
        }
        return false;
    }

    @Override
    public final int indexOf(Object o) {
        if (o instanceof SxDnPaymentOption) {
            return indexOf((SxDnPaymentOption) o);
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object o) {
        if (o instanceof SxDnPaymentOption) {
            return lastIndexOf((SxDnPaymentOption) o);
        }
        return -1;
    }

    @Override
    public final boolean remove(Object o) {
        if (o instanceof SxDnPaymentOption) {
            return remove((SxDnPaymentOption) o);
        }
        return false;
    }
}

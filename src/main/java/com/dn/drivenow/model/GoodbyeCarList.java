/*
 * Restricts ArrayList's lookup and removal methods that take an Object to GoodbyeCar arguments.
 * Any other type, including null, gets false or -1 without a search.
 */
package com.dn.drivenow.model;

import java.util.ArrayList;

/**
 * List of goodbye cars; the Object overloads delegate to the typed ones.
 *
 */

public final class GoodbyeCarList extends ArrayList<GoodbyeCar> {
    public boolean contains(GoodbyeCar object) {
        return super.contains(object);
    }

    public int getSize() {
        return super.size();
    }

    public int indexOf(GoodbyeCar object) {
        return super.indexOf(object);
    }

    public int lastIndexOf(GoodbyeCar object) {
        return super.lastIndexOf(object);
    }

    public boolean remove(GoodbyeCar object) {
        return super.remove(object);
    }

    public final int size() {
        // getSize calls super.size, so this final override cannot recurse.
        return getSize();
    }

    public final boolean contains(Object object) {
        // The cast makes Java choose the GoodbyeCar overload, which calls super; without it this
        // call would resolve to itself and recurse.
        return object instanceof GoodbyeCar ? this.contains((GoodbyeCar)object) : false;
    }

    public final int indexOf(Object object) {
        return object instanceof GoodbyeCar ? this.indexOf((GoodbyeCar)object) : -1;
    }

    public final int lastIndexOf(Object object) {
        return object instanceof GoodbyeCar ? this.lastIndexOf((GoodbyeCar)object) : -1;
    }

    public final boolean remove(Object object) {
        // The same cast rule applies here, so remove(Object) removes by value and never by index.
        return object instanceof GoodbyeCar ? this.remove((GoodbyeCar)object) : false;
    }

}

/*
 * A list of DrawArtResponseItem values whose search and removal methods come in two forms: typed
 * overloads that hand straight to ArrayList, and Object overrides that check the argument's type
 * first and then forward to the typed form. Size and indexed removal also pass through named
 * wrappers back to ArrayList.
 */
package com.ixvera.openal.data.dto;

import java.util.ArrayList;

public final class DrawArtResponse extends ArrayList<DrawArtResponseItem> {
    public boolean contains(DrawArtResponseItem item) {
        return super.contains(item);
    }

    public int indexOf(DrawArtResponseItem item) {
        return super.indexOf(item);
    }

    public int lastIndexOf(DrawArtResponseItem item) {
        return super.lastIndexOf(item);
    }

    public final DrawArtResponseItem removeAtIndex(int i) {
        return removeAt(i);
    }

    // Objects that are not DrawArtResponseItem are never in the list.
    @Override
    public final boolean contains(Object o) {
        // A null argument fails this check too, so contains(null) is false without searching, and
        // the other Object overrides likewise give -1 or false for null.
        if (!(o instanceof DrawArtResponseItem)) {
            return false;
        }
        return contains((DrawArtResponseItem) o);
    }

    @Override
    public final int indexOf(Object o) {
        if (!(o instanceof DrawArtResponseItem)) {
            return -1;
        }
        return indexOf((DrawArtResponseItem) o);
    }

    @Override
    public final int lastIndexOf(Object o) {
        if (!(o instanceof DrawArtResponseItem)) {
            return -1;
        }
        return lastIndexOf((DrawArtResponseItem) o);
    }

    public boolean remove(DrawArtResponseItem item) {
        return super.remove(item);
    }

    @Override
    public final boolean remove(Object o) {
        if (!(o instanceof DrawArtResponseItem)) {
            return false;
        }
        return remove((DrawArtResponseItem) o);
    }

    public int getSize() {
        return super.size();
    }

    public DrawArtResponseItem removeAt(int i) {
        // The int argument selects ArrayList's remove-by-index overload rather than
        // remove(Object), so this drops and returns the element at position i.
        return remove(i);
    }

    @Override
    public final int size() {
        return getSize();
    }
}

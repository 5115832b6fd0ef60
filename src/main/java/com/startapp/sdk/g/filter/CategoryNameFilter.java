package com.startapp.sdk.g.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.startapp.sdk.adsbase.infoevents.InfoEvent;
import com.startapp.sdk.adsbase.infoevents.InfoEventCategory;

/**
 * Matches {@link InfoEvent#getCategory()} and possibly {@link InfoEvent#getName()}.
 *
 */
public final class CategoryNameFilter extends EventFilter {

    @NonNull
    public final InfoEventCategory category;
    @Nullable
    public final String name;

    /**
     * Construct a {@code CategoryNameFilter}.
     * @param category The {@code InfoEvent} category.
     * @param name The {@code InfoEvent} name. Can be {@code null} to match any category-match
     *             {@code InfoEvent}, regardless of the name.
     */
    public CategoryNameFilter(@NonNull InfoEventCategory category, @Nullable String name) {
        this.category = category;
        this.name = name;
    }

    @Override
    public final boolean matches(@NonNull Object event) {
        if (event instanceof InfoEvent) {
            InfoEvent infoEvent = (InfoEvent) event;
            // Categories are compared by identity; a null name matches every name, while a
            // non-null name never matches an event whose name is null.
            return category == infoEvent.getCategory() && (name == null || name.equals(infoEvent.getName()));
        }
        // Anything that is not an InfoEvent never matches.
        return false;
    }

}

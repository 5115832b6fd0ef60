package com.startapp.sdk.g.filter;

import androidx.annotation.NonNull;

import com.startapp.sdk.adsbase.infoevents.InfoEvent;
import com.startapp.sdk.adsbase.infoevents.InfoEventCategory;

import java.util.List;

/**
 * Matches {@link InfoEvent#getCategory()} with a list of {@link InfoEventCategory} types.
 *
 */
public final class CategoryListFilter extends EventFilter {

    /**
     * Held by reference, so changes made to the list later affect matching.
     */
    @NonNull
    public final List<InfoEventCategory> categories;

    /**
     * Construct a {@code CategoryListFilter}.
     * @param categories The {@link InfoEventCategory}s to match.
     */
    public CategoryListFilter(@NonNull List<InfoEventCategory> categories) {
        this.categories = categories;
    }

    @Override
    public final boolean matches(@NonNull Object event) {
        if (event instanceof InfoEvent) {
            // An empty list matches nothing; duplicates make no difference.
            return categories.contains(((InfoEvent) event).getCategory());
        }
        return false;
    }

}

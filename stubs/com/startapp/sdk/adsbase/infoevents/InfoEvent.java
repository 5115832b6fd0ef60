package com.startapp.sdk.adsbase.infoevents;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stand-in for the StartApp SDK's InfoEvent: an event with a category and an optional name.
 */
public class InfoEvent {

    @NonNull
    private final InfoEventCategory category;
    @Nullable
    private final String name;

    public InfoEvent(@NonNull InfoEventCategory category, @Nullable String name) {
        this.category = category;
        this.name = name;
    }

    @NonNull
    public InfoEventCategory getCategory() {
        return category;
    }

    @Nullable
    public String getName() {
        return name;
    }

}

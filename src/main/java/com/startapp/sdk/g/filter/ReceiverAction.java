/*
 * Turns Android broadcasts into dispatched events: register installs a BroadcastReceiver for the
 * inherited action, and each received Intent reaches the listener paired with this filter, while
 * unregister removes that receiver. The receiver field is the registration state, so calls must
 * alternate register, then unregister.
 */
package com.startapp.sdk.g.filter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.startapp.sdk.events.EventListener;

import java.util.Map;

/**
 * {@link EventAction} based on {@link BroadcastReceiver} under the hood.
 */
public class ReceiverAction extends EventAction {

    /**
     * @see EventAction#EventAction(String, Map)
     */
    public ReceiverAction(@NonNull String event, @NonNull Map<String, String> extrasAllowed) {
        super(event, extrasAllowed);
    }

    @Nullable
    public BroadcastReceiver receiver;

    @Override
    public final void register(@NonNull Context ctx, @NonNull final EventListener listener) throws Exception {
        super.register(ctx, listener);
        // Only one live receiver is allowed, so a second register without an unregister in between
        // throws.
        if (receiver != null) {
            throw new IllegalStateException();
        }
        final ReceiverAction self = this;
        receiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context ctx, Intent intent) {
                // The pair names this filter as the source, so the listener can tell which action
                // produced the raw Intent.
                listener.onEvent(new Pair<EventFilter, Object>(self, intent));
            }
        };

        ctx.registerReceiver(receiver, new IntentFilter(this.action));
    }

    @Override
    public final void unregister(@NonNull Context ctx) throws Exception {
        super.unregister(ctx);
        if (receiver == null) {
            throw new IllegalStateException();
        }
        ctx.unregisterReceiver(receiver);
        // Clearing the field lets register run again and makes a repeated unregister throw.
        receiver = null;
    }

}

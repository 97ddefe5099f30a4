/*
 * Runs the Hilt component's inject once per receiver instance: double-checked locking on a
 * volatile flag lets later broadcasts skip the lock.
 */
package app.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import app.resources.LocationReceiverInjector;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Receiver base that injects LocationProvidersReceiver from the application component on its first
 * broadcast. Subclasses call super.onReceive before reading their injected fields.
 */
public abstract class NeutralColor extends BroadcastReceiver {
    private volatile boolean injected = false;
    private final Object injectedLock = new Object();

    protected void inject(Context context) {
        if (!injected) {
            synchronized (injectedLock) {
                // Re-read under the lock, so a thread that waited here while another injected sees
                // true and skips the call.
                if (!injected) {
                    ((LocationReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context)).inject(UnsafeCasts.unsafeCast(this));
                    // Set only after inject returns, so an exception leaves it false and the next
                    // broadcast tries again.
                    injected = true;
                }
            }
        }
    }

    @CallSuper
    @Override
    public void onReceive(Context context, Intent intent) {
        inject(context);
    }
}

package com.rensavel.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.resources.MainActivityInjector;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Activity base whose component is built by the application component. Every ViewModel asked for
 * through this activity's default factory, or through hiltViewModel() on one of its back stack
 * entries, comes from that component when the component knows its class.
 */
public abstract class ComposeBaseActivity extends ComponentActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile is required for the double-checked locking below.
     */
    private volatile Object component;
    private final Object componentLock = new Object();

    protected ComposeBaseActivity() {
        // Fields are injected once the context is attached, before onCreate reads them.
        addOnContextAvailableListener(context -> {
            if (this instanceof MainActivity) {
                ((MainActivityInjector) generatedComponent()).inject((MainActivity) this);
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    protected Object createComponent() {
        return EntryPoints.get(getApplication(), ActivityComponentManager.ActivityComponentBuilderEntryPoint.class)
                .activityComponentBuilder()
                .activity(this)
                .build();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Classes the component does not know fall through to the activity's own factory.
        return HiltViewModelFactory.createInternal(this, super.getDefaultViewModelProviderFactory());
    }
}

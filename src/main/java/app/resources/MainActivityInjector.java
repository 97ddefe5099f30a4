package app.resources;

import com.rensavel.ui.MainActivity;

/**
 * ComposeBaseActivity casts its activity component to this type before calling inject.
 */
public interface MainActivityInjector {
    void inject(MainActivity mainActivity);
}

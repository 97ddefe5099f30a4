/*
 * Lets an injector fill MainActivity's dependencies. Each static method takes the activity and one
 * value, and writes that value straight into the matching public field, replacing whatever the
 * field held before.
 */
package app.resources;

import analytics.AnalyticsEventForwarder;

import app.usecase.DynamicBaseUrlUseCase;

import com.rensavel.ui.MainActivity;

import app.usecase.GetAuthStatusUseCase;

/**
 * The class is abstract with only static members, so it is never instantiated. Every call needs an
 * activity that has already been created.
 */
public abstract class MainActivityConfigurator {
    /**
     * The lateinit properties of MainActivity are public fields, so they are assigned directly.
     */
    public static void injectFirebaseAnalyticsTracker(MainActivity mainActivity, AnalyticsEventForwarder firebaseAnalyticsTracker) {
        mainActivity.firebaseAnalyticsTracker = firebaseAnalyticsTracker;
    }

    public static void injectGetCountryCodeUseCase(MainActivity mainActivity, DynamicBaseUrlUseCase getCountryCodeUseCase) {
        mainActivity.getCountryCodeUseCase = getCountryCodeUseCase;
    }

    public static void injectGetAuthStatusUseCase(MainActivity mainActivity, GetAuthStatusUseCase getAuthStatusUseCase) {
        mainActivity.getAuthStatusUseCase = getAuthStatusUseCase;
    }
}

/*
 * createSessionStore returns a new HomeScreenState on each call and caches nothing.
 */
package app.di

import home.state.HomeScreenState

abstract class DependencyProviders {
    companion object {
        fun createSessionStore(): HomeScreenState = HomeScreenState()
    }
}

/*
 * Builds the app's Connector as a ConnectorImpl over the given Android Context.
 */
package app.di

import app.data.connector.ConnectorImpl
import app.repository.Connector
import android.content.Context

class ContextModule {
    fun provideConnector(context: Context): Connector {
        return ConnectorImpl(context)
    }
}

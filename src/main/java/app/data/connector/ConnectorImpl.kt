package app.data.connector

import android.content.Context
import app.repository.Connector

/**
 * Binds the data layer to the Context it was created with.
 */
class ConnectorImpl(
    private val context: Context
) : Connector

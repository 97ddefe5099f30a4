package app.data.connector

import android.content.Context
import app.repository.Connector

class ConnectorImpl(
    private val context: Context
) : Connector

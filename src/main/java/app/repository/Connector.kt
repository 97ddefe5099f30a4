package app.repository

/**
 * The data layer's hold on the application context (ContextModule.provideConnector).
 */
interface Connector

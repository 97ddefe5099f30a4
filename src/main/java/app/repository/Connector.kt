package app.repository

/**
 * What ContextModule provides for a Context. No caller asks it for anything yet.
 */
interface Connector

/*
 * Declares no members, so it places no requirements on its implementers.
 */
package app.repository

interface FavoriteRepository

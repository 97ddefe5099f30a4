/*
 * Declares a FavoriteRepository implementation that holds a ShopApi and has no body of its own.
 */
package app.data.repository

import app.repository.FavoriteRepository
import network.api.ShopApi

class ApiRepositoryImpl(
    private val apiService: ShopApi
) : FavoriteRepository

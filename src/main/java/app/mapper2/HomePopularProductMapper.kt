/*
 * Maps a list of popular product responses to HomePopularProductModel values one to one, keeping
 * their order. Each product is copied field by field, and small private helpers convert its nested
 * categories and properties.
 */
package app.mapper2

import com.dalnotec.template.core.model.HomePopularProductModel
import com.dalnotec.template.core.network.response.HomePopularProductListResponse

/**
 * An empty input list gives an empty result.
 */
fun List<HomePopularProductListResponse.Product>.toHomePopularProductModels(): List<HomePopularProductModel> =
    this.map { it.toProductModel() }

private fun HomePopularProductListResponse.Product.toProductModel(): HomePopularProductModel =
    HomePopularProductModel(
        available = this.available,
        baseVariantId = this.baseVariantId,
        categories = this.categories?.map { it.toCategoryModel() },
        description = this.description,
        displayOrder = this.displayOrder,
        id = this.id,
        imageUrls = this.imageUrls,
        isCustomizable = this.isCustomizable,
        name = this.name,
        originalPrice = this.originalPrice,
        price = this.price,
        properties = this.properties?.map { it.toPropertyModel() },
        slug = this.slug,
        tag = this.tag,
    )

private fun HomePopularProductListResponse.Product.Category.toCategoryModel(): HomePopularProductModel.Category =
    HomePopularProductModel.Category(
        id = this.id,
        name = this.name,
    )

/**
 * Private to this file, so it does not clash with the like-named helper in
 * MasterProductDetailsMapper.
 */
private fun HomePopularProductListResponse.Product.Property.toPropertyModel(): HomePopularProductModel.Property =
    HomePopularProductModel.Property(
        name = this.name,
        values = this.values,
    )

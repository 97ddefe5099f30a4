/*
 * Gives HomePopularProductModel the alias PopularProductGroup for cart code.
 */
package app.cart

import com.dalnotec.template.core.model.HomePopularProductModel

typealias PopularProductGroup = HomePopularProductModel

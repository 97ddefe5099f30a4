package catalog

import app.brand.CategoryUiModel
import app.brand.buildCategoryUiModels
import com.dalnotec.template.core.model.CategoryModel

/**
 * The menu's categories as the store menu lists them: those with products, in display order.
 */
fun List<CategoryModel>.filterByDayParting(): List<CategoryUiModel> = buildCategoryUiModels(this)

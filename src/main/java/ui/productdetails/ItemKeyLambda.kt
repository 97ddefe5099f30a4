package ui.productdetails

import app.store3.ProductDetailUiModel

class ItemKeyLambda(private val list: List<ProductDetailUiModel.Modifier>) :
    (Int) -> Any? {
    /**
     * Used as contentType: every row gets null. An index outside the list throws.
     */
    override fun invoke(index: Int): Any? {
        // Every item shares the same (null) content type
        list[index]
        return null
    }
}

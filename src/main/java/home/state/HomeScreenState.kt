package home.state

import com.dalnotec.template.core.model.CachedPromoCodeModel
import com.dalnotec.template.core.model.CountryModel
import com.dalnotec.template.core.model.HomeCarouselListModel

/**
 * State for the home screen
 */
class HomeScreenState() {
    /**
     * Changing countries clears and refills the same list instance, so anyone holding a reference
     * to countries sees the new entries.
     */
    private val items = mutableListOf<Any>()

    val countries = mutableListOf<CountryModel>()

    /**
     * Promo Code
     */
    var promoCode: CachedPromoCodeModel? = null

    /**
     * Only setHomeCarousel writes this, and it takes a non-null model, so once set it never
     * returns to null.
     */
    private var homeCarouselValue: HomeCarouselListModel? = null

    /**
     * Home Carousel
     */
    val homeCarousel: HomeCarouselListModel?
        get() = homeCarouselValue

    /**
     * Update the state with the home carousel
     * @param homeCarousel Home carousel
     */
    fun setHomeCarousel(homeCarousel: HomeCarouselListModel) {
        homeCarouselValue = homeCarousel
    }

    /**
     * Update the state with the countries
     * @param countryList Country list
     */
    fun setCountries(countryList: List<CountryModel>) {
        countries.clear()
        countries.addAll(countryList)
    }
}

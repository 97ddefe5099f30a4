package app.checkout2

import androidx.activity.OnBackPressedCallback

class CheckoutFragment {
    /**
     * Must be assigned before the first back press, because reading an unset lateinit throws.
     */
    private lateinit var presenter: CheckoutPresenter

    // Hands the back press over to the presenter
    inner class BackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            presenter.onBackPressed()
        }
    }
}

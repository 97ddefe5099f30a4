package ui.account.security

import account.MenuItem
import app.resources.R

/**
 * The security screen's rows, in the order they show.
 */
enum class ProductGroup(override val titleRes: Int) : MenuItem {
    DELETE_ACCOUNT(R.string.deleteAccountTitle),
}

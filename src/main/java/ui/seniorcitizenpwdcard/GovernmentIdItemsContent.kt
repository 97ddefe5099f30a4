/*
 * The two public composables differ only in the ID type and the add-button label they pass. Both
 * forward to one private builder that fills a SeniorCitizenPwdCardView. Each card's title comes
 * from its type's label resource. A card reads as selected when the caller's selectedType equals
 * its type, so at most one of the two cards is selected at a time. The senior citizen wrapper
 * takes selectedType before the list, and the PWD wrapper takes it after.
 */
package ui.seniorcitizenpwdcard

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.cart.model.GovernmentIdListItem as GovernmentIdItem
import app.resources.R
import app.theme.AppTheme
import app.typography.getIdTypeLabelRes
import com.dalnotec.template.core.model.GovernmentIssuedIdType

/**
 * The senior citizen IDs of the cart as one selectable card.
 */
@Composable
internal fun SeniorCitizenItemsContent(
    selectedType: GovernmentIssuedIdType?,
    seniorCitizenIds: List<GovernmentIdItem>,
    onAddClick: () -> Unit,
    onTypeClick: (GovernmentIssuedIdType) -> Unit,
    onCardClick: (GovernmentIdItem) -> Unit,
    onDeleteClick: (GovernmentIdItem) -> Unit,
    onRemoveAllRequested: () -> Unit,
) = GovernmentIdItemsContent(
    GovernmentIssuedIdType.SENIOR_CITIZEN, R.string.senior_citizen_pwd_card_add_senior_citizen_id, selectedType,
    seniorCitizenIds, onAddClick, onTypeClick, onCardClick, onDeleteClick, onRemoveAllRequested,
)

/**
 * The PWD IDs of the cart as one selectable card.
 */
@Composable
internal fun PwdItemsContent(
    pwdIds: List<GovernmentIdItem>,
    selectedType: GovernmentIssuedIdType?,
    onAddClick: () -> Unit,
    onTypeClick: (GovernmentIssuedIdType) -> Unit,
    onCardClick: (GovernmentIdItem) -> Unit,
    onDeleteClick: (GovernmentIdItem) -> Unit,
    onRemoveAllRequested: () -> Unit,
) = GovernmentIdItemsContent(
    GovernmentIssuedIdType.PWD, R.string.senior_citizen_pwd_card_add_pwd_id, selectedType,
    pwdIds, onAddClick, onTypeClick, onCardClick, onDeleteClick, onRemoveAllRequested,
)

/**
 * Every argument goes through unchanged except the selection callback. Tapping the card reports
 * the card's own type rather than a value from the view, so onTypeClick gets SENIOR_CITIZEN from
 * one card and PWD from the other.
 */
@Composable
private fun GovernmentIdItemsContent(
    type: GovernmentIssuedIdType,
    addTextRes: Int,
    selectedType: GovernmentIssuedIdType?,
    ids: List<GovernmentIdItem>,
    onAddClick: () -> Unit,
    onTypeClick: (GovernmentIssuedIdType) -> Unit,
    onCardClick: (GovernmentIdItem) -> Unit,
    onDeleteClick: (GovernmentIdItem) -> Unit,
    onRemoveAllRequested: () -> Unit,
) {
    // A null selectedType selects neither card. The padding is applied here, so both cards get the
    // same insets.
    SeniorCitizenPwdCardView(
        title = stringResource(type.getIdTypeLabelRes()),
        buttonText = stringResource(addTextRes),
        seniorCitizenPwdCardList = ids,
        isSelected = selectedType == type,
        onClickEdit = onCardClick,
        onClickDelete = onDeleteClick,
        onClickRemoveAll = onRemoveAllRequested,
        onClickAddNewCard = onAddClick,
        onSelectSeniorCitizenPwdCard = { onTypeClick(type) },
        modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacingMedium, vertical = AppTheme.dimensions.spacingSmall),
    )
}

/*
 * Shows the user's profile screen and keeps it in step with a profile model passed in by the
 * caller. The entry composable hands that model to the view model, collects the view model's
 * profile flow, and passes the state and callbacks to a stateless content composable. The content
 * builds a top bar, a scrollable list of personal-information rows and a support dialog whose
 * visibility is local state. Each row shows either its value with a trailing icon or an "add"
 * link, chosen only by whether the value string is empty.
 */
package ui.account.myprofile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ui.components.AnnotatedText
import ui.components.AnnotationPart
import com.dalnotec.template.core.model.UserProfileModel
import app.ui.components.AppCenterTopAppBar
import app.ui.components.AppCenterTopAppBarDefaults
import app.ui.components.AppDialog
import app.ui.components.AppDialogDefaults
import app.ui.components.AppTag
import app.ui.components.AppTagDefaults
import app.ui.components.LinkButton
import support.dateFormat as datePattern
import catalog.BirthDateMode as DateFormatType
import app.theme3.RensavelTheme
import app.resources.R
import app.theme.bold
import app.theme.medium
import app.theme.withColor
import app.theme.AppTheme
import app.address.MyProfileUiModel
import app.util.format as formatDate
import app.util.showToast
import app.viewmodel.ProfileViewModel

/**
 * Connects navigation callbacks and the view model to the stateless content. The profile flows in
 * one direction: caller model, then view model, then collected flow, then content.
 */
@Composable
fun MyProfileScreen(
    userProfileModel: UserProfileModel?,
    onClickBack: () -> Unit,
    onClickEditName: () -> Unit,
    onClickEditPhoneNumber: () -> Unit,
    onClickContactCustomerSupport: () -> Unit,
    viewModel: ProfileViewModel = hiltViewModel()
) {
    // The context is captured during composition so the toast lambda below can use it later from a
    // click handler, which runs outside composition.
    val context = LocalContext.current
    // Collection follows the lifecycle, so updates are not collected while the screen is below the
    // started state. The delegated value changes whenever the flow emits, and that triggers
    // recomposition.
    val profileUiState by viewModel.profileFlow().collectAsStateWithLifecycle()

    // Keyed on the incoming model, so the effect runs again only when the caller passes a model
    // that is not equal to the previous one, including a change to or from null. Recompositions
    // with the same model do not push it again.
    LaunchedEffect(userProfileModel) {
        viewModel.updateProfile(userProfileModel)
    }

    // Arguments are positional, so their order must match the content's parameter list exactly.
    // onClickEditName and onClickEditPhoneNumber each appear twice: the "add" link and the edit
    // icon of a row both lead to the same handler.
    MyProfileScreenContent(
        profileUiState,
        onClickBack,
        onClickEditName,
        onClickEditPhoneNumber,
        { context.showToast(R.string.feature_unavailable) },
        viewModel::changeLinkGoogle,
        viewModel::changeLinkFacebook,
        viewModel::changeLinkApple,
        onClickEditName,
        onClickEditPhoneNumber,
        onClickContactCustomerSupport
    )
}

/**
 * Holds no profile data of its own. It only renders the given model and forwards clicks. A null
 * profile leaves the body empty under the top bar.
 */
@Composable
private fun MyProfileScreenContent(
    profile: MyProfileUiModel?,
    onClickBack: () -> Unit,
    onClickAddName: () -> Unit,
    onClickAddPhoneNumber: () -> Unit,
    showToast: () -> Unit,
    changeLinkGoogle: () -> Unit,
    changeLinkFacebook: () -> Unit,
    changeLinkApple: () -> Unit,
    onClickEditName: () -> Unit,
    onClickEditPhoneNumber: () -> Unit,
    onClickContactCustomerSupport: () -> Unit,
) {
    // Plain remember, not rememberSaveable, so the dialog is hidden again after a configuration
    // change or a return from the back stack.
    var isDialogVisible by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            AppCenterTopAppBar(
                title = stringResource(R.string.my_profile),
                styles = AppCenterTopAppBarDefaults.styles().copy(
                    titleTextStyle = AppTheme.typography.bodyLarge.bold()
                        .withColor(AppTheme.colors.neutral.textPrimary)
                ),
                navigationIcon = {
                    IconButton(onClick = onClickBack) {
                        Icon(
                            painter = painterResource(R.drawable.ic_arrow_back),
                            contentDescription = null
                        )
                    }
                }
            )
        }
    ) { paddingValues ->
        if (isDialogVisible) {
            // Every exit path sets the flag back to false: primary button, secondary button and
            // dismiss. The primary handler clears the flag before it calls the support callback,
            // so the dialog is already closing if that callback navigates away.
            AppDialog(
                title = stringResource(R.string.contact_support_title),
                message = stringResource(R.string.contact_support_message),
                primaryButtonText = stringResource(R.string.contact_support_button),
                onPrimaryClick = {
                    isDialogVisible = false
                    onClickContactCustomerSupport.invoke()
                },
                onDismiss = { isDialogVisible = false },
                secondaryButtonText = stringResource(R.string.cancel),
                onSecondaryClick = { isDialogVisible = false },
                painter = painterResource(R.drawable.ic_contact_support),
                styles = AppDialogDefaults.styles().copy(
                    buttonSpacing = AppTheme.dimensions.spacingMedium,
                    messageTextStyle = AppDialogDefaults.styles().messageTextStyle.withColor(AppTheme.colors.neutral.textPrimary),
                    buttonsPadding = PaddingValues(AppTheme.dimensions.spacingLarge),
                    closeIconColor = AppTheme.colors.neutral.accent,
                    secondaryButtonColors = ButtonDefaults.outlinedButtonColors(
                        contentColor = AppTheme.colors.neutral.textPrimary
                    )
                )
            )
        }
        // The column is only built once a profile exists. Until the view model emits one, the
        // scaffold shows just the top bar.
        profile?.let { profile ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(AppTheme.dimensions.spacingXLarge))
                Text(
                    text = stringResource(R.string.personal_information),
                    modifier = Modifier.padding(
                        start = AppTheme.dimensions.spacingLarge,
                        end = AppTheme.dimensions.spacingLarge
                    ),
                    style = AppTheme.typography.titleSmall.bold().withColor(AppTheme.colors.neutral.textSecondary)
                )
                // The two parts are joined with a space and then trimmed. For example, "Ana" and
                // "" give "Ana ", which trims to "Ana". Two empty parts give "", which makes the
                // row show the add-name link instead of a value.
                PersonalInformationItem(
                    title = stringResource(R.string.name),
                    value = "${profile.firstName} ${profile.lastName}".trim(),
                    actionText = stringResource(R.string.add_name),
                    onClickAction = onClickAddName,
                    onClickIcon = onClickEditName
                )
                // With needsVerification set, every non-empty phone number gets the "unverified"
                // tag. An empty number shows the add link and no tag.
                PersonalInformationItem(
                    title = stringResource(R.string.phone_number),
                    value = profile.phoneNumber,
                    actionText = stringResource(R.string.add_phone_number),
                    needsVerification = true,
                    onClickAction = onClickAddPhoneNumber,
                    onClickIcon = onClickEditPhoneNumber
                )
                // No callbacks are given. An empty email therefore shows only its title, with no
                // add link, and a present email shows no trailing icon.
                PersonalInformationItem(
                    title = stringResource(R.string.email),
                    value = profile.email,
                    actionText = stringResource(R.string.add_email),
                    needsVerification = false
                )
                // The whole row is left out when there is no date of birth. When it is shown, the
                // trailing info icon opens the support dialog instead of an editor. The toast
                // action appears only if the formatted date comes out empty.
                profile.dateOfBirth?.let { dateOfBirth ->
                    PersonalInformationItem(
                        title = stringResource(R.string.date_of_birth),
                        value = dateOfBirth.formatDate(datePattern(DateFormatType.Short)),
                        actionText = stringResource(R.string.add_date_of_birth),
                        iconEndResId = R.drawable.ic_info,
                        onClickAction = showToast,
                        onClickIcon = { isDialogVisible = true }
                    )
                }
                // This bottom spacer matches the top one, so the last divider does not sit
                // directly against the end of the scroll area.
                Spacer(modifier = Modifier.height(AppTheme.dimensions.spacingXLarge))
            }
        }
    }
}

@Composable
@Preview
private fun MyProfileScreenPreview(
    @PreviewParameter(DeliveryDateSelectionPreviewLambda::class) lambda: DeliveryDateSelectionPreviewLambda.RegisterOrLoginPreviewParameter
) {
    RensavelTheme {
        TODO()
    }
}

/**
 * Renders one labelled field followed by a divider. The value string alone chooses the layout.
 * When it is non-empty, the row shows the value, an optional verification tag and an optional
 * trailing icon. When it is empty, it shows an optional action link and never the icon.
 */
@Composable
private fun PersonalInformationItem(
    title: String,
    value: String,
    actionText: String,
    suffix: String? = null,
    iconEndResId: Int = R.drawable.ic_edit,
    needsVerification: Boolean = false,
    onClickAction: (() -> Unit)? = null,
    onClickIcon: (() -> Unit)? = null
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacingXSmall)
    ) {
        // The weight makes the text column take all width the trailing icon does not use, so the
        // icon stays at the row's end.
        Column(modifier = Modifier.weight(1f)) {
            Spacer(modifier = Modifier.height(AppTheme.dimensions.spacingLarge))
            Text(
                text = title,
                modifier = Modifier.padding(
                    start = AppTheme.dimensions.spacingLarge,
                    end = AppTheme.dimensions.spacingLarge
                ),
                style = AppTheme.typography.bodyMedium.medium().withColor(AppTheme.colors.neutral.textSecondary)
            )
            if (value.isNotEmpty()) {
                // The suffix is appended after a space and also passed as an annotation part, so
                // only that part gets the annotation span style. For example, value "12" and
                // suffix "kg" render "12 kg" with "kg" styled differently. With no suffix the
                // annotation list is empty and the text is plain.
                AnnotatedText(
                    text = value + (if (suffix != null) " $suffix" else ""),
                    textStyle = AppTheme.typography.bodyLarge.withColor(AppTheme.colors.neutral.textPrimary),
                    annotationParts = suffix?.let { listOf(AnnotationPart(text = it)) } ?: emptyList(),
                    annotationSpanStyle = AppTheme.typography.titleSmall.medium()
                        .withColor(AppTheme.colors.neutral.textPrimary)
                        .toSpanStyle(),
                    modifier = Modifier.padding(
                        start = AppTheme.dimensions.spacingLarge, end = AppTheme.dimensions.spacingLarge,
                        top = AppTheme.dimensions.spacingSmall
                    ),
                )
                // The tag appears only together with a shown value, because this check sits inside
                // the non-empty branch.
                if (needsVerification) {
                    AppTag(
                        text = stringResource(R.string.unverified),
                        modifier = Modifier.padding(
                            start = AppTheme.dimensions.spacingLarge,
                            top = AppTheme.dimensions.spacingSmall
                        ),
                        styles = AppTagDefaults.styles().copy(
                            backgroundColor = AppTheme.colors.warning.background,
                            textStyle = AppTheme.typography.labelSmall.bold(),
                            textColor = AppTheme.colors.warning.content
                        ),
                        content = {
                            Icon(
                                painter = painterResource(R.drawable.ic_warning),
                                contentDescription = null
                            )
                        }
                    )
                }
                // The value branch ends with a large spacer and the empty branch with a medium
                // one, so rows with values are taller.
                Spacer(modifier = Modifier.height(AppTheme.dimensions.spacingLarge))
            } else {
                // With no action callback, the empty branch renders nothing but the spacer below
                // it, leaving the title alone in the row.
                onClickAction?.let { onClickAction ->
                    LinkButton(
                        text = actionText,
                        onClick = onClickAction,
                        modifier = Modifier.padding(
                            start = AppTheme.dimensions.spacingLarge,
                            top = AppTheme.dimensions.spacingSmall
                        ),
                        buttonStyle = AppTheme.styles.linkButton.primary
                    )
                }
                Spacer(modifier = Modifier.height(AppTheme.dimensions.spacingMedium))
            }
        }
        // The icon needs both a non-empty value and a callback. This keeps edit icons off empty
        // fields, and rows without a handler, such as email, never show one.
        if (value.isNotEmpty()) {
            onClickIcon?.let {
                IconButton(onClick = it) {
                    Icon(
                        painter = painterResource(iconEndResId),
                        contentDescription = null,
                        tint = AppTheme.colors.neutral.textPrimary
                    )
                }
            }
        }
    }
    // The divider is emitted after the Row rather than inside it, so it lands in the caller's
    // Column under each row at full padded width.
    HorizontalDivider(
        modifier = Modifier.padding(start = AppTheme.dimensions.spacingLarge, end = AppTheme.dimensions.spacingLarge),
        color = AppTheme.colors.neutral.border
    )
}

@Composable
private fun LinkedAccountItem(
    text: String,
    iconResId: Int,
    isLinked: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier.padding(AppTheme.dimensions.spacingLarge),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(painter = painterResource(iconResId), contentDescription = null, tint = Color.Unspecified)
        Spacer(modifier = Modifier.width(AppTheme.dimensions.spacingXSmall))
        Text(
            text = text,
            style = AppTheme.typography.bodyMedium.medium().withColor(AppTheme.colors.neutral.textPrimary)
        )
        if (isLinked) {
            Spacer(modifier = Modifier.width(AppTheme.dimensions.spacingMedium))
            AppTag(
                text = stringResource(R.string.linked),
                styles = AppTagDefaults.styles().copy(
                    backgroundColor = AppTheme.colors.neutral.textSecondary,
                    textStyle = AppTheme.typography.labelSmall.bold(),
                    textColor = AppTheme.colors.neutral.border
                )
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        if (isLinked) {
            LinkButton(
                text = stringResource(R.string.unlink),
                onClick = onClick,
                buttonStyle = AppTheme.styles.linkButton.secondary.copy(
                    textStyle = AppTheme.typography.bodyMedium.withColor(AppTheme.colors.neutral.accent)
                )
            )
        } else {
            LinkButton(
                text = stringResource(R.string.link),
                onClick = onClick,
                buttonStyle = AppTheme.styles.linkButton.secondary.copy(
                    textStyle = AppTheme.typography.bodyMedium
                )
            )
        }
    }
    HorizontalDivider(
        modifier = Modifier.padding(start = AppTheme.dimensions.spacingLarge, end = AppTheme.dimensions.spacingLarge),
        color = AppTheme.colors.neutral.border
    )
}

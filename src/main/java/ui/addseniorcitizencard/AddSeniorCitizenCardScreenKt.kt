/*
 * Builds the Compose screen where a senior citizen card is entered as a full name, a card ID and a
 * picked image, and then either applied to the cart or saved so another card can be added. The
 * stateful entry point collects flows from the form's GovernmentIdViewModel and the shared
 * CartViewModel. It wires the system image picker to uploadImage and hands plain values and
 * callbacks to a content composable that draws the form. Emissions of governmentIdUpdated call
 * onCardApplied, form errors are shown through showError, and the form view model is reset when
 * the screen leaves composition.
 */
package ui.addseniorcitizencard

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme3.RensavelTheme
import app.cart.CartViewModel
import app.cart.GovernmentIdViewModel
import com.dalnotec.template.core.model.GovernmentIssuedIdType
import app.util.collectAsEffect
import app.util.filterCharacters
import ui.components.AddGovernmentIssuedIdBottomBar
import ui.components.AnnotatedText
import ui.components.AnnotationPart
import ui.components.AppToast
import ui.components.GovernmentIssuedIdCard
import ui.components.GovernmentIssuedIdUploaderCard
import ui.components.TimedMessageState
import app.ui.components.AppCenterTopAppBar
import app.ui.components.AppCenterTopAppBarDefaults
import app.ui.components.AppPrimaryCircularProgressIndicator
import components.AppTextField
import app.theme.semiBold as emphasized
import extensions.resolveFileName
import app.storehours.showError
import app.typography.stripNonAlphanumeric
import app.theme.withColor
import app.cart.model.GovernmentIdItem
import app.resources.R
import app.theme.AppTheme
import app.state3.UiState
import app.state3.findUiState

/**
 * Connects both view models to the stateless content, deciding what each bottom-bar action does
 * and when the caller's navigation callbacks fire.
 */
@Composable
fun AddSeniorCitizenCardScreen(
    cartSharedViewModel: CartViewModel,
    viewModel: GovernmentIdViewModel,
    onNavigateBack: () -> Unit,
    onCardApplied: () -> Unit,
) {
    val context = LocalContext.current
    val cartStates by cartSharedViewModel.uiStates.collectAsStateWithLifecycle()
    // Passing governmentIdUpdated to findUiState selects the cart state tied to that update, and
    // isLoading below is derived from it alone.
    val cartUiState = cartStates.findUiState(cartSharedViewModel.governmentIdUpdated)
    val formStates by viewModel.uiStates.collectAsStateWithLifecycle()
    // Keyed on selectedImage, this state only drives the uploader card's own spinner, separate
    // from the cart-level blocking overlay.
    val uiState = formStates.findUiState(viewModel.selectedImage)
    val cardId by viewModel.cardId.collectAsStateWithLifecycle()
    val name by viewModel.name.collectAsStateWithLifecycle()
    val selectedImage by viewModel.selectedImage.collectAsStateWithLifecycle()
    // Starts as false until the flow emits, so the submit buttons are disabled on the first frame.
    val canSubmit by viewModel.canSubmit.collectAsStateWithLifecycle(false)
    val isLoading = cartUiState == UiState.Loading
    val seniorCitizenIds by viewModel.seniorCitizenIds.collectAsStateWithLifecycle()

    // Each emission of the cart's government ID update ends this screen through onCardApplied,
    // including after the apply branch below sends its model.
    cartSharedViewModel.governmentIdUpdated.collectAsEffect(
        block = {
            onCardApplied()
        },
    )

    // A null error is skipped, so only real errors reach showError with the current context.
    viewModel.errors.collectAsEffect(
        block = { error ->
            error?.showError(context)
        },
    )

    // The picker returns a null uri when the user backs out, so an upload starts only for an
    // actual selection, named through resolveFileName.
    val imagePickerLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.PickVisualMedia(),
        ) { uri ->
            uri?.let {
                viewModel.uploadImage(
                    resolveFileName(it, context),
                    it,
                )
            }
        }

    // Keyed on Unit, the effect is set up once, and its onDispose runs when the screen leaves
    // composition, not on recomposition.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.reset()
        }
    }

    // canSubmit is also gated on !isLoading, so neither bottom-bar action can fire again while a
    // cart update is pending.
    AddSeniorCitizenCardScreenContent(
        toastState = cartSharedViewModel.appToastState,
        isLoading = isLoading,
        uiState = uiState,
        cardId = cardId,
        name = name,
        governmentIdItem = selectedImage,
        canSubmit = canSubmit && !isLoading,
        onCardIdChange = viewModel::setCardId,
        onNameChange = viewModel::setName,
        onOpenImagePicker = {
            imagePickerLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
            )
        },
        onSeniorCitizenToggled = {
            // Adding another card is refused once the list would reach ten entries.
            if (it && seniorCitizenIds.size + 1 >= 10) {
                // With 9 IDs stored, 9 + 1 = 10 meets the limit and only a toast is shown. With 8
                // IDs, 9 < 10 and the card is added. Save-and-apply (false) never takes this
                // branch.
                cartSharedViewModel.appToastState.showMessage(
                    context.getString(R.string.id_limit_reached_message),
                )
            } else {
                // The current entry is added before reset or buildUpdateModel, so the entered
                // values are recorded before the form is cleared or the update is built.
                viewModel.addCurrentId(GovernmentIssuedIdType.SENIOR_CITIZEN)
                if (it) {
                    viewModel.reset()
                } else {
                    // Save-and-apply sends the built model to the cart, and completion comes back
                    // through governmentIdUpdated, which triggers onCardApplied.
                    cartSharedViewModel.updateGovernmentIssuedId(viewModel.buildUpdateModel())
                }
            }
        },
        onCancelClicked = {
            viewModel.clearSelectedImage()
        },
        onNavigateBack = onNavigateBack,
    )
}

/**
 * Draws the form, holding the text field values locally and reporting every edit, picker request
 * and submit action upward through the callbacks.
 */
@Composable
private fun AddSeniorCitizenCardScreenContent(
    toastState: TimedMessageState,
    isLoading: Boolean,
    uiState: UiState,
    cardId: String,
    name: String,
    governmentIdItem: GovernmentIdItem?,
    canSubmit: Boolean,
    onCardIdChange: (String) -> Unit,
    onNameChange: (String) -> Unit,
    onOpenImagePicker: () -> Unit,
    onSeniorCitizenToggled: (Boolean) -> Unit,
    onCancelClicked: () -> Unit,
    onNavigateBack: () -> Unit,
) {
    val focusedManager = LocalFocusManager.current

    // The same string serves as the placeholder of both fields and as the highlighted tail of the
    // note below them.
    val digitLabel = stringResource(R.string.field_placeholder)

    // rememberSaveable seeds the field from name only on first composition and keeps it across
    // configuration changes, so later changes to the name parameter do not overwrite what the user
    // typed.
    var nameState by rememberSaveable {
        mutableStateOf(name)
    }
    // Seeded and kept the same way as the name field.
    var cardIdState by rememberSaveable {
        mutableStateOf(cardId)
    }

    // Both bottom-bar buttons go through onSeniorCitizenToggled: false saves and applies to the
    // cart, true saves and clears the form for another card.
    Scaffold(
        topBar = {
            AppCenterTopAppBar(
                title = stringResource(R.string.add_senior_citizen_card_title),
                styles = AppCenterTopAppBarDefaults.styles().copy(
                    titleTextStyle =
                        AppTheme.typography.heading.emphasized().withColor(
                            AppTheme.colors.textColors.primary,
                        ),
                ),
                navigationIcon = {
                    IconButton(
                        onClick = onNavigateBack,
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null,
                        )
                    }
                },
            )
        },
        bottomBar = {
            AddGovernmentIssuedIdBottomBar(
                enabled = canSubmit,
                onClickSaveAndApply = { onSeniorCitizenToggled(false) },
                onClickSaveAndAddAnotherCard = { onSeniorCitizenToggled(true) },
            )
        },
    ) { padding ->
        Box(
            Modifier
                .fillMaxSize()
                .padding(padding),
            contentAlignment = Alignment.TopStart,
        ) {
            // Padding is applied before verticalScroll, so it stays outside the scrolling area
            // while the fields scroll inside it.
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(AppTheme.dimensions.screenPadding)
                        .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The filtered text is stored locally first and then forwarded, so the field and
                // the view model always hold the same filtered value.
                AppTextField(
                    value = nameState,
                    onValueChange = { input ->
                        nameState = input.filterCharacters()
                        onNameChange.invoke(nameState)
                    },
                    modifier =
                        Modifier.padding(
                            bottom = AppTheme.dimensions.fieldSpacing,
                        ),
                    label = stringResource(R.string.full_name_label),
                    placeholder = digitLabel,
                    keyboardOptions =
                        KeyboardOptions(
                            imeAction = ImeAction.Next,
                        ),
                    contentType =
                        ContentType.PersonFullName,
                    singleLine = true,
                    maxLines = 1,
                )

                // As the last field, it uses ImeAction.Done, and its onDone clears focus instead
                // of moving to another field, unlike the name field's Next action.
                AppTextField(
                    value = cardIdState,
                    onValueChange = { input ->
                        cardIdState = input.stripNonAlphanumeric()
                        onCardIdChange.invoke(cardIdState)
                    },
                    label = stringResource(R.string.card_id_label),
                    modifier =
                        Modifier.padding(
                            bottom = AppTheme.dimensions.fieldSpacing,
                        ),
                    placeholder = digitLabel,
                    keyboardOptions =
                        KeyboardOptions(
                            imeAction = ImeAction.Done,
                        ),
                    keyboardActions =
                        KeyboardActions(
                            onDone = {
                                focusedManager.clearFocus()
                            },
                        ),
                    singleLine = true,
                    maxLines = 1,
                )

                // The note is fields_note plus a space plus digitLabel, and
                // AnnotationPart(digitLabel) renders that appended label in the accent color.
                AnnotatedText(
                    text = stringResource(R.string.fields_note) + " " + digitLabel,
                    textStyle =
                        AppTheme.typography.body.withColor(
                            AppTheme.colors.textColors.primary,
                        ),
                    annotationParts =
                        listOf(
                            AnnotationPart(digitLabel),
                        ),
                    annotationSpanStyle =
                        AppTheme.typography.body.withColor(
                            AppTheme.colors.accentColors.main,
                        ).toSpanStyle(),
                    modifier =
                        Modifier
                            .padding(
                                bottom = AppTheme.dimensions.sectionSpacing,
                            ),
                )

                // A null item means no image is attached yet, so the uploader is shown. Once an
                // item exists, the card replaces it, and its remove action leads to
                // clearSelectedImage, which brings the uploader back.
                if (governmentIdItem == null) {
                    GovernmentIssuedIdUploaderCard(
                        titleResId = R.string.senior_citizen_card_label,
                        onClick = onOpenImagePicker,
                        isLoading = uiState is UiState.Loading,
                    )
                } else {
                    GovernmentIssuedIdCard(
                        imageUiModel = governmentIdItem,
                        onClickRemove = onCancelClicked,
                    )
                }
            }

            // Drawn after the Column inside the Box, the full-size overlay sits above the form and
            // blocks input while the cart update is loading.
            if (isLoading) {
                AppPrimaryCircularProgressIndicator(
                    modifier =
                        Modifier
                            .fillMaxSize(),
                    showBlockingBackground = true,
                )
            }

            // Placed last, the toast draws above the loading overlay at the bottom of the screen,
            // which keeps the ID limit message visible.
            AppToast(
                state = toastState,
                modifier = Modifier.align(Alignment.BottomCenter),
            )
        }
    }
}

/**
 * Shows the content with fixed sample values and isLoading set to true, so the blocking overlay
 * appears over the filled form and the uploader card.
 */
@Preview
@Composable
private fun AddSeniorCitizenCardScreenPreview() {
    RensavelTheme {
        AddSeniorCitizenCardScreenContent(
            toastState = remember { TimedMessageState() },
            cardId = "12345",
            name = "John Doe",
            canSubmit = true,
            isLoading = true,
            governmentIdItem = null,
            uiState = UiState.Success,
            onCardIdChange = {},
            onNameChange = {},
            onOpenImagePicker = {},
            onSeniorCitizenToggled = {},
            onCancelClicked = {},
            onNavigateBack = {},
        )
    }
}

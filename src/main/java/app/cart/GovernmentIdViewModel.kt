/*
 * Holds the state of a screen for entering government-issued IDs. The form is a card id and a
 * name, both kept in SavedStateHandle, plus one uploaded image. There are two card lists, one per
 * ID type, and an active type. uploadImage compresses and uploads a picked image into the form,
 * and addCurrentId turns the form into a list entry. removeId and clearIds move the active type to
 * whichever list still has cards, and buildUpdateModel packages both lists and the type for
 * submission.
 */
package app.cart

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.cart.model.GovernmentIdItem
import app.cart.model.GovernmentIdListItem
import app.cart.model.GovernmentIdMapper
import app.dispatch.DispatchersProvider
import logging.AppLogger
import app.services.ImageCompressor
import app.state3.UiStateViewModel
import app.typography.formatFileSize
import app.usecase.UploadAvatarUseCase
import app.usecase.UseCaseProvider
import com.dalnotec.template.core.model.CartDetailsModel
import com.dalnotec.template.core.model.GovernmentIssuedIdType
import com.dalnotec.template.core.model.UpdateGovernmentIssuedIdModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

@OptIn(ExperimentalCoroutinesApi::class)
class GovernmentIdViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val uploadScPwdImageUseCase: UseCaseProvider<UploadAvatarUseCase>,
    private val imageCompressor: UseCaseProvider<ImageCompressor>,
    private val savedStateHandle: SavedStateHandle
) : UiStateViewModel() {

    /**
     * Set only after a successful upload and cleared by clearSelectedImage or reset; its imageUrl
     * becomes the imageLink of the next card added.
     */
    private val _selectedImage = MutableStateFlow<GovernmentIdItem?>(null)
    val selectedImage = _selectedImage.asStateFlow()
    private val _seniorCitizenIds = MutableStateFlow<List<GovernmentIdListItem>>(emptyList())
    val seniorCitizenIds = _seniorCitizenIds.asStateFlow()
    private val _PwdIds = MutableStateFlow<List<GovernmentIdListItem>>(emptyList())
    val pwdIds = _PwdIds.asStateFlow()
    private val _selectedType = MutableStateFlow<GovernmentIssuedIdType?>(null)
    val selectedType = _selectedType.asStateFlow()

    /**
     * Backed by SavedStateHandle so the text survives process recreation; setCardId and setName
     * write through the same keys, and these flows then emit the new values.
     */
    val cardId = savedStateHandle.getStateFlow(KEY_CARD_ID, "")
    val name = savedStateHandle.getStateFlow(KEY_NAME, "")

    /**
     * True only when both text fields contain non-whitespace text and an image is present. For
     * example, cardId "A1" with a blank name gives false even after an upload.
     */
    val canSubmit = combine(cardId, name, _selectedImage) { cardId, name, image ->
        cardId.isNotBlank() && name.isNotBlank() && image != null
    }

    /**
     * Returns null when no type is active or both lists are empty. Otherwise both lists are
     * mapped, so an empty list appears as an empty list in the model.
     */
    fun buildUpdateModel(): UpdateGovernmentIssuedIdModel? {
        val type = _selectedType.value
        val seniorCitizen= _seniorCitizenIds.value
        val pwd = _PwdIds.value
        return if (type != null && (seniorCitizen.isNotEmpty() || pwd.isNotEmpty()))
            UpdateGovernmentIssuedIdModel(
                selectedType = type,
                seniorCitizens = seniorCitizen.toGovernmentIdModels(),
                pwds = pwd.toGovernmentIdModels()
            ) else null
    }

    /**
     * Runs on the IO dispatcher in viewModelScope, so it is cancelled with the ViewModel. A
     * compression failure is logged and rethrown by getOrThrow, so no upload is attempted and the
     * error travels down the flow.
     */
    fun uploadImage(
        fileName: String,
        originalFileUri: Uri
    ) {
        flow {
            // compress returns a Result; emitting it from a flow lets flatMapConcat chain the
            // upload strictly after compression.
            emit(imageCompressor.get().compress(originalFileUri))
        }.flatMapConcat { result ->
            val compressedImage = result
                .onFailure {
                    AppLogger.errorReporter.d(it)
                }.getOrThrow()
            uploadScPwdImageUseCase.get().invoke(
                fileName = fileName,
                image = compressedImage,
                mimeType = "image/jpeg"
            ).map {
                // A missing imageUrl becomes an empty string; fileSize describes the compressed
                // bytes, not the original file.
                GovernmentIdItem(
                    imageUrl = it.imageUrl.orEmpty(),
                    fileName = fileName,
                    fileSize = formatFileSize(compressedImage.size.toLong()),
                    originalByteArray = compressedImage
                )
            }
        }
            .injectUiStateHandling(selectedImage)
            .onEach { _selectedImage.value = it }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    /**
     * Empties one list and makes the other type active if that list still has cards. If both lists
     * end empty, the active type is left unchanged, unlike removeId, which sets it to null.
     */
    fun clearIds(governmentIssuedIdType: GovernmentIssuedIdType) {
        when (governmentIssuedIdType) {
            GovernmentIssuedIdType.SENIOR_CITIZEN -> {
                _seniorCitizenIds.value = emptyList()
                if (pwdIds.value.isNotEmpty()) _selectedType.value = GovernmentIssuedIdType.PWD
            }

            GovernmentIssuedIdType.PWD -> {
                _PwdIds.value = emptyList()
                if (seniorCitizenIds.value.isNotEmpty()) _selectedType.value = GovernmentIssuedIdType.SENIOR_CITIZEN
            }
        }
    }

    /**
     * Clears only the form inputs; both ID lists and the active type are kept.
     */
    fun reset() {
        clearSelectedImage()
        setCardId("")
        setName("")
    }

    fun setSelectedType(type: GovernmentIssuedIdType) {
        _selectedType.value = type
    }

    fun setCardId(cardId: String) {
        savedStateHandle[KEY_CARD_ID] = cardId
    }


    fun setName(name: String) {
        savedStateHandle[KEY_NAME] = name
    }

    fun setPwdIds(cards: List<CartDetailsModel.Metadata.DiscountPrivilege.GovernmentIssuedId>) {
        _PwdIds.value = cards.map { GovernmentIdMapper.fromCartDetails(it) }
    }

    fun setSeniorCitizenIds(cards: List<CartDetailsModel.Metadata.DiscountPrivilege.GovernmentIssuedId>) {
        _seniorCitizenIds.value = cards.map { GovernmentIdMapper.fromCartDetails(it) }
    }

    fun addCurrentId(selectedType: GovernmentIssuedIdType) {
        // Built from the current form values; with no uploaded image the imageLink is an empty
        // string.
        val id = UpdateGovernmentIssuedIdModel.GovernmentIssuedId(
            cardId = cardId.value,
            name = name.value,
            imageLink = selectedImage.value?.imageUrl.orEmpty()
        )
        // The first card chooses the type: the list screen offers the choice only once cards exist.
        if (_selectedType.value == null) _selectedType.value = selectedType
        when (selectedType) {
            GovernmentIssuedIdType.SENIOR_CITIZEN -> {
                _seniorCitizenIds.update {
                    it + GovernmentIdMapper.toGovernmentIdItem(id)
                }
            }

            GovernmentIssuedIdType.PWD -> {
                _PwdIds.update {
                    it + GovernmentIdMapper.toGovernmentIdItem(id)
                }
            }
        }
        // The type of the card just added becomes active, whatever was active before.
        setSelectedType(selectedType)
    }

    fun clearSelectedImage() {
        _selectedImage.value = null
    }

    fun removeId(
        governmentIssuedIdType: GovernmentIssuedIdType,
        governmentIssuedIdToBeDeleted: GovernmentIdListItem
    ) {
        // Works on copies so both lists are published together, after the new active type is
        // known. remove drops only the first equal item and returns false when none matches, in
        // which case no state changes.
        val seniorCitizenIds = _seniorCitizenIds.value.toMutableList()
        val pwdIds = _PwdIds.value.toMutableList()
        val deleted = when (governmentIssuedIdType) {
            GovernmentIssuedIdType.SENIOR_CITIZEN -> {
                seniorCitizenIds.remove(governmentIssuedIdToBeDeleted)
            }

            GovernmentIssuedIdType.PWD -> {
                pwdIds.remove(governmentIssuedIdToBeDeleted)
            }

        }
        if (deleted) {
            val activeSeniorCitizenId = _selectedType.value
            // Switch to the other type when the active type's list became empty
            val newActiveSeniorCitizenId = if (seniorCitizenIds.isEmpty() && pwdIds.isEmpty()) null
            else when (activeSeniorCitizenId) {
                // Example: SENIOR_CITIZEN is active, its list is now empty and PWD still has two
                // cards, so PWD becomes active.
                GovernmentIssuedIdType.SENIOR_CITIZEN -> activeSeniorCitizenId.takeIf { seniorCitizenIds.isNotEmpty() }
                    ?: GovernmentIssuedIdType.PWD

                GovernmentIssuedIdType.PWD -> {
                    activeSeniorCitizenId.takeIf { pwdIds.isNotEmpty() }
                        ?: GovernmentIssuedIdType.SENIOR_CITIZEN
                }

                // With no active type the result stays null, even if cards remain.
                null -> null
            }

            _seniorCitizenIds.value = seniorCitizenIds
            _PwdIds.value = pwdIds
            // The lists are published before the type, so a collector of selectedType that reads
            // the lists sees the updated ones.
            if (activeSeniorCitizenId != newActiveSeniorCitizenId) _selectedType.value =
                newActiveSeniorCitizenId
        }
    }

    private fun List<GovernmentIdListItem>.toGovernmentIdModels(): List<UpdateGovernmentIssuedIdModel.GovernmentIssuedId> {
        return map {
            GovernmentIdMapper.toModel(it)
        }
    }

    companion object {
        /**
         * Keys into savedStateHandle for the form fields; changing them loses values saved under
         * the old keys.
         */
        private const val KEY_CARD_ID = "cardId"
        private const val KEY_NAME = "name"
    }
}

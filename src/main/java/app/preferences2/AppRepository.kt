/*
 * Declares a stored manual promotion code, which reads as null when none is set, and a
 * soft-launch-dialog flag; each write returns a Flow of Unit.
 */
package app.preferences2

import kotlinx.coroutines.flow.Flow

interface AppRepository {
    val manualPromotionCode: Flow<String?>

    fun setManualPromotionCode(manualPromotionCode: String): Flow<Unit>

    fun clearManualPromotionCode(): Flow<Unit>

    fun setSoftLaunchDialogShown(shown: Boolean): Flow<Unit>

    val softLaunchDialogShown: Flow<Boolean>
}

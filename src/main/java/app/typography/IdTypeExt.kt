/*
 * Maps each government-issued ID type to its label string resource; the exhaustive when forces any
 * new type to be handled.
 */
package app.typography

import app.resources.R.string as ResourceIds
import com.dalnotec.template.core.model.GovernmentIssuedIdType

fun GovernmentIssuedIdType.getIdTypeLabelRes(): Int {
    return when (this) {
        GovernmentIssuedIdType.SENIOR_CITIZEN -> ResourceIds.seniorCitizenIdLabel
        GovernmentIssuedIdType.PWD -> ResourceIds.pwdIdLabel
    }
}

/*
 * Wraps the response's imageUrl in a ScPwdImageModel unchanged.
 */
package app.mapper2

import com.dalnotec.template.core.model.ScPwdImageModel
import com.dalnotec.template.core.network.response.ScPwdImageResponse

object ScPwdImageMapper {

    fun toScPwdImageModel(response: ScPwdImageResponse) = ScPwdImageModel(
        imageUrl = response.imageUrl
    )
}

/*
 * Maps the session response to GameSessionModel; JvmName makes the JVM class holding these
 * top-level functions CreateGameSessionResponseKt.
 */
@file:JvmName("CreateGameSessionResponseKt")

package com.dalnotec.template.core.network.response

import com.dalnotec.template.core.model.GameSessionModel

fun CreateGameSessionResponse.toModel(): GameSessionModel =
    GameSessionModel(url)

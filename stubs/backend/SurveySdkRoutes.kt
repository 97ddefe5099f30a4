/**
 * The backend stand-in's part for the survey SDK's own service (the host of survey-sdk-config.properties): the
 * intercepts of its project, each answered with its survey's URL, and the survey pages under local/survey/.
 */
package stubs.backend

fun BackendServer.surveySdkRoutes() {
    val sdk = seed.surveySdk
    local("GET survey-sdk/{brandId}/{projectId}/intercepts/{interceptId}") {
        val page = sdk.intercepts[path("interceptId")]?.takeIf { path("brandId") == sdk.brandId && path("projectId") == sdk.projectId }
            ?: throw HttpError(404, "not_found", "No such intercept in this project")
        json(mapOf("surveyUrl" to localUrl("survey/$page")))
    }
    local("GET local/survey/{page}") {
        if (path("page") !in sdk.intercepts.values) throw HttpError(404, "not_found", "No such survey")
        htmlPage("Survey ${path("page")}")
    }
}

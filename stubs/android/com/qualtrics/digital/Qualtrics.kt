/**
 * Stand-in for the survey SDK's entry point (com.qualtrics.digital.Qualtrics), which no registry serves. The app's
 * start initializes a survey project (brand and project id); evaluating an intercept asks the survey service (its
 * host SURVEY_BASE_URL in survey-sdk-config.properties on the class path, or the system property of that name) for
 * that intercept of the project, off the main thread, and calls back on the main thread: passed, with the survey's
 * URL, where the service defines the intercept, else an error result.
 */
package com.qualtrics.digital

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.net.HttpURLConnection
import java.net.URL
import java.util.Properties
import kotlin.concurrent.thread
import org.json.JSONObject

private val settings = Properties().apply {
    Qualtrics::class.java.classLoader?.getResourceAsStream("survey-sdk-config.properties")?.use { load(it) }
}

class Qualtrics private constructor() {
    private var project: Pair<String, String>? = null

    fun initializeProject(brandId: String, projectId: String) {
        project = brandId to projectId
    }

    fun evaluateIntercept(interceptId: String, callback: IQualtricsCallback) {
        val project = project
        val main = Handler(Looper.getMainLooper())
        thread {
            val result = try {
                checkNotNull(project) { "No survey project is initialized for intercept $interceptId" }
                val host = System.getProperty("SURVEY_BASE_URL") ?: settings.getProperty("SURVEY_BASE_URL")!!
                val connection = URL("$host${project.first}/${project.second}/intercepts/$interceptId").openConnection() as HttpURLConnection
                try {
                    check(connection.responseCode == 200) { "The survey service answers ${connection.responseCode} for intercept $interceptId" }
                    val surveyUrl = JSONObject(connection.inputStream.reader().use { it.readText() }).getString("surveyUrl")
                    TargetingResult(TargetingResultStatus.passed, surveyUrl = surveyUrl)
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                TargetingResult(TargetingResultStatus.error, e)
            }
            main.post { callback.run(result) }
        }
    }

    fun displayTarget(activity: Activity, surveyUrl: String?) {
        if (surveyUrl != null) activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(surveyUrl)))
    }

    companion object {
        private val instance = Qualtrics()

        @JvmStatic
        fun instance(): Qualtrics = instance
    }
}

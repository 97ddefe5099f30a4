package app.dispatch

/**
 * The format the image CDN is asked to deliver (appendFormat writes its lowercase name).
 */
enum class ImageFormat {
    AUTO,
}

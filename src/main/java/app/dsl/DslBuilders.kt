package app.dsl

// Entry point for building the config.
fun build(init: Config.ConfigBuilder.() -> Unit): Config {
    // Runs init on a fresh builder and then builds, so each call starts from an empty builder.
    return Config.ConfigBuilder().apply(init).build()
}

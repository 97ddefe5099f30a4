package app.usecase

/**
 * Hands a ViewModel its use case when [dagger.Lazy.get] is first called, not when the ViewModel is
 * built. The ViewModels name it under several packages; this is the one declaration.
 */
typealias UseCaseProvider<T> = dagger.Lazy<T>

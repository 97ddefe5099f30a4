package catalog

/**
 * How the registration form asks for the date of birth: the full date, or day and month only.
 */
enum class BirthDateMode {
    Full,
    Short,
}

/*
 * Builds a UserRepository for Dagger by handing a ContentCardsSource to the RepositoryModule's
 * provider; the class holds no state.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.contentcards.ContentCardsSource;
import app.repository.UserRepository;

public abstract class AuthProviderAccessor implements Factory {
    public static UserRepository resolveAuthProvider(RepositoryModule module, ContentCardsSource source) {
        // The module is called afresh on each invocation, and a null result makes
        // checkNotNullFromProvides throw.
        Object bind = module.provideBrazeRepository(source);
        // Cast throws ClassCastException unless the provider yields a UserRepository.
        return (UserRepository) Preconditions.checkNotNullFromProvides(bind);
    }
}

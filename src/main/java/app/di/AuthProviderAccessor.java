package app.di;

import app.contentcards.ContentCardsSource;
import app.repository.UserRepository;

public abstract class AuthProviderAccessor implements P9.d_2 {
    public static UserRepository resolveAuthProvider(RepositoryModule module, ContentCardsSource source) {
        Object bind = module.provideBrazeRepository(source);
        // Cast throws ClassCastException unless P9.c_2.c yields a UserRepository.
        return (UserRepository) P9.c_2.c(bind);
    }
}

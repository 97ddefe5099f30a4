/*
 * Builds the app's object graph by hand on Hilt and Dagger runtime types. Builder takes the
 * context module and an optional developer setting and creates SingletonImpl, whose constructor
 * only registers DoubleCheck providers; each is built on its first get() and reused after that.
 * The network path runs from ApiConfig and Moshi through interceptors, one cache and an
 * authenticator into two OkHttp clients, three Retrofit objects and the StoreApi, ShopApi and
 * CountryApi services that the repository methods wrap. Service, activity and ViewModel components
 * all draw from the singleton, and ViewModelImpl defers most use cases through DoubleCheck.lazy.
 */
package app.resources;

import analytics.AnalyticsEventForwarder;

import android.app.Activity;
import android.app.Service;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.rensavel.MainApplication;
import com.rensavel.RensavelMessagingService;
import app.services.NotificationDisplayer;
import com.rensavel.ui.MainActivity;
import com.squareup.moshi.Moshi;

import addressdetails.AddressDetailsViewModel;
import app.address2.AddressViewModel;
import app.usecase.DeleteAddressUseCase;
import addresslocation.LocationViewModel;
import advertising.AdIdSource;
import app.auth.loginwithotp.ResendOtpViewModel;
import app.auth.token.TokenAuthenticator;
import app.consent2.ConsentManagementViewModel;
import app.braze.SignalInvalidateContentCardsUseCase;
import app.braze.SubscribeToBrazeContentCardsUseCase;
import app.cart.HomeViewModel;
import app.config.GetRemoteConfigUseCase;
import app.contentcards.ContentCardsRepository;
import app.data.repository.OrderPurchaseAnalyticsRepository;
import app.di.CacheProviderAccessor;
import app.di.ClockProviderAccessor;
import app.di.ConfigProviderAccessor;
import app.di.FirebaseMessagingAccessor;
import app.di.ReportProviderAccessor;
import app.di.TokenProviderAccessor;
import app.network.RetrofitDynamicBaseUrlBinder;
import app.remoteconfig.RemoteConfigRepository;
import app.services.NotificationServiceManager;
import app.usecase.AppStatusUseCase;
import app.usecase.DynamicBaseUrlUseCase;
import app.usecase.GetCartCountUseCase;
import app.usecase.GetCurrentUserUseCase;
import app.usecase.GetOrderUseCase;
import app.usecase.GetOrderUseCase2;
import app.usecase.GetOrderDetailsUseCase;
import app.reorder.ReorderViewModel;
import app.usecase.GetOrdersUseCase;
import app.usecase.GetRouteUseCase;
import app.usecase.GetStoreUseCase;
import app.usecase.GetUserPreferencesUseCase;
import app.usecase.ObserveActiveCartUseCase;
import app.usecase.ObserveCategoryUseCase;
import app.usecase.ObserveScheduleUseCase;
import app.usecase.ObserveUserUseCase;
import app.usecase.SaveFulfillmentMethodUseCase;
import app.usecase.SelectSavedAddressUseCase;
import app.usecase.StoreAvailabilityUseCase;
import app.usecase.UpdateBrazeUserUseCase;
import ui.home.StorefrontViewModel;
import app.crypto.ByteCipher;
import app.data.repository.AuthPreferencesRepositoryImpl;
import app.data.repository.CachedContentRepositoryImpl;
import app.data.repository.CountryCodeRepository;
import app.data.repository.PreferencesRepository;
import app.di.AnalyticsProviderAccessor;
import app.di.AuthProviderAccessor;
import app.di.CallbackProviderAccessor;
import app.di.DataStoreProviderAccessor;
import app.di.KeyProviderAccessor;
import app.di.LocaleProviderAccessor;
import app.di.LocationModule;
import app.di.LoggerProviderAccessor;
import app.di.MessagingBridgeAccessor;
import app.di.MessagingModule;
import app.di.OverrideProviderAccessor;
import app.di.PreferencesProviderAccessor;
import app.di.PushProviderAccessor;
import app.di.RepositoryModule;
import app.di.RepositoryProviderAccessor;
import app.di.SessionProviderAccessor;
import app.di.SettingsProviderAccessor;
import app.di.SyncProviderAccessor;
import app.di.ThemeProviderAccessor;
import app.di.ThemeSettingsProviderAccessor;
import app.dispatch.ApiConfig;
import app.dispatch.DispatchersProvider;
import app.errors.ErrorViewModel;
import app.navigation.SoftLaunchViewModel;
import app.network.ApiModule;
import app.network.MoshiProvider;
import app.network.NetworkModule;
import app.network.interceptors.DefaultHeadersInterceptor;
import app.onboarding.countries.SupportedCountriesViewModel;
import app.phone.PhoneEditViewModel;
import app.preferences2.UserPreferencesRepository;
import app.profile2.EditUserProfileViewModel;
import app.repository.AppPreferencesRepository;
import app.repository.AppStatusRepository;
import app.repository.AuthPreferencesRepository;
import app.repository.AuthRepository;
import app.repository.CacheRepository;
import app.repository.ConfigurationRepository;
import app.repository.CountryCodeRepositoryContract;
import app.repository.FulfillmentRepository;
import app.repository.LocationRepository;
import app.repository.OrderRepository;
import app.repository.PaymentRepository;
import app.repository.ProductRepository;
import app.repository.RouteRepository;
import app.repository.UserRepository;
import app.repository.UserRepository2;
import app.review.AppReviewViewModel;
import app.review.FeedbackConfig;
import app.secrets.DeveloperSetting;
import app.secrets.SecretsConfig;
import app.services.LocationProvidersReceiver;
import app.startup.StartupViewModel;
import app.viewmodel.ProfileViewModel;
import app.notificationdetails.PromoViewModel;
import app.cart.flows.StoreMenuViewModel;
import app.di.NetworkProviderAccessor;
import app.search.SearchViewModel;
import ui.productdetails.CartSelectionViewModel;
import app.storedetails.StoreDetailViewModel;
import app.usecase.AddAddressUseCase;
import app.auth.guest.GuestRegistrationViewModel;
import app.cart.StoreLocatorViewModel;
import app.di.ScopedSettingsProviderAccessor;
import app.guest.GuestCredentialsStore;
import app.permission.LocationPermissionViewModel;
import app.repository.GuestAuthRepository;
import app.services.LocationFetcher;
import app.usecase.GetFirstPreferenceUseCase;
import app.usecase.GuestLoginUseCase;
import app.usecase.GuestTokenUseCase;
import app.usecase.NearbyStoresUseCase;
import app.usecase.ObserveLocationUseCase;
import app.usecase.ObserveUserUseCase2;
import app.usecase.RegisterAsGuestUseCase;
import app.usecase.TimeoutUseCase;
import app.usecase.TokenUseCase;
import app.cart.CartViewModel;
import app.cart.GovernmentIdViewModel;
import app.services.ImageCompressor2;
import app.usecase.UploadAvatarUseCase;
import app.repository.CartRepository;
import app.usecase.AddToCartUseCase;
import app.usecase.CartUseCase;
import app.usecase.CloneCartUseCase;
import app.usecase.DeleteCartLineItemsUseCase;
import app.usecase.GetCartPromotionListUseCase;
import app.usecase.GetCartRecommendedProductListUseCase;
import app.usecase.GetCartUseCase;
import app.usecase.GetRelatedProductsUseCase;
import app.usecase.ObservePaymentMethodsUseCase;
import app.usecase.SubmitCartUseCase;
import app.usecase.TrackPurchaseUseCase;
import app.usecase.UpdateCartLineItemUseCase;
import app.usecase.UpdateCartPromotionsUseCase;
import app.usecase.UpdateCartUseCase;
import app.usecase.UpdateGovernmentIdUseCase;
import app.usecase.AdvertisingIdUseCase;
import app.usecase.CategoryAvailabilityUseCase;
import app.usecase.DayPartingStatusUseCase;
import app.usecase.GetCategoryProductsUseCase;
import app.usecase.GetProductAvailabilityUseCase;
import app.usecase.GetProductUseCase;
import app.usecase.GetStoreProductsUseCase;
import app.usecase.PagedItemsUseCase;
import app.usecase.ProductSearchUseCase;
import app.usecase.AppPreferencesUseCase;
import app.usecase.CacheBrandConfigurationUseCase;
import app.usecase.CachedConfigUseCase;
import app.usecase.CheckUsernameUseCase;
import app.usecase.ClearPromoCodeUseCase;
import app.usecase.ContentCardsUseCase;
import app.usecase.CountryConfigUseCase;
import app.usecase.DeleteAccountUseCase;
import app.usecase.DeleteSavedPaymentUseCase;
import app.usecase.FindNearbyStoresUseCase;
import app.usecase.GetAddressByIdUseCase;
import app.usecase.GetAuthStatusUseCase;
import app.usecase.GetCartSummaryUseCase;
import app.usecase.GetOrdersUseCase2;
import app.orders.ui.OrderTrackingViewModel;
import app.usecase.GetBrandConfigurationUseCase;
import app.usecase.GetCachedBrandConfigurationUseCase;
import app.usecase.GetCategoriesUseCase;
import app.usecase.GetSavedCartsUseCase;
import app.usecase.HomeCarouselUseCase;
import app.usecase.KeywordSearchUseCase;
import app.usecase.LocationSearchUseCase;
import app.usecase.LocationUseCase;
import app.usecase.PromoCodeUseCase;
import app.usecase.RefreshTokenUseCase;
import app.usecase.RegisterWithEmailUseCase;
import app.usecase.SavePromoCodeUseCase;
import app.usecase.SavedPaymentFormUseCase;
import app.usecase.SearchFulfillmentUseCase;
import app.usecase.SetAuthStatusUseCase;
import app.usecase.StoreSearchUseCase;
import app.usecase.UpdateAddressUseCase;
import app.usecase.UpdateAppPreferencesUseCase;
import app.usecase.UpdateConsentUseCase;
import app.usecase.UpdateDefaultPaymentUseCase;
import app.usecase.UpdateUserProfileUseCase;
import app.usecase.VerifyOtpUseCase;
import auth.otp.OtpViewModel;
import brivonor.ChooseLocationViewModel;
import changestore.ChangeStoreViewModel;
import feature.auth.registerwithemail.RegisterWithEmailViewModel;
import home.state.HomeScreenState;
import m8.DeleteAccountUiHelper;
import network.api.CountryApi;
import network.api.ShopApi;
import network.api.StoreApi;
import network.converter.JsonQueryConverterFactory;
import notification.permission.NotificationPermissionViewModel;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import payment.savedmethods.SavedPaymentViewModel;
import promo.viewmodel.PromoCodeViewModel;
import promotion2.PromotionViewModel;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import ui.address.StoreSearchViewModel;
import ui.stores.StoreListViewModel;
import ui.stores.search.SearchStoreViewModel;
import usecase.ObserveAccountUseCase;
import usecase.ObserveItemsUseCase;
import usecase.ObservePreferencesUseCase;
import usecase.UpdatePreferenceUseCase;
import usecase.ValidatePromoCodeUseCase;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;

import ui.account.myaddresses.SavedAddressesViewModel;

/**
 * The application's component, written in the shape of a generated one. The singleton component
 * holds the process-wide instances and builds the service, activity and ViewModel components; each
 * of those injects its entry point or hands out ViewModels.
 */
public final class ApplicationComponents {
    /**
     * Never instantiated; builder() is the entry point.
     */
    private ApplicationComponents() {
    }

    /**
     * Each builder builds a separate SingletonImpl with its own DoubleCheck providers. Two builds
     * would therefore give two sets of singletons, two caches and two of each DataStore.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the two inputs; both setters return the builder for chaining.
     */
    public static final class Builder {
        /**
         * Required: build() throws through checkBuilderRequirement when it was never set.
         */
        private ApplicationContextModule applicationContextModule;
        /**
         * Stays null unless developerSetting() is called; build() turns that null into
         * Optional.empty().
         */
        private DeveloperSetting developerSetting;

        private Builder() {
        }

        public Builder applicationModule(ApplicationContextModule applicationContextModule) {
            // checkNotNull throws on null here, before build() runs.
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        /**
         * The optional binding that SecretsConfig reads before the settings file; without it, the
         * file's values are used.
         */
        public Builder developerSetting(DeveloperSetting developerSetting) {
            // A null argument throws. To go without a developer setting, leave the call out.
            this.developerSetting = Preconditions.checkNotNull(developerSetting);
            return this;
        }

        public BaseServiceHost build() {
            // Only the context module is checked; the developer setting may be absent.
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            // The singleton is returned as its BaseServiceHost supertype.
            return new SingletonImpl(applicationContextModule, Optional.ofNullable(developerSetting));
        }
    }

    /**
     * The singletons are held by DoubleCheck providers; every other binding is built anew at each
     * use, as the modules build it.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static final class SingletonImpl extends BaseServiceHost implements ActivityComponentManager.ActivityComponentBuilderEntryPoint, LocationReceiverInjector {
        // Kept so that context() can read the application context on each call.
        private final ApplicationContextModule applicationContextModule;
        // Passed unchanged to SecretsConfig when the ApiConfig provider first runs.
        private final Optional<DeveloperSetting> developerSetting;
        // Each module is created once per component and handed as the first argument to the
        // accessor calls below, so every repository built here receives the same module object.
        private final RepositoryModule repositoryModule = new RepositoryModule();
        private final MessagingModule messagingModule = new MessagingModule();
        private final LocationModule locationModule = new LocationModule();
        // Supplies the interceptors, clients, cache, certificate pinner, and the app's package
        // name, version name and user agent.
        private final NetworkModule networkModule = new NetworkModule();

        /**
         * Volatile for the double-checked locking in the getter.
         */
        private volatile Properties apiConfigProperties;

        // The provider fields are not final because the constructor's lambdas read some of them,
        // storeApiProvider among them, before they are assigned, and Java rejects that for a blank
        // final field read by simple name. The cipher is shared by the auth and guest DataStores.
        private Provider<ByteCipher> cipherProvider;
        // One DataStore serves both UserPreferencesRepository classes,
        // OrderPurchaseAnalyticsRepository and StoreLocatorViewModel's GetFirstPreferenceUseCase.
        // DataStore allows only one active instance per file in a process, and DoubleCheck keeps
        // it to one.
        private Provider<DataStore> userDataStoreProvider;
        private Provider<DataStore> appDataStoreProvider;
        // Backs every CountryCodeRepository built here, including those handed to the brand
        // localization interceptors, so a country code stored through one of them is read by all
        // of them.
        private Provider<DataStore> networkConfigDataStoreProvider;
        // Built with the cipher. It backs every AuthPreferencesRepositoryImpl, and through them
        // the GetAuthStatusUseCase objects given to the auth interceptor and the authenticator.
        private Provider<DataStore> authDataStoreProvider;
        private Provider<DataStore> guestDataStoreProvider;
        // Read by the cache, the certificate pinners, every base URL, the brand code, and the
        // repositories resolved by RepositoryProviderAccessor and CallbackProviderAccessor.
        private Provider<ApiConfig> apiConfigProvider;
        // One Moshi serves the converter factories and OrderPurchaseAnalyticsRepository.
        private Provider<Moshi> moshiProvider;
        private Provider<MoshiConverterFactory> moshiConverterFactoryProvider;
        private Provider<JsonQueryConverterFactory> jsonQueryConverterFactoryProvider;
        // Both clients receive this one interceptor.
        private Provider<DefaultHeadersInterceptor> requestInterceptorProvider;
        // Both clients share this Cache, because OkHttp expects a single Cache per cache
        // directory.
        private Provider<Cache> cacheProvider;
        // One authenticator for the authenticated client; its refresh use case is built once,
        // together with it.
        private Provider<TokenAuthenticator> tokenAuthenticatorProvider;
        // Serves only the authorized Retrofit.
        private Provider<OkHttpClient> okHttpClientProvider;
        // Built like okHttpClientProvider's client, but without the auth interceptor and the
        // authenticator.
        private Provider<OkHttpClient> unauthenticatedOkHttpClientProvider;
        // Serves StoreApi and the base URL binder.
        private Provider<Retrofit> defaultRetrofitProvider;
        // Serves ShopApi and the base URL binder.
        private Provider<Retrofit> authorizedRetrofitProvider;
        // Serves only CountryApi.
        private Provider<Retrofit> globalRetrofitProvider;
        private Provider<StoreApi> storeApiProvider;
        private Provider<ShopApi> shopApiProvider;
        private Provider<CountryApi> countryApiProvider;
        private Provider<HomeScreenState> homeScreenStateProvider;
        // Holds the authorized and default Retrofit objects, and MainActivity and several
        // ViewModels reach this one binder through DynamicBaseUrlUseCase. The global Retrofit is
        // not given to it, so CountryApi keeps its global base URL whatever country is set.
        private Provider<RetrofitDynamicBaseUrlBinder> baseUrlBinderProvider;
        private Provider<AnalyticsEventForwarder> analyticsEventForwarderProvider;
        private Provider<LocationRepository> locationRepositoryProvider;
        private Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

        // Only stores its arguments and registers providers. No object is built until a get()
        // runs, so these assignments need not follow dependency order:
        // tokenAuthenticatorProvider's lambda, for example, calls storeApiProvider.get(), which is
        // assigned further down but is set by the time the lambda runs.
        private SingletonImpl(ApplicationContextModule applicationContextModule, Optional<DeveloperSetting> developerSetting) {
            this.applicationContextModule = applicationContextModule;
            this.developerSetting = developerSetting;
            // The cipher is built from the app's package name.
            this.cipherProvider = DoubleCheck.provider(() -> KeyProviderAccessor.resolveKeyProvider(appId()));
            this.userDataStoreProvider = DoubleCheck.provider(() -> ThemeSettingsProviderAccessor.resolveThemeSettingsProvider(context()));
            this.appDataStoreProvider = DoubleCheck.provider(() -> SettingsProviderAccessor.resolveSettingsProvider(context()));
            this.networkConfigDataStoreProvider = DoubleCheck.provider(() -> LocaleProviderAccessor.resolveLocaleProvider(context()));
            // The first read of the auth or guest DataStore also builds the cipher.
            this.authDataStoreProvider = DoubleCheck.provider(() -> OverrideProviderAccessor.resolveOverrideProvider(context(), cipherProvider.get()));
            // The guest store, like the auth store, takes the cipher.
            this.guestDataStoreProvider = DoubleCheck.provider(() -> ScopedSettingsProviderAccessor.resolveScopedSettingsProvider(context(), cipherProvider.get()));
            // ApiConfig is a SecretsConfig over the optional developer setting.
            this.apiConfigProvider = DoubleCheck.provider(() -> new SecretsConfig(this.developerSetting));
            // Moshi comes from a MoshiProvider made just for this call.
            this.moshiProvider = DoubleCheck.provider(() -> new MoshiProvider().getMoshi());
            this.moshiConverterFactoryProvider = DoubleCheck.provider(() -> ApiModule.Companion.provideMoshiConverterFactory(moshiProvider.get()));
            // Wraps the same MoshiConverterFactory instance that the Retrofit objects receive.
            this.jsonQueryConverterFactoryProvider = DoubleCheck.provider(() -> ApiModule.Companion.provideJsonQueryConverterFactory(moshiConverterFactoryProvider.get()));
            // The version name, package name and user agent are read from the context once, when
            // the interceptor is first built.
            this.requestInterceptorProvider = DoubleCheck.provider(() -> networkModule.createRequestInterceptor(networkModule.getAppVersionName(context()), appId(), networkModule.createUserAgent(context())));
            this.cacheProvider = DoubleCheck.provider(() -> networkModule.createCache(context(), apiConfigProvider.get()));
            // The refresh goes through RefreshTokenUseCase on StoreApi, whose client is built
            // without the authenticator. That keeps the chain from the authenticated client
            // through the authenticator, StoreApi, the default Retrofit and the unauthenticated
            // client free of a loop. Taking the refresh through ShopApi would make the
            // authenticated client's construction need itself. Each of the two auth status use
            // cases here gets a new AuthPreferencesRepositoryImpl over the single auth DataStore.
            this.tokenAuthenticatorProvider = DoubleCheck.provider(() -> networkModule.createAuthenticator(dispatchersProvider(), getAuthStatusUseCase(), new RefreshTokenUseCase(RepositoryProviderAccessor.resolveRepositoryProvider(messagingModule, storeApiProvider.get(), apiConfigProvider.get())), setAuthStatusUseCase()));
            // The authenticated client gets the shared request interceptor, a brand localization
            // interceptor that reads the stored country code, the auth interceptor, the no-content
            // handler, the authenticator, a pinner for the ApiConfig base URL, and the shared
            // cache.
            this.okHttpClientProvider = DoubleCheck.provider(() -> networkModule.createOkHttpClient(
                    requestInterceptorProvider.get(),
                    networkModule.createBrandLocalizationInterceptor(apiConfigProvider.get().getBrandCode(), countryCodeRepository()),
                    networkModule.createChuckerInterceptor(context()),
                    networkModule.createAuthInterceptor(getAuthStatusUseCase()),
                    networkModule.createNoContentResponseHandlingInterceptor(),
                    tokenAuthenticatorProvider.get(),
                    networkModule.createCertificatePinner(apiConfigProvider.get(), ApiModule.Companion.getBaseUrl(apiConfigProvider.get())),
                    cacheProvider.get()));
            // createBrandLocalizationInterceptor and createCertificatePinner are called inside
            // each client's lambda, not held by a provider, so each client is given its own
            // result.
            this.unauthenticatedOkHttpClientProvider = DoubleCheck.provider(() -> networkModule.createUnauthenticatedOkHttpClient(
                    requestInterceptorProvider.get(),
                    networkModule.createBrandLocalizationInterceptor(apiConfigProvider.get().getBrandCode(), countryCodeRepository()),
                    networkModule.createChuckerInterceptor(context()),
                    networkModule.createNoContentResponseHandlingInterceptor(),
                    networkModule.createCertificatePinner(apiConfigProvider.get(), ApiModule.Companion.getBaseUrl(apiConfigProvider.get())),
                    cacheProvider.get()));
            // The catalogue and sign-in calls (StoreApi, CountryApi) carry no user token; the
            // account, cart and order calls (ShopApi) go through the authenticated client.
            this.defaultRetrofitProvider = DoubleCheck.provider(() -> ApiModule.Companion.createDefaultRetrofit(ApiModule.Companion.getBaseUrl(apiConfigProvider.get()), unauthenticatedOkHttpClientProvider.get(), moshiConverterFactoryProvider.get(), jsonQueryConverterFactoryProvider.get()));
            // Uses the base URL from ApiConfig on the authenticated client; the binder can later
            // point it at a country's URL.
            this.authorizedRetrofitProvider = DoubleCheck.provider(() -> ApiModule.Companion.createAuthorizedRetrofit(ApiModule.Companion.getBaseUrl(apiConfigProvider.get()), okHttpClientProvider.get(), moshiConverterFactoryProvider.get(), jsonQueryConverterFactoryProvider.get()));
            // Uses the global base URL and the brand code, on the client without the auth
            // interceptor.
            this.globalRetrofitProvider = DoubleCheck.provider(() -> ApiModule.Companion.createGlobalRetrofit(ApiModule.Companion.getGlobalBaseUrl(apiConfigProvider.get()), apiConfigProvider.get().getBrandCode(), unauthenticatedOkHttpClientProvider.get(), moshiConverterFactoryProvider.get(), jsonQueryConverterFactoryProvider.get()));
            // Each API object is made once and shared by every repository that takes it.
            this.storeApiProvider = DoubleCheck.provider(() -> ApiModule.Companion.provideAuthorizedApi(defaultRetrofitProvider.get()));
            this.shopApiProvider = DoubleCheck.provider(() -> ApiModule.Companion.provideUnauthorizedApi(authorizedRetrofitProvider.get()));
            // Only configurationRepository() reads CountryApi.
            this.countryApiProvider = DoubleCheck.provider(() -> ApiModule.Companion.provideGlobalApi(globalRetrofitProvider.get()));
            // CachedContentRepositoryImpl keeps its in-memory cache here, so one instance is shared.
            this.homeScreenStateProvider = DoubleCheck.provider(ThemeProviderAccessor::resolveThemeProvider);
            // The binder receives the base URL that the authorized and default Retrofit objects
            // start with, plus the brand code.
            this.baseUrlBinderProvider = DoubleCheck.provider(() -> ApiModule.Companion.provideApiDataSource(authorizedRetrofitProvider.get(), defaultRetrofitProvider.get(), ApiModule.Companion.getBaseUrl(apiConfigProvider.get()), apiConfigProvider.get().getBrandCode()));
            // One forwarder for the process; MainActivity is its only consumer here.
            this.analyticsEventForwarderProvider = DoubleCheck.provider(() -> new AnalyticsEventForwarder(false));
            // One repository: the location-setting updates it emits reach the observers of the same instance.
            this.locationRepositoryProvider = DoubleCheck.provider(() -> DataStoreProviderAccessor.resolveDataStoreProvider(locationModule, PreferencesProviderAccessor.resolvePreferencesProvider(locationModule, context())));
            // Firebase keeps one remote config per app, so its settings and defaults are applied once.
            this.remoteConfigRepositoryProvider = DoubleCheck.provider(() -> new RemoteConfigRepository(app.resources.R.xml.remote_config_defaults, null, null));
        }

        private Context context() {
            // ApplicationContextModule holds the application context, so every object built with
            // context() here gets that context rather than an activity or a service.
            return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
        }

        private String appId() {
            // The package name, which the cipher and the request interceptor both use.
            return networkModule.getAppPackageName(context());
        }

        /**
         * The backend settings file, read once per process.
         */
        private Properties apiConfigProperties() {
            // The volatile field is read once into local, so the common path after loading costs a
            // single volatile read.
            Properties local = apiConfigProperties;
            if (local == null) {
                // Locks on the SingletonImpl itself.
                synchronized (this) {
                    local = apiConfigProperties;
                    // Second check: another thread may have loaded the file while this one waited
                    // for the lock.
                    if (local == null) {
                        local = new Properties();
                        // The file is looked up on the class path, and try-with-resources closes
                        // the stream after loading.
                        try (InputStream stream = ApplicationComponents.class.getClassLoader().getResourceAsStream("secrets-config.properties")) {
                            // A missing file gives a null stream and leaves local empty. That
                            // empty set is still stored, so the lookup is not repeated.
                            if (stream != null) {
                                local.load(stream);
                            }
                        } catch (IOException e) {
                            // The field stays null after a read failure, so a later call tries the
                            // load again.
                            throw new IllegalStateException(e);
                        }
                        // Published only after load completes, so other threads never see a partly
                        // filled Properties through the field.
                        apiConfigProperties = local;
                    }
                }
            }
            return local;
        }

        private DispatchersProvider dispatchersProvider() {
            // Resolved through the messaging module at each call. The ViewModels, the
            // authenticator, the location receiver and the country config use cases take their
            // dispatchers from here.
            return MessagingBridgeAccessor.resolveMessagingBridge(messagingModule);
        }

        private AuthRepository authRepository() {
            // Apart from locationRepository(), the repository methods from here down cache
            // nothing: each call goes back to its accessor or constructor. Sharing comes only from
            // the DoubleCheck providers they receive, such as the APIs, DataStores and
            // HomeScreenState. Two calls to authRepository(), for example, both reach
            // CallbackProviderAccessor, but both hand it the same StoreApi and ShopApi.
            return CallbackProviderAccessor.resolveCallbackProvider(repositoryModule, storeApiProvider.get(), shopApiProvider.get(), apiConfigProvider.get());
        }

        private UserRepository2 userRepository2() {
            // Profile, address, consent and account calls share this factory over ShopApi.
            return PushProviderAccessor.resolvePushProvider(repositoryModule, shopApiProvider.get());
        }

        private ConfigurationRepository configurationRepository() {
            // The remote config repository is wrapped in Optional.of, so it is always present
            // here.
            return SessionProviderAccessor.resolveSessionProvider(repositoryModule, storeApiProvider.get(), countryApiProvider.get(), Optional.of(remoteConfigRepositoryProvider.get()));
        }

        private PaymentRepository paymentRepository() {
            // Payment calls go over ShopApi.
            return AnalyticsProviderAccessor.resolveAnalyticsProvider(repositoryModule, shopApiProvider.get());
        }

        private OrderRepository orderRepository() {
            // Order calls go over ShopApi; several ViewModel entries call the same accessor
            // directly instead.
            return ReportProviderAccessor.resolveReportProvider(repositoryModule, shopApiProvider.get());
        }

        private AppStatusRepository appStatusRepository() {
            // Takes both StoreApi and ShopApi.
            return SyncProviderAccessor.resolveSyncProvider(repositoryModule, storeApiProvider.get(), shopApiProvider.get());
        }

        private UserRepository userRepository() {
            // A new ContentCardsRepository on the application context is made at each call.
            return AuthProviderAccessor.resolveAuthProvider(repositoryModule, new ContentCardsRepository(context()));
        }

        private AdIdSource adIdSource() {
            // Built from the application context for the advertising id use case.
            return LoggerProviderAccessor.resolveLoggerProvider(repositoryModule, context());
        }

        private ProductRepository productRepository() {
            // Product calls go over StoreApi.
            return NetworkProviderAccessor.resolveNetworkProvider(repositoryModule, storeApiProvider.get());
        }

        private FulfillmentRepository fulfillmentRepository() {
            // Store and fulfillment calls go over StoreApi. Some ViewModel entries call this
            // accessor directly with the same arguments.
            return CacheProviderAccessor.resolveCacheProvider(repositoryModule, storeApiProvider.get());
        }

        private LocationRepository locationRepository() {
            // Unlike its neighbours, returns the provider's single instance.
            return locationRepositoryProvider.get();
        }

        private CartRepository cartRepository() {
            // Cart calls go over ShopApi; the ObserveActiveCartUseCase entries call this accessor
            // directly.
            return ConfigProviderAccessor.resolveConfigProvider(repositoryModule, shopApiProvider.get());
        }

        private app.preferences.UserPreferencesRepository storedUserPreferencesRepository() {
            // Two different classes are named UserPreferencesRepository: this one from
            // app.preferences and the one below from app.preferences2. Both sit on the same user
            // DataStore.
            return new app.preferences.UserPreferencesRepository(userDataStoreProvider.get());
        }

        private AppPreferencesRepository appPreferencesRepository() {
            // A new PreferencesRepository per call, over the app DataStore.
            return new PreferencesRepository(appDataStoreProvider.get());
        }

        private AuthPreferencesRepository authPreferencesRepository() {
            // A new repository per call, over the auth DataStore.
            return new AuthPreferencesRepositoryImpl(authDataStoreProvider.get());
        }

        private CountryCodeRepositoryContract countryCodeRepository() {
            // A new repository on each call, but all of them sit on the one network-config
            // DataStore, so a country code stored through any of them is read by the others.
            return new CountryCodeRepository(networkConfigDataStoreProvider.get());
        }

        private UserPreferencesRepository userPreferencesRepository() {
            // The app.preferences2 class, on the same user DataStore.
            return new UserPreferencesRepository(userDataStoreProvider.get());
        }

        private CacheRepository cacheRepository() {
            // A new repository on each call, over the one HomeScreenState.
            return new CachedContentRepositoryImpl(homeScreenStateProvider.get());
        }

        private GetAuthStatusUseCase getAuthStatusUseCase() {
            // Reads through a new AuthPreferencesRepositoryImpl. The auth interceptor, the
            // authenticator and MainActivity all get their use case from this method.
            return new GetAuthStatusUseCase(authPreferencesRepository());
        }

        private OrderPurchaseAnalyticsRepository orderPurchaseAnalyticsRepository() {
            // Combines the user DataStore with the shared Moshi instance.
            return new OrderPurchaseAnalyticsRepository(userDataStoreProvider.get(), moshiProvider.get());
        }

        private SetAuthStatusUseCase setAuthStatusUseCase() {
            // Used by the authenticator and by several ViewModels, each over a new repository on
            // the auth DataStore.
            return new SetAuthStatusUseCase(authPreferencesRepository());
        }

        private GuestAuthRepository guestAuthRepository() {
            // A GuestCredentialsStore over the guest DataStore, which is built with the cipher.
            return new GuestCredentialsStore(guestDataStoreProvider.get());
        }

        private CachedConfigUseCase cachedConfigUseCase() {
            // Pairs the configuration repository with the cache repository. CartViewModel,
            // PhoneEditViewModel, StoreLocatorViewModel and RegisterWithEmailViewModel take it.
            return new CachedConfigUseCase(configurationRepository(), cacheRepository());
        }

        private RouteRepository routeRepository() {
            // Route and place searches both run over StoreApi.
            return ClockProviderAccessor.resolveClockProvider(repositoryModule, storeApiProvider.get());
        }

        @Override
        public void inject(MainApplication mainApplication) {
            // The first injection triggers the load of the settings file.
            ApplicationConfigurator.injectProperties(mainApplication, apiConfigProperties());
        }

        @Override
        public void inject(LocationProvidersReceiver locationProvidersReceiver) {
            // The receiver's LocationUseCase wraps the one location repository, so the settings it
            // writes are seen by the ViewModels built from the same provider.
            LocationReceiverConfigurator.injectUpdateLocationSettingUseCase(locationProvidersReceiver, new LocationUseCase(locationRepository()));
            LocationReceiverConfigurator.injectDispatchersProvider(locationProvidersReceiver, dispatchersProvider());
        }

        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            // A new builder per call, tied to this singleton.
            return new ServiceCBuilder(this);
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Each activity gets its own builder and component over this singleton.
            return new ActivityCBuilder(this);
        }
    }

    private static final class ServiceCBuilder implements ServiceComponentBuilder {
        private final SingletonImpl singletonImpl;
        private Service service;

        private ServiceCBuilder(SingletonImpl singletonImpl) {
            this.singletonImpl = singletonImpl;
        }

        @Override
        public ServiceCBuilder service(Service service) {
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        @Override
        public BaseViewHost build() {
            Preconditions.checkBuilderRequirement(service, Service.class);
            // Each service gets a component that refers back only to the singleton.
            return new ServiceImpl(singletonImpl, service);
        }
    }

    private static final class ServiceImpl extends BaseViewHost {
        private final SingletonImpl singletonImpl;
        private final Service service;

        private ServiceImpl(SingletonImpl singletonImpl, Service service) {
            this.singletonImpl = singletonImpl;
            this.service = service;
        }

        @Override
        public void inject(RensavelMessagingService rensavelMessagingService) {
            // The displayer is created at each injection, with the application context from the
            // singleton rather than the Service.
            MessagingServiceConfigurator.injectService(rensavelMessagingService, new NotificationDisplayer(singletonImpl.context()));
        }
    }

    private static final class ActivityCBuilder implements ActivityComponentBuilder {
        private final SingletonImpl singletonImpl;
        private Activity activity;

        private ActivityCBuilder(SingletonImpl singletonImpl) {
            this.singletonImpl = singletonImpl;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityComponent build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            // Each activity gets its own ActivityImpl over the shared singleton.
            return new ActivityImpl(singletonImpl, activity);
        }
    }

    private static final class ActivityImpl extends BaseActivityHost implements ActivityComponent, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, MainActivityInjector {
        private final SingletonImpl singletonImpl;
        private final Activity activity;

        private ActivityImpl(SingletonImpl singletonImpl, Activity activity) {
            this.singletonImpl = singletonImpl;
            // The activity is kept with the component, but the ViewModel builder and the
            // MainActivity injections draw only on the singleton.
            this.activity = activity;
        }

        /**
         * The ViewModel classes that the component builds; the Hilt factory hands every other class
         * to the owner's own factory. The value tells whether the class is a Hilt ViewModel.
         */
        @Override
        public Map<Class<?>, Boolean> getViewModelKeys() {
            // Builds a new map on each call. Every key except RegisterWithEmailViewModel has a
            // provider in getHiltViewModelMap; that one has its entry in
            // getHiltViewModelAssistedMap. A new ViewModel needs a key here and an entry in one of
            // those two maps.
            Map<Class<?>, Boolean> keys = new HashMap<>();
            keys.put(AppReviewViewModel.class, true);
            keys.put(AddressDetailsViewModel.class, true);
            keys.put(AddressViewModel.class, true);
            keys.put(ChangeStoreViewModel.class, true);
            keys.put(ChooseLocationViewModel.class, true);
            keys.put(CartViewModel.class, true);
            keys.put(GovernmentIdViewModel.class, true);
            keys.put(ConsentManagementViewModel.class, true);
            keys.put(DeleteAccountUiHelper.class, true);
            keys.put(EditUserProfileViewModel.class, true);
            keys.put(GuestRegistrationViewModel.class, true);
            keys.put(LocationPermissionViewModel.class, true);
            keys.put(LocationViewModel.class, true);
            keys.put(ErrorViewModel.class, true);
            // Two classes named LocationViewModel, and below two named OrderDetailsViewModel, come
            // from different packages. The map is keyed by Class, so each needs its own entry
            // under its fully qualified name.
            keys.put(app.location2.LocationViewModel.class, true);
            keys.put(NotificationPermissionViewModel.class, true);
            keys.put(OrderTrackingViewModel.class, true);
            keys.put(OtpViewModel.class, true);
            keys.put(PhoneEditViewModel.class, true);
            keys.put(ProfileViewModel.class, true);
            keys.put(PromoViewModel.class, true);
            keys.put(ReorderViewModel.class, true);
            keys.put(ui.orderdetails.OrderDetailsViewModel.class, true);
            keys.put(app.orders.checkout.OrderDetailsViewModel.class, true);
            keys.put(PromoCodeViewModel.class, true);
            keys.put(PromotionViewModel.class, true);
            keys.put(RegisterWithEmailViewModel.class, true);
            keys.put(ResendOtpViewModel.class, true);
            keys.put(SearchStoreViewModel.class, true);
            keys.put(SavedAddressesViewModel.class, true);
            keys.put(SavedPaymentViewModel.class, true);
            keys.put(SoftLaunchViewModel.class, true);
            keys.put(HomeViewModel.class, true);
            keys.put(StorefrontViewModel.class, true);
            keys.put(StartupViewModel.class, true);
            keys.put(StoreDetailViewModel.class, true);
            keys.put(StoreListViewModel.class, true);
            keys.put(StoreSearchViewModel.class, true);
            keys.put(StoreLocatorViewModel.class, true);
            keys.put(SupportedCountriesViewModel.class, true);
            keys.put(StoreMenuViewModel.class, true);
            keys.put(SearchViewModel.class, true);
            keys.put(CartSelectionViewModel.class, true);
            return keys;
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            // The ViewModel component is built from the singleton alone, so nothing the ViewModels
            // receive from the graph comes from this ActivityImpl.
            return new ViewModelCBuilder(singletonImpl);
        }

        @Override
        public void inject(MainActivity mainActivity) {
            // MainActivity gets the process-wide analytics forwarder, a DynamicBaseUrlUseCase over
            // the shared base URL binder, and an auth status use case.
            MainActivityConfigurator.injectFirebaseAnalyticsTracker(mainActivity, singletonImpl.analyticsEventForwarderProvider.get());
            MainActivityConfigurator.injectGetCountryCodeUseCase(mainActivity, new DynamicBaseUrlUseCase(singletonImpl.countryCodeRepository(), singletonImpl.baseUrlBinderProvider.get()));
            MainActivityConfigurator.injectGetAuthStatusUseCase(mainActivity, singletonImpl.getAuthStatusUseCase());
        }
    }

    private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
        private final SingletonImpl singletonImpl;
        private SavedStateHandle savedStateHandle;
        private ViewModelLifecycle viewModelLifecycle;

        private ViewModelCBuilder(SingletonImpl singletonImpl) {
            this.singletonImpl = singletonImpl;
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        @Override
        public ViewModelComponent build() {
            // Both the SavedStateHandle and the lifecycle are required; if either is missing,
            // build() throws here.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelImpl(singletonImpl, savedStateHandle, viewModelLifecycle);
        }
    }

    private static final class ViewModelImpl extends BaseFragmentHost implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        private final SingletonImpl singletonImpl;
        /**
         * Passed to CartViewModel, GovernmentIdViewModel and HomeViewModel, the three entries that
         * take a SavedStateHandle.
         */
        private final SavedStateHandle savedStateHandle;
        private final ViewModelLifecycle viewModelLifecycle;

        private ViewModelImpl(SingletonImpl singletonImpl, SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
            this.singletonImpl = singletonImpl;
            this.savedStateHandle = savedStateHandle;
            this.viewModelLifecycle = viewModelLifecycle;
        }

        /**
         * One provider per class in ActivityImpl.getViewModelKeys(); each call builds a new
         * ViewModel.
         */
        @Override
        public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
            // Each provider below runs when its ViewModel is created. Arguments not wrapped in
            // DoubleCheck.lazy are built at that moment. Each DoubleCheck.lazy builds its use case
            // on the first get() and keeps it for that ViewModel only.
            SingletonImpl s = singletonImpl;
            Map<Class<?>, javax.inject.Provider<ViewModel>> map = new HashMap<>();
            // FeedbackConfig's default is always present here. The two preference use cases use
            // separate PreferencesRepository objects over the one app DataStore.
            map.put(AppReviewViewModel.class, () -> new AppReviewViewModel(Optional.of(FeedbackConfig.Companion.getDefault()), s.dispatchersProvider(), new AppPreferencesUseCase(s.appPreferencesRepository()), new UpdateAppPreferencesUseCase(s.appPreferencesRepository())));
            // Each lazy holds its own use case, so AddressDetailsViewModel and AddressViewModel
            // never share an AddAddressUseCase.
            map.put(AddressDetailsViewModel.class, () -> new AddressDetailsViewModel(
                    s.dispatchersProvider(),
                    DoubleCheck.lazy(() -> new UpdateAddressUseCase(s.userRepository2())),
                    DoubleCheck.lazy(() -> new AddAddressUseCase(s.userRepository2()))));
            // All four address use cases are wrapped, so none is built until the ViewModel first
            // asks for it.
            map.put(AddressViewModel.class, () -> new AddressViewModel(
                    s.dispatchersProvider(),
                    DoubleCheck.lazy(() -> new AddAddressUseCase(s.userRepository2())),
                    DoubleCheck.lazy(() -> new UpdateAddressUseCase(s.userRepository2())),
                    DoubleCheck.lazy(() -> new DeleteAddressUseCase(s.userRepository2())),
                    DoubleCheck.lazy(() -> new ObserveUserUseCase2(s.userRepository2()))));
            map.put(ChangeStoreViewModel.class, () -> new ChangeStoreViewModel(s.dispatchersProvider(), DoubleCheck.lazy(() -> new SearchFulfillmentUseCase(s.fulfillmentRepository()))));
            // The brand configuration comes through GetCachedBrandConfigurationUseCase on the app
            // preferences repository.
            map.put(ChooseLocationViewModel.class, () -> new ChooseLocationViewModel(s.dispatchersProvider(), DoubleCheck.lazy(() -> new ObserveScheduleUseCase(s.fulfillmentRepository())),
                    DoubleCheck.lazy(() -> new GetCachedBrandConfigurationUseCase(s.appPreferencesRepository()))));
            // GetStoreUseCase is given the same accessor call that fulfillmentRepository() makes.
            // The SavedStateHandle from the builder is the last argument.
            map.put(CartViewModel.class, () -> new CartViewModel(s.dispatchersProvider(),
                    DoubleCheck.lazy(() -> new CartUseCase(s.cartRepository())),
                    DoubleCheck.lazy(() -> new GetCurrentUserUseCase(s.storedUserPreferencesRepository())),
                    DoubleCheck.lazy(() -> new GetCartUseCase(s.storedUserPreferencesRepository())),
                    DoubleCheck.lazy(() -> new CloneCartUseCase(s.cartRepository())),
                    DoubleCheck.lazy(() -> new AddToCartUseCase(s.cartRepository())),
                    DoubleCheck.lazy(() -> new UpdateCartLineItemUseCase(s.cartRepository())),
                    DoubleCheck.lazy(() -> new DeleteCartLineItemsUseCase(s.cartRepository())),
                    DoubleCheck.lazy(() -> new UpdateCartUseCase(s.cartRepository())),
                    DoubleCheck.lazy(() -> new UpdateGovernmentIdUseCase(s.cartRepository())),
                    DoubleCheck.lazy(() -> new GetStoreUseCase(CacheProviderAccessor.resolveCacheProvider(s.repositoryModule, s.storeApiProvider.get()))),
                    DoubleCheck.lazy(() -> new GetCartRecommendedProductListUseCase(s.cartRepository())),
                    DoubleCheck.lazy(() -> new SubmitCartUseCase(s.cartRepository())),
                    DoubleCheck.lazy(s::cachedConfigUseCase),
                    DoubleCheck.lazy(() -> new GetCartPromotionListUseCase(s.cartRepository())),
                    DoubleCheck.lazy(() -> new UpdateCartPromotionsUseCase(s.cartRepository())),
                    DoubleCheck.lazy(() -> new GetRelatedProductsUseCase(s.storedUserPreferencesRepository())),
                    DoubleCheck.lazy(() -> new ObservePaymentMethodsUseCase(s.storedUserPreferencesRepository())),
                    DoubleCheck.lazy(() -> new UpdateUserProfileUseCase(s.userRepository2())),
                    DoubleCheck.lazy(() -> new TrackPurchaseUseCase(s.orderPurchaseAnalyticsRepository())),
                    savedStateHandle));
            // The image compressor gets the application context and dispatchers of its own.
            map.put(GovernmentIdViewModel.class, () -> new GovernmentIdViewModel(s.dispatchersProvider(),
                    DoubleCheck.lazy(() -> new UploadAvatarUseCase(s.userRepository2())),
                    DoubleCheck.lazy(() -> new ImageCompressor2(s.context(), s.dispatchersProvider())),
                    savedStateHandle));
            map.put(ConsentManagementViewModel.class, () -> new ConsentManagementViewModel(s.dispatchersProvider(), DoubleCheck.lazy(() -> new UpdateConsentUseCase(s.userRepository2()))));
            // s::setAuthStatusUseCase inside DoubleCheck.lazy defers the method call until the
            // helper first needs the use case.
            map.put(DeleteAccountUiHelper.class, () -> new DeleteAccountUiHelper(
                    s.dispatchersProvider(),
                    DoubleCheck.lazy(() -> new GetOrdersUseCase(s.orderRepository())),
                    DoubleCheck.lazy(() -> new DeleteAccountUseCase(s.userRepository2())),
                    DoubleCheck.lazy(s::setAuthStatusUseCase)));
            // Unlike most entries, the use case is built eagerly, together with the ViewModel.
            map.put(EditUserProfileViewModel.class, () -> new EditUserProfileViewModel(s.dispatchersProvider(), new UpdateUserProfileUseCase(s.userRepository2())));
            map.put(ErrorViewModel.class, () -> new ErrorViewModel(s.dispatchersProvider(), new UpdateAppPreferencesUseCase(s.appPreferencesRepository())));
            // Three use cases are built with the ViewModel; only the user observer is lazy.
            map.put(LocationViewModel.class, () -> new LocationViewModel(
                    s.dispatchersProvider(),
                    new NearbyStoresUseCase(s.fulfillmentRepository()),
                    new LocationSearchUseCase(s.routeRepository()),
                    new AddAddressUseCase(s.userRepository2()),
                    DoubleCheck.lazy(() -> new ObserveUserUseCase2(s.userRepository2()))));
            // RegisterAsGuestUseCase takes both the auth repository and the guest-credential
            // repository. GuestTokenUseCase gets its own RepositoryProviderAccessor result over
            // StoreApi and ApiConfig, separate from the one inside the authenticator.
            map.put(GuestRegistrationViewModel.class, () -> new GuestRegistrationViewModel(
                    s.dispatchersProvider(),
                    DoubleCheck.lazy(() -> new RegisterAsGuestUseCase(s.authRepository(), s.guestAuthRepository())),
                    DoubleCheck.lazy(() -> new GuestTokenUseCase(RepositoryProviderAccessor.resolveRepositoryProvider(s.messagingModule, s.storeApiProvider.get(), s.apiConfigProvider.get()))),
                    DoubleCheck.lazy(() -> new TokenUseCase(s.userRepository2())),
                    DoubleCheck.lazy(s::setAuthStatusUseCase),
                    DoubleCheck.lazy(() -> new GuestLoginUseCase(s.guestAuthRepository()))));
            // Both use cases are eager: LocationPermissionViewModel starts observing the
            // preferences in its constructor, and its setter writes through the update use case.
            map.put(LocationPermissionViewModel.class, () -> new LocationPermissionViewModel(s.dispatchersProvider(), new AppPreferencesUseCase(s.appPreferencesRepository()), new UpdateAppPreferencesUseCase(s.appPreferencesRepository())));
            // All three use cases sit on the single location repository.
            map.put(app.location2.LocationViewModel.class, () -> new app.location2.LocationViewModel(
                    s.dispatchersProvider(),
                    DoubleCheck.lazy(() -> new TimeoutUseCase(s.locationRepository())),
                    DoubleCheck.lazy(() -> new LocationUseCase(s.locationRepository())),
                    DoubleCheck.lazy(() -> new ObserveLocationUseCase(s.locationRepository()))));
            // Only reads the app preferences; it gets no update use case.
            map.put(NotificationPermissionViewModel.class, () -> new NotificationPermissionViewModel(s.dispatchersProvider(), new AppPreferencesUseCase(s.appPreferencesRepository())));
            // The advertising id use case reads from adIdSource().
            map.put(OtpViewModel.class, () -> new OtpViewModel(
                    s.dispatchersProvider(),
                    DoubleCheck.lazy(() -> new CheckUsernameUseCase(s.authRepository())),
                    DoubleCheck.lazy(() -> new VerifyOtpUseCase(s.authRepository())),
                    DoubleCheck.lazy(s::setAuthStatusUseCase),
                    DoubleCheck.lazy(() -> new GetAddressByIdUseCase(s.userRepository2())),
                    DoubleCheck.lazy(() -> new AdvertisingIdUseCase(s.adIdSource()))));
            // GetOrdersUseCase is given the same accessor call that orderRepository() makes. The
            // last two use cases each build their own OrderPurchaseAnalyticsRepository.
            map.put(OrderTrackingViewModel.class, () -> new OrderTrackingViewModel(
                    s.dispatchersProvider(),
                    DoubleCheck.lazy(() -> new GetOrdersUseCase(ReportProviderAccessor.resolveReportProvider(s.repositoryModule, s.shopApiProvider.get()))),
                    DoubleCheck.lazy(() -> new GetStoreUseCase(CacheProviderAccessor.resolveCacheProvider(s.repositoryModule, s.storeApiProvider.get()))),
                    DoubleCheck.lazy(() -> new GetCartSummaryUseCase(s.orderPurchaseAnalyticsRepository())),
                    DoubleCheck.lazy(() -> new GetOrdersUseCase2(s.orderPurchaseAnalyticsRepository()))));
            // This OrderDetailsViewModel also gets a DynamicBaseUrlUseCase over the shared binder.
            map.put(ui.orderdetails.OrderDetailsViewModel.class, () -> new ui.orderdetails.OrderDetailsViewModel(
                    s.dispatchersProvider(),
                    DoubleCheck.lazy(() -> new GetOrderUseCase(s.orderRepository())),
                    DoubleCheck.lazy(() -> new GetStoreUseCase(s.fulfillmentRepository())),
                    DoubleCheck.lazy(() -> new GetOrderUseCase2(s.orderRepository())),
                    DoubleCheck.lazy(() -> new DynamicBaseUrlUseCase(s.countryCodeRepository(), s.baseUrlBinderProvider.get())),
                    DoubleCheck.lazy(() -> new GetCartSummaryUseCase(s.orderPurchaseAnalyticsRepository())),
                    DoubleCheck.lazy(() -> new GetOrdersUseCase2(s.orderPurchaseAnalyticsRepository()))));
            // This OrderDetailsViewModel takes app.usecase.ReorderUseCase; the one above takes no
            // reorder use case.
            map.put(app.orders.checkout.OrderDetailsViewModel.class, () -> new app.orders.checkout.OrderDetailsViewModel(
                    s.dispatchersProvider(),
                    DoubleCheck.lazy(() -> new GetOrderUseCase(s.orderRepository())),
                    DoubleCheck.lazy(() -> new GetStoreUseCase(s.fulfillmentRepository())),
                    DoubleCheck.lazy(() -> new DynamicBaseUrlUseCase(s.countryCodeRepository(), s.baseUrlBinderProvider.get())),
                    DoubleCheck.lazy(() -> new GetOrderUseCase2(s.orderRepository())),
                    DoubleCheck.lazy(() -> new app.usecase.ReorderUseCase(s.orderRepository())),
                    DoubleCheck.lazy(() -> new GetCartUseCase(s.storedUserPreferencesRepository())),
                    DoubleCheck.lazy(() -> new GetOrderDetailsUseCase(s.orderRepository())),
                    DoubleCheck.lazy(() -> new GetCartSummaryUseCase(s.orderPurchaseAnalyticsRepository())),
                    DoubleCheck.lazy(() -> new GetOrdersUseCase2(s.orderPurchaseAnalyticsRepository()))));
            // Two different ReorderUseCase classes, from usecase and from app.usecase, are both
            // passed, each over its own order repository. ObserveActiveCartUseCase builds a
            // GetCurrentUserUseCase of its own.
            map.put(ReorderViewModel.class, () -> new ReorderViewModel(
                    s.dispatchersProvider(),
                    DoubleCheck.lazy(() -> new usecase.ReorderUseCase(s.orderRepository())),
                    DoubleCheck.lazy(() -> new GetCartUseCase(s.storedUserPreferencesRepository())),
                    DoubleCheck.lazy(() -> new GetStoreUseCase(s.fulfillmentRepository())),
                    DoubleCheck.lazy(() -> new GetOrdersUseCase(s.orderRepository())),
                    DoubleCheck.lazy(() -> new GetOrderUseCase(s.orderRepository())),
                    DoubleCheck.lazy(() -> new GetOrderDetailsUseCase(s.orderRepository())),
                    DoubleCheck.lazy(() -> new app.usecase.ReorderUseCase(s.orderRepository())),
                    DoubleCheck.lazy(() -> new GetOrderUseCase2(s.orderRepository())),
                    DoubleCheck.lazy(() -> new GetAddressByIdUseCase(s.userRepository2())),
                    DoubleCheck.lazy(() -> new ObserveActiveCartUseCase(ConfigProviderAccessor.resolveConfigProvider(s.repositoryModule, s.shopApiProvider.get()), s.storedUserPreferencesRepository(), new GetCurrentUserUseCase(s.storedUserPreferencesRepository())))));
            // The cached config use case is built eagerly here.
            map.put(PhoneEditViewModel.class, () -> new PhoneEditViewModel(s.dispatchersProvider(), s.cachedConfigUseCase(), new UpdateUserProfileUseCase(s.userRepository2())));
            map.put(ProfileViewModel.class, () -> new ProfileViewModel(s.dispatchersProvider(), new UpdateUserProfileUseCase(s.userRepository2())));
            // PromoViewModel takes no dependencies.
            map.put(PromoViewModel.class, PromoViewModel::new);
            // The promo code use cases read the cache repository. The account, validation and
            // items use cases read the app.preferences2 user preferences.
            map.put(PromoCodeViewModel.class, () -> new PromoCodeViewModel(
                    s.dispatchersProvider(),
                    DoubleCheck.lazy(() -> new PromoCodeUseCase(s.cacheRepository())),
                    DoubleCheck.lazy(() -> new SavePromoCodeUseCase(s.cacheRepository())),
                    DoubleCheck.lazy(() -> new ClearPromoCodeUseCase(s.cacheRepository())),
                    DoubleCheck.lazy(() -> new ObserveAccountUseCase(s.userPreferencesRepository())),
                    DoubleCheck.lazy(() -> new ValidatePromoCodeUseCase(s.userPreferencesRepository())),
                    DoubleCheck.lazy(() -> new ObserveItemsUseCase(s.userPreferencesRepository()))));
            // HomeCarouselUseCase pairs the app status repository with the cache repository.
            map.put(PromotionViewModel.class, () -> new PromotionViewModel(
                    s.dispatchersProvider(),
                    DoubleCheck.lazy(() -> new HomeCarouselUseCase(s.appStatusRepository(), s.cacheRepository())),
                    DoubleCheck.lazy(() -> new ContentCardsUseCase(s.userRepository()))));
            map.put(ResendOtpViewModel.class, () -> new ResendOtpViewModel(s.dispatchersProvider(), new CheckUsernameUseCase(s.authRepository())));
            // Built with no dependencies.
            map.put(SavedAddressesViewModel.class, () -> new SavedAddressesViewModel());
            // All five use cases sit on payment repositories over the one ShopApi.
            map.put(SavedPaymentViewModel.class, () -> new SavedPaymentViewModel(
                    s.dispatchersProvider(),
                    DoubleCheck.lazy(() -> new GetSavedCartsUseCase(s.paymentRepository())),
                    DoubleCheck.lazy(() -> new SavedPaymentFormUseCase(s.paymentRepository())),
                    DoubleCheck.lazy(() -> new DeleteSavedPaymentUseCase(s.paymentRepository())),
                    DoubleCheck.lazy(() -> new UpdateDefaultPaymentUseCase(s.paymentRepository())),
                    DoubleCheck.lazy(() -> new GetCategoriesUseCase(s.paymentRepository()))));
            map.put(SearchStoreViewModel.class, () -> new SearchStoreViewModel(s.dispatchersProvider(), DoubleCheck.lazy(() -> new StoreSearchUseCase(s.fulfillmentRepository()))));
            // ObservePreferencesUseCase is eager; the rest are lazy.
            map.put(SoftLaunchViewModel.class, () -> new SoftLaunchViewModel(
                    s.dispatchersProvider(),
                    DoubleCheck.lazy(() -> new GetBrandConfigurationUseCase(s.configurationRepository())),
                    DoubleCheck.lazy(() -> new CacheBrandConfigurationUseCase(s.appPreferencesRepository())),
                    DoubleCheck.lazy(() -> new GetCachedBrandConfigurationUseCase(s.appPreferencesRepository())),
                    DoubleCheck.lazy(() -> new UpdatePreferenceUseCase(s.userPreferencesRepository())),
                    new ObservePreferencesUseCase(s.userPreferencesRepository())));
            // The version name is read from the context when the ViewModel is built. The
            // SavedStateHandle sits in the middle of the positional argument list, so its place
            // must match the constructor exactly.
            map.put(HomeViewModel.class, () -> new HomeViewModel(
                    s.networkModule.getAppVersionName(s.context()),
                    s.dispatchersProvider(),
                    DoubleCheck.lazy(() -> new ObserveUserUseCase(s.userRepository2())),
                    DoubleCheck.lazy(() -> new SaveFulfillmentMethodUseCase(s.storedUserPreferencesRepository())),
                    DoubleCheck.lazy(() -> new SelectSavedAddressUseCase(s.storedUserPreferencesRepository())),
                    DoubleCheck.lazy(() -> new GetRouteUseCase(ClockProviderAccessor.resolveClockProvider(s.repositoryModule, s.storeApiProvider.get()))),
                    DoubleCheck.lazy(() -> new UpdateAppPreferencesUseCase(s.appPreferencesRepository())),
                    DoubleCheck.lazy(() -> new ObserveScheduleUseCase(CacheProviderAccessor.resolveCacheProvider(s.repositoryModule, s.storeApiProvider.get()))),
                    DoubleCheck.lazy(() -> new SignalInvalidateContentCardsUseCase(s.userRepository())),
                    DoubleCheck.lazy(() -> new UpdateBrazeUserUseCase(s.userRepository())),
                    savedStateHandle,
                    DoubleCheck.lazy(() -> new GetUserPreferencesUseCase(s.storedUserPreferencesRepository())),
                    DoubleCheck.lazy(() -> new GetCachedBrandConfigurationUseCase(s.appPreferencesRepository())),
                    DoubleCheck.lazy(() -> new AppPreferencesUseCase(s.appPreferencesRepository())),
                    DoubleCheck.lazy(() -> new ObserveCategoryUseCase(s.authRepository())),
                    DoubleCheck.lazy(s::setAuthStatusUseCase),
                    DoubleCheck.lazy(() -> new GetRemoteConfigUseCase(s.configurationRepository())),
                    DoubleCheck.lazy(() -> new NotificationServiceManager(TokenProviderAccessor.resolveTokenProvider(s.messagingModule, FirebaseMessagingAccessor.resolveFirebaseMessaging(s.messagingModule)))),
                    DoubleCheck.lazy(() -> new SubscribeToBrazeContentCardsUseCase(s.userRepository())),
                    DoubleCheck.lazy(() -> new ObserveActiveCartUseCase(ConfigProviderAccessor.resolveConfigProvider(s.repositoryModule, s.shopApiProvider.get()), s.storedUserPreferencesRepository(), new GetCurrentUserUseCase(s.storedUserPreferencesRepository()))),
                    DoubleCheck.lazy(() -> new DynamicBaseUrlUseCase(s.countryCodeRepository(), s.baseUrlBinderProvider.get())),
                    DoubleCheck.lazy(() -> new GetCartCountUseCase(s.orderPurchaseAnalyticsRepository()))));
            // The store and order lookups call the accessors directly, with the same arguments the
            // repository methods use.
            map.put(StorefrontViewModel.class, () -> new StorefrontViewModel(
                    s.dispatchersProvider(),
                    DoubleCheck.lazy(() -> new HomeCarouselUseCase(s.appStatusRepository(), s.cacheRepository())),
                    DoubleCheck.lazy(() -> new StoreAvailabilityUseCase(s.appStatusRepository())),
                    DoubleCheck.lazy(() -> new GetOrdersUseCase(ReportProviderAccessor.resolveReportProvider(s.repositoryModule, s.shopApiProvider.get()))),
                    DoubleCheck.lazy(() -> new GetOrderUseCase(ReportProviderAccessor.resolveReportProvider(s.repositoryModule, s.shopApiProvider.get()))),
                    DoubleCheck.lazy(() -> new GetStoreUseCase(CacheProviderAccessor.resolveCacheProvider(s.repositoryModule, s.storeApiProvider.get()))),
                    DoubleCheck.lazy(() -> new ContentCardsUseCase(s.userRepository())),
                    DoubleCheck.lazy(() -> new AppStatusUseCase(s.appStatusRepository()))));
            // Startup gets the preference read and update use cases and the brand configuration
            // get and cache use cases, each lazy.
            map.put(StartupViewModel.class, () -> new StartupViewModel(
                    s.dispatchersProvider(),
                    DoubleCheck.lazy(() -> new AppPreferencesUseCase(s.appPreferencesRepository())),
                    DoubleCheck.lazy(() -> new UpdateAppPreferencesUseCase(s.appPreferencesRepository())),
                    DoubleCheck.lazy(() -> new GetBrandConfigurationUseCase(s.configurationRepository())),
                    DoubleCheck.lazy(() -> new CacheBrandConfigurationUseCase(s.appPreferencesRepository()))));
            // A plain lambda rather than DoubleCheck.lazy, so each get() builds a new
            // GetStoreUseCase.
            map.put(StoreDetailViewModel.class, () -> new StoreDetailViewModel(s.dispatchersProvider(), () -> new GetStoreUseCase(s.fulfillmentRepository())));
            // Both use cases are built with the ViewModel.
            map.put(StoreListViewModel.class, () -> new StoreListViewModel(s.dispatchersProvider(), new SearchFulfillmentUseCase(s.fulfillmentRepository()), new FindNearbyStoresUseCase(s.fulfillmentRepository())));
            map.put(StoreSearchViewModel.class, () -> new StoreSearchViewModel(s.dispatchersProvider(), new KeywordSearchUseCase(s.routeRepository()), new NearbyStoresUseCase(s.fulfillmentRepository())));
            // GetFirstPreferenceUseCase builds its app.preferences repository directly on the user
            // DataStore, as storedUserPreferencesRepository() does. LocationFetcher gets the
            // application context.
            map.put(StoreLocatorViewModel.class, () -> new StoreLocatorViewModel(
                    s.dispatchersProvider(),
                    DoubleCheck.lazy(() -> new GetAddressByIdUseCase(s.userRepository2())),
                    DoubleCheck.lazy(() -> new NearbyStoresUseCase(CacheProviderAccessor.resolveCacheProvider(s.repositoryModule, s.storeApiProvider.get()))),
                    DoubleCheck.lazy(() -> new GetFirstPreferenceUseCase(new app.preferences.UserPreferencesRepository(s.userDataStoreProvider.get()))),
                    DoubleCheck.lazy(() -> new CountryConfigUseCase(s.countryCodeRepository(), s.dispatchersProvider())),
                    DoubleCheck.lazy(s::cachedConfigUseCase),
                    DoubleCheck.lazy(() -> new ObserveUserUseCase2(s.userRepository2())),
                    DoubleCheck.lazy(() -> new LocationFetcher(s.context()))));
            map.put(SupportedCountriesViewModel.class, () -> new SupportedCountriesViewModel(s.dispatchersProvider(), DoubleCheck.lazy(() -> new CountryConfigUseCase(s.countryCodeRepository(), s.dispatchersProvider()))));
            // Product and category lookups go through repositories built on StoreApi.
            map.put(StoreMenuViewModel.class, () -> new StoreMenuViewModel(s.dispatchersProvider(),
                    DoubleCheck.lazy(() -> new GetCategoryProductsUseCase(s.productRepository())),
                    DoubleCheck.lazy(() -> new GetStoreProductsUseCase(s.fulfillmentRepository())),
                    DoubleCheck.lazy(() -> new GetStoreUseCase(s.fulfillmentRepository())),
                    DoubleCheck.lazy(() -> new PagedItemsUseCase(s.productRepository())),
                    DoubleCheck.lazy(() -> new CategoryAvailabilityUseCase(s.appPreferencesRepository()))));
            // ProductSearchUseCase takes both the product repository and the fulfillment
            // repository.
            map.put(SearchViewModel.class, () -> new SearchViewModel(s.dispatchersProvider(),
                    DoubleCheck.lazy(() -> new ProductSearchUseCase(s.productRepository(), s.fulfillmentRepository()))));
            // The day-parting status use case reads the app preferences repository.
            map.put(CartSelectionViewModel.class, () -> new CartSelectionViewModel(s.dispatchersProvider(),
                    DoubleCheck.lazy(() -> new GetProductAvailabilityUseCase(s.productRepository())),
                    DoubleCheck.lazy(() -> new GetProductUseCase(s.productRepository())),
                    DoubleCheck.lazy(() -> new DayPartingStatusUseCase(s.appPreferencesRepository()))));
            // The map is new on every call, so each component returns its own copy.
            return map;
        }

        /**
         * The ViewModels whose screens pass their own arguments: the creation callback receives
         * the factory.
         */
        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            // The factory receives the two screen arguments and adds the graph's dependencies.
            // RegisterWithEmailViewModel is the only assisted entry, and singletonMap makes the
            // returned map unmodifiable.
            SingletonImpl s = singletonImpl;
            // The age range and the minimum password length come from the caller, not from the
            // graph.
            RegisterWithEmailViewModel.Factory registerWithEmailFactory = (dateOfBirthAgeRange, minPasswordLength) ->
                    new RegisterWithEmailViewModel(dateOfBirthAgeRange, minPasswordLength, s.dispatchersProvider(), new RegisterWithEmailUseCase(s.authRepository()), s.cachedConfigUseCase());
            return Collections.singletonMap(RegisterWithEmailViewModel.class, registerWithEmailFactory);
        }
    }
}

package app.resources;

import android.app.Activity;
import android.app.Service;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.rensavel.MainApplication;
import com.rensavel.RensavelMessagingService;

import app.services.LocationProvidersReceiver;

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
import dagger.internal.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.inject.Provider;

import ui.account.myaddresses.SavedAddressesViewModel;

/**
 * The application's component, written in the shape of a generated one. The singleton component
 * holds the process-wide instances and builds the service, activity and ViewModel components; each
 * of those injects its entry point or hands out ViewModels.
 */
public final class ApplicationComponents {
    private ApplicationComponents() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ApplicationContextModule applicationContextModule;

        private Builder() {
        }

        public Builder applicationModule(ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        public BaseServiceHost build() {
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            return new SingletonImpl(applicationContextModule);
        }
    }

    private static final class SingletonImpl extends BaseServiceHost implements ActivityComponentManager.ActivityComponentBuilderEntryPoint, LocationReceiverInjector {
        private final ApplicationContextModule applicationContextModule;

        /**
         * Volatile for the double-checked locking in the getter.
         */
        private volatile Properties apiConfigProperties;

        private SingletonImpl(ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = applicationContextModule;
        }

        /**
         * The backend settings file, read once per process.
         */
        private Properties apiConfigProperties() {
            Properties local = apiConfigProperties;
            if (local == null) {
                synchronized (this) {
                    local = apiConfigProperties;
                    if (local == null) {
                        local = new Properties();
                        try (InputStream stream = ApplicationComponents.class.getClassLoader().getResourceAsStream("secrets-config.properties")) {
                            if (stream != null) {
                                local.load(stream);
                            }
                        } catch (IOException e) {
                            throw new IllegalStateException(e);
                        }
                        apiConfigProperties = local;
                    }
                }
            }
            return local;
        }

        @Override
        public void inject(MainApplication mainApplication) {
            ApplicationConfigurator.injectProperties(mainApplication, apiConfigProperties());
        }

        @Override
        public void inject(LocationProvidersReceiver locationProvidersReceiver) {
            // LocationUseCase and DispatchersProvider are bound once LocationModule and
            // MessagingModule are in the build.
        }

        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            return new ServiceCBuilder(this);
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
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
            // MessagingSettings is bound once NotificationDisplayer is in the build.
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
            return new ActivityImpl(singletonImpl, activity);
        }
    }

    private static final class ActivityImpl extends BaseActivityHost implements ActivityComponent, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
        private final SingletonImpl singletonImpl;
        private final Activity activity;

        private ActivityImpl(SingletonImpl singletonImpl, Activity activity) {
            this.singletonImpl = singletonImpl;
            this.activity = activity;
        }

        /**
         * The ViewModel classes that the component builds; the Hilt factory hands every other class
         * to the owner's own factory. The value tells whether the class is a Hilt ViewModel.
         */
        @Override
        public Map<Class<?>, Boolean> getViewModelKeys() {
            Map<Class<?>, Boolean> keys = new HashMap<>();
            keys.put(SavedAddressesViewModel.class, true);
            return keys;
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            return new ViewModelCBuilder(singletonImpl);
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
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelImpl(singletonImpl, savedStateHandle, viewModelLifecycle);
        }
    }

    private static final class ViewModelImpl extends BaseFragmentHost implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        private final SingletonImpl singletonImpl;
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
        public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
            Map<Class<?>, Provider<ViewModel>> map = new HashMap<>();
            map.put(SavedAddressesViewModel.class, () -> new SavedAddressesViewModel());
            return map;
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            return Collections.emptyMap();
        }
    }
}

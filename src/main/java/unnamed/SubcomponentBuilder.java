/*
 * Wires Hilt's component chain by hand for this app. The app component hands out this builder,
 * whose build creates a RetainedComponent; its activityComponentBuilder gives an ActivityBuilder,
 * which takes the activity and builds an ActivityComponentImpl. The activity component serves the
 * view-model factory by pairing the keys of viewModelMap with a ViewModelBuilder, whose
 * ViewModelComponentImpl returns the same map so Hilt can look up providers by class name. The
 * only state passed down through every level is the AppComponentImpl reference, which all
 * repositories and services are requested from. The retained lifecycle is the one object kept per
 * component.
 */
package unnamed;

import android.app.Activity;

import androidx.lifecycle.ViewModel;

import com.ixvera.openal.component.history.HistoryActivity;
import com.ixvera.openal.component.history.HistoryViewModel;
import com.ixvera.openal.component.chatart.ChatArtViewModel;
import com.ixvera.openal.component.chatartv2.ArtGeneratorViewModel;
import com.ixvera.openal.component.generator.PromptViewModel;
import com.ixvera.openal.component.home.art.ArtV2ViewModel;
import com.ixvera.openal.component.home.art.ArtViewModel;
import com.ixvera.openal.component.iab.PaymentActivity;
import com.ixvera.openal.component.iab.PaymentViewModel;
import com.ixvera.openal.domain.usecase.AuthTokenUseCase;
import com.ixvera.openal.domain.usecase.ChatArtUseCase;
import com.ixvera.openal.domain.usecase.DeleteImageUseCase;
import com.ixvera.openal.domain.usecase.DownloadImageUseCase;
import com.ixvera.openal.domain.usecase.GeneratorArtUseCase;
import com.ixvera.openal.domain.usecase.GetBitmapUseCase;
import com.ixvera.openal.domain.usecase.GetItemDownloadedUseCase;
import com.ixvera.openal.domain.usecase.GetStyleUseCase;
import com.ixvera.openal.component.moredetail.MoreResultViewModel;
import com.ixvera.openal.domain.usecase.GetSubUseCase;
import com.ixvera.openal.component.scan.CropPictureViewModel;
import com.ixvera.openal.domain.usecase.InsertItemDownloadUseCase;
import com.ixvera.openal.domain.usecase.UmagicGeneratorImageUseCase;
import com.ixvera.openal.component.splash.SplashActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

/**
 * Builds the components below the app component, as Hilt's generated code does: one per retained activity, one per
 * activity (the injectors and the view-model factory), one per view model (the @HiltViewModel map).
 */
public final class SubcomponentBuilder implements ActivityRetainedComponentBuilder {
    /**
     * Shared parent for each component built here; every provider in the view-model map asks it
     * for repositories.
     */
    private final AppComponentImpl component;

    public SubcomponentBuilder(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public ActivityRetainedComponent build() {
        // Each call makes a new retained component, so nothing held in one is shared with another.
        return new RetainedComponent(component);
    }

    static final class RetainedComponent implements ActivityRetainedComponent, GeneratedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        private final AppComponentImpl component;

        /**
         * DoubleCheck makes the lifecycle lazy and created at most once for this retained
         * component, so every activity component under it sees the same ActivityRetainedLifecycle.
         */
        @SuppressWarnings({"rawtypes", "unchecked"})
        private final Provider<Object> lifecycle = DoubleCheck.provider((Provider) ActivityRetainedComponentManager_Lifecycle_Factory.create());

        RetainedComponent(AppComponentImpl component) {
            this.component = component;
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // The cast is needed because the provider is typed as Object through the raw casts
            // above.
            return (ActivityRetainedLifecycle) lifecycle.get();
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // A new builder for each request; it holds no activity until activity() is called.
            return new ActivityBuilder(component);
        }
    }

    static final class ActivityBuilder implements ActivityComponentBuilder {
        private final AppComponentImpl component;
        /**
         * Stays null until activity() is called. build passes on whatever is set, and
         * getHiltInternalFactoryFactory later needs it to reach the Application.
         */
        private Activity activity;

        ActivityBuilder(AppComponentImpl component) {
            this.component = component;
        }

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            this.activity = activity;
            // Returns itself so that activity(...) and build() can be chained.
            return this;
        }

        @Override
        public ActivityComponent build() {
            return new ActivityComponentImpl(component, activity);
        }
    }

    /**
     * One component per activity. It implements the three injector interfaces so that the splash,
     * first paywall and history screens are injected through it.
     */
    static final class ActivityComponentImpl implements ActivityComponent, GeneratedComponent, DefaultViewModelFactories.ActivityEntryPoint,
            SplashActivityInjector, PaymentActivity_GeneratedInjector, HistoryActivityInjector {
        private final AppComponentImpl component;
        private final Activity activity;

        ActivityComponentImpl(AppComponentImpl component, Activity activity) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // viewModelMap is built here only for its key set, the class names that may be
            // created. The providers come later from the ViewModelBuilder's component. Each call
            // builds a fresh map.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(activity.getApplication(),
                    ViewModelComponentImpl.viewModelMap(component).keySet(), new ViewModelBuilder(component));
        }

        /** The splash screen has nothing to inject. */
        @Override
        public void inject(SplashActivity activity) {
        }

        /** The first paywall has nothing to inject. */
        @Override
        public void injectPaymentActivity(PaymentActivity activity) {
        }

        /** The history screen has nothing to inject. */
        @Override
        public void inject(HistoryActivity activity) {
        }


    }

    /**
     * One is created per factory, and a view-model component is built from it for each Hilt view
     * model that is created.
     */
    static final class ViewModelBuilder implements ViewModelComponentBuilder {
        private final AppComponentImpl component;

        ViewModelBuilder(AppComponentImpl component) {
            this.component = component;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(androidx.lifecycle.SavedStateHandle handle) {
            // The handle is not stored, and no constructor in viewModelMap takes one, so it has no
            // effect on the view models made.
            return this;
        }

        @Override
        public ViewModelComponent build() {
            // Each build yields a new component that holds only the app component reference.
            return new ViewModelComponentImpl(component);
        }
    }

    static final class ViewModelComponentImpl implements ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        /**
         * Only the app component is kept; the view-model component has no state of its own.
         */
        private final AppComponentImpl component;

        ViewModelComponentImpl(AppComponentImpl component) {
            this.component = component;
        }

        /** Each view model that Hilt creates, by class name. */
        static Map<String, Provider<ViewModel>> viewModelMap(AppComponentImpl component) {
            // Keyed by fully qualified class name, so the two ChatViewModel classes from different
            // packages get separate entries.
            Map<String, Provider<ViewModel>> map = new HashMap<>();
            // Each provider calls a constructor on every get, so each request makes a new view
            // model and new use cases around the app component's dependencies.
            map.put(PaymentViewModel.class.getName(),
                    () -> new PaymentViewModel(new GetSubUseCase(AppComponentImpl.provideIabRepository(component))));
            map.put(com.ixvera.openal.component.chat.ChatViewModel.class.getName(),
                    () -> new com.ixvera.openal.component.chat.ChatViewModel(AppComponentImpl.provideMainRepository(component)));
            map.put(com.ixvera.openal.component.home.chat.ChatViewModel.class.getName(),
                    () -> new com.ixvera.openal.component.home.chat.ChatViewModel(AppComponentImpl.provideHomeRepository(component)));
            map.put(HistoryViewModel.class.getName(), () -> new HistoryViewModel(AppComponentImpl.provideHomeRepository(component)));
            map.put(CropPictureViewModel.class.getName(), () -> new CropPictureViewModel(AppComponentImpl.provideContext(component)));
            // Two use cases are built from the gallery local service, which is requested once for
            // each.
            map.put(ArtViewModel.class.getName(), () -> new ArtViewModel(
                    new AuthTokenUseCase(AppComponentImpl.provideAuthRepository(component)),
                    new GetItemDownloadedUseCase(AppComponentImpl.provideGalleryLocalService(component)),
                    new DeleteImageUseCase(AppComponentImpl.provideGalleryLocalService(component))));
            // GetStyleUseCase takes no dependency from the component.
            map.put(ArtV2ViewModel.class.getName(), () -> new ArtV2ViewModel(new GetStyleUseCase()));
            map.put(PromptViewModel.class.getName(), () -> new PromptViewModel(
                    new GeneratorArtUseCase(AppComponentImpl.provideArtRepository(component)), new GetBitmapUseCase(),
                    new DownloadImageUseCase(), new InsertItemDownloadUseCase(AppComponentImpl.provideGalleryLocalService(component))));
            map.put(ArtGeneratorViewModel.class.getName(), () -> new ArtGeneratorViewModel(
                    new UmagicGeneratorImageUseCase(AppComponentImpl.provideArtRepository(component)), new GetBitmapUseCase()));
            map.put(ChatArtViewModel.class.getName(), () -> new ChatArtViewModel(
                    AppComponentImpl.provideArtRepository(component), new ChatArtUseCase(AppComponentImpl.provideChatRepository(component))));
            // Uses the same main repository provider as the chat view model above.
            map.put(MoreResultViewModel.class.getName(),
                    () -> new MoreResultViewModel(AppComponentImpl.provideMainRepository(component)));
            // The map is mutable and new on each call, so no caller can alter another call's copy.
            return map;
        }

        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // Rebuilds the map on each call rather than caching it.
            return viewModelMap(component);
        }
    }
}

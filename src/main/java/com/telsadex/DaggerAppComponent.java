/*
 * Builds and hands out the app's objects through nested components. The root caches thirteen
 * app-wide objects: database, DAO, repository, HTTP client, two Retrofit instances, Gson,
 * preference store and helpers. Each activity component adds per-activity API objects and a
 * view-model map, and each fragment component builds adapters and fills fragment fields. Callers
 * get the root from Builder, which needs an ApplicationContextModule, then go from root to
 * activity-retained builder, to activity builder, to fragment builder. Anything not kept in a
 * sentinel or provider field is asked of its factory again on every use.
 */
package com.telsadex;

import android.app.Activity;
import android.app.Service;

import androidx.fragment.app.Fragment;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.hilt.lifecycle.ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory;
import androidx.hilt.lifecycle.ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.telsadex.adapter.chat.ConversationsAdapter;
import com.telsadex.adapter.PicturesAdapter;
import com.telsadex.adapter.OrdersAdapter;
import com.telsadex.adapter.SubDepartmentsAdapter;
import com.telsadex.adapter.OrdersPagerAdapter;
import com.telsadex.adapter.AccountsAdapter;
import com.telsadex.adapter.DepartmentAdapter;
import com.telsadex.adapter.OrdersAdapter3;
import com.telsadex.adapter.ProductAdapter;
import com.telsadex.adapter.ProductAdapter2;
import com.telsadex.adapter.CommentsAdapter;
import com.telsadex.adapter.ProductsGridAdapter;
import com.telsadex.adapter.EmployeesAdapter;
import com.telsadex.adapter.ProviderAdapter;
import com.telsadex.adapter.ProviderListAdapter;
import com.telsadex.adapter.SavedAccountsAdapter;
import com.telsadex.adapter.SearchHistoryAdapter;
import com.telsadex.adapter.SectionsAdapter;
import com.telsadex.adapter.CurrentUsersAdapter;
import com.telsadex.adapter.SubDepartmentCircleAdapter;
import com.telsadex.adapter.NotificationAdapter;
import com.telsadex.adapter.chat.ChatRecyclerAdapter;
import com.telsadex.adapter.FavouriteAdapter;
import com.telsadex.network.AuthApi;
import com.telsadex.network.PlacesApi;
import com.telsadex.network.ProviderApi;
import com.telsadex.di.ActivityModule;
import com.telsadex.di.ActivityProvidesFactory;
import com.telsadex.di.ApiModule;
import com.telsadex.di.AppModule;
import com.telsadex.di.ApplicationRepositoryFactory;
import com.telsadex.di.PicturesProvidesFactory;
import com.telsadex.di.LocationProvidesFactory;
import com.telsadex.di.ClientProvidesFactory;
import com.telsadex.di.ConfigProvidesFactory;
import com.telsadex.di.DaoProvidesFactory;
import com.telsadex.di.DatabaseModule;
import com.telsadex.di.DatabaseProvidesFactory;
import com.telsadex.di.ChatRecyclerProvidesFactory;
import com.telsadex.di.FragmentProvidesFactory;
import com.telsadex.di.FavouriteProvidesFactory;
import com.telsadex.di.GsonProvidesFactory;
import com.telsadex.di.LocationProviderFactory;
import com.telsadex.di.PlacesAdapterProvidesFactory;
import com.telsadex.di.AccountsProvidesFactory;
import com.telsadex.di.ManagerProvidesFactory;
import com.telsadex.di.NavigationProvidesFactory;
import com.telsadex.di.ApplicationProvidesFactory;
import com.telsadex.di.NetworkModule;
import com.telsadex.di.OkHttpProvidesFactory;
import com.telsadex.di.OrdersAdapter3ProvidesFactory;
import com.telsadex.di.PersistenceProvidesFactory;
import com.telsadex.di.PlacesApiProvidesFactory;
import com.telsadex.di.PlacesProvidesFactory;
import com.telsadex.di.PlaylistDaoProvidesFactory;
import com.telsadex.di.CommentsProvidesFactory;
import com.telsadex.di.EmployeesProvidesFactory;
import com.telsadex.di.ProviderApiProvidesFactory;
import com.telsadex.di.RepositoryModule;
import com.telsadex.di.RequestProvidesFactory;
import com.telsadex.di.ResultProvidesFactory;
import com.telsadex.di.RetrofitProvidesFactory;
import com.telsadex.di.RouteProvidesFactory;
import com.telsadex.di.ScreenProvidesFactory;
import com.telsadex.di.CurrentUsersProvidesFactory;
import com.telsadex.di.SessionProvidesFactory;
import com.telsadex.di.SettingsDaoProvidesFactory;
import com.telsadex.di.StorageProvidesFactory;
import com.telsadex.di.SubDepartmentCircleProvidesFactory;
import com.telsadex.di.TrackDaoProvidesFactory;
import com.telsadex.di.TrackingProvidesFactory;
import com.telsadex.di.WidgetProvidesFactory;
import com.telsadex.di.ServiceProvidesFactory;
import com.telsadex.fcm.MyFirebaseMessagingService;
import com.telsadex.persistance.PageDao;
import com.telsadex.persistance.PlaylistDao;
import com.telsadex.persistance.SettingsDao;
import com.telsadex.persistance.TrackDao;
import com.telsadex.persistance.UserDatabase;
import com.telsadex.repository.AppRepository;
import com.telsadex.ui.activity.AuthActivity;
import com.telsadex.ui.activity.ChooseLanguageActivity;
import com.telsadex.ui.activity.MainActivity;
import com.telsadex.ui.activity.SplashActivity;
import com.telsadex.util.LocationHelper;
import com.telsadex.util.ActivityWindowHelper;
import com.telsadex.util.FormValidator;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.MediaPartFactory;
import com.telsadex.util.PreferencesStore;
import com.telsadex.util.SpinnerHelper;
import com.telsadex.util.UriPathResolver;
import com.telsadex.viewmodel.OrdersViewModelFactory;
import com.telsadex.viewmodel.OrdersViewModelFactoryProvider;

import com.google.gson.Gson;
import com.ihsanbal.logging.LoggingInterceptor;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Root component holding the four modules and the app-wide caches. The builders and components
 * declared inside it are non-static inner classes, so they reach these fields through the
 * enclosing instance. As a result, every activity and fragment component created from one root
 * shares the same cached objects.
 */
public final class DaggerAppComponent extends BaseDialogFragment {
  /**
   * Source for the PreferencesStore, SpinnerHelper, UriPathResolver and AppRepository getters.
   * Builder has no setter for it, so it is always a RepositoryModule that build creates itself.
   */
  private final RepositoryModule repositoryModule;

  /**
   * The only module a caller must supply. Every getter that needs a Context takes the application
   * from here, including the getters of the activity and fragment components.
   */
  private final ApplicationContextModule applicationContext;

  /**
   * Read only by getUserDatabase and the four DAO getters. Like the repository module, Builder
   * always creates it.
   */
  private final DatabaseModule databaseModule;

  /**
   * Holds the NetworkModule. Only getGson, getLoggingInterceptor, getOkHttpClient, getRetrofit and
   * getMapsRetrofit use it.
   */
  private final NetworkModule networkModule;

  /**
   * Each of these fields starts as its own MemoizedSentinel, which means "not created yet", and is
   * replaced exactly once by the real instance. Every field needs a separate sentinel object
   * because the getters lock on that object. The volatile write lets an unlocked read see either
   * the sentinel or a fully built instance, never a half-built one. The cast in each getter, not
   * the field name, fixes what a field holds: authService holds a PreferencesStore and mapper a
   * LoadingButtonHelper.
   */
  private volatile Object authService = new MemoizedSentinel();

  /**
   * Cache for getActivityWindowHelper. SplashActivity and ChooseLanguageActivity receive the same
   * object from it.
   */
  private volatile Object activityWindowHelper = new MemoizedSentinel();

  /**
   * Cache for getUriPathResolver. MainActivity and the ChatFragment injector receive the same
   * instance.
   */
  private volatile Object uriPathResolver = new MemoizedSentinel();

  /**
   * Cache for getUserDatabase. It is the single database behind all four DAO getters, cached and
   * uncached alike.
   */
  private volatile Object userDatabase = new MemoizedSentinel();

  /**
   * Cache for getPlaylistDao. Of the four DAOs, this is the only one kept.
   */
  private volatile Object playlistDao = new MemoizedSentinel();

  /**
   * Holds the AppRepository from getOrderRepository. SplashActivity and many fragments are
   * injected with it, so they all see one repository.
   */
  private volatile Object orderRepository = new MemoizedSentinel();

  /**
   * Cache for getMapper. Most fragment injectors read it, so every such fragment holds the same
   * LoadingButtonHelper object.
   */
  private volatile Object mapper = new MemoizedSentinel();

  /**
   * Cache for getLoggingInterceptor. Its only reader is getOkHttpClient while that getter builds
   * its client.
   */
  private volatile Object loggingInterceptor = new MemoizedSentinel();

  /**
   * Cache for getOkHttpClient. Both Retrofit getters take this one client, so requests through
   * either pass through the same client object.
   */
  private volatile Object okHttpClient = new MemoizedSentinel();

  private volatile Object gson = new MemoizedSentinel();

  /**
   * Cache for getRetrofit. The Retrofit held here backs every ProviderApi and AuthApi the activity
   * components build.
   */
  private volatile Object retrofit = new MemoizedSentinel();

  /**
   * Second Retrofit, created by ClientProvidesFactory rather than RetrofitProvidesFactory. Only
   * PlacesApi is built from it.
   */
  private volatile Object mapsRetrofit = new MemoizedSentinel();

  /**
   * Cache for getSpinnerHelper. Fragments receive it through their injectNotificationHelper calls.
   */
  private volatile Object spinnerHelper = new MemoizedSentinel();

  /**
   * All four parameter types differ, so passing them in the wrong order fails to compile rather
   * than silently swapping modules.
   */
  private DaggerAppComponent(RepositoryModule repositoryModuleParam,
      ApplicationContextModule applicationContextParam, NetworkModule networkModuleParam,
      DatabaseModule databaseModuleParam) {
    // The constructor only stores the modules and creates nothing. Building the root therefore
    // does no database or network work until a getter first runs.
    this.applicationContext = applicationContextParam;
    this.repositoryModule = repositoryModuleParam;
    this.databaseModule = databaseModuleParam;
    this.networkModule = networkModuleParam;
  }

  /**
   * Returns the one app-wide PlaylistDao, built on the first call from the DatabaseModule and the
   * UserDatabase. Once the field holds the DAO, each call costs one volatile read and takes no
   * lock. Only while the field still holds its sentinel does a caller lock that sentinel and check
   * again. The other sentinel-backed getters repeat these steps, with only the factory call
   * changing.
   */
  private PlaylistDao getPlaylistDao() {
    // The field is read once into a local, so the type test and the final cast work on the same
    // value even if another thread writes the field in between.
    Object localInstance = playlistDao;
    if (localInstance instanceof MemoizedSentinel) {
      // The lock is the sentinel object just read, not this component. Threads racing on the first
      // call all queue on this one object, while getters whose values are already built never
      // wait.
      synchronized (localInstance) {
        // The field is read again under the lock. Example: threads A and B both see the sentinel,
        // and A enters first, builds the DAO and stores it. B then enters, reads the DAO here,
        // skips creation and returns A's instance, so only one DAO is kept.
        localInstance = playlistDao;
        if (localInstance instanceof MemoizedSentinel) {
          // This call may first create the UserDatabase, which takes that field's lock while this
          // one is still held. Locks nest in the order dependencies are requested.
          localInstance = PlaylistDaoProvidesFactory.providePlaylistDao(databaseModule, getUserDatabase());
          // The monitor is reentrant, so if building the DAO led back into this getter on the same
          // thread, the inner call could already have stored an instance. In that case
          // reentrantCheck throws IllegalStateException when the stored instance differs from the
          // new one, rather than keep two.
          DoubleCheck.reentrantCheck(this.playlistDao, localInstance);
          // The field is assigned only after the factory returns. If the factory throws, the field
          // keeps its sentinel and the next call tries again. A null result would be stored and
          // then returned by every later call, because null is not a MemoizedSentinel.
          playlistDao = localInstance;
        }
      }
    }
    return (PlaylistDao) localInstance;
  }

  /**
   * Creates the app-wide UserDatabase on the first call, from the DatabaseModule and the
   * application Context held by the ApplicationContextModule, using the locked once-only steps of
   * getPlaylistDao. Every DAO getter goes through this method. Whichever DAO is requested first
   * therefore triggers the database's creation on its calling thread.
   */
  private UserDatabase getUserDatabase() {
    Object localInstance = userDatabase;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = userDatabase;
        if (localInstance instanceof MemoizedSentinel) {
          localInstance = DatabaseProvidesFactory.provideDatabase(databaseModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContext));
          DoubleCheck.reentrantCheck(this.userDatabase, localInstance);
          userDatabase = localInstance;
        }
      }
    }
    return (UserDatabase) localInstance;
  }

  /**
   * Uncached: each call asks the DatabaseModule again, but always over the one cached
   * UserDatabase. Only getOrderRepository calls it, and that result is cached, so this runs once
   * per repository creation attempt.
   */
  private SettingsDao getSettingsDao() {
    return SettingsDaoProvidesFactory.provideSettingsDao(databaseModule, getUserDatabase());
  }

  /**
   * Entry point for callers. The returned Builder must receive an ApplicationContextModule before
   * build, or build throws IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * App-wide SpinnerHelper from the RepositoryModule and the application Context. It is created
   * once, on first use, in the same way as getPlaylistDao.
   */
  private SpinnerHelper getSpinnerHelper() {
    Object localInstance = spinnerHelper;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = spinnerHelper;
        if (localInstance instanceof MemoizedSentinel) {
          localInstance = ConfigProvidesFactory.provideConfig(repositoryModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContext));
          DoubleCheck.reentrantCheck(this.spinnerHelper, localInstance);
          spinnerHelper = localInstance;
        }
      }
    }
    return (SpinnerHelper) localInstance;
  }

  /**
   * Creates one ActivityWindowHelper with its no-argument constructor, under the same locking as
   * getPlaylistDao. Because it has no dependencies, creating it never takes another getter's lock.
   */
  private ActivityWindowHelper getActivityWindowHelper() {
    Object localInstance = activityWindowHelper;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = activityWindowHelper;
        if (localInstance instanceof MemoizedSentinel) {
          localInstance = new ActivityWindowHelper();
          DoubleCheck.reentrantCheck(this.activityWindowHelper, localInstance);
          activityWindowHelper = localInstance;
        }
      }
    }
    return (ActivityWindowHelper) localInstance;
  }

  /**
   * App-wide AppRepository. Its inputs are requested in argument order: PlaylistDao (which may
   * create the UserDatabase), SettingsDao, TrackDao and PageDao. The last three are
   * uncached, but since the result is cached they are built only once for it. The first request
   * may therefore run the database factory and four DAO factories on the calling thread.
   */
  private AppRepository getOrderRepository() {
    Object localInstance = orderRepository;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = orderRepository;
        if (localInstance instanceof MemoizedSentinel) {
          // The four DAOs are obtained in argument order while the repository's lock is held. If
          // any of them throws, the repository field keeps its sentinel. A PlaylistDao or
          // UserDatabase created before the failure stays cached and is reused on the retry.
          localInstance = PersistenceProvidesFactory.providePersistence(repositoryModule, getPlaylistDao(), getSettingsDao(), getTrackDao(), getPageDao());
          DoubleCheck.reentrantCheck(this.orderRepository, localInstance);
          orderRepository = localInstance;
        }
      }
    }
    return (AppRepository) localInstance;
  }

  /**
   * App-wide PreferencesStore, built by LocationProviderFactory from the RepositoryModule and
   * Context. It is the most widely shared binding: most activity and fragment injectors take it,
   * getOkHttpClient is built from it, and several fragment-level adapters receive it. All of them
   * see the same instance.
   */
  private PreferencesStore getAuthService() {
    Object localInstance = authService;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = authService;
        if (localInstance instanceof MemoizedSentinel) {
          // The value is built from the RepositoryModule and the Context alone. It depends on no
          // other getter, so creating it never takes a second lock, even when getOkHttpClient
          // triggers it.
          localInstance = LocationProviderFactory.provideLocationProvider(repositoryModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContext));
          DoubleCheck.reentrantCheck(this.authService, localInstance);
          authService = localInstance;
        }
      }
    }
    return (PreferencesStore) localInstance;
  }

  /**
   * Uncached PageDao from the DatabaseModule over the shared UserDatabase. It is used only as the
   * fourth input to getOrderRepository.
   */
  private PageDao getPageDao() {
    return DaoProvidesFactory.provideDao(databaseModule, getUserDatabase());
  }

  /**
   * Uncached TrackDao from the DatabaseModule over the shared UserDatabase. It is used only as the
   * third input to getOrderRepository.
   */
  private TrackDao getTrackDao() {
    return TrackDaoProvidesFactory.provideTrackDao(databaseModule, getUserDatabase());
  }

  /**
   * App-wide instance from the NetworkModule. getRetrofit and getMapsRetrofit both receive this same
   * object.
   */
  private Gson getGson() {
    Object localInstance = gson;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = gson;
        if (localInstance instanceof MemoizedSentinel) {
          // Gson needs only the NetworkModule, so its creation takes no lock besides its own.
          localInstance = GsonProvidesFactory.provideGson(networkModule);
          DoubleCheck.reentrantCheck(this.gson, localInstance);
          gson = localInstance;
        }
      }
    }
    return (Gson) localInstance;
  }

  /**
   * App-wide instance built from getOkHttpClient and getGson. ProviderApi and AuthApi are created
   * from it.
   */
  private Retrofit getRetrofit() {
    Object localInstance = retrofit;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = retrofit;
        if (localInstance instanceof MemoizedSentinel) {
          // Locks nest here. While retrofit's sentinel is held, getOkHttpClient may lock its own
          // sentinel and then those of authService and loggingInterceptor, and getGson locks its
          // own afterwards. The whole chain runs on the first thread that asks for an API object.
          localInstance = RetrofitProvidesFactory.provideRetrofit(networkModule, getOkHttpClient(), getGson());
          DoubleCheck.reentrantCheck(this.retrofit, localInstance);
          retrofit = localInstance;
        }
      }
    }
    return (Retrofit) localInstance;
  }

  /**
   * App-wide instance from the NetworkModule alone. getOkHttpClient is its only consumer.
   */
  private LoggingInterceptor getLoggingInterceptor() {
    Object localInstance = loggingInterceptor;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = loggingInterceptor;
        if (localInstance instanceof MemoizedSentinel) {
          // The NetworkModule factory alone yields this interceptor. If it throws, okHttpClient
          // also stays a sentinel, since that getter's factory never runs.
          localInstance = OkHttpProvidesFactory.provideOkHttp(networkModule);
          DoubleCheck.reentrantCheck(this.loggingInterceptor, localInstance);
          loggingInterceptor = localInstance;
        }
      }
    }
    return (LoggingInterceptor) localInstance;
  }

  /**
   * App-wide instance built from the PreferencesStore and getLoggingInterceptor. The first call may
   * create both of those. getRetrofit and getMapsRetrofit share the result.
   */
  private OkHttpClient getOkHttpClient() {
    Object localInstance = okHttpClient;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = okHttpClient;
        if (localInstance instanceof MemoizedSentinel) {
          // The client's factory receives the cached PreferencesStore, the same instance that
          // activities and fragments are injected with, together with the cached interceptor.
          localInstance = RequestProvidesFactory.provideRequest(networkModule, getAuthService(), getLoggingInterceptor());
          DoubleCheck.reentrantCheck(this.okHttpClient, localInstance);
          okHttpClient = localInstance;
        }
      }
    }
    return (OkHttpClient) localInstance;
  }

  /**
   * Second app-wide Retrofit, built by ClientProvidesFactory from the same OkHttpClient and Gson
   * as getRetrofit, with the same locking. Only getPlacesApi reads it, so the first
   * SearchLocationFragment injection is what creates it.
   */
  private Retrofit getMapsRetrofit() {
    Object localInstance = mapsRetrofit;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = mapsRetrofit;
        if (localInstance instanceof MemoizedSentinel) {
          // If getRetrofit has already run, the client and Gson come straight from their caches,
          // and only this Retrofit is new.
          localInstance = ClientProvidesFactory.provideClient(networkModule, getOkHttpClient(), getGson());
          DoubleCheck.reentrantCheck(this.mapsRetrofit, localInstance);
          mapsRetrofit = localInstance;
        }
      }
    }
    return (Retrofit) localInstance;
  }

  /**
   * App-wide UriPathResolver from the RepositoryModule and the Context, built once with the same
   * locking as getPlaylistDao. Its only dependency is the Context, so no other lock is taken.
   */
  private UriPathResolver getUriPathResolver() {
    Object localInstance = uriPathResolver;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = uriPathResolver;
        if (localInstance instanceof MemoizedSentinel) {
          localInstance = PlacesProvidesFactory.providePlaces(repositoryModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContext));
          DoubleCheck.reentrantCheck(this.uriPathResolver, localInstance);
          uriPathResolver = localInstance;
        }
      }
    }
    return (UriPathResolver) localInstance;
  }

  /**
   * App-wide LoadingButtonHelper made with its no-argument constructor on the first call. After
   * that, every fragment injector that asks receives this same object.
   */
  private LoadingButtonHelper getMapper() {
    Object localInstance = mapper;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = mapper;
        if (localInstance instanceof MemoizedSentinel) {
          localInstance = new LoadingButtonHelper();
          DoubleCheck.reentrantCheck(this.mapper, localInstance);
          mapper = localInstance;
        }
      }
    }
    return (LoadingButtonHelper) localInstance;
  }

  /**
   * BaseApplication receives nothing from this component, so calling this has no effect.
   */
  @Override
  public void inject(BaseApplication application) {
  }

  /**
   * Returns a fresh builder on each call. That builder needs a Service before build.
   */
  @Override
  public com.telsadex.ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceComponentBuilder();
  }

  /**
   * Returns a fresh builder on each call. It takes no input, and every build yields a new retained
   * component whose only job is handing out activity builders.
   */
  @Override
  public com.telsadex.ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedComponentBuilder();
  }

  /**
   * Collects the Service for a service component. Both service and setService go through
   * setService, so a null Service fails at once with NullPointerException rather than later at
   * build.
   */
  private final class ServiceComponentBuilder implements com.telsadex.ServiceComponentBuilder {
    private Service service;

    @Override
    public com.telsadex.ServiceComponentBuilder service(Service service) {
      setService(service);
      return this;
    }

    @Override
    public BaseReceiver build() {
      // Throws IllegalStateException if no Service was set on this builder.
      Preconditions.checkBuilderRequirement(service, Service.class);
      // The Service is passed on, but ServiceComponentImpl keeps no reference to it.
      return new ServiceComponentImpl(service);
    }

    public ServiceComponentBuilder setService(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }
  }

  /**
   * Needs no input. Each build makes a new retained component, and separate retained components
   * share nothing except the enclosing root.
   */
  private final class ActivityRetainedComponentBuilder implements com.telsadex.ActivityRetainedComponentBuilder {
    @Override
    public BaseFragment build() {
      return new ActivityRetainedComponentImpl();
    }
  }

  private final class ServiceComponentImpl extends BaseReceiver {
    private ServiceComponentImpl(Service serviceParam) {
    }

    /**
     * MyFirebaseMessagingService receives nothing from this component, so calling this has no
     * effect.
     */
    @Override
    public void inject(MyFirebaseMessagingService myFirebaseMessagingService) {
    }
  }

  /**
   * Has no fields. It only creates activity builders, each bound through this object to the same
   * root and its caches.
   */
  private final class ActivityRetainedComponentImpl extends BaseFragment {
    @Override
    public com.telsadex.ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilder();
    }

    /**
     * Follows the rules of the service builder, but for an Activity. A null Activity fails at
     * once, and a missing one fails at build with IllegalStateException.
     */
    private final class ActivityComponentBuilder implements com.telsadex.ActivityComponentBuilder {
      private Activity activity;

      @Override
      public com.telsadex.ActivityComponentBuilder activity(Activity activity) {
        setActivity(activity);
        return this;
      }

      public ActivityComponentBuilder setActivity(Activity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public BaseActivity build() {
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        // Each activity component gets a new ApiModule, so API objects for different activities
        // come from different module instances. They still share the root's two cached Retrofit
        // instances.
        return new ActivityComponentImpl(new ApiModule(), activity);
      }
    }

    /**
     * One per activity. It keeps the activity for LocationHelper and for the activity's
     * view-model factory, and it creates fragment components that reach both its getters and the
     * app-wide ones.
     */
    private final class ActivityComponentImpl extends BaseActivity {
      /**
       * Source for ProviderApi, AuthApi and PlacesApi, each asked for again on every request.
       */
      private final ApiModule apiModule;

      /**
       * Passed to the activity-level view-model factory and, through fragment components, to
       * getFragmentSession for LocationHelper.
       */
      private final Activity activity;

      /**
       * Stays null until getOrdersViewModelProvider first runs. It then holds a SwitchingProvider
       * with id 0 for the life of this activity component.
       */
      private volatile Provider<OrdersViewModelFactory> ordersViewModelProvider;

      private ActivityComponentImpl(ApiModule apiModuleParam, Activity activityParam) {
        this.activity = activityParam;
        this.apiModule = apiModuleParam;
      }

      @Override
      public com.telsadex.FragmentComponentBuilder fragmentComponentBuilder() {
        // Returns a new builder on each call. Every fragment component it builds can reach this
        // activity component's Activity, ApiModule and view-model map.
        return new FragmentComponentBuilder();
      }

      @Override
      public Set<ViewModelProvider.Factory> getActivityViewModelFactory() {
        // Builds a new factory on every call and wraps it in an immutable one-element set.
        return Collections.singleton(getViewModelFactory2());
      }

      /**
       * Returns a ProviderApi made by the ApiModule from getRetrofit's instance, asked for again
       * on each call. Most fragment injectors pass it to their injectViewModelFactory calls. Each
       * fragment gets its own call's result, and all results are backed by the shared Retrofit.
       */
      private ProviderApi getViewModelFactory() {
        return ProviderApiProvidesFactory.provideProviderApi(apiModule, getRetrofit());
      }

      /**
       * Creates the SwitchingProvider on first use and reuses it afterwards, so every view-model
       * map this component builds points at the same provider. The provider itself caches nothing.
       */
      private Provider<OrdersViewModelFactory> getOrdersViewModelProvider() {
        Provider localInstance = ordersViewModelProvider;
        if (localInstance == null) {
          localInstance = new SwitchingProvider<>(0);
          ordersViewModelProvider = localInstance;
        }
        return localInstance;
      }

      /**
       * Combines this Activity, the application Context and the view-model map into a
       * ViewModelProvider.Factory. A new factory is made on each call, but all of them reach the
       * same provider through getOrdersViewModelProvider.
       */
      private ViewModelProvider.Factory getViewModelFactory2() {
        return ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory.provideFactory(activity, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContext), getViewModelMap());
      }

      /**
       * Returns an AuthApi made by the ApiModule from getRetrofit's instance, asked for again on
       * each call. The login, password, account and signup fragments receive it through their
       * injectOrderMapper calls.
       */
      private AuthApi getOrderMapper() {
        return ManagerProvidesFactory.provideManager(apiModule, getRetrofit());
      }

      /**
       * Returns a PlacesApi built fresh on each call from getMapsRetrofit's instance, not from
       * getRetrofit's.
       */
      private PlacesApi getPlacesApi() {
        return PlacesApiProvidesFactory.providePlacesApi(apiModule, getMapsRetrofit());
      }

      private Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> getViewModelMap(
        ) {
        // The map has exactly one key, the OrdersViewModel class name, and a lookup under any
        // other name finds no entry. The raw Provider cast is needed because
        // Provider<OrdersViewModelFactory> is not a subtype of the map's wildcard value type, so
        // the compiler does not check the element type at this point.
        return Collections.<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>>singletonMap("com.telsadex.viewmodel.OrdersViewModel", (Provider) getOrdersViewModelProvider());
      }

      private AuthActivity injectAuthActivity(AuthActivity instance) {
        // AuthActivity receives only the app-wide PreferencesStore.
        com.telsadex.ui.activity.AuthActivity_MembersInjector.injectDependency(instance, getAuthService());
        return instance;
      }

      private SplashActivity injectSplashActivity(SplashActivity instance) {
        com.telsadex.ui.activity.SplashActivity_MembersInjector.injectSecondDependency(instance, getAuthService());
        com.telsadex.ui.activity.SplashActivity_MembersInjector.injectThirdDependency(instance, getActivityWindowHelper());
        // Runs after PreferencesStore and ActivityWindowHelper are set. If no repository exists
        // yet, this call opens the UserDatabase and builds the DAOs on the thread injecting the
        // activity.
        com.telsadex.ui.activity.SplashActivity_MembersInjector.injectFirstDependency(instance, getOrderRepository());
        return instance;
      }

      private MainActivity injectMainActivity(MainActivity instance) {
        // MainActivity receives the shared PreferencesStore and the shared UriPathResolver. The
        // resolver may be created here if no fragment asked for it first.
        com.telsadex.ui.activity.MainActivity_MembersInjector.injectSecondDependency(instance, getAuthService());
        com.telsadex.ui.activity.MainActivity_MembersInjector.injectFirstDependency(instance, getUriPathResolver());
        return instance;
      }

      private ChooseLanguageActivity injectChooseLanguageActivity(
          ChooseLanguageActivity instance) {
        // ChooseLanguageActivity receives the shared PreferencesStore and the same
        // ActivityWindowHelper that SplashActivity gets.
        com.telsadex.ui.activity.ChooseLanguageActivity_MembersInjector.injectFirstDependency(instance, getAuthService());
        com.telsadex.ui.activity.ChooseLanguageActivity_MembersInjector.injectSecondDependency(instance, getActivityWindowHelper());
        return instance;
      }

      @Override
      public void inject(AuthActivity authActivity) {
        // Each public activity inject override only forwards to its private helper and discards
        // the returned instance. The helper has already written the members into that instance.
        injectAuthActivity(authActivity);
      }

      @Override
      public void inject(SplashActivity splashActivity) {
        injectSplashActivity(splashActivity);
      }

      @Override
      public void inject(MainActivity mainActivity) {
        injectMainActivity(mainActivity);
      }

      @Override
      public void inject(ChooseLanguageActivity chooseLanguageActivity) {
        injectChooseLanguageActivity(chooseLanguageActivity);
      }

      /**
       * Follows the same rules as the activity builder, but for a Fragment. A null Fragment fails
       * at once, and a missing one fails at build with IllegalStateException.
       */
      private final class FragmentComponentBuilder implements com.telsadex.FragmentComponentBuilder {
        private Fragment fragment;

        @Override
        public com.telsadex.FragmentComponentBuilder fragment(Fragment fragment) {
          setFragment(fragment);
          return this;
        }

        @Override
        public BaseViewModel build() {
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          // Each fragment component gets new ActivityModule and AppModule instances. Their
          // factories therefore never see a module shared with another fragment.
          return new FragmentComponentImpl(new ActivityModule(), new AppModule(), fragment);
        }

        public FragmentComponentBuilder setFragment(Fragment fragment) {
          this.fragment = Preconditions.checkNotNull(fragment);
          return this;
        }
      }

      /**
       * Provider chosen by an int id. This activity component creates it only with id 0, in
       * getOrdersViewModelProvider.
       */
      private final class SwitchingProvider<T> implements Provider<T> {
        private final int id;

        SwitchingProvider(int idParam) {
          this.id = idParam;
        }

        /**
         * The unchecked cast is needed because each case's return type is fixed while T is chosen
         * by whoever created the provider. getOrdersViewModelProvider pairs id 0 with T set to
         * OrdersViewModelFactory.
         */
        @SuppressWarnings("unchecked")
        @Override
        public T get() {
          // Example: id 0 returns OrdersViewModelFactoryProvider.newInstance(), computed again on
          // each get. Any other id, say 1, throws an AssertionError carrying 1.
          switch (id) {
            case 0: return (T) OrdersViewModelFactoryProvider.newInstance();

            default: throw new AssertionError(id);
          }
        }
      }

      /**
       * One per fragment. Apart from the cached OrdersPagerAdapter, each member it supplies is
       * either an app-wide root object or requested from its factory again for each injection.
       */
      private final class FragmentComponentImpl extends BaseViewModel {
        /**
         * Read only by getFragmentLoader and getFragmentSession. Every other factory here uses the
         * AppModule.
         */
        private final ActivityModule activityModule;

        /**
         * Read by the fragment-level view-model factory and by the OrdersPagerAdapter factory.
         */
        private final Fragment fragment;

        /**
         * Source of almost every adapter this component builds. Each fragment component has its
         * own AppModule.
         */
        private final AppModule appModule;

        /**
         * Stays a sentinel until the first OrdersPagerAdapter is built. Unlike the root fields, this
         * cache belongs to one fragment component only.
         */
        private volatile Object fragmentHandler = new MemoizedSentinel();

        private FragmentComponentImpl(ActivityModule activityModuleParam,
            AppModule appModuleParam, Fragment fragmentParam) {
          this.activityModule = activityModuleParam;
          this.fragment = fragmentParam;
          this.appModule = appModuleParam;
        }

        @Override
        public Set<ViewModelProvider.Factory> getFragmentViewModelFactory() {
          // Builds a new factory on each call from this Fragment, the application Context and the
          // activity component's view-model map, wrapped in a one-element immutable set.
          return Collections.singleton(getFragmentViewModelProvider());
        }

        @Override
        public void inject(com.telsadex.hilt.fragment.AddOrderFragment addOfferFragment) {
          // The inject overloads are chosen by the argument's compile-time type. Several classes
          // share a simple name in different packages, such as three OrderDetailsFragment classes
          // and two OrdersListFragment classes. Each has its own overload and helper, and they
          // receive different members.
          injectAddOfferFragment(addOfferFragment);
        }

        @Override
        public void inject(com.telsadex.accounts.login.AccountsFragment accountLoginFragment) {
          injectAccountLoginFragment(accountLoginFragment);
        }

        @Override
        public void inject(com.telsadex.comments.ProviderProductsFragment productDetailsFragment) {
          injectProductDetailsFragment(productDetailsFragment);
        }

        @Override
        public void inject(com.telsadex.availability.EmployeesFragment editProfileFragment) {
          injectEditProfileFragment(editProfileFragment);
        }

        @Override
        public void inject(com.telsadex.profile.ChangePasswordFragment contactUsFragment) {
          injectContactUsFragment(contactUsFragment);
        }

        @Override
        public void inject(com.telsadex.auth.fragment.LoginEmployeeFragment changePasswordFragment) {
          injectChangePasswordFragment(changePasswordFragment);
        }

        @Override
        public void inject(com.telsadex.availability.DeliverySettingFragment servicePreviewFragment) {
          injectServicePreviewFragment(servicePreviewFragment);
        }

        @Override
        public void inject(com.telsadex.fragments.SettingsFragment changeLanguageFragment) {
          injectChangeLanguageFragment(changeLanguageFragment);
        }

        @Override
        public void inject(com.telsadex.auth.fragment.ResetPasswordFragment resetPasswordFragment) {
          injectResetPasswordFragment(resetPasswordFragment);
        }

        @Override
        public void inject(com.telsadex.location.OrderDetailsFragment ordersFragment) {
          // The location package's OrderDetailsFragment is the only one given an OrdersAdapter3.
          // The hilt.fragment and requests.ui classes of the same simple name go to different
          // helpers.
          injectOrdersFragment(ordersFragment);
        }

        @Override
        public void inject(com.telsadex.hilt.fragment.OrderDetailsFragment statisticsFragment) {
          // The hilt.fragment OrderDetailsFragment receives LoadingButtonHelper, a ProviderApi and
          // PreferencesStore through injectStatisticsFragment.
          injectStatisticsFragment(statisticsFragment);
        }

        @Override
        public void inject(com.telsadex.injection.fragment.SectionsFragment sectionsFragment) {
          injectSectionsFragment(sectionsFragment);
        }

        @Override
        public void inject(com.telsadex.accounts.login.SwitchUserLoginFragment accountPasswordFragment) {
          injectAccountPasswordFragment(accountPasswordFragment);
        }

        @Override
        public void inject(com.telsadex.availability.WalletFragment termsFragment) {
          injectTermsFragment(termsFragment);
        }

        @Override
        public void inject(com.telsadex.auth.fragment.ActivationFragment verifyCodeFragment) {
          injectVerifyCodeFragment(verifyCodeFragment);
        }

        @Override
        public void inject(com.telsadex.hilt.fragment.OrdersFragment offerCategoriesFragment) {
          injectOfferCategoriesFragment(offerCategoriesFragment);
        }

        /**
         * VideoFragment receives nothing from this component.
         */
        @Override
        public void inject(com.telsadex.chat.VideoFragment formInfoFragment) {
        }

        @Override
        public void inject(com.telsadex.comments.AllCommentsFragment addProductFragment) {
          injectAddProductFragment(addProductFragment);
        }

        @Override
        public void inject(com.telsadex.availability.LanguageFragment notificationsFragment) {
          injectNotificationsFragment(notificationsFragment);
        }

        @Override
        public void inject(com.telsadex.auth.fragment.RegisterFragment registerFragment) {
          injectRegisterFragment(registerFragment);
        }

        @Override
        public void inject(com.telsadex.providers.ProvidersFragment providersFragment) {
          injectProvidersFragment(providersFragment);
        }

        /**
         * The hilt.fragment OrdersListFragment goes to injectServiceCategoriesFragment and
         * receives an OrdersAdapter. The requests.ui class of the same name does not.
         */
        @Override
        public void inject(com.telsadex.hilt.fragment.OrdersListFragment serviceCategoriesFragment) {
          injectServiceCategoriesFragment(serviceCategoriesFragment);
        }

        @Override
        public void inject(com.telsadex.addemployee.AddEmployeeFragment businessInfoFragment) {
          injectBusinessInfoFragment(businessInfoFragment);
        }

        @Override
        public void inject(com.telsadex.availability.AboutUsFragment homeFragment) {
          injectHomeFragment(homeFragment);
        }

        @Override
        public void inject(com.telsadex.hilt.fragment.OrderDetailsFragment2 selectCategoryFragment) {
          injectSelectCategoryFragment(selectCategoryFragment);
        }

        @Override
        public void inject(com.telsadex.auth.fragment.AccountTypeFragment authWelcomeFragment) {
          injectAuthWelcomeFragment(authWelcomeFragment);
        }

        @Override
        public void inject(com.telsadex.location.SearchFragment searchFragment) {
          injectSearchFragment(searchFragment);
        }

        @Override
        public void inject(com.telsadex.providers.SubDepartmentsBottomSheet providerDetailsFragment) {
          injectProviderDetailsFragment(providerDetailsFragment);
        }

        @Override
        public void inject(com.telsadex.hilt.fragment.ChoosePaymentFragment addAttachmentFragment) {
          injectAddAttachmentFragment(addAttachmentFragment);
        }

        @Override
        public void inject(com.telsadex.requests.ui.OrdersListFragment ordersListFragment) {
          // The requests.ui OrdersListFragment goes to injectOrdersListFragment and receives only
          // PreferencesStore and a ProviderApi.
          injectOrdersListFragment(ordersListFragment);
        }

        @Override
        public void inject(com.telsadex.product.add.AddProductFragment bookingFragment) {
          injectBookingFragment(bookingFragment);
        }

        @Override
        public void inject(com.telsadex.comments.ProviderDetailsFragment productsFragment) {
          injectProductsFragment(productsFragment);
        }

        @Override
        public void inject(com.telsadex.availability.UserStatusFragment myAccountFragment) {
          injectMyAccountFragment(myAccountFragment);
        }

        @Override
        public void inject(com.telsadex.fragments.HomeFragment servicesFragment) {
          injectServicesFragment(servicesFragment);
        }

        @Override
        public void inject(com.telsadex.auth.fragment.LoginFragment verifyPhoneFragment) {
          injectVerifyPhoneFragment(verifyPhoneFragment);
        }

        /**
         * DeliveryOrReceiveFragment receives nothing from this component.
         */
        @Override
        public void inject(com.telsadex.hilt.fragment.DeliveryOrReceiveFragment imagePreviewFragment) {
        }

        @Override
        public void inject(com.telsadex.availability.SectionOrProductsFragment aboutFragment) {
          injectAboutFragment(aboutFragment);
        }

        @Override
        public void inject(com.telsadex.location.SearchLocationFragment searchLocationFragment) {
          injectSearchLocationFragment(searchLocationFragment);
        }

        @Override
        public void inject(com.telsadex.availability.ComplaintFragment supportFragment) {
          injectSupportFragment(supportFragment);
        }

        @Override
        public void inject(com.telsadex.accounts.login.SavedAccountsFragment savedAccountsFragment) {
          injectSavedAccountsFragment(savedAccountsFragment);
        }

        @Override
        public void inject(com.telsadex.availability.RechargeWalletFragment privacyPolicyFragment) {
          injectPrivacyPolicyFragment(privacyPolicyFragment);
        }

        @Override
        public void inject(com.telsadex.profile.UpdateProfileFragment businessRegisterFragment) {
          injectBusinessRegisterFragment(businessRegisterFragment);
        }

        @Override
        public void inject(com.telsadex.accounts.login.AddAccountFragment addAccountFragment) {
          injectAddAccountFragment(addAccountFragment);
        }

        @Override
        public void inject(com.telsadex.employeeprofile.UpdateEmployeeProfileFragment personalInfoFragment) {
          injectPersonalInfoFragment(personalInfoFragment);
        }

        @Override
        public void inject(com.telsadex.fragments.OrdersContainerFragment locationFragment) {
          injectLocationFragment(locationFragment);
        }

        @Override
        public void inject(com.telsadex.hilt.fragment.AddOrderReceiveFragment editServiceFragment) {
          injectEditServiceFragment(editServiceFragment);
        }

        @Override
        public void inject(com.telsadex.chat.ConversationsFragment availabilityFragment) {
          injectAvailabilityFragment(availabilityFragment);
        }

        @Override
        public void inject(com.telsadex.requests.ui.OrderDetailsFragment reviewsFragment) {
          // The requests.ui OrderDetailsFragment goes to injectReviewsFragment, which is a
          // different helper from the two other OrderDetailsFragment overloads.
          injectReviewsFragment(reviewsFragment);
        }

        @Override
        public void inject(com.telsadex.profile.ProfileFragment businessSummaryFragment) {
          injectBusinessSummaryFragment(businessSummaryFragment);
        }

        @Override
        public void inject(com.telsadex.auth.fragment.ForgetPasswordFragment forgotPasswordFragment) {
          injectForgotPasswordFragment(forgotPasswordFragment);
        }

        @Override
        public void inject(com.telsadex.injection.fragment.AddSectionFragment sectionDetailsFragment) {
          injectSectionDetailsFragment(sectionDetailsFragment);
        }

        @Override
        public void inject(com.telsadex.fragments.StatisticsFragment settingsFragment) {
          injectSettingsFragment(settingsFragment);
        }

        @Override
        public void inject(com.telsadex.addproviderimage.AddProviderImageFragment catalogFragment) {
          injectCatalogFragment(catalogFragment);
        }

        @Override
        public void inject(com.telsadex.auth.fragment.EmployeeAccountsFragment loginFragment) {
          injectLoginFragment(loginFragment);
        }

        @Override
        public void inject(com.telsadex.fragments.FavouritesFragment galleryFragment) {
          injectGalleryFragment(galleryFragment);
        }

        @Override
        public void inject(com.telsadex.hilt.fragment.AddOrderDeliveryFragment addServiceFragment) {
          injectAddServiceFragment(addServiceFragment);
        }

        @Override
        public void inject(com.telsadex.availability.TermsFragment walletFragment) {
          injectWalletFragment(walletFragment);
        }

        @Override
        public void inject(com.telsadex.fragments.NotificationsFragment workingHoursFragment) {
          injectWorkingHoursFragment(workingHoursFragment);
        }

        @Override
        public void inject(com.telsadex.injection.fragment.EditSectionFragment subSectionsFragment) {
          injectSubSectionsFragment(subSectionsFragment);
        }

        @Override
        public void inject(com.telsadex.chat.ChatFragment uploadDocumentsFragment) {
          injectUploadDocumentsFragment(uploadDocumentsFragment);
        }

        @Override
        public void inject(com.telsadex.availability.ContactUsFragment offerPreviewFragment) {
          injectOfferPreviewFragment(offerPreviewFragment);
        }

        @Override
        public void inject(com.telsadex.employeeprofile.AccountInfoFragment personalSummaryFragment) {
          injectPersonalSummaryFragment(personalSummaryFragment);
        }

        @Override
        public void inject(com.telsadex.hilt.fragment.ComplaintOrdersFragment orderDetailsFragment) {
          injectOrderDetailsFragment(orderDetailsFragment);
        }

        @Override
        public void inject(com.telsadex.fragments.HomeContainerFragment shareAppFragment) {
          injectShareAppFragment(shareAppFragment);
        }

        private ProviderAdapter getFragmentApi() {
          // Asks the AppModule for a ProviderAdapter on each call, passing the Context. Only the
          // ProvidersFragment injector uses it.
          return StorageProvidesFactory.provideStorage(appModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContext));
        }

        private ProviderListAdapter getFragmentDao() {
          // Asks the AppModule for a ProviderListAdapter on each call. Only the SearchFragment
          // injector uses it.
          return SessionProvidesFactory.provideSession(appModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContext));
        }

        private ProductAdapter getRepository() {
          // Builds a ProductAdapter from the AppModule, a ProviderApi from its own
          // getViewModelFactory call and the shared PreferencesStore. Only the
          // ProviderDetailsFragment injector receives it.
          return RouteProvidesFactory.provideRoute(appModule, getViewModelFactory(), getAuthService());
        }

        private SectionsAdapter getFragmentHelper() {
          // Constructed directly with new and the application Context, without going through
          // AppModule. Only SectionsFragment receives it, as its config.
          return new SectionsAdapter(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContext));
        }

        private SubDepartmentCircleAdapter getFragmentFormatter() {
          // SubDepartmentCircleAdapter from the AppModule and Context, used only by the
          // SubDepartmentsBottomSheet injector as its formatter.
          return SubDepartmentCircleProvidesFactory.provideSubDepartmentCircle(appModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContext));
        }

        private SavedAccountsAdapter getFragmentMapper() {
          // SavedAccountsAdapter built from the AppModule, the Context and the shared
          // PreferencesStore. Only SavedAccountsFragment receives it.
          return ResultProvidesFactory.provideResult(appModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContext), getAuthService());
        }

        private OrdersAdapter3 getFragmentValidator() {
          // OrdersAdapter3 from the AppModule and Context, injected only into the location
          // package's OrderDetailsFragment as its validator.
          return OrdersAdapter3ProvidesFactory.provideOrdersAdapter3(appModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContext));
        }

        private ProductAdapter2 getFragmentService() {
          // ProductAdapter2 built with a ProviderApi from its own getViewModelFactory call and the
          // shared PreferencesStore. Only ProviderProductsFragment receives it, as its fragment
          // service.
          return TrackingProvidesFactory.provideTracking(appModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContext), getViewModelFactory(), getAuthService());
        }

        private ProductsGridAdapter getFragmentProductsGridAdapter() {
          // ProductsGridAdapter from the AppModule and Context, given only to
          // ProviderDetailsFragment.
          return NavigationProvidesFactory.provideNavigation(appModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContext));
        }

        private SubDepartmentsAdapter getFragmentNavigator() {
          // SubDepartmentsAdapter asked of the AppModule on each call. RegisterFragment,
          // UpdateProfileFragment, AccountInfoFragment, ProfileFragment and
          // ProviderDetailsFragment each receive it from a separate call.
          return WidgetProvidesFactory.provideWidget(appModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContext));
        }

        private ViewModelProvider.Factory getFragmentViewModelProvider() {
          // Takes the same inputs as the activity-level factory, except that this component's
          // Fragment replaces the Activity. Both read the activity component's single view-model
          // map.
          return ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory.provideFactory(fragment, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContext), getViewModelMap());
        }

        private FormValidator getFragmentLoader() {
          // FormValidator from the ActivityModule, not the AppModule, asked for on each call. The
          // auth, signup, account, form and support fragments take it as their fragment loader.
          return ScreenProvidesFactory.provideScreen(activityModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContext));
        }

        private AccountsAdapter getLoginTypesAdapter() {
          // AccountsAdapter from the AppModule. EmployeeAccountsFragment and AccountsFragment each
          // receive it from a separate call, as their login types adapter.
          return AccountsProvidesFactory.provideAccounts(appModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContext));
        }

        private PicturesAdapter getCatalogAdapter() {
          // PicturesAdapter from the AppModule, injected only into AddProviderImageFragment as its
          // catalog adapter.
          return PicturesProvidesFactory.providePictures(appModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContext));
        }

        private CommentsAdapter getProductImagesAdapter() {
          // CommentsAdapter from the AppModule, injected only into AllCommentsFragment as its
          // product images adapter.
          return CommentsProvidesFactory.provideComments(appModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContext));
        }

        private ChatRecyclerAdapter getDocumentsAdapter() {
          // ChatRecyclerAdapter built with the shared PreferencesStore, injected only into
          // ChatFragment as its documents adapter.
          return ChatRecyclerProvidesFactory.provideChatRecycler(appModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContext), getAuthService());
        }

        /**
         * Built on each call from the enclosing activity component's Activity. Fragments of one
         * activity get separate LocationHelper objects over the same Activity.
         */
        private LocationHelper getFragmentSession() {
          return ActivityProvidesFactory.provideActivityService(activityModule, activity);
        }

        private CurrentUsersAdapter getServicesAdapter() {
          // CurrentUsersAdapter from the AppModule, given only to the fragments package's
          // HomeFragment as its services adapter.
          return CurrentUsersProvidesFactory.provideCurrentUsers(appModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContext));
        }

        private ConversationsAdapter getAvailabilityAdapter() {
          // ConversationsAdapter from the AppModule, injected into ConversationsFragment as its
          // availability adapter.
          return ApplicationRepositoryFactory.provideApplicationRepository(appModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContext));
        }

        private EmployeesAdapter getProfileFieldsAdapter() {
          // EmployeesAdapter from the AppModule, injected into EmployeesFragment as its profile
          // fields adapter.
          return EmployeesProvidesFactory.provideEmployees(appModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContext));
        }

        private DepartmentAdapter getFragmentNetwork() {
          // DepartmentAdapter from the AppModule, used only by the ProvidersFragment injector.
          return ApplicationProvidesFactory.provideApplicationService(appModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContext));
        }

        private FavouriteAdapter getGalleryAdapter() {
          // FavouriteAdapter from the AppModule, injected into FavouritesFragment as its gallery
          // adapter.
          return FavouriteProvidesFactory.provideFavourite(appModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContext));
        }

        private OrdersAdapter getCategoriesAdapter() {
          // OrdersAdapter built with the shared PreferencesStore. The hilt.fragment
          // OrdersListFragment and OrdersFragment each receive it from a separate call.
          return LocationProvidesFactory.provideLocationService(appModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContext), getAuthService());
        }

        private NotificationAdapter getWorkingHoursAdapter() {
          // NotificationAdapter from the AppModule, injected into the fragments package's
          // NotificationsFragment as its working hours adapter.
          return ServiceProvidesFactory.provideService(appModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContext));
        }

        /**
         * The only fragment-scoped binding: one OrdersPagerAdapter per fragment component, built from
         * the AppModule, the Context and this fragment. It uses the same locked once-only creation
         * as the root getters, but the lock covers only this component's sentinel.
         */
        private OrdersPagerAdapter getFragmentHandler() {
          Object localInstance = fragmentHandler;
          if (localInstance instanceof MemoizedSentinel) {
            synchronized (localInstance) {
              localInstance = fragmentHandler;
              if (localInstance instanceof MemoizedSentinel) {
                // The adapter captures the Fragment this component was built for. If the factory
                // throws, the field stays a sentinel and the next injection through this component
                // retries.
                localInstance = FragmentProvidesFactory.provideFragmentService(appModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContext), fragment);
                DoubleCheck.reentrantCheck(this.fragmentHandler, localInstance);
                fragmentHandler = localInstance;
              }
            }
          }
          return (OrdersPagerAdapter) localInstance;
        }

        /**
         * Mixes fresh objects (ProviderAdapter, DepartmentAdapter, ProviderApi, LocationHelper) with
         * app-wide ones (LoadingButtonHelper, PreferencesStore).
         */
        private com.telsadex.providers.ProvidersFragment injectProvidersFragment(
            com.telsadex.providers.ProvidersFragment instance) {
          com.telsadex.presentation.screens.providers.ProvidersFragment_MembersInjector.injectFragmentApi(instance, getFragmentApi());
          com.telsadex.presentation.screens.providers.ProvidersFragment_MembersInjector.injectFragmentNetwork(instance, getFragmentNetwork());
          com.telsadex.presentation.screens.providers.ProvidersFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.providers.ProvidersFragment_MembersInjector.injectMapper(instance, getMapper());
          com.telsadex.presentation.screens.providers.ProvidersFragment_MembersInjector.injectFragmentSession(instance, getFragmentSession());
          com.telsadex.presentation.screens.providers.ProvidersFragment_MembersInjector.injectAuthService(instance, getAuthService());
          return instance;
        }

        private com.telsadex.availability.SectionOrProductsFragment injectAboutFragment(
            com.telsadex.availability.SectionOrProductsFragment instance) {
          // SectionOrProductsFragment receives only the shared PreferencesStore. Nothing is built
          // fresh for it.
          com.telsadex.presentation.screens.home.AboutFragment_MembersInjector.injectAuthService(instance, getAuthService());
          return instance;
        }

        private com.telsadex.auth.fragment.RegisterFragment injectRegisterFragment(
            com.telsadex.auth.fragment.RegisterFragment instance) {
          // RegisterFragment takes eight members, tied with UpdateProfileFragment as the widest
          // injection here. MediaPartFactory is made with new on this call, so it is never shared,
          // while AppRepository, LoadingButtonHelper, SpinnerHelper and PreferencesStore are
          // app-wide.
          com.telsadex.presentation.screens.auth.RegisterFragment_MembersInjector.injectFragmentLoader(instance, getFragmentLoader());
          com.telsadex.presentation.screens.auth.RegisterFragment_MembersInjector.injectMediaPartFactory(instance, new MediaPartFactory());
          com.telsadex.presentation.screens.auth.RegisterFragment_MembersInjector.injectOrderMapper(instance, getOrderMapper());
          com.telsadex.presentation.screens.auth.RegisterFragment_MembersInjector.injectFragmentNavigator(instance, getFragmentNavigator());
          // If no repository exists yet, this call opens the UserDatabase and builds the DAOs on
          // the injecting thread.
          com.telsadex.presentation.screens.auth.RegisterFragment_MembersInjector.injectOrderRepository(instance, getOrderRepository());
          com.telsadex.presentation.screens.auth.RegisterFragment_MembersInjector.injectMapper(instance, getMapper());
          com.telsadex.presentation.screens.auth.RegisterFragment_MembersInjector.injectNotificationHelper(instance, getSpinnerHelper());
          com.telsadex.presentation.screens.auth.RegisterFragment_MembersInjector.injectAuthService(instance, getAuthService());
          return instance;
        }

        private com.telsadex.hilt.fragment.ComplaintOrdersFragment injectOrderDetailsFragment(
            com.telsadex.hilt.fragment.ComplaintOrdersFragment instance) {
          // ComplaintOrdersFragment receives the shared PreferencesStore and LoadingButtonHelper
          // plus a ProviderApi from its own call.
          com.telsadex.presentation.screens.orders.OrderDetailsFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.orders.OrderDetailsFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.orders.OrderDetailsFragment_MembersInjector.injectMapper(instance, getMapper());
          return instance;
        }

        private com.telsadex.requests.ui.OrdersListFragment injectOrdersListFragment(
            com.telsadex.requests.ui.OrdersListFragment instance) {
          // Only two members are set here, fewer than for the hilt.fragment class with the same
          // simple name.
          com.telsadex.presentation.screens.orders.OrdersListFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.orders.OrdersListFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          return instance;
        }

        private com.telsadex.auth.fragment.ResetPasswordFragment injectResetPasswordFragment(
            com.telsadex.auth.fragment.ResetPasswordFragment instance) {
          // ResetPasswordFragment receives the same five members as the other password screens:
          // FormValidator, AuthApi, AppRepository, LoadingButtonHelper and PreferencesStore.
          com.telsadex.presentation.screens.auth.ResetPasswordFragment_MembersInjector.injectFragmentLoader(instance, getFragmentLoader());
          com.telsadex.presentation.screens.auth.ResetPasswordFragment_MembersInjector.injectOrderMapper(instance, getOrderMapper());
          com.telsadex.presentation.screens.auth.ResetPasswordFragment_MembersInjector.injectOrderRepository(instance, getOrderRepository());
          com.telsadex.presentation.screens.auth.ResetPasswordFragment_MembersInjector.injectMapper(instance, getMapper());
          com.telsadex.presentation.screens.auth.ResetPasswordFragment_MembersInjector.injectAuthService(instance, getAuthService());
          return instance;
        }

        private com.telsadex.accounts.login.SavedAccountsFragment injectSavedAccountsFragment(
            com.telsadex.accounts.login.SavedAccountsFragment instance) {
          // The SavedAccountsAdapter set below is built from the same PreferencesStore instance
          // that is injected alongside it.
          com.telsadex.presentation.screens.home.accounts.SavedAccountsFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.home.accounts.SavedAccountsFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.home.accounts.SavedAccountsFragment_MembersInjector.injectFragmentMapper(instance, getFragmentMapper());
          com.telsadex.presentation.screens.home.accounts.SavedAccountsFragment_MembersInjector.injectOrderRepository(instance, getOrderRepository());
          return instance;
        }

        /**
         * SearchHistoryAdapter is created directly with new on each injection. The other fresh
         * members are ProviderListAdapter, LocationHelper and ProviderApi.
         */
        private com.telsadex.location.SearchFragment injectSearchFragment(
            com.telsadex.location.SearchFragment instance) {
          com.telsadex.presentation.screens.SearchFragment_MembersInjector.injectFragmentDao(instance, getFragmentDao());
          com.telsadex.presentation.screens.SearchFragment_MembersInjector.injectSearchHistoryAdapter(instance, new SearchHistoryAdapter());
          com.telsadex.presentation.screens.SearchFragment_MembersInjector.injectFragmentSession(instance, getFragmentSession());
          com.telsadex.presentation.screens.SearchFragment_MembersInjector.injectMapper(instance, getMapper());
          com.telsadex.presentation.screens.SearchFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.SearchFragment_MembersInjector.injectAuthService(instance, getAuthService());
          return instance;
        }

        /**
         * The location request is built from the AppModule on each injection. PlacesApi comes from
         * getMapsRetrofit's instance, not getRetrofit's.
         */
        private com.telsadex.location.SearchLocationFragment injectSearchLocationFragment(
            com.telsadex.location.SearchLocationFragment instance) {
          com.telsadex.presentation.screens.SearchLocationFragment_MembersInjector.injectMapper(instance, getMapper());
          com.telsadex.presentation.screens.SearchLocationFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.SearchLocationFragment_MembersInjector.injectLocationRequest(instance, PlacesAdapterProvidesFactory.providePlacesAdapter(appModule));
          com.telsadex.presentation.screens.SearchLocationFragment_MembersInjector.injectBindingHelper(instance, getPlacesApi());
          com.telsadex.presentation.screens.SearchLocationFragment_MembersInjector.injectFragmentSession(instance, getFragmentSession());
          return instance;
        }

        private com.telsadex.availability.RechargeWalletFragment injectPrivacyPolicyFragment(
            com.telsadex.availability.RechargeWalletFragment instance) {
          com.telsadex.presentation.screens.home.PrivacyPolicyFragment_MembersInjector.injectAuthService(instance, getAuthService());
          return instance;
        }

        private com.telsadex.injection.fragment.SectionsFragment injectSectionsFragment(
            com.telsadex.injection.fragment.SectionsFragment instance) {
          // SectionsFragment uses ActivityFieldSetter's static setters instead of a members
          // injector. The navigator gets the PreferencesStore, the presenter a ProviderApi, and
          // the config a new SectionsAdapter.
          com.telsadex.injection.fragment.ActivityFieldSetter.setNavigator(instance, getAuthService());
          com.telsadex.injection.fragment.ActivityFieldSetter.setPresenter(instance, getViewModelFactory());
          com.telsadex.injection.fragment.ActivityFieldSetter.setConfig(instance, getFragmentHelper());
          return instance;
        }

        private com.telsadex.fragments.SettingsFragment injectChangeLanguageFragment(
            com.telsadex.fragments.SettingsFragment instance) {
          // The fragments package's SettingsFragment receives PreferencesStore, a ProviderApi and
          // the AppRepository.
          com.telsadex.presentation.screens.profile.ChangeLanguageFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.profile.ChangeLanguageFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.profile.ChangeLanguageFragment_MembersInjector.injectOrderRepository(instance, getOrderRepository());
          return instance;
        }

        private com.telsadex.availability.AboutUsFragment injectHomeFragment(
            com.telsadex.availability.AboutUsFragment instance) {
          // AboutUsFragment receives a ProviderApi and the shared PreferencesStore.
          com.telsadex.presentation.screens.home.HomeFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.home.HomeFragment_MembersInjector.injectAuthService(instance, getAuthService());
          return instance;
        }

        private com.telsadex.fragments.HomeContainerFragment injectShareAppFragment(
            com.telsadex.fragments.HomeContainerFragment instance) {
          // HomeContainerFragment receives only app-wide objects: PreferencesStore and
          // LoadingButtonHelper.
          com.telsadex.presentation.screens.profile.ShareAppFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.profile.ShareAppFragment_MembersInjector.injectMapper(instance, getMapper());
          return instance;
        }

        private com.telsadex.auth.fragment.AccountTypeFragment injectAuthWelcomeFragment(
            com.telsadex.auth.fragment.AccountTypeFragment instance) {
          // AccountTypeFragment receives only the shared PreferencesStore.
          com.telsadex.presentation.screens.auth.AuthWelcomeFragment_MembersInjector.injectAuthService(instance, getAuthService());
          return instance;
        }

        private com.telsadex.providers.SubDepartmentsBottomSheet injectProviderDetailsFragment(
            com.telsadex.providers.SubDepartmentsBottomSheet instance) {
          // SubDepartmentsBottomSheet receives a ProviderApi, a SubDepartmentCircleAdapter and
          // PreferencesStore. The first two are asked for on this call.
          com.telsadex.presentation.screens.providers.ProviderDetailsFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.providers.ProviderDetailsFragment_MembersInjector.injectFragmentFormatter(instance, getFragmentFormatter());
          com.telsadex.presentation.screens.providers.ProviderDetailsFragment_MembersInjector.injectAuthService(instance, getAuthService());
          return instance;
        }

        private com.telsadex.auth.fragment.EmployeeAccountsFragment injectLoginFragment(
            com.telsadex.auth.fragment.EmployeeAccountsFragment instance) {
          // EmployeeAccountsFragment receives an AccountsAdapter, an AuthApi and PreferencesStore.
          // AccountsFragment gets the same three.
          com.telsadex.presentation.screens.auth.LoginFragment_MembersInjector.injectLoginTypesAdapter(instance, getLoginTypesAdapter());
          com.telsadex.presentation.screens.auth.LoginFragment_MembersInjector.injectOrderMapper(instance, getOrderMapper());
          com.telsadex.presentation.screens.auth.LoginFragment_MembersInjector.injectAuthService(instance, getAuthService());
          return instance;
        }

        private com.telsadex.accounts.login.SwitchUserLoginFragment injectAccountPasswordFragment(
            com.telsadex.accounts.login.SwitchUserLoginFragment instance) {
          // SwitchUserLoginFragment receives the five-member password-screen set, written in a
          // different order from the other password screens.
          com.telsadex.presentation.screens.home.accounts.AccountPasswordFragment_MembersInjector.injectOrderMapper(instance, getOrderMapper());
          com.telsadex.presentation.screens.home.accounts.AccountPasswordFragment_MembersInjector.injectMapper(instance, getMapper());
          com.telsadex.presentation.screens.home.accounts.AccountPasswordFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.home.accounts.AccountPasswordFragment_MembersInjector.injectOrderRepository(instance, getOrderRepository());
          com.telsadex.presentation.screens.home.accounts.AccountPasswordFragment_MembersInjector.injectFragmentLoader(instance, getFragmentLoader());
          return instance;
        }

        private com.telsadex.auth.fragment.ActivationFragment injectVerifyCodeFragment(
            com.telsadex.auth.fragment.ActivationFragment instance) {
          // ActivationFragment receives FormValidator, LoadingButtonHelper, AppRepository, AuthApi
          // and PreferencesStore.
          com.telsadex.presentation.screens.auth.VerifyCodeFragment_MembersInjector.injectFragmentLoader(instance, getFragmentLoader());
          com.telsadex.presentation.screens.auth.VerifyCodeFragment_MembersInjector.injectMapper(instance, getMapper());
          com.telsadex.presentation.screens.auth.VerifyCodeFragment_MembersInjector.injectOrderRepository(instance, getOrderRepository());
          com.telsadex.presentation.screens.auth.VerifyCodeFragment_MembersInjector.injectOrderMapper(instance, getOrderMapper());
          com.telsadex.presentation.screens.auth.VerifyCodeFragment_MembersInjector.injectAuthService(instance, getAuthService());
          return instance;
        }

        private com.telsadex.availability.TermsFragment injectWalletFragment(
            com.telsadex.availability.TermsFragment instance) {
          // TermsFragment receives a ProviderApi and PreferencesStore.
          com.telsadex.presentation.screens.home.WalletFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.home.WalletFragment_MembersInjector.injectAuthService(instance, getAuthService());
          return instance;
        }

        private com.telsadex.accounts.login.AddAccountFragment injectAddAccountFragment(
            com.telsadex.accounts.login.AddAccountFragment instance) {
          // AddAccountFragment receives FormValidator, PreferencesStore, LoadingButtonHelper,
          // AuthApi and AppRepository.
          com.telsadex.presentation.screens.home.accounts.AddAccountFragment_MembersInjector.injectFragmentLoader(instance, getFragmentLoader());
          com.telsadex.presentation.screens.home.accounts.AddAccountFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.home.accounts.AddAccountFragment_MembersInjector.injectMapper(instance, getMapper());
          com.telsadex.presentation.screens.home.accounts.AddAccountFragment_MembersInjector.injectOrderMapper(instance, getOrderMapper());
          com.telsadex.presentation.screens.home.accounts.AddAccountFragment_MembersInjector.injectOrderRepository(instance, getOrderRepository());
          return instance;
        }

        private com.telsadex.employeeprofile.UpdateEmployeeProfileFragment injectPersonalInfoFragment(
            com.telsadex.employeeprofile.UpdateEmployeeProfileFragment instance) {
          // UpdateEmployeeProfileFragment receives a new MediaPartFactory together with
          // FormValidator, a ProviderApi and the app-wide helpers.
          com.telsadex.presentation.screens.signup.personal.PersonalInfoFragment_MembersInjector.injectFragmentLoader(instance, getFragmentLoader());
          com.telsadex.presentation.screens.signup.personal.PersonalInfoFragment_MembersInjector.injectMapper(instance, getMapper());
          com.telsadex.presentation.screens.signup.personal.PersonalInfoFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.signup.personal.PersonalInfoFragment_MembersInjector.injectMediaPartFactory(instance, new MediaPartFactory());
          com.telsadex.presentation.screens.signup.personal.PersonalInfoFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          return instance;
        }

        private com.telsadex.availability.ComplaintFragment injectSupportFragment(
            com.telsadex.availability.ComplaintFragment instance) {
          // ComplaintFragment receives FormValidator, a ProviderApi, LoadingButtonHelper and
          // PreferencesStore.
          com.telsadex.presentation.screens.support.SupportFragment_MembersInjector.injectFragmentLoader(instance, getFragmentLoader());
          com.telsadex.presentation.screens.support.SupportFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.support.SupportFragment_MembersInjector.injectMapper(instance, getMapper());
          com.telsadex.presentation.screens.support.SupportFragment_MembersInjector.injectAuthService(instance, getAuthService());
          return instance;
        }

        private com.telsadex.addemployee.AddEmployeeFragment injectBusinessInfoFragment(
            com.telsadex.addemployee.AddEmployeeFragment instance) {
          // AddEmployeeFragment receives FormValidator, LoadingButtonHelper, PreferencesStore and
          // a ProviderApi.
          com.telsadex.presentation.screens.signup.business.BusinessInfoFragment_MembersInjector.injectFragmentLoader(instance, getFragmentLoader());
          com.telsadex.presentation.screens.signup.business.BusinessInfoFragment_MembersInjector.injectMapper(instance, getMapper());
          com.telsadex.presentation.screens.signup.business.BusinessInfoFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.signup.business.BusinessInfoFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          return instance;
        }

        private com.telsadex.hilt.fragment.AddOrderDeliveryFragment injectAddServiceFragment(
            com.telsadex.hilt.fragment.AddOrderDeliveryFragment instance) {
          // AddOrderDeliveryFragment receives the same four members as AddOrderReceiveFragment and
          // AddOrderFragment.
          com.telsadex.presentation.screens.forms.AddServiceFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.forms.AddServiceFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.forms.AddServiceFragment_MembersInjector.injectFragmentLoader(instance, getFragmentLoader());
          com.telsadex.presentation.screens.forms.AddServiceFragment_MembersInjector.injectMapper(instance, getMapper());
          return instance;
        }

        private com.telsadex.profile.UpdateProfileFragment injectBusinessRegisterFragment(
            com.telsadex.profile.UpdateProfileFragment instance) {
          // UpdateProfileFragment ties with RegisterFragment at eight members. MediaPartFactory
          // and SubDepartmentsAdapter are new, while SpinnerHelper and AppRepository are app-wide.
          com.telsadex.presentation.screens.signup.business.BusinessRegisterFragment_MembersInjector.injectFragmentLoader(instance, getFragmentLoader());
          com.telsadex.presentation.screens.signup.business.BusinessRegisterFragment_MembersInjector.injectMediaPartFactory(instance, new MediaPartFactory());
          com.telsadex.presentation.screens.signup.business.BusinessRegisterFragment_MembersInjector.injectMapper(instance, getMapper());
          com.telsadex.presentation.screens.signup.business.BusinessRegisterFragment_MembersInjector.injectNotificationHelper(instance, getSpinnerHelper());
          com.telsadex.presentation.screens.signup.business.BusinessRegisterFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.signup.business.BusinessRegisterFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.signup.business.BusinessRegisterFragment_MembersInjector.injectFragmentNavigator(instance, getFragmentNavigator());
          com.telsadex.presentation.screens.signup.business.BusinessRegisterFragment_MembersInjector.injectOrderRepository(instance, getOrderRepository());
          return instance;
        }

        private com.telsadex.hilt.fragment.AddOrderReceiveFragment injectEditServiceFragment(
            com.telsadex.hilt.fragment.AddOrderReceiveFragment instance) {
          // AddOrderReceiveFragment receives a ProviderApi, PreferencesStore, FormValidator and
          // LoadingButtonHelper.
          com.telsadex.presentation.screens.forms.EditServiceFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.forms.EditServiceFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.forms.EditServiceFragment_MembersInjector.injectFragmentLoader(instance, getFragmentLoader());
          com.telsadex.presentation.screens.forms.EditServiceFragment_MembersInjector.injectMapper(instance, getMapper());
          return instance;
        }

        private com.telsadex.location.OrderDetailsFragment injectOrdersFragment(
            com.telsadex.location.OrderDetailsFragment instance) {
          // The location OrderDetailsFragment is the only fragment given an OrdersAdapter3, as its
          // validator.
          com.telsadex.presentation.screens.OrdersFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.OrdersFragment_MembersInjector.injectMapper(instance, getMapper());
          com.telsadex.presentation.screens.OrdersFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.OrdersFragment_MembersInjector.injectFragmentValidator(instance, getFragmentValidator());
          return instance;
        }

        private com.telsadex.hilt.fragment.AddOrderFragment injectAddOfferFragment(
            com.telsadex.hilt.fragment.AddOrderFragment instance) {
          // AddOrderFragment receives the same four members as the other add-order forms.
          com.telsadex.presentation.screens.forms.AddOfferFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.forms.AddOfferFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.forms.AddOfferFragment_MembersInjector.injectFragmentLoader(instance, getFragmentLoader());
          com.telsadex.presentation.screens.forms.AddOfferFragment_MembersInjector.injectMapper(instance, getMapper());
          return instance;
        }

        private com.telsadex.availability.UserStatusFragment injectMyAccountFragment(
            com.telsadex.availability.UserStatusFragment instance) {
          // UserStatusFragment receives the AppRepository first, then PreferencesStore, a
          // ProviderApi and LoadingButtonHelper.
          com.telsadex.presentation.screens.home.MyAccountFragment_MembersInjector.injectOrderRepository(instance, getOrderRepository());
          com.telsadex.presentation.screens.home.MyAccountFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.home.MyAccountFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.home.MyAccountFragment_MembersInjector.injectMapper(instance, getMapper());
          return instance;
        }

        private com.telsadex.addproviderimage.AddProviderImageFragment injectCatalogFragment(
            com.telsadex.addproviderimage.AddProviderImageFragment instance) {
          // AddProviderImageFragment receives a PicturesAdapter and a new MediaPartFactory
          // alongside the usual form members.
          com.telsadex.presentation.screens.catalog.CatalogFragment_MembersInjector.injectCatalogAdapter(instance, getCatalogAdapter());
          com.telsadex.presentation.screens.catalog.CatalogFragment_MembersInjector.injectMediaPartFactory(instance, new MediaPartFactory());
          com.telsadex.presentation.screens.catalog.CatalogFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.catalog.CatalogFragment_MembersInjector.injectFragmentLoader(instance, getFragmentLoader());
          com.telsadex.presentation.screens.catalog.CatalogFragment_MembersInjector.injectMapper(instance, getMapper());
          com.telsadex.presentation.screens.catalog.CatalogFragment_MembersInjector.injectAuthService(instance, getAuthService());
          return instance;
        }

        private com.telsadex.availability.WalletFragment injectTermsFragment(
            com.telsadex.availability.WalletFragment instance) {
          // WalletFragment receives only the shared PreferencesStore.
          com.telsadex.presentation.screens.home.TermsFragment_MembersInjector.injectAuthService(instance, getAuthService());
          return instance;
        }

        private com.telsadex.product.add.AddProductFragment injectBookingFragment(
            com.telsadex.product.add.AddProductFragment instance) {
          // AddProductFragment receives a new MediaPartFactory and the app-wide SpinnerHelper as
          // its notification helper.
          com.telsadex.presentation.screens.booking.BookingFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.booking.BookingFragment_MembersInjector.injectMapper(instance, getMapper());
          com.telsadex.presentation.screens.booking.BookingFragment_MembersInjector.injectFragmentLoader(instance, getFragmentLoader());
          com.telsadex.presentation.screens.booking.BookingFragment_MembersInjector.injectMediaPartFactory(instance, new MediaPartFactory());
          com.telsadex.presentation.screens.booking.BookingFragment_MembersInjector.injectNotificationHelper(instance, getSpinnerHelper());
          com.telsadex.presentation.screens.booking.BookingFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          return instance;
        }

        private com.telsadex.injection.fragment.AddSectionFragment injectSectionDetailsFragment(
            com.telsadex.injection.fragment.AddSectionFragment instance) {
          // AddSectionFragment receives PreferencesStore and a ProviderApi.
          com.telsadex.presentation.screens.home.sections.SectionDetailsFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.home.sections.SectionDetailsFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          return instance;
        }

        private com.telsadex.comments.AllCommentsFragment injectAddProductFragment(
            com.telsadex.comments.AllCommentsFragment instance) {
          // AllCommentsFragment receives a CommentsAdapter as its product images adapter, plus
          // FormValidator, a ProviderApi and the app-wide objects including AppRepository.
          com.telsadex.presentation.screens.products.AddProductFragment_MembersInjector.injectFragmentLoader(instance, getFragmentLoader());
          com.telsadex.presentation.screens.products.AddProductFragment_MembersInjector.injectProductImagesAdapter(instance, getProductImagesAdapter());
          com.telsadex.presentation.screens.products.AddProductFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.products.AddProductFragment_MembersInjector.injectMapper(instance, getMapper());
          com.telsadex.presentation.screens.products.AddProductFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.products.AddProductFragment_MembersInjector.injectOrderRepository(instance, getOrderRepository());
          return instance;
        }

        private com.telsadex.availability.LanguageFragment injectNotificationsFragment(
            com.telsadex.availability.LanguageFragment instance) {
          // LanguageFragment receives only app-wide objects: PreferencesStore and SpinnerHelper.
          com.telsadex.presentation.screens.home.NotificationsFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.home.NotificationsFragment_MembersInjector.injectNotificationHelper(instance, getSpinnerHelper());
          return instance;
        }

        private com.telsadex.chat.ChatFragment injectUploadDocumentsFragment(
            com.telsadex.chat.ChatFragment instance) {
          // ChatFragment is the only fragment given the shared UriPathResolver, as its data
          // source. It also receives a ChatRecyclerAdapter and a new MediaPartFactory.
          com.telsadex.presentation.screens.media.UploadDocumentsFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.media.UploadDocumentsFragment_MembersInjector.injectDocumentsAdapter(instance, getDocumentsAdapter());
          com.telsadex.presentation.screens.media.UploadDocumentsFragment_MembersInjector.injectMediaPartFactory(instance, new MediaPartFactory());
          com.telsadex.presentation.screens.media.UploadDocumentsFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.media.UploadDocumentsFragment_MembersInjector.injectDataSource(instance, getUriPathResolver());
          return instance;
        }

        private com.telsadex.hilt.fragment.ChoosePaymentFragment injectAddAttachmentFragment(
            com.telsadex.hilt.fragment.ChoosePaymentFragment instance) {
          // ChoosePaymentFragment receives a new MediaPartFactory, a ProviderApi and the two
          // app-wide helpers.
          com.telsadex.presentation.screens.forms.AddAttachmentFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.forms.AddAttachmentFragment_MembersInjector.injectMapper(instance, getMapper());
          com.telsadex.presentation.screens.forms.AddAttachmentFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.forms.AddAttachmentFragment_MembersInjector.injectMediaPartFactory(instance, new MediaPartFactory());
          return instance;
        }

        private com.telsadex.hilt.fragment.OrdersListFragment injectServiceCategoriesFragment(
            com.telsadex.hilt.fragment.OrdersListFragment instance) {
          // The hilt.fragment OrdersListFragment receives an OrdersAdapter from a separate factory
          // call than the one for OrdersFragment.
          com.telsadex.presentation.screens.forms.ServiceCategoriesFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.forms.ServiceCategoriesFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.forms.ServiceCategoriesFragment_MembersInjector.injectMapper(instance, getMapper());
          com.telsadex.presentation.screens.forms.ServiceCategoriesFragment_MembersInjector.injectCategoriesAdapter(instance, getCategoriesAdapter());
          return instance;
        }

        private com.telsadex.profile.ChangePasswordFragment injectContactUsFragment(
            com.telsadex.profile.ChangePasswordFragment instance) {
          // ChangePasswordFragment receives FormValidator, a ProviderApi, LoadingButtonHelper and
          // PreferencesStore. No AuthApi is included.
          com.telsadex.presentation.screens.home.ContactUsFragment_MembersInjector.injectFragmentLoader(instance, getFragmentLoader());
          com.telsadex.presentation.screens.home.ContactUsFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.home.ContactUsFragment_MembersInjector.injectMapper(instance, getMapper());
          com.telsadex.presentation.screens.home.ContactUsFragment_MembersInjector.injectAuthService(instance, getAuthService());
          return instance;
        }

        private com.telsadex.hilt.fragment.OrderDetailsFragment injectStatisticsFragment(
            com.telsadex.hilt.fragment.OrderDetailsFragment instance) {
          // The hilt.fragment OrderDetailsFragment receives LoadingButtonHelper, a ProviderApi and
          // PreferencesStore.
          com.telsadex.presentation.screens.home.StatisticsFragment_MembersInjector.injectMapper(instance, getMapper());
          com.telsadex.presentation.screens.home.StatisticsFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.home.StatisticsFragment_MembersInjector.injectAuthService(instance, getAuthService());
          return instance;
        }

        private com.telsadex.fragments.FavouritesFragment injectGalleryFragment(
            com.telsadex.fragments.FavouritesFragment instance) {
          // FavouritesFragment receives a FavouriteAdapter as its gallery adapter.
          com.telsadex.presentation.screens.media.GalleryFragment_MembersInjector.injectGalleryAdapter(instance, getGalleryAdapter());
          com.telsadex.presentation.screens.media.GalleryFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.media.GalleryFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.media.GalleryFragment_MembersInjector.injectMapper(instance, getMapper());
          return instance;
        }

        private com.telsadex.requests.ui.OrderDetailsFragment injectReviewsFragment(
            com.telsadex.requests.ui.OrderDetailsFragment instance) {
          // The requests.ui OrderDetailsFragment receives PreferencesStore, a ProviderApi and
          // LoadingButtonHelper.
          com.telsadex.presentation.screens.home.ReviewsFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.home.ReviewsFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.home.ReviewsFragment_MembersInjector.injectMapper(instance, getMapper());
          return instance;
        }

        private com.telsadex.injection.fragment.EditSectionFragment injectSubSectionsFragment(
            com.telsadex.injection.fragment.EditSectionFragment instance) {
          // EditSectionFragment receives PreferencesStore and a ProviderApi, the same as
          // AddSectionFragment.
          com.telsadex.presentation.screens.home.sections.SubSectionsFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.home.sections.SubSectionsFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          return instance;
        }

        private com.telsadex.accounts.login.AccountsFragment injectAccountLoginFragment(
            com.telsadex.accounts.login.AccountsFragment instance) {
          // AccountsFragment receives the same three members as EmployeeAccountsFragment:
          // AccountsAdapter, AuthApi and PreferencesStore.
          com.telsadex.presentation.screens.home.accounts.AccountLoginFragment_MembersInjector.injectLoginTypesAdapter(instance, getLoginTypesAdapter());
          com.telsadex.presentation.screens.home.accounts.AccountLoginFragment_MembersInjector.injectOrderMapper(instance, getOrderMapper());
          com.telsadex.presentation.screens.home.accounts.AccountLoginFragment_MembersInjector.injectAuthService(instance, getAuthService());
          return instance;
        }

        private com.telsadex.employeeprofile.AccountInfoFragment injectPersonalSummaryFragment(
            com.telsadex.employeeprofile.AccountInfoFragment instance) {
          // AccountInfoFragment receives the AppRepository, PreferencesStore, a ProviderApi and a
          // SubDepartmentsAdapter.
          com.telsadex.presentation.screens.signup.personal.PersonalSummaryFragment_MembersInjector.injectOrderRepository(instance, getOrderRepository());
          com.telsadex.presentation.screens.signup.personal.PersonalSummaryFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.signup.personal.PersonalSummaryFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.signup.personal.PersonalSummaryFragment_MembersInjector.injectFragmentNavigator(instance, getFragmentNavigator());
          return instance;
        }

        private com.telsadex.chat.ConversationsFragment injectAvailabilityFragment(
            com.telsadex.chat.ConversationsFragment instance) {
          // ConversationsFragment receives a ConversationsAdapter as its availability adapter.
          com.telsadex.presentation.screens.home.AvailabilityFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.home.AvailabilityFragment_MembersInjector.injectAvailabilityAdapter(instance, getAvailabilityAdapter());
          com.telsadex.presentation.screens.home.AvailabilityFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.home.AvailabilityFragment_MembersInjector.injectMapper(instance, getMapper());
          return instance;
        }

        private com.telsadex.availability.EmployeesFragment injectEditProfileFragment(
            com.telsadex.availability.EmployeesFragment instance) {
          // EmployeesFragment receives an EmployeesAdapter as its profile fields adapter.
          com.telsadex.presentation.screens.profile.EditProfileFragment_MembersInjector.injectProfileFieldsAdapter(instance, getProfileFieldsAdapter());
          com.telsadex.presentation.screens.profile.EditProfileFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.profile.EditProfileFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.profile.EditProfileFragment_MembersInjector.injectMapper(instance, getMapper());
          return instance;
        }

        private com.telsadex.auth.fragment.ForgetPasswordFragment injectForgotPasswordFragment(
            com.telsadex.auth.fragment.ForgetPasswordFragment instance) {
          // ForgetPasswordFragment receives the five-member password-screen set.
          com.telsadex.presentation.screens.auth.ForgotPasswordFragment_MembersInjector.injectFragmentLoader(instance, getFragmentLoader());
          com.telsadex.presentation.screens.auth.ForgotPasswordFragment_MembersInjector.injectMapper(instance, getMapper());
          com.telsadex.presentation.screens.auth.ForgotPasswordFragment_MembersInjector.injectOrderRepository(instance, getOrderRepository());
          com.telsadex.presentation.screens.auth.ForgotPasswordFragment_MembersInjector.injectOrderMapper(instance, getOrderMapper());
          com.telsadex.presentation.screens.auth.ForgotPasswordFragment_MembersInjector.injectAuthService(instance, getAuthService());
          return instance;
        }

        private com.telsadex.fragments.StatisticsFragment injectSettingsFragment(
            com.telsadex.fragments.StatisticsFragment instance) {
          // The fragments package's StatisticsFragment receives only app-wide objects.
          com.telsadex.presentation.screens.profile.SettingsFragment_MembersInjector.injectMapper(instance, getMapper());
          com.telsadex.presentation.screens.profile.SettingsFragment_MembersInjector.injectAuthService(instance, getAuthService());
          return instance;
        }

        private com.telsadex.fragments.HomeFragment injectServicesFragment(
            com.telsadex.fragments.HomeFragment instance) {
          // The fragments package's HomeFragment receives a CurrentUsersAdapter as its services
          // adapter, plus the AppRepository.
          com.telsadex.presentation.screens.profile.ServicesFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.profile.ServicesFragment_MembersInjector.injectMapper(instance, getMapper());
          com.telsadex.presentation.screens.profile.ServicesFragment_MembersInjector.injectServicesAdapter(instance, getServicesAdapter());
          com.telsadex.presentation.screens.profile.ServicesFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.profile.ServicesFragment_MembersInjector.injectOrderRepository(instance, getOrderRepository());
          return instance;
        }

        private com.telsadex.hilt.fragment.OrdersFragment injectOfferCategoriesFragment(
            com.telsadex.hilt.fragment.OrdersFragment instance) {
          // The hilt.fragment OrdersFragment receives its own OrdersAdapter as its categories
          // adapter.
          com.telsadex.presentation.screens.forms.OfferCategoriesFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.forms.OfferCategoriesFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.forms.OfferCategoriesFragment_MembersInjector.injectMapper(instance, getMapper());
          com.telsadex.presentation.screens.forms.OfferCategoriesFragment_MembersInjector.injectCategoriesAdapter(instance, getCategoriesAdapter());
          return instance;
        }

        private com.telsadex.auth.fragment.LoginEmployeeFragment injectChangePasswordFragment(
            com.telsadex.auth.fragment.LoginEmployeeFragment instance) {
          // LoginEmployeeFragment receives the five-member password-screen set.
          com.telsadex.presentation.screens.auth.ChangePasswordFragment_MembersInjector.injectOrderMapper(instance, getOrderMapper());
          com.telsadex.presentation.screens.auth.ChangePasswordFragment_MembersInjector.injectMapper(instance, getMapper());
          com.telsadex.presentation.screens.auth.ChangePasswordFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.auth.ChangePasswordFragment_MembersInjector.injectOrderRepository(instance, getOrderRepository());
          com.telsadex.presentation.screens.auth.ChangePasswordFragment_MembersInjector.injectFragmentLoader(instance, getFragmentLoader());
          return instance;
        }

        private com.telsadex.auth.fragment.LoginFragment injectVerifyPhoneFragment(
            com.telsadex.auth.fragment.LoginFragment instance) {
          // The auth package's LoginFragment receives the five-member password-screen set.
          com.telsadex.presentation.screens.auth.VerifyPhoneFragment_MembersInjector.injectFragmentLoader(instance, getFragmentLoader());
          com.telsadex.presentation.screens.auth.VerifyPhoneFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.auth.VerifyPhoneFragment_MembersInjector.injectMapper(instance, getMapper());
          com.telsadex.presentation.screens.auth.VerifyPhoneFragment_MembersInjector.injectOrderMapper(instance, getOrderMapper());
          com.telsadex.presentation.screens.auth.VerifyPhoneFragment_MembersInjector.injectOrderRepository(instance, getOrderRepository());
          return instance;
        }

        private com.telsadex.fragments.NotificationsFragment injectWorkingHoursFragment(
            com.telsadex.fragments.NotificationsFragment instance) {
          // The fragments package's NotificationsFragment receives a NotificationAdapter as its
          // working hours adapter.
          com.telsadex.presentation.screens.profile.WorkingHoursFragment_MembersInjector.injectWorkingHoursAdapter(instance, getWorkingHoursAdapter());
          com.telsadex.presentation.screens.profile.WorkingHoursFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.profile.WorkingHoursFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          return instance;
        }

        private com.telsadex.availability.DeliverySettingFragment injectServicePreviewFragment(
            com.telsadex.availability.DeliverySettingFragment instance) {
          // DeliverySettingFragment receives a ProviderApi and the two app-wide objects.
          com.telsadex.presentation.screens.forms.ServicePreviewFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.forms.ServicePreviewFragment_MembersInjector.injectMapper(instance, getMapper());
          com.telsadex.presentation.screens.forms.ServicePreviewFragment_MembersInjector.injectAuthService(instance, getAuthService());
          return instance;
        }

        private com.telsadex.availability.ContactUsFragment injectOfferPreviewFragment(
            com.telsadex.availability.ContactUsFragment instance) {
          // ContactUsFragment receives a ProviderApi and the two app-wide objects, the same as
          // DeliverySettingFragment.
          com.telsadex.presentation.screens.forms.OfferPreviewFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.forms.OfferPreviewFragment_MembersInjector.injectMapper(instance, getMapper());
          com.telsadex.presentation.screens.forms.OfferPreviewFragment_MembersInjector.injectAuthService(instance, getAuthService());
          return instance;
        }

        /**
         * The only injector that uses the fragment-scoped OrdersPagerAdapter. Injecting again through
         * the same fragment component hands over the same instance.
         */
        private com.telsadex.fragments.OrdersContainerFragment injectLocationFragment(
            com.telsadex.fragments.OrdersContainerFragment instance) {
          com.telsadex.presentation.screens.profile.LocationFragment_MembersInjector.injectFragmentHandler(instance, getFragmentHandler());
          com.telsadex.presentation.screens.profile.LocationFragment_MembersInjector.injectAuthService(instance, getAuthService());
          return instance;
        }

        private com.telsadex.hilt.fragment.OrderDetailsFragment2 injectSelectCategoryFragment(
            com.telsadex.hilt.fragment.OrderDetailsFragment2 instance) {
          // OrderDetailsFragment2 receives PreferencesStore, a ProviderApi and
          // LoadingButtonHelper.
          com.telsadex.presentation.screens.forms.SelectCategoryFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.forms.SelectCategoryFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.forms.SelectCategoryFragment_MembersInjector.injectMapper(instance, getMapper());
          return instance;
        }

        private com.telsadex.profile.ProfileFragment injectBusinessSummaryFragment(
            com.telsadex.profile.ProfileFragment instance) {
          // ProfileFragment receives the AppRepository, PreferencesStore, a ProviderApi and a
          // SubDepartmentsAdapter, the same set as AccountInfoFragment.
          com.telsadex.presentation.screens.signup.business.BusinessSummaryFragment_MembersInjector.injectOrderRepository(instance, getOrderRepository());
          com.telsadex.presentation.screens.signup.business.BusinessSummaryFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.signup.business.BusinessSummaryFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.signup.business.BusinessSummaryFragment_MembersInjector.injectFragmentNavigator(instance, getFragmentNavigator());
          return instance;
        }

        private com.telsadex.comments.ProviderDetailsFragment injectProductsFragment(
            com.telsadex.comments.ProviderDetailsFragment instance) {
          // ProviderDetailsFragment calls getViewModelFactory twice: once for the injected
          // ProviderApi and once inside getRepository. The ProductAdapter is therefore built from
          // a separate call's result.
          com.telsadex.presentation.screens.products.ProductsFragment_MembersInjector.injectMapper(instance, getMapper());
          com.telsadex.presentation.screens.products.ProductsFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.products.ProductsFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.products.ProductsFragment_MembersInjector.injectOrderRepository(instance, getOrderRepository());
          com.telsadex.presentation.screens.products.ProductsFragment_MembersInjector.injectFragmentNavigator(instance, getFragmentNavigator());
          com.telsadex.presentation.screens.products.ProductsFragment_MembersInjector.injectRepository(instance, getRepository());
          com.telsadex.presentation.screens.products.ProductsFragment_MembersInjector.injectProductsGridAdapter(instance, getFragmentProductsGridAdapter());
          return instance;
        }

        private com.telsadex.comments.ProviderProductsFragment injectProductDetailsFragment(
            com.telsadex.comments.ProviderProductsFragment instance) {
          // As with ProviderDetailsFragment, getFragmentService makes its own getViewModelFactory
          // call, separate from the ProviderApi injected next.
          com.telsadex.presentation.screens.products.ProductDetailsFragment_MembersInjector.injectFragmentService(instance, getFragmentService());
          com.telsadex.presentation.screens.products.ProductDetailsFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
          com.telsadex.presentation.screens.products.ProductDetailsFragment_MembersInjector.injectAuthService(instance, getAuthService());
          com.telsadex.presentation.screens.products.ProductDetailsFragment_MembersInjector.injectMapper(instance, getMapper());
          return instance;
        }
      }
    }
  }

  /**
   * Collects the modules for the root. Only the ApplicationContextModule can be set; the other
   * three are always created by build.
   */
  public static final class Builder {
    private RepositoryModule repositoryModule;

    private ApplicationContextModule applicationContextModule;

    private NetworkModule networkModule;

    private DatabaseModule databaseModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // A null module fails at once with NullPointerException. A second call replaces the first
      // value.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public BaseDialogFragment build() {
      // The defaults are stored in the builder's own fields. Calling build twice on one builder
      // therefore gives two roots sharing these module instances, while each root keeps separate
      // caches.
      if (repositoryModule == null) {
        repositoryModule = new RepositoryModule();
      }
      // Checked after the repository default is set but before the others. A missing context
      // module throws IllegalStateException and leaves repositoryModule already filled.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (networkModule == null) {
        networkModule = new NetworkModule();
      }
      if (databaseModule == null) {
        databaseModule = new DatabaseModule();
      }
      // Returns the root as its supertype. Each call makes a root with empty caches, so two roots
      // would each ask their factories anew for every app-wide object.
      return new DaggerAppComponent(repositoryModule, applicationContextModule, networkModule, databaseModule);
    }
  }
}

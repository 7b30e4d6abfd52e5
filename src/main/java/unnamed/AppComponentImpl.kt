/*
 * Builds and caches the app's HTTP clients, Retrofit instances, API services, Room database and
 * IABRepository. Each provider field wraps a SwitchingProvider with a numeric id in
 * DoubleCheck.provider, so an object is built on the first get and the same object is returned
 * afterwards. The id selects the branch in SwitchingProvider.get that builds it. Branches pull
 * their dependencies through the other provider fields, so one get walks a chain: artService (0)
 * needs artRetrofit (1), which needs okHttpClient (2), which needs loggingInterceptor (3). The
 * companion functions assemble repositories and local services through their factories on every
 * call, drawing on those cached pieces.
 */
package unnamed

import android.content.Context
import android.content.res.AssetManager
import com.ixvera.openal.data.apis.ArtService
import com.ixvera.openal.data.apis.ArtServiceV2
import com.ixvera.openal.data.apis.AuthService
import com.ixvera.openal.data.apis.ChatService
import com.ixvera.openal.data.apis.NFTService
import com.ixvera.openal.data.apis.OpenAIService
import com.ixvera.openal.data.db.AppDatabase
import com.ixvera.openal.data.db.dao.AppDao
import com.ixvera.openal.data.dto.AuthResponse
import com.ixvera.openal.data.dto.AuthorNFTResponse
import com.ixvera.openal.data.repositories.HomeRepository
import com.ixvera.openal.data.repositories.HomeRepository_Factory
import com.ixvera.openal.data.repositories.IABRepository
import com.ixvera.openal.data.repositories.MainRepository
import com.ixvera.openal.data.repositories.MainRepository_Factory
import com.ixvera.openal.data.service.HomeLocalService_Factory
import com.ixvera.openal.data.service.MainLocalService_Factory
import com.ixvera.openal.data.service.MainRemoteService_Factory
import com.ixvera.openal.data.repositories.ArtRepository
import com.ixvera.openal.data.repositories.ArtRepository_Factory
import com.ixvera.openal.data.repositories.AuthRepository
import com.ixvera.openal.data.repositories.AuthRepository_Factory
import com.ixvera.openal.data.repositories.ChatRepository
import com.ixvera.openal.data.repositories.ChatRepository_Factory
import com.ixvera.openal.data.service.ArtRemoteService_Factory
import com.ixvera.openal.data.service.AuthRemoteService_Factory
import com.ixvera.openal.data.service.ChatRemoteService_Factory
import com.ixvera.openal.data.service.GalleryLocalService
import com.ixvera.openal.data.service.GalleryLocalService_Factory
import androidx.room.Room
import com.google.common.collect.ImmutableSet
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import com.skydoves.sandwich.adapters.ApiResponseCallAdapterFactory
import dagger.internal.DoubleCheck
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AppComponentImpl : ComponentBase {
    /**
     * Initialised before the constructor body runs, so every SwitchingProvider created there gets
     * this instance and reaches sibling providers through it.
     */
    private val component: AppComponentImpl = this

    /**
     * Supplies the Context for assets, the database and the repositories; it is read only when
     * some get or provide call runs after construction.
     */
    private val contextModule: ContextModule

    /**
     * One logging interceptor, shared by every OkHttp client built below.
     */
    private val loggingInterceptor: Provider<HttpLoggingInterceptor>

    /**
     * Client with UserAgentInterceptor at the network level, used only by artRetrofit.
     */
    private val okHttpClient: Provider<OkHttpClient>

    private val artRetrofit: Provider<Retrofit>

    private val artService: Provider<ArtService>

    private val artRetrofitOpenArt: Provider<Retrofit>

    private val artServiceOpenArt: Provider<ArtService>

    private val artV2Retrofit: Provider<Retrofit>

    private val artServiceV2: Provider<ArtServiceV2>

    private val assetManager: Provider<AssetManager>

    /**
     * Used only by authRetrofit.
     */
    private val googleOkHttpClient: Provider<OkHttpClient>

    private val authRetrofit: Provider<Retrofit>

    private val authService: Provider<AuthService>

    //----- Nft Service
    private val nftRetrofit: Provider<Retrofit>

    /**
     * The same cached instance goes to both the chat and the auth repositories.
     */
    private val nftService: Provider<NFTService>

    // -------- Database
    private val appDatabase: Provider<AppDatabase>

    //----- Wombo Dream Art service
    private val womboOkHttpClient: Provider<OkHttpClient>

    private val chatRetrofit: Provider<Retrofit>

    private val chatService: Provider<ChatService>

    private val openAiRetrofit: Provider<Retrofit>

    private val openAiService: Provider<OpenAIService>

    /**
     * Built with no dependencies and cached, so every provideIabRepository call returns the same
     * instance.
     */
    private val iabRepository: Provider<IABRepository>

    /**
     * The order of creation here doesn't matter: each SwitchingProvider only stores the component
     * and its id and builds nothing until get is called, and DoubleCheck then builds at most once
     * per field.
     */
    constructor(contextModule: ContextModule) {
        loggingInterceptor = DoubleCheck.provider(SwitchingProvider(component, 3))
        okHttpClient = DoubleCheck.provider(SwitchingProvider(component, 2))
        artRetrofit = DoubleCheck.provider(SwitchingProvider(component, 1))
        artService = DoubleCheck.provider(SwitchingProvider(component, 0))
        artRetrofitOpenArt = DoubleCheck.provider(SwitchingProvider(component, 5))
        artServiceOpenArt = DoubleCheck.provider(SwitchingProvider(component, 4))
        artV2Retrofit = DoubleCheck.provider(SwitchingProvider(component, 7))
        artServiceV2 = DoubleCheck.provider(SwitchingProvider(component, 6))
        assetManager = DoubleCheck.provider(SwitchingProvider(component, 8))
        googleOkHttpClient = DoubleCheck.provider(SwitchingProvider(component, 11))
        authRetrofit = DoubleCheck.provider(SwitchingProvider(component, 10))
        authService = DoubleCheck.provider(SwitchingProvider(component, 9))
        nftRetrofit = DoubleCheck.provider(SwitchingProvider(component, 13))
        nftService = DoubleCheck.provider(SwitchingProvider(component, 12))
        appDatabase = DoubleCheck.provider(SwitchingProvider(component, 14))
        womboOkHttpClient = DoubleCheck.provider(SwitchingProvider(component, 17))
        chatRetrofit = DoubleCheck.provider(SwitchingProvider(component, 16))
        chatService = DoubleCheck.provider(SwitchingProvider(component, 15))
        openAiRetrofit = DoubleCheck.provider(SwitchingProvider(component, 19))
        openAiService = DoubleCheck.provider(SwitchingProvider(component, 18))
        iabRepository = DoubleCheck.provider(SwitchingProvider(component, 20))
        // Assigned last; no provider above touches contextModule until a later get.
        this.contextModule = contextModule
    }

    override fun cleanup() {}

    override fun subcomponentBuilder(): SubcomponentBuilder {
        // Each call returns a new builder bound to this component.
        return SubcomponentBuilder(component)
    }

    override fun moduleSet(): ImmutableSet<Any> {
        return ImmutableSet.of()
    }

    companion object {
        /** A Retrofit base URL: the host given, or the server that the system property "openal.server" names when it is set. */
        @JvmStatic
        fun baseUrl(host: String): String = System.getProperty("openal.server") ?: host

        // ---- Database Service
        @JvmStatic
        fun provideAppDao(component: AppComponentImpl): AppDao {
            // The database is built once, on the first get; each call then asks that database for
            // its DAO.
            val db = component.appDatabase.get()
            return db.dao()
        }

        @JvmStatic
        fun provideIabRepository(component: AppComponentImpl): IABRepository = component.iabRepository.get()

        @JvmStatic
        fun provideContext(component: AppComponentImpl): Context = component.contextModule.context

        /** A new chat conversation on each call. */
        @JvmStatic
        fun provideMainRepository(component: AppComponentImpl): MainRepository {
            // Nothing here is cached: each call goes through the factories again, and only the
            // database and openAiService behind them come from cached providers.
            val context = provideContext(component)
            return MainRepository_Factory.newInstance(
                MainLocalService_Factory.newInstance(context, provideAppDao(component)),
                MainRemoteService_Factory.newInstance(context, component.openAiService.get()),
                context
            )
        }

        /**
         * Wraps a local service built over the cached database's DAO.
         */
        @JvmStatic
        fun provideHomeRepository(component: AppComponentImpl): HomeRepository =
            HomeRepository_Factory.newInstance(HomeLocalService_Factory.newInstance(provideAppDao(component)))

        /**
         * The art remote service receives artService, artServiceOpenArt and artServiceV2, in that
         * order.
         */
        @JvmStatic
        fun provideArtRepository(component: AppComponentImpl): ArtRepository = ArtRepository_Factory.newInstance(
            component.contextModule.context,
            ArtRemoteService_Factory.newInstance(
                component.artService.get(), component.artServiceOpenArt.get(), component.artServiceV2.get()
            )
        )

        /**
         * Both this and the auth repository pair their own service with the same cached
         * nftService.
         */
        @JvmStatic
        fun provideChatRepository(component: AppComponentImpl): ChatRepository = ChatRepository_Factory.newInstance(
            ChatRemoteService_Factory.newInstance(component.chatService.get(), component.nftService.get()),
            component.contextModule.context
        )

        @JvmStatic
        fun provideAuthRepository(component: AppComponentImpl): AuthRepository = AuthRepository_Factory.newInstance(
            AuthRemoteService_Factory.newInstance(component.authService.get(), component.nftService.get()),
            component.contextModule.context
        )

        /**
         * Uses the database's download DAO rather than the main one.
         */
        @JvmStatic
        fun provideGalleryLocalService(component: AppComponentImpl): GalleryLocalService =
            GalleryLocalService_Factory.newInstance(component.appDatabase.get().downloadDao())
    }

    /**
     * Builds the object for one id. The DoubleCheck wrapper around it does the caching, not this
     * class, so calling get on a bare SwitchingProvider builds a new object each time.
     */
    class SwitchingProvider<T>(
        val component: AppComponentImpl,
        val id: Int,
    ) : Provider<T> {
        override fun get(): T {
            var s: String? = ""
            val result: Any
            // Each branch must produce the type of the field that holds its id, for example 0
            // ArtService, 1 Retrofit, 2 OkHttpClient and 3 HttpLoggingInterceptor. Every service
            // branch n calls create on the Retrofit from id n+1, and an id outside 0 to 20 throws
            // AssertionError.
            when (id) {
                // -------- ART SERVICE
                0 -> {
                    result = component.artRetrofit.get().create(ArtService::class.java)
                }

                // Lenient Gson accepts JSON that strict parsing rejects, such as unquoted names;
                // every Retrofit here uses it.
                1 -> {
                    val okHttpClient = component.okHttpClient.get()
                    val gson: Gson = GsonBuilder().setLenient().create()
                    // Retrofit rejects a base URL whose path doesn't end in a slash, so an
                    // override through baseUrl that has a path must end in one.
                    val builder: Retrofit.Builder = Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .baseUrl(baseUrl("https://messages.example"))
                        .client(okHttpClient)
                    result = builder.build()
                }

                2 -> {
                    // The network interceptor sees each request that reaches the network,
                    // redirects included, while the logging interceptor is added at application
                    // level and sees each call once.
                    val loggingInterceptor = component.loggingInterceptor.get()
                    // The 60-second read and connect timeouts replace OkHttp's 10-second defaults.
                    val httpClient: OkHttpClient.Builder = OkHttpClient.Builder()
                        .addNetworkInterceptor(UserAgentInterceptor())
                        .addInterceptor(loggingInterceptor)
                        .readTimeout(60L, TimeUnit.SECONDS)
                        .connectTimeout(60L, TimeUnit.SECONDS)
                    result = httpClient.build()
                }
                3 -> {
                    val logging = HttpLoggingInterceptor()
                    // BODY level logs request and response lines, headers and bodies for every
                    // client that shares this interceptor.
                    logging.level = HttpLoggingInterceptor.Level.BODY
                    result = logging
                }
                // https://openart.ai/
                4 -> {
                    result = component.artRetrofitOpenArt.get().create(ArtService::class.java)
                }
                5 -> {
                    // This client is built inside this branch, has no network interceptor and is
                    // not shared with any other Retrofit.
                    val okHttpClient: OkHttpClient.Builder = OkHttpClient.Builder()
                        .addInterceptor(component.loggingInterceptor.get())
                        .readTimeout(60L, TimeUnit.SECONDS)
                        .connectTimeout(60L, TimeUnit.SECONDS)
                    val gson: Gson = GsonBuilder().setLenient().create()
                    val builder: Retrofit.Builder = Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .baseUrl(baseUrl("https://openart.ai"))
                    result = builder.client(okHttpClient.build()).build()
                }

                6 -> {
                    result = component.artV2Retrofit.get().create(ArtServiceV2::class.java)
                }

                7 -> {
                    // No timeouts are set, so this client keeps OkHttp's default timeouts.
                    val httpClient = OkHttpClient.Builder()
                        .addInterceptor(component.loggingInterceptor.get())
                        .build()
                    val gson: Gson = GsonBuilder().setLenient().create()
                    val builder: Retrofit.Builder = Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .baseUrl(baseUrl("https://images-api.example/"))
                        .client(httpClient)
                    result = builder.build()
                }

                8 -> {
                    // Taken from the module's Context; caching keeps the first AssetManager
                    // returned.
                    result = component.contextModule.context.assets
                }

                // --------- AUTH SERVICES
                9 -> {
                    result = component.authRetrofit.get()
                        .create(AuthService::class.java)
                }
                10 -> {
                    // Uses googleOkHttpClient, id 11.
                    val okHttpClient = component.googleOkHttpClient.get()
                    val gson: Gson = GsonBuilder().setLenient().create()
                    val builder: Retrofit.Builder = Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .baseUrl(baseUrl("https://www.googleapis.com/"))
                        .client(okHttpClient)
                    result = builder.build()
                }
                11 -> {
                    val loggingInterceptor = component.loggingInterceptor.get()
                    // Same as branch 2 except the network interceptor is CompressionInterceptor.
                    val httpClient: OkHttpClient.Builder = OkHttpClient.Builder()
                        .addNetworkInterceptor(CompressionInterceptor())
                        .addInterceptor(loggingInterceptor)
                        .readTimeout(60L, TimeUnit.SECONDS)
                        .connectTimeout(60L, TimeUnit.SECONDS)
                    result = httpClient.build()
                }

                // NFT
                12 -> {
                    result = component.nftRetrofit.get().create(NFTService::class.java)
                }
                13 -> {
                    val loggingInterceptor = component.loggingInterceptor.get()
                    val gson: Gson = GsonBuilder().setLenient().create()
                    // The stored auth JSON is read only on the first get, because this Retrofit
                    // and its client are cached, so later changes to the stored value don't reach
                    // the interceptor.
                    val authorData = AppPreferences.holder
                        .getString("key_authen", "")
                    s = authorData ?: ""
                    var authorNFT: AuthorNFTResponse? = null
                    // A null or empty stored value skips parsing and gives the interceptor null.
                    if (s.isNotEmpty()) {
                        authorNFT = Gson().fromJson(
                            s,
                            AuthorNFTResponse::class.java
                        )
                    }
                    // AuthorTokenInterceptor is added at the network level, so it sees each
                    // request that reaches the network, redirects included.
                    val httpClient = OkHttpClient.Builder()
                        .addNetworkInterceptor(AuthorTokenInterceptor(authorNFT))
                        .addInterceptor(loggingInterceptor)
                        .readTimeout(60L, TimeUnit.SECONDS)
                        .connectTimeout(60L, TimeUnit.SECONDS)
                    result = Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .baseUrl(baseUrl("https://www.fotor.com/"))
                        .client(httpClient.build()).build()
                }

                // Database
                14 -> result = Room.databaseBuilder(
                    component.contextModule.context,
                    AppDatabase::class.java,
                    "openai_database"
                )
                    .fallbackToDestructiveMigration()
                    .build()

                // --------- CHAT SERVICES
                15 -> {
                    result = component.chatRetrofit.get().create(ChatService::class.java)
                }
                16 -> {
                    // Uses womboOkHttpClient, id 17, whose stored auth data is read once, when
                    // that client is first built.
                    val okHttpClient = component.womboOkHttpClient.get()
                    val gson: Gson = GsonBuilder().setLenient().create()
                    val builder: Retrofit.Builder = Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .baseUrl(baseUrl("https://paint.api.wombo.ai"))
                        .client(okHttpClient)
                    result = builder.build()
                }
                17 -> {
                    val loggingInterceptor = component.loggingInterceptor.get()
                    // Reads the same key as branch 13 but parses it as AuthResponse; the parsed
                    // value stays fixed for as long as the client is cached.
                    val authorNFT = AppPreferences.holder
                        .getString("key_authen", "")
                    val authorDataNFT = Gson().fromJson(authorNFT, AuthResponse::class.java)
                    val httpClient: OkHttpClient.Builder = OkHttpClient.Builder()
                        .addNetworkInterceptor(WomboAuthInterceptor(authorDataNFT))
                        .addInterceptor(loggingInterceptor)
                        .readTimeout(60L, TimeUnit.SECONDS)
                        .connectTimeout(60L, TimeUnit.SECONDS)
                    result = httpClient.build()
                }
                18 -> {
                    result = component.openAiRetrofit.get().create(OpenAIService::class.java)
                }
                19 -> {
                    // Built for this Retrofit alone; like branch 5 it has logging and 60-second
                    // timeouts but no network interceptor.
                    val okHttpClient: OkHttpClient.Builder = OkHttpClient.Builder()
                        .addInterceptor(component.loggingInterceptor.get())
                        .readTimeout(60L, TimeUnit.SECONDS)
                        .connectTimeout(60L, TimeUnit.SECONDS)
                    val gson: Gson = GsonBuilder().setLenient().create()
                    // Only this Retrofit adds ApiResponseCallAdapterFactory, so only OpenAIService
                    // methods can return sandwich ApiResponse wrappers instead of throwing on HTTP
                    // or network errors.
                    val builder: Retrofit.Builder = Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(ApiResponseCallAdapterFactory.create())
                        .baseUrl(baseUrl("https://assistant.example"))
                    result = builder.client(okHttpClient.build()).build()
                }
                // -------- IAB REPOSITORY
                20 -> {
                    result =   IABRepository()
                }

                else -> throw AssertionError(id)
            }
            // The cast is unchecked, so a provider whose type parameter doesn't match its id's
            // branch fails only where the caller uses the value, with ClassCastException.
            @Suppress("UNCHECKED_CAST")
            return result as T
        }
    }
}

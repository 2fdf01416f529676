/*
 * Supplies list and pager adapters to the dependency graph, each scoped @Singleton so every
 * injection point within one component shares one adapter instance. Most adapters need only the
 * Application; ChatRecyclerAdapter, OrdersAdapter, ProductAdapter2 and SavedAccountsAdapter also
 * take the PreferencesStore bound in RepositoryModule, and both product adapters take the
 * ProviderApi from ApiModule. Dagger matches these parameters by type, so the Application and
 * every other argument must already be bound somewhere in the graph or the build fails.
 */
package com.telsadex.di

import android.app.Application
import androidx.fragment.app.Fragment
import com.telsadex.adapter.AccountsAdapter
import com.telsadex.adapter.CommentsAdapter
import com.telsadex.adapter.CurrentUsersAdapter
import com.telsadex.adapter.DepartmentAdapter
import com.telsadex.adapter.EmployeesAdapter
import com.telsadex.adapter.FavouriteAdapter
import com.telsadex.adapter.NotificationAdapter
import com.telsadex.adapter.OrdersAdapter
import com.telsadex.adapter.OrdersAdapter3
import com.telsadex.adapter.OrdersPagerAdapter
import com.telsadex.adapter.PicturesAdapter
import com.telsadex.adapter.ProductAdapter
import com.telsadex.adapter.ProductAdapter2
import com.telsadex.adapter.ProductsGridAdapter
import com.telsadex.adapter.ProviderAdapter
import com.telsadex.adapter.ProviderListAdapter
import com.telsadex.adapter.SavedAccountsAdapter
import com.telsadex.adapter.SubDepartmentCircleAdapter
import com.telsadex.adapter.SubDepartmentsAdapter
import com.telsadex.adapter.chat.ChatRecyclerAdapter
import com.telsadex.adapter.chat.ConversationsAdapter
import com.telsadex.adapter.places.PlacesAdapter
import com.telsadex.network.ProviderApi
import com.telsadex.util.PreferencesStore
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule {

    /**
     * Because the instance is shared, any state the adapter holds, such as its current item list,
     * is seen by each screen that injects it.
     */
    @Singleton
    @Provides
    fun provideAccountsAdapter(application: Application): AccountsAdapter {
        return AccountsAdapter(application)
    }

    @Singleton
    @Provides
    fun providePicturesAdapter(application: Application): PicturesAdapter {
        return PicturesAdapter(application)
    }


    @Singleton
    @Provides
    fun provideCommentsAdapter(application: Application): CommentsAdapter {
        return CommentsAdapter(application)
    }

    /**
     * The PreferencesStore argument is the single instance from provideSharedPrefManager, the same
     * one NetworkModule reads for its lang header.
     */
    @Singleton
    @Provides
    fun provideChatRecyclerAdapter(
        application: Application,
        sharedPrefManager: PreferencesStore
    ): ChatRecyclerAdapter {
        return ChatRecyclerAdapter(application,sharedPrefManager)
    }

    @Singleton
    @Provides
    fun provideCurrentUsersAdapter(application: Application): CurrentUsersAdapter {
        return CurrentUsersAdapter(application)
    }

    @Singleton
    @Provides
    fun provideEmployeesAdapter(application: Application): EmployeesAdapter {
        return EmployeesAdapter(application)
    }

    @Singleton
    @Provides
    fun provideFavouriteAdapter(application: Application): FavouriteAdapter {
        return FavouriteAdapter(application)
    }

    @Singleton
    @Provides
    fun provideDepartmentAdapter(application: Application): DepartmentAdapter {
        return DepartmentAdapter(application)
    }



    @Singleton
    @Provides
    fun provideConversationsAdapter(application: Application): ConversationsAdapter {
        return ConversationsAdapter(application)
    }



    @Singleton
    @Provides
    fun provideOrdersAdapter(application: Application, sharedPrefManager: PreferencesStore): OrdersAdapter {
        return OrdersAdapter(application, sharedPrefManager)
    }

    @Singleton
    @Provides
    fun provideNotificationAdapter(application: Application): NotificationAdapter {
        return NotificationAdapter(application)
    }

    @Singleton
    @Provides
    fun provideOrdersPagerAdapter(application: Application, fragment: Fragment): OrdersPagerAdapter {
        return OrdersPagerAdapter(
            application,fragment.childFragmentManager
        )
    }

    /**
     * Built with no arguments, so unlike the others it gets no Application or preferences.
     */
    @Singleton
    @Provides
    fun providePlacesAdapter(): PlacesAdapter {
        return PlacesAdapter()
    }

    @Singleton
    @Provides
    fun provideProductsGridAdapter(application: Application): ProductsGridAdapter {
        return ProductsGridAdapter(application)
    }

    /**
     * This needs ProviderApi and PreferencesStore but no Application. ProductAdapter2 below takes all
     * three, in Application, ProviderApi, PreferencesStore order.
     */
    @Singleton
    @Provides
    fun provideProductAdapter(mainApi: ProviderApi, sharedPrefManager: PreferencesStore): ProductAdapter {
        return ProductAdapter(mainApi,sharedPrefManager)
    }



    /**
     * Receives the same singleton ProviderApi as ProductAdapter, so both send requests through one
     * Retrofit and OkHttp setup.
     */
    @Singleton
    @Provides
    fun provideProductAdapter2(application: Application, mainApi: ProviderApi, sharedPrefManager: PreferencesStore): ProductAdapter2 {
        return ProductAdapter2(application,mainApi,sharedPrefManager)
    }
    @Singleton
    @Provides
    fun provideProviderAdapter(application: Application): ProviderAdapter {
        return ProviderAdapter(application)
    }


    @Singleton
    @Provides
    fun provideProviderListAdapter(application: Application): ProviderListAdapter {
        return ProviderListAdapter(application)
    }


    /**
     * Shares the one PreferencesStore instance with the other preference-backed adapters above.
     */
    @Singleton
    @Provides
    fun provideSavedAccountsAdapter(application: Application, sharedPrefManager: PreferencesStore): SavedAccountsAdapter {
        return SavedAccountsAdapter(application,sharedPrefManager )
    }


    @Singleton
    @Provides
    fun provideSubDepartmentsAdapter(application: Application): SubDepartmentsAdapter {
        return SubDepartmentsAdapter(application)
    }

    @Singleton
    @Provides
    fun provideSubDepartmentCircleAdapter(application: Application): SubDepartmentCircleAdapter {
        return SubDepartmentCircleAdapter(application)
    }


    @Singleton
    @Provides
    fun provideOrdersAdapter3(application: Application): OrdersAdapter3 {
        return OrdersAdapter3(application)
    }

}

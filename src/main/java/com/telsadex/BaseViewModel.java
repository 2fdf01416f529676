package com.telsadex;

import com.telsadex.hilt.fragment.ComplaintOrdersFragment_GeneratedInjector;
import com.telsadex.hilt.fragment.DeliveryOrFragment_GeneratedInjector;
import com.telsadex.hilt.fragment.OrderDetailsFragment2_GeneratedInjector;
import com.telsadex.hilt.fragment.OrderDetailsFragment_GeneratedInjector;
import com.telsadex.hilt.fragment.OrdersListFragment_GeneratedInjector;
import com.telsadex.hilt.fragment.RegistrationAddressFragment_GeneratedInjector;
import com.telsadex.injection.fragment.FragmentInjector;
import com.telsadex.injection.fragment.FragmentInjectorC;
import com.telsadex.injection.fragment.ServiceInjector;
import com.telsadex.screens.fragments.HomeFragmentInjector;
import com.telsadex.screens.fragments.MoreFragmentInjector;
import com.telsadex.screens.fragments.SearchFragmentInjector;
import com.telsadex.screens.fragments.about.AboutFragmentInjector;
import com.telsadex.screens.fragments.advertise.AddAdvertiseFragmentInjector;
import com.telsadex.screens.fragments.advertise.AdvertiseCategoryFragmentInjector;
import com.telsadex.screens.fragments.advertise.AdvertiseDetailsFragmentInjector;
import com.telsadex.screens.fragments.advertise.AdvertiseImagesFragmentInjector;
import com.telsadex.screens.fragments.advertise.AdvertiseLocationFragmentInjector;
import com.telsadex.screens.fragments.advertise.AdvertiseOrderDetailsFragmentInjector;
import com.telsadex.screens.fragments.advertise.AdvertiseOrdersFragmentInjector;
import com.telsadex.screens.fragments.advertise.AdvertisePackagesFragmentInjector;
import com.telsadex.screens.fragments.advertise.AdvertisePaymentFragmentInjector;
import com.telsadex.screens.fragments.advertise.AdvertisesFragmentInjector;
import com.telsadex.screens.fragments.advertise.EditAdvertiseFragmentInjector;
import com.telsadex.screens.fragments.advertise.dialogs.ConfirmDialogInjector;
import com.telsadex.screens.fragments.advertise.dialogs.ImagePreviewDialogInjector;
import com.telsadex.screens.fragments.advertise.dialogs.RatingDialogInjector;
import com.telsadex.screens.fragments.advertise.filter.CategoryPickerFragmentInjector;
import com.telsadex.screens.fragments.advertise.filter.CityPickerFragmentInjector;
import com.telsadex.screens.fragments.advertise.filter.FilterFragmentInjector;
import com.telsadex.screens.fragments.advertise.filter.SortFragmentInjector;
import com.telsadex.screens.fragments.auth.CompleteProfileFragmentInjector;
import com.telsadex.screens.fragments.auth.ForgetPasswordFragmentInjector;
import com.telsadex.screens.fragments.auth.LoginFragmentInjector;
import com.telsadex.screens.fragments.auth.PhoneNumberFragmentInjector;
import com.telsadex.screens.fragments.auth.RegisterFragmentInjector;
import com.telsadex.screens.fragments.auth.ResetPasswordFragmentInjector;
import com.telsadex.screens.fragments.auth.TermsFragmentInjector;
import com.telsadex.screens.fragments.auth.VerifyCodeFragmentInjector;
import com.telsadex.screens.fragments.contact.ContactUsFragmentInjector;
import com.telsadex.screens.fragments.language.LanguageFragmentInjector;
import com.telsadex.screens.fragments.messages.ChatFragmentInjector;
import com.telsadex.screens.fragments.messages.ChatImageFragmentInjector;
import com.telsadex.screens.fragments.messages.ConversationsFragmentInjector;
import com.telsadex.screens.fragments.notifications.NotificationDetailsFragmentInjector;
import com.telsadex.screens.fragments.notifications.NotificationSettingsFragmentInjector;
import com.telsadex.screens.fragments.notifications.NotificationsFragmentInjector;
import com.telsadex.screens.fragments.orders.CanceledOrdersFragmentInjector;
import com.telsadex.screens.fragments.orders.CurrentOrdersFragmentInjector;
import com.telsadex.screens.fragments.orders.FinishedOrdersFragmentInjector;
import com.telsadex.screens.fragments.orders.NewOrdersFragmentInjector;
import com.telsadex.screens.fragments.orders.OrderDetailsFragmentInjector;
import com.telsadex.screens.fragments.orders.OrderInvoiceFragmentInjector;
import com.telsadex.screens.fragments.orders.OrdersFragmentInjector;
import com.telsadex.screens.fragments.profile.AddEmployeeFragmentInjector;
import com.telsadex.screens.fragments.profile.ChangePasswordFragmentInjector;
import com.telsadex.screens.fragments.profile.ChangePhoneFragmentInjector;
import com.telsadex.screens.fragments.profile.EditProfileFragmentInjector;
import com.telsadex.screens.fragments.profile.EmployeeDetailsFragmentInjector;
import com.telsadex.screens.fragments.profile.EmployeesFragmentInjector;
import com.telsadex.screens.fragments.profile.GalleryFragmentInjector;
import com.telsadex.screens.fragments.profile.ProfileFragmentInjector;
import com.telsadex.screens.fragments.profile.ReviewsFragmentInjector;
import com.telsadex.screens.fragments.profile.WorkingHoursFragmentInjector;
import com.telsadex.screens.fragments.services.edit.AddServiceFragmentInjector;
import com.telsadex.screens.fragments.services.edit.EditServiceFragmentInjector;
import com.telsadex.screens.fragments.services.edit.ServiceImagesFragmentInjector;
import com.telsadex.screens.fragments.services.list.ServiceDetailsFragmentInjector;
import com.telsadex.screens.fragments.services.list.ServicesFragmentInjector;
import com.telsadex.screens.fragments.settings.AccountSettingsFragmentInjector;
import com.telsadex.screens.fragments.settings.SettingsFragmentInjector;
import com.telsadex.screens.fragments.wallet.TransactionsFragmentInjector;
import com.telsadex.screens.fragments.wallet.WalletFragmentInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

// Component contract that gathers the fragment injectors.
public abstract class BaseViewModel implements HomeFragmentInjector, MoreFragmentInjector, SearchFragmentInjector,
        AboutFragmentInjector, ContactUsFragmentInjector, LanguageFragmentInjector, LoginFragmentInjector,
        RegisterFragmentInjector, VerifyCodeFragmentInjector, ForgetPasswordFragmentInjector,
        ResetPasswordFragmentInjector, PhoneNumberFragmentInjector, CompleteProfileFragmentInjector,
        TermsFragmentInjector, OrdersFragmentInjector, OrderDetailsFragmentInjector, NewOrdersFragmentInjector,
        CurrentOrdersFragmentInjector, FinishedOrdersFragmentInjector, CanceledOrdersFragmentInjector,
        OrderInvoiceFragmentInjector, ConversationsFragmentInjector, ChatFragmentInjector, ChatImageFragmentInjector,
        ProfileFragmentInjector, EditProfileFragmentInjector, ChangePasswordFragmentInjector,
        ChangePhoneFragmentInjector, EmployeesFragmentInjector, AddEmployeeFragmentInjector,
        EmployeeDetailsFragmentInjector, WorkingHoursFragmentInjector, GalleryFragmentInjector,
        ReviewsFragmentInjector, ServicesFragmentInjector, ServiceDetailsFragmentInjector,
        AddServiceFragmentInjector, EditServiceFragmentInjector, ServiceImagesFragmentInjector,
        NotificationsFragmentInjector, NotificationDetailsFragmentInjector, NotificationSettingsFragmentInjector,
        WalletFragmentInjector, TransactionsFragmentInjector, SettingsFragmentInjector,
        AccountSettingsFragmentInjector, AdvertisesFragmentInjector, AdvertiseDetailsFragmentInjector,
        AddAdvertiseFragmentInjector, EditAdvertiseFragmentInjector, AdvertiseOrdersFragmentInjector,
        AdvertiseOrderDetailsFragmentInjector, AdvertisePackagesFragmentInjector, AdvertisePaymentFragmentInjector,
        AdvertiseImagesFragmentInjector, AdvertiseLocationFragmentInjector, AdvertiseCategoryFragmentInjector,
        FilterFragmentInjector, SortFragmentInjector, CityPickerFragmentInjector, CategoryPickerFragmentInjector,
        ConfirmDialogInjector, RatingDialogInjector, ImagePreviewDialogInjector, FragmentInjector, ServiceInjector,
        FragmentInjectorC, ComplaintOrdersFragment_GeneratedInjector, DeliveryOrFragment_GeneratedInjector,
        OrderDetailsFragment_GeneratedInjector, OrderDetailsFragment2_GeneratedInjector,
        OrdersListFragment_GeneratedInjector, RegistrationAddressFragment_GeneratedInjector, FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}

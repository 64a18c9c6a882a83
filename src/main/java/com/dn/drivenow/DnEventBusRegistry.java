/*
 * Builds the event bus subscribers for the app, along with the backend managers and location
 * provider those subscribers depend on. createManagers fills the manager fields from
 * DnServiceConfigRegistry, and createProviders fills the location provider;
 * onBeforeRegisterDefaultSubscribers calls both. createDefaultSubscribers then reads those fields
 * and passes them into controller constructors, so they must be set first or nulls are handed on.
 * The subscriber list always starts with the common controllers. It then takes either a small
 * goodbye-mode set or the full set, which is extended by build-type, push, analytics,
 * configuration, shortcut and biometric controllers. List order is registration order, and the
 * debug duplicate check runs before the biometric controllers are appended.
 */
package com.dn.drivenow;

import android.content.Context;
import android.content.pm.ShortcutManager;

import com.dn.drivenow.analytics.provider.FirebaseAnalyticsProvider;
import com.dn.drivenow.analytics.provider.GoogleAnalyticsProvider;
import com.dn.drivenow.appkit.SxDnConstants;
import com.dn.drivenow.appkit.SxDnSession;
import com.dn.drivenow.appkit.apiclient.DnServiceConfigRegistry;
import com.dn.drivenow.appkit.apiclient.serviceconfig.DnServiceConfig;
import com.dn.drivenow.appkit.manager.SxDnManager;
import com.dn.drivenow.appkit.manager.businessarea.SxDnBusinessAreaManager;
import com.dn.drivenow.appkit.manager.car.SxDnCarManager;
import com.dn.drivenow.appkit.manager.car.SxDnCarStatusManager;
import com.dn.drivenow.appkit.manager.carradar.SxDnCarRadarManager;
import com.dn.drivenow.appkit.manager.city.SxDnCityManager;
import com.dn.drivenow.appkit.manager.city.message.SxDnCityMessageManager;
import com.dn.drivenow.appkit.manager.crm.SxDnCrmManager;
import com.dn.drivenow.appkit.manager.customer.SxDnCustomerManager;
import com.dn.drivenow.appkit.manager.dlcs.SxDnDlcsManager;
import com.dn.drivenow.appkit.manager.dynamiccontent.SxDnDynamicContentManager;
import com.dn.drivenow.appkit.manager.push.SxDnFirebasePushManager;
import com.dn.drivenow.appkit.manager.reservation.SxDnReservationManager;
import com.dn.drivenow.appkit.manager.security.SxDnSecurityManager;
import com.dn.drivenow.appkit.manager.user.SxDnUserManager;
import com.dn.drivenow.location.provider.GoogleApiLocationProvider;
import com.dn.drivenow.model.Toaster;
import com.dn.drivenow.persistence.DnCustomerPreferences;
import com.dn.drivenow.persistence.DnDevicePreferences;
import com.dn.drivenow.plugin.flyout.datetimepicker.ShowDateTimePickerFlyoutPluginController;
import com.dn.drivenow.plugin.prolong.ProlongReservationNotificationPluginController;
import com.dn.drivenow.plugincontroller.ActionBarLoadingIndicatorPluginController;
import com.dn.drivenow.plugincontroller.ActionStatusRequestPluginController;
import com.dn.drivenow.plugincontroller.AddressSearchPluginController;
import com.dn.drivenow.plugincontroller.AdjustPluginController;
import com.dn.drivenow.plugincontroller.AnalyticsEventTrackingPluginController;
import com.dn.drivenow.plugincontroller.AnalyticsReservationPluginController;
import com.dn.drivenow.plugincontroller.AppEnvironmentUpdatePluginController;
import com.dn.drivenow.plugincontroller.AppLifecyclePluginController;
import com.dn.drivenow.plugincontroller.AppShortcutsPluginController;
import com.dn.drivenow.plugincontroller.AppStartupPluginController;
import com.dn.drivenow.plugincontroller.AuthorizationPluginController;
import com.dn.drivenow.plugincontroller.BiometricAuthenticationRequestPluginController;
import com.dn.drivenow.plugincontroller.BonusMinutesRequestPluginController;
import com.dn.drivenow.plugincontroller.BuildTypePluginControllers;
import com.dn.drivenow.plugincontroller.BusinessAreaPluginController;
import com.dn.drivenow.plugincontroller.BusinessAreaRequestPluginController;
import com.dn.drivenow.plugincontroller.BuyPackageRequestPluginController;
import com.dn.drivenow.plugincontroller.CallToCallCenterPluginController;
import com.dn.drivenow.plugincontroller.CancelPackageRequestPluginController;
import com.dn.drivenow.plugincontroller.Car2GoCarsViewportFilterPluginController;
import com.dn.drivenow.plugincontroller.CarBlinkSignalPluginController;
import com.dn.drivenow.plugincontroller.CarByIdRequestPluginController;
import com.dn.drivenow.plugincontroller.CarDamageListRequestPluginController;
import com.dn.drivenow.plugincontroller.CarDamagesUpdatePluginController;
import com.dn.drivenow.plugincontroller.CarDoorStatusRequestPluginController;
import com.dn.drivenow.plugincontroller.CarFilterUpdatePluginController;
import com.dn.drivenow.plugincontroller.CarFuelingTutorialPluginController;
import com.dn.drivenow.plugincontroller.CarLockPluginController;
import com.dn.drivenow.plugincontroller.CarRadarAutoDeletePluginController;
import com.dn.drivenow.plugincontroller.CarRadarCreateRequestPluginController;
import com.dn.drivenow.plugincontroller.CarRadarDeleteRequestPluginController;
import com.dn.drivenow.plugincontroller.CarRadarLoadRequestPluginController;
import com.dn.drivenow.plugincontroller.CarRadarPluginController;
import com.dn.drivenow.plugincontroller.CarRadarUpdateRequestPluginController;
import com.dn.drivenow.plugincontroller.CarRefuelPluginController;
import com.dn.drivenow.plugincontroller.CarTutorialRequestPluginController;
import com.dn.drivenow.plugincontroller.CarUnlockPluginController;
import com.dn.drivenow.plugincontroller.CarsLoadingTimeTrackingPluginController;
import com.dn.drivenow.plugincontroller.CityCarsRequestPluginController;
import com.dn.drivenow.plugincontroller.CityDoSelectPluginController;
import com.dn.drivenow.plugincontroller.CityEmergencyStatusRequestPluginController;
import com.dn.drivenow.plugincontroller.CityFilterOptionsRequestPluginController;
import com.dn.drivenow.plugincontroller.CityItemsDoSortAndFilterPluginController;
import com.dn.drivenow.plugincontroller.CityListCacheVersionPluginController;
import com.dn.drivenow.plugincontroller.CityListClearOnExpiredPluginController;
import com.dn.drivenow.plugincontroller.CityListRequestPluginController;
import com.dn.drivenow.plugincontroller.CityListUpdatePluginController;
import com.dn.drivenow.plugincontroller.CityMarketingMessageRequestPluginController;
import com.dn.drivenow.plugincontroller.CityParkingSpacesRequestPluginController;
import com.dn.drivenow.plugincontroller.CityUpdatePluginController;
import com.dn.drivenow.plugincontroller.ConnectivityPluginController;
import com.dn.drivenow.plugincontroller.CrashlyticsLoggerPluginController;
import com.dn.drivenow.plugincontroller.CrmUserUpdatePluginController;
import com.dn.drivenow.plugincontroller.CustomRedirectToBrowserPluginController;
import com.dn.drivenow.plugincontroller.CustomerPinSecurityPluginController;
import com.dn.drivenow.plugincontroller.DeepLinkToPluginController;
import com.dn.drivenow.plugincontroller.DlcsDocumentUploadSchemaRequestPluginController;
import com.dn.drivenow.plugincontroller.DlcsDocumentsPersistencePluginController;
import com.dn.drivenow.plugincontroller.DlcsImageUploadFinishPluginController;
import com.dn.drivenow.plugincontroller.DlcsImageUploadPluginController;
import com.dn.drivenow.plugincontroller.DlcsTicketInfoPluginController;
import com.dn.drivenow.plugincontroller.DriveNowCarsViewportFilterPluginController;
import com.dn.drivenow.plugincontroller.EventBusExceptionPluginController;
import com.dn.drivenow.plugincontroller.ExactTargetConfigurationPluginController;
import com.dn.drivenow.plugincontroller.FaqPluginController;
import com.dn.drivenow.plugincontroller.FirebaseGoodbyeTriggerPluginController;
import com.dn.drivenow.plugincontroller.FirebaseRemoteConfigPluginController;
import com.dn.drivenow.plugincontroller.GTCPluginController;
import com.dn.drivenow.plugincontroller.GeofencingPluginController;
import com.dn.drivenow.plugincontroller.GetStationsRequestPluginController;
import com.dn.drivenow.plugincontroller.GoodbyeMapZoomPluginController;
import com.dn.drivenow.plugincontroller.GoodbyeOrchestratorPluginController;
import com.dn.drivenow.plugincontroller.GoogleApiResolutionPluginController;
import com.dn.drivenow.plugincontroller.GooglePlayServicesPluginController;
import com.dn.drivenow.plugincontroller.ImageAcquirePluginController;
import com.dn.drivenow.plugincontroller.InstallationRegisterRequestPluginController;
import com.dn.drivenow.plugincontroller.InstallationUpdateRequestPluginController;
import com.dn.drivenow.plugincontroller.InstallationValidationController;
import com.dn.drivenow.plugincontroller.LanguageChangePluginController;
import com.dn.drivenow.plugincontroller.LastTripsRequestPluginController;
import com.dn.drivenow.plugincontroller.LegalNoticePluginController;
import com.dn.drivenow.plugincontroller.LocationStatusPluginController;
import com.dn.drivenow.plugincontroller.LocationUpdatePluginController;
import com.dn.drivenow.plugincontroller.MapZoomPluginController;
import com.dn.drivenow.plugincontroller.MarketingMessageUpdatePluginController;
import com.dn.drivenow.plugincontroller.MigrationBehaviorPluginController;
import com.dn.drivenow.plugincontroller.MigrationCityPluginController;
import com.dn.drivenow.plugincontroller.MigrationCustomerPluginController;
import com.dn.drivenow.plugincontroller.MinutesCreditsOverviewPluginController;
import com.dn.drivenow.plugincontroller.MinutesPackagesHistoryRequestPluginController;
import com.dn.drivenow.plugincontroller.MonetaryCreditsOverviewPluginController;
import com.dn.drivenow.plugincontroller.MonetaryPackagesHistoryRequestPluginController;
import com.dn.drivenow.plugincontroller.MonetaryVouchersRequestPluginController;
import com.dn.drivenow.plugincontroller.NotificationChannelsPluginController;
import com.dn.drivenow.plugincontroller.NotificationPluginController;
import com.dn.drivenow.plugincontroller.PackagesOffersRequestPluginController;
import com.dn.drivenow.plugincontroller.ParkingSpaceUpdatePluginController;
import com.dn.drivenow.plugincontroller.PendingEventHandlerPluginController;
import com.dn.drivenow.plugincontroller.PermissionNotificationsTrackerPluginController;
import com.dn.drivenow.plugincontroller.PermissionsPluginController;
import com.dn.drivenow.plugincontroller.PostPinRequestPluginController;
import com.dn.drivenow.plugincontroller.PrivacyPluginController;
import com.dn.drivenow.plugincontroller.PublicTransportStationsViewportFilterPluginController;
import com.dn.drivenow.plugincontroller.RateMePluginController;
import com.dn.drivenow.plugincontroller.RecommendFriendConditionsDoUpdatePluginController;
import com.dn.drivenow.plugincontroller.RecommendFriendDoSendInvitationPluginController;
import com.dn.drivenow.plugincontroller.RedeemVoucherRequestPluginController;
import com.dn.drivenow.plugincontroller.RemoveUnavailableCarPluginController;
import com.dn.drivenow.plugincontroller.ReservationActionStatusRefreshPluginController;
import com.dn.drivenow.plugincontroller.ReservationCancelHandshakePluginController;
import com.dn.drivenow.plugincontroller.ReservationCancelPluginController;
import com.dn.drivenow.plugincontroller.ReservationEndPluginController;
import com.dn.drivenow.plugincontroller.ReservationHandoverPluginController;
import com.dn.drivenow.plugincontroller.ReservationOptionsPluginController;
import com.dn.drivenow.plugincontroller.ReservationOptionsUpdatePluginController;
import com.dn.drivenow.plugincontroller.ReservationParkPluginController;
import com.dn.drivenow.plugincontroller.ReservationPluginController;
import com.dn.drivenow.plugincontroller.ReservationProlongPluginController;
import com.dn.drivenow.plugincontroller.ReservationRequestPluginController;
import com.dn.drivenow.plugincontroller.ReservationSilentNotificationHandlerPluginController;
import com.dn.drivenow.plugincontroller.ReservationUpdateOnExpiredPluginController;
import com.dn.drivenow.plugincontroller.ResetPasswordPluginController;
import com.dn.drivenow.plugincontroller.ZalviMexPluginController;
import com.dn.drivenow.plugincontroller.RootedDeviceTrackingPluginController;
import com.dn.drivenow.plugincontroller.RoutePluginController;
import com.dn.drivenow.plugincontroller.SelectCityItemPluginController;
import com.dn.drivenow.plugincontroller.ServiceConfigPluginController;
import com.dn.drivenow.plugincontroller.ShowMarketingMessagePluginController;
import com.dn.drivenow.plugincontroller.ShowSnackbarPluginController;
import com.dn.drivenow.plugincontroller.TopNotificationPluginController;
import com.dn.drivenow.plugincontroller.TwoFactorAuthenticationResendEmailRequestPluginController;
import com.dn.drivenow.plugincontroller.TwoFactorAuthenticationResendSMSRequestPluginController;
import com.dn.drivenow.plugincontroller.TwoFactorAuthenticationVerifyCodeRequestPluginController;
import com.dn.drivenow.plugincontroller.UriNavigatorPluginController;
import com.dn.drivenow.plugincontroller.UserFavoritesRequestPluginController;
import com.dn.drivenow.plugincontroller.UserFavoritesUpdatePluginController;
import com.dn.drivenow.plugincontroller.UserLoginPluginController;
import com.dn.drivenow.plugincontroller.UserLogoutPluginController;
import com.dn.drivenow.plugincontroller.action.ShowBonusMinutesPluginController;
import com.dn.drivenow.plugincontroller.action.ShowBuyPackagePluginController;
import com.dn.drivenow.plugincontroller.action.ShowCameraPluginController;
import com.dn.drivenow.plugincontroller.action.ShowCar2GoFlyoutPluginController;
import com.dn.drivenow.plugincontroller.action.ShowCarDetailsPluginController;
import com.dn.drivenow.plugincontroller.action.ShowCarFilterPluginController;
import com.dn.drivenow.plugincontroller.action.ShowCarFilterSuggestedActionFlyoutPluginController;
import com.dn.drivenow.plugincontroller.action.ShowCarFuelingTutorialDetailsPluginController;
import com.dn.drivenow.plugincontroller.action.ShowCarFuelingTutorialPluginController;
import com.dn.drivenow.plugincontroller.action.ShowCarRadarAddressSearchPluginController;
import com.dn.drivenow.plugincontroller.action.ShowCarRadarFlyoutPluginController;
import com.dn.drivenow.plugincontroller.action.ShowCarRadarSuggestedActionFlyoutPluginController;
import com.dn.drivenow.plugincontroller.action.ShowCarTutorialChapterDetailsPluginController;
import com.dn.drivenow.plugincontroller.action.ShowCarTutorialPluginController;
import com.dn.drivenow.plugincontroller.action.ShowCheckCarDamagesPluginController;
import com.dn.drivenow.plugincontroller.action.ShowDlcsOverviewPluginController;
import com.dn.drivenow.plugincontroller.action.ShowDlcsThumbnailsPluginController;
import com.dn.drivenow.plugincontroller.action.ShowDlcsUploadPluginController;
import com.dn.drivenow.plugincontroller.action.ShowDriveNowCarFlyoutPluginController;
import com.dn.drivenow.plugincontroller.action.ShowFavoriteFlyoutPluginController;
import com.dn.drivenow.plugincontroller.action.ShowForgotPasswordPluginController;
import com.dn.drivenow.plugincontroller.action.ShowGTCPluginController;
import com.dn.drivenow.plugincontroller.action.ShowGoodbyeMapPluginController;
import com.dn.drivenow.plugincontroller.action.ShowLastTripsPluginController;
import com.dn.drivenow.plugincontroller.action.ShowLegalNoticePluginController;
import com.dn.drivenow.plugincontroller.action.ShowMainMenuPluginController;
import com.dn.drivenow.plugincontroller.action.ShowMapPluginController;
import com.dn.drivenow.plugincontroller.action.ShowMinutesCreditsOverviewPluginController;
import com.dn.drivenow.plugincontroller.action.ShowMonetaryCreditsOverviewPluginController;
import com.dn.drivenow.plugincontroller.action.ShowMonetaryPackagesHistoryPluginController;
import com.dn.drivenow.plugincontroller.action.ShowMonetaryVouchersPluginController;
import com.dn.drivenow.plugincontroller.action.ShowOpenDoorPluginController;
import com.dn.drivenow.plugincontroller.action.ShowPackageHistoryPluginController;
import com.dn.drivenow.plugincontroller.action.ShowPackagesOffersPluginController;
import com.dn.drivenow.plugincontroller.action.ShowParkingSpaceFlyoutPluginController;
import com.dn.drivenow.plugincontroller.action.ShowPdfViewerPluginController;
import com.dn.drivenow.plugincontroller.action.ShowPinEntryPluginController;
import com.dn.drivenow.plugincontroller.action.ShowPlanTripOverviewPluginController;
import com.dn.drivenow.plugincontroller.action.ShowPrivacyPolicyPluginController;
import com.dn.drivenow.plugincontroller.action.ShowRecommendFriendPluginController;
import com.dn.drivenow.plugincontroller.action.ShowRedeemVoucherPluginController;
import com.dn.drivenow.plugincontroller.action.ShowReservationFlyoutPluginController;
import com.dn.drivenow.plugincontroller.action.ShowResetFilterSuggestedActionFlyoutPluginController;
import com.dn.drivenow.plugincontroller.action.ShowSearchDashboardPluginController;
import com.dn.drivenow.plugincontroller.action.ShowSearchPluginController;
import com.dn.drivenow.plugincontroller.action.ShowSupportPluginController;
import com.dn.drivenow.plugincontroller.action.ShowTopNotificationPluginController;
import com.dn.drivenow.plugincontroller.action.ShowTwoFactorAuthenticationPluginController;
import com.dn.drivenow.plugincontroller.action.ShowUserLoginPluginController;
import com.dn.drivenow.plugincontroller.action.ShowWebUrlPluginController;
import com.dn.drivenow.plugincontroller.action.deeplink.DeepLinkToCarPluginController;
import com.dn.drivenow.plugincontroller.action.deeplink.DeepLinkToCarRadarPluginController;
import com.dn.drivenow.plugincontroller.action.deeplink.DeepLinkToFavoritePluginController;
import com.dn.drivenow.plugincontroller.action.deeplink.DeepLinkToFilterPluginController;
import com.dn.drivenow.plugincontroller.action.deeplink.DeepLinkToParkingSpacePluginController;
import com.dn.drivenow.plugincontroller.action.deeplink.DeepLinkToSectionPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowAccountSwitchDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowActionSheetDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowAddOrUpdateFavoriteDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowCallCustomerServiceDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowCancelPackagesPaymentOptionDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowCancelReservationDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowCar2GoDownloadDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowCar2GoOpenDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowCar2GoSupportDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowCarDoorStatusErrorDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowCarFilterUpdateCarRadarDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowCarRadarCheckFilterSettingsDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowCarRadarNotificationAcknowledgeDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowCardExpiredDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowConfirmCancelPackageDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowConfirmCarSpecialOfferDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowConfirmDrivingLicenseDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowConfirmGTCDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowConfirmHandshakeReservationDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowConfirmHighDemandDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowCreditCardScanCanceledDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowDestinationInfoMessageDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowDlcsUploadDocumentsCancelDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowDrinkAndDriveDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowEnvironmentChangeDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowForcedBusinessAccountDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowGpsDisabledDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowHandoverNotPossibleDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowImageAcquireMethodDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowInvalidDestinationDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowLocationDisabledDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowMockLocationDetectedDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowNotificationDisabledDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowPaidReservationDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowPermissionRationaleDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowProlongReservationDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowRateMeDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowReservationCancelHandshakeDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowReservationConfirmEndDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowReservationConfirmParkDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowReservationEndDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowReservationHandoverDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowReservationParkDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowReservationPinResponseDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowResetPasswordSuccessfulDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowSelectCityDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowTwoFactorAuthenticationResendResultDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowUserDeactivatedDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.ShowVerifyPaymentDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.fingerprint.ShowDisableFingerprintForReservationPinDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.fingerprint.ShowEnrollFingerprintForReservationPinDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.fingerprint.ShowFingerprintDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.fingerprint.ShowFingerprintForReservationPinChangedDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.fingerprint.ShowHowToUseFingerprintForReservationPinDialogPluginController;
import com.dn.drivenow.plugincontroller.action.dialog.fingerprint.ShowUseFingerprintForReservationPinDialogPluginController;
import com.dn.drivenow.plugincontroller.action.plantrip.ShowPlanTripDestinationPluginController;
import com.dn.drivenow.plugincontroller.action.plantrip.ShowPlanTripDestinationSearchPluginController;
import com.dn.drivenow.plugincontroller.action.plantrip.ShowPlanTripHourlyPackagesPluginController;
import com.dn.drivenow.plugincontroller.action.plantrip.ShowPlanTripInsurancePluginController;
import com.dn.drivenow.plugincontroller.action.plantrip.ShowPlanTripPackagesPluginController;
import com.dn.drivenow.plugincontroller.action.plantrip.ShowPlanTripPartnerPackageDetailsPluginController;
import com.dn.drivenow.plugincontroller.action.plantrip.ShowPlanTripPartnerPackagesPluginController;
import com.dn.drivenow.plugincontroller.action.station.ShowChargingStationFlyoutPluginController;
import com.dn.drivenow.plugincontroller.action.station.ShowFuelStationFlyoutPluginController;
import com.dn.drivenow.plugincontroller.action.station.ShowPublicTransportStationFlyoutPluginController;
import com.dn.drivenow.plugincontroller.goodbye.ShowGoodbyeFlyoutPluginController;
import com.dn.drivenow.plugincontroller.goodbye.ShowGoodbyeOverflowPluginController;
import com.dn.drivenow.plugincontroller.refresh.CarDoorStatusRefreshPluginController;
import com.dn.drivenow.plugincontroller.refresh.CarsRefreshPluginController;
import com.dn.drivenow.plugincontroller.refresh.CityRefreshPluginController;
import com.dn.drivenow.plugincontroller.refresh.CrmUserRetryPluginController;
import com.dn.drivenow.plugincontroller.refresh.ParkingSpaceCarsRefreshPluginController;
import com.dn.drivenow.plugincontroller.refresh.ReservationOptionsRefreshPluginController;
import com.dn.drivenow.plugincontroller.refresh.ReservationRefreshPluginController;
import com.dn.drivenow.plugincontroller.refresh.ReservationStatusUpdatePluginController;
import com.dn.drivenow.util.AndroidBase64Util;
import com.dn.drivenow.util.ApplicationUtils;
import com.dn.drivenow.util.BuildConfigUtils;
import com.dn.drivenow.util.CollectionExtentionsKt;
import com.dn.drivenow.util.OcvaNotificationUtils;
import com.dn.drivenow.util.PermissionsUtils;
import com.google.android.gms.location.LocationServices;
import com.draledor.common.eventbus.SxEventBusRegistry;
import com.draledor.common.restservice.googleapi.GoogleApiManager;
import com.draledor.common.util.SxUIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry that owns the shared manager, provider and utility fields. Each subscriber it returns
 * receives those objects through its constructor. Because the fields are public and not final, any
 * code holding the registry can replace a manager. Controllers built earlier keep the object they
 * were given, because the reference is passed by value at construction.
 */
public class DnEventBusRegistry extends SxEventBusRegistry {

    /**
     * Created once per registry instance. The same object is handed only to
     * GeofencingPluginController, so every use in this registry shares it.
     */
    public final ApplicationUtils applicationUtils = new ApplicationUtils();
    /**
     * Holds the static INSTANCE rather than a new object, so every registry and every other user
     * of that INSTANCE share the same notification helper. Only GeofencingPluginController
     * receives it here.
     */
    public final OcvaNotificationUtils ocvaNotificationUtils = OcvaNotificationUtils.INSTANCE;
    /**
     * One object shared by LocationUpdatePluginController and GeofencingPluginController. Both
     * controllers therefore see the same permission helper.
     */
    public final PermissionsUtils permissionsUtils = new PermissionsUtils();

    /**
     * Set by createManagers from the PSTACK config. Passed to DlcsTicketInfo, LastTripsRequest,
     * UserFavoritesRequest and UserFavoritesUpdate controllers, and listed in getAllManagers.
     */
    public SxDnUserManager userManager;
    /**
     * Set by createManagers from the NSTACK config. Used by the login, logout, reset password and
     * recommend-friend conditions controllers. Also listed in getAllManagers.
     */
    public SxDnCustomerManager customerManager;
    /**
     * Set by createManagers from the PSTACK config. It is the most widely shared manager here,
     * passed to twelve controllers: request, prolong, cancel, end, park, handover, cancel
     * handshake, reservation, both options controllers, action status and PIN posting.
     */
    public SxDnReservationManager reservationManager;
    /**
     * Set by createManagers from the PSTACK config. Passed to the car action controllers (blink,
     * unlock, lock, refuel, fueling tutorial), to both damage controllers, the tutorial request
     * and the door status request.
     */
    public SxDnCarManager carManager;
    /**
     * Set by createManagers from the N_STACK_RADAR config, the only manager built from that type.
     * Used only by the four car radar load, create, update and delete request controllers.
     */
    public SxDnCarRadarManager carRadarManager;
    /**
     * Set by createManagers from the MIDDLELAYER_CARFINDER config. Passed to eight controllers:
     * city list, cars, parking spaces, filter options, marketing message, parking space update,
     * stations and car-by-id requests.
     */
    public SxDnCityManager cityManager;
    /**
     * Set by createManagers from the N_STACK_MESSAGE config. Used only by
     * CityEmergencyStatusRequestPluginController.
     */
    public SxDnCityMessageManager cityMessageManager;
    /**
     * Set by createManagers from the NSTACK config. Used only by
     * BusinessAreaRequestPluginController.
     */
    public SxDnBusinessAreaManager businessAreaManager;
    /**
     * Set by createManagers from the MIDDLEWARE config. Passed to the legal notice, GTC, privacy
     * and FAQ controllers.
     */
    public SxDnDynamicContentManager dynamicContentManager;
    /**
     * Set by createManagers from the NSTACK config. Used only by
     * DlcsDocumentUploadSchemaRequestPluginController.
     */
    public SxDnDlcsManager dlcsManager;
    /**
     * Set by createManagers from the NSTACK_PUSH config. It is read only inside
     * getPushNotificationsPluginControllers and getAllManagers, not in the main controller block.
     */
    public SxDnFirebasePushManager  firebasePushManager;
    /**
     * Set by createManagers from the MIDDLELAYER_CARFINDER config, the same type as cityManager.
     * Used only by ReservationStatusUpdatePluginController.
     */
    public SxDnCarStatusManager carStatusManager;
    /**
     * Set by createManagers from the MIDDLEWARE config. Shared by eleven controllers covering
     * bonus minutes, packages, vouchers, credits overviews, package histories and the CRM user
     * update.
     */
    public SxDnCrmManager crmManager;
    /**
     * Set by createManagers from the NSTACK config. Used only by the two-factor resend SMS, resend
     * email and verify code controllers.
     */
    public SxDnSecurityManager securityManager;

    /**
     * Set by createProviders, not createManagers. Passed to LocationUpdatePluginController,
     * CityCarsRequestPluginController and GoogleApiResolutionPluginController.
     */
    public GoogleApiLocationProvider googleApiLocationProvider;
    /**
     * Built by createManagers from the application context alone, without a service config. It is
     * not added to getAllManagers, so ServiceConfigPluginController never receives it. Used by the
     * route and address search controllers.
     */
    public GoogleApiManager googleApiManager;
    /**
     * Assigned only when SxUIUtils.hasOreo() is true and stays null otherwise.
     * AppShortcutsPluginController is added under the same check, so this path never hands it a
     * null as long as createManagers has run.
     */
    public ShortcutManager shortcutManager;

    /**
     * Creates the registry only; managers, providers and subscribers are built later by the other
     * methods. The constructor itself does no network or manager setup.
     */
    public DnEventBusRegistry(Context context) {
        // The base class receives the context. applicationContext, which is read throughout this
        // class, comes from there.
        super(context);

        // Logging is switched on only for debug builds. In other builds isLoggingEnabled keeps
        // whatever value the base class gave it.
        if (BuildConfigUtils.isDebugBuild()) {
            this.isLoggingEnabled = true;
        }
    }

    /**
     * Static, so it can be called without a registry and without any manager being built; none of
     * its controllers takes a manager. createDefaultSubscribers uses it as the first part of the
     * list in both goodbye and normal mode. Each call returns new controller instances.
     */
    public static List<SxEventBusRegistry.EventBusSubscriber> getCommonPluginControllers(Context applicationContext) {
        // A growable ArrayList is required because createDefaultSubscribers appends to the
        // returned list with addAll and add. A fixed-size list would throw on the first append.
        List<SxEventBusRegistry.EventBusSubscriber> pluginControllers = new ArrayList<>();

        // Registered in every mode, first in the list, since this list seeds the subscriber list.
        pluginControllers.add(new FirebaseRemoteConfigPluginController());
        // Takes the application context passed in, not a registry field. That keeps this method
        // usable from a static context.
        pluginControllers.add(new FirebaseGoodbyeTriggerPluginController(applicationContext));
        pluginControllers.add(new AppLifecyclePluginController());
        // Also built from the passed context, so the common set depends on nothing that
        // createManagers or createProviders sets.
        pluginControllers.add(new GooglePlayServicesPluginController(applicationContext));
        pluginControllers.add(new DriveNowCarsViewportFilterPluginController());
        // Last of the six common controllers. In goodbye mode the full subscriber list is these
        // six plus the five goodbye controllers, eleven in all.
        pluginControllers.add(new UriNavigatorPluginController());

        // Returns exactly six controllers, in insertion order.
        return pluginControllers;
    }

    /**
     * Returns the complete ordered subscriber list. It reads the manager, provider and shortcut
     * fields directly, so createManagers and createProviders must have run beforehand. Otherwise
     * those fields are null and the controllers are constructed with nulls. The branch on
     * SxDnSession.isStartGoodbye() decides between the small and the full set.
     */
    @Override
    public List<SxEventBusRegistry.EventBusSubscriber> createDefaultSubscribers() {
        // Obtained once here. The same object is handed to every controller below that takes
        // customer preferences, including those added by the helper methods.
        DnCustomerPreferences preferences = DnCustomerPreferences.getInstance(applicationContext);
        // Likewise obtained once and shared by all controllers taking device preferences,
        // including the push, analytics and biometric helpers.
        DnDevicePreferences devicePreferences = DnDevicePreferences.getInstance(applicationContext);
        // Seeds the list with the common controllers so they precede everything else. This holds
        // in both branches.
        List<SxEventBusRegistry.EventBusSubscriber> plugins = getCommonPluginControllers(applicationContext);

        // In goodbye mode only the five map-related controllers are added. No manager, build-type,
        // push, analytics, shortcut or biometric controller is registered, and none of the
        // duplicate check runs.
        if (SxDnSession.isStartGoodbye()) {
            // Arrays.asList here is only the source for addAll; its elements are copied into
            // plugins, so the fixed size of that view does not matter.
            plugins.addAll(Arrays.asList(

                    // Map
                    new ShowGoodbyeMapPluginController(),
                    new ShowGoodbyeFlyoutPluginController(),
                    new GoodbyeMapZoomPluginController(),
                    new GoodbyeOrchestratorPluginController(applicationContext),
                    new ShowGoodbyeOverflowPluginController()
            ));

        } else {
            // The main set, added in this exact order after the common controllers. Many
            // constructors receive manager fields, googleApiLocationProvider, googleApiManager,
            // preferences or devicePreferences. Reordering entries changes registration order.
            // ServiceConfigPluginController is given the list from getAllManagers at this moment,
            // so managers replaced later are not in its list.
            plugins.addAll(Arrays.asList(

                    // NOTE: this controller is registered on top of controller list!
                    new AdjustPluginController(devicePreferences),
                    new AppStartupPluginController(SxDnConstants.getCurrentAppEnvironment()),

                    // Map
                    new ShowMapPluginController(),
                    new NotificationPluginController(Toaster.AndroidToaster.makeToaster(applicationContext)),

                    // App environment switching
                    new AppEnvironmentUpdatePluginController(devicePreferences),

                    // Loading indicator
                    new ActionBarLoadingIndicatorPluginController(),

                    // Service configs
                    new ServiceConfigPluginController(getAllManagers()),

                    // user
                    new UserLoginPluginController(customerManager),
                    new UserLogoutPluginController(customerManager, preferences),

                    // main menu
                    new ShowMainMenuPluginController(),

                    // login & registration
                    new ShowUserLoginPluginController(),

                    // car flyout
                    new ShowDriveNowCarFlyoutPluginController(),
                    new ShowCar2GoFlyoutPluginController(),
                    new ShowParkingSpaceFlyoutPluginController(),
                    new ShowReservationEndDialogPluginController(),
                    new ShowReservationParkDialogPluginController(),
                    new ShowReservationHandoverDialogPluginController(),
                    new ShowReservationCancelHandshakeDialogPluginController(),
                    new ShowEnvironmentChangeDialogPluginController(),

                    // cities
                    new CityListRequestPluginController(cityManager, devicePreferences),
                    new CityListUpdatePluginController(),

                    // location
                    new PermissionsPluginController(),
                    new LocationUpdatePluginController(googleApiLocationProvider, permissionsUtils),
                    new ShowGpsDisabledDialogPluginController(),
                    new ShowLocationDisabledDialogPluginController(),
                    new ShowMockLocationDetectedDialogPluginController(),
                    new ShowPermissionRationaleDialogPluginController(),

                    new CityDoSelectPluginController(preferences, devicePreferences),
                    new CityUpdatePluginController(),
                    new CityCarsRequestPluginController(cityManager, googleApiLocationProvider),
                    new CityParkingSpacesRequestPluginController(cityManager),
                    new CityFilterOptionsRequestPluginController(cityManager),
                    new CityRefreshPluginController(),
                    new CarsRefreshPluginController(),
                    new CityEmergencyStatusRequestPluginController(cityMessageManager),
                    new CityMarketingMessageRequestPluginController(cityManager),
                    new CityListClearOnExpiredPluginController(),
                    new ParkingSpaceUpdatePluginController(cityManager),
                    new ParkingSpaceCarsRefreshPluginController(),
                    new CarFilterUpdatePluginController(devicePreferences),
                    // reservation
                    new ShowReservationFlyoutPluginController(),
                    new ReservationRequestPluginController(reservationManager),
                    new ReservationProlongPluginController(reservationManager),

                    // state of the phone
                    new ConnectivityPluginController(applicationContext),
                    new LocationStatusPluginController(applicationContext),

                    // car actions
                    new CarBlinkSignalPluginController(carManager),
                    new CarUnlockPluginController(carManager),
                    new CarLockPluginController(carManager),
                    new CarRefuelPluginController(carManager),
                    new CarFuelingTutorialPluginController(carManager),

                    // reservation
                    new ReservationCancelPluginController(reservationManager, preferences),
                    new ReservationEndPluginController(reservationManager, preferences),
                    new ReservationParkPluginController(reservationManager, preferences),
                    new ReservationHandoverPluginController(reservationManager, preferences),
                    new ReservationCancelHandshakePluginController(reservationManager, preferences),
                    new ShowCancelReservationDialogPluginController(),
                    new ShowProlongReservationDialogPluginController(),
                    new ShowForcedBusinessAccountDialogPluginController(),

                    // select city
                    new MapZoomPluginController(),
                    new SelectCityItemPluginController(),
                    new CityItemsDoSortAndFilterPluginController(devicePreferences),
                    new ReservationPluginController(reservationManager),
                    new ReservationRefreshPluginController(preferences),
                    new ReservationStatusUpdatePluginController(carStatusManager),
                    new ShowPaidReservationDialogPluginController(),
                    new ReservationOptionsPluginController(reservationManager),
                    new ReservationOptionsUpdatePluginController(reservationManager),

                    // plan trip
                    new ShowPlanTripInsurancePluginController(),

                    // account switch dialog
                    new ShowAccountSwitchDialogPluginController(),

                    // plan trip
                    new ShowPlanTripDestinationPluginController(),
                    new ShowPlanTripDestinationSearchPluginController(),
                    new ShowPlanTripPackagesPluginController(),
                    new ShowPlanTripPartnerPackagesPluginController(),
                    new ShowPlanTripPartnerPackageDetailsPluginController(),
                    new ShowPlanTripHourlyPackagesPluginController(),
                    new BusinessAreaRequestPluginController(businessAreaManager),
                    new BusinessAreaPluginController(devicePreferences),
                    new ShowConfirmCarSpecialOfferDialogPluginController(),
                    new ShowConfirmHandshakeReservationDialogPluginController(),

                    // car damages
                    new CarDamageListRequestPluginController(carManager),
                    new CarDamagesUpdatePluginController(carManager),

                    // car tutorial
                    new CarTutorialRequestPluginController(carManager),
                    new ShowCarTutorialPluginController(),
                    new ShowCarTutorialChapterDetailsPluginController(),

                    // car fueling animation tutorial
                    new ShowCarFuelingTutorialPluginController(),
                    new ShowCarFuelingTutorialDetailsPluginController(),

                    // car damage check
                    new ShowCheckCarDamagesPluginController(),

                    // support
                    new ShowCallCustomerServiceDialogPluginController(),

                    // Car Details
                    new ShowCarDetailsPluginController(),

                    // Geofencing
                    new GeofencingPluginController(applicationContext, LocationServices.getGeofencingClient(applicationContext), applicationUtils, ocvaNotificationUtils, permissionsUtils),

                    // Pending Event Handler
                    new PendingEventHandlerPluginController(),

                    new DlcsDocumentUploadSchemaRequestPluginController(dlcsManager),
                    new ShowDlcsOverviewPluginController(),

                    // Top Notification
                    new TopNotificationPluginController(),
                    new ShowTopNotificationPluginController(),

                    // Documents
                    new DlcsTicketInfoPluginController(userManager),
                    new DlcsImageUploadPluginController(applicationContext),
                    new DlcsImageUploadFinishPluginController(applicationContext),
                    new DlcsDocumentsPersistencePluginController(applicationContext),

                    // route & destination
                    new RoutePluginController(googleApiManager),

                    // image acquire
                    new ImageAcquirePluginController(),
                    new ShowCameraPluginController(),
                    new ShowCreditCardScanCanceledDialogPluginController(),

                    // reset password
                    new ShowForgotPasswordPluginController(),
                    new ResetPasswordPluginController(customerManager),
                    new RecommendFriendConditionsDoUpdatePluginController(customerManager),
                    new RecommendFriendDoSendInvitationPluginController(),
                    new ShowResetPasswordSuccessfulDialogPluginController(),

                    new ShowSupportPluginController(),

                    new ShowLegalNoticePluginController(preferences),
                    new LegalNoticePluginController(dynamicContentManager),
                    new ShowGTCPluginController(),
                    new GTCPluginController(dynamicContentManager),
                    new ShowPrivacyPolicyPluginController(preferences),
                    new PrivacyPluginController(dynamicContentManager),

                    new ShowSelectCityDialogPluginController(),
                    new ShowImageAcquireMethodDialogPluginController(),
                    new ShowDlcsThumbnailsPluginController(),
                    new ShowDlcsUploadPluginController(),
                    new ShowInvalidDestinationDialogPluginController(),
                    new ShowDestinationInfoMessageDialogPluginController(),
                    new ShowDlcsUploadDocumentsCancelDialogPluginController(),

                    // snackbar
                    new ShowSnackbarPluginController(),

                    // filter
                    new ShowCarFilterPluginController(),

                    // recommend a friend
                    new ShowRecommendFriendPluginController(),

                    // trips
                    new LastTripsRequestPluginController(userManager),
                    new ShowLastTripsPluginController(),
                    new ShowPdfViewerPluginController(),

                    // search
                    new ShowSearchDashboardPluginController(),
                    new ShowSearchPluginController(),

                    // stations
                    new GetStationsRequestPluginController(cityManager),
                    new ShowChargingStationFlyoutPluginController(),
                    new ShowFuelStationFlyoutPluginController(),
                    new ShowPublicTransportStationFlyoutPluginController(),

                    // favorite
                    new ShowFavoriteFlyoutPluginController(),

                    // search autocomplete
                    new AddressSearchPluginController(googleApiManager),

                    // marketing message
                    new MarketingMessageUpdatePluginController(),
                    new ShowMarketingMessagePluginController(preferences),

                    new ShowConfirmGTCDialogPluginController(),
                    new ShowConfirmDrivingLicenseDialogPluginController(),

                    // personal favorites
                    new UserFavoritesRequestPluginController(userManager),
                    new UserFavoritesUpdatePluginController(userManager),
                    new ShowAddOrUpdateFavoriteDialogPluginController(),

                    // crashlytics
                    new CrashlyticsLoggerPluginController(),

                    // location resolution
                    new GoogleApiResolutionPluginController(googleApiLocationProvider),

                    // dynamic links
                    new DeepLinkToPluginController(),

                    //Bonus Minutes for personal accounts
                    new BonusMinutesRequestPluginController(crmManager),
                    new ShowBonusMinutesPluginController(),

                    // deeplink targets
                    new DeepLinkToCarPluginController(),
                    new DeepLinkToParkingSpacePluginController(),
                    new DeepLinkToFavoritePluginController(),
                    new DeepLinkToSectionPluginController(preferences),
                    new DeepLinkToFilterPluginController(),

                    // reservation refresh timer
                    new ReservationOptionsRefreshPluginController(),
                    new ShowReservationConfirmEndDialogPluginController(),
                    new ShowReservationConfirmParkDialogPluginController(),

                    // rooted devices
                    new RootedDeviceTrackingPluginController(applicationContext),

                    //Action Status
                    new ActionStatusRequestPluginController(reservationManager),
                    new ReservationActionStatusRefreshPluginController(),

                    new ShowHandoverNotPossibleDialogPluginController(),

                    new ReservationUpdateOnExpiredPluginController(),

                    // analytics
                    new AnalyticsReservationPluginController(),

                    new MinutesPackagesHistoryRequestPluginController(crmManager),

                    // packages
                    new CancelPackageRequestPluginController(crmManager),
                    new PackagesOffersRequestPluginController(crmManager),
                    new BuyPackageRequestPluginController(crmManager),
                    new RedeemVoucherRequestPluginController(crmManager),
                    new ShowPackageHistoryPluginController(),
                    new ShowPackagesOffersPluginController(),
                    new ShowBuyPackagePluginController(),
                    new ShowConfirmHighDemandDialogPluginController(),

                    new MinutesCreditsOverviewPluginController(crmManager),
                    new MonetaryCreditsOverviewPluginController(crmManager),
                    new CrmUserUpdatePluginController(crmManager, preferences),
                    new CrmUserRetryPluginController(),
                    new ShowConfirmCancelPackageDialogPluginController(),
                    new ShowMinutesCreditsOverviewPluginController(),
                    new ShowMonetaryCreditsOverviewPluginController(),

                    new PermissionNotificationsTrackerPluginController(applicationContext),
                    new NotificationChannelsPluginController(),

                    new CarsLoadingTimeTrackingPluginController(preferences),

                    new RateMePluginController(devicePreferences, preferences),
                    new ShowRateMeDialogPluginController(),

                    // App Crash Tracking
                    new EventBusExceptionPluginController(),

                    // Filter pt stations on map
                    new PublicTransportStationsViewportFilterPluginController(),

                    new ShowDrinkAndDriveDialogPluginController(),

                    new ShowWebUrlPluginController(),

                    // for car radar
                    new ShowCarRadarSuggestedActionFlyoutPluginController(),
                    new ShowCarFilterSuggestedActionFlyoutPluginController(),

                    // Car Radar search by Address flyout
                    new ShowCarRadarFlyoutPluginController(),
                    new ShowCarRadarAddressSearchPluginController(),
                    new ShowDateTimePickerFlyoutPluginController(),
                    new CarRadarPluginController(),
                    new CarRadarLoadRequestPluginController(carRadarManager),
                    new CarRadarCreateRequestPluginController(carRadarManager),
                    new CarRadarUpdateRequestPluginController(carRadarManager),
                    new CarRadarDeleteRequestPluginController(carRadarManager),
                    new CarRadarAutoDeletePluginController(),

                    new ShowNotificationDisabledDialogPluginController(),

                    // deeplink target for carradar dashboard
                    new DeepLinkToCarRadarPluginController(),
                    new ShowCarFilterUpdateCarRadarDialogPluginController(),

                    // plan trip overview
                    new ShowPlanTripOverviewPluginController(),

                    // action sheet dialog
                    new ShowActionSheetDialogPluginController(),

                    // cancel packages payment option dialog
                    new ShowCancelPackagesPaymentOptionDialogPluginController(),

                    // Car Radar Notification Acknowledge Dialog
                    new ShowCarRadarNotificationAcknowledgeDialogPluginController(),

                    // PIN Entry Dialog
                    new ShowPinEntryPluginController(),
                    new PostPinRequestPluginController(reservationManager),
                    new ShowReservationPinResponseDialogPluginController(),

                    // 2fa
                    new ShowTwoFactorAuthenticationPluginController(),
                    new TwoFactorAuthenticationResendSMSRequestPluginController(securityManager),
                    new TwoFactorAuthenticationResendEmailRequestPluginController(securityManager),
                    new ShowTwoFactorAuthenticationResendResultDialogPluginController(),
                    new ShowOpenDoorPluginController(),

                    new TwoFactorAuthenticationVerifyCodeRequestPluginController(securityManager),

                    // remove unavailable car from map
                    new RemoveUnavailableCarPluginController(),
                    new FaqPluginController(dynamicContentManager),

                    // Car Door Status
                    new CarDoorStatusRequestPluginController(carManager),
                    new CarDoorStatusRefreshPluginController(),
                    new ReservationSilentNotificationHandlerPluginController(),
                    new ShowCarDoorStatusErrorDialogPluginController(),

                    // city cache version
                    new CityListCacheVersionPluginController(devicePreferences),

                    // car2go filter
                    new ShowCar2GoDownloadDialogPluginController(),
                    new ShowCar2GoOpenDialogPluginController(),
                    new ShowCar2GoSupportDialogPluginController(),
                    new ShowCarRadarCheckFilterSettingsDialogPluginController(),
                    new Car2GoCarsViewportFilterPluginController(),
                    new ShowResetFilterSuggestedActionFlyoutPluginController(),

                    // vouchers
                    new ShowMonetaryVouchersPluginController(),
                    new ShowRedeemVoucherPluginController(),
                    new MonetaryVouchersRequestPluginController(crmManager),

                    new CustomRedirectToBrowserPluginController(applicationContext),
                    new CallToCallCenterPluginController(),

                    // user block dialog
                    new ShowUserDeactivatedDialogPluginController(),

                    // prolong reservation notification
                    new ProlongReservationNotificationPluginController(),

                    new CarByIdRequestPluginController(cityManager),

                    // card check
                    new ShowCardExpiredDialogPluginController(),
                    new ZalviMexPluginController(),
                    new ShowVerifyPaymentDialogPluginController(),
                    new ShowMonetaryPackagesHistoryPluginController(),
                    new MonetaryPackagesHistoryRequestPluginController(crmManager),
                    new MigrationBehaviorPluginController(),
                    new MigrationCustomerPluginController(),
                    new MigrationCityPluginController(),

                    // Auth
                    new AuthorizationPluginController()
            ));

                    // build type specific components
            plugins.addAll(BuildTypePluginControllers.getBuildTypePluginControllers(applicationContext));

            // Appended unconditionally in normal mode, after the build-type controllers. The push
            // controllers take firebasePushManager, which must already be set by createManagers.
            plugins.addAll(getPushNotificationsPluginControllers(devicePreferences));

            // Analytics

            addAnalyticsSubscribersIfNecessary(plugins, devicePreferences);

            // Adds at most one configuration controller, only when the build flag checked inside
            // is on. It shares the customer preferences object obtained above.
            addExactTargetPushNotificationSubscribersIfNecessary(plugins, preferences);

            // Adds the shortcuts controller only on Oreo or later. This matches the check that
            // decides whether shortcutManager was assigned.
            addAppShortcutsSubscribersIfNecessary(plugins, preferences);

            // Runs after every addition except the biometric one. The biometric controllers
            // appended next are therefore never part of this check.
            checkForDuplicateSubscribersIfNecessary(plugins);

            // Appended last, so these controllers come after everything else in the list and are
            // registered after the duplicate check has run.
            addBiometricAuthenticationSubscribers(plugins, preferences, devicePreferences);
        }

        // In normal mode the list holds the common set, the main block, build-type and push
        // controllers, and then whatever the conditional helpers added. In goodbye mode it holds
        // eleven controllers.
        return plugins;
    }

    /**
     * Mutates the given list in place and returns nothing. When analytics is disabled the list is
     * left unchanged. Otherwise exactly two controllers of the same class are appended, one per
     * provider.
     */
    public final void addAnalyticsSubscribersIfNecessary(List<SxEventBusRegistry.EventBusSubscriber> plugins, DnDevicePreferences devicePreferences) {
        // Early return keeps both providers from being constructed at all when analytics is off.
        if (!BuildConfigUtils.isAnalyticsEnabled()) {
            return;
        }

        // Both providers receive the same context and device preferences as the controllers built
        // in createDefaultSubscribers.
        FirebaseAnalyticsProvider firebaseAnalyticsProvider = new FirebaseAnalyticsProvider(applicationContext, devicePreferences);
        GoogleAnalyticsProvider googleAnalyticsProvider = new GoogleAnalyticsProvider(applicationContext, devicePreferences);
        // Each provider gets its own AnalyticsEventTrackingPluginController. This produces two
        // instances of one class, which is why the duplicate map allows a count of 2 for it.
        plugins.add(new AnalyticsEventTrackingPluginController(firebaseAnalyticsProvider, devicePreferences));
        // Second instance of the same class, paired with the other provider. Appending a third
        // provider this way would exceed the count of 2 recorded in
        // checkForDuplicateSubscribersIfNecessary.
        plugins.add(new AnalyticsEventTrackingPluginController(googleAnalyticsProvider, devicePreferences));
    }

    /**
     * Mutates the given list in place. It adds one controller or none, depending on the build
     * flag.
     */
    public final void addExactTargetPushNotificationSubscribersIfNecessary(List<SxEventBusRegistry.EventBusSubscriber> plugins, DnCustomerPreferences preferences) {
        // When the flag is off the list is untouched and no controller is created.
        if (!BuildConfigUtils.isExactTargetEnabled()) {
            return;
        }

        // The only controller in the list that is tied to this flag.
        plugins.add(new ExactTargetConfigurationPluginController(preferences));
    }

    /**
     * Appends to the given list only on Oreo or later. On older versions nothing is added, and
     * shortcutManager stays null there anyway.
     */
    public final void addAppShortcutsSubscribersIfNecessary(List<SxEventBusRegistry.EventBusSubscriber> plugins, DnCustomerPreferences preferences) {
        // Same version check as in createManagers. Keeping the two in step means the controller is
        // created only when shortcutManager has been looked up.
        if (!SxUIUtils.hasOreo()) {
            return;
        }

        // Receives the shortcutManager field as it is at this moment, so createManagers must have
        // run before this method or the controller gets null.
        plugins.add(new AppShortcutsPluginController(applicationContext, shortcutManager, preferences));
    }

    /**
     * Does nothing outside debug builds. In debug builds it hands the list and an allowed-count
     * map to checkForDuplicateClasses.
     */
    public final void checkForDuplicateSubscribersIfNecessary(List<SxEventBusRegistry.EventBusSubscriber> plugins) {
        if (BuildConfigUtils.isDebugBuild()) {
            // Maps a subscriber class to a count. Only one class is entered here.
            Map<Class<?>, Integer> duplicatesMap = new HashMap<>();
            // Count 2 matches the two AnalyticsEventTrackingPluginController instances from
            // addAnalyticsSubscribersIfNecessary, one per analytics provider.
            duplicatesMap.put(AnalyticsEventTrackingPluginController.class, 2);

            // Receives the list as it stands at the call in createDefaultSubscribers. That is
            // after the shortcut controller was added and before the biometric controllers.
            CollectionExtentionsKt.checkForDuplicateClasses(plugins, duplicatesMap);
        }
    }

    /**
     * Assigns every manager field plus googleApiManager and, on Oreo or later, shortcutManager.
     * Each call builds new objects and overwrites the fields. Controllers or lists built earlier
     * keep references to the previous objects.
     */
    public final void createManagers() {
        // Called before any DnServiceConfigRegistry lookup in this method. Every manager below is
        // therefore constructed after it has run.
        ServiceConfigPluginController.Companion.createInitialServiceConfigs(applicationContext);

        // PSTACK is looked up separately for the user, reservation and car managers; each manager
        // is given the result of its own lookup.
        userManager = new SxDnUserManager(DnServiceConfigRegistry.INSTANCE.getServiceConfig(DnServiceConfig.Type.PSTACK));
        // NSTACK is the most used type here. It is shared by the customer, business area, DLCS and
        // security managers.
        customerManager = new SxDnCustomerManager(DnServiceConfigRegistry.INSTANCE.getServiceConfig(DnServiceConfig.Type.NSTACK));
        reservationManager = new SxDnReservationManager(DnServiceConfigRegistry.INSTANCE.getServiceConfig(DnServiceConfig.Type.PSTACK));
        carManager = new SxDnCarManager(DnServiceConfigRegistry.INSTANCE.getServiceConfig(DnServiceConfig.Type.PSTACK));
        // The radar manager is the only one built from the N_STACK_RADAR type.
        carRadarManager = new SxDnCarRadarManager(DnServiceConfigRegistry.INSTANCE.getServiceConfig(DnServiceConfig.Type.N_STACK_RADAR));
        // MIDDLELAYER_CARFINDER backs both this city manager and the car status manager.
        cityManager = new SxDnCityManager(DnServiceConfigRegistry.INSTANCE.getServiceConfig(DnServiceConfig.Type.MIDDLELAYER_CARFINDER));
        // The city message manager alone uses N_STACK_MESSAGE.
        cityMessageManager = new SxDnCityMessageManager(DnServiceConfigRegistry.INSTANCE.getServiceConfig(DnServiceConfig.Type.N_STACK_MESSAGE));
        businessAreaManager = new SxDnBusinessAreaManager(DnServiceConfigRegistry.INSTANCE.getServiceConfig(DnServiceConfig.Type.NSTACK));
        // MIDDLEWARE backs the dynamic content manager and the CRM manager.
        dynamicContentManager = new SxDnDynamicContentManager(DnServiceConfigRegistry.INSTANCE.getServiceConfig(DnServiceConfig.Type.MIDDLEWARE));
        dlcsManager = new SxDnDlcsManager(DnServiceConfigRegistry.INSTANCE.getServiceConfig(DnServiceConfig.Type.NSTACK));
        carStatusManager = new SxDnCarStatusManager(DnServiceConfigRegistry.INSTANCE.getServiceConfig(DnServiceConfig.Type.MIDDLELAYER_CARFINDER));
        crmManager = new SxDnCrmManager(DnServiceConfigRegistry.INSTANCE.getServiceConfig(DnServiceConfig.Type.MIDDLEWARE));
        // The push manager uses NSTACK_PUSH, a type no other manager here reads.
        firebasePushManager = new SxDnFirebasePushManager(DnServiceConfigRegistry.INSTANCE.getServiceConfig(DnServiceConfig.Type.NSTACK_PUSH));
        // Built from the context only, so it does not depend on the service configs set up above.
        googleApiManager = new GoogleApiManager(applicationContext);
        // Created last among the managers, but field order does not matter to getAllManagers,
        // which lists fields in its own fixed order.
        securityManager = new SxDnSecurityManager(DnServiceConfigRegistry.INSTANCE.getServiceConfig(DnServiceConfig.Type.NSTACK));

        // ShortcutManager is looked up only on Oreo or later. On older versions the field stays
        // null, as addAppShortcutsSubscribersIfNecessary expects.
        if (SxUIUtils.hasOreo()) {
            // Uses the class-based getSystemService lookup on the application context.
            shortcutManager = applicationContext.getSystemService(ShortcutManager.class);
        }
    }

    /**
     * Separate from createManagers and depends only on applicationContext, so the two can run in
     * either order. It must still run before createDefaultSubscribers reads
     * googleApiLocationProvider.
     */
    public final void createProviders() {
        // Overwrites any previous provider. Controllers built earlier keep the old instance.
        googleApiLocationProvider = new GoogleApiLocationProvider(applicationContext);
    }

    /**
     * Returns a new list holding the fourteen manager objects currently in the fields, one per
     * SxDn manager field. googleApiManager is not included. Fields that are still null at call
     * time are added as null.
     */
    public final List<SxDnManager<?, DnServiceConfig, ?>> getAllManagers() {
        // A fresh list on every call. Reassigning a field later does not change a list already
        // returned, such as the one given to ServiceConfigPluginController.
        List<SxDnManager<?, DnServiceConfig, ?>> managers = new ArrayList();
        // The list order differs from the creation order in createManagers. Any consumer that
        // depends on position gets the order shown here.
        managers.add(userManager);
        managers.add(customerManager);
        managers.add(cityManager);
        managers.add(cityMessageManager);
        managers.add(reservationManager);
        managers.add(carManager);
        managers.add(carRadarManager);
        managers.add(carStatusManager);
        managers.add(businessAreaManager);
        managers.add(dlcsManager);
        managers.add(dynamicContentManager);
        managers.add(crmManager);
        managers.add(firebasePushManager);
        // Fourteenth and last entry.
        managers.add(securityManager);

        // Returns the list in insertion order.
        return managers;
    }

    /**
     * Public and not final, unlike the other helpers, so a subclass may override which push
     * controllers are registered. Returns a new list of four controllers that all share the given
     * device preferences.
     */
    public List<SxEventBusRegistry.EventBusSubscriber> getPushNotificationsPluginControllers(DnDevicePreferences devicePreferences) {
        List<SxEventBusRegistry.EventBusSubscriber> plugins = new ArrayList<>();

        // Register and update both receive firebasePushManager. That field must be set before this
        // method is called.
        plugins.add(new InstallationRegisterRequestPluginController(firebasePushManager, devicePreferences));
        plugins.add(new InstallationUpdateRequestPluginController(firebasePushManager, devicePreferences));
        // Takes only the device preferences, not the push manager.
        plugins.add(new InstallationValidationController(devicePreferences));
        // Fourth and last controller returned by this method.
        plugins.add(new LanguageChangePluginController(devicePreferences));

        return plugins;
    }

    /**
     * Builds the managers and then the provider. These are exactly the fields that
     * createDefaultSubscribers and getAllManagers read.
     */
    @Override
    public void onBeforeRegisterDefaultSubscribers() {
        // Sets all manager fields, googleApiManager and, on Oreo or later, shortcutManager.
        createManagers();
        // Sets googleApiLocationProvider. createManagers does not need it, so the order of these
        // two calls has no effect on either.
        createProviders();
    }

    /**
     * Appends eight controllers when SxUIUtils.hasMarshmallow() is true and none otherwise. It
     * receives both preference objects from createDefaultSubscribers.
     */
    public final void addBiometricAuthenticationSubscribers(List<SxEventBusRegistry.EventBusSubscriber> plugins, DnCustomerPreferences customerPreferences, DnDevicePreferences devicePreferences) {
        // Below Marshmallow the list is returned unchanged, so none of the fingerprint or PIN
        // security controllers exist there.
        if (!SxUIUtils.hasMarshmallow()) {
            return;
        }

        // The only controller here that takes both preference objects. It also takes the keystore
        // from the static DnApplication.getKeystore() call and a new AndroidBase64Util instance.
        plugins.add(new CustomerPinSecurityPluginController(
                customerPreferences,
                devicePreferences,
                DnApplication.getKeystore(),
                new AndroidBase64Util()
        ));

        // Takes no constructor arguments, like the other dialog controllers added below.
        plugins.add(new ShowFingerprintDialogPluginController());

        // Receives only the customer preferences.
        plugins.add(new BiometricAuthenticationRequestPluginController(customerPreferences));

        // Dialog controller with no constructor arguments.
        plugins.add(new ShowUseFingerprintForReservationPinDialogPluginController());

        // Dialog controller with no constructor arguments.
        plugins.add(new ShowHowToUseFingerprintForReservationPinDialogPluginController());

        // Dialog controller with no constructor arguments.
        plugins.add(new ShowDisableFingerprintForReservationPinDialogPluginController());

        // Dialog controller with no constructor arguments.
        plugins.add(new ShowEnrollFingerprintForReservationPinDialogPluginController());

        // Eighth and final controller. Because addBiometricAuthenticationSubscribers runs last,
        // this is the last entry of the normal-mode list.
        plugins.add(new ShowFingerprintForReservationPinChangedDialogPluginController());
    }
}

/*
 * Maps a dialog type, given as a Type constant or as its exact constant name, to a newly built
 * TextDialogPresenter subclass. The String overload converts the name and delegates to the Type
 * overload. The Type overload reads the resource factory and device preferences from DnApplication
 * on each call and passes the resource factory to every presenter it builds. Nothing is cached, so
 * each call returns a fresh presenter.
 */
package com.dn.drivenow.plugin.textdialog.presenter;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.persistence.DnDevicePreferences;
import com.dn.drivenow.plugin.textdialog.presenter.fingerprint.ChangedFingerprintForReservationPinDialogPresenter;
import com.dn.drivenow.plugin.textdialog.presenter.fingerprint.DisableFingerprintForReservationPinDialogPresenter;
import com.dn.drivenow.plugin.textdialog.presenter.fingerprint.EnrollFingerprintForReservationPinDialogPresenter;
import com.dn.drivenow.plugin.textdialog.presenter.fingerprint.HowToUseFingerprintForReservationPinDialogPresenter;
import com.dn.drivenow.plugin.textdialog.presenter.fingerprint.UseFingerprintForReservationPinDialogPresenter;
import com.dn.drivenow.util.ResourceFactory;

/**
 * Holds no state: a result depends only on the type argument and on what DnApplication returns at
 * call time.
 */
public class TextDialogPresenterFactory {

	/**
	 * Each constant has exactly one case in the switch below. The constant names are also the text
	 * accepted by the String overload, so renaming a constant breaks callers that pass the old
	 * name.
	 */
	public enum Type {
		GPS_DISABLED, LOCATION_DISABLED, PERMISSION_RATIONALE,
		MOCK_LOCATION_ENABLED, CANCEL_RESERVATION,CANCEL_PAID_RESERVATION,
		CANCEL_PAID_RESERVATION_WITH_PAYMENT_TYPE,
		PROLONG_RESERVATION, PAID_RESERVATION,
		ACCOUNT_SWITCH, SPECIAL_OFFER_RESERVATION,
		HANDSHAKE_RESERVATION, CALL_HOTLINE,
		CREDIT_CARD_SCAN_CANCELED, INVALID_DESTINATION,
		SELECT_CITY, RESET_PASSWORD_SUCCESSFUL, 
		DLCS_UPLOAD_CANCEL, DESTINATION_INFO_MESSAGE,
		FORCED_BUSINESS_ACCOUNT, CONFIRM_GTC,
		CONFIRM_VALID_DRIVING_LICENSE,
		CONFIRM_HIGH_DEMAND,
		CANCEL_HANDSHAKE_RESERVATION,
		CONFIRM_END_RESERVATION,
		CONFIRM_PARK_RESERVATION, HANDOVER_NOT_POSSIBLE,
		CONFIRM_CANCEL_PACKAGE,
		NOTIFICATION_DISABLED,
		CONFIRM_CAR_FILTER_UPDATE_CAR_RADAR,
		CANCEL_PACKAGES_PAYMENT_OPTION,
		CAR_RADAR_NOTIFICATION_ACKNOWLEDGE,
		RESERVATION_PIN_REJECTED,
		RESERVATION_PIN_REVOKED,
		TWO_FACTOR_AUTHENTICATION_RESEND_RESULT,
		CAR_DOOR_STATUS_ERROR,
		USE_FINGERPRINT_FOR_RESERVATION_PIN,
		HOW_TO_USE_FINGERPRINT_FOR_RESERVATION_PIN,
		DISABLE_FINGERPRINT_FOR_RESERVATION_PIN,
		ENROLL_FINGERPRINT_FOR_RESERVATION_PIN,
		CHANGED_FINGERPRINT_FOR_RESERVATION_PIN,
		CAR2GO_DOWNLOAD_APP,
		CAR2GO_OPEN_APP,
		CAR_RADAR_CHECK_FILTER_SETTINGS,
		SUPPORT_CAR2GO,
		USER_DEACTIVATED,
		CARD_EXPIRED,
		VERIFY_PAYMENT
	}
	
	/**
	 * Type.valueOf matches case-sensitively against the exact constant name. "CALL_HOTLINE" works,
	 * "call_hotline" throws IllegalArgumentException, and null throws NullPointerException, all
	 * before any presenter is built.
	 */
	public static TextDialogPresenter createTextDialogPresenter(String type){
		
		return createTextDialogPresenter(Type.valueOf(type));
	}
	
	/**
	 * A null type fails with a NullPointerException at the switch. Results share nothing except
	 * the resource factory and preferences objects obtained from DnApplication.
	 */
	public static TextDialogPresenter createTextDialogPresenter(Type type){
		// Fetched once before the switch so that every branch receives the same instance.
		ResourceFactory resourceFactory = DnApplication.getResourceFactory();
		// Fetched for every type, but only the CAR2GO_DOWNLOAD_APP branch uses it.
		DnDevicePreferences devicePrefs = DnDevicePreferences.getInstance(DnApplication.getInstance());

		// Every branch returns directly, so no case falls through into the next.
		switch (type) {
			case GPS_DISABLED: return new GpsDisabledPresenter(resourceFactory);
			case LOCATION_DISABLED: return new LocationDisabledPresenter(resourceFactory);
			case PERMISSION_RATIONALE: return new PermissionRationalePresenter(resourceFactory);
			case MOCK_LOCATION_ENABLED: return new MockLocationEnabledPresenter(resourceFactory);
			case CONFIRM_END_RESERVATION : return new EndReservationPresenter(resourceFactory);
			case CONFIRM_PARK_RESERVATION : return new ParkReservationPresenter(resourceFactory);
			case CANCEL_RESERVATION : return new CancelReservationPresenter(resourceFactory);
			case CANCEL_PAID_RESERVATION: return new CancelPaidReservationPresenter(resourceFactory);
			case CANCEL_PAID_RESERVATION_WITH_PAYMENT_TYPE: return new CancelPaidReservationWithPaymentTypePresenter(resourceFactory);
			case PROLONG_RESERVATION : return new ProlongReservationPresenter(resourceFactory);
			case PAID_RESERVATION : return new PaidReservationPresenter(resourceFactory);
			case FORCED_BUSINESS_ACCOUNT : return new ShowForcedBusinessAccountPresenter(resourceFactory);
			case ACCOUNT_SWITCH : return new AccountSwitchPresenter(resourceFactory);
			case SPECIAL_OFFER_RESERVATION : return new SpecialOfferConfirmPresenter(resourceFactory);
			case HANDSHAKE_RESERVATION : return new HandshakeConfirmPresenter(resourceFactory);
			case HANDOVER_NOT_POSSIBLE : return new HandoverNotPossiblePresenter(resourceFactory);
			case CANCEL_HANDSHAKE_RESERVATION : return new CancelHandshakeReservationPresenter(resourceFactory);
			case CALL_HOTLINE : return new CallHotlinePresenter(resourceFactory);
			case CREDIT_CARD_SCAN_CANCELED : return new CreditCardScanCanceledPresenter(resourceFactory);
			case SELECT_CITY : return new SelectCityPresenter(resourceFactory);
			case DESTINATION_INFO_MESSAGE : return new DestinationInfoMessagePresenter(resourceFactory);
			case INVALID_DESTINATION : return new InvalidDestinationPresenter(resourceFactory);
			case RESET_PASSWORD_SUCCESSFUL : return new ResetPasswordSuccesfulPresenter(resourceFactory);
			case DLCS_UPLOAD_CANCEL : return new DlcsCancelDocumentsUploadDialogPresenter(resourceFactory);
			case CONFIRM_GTC : return new ConfirmGTCPresenter(resourceFactory);
			case CONFIRM_VALID_DRIVING_LICENSE : return new ConfirmDrivingLicenseDialogPresenter(resourceFactory);
			case CONFIRM_HIGH_DEMAND : return new ConfirmHighDemandDialogPresenter(resourceFactory);
			case CONFIRM_CANCEL_PACKAGE : return new ConfirmCancelPackageDialogPresenter(resourceFactory);
			case NOTIFICATION_DISABLED: return new NotificationDisabledDialogPresenter(resourceFactory);
			case CONFIRM_CAR_FILTER_UPDATE_CAR_RADAR : return new CarFilterUpdateCarRadarDialogPresenter(resourceFactory);
			case CANCEL_PACKAGES_PAYMENT_OPTION : return new CancelPackagesPaymentOptionDialogPresenter(resourceFactory);
			case CAR_RADAR_NOTIFICATION_ACKNOWLEDGE : return new CarRadarNotificationAcknowledgeDialogPresenter(resourceFactory);
			case RESERVATION_PIN_REJECTED : return new ReservationPinRejectedDialogPresenter(resourceFactory);
			case RESERVATION_PIN_REVOKED : return new ReservationPinRevokedDialogPresenter(resourceFactory);
			case CAR_DOOR_STATUS_ERROR : return new CarDoorStatusErrorDialogPresenter(resourceFactory);
			case TWO_FACTOR_AUTHENTICATION_RESEND_RESULT : return new TwoFactorAuthenticationResendResultDialogPresenter(resourceFactory);
			case USE_FINGERPRINT_FOR_RESERVATION_PIN : return new UseFingerprintForReservationPinDialogPresenter(resourceFactory);
			case HOW_TO_USE_FINGERPRINT_FOR_RESERVATION_PIN : return new HowToUseFingerprintForReservationPinDialogPresenter(resourceFactory);
			case DISABLE_FINGERPRINT_FOR_RESERVATION_PIN : return new DisableFingerprintForReservationPinDialogPresenter(resourceFactory);
			case ENROLL_FINGERPRINT_FOR_RESERVATION_PIN : return new EnrollFingerprintForReservationPinDialogPresenter(resourceFactory);
			case CHANGED_FINGERPRINT_FOR_RESERVATION_PIN : return new ChangedFingerprintForReservationPinDialogPresenter(resourceFactory);
			// The only presenter that also takes the device preferences.
			case CAR2GO_DOWNLOAD_APP: return new Car2GoDownloadDialogPresenter(resourceFactory, devicePrefs);
			case CAR2GO_OPEN_APP: return new Car2GoOpenDialogPresenter(resourceFactory);
			case CAR_RADAR_CHECK_FILTER_SETTINGS : return new CarRadarCheckFilterSettingsDialogPresenter(resourceFactory);
			case SUPPORT_CAR2GO : return new SupportCar2GoDialogPresenter(resourceFactory);
			case USER_DEACTIVATED : return new UserDeactivatedDialogPresenter(resourceFactory);
			case CARD_EXPIRED : return new CardExpiredDialogPresenter(resourceFactory);
			case VERIFY_PAYMENT : return new VerifyPaymentDialogPresenter(resourceFactory);
		}

		// Every current constant has a case, so this is reached only if a constant is added to
		// Type without a matching branch. Java also requires it, since a switch without a default
		// does not guarantee a return.
		throw new IllegalArgumentException("Unrecognized type");
	}
}

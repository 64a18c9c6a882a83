/*
 * Runs the app's main screen. onCreate binds the views and hides the content. It passes any
 * launching intent to the push-notification handlers and the intent mapper, then plays a splash:
 * the logo scales in after 500 ms, and 2000 ms after that the content is revealed, after which the
 * window is styled and isWindowUiReady is set. @Subscribe handlers react to bus events such as
 * loading state, dialing, back presses and URIs opened in custom tabs. MainActivityPresenter
 * listens only between onStart and onStop and calls back through MainView. Back presses first
 * close the keyboard, then go to visible back-aware fragments from the topmost down, and otherwise
 * fall to the default.
 */
package com.dn.drivenow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dn.drivenow.event.BackButtonDoPressEvent;
import com.dn.drivenow.event.CallPhoneNumberEvent;
import com.dn.drivenow.event.GeofenceSetupFailedEvent;
import com.dn.drivenow.event.KittLogoAnimationCompletedEvent;
import com.dn.drivenow.event.NotificationContainerUpdatedEvent;
import com.dn.drivenow.event.PressedGestureEvent;
import com.dn.drivenow.event.ShowPrebookingCarEvent;
import com.dn.drivenow.event.action.ShowAndroidHomeEvent;
import com.dn.drivenow.event.action.ShowFreeCar2GoRegistrationUriContentEvent;
import com.dn.drivenow.event.action.ShowUriContentEvent;
import com.dn.drivenow.event.permission.PermissionRequestReturnedEvent;
import com.dn.drivenow.event.sticky.ActionBarLoadingIndicatorUpdatedEvent;
import com.dn.drivenow.notifications.NotificationConstants;
import com.dn.drivenow.notifications.handler.NotificationHandler;
import com.dn.drivenow.persistence.DnCustomerPreferences;
import com.dn.drivenow.plugin.base.BackButtonSupportFragment;
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutFragment;
import com.dn.drivenow.plugin.map.factory.FragmentContainerFactory;
import com.dn.drivenow.plugin.marketingmessage.MarketingMessageFragment;
import com.dn.drivenow.util.ActivityResultHandler;
import com.dn.drivenow.util.DnIntentMapper;
import com.dn.drivenow.util.KeyboardUtils;
import com.dn.drivenow.util.ViewUtils;
import com.dn.drivenow.util.animation.interpolator.DnBounceInterpolator;
import com.dn.drivenow.util.customtabs.CustomTabActivityHelper;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.event.TransactionFragmentEvent;
import com.draledor.common.util.SxUIUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends DnBaseActivity implements MainView, ResultCallback<Status> {
    /**
     * Static, so it is shared by every instance; each onActivityResult is forwarded to it after
     * the superclass has run.
     */
    public static final ActivityResultHandler activityResultHandler = new ActivityResultHandler();
    /**
     * Set in onCreate to the newest instance; being weak, get() returns null once that instance is
     * collected. The static isKeyboardShown and getInstance read it and expect onCreate to have
     * run at least once.
     */
    public static WeakReference<MainActivity> sInstance;
    /**
     * Created in onCreate from the customer preferences; it handles the launch intent only on a
     * fresh start, and every intent passed to onNewIntent.
     */
    public DnIntentMapper dnIntentMapper;
    /**
     * Bound to the main looper, so the splash steps posted to it run on the UI thread.
     */
    public Handler handler;
    @BindView(R.id.main_activity_view)
    public View mainActivityView;
    @BindView(R.id.main_progress_bar)
    public MaterialProgressBar mainProgressBar;
    @BindView(R.id.img_kitt_logo)
    public ImageView kittLogoView;
    /**
     * Kept so that onStop can dismiss the dialog if it is still showing.
     */
    public Dialog googlePlayServicesUpdateDialog;
    /**
     * Last loading state received from the bus, kept so it can be applied once the window is
     * ready.
     */
    public boolean shouldDisplayProgressBar;
    /**
     * Stays false until setupWindow runs at the end of the splash; until then, loading events only
     * record their state.
     */
    public boolean isWindowUiReady = false;
    public MainActivityPresenter presenter = new MainActivityPresenter();
    public CustomTabActivityHelper customTabActivityHelper = new CustomTabActivityHelper();

    /**
     * Set on both the map container and the main container. Each child added to either one makes
     * the presenter post MainContainersHierarchyChangedEvent; removals are ignored.
     */
    public ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = new ViewGroup.OnHierarchyChangeListener() {
        @Override
        public void onChildViewAdded(View parent, View child) {
            presenter.onHierarchyChange();
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
        }
    };

    /**
     * Does nothing while the activity is finishing. Cancelling the dialog finishes the activity
     * unless it is already finishing, so the user cannot cancel past it. The presenter always
     * passes 2000 as requestCode.
     */
    @Override
    public void showGooglePlayServicesDialog(GoogleApiAvailability googleApiAvailability, int requestCode, int status) {
        if (isFinishing()) {
            return;
        }

        googlePlayServicesUpdateDialog = googleApiAvailability.getErrorDialog(this, status, requestCode, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (isFinishing()) {
                    return;
                }

                finish();
            }
        });

        googlePlayServicesUpdateDialog.show();
    }

    /**
     * Returns false once the weak reference is cleared; otherwise it measures on the instance it
     * refers to.
     */
    public static boolean isKeyboardShown() {
        if (sInstance.get() == null) {
            return false;
        }

        return sInstance.get().isKeyboardShown(sInstance.get());
    }

    // The keyboard counts as shown when the visible frame is smaller than the root view by more than its estimated height
    public final boolean isKeyboardShown(Activity activity) {
        View rootView = activity.findViewById(R.id.main_activity_view);
        Rect r = new Rect();

        rootView.getWindowVisibleDisplayFrame(r);

        // The difference is root height minus visible height. For example, a 2000 px root with a
        // visible frame from 0 to 1200 gives 800, which is more than a threshold of, say, 300 px,
        // so the result is true; a frame from 60 to 2000 (status bar only) gives 60, which is
        // false.
        int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);

        if (heightDiff > activity.getResources().getDimensionPixelSize(R.dimen.DriveNow_Keyboard_Estimated_height)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it already points at this instance while the
        // superclass sets up.
        sInstance = new WeakReference<>(this);

        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
        // The layout must be inflated before ButterKnife binds the fields and before the
        // containers are looked up.
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this, this);

        // initially hidden, during the animation
        mainActivityView.setVisibility(View.INVISIBLE);

        setCustomFont();
        // Runs on every creation, including recreation; the intent mapper below does not.
        handlePushNotification(getIntent());

        setBackStackChangeListener();

        Configuration configuration = getResources().getConfiguration();
        // Caps the font scale at 1.0 for this activity's resources.
        adjustFontScale(configuration);

        dnIntentMapper = new DnIntentMapper(DnCustomerPreferences.getInstance(this));
        // Skipped when the activity is recreated with saved state, so the same launch intent is
        // not handled twice.
        if (savedInstanceState == null) {
            dnIntentMapper.handleIntent(getIntent());
        }

        setupHierarchyChangeListeners();

        createKittLogoAnimation();

        // Each time insets arrive, the status bar height is recorded and the progress bar is
        // pushed below it.
        ViewCompat.setOnApplyWindowInsetsListener(mainActivityView, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                ViewUtils.setStatusbarHeight(insets.getSystemWindowInsetTop());
                adjustMainProgressBar();
                return insets;
            }
        });
    }

    /**
     * Runs 2000 ms after the logo scale-in ends, restoring the system bars just before the content
     * is revealed.
     */
    public final void createCircularRevealAfterDelay() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                restoreNavigationBarIfNeeded();
                createCircularReveal();
            }
        }, 2000);
    }

    /**
     * The logo starts visible at 1 % scale while the content stays invisible; 500 ms later the
     * scale_in animation starts with a bounce interpolator, and its end starts the delayed reveal.
     */
    public final void createKittLogoAnimation() {
        kittLogoView.setImageResource(R.drawable.img_kitt_splashscreen);

        kittLogoView.setScaleX(0.01f);
        kittLogoView.setScaleY(0.01f);
        kittLogoView.setVisibility(View.VISIBLE);

        mainActivityView.setVisibility(View.INVISIBLE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.scale_in);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // A view animation transforms on top of the view's own scale, so the 0.01
                        // is reset here; otherwise the logo would stay tiny.
                        kittLogoView.setScaleX(1.0f);
                        kittLogoView.setScaleY(1.0f);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        createCircularRevealAfterDelay();
                    }
                });

                animation.setInterpolator(new DnBounceInterpolator(0.2, 3.0));

                kittLogoView.startAnimation(animation);
            }
        }, 500);
    }

    /**
     * Before Lollipop there is no reveal, and the window is set up straight away.
     */
    public final void createCircularReveal() {
        if (!SxUIUtils.hasLollipop()) {
            setupWindow();
            return;
        }

        // The listener from createAnimatorListener supplies the steps that run when the reveal
        // ends.
        ViewUtils.createCircularReveal(mainActivityView, 450, createAnimatorListener());
    }

    public final Animator.AnimatorListener createAnimatorListener() {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // setupWindow comes first so that isWindowUiReady is true before the progress bar
                // is updated.
                setupWindow();

                SxEventBus.postEvent(new KittLogoAnimationCompletedEvent());
                kittLogoView.setVisibility(View.GONE);
                // Applies the loading state that was recorded while the window was not ready yet.
                mainProgressBar.setVisibility(shouldDisplayProgressBar ? View.VISIBLE : View.INVISIBLE);
            }
        };
    }

    /**
     * isWindowUiReady is set last, so loading events touch the progress bar only after the
     * background and UI options are in place.
     */
    public final void setupWindow() {
        setWindowBackground();
        setWindowUiOptions();
        isWindowUiReady = true;
    }

    public final void setWindowUiOptions() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewUtils.setWindowUiOptions(getWindow(), true);
    }

    public final void setWindowBackground() {
        getWindow().setBackgroundDrawableResource(R.color.DriveNow_Design_white);
    }

    public final void restoreNavigationBarIfNeeded() {
        if (!SxUIUtils.hasLollipop()) {
            return;
        }

        // Clears the no-limits and fullscreen flags used during the splash so the content is laid
        // out within the system bars before it is revealed.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewUtils.setWindowUiOptions(getWindow(), true);
    }

    public final void adjustMainProgressBar() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainProgressBar.getLayoutParams();
        // The top margin becomes the status bar height recorded by the insets listener; the other
        // margins are kept.
        layoutParams.setMargins(layoutParams.leftMargin, ViewUtils.getStatusbarHeight(), layoutParams.rightMargin, layoutParams.bottomMargin);

        mainProgressBar.setLayoutParams(layoutParams);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context so that Calligraphy applies the configured fonts to inflated
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Changes the given Configuration in place. For example, a user scale of 1.3 becomes 1.0, and
     * scaledDensity becomes 1.0 × density (2.625 → 2.625), so sp equals dp. Scales at or below 1.0
     * are left alone.
     */
    public final void adjustFontScale(Configuration configuration) {
        float maxFontScale = 1.0f;
        if (configuration.fontScale > maxFontScale) {
            configuration.fontScale = maxFontScale;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }
    }

    public final void setupHierarchyChangeListeners() {
        ViewGroup mapFragmentContainer = (ViewGroup) findViewById(R.id.map_container);
        // Both containers share the same listener instance.
        mapFragmentContainer.setOnHierarchyChangeListener(onHierarchyChangeListener);

        ViewGroup mainFragmentContainer = (ViewGroup) findViewById(R.id.main_container);
        mainFragmentContainer.setOnHierarchyChangeListener(onHierarchyChangeListener);
    }

    @Override
    public int getContainerId(TransactionFragmentEvent transactionFragmentEvent) {
        // The container is chosen by fragment class through FragmentContainerFactory.
        return FragmentContainerFactory.INSTANCE.getContainerId(transactionFragmentEvent.getFragmentClass());
    }

    public final void setBackStackChangeListener() {
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Every back-stack change posts a sticky event saying whether the stack now has
                // zero entries.
                presenter.postBackStackEmptyEvent(getSupportFragmentManager().getBackStackEntryCount() == 0);
            }
        });
    }

    public final void setCustomFont() {
        // Sets light as the default font, reads per-view fonts from the fontPath attribute, and
        // applies the same to buttons styled with buttonStyle.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(DnApplication.getResourceFactory().getString(R.string.font_path_light))
                .setFontAttrId(R.attr.fontPath)
                .addCustomStyle(AppCompatButton.class, android.R.attr.buttonStyle)
                .build());
    }

    public final void handlePushNotification(Intent intent) {
        // An intent without extras cannot be a push intent, so the handlers are not consulted.
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        for (NotificationHandler notificationHandler : NotificationConstants.INSTANCE.getHANDLERS()) {
            // Handlers are tried in list order; the first one that returns true stops the search.
            if (notificationHandler.handlePushIntent(this, intent)) {
                return;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        activityResultHandler.handleActivityResultIfNecessary(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are broadcast on the bus so that any subscriber can match its own
        // requestCode.
        SxEventBus.postEvent(new PermissionRequestReturnedEvent(requestCode, permissions, grantResults));
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same path as bus-posted back events, using a default event.
        onBackPressed(new BackButtonDoPressEvent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of back is handled here and consumed; repeats while the key is
        // held fall through to the superclass.
        if (Integer.parseInt(Build.VERSION.SDK) > 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BackButtonDoPressEvent event) {
        onBackPressed(event);
    }

    /**
     * The keyboard takes priority: a press that only hides it ends there, unless forceDetach also
     * asks for a default back 200 ms later. Without a keyboard, forceDetach skips the fragments
     * entirely.
     */
    public final void onBackPressed(BackButtonDoPressEvent event) {
        if (isKeyboardShown(this)) {
            KeyboardUtils.hideSoftKeyboard(this);

            if (event.isForceDetach()) {
                onBackPressedDelayed();
            }

            return;
        }

        if (event.isForceDetach()) {
            super.onBackPressed();
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager == null ? null : fragmentManager.getFragments();
        if (fragments == null) {
            super.onBackPressed();
            return;
        }

        // Read once, so every fragment in the loop is judged by the same back-stack state.
        boolean backStackEmpty = isBackStackEmpty();

        // Goes from the most recently added fragment down. For example, with [map, list, detail],
        // detail is offered the press first; the first fragment that consumes it stops the search.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (!(fragment instanceof BackButtonSupportFragment) || !fragment.isVisible()) {
                continue;
            }

            // With an empty back stack, only a bottom flyout or a marketing message can consume
            // the press; otherwise only the fragment matching the top back-stack entry can.
            if (backStackEmpty) {
                if (backPressedIsConsumedByNonBackStackFragment(fragment)) {
                    return;
                }
            } else {
                if (backPressedIsConsumedByBackStackFragment(fragment)) {
                    return;
                }
            }
        }

        // Reached when no fragment consumed the press.
        super.onBackPressed();
    }

    /**
     * True only if the fragment is one of these two types and its own onBackPressed reports the
     * press as handled.
     */
    public final boolean backPressedIsConsumedByNonBackStackFragment(Fragment fragment) {
        return backPressedIsConsumedByBottomFlyout(fragment) || backPressedIsConsumedByMarketingMessage(fragment);
    }

    public final boolean backPressedIsConsumedByBottomFlyout(Fragment fragment) {
        return fragment instanceof BottomFlyoutFragment && ((BottomFlyoutFragment) fragment).onBackPressed();
    }

    public final boolean backPressedIsConsumedByMarketingMessage(Fragment fragment) {
        return fragment instanceof MarketingMessageFragment && ((MarketingMessageFragment) fragment).onBackPressed();
    }

    /**
     * Called only when the back stack is not empty, so index count − 1 exists. The fragment must
     * carry the top entry's name as its tag, and the cast relies on the caller's instanceof check.
     */
    public final boolean backPressedIsConsumedByBackStackFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1);

        return fragment.getTag().equals(backStackEntry.getName()) && ((BackButtonSupportFragment) fragment).onBackPressed();
    }

    public final void onBackPressedDelayed() {
        // Waits 200 ms after hiding the keyboard. MainActivity.super skips this class's override,
        // so no fragment is consulted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.super.onBackPressed();
            }
        }, 200);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionBarLoadingIndicatorUpdatedEvent event) {
        // The state is always recorded, but the view changes only once the window is ready.
        shouldDisplayProgressBar = event.isLoading();
        if (!isWindowUiReady) {
            return;
        }

        mainProgressBar.setVisibility(shouldDisplayProgressBar ? View.VISIBLE : View.INVISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CallPhoneNumberEvent event) {
        // ACTION_DIAL opens the dialer with the number filled in; the user places the call.
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
        phoneIntent.setData(Uri.parse("tel:" + event.getCallCenterPhoneNumber()));
        startActivity(phoneIntent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowAndroidHomeEvent event) {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        // Brings the launcher to the front while this activity stays in its task.
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotificationContainerUpdatedEvent event) {
        // The top margin is at least the status bar height: with a 63 px bar, a shift of 0 gives
        // 63 and a shift of 200 gives 200.
        shiftProgressBar(Math.max(ViewUtils.getStatusbarHeight(), event.getShift()));
    }

    public final void shiftProgressBar(int marginTop) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainProgressBar.getLayoutParams();
        // Only the top margin is replaced; the other margins are kept.
        layoutParams.setMargins(layoutParams.leftMargin, marginTop, layoutParams.rightMargin, layoutParams.bottomMargin);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowUriContentEvent event) {
        // Any tracking event carried by the event is posted before the URI is opened.
        if (event.getTrackingEvent() != null) {
            SxEventBus.postEvent(event.getTrackingEvent());
        }
        showUri(event.getUri());
    }

    public final void showUri(Uri uri) {
        // Opens the link in a custom tab, using the service bound in onStart.
        CustomTabActivityHelper.openCustomTabsLink(this, customTabActivityHelper, uri);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowFreeCar2GoRegistrationUriContentEvent event) {
        showUri(event.getUri());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowPrebookingCarEvent event) {
        showUri(event.getUri());
    }

    @Override
    public void updateSoftKeyboardMode(int mode) {
        // Called by the presenter when UpdateSoftKeyboardModeEvent arrives.
        getWindow().setSoftInputMode(mode);
    }

    @Override
    public void openSettingsScreen() {
        startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        // A running instance handles new intents like a launch, except that the mapper always runs
        // here, with no saved-state check.
        super.onNewIntent(newIntent);
        handlePushNotification(newIntent);
        dnIntentMapper.handleIntent(newIntent);
    }

    @Override
    public void onPostResume() {
        // Any exception from the superclass resume is printed and not rethrown.
        try {
            super.onPostResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter starts listening with this activity as its view, and the custom tabs
        // service is bound; onStop undoes both.
        presenter.start(this);
        customTabActivityHelper.bindCustomTabsService(this);
    }

    @Override
    public void onStop() {
        // super.onStop runs last, after the dialog is dismissed, listening stops and the service
        // is unbound.
        dismissGooglePlayServicesDialogIfNecessary();
        presenter.stop();
        customTabActivityHelper.unbindCustomTabsService(this);
        super.onStop();
    }

    public final void dismissGooglePlayServicesDialogIfNecessary() {
        if (googlePlayServicesUpdateDialog != null && googlePlayServicesUpdateDialog.isShowing()) {
            googlePlayServicesUpdateDialog.dismiss();
        }
    }

    @Override
    public void onResult(Status status) {
        // A successful status does nothing; a failed one posts GeofenceSetupFailedEvent.
        if (!status.isSuccess()) {
            SxEventBus.postEvent(new GeofenceSetupFailedEvent());
        }
    }

    public static MainActivity getInstance() {
        // Returns null once the referenced instance has been collected.
        return sInstance.get();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Each ACTION_DOWN posts its raw screen coordinates, truncated to int; the touch is
            // then dispatched as usual and never consumed here.
            SxEventBus.postEvent(new PressedGestureEvent((int) ev.getRawX(), (int) ev.getRawY()));
        }

        return super.dispatchTouchEvent(ev);
    }
}

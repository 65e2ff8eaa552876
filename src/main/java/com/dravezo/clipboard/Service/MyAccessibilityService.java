/*
 * Accessibility service that keeps the most recently focused EditText from other apps and turns
 * long presses on the system Back, Home and Recents buttons into launches of targets chosen in the
 * preferences. Index 0, 1 and 2 of every per-button array mean Back, Home and Recents. Each
 * button's stored choice picks an entry of arrayClasses: two activities and a broadcast receiver.
 * Long presses arrive as TYPE_VIEW_LONG_CLICKED events from the system UI, matched by view id or
 * content description, and, below Android 8.0, also as raw key events timed with a one-second
 * delay. Companion.initialize must fill the button tables and read the preferences before events
 * are handled, and the handlers call it again whenever a preference-backed field is still null.
 */
package com.dravezo.clipboard.Service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.dravezo.clipboard.MyReceiver;
import com.dravezo.clipboard.UI.ActWorkWithCopingText.WorkingWithCopingCategoryActivity;
import com.dravezo.clipboard.UI.BrowserActivitys.BrowseTextDialogActivity;
import com.dravezo.clipboard.UI.SettingActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.helpers.AppHelper;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class MyAccessibilityService extends AccessibilityService {
    public static final Companion Companion = new Companion(null);
    /**
     * Static, so other code can read it through Companion.getEditTextNode. onAccessibilityEvent
     * sets it when an EditText gains focus, and initialize clears it when there is no service
     * instance or the service is not enabled.
     */
    private static AccessibilityNodeInfo editTextNode = null;
    /**
     * Assigned in onCreate and onServiceConnected. While it is null, Companion.initialize leaves
     * the button tables and preference fields untouched.
     */
    private static MyAccessibilityService instance = null;
    private String[] arrayAccessibilityKey;
    /**
     * Lazy because the service's context is not yet attached when the constructor runs, so
     * getSharedPreferences can only be called later.
     */
    private final Lazy preferences;
    /**
     * One runnable per button, created on the first key event. Each clears longPressHandler and
     * then launches that button's target.
     */
    private Runnable[] runnables;
    /**
     * Per-button switch saying whether a long press on that button does anything.
     */
    private Boolean[] actionEnabled;
    private Integer[] arrayKeyCode;
    private String[] arrayDescriptionButton;
    private Class<? extends Object>[] arrayClasses;
    private String[] arrayIdSystemUiButton;
    private Handler longPressHandler;
    private Boolean serviceEnabled;
    /**
     * Per-button index into arrayClasses, used by launchTarget.
     */
    private Integer[] selectedActions;

    public MyAccessibilityService() {
        final class PreferencesProvider extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {
            PreferencesProvider() {
                super(0);
            }

            @Override
            public final SharedPreferences invoke() {
                return MyAccessibilityService.this.getSharedPreferences("SHARED_NAME", MODE_PRIVATE);
            }
        }
        preferences = LazyKt.lazy(new PreferencesProvider());
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final AccessibilityNodeInfo getEditTextNode() {
            return MyAccessibilityService.editTextNode;
        }

        /**
         * The order matters: setupButtons fills the tables, refreshPreferences reads the settings,
         * and the node is then dropped unless the service is enabled. Each step re-reads
         * getInstance, so with no running service only the node is cleared.
         */
        public final void initialize() {
            MyAccessibilityService instance = MyAccessibilityService.getInstance();
            if (instance != null) {
                setupButtons(instance);
            }
            MyAccessibilityService instance2 = MyAccessibilityService.getInstance();
            if (instance2 != null) {
                refreshPreferences(instance2);
            }
            MyAccessibilityService instance3 = MyAccessibilityService.getInstance();
            // A missing instance, or serviceEnabled being false or null, both clear the stored
            // node.
            if (instance3 == null ? true : !Intrinsics.areEqual(getServiceEnabled(instance3), Boolean.TRUE)) {
                setEditTextNode(null);
            }
        }

        public final void setEditTextNode(AccessibilityNodeInfo accessibilityNodeInfo) {
            MyAccessibilityService.editTextNode = accessibilityNodeInfo;
        }
    }


    public static final MyAccessibilityService getInstance() {
        return instance;
    }

    public static final void refreshPreferences(MyAccessibilityService myAccessibilityService) {
        myAccessibilityService.loadPreferences();
    }

    public static final void setupButtons(MyAccessibilityService myAccessibilityService) {
        myAccessibilityService.initButtonConfig();
    }

    public static final Boolean getServiceEnabled(MyAccessibilityService myAccessibilityService) {
        return myAccessibilityService.serviceEnabled;
    }

    public static final void launchTargetFor(MyAccessibilityService myAccessibilityService, int index) {
        myAccessibilityService.launchTarget(index);
    }

    private final SharedPreferences getPreferences() {
        return (SharedPreferences) this.preferences.getValue();
    }

    private final void loadPreferences() {
        // Unset values default to enabled for the service, off for each button and choice 0 for
        // each target. For an option key K, the on/off flag is stored under K + "b" and the target
        // choice under K itself.
        this.serviceEnabled = Boolean.valueOf(getPreferences().getBoolean(SettingActivity.Companion.getServiceEnabledKey(), true));
        AppHelper appHelper = AppHelper.INSTANCE;
        this.actionEnabled = new Boolean[]{Boolean.valueOf(getPreferences().getBoolean(appHelper.getLongPressOptions()[0] + "b", false)), Boolean.valueOf(getPreferences().getBoolean(appHelper.getLongPressOptions()[1] + "b", false)), Boolean.valueOf(getPreferences().getBoolean(appHelper.getLongPressOptions()[2] + "b", false))};
        this.selectedActions = new Integer[]{Integer.valueOf(getPreferences().getInt(appHelper.getLongPressOptions()[0], 0)), Integer.valueOf(getPreferences().getInt(appHelper.getLongPressOptions()[1], 0)), Integer.valueOf(getPreferences().getInt(appHelper.getLongPressOptions()[2], 0))};
    }

    private final void initRunnables() {
        this.runnables = new Runnable[]{
            new Runnable() {
                @Override
                public void run() {
                    // Clearing the handler means the next key down creates a fresh one, and a key
                    // up after the launch finds null and removes nothing.
                    MyAccessibilityService.this.longPressHandler = null;
                    MyAccessibilityService.launchTargetFor(MyAccessibilityService.this, 0);
                }
            },
            new Runnable() {
                @Override
                public void run() {
                    MyAccessibilityService.this.longPressHandler = null;
                    MyAccessibilityService.launchTargetFor(MyAccessibilityService.this, 1);
                }
            },
            new Runnable() {
                @Override
                public void run() {
                    MyAccessibilityService.this.longPressHandler = null;
                    MyAccessibilityService.launchTargetFor(MyAccessibilityService.this, 2);
                }
            }
        };
    }

    private final void initButtonConfig() {
        // Back, Home and Recents key codes, in the index order shared by runnables, actionEnabled
        // and selectedActions.
        this.arrayKeyCode = new Integer[]{KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_APP_SWITCH};
        String[] keys = this.arrayAccessibilityKey = new String[]{"accessibility_back", "accessibility_home", "accessibility_recent"};
        AppHelper appHelper = AppHelper.INSTANCE;
        String backKey = keys[0];
        String[] homeKeys = this.arrayAccessibilityKey;
        if (homeKeys == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arrayAccessibilityKey");
            homeKeys = null;
        }
        String homeKey = homeKeys[1];
        String[] recentKeys = null;
        String[] currentKeys = this.arrayAccessibilityKey;
        if (currentKeys == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arrayAccessibilityKey");
        } else {
            recentKeys = currentKeys;
        }
        // The three system UI button labels, looked up by resource name in the
        // com.android.systemui package through AppHelper. checkButtonClick compares them with a
        // node's content description.
        this.arrayDescriptionButton = new String[]{appHelper.getStringResource(this, backKey, "com.android.systemui"), appHelper.getStringResource(this, homeKey, "com.android.systemui"), appHelper.getStringResource(this, recentKeys[2], "com.android.systemui")};
        // Indexed by the value in selectedActions. Entries 0 and 1 are activities and entry 2 is a
        // broadcast receiver, a split that launchTarget depends on.
        this.arrayClasses = new Class[]{WorkingWithCopingCategoryActivity.class, BrowseTextDialogActivity.class, MyReceiver.class};
        // View id resource names compared with getViewIdResourceName. The ids are only reported
        // when FLAG_REPORT_VIEW_IDS is set in onServiceConnected.
        this.arrayIdSystemUiButton = new String[]{"com.android.systemui:id/back", "com.android.systemui:id/home", "com.android.systemui:id/recent_apps"};
    }

    /**
     * i is a button index, not a target. selectedActions[i] picks the target, so with Home's
     * stored choice being 2, launchTarget(1) broadcasts to MyReceiver. An out-of-range stored
     * value throws and is swallowed.
     */
    private final void launchTarget(int i) {
        try {
            Integer[] actions = this.selectedActions;
            Intrinsics.checkNotNull(actions);
            int target = actions[i];
            // the first two targets are activities, the last one a broadcast receiver
            boolean isActivity = target < 2;
            Class[] classes = this.arrayClasses;
            if (classes == null) {
                Intrinsics.throwUninitializedPropertyAccessException("arrayClasses");
                classes = null;
            }
            Intent intent = new Intent(this, classes[target]);
            if (isActivity) {
                // NEW_TASK is needed to start an activity from a service. EXCLUDE_FROM_RECENTS
                // keeps the launched screen out of the Recents list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
                return;
            }
            sendBroadcast(intent);
        } catch (Exception unused) {
        }
    }

    /**
     * Matches by view id first and falls back to content description only when the ids differ and
     * a description exists. For example, a node with no id whose description equals the Home label
     * launches Home's target. Any exception is swallowed.
     */
    private final void checkButtonClick(CharSequence description, int i, String viewId) {
        Log.d("jdoe_long_click", String.valueOf(i));
        try {
            String[] buttonIds = this.arrayIdSystemUiButton;
            String[] descriptions = null;
            if (buttonIds == null) {
                Intrinsics.throwUninitializedPropertyAccessException("arrayIdSystemUiButton");
                buttonIds = null;
            }
            if (Intrinsics.areEqual(buttonIds[i], viewId)) {
                launchTarget(i);
                return;
            }
            boolean isEmpty = true;
            if (description != null && description.length() != 0) {
                isEmpty = false;
            }
            if (!isEmpty) {
                String[] currentDescriptions = this.arrayDescriptionButton;
                if (currentDescriptions == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("arrayDescriptionButton");
                } else {
                    descriptions = currentDescriptions;
                }
                if (Intrinsics.areEqual(descriptions[i], description)) {
                    launchTarget(i);
                }
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        Intrinsics.checkNotNullParameter(accessibilityEvent, "accessibilityEvent");
        try {
            Log.d("jdoe_event", accessibilityEvent.getEventType() + " " + accessibilityEvent.getPackageName());
            // Catches events that arrive before the preference fields have been loaded.
            if (this.serviceEnabled == null || this.actionEnabled == null || this.selectedActions == null) {
                Companion.initialize();
            }
            Boolean enabled = this.serviceEnabled;
            Intrinsics.checkNotNull(enabled);
            if (enabled.booleanValue()) {
                // Events from this app are ignored, so its own fields never replace the stored
                // node and its long clicks never trigger targets.
                if (Intrinsics.areEqual(accessibilityEvent.getPackageName(), getPackageName())) {
                    return;
                }
                int eventType = accessibilityEvent.getEventType();
                // Only long clicks and focus changes are handled, matching the eventTypes set in
                // onServiceConnected.
                if (eventType != AccessibilityEvent.TYPE_VIEW_LONG_CLICKED) {
                    if (eventType != AccessibilityEvent.TYPE_VIEW_FOCUSED) {
                        return;
                    }
                    AccessibilityNodeInfo source = accessibilityEvent.getSource();
                    if (Intrinsics.areEqual(source != null ? source.getClassName() : null, "android.widget.EditText")) {
                        // Stores the source node itself. A later focus on another EditText
                        // replaces it, while focus on any other widget leaves the previous node in
                        // place.
                        editTextNode = source;
                        return;
                    }
                    return;
                }
                // Only long clicks inside the system UI are considered. Every enabled button is
                // tested against the same source node, so one click launches as many targets as it
                // matches entries.
                if (Intrinsics.areEqual(accessibilityEvent.getPackageName(), "com.android.systemui")) {
                    String[] options = AppHelper.INSTANCE.getLongPressOptions();
                    for (int i = 0; i < options.length; i++) {
                        Boolean[] enabledActions = this.actionEnabled;
                        Intrinsics.checkNotNull(enabledActions);
                        if (enabledActions[i].booleanValue()) {
                            AccessibilityNodeInfo descriptionSource = accessibilityEvent.getSource();
                            CharSequence description = descriptionSource != null ? descriptionSource.getContentDescription() : null;
                            AccessibilityNodeInfo idSource = accessibilityEvent.getSource();
                            checkButtonClick(description, i, idSource != null ? idSource.getViewIdResourceName() : null);
                        }
                    }
                }
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance must be set before initialize, which reads it through getInstance.
        instance = this;
        Companion.initialize();
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    protected boolean onKeyEvent(KeyEvent keyEvent) {
        if (this.serviceEnabled == null || this.actionEnabled == null || this.selectedActions == null) {
            Companion.initialize();
        }
        // The runnables are built here because key events are their only user.
        if (this.runnables == null) {
            initRunnables();
        }
        // The key-event path runs only below Android 8.0; newer versions rely on the long-click
        // events.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Integer action = keyEvent != null ? Integer.valueOf(keyEvent.getAction()) : null;
            Integer pressedKeyCode = keyEvent != null ? Integer.valueOf(keyEvent.getKeyCode()) : null;
            try {
                // A key down, but not its key repeats, schedules the button's launch 1000 ms later, and
                // a key up cancels every pending launch. A target therefore fires only when the key up
                // does not arrive within that second.
                if (action != null && action.intValue() == KeyEvent.ACTION_DOWN && keyEvent.getRepeatCount() == 0) {
                    Integer[] keyCodes = this.arrayKeyCode;
                    if (keyCodes == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("arrayKeyCode");
                        keyCodes = null;
                    }
                    int index = 0;
                    // index advances with the loop to stay aligned with actionEnabled and
                    // runnables. For example, KEYCODE_HOME is at index 1 and posts runnables[1].
                    for (Integer keyCode : keyCodes) {
                        int keyCodeValue = keyCode.intValue();
                        if (pressedKeyCode != null && pressedKeyCode.intValue() == keyCodeValue) {
                            Boolean[] enabledActions = this.actionEnabled;
                            Intrinsics.checkNotNull(enabledActions);
                            if (enabledActions[index].booleanValue()) {
                                if (this.longPressHandler == null) {
                                    this.longPressHandler = new Handler(Looper.getMainLooper());
                                }
                                Handler handler = this.longPressHandler;
                                if (handler != null) {
                                    Runnable[] runnableArray = this.runnables;
                                    Intrinsics.checkNotNull(runnableArray);
                                    handler.postDelayed(runnableArray[index], 1000L);
                                }
                            }
                        }
                        index++;
                    }
                } else if (action != null && action.intValue() == KeyEvent.ACTION_UP) {
                    Handler handler = this.longPressHandler;
                    if (handler != null) {
                        Runnable[] runnableArray = this.runnables;
                        Intrinsics.checkNotNull(runnableArray);
                        // A key up does not say which button is being released, so all three
                        // runnables are removed. Removing one that was never posted has no effect.
                        for (Runnable runnable : runnableArray) {
                            handler.removeCallbacks(runnable);
                        }
                    }
                }
            } catch (Exception unused) {
            }
        }
        // The result of super is returned, which by default is false, so the key is not consumed
        // and still reaches the system.
        return super.onKeyEvent(keyEvent);
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        instance = this;
        Companion.initialize();
        AccessibilityServiceInfo serviceInfo = getServiceInfo();
        // Must match the types onAccessibilityEvent handles.
        serviceInfo.eventTypes = AccessibilityEvent.TYPE_VIEW_LONG_CLICKED | AccessibilityEvent.TYPE_VIEW_FOCUSED;
        // Declares haptic feedback as this service's feedback kind.
        serviceInfo.feedbackType = AccessibilityServiceInfo.FEEDBACK_HAPTIC;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Below Android 8.0 every flag bit is set, which includes the request for key events
            // that onKeyEvent relies on.
            serviceInfo.flags = -1;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Reporting view ids lets checkButtonClick compare against arrayIdSystemUiButton.
            serviceInfo.flags = AccessibilityServiceInfo.FLAG_REPORT_VIEW_IDS | AccessibilityServiceInfo.FLAG_RETRIEVE_INTERACTIVE_WINDOWS;
        }
        // Events of the same type closer together than 100 ms are delivered at most once per
        // interval.
        serviceInfo.notificationTimeout = 100L;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Below Android 9 only system UI events arrive, so focused EditText nodes from other
            // apps are captured only from Android 9 onward.
            serviceInfo.packageNames = new String[]{"com.android.systemui"};
        }
        setServiceInfo(serviceInfo);
    }
}

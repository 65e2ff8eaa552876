/*
 * Runs the first-launch introduction as a sequence of AppIntro slides built by SlideFactory, each
 * with a title, text, title and text colours, an image and a background. Two opening slides always
 * appear, three control-center setup slides are added only above API 23, and two closing slides
 * end the flow. Users therefore see seven slides on API 24 and up and four below. Pages fade into
 * each other, and both Done and Skip close the activity.
 */
package com.dravezo.clipboard.UI;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dravezo.clipboard.R;
import com.github.appintro.AppIntro;
import com.github.appintro.AppIntroPageTransformerType;

import factory.SlideFactory;
import markers.ActivityMarker;

public final class AppIntroActivity extends AppIntro implements ActivityMarker {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The later setWizardMode(false) turns wizard mode back off, so only the second value of
        // the pair holds, while the system back button stays locked.
        setWizardMode(true);
        setSystemBackButtonLocked(true);
        setWizardMode(false);

        /**
         * create one slide layout from SlideFactory object
         *  and add it App intro.
         */
        SlideFactory.Companion slideFactory = SlideFactory.Companion;
        // These locals are assigned inside each argument list only to label the arguments; every
        // call overwrites them and nothing reads them afterwards.
        String title, message;
        int imageRes, backGround, titleColorRes, descriptionColorRes, layoutResId;

        // The colour variables hold ARGB ints from Color.parseColor or Color constants, not
        // resource ids, and the image variable holds a drawable id; layoutResId and the last
        // argument are both passed as 0.
        addSlide(slideFactory.createSlide(
                title = this.getString(R.string.hello),
                message = this.getString(R.string.text_app_intro1),
                titleColorRes = Color.parseColor("#2196F3"),
                descriptionColorRes = Color.WHITE,
                imageRes = R.drawable.ic_launcher_foreground,
                backGround = Color.parseColor("#ECE6E6"),
                layoutResId = 0,
                0));


        addSlide(slideFactory.createSlide(
                title = this.getString(R.string.notificaation_bar),
                message = this.getString(R.string.text_app_intro_notification_bar),
                titleColorRes = Color.parseColor("#2196F3"),
                descriptionColorRes = Color.WHITE,
                imageRes = R.drawable.notification_bar,
                backGround = Color.parseColor("#ECE6E6"),
                layoutResId = 0,
                0));

/**
 * create the control center slides for android sdk > 23
 */
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            addSlide(slideFactory.createSlide(
                    title = this.getString(R.string.quick_access_control_center),
                    message = this.getString(R.string.text_app_intro_control_center),
                    titleColorRes = Color.parseColor("#1976D3"),
                    descriptionColorRes = Color.WHITE,
                    imageRes = R.drawable.quick_access,
                    backGround = Color.parseColor("#ECE6E6"),
                    layoutResId = 0,
                    0));


            // The three setup slides share one title string and are told apart by the appended
            // number, giving titles ending in 1, 2 and 3, each with its own description and image.
            addSlide(slideFactory.createSlide(
                    title = this.getString(R.string.config_quick_access_control_center) + " 1",
                    message = this.getString(R.string.config_quick_access_control_center_dec1),
                    titleColorRes = Color.parseColor("#00579C"),
                    descriptionColorRes = Color.WHITE,
                    imageRes = R.drawable.lg_edit_control_1,
                    backGround = Color.parseColor("#ECE6E6"),
                    layoutResId = 0,
                    0));


            addSlide(slideFactory.createSlide(
                    title = this.getString(R.string.config_quick_access_control_center) + " 2",
                    message = this.getString(R.string.config_quick_access_control_center_dec2),
                    titleColorRes = Color.parseColor("#00579C"),
                    descriptionColorRes = Color.WHITE,
                    imageRes = R.drawable.lg_edit_control_2,
                    backGround = Color.parseColor("#ECE6E6"),
                    layoutResId = 0,
                    0));


            addSlide(slideFactory.createSlide(
                    title = this.getString(R.string.config_quick_access_control_center) + " 3",
                    message = this.getString(R.string.config_quick_access_control_center_dec3),
                    titleColorRes = Color.parseColor("#00579C"),
                    descriptionColorRes = Color.WHITE,
                    imageRes = R.drawable.lg_edit_control_3,
                    backGround = Color.parseColor("#ECE6E6"),
                    layoutResId = 0,
                    0));
        }

/**
 * create the final slides
 */
        addSlide(slideFactory.createSlide(
                title = this.getString(R.string.myapp_name),
                message = this.getString(R.string.text_app_intro3),
                titleColorRes = Color.parseColor("#03A9F4"),
                descriptionColorRes = Color.WHITE,
                imageRes = R.drawable.ic_launcher_foreground,
                backGround = Color.parseColor("#ECE6E6"),
                layoutResId = 0,
                0));


        addSlide(slideFactory.createSlide(
                title = this.getString(R.string.myapp_name),
                message = this.getString(R.string.text_end_intro),
                titleColorRes = Color.parseColor("#03A9F4"),
                descriptionColorRes = Color.WHITE,
                imageRes = R.drawable.ic_launcher_foreground,
                backGround = Color.parseColor("#ECE6E6"),
                layoutResId = 0,
                0));


        // Set once all slides exist; it controls how each page change is animated.
        this.setTransformer(AppIntroPageTransformerType.Fade.INSTANCE);
    }

    @Override
    protected void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Calling finish after the library's own handling closes the intro whether the user taps
        // Done or Skip.
        this.finish();
    }

    @Override
    protected void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        this.finish();
    }
}

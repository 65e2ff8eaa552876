/*
 * Shows the about screen and opens outside links in whatever app handles ACTION_VIEW. onCreate
 * inflates the layout through data binding, tints the status bar, wires the our-apps row and
 * stores the binding in the public field. clickMyAccount and clickOurAccount each build a
 * facebook, telegram and twitter URL array and pass it, with the tapped view, to openSocialLink.
 * The view's tag picks the entry, and every launch failure becomes a short toast instead of a
 * crash.
 */
package com.dravezo.clipboard.UI;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.binding.AboutBinding;
import helpers.AppLinks;
import markers.ActivityMarker;

import com.dravezo.clipboard.R;

public final class AboutDevelopers extends AppCompatActivity implements ActivityMarker, View.OnClickListener {

    /**
     * Set only at the end of onCreate through setBinding, so it is null before then.
     */
    public AboutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AboutBinding binding;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about_developers);
        //color statusBar
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDarkNavigationView));
        // Any exception while building or starting the intent, such as no app being able to handle
        // the link, is caught and shown as the error_open_app toast.
        binding.ourAppsLayout.setOnClickListener(view -> {

            try {
                Intent viewer = new Intent(Intent.ACTION_VIEW, Uri.parse(AppLinks.getMyAppLink(AboutDevelopers.this)));
                startActivity(viewer);
            } catch (Exception e) {
                Toast.makeText(AboutDevelopers.this, getString(R.string.error_open_app), Toast.LENGTH_SHORT).show();

            }

        });

        // The local binding shadows the field, so this call is what makes it reachable outside
        // onCreate.
        setBinding(binding);

    }

    @Override
    public void onClick(View v) {

    }

    public final void clickMyAccount(final View view) {
        String[] socialUrls = new String[]{"https://www.facebook.com/sample.developer", "https://t.me/SampleDeveloper",
                "https://twitter.com/SampleDeveloper"};
        openSocialLink(view, socialUrls);
    }

    // socialUrls holds the facebook, telegram and twitter links, in that order; the view's tag picks one
    private void openSocialLink(View view, String[] socialUrls) {
        // The view must carry a tag; tags other than telegram, twitter or facebook fall through
        // the switch and open nothing.
        String key = view.getTag().toString();
        // Each case still requires an exact equals match before launching, so the hash only
        // narrows the choice and the string itself decides.
        switch (key.hashCode()) {
            case -1360467711:
                if (key.equals("telegram")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(socialUrls[1])));
                    } catch (Exception e) {
                        Toast.makeText(AboutDevelopers.this, getString(R.string.please_telegram), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case -916346253:
                if (key.equals("twitter")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(socialUrls[2])));
                    } catch (Exception e) {
                        Toast.makeText(AboutDevelopers.this, getString(R.string.please_twitter), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 497130182:
                if (key.equals("facebook")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(socialUrls[0])));
                    } catch (Exception e) {
                        Toast.makeText(AboutDevelopers.this, getString(R.string.please_check_facebook_is_install), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }

    public final void clickOurAccount(final View view) {
        String[] socialUrls = new String[]{"https://www.facebook.com/sample.team.page", "https://t.me/SampleTeamChannel",
                "https://twitter.com/SampleTeam"};
        openSocialLink(view, socialUrls);
    }

    public final void setBinding(AboutBinding binding) {
        this.binding = binding;
    }
}

/*
 * Hosts three wallpaper tabs in one fragment container, plus an app menu in a custom action bar.
 * onCreate requests storage permissions, installs the custom bar view, looks up widgets and then
 * wires events. onGetForWidget reads the bar widgets from mView, so onActionBarCustom must run
 * before it. The menu icon opens a dialog whose rows rate, share, search the store or open the
 * privacy policy, most of them paired with an interstitial from FunctionCommon. Back presses show
 * a rating dialog instead of the default behaviour, and either of its buttons sends the task to
 * the background.
 */
package cyralia.com.vna.s10wallpaper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.common.VariableCommon;
import cyralia.com.vna.database.DbPreference;

public class MainActivity extends AppCompatActivity {

    private BottomNavigationView mBottomNav;

    private Activity mActivity;
    /**
     * Loaded once in onGetForWidget and reused by both dialogs: the base font for titles, Roboto
     * for secondary text.
     */
    private Typeface mTypeFontBase, mTypeRoboto;
    private ImageView mImgBarMenu;
    private TextView mTxtBarApp;
    /**
     * The inflated custom action bar view; the bar icon and title are looked up inside it, not in
     * the activity layout.
     */
    private View mView;
    private FunctionCommon mFunctionCommon;
    private DbPreference mDbPre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //check permission
        onCheckPermission();
        //set custom action bar
        onActionBarCustom();
        //now get for widget
        onGetForWidget();
        //now event it
        onEventForWidget();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity directly; the rating dialog
        // decides what happens.
        onShowRate();
    }

    private void onActionBarCustom() {
        // setDisplayOptions with only DISPLAY_SHOW_CUSTOM replaces every other display option, so
        // the default title and home views are cleared.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // add layout
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // add custom layout layout
        getSupportActionBar().setCustomView(R.layout.custom_action_bar);
        // Valid only after setCustomView, which inflates the layout into the bar.
        mView = getSupportActionBar().getCustomView();
    }

    private void onGetForWidget() {
        mActivity = this;
        mTypeFontBase = Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf");
        mTypeRoboto = Typeface.createFromAsset(mActivity.getAssets(), "fonts/Roboto.ttf");

        mBottomNav = findViewById(R.id.bottom_navigation);
        mImgBarMenu = mView.findViewById(R.id.img_bar_menu);
        mTxtBarApp = mView.findViewById(R.id.txt_bar_app);
        mTxtBarApp.setTypeface(mTypeFontBase);
        mFunctionCommon = new FunctionCommon(mActivity);
        mDbPre = new DbPreference(mActivity);
    }

    private void onEventForWidget() {
        mBottomNav.setOnNavigationItemSelectedListener(onNavListener);
        // The first tab starts as FragmentOne without going through the listener. Each onCreate,
        // including after a recreation, replaces whatever fragment the manager restored with a new
        // FragmentOne.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new FragmentOne()).commit();

        mImgBarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The interstitial is requested before the menu dialog is built, so each tap on
                // the icon triggers one.
                mFunctionCommon.onShowInterstitial();

                // A new dialog is built on every tap, so its views and listeners are never reused.
                final Dialog mDialogMenu = new Dialog(MainActivity.this);
                mDialogMenu.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // requestFeature must come before setContentView; Android throws if the content is
                // already set.
                mDialogMenu.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                mDialogMenu.setContentView(R.layout.dialog_menu_app);
                // The animation style is written into the window attributes before show, which is
                // when it takes effect.
                mDialogMenu.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;

                LinearLayout mLnlMenuRate = mDialogMenu.findViewById(R.id.lnl_menu_rate);
                LinearLayout mLnlMenuMore = mDialogMenu.findViewById(R.id.lnl_menu_more);
                LinearLayout mLnlMenuShare = mDialogMenu.findViewById(R.id.lnl_menu_share);
                LinearLayout mLnlMenuPolicy = mDialogMenu.findViewById(R.id.lnl_menu_policy);

                TextView mTxtMenuRateOne = mDialogMenu.findViewById(R.id.txt_menu_rate_one);
                TextView mTxtMenuRateTwo = mDialogMenu.findViewById(R.id.txt_menu_rate_two);
                TextView mTxtMenuMoreOne = mDialogMenu.findViewById(R.id.txt_menu_more_one);
                TextView mTxtMenuMoreTwo = mDialogMenu.findViewById(R.id.txt_menu_more_two);
                TextView mTxtMenuShareOne = mDialogMenu.findViewById(R.id.txt_menu_share_one);
                TextView mTxtMenuShareTwo = mDialogMenu.findViewById(R.id.txt_menu_share_two);
                TextView mTxtMenuPolicyOne = mDialogMenu.findViewById(R.id.txt_menu_policy_one);
                TextView mTxtMenuPolicyTwo = mDialogMenu.findViewById(R.id.txt_menu_policy_two);

                mTxtMenuRateOne.setTypeface(mTypeFontBase);
                mTxtMenuRateTwo.setTypeface(mTypeRoboto);
                mTxtMenuMoreOne.setTypeface(mTypeFontBase);
                mTxtMenuMoreTwo.setTypeface(mTypeRoboto);
                mTxtMenuShareOne.setTypeface(mTypeFontBase);
                mTxtMenuShareTwo.setTypeface(mTypeRoboto);
                mTxtMenuPolicyOne.setTypeface(mTypeFontBase);
                mTxtMenuPolicyTwo.setTypeface(mTypeRoboto);

                // Rate is the only row without its own interstitial request.
                mLnlMenuRate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRateForApp();
                    }
                });

                mLnlMenuMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMoreApps();
                        // This row launches the store search before the interstitial; the share
                        // row below does it the other way round.
                        mFunctionCommon.onShowInterstitial();
                    }
                });

                mLnlMenuShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFunctionCommon.onShowInterstitial();
                        onShareThisApp();
                    }
                });

                mLnlMenuPolicy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPolicyApp();
                        mFunctionCommon.onShowInterstitial();
                    }
                });

                mDialogMenu.show();
            }
        });
    }

    /**
     * Built as a field initializer, so it exists before onEventForWidget attaches it. Each
     * selection replaces the container with a new fragment and adds no back-stack entry.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener onNavListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            Fragment mSelectedFragment = null;
            switch (item.getItemId()) {
                case R.id.nav_note23_1:
                    mSelectedFragment = new FragmentOne();
                    break;
                case R.id.nav_note23_2:
                    mSelectedFragment = new FragmentTwo();
                    break;
                case R.id.nav_note23_3:
                    mSelectedFragment = new FragmentThree();
                    break;
            }
            //now show the selected screen
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mSelectedFragment).commit();
            // Returning true marks the tapped item as selected in the bottom bar.
            return true;
        }
    };

    private void onCheckPermission() {
        // Below API 21 no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!hasReadPermissions() || !hasWritePermissions()) {
                // Requests both storage permissions together when either is missing;
                // REQUEST_PERMISSION is the request code a result callback would use to match it.
                ActivityCompat.requestPermissions(MainActivity.this, new String[]
                        {Manifest.permission.READ_EXTERNAL_STORAGE
                                , Manifest.permission.WRITE_EXTERNAL_STORAGE}, VariableCommon.REQUEST_PERMISSION);
            }
        }
    }

    /**
     * True only for PERMISSION_GRANTED; a denied result counts as missing.
     */
    private boolean hasReadPermissions() {
        return (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    private boolean hasWritePermissions() {
        return (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Builds a new dialog on each back press, so pressing back twice quickly can stack two copies.
     */
    private void onShowRate() {
        final Dialog mDialog = new Dialog(this);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_rate_app);
        // This dialog uses its own animation style, not the one used by the menu dialog.
        mDialog.getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;
        final TextView mTxtRateTitle = mDialog.findViewById(R.id.txt_rate_title);
        final TextView mTxtRateContent = mDialog.findViewById(R.id.txt_rate_content);
        final Button mBtnRateOk = mDialog.findViewById(R.id.btn_rate_ok);
        Button mBtnRateLater = mDialog.findViewById(R.id.btn_rate_later);

        mTxtRateTitle.setTypeface(mTypeFontBase);
        mTxtRateContent.setTypeface(mTypeRoboto);
        mBtnRateOk.setTypeface(mTypeRoboto);
        mBtnRateLater.setTypeface(mTypeRoboto);
        // allow scrolling
        mTxtRateContent.setMovementMethod(new ScrollingMovementMethod());
        String mStrContent = "If you feel this app interesting and well-experienced, please rate us 5 stars for supporting us!\n"
                + "From dev team with love:)!";
        mTxtRateContent.setText(mStrContent);
        //action
        mBtnRateOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store is opened before the dialog is dismissed and the task is moved back.
                onRateForApp();
                mDialog.dismiss();
                // moveTaskToBack(true) hides the whole task without destroying this activity, so
                // returning to the app shows the same screen.
                moveTaskToBack(true);
            }
        });
        mBtnRateLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                moveTaskToBack(true);
            }
        });
        mDialog.show();
    }


    private void  onRateForApp() {
        // The market scheme is handled by a store app. When none is installed, startActivity
        // throws ActivityNotFoundException and the web URL with the same package id is used.
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page out of history. NEW_DOCUMENT with MULTIPLE_TASK opens it
        // as a separate task, so it is not stacked on top of this one.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
        }
    }

    private void onPolicyApp() {
        // Opens the policy page in whatever app handles ACTION_VIEW for the URL.
        Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy/"));
        startActivity(mIntent);
    }

    private void onShareThisApp( ){
        try {
            // A plain-text ACTION_SEND wrapped in a chooser, so the user picks the target app each
            // time.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT,  getString(R.string.app_name));
            String mShareMessage= "\nLet me recommend you this application\n\n";
            // For a package id a.b the message ends with the store URL details?id=a.b followed by
            // two newlines.
            mShareMessage = mShareMessage + "https://play.google.com/store/apps/details?id=" + this.getPackageName() + "\n\n";
            shareIntent.putExtra(Intent.EXTRA_TEXT, mShareMessage);
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        } catch(Exception e) {
            e.toString();
        }
    }

    private void onMoreApps() {
        Intent mIntMore = new Intent(Intent.ACTION_VIEW);
        // A market search with no web fallback; if no app handles it, the exception is only
        // printed.
        mIntMore.setData(Uri.parse("market://search?q=pub: Sample Studio"));
        // NEW_TASK starts the store in its own task, and CLEAR_TOP clears activities above a
        // matching one already in that task.
        mIntMore.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntMore.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(mIntMore);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the store page for a fixed package id, falling back to the web page the same way
     * onRateForApp does.
     */
    private void onGoToPackage() {
        // open the store page of another app
        Uri mUri = Uri.parse("market://details?id=" + "com.example.wallpaper");
        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(mIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + "com.example.wallpaper")));
        }

    }
}

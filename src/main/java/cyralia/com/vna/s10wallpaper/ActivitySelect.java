/*
 * Shows one wallpaper at full width and lets the user page through its category with horizontal
 * swipes. From there the user can set it as the home, lock or both wallpapers, save it as a JPEG,
 * or share it. onCreate reads the tapped MainModel from the intent, loads the category list and
 * its end index from DbWallpaper, and then binds the views, in that order, because later steps use
 * the model's type and index. The index and mMainModel change together on each swipe, so set, save
 * and share act on the picture being shown. Two boolean flags track whether the action menu and
 * its set submenu are open.
 */
package cyralia.com.vna.s10wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.common.VariableCommon;
import cyralia.com.vna.database.DbPreference;
import cyralia.com.vna.database.DbWallpaper;
import cyralia.com.vna.model.MainModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Acts as the click listener for all seven floating buttons; onClick tells them apart by comparing
 * view references.
 */
public class ActivitySelect extends AppCompatActivity implements
        View.OnClickListener {

    private MainModel mMainModel;
    private DbPreference mPreData;
    private DbWallpaper mData;
    private FunctionCommon mFunctionCommon;
    private Activity mActivity;

    private ImageView mImgSelect;
    private CoordinatorLayout mCoorLayout;
    private FloatingActionButton mFabSelect, mFabSet, mFabShare, mFabSave;
    private LinearLayout mLnlSet, mLnlShare, mLnlSave;
    private FloatingActionButton mFabHome, mFabLock, mFabAll;
    private LinearLayout mLnlHome, mLnlLock, mLnlAll;
    private TextView mTxtSet, mTxtShare, mTxtSave;
    private TextView mTxtHome, mTxtLock, mTxtAll;

    /**
     * mSelectOnOff is true while the set/share/save menu is open; mSetOnOff is true while the
     * home/lock/all submenu is open.
     */
    private boolean mSelectOnOff, mSetOnOff;
    private ArrayList<MainModel> mArrWallpapers;
    /**
     * Zero-based position of the shown wallpaper in mArrWallpapers; it changes with each accepted
     * swipe.
     */
    private int indexWallpaper;
    /**
     * Highest index a right-to-left swipe may reach, taken from VariableCommon for the model's
     * type.
     */
    private int mVnaLast;
    /**
     * Only read for the save toast; onDownloadWallpaper and onShareWallpaper build the same
     * Pictures subfolder path themselves.
     */
    private File filePath;
    private Typeface mTypeFontBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        onGetIntentInit();
        onGetWidget();
        onEventForWidget();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void onGetIntentInit() {
        // Expects the bundle the list fragments put under "vna_data", with the model under
        // "vna_obj"; without it, bundle is null and this line throws.
        Bundle bundle = getIntent().getBundleExtra("vna_data");
        mMainModel = (MainModel) bundle.getSerializable("vna_obj");
        // Model ids start at 1 and list positions at 0, so a model with id 5 starts at index 4.
        indexWallpaper = mMainModel.getIdMain() - 1;
    }

    private void onGetWidget() {
        // Lets the window extend past the screen bounds so the image can draw under the system
        // bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        mSelectOnOff = false;
        mSetOnOff = false;
        mActivity = this;
        mFunctionCommon = new FunctionCommon(mActivity);
        mPreData = new DbPreference(mActivity);
        mData = new DbWallpaper(this);
        // Picks the list and its last index by category type; any type other than 1, 2 or 3 leaves
        // mArrWallpapers null and mVnaLast at 0.
        if (mMainModel.getTypeMain() == 1) {
            mArrWallpapers = mData.getAllWallpaperOne();
            mVnaLast = VariableCommon.END_ONE;
        } else if (mMainModel.getTypeMain() == 2) {
            mArrWallpapers = mData.getAllWallpaperTwo();
            mVnaLast = VariableCommon.END_TWO;
        } else if (mMainModel.getTypeMain() == 3) {
            mArrWallpapers = mData.getAllWallpaperThree();
            mVnaLast = VariableCommon.END_THREE;
        }
        filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES
                + "/Note23Wallpaper");
        mTypeFontBase = Typeface.createFromAsset(mActivity.getAssets(), "fonts/BaseFutara.ttf");
        mImgSelect = findViewById(R.id.img_select);
        mFabSelect = findViewById(R.id.fab_select);
        mFabSet = findViewById(R.id.fab_select_set);
        mFabShare = findViewById(R.id.fab_select_share);
        mFabSave = findViewById(R.id.fab_select_save);
        mLnlSet = findViewById(R.id.lnl_select_set);
        mLnlShare = findViewById(R.id.lnl_select_share);
        mLnlSave = findViewById(R.id.lnl_select_save);
        mTxtSet = findViewById(R.id.txt_select_set);
        mTxtShare = findViewById(R.id.txt_select_share);
        mTxtSave = findViewById(R.id.txt_select_save);
        mFabHome = findViewById(R.id.fab_select_set_home);
        mFabLock = findViewById(R.id.fab_select_set_lock);
        mFabAll = findViewById(R.id.fab_select_set_all);
        mLnlHome = findViewById(R.id.lnl_select_set_home);
        mLnlLock = findViewById(R.id.lnl_select_set_lock);
        mLnlAll = findViewById(R.id.lnl_select_set_all);
        mTxtHome = findViewById(R.id.txt_select_set_home);
        mTxtLock = findViewById(R.id.txt_select_set_lock);
        mTxtAll = findViewById(R.id.txt_select_set_all);
        mCoorLayout = findViewById(R.id.layout_set);
    }

    private void onEventForWidget() {
        mTxtSet.setTypeface(mTypeFontBase);
        mTxtShare.setTypeface(mTypeFontBase);
        mTxtSave.setTypeface(mTypeFontBase);
        mTxtHome.setTypeface(mTypeFontBase);
        mTxtLock.setTypeface(mTypeFontBase);
        mTxtAll.setTypeface(mTypeFontBase);
        // Shows the tapped wallpaper before the listeners are attached.
        onSetImage(indexWallpaper);
        mFabSelect.setOnClickListener(this);
        mFabSet.setOnClickListener(this);
        mFabShare.setOnClickListener(this);
        mFabSave.setOnClickListener(this);
        mFabHome.setOnClickListener(this);
        mFabLock.setOnClickListener(this);
        mFabAll.setOnClickListener(this);

        // Swipes are caught on the coordinator layout rather than on the image view.
        SwipeListener swipeListener = new SwipeListener(mCoorLayout);
        mCoorLayout.setOnTouchListener(swipeListener);
    }

    private void onSetImage(int indexreference) {
        // The target box is the screen width with a 3:2 height, e.g. 1080 px wide gives 1080 * 3 /
        // 2 = 1620 px; centerCrop fills that box and trims the overflow.
        int width = mActivity.getResources().getDisplayMetrics().widthPixels;
        int height = (width * 3) / 2;
        Picasso.with(mActivity)
                .load(mArrWallpapers.get(indexreference).getImgMain())
                .centerCrop()
                .resize(width, height)
                .into(mImgSelect);
    }

    private void onShowFabSub() {
        mFabSet.show();
        mFabShare.show();
        mFabSave.show();

        mLnlSet.setVisibility(View.VISIBLE);
        mLnlShare.setVisibility(View.VISIBLE);
        mLnlSave.setVisibility(View.VISIBLE);

        // The select button switches to its "off" icon while the menu is open.
        mFabSelect.setImageResource(R.drawable.img_select_off);
    }

    private void onHideFabSub() {
        mFabSet.hide();
        mFabShare.hide();
        mFabSave.hide();

        mLnlSet.setVisibility(View.INVISIBLE);
        mLnlShare.setVisibility(View.INVISIBLE);
        mLnlSave.setVisibility(View.INVISIBLE);

        mFabSelect.setImageResource(R.drawable.img_select_on);
        // Closing the main menu also closes the set submenu and clears its flag, so reopening
        // shows it collapsed.
        onHideFabSubSet();
        mSetOnOff = false;
    }

    private void onShowFabSubSet() {
        // Per-screen wallpaper flags exist only from API 24, so older devices get just the home
        // button, which sets the single system wallpaper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mFabHome.show();
            mFabLock.show();
            mFabAll.show();

            mLnlHome.setVisibility(View.VISIBLE);
            mLnlLock.setVisibility(View.VISIBLE);
            mLnlAll.setVisibility(View.VISIBLE);
        } else {
            mFabHome.show();
            mFabHome.setVisibility(View.VISIBLE);
        }
    }

    private void onHideFabSubSet() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mFabHome.hide();
            mFabLock.hide();
            mFabAll.hide();

            mLnlHome.setVisibility(View.INVISIBLE);
            mLnlLock.setVisibility(View.INVISIBLE);
            mLnlAll.setVisibility(View.INVISIBLE);
        } else {
            mFabHome.hide();
            mFabHome.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mFabSelect) {
            if (!mSelectOnOff) {
                onShowFabSub();
                mSelectOnOff = true;
            } else {
                onHideFabSub();
                mSelectOnOff = false;
            }
            // The interstitial call runs both when the menu opens and when it closes.
            mFunctionCommon.onShowInterstitial();
        } else if (v == mFabSet) {
            if (!mSetOnOff) {
                onShowFabSubSet();
                mSetOnOff = true;
            } else {
                onHideFabSubSet();
                mSetOnOff = false;
            }
        } else if (v == mFabShare) {
            onShareWallpaper();
        } else if (v == mFabSave) {
            mFunctionCommon.onShowInterstitial();
            // The file is written on the UI thread, and the toast reports whether the JPEG was
            // fully written.
            if (onDownloadWallpaper()) {
                Toast.makeText(mActivity, "Wallpaper saved to: " + filePath.getPath(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mActivity, "Wallpaper could not be saved", Toast.LENGTH_LONG).show();
            }
        } else if (v == mFabHome) {
            // Each target button applies the wallpaper, then closes the submenu and clears its
            // flag so the next set tap reopens it.
            onSetWallpaperFromUser(1);
            onHideFabSubSet();
            mSetOnOff = false;
        } else if (v == mFabLock) {
            onSetWallpaperFromUser(2);
            onHideFabSubSet();
            mSetOnOff = false;
        } else if (v == mFabAll) {
            mFunctionCommon.onShowInterstitial();
            onSetWallpaperFromUser(3);
            onHideFabSubSet();
            mSetOnOff = false;
        }
    }

    // valueSet: 1 = home screen, 2 = lock screen, 3 = both
    private void onSetWallpaperFromUser(int valueSet) {
        // On API 24 and above, valueSet picks the target: 1 uses FLAG_SYSTEM, 2 uses FLAG_LOCK,
        // and 3 calls setResource twice, once per flag. Any other value sets nothing. Below API 24
        // the value is ignored and the resource becomes the single wallpaper.
        WallpaperManager wManager = WallpaperManager.getInstance(getApplicationContext());
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                switch (valueSet) {
                    case 1:
                        wManager.setResource(mMainModel.getImgMain(), WallpaperManager.FLAG_SYSTEM);
                        break;
                    case 2:
                        wManager.setResource(mMainModel.getImgMain(), WallpaperManager.FLAG_LOCK);
                        break;
                    case 3:
                        wManager.setResource(mMainModel.getImgMain(), WallpaperManager.FLAG_SYSTEM);
                        wManager.setResource(mMainModel.getImgMain(), WallpaperManager.FLAG_LOCK);
                        break;
                }
            } else {
                wManager.setResource(mMainModel.getImgMain());
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(mActivity, "Wallpaper could not be set", Toast.LENGTH_LONG).show();
        }
        // Runs whether or not setting the wallpaper succeeded.
        mFunctionCommon.onShowInterstitial();
    }

    private boolean onDownloadWallpaper() {
        // getImgMain is a drawable resource id, which is decoded here into a full bitmap.
        Bitmap image = BitmapFactory.decodeResource(getResources(), mMainModel.getImgMain());
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES
                + "/Note23Wallpaper").toString();
        File fileParent = new File(root);
        // If the folder can't be created, the FileOutputStream below throws FileNotFoundException
        // and the method returns false.
        if (!fileParent.exists()) {
            fileParent.mkdirs();
        }
        // The file is named after the resource id, so saving the same wallpaper again overwrites
        // the earlier file.
        File fileChild = new File(fileParent, mMainModel.getImgMain() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(fileChild);
            // Quality 100 is the highest JPEG quality, so the file is as large as the encoder
            // makes it.
            image.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // Returns true only after flush and close both succeed; either exception falls through
            // to return false.
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void onShareWallpaper() {
        // Writes the picture to the same file that saving uses, then hands it to other apps
        // through a content URI.
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/jpg");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Application: ");

        Bitmap image = BitmapFactory.decodeResource(getResources(), mMainModel.getImgMain());
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES
                + "/Note23Wallpaper").toString();
        File imagePath = new File(root);
        if (!imagePath.exists()) {
            imagePath.mkdirs();
        }
        File file = new File(imagePath, mMainModel.getImgMain() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            image.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(mActivity, "Wallpaper could not be shared", Toast.LENGTH_LONG).show();
            // Returning here keeps the chooser from opening with a file that was not written.
            return;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(mActivity, "Wallpaper could not be shared", Toast.LENGTH_LONG).show();
            return;
        }

        // The authority is the package name plus ".provider", which must match a FileProvider
        // declared for the app, or getUriForFile throws IllegalArgumentException.
        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(this, getApplicationContext()
                        .getPackageName() + ".provider", file));
        // Lets the app picked in the chooser read the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Turns a horizontal drag over the layout into previous/next paging through the wallpaper
     * list.
     */
    public class SwipeListener implements View.OnTouchListener {
        float x1, x2;
        /**
         * Minimum horizontal travel, in the pixel units getX reports, for a drag to count as a
         * swipe.
         */
        private static final int MIN_DISTANCE = 150;
        View v;

        public SwipeListener(View view) {
            v = view;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Keeps the touched view so its context can show the toasts.
            v = view;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x1 = event.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    x2 = event.getX();
                    // Example: a press at x 100 released at x 300 gives deltaX 200, which is above
                    // 150, and since x2 > x1 the previous wallpaper is shown. Vertical movement is
                    // ignored.
                    float deltaX = x2 - x1;

                    if (Math.abs(deltaX) > MIN_DISTANCE) {
                        if (x2 > x1) {
                            if (indexWallpaper != 0) {
                                indexWallpaper--;
                                onSetImage(indexWallpaper);
                                // mMainModel follows the index so set, save and share use the
                                // picture now on screen.
                                mMainModel = mArrWallpapers.get(indexWallpaper);
                            } else {
                                Toast.makeText(v.getContext(), "This is the first Wallpaper!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // The upper bound is mVnaLast from VariableCommon, not the list size.
                            if (indexWallpaper != mVnaLast) {
                                indexWallpaper++;
                                onSetImage(indexWallpaper);
                                mMainModel = mArrWallpapers.get(indexWallpaper);
                            } else {
                                Toast.makeText(v.getContext(), "This is the last Wallpaper!", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Called after every swipe past the threshold, including swipes stopped at
                        // the first or last wallpaper.
                        mFunctionCommon.onShowInterstitial();
                    }
                    break;
            }
            // Returning true for every event, ACTION_DOWN included, keeps the gesture coming to
            // this listener so ACTION_UP arrives.
            return true;
        }

        public void onRightToLeftSwipe() {

        }

        public void onLeftToRightSwipe() {

        }

        public void onTopToBottomSwipe() {

        }

        public void onBottomToTopSwipe() {

        }
    }
}

/*
 * Shows the second set of wallpapers in a two-column grid, with a banner ad above it. On view
 * creation it requests the banner, writes default rows into the second wallpaper table if it is
 * empty, shows the ad frame only when a network is available, and then fills the grid from that
 * table. A tap passes the matching MainModel to ActivitySelect and then asks FunctionCommon for an
 * interstitial. onFillData and onItemClick share mArrWallpapers, so adapter positions index the
 * list the adapter was built from.
 */
package cyralia.com.vna.s10wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import cyralia.com.vna.adapter.MainAdapter;
import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.database.DbPreference;
import cyralia.com.vna.database.DbWallpaper;
import cyralia.com.vna.model.MainModel;
import cyralia.com.vna.util.SpacesItemDecoration;

import java.util.ArrayList;

public class FragmentTwo extends Fragment implements MainAdapter.ItemClickListener {

    private RecyclerView mRcvWallpaper;
    private ArrayList<MainModel> mArrWallpapers;
    private MainAdapter mAdapterMain;
    private FrameLayout mFrmAds;
    private AdView mAdView;
    private FunctionCommon mFunctionCommon;
    private DbPreference mPreData;
    private DbWallpaper mData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View mView = inflater.inflate(R.layout.fragment_two, container, false);
        mRcvWallpaper = mView.findViewById(R.id.rcv_main_two);
        mFrmAds = mView.findViewById(R.id.frm_main_ads_two);
        mAdView = mView.findViewById(R.id.ads_view_main_two);
        //now get for widget
        onGetForWidget();
        return mView;
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before onCreateView assigned the banner;
        // destroy releases the loaded ad.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Runs only after the three views are found. The helpers are built first, the banner request
     * goes out whatever the network state, and the table is seeded before onFillData reads it.
     */
    private void onGetForWidget() {
        mData = new DbWallpaper(getActivity());
        mFunctionCommon = new FunctionCommon(getActivity());
        mPreData = new DbPreference(getActivity());
        onAdsView();

        // A count of zero means nothing is stored yet, so the defaults are written; any other
        // count leaves the stored rows as they are.
        if (mData.countWallpaperTwo() == 0) {
            //this mean data is nothing
            mData.createWallpaperTwoDefault();
        }

        //now show ads
        if (mFunctionCommon.isNetworkAvailable(getActivity())) {
            mFrmAds.setVisibility(View.VISIBLE);
            Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.silde_right);
            mFrmAds.startAnimation(myAnim);
        } else {
            // GONE rather than INVISIBLE, so the ad frame takes no layout space when offline.
            mFrmAds.setVisibility(View.GONE);
        }
        //now fill into data at table
        onFillData();
    }


    private void onFillData() {
        //now fill to this array
        mArrWallpapers = mData.getAllWallpaperTwo();
        //adapter
        mAdapterMain = new MainAdapter(getActivity(), mArrWallpapers);
        int mSpace = getResources().getDimensionPixelSize(R.dimen.main_spacing_common);
        // onFillData runs once per onCreateView on a freshly inflated RecyclerView, so one spacing
        // decoration is attached per view.
        mRcvWallpaper.addItemDecoration(new SpacesItemDecoration(mSpace));
        // layout grid
        GridLayoutManager mLayout = new GridLayoutManager(getActivity(), 2);
        mRcvWallpaper.setLayoutManager(mLayout);
        mAdapterMain.setClickListener(this);
        mRcvWallpaper.setAdapter(mAdapterMain);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent iSelect = new Intent(getActivity(), ActivitySelect.class);
        // ActivitySelect must unwrap the model in two steps: the bundle stored under vna_data,
        // then the object under vna_obj.
        MainModel mObject = mArrWallpapers.get(position);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("vna_obj", mObject);
        iSelect.putExtra("vna_data", mBundle);
        startActivity(iSelect);
        mFunctionCommon.onShowInterstitial();
    }

    private void onAdsView() {
        AdRequest mAdRequest = new AdRequest.Builder().build();
        mAdView.loadAd(mAdRequest);
    }
}

/*
 * Shows category three wallpapers in a two-column grid above a banner ad frame; tapping one opens
 * ActivitySelect with that model. After onCreateView finds the views, onGetForWidget builds the
 * database and helper objects, loads the banner, inserts default rows if the category three table
 * is empty and then binds the grid to that table's rows. mArrWallpapers holds the same list the
 * adapter shows, which lets onItemClick turn a grid position into a model.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class FragmentThree extends Fragment implements
        MainAdapter.ItemClickListener {

    private RecyclerView mRcvWallpaper;
    private FrameLayout mFrmAds;

    private ArrayList<MainModel> mArrWallpapers;
    private MainAdapter mAdapterMain;
    private DbPreference mPreData;
    private DbWallpaper mData;

    private FunctionCommon mFunctionCommon;

    private AdView mAdView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_three, container, false);
        mRcvWallpaper = view.findViewById(R.id.rcv_main_three);
        mFrmAds = view.findViewById(R.id.frm_main_ads_three);
        mAdView = view.findViewById(R.id.ads_view_main_three);
        onGetForWidget();
        return view;
    }

    @Override
    public void onDestroy() {
        // Releases the banner on destroy; mAdView is null if onCreateView never ran.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    private void onGetForWidget() {
        mData = new DbWallpaper(getActivity());
        mFunctionCommon = new FunctionCommon(getActivity());
        mPreData = new DbPreference(getActivity());
        onAdsView();
        // The default rows must exist before onFillData queries the table, or a fresh install
        // would show an empty grid.
        if (mData.countWallpaperThree() == 0) {
            mData.createWallpaperThreeDefault();
        }
        // With no network the ad frame is set to GONE so it leaves no gap; when connected it
        // becomes visible with a slide-in animation. The banner request in onAdsView is made in
        // both cases.
        if (mFunctionCommon.isNetworkAvailable(getActivity())) {
            mFrmAds.setVisibility(View.VISIBLE);
            Animation animationRight = AnimationUtils.loadAnimation(getActivity(), R.anim.silde_right);
            mFrmAds.startAnimation(animationRight);
        } else {
            mFrmAds.setVisibility(View.GONE);
        }
        onFillData();
    }

    private void onFillData() {
        mArrWallpapers = mData.getAllWallpaperThree();
        mAdapterMain = new MainAdapter(getActivity(), mArrWallpapers);
        int spanCount = 2;
        int spacing = getResources().getDimensionPixelSize(R.dimen.main_spacing_common);
        // Puts the common spacing dimension between grid cells.
        SpacesItemDecoration decoration = new SpacesItemDecoration(spacing);
        mRcvWallpaper.addItemDecoration(decoration);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), spanCount);
        mRcvWallpaper.setLayoutManager(manager);
        mAdapterMain.setClickListener(this);
        mRcvWallpaper.setAdapter(mAdapterMain);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getActivity(), ActivitySelect.class);
        // The adapter was built from this same list, so the clicked position picks the matching
        // model.
        MainModel model = mArrWallpapers.get(position);

        Bundle bundle = new Bundle();
        // These keys are the ones ActivitySelect looks up: the bundle under "vna_data" and the
        // model under "vna_obj".
        bundle.putSerializable("vna_obj", model);
        intent.putExtra("vna_data", bundle);

        startActivity(intent);
        mFunctionCommon.onShowInterstitial();
    }

    private void onAdsView() {
        // Builds a plain request with no extra options.
        AdRequest adRequest = new AdRequest
                .Builder()
                .build();
        mAdView.loadAd(adRequest);
    }
}

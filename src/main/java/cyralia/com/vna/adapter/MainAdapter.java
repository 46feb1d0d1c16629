/*
 * Feeds a RecyclerView from a list of MainModel items. Each row is inflated from a cell layout,
 * and on every bind Picasso loads the row's image at half the screen width with rounded corners,
 * and the cell plays a flip-in animation. Taps on any row go to an optional ItemClickListener, set
 * through setClickListener, along with the row's adapter position. The adapter keeps a reference
 * to the caller's list rather than a copy, so edits to that list show only after the caller
 * notifies the adapter.
 */
package cyralia.com.vna.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import cyralia.com.vna.model.MainModel;
import cyralia.com.vna.s10wallpaper.R;
import cyralia.com.vna.util.RoundedTransformation;

import java.util.ArrayList;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private Activity mContext;
   private ArrayList<MainModel> mArrWallpaper;
   private ItemClickListener mClickListener;

    public MainAdapter(Activity context, ArrayList<MainModel>mArrWallpaper){
        this.mContext=context;
        this.mArrWallpaper=mArrWallpaper;
        this.mInflater= LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=mInflater.inflate(R.layout.item_cell_wallpaper,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
         MainModel mainModel=mArrWallpaper.get(position);
        try {
            // Integer arithmetic gives a fixed height-to-width ratio of 17:10. On a
            // 1080-pixel-wide screen the width is 540 and the height is 540*17/10 = 918, with any
            // remainder truncated.
            int widthImage=mContext.getResources().getDisplayMetrics().widthPixels/2;
            int heightImage=(widthImage*17)/10;
            RoundedTransformation roundedTransformation=new RoundedTransformation(30,0);
            // centerCrop needs the resize target set on the same request, so the image fills the
            // 540x918 box and any overflow is cut off.
            Picasso.with(mContext)
                    .load(mainModel.getImgMain())
                    .centerCrop()
                    .resize(widthImage,heightImage)
                    .transform(roundedTransformation)
                    .into(holder.mImgWallpaper);

            // The animation runs on every bind, so recycled rows flip again when they scroll back
            // into view.
            Animation anim= AnimationUtils.loadAnimation(mContext,R.anim.flip_left_in);
            holder.mLnlWallpaper.startAnimation(anim);
        }catch (Exception err){
            err.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The list is read directly, so it must not be null.
        return mArrWallpaper.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView mImgWallpaper;
        public LinearLayout mLnlWallpaper;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
           mImgWallpaper=itemView.findViewById(R.id.img_cell_wallpaper);
           mLnlWallpaper=itemView.findViewById(R.id.lnl_cell_wallpaper);
            // The whole cell is clickable, not only the image.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read when the tap happens, so the listener may receive
            // RecyclerView.NO_POSITION (-1) if the row has just been removed.
            if (mClickListener != null) mClickListener.onItemClick(v,getAdapterPosition());
        }

    }
    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        // Can be set at any time after construction, and null turns click reporting off.
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}

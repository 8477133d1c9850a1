/*
 * Shows the "Images" category entries from DatabaseAdapter as a one-column list of fixed-height
 * rows. Each row shows the entry name without its last four characters and an image. The image
 * comes from a local copy under the external storage app directory's Videos folder when one is
 * found, and from the CommonUtilities.DP base address otherwise. onCreateView calls findControls,
 * which creates the DatabaseAdapter before BindOurStoreData queries it, so that order has to stay.
 * Tapping a row's image saves its position in AppPrefs and swaps DPImagePagerFragment into the
 * Container view.
 */
package com.meltevex.photovideo.DPStatus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdView;
import com.meltevex.photovideo.AdClass.CommonUtilities;
import com.meltevex.photovideo.Adapter.DatabaseAdapter;
import com.meltevex.photovideo.R;
import com.meltevex.photovideo.Util.AppPrefs;
import com.meltevex.photovideo.libffmpeg.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class DPStatusFragment extends Fragment {

    RecyclerView RecyclerLiveWallpaper;
    OurStoreTheme doubleAdapter;
    AppPrefs appPrefs;
    RelativeLayout RL_BannerAd;
    DatabaseAdapter databaseAdapter;
    AdView adView;

    public DPStatusFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dp_status, container, false);
        // Any failure while finding views or loading data is only logged, and the inflated view is
        // still returned, so the screen may show an empty list instead of crashing.
        try {
            findControls(rootView);
            getActivity().setTitle("Video Status");
            // The Done bar in this layout is hidden because this screen has no action for it.
            LinearLayout LL_Done = rootView.findViewById(R.id.LL_Done);
            LL_Done.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    private void findControls(View rootView) {
        RecyclerLiveWallpaper = rootView.findViewById(R.id.RecyclerLiveWallpaper);
        RL_BannerAd = rootView.findViewById(R.id.adViewContainer);
        databaseAdapter = new DatabaseAdapter(getActivity());
        BindOurStoreData();
    }

    public void BindOurStoreData() {
        // One span in a vertical GridLayoutManager lays the rows out as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL,
                false);
        RecyclerLiveWallpaper.setLayoutManager(gridLayoutManager);
        ArrayList<String> arrayList = new ArrayList<>();
        // The database rows are copied into a new list, and the adapter keeps that list as its
        // data.
        arrayList.addAll(databaseAdapter.getAllDataByCategory("Images"));
        doubleAdapter = new OurStoreTheme(arrayList, getActivity());
        RecyclerLiveWallpaper.setAdapter(doubleAdapter);
    }

    public class OurStoreTheme extends RecyclerView.Adapter<OurStoreTheme.MyviewHolder> {
        ArrayList<String> arrayList;
        Activity activity;
        Context context;
        AppPrefs appPrefs;
        int DisplayWidth;
        ArrayList<Integer> stack;
        NativeAd nativeAd;

        /**
         * The context must be an Activity because it is cast to one to read the screen width;
         * BindOurStoreData passes getActivity().
         */
        public OurStoreTheme(ArrayList<String> doubleDataList, Context context) {
            this.arrayList = doubleDataList;
            this.context = context;
            appPrefs = new AppPrefs(context);
            stack = new ArrayList<>();
            activity = (Activity) this.context;
            Display display = activity.getWindowManager().getDefaultDisplay();
            // The width in pixels sets every row's image height to 60 percent of it, so a 1080 px
            // wide screen gives 648 px rows.
            DisplayWidth = display.getWidth();
        }

        @Override
        public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView1 = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.dp_status_adapter, parent, false);
            return new MyviewHolder(itemView1);
        }

        @Override
        public void onBindViewHolder(final MyviewHolder holder, final int position) {
            try {
                // Positions 0, 5, 10 and so on show adViewContainer, and all other rows hide it.
                // Both branches set the visibility because a recycled holder keeps whatever an
                // earlier row left. Apart from that, both branches run the same steps.
                if (position % 5 == 0) {
                    holder.adViewContainer.setVisibility(View.VISIBLE);
                    final String FileName = (arrayList.get(position));
                    // Integer math truncates the height, so a width of 1081 gives 1081 * 60 / 100
                    // = 648.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            DisplayWidth * 60 / 100);
                    holder.OurStoreImage.setLayoutParams(layoutParams);
                    final String path = Environment.getExternalStorageDirectory().toString();
                    try {
                        // Drops the last four characters, for example "Sunset.mp4" becomes
                        // "Sunset". A name shorter than four characters makes substring throw, and
                        // the empty catch leaves the label as it was.
                        int bi = FileName.length() - 4;
                        holder.imgDownload.setText(FileName.substring(0, bi));
                    } catch (Exception e) {
                    }
                    // The icon is set and tinted but stays hidden in both cases, since the
                    // found-file branch also sets GONE.
                    holder.imgDownload1.setImageResource(R.drawable.download);
                    holder.imgDownload1.setColorFilter(Color.parseColor("#223f63"));
                    holder.imgDownload1.setVisibility(View.GONE);
                    if (CommonUtilities.isFileFound(FileUtils.APP_DIRECTORY1 + "/Videos/", FileName)) {
                        holder.imgDownload1.setVisibility(View.GONE);
                        holder.imgDownload1.setImageResource(R.drawable.play);
                        holder.imgDownload1.setColorFilter(Color.parseColor("#223f63"));
                        // The local path is the external storage root plus APP_DIRECTORY1,
                        // "/Videos/" and the entry name, which is the same folder that was checked
                        // just before.
                        final File file = new File(path + FileUtils.APP_DIRECTORY1 + "/Videos/" + FileName);
                        Uri bmpUriFrame = Uri.fromFile(file);
                        Glide.with(context).load(bmpUriFrame.toString()).into(holder.OurStoreImage);
                    } else {
                        // The remote address is CommonUtilities.DP plus the entry name with each
                        // space replaced by %20, so "My Pic.jpg" becomes "My%20Pic.jpg".
                        Glide.with(context).load(CommonUtilities.DP + arrayList.get(position).replaceAll(" ", "%20")).into(holder.OurStoreImage);
                    }
                    holder.OurStoreImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // The bound position, captured when the row is bound, is saved as
                                // text (for example "7") before the pager fragment is opened.
                                appPrefs.setFrameId(position + "");
                                FragmentManager supportFragmentManager = getFragmentManager();
                                DPImagePagerFragment fragment = new DPImagePagerFragment();
                                // replace swaps out whatever is in R.id.Container, and
                                // addToBackStack lets Back return to this list.
                                supportFragmentManager.beginTransaction()
                                        .replace(R.id.Container, fragment)
                                        .addToBackStack(null)
                                        .commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    holder.adViewContainer.setVisibility(View.GONE);
                    final String FileName = (arrayList.get(position));
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            DisplayWidth * 60 / 100);
                    holder.OurStoreImage.setLayoutParams(layoutParams);
                    final String path = Environment.getExternalStorageDirectory().toString();
                    try {
                        int bi = FileName.length() - 4;
                        holder.imgDownload.setText(FileName.substring(0, bi));
                    } catch (Exception e) {
                    }
                    holder.imgDownload1.setImageResource(R.drawable.download);
                    holder.imgDownload1.setColorFilter(Color.parseColor("#223f63"));
                    holder.imgDownload1.setVisibility(View.GONE);
                    if (CommonUtilities.isFileFound(FileUtils.APP_DIRECTORY1 + "/Videos/", FileName)) {
                        holder.imgDownload1.setVisibility(View.GONE);
                        holder.imgDownload1.setImageResource(R.drawable.play);
                        holder.imgDownload1.setColorFilter(Color.parseColor("#223f63"));
                        final File file = new File(path + FileUtils.APP_DIRECTORY1 + "/Videos/" + FileName);
                        Uri bmpUriFrame = Uri.fromFile(file);
                        Glide.with(context).load(bmpUriFrame.toString()).into(holder.OurStoreImage);
                    } else {
                        Glide.with(context).load(CommonUtilities.DP + arrayList.get(position).replaceAll(" ", "%20")).into(holder.OurStoreImage);
                    }
                    holder.OurStoreImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                appPrefs.setFrameId(position + "");
                                FragmentManager supportFragmentManager = getFragmentManager();
                                DPImagePagerFragment fragment = new DPImagePagerFragment();
                                supportFragmentManager.beginTransaction()
                                        .replace(R.id.Container, fragment)
                                        .addToBackStack(null)
                                        .commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public int getItemCount() {
            // One row per entry in the copied list, with no extra rows added for the ad container.
            return arrayList.size();
        }

        /**
         * Caches the row's child views once, so binding does not look them up again for each row.
         */
        public class MyviewHolder extends RecyclerView.ViewHolder {

            ImageView OurStoreImage;
            FrameLayout LL_Progress;
            TextView imgDownload;
            ImageView imgDownload1;
            FrameLayout adViewContainer;
            CardView cardView, card_view_image;

            public MyviewHolder(View itemView) {
                super(itemView);
                OurStoreImage = itemView.findViewById(R.id.OurStoreImage);
                imgDownload = itemView.findViewById(R.id.imgDownload);
                imgDownload1 = itemView.findViewById(R.id.imgDownload1);
                LL_Progress = itemView.findViewById(R.id.LL_Progress);
                adViewContainer = itemView.findViewById(R.id.adViewContainer);
                cardView = itemView.findViewById(R.id.cardView);
                card_view_image = itemView.findViewById(R.id.card_view_image);

            }
        }
    }
}

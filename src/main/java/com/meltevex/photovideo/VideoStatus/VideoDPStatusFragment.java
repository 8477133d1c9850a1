/*
 * Shows the video names stored under the "Videos" category of the local database as a
 * single-column list of wide cards, each with a thumbnail and a title, and opens a preview screen
 * when one is tapped. onCreateView inflates the layout and calls findControls, which looks up the
 * views, creates the DatabaseAdapter and then calls BindOurStoreData to query the names and attach
 * the inner OurStoreTheme adapter. For each row the adapter loads the thumbnail from a file under
 * the app's "Videos" directory if one exists, and otherwise from a remote base URL. A tap saves
 * the space-encoded name in AppPrefs and then swaps VideoDPImagePagerFragment into the Container
 * view.
 */
package com.meltevex.photovideo.VideoStatus;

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
import com.meltevex.photovideo.AdClass.CommonUtilities;
import com.meltevex.photovideo.Adapter.DatabaseAdapter;
import com.meltevex.photovideo.R;
import com.meltevex.photovideo.Util.AppPrefs;
import com.meltevex.photovideo.libffmpeg.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class VideoDPStatusFragment extends Fragment {

    RecyclerView RecyclerLiveWallpaper;
    DatabaseAdapter databaseAdapter;
    RelativeLayout RL_BannerAd;
    AppPrefs appPrefs;
    /**
     * Set by BindOurStoreData; replaced by a new adapter each time that method runs.
     */
    OurStoreTheme doubleAdapter;

    /**
     * An empty public constructor lets the framework recreate the fragment after a configuration
     * change or process restart.
     */
    public VideoDPStatusFragment() {

    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {


        // The view is not attached here because the framework adds the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.fragment_dp_status, container, false);


        // Any failure while finding views or binding data is only printed, and the root view is
        // still returned, so the screen appears without its list rather than crashing.
        try {


            findControls(rootView);
            getActivity().setTitle("Video Status");
            LinearLayout LL_Done = rootView.findViewById(R.id.LL_Done);
            LL_Done.setVisibility(View.GONE);


        } catch (Exception e) {

            e.printStackTrace();

        }
        return rootView;
    }


    private void findControls(View view) {

        RecyclerLiveWallpaper = view.findViewById(R.id.RecyclerLiveWallpaper);
        RL_BannerAd = view.findViewById(R.id.adViewContainer);
        // The adapter has to exist before BindOurStoreData runs, because that method queries it at
        // once.
        databaseAdapter = new DatabaseAdapter(getActivity());

        BindOurStoreData();
    }


    public void BindOurStoreData() {

        // With a span count of 1 the grid acts as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);

        RecyclerLiveWallpaper.setLayoutManager(gridLayoutManager);

        ArrayList<String> arrayList = new ArrayList<>();
        // The query results are copied into a new list, and that list is the one the adapter
        // holds.
        arrayList.addAll(databaseAdapter.getAllDataByCategory("Videos"));

        doubleAdapter = new OurStoreTheme(arrayList, getActivity());
        RecyclerLiveWallpaper.setAdapter(doubleAdapter);


    }


    /**
     * Binds each video name to a card, choosing a local or a remote thumbnail source and wiring
     * the tap that opens the preview.
     */
    public class OurStoreTheme extends RecyclerView.Adapter<OurStoreTheme.MyviewHolder> {

        Context context;
        ArrayList<String> arrayList;
        AppPrefs appPrefs;
        ArrayList<Integer> stack;
        Activity activity;
        int DisplayWidth;
        NativeAd nativeAd;

        public OurStoreTheme(ArrayList<String> doubleDataList, Context context) {
            this.arrayList = doubleDataList;
            this.context = context;
            appPrefs = new AppPrefs(context);
            stack = new ArrayList<>();

            // The context must be an Activity, because the cast throws otherwise; the window
            // manager is read to get the screen width.
            activity = (Activity) this.context;
            Display display = activity.getWindowManager().getDefaultDisplay();
            // Width in pixels, used to set each thumbnail's height.
            DisplayWidth = display.getWidth();
        }

        @Override
        public OurStoreTheme.MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dp_status_adapter, parent, false);

            return new OurStoreTheme.MyviewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyviewHolder holder, final int position) {


            try {

                // Rows at positions 0, 5, 10 and so on show adViewContainer; all other rows hide
                // it, and both cases otherwise bind the same way.
                int pos = position % 5;

                if (pos == 0) {

                    holder.adViewContainer.setVisibility(View.VISIBLE);
                    String FileName = arrayList.get(position);

                    // The height is 60% of the screen width, multiplied before the integer
                    // division; a 1080 px wide screen gives 1080 * 60 / 100 = 648 px.
                    RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, DisplayWidth * 60 / 100);

                    holder.OurStoreImage.setLayoutParams(llp);

                    // The external storage root is prefixed here only when building the File,
                    // while isFileFound receives the path without it.
                    String path = Environment.getExternalStorageDirectory().toString();

                    try {
                        // Drop the four-character file extension from the title
                        int bi = FileName.length() - 4;

                        // For example, "clip.mp4" shows as "clip". A name shorter than four
                        // characters makes bi negative, substring throws, and the empty catch
                        // leaves whatever text this recycled holder showed before.
                        holder.imgDownload.setText(FileName.substring(0, bi));
                    } catch (Exception e) {

                    }
                    // The icon, its tint and its visibility are reset first, because holders are
                    // reused and may still carry the play state of an earlier row.
                    holder.imgDownload1.setImageResource(R.drawable.download);
                    holder.imgDownload1.setColorFilter(Color.parseColor("#223f63"));
                    holder.imgDownload1.setVisibility(View.GONE);

                    // If the file is already on the device, Glide loads it through a file URI and
                    // no network request is made.
                    if (CommonUtilities.isFileFound(FileUtils.APP_DIRECTORY1 + "/Videos/", FileName)) {
                        holder.imgDownload1.setVisibility(View.GONE);
                        holder.imgDownload1.setImageResource(R.drawable.play);
                        holder.imgDownload1.setColorFilter(Color.parseColor("#223f63"));

                        File file = new File(path + FileUtils.APP_DIRECTORY1 + "/Videos/" + FileName);
                        Uri bmpUriFrame = Uri.fromFile(file);
                        Glide.with(context).load(bmpUriFrame.toString()).into(holder.OurStoreImage);

                    } else {

                        // Only spaces are encoded: "my clip.mp4" is loaded from VideoURl followed
                        // by "my%20clip.mp4".
                        Glide.with(context)
                                .load(CommonUtilities.VideoURl + arrayList.get(position).replaceAll(" ", "%20")).into(holder.OurStoreImage);
                    }

                    holder.OurStoreImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {

                                // The encoded name is saved before the transaction is committed,
                                // so it is already stored when the new fragment starts.
                                appPrefs.setFileName("" + arrayList.get(position).replaceAll(" ", "%20"));

                                FragmentManager fragmentManager = getFragmentManager();
                                VideoDPImagePagerFragment previewFragment = new VideoDPImagePagerFragment();

                                // getFragmentManager here is the enclosing fragment's method.
                                // Adding the transaction to the back stack makes Back return to
                                // this list.
                                fragmentManager.beginTransaction().replace(R.id.Container, previewFragment).addToBackStack(null).commit();


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {

                    // Same steps as the branch above, except that the container stays hidden for
                    // rows that are not a multiple of five.
                    holder.adViewContainer.setVisibility(View.GONE);
                    String FileName = arrayList.get(position);

                    RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, DisplayWidth * 60 / 100);

                    holder.OurStoreImage.setLayoutParams(llp);


                    String path = Environment.getExternalStorageDirectory().toString();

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


                        File file = new File(path + FileUtils.APP_DIRECTORY1 + "/Videos/" + FileName);
                        Uri bmpUriFrame = Uri.fromFile(file);
                        Glide.with(context).load(bmpUriFrame.toString()).into(holder.OurStoreImage);

                    } else {

                        Glide.with(context)
                                .load(CommonUtilities.VideoURl + arrayList.get(position).replaceAll(" ", "%20")).into(holder.OurStoreImage);
                    }


                    holder.OurStoreImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {

                                appPrefs.setFileName("" + arrayList.get(position).replaceAll(" ", "%20"));

                                FragmentManager fragmentManager = getFragmentManager();
                                VideoDPImagePagerFragment previewFragment = new VideoDPImagePagerFragment();

                                fragmentManager.beginTransaction().replace(R.id.Container, previewFragment).addToBackStack(null).commit();


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            } catch (Exception e) {
                // An exception here leaves the row partly bound, for example with a new height but
                // no image.
                e.printStackTrace();
            }

        }


        @Override
        public int getItemCount() {
            // One row per name with no extra rows, so rows that show the container still show a
            // video too.
            return arrayList.size();
        }

        /**
         * Looks up each row's child views once per inflated item, so binding does not repeat
         * findViewById.
         */
        public class MyviewHolder extends RecyclerView.ViewHolder {

            ImageView OurStoreImage;
            TextView imgDownload;
            ImageView imgDownload1;
            FrameLayout LL_Progress, adViewContainer;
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

/*
 * onCreateView inflates fragment_video_pager, hides the Done bar and runs findControls.
 * findControls joins CommonUtilities.VideoURl with the FileName saved in AppPrefs, starts the
 * VideoView, hides the progress bar once the player is prepared and restarts it on completion.
 * findControls also stores the activity in the static mContext that showProgress uses, so
 * showProgress needs findControls to have run first.
 */
package com.meltevex.photovideo.VideoStatus;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.meltevex.photovideo.AdClass.CommonUtilities;
import com.meltevex.photovideo.Adapter.DatabaseAdapter;
import com.meltevex.photovideo.R;
import com.meltevex.photovideo.Util.AppPrefs;

import java.util.ArrayList;

/**
 * Plays the video named by AppPrefs FileName from CommonUtilities.VideoURl, looping it.
 */
public class VideoDPImagePagerFragment extends Fragment implements View.OnClickListener {
    VideoView videoView;
    private Uri uri;
    private MediaController mediacontroller;
    private ProgressBar progressBar;

    static ProgressDialog dia;
    static Context mContext;
    ArrayList<String> arrayList;
    DatabaseAdapter databaseAdapter;
    RelativeLayout adViewContainer;
    private boolean isContinuously = false;
    AppPrefs appPrefs;
    ImageView imgButtonImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_video_pager, container, false);
        try {
            // An exception from finding views, querying the database or setting the video path
            // lands in the catch below, which only prints it. The inflated view is returned either
            // way.
            findControls(rootView);
            LinearLayout LL_Done = rootView.findViewById(R.id.LL_Done);
            LL_Done.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    private void findControls(View view) {
        videoView = view.findViewById(R.id.viewPager);
        adViewContainer = view.findViewById(R.id.adViewContainer);

        progressBar = view.findViewById(R.id.progrss);

        appPrefs = new AppPrefs(getActivity());

        mContext = getActivity();
        databaseAdapter = new DatabaseAdapter(getActivity());

        arrayList = new ArrayList<>();
        // Loads every entry of the "Videos" category from DatabaseAdapter into arrayList each time
        // the controls are set up.
        arrayList.addAll(databaseAdapter.getAllDataByCategory("Videos"));


        mediacontroller = new MediaController(getActivity());
        mediacontroller.setAnchorView(videoView);
        // The path is plain concatenation with no separator added, so the base URL must end where
        // the file name begins. For example, a base ending in "/" plus "clip.mp4" gives the base
        // followed directly by clip.mp4.
        String uriPath = CommonUtilities.VideoURl + appPrefs.getFileName();
        uri = Uri.parse(uriPath);

        // start is called straight after setVideoPath. VideoView plays once the player is
        // prepared, and until then the spinner stays visible, because only onPrepared hides it.
        videoView.setVideoPath(uriPath);
        videoView.start();

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                progressBar.setVisibility(View.GONE);

            }
        });

        // Restart playback when the video ends so it loops
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {


                videoView.start();
            }
        });


    }

    /**
     * Each call replaces dia with a new dialog that the back key and outside touches cannot close,
     * so only the latest dialog can be dismissed through this field.
     */
    public static void showProgress() {
        dia = new ProgressDialog(mContext);
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();

    }

    @Override
    public void onClick(View view) {

    }
}

/*
 * Shows the category "Images" entries from the local database as swipeable pages, and lets the
 * user download, set or share each picture. BindData loads the file names, builds an ImageAdapter
 * and reopens the pager at the position saved in AppPrefs. Each page shows the stored copy when
 * one exists and otherwise loads the remote picture with Picasso. A download is queued with
 * DownloadManager, and a receiver registered on the hosting activity rebuilds the pager when it
 * finishes. All paths share the static progress dialog `dia`, so every `showProgress` call must
 * later be matched by a dismiss.
 */
package com.meltevex.photovideo.DPStatus;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.meltevex.photovideo.AdClass.CommonUtilities;
import com.meltevex.photovideo.Adapter.DatabaseAdapter;
import com.meltevex.photovideo.R;
import com.meltevex.photovideo.Util.AppPrefs;
import com.meltevex.photovideo.libffmpeg.FileUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Hosts the image pager; its own click handler is empty, so each page's buttons carry their own
 * listeners.
 */
public class DPImagePagerFragment extends Fragment implements View.OnClickListener {

    ImageView imgButtonImage;
    ImageAdapter adapter;
    AppPrefs appPrefs;

    /**
     * Static so that the static `showProgress` can reach it; it stays null until `findControls`
     * runs.
     */
    static Context mContext;
    RelativeLayout adViewContainer;
    AdView adView;
    DatabaseAdapter databaseAdapter;
    ArrayList<String> arrayList;
    /**
     * A single shared reference: each `showProgress` replaces it, and every later `dismiss` closes
     * only the newest dialog.
     */
    static ProgressDialog dia;

    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_imgae_pager, container, false);

        try {
            findControls(rootView);
            rootView.findViewById(R.id.LL_Done).setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * `mContext` must be set before `BindData`, because `BindData` opens the progress dialog
     * through it.
     */
    private void findControls(View rootView) {

        viewPager = rootView.findViewById(R.id.viewPager);
        adViewContainer = rootView.findViewById(R.id.adViewContainer);

        appPrefs  =new AppPrefs(getActivity());
        mContext = getActivity();
        BindData();

    }
    /**
     * Rebuilds the list and the adapter from scratch on each call, so calling it again after a
     * download also refreshes which pages show local copies.
     */
    public void BindData() {
        showProgress();
        databaseAdapter=new DatabaseAdapter(getActivity());
        arrayList=new ArrayList<String>();
        try {

            // Each entry is a file name, which the pages append to the remote base URL or to the
            // local folder path.
            arrayList.addAll(databaseAdapter.getAllDataByCategory("Images"));

            adapter = new ImageAdapter(arrayList, getActivity());
            viewPager.setAdapter(adapter);

            // Reopen at the page that was last downloaded
            int pos=Integer.parseInt(appPrefs.getFrameId());

            // If the saved frame id is not a number, `parseInt` throws first, the catch below
            // dismisses the dialog, and the pager stays on page 0.
            viewPager.setCurrentItem(pos);

            dia.dismiss();
        } catch (Exception e) {
            dia.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled by the user, so every path that opens it has to dismiss `dia`
     * itself.
     */
    public static void showProgress()
    {
        dia = new ProgressDialog(mContext);
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }

    @Override
    public void onClick(View v) {
    }

    /** A download still running reports to no one once the pager is gone. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver is registered only while a download runs; unregistering one that is not
        // registered would throw IllegalArgumentException.
        if (adapter != null && adapter.currentDownloadingFlag) {
            DPStatusActivity.activity.unregisterReceiver(adapter.BackgrounddownloadReceiver);
        }
    }

    /**
     * Serves one inflated page per file name, and owns the single download in flight along with
     * its completion receiver.
     */
    public class ImageAdapter extends PagerAdapter {

        LayoutInflater layoutInflater;
        ArrayList<String> arrayList;
        Context mContext;
        DownloadManager downloadManager;

        AppPrefs appPrefs;

        /**
         * True from the click that queues a download until the receiver sees it succeed or fail.
         */
        boolean currentDownloadingFlag=false;

        DownloadManager.Request request;
        ArrayList<Integer> stack;
        /**
         * The id returned by `enqueue`, used to pick this download out of the completion
         * broadcasts.
         */
        long downloadvalue;

        public ImageAdapter(ArrayList<String> arrayList, Context mContext) {
            super();
            this.arrayList = arrayList;
            this.mContext = mContext;
            appPrefs  =new AppPrefs(this.mContext);
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // `instantiateItem` returns the page view itself as its key, so identity comparison is
            // enough here.
            return view == object;
        }

        TextView txtDownload;
        ImageView imageView;

        /**
         * These fields are overwritten by each page that gets built; the listeners below use only
         * the captured `position` and the list, never these fields.
         */
        FrameLayout FL_Donload,FL_SatAS,FL_Exit;

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            layoutInflater = LayoutInflater.from(mContext);
            View itemView = layoutInflater.inflate(R.layout.view_pager_adapter, container, false);
            try {

                FL_Donload= itemView.findViewById(R.id.FL_Donload);
                txtDownload= itemView.findViewById(R.id.txtDownload);

                FL_SatAS= itemView.findViewById(R.id.FL_SatAS);
                FL_Exit= itemView.findViewById(R.id.FL_Exit);


                imageView = itemView.findViewById(R.id.ThemePreviewImage);

                // The path is relative to the external storage root, which is prefixed where a
                // File is built from it.
                String FolderName= FileUtils.APP_DIRECTORY1 + "/Videos/";
                String FileName= arrayList.get(position);



                txtDownload.setText("Download");

                // Default state: Download shown and Set As hidden, until the check below finds a
                // stored copy.
                FL_Donload.setVisibility(View.VISIBLE);
                FL_SatAS.setVisibility(View.GONE);

                // When the file is present, both the download and set-as frames are hidden, so
                // FL_Exit is the page's remaining action.
                if(CommonUtilities.isFileFound(FolderName,FileName)){

                    txtDownload.setText("Set As");

                    FL_SatAS.setVisibility(View.GONE);
                    FL_Donload.setVisibility(View.GONE);


                    final String path = Environment.getExternalStorageDirectory().toString();
                    File file = new File(path+FileUtils.APP_DIRECTORY1 + "/Videos/"+FileName );

                    Uri bmpUriFrame = Uri.fromFile(file);
                    imageView.setImageURI(bmpUriFrame);
                }
                else {
                    // The remote URL is the base `CommonUtilities.DP` followed by the raw file
                    // name.
                    Picasso.with(mContext)
                            .load( CommonUtilities.DP+ arrayList.get(position)).into(imageView);
                }

                FL_Donload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            // The name is trimmed here, so " a.jpg " and "a.jpg" both map to the
                            // same local file.
                            final File direct = new File(Environment.getExternalStorageDirectory() + FileUtils.APP_DIRECTORY1 + "/Videos/" +arrayList.get(position).trim());

                            // If the file already exists, the click does nothing and no dialog is
                            // shown.
                            if (!direct.exists()) {

                                showProgress();

                                // The position is stored as text (page 3 becomes "3"), and
                                // `BindData` parses it back to reopen this page.
                                appPrefs.setFrameId(position+"");
                                currentDownloadingFlag=true;

                                Download(position);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                FL_SatAS.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        showProgress();


                        URL url = null;
                        try {
                            // Only spaces are encoded: "my pic.jpg" becomes "my%20pic.jpg".
                            url = new URL(  CommonUtilities.DP +arrayList.get(position).replaceAll(" ", "%20"));
                            try {
                                Bitmap bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());

                                Uri bmpUri = CommonUtilities.getUriFromBitmap(bitmap);

                                // A null Uri means the bitmap could not be turned into a shareable
                                // file, so the user sees "Share Fail".
                                if(bmpUri != null) {
                                    Intent shareIntent = new Intent();
                                    shareIntent.setAction(Intent.ACTION_SEND);
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                    shareIntent.setType("*/*");
                                    // The shared text carries the app's store link, built from the
                                    // running package name.
                                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id="+ getActivity().getPackageName());

                                    dia.dismiss();

                                    startActivity(Intent.createChooser(shareIntent, "Share Image"));
                                }
                                else{
                                    Toast.makeText(getActivity(),"Share Fail",Toast.LENGTH_LONG).show();
                                    dia.dismiss();
                                }

                            } catch (IOException e) {
                                dia.dismiss();
                                e.printStackTrace();
                            }

                        } catch (MalformedURLException e) {
                            dia.dismiss();
                            e.printStackTrace();
                        }

                    }
                });

                FL_Exit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Shares the stored copy directly when it exists; otherwise it fetches the
                        // remote picture first.
                        final File direct = new File(Environment.getExternalStorageDirectory() + FileUtils.APP_DIRECTORY1 + "/Videos/" +arrayList.get(position).trim());
                        if(direct.exists()){

                            try {


                                Uri uri = Uri.fromFile(direct);

                                Intent shareIntent = new Intent();

                                shareIntent.setAction(Intent.ACTION_SEND);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                shareIntent.setType("*/*");
                                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id="+ getActivity().getPackageName());
                                // No dialog is opened on this branch, so this dismiss closes
                                // whichever dialog `dia` last referred to.
                                dia.dismiss();
                                startActivity(Intent.createChooser(shareIntent, "Share Image"));

                            }
                            catch (Exception e){
                                dia.dismiss();
                                e.printStackTrace();
                            }

                        }
                        else{

                            showProgress();


                            // The picture is fetched off the main thread, and shared back on it.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    URL url = null;
                                    try {
                                        url = new URL(  CommonUtilities.DP +arrayList.get(position).replaceAll(" ", "%20"));
                                        try {
                                            Bitmap bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());

                                            final Uri bmpUri = CommonUtilities.getUriFromBitmap(bitmap);

                                            // Intents and toasts are started from the main looper,
                                            // and `bmpUri` is final so the posted runnable can
                                            // read it.
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if(bmpUri != null) {
                                                        Intent shareIntent = new Intent();
                                                        shareIntent.setAction(Intent.ACTION_SEND);
                                                        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                                        shareIntent.setType("*/*");
                                                        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id="+ getActivity().getPackageName());

                                                        dia.dismiss();

                                                        startActivity(Intent.createChooser(shareIntent, "Share Image"));
                                                    }
                                                    else{
                                                        Toast.makeText(getActivity(),"Share Fail",Toast.LENGTH_LONG).show();
                                                        dia.dismiss();
                                                    }
                                                }
                                            });

                                        } catch (IOException e) {
                                            dia.dismiss();
                                            e.printStackTrace();
                                        }

                                    } catch (MalformedURLException e) {
                                        dia.dismiss();
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Queues the file for `pos` with the system DownloadManager and listens for its completion
         * on the activity.
         */
        private void Download(int pos) {
            File direct = new File(Environment.getExternalStorageDirectory() + FileUtils.APP_DIRECTORY1 + "/Videos/");

            // This creates the folder under the storage root that `instantiateItem` checks for
            // stored copies.
            if (!direct.exists()) {
                direct.mkdirs();
            }
            downloadManager = (DownloadManager) DPStatusActivity.activity.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse( CommonUtilities.DP + arrayList.get(pos).replaceAll(" ", "%20"));

            request = new DownloadManager.Request(
                    downloadUri);

            // Both Wi-Fi and mobile data are allowed, but roaming is not, so on a roaming
            // connection the download waits.
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI
                            | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle("Image Downloading")
                    .setDescription("Something useful. No, really.")
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, FileUtils.APP_DIRECTORY + "/Videos/" + arrayList.get(pos).trim());

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            // Only the latest id is kept, so a second download queued from another page would
            // replace the one being watched.
            downloadvalue =
                    downloadManager.enqueue(request);


            IntentFilter intentFilter = new IntentFilter(
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE);

            // The receiver is registered on the activity rather than the fragment, which is why
            // `onDestroyView` unregisters it there.
            DPStatusActivity.activity.registerReceiver(BackgrounddownloadReceiver,
                    intentFilter);
        }

        // Reloads the pager once the queued download has finished
        private BroadcastReceiver BackgrounddownloadReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // ACTION_DOWNLOAD_COMPLETE is sent for every download on the device, so the query
                // is narrowed to this one id.
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadvalue);
                Cursor c = downloadManager.query(query);
                // An unknown id gives an empty cursor; then nothing changes and the receiver stays
                // registered.
                if (c.moveToFirst()) {
                    int columnIndex = c
                            .getColumnIndex(DownloadManager.COLUMN_STATUS);
                    if (DownloadManager.STATUS_SUCCESSFUL == c
                            .getInt(columnIndex)) {


                        request.setDescription("Please Wait ...");
                        request.setDescription("Download Complete");


                        try {

                            // Unregistering comes first, so the rebuild below does not leave a
                            // second registration behind.
                            DPStatusActivity.activity.unregisterReceiver(BackgrounddownloadReceiver);

                            currentDownloadingFlag=false;
                            adapter.notifyDataSetChanged();

                            dia.dismiss();
                            // `BindData` opens a new dialog, rebuilds the adapter and reads the
                            // saved frame id, so the pager returns to the page just downloaded.
                            BindData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (DownloadManager.STATUS_FAILED == c
                            .getInt(columnIndex)) {

                        request.setDescription("Download failed");

                        // The page stays as it was, with its Download button, and the dialog goes.
                        DPStatusActivity.activity.unregisterReceiver(BackgrounddownloadReceiver);
                        currentDownloadingFlag=false;
                        dia.dismiss();

                    }

                }
                // The cursor is closed on every path, including when no matching row was found.
                c.close();
            }
        };
    }
}

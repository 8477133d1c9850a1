/*
 * Keeps its views, context, current category and sticker list in static fields so that the static
 * BindStickerDataByCategory can fill the grid. That method uses mContext and stickersRecycler, so
 * onCreateView must have run first. Whether the panel handles stickers or ABC letters is read each
 * time from XProFinalImageFragment.CategoryName. The grid loads each item's image from the server
 * with Picasso. The button runs DownloadCategory, whose result sets the button's text again.
 */
package com.meltevex.photovideo.ModuleFilter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.meltevex.photovideo.AdClass.CommonUtilities;
import com.meltevex.photovideo.Adapter.DatabaseAdapter;
import com.meltevex.photovideo.Model.StickerCategoryBean;
import com.meltevex.photovideo.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * One sticker or ABC category's download panel: its stickers from the content server and the
 * button that downloads the category to the device. Static like the supplier that drives it.
 */
public class StickersDownloadFragment extends Fragment {
    public static Button btnDownload;
    static RecyclerView stickersRecycler;
    static Context mContext;
    static String category;
    static ArrayList<StickerCategoryBean> stickers = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_stickers_download, container, false);
        mContext = getActivity();
        stickersRecycler = rootView.findViewById(R.id.stickersRecycler);
        stickersRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        btnDownload = rootView.findViewById(R.id.btnDownload);
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's text doubles as its state. Only "Download" starts a task, so taps
                // while it reads "Downloading" or "Done" do nothing.
                if (btnDownload.getText().toString().equals("Download")) {
                    btnDownload.setText("Downloading");
                    new DownloadCategory().execute();
                }
            }
        });
        return rootView;
    }

    static boolean isSticker() {
        // Any category name other than exactly "Sticker" is treated as ABC.
        return XProFinalImageFragment.CategoryName.equals("Sticker");
    }

    /** The category's folder on the content server. */
    static String serverFolder() {
        // Spaces are encoded as %20; a sticker category "Love Quotes" maps to StickerUrl +
        // "Stickers/Love%20Quotes/".
        return CommonUtilities.StickerUrl + (isSticker() ? "Stickers/" : "ABC/") + category.replaceAll(" ", "%20") + "/";
    }

    public static void BindStickerDataByCategory(String category) {
        StickersDownloadFragment.category = category;
        DatabaseAdapter databaseAdapter = new DatabaseAdapter(mContext);
        // A fresh list is assigned on every bind, so a download task built later sees only this
        // category's items.
        stickers = new ArrayList<>();
        // The category's rows come from DatabaseAdapter, read from its sticker or ABC data
        // depending on isSticker.
        stickers.addAll(isSticker() ? databaseAdapter.getStickersByCategory(category) : databaseAdapter.getABCByCategory(category));
        stickersRecycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (96 * mContext.getResources().getDisplayMetrics().density)));
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // serverFolder reads the static category at bind time, so each image URL follows
                // the category that is currently bound.
                Picasso.with(mContext).load(serverFolder() + stickers.get(position).getDirName().replaceAll(" ", "%20"))
                        .into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return stickers.size();
            }
        });
    }

    /**
     * Fetches the category's files into the temp folder, then moves them to the category's folder,
     * banner.jpg last since it marks the category as downloaded.
     */
    static class DownloadCategory extends AsyncTask<Void, Void, Boolean> {
        /**
         * Field initialisers capture the URL, name and target folder when the task is built.
         * Binding another category during a download does not redirect it.
         */
        final String folderUrl = serverFolder(), name = category;
        final File target = new File(Environment.getExternalStorageDirectory() + CommonUtilities.StickerSDCardPath
                + (isSticker() ? "" : "abc/") + category);
        final ArrayList<String> files = new ArrayList<>();

        DownloadCategory() {
            for (StickerCategoryBean sticker : stickers) {
                files.add(sticker.getDirName());
            }
            // banner.jpg is added last, so both loops fetch and move it after every sticker.
            files.add("banner.jpg");
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            File temp = new File(Environment.getExternalStorageDirectory() + CommonUtilities.StickerSDCardPath + "temp");
            // A single temp folder is shared by all categories and both kinds.
            temp.mkdirs();
            target.mkdirs();
            try {
                for (String file : files) {
                    InputStream in = new URL(folderUrl + file.replaceAll(" ", "%20")).openStream();
                    OutputStream out = new FileOutputStream(new File(temp, file));
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks until read reports the end of the stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                }
                // Files move only after every download has succeeded. An exception in the first
                // loop skips this loop, so the category folder never receives banner.jpg.
                for (String file : files) {
                    new File(temp, file).renameTo(new File(target, file));
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure gives false, which resets the button to "Download" so the user can
                // try again.
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean done) {
            // Runs on the UI thread, so the button and toast can be updated directly.
            btnDownload.setText(done ? "Done" : "Download");
            Toast.makeText(mContext, name + (done ? " Downloaded" : " could not be downloaded"), Toast.LENGTH_SHORT).show();
        }
    }
}

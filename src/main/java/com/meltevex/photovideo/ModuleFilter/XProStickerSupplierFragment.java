/*
 * Lists sticker categories or alphabet categories in a vertical RecyclerView and hands a tapped
 * category to StickersDownloadFragment. XProFinalImageFragment.CategoryName chooses which kind is
 * listed. onCreateView stores the context, views and a DatabaseAdapter in static fields. BindData
 * reads those fields, so it must run only after a view has been created. Each row shows its banner
 * from local storage when the category's banner.jpg is already there, and otherwise loads it from
 * CommonUtilities.StickerUrl with Picasso. Tapping a row not yet downloaded clears the temp
 * folder, sets XProFinalImageFragment.Counter to 10, hides the list and shows the download
 * container for that category.
 */
package com.meltevex.photovideo.ModuleFilter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAd;
import com.meltevex.photovideo.AdClass.CommonUtilities;
import com.meltevex.photovideo.Adapter.DatabaseAdapter;
import com.meltevex.photovideo.Model.StickerCategoryBean;
import com.meltevex.photovideo.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class XProStickerSupplierFragment extends Fragment {

    /**
     * Static so the static BindData and the adapter's click listeners can reach them without an
     * instance; they hold the views of the most recently created fragment.
     */
    static RecyclerView background_category_recycler;
    static Context mContext;
    static DatabaseAdapter databaseAdapter;
    static ArrayList<StickerCategoryBean> backgroundGroupBeans;
    static LinearLayoutManager layoutManager;
    static public StickerCategoryAdapter stickerCategoryAdapter;
    /**
     * These two layouts are swapped by a row tap: the supplier list is hidden and the download
     * container is shown.
     */
    public static RelativeLayout RL_SupplierMainFragment;
    public static FrameLayout BackGroundFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.xpro_fragment_sticker_supplier, container, false);

        // If any lookup fails, the remaining static fields keep their earlier values, and the
        // inflated view is still returned.
        try {

            mContext = getActivity();
            getActivity().setTitle("Sticker Supplier");
            background_category_recycler = rootView.findViewById(R.id.background_category_recycler);
            RL_SupplierMainFragment = rootView.findViewById(R.id.RL_SupplierMainFragment);
            BackGroundFragment = rootView.findViewById(R.id.BackGroundFragment);

            LinearLayout LL_Done = rootView.findViewById(R.id.LL_Done);
            LL_Done.setVisibility(View.GONE);
            databaseAdapter = new DatabaseAdapter(getActivity());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Each call rebuilds the layout manager, the list and the adapter, so every call re-reads the
     * categories from the database. Any CategoryName other than "Sticker" loads the ABC categories
     * instead. Calling it before onCreateView has run leaves background_category_recycler and
     * databaseAdapter null.
     */
    public static void BindData() {

        if (XProFinalImageFragment.CategoryName.equals("Sticker")) {

            layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            background_category_recycler.setLayoutManager(layoutManager);
            background_category_recycler.setItemAnimator(new DefaultItemAnimator());
            // A new list is built, so the adapter being replaced keeps its own dataSet untouched.
            backgroundGroupBeans = new ArrayList<>();
            backgroundGroupBeans.addAll(databaseAdapter.getAllStickerCategory());
            stickerCategoryAdapter = new StickerCategoryAdapter(backgroundGroupBeans, mContext);
            background_category_recycler.setAdapter(stickerCategoryAdapter);

        } else {

            layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            background_category_recycler.setLayoutManager(layoutManager);
            background_category_recycler.setItemAnimator(new DefaultItemAnimator());
            backgroundGroupBeans = new ArrayList<>();
            backgroundGroupBeans.addAll(databaseAdapter.getAllABCCategory());
            stickerCategoryAdapter = new StickerCategoryAdapter(backgroundGroupBeans, mContext);
            background_category_recycler.setAdapter(stickerCategoryAdapter);
        }
    }

    /**
     * Static nested class so the static BindData can create it; it keeps its own mContext,
     * separate from the outer static one.
     */
    public static class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryAdapter.MyViewHolder> {
        public ArrayList<StickerCategoryBean> dataSet;
        private Context mContext;
        NativeAd nativeAd;

        public StickerCategoryAdapter(ArrayList<StickerCategoryBean> data, Context mContext) {

            this.dataSet = data;
            this.mContext = mContext;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            ImageView download_icon;
            TextView txtThemeName;
            RelativeLayout RL_TextMore;

            FrameLayout LL_Add;
            TextView free, txtSimilarThemeMore;

            public MyViewHolder(View itemView) {

                super(itemView);

                this.imageView = itemView.findViewById(R.id.country_photo);
                this.download_icon = itemView.findViewById(R.id.download_icon);
                this.txtThemeName = itemView.findViewById(R.id.txtThemeName);
                this.RL_TextMore = itemView.findViewById(R.id.RL_TextMore);

                this.LL_Add = itemView.findViewById(R.id.LL_Add);
                this.free = itemView.findViewById(R.id.free);
                this.txtSimilarThemeMore = itemView.findViewById(R.id.txtSimilarThemeMore);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xpro_supplier_list, parent, false);
            return new MyViewHolder(view);
        }

        /**
         * Position 0 runs the same steps as every other row, except that LL_Add is shown only for
         * the first row. The category name is both the tag the click listeners read and the folder
         * name. For a Sticker category "Pop Art", the local banner is external storage +
         * StickerSDCardPath + "Pop Art/banner.jpg" and the remote one is StickerUrl +
         * "Stickers/Pop%20Art/banner.jpg". ABC categories add "abc/" locally and "ABC/" remotely.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

            try {

                if (listPosition == 0) {

                    holder.LL_Add.setVisibility(View.VISIBLE);
                    String CategoryName = dataSet.get(listPosition).getCategoryName();
                    holder.imageView.setTag(dataSet.get(listPosition).getCategoryName() + "");
                    holder.RL_TextMore.setTag(dataSet.get(listPosition).getCategoryName() + "");
                    holder.txtThemeName.setText(CategoryName + "");
                    // Holders are recycled, so the download icon and the labels are reset before
                    // the downloaded check can change them.
                    holder.download_icon.setVisibility(View.VISIBLE);
                    holder.free.setText("Free");
                    holder.txtSimilarThemeMore.setText("Tap to download");

                    if (XProFinalImageFragment.CategoryName.equals("Sticker")) {
                        // Only banner.jpg is checked, so a row counts as downloaded as soon as
                        // that one file exists.
                        if (CommonUtilities.isStickersFound(CategoryName, "banner.jpg")) {
                            holder.download_icon.setVisibility(View.GONE);
                            holder.free.setText("Done");
                            holder.txtSimilarThemeMore.setText("Downloaded");

                            String path = Environment.getExternalStorageDirectory().toString();
                            File file = new File(path + CommonUtilities.StickerSDCardPath + CategoryName + "/banner.jpg");

                            Uri bmpUriFrame = Uri.fromFile(file);
                            // The holder may be recycled, so its pending Picasso request is
                            // cancelled first; otherwise a late network banner from an earlier
                            // binding could overwrite the local one.
                            Picasso.with(mContext).cancelRequest(holder.imageView);
                            holder.imageView.setImageURI(bmpUriFrame);

                        } else {
                            Picasso
                                    .with(mContext)
                                    .load(CommonUtilities.StickerUrl + "Stickers/" + CategoryName.replaceAll(" ", "%20") + "/banner.jpg")
                                    .into(holder.imageView);
                        }
                    } else {

                        // Alphabet categories are stored under an abc subfolder of the same
                        // sticker path.
                        if (CommonUtilities.isStickersFound("abc/" + CategoryName, "banner.jpg")) {
                            holder.download_icon.setVisibility(View.GONE);
                            holder.free.setText("Done");
                            holder.txtSimilarThemeMore.setText("Downloaded");

                            String path = Environment.getExternalStorageDirectory().toString();
                            File file = new File(path + CommonUtilities.StickerSDCardPath + "abc/" + CategoryName + "/banner.jpg");

                            Uri bmpUriFrame = Uri.fromFile(file);
                            Picasso.with(mContext).cancelRequest(holder.imageView);
                            holder.imageView.setImageURI(bmpUriFrame);

                        } else {
                            Picasso
                                    .with(mContext)
                                    .load(CommonUtilities.StickerUrl + "ABC/" + CategoryName.replaceAll(" ", "%20") + "/banner.jpg")
                                    .into(holder.imageView);
                        }
                    }


                    // Listeners are reattached on every bind and capture this holder and
                    // listPosition. The check below reads the label set above, so "Free" means the
                    // category is not yet downloaded.
                    holder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {

                                if (holder.free.getText().toString().equals("Free")) {

                                    // CID is the category name stored in the tag, not a numeric
                                    // id.
                                    String CID = v.getTag().toString();

                                    // Clear the temp folder before showing the category's stickers
                                    File srcDir = new File(Environment.getExternalStorageDirectory() + CommonUtilities.StickerSDCardPath + "temp");
                                    // isDirectory skips the cleanup when temp does not exist. Only
                                    // entries directly inside temp are deleted, and delete returns
                                    // false without throwing for a subfolder that is not empty.
                                    if (srcDir.isDirectory()) {
                                        String[] children = srcDir.list();
                                        for (String aChildren : children) {
                                            new File(srcDir, aChildren).delete();
                                        }
                                    }

                                    // Counter is shared static state, set to 10 while the download
                                    // container replaces the list.
                                    XProFinalImageFragment.Counter = 10;
                                    RL_SupplierMainFragment.setVisibility(View.GONE);
                                    BackGroundFragment.setVisibility(View.VISIBLE);
                                    // btnDownload is a static field, so a label left from a
                                    // previous category is reset before the new category is bound.
                                    StickersDownloadFragment.btnDownload.setText("Download");
                                    StickersDownloadFragment.BindStickerDataByCategory(CID);

                                } else {
                                    // For a downloaded row, a tap only shows a toast and opens
                                    // nothing.
                                    Toast.makeText(mContext, dataSet.get(listPosition).getCategoryName() + " Downloaded", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                    // The text area repeats the banner's behaviour exactly: the same Free check,
                    // temp cleanup and panel switch.
                    holder.RL_TextMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (holder.free.getText().toString().equals("Free")) {

                                    String CID = v.getTag().toString();

                                    File srcDir = new File(Environment.getExternalStorageDirectory() + CommonUtilities.StickerSDCardPath + "temp");
                                    if (srcDir.isDirectory()) {
                                        String[] children = srcDir.list();
                                        for (String aChildren : children) {
                                            new File(srcDir, aChildren).delete();
                                        }
                                    }

                                    XProFinalImageFragment.Counter = 10;
                                    RL_SupplierMainFragment.setVisibility(View.GONE);
                                    BackGroundFragment.setVisibility(View.VISIBLE);
                                    StickersDownloadFragment.btnDownload.setText("Download");
                                    StickersDownloadFragment.BindStickerDataByCategory(CID);
                                } else {
                                    Toast.makeText(mContext, dataSet.get(listPosition).getCategoryName() + " Downloaded", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } else {

                    // Rows after the first hide LL_Add. This reset matters when a holder first
                    // used for position 0 is recycled into a later row.
                    holder.LL_Add.setVisibility(View.GONE);
                    String CategoryName = dataSet.get(listPosition).getCategoryName();
                    holder.imageView.setTag(dataSet.get(listPosition).getCategoryName() + "");
                    holder.RL_TextMore.setTag(dataSet.get(listPosition).getCategoryName() + "");
                    holder.txtThemeName.setText(CategoryName + "");
                    holder.download_icon.setVisibility(View.VISIBLE);
                    holder.free.setText("Free");
                    holder.txtSimilarThemeMore.setText("Tap to download");

                    // Same local-or-remote banner choice as for the first row, with the same
                    // cancel-before-local step.
                    if (XProFinalImageFragment.CategoryName.equals("Sticker")) {
                        if (CommonUtilities.isStickersFound(CategoryName, "banner.jpg")) {
                            holder.download_icon.setVisibility(View.GONE);
                            holder.free.setText("Done");
                            holder.txtSimilarThemeMore.setText("Downloaded");

                            String path = Environment.getExternalStorageDirectory().toString();
                            File file = new File(path + CommonUtilities.StickerSDCardPath + CategoryName + "/banner.jpg");

                            Uri bmpUriFrame = Uri.fromFile(file);
                            Picasso.with(mContext).cancelRequest(holder.imageView);
                            holder.imageView.setImageURI(bmpUriFrame);

                        } else {
                            Picasso
                                    .with(mContext)
                                    .load(CommonUtilities.StickerUrl + "Stickers/" + CategoryName.replaceAll(" ", "%20") + "/banner.jpg")
                                    .into(holder.imageView);
                        }
                    } else {

                        if (CommonUtilities.isStickersFound("abc/" + CategoryName, "banner.jpg")) {
                            holder.download_icon.setVisibility(View.GONE);
                            holder.free.setText("Done");
                            holder.txtSimilarThemeMore.setText("Downloaded");

                            String path = Environment.getExternalStorageDirectory().toString();
                            File file = new File(path + CommonUtilities.StickerSDCardPath + "abc/" + CategoryName + "/banner.jpg");

                            Uri bmpUriFrame = Uri.fromFile(file);
                            Picasso.with(mContext).cancelRequest(holder.imageView);
                            holder.imageView.setImageURI(bmpUriFrame);

                        } else {
                            Picasso
                                    .with(mContext)
                                    .load(CommonUtilities.StickerUrl + "ABC/" + CategoryName.replaceAll(" ", "%20") + "/banner.jpg")
                                    .into(holder.imageView);
                        }
                    }

                    // Click handling here mirrors the first row's listeners, keyed by this row's
                    // tag and label.
                    holder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {

                                if (holder.free.getText().toString().equals("Free")) {

                                    String CID = v.getTag().toString();

                                    File srcDir = new File(Environment.getExternalStorageDirectory() + CommonUtilities.StickerSDCardPath + "temp");
                                    if (srcDir.isDirectory()) {
                                        String[] children = srcDir.list();
                                        for (String aChildren : children) {
                                            new File(srcDir, aChildren).delete();
                                        }
                                    }

                                    XProFinalImageFragment.Counter = 10;
                                    RL_SupplierMainFragment.setVisibility(View.GONE);
                                    BackGroundFragment.setVisibility(View.VISIBLE);
                                    StickersDownloadFragment.btnDownload.setText("Download");
                                    StickersDownloadFragment.BindStickerDataByCategory(CID);

                                } else {
                                    Toast.makeText(mContext, dataSet.get(listPosition).getCategoryName() + " Downloaded", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                    // Same as the banner listener above, attached to the row's text area.
                    holder.RL_TextMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (holder.free.getText().toString().equals("Free")) {

                                    String CID = v.getTag().toString();

                                    File srcDir = new File(Environment.getExternalStorageDirectory() + CommonUtilities.StickerSDCardPath + "temp");
                                    if (srcDir.isDirectory()) {
                                        String[] children = srcDir.list();
                                        for (String aChildren : children) {
                                            new File(srcDir, aChildren).delete();
                                        }
                                    }

                                    XProFinalImageFragment.Counter = 10;
                                    RL_SupplierMainFragment.setVisibility(View.GONE);
                                    BackGroundFragment.setVisibility(View.VISIBLE);
                                    StickersDownloadFragment.btnDownload.setText("Download");
                                    StickersDownloadFragment.BindStickerDataByCategory(CID);
                                } else {
                                    Toast.makeText(mContext, dataSet.get(listPosition).getCategoryName() + " Downloaded", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {

                // An exception partway through a bind leaves the row with whatever was already
                // set, such as an earlier binding's banner on a recycled holder.
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // dataSet is the list BindData filled, so the row count is the number of categories
            // the database returned.
            return dataSet.size();
        }
    }
}

/*
 * Adds sticker and ABC-letter panels to the photo editor fragment, working on a photo read from
 * the launching intent's Uri. onCreateView shows the two extra buttons and keeps the category
 * list, sticker list and download containers in static fields. It also stores the instance in
 * current so the static loaders can reach it. A Sticker or ABC tap fills the category list through
 * showCategories. Tapping a category fills the sticker list from that category's folder, and
 * tapping a sticker draws it onto CommonUtilities.bitmap. The trailing "+ More" tile swaps the
 * editor area for the download fragments.
 */
package com.meltevex.photovideo.ModuleFilter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltevex.photovideo.AdClass.CommonUtilities;
import com.meltevex.photovideo.Adapter.DatabaseAdapter;
import com.meltevex.photovideo.Model.StickerCategoryBean;
import com.meltevex.photovideo.ModuleEditor.PhotoFinalImageFragment;
import com.meltevex.photovideo.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * The photo filter: the photo editor's panels on the photo PhotoFilterActivity was started with,
 * plus stickers and ABC letters drawn onto it. Counter goes on from the editor's: 3 sticker
 * categories, 11 ABC categories, 4 a category's stickers, 9 the download view, 10 a category's
 * download panel.
 */
public class XProFinalImageFragment extends PhotoFinalImageFragment {
    /** "Sticker", or "ABC" for the letters. */
    public static String CategoryName = "Sticker";
    public static RecyclerView StickerCategory, Sticker_recycler_view;
    public static View DownloadFragment, MainContainerArea;
    /**
     * The most recently created instance, rebound on each onCreateView; StickerCategoryData and
     * ABCCategoryData go through it, so they need a view to have been created first.
     */
    static XProFinalImageFragment current;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        current = this;
        // Both buttons are routed to this onClick; every other id falls through to the editor's
        // handler in the default branch.
        for (int id : new int[]{R.id.btnSticker, R.id.btnABC}) {
            rootView.findViewById(id).setVisibility(View.VISIBLE);
            rootView.findViewById(id).setOnClickListener(this);
        }
        StickerCategory = tiles(rootView, R.id.StickerCategory, null);
        Sticker_recycler_view = tiles(rootView, R.id.Sticker_recycler_view, null);
        DownloadFragment = rootView.findViewById(R.id.DownloadFragment);
        MainContainerArea = rootView.findViewById(R.id.MainContainerArea);
        return rootView;
    }

    /** The photo whose Uri PhotoFilterActivity.startWithUri put in the intent. */
    @Override
    protected void loadPhoto() {
        try {
            // An exception here is only printed, so the photo may not load; the line after the try
            // still copies Orizanal into bitmap either way.
            InputStream in = getActivity().getContentResolver().openInputStream(getActivity().getIntent().getData());
            CommonUtilities.Orizanal = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // bitmap starts as the same object as Orizanal; stickers are drawn from this working
        // image.
        CommonUtilities.bitmap = CommonUtilities.Orizanal;
    }

    @Override
    protected int mainMenuIcon() {
        return R.drawable.ic_next;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSticker:
                // CategoryName is set before loading so it names the set on screen; both branches
                // fill the same StickerCategory list, and only the counter differs (3 for
                // stickers, 11 for letters).
                CategoryName = "Sticker";
                StickerCategoryData();
                open(LL_MainMenu, StickerCategory, 3);
                break;
            case R.id.btnABC:
                CategoryName = "ABC";
                ABCCategoryData();
                open(LL_MainMenu, StickerCategory, 11);
                break;
            default:
                super.onClick(view);
        }
    }

    public static void StickerCategoryData() {
        current.showCategories(new DatabaseAdapter(current.getActivity()).getAllStickerCategory(), "");
    }

    public static void ABCCategoryData() {
        // The "abc/" prefix places letter categories one folder down, so a category "Gold" is
        // looked up as abc/Gold under the sticker path.
        current.showCategories(new DatabaseAdapter(current.getActivity()).getAllABCCategory(), "abc/");
    }

    /** The categories whose files are on the device, then the entry that opens the download view. */
    void showCategories(Collection<? extends StickerCategoryBean> categories, final String folder) {
        final ArrayList<String> names = new ArrayList<>();
        for (StickerCategoryBean category : categories) {
            // A category is listed only if its folder holds banner.jpg, so database rows without
            // downloaded files are left out; with Love and Party in the table but only Love on
            // disk, names is [Love].
            if (CommonUtilities.isStickersFound(folder + category.getCategoryName(), "banner.jpg")) {
                names.add(category.getCategoryName());
            }
        }
        // One extra position is reserved for the download entry, so even with no downloaded
        // categories the list has one tile, "+ More"; with [Love] the count is 2 and position 1
        // opens downloads.
        StickerCategory.setAdapter(new TileAdapter(names.size() + 1) {
            @Override
            public void bind(TextView tile, int position) {
                tile.setText(position < names.size() ? names.get(position) : "+ More");
            }

            @Override
            public void onTap(int position) {
                if (position < names.size()) {
                    // The folder prefix is added back so showStickers gets the path relative to
                    // the sticker root.
                    showStickers(folder + names.get(position));
                } else {
                    openDownloads();
                }
            }
        });
    }

    void showStickers(String category) {
        File[] files = new File(Environment.getExternalStorageDirectory() + CommonUtilities.StickerSDCardPath + category).listFiles();
        // Sorting by path keeps tile order stable; a folder with B.png, A.png and banner.jpg gives
        // the stickers A then B, with banner.jpg left out as the category's cover.
        Arrays.sort(files);
        final ArrayList<Bitmap> stickers = new ArrayList<>();
        for (File file : files) {
            if (!file.getName().equals("banner.jpg")) {
                // Every sticker in the category is decoded up front when the category opens, not
                // as tiles are bound.
                stickers.add(BitmapFactory.decodeFile(file.getPath()));
            }
        }
        Sticker_recycler_view.setAdapter(new TileAdapter(stickers.size()) {
            @Override
            public void bind(TextView tile, int position) {
                tile.setBackground(new BitmapDrawable(getResources(), stickers.get(position)));
            }

            @Override
            public void onTap(int position) {
                // The tapped sticker is drawn over the current working bitmap, and the resulting
                // image is passed to showPhoto.
                showPhoto(CommonUtilities.drawSticker(CommonUtilities.bitmap, stickers.get(position)));
            }
        });
        // Counter 4 marks the sticker list, one level below the category list.
        open(StickerCategory, Sticker_recycler_view, 4);
    }

    /** The supplier in place of the editor, with the download panel ready inside it. */
    void openDownloads() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // The two child fragments are added only on the first visit; later visits reuse them.
        // Because commitNow runs each transaction at once, both fragments are in place before
        // BindData is called.
        if (fragmentManager.findFragmentById(R.id.DownloadFragment) == null) {
            fragmentManager.beginTransaction().replace(R.id.DownloadFragment, new XProStickerSupplierFragment()).commitNow();
            fragmentManager.beginTransaction().replace(R.id.BackGroundFragment, new StickersDownloadFragment()).commitNow();
        }
        XProStickerSupplierFragment.BindData();
        // The editor's main area is replaced by the download view at counter 9.
        open(MainContainerArea, DownloadFragment, 9);
    }
}

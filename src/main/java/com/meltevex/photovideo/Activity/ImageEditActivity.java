/*
 * Lets the user pick one or more images with the system picker, decodes each into a bitmap
 * appended to the shared CommonUtilities.selectedImagesBitmap list, and shows that list in a
 * three-column grid. The pick button starts the picker, and the result reaches onActivityResult.
 * That method passes every returned Uri through addImage and then refreshes the grid once. Tapping
 * a tile opens PhotoEditorActivity with the tile's position as a string extra named "Image".
 * Nothing here clears the static list, so images picked on earlier visits stay in the grid while
 * the process lives.
 */
package com.meltevex.photovideo.Activity;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltevex.photovideo.AdClass.CommonUtilities;
import com.meltevex.photovideo.ModuleEditor.activities.PhotoEditorActivity;
import com.meltevex.photovideo.R;

import java.io.InputStream;

/**
 * The photo editor's start: the user picks photos into CommonUtilities.selectedImagesBitmap and
 * opens one of the grid in PhotoEditorActivity.
 */
public class ImageEditActivity extends AppCompatActivity {
    /**
     * onActivityResult compares against this request code to recognise the result of this screen's
     * picker.
     */
    private static final int PICK_IMAGES = 1;
    RecyclerView imagesRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        imagesRecycler = findViewById(R.id.imagesRecycler);
        imagesRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        imagesRecycler.setAdapter(new ImagesAdapter());
        findViewById(R.id.btnPick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                // Pickers that honour this return several items as ClipData. A picker that ignores
                // it returns one Uri in getData, and onActivityResult handles both shapes.
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(pick, PICK_IMAGES);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A different request code, a cancelled pick or an empty result leaves the list untouched.
        if (requestCode != PICK_IMAGES || resultCode != RESULT_OK || data == null) {
            return;
        }
        // Several photos come as clip data, a single one as the data Uri.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                addImage(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            addImage(data.getData());
        }
        // The grid refreshes once, after every picked image has been added. getAdapter returns the
        // ImagesAdapter set in onCreate.
        imagesRecycler.getAdapter().notifyDataSetChanged();
    }

    /**
     * Opens the content Uri, decodes the full-size bitmap and appends it to the shared list. A
     * failure is only printed and that image is skipped, so the list can grow by fewer items than
     * were picked.
     */
    private void addImage(Uri uri) {
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            CommonUtilities.selectedImagesBitmap.add(BitmapFactory.decodeStream(in));
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class ImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            // Each tile's height is a third of the recycler's width, so tiles in three columns
            // come out about square; a 1080 px wide recycler gives 360 px tall tiles.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 3));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ((ImageView) holder.itemView).setImageBitmap(CommonUtilities.selectedImagesBitmap.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ImageEditActivity.this, PhotoEditorActivity.class);
                    // The position is sent as a string, not an int, so the receiving activity must
                    // parse it.
                    intent.putExtra("Image", position + "");
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count is read live from the shared list, so it matches whatever the list holds
            // when the grid lays out.
            return CommonUtilities.selectedImagesBitmap.size();
        }
    }
}

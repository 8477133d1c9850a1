/*
 * Builds the editing screen around a working bitmap kept in CommonUtilities.bitmap, with the
 * loaded photo in Orizanal and the blur's base in BlurBitmap. Buttons switch panels through open,
 * which animates the change and records the panel in Counter. Filter buttons build a ColorMatrix
 * and re-render from Orizanal at the seek bar's strength, and the blur bar re-renders from
 * BlurBitmap. Typed text is only an overlay until share draws it into the bitmap. loadPhoto and
 * mainMenuIcon are overridable hooks for the starting bitmap and the main-menu icon.
 */
package com.meltevex.photovideo.ModuleEditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.meltevex.photovideo.AdClass.CommonUtilities;
import com.meltevex.photovideo.R;

/**
 * The photo editor: CommonUtilities.FinalBitmap changed with a colour filter, a blur and a text,
 * then shared. The panels are static so that the activity's back key can walk them; Counter
 * names the open one: 0 main menu, 1 filters, 12 a filter's strength, 2 blur, 5 text, 6 text
 * colour, 7 text shadow, 8 font.
 */
public class PhotoFinalImageFragment extends Fragment implements View.OnClickListener {
    /**
     * Static so the hosting activity can read it. onCreateView resets it because the value
     * outlives a previous fragment instance.
     */
    public static int Counter = 0;
    public static ImageView imgButtonImage;
    public static TextView imgTextClose;
    public static View LL_MainMenu, LL_FilterMainMenu, LL_FilterMenu, LL_FilterSubMenu, fragment_Blur, LL_TextMainLayout;
    public static RecyclerView top_recycler_view, Fonts_recycler_view;

    /**
     * Colour tiles index straight into this array, so its length sets the number of tiles.
     */
    static final int[] COLOURS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE};
    static final Typeface[] FONTS = {Typeface.DEFAULT, Typeface.DEFAULT_BOLD, Typeface.SANS_SERIF, Typeface.SERIF, Typeface.MONOSPACE};

    protected ImageView imgPhoto;
    TextView txtPhotoText;
    EditText edtText;
    SeekBar seekFilter, seekBlur;
    /**
     * Stays null until a grey, sepia or invert button is tapped, and until then showFilter does
     * nothing.
     */
    ColorMatrix filter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photo_final_image, container, false);
        Counter = 0;
        imgButtonImage = rootView.findViewById(R.id.imgButtonImage);
        imgTextClose = rootView.findViewById(R.id.imgTextClose);
        LL_MainMenu = rootView.findViewById(R.id.LL_MainMenu);
        LL_FilterMainMenu = rootView.findViewById(R.id.LL_FilterMainMenu);
        LL_FilterMenu = rootView.findViewById(R.id.LL_FilterMenu);
        LL_FilterSubMenu = rootView.findViewById(R.id.LL_FilterSubMenu);
        fragment_Blur = rootView.findViewById(R.id.fragment_Blur);
        LL_TextMainLayout = rootView.findViewById(R.id.LL_TextMainLayout);
        imgPhoto = rootView.findViewById(R.id.imgPhoto);
        txtPhotoText = rootView.findViewById(R.id.txtPhotoText);
        edtText = rootView.findViewById(R.id.edtText);
        seekFilter = rootView.findViewById(R.id.seekFilter);
        seekBlur = rootView.findViewById(R.id.seekBlur);

        // Must run before the next line, since it is what fills CommonUtilities.bitmap.
        loadPhoto();
        imgPhoto.setImageBitmap(CommonUtilities.bitmap);
        imgButtonImage.setImageResource(mainMenuIcon());
        // Every id in this array is handled by the onClick switch below.
        for (int id : new int[]{R.id.imgButtonImage, R.id.imgTextClose, R.id.btnFilter, R.id.btnBlur, R.id.btnText,
                R.id.btnGrey, R.id.btnSepia, R.id.btnInvert, R.id.btnColour, R.id.btnShadow, R.id.btnFont}) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        seekFilter.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showFilter(progress);
            }
        });
        // One seek bar serves the photo's blur and, opened from the text panel, the text's shadow.
        seekBlur.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Counter 7 means the shadow panel is open. The progress becomes the shadow
                // radius, with a fixed 2,2 offset and a black colour.
                if (Counter == 7) {
                    txtPhotoText.setShadowLayer(progress, 2, 2, Color.BLACK);
                } else {
                    // Always blurs the BlurBitmap snapshot taken when the blur panel opened, never
                    // the current result. Moving the bar from 4 back to 2 therefore shows
                    // blur(BlurBitmap, 2) and does not stack blurs.
                    showPhoto(CommonUtilities.blur(CommonUtilities.BlurBitmap, progress));
                }
            }
        });
        edtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only updates the on-screen text view; share draws the text into the bitmap.
                txtPhotoText.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // tiles wires a horizontal list, and the returned view is kept static with the other
        // panels.
        top_recycler_view = tiles(rootView, R.id.top_recycler_view, new TileAdapter(COLOURS.length) {
            @Override
            public void bind(TextView tile, int position) {
                tile.setBackgroundColor(COLOURS[position]);
            }

            @Override
            public void onTap(int position) {
                txtPhotoText.setTextColor(COLOURS[position]);
            }
        });
        Fonts_recycler_view = tiles(rootView, R.id.Fonts_recycler_view, new TileAdapter(FONTS.length) {
            @Override
            public void bind(TextView tile, int position) {
                tile.setText("Aa");
                tile.setTypeface(FONTS[position]);
            }

            @Override
            public void onTap(int position) {
                txtPhotoText.setTypeface(FONTS[position]);
            }
        });
        return rootView;
    }

    /** This editor changes the photo PhotoEditorActivity put in FinalBitmap. */
    protected void loadPhoto() {
        // Both fields start as the same bitmap. Filters keep reading Orizanal, while each later
        // step replaces bitmap.
        CommonUtilities.Orizanal = CommonUtilities.FinalBitmap;
        CommonUtilities.bitmap = CommonUtilities.FinalBitmap;
    }

    protected int mainMenuIcon() {
        return R.drawable.right_arrow;
    }

    /** Animates one panel out and the other in. */
    public static void flyOut(View out, View in) {
        out.startAnimation(AnimationUtils.loadAnimation(out.getContext(), R.anim.left_out));
        out.setVisibility(View.GONE);
        in.setVisibility(View.VISIBLE);
        in.startAnimation(AnimationUtils.loadAnimation(in.getContext(), R.anim.right_in));
    }

    /** Opens a panel in place of the one showing. */
    protected void open(View from, View panel, int counter) {
        flyOut(from, panel);
        Counter = counter;
        // The top button shows a tick while any panel is open.
        imgButtonImage.setImageResource(R.drawable.ic_true);
    }

    protected void showPhoto(Bitmap photo) {
        // Keeps the shared bitmap in step with the view, so share and the next blur snapshot start
        // from what is shown.
        CommonUtilities.bitmap = photo;
        imgPhoto.setImageBitmap(photo);
    }

    /** The chosen filter at the given strength, always from the original photo. */
    void showFilter(int strength) {
        if (filter != null) {
            // Starting from Orizanal each time means a strength change does not compound. For
            // invert at strength 100, red 200 becomes 55. At strength 50 every channel's factor
            // blends to 0 and its offset to 127.5, giving flat grey.
            showPhoto(CommonUtilities.applyFilter(CommonUtilities.Orizanal, filter, strength));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgButtonImage:
                // In a panel it steps back as the back key does; at the main menu it shares.
                if (Counter != 0) {
                    getActivity().onBackPressed();
                } else {
                    share();
                }
                break;
            case R.id.imgTextClose:
                edtText.setText("");
                break;
            case R.id.btnFilter:
                open(LL_MainMenu, LL_FilterMainMenu, 1);
                break;
            case R.id.btnBlur:
                // Takes the current result as the fixed base for every position of the blur bar.
                CommonUtilities.BlurBitmap = CommonUtilities.bitmap;
                open(LL_MainMenu, fragment_Blur, 2);
                seekBlur.setProgress(0);
                break;
            case R.id.btnText:
                open(LL_MainMenu, LL_TextMainLayout, 5);
                // Shows the button that clears the typed text.
                imgTextClose.setVisibility(View.VISIBLE);
                break;
            case R.id.btnColour:
                open(LL_TextMainLayout, top_recycler_view, 6);
                break;
            case R.id.btnShadow:
                // Reuses the blur panel; Counter 7, set by open, makes the seek bar drive the
                // shadow instead.
                open(LL_TextMainLayout, fragment_Blur, 7);
                // open has already set Counter to 7. Setting the bar to the current shadow radius,
                // truncated to an int, therefore goes through the shadow branch if it fires the
                // listener.
                seekBlur.setProgress((int) txtPhotoText.getShadowRadius());
                break;
            case R.id.btnFont:
                open(LL_TextMainLayout, Fonts_recycler_view, 8);
                break;
            case R.id.btnGrey:
            case R.id.btnSepia:
            case R.id.btnInvert:
                filter = new ColorMatrix();
                if (view.getId() == R.id.btnInvert) {
                    // Each colour channel becomes 255 minus itself and alpha is kept, so red 200
                    // becomes 55.
                    filter.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
                } else {
                    // Saturation 0 turns the photo grey. Sepia then scales green by 0.9 and blue
                    // by 0.7, so grey 100 becomes (100, 90, 70).
                    filter.setSaturation(0);
                    if (view.getId() == R.id.btnSepia) {
                        ColorMatrix tint = new ColorMatrix();
                        tint.setScale(1f, 0.9f, 0.7f, 1f);
                        filter.postConcat(tint);
                    }
                }
                // Previews the chosen filter at the bar's current strength before the strength
                // panel opens.
                showFilter(seekFilter.getProgress());
                // Counter 12 marks the strength panel, which opens in place of the filter list.
                open(LL_FilterMenu, LL_FilterSubMenu, 12);
                break;
        }
    }

    /** Draws the text into the photo, keeps the result in FinalBitmap and shares it. */
    void share() {
        // drawText returns the bitmap unchanged when the text is empty, so FinalBitmap then holds
        // the photo as shown.
        CommonUtilities.FinalBitmap = CommonUtilities.drawText(CommonUtilities.bitmap, txtPhotoText);
        // A null Uri means the PNG could not be written, so the user gets a toast and nothing is
        // shared.
        Uri bmpUri = CommonUtilities.getUriFromBitmap(CommonUtilities.FinalBitmap);
        if (bmpUri == null) {
            Toast.makeText(getActivity(), "Share Fail", Toast.LENGTH_LONG).show();
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.setType("image/*");
        startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }

    protected static RecyclerView tiles(View rootView, int id, TileAdapter adapter) {
        RecyclerView recyclerView = rootView.findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /** A row of square tiles, each bound and tapped through bind and onTap. */
    public abstract static class TileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        protected TileAdapter(int count) {
            this.count = count;
        }

        public abstract void bind(TextView tile, int position);

        public abstract void onTap(int position);

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tile = new TextView(parent.getContext());
            // Converts 64 dp to pixels; at a density of 2 each tile is 128 px square.
            int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
            tile.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            tile.setGravity(Gravity.CENTER);
            return new RecyclerView.ViewHolder(tile) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            bind((TextView) holder.itemView, position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap reports the position captured at bind time. The lists here have a
                    // fixed size, so that position stays valid.
                    onTap(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    /**
     * Supplies empty tracking callbacks so each listener only has to override onProgressChanged.
     */
    abstract static class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}

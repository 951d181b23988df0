/*
 * Lets the user compose an image: the photo from the "path" URI extra sits under a frame bitmap,
 * can take a GPU filter, and gains movable text and sticker views on the canvas layout. A runnable
 * posted in onCreate measures the canvas once and sizes it to the frame's aspect ratio, and
 * picking another frame repeats that sizing with the stored measurements. Text round-trips through
 * TextActivity under request code 9082, with its state carried as bundle extras. The selected
 * overlay is whichever one shows a border, and the seek bar changes only its alpha. Done hides
 * borders, renders the canvas to PNG and opens SaveActivity with the path.
 */
package io.melbera.rose.photo.frame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;

import io.melbera.rose.photo.frame.touch.ImageTouchListener;
import io.melbera.rose.photo.frame.sticker.DisplayUtil;
import io.melbera.rose.photo.frame.sticker.EffectAdapter;
import io.melbera.rose.photo.frame.sticker.FilterFactory;
import io.melbera.rose.photo.frame.sticker.FrameAdapter;
import io.melbera.rose.photo.frame.sticker.ResizableFrameView;
import io.melbera.rose.photo.frame.sticker.StickerResources;
import io.melbera.rose.photo.frame.sticker.ThumbnailAdapter;
import io.melbera.rose.photo.frame.sticker.ComponentInfo;
import io.melbera.rose.photo.frame.sticker.TransformTouchListener;
import io.melbera.rose.photo.frame.textmodule.TextActivity;
import io.melbera.rose.photo.frame.textmodule.TextInfo;
import io.melbera.rose.photo.frame.textmodule.TextStickerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Serves both as the listener for the overlay alpha seek bar and as the touch callback that
 * sticker views report to through their TransformTouchListener.
 */
public class FrameActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, TransformTouchListener.TouchCallback {

    FrameLayout mainLayout;
    FrameLayout canvasLayout;
    /**
     * Shows the photo, filtered or not; it gets its own ImageTouchListener once the canvas has
     * been sized.
     */
    ImageView baseImage;
    ImageView frameImageView;
    /**
     * The photo as loaded from the intent URI. Filters are always applied to this bitmap, so
     * switching effects never stacks one filter on another.
     */
    Bitmap sourceBitmap;
    RecyclerView effectRecycler;
    RecyclerView frameRecycler;
    RelativeLayout frameContainer;
    Button doneButton;
    Button backButton;
    ImageView frameButton;
    ImageView effectButton;
    ImageView textButton;
    /**
     * Fitted canvas size in pixels, updated on every sizing and used to center new text boxes and
     * stickers.
     */
    int canvasWidth;
    int canvasHeight;
    ImageView stickerButton;

    EffectAdapter effectAdapter;
    FrameAdapter frameAdapter;

    LinearLayout seekbarLayout;
    VerticalSeekBar verticalSeekBar;
    ThumbnailAdapter stickerAdapter;
    /**
     * Frame currently shown. It starts as R.drawable.frame1, and its width and height drive the
     * canvas aspect ratio.
     */
    Bitmap frameBitmap;
    /**
     * Canvas size measured once, before the canvas is resized. Every later frame is fitted against
     * these values rather than against the already shrunken layout.
     */
    int viewHeight;
    int viewWidth;

    /**
     * Overlay that was last selected, either by the sticker touch callback or by the gesture
     * onDown. A touch on a different view clears all borders first.
     */
    private View currentView;
    /**
     * Last alpha set from the seek bar, restored onto the bar when a sticker is touched.
     */
    private int seekbarProgress;

    /**
     * For 9082 with RESULT_OK, rebuilds a TextInfo from the extras, filling in defaults for
     * missing keys, then edits or adds a text view; 977 with RESULT_OK closes the activity. A
     * cancelled 9082 only clears the edit flag, so the next result adds a view rather than
     * replacing one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            Log.e("gtext is", data+" ,"+requestCode);


            if (requestCode == 9082) {
                Bundle bundle = data.getExtras();
                TextInfo textInfo = new TextInfo();
                textInfo.setX(bundle.getInt("X", 0));
                textInfo.setY(bundle.getInt("Y", 0));
                textInfo.setWidth(bundle.getInt("wi", DisplayUtil.dpToPx(this, 200)));
                textInfo.setHeight(bundle.getInt("he", DisplayUtil.dpToPx(this, 200)));
                textInfo.setText(bundle.getString("text", ""));
                textInfo.setFontName(bundle.getString("fontName", ""));
                textInfo.setTextColor(bundle.getInt("tColor", Color.parseColor("#4149b6")));
                textInfo.setTextAlpha(bundle.getInt("tAlpha", 100));
                textInfo.setShadowColor(bundle.getInt("shadowColor", Color.parseColor("#7641b6")));
                textInfo.setShadowProgress(bundle.getInt("shadowProg", 5));
                textInfo.setBgColor(bundle.getInt("bgColor", 0));
                textInfo.setBgDrawable(bundle.getString("bgDrawable", "0"));
                textInfo.setBgAlpha(bundle.getInt("bgAlpha", 255));
                textInfo.setRotation(bundle.getFloat("rotation", 0f));

                // In edit mode the result replaces the state of the last canvas child, the view
                // that was double-tapped, so child order must not change between the double tap
                // and this result.
                if (editingText) {
                    ((TextStickerView) canvasLayout.getChildAt(canvasLayout.getChildCount() - 1)).setTextInfo(textInfo);
                    editingText = false;
                } else {
                    // New text views go on top of the other canvas children and share the single
                    // gesture detector, which is what routes their double taps back to the editor.
                    TextStickerView textStickerView = new TextStickerView(this);
                    canvasLayout.addView(textStickerView);
                    textStickerView.setTextInfo(textInfo);
                    TransformTouchListener transformTouchListener = new TransformTouchListener()
                            .setApplyRotation(true)
                            .setGestureDetector(gestureDetector);

                    textStickerView.setOnTouchListener(transformTouchListener);
                }
            } else if (requestCode == 977) {
                finish();
            }
        } else if (requestCode == 9082) {
            editingText = false;
        }
    }

    /**
     * Set by a double tap on a text view and cleared when its editor result arrives; it decides
     * between updating and adding in onActivityResult.
     */
    boolean editingText = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both window calls come before setContentView, which requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_frame);


        seekbarLayout = findViewById(R.id.layout_seekbar);

        verticalSeekBar = findViewById(R.id.seekBar2);
        verticalSeekBar.setOnSeekBarChangeListener(this);
        // onProgressChanged checks this tag before changing any overlay.
        verticalSeekBar.setTag("seekV");

        initGestureDetector();

        mainLayout = findViewById(R.id.mainRLmain);
        canvasLayout = findViewById(R.id.mainRL);

        baseImage = findViewById(R.id.image2);
        frameImageView = findViewById(R.id.frameImage);

        frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frame1);

        String filePath = getIntent().getStringExtra("path");
        Log.e("path", "" + filePath);
        Uri uri = Uri.parse(filePath);
        try {
            // Loads synchronously on the main thread; on IOException the trace is printed and
            // sourceBitmap stays null.
            sourceBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }

        effectRecycler = findViewById(R.id.white_recy);
        frameRecycler = findViewById(R.id.frame_recy);

        frameContainer = findViewById(R.id.framerl);

        doneButton = findViewById(R.id.done);
        backButton = findViewById(R.id.back);


        effectRecycler.setHasFixedSize(true);


        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The frame picker is a two-column grid, while effects and stickers share one horizontal
        // list.
        frameRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        effectRecycler.setLayoutManager(llm);

        frameAdapter = new FrameAdapter(this, StickerResources.frameIds, StickerResources.frameIds);
        frameAdapter.setOnFrameSelectedListener(new FrameAdapter.OnFrameSelectedListener() {
            @Override
            public void onFrameSelected(int position, int frame) {


                // Decodes the chosen frame resource, refits every canvas layer to it, then closes
                // the picker. This relies on viewWidth and viewHeight already being set by the
                // runnable posted on canvasLayout.
                frameBitmap = BitmapFactory.decodeResource(getResources(), frame);

                float widthRatio = (float) canvasLayout.getWidth() / frameBitmap.getWidth();
                float heightRatio = (float) canvasLayout.getHeight() / frameBitmap.getHeight();
                float fitRatio;

                if (widthRatio > heightRatio) {
                    fitRatio = heightRatio;
                } else {
                    fitRatio = widthRatio;
                }

                float itemWidth = fitRatio * frameBitmap.getWidth();
                float itemHeight = fitRatio * frameBitmap.getHeight();
                Log.e("ww", "" + itemWidth);
                Log.e("hh", "" + itemHeight);


                int finalHeight = 0;
                int finalWidth = 0;

                int actualHeight = frameBitmap.getHeight();

                int actualWidth = frameBitmap.getWidth();

                // scale the frame to fill the longer side of the canvas, keeping its aspect ratio
                if (actualHeight > actualWidth) {
                    finalHeight = viewHeight;
                    // The percent is whole-number integer math before the float step. A 1000x1500
                    // frame with viewHeight 1800 gives 1800*100/1500 = 120 and width 1000*120/100
                    // = 1200; with viewHeight 1000 the percent truncates 66.67 to 66, giving width
                    // 660.
                    finalWidth = (int) ((float) actualWidth * (finalHeight * 100 / actualHeight) / 100f);
                } else {
                    finalWidth = viewWidth;
                    finalHeight = (int) ((float) actualHeight * (finalWidth * 100 / actualWidth) / 100f);
                }

                // The outer layout, the canvas and the frame view all take one size, so the frame
                // lies exactly over the canvas area.
                mainLayout.getLayoutParams().width = finalWidth;
                mainLayout.getLayoutParams().height = finalHeight;

                canvasLayout.getLayoutParams().width = finalWidth;
                canvasLayout.getLayoutParams().height = finalHeight;

                frameImageView.getLayoutParams().width = finalWidth;
                frameImageView.getLayoutParams().height = finalHeight;

                canvasWidth = finalWidth;
                canvasHeight = finalHeight;

                frameImageView.setImageBitmap(frameBitmap);
                frameContainer.setVisibility(View.GONE);
            }
        });

        frameRecycler.setAdapter(frameAdapter);
        // Hides the frame picker from a posted runnable, so it runs after onCreate returns rather
        // than immediately.
        frameRecycler.post(new Runnable() {
            @Override
            public void run() {
                frameContainer.setVisibility(View.GONE);
            }
        });
        stickerAdapter = new ThumbnailAdapter(this,
                StickerResources.stickerIds, StickerResources.stickerIds);
        stickerAdapter.setItemClickListener(new ThumbnailAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, int res) {
                // Clearing borders first leaves the new sticker, which addSticker shows with a
                // border, as the only selected overlay.
                hideBorders();
                addSticker(res);
            }
        });


        effectAdapter = new EffectAdapter(this, StickerResources.effectIds, StickerResources.effectValues, sourceBitmap);
        effectAdapter.setOnEffectSelectedListener(new EffectAdapter.OnEffectSelectedListener() {
            @Override
            public void onEffectSelected(int position, int effectValue) {
                // Value 0 means no effect: the original bitmap is shown again without a GPU pass.
                if (effectValue == 0) {
                    baseImage.setImageBitmap(sourceBitmap);
                    return;
                }

                // A fresh GPUImage per selection renders the chosen filter over sourceBitmap
                // off-screen and hands back the result as a new bitmap.
                GPUImage gpuImage = new GPUImage(FrameActivity.this);
                gpuImage.setFilter(FilterFactory.createFilter(FrameActivity.this, effectValue));
                gpuImage.requestRender();
                baseImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(sourceBitmap));
            }
        });
        effectRecycler.setAdapter(effectAdapter);

        effectButton = findViewById(R.id.effect);
        textButton = findViewById(R.id.text);
        stickerButton = findViewById(R.id.sticker);
        frameButton = findViewById(R.id.framet);

        frameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameContainer.setVisibility(View.VISIBLE);
            }
        });

        effectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The effect and sticker buttons only swap which adapter the shared horizontal
                // list shows.
                effectRecycler.setAdapter(effectAdapter);
            }
        });
        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                effectRecycler.setAdapter(stickerAdapter);
            }
        });
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTextEditor();
            }
        });

        // Tapping empty canvas deselects every overlay.
        canvasLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBorders();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker, borders and seek bar are hidden before rendering, so selection
                // outlines are not drawn into the saved image.
                frameContainer.setVisibility(View.GONE);
                hideBorders();
                Bitmap bitmap = renderCanvas();
                // This is null when the output folder cannot be created or the file not written.
                String filePath = saveBitmap(bitmap);
                Intent intent = new Intent(FrameActivity.this, SaveActivity.class);
                intent.putExtra("path", filePath);
                startActivity(intent);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Runs after the canvas has been laid out, so getWidth and getHeight report real sizes.
        // These are stored once as viewWidth and viewHeight before the canvas shrinks to fit the
        // default frame, and the photo and frame only appear after this first sizing.
        canvasLayout.post(new Runnable() {
            @Override
            public void run() {

                viewHeight = canvasLayout.getHeight();

                viewWidth = canvasLayout.getWidth();


                int finalHeight = 0;
                int finalWidth = 0;

                int actualHeight = frameBitmap.getHeight();

                int actualWidth = frameBitmap.getWidth();

                // Same fitting rule as onFrameSelected. For a landscape frame of 1200x800 with
                // viewWidth 1080, the percent is 1080*100/1200 = 90 and the height is 800*90/100 =
                // 720.
                if (actualHeight > actualWidth) {
                    finalHeight = viewHeight;
                    finalWidth = (int) ((float) actualWidth * (finalHeight * 100 / actualHeight) / 100f);
                } else {
                    finalWidth = viewWidth;
                    finalHeight = (int) ((float) actualHeight * (finalWidth * 100 / actualWidth) / 100f);
                }

                mainLayout.getLayoutParams().width = finalWidth;
                mainLayout.getLayoutParams().height = finalHeight;

                canvasLayout.getLayoutParams().width = finalWidth;
                canvasLayout.getLayoutParams().height = finalHeight;

                frameImageView.getLayoutParams().width = finalWidth;
                frameImageView.getLayoutParams().height = finalHeight;

                canvasWidth = finalWidth;
                canvasHeight = finalHeight;
                baseImage.setImageBitmap(sourceBitmap);

                frameImageView.setImageBitmap(frameBitmap);

                baseImage.setOnTouchListener(new ImageTouchListener());
            }
        });
    }

    /**
     * A single detector shared by every text view, created in onCreate before any text view can
     * exist.
     */
    GestureDetector gestureDetector = null;

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            // A touch on a text view makes the topmost canvas child current, clearing the other
            // borders when it changes, and shows the seek bar. Returning true keeps the detector
            // receiving the rest of the gesture, which double-tap detection needs.
            @Override
            public boolean onDown(MotionEvent motionEvent) {
                if (canvasLayout.getChildAt(canvasLayout.getChildCount() - 1) != currentView) {
                    hideBorders();
                    currentView = canvasLayout.getChildAt(canvasLayout.getChildCount() - 1);
                }
                seekbarLayout.setVisibility(View.VISIBLE);

                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                editingText = true;

                // The double-tapped view is taken to be the last canvas child. Its full state is
                // copied into extras under the same keys that onActivityResult reads back.
                TextStickerView textStickerView = (TextStickerView) canvasLayout.getChildAt(canvasLayout.getChildCount() - 1);
                TextInfo textInfo = textStickerView.getTextInfo();

                Intent intent = new Intent(FrameActivity.this, TextActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("X", (int) textInfo.getX());
                bundle.putInt("Y", (int) textInfo.getY());
                bundle.putInt("wi", textInfo.getWidth());
                bundle.putInt("he", textInfo.getHeight());
                bundle.putString("text", textInfo.getText());
                bundle.putString("fontName", textInfo.getFontName());
                bundle.putInt("tColor", textInfo.getTextColor());
                bundle.putInt("tAlpha", textInfo.getTextAlpha());
                bundle.putInt("shadowColor", textInfo.getShadowColor());
                bundle.putInt("shadowProg", textInfo.getShadowProgress());
                bundle.putString("bgDrawable", textInfo.getBgDrawable());
                bundle.putInt("bgColor", textInfo.getBgColor());
                bundle.putInt("bgAlpha", textInfo.getBgAlpha());
                bundle.putFloat("rotation", textInfo.getRotation());

                intent.putExtras(bundle);
                // Uses the same request code as a new text; editingText tells the result handler
                // to update instead of add.
                startActivityForResult(intent, 9082);
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return true;
            }
        });
    }

    /**
     * Deselects everything. Only text and sticker views carry borders, so other children are left
     * untouched, and an empty canvas just hides the seek bar.
     */
    public void hideBorders() {
        // hiding seekbar because no item should be displaying border , so no item is selected
        seekbarLayout.setVisibility(View.GONE);

        int count = canvasLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = canvasLayout.getChildAt(i);
            if (view instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) view;
                textStickerView.setBorderVisibility(false);
            }
            if (view instanceof ResizableFrameView) {
                ResizableFrameView resizableFrameView = (ResizableFrameView) view;
                resizableFrameView.setBorderVisibility(false);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean isFromUser) {
        // Only the vertical bar set up in onCreate carries the "seekV" tag, so any other seek bar
        // using this listener is ignored.
        if (seekBar.getTag().equals("seekV")) {
            seekbarProgress = progress;
            // Alpha goes to every overlay whose border shows. With nothing selected, the value is
            // stored but changes nothing on the canvas.
            int count = canvasLayout.getChildCount();
            for (int j = 0; j < count; j++) {
                View view = canvasLayout.getChildAt(j);
                if (view instanceof TextStickerView) {
                    TextStickerView textStickerView = (TextStickerView) view;
                    if (textStickerView.getBorderVisbilty()) {
                        textStickerView.setContentAlpha(progress);
                    }
                }
                if (view instanceof ResizableFrameView) {
                    ResizableFrameView resizableFrameView = (ResizableFrameView) view;
                    if (resizableFrameView.getBorderVisbilty()) {
                        resizableFrameView.setContentAlpha(progress);
                    }
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Draws the canvas layout and its children into a new ARGB_8888 bitmap of the layout's current
     * size. Nothing is scaled, so the output resolution equals the on-screen pixels, and
     * destroyDrawingCache runs on both return and exception.
     */
    private Bitmap renderCanvas() {
        try {
            Bitmap viewBitmap = Bitmap.createBitmap(canvasLayout.getWidth(), canvasLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(viewBitmap);
            canvasLayout.draw(canvas);
            return viewBitmap;
        } finally {
            canvasLayout.destroyDrawingCache();
        }

    }

    /**
     * Returns the written file's path, or null when the file cannot be created, opened or written.
     * PNG is lossless, so the quality argument of 100 has no effect.
     */
    private String saveBitmap(Bitmap bitmap) {
        File file = createOutputFile();
        if (file == null) {
            Log.e("save", "Error creating media file, check storage permissions: ");
            return null;
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            Log.e("save1", "File not found: " + e.getMessage());
            return null;
        } catch (IOException e) {
            Log.e("save2", "Error accessing file: " + e.getMessage());
            return null;
        }

        return file.toString();
    }

    private File createOutputFile() {

        // Output goes to a folder named after the app_name string at the root of external storage,
        // created on first use. It returns null when mkdirs fails.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // The name has second resolution, so each save gets its own file.
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());
        return new File(mediaStorageDir.getPath() + File.separator + "Text-" + timeStamp + ".png");
    }

    /**
     * Opens the editor for a new text: a 200dp square box centered on the fitted canvas, with
     * white text, a black shadow and no rotation. The result arrives under 9082 with editingText
     * still false, so a new view is added.
     */
    private void openTextEditor() {
        hideBorders();

        Intent intent = new Intent(FrameActivity.this, TextActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("X", canvasWidth / 2 - DisplayUtil.dpToPx(this, 100));
        bundle.putInt("Y", canvasHeight / 2 - DisplayUtil.dpToPx(this, 100));
        bundle.putInt("wi", DisplayUtil.dpToPx(this, 200));
        bundle.putInt("he", DisplayUtil.dpToPx(this, 200));
        bundle.putString("text", "");
        bundle.putString("fontName", "");
        bundle.putInt("tColor", Color.WHITE);
        bundle.putInt("tAlpha", 100);
        bundle.putInt("shadowColor", Color.BLACK);
        bundle.putInt("shadowProg", 5);
        bundle.putInt("bgDrawable", 0);
        bundle.putInt("bgColor", 0);
        bundle.putInt("bgAlpha", 255);
        bundle.putFloat("rotation", 0f);
        intent.putExtras(bundle);

        startActivityForResult(intent, 9082);
    }

    /**
     * Adds a 140dp square sticker centered by subtracting half its size from the canvas middle.
     * For example, with canvasWidth 1080 and 70dp converting to 210 px, X is 540 - 210 = 330.
     */
    private void addSticker(int resId) {
        ComponentInfo componentInfo = new ComponentInfo();
        componentInfo.setPositionX(canvasWidth / 2 - DisplayUtil.dpToPx(this, 70));
        componentInfo.setPositionY(canvasHeight / 2 - DisplayUtil.dpToPx(this, 70));
        componentInfo.setWidth(DisplayUtil.dpToPx(this, 140));
        componentInfo.setHeight(DisplayUtil.dpToPx(this, 140));
        componentInfo.setRotation(0f);
        componentInfo.setResourceId(resId);
        componentInfo.setType("STICKER");

        ResizableFrameView resizableFrameView = new ResizableFrameView(this);
        resizableFrameView.setComponentInfo(componentInfo);
        // Added last, the sticker draws above existing overlays. Its listener reports touches to
        // onTouchCallback instead of going through the gesture detector.
        canvasLayout.addView(resizableFrameView);

        TransformTouchListener transformTouchListener = new TransformTouchListener()
                .setApplyRotation(true)
                .setTouchCallback(this);

        resizableFrameView.setOnTouchListener(transformTouchListener);
        // A visible border marks the new sticker as selected, so the seek bar alpha applies to it.
        resizableFrameView.setBorderVisibility(true);
    }

    /**
     * Called when a sticker is touched: selects it, clearing other borders when it changes, and
     * shows the seek bar. A stored progress of 0 is not re-applied, so the bar keeps whatever
     * position it had.
     */
    @Override
    public void onTouchCallback(View view) {
        if (view != currentView) {
            hideBorders();
            currentView = view;
        }

        seekbarLayout.setVisibility(View.VISIBLE);
        if (seekbarProgress != 0) {
            verticalSeekBar.setProgress(seekbarProgress);
        }
    }

    @Override
    public void onTouchUpCallback(View view) {

    }
}

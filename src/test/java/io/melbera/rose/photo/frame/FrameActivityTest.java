/*
 * Drives FrameActivity under Robolectric as a user would: each test opens it on a 200 x 100 red
 * PNG, clicks buttons and thumbnail lists, sends touches through the window, then checks bitmaps,
 * positions and the intents started. The helpers keep the order the code needs: the main looper is
 * advanced after opening, picking and touching so that layout and posted work finish. Text edits
 * go to TextActivity and come back as real activity results.
 */
package io.melbera.rose.photo.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import io.melbera.rose.photo.frame.sticker.DisplayUtil;
import io.melbera.rose.photo.frame.sticker.ResizableFrameView;
import io.melbera.rose.photo.frame.textmodule.TextActivity;
import io.melbera.rose.photo.frame.textmodule.TextStickerView;

@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {
    /**
     * File URI of the photo written in setUp; open() passes it as the "path" extra.
     */
    private Uri photo;
    /**
     * The activity under test, replaced by each call to open.
     */
    private FrameActivity activity;

    @Before
    public void setUp() throws Exception {
        // A landscape photo, so the portrait frame leaves canvas above and below it.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Written before every test, overwriting the previous copy.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photo = Uri.fromFile(file);
    }

    private void open(Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so it
        // has been laid out.
        activity = Robolectric.buildActivity(FrameActivity.class, intent).setup().get();
        idle();
    }

    private void open() {
        open(new Intent(RuntimeEnvironment.getApplication(), FrameActivity.class).putExtra("path", photo.toString()));
    }

    private static void idle() {
        // Moves the main looper's clock on by 500 ms and runs what falls due, so posted work and
        // short delays complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static Bitmap bitmapOf(ImageView view) {
        // Throws ClassCastException if the view holds any other drawable type.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Sends a touch at a point of the screen, as the window does. */
    private void touch(int action, float x, float y, long time) {
        // The event is obtained and recycled here, so dispatch must not keep it.
        MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    private void drag(float x, float y, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        // DOWN, MOVE and UP are 10 ms apart; zero travel makes this a tap.
        touch(MotionEvent.ACTION_DOWN, x, y, now);
        touch(MotionEvent.ACTION_MOVE, x + dx, y + dy, now + 10);
        touch(MotionEvent.ACTION_UP, x + dx, y + dy, now + 20);
        idle();
    }

    private static int[] centreOf(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Screen point of the view's centre with integer halving, e.g. a 141 px wide view at x 10
        // gives 80.
        return new int[]{location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2};
    }

    private void pick(RecyclerView list, int position) {
        // The list must be laid out first, or findViewHolderForAdapterPosition returns null; the
        // second idle lets the pick take effect.
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private View topChild() {
        // The last child draws on top, where newly added stickers and texts are expected.
        return activity.canvasLayout.getChildAt(activity.canvasLayout.getChildCount() - 1);
    }

    @Test
    public void pickedPhotoOpensUnderFrame1WithCanvasFitted() {
        // setup() runs onCreate, which starts the picker for a result immediately.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadowMain = shadowOf(main);
        Intent picker = shadowMain.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Answering as a gallery would makes MainActivity start FrameActivity and finish.
        shadowMain.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        assertTrue(main.isFinishing());

        open(shadowMain.getNextStartedActivity());
        // The shown bitmap keeps the photo's 200 px width and its red centre pixel.
        Bitmap shown = bitmapOf(activity.baseImage);
        assertEquals(200, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(100, 50));
        Bitmap frame = bitmapOf(activity.frameImageView);
        // frame1 is the overlay before any frame is picked.
        assertTrue(frame.sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame1)));
        // frame1 is 300 x 400: the canvas takes the full height and three quarters of it as width.
        assertEquals(activity.viewHeight, activity.canvasLayout.getHeight());
        // e.g. a viewHeight of 800 gives a canvas 600 px wide.
        assertEquals(activity.viewHeight * 3 / 4, activity.canvasLayout.getWidth());
    }

    @Test
    public void framePickReplacesOverlayRefitsCanvasAndHidesPanel() {
        open();
        // The frame panel starts hidden, and the frame button shows it.
        assertEquals(View.GONE, activity.frameContainer.getVisibility());
        activity.frameButton.performClick();
        assertEquals(View.VISIBLE, activity.frameContainer.getVisibility());

        // Position 1 in the list is frame2.
        pick(activity.frameRecycler, 1);
        Bitmap frame = bitmapOf(activity.frameImageView);
        assertTrue(frame.sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame2)));
        // frame2 is 400 x 300: the canvas takes the full width.
        assertEquals(activity.viewWidth, activity.canvasLayout.getWidth());
        // e.g. a viewWidth of 480 gives a canvas 360 px high.
        assertEquals(activity.viewWidth * 3 / 4, activity.canvasLayout.getHeight());
        // A pick closes the panel again.
        assertEquals(View.GONE, activity.frameContainer.getVisibility());
    }

    @Test
    public void effectFiltersPhotoAndEffectZeroRestoresIt() {
        open();
        activity.effectButton.performClick();
        pick(activity.effectRecycler, 1);
        // Effect 1 shows a new filtered bitmap instead of the decoded sourceBitmap.
        assertNotSame(activity.sourceBitmap, bitmapOf(activity.baseImage));

        pick(activity.effectRecycler, 0);
        // Effect 0 puts back the same sourceBitmap instance, not a copy.
        assertSame(activity.sourceBitmap, bitmapOf(activity.baseImage));

        // An unreadable photo leaves nothing to filter, so a pick changes nothing.
        open(new Intent(RuntimeEnvironment.getApplication(), FrameActivity.class).putExtra("path", "file:///missing.png"));
        activity.effectButton.performClick();
        pick(activity.effectRecycler, 1);
        // The shown drawable still exists but holds no bitmap.
        assertEquals(null, bitmapOf(activity.baseImage));
    }

    private ResizableFrameView openWithSticker() {
        open();
        activity.stickerButton.performClick();
        // The sticker thumbnails are picked through effectRecycler; position 0 adds sticker1, as
        // the resource id check below confirms.
        pick(activity.effectRecycler, 0);
        return (ResizableFrameView) topChild();
    }

    @Test
    public void stickerIsAddedAtCentreAndItsControlsAct() {
        ResizableFrameView sticker = openWithSticker();
        // 70 dp in pixels, the offset of the new sticker's corner from the canvas centre on both
        // axes.
        int half = DisplayUtil.dpToPx(activity, 70);
        assertEquals(activity.canvasWidth / 2 - half, sticker.getX(), 0);
        assertEquals(activity.canvasHeight / 2 - half, sticker.getY(), 0);
        assertEquals(R.drawable.sticker1, sticker.getComponentInfo().getResourceId());
        assertTrue(sticker.getBorderVisbilty());

        // 51 on the 0-255 bar is 51 / 255 = 0.2 alpha on the sticker's image.
        activity.verticalSeekBar.setProgress(51);
        assertEquals(0.2f, sticker.contentImage.getAlpha(), 0.001f);

        int[] centre = centreOf(sticker);
        // A 20 px drag from the sticker's centre moves it by exactly 20 px and keeps it selected,
        // so the alpha bar stays visible.
        drag(centre[0], centre[1], 20, 10);
        assertEquals(activity.canvasWidth / 2 - half + 20, sticker.getX(), 0);
        assertEquals(View.VISIBLE, activity.seekbarLayout.getVisibility());

        // Children: content, border, flip, remove, scale, move.
        sticker.getChildAt(2).performClick();
        // Flipping mirrors only the content image, about its vertical axis.
        assertEquals(-180, sticker.contentImage.getRotationY(), 0);

        // A tap on the canvas above the photo clears the selection.
        int[] canvas = centreOf(activity.canvasLayout);
        // Half the canvas height above its centre is the top edge, so 5 px below that is canvas
        // above the photo; zero travel makes it a tap.
        drag(canvas[0], canvas[1] - activity.canvasHeight / 2 + 5, 0, 0);
        assertFalse(sticker.getBorderVisbilty());
        assertEquals(View.GONE, activity.seekbarLayout.getVisibility());

        // The tap cleared the selection, so it is set again before the remove control is clicked.
        sticker.setBorderVisibility(true);
        sticker.getChildAt(3).performClick();
        // Removal is not immediate: the sticker stays on top until the looper runs.
        assertSame(sticker, topChild());
        idle();
        // After idling, it has left the canvas.
        assertFalse(topChild() instanceof ResizableFrameView);
    }

    @Test
    public void pressOnPixelsOfUnselectedStickerDecidesTheGesture() {
        ResizableFrameView sticker = openWithSticker();
        // Starts from an unselected sticker so the press alone decides whether it becomes
        // selected.
        activity.hideBorders();
        int[] corner = new int[2];
        sticker.getLocationOnScreen(corner);
        // sticker1 is a circle, so its view's corner is transparent.
        drag(corner[0] + 15, corner[1] + 15, 0, 0);
        assertFalse(sticker.getBorderVisbilty());
        int[] centre = centreOf(sticker);
        // Turned 45 degrees, the circle still covers the point 50 px right of its centre.
        sticker.setRotation(45);
        drag(centre[0] + 50, centre[1], 0, 0);
        // On opaque pixels the same press selects it, so the hit test follows the turned image.
        assertTrue(sticker.getBorderVisbilty());

        // Another item's pick hides this border and a pinch turns it mid-gesture; a release over
        // the transparent corner still ends the gesture and snaps the turn.
        activity.hideBorders();
        sticker.setRotation(0);
        long now = SystemClock.uptimeMillis();
        // The DOWN lands on the centre, so the gesture starts on the sticker.
        touch(MotionEvent.ACTION_DOWN, centre[0], centre[1], now);
        activity.hideBorders();
        // Turned 3 degrees between DOWN and UP.
        sticker.setRotation(3);
        touch(MotionEvent.ACTION_UP, corner[0] + 15, corner[1] + 15, now + 20);
        // The 3-degree turn returns to 0 on release.
        assertEquals(0, sticker.getRotation(), 0);
    }

    private TextActivity editor() {
        // Takes the intent FrameActivity started for a result and builds the editor from it, so
        // the text's extras arrive as they would on a device.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TextActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TextActivity.class, intent).setup().get();
    }

    private void type(TextActivity editor, String text) {
        ((EditText) editor.findViewById(R.id.text_input)).setText(text);
        // Done sets RESULT_OK with the copied extras and the new text, then finishes the editor.
        editor.findViewById(R.id.done).performClick();
        ShadowActivity shadowEditor = shadowOf(editor);
        // The editor's intent tells Robolectric which pending request the result answers; idling
        // then lets the canvas update.
        shadowOf(activity).receiveResult(editor.getIntent(), shadowEditor.getResultCode(), shadowEditor.getResultIntent());
        idle();
    }

    private static String textOf(TextStickerView view) {
        // Child 0 is the TextView that TextStickerView adds in its constructor.
        return ((TextView) view.getChildAt(0)).getText().toString();
    }

    private void doubleTap(View view) {
        int[] centre = centreOf(view);
        long now = SystemClock.uptimeMillis();
        // Two taps 150 ms apart, each 50 ms long, fall inside Android's default double-tap timeout
        // of 300 ms.
        touch(MotionEvent.ACTION_DOWN, centre[0], centre[1], now);
        touch(MotionEvent.ACTION_UP, centre[0], centre[1], now + 50);
        touch(MotionEvent.ACTION_DOWN, centre[0], centre[1], now + 150);
        touch(MotionEvent.ACTION_UP, centre[0], centre[1], now + 200);
        idle();
    }

    @Test
    public void textIsAddedEditedByDoubleTapAndBackAddsNothing() {
        open();
        activity.textButton.performClick();
        type(editor(), "Hello");
        TextStickerView text = (TextStickerView) topChild();
        assertEquals("Hello", textOf(text));
        // A new text is placed with its left edge 100 dp left of the canvas centre.
        assertEquals(activity.canvasWidth / 2 - DisplayUtil.dpToPx(activity, 100), text.getX(), 0);
        // Counted after the first text, so later steps can show that an edit adds no child.
        int children = activity.canvasLayout.getChildCount();

        // A double tap reopens the editor for this text with its current words.
        doubleTap(text);
        TextActivity editor = editor();
        assertEquals("Hello", ((EditText) editor.findViewById(R.id.text_input)).getText().toString());
        type(editor, "World");
        // The edit changed the same view rather than adding another.
        assertEquals(children, activity.canvasLayout.getChildCount());
        assertEquals("World", textOf(text));

        doubleTap(text);
        editor = editor();
        // Back leaves RESULT_CANCELED with no data, which is forwarded as it is.
        editor.onBackPressed();
        shadowOf(activity).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), null);
        // A cancelled edit adds nothing.
        assertEquals(children, activity.canvasLayout.getChildCount());

        activity.textButton.performClick();
        type(editor(), "Next");
        // A later new text becomes a separate child, and the earlier text keeps "World", so the
        // cancelled edit left nothing that sends this result to it.
        assertEquals(children + 1, activity.canvasLayout.getChildCount());
        assertEquals("World", textOf(text));
    }

    @Test
    public void doneSavesCanvasAndSaveActivityShowsIt() {
        open();
        // Done writes the canvas to a file and starts SaveActivity with that file's path.
        activity.doneButton.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Bitmap saved = BitmapFactory.decodeFile(intent.getStringExtra("path"));
        // The saved image has the canvas's exact pixel size.
        assertEquals(activity.canvasLayout.getWidth(), saved.getWidth());
        assertEquals(activity.canvasLayout.getHeight(), saved.getHeight());

        // SaveActivity decodes the same file, so its image matches pixel for pixel.
        Activity save = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
        // setContentView placed the ImageView under the content frame as its only child.
        ViewGroup content = save.findViewById(android.R.id.content);
        assertTrue(saved.sameAs(bitmapOf((ImageView) content.getChildAt(0))));
    }

    @Test
    public void dragMovesPhoto() {
        open();
        int[] centre = centreOf(activity.baseImage);
        // The photo's translation equals the finger's 15 px and 5 px travel.
        drag(centre[0], centre[1], 15, 5);
        assertEquals(15, activity.baseImage.getTranslationX(), 0);
        assertEquals(5, activity.baseImage.getTranslationY(), 0);
    }

    @Test
    public void backFinishesEditor() {
        open();
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}

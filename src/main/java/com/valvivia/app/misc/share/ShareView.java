/*
 * Builds a share card holding a grid of cover thumbnails, then renders that grid to a JPEG and
 * uploads it to Firebase Storage. generateView clears the grid, fills it through generateThumbs
 * and wires the share button. A tap calls uploadMosaic, which lays the grid out off-screen at its
 * natural size, draws it to a bitmap, uploads the bytes and then asks for the download URL. The
 * result goes to the listener set through setOnCompleteListener, while cancel or failure restores
 * the button text. The ShareType only picks the storage folder.
 */
package com.valvivia.app.misc.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvivia.app.R;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.TypefaceService;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.ByteArrayOutputStream;
import java.util.List;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

public class ShareView extends FrameLayout {

    /**
     * Its name becomes the folder segment of the upload path.
     */
    private final ShareType type;
    /**
     * View.inflate with a root returns that root, so this field is this ShareView itself, and
     * lookups through it and through findViewById search the same tree.
     */
    private View card_share;
    /**
     * Read when uploadMosaic starts, so it has to be set before the share button is tapped.
     */
    private OnCompleteListener onCompleteListener;

    public ShareView(Context context, ShareType type) {
        super(context);
        this.type = type;
        initView();
    }

    /**
     * Grid width for a cover count: 18 covers sit 6 across, 8 sit 4 across, 2 sit side by side,
     * and any other count uses one column.
     */
    private int getColumnCount(int images) {
        if (images == 18) return 6;
        else if (images == 8) return 4;
        else if (images == 2) return 2;
        return 1;
    }

    /**
     * Pairs with getColumnCount: 18 gives 3 rows, 8 gives 2, 2 gives 1, and any other count gets
     * one row per cover.
     */
    private int getRowCount(int images) {
        if (images == 18) return 3;
        else if (images == 8) return 2;
        else if (images == 2) return 1;
        return Math.max(images, 1);
    }

    private void initView() {
        card_share = View.inflate(getContext(), R.layout.card_share, this);
    }

    public void generateThumbs(List<String> urls) {
        GridLayout grid = card_share.findViewById(R.id.card_share_covers_grid);
        grid.removeAllViews();
        // Counts are set before thumbnails are added so their cell specs fall inside the grid; a
        // shuffle can draw another number of covers than the first draw.
        grid.setColumnCount(getColumnCount(urls.size()));
        grid.setRowCount(getRowCount(urls.size()));
        // Cursors place covers row by row; with 8 covers and 4 columns, covers 0 to 3 fill row 0
        // and covers 4 to 7 fill row 1.
        int columnCursor = 0, rowCursor = 0;
        for (int i = 0; i < urls.size(); i++) {
            ImageView v = new ImageView(card_share.getContext());
            GridLayout.LayoutParams params =
                    new GridLayout.LayoutParams();
            params.height = GridLayout.LayoutParams.WRAP_CONTENT;
            params.width = GridLayout.LayoutParams.WRAP_CONTENT;

            // Weight 1 with FILL makes every column and row share the grid's spare space equally.
            params.columnSpec = GridLayout.spec(columnCursor, GridLayout.FILL, 1f);
            params.rowSpec = GridLayout.spec(rowCursor, GridLayout.FILL, 1f);
            v.setLayoutParams(params);
            // A failed load or a null url shows the default small cover; skipping the disk cache
            // loads each cover fresh.
            GlideApp.with(card_share.getContext()).load(urls.get(i)).error(R.drawable.default_release_small).fallback(R.drawable.default_release_small).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(v);

            grid.addView(v);
            columnCursor++;
            if (columnCursor == getColumnCount(urls.size())) {
                columnCursor = 0;
                rowCursor++;
            }
        }
    }

    public void generateView(List<String> urls) {
        GridLayout grid = card_share.findViewById(R.id.card_share_covers_grid);
        grid.removeAllViews();
        // ALIGN_BOUNDS lines cells up by their view bounds rather than by their margins.
        grid.setAlignmentMode(GridLayout.ALIGN_BOUNDS);

        generateThumbs(urls);

        ((RelativeLayout) card_share.findViewById(R.id.card_share_button)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadMosaic();
                // The text is hidden and the icon shown while the upload runs; only cancel and
                // failure in uploadMosaic swap them back.
                findViewById(R.id.card_share_button_text).setVisibility(View.INVISIBLE);
                findViewById(R.id.card_share_button_icon).setVisibility(View.VISIBLE);
            }
        });

        ((TextView) card_share.findViewById(R.id.card_share_button_text)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    public void uploadMosaic() {
        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageMetadata metadata = new StorageMetadata.Builder()
                .setContentType("image/jpg")
                .build();
        // The object path is share/<type name>/<username>.jpg, so a new upload for the same type
        // and user replaces the previous file.
        StorageReference mosaicImagesRef = storage.getReference().child("share/" + type.getName() + "/" + RealmService.getProfile().getUsername() + ".jpg");
        View grid = findViewById(R.id.card_share_covers_grid);
        // UNSPECIFIED specs let the grid measure to the size its thumbnails want, and layout at
        // that size gives the bitmap below its width and height.
        grid.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, grid.getMeasuredWidth(), grid.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        grid.draw(c);

        // Compress the grid bitmap into JPEG bytes for upload
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 60 trades image detail for a smaller upload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);

        UploadTask uploadTask = mosaicImagesRef.putBytes(baos.toByteArray(), metadata);

        Task<Uri> urlTask = uploadTask.continueWithTask(new com.google.android.gms.tasks.Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
            @Override
            public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
                // Continue with the task to get the download URL
                if (!task.isSuccessful()) {
                    // Rethrowing the upload's exception fails urlTask with it, so the failure
                    // listener below sees the real error.
                    throw task.getException();
                }
                return mosaicImagesRef.getDownloadUrl();
            }
        });

        urlTask.addOnCompleteListener(onCompleteListener).addOnCanceledListener(new OnCanceledListener() {
                @Override
                public void onCanceled() {
                    findViewById(R.id.card_share_button_text).setVisibility(View.VISIBLE);
                    findViewById(R.id.card_share_button_icon).setVisibility(View.GONE);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    findViewById(R.id.card_share_button_text).setVisibility(View.VISIBLE);
                    findViewById(R.id.card_share_button_icon).setVisibility(View.GONE);
                }
            });
    }
}

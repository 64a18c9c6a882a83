/*
 * Lays numbered damage spots over a full-width image of the car, placing each spot by scaling its
 * bitmap-pixel coordinates to the displayed image size. setBitmap stores the bitmap size and marks
 * the pictogram loaded; addDamage inflates and registers a spot. notifyDataChanged then waits for
 * the next layout and sets each spot's margins from the image's measured width and height. Tapping
 * a spot resets the previous one to the default background and highlights the new one; tapping the
 * image resets the selection and calls the tap listener.
 */
package com.dn.drivenow.plugin.checkdamages.pictogram;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dn.drivenow.R;
import com.dn.drivenow.util.ResourceFactory;
import com.draledor.common.model.SxCoDamage;

import java.util.ArrayList;

public class CheckDamagesPictogramView extends RelativeLayout {

    /**
     * Bitmap size in pixels; 0 until setBitmap runs, and used as the divisor in
     * calculateDamagePoint.
     */
    public float imageWidth = 0;
    public float imageHeight = 0;
    public int spotSize;
    /**
     * Spots currently added as children, each tagged with its damage; clearDamages empties this
     * list together with the children.
     */
    public ArrayList<View> damageSpots = new ArrayList<View>();
    public ImageView photoView;
    public OnDamageSelectedListener damageListener;
    public OnPhotoTapListener photoTapListener;
    /**
     * Set true by updateSize once a bitmap is shown with a drawable; nothing in this class resets
     * it.
     */
    public boolean pictogramLoaded;
    /**
     * The last highlighted spot; it stays referenced after deselection, which only changes its
     * background.
     */
    public View selectedView = null;

    public CheckDamagesPictogramView(Context context) {
        this(context, null, 0);
    }

    public CheckDamagesPictogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckDamagesPictogramView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ResourceFactory resourceFactory = ResourceFactory.getInstance(context);
        this.spotSize = resourceFactory.getDimension(R.dimen.DriveNow_CheckDamages_Spot_size);
        initializeView();
    }

    public void addDamage(final int index, final SxCoDamage damage) {
        // A damage at exactly (0,0) counts as having no position and gets no spot, though the
        // caller still advances the index.
        if (damage.getCoordinateX() == 0 && damage.getCoordinateY() == 0) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent, with square spotSize params set below; the spot sits at the
        // top-left until updateDamageSpots sets its margins.
        final View spotView = inflater.inflate(R.layout.layout_checkdamages_spot, null);

        TextView spotText = (TextView) spotView.findViewById(R.id.checkdamages_spot_text);
        spotText.setText(String.valueOf(index));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.spotSize, this.spotSize);
        spotView.setLayoutParams(params);
        spotView.setClickable(true);
        spotView.setTag(damage);
        damageSpots.add(spotView);

        spotView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a damage listener a click does nothing at all, not even a highlight.
                if (damageListener == null) {
                    return;
                }

                deselectSelectedView();
                selectView(spotView);
                damageListener.onSelected((SxCoDamage) spotView.getTag(), spotView);
            }
        });
        addView(spotView);
    }

    public final Point calculateDamagePoint(final SxCoDamage damage, final RectF pictogramDimensions) {
        // Maps bitmap coordinates to view pixels, e.g. x 300 in a 600-px-wide bitmap shown 1080
        // wide from left 0 gives 540; the point is then shifted left and up by half of spotSize to
        // center the spot.
        int x = (int) (pictogramDimensions.left + ((damage.getCoordinateX() * (pictogramDimensions.right - pictogramDimensions.left)) / imageWidth));
        int y = (int) (pictogramDimensions.top + ((damage.getCoordinateY() * (pictogramDimensions.bottom - pictogramDimensions.top)) / imageHeight));

        return new Point((int) (x - (spotSize / 2.0)), (int) (y - (spotSize / 2.0)));
    }

    public void clearDamages() {
        for (final View spot : damageSpots) {
            removeView(spot);
        }
        damageSpots.clear();
    }

    public final void deselectSelectedView() {
        if (selectedView == null) {
            return;
        }

        selectedView.setBackgroundResource(R.drawable.checkdamages_spot_default);
    }

    public final void initializeView() {
        photoView = new ImageView(getContext());
        // Fills the parent's width, and adjustViewBounds makes the height follow the bitmap's
        // aspect ratio, which the scaling in updateDamageSpots relies on.
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        photoView.setAdjustViewBounds(true);
        photoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoTapListener == null) {
                    return;
                }

                deselectSelectedView();
                photoTapListener.onTap();
            }
        });

        addView(photoView);
        // Spots added later still stack above the image, because each addView puts the new child
        // on top.
        photoView.bringToFront();
    }

    public void notifyDataChanged() {
        // Deferred to the next global layout so that photoView's width and height reflect the new
        // bitmap; the listener removes itself after one run.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateDamageSpots(new RectF(0, 0, photoView.getWidth(), photoView.getHeight()));
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public boolean pictogramLoaded() {
        return pictogramLoaded;
    }

    public final void selectView(View v) {
        selectedView = v;
        selectedView.setBackgroundResource(R.drawable.checkdamages_spot_selected);
        // bringToFront keeps the selected spot above any overlapping spots.
        selectedView.bringToFront();
    }

    public void setBitmap(final Bitmap bitmap) {
        photoView.setImageBitmap(bitmap);
        updateSize(bitmap);
    }

    public void setOnDamageSelectedListener(final OnDamageSelectedListener listener) {
        damageListener = listener;
    }

    public void setPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public final void updateDamageSpots(RectF pictogramDimensions) {
        for (int i = 0; i < damageSpots.size(); i++) {

            final View spotView = damageSpots.get(i);
            final SxCoDamage damage = (SxCoDamage) spotView.getTag();
            RelativeLayout.LayoutParams params = (LayoutParams) spotView.getLayoutParams();

            Point location = calculateDamagePoint(damage, pictogramDimensions);
            params.leftMargin = location.x;
            params.topMargin = location.y;
            spotView.setLayoutParams(params);
        }
    }

    public final void updateSize(final Bitmap bitmap) {
        // If setImageBitmap left no drawable, the size and the loaded flag stay unchanged, so
        // updateDamages adds no spots.
        if (photoView.getDrawable() == null) {
            return;
        }

        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        pictogramLoaded = true;
        pictogramLoaded = true;
    }

    public interface OnDamageSelectedListener {
        void onSelected(SxCoDamage damage, View selectedView);
    }

    public interface OnPhotoTapListener {
        void onTap();
    }

}

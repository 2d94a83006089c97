// Stand-in for NineGridImageView; shows up to nine images in a grid (one large image, 2x2 for four,
// otherwise three columns), each drawn and clicked through the adapter.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NineGridImageView<T> extends ViewGroup {

    private static final int MAX_SIZE = 9;

    private final int gap;
    private NineGridImageViewAdapter<T> adapter;
    private List<T> imagesData = new ArrayList<>();
    private final List<ImageView> imageViews = new ArrayList<>();
    private int columns = 3;
    private int cellSize;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap is fixed at 4dp, and the custom XML attributes for gap, maximum count and
        // single-image size are not read here; NineGridImageView reads those attributes.
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setImagesData(List<T> lists) {
        imagesData = lists == null ? new ArrayList<T>() : new ArrayList<>(lists.subList(0, Math.min(MAX_SIZE, lists.size())));
        removeAllViews();
        if (imagesData.isEmpty() || adapter == null) {
            setVisibility(imagesData.isEmpty() ? GONE : VISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        columns = imagesData.size() == 1 ? 1 : imagesData.size() == 4 ? 2 : 3;
        for (int i = 0; i < imagesData.size(); i++) {
            ImageView imageView = imageView(i);
            adapter.onDisplayImage(getContext(), imageView, imagesData.get(i));
            addView(imageView, generateDefaultLayoutParams());
        }
        requestLayout();
    }

    private ImageView imageView(final int position) {
        if (position < imageViews.size()) {
            return imageViews.get(position);
        }
        final ImageView imageView = adapter.generateImageView(getContext());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.onItemImageClick(getContext(), imageView, position, imagesData);
            }
        });
        imageViews.add(imageView);
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
            return;
        }
        cellSize = count == 1 ? width * 2 / 3 : (width - gap * (3 - 1)) / 3;
        int rows = (count + columns - 1) / columns;
        int spec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        int height = rows * cellSize + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / columns;
            int column = i % columns;
            int left = getPaddingLeft() + column * (cellSize + gap);
            int top = getPaddingTop() + row * (cellSize + gap);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}

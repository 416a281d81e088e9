/*
 * Reads the group_* attributes once, in the constructor, and hands them to the GroupItemDecoration
 * added to the view, so the titles' looks come from layout XML. addItemDecoration keeps that
 * decoration. notifyDataSetChanged rebuilds its title positions from the current
 * GroupRecyclerAdapter, then refreshes rows and offsets. After groups change, this method is
 * needed rather than the adapter's own notifyDataSetChanged, which leaves the titles where they
 * were.
 */
package com.NorlaRix.evolution.home.reservation.group;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.NorlaRix.R;

/**
 * A RecyclerView whose GroupItemDecoration takes its looks from the group_* attributes.
 */
public class GroupRecyclerView extends RecyclerView {

    private final int groupHeight;
    private final float textSize;
    private final int textColor;
    private final int background;
    private final int paddingLeft;
    private final int paddingRight;
    private final boolean center;
    private final boolean hasHeader;
    private final int childOffset;
    private GroupItemDecoration<?, ?> decoration;

    public GroupRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GroupRecyclerView);
        // The fallbacks are raw pixel values, matching the decoration's own defaults.
        groupHeight = a.getDimensionPixelSize(R.styleable.GroupRecyclerView_group_height, 80);
        textSize = a.getDimension(R.styleable.GroupRecyclerView_group_text_size, 40);
        textColor = a.getColor(R.styleable.GroupRecyclerView_group_text_color, Color.BLACK);
        background = a.getColor(R.styleable.GroupRecyclerView_group_background, Color.LTGRAY);
        paddingLeft = a.getDimensionPixelSize(R.styleable.GroupRecyclerView_group_padding_left, 16);
        paddingRight = a.getDimensionPixelSize(R.styleable.GroupRecyclerView_group_padding_right, 16);
        center = a.getBoolean(R.styleable.GroupRecyclerView_group_center, false);
        hasHeader = a.getBoolean(R.styleable.GroupRecyclerView_group_has_header, false);
        childOffset = a.getDimensionPixelSize(R.styleable.GroupRecyclerView_group_child_offset, 0);
        // Recycled once all values are read, as TypedArray requires.
        a.recycle();
    }

    @Override
    public void addItemDecoration(@NonNull ItemDecoration decor) {
        // Only the last GroupItemDecoration added is kept; other decorations pass through
        // unchanged.
        if (decor instanceof GroupItemDecoration) {
            decoration = (GroupItemDecoration<?, ?>) decor;
            decoration.setLooks(groupHeight, textSize, textColor, background, paddingLeft, paddingRight,
                    center, hasHeader, childOffset);
        }
        super.addItemDecoration(decor);
    }

    /**
     * Tells the decoration that the adapter's groups changed.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void notifyDataSetChanged() {
        // Skipped when there is no decoration or the adapter isn't a GroupRecyclerAdapter; then
        // only the rows refresh.
        if (decoration != null && getAdapter() instanceof GroupRecyclerAdapter) {
            ((GroupItemDecoration) decoration).notifyDataSetChanged((GroupRecyclerAdapter) getAdapter());
        }
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
        // Makes getItemOffsets run again, so the reserved title gaps follow the new first-row
        // positions.
        invalidateItemDecorations();
    }
}

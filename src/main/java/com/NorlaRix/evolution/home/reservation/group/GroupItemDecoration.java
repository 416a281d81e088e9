/*
 * Draws group titles for a RecyclerView whose rows are grouped by GroupRecyclerAdapter.
 * notifyDataSetChanged maps the adapter position of each group's first row to its title.
 * getItemOffsets reserves groupHeight above those rows and onDraw paints titles into that space.
 * onDrawOver paints the current group's title at the top, pushed up as the next title arrives. The
 * map must be rebuilt whenever the adapter's groups change, or titles land on the wrong rows.
 */
package com.NorlaRix.evolution.home.reservation.group;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws each group's title above its first row, and the title of the group on top as a sticky
 * header. GroupRecyclerView sets its looks from the layout's group_* attributes.
 */
public class GroupItemDecoration<Group, Child> extends RecyclerView.ItemDecoration {

    /**
     * Keys are adapter positions of each group's first row; values are String.valueOf of the
     * group.
     */
    private final Map<Integer, String> groupStarts = new HashMap<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint();
    private int groupHeight = 80;
    private int paddingLeft = 16;
    private int paddingRight = 16;
    private boolean center;
    private boolean hasHeader;
    private int childOffset;

    public GroupItemDecoration() {
        textPaint.setTextSize(40);
        textPaint.setColor(Color.BLACK);
        backgroundPaint.setColor(Color.LTGRAY);
    }

    void setLooks(int groupHeight, float textSize, int textColor, int background, int paddingLeft,
                  int paddingRight, boolean center, boolean hasHeader, int childOffset) {
        this.groupHeight = groupHeight;
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        backgroundPaint.setColor(background);
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.center = center;
        this.hasHeader = hasHeader;
        this.childOffset = childOffset;
    }

    /**
     * Finds again the first row of each group; an empty group gets no title.
     */
    void notifyDataSetChanged(GroupRecyclerAdapter<Group, Child> adapter) {
        groupStarts.clear();
        if (adapter == null) {
            return;
        }
        // A header row takes position 0, so the first group starts at 1.
        int position = hasHeader ? 1 : 0;
        // Example: child counts 3, 0 and 2 with no header give starts {0: g0, 3: g2}; g1 adds no
        // title and takes no position.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            int count = adapter.getChildCount(i);
            if (count > 0) {
                groupStarts.put(position, String.valueOf(adapter.getGroup(i)));
            }
            position += count;
        }
    }

    /**
     * The title of the group that the row at this adapter position belongs to, or null.
     */
    public String getGroupTitle(int position) {
        String title = null;
        int start = -1;
        // Picks the largest start not beyond position; with starts {0, 3}, position 4 gives the
        // title at 3, and with a header, position 0 gives null.
        for (Map.Entry<Integer, String> entry : groupStarts.entrySet()) {
            if (entry.getKey() <= position && entry.getKey() > start) {
                start = entry.getKey();
                title = entry.getValue();
            }
        }
        return title;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only a group's first row gets extra top space, while childOffset indents every row from
        // the left. A row with no adapter position reports -1, which is never a key.
        outRect.set(childOffset, groupStarts.containsKey(position) ? groupHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            String title = groupStarts.get(parent.getChildAdapterPosition(child));
            if (title != null) {
                // The title sits in the gap that getItemOffsets reserved above the row.
                drawTitle(c, parent, title, child.getTop() - groupHeight);
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        String title = getGroupTitle(parent.getChildAdapterPosition(first));
        if (title == null) {
            return;
        }
        int top = 0;
        // The next group's title pushes the sticky one up.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (groupStarts.containsKey(parent.getChildAdapterPosition(child))) {
                // Example: with groupHeight 80, a next title row at top 200 keeps the sticky title
                // at 0; at top 120 the sticky title moves to -40, so its bottom meets the next
                // title's top at 40.
                top = Math.min(0, child.getTop() - 2 * groupHeight);
                break;
            }
        }
        drawTitle(c, parent, title, top);
    }

    private void drawTitle(Canvas c, RecyclerView parent, String title, int top) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                top + groupHeight, backgroundPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // FontMetrics top and bottom are offsets from the baseline, with top negative, so this
        // baseline puts the middle of the text's box at the middle of the band.
        float baseline = top + (groupHeight - metrics.bottom - metrics.top) / 2;
        float x = center ? (parent.getWidth() + paddingLeft - paddingRight - textPaint.measureText(title)) / 2
                : parent.getPaddingLeft() + paddingLeft;
        // Keeps centred text from starting left of paddingLeft when the title is wider than the
        // space.
        c.drawText(title, Math.max(x, paddingLeft), baseline, textPaint);
    }
}

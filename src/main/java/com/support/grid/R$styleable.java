/*
 * Lists attribute-ID arrays for grid and percent-width views, each followed by constants giving
 * every attribute's position in that array. A constant picks a value only from attributes read
 * with its own array. Several arrays hold identical IDs in identical order, so same-named
 * constants share positions across them. The _Layout arrays each cover two layout_ attributes.
 * Every array keeps its IDs in ascending order.
 */
package com.support.grid;

public abstract class R$styleable {
            /**
             * Eleven attributes for child sizes, gaps, margin type and specific type, indexed 0 to
             * 10 in attribute-name order.
             */
            public static final int[] COUIGridLayout = {
            2130968858, 2130968859, 2130968860, 2130968861, 2130968863, 2130969275, 2130969608, 2130969887, 2130970276, 2130970296, 2130970643};
    public static final int COUIGridLayout_childGridNumber = 0;
    public static final int COUIGridLayout_childHeight = 1;
    public static final int COUIGridLayout_childMinHeight = 2;
    public static final int COUIGridLayout_childMinWidth = 3;
    public static final int COUIGridLayout_childWidth = 4;
    public static final int COUIGridLayout_couiHorizontalGap = 5;
    public static final int COUIGridLayout_couiVerticalGap = 6;
    public static final int COUIGridLayout_gridMarginType = 7;
    public static final int COUIGridLayout_maxHorizontalGap = 8;
    public static final int COUIGridLayout_minHorizontalGap = 9;
    public static final int COUIGridLayout_specificType = 10;

    /**
     * These are the same eleven IDs in the same order as COUIGridLayout, so each index here equals
     * the COUIGridLayout index of the same name. Editing one array without the other breaks that
     * match.
     */
    public static final int[] COUIGridRecyclerView = {
            2130968858, 2130968859, 2130968860, 2130968861, 2130968863, 2130969275, 2130969608, 2130969887, 2130970276, 2130970296, 2130970643
    };
    public static final int COUIGridRecyclerView_childGridNumber = 0;
    public static final int COUIGridRecyclerView_childHeight = 1;
    public static final int COUIGridRecyclerView_childMinHeight = 2;
    public static final int COUIGridRecyclerView_childMinWidth = 3;
    public static final int COUIGridRecyclerView_childWidth = 4;
    public static final int COUIGridRecyclerView_couiHorizontalGap = 5;
    public static final int COUIGridRecyclerView_couiVerticalGap = 6;
    public static final int COUIGridRecyclerView_gridMarginType = 7;
    public static final int COUIGridRecyclerView_maxHorizontalGap = 8;
    public static final int COUIGridRecyclerView_minHorizontalGap = 9;
    public static final int COUIGridRecyclerView_specificType = 10;

    /**
     * Six attributes. The Frame, Linear and Relative variants below repeat these IDs in this
     * order, so indices 0 to 5 mean the same attribute in all four.
     */
    public static final int[] COUIPercentWidthConstraintLayout = {
            2130969888, 2130970002, 2130970444, 2130970449, 2130970464, 2130970465};

    public static final int COUIPercentWidthConstraintLayout_gridNumber = 0;
    public static final int COUIPercentWidthConstraintLayout_isParentChildHierarchy = 1;
    public static final int COUIPercentWidthConstraintLayout_paddingSize = 2;
    public static final int COUIPercentWidthConstraintLayout_paddingType = 3;
    public static final int COUIPercentWidthConstraintLayout_percentIndentEnabled = 4;
    public static final int COUIPercentWidthConstraintLayout_percentMode = 5;

    /**
     * There are two layout_ attributes, gridNumber at 0 and percentMode at 1. Every other _Layout
     * array below holds these same two IDs in this order.
     */
    public static final int[] COUIPercentWidthConstraintLayout_Layout = {
            2130970117, 2130970122};

    public static final int COUIPercentWidthConstraintLayout_Layout_layout_gridNumber = 0;
    public static final int COUIPercentWidthConstraintLayout_Layout_layout_percentMode = 1;

    /**
     * Identical to the ConstraintLayout array, with one entry per index constant below.
     */
    public static final int[] COUIPercentWidthFrameLayout = {2130969888, 2130970002,
            2130970444, 2130970449, 2130970464, 2130970465};
    public static final int COUIPercentWidthFrameLayout_gridNumber = 0;
    public static final int COUIPercentWidthFrameLayout_isParentChildHierarchy = 1;
    public static final int COUIPercentWidthFrameLayout_paddingSize = 2;
    public static final int COUIPercentWidthFrameLayout_paddingType = 3;
    public static final int COUIPercentWidthFrameLayout_percentIndentEnabled = 4;
    public static final int COUIPercentWidthFrameLayout_percentMode = 5;

    public static final int[] COUIPercentWidthFrameLayout_Layout = {2130970117, 2130970122};

    public static final int COUIPercentWidthFrameLayout_Layout_layout_gridNumber = 0;
    public static final int COUIPercentWidthFrameLayout_Layout_layout_percentMode = 1;

    /**
     * Also identical to the ConstraintLayout array, so these six constants keep the same
     * positions.
     */
    public static final int[] COUIPercentWidthLinearLayout = {2130969888, 2130970002,
            2130970444, 2130970449, 2130970464, 2130970465};

    public static final int COUIPercentWidthLinearLayout_gridNumber = 0;
    public static final int COUIPercentWidthLinearLayout_isParentChildHierarchy = 1;
    public static final int COUIPercentWidthLinearLayout_paddingSize = 2;
    public static final int COUIPercentWidthLinearLayout_paddingType = 3;
    public static final int COUIPercentWidthLinearLayout_percentIndentEnabled = 4;
    public static final int COUIPercentWidthLinearLayout_percentMode = 5;

    public static final int[] COUIPercentWidthLinearLayout_Layout = {2130970117, 2130970122};

    public static final int COUIPercentWidthLinearLayout_Layout_layout_gridNumber = 0;
    public static final int COUIPercentWidthLinearLayout_Layout_layout_percentMode = 1;

    /**
     * Differs from the other six-entry percent-width arrays only at index 0, where
     * couiListGridNumber takes the place of gridNumber. Indices 1 to 5 match theirs.
     */
    public static final int[] COUIPercentWidthListView = {2130969316, 2130970002,
            2130970444, 2130970449, 2130970464, 2130970465};

    public static final int COUIPercentWidthListView_couiListGridNumber = 0;
    public static final int COUIPercentWidthListView_isParentChildHierarchy = 1;
    public static final int COUIPercentWidthListView_paddingSize = 2;
    public static final int COUIPercentWidthListView_paddingType = 3;
    public static final int COUIPercentWidthListView_percentIndentEnabled = 4;
    public static final int COUIPercentWidthListView_percentMode = 5;

    /**
     * There are only four entries: couiRecyclerGridNumber at 0, then isParentChildHierarchy,
     * paddingSize and paddingType at 1 to 3. No percentIndentEnabled or percentMode is present, so
     * indices 4 and 5 fall outside this array.
     */
    public static final int[] COUIPercentWidthRecyclerView = {2130969398, 2130970002,
            2130970444, 2130970449};

    public static final int COUIPercentWidthRecyclerView_couiRecyclerGridNumber = 0;
    public static final int COUIPercentWidthRecyclerView_isParentChildHierarchy = 1;
    public static final int COUIPercentWidthRecyclerView_paddingSize = 2;
    public static final int COUIPercentWidthRecyclerView_paddingType = 3;

    /**
     * This _Layout array comes before its main array in the file. Placement in the file has no
     * effect; only each array's own entry order must match its constants.
     */
    public static final int[] COUIPercentWidthRelativeLayout_Layout = {
            2130970117, 2130970122};
    public static final int COUIPercentWidthRelativeLayout_Layout_layout_gridNumber = 0;
    public static final int COUIPercentWidthRelativeLayout_Layout_layout_percentMode = 1;

    /**
     * Holds the same six IDs as the Constraint, Frame and Linear percent-width arrays, in the same
     * order.
     */
    public static final int[] COUIPercentWidthRelativeLayout = {2130969888, 2130970002,
            2130970444, 2130970449, 2130970464, 2130970465};
    public static final int COUIPercentWidthRelativeLayout_gridNumber = 0;
    public static final int COUIPercentWidthRelativeLayout_isParentChildHierarchy = 1;
    public static final int COUIPercentWidthRelativeLayout_paddingSize = 2;
    public static final int COUIPercentWidthRelativeLayout_paddingType = 3;
    public static final int COUIPercentWidthRelativeLayout_percentIndentEnabled = 4;
    public static final int COUIPercentWidthRelativeLayout_percentMode = 5;
}

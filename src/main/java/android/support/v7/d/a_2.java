package android.support.v7.d;

/**
 * Resource ids used by the support library widgets.
 */
public final class a_2 {

  // dimension resource ids
  public static final class a_3 {

    /**
     * Each constant in this class is a dimension resource id. Views pass it to the resource lookup
     * rather than using the number as a size.
     */
    public static final int compat_button_inset_horizontal_material = 2131099727;

    public static final int compat_button_inset_vertical_material = 2131099728;

    public static final int compat_button_padding_horizontal_material = 2131099729;

    public static final int compat_button_padding_vertical_material = 2131099730;

    public static final int compat_control_corner_material = 2131099731;

    /**
     * The ids are not contiguous: there is a gap after compat_control_corner_material and another
     * after fastscroll_minimum_range, so no id can be derived by adding an offset to its
     * neighbour.
     */
    public static final int fastscroll_default_thickness = 2131099734;

    public static final int fastscroll_margin = 2131099735;

    public static final int fastscroll_minimum_range = 2131099736;

    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099751;

    public static final int item_touch_helper_swipe_escape_max_velocity = 2131099752;

    public static final int item_touch_helper_swipe_escape_velocity = 2131099753;

    public static final int notification_action_icon_size = 2131099754;

    public static final int notification_action_text_size = 2131099755;

    public static final int notification_big_circle_margin = 2131099756;

    public static final int notification_content_margin_start = 2131099757;

    public static final int notification_large_icon_height = 2131099758;

    public static final int notification_large_icon_width = 2131099759;

    public static final int notification_main_column_padding_top = 2131099760;

    public static final int notification_media_narrow_margin = 2131099761;

    public static final int notification_right_icon_size = 2131099762;

    public static final int notification_right_side_padding_top = 2131099763;

    public static final int notification_small_icon_background_padding = 2131099764;

    public static final int notification_small_icon_size_as_large = 2131099765;

    public static final int notification_subtext_size = 2131099766;

    public static final int notification_top_pad = 2131099767;

    public static final int notification_top_pad_large_text = 2131099768;
  }

  // styleable attribute arrays and the indices into them
  public static final class b_2 {

    /**
     * Each styleable array lists attribute ids in ascending numeric order. Every index constant
     * below it is a position in that array, so an array and its indices have to change together.
     */
    public static final int[] CoordinatorLayout = {
      2130903189, 2130903261
    };

    // aapt resource value: 0
    public static final int CoordinatorLayout_keylines = 0;

    // aapt resource value: 1
    public static final int CoordinatorLayout_statusBarBackground = 1;

    /**
     * Index 0 picks 16842931 and indices 1 to 6 follow in array order. Reordering the entries
     * without renumbering the constants would read the wrong attribute.
     */
    public static final int[] CoordinatorLayout_Layout = {
      16842931, 2130903192, 2130903193, 2130903194, 2130903195, 2130903196, 2130903197
    };

    // aapt resource value: 0
    public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;

    // aapt resource value: 1
    public static final int CoordinatorLayout_Layout_layout_anchor = 1;

    // aapt resource value: 2
    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;

    // aapt resource value: 3
    public static final int CoordinatorLayout_Layout_layout_behavior = 3;

    // aapt resource value: 4
    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;

    // aapt resource value: 5
    public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;

    // aapt resource value: 6
    public static final int CoordinatorLayout_Layout_layout_keyline = 6;

    /**
     * Six entries, so the valid indices are 0 to 5. FontFamily_fontProviderQuery is the last one.
     */
    public static final int[] FontFamily = {
      2130903166, 2130903167, 2130903168, 2130903169, 2130903170, 2130903171
    };

    // aapt resource value: 0
    public static final int FontFamily_fontProviderAuthority = 0;

    // aapt resource value: 1
    public static final int FontFamily_fontProviderCerts = 1;

    // aapt resource value: 2
    public static final int FontFamily_fontProviderFetchStrategy = 2;

    // aapt resource value: 3
    public static final int FontFamily_fontProviderFetchTimeout = 3;

    // aapt resource value: 4
    public static final int FontFamily_fontProviderPackage = 4;

    // aapt resource value: 5
    public static final int FontFamily_fontProviderQuery = 5;

    /**
     * The first three entries are the smaller ids, so the android_ prefixed indices come first (0
     * to 2), ahead of font, fontStyle and fontWeight.
     */
    public static final int[] FontFamilyFont = {
      16844082, 16844083, 16844095, 2130903164, 2130903172, 2130903173
    };

    // aapt resource value: 0
    public static final int FontFamilyFont_android_font = 0;

    // aapt resource value: 1
    public static final int FontFamilyFont_android_fontWeight = 1;

    // aapt resource value: 2
    public static final int FontFamilyFont_android_fontStyle = 2;

    // aapt resource value: 3
    public static final int FontFamilyFont_font = 3;

    // aapt resource value: 4
    public static final int FontFamilyFont_fontStyle = 4;

    // aapt resource value: 5
    public static final int FontFamilyFont_fontWeight = 5;

    /**
     * Eleven entries, so the valid indices run from 0 to 10. The two android_ attributes take
     * positions 0 and 1 because their ids are the smallest.
     */
    public static final int[] RecyclerView = {
      16842948, 16842993, 2130903159, 2130903160, 2130903161, 2130903162, 2130903163,
      2130903191, 2130903238, 2130903253, 2130903259
    };

    // aapt resource value: 0
    public static final int RecyclerView_android_orientation = 0;

    // aapt resource value: 1
    public static final int RecyclerView_android_descendantFocusability = 1;

    // aapt resource value: 2
    public static final int RecyclerView_fastScrollEnabled = 2;

    // aapt resource value: 3
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;

    // aapt resource value: 4
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;

    // aapt resource value: 5
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;

    // aapt resource value: 6
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;

    // aapt resource value: 7
    public static final int RecyclerView_layoutManager = 7;

    // aapt resource value: 8
    public static final int RecyclerView_reverseLayout = 8;

    // aapt resource value: 9
    public static final int RecyclerView_spanCount = 9;

    // aapt resource value: 10
    public static final int RecyclerView_stackFromEnd = 10;
  }
}

package androidx.core;

public final class R
{
    private R()
    {
    }

    public static final class attr
    {

        public static final int alpha = 2130903083;
        public static final int font = 2130903228;
        public static final int fontProviderAuthority = 2130903230;
        public static final int fontProviderCerts = 2130903231;
        public static final int fontProviderFetchStrategy = 2130903232;
        public static final int fontProviderFetchTimeout = 2130903233;
        public static final int fontProviderPackage = 2130903234;
        public static final int fontProviderQuery = 2130903235;
        public static final int fontStyle = 2130903236;
        public static final int fontVariationSettings = 2130903237;
        public static final int fontWeight = 2130903238;
        public static final int ttcIndex = 2130903479;

        private attr()
        {
        }
    }

    public static final class color
    {

        public static final int notification_action_color_filter = 2131034195;
        public static final int notification_icon_bg_color = 2131034196;
        public static final int ripple_material_light = 2131034213;
        public static final int secondary_text_default_material_light = 2131034215;

        private color()
        {
        }
    }

    public static final class dimen
    {

        public static final int compat_button_inset_horizontal_material = 2131099755;
        public static final int compat_button_inset_vertical_material = 2131099756;
        public static final int compat_button_padding_horizontal_material = 2131099757;
        public static final int compat_button_padding_vertical_material = 2131099758;
        public static final int compat_control_corner_material = 2131099759;
        public static final int compat_notification_large_icon_max_height = 2131099760;
        public static final int compat_notification_large_icon_max_width = 2131099761;
        public static final int notification_action_icon_size = 2131099785;
        public static final int notification_action_text_size = 2131099786;
        public static final int notification_big_circle_margin = 2131099787;
        public static final int notification_content_margin_start = 2131099788;
        public static final int notification_large_icon_height = 2131099789;
        public static final int notification_large_icon_width = 2131099790;
        public static final int notification_main_column_padding_top = 2131099791;
        public static final int notification_media_narrow_margin = 2131099792;
        public static final int notification_right_icon_size = 2131099793;
        public static final int notification_right_side_padding_top = 2131099794;
        public static final int notification_small_icon_background_padding = 2131099795;
        public static final int notification_small_icon_size_as_large = 2131099796;
        public static final int notification_subtext_size = 2131099797;
        public static final int notification_top_pad = 2131099798;
        public static final int notification_top_pad_large_text = 2131099799;

        private dimen()
        {
        }
    }

    public static final class drawable
    {

        public static final int notification_action_background = 2131165555;
        public static final int notification_bg = 2131165556;
        public static final int notification_bg_low = 2131165557;
        public static final int notification_bg_low_normal = 2131165558;
        public static final int notification_bg_low_pressed = 2131165559;
        public static final int notification_bg_normal = 2131165560;
        public static final int notification_bg_normal_pressed = 2131165561;
        public static final int notification_icon_background = 2131165562;
        public static final int notification_template_icon_bg = 2131165563;
        public static final int notification_template_icon_low_bg = 2131165564;
        public static final int notification_tile_bg = 2131165565;
        public static final int notify_panel_notification_icon_bg = 2131165566;

        private drawable()
        {
        }
    }

    public static final class id
    {

        public static final int action_container = 2131230735;
        public static final int action_divider = 2131230737;
        public static final int action_image = 2131230739;
        public static final int action_text = 2131230746;
        public static final int actions = 2131230747;
        public static final int async = 2131230763;
        public static final int blocking = 2131230770;
        public static final int chronometer = 2131230804;
        public static final int forever = 2131230844;
        public static final int icon = 2131230859;
        public static final int icon_group = 2131230860;
        public static final int info = 2131230867;
        public static final int italic = 2131230875;
        public static final int line1 = 2131230883;
        public static final int line3 = 2131230884;
        public static final int normal = 2131230951;
        public static final int notification_background = 2131230952;
        public static final int notification_main_column = 2131230953;
        public static final int notification_main_column_container = 2131230954;
        public static final int right_icon = 2131230979;
        public static final int right_side = 2131230980;
        public static final int tag_transition_group = 2131231026;
        public static final int tag_unhandled_key_event_manager = 2131231027;
        public static final int tag_unhandled_key_listeners = 2131231028;
        public static final int text = 2131231031;
        public static final int text2 = 2131231033;
        public static final int time = 2131231040;
        public static final int title = 2131231041;

        private id()
        {
        }
    }

    public static final class integer
    {

        public static final int status_bar_notification_info_maxnum = 2131296266;

        private integer()
        {
        }
    }

    public static final class layout
    {

        public static final int notification_action = 2131427383;
        public static final int notification_action_tombstone = 2131427384;
        public static final int notification_template_custom_big = 2131427391;
        public static final int notification_template_icon_group = 2131427392;
        public static final int notification_template_part_chronometer = 2131427396;
        public static final int notification_template_part_time = 2131427397;

        private layout()
        {
        }
    }

    public static final class string
    {

        public static final int status_bar_notification_info_overflow = 2131624088;

        private string()
        {
        }
    }

    public static final class style
    {

        public static final int TextAppearance_Compat_Notification = 2131689719;
        public static final int TextAppearance_Compat_Notification_Info = 2131689720;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689722;
        public static final int TextAppearance_Compat_Notification_Time = 2131689725;
        public static final int TextAppearance_Compat_Notification_Title = 2131689727;
        public static final int Widget_Compat_NotificationActionContainer = 2131689848;
        public static final int Widget_Compat_NotificationActionText = 2131689849;

        private style()
        {
        }
    }

    public static final class styleable
    {

        public static final int ColorStateListItem_alpha;
        public static final int ColorStateListItem_android_alpha;
        public static final int ColorStateListItem_android_color;
        public static final int FontFamilyFont_android_font;
        public static final int FontFamilyFont_android_fontStyle;
        public static final int FontFamilyFont_android_fontVariationSettings;
        public static final int FontFamilyFont_android_fontWeight;
        public static final int FontFamilyFont_android_ttcIndex;
        public static final int FontFamilyFont_font;
        public static final int FontFamilyFont_fontStyle;
        public static final int FontFamilyFont_fontVariationSettings;
        public static final int FontFamilyFont_fontWeight;
        public static final int FontFamilyFont_ttcIndex;
        public static final int FontFamily_fontProviderAuthority;
        public static final int FontFamily_fontProviderCerts;
        public static final int FontFamily_fontProviderFetchStrategy;
        public static final int FontFamily_fontProviderFetchTimeout;
        public static final int FontFamily_fontProviderPackage;
        public static final int FontFamily_fontProviderQuery;
        public static final int ColorStateListItem[];
        public static final int FontFamily[];
        public static final int FontFamilyFont[];
        public static final int GradientColor[];
        public static final int GradientColorItem[];
        public static final int GradientColorItem_android_color;
        public static final int GradientColorItem_android_offset;
        public static final int GradientColor_android_centerColor;
        public static final int GradientColor_android_centerX;
        public static final int GradientColor_android_centerY;
        public static final int GradientColor_android_endColor;
        public static final int GradientColor_android_endX;
        public static final int GradientColor_android_endY;
        public static final int GradientColor_android_gradientRadius;
        public static final int GradientColor_android_startColor;
        public static final int GradientColor_android_startX;
        public static final int GradientColor_android_startY;
        public static final int GradientColor_android_tileMode;
        public static final int GradientColor_android_type;

        static 
        {
            ColorStateListItem_alpha = 2;
            ColorStateListItem_android_alpha = 1;
            ColorStateListItem_android_color = 0;
            FontFamilyFont_android_font = 0;
            FontFamilyFont_android_fontStyle = 2;
            FontFamilyFont_android_fontVariationSettings = 4;
            FontFamilyFont_android_fontWeight = 1;
            FontFamilyFont_android_ttcIndex = 3;
            FontFamilyFont_font = 5;
            FontFamilyFont_fontStyle = 6;
            FontFamilyFont_fontVariationSettings = 7;
            FontFamilyFont_fontWeight = 8;
            FontFamilyFont_ttcIndex = 9;
            FontFamily_fontProviderAuthority = 0;
            FontFamily_fontProviderCerts = 1;
            FontFamily_fontProviderFetchStrategy = 2;
            FontFamily_fontProviderFetchTimeout = 3;
            FontFamily_fontProviderPackage = 4;
            FontFamily_fontProviderQuery = 5;
            GradientColorItem_android_color = 0;
            GradientColorItem_android_offset = 1;
            GradientColor_android_centerColor = 7;
            GradientColor_android_centerX = 3;
            GradientColor_android_centerY = 4;
            GradientColor_android_endColor = 1;
            GradientColor_android_endX = 10;
            GradientColor_android_endY = 11;
            GradientColor_android_gradientRadius = 5;
            GradientColor_android_startColor = 0;
            GradientColor_android_startX = 8;
            GradientColor_android_startY = 9;
            GradientColor_android_tileMode = 6;
            GradientColor_android_type = 2;
            ColorStateListItem = (new int[] {
                16843173, 16843551, 2130903083
            });
            FontFamily = (new int[] {
                2130903230, 2130903231, 2130903232, 2130903233, 2130903234, 2130903235
            });
            FontFamilyFont = (new int[] {
                16844082, 16844083, 16844095, 16844143, 16844144, 2130903228, 2130903236, 2130903237, 2130903238, 2130903479
            });
            GradientColor = (new int[] {
                16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 
                16844050, 16844051
            });
            GradientColorItem = (new int[] {
                16843173, 16844052
            });
        }

        private styleable()
        {
        }
    }
}

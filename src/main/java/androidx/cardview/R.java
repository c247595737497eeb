package androidx.cardview;

public final class R {

    public static final class attr {
        public static final int cardBackgroundColor;
        public static final int cardCornerRadius;
        public static final int cardElevation;
        public static final int cardMaxElevation;
        public static final int cardPreventCornerOverlap;
        public static final int cardUseCompatPadding;
        public static final int cardViewStyle;
        public static final int contentPadding;
        public static final int contentPaddingBottom;
        public static final int contentPaddingLeft;
        public static final int contentPaddingRight;
        public static final int contentPaddingTop;

        static {
            cardBackgroundColor = 2130968721;
            cardCornerRadius = 2130968722;
            cardElevation = 2130968723;
            cardMaxElevation = 2130968725;
            cardPreventCornerOverlap = 2130968726;
            cardUseCompatPadding = 2130968727;
            cardViewStyle = 2130968728;
            contentPadding = 2130968837;
            contentPaddingBottom = 2130968838;
            contentPaddingLeft = 2130968840;
            contentPaddingRight = 2130968841;
            contentPaddingTop = 2130968843;
        }

        private attr() {
        }
    }

    public static final class color {
        public static final int cardview_dark_background;
        public static final int cardview_light_background;
        public static final int cardview_shadow_end_color;
        public static final int cardview_shadow_start_color;

        static {
            cardview_dark_background = 2131099704;
            cardview_light_background = 2131099705;
            cardview_shadow_end_color = 2131099706;
            cardview_shadow_start_color = 2131099707;
        }

        private color() {
        }
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow;
        public static final int cardview_default_elevation = 2131165935;
        public static final int cardview_default_radius = 2131165936;

        static {
            cardview_compat_inset_shadow = 2131165934;
        }

        private dimen() {
        }
    }

    public static final class style {
        public static final int Base_CardView = 2131951634;
        public static final int CardView;
        public static final int CardView_Dark = 2131951850;
        public static final int CardView_Light = 2131951851;

        static {
            CardView = 2131951849;
        }

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CardView = {
                android.R.attr.minWidth, android.R.attr.minHeight, R.attr.cardBackgroundColor, R.attr.cardCornerRadius, R.attr.cardElevation, R.attr.cardMaxElevation, R.attr.cardPreventCornerOverlap,
                R.attr.cardUseCompatPadding, R.attr.contentPadding, R.attr.contentPaddingBottom, R.attr.contentPaddingLeft, R.attr.contentPaddingRight, R.attr.contentPaddingTop
        };
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;

        private styleable() {
        }
    }

    private R() {
    }
}

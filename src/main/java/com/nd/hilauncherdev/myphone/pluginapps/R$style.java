package com.nd.hilauncherdev.myphone.pluginapps;

/**
 * Style ids use type byte 0x0a, from 0x7f0a0000 = 2131361792 (Dialog). A style id passed as a
 * theme applies the whole style, including its parent.
 */
public final class R$style {
    public static final int CustomProgressDialog = 2131361802;
    public static final int Dialog = 2131361792;
    /**
     * The six ShortCutMenuGrow* styles are consecutive (0x7f0a0003..0x7f0a0008). They pair by name
     * with the popshortcutmenu_grow/shrink animations in R$anim.
     */
    public static final int ShortCutMenuGrowFromBottom = 2131361795;
    public static final int ShortCutMenuGrowFromBottomLeftToTopRight = 2131361796;
    public static final int ShortCutMenuGrowFromBottomRightToTopLeft = 2131361797;
    public static final int ShortCutMenuGrowFromTop = 2131361798;
    public static final int ShortCutMenuGrowFromTopLeftToBottomRight = 2131361799;
    public static final int ShortCutMenuGrowFromTopRightToBottomLeft = 2131361800;
    public static final int Theme_CustomDialog = 2131361801;
    public static final int WorkspaceIconMaskTextView = 2131361794;
    public static final int menuAnimation = 2131361793;
    /**
     * Last style, 0x7f0a000b = 2131361803.
     */
    public static final int mobo_dialog_animation_style = 2131361803;
}

package com.nd.hilauncherdev.myphone.pluginapps;

/**
 * Attribute sets for obtainStyledAttributes. Each int[] lists R$attr ids in ascending order. Each
 * Name_attr constant is the index of that attribute in the array and in the TypedArray it returns.
 * Reordering an array without its indices makes reads return another attribute's value.
 */
public final class R$styleable {
    public static final int CommonLoadingView_anim_ballColors = 0;
    /**
     * Index 2 points at CommonLoadingView[2] = 2130771973, which equals R$attr.anim_ballRadius.
     * The index follows the sorted id, not the field name.
     */
    public static final int CommonLoadingView_anim_ballRadius = 2;
    public static final int CommonLoadingView_anim_ballTotal = 1;
    public static final int CommonLoadingView_anim_direction = 6;
    public static final int CommonLoadingView_anim_dockingDurations = 5;
    public static final int CommonLoadingView_anim_dockingPointTotal = 3;
    public static final int CommonLoadingView_anim_dockingPoints = 4;
    public static final int CommonLoadingView_anim_interpolator = 11;
    public static final int CommonLoadingView_anim_pathCircleCenterFactor = 8;
    public static final int CommonLoadingView_anim_pathCircleRadius = 7;
    public static final int CommonLoadingView_anim_progressRate = 12;
    public static final int CommonLoadingView_anim_radian = 9;
    public static final int CommonLoadingView_anim_startStatus = 10;
    public static final int CommonLoadingView_anim_textColor = 14;
    public static final int CommonLoadingView_anim_textSize = 13;
    public static final int CommonLoadingView_anim_textStrokeWidth = 15;
    /**
     * 16 entries, indices 0..15. They cover attr ids 0x7f010003..0x7f010012 without gaps.
     */
    public static final int[] CommonLoadingView = { 2130771971, 2130771972, 2130771973, 2130771974, 2130771975,
            2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984,
            2130771985, 2130771986 };
    public static final int DeleteZone_direction = 0;
    /**
     * One-element set, so DeleteZone_direction must be 0. It holds the lowest attr id, 0x7f010000.
     */
    public static final int[] DeleteZone = { 2130771968 };
    public static final int LauncherIconView_custom_shadow_color = 1;
    public static final int LauncherIconView_custom_text_color = 0;
    /**
     * custom_text_color (0x7f010001) sorts before custom_shadow_color (0x7f010002). This is why
     * text is index 0 and shadow is index 1.
     */
    public static final int[] LauncherIconView = { 2130771969, 2130771970 };
    /**
     * Index 5 points at Material[5] = 2130771992 = R$attr.anim_materialColor. The shadow
     * attributes take indices 0..4 because their ids are lower.
     */
    public static final int Material_anim_materialColor = 5;
    public static final int Material_anim_materialDebug = 14;
    public static final int Material_anim_materialEndAlpha = 7;
    public static final int Material_anim_materialFadeOutDuration = 10;
    public static final int Material_anim_materialFadeOutInterpolator = 13;
    public static final int Material_anim_materialPressDuration = 8;
    public static final int Material_anim_materialPressInterpolator = 11;
    public static final int Material_anim_materialShake = 15;
    public static final int Material_anim_materialStartAlpha = 6;
    public static final int Material_anim_materialUpDuration = 9;
    public static final int Material_anim_materialUpInterpolator = 12;
    public static final int Material_anim_shadowAlpha = 1;
    public static final int Material_anim_shadowColor = 0;
    public static final int Material_anim_shadowElevation = 4;
    public static final int Material_anim_shadowFactor = 2;
    public static final int Material_anim_shadowSwitch = 3;
    /**
     * 16 entries, from 0x7f010013 to 0x7f010022. Together with CommonLoadingView they account for
     * every attr id above 0x7f010002.
     */
    public static final int[] Material = { 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992,
            2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001,
            2130772002 };
}

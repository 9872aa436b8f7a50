package com.nd.hilauncherdev.myphone.pluginapps;

/**
 * Ids for declared attributes use type byte 0x01, starting at 0x7f010000 = 2130771968 (direction).
 * The R$styleable arrays list these same numbers in ascending order, so the two classes must stay
 * in step.
 */
public final class R$attr {
    /**
     * Entry order follows declaration order, not the alphabetical order of the fields.
     * anim_ballColors is 0x7f010003, while anim_ballTotal (0x7f010004) precedes anim_ballRadius
     * (0x7f010005).
     */
    public static final int anim_ballColors = 2130771971;
    public static final int anim_ballRadius = 2130771973;
    public static final int anim_ballTotal = 2130771972;
    public static final int anim_direction = 2130771977;
    public static final int anim_dockingDurations = 2130771976;
    public static final int anim_dockingPointTotal = 2130771974;
    public static final int anim_dockingPoints = 2130771975;
    public static final int anim_interpolator = 2130771982;
    public static final int anim_materialColor = 2130771992;
    public static final int anim_materialDebug = 2130772001;
    public static final int anim_materialEndAlpha = 2130771994;
    public static final int anim_materialFadeOutDuration = 2130771997;
    public static final int anim_materialFadeOutInterpolator = 2130772000;
    public static final int anim_materialPressDuration = 2130771995;
    public static final int anim_materialPressInterpolator = 2130771998;
    public static final int anim_materialShake = 2130772002;
    public static final int anim_materialStartAlpha = 2130771993;
    public static final int anim_materialUpDuration = 2130771996;
    public static final int anim_materialUpInterpolator = 2130771999;
    public static final int anim_pathCircleCenterFactor = 2130771979;
    public static final int anim_pathCircleRadius = 2130771978;
    public static final int anim_progressRate = 2130771983;
    public static final int anim_radian = 2130771980;
    public static final int anim_shadowAlpha = 2130771988;
    public static final int anim_shadowColor = 2130771987;
    public static final int anim_shadowElevation = 2130771991;
    public static final int anim_shadowFactor = 2130771989;
    public static final int anim_shadowSwitch = 2130771990;
    public static final int anim_startStatus = 2130771981;
    public static final int anim_textColor = 2130771985;
    public static final int anim_textSize = 2130771984;
    public static final int anim_textStrokeWidth = 2130771986;
    public static final int custom_shadow_color = 2130771970;
    public static final int custom_text_color = 2130771969;
    /**
     * Lowest attr id, 0x7f010000. It is the only element of R$styleable.DeleteZone, so
     * DeleteZone_direction is index 0.
     */
    public static final int direction = 2130771968;
}

package jp.co.ralsafen.nsdev.antipodesmapfree;

/**
 * Build settings. bDEBUG picks the AdMob debug units; false is the build that users run.
 */
public final class BuildConfig {
    public static final boolean bDEBUG = false;
}

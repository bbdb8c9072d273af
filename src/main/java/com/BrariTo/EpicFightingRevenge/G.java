/*
 * Holds app-wide static state: the 960x640 design size and scale factors, ad unit IDs, player
 * progress counters, game-state flags, and enums for sounds, node tags, hero actions, enemies and
 * items. All fields are public and mutable, so other classes read and write them directly, and no
 * access is synchronised.
 */
package com.BrariTo.EpicFightingRevenge;

public class G {
    public static int DEFAULT_WIDTH = 960;
    public static int DEFAULT_HEIGHT = 640;

    /**
     * Each BaseLayer constructor sets these to window size divided by design size. They stay at 1
     * until then.
     */
    public static float SCALE_WIDTH = 1;
    public static float SCALE_HEIGHT = 1;
    public static float SCALE_X = 2.2f;
    public static float SCALE_Y = 1.9f;

    public static TitleActivity m_activity = null;

    public static String AdMob_Interstitial = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String AdMob_Banner     = "YOUR_BANNER_AD_UNIT_ID";
    /**
     * Five upgrade levels, all starting at zero.
     */
    public static int[] g_nUpgradeLevel = new int[5];
    public static int g_nCoins = 0;
    public static int g_nGems = 0;
    public static int g_nGems2 = 0;
    public static int g_nBestDistance = 0;
    public static boolean g_bGameStarted = false;
    public static boolean g_bGamePaused = false;
    public static boolean g_bGameOver = false;
    public static boolean g_showbutton = false;

    public static enum BGM_ID {
        B_TITLE,
    }

    public static enum TAG
    {
        HERO_TAG,
        OBSTACLE_TAG,
        DELETED_TAG
    }

    public static enum EFFECT_ID
    {
        E_CLICK,
        E_JUMP,
        E_LANDING,
        E_COIN,
        E_KILLING,
        E_HERO_DIE,
        E_BEE_EFFECT,
        E_BIRD_EFFECT,
        E_NINJA_EFFECT,
        E_PANDA_EFFECT,
        E_SQUIRREL_EFFECT,
        E_BESTSCORE_EFFECT,

        E_POWERNINJA_EFFECT,
        E_POWERBIRD_EFFECT,
        E_POWERSQURREL_EFFECT,

        E_RUN,
    }

    public static enum HERO_ACTIONS
    {
        HERO_RUN,
        HERO_JUMP,
        HERO_DOUBLE_JUMP,
        HERO_FALL,

        HERO_POWER_ACTION_START,
        HERO_POWER_BIG_RUN,
        HERO_POWER_BIG_JUMP,
        HERO_POWER_BIRD,
        HERO_POWER_NINJA,
        HERO_POWER_SQUIRREL,
        HERO_POWER_ACTION_END
    }

    public static enum ENEMY_TAG
    {
        NINJA_ENEMY_TAG,
        BIRD_ENEMY_TAG,
        SQUIRREL_ENEMY_TAG,
        PANDA_ENEMY_TAG,
        BEE_TAG,
        FIRE_TAG,
        /**
         * ENEMY_COUNT's ordinal, 6, equals the number of enemy tags before it. NINJA_STAR_TAG
         * comes after it and so falls outside that count.
         */
        ENEMY_COUNT,

        NINJA_STAR_TAG
    }

    public static enum ITEM_TAG
    {
        MAGNET_TAG,
        GEM_TAG,
        SUSHI_TAG,
        ITEM_COUNT
    }

    /**
     * Computed once at class load from SCALE_X and SCALE_Y as then set, giving about 60 * 2.2 =
     * 132 and 280 * 1.9 = 532. Later changes to those scales do not update these values.
     */
    public static float HERO_FIXED_X = 60 * SCALE_X;
    public static float HERO_FIXED_Y = 280 * SCALE_Y;
    public static int POWER_COUNT = 4;
}

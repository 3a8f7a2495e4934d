package androidx.navigation.common;

public final class R {
  private R() {}

  public static final class attr {
    public static int action = 0x7f030000;

    public static int argType = 0x7f03002f;

    public static int destination = 0x7f030071;

    public static int enterAnim = 0x7f03008b;

    public static int exitAnim = 0x7f03008c;

    public static int launchSingleTop = 0x7f0300af;

    public static int mimeType = 0x7f0300dc;

    public static int nullable = 0x7f0300e3;

    public static int popEnterAnim = 0x7f0300ed;

    public static int popExitAnim = 0x7f0300ee;

    public static int popUpTo = 0x7f0300ef;

    public static int popUpToInclusive = 0x7f0300f0;

    public static int popUpToSaveState = 0x7f0300f1;

    public static int restoreState = 0x7f0300ff;

    public static int route = 0x7f030100;

    public static int startDestination = 0x7f030113;

    public static int uri = 0x7f03014b;

    private attr() {}
  }

  public static final class styleable {
    public static int NavAction_android_id;

    public static int NavAction_destination = 1;

    public static int NavAction_enterAnim = 2;

    public static int NavAction_exitAnim = 3;

    public static int NavAction_launchSingleTop = 4;

    public static int NavAction_popEnterAnim = 5;

    public static int NavAction_popExitAnim = 6;

    public static int NavAction_popUpTo = 7;

    public static int NavAction_popUpToInclusive = 8;

    public static int NavAction_popUpToSaveState = 9;

    public static int NavAction_restoreState = 10;

    public static int NavArgument_android_defaultValue = 1;

    public static int NavArgument_android_name;

    public static int NavArgument_argType = 2;

    public static int NavArgument_nullable = 3;

    public static int NavDeepLink_action = 1;

    public static int NavDeepLink_android_autoVerify;

    public static int NavDeepLink_mimeType = 2;

    public static int NavDeepLink_uri = 3;

    public static int NavGraphNavigator_startDestination;

    public static int Navigator_android_id = 1;

    public static int Navigator_android_label;

    public static int Navigator_route = 2;

    public static int[] NavAction = { 0x10100d0, 0x7f030071, 0x7f03008b, 0x7f03008c, 0x7f0300af, 0x7f0300ed, 0x7f0300ee, 0x7f0300ef, 0x7f0300f0, 0x7f0300f1, 0x7f0300ff };

    public static int[] NavArgument = { 16842755, 16843245, 0x7f03002f, 0x7f0300e3 };

    public static int[] NavDeepLink = { 0x10104ee, 0x7f030000, 0x7f0300dc, 0x7f03014b };

    public static int[] NavGraphNavigator = { 0x7f030113 };

    public static int[] Navigator = { 16842753, 16842960, 0x7f030100 };

    private styleable() {}
  }
}

package lee.hyun.inventory;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}

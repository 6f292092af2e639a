package app.briteza;

/**
 * Same compile-time inlining applies; recompile every caller after changing this id.
 */
public final class ResourceIdsSecondary {
  // Android string resource id
  public static final int secondResourceId = 2131822695;
}

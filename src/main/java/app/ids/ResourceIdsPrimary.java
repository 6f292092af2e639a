package app.ids;

/**
 * Callers copy this constant when compiled, so changing it means recompiling them.
 */
public final class ResourceIdsPrimary {
  // Android string resource id
  public static final int firstResourceId = 2131822671;
}

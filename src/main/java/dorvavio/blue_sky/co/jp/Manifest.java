/*
 * Declares the package's custom cloud messaging permission name as a constant.
 */
package dorvavio.blue_sky.co.jp;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE="dorvavio.blue_sky.co.jp.permission.C2D_MESSAGE";
  }
}

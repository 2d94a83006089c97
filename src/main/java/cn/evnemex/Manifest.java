/*
 * Exposes the app's custom permission name as a string constant.
 */
package cn.evnemex;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="cn.evnemex.permission.JPUSH_MESSAGE";
  }
}

package vn.fenretec.textonphoto.addtext;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "vn.fenretec.textonphoto.addtext";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "30.0";
  public static final int VERSION_CODE = 30;
}

package app.state;

import android.os.Build;

public abstract class SdkVersion {
  /**
   * Read once when this class is first loaded, then fixed for the process.
   */
  public static final int sdkInt = Build.VERSION.SDK_INT;
}

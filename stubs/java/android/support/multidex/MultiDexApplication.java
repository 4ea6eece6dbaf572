// Stand-in for the Android Support Library's MultiDexApplication: a plain Application (a JVM needs no multidex).
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}

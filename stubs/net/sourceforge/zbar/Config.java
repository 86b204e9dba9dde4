// Stand-in for ZBar's Android SDK (net.sourceforge.zbar), whose native build does not load on
// the JVM: the configuration names that CameraTestActivity sets.
package net.sourceforge.zbar;

public class Config {
    public static final int X_DENSITY = 0x100;
    public static final int Y_DENSITY = 0x101;
}

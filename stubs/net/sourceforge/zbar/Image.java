// Stand-in for ZBar's Android SDK (net.sourceforge.zbar): a frame to scan, its greyscale (Y800)
// bytes first, row by row.
package net.sourceforge.zbar;

public class Image {
    final int width;
    final int height;
    byte[] data;

    /**
     * The format is ignored here.
     */
    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}

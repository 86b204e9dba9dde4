// Stand-in for ZBar's Android SDK (net.sourceforge.zbar): hands the decoding on to ZXing, which
// looks for every kind of barcode that it reads.
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

public class ImageScanner {
    private SymbolSet results = new SymbolSet();

    /**
     * ZXing always reads every row and column, which is what a density of 1 asks for; it has no
     * setting to match.
     */
    public void setConfig(int symbology, int config, int value) {
    }

    /**
     * Returns how many symbols the image holds; getResults hands them out.
     */
    public int scanImage(Image image) {
        results = new SymbolSet();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width,
                image.height, 0, 0, image.width, image.height, false);
        try {
            // Unlike ZBar, this also decodes formats that ZBar lacks, such as Data Matrix and
            // Aztec.
            for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader())
                    .decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)))) {
                results.add(new Symbol(result.getText()));
            }
        } catch (NotFoundException e) {
        }
        return results.size();
    }

    public SymbolSet getResults() {
        return results;
    }
}

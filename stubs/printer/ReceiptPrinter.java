/*
 * Device stand-in for the receipt printer that utils.sunmi.AidlUtil drives (a built-in printer
 * service on the real device, which this host does not have): it writes each text and barcode it
 * is given to android.util.Log with tag "Printer" and keeps nothing else.
 */
package printer;

import android.util.Log;

public class ReceiptPrinter {

    private static final String TAG = "Printer";

    private ReceiptPrinter() {
    }

    /**
     * Opens a connection to the printer.
     */
    public static ReceiptPrinter connect() {
        Log.i(TAG, "connected");
        return new ReceiptPrinter();
    }

    /**
     * Logs "text size=24.0 bold=true underline=true: " followed by the text.
     */
    public void printText(String text, float size, boolean isBold, boolean isUnderLine) {
        Log.i(TAG, "text size=" + size + " bold=" + isBold + " underline=" + isUnderLine + ": " + text);
    }

    /**
     * Logs "barcode symbology=8 height=162 width=2 textPosition=2: " followed by the data.
     */
    public void printBarCode(String data, int symbology, int height, int width, int textPosition) {
        Log.i(TAG, "barcode symbology=" + symbology + " height=" + height + " width=" + width
                + " textPosition=" + textPosition + ": " + data);
    }
}

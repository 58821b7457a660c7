package com.allavik.rating.ratingsystem.utils.sunmi;

import printer.ReceiptPrinter;

/**
 * Drives the receipt printer. One instance for the app; each printing screen calls initPrinter in
 * onCreate.
 */
public class AidlUtil {

    private static final AidlUtil mAidlUtil = new AidlUtil();

    private ReceiptPrinter printer;

    private AidlUtil() {
    }

    public static AidlUtil getInstance() {
        return mAidlUtil;
    }

    /**
     * Connects to the printer; later calls keep the existing connection.
     */
    public void initPrinter() {
        if (printer == null) {
            printer = ReceiptPrinter.connect();
        }
    }

    /**
     * 打印文字
     */
    public void printText(String content, float size, boolean isBold, boolean isUnderLine) {
        printer.printText(content, size, isBold, isUnderLine);
    }

    /**
     * 打印条形码. The symbology, height, width and text position go to the printer as given.
     */
    public void printBarCode(String data, int symbology, int height, int width, int textPosition) {
        printer.printBarCode(data, symbology, height, width, textPosition);
    }
}

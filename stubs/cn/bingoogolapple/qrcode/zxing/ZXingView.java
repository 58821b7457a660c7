/*
 * Device stand-in for the ZXing camera view of BGAQRCode (cn.bingoogolapple bga-qrcode),
 * which the registry does not serve and which needs a camera: the QRCodeView stand-in under the
 * name the layouts use; it decodes nothing itself. Written from its callers.
 */
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

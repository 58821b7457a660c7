/*
 * Device stand-in for the QR camera view of BGAQRCode (cn.bingoogolapple bga-qrcode), which
 * the registry does not serve and which needs a camera: not a rebuilt scanner. The camera calls
 * only record the state; a decoded text reaches the Delegate when the host (or a test) hands it
 * to deliverResult while spotting is on. Written from its callers.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    /**
     * Receives the scan results, on the main thread.
     */
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private Delegate mDelegate;
    private boolean mCameraOn;
    private boolean mSpotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        mCameraOn = true;
    }

    /**
     * Also stops spotting.
     */
    public void stopCamera() {
        mSpotting = false;
        mCameraOn = false;
    }

    /**
     * Arms detection: the next delivered text goes to the delegate.
     */
    public void startSpot() {
        mSpotting = true;
    }

    /**
     * Opens the camera if needed and arms detection (there is no scan frame to show).
     */
    public void startSpotAndShowRect() {
        startCamera();
        startSpot();
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    public boolean isCameraOn() {
        return mCameraOn;
    }

    public boolean isSpotting() {
        return mSpotting;
    }

    /**
     * Hands a decoded text (null or "" for a code that could not be read) to the delegate, as a
     * real scan would. Only while spotting is on; detection is then off until startSpot is called
     * again. Returns whether the delegate got it.
     */
    public boolean deliverResult(String text) {
        if (!mSpotting || mDelegate == null) {
            return false;
        }
        mSpotting = false;
        mDelegate.onScanQRCodeSuccess(text);
        return true;
    }
}

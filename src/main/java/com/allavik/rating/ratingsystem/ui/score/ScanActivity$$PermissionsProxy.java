/*
 * Routes the outcome of the camera permission request to ScanActivity. Request code 0 is the only
 * code handled. A grant calls startScan and a denial calls permissionDenied; every other code is
 * ignored. No custom rationale is shown, and the intent and rationale callbacks do nothing.
 */
package com.allavik.rating.ratingsystem.ui.score;

import android.content.Intent;

import com.joker.api.Permissions4M;
import com.joker.api.wrapper.AnnotationWrapper;

@SuppressWarnings("unchecked")
public class ScanActivity$$PermissionsProxy implements AnnotationWrapper.PermissionsProxy<ScanActivity>
{
    /**
     * Left empty, so no result from a settings page is acted on here.
     */
    @Override
    public void intent(ScanActivity instance, int init, Intent data) {
    }


    @Override
    public void rationale(ScanActivity instance, int init2Perm) {
    }

    /**
     * Asks under request code 0, the same code that granted and denied handle below.
     */
    @Override
    public void startSyncRequestPermissionsMethod(final ScanActivity instance) {

        Permissions4M.requestPermission(instance,"null",0);

    }
    @Override
    public boolean customRationale(ScanActivity instance, int requestCode) {
        // Returning false for every code means no custom rationale dialog is shown for any
        // request.
        switch (requestCode) {

            default:
                return false;
        }
    }

    @Override
    public void granted(final ScanActivity instance, int requestCode) {


            switch (requestCode) {

            // Code 0 equals ScanActivity.CAMERA_CODE; changing either one alone breaks the
            // dispatch.
            case 0:
                instance.startScan();
                break;
            default:
                break;
        }
    }
    @Override
    public void denied(final ScanActivity instance, int requestCode) {

            switch (requestCode) {

            // A denial only shows a toast, and scanning does not start.
            case 0:
                instance.permissionDenied();
                break;
            default:
                break;
        }
    }
}

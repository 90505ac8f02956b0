/*
 * Opens the scanner from the model list without a camera. The decode callback held by zxing's
 * barcode view is read by reflection and given a built QR result. A code of the accepted form
 * leads to SearchResultsActivity with the URL passed on. Any other code shows a toast and leaves
 * the app on the model list.
 */
package com.dalritro.blap.module.adddevice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalritro.blap.R;
import com.dalritro.blap.tool.LanguageParserTool;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Scanning a robot's QR code from the model list (zxing's capture in CustomCaptureActivity). */
public class CustomCaptureActivityTest extends AddDeviceTest {
    /**
     * OURS carries a k parameter; the same URL without it is rejected in otherCodesAreNotOurs.
     */
    static final String OURS = "http://qr.robots.example/add?robotId=103&robot_type_model=BL-L300&k=8cb0d0f130374a50a90a66d4b2fc3a54";

    /** Opens the scanner from the model list and hands zxing this code as read; the model list gets the scanner's result. */
    private void scan(String code) {
        screens.click("iv_scan", 0);
        assertTrue(screens.waitForScreen("CustomCaptureActivity", 3000));
        // Empty media info for every source lets the player prepare without a real sound file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the phone's beep
        DecoratedBarcodeView view = top().findViewById(R.id.zxing_barcode_scanner);
        // The field is the BarcodeCallback that the capture set on the barcode view.
        BarcodeCallback decoded = ReflectionHelpers.getField(view.getBarcodeView(), "callback");
        // The result carries only text and format, with null bytes and points and no source image.
        decoded.barcodeResult(new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null));
        // Pumping runs the work the callback posted, such as the toast or the next screen.
        screens.pump();
    }

    private void openModelList() {
        startLoggedIn();
        screens.click("image_top_add", 0);
        assertTrue(screens.waitForScreen("SelectDevicePlatFormActivity", 3000));
    }

    @Test
    public void ourCodeOpensTheScanResult() {
        openModelList();
        scan(OURS);
        assertTrue(screens.waitForScreen("SearchResultsActivity", 3000));
        assertEquals(OURS, top().getIntent().getStringExtra("QRCode_Url"));
    }

    @Test
    public void otherCodesAreNotOurs() {
        openModelList();
        scan("http://qr.robots.example/add?robotId=103&robot_type_model=BL-L300");
        // Our URL without k gets one toast, and a Wi-Fi code gets a different one.
        assertEquals(LanguageParserTool.getInstance().getStringValue("CWF_CheckBelongToCompanyOrNot"), ShadowToast.getTextOfLatestToast());
        scan("WIFI:S:HomeNet;T:WPA;P:secret12;;");
        assertEquals(LanguageParserTool.getInstance().getStringValue("CWF_TheQRCodeDoesNotDelong"), ShadowToast.getTextOfLatestToast());
        assertEquals("SelectDevicePlatFormActivity", screens.screen());
    }
}

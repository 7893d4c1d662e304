/*
 * Hosts a zxing-android-embedded scanner view and hands each lifecycle callback to a
 * CaptureManager, which does the camera and result work. onCreate has to create the manager before
 * any of the later callbacks, since each of them calls it without a null check.
 */
package com.privazo.wisdomsanitation.client.zxing;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.privazo.wisdomsanitation.client.R;

/**
 * Scan screen started by IntentIntegrator.setCaptureActivity. CaptureManager reads the scan
 * options from the intent, asks for the camera permission, and on a decode finishes with the
 * result intent that IntentIntegrator.parseActivityResult reads (Intents.Scan.RESULT).
 */
public class ZXingScanActivity extends Activity {
    private CaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxing_scan);
        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);

        capture = new CaptureManager(this, barcodeScannerView);
        // The saved state lets a recreated screen continue with the manager's saved settings
        // instead of starting from the intent alone.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera preview runs only between onResume and onPause, following the activity's own
        // lifecycle.
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The camera permission answer goes to the manager, which asked for it.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys switch the torch.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}

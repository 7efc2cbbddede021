/*
 * Lets the user enter a code either by tapping an on-screen keypad or by scanning one in
 * ScannedBarcodeActivity. The code goes back to the caller as the "code" extra with RESULT_OK.
 * Keypad taps append to typedCode, which refreshInputState copies into etInputValue while enabling
 * the OK key only for non-blank input. Tapping the QR icon checks permissions first and requests
 * them if needed. Once they are granted, the scanner opens with request 1001, and onActivityResult
 * passes the scanned code on and closes this screen.
 */
package com.melvira.drtscanner.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.melvira.drtscanner.R;

public class LoginActivity extends AppCompatActivity {
  @BindView(R.id.QRLayout)
  LinearLayout QRLayout;

  @BindView(R.id.etInputValue)
  EditText etInputValue;

  @BindView(R.id.ivBack)
  ImageView ivBack;

  @BindView(R.id.ivClear)
  ImageView ivClear;

  @BindView(R.id.ivQR)
  ImageView ivQR;

  @BindView(R.id.llKeyboard)
  LinearLayout llKeyboard;

  @BindView(R.id.surfaceView)
  SurfaceView surfaceView;

  @BindView(R.id.title)
  RelativeLayout title;

  @BindView(R.id.tv0)
  TextView tv0;

  @BindView(R.id.tv1)
  TextView tv1;

  @BindView(R.id.tv2)
  TextView tv2;

  @BindView(R.id.tv3)
  TextView tv3;

  @BindView(R.id.tv4)
  TextView tv4;

  @BindView(R.id.tv5)
  TextView tv5;

  @BindView(R.id.tv6)
  TextView tv6;

  @BindView(R.id.tv7)
  TextView tv7;

  @BindView(R.id.tv8)
  TextView tv8;

  @BindView(R.id.tv9)
  TextView tv9;

  @BindView(R.id.tvA)
  TextView tvA;

  @BindView(R.id.tvB)
  TextView tvB;

  @BindView(R.id.tvC)
  TextView tvC;

  @BindView(R.id.tvD)
  TextView tvD;

  @BindView(R.id.tvDash)
  TextView tvDash;

  @BindView(R.id.tvE)
  TextView tvE;

  @BindView(R.id.tvF)
  TextView tvF;

  @BindView(R.id.tvOkEventCode)
  TextView tvOkEventCode;

  @BindView(R.id.txtBarcodeValue)
  TextView txtBarcodeValue;

  /**
   * Keypad input so far. It is the only source for etInputValue's text, since refreshInputState
   * overwrites the field from it on every change.
   */
  private String typedCode = "";

  /**
   * Used only on API 33 and up, where all three media permissions and the camera must be granted.
   * A single denial makes the whole check false.
   */
  private boolean hasPermissions() {
    int imagesResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
    int videoResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO);
    int audioResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO);
    int cameraResult = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

    return imagesResult == PackageManager.PERMISSION_GRANTED &&
        videoResult == PackageManager.PERMISSION_GRANTED &&
        audioResult == PackageManager.PERMISSION_GRANTED &&
            cameraResult == PackageManager.PERMISSION_GRANTED;
  }

  private void requestPermissions() {
    // Request code 105 tells onRequestPermissionsResult that this came from the multi-permission
    // path. Grant results come back in this array's order: audio sits at positions 2 and 3 and the
    // camera at 4.
    ActivityCompat.requestPermissions(
        this,
        new String[]{
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.CAMERA

        },
        105
    );
  }



  private void refreshInputState() {
    try {
      this.etInputValue.setText(this.typedCode);
      // The trimmed length decides the OK key, so input made only of spaces leaves it disabled.
      // The empty typedCode at onCreate keeps OK disabled until the first key press.
      if (this.etInputValue.getText().toString().trim().length() > 0) {
        this.tvOkEventCode.setEnabled(true);
      } else {
        this.tvOkEventCode.setEnabled(false);
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any non-null data is taken as a scan result, whatever the requestCode or resultCode. Its
    // "code" extra is passed on unchanged and this screen closes.
    if (data != null) {
      this.etInputValue.setText(data.getStringExtra("code"));
      Intent intent = new Intent();
      intent.putExtra("code", data.getStringExtra("code"));
      setResult(RESULT_OK, intent);
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    ButterKnife.bind(this);
    // A stable, fullscreen layout, so content is laid out behind the status bar.
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    refreshInputState();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    Log.e("checkpermisin", "onRequestPermissionsResult: resultcode "+requestCode+" " );
    if (requestCode == 105) {
      // Indices 0, 1 and 4 match images, video and camera in the request array; the audio results
      // are not consulted. On success the scanner opens just as a granted QR tap would open it.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[4] == PackageManager.PERMISSION_GRANTED) {
        Intent intent = new Intent(this, ScannedBarcodeActivity.class);
        startActivityForResult(intent, 1001);
    } else {
        Toast.makeText(this, "Please grant Requests..", Toast.LENGTH_LONG).show();
      }
    } else  if (requestCode == 201) {

      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        Intent intent = new Intent(this, ScannedBarcodeActivity.class);
        startActivityForResult(intent, 1001);
      } else {
        Toast.makeText(this, "Please grant Requests..", Toast.LENGTH_LONG).show();
      }
    }
  }


  @SuppressLint("NonConstantResourceId")
  @OnTouch
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // Keys act on touch-down rather than on release.
    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
      view.setPressed(true);
      switch (view.getId()) {
        case R.id.ivBack:
          // Back sets no result before the shared finish() below, so the caller gets
          // RESULT_CANCELED.
          break;
        case R.id.ivClear:
          // Deletes the last typed character, for example "A1-" becomes "A1". On empty input
          // nothing changes, and the screen stays open.
          if (this.typedCode.length() > 0) {
            String str = this.typedCode;
            this.typedCode = str.substring(0, str.length() - 1);
            refreshInputState();
          }
          return true;
        case R.id.ivQR:
          // API 33 and up use the combined check with request 105; lower versions ask for the
          // camera alone with 201. The scan starts here only when permission is already granted.
          // Otherwise onRequestPermissionsResult starts it after the user grants access.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!hasPermissions()) {
              requestPermissions();
              return true;
            }
          } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
              != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA},
                201
            );
            return true;
          }

          // Permissions granted: open the scanner
          Intent intent = new Intent(this, ScannedBarcodeActivity.class);
          startActivityForResult(intent, 1001);
          return true;

        case R.id.tvOkEventCode:
          Intent resultIntent = new Intent();
          String code = this.etInputValue.getText().toString();
          // In the replacement text the backslash escapes the dash, so each dash becomes a plain
          // dash and "12-AB" stays "12-AB".
          code=code.replaceAll("-","\\-");
          resultIntent.putExtra("code", code);
          setResult(RESULT_OK, resultIntent);
          break;
        default:
          // Any other bound view is treated as a keypad key whose label is appended. For example,
          // typedCode "1A" plus the key labelled "-" gives "1A-". The cast assumes every such view
          // is a TextView.
          this.typedCode += ((TextView) view).getText().toString();
          refreshInputState();
          return true;
      }
      // Reached only from ivBack and tvOkEventCode, which both break out of the switch to close
      // the screen.
      finish();
      return true;
    } else if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
      // Moves and other actions that are not up events are left unconsumed and keep the pressed
      // state set on touch-down.
      return false;
    } else {
      view.setPressed(false);
      return true;
    }
  }
}

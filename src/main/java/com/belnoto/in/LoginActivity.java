/*
 * Second step of sign-in: the OTP the user typed is sent to the ValidateOTP endpoint along with
 * the mobile number saved by RegisterActivity and the messaging token, and a positive reply opens
 * User_List. onCreate wires two listeners. Tapping the OTP field paints the button red. Tapping
 * the button starts JsonData and paints it blue. JsonData shows the wait dialog, and each way a
 * request can end (a reply, a Volley error, or no connection) closes it through
 * setUIToWait(false). The whole reply is saved under UserDetails, which User_List parses to build
 * its list.
 */
package com.belnoto.in;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    RequestQueue requestQueue;
    ProgressDialog dialog;
    GradientDrawable drawable;
    EditText edtOTP;
    SharedPreferences sharedPref;
    SharedPreferences.Editor sharedPrefEdit;
    RelativeLayout RTL;
    /**
     * Filled from the value RegisterActivity stored under Mobile_No; if nothing was stored it is
     * "0", and that is sent as is.
     */
    String Mobile_No;
    Button btnRegister;
    String token;
    String AndroidId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_login);
        AndroidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Mobile_No = sharedPref.getString("Mobile_No", "0");
        sharedPrefEdit = sharedPref.edit();
        // Fetched once here and sent as DeviceID; if the call returns null, string concatenation
        // puts the text null into the URL.
        token = FirebaseInstanceId.getInstance().getToken();
        btnRegister = findViewById(R.id.btnRegister);
        // In this layout the OTP entry field carries the id edtMobileNumber.
        edtOTP = findViewById(R.id.edtMobileNumber);
        edtOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setStroke(5, Color.WHITE);
                drawable.setCornerRadius(20f);
                drawable.setColor(Color.RED);
                btnRegister.setBackgroundDrawable(drawable);
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request only starts here; the colour change below happens at once, without
                // waiting for the reply.
                JsonData();
                drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setStroke(5, Color.WHITE);
                drawable.setCornerRadius(20f);
                drawable.setColor(Color.BLUE);
                btnRegister.setBackgroundDrawable(drawable);
            }
        });
    }

    public void JsonData() {
        setUIToWait(true);
        requestQueue = ApiQueue.get(this);
        String  otp=edtOTP.getText().toString();
        // All three values travel as query parameters, e.g. mobile 98765, token abc and OTP 1234
        // give Student/ValidateOTP?MobileNo=98765&DeviceID=abc&cOTP=1234 after the base URL.
        String url = ApiBase.URL + "Student/ValidateOTP?MobileNo=" + Mobile_No + "&DeviceID=" + token + "&cOTP=" + otp;
        if (new ConnectionDetector(this).isConnected()) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Closed before parsing, so the dialog goes away even when the reply is
                        // not valid JSON.
                        setUIToWait(false);
                        JSONObject jsonObject = new JSONObject(response);
                        // Saved even when flag is not true; User_List rereads this string and
                        // checks flag itself.
                        sharedPrefEdit.putString("UserDetails", String.valueOf(jsonObject));
                        sharedPrefEdit.apply();
                        // optString returns an empty string for a missing key, so a reply without
                        // flag counts as a failure and shows the toast.
                        String flag = jsonObject.optString("flag");
                        if (flag.equals("true")) {
                            JSONArray objList = jsonObject.getJSONArray("objList");
                            // If objList is empty, no screen opens and no toast appears; the user
                            // stays on this screen.
                            for (int i = 0; i < objList.length(); i++) {
                                JSONObject objData = objList.getJSONObject(i);
                                String CustID = objData.getString("CustID");
                                String GUID = objData.getString("Guid");
                                String StudentName = objData.getString("StudentName");
                                String InstituteName = objData.getString("InstituteName");
                                Intent intent = new Intent(LoginActivity.this, User_List.class);
                                startActivity(intent);
                                // finish() takes this screen off the back stack, so pressing back
                                // in User_List does not return to the OTP entry.
                                finish();
                                // User_List shows every student of the list: it opens once
                                break;
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Invalid OTP Number", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure shows the exception message to the user.
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Every Volley error, a network failure included, is reported as an invalid
                    // OTP.
                    Toast.makeText(LoginActivity.this,"Please enter valid OTP",Toast.LENGTH_LONG).show();
                    setUIToWait(false);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> parameters = new HashMap<String, String>();
                    parameters.put("", edtOTP.getText().toString());
                    return parameters;
                }
            };
            requestQueue.add(stringRequest);

        } else {
            Toast.makeText(this, "Internet is not connecting.", Toast.LENGTH_LONG).show();
            setUIToWait(false);
        }
    }

    /**
     * The dialog field is shared: a call with false dismisses whatever the last call with true
     * showed, so false must follow a true. The dialog shows a bare ProgressBar on a transparent,
     * undimmed window. It can be cancelled with back, but touches outside it are ignored.
     */
    private void setUIToWait(boolean wait) {
        if (wait) {
            this.dialog = ProgressDialog.show(this, "", null, true, true);
            this.dialog.setContentView(new ProgressBar(this));
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            return;
        }
        this.dialog.dismiss();
    }
}

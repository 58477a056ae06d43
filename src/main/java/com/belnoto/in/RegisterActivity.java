/*
 * First step of sign-in: the user enters a mobile number, and the button posts it to the SendOTP
 * endpoint. On a positive reply the number is saved under Mobile_No and LoginActivity opens to
 * take the OTP. The click handler rejects an empty field with an alert; otherwise it shows the
 * wait dialog before calling PostJson, whose callbacks only dismiss it. Tapping the field paints
 * the button red, and every button tap paints it blue, whether or not a request was sent.
 */
package com.belnoto.in;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {
    Button btnRegister;
    RequestQueue requestQueue;
    EditText edtMobile;
    ProgressDialog dialog;
    SharedPreferences sharedPref;
    GradientDrawable drawable;
    SharedPreferences.Editor sharedPrefEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_register);
        btnRegister = findViewById(R.id.btnRegister);
        edtMobile = findViewById(R.id.edtMobileNumber);
        sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        sharedPrefEdit = sharedPref.edit();
        edtMobile.setOnClickListener(new View.OnClickListener() {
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
                // Only a zero-length field is rejected; any other text, spaces included, is sent.
                if (edtMobile.getText().toString().isEmpty()) {
                    AlertDialog alertDialog = new AlertDialog.Builder(RegisterActivity.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Please enter mobile number");
                    // The OK listener does nothing; pressing an alert button closes the alert by
                    // itself.
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.show();
                } else {
                    // The dialog must be open before PostJson runs, because each of PostJson's
                    // outcomes dismisses it.
                    setUIToWait(true);
                    PostJson();
                }
                drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setStroke(5, Color.WHITE);
                drawable.setCornerRadius(20f);
                drawable.setColor(Color.BLUE);
                btnRegister.setBackgroundDrawable(drawable);
            }
        });
    }

    public void PostJson() {
        requestQueue = ApiQueue.get(this);
        // Captured when the request is built, so the number saved on success is the one that was
        // sent, even if the field is edited meanwhile.
        String Mobile_No = edtMobile.getText().toString();
        // For example, the number 98765 gives Student/SendOTP?MobileNo=98765 after the base URL.
        String url = ApiBase.URL + "Student/SendOTP?MobileNo=" + Mobile_No;
        if (new ConnectionDetector(this).isConnected()) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        setUIToWait(false);
                        JSONObject jsonObject = new JSONObject(response);
                        // A reply without flag yields an empty string and ends in the Mobile Not
                        // Register toast.
                        String flag = jsonObject.optString("flag");
                        if (flag.equals("true")) {
                            Toast.makeText(getApplicationContext(), "OTP send Sucessfully", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                            // Saved before LoginActivity starts; apply updates the in-memory
                            // preferences at once, so LoginActivity's onCreate reads the new
                            // number.
                            sharedPrefEdit.putString("Mobile_No",Mobile_No);
                            sharedPrefEdit.apply();
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), "Mobile Not Register", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        // A reply that is not JSON is only logged; the dialog was already closed
                        // at the top of the try block.
                        e.printStackTrace();
                    }
                    setUIToWait(false);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Every Volley error, timeouts included, is reported as a connection problem.
                    setUIToWait(false);
                    Toast.makeText(getApplicationContext(), "Internet is not connecting.", Toast.LENGTH_LONG).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> parameters = new HashMap<String, String>();
                    parameters.put("", edtMobile.getText().toString());
                    return parameters;
                }
            };
            // Each attempt waits up to 30000 ms. retry rethrows the error, so Volley makes no
            // second attempt and the error listener runs after the first failure.
            stringRequest.setRetryPolicy(new RetryPolicy() {
                @Override
                public int getCurrentTimeout() {
                    return 30000;
                }

                @Override
                public int getCurrentRetryCount() {
                    return 30000;
                }

                @Override
                public void retry(VolleyError error) throws VolleyError {
                    throw error;
                }
            });
            requestQueue.add(stringRequest);

        } else {
            // The dialog opened by the click handler is closed on this path too.
            Toast.makeText(this, "Internet is not connecting.", Toast.LENGTH_LONG).show();
            setUIToWait(false);
        }
    }

    /**
     * The click handler is the only caller in this class that passes true; each other call
     * dismisses the dialog it showed.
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

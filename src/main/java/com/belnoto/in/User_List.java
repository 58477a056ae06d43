/*
 * Lists the students returned by the OTP check and offers logout and exit. onCreate reads
 * preferences, wires the logout icon and calls FillData. FillData parses the UserDetails JSON
 * saved by LoginActivity into Stu_List models and passes them to a StudentAdapter through
 * setupRecycler. Logout, from either the icon or the menu, clears all stored preferences and
 * restarts at RegisterActivity in a fresh task. The back key asks for confirmation before leaving
 * for the home screen.
 */
package com.belnoto.in;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoto.in.ui.home.StudentList.Stu_List;
import com.belnoto.in.ui.home.StudentList.StudentAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class User_List extends AppCompatActivity {
    private RecyclerView recyclerView;
    private ProgressDialog progress;
    ProgressDialog dialog;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    ImageView imgLogout;
    String GUID;
    private StudentAdapter rvAdapter;
    ArrayList<Stu_List> dataModelArrayList;
    String Tagline;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_user__list);
        sharedPref= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        GUID=sharedPref.getString("GUID","0");
        Tagline=sharedPref.getString("Tagline","0");
        recyclerView = findViewById(R.id.recycler_view);
        imgLogout=findViewById(R.id.ImgLogout);
        imgLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing also removes UserDetails and Mobile_No, so the next sign-in starts
                // again from number entry.
                sharedPref.edit().clear().apply();
                Intent i = new Intent(User_List.this, RegisterActivity.class);
                // NEW_TASK together with CLEAR_TASK drops every activity in the task, so back
                // cannot return to this list.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });
        FillData();
    }
    private void FillData() {
        // With nothing saved, the empty default makes new JSONObject throw; the exception is
        // caught below and the recycler is left without an adapter.
        String UserDetails = sharedPref.getString("UserDetails","");
        try {
            JSONObject jsonObject=new JSONObject(UserDetails);
            String flag=jsonObject.optString("flag");
            // Any flag other than true leaves the list unbuilt and the screen empty.
            if(flag.equals("true")){
                dataModelArrayList = new ArrayList<>();
                JSONArray objList = jsonObject.getJSONArray("objList");
                // Entries keep the order received: an objList of two entries gives two models and
                // two rows.
                for (int i = 0; i < objList.length(); i++) {
                    Stu_List model = new Stu_List();
                    JSONObject objData = objList.getJSONObject(i);
                    // getString throws on a missing key, so one incomplete entry discards the
                    // whole list, not just its own row.
                    model.setCustID(objData.getString("CustID"));
                    model.setGuid(objData.getString("Guid"));
                    model.setStudentName(objData.getString("StudentName"));
                    model.setInstitute(objData.getString("InstituteName"));
                    dataModelArrayList.add(model);
                }
                // The adapter is created only once the list is complete.
                setupRecycler();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void setupRecycler() {
        rvAdapter = new StudentAdapter(this,dataModelArrayList);
        recyclerView.setAdapter(rvAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(),RecyclerView.VERTICAL,false));
    }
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
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Of the shared main menu, only the logout item is shown on this screen.
        menu.findItem(R.id.action_settings).setVisible(false);
        menu.findItem(R.id.action_Logout).setVisible(true);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.action_Logout){
            // Does the same as the logout icon: clears all preferences and restarts at
            // RegisterActivity with the task cleared.
            sharedPref=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            sharedPref.edit().clear().apply();
            Intent i = new Intent(User_List.this, RegisterActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back alone never closes this screen; only the
        // dialog's buttons decide.
        final Dialog exitDialog = new Dialog(this);
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.exitdiaolog);
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.getWindow().setGravity(Gravity.CENTER);
        Button noBTN = exitDialog.findViewById(R.id.btnCancel);
        Button yesBTN = exitDialog.findViewById(R.id.btnExit);
        yesBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen closes and the home screen is brought forward, leaving the app in the
                // background.
                finish();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        });
        noBTN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        exitDialog.show();
        // Set after show, this makes the window behind the custom layout transparent.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
    }
}

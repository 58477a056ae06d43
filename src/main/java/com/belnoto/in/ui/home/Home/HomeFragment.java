/*
 * Shows the student's home screen: a grid of cards that each open another screen, plus a profile
 * image and a last message loaded from the server. onCreateView wires the twelve cards to onClick,
 * reads the stored student GUID and starts fetchingJSON. The Volley callbacks in fetchingJSON
 * later fill imgUser and txtOTP, but only if the fragment is still attached. onClick puts the
 * chosen screen into the shared nav_host_fragment container and keeps the home screen on the back
 * stack, and the options menu is emptied while this screen is shown.
 */
package com.belnoto.in.ui.home.Home;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belnoto.in.ApiBase;
import com.belnoto.in.ApiQueue;
import com.belnoto.in.R;
import com.belnoto.in.ui.home.Attendance.webAttendance;
import com.belnoto.in.ui.home.Biometric.Biometric;
import com.belnoto.in.ui.home.Comparative.Comparative;
import com.belnoto.in.ui.home.Fees.webFees;
import com.belnoto.in.ui.home.Lectures.Lectures;
import com.belnoto.in.ui.home.Marks.Marks;
import com.belnoto.in.ui.home.Messages.Messages;
import com.belnoto.in.ui.home.Performance.Performance;
import com.belnoto.in.ui.home.Remarks.Remarks;
import com.belnoto.in.ui.home.Subject_Wise.Subject_Wise;
import com.belnoto.in.ui.home.Syllabus.Syllabus;
import com.belnoto.in.ui.home.Test.Test;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Default app preferences; the student GUID stored there decides whose details are requested.
     */
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    /**
     * Student identifier read in onCreateView; it must be set before fetchingJSON builds its URL.
     */
    String GUID;
    /**
     * Twelve tappable cards, each mapped in onClick to one destination screen.
     */
    CardView cardSub, cardComp, cardPer, cardRemarks, cardFees, cardMarks, cardTest, cardLec, cardAtt, cardBio, cardMSG, cardSyllabus;
    ImageView imgUser;
    /**
     * Receives the LastMessage text from the details response.
     */
    TextView txtOTP;
    String StrOTP;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching (false) because the fragment manager adds the returned root
        // to container itself.
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        cardMSG = root.findViewById(R.id.cardMsg);
        cardAtt = root.findViewById(R.id.cardAttan);
        cardBio = root.findViewById(R.id.cardBio);
        cardLec = root.findViewById(R.id.cardLectures);
        cardSyllabus = root.findViewById(R.id.cardSyllabus);
        cardTest = root.findViewById(R.id.cardTests);
        cardMarks = root.findViewById(R.id.cardMarks);
        cardFees = root.findViewById(R.id.cardFees);
        cardRemarks = root.findViewById(R.id.cardRemarks);
        cardPer = root.findViewById(R.id.cardPerformance);
        cardComp = root.findViewById(R.id.cardComparative);
        cardSub = root.findViewById(R.id.cardSubject);
        txtOTP = root.findViewById(R.id.txtOTPLOG);
        imgUser = root.findViewById(R.id.imgLOGO);

        sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = sharedPref.edit();
        // Falls back to "0" when no GUID was saved, so the request is still sent, with
        // StudentGuid=0, rather than stopping here.
        GUID = sharedPref.getString("GUID", "0");
        // All cards share this fragment as their listener; onClick tells them apart by view id.
        cardMSG.setOnClickListener(this);
        cardAtt.setOnClickListener(this);
        cardBio.setOnClickListener(this);
        cardLec.setOnClickListener(this);
        cardSyllabus.setOnClickListener(this);
        cardTest.setOnClickListener(this);
        cardMarks.setOnClickListener(this);
        cardFees.setOnClickListener(this);
        cardRemarks.setOnClickListener(this);
        cardPer.setOnClickListener(this);
        cardComp.setOnClickListener(this);
        cardSub.setOnClickListener(this);

        // Starts the network load after every view its callbacks use has been looked up, so
        // imgUser and txtOTP are already set when the response arrives.
        fetchingJSON();

        return root;
    }


    @Override
    public void onClick(View v) {
        FragmentTransaction fragmentTransaction;
        // Every case follows the same steps: create a fresh destination fragment, replace whatever
        // is in nav_host_fragment, push the transaction on the back stack and commit. Ids with no
        // case do nothing.
        switch (v.getId()) {
            case R.id.cardAttan:
                webAttendance attendance = new webAttendance();
                fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.nav_host_fragment, attendance);
                // Adding to the back stack with no name lets the Back button pop this transaction
                // and bring the home screen back.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;

            case R.id.cardBio:
                Biometric biometric = new Biometric();
                fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.nav_host_fragment, biometric);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;

            case R.id.cardLectures:
                Lectures lectures = new Lectures();
                fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.nav_host_fragment, lectures);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;

            case R.id.cardSyllabus:
                Syllabus Syl = new Syllabus();
                fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.nav_host_fragment, Syl);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;

            case R.id.cardTests:
                Test test = new Test();
                fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.nav_host_fragment, test);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;

            case R.id.cardMarks:
                Marks marks = new Marks();
                fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.nav_host_fragment, marks);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;

            case R.id.cardFees:
                webFees fees = new webFees();
                fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.nav_host_fragment, fees);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;

            case R.id.cardMsg:
                Messages MS = new Messages();
                fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.nav_host_fragment, MS);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;


            case R.id.cardRemarks:
                Remarks remarks = new Remarks();
                fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.nav_host_fragment, remarks);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;

            case R.id.cardPerformance:
                Performance performance = new Performance();
                fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.nav_host_fragment, performance);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;

            case R.id.cardComparative:
                Comparative CP = new Comparative();
                fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.nav_host_fragment, CP);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;

            case R.id.cardSubject:
                Subject_Wise SW = new Subject_Wise();
                fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.nav_host_fragment, SW);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes any items already placed in the menu, such as those from the activity or an
        // earlier screen, so the home screen shows no option items.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // No item is handled here; every selection goes on to the superclass.
        switch (item.getItemId()) {
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Requests the student's details by GUID and shows the returned logo and last message. The
     * request runs on the queue supplied by ApiQueue, and both callbacks run later, after
     * onCreateView has returned.
     */
    private void fetchingJSON() {

        String url = ApiBase.URL + "Student/GetStudentDetails?StudentGuid=" + GUID;
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // The response can arrive after the user has left this screen; without
                        // this check getActivity could be null and the views may no longer be
                        // displayed.
                        if (!isAdded()) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString returns an empty string when "flag" is absent, so a
                            // missing flag is handled like any non-"true" value and nothing is
                            // shown.
                            String chk = jsonObject.optString("flag");
                            if (chk.equals("true")) {
                                JSONArray array = jsonObject.getJSONArray("objList");
                                // Each entry overwrites the same image and text, so with several
                                // entries the last one stays visible; an empty objList leaves both
                                // views as they were.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject o = array.getJSONObject(i);
                                    // The Logo field is appended to a fixed image folder URL;
                                    // getString throws JSONException if Logo is missing, which
                                    // ends in the catch below.
                                    String path = "https://portal.example/UserImages/" + o.getString("Logo");
                                    // Picasso loads the image asynchronously and shows the profile
                                    // drawable until it arrives.
                                    Picasso.get()
                                            .load(path)
                                            .placeholder(R.drawable.profile)
                                            .into(imgUser);
                                    String lastMessage = o.getString("LastMessage");
                                    txtOTP.setText(lastMessage);
                                }

                            }


                        } catch (JSONException e) {
                            // A malformed body, or a missing objList, Logo or LastMessage field,
                            // ends here, and the exception message is shown as a short toast.
                            e.printStackTrace();
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Same attachment check as in onResponse, since a failure can also be
                        // reported after the fragment is gone.
                        if (!isAdded()) return;
                        // Every Volley failure, whether timeout, no connection or a server error
                        // status, gets this one fixed message.
                        Toast.makeText(getActivity(), "Internet is not connecting", Toast.LENGTH_SHORT).show();
                    }
                });
        // ApiQueue supplies the queue for this activity; adding the request is enough to start it.
        RequestQueue requestQueue = ApiQueue.get(getActivity());
        requestQueue.add(stringRequest);
    }
}

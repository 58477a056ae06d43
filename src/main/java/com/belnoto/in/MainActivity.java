/*
 * Hosts the home screen. It marks SharedVariables.currentPage as the main activity and adds
 * HomeFragment to nav_host_fragment only on a first creation, because after recreation the
 * fragment manager restores the fragment itself.
 */
package com.belnoto.in;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belnoto.in.ui.home.Home.HomeFragment;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SharedVariables.currentPage = SharedVariables.classMainActivity;
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new HomeFragment()).commit();
        }
    }
}

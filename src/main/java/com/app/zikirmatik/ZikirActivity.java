/*
 * Shows the saved zikirs in a list. getZikirs reads every row from the zikir database on a
 * background thread, then on the main thread wraps the result in ZikirAdapter for the
 * RecyclerView. An interstitial is requested on creation and shown as soon as it loads, but only
 * when the stored reklam flag is true. The toolbar's up arrow closes the screen.
 */
package com.app.zikirmatik;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.app.zikirmatik.db.DatabaseZikir;
import com.app.zikirmatik.db.Zikir;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class ZikirActivity extends AppCompatActivity {

    RecyclerView recycZikir;
    SharedPreferences.Editor editor;
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zikir);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Same private file that MainActivity writes; this screen only reads the reklam flag from
        // it.
        SharedPreferences sharedPreferences = getSharedPreferences("key",MODE_PRIVATE);
        //toolbar settings
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Zikirlerim");

        //getting recyclerview
        recycZikir = findViewById(R.id.recycZikir);
        recycZikir.setLayoutManager(new LinearLayoutManager(this));

        // The listener is attached after loadAd, and loading completes later, so onAdLoaded still
        // reaches it. With reklam false the ad still loads, but nothing shows it.
        if (sharedPreferences.getBoolean("reklam", true)) {
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mInterstitialAd.show();
                }
            });
        }

        getZikirs();
    }

    private void getZikirs() {

        class GetZikirs extends AsyncTask<Void, Void, List<Zikir>> {

            @Override
            protected List<Zikir> doInBackground(Void... voids) {
                return DatabaseZikir
                        .getDatabase(getApplicationContext())
                        .daoZikir()
                        .getAll();
            }

            @Override
            protected void onPostExecute(List<Zikir> zikirs) {
                super.onPostExecute(zikirs);

                ZikirAdapter zikirAdapter = new ZikirAdapter(ZikirActivity.this, zikirs);
                recycZikir.setAdapter(zikirAdapter);
            }
        }

        new GetZikirs().execute();



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the up arrow enabled on the toolbar above; finishing returns to
            // the previous screen.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

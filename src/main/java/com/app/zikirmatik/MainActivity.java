/*
 * Runs the counter screen: each tap on the main button adds one to sayi and stores it in the
 * private preferences file "key", next to the target, warning count, zikir label, sound choice and
 * theme. A zikir is started through the form in yeniZikir. After that, each tap can play the bell
 * at uyariSayisi, can show an interstitial at half of sayiBitis, and at sayiBitis asks whether to
 * double the target or finish. Finishing hands the zikir to saveZikir, which writes it to the
 * database. The fields and the one shared editor keep the in-memory and stored values in step.
 * When the activity is destroyed, an alarm is scheduled for MyAlarmReceiver, which stores reklam
 * as true.
 */
package com.app.zikirmatik;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.zikirmatik.db.DatabaseZikir;
import com.app.zikirmatik.db.Zikir;
import com.awoapp.FiveStarDialog.AwoAppFiveStarDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity {

    MediaPlayer mediaPlayer;
    Button zikirler, zikirEkle, button;
    ImageButton imgOn, imgOff, changeTheme;
    /**
     * In-memory copies of the keys sayi, uyarisayisi, sayibitis and theme. After a zikir ends, all
     * three counters are 0. The click handler adds one before it compares, so a sayiBitis of 0
     * never matches the half or full target check, and an uyariSayisi of 0 is skipped explicitly.
     */
    int sayi = 0, uyariSayisi = 0, sayiBitis = 0, theme = 0;
    TextView txSayi, txZikirAdi;
    /**
     * The single editor that every handler writes through. Each write is followed by apply, which
     * updates the in-memory preferences at once, so a later sharedPref read in the same session
     * already sees the new value.
     */
    SharedPreferences.Editor editor;
    Boolean ses, zikirVar, reklam;
    /**
     * Zikir name without the label prefix that txZikirAdi shows. It is set on load and in
     * yeniZikir, and saveZikir reads it when a zikir finishes.
     */
    String zikirTextKesilmis;
    RelativeLayout relativeLayout;
    AlertDialog al;

    // admob kodları
    private AdView mAdView;
    /**
     * Interstitial owned by this screen. Its listener requests a fresh ad each time one is closed,
     * so another can be ready by the next half-target tap.
     */
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // reklamlar
        AdmobAds.AdmobInterstitialRequest(MainActivity.this);

        // 5 yıldız sorma dialog kodu
        AwoAppFiveStarDialog appFiveStar = new AwoAppFiveStarDialog(this);
        // The rating prompt gets its contact, interval, colours and texts set on the object before
        // ShowLikedAppDialog is called last.
        appFiveStar.SetEmailAdress("feedback@zikirmatik.example");
        appFiveStar.SetInterval(2);
        appFiveStar.DialogCounter();
        appFiveStar.setBackgroundColor("#dae1e7");
        appFiveStar.setButtonColor("#183661");
        appFiveStar.setButtonTintColor("#dd6b4d");
        appFiveStar.setTextColor("#dd6b4d");
        appFiveStar.setLikedDialogText("   Uygulamay\u0131 be\u011fendiniz mi?   ");
        appFiveStar.setHateDialogText("Uygulamay\u0131 nas\u0131l geli\u015ftirece\u011fimize dair bilgi vermek ister misiniz ?", "Evet", "Hay\u0131r");
        appFiveStar.setRateDialogText("   Harika! Bize 5 y\u0131ld\u0131z vermek ister misiniz ?", "Evet", "Asla", "Sonra");
        appFiveStar.ShowLikedAppDialog();


        // admob kodları
        // -----------------------------------------------------------------------------------------
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // The interstitial is created and its first request sent during onCreate, so it has time
        // to load before the count reaches half of a target.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // -----------------------------------------------------------------------------------------

        mediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.bell);

        // Sets the default font attribute. attachBaseContext wraps this activity's context so that
        // the inflated views pick it up.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build());

        txSayi = findViewById(R.id.tasbi); // sayıyı basın metni
        imgOn = findViewById(R.id.sound); // sarı renk ses
        imgOff = findViewById(R.id.soundoff); // beyaz renk ses
        changeTheme = findViewById(R.id.changeTheme); // tema değiştirme
        relativeLayout = findViewById(R.id.tasbi_counter);
        zikirEkle = findViewById(R.id.btnZikirEkle); // zikir çek
        txZikirAdi = findViewById(R.id.txZikir); // çekilen zikrin adı
        zikirler = findViewById(R.id.btnZikirler); // zikirlerim buton

        // All of this screen's state lives in the private file "key", which ZikirActivity and
        // MyAlarmReceiver also open.
        SharedPreferences sharedPref = getSharedPreferences("key", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        editor.putBoolean("reklam", true);
        editor.apply();

        // sayi ön yükleme
        sayi = sharedPref.getInt("sayi", 0);

        // ses aç veya kapat önyükleme
        ses = sharedPref.getBoolean("ses", true);

        // tema önyükleme
        theme = sharedPref.getInt("theme", 0);

        // reklam önyükleme
        reklam = sharedPref.getBoolean("reklam", true);

        txSayi.setText(String.valueOf(sayi));

        // zikir var ise çekilen zikir adini önyükleme kismi
        txZikirAdi.setText(sharedPref.getString("zikiradi", ""));
        // The regex is anchored with ^, so only a leading copy of the prefix that yeniZikir
        // prepends to zikiradi is removed, leaving the bare name that saveZikir records.
        zikirTextKesilmis = sharedPref.getString("zikiradi", "").replaceFirst("^\u00c7ekilen Zikir: ", "");
        uyariSayisi = sharedPref.getInt("uyarisayisi", 0);
        sayiBitis = sharedPref.getInt("sayibitis", 0);
        zikirVar = sharedPref.getBoolean("zikirvar", false);

        // reklam gösterilecekse banner yüklenir
        if (sharedPref.getBoolean("reklam", true)) {


            Log.d("deneme", "reklam");
            mAdView = findViewById(R.id.adView);
            mAdView.loadAd(new AdRequest.Builder().build());
            mAdView.setVisibility(View.VISIBLE);

        }

        button = findViewById(R.id.tasbi_btn);
        Button sifirla = findViewById(R.id.led);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Order on each tap: add one, check the half target, check the warning count,
                // check the full target, then store and show the count.
                sayi = sayi + 1;

                // Integer division gives the half mark: with sayiBitis 33 the ad check fires at
                // 16. Once the target is doubled to 66, the new half mark of 33 has already been
                // passed, so no further mid-target ad fires for that zikir unless sifirla sets the
                // count back.
                if (sayi == sayiBitis / 2) {
                    // yarı sayı
                    if (mInterstitialAd.isLoaded()
                            && sharedPref.getBoolean("reklam", true)) {
                        mInterstitialAd.show();
                        // The listener is set again after show, with the same reload-on-close
                        // behaviour as the one set in onCreate.
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            }
                        });
                    }
                }

                // The bell plays only on the single tap whose count equals uyariSayisi, and never
                // while it is 0.
                if (uyariSayisi != 0 && sayi == uyariSayisi) {
                    mediaPlayer.start();
                }

                // show does not block. The store and display steps after this block still run with
                // the count equal to the target, and the dialog buttons act on a later click.
                // Because the dialog cannot be cancelled, the user must pick one of the two
                // buttons.
                if (sayi == sayiBitis) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("Zikirmatik")
                            .setMessage("Zikir hedefine ula\u015ft\u0131n, hedef " + (sayiBitis + sayiBitis) + " olsun mu, bitsin mi?")
                            .setCancelable(false)
                            .setPositiveButton("OLSUN", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // A target of 33 becomes 66, the same sum the message showed.
                                    // The count carries on from 33, and the new target is stored
                                    // so that a restart keeps it.
                                    sayiBitis = sayiBitis + sayiBitis;
                                    editor.putInt("sayibitis", sayiBitis);
                                    editor.apply();
                                    Toast.makeText(MainActivity.this, "Yeni hedef: " + sayiBitis, Toast.LENGTH_SHORT).show();
                                }
                            })
                            .setNegativeButton("B\u0130TS\u0130N", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The saved record carries the target, not the raw tap count,
                                    // because saveZikir records sayiBitis.
                                    saveZikir();
                                    Toast.makeText(MainActivity.this, "Zikrin kaydedildi.", Toast.LENGTH_SHORT).show();
                                    sayi = 0;
                                    uyariSayisi = 0;
                                    sayiBitis = 0;
                                    // The label stays hidden until yeniZikir makes it visible
                                    // again.
                                    txZikirAdi.setVisibility(View.INVISIBLE);
                                    txSayi.setText(String.valueOf(sayi));
                                    // Clearing the flag lets the next add press create a zikir
                                    // without asking first. The reset is stored too, so a restart
                                    // does not bring the finished zikir back.
                                    editor.putBoolean("zikirvar", false);
                                    editor.putInt("sayi", sayi);
                                    editor.putInt("uyarisayisi", uyariSayisi);
                                    editor.putInt("sayibitis", sayiBitis);
                                    editor.putString("zikiradi", "");
                                    editor.apply();
                                }
                            });
                    builder.create().show();
                }

                // Runs on every tap, after any dialog has been opened, so the stored count is the
                // new value until a dialog button changes it.
                editor.putInt("sayi", sayi);
                editor.apply();
                txSayi.setText(String.valueOf(sayi));

            }
        });

        // Restores the sound choice, which defaults to on. Whichever icon is visible is the one
        // that toggles it, and the tap button's system click sound follows the same flag.
        if (sharedPref.getBoolean("ses", true) == false) {
            imgOn.setVisibility(View.INVISIBLE);
            imgOff.setVisibility(View.VISIBLE);
            button.setSoundEffectsEnabled(false);
        } else {
            imgOn.setVisibility(View.VISIBLE);
            imgOff.setVisibility(View.INVISIBLE);
            button.setSoundEffectsEnabled(true);
        }

        // Reapplies the stored theme number and writes it back.
        themeSelection(theme); // tema seçimini otomatik çekme

        imgOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning sound off only silences the tap button's system click sound. The bell at
                // the warning count is not gated by this flag.
                editor.putBoolean("ses", false);
                editor.apply();
                imgOn.setVisibility(View.INVISIBLE);
                imgOff.setVisibility(View.VISIBLE);
                button.setSoundEffectsEnabled(false);
            }
        });

        imgOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putBoolean("ses", true);
                editor.apply();
                imgOn.setVisibility(View.VISIBLE);
                imgOff.setVisibility(View.INVISIBLE);
                button.setSoundEffectsEnabled(true);
            }
        });

        zikirler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // reklamlar
                AdmobAds.ShowInterstitialAds();

                // Opens the list of saved zikirs.
                startActivity(new Intent(MainActivity.this, ZikirActivity.class));
            }
        });

        changeTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // theme counts up with each press, and themeSelection maps it to a background.
                theme++;
                // reklamlar
                AdmobAds.ShowInterstitialAds();
                themeSelection(theme);
            }
        });

        zikirEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // reklamlar
                AdmobAds.ShowInterstitialAds();

                // Reads the stored flag, not zikirVar, so the check reflects what yeniZikir and
                // the finish button wrote during this session.
                if (sharedPref.getBoolean("zikirvar", false)) {
                    // eğer true döndü ise zikir var demektir (alert dialog ile sorulacak)

                    final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("Zikirmatik")
                            .setMessage("\u015euanda haz\u0131r devam eden zikrin var, yeni zikir olu\u015fturursan silinecek, yeni zikir olu\u015fturulsun mu?")
                            .setCancelable(false)
                            .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The running zikir is replaced only when the form is
                                    // submitted with every field filled. Cancelling the form
                                    // leaves the old zikir and its stored values as they were.
                                    yeniZikir();
                                }
                            })
                            .setNegativeButton("Hay\u0131r", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

                    builder.create().show();


                } else {
                    // eğer false döndü ise zikir yok direkt oluştur.
                    yeniZikir();
                }

            }
        });


        // Resets only the count. The name, target and warning count stay, so the same zikir starts
        // over from 0.
        sifirla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Zikirmatik")
                        .setMessage("S\u0131f\u0131rlamak istedi\u011fine emin misin?")
                        .setCancelable(false)
                        .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                sayi = 0;
                                editor.putInt("sayi", sayi);
                                editor.apply();
                                txSayi.setText(String.valueOf(sayi));
                            }
                        })
                        .setNegativeButton("Hay\u0131r", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                builder.create().show();
            }
        });

    }

    /**
     * New-zikir form. If any of the three fields is empty, a toast is shown and nothing changes.
     * The number fields take at most 9 digits, so Integer.valueOf always gets an int.
     */
    private void yeniZikir() {
        // Inflated with a null parent because the dialog supplies the container through setView.
        View promptView = LayoutInflater.from(MainActivity.this).inflate(R.layout.custom_dialog, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
        alertDialogBuilder.setView(promptView);

        final EditText eZikirAdi = promptView.findViewById(R.id.eZikirAdi);
        final EditText eZikirSayisi = promptView.findViewById(R.id.eZikirSayisi);
        final EditText eZikirUyari = promptView.findViewById(R.id.eZikirUyari);

        // setup a dialog window
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("BA\u015eLAT", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // eğer boş kalan yerler varsa bunu engellememiz gerek :)
                        if (eZikirAdi.getText().toString().equals("") || eZikirSayisi.getText().toString().equals("") || eZikirUyari.getText().toString().equals("")) {
                            // boş kalan yerler var.
                            Toast.makeText(MainActivity.this, "Gerekli yerleri bo\u015f b\u0131rakmay\u0131n.", Toast.LENGTH_SHORT).show();
                        } else {
                            // bilgiler doğru sisteme işlem yapmaya devam

                            txZikirAdi.setVisibility(View.VISIBLE);
                            // The label gets a fixed prefix. The stored zikiradi carries the same
                            // prefix, and onCreate strips it off again on the next start.
                            txZikirAdi.setText("\u00c7ekilen Zikir: " + eZikirAdi.getText().toString());
                            txSayi.setText("0");
                            // Starting a zikir always restarts the count at 0 and replaces both
                            // the target and the warning count.
                            sayi = 0;
                            sayiBitis = Integer.valueOf(eZikirSayisi.getText().toString());
                            uyariSayisi = Integer.valueOf(eZikirUyari.getText().toString());
                            zikirTextKesilmis = eZikirAdi.getText().toString();

                            // bilgileri kaydet
                            editor.putInt("sayi", sayi);
                            editor.putInt("uyarisayisi", uyariSayisi);
                            editor.putInt("sayibitis", sayiBitis);
                            editor.putString("zikiradi", "\u00c7ekilen Zikir: " + eZikirAdi.getText().toString());
                            // Marks a zikir as running, so the next add press asks for
                            // confirmation before replacing it.
                            editor.putBoolean("zikirvar", true);
                            editor.apply();

                        }

                    }
                })
                .setNegativeButton("\u0130PTAL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        // create an alert dialog
        alertDialogBuilder.create().show();
    }

    /**
     * Sets the layout background for a theme number and stores that number, so the next onCreate
     * restores it. Case 7 reuses the drawable of case 0 but stores 7.
     */
    private void themeSelection(int i) {

        switch (i) {
            case 0:
                relativeLayout.setBackgroundResource(R.drawable.t01);
                editor.putInt("theme", 0);
                editor.apply();
                break;
            case 1:
                relativeLayout.setBackgroundResource(R.drawable.t02);
                editor.putInt("theme", 1);
                editor.apply();
                break;
            case 2:
                relativeLayout.setBackgroundResource(R.drawable.t03);
                editor.putInt("theme", 2);
                editor.apply();
                break;
            case 3:
                relativeLayout.setBackgroundResource(R.drawable.t04);
                editor.putInt("theme", 3);
                editor.apply();
                break;
            case 4:
                relativeLayout.setBackgroundResource(R.drawable.t05);
                editor.putInt("theme", 4);
                editor.apply();
                break;
            case 5:
                relativeLayout.setBackgroundResource(R.drawable.t06);
                editor.putInt("theme", 5);
                editor.apply();
                break;
            case 6:
                relativeLayout.setBackgroundResource(R.drawable.t07);
                editor.putInt("theme", 6);
                editor.apply();
                break;
            case 7:
                relativeLayout.setBackgroundResource(R.drawable.t01);
                editor.putInt("theme", 7);
                editor.apply();
                break;
            default:
                // Any other value, such as 8 after case 7, sets theme back to 0 without changing
                // the background or the stored number. The next press therefore lands on case 1.
                theme = 0;
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The activity's context is wrapped here so the font configuration reaches the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Inserts the finished zikir on an AsyncTask thread, so the database call stays off the main
     * thread. The zikir is made here, before the caller resets the count and target.
     */
    private void saveZikir() {

        // zikir oluşturma
        final Zikir zikir = new Zikir();
        // The record takes the bare name, the target as its number, and the current date formatted
        // as day-month-year.
        zikir.setZikirAdi(zikirTextKesilmis);
        zikir.setZikirSayisi(sayiBitis);
        zikir.setTarih(new SimpleDateFormat("dd-MM-yyyy").format(new Date()));

        // Local task class that captures the final zikir. execute runs doInBackground on a
        // background thread, and since there is no onPostExecute, nothing runs back on the main
        // thread after the insert.
        class SaveZikir extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {

                //adding to database
                DatabaseZikir.getDatabase(getApplicationContext()).daoZikir()
                        .insertZikir(zikir);

                return null;
            }


        }

        new SaveZikir().execute();
    }

    /**
     * Schedules a single alarm one minute from now that broadcasts to MyAlarmReceiver.
     */
    private void startAlarmManager() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(this, MyAlarmReceiver.class);
        // Request code 0 and flags 0 give the same PendingIntent on every call, so scheduling
        // again replaces the earlier pending alarm rather than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.MINUTE, 1);

        // API 23 and up use setExactAndAllowWhileIdle so the alarm can fire while the device is
        // idle. API 19 to 22 use setExact, and older versions use set, which is exact on those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bell created in onCreate, then arms the alarm. Destroying this screen is
        // what schedules the broadcast.
        mediaPlayer.release();
        startAlarmManager();
    }


}

/*
 * Stand-in for the AwoApp five-star rating dialog library, which no registry serves: a small
 * working replacement with just the members the app calls, written from those calls.
 */
package com.awoapp.FiveStarDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Counts the app's starts and, once the count reaches the interval, asks whether the user likes
 * the app: four or five stars lead to the rate dialog, fewer to the feedback dialog. Rating the
 * app or saying never ends the asking.
 */
public class AwoAppFiveStarDialog {

    private final Context context;
    private final SharedPreferences preferences;
    private String email, likedText, hateText, hateYes, hateNo, rateText, rateYes, rateNever, rateLater;
    private int interval, backgroundColor, buttonColor, buttonTintColor, textColor;

    public AwoAppFiveStarDialog(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("AwoAppFiveStarDialog", Context.MODE_PRIVATE);
    }

    public void SetEmailAdress(String email) {
        this.email = email;
    }

    public void SetInterval(int interval) {
        this.interval = interval;
    }

    public void DialogCounter() {
        preferences.edit().putInt("counter", preferences.getInt("counter", 0) + 1).apply();
    }

    public void setBackgroundColor(String color) {
        backgroundColor = Color.parseColor(color);
    }

    public void setButtonColor(String color) {
        buttonColor = Color.parseColor(color);
    }

    public void setButtonTintColor(String color) {
        buttonTintColor = Color.parseColor(color);
    }

    public void setTextColor(String color) {
        textColor = Color.parseColor(color);
    }

    public void setLikedDialogText(String text) {
        likedText = text;
    }

    public void setHateDialogText(String text, String yes, String no) {
        hateText = text;
        hateYes = yes;
        hateNo = no;
    }

    public void setRateDialogText(String text, String yes, String never, String later) {
        rateText = text;
        rateYes = yes;
        rateNever = never;
        rateLater = later;
    }

    public void ShowLikedAppDialog() {
        if (preferences.getInt("counter", 0) < interval || preferences.getBoolean("done", false)) {
            return;
        }
        preferences.edit().putInt("counter", 0).apply();
        RatingBar stars = new RatingBar(context);
        stars.setNumStars(5);
        stars.setStepSize(1);
        ((LayerDrawable) stars.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress)
                .setColorFilter(buttonTintColor, PorterDuff.Mode.SRC_ATOP);
        LinearLayout box = new LinearLayout(context);
        box.setGravity(Gravity.CENTER);
        box.addView(stars);
        AlertDialog liked = show(new AlertDialog.Builder(context).setMessage(likedText).setView(box));
        stars.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            liked.dismiss();
            if (rating >= 4) {
                show(new AlertDialog.Builder(context).setMessage(rateText)
                        .setPositiveButton(rateYes, (dialog, which) -> {
                            done();
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + context.getPackageName())));
                        })
                        .setNegativeButton(rateNever, (dialog, which) -> done())
                        .setNeutralButton(rateLater, null));
            } else {
                show(new AlertDialog.Builder(context).setMessage(hateText)
                        .setPositiveButton(hateYes, (dialog, which) -> context.startActivity(
                                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email))))
                        .setNegativeButton(hateNo, null));
            }
        });
    }

    private void done() {
        preferences.edit().putBoolean("done", true).apply();
    }

    private AlertDialog show(AlertDialog.Builder builder) {
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
        ((TextView) dialog.findViewById(android.R.id.message)).setTextColor(textColor);
        for (int which = AlertDialog.BUTTON_NEUTRAL; which <= AlertDialog.BUTTON_POSITIVE; which++) {
            dialog.getButton(which).setTextColor(buttonColor);
        }
        return dialog;
    }
}

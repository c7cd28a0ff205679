/*
 * Shows a list of Zikir entities in a RecyclerView: each row inflates item_zikir, its holder finds
 * the three TextViews once, and each bind fills them from the entity at that position in the given
 * list.
 */
package com.app.zikirmatik;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.zikirmatik.db.Zikir;

import java.util.List;

/**
 * One row per saved zikir: its name, count and date.
 */
public class ZikirAdapter extends RecyclerView.Adapter<ZikirAdapter.ZikirViewHolder> {

    private Context mCtx;
    private List<Zikir> zikirList;

    public ZikirAdapter(Context mCtx, List<Zikir> zikirList) {
        this.mCtx = mCtx;
        // The list is kept by reference, so the count and each bind follow whatever the list holds
        // at that moment.
        this.zikirList = zikirList;
    }

    @Override
    public ZikirViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_zikir, parent, false);
        return new ZikirViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ZikirViewHolder holder, int position) {
        Zikir zikir = zikirList.get(position);
        holder.txZikirAdi.setText(zikir.getZikirAdi());
        // The count is an int, so it goes through String.valueOf; passing the int itself to
        // setText would be read as a string resource id.
        holder.txZikirSayisi.setText(String.valueOf(zikir.getZikirSayisi()));
        holder.txTarih.setText(zikir.getTarih());
    }

    @Override
    public int getItemCount() {
        return zikirList.size();
    }

    class ZikirViewHolder extends RecyclerView.ViewHolder {

        TextView txZikirAdi, txZikirSayisi, txTarih;

        ZikirViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding a recycled row does no view search.
            txZikirAdi = itemView.findViewById(R.id.rowZikirAdi);
            txZikirSayisi = itemView.findViewById(R.id.rowZikirSayisi);
            txTarih = itemView.findViewById(R.id.rowTarih);
        }
    }
}

/*
 * Shows a list of names, each row a radio button with a label, and records the one the user taps.
 * setItems replaces the whole list. Each bind checks the row whose name equals selectedItem. It
 * also gives the row and its radio one shared click handler, which stores that row's name and
 * rebinds every row.
 */
package com.obmevik.officereader.screens.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmevik.officereader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-choice list of names; the chosen name is kept in selectedItem.
 */
public class RadioListAdapter extends RecyclerView.Adapter<RadioListAdapter.RadioViewHolder> {
    public String selectedItem;
    private final List<String> items = new ArrayList<>();

    public void setItems(List<String> names) {
        items.clear();
        items.addAll(names);
        notifyDataSetChanged();
    }

    public String getSelectedItem() {
        return selectedItem;
    }

    @NonNull
    @Override
    public RadioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);
        return new RadioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RadioViewHolder holder, int position) {
        String name = items.get(position);
        holder.name.setText(name);
        // Matching is by string equality. With duplicate names every row holding the chosen name
        // shows as checked; a null selectedItem leaves all rows unchecked.
        holder.radio.setChecked(name.equals(selectedItem));
        View.OnClickListener select = v -> {
            selectedItem = name;
            // A full refresh, because the previously checked row's position is not kept; rebinding
            // every row is what clears its check.
            notifyDataSetChanged();
        };
        holder.itemView.setOnClickListener(select);
        holder.radio.setOnClickListener(select);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class RadioViewHolder extends RecyclerView.ViewHolder {
        public RadioButton radio;
        public TextView name;

        public RadioViewHolder(@NonNull View itemView) {
            super(itemView);
            radio = itemView.findViewById(R.id.rb_language);
            name = itemView.findViewById(R.id.txt_language);
        }
    }
}

/*
 * Spinner adapter over a list of InfoFoyerReason items that builds both the closed spinner and its
 * dropdown rows from adapter_reason_spinner. The closed view leaves the text blank for a reason of
 * type 0. The dropdown shows every description and sets type-0 rows in bold. Count and items come
 * straight from the list passed to the constructor.
 */
package com.ixlavio.scolarit.coba.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.model.InfoFoyerReason;

import java.util.List;

public class ReasonSpinnerAdapter extends ArrayAdapter<InfoFoyerReason> {

    private List<InfoFoyerReason> mReasonList;
    private LayoutInflater mInflater;
    private int mLayoutResourceId;
    ReasonHolder holder = null;

    public ReasonSpinnerAdapter(@NonNull Context context, @NonNull List<InfoFoyerReason> objects) {
        // Resource 0 is passed because both view methods are overridden and inflate their own
        // layout.
        super(context, 0, objects);
        mReasonList = objects;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Size of the constructor's list; an empty list gives a spinner with no entries.
        return mReasonList.size();
    }

    @Override
    public InfoFoyerReason getItem(int position) {
        return mReasonList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        InfoFoyerReason reason = getItem(position);
        // A recycled row is reused when one is given, so inflation happens only when no row exists
        // yet.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_reason_spinner, parent, false);
        }
        if (reason != null) {
            TextView text = (TextView) convertView.findViewById(R.id.textView);

            // A selected reason of type 0 shows an empty label instead of its description.
            String reasonDescription = reason.getReasonType() == 0 ? "" : reason.getDescription();
            text.setText(reasonDescription);
        }
        return convertView;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Get the data item for this position
        InfoFoyerReason reason = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_reason_spinner, parent, false);
        }
        if(reason != null) {
            TextView textView = (TextView) convertView.findViewById(R.id.textView);
            textView.setText(reason.getDescription());
            // The typeface is set on every bind, so a recycled bold row does not stay bold when it
            // shows a normal reason.
            textView.setTypeface(null, reason.getReasonType() == 0 ? Typeface.BOLD : Typeface.NORMAL);
        }
        return convertView;
    }

    private static class ReasonHolder {
        TextView txtTitle;
    }
}

/*
 * Shows Profesion objects in a spinner by writing each one's getDesProfesion text, in black, into
 * the text1 view of a built-in Android row layout. getView fills the closed spinner, and
 * getDropDownView fills each row of the open list through initView.
 */
package cyvador.cyvador.com.cyvador.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cyvador.cyvador.com.cyvador.Model.Profesion;

import java.util.ArrayList;

/**
 * Spinner adapter for Profesion rows: the closed spinner and the open list both show
 * getDesProfesion, and getItem gives the Profesion back, so callers read the selected id from
 * getSelectedItem.
 */
public class ProfesionAdapter extends ArrayAdapter<Profesion> {

    public ProfesionAdapter(Context context, ArrayList<Profesion> listado) {

        // The layout given to the base class is never inflated here, because both view methods
        // inflate their own rows; the base class keeps the list, which getItem and getCount read.
        super(context, android.R.layout.simple_list_item_2, listado);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Profesion profesion = getItem(position);

        // A recycled row is kept and only its text and colours are set again; a new row is
        // inflated without a parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    android.R.layout.simple_spinner_dropdown_item, null);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(profesion.getDesProfesion());
        ((TextView) convertView.findViewById(android.R.id.text1)).setTextColor(Color.BLACK);
        ((TextView) convertView.findViewById(android.R.id.text1)).setHintTextColor(Color.BLACK);

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        return initView(position, view);
    }

    private View initView(int position, View view) {
        // Drop-down rows use the two-line layout but only text1 is filled, so this adapter sets
        // nothing on the second line.
        if (view == null) {
            view = View.inflate(getContext(),
                    android.R.layout.simple_list_item_2, null);
        }

        Profesion profesion = getItem(position);
        TextView textView = view.findViewById(android.R.id.text1);
        textView.setText(profesion.getDesProfesion());
        textView.setTextColor(Color.BLACK);

        return view;
    }

}

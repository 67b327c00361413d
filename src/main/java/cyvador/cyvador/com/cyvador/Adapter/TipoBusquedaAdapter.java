/*
 * Adapts a list of TipoBusqueda objects to a spinner by showing each item's getDesTipBusqueda text
 * in black. The closed view reuses or inflates a simple_spinner_dropdown_item row and sets both
 * text and hint color. The drop-down rows come from initView, which inflates simple_list_item_2
 * and fills only its text1 field.
 */
package cyvador.cyvador.com.cyvador.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cyvador.cyvador.com.cyvador.Model.TipoBusqueda;

import java.util.ArrayList;

public class TipoBusquedaAdapter extends ArrayAdapter<TipoBusqueda>{

    Context context;
    int categoria_row;
    ArrayAdapter<TipoBusqueda> listado_Almacen;

    public TipoBusquedaAdapter(Context context, ArrayList<TipoBusqueda> listado_Empre) {

        // The layout passed to ArrayAdapter is not used for rendering, because both getView and
        // getDropDownView are overridden to inflate their own.
        super(context, android.R.layout.simple_list_item_2, listado_Empre);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TipoBusqueda categoria = getItem(position);

        // Recycled views are reused; only a null convertView triggers inflation, without a parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    android.R.layout.simple_spinner_dropdown_item, null);

        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(categoria.getDesTipBusqueda());
        ((TextView) convertView.findViewById(android.R.id.text1)).setTextColor(Color.BLACK);

        ((TextView) convertView.findViewById(android.R.id.text1)).setHintTextColor(Color.BLACK);


        return convertView;
    }


    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        return initView(position, view);
    }

    /**
     * simple_list_item_2 has a second text line, text2, that is never filled, so only the first
     * line shows the description.
     */
    private View initView(int position, View view) {
        if (view == null) {
            view = View.inflate(getContext(),
                    android.R.layout.simple_list_item_2, null);
        }

        TipoBusqueda categoria = getItem(position);
        TextView textView = view.findViewById(android.R.id.text1);
        textView.setText(categoria.getDesTipBusqueda());
        textView.setTextColor(Color.BLACK);


        return view;
    }

}

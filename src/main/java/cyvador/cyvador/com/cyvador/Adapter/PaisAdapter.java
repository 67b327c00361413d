/*
 * Spinner adapter for country objects that shows each name in black, with each word's first letter
 * in upper case and the rest in lower case. The closed spinner view uses the platform
 * dropdown-item layout, and the open list uses the two-line list layout. Both views only fill the
 * first text field.
 */
package cyvador.cyvador.com.cyvador.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cyvador.cyvador.com.cyvador.Model.pais;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PaisAdapter extends ArrayAdapter<pais> {


    Context context;
    int categoria_row;
    ArrayAdapter<pais> listado_Almacen;
    public PaisAdapter(Context context, ArrayList<pais> listado) {
        super(context, android.R.layout.simple_list_item_2, listado);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        pais rowItem = getItem(position);

        // A recycled view is reused, and only its text is set again.
        if(convertView==null){

            LayoutInflater myFlater=LayoutInflater.from(getContext());
            convertView =myFlater.inflate( android.R.layout.simple_spinner_dropdown_item,null);
        }

        TextView tvNombre = convertView.findViewById(android.R.id.text1);

        tvNombre.setText( capitalize(rowItem.getNomPais()));
        ((TextView) convertView.findViewById(android.R.id.text1)).setTextColor(Color.BLACK);
        ((TextView) convertView.findViewById(android.R.id.text1)).setHintTextColor(Color.BLACK);

        return convertView;

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)  {
        return initView(position, convertView);
    }

    /**
     * Builds or reuses a two-line row for the open dropdown and shows the formatted name in text1.
     */
    private View initView(int position, View convertView) {
        if(convertView == null)
            convertView = View.inflate(getContext(),
                    android.R.layout.simple_list_item_2, null);

        TextView tvNombre = convertView.findViewById(android.R.id.text1);

        tvNombre.setText( capitalize(getItem(position).getNomPais()));
        tvNombre.setTextColor(Color.BLACK);

        return convertView;
    }

    /**
     * Each run of ASCII letters is rewritten so that only its first letter is upper case, and
     * other characters are copied through unchanged; for example, "SAN MARINO" becomes "San
     * Marino".
     */
    private String capitalize(final String line) {
        StringBuffer output = new StringBuffer();
        Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(line);
        while (m.find())
        {
            m.appendReplacement(output, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }
        // appendTail copies the text after the last match, so trailing punctuation and spaces are
        // kept.
        return m.appendTail(output).toString();
    }

}

package cyvador.cyvador.com.cyvador.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cyvador.cyvador.com.cyvador.Model.departamento;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Spinner adapter for departamento rows: the closed spinner and the open list both show getNomdep
 * with each word capitalised as in PaisAdapter, and getItem gives the departamento back, so
 * callers read the selected id from getSelectedItem.
 */
public class DepartamentoAdapter extends ArrayAdapter<departamento> {

    public DepartamentoAdapter(Context context, ArrayList<departamento> listado) {

        super(context, android.R.layout.simple_list_item_2, listado);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        departamento rowItem = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    android.R.layout.simple_spinner_dropdown_item, null);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(capitalize(rowItem.getNomdep()));
        ((TextView) convertView.findViewById(android.R.id.text1)).setTextColor(Color.BLACK);
        ((TextView) convertView.findViewById(android.R.id.text1)).setHintTextColor(Color.BLACK);

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        return initView(position, view);
    }

    private View initView(int position, View view) {
        if (view == null) {
            view = View.inflate(getContext(),
                    android.R.layout.simple_list_item_2, null);
        }

        departamento rowItem = getItem(position);
        TextView textView = view.findViewById(android.R.id.text1);
        textView.setText(capitalize(rowItem.getNomdep()));
        textView.setTextColor(Color.BLACK);

        return view;
    }

    /**
     * Same rule as PaisAdapter: each run of letters a to z becomes initial capital plus lowercase,
     * so "SAN ISIDRO" is shown as "San Isidro".
     */
    private String capitalize(final String line) {
        StringBuffer output = new StringBuffer();
        Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(line);
        while (m.find())
        {
            m.appendReplacement(output, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }
        return m.appendTail(output).toString();
    }

}

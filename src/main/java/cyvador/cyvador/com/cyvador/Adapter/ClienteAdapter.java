/*
 * Shows each Cliente's name in one text row, both in the closed view and in the dropdown list.
 * getView uses a simple list row with black text and hint, and getDropDownView passes to initView,
 * which uses a one-line dropdown row with the layout's own colors.
 */
package cyvador.cyvador.com.cyvador.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cyvador.cyvador.com.cyvador.Model.Cliente;

import java.util.ArrayList;

public class ClienteAdapter extends ArrayAdapter<Cliente> {


    ArrayAdapter<Cliente> listado_Empre;
    int categoria_row;
    Context context;



    public ClienteAdapter(Context context, ArrayList<Cliente> listado_Empre) {
        // The list is handed to ArrayAdapter, which serves getItem and the row count from it.
        super(context, android.R.layout.simple_list_item_1, listado_Empre);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Cliente cliente = getItem(position);
        // Only a null convertView is inflated; a recycled row keeps its text1 TextView, so the
        // name and colors are set again on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, null);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(cliente.getNombre());
        ((TextView) convertView.findViewById(android.R.id.text1)).setTextColor(Color.BLACK);
        ((TextView) convertView.findViewById(android.R.id.text1)).setHintTextColor(Color.BLACK);


        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView);
    }
    private View initView(int position, View convertView) {

        // Reuses rows as getView does, but no text color is set, so dropdown rows keep the
        // layout's default look.
        if(convertView == null)
            convertView = View.inflate(getContext(), android.R.layout.simple_dropdown_item_1line, null);

        ((TextView)convertView.findViewById(android.R.id.text1)).setText(getItem(position).getNombre());



        return convertView;
    }




}

package cyvador.cyvador.com.cyvador.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import cyvador.cyvador.com.cyvador.Model.Especialidad;

import java.util.ArrayList;

/**
 * Autocomplete adapter for the specialties found by symptom or name. The server already chose the
 * rows for the typed text (a symptom can lead to a specialty whose name does not contain it), so
 * the filter keeps every row instead of matching the text again. getItem gives the Especialidad
 * back, and a picked row is written into the box as its description.
 */
public class EspecialidadSintomaAdapter extends ArrayAdapter<Especialidad> {

    private ArrayList<Especialidad> listado_Especialidad;

    public EspecialidadSintomaAdapter(Context context, ArrayList<Especialidad> listado_Especialidad) {

        super(context, android.R.layout.simple_dropdown_item_1line, listado_Especialidad);
        this.listado_Especialidad = listado_Especialidad;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Especialidad categoria = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    android.R.layout.simple_dropdown_item_1line, null);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(categoria.getDesEspecialidad());
        ((TextView) convertView.findViewById(android.R.id.text1)).setTextColor(Color.BLACK);

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filtroEspecialidad;
    }

    private Filter filtroEspecialidad = new Filter() {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The list is the server's answer for the text, so all of it is offered. Once the
            // text is the description of a row (a row was just picked), nothing is offered, so
            // the list closes.
            FilterResults results = new FilterResults();
            results.values = listado_Especialidad;
            results.count = listado_Especialidad.size();
            if (constraint != null) {
                String texto = constraint.toString().trim();
                for (Especialidad especialidad : listado_Especialidad) {
                    if (texto.equalsIgnoreCase(especialidad.getDesEspecialidad())) {
                        results.count = 0;
                        break;
                    }
                }
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The rows themselves do not change; the count given to the text box decides
            // whether the list shows.
            notifyDataSetChanged();
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Text put in the box when a row is picked.
            return ((Especialidad) resultValue).getDesEspecialidad();
        }
    };

}

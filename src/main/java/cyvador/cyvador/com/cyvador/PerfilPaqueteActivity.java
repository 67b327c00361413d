/*
 * Inflates the activity_perfil_paquete layout as this fragment's view and creates a progress
 * dialog with the NewDialog style; no data is loaded and no listeners are set here.
 */
package cyvador.cyvador.com.cyvador;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class PerfilPaqueteActivity extends Fragment {


    ProgressDialog progressDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View vista = inflater.inflate(R.layout.activity_perfil_paquete, container, false);
        progressDialog = new ProgressDialog(getActivity(),R.style.NewDialog);

        //----------------------------------------------------------------------------------------------------------------------------------

        return vista;
    }
}

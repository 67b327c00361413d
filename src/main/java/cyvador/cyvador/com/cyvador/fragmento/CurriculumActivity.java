/*
 * Inflates the curriculum layout, hides the soft keyboard once the view is attached, and creates a
 * progress dialog without showing it.
 */
package cyvador.cyvador.com.cyvador.fragmento;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import cyvador.cyvador.com.cyvador.R;

/**
 * Each call to onCreateView builds a new progressDialog, replacing any earlier one.
 */
public class CurriculumActivity extends Fragment {
    ProgressDialog progressDialog;
    int pantalla;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.activity_curriculum, container, false);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);

        // The view has no window token until it is attached, so the hide runs once it is.
        vista.post(new Runnable() {
            @Override
            public void run() {
                // The hide call receives InputMethodManager.SHOW_FORCED as its flags argument.
                imm.hideSoftInputFromWindow(vista.getWindowToken(), InputMethodManager.SHOW_FORCED);
            }
        });
        progressDialog = new ProgressDialog(getActivity(), R.style.NewDialog);
        return vista;
    }
}

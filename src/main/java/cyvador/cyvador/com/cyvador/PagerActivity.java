/*
 * Three-page introduction shown in a ViewPager whose pages are built in code from the parallel
 * titulos and textos arrays. The page counter and the caption of the forward button follow the
 * selected page through mostrarPagina, which is called once for page 0 and then by the page-change
 * listener. Both buttons end in terminarIntro, which writes the flag to the Utils settings file
 * before the activity finishes.
 */
package cyvador.cyvador.com.cyvador;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cyvador.cyvador.com.cyvador.utils.Utils;

/**
 * First-run intro. LoginActivity opens it while the "user_first_time" setting is "true"; leaving
 * it through Saltar or Finalizar stores "false", so the login does not open it again, and returns
 * to the login screen underneath.
 */
public class PagerActivity extends AppCompatActivity {

    ViewPager mViewPager;
    Button btn_Saltar, btn_Siguiente;
    TextView tv_Pagina;

    /**
     * titulos sets the page count for the adapter, the counter and the Siguiente button. textos is
     * read with the same index, so both arrays must keep the same length.
     */
    String[] titulos = {
            "Busque a su especialista",
            "Reserve su cita",
            "Converse con su médico"
    };

    String[] textos = {
            "Escriba un síntoma o una especialidad, elija las fechas y el lugar, y vea a los profesionales disponibles.",
            "Elija un horario libre del profesional y resérvelo; sus citas quedan en la pestaña Citas.",
            "Escriba a su médico por el chat y mantenga su historia clínica al día."
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);

        // The intro fills the screen without an action bar.
        getSupportActionBar().hide();

        mViewPager = findViewById(R.id.container);
        btn_Saltar = findViewById(R.id.btn_Saltar);
        btn_Siguiente = findViewById(R.id.btn_Siguiente);
        tv_Pagina = findViewById(R.id.tv_Pagina);

        mViewPager.setAdapter(new PaginasAdapter());
        // The listener below fires only when the page changes, so the first page's counter and
        // button text are set here by hand.
        mostrarPagina(0);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mostrarPagina(position);
            }
        });

        btn_Siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: on the last page (item 2), siguiente is 3, which is not below
                // titulos.length 3, so the tap ends the intro instead of moving.
                int siguiente = mViewPager.getCurrentItem() + 1;
                if (siguiente < titulos.length) {
                    mViewPager.setCurrentItem(siguiente);
                } else {
                    terminarIntro();
                }
            }
        });

        btn_Saltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                terminarIntro();
            }
        });
    }

    /**
     * The last page turns "Siguiente" into "Finalizar".
     */
    private void mostrarPagina(int position) {
        // Positions start at 0, so position 1 shows "2 / 3".
        tv_Pagina.setText((position + 1) + " / " + titulos.length);
        btn_Siguiente.setText(position == titulos.length - 1 ? "Finalizar" : "Siguiente");
    }

    private void terminarIntro() {
        // The flag is written before finish(), whichever button ended the intro.
        Utils.saveSharedSetting(PagerActivity.this, LoginActivity.PREF_USER_FIRST_TIME, "false");
        finish();
    }

    /**
     * One page per title: the logo, the title and its text.
     */
    private class PaginasAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return titulos.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so identity is enough to
            // match a view to its page.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LinearLayout pagina = new LinearLayout(PagerActivity.this);
            pagina.setOrientation(LinearLayout.VERTICAL);
            pagina.setGravity(Gravity.CENTER);
            // Converts 24 dp into pixels. On a screen of density 2.0 the margin is 48 px, used as
            // padding on all sides of the page and as padding around the title (48 px above, 24 px
            // below).
            int margen = (int) (24 * getResources().getDisplayMetrics().density);
            pagina.setPadding(margen, margen, margen, margen);

            ImageView logo = new ImageView(PagerActivity.this);
            logo.setImageResource(R.drawable.logochico2);
            pagina.addView(logo);

            TextView titulo = new TextView(PagerActivity.this);
            titulo.setText(titulos[position]);
            // Plain setTextSize values are in sp, so the title is 22 sp and the body text 16 sp.
            titulo.setTextSize(22);
            titulo.setTextColor(Color.WHITE);
            titulo.setGravity(Gravity.CENTER);
            titulo.setPadding(0, margen, 0, margen / 2);
            pagina.addView(titulo);

            TextView texto = new TextView(PagerActivity.this);
            texto.setText(textos[position]);
            texto.setTextSize(16);
            texto.setTextColor(Color.WHITE);
            texto.setGravity(Gravity.CENTER);
            pagina.addView(texto);

            // The pager expects instantiateItem to add the page to the container itself before
            // returning it.
            container.addView(pagina);
            return pagina;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the same view that instantiateItem added, since that view is the key.
            container.removeView((View) object);
        }
    }
}

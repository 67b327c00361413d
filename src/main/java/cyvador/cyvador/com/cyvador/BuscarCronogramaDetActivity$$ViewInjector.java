/*
 * Binds three views of BuscarCronogramaDetActivity's layout to its fields. inject finds each id
 * with findRequiredView and casts it with castView, passing a string that names the target field.
 * reset undoes the binding.
 */
package cyvador.cyvador.com.cyvador;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class BuscarCronogramaDetActivity$$ViewInjector<T extends cyvador.cyvador.com.cyvador.BuscarCronogramaDetActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_categorias, "field 'recycler_categorias'");
        target.recycler_categorias = (RecyclerView) finder.castView(view, R.id.recycler_categorias, "field 'recycler_categorias'");
        view = finder.findRequiredView(source, R.id.tv_Titulo, "field 'tv_Titulo'");
        target.tv_Titulo = (TextView) finder.castView(view, R.id.tv_Titulo, "field 'tv_Titulo'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'tvEmptyView'");
        target.tvEmptyView = (TextView) finder.castView(view, R.id.empty_view, "field 'tvEmptyView'");
    }

    /**
     * Clears the same three fields that inject sets, so the target no longer holds references to
     * those views.
     */
    @Override public void reset(T target) {
        target.recycler_categorias = null;
        target.tv_Titulo = null;
        target.tvEmptyView = null;
    }
}

/*
 * Binds three views of the history detail layout to the activity's fields by id, and sets those
 * fields back to null on reset.
 */
package cyvador.cyvador.com.cyvador;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class BuscarHistorialDetActivity$$ViewInjector<T extends cyvador.cyvador.com.cyvador.BuscarHistorialDetActivity>
        implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The layout id recycler_historial fills the field named recycler_categorias, and each lookup
    // is required, so injection fails if the layout lacks any of these ids.
    view = finder.findRequiredView(source, R.id.recycler_historial, "field 'recycler_categorias'");
    target.recycler_categorias = finder.castView(view, R.id.recycler_historial, "field 'recycler_categorias'");
    view = finder.findRequiredView(source, R.id.tv_Titulo, "field 'tv_Titulo'");
    target.tv_Titulo = finder.castView(view, R.id.tv_Titulo, "field 'tv_Titulo'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'tvEmptyView'");
    target.tvEmptyView = finder.castView(view, R.id.empty_view, "field 'tvEmptyView'");
  }

  @Override public void reset(T target) {
    target.recycler_categorias = null;
    target.tv_Titulo = null;
    target.tvEmptyView = null;
  }
}

/*
 * Binds the three views that BuscarCitaDetActivity declares with @InjectView to its fields when
 * ButterKnife.inject runs, and sets those fields back to null on reset.
 */
package cyvador.cyvador.com.cyvador;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class BuscarCitaDetActivity$$ViewInjector<T extends BuscarCitaDetActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, and castView does the same when the view has another type.
    target.recycler_cita_doc = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_cita_doc, "field 'recycler_cita_doc'"), R.id.recycler_cita_doc, "field 'recycler_cita_doc'");
    target.tv_Titulo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_Titulo, "field 'tv_Titulo'"), R.id.tv_Titulo, "field 'tv_Titulo'");
    target.tvEmptyView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.empty_view, "field 'tvEmptyView'"), R.id.empty_view, "field 'tvEmptyView'");
  }

  @Override public void reset(T target) {
    target.recycler_cita_doc = null;
    target.tv_Titulo = null;
    target.tvEmptyView = null;
  }
}

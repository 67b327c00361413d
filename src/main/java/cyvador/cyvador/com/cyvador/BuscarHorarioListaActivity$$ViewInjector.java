/*
 * Binds five views of BuscarHorarioListaActivity's layout to its fields by resource id and can
 * clear them again. inject must run after the layout is set, because every lookup is required.
 */
package cyvador.cyvador.com.cyvador;

import android.view.View;

import butterknife.ButterKnife;

public class BuscarHorarioListaActivity$$ViewInjector<T extends BuscarHorarioListaActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is found in source and then cast to its field's type. The quoted text names the
   * field in the error that the finder reports when a required id is absent.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_horario_lista, "field 'recycler_horario_lista'");
    target.recycler_horario_lista = finder.castView(view, R.id.recycler_horario_lista, "field 'recycler_horario_lista'");
    view = finder.findRequiredView(source, R.id.tv_Titulo1, "field 'tv_Titulo1'");
    target.tv_Titulo1 = finder.castView(view, R.id.tv_Titulo1, "field 'tv_Titulo1'");
    view = finder.findRequiredView(source, R.id.tv_Titulo2, "field 'tv_Titulo2'");
    target.tv_Titulo2 = finder.castView(view, R.id.tv_Titulo2, "field 'tv_Titulo2'");
    // The empty_view id fills the field tvEmptyView, so the id and the field name differ here.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'tvEmptyView'");
    target.tvEmptyView = finder.castView(view, R.id.empty_view, "field 'tvEmptyView'");
    view = finder.findRequiredView(source, R.id.btn_Nuevo, "field 'btn_Nuevo'");
    target.btn_Nuevo = finder.castView(view, R.id.btn_Nuevo, "field 'btn_Nuevo'");
  }

  /**
   * Nulls all five references that inject set, so the target stops holding the views.
   */
  @Override public void reset(T target) {
    target.recycler_horario_lista = null;
    target.tv_Titulo1 = null;
    target.tv_Titulo2 = null;
    target.tvEmptyView = null;
    target.btn_Nuevo = null;
  }
}

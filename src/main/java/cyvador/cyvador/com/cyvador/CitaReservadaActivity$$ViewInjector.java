/*
 * Binds three views of CitaReservadaActivity's layout into its fields by id, and reset sets those
 * fields back to null. With each id goes the field's name, which ButterKnife puts in the error it
 * raises when a required view is missing from the layout.
 */
package cyvador.cyvador.com.cyvador;

import butterknife.ButterKnife;

public class CitaReservadaActivity$$ViewInjector<T extends CitaReservadaActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.recycler_cita_reservada = finder.castView(finder.findRequiredView(source, R.id.recycler_cita_reservada, "field 'recycler_cita_reservada'"), R.id.recycler_cita_reservada, "field 'recycler_cita_reservada'");
        target.tv_Titulo = finder.castView(finder.findRequiredView(source, R.id.tv_Titulo, "field 'tv_Titulo'"), R.id.tv_Titulo, "field 'tv_Titulo'");
        target.tvEmptyView = finder.castView(finder.findRequiredView(source, R.id.empty_view, "field 'tvEmptyView'"), R.id.empty_view, "field 'tvEmptyView'");
    }

    @Override
    public void reset(T target) {
        target.recycler_cita_reservada = null;
        target.tv_Titulo = null;
        target.tvEmptyView = null;
    }
}

// Small stand-in for the outside calendar library sun.bob.mcalendarview, which can't be had
// here (no registry serves it). It offers only the members the app calls.
package sun.bob.mcalendarview.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import sun.bob.mcalendarview.MarkStyle;
import sun.bob.mcalendarview.listeners.OnDateClickListener;
import sun.bob.mcalendarview.listeners.OnMonthChangeListener;
import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

/**
 * A month calendar: a header with the month's name between the previous and next month
 * controls, a row of week-day names, and six weeks of days starting on Sunday. It opens on the
 * current month. Tapping a day calls the OnDateClickListener; moving to another month calls the
 * OnMonthChangeListener. Marked days show a dot or a filled circle in their mark's colour.
 */
public class ExpCalendarView extends LinearLayout {

    private static final int SEMANAS = 6;

    private final MarkedDates markedDates = new MarkedDates();
    private MarkStyle markedStyle = new MarkStyle(0, MarkStyle.defaultColor);
    private OnDateClickListener onDateClickListener;
    private OnMonthChangeListener onMonthChangeListener;

    private int year;
    private int month;

    private TextView tituloMes;
    private LinearLayout filaDias;
    private final TextView[] celdas = new TextView[SEMANAS * 7];

    public ExpCalendarView(Context context) {
        this(context, null);
    }

    public ExpCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar hoy = Calendar.getInstance();
        year = hoy.get(Calendar.YEAR);
        month = hoy.get(Calendar.MONTH) + 1;
        construir();
        pintarMes();
    }

    public MarkedDates getMarkedDates() {
        return markedDates;
    }

    public void markDate(DateData date) {
        markedDates.add(date);
        pintarMes();
    }

    public void unMarkDate(int year, int month, int day) {
        markedDates.remove(year, month, day);
        pintarMes();
    }

    public ExpCalendarView setOnDateClickListener(OnDateClickListener listener) {
        this.onDateClickListener = listener;
        return this;
    }

    public ExpCalendarView setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.onMonthChangeListener = listener;
        return this;
    }

    /** The style of marks that carry none of their own, in MarkStyle's default colour. */
    public ExpCalendarView setMarkedStyle(int style) {
        this.markedStyle = new MarkStyle(style, MarkStyle.defaultColor);
        pintarMes();
        return this;
    }

    /** Shows or hides the row of week-day names. */
    public void hasTitle(boolean hasTitle) {
        filaDias.setVisibility(hasTitle ? VISIBLE : GONE);
    }

    private void construir() {
        Context context = getContext();

        LinearLayout cabecera = new LinearLayout(context);
        cabecera.setOrientation(HORIZONTAL);
        cabecera.setGravity(Gravity.CENTER_VERTICAL);
        TextView anterior = crearTexto("\u2039", 22);
        TextView siguiente = crearTexto("\u203A", 22);
        tituloMes = crearTexto("", 16);
        tituloMes.setTypeface(Typeface.DEFAULT_BOLD);
        anterior.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cambiarMes(-1);
            }
        });
        siguiente.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cambiarMes(1);
            }
        });
        cabecera.addView(anterior, new LayoutParams(dp(48), dp(40)));
        cabecera.addView(tituloMes, new LayoutParams(0, dp(40), 1));
        cabecera.addView(siguiente, new LayoutParams(dp(48), dp(40)));
        addView(cabecera, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        filaDias = new LinearLayout(context);
        filaDias.setOrientation(HORIZONTAL);
        String[] nombres = new DateFormatSymbols().getShortWeekdays();
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            TextView nombre = crearTexto(nombres[i], 12);
            nombre.setTextColor(Color.DKGRAY);
            filaDias.addView(nombre, new LayoutParams(0, dp(24), 1));
        }
        addView(filaDias, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int semana = 0; semana < SEMANAS; semana++) {
            LinearLayout fila = new LinearLayout(context);
            fila.setOrientation(HORIZONTAL);
            for (int d = 0; d < 7; d++) {
                final TextView celda = crearTexto("", 14);
                celda.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateData fecha = (DateData) v.getTag();
                        if (fecha != null && onDateClickListener != null) {
                            onDateClickListener.onDateClick(v, fecha);
                        }
                    }
                });
                celdas[semana * 7 + d] = celda;
                fila.addView(celda, new LayoutParams(0, dp(40), 1));
            }
            addView(fila, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void cambiarMes(int paso) {
        month += paso;
        if (month < 1) {
            month = 12;
            year--;
        } else if (month > 12) {
            month = 1;
            year++;
        }
        pintarMes();
        if (onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(year, month);
        }
    }

    /** Fills the header and the day cells for the month shown, with each day's mark. */
    private void pintarMes() {
        Calendar primero = Calendar.getInstance();
        primero.clear();
        primero.set(year, month - 1, 1);
        tituloMes.setText(new SimpleDateFormat("MMMM yyyy").format(primero.getTime()));
        int inicio = primero.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int diasMes = primero.getActualMaximum(Calendar.DAY_OF_MONTH);

        for (int i = 0; i < celdas.length; i++) {
            TextView celda = celdas[i];
            int dia = i - inicio + 1;
            celda.setBackground(null);
            celda.setCompoundDrawables(null, null, null, null);
            celda.setTextColor(Color.BLACK);
            if (dia < 1 || dia > diasMes) {
                celda.setText("");
                celda.setTag(null);
                continue;
            }
            celda.setText(String.valueOf(dia));
            celda.setTag(new DateData(year, month, dia));
            DateData marca = markedDates.check(year, month, dia);
            if (marca != null) {
                MarkStyle estilo = marca.getMarkStyle() != null ? marca.getMarkStyle() : markedStyle;
                GradientDrawable circulo = new GradientDrawable();
                circulo.setShape(GradientDrawable.OVAL);
                circulo.setColor(estilo.getColor());
                if (estilo.getStyle() == MarkStyle.DOT) {
                    circulo.setSize(dp(6), dp(6));
                    circulo.setBounds(0, 0, dp(6), dp(6));
                    celda.setCompoundDrawables(null, null, null, circulo);
                } else {
                    celda.setBackground(circulo);
                    celda.setTextColor(Color.WHITE);
                }
            }
        }
    }

    private TextView crearTexto(String texto, int sp) {
        TextView view = new TextView(getContext());
        view.setText(texto);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return view;
    }

    private int dp(int valor) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valor,
                getResources().getDisplayMetrics()));
    }
}

// Small stand-in for the outside calendar library sun.bob.mcalendarview, which can't be had
// here (no registry serves it). It offers only the members the app calls.
package sun.bob.mcalendarview.listeners;

import android.view.View;

import sun.bob.mcalendarview.vo.DateData;

public abstract class OnDateClickListener {

    /** Called with the tapped day's view and its date. */
    public abstract void onDateClick(View view, DateData date);
}

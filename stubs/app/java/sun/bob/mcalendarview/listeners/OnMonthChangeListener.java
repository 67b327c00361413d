// Small stand-in for the outside calendar library sun.bob.mcalendarview, which can't be had
// here (no registry serves it). It offers only the members the app calls.
package sun.bob.mcalendarview.listeners;

public abstract class OnMonthChangeListener {

    /** Called with the month now shown; month runs 1 to 12. */
    public abstract void onMonthChange(int year, int month);
}

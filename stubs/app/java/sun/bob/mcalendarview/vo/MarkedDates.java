// Small stand-in for the outside calendar library sun.bob.mcalendarview, which can't be had
// here (no registry serves it). It offers only the members the app calls.
package sun.bob.mcalendarview.vo;

import java.util.ArrayList;

/**
 * The days a calendar view shows as marked. getAll is the live list the view draws from.
 */
public class MarkedDates {

    private final ArrayList<DateData> data = new ArrayList<>();

    public ArrayList<DateData> getAll() {
        return data;
    }

    /** The mark of that day, or null when the day is not marked. */
    public DateData check(int year, int month, int day) {
        for (DateData date : data) {
            if (date.esDia(year, month, day)) {
                return date;
            }
        }
        return null;
    }

    /** Marks the day, replacing an earlier mark of the same day. */
    public void add(DateData date) {
        remove(date.getYear(), date.getMonth(), date.getDay());
        data.add(date);
    }

    public void remove(int year, int month, int day) {
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i).esDia(year, month, day)) {
                data.remove(i);
            }
        }
    }
}

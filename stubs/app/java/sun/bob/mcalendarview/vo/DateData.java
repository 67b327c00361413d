// Small stand-in for the outside calendar library sun.bob.mcalendarview, which can't be had
// here (no registry serves it). It offers only the members the app calls.
package sun.bob.mcalendarview.vo;

import sun.bob.mcalendarview.MarkStyle;

/**
 * One day: month runs 1 to 12. A day that is marked may carry its own MarkStyle.
 */
public class DateData {

    private final int year;
    private final int month;
    private final int day;
    private MarkStyle markStyle;

    public DateData(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** The day with two digits, "05". */
    public String getDayString() {
        return day < 10 ? "0" + day : String.valueOf(day);
    }

    /** The month with two digits, "03". */
    public String getMonthString() {
        return month < 10 ? "0" + month : String.valueOf(month);
    }

    public DateData setMarkStyle(MarkStyle markStyle) {
        this.markStyle = markStyle;
        return this;
    }

    public MarkStyle getMarkStyle() {
        return markStyle;
    }

    boolean esDia(int year, int month, int day) {
        return this.year == year && this.month == month && this.day == day;
    }
}

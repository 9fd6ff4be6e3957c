package com.Obtero.aitnews.util;

import java.util.Date;

/**
 * A post's age as Arabic text, e.g. "منذ 3 ساعات".
 */
public class Compare_Date {

    public static String Calcule_diff(Date published, Date now) {
        long minutes = (now.getTime() - published.getTime()) / 60000;
        if (minutes < 1) {
            return "الآن";
        }
        if (minutes < 60) {
            return "منذ " + nombre(minutes, "دقيقة", "دقيقتين", "دقائق");
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return "منذ " + nombre(hours, "ساعة", "ساعتين", "ساعات");
        }
        long days = hours / 24;
        if (days < 30) {
            return "منذ " + nombre(days, "يوم", "يومين", "أيام");
        }
        if (days < 365) {
            return "منذ " + nombre(days / 30, "شهر", "شهرين", "أشهر");
        }
        return "منذ " + nombre(days / 365, "سنة", "سنتين", "سنوات");
    }

    /**
     * Arabic counts: 1 and 2 have their own words, 3 to 10 take the plural, 11 and more the
     * singular.
     */
    private static String nombre(long n, String one, String two, String plural) {
        if (n == 1) {
            return one;
        }
        if (n == 2) {
            return two;
        }
        return n + " " + (n <= 10 ? plural : one);
    }
}

package com.Obtero.aitnews.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The site gives post dates as "yyyy-MM-dd HH:mm:ss" in its local time.
 */
public class DateUtil {

    public static final DateFormat postsDatePublishedFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
}

// Stand-in for commons-io's LastModifiedFileComparator (shortened name b_2): hands on to commons-io.
package org.apache.a.a.a;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.Comparator;

public class b_2 {
    /** Newest file first. */
    public static final Comparator<File> b = LastModifiedFileComparator.LASTMODIFIED_REVERSE;
}

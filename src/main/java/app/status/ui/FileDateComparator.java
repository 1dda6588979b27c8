/*
 * Orders files newest first by their last-modified time.
 */
package app.status.ui;

import java.io.File;
import java.util.Comparator;

public class FileDateComparator implements Comparator {
        @Override
        public int compare(Object oj1, Object oj2) {
            File clip_File1 = (File) oj1;
            File clip_File2 = (File) oj2;
            // The operands are swapped on purpose, so with times 5 and 9 the file modified at 9
            // sorts first.
            long lms1 = clip_File2.lastModified();
            long lms2 = clip_File1.lastModified();
            Long l1 = lms1;
            Long l2 = lms2;
            return l1.compareTo(l2);
        }
    }

/*
 * Lists the files in eight subdirectories of the app's internal files directory and estimates free
 * memory. Each getDirectoryPathsN method appends the matching Constants.DIRECTORY_N to the files
 * path and keeps the listing and path list in its own static fields. It then returns the list,
 * sorted as strings for every directory except the first. A missing or unreadable directory
 * produces an empty list instead of an exception. The class also holds a table of variant numbers
 * and two callback interfaces that take no arguments.
 */
package com.prinetro.photoeditor.photocollage.utils;

import android.content.Context;
import android.os.Debug;

import com.prinetro.photoeditor.photocollage.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class StorageUtils {
    /**
     * Static fields overwritten by each call to the matching method; a returned list is the same
     * object held here until the next call replaces it.
     */
    private static File[] directoryFiles1;
    private static File[] directoryFiles2;
    private static ArrayList<String> directoryPaths1;
    private static ArrayList<String> directoryPaths2;
    private static ArrayList<String> directoryPaths3;
    private static File[] directoryFiles3;
    private static ArrayList<String> directoryPaths4;
    private static File[] directoryFiles4;
    private static ArrayList<String> directoryPaths5;
    private static File[] directoryFiles5;
    private static ArrayList<String> directoryPaths6;
    private static File[] directoryFiles6;
    private static ArrayList<String> directoryPaths7;
    private static File[] directoryFiles7;
    private static ArrayList<String> directoryPaths8;
    private static File[] directoryFiles8;
    public static int VARIANT_ONE = 1;
    public static int VARIANT_TWO = 2;
    /**
     * Twenty-four entries: index 0 holds -1, and every other entry holds 1, 2 or 3.
     */
    public static int[] variantTypes = new int[]{-1, 2, 3, 2, 2, 3, 3, 2, 2, 2, 2, 2, 3, 3, 3, 2, 3, 3, 3, 2, 1, 1, 3, 2};

    /**
     * Callback invoked with no arguments, so it carries no data about what completed.
     */
    public interface OnCompleteListener {
        void onComplete();
    }

    /**
     * Callback invoked with no arguments, so it carries no amount of progress.
     */
    public interface OnProgressListener {
        void onProgress();
    }

    // Unsorted, unlike the other directory listings.
    public static ArrayList<String> getDirectoryPaths1(Context context) {
        // A new list is created on each call, so lists returned earlier are neither cleared nor
        // changed.
        directoryPaths1 = new ArrayList();
        try {
            String filesDir = context.getFilesDir().getPath();
            File directory = new File(filesDir + Constants.DIRECTORY_1);

            // File.listFiles returns null when the path is not a readable directory. The length
            // check below then throws, the catch prints the stack trace, and the empty list is
            // returned.
            directoryFiles1 = directory.listFiles();

            for (int i = 0; i < directoryFiles1.length; i++) {
                // Absolute paths are stored, so each entry already includes the files directory
                // and the subdirectory.
                directoryPaths1.add(directoryFiles1[i].getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return directoryPaths1;
    }

    /**
     * Same steps as getDirectoryPaths1, applied to DIRECTORY_3, with a final sort.
     */
    public static ArrayList<String> getDirectoryPaths3(Context context) {
        directoryPaths3 = new ArrayList();
        try {
            String filesDir = context.getFilesDir().getPath();
            File directory = new File(filesDir + Constants.DIRECTORY_3);

            directoryFiles3 = directory.listFiles();

            for (int i = 0; i < directoryFiles3.length; i++) {
                directoryPaths3.add(directoryFiles3[i].getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The sort uses String order, not numeric order: a path ending in img10.png comes before
        // one ending in img2.png.
        Collections.sort(directoryPaths3);
        return directoryPaths3;
    }

    /**
     * Same listing for DIRECTORY_2, sorted as strings; a missing directory again yields an empty
     * list.
     */
    public static ArrayList<String> getDirectoryPaths2(Context context) {
        directoryPaths2 = new ArrayList<>();
        try {
            String filesDir = context.getFilesDir().getPath();
            File directory = new File(filesDir + Constants.DIRECTORY_2);

            directoryFiles2 = directory.listFiles();

            for (int i = 0; i < directoryFiles2.length; i++) {
                directoryPaths2.add(directoryFiles2[i].getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.sort(directoryPaths2);
        return directoryPaths2;
    }

    /**
     * Same listing for DIRECTORY_4, sorted as strings.
     */
    public static ArrayList<String> getDirectoryPaths4(Context context) {
        directoryPaths4 = new ArrayList<>();
        try {
            String filesDir = context.getFilesDir().getPath();
            File directory = new File(filesDir + Constants.DIRECTORY_4);

            directoryFiles4 = directory.listFiles();

            for (int i = 0; i < directoryFiles4.length; i++) {
                directoryPaths4.add(directoryFiles4[i].getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.sort(directoryPaths4);
        return directoryPaths4;
    }

    /**
     * Same listing for DIRECTORY_5, sorted as strings.
     */
    public static ArrayList<String> getDirectoryPaths5(Context context) {
        directoryPaths5 = new ArrayList();
        try {
            String filesDir = context.getFilesDir().getPath();
            File directory = new File(filesDir + Constants.DIRECTORY_5);

            directoryFiles5 = directory.listFiles();

            for (int i = 0; i < directoryFiles5.length; i++) {
                directoryPaths5.add(directoryFiles5[i].getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.sort(directoryPaths5);
        return directoryPaths5;
    }

    /**
     * Same listing for DIRECTORY_6, sorted as strings.
     */
    public static ArrayList<String> getDirectoryPaths6(Context context) {
        directoryPaths6 = new ArrayList();
        try {
            String filesDir = context.getFilesDir().getPath();
            File directory = new File(filesDir + Constants.DIRECTORY_6);

            directoryFiles6 = directory.listFiles();
            for (int i = 0; i < directoryFiles6.length; i++) {
                directoryPaths6.add(directoryFiles6[i].getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.sort(directoryPaths6);
        return directoryPaths6;
    }

    /**
     * Same listing for DIRECTORY_7, sorted as strings.
     */
    public static ArrayList<String> getDirectoryPaths7(Context context) {
        directoryPaths7 = new ArrayList();
        try {
            String filesDir = context.getFilesDir().getPath();
            File directory = new File(filesDir + Constants.DIRECTORY_7);

            directoryFiles7 = directory.listFiles();

            for (int i = 0; i < directoryFiles7.length; i++) {
                directoryPaths7.add(directoryFiles7[i].getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.sort(directoryPaths7);
        return directoryPaths7;
    }

    /**
     * Same listing for DIRECTORY_8, sorted as strings.
     */
    public static ArrayList<String> getDirectoryPaths8(Context context) {
        directoryPaths8 = new ArrayList();
        try {
            String filesDir = context.getFilesDir().getPath();
            File directory = new File(filesDir + Constants.DIRECTORY_8);

            directoryFiles8 = directory.listFiles();

            for (int i = 0; i < directoryFiles8.length; i++) {
                directoryPaths8.add(directoryFiles8[i].getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.sort(directoryPaths8);
        return directoryPaths8;
    }

    // Max heap minus the used Java heap and the allocated native heap.
    public static double getAvailableMemory() {
        // maxMemory is the ceiling the Java heap may grow to, and totalMemory minus freeMemory is
        // the part of the heap in use.
        double maxHeapSize = Runtime.getRuntime().maxMemory();
        double heapAllocatedSize = Runtime.getRuntime().totalMemory()
                - Runtime.getRuntime().freeMemory();

        // Example in MB: a maximum of 256, a total of 100 and 20 free give 80 used and 176 heap
        // free. With 50 native allocated, the result is 126, returned in bytes.
        double heapFreeSize = maxHeapSize - heapAllocatedSize;
        double nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize();
        // Native allocation is charged against the Java heap's headroom here, so the result turns
        // negative when native use exceeds that headroom.
        return heapFreeSize - nativeHeapAllocatedSize;

    }
}

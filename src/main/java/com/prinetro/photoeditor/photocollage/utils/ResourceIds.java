/*
 * Lists fourteen sample background drawables in a fixed order that is not numeric; callers pick a
 * background by its position in this array.
 */
package com.prinetro.photoeditor.photocollage.utils;

import com.dotsoft.photoeditor.prinetro.R;

public class ResourceIds {
    public static int[] resourceIds = new int[]{R.drawable.sample_bg9, R.drawable.sample_bg12, R.drawable.sample_bg13, R.drawable.sample_bg14, R.drawable.sample_bg15,
            R.drawable.sample_bg16, R.drawable.sample_bg17, R.drawable.sample_bg18, R.drawable.sample_bg19, R.drawable.sample_bg10, R.drawable.sample_bg11,
            R.drawable.sample_bg2, R.drawable.sample_bg3, R.drawable.sample_bg4};
}

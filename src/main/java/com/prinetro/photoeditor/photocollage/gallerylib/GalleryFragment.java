/*
 * Picks images on the device for CollageActivity. onCreateView queries MediaStore once, groups the
 * paths into folders and shows them. A tap on a folder rebuilds the grid with its images, and taps
 * there add to or remove from selectedPaths. That list is shared by all folders, so images from
 * several folders can be combined. The mode flags, set before the view is created, travel with the
 * selected paths in the intent, and the fragment removes itself once the collage is started.
 */
package com.prinetro.photoeditor.photocollage.gallerylib;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dotsoft.photoeditor.prinetro.R;
import com.prinetro.photoeditor.photocollage.collagelibrary.CollageActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Lists the device's images by folder, then a folder's images. Taps select images up to the
 * limit; done hands the selected paths and the mode to CollageActivity. In single-select mode
 * the first tap on an image hands it over at once.
 */
public class GalleryFragment extends Fragment {
    /**
     * Up to 9 images by default; setLimit changes both the check in selectImage and the count
     * text.
     */
    public static final int DEFAULT_LIMIT = 9;

    private int limit = DEFAULT_LIMIT;
    private boolean singleSelect;
    private boolean scrapbookMode;
    private boolean stickerMode;
    private GridView gridView;
    private TextView countText;
    private ImageGridAdapter adapter;
    private List<GridViewItem> items;
    /** Image paths by folder name, in the order the query returned them. */
    private LinkedHashMap<String, ArrayList<String>> folders = new LinkedHashMap<>();
    private ArrayList<String> folderNames = new ArrayList<>();
    /** The folder whose images are shown; null while the folder list is shown. */
    private String openFolder;
    private ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * Read in onCreateView to hide the done button and the count, so it must be set before the
     * view is created.
     */
    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    public void setScrapbookMode(boolean scrapbookMode) {
        this.scrapbookMode = scrapbookMode;
    }

    public void setStickerMode(boolean stickerMode) {
        this.stickerMode = stickerMode;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        gridView = view.findViewById(R.id.gallery_grid);
        countText = view.findViewById(R.id.gallery_count);
        View doneButton = view.findViewById(R.id.gallery_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done with nothing selected only shows a toast.
                if (selectedPaths.isEmpty()) {
                    Toast.makeText(getActivity(), getString(R.string.gallery_select_image), Toast.LENGTH_SHORT).show();
                } else {
                    openCollage();
                }
            }
        });
        if (singleSelect) {
            doneButton.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View cell, int position, long id) {
                // In the folder list, position indexes folderNames, because showFolders built the
                // items in that order.
                if (openFolder == null) {
                    showImages(folderNames.get(position));
                } else {
                    selectImage(position, cell);
                }
            }
        });
        // Order matters: the folders must be loaded before showFolders lists them, and updateCount
        // needs the countText found above.
        loadImages();
        showFolders();
        updateCount();
        return view;
    }

    /**
     * Groups the paths of MediaStore's external images by their folder (bucket) name.
     */
    private void loadImages() {
        folders.clear();
        folderNames.clear();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        // A null cursor leaves both collections empty, so the grid shows no folders.
        if (cursor == null) {
            return;
        }
        int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        int bucketColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        while (cursor.moveToNext()) {
            String folder = cursor.getString(bucketColumn);
            ArrayList<String> paths = folders.get(folder);
            // A folder is created and named on its first image, so folderNames keeps first-seen
            // order and no folder is ever empty, which paths.get(0) in showFolders relies on.
            if (paths == null) {
                paths = new ArrayList<>();
                folders.put(folder, paths);
                folderNames.add(folder);
            }
            paths.add(cursor.getString(dataColumn));
        }
        cursor.close();
    }

    private void showFolders() {
        openFolder = null;
        items = new ArrayList<>();
        for (String folder : folderNames) {
            ArrayList<String> paths = folders.get(folder);
            // A folder cell shows its first image and its image count as text, such as "12".
            items.add(new GridViewItem(paths.get(0), folder, String.valueOf(paths.size())));
        }
        adapter = new ImageGridAdapter(getActivity(), items, gridView);
        gridView.setAdapter(adapter);
    }

    private void showImages(String folder) {
        openFolder = folder;
        items = new ArrayList<>();
        for (String path : folders.get(folder)) {
            GridViewItem item = new GridViewItem(path, null, null);
            // Images selected on an earlier visit are marked again, so a selection survives
            // leaving and reopening a folder.
            if (selectedPaths.contains(path)) {
                item.selectedImageCount = 1;
            }
            items.add(item);
        }
        adapter = new ImageGridAdapter(getActivity(), items, gridView);
        gridView.setAdapter(adapter);
    }

    /**
     * A tap on a selected image deselects it; otherwise the image is selected unless the limit
     * is reached. Only the tapped cell is bound again.
     */
    private void selectImage(int position, View cell) {
        GridViewItem item = items.get(position);
        if (singleSelect) {
            // Single-select replaces any earlier selection and opens the collage at once, without
            // updating the cell or the count.
            selectedPaths.clear();
            selectedPaths.add(item.getPath());
            openCollage();
            return;
        }
        if (item.selectedImageCount > 0) {
            item.selectedImageCount = 0;
            selectedPaths.remove(item.getPath());
        } else if (selectedPaths.size() >= limit) {
            // At the limit, for example 9 of 9 selected, the tap only shows a toast naming the
            // limit and changes nothing.
            Toast.makeText(getActivity(), getString(R.string.gallery_limit_reached, limit), Toast.LENGTH_SHORT).show();
            return;
        } else {
            item.selectedImageCount = 1;
            selectedPaths.add(item.getPath());
        }
        // The tapped cell is passed as convertView, so the adapter binds the item's new
        // selectedImageCount to the view already on screen.
        adapter.getView(position, cell, gridView);
        updateCount();
    }

    private void updateCount() {
        // Formats the selected count and the limit, for example 3 and 9.
        countText.setText(getString(R.string.gallery_selected_count, selectedPaths.size(), limit));
    }

    private void openCollage() {
        Intent intent = new Intent(getActivity(), CollageActivity.class);
        // selectedPaths keeps tap order, without deselected images, so the collage receives the
        // images in the order they were picked.
        intent.putExtra(CollageActivity.EXTRA_IMAGE_PATHS, selectedPaths.toArray(new String[0]));
        intent.putExtra(CollageActivity.EXTRA_SINGLE, singleSelect);
        intent.putExtra(CollageActivity.EXTRA_SCRAPBOOK, scrapbookMode);
        startActivity(intent);
        removeGallery();
    }

    /**
     * Back from a folder's images shows the folder list again; back from the folder list removes
     * the gallery.
     */
    public void closeGallery() {
        // showFolders rebuilds from folders and folderNames only, so the selection is kept when
        // going back to the folder list.
        if (openFolder != null) {
            showFolders();
        } else {
            removeGallery();
        }
    }

    private void removeGallery() {
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }
}

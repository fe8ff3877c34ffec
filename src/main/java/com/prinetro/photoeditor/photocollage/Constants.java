package com.prinetro.photoeditor.photocollage;

public class Constants {
    /**
     * Base URL of the content server (frames.json, stickers.json, Resources_data.zip). The system
     * property collage.server points it at another server, such as the stand-in in stubs/.
     */
    public static final String SERVER_URL = System.getProperty("collage.server", "https://collage-server.example/PhotoCollage/");
    public static final String ASSETS_URL = SERVER_URL + "Resources_data.zip";

    /** Folder under the files dir that Resources_data.zip unpacks into. */
    public static final String ASSETS_FOLDER = "Photo Collage";

    // Folders of the unpacked assets; each begins with a separator, as StorageUtils appends them to the files dir.
    public static final String DIRECTORY_1 = "/" + ASSETS_FOLDER + "/Backgrounds";
    public static final String DIRECTORY_2 = "/" + ASSETS_FOLDER + "/Patterns";
    public static final String DIRECTORY_3 = "/" + ASSETS_FOLDER + "/Frames";
    public static final String DIRECTORY_4 = "/" + ASSETS_FOLDER + "/Stickers";
    public static final String DIRECTORY_5 = "/" + ASSETS_FOLDER + "/Emoji";
    public static final String DIRECTORY_6 = "/" + ASSETS_FOLDER + "/Shapes";
    public static final String DIRECTORY_7 = "/" + ASSETS_FOLDER + "/Textures";
    public static final String DIRECTORY_8 = "/" + ASSETS_FOLDER + "/Overlays";
}

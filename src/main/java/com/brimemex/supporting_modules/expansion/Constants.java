/*
 * Holds fixed values for expansion-file handling: file size, folder and log names, request and
 * status codes, and detection modes.
 */
package com.brimemex.supporting_modules.expansion;

class Constants {

	static final int EXPANSION_FILE_SIZE = 72342766;
    public static final String TAG = "Expansion_File";
    public static final String FOLDER_NAME ="expansion_files";
    public static final Integer EXPANSION_FILE_DOWNLOAD_REQ_CODE = 1200;
    public static final Integer COMPLETE_EXTRACT = 101;
    public static final Integer EXTRACTION_LOCATION_EXTERNAL = 103 ;
    public static final Integer EXTRACTION_LOCATION_INTERNAL = 104 ;
    /**
     * ExpansionPathValidator puts this between the external storage root and the package name to
     * form the obb folder.
     */
    public static final String EXP_PATH = "/Android/obb/";

    public static final int EXP_INAPP_DETECT = 0;
    public static final int EXP_ONSTART_DETECT = 1;
    public static final int EXP_NOWHERE_DETECT = 255;
}

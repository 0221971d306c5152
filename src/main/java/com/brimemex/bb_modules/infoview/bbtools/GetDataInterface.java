package com.brimemex.bb_modules.infoview.bbtools;

/**
 * Implemented by the fragments that show the apps list; LoadBBApps hands its arrays over on the UI
 * thread. The child, link and icon arrays are indexed [group][child].
 */
public interface GetDataInterface {

	void setBBToolData(String[][] bbToolChild, String[][] bbToolChildLink, String[] bbToolParents, String[][] bbToolIcons);
}

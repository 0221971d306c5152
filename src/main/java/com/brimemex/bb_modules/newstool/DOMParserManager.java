package com.brimemex.bb_modules.newstool;

import com.brimemex.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.utils.security.Base64;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads a news XML file with the same fields as the JSON feed: one &lt;item&gt; per news with
 * &lt;id&gt;, &lt;date&gt;, &lt;header&gt;, &lt;content&gt;, &lt;type&gt;,
 * &lt;video_icon_link&gt; and &lt;video_download_link&gt;. When the feed is encrypted each value is
 * Base64 text. News marked deleted are left out; the read state comes from the bookmarks database.
 */
class DOMParserManager {
	private final ArrayList<NewsToolProfile> newsProfileList = new ArrayList<>();

	DOMParserManager(String xmlPath, NotesBookmarksDatabaseHandler databaseHandler, boolean isEncrypted) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setExpandEntityReferences(false);
			Document document = factory.newDocumentBuilder().parse(new File(xmlPath));
			NodeList items = document.getElementsByTagName("item");
			for (int i = 0; i < items.getLength(); i++) {
				Element item = (Element) items.item(i);
				String id = value(item, "id", isEncrypted).trim();
				if (databaseHandler.isNewsToolDeleted(id)) {
					continue;
				}
				newsProfileList.add(new NewsToolProfile(id,
						value(item, "date", isEncrypted),
						value(item, "header", isEncrypted),
						value(item, "content", isEncrypted),
						value(item, "type", isEncrypted),
						value(item, "video_icon_link", isEncrypted),
						value(item, "video_download_link", isEncrypted),
						databaseHandler.isNewsToolVisited(id), 0));
			}
		} catch (Exception e) {
			LogCatManager.printLog(e);
		}
	}

	/**
	 * Text of the first child element with that name, "" when there is none.
	 */
	private static String value(Element item, String tag, boolean isEncrypted) throws java.io.IOException {
		NodeList nodes = item.getElementsByTagName(tag);
		if (nodes.getLength() == 0) {
			return "";
		}
		String text = nodes.item(0).getTextContent();
		if (isEncrypted) {
			text = new String(Base64.decode(text.trim().getBytes()));
		}
		return text;
	}

	ArrayList<NewsToolProfile> getNewsProfileList() {
		return newsProfileList;
	}
}

/*
 * Tests the tree that places table-of-contents entries by their numtree codes. Before each test
 * the sample guideline's JSON table of contents is read from the source tree, and each entry is
 * added in file order as a TreeViewNode with its numtree, name, html page and id. The tests then
 * look nodes up by numtree and check parents, levels, child order, sibling moves and the
 * exceptions for unknown codes and missing parents.
 */
package com.brimemex.bb_modules.toc.toclib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The tree of the sample guideline's TocTree_1.json, placed by numtree.
 */
public class TreeViewTest {

    private TreeView<TreeViewNode> tree;

    @Before
    public void buildFromSampleToc() throws Exception {
        // The relative path resolves against the working directory, so the test must run from the
        // module directory.
        JSONArray toc = new JSONArray(new String(Files.readAllBytes(
                Paths.get("src/main/content/EN/TOCJson/GL1/TocTree_1.json")), StandardCharsets.UTF_8));
        tree = new TreeView<>();
        for (int i = 0; i < toc.length(); i++) {
            JSONObject entry = toc.getJSONObject(i);
            // File order matters: addChild rejects an entry whose parent is not yet in the tree,
            // as entryWithoutParentIsRejected shows.
            tree.addChild(new TreeViewNode(entry.getString("numtree"), entry.getString("nametree"),
                    entry.getString("htmlpage"), entry.getInt("id") + "", false, false, "1"));
        }
    }

    @Test
    public void placesEachEntryUnderItsParent() throws Exception {
        TreeViewNode root = tree.getRootNode();
        assertEquals("Diagnosis", root.getFirstChild().getNameTree());
        assertEquals("References", root.getLastChild().getNameTree());
        TreeViewNode page = tree.getNode("2.1.2.0");
        assertEquals("1_5", page.getHtmlPage());
        assertEquals(2, page.getLevel());
        assertSame(tree.getNode("2.1.0.0"), page.getParent());
        assertSame(tree.getNode("2.0.0.0"), page.getParent().getParent());
        assertSame(tree.getNode("2.1.1.0"), page.getParent().getChildAt(1));
        assertTrue(page.isLeaf() && !page.getParent().isLeaf());
    }

    @Test
    public void siblingsStopAtTheEnds() throws Exception {
        TreeViewNode first = tree.getNode("1.1.0.0");
        assertSame(tree.getNode("1.2.0.0"), first.nextSibling());
        assertSame(first, tree.getNode("1.2.0.0").previousSibling());
        // At the top level, siblings run across whole chapters: chapter 2 is followed by chapter
        // 3.
        assertSame(tree.getNode("3.0.0.0"), tree.getNode("2.0.0.0").nextSibling());
        // Moving past either end throws instead of returning null, and the exception type tells
        // which end was reached.
        try {
            first.previousSibling();
            throw new AssertionError("no sibling before the first child");
        } catch (FirstChildReached expected) {
            assertTrue(first.isFirstChild());
        }
        try {
            tree.getNode("3.0.0.0").nextSibling();
            throw new AssertionError("no sibling after the last chapter");
        } catch (LastChildReached expected) {
            assertTrue(tree.getNode("3.0.0.0").isLastChild());
        }
    }

    @Test(expected = NoNodeFoundException.class)
    public void unknownNumTreeIsNotFound() throws Exception {
        // No chapter 4 exists, so the lookup throws instead of returning null.
        tree.getNode("4.0.0.0");
    }

    @Test(expected = NoNodeFoundException.class)
    public void entryWithoutParentIsRejected() throws Exception {
        tree.addChild(new TreeViewNode("4.1.0.0", "Orphan", "1_7", "10", false, false, "1"));
    }
}

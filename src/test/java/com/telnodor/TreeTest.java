/*
 * Checks the markup Tree.GetTree builds from a script folder, node data and an icon path; only the
 * tree made with true ends by expanding all nodes.
 */
package com.telnodor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TreeTest {

	@Test
	public void treeMarkup() {
		String html = new Tree(true).GetTree("js", "tree.N[\"0_1\"]=\"text:a\";\r\n", "img/");
		assertTrue(html.startsWith("<div id=\"showtree\"/>\r\n<script language=\"javascript\" src=\"js/MzTreeView10.js\"></script>"));
		assertTrue(html.endsWith("tree.setIconPath(\"img/\");\r\ntree.N[\"0_1\"]=\"text:a\";\r\nshowtree.innerHTML=tree.toString();\r\ntree.expandAll();\r\n</script>\r\n"));
		assertFalse(new Tree().GetTree("js", "", "img/").contains("expandAll"));
	}
}

/*
 * Builds an HTML fragment for a tree menu: a div, a script tag that loads MzTreeView10.js from the
 * given path, and an inline script that sets the icons, runs the caller's content and renders the
 * tree into the div. The expandAll flag adds an expand-all call; equals and hashCode compare only
 * that flag.
 */
package com.telnodor;

/**
 * MZ树形菜单，使用MzTreeView10.js生成树形菜单
 * <pre>
 * expandAll：是否自动展开整个树形
 * 是：true
 * 否：false
 * </pre>
 */
public class Tree {
	public boolean expandAll;
	public Tree() {

	}
	public Tree(boolean expandAll) {
		this.expandAll = expandAll;
	}
	public boolean isExpandAll() {
		return expandAll;
	}
	public void setExpandAll(boolean expandAll) {
		this.expandAll = expandAll;
	}
	/**
	 * 获得树形菜单
	 * @param JsPath
	 * MzTreeView10.js所在的路径
	 * @param content
	 * 树形内容，即插入脚本中构建树形对象的js语句
	 * @param ImagesPath
	 * 树形图片所在的路径
	 * @return
	 * 返回树形的div及脚本内容
	 */
	public String GetTree(String JsPath,String content,String ImagesPath) {
		StringBuffer strb = new StringBuffer();
		// The id "showtree" must match the showtree.innerHTML line below, which writes the
		// rendered tree into this div.
		strb.append("<div id=\"showtree\"/>\r\n");
		strb.append("<script language=\"javascript\" src=\"" + JsPath
				+ "/MzTreeView10.js\"></script>\r\n");
		strb.append("<script language=\"javascript\">\r\n");
		strb.append("setTimeout('var s',10000);\r\n");
		strb.append("var tree = new MzTreeView(\"tree\");\r\n");
		strb.append("tree.icons[\"root\"] = \"book.gif\";\r\n");
		strb.append("tree.icons[\"property\"] = \"property.gif\";\r\n");
		strb.append("tree.icons[\"css\"] = \"collection.gif\";\r\n");
		strb.append("tree.icons[\"book\"]  = \"book.gif\";\r\n");
		strb.append("tree.iconsExpand[\"book\"] = \"bookopen.gif\";\r\n");
		strb.append("tree.setIconPath(\""+ ImagesPath +"\");\r\n");
		// content is inserted as-is, so it must be script that adds nodes to the variable named
		// tree.
		strb.append(content);
		strb.append("showtree.innerHTML=tree.toString();\r\n");
		// This call comes after the tree is written into the div.
		if (expandAll) {
			strb.append("tree.expandAll();\r\n");
		}
		strb.append("</script>\r\n");
		return strb.toString();
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result + (expandAll ? 1231 : 1237);
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Tree other = (Tree) obj;
		if (expandAll != other.expandAll)
			return false;
		return true;
	}
}

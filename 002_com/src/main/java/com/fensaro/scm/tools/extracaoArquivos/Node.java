/*
 * Holds one entry of a VSS path tree. It stores the full path, the last path segment as its name,
 * children keyed by segment in a Hashtable, and a parent link. It also carries selection, label
 * and Swing tree node state that callers set.
 */
package com.fensaro.scm.tools.extracaoArquivos;

import com.fensaro.scm.vss.VSSBridge;

import java.util.Hashtable;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

public class Node
{
	private String completePath;
	private String name;
	private boolean selected;
	private DefaultMutableTreeNode graphicTreeNode;
	private Map childs;
	private String label;
	private Node parent;
	
	public Node() {}
	
	protected Node(String path)
	{
		completePath = path;
		int pos = completePath.lastIndexOf(VSSBridge.getDirSeparator());

		// A separator must sit after index 0 for the name to be cut. With separator '/', "$/a/b"
		// gives "b" and "$" stays "$".
		if (pos > 0)
		{
			name = completePath.substring(pos + 1);
		} else
		{
			name = path;
		}
		
		// Hashtable rejects null keys and values, so a null segment name throws.
		childs = new Hashtable();
	}
	
	public Map getChilds()
	{
		return childs;
	}
	
	public String getCompletePath()
	{
		return completePath;
	}
	
	public MutableTreeNode getGraphicTreeNode()
	{
		return graphicTreeNode;
	}
	
	public String getLabel()
	{
		return label;
	}
	
	public String getName()
	{
		return name;
	}
	
	public Node getParent()
	{
		return parent;
	}
		
	public Node getSpecificChild(String name)
	{
		Node node = (Node) childs.get(name);
		
		return node;
	}
	
	public boolean isSelected()
	{
		return selected;
	}
	
	public void setGraphicTreeNode(MutableTreeNode gNode)
	{
		// The cast throws ClassCastException for any MutableTreeNode that is not a
		// DefaultMutableTreeNode.
		graphicTreeNode = (DefaultMutableTreeNode) gNode;
	}
	
	public void setLabel(String label)
	{
		this.label = label;
	}
	
	void setParent(Node parent)
	{
		this.parent = parent;
	}
	
	public void setSelected(boolean b)
	{
		selected = b;
	}
	
	public String toString()
	{
		return name;
	}
}

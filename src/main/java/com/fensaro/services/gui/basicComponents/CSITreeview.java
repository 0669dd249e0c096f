package com.fensaro.services.gui.basicComponents;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

/**
 *
 * Componente JTree da Swing com características especiais do repositório de componentes do CSI.
 * 
 *
 */
public class CSITreeview extends JTree
{

/**
 * CSITreeview
 * 
 */
public CSITreeview()
{  
	super();
}



/**
 * CSITreeview
 * 
 * @param value
 */
public CSITreeview(Object[] value)
{
	super(value);
}



/**
 * CSITreeview
 * 
 * @param value
 */
public CSITreeview(Hashtable value)
{
	super(value);
}



/**
 * CSITreeview
 * 
 * @param newModel
 */
public CSITreeview(TreeModel newModel)
{
	super(newModel);
}



/**
 * CSITreeview
 * 
 * @param root
 */
public CSITreeview(TreeNode root)
{
	super(root);
}



/**
 * CSITreeview
 * 
 * @param value
 */
public CSITreeview(Vector value)
{
	super(value);
}



/**
 * CSITreeview
 * 
 * @param root
 * @param asksAllowsChildren
 */
public CSITreeview(TreeNode root, boolean asksAllowsChildren)
{
	super(root, asksAllowsChildren);
}

}

package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Modelo das arvores do parametrizador de layouts (TelaParametrizador, CSIArvoreAtributos):
 * os nos sao DynamicTreeNode, inseridos e removidos pelas telas atraves do modelo.
 */
public class SampleTreeModel extends DefaultTreeModel {

	public SampleTreeModel(TreeNode raiz) {
		super(raiz);
	}
}

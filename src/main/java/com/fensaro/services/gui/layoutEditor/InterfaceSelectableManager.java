/*
 * Declares what a manager of selectable components offers: selecting and deselecting, inserting
 * and removing, copy and paste through a clipboard, undo and redo, and aligning the selected
 * components. It also converts between pixels and ruler units and reports whether snap to grid is
 * on.
 */
package com.fensaro.services.gui.layoutEditor;

import java.awt.Component;
import java.awt.Point;

public interface InterfaceSelectableManager {
	/**
	 * Each alignment value is the same as its constant's name, so the constant and the literal
	 * string can be used interchangeably.
	 */
	public final static String ALINHAMENTO_ESQUERDA = "ALINHAMENTO_ESQUERDA";
	public final static String ALINHAMENTO_DIREITA = "ALINHAMENTO_DIREITA";
	public final static String ALINHAMENTO_TOPO = "ALINHAMENTO_TOPO";
	public final static String ALINHAMENTO_FUNDO = "ALINHAMENTO_FUNDO";	
	public final static String ALINHAMENTO_CENTRO = "ALINHAMENTO_CENTRO";
	
	
	public abstract void addSelectable(com.fensaro.services.gui.layoutEditor.SelectableComponent c);
	
	public abstract boolean alreadyHasThisName(java.lang.String _name);
	
	public abstract boolean canCopy();
	
	public abstract boolean canPaste();
	
	public abstract void changedComponent(SelectableComponent selectableComponent);

	public abstract void clearClipBoard();

	public abstract void copy();

	/**
	 * Returns a double; getPixelFromMetrics goes the other way and returns an int, so that
	 * direction yields a whole pixel count.
	 */
	public abstract double getMetricsFromPixel(int pixel);
	
	public abstract String getName(java.lang.Class c);
	
	/**
	 * Hands back an array even when the single-component setter was used.
	 */
	public abstract Component[] getPasteComponent();
	
	public abstract int getPixelFromMetrics(double metrics);

	public abstract int getXGrade();
	
	public abstract void incluiAcaoNaPilha(Acao action);
	
	public abstract void inserirComponent(Component comp);
	
	public abstract void inserirComponent(SelectableComponent selectableComponent);
	
	public abstract void inserirComponent(Component comp, boolean bloquear);
	
	public abstract boolean isSnapToGrid();
	
	/**
	 * Places the pasted components at the given x and y position.
	 */
	public abstract void pasteComponent(int newXposition, int newYposition);

	public abstract void redo();
	
	public abstract void removeAllSelections();

	public abstract void removeComponentesSelecionados();
	
	public abstract void removeSelectable(com.fensaro.services.gui.layoutEditor.SelectableComponent c);
	
	public abstract void selectComponent(SelectableComponent selectableComponent);
	public abstract void setMultiplaSelecao(boolean multiplaSelecao);
	
	public abstract void setPasteComponent(Component comp);
	
	public abstract void setPasteComponent(Component[] comp);
	
	public abstract void sinalizaMovimentoFilho(java.awt.Component child, java.awt.Point newPosition);
	
	public abstract void undo();
	
	/**
	 * Executa um alinhamento nas peças selecionadas
	 * @param tipo :<br> {@code ALINHAMENTO_ESQUERDA, ALINHAMENTO_DIREITA, ALINHAMENTO_TOPO, ALINHAMENTO_FUNDO, ALINHAMENTO_CENTRO}
	 */
	public abstract void alinhaComponentesSelecionados(String tipo);
}

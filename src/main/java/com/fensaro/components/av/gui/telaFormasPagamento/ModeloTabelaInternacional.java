/*
 * Table model that keeps every cell in one flat Vector, filled row after row. The row count is
 * derived by dividing the Vector's size by the column count, which comes from the title Vector.
 * money holds the indexes of monetary columns. setValueAt checks that list but passes every value
 * to the DefaultTableModel the same way, then fires a cell update.
 */
package com.fensaro.components.av.gui.telaFormasPagamento;

import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class ModeloTabelaInternacional extends DefaultTableModel {

	Vector dados = new Vector();

	Vector titColunas = new Vector();

	int[] money = null;

	public ModeloTabelaInternacional() {
		super();
	}
		
	public ModeloTabelaInternacional(Vector data, Vector col) throws ExcecaoParametroInvalido {
		// Both vectors are required, so a null for either fails construction with
		// ExcecaoParametroInvalido.
		if ((data == null) || (col == null)) {
			throw new ExcecaoParametroInvalido();
		}
		dados = data;
		titColunas = col;

	}
		
	public ModeloTabelaInternacional(Vector data, Vector col, int[] moneyCol) throws ExcecaoParametroInvalido {
		if ((data == null) || (col == null) || (moneyCol == null)) {
			throw new ExcecaoParametroInvalido();
		}
		dados = data;
		titColunas = col;
		money = moneyCol;
	}		
	   /**
	    * Appends the cells one by one to the flat Vector. A caller must pass exactly
	    * getColumnCount() cells, or later rows shift out of alignment.
	    */
	   public void addRow (Vector linha) {
		   for(int i=0;i<linha.size();i++)
			getDados().addElement(linha.elementAt(i));
		   
	   }	

	
	public int getColumnCount() {
		return getTitColunas().size();
	}
	
	public Vector getDados() {
		return dados;
	}
	
	/**
	 * Retorna money.
	 * @return int[]
	 */
	public int[] getMoney() {
		return money;
	}
	public int getRowCount() {
		// With no titles the count is 0, which also avoids dividing by zero below.
		if (getColumnCount() == 0) {
			return 0;
		}
		// For example, 7 cells over 3 columns give 2 rows; the leftover cell does not form a row.
		return (getDados().size() / getColumnCount());
	}

	public Vector getTitColunas() {
		return titColunas;
	}
	// colunas monetarias e demais colunas recebem o valor da mesma forma
	public void setValueAt(Object object, int lin, int col) {
		if (verificarColuna(col)) {
			super.setValueAt(object, lin, col);
		} else {
			super.setValueAt(object, lin, col);
			
			
		}
		fireTableCellUpdated(lin, col);
	}
	private boolean verificarColuna(int col) {
		// Linear scan that returns true at the first monetary index equal to col.
		for (int i = 0; i < getMoney().length; i++) {
			if (getMoney()[i]== col)
				return true;
				
		}
		return false;
	}
	
}

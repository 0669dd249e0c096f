/*
 * Decides cell editability for a table behavior from a per-column flag array plus an optional
 * per-row flag array, and reports each decision to an optional listener. Only isCellEditable
 * carries logic, and only usarIsCellEditable returns true; the value, selection and error hooks
 * are empty. Both arrays are kept by reference, so later changes by the caller alter results.
 */
package com.fensaro.services.gui.generalComponents;

import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.browser.IntCSITableBehavior;

import javax.swing.event.ListSelectionEvent;


public class EditableBehaviorTable implements IntCSITableBehavior {

	private boolean[] editavel; // array de booleans com colunas editaveis
	private boolean[] linhasEditaveis; // array de booleans com linhas editaveis
	
	private IntListenerBehaviorTable listener = null;
	
	/**
	 * Leaves both arrays null, so only column 0 is editable, on every row.
	 */
	public EditableBehaviorTable() {
		super();
	}
	
	
	/**
	 * EditableBehaviorTable
	 *
	 * @param colsEditaveis colunas editaveis
	 */
	public EditableBehaviorTable(boolean[] colsEditaveis) {
		super();
		
		editavel = colsEditaveis;
	}
	
	/**
	 * getLinhasEditaveis
	 * @return Returns the linhasEditaveis.
	 */
	public boolean[] getLinhasEditaveis() {
		return linhasEditaveis;
	}
	
	public Object getValueAt (int row, int column) {
		return null;
	}

	public boolean isCellEditable(int row, int column) {
		
		System.out.println("Editavel("+row+","+column+")="+editavel);
		
		boolean preEditavel = false; 
		
		// Columns past the array, or all columns when no array is set, fall back to only column 0
		// being editable; editavel {false,true} allows column 1 but not column 5.
		if( (editavel != null) && (column < editavel.length) ) {
			System.out.println("Editavel.length("+row+","+column+")="+editavel.length);
			System.out.println("Editavel="+editavel[column]);
			preEditavel = editavel[column];
		}
		else {
			preEditavel = ( (column == 0) ? true : false );
		}
		
		System.out.println("preEditavel("+row+","+column+")="+preEditavel);
		
		// Rows can only narrow a true column result, and rows past the row array count as
		// editable; linhasEditaveis {true,false} gives (0,1) true and (1,1) false.
		if( preEditavel == true ) {
			// verifico a linha
			if( (linhasEditaveis != null) && (row < linhasEditaveis.length) ) {
				preEditavel = linhasEditaveis[row];
			}
			else {
				preEditavel = true;
			}
		}
		
		System.out.println("FimEditavel("+row+","+column+")="+preEditavel);
		
		// The listener gets the final result on every check, after the console trace.
		if( listener != null ) {
			listener.resultadoCelulaEditavel(row,column,preEditavel);
		}
		
		return preEditavel;
	}
	
	
	/**
	 * Seta o listener
	 * 
	 * @param liistener
	 */
	public void setLiistener(IntListenerBehaviorTable liistener) {
		this.listener = liistener;
	}
	
	/**
	 * setLinhasEditaveis
	 * @param linhasEditaveis The linhasEditaveis to set.
	 */
	public void setLinhasEditaveis(boolean[] linhasEditaveis) {
		this.linhasEditaveis = linhasEditaveis;
	}
	
	public void setValueAt (Object obj, int row, int column) {
	}

	public void trataErroCSITable(ExcecaoNaoLocal e) {
	}

	public void trataErroCSITable(ExcecaoObjetoInexistente e) {
	}

	public boolean usarGetValueAt() {
		return false;
	}

	public boolean usarIsCellEditable() {
		return true;
	}

	public boolean usarSetValueAt() {
		return false;
	}

	public boolean usarValueChanged() {
		return false;
	}

	public void valueChanged(ListSelectionEvent e) {
	}
}

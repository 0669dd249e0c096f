/*
 * A Swing table model for installment rows, keeping InfoParcela objects in a hashtable keyed by
 * row index. Keys must stay contiguous from 0, since addRow uses the current size as the new key
 * and getValueAt looks rows up by index; removeRow keeps this by shifting later rows up. Each
 * change fires a table-changed event through newRowsAdded so an attached table refreshes.
 */
package com.fensaro.components.av.gui.telaSelecaoVendaAPrazo;

import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class ModeloParcelas 
  extends AbstractTableModel 
  {
	private Vector titColunas = new Vector();
	private Hashtable parcelas = new Hashtable();
	private ParametrosInternacionalizacao internacionalizacao;
	private String lbSim, lbNao;
	
	/** Número da coluna correspondente à identificação da parcela */
	public final static int ID_PARCELA = 0;
	/** Número da coluna correspondente ao valor da parcela */
	public final static int VALOR_REC = 1;
	/** Número da coluna que indica se a parcela foi processada */
	public final static int PROCESSADO = 2;
  
/**
 * Titles name the columns, and the two labels are what the done column shows.
 */
public ModeloParcelas(Vector tit, ParametrosInternacionalizacao param, String sim, String nao) {
	super();
	titColunas = tit;
	internacionalizacao = param;
	lbSim = sim;
	lbNao = nao;
	fireTableStructureChanged();
}

public void addRow(InfoParcela newRow) 
	{
	// The row count before the put is the new row's index.
	getParcelas().put(new Integer(getRowCount()), newRow);
	newRowsAdded(new TableModelEvent(this, getRowCount() - 1, getRowCount() - 1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
	}

public void atualizar() {
	newRowsAdded(new TableModelEvent(this, 0, getRowCount() - 1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
}

public Enumeration elementos() 
  {
  return (getParcelas().elements());
  }

/**
 * A lazily cached String class, shared by every instance and every column.
 */
static Class classeString;

public Class getColumnClass(int column) 
  {
	Class c = classeString;
	if(c==null) 
    {
		try {
			c = Class.forName("java.lang.String");
    } 
    catch (ClassNotFoundException e) 
    {
			throw new NoClassDefFoundError(e.getMessage());
		}
		classeString = c;
	}
	return c;
  }

public int getColumnCount() 
  {
  return(3);
  }

public String getColumnName(int column) 
  {
  // Columns without a title get a null name.
  if (column < titColunas.size()) 
    {
    return ((String) titColunas.elementAt(column));
    }
  return (null);
  }

public InfoParcela getInfo(int linha) {
	return (InfoParcela) getParcelas().get(new Integer(linha));
}

/**
 * Returns the first row found with this id, or null; hashtable order is unspecified, so with
 * duplicate ids the row returned is not fixed.
 */
public InfoParcela getInfo(String id) {
	InfoParcela retorno = null;
	boolean encontrou = false;
	Enumeration e = getParcelas().elements();
	while(e.hasMoreElements() && !encontrou) {
		InfoParcela p = (InfoParcela) e.nextElement();
		if(p.getIdParcela().equals(id)) {
			encontrou = true;
			retorno = p;
		}
	}
	return retorno;
}

private ParametrosInternacionalizacao getInternacionalizacao() {
	return internacionalizacao;
}

private String getLbNao() {
	return lbNao;
}

private String getLbSim() {
	return lbSim;
}

private Hashtable getParcelas() 
	{
	return (parcelas);
	}

public int getRowCount() 
  {
  return(getParcelas().size());
  }

public Object getValueAt(int row, int column) 
  {
  Object retorno = null;
  InfoParcela item = (InfoParcela)getParcelas().get(new Integer(row));
  if (item != null)
    {
    // Column 1 is formatted through the internationalisation settings; an unknown row or column
    // yields null.
    switch (column)
      {
      case 0:
        retorno = item.getIdParcela();
        break;
      case 1:
        retorno = getInternacionalizacao().numeroToString(item.getValor());
        break;
      case 2:
        if (item.isProcessado()){
		  retorno = getLbSim();
	    } else {
	    	retorno = getLbNao();
	    }	
        break;
      };
    }
  return (retorno);
  }

public void limpar() {
	getParcelas().clear();
	newRowsAdded(new TableModelEvent(this, 0, getRowCount() - 1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
}

public void newRowsAdded(TableModelEvent event) {
	int start = event.getFirstRow();
	int end = event.getLastRow();
	if (start < 0) {
		start = 0;
	}
	if (end < 0) {
		end = getRowCount() - 1;
	}
	fireTableChanged(event);
}

/**
 * Remove a linha e desloca as seguintes uma posição para cima.
 */
public void removeRow(int rowIndex) 
	{
	
	// Example: removing row 1 of rows 0, 1 and 2 drops key 1, then the loop moves key 2 to key 1,
	// leaving keys 0 and 1. The loop bound already reflects the removal.
	getParcelas().remove(new Integer(rowIndex));

	for (int i = rowIndex; i < getRowCount(); i++) 
		{
		Object obj = getParcelas().remove(new Integer(i+1));
		getParcelas().put(new Integer(i), obj);
		}
		
	newRowsAdded(new TableModelEvent(
		this, 
		0, 
		getRowCount()-1, 
		TableModelEvent.ALL_COLUMNS, 
		TableModelEvent.DELETE));
	}
}

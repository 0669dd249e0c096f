/*
 * Shows a list of BackupBase entries as a two-column Swing table. Column 0 is the movement date
 * and column 1 is the backup date-time, each formatted to text, with column titles looked up in
 * MensagensPDV. Formatters are built on first use and kept for later rows.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.services.retornoBase.BackupBase;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

class SelecaoRetornoBaseTableModel extends AbstractTableModel
{  

	public String getColumnName(int column) 
	  {
	    switch(column) 
	    {
	      case 0:
	        return tituloColuneDataMovimento();
	      case 1:
	        return tituloColunaDataHoraBackup();
	      default:
	        throw new IllegalArgumentException();
	    }
	  }

	  private String tituloColunaDataHoraBackup() {
		return MensagensPDV.getDescricao("TITULO_COLUNA_DATA_HORA_BACKUP");
	}

	private String tituloColuneDataMovimento() {
		
		return MensagensPDV.getDescricao("TITULO_COLUNA_DATA_MOVIMENTO");
	}
	  /**
	   * Rows in display order. Each element is cast to BackupBase when read, so the list must hold
	   * only BackupBase objects.
	   */
	  List backups;
	  
	  public SelecaoRetornoBaseTableModel()  
	  {
	    backups = new ArrayList();
	  }
	  
	  /**
	   * Keeps a reference to the given list rather than a copy, so row count and cell values
	   * follow whatever that list holds.
	   */
	  public SelecaoRetornoBaseTableModel(List vendas)  
	  {
	    backups = vendas;
	  }
	  
	  public int getColumnCount()
	  {
	    return 2;
	  }
	  
	  public int getRowCount()  
	  {
	    return backups.size();
	  }

	  BackupBase get(int index)
	  {
	    return (BackupBase)backups.get(index);
	  }

	  private SimpleDateFormat dateFormatDiaMovimento;
	private SimpleDateFormat dateFormatDiaBackup;

	  /**
	   * Created on the first call and reused afterwards. The pattern gives day/month/four-digit
	   * year with no time part.
	   */
	  private DateFormat formatDiaMovimento()
	  {
		  if(dateFormatDiaMovimento == null)
		  {
			  dateFormatDiaMovimento = (SimpleDateFormat)SimpleDateFormat.getDateInstance();
			  dateFormatDiaMovimento.applyPattern("dd/MM/yyyy");
		  }
	    return dateFormatDiaMovimento;
	  }
	  /**
	   * Same lazy reuse as formatDiaMovimento, with the pattern extended by hours, minutes and
	   * seconds on a 24-hour clock.
	   */
	  private DateFormat formatDiaBackup()
	  {
		  if(dateFormatDiaBackup == null)
		  {
			  dateFormatDiaBackup = (SimpleDateFormat)SimpleDateFormat.getDateInstance();
			  dateFormatDiaBackup.applyPattern("dd/MM/yyyy, HH:mm:ss");
		  }
	    return dateFormatDiaBackup;
	  }
	  
	  /**
	   * Both columns return formatted strings, not Date objects, so the table renders them as
	   * plain text.
	   */
	  public Object getValueAt(int rowIndex, int columnIndex)  
	  {
	    BackupBase venda = (BackupBase)backups.get(rowIndex);
	    switch(columnIndex)
	    {
	      case 0:
	        return formatDiaMovimento().format(venda.getDataMovimento());
	      case 1:
	        return formatDiaBackup().format(venda.getDataBackup());
	      default:
	        throw new IllegalArgumentException("Número da coluna inválida"); 
	    }
		
	  }
}

/*
 * Read-only Swing table model listing the rows of a CPF lookup result. Each row shows phone,
 * district, postal code, city, address and state. The phone (area code joined with number) and the
 * postal code are formatted through StringUtil only when non-empty.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.webservice.DadosRetornoConsultaCPF;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class DadosRetornoConsultaCPFTableModel extends AbstractTableModel {
	private static final long serialVersionUID = -3314892519195450701L;
	private List arrayDadosRetornoConsultaCPF ;

	public DadosRetornoConsultaCPFTableModel(List arrayDadosRetornoConsultaCPF) {
		super();
		this.arrayDadosRetornoConsultaCPF = arrayDadosRetornoConsultaCPF;
	}
	
	public int getRowCount() {
		// A null list is shown as an empty table instead of failing.
		return arrayDadosRetornoConsultaCPF != null ? arrayDadosRetornoConsultaCPF.size() : 0;
	}

	public int getColumnCount() {
		return 6;
	}

	/**
	 * Rebuilds the formatted phone and postal code on every cell request, whichever column is
	 * asked for. Columns outside 0-5 yield null.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		DadosRetornoConsultaCPF dadosRetornoConsultaCPF = (DadosRetornoConsultaCPF)arrayDadosRetornoConsultaCPF.get(rowIndex);
		
		// Tratamento no telefone
		String dddTelefone =	dadosRetornoConsultaCPF.getDdd();
		dddTelefone = dddTelefone + dadosRetornoConsultaCPF.getTelefone();
		if(!dddTelefone.isEmpty()){
			dddTelefone= StringUtil.formataTelefoneComDDD(dddTelefone);
		}
	
		// Trativa dado CEP 
		String cep = dadosRetornoConsultaCPF.getCep(); 
		if(!cep.isEmpty()){
			cep = StringUtil.formataCep(dadosRetornoConsultaCPF.getCep());
		}

	    
	    
	    switch(columnIndex) {
	    case 0:
	    	return dddTelefone ;
	    case 1:
	    	return dadosRetornoConsultaCPF.getBairro();
	    case 2:
	    	return cep;
	    case 3:
	    	return dadosRetornoConsultaCPF.getCidade();
	    case 4:
	    	return dadosRetornoConsultaCPF.getEndereco();
	    case 5:
	    	return dadosRetornoConsultaCPF.getUf();
	    }
		return null;
				
	}
	  public String getColumnName(int column) {
	    switch (column)
	    {
	      case 0:	        return "Telefone";
	      case 1:	        return "Bairro";
	      case 2: 	        return "Cep";
	      case 3: 	        return "Cidade";
	      case 4: 	        return "Endereço";
	      case 5: 	        return "UF";
	    }
	    return null;
	  }
	  
	  static Class integerClass;
	  static Class stringClass;
	  static Class objectClass;
	  /**
	   * Class objects are resolved once and cached in the static fields; columns 0 and 1 report
	   * Integer, 2 to 8 String, and any other index Object.
	   */
	  public Class getColumnClass(int columnIndex) {
	    switch (columnIndex)
	    {
	      case 0:
	      case 1:
	        return(integerClass == null)?(integerClass = loadClass("java.lang.Integer")):integerClass;
	      case 2:
	      case 3:
	      case 4:
	      case 5:
	      case 6:
	      case 7:
	      case 8:
	        return(stringClass == null)?(stringClass = loadClass("java.lang.String")):stringClass;
	    }

	    return(objectClass == null)?(objectClass = loadClass("java.lang.Object")):objectClass;
	  }
	  
	  
	  
	  /**
	   * No cell can be edited from the table.
	   */
	  public boolean isCellEditable(int rowIndex, int columnIndex) {
	    return false;
	  }
	  /**
	   * A missing class surfaces as a NoClassDefFoundError carrying the original message.
	   */
	  static Class loadClass(String className) {
	    try {
	      return Class.forName(className);
	    }
	    catch(ClassNotFoundException e) {
	      throw new NoClassDefFoundError(e.getMessage());
	    }
}
}

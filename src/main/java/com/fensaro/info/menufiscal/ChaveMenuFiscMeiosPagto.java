/*
 * Key object holding a store number, a component code and a start and end Data, all set once in
 * the constructor and exposed only through getters, since there are no setters.
 */
package com.fensaro.info.menufiscal;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;

public class ChaveMenuFiscMeiosPagto extends Chave {
private static final long serialVersionUID = -1018197231550281135L;
  
  private String numeroLoja;
  private String codigoComponente;
  private Data dataInicio;
  private Data dataFim;

  /**
   * Stores the four arguments as given, without validation, so any of them may be null.
   */
  public ChaveMenuFiscMeiosPagto(String numeroLoja, String codigoComponente, Data dataInicio, Data dataFim) {
		super();
	  this.numeroLoja = numeroLoja;
	  this.codigoComponente = codigoComponente;
	  this.dataInicio = dataInicio;
	  this.dataFim = dataFim;
  }
  
	public String getNumeroLoja() {
  	return numeroLoja;
  }

	public String getCodigoComponente() {
  	return codigoComponente;
  }

	public Data getDataInicio() {
  	return dataInicio;
  }

	public Data getDataFim() {
  	return dataFim;
  }

	public boolean equals(Object obj) {
		return false;
	}

	public void touch() {
		
	}

	public String toString() {
		return null;
	}

}

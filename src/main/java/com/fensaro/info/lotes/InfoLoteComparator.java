/*
 * Orders String keys by their integer value, so "9" comes before "10". A null argument makes the
 * result 0, a non-String argument throws ClassCastException and non-numeric text throws
 * NumberFormatException.
 */
package com.fensaro.info.lotes;

import java.io.Serializable;
import java.util.Comparator;

public class InfoLoteComparator implements Comparator, Serializable{
	private static final long serialVersionUID = -7069291471614701886L;
	
	public int compare(Object objeto1, Object objeto2) throws ClassCastException{
		int resultadoComparacao = 0;
		if ((objeto1 != null) && (objeto2 != null)){
      int chave1 = Integer.parseInt((String) objeto1);
      int chave2 = Integer.parseInt((String) objeto2);
      if (chave1 > chave2){
        resultadoComparacao = 1;
      }else{
        if (chave1 < chave2){
          resultadoComparacao = -1;
        }else{
          resultadoComparacao = 0;
        }
      }
		}
		return resultadoComparacao;		
  }
}

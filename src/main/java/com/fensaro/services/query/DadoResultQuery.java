/*
 * A data value that holds a whole query result.
 */
package com.fensaro.services.query;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.util.Procedimentos;

public class DadoResultQuery extends Dado {
	private ResultQuery rq;
	
	public boolean equals(Object obj){
		boolean retorno = false;
		if (!(obj instanceof DadoResultQuery)) retorno = false;
		else{
			DadoResultQuery m = (DadoResultQuery)obj;
			// Two values are equal only if the parent comparison passes and Procedimentos.compara
			// matches their results.
			if (super.equals(obj)) 	retorno = Procedimentos.compara(getValor(), m.getValor());
			else retorno = false;
		}
		return (retorno);
	}
	
	public String toString(){
        String bufferMensagem = "";
        bufferMensagem += getValor();
        return bufferMensagem;
    }
	
	public ResultQuery getValor(){
		return rq;
	}

	public void setValor(ResultQuery novoValor){
		rq = novoValor;
		// Marks the value as changed on every set, even when the new result is the same object.
		setAltera(true);
	}

}

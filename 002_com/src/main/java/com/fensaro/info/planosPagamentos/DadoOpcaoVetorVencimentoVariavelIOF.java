package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;

public class DadoOpcaoVetorVencimentoVariavelIOF extends DadoOpcaoVetorGeral {

	private static final long serialVersionUID = 449301305416877174L;

	
	private VencimentoVariavelIOF valor;
	
	/**
	 * Combines the superclass result with valor; a null valor equals only another null valor, and
	 * any non-matching type gives false.
	 */
	public boolean equals(Object obj){
		boolean ehIgual = super.equals(obj);
		
		if(obj != null && obj instanceof DadoOpcaoVetorVencimentoVariavelIOF){
			DadoOpcaoVetorVencimentoVariavelIOF arg = (DadoOpcaoVetorVencimentoVariavelIOF)obj;
			
			if(this.valor != null){
				ehIgual &= this.valor.equals(arg.valor);
			}
			else{
				if(arg.valor != null){
					ehIgual = false;
				}
			}
		}
		else{
			ehIgual = false;
		}
		
		return ehIgual;
	}

	public VencimentoVariavelIOF getValor() {
		return valor;
	}

	public void setValor(VencimentoVariavelIOF newValue) {
		this.valor = newValue;
	}
	
	
}

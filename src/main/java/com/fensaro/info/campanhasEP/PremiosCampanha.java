package com.fensaro.info.campanhasEP;

import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;

/**
 * Immutable after construction; unlike the other entities, no argument is validated.
 */
public class PremiosCampanha implements Serializable{

	//atributos
	private int qtdPremios;
	/**
	 * Stored as given, with no range check.
	 */
	private int ciclo;
	private CSIBigDecimal valorMaximoFaixa;

	private static final long serialVersionUID = 3585403591430916013L;
	
		
	//Construtoor	
	private PremiosCampanha(){}	

	public PremiosCampanha(int qtdPremios,int ciclo,CSIBigDecimal valMaxFaixa){
		setQtdPremios(qtdPremios);
		setCiclo(ciclo);
		setValorMaximoFaixa(valMaxFaixa);
	}


	/**
	 * Método que retorna o atributo ciclo.
	 * @return Retorna o ciclo.
	 */
	public int getCiclo() {
		return this.ciclo;
	}

	/**
	 * Método que seta o atributo ciclo.
	 * @param ciclo O ciclo a ser definido.
	 */
	private void setCiclo(int ciclo) {
		this.ciclo = ciclo;
	}

	/**
	 * Método que retorna o atributo qtdPremios.
	 * @return Retorna o qtdPremios.
	 */
	public int getQtdPremios() {
		return this.qtdPremios;
	}

	/**
	 * Método que seta o atributo qtdPremios.
	 * @param qtdPremios O qtdPremios a ser definido.
	 */
	private void setQtdPremios(int qtdPremios) {
		this.qtdPremios = qtdPremios;
	}

	/**
	 * Método que retorna o atributo valorMaximoFaixa.
	 * @return Retorna o valorMaximoFaixa.
	 */
	public CSIBigDecimal getValorMaximoFaixa() {
		return this.valorMaximoFaixa;
	}
	
	/**
	 * Método que seta o atributo valorMaximoFaixa.
	 * @param valorMaximoFaixa O valorMaximoFaixa a ser definido.
	 */
	private void setValorMaximoFaixa(CSIBigDecimal valorMaximoFaixa) {
		this.valorMaximoFaixa = valorMaximoFaixa;
	}

}

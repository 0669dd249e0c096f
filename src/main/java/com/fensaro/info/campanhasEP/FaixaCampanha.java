package com.fensaro.info.campanhasEP;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIBigDecimal;

/**
 * A campaign band, keyed by campaign code plus sequence; every field is checked in the constructor
 * and none can change afterwards.
 */
public class FaixaCampanha implements Persistente {
	
	//atributos
	private String codigoCampanha;
	private int    seqFaixa;
	private CSIBigDecimal valorFaixa;
		
	//para acesso ao objeto
	private transient ChaveString chave;
	
    private static final long serialVersionUID = -8914934368473854699L;
	
	
	//Construtoor	
	private FaixaCampanha(){}	

	/**
	 * Throws ExcecaoDadoInvalido on a blank code, a negative sequence or a null or negative value,
	 * so a built band is always valid.
	 */
	public FaixaCampanha(String codCamp, int seqFaixa, CSIBigDecimal valorFaixa) throws ExcecaoDadoInvalido{
		setCodigoCampanha(codCamp);
		setSeqFaixa(seqFaixa);
		setValorFaixa(valorFaixa);
	}



	/**
	 * Retorna a chave da entidade. 
	 */
	public Chave getChave() {

		// The key is built lazily and is transient, so after deserialization it is rebuilt here;
		// fields never change, so the cached key cannot go stale.
		if (chave == null){
			// Example: campaign "C1" with sequence 3 gives the key "C1,3".
			chave = new ChaveString(getCodigoCampanha() + "," + getSeqFaixa());
		}
		return (chave);
	}

	/**
	 * Retorna a chave da entidade no formato de ChaveString. 
	 */
	public String getChaveString() {
		return getChave().toString();
	}

	/**
	 * Método que retorna o atributo codigoCampanha.
	 * @return Retorna o codigoCampanha.
	 */
	public String getCodigoCampanha() {
		return codigoCampanha;
	}

	/**
	 * Método que hetorna o atributo seqFaixa.
	 * @return Retorna o seqFaixa.
	 */
	public int getSeqFaixa() {
		return seqFaixa;
	}

	/**
	 * Método que hetorna o atributo valorFaixa.
	 * @return Retorna o valorFaixa.
	 */
	public CSIBigDecimal getValorFaixa() {
		return valorFaixa;
	}


	/**
	 * Método que seta o atributo codigoCampanha.
	 * @param newCodigoCampanha O codigoCampanha a ser definida.
	 */
	private void setCodigoCampanha(String newCodigoCampanha) throws ExcecaoDadoInvalido{
		if (newCodigoCampanha == null || newCodigoCampanha.trim().equals("")){
			throw new ExcecaoDadoInvalido("");
		}
		this.codigoCampanha = newCodigoCampanha;
	}

	/**
	 * Método que seta o atributo seqFaixa.
	 * @param value O seqFaixa a ser definida.
	 */
	private void setSeqFaixa(int value) throws ExcecaoDadoInvalido{
		if (value < 0){
			throw new ExcecaoDadoInvalido("");
		}		
		this.seqFaixa = value;
	}

	/**
	 * Método que seta o atributo valorFaixa.
	 * @param newValorFaixa O valorFaixa a ser definida.
	 */
	private void setValorFaixa(CSIBigDecimal newValorFaixa) throws ExcecaoDadoInvalido{
		// Zero is accepted; only null or values below zero are rejected.
		if (newValorFaixa == null || newValorFaixa.lesser(CSIBigDecimal.ZERO)){
			throw new ExcecaoDadoInvalido();
		}		
		this.valorFaixa = newValorFaixa;
	}
	
	public String toString(){
		return ("COD CAMPANHA = " + getCodigoCampanha() + ",SEQ = " + getSeqFaixa() + ", VALOR FAIXA = " + getValorFaixa());
	}

	
}

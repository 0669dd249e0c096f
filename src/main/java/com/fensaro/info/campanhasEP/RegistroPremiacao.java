package com.fensaro.info.campanhasEP;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

/**
 * Prize record for one store, movement date, campaign and band; all fields are checked in the
 * constructor and cannot change afterwards.
 */
public class RegistroPremiacao implements Persistente {
	
	//atributos
	private String codigoLoja;
	private Data dataMovimento;
	private String codigoCampanha;
	private int    seqFaixa;
	
	/**
	 * Only STATUS_OK or STATUS_ZERADA are accepted; any other char makes the constructor throw.
	 */
	private char   statusPremiacao;		
	//para acesso ao objeto
	private transient ChaveString chave;
	
	public static final char STATUS_OK = 'P';
	public static final char STATUS_ZERADA = 'Z';
	
	
	private static final long serialVersionUID = 479437462529172924L;


	//Construtoor	
	private RegistroPremiacao(){}	

	/**
	 * Throws ExcecaoDadoInvalido on a blank store or campaign code, a null date, a negative
	 * sequence or an unknown status.
	 */
	public RegistroPremiacao(String codLoja,Data dtMovimento,String codCamp,int seqFaixa,char stPremiacao) throws ExcecaoDadoInvalido{
		setCodigoLoja(codLoja);
		setCodigoCampanha(codCamp);
		setDataMovimento(dtMovimento);
		setSeqFaixa(seqFaixa);
		setStatusPremiacao(stPremiacao);
	}



	/**
	 * Retorna a chave da entidade. 
	 */
	public Chave getChave() {

		// The transient key is rebuilt lazily after deserialization; status is not part of it, so
		// two records that differ only in status share a key.
		if (chave == null){
			// Example: store "L1", campaign "C1", band 2 give "L1,<date text>,C1,2", with the date
			// formatted by dataToString.
			chave = new ChaveString(getCodigoLoja() + "," + getDataMovimento().dataToString() + "," + getCodigoCampanha() + "," + getSeqFaixa());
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
	 * Método que retorna o atributo codigoLoja.
	 * @return Retorna o codigoLoja.
	 */
	public String getCodigoLoja() {
		return codigoLoja;
	}

	/**
	 * Método que retorna o atributo dataMovimento.
	 * @return Retorna o dataMovimento.
	 */
	public Data getDataMovimento() {
		return dataMovimento;
	}

	/**
	 * Método que hetorna o atributo seqFaixa.
	 * @return Retorna o seqFaixa.
	 */
	public int getSeqFaixa() {
		return seqFaixa;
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
	 * Método que seta o atributo codigoLoja.
	 * @param newCodigoLoja O codigoLoja a ser definida.
	 */
	private void setCodigoLoja(String newCodigoLoja) throws ExcecaoDadoInvalido{
		if (newCodigoLoja == null || newCodigoLoja.trim().equals("")){
			throw new ExcecaoDadoInvalido("");
		}
		this.codigoLoja = newCodigoLoja;
	}

	/**
	 * Método que seta o atributo dataMovimento.
	 * @param newDataMovimento O dataMovimento a ser definida.
	 */
	private void setDataMovimento(Data newDataMovimento) throws ExcecaoDadoInvalido{
		if (newDataMovimento == null){
			throw new ExcecaoDadoInvalido();
		}
		this.dataMovimento = newDataMovimento;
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
	 * Método que hetorna o atributo statusPremiacao.
	 * @return Retorna o statusPremiacao.
	 */
	public char getStatusPremiacao() {
		return statusPremiacao;
	}
	
	/**
	 * Método que seta o atributo statusPremiacao.
	 * @param statusPremiacao O statusPremiacao a ser definido.
	 */
	private void setStatusPremiacao(char statusPremiacao) throws ExcecaoDadoInvalido{
		if (statusPremiacao != STATUS_OK && statusPremiacao != STATUS_ZERADA){
			throw new ExcecaoDadoInvalido("");
		}	
		this.statusPremiacao = statusPremiacao;
	}
	

}

package com.fensaro.info.campanhasEP;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIBigDecimal;

/**
 * Daily totals per store; the key fields are fixed, but the customer count and sales total stay
 * writable through public setters.
 */
public class TotaisLojaCampanha implements Persistente {
	
	//atributos
	private String codigoLoja;
	private Data dataMovimento;
	/**
	 * These initializers are overwritten by every constructor, which always calls both setters.
	 */
	private long qtdClientes    = 0;
	private CSIBigDecimal valorTotalVendas = CSIBigDecimal.ZERO;		
	//para acesso ao objeto
	private transient ChaveString chave;
	private static final long serialVersionUID = -8381383959991833917L;
	
	
	//Construtoor	
	public TotaisLojaCampanha(String codLoja,Data dtMovimento,long qtdClientes,
											CSIBigDecimal valorTotalMerc) throws ExcecaoDadoInvalido{
		setCodigoLoja(codLoja);
		setDataMovimento(dtMovimento);
		setQtdClientes(qtdClientes);
		setValorTotalVendas(valorTotalMerc);
	}
	/**
	 * Starts a store's day with zero customers and zero sales.
	 */
	public TotaisLojaCampanha(String codLoja,Data dtMovimento) throws ExcecaoDadoInvalido{
		this(codLoja,dtMovimento,0,CSIBigDecimal.getZero());
	}



	/**
	 * Retorna a chave da entidade. 
	 */
	public Chave getChave() {

		if (chave == null){
			// The key uses only store and date, so the changeable totals never affect it and the
			// cached key stays valid.
			chave = new ChaveString(getCodigoLoja() + "," + getDataMovimento().dataToString());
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
	 * Método que hetorna o atributo qtdClientes.
	 * @return Retorna o qtdClientes.
	 */
	public long getQtdClientes() {
		return qtdClientes;
	}

	/**
	 * Método que hetorna o atributo valorTotalVendas.
	 * @return Retorna o valorTotalVendas.
	 */
	public CSIBigDecimal getValorTotalVendas() {
		return valorTotalVendas;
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
	 * Método que seta o atributo qtdClientes.
	 * @param value O qtdClientes a ser definida.
	 */
	public void setQtdClientes(long value){
		// Not validated, so negative counts are accepted.
		this.qtdClientes = value;
	}

	/**
	 * Método que seta o atributo valorTotalVendas.
	 * @param value O valorTotalVendas a ser definido.
	 */
	public void setValorTotalVendas(CSIBigDecimal value){
		// Not validated, so null or negative totals are stored as given.
		this.valorTotalVendas = value;
	}
	
}

/*
 * Holds the inputs of a request: a DadoGenerico, a CSIBigDecimal value, internationalization
 * parameters and a store code. The four-argument constructor fills all four fields through their
 * setters, and the no-argument constructor leaves them null.
 */
package com.fensaro.info.mensagens.cupomTroca;

import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

public class MensagemCupomTroca implements Mensagem {
	
	private DadoGenerico dado = null;
	
	private CSIBigDecimal valor = null;
	
	private ParametrosInternacionalizacao parametros = null;
	
	/**
	 * Only the four-argument constructor can set this, because setLoja is private, so an instance
	 * built with no arguments keeps loja null.
	 */
	private String loja;
	
	private static final long serialVersionUID = -3853054338376385897L;

	public MensagemCupomTroca ()
	{
		super();
	}
	
	public DadoGenerico getDado() {
		return dado;
	}
	public ParametrosInternacionalizacao getParametros() {
		return parametros;
	}
	public CSIBigDecimal getValor() {
		return valor;
	}
	
	public void setDado(DadoGenerico newDado) {
		dado = newDado;
	}
	public void setParametros(ParametrosInternacionalizacao newParametros) {
		parametros = newParametros;
	}
	public void setValor(CSIBigDecimal newValor) {
		valor = newValor;
	}
	/**
	 * Each argument is stored as given, with no null check, so the getters return exactly what was
	 * passed in.
	 */
	public MensagemCupomTroca( DadoGenerico dado, CSIBigDecimal valor,  ParametrosInternacionalizacao param, String codigoLoja ) throws ExcecaoDadoInvalido
	{
		setLoja( codigoLoja );
		setDado( dado );
		setValor( valor );
		setParametros( param );
	}
	
	public String getLoja() {
		return loja;
	}
	
	private void setLoja( String newLoja )
	{
		loja = newLoja;
	}
}

package com.fensaro.info.acessibilidade;

import com.fensaro.util.CSIBigDecimal;

/**
 * 
 * Classe que possibilita o objeto acesso que possui limite. No Objeto
 * AcessibilidadeEventos ainda possui a lista de acessos que é uma arvore sendo
 * cada acesso um banco diferente, aqui tambem possuira acessos para os mesmo
 * tipos so que ainda possuira o limite
 */
public class AcessibilidadeEventosComLimite {

	/**
	 * Acessibilidade do Evento
	 */
	private AcessibilidadeEventos acessibilidadeEventos;
	
	

	/**
	 * Metodo padrao
	 */
	public AcessibilidadeEventosComLimite() {
		// Not persistent; valor and valorPercentual start at zero when no constructor sets them.
		super();
	}	
	
	/**
	 * Valor do limite da operação(ex.:Inseriri,Alterar,Excluir,Pesquisar)
	 */
	private CSIBigDecimal valor = CSIBigDecimal.getZero();


	


	/**
	 * Metoco construtor do Objeto
	 * 
	 * @param valor Valor do limite
	 * @param acessibilidadeEventos Acessibilidade do Evento
	 */
	public AcessibilidadeEventosComLimite(CSIBigDecimal valor, AcessibilidadeEventos acessibilidadeEventos)
	{
		setAcessibilidadeEventos(acessibilidadeEventos);
		// Values are stored as given, null included; no check ties valor or valorPercentual to any
		// AcessibilidadeComLimite limit.
		setValor(valor);
	}


	/**
	 * Metodo de consulta da acessibilidade do Evento
	 * 
	 * @return com.fensaro.info.acessibilidade.AcessibilidadeEventos Acessibilidade do Evento
	 */
	public AcessibilidadeEventos getAcessibilidadeEventos()
	{
		return acessibilidadeEventos;
	}

	/**
	 * Metodo de consulta da acessibilidade do valor
	 * 
	 * @return com.fensaro.util.CSIBigDecimal Valor Retornado
	 */
	public CSIBigDecimal getValor()
	{
		return valor;
	}

	

	/**
	 * Metodo de atribuicao de acessibilidade do evento
	 * 
	 * @param newAcessibilidadeEventos Acessibilidade do Evento
	 */
	public void setAcessibilidadeEventos(AcessibilidadeEventos newAcessibilidadeEventos)
	{
		acessibilidadeEventos = newAcessibilidadeEventos;
	}

	/**
	 * Metodo de atribuicao dos valores
	 * 
	 * @param newValor Valor do Limite
	 */
	public void setValor(CSIBigDecimal newValor)
	{
		valor = newValor;
	}

	/**************************************************************
	 * Atributo Numerico referente a operacao tipo valor em Percentua.
	 *************************************************************/
	private CSIBigDecimal valorPercentual = CSIBigDecimal.getZero();



	/**
	 * Metodo construtor do Objeto
	 * 
	 * @param valor Valor
	 * @param valorPercentual Valor Percentual
	 * @param acessibilidadeEventos Acessibilidade de Eventos
	 */
	public AcessibilidadeEventosComLimite(CSIBigDecimal valor,
			CSIBigDecimal valorPercentual,
			AcessibilidadeEventos acessibilidadeEventos)
	{
		setAcessibilidadeEventos(acessibilidadeEventos);
		setValor(valor);
		// valorPercentual is kept separate from valor; nothing here computes one from the other.
		setValorPercentual(valorPercentual);
	}

	/**
	 * Metodo de consulta do Valor Percentual
	 * 
	 * @return CSIBigDecimal Valor Percentual
	 */
	public CSIBigDecimal getValorPercentual()
	{
		return valorPercentual;
	}

	/**
	 * Metodo de atribuicao do Valor Percentual
	 * 
	 * @param newValorPercentual Valor Percentual
	 */
	public void setValorPercentual(CSIBigDecimal newValorPercentual)
	{
		valorPercentual = newValorPercentual;
	}

}

package com.fensaro.services.dal.promocaoProduto;

import com.fensaro.info.constantes.CADConfigBdPromocaoProduto;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * 
 * Classe para gerenciar a conexão com a base de dados
 * de promoções de produtos. Deve chamar os métodos comuns da classe 
 * da qual herda. 
 */
public class CADBancoPromocaoProduto extends BancoDAL
{
	/**
	 * Manages the connection to the promotion database. Constant descriptions come from
	 * CADConfigBdPromocaoProduto.
	 */
	public CADBancoPromocaoProduto() throws ExcecaoCADFatal
	{
		super();
	}
	
	public CADBancoPromocaoProduto(
		String diretorioSite,
		String nomeBanco)
		throws ExcecaoCADFatal
	{
		// The parent's first argument is passed as null.
		super(null, diretorioSite, nomeBanco);
	}
	
	public CADBancoPromocaoProduto(boolean regravarBanco)
	throws ExcecaoCADFatal
	{
		super(regravarBanco);
	}

	public String getDescricaoConstante(String msg)
		throws ExcecaoObjetoInexistente
	{
		return CADConfigBdPromocaoProduto.getDescricao(msg);
	}

}

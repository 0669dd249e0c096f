package com.fensaro.services.dal.campanhas;

import com.fensaro.info.campanhas.CadastroCampanha;
import com.fensaro.info.campanhas.RepositorioCampanha;
import com.fensaro.services.dal.campanhas.campanha.CADCampanha;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;

/**
 * 
 * Classe responsável pela concentração de todos os cadastros do concentrador de campanhas. Todo cadastro deve ser inserido atraves
 * dessa classe.
 * 
 * Mais casualmente e de maneira implicita ela serve para dizer a lista dos cadastros existentes
 * 
 */
public class ConcentradorCadastrosCampanhas
{
	private static boolean cadastroInicializado = false;
	private static CADBancoCampanhas cadastroBancoCampanhas;
	private static CadastroCampanha cadastroCampanhas;

	
	private final static synchronized void inicializaCadastros() throws ExcecaoCADFatal
	{
		if( !cadastroInicializado )
		{
			// The flag is set before construction, so a failure in either constructor is not
			// retried and later getters return null.
			cadastroInicializado = true;
			cadastroBancoCampanhas = new CADBancoCampanhas();
			
			{
				Object r = new CADCampanha( cadastroBancoCampanhas );
				cadastroCampanhas = new CadastroCampanha( ( RepositorioCampanha ) r );
			}
		}
	}
	
	public static final synchronized CADBancoCampanhas getCadastroBancoCampanha()
			throws ExcecaoCADFatal
	{
		inicializaCadastros();
		return cadastroBancoCampanhas;
	}

	public static final synchronized CadastroCampanha getCadastroCampanhas()
			throws ExcecaoCADFatal
	{
		inicializaCadastros();
		return cadastroCampanhas;
	}
	

}

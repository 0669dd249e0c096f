package com.fensaro.services.dal.campanhas;

import com.fensaro.info.constantes.CADConfigBdCampanhas;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.campanhas.campanha.AcessoCampanhaODI;
import com.fensaro.services.dal.campanhas.campanha.IntAcessoCampanha;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

/**
 * 
 * Classe responsável pela administração dos pools de conexão de clientes servidor. Ela faz inicialização
 * dos bancos de pools e disponibiliza para dabases específicos.
 * 
 */
public class GerConexoesBdCampanhas extends GerConexoesGenerico
{
	/**
	 * Identicacao no property para o pool de conexoes dessa classe
	 */
	public static final String NOME_BANCO = "bancoCampanhas";
	/**
	 * Identicacao no property para o pool de conexoes dessa classe
	 */
	public static final String CAD_CAMPANHAS = "CADCampanhas";

	/**
	 * Identificação presente na propriedade para o cadastro. É utilizado para identificar a origem da conexão com o bando de dados
	 */
	public static final int CADASTRO_CAMPANHAS = 100;


	public GerConexoesBdCampanhas() throws java.rmi.RemoteException, ExcecaoCADFatal
	{
		super( NOME_BANCO );
	}

	/**
	 * Wraps every failure, including the ODI cast, in ExcecaoCADFatal, so callers never see
	 * ExcecaoCADOpcaoInvalida from here.
	 */
	public String connectRemotoAcesso( int tipoCadastro, IntAcessoBanco acessoRemoto )
			throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida

	{
		String connectString = null;
		try
		{
			switch ( tipoCadastro )
			{
				// Only CADASTRO_CAMPANHAS (100) is handled; any other type falls through and null
				// is returned without error.
				case CADASTRO_CAMPANHAS:
				{
					IntAcessoCampanha acessoCamp = new AcessoCampanhaODI(
							( IntAcessoBancoODI ) getAcesso( String.valueOf( acessoRemoto.hashCode() ) ) );
					connectString = getNextConnection( acessoCamp, CAD_CAMPANHAS );
					break;
				}
			}
		} catch ( Exception e )
		{
			throw new ExcecaoCADFatal( e );
		}
		return connectString;
	}

	public String getDescricaoConstante( String identificacao ) throws ExcecaoObjetoInexistente
	{
		return CADConfigBdCampanhas.getDescricao( identificacao );
	}

}

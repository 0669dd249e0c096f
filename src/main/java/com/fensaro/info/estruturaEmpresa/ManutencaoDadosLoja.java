/*
 * Applies store maintenance requests to the store repository obtained from FabricaDALGeral. Each
 * data-handling operation first checks that the argument is a DadosLoja and derives a string key
 * from its code. Writes then run the shared MontadorValidadorLoja checks before calling the
 * repository. An update can also check the stored version, raises the version number, and pushes a
 * positive summary-map number as the ECF summary register's sequential value for that store.
 */
package com.fensaro.info.estruturaEmpresa;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ManutencaoDadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;

public class ManutencaoDadosLoja extends ManutencaoDadosGerais
{
	/**
	 * Repository handle set once in the constructor and used by every query and write below.
	 */
	private IntRepositorioLojas repLojas_;


	public ManutencaoDadosLoja() throws ExcecaoCADFatal
	{
		super( ) ;
		try
		{
			repLojas_ = FabricaDALGeral.getCadastroLojas() ;
		}
		catch ( Exception e )
		{
			// Any failure while obtaining the repository, checked or not, surfaces as
			// ExcecaoCADFatal, so no instance is built without a repository.
			throw new ExcecaoCADFatal( e ) ;
		}
	}

	/**
	 * Shared validator singleton; this initializer runs after super() and before the constructor
	 * body.
	 */
	private MontadorValidadorLoja montValLoja = MontadorValidadorLoja.getMyInstance();

	public ObjetoCadastro altera( DadosGerais dado , boolean pViaVersao )
	throws 
		ExcecaoDadoInvalido,
		ExcecaoErroCAD,
		ExcecaoObjetoInexistente
	{
		return null ;
	}


	/**
	 * Altera uma linha de uma tabela no banco de dados relacional.
	 */
	public void atualiza( DadosGerais dado , boolean pViaVersao )
	throws 
		ExcecaoDadoInvalido,
		ExcecaoErroCAD,
		ExcecaoObjetoInexistente 
	{
		CSIDebug.println( "ManutencaoDadosLoja::atualiza()::INICIO" );
		// Null or any non-DadosLoja argument is rejected with an empty-message
		// ExcecaoDadoInvalido; consulta, exclui, getChave and inclui start with the same guard.
		if ( dado == null
			|| !( dado instanceof DadosLoja ) )
			throw new ExcecaoDadoInvalido( "" );
		
		DadosLoja dadosLoja = (DadosLoja) dado;
		
		Chave chave = getChave( dadosLoja );
		
		try
		{
			// With pViaVersao set, the repository must report the caller's version as current;
			// otherwise the update fails as ExcecaoVersaoIncorreta wrapped in ExcecaoDadoInvalido,
			// before any validation or write.
			if ( pViaVersao 
				&&  !repLojas_.versaoRegNaoAtualizado( dadosLoja.getNumeroVersao(), chave ) )
			{
				throw new ExcecaoDadoInvalido( new ExcecaoVersaoIncorreta() );
			}
		}
		catch( ExcecaoCADFatal e )
		{
			throw new ExcecaoErroCAD( e );
		}

		
		// Validation comes after the version check, so a stale request fails on version even if
		// its data is also invalid.
		montValLoja.validaDadosLojaAlteracao( dadosLoja );
		
		// atualizando o controle de versão
		try
		{
			// The caller's object is changed in place: version 4 is sent to the repository as 5,
			// and the caller's DadosLoja holds 5 afterwards.
			dadosLoja.setNumeroVersao( dadosLoja.getNumeroVersao()+1 );
			repLojas_.atualiza( dadosLoja, pViaVersao );
		}
		catch ( ExcecaoVersaoIncorreta e )
		{
			throw new ExcecaoDadoInvalido( e );
		}
		long seg=0;
		
		// A missing or non-positive summary number skips this step: 0 leaves the ECF sequential
		// untouched, while 12 sets it to 12 under the key's string form.
		if ( dadosLoja.getNumMapaResumo() != null 
			&&  dadosLoja.getNumMapaResumo().getValor()>0 )
		{
			String codLoja = chave.toString();
			seg = dadosLoja.getNumMapaResumo().getValor() ;
			
			CSIDebug.println( 
				"ManutencaoDadosLoja.atualiza()::getCadastroResumoMapaResumoECF().setSequencial("
				+codLoja
				+","
				+seg
				+")");
			
			FabricaDALEP.getCadastroResumoMapaResumoECF().setSequencial(codLoja, seg);
		}
		
		CSIDebug.println( "ManutencaoDadosLoja::atualiza()::dadosLoja: "+dadosLoja );
		CSIDebug.println( "ManutencaoDadosLoja::atualiza()::FIM" );
	}


	/**
	 * Consulta se a loja existe no repositório.
	 */
	public boolean consulta( DadosGerais dado )
	throws 
		ExcecaoDadoInvalido,
		ExcecaoErroCAD
	{
		if ( dado == null
			|| !( dado instanceof DadosLoja ) )
			throw new ExcecaoDadoInvalido( "" );
		
		DadosLoja dadosLoja = (DadosLoja) dado;
		
		// The cast holds because getChave always builds a ChaveString.
		ChaveString chave = (ChaveString) getChave( dadosLoja );
		
		return repLojas_.consulta( chave );
	}


	/**
	 * Exclui uma linha de uma tabela qualquer no banco de dados relacional.
	 */
	public void exclui( DadosGerais dado )
	throws 
		ExcecaoIntegridadeReferencial,
		ExcecaoDadoInvalido,
		ExcecaoErroCAD,
        ExcecaoObjetoInexistente 
	{		
		if ( dado == null
			|| !( dado instanceof DadosLoja ) )
			throw new ExcecaoDadoInvalido( "" );
		
		DadosLoja dadosLoja = (DadosLoja) dado;
		
		ChaveString chave = (ChaveString) getChave( dadosLoja );
		
		repLojas_.exclui( chave );
	}


	/**
	 * Obtem uma chave a partir de um objeto DadosGerais.
	 */
	public Chave getChave( DadosGerais dado ) throws ExcecaoDadoInvalido
	{
		if ( dado == null
			|| !( dado instanceof DadosLoja ) )
			throw new ExcecaoDadoInvalido( "" );
		
		DadosLoja dadosLoja = (DadosLoja) dado;
		
		// Only the code field forms the key; a null code wrapper is rejected, but the value inside
		// it is passed on as is.
		DadoString dadoCodigo = dadosLoja.getCodigo();
		
		if ( dadoCodigo == null )
			throw new ExcecaoDadoInvalido( "" );
		
		return new ChaveString( dadoCodigo.getValor());
	}


	/**
	 * Insere uma linha em uma tabela de um Banco de Dados relacional.
	 */
	public void inclui( DadosGerais dado )
	throws 
		ExcecaoErroCAD,
		ExcecaoDadoInvalido, 
		ExcecaoObjetoJaExistente
	{
		if ( dado == null
			|| !( dado instanceof DadosLoja ) )
			throw new ExcecaoDadoInvalido( "" );
		
		DadosLoja dadosLoja = (DadosLoja) dado;
		
		// Called only for its checks: a missing code fails here before validation, and the key
		// itself is not kept because the repository takes the whole record.
		getChave( dadosLoja );
		
		montValLoja.validaDadosLojaInclusao( dadosLoja );
		
		repLojas_.inclui( dadosLoja );
	}


	public ObjetoCadastro monta( DadosGerais dado )
	throws 
		ExcecaoDadoInvalido,
		ExcecaoErroCAD
	{
		return null ;
	}

}

/*
 * Singleton store maintenance that keeps a lot-numbering record in step with each store under the
 * same key. After the inherited insert or delete succeeds, it removes the store's lot numbering,
 * and on insert it then creates a fresh one.
 */
package com.fensaro.info.estruturaEmpresa;

import com.fensaro.info.lotes.NumerosLoteComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

public class ManutencaoDadosLojaEP extends ManutencaoDadosLoja
{
	/**
	 * ManutencaoDadosLojaEP.exclui(DadosGerais) override super.exclui(DadosGerais)
	 */
	public void exclui( DadosGerais dado )
		throws 
			ExcecaoIntegridadeReferencial, 
			ExcecaoErroCAD,
			ExcecaoObjetoInexistente,
			ExcecaoDadoInvalido
	{
		super.exclui( dado );
		
		try
		{
			// Runs only after the store row is gone; a store with no lot numbering is not treated
			// as an error.
			FabricaDALGeral.getCadastroNumeracaoLote().exclui( (ChaveString)getChave( dado ) );
		}
		catch ( ExcecaoObjetoInexistente e )
		{
		}
	}


	/**
	 * ManutencaoDadosLojaEP.inclui(DadosGerais) override super.inclui(DadosGerais)
	 */
	public void inclui( DadosGerais dado )
		throws 
			ExcecaoErroCAD,
			ExcecaoDadoInvalido,
			ExcecaoObjetoJaExistente
	{
		super.inclui( dado );
		
		try
		{
			// Clears any leftover numbering for the code before creating a new one, so an insert
			// starts from a fresh NumerosLoteComponente; absent or already present records are
			// ignored.
			FabricaDALGeral.getCadastroNumeracaoLote().exclui( (ChaveString)getChave( dado ) );
		}
		catch ( ExcecaoObjetoInexistente e )
		{
		}
		
		try
		{
			FabricaDALGeral.getCadastroNumeracaoLote().inclui( new NumerosLoteComponente( (ChaveString)getChave( dado )) );
		}
		catch ( ExcecaoObjetoJaExistente e )
		{
		}
    }


	private ManutencaoDadosLojaEP() throws ExcecaoCADFatal
	{
		super();
	}


	private static ManutencaoDadosLojaEP myInstance;
	public static ManutencaoDadosLojaEP getMyInstance() throws ExcecaoCADFatal
	{	
		// Created on first call; a failing repository lookup throws ExcecaoCADFatal and leaves the
		// field null for the next attempt.
		if ( myInstance == null )
		{
			myInstance = new ManutencaoDadosLojaEP();
		}
		
		return myInstance;
	}


}

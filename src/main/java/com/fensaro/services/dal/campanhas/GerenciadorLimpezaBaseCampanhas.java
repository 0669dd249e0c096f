/*
 * Deletes expired campaigns from the campaign base inside one transaction, then asks the campaign
 * bank to run its garbage collection, and finally prints the elapsed time. All database access
 * goes through one static ConcentradorCadastrosComponente shared by every call.
 */
package com.fensaro.services.dal.campanhas;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.Data;

/**
 * 
 * Classe responsável pela limpeza das campanhas que estão com validade expirada
 * na base de campanhas.
 * 
 */
public class GerenciadorLimpezaBaseCampanhas
{

	/**
	 * Created when the class loads, so main and any direct caller of realizaLimpezaCampanhas use
	 * the same component.
	 */
	private static ConcentradorCadastrosComponente concComp = new ConcentradorCadastrosComponente();
	
	public static void main( String[] args )
	{
		new GerenciadorLimpezaBaseCampanhas();
		
			try
			{
				// Runs the cleanup for a fixed date rather than one taken from args.
				realizaLimpezaCampanhas( new Data( 20, 4, 2002 ) );
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
	}
	
	public static void realizaLimpezaCampanhas( Data dataCampanhas )
	{
		long t1 = System.currentTimeMillis();
		
		try
		{
			System.out.println( "GerenciadorLimpezaBaseCampanhas::realizaLimpezaCampanhas(" + dataCampanhas + ")" );
			// The transaction must be open before the deletion, and the commit below only happens
			// if the deletion returned normally.
			concComp.getCadastroBancoCampanha().beginTransaction( 7 );
		
			int qtdCampanhasVencidas = concComp.getCadastroCampanha().apagaCampanhasVencidas( dataCampanhas );
			System.out.println( "GerenciadorLimpezaBaseCampanhas::QUANTIDADE DE CAMPANHAS LIMPAS: " + qtdCampanhasVencidas );
			
			concComp.getCadastroBancoCampanha().commitTransaction();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			// Any rollback failure is swallowed, so the original stack trace is the only error
			// reported.
			try
			{
				concComp.getCadastroBancoCampanha().rollbackTransaction();
			}
			catch(Exception ee)
			{				
			}
		}

		// Garbage collection runs in its own try block after a commit or a rollback, so it happens
		// even when the cleanup failed.
		try
		{
			System.out.println( "GerenciadorLimpezaBaseCampanhas::realizaLimpezaCampanhas()::garbageCollection()" );
			concComp.getCadastroBancoCampanha().garbageCollection();
			
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}

		// The time covers the transaction, the rollback if any, and the garbage collection.
		long t2 = System.currentTimeMillis();
		System.out.println( "TEMPO PARA REALIZAR TODAS AS TAREFAS: " + ( t2 - t1 ) + " ms." );
	}

}

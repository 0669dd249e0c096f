/*
 * Creates lot-number entries for every component configuration, starting from a value given on the
 * command line. main stores the first argument in ulg, then the constructor runs sincNumeracao.
 * That method reads all component configurations inside a transaction on the configuration store
 * and commits. It then opens a second transaction on the lot-numbering store and adds one
 * NumerosLoteComponente per configuration. A failure in either phase rolls back that phase's
 * transaction and is rethrown, and the constructor prints it.
 */
package com.fensaro.batch;

import com.fensaro.info.lotes.CadastroNumeroLoteComponente;
import com.fensaro.info.lotes.NumerosLoteComponente;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.numeracaoLote.CADBancoNumeracaoLote;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;
import java.util.Iterator;

public class SincComponentes {
	
	private ConcentradorCadastrosP2K concentrador;
	/**
	 * Static so main can set it before the constructor runs. It stays 0 when no argument is given
	 * or the argument doesn't parse, and it becomes both the today and tomorrow value of every
	 * entry created.
	 */
	private static int ulg;
	
	public SincComponentes()
	{
		concentrador = new ConcentradorCadastrosP2K();
		
		try
		{
			// Exceptions are printed and not rethrown, so creating the object completes even when
			// synchronization fails.
			sincNumeracao();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args)
	{
		if (args.length > 0)
		{
			try
			{
				ulg = Integer.parseInt(args[0]);
			}
			catch (Exception e)
			{
				System.out.println("Arqumento invalido:" + args[0]);
				System.out.println("Assumindo 0 como valor do ULA dos componentes que serão cadastrados");
			}
		}
		
		new SincComponentes();
		
		System.out.println("Processo concluido");
		// The exit status is 0 whether or not synchronization succeeded, since its exceptions stop
		// in the constructor.
		System.exit(0);
	}
	
	public void sincNumeracao() throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		CADBancoNumeracaoLote bd = null;
		CadastroNumeroLoteComponente cad = null;
		CADBancoConfComponente bdc = null;
		CadastroConfComponentes cadc = null;
		
		try
		{
			bdc = concentrador.getCadastroBancoConfComponente();
			cadc = concentrador.getCadastroComponentes();
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	
		try
		{
			bdc.beginTransaction(6);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
		}

		Collection colc = null;
		
		try
		{
			// the component pages write the configurations to the store server's relational
			// register (in both modes), so they are read there
			colc = FabricaDALGeral.getCadastroConfComponente().busca();
			
			// The configurations are already held in colc here, so this commit only closes the
			// read transaction. On failure it is rolled back: ExcecaoObjetoInexistente and
			// ExcecaoErroCAD are rethrown as they are, and the other exceptions are wrapped in
			// ExcecaoErroCAD.
			bdc.commitTransaction();
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try
			{
				bdc.rollbackTransaction();
			}
			catch (Exception ex) {}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			try
			{
				bdc.rollbackTransaction();
			}
			catch (Exception ex) {}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoObjetoInexistente e)
		{
			try
			{
				bdc.rollbackTransaction();
			}
			catch (Exception ex) {}
			throw e;
		}
		catch (ExcecaoErroCAD e)
		{
			try
			{
				bdc.rollbackTransaction();
			}
			catch (Exception ex) {}
			throw e;
		}

		try
		{
			bd = concentrador.getCadastroBancoNumeracaoLote();
			cad = concentrador.getCadastroNumeracaoLote();
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	
		try
		{
			// This is a second, separate transaction, and the entries written below are committed
			// only once, after the loop.
			bd.beginTransaction(7);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
		}

		try
		{
			for (Iterator ite = colc.iterator(); ite.hasNext();)
			{
				ConfComponente conf = (ConfComponente) ite.next();
				
				// Each entry takes the configuration's key, which must be a ChaveString, so
				// entries match configurations one to one by key.
				NumerosLoteComponente numero = new NumerosLoteComponente((ChaveString) conf.getChave());
				numero.setULAHoje(ulg);
				numero.setULAAmanha(ulg);
				
				try
				{
					cad.inclui(numero);
				}
				catch (ExcecaoObjetoJaExistente e)
				{
					// A key that already has an entry is only printed: the existing entry keeps
					// its values and the loop goes on, so running the program again adds entries
					// only for new configurations.
					e.printStackTrace();
				}
			}

			// One commit covers all entries, and if it fails with a transaction or store error,
			// everything added in this run is rolled back.
			bd.commitTransaction();
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception ex) {}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception ex) {}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoErroCAD e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception ex) {}
			throw e;
		}
	}

}

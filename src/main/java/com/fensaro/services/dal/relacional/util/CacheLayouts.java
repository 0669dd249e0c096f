/*
 * Keeps a process-wide cache that maps each layout name to the detail array of that layout's first
 * detail set. The cache is filled once from the layout registry of the database named by the
 * LOCAL_BASE_LAYOUT configuration entry. getDetalhesSDI triggers the load on every call, then
 * returns fresh DetalheSDI objects built from the cached ones, so callers never get the cached
 * array itself. The load runs inside a transaction that is committed on success and rolled back on
 * failure.
 */
package com.fensaro.services.dal.relacional.util;

import com.fensaro.info.constantes.ConfigDALRelacional;
import com.fensaro.info.sdi.layouts.CadastroLayoutSDI;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.layoutSDI.ConcentradorCadastrosLayoutSDI;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.Hashtable;
import java.util.Iterator;

public class CacheLayouts
{
	/**
	 * Static and shared by every caller; each value is a DetalheSDI array keyed by layout name.
	 */
	private	static	Hashtable		nomeLayout2DetalhesSDI = new Hashtable();
	/**
	 * Set only after a load commits, so a failed load leaves it false and the next call tries the
	 * load again.
	 */
	private	static	boolean			detalhesInicializados = false;
	private	static	final String	LOCAL_BASE_LAYOUT = "LOCAL_BASE_LAYOUT";

	/**
	 * Retorna copias dos detalhes do layout informado, ou null se o layout nao estiver no cache.
	 */
	public static DetalheSDI[] getDetalhesSDI(String nomeLayout) throws ExcecaoErroCAD
	{
		DetalheSDI[]	detalhesRetorno			= null;
		DetalheSDI[]	detalhesRetornoClonado	= null;
		
		inicializaCacheDetalhes();
		
		// An unknown name leaves this null, and the method then returns null instead of an empty
		// array.
		detalhesRetorno = (DetalheSDI[])nomeLayout2DetalhesSDI.get(nomeLayout);
		
		if (detalhesRetorno != null)
        {
			// Builds a new array of the same length holding a DetalheSDI made from each cached
			// entry, so a caller replacing elements does not change the cache.
			detalhesRetornoClonado = new DetalheSDI[detalhesRetorno.length];
			for (int i=0;i<detalhesRetorno.length;i++)
            {
				detalhesRetornoClonado[i] = new DetalheSDI(detalhesRetorno[i]);
			}
			return detalhesRetornoClonado;
		}
		return detalhesRetornoClonado;
	}
	
	/**
	 * Synchronized on the class so concurrent first callers do not both load; once the flag is
	 * set, a call only checks it.
	 */
	private synchronized static void inicializaCacheDetalhes() throws ExcecaoErroCAD
	{
        CSIDebug.println("CacheLayouts::inicializaCacheDetalhes()::detalhesInicializados: "+detalhesInicializados);
		String	localBanco = "";
		if (!detalhesInicializados)
        {
			try
			{
				localBanco = ConfigDALRelacional.getDescricao(LOCAL_BASE_LAYOUT);
				
                CSIDebug.println("CacheLayouts::inicializaCacheDetalhes()::localBanco: "+localBanco);
				
				// The transaction opened here is the one closed by the commit or by a rollback
				// below.
				ConcentradorCadastrosLayoutSDI.getCadastroBancoLayoutSDI(localBanco).beginTransaction(6);
				
				CadastroLayoutSDI cadastroLayout = ConcentradorCadastrosLayoutSDI.getCadastroLayoutSDI(localBanco);
				
				new ChaveString("");
				
				String	nomeLayoutTemp = null;
				
				LayoutSDI	layoutTemp = null;
				
				Iterator	itTodosLayouts = cadastroLayout.busca().iterator();
				
				while (itTodosLayouts.hasNext())
				{
					layoutTemp = (LayoutSDI)itTodosLayouts.next();
                    
					nomeLayoutTemp = layoutTemp.getNome();

                    System.out.println("CacheLayouts::inicializaCacheDetalhes()::layoutTemp "+nomeLayoutTemp);
					
					// Only element 0 of getConjuntoDetalhes() is cached; a layout name returned
					// twice keeps the later entry.
					nomeLayout2DetalhesSDI.put(nomeLayoutTemp,layoutTemp.getConjuntoDetalhes()[0].getDetalhes());

					System.out.println("CacheLayouts::inicializaCacheDetalhes()::nomeLayout2DetalhesSDI.put("+nomeLayoutTemp+","+layoutTemp.getConjuntoDetalhes()[0].getDetalhes()+")");
				}
				ConcentradorCadastrosLayoutSDI.getCadastroBancoLayoutSDI(localBanco).commitTransaction();
			}
			catch (ExcecaoErroCAD e)
			{
				e.printStackTrace();
				try
				{
					ConcentradorCadastrosLayoutSDI.getCadastroBancoLayoutSDI(localBanco).rollbackTransaction();
				}
				catch (Exception exc) {}
				// A failing rollback is swallowed so that the original error is the one rethrown.
				throw e;
			}
			catch (ExcecaoLocal e)
			{
				e.printStackTrace();
				try
				{
					ConcentradorCadastrosLayoutSDI.getCadastroBancoLayoutSDI(localBanco).rollbackTransaction();
				}
				catch (Exception exc) {}
				// ExcecaoLocal is wrapped so callers only ever see ExcecaoErroCAD from the load.
				throw new ExcecaoErroCAD(e);
			}
			detalhesInicializados = true;
		}
	}
}

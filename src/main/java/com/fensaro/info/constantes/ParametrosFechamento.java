/*
 * Serves closing-parameter constants per language, caching one ConstantesConfiguracao per Locale
 * language code in a shared Hashtable. Each public accessor takes the default locale or a given
 * one, loads the "parametrosFechamento" bundle for that locale into the table, then reads from
 * that entry. Missing codes come back as "Message not Found: " text instead of an exception, and a
 * bundle that cannot be loaded raises ErroP2k. setLocalPadrao changes which locale the
 * one-argument methods use.
 */
package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import java.util.Hashtable;
import java.util.Locale;

public class ParametrosFechamento
{
	/**
	 * Tabela que associa um ID de idioma às constantes associadas a esse idioma
	 * Chave = Locale.getLanguage()
	 * Valor = ConstantesConfiguracao
	 */
	private static Hashtable tabela = new Hashtable(); 
	/**
	 * Taken from the JVM default when the class loads; later changes to the JVM default are not
	 * seen here, only setLocalPadrao replaces it.
	 */
	private static Locale localPadrao = Locale.getDefault();
	private static final String NOMEARQUIVO = "parametrosFechamento";  
	
	public static boolean existeConstante(String codigo)
	{
		ConstantesConfiguracao c;
		c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		
		// Runs on every call, not only the first: the bundle is loaded again and put under the
		// language key, replacing any earlier entry, so the lookup below finds it.
		ParametrosFechamento.inicializaConstantes(getLocalPadrao());
			
		c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		return c.existeConstante(codigo);
	}
	
	public static boolean existeConstante(String codigo, Locale loc)
	{
		ConstantesConfiguracao c;
		c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
		
		ParametrosFechamento.inicializaConstantes(loc);
			
		c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
		return c.existeConstante(codigo);
	}	
	
	public static Constante getConstante(String codigo)
	{
		ConstantesConfiguracao c;
		c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		
		ParametrosFechamento.inicializaConstantes(getLocalPadrao());

		c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());	
		try
		{		
			return c.getConstante(codigo);
		}
		catch(ExcecaoObjetoInexistente ex)
		{
			Constante cnst = null;

			try
			{
				// Builds a fallback Constante whose description names the code, e.g. code "X1"
				// gives "Message not Found: X1". If the constructor throws ExcecaoStringInvalido,
				// the method returns null.
				cnst = new Constante(codigo, "Message not Found: " + codigo);
			}
			catch(ExcecaoStringInvalido ex2)
			{
				//Não entra nunca aqui!!!
				System.out.println("Não entra!");
			}
			
			return cnst; 
		}
	}
	
		public static Constante getConstante(String codigo, Locale loc)
	{
		ConstantesConfiguracao c;
		c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
		
		ParametrosFechamento.inicializaConstantes(loc);

		c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());	
		try
		{		
			return c.getConstante(codigo);
		}
		catch(ExcecaoObjetoInexistente ex)
		{
			Constante cnst = null;

			try
			{
				cnst = new Constante(codigo, "Message not Found: " + codigo);
			}
			catch(ExcecaoStringInvalido ex2)
			{
				//Não entra nunca aqui!!!
			}
			
			return cnst; 
		}
	}
	
	public static Constante[] getConstantes()
	{
		ConstantesConfiguracao c;
		c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		
		ParametrosFechamento.inicializaConstantes(getLocalPadrao());

		c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		return c.getConstantes();
	}

	public static Constante[] getConstantes(Locale loc)
	{
		ConstantesConfiguracao c;
		c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
		
		ParametrosFechamento.inicializaConstantes(loc);

		c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
		return c.getConstantes();
	}

	public static String getDescricao(String codigo)
	{
		ConstantesConfiguracao c;
		c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		
		ParametrosFechamento.inicializaConstantes(getLocalPadrao());

		c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());	
		try
		{		
			return c.getDescricao(codigo); 
		}
		catch(ExcecaoObjetoInexistente ex)
		{
			// Same fallback text as getConstante, so callers of getDescricao never see
			// ExcecaoObjetoInexistente.
			return "Message not Found: " + codigo;
		}
	}

	public static String getDescricao(String codigo, Locale loc)
	{
		ConstantesConfiguracao c;
		c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
		
		ParametrosFechamento.inicializaConstantes(loc);

		c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());	
		try
		{		
			return c.getDescricao(codigo); 
		}
		catch(ExcecaoObjetoInexistente ex)
		{
			return "Message not Found: " + codigo;
		}
	}

	public static Locale getLocalPadrao()
	{
		return localPadrao;
	}

	private static void inicializaConstantes(Locale loc)
	{
		try
		{
			// The key is only the language, so locales that differ by country, e.g. pt_BR and
			// pt_PT, share the key "pt" and the one loaded last wins. Any exception while building
			// ConstantesConfiguracao becomes ErroP2k.
			tabela.put(loc.getLanguage(), new ConstantesConfiguracao(NOMEARQUIVO, loc));
		}
		catch (Exception ex) 
		{
			throw new ErroP2k("File Messages for Client SP not found");
		}
	}	

	public static void setLocalPadrao(Locale loc)
	{
		// Affects only later calls of the one-argument methods; nothing is reloaded here.
		localPadrao = loc;
	}	
}

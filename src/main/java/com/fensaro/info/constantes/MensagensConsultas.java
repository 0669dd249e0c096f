/*
 * Looks up messages by code over the "mensagensConsultas" configuration, keeping one
 * ConstantesConfiguracao per language code in a shared static table. Each lookup rebuilds and
 * stores the configuration for its language before reading it. As a result a missing file makes
 * every call fail with ErroP2k, not only the first. The no-Locale overloads use localPadrao, which
 * setLocalPadrao changes, and missing codes become "Message not Found: " placeholders.
 */
package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import java.util.Hashtable;
import java.util.Locale;

/**
 * Classe para ser utilizada centralizar todas as mensagens do sistema. 
 * Para cada Local, há um arquivo
 */ 
public class MensagensConsultas 
{
	/**
	 * Keyed by Locale.getLanguage(); since every lookup overwrites its entry, the table holds the
	 * most recent load for each language.
	 */
	private static Hashtable tabela = new Hashtable();
	private static Locale localPadrao = Locale.getDefault();
	private static final String NOMEARQUIVO = "mensagensConsultas";

	public static boolean existeConstante(String codigo)
	{
		
		ConstantesConfiguracao c =
				(ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
		// Rebuilds the configuration for localPadrao's language before the read, so the earlier
		// table lookup is superseded.
		inicializaConstantes(getLocalPadrao());
		c = (ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
	
		return c.existeConstante(codigo);
	}
	
	public static boolean existeConstante(String codigo, Locale loc )
	{
		ConstantesConfiguracao c =
			(ConstantesConfiguracao) tabela.get(loc.getLanguage());
		inicializaConstantes(loc);
		c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());
		return c.existeConstante(codigo);
	}
	
	/**
	 * A missing code returns a new Constante described as "Message not Found: " plus the code, for
	 * example "Message not Found: C12"; it is null only if that constructor throws
	 * ExcecaoStringInvalido.
	 */
	public static Constante getConstante(String codigo)
	{
		ConstantesConfiguracao c =
					(ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
		inicializaConstantes(getLocalPadrao());
		c = (ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
		try
		{
			return c.getConstante(codigo);	
		}
		catch(ExcecaoObjetoInexistente e)
		{
			Constante cte = null;
			try
			{
				cte = new Constante(codigo, "Message not Found: " + codigo);
			}
			catch(ExcecaoStringInvalido ie) { System.out.println("Não entra!"); }
			return cte;
		}
	}
	
	public static Constante getConstante(String codigo, Locale loc )
	{
		ConstantesConfiguracao c =
				(ConstantesConfiguracao) tabela.get(loc.getLanguage());
		inicializaConstantes(loc);
		c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());
	
		try
		{
			return c.getConstante(codigo);
		}
		catch(ExcecaoObjetoInexistente e)
		{
			Constante cte = null;
			try
			{
				cte = new Constante(codigo, "Message not Found: " + codigo);
			}
			catch(ExcecaoStringInvalido ie) { }
			return cte;
		}
	}
	
	/**
	 * Passes through ConstantesConfiguracao.getConstantes for localPadrao's language with no
	 * fallback.
	 */
	public static Constante[] getConstantes()
	{
		ConstantesConfiguracao c =
					(ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
		inicializaConstantes(getLocalPadrao());
		c = (ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
		return c.getConstantes();
	}
	
	public static Constante[] getConstantes(Locale loc)
	{
		ConstantesConfiguracao c =
				(ConstantesConfiguracao) tabela.get(loc.getLanguage());
		inicializaConstantes(loc);
		c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());
	
		return c.getConstantes();
	}
	
	/**
	 * Returns the text only; a missing code gives, for example, "Message not Found: C12".
	 */
	public static String getDescricao(String codigo)
	{
		ConstantesConfiguracao c =
					(ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
		inicializaConstantes(getLocalPadrao());
		c = (ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
		try
		{
			return c.getDescricao(codigo);
		}
		catch(ExcecaoObjetoInexistente e)
		{
			String descricao = "Message not Found: " + codigo;
			return descricao;
		}
	}

	public static String getDescricao(String codigo, Locale loc)
	{
		ConstantesConfiguracao c =
				(ConstantesConfiguracao) tabela.get(loc.getLanguage());
		inicializaConstantes(loc);
		c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());
		try
		{
			return c.getDescricao(codigo);
		}
		catch(ExcecaoObjetoInexistente e )
		{
			String descricao = "Message not Found: " + codigo;
			return descricao;
		}
	}

	public static Locale getLocalPadrao()
	{
		return localPadrao;	
	}

	/**
	 * Any exception while building becomes ErroP2k and leaves the earlier table entry for that
	 * language untouched.
	 */
	private static void inicializaConstantes(Locale loc)
	{
		try
		{
			tabela.put(loc.getLanguage(), new ConstantesConfiguracao(NOMEARQUIVO, loc));
		}
		catch (Exception e)
		{
			throw new ErroP2k("File Messages for Client SP not found");
		}
	}

	/**
	 * Método setLocalPadrao.
	 * @param loc
	 */
	public static void setLocalPadrao(Locale loc)
	{
		// Only the no-Locale overloads read localPadrao; the Locale overloads are unaffected.
		localPadrao = loc;
	}
}

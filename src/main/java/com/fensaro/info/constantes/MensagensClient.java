/*
 * Looks up messages by code like Mensagens, but over the "mensagensClient" configuration and with
 * "Message not Found: " placeholders. Unlike Mensagens, each lookup calls inicializaConstantes
 * unconditionally, so a new ConstantesConfiguracao is built and stored in the shared per-language
 * table on every call before the read. The no-Locale overloads follow the settable localPadrao and
 * the Locale overloads use the given language. getConstantes(String[], Locale) gathers several
 * codes into a ColecaoConstante, with placeholders for the missing ones. A failure to build the
 * configuration surfaces as ErroP2k.
 */
package com.fensaro.info.constantes;

import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Classe para ser utilizada centralizar todas as mensagens do sistema. 
 * Para cada Local, há um arquivo
 */ 
public class MensagensClient
{
	/**
	 * Keyed by language code only; each lookup overwrites its own entry before reading it.
	 */
	private static Hashtable tabela = new Hashtable();
	private static Locale localPadrao = Locale.getDefault();

	private static final String NOMEARQUIVO = "mensagensClient";

	private MensagensClient()
	{
	}

	/**
	 * The first table read is replaced right away by the configuration just built, so the answer
	 * always comes from a fresh load for localPadrao's language.
	 */
	public static boolean existeConstante(String codigo)
	{
		
		ConstantesConfiguracao c =
				(ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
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
	 * A missing code yields a Constante whose description is "Message not Found: " plus the code,
	 * for example "Message not Found: ID99"; it is null only if that constructor throws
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
			catch(ExcecaoStringInvalido ie) {System.out.println("Não entra!"); }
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
	 * ExcecaoObjetoInexistente from the lookup is caught below and turned into placeholder text,
	 * so a missing code such as ID99 returns "Message not Found: ID99".
	 */
	public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente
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
	 * Runs on every lookup; any exception while building, such as a missing file, becomes ErroP2k
	 * and leaves the earlier table entry for that language in place, since put is never reached.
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
	 * Method main
	 *
	 * @param args Array de String
	 */
	public static void main(String args[])
	{
		// Self-check run through the static lookups of Mensagens rather than this class, passing
		// literal expected values to Testador; an IOException ends the JVM with status 1.
		Testador t = null;
		try
		{
			t = new Testador("Mensagem");
		
			Constante c = null;

			t.imprime("Descricao de ID02: ", "Dígito não é válido para o código.", Mensagens.getDescricao("ID02"));
			t.imprime("Descricao de CL03: ", "Nome nulo ou vazio", Mensagens.getDescricao("CL03"));
			t.imprime("Descricao de CT04: ", "Resource bundle não encontrado", Mensagens.getDescricao("CT04"));
			t.imprime("Existe constante ID10: ", true, Mensagens.existeConstante("ID10"));
			t.imprime("Existe constante LHEBES: ", false, Mensagens.existeConstante("LHEBES"));

			c = Mensagens.getConstante("ID03");
			t.imprime("Código da constante: ", "ID03", c.getCodigo());
			t.imprime("Descricao da constante: ", "Dígito nulo ou vazio.", c.getDescricao());

			t.finaliza();
		}
		catch (IOException e)
		{
			System.out.println("Erro: " + e);
			System.exit(1);
		}

	}
	
	/**
	 * Método setLocalPadrao.
	 * @param local
	 */
	public static void setLocalPadrao(Locale local)
	{
		// Only the no-Locale overloads read this; entries for other languages stay in tabela.
		localPadrao = local;
	}
	
	/**
	 * Builds one configuration for loc, then adds for each code either the Constante found or a
	 * placeholder, so codes {"ID03", "ZZ"} give ID03's constant and one whose description is
	 * "Message not Found: ZZ".
	 */
	public static ColecaoConstante getConstantes(String[] codigos, Locale loc)
	{
		ConstantesConfiguracao c =
			(ConstantesConfiguracao) tabela.get(loc.getLanguage());
		inicializaConstantes(loc);
		c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());
	
		ColecaoConstante colConstantes = new ColecaoConstante();
		Constante constante = null;
		// An empty array returns an empty collection, though the configuration is still loaded
		// first.
		for(int i=0; i < codigos.length; i++)
		{
			try
			{
				constante = c.getConstante(codigos[i]);
			}
			catch(ExcecaoObjetoInexistente e)
			{
				try
				{
					constante = new Constante(codigos[i], "Message not Found: " + codigos[i]);
				}
				catch(ExcecaoStringInvalido ie) {}
			}
			try
			{
				// When inclui reports ExcecaoObjetoJaExistente, the entry is skipped and the loop
				// moves on to the next code.
				colConstantes.inclui(constante);
			}
			catch (ExcecaoObjetoJaExistente ex)
			{
				
			}
		}
		return colConstantes;
	}

}

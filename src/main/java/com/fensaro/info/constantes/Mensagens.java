/*
 * Looks up message constants by code for a language, loading them on first use from the
 * "mensagens" configuration through ConstantesConfiguracao. One loaded configuration per language
 * code is kept in a shared static table. Every lookup has a no-Locale form that uses the settable
 * default locale and a Locale form; each checks the table, loads on a miss and then reads from the
 * cached configuration. Missing codes give a placeholder text or Constante instead of an
 * exception, while a failed load raises ErroP2k. The instance part carries only a persistent hash
 * code and the hooks the com.odi store calls to fetch, flush and clear it.
 */
package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.IOException;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Classe para ser utilizada centralizar todas as mensagens do sistema. 
 * Para cada Locale, há um arquivo
 */ 
public class Mensagens implements Serializable, IPersistent
{
	/**
	 * Identity hash for the persistent object, drawn from HashPersistent when the object is built
	 * and written as int field 1 by flushContents.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	/**
	 * Keyed by Locale.getLanguage() only, so pt_BR and pt_PT share the entry "pt"; entries are
	 * added or replaced by inicializaConstantes and no method in this class removes them.
	 */
	private static Hashtable tabela = new Hashtable();
	/**
	 * Captured once when the class loads; later changes to the JVM default locale are not seen
	 * unless setLocalPadrao is called.
	 */
	private static Locale localPadrao = Locale.getDefault();

	private static final String NOMEARQUIVO = "mensagens";

	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;
	/**
	 * Class descriptor passed to the GenericObject field reads and writes, looked up by the
	 * class's full name.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.constantes.Mensagens");

	private Mensagens()
	{
	}

	/**
	 * Reads localPadrao on each call, so after setLocalPadrao the next call loads or reads the new
	 * language; the second read returns the entry inicializaConstantes just stored.
	 */
	public static boolean existeConstante(String codigo)
	{
		
		ConstantesConfiguracao c =
				(ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
		if (c == null)
		{
			inicializaConstantes(getLocalPadrao());
			c = (ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
		}
	
		return c.existeConstante(codigo);
	}
	
	public static boolean existeConstante(String codigo, Locale loc )
	{
		ConstantesConfiguracao c =
			(ConstantesConfiguracao) tabela.get(loc.getLanguage());
		if (c == null)
		{
			inicializaConstantes(loc);
			c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());
		}
		return c.existeConstante(codigo);
	}
	
	/**
	 * A code that is not found comes back as a new Constante whose description is "MsgNotFound:"
	 * plus the code, so "XY9" gives "MsgNotFound:XY9"; the result is null only if that Constante
	 * constructor throws ExcecaoStringInvalido.
	 */
	public static Constante getConstante(String codigo)
	{
		ConstantesConfiguracao c =
					(ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
		if (c == null)
		{
			inicializaConstantes(getLocalPadrao());
			c = (ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
		}
		try
		{
			return c.getConstante(codigo);	
		}
		catch(ExcecaoObjetoInexistente e)
		{
			Constante cte = null;
			try
			{
				cte = new Constante(codigo, "MsgNotFound:" + codigo);
			}
			catch(ExcecaoStringInvalido ie) { System.out.println("Não entra!");}
			return cte;
		}
	}
	
	public static Constante getConstante(String codigo, Locale loc )
	{
		ConstantesConfiguracao c =
				(ConstantesConfiguracao) tabela.get(loc.getLanguage());
		if (c == null)
		{
			inicializaConstantes(loc);
			c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());
		}
	
		try
		{
			return c.getConstante(codigo);
		}
		catch(ExcecaoObjetoInexistente e)
		{
			Constante cte = null;
			try
			{
				cte = new Constante(codigo, "MsgNotFound:" + codigo);
			}
			catch(ExcecaoStringInvalido ie) { }
			return cte;
		}
	}
	
	/**
	 * No fallback here: whatever ConstantesConfiguracao.getConstantes returns for the language is
	 * passed through unchanged.
	 */
	public static Constante[] getConstantes()
	{
		ConstantesConfiguracao c =
					(ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
		if (c == null)
		{
			inicializaConstantes(getLocalPadrao());
			c = (ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
		}
		return c.getConstantes();
	}
	
	public static Constante[] getConstantes(Locale loc)
	{
		ConstantesConfiguracao c =
				(ConstantesConfiguracao) tabela.get(loc.getLanguage());
		if (c == null)
		{
			inicializaConstantes(loc);
			c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());
		}
	
		return c.getConstantes();
	}
	
	/**
	 * Returns the text rather than a Constante; a missing code such as LHEBES gives
	 * "MsgNotFound:LHEBES".
	 */
	public static String getDescricao(String codigo)
	{
		ConstantesConfiguracao c =
					(ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
		if (c == null)
		{
			inicializaConstantes(getLocalPadrao());
			c = (ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
		}
		try
		{
			return c.getDescricao(codigo);
		}
		catch(ExcecaoObjetoInexistente e)
		{
			String descricao = "MsgNotFound:" + codigo;
			return descricao;
		}
	}

	public static String getDescricao(String codigo, Locale loc)
	{
		ConstantesConfiguracao c =
				(ConstantesConfiguracao) tabela.get(loc.getLanguage());
		if (c == null)
		{
			inicializaConstantes(loc);
			c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());
		}
		try
		{
			return c.getDescricao(codigo);
		}
		catch(ExcecaoObjetoInexistente e )
		{
			String descricao = "MsgNotFound:" + codigo;
			return descricao;
		}
	}

	public static Locale getLocalPadrao()
	{
		return localPadrao;	
	}

	/**
	 * Any exception while building the configuration, a missing file included, becomes the
	 * unchecked ErroP2k, so callers of every lookup see that error and never a checked exception;
	 * a successful load replaces any entry for the language.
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
		// Self-check run: passes each label, a literal expected value and the value from this
		// class's lookups to Testador, then calls finaliza; an IOException from Testador ends the
		// JVM with status 1.
		Testador t = null;
		try
		{
			t = new Testador("Mensagem");
		
			Constante c = null;

			t.imprime("Descricao de ID02: ", "Dígito não é válido para o código.", getDescricao("ID02"));
			t.imprime("Descricao de CL03: ", "Nome nulo ou vazio", getDescricao("CL03"));
			t.imprime("Descricao de CT04: ", "Resource bundle não encontrado", getDescricao("CT04"));
			t.imprime("Existe constante ID10: ", true, existeConstante("ID10"));
			t.imprime("Existe constante LHEBES: ", false, existeConstante("LHEBES"));

			c = getConstante("ID03");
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
		// Entries already cached for the previous language stay in tabela, and only the no-Locale
		// overloads read this value.
		localPadrao = local;
	}

	// Suporte à persistência ODI

	public ObjectReference ODIgetRef()
	{
		return ODIref;
	}

	public void ODIsetRef(ObjectReference reference)
	{
		ODIref = reference;
	}

	public byte ODIgetState()
	{
		return ODIObjectState;
	}

	public void ODIsetState(byte b)
	{
		ODIObjectState = b;
	}

	/**
	 * Calls ObjectStore.fetch first when ODIObjectState is negative, then gives the copy a fresh
	 * hash code, no reference and state 0, so the copy is not tied to the original's stored
	 * object.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		Mensagens mensagens = (Mensagens) super.clone();
		mensagens.ODITheHashCode = mensagens.ODIComputeHashCode();
		mensagens.ODIref = null;
		mensagens.ODIObjectState = 0;
		return mensagens;
	}

	/**
	 * When ODIObjectState is negative, ObjectStore.fetch runs before the field is read, so the
	 * value returned comes after that fetch.
	 */
	public int hashCode()
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return ODITheHashCode;
	}

	private int ODIComputeHashCode()
	{
		return HashPersistent.getNextHashCode();
	}

	/**
	 * Reads the same index 1 that flushContents writes, so a flushed hash code is the one read
	 * back.
	 */
	public void initializeContents(GenericObject object)
	{
		ODITheHashCode = object.getIntField(1, myOdiClassInfoInstance);
	}

	public void flushContents(GenericObject object)
	{
		object.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
	}

	/**
	 * Resets the hash code to 0; hashCode returns 0 until initializeContents or a fetch sets it
	 * again.
	 */
	public void clearContents()
	{
		ODITheHashCode = 0;
	}

	/**
	 * Used by MensagensClassInfo.create; ODITheHashCode keeps the value drawn by its field
	 * initialiser until initializeContents overwrites it.
	 */
	public Mensagens(ClassInfo info)
	{
	}

}

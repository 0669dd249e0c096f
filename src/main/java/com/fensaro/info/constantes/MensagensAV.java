/*
 * Supplies message texts for InterfaceMensagensInternacionalizacao from the "ConstantesAV"
 * configuration. It loads the configuration once per language of the JVM default locale, read at
 * call time, into a shared static table and reuses it afterwards. The session and type arguments
 * play no part in the lookup, and the other interface methods return fixed values.
 */
package com.fensaro.info.constantes;

import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;

import java.util.Hashtable;
import java.util.Locale;

/**
 * Esta classe implementa a interface de mensagens
 * com base nos arquivos locais ConstantesAV
 * de cada idioma.
 */
public class MensagensAV implements InterfaceMensagensInternacionalizacao
{
	private static Locale localPadrao = Locale.getDefault();
	private static final String NOME_ARQUIVO = "ConstantesAV";
	private static Hashtable tabela = new Hashtable();

	public MensagensAV(){}
	
	/**
	 * A missing code comes back as the code followed by ": Message not Found: ", for example
	 * "AV01: Message not Found: "; a failed load throws ErroP2k from inicializaConstantes.
	 */
	public String getMsg(int tipoConstante, String codigo, String sessao)
	{
		ConstantesConfiguracao c =
				(ConstantesConfiguracao) tabela.get(Locale.getDefault().getLanguage());
		if (c == null)
		{
			inicializaConstantes(Locale.getDefault());
			c = (ConstantesConfiguracao) tabela.get(Locale.getDefault().getLanguage());
		}
		try
		{
			return c.getDescricao(codigo);
		}
		catch(ExcecaoObjetoInexistente e )
		{
			String descricao = codigo + ": Message not Found: ";
			return descricao;
		}
	}
	
	public String getMsg(String codigo, String sessao)
	{
		ConstantesConfiguracao c =
				(ConstantesConfiguracao) tabela.get(Locale.getDefault().getLanguage());
		if (c == null)
		{
			inicializaConstantes(Locale.getDefault());
			c = (ConstantesConfiguracao) tabela.get(Locale.getDefault().getLanguage());
		}
		try
		{
			return c.getDescricao(codigo);
		}
		catch(ExcecaoObjetoInexistente e )
		{
			return codigo + ": Message not Found: ";
		}
	}

	public ColecaoConstante getMsgs(int tipoConstante, String[] codigo, String sessao)
	{
		return null;
	}

	/**
	 * An instance method, but it writes the static table, so every MensagensAV instance shares the
	 * languages already loaded.
	 */
	private void inicializaConstantes(Locale loc)
	{
		try
		{
			tabela.put(loc.getLanguage(), new ConstantesConfiguracao(NOME_ARQUIVO, loc));
		}
		catch (Exception e)
		{
			throw new ErroP2k("File Messages for Client SP not found");
		}
	}

	
	/**
	 * Returns the fixed session id "0" without consulting any session state.
	 */
	public String getIdSessao()
	{
		return "0";
	}

	/**
	 * Builds and returns an empty array without contacting a server, so the declared exception
	 * never arises from this body.
	 */
	public String[] buscaNomesImagens() throws ExcecaoComunicacaoComServidor
	{
		return new String[0];	// não há imagens a buscar
	}

	public String getUrlImagens()
	{
		return "file:/C:/p2k/bin/imagens/";
	}

}

/*
 * Looks up message constants from a named configuration file, loading one ConstantesConfiguracao
 * per locale language on first request and caching it in a static table. Every accessor follows
 * the same path: fetch by language code, load through inicializaConstantes if absent, then
 * delegate. Missing codes do not throw here: getConstante and getDescricao return a placeholder
 * reading "Message not Found: " plus the code.
 */
package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import java.util.Hashtable;
import java.util.Locale;

public class AcessoConstantes {
	/**
	 * Static and keyed only by language code, so all instances share it. An instance with a
	 * different nomeArquivo gets whichever file was loaded first for that language, and pt_BR and
	 * pt_PT map to the same entry, "pt".
	 */
	private static Hashtable tabela = new Hashtable();
	/**
	 * Also static, so setLocalPadrao on any instance changes the default locale of every instance.
	 */
	private static Locale localPadrao = Locale.getDefault();
	private static final String NOME_ARQUIVO_DEFAULT = "mensagens";
	private String nomeArquivo;

public AcessoConstantes() {
	super();
	nomeArquivo = NOME_ARQUIVO_DEFAULT;
}
/**
 * Rejects a null or empty file name with ExcecaoDadoInvalido, through setNomeArquivo.
 */
public AcessoConstantes(String newNomeArquivo) 
	throws ExcecaoDadoInvalido {
	super();
	this.setNomeArquivo(newNomeArquivo);
}
public boolean existeConstante(String codigo) {
	ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
	if (c == null) {
		inicializaConstantes(getLocalPadrao());
		c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
	}
	return(c.existeConstante(codigo));
}
public boolean existeConstante(String codigo, Locale loc) {
	ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
	if (c == null) {
		inicializaConstantes(loc);
		c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
	}
	return(c.existeConstante(codigo));
}
public Constante getConstante(String codigo) {
	ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
	if (c == null) {
		inicializaConstantes(getLocalPadrao());
		c = (ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
	}
	try {
		return(c.getConstante(codigo));
	} catch (ExcecaoObjetoInexistente inexistente) {
		Constante constante = null;
		try {
			// Fallback Constante whose description names the missing code; for example, code X1
			// gives "Message not Found: X1". If construction raises ExcecaoStringInvalido, the
			// method returns null.
			constante = new Constante(codigo, "Message not Found: "+codigo);
		} catch (ExcecaoStringInvalido invalido) {
			System.out.println("Não entra!");
		}
		return constante;
	}

}
public Constante getConstante(String codigo, Locale loc) {
	ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
	if (c == null) {
		inicializaConstantes(loc);
		c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
	}
	try {
		return(c.getConstante(codigo));
	} catch (ExcecaoObjetoInexistente inexistente) {
		Constante constante = null;
		try {
			constante = new Constante(codigo, "Message not Found: "+codigo);
		} catch (ExcecaoStringInvalido invalido) {
		}
		return constante;
	}
}
/**
 * Unlike the lookups, there is no fallback: the array comes straight from the loaded
 * configuration.
 */
public Constante[] getConstantes() {
	ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
	if (c == null) {
		inicializaConstantes(getLocalPadrao());
		c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
	}
	return(c.getConstantes());
}
public Constante[] getConstantes(Locale loc) {
	ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
	if (c == null) {
		inicializaConstantes(loc);
		c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
	}
	return(c.getConstantes());
}
public String getDescricao(String codigo) {
	ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
	if (c == null) {
		inicializaConstantes(getLocalPadrao());
		c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
	}
	try {
		return(c.getDescricao(codigo));
	} catch (ExcecaoObjetoInexistente inexistente) {
		String descricao = "Message not Found: "+codigo;
		return descricao;
	}
}
public String getDescricao(String codigo, Locale loc) {
	ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
	if (c == null){
		inicializaConstantes(loc);
		c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
	}
	try {
		return(c.getDescricao(codigo));
	} catch (ExcecaoObjetoInexistente inexistente) {
		String descricao = "Message not Found: "+codigo;
		return descricao;
	}
}	
public Locale getLocalPadrao() {
	return localPadrao;
}
public String getNomeArquivo() {
	return nomeArquivo;
}
/**
 * Any failure while loading, whatever its cause, surfaces as an unchecked ErroP2k and nothing is
 * cached, so the next call for that language tries again.
 */
private void inicializaConstantes(Locale loc) {
	try {
		tabela.put(loc.getLanguage(),new ConstantesConfiguracao(nomeArquivo,loc));
	} catch (Exception exc) {
		throw new ErroP2k("File Messages for Client SP not found");
	}
}
public void setLocalPadrao(Locale local) {
	localPadrao = local;
}
/**
 * The emptiness check uses equals(""), so a whitespace-only name is accepted.
 */
public void setNomeArquivo(String newNomeArquivo) 
	throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
	if ((newNomeArquivo == null) || (newNomeArquivo.equals(""))) {
		throw new ExcecaoDadoInvalido();
	} else {
		nomeArquivo = newNomeArquivo;
	}
}
}

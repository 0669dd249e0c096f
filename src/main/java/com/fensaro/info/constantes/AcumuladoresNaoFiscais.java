/*
 * Static lookup of non-fiscal accumulator descriptions stored in the acumuladoresNaoFiscais
 * configuration file, with one ConstantesConfiguracao per locale language cached in a static table
 * and loaded on first use. The accessors mirror AcessoConstantes but return "Total not Found: "
 * placeholders for missing codes. getDescricoes enumerates codes ANF01 to ANF99 through
 * getDescricaoExistente, which, unlike getDescricao, throws for a missing code so it can be
 * skipped.
 */
package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;

public class AcumuladoresNaoFiscais {
	/**
	 * Keyed by language code only, so locales that differ just in country share one loaded file.
	 */
	private static Hashtable tabela = new Hashtable();
	private static Locale localPadrao = Locale.getDefault();
	private static final String NOMEARQUIVO = "acumuladoresNaoFiscais";

/**
 * Private constructor: all access goes through the static methods.
 */
private AcumuladoresNaoFiscais() {
	super();
}
public static boolean existeConstante(String codigo) {
	ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
	if (c == null) {
		inicializaConstantes(getLocalPadrao());
		c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
	}
	return(c.existeConstante(codigo));
}
public static boolean existeConstante(String codigo, Locale loc) {
	ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
	if (c == null) {
		inicializaConstantes(loc);
		c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
	}
	return(c.existeConstante(codigo));
}
public static Constante getConstante(String codigo) {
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
			// If the placeholder cannot be built, ExcecaoStringInvalido is caught and null is
			// returned.
			constante = new Constante(codigo, "Total not Found: "+codigo);
		} catch (ExcecaoStringInvalido invalido) {
			System.out.println("Não entra!");
		}
		return constante;
	}

}
public static Constante getConstante(String codigo, Locale loc) {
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
			constante = new Constante(codigo, "Total not Found: "+codigo);
		} catch (ExcecaoStringInvalido invalido) {
		}
		return constante;
	}
}
public static Constante[] getConstantes() {
	ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
	if (c == null) {
		inicializaConstantes(getLocalPadrao());
		c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
	}
	return(c.getConstantes());
}
public static Constante[] getConstantes(Locale loc) {
	ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
	if (c == null) {
		inicializaConstantes(loc);
		c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
	}
	return(c.getConstantes());
}
public static String getDescricao(String codigo) {
	ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
	if (c == null) {
		inicializaConstantes(getLocalPadrao());
		c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
	}
	try {
		return(c.getDescricao(codigo));
	} catch (ExcecaoObjetoInexistente inexistente) {
		String descricao = "Total not Found: "+codigo;
		return descricao;
	}
}
public static String getDescricao(String codigo, Locale loc) {
	ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
	if (c == null){
		inicializaConstantes(loc);
		c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
	}
	try {
		return(c.getDescricao(codigo));
	} catch (ExcecaoObjetoInexistente inexistente) {
		String descricao = "Total not Found: "+codigo;
		return descricao;
	}
}


/**
 * Collects the descriptions of the existing ANF codes in ascending order, packed into an array
 * sized to the number found. Codes without a description are skipped, and an empty array results
 * when none exist. The buffer of 100 has room for all 99 probes.
 */
public static String[] getDescricoes() {
	String[] descricoes = new String[100];
	int tamanho = 0;
	String param = "";
	
	// i runs from 0 to 98, giving codes 1 to 99.
	for(int i = 0; i < 99; i++){
		try {
			// codigo com dois digitos: ANF01 .. ANF99
			param = "0" + (i + 1);	
			// Pads to two digits by keeping the last two characters: i=4 gives "05" and ANF05;
			// i=11 gives "012", then "12" and ANF12.
			param = "ANF" + param.substring(param.length() - 2); 	
			descricoes[tamanho] = getDescricaoExistente(param);
			// Incremented only after a successful lookup, so a missing code leaves no gap in the
			// array.
			tamanho++;
		} 
		catch (ExcecaoObjetoInexistente inexistente)
		{}
	}	
	
	String[] retorno = new String[tamanho];
	
	for(int j = 0; j < tamanho; j++){
		retorno[j] = descricoes[j];
	}
	
	return retorno;
}

public static Locale getLocalPadrao() {
	return localPadrao;
}
/**
 * Load failures become an unchecked ErroP2k and nothing is cached, so the next call retries.
 */
private static void inicializaConstantes(Locale loc) {
	try {
		tabela.put(loc.getLanguage(),new ConstantesConfiguracao(NOMEARQUIVO,loc));
	} catch (Exception exc) {
		throw new ErroP2k("File not found");
	}
}
/**
 * Manual test harness: each imprime call receives a label, a literal value and the value returned
 * by this class. An IOException in the try block aborts with exit status 1.
 */
public static void main(String[] args) {
 	Testador t = null;

	try {
 		t = new Testador("AcumuladoresNaoFiscais");
		Constante c = null;

		t.imprime("Descricao de ANF01: ","RESSUPRIMENTO", getDescricao("ANF01"));
		t.imprime("Descricao de ANF02: ","SANGRIA", getDescricao("ANF02"));
		t.imprime("Descricao de ANF03: ","COMPROVANTES", getDescricao("ANF03")); 
		t.imprime("Existe constante ANF01: ",true,existeConstante("ANF01"));
		t.imprime("Existe constante ANF99: ",false,existeConstante("ANF99"));
		c = getConstante("ANF99");
		t.imprime("Código da constante: ","ANF02",c.getCodigo());
		t.imprime("Descricao da constante: ","SANGRIA",c.getDescricao());
		String desc[] = getDescricoes();
		for(int i = 0; i < desc.length; i++){			
			t.imprime("Descricao"+i+" = ",desc[i],desc[i]);
		}
		t.finaliza();
	} catch (IOException e) {
		System.out.println("Erro: "+e);
		System.exit(1);
	};
}
public static void setLocalPadrao(Locale local) {
	localPadrao = local;
}

/**
 * Same lazy load as getDescricao for the default locale, but lets ExcecaoObjetoInexistente
 * propagate instead of returning a placeholder.
 */
public static String getDescricaoExistente(String codigo)
				throws ExcecaoObjetoInexistente {
	ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
	if (c == null) {
		inicializaConstantes(getLocalPadrao());
		c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
	}
	
	return(c.getDescricao(codigo));
}
}

/*
 * Holds the name and code of an authorizing entity. Each value must be non-null and non-empty,
 * checked by its setter, which both the public constructor and later updates go through. Equality
 * compares both values through Procedimentos.compara. main is a console self-test that builds
 * instances, checks equality and confirms that each setter rejects null and empty input.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;

import java.io.IOException;

public class Autorizadora {
	private String nome;
	private String codigo;

/**
 * Private, so outside code can build instances only through the validating constructor.
 */
private Autorizadora() {
	super();
}

/**
 * The name is checked first, so a call in which both values are invalid throws
 * ExcecaoNomeInvalido.
 */
public Autorizadora(String novoNome, String novoCodigo) throws ExcecaoNomeInvalido, ExcecaoCodigoInvalido {
	setNome(novoNome);
	setCodigo(novoCodigo);
}

/**
 * Any object that is not an Autorizadora, null included, gives false; the self-test expects
 * nome1/cod1 to differ from nome1/cod2 because the codes differ.
 */
public boolean equals(Object obj) {
	if (! (obj instanceof Autorizadora)) {
		return false;
	}

	Autorizadora a = (Autorizadora) obj;
	
	if (Procedimentos.compara(getNome(), a.getNome()) && 
		Procedimentos.compara(getCodigo(), a.getCodigo())) {
		return true;
	}
	else {
		return false;
	}
}

public String getCodigo() {
	return codigo;
}

public String getNome() {
	return nome;
}

public static void main(String[] args) {
	Testador t = null;
	
	try {
		t = new Testador("Autorizadora");

		// The four instances vary one value at a time, so equality is checked against a full
		// match, a different name and a different code.
		Autorizadora auto1 = new Autorizadora("nome1", "cod1");
		Autorizadora auto2 = new Autorizadora("nome1", "cod1");
		Autorizadora auto3 = new Autorizadora("nome2", "cod1");
		Autorizadora auto4 = new Autorizadora("nome1", "cod2");

		t.imprime("Nome da autorizadora: ", "nome1", auto1.getNome());
		t.imprime("Código da autorizadora: ", "cod1", auto1.getCodigo());
		t.imprime("Igual:", true, auto1.equals(auto2));
		t.imprime("Igual:", false, auto1.equals(auto3));
		t.imprime("Igual:", false, auto1.equals(auto4));

		// Reaching the line after the call means no exception was thrown, and the mismatching
		// arguments record the failure.
		try {
			auto1 = new Autorizadora("", "cod");
			t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");		
		} catch (ExcecaoNomeInvalido e) {
			t.imprime("Erro: ", "ERRO!", "ERRO!");
		}

		try {
			auto1 = new Autorizadora(null, "cod");
			t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");			
		} catch (ExcecaoNomeInvalido e) {
			t.imprime("Erro: ", "ERRO!", "ERRO!");
		}

		try {
			auto1 = new Autorizadora("nome", "");
			t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");			
		} catch (ExcecaoCodigoInvalido e) {
			t.imprime("Erro: ", "ERRO!", "ERRO!");
		}

		try {
			auto1 = new Autorizadora("nome", null);
			t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");			
		} catch (ExcecaoCodigoInvalido e) {
			t.imprime("Erro: ", "ERRO!", "ERRO!");
		}

		// auto1 still refers to the first instance, because each failing constructor above threw
		// before the assignment.
		auto1.setNome("nome2");
		t.imprime("Nome da autorizadora: ", "nome2", auto1.getNome());

		auto1.setCodigo("cod2");
		t.imprime("Código da autorizadora: ", "cod2", auto1.getCodigo());

		try {
			auto1.setNome("");
			t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");			
		} catch (ExcecaoNomeInvalido e) {
			t.imprime("Erro: ", "ERRO!", "ERRO!");
		}

		try {
			auto1.setNome(null);
			t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");			
		} catch (ExcecaoNomeInvalido e) {
			t.imprime("Erro: ", "ERRO!", "ERRO!");
		}

		try {
			auto1.setCodigo("");
			t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");			
		} catch (ExcecaoCodigoInvalido e) {
			t.imprime("Erro: ", "ERRO!", "ERRO!");
		}

		try {
			auto1.setCodigo(null);
			t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");			
		} catch (ExcecaoCodigoInvalido e) {
			t.imprime("Erro: ", "ERRO!", "ERRO!");
		}


		// Reached only if no unexpected exception escaped the cases above.
		t.finaliza();
	}
	catch (IOException e) {
		System.out.println("Erro: " + e);
		System.exit(1);
	}
	catch (Exception e) {
		System.out.println("Erro: " + e);
		e.printStackTrace();
		try {
			t.imprime("ERRO!", "Não sei", "Erro! Exceção não esperada!!!");
		} catch (Exception er) {
		}
		System.exit(1);
	}
	
}

/**
 * Rejects null and empty, but a whitespace-only code passes.
 */
public void setCodigo(String novoCodigo) throws ExcecaoCodigoInvalido {
	if (novoCodigo == null || novoCodigo.equals("")) {
		throw new ExcecaoCodigoInvalido();
	}
	
	codigo = novoCodigo;
}

public void setNome(String novoNome) throws ExcecaoNomeInvalido {
	if (novoNome == null || novoNome.equals("")) {
		throw new ExcecaoNomeInvalido();
	}
	
	nome = novoNome;
}
}

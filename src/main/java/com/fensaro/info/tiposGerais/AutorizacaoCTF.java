/*
 * Represents an authorization identified by an NSU string and an Autorizadora; the setters check
 * both before storing them. The key is built from the NSU alone, so two instances with the same
 * NSU and different authorizers give equal key strings. main runs a console self-test of the
 * getters, the setters and the rejection of bad values.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Testador;

import java.io.IOException;

public class AutorizacaoCTF extends Autorizacao {
	private Autorizadora autorizadora;
	private String nsu;

/**
 * The NSU is set before the authorizer, so a call in which both are invalid throws
 * ExcecaoStringInvalido.
 */
public AutorizacaoCTF(String novoNsu, Autorizadora novaAutorizadora) throws ExcecaoAutorizadoraInvalida, ExcecaoStringInvalido {
	setNsu(novoNsu);
	setAutorizadora(novaAutorizadora);
}

public Autorizadora getAutorizadora() {
	return autorizadora;
}

/**
 * A new ChaveString is built on each call, and the authorizer plays no part in it.
 */
public Chave getChave() {
	return new ChaveString(getNsu());
}

public String getChaveString() {
	return getChave().toString();
}

public String getNsu() {
	return nsu;
}

/**
 * Each error case prints matching second and third arguments only when the expected exception is
 * thrown. An IOException or any unexpected exception ends the run with status 1, and the
 * unexpected kind also prints a stack trace.
 */
public static void main(String[] args) {
	Testador t = null;
	
	try {
		t = new Testador("AutorizacaoCTF");

		Autorizadora a1 = new Autorizadora("nome1", "cod1");
		Autorizadora a2 = new Autorizadora("nome2", "cod2");

		AutorizacaoCTF auto1 = new AutorizacaoCTF("nsu1", a1);
		AutorizacaoCTF auto2 = new AutorizacaoCTF("nsu1", a1);
		AutorizacaoCTF auto3 = new AutorizacaoCTF("nsu2", a2);

		t.imprime("Autorizadora da autorização: ", a1, auto1.getAutorizadora());
		t.imprime("Nsu da autorização: ", "nsu1", auto1.getNsu());

		try {
			auto2 = new AutorizacaoCTF("", a1);
			t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");		
		} catch (ExcecaoStringInvalido e) {
			t.imprime("Erro: ", "ERRO!", "ERRO!");
		}

		try {
			auto2 = new AutorizacaoCTF(null, a1);
			t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");			
		} catch (ExcecaoStringInvalido e) {
			t.imprime("Erro: ", "ERRO!", "ERRO!");
		}

		// auto1 still holds nsu1 here, because the failing constructor calls above never assigned
		// to it.
		auto1.setNsu("nsu2");
		t.imprime("Nsu da autorização: ", "nsu2", auto1.getNsu());

		try {
			auto1.setNsu("");
			t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");			
		} catch (ExcecaoStringInvalido e) {
			t.imprime("Erro: ", "ERRO!", "ERRO!");
		}

		try {
			auto1.setNsu(null);
			t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");			
		} catch (ExcecaoStringInvalido e) {
			t.imprime("Erro: ", "ERRO!", "ERRO!");
		}

		try {
			auto2 = new AutorizacaoCTF("nome", null);
			t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");		
		} catch (ExcecaoAutorizadoraInvalida e) {
			t.imprime("Erro: ", "ERRO!", "ERRO!");
		}

		auto1.setAutorizadora(a2);
		t.imprime("Autorizadora da autorização: ", a2, auto1.getAutorizadora());

		try {
			auto1.setAutorizadora(null);
			t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");		
		} catch (ExcecaoAutorizadoraInvalida e) {
			t.imprime("Erro: ", "ERRO!", "ERRO!");
		}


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

public void setAutorizadora(Autorizadora novaAutorizadora) throws ExcecaoAutorizadoraInvalida {

	if (novaAutorizadora == null) {
		throw new ExcecaoAutorizadoraInvalida("TG32");		
	}

	autorizadora = novaAutorizadora;
}

/**
 * Rejects null and the empty string, but a blank string such as a single space is accepted.
 */
public void setNsu(String novaNsu) throws ExcecaoStringInvalido {

	if (novaNsu == null || novaNsu.equals("")) {
		throw new ExcecaoStringInvalido("TG51");		
	}

	nsu = novaNsu;
}
}

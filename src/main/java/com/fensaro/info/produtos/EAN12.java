/*
 * A 12-digit EAN that only fixes the length required by EAN and stores no fields of its own, so
 * its persistence hooks just delegate to EAN; main is a small Testador console check.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;

import java.io.IOException;

/**Representa um EAN c?digo de 12 d?gitos.
@see Codigo 
@see EAN 
*/
public class EAN12
extends EAN
{
/**
 * EAN throws ExcecaoCodigoInvalido unless codigo has exactly 12 characters.
 */
public EAN12(String codigo, String digitoVerificador)
throws ExcecaoCodigoInvalido, ExcecaoDigitoInvalido 
{ super(codigo, digitoVerificador, 12); }
public static void main(String[] args)
{
	Testador t = null;

	try
	{
		t = new Testador("EAN12");
		// Check digit 8 agrees with EAN.validaDigito: weights 1 and 3 alternating over
		// 123456789012 sum to 92, and 10 − 2 = 8.
		EAN12 EAN = new EAN12("123456789012", "8");

		try
		{
			// A two-character check digit should make construction throw; if it does not, the next
			// line logs that an error was expected.
			new EAN12("611425430001", "81");
			t.imprime("ERRO: ", "ERRO!", "Esperava-se um erro!");
	    }
		catch(ExcecaoP2k e)
		{ t.imprime("ERRO: ", "ERRO!", "ERRO!");}

		t.imprime("Codigo do ean: ", "123456789012", EAN.getCodigo());

		t.finaliza();
    }
	catch(IOException e1)
	{
		System.out.println("Erro: " + e1);
		System.exit(1);
	}
	catch (ExcecaoP2k e3)
	{
		try
		{ t.imprime("ERRO de c\u00f3digo:!", "N\u00e3o sei", e3.getCodigo()); t.finaliza();}
		catch(Exception e5) {}
	
		System.exit(1);
	}
}

static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.EAN12");
public EAN12(ClassInfo info) { super(info); }

public void initializeContents(GenericObject news) {
 super.initializeContents(news); }
public void flushContents(GenericObject news) {
 super.flushContents(news); }
public void clearContents() {
 super.clearContents(); }
public void touch() {
   }
}

/*
 * An 8-digit EAN that only fixes the length required by EAN and keeps no persistent fields of its
 * own, so its persistence hooks delegate to EAN; main runs a Testador console check.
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

/**Representa um c?digo EAN de 8 d?gitos.
@see Codigo 
@see EAN 
*/
public class EAN8
extends EAN
{
public EAN8(String codigo, String digitoVerificador) 
throws ExcecaoCodigoInvalido, ExcecaoDigitoInvalido
{
// EAN rejects codigo with ExcecaoCodigoInvalido unless it has exactly 8 characters.
super(codigo, digitoVerificador, 8);
}

	public static void main(String[] args)
	{
		Testador t = null;

		try
		{
		    t = new Testador("EAN8");
        // Check digit 4 agrees with EAN.validaDigito: 1+6+3+12+5+18+7+24 = 76, and 10 − 6 = 4.
        EAN8 EAN = new EAN8("12345678", "4");
        try
        {
	        // This negative case builds an EAN12 with a two-character check digit; if no exception
	        // comes, the next line logs that one was expected.
	        new EAN12("611425430001", "81");
          t.imprime("ERRO: ", "ERRO!", "Esperava-se um erro!");
        }
        catch(ExcecaoP2k e)
        { t.imprime("ERRO: ", "ERRO!", "ERRO!");}

		t.imprime("Codigo do ean: ", "12345678", EAN.getCodigo());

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

static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.EAN8");
public EAN8(ClassInfo info) { super(info); }

public void initializeContents(GenericObject news) {
 super.initializeContents(news); }
public void flushContents(GenericObject news) {
 super.flushContents(news); }
public void clearContents() {
 super.clearContents(); }
public void touch() {
   }
}

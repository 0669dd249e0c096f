/*
 * Models the IPMF tax category as a CategoriaFiscalFundoLoja built from a code and a
 * PercentualImposto, always passing the fixed type string "IPMF" to the parent. It adds no state
 * of its own. backup copies the code and percentage into a new instance, and getDados fills a
 * DadosCategoriaFiscalIPMF through the inherited getDadosComuns. The com.odi persistence hooks
 * only defer to the superclass. A main method runs a self-test through Testador, printing expected
 * against actual outcomes.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;

import java.io.IOException;

public class CategoriaFiscalIPMF extends CategoriaFiscalFundoLoja
	{
	public CategoriaFiscalIPMF(String novoCodigo, PercentualImposto percentual)
	        throws ExcecaoStringInvalido, ExcecaoPercentualImpostoInvalido
	    {
	    super(novoCodigo, percentual, "IPMF");
	    }

	/**
	 * Returns a new instance with the same code and percentage; if the constructor throws, the
	 * exception is swallowed and null is returned.
	 */
	public CategoriaFiscal backup()
	    {
	    CategoriaFiscalIPMF c = null;
	
	    try
	        {
	        c = new CategoriaFiscalIPMF(getCodigo(), getPercentual());
	        }
	    catch (Exception e)
	        {
	        }
	    return c;
	    }

	public DadosGerais getDados()
	    {
	    DadosCategoriaFiscalIPMF dados = new DadosCategoriaFiscalIPMF();
	
	    // getDadosComuns fills the inherited fields into dados and returns it; IPMF has nothing
	    // extra to add.
	    return getDadosComuns(dados);
	    }

	public static void main(String[] args)
	    {
	    try
	        {
	        Testador test;
	        test = new Testador("CategoriaFiscalIPMF");
	        try
	            {
	            PercentualImposto perc;
	            PercentualImposto perc1;
	            CategoriaFiscalIPMF cat;
	
	            // Builds a rate of 5 and checks that getPercentual hands back the same
	            // PercentualImposto it was given.
	            perc = new PercentualImposto(new CSIBigDecimal("5"));
	            cat = new CategoriaFiscalIPMF("x", perc);
	
	            test.imprime("Percentual PIS=", cat.getPercentual(), perc);
	
	            try
	                {
	                // A null percentage is expected to be rejected; reaching the next line means
	                // no exception was thrown, which is logged as ERRO.
	                new CategoriaFiscalIPMF("x", null);
	                test.imprime("Excecao Proposital Gerada.", "ERRO", "OK");
	                }
	            catch (ExcecaoPercentualImpostoInvalido f)
	                {
	                test.imprime("Excecao Proposital Gerada.", "OK", "OK");
	                }
	            try
	                {
	                // A rate of 3 is also expected to raise ExcecaoPercentualImpostoInvalido,
	                // while the rate of 5 above was accepted.
	                perc1 = new PercentualImposto(new CSIBigDecimal("3"));
	                new CategoriaFiscalIPMF("x", perc1);
	                test.imprime("Excecao Proposital Gerada.", "ERRO", "OK");
	                }
	            catch (ExcecaoPercentualImpostoInvalido f)
	                {
	                test.imprime("Excecao Proposital Gerada.", "OK", "OK");
	                }
	            test.finaliza();
	            }
	        catch (ExcecaoLocal e)
	            {
	            // Any other ExcecaoLocal ends the run as a failure, reporting its class, code and
	            // message before finishing the test.
	            test.imprime("Exce\u00e7\u00e3o gerada! ", "ERRO",
	                    "Excecao:" + e.getClass() + ",cod=" + e.getCodigo() + ",msg=" + e.getMessage()
	                            + ",e=" + e);
	            test.finaliza();
	            e.printStackTrace();
	            }
	        }
	    catch (IOException e)
	        {
	        // IOException is the one checked exception handled outside the Testador block, so it
	        // covers the whole test run.
	        System.out.println("Excecao:" + e.getClass() + ",msg=" + e.getMessage() + ",e=" + e);
	        e.printStackTrace();
	        }
	    }

	public void touch()
	    {
	    super.touch();
	    }
	
	/**
	 * This class declares no persistent fields of its own, so loading, flushing and clearing all
	 * defer to CategoriaFiscalFundoLoja.
	 */
	public void initializeContents(GenericObject obj)
	    {
	    ClassInfo ci = myOdiClassInfoInstance;
	    super.initializeContents(obj);
	    }
	
	public void flushContents(GenericObject obj)
	    {
	    ClassInfo ci = myOdiClassInfoInstance;
	    super.flushContents(obj);
	    }
	
	public void clearContents()
	    {
	    super.clearContents();
	    }
	
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.CategoriaFiscalIPMF");
	
	/**
	 * Used by CategoriaFiscalIPMFClassInfo.create to build an instance through the persistence
	 * layer.
	 */
	public CategoriaFiscalIPMF(com.odi.ClassInfo init)
	    {
	        super(init);
	    }
	}

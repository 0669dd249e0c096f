/*
 * Represents the PIS category, a CategoriaFiscalFundoLoja built from a code and a tax percentual
 * with its type fixed to "PIS". It adds no persistent fields, so touch and the ODI content methods
 * only delegate to the superclass. backup rebuilds an equal category, getDados fills a
 * PIS-specific data object, and main runs a Testador self-check of accepted and refused
 * percentuals.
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

/**
 * Esta classe implementa a capacidade de associar um percentual e uma chave a um fundo de loja.
 */
public class CategoriaFiscalPIS extends CategoriaFiscalFundoLoja {
/**
 * Cria uma instancia de CategoriaFiscalPIS
 * @param novoCodigo java.lang.String
 */
public	CategoriaFiscalPIS(String novoCodigo, PercentualImposto percentual) throws ExcecaoStringInvalido, ExcecaoPercentualImpostoInvalido{
	// Checking the code and the percentual is left to the superclass, which declares the two
	// exceptions.
	super(novoCodigo, percentual, "PIS");
}

/** Creates a backup
 */
public CategoriaFiscal backup() {
	CategoriaFiscalPIS	c=null;
	try {
		// The copy reuses the same PercentualImposto object; any exception is swallowed and leaves
		// c null, so backup then returns null.
		c=	new CategoriaFiscalPIS(getCodigo(), getPercentual());
	}
	catch (Exception e)
	{/* nunca vai ocorrer*/
	}
return c;
}

/**
 * Retorna os dados do objeto CategoriaFiscalPIS.
 * @return DadosCategoriaFiscalPIS
 */

public DadosGerais getDados() {
	DadosCategoriaFiscalPIS dados = new DadosCategoriaFiscalPIS();
	// getDadosComuns fills the shared fields into the PIS-specific data object.
	return getDadosComuns(dados);
}

public static void main(String[] args) {
	try {
			Testador test= new Testador("CategoriaFiscalPIS");

			try {
				// A 12.0 percentual is expected to be accepted and read back unchanged.
				PercentualImposto perc = new PercentualImposto(new CSIBigDecimal("12.0"));
				CategoriaFiscalPIS cat = new CategoriaFiscalPIS("x",perc);
				test.imprime("Percentual PIS=",cat.getPercentual(),perc);

				// deve bloquear: percentual nulo
				try {
					// A null percentual must throw ExcecaoPercentualImpostoInvalido; reaching the
					// next line records ERRO.
					CategoriaFiscalPIS cat1 = new CategoriaFiscalPIS("x",null);
					test.imprime("Excecao Proposital Gerada.","ERRO","OK");
				} catch (ExcecaoPercentualImpostoInvalido epi) {
					test.imprime("Excecao Proposital Gerada.","OK","OK");
				}
									
				//-------- Tentando instanciar uma CategoriaFiscalPIS com percentual nao permitido. Ocorre erro
				try {
					// The test expects 7.0 to be refused by the constructor with the same
					// exception.
					PercentualImposto perc1 = new PercentualImposto(new CSIBigDecimal("7.0"));
					CategoriaFiscalPIS cat1 = new CategoriaFiscalPIS("x",perc1);
					test.imprime("Excecao Proposital Gerada.","ERRO","OK");
				} catch (ExcecaoPercentualImpostoInvalido epi) {
					test.imprime("Excecao Proposital Gerada.","OK","OK");
				}

				test.finaliza();
			}
			catch (ExcecaoLocal e)
			{
				// Any other ExcecaoLocal marks the run as ERRO with its class, code and message,
				// then closes the report.
				test.imprime("Exce\u00e7\u00e3o gerada! ","ERRO","Excecao:"+e.getClass()+",cod="+e.getCodigo()+",msg="+e.getMessage()+",e="+e);
				test.finaliza();

				e.printStackTrace();
			}
	}
	catch (IOException e)
	{System.out.println("Excecao:"+e.getClass()+",msg="+e.getMessage()+",e="+e);
   e.printStackTrace();
	}
}
public void touch( ) {
  super.touch( );
   }

public void initializeContents(GenericObject obj) { 
   final ClassInfo cid = myOdiClassInfoInstance;            
   super.initializeContents(obj);  
}  
 public void flushContents(GenericObject obj) {            
   final ClassInfo cid = myOdiClassInfoInstance;            
   super.flushContents(obj); 
}  

public void clearContents() { 
   super.clearContents(); 
}      
/**
 * Looked up by class name; the content methods keep the local but pass nothing of their own
 * because this class adds no fields.
 */
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.CategoriaFiscalPIS");

public CategoriaFiscalPIS(final ClassInfo cid) { 
   super(cid);                            
}       
}

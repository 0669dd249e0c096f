package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.ExcecaoCodigoPessoaInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;

/**
 * Identifica&ccedil;&atilde;o da empresa pela FEBRABAN. Um c&oacute;digo onde a empresa prestadora de
 * servi&ccedil;os &eacute; identificada.
 */
public class CodEmprFebraban 
{
	private String nomeEmpresa;
	private String codigoEmpresa;
	private CodSegmentoFebraban segmentoEmpresa;
	private CGC cgc;
/**
 * Cria uma identifica&ccedil;&atilde;o da empresa.
 * @param newNome nome da empresa.
 * @param newCod C&oacute;digo atribu&iacute;do pelo FEBRABAN.
 * @param newSegmento c&oacute;digo de identifica&ccedil;&atilde;o do segmento da empresa pela FEBRABAN.
 * @param newCgc documento identificador da empresa, valido nas esferas FEBRABAN.
 * @throws ExcecaoP2k em caso de par&acirc;metros inv&aacute;lidos.
 */
public CodEmprFebraban(String newNome, String newCod,CodSegmentoFebraban newSegmento, CGC newCgc)
		throws ExcecaoNomeEmpresaInvalido, ExcecaoCodigoInvalido,
		ExcecaoCodSegmentoFebrabanInvalido,	ExcecaoCodigoPessoaInvalido
{
    // The code must be 1 to 4 characters; null, "" and "12345" are rejected. This check runs
    // before the setters, so a bad code is reported even when other arguments are also invalid.
    if (newCod == null || newCod.equals("") || newCod.length() > 4){
        throw new ExcecaoCodigoInvalido();
    }	       
    // Each setter rejects null with its own exception, so the first null argument in this order
    // decides which exception is thrown.
    setNomeEmpresa(newNome);
    // The code has no setter, so it cannot change after construction.
    this.codigoEmpresa = newCod;
    setSegmentoEmpresa(newSegmento);
    setCgc(newCgc);
}
/**
 * Solicita o documento identificador da empresa.
 * @return documento identificador da empresa.
 */
public CGC getCgc(){
	return (cgc);
}
/**
 * Solicita o c&oacute;digo atribu&iacute;do pelo FEBRABAN.
 * @return c&oacute;digo atribu&iacute;do pelo FEBRABAN.
 */
public String getCodigoEmpresa(){
	return (this.codigoEmpresa);
}
/**
 * Solicita o nome da empresa prestadora do servi&ccedil;o.
 * @return nome da empresa prestadora do servi&ccedil;o.
 */
public String getNomeEmpresa(){
	return (this.nomeEmpresa);
}
/**
 * Solicita o c&oacute;digo de identifica&ccedil;&atilde;o do segmento da empresa pela FEBRABAN.
 * @return c&oacute;digo de identifica&ccedil;&atilde;o do segmento da empresa pela FEBRABAN.
 */
public CodSegmentoFebraban getSegmentoEmpresa(){
	return (this.segmentoEmpresa);
}
/**
 * Manual test run: builds valid instances, prints the expected and actual values, then checks that
 * each null argument, an empty code and a five-character code throw.
 */
public static void main(String[] args)
   {
   	Testador test;
   	try {
	    test=new Testador("CodEmprFebraban");
	    try 
		{
   			CGC wnCgc;
	      	// These for(;;) loops always break after one pass and only scope the construction.
	      	for (;;){ 
				wnCgc=new CGC("611425430001","38"); 
				break;
	     	}
	      	CodSegmentoFebraban wnCodFeb;
	      	for (;;){ 
				wnCodFeb=new CodSegmentoFebraban('1'); 
				break;
	     	}
	      	CodEmprFebraban c1;
	      	for (;;){ 
				c1=new CodEmprFebraban("x", "y",wnCodFeb,wnCgc); 
				break;
	     	}
	      	CodEmprFebraban c2;
	      	for (;;){ 
				c2=new CodEmprFebraban("x", "1234",wnCodFeb,wnCgc); 
				break;
	     	}
	      		test.imprime("nome empresa=","x",c1.getNomeEmpresa());
			// The expected value is "y" because the code passed in was "y".
			test.imprime("nome empresa=","y",c1.getCodigoEmpresa());
			test.imprime("CodFeb=",wnCodFeb,c1.getSegmentoEmpresa());
			test.imprime("CGC=",wnCgc,c1.getCgc());


	      		// Each block expects the constructor to throw; reaching the print inside means the
	      		// exception was not raised.
	      		try {
				for (;;){ 
					CodEmprFebraban wn=new CodEmprFebraban(null, "y",wnCodFeb,wnCgc); 
					test.imprime("Teste New :","ok","ERRO");
					break;
				}
	      		} catch (ExcecaoP2k ep2k)
			      {test.imprime("Teste New : ","exceção proposital gerada com sucesso", "exceção proposital gerada com sucesso");}
	      		try {
				for (;;){ 
					CodEmprFebraban wn=new CodEmprFebraban("x", null,wnCodFeb,wnCgc); 
					test.imprime("Teste New :","ok","ERRO");
					break;
				}
	      		} catch (ExcecaoP2k ep2k)
			      {test.imprime("Teste New : ","exceção proposital gerada com sucesso", "exceção proposital gerada com sucesso");}
	      		try {
				for (;;){ 
					CodEmprFebraban wn=new CodEmprFebraban("x", "y",null,wnCgc); 
					test.imprime("Teste New :","ok","ERRO");
					break;
				}
	      		} catch (ExcecaoP2k ep2k)
			      {test.imprime("Teste New : ","exceção proposital gerada com sucesso", "exceção proposital gerada com sucesso");}
	      		try {
				for (;;){ 
					CodEmprFebraban wn=new CodEmprFebraban("x", "y",wnCodFeb,null); 
					test.imprime("Teste New :","ok","ERRO");
					break;
				}
	      		} catch (ExcecaoP2k ep2k)
			      {test.imprime("Teste New : ","exceção proposital gerada com sucesso", "exceção proposital gerada com sucesso");}
			try {
			      	for (;;){ 
					CodEmprFebraban wn=new CodEmprFebraban("x", "",wnCodFeb,wnCgc); 
					test.imprime("Teste New :","ok","ERRO");
					break;
				}
	      		} catch (ExcecaoP2k ep2k)
			      {test.imprime("Teste New : ","exceção proposital gerada com sucesso", "exceção proposital gerada com sucesso");}
			try {
			      	for (;;){ 
					CodEmprFebraban wn=new CodEmprFebraban("x", "12345",wnCodFeb,wnCgc); 
					test.imprime("Teste New :","ok","ERRO");
					break;
				}
	      		} catch (ExcecaoP2k ep2k)
			      {test.imprime("Teste New : ","exceção proposital gerada com sucesso", "exceção proposital gerada com sucesso");}
	   		test.finaliza();
		} catch (ExcecaoP2k excP2k)
   		{
   			   // Any unexpected ExcecaoP2k ends the run here and reports its class, code and
   			   // message.
   			   test.imprime("Exceção gerada! ","ERRO",new StringBuffer("Excecao:").append(excP2k.getClass()).append(",cod=").append(excP2k.getCodigo()).append(",msg=").append(excP2k.getMessage()).append(",e=").append(excP2k).toString());
   			   excP2k.printStackTrace();
   			   test.finaliza();
 	   }
	} catch (IOException ioe)
      {System.out.println(new StringBuffer("Excecao:").append(ioe.getClass()).append(",msg=").append(ioe.getMessage()).append(",e=").append(ioe).toString());ioe.printStackTrace();}
   
   }
   /**
    * Atribui um novo valor ao documento identificador da empresa prestadora de serviço.
    * Este documento &eacute; valido nas esferas FEBRABAN
    * @param novoValor novo documento identificador da empresa.
    * @throws ExcecaoCodigoPessoaInvalido em caso de documento nulo.
    */
		public void setCgc(CGC novoValor)	throws ExcecaoCodigoPessoaInvalido
	{
		// Only null is rejected; any non-null CGC is accepted as given.
		if (novoValor == null)
			throw new ExcecaoCodigoPessoaInvalido();
		else
			cgc = novoValor;		
	}
/**
 * Atribui um novo valor para o nome da empresa prestadora do servi&ccedil;o.
 * @param novoValor novo nome da empresa prestadora do servi&ccedil;o.
 * @throws ExcecaoNomeEmpresaInvalido em caso de nome inv&aacute;lido.
 */
		public void setNomeEmpresa(String novoValor) throws ExcecaoNomeEmpresaInvalido
	{
		// An empty name is accepted; only null is refused.
		if (novoValor == null)
			throw new ExcecaoNomeEmpresaInvalido();
		else
			nomeEmpresa = novoValor;	
	}
/**
 * Atribui um novo c&oacute;digo de identifica&ccedil;&atilde;o do segmento da empresa prestadora de servi&ccedil;os
 * pela FEBRABAN.
 * @param novoValor novo c&oacute;digo de identifica&ccedil;&atilde;o do segmento da empresa prestadora de servi&ccedil;o.
 * @throws ExcecaoCodSegmentoFebrabanInvalido em caso do novo c&oacute;digo de identifica&ccedil;&atilde;o do segmento 
 *         ser inv&aacute;lido.
 */
		public void setSegmentoEmpresa(CodSegmentoFebraban novoValor) throws ExcecaoCodSegmentoFebrabanInvalido
	{
		if (novoValor == null)
			throw new ExcecaoCodSegmentoFebrabanInvalido();
		else
			segmentoEmpresa = novoValor;		
	}
}

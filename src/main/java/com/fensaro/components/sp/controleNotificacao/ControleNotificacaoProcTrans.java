/*
 * Serves transaction-processing callers through one lazily created shared instance. Most methods
 * hand lookups of goods returns, active operator components and document numbers to the
 * data-access factory. One method reserves a per-store returns sequence inside a database
 * transaction. Another builds a table of expense types from a semicolon-delimited file whose path
 * comes from a general parameter. Data-layer failures trigger a rollback on the shared bank and
 * surface as ExcecaoErroCAD, while problems reading the expense file are printed or logged and
 * reading goes on.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.devolucaoMercadorias.ChaveDevolucaoMercadorias;
import com.fensaro.info.devolucaoMercadorias.DevolucaoMercadorias;
import com.fensaro.info.mensagens.cf.TipoDespesa;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class ControleNotificacaoProcTrans
{
  
private static ControleNotificacaoProcTrans controleNotificacao = null;
  
private  ControleNotificacaoProcTrans()
  {
    
  }

 /**
  * Builds its own instance through the private constructor instead of getInstancia and prints the
  * expense-type table, so the file named by ARQUIVO_TIPOS_DESPESAS must be readable from where it
  * runs.
  */
 public static void main(String[] args){
 try{
  ControleNotificacaoProcTrans ctrNotficacao = new ControleNotificacaoProcTrans();
  System.out.println(ctrNotficacao.buscaTiposDespesas());
  
 }catch(Exception e){
  e.printStackTrace();
 }
  
  
 }
  
public void run() {
	
}
  public DevolucaoMercadorias buscaDevolucao(ChaveDevolucaoMercadorias chave) 
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
  {
 
      return FabricaDALEP.getCadastroDevolucaoMercadoria().busca(chave);
     
  }
  
  /**
   * Obtains the store's next returns identifier between beginTransaction(7) and commit, so the
   * lookup runs inside one unit of work. On any failure it attempts a rollback and ignores errors
   * from the rollback itself. It then passes a CAD error through unchanged, wraps an ExcecaoLocal,
   * and wraps anything else in an ExcecaoLocal with an empty code.
   */
  public String buscaSequencialDevolucao(String codLoja) throws ExcecaoErroCAD
  {
	  String nsu="";
      try
      {
          FabricaDALEP.getBancoEP().beginTransaction(7);
         
    	  nsu= FabricaDALEP.getCadastroDevolucaoMercadoria().getIdentificador(codLoja);
          
          FabricaDALEP.getBancoEP().commitTransaction();
          return nsu;
      }
      catch(ExcecaoErroCAD e)
      {
          try
          {
              FabricaDALEP.getBancoEP().rollbackTransaction();
          }
          catch(Exception ignored) { }
          throw e;
      }
      catch(ExcecaoLocal e)
      {
          try
          {
              FabricaDALEP.getBancoEP().rollbackTransaction();
          }
          catch(Exception ignored) { }
         
          throw new ExcecaoErroCAD(e);
      }
      catch(Exception e)
      {
         
          try
          {
              FabricaDALEP.getBancoEP().rollbackTransaction();
          }
          catch(Exception ignored) { }
         
          throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
      }
     
  }


/**
 * Creates the shared instance on the first call and returns that same object on every later call.
 */
public static ControleNotificacaoProcTrans getInstancia()
{
    if(controleNotificacao == null)
    {
        controleNotificacao = new ControleNotificacaoProcTrans();
    }
    return controleNotificacao;
}

/**
 * Each line is split on ';' into positional fields: code, description, operation type, anf, number
 * of authentications, enabled fields, cost centres, payment forms and online-query flag. The
 * result is stored under its code, and a repeated code replaces the earlier entry.
 */
public Hashtable buscaTiposDespesas() {
	
	Hashtable tiposDespesas = new Hashtable();
	String caminho= "";
	
	try {
		caminho = ParametrosGerais.getDescricao("ARQUIVO_TIPOS_DESPESAS");
	} catch (ExcecaoObjetoInexistente e) {
		e.printStackTrace();
	}
	
	FileReader arquivo = null;
	try {
		arquivo = new FileReader(caminho);
	} catch (FileNotFoundException e) {
		e.printStackTrace();
	}
	
	LineNumberReader lnr = new LineNumberReader(arquivo);
            
	String linha ="";
	while(linha != null){
	 try{ linha = lnr.readLine();
	 }catch (IOException e) {
		 e.printStackTrace();
	 }
	
	 if (linha != null){
	
	  CSIDebug.println("linha.length() = "+linha.length());
	  CSIDebug.println("linha = "+linha);
	 
	  // StringTokenizer skips empty fields, so 'A;;B' yields two tokens and every later field
	  // lands one slot earlier than its place in the line.
	  StringTokenizer parametros = new StringTokenizer(linha,";");
	  TipoDespesa tipoDespesa = new TipoDespesa();
	  
	  try{
		       
		   CSIDebug.println("Numero de tokens "+parametros.countTokens() );
		   
		   int i=0;
		   int tamanho = parametros.countTokens();
		   // campos alem do nono nao avancam o indice
		   while (i < tamanho){
		    String elemento = parametros.nextToken();
		    CSIDebug.println("elemento["+i+"] = "+elemento);
		    
		    switch(i)
		    {
		    case 0:
		    	// Keeps the first four characters, e.g. '0123X' becomes '0123'; a token shorter
		    	// than four characters throws, and the catch below handles it.
		    	tipoDespesa.setCodigo(elemento.substring(0, 3)+elemento.substring(3,4));
		    	i++;
		     	break;
		     case 1:
		    	 tipoDespesa.setDescricao(elemento);
		    	 i++;
			     break;
		     case 2:
		    	 tipoDespesa.setTipoOperacao(Integer.parseInt(elemento));
		    	 i++;
				 break;
		     case 3:
		    	 tipoDespesa.setAnf(elemento);
		    	 i++;
		    	 break;
		     case 4:
		    	 tipoDespesa.setNumeroAutenticacoes(Integer.parseInt(elemento));
		    	 i++;
		    	 break;
		     case 5:
		    	// Comma lists drop empty items, so 'A,,B' becomes {'A','B'}; the cost-centre and
		    	// payment-form lists below follow the same rule.
		    	StringTokenizer campos = new StringTokenizer(elemento,",");
		     	ArrayList lista = new ArrayList();
		            	
		   		while (campos.hasMoreElements()){
		   			String str = campos.nextToken();
		   			lista.add(str);
		   		}
		   		String[] listaArray = new String[lista.size()]; 
		   		tipoDespesa.setCamposHabilitados((String[])lista.toArray(listaArray));
		   		i++;
	  	     	break;
		     case 6:
		    	StringTokenizer centrosCustos = new StringTokenizer(elemento,",");
		    	ArrayList lista2 = new ArrayList();
		    	
		    	while (centrosCustos.hasMoreElements()){
		    		String str = centrosCustos.nextToken();
		     		lista2.add(str);
		    	}
		    	String[] listaArray2 = new String[lista2.size()]; 
		    	tipoDespesa.setCentrosCustos((String[])lista2.toArray(listaArray2));
		    	i++;
		    	break;
		     case 7:
		     	 StringTokenizer  formasRecebimento = new StringTokenizer(elemento,",");
		     	 ArrayList lista3 = new ArrayList();
		     	    	
		     	 while (formasRecebimento.hasMoreElements()){
		     		    String str = formasRecebimento.nextToken();
		     		    lista3.add(str);
		     	 }
		     	 String[] listaArray3 = new String[lista3.size()]; 
		     	tipoDespesa.setFormas((String[])lista3.toArray(listaArray3));
		     	i++;
		     	break;
		    case 8:
		    	// Matches 'true' ignoring case: 'TRUE' sets the flag, while 'yes' or '1' clear it.
		    	tipoDespesa.setConsultaOnLine(((elemento.toLowerCase()).equals("true"))?true:false);
		    	i++;
		    	break;
		    default:
		    	continue;
		    }
		   } 
		   	   
	  }catch (Throwable e) {
		   CSIDebug.println("Linha em formato invalido!!!");
		   CSIDebug.println(e);
		  }
		
	  if(tipoDespesa!=null)
	  {
	   CSIDebug.println("*********** Tipo de Despesa **********");
	   CSIDebug.println(tipoDespesa);	  
	   
	   tiposDespesas.put(tipoDespesa.getCodigo(),tipoDespesa);
	  }
	 }
	}
	 
	try {
		arquivo.close();
	} catch (IOException e) {
		e.printStackTrace();
	}
	
	return tiposDespesas;
}

public String buscaComponenteOperadorAtivo(String loja, String codigoOperador) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
	
	return FabricaDALEP.getCadastroTransacoes().buscaComponenteOperadorAtivo(loja, codigoOperador);
	
}

/**
 * Asks the transaction register whether the document number is already recorded. On failure it
 * attempts a rollback on the shared bank, ignores rollback errors, and reports ExcecaoErroCAD with
 * the same pass-through and wrapping rules as buscaSequencialDevolucao.
 */
public boolean verificaUtilizacaoNumeroDocumento(String numeroDocumento) throws ExcecaoErroCAD{
	
	boolean utilizado = false;
	
	try{
		
		utilizado = FabricaDALEP.getCadastroTransacoes().verificaExistenciaDocumento(numeroDocumento);
		
    }catch(ExcecaoErroCAD e)
    {
           
         try
         {
             FabricaDALEP.getBancoEP().rollbackTransaction();
         }
         catch(Exception ignored) { }
             throw e;
    }
    catch(ExcecaoLocal e)
    {
         
        try
        {
            FabricaDALEP.getBancoEP().rollbackTransaction();
        }
        catch(Exception ignored) { }
         throw new ExcecaoErroCAD(e);
           
    }
    catch(Exception e)
    {
            try
            {
                FabricaDALEP.getBancoEP().rollbackTransaction();
            }
            catch(Exception ignored) { }
         throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
           
    }
	
	return utilizado;
	
}

}

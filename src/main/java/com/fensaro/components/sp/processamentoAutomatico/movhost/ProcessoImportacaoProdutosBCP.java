/*
 * Imports a products movhost file through the "ProdutosSAP" layout, following the same steps as
 * the serial-number import. It validates the numeric name suffix, runs executaEntrada with the
 * movement date and session, fetches the ResultadoSDI and Transacao for a per-line error report,
 * and passes a release request on to ProcessoLiberacaoLoteComercial. This class declares no
 * parametros field or setter of its own, so setIntParametrosProcesso and the stored hand-off
 * belong to ImportacaoMovhostBCP.
 */
package com.fensaro.components.sp.processamentoAutomatico.movhost;

import com.fensaro.components.sp.SpImportExport;
import com.fensaro.components.sp.processamentoAutomatico.GerenciadorProcessamentoAutomatico;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.layouts.DadoResultadoSDI;
import com.fensaro.info.sdi.layouts.ResultadoSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.util.Enumeration;
import java.util.StringTokenizer;

public class ProcessoImportacaoProdutosBCP extends ImportacaoMovhostBCP {

  public static final String ID_PROCESSO = "IP_BCP_ImportacaoProdutos"; 
	private static final String DESC_PROCESSO = "Importa\u00e7\u00e3o do movhost de produtos da BCP"; 
  
	/**
	 * Order 1, the lowest among the processes in this package.
	 */
	private static final int ORDEM_PROCESSO = 1;
  
	private static ChaveString CHAVE_LAYOUT = new ChaveString("ProdutosSAP");   
	
	private String resultadoProcessamento = ""; 
	
  /**
	 * Constrói o objeto ProcessoImportacaoProdutosBCP.
   */
  public ProcessoImportacaoProdutosBCP() {}
  
	/* (non-Javadoc)
   * @see com.fensaro.components.sp.processamentoAutomatico.ProcessoProcessamentoAutomatico#executeTempProcess(java.lang.Object)
   */
  public void executeTempProcess(Object parametros) throws Exception {

	// Inherited setter; clearing it first means only a completed run leaves a release request
	// behind.
	this.setIntParametrosProcesso(null);
	  
  // The argument must be a File or null; any other type makes this cast throw ClassCastException.
  File arqImportacao = (File)parametros;
  Boolean liberaLote = new Boolean(false); 

    
    if ( arqImportacao != null && arqImportacao.exists() ) {
    
    String nomeArquivo = arqImportacao.getName();
    StringTokenizer strTk = 
      new StringTokenizer(nomeArquivo, ".", false);
  
    // For "produtos.dat.7" the loop leaves "7" in seq and parseInt accepts it. For "produtos.dat"
    // it leaves "dat", and parseInt throws NumberFormatException out of the method.
    String seq = "";
    while ( strTk.hasMoreElements() )
      seq = strTk.nextToken();
    
    // Valida que a extensão do arquivo é um sequencial numérico
    Integer.parseInt(seq);
    
     SpImportExport spImpExp = 
                GerenciadorProcessamentoAutomatico.getInstancia().getSpImportExport();
     
     Data dtMovimento = GerenciadorProcessamentoAutomatico.getInstancia().getSpRotinasOperacionais().
		getDataMovimento();
                      
    //  Passar os parâmetros
    DadoResultadoSDI dResult = spImpExp.executaEntrada(
				   dtMovimento, 
                   CHAVE_LAYOUT,                    
                   seq,
                   true,                    
       GerenciadorProcessamentoAutomatico.getInstancia().getSessao());

       
      // An ExcecaoLocal here leaves result null, which skips the Transacao lookup; the report then
      // carries only the error count.
      ResultadoSDI result = null;
	  try {			    
			result = 
            FabricaDALEP.getCadastroResultadoSDI().busca(new ChaveString(dResult.getChaveString()));
	  } catch (ExcecaoLocal local) {}


	  Transacao tr = null;
	  if ( result != null ) {
	   try {			
			tr = FabricaDALEP.getCadastroTransacoes().busca(result.getProcessamentoArquivo());
	   } catch (ExcecaoLocal local) {}
	  }

	this.montaResultadoProcessamento(dResult,tr);
		
	// liberaLote is true at this point for every completed import, so the guarded block below
	// always fills in the destination and the flag.
	liberaLote = new Boolean(true);

	ParametrosImportacaoProdutosBCP params = new ParametrosImportacaoProdutosBCP();
	 
	if (liberaLote.booleanValue()) {
	 // Same id as ProcessoLiberacaoLoteComercial.ID_PROCESSO; that process casts the Boolean and
	 // releases the lot only when it is true.
	 params.setIdProcessoDestino("I_BCP_LiberacaoLoteComercial");
	  params.setParametros(liberaLote);
	}
   
	this.setIntParametrosProcesso(params);

  } else {
    // No hand-off is stored in this branch; the value cleared at the top remains.
    this.setResultadoProcessamento("N\u00e3o h\u00e1 arquivo de produtos a ser importado.");  
  }

  
}
	   
       
  /* (non-Javadoc)
   * @see com.fensaro.components.sp.processamentoAutomatico.ProcessoProcessamentoAutomatico#getResultadoProcessamento()
   */
  public String getResultadoProcessamento() {
    return this.resultadoProcessamento;
  }
  
  /* (non-Javadoc)
   * @see com.fensaro.components.sp.processamentoAutomatico.ProcessoProcessamentoAutomatico#getContinuaProgramaAposExcecao()
   */
  public boolean getContinuaProgramaAposExcecao() {
    // Fixed true, while ProcessoLiberacaoLoteComercial returns false.
    return true;
  }
  
  /* (non-Javadoc)
   * @see com.fensaro.info.processos.Processo#getDescProcesso()
   */
  public String getDescProcesso() {
    return DESC_PROCESSO;
  }

  /* (non-Javadoc)
   * @see com.fensaro.info.processos.Processo#getId()
   */
  public String getId() {
    return ID_PROCESSO;
  }
  
 
  /* (non-Javadoc)
   * @see com.fensaro.components.sp.processamentoAutomatico.ProcessoProcessamentoAutomatico#getOrdem()
   */
  public int getOrdem() {
    return ORDEM_PROCESSO;
  }  

  /**
   * Joins an error-count line with a table of InformeExcecao entries. The table has a
   * Linha/Descrição header, then each entry's complement (empty if null) and its message text
   * looked up by code in the session locale, in columns sized 10 and 50. The table is added only
   * when the Transacao has a non-empty report list, so a null tr gives just the count line; a null
   * dadoResult drops that line.
   */
  private void montaResultadoProcessamento(DadoResultadoSDI dadoResult, Transacao tr) {
    
    String ENTER =  System.getProperty("line.separator");
    String log = "";
    
    if ( dadoResult != null ) {
      
      log += "Qtd. erros: " + dadoResult.getNumErros() + ENTER;
      
    }
	
    if ( tr != null && tr.getInformeExcecao() != null && tr.getInformeExcecao().tamanho() > 0) {
							
			Enumeration informes = tr.getInformeExcecao().elementos();

			log += 	
				StringUtil.completeStringCHAR("Linha",10) +
				StringUtil.completeStringCHAR("Descri\u00e7\u00e3o",50) +
				""+ENTER;
		
			while ( informes.hasMoreElements() ) {
					
				 InformeExcecao informe = (InformeExcecao)informes.nextElement();

					String descricao = 
						Mensagens.getDescricao(
							informe.getCodigoMensagem(), 
							GerenciadorProcessamentoAutomatico.getInstancia().getSessao().getParametrosInternacionalizacao().getLocale()
						);
		
					String numeroLinha = (informe.getComplemento() != null) ? informe.getComplemento() : "";
									
					log += 
						StringUtil.completeStringCHAR(numeroLinha,10) + 
						StringUtil.completeStringCHAR(descricao,50) + 
						""+ENTER;
				
			}
		}
		setResultadoProcessamento(log);  
	}
  
	/**
 	 * Seta resultado do processamento.
	 * 
  	 * @param newResultadoProcessamento java.lang.String
   */
	private void setResultadoProcessamento(String newResultadoProcessamento) {
		resultadoProcessamento = newResultadoProcessamento;
	}
}

/*
 * Releases the commercial lot when it receives Boolean true, then waits for the release to finish.
 * executeTempProcess starts the release through the support component's liberaLote and polls
 * getIdExecucaoLiberacaoLote, which reports the outcome by throwing. ExcecaoExecucaoComSucesso,
 * ExcecaoErroExecucao or ExcecaoNaoLocal each end the loop with a message for
 * getResultadoProcessamento. Between polls the thread waits about 10 seconds.
 */
package com.fensaro.components.sp.processamentoAutomatico.movhost;

import com.fensaro.components.sp.processamentoAutomatico.GerenciadorProcessamentoAutomatico;
import com.fensaro.info.processos.ExcecaoErroExecucao;
import com.fensaro.info.processos.ExcecaoExecucaoComSucesso;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class ProcessoLiberacaoLoteComercial extends ImportacaoMovhostBCP {

	public static final String ID_PROCESSO = "I_BCP_LiberacaoLoteComercial"; 
	private static final String DESC_PROCESSO = "Libera\u00e7\u00e3o do lote comercial"; 
	private static final int ORDEM_PROCESSO = 8;
	  
	private String resultadoProcessamento = ""; 
	
  /**
	 * Construtor.
   */
  public ProcessoLiberacaoLoteComercial() {    
  }
  
 
           
  /* (non-Javadoc)
   * @see com.fensaro.components.sp.processamentoAutomatico.ProcessoProcessamentoAutomatico#executeTempProcess(java.lang.Object)
   */
  public void executeTempProcess(Object parametros) throws Exception {
	  
	  CSIDebug.println("ProcessoLiberacaoLoteComercial::executeProcess - INICIO");
	// Inherited setter; this process leaves no hand-off for a following process.
	this.setIntParametrosProcesso(null);
  
    Boolean libera = null;
    
    // A non-null argument must be a Boolean, or the cast throws ClassCastException; null or false
    // skips the release.
    if ( parametros != null )
    	libera = (Boolean)parametros;
	
	if ( libera != null && libera.booleanValue() ) {
	
	CSIDebug.println("ProcessoLiberacaoLoteComercial::executeProcess - importacao realizada com sucesso... Liberar lote!");
	  
		
	GerenciadorProcessamentoAutomatico gProcAutom = 
				GerenciadorProcessamentoAutomatico.getInstancia();
	
	// The returned id appears only in the debug output below; the logical database name comes from
	// IntConstantesLote for code 0.
	String idExecucao = gProcAutom.getSpSuporteComponentes().liberaLote(
	           true,
	           gProcAutom.getSessao(), 
	           new String[] {IntConstantesLote.getCodigoToNomeBancoLogico(0)},
	           true
	          );
	
	  // Keeps polling until getIdExecucaoLiberacaoLote throws one of the three caught exceptions.
	  // A normal return leads to the 10-second wait and another poll, and any other exception
	  // leaves the method.
	  while (true) {
		  try {
			CSIDebug.println("ProcessoLiberacaoLoteComercial::executeProcess - Checando andamento do processo "+idExecucao);
			gProcAutom.getSpSuporteComponentes().getIdExecucaoLiberacaoLote();
	  	      		
		  } catch (ExcecaoExecucaoComSucesso sucesso) {
			CSIDebug.println("ProcessoLiberacaoLoteComercial::executeProcess - Processo executado com sucesso");
			setResultadoProcessamento("Lote liberado com sucesso.");  
			break;
	  	      		
	  	   } catch (ExcecaoErroExecucao e) {
		  	CSIDebug.println("ProcessoLiberacaoLoteComercial::executeProcess - Erro de execucao");
			setResultadoProcessamento("Erro na libera\u00e7\u00e3o do lote: "+e);  
			break;
		  	      
		  } catch (ExcecaoNaoLocal e) {
		  	CSIDebug.println("ProcessoLiberacaoLoteComercial::executeProcess - Excecao nao local");
			setResultadoProcessamento("Erro na libera\u00e7\u00e3o do lote: "+e);  
			break;
		  	      
	  	   }
		  
		  //Espera 10 segundos
		   long agora;
		   
		   // The for header records the start time and logs once; the empty body then spins until
		   // 10000 ms have passed, keeping the thread busy rather than sleeping.
		   for (agora = System.currentTimeMillis(), CSIDebug.println("ProcessoLiberacaoLoteComercial::executeProcess - Vou esperar 10 segundos..."); (System.currentTimeMillis() - agora) < 10000;)
		   {
		   
		   }
	    }
	} else {
	  // Reached when the argument is null or Boolean false.
	  setResultadoProcessamento("N\u00e3o h\u00e1 lote comercial a ser liberado.");  
	  CSIDebug.println("ProcessoLiberacaoLoteComercial::executeProcess - importacao nao realizada com sucesso... Nao liberar lote");
	}
	
	CSIDebug.println("ProcessoLiberacaoLoteComercial::executeProcess - FIM");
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
    // Fixed false, unlike the import processes, which return true.
    return false;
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
 	 * Seta resultado do processamento.
	 * 
  	 * @param newResultadoProcessamento java.lang.String
   */
	private void setResultadoProcessamento(String newResultadoProcessamento) {
		resultadoProcessamento = newResultadoProcessamento;
	}
}

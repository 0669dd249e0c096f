/*
 * Imports a serial-number movhost file through the "ProdutoSerial" layout and prepares the
 * hand-off to the lot release. executeTempProcess checks the File it receives, validates the
 * numeric suffix of its name, and passes only that suffix, the movement date and the session to
 * SpImportExport.executaEntrada. It then fetches the stored ResultadoSDI and its Transacao to
 * build the text report read through getResultadoProcessamento. Last, it stores parameters that
 * name ProcessoLiberacaoLoteComercial as the next process.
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
import com.fensaro.util.autoOperator.IntParametrosProcesso;

import java.io.File;
import java.util.Enumeration;
import java.util.StringTokenizer;

public class ProcessoImportacaoProdutoSerialNumberBCP extends ImportacaoMovhostBCP {

  /**
   * Hand-off read through getIntParametroProcesso; it stays null until a run with an existing file
   * reaches its end.
   */
  private  IntParametrosProcesso parametros;

	private static final ChaveString CHAVE_LAYOUT = new ChaveString("ProdutoSerial"); 		
	
	public static final String ID_PROCESSO = "ISN_BCP_ImportacaoProdutoSerialNumber"; 
	private static final String DESC_PROCESSO = "Importa\u00e7\u00e3o do movhost de produto serial number da BCP"; 
  
  /**
   * Order 5; the other processes in this package use 1, 3 and 8.
   */
  private static final int ORDEM_PROCESSO = 5;
	  
	private String resultadoProcessamento = ""; 
	
  /**
	 * Constrói o objeto ProcessoImportacaoProdutoSerialNumberBCP.
   */
  public ProcessoImportacaoProdutoSerialNumberBCP() {}
  
	/* (non-Javadoc)
   * @see com.fensaro.components.sp.processamentoAutomatico.ProcessoProcessamentoAutomatico#executeTempProcess(java.lang.Object)
   */
  public void executeTempProcess(Object parametros) throws Exception {

	  // Cleared first, so a run that finds no file, or throws during parsing or import, leaves no
	  // hand-off from an earlier run.
	  this.setIntParametrosProcesso(null);
	  
  File arqImportacao = (File)parametros;
  Boolean liberaLote = new Boolean(false); 

  if ( arqImportacao != null && arqImportacao.exists() ) {
    
    String nomeArquivo = arqImportacao.getName();
    StringTokenizer strTk = 
      new StringTokenizer(nomeArquivo, ".", false);
  
    // Keeps the last dot-separated token, so "serial.txt.0042" gives "0042". The parseInt below
    // throws NumberFormatException for a suffix such as "txt", which ends the run before anything
    // is imported.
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

       
         // An ExcecaoLocal from either lookup is swallowed, leaving result or tr null; the report
         // then shows only the error count.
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
		
			// Set to true whenever executaEntrada returns, whatever number of errors it reports.
			liberaLote = new Boolean(true);
			
		// The destination id equals ProcessoLiberacaoLoteComercial.ID_PROCESSO, and the Boolean is
		// the value that class casts and tests to decide whether to release the lot.
		ParametrosImportacaoProdutosBCP params = new ParametrosImportacaoProdutosBCP();
		params.setIdProcessoDestino("I_BCP_LiberacaoLoteComercial"); 
		params.setParametros(liberaLote); 
		
		this.setIntParametrosProcesso(params);
 	
  } else {
    // parametros stays null here from the reset at the top.
    this.setResultadoProcessamento("N\u00e3o h\u00e1 arquivo de serial number a ser importado."); 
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
  
/**
 * Returns what the last run stored, or null if that run found no file or did not finish.
 */
public IntParametrosProcesso getIntParametroProcesso() {
	return parametros;
}  

  /* (non-Javadoc)
   * @see com.fensaro.components.sp.processamentoAutomatico.ProcessoProcessamentoAutomatico#getOrdem()
   */
  public int getOrdem() {
    return ORDEM_PROCESSO;
  }  

  /**
   * Builds the report. It adds a "Qtd. erros: N" line when dadoResult is present. Only when the
   * Transacao holds at least one InformeExcecao does it add a header and one row per report,
   * pairing the line number from getComplemento (blank if null) with the message text for its code
   * in the session locale, in widths 10 and 50. With N = 2 and two reports the text has four
   * lines, each ending in the system line separator; with both arguments null it is empty.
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
	 * @param newParametros os parametros do processo.
	 */
	protected void setIntParametrosProcesso(IntParametrosProcesso newParametros) {
		this.parametros = newParametros;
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

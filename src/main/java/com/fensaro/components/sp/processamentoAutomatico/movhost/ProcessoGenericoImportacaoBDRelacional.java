/*
 * Runs one relational-database import step and records a text report of it. Each run first resets
 * its result and follow-up parameters, then warms up the database connection with up to three
 * attempts. It then asks SpImportExport to run the input for the configured layout on the current
 * movement date, and looks up the stored SDI result and its transaction to build the report. If a
 * lot-release process id is set, it leaves parameters for that process in intParametroProcesso, so
 * the getters reflect only the latest run.
 */
package com.fensaro.components.sp.processamentoAutomatico.movhost;

import com.fensaro.components.sp.SpImportExport;
import com.fensaro.components.sp.processamentoAutomatico.GerenciadorProcessamentoAutomatico;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.layouts.DadoResultadoSDI;
import com.fensaro.info.sdi.layouts.ResultadoSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.LogTrace;
import com.fensaro.util.StringUtil;
import com.fensaro.util.autoOperator.AutoOpereable;
import com.fensaro.util.autoOperator.IntParametrosProcesso;

import java.util.Enumeration;

/**
 * Processo que executará o processamento de importacao do processo de
 * banco de dados relacional passado para a classe.
 */
public class ProcessoGenericoImportacaoBDRelacional implements AutoOpereable {
	private String codigoProgramaAssociado;
	private boolean continuaProgAposExcecao = false;
	private String descProcesso = "Processo de importacao - banco de dados relacional";
	private String id;
	/**
	 * Null after any run unless idProcessoLiberacaoLote is non-empty; replaced on every run, so a
	 * value from a previous run never leaks into the next one.
	 */
	private IntParametrosProcesso intParametroProcesso;
	private int ordem;	
	/**
	 * Null until the first run, set to an empty string when a run starts, and replaced by the
	 * report only if the import call returns normally.
	 */
	private String resultadoProcessamento;
	private ChaveString chaveLayout; 
	private String idProcessoLiberacaoLote; 
	private String dirTransacoesSDI;
	private static final String NOME_COLUNA_CHAVE_REGISTRO = "Chave do Registro";
	private static final String NOME_COLUNA_DESCRICAO_ERRO = "Descri\u00e7\u00e3o do erro";
	/**
	 * Column widths for the error table in the report; the header and every row pass the same
	 * width, so the columns line up.
	 */
	private static final int TAM_COLUNA_CHAVE_REGISTRO = 30;
	private static final int TAM_COLUNA_DESCRICAO_ERRO = 90; 
 
/**
 *
 * Construtor do  ProcessoGenericoImportacaoBDRelacional.java
 * @param codProgAssociado - codigo do programa associado
 * @param id - id do processo
 * @param descricao - descricao do processo
 * @param ordem - ordem de execucao do processo
 * @param contAposExcecao - se continua apos excecao ou nao
 * @param idProcessoLiberacaoLote - id do processo de liberacao do lote
 * @param layout - chave do layout
 */
	public ProcessoGenericoImportacaoBDRelacional(
			String codProgAssociado, 
			String id, 
			String descricao, 
			String ordem, 
			String contAposExcecao,
			String idProcessoLiberacaoLote,
			String layout){
		setCodigoProgramaAssociado(codProgAssociado);
		// Only the text "false", in any case, turns the flag off: "FALSE" gives false, while "no"
		// or "" give true. A null argument throws NullPointerException.
		if (contAposExcecao.equalsIgnoreCase("false")) {
			setContinuaProgAposExcecao(false);
		} else {
			setContinuaProgAposExcecao(true);
		}
		setDescProcesso(descricao);
		setId(id);
		// A non-numeric ordem makes Integer.parseInt throw NumberFormatException, so the object is
		// never built.
		setOrdem(Integer.parseInt(ordem));		
		setIdProcessoLiberacaoLote(idProcessoLiberacaoLote);
		setChaveLayout(new ChaveString(layout));
	}

/**
 *
 * Executa a importacao do layout e, se houver processo de liberacao de lote,
 * prepara os parametros para ele.
 */
	public void executeTempProcess(Object parametros) throws Exception {
		// Cleared first so that, if executaEntrada throws, callers see an empty result and no
		// follow-up parameters instead of those of the previous run.
		setResultadoProcessamento("");
		setIntParametroProcesso(null);
		GerenciadorProcessamentoAutomatico gProcAutomatico = GerenciadorProcessamentoAutomatico.getInstancia();
		Data dtMovimento = gProcAutomatico.getSpRotinasOperacionais().getDataMovimento();
		SpImportExport spImpExp = gProcAutomatico.getSpImportExport();
	// Failures here are swallowed inside the method, so the import below is still attempted even
	// when all three warm-up attempts fail.
	inicializacaoForcadaBDRel();	
		DadoResultadoSDI dResult = spImpExp.executaEntrada(
										dtMovimento, 
										getChaveLayout(),
										"001",
										true, GerenciadorProcessamentoAutomatico.getInstancia().getSessao());
			processaResultadoSDI(spImpExp , dResult );
		// An empty id means no follow-up process; a null id would throw NullPointerException here,
		// after the import has already run.
		if (!getIdProcessoLiberacaoLote().equals("")) {						
			ParametrosLiberacaoLoteComercial params = new ParametrosLiberacaoLoteComercial();
			params.setIdProcessoDestino(getIdProcessoLiberacaoLote());
			params.setParametros("LIBERAR_BASES_E_LOTES"); 
			setIntParametroProcesso(params);						
		}		
	}

/**
 *
 * @return a chave do layout
 */
	private ChaveString getChaveLayout() {
		return chaveLayout;
	}

/**
 *
 * @return o codigo do programa associado
 */
	public String getCodigoProgramaAssociado() {
		return codigoProgramaAssociado;
	}

/**
 *
 * @return se continua ou nao apos uma excecao
 */
	public boolean getContinuaProgramaAposExcecao() {
		return continuaProgAposExcecao;
	}

/**
 *
 * @return a descricao do processo
 */
	public String getDescProcesso() {
		return descProcesso;
	}

/**
 *
 * @return o id do processo
 */	
	public String getId() {
		return id;
	}
	
/**
 *
 * @return o id do processo de liberacao do lote
 */
	private String getIdProcessoLiberacaoLote() {
		return idProcessoLiberacaoLote;
	}
	
/**
 *
 * @return os parametros do processo
 */
	public IntParametrosProcesso getIntParametroProcesso(){						
		return intParametroProcesso;						
	}

/**
 *
 * @return a ordem de execucao do processo
 */
	public int getOrdem() {
		return ordem;
	}
	
/**
 *
 * @return o resultado do processamento
 */
	public String getResultadoProcessamento() {
		return resultadoProcessamento;
	}

/**
 *
 * Monta o texto do resultado do processamento.
 * @param dadoResult - dado do resultado da rotina SDI
 * @param tr - transacao retornada pela rotina SDI
 */
	private void  montaResultadoProcessamento(DadoResultadoSDI dadoResult, Transacao tr){
        // The platform line separator is used, so the report's line endings follow the host
        // operating system.
        String ENTER = System.getProperty("line.separator");
        String log =  "";
        if (dadoResult != null){
            // A negative OK count is clamped to zero on the caller's DadoResultadoSDI object
            // itself, not only in the text; for example -1 is stored and shown as 0.
            if (dadoResult.getNumRegistrosOk() < 0 ) dadoResult.setNumRegistrosOk(0);
            
            log = new StringBuffer()
                      .append(log)
                      .append("Qtd. Ok   : ")
                      .append(dadoResult.getNumRegistrosOk())
                      .append(ENTER)
                      .toString();

            log = new StringBuffer()
                    .append(log)
                    .append("Qtd. erros: ")
                    .append(dadoResult.getNumErros())
                    .append(ENTER)
                    .toString();
        }
        
        // The table header and rows appear only when the transaction has at least one exception
        // report; otherwise the report holds at most the two count lines.
        if (tr != null  && 
        	tr.getInformeExcecao() != null && 
        	tr.getInformeExcecao().tamanho() > 0){

            java.util.Enumeration informes = tr.getInformeExcecao().elementos();
            InformeExcecao informe;    
            String descricao;         
            String chaveRegistro;
            
            log = new StringBuffer()
                     .append(log)
                     .append(StringUtil.completeStringCHAR(NOME_COLUNA_CHAVE_REGISTRO, TAM_COLUNA_CHAVE_REGISTRO ))
                     .append(StringUtil.completeStringCHAR(NOME_COLUNA_DESCRICAO_ERRO, TAM_COLUNA_DESCRICAO_ERRO ))
                     .append(ENTER)
                     .toString();               
            
            while (informes.hasMoreElements() ){
               informe = (InformeExcecao) informes.nextElement();
               
               // The message code is turned into text in the locale of the automatic-processing
               // session, so the language of the report follows that session.
               descricao = 
               		Mensagens.getDescricao(informe.getCodigoMensagem(), 
               		GerenciadorProcessamentoAutomatico.getInstancia().getSessao().getParametrosInternacionalizacao().getLocale() );
               
               // A missing complement leaves the key column blank, but it is still padded to keep
               // the description column aligned.
               if (informe.getComplemento() != null){
                   chaveRegistro = informe.getComplemento();
               }else{
                   chaveRegistro = "";
               }
               
               log = new StringBuffer()
                          .append(log)
                          .append(StringUtil.completeStringCHAR(chaveRegistro, TAM_COLUNA_CHAVE_REGISTRO ))
                          .append(StringUtil.completeStringCHAR(descricao, TAM_COLUNA_DESCRICAO_ERRO ))
                          .append(ENTER)
                          .toString();
            }
        }
  		// Always overwrites the result, even with an empty string when dadoResult is null and
  		// there are no exception reports.
  		setResultadoProcessamento( log);       
  }

/**
 *
 * Busca o resultado SDI e a transacao associada e monta o resultado do processamento.
 * @param spImpExp - objeto SpImportExport
 * @param dResult - dado resultado SDI
 * @throws Exception
 */
    private void processaResultadoSDI( SpImportExport spImpExp , DadoResultadoSDI dResult)throws Exception{
        ResultadoSDI result = null;
        
        // A lookup failure of type ExcecaoErroCAD is treated as "no stored result", so the report
        // falls back to the counts from dResult alone.
        try {
            result = FabricaDALEP.getCadastroResultadoSDI().busca(new ChaveString(dResult.getChaveString()));
        } catch (ExcecaoErroCAD e) {
            result = null;
        }
        
        Transacao tr = null;
        
        if (result != null){
            try {
                // The transaction is found through the file-processing key of the stored result;
                // if that lookup fails, tr stays null and the error table is omitted.
                tr = FabricaDALEP.getCadastroTransacoes().busca(result.getProcessamentoArquivo());
            } catch (ExcecaoLocal e) {
            	tr = null;
            }
        }
        montaResultadoProcessamento(dResult , tr);        
    }
	
/**
 *
 * @param newChaveLayout - a nova chave do layout
 */	
	private void setChaveLayout(ChaveString newChaveLayout) {
		chaveLayout = newChaveLayout;
	}
	
/**
 *
 * @param newCodigoProgramaAssociado 
 */	
	private void setCodigoProgramaAssociado(String newCodigoProgramaAssociado) {
		codigoProgramaAssociado = newCodigoProgramaAssociado;
	}
	
/**
 *
 * @param newContinuaProgAposExcecao
 */	
	private void setContinuaProgAposExcecao(boolean newContinuaProgAposExcecao) {
		continuaProgAposExcecao = newContinuaProgAposExcecao;
	}
	
/**
 *
 * @param newDescProcesso
 */	
	private void setDescProcesso(String newDescProcesso) {
		descProcesso = newDescProcesso;
	}

/**
 *
 * @param dir - diretorio das transacoes SDI
 */
	private void setDirTransacoesSDI(String dir){
	    dirTransacoesSDI = dir;
	}
	
/**
 *
 * @param newId
 */	
	private void setId(String newId) {
		id = newId;
	}


 	 
/**
 *
 * @param newIdProcessoLiberacaoLote
 */	
	private void setIdProcessoLiberacaoLote(String newIdProcessoLiberacaoLote) {
		idProcessoLiberacaoLote = newIdProcessoLiberacaoLote;
	}



/**
 *
 * @param newIntParametroProcesso
 */	
	private void setIntParametroProcesso(IntParametrosProcesso newIntParametroProcesso){
        intParametroProcesso = newIntParametroProcesso;
    }

/**
 *
 * @param newOrdem
 */	
	private void setOrdem(int newOrdem) {
		ordem = newOrdem;
	}
	
/**
 *
 * @param newResultadoProcessamento
 */	
	private void setResultadoProcessamento(String newResultadoProcessamento) {
		resultadoProcessamento = newResultadoProcessamento;
	}

/**
 *
 * inicializacao forcada da conexao
 */
private void inicializacaoForcadaBDRel() {
    // Attempts stop at the first success; after three failures the method returns normally without
    // throwing, and the caller is not told.
    final int tryMaximoRecuperacaoConnection = 3;

    int i = 0;    
    while ( i < tryMaximoRecuperacaoConnection) {
        IntBancoEP banco = null;
        boolean emTr = false;
        try {
            log("CRIANDO BANCO EP");
            banco =  FabricaDALEP.getBancoEP();
            
            log("CRIANDO REP TRANS");
            IntRepositorioTransacoes repTrans = FabricaDALEP.getCadastroTransacoes();
            
            log("BEGIN TRANSACTION");
            // The transaction is opened before the query so that commit or rollback below always
            // has a transaction to act on.
            banco.beginTransaction(7);
            emTr = true;
            
            log("EXECUTA COMANDO");
            // The query uses a fixed key and its return value is discarded; its only effect is to
            // run a statement through the connection.
            repTrans.consulta(
                                    new ChaveTransacao(
                                            new Data(),
                                            "1",
                                            1,
                                            "0001"));
      
            log("COMANDO REALIZADO COM SUCESSO, RETORNO COMANDO = false");
            
            log("COMMIT TRANSACTION");
            banco.commitTransaction();
            // Cleared only after the commit succeeds, so a commit that throws still leads to a
            // rollback in the catch block.
            emTr = false;

            log("INICIALIZACAO REALIZADA COM SUCESSO");
            
            break;
        }catch(Throwable e) {
            log("EXCECAO INIC FORCADA BANCO",e);
            
            // A rollback is attempted only when a transaction was actually begun; failures from
            // getBancoEP or beginTransaction skip it.
            if (emTr && banco != null) {
                banco.rollbackTransaction();
            }  
        }
        // Reached only on failure, because a successful attempt leaves the loop with break first.
        i++;   
    }
}

/**
 * Both trace helpers pass ARQ_LOG as the first two arguments of LogTrace.logTrace; the second
 * overload also passes the caught Throwable.
 */
private void log(String msg) {
    LogTrace.logTrace(ARQ_LOG, ARQ_LOG, msg);
}

private void log(String msg, Throwable e) {
    LogTrace.logTrace(ARQ_LOG, ARQ_LOG, msg, e);
}


private static final String ARQ_LOG =  "lgProcAutMH_" ;

}

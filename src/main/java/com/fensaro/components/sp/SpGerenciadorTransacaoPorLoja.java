/*
 * Keeps the transaction log for one store. Incoming transactions are first classified by type.
 * Commercial and operational ones are written to the financial log. Their keys then go to
 * SpProcTransacao for processing, and the transaction may be exported through
 * SpGerenciadorTransacoes.enviaSDI. Component error and communication transactions go only to a
 * separate error log. The reprocessing methods read stored transactions back for a date range, a
 * store or a set of components, and hand them to the processor one key at a time or in batches.
 * Every entry point is synchronized on the instance, so the shared connections and the call
 * monitor serve one operation at a time.
 */
package com.fensaro.components.sp;

import com.fensaro.components.sdi.processadorInformacoes.ExportacaoDadosOnline;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.comunicacao.TransCargaBase;
import com.fensaro.info.transacoes.comunicacao.TransCargaLote;
import com.fensaro.info.transacoes.comunicacao.TransCargaParametros;
import com.fensaro.info.transacoes.comunicacao.TransCargaTela;
import com.fensaro.info.transacoes.comunicacao.TransEnvioBackupLog;
import com.fensaro.info.transacoes.comunicacao.TransEnvioLog;
import com.fensaro.info.transacoes.comunicacao.TransUploadBase;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.operacional.TransAberturaCaixa;
import com.fensaro.info.transacoes.operacional.TransConsultaProduto;
import com.fensaro.info.transacoes.operacional.TransEntradaOperador;
import com.fensaro.info.transacoes.operacional.TransExtrCartaoProprio;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransListaParametros;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.prismaControl.TransacaoErroOperacaoGateway;
import com.fensaro.info.transacoes.sp.TransProcessamentoLote;
import com.fensaro.info.transacoes.venda.TransCancPend;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.monitor.call.CallMonitor;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sync.ResourceId;
import com.fensaro.sync.Synchronizer;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

class SpGerenciadorTransacaoPorLoja{
    
    /**
     * Receives keys and batches of transactions for processing. Its store code also names the call
     * monitor built in the constructor.
     */
    private SpProcTransacao spProcTrans;
    /**
     * Used here only for exporting inserted transactions through enviaSDI.
     */
    private SpGerenciadorTransacoes spGerTr; 
    /**
     * Não utilizado; a exportação é feita via spGerTr.enviaSDI.
     */
    private ExportacaoDadosOnline expDados;  
    
    /**
     * Set to true at the end of the constructor. Every public operation checks it and throws
     * ExcecaoErroCAD(ExcecaoLocal) when it is false.
     */
    private boolean isInicialized;
    private Hashtable tiposTransLayouts;
    /**
     * Indica se as transações vão ou não ser exportadas
     */    
    private boolean exportaTransacao;
    
    /**
     * True only when both the error-log connection and the error TLog were supplied. When it is
     * false, component error transactions are accepted but never stored anywhere.
     */
    private boolean gravaLogErrosComponentes;
    
    /**
     * The error-log pair (bancoTrErros/cadTrErros) and the financial pair (bancoTrFin/cadTrFin)
     * are separate. Each insert brackets its write with begin/commit on the connection of the log
     * it writes to.
     */
    private CADBancoTransacoes bancoTrErros;
    private TLog cadTrErros;
    private CADBancoTransacoes bancoTrFin;
    private TLog cadTrFin;
    /**
     * Shared error logger. This class reports under codes GRTR001 (duplicate), GRTR002 (insert
     * failure), GRTR003 (processor failure), GRTR004 (export failure), GRTR005 (read/reprocess
     * failure) and GRTR006 (synchronous reprocessing failure).
     */
    private ErrorManagerUpload errorMU;
    
    // Monitor de Calls do Sistema
    private CallMonitor call;
    
    private Hashtable bancosTrLoja;    
    private Hashtable CadastrosTrLoja;
    
    private static String nomeClasse;
    /**
     * Ordena as transações por loja, PDV, data e número.
     */    
    private CompTransacao compTr;
    /**
     * Recurso de sincronização.
     */
    private static ResourceId resId;
    
    static private final String IND_EXP_TRANS = "IND_EXP_TRANS";
    static private final String DIR_LOG_ERROS_COMPONENTES = "DIR_LOG_ERROS_COMPONENTES";
    
    /**
     * Resource code passed to Synchronizer to obtain the static resId.
     */
    static private final String COD_RES_ID = "TRANSACTION_UPLOAD";
    
    static {
        // Any exception from the lookup is swallowed, so resId stays null if the resource cannot
        // be obtained, and class loading still succeeds.
        try {
            resId = Synchronizer.getResourceId(COD_RES_ID);
        } catch (Exception e) {
        }
    }
    /**
     * Esta classe auxilia a ordenação de uma lista de transações
     * por loja, PDV, data e número.
     */
    private static class CompTransacao implements Comparator{
        /**
         * Delegates to Object, so two comparators are equal only when they are the same instance.
         */
        public boolean equals(Object obj){
            return super.equals(obj);
        }
        /**
         * Builds one signed total from four field comparisons with weights 1000 (store), 100
         * (PDV), 10 (date) and 1 (sequence number); only the sign of the total matters to the
         * sort. Example: same store, PDV compare gives 2, same date, number compare gives -1:
         * 0*1000 + 2*100 + 0*10 + (-1) = 199, so t1 sorts after t2.
         */
        public int compare(Object obj1, Object obj2){
            if(obj1 instanceof Transacao && obj2 instanceof Transacao){
                Transacao t1 = (Transacao)obj1;
                Transacao t2 = (Transacao)obj2;
                int retorno = 0;                
                int retornoAdd = 0;                
                
                // Compara primeiro os códigos da loja das duas transações...
                String codLoja1 = 
                    StringUtil.completaString(t1.getCodigoLoja(), 10, '0', 3);
                String codLoja2 =
                    StringUtil.completaString(t2.getCodigoLoja(), 10, '0', 3);
                
                // The store comparison is applied only when both store codes are non-null;
                // otherwise retornoAdd keeps its current value.
                if(t1.getCodigoLoja() != null && t2.getCodigoLoja() != null){
                    retornoAdd = codLoja1.compareTo(codLoja2);
                }                
                retorno += (retornoAdd * 1000);                
                
                // Depois compara o número dos PDVs...
                String numPdv1 = 
                    StringUtil.completaString(t1.getNumeroPDV(), 10, '0', 3);
                String numPdv2 = 
                    StringUtil.completaString(t2.getNumeroPDV(), 10, '0', 3);
                
                // Same null guard as for the store. Both codes are padded with '0' to width 10 by
                // StringUtil.completaString before the compare.
                if(t1.getNumeroPDV() != null && t2.getNumeroPDV() != null){
                    retornoAdd = numPdv1.compareTo(numPdv2);
                }                                
                
                retorno += (retornoAdd * 100);
                
                // Depois compara as datas
                if(t1.getData() != null && t2.getData() != null){
                    retornoAdd = 
                        (t1.getData().toString()).compareTo(t2.getData().toString());
                }
                
                retorno += (retornoAdd * 10);
                
                // E finalmente compara os números sequenciais das 
                // transações.
                String numStrT1 = 
                    StringUtil.completaString(
                        (new StringBuffer(String.valueOf(t1.getNumero())).toString()),
                        15, '0', 3);
                String numStrT2 = 
                    StringUtil.completaString(
                        (new StringBuffer(String.valueOf(t2.getNumero())).toString()),
                        15, '0', 3);
                
                retornoAdd = numStrT1.compareTo(numStrT2);
                
                retorno += retornoAdd;
                
                return retorno;
            }else{
                // Any element that is not a Transacao makes the sort fail with ClassCastException,
                // so lists sorted with compTr must hold only Transacao objects.
                throw new ClassCastException();
            }
        }
    }    
    
    /**
     * Construtor
     *
     */
    SpGerenciadorTransacaoPorLoja(CADBancoTransacoes pBancoTrErros, TLog pCadTrErros,
                                  CADBancoTransacoes pBancoTrFin, TLog pCadTrFin, 
                                  SpProcTransacao pSpProcTrans, SpGerenciadorTransacoes pSpGerTr,
                                  boolean pExportaTransacao)
    {
        // Error logging is enabled only if both error-log arguments are non-null; supplying just
        // one of them disables it.
        gravaLogErrosComponentes = (pBancoTrErros != null && pCadTrErros != null);

        bancoTrErros = pBancoTrErros;
        cadTrErros = pCadTrErros;

        bancoTrFin = pBancoTrFin;
        cadTrFin = pCadTrFin;        
        spProcTrans = pSpProcTrans;
        spGerTr = pSpGerTr;
        exportaTransacao = pExportaTransacao;
        
        compTr = new CompTransacao(); 
        
        // Obtains the shared ErrorManagerUpload instance rather than creating one per store.
        errorMU = ErrorManagerUpload.getMyInstance();
        
        // On a new instance call is still null, so the monitor is always created here. Its name
        // ends with the store code, which keeps each store's calls apart.
        if (call == null) {
            call = new CallMonitor(
                "SpGerenciadorTransacaoPorLoja-" + spProcTrans.getCodLoja());
            call.loadService(2001);
        }
        
        // From this point every entry point passes its initialization check; nothing in this class
        // sets the flag back to false.
        setIsInicialized(true);
    }        
    /**
     * Insere a transação que chegou na base de dados transacional
     * @param transacao Transacao
     * @throws ExcecaoObjetoJaExistente
     * @throws ExcecaoErroCAD
     */
    synchronized void insereTransacao(Transacao transacao) 
    throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
        // Passes sincrono=false down to recebeTransacaoParaProcessamento.
        wrappedInsereTransacao(transacao, false);
    }
    /**
     * Indica se o gerenciador já foi iniciado
     * @return boolean
     */
    boolean isInicialized(){
        return isInicialized;
    }    
    /**
     * Verifica se a transação que chegou deve ou não ser gravada no
     * log de erros dos componentes
     * @param transacao Transacao
     * @return boolean
     */
    private boolean isTransacaoErroComponente(Transacao transacao){
        // The exclusion list is checked first. A sale, payment, cash opening, Z closing or
        // operator entry/exit transaction returns false even if it also matches a type in the
        // second list, and is written to the financial log.
        if(!(transacao instanceof TransVendaComPedido) && 
           !(transacao instanceof TransacaoPagamento) &&
           !(transacao instanceof TransacaoVenda) &&
           !(transacao instanceof TransCancPend) && 
           !(transacao instanceof TransAberturaCaixa) && 
           !(transacao instanceof TransFechamentoZ) &&
           !(transacao instanceof TransEntradaOperador) &&
           !(transacao instanceof TransSaidaOperador)){
        
            // Error, load, log-upload, batch-processing, product-query, own-card statement and
            // parameter-list transactions return true and are routed to the component error log.
            // Any type named in neither list returns false and goes to the financial log.
            boolean ret = (transacao instanceof TransacaoErro || 
               transacao instanceof com.fensaro.info.transacoes.TransacaoErro ||
               transacao instanceof TransacaoErroOperacaoGateway ||
               transacao instanceof TransCargaBase ||
               transacao instanceof TransCargaLote ||
               transacao instanceof TransCargaParametros ||
               transacao instanceof TransCargaTela ||
               transacao instanceof TransEnvioBackupLog ||
               transacao instanceof TransEnvioLog ||
               transacao instanceof TransProcessamentoLote ||
               transacao instanceof TransUploadBase ||
               transacao instanceof TransConsultaProduto ||
               transacao instanceof TransExtrCartaoProprio ||
               transacao instanceof TransListaParametros
            );
            CSIDebug.println("SpGerenciadorTransacoes : " +
                "isTransacaoErroComponente : vai retornar " + ret);
            return ret;
        }else{
            CSIDebug.println("SpGerenciadorTransacoes : isTransacaoErroComponente : " +
                "vai retornar false");
            // estas transações não são gravadas em log de erro
            return false;
        }
    }
    /**
     * Reprocessa as transações de um período que devem ser
     * processadas pelo SP
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     */
    synchronized void processaPorIntervalo(Data dataInic, Data dataFim) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        // Keys are collected inside the read transaction and processed only after commit. The
        // synchronous processing calls therefore run with no transaction open on bancoTrFin.
        Vector chavesTrans = new Vector();

        try {
            //Marca que estou entrando em uma transação
            this.bancoTrFin.beginTransaction(7);

            // Loads every stored transaction between the two dates. A null result is treated like
            // an empty one and nothing is processed.
            Collection col = cadTrFin
                    .buscaTransacoesEntreDatas(dataInic, dataFim);

            if (col != null) {
                Iterator it = col.iterator();

                while (it.hasNext()) {
                    // Only transactions accepted by verificaTransacaoProcessamento are queued. The
                    // queued key is a clone, so the list does not share the key object of the
                    // loaded transaction.
                    Transacao trans = (Transacao) it.next();

                    // Somente transações que devem ser processadas...
                    if (this.spProcTrans.verificaTransacaoProcessamento(trans)) {
                        // Seta a transação como não processada
                        trans.setProcessadoSP(false);

                        // Insere transação na lista de transações a serem
                        // processadas
                        chavesTrans.addElement(ObjetoClonavel.clone(trans
                                .getChave()));
                    }
                }
            }

            //Efetua commit na conexão com banco de transações
            this.bancoTrFin.commitTransaction();
        }catch (ExcecaoObjetoInexistente e) {
            // A failing rollback is ignored so that the original exception is the one the caller
            // sees.
            try {
                this.bancoTrFin.rollbackTransaction();
            } catch (Exception e1) {
            }

            // ExcecaoObjetoInexistente is rethrown unchanged and, unlike the other failures, is
            // not logged.
            throw e;
        }catch (ExcecaoErroCAD e) {
            try {
                this.bancoTrFin.rollbackTransaction();
            } catch (Exception e1) {
            }

            this.errorMU.logaErro(nomeClasse, "processaPorIntervalo()",
                    "GRTR005", e, (Transacao) null);

            // CAD failures are logged as GRTR005 and rethrown as they are. ExcecaoLocal failures,
            // handled just below, are logged the same way but wrapped in ExcecaoErroCAD.
            throw ((ExcecaoErroCAD) e);
        }catch (ExcecaoLocal e) {
            try {
                this.bancoTrFin.rollbackTransaction();
            } catch (Exception e1) {
            }

            this.errorMU.logaErro(nomeClasse, "processaPorIntervalo()",
                    "GRTR005", e, (Transacao) null);

            throw new ExcecaoErroCAD(e);
        }
        
        try {
            for (int i = 0; i < chavesTrans.size(); i++) {
                // Keys are processed one at a time in query order with mode argument 1. The first
                // ExcecaoNaoLocal stops the loop, and keys before it stay processed.
                spProcTrans.processaTransacaoSincrona(
                    (ChaveTransacao) chavesTrans.elementAt(i), 
                    1);
            }
        } catch (ExcecaoNaoLocal e) {
            // Logged as GRTR006. The cause is wrapped twice, into ExcecaoLocal and then
            // ExcecaoErroCAD, to fit the declared throws clause.
            this.errorMU.logaErro(nomeClasse, "processaPorIntervalo()",
                "GRTR006", e, (Transacao) null);

            throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
        }
    }
    /**
     * Processa todas as transações relacionadas à loja indicada
     * em um determinado período de tempo
     * @param codLoja String
     * @throws ExcecaoErroCAD
     * @throws ExcecaoObjetoInexistente
     */
    synchronized void processaPorLojaIntervalo(String codLoja, Data dataInic, Data dataFim) 
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        // Tracks whether enterCall is still open, so each handler calls exitCall only when needed
        // and never twice.
        boolean isMonitoring = false;
        String callName = "SpGerenciadorTransacaoPorLoja:processaPorLojaIntervalo()" +
                          "=ACESSO_DAL-LOJA:" + codLoja;
        Collection col = null;
        if(isInicialized()){
            try{
                call.enterCall(callName);
                isMonitoring = true;
                CSIDebug.println("***SpGerenciadorTransacoes : " + 
                    "processaPorLojaIntervalo : VOU BUSCAR AS TRANSACOES");
                // Somente buscar as transações sob o protocolo
                // de acessos concorrentes
                bancoTrFin.beginTransaction(6);
                // Only the database read is inside the monitored call and the transaction; both
                // are closed before any batch is processed.
                col = cadTrFin.buscaTransacoesPorLojaEntreDatas(codLoja,
                        dataInic, dataFim);
                bancoTrFin.commitTransaction();
                call.exitCall(callName);
                isMonitoring = false;                
                CSIDebug.println("***SpGerenciadorTransacoes : " + 
                    "processaPorLojaIntervalo : TRANSACOES RECUPERADAS");
                // A null or empty result returns normally without processing anything.
                if (col != null && !col.isEmpty()) {

                    Iterator it = col.iterator();
                    // The results are copied into a Vector so they can be sorted with compTr into
                    // store, PDV, date and number order.
                    Vector sortedList = new Vector();
                    Transacao tr = null;

                    while (it.hasNext()) {
                        tr = (Transacao) it.next();
                        sortedList.add(tr);
                    }

                    // Ordenar a lista
                    Collections.sort(sortedList, compTr);

                    // Sends a batch every 100 transactions and the rest after the loop. Example:
                    // 250 transactions give batches at k=99 (100), k=199 (200) and a final batch
                    // of 50.
                    Vector v = new Vector();
                    int qtdTr = 0;
                    for (int k = 0; k < sortedList.size(); k++) {
                        tr = (Transacao) sortedList.elementAt(k);
                        v.add(tr);
                        qtdTr++;                        

                        // Lote de 100 para enviar em batch
                        if (qtdTr > 0 && qtdTr % 100 == 0) {
                            try {
                                spProcTrans.processaTransacoesBatch(v);
                                v.clear();
                            } catch (Exception e1) {
                                // A batch failure becomes ExcecaoErroCAD, which this method's own
                                // handler logs as GRTR005 and rethrows. Batches already sent stay
                                // processed.
                                throw new ExcecaoErroCAD(new ExcecaoLocal("",e1));
                            }
                        }
                    }

                    // Processar as transações que ficaram faltando!...
                    if (v.size() > 0) {
                        try {
                            spProcTrans.processaTransacoesBatch(v);
                            v.clear();
                        } catch (Exception e1) {
                            throw new ExcecaoErroCAD(new ExcecaoLocal("",e1));
                        }
                    }
                }
            }catch(ExcecaoObjetoInexistente e){
                // Closes the monitored call only if the exception came while it was still open.
                if(isMonitoring){
                    call.exitCall(callName);
                }
                try{
                    // The rollback is attempted even when the commit has already happened; its
                    // failure is ignored.
                    bancoTrFin.rollbackTransaction();
                }catch(Exception e1){
                }
                throw e;
            }catch(ExcecaoErroCAD e){
                if(isMonitoring){
                    call.exitCall(callName);
                }
                try{
                    bancoTrFin.rollbackTransaction();
                }catch(Exception e1){
                }
                errorMU.logaErro(nomeClasse, "processaPorLojaIntervalo()", 
                    "GRTR005", e, (Transacao) null);
                throw e;
            }catch(ExcecaoLocal e){
                if(isMonitoring){
                    call.exitCall(callName);
                }
                try{
                    bancoTrFin.rollbackTransaction();
                }catch(Exception e1){
                }
                errorMU.logaErro(nomeClasse, "processaPorLojaIntervalo()", 
                    "GRTR005", e, (Transacao) null);
                throw new ExcecaoErroCAD(e);
            }
        }else{
            // Reached only if the manager was never initialized.
            throw new ExcecaoErroCAD(new ExcecaoLocal(""));
        }
    }
    /**
     * Define se o gerenciador foi iniciado.
     * @param newValue boolean
     */
    private void setIsInicialized(boolean newValue) {
        // Called only from the constructor.
        isInicialized = newValue;
    }        
    /**
     * Insere a transação que chegou na base de dados transacional
     * @param transacao Transacao
     * @throws ExcecaoObjetoJaExistente
     * @throws ExcecaoErroCAD
     */
    synchronized void insereTransacaoProcSincrono(Transacao transacao) 
    throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
        // Same flow as insereTransacao, but passes sincrono=true to the processor.
        wrappedInsereTransacao(transacao, true);
    }    
    /**
     * Insere a transação que chegou na base de dados
     * @param sincrono indica se as operacoes relacionadas 
     * a inclusao da transacao devem ser feitas de maneira sincrona
     * @throws ExcecaoObjetoJaExistente
     * @throws ExcecaoErroCAD
     */
    private void wrappedInsereTransacao(Transacao transacao, boolean sincrono) 
    throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
        // The outer catch wraps every exception thrown anywhere in this body, including the
        // ExcecaoErroCAD raised inside, into ExcecaoErroCAD(ExcecaoLocal). Duplicates are handled
        // inside and never reach the caller as ExcecaoObjetoJaExistente.
        try{
            if(!isInicialized()){
                throw new ExcecaoErroCAD(new ExcecaoLocal(""));
            }
            Transacao transacaoClonada = null;
            DadosTransacao dt = null;
            // Efetua um clone da transacao para evitar que haja concorrencia
            boolean geraResumo = true;
            
            // Decides between the financial log with processing and export, and the component
            // error log with neither.
            if(!isTransacaoErroComponente(transacao)){
                // Insere somente transações com dados comerciais
                try {
                    CSIDebug.println("***SpGerenciadorTransacoes : " +
                        "insereTransacao : vai clonar transacao " + transacao);

                    // The transaction and then its data are cloned. The original is what
                    // cadTrFin.inclui receives, while the clone and the cloned data are what go to
                    // the processor and to enviaSDI.
                    transacaoClonada = (Transacao) ObjetoClonavel.clone(transacao);

                    CSIDebug.println("***SpGerenciadorTransacoes : " +
                        "insereTransacao : transacao clonada = " + transacaoClonada);

                    // Recupera os dados da transação e efetua o clone
                    dt = (DadosTransacao) transacaoClonada.getDados();

                    dt = (DadosTransacao) ObjetoClonavel.clone(dt);
                    
                    CSIDebug.println("***SpGerenciadorTransacoes : " +
                        "insereTransacao : vai inserir transacao no TLog");

                    //Marca que estou entrando em uma transação
                    this.bancoTrFin.beginTransaction(7);

                    // Writes to the financial TLog inside its own begin/commit. The clone is
                    // marked as not yet processed only after the commit succeeds.
                    this.cadTrFin.inclui(transacao);
                    
                    //Efetua commit na conexão com banco de transações
                    this.bancoTrFin.commitTransaction();
                    
                    // Seta que a transação ainda não foi processada
                    transacaoClonada.setProcessadoSP(false);

                    CSIDebug.println("***SpGerenciadorTransacoes : " +
                        "insereTransacao : inseriu transacao no TLog, " +
                        "vai chamar o SpProcTransacao");

                } catch (ExcecaoObjetoJaExistente e) {

                    CSIDebug.println("***SpGerenciadorTransacoes : " +
                        "insereTransacao : transacao ja existente " +
                        transacaoClonada.getChaveString());

                    // A duplicate is logged as GRTR001, rolled back and not rethrown. With
                    // geraResumo false, the method then returns normally without processing or
                    // exporting.
                    this.errorMU.logaErro(nomeClasse, "insereTransacao()",
                            "GRTR001", e, transacao);

                    try {
                        this.bancoTrFin.rollbackTransaction();
                    } catch (Exception e1) {
                    }
                    // Não deve gerar resumo para uma transacao ja existente
                    geraResumo = false;

                } catch (ExcecaoLocal e) {

                    CSIDebug.println("***SpGerenciadorTransacoes : " +
                        "insereTransacao : erro na inserção da transação");

                    try {
                        this.bancoTrFin.rollbackTransaction();
                    } catch (Exception e1) {
                    }

                    this.errorMU.logaErro(nomeClasse, "insereTransacao()",
                            "GRTR002", e, transacao);

                    // Logged as GRTR002 and rethrown. The outer catch then wraps this exception a
                    // second time.
                    throw new ExcecaoErroCAD(e);

                } catch (ExcecaoErroCAD e) {

                    CSIDebug.println("***SpGerenciadorTransacoes : " +
                        "insereTransacao : erro na inserção da transação");

                    try {
                        this.bancoTrFin.rollbackTransaction();
                    } catch (Exception e1) {
                    }

                    this.errorMU.logaErro(nomeClasse, "insereTransacao()",
                            "GRTR002", e, transacao);

                    throw e;
                }
            }else {
                // Component error transactions never trigger processing or export, whether or not
                // they are stored.
                CSIDebug.println("***SpGerenciadorTransacoes : insereTransacao : " +
                    "vai verificar se deve gravar transação de " +
                    "erro de componente");
                // Não deve gerar resumo de erro de log de erros do componente
                geraResumo = false;
                
                try{
                    // When the error log is not configured, the transaction is dropped and the
                    // method returns normally.
                    if(gravaLogErrosComponentes){
                        CSIDebug.println("***SpGerenciadorTransacoes : insereTransacao : " +
                            "transação de erro de componente vai ser inserida no log de erros " +
                            transacao);

                        //Marca que estou entrando em uma transação
                        this.bancoTrErros.beginTransaction(7);

                        this.cadTrErros.inclui(transacao);

                        //Efetua commit na conexão com banco de transações
                        this.bancoTrErros.commitTransaction();
                        
                        CSIDebug.println("***SpGerenciadorTransacoes : insereTransacao : " +
                        "transação de erro de componente inserida no log de erros com sucesso, vai retornar");
                    }
                } catch (ExcecaoObjetoJaExistente e) {

                    CSIDebug.println("***SpGerenciadorTransacoes : " +
                        "insereTransacao : transacao de erro ja existente " +
                        transacao.getChaveString());

                    // A duplicate error transaction is logged as GRTR001 and otherwise ignored.
                    this.errorMU.logaErro(nomeClasse, "insereTransacao()",
                            "GRTR001", e, transacao);

                    try {
                        this.bancoTrErros.rollbackTransaction();
                    } catch (Exception e1) {
                    }

                } catch (ExcecaoLocal e) {

                    CSIDebug.println("***SpGerenciadorTransacoes : " +
                        "insereTransacao : erro na inserção da transação " +
                        "de erro do componente");

                    try {
                        this.bancoTrErros.rollbackTransaction();
                    } catch (Exception e1) {
                    }

                    this.errorMU.logaErro(nomeClasse, "insereTransacao()",
                            "GRTR002", e, transacao);

                    // Insert failures in the error log are logged as GRTR002 and propagate. As in
                    // the financial branch, they pass through the outer catch and are wrapped
                    // again.
                    throw new ExcecaoErroCAD(e);

                } catch (ExcecaoErroCAD e) {

                    CSIDebug.println("***SpGerenciadorTransacoes : " +
                        "insereTransacao : erro na inserção da transação " +
                        "de erro do componente");

                    try {
                        this.bancoTrErros.rollbackTransaction();
                    } catch (Exception e1) {
                    }

                    this.errorMU.logaErro(nomeClasse, "insereTransacao()",
                            "GRTR002", e, transacao);

                    throw e;
                }                
            }
            // Uma transacao que ja existente nao deve gerar envio
            // Somente transacoes que usam o TLog...
            if(geraResumo){
                // Failures here do not stop the method. They are logged as GRTR003 and the export
                // below is still attempted, so a transaction can be exported even when handing it
                // to the processor failed.
                try {
                    //Chamar o processador de transação
                    this.spProcTrans.recebeTransacaoParaProcessamento((ChaveTransacao)transacaoClonada.getChave(),
                                                                      sincrono);
                    
                    CSIDebug.println("***SpGerenciadorTransacoes : insereTransacao : vai tentar enviar ao SDI");
                    
                } catch (Exception e) {
                    
                    CSIDebug.println("***SpGerenciadorTransacoes : " +
                        "insereTransacao : erro no proc transacao");

                    this.errorMU.logaErro(nomeClasse, "insereTransacao()",
                            "GRTR003", e, transacaoClonada);
                    
                    e.printStackTrace();
                    
                    CSIDebug.println("***SpGerenciadorTransacoes : insereTransacao : vai tentar enviar ao SDI");
                }
                
                // Efetua a chamada ao SDI
                try {
                    
                    // Export runs only when exportaTransacao was set at construction. It uses the
                    // cloned transaction and the cloned data captured before the insert.
                    if(exportaTransacao){
                        // Envia a transação ao SDI
                        this.spGerTr.enviaSDI(transacaoClonada, dt);
                    }else{
                        CSIDebug.println("***SpGerenciadorTransacoes : insereTransacao : " +
                        "NENHUMA TRANSACAO DEVE SER EXPORTADA");
                    }
                    
                } catch (Exception e) {
                    
                    // Efetua log de erro de envio da transação para o SDI
                    this.errorMU.logaErro(nomeClasse, "insereTransacao()", "GRTR004", e, transacaoClonada);
                    
                    CSIDebug.println("***SpGerenciadorTransacoes : insereTransacao : ERRO DE ENVIO DA TRANSACAO " +
                        "AO SDI");

                    CSIDebug.println("***SpGerenciadorTransacoes : insereTransacao : A TRANSACAO " +
                        "FOI PROCESSADA, MAS NAO SERA EXPORTADA PARA O SAP");
                    
                    e.printStackTrace();
                }
            }
        }catch(Exception e){
            // Last-resort wrapper. Every failure leaves this method as ExcecaoErroCAD with an
            // ExcecaoLocal cause.
            CSIDebug.println("***SpGerenciadorTransacoes : insereTransacao : " +
                "ERRO DESCONHECIDO DE PROCESSAMENTO, VOU SINALIZAR EXCECAO PARA O TRATADOR: " + e);

            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
    }
    
    /**
     * Reprocessa as transações da loja para os componentes indicados na data
     * @throws ExcecaoErroCAD
     * @throws ExcecaoObjetoInexistente
     */
    synchronized void processaPorLojaComponentesData(String codLoja, String componentes[], Data data) 
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        
        CSIDebug.println("*******************************");
        CSIDebug.println(" VAI REPROCESSAR AS TRANSACOES");
        CSIDebug.println("*******************************");
        
        boolean isMonitoring = false;
        String callName = "SpGerenciadorTransacaoPorLoja:processaPorLojaComponentesData()" +
                          "=ACESSO_DAL-LOJA:" + codLoja;
        // Stays true until one batch has been processed successfully. A not-found result raises
        // ExcecaoObjetoInexistente only for the last array element, and only if no earlier
        // component produced a batch. Example: {"A","B"}: if A yields transactions, nothing is
        // thrown for an empty B; if both are empty, the exception is thrown at i=1.
        boolean lancarObjetoInexistente = true;
        
        if(isInicialized()){
            
            try{
                
                // Components are handled one at a time, each with its own monitored call, read
                // transaction and batch.
                for(int i = 0;i < componentes.length;i++){
                    
                    // Null or empty component names are skipped. If the last element is skipped,
                    // no ExcecaoObjetoInexistente is ever thrown, even when nothing was found.
                    if(componentes[i] != null && !componentes[i].equals("")){
                        
                        //Efetua monitoração do método
                        call.enterCall(callName);
                        isMonitoring = true;
    
                        CSIDebug.println(
                            "***SpGerenciadorTransacaoPorLoja::processaPorLojaComponentesData : " + 
                            "VOU BUSCAR AS TRANSACOES");
    
                        Collection col = null;
                        try{
                            // Somente buscar as transações sob o protocolo
                            // de acessos concorrentes
                            bancoTrFin.beginTransaction(6);
    
                            // The result is processed in the order returned by this query; compTr
                            // is not applied here.
                            col = cadTrFin.buscaTransacoesPorLojaComponenteDataOrdenada(codLoja, componentes[i], data);
                
                            bancoTrFin.commitTransaction();
                
                        }catch(ExcecaoObjetoInexistente e){
                            CSIDebug.println(
                                "SpGerenciadorTransacaoPorLoja::processaPorLojaComponentesData->Nao ha transacoes " + 
                                "para o componente->"+componentes[i]);
                            
                            try{
                                bancoTrFin.rollbackTransaction();
                            }catch(Exception ex){}
                            
                            // For components other than the last, the not-found exception is
                            // swallowed after rollback. col stays null and the loop moves on to
                            // the next component.
                            if(lancarObjetoInexistente && i == (componentes.length - 1)){
                                //Efetua termino da monitoração do método 
                                //(com exceção)
                                call.exitCall(callName);
                                isMonitoring = false;
                                
                                throw e;
                            }
                        }
                        
                        // Closes the monitored call after the read, whether it succeeded or ended
                        // in a swallowed not-found case.
                        call.exitCall(callName);
                        isMonitoring = false;                
                        
                        if (col != null && !col.isEmpty()) {
                            
                            CSIDebug.println(
                                "***SpGerenciadorTransacaoPorLoja::processaPorLojaComponentesData : " + 
                                "TRANSACOES RECUPERADAS("+col.size()+
                                ") para o componente: "+componentes[i]);
                            
                            Iterator it = col.iterator();
                            String hashKeyName = null;
                            Vector listaTransacoes = new Vector();
                            while (it.hasNext()) {
                                
                                Transacao trans = (Transacao) it.next();
                                
                                hashKeyName = 
                                    new StringBuffer(String.valueOf(trans.getCodigoLoja()))
                                        .append("_").
                                append(trans.getNumeroPDV()).
                                append("_").
                                append(trans.getData().toString()).
                                append("_").
                                append(trans.getNumero()).toString();
                                
                                // SEM CLONE
                                listaTransacoes.add(trans);
                                
                            }
                            
                            try {
                                // The whole result for a component goes to the processor as a
                                // single batch, with no split into groups of 100. Transactions are
                                // passed as loaded, without cloning.
                                spProcTrans.processaTransacoesBatch(listaTransacoes);
                                lancarObjetoInexistente = false;
                            } catch (Exception e1) {
                                // Processor failures become ExcecaoErroCAD. The handler below logs
                                // them as GRTR005, and components after the failing one are not
                                // processed.
                                throw new ExcecaoErroCAD(new ExcecaoLocal("",e1));
                            }
                            
                        }
                        
                    }
                    
                }
                
            }catch(ExcecaoErroCAD e){
                
                e.printStackTrace();
                
                // Closes the monitored call only if the failure happened between enterCall and
                // exitCall.
                if(isMonitoring){
                    call.exitCall(callName);   
                }
                try{
                    bancoTrFin.rollbackTransaction();
                }catch(Exception e1){}
                errorMU.logaErro(nomeClasse, "processaPorLojaComponentesData()", 
                    "GRTR005", e, (Transacao) null);
                throw e;
            }catch(ExcecaoObjetoInexistente e){
                // Passed through unlogged. Where this method throws it itself, the monitored call
                // was already closed before the throw.
                throw e;
            }
            catch(ExcecaoLocal e){
                e.printStackTrace();
                if(isMonitoring){
                    call.exitCall(callName);   
                }
                try{
                    bancoTrFin.rollbackTransaction();
                }catch(Exception e1){}
                errorMU.logaErro(nomeClasse, "processaPorLojaComponentesData()", 
                    "GRTR005", e, (Transacao) null);
                // ExcecaoLocal is logged as GRTR005 like a CAD failure, but rethrown wrapped in
                // ExcecaoErroCAD.
                throw new ExcecaoErroCAD(e);
            }
        }else{
            // Reached only if the manager was never initialized.
            throw new ExcecaoErroCAD(new ExcecaoLocal(""));
        }
    }    
}

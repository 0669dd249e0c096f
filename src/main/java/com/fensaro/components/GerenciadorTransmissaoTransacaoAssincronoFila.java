/*
 * Runs a background thread that sends transactions taken from a monitor one at a time to a remote
 * service, retrying the same transaction until it is accepted. Only after an accepted send is the
 * transaction confirmed to the monitor. Its key, type and send time then go to a shared status
 * monitor along with the queue size. Each send result is also passed to the
 * GerenciadorTransmissaoTransacao given at construction, and a transmission exception starts a
 * separate error thread that receives this instance.
 */
package com.fensaro.components;

import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.transacoesOperacionais.MensagemRespostaTransacaoSincrona;
import com.fensaro.info.mensagens.transacoesOperacionais.MensagemTransacaoSincrona;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.util.CSIDebug;


class GerenciadorTransmissaoTransacaoAssincronoFila extends Thread {
    private IntMonitorTransmissaoTransacao monitorTx;
    private IntControleNSU ctrlNSU;
    private ControladorDeMensagens ctrlMens;
    private CADBancoTransacoes bancoTrans;
    private TLog cadTrans;
    private int qtdMaxTxPorInteracao;
    /**
     * Last transaction whose send failed; this class only ever assigns it.
     */
    Transacao proxTrs;
    private Servico servico;

    final static int QTD_MAX_POR_INTERACAO_DEF = 50;

    private Data data1500;

    GerenciadorTransmissaoTransacao gtt;
    /**
     * Shared by every instance; status updates are skipped while it is unset.
     */
    private static MonitorStatusFilaComponente monitorStatus;

    /**
     * Kept so that later send attempts can log why the message controller is missing.
     */
    private Exception excecaoInicializacaoCC;


    GerenciadorTransmissaoTransacaoAssincronoFila(
            IntMonitorTransmissaoTransacao pMonitorTx,
            Servico pServico,
            GerenciadorTransmissaoTransacao pGtt) {
        monitorTx = pMonitorTx;
        servico = pServico;
        gtt = pGtt;
        // If this fails, ctrlMens stays null and every send returns false without contacting the
        // service.
        try {
            ctrlMens = ControladorDeMensagens
                    .getInstanciaControladorDeMensagens();
        } catch ( Exception e ) {
            excecaoInicializacaoCC = e;
            e.printStackTrace();
        }
    }

    public void run() {
        CSIDebug
                .println("GerenciadorTransmissaoTransacaoAssincronoFila : run()");
        // Created here and started by transmiteTransacao whenever a transmission exception finds
        // it not running.
        threadErroFilaTr1 = new ThreadEnviaEmailErroFilaTr1( this );
        ChaveTransacao ultTrTx = null;
        int ultTipoTx = 0;
        Data dataHoraUltTx = null;
        // The first report marks a restart, so the online flag comes from whether the queue is
        // empty.
        atualizaStatusFila(ultTrTx, ultTipoTx, dataHoraUltTx, false, monitorTx, true);
        while ( true ) {
            CSIDebug
                    .println("GerenciadorTransmissaoTransacaoAssincronoFila : run() : estou esperando transacao");
            Transacao trans = monitorTx.getTransacao();
            boolean fail = false;
            if ( trans != null && servico != null ) {
                // No other transaction is taken from the monitor until this one is accepted.
                do {
                    CSIDebug
                            .println("GerenciadorTransmissaoTransacaoAssincronoFila : run() : vou transmitir transacao");

                    fail = !transmiteTransacao( trans, servico );
                    if ( fail ) {
                        CSIDebug
                                .println("GerenciadorTransmissaoTransacaoAssincronoFila : run() : erro na transmissao, vou dormir");
                        monitorTx.sleepOff();
                        atualizaStatusFila(ultTrTx, ultTipoTx, dataHoraUltTx, false, monitorTx, false);
                    } else {
                        CSIDebug
                                .println("GerenciadorTransmissaoTransacaoAssincronoFila : run() : transmissao OK, vou confirmar pro monitor e esperar outra transacao");
                        // Confirmation happens only after the service has accepted the
                        // transaction.
                        monitorTx.confirmaProcTransacao();
                        ultTrTx = ( ChaveTransacao ) trans.getChave();
                        dataHoraUltTx = new Data();
                        ultTipoTx = trans.getTipoTransacao();
                        atualizaStatusFila(ultTrTx, ultTipoTx, dataHoraUltTx, true, monitorTx, false);
                    }
                } while ( fail );
            } else {
                CSIDebug
                        .println("GerenciadorTransmissaoTransacaoAssincronoFila : run() : SERVICO = "
                                + servico + ", TRANSACAO = " + trans);
                CSIDebug
                        .println("GerenciadorTransmissaoTransacaoAssincronoFila : run() : serviço informado está inválido ou transacao e nula, thread de envio não deve funcionar neste caso e PDV deve ficar off line");
                monitorTx.sleepOff();
            }
        }
    }

    /**
     * Returns true only when the service answers with status 0, and every outcome is passed to gtt
     * as the upload status.
     */
    boolean transmiteTransacao(Transacao transacao, Servico servico) {
        MensagemRespostaTransacaoSincrona resp = null;
        CSIDebug
                .println("GerenciadorTransmissaoTransacaoAssincronoFila : transmiteTransacao : vou transmitir transacao "
                        + transacao.getChave());
        
		// The store and component of the transaction being sent are kept for getLoja and
		// getComponente.
		setLoja(transacao.getCodigoLoja());
	    setComponente(transacao.getNumeroPDV());
	    
        try {
            if ( ctrlMens == null ) {
                CSIDebug
                        .println("GerenciadorTransmissaoTransacaoAssincronoFila : camada de comunicação nao foi inicializada, erro ocorrido: "
                                + excecaoInicializacaoCC);
                proxTrs = transacao;
                gtt.setStatusUploadServer( false );
                return false;
            }
            resp = ( MensagemRespostaTransacaoSincrona ) ctrlMens
                    .enviaMensagemImediata(new MensagemTransacaoSincrona(transacao), servico);
            // Cleared after any reply, including a refused status; only an exception sets it
            // again.
            ocorreuErroTransmissao = false;
            CSIDebug
                    .println("GerenciadorTransmissaoTransacaoAssincronoFila : transmiteTransacao : transacao transmitida, vou checar status de recebimento "
                            + resp.getStatus());
        } catch ( Exception e ) {
            CSIDebug
                    .println("GerenciadorTransmissaoTransacaoAssincronoFila : transmiteTransacao : erro de transmissão");
            e.printStackTrace();
            proxTrs = transacao;
            gtt.setStatusUploadServer( false );
            ocorreuErroTransmissao = true;
            CSIDebug
                        .println("GerenciadorTransmissaoTransacaoAssincronoFila : Thread de erro viva? : "
                                + threadErroFilaTr1.isAlive() );
            // The error thread is started only when it is not already running.
            if ( !threadErroFilaTr1.isAlive() )
                threadErroFilaTr1.start();
            return false;
        }
        
        boolean recOK = ( resp.getStatus() == 0 );
        gtt.setStatusUploadServer( recOK );
        
        return recOK;
    }

    private static void atualizaStatusFila(ChaveTransacao chavUltimaTransacaoRetirada, int tipoUltimaTransacao, Data dataHoraUltimaRetirada, boolean epOnLine, IntMonitorTransmissaoTransacao pMonitorTx, boolean restartPdv) {

        if ( monitorStatus != null ) {

            int tamanhoFila = 0;

            // Queue size is known only for a MonitorTransmissaoTransacaoFila; other monitors
            // report 0.
            if ( pMonitorTx instanceof MonitorTransmissaoTransacaoFila ) {
                MonitorTransmissaoTransacaoFila monFila = ( MonitorTransmissaoTransacaoFila ) pMonitorTx;
                tamanhoFila = monFila.getTamFila();
            }

            
            if(restartPdv) {
            	
            	// On restart the given flag is ignored and online means the queue is empty.
            	// Example: three queued transactions report offline.
            	epOnLine = tamanhoFila == 0;
            }
            
            monitorStatus.atualizaStatusFila(chavUltimaTransacaoRetirada,
                    tipoUltimaTransacao, dataHoraUltimaRetirada, tamanhoFila,
                    epOnLine, restartPdv );
        }
    }

    public static void setMonitorStatus(MonitorStatusFilaComponente monitor) {

        monitorStatus = monitor;
    }

    /**
     * Static, so it reflects the most recent send by any instance.
     */
    public static boolean ocorreuErroTransmissao = false;
    Thread threadErroFilaTr1;

    
	private String componente;
	private String loja;
	
	public String getComponente() {
		return this.componente;
	}
	
	public String getLoja() {
		return this.loja;
	}
	
	public void setComponente(String comp) {
		
		this.componente = comp;
	}
	
	public void setLoja(String loja) {
		
		this.loja = loja;
	}
}

/*
 * Runs cheque-acceptance online transactions on a separate thread for the current operation's
 * cheque receipts. processa stores the component and event, then calls getRecCheque to find a
 * cheque form of payment and the receipts to send. It sets a flag on the cheque monitor saying
 * whether a transaction will run and, if one will, starts a thread whose run calls
 * processaAcatamentosChequesAssincrono. That worker builds a request per receipt with
 * montaDadosAcatamento, sends it through the component's online interface and hands the collected
 * responses and errors to the monitor. The fields carry state from processa into the worker
 * thread.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.informacoesCredito.DadosCheque;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParametrosInternosCTF;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.FormaCheque;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.VetorRecebimentoCheque;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoesOnLine.ConjuntoRespostaTrOnLineAssicronas;
import com.fensaro.info.transacoesOnLine.DadosAcatamentoCheque;
import com.fensaro.info.transacoesOnLine.ExcecaoDadosAcatamento;
import com.fensaro.info.transacoesOnLine.RespostaTrOnLineAssicronas;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

public class MicAcatamentoOnLineAssincronoCheque extends MicroOperacao implements Runnable {

    /**
     * Worker thread created by each processa call that finds receipts; its run reads
     * recebimentosCheque and fc, which are set before start.
     */
    private Thread t;
    private Componente componenteAtual;
    private EventoTransicaoEstado eventoAtual;
    /**
     * Receipts to send, set by processa before the thread starts; null means no thread was
     * started.
     */
    private Enumeration recebimentosCheque;
    /**
     * Created lazily and shared by the lookup and the worker; access it through getErrosGraves so
     * it is never null.
     */
    private Vector errosGraves;
    /**
     * Cheque form found by the latest getRecCheque call, or null when no receipt's form is a
     * FormaCheque.
     */
    private FormaCheque fc;

    protected Vector getErrosGraves() {
        if (errosGraves == null)
            errosGraves = new Vector();
        return errosGraves;
    }

    /**
     * Scans receipt positions 1 to getNumRecebimento and looks up each one's associated form of
     * payment inside a registry transaction. A failed lookup is rolled back, recorded in
     * errosGraves, and the scan continues. The scan stops at the first FormaCheque: with three
     * receipts where the second resolves to a cheque form, the third is never looked up. Returns
     * the cheque receipt vector's elements only when that vector exists, is non-empty and a cheque
     * form was found; otherwise returns null.
     */
    protected Enumeration getRecCheque() {

        /* OBTEM REFERENCIAS */
        GerenciadorCMOSComponente cmos = componenteAtual.getPerifericos()
                .getCmos();

        VetorRecebimentoCheque v = cmos.getRecebimentosCheque();

        int qtdRecs = cmos.getNumRecebimento();

        // Reset so that a form found by an earlier call cannot satisfy the check below.
        fc = null;

        for (int i = 1; i <= qtdRecs; i++) {
            FormasRecebimento f = null;
            //procura forma de recebimento de cheque
            ChaveInteira chave = (ChaveInteira) cmos.getRecebimento(i)
                    .getFormaRecebimentoAssociada();
            try {
                CSIDebug
                        .println("MicAcatamentoOnLineAssincronoCheque: processa -> Begin transaction no banco para buscar a forma correspondente");
                componenteAtual.getConcentradorCadastros()
                        .getCadastroBancoProdutos().beginTransaction(6);
                f = this.componenteAtual.getConcentradorCadastros()
                        .getCadastroFormasRecebimento().busca(chave);
                componenteAtual.getConcentradorCadastros()
                        .getCadastroBancoProdutos().commitTransaction();
            } catch (ExcecaoLocal e) {
                // Rolls back the open transaction before recording the error; if the rollback
                // itself fails, only the rollback error is recorded.
                try {
                    componenteAtual.getConcentradorCadastros()
                            .getCadastroBancoProdutos().rollbackTransaction();
                    this.getErrosGraves().addElement(e);
                } catch (ExcecaoLocal ex) {
                    this.getErrosGraves().addElement(ex);
                }
            } catch (ExcecaoErroCAD e) {
                try {
                    componenteAtual.getConcentradorCadastros()
                            .getCadastroBancoProdutos().rollbackTransaction();
                    this.getErrosGraves().addElement(e);
                } catch (ExcecaoLocal ex) {
                    this.getErrosGraves().addElement(ex);
                }

            }
            // A failed lookup leaves f null, which fails instanceof, so the loop moves on to the
            // next receipt.
            if (f instanceof FormaCheque) {
                this.fc = (FormaCheque) f;
                break;
            }
        }

        if (v == null)
            return null;

        if (((VetorCSI) v).tamanho() == 0)
            return null;

        if (this.fc == null)
            return null;

        return ((VetorCSI) v).elementos();
    }

    /**
     * Builds the acceptance request for one cheque receipt from three sources: CMOS state (API
     * version, current operation key, currency, operator), the component configuration (timeout,
     * store and component codes, communication identifiers) and the receipt's own cheque and
     * customer fields. The receipt amount serves both as the transaction value and as the cheque
     * value.
     */
    protected DadosAcatamentoCheque montaDadosAcatamento(RecebimentoCheque rc)
            throws ExcecaoLocal {
        DadosAcatamentoCheque dac = null;

        GerenciadorCMOSComponente cmos = componenteAtual.getPerifericos()
                .getCmos();

        CSIBigDecimal versao = cmos.getVerAPITefTROnLine();
        int tipo = ParametrosInternosCTF.CTF_UNICA_LOJA;
        int timeOut =  componenteAtual.getConfiguracao().getConfComunicacao().getTimeout();


        // The establishment number and the store number both take the configured store code.
        String numEstabelecimento = componenteAtual.getConfiguracao().getCodigoLoja() ;
        String numLoja = componenteAtual.getConfiguracao().getCodigoLoja() ;
        String numComp = componenteAtual.getConfiguracao().getNumeroComponente() ;
        Data dataAbertura = componenteAtual.getDataMovimento();

        ParametrosInternosCTF piCtf = new ParametrosInternosCTF(versao, tipo,
                timeOut, numEstabelecimento, numLoja, numComp, dataAbertura);

        int numTrans = 11;
        String oper = "0011";
        String numDoc = cmos.getChaveOperacaoCorrente();
        // parseInt needs the currency's text form to be a decimal integer; otherwise it throws
        // NumberFormatException, which is not an ExcecaoLocal.
        int codMoeda =Integer.parseInt(cmos.getMoeda().toString());
        CSIBigDecimal valor = ((DadosRecebimento)rc).getValor();





        ParamsTransCTF pCtf = new ParamsTransCTF(numTrans, oper, numDoc,
                codMoeda, valor, piCtf);

        // The current operation key serves both as the document number above and as the
        // component's transaction identifier.
        String idfTransacaoComponente = cmos.getChaveOperacaoCorrente();
        String sistemaOrigem = componenteAtual.getConfiguracao().getConfComunicacao().getIdfSistemaOrigem() ;
        String sistemaDestino =  componenteAtual.getConfiguracao().getConfComunicacao().getIdfSistemaDestino() ;
        String endDestino =  componenteAtual.getConfiguracao().getConfComunicacao().getIdfEndDestino() ;
        String idfOperador = cmos.getOperador().getChaveString();
        String tpSincronismo = "SINC_SINCRONO";



        // Campos de recebimento

        String codCliente = rc.getCodigoCliente();
        Data dCliente = rc.getDataNascimentoCliente();
        String nomeCliente = rc.getNomeCliente();
        String origDoc = rc.getOrigemDocumento();
        String tpCartao = rc.getTipoCartao();



        DadosCheque dc = new DadosCheque(rc.getBanco(), rc.getAgencia(),
                              					rc.getConta(), rc.getNumCheque());
        dc.setCgcCpf(rc.getIdentificacaoPessoa());
		dc.setConfirmacaoTelefone(rc.getConfirmacaoTelefone());
		dc.setData(rc.getData());
		dc.setDdd(rc.getDdd());
		dc.setIdentidade(rc.getNumeroIdentidade());
		dc.setTelefone(rc.getFone());
		dc.setValor(valor.toString());
		dc.setCodigoCliente(rc.getCodigoCliente());
		dc.setDataNascimentoCliente(rc.getDataNascimentoCliente());
		dc.setNomeCliente(rc.getNomeCliente());
		dc.setOrigemDocumento(rc.getOrigemDocumento());
		dc.setTipoCartao(rc.getTipoCartao());

        dac = new DadosAcatamentoCheque(pCtf, idfTransacaoComponente,
                sistemaOrigem, sistemaDestino, endDestino, idfOperador,
                tpSincronismo, dc);

        return dac;
    }

    /**
     * Throws ExcecaoNaoLocal only for a null component; any RuntimeException raised while finding
     * receipts or starting the thread is absorbed and OK is returned. The monitor flag is set
     * before start, so it is already true when the worker begins.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
        try {
            if (componente == null)
                throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido());

            this.componenteAtual = componente;
            this.eventoAtual = evento;

            this.recebimentosCheque = getRecCheque();

            if (this.recebimentosCheque != null) {
                this.componenteAtual.getConcMonitorTrAssicronas()
                        .getMonitorTrAcatamentoCheque().setIndRealizacaoTr(true);
                this.t = new Thread(this);
                this.t.start();
            } else {
                this.componenteAtual.getConcMonitorTrAssicronas()
                    .getMonitorTrAcatamentoCheque().setIndRealizacaoTr(false);
            }

            return MicroOperacao.OK;
        } catch (RuntimeException e) {
            return MicroOperacao.OK;
        }

    }

    /**
     * Runs on the worker thread. It empties the CMOS response set and reuses it, or uses a new set
     * when CMOS has none. Each receipt gets a 1-based sequence i, so the third cheque's response
     * carries 3. A successful call stores both request and reply; a failed call stores the request
     * with the ExcecaoLocal. A duplicate response stops the loop, and the responses and error list
     * are then published to the cheque monitor.
     */
    protected void processaAcatamentosChequesAssincrono(Enumeration recs,
            FormaCheque fc) {
        RespostaTrOnLineAssicronas rep = null;
        GerenciadorCMOSComponente cmos = componenteAtual.getPerifericos()
                .getCmos();

        DadosAcatamentoCheque dac = null;

        
        // Clearing here means errors gathered by getRecCheque during processa are not passed to
        // the monitor; only this pass's errors are.
        this.getErrosGraves().removeAllElements();

        ConjuntoRespostaTrOnLineAssicronas resps = cmos.getRespTrAcatCheque();
        if (resps == null)
            resps = new ConjuntoRespostaTrOnLineAssicronas();
        else
            resps.removeTodos();

        int i = 0;
        
        while (recs.hasMoreElements()) {
            RecebimentoCheque rc = (RecebimentoCheque) recs.nextElement();

            i++;
            try {

                dac = montaDadosAcatamento(rc);

            } catch (ExcecaoLocal e) {
                rep = new RespostaTrOnLineAssicronas(cmos
                        .getChaveOperacaoCorrente(), i, "0011", null, null,
                        new ExcecaoDadosAcatamento(e, ""));
                continue;
            }

            try {
                // A null request or a missing online interface is rejected with
                // ExcecaoDadoInvalido before any call is attempted.
                if (dac == null || componenteAtual.getIntTrOnLine()== null)
                    throw new ExcecaoDadoInvalido();
                DadosAcatamentoCheque dRet = componenteAtual.getIntTrOnLine()
                        .realizaAcatamentoCheque(dac);
                rep = new RespostaTrOnLineAssicronas(cmos
                        .getChaveOperacaoCorrente(), i, "0011", dac, dRet,
                        null);

            } catch (ExcecaoLocal el) {

                CSIDebug
                        .println("ERRO NO ACATAMENTO CHEQUE : TRANSACAO ACAT : "
                                + el);

                rep = new RespostaTrOnLineAssicronas(cmos
                        .getChaveOperacaoCorrente(), i, "0011", dac, null, el);

            }

            try {
                // inclui rejects a response already in the set with ExcecaoObjetoJaExistente; that
                // is recorded as a serious error and ends processing of the remaining receipts.
                resps.inclui(rep);
            } catch (ExcecaoObjetoJaExistente e) {
            
                this.getErrosGraves().addElement(e);
                break;
            }
        }



        try {
            this.componenteAtual.getConcMonitorTrAssicronas()
                    .getMonitorTrAcatamentoCheque().setRespTrOnLine(resps);
        } catch (ExcecaoNaoLocal e) {
            this.getErrosGraves().addElement(e);
        }

        // setErros runs after setRespTrOnLine, so a failure while publishing the responses is
        // included in the list passed here.
        this.componenteAtual.getConcMonitorTrAssicronas()
                .getMonitorTrAcatamentoCheque().setErros(this.getErrosGraves());

    }

    /**
     * Entry point of the thread started by processa; it relies on recebimentosCheque and fc having
     * been set there.
     */
    public void run() {
       processaAcatamentosChequesAssincrono(this.recebimentosCheque, this.fc);

    }

}

/*
 * Authorizes a cheque payment through the TEF/CTF layer as one step of a point-of-sale
 * macro-operation, and reports the outcome as 0, 1 or 2. processa takes the receipt at slot
 * numRecebimento + 1 of the CMOS manager and extracts its cheque. It builds the CTF parameters,
 * which also fixes a base date from the account's titles, and lets the operator confirm a
 * discounted present value. It then sends the transaction and records the response in the receipt
 * and the CMOS. The fields cmos and inter, and the inherited control and pdv, are assigned at the
 * start of processa and read by the helpers, so the helpers work only after processa has set them.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.util.ManipuladorTitulos;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCheque;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.info.paramsCTF.constantes.ConstantesParamsCTF;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoChequeOnLine;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.services.apiTef.MontadorParamsTransCTF;
import com.fensaro.services.apiTef.excecoes.ExcecaoAutorizadoraOffLine;
import com.fensaro.services.apiTef.excecoes.ExcecaoOperacaoNaoAutorizada;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Microinstrução que formata os dados através da classe
 * MontadorParamsTransCTF e envia para a API fazer a chamada da transação via
 * TEF.
 *
 */
public class MicEnviaTransCheque extends MicInicioTransacaoTEF {

    /**
     * Message key passed to pdv.trataExcecaoMic when the present value typed by the operator
     * cannot be parsed or falls outside the accepted range.
     */
    private static final String ERRO_VALOR_INVALIDO = "PDV25";
    /**
     * CMOS manager taken from the peripherals in processa. It holds the receipts, the TEF
     * start-of-day flag, the operation type, the payment totals and the stored CTF return and
     * parameters.
     */
    protected GerenciadorCMOS cmos;
    /**
     * Message key whose description becomes the first authentication line when the cheque is
     * recorded as not authorized on-line, followed by the document number.
     */
    protected static final String AutOFF = "PDV266";
    /**
     * Message key whose description opens the authentication lines after an on-line approval,
     * followed by the document number and the approval code.
     */
    protected static final String AutON = "PDV265";
    /**
     * Internationalization settings read in processa. They format the present value for the
     * display and parse the text the operator types back into a number.
     */
    protected ParametrosInternacionalizacao inter;
    /**
     * Message key shown on both the customer and operator displays as the prompt for the present
     * value.
     */
    protected static final String VALOR_PRESENTE = "PDV336";
    /**
     * Name of a general PDV parameter. When its description equals "1", a TEF failure in
     * enviaTransacao is turned into an off-line authorization exception instead of a null return.
     */
    protected static final String ACATATAMENTO_CHEQUE_OFF =
        "ACATATAMENTO_CHEQUE_OFF";

    /**
     * Executa a transação de pagamento; calcula o valor presente com base na
     * data de vencimento do cheque.
     *
     * @param componente
     *          O PDV.
     * @param eventoTransicao
     *          O evento que ativou a MacroOperacao.
     * @param macroOperacao
     *          MacroOperacao que está sendo executada.
     *
     * @return - int 0 para MIC OK, 1 para MIC FALHA TEF e 2 para MIC CANCELA
     */
    public int processa(Componente componente,
            EventoTransicaoEstado eventoTransicao,
            ParametroMacroOperacao macroOperacao) {

        // control is assigned first because the cast block below reads the CMOS from it. A
        // component that is not a PDV, or a CMOS that is not a GerenciadorCMOS, ends the step with
        // code 2 and error ERRO18.
        control = componente.getPerifericos();
        try {
            pdv = (PDV) componente;
            cmos = (GerenciadorCMOS) control.getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido", new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[] {getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        // Recupera a internacionalizacao
        inter = pdv.getConfiguracao().getParametroInternacionalizacao();
        // The receipt being paid is read from the slot one past the current receipt count. The
        // same index is used when rec is written back and when the CTF response is stored, so all
        // three uses must stay aligned.
        int numRecebimento = cmos.getNumRecebimento();
        Recebimento rec = cmos.getRecebimento(numRecebimento + 1);
        RecebimentoChequeOnLine recCheque = null;
        ParamsTransFinanceiraCheque paramsTransacao = null;
        RetornoCTF retorno = null;
        String tipoOperacao = "AA"; // utilizar o tipo de operação
        // apropriado

        try {
            // recCheque must be found before the parameters are built, because
            // recuperaParametroCTF reads its bank data, value, phone and dates. A local failure is
            // reported as invalid data and a non-local one as a peripheral error, and both return
            // 2 before anything is sent.
            recCheque = recuperaRecebimentoCheque(componente, rec);
            paramsTransacao = recuperaParametroCTF(componente, rec, recCheque);
        } catch (ExcecaoLocal e) {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao(
                    "Dado inválido", new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[] {getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro =
                TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido em algum periferico", e,
                    componente.getEstadoMacroOperacao(),
                    new String[] {getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO10");
            return 2;
        }
        // verifica o tipo de pagamento
        if (cmos.getTipoDeOperacao().equalsIgnoreCase(
            "PAGAMENTO_CARTAO_PROPRIO")
            || cmos.getTipoDeOperacao().equalsIgnoreCase(
                "PAGAMENTO_TITULO")) { // estas operações não usam
            // TEF
            recCheque.setEfetuadoOnLine(false);
            // For own-card and title payments the cheque is recorded off-line, with the document
            // number as authentication. The stored TEF return and parameters are cleared in the
            // CMOS, and code 1 is returned without contacting the CTF or computing a present
            // value.
            recCheque.setAutenticacao(new String[] {
                MensagensPDV.getDescricao(AutOFF),
                paramsTransacao.getNumDocumento()});
            try {
                cmos.setRetornoTEF(null);
                cmos.setParamsTransCTF(null);
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na CMOS", ex,
                        componente.getEstadoMacroOperacao(),
                        new String[] {getClass().getName()},
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                return 2;
            }
            return 1;
        } else {
            try {
                RespostaCTF resposta = null;
                // recuperaValorPresente returns 0 when no prompt was needed or the operator
                // accepted a value. It returns 2 on VOLTA or a display error, and any nonzero
                // result ends the step before the transaction is sent.
                int result =
                    recuperaValorPresente(
                        componente, paramsTransacao, rec, recCheque);
                if (result != 0) {
                    return result;
                }
                retorno = enviaTransacao(paramsTransacao, tipoOperacao);
                // A null return comes from enviaTransacao handling a refusal or a TEF failure
                // without rethrowing. The cheque is then marked off-line with the document number
                // and the step is cancelled with code 2.
                if (retorno == null) {
                    recCheque.setAutenticacao(new String[] {
                        MensagensPDV.getDescricao(AutOFF),
                        paramsTransacao.getNumDocumento()});
                    recCheque.setEfetuadoOnLine(false);
                    return 2;
                }
                // The generic TEF return is cast to the CTF response type, which both the forced
                // and the approved branches below read.
                resposta = (RespostaCTF) retorno.getRetornoOperacaoTEF();
                // Monta mais campos para parâmetro de transação
                // financeira
                if (retorno.isOperacaoForcada()) {
                    // For a forced operation the parameters are rebuilt from the error response.
                    // An empty or blank CTF message is replaced by the TEF13 description, so the
                    // operator always sees some text.
                    paramsTransacao =
                        MontadorParamsTransCTF.montaParamsTransFinanceiraChequeErro(
                            paramsTransacao, resposta);
                    String msg = retorno.getMsgResposta();
                    if (msg == null || msg.trim().length() == 0) {
                        msg = MensagensPDV.getDescricao("TEF13");
                    }
                    if (paramsTransacao.getSolicitaForcada()) {
                        // When forcing is requested, the operation becomes "AC", and the response
                        // and parameters are kept in the CMOS before the operator is asked. ENTRA
                        // returns 1 with that stored data in place, and any other finishing key
                        // returns 2.
                        paramsTransacao.setOperacao("AC");
                        cmos.setRetornoTEF(resposta);
                        cmos.setParamsTransCTF(paramsTransacao);
                        try {
                            control.limpaDisplay("Operador");
                            control.imprimeDisplayOperador(
                                msg, "", new String[] {"VOLTA", "ENTRA"});
                            // leDados waits for one input event, which is cast to EventoTeclado.
                            // Only its finishing key is compared, and both displays are cleared
                            // before the decision.
                            EventoDispositivoEntrada ev = control.leDados(new long[] {1L});
                            control.limpaDisplay("Ambos");
                            if (((EventoTeclado) ev)
                                .getTeclaFinalizadora()
                                .equals("ENTRA")) {
                                CSIDebug
                                    .println("MicEnviaTransCheque:: DIRECIONANDO PARA AUTORIZACAO");
                                return 1;
                            }
                            CSIDebug.println("MicEnviaTransCheque:: DESISTI");
                            return 2;
                        } catch (ExcecaoNaoLocal ex) {
                            TransacaoErroPerifericos transacaoErro =
                                TransacaoErroPerifericos.getTransacao(
                                    "Erro ocorrido no Display", ex,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] {getClass().getName()},
                                    getNumeroTransacao(componente),
                                    componente
                                        .getConfiguracao()
                                        .getNumeroComponente(),
                                    componente
                                        .getConfiguracao()
                                        .getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO2");
                            return 2;
                        }
                    } else {
                        // Forcing not requested: the message waits for VOLTA and the step is
                        // cancelled. A display failure here is caught by the ExcecaoNaoLocal
                        // handler at the end of processa.
                        control.esperaVolta(msg, "", "");
                        return 2;
                    }
                } else {
                    // Approved path: the parameters are completed from the response, and the
                    // response receives the cheque value and the id of the current payment form
                    // from the CMOS. The cheque is then marked on-line with three authentication
                    // lines: the AutON description, the document number and the approval code.
                    paramsTransacao =
                        MontadorParamsTransCTF.montaParamsTransFinanceiraCheque(
                            paramsTransacao, resposta);
                    CSIDebug
                        .println("MicEnviaTransCheque :: processa() :: " +
                            "valorPresente calculado no SAFE " +
                            paramsTransacao.getValorPresente());
                    resposta.setValorTotal(paramsTransacao.getValor());
                    resposta.setFormaPagamento(cmos.getForma().getIdForma());
                    recCheque.setAutenticacao(new String[] {
                        MensagensPDV.getDescricao(AutON),
                        paramsTransacao.getNumDocumento(),
                        resposta.getCodigoAprovacao(),});
                    recCheque.setEfetuadoOnLine(true);
                    recCheque.setParamTrans(paramsTransacao);
                    recCheque.setRespostaCTF(resposta);
                    // Grava no recebimento o paramsTrans e a resposta
                    RespostaCTFCMOS respostaCMOS =
                        new RespostaCTFCMOS(resposta, numRecebimento + 1);
                    // recCheque belongs to rec, so rec is written back to its CMOS slot only after
                    // every cheque field is set. The response is then stored under the same
                    // receipt index. A CMOS failure after an approval still ends with code 2 and
                    // ERRO3.
                    try {
                        cmos.setRecebimento(numRecebimento + 1, rec);
                        cmos.incluiRespostaCTF(respostaCMOS);
                        return 0;
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro =
                            TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido na CMOS", e,
                                componente.getEstadoMacroOperacao(),
                                new String[] {getClass().getName()},
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO3");
                        return 2;
                    }
                }
            } catch (ExcecaoAutorizadoraOffLine e) {
                // Off-line authorizer raised from enviaTransacao: the cheque is marked off-line
                // first, then PDV367 asks the operator whether to proceed. ENTRA falls through to
                // clear the stored TEF data and return 1, while VOLTA returns 2 without clearing
                // it.
                recCheque.setAutenticacao(new String[] {
                    MensagensPDV.getDescricao(AutOFF),
                    paramsTransacao.getNumDocumento()});
                recCheque.setEfetuadoOnLine(false);
                CSIDebug.println("MicEnviaTransCheque:: vou perguntar");
                try {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(
                        MensagensPDV.getDescricao("PDV367"), "", new String[] {
                            "VOLTA", "ENTRA"});
                    EventoDispositivoEntrada ev = control.leDados(new long[] {1L});
                    control.limpaDisplay("Ambos");
                    if (((EventoTeclado) ev)
                        .getTeclaFinalizadora()
                        .equals("ENTRA")) {
                        CSIDebug
                            .println("MicEnviaTransCheque:: DIRECIONANDO PARA AUTORIZACAO");
                    } else {
                        CSIDebug.println("MicEnviaTransCheque:: DESISTI");
                        return 2;
                    }
                } catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErro =
                        TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido no Display", ex,
                            componente.getEstadoMacroOperacao(),
                            new String[] {getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO2");
                    return 2;
                }
                // The stored return and parameters are cleared, so the CMOS holds no TEF data for
                // an off-line cheque, the same as on the own-card and title path.
                try {
                    cmos.setRetornoTEF(null);
                    cmos.setParamsTransCTF(null);
                } catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErro =
                        TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido na CMOS", ex,
                            componente.getEstadoMacroOperacao(),
                            new String[] {getClass().getName()},
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                    return 2;
                }
                return 1;
            } catch (ExcecaoLocal e) {
                // Local failure after the parameters were built: the cheque is marked off-line,
                // both displays are cleared, and the error is reported as invalid data with
                // ERRO18. A failure while clearing reports ERRO9 instead.
                recCheque.setAutenticacao(new String[] {
                    MensagensPDV.getDescricao(AutOFF),
                    paramsTransacao.getNumDocumento()});
                recCheque.setEfetuadoOnLine(false);
                try {
                    control.limpaDisplay("Ambos");
                } catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErro =
                        TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido no Display ou Teclado", ex,
                            componente.getEstadoMacroOperacao(),
                            new String[] {getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO9");
                    return 2;
                }
                TransacaoErroDadoInvalido transacaoErro =
                    TransacaoErroDadoInvalido.getTransacao(
                        "Dado inválido", new ExcecaoObjetoInvalido(),
                        componente.getEstadoMacroOperacao(),
                        new String[] {getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 2;
            } catch (ExcecaoNaoLocal e) {
                // Non-local failure, such as a CMOS, display or keyboard error raised during the
                // prompts or the send. The cheque gets the same off-line marking and display
                // clearing, then a peripheral error with ERRO10 is reported.
                recCheque.setAutenticacao(new String[] {
                    MensagensPDV.getDescricao(AutOFF),
                    paramsTransacao.getNumDocumento()});
                recCheque.setEfetuadoOnLine(false);
                try {
                    control.limpaDisplay("Ambos");
                } catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErro =
                        TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido no Display ou Teclado", ex,
                            componente.getEstadoMacroOperacao(),
                            new String[] {getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO9");
                    return 2;
                }
                TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido em algum periferico", e,
                        componente.getEstadoMacroOperacao(),
                        new String[] {getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO10");
                return 2;
            }
        }
    }

    /**
     * Método que envia a transação efetivamente e mostra as condições de erros
     *
     * @param params
     *          Conjuntos dos parâmetros gerados pelo pdv para fazer uma
     *          solicitação ao CTF
     * @param tipoOperacao
     *          Tipo da operação da transação
     *
     * @return retorno Em caso de sucesso retorna um RetornoCTF
     *
     * @see ExcecaoAutorizadoraOffLine
     * @see ExcecaoTEF
     * @see ExcecaoOperacaoNaoAutorizada
     * @see ExcecaoNaoLocal
     * @see ParamsTransFinanceiraCheque
     * @see RespostaCTF
     */
    protected final RetornoCTF enviaTransacao(ParamsTransFinanceiraCheque params,
            String tipoOperacao) throws ExcecaoNaoLocal, ExcecaoTEF {
        // retorno stays null whenever one of the handlers below returns instead of throwing, and
        // processa treats that as a cancelled transaction.
        String mensagem = "";
        RetornoCTF retorno = null;
        try {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(
                MensagensPDV.getDescricao("ENOP19"), "");
            // se for o primeiro fechamento do dia (nao tem abertura de
            // dia) com CTF, deve ser chamada o metodo inicioDia na CXTEF
            GerenciadorCMOS cmos =
                ((GerenciadorCMOS) control.getCmos());
            // This local cmos shadows the field of the same name and is read from the same
            // peripherals. inicioDia runs only while the CMOS flag is false, and the flag is set
            // only after inicioDia returns, so a failed call is tried again on the next cheque.
            if (!cmos.getInicioDiaTEF()) {
                pdv.getCxTef().inicioDia(
                    pdv.getConfiguracao().getCodigoLoja(),
                    pdv.getConfiguracao().getNumeroComponente(),
                    pdv.getDataMovimento());
                cmos.setInicioDiaTEF(true);
            }
            // The operator display is cleared only after the CTF returns normally. On an exception
            // the handlers below take over the display through processaErro.
            retorno = pdv.getCxTef().inicioTransFinanceiraCheque(params);
            control.limpaDisplay("Operador");
        } catch (ExcecaoOperacaoNaoAutorizada e) {
            // For a declined operation, the CTF's own message is shown when it is not empty;
            // otherwise a text derived from the exception is used. processaErro receives true here
            // and false for other TEF errors.
            mensagem = e.getMensagemCTF();
            if (mensagem.equals("")) {
                mensagem = getMensagemExcecao(e);
            }
            processaErro(mensagem, true, e);
        } catch (ExcecaoTEF e) {
            // Other TEF errors are reported first. If the parameter is "1", an off-line
            // authorization exception is then raised, which processa answers with the PDV367
            // prompt; otherwise null is returned.
            processaErro(getMensagemExcecao(e), false, e);
            if (ParametrosGeraisPDV.getDescricao(ACATATAMENTO_CHEQUE_OFF)
                .equals("1")) {
                throw new ExcecaoAutorizadoraOffLine();
            }
        }
        return retorno;
    }

    /**
     * Chooses the base date for the present-value discount. For any operation other than
     * PAGAMENTO_CONTA it is the movement date. For account payments the titles are sorted by due
     * date, and their credit-reduced values are subtracted from totalRecebimento in order.
     * Example: a remainder of 150 against titles worth 100 and 80 drops to 50 after the first and
     * stops at the second, whose due date is used if it falls before the movement date.
     */
    private Data recuperaDataBase(Componente componente, CSIBigDecimal totalRecebimento)
        throws ExcecaoNaoLocal, ExcecaoLocal {
        Data dataMov = componente.getDataMovimento();
        Data dataBase = dataMov;
        // Vamos obter a menor data de vencimento dos documento (conta ou vencer)
        // da conta que seja menor que a data de hoje, para ser a base do calculo
        // Para topar uma parcela se torna necessário abater os créditos da parcela
        if (cmos.getTipoDeOperacao().equals(
            "PAGAMENTO_CONTA")) {
            // -- Calcula verificando se ainda tem valor livre para pagar
            // -- alguma parcela --//
            CSIDebug.println("MicEnviaTransCheque :: recebimento total:" + totalRecebimento);
            // Difference between the total tariff of the payment information and the total
            // charges. It is added to the charge credits, so the manipulator abates it together
            // with them.
            CSIBigDecimal descEncargos =
                cmos.getInformacoesPagamento().getTotalTarifa().subtract(cmos
                    .getTotalEncargos());
            ManipuladorTitulos manipulador =
                new ManipuladorTitulos(cmos.getCreditosPagamento(), cmos
                    .getCreditosEncargos().add(descEncargos));
            // -- ordena os títulos pela data de vencimento
            Object[] titulos =
                manipulador.ordenaTituloPorDataValor(cmos
                    .getInformacoesPagamento());
            InformacoesPagamento titulo = null;
            // -- desconsiderar o valor não utilizado, indo até o último
            // -- pois a ordenação não permite analisar titulos posteriores
            for (int i = 0; i < titulos.length; i++) {
                // Entries that are not InformacoesPagamento are skipped. titulo is assigned before
                // the break test, so afterwards it holds the title that stopped the loop, or the
                // last title when the remainder covered them all.
                if (titulos[i] instanceof InformacoesPagamento) {
                    titulo = (InformacoesPagamento) titulos[i];
                    CSIBigDecimal valorTitulo =
                        manipulador.abateCreditos(
                            titulo, CSIBigDecimal.getZero());

                    // A remainder exactly equal to a title's value covers it and drops to zero,
                    // and the loop moves on to the next title.
                    if (totalRecebimento.lesser(valorTitulo))
                        break;
                    CSIDebug.println("MicEnviaTransCheque :: "
                        + "recebiment titulo:-" + valorTitulo);
                    totalRecebimento = totalRecebimento.subtract(valorTitulo);
                }
            }
            CSIDebug.println("MicEnviaTransCheque :: recebimento final: "
                + totalRecebimento);
            if (titulo != null) {
                CSIDebug.println("MicEnviaTransCheque :: titulo selecionada:"
                        + titulo.getNumeroDoc() + " (" +
                        titulo.getDataVencimento() + ")");
                // Only a title whose due date is before the movement date, by antesSemHora, moves
                // the base date back. A title due on or after that date, or no title at all,
                // leaves the movement date.
                if (titulo.getDataVencimento().antesSemHora(dataMov))
                    dataBase = titulo.getDataVencimento();
                else
                    dataBase = dataMov;
            } else
                dataBase = dataMov;
        }

        return dataBase;
    }

    /**
     *
     * Monta os parâmetros de venda, formas de pagamento a partir da
     * agregação,cliente.
     *
     * @param componente
     *          O PDV.
     * @param recebimento
     *          O recebimento em andamento.
     * @param recCheque
     *          O recebimento que contem o cheque.
     * @return O parâmetro Mic transação TEF.
     *
     * @see ExcecaoDadoInvalido
     * @see ExcecaoLocal
     * @see ExcecaoNaoLocal
     */
    private ParamsTransFinanceiraCheque recuperaParametroCTF(
            Componente componente, Recebimento recebimento,
            RecebimentoChequeOnLine recCheque) throws ExcecaoNaoLocal,
            ExcecaoLocal {
        ParamsTransFinanceiraCheque paramsTransacao = null;
        try {

            // The TEF transaction counter is incremented before any validation, so a number is
            // used up even when ExcecaoDadoInvalido is thrown further down.
            int numTrans = cmos.incrementaContadorTransTEF();
            String tipoOperacao = "AA"; // utilizar o tipo de operação
            // apropriado

            // Le o numero do cupom do gerenciador de Impressora
            String numCupom =
                Integer.toString(componente
                    .getPerifericos()
                    .getGerenciadorImpressora()
                    .getLeituraNumeroCupom());

            int codMoeda = 0;
            String tipoOrigemLoja = ConstantesParamsCTF.TIPO_ORIGEM_PDV;
            String telefone = recCheque.getFone();
            String matriculaFiscal = "";
            int codigoPlano = recebimento.getPlanoUtilizado();
            // Account payments are sent as a financed purchase, and every other operation type as
            // a cheque purchase.
            String tipoPagamentoCheque = "";

            CSIDebug.println("MicEnviaTransCheque :: operacao "
                    + cmos.getTipoDeOperacao());

            // vamos diferenciar o tipo de pagamento: conta ou venda
            if (cmos.getTipoDeOperacao().equals(
                "PAGAMENTO_CONTA"))
                tipoPagamentoCheque =
                    ConstantesParamsCTF.PAGAMENTO_COMPRA_FINANCIADA;
            else
                tipoPagamentoCheque =
                    ConstantesParamsCTF.PAGAMENTO_COMPRA_CHEQUE;

            String numCheque = recCheque.getNumCheque();
            String numBanco = recCheque.getBanco();
            String numAgencia = recCheque.getAgencia();
            String cCorrente = recCheque.getConta();

            CodigoPessoa codigoEmissor = recCheque.getIdentificacaoPessoa();
            // CGC selects TIPO_CGC and CPF selects TIPO_CPF. Any other code, null included, keeps
            // TIPO_CPF unless OBTER_DADOS_CHEQUE_CB is set to anything other than "false" in any
            // letter case, in which case the cheque is rejected as invalid data.
            byte tipoCpfCgcEmissor = ConstantesParamsCTF.TIPO_CPF;
            if (codigoEmissor instanceof CGC)
                tipoCpfCgcEmissor = ConstantesParamsCTF.TIPO_CGC;
            else if (codigoEmissor instanceof CPF)
                tipoCpfCgcEmissor = ConstantesParamsCTF.TIPO_CPF;
            else {
                String consideraDadosCB =
                    ParametrosGeraisPDV.getDescricao("OBTER_DADOS_CHEQUE_CB");
                if (consideraDadosCB != null
                    && !consideraDadosCB.equalsIgnoreCase("false"))
                    throw new ExcecaoDadoInvalido();
            }
            CSIDebug.println("MicEnviaTransCheque :: "
                + "codigoEmissor " + codigoEmissor);

            String cpfCgcEmissor = "";

            // The document is sent as the code followed by its check digit, joined as text. It
            // stays empty when no issuer is known.
            if (codigoEmissor != null) {
                cpfCgcEmissor =
                    "" + codigoEmissor.getCodigo() + codigoEmissor.getDigitoVerificador();
                CSIDebug.println("MicEnviaTransCheque :: " + "cpf emissor "
                        + cpfCgcEmissor);
            }
            // The bearer is the customer document stored in the CMOS. It follows the same type
            // choice and rejection rule as the issuer.
            CodigoPessoa codigoPortador = cmos.getCpfCgcCliente();
            byte tipoDocumentoPortador = ConstantesParamsCTF.TIPO_CPF;
            if (codigoPortador instanceof CGC)
                tipoDocumentoPortador = ConstantesParamsCTF.TIPO_CGC;
            else if (codigoPortador instanceof CPF)
                tipoDocumentoPortador = ConstantesParamsCTF.TIPO_CPF;
            else {
                String consideraDadosCB =
                    ParametrosGeraisPDV.getDescricao("OBTER_DADOS_CHEQUE_CB");
                if (consideraDadosCB != null
                    && !consideraDadosCB.equalsIgnoreCase("false"))
                    throw new ExcecaoDadoInvalido();
            }
            CSIDebug.println("MicEnviaTransCheque :: " + "cpf portador "
                + codigoPortador);

            String cpfCgcPortador = "";
            if (codigoPortador != null) {
                cpfCgcPortador =
                    "" + codigoPortador.getCodigo() + codigoPortador.getDigitoVerificador();
                CSIDebug.println("MicEnviaTransCheque :: " + "cpf portador "
                    + cpfCgcPortador);
            }

            CSIBigDecimal valor = recCheque.getValor();
            CSIBigDecimal valorTotalEncargos = recebimento.getValorTotalEncargo();
            CSIBigDecimal valorEntrada = CSIBigDecimal.getZero();
            CSIBigDecimal valorTotalPlano = recebimento.getValorRecebimento();
            CSIBigDecimal valorTotalCupom = cmos.getValorTotal();
            Data dataVencimento = recCheque.getData();
            // Defaults for a cash cheque: a single installment numbered 1 with a zero down
            // payment. The term-receipt branch overrides them.
            int quantidadeParcelas = 1;
            int numeroParcela = 1;
            String tipoCheque;
            // For a term receipt the installment number is the cheque code plus one, so code 0
            // becomes installment 1, and the down payment comes from the entry receipt. The
            // installment count is the receipts already in the term receipt plus the CMOS
            // installment set minus one; for example, 3 and 2 give 4.
            if (recebimento instanceof RecebimentoAPrazo) {
                RecebimentoAPrazo aPrazo = (RecebimentoAPrazo) recebimento;
                numeroParcela = recCheque.getCodigo() + 1;
                tipoCheque = ConstantesParamsCTF.TIPO_CHEQUE_PRE_DATADO;
                quantidadeParcelas =
                    aPrazo.getRecebimentos().tamanho()
                        + cmos.getConjuntoParcela().tamanho() - 1;
                valorEntrada = aPrazo.getEntrada().getValorRecebimento();
            } else {
                tipoCheque = ConstantesParamsCTF.TIPO_CHEQUE_AVISTA;
                quantidadeParcelas = 1;
            }
            // totalRecebimento starts from the gross total received. For a term receipt it adds
            // every cheque in it except the current one. Example: gross 200 with cheques of 300
            // and 200, the second being current, gives 200 + 500 - 200 = 500, and this amount
            // decides which title sets the base date.
            CSIBigDecimal totalRecebimento = cmos.getTotalBrutoRecebido();
            // obtem o valor da soma dos cheques
            if (recebimento instanceof RecebimentoAPrazo) {
                Enumeration recs = ((RecebimentoAPrazo)recebimento).consultaRecebimentos();
                while (recs.hasMoreElements()) {
                    RecebimentoChequeOnLine cheque = (RecebimentoChequeOnLine) recs.nextElement();
                    totalRecebimento = totalRecebimento.add(cheque.getValor());
                }
                totalRecebimento = totalRecebimento.subtract(recCheque.getValor());
            }

            Data dataBase = recuperaDataBase(componente, totalRecebimento);

            // calculaValorPresente later reads the cheque value, the due date and the base date
            // from this object. processa passes the same object to the CTF and rebuilds it with
            // the response.
            paramsTransacao =
                new ParamsTransFinanceiraCheque(numTrans, tipoOperacao, numCupom,
                    codMoeda, valor, null, numCheque, numBanco, numAgencia,
                    tipoCpfCgcEmissor, cCorrente, pdv.getDataMovimento(),
                    cpfCgcEmissor, "",
                    dataVencimento, tipoCheque, valorTotalEncargos,
                    quantidadeParcelas, numeroParcela, tipoOrigemLoja, telefone,
                    matriculaFiscal, codigoPlano + "", valorEntrada,
                    valorTotalPlano, valorTotalCupom, tipoPagamentoCheque,
                    tipoDocumentoPortador, cpfCgcPortador, dataBase);

            // The transaction starts unforced. processa switches the operation to "AC" only after
            // a forced response that requests forcing.
            paramsTransacao.setTransacaoForcada(false);
            return paramsTransacao;
        } catch (ExcecaoLocal e) {
            throw e;
        } catch (ExcecaoNaoLocal e) {
            throw e;
        }
    }

    /**
     *
     * Recupera o ultimo recebimento do tipo cheque
     *
     * @param componente
     *          O PDV.
     * @param recebimento
     *          O recebimento em andamento.
     * @return recCheque O recebimento que contem o cheque a ser retornado
     *
     * @see ExcecaoDadoInvalido
     * @see ExcecaoLocal
     * @see ExcecaoNaoLocal
     */
    protected RecebimentoChequeOnLine recuperaRecebimentoCheque(
            Componente componente, Recebimento recebimento)
            throws ExcecaoNaoLocal, ExcecaoLocal {
        // A null receipt yields a null cheque.
        RecebimentoChequeOnLine recCheque = null;
        if (recebimento != null) {
            // In a term receipt the cheque with the highest code is chosen. Because the test is
            // >=, the one enumerated last wins among equal codes. An empty receipt yields null,
            // and any element that is not an on-line cheque raises ExcecaoDadoInvalido.
            if (recebimento instanceof RecebimentoAPrazo) {
                RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo) recebimento;
                Enumeration cheques = recAPrazo.consultaRecebimentos();
                int ultimoCheque = 0;
                while (cheques.hasMoreElements()) {
                    try {
                        RecebimentoChequeOnLine aux =
                            (RecebimentoChequeOnLine) cheques.nextElement();
                        if (aux.getCodigo() >= ultimoCheque) {
                            ultimoCheque = aux.getCodigo();
                            recCheque = aux;
                        }
                    } catch (ClassCastException e) {
                        throw new ExcecaoDadoInvalido();
                    }
                }
            } else {
                // A receipt that is not a term receipt is handled as a cash receipt, whose single
                // inner receipt must be an on-line cheque or ExcecaoDadoInvalido is raised.
                RecebimentoAVista recAVista = (RecebimentoAVista) recebimento;
                try {
                    recCheque =
                        (RecebimentoChequeOnLine) recAVista.getRecebimento();
                } catch (ClassCastException e) {
                    throw new ExcecaoDadoInvalido();
                }
            }
        }
        return recCheque;
    }

    /**
     * Recupera o valor presente do cheque, caso seja necessário
     *
     * @param componente
     *          O PDV.
     * @param paramsTransacao
     *          Objeto com todas as informações a respeito da transacao
     * @param recebimento
     *          Objeto do tipo recebimento com informações gerais do valor
     * @param recCheque
     *          O recebimento que contem o cheque a ser retornado
     *
     * @see ExcecaoLocal
     * @see ExcecaoNaoLocal
     */
    protected int recuperaValorPresente(Componente componente,
            ParamsTransFinanceiraCheque paramsTransacao, Recebimento recebimento,
            RecebimentoChequeOnLine recCheque) throws ExcecaoLocal {
        // The operator is asked only when a present value exists and is below the cheque value.
        // Otherwise 0 is returned and no amounts change.
        CSIBigDecimal valorPresente =
            calculaValorPresente(componente, paramsTransacao
        );
        // - valida se deve perguntar o valor e atualiza os dados se todos
        // os parâmetros sejam validos
        if (valorPresente != null &&
                valorPresente.lesser(recCheque.getValor())) {
            try {
                EventoTeclado ev = null;
                // The loop repeats until the operator confirms an accepted value, which returns 0,
                // or ends input with a key other than ENTRA, which returns 2. The field is
                // prefilled with the computed value without separators and edited with the mask
                // Z.ZZZ.ZZ9,99.
                do {
                    control.limpaDisplay("Ambos");
                    control.imprimeDisplay("Cliente", MensagensPDV.getDescricao(VALOR_PRESENTE));
                    control.imprimeDisplayOperador(MensagensPDV.getDescricao(VALOR_PRESENTE), "Z.ZZZ.ZZ9,99", new String[] {"ENTRA",
                        "VOLTA"});
                    control.posicionaCursorDisplay("Ambos", 1, 0);
                    String valorString =
                        inter.numeroToStringSemSeparador(valorPresente);
                    control.imprimeDisplayOperador(
                        false, false, true, "Z.ZZZ.ZZ9,99",
                        1, 0, inter.getSeparadorDecimal(),
                        inter.getSeparadorGrupo(),
                        false, "", 0, 0, valorString, new String[] {"ENTRA", "VOLTA"}, false);

                    ev = (EventoTeclado) control.leDados(new long[] {1L});
                    if (!ev.getTeclaFinalizadora().equals("ENTRA"))
                        break;
                    try {
                        // The text read is parsed with the locale separators, then passed through
                        // reduzPotenciaNum before the comparison. A null result shows no message
                        // and the prompt is shown again.
                        CSIBigDecimal valor =
                            inter.stringToNumero(ev.getStringLida());
                        if (valor != null) {
                            valor = inter.reduzPotenciaNum(valor);
                            CSIDebug
                                .println("MicEnviaTransCheque :: valor " +
                                     valor);
                            // The accepted range runs from the computed present value to the
                            // cheque value, both ends included. Example: cheque 1000.00, present
                            // value 990.00, typed 995.00 gives a dif of 5.00. 995.00 becomes the
                            // cheque's present value and 5.00 is subtracted from both gross values
                            // of the receipt, while the cheque's own value stays 1000.00.
                            if (valor.greaterOrEquals(valorPresente) &&
                                    valor.lesserOrEquals(recCheque.getValor())) {
                                CSIDebug.println(
                                    "------------------------------------------------");

                                CSIBigDecimal dif = recCheque.getValor().subtract(valor);
                                CSIDebug.println("                    :: dif " + dif);
                                recCheque.setValorPresente(valor);
                                recebimento.setValorBruto(recebimento.getValorBruto().subtract(dif));

                                recebimento.setValorBrutoMoedaUtilizada(
                                    recebimento.getValorBrutoMoedaUtilizada().subtract(dif));

                                CSIDebug.println("MicEnviaTransCheque :: " +
                                    "rec bruto " + recebimento.getValorBruto());
                                CSIDebug.println("MicEnviaTransCheque :: " +
                                    "rec bruto moeda " +
                                    recebimento.getValorBrutoMoedaUtilizada());
                                CSIDebug.println("MicEnviaTransCheque :: " +
                                    "rec liquido " +
                                    recebimento.getValorLiquido());

                                return 0;
                            } else {
                                pdv.trataExcecaoMic(ERRO_VALOR_INVALIDO);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or comparing also shows PDV25, and the loop
                        // shows the prompt again.
                        e.printStackTrace();
                        pdv.trataExcecaoMic(ERRO_VALOR_INVALIDO);
                    }
                    // The operator display is cleared before every retry, and again after the loop
                    // ends without an accepted value.
                    control.limpaDisplay("Operador");
                } while (true);
                control.limpaDisplay("Operador");
                return 2;
            } catch (ExcecaoNaoLocal e) {
                // A display or keyboard error during the prompt is reported as ERRO2 and cancels
                // the step.
                TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido no Display", e,
                        componente.getEstadoMacroOperacao(),
                        new String[] {getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO2");
                return 2;
            }
        } else {
            return 0;
        }
    }

    /**
     * Método que efetivamente calcula o valor presente
     *
     * @param componente
     *          O PDV.
     * @param paramsTransacao
     *          Objeto com todas as informações a respeito da transacao
     *
     * @return Retorna o valor presente calculado; o valor do cheque caso o
     *         vencimento nao seja anterior a data base
     *
     * @see ExcecaoLocal
     */
    private CSIBigDecimal calculaValorPresente(Componente componente,
            ParamsTransFinanceiraCheque paramsTransacao)
            throws ExcecaoLocal {

        // The present value starts as the cheque value, which is returned unchanged unless the due
        // date is before the base date. taxaDep is read as an integer from the CMOS.
        CSIBigDecimal valorCheque = paramsTransacao.getValor();
        CSIBigDecimal valorPresente = valorCheque;
        Data dataBase = paramsTransacao.getDataBase();
        Data dataVencimento = paramsTransacao.getDataVencimento();
        // lê a variavel de depreciacao mensal
        int taxaDep =
            ((GerenciadorCMOS) componente.getPerifericos().getCmos())
                .getTaxaDepreciacao();

        CSIDebug.println("MicEnviaTransCheque :: processa() :: dataBase " +
            dataBase);

        CSIDebug.println("MicEnviaTransCheque :: processa() :: dataVencimento " +
            dataVencimento);

        // valida se a data de vencimento é anterior a database
        if (dataVencimento.antesSemHora(dataBase)) {
            // Example with taxaDep 300 and a day difference of 10: 300 becomes 3.00, and dividing
            // by 3000 at four decimals gives 0.0010 per day. A 1000.00 cheque then loses 1000.00 ×
            // 0.0010 × 10 = 10.00, giving 990.00. The daily factor keeps four decimals, and only
            // the final product is rounded to two.
            int difDias = dataVencimento.subtraiDatas(dataBase);
            // essa operação é necessária pois subtraiDatas retorna inteiro
            CSIBigDecimal diferencaDias = new CSIBigDecimal(difDias+"");
            CSIDebug.println("MicEnviaTransCheque :: processa() :: diferencaDias " +
                diferencaDias);
            CSIBigDecimal taxaDepreciacao = new CSIBigDecimal(taxaDep+"");
            // torna um numero inteiro em um numero com 2 casas decimais
            taxaDepreciacao = taxaDepreciacao.movePointLeft(2);
            CSIDebug.println("MicEnviaTransCheque :: processa() :: taxaDepreciacao " +
                taxaDepreciacao);
            // divide a taxa por 3000 (30 dias vezes 100 do percentual)
            // essa operação torna uma taxa mensal em taxa dia
            taxaDepreciacao =
                taxaDepreciacao.divide(new CSIBigDecimal("3000"), 4, 4);
            CSIDebug.println("MicEnviaTransCheque :: processa() :: " +
                "taxaDepreciacao por dia" + taxaDepreciacao);
            // mantem as 4 casas decimais de taxaDepreciacao e
            // arredonda apenas no final, tornando o valor em moeda
            CSIBigDecimal depreciacao =
                valorCheque.multiply(taxaDepreciacao).multiply(
                    diferencaDias, 2, 4);
            CSIDebug.println("MicEnviaTransCheque :: processa() :: depreciacao " +
                depreciacao);
            // impede o aparecimento de valor negativo
            if (depreciacao.lesser(valorCheque)) {
                valorPresente = valorCheque.subtract(depreciacao);
            } else
                valorPresente = CSIBigDecimal.getZero();
        }
        CSIDebug.println("MicEnviaTransCheque :: processa() :: " +
            "valorPresente calculado no PDV " + valorPresente);
        return valorPresente;
    }
}

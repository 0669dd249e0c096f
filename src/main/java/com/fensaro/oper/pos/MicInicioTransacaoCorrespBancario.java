/*
 * Starts a banking-correspondent operation at the point of sale, using state held in the CMOS
 * manager. For a consultation, processa builds the CTF parameters with recuperaParametroCTF, sends
 * them through enviaTransacao and stores the reply and parameters in the CMOS. For every option it
 * then appends a statement payment record to the CMOS payment set. processa returns 1 after a
 * consultation, 0 for other options, and 2 after reporting any failure through trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCorrespondenteBancario;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtrato;
import com.fensaro.services.apiTef.excecoes.ExcecaoOperacaoNaoAutorizada;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIDebug;

public class MicInicioTransacaoCorrespBancario extends MicInicioTransacaoTEF {
    /**
     * Assigned at the start of each processa call and read by enviaTransacao and
     * recuperaParametroCTF, so those helpers depend on processa having set it first.
     */
    protected GerenciadorCMOS cmos;

    /**
     * CONSULTA is compared with the CMOS option and TITULO with the CMOS card type; since
     * constants share values (CONSULTA and TITULO are both 2), each is only meaningful against the
     * field it is checked with.
     */
    protected static final int CONSULTA = 2;
    protected static final int CONVENIO = 1;
    protected static final int PAGAMENTO = 1;
    protected static final int TITULO = 2;

    public int processa(Componente componente, EventoTransicaoEstado eventoTransicao,
            ParametroMacroOperacao macroOperacao) {

        // The peripherals controller is kept in the inherited control field, which enviaTransacao
        // later uses for the operator display.
        control = componente.getPerifericos();
        // Carrega variaveis ligadas ao PDV e CMOS
        try {
            // Both casts share one handler: if the component is not a PDV or the CMOS is not a
            // GerenciadorCMOS, the error is reported as invalid data and the method returns 2
            // before any TEF work.
            pdv = (PDV) componente;
            cmos = (GerenciadorCMOS) control.getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
                    new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        ParamsTransCorrespondenteBancario paramsTransCB = null;
        RetornoCTF retornoInicio = null;
        int codMoeda = 0;

        try {

            // Consulta
            if (cmos.getOpcao() == CONSULTA) {
                // recuperaParametroCTF increments the CMOS TEF transaction counter; a failure
                // inside it is reported as a peripheral error with ERRO10.
                try {
                    paramsTransCB = recuperaParametroCTF(componente);
                    CSIDebug.println("MicInicioTransacaoCorrespBancario::processa - recuperou paramsTrans");
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO10");
                    return 2;
                }
                // Realiza a transa\u00e7\u00e3o de consulta na TEF
                CSIDebug.println("MicInicioTransacaoCorrespBancario::processa - vai enviar a transacao de consulta");
                // enviaTransacao has already passed any TEF error to processaErro and rethrows it
                // as ExcecaoNaoLocal, which lands in the outer catch below.
                retornoInicio = enviaTransacao(paramsTransCB);
                CSIDebug.println("MicInicioTransacaoCorrespBancario::processa - enviou a transacao de consulta");

                cmos.setRetornoTEF(retornoInicio.getRetornoOperacaoTEF());
                cmos.setParamsTransCTF(paramsTransCB);
                // The reply is cast to RespostaCTF here and again when the payment record is
                // filled; its bit 62 is copied into the request parameters.
                paramsTransCB.setBit62(((RespostaCTF) retornoInicio.getRetornoOperacaoTEF()).getBit62());
            }

            Data dataMov = componente.getDataMovimento();

            // Testar se ira inicializar o conjunto de informacoes de pagamento
            ConjuntoInformacoesPagamento pagamentos = cmos.getInformacoesPagamento();
            // With no earlier payments in the CMOS a new empty set is used, and it is written back
            // to the CMOS once the record is added.
            if (pagamentos == null) {
                pagamentos = new ConjuntoInformacoesPagamento();
            }

            try {
                // A record is added for every option; only a consultation attaches the CTF reply
                // and parameters, because retornoInicio and paramsTransCB stay null otherwise.
                InformacoesPagamentoExtrato pagamento = new InformacoesPagamentoExtrato(cmos.getNumDoctoPagamento());
                pagamento.setTipoPagamento(10);
                pagamento.setDataPagamento(dataMov);
                if (cmos.getOpcao() == CONSULTA) {
                    pagamento.setRespostaCTF((RespostaCTF) retornoInicio.getRetornoOperacaoTEF());
                    pagamento.setParametroTransacaoCTF(paramsTransCB);
                }

                pagamentos.inclui(pagamento);
            } catch (ExcecaoLocal e) {
                try {
                    // Undoes the counter increment from recuperaParametroCTF, which only happened
                    // for a consultation; if the undo itself fails, that CMOS error (ERRO3) is
                    // reported instead of the invalid data.
                    if (cmos.getOpcao() == CONSULTA) {
                        cmos.decrementaContadorTransTEF();
                    }
                } catch (ExcecaoNaoLocal e1) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e1, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                    return 2;
                }
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 2;
            }

            cmos.setInformacoesPagamento(pagamentos);

            // Example: option 2 returns 1 here, while any other option falls through and returns
            // 0.
            if (cmos.getOpcao() == CONSULTA) {
                return 1;
            }

            CSIDebug.println("MicInicioTransacaoCorrespBancario::processa - atualizou atributos da cmos");
            return 0;

        } catch (ExcecaoNaoLocal ex) {
            try {
                // Same rollback for a failed send: the counter is decremented before the TEF error
                // is reported, and a CMOS failure during the rollback replaces it with ERRO3.
                if (cmos.getOpcao() == CONSULTA) {
                    cmos.decrementaContadorTransTEF();
                }
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                return 2;
            }
            TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao("Erro no envio de uma transa\u00e7\u00e3o", ex, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }
    }

    /**
     * Metodo que constroi a transacao e envia para o CTF
     * @param params ParamsTransCorrespondenteBancario
     * @return RetornoCTF
     * @throws ExcecaoNaoLocal
     */
    protected final RetornoCTF enviaTransacao(ParamsTransCorrespondenteBancario params) throws ExcecaoNaoLocal {
        RetornoCTF retorno = null;

        try {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");
            // The start-of-day message goes to the TEF only while the CMOS flag is false; the flag
            // is set after inicioDia returns, so if inicioDia throws, the next send tries it
            // again.
            if (!cmos.getInicioDiaTEF()) {
                // Envia inicio do dia.
                pdv.getCxTef().inicioDia(pdv.getConfiguracao().getCodigoLoja(), pdv.getConfiguracao().getNumeroComponente(), pdv.getDataMovimento());
                cmos.setInicioDiaTEF(true);
            }

            // Envia os parametros a TEF e obtem a resposta
            retorno = pdv.getCxTef().inicioTransCorrespBancario(params);
            // The operator display is cleared here only on the success path.
            control.limpaDisplay("Operador");
            return retorno;
        } catch (ExcecaoOperacaoNaoAutorizada e) {
            // A refused operation is reported with the CTF's own message and true, any other TEF
            // error with the exception's message and false; both are rethrown as ExcecaoNaoLocal
            // so callers handle a single type.
            processaErro(e.getMensagemCTF(), true, e);
            throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoTEF e) {
            processaErro(getMensagemExcecao(e), false, e);
            throw new ExcecaoNaoLocal(e);
        }
    }

    /**
     * Recupera os parametros da operacao do CTF. Estes parametros sao coletados
     * membro a membro, da CMOS para que os mesmos sejam utilizados para envio
     * ao CTF e, futuramente, para uma possivel anulacao da operacao.
     * @param componente Componente utilizado para recuperar a CMOS.
     * @return ParamsTransCorrespondenteBancario
     */
    protected ParamsTransCorrespondenteBancario recuperaParametroCTF(Componente componente) throws ExcecaoNaoLocal {
        // The CMOS card type selects the document: TITULO (2) gives operation "E6" with document
        // "T", and any other value keeps "E7" with "C".
        int tipoPagamento = cmos.getTipoCartao();
        ParamsTransCorrespondenteBancario paramsTransacao = null;
        // Incrementing the TEF counter is a side effect the caller must undo if the operation does
        // not go through, as processa does in its catch blocks.
        int numTrans = cmos.incrementaContadorTransTEF();
        String tipoOperacao = "E7";
        String tipoDocumento = "C";
        if (tipoPagamento == TITULO) {
            tipoOperacao = "E6";
            tipoDocumento = "T";
        }
        // The request carries the next coupon number: a printer reading of 41 gives "42".
        int nCupom = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();
        String numCupom = Integer.toString(nCupom + 1);
        int codMoeda = 0;
        byte formaEntrada = 3;
        CSIDebug.println("MicInicioTransacaoCorrespBancario::recuperaParametroCTF:: " + formaEntrada);

        paramsTransacao = new ParamsTransCorrespondenteBancario(numTrans, tipoOperacao, numCupom, codMoeda, cmos.getValorPagamento(), null, cmos.getNumDoctoPagamento(), cmos.getDescontoPagamento(), cmos.getAcrescimoPagamento(), "", null, formaEntrada, tipoDocumento, cmos.getDataVencimento(), "");
        // Discount and surcharge from the CMOS are passed to the constructor and then set again
        // through their own setters.
        paramsTransacao.setValorDesconto(cmos.getDescontoPagamento());
        paramsTransacao.setValorEncargo(cmos.getAcrescimoPagamento());

        return paramsTransacao;
    }

}

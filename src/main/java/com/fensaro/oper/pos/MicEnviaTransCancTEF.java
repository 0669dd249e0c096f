/*
 * Sends the cancellation of an earlier TEF card transaction from a point-of-sale component and
 * records the answer in the CMOS manager. processa first calls getRecebimento, which reads the
 * current sale or payment from the transaction database using keys kept in the CMOS, to find the
 * receipt being cancelled. It then may ask the operator to confirm and sends the request by one of
 * two routes: through CxTef for financing cancellations with operation ED, or through the
 * CTFClient singleton for everything else. Each TEF exception becomes an error transaction and is
 * shown through processaErro, which uses the cmos and control fields that processa has already
 * set.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.ctfclient.excecoes.ExcecaoApiAc;
import com.fensaro.ctfclient.servicos.CTFClient;
import com.fensaro.ctfclient.servicos.EntradaCTFClient;
import com.fensaro.ctfclient.servicos.IdentTerminal;
import com.fensaro.ctfclient.servicos.SaidaCTFClient;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.APITEFConfig;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCancelamento;
import com.fensaro.info.paramsCTF.ParamsTransUsoCupomTroca;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.apiTef.CxTef;
import com.fensaro.services.apiTef.excecoes.ExcecaoAutorizadoraOffLine;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroCTF;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroComunicacao;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroIntertef;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroParametros;
import com.fensaro.services.apiTef.excecoes.ExcecaoLimiteExcedido;
import com.fensaro.services.apiTef.excecoes.ExcecaoOperacaoNaoAutorizada;
import com.fensaro.services.apiTef.excecoes.ExcecaoTEFCartaoInvalido;
import com.fensaro.services.apiTef.excecoes.ExcecaoTEFNaoInicializado;
import com.fensaro.services.apiTef.excecoes.ExcecaoTimeOut;
import com.fensaro.services.apiTef.excecoes.ExcecaoTransacaoPendente;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.math.BigDecimal;
import java.util.Enumeration;

/**
 * Extends MicClientCTFJava, from which it uses the control field and the helpers getVersaoPDV,
 * tratamentoErroClientCTF, exibeMensagem, saidaCTFClientToRespostaCTF and
 * getNumeroTransacao(Componente); none of them is declared in this class.
 */
public class MicEnviaTransCancTEF extends MicClientCTFJava {
    /**
     * CMOS manager of the component's peripherals, assigned by processa and read later by
     * processaErro to decrement the TEF counter, so it carries state between those two calls on
     * the same instance; processaErro must not run before processa has set it.
     */
    private GerenciadorCMOS cmos;

    /**
     * Keys passed to MensagensPDV.getDescricao to fetch the operator texts; each TEF exception
     * caught in processa is mapped to one of them, and TEF13 is shared by the not-authorised and
     * CTF-error cases.
     */
    private static final String MENSAGEM5 = "TEF05";
    private static final String MENSAGEM6 = "TEF06";
    private static final String MENSAGEM7 = "TEF07";
    private static final String MENSAGEM8 = "TEF08";
    private static final String MENSAGEM9 = "TEF09";
    private static final String MENSAGEM11 = "TEF11";
    private static final String MENSAGEM12 = "TEF12";
    private static final String MENSAGEM13 = "TEF13";
    private static final String MENSAGEM14 = "TEF14";
    private static final String MENSAGEM15 = "TEF15";
    /**
     * Unlike the TEFnn keys, this one is not an error text: processa shows it on the operator
     * display while the cancellation request is being sent.
     */
    private static final String MENSAGEM16 = "ENOP19";

    /**
     * Returns 0 when the cancellation is approved and stored in the CMOS, or when the parameters
     * are an exchange-coupon use, which is not sent. Returns 2 when no receipt is found, the
     * operator picks VOLTA at the confirmation prompt, that prompt fails, or the CTF client throws
     * ExcecaoApiAc. Returns 1 for the other handled failures, including every TEF exception path
     * and a non-PDV component. A non-zero CTF return code yields whatever tratamentoErroClientCTF
     * returns.
     */
    public final int processa(Componente componente,
            EventoTransicaoEstado eventoTransicao,
            ParametroMacroOperacao macroOperacao) {
        CSIDebug
                .println(
                        "MicEnviaTransCancTEF :: processa() :: Vou enviar a transacao ao CTF...",
                        3);

        // The PDV cast gives access to getCxTef; any other component skips this whole block and
        // falls through to the invalid-cast error at the end, which returns 1.
        if (componente instanceof PDV) {
            PDV pdv = (PDV) componente;

            // Obtendo o recebimento que originou o cancelamento
            cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
            // Looked up before the exchange-coupon check, so the transaction database is read even
            // for coupon uses that end with 0 just below. A null result means getRecebimento found
            // no matching sale or payment, or has already reported a CMOS or database error, so no
            // further report is made here.
            Recebimento recebimento = getRecebimento(componente, cmos);
            if (recebimento == null)
                return 2;

            DadosRecebimento dadoRec = null;

            // Uso de cupom de troca nao e enviado ao CTF
            if (cmos.getParamsTransCTF() instanceof ParamsTransUsoCupomTroca) {
                // An exchange-coupon use is not sent to the CTF, and the step ends with success
                // without touching the display, the TEF counter or the stored CMOS responses.
                return 0;
            }
            // dadoRec is used later only to copy the original payment form into the new response,
            // where it is cast to RecebimentoTEF, so the receipt being cancelled must be a TEF
            // receipt for that step to succeed.
            if (recebimento instanceof RecebimentoAVista) {
                dadoRec = ((RecebimentoAVista) recebimento).getRecebimento();
            } else {
                // Any receipt that is not RecebimentoAVista is cast to RecebimentoAPrazo. Only the
                // first element returned by its enumeration is used and the rest are ignored. The
                // enumeration must hold at least one element, because nextElement on an empty
                // Enumeration throws NoSuchElementException.
                Enumeration e = ((RecebimentoAPrazo) recebimento)
                        .getRecebimentos().elementos();
                dadoRec = (DadosRecebimento) e.nextElement(); // Utiliza o
                                                              // primeiro
                                                              // recebimento
            }

            // Supplies numeroToString, which formats the amount for the version 6/7 confirmation
            // prompt; it is not used for the request itself.
            ParametrosInternacionalizacao inter = componente
                    .getConfiguracao()
                    .getParametroInternacionalizacao();

            // Atribuindo referencias a algumas instancias de objetos nos
            // quais
            // serao chamados metodos ou erros serao tratados.
            CxTef cxTef = pdv.getCxTef();
            // control is an inherited field that processaErro also reads, so it has to be assigned
            // here, before any TEF exception can reach the catches below. cmos is read again from
            // the same peripherals object and ends up as the same reference as the one read above.
            control = componente.getPerifericos();
            cmos = (GerenciadorCMOS) control.getCmos();

            // This is an unchecked cast: the CMOS parameters must be a
            // ParamsTransCancelamentoGenerico at this point, otherwise a ClassCastException
            // escapes processa without being turned into an error transaction.
            ParamsTransCancelamentoGenerico paramsTrans = (ParamsTransCancelamentoGenerico) cmos
                    .getParamsTransCTF();

            // Stays null unless the version 6/7 prompt runs, and it is only read inside that
            // branch, after leDados has assigned it.
            EventoTeclado eventoTeclado = null;

            CSIDebug
                    .println(new StringBuffer()
                            .append("MicEnviaTransCancTEF::paramsTrans::")
                            .append(paramsTrans).toString());
            // valor and nsuCanc feed only the confirmation prompt; the request built further down
            // reads the same values from paramsTrans again.
            CSIBigDecimal valor = paramsTrans.getValor();
            String nsuCanc = paramsTrans.getNsuCancelamento();

            // Stays empty unless configuration supplies a non-blank VERSAO_INTERTEF, so a missing
            // or blank entry skips the confirmation prompt and goes straight to the send.
            String versaoIntertef = "";
            boolean isVersao6 = false;

            try {
                // A missing key raises ExcecaoObjetoInexistente, which is only logged;
                // versaoIntertef then keeps its empty value and the prompt is skipped.
                String prop = APITEFConfig.getDescricao("VERSAO_INTERTEF");
                if (prop != null && prop.trim().length() > 0) {
                    versaoIntertef = prop.trim();
                }
            } catch (ExcecaoObjetoInexistente e) {
                CSIDebug
                        .println(e);
            }

            // Both 6 and 7 set the same flag, so isVersao6 really means version 6 or 7. For
            // example, a configured " 7 " is trimmed to "7" and turns the prompt on, while "5" or
            // "6.1" leave it off.
            if (versaoIntertef.trim().equals("6")
                    || versaoIntertef.trim().equals("7")) {
                isVersao6 = true;
            }

            if (isVersao6) {
                // The prompt text is built from the NSU, four blanks and the formatted amount,
                // passed through completaString to a width of 20 with blanks, followed by the
                // PDV427 text. For example, NSU "123456" with an amount formatted as "10.50" gives
                // 6 + 4 + 5 = 15 characters, which completaString brings to 20 before PDV427 is
                // appended.
                String msg = new StringBuffer().append(nsuCanc).append("    ").append(
                        inter.numeroToString(valor)).toString();
                msg = StringUtil.completaString(msg, 20, ' ', false);
                msg = new StringBuffer().append(msg).append(MensagensPDV.getDescricao("PDV427"))
                        .toString();

                try {

                    /*
                     * Pergunta ao Operador se DESEJA realmente CANCELAR esta
                     * transacao.
                     */
                    control.limpaDisplay("Operador");
                    // Offers ENTRA to go on with the cancellation and VOLTA to give it up; the
                    // display is cleared first so that no earlier text stays on screen.
                    control.imprimeDisplayOperador(msg, "", new String[] {
                            "ENTRA", "VOLTA" });
                    // Waits for the operator's key. If the finishing key is VOLTA the step returns
                    // 2 and nothing is sent; any other finishing key continues to the send below.
                    eventoTeclado = (EventoTeclado) control.leDados(new long[] { 1 });

                } catch (ExcecaoNaoLocal ex) {
                    // Gera uma transação de erro de periféricos
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                            .getTransacao("Erro ocorrido no Display ou Teclado",
                                    ex,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { getClass().getName() },
                                    componente.getNumeroTransacao(),
                                    componente
                                            .getConfiguracao()
                                            .getNumeroComponente(),
                                    componente
                                            .getConfiguracao()
                                            .getCodigoLoja());
                    // A display or keyboard failure at the prompt is reported with ERRO9 and ends
                    // the step with 2, the same result as the operator backing out. Nothing has
                    // been sent to the CTF at this point.
                    componente.trataExcecaoMic(transacaoErro, "ERRO9");
                    return 2;
                }
                // Ao apresentar a mensagem completa forneceremos um menu
                // para confirmacao ou nao do cancelamento, entao precisamos
                // desviar do processamento se o operador desistiu do
                // cancelamento

                if (eventoTeclado.getTeclaFinalizadora().equals("VOLTA"))
                    return 2;

            }
            // resultado becomes 0 only after the response has been stored in the CMOS. On the
            // error paths it takes the value returned by processaErro instead.
            int resultado = -1;
            // Filled by one of the two send paths. The storage step later casts it to RespostaCTF,
            // so it must be one, or null.
            RetornoOperacaoTEF resposta = null;

            // Every TEF exception caught after this try ends the step with 1 once an error has
            // been shown. Display and CMOS failures inside the try return 1 directly, and
            // ExcecaoApiAc returns 2.
            try {
                // Apresentando mensagem para o operador indicando que a
                // transacao
                // esta
                // sendo enviada ao CTF Java
                try {

                    // The waiting message MENSAGEM16 stays on the operator display until the
                    // display is cleared after either send path returns.
                    control.limpaDisplay("Operador");
                    control
                            .imprimeDisplayOperador(
                                    MensagensPDV.getDescricao(MENSAGEM16),
                                    "");
                } catch (ExcecaoNaoLocal e) {
                    // Gerando transação de Erro de Perifericos
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                            .getTransacao("Erro ocorrido no Display",
                                    e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { getClass().getName() },
                                    componente.getNumeroTransacao(),
                                    componente
                                            .getConfiguracao()
                                            .getNumeroComponente(),
                                    componente
                                            .getConfiguracao()
                                            .getCodigoLoja());

                    // Tratando a excecao na MIP
                    componente.trataExcecaoMic(transacaoErro, "ERRO2");
                    // A failure to show the waiting message is reported with ERRO2 and returns 1
                    // before anything is sent.
                    return 1;
                }

                CSIDebug
                        .println(new StringBuffer()
                                .append("MicEnviaTransancTEF::paramsTrans::")
                                .append(paramsTrans).toString());

                // This null check guards only the log line below; paramsTrans has already been
                // dereferenced above to read the amount and NSU.
                if (paramsTrans != null)
                    CSIDebug
                            .println(new StringBuffer()
                                    .append(
                                            "MicEnviaTransancTEF::paramsTrans::operacao: ")
                                    .append(paramsTrans.getOperacao())
                                    .toString());

                // Financing cancellations go through CxTef with operation ED, and every other
                // cancellation goes through the CTF client path below. The comparison ignores
                // case, so an operation of "ed" also takes this branch.
                if ((paramsTrans instanceof ParamsTransFinanceiraCancelamento)
                        && "ED".equalsIgnoreCase(paramsTrans.getOperacao())) {

                    CSIDebug
                            .println("MicEnviaTransCancTEF::Cancelamento de Financiamento");
                    // This path does not show the CTF messages and does not store any client
                    // output in the CMOS. It goes straight on to clearing the display and storing
                    // the response.
                    resposta = cxTef.enviaTransCartao(paramsTrans, "ED").getRetornoOperacaoTEF();

                } else {

                    // Enviando a requisicao de transacao ao Client CTF
                    // Java
                    try {

                        // Recuperando a SaidaCTFClient da Consulta, e
                        // construindo
                        // a requisicao a ser enviada novamente ao CTF
                        // (Client CTF Java)
                        SaidaCTFClient saidaConsulta = cmos.getSaidaCTFClient();
                        // The output of the earlier consultation, kept in the CMOS, supplies
                        // idConsulta, which ties this cancellation to that consultation. The CMOS
                        // must already hold that output for getIdentConsulta to be read.
                        IdentTerminal idTerminal = componente
                                .getIdTerminal();
                        long idConsulta = saidaConsulta.getIdentConsulta();

                        // recuperando dados e preenchendo o objeto de
                        // entrada
                        EntradaCTFClient entradaCTFClient = new EntradaCTFClient();

                        // Every request field except the version and the opening date is taken
                        // from paramsTrans.
                        entradaCTFClient.setNumeroTransacao(paramsTrans
                                .getNumTransacao());

                        // The amount is converted through its string form into a BigDecimal, so a
                        // value whose toString is "10.50" becomes BigDecimal 10.50 with scale 2,
                        // keeping the trailing zero.
                        entradaCTFClient
                                .setValorTransacao(new BigDecimal(paramsTrans
                                        .getValor().toString()));
                        // The operation and the NSU must be decimal strings that fit in an int.
                        // Integer.parseInt throws NumberFormatException otherwise, and no catch
                        // here handles it. For example, an NSU of "000123" is sent as 123.
                        entradaCTFClient.setOperacao(Integer
                                .parseInt(paramsTrans
                                        .getOperacao()));
                        entradaCTFClient
                                .setNsuCTF(Integer.parseInt(paramsTrans
                                        .getNsuCancelamento()));
                        // getVersaoPDV is inherited. The opening date is the component's movement
                        // date, converted with toDate.
                        entradaCTFClient.setVersaoAc(getVersaoPDV());
                        entradaCTFClient.setDataAbertura(componente
                                .getDataMovimento().toDate());

                        // These debug traces log the values that make up the request, before it is
                        // sent to the client.
                        CSIDebug
                                .println(new StringBuffer()
                                        .append(
                                                "MicEnviaTransCancTEF::processa - Valor = ")
                                        .append(paramsTrans.getValor())
                                        .toString());
                        CSIDebug
                                .println(new StringBuffer()
                                        .append(
                                                "MicEnviaTransCancTEF::processa - Num Trans = ")
                                        .append(paramsTrans
                                                .getNumTransacao())
                                        .toString());
                        CSIDebug
                                .println(new StringBuffer()
                                        .append(
                                                "MicEnviaTransCancTEF::processa - Valor Trans = ")
                                        .append(paramsTrans.getValor())
                                        .toString());
                        CSIDebug
                                .println(new StringBuffer()
                                        .append(
                                                "MicEnviaTransCancTEF::processa - NSU = ")
                                        .append(paramsTrans
                                                .getNsuCancelamento())
                                        .toString());
                        CSIDebug
                                .println(new StringBuffer()
                                        .append(
                                                "MicEnviaTransCancTEF::processa - Operacao = ")
                                        .append(paramsTrans.getOperacao())
                                        .toString());

                        // The client is taken as a single shared instance. efetuarTransacao
                        // receives the terminal identity, the request and the consultation id. An
                        // ExcecaoApiAc from this block is caught at its end and returns 2.
                        CTFClient client = CTFClient.getInstancia();
                        SaidaCTFClient saidaCTFClient = client
                                .efetuarTransacao(idTerminal,
                                        entradaCTFClient, idConsulta);

                        // Verifica se houve erro no client
                        if (saidaCTFClient.getCodigoRetorno() != 0) {
                            // A non-zero return code passes the output to the inherited
                            // tratamentoErroClientCTF and returns its result unchanged. In that
                            // case nothing is stored in the CMOS and the approval message is not
                            // shown.
                            return tratamentoErroClientCTF(saidaCTFClient);
                        } else {
                            // Exibe as mensagens de recebidas do CTF
                            try {
                                // Each CTF message is shown with ENTRA, in array order, and
                                // getMensagemCTF is read again on every pass of the loop. An empty
                                // array shows nothing.
                                for (int i = 0; i < saidaCTFClient
                                        .getMensagemCTF().length; i++) {
                                    exibeMensagem("ENTRA", saidaCTFClient
                                            .getMensagemCTF()[i]);
                                }
                            } catch (ExcecaoNaoLocal e) {
                                // Gerando transação de Erro de Perifericos
                                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                        .getTransacao(
                                                "Erro ocorrido no Display",
                                                e,
                                                componente
                                                        .getEstadoMacroOperacao(),
                                                new String[] { getClass()
                                                        .getName() },
                                                componente
                                                        .getNumeroTransacao(),
                                                componente
                                                        .getConfiguracao()
                                                        .getNumeroComponente(),
                                                componente
                                                        .getConfiguracao()
                                                        .getCodigoLoja());

                                // Tratando a excecao na MIP
                                componente.trataExcecaoMic(
                                        transacaoErro, "ERRO2");
                                // A display failure here is reported with ERRO2 and returns 1. The
                                // client has already approved the cancellation, but its output has
                                // not yet been stored in the CMOS.
                                return 1;
                            }

                            // After the messages are shown, the inherited
                            // saidaCTFClientToRespostaCTF converts the client output into the
                            // response that is stored further down.
                            CSIDebug
                                    .println("MicEnviaTransCancTEF :: processa - Transacao Aprovada pelo Client CTF Java");

                            // Criando a resposta de acordo com o objeto
                            // recebido
                            // do client CTF Java
                            resposta = saidaCTFClientToRespostaCTF(saidaCTFClient);

                            try {
                                // Stores the approved client output in the CMOS, with false as the
                                // first argument. A CMOS failure is reported with ERRO3 and
                                // returns 1, and no response is stored in that case.
                                cmos.setSaidaCTFClient(false,
                                        saidaCTFClient);
                            } catch (ExcecaoNaoLocal e) {
                                // Gerando transação de Erro Perifericos
                                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                        .getTransacao(
                                                "Erro ocorrido na CMOS",
                                                e,
                                                componente
                                                        .getEstadoMacroOperacao(),
                                                new String[] { getClass()
                                                        .getName() },
                                                componente
                                                        .getNumeroTransacao(),
                                                componente
                                                        .getConfiguracao()
                                                        .getNumeroComponente(),
                                                componente
                                                        .getConfiguracao()
                                                        .getCodigoLoja());

                                // Tratando a exceção no MIP
                                componente.trataExcecaoMic(
                                        transacaoErro, "ERRO3");

                                return 1;
                            }
                        }
                    } catch (ExcecaoApiAc ex) {
                        // Abandonando a transacao por erro no Client CTF
                        // Java
                        CSIDebug
                                .println(
                                        "MicEnviaTransCancTEF :: processa - Erro ao instanciar o Client CTF Java");
                        CSIDebug
                                .println(
                                        ex);
                        // ExcecaoApiAc ends the step with 2. It is only logged; no error
                        // transaction is created and trataExcecaoMic is not called.
                        return 2;
                    }
 
                }

                // Limpando a mensagem indicativa de que a transacao esta
                // em processamento.

                try {
                    // Clears the waiting message. Both send paths reach this point once a response
                    // has been obtained.
                    control.limpaDisplay("Operador");
                } catch (ExcecaoNaoLocal e) {
                    // Gerando transação de Erro de Perifericos
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                            .getTransacao("Erro ocorrido no Display",
                                    e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { getClass().getName() },
                                    componente.getNumeroTransacao(),
                                    componente
                                            .getConfiguracao()
                                            .getNumeroComponente(),
                                    componente
                                            .getConfiguracao()
                                            .getCodigoLoja());

                    // Tratando a excecao na MIP
                    componente.trataExcecaoMic(transacaoErro, "ERRO2");
                    return 1;
                }
                // Atualizando valor e forma de pagamento da resposta
                if (resposta instanceof RespostaCTF) {
                    ((RespostaCTF) resposta).setValorTotal(paramsTrans.getValor());
                    ((RespostaCTF) resposta).setFormaPagamento(((RecebimentoTEF) dadoRec)
                            .getRespostaCTF().getFormaPagamento());
                }
                // Just above, a RespostaCTF gets its total set to the cancelled amount and its
                // payment form copied from the original receipt, which must be a RecebimentoTEF.
                // Here the response is wrapped together with the parameters and the current event
                // counter and added to the CMOS responses.
                try {
                    RespostaCTFCMOS respostaCmos = new RespostaCTFCMOS((RespostaCTF) resposta,
                            paramsTrans, cmos.getContadorEventoTransacao());
                    cmos.incluiRespostaCTF(respostaCmos);
                } catch (ExcecaoNaoLocal e) {
                    // Gera transação de Erro de Periféricos
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                            .getTransacao("Erro ocorrido na CMOS",
                                    e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { getClass().getName() },
                                    componente.getNumeroTransacao(),
                                    componente
                                            .getConfiguracao()
                                            .getNumeroComponente(),
                                    componente
                                            .getConfiguracao()
                                            .getCodigoLoja());

                    // Tratando a exceção na MIP
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");

                    // A CMOS failure while storing is reported with ERRO3 and returns 1, even
                    // though the CTF has already answered.
                    return 1;
                }
                // Caso de sucesso na Transação com o CTF Java
                resultado = 0;

                // Apresentando a mensagem de aprovacao
                String msgAprovacao = MensagensPDV.getDescricao("TEF42");

                // From here resultado is 0. The approval text TEF42 is shown, and one key is read
                // before the method returns.
                try {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(msgAprovacao, "");
                    control.leDados(new long[] { 1 });

                } catch (ExcecaoNaoLocal e) {
                    // Gera uma transação de erro de periféricos
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                            .getTransacao("Erro ocorrido no Display ou Teclado",
                                    e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { getClass().getName() },
                                    componente.getNumeroTransacao(),
                                    componente
                                            .getConfiguracao()
                                            .getNumeroComponente(),
                                    componente
                                            .getConfiguracao()
                                            .getCodigoLoja());
                    // The response is already stored, so a display or keyboard failure is still
                    // reported with ERRO9, but the step returns 0 rather than an error code.
                    componente.trataExcecaoMic(transacaoErro, "ERRO9");
                    return resultado;
                }
                return resultado;

            } catch (ExcecaoTEFCartaoInvalido e) {
                // Criando Transação de Erro TEF para que possamos acessar
                // os
                // dados da excecao
                TransacaoErroTEF transacaoErro = TransacaoErroTEF
                        .getTransacao(e.getMensagemCTF(), e,
                                componente.getEstadoMacroOperacao(),
                                new String[] { getClass().getName() },
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao()
                                        .getNumeroComponente(),
                                componente.getConfiguracao()
                                        .getCodigoLoja());

                // Tratando a excecao TEF
                componente.trataExcecaoMic(transacaoErro);

                // Invalid card. The TEF error transaction carrying the CTF text is reported first.
                // processaErro then decrements the CMOS TEF counter and shows either TEF05 or the
                // CTF text, and its result of 1 is returned.
                try {
                    resultado = processaErro(MENSAGEM5, false, e);
                    return resultado;
                } catch (ExcecaoNaoLocal ex) {
                    // Gerando uma transação de Erros de Perifericos para
                    // tratar
                    // a excecao corretamente
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
                            .getTransacao(
                                    "Erro ocorrido em algum periferico",
                                    ex,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { getClass().getName() },
                                    componente.getNumeroTransacao(),
                                    componente
                                            .getConfiguracao()
                                            .getNumeroComponente(),
                                    componente
                                            .getConfiguracao()
                                            .getCodigoLoja());

                    // Tratando a excecao no MIP
                    componente.trataExcecaoMic(transacaoErroUm,
                            "ERRO10");
                    // If processaErro's display or keyboard calls fail, ERRO10 is reported and 1
                    // is returned, the same value processaErro itself would have returned. The TEF
                    // counter has already been decremented by then.
                    return 1;
                }
            } catch (ExcecaoTEFNaoInicializado e) {
                // Criando Transação de Erro TEF para que possamos acessar
                // os
                // dados da excecao
                TransacaoErroTEF transacaoErro = TransacaoErroTEF
                        .getTransacao(e.getMensagemCTF(), e,
                                componente.getEstadoMacroOperacao(),
                                new String[] { getClass().getName() },
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao()
                                        .getNumeroComponente(),
                                componente.getConfiguracao()
                                        .getCodigoLoja());

                // Tratando a excecao TEF
                componente.trataExcecaoMic(transacaoErro);

                // TEF not initialised is mapped to TEF06, handled the same way as the invalid-card
                // case.
                try {
                    resultado = processaErro(MENSAGEM6, false, e);
                    return resultado;

                } catch (ExcecaoNaoLocal ex) {
                    // Gerando uma transação de Erros de Perifericos para
                    // tratar
                    // a excecao corretamente
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
                            .getTransacao(
                                    "Erro ocorrido em algum periferico",
                                    ex,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { getClass().getName() },
                                    componente.getNumeroTransacao(),
                                    componente
                                            .getConfiguracao()
                                            .getNumeroComponente(),
                                    componente
                                            .getConfiguracao()
                                            .getCodigoLoja());

                    // Tratando a excecao no MIP
                    componente.trataExcecaoMic(transacaoErroUm,
                            "ERRO10");
                    return 1;
                }

            } catch (ExcecaoTimeOut e) {
                // Criando Transação de Erro TEF para que possamos acessar
                // os
                // dados da excecao
                TransacaoErroTEF transacaoErro = TransacaoErroTEF
                        .getTransacao(e.getMensagemCTF(), e, componente
                                .getEstadoMacroOperacao(),
                                new String[] { getClass().getName() },
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao()
                                        .getNumeroComponente(),
                                componente.getConfiguracao()
                                        .getCodigoLoja());

                // Tratando a excecao TEF
                componente.trataExcecaoMic(transacaoErro);

                // A timeout is mapped to TEF07. As in the other catches, the step ends with 1
                // whether or not the display works.
                try {
                    resultado = processaErro(MENSAGEM7, false, e);
                    return resultado;

                } catch (ExcecaoNaoLocal ex) {
                    // Gerando uma transação de Erros de Perifericos para
                    // tratar
                    // a excecao corretamente
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
                            .getTransacao(
                                    "Erro ocorrido em algum periferico",
                                    ex, componente
                                            .getEstadoMacroOperacao(),
                                    new String[] { getClass().getName() },
                                    componente.getNumeroTransacao(),
                                    componente
                                            .getConfiguracao()
                                            .getNumeroComponente(),
                                    componente
                                            .getConfiguracao()
                                            .getCodigoLoja());

                    // Tratando a excecao no MIP
                    componente.trataExcecaoMic(transacaoErroUm,
                            "ERRO10");
                    return 1;
                }

            } catch (ExcecaoLimiteExcedido e) {

                // Criando Transação de Erro TEF para que possamos acessar
                // os
                // dados da excecao
                TransacaoErroTEF transacaoErro = TransacaoErroTEF
                        .getTransacao(e.getMensagemCTF(), e,
                                componente.getEstadoMacroOperacao(),
                                new String[] { getClass().getName() },
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao()
                                        .getNumeroComponente(),
                                componente.getConfiguracao()
                                        .getCodigoLoja());

                // Tratando a excecao TEF
                componente.trataExcecaoMic(transacaoErro);
                // An exceeded limit is mapped to TEF08.
                try {
                    resultado = processaErro(MENSAGEM8, false, e);
                    return resultado;

                } catch (ExcecaoNaoLocal ex) {
                    // Gerando uma transação de Erros de Perifericos para
                    // tratar
                    // a excecao corretamente
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
                            .getTransacao(
                                    "Erro ocorrido em algum periferico",
                                    ex,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { getClass().getName() },
                                    componente.getNumeroTransacao(),
                                    componente
                                            .getConfiguracao()
                                            .getNumeroComponente(),
                                    componente
                                            .getConfiguracao()
                                            .getCodigoLoja());

                    // Tratando a excecao no MIP
                    componente.trataExcecaoMic(transacaoErroUm,
                            "ERRO10");
                    return 1;
                }

            } catch (ExcecaoErroParametros e) {
                // Criando Transação de Erro TEF para que possamos acessar
                // os
                // dados da excecao
                TransacaoErroTEF transacaoErro = TransacaoErroTEF
                        .getTransacao(e.getMensagemCTF(), e, componente
                                .getEstadoMacroOperacao(),
                                new String[] { getClass().getName() },
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao()
                                        .getNumeroComponente(),
                                componente.getConfiguracao()
                                        .getCodigoLoja());

                // Tratando a excecao TEF
                componente.trataExcecaoMic(transacaoErro);

                // A parameter error is mapped to TEF09.
                try {
                    resultado = processaErro(MENSAGEM9, false, e);
                    return resultado;

                } catch (ExcecaoNaoLocal ex) {
                    // Gerando uma transação de Erros de Perifericos para
                    // tratar
                    // a excecao corretamente
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
                            .getTransacao(
                                    "Erro ocorrido em algum periferico",
                                    ex,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { getClass().getName() },
                                    componente.getNumeroTransacao(),
                                    componente
                                            .getConfiguracao()
                                            .getNumeroComponente(),
                                    componente
                                            .getConfiguracao()
                                            .getCodigoLoja());

                    // Tratando a excecao no MIP
                    componente.trataExcecaoMic(transacaoErroUm,
                            "ERRO10");
                    return 1;
                }

            } catch (ExcecaoOperacaoNaoAutorizada e) {
                // Criando Transação de Erro TEF para que possamos acessar
                // os
                // dados da excecao
                TransacaoErroTEF transacaoErro = TransacaoErroTEF
                        .getTransacao(e.getMensagemCTF(), e, componente
                                .getEstadoMacroOperacao(),
                                new String[] { getClass().getName() },
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao()
                                        .getNumeroComponente(),
                                componente.getConfiguracao()
                                        .getCodigoLoja());

                // Tratando a excecao TEF
                componente.trataExcecaoMic(transacaoErro);

                // An unauthorised operation is mapped to TEF13, the same key used for
                // ExcecaoErroCTF, so both show the same fallback text.
                try {
                    resultado = processaErro(MENSAGEM13, false, e);
                    return resultado;

                } catch (ExcecaoNaoLocal ex) {
                    // Gerando uma transação de Erros de Perifericos para
                    // tratar
                    // a excecao corretamente
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
                            .getTransacao(
                                    "Erro ocorrido em algum periferico",
                                    ex,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { getClass().getName() },
                                    componente.getNumeroTransacao(),
                                    componente
                                            .getConfiguracao()
                                            .getNumeroComponente(),
                                    componente
                                            .getConfiguracao()
                                            .getCodigoLoja());

                    // Tratando a excecao no MIP
                    componente.trataExcecaoMic(transacaoErroUm,
                            "ERRO10");
                    return 1;
                }

            } catch (ExcecaoAutorizadoraOffLine e) {

                // Criando Transação de Erro TEF para que possamos acessar
                // os
                // dados da excecao
                TransacaoErroTEF transacaoErro = TransacaoErroTEF
                        .getTransacao(e.getMensagemCTF(), e, componente
                                .getEstadoMacroOperacao(),
                                new String[] { getClass().getName() },
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao()
                                        .getNumeroComponente(),
                                componente.getConfiguracao()
                                        .getCodigoLoja());

                // Tratando a excecao TEF
                componente.trataExcecaoMic(transacaoErro);

                // An offline authoriser is mapped to TEF11.
                try {
                    resultado = processaErro(MENSAGEM11, false, e);
                    return resultado;

                } catch (ExcecaoNaoLocal ex) {
                    // Gerando uma transação de Erros de Perifericos para
                    // tratar
                    // a excecao corretamente
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
                            .getTransacao(
                                    "Erro ocorrido em algum periferico",
                                    ex,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { getClass().getName() },
                                    componente.getNumeroTransacao(),
                                    componente
                                            .getConfiguracao()
                                            .getNumeroComponente(),
                                    componente
                                            .getConfiguracao()
                                            .getCodigoLoja());

                    // Tratando a excecao no MIP
                    componente.trataExcecaoMic(transacaoErroUm,
                            "ERRO10");
                    return 1;
                }

            } catch (ExcecaoErroComunicacao e) {
                // Criando Transação de Erro TEF para que possamos acessar
                // os
                // dados da excecao
                TransacaoErroTEF transacaoErro = TransacaoErroTEF
                        .getTransacao(e.getMensagemCTF(), e, componente
                                .getEstadoMacroOperacao(),
                                new String[] { getClass().getName() },
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao()
                                        .getNumeroComponente(),
                                componente.getConfiguracao()
                                        .getCodigoLoja());

                // Tratando a excecao TEF
                componente.trataExcecaoMic(transacaoErro);

                // A communication error is mapped to TEF12.
                try {
                    resultado = processaErro(MENSAGEM12, false, e);
                    return resultado;

                } catch (ExcecaoNaoLocal ex) {
                    // Gerando uma transação de Erros de Perifericos para
                    // tratar
                    // a excecao corretamente
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
                            .getTransacao(
                                    "Erro ocorrido em algum periferico",
                                    ex,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { getClass().getName() },
                                    componente.getNumeroTransacao(),
                                    componente
                                            .getConfiguracao()
                                            .getNumeroComponente(),
                                    componente
                                            .getConfiguracao()
                                            .getCodigoLoja());

                    // Tratando a excecao no MIP
                    componente.trataExcecaoMic(transacaoErroUm,
                            "ERRO10");
                    return 1;
                }

            } catch (ExcecaoErroCTF e) {
                // Criando Transação de Erro TEF para que possamos acessar
                // os
                // dados da excecao
                TransacaoErroTEF transacaoErro = TransacaoErroTEF
                        .getTransacao(e.getMensagemCTF(), e, componente
                                .getEstadoMacroOperacao(),
                                new String[] { getClass().getName() },
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao()
                                        .getNumeroComponente(),
                                componente.getConfiguracao()
                                        .getCodigoLoja());

                // Tratando a excecao TEF
                componente.trataExcecaoMic(transacaoErro);

                // A generic CTF error is also mapped to TEF13. The operator sees the same fallback
                // text as for an unauthorised operation whenever the CTF sends no text of its own.
                try {
                    resultado = processaErro(MENSAGEM13, false, e);
                    return resultado;

                } catch (ExcecaoNaoLocal ex) {
                    // Gerando uma transação de Erros de Perifericos para
                    // tratar
                    // a excecao corretamente
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
                            .getTransacao(
                                    "Erro ocorrido em algum periferico",
                                    ex,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { getClass().getName() },
                                    componente.getNumeroTransacao(),
                                    componente
                                            .getConfiguracao()
                                            .getNumeroComponente(),
                                    componente
                                            .getConfiguracao()
                                            .getCodigoLoja());

                    // Tratando a excecao no MIP
                    componente.trataExcecaoMic(transacaoErroUm,
                            "ERRO10");
                    return 1;
                }

            } catch (ExcecaoErroIntertef e) {
                // Criando Transação de Erro TEF para que possamos acessar
                // os
                // dados da excecao
                TransacaoErroTEF transacaoErro = TransacaoErroTEF
                        .getTransacao(e.getMensagemCTF(), e, componente
                                .getEstadoMacroOperacao(),
                                new String[] { getClass().getName() },
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao()
                                        .getNumeroComponente(),
                                componente.getConfiguracao()
                                        .getCodigoLoja());

                // Tratando a excecao TEF
                componente.trataExcecaoMic(transacaoErro);

                // An Intertef error is mapped to TEF14.
                try {
                    resultado = processaErro(MENSAGEM14, false, e);
                    return resultado;

                } catch (ExcecaoNaoLocal ex) {
                    // Gerando uma transação de Erros de Perifericos para
                    // tratar
                    // a excecao corretamente
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
                            .getTransacao(
                                    "Erro ocorrido em algum periferico",
                                    ex,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { getClass().getName() },
                                    componente.getNumeroTransacao(),
                                    componente
                                            .getConfiguracao()
                                            .getNumeroComponente(),
                                    componente
                                            .getConfiguracao()
                                            .getCodigoLoja());

                    // Tratando a excecao no MIP
                    componente.trataExcecaoMic(transacaoErroUm,
                            "ERRO10");
                    return 1;
                }

            } catch (ExcecaoTransacaoPendente e) {
                // Criando Transação de Erro TEF para que possamos acessar
                // os
                // dados da excecao
                TransacaoErroTEF transacaoErro = TransacaoErroTEF
                        .getTransacao(e.getMensagemCTF(), e, componente
                                .getEstadoMacroOperacao(),
                                new String[] { getClass().getName() },
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao()
                                        .getNumeroComponente(),
                                componente.getConfiguracao()
                                        .getCodigoLoja());

                // Tratando a excecao TEF
                componente.trataExcecaoMic(transacaoErro);

                // A pending transaction is mapped to TEF15.
                try {
                    resultado = processaErro(MENSAGEM15, false, e);
                    return resultado;

                } catch (ExcecaoNaoLocal ex) {
                    // Gerando uma transação de Erros de Perifericos para
                    // tratar
                    // a excecao corretamente
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
                            .getTransacao(
                                    "Erro ocorrido em algum periferico",
                                    ex,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { getClass().getName() },
                                    componente.getNumeroTransacao(),
                                    componente
                                            .getConfiguracao()
                                            .getNumeroComponente(),
                                    componente
                                            .getConfiguracao()
                                            .getCodigoLoja());

                    // Tratando a excecao no MIP
                    componente.trataExcecaoMic(transacaoErroUm,
                            "ERRO10");
                    // Every TEF catch in this method reports peripheral failures with ERRO10 and
                    // returns 1.
                    return 1;
                }
            }
        }
        // Caso o componente nao seja um PDV.
        // Gerando uma excecao personalizada
        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                .getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
                        componente.getEstadoMacroOperacao(), new String[] {
                                getClass().getName(), }, componente
                                .getNumeroTransacao(),
                        componente.getConfiguracao()
                                .getNumeroComponente(),
                        componente.getConfiguracao()
                                .getCodigoLoja());

        // Tratando a excecao no MIP
        componente.trataExcecaoMic(transacaoErro, "ERRO18");

        // A component that is not a PDV is reported with ERRO18 as an invalid cast and gets 1. No
        // display, CMOS or database call has been made for it.
        return 1;
    }

    /**
     * Decrements the CMOS TEF counter, then shows an error text and reads one key. It returns 1
     * whenever it completes, so callers end with 1 either way. Display and keyboard failures
     * propagate as ExcecaoNaoLocal after the decrement has happened.
     */
    private final int processaErro(String constMensagem,
            boolean mensagemTEF, ExcecaoTEF excecao) throws ExcecaoNaoLocal {
        String mensagem;

        // The decrement runs before any display call, so it still takes effect when the display or
        // keyboard then throws.
        cmos.decrementaContadorTransTEF();
        // Every call in processa passes false, so the text is looked up by key. With true, the
        // argument itself is shown as the text.
        if (!mensagemTEF) {
            mensagem = MensagensPDV.getDescricao(constMensagem);
        } else {
            // A mensagem recebida ja e o texto a ser exibido
            mensagem = constMensagem;
        }

        // Apresentando a Mensagem e Aguardando a Resposta do Operador
        if (!mensagemTEF && excecao.getMensagemCTF().trim().length() > 0) {
            // When mensagemTEF is false and the exception carries a non-blank CTF text, that text
            // replaces the looked-up one and only VOLTA is offered. getMensagemCTF must not return
            // null here, because trim is called on it.
            control.limpaDisplay("Operador");
            control
                    .imprimeDisplayOperador(excecao.getMensagemCTF(), "",
                            new String[] { "VOLTA" });
            control.leDados(new long[] { 1 });
        } else {
            // Otherwise the looked-up or given text is shown with VOLTA and ENTRA. The key that is
            // read is not inspected, so the result is 1 whichever key is pressed.
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(mensagem, "", new String[] {
                    "VOLTA", "ENTRA" });
            CSIDebug
                    .println("imprimiu a mensagem...");
            control.leDados(new long[] { 1 });
        }
        return 1;
    }

    /*
     * Recupera o recebimento associado ao evento atual da ultima transacao
     * de venda ou de pagamento
     */
    private Recebimento getRecebimento(Componente componente, GerenciadorCMOS cmos) {
        // Returns the receipt of the payment event at the current CMOS event counter. It reads it
        // from the last sale when the current CMOS key matches that sale, or else from the last
        // payment. Returns null when neither matches, or after reporting a CMOS error (ERRO3) or a
        // database error (ERRO13).
        Recebimento rec = null;
        Chave chaveRec;
        CADBancoTransacoes cadBanco;
        TransacaoVenda transVenda;
        TransacaoPagamento transPagamento;

        try {
            // The event key for the current counter identifies the payment item inside the
            // transaction's event set; it is looked up further down in that set.
            chaveRec = cmos
                    .getChaveEventoTransacao(cmos.getContadorEventoTransacao());
            // These assignments make cadBanco definitely assigned for the second catch, which
            // refers to it even when the failure happens before it is looked up.
            cadBanco = null;
            transVenda = null;
            transPagamento = null;
        } catch (ExcecaoNaoLocal e) {
            // Gerando a excecao personalizada
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                    .getTransacao("Erro ocorrido na CMOS", e, componente
                            .getEstadoMacroOperacao(), new String[] { getClass()
                            .getName() }, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            // Tratando a excecao no MIP
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            // A CMOS failure is reported with ERRO3 and returns null, which processa turns into 2
            // without reporting anything further.
            return null;
        }
        try {
            cadBanco = componente.getConcentradorCadastros()
                    .getCadastroBancoTransacoes();
            // The lookups run inside a database transaction begun with the argument 6. It is
            // committed on success and rolled back on ExcecaoP2k.
            cadBanco.beginTransaction(6);

            ChaveTransacao chaveTrans = cmos.getChave();
            // Keys are compared through their string forms, not with equals on the key objects.
            String chave = chaveTrans.toString();

            // The last sale is checked first, so a key that matched both the last sale and the
            // last payment would resolve to the sale. A null stored key is skipped rather than
            // dereferenced.
            if (cmos.getChaveUltimaTransacaoVenda() != null && chave.equals(cmos.getChaveUltimaTransacaoVenda().toString())) {
                TLogVenda tlogVenda = componente
                        .getConcentradorCadastros()
                        .getCadastroTransacoesVenda();
                transVenda = (TransacaoVenda) tlogVenda.busca(chaveTrans);
                // The event found under chaveRec must be an ItemPagamento; its receipt is the
                // result.
                rec = ((ItemPagamento) transVenda
                        .getConjuntoEventoTransacoes().busca(chaveRec))
                        .getRecebimento();
            } else if (cmos.getChaveUltimaTransacaoPagamento() != null && chave.equals(cmos.getChaveUltimaTransacaoPagamento()
                            .toString())) {
                // Payments are read from the general transaction log instead of the sales log, and
                // the event lookup is the same as for sales.
                TLog tlogPagto = componente
                        .getConcentradorCadastros()
                        .getCadastroTransacoes();
                transPagamento = (TransacaoPagamento) tlogPagto.busca(chaveTrans);
                rec = ((ItemPagamento) transPagamento
                        .getConjuntoEventoTransacoes().busca(chaveRec))
                        .getRecebimento();
            }
            // When neither key matches, rec is still null; the transaction is committed and null
            // is returned, so processa ends with 2.
            cadBanco.commitTransaction();
            return rec;
        } catch (ExcecaoP2k e) {
            try {
                // Any exception from the rollback is ignored, including the case where cadBanco is
                // still null, so the database error below is still reported.
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {
            }
            // Gera transação de Erro de Banco de Dados
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de transações", e, componente
                            .getEstadoMacroOperacao(), new String[] { getClass()
                            .getName() }, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            // Tratando a excecao no MIP
            componente.trataExcecaoMic(transacaoErro, "ERRO13");
            // The error has been reported with ERRO13, and the null result makes processa return
            // 2.
            return null;
        }
    }

}

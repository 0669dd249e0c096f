/*
 * Turns the transaction key stored in the CMOS into a full transaction. When that transaction is a
 * payment, it copies the payment info and customer data back into the CMOS. processa looks the key
 * up locally (TLog inside a bank transaction) only when the key's store, movement date and PDV
 * match this component and the operation is not TROCA; otherwise it queries remotely through the
 * PDV's GerenciadorConsultaTransacao. Both lookups store the result with setTransacao, and the
 * remote ones also set it as the CMOS flow transaction. Failures become TransacaoErro subclasses
 * built by montarErro, chosen by Class objects cached lazily in static fields through
 * carregaClasse, and are handed to trataExcecaoMic with an error code. Further helpers read
 * external-authorizer data from exception reports, update the CMOS from own-card term receipts and
 * insurance items, and wait for the ENTRA key.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.DadosSeguro;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.GerenciadorConsultaTransacao;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTransacao;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTransacaoTroca;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaBuscaTransacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Resgata a transacao do cupom informado, buscando-a na base local ou
 * remotamente, e atualiza a CMOS com os dados do pagamento.
 */
public class MicResgataCupom extends MicProcessaUsoCupomCampanha {

    // CONSTANTES PARA AS MENSAGENS

    protected static final String CUPOM_INEXISTENTE = "PDV833";

    protected static final String CUPOM_INVALIDO = "PDV861";

    /**
     * Message key shown on the second display line, next to CUPOM_INVALIDO or CUPOM_INEXISTENTE,
     * when processa reports a bad or missing coupon.
     */
    private static final String MSG_DISPONIVEL_DISPLAY = "PDV16"; //Disponivel

    private static final String VALOR_INVALIDO = "PDV373";

    // FIM CONSTANTES PARA MENSAGENS

    private Transacao transacao = null;

    /**
     * Prefix for the debug lines written by processa and esperaEntra; the lookup methods and
     * atualizaTipoEventoRecebimentoCMOS write their own literal prefixes.
     */
    private static final String DEBUG_TEXTO = "MicResgataCupom :: processa :: ";

    /**
     * Null until first needed, then filled by carregaClasse through the inline null-check
     * ternaries in processa and montarErro and reused afterwards. montarErro compares its argument
     * against these three static fields to decide which error factory to call, so the three fields
     * must hold the same Class objects that callers pass in.
     */
    static Class classeErroDadoInvalido;

    static Class classeErroBd;

    static Class classeErroComunicacao;
    
    /**
     * Returns 2 after an error transaction has been handed to trataExcecaoMic. It returns 1 when
     * the key is null (after trataExcecaoMic with ERRO18 alone), or after showing an
     * invalid-coupon or missing-coupon message. It returns 0 once a transaction was found and the
     * payment check passed, whether or not the CMOS was updated.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

        CSIDebug.println(DEBUG_TEXTO + "INICIO");

        ControladorPerifericos control = componente.getPerifericos();

        // The CMOS is assumed to be a GerenciadorCMOS; this cast is outside every try, so a
        // ClassCastException here is not handled by processa.
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

        String loja = componente.getConfiguracao().getCodigoLoja();

        // numComp is compared with the key's PDV code as a string, so a component number of 3
        // gives "3". That matches a key holding "3" but not one holding "003", and a key holding
        // "003" falls through to the remote lookup.
        String numComp = String.valueOf(componente.getConfiguracao().getNumeroComponente());

        Data data = componente.getDataMovimento();

        PDV pdv = null;

        try {

            // The component must be a PDV, because later steps call PDV-only methods. If it is
            // not, an invalid-data error is built and reported with ERRO18, and 2 is returned
            // before any lookup.
            pdv = (PDV) componente;

        } catch (ClassCastException e) {

            CSIDebug.println(DEBUG_TEXTO + "ClassCastExcedption1");
            
            // O componente nao e um PDV: erro de dado invalido.

            TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido) montarErro((classeErroDadoInvalido == null ? (classeErroDadoInvalido = carregaClasse("com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido")) : classeErroDadoInvalido), componente,
                    e);

            componente.trataExcecaoMic(transacaoErro, "ERRO18");

            return 2;

        }

        // This key alone decides what is looked up. A null key is reported through the PDV with
        // ERRO18 alone, no error transaction is built, and the method returns 1.
        ChaveTransacao chaveTransacao = cmos.getChaveTransacao();

        Transacao transacao = null;

        try {

            CSIDebug.println(DEBUG_TEXTO + "Data do Movimento: :" + data.dataToString());

            CSIDebug.println(DEBUG_TEXTO + "chaveTransacao: " + chaveTransacao);

            boolean ehTroca = false;

            // A TROCA operation forces the remote branch below even when the key belongs to this
            // PDV and date.
            if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("TROCA"))
                ehTroca = true;

            if (chaveTransacao == null) {

                pdv.trataExcecaoMic("ERRO18");

                return 1;

            } else if (chaveTransacao.getCodigoLoja() != null && chaveTransacao.getCodigoLoja().equals(loja) && chaveTransacao.getData() != null && chaveTransacao.getData().dataIgual(data) && chaveTransacao.getCodigoPdv() != null
                    && chaveTransacao.getCodigoPdv().equals(numComp) && !ehTroca) {

                // Reached only when store code, movement date (compared with dataIgual) and PDV
                // number are all non-null and equal to this component's, and the operation is not
                // TROCA. Any null field in the key sends the search to the remote branch instead.
                CSIDebug.println(DEBUG_TEXTO + "buscando transacao local...");

                try {

                    // Only ExcecaoNaoLocal is handled here; it becomes a database error reported
                    // with ERRO13. ExcecaoObjetoInexistente passes to the outer handler, which
                    // shows the missing-coupon message.
                    transacao = this.buscaTransacaoLocal(componente, chaveTransacao);

                } catch (ExcecaoNaoLocal e) {

                    CSIDebug.println(DEBUG_TEXTO + "buscaTransacaoLocal -> ExcecaoNaoLocal");
                    
                    // Nivel 2 - O erro ocorre num nivel inferior (base de
                    // dados).
                    // Este nivel e reservado a erros vindos do acesso e uso da
                    // shared database

                    TransacaoErroBd transacaoErro = (TransacaoErroBd) montarErro((classeErroBd == null ? (classeErroBd = carregaClasse("com.fensaro.info.transacoes.erro.TransacaoErroBd")) : classeErroBd), componente, e);

                    componente.trataExcecaoMic(transacaoErro, "ERRO13");

                    return 2;

                }

                CSIDebug.println(DEBUG_TEXTO + "Após buscar transacao local...");

            } else {

                CSIDebug.println(DEBUG_TEXTO + "buscando transacao remota...");

                try {

                    // Any ExcecaoNaoLocal from the remote query, including error codes returned by
                    // the server, is reported as a communication error with ERRO28.
                    transacao = this.buscaTransacaoRemota(componente, chaveTransacao);

                } catch (ExcecaoNaoLocal e) {

                    CSIDebug.println(DEBUG_TEXTO + "buscaTransacaoRemota -> ExcecaoObjetoInexistente");

                    // Nivel 3 - O erro ocorre num nivel inferior (camada de
                    // comunicacao).

                    TransacaoErroComunicacao transacaoErro = (TransacaoErroComunicacao) montarErro((classeErroComunicacao == null ? (classeErroComunicacao = carregaClasse("com.fensaro.info.transacoes.erro.TransacaoErroComunicacao")) : classeErroComunicacao),
                            componente, e);

                    componente.trataExcecaoMic(transacaoErro, "ERRO28");

                    return 2;

                }

            }

            // A non-payment transaction is rejected only for the events IMPRESSAO_PAGAMENTOS and
            // TECLA_CANC_PAGTO_CREDIARIO, compared ignoring case. A null transaction also fails
            // instanceof and is rejected here. For any other event a non-payment transaction
            // continues on and returns 0 without touching the CMOS payment data.
            if ((!(transacao instanceof TransacaoPagamento)) && (evento.getIdEvento().equalsIgnoreCase("IMPRESSAO_PAGAMENTOS") || evento.getIdEvento().equalsIgnoreCase("TECLA_CANC_PAGTO_CREDIARIO"))) {

                //	Valida que a transacao seja do tipo pagamento se a operacao
                //	for IMPRESSAO DE PAGAMENTOS ou CANC. DE PAGAMENTO CREDIARIO
                //	COM DOCUMENTO ORIGINAL.

                try {

                    control.limpaDisplay("Ambos");

                    // If showing the message fails, a communication error is reported and 2 is
                    // returned. Otherwise the method returns 1 after the message.
                    control.esperaVolta(MensagensPDV.getDescricao(CUPOM_INVALIDO), MensagensPDV.getDescricao(MSG_DISPONIVEL_DISPLAY), "");

                } catch (ExcecaoNaoLocal e1) {

                    CSIDebug.println(DEBUG_TEXTO + "( ! ( transacao instanceof TransacaoPagamento ) -> ExcecaoNaoLocal");
                    
                    //Trata falha de comunicacao
                    TransacaoErroComunicacao transacaoErro = (TransacaoErroComunicacao) montarErro((classeErroComunicacao == null ? (classeErroComunicacao = carregaClasse("com.fensaro.info.transacoes.erro.TransacaoErroComunicacao")) : classeErroComunicacao),
                            componente, e1);

                    componente.trataExcecaoMic(transacaoErro, "ERRO28");

                    return 2;

                }

                CSIDebug.println(DEBUG_TEXTO + "( ! ( transacao instanceof TransacaoPagamento )");

                return 1;

            }

            CSIDebug.println(DEBUG_TEXTO + "Transacao de Pagamento");

            DadosClienteCrediario dadosclientecrediario = new DadosClienteCrediario();

            // Requires at least one payment info. Only the first element the iterator yields is
            // used for the customer fields.
            if (transacao != null && transacao instanceof TransacaoPagamento && ((TransacaoPagamento) transacao).getInfoPagamentos().collection().iterator().hasNext()) {

                TransacaoPagamento transacaopagamento = (TransacaoPagamento) transacao;

                InformacoesPagamentoExtensivel infoPagamento = (InformacoesPagamentoExtensivel) transacaopagamento.getInfoPagamentos().collection().iterator().next();

                String numeroCliente = "";

                String nomeCliente = "";

                String lojaOrigem = "";

                // Fields are read in order, and an exception stops the rest after being logged.
                // For example, if getCliente().getNome() throws, numeroCliente keeps its value
                // while nomeCliente and lojaOrigem stay "". Null getters simply leave "" in place.
                try {

                    if (infoPagamento.getNumeroCliente() != null)
                        numeroCliente = infoPagamento.getNumeroCliente();

                    if (infoPagamento.getCliente() != null)
                        nomeCliente = infoPagamento.getCliente().getNome();

                    if (infoPagamento.getEmpresaCreditada() != null)
                        lojaOrigem = infoPagamento.getEmpresaCreditada();

                } catch (Exception e2) {
                    CSIDebug.println(e2);
                }

                dadosclientecrediario.setCodCartao(numeroCliente);

                dadosclientecrediario.setNomeCliente(nomeCliente);

                dadosclientecrediario.setLoja(lojaOrigem);

                //				Atualiza informacoes de pagamento
                cmos.setInformacoesPagamento(transacaopagamento.getInfoPagamentos());

                // The whole payment info collection is stored in the CMOS, not only the first
                // element, followed by the customer data built from that first element.
                cmos.setDadosClienteCrediario(dadosclientecrediario);

            }

            return 0;

        } catch (ExcecaoNaoLocal e) {

            // Catches ExcecaoNaoLocal raised inside the outer try outside the narrower handlers
            // above, reporting it as a communication error with ERRO28.
            CSIDebug.println(DEBUG_TEXTO + "ExcecaoNaoLocal");

            TransacaoErroComunicacao transacaoErro = (TransacaoErroComunicacao) montarErro((classeErroComunicacao == null ? (classeErroComunicacao = carregaClasse("com.fensaro.info.transacoes.erro.TransacaoErroComunicacao")) : classeErroComunicacao), componente, e);

            componente.trataExcecaoMic(transacaoErro, "ERRO28");

            return 2;

        } catch (ExcecaoObjetoInexistente e) {

            // Either lookup can land here, because the local search rethrows
            // ExcecaoObjetoInexistente unchanged. The remote search also throws it when the server
            // reports that exception by name.
            try {

                control.limpaDisplay("Ambos");

                control.esperaVolta(MensagensPDV.getDescricao(CUPOM_INEXISTENTE), MensagensPDV.getDescricao(MSG_DISPONIVEL_DISPLAY), "");

            } catch (ExcecaoNaoLocal e1) {

                CSIDebug.println(DEBUG_TEXTO + "ExcecaoObjetoInexistente -> ExcecaoNaoLocal");
                
                //Trata falha de comunicacao
                TransacaoErroComunicacao transacaoErro = (TransacaoErroComunicacao) montarErro((classeErroComunicacao == null ? (classeErroComunicacao = carregaClasse("com.fensaro.info.transacoes.erro.TransacaoErroComunicacao")) : classeErroComunicacao),
                        componente, e1);

                componente.trataExcecaoMic(transacaoErro, "ERRO28");

                return 2;

            }

            CSIDebug.println(DEBUG_TEXTO + "ExcecaoObjetoInexistente");
            
            // Trata a excecao para nao-existencia de transacao

            return 1;

        }

    }

    /**
     * Builds the error transaction for the given class and returns null when the class matches
     * none of the three cached ones. For the invalid-data case a new ExcecaoObjetoInvalido is used
     * and e is ignored. The other two cases cast e to ExcecaoP2k, so they throw ClassCastException
     * if e is not one.
     */
    private TransacaoErro montarErro(Class classe, Componente componente, Exception e) {

        TransacaoErro transacao = null;

        if (classe.equals((classeErroDadoInvalido == null ? (classeErroDadoInvalido = carregaClasse("com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido")) : classeErroDadoInvalido))) {

            transacao = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNomeComponente(), componente.getConfiguracao().getCodigoLoja());

        } else if (classe.equals((classeErroBd == null ? (classeErroBd = carregaClasse("com.fensaro.info.transacoes.erro.TransacaoErroBd")) : classeErroBd))) {

            transacao = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", (ExcecaoP2k) e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNomeComponente(),
                    componente.getConfiguracao().getCodigoLoja());

        } else if (classe.equals((classeErroComunicacao == null ? (classeErroComunicacao = carregaClasse("com.fensaro.info.transacoes.erro.TransacaoErroComunicacao")) : classeErroComunicacao))) {

            transacao = TransacaoErroComunicacao.getTransacao("Erro de comunicação", (ExcecaoP2k) e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente
                    .getConfiguracao().getNomeComponente(), componente.getConfiguracao().getCodigoLoja());

        }

        return transacao;

    }

    /**
     * The TLog search runs between beginTransaction and commitTransaction on the transaction bank.
     * The field is set only after a successful commit. Each failure path first attempts a
     * rollback, then rethrows: ExcecaoObjetoInexistente and ExcecaoNaoLocal as they are, and
     * ExcecaoLocal wrapped in ExcecaoNaoLocal, so callers only see the two declared types.
     */
    protected Transacao buscaTransacaoLocal(Componente componente, ChaveTransacao chavetransacao) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal {

        ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();

        CADBancoTransacoes cadBanco = null;

        Transacao transacao = null;

        try {

            cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();

            cadBanco.beginTransaction(6);

            TLog tlog = concentrador.getCadastroTransacoes();

            CSIDebug.println("MicResgataCupom :: buscaTransacaoLocal -> tlog.busca()");

            transacao = tlog.busca(chavetransacao);

            CSIDebug.println("MicResgataCupom :: buscaTransacaoLocal -> cadBanco.commitTransaction()");

            cadBanco.commitTransaction();

            CSIDebug.println("MicResgataCupom :: buscaTransacaoLocal -> this.setTransacao() [1]");

            this.setTransacao(transacao);

            CSIDebug.println("MicResgataCupom :: buscaTransacaoLocal -> this.setTransacao() [2]");

            return transacao;

        } catch (ExcecaoObjetoInexistente e) {

            // The full stack trace of the not-found exception is written line by line to the debug
            // log before the rollback.
            String[] stackTrace = ExcecaoP2k.getStackTraceComoString(e);
            for (int i = 0; i < stackTrace.length; i++)
                CSIDebug.println("MicResgataCupom :: buscaTransacaoLocal -> StackTrace -> " + stackTrace[i]);

            try {

                // cadBanco may still be null if the failure happened before it was assigned. The
                // empty catch absorbs whatever the rollback throws, so the original exception is
                // the one rethrown.
                cadBanco.rollbackTransaction();

            } catch (Exception ex) {
            }

            CSIDebug.println("MicResgataCupom :: buscaTransacaoLocal -> ExcecaoObjetoInexistente -> Transacao com chave - " + chavetransacao.toString() + " nao existe");

            throw e;

        } catch (ExcecaoLocal e) {

            try {

                cadBanco.rollbackTransaction();

            } catch (Exception ex) {
            }

            CSIDebug.println("MicResgataCupom :: buscaTransacaoLocal -> ExcecaoLocal");

            throw new ExcecaoNaoLocal(e);

        } catch (ExcecaoNaoLocal e) {

            try {

                cadBanco.rollbackTransaction();

            } catch (Exception ex) {
            }

            CSIDebug.println("MicResgataCupom :: buscaTransacaoLocal -> ExcecaoNaoLocal");

            throw e;
        }

    }

    /**
     * Sends a MensagemBuscaTransacao for the key through the PDV's consultation manager and skips
     * the query when that manager is null. During the query, ExcecaoLocal is wrapped in
     * ExcecaoNaoLocal. Any other exception becomes an ExcecaoNaoLocal carrying its class name,
     * message and toString, so the component must be a PDV, or the cast failure is converted the
     * same way.
     */
    protected Transacao buscaTransacaoRemota(Componente componente, ChaveTransacao chavetransacao) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal {

        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

        Transacao transacao = null;

        MensagemRespostaBuscaTransacao mensagemResposta = null;

        try {

            MensagemBuscaTransacao mensagem = new MensagemBuscaTransacao(chavetransacao);

            GerenciadorConsultaTransacao gerenciador = ((PDV) componente).getGerenciadorConsultaTransacao();

            if (gerenciador != null)
                mensagemResposta = gerenciador.consultaTransacao(mensagem);

        } catch (ExcecaoLocal e) {

            e.printStackTrace();

            throw new ExcecaoNaoLocal(e);

        } catch (Exception e) {

            e.printStackTrace();

            throw new ExcecaoNaoLocal(null, e.getClass().getName(), e.getMessage(), e.toString());

        }

        // The response checks sit outside the try, so the exceptions thrown here reach the caller
        // directly instead of being rewrapped by the generic catch.
        if (mensagemResposta != null)
            if (!mensagemResposta.isOcorreuErro()) {

                transacao = mensagemResposta.getTransacaoBuscada();
                // Seta a transacao na MIC
                this.setTransacao(transacao);

            } else {

                InformeExcecao informe = mensagemResposta.getExcecaoOcorrida();

                if (informe != null) {

                    String nomeExcecao = informe.getNomeExcecao();

                    // A report naming ExcecaoObjetoInexistente is rethrown as that type, so
                    // processa shows the missing-coupon message. Any other named report becomes an
                    // ExcecaoNaoLocal with its message code and complement.
                    if (nomeExcecao.equals("com.fensaro.services.exceptions.ExcecaoObjetoInexistente")) {

                        throw new ExcecaoObjetoInexistente();

                    }

                    throw new ExcecaoNaoLocal(null, informe.getCodigoMensagem(), informe.getComplemento(), "");

                }

            }

        // On success the found transaction is also set as the CMOS flow transaction, a step the
        // local lookup does not take.
        CSIDebug.println("MicResgataCupom :: buscaTransacaoRemota :: Setou a transacao na CMOS -> " + transacao.getChaveString());
        cmos.setTransacaoFluxo(transacao);
        return transacao;

    }

    /**
     * Same flow as buscaTransacaoRemota. The differences are that it sends a
     * MensagemBuscaTransacaoTroca and that the key's date first has its time set to hour 12.
     */
    protected Transacao buscaTransacaoRemotaTroca(Componente componente, ChaveTransacao chavetransacao) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal {

        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

        Transacao transacao = null;

        MensagemRespostaBuscaTransacao mensagemResposta = null;

        try {

            Data data = chavetransacao.getData();
            // Only the hours are set explicitly; the other Hora fields keep whatever a new Hora
            // starts with. The new key copies PDV code, number and store from the given key.
            Hora novaHora = new Hora();
            novaHora.setHoras(12);
            data.setHora(novaHora);

            ChaveTransacao novaChavetransacao = new ChaveTransacao(data, chavetransacao.getCodigoPdv(), chavetransacao.getNumero(), chavetransacao.getCodigoLoja());

            MensagemBuscaTransacaoTroca mensagem = new MensagemBuscaTransacaoTroca(novaChavetransacao);

            GerenciadorConsultaTransacao gerenciador = ((PDV) componente).getGerenciadorConsultaTransacao();

            if (gerenciador != null)
                mensagemResposta = gerenciador.consultaTransacao(mensagem);

        } catch (ExcecaoLocal e) {

            e.printStackTrace();

            throw new ExcecaoNaoLocal(e);

        } catch (Exception e) {

            e.printStackTrace();

            throw new ExcecaoNaoLocal(null, e.getClass().getName(), e.getMessage(), e.toString());

        }

        // As in buscaTransacaoRemota, a server report naming ExcecaoObjetoInexistente is rethrown
        // as that type, and any other report becomes an ExcecaoNaoLocal with its message code and
        // complement.
        if (mensagemResposta != null)
            if (!mensagemResposta.isOcorreuErro()) {

                transacao = mensagemResposta.getTransacaoBuscada();
                // Seta a transacao na MIC
                this.setTransacao(transacao);

            } else {

                InformeExcecao informe = mensagemResposta.getExcecaoOcorrida();

                if (informe != null) {

                    String nomeExcecao = informe.getNomeExcecao();

                    if (nomeExcecao.equals("com.fensaro.services.exceptions.ExcecaoObjetoInexistente")) {

                        throw new ExcecaoObjetoInexistente();

                    }

                    throw new ExcecaoNaoLocal(null, informe.getCodigoMensagem(), informe.getComplemento(), "");

                }

            }
        CSIDebug.println("MicResgataCupom :: buscaTransacaoRemota :: Setou a transacao na CMOS -> " + transacao.getChaveString());
        cmos.setTransacaoFluxo(transacao);
        return transacao;

    }

    /**
     * @return Transacao
     */
    public Transacao getTransacao() {
        return transacao;
    }

    /**
     * Set the transacao member variable.
     * 
     * @param transacao
     *            The transacao to set
     */
    public void setTransacao(Transacao transacao) {
        // Both lookup methods call this on success. The local variable of the same name in
        // processa is separate and is not this field.
        this.transacao = transacao;
    }

    /**
     * The transaction must be non-null. Scans its exception reports for the name
     * autorizadorExterno, ignoring case, and returns the message code of the last match. It
     * returns "" when the set is null, holds no elements, or has no match.
     */
    public String getNsuAutorizadorExterno(Transacao transacao) {
        ConjuntoInformeExcecao cjInfExcecao = transacao.getInformeExcecao();
        String nsuAutExterno = "";

        if (cjInfExcecao != null && cjInfExcecao.elementos() != null) {
            Enumeration enumer = cjInfExcecao.elementos();
            while (enumer.hasMoreElements()) {
                InformeExcecao info = (InformeExcecao) enumer.nextElement();
                if (info.getNomeExcecao() != null && info.getNomeExcecao().equalsIgnoreCase("autorizadorExterno")) {
                    nsuAutExterno = info.getCodigoMensagem();
                }

            }
        }
        return nsuAutExterno;
    }

    /**
     * Same scan as getNsuAutorizadorExterno, but matches the report name dataAutorizadorExterno.
     * Again the last match wins, and "" is returned when nothing matches.
     */
    public String getDataAutorizadorExterno(Transacao transacao) {
        ConjuntoInformeExcecao cjInfExcecao = transacao.getInformeExcecao();
        String dataAutExterno = "";

        if (cjInfExcecao != null && cjInfExcecao.elementos() != null) {
            Enumeration enumer = cjInfExcecao.elementos();
            while (enumer.hasMoreElements()) {
                InformeExcecao info = (InformeExcecao) enumer.nextElement();
                if (info.getNomeExcecao() != null && info.getNomeExcecao().equalsIgnoreCase("dataAutorizadorExterno")) {
                    dataAutExterno = info.getCodigoMensagem();
                }

            }
        }
        return dataAutExterno;
    }

    /**
     * Everything runs inside a catch of Throwable that discards the error, so any failure ends the
     * method silently. This includes a non-numeric parameter or a form key that is not a
     * ChaveInteira, and CMOS changes made before the failure remain.
     */
    protected void atualizaTipoEventoRecebimentoCMOS(Transacao transacao, GerenciadorCMOS cmos) {
        CSIDebug.println("MicResgataCupom.atualizaTipoEventoRecebimentoCMOS - INICIO");
        try {

            String formaCartaoProprio = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
            // The own-card form parameter must parse as an int. A parse failure ends the method
            // before any CMOS change.
            int formaRecCartoProprio = Integer.parseInt(formaCartaoProprio);
            ConjuntoEventoTransacao cj = null;
            Enumeration enum1 = null;
            if (transacao instanceof TransVendaComPedido) {
                cj = ((TransVendaComPedido) transacao).getConjuntoEventoTransacoes();
            }
            if (transacao instanceof TransacaoPagamento) {
                cj = ((TransacaoPagamento) transacao).getConjuntoEventoTransacoes();
            }
            String TIPO_PLANO = ParametrosGerais.getDescricao("CRED_TIPO_PLANO");
            String NUMERO_CONTRATO = ParametrosGerais.getDescricao("CRED_NUMERO_CONTRATO");
            // Only TransVendaComPedido and TransacaoPagamento carry events here. For any other
            // transaction the method returns before touching the CMOS, including the desistance
            // value.
            if (cj == null) {
                return;
            }
            enum1 = cj.elementos();
            CSIBigDecimal valor = CSIBigDecimal.getZero();
            CSIBigDecimal vldDesistencia = CSIBigDecimal.getZero();
            // Obter o recebimento a prazo com a forma de cartao proprio
            while (enum1.hasMoreElements()) {
                EventoTransacao evento = (EventoTransacao) enum1.nextElement();
                if (evento instanceof ItemPagamento) {
                    ItemPagamento item = (ItemPagamento) evento;
                    if (item.getRecebimento() instanceof RecebimentoAPrazo) {
                        RecebimentoAPrazo rec = (RecebimentoAPrazo) item.getRecebimento();
                        ChaveInteira chave = (ChaveInteira) rec.getFormaRecebimentoAssociada();
                        // A term receipt counts only when its associated form key equals the
                        // own-card parameter. A match whose receipt list is null leaves valor
                        // unchanged.
                        if (chave.getValor() == formaRecCartoProprio) {
                            if (rec.getRecebimentos() != null) {
                                // valor is overwritten for each matching receipt, so with several
                                // own-card term receipts the last one's gross value is used.
                                valor = rec.getValorBruto();
                                Enumeration enumRecebimentos = rec.getRecebimentos().elementos();
                                while (enumRecebimentos.hasMoreElements()) {
                                    DadosRecebimento dado = (DadosRecebimento) enumRecebimentos.nextElement();
                                    if (dado instanceof RecebimentoGenerico) {
                                        Enumeration enumDadosGenericos = ((RecebimentoGenerico) dado).getDadosGenericos().elementos();
                                        while (enumDadosGenericos.hasMoreElements()) {
                                            DadoGenerico dadoGen = (DadoGenerico) enumDadosGenericos.nextElement();
                                            if (dadoGen.getDescricao() != null && dadoGen.getChaveString() != null) {
                                                if ((dadoGen.getChaveString()).equals(TIPO_PLANO)) {
                                                    String tipoPlano = dadoGen.getDescricao();
                                                    // The plan description is compared as the exact
                                                    // string "2"; for example "2" sets the event type to
                                                    // 1, and "1" or any other text sets it to 0.
                                                    if (tipoPlano.equals("2")) { //Parcelado
                                                        cmos.setTipoEventoRecebimento(1);
                                                    } else { //A vista
                                                        cmos.setTipoEventoRecebimento(0);
                                                    }
                                                    CSIDebug.println("MicResgataCupom.atualizaTipoEventoRecebimentoCMOS - atualizou tipoPlano = " + tipoPlano);
                                                }
                                                // The contract number is copied as the CMOS payment
                                                // document number. If several generic data carry
                                                // this key, the last one wins.
                                                if ((dadoGen.getChaveString()).equals(NUMERO_CONTRATO)) {
                                                    String numeroContrato = dadoGen.getDescricao();
                                                    cmos.setNumDoctoPagamento(numeroContrato);
                                                    CSIDebug.println("MicResgataCupom.atualizaTipoEventoRecebimentoCMOS - atualizou numDoctoPagamento = " + numeroContrato);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
                // Checked for every event independently of the ItemPagamento branch. Insurance is
                // recorded only when both code and value are non-null, and a later insured item
                // replaces earlier insurance data.
                if (evento instanceof ItemPagamentoExtensivel) {
                    ItemPagamentoExtensivel itemPagamentoExtensivel = (ItemPagamentoExtensivel) evento;
                    if (itemPagamentoExtensivel.getCodigoSeguro() != null && itemPagamentoExtensivel.getValorSeguro() != null) {
                        cmos.setEmCompraProtegida(true);
                        DadosSeguro dadosSeguro = new DadosSeguro(itemPagamentoExtensivel.getCodigoSeguro(), itemPagamentoExtensivel.getValorSeguro(), itemPagamentoExtensivel.getVendedorSeguro(), 0, 0);
                        cmos.setDadosSeguro(dadosSeguro);
                    }
                }
            }
            // The desistance value first takes the current CMOS value, and an own-card gross value
            // above zero replaces both. For example, CMOS value 100 with own-card gross 80 leaves
            // value 80 and desistance 80, while no own-card receipt leaves value 100 and
            // desistance 100.
            vldDesistencia = cmos.getValor();
            cmos.setValorDesistencia(vldDesistencia);
            if (valor.greater(CSIBigDecimal.ZERO)) { // atualizou o valor bruto pois ha recebimento com cartao proprio
                cmos.setValor(valor);
                vldDesistencia = valor;
                cmos.setValorDesistencia(vldDesistencia);
                CSIDebug.println("MicResgataCupom.atualizaTipoEventoRecebimentoCMOS - atualizou valor = " + valor);
            }

        } catch (Throwable e) {
        }
    }

    /**
     * Clears both displays, shows the message with the ENTRA option and reads input, repeating
     * until a keyboard event with finalizer key ENTRA arrives. Other keys, other device events and
     * ExcecaoNaoLocal (which is only logged) all restart the loop and redraw the display. There is
     * no retry limit.
     */
    protected void esperaEntra(String mensagem, ControladorPerifericos control) {
        boolean dispOk = false;
        while (!dispOk) {
            try {
                control.limpaDisplay("Ambos");
                control.imprimeDisplayOperador(mensagem, "", new String[]{"ENTRA"});
                control.posicionaCursorDisplay("Ambos", 1, 0);

                //Aguarda finalizadora
                EventoDispositivoEntrada ev = control.leDados(//
                        new long[]{1L});

                if (ev instanceof EventoTeclado) {
                    EventoTeclado evTeclado = (EventoTeclado) ev;
                    if (evTeclado.getTeclaFinalizadora().equals("ENTRA")) {
                        dispOk = true;
                        CSIDebug.println(DEBUG_TEXTO + "Tecla ENTRA pressionada.");
                    }
                }
            } catch (ExcecaoNaoLocal e) {
                CSIDebug.println(e);
            }
        }
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError. This lets
     * the caching ternaries in processa and montarErro call this method inside expressions without
     * a throws clause.
     */
    static Class carregaClasse(String nomeClasse) {
        try {
            return Class.forName(nomeClasse);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}

/*
 * Sends a card payment for the next pending receipt to an external card transaction service and
 * records the outcome in the shared CMOS state held by GerenciadorCMOS. processa reads the receipt
 * and transaction parameters from CMOS and completes them with value, payment form and, for one
 * card case, a three-character bit62 field. It sends the thirteen listed numeric operation codes
 * through the CTFClient singleton and codes "10" and "5A" through the PDV's CxTef. After a
 * response it attaches TEF receipt records, either one record or one per instalment, and writes
 * the receipt and response back to CMOS. TEF exceptions are shown to the operator by processaErro,
 * and most of them then go to solicitaConfirmacaoPagamentoPOS, which can queue a CARTAO_OFF event;
 * processa returns 0 when completed, 1 when cancelled or failed locally, and 2 when the client
 * refuses the transaction.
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
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsDebitoCredito2;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao2;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RespostaCTFExtensivel;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.recebimentos.RecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.RecebimentoTEFDebitoMagnetico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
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
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Micro-step of a macro operation, driven by processa. The fields pdv and control are not declared
 * here, so they come from MicClientCTFJava, as do saidaCTFClientToRespostaCTF,
 * tratamentoErroClientCTF, getVersaoPDV and getNumeroTransacao.
 */
public class MicEnviaTransTEFCartao extends MicClientCTFJava {
    /**
     * Set again on each processa call from the component's peripherals.
     * solicitaConfirmacaoPagamentoPOS reads this field, so it only works after processa has
     * assigned it.
     */
    private GerenciadorCMOS cmos;

    /**
     * Message keys resolved through MensagensPDV.getDescricao. Each TEF exception handler in
     * processa passes one of them to processaErro. MENSAGEM13 serves both
     * ExcecaoOperacaoNaoAutorizada and ExcecaoErroCTF, and MENSAGEM16 is used only for the display
     * shown before sending.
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
    private static final String MENSAGEM16 = "ENOP19";

    /**
     * Authorizer type sent to the client for codes 101, 224, 105, 104 and 103 when the CMOS state
     * is REC_PAGTO_CREDIARIO, or when it is RECEBIMENTO_PAGTO_PENDENTE and the total debt equals
     * the crediário payment sum.
     */
    private static final int TIPO_AUTORIZADORA_PAGAMENTO_CARNE = 7;
   
	/**
	 * Authorizer type sent for every other client-routed transaction, that is, whenever the
	 * condition for TIPO_AUTORIZADORA_PAGAMENTO_CARNE does not hold.
	 */
	private static final int TIPO_AUTORIZADORA_NOVE = 9;

    /**
     * Keys of the two prompt lines shown in the loop after an approved transaction, when the CDC
     * pre-enabled and VAN "01" conditions all hold.
     */
    private static final String MENSAGEM1 = "TEF29";
    private static final String MENSAGEM2 = "TEF30";

    /**
     * Holds no state of its own. All working state comes from the superclass fields and is set on
     * each processa call.
     */
    public MicEnviaTransTEFCartao() {
        super();
    }

    /**
     * Needs the component to be a PDV. It then walks through setup, sending, building the receipt
     * record and CMOS persistence in order, and any CMOS or display failure stops the walk with 1.
     * Results are 0 on full completion (including the optional prompt not being triggered), 2 on a
     * client refusal or ExcecaoApiAc, and 1 on every cancel or local error, including every answer
     * to the post-approval prompt.
     */
    public final int processa(com.fensaro.components.Componente componente,
    		EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
        CSIDebug.println("MicEnviaTransTEFCartao :: processa() :: Vou enviar a transacao ao CTF...", 3);

        // Replaced by 0 when the whole flow completes, or by the 1 that processaErro returns
        // inside the TEF exception handlers.
        int resultado = -1;
        if (componente instanceof PDV) {
            // Assigns the inherited pdv and control fields, which processaErro and
            // solicitaConfirmacaoPagamentoPOS use later through control.
            pdv = (PDV) componente;
            CxTef cxTef = pdv.getCxTef();
            control = componente.getPerifericos();
            cmos = (GerenciadorCMOS)control.getCmos();
            // The receipt being paid sits at index numRecebimento + 1. The same index is used to
            // write it back and to build RespostaCTFCMOS, so the counter is read once and reused
            // for all three.
            int numRecebimento = cmos.getNumRecebimento();
            Recebimento recebimento = cmos.getRecebimento(numRecebimento + 1);
            RecebimentoTEF dadoRecebimento = null;
            // The cast needs the parameters stored in CMOS to be a ParamsTransFinanceiraCartao, or
            // a subtype, otherwise a ClassCastException escapes. The credit branches later also
            // cast to ParamsTransFinanceiraCartaoCredito.
            ParamsTransFinanceiraCartao paramsTrans =
            (ParamsTransFinanceiraCartao)cmos.getParamsTransCTF();
            // The amount comes from the receipt: always for a cash receipt, and for a deferred
            // receipt only while the CMOS event-receipt counter is above zero. In other cases the
            // parameters keep the value CMOS already held.
            if (recebimento instanceof RecebimentoAVista) {
                paramsTrans.setValor(((RecebimentoAVista)recebimento).getValorRecebimento());
            } else if (recebimento instanceof RecebimentoAPrazo && cmos.getContadorEventoRecebimento() > 0) {
                paramsTrans.setValor(((RecebimentoAPrazo)recebimento).getValorRecebimento());
                // Switching the operation to "5A" sends this transaction down the CxTef route
                // instead of CTFClient, and later puts it among the credit codes that build a
                // RecebimentoTEFCreditoMagnetico.
                if (cmos.getCartaoFacilita()) //Se for cartao FACILITA...
                {
                    //Setando a operacao 5A...
                    paramsTrans.setOperacao("5A");

                    EventoRecebimento eventoRecebimento = cmos.getEventoRecebimento();
                    // The event code is cut or padded to exactly two characters. A code of 123
                    // becomes "12", and a code of 7 becomes "7" padded with '0' to two characters,
                    // on the side chosen by the last argument of completaString.
                    String codigoEvento = eventoRecebimento.getCodigo() + "";

                    //Para buscar o codigo do Evento
                    if (codigoEvento.length() > 2) {
                        codigoEvento = codigoEvento.substring(0, 2);
                    } else {
                        codigoEvento = StringUtil.completaString(codigoEvento, 2, (char)'0', true);
                    }

                    //Para buscar o codigo do Plano
                    PlanoPagamento plano = cmos.getPlanoPagamento();
                    // The plan code is forced to exactly one character in the same way, so bit62
                    // is always three characters long. For example, event 123 with plan 45 gives
                    // "12" + "4" = "124".
                    String codigoPlano = plano.getCodigo() + "";
                    if (codigoPlano.length() > 1) {
                        codigoPlano = codigoPlano.substring(0, 1);
                    } else {
                        codigoPlano = StringUtil.completaString(codigoPlano, 1, (char)'0', true);
                    }

                    //Concatenando o codigo do evento e do plano...
                    String bit62 = codigoEvento + codigoPlano;
                    // Only set on this card branch. Other operations keep whatever bit62 the
                    // parameters already had.
                    paramsTrans.setBit62(bit62);
                }
            }
            //Usando Forma de pagamento
            if (cmos.getForma() != null) {
            	CSIDebug.println("MicInicioTransacaoTEFCredito :: processa -> forma" + cmos.getForma().getIdForma());
                paramsTrans.setFormaPagamento(cmos.getForma().getIdForma());
            }
            // Filled either by converting the client output after an approval or by the CxTef call
            // for "10" and "5A". It is used unconditionally once sending is done.
            RespostaCTF resposta = null;
            try {
                //Exibindo mensagem ao operador
                try {
                    // A display failure here stops processing with 1 before anything is sent, so
                    // no transaction is started and no TEF counter is touched.
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM16), "");
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
                    componente.getEstadoMacroOperacao(), new String[] {
                        this.getClass().getName()
                    },
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO2");
                    return 1;
                }

                // Output of an earlier consultation kept in CMOS. When present, its consultation
                // identifier is passed with the new transaction so the client can link the two.
                SaidaCTFClient saidaCTFClient = cmos.getSaidaCTFClient();
                //desviando para o cliente se existir uma operacao que precise mandar os par. espec. da operacao...
                if (paramsTrans.getOperacao().equals("101")
                        || paramsTrans.getOperacao().equals("224")
                        || paramsTrans.getOperacao().equals("105")
                        || paramsTrans.getOperacao().equals("104")
                        || paramsTrans.getOperacao().equals("103")
                        || paramsTrans.getOperacao().equals("112")
                        || paramsTrans.getOperacao().equals("114")
                        || paramsTrans.getOperacao().equals("113")
                        || paramsTrans.getOperacao().equals("120")
                        || paramsTrans.getOperacao().equals("121")
                        || paramsTrans.getOperacao().equals("122")
                        || paramsTrans.getOperacao().equals("108")
                        || paramsTrans.getOperacao().equals("109")) {
                    // Client route. It builds an EntradaCTFClient from the parameters and CMOS,
                    // calls efetuarTransacao, and turns a return code of 0 into a RespostaCTF. Any
                    // other code, or an ExcecaoApiAc, decrements the CMOS TEF counter and returns
                    // 2.
                    try {
                        IdentTerminal idTerminal = componente.getIdTerminal();
                        EntradaCTFClient entradaCTFClient = new EntradaCTFClient();

                        CSIDebug.println("MicEnviaTransTEFCartao :: processa - Operacao = " +
                                paramsTrans.getOperacao());
                        CSIDebug.println("MicEnviaTransTEFCartao :: processa - Numero Transacao = " +
                                paramsTrans.getNumTransacao());
                        // Rebuilds the amount from its string form so the client receives a plain
                        // java.math.BigDecimal, whatever numeric type getValor returns.
                        BigDecimal valor = new BigDecimal(paramsTrans.getValor().toString());
                        entradaCTFClient.setValorTransacao(valor);
                        CSIDebug.println("MicEnviaTransTEFCartao :: processa - Valor = " + valor);

                        //verificando a autorizadora selecionada.
                        if ((paramsTrans.getOperacao().equals("101")
                                || paramsTrans.getOperacao().equals("224")
                                || paramsTrans.getOperacao().equals("105")
                                || paramsTrans.getOperacao().equals("104")
                                || paramsTrans.getOperacao().equals("103"))
                           &&
                            (cmos.getEstado().getEstado().equalsIgnoreCase("REC_PAGTO_CREDIARIO")
                            ||
                            (cmos.getEstado().getEstado().equalsIgnoreCase("RECEBIMENTO_PAGTO_PENDENTE") &&
                            cmos.getTotalDivida().equals(retornaValorPagamentosCrediario(componente, cmos)))))
                        {
                            entradaCTFClient.setTipoAutorizadora(TIPO_AUTORIZADORA_PAGAMENTO_CARNE);
                            CSIDebug.println("MicEnviaTransTEFCartao :: processa - setando codigo de autorizadora " + TIPO_AUTORIZADORA_PAGAMENTO_CARNE + " produto 79");
                        } else {
                            entradaCTFClient.setTipoAutorizadora(TIPO_AUTORIZADORA_NOVE);
                            CSIDebug.println("MicEnviaTransTEFCartao :: processa - setando codigo de autorizadora " + TIPO_AUTORIZADORA_NOVE + " produto 79");
                        }
                        //Pega data do movimento do componente.
                        Date dataAcJava = componente.getDataMovimento().toDate();
                        entradaCTFClient.setDataAbertura(dataAcJava);
                        // Seta a versao do Pdv no objeto de entrada do aplicativo cliente.
                        entradaCTFClient.setVersaoAc(getVersaoPDV());
                        CSIDebug.println("MicEnviaTransTEFCartao :: processa - Data movimento = " + dataAcJava);
                        entradaCTFClient.setNumeroTransacao(paramsTrans.getNumTransacao());
                        // All thirteen routed codes are numeric, so parseInt succeeds here. For
                        // code 112 with instalments, the value may be overwritten just below.
                        entradaCTFClient.setOperacao(Integer.parseInt(paramsTrans.getOperacao()));
                        // Only code 112 with more than one instalment is split. The value is
                        // divided evenly at scale 2, the same rounded instalment goes into the
                        // list once per instalment, and the reference date comes from the credit
                        // parameters.
                        if (paramsTrans.getOperacao().equals("112")) {
                            if (((ParamsTransFinanceiraCartaoCredito)paramsTrans).getNumparcelas() > 1) {
                                entradaCTFClient.setNumeroParcelas(((ParamsTransFinanceiraCartaoCredito)paramsTrans).getNumparcelas());
                                // ROUND_HALF_DOWN at two decimals. For example, 100.00 over 3
                                // instalments gives 33.33 each, and the list then holds 33.33,
                                // 33.33, 33.33, which sum to 99.99 against the 100.00 total sent
                                // as the transaction value.
                                BigDecimal valorParcela = entradaCTFClient.getValorTransacao().divide(new BigDecimal(Integer.toString(entradaCTFClient.getNumeroParcelas())), 2, BigDecimal.ROUND_HALF_DOWN);
                                entradaCTFClient.setValorParcela(valorParcela);

                                ArrayList collection = new ArrayList();
                                for (int n = 0; n < entradaCTFClient.getNumeroParcelas(); n++) {
                                    collection.add(valorParcela);
                                }
                                entradaCTFClient.setParcelas(collection);
                                // Data is built from day, month and year, and its constructor can
                                // throw the ExcecaoDiaInvalido, ExcecaoMesInvalido or
                                // ExcecaoAnoInvalido that the handlers at the end of this block
                                // only log.
                                Date dataReferencia = new Data(((ParamsTransFinanceiraCartaoCredito)paramsTrans).getDataReferencia().getDia(), ((ParamsTransFinanceiraCartaoCredito)paramsTrans).getDataReferencia().getMes(), ((ParamsTransFinanceiraCartaoCredito)paramsTrans).getDataReferencia().getAno()).toDate();
                                entradaCTFClient.setDataReferencia(dataReferencia);

                                // Only the client's operation changes, to 114 or 113. paramsTrans
                                // keeps "112", so the later credit checks and the interest
                                // indicator still see 112. That means indicator 1, even when 114
                                // was sent.
                                boolean jurosAdmin = cmos.getJurosAdministradora();
                                if (jurosAdmin) {
                                    entradaCTFClient.setOperacao(Integer.parseInt("114"));
                                } else {
                                    entradaCTFClient.setOperacao(Integer.parseInt("113"));
                                }
                            }
                        }
                        // Both instalment sub-branches need a first instalment date in CMOS. When
                        // it is null, neither the reference date nor the instalment count is taken
                        // from here for codes 108, 109, 105, 103 or 104.
                        if (cmos.getDataPrimeiraParcela() != null) {
                            // Codes 108 and 109 take the instalment count from the CMOS quantity
                            // field.
                            if (paramsTrans.getOperacao().equals("108") || paramsTrans.getOperacao().equals("109"))
                            {
		                       	CSIDebug.println("MicEnviaTransTEFCartao :: processa - Data 1ª parcela = " + cmos.getDataPrimeiraParcela());

		                        Data dtPrimParcela =
		                            cmos.getDataPrimeiraParcela();

                                entradaCTFClient.setDataReferencia(dtPrimParcela.toDate());
                                entradaCTFClient.setNumeroParcelas(cmos.getQuantidadeParcelas());
                            }

                            // Codes 105, 103 and 104 take the count from the size of the CMOS
                            // instalment set, which is the same set that is later walked to create
                            // one debit record per instalment.
                            if (paramsTrans.getOperacao().equals("105") ||
                                 paramsTrans.getOperacao().equals("103") ||
                                  paramsTrans.getOperacao().equals("104"))
                            {
                                ConjuntoParcela parcs = cmos.getConjuntoParcela();
                                CSIDebug.println("MicEnviaTransTEFCartao :: processa - Qtd Parcelas = " + parcs.tamanho());
                                                       			
		                        CSIDebug.println("MicEnviaTransTEFCartao :: processa - Data 1ª parcela = " + cmos.getDataPrimeiraParcela());
		                        Data dtPrimParcela =
		                            cmos.getDataPrimeiraParcela();
								               		                                
		                        entradaCTFClient.setDataReferencia(dtPrimParcela.toDate());
		                        entradaCTFClient.setNumeroParcelas(cmos.getConjuntoParcela().tamanho());
                            }
                        }

                        // These codes always take the CMOS instalment quantity, whether or not a
                        // first instalment date exists. A split 112 does not match here, because
                        // paramsTrans still reads "112".
                        if (paramsTrans.getOperacao().equals("114") ||
                             paramsTrans.getOperacao().equals("122") ||
                             paramsTrans.getOperacao().equals("113") ||
                             paramsTrans.getOperacao().equals("121")) {
                            entradaCTFClient.setNumeroParcelas(cmos.getQuantidadeParcelas());
                        }

                        //Envia transacao
                        CTFClient client = CTFClient.getInstancia();
                        SaidaCTFClient novaSaida = null;
                        CSIDebug.println("MicEnviaTransTEFCartao :: processa - saida de consulta = " +
                                saidaCTFClient);
                        if (saidaCTFClient == null) {
                            novaSaida = client.efetuarTransacao(idTerminal, entradaCTFClient);
                        } else {
                            novaSaida = client.efetuarTransacao(idTerminal, entradaCTFClient, saidaCTFClient.getIdentConsulta());
                        }

                        CSIDebug.println("MicEnviaTransTEFCartao :: processa - saida de solicitacao = " +
                                novaSaida);

                        // Each CTF message line is shown alone on the operator display, followed
                        // by either a key press or a timed pause, before the output is converted
                        // into the response.
                        if (novaSaida.getCodigoRetorno() == 0) //SE TRANSACAO APROVADA...
                        {
                            CSIDebug.println("MicEnviaTransTEFCartao :: processa - Transacao Aprovada");
                            for (int i = 0; i < novaSaida.getMensagemCTF().length; i++) {
                                try {
                                    String mensRetornoCTF = novaSaida.getMensagemCTF()[i];
                                    // Lines shorter than 20 characters are padded with spaces to
                                    // exactly 20, because the target length is length + (20 -
                                    // length), and then the PDV215 text is appended. A
                                    // 12-character line gets 8 spaces before the suffix, while
                                    // lines of 20 or more are shown unchanged.
                                    if (mensRetornoCTF.length() < 20) {
                                        mensRetornoCTF = StringUtil.completaString(mensRetornoCTF, mensRetornoCTF.length() + (20 - mensRetornoCTF.length()), ' ', false);
                                        mensRetornoCTF = mensRetornoCTF + MensagensPDV.getDescricao("PDV215");
                                    }
                                    control.limpaDisplay("Operador");
                                    control.imprimeDisplayOperador(mensRetornoCTF, "");
                                    // The wait parameter is read again for each message. If it is
                                    // missing or not a number it stays -1, which means waiting for
                                    // any key. Otherwise its value is passed to Thread.sleep as
                                    // milliseconds.
                                    int tempoEspera = -1;
                                    try {
                                        tempoEspera = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TEMPO_ESPERA_CONFIRMACAO"));
                                    } catch (Throwable ignore) {
                                        //Se não houver, parametriza o pdv para sempre aguardar a confirmacao (clicar em uma tecla)
                                        tempoEspera = -1;
                                    }
                                    if (tempoEspera == -1) {
                                        //aguarda um clique em qualquer tecla.
                                        control.leDados(new long[] {
                                            1L
                                        });
                                    } else {
                                        try {
                                            Thread.sleep(tempoEspera);
                                        } catch (Throwable ignore) {}
                                    }
                                } catch (ExcecaoNaoLocal e) {
                                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
                                    componente.getEstadoMacroOperacao(), new String[] {
                                        this.getClass().getName()
                                    },
                                    getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
                                    componente.trataExcecaoMic(transacaoErro, "ERRO2");
                                }
                            }
                            // The inherited helper turns the client output into the RespostaCTF
                            // used for the rest of the method.
                            resposta = saidaCTFClientToRespostaCTF(novaSaida);
                        } else //se CODIGO DE RETORNO <> 0
                        {
                            CSIDebug.println("MicEnviaTransTEFCartao :: processa -> Transacao Reprovada");
                            // On refusal the CMOS TEF counter is decremented. If CMOS fails, the
                            // error is reported as ERRO3 but 2 is still returned after
                            // tratamentoErroClientCTF handles the output.
                            try {
                                //decrementa contador de transacoes TEF
                                cmos.decrementaContadorTransTEF();
                            } catch (ExcecaoNaoLocal e) {
                                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
                                componente.getEstadoMacroOperacao(), new String[] {
                                    this.getClass().getName()
                                }, getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                            }
                            tratamentoErroClientCTF(novaSaida);
                            return 2;
                        }
                    } catch (ExcecaoApiAc e) {
                    	
                        try {
                            //desfazer a ultima operacao...
                            cmos.decrementaContadorTransTEF();

                        } catch (ExcecaoNaoLocal ex) {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex,
                            componente.getEstadoMacroOperacao(), new String[] {
                                this.getClass().getName()
                            }, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO3");
                        }
						return 2;
                    } catch (ExcecaoDiaInvalido erro) {
                        CSIDebug.println(erro);
                    } catch (ExcecaoMesInvalido erro) {
                        CSIDebug.println(erro);
                    } catch (ExcecaoAnoInvalido erro) {
                        CSIDebug.println(erro);
                    }
                } else { //desviando para outras operacoes...
                    // CxTef route. Code "10" passes "10" as its second argument and "5A" passes
                    // null. The TEF exceptions handled at the end of the outer try are caught
                    // there whichever route raised them.
                    if (paramsTrans.getOperacao().equals("10"))
                        {
                        resposta = (RespostaCTF)cxTef.enviaTransCartao(paramsTrans, "10").getRetornoOperacaoTEF();
                    } else if (paramsTrans.getOperacao().equals("5A"))
                        {
                        resposta = (RespostaCTF)cxTef.enviaTransCartao(paramsTrans, null).getRetornoOperacaoTEF();
                    }
                }
                try {
                    // The display is cleared after sending. A failure at this point returns 1 even
                    // though the transaction has already been processed.
                    control.limpaDisplay("Operador");
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
                    componente.getEstadoMacroOperacao(), new String[] {
                        this.getClass().getName()
                    }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO2");
                    return 1;
                }
                //Nao armazenar a senha...
                paramsTrans.setSenha("");
                //DEFINE O VALOR TOTAL A PARTIR DO VALOR DA TRANSACAO
                resposta.setValorTotal(paramsTrans.getValor());
                
            	// The response takes the transaction amount as its total and the payment form id
            	// set earlier. The password in the parameters was blanked just before, so the
            	// parameters later attached to the receipt record hold an empty password.
            	resposta.setFormaPagamento(paramsTrans.getFormaPagamento());
                
                // One TEF record per receipt is used for a cash receipt or when the event-receipt
                // counter is positive. Otherwise, in the else branch, a deferred receipt gets one
                // debit record per instalment.
                if (recebimento instanceof RecebimentoAVista || cmos.getContadorEventoRecebimento() > 0) {
                    //Criando um objeto recebimento tef para armazenar
                    //dados referentes ao pagamento atraves de TEF.
                    RecebimentoAVista recAVista = null;
                    RecebimentoAPrazo recAPrazo = null;
                    if (recebimento instanceof RecebimentoAVista) {
                        recAVista = (RecebimentoAVista)recebimento;
                    } else {
                        recAPrazo = (RecebimentoAPrazo)recebimento;
                    }
                    // With no receipt data in CMOS a new record is created and attached. If data
                    // exists, the record already attached is reused: the single one of a cash
                    // receipt or the first one of a deferred receipt.
                    if (!cmos.existeDadosRecebimento()) {
                        //transacoes de creditos
                        if (paramsTrans.getOperacao().equals("112") || paramsTrans.getOperacao().equals("114") ||
                             paramsTrans.getOperacao().equals("113") ||
                             paramsTrans.getOperacao().equals("120") ||
                             paramsTrans.getOperacao().equals("121") ||
                             paramsTrans.getOperacao().equals("122") ||
                             paramsTrans.getOperacao().equals("1S") ||
                             paramsTrans.getOperacao().equals("1T") ||
                             paramsTrans.getOperacao().equals("5A")
                           ) {
                            // Credit codes, including "1S", "1T" and "5A", which do not come
                            // through the client route, build a credit record with the receipt's
                            // value and the instalment count. The instalment count needs
                            // paramsTrans to be a ParamsTransFinanceiraCartaoCredito.
                            if (recebimento instanceof RecebimentoAVista) {
                                dadoRecebimento = new RecebimentoTEFCreditoMagnetico(recAVista.calculaValorDadoRecebimento(),
                                        ((ParamsTransFinanceiraCartaoCredito)paramsTrans).getNumparcelas());
                            } else {
                                dadoRecebimento = new RecebimentoTEFCreditoMagnetico(recAPrazo.getValorLiquido(),
                                        ((ParamsTransFinanceiraCartaoCredito)paramsTrans).getNumparcelas());
                            }

                            // Interest indicator 2 only for operation 114 or 122, and 1 for the
                            // other credit codes. A setter failure is reported as an invalid
                            // object with ERRO18 and stops with 1.
                            if (paramsTrans.getOperacao().equals("114") || paramsTrans.getOperacao().equals("122")) {
                                try {
                                    ((RecebimentoTEFCreditoMagnetico)dadoRecebimento).setIndicadorJuros(2);
                                } catch (ExcecaoLocal e) {
                                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                                    new ExcecaoObjetoInvalido(),
                                    componente.getEstadoMacroOperacao(), new String[] {
                                        this.getClass().getName()
                                    },
                                    componente.getNumeroTransacao(),
                                    componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
                                    componente.trataExcecaoMic(transacaoErro, "ERRO18");
                                    return 1;
                                }
                            } else {
                                try {
                                    ((RecebimentoTEFCreditoMagnetico)dadoRecebimento).setIndicadorJuros(1);
                                } catch (ExcecaoLocal e) {
                                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                                    new ExcecaoObjetoInvalido(),
                                    componente.getEstadoMacroOperacao(), new String[] {
                                        this.getClass().getName()
                                    },
                                    componente.getNumeroTransacao(),
                                    componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
                                    componente.trataExcecaoMic(transacaoErro, "ERRO18");
                                    return 1;
                                }
                            }

                            // Reading indicator 1 for 112, 114, 113, "1S" and "5A". The remaining
                            // credit codes, 120, 121, 122 and "1T", get 2.
                            if (paramsTrans.getOperacao().equals("112") || paramsTrans.getOperacao().equals("114")
                                    || paramsTrans.getOperacao().equals("113") || paramsTrans.getOperacao().equals("1S")
                                    || paramsTrans.getOperacao().equals("5A")) {
                                try {
                                    ((RecebimentoTEFCreditoMagnetico)dadoRecebimento).setIndicadorLeitura(1);
                                } catch (ExcecaoLocal e) {
                                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                                    new ExcecaoObjetoInvalido(),
                                    componente.getEstadoMacroOperacao(), new String[] {
                                        this.getClass().getName()
                                    },
                                    componente.getNumeroTransacao(),
                                    componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
                                    componente.trataExcecaoMic(transacaoErro, "ERRO18");
                                    return 1;
                                }
                            } else {
                                try {
                                    ((RecebimentoTEFCreditoMagnetico)dadoRecebimento).setIndicadorLeitura(2);
                                } catch (ExcecaoLocal e) {
                                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                                    new ExcecaoObjetoInvalido(),
                                    componente.getEstadoMacroOperacao(), new String[] {
                                        this.getClass().getName()
                                    },
                                    componente.getNumeroTransacao(),
                                    componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
                                    componente.trataExcecaoMic(transacaoErro, "ERRO18");
                                    return 1;
                                }
                            }

                        } else //outras transacoes (debito, crediario, pagamento de carne, etc...)
                            {
                            // Every non-credit code builds a debit record from the value
                            // calculated by the cash receipt.
                            dadoRecebimento = new RecebimentoTEFDebitoMagnetico(recAVista.calculaValorDadoRecebimento());
                        }
                        // A cash receipt holds a single record through setRecebimento, while a
                        // deferred receipt accumulates records through incluiRecebimentos.
                        try {
                            if (recebimento instanceof RecebimentoAVista) {
                                recAVista.setRecebimento(dadoRecebimento);
                            } else {
                                recAPrazo.incluiRecebimentos(dadoRecebimento);
                            }
                        } catch (ExcecaoLocal e) {
                            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
                            componente.getEstadoMacroOperacao(), new String[] {
                                this.getClass().getName()
                            },
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO18");
                            return 1;
                        }
                    } else {
                        if (recebimento instanceof RecebimentoAVista) {
                            dadoRecebimento = (RecebimentoTEF)recAVista.getRecebimento();
                        } else {
                            // Takes the first element of the deferred receipt's collection as the
                            // record to refresh.
                            dadoRecebimento = (RecebimentoTEF)recAPrazo.getRecebimentos().elementos().nextElement();
                        }
                    }
                    try {
                        // New and reused records both get the current parameters and the
                        // component's movement date, so a retry overwrites what an earlier attempt
                        // stored.
                        dadoRecebimento.setParamTrans(paramsTrans);
						dadoRecebimento.setData(componente.getDataMovimento());
                    } catch (ExcecaoLocal e) {
                        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
                        componente.getEstadoMacroOperacao(), new String[] {
                            this.getClass().getName()
                        },
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO18");
                        return 1;
                    }
                } else {
                    //Recebimento a prazo: um recebimento TEF por parcela
                    if (recebimento instanceof RecebimentoAPrazo) {
                        // Only codes 104, 105 and 103 create per-instalment debit records. Any
                        // other code skips the loop, but the CMOS instalment set is still reset
                        // afterwards.
                        if (paramsTrans.getOperacao().equals("104") || paramsTrans.getOperacao().equals("105")
                                || paramsTrans.getOperacao().equals("103")) {
                            ConjuntoParcela conj = cmos.getConjuntoParcela();
                            Enumeration enumParcs = conj.elementos();
                            while (enumParcs.hasMoreElements()) {
                                try {
                                    Parcela parc = (Parcela)enumParcs.nextElement();
                                    // A fresh debit record with the instalment value is built on
                                    // every pass. When receipt data already exists, it is replaced
                                    // by the stored record found by instalment number.
                                    dadoRecebimento = new RecebimentoTEFDebitoMagnetico(parc.getValor());
                                    if (!cmos.existeDadosRecebimento()) {
                                        // The due date is copied only when the instalment has a
                                        // DataVenc with a non-null date. Otherwise the new record
                                        // keeps its default date.
                                        if (parc.getVenceEm() != null
                                                && ((DataVenc)parc.getVenceEm()).getData() != null) {
                                            dadoRecebimento.setData(((DataVenc)parc.getVenceEm()).getData());
                                        }
                                        // The instalment number is the record's key, which is what
                                        // the ChaveInteira lookup uses on a later pass when
                                        // receipt data already exists.
                                        dadoRecebimento.setCodigo(parc.getNumero());
                                        ((RecebimentoAPrazo)recebimento).incluiRecebimentos(dadoRecebimento);
                                    } else {
                                        try {
                                            // If the stored element is not a
                                            // RecebimentoTEFDebitoMagnetico, the cast fails and
                                            // processing stops with 1 and ERRO18.
                                            dadoRecebimento = (RecebimentoTEFDebitoMagnetico)((RecebimentoAPrazo)recebimento)
                                                    .getRecebimentos().busca(new ChaveInteira(parc.getNumero()));
                                        } catch (ClassCastException e) {
                                            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                                            new ExcecaoObjetoInvalido(),
                                            componente.getEstadoMacroOperacao(), new String[] {
                                                this.getClass().getName()
                                            },
                                            componente.getNumeroTransacao(),
                                            componente.getConfiguracao().getNumeroComponente(),
                                            componente.getConfiguracao().getCodigoLoja());
                                            componente.trataExcecaoMic(transacaoErro, "ERRO18");
                                            return 1;
                                        }
                                    }
                                    // New and found records both receive the current parameters,
                                    // and their code is reset to the instalment number.
                                    dadoRecebimento.setParamTrans(paramsTrans);
                                    dadoRecebimento.setCodigo(parc.getNumero());
                                } catch (ExcecaoLocal e) {
                                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
                                    componente.getEstadoMacroOperacao(), new String[] {
                                        this.getClass().getName()
                                    },
                                    componente.getNumeroTransacao(),
                                    componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
                                    componente.trataExcecaoMic(transacaoErro, "ERRO18");
                                    return 1;
                                }
                            }
                        }
                        try {
                            // The instalment set in CMOS is replaced by an empty one once the
                            // deferred receipt is handled, so anything reading CMOS after this
                            // point sees no instalments.
                            cmos.setConjuntoParcela(new ConjuntoParcela());
                        } catch (ExcecaoNaoLocal e) {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
                            componente.getEstadoMacroOperacao(), new String[] {
                                this.getClass().getName()
                            },
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO3");
                            return 1;
                        }
                    }
                }
                //Preenche o codigo da operacao com o codigo da forma de pagamento.
                if (resposta instanceof RespostaCTFExtensivel) {
                    ((RespostaCTFExtensivel)resposta).setCodigoOperacao(cmos.getForma().getCodigo() + "");
                }

                // Pairs the response with the receipt index. Before this, an extensible response's
                // operation code was set to the CMOS payment form code.
                RespostaCTFCMOS respostaCMOS = new RespostaCTFCMOS(resposta, numRecebimento + 1);
                try {
                    // The receipt is stored first and then the response is added. A CMOS failure
                    // on either call returns 1, and if the second call fails the receipt has
                    // already been written.
                    cmos.setRecebimento(numRecebimento + 1, recebimento);
                    cmos.incluiRespostaCTF(respostaCMOS);
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
                    componente.getEstadoMacroOperacao(), new String[] {
                        this.getClass().getName()
                    },
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                    return 1;
                }

                // The prompt loop runs only when every part of the condition holds: the
                // autorizadora has parameters, the debit/credit parameters (cast to
                // ParamsDebitoCredito2) report CDC pre-enabled, the CMOS parameters are a
                // ParamsTransFinanceiraCartao2 whose plan is not '2', and the VAN code is "01".
                ParamsTransCTF paramsTransCTF = cmos.getParamsTransCTF();
                String codigoVAN = resposta.getAutorizadora().getVan().getCodigo();
                if ((resposta.getAutorizadora().getParametrosAutorizadora() != null &&
                        ((ParamsDebitoCredito2)resposta.getParametrosDebitoCredito()).isCdcPreHabilitado() && paramsTransCTF instanceof ParamsTransFinanceiraCartao2 &&
                        ((ParamsTransFinanceiraCartao2)paramsTransCTF).getPlanoPagamento() != '2') && codigoVAN.equals("01")) {
                    // Repeats until the operator presses VOLTA, confirms "1" or "2" with ENTRA, or
                    // a device error occurs. Any other key or event redisplays both lines.
                    while (true)
                    {
                        try {
                            control.limpaDisplay("Operador");
                            // Both lines use the same numeric mask. The second call passes extra
                            // position arguments, so its text sits on the next display row.
                            control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM1), "Z.ZZZ.ZZ9,99", 0, 0);
                            control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM2), "Z.ZZZ.ZZ9,99", 1,
                                                               0, 1, 19);
                            EventoDispositivoEntrada evento = control.leDados(new long[] {
                                1L
                            });
                            if (evento instanceof EventoTeclado) {
                                EventoTeclado ev = (EventoTeclado)evento;
                                // VOLTA shows the TEF49 message through esperaVolta and returns 1.
                                // If that display fails, the error is reported as ERRO9 and 1 is
                                // still returned.
                                if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                                    try {
                                        control.esperaVolta(MensagensPDV.getDescricao("TEF49"), "", "");
                                        return 1;
                                    } catch (ExcecaoNaoLocal e) {
                                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
                                        componente.getEstadoMacroOperacao(), new String[] {
                                            this.getClass().getName()
                                        },
                                        componente.getNumeroTransacao(),
                                        componente.getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());
                                        componente.trataExcecaoMic(transacaoErro, "ERRO9");
                                        return 1;
                                    }
                                } else if (ev.getTeclaFinalizadora().equals("ENTRA")) {
                                    // Takes only the characters typed in this reading from the end
                                    // of the read string. For "AB1" with one typed character, num
                                    // is 2 and digito is "1".
                                    int num = ev.getStringLida().length() - ev.getNumCaracteresDigitados();
                                    String digito = ev.getStringLida().substring(num);
                                    // Answer "1" returns 1 at once, and answer "2" shows TEF49
                                    // first and then returns 1. Every exit from this loop
                                    // therefore returns 1, and any other answer loops again.
                                    if (!digito.equals("") && (digito.equals("1") || digito.equals("2"))) {
                                        if (digito.equals("1")) {
                                            return 1;
                                        } else {
                                            try {
                                                control.esperaVolta(MensagensPDV.getDescricao("TEF49"), "", "");
                                                return 1;
                                            } catch (ExcecaoNaoLocal e) {
                                                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
                                                componente.getEstadoMacroOperacao(), new String[] {
                                                    this.getClass().getName()
                                                },
                                                componente.getNumeroTransacao(),
                                                componente.getConfiguracao().getNumeroComponente(),
                                                componente.getConfiguracao().getCodigoLoja());
                                                componente.trataExcecaoMic(transacaoErro, "ERRO9");
                                                return 1;
                                            }
                                        }
                                    } //if (!digito.equals("") ...)
                                } //else..
                            } //if (evento instanceof EventoTeclado)
                        } catch (ExcecaoNaoLocal e) {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
                            componente.getEstadoMacroOperacao(), new String[] {
                                this.getClass().getName()
                            },
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO9");
                            return 1;
                        }
                    } //while (true)
                }
                // Reached only when the prompt condition does not hold, since the prompt loop can
                // only exit by returning.
                resultado = 0;
            } catch (ExcecaoTEFCartaoInvalido e) {
                // Each TEF handler follows the same steps. It logs a TransacaoErroTEF carrying the
                // CTF message, shows that message or the mapped key through processaErro, which
                // sets resultado to 1, and then offers the CARTAO_OFF option.
                TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                componente.getEstadoMacroOperacao(), new String[] {
                    this.getClass().getName()
                },
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);

                try {
                    // If showing the error throws from a peripheral, ERRO10 is reported and 1 is
                    // returned without offering the CARTAO_OFF option.
                    resultado = processaErro(MENSAGEM5, false, e);
                } catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
                    //retorna cancelado, pois nao foi possivel exibir a mensagem para o Operador
                    return 1;
                }
                solicitaConfirmacaoPagamentoPOS();
            } catch (ExcecaoTEFNaoInicializado e) {
                TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                componente.getEstadoMacroOperacao(), new String[] {
                    this.getClass().getName()
                },
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);

                try {
                    // Not-initialised errors map to MENSAGEM6. The rest follows the same log, show
                    // and confirm steps as the other handlers.
                    resultado = processaErro(MENSAGEM6, false, e);
                } catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
                    //retorna cancelado, pois nao foi possivel exibir a mensagem para o Operador
                    return 1;
                }
                solicitaConfirmacaoPagamentoPOS();
            } catch (ExcecaoTimeOut e) {
                TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                componente.getEstadoMacroOperacao(), new String[] {
                    this.getClass().getName()
                },
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                try {
                    // Timeouts show MENSAGEM7 unless the exception carries a non-blank CTF
                    // message, which processaErro shows instead.
                    resultado = processaErro(MENSAGEM7, false, e);
                } catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
                    //retorna cancelado, nao foi possivel exibir msg pra o Operador
                    return 1;
                }
                solicitaConfirmacaoPagamentoPOS();
            } catch (ExcecaoLimiteExcedido e) {
                TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                componente.getEstadoMacroOperacao(), new String[] {
                    this.getClass().getName()
                },
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                try {
                    // Limit-exceeded errors map to MENSAGEM8, with the same fallback to the CTF
                    // text.
                    resultado = processaErro(MENSAGEM8, false, e);
                } catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
                    //retorna cancelado, nao foi possivel exibir msg pra o Operador
                    return 1;
                }
                solicitaConfirmacaoPagamentoPOS();
            } catch (ExcecaoErroParametros e) {
                TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                componente.getEstadoMacroOperacao(), new String[] {
                    this.getClass().getName()
                },
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);

                try {
                    // Parameter errors map to MENSAGEM9.
                    resultado = processaErro(MENSAGEM9, false, e);
                } catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
                    //retorna cancelado, nao foi possivel exibir msg pra o Operador
                    return 1;
                }
                solicitaConfirmacaoPagamentoPOS();
            } catch (ExcecaoOperacaoNaoAutorizada e) {
                TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                componente.getEstadoMacroOperacao(), new String[] {
                    this.getClass().getName()
                },
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);

                try {
                    // Unlike the other TEF handlers, this one does not call
                    // solicitaConfirmacaoPagamentoPOS, so no CARTAO_OFF event can be queued after
                    // a non-authorised operation.
                    resultado = processaErro(MENSAGEM13, false, e);
                } catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
                    //retorna cancelado, nao foi possivel exibir msg pra o Operador
                    return 1;
                }
            } catch (ExcecaoAutorizadoraOffLine e) {
                TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                componente.getEstadoMacroOperacao(), new String[] {
                    this.getClass().getName()
                },
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                try {
                    // Offline-authorizer errors map to MENSAGEM11 and then offer the CARTAO_OFF
                    // option.
                    resultado = processaErro(MENSAGEM11, false, e);
                } catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
                    //retorna cancelado, nao foi possivel exibir msg pra o Operador
                    return 1;
                }
                solicitaConfirmacaoPagamentoPOS();
            } catch (ExcecaoErroComunicacao e) {
                TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                componente.getEstadoMacroOperacao(), new String[] {
                    this.getClass().getName()
                },
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                try {
                    // Communication errors map to MENSAGEM12.
                    resultado = processaErro(MENSAGEM12, false, e);
                } catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
                    //retorna cancelado, nao foi possivel exibir msg pra o Operador
                    return 1;
                }
                solicitaConfirmacaoPagamentoPOS();
            } catch (ExcecaoErroCTF e) {
                TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                componente.getEstadoMacroOperacao(), new String[] {
                    this.getClass().getName()
                },
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);

                try {
                    // Shares MENSAGEM13 with the non-authorised case, but unlike that case it goes
                    // on to offer the CARTAO_OFF option.
                    resultado = processaErro(MENSAGEM13, false, e);
                } catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
                    //retorna cancelado, nao foi possivel exibir msg pra o Operador
                    return 1;
                }
                solicitaConfirmacaoPagamentoPOS();
            } catch (ExcecaoErroIntertef e) {
                TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                componente.getEstadoMacroOperacao(), new String[] {
                    this.getClass().getName()
                },
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                try {
                    // Intertef errors map to MENSAGEM14.
                    resultado = processaErro(MENSAGEM14, false, e);
                } catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
                    //retorna cancelado, nao foi possivel exibir msg pra o Operador
                    return 1;
                }
                solicitaConfirmacaoPagamentoPOS();
            } catch (ExcecaoTransacaoPendente e) {
                TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                componente.getEstadoMacroOperacao(), new String[] {
                    this.getClass().getName()
                },
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                try {
                    // Pending-transaction errors map to MENSAGEM15.
                    resultado = processaErro(MENSAGEM15, false, e);
                } catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
                    //retorna cancelado, nao foi possivel exibir msg pra o Operador
                    return 1;
                }
                solicitaConfirmacaoPagamentoPOS();
            }
        } else //objeto recuperado e nao instancia de PDV.
            {
            // A component that is not a PDV is reported as an invalid cast with ERRO18, and 1 is
            // returned without touching CMOS or the devices.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
            new ExcecaoObjetoInvalido(),
            componente.getEstadoMacroOperacao(), new String[] {
                this.getClass().getName()
            },
            componente.getNumeroTransacao(),
            componente.getConfiguracao().getNumeroComponente(),
            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }
        // Holds 0 after full success, or 1 from processaErro when a TEF exception was handled
        // without a peripheral failure.
        return resultado;
    }

    /**
     * Shows an error to the operator and waits for one input, then returns 1 in every case where
     * it returns. Display and keyboard failures inside are only logged, so the caller receives 1
     * even if nothing was shown.
     */
    private final int processaErro(String constMensagem, boolean mensagemTEF, ExcecaoTEF excecao) throws
        ExcecaoNaoLocal {
        CSIDebug.println(excecao);
        try {
            String mensagem;
            // When mensagemTEF is true, constMensagem is shown as literal text. Every call in
            // processa passes false, so it is always looked up as a MensagensPDV key.
            if (!mensagemTEF) {
                mensagem = MensagensPDV.getDescricao(constMensagem);
            } else {
                mensagem = constMensagem;
            }

            String msgTEF = excecao.getMensagemCTF();
            // A non-blank CTF message from the exception takes priority and is shown with only
            // VOLTA enabled. An absent or whitespace-only one falls back to the PDV message with
            // VOLTA and ENTRA. When mensagemTEF is true the fallback branch is always taken.
            if (!mensagemTEF && (msgTEF != null && excecao.getMensagemCTF().trim().length() > 0)) {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(excecao.getMensagemCTF(), "", new String[] {"VOLTA"});
                control.leDados(new long[] {1L});
            } else {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(mensagem, "", new String[] {"VOLTA", "ENTRA"});

                CSIDebug.println("imprimiu a mensagem...");
                control.leDados(new long[] {1L});
            }

        } catch (ExcecaoNaoLocal e) {
            CSIDebug.println(e);
        }
        return 1;
    }

    /**
     * Shows the PDV571 prompt with VOLTA and CARTAO_OFF and reads one event. Only CARTAO_OFF acts:
     * it queues a transition event in CMOS for the state machine to consume, and any other key
     * does nothing. Needs the cmos field set by processa.
     */
    private final void solicitaConfirmacaoPagamentoPOS() {
        //Solicita ao operador que confirme o pagamento para o POS
        try {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV571"), "", new String[] {"VOLTA", "CARTAO_OFF"});

            CSIDebug.println("imprimiu a mensagem...");
            // Casts the read event to EventoTeclado, so a non-keyboard device event raises a
            // ClassCastException, which the ExcecaoNaoLocal handler does not catch.
            EventoTeclado evento = (EventoTeclado)control.leDados(new long[] {1L});
            if (evento.getTeclaFinalizadora().equals("CARTAO_OFF")) {
                // The key event's source becomes the generator of the new transition, so that
                // source must be a GeradorEventoTransicaoEstado.
                EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado)evento.getSource(), "CARTAO_OFF", "");
                cmos.incluiElementoFilaEventos(eventoTransicao);
            }
        } catch (ExcecaoNaoLocal e) {
            CSIDebug.println(e);
        }

    }

    /**
     * Sums the crediário payment values recorded in the CMOS operation-to-value map. A null map
     * returns ZERO. Keys are enumerated in Hashtable order, which does not affect the sum.
     */
    private CSIBigDecimal retornaValorPagamentosCrediario(Componente componente, GerenciadorCMOS cmos) {
        Hashtable hashOperacao = cmos.getMapOperacaoValor();
        CSIBigDecimal valorPorOperacao = CSIBigDecimal.ZERO;

        CSIDebug.println("MicEnviaTransTEFCartao::Hash operação - " +
                hashOperacao);
        if (hashOperacao != null) {
            Enumeration enumeration = hashOperacao.keys();
            while (enumeration.hasMoreElements()) {
                // Keys must be Strings and the matching values must be Vectors of
                // ObjetoChaveValorTrans, or the casts fail.
                String tipoOperacao = (String)enumeration.nextElement();

                CSIDebug.println("MicEnviaTransTEFCartao::tipoOperacao - " +
                        tipoOperacao);

                // When the description is null, empty or starts with "Total not Found", the key
                // itself is compared instead. That lets a key spelled "PAGAMENTO CREDIARIO" match
                // even without a registered description.
                String temp = TiposOperacao.getDescricao(tipoOperacao);
                if ((temp == null) || temp.equals("") ||
                        temp.startsWith("Total not Found")) {
                    temp = tipoOperacao;
                }

                // Every key resolving to this description contributes. For example, one key with
                // entries 30.00 and 20.00 plus another with 10.00 gives 60.00.
                if (temp.equals("PAGAMENTO CREDIARIO")) {
                    Vector vetor = (Vector)hashOperacao.get(tipoOperacao);

                    CSIDebug.println("MicEnviaTransTEFCartao::vetor - " +
                            vetor);

                    for (int i = 0; i < vetor.size(); i++) {
                        ObjetoChaveValorTrans obj = (ObjetoChaveValorTrans)vetor.elementAt(i);

                        // Uses the add result each time, since the running total is reassigned
                        // rather than changed in place.
                        valorPorOperacao = valorPorOperacao.add(obj.
                                getValorTransacao());

                        CSIDebug.println("MicEnviaTransTEFCartao::valorPorOperacao - " +
                                valorPorOperacao);
                    }

                }
            }
        }

        // The result is compared with the CMOS total debt in processa to choose between the two
        // authorizer types.
        return valorPorOperacao;
    }


}

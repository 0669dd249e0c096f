/*
 * Shows the cashier's idle screen while the point of sale holds pending payments. The screen lists
 * each pending operation type with its summed amount, seven per page, and then waits for a key.
 * processa first resets a set of CMOS sale flags and returns 1 at once when no pending payment is
 * in progress. Otherwise it redraws the screen in a loop until a recognised key ends it, turning
 * that key into a transition event queued in the CMOS before clearing more CMOS fields.
 * ajustaLinhaImpressai formats each screen line, and limpaDicionario blanks the entry fields
 * before the first page.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MicExibeTelaDisponivelPendente extends MicroOperacao {
    /**
     * NOME_OPER and MSG_AGUARDO are dictionary field codes; NOME_OPER gets the screen title and
     * MSG_AGUARDO the footer on every redraw.
     */
    private static final String NOME_OPER = "NOME_OPER";
    private static final String MSG_AGUARDO = "MSG_AGUARDO";
    /**
     * Message codes resolved through MensagensPDV.getDescricao: the text for both displays, the
     * screen title and the footer.
     */
    private static final String MSG_DISPONIVEL_DISPLAY = "PDV16";
    private static final String MSG_DISPONIVEL = "PDV09";
    private static final String MSG_OBRIGADO = "PDV12";
    /**
     * Screen name handed to GerenciadorFramesCSI.exibeTela; its dictionary must hold the
     * FORMA_REC_n and TOTAL_PENDENTE fields written below.
     */
    private static final String PATH = "pendenteDisponivel";

    /**
     * Returns 1 only when the CMOS reports no pending payment; every other exit returns 0,
     * including each error path after trataExcecaoMic. The loop blocks on peripheral input and
     * ends only on a listed key, TOTAL, or an error.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) {
        PDV pdv = null;
        GerenciadorCMOS cmos = null;
        ControladorPerifericos control = componente.getPerifericos();

        try {
            // Both casts share one catch: if the component is not a PDV or the CMOS is not a
            // GerenciadorCMOS, ERRO18 is reported and no CMOS field is touched.
            pdv = (PDV) componente;
            cmos = (GerenciadorCMOS) control.getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido", new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
                    componente.getNumeroTransacao(), componente.getConfiguracao()
                            .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 0;
        }
        
        
        // These resets run before the pending-payment check, so they take effect even when the
        // method returns 1 right after.
        try {
         // Clear auxiliary flags.
         cmos.setExisteOutroPedidoPapaFilaRecebimento(false);
			cmos.setIdentificacaoClientePFRec(null);
         cmos.setModoIdentificacaoClientePFRec(null);
         cmos.setDadosClienteProdutoFinanceiro(null);
         cmos.setNotaFiscalEletronica(null); 
         cmos.setCpfCgcCliente(null);
         cmos.setFlagImpCupomTrocaPresente(false);
         cmos.setNumerosNFCeInutilizadas(null);
         cmos.setIndicadorConsultaWebService(false);
         cmos.zeraLoginsAuditoriaValidados();
         cmos.setControlePowerOffDanfe("");
         cmos.setProdutosTrocadosComIMEI(null);
         cmos.setIMEIsConsultados(null);
         cmos.setImeisPreVendidos(null);
         cmos.setChaveTransacao(null);
         cmos.setClienteTrocaExtensivel(null);
         cmos.setIndJaSubtraiuNumeroCupom(false);
      }
      catch (ExcecaoNaoLocal e) {
         // A CMOS failure stops at the failing setter, so the setters after it are not run, and
         // ERRO3 is reported.
         TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
               "Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
               new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente
                     .getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                     .getCodigoLoja());
         componente.trataExcecaoMic(transacaoErro, "ERRO3");
         return 0;
      }

        Dicionario dicionario = pdv.getDicionario();
        GerenciadorFramesCSI gerFrame = pdv.getGerenciadorFrames();
        //Proximas listas gerenciam vetor de vendas pendentes e valores correspondentes
        Hashtable hash = cmos.getMapOperacaoValor();
        // Returns 1 before the display is touched when no pending payment is in progress.
        // Otherwise the map read above, from operation-type strings to Vectors of
        // ObjetoChaveValorTrans, feeds the screen; a null map leaves only the title, footer and
        // display text filled.
        if (!cmos.emPagtoPendente()) {
            CSIDebug
                    .println("MicExibeTelaDisponivelPendente::PDV não estah executando operação pendente.");
            return 1;
        }
        try {
        	// Failures on the text displays are reported as ERRO2, apart from the ERRO3 used for
        	// CMOS failures.
        	String mensagemDisplay = MensagensPDV.getDescricao(MSG_DISPONIVEL_DISPLAY);
            //imprime no display do PDV e operador mensagem de disponivel
            control.limpaDisplay("Ambos");
            control.imprimeDisplay("Cliente", mensagemDisplay);
            control.imprimeDisplayOperador(mensagemDisplay, "");
            control.posicionaCursorDisplay("Ambos", 1, 0);
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), componente
                            .getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO2");
            return 0;
        }

        // Keys and their vectors are copied into two parallel Vectors so one index addresses a
        // type and its entries together. The Hashtable's enumeration order, taken once here, fixes
        // the order of lines on screen.
        Vector chavesHash = new Vector();
        Vector elementosHash = new Vector();
        CSIDebug.println("MicExibeTElaDisponivelPendente::Hash - " + hash);
        if (hash != null) {
            CSIDebug.println("MicExibeTElaDisponivelPendente::Tamanho Hash - " + hash.size());

            Enumeration chaves = hash.keys();
            while (chaves.hasMoreElements()) {
                String tipoOperacao = (String) chaves.nextElement();
                CSIDebug.println("MicExibeTElaDisponivelPendente::Tipo operacao Hash - "
                        + tipoOperacao);

                chavesHash.add(tipoOperacao);
                Vector vetor = (Vector) hash.get(tipoOperacao);
                elementosHash.add(vetor);
            }
        }
        // posicaoAtual is the index of the next entry to read and survives across redraws, so each
        // pass of the loop starts where the previous page stopped.
        int posicaoAtual = 0;
        // Runs once, before the first page only; later pages overwrite fields rather than blanking
        // them first.
        limpaDicionario(dicionario);
        while (true) {
            int limiteTela = 7;
            // Reset on every pass, so TOTAL_PENDENTE shows the sum of only the entries read for
            // the current page, not the whole map.
            CSIBigDecimal valorPendenteTotal = CSIBigDecimal.ZERO;
            try {
                ((CampoCompleto) dicionario.getConjuntoCampos().getCampo(NOME_OPER)).setValorAtual(
                        MensagensPDV.getDescricao(MSG_DISPONIVEL));
                ((CampoCompleto) dicionario.getConjuntoCampos().getCampo(MSG_AGUARDO))
                        .setValorAtual(MensagensPDV.getDescricao(MSG_OBRIGADO));
                if (hash != null) {
                    //pega os proximos 7 itens a partir da posicao atual
                    for (int i = 0; i < limiteTela && i < hash.size(); i++) {
                        CSIDebug.println("MicExibeTElaDisponivelPendente::Posicao atual busca - "
                                + posicaoAtual);
                        CSIBigDecimal totalOperacao = CSIBigDecimal.ZERO;
                        // Reads at most seven entries per pass, advancing posicaoAtual once per
                        // entry. With 10 types, the first pass reads indexes 0 to 6 and the next
                        // pass starts at 7.
                        String tipoOperacao = (String) chavesHash.elementAt(posicaoAtual);
                        Vector objetos = (Vector) elementosHash.elementAt(posicaoAtual);
                        // Incrementa posicao pois ranking das posicoes comeca sempre em 1
                        posicaoAtual++;
                        // The increment comes before the field name is built, so the first page
                        // fills FORMA_REC_1 to FORMA_REC_7. The entry at index 8 goes to
                        // FORMA_REC_9.
                        if (objetos != null) {
                            for (int k = 0; k < objetos.size(); k++) {
                                ObjetoChaveValorTrans obj = (ObjetoChaveValorTrans) objetos
                                        .elementAt(k);
                                // Null entries and entries without a value are skipped; values
                                // 10.00 and 5.50 plus one null entry give 15.50.
                                if (obj != null && obj.getValorTransacao() != null) {
                                    totalOperacao = totalOperacao.add(obj.getValorTransacao());
                                }
                            }
                            // Only a total above zero is written to its line, so a type summing to
                            // zero or less keeps whatever its field held before. Its total is
                            // still added into the page total.
                            if (totalOperacao.greater(CSIBigDecimal.ZERO)) {
                                ((CampoCompleto) dicionario.getConjuntoCampos().getCampo(
                                        "FORMA_REC_" + posicaoAtual)).setValorAtual(ajustaLinhaImpressai(tipoOperacao, totalOperacao));
                            }
                            valorPendenteTotal = valorPendenteTotal.add(totalOperacao);
                        }
                    }
                    ((CampoCompleto) dicionario.getConjuntoCampos().getCampo("TOTAL_PENDENTE"))
                    .setValorAtual(ajustaLinhaImpressai("TOTAL PENDENTE", valorPendenteTotal));
                }
                //Exibe a tela atualizada para capturar a forma de recebimento do caixa
                gerFrame.exibeTela(PATH, dicionario);
                //limpa conteudo do total pendendete
                cmos.setTotalDivida(CSIBigDecimal.ZERO);
                CSIDebug
                        .println("MicExibeTelaDisponivelPendente::Esperando evento 1... ");
                // Both displays are cleared and the operator display gets the title plus the names
                // of the keys this screen accepts, again on every redraw before blocking for
                // input.
                control.limpaDisplay("Ambos");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_DISPONIVEL), "",
                        new String[] { "ENTRA", "VOLTA", "VENDA SECAO", "TRANSACOES_PENDENTES",
                                "PAGAMENTO_PENDENTE", "CREDITO_DIGITAL", "FINANCIAMENTO", "TOTAL",
                                "EMITE_LEITURA", "X", "ENTREGA", "CLIENTE_CREDIARIO",
                                "TECLA_RESGATE_VENDA", "TECLA_SEGURO", "MENU_OPCOES_PEDIDO" });
                //espera evento do controlador de perifericos
                EventoDispositivoEntrada ev = control.leDados(new long[] { 1 });
                
                // Any non-keyboard event redraws the screen. Because posicaoAtual has already
                // advanced, that redraw shows the next block of entries.
                if (! (ev instanceof EventoTeclado)) continue ;
               
                CSIDebug
                        .println("MicExibeTelaTecebimentoPendente::Tecla acionada - "
                                + ((EventoTeclado) ev).getTeclaFinalizadora());
                // These keys end the loop. Each becomes a transition event carrying the key name
                // and is added to the CMOS event queue. If the incoming event or its source is
                // null, nothing is queued, but the loop still ends.
                if (((EventoTeclado) ev).getTeclaFinalizadora().equals("ENTRA")
                        || ((EventoTeclado) ev).getTeclaFinalizadora().equals("VOLTA")
                        || ((EventoTeclado) ev).getTeclaFinalizadora().equals("EMITE_LEITURA")
                        || ((EventoTeclado) ev).getTeclaFinalizadora().equals("FINANCIAMENTO")
                        || ((EventoTeclado) ev).getTeclaFinalizadora().equals("CREDITO_DIGITAL")
                        || ((EventoTeclado) ev).getTeclaFinalizadora().equals("TECLA_SEGURO")
                        || ((EventoTeclado) ev).getTeclaFinalizadora().equals("VENDA SECAO")
                        || ((EventoTeclado) ev).getTeclaFinalizadora().equals("CLIENTE_CREDIARIO")
                        || ((EventoTeclado) ev).getTeclaFinalizadora().equals("TECLA_RESGATE_VENDA")
                        || ((EventoTeclado) ev).getTeclaFinalizadora().equals("ENTREGA")
                        || ((EventoTeclado) ev).getTeclaFinalizadora().equals("MENU_OPCOES_PEDIDO")) {
                    if (evento != null && evento.getSource() != null) {
                        EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado(
                                (GeradorEventoTransicaoEstado) evento.getSource(),
                                ((EventoTeclado) ev).getTeclaFinalizadora(), "");
                        cmos.getElementoFilaEventos();
                        cmos.incluiElementoFilaEventos(eventoTransicao);
                        
                    }
                   
                    
                } else if (((EventoTeclado) ev).getTeclaFinalizadora().equals("X")) {
                    //retrocede para mostrar a tela anterior, menos a quantidade de campos visiveis (7)
                    posicaoAtual = posicaoAtual - 2 * limiteTela;
                    // X goes back two pages because posicaoAtual already points past the page on
                    // screen. After a first page of 7 it is 7; 7 - 14 = -7, clamped to 0, so the
                    // first page is read again.
                    if (posicaoAtual < 0) {
                        posicaoAtual = 0;
                    }
                    continue;
                } else if (((EventoTeclado) ev).getTeclaFinalizadora().equals("TOTAL")) {
                    if (evento != null && evento.getSource() != null) {
                        
                        EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado(
                                (GeradorEventoTransicaoEstado) evento.getSource(),
                                ((EventoTeclado) ev).getTeclaFinalizadora(), "");
                        cmos.getElementoFilaEventos();
                        // TOTAL is put at the head of the queue, not the tail, and the CMOS
                        // operation type is set to PAGAMENTO_PENDENTE with it.
                        cmos.incluiElementoComecoFilaEventos(eventoTransicao);
                        cmos.setTipoDeOperacao("PAGAMENTO_PENDENTE");
                        CSIDebug.println("MicExibeTelaDisponivelPendente::Inclui tecla TOTAL");
                    }
                } else {
                    // Unlisted keys redraw without queueing anything, which, as with non-keyboard
                    // events, moves on to the next block.
                    continue;
                }
                // Reached only after one of the listed keys or TOTAL.
                break;
            } catch (ExcecaoLocal e) {
                // Failures in dictionary lookups, the screen, the displays and input reading all
                // land in these two handlers, both reported as ERRO18.
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Campo do dicionário não encontrado", e, componente
                                .getEstadoMacroOperacao(), new String[] { getClass().getName() },
                        componente.getNumeroTransacao(), componente.getConfiguracao()
                                .getNumeroComponente(), componente.getConfiguracao()
                                .getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 0;
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Campo do dicionário não encontrado", e, componente
                                .getEstadoMacroOperacao(), new String[] { getClass().getName() },
                        componente.getNumeroTransacao(), componente.getConfiguracao()
                                .getNumeroComponente(), componente.getConfiguracao()
                                .getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 0;
            }
        }
         //Limpa informações auxiliares usados no ínterim da venda.
         try {
            // Runs only once a key has ended the loop; error exits above skip it.
            // setExisteImpostoPedido is set back to true, while the fields around it are cleared.
            cmos.setMsgDiplayPowerOff(null);
            cmos.setTipoMsgDiplayPowerOff(null);
            cmos.setMascaraDiplayPowerOff(null);
            cmos.setImprimeDanfeReduzida(false);
            cmos.setItensKitNCM(null);
            cmos.setExisteImpostoPedido(true);
            cmos.setDadosDANFENFCeEcologica(null);
            cmos.setMensagemDisplay(null);
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), componente
                            .getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 0;
        }
        // A normal finish returns 0, the same value as the error paths.
        return 0;
    }

    /**
     * Metodo que ajusta tipo operacao para impressao e valor ao final (limitado em 38 posicoes)
     */
    private String ajustaLinhaImpressai(String tipoOperacao, CSIBigDecimal valor) {
        // The label is completed with spaces to the width left after the formatted value, so label
        // and value together fill 38 positions. A formatted value 6 characters long leaves 32 for
        // the label.
        int tamanhoLinha = 38;
        String valorString = StringUtil.numeroToString(valor, 2, 0, ",", ".", true);
        int tamanhoValor = valorString.length();
        int tamanhoFinal = tamanhoLinha - tamanhoValor;
        
    	return StringUtil.completaString(tipoOperacao, tamanhoFinal, ' ', false) + valorString;
    }

    /**
     * limpa todos os campos associados às formas de recebimento.
     */
    private void limpaDicionario(Dicionario dicionario) {
        // Each field is cleared in its own try, so a missing FORMA_REC_n is skipped and the
        // remaining ones are still cleared.
        for (int i = 0; i < 7; i++) {
            try {
                ((CampoCompleto) dicionario.getConjuntoCampos().getCampo("FORMA_REC_" + i))
                        .setValorAtual("");

            } catch (Exception e) {
                //Sem tratamento pois vai tentar limpar posições que nao existem.
            }
        }
    }
}

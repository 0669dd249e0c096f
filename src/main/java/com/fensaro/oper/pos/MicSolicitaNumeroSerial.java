/*
 * Runs the serial-number step of selling an item. When the CMOS says serials are being captured
 * and none is stored yet, it rejects quantities above one, shows the product, prompts the operator
 * for a serial and validates what was typed. processa drives the display and keyboard loops and
 * calls validaNumeroSerial. That method checks the CMOS list of serials already used, then queries
 * the remote service through the PDV, and when that answer cannot be used and offline selling is
 * on, it checks the local serial-number table inside a transaction. Validation reports back
 * through its returned message code and through the instance fields erroConexao,
 * consultouBaseLocal and msgSistemaExterno, so processa reads those only after the call. An
 * accepted serial is written to the CMOS together with a loja+codigo+serial line that later
 * validations compare against.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.mensagens.serialNumber.MensagemConsultaExternaSerialNumber;
import com.fensaro.info.mensagens.serialNumber.MensagemRespostaSerialNumber;
import com.fensaro.info.mensagens.serialNumber.MensagemSerialNumber;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.CadastroProdutoSerialNumber;
import com.fensaro.info.produtos.ChaveProdutoSerialNumber;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoSerialNumber;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtoSerialNumber.CADBancoProdutoSerialNumber;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.syncProcessEmulator.ProcessException;

import java.util.Vector;

/**
 * Micro-operation whose processa returns 0 when the serial step is finished or not needed, and 2
 * on every abort, display failure or CMOS failure; the fields further down hold state left by the
 * last validation.
 */
public class MicSolicitaNumeroSerial extends MicroOperacao {


    private String PEDE_NUMERO_SERIAL;
    private String TIPO_PRODUTO;
    /**
     * Message code shown when the CMOS quantity is greater than one, because only one serial is
     * captured per item.
     */
    private static final String QUANTIDADE_INVALIDA  = "PDV177"; //Erro de quantidade

    /**
     * DESCRIPTION:
     * <Mic do estado 'Pede Numero Serial' da Maquina de Operacao Venda Item.
     * Identifica se o produto candidato a Item de venda necessita de um numero Serial para ser vendido.
     * Em caso positivo, o numero Serial e solicitado, validado e registrado na CMOS.>
     */

    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {
        // All sale state used here comes from and goes to the CMOS reached through the peripheral
        // controller: product, quantity, order, order counters, event queue, serial and
        // used-serial lines.
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        String numeroSerial = "";
        EventoTeclado ev = null;

        // An already stored serial skips the whole prompt, so passing through this state again
        // after a success returns 0 without asking again.
        String serialNumber = cmos.getSerialNumber();
        CSIBigDecimal quantidade = cmos.getQuantidade();

        CSIDebug.println("MicSolicitaNumeroSerial :: processa() :: cmos.getSolicitaSerialNumber() = "+cmos.getSolicitaSerialNumber(), 3);
        CSIDebug.println("MicSolicitaNumeroSerial :: processa() :: serialNumber = "+serialNumber, 3);

        //IDENTIFICA SE O PDV ESTA CONFIGURADO PARA TRABALHAR EDITANTO O SERIAL NUMBER
        if (cmos.getSolicitaSerialNumber() &&
                (serialNumber == null || (serialNumber != null && serialNumber.length() == 0)) )
        {
            // Only reached when serial capture is enabled and the stored serial is null or empty;
            // a null quantity is not rejected.
            CSIDebug.println("MicSolicitaNumeroSerial :: processa() :: quantidade = "+quantidade, 3);

            //Efetua a critica da quantidade
            if (quantidade != null &&  quantidade.greater(CSIBigDecimal.getUm())) //um e maior
            {
                // A quantity above one, for example 3, is refused: the operator sees the
                // invalid-quantity text and must press VOLTA, and the step then ends with 2
                // whether or not the display call failed.
                try
                {
                    control.esperaVolta(MensagensPDV.getDescricao(QUANTIDADE_INVALIDA),
                                        MensagensPDV.getDescricao("PDV07"),
                                        "@@@@@@@@@@@@@@@@@@");
                } catch (ExcecaoNaoLocal e)
                {
                    // Display errors become a peripheral error transaction carrying the class
                    // name, transaction number, component and store, handed to trataExcecaoMic
                    // with ERRO2; the same pattern with ERRO3 marks CMOS failures and ERRO8 marks
                    // key-read failures below.
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO2");
                }
                return 2;

            }

            // Procedencia "05": venda de produtos de um pedido de venda.
            int nroItem =0;
            // Read once before the loops; the value "05" turns on the order-item prefix on the
            // display and the order-specific handling when the operator backs out.
            String procedenciaVenda = cmos.getProcedenciaVenda();

            //Inicia a entrada do SERIAL NUMBER
            while(true)
            {
                // Each pass of the outer loop redraws the product and the serial prompt;
                // validation failures break out of the inner loop and come back here to prompt
                // again.
                try
                {
                    //FORMATA A MENSAGEM
                    Produto produto = cmos.getProduto();
                    String descricao = produto.getDescricaoCompleta();

                    if ((procedenciaVenda != null) && (procedenciaVenda.equals("05")))
                    {
                        // For an order sale, the current item is chosen by the CMOS counter used
                        // as an index into the order's items in sorted order, so the counter must
                        // be a valid index into that list.
                        PedidoVenda pedidoVenda = cmos.getPedidoVenda();
                        // o nro do item eh utilizado aqui apenas para exibir o nro do
                        // item do pedido que esta sendo referenciado.
                        nroItem = cmos.getContadorItemPedidoVenda();
                        ItemPedido itemPed = (ItemPedido)pedidoVenda.getItens().elementosOrdenados().elementAt(nroItem);
                        ItemTransacao item = itemPed.getItem();
                        int numeroSequencial = item.getNumeroSequencial();
                        // The item's sequence number is padded with '0' to three characters by
                        // StringUtil.completaString and joined to the description with a dash, so
                        // the display shows which order item the serial belongs to.
                        descricao = StringUtil.completaString((new StringBuffer("")).append(numeroSequencial).toString(), 3, '0', true) +
                                    "-" + descricao;
                    }

                    if (descricao != null && descricao.length() > 20)
                    {
                        // The cut to 20 characters happens after the prefix is added, so an order
                        // sale keeps less of the description: a three-digit number plus the dash
                        // takes 4 characters and leaves 16.
                        descricao = descricao.substring(0, 20);
                    }

                    componente.getConfiguracao().getParametroInternacionalizacao();

                    //MOSTRA PRODUTO
                    control.limpaDisplay("Operador");
                    // The first line shows the product. The next call draws the serial input field
                    // with the PDV219 prompt and accepts ENTRA or VOLTA as finishing keys, which
                    // is what the key check below tests.
                    control.imprimeDisplayOperador(descricao,"",0,0);
                    //MOSTRA A MSG n.serial
                    control.imprimeDisplayOperador(false,false,false,"@@@@@@@@@@@@@@@@@@@@@@@@@",1,2,"","",false,MensagensPDV.getDescricao("PDV219"),1,0,null, new String[]{"ENTRA","VOLTA"},false);

                } catch (ExcecaoNaoLocal e)
                {
                    // A display failure while drawing the prompt ends the step with 2 right away,
                    // while the quantity message above reaches the same return only after its
                    // handler.
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO2");
                    return 2;
                }

                //LER O NUMERO SERIAL
                while(true)
                {
                    // Blocks for one event from the input field and casts the result to
                    // EventoTeclado; a read failure is reported with ERRO8 and ends the step.
                    try
                    {
                        //LE O NUMERO SERIAL
                        ev = (EventoTeclado)control.leDados(new long[]{1});
                    } catch (ExcecaoNaoLocal e)
                    {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO8");
                        return 2;
                    }

                    // Any finishing key other than ENTRA, such as VOLTA, abandons serial entry;
                    // what else is reset depends on whether this is an order sale.
                    if (!ev.getTeclaFinalizadora().equals("ENTRA"))
                    {
                        if ((procedenciaVenda != null) && (procedenciaVenda.equals("05")))
                        {
                            // nroItem is the order item index read when the prompt was drawn; on
                            // the first item (0), backing out stops order-driven selling with no
                            // confirmation.
                            if (nroItem == 0)
                            {
                                try
                                {
                                    control.limpaDisplay("Operador");
                                    control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ",new String[]{"ENTRA","VOLTA"});
                                } catch (ExcecaoNaoLocal e)
                                {
                                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                    componente.trataExcecaoMic(transacaoErro, "ERRO2");
                                }

                                try
                                {
                                    // Setting the counter to the item count moves it past the last
                                    // index, so no further order item is offered; vendaPedido is
                                    // switched off as well, and a CMOS failure here is reported as
                                    // ERRO3.
                                    cmos.setContadorItemPedidoVenda(cmos.getPedidoVenda().getItens().tamanho());
                                    cmos.setVendaPedido(false);
                                } catch (ExcecaoNaoLocal e)
                                {
                                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                                    return 2;
                                }
                            } else
                            {
                                // For a later item, order-driven selling is stopped quietly only
                                // when no transaction events are recorded yet; otherwise a PDV546
                                // screen is shown, and ENTRA there queues the events that total
                                // and then cancel the sale.
                                if (cmos.getContadorEventoTransacao() > 0)
                                {
                                    try
                                    {
                                        control.limpaDisplay("Operador");
                                        control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV546"),"",new String[]{"ENTRA","VOLTA"});
                                    } catch (ExcecaoNaoLocal e)
                                    {
                                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                        componente.trataExcecaoMic(transacaoErro, "ERRO2");
                                    }

                                    try
                                    {
                                        // This second key read answers the PDV546 screen; any key
                                        // other than ENTRA breaks to the outer loop, which redraws
                                        // the serial prompt for the same item.
                                        ev = (EventoTeclado)control.leDados(new long[]{1});
                                    } catch (ExcecaoNaoLocal e)
                                    {
                                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                        componente.trataExcecaoMic(transacaoErro, "ERRO8");
                                        return 2;
                                    }

                                    if (ev.getTeclaFinalizadora().equals("ENTRA"))
                                    {
                                        try
                                        {
                                            //evento 1
                                            EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado)control.getEntradaDeDados(), "TOTAL", "");
                                            // Three events are queued one after another, TOTAL,
                                            // TOTAL and then CANCELA_QUALQUER_ITEM, matching the
                                            // step comments that the cancel comes after the sale
                                            // is totalled.
                                            cmos.incluiElementoFilaEventos(eventoTransicao);

                                            //evento 2 - totalizacao da venda
                                            eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado)control.getEntradaDeDados(), "TOTAL", "");
                                            cmos.incluiElementoFilaEventos(eventoTransicao);

                                            //evento 3 - depois do TOTAL, cancela a venda
                                            eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado)control.getEntradaDeDados(), "CANCELA_QUALQUER_ITEM", "");
                                            cmos.incluiElementoFilaEventos(eventoTransicao);

                                            // After queuing the events, confirmation is switched
                                            // off and order-driven selling is stopped the same way
                                            // as the other back-out paths, then the step returns
                                            // 2.
                                            cmos.setConfirmaOperacao(false);
                                            cmos.setContadorItemPedidoVenda(cmos.getPedidoVenda().getItens().tamanho());
                                            cmos.setVendaPedido(false);

                                            return 2;
                                        } catch (ExcecaoNaoLocal e)
                                        {
                                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                            componente.trataExcecaoMic(transacaoErro, "ERRO3");
                                            return 2;
                                        }
                                    }
                                    //volta a solicitar o numero serial
                                    break;
                                }

                                // Reached when no transaction events exist yet: handled like the
                                // first item, with message PDV07 and order-driven selling stopped.
                                try
                                {
                                    control.limpaDisplay("Operador");
                                    control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ",new String[]{"ENTRA","VOLTA"});
                                } catch (ExcecaoNaoLocal e)
                                {
                                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                    componente.trataExcecaoMic(transacaoErro, "ERRO2");
                                }

                                try
                                {
                                    cmos.setContadorItemPedidoVenda(cmos.getPedidoVenda().getItens().tamanho());
                                    cmos.setVendaPedido(false);
                                } catch (ExcecaoNaoLocal e)
                                {
                                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                                    return 2;
                                }
                            }
                        } else
                        {
                            // Outside an order sale, backing out only shows PDV07; the CMOS order
                            // counter and order flag are left unchanged.
                            try
                            {
                                control.limpaDisplay("Operador");
                                control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ",new String[]{"ENTRA","VOLTA"});
                            } catch (ExcecaoNaoLocal e)
                            {
                                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro, "ERRO2");
                            }
                        }
                        // The back-out branches that have not already returned or broken out all
                        // end here with 2.
                        return 2;
                    }

                    // ENTRA with nothing typed is ignored, and the next key is read without
                    // redrawing the prompt.
                    if (ev.getNumCaracteresDigitados() == 0)
                    {
                        continue;
                    }

                    // The typed text is trimmed before use, so "  ABC " becomes "ABC"; text that
                    // is blank after trimming, such as three spaces, fails the check below and the
                    // inner loop reads again.
                    numeroSerial = ev.getStringLida();

                    if (numeroSerial != null)
                    {
                        numeroSerial = numeroSerial.trim();
                    }

                    if (numeroSerial != null && numeroSerial.length() > 0)
                    {
                        CSIDebug.println("numeroSerial ="+numeroSerial+"=");

                        if (numeroSerial.length()>0)
                        {
                            // The store code, the product code from getNscu and the typed serial
                            // together identify a serial; validaNumeroSerial concatenates the same
                            // three values to search the used list.
                            String loja = componente.getConfiguracao().getCodigoLoja();
                            CodGeral codigo = cmos.getProduto().getNscu();
                            String codigoExterno = cmos.getProduto().getCodigoExterno();
                            CSIDebug.println("MicSolicitaNumeroSerial :: processa() :: loja = "+loja, 3);
                            CSIDebug.println("MicSolicitaNumeroSerial :: processa() :: codigo = "+codigo, 3);
                            CSIDebug.println("MicSolicitaNumeroSerial :: processa() :: numeroSerial = "+numeroSerial, 3);

                            //Realiza a validacao
                            String codigoMensagem = validaNumeroSerial((PDV)componente, loja, numeroSerial, codigo, codigoExterno);

                            //Atualiza o indicador de venda on/off
                            if ( consultouBaseLocal )
                                setInfoVendaOnOff(cmos, false);
                            else
                                setInfoVendaOnOff(cmos, true);

                            // A non-null code means the serial was rejected. The source flag was
                            // written to the CMOS just before this check even for a rejected
                            // serial: off after a local lookup, on otherwise.
                            if (codigoMensagem != null)
                            {
                                try
                                {
                                    //Trata erro de conexao
                                    if (erroConexao)
                                    {
                                        // On a connection-type error, the source is forced to off
                                        // whatever lookup ran, and the error appears in a dialog:
                                        // the external system's own text when one was captured,
                                        // otherwise the message for the returned code.
                                        setInfoVendaOnOff(cmos, false);
                                        if ( getMsgSistemaExterno() == null )
                                        {
                                            exibeMensagemErro( codigoMensagem );
                                            break;
                                        }
                                        exibeMensagemErroSistemaExterno(getMsgSistemaExterno());
                                        break;
                                    }
                                    // Other rejections, such as already used, invalid, bad data or
                                    // database error, stay on the operator display until VOLTA is
                                    // pressed; every rejection breaks to the outer loop so a new
                                    // serial can be typed.
                                    control.esperaVolta(MensagensPDV.getDescricao(codigoMensagem),
                                                        MensagensPDV.getDescricao("PDV07"),
                                                        "@@@@@@@@@@@@@@@@@@");
                                    break;

                                } catch (ExcecaoNaoLocal e)
                                {
                                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                    componente.trataExcecaoMic(transacaoErro, "ERRO2");
                                    break;
                                }
                            }

                            try
                            {
                                //Atualiza informacao na CMOS
                                cmos.setSerialNumber(numeroSerial);
                                // This line must be built exactly as in validaNumeroSerial: store
                                // "01", a code printing as "123" and serial "ABC" give "01123ABC",
                                // the string that later validations match to reject reuse.
                                String linha = loja+codigo+numeroSerial;
                                cmos.incluiLinhaEmEsnUtilizados(linha);

                                CSIDebug.println("MicSolicitaNumeroSerial :: processa -> linha incluida = "+linha);

                                // Success returns 0 only after both CMOS writes; if the second one
                                // fails, the step returns 2 through ERRO3 with the serial itself
                                // already stored.
                                return 0;
                            } catch (ExcecaoNaoLocal e)
                            {
                                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                                return 2;
                            }
                        }
                        return 0;
                    }
                }
            }
        }

        //SE NAO SOLICITA O SERIALNUMBER
        return 0;
    }

    /**
     * Set by validaNumeroSerial when the remote check fails for connection reasons or the external
     * system reports a read error; processa reads it to choose a dialog instead of the operator
     * display.
     */
    private boolean erroConexao = false;

    /**
     * Message codes that validaNumeroSerial returns as its rejection result; processa turns them
     * into text through MensagensPDV.
     */
    private static final String ARQUIVO_INVALIDO                = "TRVE19";
    private static final String DADO_INVALIDO                   = "ERRO18";
    private static final String SN_INVALIDO                     = "PDV269";
    private static final String SN_JA_UTILIZADO                 = "PDV268";
    private static final String ERRO_CONEXAO_EP                 = "PDV302";
    private static final String ERRO_CONEXAO_SISTEMA_EXTERNO    = "PDV303";
    /**
     * Name of the general PDV parameter whose text "true" enables the local lookup when the remote
     * check cannot be used.
     */
    private static final String VENDE_OFF                       = "VENDE_OFF";
    private static final String ERRO_CONSULTA_SISTEMA_EXTERNO   = "PDVSAP";

    /**
     * Exibe a tela de mensagem de erro.
     * @param codMensagem O codigo da mensagem em MensagensPDV.
     */
    private void exibeMensagemErro( String codMensagem )
    {
        // Two general parameters shape the dialog: TELA_ERRO_FECHA_COM_ENTRA picks between the
        // three-argument call that closes with Enter and the timed call, and
        // TEMPO_ESPERA_FECHAR_TELA_ERRO gives the time for the timed call.
        String strTelaErroFechaComEntra = ParametrosGeraisPDV.getConstante("TELA_ERRO_FECHA_COM_ENTRA").getDescricao();
        String strTempoEsperaFecharTelaErro = ParametrosGeraisPDV.getConstante("TEMPO_ESPERA_FECHAR_TELA_ERRO").getDescricao();

        boolean telaErroFechaComEntra = true;
        // Only the text "false", in any letter case, selects the timed dialog; any other value,
        // such as "no", keeps the dialog that closes with Enter.
        if ( strTelaErroFechaComEntra.equalsIgnoreCase("false") )
            telaErroFechaComEntra = false;
        else
            telaErroFechaComEntra = true;


        int tempoEsperaFecharTelaErro = 0;

        try
        {
            // The time defaults to 10 both when the parameter is absent and when it is not an
            // integer: "abc" gives 10 and "15" gives 15, passed unchanged to mostraMensagemErro.
            if ( strTempoEsperaFecharTelaErro != null )
                tempoEsperaFecharTelaErro = Integer.parseInt( strTempoEsperaFecharTelaErro );
            else
                tempoEsperaFecharTelaErro = 10;

        }
        catch (NumberFormatException e)
        {
            CSIDebug.println( "MicBuscaPedidoSDI::exibeMensagemErro -> Campo TEMPO_ESPERA_FECHAR_TELA_ERRO do arquivo de parametros esta errado." );
            tempoEsperaFecharTelaErro = 10;
        }

        String titulo = MensagensPDV.getDescricao("ERRO_TITULO_JANELA");
        String labelBtOk = MensagensPDV.getDescricao("BT_OK");

        // The static image base URL is set again on every call, so a change to URL_IMAGES applies
        // to the next dialog shown.
        CSIMessageManager.setUrlBase(com.fensaro.info.constantes.ParametrosGeraisPDV.getConstante("URL_IMAGES").getDescricao());
        CSIMessageManager telaMensagem = new CSIMessageManager();

        // Unlike exibeMensagemErroSistemaExterno, the text shown here is looked up from the
        // message code rather than passed in.
        String mensagemErro = MensagensPDV.getDescricao( codMensagem );
        if ( telaErroFechaComEntra )
            telaMensagem.mostraMensagemErro(mensagemErro, titulo, labelBtOk);
        else
            telaMensagem.mostraMensagemErro(mensagemErro, titulo, labelBtOk, tempoEsperaFecharTelaErro);

    }

    /**
     * Valida o numero serial. Para validar o numero serial e
	* utilizado um mensageamento com o MicroEp, onde uma verificacao e efetuada
	* e a resposta e encaminhada para o pdv. Caso o EP esteja indisponivel
	* e a venda off esteja habilitada, uma busca local serah efetuada.
	*
     * @param pdv
     * @param loja Codigo loja pdv.
     * @param numeroSerial Numero Serial do produto
     * @param codigo Nscu do produto
     * @param codigoExterno Codigo externo utilizado para identificar o produto em alguns sistemas.
     * @return codigo da mensagem de erro, ou null se o numero serial for valido.
     */
    private String validaNumeroSerial(PDV pdv, String loja, String numeroSerial, CodGeral codigo, String codigoExterno)
    {

        // Stays null for a valid serial. Each step may set it, and a later step can still
        // overwrite it: a remote connection error with offline selling on clears it so that the
        // local lookup decides.
        String codigoMensagemErro = null;
        // Set when the remote answer cannot be used; together with vendeOff it decides whether
        // step 5 queries the local table.
        boolean buscarLocal = false;

        MensagemSerialNumber      mensagemConsulta  = null;
        MensagemRespostaSerialNumber    mensagemResposta = null;
        ControladorPerifericos control = pdv.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

        //1) VERIFICA SE O SERIAL NUMBER JA FOI UTILIZADO ANTES
        Vector serialNumberUtilizados = cmos.getLinhasEmEsnUtilizados();

        // Offline selling needs the VENDE_OFF parameter to be exactly "true", compared
        // case-sensitively; the exception handler below separately tests for exactly "false".
        boolean vendeOff = (ParametrosGeraisPDV.getDescricao(VENDE_OFF)).equals("true");
        // Same format as the line processa stores after a success, so a serial accepted earlier
        // for this store and product is rejected here without any remote call.
        String linha = loja+codigo+numeroSerial;
        String linhaAtual = "";

        if (serialNumberUtilizados != null)
        {
            CSIDebug.println("MicSolicitaNumeroSerial :: validaNumeroSerial -> Verificando na CMOS");
            CSIDebug.println("MicSolicitaNumeroSerial :: validaNumeroSerial -> Buscando linha ="+linha+"=");

            // A linear scan of the used lines. The first exact match returns SN_JA_UTILIZADO at
            // once, leaving erroConexao, consultouBaseLocal and msgSistemaExterno with their
            // values from any earlier call.
            for (int i=0; i < serialNumberUtilizados.size(); i++)
            {
                linhaAtual = (String)serialNumberUtilizados.elementAt(i);

                if ( linha.equals(linhaAtual) )
                {
                    CSIDebug.println("MicSolicitaNumeroSerial :: validaNumeroSerial -> Encontrei Serial Number na CMOS");
                    return SN_JA_UTILIZADO;
                }
            }
        } else
            CSIDebug.println("MicSolicitaNumeroSerial :: validaNumeroSerial -> CMOS sem seriais utilizados");

        //2) CASO NAO TENHA SIDO UTILIZADO CRIA UMA MENSAGEM
        try
        {
            // The order number is sent only when the CMOS holds a sales order; otherwise the query
            // is built with null in its place.
            String ped = null;
            if (cmos.getPedidoVenda() != null)
           	      ped = String.valueOf(cmos.getPedidoVenda().getNumeroPedido());
            // An ExcecaoDadoInvalido from the message constructor maps to DADO_INVALIDO and skips
            // both the remote and the local lookup.
            mensagemConsulta = new MensagemConsultaExternaSerialNumber(loja, numeroSerial, codigo, "CONSULTA", codigoExterno, ped);

        } catch (ExcecaoDadoInvalido invalido)
        {
            return DADO_INVALIDO;
        }

        // Any exception from the remote call, including a ProcessException whose nested cause is
        // also printed, leads to the local lookup; only when VENDE_OFF is "false" does it also set
        // erroConexao and ERRO_CONEXAO_EP.
        try
        {
            //3) ENVIA A MENSAGEM PARA O MICROEP
            mensagemResposta = pdv.consultaSerialNumber(mensagemConsulta);
        } catch (Exception e)
        {
            e.printStackTrace();
            if ( e instanceof ProcessException )
                ((ProcessException)e).getNestedException().printStackTrace();

            //CASO NAO CONSIGA CONEXAO SEMPRE TENTAR BUSCA LOCAL
            buscarLocal = true;

            if (ParametrosGeraisPDV.getDescricao(VENDE_OFF).equals("false"))
            {
            	erroConexao = true;
            	codigoMensagemErro = ERRO_CONEXAO_EP;
            }
        }

        // Logging only; after a failed call the response is still null, so just the null case is
        // printed.
        if ( mensagemResposta != null )
        {
            if (mensagemResposta.getExcecaoOcorrida() != null )
                CSIDebug.println("MicSolicitaNumeroSerial :: validaNumeroSerial -> Nome da Excecao = "+mensagemResposta.getExcecaoOcorrida().getNomeExcecao());
            CSIDebug.println("MicSolicitaNumeroSerial :: validaNumeroSerial -> Status Numero Serial = "+mensagemResposta.getStatusSerialNumber());
            CSIDebug.println("MicSolicitaNumeroSerial :: validaNumeroSerial -> Ocorreu Erro = "+mensagemResposta.isOcorreuErro());
        } else
            CSIDebug.println("MicSolicitaNumeroSerial :: validaNumeroSerial -> mensagemResposta NULL");

        //4) ANALISA A RESPOSTA DO ENDERECO REMOTO
        if ( !buscarLocal )
        {
            CSIDebug.println("MicSolicitaNumeroSerial :: validaNumeroSerial -> Fui buscar remoto");

            // A null answer that came without an exception also falls back to the local lookup.
            if (mensagemResposta != null)
            {
                //4.1) SE NAO OCORREU NENHUM ERRO
                if ( !mensagemResposta.isOcorreuErro() )
                {
                    // Remote statuses 1 and 2 both reject the serial as already used; any other
                    // status accepts it.
                    CSIDebug.println("MicSolicitaNumeroSerial :: validaNumeroSerial -> Nao ocorreu erro");

                    //4.1.1) SE JA FOI UTILIZADO
                    if ((mensagemResposta.getStatusSerialNumber() == 2) ||
                        (mensagemResposta.getStatusSerialNumber() == 1))
                    {
                        CSIDebug.println("MicSolicitaNumeroSerial :: validaNumeroSerial -> SN Ja utilizado");
                        codigoMensagemErro = SN_JA_UTILIZADO;
                    }
                    //4.1.2) SE ESTAVA OK
                    else
                    {
                        // For an accepted serial, the remote price is stored only when the CMOS
                        // sale type is 0 and the price is above zero; the SAP serial is stored
                        // next, inside the same try.
                        try
                        {
                            // recupera o preco para armazenar na cmos.
                            if (cmos.getTipoVenda() == 0 &&
                                mensagemResposta.getPrecoProduto().greater(CSIBigDecimal.getZero()) )
                            {

                                CSIDebug.println("MicSolicitaNumeroSerial :: validaNumeroSerial - preco de produto na integracao = " + (mensagemResposta.getPrecoProduto()).toString());
                                atualizaPrecoProdutoIntegracao(cmos, mensagemResposta.getPrecoProduto());
                            }

                            CSIDebug.println("MicSolicitaNumeroSerial :: validaNumeroSerial - numero serial sap = " + (mensagemResposta.getNumSerialSap()));

                            // atualiza o numero de serial do sap na cmos.
                            cmos.setSerialNumberSAP( mensagemResposta.getNumSerialSap() );
						}

						catch (ExcecaoNaoLocal e)
						{
                                   // A CMOS failure is reported through trataExcecaoMic without a
                                   // code, and the serial still counts as valid because
                                   // codigoMensagemErro stays null.
                                   TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, pdv.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(pdv), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
                                   pdv.trataExcecaoMic(transacaoErro);

						}
					} // fim do else 4.1.2
                } // fim do if ( !mensagemResposta.isOcorreuErro() )
				else
                {
                    CSIDebug.println("MicSolicitaNumeroSerial :: validaNumeroSerial -> Ocorreu Erro");
                    //4.2) ANALISA O CASO EM QUE OCORREU UM ERRO
                    InformeExcecao informe = mensagemResposta.getExcecaoOcorrida();

                    if (informe != null)
                    {
                        // Errors are mapped by the fully qualified exception name in the report:
                        // ExcecaoObjetoInexistente gives SN_INVALIDO, the connection and read
                        // errors get the handling below, and any other name falls back to the
                        // local lookup.
                        String nomeExcecao = informe.getNomeExcecao();

                        //4.2.1) SE OBJETO NAO EXISTIR
                        if (nomeExcecao.equals("com.fensaro.services.exceptions.ExcecaoObjetoInexistente"))
							codigoMensagemErro = SN_INVALIDO;

						//4.2.2) ERRO DE CONEXAO
                        else if (nomeExcecao.equals("com.fensaro.services.exceptions.ExcecaoErroConexao"))
						{
                            // erroConexao stays true even when the local lookup then runs, so a
                            // local rejection is later shown in a dialog rather than on the
                            // operator display.
                            erroConexao = true;
                            if ( vendeOff )
							{
                                buscarLocal = true; //4.2.3) MODULO OFF
                                codigoMensagemErro = null;
							}
							else
								codigoMensagemErro = ERRO_CONEXAO_SISTEMA_EXTERNO;
						}
						else if (nomeExcecao.equals("com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura"))
                        {
                        	// For a read error, the first detail string, when present, is kept in
                        	// msgSistemaExterno so that processa can show the external system's
                        	// own text instead of the coded message.
                        	erroConexao = true;
                        	codigoMensagemErro = ERRO_CONSULTA_SISTEMA_EXTERNO;
                        	if ( informe.getInformacoesDetalhe() != null &&
                        			informe.getInformacoesDetalhe().length > 0 )
                        	{
                        		System.out.println( " ---> " + informe.getInformacoesDetalhe()[0] );
                        		//guarda a msg do sistema externo para exibir
                        		setMsgSistemaExterno( informe.getInformacoesDetalhe()[0]);
                        	}
                        }
                        else
                            buscarLocal = true;
                    }
                }
            } else //4.3) CASO A MENSAGEMRESPOSTA SEJA NULA
                buscarLocal = true;
        }

        //5) CASO OCORRA PROBLEMA, FAZ A BUSCA LOCAL
        if (buscarLocal && vendeOff)
        {
            // Step 5 runs only when buscarLocal and offline selling are both on;
            // consultouBaseLocal records this so that processa marks the sale source as off.
            consultouBaseLocal = true;
            CSIDebug.println("MicSolicitaNumeroSerial :: validaNumeroSerial -> Buscar local");
            CADBancoProdutoSerialNumber cadBanco = null;
            ProdutoSerialNumber prod = null;
            byte status = 0;

            try
            {
                cadBanco = pdv.getConcentradorCadastros().getCadastroBancoProdutoSerialNumber();
                // The lookup and the status change run in one database transaction, and the commit
                // happens only after the status update.
                cadBanco.beginTransaction(7);

                CadastroProdutoSerialNumber cadastroProdutoSN = pdv.getConcentradorCadastros().getCadastroProdutoSerialNumber();
                // The key arguments are ordered code, store, serial, unlike the store, code,
                // serial order of the CMOS line.
                ChaveProdutoSerialNumber chave = new ChaveProdutoSerialNumber(codigo, loja, numeroSerial);

                CSIDebug.println("MicSolicitaNumeroSerial :: validaNumeroSerial -> Vou buscar");
                CSIDebug.println("MicSolicitaNumeroSerial :: validaNumeroSerial -> Codigo ="+codigo+"=");
                CSIDebug.println("MicSolicitaNumeroSerial :: validaNumeroSerial -> Loja ="+loja+"=");
                CSIDebug.println("MicSolicitaNumeroSerial :: validaNumeroSerial -> numeroSerial ="+numeroSerial+"=");

                prod = cadastroProdutoSN.busca(chave);

                CSIDebug.println("MicSolicitaNumeroSerial :: validaNumeroSerial -> Busquei");

                status = prod.getStatusSerialNumber();

                CSIDebug.println("MicSolicitaNumeroSerial :: validaNumeroSerial -> Status = "+status);
                // Status 0 is the only one accepted locally. The serial is then set to 2 and
                // saved, a status the remote check also treats as used, so a second local lookup
                // of the same serial is rejected.
                if (status == 0)
                {
                    CSIDebug.println("MicSolicitaNumeroSerial :: validaNumeroSerial -> Status = DISPONIVEL");
                    prod.setStatusSerialNumber((byte) 2);

                    CSIDebug.println("MicSolicitaNumeroSerial :: validaNumeroSerial -> Setei Status para 2");

                    cadastroProdutoSN.atualiza(prod);

                    CSIDebug.println("MicSolicitaNumeroSerial :: validaNumeroSerial -> Atualizei produto");

                } else
                {
                    CSIDebug.println("MicSolicitaNumeroSerial :: validaNumeroSerial -> Status = USADO/RESERVADO");
                    codigoMensagemErro = SN_JA_UTILIZADO;
                }

                cadBanco.commitTransaction();
            } catch (ExcecaoObjetoInexistente inexistente)
            {
                // A serial missing from the local table rolls back and maps to SN_INVALIDO; errors
                // from the rollback itself are caught and ignored, so the invalid code is still
                // returned.
                CSIDebug.println("MicSolicitaNumeroSerial :: validaNumeroSerial -> Serial Number nao existe");

                try
                {
                    cadBanco.rollbackTransaction();
                } catch (Throwable t)
                {
                }

                codigoMensagemErro = SN_INVALIDO;
            } catch (ExcecaoP2k e)
            {
                try
                {
                    cadBanco.rollbackTransaction();
                } catch (Throwable t)
                {
                }

                // Any other database error rolls back, is reported as a database error transaction
                // and returns ERRO12, which processa shows on the operator display unless
                // erroConexao is set.
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, pdv.getEstadoMacroOperacao(), new String[] { getClass().getName() }, pdv.getNumeroTransacao(), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
                pdv.trataExcecaoMic(transacaoErro);
                codigoMensagemErro = "ERRO12";
            }
        }else
            consultouBaseLocal = false;

        // The returned code is the last one assigned: a failed remote call with VENDE_OFF "false"
        // returns ERRO_CONEXAO_EP, because step 5 is skipped.
        CSIDebug.println("MicSolicitaNumeroSerial :: validaNumeroSerial -> FIM = "+codigoMensagemErro);
        return codigoMensagemErro;
    }

    /**
     * Exibe a mensagem de erro, esse mensagem eh retornada pelo sistema externo.
     * @param msg Mensagem recebida pelo sistema externo.
     */
    private void exibeMensagemErroSistemaExterno(String msg)
    {
        // Same parameter handling and dialog as exibeMensagemErro, but msg is shown as given;
        // processa passes the text captured from an external read error.
        String strTelaErroFechaComEntra = ParametrosGeraisPDV.getConstante("TELA_ERRO_FECHA_COM_ENTRA").getDescricao();
        String strTempoEsperaFecharTelaErro = ParametrosGeraisPDV.getConstante("TEMPO_ESPERA_FECHAR_TELA_ERRO").getDescricao();

        boolean telaErroFechaComEntra = true;
        if ( strTelaErroFechaComEntra.equalsIgnoreCase("false") )
            telaErroFechaComEntra = false;
        else
            telaErroFechaComEntra = true;


        int tempoEsperaFecharTelaErro = 0;

        try
        {
            if ( strTempoEsperaFecharTelaErro != null )
                tempoEsperaFecharTelaErro = Integer.parseInt( strTempoEsperaFecharTelaErro );
            else
                tempoEsperaFecharTelaErro = 10;

        }
        catch (NumberFormatException e)
        {
            CSIDebug.println( "MicBuscaPedidoSDI::exibeMensagemErro -> Campo TEMPO_ESPERA_FECHAR_TELA_ERRO do arquivo de parametros esta errado." );
            tempoEsperaFecharTelaErro = 10;
        }

        String titulo = MensagensPDV.getDescricao("ERRO_TITULO_JANELA");
        String labelBtOk = MensagensPDV.getDescricao("BT_OK");

        CSIMessageManager.setUrlBase(com.fensaro.info.constantes.ParametrosGeraisPDV.getConstante("URL_IMAGES").getDescricao());
        CSIMessageManager telaMensagem = new CSIMessageManager();

        String mensagemErro = msg;
        if ( telaErroFechaComEntra )
            telaMensagem.mostraMensagemErro(mensagemErro, titulo, labelBtOk);
        else
            telaMensagem.mostraMensagemErro(mensagemErro, titulo, labelBtOk, tempoEsperaFecharTelaErro);

    }

   	// Mensagem de erro do sistema externo.
	private String msgSistemaExterno;
	/**
	 * Assigned only from the first detail of an ExcecaoErroLeitura report; processa reads it after
	 * a connection-type rejection to show this text instead of the coded message.
	 */
	private String getMsgSistemaExterno() {
		return msgSistemaExterno;
	}

	private void setMsgSistemaExterno(String newMsgSistemaExterno) {
		msgSistemaExterno = newMsgSistemaExterno;
	}

    /**
     * Registra na CMOS se o PDV esta operando no modo de venda off / on.
     * @param on  on/off
     */
private void setInfoVendaOnOff(GerenciadorCMOS cmos, boolean on)
{
    // Writes the sale source text to the CMOS, PDV60 for on and PDV61 for off; processa passes
    // true unless the last validation used the local table, and forces false on connection errors.
    String valor;

    if (on)
        valor = MensagensPDV.getDescricao("PDV60");
    else
        valor = MensagensPDV.getDescricao("PDV61");

    try
    {
        // A CMOS failure here is only logged with its code, so the serial step goes on even when
        // the source text could not be stored.
        cmos.setFonte(valor);
    } catch (ExcecaoNaoLocal e)
    {
        CSIDebug.println("MicSolicitaNumeroSerial::setInfoVendaOnOff -> Erro CMOS+"+e.getCodigo());
    }
}

		/**
		 * Indica se a ultima consulta do numero serial foi efetuada na base local (true)
		 * ou no remoto (false).
		 */

	private boolean consultouBaseLocal = false;

	/**
	 * Atualiza na CMOS o preco do produto obtido na integracao.
	 * @param cmos
	 * @param precoProduto
	 * @throws ExcecaoNaoLocal
	 */
	private void atualizaPrecoProdutoIntegracao(GerenciadorCMOS cmos, CSIBigDecimal precoProduto) throws ExcecaoNaoLocal
	{
	   try
	   {
		   // The failure is logged and rethrown, so the caller in validaNumeroSerial reports it
		   // and skips storing the SAP serial in the same try.
		   cmos.setPrecoIntegracao(precoProduto);
	   }
	   catch (ExcecaoNaoLocal e)

	   {
			CSIDebug.println("MicConsultaEstoque::atualizaPrecoProdutoIntegracao -> Erro CMOS+"+e.getCodigo());
			throw e;
	   }

	}

}

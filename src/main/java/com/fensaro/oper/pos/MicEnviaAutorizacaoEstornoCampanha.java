/*
 * Sends campaign-reversal requests over a TCP/IP connection when the current operation carries
 * used campaigns, then uses the action code from the last reply to decide whether a parametrized
 * follow-up step runs. processa takes the peripheral controller, configuration and CMOS holder
 * from the component and opens the connection. It then sends a 078 query built from card data plus
 * deduplicated campaign and manual-event lists. For each used campaign whose type selects code 097
 * or 096, it then sends one reversal message per distinct MAC code. Every reply goes through one
 * receive routine that stores the PDV action, result code, message body and block reason in
 * instance fields, which processa and its finally block read afterwards.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.GerenciadorConsultaTransacao;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.clientes.ClienteTransacaoExtensivel;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTransacao;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaBuscaTransacao;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacaoExtensivel;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTroca;
import com.fensaro.services.apiTef.excecoes.ExcecaoAutorizadoraOffLine;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.LogTrace;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Inherits the connection setup, header builder, trace writer, reply validators and the acaoPDV,
 * resultadoRequisicao and mensagemRecuperada fields, which recebeRetornoConsultaALTSA fills. Card
 * data for the query comes either from the CMOS client-credit data or from a sale transaction.
 * That transaction is taken from the flow, the local log or a remote query, in that order.
 */
public class MicEnviaAutorizacaoEstornoCampanha extends MicConsultaAutorizadorExterno
{
    public static final int BUTTON_OK        = 0;
    public static final int BUTTON_CANCEL    = 1;
    /**
     * Parsed into the voucher amount only when a client-blocked error is handled. The display
     * divides it by CSIBigDecimal.CEM to two decimals, so it holds hundredths: a value of 1500 is
     * shown as 15.00.
     */
    private String          valorValeString  = "";
    /**
     * Compared with the voucher amount in the client-blocked branch; the extra voucher prompt only
     * appears when this is strictly greater than a nonzero voucher.
     */
    private CSIBigDecimal   valorDigitado    = CSIBigDecimal.ZERO;
    /**
     * Overwritten by every reply read in recebeRetornoConsultaALTSA, so the text shown for
     * ERRO_CLIENTE_IMPEDIDO comes from the reply that raised it.
     */
    private String          motivoImpedimento = "";
    /**
     * Version passed to the header builder for the 078 query and for every 096 or 097 reversal
     * message.
     */
    private static final String VERSAO_MENSAGEM = "0003";

    /**
     * Builds and writes the 078 query body. The layout is 13 card-number characters, 1 check digit
     * and 19 branded-card characters, each padded with '0'. Next come a 2-digit campaign count
     * with 12 characters per campaign, then a 2-digit event count with 7 characters per event, or
     * "0000000" when there is none. Example: two distinct campaigns and no manual events give
     * 13+1+19+2+24+2+7 = 68 characters, so the header length is 80+68 = 148. Returns the same
     * header-plus-body text it writes to p_saida.
     */
    private String enviaMensagemConsultaALTSA(Componente p_componente,
            OutputStream p_saida, GerenciadorCMOS cmos) throws IOException
    {
        StringBuffer resposta = new StringBuffer();
        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
        Transacao transacao = null;
        // The operation type picks the source of card data: the CMOS credit data for exchanges and
        // flagged devolutions, or a sale transaction otherwise.
        String tipoOper = cmos.getTipoDeOperacao();
        ClienteTransacao cliente = null;
        // Zero-filled defaults are sent unchanged when neither source supplies card data.
        String numeroCartao = "0000000000000";
        String digitoCartao = "0";
        String codigoCartaoBandeirado = "0000000000000000000";
        DadosClienteCrediario dcc = cmos.getDadosClienteCrediario();

        // Reseta numero do cartao antes de passa-lo.
        if (tipoOper.equals("DEVOLUCAO_MERCADORIAS")
                && cmos.getFlagBuscaClienteAutorizador())
        {
            CSIDebug.println("MicEnviaAutorizacaoEstornoCampanha :: Devolucao :: altera codigo do cliente");
            String codigo = "";
            String digito = "";

            // Only codes of at least 13 characters are rebuilt as the first 13 characters plus the
            // separate check digit. Example: code "12345678901234" with digit "7" becomes
            // "12345678901237". The result is written into dcc, which the branch below splits
            // again.
            if (cmos.getDadosClienteCrediario() != null
                    && cmos.getDadosClienteCrediario().getCodCartao() != null
                    && cmos.getDadosClienteCrediario().getCodCartao().length() >= 13)
            {
                codigo = cmos.getDadosClienteCrediario().getCodCartao().substring(
                        0, 13);
                digito = cmos.getDadosClienteCrediario().getDigitoCartao();
                dcc.setCodCartao(
                        new StringBuffer().append(codigo).append(digito).toString());
            }
        }

        // Here the last character of dcc's card code becomes the check digit and the rest the
        // number. For "12345678901237" that gives number "1234567890123" and digit "7".
        if (tipoOper.equals("TROCA")
                || (tipoOper.equals("DEVOLUCAO_MERCADORIAS")
                        && cmos.getFlagBuscaClienteAutorizador()))
        {
            CSIDebug.println("MicEnviaAutorizacaoEstornoCampanha :: pega cliente da cmos");
            if (dcc != null)
            {
                // The branded code is only taken when present and different from the zero-filled
                // default, so the default stays in place otherwise.
                if (dcc.getCodigoCartaoBand() != null
                        && !dcc.getCodigoCartaoBand().equals("0000000000000000000"))
                {
                    codigoCartaoBandeirado = dcc.getCodigoCartaoBand();
                }
                numeroCartao = dcc.getCodCartao();
                digitoCartao = numeroCartao.substring(numeroCartao.length() - 1);
                numeroCartao = numeroCartao.substring(0,
                        numeroCartao.length() - 1);
            }
        }
        // Busca transacao quando nao eh TROCA

        else
        {
            // For annulment, devolution and online cancellation the transaction already in the
            // flow is used as is; any other type goes straight to the lookup by the last sale key.
            if (cmos.getTransacaoFluxo() != null
                    && cmos.getTipoDeOperacao() != null
                    && (cmos.getTipoDeOperacao().equalsIgnoreCase(
                            "ANULACAO_VENDA")
                            || cmos.getTipoDeOperacao().equalsIgnoreCase(
                                    "DEVOLUCAO_MERCADORIAS") || cmos
                            .getTipoDeOperacao().equals(
                                    "CANCELAMENTO_VENDA_ONLINE")))
            {
                transacao = cmos.getTransacaoFluxo();
            }

            // The lookup tries the local log first and then the remote query; it yields null when
            // neither finds the key, and then no client is read and the defaults are sent.
            if (transacao == null)
            {
                transacao = buscaTransacaoLocalRemota(p_componente,
                        cmos.getChaveUltimaTransacaoVenda());
            }
            // Both sale and cancel/annul/devolution/exchange transactions carry a client; any
            // other transaction type leaves cliente null.
            if (transacao instanceof TransVendaComPedido)
            {
                cliente = ((TransVendaComPedido) transacao)
                        .getClienteTransacao();
            }
            else if (transacao instanceof TransacaoCancAnulaDevTroca)
            {
                cliente = ((TransacaoCancAnulaDevTroca) transacao)
                        .getClienteTransacao();
            }
            // A 16-character own-card number is sent as the branded code. Any other non-blank
            // value is split like the CMOS code, e.g. "12345678901237" gives number
            // "1234567890123" and digit "7".
            if (cliente instanceof ClienteTransacaoExtensivel)
            {
                if ((ClienteTransacaoExtensivel) cliente != null && ((ClienteTransacaoExtensivel) cliente)
                        .getNumCartaoProprio().length() == 16)
                {
                    codigoCartaoBandeirado = ((ClienteTransacaoExtensivel) cliente)
                            .getNumCartaoProprio().trim();
                }
                else if (!((ClienteTransacaoExtensivel) cliente)
                        .getNumCartaoProprio().trim().equals(""))
                {
                    numeroCartao = ((ClienteTransacaoExtensivel) cliente)
                            .getNumCartaoProprio().trim();
                    digitoCartao = numeroCartao
                            .substring(numeroCartao.length() - 1);
                    numeroCartao = numeroCartao.substring(0,
                            numeroCartao.length() - 1);
                }
            }
        }
        // Logs the client identification, padded to 25 characters, for the 078 send.
        LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
                "Envio da Mensagem    078 :: "
                        + StringUtil.completeStringCHAR(cmos
                                .getIdentificacaoCliente(), 25));

        // Monta mensagem do autorizador.
        resposta.append(StringUtil.completaString(numeroCartao, 13, '0', true));
        resposta.append(digitoCartao);
        // A null branded code is replaced by 19 '0' characters so the field width never changes.
        if (codigoCartaoBandeirado != null)
        {
            resposta.append(StringUtil.completaString(codigoCartaoBandeirado,
                    19, '0', true));
        }
        else
        {
            resposta.append(StringUtil.completaString("", 19, '0', true));
        }

        // Inclusao do envio de todas as campanhas utilizadas
        String codigoCampanha = "";
        String tipoCampanha = "";
        // Holds code+type keys of campaigns already written, so a campaign repeated in the CMOS
        // list is counted and sent once.
        ArrayList campanhasJaNaMensagem = new ArrayList();
        int contadorCampanha = 0;
        StringBuffer parteMensagemCampanha = new StringBuffer();

        if (cmos.getCampanhasUtilizadas() != null
                && !cmos.getCampanhasUtilizadas().isEmpty())
        {
            for (int indice = 0; indice < cmos.getCampanhasUtilizadas()
                    .size(); indice++)
            {
                codigoCampanha = ((ObjetoCampanha) cmos.getCampanhasUtilizadas()
                        .get(indice)).getCodigoCampanha();
                tipoCampanha = String
                        .valueOf(((ObjetoCampanha) cmos.getCampanhasUtilizadas()
                                .get(indice)).getTipoCampanha());
                // Type-9 campaigns are only included when ehCampanhaTipo09 finds a matching paid
                // item in the flow; skipped entries do not raise the count.
                if (tipoCampanha.equals(String.valueOf(9))
                        && !ehCampanhaTipo09(cmos))
                {
                    continue;
                }
                // Example key: code "123" with type "6" gives "1236".
                String chaveCampanha = new StringBuffer()
                        .append(codigoCampanha).append(tipoCampanha)
                        .toString();
                if (!campanhasJaNaMensagem.contains(chaveCampanha))
                {
                    // Each entry takes 10 characters of campaign code and 2 of type, both padded
                    // with '0', e.g. "0000000123" + "06".
                    parteMensagemCampanha.append(StringUtil.completaString(
                            codigoCampanha, 10, '0', true));
                    parteMensagemCampanha.append(
                            StringUtil.completaString(tipoCampanha, 2, '0', true));
                    campanhasJaNaMensagem.add(chaveCampanha);
                    contadorCampanha++;
                }

            }
        }

        // quantidade de campanhas
        resposta.append(
                StringUtil.completaString(String.valueOf(contadorCampanha), 2, '0', true));
        // The entries follow the 2-digit count, so the receiver can read count × 12 characters.
        resposta.append(parteMensagemCampanha);

        // Eventos de transacao
        int contadorEvento = 0;
        String codigoEvento = "0000000";
        // Collects the 7-character manual event codes of payment items in the flow transaction;
        // the flow transaction is cast to TransVendaComPedido here.
        if (cmos.getTransacaoFluxo() != null
                && ((TransVendaComPedido) cmos.getTransacaoFluxo())
                                .getConjuntoEventoTransacoes().tamanho() > 0)
        {
            Enumeration itens = ((TransVendaComPedido) cmos.getTransacaoFluxo())
                            .getConjuntoEventoTransacoes().elementos();
            // Starts empty so codes concatenate; with three matching payments the field is 21
            // characters and the count is 03.
            codigoEvento = "";
            while (itens.hasMoreElements())
            {
                EventoTransacao evto = (EventoTransacao) itens.nextElement();
                if (evto != null)
                {

                    if ((evto instanceof ItemPagamentoExtensivel)
                            && (((ItemPagamentoExtensivel) evto)
                                    .getCodigoEventoManual() != null)
                            && (!((ItemPagamentoExtensivel) evto)
                                    .getCodigoEventoManual().equals("")))
                    {
                        codigoEvento = new StringBuffer().append(
                                codigoEvento).append(
                                        StringUtil.completaString(
                                                ((ItemPagamentoExtensivel) evto)
                                                        .getCodigoEventoManual(),
                                                7, '0', true))
                                .toString();
                        contadorEvento++;
                    }
                }
            }
        }

        // When no payment has a manual code, a single "0000000" is sent while the count stays 00,
        // keeping at least one 7-character field.
        if (codigoEvento.equals(""))
        {
            CSIDebug.println("MicEnviaAutorizacaoEstornoCampanha :: enviaMensagemConsultaALTSA() :: seta codigoEvento=0000000 ");
            codigoEvento = "0000000";
        }

        resposta.append(
                StringUtil.completaString(String.valueOf(contadorEvento), 2, '0', true));
        resposta.append(codigoEvento);

        CSIDebug.println(
                "MicEnviaAutorizacaoEstornoCampanha :: enviaMensagem() :: mensagem enviada = "
                        + resposta.toString());
        CSIDebug.println(
                "MicEnviaAutorizacaoEstornoCampanha :: enviaMensagem() :: tamanho da mensagem enviada = "
                        + resposta.toString().length());

        // The length argument counts 80 header characters plus the body; the receive side also
        // cuts the first 80 characters of each reply as the header.
        byte[] msg = montaCabecalhoVersaoAutorizador(p_componente, "078",
                (80 + resposta.length()), VERSAO_MENSAGEM);
        // Header and body are joined as one String and written in a single call, using the
        // platform default charset for both conversions.
        byteOutputStream
                .write((new String(msg) + resposta.toString()).getBytes());
        String traceMsg = new String(msg) + resposta.toString();
        // Traces the sent message under direction "in" with code 078.
        gerarTrace("078", "in", traceMsg);
        p_saida.write(byteOutputStream.toByteArray());
        return byteOutputStream.toString();
    }

    /**
     * Builds and writes one reversal message. The body is only the MAC code padded with '0' to 33
     * characters, so the header length is 80+33 = 113 when the code fits. The message code (096 or
     * 097) is chosen by processa for each campaign. Returns the written text.
     */
    private String enviaMensagemALTSAEstornoCampanha(Componente p_componente,
            OutputStream p_saida, GerenciadorCMOS cmos, String codigoMsg,
            String codigoMac) throws IOException
    {
        StringBuffer resposta = new StringBuffer();
        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
        // Logs the message code and the client identification padded to 25 characters.
        LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
                "Envio da Mensagem    " + codigoMsg + " :: "
                        + StringUtil.completeStringCHAR(cmos
                                .getIdentificacaoCliente(), 25));

        // Monta mensagem do autorizador.
        resposta.append(StringUtil.completaString(codigoMac, 33, '0', true));
        CSIDebug.println(
                "MicEnviaAutorizacaoEstornoCampanha :: enviaMensagemEstornoCampanha() :: mensagem enviada = "
                        + resposta.toString());
        CSIDebug.println(
                "MicEnviaAutorizacaoEstornoCampanha :: enviaMensagemEstornoCampanha() :: tamanho da mensagem enviada = "
                        + resposta.toString().length());

        // Same header builder and version as the 078 query; only the code and length differ.
        byte[] msg = montaCabecalhoVersaoAutorizador(p_componente, codigoMsg,
                (80 + resposta.length()), VERSAO_MENSAGEM);
        byteOutputStream
                .write((new String(msg) + "" + resposta.toString()).getBytes());
        String traceMsg = new String(msg) + resposta.toString();
        // Traced with the message code passed in, so each reversal appears under its own code.
        gerarTrace(codigoMsg, "in", traceMsg);
        p_saida.write(byteOutputStream.toByteArray());
        return byteOutputStream.toString();
    }

    /**
     * Reads one reply with a single read into a 32768-byte buffer and decodes its length from the
     * first two bytes. It copies that many bytes after them into the message, then splits off the
     * 80-character header. The PDV action, the result code, the body after the header and the
     * block reason go into fields. It validates the header and lets the validators' exceptions
     * reach processa. Returns the whole message, header included.
     */
    private String recebeRetornoConsultaALTSA(Componente p_componente,
            InputStream p_entrada, OutputStream p_saida,
            GerenciadorCMOS cmos, String codigoMsg)
            throws ExcecaoParametroInvalido, Exception
    {
        byte[] bufferEntrada = new byte[32768];
        // Le a resposta e decodifica o seu tamanho.
        p_entrada.read(bufferEntrada);
        // Length is little-endian: byte 0 is the low part and byte 1 is multiplied by 256. Bytes
        // 0x94,0x00 give 148; bytes 0x10,0x01 give 16 + 256 = 272.
        int tamanho = (int) ((((int) byteToUnsignedInt(
                bufferEntrada[1])) * 256)
                + ((int) byteToUnsignedInt(bufferEntrada[0])));

        CSIDebug.println(
                "MicEnviaAutorizacaoEstornoCampanha::recebeRetornoConsultaALTSA::tamnho da resposta = "
                        + tamanho);

        // Copia a resposta, ignorando os dois bytes de tamanho.
        byte[] msg = new byte[tamanho];
        try
        {
            // Offset 2 skips the length prefix. An index error during the copy is only logged, and
            // the bytes not yet copied keep their default value.
            for (int indice = 0; indice < tamanho; indice++)
            {
                msg[indice] = bufferEntrada[indice + 2];
            }
        }
        catch (Exception e)
        {
            CSIDebug.println(e);
        }
        String mensagem = new String(msg);
        CSIDebug.println(
                "MicEnviaAutorizacaoEstornoCampanha :: recebeMensagem() :: mensagem recebida = "
                        + mensagem);
        CSIDebug.println(
                "MicEnviaAutorizacaoEstornoCampanha :: recebeMensagem() :: tamanho da mensagem recebida = "
                        + mensagem.length());
        // Grava o retorno.
        String traceMsg = new String(msg);
        // Only the traced copy gets 40 trailing spaces; mensagem itself is left as received.
        traceMsg = traceMsg + "                                        ";

        gerarTrace(codigoMsg, "out", traceMsg);

        try
        {
            // The block reason is read from the full message before the header is cut. processa
            // shows it when the error code is ERRO_CLIENTE_IMPEDIDO.
            this.motivoImpedimento = recuperaMotivoImpedimento(mensagem);
            String cabecalho = mensagem.substring(0, 80);
            // acaoPDV is overwritten by every reply, so after the reversal loop it holds the
            // action from the last reply read, not from the 078 query.
            this.acaoPDV = recuperaAcaoPDV(cabecalho);
            // The request result is characters 54 and 55 of the header.
            this.resultadoRequisicao = cabecalho.substring(54, 56);
            CSIDebug.println(
                    "MicEnviaAutorizacaoEstornoCampanha :: recebeMensagem() :: acaoDoPDV = "
                            + acaoPDV);
            CSIDebug.println(
                    "MicEnviaAutorizacaoEstornoCampanha :: recebeMensagem() :: resultado da consulta = "
                            + resultadoRequisicao);
            this.mensagemRecuperada = mensagem.substring(80);
            // Consistency is checked before the external validation, which also receives the
            // streams and the raw header.
            validaConsistenciaRespostaAutorizador(cabecalho);
            validaRespostaAutorizadorExterno(p_componente, p_entrada, p_saida,
                    cabecalho);
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            // processa recognises this case by the message text "ArrayIndexOutOfBoundsException",
            // so the text must stay as is.
            throw new ExcecaoParametroInvalido(
                    "ArrayIndexOutOfBoundsException");
        }

        return mensagem;
    }

    /**
     * Runs the whole exchange. It casts to PDV and CMOS, returns early when there are no campaigns
     * and clears the operator display. It opens the connection, runs the 078 query and then the
     * deduplicated reversals. Each failure kind gets its own handling. Every return statement in
     * it gives 0. The finally block closes the connection and may run
     * MicAutorizacaoFuncoesParametrizadas according to acaoPDV.
     */
    public int processa(Componente p_componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao)
    {
        ControladorPerifericos control = p_componente.getPerifericos();
        PDV pdv = null;
        GerenciadorCMOS cmos = null;
        ConfPDV configuracao;

        try
        {
            // Any of these casts failing is reported as an invalid-data error with ERRO18, and
            // nothing is sent.
            pdv = (PDV) p_componente;
            configuracao = (ConfPDV) pdv.getConfiguracao();
            cmos = (GerenciadorCMOS) p_componente.getPerifericos()
                    .getCmos();
        }
        catch (ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                    .getTransacao("Cast inv\u00e1lido",
                            new ExcecaoObjetoInvalido(),
                            p_componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName() },
                            this.getNumeroTransacao(p_componente), p_componente
                                    .getConfiguracao().getNumeroComponente(),
                            p_componente.getConfiguracao().getCodigoLoja());
            p_componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 0;
        }

        // Nothing to reverse: returns before touching the display or opening a connection.
        if (cmos.getCampanhasUtilizadas() == null
                || cmos.getCampanhasUtilizadas().size() == 0)
        {
            CSIDebug.println("Vetor de campanhas est\u00e1 nulo ou vazio.");
            CSIDebug.println(
                    "cmos.getCampanhasUtilizadas(): " + cmos.getCampanhasUtilizadas());
            return 0;
        }

        // Informacoes de internacionalizacao.
        ParametrosInternacionalizacao inter = configuracao
                .getParametroInternacionalizacao();

        // Limpa o display do operador.
        try
        {
            // Shows PDV83 while the connection is being opened.
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(
                    MensagensPDV.getDescricao("PDV83"), "");
        }
        catch (ExcecaoNaoLocal ex)
        {
            TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
                    .getTransacao("Erro ocorrido no Display ou Teclado", ex,
                            p_componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName() },
                            this.getNumeroTransacao(p_componente), p_componente
                                    .getConfiguracao().getNumeroComponente(),
                            p_componente.getConfiguracao().getCodigoLoja());
            p_componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
            return 0;
        }

        // Cria e abre a conexao com o autorizador.
        ConectorTCPIP conexao = null;
        EventoDispositivoEntrada eventoEntrada;

        // Tempo maximo para abertura da conexao.
        int time_out_consulta = 5000;

        // The connector comes from the inherited setup; opening it waits up to time_out_consulta,
        // passed as 5000.
        conexao = inicializaConexao(p_componente);
        try
        {
            CSIDebug.println(
                    "MicEnviaAutorizacaoEstornoCampanha :: processa() :: Iniciando conex\u00e3o");
            conexao.abreConexao(time_out_consulta);
            CSIDebug.println(
                    "MicEnviaAutorizacaoEstornoCampanha :: processa() :: Conex\u00e3o iniciada");
        }
        catch (Exception e)
        {
            // On a failed open, shows TEF11 and waits for one key. Both outcomes return 0, so the
            // key only acknowledges the message. This return happens outside the try whose finally
            // closes the connection.
            try
            {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(
                        MensagensPDV.getDescricao("TEF11"), "",
                        new String[] { "ENTRA" });
                eventoEntrada = control.leDados(new long[] { 1 });
                EventoTeclado evTeclado = (EventoTeclado) eventoEntrada;
                if (evTeclado.getTeclaFinalizadora().equals("ENTRA"))
                {
                    return 0;
                }
                return 0;
            }
            catch (ExcecaoNaoLocal ex)
            {
                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
                        .getTransacao("Erro ocorrido no Display ou Teclado", ex,
                                p_componente.getEstadoMacroOperacao(),
                                new String[] { this.getClass().getName() },
                                this.getNumeroTransacao(p_componente),
                                p_componente.getConfiguracao()
                                        .getNumeroComponente(),
                                p_componente.getConfiguracao().getCodigoLoja());
                p_componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
                return 0;
            }
        }
        InputStream entrada;
        OutputStream saida;
        try
        {
            // If the streams cannot be obtained, the connection is closed quietly and an "Off
            // line" communication error is raised with ERRO28.
            entrada = conexao.getFluxoEntrada();
            saida = conexao.getFluxoSaida();
        }
        catch (ExcecaoConexaoNaoEstabelecida e)
        {
            try
            {
                conexao.fechaConexao();
            }
            catch (Throwable ex)
            {
                //Nao importando que a conexao nao se fechou.
            }
            TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao
                    .getTransacao("Off line", e,
                            p_componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName() },
                            this.getNumeroTransacao(p_componente), p_componente
                                    .getConfiguracao().getNumeroComponente(),
                            p_componente.getConfiguracao().getCodigoLoja());
            p_componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
            return 0;
        }
        int retorno;
        try
        {
            // Envia e recebe a consulta ao autorizador.
            enviaMensagemConsultaALTSA(p_componente, saida, cmos);
            recebeRetornoConsultaALTSA(p_componente, entrada, saida, cmos, "078");

            // Acoes referentes ao flag transacao de estorno de campanha.

            String mac;
            String codigoMsg = "";
            // Keyed by MAC code so each MAC is reversed once per call.
            Hashtable macsEnviados = new Hashtable();

            CSIDebug.println(
                    "MicEnviaAutorizacaoEstornoCampanha :: Envia estorno de campanhas ultilizada");
            if (cmos.getCampanhasUtilizadas() != null)
            {
                for (int indiceCampanha = 0;
                        indiceCampanha < cmos.getCampanhasUtilizadas()
                                .size();
                        indiceCampanha++)
                {

                    mac = ""; //codigo
                    String codigoCapanha = ""; //campanha
                    int tipoCampanha = ((ObjetoCampanha) cmos.getCampanhasUtilizadas()
                            .get(indiceCampanha)).getTipoCampanha();
                    codigoMsg = "";
                    // Order matters: the 097 test runs first, and ehCampanhaTipo09 checks the
                    // whole flow, not this campaign. A type-7 campaign therefore gets 097 when
                    // that check is true. Types that match neither test are skipped.
                    if (tipoCampanha == 6 || ehCampanhaTipo09(cmos)
                            || tipoCampanha == 14)
                    {
                        codigoMsg = "097";
                    }
                    else if (tipoCampanha == 7 || ehCampanhaTipo10(cmos))
                    {
                        codigoMsg = "096";
                    }
                    else
                    {
                        continue;
                    }

                    //Manda mensagem de estorno somente uma vez por MAC.
                    mac = ((ObjetoCampanha) cmos.getCampanhasUtilizadas()
                            .get(indiceCampanha)).getCodigoMac();
                    // A null MAC is skipped. A repeated MAC is skipped even when its campaign
                    // would pick the other code: types 6 and 7 sharing one MAC send only 097.
                    if (mac != null && !macsEnviados.containsKey(mac))
                    {
                        codigoCapanha = ((ObjetoCampanha) cmos
                                .getCampanhasUtilizadas()
                                        .get(indiceCampanha))
                                                .getCodigoCampanha();

                        CSIDebug.println(
                                "MicEnviaAutorizacaoEstornoCampanha :: Codigo Campanha :"
                                        + codigoCapanha
                                        + " Tipo " + tipoCampanha + " CodigoMsg "
                                        + codigoMsg);

                        // Send and receive alternate, so each reply is fully read and validated
                        // before the next reversal goes out.
                        enviaMensagemALTSAEstornoCampanha(p_componente, saida,
                                cmos, codigoMsg, mac);
                        recebeRetornoConsultaALTSA(p_componente, entrada, saida,
                                cmos, codigoMsg);

                        // The MAC is recorded only after its reply passed validation; any
                        // exception leaves the loop for the handlers below.
                        macsEnviados.put(mac, mac);
                    }
                }
            }

        }
        catch (ExcecaoDadoInvalido e)
        {
            // Invalid data: shows PDV1050 on both displays and waits for a key; the finally block
            // then closes the connection.
            try
            {
                control.limpaDisplay("Ambos");
                control.imprimeDisplayOperador(
                        MensagensPDV.getDescricao("PDV1050"), "",
                        new String[] { "ENTRA" });
                eventoEntrada = control.leDados(new long[] { 1 });
                // Foi pressionado o Enter. Fecha a conexao.
            }
            catch (ExcecaoNaoLocal ef)
            {
                // Ocorreu uma excecao no display ou teclado. Fecha a conexao.
            }
        }
        catch (ExcecaoAutorizadoraOffLine aeo)
        {
        }
        catch (ExcecaoParametroInvalido e)
        {
            // Client blocked: shows the reason from the reply and waits for the return key. Then,
            // for a nonzero voucher smaller than the typed amount, it shows the voucher value
            // (PDV1084) and PDV1085 with a VOLTA key. Errors in that prompt are ignored.
            if (e.getCodigo().equalsIgnoreCase("ERRO_CLIENTE_IMPEDIDO"))
            {
                try
                {
                    control.esperaVolta(motivoImpedimento, "", "");
                }
                catch (ExcecaoNaoLocal enl)
                {
                    // excecao no display...
                }

                CSIBigDecimal valorVale = new CSIBigDecimal(valorValeString);
                // Example: voucher 1500 and typed 2000 show 15.00 and offer VOLTA; a typed 1000
                // skips the prompt.
                if (!valorVale.equals(CSIBigDecimal.ZERO)
                        && this.valorDigitado.greater(valorVale))
                {
                    try
                    {
                        control.imprimeDisplayOperador(
                                new StringBuffer().append(
                                        MensagensPDV
                                                .getDescricao("PDV1084"))
                                        .append(" ").append(inter.numeroToString(
                                                valorVale
                                                        .divide(CSIBigDecimal.CEM,
                                                                2, 4),
                                                "Z.ZZZ.ZZ9,99"))
                                        .toString(),
                                "", 0, 0);
                        control.imprimeDisplayOperador(
                                new StringBuffer().append(
                                        MensagensPDV.getDescricao("PDV1085"))
                                        .append(" ").toString(),
                                "", new String[] { "VOLTA" }, 1, 0);

                        EventoDispositivoEntrada evento_tecla = control
                                .leDados(new long[] { 1 });

                        if (evento_tecla instanceof EventoTeclado)
                        {
                            CSIDebug.println(
                                    "MicVerificaTrocoETrocoNaoDevolvido :: processa :: strTroco mostrado do display :: "
                                            + this.valorDigitado
                                                    .subtract(valorVale));
                            EventoTeclado ev = (EventoTeclado) evento_tecla;
                            if (ev.getTeclaFinalizadora().equals("VOLTA"))
                            {
                                CSIDebug.println(
                                        "MicVerificaTrocoETrocoNaoDevolvido :: processa :: Foi teclado volta");
                                // This and every other return inside the try and its handlers
                                // still runs the finally block, so the acaoPDV step can execute
                                // after these errors.
                                return 0;
                            }
                        }
                    }
                    catch (Exception ex)
                    {}
                }

                try
                {
                    CSIDebug.println("MicEnviaAutorizacaoEstornoCampanha :: Fechando conexao (2)");
                    // Closed here explicitly; the finally block checks estabelecida() before
                    // closing again.
                    conexao.fechaConexao();
                }
                catch (Throwable ex)
                {
                    // Nao importando que a conexao nao se fechou.
                }
                return 0;

            }

            // Matches the message text set in recebeRetornoConsultaALTSA: shows PDV801, waits for
            // return and closes the connection.
            if (e.getMessage()
                    .equalsIgnoreCase("ArrayIndexOutOfBoundsException"))
            {
                try
                {
                    control.esperaVolta(MensagensPDV.getDescricao("PDV801"), "", "");
                }
                catch (Exception e1)
                {}
                try
                {
                    CSIDebug.println("MicEnviaAutorizacaoEstornoCampanha :: Fechando conexao (3)");
                    conexao.fechaConexao();
                }
                catch (Throwable ex)
                {
                    // Nao importando que a conexao nao se fechou.
                }

            }
            // Any other ExcecaoParametroInvalido ends with 0 after the finally block.
            return 0;
        }
        catch (Exception e)
        {
            // Any remaining failure is logged. The connection is closed and PDV1050 shown on both
            // displays, with all errors from those calls ignored.
            CSIDebug.println(e);

            try
            {
                conexao.fechaConexao();
                control.limpaDisplay("Ambos");
                control.imprimeDisplayOperador(
                        MensagensPDV.getDescricao("PDV1050"), "",
                        new String[] { "ENTRA" });
            }
            catch (Throwable ex)
            {
                // nao importando que a conexao nao se fechou
            }

            return 0;
        }
        // Fecha a conexao sempre
        finally
        {
            try
            {
                // Closes only a connection that is still up. When the check itself throws
                // ExcecaoConexaoNaoEstabelecida, ERRO28 is raised and the return skips the acaoPDV
                // step.
                if (conexao.estabelecida())
                {
                    conexao.fechaConexao();
                }
            }
            catch (ExcecaoConexaoNaoEstabelecida e)
            {
                TransacaoErroComunicacao transacaoErro = TransacaoErroComunicacao
                        .getTransacao("Erro de comunica\u00e7\u00e3o", e,
                                (p_componente.getEstadoMacroOperacao()),
                                new String[] { this.getClass().getName() },
                                (this.getNumeroTransacao(p_componente)),
                                (p_componente.getConfiguracao()
                                        .getNumeroComponente()),
                                (p_componente.getConfiguracao()
                                        .getCodigoLoja()));
                p_componente.trataExcecaoMic(transacaoErro, "ERRO28");
                return 0;
            }

            // chamar mic parametrizacao
            CSIDebug.println(
                    "MicEnviaAutorizacaoEstornoCampanha :: ACAO PDV - "
                            + this.acaoPDV);

            // acaoPDV holds the value from the last reply read in this call. When no reply was
            // read, it keeps whatever value the inherited field already held. Action 1 runs
            // MicAutorizacaoFuncoesParametrizadas, action 2 ends at once, and any other value
            // falls through.
            if (this.acaoPDV != null
                    && this.acaoPDV.equalsIgnoreCase("1"))
            { // 1 - chamar MIc
                // parametrizacao
                retorno = new MicAutorizacaoFuncoesParametrizadas()
                        .processa(p_componente, evento, macroOperacao);
                // Somente o retorno 2 segue o fluxo original.
                if (retorno != 2)
                {
                    return 0;
                }
            }
            else if (this.acaoPDV != null
                    && this.acaoPDV.equalsIgnoreCase("2"))
            { // 2 - nao chamar Mic parametrizacao
                return 0;
            }

        }
        // Reached only when no earlier return fired.
        return 0;
    }

    /**
     * Returns true when the flow transaction is present, the CMOS event list is non-null and the
     * flow's event set is not empty. Some type-9 campaign in the flow's own campaign list must
     * also have an item code equal to the trimmed external code of a registered item in the CMOS
     * events, with condition type "PG". It casts the flow transaction to
     * TransVendaComPedidoExtensivel. The break leaves only the inner loop; the outer loop
     * continues, but retorno stays true.
     */
    private boolean ehCampanhaTipo09(GerenciadorCMOS cmos)
    {
        boolean retorno = false;

        if (cmos.getTransacaoFluxo() != null)
        {
            if (cmos.getEventosTransacao() != null
                    && ((TransVendaComPedidoExtensivel) cmos
                            .getTransacaoFluxo())
                                    .getConjuntoEventoTransacoes().tamanho() > 0)
            {
                Enumeration itens = ((TransVendaComPedidoExtensivel) cmos.getTransacaoFluxo())
                        .getCampanhasUtilizadas().elements();
                while (itens.hasMoreElements())
                {
                    //campanhas que acontecerem
                    ObjetoCampanha objetoCampanha = (ObjetoCampanha) itens
                            .nextElement();
                    if (objetoCampanha != null && objetoCampanha
                            .getTipoCampanha() == 9)
                    {
                        // The event enumeration is fetched again for each type-9 campaign, so
                        // every campaign is checked against the whole event list.
                        Enumeration enumEventosTransacao = cmos
                                .getEventosTransacao();

                        while (enumEventosTransacao.hasMoreElements())
                        //verifica se item correspondente campanha
                        {
                            EventoTransacao eventoTransacao = (EventoTransacao) enumEventosTransacao
                                    .nextElement();
                            if (eventoTransacao instanceof ItemRegistrado)
                            {
                                // Item codes are compared after trimming the product's external
                                // code; the campaign's item code is used as stored.
                                if (((ItemRegistrado) eventoTransacao)
                                        .getItem().getProduto()
                                        .getCodigoExterno().trim()
                                        .equals(objetoCampanha
                                                .getCodigoItem()))
                                {
                                    if (objetoCampanha
                                            .getTipoCondicionador()
                                            .equals("PG"))
                                    {

                                        retorno = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return retorno;
    }

    /**
     * Returns true at once for annulment (compared ignoring case) or online cancellation (compared
     * exactly). Otherwise it follows ehCampanhaTipo09 with type 10, needing an extended
     * transaction item whose conditioned product type is "PP". Unlike ehCampanhaTipo09, it does
     * not check that the CMOS event list is non-null.
     */
    private boolean ehCampanhaTipo10(GerenciadorCMOS cmos)
    {
        boolean retorno = false;

        if (cmos.getTipoDeOperacao() != null && cmos
                .getTipoDeOperacao()
                .equalsIgnoreCase("ANULACAO_VENDA")
                || cmos.getTipoDeOperacao()
                        .equals("CANCELAMENTO_VENDA_ONLINE"))
        {
            return true;
        }

        if (cmos.getTransacaoFluxo() != null)
        {
            if (((TransVendaComPedidoExtensivel) cmos
                            .getTransacaoFluxo())
                                    .getConjuntoEventoTransacoes()
                                    .tamanho() > 0)
            {
                Enumeration itens = ((TransVendaComPedidoExtensivel) cmos
                        .getTransacaoFluxo()).getCampanhasUtilizadas()
                                .elements();
                while (itens.hasMoreElements())
                {
                    //campanhas que acontecerem
                    ObjetoCampanha objetoCampanha = (ObjetoCampanha) itens
                            .nextElement();
                    if (objetoCampanha != null && objetoCampanha
                            .getTipoCampanha() == 10)
                    {
                        Enumeration enumEventosTransacao = cmos
                                .getEventosTransacao();

                        while (enumEventosTransacao.hasMoreElements())
                        //verifica se item corresponde campanha
                        {
                            EventoTransacao eventoTransacao = (EventoTransacao) enumEventosTransacao
                                    .nextElement();
                            if (eventoTransacao instanceof ItemRegistrado)
                            {
                                // Only extended transaction items carry the conditioned product
                                // type tested below; other items are passed over.
                                if (((ItemRegistrado) eventoTransacao)
                                        .getItem() instanceof ItemTransacaoExtensivel)
                                {
                                    if (((ItemRegistrado) eventoTransacao)
                                            .getItem().getProduto()
                                            .getCodigoExterno().trim()
                                            .equals(objetoCampanha
                                                    .getCodigoItem()))
                                    {
                                        // A null conditioned type counts as no match instead of
                                        // reaching equals.
                                        if (((ItemTransacaoExtensivel) (((ItemRegistrado) eventoTransacao)
                                                .getItem()))
                                                        .getTipoProdutoCondicionado() != null
                                                && ((ItemTransacaoExtensivel) (((ItemRegistrado) eventoTransacao)
                                                        .getItem()))
                                                                .getTipoProdutoCondicionado()
                                                                .equals("PP"))
                                        {
                                            retorno = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return retorno;
    }

    /**
     * Tries the local transaction log first. When it reports not-found or a non-local error, it
     * asks the remote query instead. A remote failure is swallowed, so the caller receives null
     * and sends the zero-filled card defaults.
     */
    private Transacao buscaTransacaoLocalRemota(Componente p_componente,
            ChaveTransacao chaveTransacao)
    {
        Transacao transacao = null;

        try
        {
            transacao = buscaTransacaoLocal(p_componente, chaveTransacao);
        }
        catch (ExcecaoObjetoInexistente eoi)
        {
            try
            {
                transacao = buscaTransacaoRemota(p_componente, chaveTransacao);
            }
            catch (ExcecaoObjetoInexistente e)
            {}
            catch (ExcecaoNaoLocal e)
            {
                // Only this remote failure after a local not-found prints a stack trace; the same
                // failure after a local error is silent.
                e.printStackTrace();
            }
        }
        catch (ExcecaoNaoLocal enl)
        {
            try
            {
                transacao = buscaTransacaoRemota(p_componente, chaveTransacao);
            }
            catch (ExcecaoObjetoInexistente e)
            {}
            catch (ExcecaoNaoLocal e)
            {}
        }

        return transacao;
    }

    /**
     * Asks the PDV's transaction-query manager for the transaction with the given key. A null
     * manager, or an error reply without an exception report, returns null. A reported
     * ExcecaoObjetoInexistente is rethrown as such, matched by class name. Any other report
     * becomes ExcecaoNaoLocal with its code and complement. Failures while sending are wrapped in
     * ExcecaoNaoLocal.
     */
    protected Transacao buscaTransacaoRemota(Componente p_componente,
            ChaveTransacao chavetransacao)
            throws ExcecaoObjetoInexistente, ExcecaoNaoLocal
    {
        Transacao transacao = null;
        MensagemRespostaBuscaTransacao mensagemResposta = null;
        try
        {
            MensagemBuscaTransacao mensagem = new MensagemBuscaTransacao(
                    chavetransacao);
            GerenciadorConsultaTransacao gerenciador = ((PDV) p_componente)
                    .getGerenciadorConsultaTransacao();
            if (gerenciador != null)
            {
                mensagemResposta = gerenciador.consultaTransacao(mensagem);
            }
        }
        catch (ExcecaoLocal e)
        {
            // ExcecaoLocal is caught before the generic handler so it is wrapped directly; any
            // other exception is rebuilt from its class name, message and text.
            e.printStackTrace();
            throw new ExcecaoNaoLocal(e);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new ExcecaoNaoLocal(null, e.getClass().getName(),
                    e.getMessage(), e.toString());
        }
        if (mensagemResposta != null)
        {
            if (!mensagemResposta.isOcorreuErro())
            {
                transacao = mensagemResposta.getTransacaoBuscada();
            }
            else
            {
                InformeExcecao informe = mensagemResposta.getExcecaoOcorrida();
                if (informe != null)
                {
                    String nomeExcecao = informe.getNomeExcecao();
                    // The class name is compared as a full string, so it must match exactly to
                    // raise not-found.
                    if (nomeExcecao.equals(
                            "com.fensaro.services.exceptions.ExcecaoObjetoInexistente"))
                    {
                        throw new ExcecaoObjetoInexistente();
                    }
                    else
                    {
                        throw new ExcecaoNaoLocal(null,
                                informe.getCodigoMensagem(),
                                informe.getComplemento(), "");
                    }
                }
            }
        }
        return transacao;
    }

    /**
     * Reads the transaction by key from the transaction log inside a database transaction on the
     * transaction-bank register. It commits after a successful read. On any of the three failure
     * kinds it rolls back, ignoring rollback errors, and rethrows. Not-found and non-local errors
     * are rethrown unchanged, and a local error is wrapped in ExcecaoNaoLocal.
     */
    protected Transacao buscaTransacaoLocal(Componente p_componente,
            ChaveTransacao p_chavetransacao)
            throws ExcecaoObjetoInexistente, ExcecaoNaoLocal
    {
        ConcentradorCadastrosComponente concentrador = p_componente
                .getConcentradorCadastros();
        CADBancoTransacoes cadBanco = null;
        Transacao transacao = null;
        try
        {
            cadBanco = p_componente.getConcentradorCadastros()
                    .getCadastroBancoTransacoes();
            // The transaction must be open before the read so the commit or a rollback in the
            // handlers ends it.
            cadBanco.beginTransaction(6);
            TLog tlog = concentrador.getCadastroTransacoes();
            CSIDebug.println(
                    "MicEnviaAutorizacaoEstornoCampanha :: buscaTransacaoLocal -> tlog.busca()");
            transacao = tlog.busca(p_chavetransacao);
            CSIDebug.println(
                    "MicEnviaAutorizacaoEstornoCampanha :: buscaTransacaoLocal -> cadBanco.commitTransaction()");
            cadBanco.commitTransaction();
            CSIDebug.println(
                    "MicEnviaAutorizacaoEstornoCampanha :: buscaTransacaoLocal -> this.setTransacao() [1]");
            CSIDebug.println(
                    "MicEnviaAutorizacaoEstornoCampanha :: buscaTransacaoLocal -> this.setTransacao() [2]");
        }
        catch (ExcecaoObjetoInexistente e)
        {
            // Not-found is caught ahead of the broader handlers, logs its stack trace line by line
            // and the missing key, and is rethrown so the caller can try the remote query.
            String[] stackTrace = ExcecaoP2k.getStackTraceComoString(e);
            for (int indice = 0; indice < stackTrace.length; indice++)
            {
                CSIDebug.println(
                        "MicEnviaAutorizacaoEstornoCampanha :: buscaTransacaoLocal -> StackTrace -> "
                                + stackTrace[indice]);
            }
            try
            {
                // When the failure came from getting cadBanco itself, it is still null here and
                // this rollback fails silently inside the catch.
                cadBanco.rollbackTransaction();
            }
            catch (Exception ex)
            {
                //Nao importa se o rollback nao foi feito
            }
            CSIDebug.println(
                    "MicEnviaAutorizacaoEstornoCampanha :: buscaTransacaoLocal -> ExcecaoObjetoInexistente -> Transacao com chave - "
                            + p_chavetransacao.toString() + " nao existe");
            throw e;
        }
        catch (ExcecaoLocal e)
        {
            try
            {
                cadBanco.rollbackTransaction();
            }
            catch (Exception ex)
            {
                //Nao importa se o rollback nao foi feito
            }
            CSIDebug.println(
                    "MicEnviaAutorizacaoEstornoCampanha :: buscaTransacaoLocal -> ExcecaoLocal");
            // Wrapping means callers only see not-found or non-local errors from this method.
            throw new ExcecaoNaoLocal(e);
        }
        catch (ExcecaoNaoLocal e)
        {
            try
            {
                cadBanco.rollbackTransaction();
            }
            catch (Exception ex)
            {
                //Nao importa se o rollback nao foi feito
            }
            CSIDebug.println(
                    "MicEnviaAutorizacaoEstornoCampanha :: buscaTransacaoLocal -> ExcecaoNaoLocal");
            throw e;
        }
        // Holds whatever the log returned for the key.
        return transacao;
    }

}

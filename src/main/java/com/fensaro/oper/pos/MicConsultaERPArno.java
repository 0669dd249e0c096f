/*
 * Queries a remote ERP over TCP for an installment ("carnet") payment and loads the customer name,
 * capital, interest and discount into the shared CMOS payment data. processa drives the flow: it
 * shows a wait message, opens a connection from general PDV parameters, sends a fixed 2054-byte
 * request built by enviaMensagemConsulta, and parses the reply in recebeRetornoConsulta. Reply
 * statuses come back as exceptions whose codes choose between stopping, warning or continuing.
 * After the connection is closed, solicitaJuros lets the operator confirm or lower the interest,
 * and the final amounts are written to GerenciadorCMOS. The result is 0 on success, 1 when the
 * operator backs out or the account is rejected, and 2 on device, parameter or communication
 * errors.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosPagamentoCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ExcecaoContaInvalida;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

/**
 * Esta classe faz a comunicação com o ERP da Arno e retorna as informações
 * se for possível identificar o carnet.
 */
public class MicConsultaERPArno extends MicVendaProduto {

    /**
     * Método para enviar a mensagem para o HOST.
     * @param componente Requisitante da transação.
     * @param dados Dados do pagamento.
     * @param saida Stream para saída de bytes.
     * @throws java.io.IOException
     */
    private void enviaMensagemConsulta(Componente componente, DadosPagamentoCrediario dados, OutputStream saida) throws IOException {

        // The request body is a chain of fixed-width fields, so every field must keep its exact
        // width. The widths add up to 2048 characters (3+5+2+162+3+37+12+5+8+5+3+4+6+3+1790), and
        // the header below declares that same length.
        StringBuffer resposta = new StringBuffer();
        String mnemonico = "*$&";
        resposta.append(mnemonico);

        String nsu = "00001";
        resposta.append(nsu);

        String retorno = "00";
        resposta.append(retorno);

        String reservado = "";
        // Each completaString call fills an empty value with '0' up to the stated width, here 162
        // characters.
        resposta.append(StringUtil.completaString(reservado, 162, '0', true));

        String status = "000";
        resposta.append(status);

        String mensagemErro = "";
        resposta.append(StringUtil.completaString(mensagemErro, 37, '0', true));

        String reservadoFinal = "";
        resposta.append(StringUtil.completaString(reservadoFinal, 12, '0', true));

        // Store code and component number are padded to five characters each. The 2048 total holds
        // only if they are no longer than that.
        String codigoLoja = componente.getConfiguracao().getCodigoLoja();
        resposta.append(StringUtil.completaString(codigoLoja, 5, '0', true));

        // Takes the first eight characters of the current Data's string form as the transaction
        // date field.
        String dataTransacao = new Data().toString().substring(0, 8);
        resposta.append(dataTransacao);

        String comp = componente.getConfiguracao().getNumeroComponente();
        resposta.append(StringUtil.completaString(comp, 5, '0', true));

        String codigo = "001";
        resposta.append(codigo);

        // Store, invoice and installment are fitted to 4, 6 and 3 characters. Longer values keep
        // their leading characters, shorter ones are padded, and null becomes all '0'. For
        // example, "12345" as store is sent as "1234".
        String loja = dados.getNumLoja();
        if (loja != null) {
            if (loja.length() <= 4) {
                resposta.append(StringUtil.completaString(loja, 4, '0', true));
            } else {
                resposta.append(loja.substring(0, 4));
            }
        } else {
            resposta.append(StringUtil.completaString("", 4, '0', true));
        }

        // Same fitting rule for the invoice, six characters wide.
        String fatura = dados.getNumNota();
        if (fatura != null) {
            if (fatura.length() <= 6) {
                resposta.append(StringUtil.completaString(fatura, 6, '0', true));
            } else {
                resposta.append(fatura.substring(0, 6));
            }
        } else {
            resposta.append(StringUtil.completaString("", 6, '0', true));
        }

        // Same fitting rule for the installment, three characters wide. processa later rebuilds a
        // three-digit previous installment from this value.
        String parcela = dados.getNumParcela();
        if (parcela != null) {
            if (parcela.length() <= 3) {
                resposta.append(StringUtil.completaString(parcela, 3, '0', true));
            } else {
                resposta.append(parcela.substring(0, 3));
            }
        } else {
            resposta.append(StringUtil.completaString("", 3, '0', true));
        }

        String filler = "";
        // The 1790-character filler brings the body to exactly 2048 characters.
        resposta.append(StringUtil.completaString(filler, 1790, '0', true));

        byte STX = 2;
        byte ETX = 3;
        int length = resposta.toString().getBytes().length;

        // The six-byte header is STX, the ASCII digits "2048" and ETX, so the receiver sees a
        // total of 2054 bytes. The declared length is fixed and does not come from the body
        // actually built.
        byte[] tamanhoArray = "2048".getBytes();
        byte[] cabecalho = new byte[6];
        cabecalho[0] = STX;
        cabecalho[1] = tamanhoArray[0];
        cabecalho[2] = tamanhoArray[1];
        cabecalho[3] = tamanhoArray[2];
        cabecalho[4] = tamanhoArray[3];
        cabecalho[5] = ETX;
        CSIDebug.println("MicConsultaERPArno :: enviaMensagem() :: cabecalho da mensagem = " + new String(cabecalho));
        // The header must be written before the body on the same stream.
        saida.write(cabecalho);

        CSIDebug.println(".MicConsultaERPArno :: enviaMensagem() :: mensagem enviada = " + resposta.toString());
        CSIDebug.println(".MicConsultaERPArno :: enviaMensagem() :: tamanho da mensagem enviada = " + resposta.toString().length());
        saida.write(resposta.toString().getBytes());
    }

    /**
     * Reports whether an entry already recorded in CMOS has the given key, or false when there is
     * no payment list. The key of each entry is empresaCreditada + numeroCliente + agArrecadadora
     * concatenated and compared exactly. processa calls this to check whether the previous
     * installment of the same carnet is already among the payments.
     */
    private boolean existeParcela(String numero, PDV pdv, ControladorPerifericos control) throws ExcecaoNaoLocal{
        boolean isValido = false;
        InformacoesPagamento info = null;
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
        String num = null;
        if (cmos.getInformacoesPagamento() != null) {
            Enumeration enumeration = cmos.getInformacoesPagamento().elementos();
            while (enumeration.hasMoreElements()) {
                info = (InformacoesPagamento)enumeration.nextElement();
                // The comparison is plain string equality, so the key passed in must use the same
                // widths and padding as these three fields when joined.
                num = new StringBuffer()
                        .append(info.getEmpresaCreditada())
                        .append(info.getNumeroCliente())
                        .append(info.getAgArrecadadora())
                        .toString();
                if (num.equals(numero)) {
                    isValido = true;
                    break;
                }
            }
        }
        return isValido;
    }

    /**
     * Método responsável pela consulta do ERP Arno.
     * @param componente Requisitante da transação.
     * @param evento Evento de transição de estado.
     * @param macroOperacao Parâmetro de macro operação.
     * @return Código de resultado.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        
        // The CMOS manager obtained here is used again at the end to read and store the payment
        // data.
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

        try {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
            return 2;
        }

        Host host = null;
        Servico servico = null;
        ConectorTCPIP conexao = null;
        // 5000 is the fallback timeout. It stays in effect when TIMEOUT_ERP_ARNO is absent or not
        // an integer, because any exception from the lookup or parse is only logged.
        int time_erp_arno = 5000;
        try {
            time_erp_arno = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIMEOUT_ERP_ARNO"));
        } catch (Exception ignore) {
            CSIDebug.println("MicConsultaERPArno :: processa() :: Parametro de timeout invalido, assumindo 5000");
            CSIDebug.println("MicConsultaERPArno :: processa() :: time_erp_arno = " + time_erp_arno);
        }

        try {
            // IP and port come from general PDV parameters. An invalid value raises
            // ExcecaoParametroInvalido, which ends the operation with ERRO18 and result 2 before
            // any connection is attempted.
            String ip_erp_arno = ParametrosGeraisPDV.getDescricao("IP_ERP_ARNO");
            String porta_erp_arno = ParametrosGeraisPDV.getDescricao("PORTA_ERP_ARNO");
            CSIDebug.println("MicConsultaERPArno :: processa() :: ip_erp_arno = " + ip_erp_arno);
            CSIDebug.println("MicConsultaERPArno :: processa() :: porta_erp_arno = " + porta_erp_arno);
            CSIDebug.println("MicConsultaERPArno :: processa() :: time_erp_arno = " + time_erp_arno);
            host = new Host(ip_erp_arno);
            servico = new Servico(host, porta_erp_arno);
            conexao = new ConectorTCPIP(servico);
            conexao.setTimeout(time_erp_arno);
        } catch (ExcecaoParametroInvalido e) {
            TransacaoErroDadoInvalido transacaoErroUm = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroUm, "ERRO18");
            return 2;
        }
        try {
            // A failure to open the connection is reported as ERRO28 and ends with result 2.
            conexao.abreConexao();
        } catch (ExcecaoLocal e) {
            TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
            return 2;
        }

        InputStream entrada = null;
        OutputStream saida = null;
        try {
            // If the streams cannot be obtained, the connection is closed with any close error
            // ignored, then ERRO28 is reported.
            entrada = conexao.getFluxoEntrada();
            saida = conexao.getFluxoSaida();
        } catch (ExcecaoConexaoNaoEstabelecida e) {
            try {
                conexao.fechaConexao();
            } catch (Throwable ignored) {
            }
            TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
            return 2;
        }

        // Returns 2 with no error handling when the connector says it is not established.
        if (!conexao.estabelecida()) {
            return 2;
        }

        // The same DadosPagamentoCrediario object is filled by the reply parser and later stored
        // back into CMOS.
        DadosPagamentoCrediario dados = cmos.getDadosPagamentoCrediario();
        try {
            enviaMensagemConsulta(componente, dados, saida);
            recebeRetornoConsulta(dados, entrada);
        } catch (ExcecaoParametroInvalido e) {
            try {
                // Works out the previous installment number, padded to three digits; installment
                // "005" becomes "004". A non-numeric installment makes parseInt throw, and the
                // outer catch only prints the stack trace.
                int parcela = Integer.parseInt(dados.getNumParcela()) - 1;
                String parcelaStr = StringUtil.completaString(new StringBuffer().append(parcela).toString(), 3, '0', true);
                // Only reply status 6 (code PDV590) goes on to the previous-installment check.
                // With the values above, the key is store + invoice + "004".
                boolean isConsultaValida = e.getCodigo().equals("PDV590");
                if (isConsultaValida) {
                    isConsultaValida = existeParcela(new StringBuffer()
                            .append(dados.getNumLoja())
                            .append(dados.getNumNota())
                            .append(parcelaStr)
                            .toString(), (PDV)componente, control);
                }
                // The code's message is shown and acknowledged when the status was not PDV590, or
                // when it was PDV590 but the previous installment is not found in CMOS.
                if (!isConsultaValida) {
                    try {
                        control.esperaVolta(MensagensPDV.getDescricao(e.getCodigo()), "", "");
                    } catch (ExcecaoNaoLocal ex) {
                        TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
                    }
                }
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }

            // PDV590 does not stop the operation, because status 6 has already filled in the name
            // and amounts. Every other ExcecaoParametroInvalido code closes the connection and
            // returns 2.
            if (!e.getCodigo().equals("PDV590")) {
                try {
                    conexao.fechaConexao();
                } catch (Throwable ignored) {
                }
                return 2;
            }
        } catch (ExcecaoContaInvalida e) {
            try {
                // For ExcecaoContaInvalida (statuses 2 to 5), the connection is closed first, then
                // the message is shown, and the result is 1 rather than 2.
                conexao.fechaConexao();
            } catch (Throwable ignored) {
            }
            try {
                control.esperaVolta(MensagensPDV.getDescricao(e.getCodigo()), "", "");
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
            }
            return 1;

        } catch (IOException e) {
            try {
                // I/O errors and any other throwable, including a bad status field in the reply,
                // close the connection and are reported as ERRO28 with result 2.
                conexao.fechaConexao();
            } catch (Throwable ignored) {
            }
            TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", new ExcecaoLocal("", e), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
            return 2;
        } catch (Throwable e) {
            try {
                conexao.fechaConexao();
            } catch (Throwable ignored) {
            }
            TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", new ExcecaoLocal("", e), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
            return 2;
        }
        try {
            // This normal close runs only after a reply that succeeded (status 0, or another
            // status that throws nothing) or after PDV590.
            conexao.fechaConexao();
        } catch (ExcecaoConexaoNaoEstabelecida e) {
            TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
            return 2;
        }

        try {
            // chave is the number of payment entries in CMOS before this one is added, or 0 when
            // there is no list. It becomes the payment document number, so with three entries
            // already present it is "3".
            int chave = 0;
            if (cmos.getInformacoesPagamento() != null) {
                chave = cmos.getInformacoesPagamento().tamanho();
            }
            // Any result other than 0 from the interest prompt (1 for back, or a refused
            // authorization) is passed straight to the caller, and CMOS is left unchanged.
            int resultado = solicitaJuros(componente, evento, macroOperacao, dados);

            if (resultado != 0) {
                return resultado;
            }

            // com juros cobrados, o desconto é zerado
            if (dados != null && dados.getJuros() != null && dados.getJuros().greater(CSIBigDecimal.ZERO)) {
                dados.setDesconto(CSIBigDecimal.ZERO);
            }

            cmos.setDadosPagamentoCrediario(dados);
            cmos.setNumDoctoPagamento(new StringBuffer()
                .append(chave)
                .append("")
                .toString());
            cmos.setNumeroCliente(dados.getNumNota());
            // Amount due is capital + interest − discount. For example, 100.00 capital with 2.50
            // interest gives 102.50, because the discount was zeroed above. With 0.00 interest and
            // 5.00 discount it gives 95.00.
            cmos.setValorPagamento(dados.getValorCapital().add(dados.getJuros()).subtract(dados.getDesconto()));
            // Uses the same setter as the invoice number just above, so the client name is the
            // value that remains.
            cmos.setNumeroCliente(dados.getNomeCliente());
            
            return 0;

        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            // A CMOS failure while storing the data is reported as ERRO3 with result 2.
            componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
            return 2;
        }
    }

    /**
     * Metodo para receber informações do host.
     *
     * @param dados Dados do pagamento.
     * @param entrada Stream para entrada de bytes.
     * @throws java.io.IOException
     * @throws ExcecaoParametroInvalido
     * @throws ExcecaoContaInvalida
     */
    private void recebeRetornoConsulta(DadosPagamentoCrediario dados, InputStream entrada)
            throws IOException,
            ExcecaoParametroInvalido,
            ExcecaoContaInvalida {

        // The 2054-byte buffer matches the size of the request. The reply is read with one read
        // call and turned into a string.
        byte[] msg = new byte[2054];
        entrada.read(msg);
        String mensagem = new String(msg);
        CSIDebug.println("MicConsultaERPArno :: recebeMensagem() :: mensagem recebida = " + mensagem);
        CSIDebug.println("MicConsultaERPArno :: recebeMensagem() :: tamanho da mensagem recebida = " + mensagem.length());
        // The three skips move past 248, 3 and 13 characters, so the two-digit status starts at
        // character 264 of the reply.
        mensagem = mensagem.substring(248);
        mensagem = mensagem.substring(3);
        mensagem = mensagem.substring(13);
        String situacaoConsulta = mensagem.substring(0, 2);
        mensagem = mensagem.substring(2);

        // A non-numeric status makes parseInt throw NumberFormatException. processa treats it as a
        // communication error.
        int retorno = Integer.parseInt(situacaoConsulta);

        CSIDebug.println("MicConsultaERPArno :: recebeMensagem() :: situacao da consulta = " + retorno);
        // Status 0 fills the data and returns normally. Statuses 1 and 7 throw
        // ExcecaoParametroInvalido (PDV585, PDV591), and 2 to 5 throw ExcecaoContaInvalida (PDV586
        // to PDV589). Status 6 fills the data and then throws PDV590. Any other status returns
        // without touching the data.
        switch (retorno) {
            case 0:
                // The name field is 45 characters and is stored as received, including any
                // padding.
                String nomeCliente = mensagem.substring(0, 45);
                mensagem = mensagem.substring(45);

                dados.setNomeCliente(nomeCliente);
                // Each amount is 13 digits with two implied decimals, so movePointLeft(2) turns
                // "0000000012345" into 123.45. Capital, interest and discount follow each other in
                // that order.
                CSIBigDecimal valorCarnet = new CSIBigDecimal(mensagem.substring(0, 13)).movePointLeft(2);
                mensagem = mensagem.substring(13);
                dados.setValorCapital(valorCarnet);

                CSIBigDecimal juros = new CSIBigDecimal(mensagem.substring(0, 13)).movePointLeft(2);
                mensagem = mensagem.substring(13);
                dados.setJuros(juros);

                CSIBigDecimal desconto = new CSIBigDecimal(mensagem.substring(0, 13)).movePointLeft(2);
                mensagem = mensagem.substring(13);
                dados.setDesconto(desconto);
                break;
            case 1:
                throw new ExcecaoParametroInvalido("PDV585");
            case 2:
                throw new ExcecaoContaInvalida("PDV586");
            case 3:
                throw new ExcecaoContaInvalida("PDV587");
            case 4:
                throw new ExcecaoContaInvalida("PDV588");
            case 5:
                throw new ExcecaoContaInvalida("PDV589");
            case 6:
                // Status 6 parses the same layout as status 0 before throwing, so processa can go
                // on using these values.
                nomeCliente = mensagem.substring(0, 45);
                mensagem = mensagem.substring(45);

                dados.setNomeCliente(nomeCliente);
                valorCarnet = new CSIBigDecimal(mensagem.substring(0, 13)).movePointLeft(2);
                mensagem = mensagem.substring(13);
                dados.setValorCapital(valorCarnet);

                juros = new CSIBigDecimal(mensagem.substring(0, 13)).movePointLeft(2);
                mensagem = mensagem.substring(13);
                dados.setJuros(juros);

                desconto = new CSIBigDecimal(mensagem.substring(0, 13)).movePointLeft(2);
                mensagem = mensagem.substring(13);
                dados.setDesconto(desconto);

                throw new ExcecaoParametroInvalido("PDV590");
            case 7:
                throw new ExcecaoParametroInvalido("PDV591");
        }
    }

    /**
     * Método para solicitar valor de juros.
     * @param componente Requisitante da transação.
     * @param evento Evento de transição de estado.
     * @param macroOperacao Parâmetro de macro operação.
     * @param dados Dados do pagamento.
     * @return Código de resultado.
     */
    private int solicitaJuros(Componente componente,
            EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao,
            DadosPagamentoCrediario dados){
        // Shows the interest from the host and lets the operator accept or change it. The result
        // is 0 when the value is accepted, 1 on back or a device error, or whatever MicAutorizacao
        // returns.
        ControladorPerifericos control = componente.getPerifericos();
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

        EventoTeclado ev;
        try {
            control.limpaDisplay("Ambos");
            // The current interest goes to the display in cents, so 2.50 is sent as "250" and
            // formatted through the mask "Z.ZZZ.ZZ9,99".
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV583"), "Z.ZZZ.ZZ9,99",
                    new StringBuffer()
                    .append("").append(dados.getJuros().movePointRight(2).longValue())
                    .toString());
            ev = (EventoTeclado)control.leDados(new long[]{1L});
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO9");
            return 1;
        }

        // Pressing VOLTA leaves the interest unchanged and returns 1.
        if (ev.getTeclaFinalizadora().equals("VOLTA")) {
            return 1;
        }
        // The typed text is turned into a number using the component's internationalization
        // settings, and reduzPotenciaNum is applied before it is compared with the host value.
        CSIBigDecimal juros = inter.reduzPotenciaNum(inter.stringToNumero(ev.getStringLida()));
        int resultado = 0;

        // juros abaixo do cobrado exigem autorização
        if (juros.lesser(dados.getJuros())){
            resultado = new MicAutorizacao().processa(componente, evento, macroOperacao);
        } else {
            resultado = 0;
        }
        // The typed interest replaces the host value only when the result is 0. After a refused
        // authorization, the data keeps the host interest.
        if (resultado == 0){
            dados.setJuros(juros);
        }
        return resultado;
        
    }
}

/*
 * Requests authorization of a loss-and-theft insurance from an external authorizer over TCP/IP and
 * stores the returned insurance data in the CMOS manager. processa reads the timeout, address and
 * port from the general parameters and opens the connection. It then calls
 * enviaMensagemConsultaALTSA to write a header plus a fixed-width body built from CMOS data, and
 * recebeRetornoConsultaALTSA to read a length-prefixed reply. That reply is split into an
 * 80-character header and a body, which preencheDadosSeguroPerdaRoubo cuts into fields. The PDV
 * action, result code, body text and rejection reason pass through inherited fields that the
 * receiving code writes and processa reads.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.DadosSeguroPerdaRoubo;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Mic que envia uma autorizacao para o autorizador externo.
 * Essa mensagem serve para autorizar um seguro de perda e roubo.
 */
public class MicEnviaAutorizacaoSeguroPerdaRoubo extends MicConsultaAutorizadorExterno {

    /**
     * Holds one reply: the two-character result code, the PDV action from the header and the
     * parsed insurance data; processa reads only the insurance data.
     */
    private class RetornoConsultaALTSA {
        private String resultadoConsulta = null;
        private String acaoPDV           = null;
        private DadosSeguroPerdaRoubo dadosSeguroPerdaRoubo = null;

        public String getResultadoConsulta() {
            return resultadoConsulta;
        }

        public void setResultadoConsulta(String resultadoConsulta) {
            this.resultadoConsulta = resultadoConsulta;
        }

        public String getAcaoPDV() {
            return acaoPDV;
        }

        public void setAcaoPDV(String acaoPDV) {
            this.acaoPDV = acaoPDV;
        }

        public DadosSeguroPerdaRoubo getDadosSeguroPerdaRoubo() {
            return dadosSeguroPerdaRoubo;
        }

        public void setDadosSeguroPerdaRoubo(DadosSeguroPerdaRoubo dados) {
            dadosSeguroPerdaRoubo = dados;
        }
    }

    /**
     * Returns 0 when the reply was parsed, stored in the CMOS and the connection closed. Returns 1
     * only when building the host, service or connector raises ExcecaoParametroInvalido, and 2 on
     * every other failure. Each failure path first reports through trataExcecaoMic or a display
     * message, so the caller needs only the code.
     */
    public int processa(Componente com, EventoTransicaoEstado evento, ParametroMacroOperacao parametros) {

        CSIDebug.println("MicEnviaAutorizacaoSeguroPerdaRoubo :: processa :: INÍCIO");
        ControladorPerifericos control = com.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

        Host host;
        Servico servico;
        ConectorTCPIP conexao = null;

        try {
            // The wait message is shown before any network work; a display or keyboard failure
            // aborts with ERRO9 before any connector is built.
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
        } catch (ExcecaoNaoLocal ef) {
            TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ef, com.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(com), com.getConfiguracao().getNumeroComponente(), com
                    .getConfiguracao().getCodigoLoja());
            com.trataExcecaoMic(transacaoErroUm, "ERRO9");
            return 2;
        }

        // Obtém o tempo de time out para a consulta a partir dos parâmetros
        // gerais
        try {
            // When the parameter is missing or not numeric the exception is swallowed, and the
            // inherited time_out_consulta keeps the value it already had; that value is then
            // logged and given to the connector.
            time_out_consulta = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIME_OUT_CONSULTA_AUTORIZADOR_EXTERNO"));
        } catch (Exception ef) {
            CSIDebug.println("MicEnviaAutorizacaoSeguroPerdaRoubo :: processa() :: Parametro de timeout invalido, assumindo 5000");
            CSIDebug.println("MicEnviaAutorizacaoSeguroPerdaRoubo :: processa() :: time_out = " + time_out_consulta);
        } // catch

        // Configura o nstanciamento da classe de conexao a partir dos
        // parâmetros
        // gerais
        try {
            String ip_aut_consulta_ext = ParametrosGeraisPDV.getDescricao("IP_CONSULTA_AUTORIZADOR_EXTERNO");
            String porta_aut_consulta_ext = ParametrosGeraisPDV.getDescricao("PORTA_CONSULTA_AUTORIZADOR_EXTERNO");
            CSIDebug.println("MicEnviaAutorizacaoSeguroPerdaRoubo :: processa() :: ip_autorizador_externo = " + ip_aut_consulta_ext);
            CSIDebug.println("MicEnviaAutorizacaoSeguroPerdaRoubo :: processa() :: porta_autorizador_externo = " + porta_aut_consulta_ext);
            CSIDebug.println("MicEnviaAutorizacaoSeguroPerdaRoubo :: processa() :: time_autorizador_externo = " + time_out_consulta);
            // Cria um host
            host = new Host(ip_aut_consulta_ext);

            // Cria uma conexao para trocar informacoes com o autorizador
            servico = new Servico(host, porta_aut_consulta_ext);
            // An invalid IP or port from the parameters surfaces here as ExcecaoParametroInvalido
            // and is reported as ERRO18.
            conexao = new ConectorTCPIP(servico);
            conexao.setTimeout(time_out_consulta);
        } catch (ExcecaoParametroInvalido e) {
            TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", e, com.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(com), com.getConfiguracao().getNumeroComponente(), com.getConfiguracao().getCodigoLoja());
            com.trataExcecaoMic(transacaoErroUm, "ERRO18");
            return 1;
        }

        // Cria um stream para a conexao
        try {
            CSIDebug.println("MicEnviaAutorizacaoSeguroPerdaRoubo :: processa() :: Iniciando conexão");
            // The same timeout is applied to the connector and to opening the connection; a local
            // failure here is reported as ERRO28.
            conexao.abreConexao(time_out_consulta);
            CSIDebug.println("MicEnviaAutorizacaoSeguroPerdaRoubo :: processa() :: Conexão iniciada");
        } catch (ExcecaoLocal e) {
            CSIDebug.println("MicEnviaAutorizacaoSeguroPerdaRoubo::processa::Ocorreu erro na consulta");
            TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", e, com.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(com), com.getConfiguracao().getNumeroComponente(), com
                    .getConfiguracao().getCodigoLoja());
            com.trataExcecaoMic(transacaoErroUm, "ERRO28");
            return 2;
        }

        InputStream entrada;
        OutputStream saida;
        RetornoConsultaALTSA retornoConsultaALTSA = null;

        try {
            // If the connection is reported as not established, a close is still attempted with
            // its errors only logged, and the failure goes out as ERRO28.
            entrada = conexao.getFluxoEntrada();
            saida = conexao.getFluxoSaida();
        } catch (ExcecaoConexaoNaoEstabelecida e) {
            try {
                conexao.fechaConexao();
            } catch (Throwable ef) {
                CSIDebug.println(ef);
            }
            TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", e, com.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(com), com.getConfiguracao().getNumeroComponente(), com
                    .getConfiguracao().getCodigoLoja());
            com.trataExcecaoMic(transacaoErroUm, "ERRO28");
            return 2;
        }

        try {
            // The reply is read only after the whole request was written on the same connection.
            // The insurance data reaches the CMOS here, before the final close, so a failing close
            // still leaves it stored while returning 2.
            enviaMensagemConsultaALTSA(com, saida, cmos);
            retornoConsultaALTSA = recebeRetornoConsultaALTSA(com, entrada, saida);
            if (retornoConsultaALTSA != null) {
                DadosSeguroPerdaRoubo dados = retornoConsultaALTSA.getDadosSeguroPerdaRoubo();
                cmos.setDadosSeguroPerdaRoubo(dados);
            }
        }

        // Essa exceção ocorre quando a consulta não foi bem sucedida por algum motivo
        catch (ExcecaoDadoInvalido e) {
            try {
                // Raised when the consultation was not successful: both displays are cleared and
                // the PDV1052 message waits for the operator, with display errors ignored.
                control.limpaDisplay("Ambos");
                control.esperaVolta(MensagensPDV.getDescricao("PDV1052"), "", "");
            } catch (ExcecaoNaoLocal ef) {
            }
            return 2;
        }

        // Ocorreu algum erro interno
        catch (ExcecaoParametroInvalido e) {
            CSIDebug.println(e);
            // Fecha a conexao
            try {
                conexao.fechaConexao();
            } catch (Throwable ef) {
                CSIDebug.println(ef);
            }
            // For ERRO_CLIENTE_IMPEDIDO the operator sees motivoImpedimento, which the receiving
            // code fills with the reply body before rethrowing. A null or blank reason shows
            // nothing and creates no error transaction. Any other code is reported as ERRO28, with
            // the message wrapped in an ExcecaoLocal.
            if (e.getCodigo().equalsIgnoreCase("ERRO_CLIENTE_IMPEDIDO")) {
                CSIDebug.println("MicEnviaAutorizacaoSeguroPerdaRoubo :: processa :: Motivo impedimento: " + motivoImpedimento);
                if (!(motivoImpedimento == null || motivoImpedimento.trim().equalsIgnoreCase(""))) {
                    try {
                        control.esperaVolta(motivoImpedimento, "", "");
                    } catch (Exception ef) {
                        CSIDebug.println(ef);
                    }
                }
            }
            // Tratar os outros tipos de incosistencia facilita para o
            // operador
            else {
                TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", new ExcecaoLocal(e.getMessage()), com.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(com), com.getConfiguracao()
                        .getNumeroComponente(), com.getConfiguracao().getCodigoLoja());
                com.trataExcecaoMic(transacaoErroUm, "ERRO28");
            }
            return 2;
        }

        // Ocorreu algum erro interno
        catch (Exception e) {
            // Catches everything else: IOException from writing, the generic Exception from
            // reading, and the index or number-format exceptions from cutting a short or
            // non-numeric reply. The connection is closed and ERRO28 is reported.
            CSIDebug.println(e);
            // Fecha a conexao
            try {
                conexao.fechaConexao();
            } catch (Throwable ef) {
                CSIDebug.println(ef);
            }
            TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", new ExcecaoLocal(e.getMessage()), com.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(com), com.getConfiguracao().getNumeroComponente(),
                    com.getConfiguracao().getCodigoLoja());
            com.trataExcecaoMic(transacaoErroUm, "ERRO28");
            return 2;
        }

        //Fecha a conexao
        try {
            // If this normal close reports the connection as not established, the run returns 2
            // although the CMOS already holds the insurance data.
            conexao.fechaConexao();
        } catch (ExcecaoConexaoNaoEstabelecida e) {
            TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", e, com.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(com), com.getConfiguracao().getNumeroComponente(), com
                    .getConfiguracao().getCodigoLoja());
            com.trataExcecaoMic(transacaoErroUm, "ERRO28");
            return 2;
        } // catch
        CSIDebug.println("MicEnviaAutorizacaoSeguroPerdaRoubo :: processa :: FIM");
        return 0;
    }

    /**
     * Monta mensagem a ser enviada ao autorizador.
     * @param com
     * @param saida
     * @throws IOException
     */
    private void enviaMensagemConsultaALTSA(Componente com, OutputStream saida, GerenciadorCMOS cmos) throws IOException {
        // The request is assembled in memory and sent with a single write at the end, so header
        // and body leave together.
        StringBuffer resposta = new StringBuffer();
        ByteArrayOutputStream bufferSaida = new ByteArrayOutputStream();
        DadosClienteCrediario dadosClienteCrediario = cmos.getDadosClienteCrediario();
        byte[] msg;
        char ZERO = '0';
        char VAZIO = ' ';

        // Monta cabecalho de envio
        msg = montaCabecalhoALTSA(com, "08", 126);
        // The header comes from the inherited montaCabecalhoALTSA; its bytes stay in msg so they
        // can also prefix the trace.
        bufferSaida.write(msg);

        // Each default is the field's width in zeros. With no customer or salesperson data the
        // body is 46 characters: entry type 1, card 13, check digit 1, flagged card 19, insurance
        // code 4, installment flag 1, salesperson 7.
        String tipoDeEntrada = "0";
        String codigoCartao = "0000000000000";
        String digitoCartao = "0";
        String codCartaoBandeirado = "0000000000000000000";
        String codigoSeguro = "0000";
        String pagtoPrimeiraParcela = "0";
        String codigoVendedor = "0000000";

        //Pega o tipo de entrada de dados do cliente.
        if (cmos.getModoIdentificacaoCliente() == "0") {
            tipoDeEntrada = "X";
        }
        else {
            tipoDeEntrada = "D";
        }

        // Tipo de entrada de dados
        resposta.append(tipoDeEntrada);

        // Codigo de barras do cartao
        if (dadosClienteCrediario != null &&
                dadosClienteCrediario.getCodCartao() != null &&
                !dadosClienteCrediario.getCodCartao().equalsIgnoreCase("")) {
            // The card code and check digit are used only when the crediário data exists and the
            // value is non-empty. They are appended as stored, without padding, so their length
            // follows the stored value.
            codigoCartao = dadosClienteCrediario.getCodCartao();
        }
        resposta.append(codigoCartao);

        //  Digito verificador do cartao ...
        if (dadosClienteCrediario != null &&
                dadosClienteCrediario.getDigitoCartao() != null &&
                !dadosClienteCrediario.getDigitoCartao().equalsIgnoreCase("")) {
            digitoCartao = dadosClienteCrediario.getDigitoCartao();
        }
        resposta.append(digitoCartao);

        // Codigo de barras do cartao para clientes bandeirados,
        // completado com zeros ate 19 caracteres.
        if (dadosClienteCrediario != null && dadosClienteCrediario.isEhBandeirado() &&
                dadosClienteCrediario.getCodigoCartaoBand() != null) {
            // Only a flagged customer with a non-null flagged-card code sends that code, completed
            // with zeros to 19 characters; otherwise the 19-zero default is sent.
            resposta.append(StringUtil.completeStringZERO(dadosClienteCrediario.getCodigoCartaoBand(), 19));
        }
        else {
            resposta.append(codCartaoBandeirado);
        }

        //codigo do seguro que foi contratado
        String parametroSeguro = ParametrosGeraisPDV.getDescricao("TIPO_SEGURO_PERDA_ROUBO");
        // An empty parameter, or one starting with "MsgNotFound", keeps "0000"; a configured code
        // is sent unpadded.
        if (!parametroSeguro.equalsIgnoreCase("") && !parametroSeguro.startsWith("MsgNotFound")) {
            codigoSeguro = parametroSeguro;
        }
        resposta.append(codigoSeguro);

        //Pega o flag que indica o pagamento da primeira parcela
        boolean pagarPrimeiraParcela = cmos.getPagarSeguroPerdaRoubo();
        if (pagarPrimeiraParcela) {
            pagtoPrimeiraParcela = "S";
        }
        else {
            pagtoPrimeiraParcela = "N";
        }
        resposta.append(pagtoPrimeiraParcela);

        //Caso haja um vendedor, pega o seu codigo
        Usuario vendedor = cmos.getVendedor();
        if (vendedor != null &&
                vendedor.getCodigo() != null &&
                !vendedor.getCodigo().equalsIgnoreCase("")) {
            // A salesperson code is completed to 7 characters with ZERO; a missing salesperson or
            // an empty code sends "0000000".
            codigoVendedor = StringUtil.completaString(vendedor.getCodigo(), 7, ZERO, true);
        }
        resposta.append(codigoVendedor);

        // Gera o trace da mensagem enviada
        String traceMsg = new StringBuffer().append(new String(msg)).append(resposta.toString()).toString();
        gerarTrace("008", "in", traceMsg);
        CSIDebug.println("MicEnviaAutorizacaoSeguroPerdaRoubo :: enviaMensagemConsultaALTSA :: mensagem enviada = " + resposta.toString());
        CSIDebug.println("MicEnviaAutorizacaoSeguroPerdaRoubo :: enviaMensagemConsultaALTSA :: tamanho da mensagem enviada = " + resposta.toString().length());
        bufferSaida.write(resposta.toString().getBytes());

        saida.write(bufferSaida.toByteArray());
    }

    /**
     * Recebe retorno do autorizador externo para a autorizacao do seguro de perda e roubo
     * @param com
     * @param entrada
     * @param saida
     * @return
     * @throws ExcecaoParametroInvalido
     * @throws Exception
     */
    private RetornoConsultaALTSA recebeRetornoConsultaALTSA(Componente com, InputStream entrada, OutputStream saida) throws ExcecaoParametroInvalido, Exception {
        // Returns a filled holder or throws; as written it never returns null.
        MicEnviaAutorizacaoSeguroPerdaRoubo.RetornoConsultaALTSA retorno = new MicEnviaAutorizacaoSeguroPerdaRoubo.RetornoConsultaALTSA();
        DadosSeguroPerdaRoubo dadosSeguroPerdaRoubo = new DadosSeguroPerdaRoubo();
        byte[] respostaBytes = new byte[2054];
        try {
            // One read fills respostaBytes with whatever has arrived. An IOException is rethrown
            // as a generic Exception, which processa reports as ERRO28.
            entrada.read(respostaBytes);
        } catch (IOException e) {
            CSIDebug.println(e);
            throw new Exception("Erro na manipulação de input stream", e);
        }

        // Decodifica a resposta
        int tamanho = (byteToUnsignedInt(respostaBytes[1]) * 256 + byteToUnsignedInt(respostaBytes[0]));
        CSIDebug.println("MicEnviaAutorizacaoSeguroPerdaRoubo :: recebeRetornoConsultaALTSA :: tamanho da resposta = " + tamanho);
        byte[] msg = new byte[tamanho];
        try {
            // Copies the payload that follows the two-byte prefix. An index exception from a
            // length the buffer cannot hold is only logged, and the rest of msg stays as zero
            // bytes.
            for (int i = 0; i < tamanho; i++) {
                msg[i] = respostaBytes[i + 2];
            }
        } catch (Exception ef) {
            CSIDebug.println(ef);
        }
        String mensagem = new String(msg);
        CSIDebug.println("MicEnviaAutorizacaoSeguroPerdaRoubo :: recebeRetornoConsultaALTSA :: mensagem recebida = " + mensagem);
        CSIDebug.println("MicEnviaAutorizacaoSeguroPerdaRoubo :: recebeRetornoConsultaALTSA :: tamanho da mensagem recebida = " + mensagem.length());

        // Recupera o cabecalho
        String cabecalho = mensagem.substring(0,80); //cabecalho=0,80
        // The header is the first 80 characters, and a shorter reply throws
        // StringIndexOutOfBoundsException. Characters 54 and 55 of the header are the result code;
        // the code and the action go both to inherited fields and to the holder. Everything after
        // character 80 is the body.
        acaoPDV = recuperaAcaoPDV(cabecalho);
        resultadoRequisicao = cabecalho.substring(54,56);
        retorno.setResultadoConsulta(resultadoRequisicao);
        retorno.setAcaoPDV(acaoPDV);

        // E recupera o restante da mensagem
        mensagemRecuperada = mensagem.substring(80);
        CSIDebug.println("MicEnviaAutorizacaoSeguroPerdaRoubo :: recebeRetornoConsultaALTSA :: acaoDoPDV = " + acaoPDV);
        CSIDebug.println("MicEnviaAutorizacaoSeguroPerdaRoubo :: recebeRetornoConsultaALTSA :: resultado da consulta = " + resultadoRequisicao);

        // Seta os campos do CMOS
        setCamposAutorizacaoCMOS(cabecalho, (GerenciadorCMOS) com.getPerifericos().getCmos());

        // setCamposAutorizacaoCMOS runs before these checks, so the CMOS receives the header
        // fields even for a rejected reply. If either check throws, the body is saved in
        // motivoImpedimento for processa to show, and the same exception is rethrown.
        try {
            // Valida consistencia da resposta do autorizador
            validaConsistenciaRespostaAutorizador(cabecalho);
            // valida se a resposta eh positiva ou negativa
            validaRespostaAutorizadorExterno(com, entrada, saida, cabecalho);
        } catch (Exception e) {
            // E uma resposta negativa
            motivoImpedimento = mensagemRecuperada;
            throw e;
        } // catch

        // Only a reply that passed both checks is parsed into insurance data and traced.
        dadosSeguroPerdaRoubo = preencheDadosSeguroPerdaRoubo(mensagemRecuperada);
        CSIDebug.println("MicEnviaAutorizacaoSeguroPerdaRoubo :: recebeRetornoConsultaALTSA :: dadosSeguroPerdaRoubo = " + dadosSeguroPerdaRoubo);
        // Adiciona os dados do seguro de perda roubo ao retorno da consulta
        retorno.setDadosSeguroPerdaRoubo(dadosSeguroPerdaRoubo);

        // Gera o trace da mensagem recebida
        String traceMsg = new String(msg);
        gerarTrace("008", "out", traceMsg);
        return retorno;
    }

    /**
     * Preenche o objeto DadosSeguroPerdaRoubo com as informações da mensagem
     * @param mensagem
     * @return DadosSeguroPerdaRoubo
     * @throws Exception
     */
    protected DadosSeguroPerdaRoubo preencheDadosSeguroPerdaRoubo(String mensagem) throws Exception {

        // Cuts the body from left to right, taking each field with substring(0, width) and then
        // dropping it. The widths must stay in this order: 13, 1, 19, 4, 40, 10, 25, 14, 6, 10, 5,
        // 3, 7, 25, 6, 6, which is 194 characters in all. A shorter body throws
        // StringIndexOutOfBoundsException, except inside the value block. Text fields keep their
        // padding.
        DadosSeguroPerdaRoubo dados = new DadosSeguroPerdaRoubo();
        String codCartao = mensagem.substring(0,13);
        mensagem = mensagem.substring(13);
        dados.setCodCartaoCliente(codCartao);

        String digitoCartao = mensagem.substring(0,1);
        mensagem = mensagem.substring(1);
        dados.setDigitoCartao(digitoCartao);

        String codigoCartaoBandeirado = mensagem.substring(0,19);
        mensagem = mensagem.substring(19);
        dados.setCartaoBandeirado(codigoCartaoBandeirado);

        String codigoSeguro = mensagem.substring(0,4);
        mensagem = mensagem.substring(4);
        dados.setCodSeguro(codigoSeguro);

        String descricaoSeguro = mensagem.substring(0,40);
        mensagem = mensagem.substring(40);
        dados.setDescricaoSeguro(descricaoSeguro);

        try{
            // The 10-digit value has two implied decimals: "0000012345" becomes "00000123.45". If
            // it cannot be cut or parsed the value becomes 0; when the cut itself failed, mensagem
            // is not advanced and the next field reads from the same position.
            String valorSeguro = mensagem.substring(0,10);
            mensagem = mensagem.substring(10);
            String valorSeguroFormatado = valorSeguro.substring(0,8) + "." + valorSeguro.substring(8);
            dados.setValorSeguro(new CSIBigDecimal(valorSeguroFormatado));
        } catch(Exception e) {
            dados.setValorSeguro(new CSIBigDecimal("0"));
        }

        String nomeCliente = mensagem.substring(0,25);
        mensagem = mensagem.substring(25);
        dados.setNomeCliente(nomeCliente);

        String cpfCliente = mensagem.substring(0,14);
        mensagem = mensagem.substring(14);
        dados.setCpfCliente(cpfCliente);

        try{
            // Dates are ddmmyy: "150390" gives day 15, month 3 and year 90, passed as two digits.
            // mensagem advances only after parsing. A non-numeric date throws
            // NumberFormatException, which these catches do not handle, while an invalid day,
            // month or year becomes an Exception naming that field.
            String dataNascimentoDoCliente = mensagem.substring(0,6);
            int dia=0;
            int mes=0;
            int ano=0;
            dia = Integer.parseInt(dataNascimentoDoCliente.substring(0,2));
            mes = Integer.parseInt(dataNascimentoDoCliente.substring(2,4));
            ano = Integer.parseInt(dataNascimentoDoCliente.substring(4));
            mensagem = mensagem.substring(6);
            dados.setDataNascimentoCliente(dia, mes, ano);
        } catch(ExcecaoAnoInvalido e) {
            throw new Exception("Erro formatndo Data - Ano invalido",e);
        } catch(ExcecaoDiaInvalido e) {
            throw new Exception("Erro formatndo Data - Dia invalido",e);
        } catch(ExcecaoMesInvalido e) {
            throw new Exception("Erro formatndo Data - Mes invalido",e);
        }

        String numeroCertificado = mensagem.substring(0,10);
        mensagem = mensagem.substring(10);
        dados.setNumeroCertificado(numeroCertificado);

        String numeroDaSorte = mensagem.substring(0,5);
        mensagem = mensagem.substring(5);
        dados.setNumeroSorte(numeroDaSorte);

        String numeroDeSerie = mensagem.substring(0,3);
        mensagem = mensagem.substring(3);
        dados.setNumeroSerie(numeroDeSerie);

        String chapaVendedor = mensagem.substring(0,7);
        mensagem = mensagem.substring(7);
        dados.setChapaVendedor(chapaVendedor);

        String nomeVendedor = mensagem.substring(0,25);
        mensagem = mensagem.substring(25);
        dados.setNomeVendedor(nomeVendedor);

        try{
            String dataAdesao = mensagem.substring(0,6);
            int dia=0;
            int mes=0;
            int ano=0;
            dia = Integer.parseInt(dataAdesao.substring(0,2));
            mes = Integer.parseInt(dataAdesao.substring(2,4));
            ano = Integer.parseInt(dataAdesao.substring(4,6));
            mensagem = mensagem.substring(6);
            dados.setDataAdesao(new Data(dia, mes, ano));
        } catch(ExcecaoAnoInvalido e) {
            throw new Exception("Erro formatndo Data - Ano invalido",e);
        } catch(ExcecaoDiaInvalido e) {
            throw new Exception("Erro formatndo Data - Dia invalido",e);
        } catch(ExcecaoMesInvalido e) {
            throw new Exception("Erro formatndo Data - Mes invalido",e);
        }

        try{
            String dataVenctoPrimeiraParc = mensagem.substring(0,6);
            int dia=0;
            int mes=0;
            int ano=0;
            dia = Integer.parseInt(dataVenctoPrimeiraParc.substring(0,2));
            mes = Integer.parseInt(dataVenctoPrimeiraParc.substring(2,4));
            ano = Integer.parseInt(dataVenctoPrimeiraParc.substring(4,6));
            mensagem = mensagem.substring(6);
            dados.setDataVenctoParcela(new Data(dia, mes, ano));
        } catch(ExcecaoAnoInvalido e) {
            throw new Exception("Erro formatndo Data - Ano invalido",e);
        } catch(ExcecaoDiaInvalido e) {
            throw new Exception("Erro formatndo Data - Dia invalido",e);
        } catch(ExcecaoMesInvalido e) {
            throw new Exception("Erro formatndo Data - Mes invalido",e);
        }
        return dados;
    }
}

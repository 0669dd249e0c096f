/*
 * Sends a confirmation message for an insurance sale to an external authorizer over TCP and reads
 * the reply. processa shows a waiting message, opens the connection inherited from the parent
 * class, takes its streams, and then calls enviarMensagemEfetivacao and recebeRetornoConsultaALTSA
 * in that order before closing. The outgoing header is built from the NSU and date stored in CMOS.
 * If the reply body fails validaResultadoConcentrador, an offline confirmation is handed to
 * enviaTransacaoSistemaExterno. Each handled failure returns 2, and a full run returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reuses the connection setup, header building, tracing and validation helpers of
 * MicConsultaAutorizadorExterno, and adds only the confirmation exchange.
 */
public class MicEnviaConfirmacaoSeguroPrevidente extends MicConsultaAutorizadorExterno {

    /**
     * Método para efetuar o processamento da classe MicEnviaConfirmacaoSeguroPrevidente
     * @param componente - Objeto com referências para o controlador de periféricos e o configurador
     * @param evento - Evento de transição de estado
     * @param macroOperacao - Referência para a parametrização da macro-operação
     * @return - Código de erro, se houver
     */
    public int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) {

        CSIDebug.println("MicEnviaEfetivacaoSeguroPrevidente :: processa :: INÍCIO");

        // The controller gives both the display used below and the CMOS manager whose stored NSU
        // and date identify the transaction being confirmed.
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

        // The display is cleared before the message is written so that no earlier text stays next
        // to it.
        try {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
        }
        catch (ExcecaoNaoLocal excecaoNaoLocal) {
            TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido no Display ou Teclado",
                    excecaoNaoLocal,
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() },
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            // The error is reported with code ERRO9 before returning, so the caller sees only the
            // return value 2.
            componente.trataExcecaoMic(transacaoErroUm, "ERRO9");

            return 2;
        }

        // Connection parameters come from the parent class, and time_out_consulta below is also
        // inherited from it.
        ConectorTCPIP conexao = inicializaConexao(componente);

        try {
            CSIDebug.println("MicEnviaEfetivacaoSeguroPrevidente :: processa() :: Iniciando conexão");
            conexao.abreConexao(time_out_consulta);
            CSIDebug.println("MicEnviaEfetivacaoSeguroPrevidente :: processa() :: Conexão iniciada");
        }
        catch (ExcecaoLocal e) {
            TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao(
                    "Erro de comunicação",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() },
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
            return 2;
        }

        InputStream entrada;
        OutputStream saida;

        // The streams are read only after abreConexao succeeds, so the connection is already open
        // here and is closed on failure.
        try {
            entrada = conexao.getFluxoEntrada();
            saida = conexao.getFluxoSaida();
        }
        catch (ExcecaoConexaoNaoEstabelecida e) {
            // If closing also fails, the method returns 2 at once and skips the ERRO28 report that
            // follows.
            try {
                conexao.fechaConexao();
            }
            catch (Throwable ex) {
                CSIDebug.println(e);
                return 2;
            }
            TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao(
                    "Erro de comunicação",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() },
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroUm, "ERRO28");

            return 2;
        }

        // Sending and receiving share one try block, so a failure in either one, including a reply
        // that is too short for the header substrings, ends in ERRO28.
        try {
            enviarMensagemEfetivacao(componente, saida);
            recebeRetornoConsultaALTSA(entrada, componente, cmos);
        }
        catch (Exception e) {
            CSIDebug.println(e);

            try {
                conexao.fechaConexao();
            }
            catch (Throwable e2) {
                CSIDebug.println(e2);
            }

            // The caught exception is wrapped in an ExcecaoLocal that carries only its message,
            // because getTransacao takes that type here.
            TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao(
                    "Erro de comunicação",
                    new ExcecaoLocal(e.getMessage()),
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() },
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroUm, "ERRO28");

            return 2;
        }

        // The connection is closed only after the reply has been processed, so the offline
        // fallback in recebeRetornoConsultaALTSA runs while it is still open.
        try {
            conexao.fechaConexao();
        }
        catch (ExcecaoConexaoNaoEstabelecida e) {
            TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao(
                    "Erro de comunicação",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() },
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroUm, "ERRO28");

            return 2;
        }

        CSIDebug.println("MicEnviaEfetivacaoSeguroPrevidente :: processa :: FIM");

        // 0 is returned only when every step succeeded, including the close.
        return 0;
    }

    /**
     * Método acessório para envio da mensagem de efetivação
     * @param componente - Objeto com referências para o controlador de periféricos e o configurador
     * @param saida - Fluxo de saída
     * @return - Corpo da mensagem enviada
     * @throws IOException - Caso ocorra alguma exceção de entrada/saída
     */
    private String enviarMensagemEfetivacao(Componente componente, OutputStream saida) throws IOException {

        CSIDebug.println("MicEnviaEfetivacaoSeguroPrevidente :: enviarMensagemEfetivacao :: INÍCIO");

        ControladorPerifericos control = componente.getPerifericos();
        // Supplies the NSU and date for the header, which must match the transaction stored
        // earlier in CMOS.
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

        StringBuffer resposta = new StringBuffer();
        ByteArrayOutputStream saidaBytes = new ByteArrayOutputStream();

        CSIDebug.println("Envia mensagem ---- escrevendo cabecalho");
        // The numeric arguments are passed through to the shared header builder unchanged.
        byte[] cabecalho = montaCabecalhoALTSA(componente, "029", 81, "10", cmos.getNsuAutorizadorExterno(), cmos
                .getDataAutorizadorExterno());
        saidaBytes.write(cabecalho);
        CSIDebug.println("Envia mensagem ---- fim -- escrevendo cabecalho");

        // corpo da mensagem de efetivação
        String zero = "0";
        // The confirmation body is a single character "0", so the message is the header plus one
        // byte.
        resposta.append(zero);

        CSIDebug.println("MicEnviaEfetivacaoSeguroPrevidente :: enviarMensagemEfetivacao :: mensagem enviada = "
                + resposta.toString());
        CSIDebug.println("MicEnviaEfetivacaoSeguroPrevidente :: enviarMensagemEfetivacao :: tamanho da mensagem enviada = "
                + resposta.toString().length());

        // The header and body are joined in the byte buffer and sent in one write. With a null
        // stream nothing is sent, but the trace is still written and the body is still returned.
        if (saida != null) {
            saidaBytes.write(resposta.toString().getBytes());
            saida.write(saidaBytes.toByteArray());
        }

        // The trace holds the same header and body text that went on the wire, built with the
        // platform default charset.
        String traceMsg = new StringBuffer().append(new String(cabecalho)).append(resposta.toString()).toString();
        gerarTrace("029", "out", traceMsg);

        CSIDebug.println("MicEnviaEfetivacaoSeguroPrevidente :: enviarMensagemEfetivacao :: FIM");

        return resposta.toString();
    }

    /**
     * Método acessório para receber o retorno da consulta para o PDV
     * @param entrada - Fluxo de entrada
     * @param componente - Objeto com referências para o controlador de periféricos e o configurador
     * @param cmosGerenciadorCMOS - Objeto com referência para o gerenciador de persistência
     */
    private void recebeRetornoConsultaALTSA(InputStream entrada, Componente componente,
            GerenciadorCMOS cmosGerenciadorCMOS) throws ExcecaoParametroInvalido, Exception {

        // The whole reply is expected to arrive in a single read into this 32 KB buffer, and the
        // return count of the read is not checked.
        byte[] bufferEntrada = new byte[32768];

        int tamanho;
        byte[] conteudo;

        entrada.read(bufferEntrada);

        // os dois primeiros bytes trazem o tamanho da resposta (little-endian)
        tamanho = byteToUnsignedInt(bufferEntrada[1]) * 256 + byteToUnsignedInt(bufferEntrada[0]);

        // The size comes from the first two bytes, low byte first. For example, bytes 0x2C and
        // 0x01 give 1*256 + 44 = 300 bytes of message.
        CSIDebug.println(getClass().getName() + " :: recebeRetornoConsultaALTSA() :: tamnho da resposta = " + tamanho);

        // The message starts after the two length bytes, so byte i of conteudo comes from buffer
        // position i + 2.
        conteudo = new byte[tamanho];

        try {
            for (int i = 0; i < tamanho; i++) {
                conteudo[i] = bufferEntrada[i + 2];
            }
        }
        catch (Exception e) {
            // An index error during the copy is only logged, so copying stops and any remaining
            // positions of conteudo stay zero.
            CSIDebug.println(e);
        }

        String mensagem = new String(conteudo);
        gerarTrace("029", "out", mensagem); // gerando trace do LOG....

        CSIDebug.println(getClass().getName() + " :: recebeRetornoConsultaALTSA() :: mensagem recebida = " + mensagem);
        CSIDebug.println(getClass().getName() + " :: recebeRetornoConsultaALTSA() :: tamanho da mensagem recebida = "
                + mensagem.length());

        //      recupera cabeçalho
        String cabecalho = mensagem.substring(0, 80);

        //      extrai dados do cabeçalho
        String acaoDoPDV = cabecalho.substring(56, 57);
        // The header holds the result code at positions 54–55 and the PDV action at position 56.
        // Both are only logged here.
        String resultadoRequisicao = cabecalho.substring(54, 56);

        CSIDebug.println(getClass().getName() + " :: recebeRetornoConsultaALTSA() :: acaoDoPDV = " + acaoDoPDV);
        CSIDebug.println(getClass().getName() + " :: recebeRetornoConsultaALTSA() :: resultado da consulta = "
                + resultadoRequisicao);

        // The first 80 characters are the header, and only the rest is passed to validation.
        mensagem = mensagem.substring(80);

        if (!validaResultadoConcentrador(mensagem)) {
            // When the concentrator result does not validate, the offline confirmation from
            // getEfetivacaoOff is sent to the external system instead of an exception being
            // thrown.
            enviaTransacaoSistemaExterno(componente, cmosGerenciadorCMOS, getEfetivacaoOff());
        }
    }

}

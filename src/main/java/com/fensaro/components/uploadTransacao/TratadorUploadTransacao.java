/*
 * Immediate-message handler that turns an upload request into an FTP upload and answers with a
 * response message. trataMensagem points the shared UploadTransacao at the sender's host, runs the
 * upload and wraps its boolean result. If one of the listed FTP or compression exceptions is
 * thrown instead, the response carries an InformeExcecao that describes it. A message of any other
 * type gets null.
 */
package com.fensaro.components.uploadTransacao;

import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.upload.MensagemRespostaUploadTransacao;
import com.fensaro.info.mensagens.upload.MensagemUploadTransacao;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensImediatas;
import com.fensaro.services.compressor.excecoes.ExcecaoCompressao;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.ftp.excecoes.ExcecaoArquivoNaoExiste;
import com.fensaro.services.ftp.excecoes.ExcecaoDeConexao;
import com.fensaro.services.ftp.excecoes.ExcecaoDeLigacao;
import com.fensaro.services.ftp.excecoes.ExcecaoDeUpload;
import com.fensaro.services.ftp.excecoes.ExcecaoDiretorioInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoHostInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeArquivoInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeUsuarioInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoPortaInvalida;
import com.fensaro.services.ftp.excecoes.ExcecaoSemRotaParaHost;
import com.fensaro.services.ftp.excecoes.ExcecaoSenhaInvalida;

/**
 * Trata as mensagens MensagemUploadTransacao.
 * Orienta para uma tarefa de transmissao destas mensagens.
 */
public class TratadorUploadTransacao extends TratadorDeMensagensImediatas {

    /**
     * One uploader serves every call, and each call resets its host before uploading.
     */
    private UploadTransacao uploader;

    /**
   * Construtor do tratador
   */
    public TratadorUploadTransacao(UploadTransacao upload) {
        uploader = upload;
        try {
            // Registers the upload request class, loaded once and cached in the static field; if
            // registration throws ExcecaoTipoMensagemInvalido, it is ignored and construction goes
            // on.
            this.incluiTipoDeMensagem((classeMensagemUploadTransacao == null) ? classeMensagemUploadTransacao = carregaClasse("com.fensaro.info.mensagens.upload.MensagemUploadTransacao") : classeMensagemUploadTransacao);
        } catch (ExcecaoTipoMensagemInvalido ex) {
        }
    }

    /**
   * Trata as mensagens que sao do tipo MensagemUploadTransacao.
   * Retorna resultado
   */
    public Mensagem trataMensagem(Mensagem msg, Servico origem) {
        MensagemRespostaUploadTransacao msgResposta = null;
        if (msg instanceof MensagemUploadTransacao) {
            MensagemUploadTransacao msgUpload = null;
            ExcecaoP2k excecao = null;
            try {
                msgUpload = (MensagemUploadTransacao) msg;
                // Must come before the upload, because realizaUploadTransacao connects to the host
                // stored here, so the FTP server is the machine that sent the request.
                uploader.setHost(origem.getHost().getEndereco());
                // Wraps the uploader's result, true only when every upload step finished.
                msgResposta = new MensagemRespostaUploadTransacao(uploader.realizaUploadTransacao(msgUpload));
            } catch (ExcecaoDeLigacao e) {
                excecao = e;
            } catch (ExcecaoHostInvalido e) {
                excecao = e;
            } catch (ExcecaoPortaInvalida e) {
                excecao = e;
            } catch (ExcecaoNomeArquivoInvalido e) {
                excecao = e;
            } catch (ExcecaoDeUpload e) {
                excecao = e;
            } catch (ExcecaoSemRotaParaHost e) {
                excecao = e;
            } catch (ExcecaoDeConexao e) {
                excecao = e;
            } catch (ExcecaoArquivoNaoExiste e) {
                excecao = e;
            } catch (ExcecaoCompressao e) {
                excecao = e;
            } catch (ExcecaoNomeUsuarioInvalido e) {
                excecao = e;
            } catch (ExcecaoSenhaInvalida e) {
                excecao = e;
            } catch (ExcecaoDiretorioInvalido e) {
                excecao = e;
            }
            // excecao is set only by the catches above, so a normal run skips this, and unchecked
            // exceptions, such as a non-numeric port, pass to the caller.
            if (excecao != null) {
                // Copies the exception's class name, code, detail and complement, and stamps the
                // report with new Hora().
                InformeExcecao ie = new InformeExcecao(excecao.getClass().getName(), excecao.getCodigo(), excecao.getInformacoesDetalhe(), new Hora(), excecao.getComplemento());
                msgResposta = new MensagemRespostaUploadTransacao(ie);
            }
        }
        // Null when msg is not a MensagemUploadTransacao.
        return msgResposta;
    }

    static Class classeMensagemUploadTransacao;

    static Class carregaClasse(String nomeClasse) {
        try {
            return Class.forName(nomeClasse);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}

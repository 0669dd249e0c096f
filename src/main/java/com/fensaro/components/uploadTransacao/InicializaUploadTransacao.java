package com.fensaro.components.uploadTransacao;

import com.fensaro.components.ThreadEnvioStatus;
import com.fensaro.services.background.ServicoComponente;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.communication.messaging.ExcecaoMensagemJaPossuiTratador;
import com.fensaro.services.communication.messaging.TratadorDeMensagens;
import com.fensaro.util.CSIDebug;

/**
 * Esta classe é uma implementação do ServicoComponente, que realiza, inicialmente,
 * a criacao do tratador de mensagens de upload e do controlador de mensagens.
 *
 */
public class InicializaUploadTransacao implements ServicoComponente {
    /**
   * Atributo que tem a referência para o controlador de mensagens.
   */
    private ControladorDeMensagens controlMens;
    /**
   * Tratador de mensagens de upload de transacao.
   */
    private TratadorUploadTransacao tratadorUploadTransacao;
    /**
   * Thread que envia mensagens de status ao servidor.
   */
    private ThreadEnvioStatus threadEnvioStatus;
    /**
   * Tratador de mensagens não solicitadas.
   */
    private TratadorDeMensagensErroUploadTransacao tratadorMensErro;

    /**
   * Inicializa o serviço.
   */
    public void inicializaServico() {
        // Upload files are always looked up in this fixed directory; UploadTransacao rejects any
        // path that leaves it.
        CSIDebug.println("** Componente: criaTratadores(): criando tratador de mensagens de lote");
        String diretorio = "c:\\p2k\\backupTlog\\";
        UploadTransacao uploader = new UploadTransacao(diretorio);
        tratadorUploadTransacao = new TratadorUploadTransacao(uploader);
        TratadorDeMensagens[] tratMen = { tratadorUploadTransacao };
        try {
            CSIDebug.println("** Componente: criaTratadores(): criando controlador de mensagens");
            // Registers the upload handler with the controller; the second argument is null, so no
            // error handler is passed even though the field tratadorMensErro exists.
            controlMens = ControladorDeMensagens.getInstanciaControladorDeMensagens(tratMen, null);
            // Logged before any status thread exists; threadEnvioStatus is never created here.
            CSIDebug.println("** Componente: criaTratadores(): criando thread para envio de status");
        } catch (ExcecaoMensagemJaPossuiTratador e) {
            CSIDebug.println("** Componente: criaTratadores(): ERRO-->mensagem ja possui tratador");
            e.printStackTrace();
            e.getComplemento();
            Object ob[] = new String[1];
            ob[0] = e.getDetalhe();
        } catch (ExcecaoErroInstanciacaoControlador e) {
            CSIDebug.println("** Componente: criaTratadores(): ERRO-->erro na instanciacao do controlador");
            e.printStackTrace();
            e.getComplemento();
            Object ob[] = new String[1];
            ob[0] = e.getDetalhe();
        }
    }
}

/*
 * Answers ping messages sent to the component. When the component's status is offline, it switches
 * the status to online. It then returns a MensagemStatusComponente carrying that status and a
 * one-character component type. Otherwise it returns a shared empty RespostaMensagemImediata. The
 * type comes from the CAIXA_TROCA and CAIXA_RECEBIMENTO parameters read by getTipoComponente. The
 * status message object is created once and reused, so each offline ping overwrites the contents
 * of the same instance.
 */
package com.fensaro.components;

import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.RespostaMensagemImediata;
import com.fensaro.info.mensagens.ping.MensagemPingComponente;
import com.fensaro.info.mensagens.status.MensagemStatusComponente;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensImediatas;
import com.fensaro.util.CSIDebug;

/**
 * Responde as mensagens de ping recebidas pelo componente
 */
public class TratadorDeMensagensPing extends TratadorDeMensagensImediatas {
    private Componente componente;
    private RespostaMensagemImediata respostaMensagem;
    /**
     * Type codes sent in the status message; TIPO_PDV is the default when neither parameter is set
     * to true.
     */
    protected static final char TIPO_PDV = '1';
    protected static final char TIPO_CAIXA_TROCA = '2';
    protected static final char TIPO_CAIXA_RECEBIMENTO = '3';

    /**
     * Created on the first offline ping and then refilled on later ones instead of being rebuilt.
     */
    private MensagemStatusComponente mensagemStatus;

    /**
     * Construtor comum
     */
    public TratadorDeMensagensPing(Componente componente) {
        // inicializa atributos
        setComponente(componente);

        // One instance is built here and returned for every online ping and every message that is
        // not a ping.
        respostaMensagem = new RespostaMensagemImediata();

        // inclui tipo de mensagem
        try {
            incluiTipoDeMensagem(MensagemPingComponente.class);
        } catch (ExcecaoTipoMensagemInvalido e) {
            CSIDebug.println("** TratadorDeMensagensPing: construtor(): erro na inclusao do tipo de mensagem");
            CSIDebug.println(e);
        }
    }

    private void setComponente(Componente valor) {
        componente = valor;
    }

    /**
     * Recebe uma mensagem abstrata e trata de forma especificada
     */
    public Mensagem trataMensagem(Mensagem msg, Servico origem) {
        // A message of any other type skips the status logic and gets the plain response.
        if (msg instanceof MensagemPingComponente) {
            CSIDebug.println("** TratadorDeMensagensPing: trataMensagem(): recebi uma mensagem de ping...");
            if (componente.getStatus().isOffline()) {
                char tipoComponente = getTipoComponente();
                CSIDebug.println("** TratadorDeMensagensPing: trataMensagem(): estou off-line, mas vou mudar meu status");
                // Status is switched to online before the message is filled, so the status message
                // reports the component as online.
                componente.getStatus().setOffline(false);
                if (mensagemStatus == null){
                   mensagemStatus = new MensagemStatusComponente(componente.getStatus(), tipoComponente );
                }else {
                   // Reuses the cached message by overwriting its status and type, so it always
                   // reflects the latest ping.
                   mensagemStatus.setStatus(componente.getStatus());
                   mensagemStatus.setIsPDV(tipoComponente);
                }
                return mensagemStatus;
            } else {
                CSIDebug.println("** TratadorDeMensagensPing: trataMensagem(): estou on-line, vou enviar resposta ao sp");
            }
        }
        return respostaMensagem;
    }

    /**
     * Starts from TIPO_PDV and overrides it for each parameter whose text, after trim, parses as
     * true with Boolean (case-insensitive "true").
     */
    private char getTipoComponente() {
        char componente = TIPO_PDV;
        try {
            // Any exception while reading a parameter is swallowed, keeping the value set so far.
            if (ParametrosGeraisPDV.existeConstante("CAIXA_TROCA") &&
                (new Boolean(ParametrosGeraisPDV.getDescricao("CAIXA_TROCA").trim()).booleanValue())) {
                componente = TIPO_CAIXA_TROCA;
            }
        } catch (Exception ex) {
        }
        try {
            // Checked after CAIXA_TROCA, so when both parameters are true the result is '3', not
            // '2'.
            if (ParametrosGeraisPDV.existeConstante("CAIXA_RECEBIMENTO") &&
                (new Boolean(ParametrosGeraisPDV.getDescricao("CAIXA_RECEBIMENTO").trim()).booleanValue())) {
                componente = TIPO_CAIXA_RECEBIMENTO;
            }
        } catch (Exception ex) {
        }
        return componente;
    }
}

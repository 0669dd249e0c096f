/*
 * Handles a synchronous request carrying an operator's chapa, store, pdv and login date, and
 * answers with a MensagemRespostaConfirmaSenhaEntradaOFF. The constructor registers the request
 * class with the base handler so that trataMensagem is reached for it. trataMensagem builds a
 * StatusOperador from the request, passes it to the status-operator repository obtained from
 * FabricaDALEP, and copies a confirmation flag plus operator, store and pdv codes into the reply.
 */
package com.fensaro.components.sdi.frameworkconsultas.tratadores;

import com.fensaro.components.sc.tratadoresMensagens.TratadorMensagensSincronasSC;
import com.fensaro.info.mensagens.status.MensagemConfirmaSenhaEntradaOFF;
import com.fensaro.info.mensagens.status.MensagemRespostaConfirmaSenhaEntradaOFF;
import com.fensaro.info.statusOperador.StatusOperador;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.dal.interfaces.statusOperador.IntRepositorioStatusOperador;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

public class TratadorConfirmaSenhaEntradaOFF extends TratadorMensagensSincronasSC {
    public TratadorConfirmaSenhaEntradaOFF() {
        super();

        try {
            // The request class is loaded once and cached in the static field, and later instances
            // reuse it. A failed registration is only logged, so the handler is still built but
            // does not list that message type.
            incluiTipoDeMensagem(classeMensagemConfirmaSenhaEntradaOFF == null ?
                    (classeMensagemConfirmaSenhaEntradaOFF = carregaClasse("com.fensaro.info.mensagens.status.MensagemConfirmaSenhaEntradaOFF")) :
                    classeMensagemConfirmaSenhaEntradaOFF);
        } catch (ExcecaoTipoMensagemInvalido e) {
            e.printStackTrace();
            CSIDebug.println(e);
        }
    }

    public Mensagem trataMensagem(Mensagem msg, Servico origem) {
        MensagemRespostaConfirmaSenhaEntradaOFF msgRespConfSenhaEntOFF = new MensagemRespostaConfirmaSenhaEntradaOFF();

        try {
            IntRepositorioStatusOperador repStatusOperador = FabricaDALEP.getCadastroStatusOperadorPDV();
            // A request of another type fails this cast; the ClassCastException falls to the
            // generic catch, and the reply is returned with none of its fields set.
            MensagemConfirmaSenhaEntradaOFF msgConfSenhaEntOFF = (MensagemConfirmaSenhaEntradaOFF) msg;
            StatusOperador statusOperador =
                    new StatusOperador(msgConfSenhaEntOFF.getChapaOperador(),
                            msgConfSenhaEntOFF.getLoja(),
                            msgConfSenhaEntOFF.getPdv(),
                            msgConfSenhaEntOFF.getDataLogin());

            StatusOperador statusOperadorConfirmado = repStatusOperador.confirmaSenhaEntradaOFF(statusOperador);

            // A null result from the repository counts as confirmed, and the reply echoes the
            // request's own values. A returned record means not confirmed, and the reply carries
            // that record's operator, store and pdv instead.
            if (statusOperadorConfirmado == null) {
                msgRespConfSenhaEntOFF.setConfirmado(true);
                msgRespConfSenhaEntOFF.setOperador(statusOperador.getCodigoUsuario());
                msgRespConfSenhaEntOFF.setLoja(statusOperador.getNumeroLoja());
                msgRespConfSenhaEntOFF.setPdv(statusOperador.getCodigoComponente());
            } else {
                msgRespConfSenhaEntOFF.setConfirmado(false);
                msgRespConfSenhaEntOFF.setOperador(statusOperadorConfirmado.getCodigoUsuario());
                msgRespConfSenhaEntOFF.setLoja(statusOperadorConfirmado.getNumeroLoja());
                msgRespConfSenhaEntOFF.setPdv(statusOperadorConfirmado.getCodigoComponente());
            }
        } catch (ExcecaoErroCAD e) {
            CSIDebug.println("TratadorConfirmaSenhaEntradaOFF::trataMensagem()::" + e.getMessage());
            msgRespConfSenhaEntOFF.setExcecaoGerada(e);
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println("TratadorConfirmaSenhaEntradaOFF::trataMensagem()::" + e.getMessage());
        } catch (Exception e) {
            CSIDebug.println(e);
        }

        return msgRespConfSenhaEntOFF;
    }

    static Class classeMensagemConfirmaSenhaEntradaOFF;

    /**
     * Carrega a classe de mensagem pelo nome.
     */
    static Class carregaClasse(String nomeClasse) {
        try {
            return Class.forName(nomeClasse);
        } catch (ClassNotFoundException ex) {
            // ClassNotFoundException becomes NoClassDefFoundError, an Error that the constructor's
            // ExcecaoTipoMensagemInvalido catch does not stop, so construction fails.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}

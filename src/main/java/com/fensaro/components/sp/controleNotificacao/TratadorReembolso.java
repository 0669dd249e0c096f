/*
 * Answers a MensagemReembolso with its refund status, which it gets from the shared notification
 * control through buscaStatusReembolso. Four expected failure types, missing object, CAD error,
 * connection error and read error, are turned into a MensagemRespostaReembolso carrying an
 * InformeExcecao. Other message types get null.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.reembolso.MensagemReembolso;
import com.fensaro.info.mensagens.reembolso.MensagemRespostaReembolso;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoErroConexao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;

public class TratadorReembolso extends TratadorGenericoMensagensImediatas 
{

    public TratadorReembolso() throws ExcecaoTipoMensagemInvalido 
    {
        super();
        // The refund message class is loaded by name on the first instance and cached in the
        // static field for later ones.
        incluiTipoDeMensagem(classeMensagemReembolso == null ? (classeMensagemReembolso = carregaClasse("com.fensaro.info.mensagens.reembolso.MensagemReembolso")) : classeMensagemReembolso);
    }

    public Mensagem trataMensagem(Mensagem msg, Servico origem) 
    {
            MensagemRespostaReembolso msgResposta = null;
            
            if (msg instanceof MensagemReembolso)
            {
                ExcecaoP2k excecao = null;
                
                try 
                {
                    MensagemReembolso msgReembolso = (MensagemReembolso) msg;

                    // The response comes straight from the notification control; no change is made
                    // to a successful reply.
                    msgResposta = getControleNotificacao().buscaStatusReembolso(msgReembolso);
                } 
                catch (ExcecaoObjetoInexistente e) 
                {
                    // Only these four exception types are caught; each is an ExcecaoP2k, and any
                    // other exception propagates to the caller.
                    excecao = e;
                }
                catch(ExcecaoErroCAD e)
                {
                    excecao = e;
                }
                catch(ExcecaoErroConexao e)
                {
                    excecao = e;
                }
                catch(ExcecaoErroLeitura e)
                {
                    excecao = e;
                }
                if (excecao != null) 
                {
                    // Copies the exception's class name, code, detail and complement, plus a new
                    // Hora, into the error report returned in place of a status.
                    InformeExcecao ie = new InformeExcecao(excecao.getClass().getName(), excecao.getCodigo(), excecao.getInformacoesDetalhe(), new Hora(), excecao.getComplemento());
                    msgResposta = new MensagemRespostaReembolso(ie);
                }
            }

            // Null when msg is not a MensagemReembolso.
            return msgResposta;
    }

    static Class classeMensagemReembolso;

    static Class carregaClasse(String nomeDaClasse) {
        try {
            return Class.forName(nomeDaClasse);
        } catch (ClassNotFoundException erro) {
            throw new NoClassDefFoundError(erro.getMessage());
        }
    }

}

/*
 * Answers immediate queries for the address and port of one component in a store. trataMensagem
 * gets the component's configuration by store code and component number from
 * getControleNotificacao and replies with the name and port from its communication settings. A
 * missing configuration or a CAD failure becomes an InformeExcecao reply with code "05" or "10".
 * The constructor registers MensagemConsultaComponente, loading its class by name once and caching
 * it in a static field.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.componentes.MensagemConsultaComponente;
import com.fensaro.info.mensagens.componentes.MensagemRespostaServicoComponente;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

public class TratadorConsultaServicoComponente extends TratadorGenericoMensagensImediatas
{

    public TratadorConsultaServicoComponente() throws ExcecaoTipoMensagemInvalido
    {
        super();

        // The class is loaded only while the static cache is null; a missing class becomes
        // NoClassDefFoundError.
        Class classeMensagem = classeMensagemConsultaComponente;
        if( classeMensagem  == null )
        {
            try
            {
                classeMensagem = Class.forName( "com.fensaro.info.mensagens.componentes.MensagemConsultaComponente" );
            }
            catch( ClassNotFoundException e )
            {
                throw new NoClassDefFoundError( e.getMessage() );
            }
            classeMensagemConsultaComponente  = classeMensagem;
        }

        incluiTipoDeMensagem( classeMensagem );


    }

    public Mensagem trataMensagem( Mensagem msg, Servico origem )
    {
            // Stays null for any message that is not a MensagemConsultaComponente, so such a
            // message gets a null reply.
            MensagemRespostaServicoComponente msgResposta = null;
            String codigoErro = "";

            if( msg instanceof MensagemConsultaComponente )
            {
                ExcecaoP2k excecao = null;

                try
                {
                    MensagemConsultaComponente msgEntrada = (MensagemConsultaComponente)msg;

                    ConfComponente confComponente = getControleNotificacao().buscaComponenteLoja( msgEntrada.getCodigoLoja(), msgEntrada.getNumeroComponente() );
	        
                    // A null configuration is handled exactly like a lookup that throws
                    // ExcecaoObjetoInexistente, so both yield code "05".
                    if ( confComponente == null )
                    {
                        throw new ExcecaoObjetoInexistente();
                    }
	           
                    // The component name from the communication settings is sent as the address,
                    // together with its port.
                    String endereco = confComponente.getConfComunicacao().getNomeComponente();
                    int porta = confComponente.getConfComunicacao().getPortaComponente();

                    msgResposta = new MensagemRespostaServicoComponente( endereco,porta );

                    CSIDebug.println( "TratadorConsultaServicoComponente.trataMensagem - endereco componente = " + endereco );
                    CSIDebug.println( "TratadorConsultaServicoComponente.trataMensagem - porta componente = " + porta );
                }     
                catch( ExcecaoObjetoInexistente e )
                {
                    CSIDebug.println( "TratadorConsultaServicoComponente.trataMensagem - ExcecaoObjetoInexistente" );
                    // A missing component is reported with code "05".
                    codigoErro = "05";
                    e.printStackTrace();
                    excecao = e;
                }
                catch( ExcecaoCADFatal e )
                {
                    CSIDebug.println( "TratadorConsultaServicoComponente.trataMensagem - ExcecaoCADFatal" );
                    // A fatal data-access failure is reported with code "10".
                    codigoErro = "10";
                    e.printStackTrace();
                    excecao = e;
                }

                if( excecao != null )
                {

                    // The report is built from the caught exception itself: its class name, the
                    // chosen code, its detail, the current time and its complement.
                    InformeExcecao ie = new InformeExcecao(excecao.getClass().getName(), 
                                                                    codigoErro, 
                                                                    excecao.getInformacoesDetalhe(), 
                                                                    new Hora(), 
                                                                    excecao.getComplemento());

                    msgResposta = new MensagemRespostaServicoComponente(ie);
                }
            }

            return msgResposta;
    }	
    /**
     * Cache of the registered message class, shared by all instances and filled by the first
     * constructor that runs.
     */
    static Class classeMensagemConsultaComponente;
}

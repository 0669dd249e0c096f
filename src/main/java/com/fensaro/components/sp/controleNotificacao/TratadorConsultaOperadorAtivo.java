/*
 * Answers immediate queries asking whether an operator is active in a store and, if so, on which
 * component. trataMensagem asks the controller from getControleNotificacaoProcTrans for the
 * operator's component. A returned name means active, ExcecaoObjetoInexistente means inactive, and
 * ExcecaoErroCAD becomes an InformeExcecao inside the response. The constructor registers
 * MensagemConsultaOperadorAtivo, loading its class by name once and caching it in a static field.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.componentes.MensagemConsultaOperadorAtivo;
import com.fensaro.info.mensagens.componentes.MensagemRespostaOperadorAtivo;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

public class TratadorConsultaOperadorAtivo extends TratadorGenericoMensagensImediatas
{
    public Mensagem trataMensagem( Mensagem msg, Servico origem )
    {
        // Stays null for a message that is not a MensagemConsultaOperadorAtivo, so such a message
        // gets a null reply.
        MensagemRespostaOperadorAtivo msgResposta = null;
        // Error code placed in the InformeExcecao; the only branch that builds one leaves it
        // empty.
        String codigoErro = "";
        
        if( msg instanceof MensagemConsultaOperadorAtivo )
        {
            ExcecaoP2k excecao = null;
            
            try
            { 
                MensagemConsultaOperadorAtivo msgEntrada = (MensagemConsultaOperadorAtivo)msg;
                
                CSIDebug.println( "TratadorConsultaOperadorAtivo.trataMensagem - operador = " + msgEntrada.getCodigoOperador() );
                CSIDebug.println( "TratadorConsultaOperadorAtivo.trataMensagem - loja = " + msgEntrada.getLoja() );
                
                // Any name returned here, with true, makes up the reply; only an exception changes
                // the outcome.
                String componente = getControleNotificacaoProcTrans().buscaComponenteOperadorAtivo( msgEntrada.getLoja(), msgEntrada.getCodigoOperador() );
                
                // Note que se o operador não entra no catch, ele está ativo;                    
                msgResposta = new MensagemRespostaOperadorAtivo( componente,true );
                
                CSIDebug.println( "TratadorConsultaOperadorAtivo.trataMensagem - componente = " + componente );
            }
            catch( ExcecaoObjetoInexistente inexistente )
            {
                // Not found is an ordinary answer: the reply carries a null component and false,
                // and excecao stays null, so no InformeExcecao is sent.
                CSIDebug.println( "TratadorConsultaOperadorAtivo.trataMensagem - ExcecaoObjetoInexistente - Operador nao esta ativo" );                                
                // Nao envia InformeExcecao
                msgResposta = new MensagemRespostaOperadorAtivo( null,false );
            }
            catch( ExcecaoErroCAD e )
            {
                CSIDebug.println( "TratadorConsultaOperadorAtivo.trataMensagem - ExcecaoErroCAD" );
                codigoErro = "";
                e.printStackTrace();
                // Wrapping the error in ExcecaoCADFatal gives an ExcecaoP2k whose detail and
                // complement feed the report below.
                excecao = new ExcecaoCADFatal( e );
            }
            
            // Only the ExcecaoErroCAD branch sets excecao, so only that case replaces the response
            // with an error report.
            if( excecao != null )
            {
                // The report carries the wrapper's class name, the empty code, the detail text,
                // the current time from new Hora() and the complement.
                InformeExcecao ie = new InformeExcecao(excecao.getClass().getName(), 
                                                                codigoErro, 
                                                                excecao.getInformacoesDetalhe(), 
                                                                new Hora(), 
                                                                excecao.getComplemento());
                                                                
                msgResposta = new MensagemRespostaOperadorAtivo( ie );
            }
        }
        
        return msgResposta;
    }

    /**
     * Constructor for TratadorConsultaOperadorAtivo.
     * @throws ExcecaoTipoMensagemInvalido
     */
    public TratadorConsultaOperadorAtivo() throws ExcecaoTipoMensagemInvalido
    {
        super();

        // The message class is looked up by name only while the static cache is empty, and the
        // result is stored for later instances.
        Class classeMensagem = classeMensagemConsultaOperadorAtivo;
        if( classeMensagem  == null )
        {
            try
            {
                classeMensagem = Class.forName( "com.fensaro.info.mensagens.componentes.MensagemConsultaOperadorAtivo" );
            }
            catch( ClassNotFoundException e )
            {
                throw new NoClassDefFoundError( e.getMessage() );
            }
            classeMensagemConsultaOperadorAtivo  = classeMensagem;
        }

        incluiTipoDeMensagem( classeMensagem );
    }
    
    static Class classeMensagemConsultaOperadorAtivo;
}

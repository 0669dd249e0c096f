/*
 * Answers MensagemCupomTroca balance queries. The constructor registers that class as the only
 * accepted type. trataMensagem asks ControleNotificacao for the balance and prints it to the debug
 * output. The four lookup failures it expects are turned into a MensagemRespostaCupomTroca that
 * carries an InformeExcecao, so the caller gets an error reply rather than an exception.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.cupomTroca.MensagemCupomTroca;
import com.fensaro.info.mensagens.cupomTroca.MensagemRespostaCupomTroca;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoErroConexao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

public class TratadorCupomTroca extends TratadorGenericoMensagensImediatas
{
	/**
	 * Shared by all instances and loaded by name only while it is still null.
	 */
	static Class classeMensagemCupomTroca;

    public TratadorCupomTroca() throws ExcecaoTipoMensagemInvalido
    {
        super();         
        
       	Class c = classeMensagemCupomTroca;
    	if (c == null) {
            try {
                c = classeMensagemCupomTroca = Class.forName("com.fensaro.info.mensagens.cupomTroca.MensagemCupomTroca");
            } catch (ClassNotFoundException cnf) {
                throw new NoClassDefFoundError(cnf.getMessage());
            }
    	}
        incluiTipoDeMensagem(c);
    }

    public Mensagem trataMensagem(Mensagem msg, Servico origem)
    {
    	// Stays null for any message that is not a MensagemCupomTroca, and that null is what the
    	// method then returns.
    	MensagemRespostaCupomTroca msgResposta = null;
 		try
		{        
	       	if(msg instanceof MensagemCupomTroca )
	    	{
	    		// Holds whichever of the four caught lookup failures happened; null means the
	    		// balance lookup succeeded.
	    		ExcecaoP2k excecao = null;
	    		
	            try 
	            {
	            	MensagemCupomTroca msgCupom = (MensagemCupomTroca) msg;
	            	msgResposta = getControleNotificacao().buscaSaldoCupomTroca(msgCupom);
	            	CSIDebug.println("SALDO------------>"+msgResposta.getSaldo());
	            } 
	            catch (ExcecaoObjetoInexistente e) { excecao = e; }
	            catch (ExcecaoErroCAD e) { excecao = e; }
	            catch (ExcecaoErroConexao e) { excecao = e; }
	            catch (ExcecaoErroLeitura e) { excecao = e; }
	            
	            CSIDebug.println("Vamos tratar a excecao..."); 
	            // On failure, a reply built from the exception replaces any earlier result. It
	            // carries the exception's class name, code, detail lines and complement, plus the
	            // current time.
	            if (excecao != null) {
	            	CSIDebug.println("Criando informeExcecao..."); 
	            	InformeExcecao ie = new InformeExcecao(excecao.getClass().getName(),
	            										   excecao.getCodigo(),
	            										   excecao.getInformacoesDetalhe(),
                                                           new Hora(),
                                                           excecao.getComplemento());
	                                                           
	            	msgResposta = new MensagemRespostaCupomTroca(ie);
	            }
	    	}
		}
		catch (Throwable t)
		{
		   // Any other throwable, including types outside the four handled above, is printed and
		   // rethrown as a RuntimeException with no message or cause. This printed stack trace is
		   // the only record of the original.
		   t.printStackTrace();
		   throw new RuntimeException();
		}
      return msgResposta;
    }
    
   
}

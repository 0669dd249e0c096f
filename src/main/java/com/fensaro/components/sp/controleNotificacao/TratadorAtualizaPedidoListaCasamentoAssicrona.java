/*
 * Handles asynchronous messages by calling limpaUltimoResgate on the order repository for the
 * order id that each message carries. The constructor registers
 * MensagemLimpaDataResgatePedidoLCAssincrona as the accepted message type and looks up the
 * repository, keeping any lookup exception. When the repository is missing, trataMensagem prints
 * that kept exception instead of doing the update.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.mensagens.listaCasamento.MensagemLimpaDataResgatePedidoLCAssincrona;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.ExcecaoTratadorOcupado;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.dal.interfaces.listaCasamento.IntRepositorioPedidoListaCasamento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.util.CSIDebug;

public class TratadorAtualizaPedidoListaCasamentoAssicrona extends TratadorGenericoMensagensNaoImediatas
 {
       /**
        * Holds the exception from the repository lookup so that it can be reported again on every
        * message handled without a repository.
        */
       private Exception excecaoInicializacaoRepositorio; 
	private IntRepositorioPedidoListaCasamento repPedidoListaCasamento;
	
	public TratadorAtualizaPedidoListaCasamentoAssicrona() throws ExcecaoTipoMensagemInvalido
	 {
		super();

		// The message class is loaded by name only while the static cache is null, and later
		// instances reuse the cached class.
		incluiTipoDeMensagem( classeMensagemLimpaDataResgatePedidoLCAssincrona == null? ( classeMensagemLimpaDataResgatePedidoLCAssincrona = carregaClasse( "com.fensaro.info.mensagens.listaCasamento.MensagemLimpaDataResgatePedidoLCAssincrona" )) : classeMensagemLimpaDataResgatePedidoLCAssincrona );
		
		//seta repositorios...
		try
		 {
			repPedidoListaCasamento = FabricaDALEP.getCadastroPedidoListaCasamento();
		}
		catch (Exception erro)
		 {
			excecaoInicializacaoRepositorio = erro;
		}
	}

	/**
	 * Empty; all the work happens in trataMensagem.
	 */
	public void run()
	 {
	}

	public void trataMensagem( Mensagem msg, Servico origem ) throws ExcecaoTratadorOcupado
	 {
             CSIDebug.println("TratadorAtualizaPedidoListaCasamentoAssicrona:tratamensagem:inicio");              
		try
		 {
                    if (repPedidoListaCasamento != null )
	             {
	                // The cast relies on only the registered type arriving; a ClassCastException
	                // falls into the Throwable catch below.
	                MensagemLimpaDataResgatePedidoLCAssincrona msgLimpa = (MensagemLimpaDataResgatePedidoLCAssincrona)msg; 
	                
       	                long idPedido = msgLimpa.getIdPedido();
                                
	                repPedidoListaCasamento.limpaUltimoResgate(idPedido);       
	                            	 
                    }  else
                    {                       excecaoInicializacaoRepositorio.printStackTrace();
                       CSIDebug.println(excecaoInicializacaoRepositorio);
                    }

		}
                   
         catch (Throwable e)
		 {
                        // Every Throwable, Errors included, is printed and logged here and never
                        // reaches the caller.
                        e.printStackTrace();                        
                        CSIDebug.println(e);
                                                         
		}

                                       CSIDebug.println("TratadorAtualizaPedidoListaCasamentoAssicrona:tratamensagem:antes do synchronized");              
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked error, so constructors need
	 * not declare ClassNotFoundException.
	 */
	static Class carregaClasse( String nomeClasse )
	 {
		try
		 {
			return Class.forName( nomeClasse );
		}
		catch (ClassNotFoundException e)
		 {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

	static Class classeMensagemLimpaDataResgatePedidoLCAssincrona;
	
}

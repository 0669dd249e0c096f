package com.fensaro.services.comm.servicosGeraisSp;

import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.rmi.RemoteException;

/**
 * Point-of-sale services. The methods without arguments only signal the receiver, and no payload
 * is passed.
 */
public interface IntPDV extends IntComumComponentes
 {
	 
	   // Este metodo serah utilizado quando o motor local necessite que a entrda de vasilhame seja 
	   // processado por outro motor.
	   void enviaEntradaVasilhame()
	    throws RemoteException;
	   
	   // Este metodo serah utilizado quando o motor local necessite que o pedido seja 
	   // processado por outro motor.
	   void enviaPedido()
	    throws RemoteException;
	   
	   // Este metodo serah utilizado quando o motor local necessite que a venda virtual seja 
	   // processado por outro motor.
	   void enviaVendaVirtual()
	    throws RemoteException;    

	   // Este metodo serah utilizado quando o motor local necessite que a devolucao de 
	   // vasilhame seja processado por outro motor.
	   void recebeDevolucaoVasilhame()
	    throws RemoteException;
	   
       // O metodo recebeTransacaoVenda serah utilizado quando o motor local 
       // tenha uma transacao de venda para enviar ao motor.
       void recebeTransacaoVenda(com.fensaro.info.transacoes.venda.TransacaoVenda transacaoVenda)
        throws RemoteException, ExcecaoObjetoJaExistente, ExcecaoErroCAD;
        
        
 }

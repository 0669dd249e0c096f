package com.fensaro.services.comm.servicosGeraisSp;

import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.pedido.TransacaoPedido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.rmi.RemoteException;

/**
 * Aggregate contract used by ClienteServicosSPComponentes. It repeats the common, PDV and sales
 * assistant methods so a single stub serves all of them. Signatures must stay in step with those
 * interfaces.
 */
public interface IntServicosSPComponentes  extends java.rmi.Remote
{
   
   void recebeStatus(com.fensaro.info.tiposGerais.Chave chaveComponente,com.fensaro.info.parametrizacoes.Status  status) 
     throws java.rmi.RemoteException;

   // Recebe uma transacao operacional que sera processada assincronamente, assim que seja possivel.
   boolean recebeTransacaoOperacional(Transacao transacao) 
     throws java.rmi.RemoteException;

   // Recebe uma transacao operacional e espera pela resposta em forma de boolean: true(ok) ou false(error)
   boolean recebeTransacaoOperacionalSincrono(Transacao transacao) 
     throws java.rmi.RemoteException, com.fensaro.services.exceptions.ExcecaoErroCAD;

   //    Metodos PDV:
   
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
    
    
    // Metodos Assistente Vendas
    boolean recebeTransacaoPedido(TransacaoPedido transacao)
    throws RemoteException;         
}

/*
 * Remote contract for the sales assistant that adds an order transaction, answered with a boolean,
 * to the common component calls.
 */
package com.fensaro.services.comm.servicosGeraisSp;

import com.fensaro.info.transacoes.pedido.TransacaoPedido;

import java.rmi.RemoteException;

public interface IntAssistenteVendas extends IntComumComponentes
 {
       boolean recebeTransacaoPedido(TransacaoPedido transacao)
         throws RemoteException;
         
 }

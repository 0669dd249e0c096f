/*
 * Copies the CPF/CGC code of the customer attached to the sales order held by the CMOS manager
 * into the CMOS's own customer CPF/CGC slot. processa first checks that the component is a PDV and
 * then reads the order from the CMOS. It returns 0 after storing the code, and 1 when there is no
 * order, no order customer or no code. It returns 2 after a failed cast or CMOS write has been
 * reported through trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicLeituraIdClientePedido extends MicroOperacao
{
 public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) 
 {
  try
  {
  	// The cast only serves as a check: a component that is not a PDV fails here, and the error
  	// path below runs before any CMOS access.
  	PDV pdv = (PDV)componente;
  }
  catch(ClassCastException e)
  {
  	TransacaoErroDadoInvalido transacaoErro =
  		TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
  		componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
  		getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
  		componente.getConfiguracao().getCodigoLoja());
  	componente.trataExcecaoMic(transacaoErro, "ERRO18");
  	return 2;
  }
  
  ControladorPerifericos per = componente.getPerifericos();
  GerenciadorCMOS cmos = (GerenciadorCMOS)per.getCmos();
  PedidoVenda pedido = cmos.getPedidoVenda();
  // A missing order or customer is not treated as an error: the micro-operation returns 1 without
  // touching the CMOS.
  if(pedido == null || pedido.getClientePedido() == null)
  	return 1;
    
  //-------------------------------------------------------------------------
  //Grava na CMOS o CPF/CGC do cliente do pedido
  //-------------------------------------------------------------------------
  CodigoPessoa cpfCgc = pedido.getClientePedido().getCodigoPessoa();
  if(cpfCgc == null)
  	return 1;
  try
  {
  	cmos.setCpfCgcCliente(cpfCgc);
  }
  catch(ExcecaoNaoLocal ex)
  {
  	TransacaoErroPerifericos transacaoErro =
  		TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex,
  		componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
  		getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
  		componente.getConfiguracao().getCodigoLoja());
  	componente.trataExcecaoMic(transacaoErro, "ERRO3");
  	return 2;
  }
 	
	return 0;
 }

}

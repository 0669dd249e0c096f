/*
 * Queries stock availability for the current order item through the AV and stores the returned
 * table on the CMOS manager. It does this only when configuration allows it for the order's kind.
 * Two ParametrosGeraisPDV entries gate the query: CONSULTA_ESTOQUE for ordinary orders and
 * CONSULTA_ESTOQUE_COTACAO for orders whose status is COTACAO. RDM orders outside quotation are
 * never queried. Result 0 means the query was skipped or done, 1 means it failed, and 2 means a
 * component had the wrong type.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.estoque.av.MensagemRequisicaoEstoqueAV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;

/**
 * Esta classe verifica no G.C. se o produto esta disponivel em estoque
 *  
 *
 */
public class MicConsultaEstoqueLoja extends MicroOperacao {
    public final int processa(Componente comp, EventoTransicaoEstado evento, ParametroMacroOperacao mo) {
		ControladorPerifericos control = comp.getPerifericos();
		GerenciadorCMOSAv cmos = null;
		AV av   = null;

		try {
			cmos = (GerenciadorCMOSAv)control.getCmos();
			av   = (AV)comp;
		} 
		catch (ClassCastException e) {
			TransacaoErroDadoInvalido transErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), comp.getEstadoMacroOperacao(), new String[] {getClass().getName()}, comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transErro, "ERRO_DADO_INVALIDO");
			return 2;
		} 
		
		// Both values are overwritten below; the initial true of consultarEstoque matches the
		// fallback used when its parameter cannot be read.
		boolean consultarEstoqueCotacao = false;
		boolean consultarEstoque = true;
		
		// Boolean.valueOf yields true only for the text "true" in any letter case, so a null or
		// any other value leaves quotation queries off.
		consultarEstoqueCotacao = Boolean.valueOf(ParametrosGeraisPDV.getDescricao("CONSULTA_ESTOQUE_COTACAO")).booleanValue();
		
		try
		{
			// If reading CONSULTA_ESTOQUE throws anything at all, stock queries stay enabled for
			// ordinary orders.
			consultarEstoque = Boolean.valueOf(ParametrosGeraisPDV.getDescricao("CONSULTA_ESTOQUE")).booleanValue();
		}
		catch(Throwable t)
		{
			consultarEstoque = true;
		}
		
		String statusPedido = cmos.getPedido().getStatus();
		boolean isCotacao   = statusPedido.equals("COTACAO");
		boolean isRDM       = cmos.getPedido().isPedidoRDM();
		
		// Examples: status COTACAO with CONSULTA_ESTOQUE_COTACAO true queries even for an RDM
		// order. Any other status on an RDM order never queries. Any other status on a non-RDM
		// order with CONSULTA_ESTOQUE false skips. Every skip still returns 0.
		if((!isCotacao && !isRDM && consultarEstoque) || (isCotacao && consultarEstoqueCotacao)) {
			
			CSIDebug.println("MicConsultaEstoqueLoja:: processa -> INICIO");
			
		    ItemPedido itemPedido = cmos.getItemPedido();
		    					           
		    String codigoProduto = itemPedido.getItem().getProduto().getCodigoExterno();
		    
		    String codigoLoja = "";
		    String deposito   = "";
		    
		    CSIDebug.println("MicConsultaEstoqueLoja::processa() -> produto = <" + codigoProduto + ">   codigoLoja = <" + codigoLoja + ">  deposito = <" + deposito + ">" , 3);
		    
		    // The request carries the product's external code, the AV's component number, the
		    // current date and time, and the codigoLoja and deposito values set above.
		    MensagemRequisicaoEstoqueAV msgConsulta = new MensagemRequisicaoEstoqueAV( codigoLoja, 
		                                                                               av.getConfiguracao().getNumeroComponente(),
		                                                                               codigoProduto, 
		                                                                               deposito, 
		                                                                               new Data(),
		                                                                               new Hora());
		
		    CSIHashMap hash = null;
		    // Consulta a quantidade em estoque
		    try {
		        // An ExcecaoLocal here is reported under ERRO_CONSULTA_ESTOQUE and returns 1,
		        // leaving the CMOS stock table unset. This keeps a failed query distinct from the
		        // cast error code 2.
		        hash = av.consultaEstoque(msgConsulta);
		    }
		    catch ( ExcecaoLocal exc ){
				TransacaoErroDadoInvalido transErro = TransacaoErroDadoInvalido.getTransacao( "Dado inválido", 
				                                                                              exc, 
				                                                                              comp.getEstadoMacroOperacao(), 
				                                                                              new String[] { getClass().getName() }, 
				                                                                              comp.getNumeroTransacao(), 
				                                                                              comp.getConfiguracao().getNumeroComponente(), 
				                                                                              comp.getConfiguracao().getCodigoLoja() );
				comp.trataExcecaoMic( transErro, "ERRO_CONSULTA_ESTOQUE");
				return 1;
		    }
		    // The map returned by consultaEstoque is handed to the CMOS manager through
		    // setTabelaEstoque.
		    cmos.setTabelaEstoque(hash);
		}
		
		return 0;
 	}
}

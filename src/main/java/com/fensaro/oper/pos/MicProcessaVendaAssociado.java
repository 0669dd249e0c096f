/*
 * Applies the member discount to the item being sold in a member sale and checks the member's
 * credit limit before the sale goes on. processa reads the member data, debt and product price
 * from the CMOS manager and asks calculaDesconto for the discount. calculaDesconto also sets the
 * itemComEvento field, which processa then reads to choose the discount key and the total to add
 * to. If the debt less the discount would exceed the available balance, the operator sees the
 * limit message and the method returns 1. Otherwise the discount and the item value are written
 * back to CMOS.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosAssociado;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Hashtable;

public class MicProcessaVendaAssociado extends MicVendaProduto {
	
	/** significa se o item de venda esta ou nao marcado para desconto */
    private boolean itemComEvento;

    /** chave que identifica a mensagem de venda proibida */
    private static final String VENDA_PROIBIDA = "PDV518";
    
    /** chave que identifica a mensagem de limite ultrapassado */
    private static final String LIMITE_ULTRAPASSADO = "PDV552";

	/**
	 * Returns 0 when there is nothing to do or the item was accepted, 1 when the balance is
	 * exceeded, and 2 after handing an error to trataExcecaoMic.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransacao, ParametroMacroOperacao macroOperacao) {
		
		ControladorPerifericos control = componente.getPerifericos();
		CSIBigDecimal desconto = CSIBigDecimal.getZero();		
		PDV pdv;
		GerenciadorCMOS cmos;
		// verifica cast para GerenciadorCMOS
		try {
			// Both casts share one try, so a failed cast of either the CMOS manager or the
			// component is reported the same way, with code ERRO18 and result 2.
			cmos = (GerenciadorCMOS) control.getCmos();
			pdv = (PDV) componente;
		} catch (ClassCastException e) {

			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
				new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
				new String[]{getClass().getName()}, getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}				
		
		// associado esta em modo venda associado ? 
		if (!cmos.getEmVendaAssociado()){
			// Outside member-sale mode the item goes through with no discount and no limit check.
			return 0;
		}
		
		// dados do associado no cmos ?
		if (cmos.getDadosAssociado() == null){
			CSIDebug.println("MicProcessaVendaAssociado.processa - dados do associado nulo");
			return 0;
		}
		
		// A missing balance counts as zero, so any positive debt left after the discount then
		// fails the limit check.
		CSIBigDecimal saldoDisponivel = CSIBigDecimal.getZero(); 
		if(cmos.getDadosAssociado().getSaldoDisponivel() != null) {	
			saldoDisponivel = cmos.getDadosAssociado().getSaldoDisponivel();
		}
		
		boolean produtoPodeTerDesconto = true;
		
		if(produtoPodeTerDesconto) {
			desconto = calculaDesconto(cmos);
		}

		CSIBigDecimal valorVendido = cmos.getTotalDivida();
		cmos.getInformacoesProduto().getPrecoTotal().subtract(desconto);

		CSIDebug.println(new StringBuffer("MicProcessaVendaAssociado :: processa() :: valorVendido = ").append(valorVendido).toString());
		CSIDebug.println(new StringBuffer("MicProcessaVendaAssociado :: processa() :: desconto = ").append(desconto).toString());
		CSIDebug.println(new StringBuffer("MicProcessaVendaAssociado :: processa() :: saldoDisponivel = ").append(saldoDisponivel).toString());

		// Example: debt 120.00, discount 5.00, balance 100.00 gives 115.00 > 100.00, so the item
		// is refused; with a balance of 115.00 it passes, because only a strictly greater value is
		// refused.
		if (valorVendido.subtract(desconto).greater(saldoDisponivel)){			
			try {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV552"), "", new String[]{"VOLTA"});
				// The key read only waits for the operator to acknowledge the message; whichever
				// key is pressed, the result is 1.
				EventoTeclado teclado = (EventoTeclado) control.leDados(new long[]{1});
				return 1;
			} catch(ExcecaoNaoLocal e) {	
				
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
						componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO9");				
				return 2;
			}
		}		
		// try catch de todo o resto
		try {
						
			// existe desconto?
			if(desconto.greater(CSIBigDecimal.getZero())) {
				
				Hashtable desctosAssociado = cmos.getDescontosAssociado();
				
				if(desctosAssociado == null) {
					desctosAssociado = new Hashtable();
				}
				// Every call writes to the same key ("-1", or "-1E" for event items), so it
				// replaces any discount stored there before.
				String chTabela = "-1";
				
				if (itemComEvento) {
				    chTabela = chTabela + "E";
				}
						
				desctosAssociado.put(chTabela, desconto);
				cmos.setDescontosAssociado(desctosAssociado);
				// The debt drops by the discount only when there is one, which keeps it in step
				// with the check made above.
				cmos.setTotalDivida(cmos.getTotalDivida().subtract(desconto));
			}
			
			if (itemComEvento) {
			    // The item's net value (price total less discount) is added to one of two running
			    // totals, picked by itemComEvento.
			    cmos.setValorComEvento(cmos.getValorComEvento().add(cmos.getInformacoesProduto().getPrecoTotal()).subtract(desconto));
			}
			else {
			    cmos.setValorSemEvento(cmos.getValorSemEvento().add(cmos.getInformacoesProduto().getPrecoTotal()).subtract(desconto));
			}
			
			CSIDebug.println(new StringBuffer("MicProcessaVendaAssociado.processa - valor com evento = ").append(cmos.getValorComEvento()).toString());
			CSIDebug.println(new StringBuffer("MicProcessaVendaAssociado.processa - valor sem evento = ").append(cmos.getValorSemEvento()).toString());
						
			return 0;
		} catch(ExcecaoNaoLocal e) {
			
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
					componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO3");			
			return 2;
		}		
	}    
	
	/**
	 * Starts from the without-event rate and switches to the with-event rate only when the
	 * member's table indicator and the product's merchandise code call for it.
	 */
	private CSIBigDecimal calculaDesconto(GerenciadorCMOS cmos) {
	    
	    DadosAssociado dados = cmos.getDadosAssociado();
	    CSIBigDecimal precoTotal = cmos.getInformacoesProduto().getPrecoTotal();
	    // The rate is a percentage: movePointLeft(2) turns 10 into 0.10, so a 50.00 item gets a
	    // 5.00 discount.
	    CSIBigDecimal retorno = precoTotal.multiply(dados.getDesctoSemEvento().movePointLeft(2), 2, 4);	    	    
	    
	    Mercadologico mercProduto = null;
	    
	    if(cmos.getInformacoesProduto() == null || cmos.getInformacoesProduto().getIsNaoCadastrado()) {
	     	
	    	// Unregistered items take their merchandise entry straight from CMOS; registered ones
	    	// take it from the product.
	    	mercProduto = cmos.getMercadologico(); 
	    	cmos.getMercadologico().getNivel().getOrdemNivel();
	    }
	    else{
	    	mercProduto = cmos.getProduto().getMercadologico();
	    	cmos.getProduto().getMercadologico().getNivel().getOrdemNivel();
	    }
	    
	    String param = null;
	    
	    int nivelMercVendaAssociado = 1;

		try {
			param = ParametrosGeraisPDV.getDescricao("NIVEL_MERC_VENDA_ASSOCIADO").trim();
			// If the parameter is not a whole number, the level stays at 1.
			nivelMercVendaAssociado = Integer.parseInt(param);
		} catch (NumberFormatException e) {}
		
		
	    String codMercProduto = mercProduto.getCodigoDoNivel(nivelMercVendaAssociado);
	    CSIDebug.println(new StringBuffer("MicProcessaVendaAssociado.calculaDesconto - codMercProduto = ").append(codMercProduto).toString());	  	        	    
	   
	    // "T" gives every item the event rate. "S" gives it only to items whose code is in the
	    // member's table. "E" gives it only to items whose code is not in the table. An empty or
	    // other value keeps the without-event rate.
	    String indTabela = dados.getIndTabelaMercadologicos().trim();
	    if (!indTabela.equals("")) {
	    	CSIDebug.println(new StringBuffer("MicProcessaVendaAssociado.calculaDesconto - indTabela = ").append(indTabela).toString());
		    if (indTabela.equalsIgnoreCase("T")) {
		        retorno = precoTotal.multiply(dados.getDesctoComEvento().movePointLeft(2), 2, 4);
		        itemComEvento = true;	        
		        CSIDebug.println("MicProcessaVendaAssociado.calculaDesconto - T");
		    }
		    else if (indTabela.equalsIgnoreCase("S")) {
		        if (dados.getTabelaMercadologicos().consulta(codMercProduto)) {
		            retorno = precoTotal.multiply(dados.getDesctoComEvento().movePointLeft(2), 2, 4);
		            itemComEvento = true;		            
		            CSIDebug.println("MicProcessaVendaAssociado.calculaDesconto - S");
		        }
		    }
		    else if (indTabela.equalsIgnoreCase("E")) {
		        if (!dados.getTabelaMercadologicos().consulta(codMercProduto)) {
		            retorno = precoTotal.multiply(dados.getDesctoComEvento().movePointLeft(2), 2, 4);
		            itemComEvento = true;		           
		            CSIDebug.println("MicProcessaVendaAssociado.calculaDesconto - E");
		        }
		    }
	    }
	    CSIDebug.println(new StringBuffer("MicProcessaVendaAssociado.calculaDesconto - retorno = ").append(retorno).toString());
	    return retorno;
	}
}

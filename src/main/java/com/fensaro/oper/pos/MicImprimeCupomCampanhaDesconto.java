/*
 * Prints a campaign discount coupon after a sale and records that it was issued. processa skips
 * order liquidations, loads the sale from the transaction log with buscaTransacao, checks the
 * campaign window and earlier coupon use with validaDescontoCampanha, and compares the CMOS total
 * with a configured minimum. When every check passes it builds the coupon lines and a code from
 * date, store, PDV, coupon number and discount value. It prints them between
 * MicIniciaCNFOuComprovante and MicFinalizaCNFOuComprovante, then bumps the printed counter, sends
 * a message and stores the code on the sale. Returns 0 when done or skipped, 2 on setup or
 * validation failure, or the start micro's nonzero code.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.GeradorMAC;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;

/**
 * Inherits enviaMensagemCampanhaCupom and the authorizer NSU and date getters that are used when
 * the coupon is saved on the sale.
 */
public class MicImprimeCupomCampanhaDesconto extends MicConsultaAutorizadorExterno {

	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {
		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = null;		
		ParametrosInternacionalizacao inter = componente
				.getConfiguracao().getParametroInternacionalizacao();
		
		// A peripheral set whose CMOS is not a GerenciadorCMOS returns 2 before any device is
		// touched.
		try {
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			control = componente.getPerifericos();
		}catch (ClassCastException e) {
			return 2;
		}
		
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		// A failure while writing the operator display also returns 2, before anything is printed.
		try{			
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");
		}catch (ExcecaoNaoLocal e) {
			return 2;
		}
		
		CSIDebug.println(new StringBuffer("MicImprimeCupomCampanhaDesconto :: Processa :: ").append("Valor Total ").append(cmos.getValorTotal()).toString());
		
		// Covers the offline-order case: action "L" together with a non-empty offline order
		// number.
		boolean isLiquidacao = false;
		
		if ((cmos.getNumeroPedidoOff() != null)
				&& !(cmos.getNumeroPedidoOff().equalsIgnoreCase(""))
				&& (cmos.getAcaoPedido() != null)
				&& (cmos.getAcaoPedido()
						.equalsIgnoreCase("L"))) {
			isLiquidacao = true;
		}
		
		// Action "L" with either a sales order on the CMOS or an offline order number is an order
		// liquidation, so the method returns 0 and prints no coupon.
		if ((cmos.getAcaoPedido() != null)
				&& (cmos.getAcaoPedido()
						.equalsIgnoreCase("L"))
				&& ((cmos.getPedidoVenda() != null) || isLiquidacao)) {			
			CSIDebug.println("MicImprimeCupomCampanhaDesconto :: Processa :: e uma liquidacao de pedido. Cupom nao deve ser impresso");
			return 0;
		}
		
		// If the minimum parameter is missing or cannot be parsed, the error is swallowed and the
		// minimum stays zero, so any non-null total passes that test.
		CSIBigDecimal valorParametrizado = CSIBigDecimal.ZERO;
		try{
			valorParametrizado = inter.stringToNumero(ParametrosGeraisPDV.getDescricao("VALOR_MINIMO_CUPOM_VENDA_IMPRESSAO"));
		}catch (Exception e) {}
		
		// Stays false when no sale is found, so a missing log record returns 0 with no coupon. An
		// exception inside the campaign validation returns 2 instead.
		boolean imprimirCupomDesconto = false;
		Transacao transacao = buscaTransacao(componente, cmos);
		if(transacao != null){
			try{
				imprimirCupomDesconto = validaDescontoCampanha(componente, cmos, transacao);
			}catch(Exception e){				
				return 2;
			}
		}
		
		// All three must hold: a non-null total, a total at or above the minimum, and a campaign
		// validation that passed.
		if (cmos.getValorTotal() != null && cmos.getValorTotal().greaterOrEquals(valorParametrizado) && imprimirCupomDesconto) {
			CSIBigDecimal valorDesconto = CSIBigDecimal.ZERO;
			try{
				// If the discount parameter cannot be parsed, the value stays zero and the coupon
				// and code are still produced with zero.
				valorDesconto = inter.stringToNumero(ParametrosGeraisPDV.getDescricao("VALOR_CUPOM_DESCONTO"));
			}catch (Exception e) {}
			
			int tamanhoLinha = imp.getTamanhoMaximoLinhaTexto();
			int mac = 0;
			
			ChaveTransacao chave = cmos.getChaveTransacao();			
			String numeroPDV = chave.getCodigoPdv() + "";
			String numeroCupom = ""; 
			if(transacao instanceof TransacaoVenda){
				numeroCupom = ((TransacaoVenda) transacao).getNumeroCupom() + "";				
			} 
			// Store, PDV and coupon number go through completeStringZERO to widths 4, 3 and 6, and
			// these padded forms feed both the MAC and the printed code.
			String loja = StringUtil.completeStringZERO(chave.getCodigoLoja(), 4);
			numeroPDV = StringUtil.completeStringZERO(numeroPDV,3);
			numeroCupom = StringUtil.completeStringZERO(numeroCupom + "",6);								
			
			CSIDebug.println("MicDefineDescontoCupomCampanha :: validaMac :: Data:: " + chave.getData());
			CSIDebug.println("MicDefineDescontoCupomCampanha :: validaMac :: Numero Loja:: " + loja);
			CSIDebug.println("MicDefineDescontoCupomCampanha :: validaMac :: Numero PDV:: " + numeroPDV);
			CSIDebug.println("MicDefineDescontoCupomCampanha :: validaMac :: Numero CUPOM:: " + numeroCupom);
			CSIDebug.println("MicDefineDescontoCupomCampanha :: validaMac :: Numero VALOR:: " + valorDesconto);
			
			// If MAC generation throws, mac stays 0 and printing goes on with that value.
			try {
				mac = GeradorMAC.geraMAC(chave.getData(), loja, numeroPDV, Integer.parseInt(numeroCupom), valorDesconto);			
			} catch (Exception e) {}
					
			// Layout: blank, campaign name, product, blank, value line, MAC line, blank, validity,
			// blank, usage condition, blank, spaced code, barcode marker, and the NSU line when it
			// applies.
			ArrayList linhasComprovante = new ArrayList();
			linhasComprovante.add(""); 
			linhasComprovante.add(StringUtil.centraliza(ParametrosGeraisPDV.getDescricao("NOME_DA_CAMPANHA"), tamanhoLinha));
			linhasComprovante.add(StringUtil.centraliza(ParametrosGeraisPDV.getDescricao("NOME_DO_PRODUTO"), tamanhoLinha));
			linhasComprovante.add(""); 
			// Labels are filled with dots to 14 characters so the two colons line up.
			linhasComprovante.add(StringUtil.completaString(MensagensPDV.getDescricao("PDV277"), 14, '.', false) 
					 + ": " + inter.numeroToString(valorDesconto) );
			linhasComprovante.add(StringUtil.completaString(MensagensPDV.getDescricao("MSG_MAC"), 14, '.', false) 
					 + ": " + StringUtil.completeStringZERO(mac + "",4) );				
			linhasComprovante.add(""); 		
			linhasComprovante.add(StringUtil.centraliza(MensagensPDV.getDescricao("PDV1049") + " " + ParametrosGeraisPDV.getDescricao("DATA_VALIDADE_CUPOM_DESCONTO_CAMPANHA"), tamanhoLinha));
			linhasComprovante.add(""); 
			linhasComprovante.add(StringUtil.centraliza(ParametrosGeraisPDV.getDescricao("CONDICAO_DE_USO"), tamanhoLinha));
			linhasComprovante.add(""); 
			
			String macTemp = "";
			String macImpresso = "";
			// Unspaced code: day and month as two digits each, year, store, PDV, coupon and value.
			// It goes into the barcode, and with the 4-digit MAC appended it is the code that is
			// sent and stored.
			macTemp = StringUtil.completeStringZERO(chave.getData().getDia() + "",2)				
			+ StringUtil.completeStringZERO(chave.getData().getMes() + "",2) 
			+ chave.getData().getAno()
			+ loja
			+ numeroPDV
			+ numeroCupom
			+ StringUtil.numeroToString(valorDesconto, 2, 9, "", "", false);
												
			// Same fields as macTemp, separated by spaces so the printed line can be read.
			macImpresso = StringUtil.completeStringZERO(chave.getData().getDia() + "",2)				
			+ StringUtil.completeStringZERO(chave.getData().getMes() + "",2) 
			+ chave.getData().getAno()
			+ " "
			+ loja
			+ " "
			+ numeroPDV
			+ " "
			+ numeroCupom
			+ " "
			+ StringUtil.numeroToString(valorDesconto, 2, 9, "", "", false);
										
			linhasComprovante.add(StringUtil.centraliza(macImpresso + "", imp.getTamanhoMaximoLinhaTexto()));
			
			CSIDebug.println("MicImprimeCupomCampanhaDesconto :: Processa :: Numero MAC:: " + macTemp);						
					
			// marcador da posicao do codigo de barras
			linhasComprovante.add("999");			
			
			// The authorization NSU line is added only when the printer is not in emulated fiscal
			// mode.
			if( !componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()) {
				linhasComprovante.add(((PDV)componente).getNsuOperAut(chave.getNumero(), tamanhoLinha));
			} 
			
			String linhaImpressa = "";

			CSIDebug.println("MicImprimeCupomCampanhaDesconto :: ### INICIA A IMPRESSAO ###");							
			MicIniciaCNFOuComprovante micInicia = new MicIniciaCNFOuComprovante();
			// A nonzero start result is returned at once, so nothing is printed and no counter,
			// message or stored code is updated.
			int retorno = micInicia.processa(componente, evento, macroOperacao);
			if (retorno != 0) {
				return retorno;
			}
							
			try {
				// A non-local error on a single line is logged and the loop moves on. An
				// ExcecaoErroFiscal ends the loop early, but finalization and the steps after it
				// still run.
				for (int i = 0; i < linhasComprovante.size(); i++) {
					linhaImpressa = (String) linhasComprovante.get(i);
					// The "999" marker is replaced by a barcode of macTemp followed by a blank
					// text line.
					if (linhaImpressa.equalsIgnoreCase("999")) {
						try{
							imp.imprimeCodigoBarra(macTemp + "", 3, 1, 5);					
							imp.imprimeTexto(""); 
						}
						catch (ExcecaoNaoLocal e) {
							CSIDebug.println(e);
							e.printStackTrace();
						}													
					} else {
						try{
							imp.imprimeTexto(linhaImpressa);
						}
						catch (ExcecaoNaoLocal e) {
							CSIDebug.println(e);
							e.printStackTrace();
						}									
					}			
					CSIDebug.println(linhaImpressa);								
				}
			} catch (ExcecaoErroFiscal e) {	
				CSIDebug.println("MicImprimeCupomCampanhaDesconto :: ExcecaoErroFiscal :: " + e);				
			} 
			
			
			// Finalization errors are ignored, so the steps after it always run.
			try {
				MicFinalizaCNFOuComprovante micFinal = new MicFinalizaCNFOuComprovante(
						);
					micFinal.processa(componente, evento, macroOperacao);
				} catch (Exception e) {
	
				}	
			CSIDebug.println("MicImprimeCupomCampanhaDesconto :: ### FINALIZA A IMPRESSAO ###");		
			
			// Each post-print step has its own try, so a failure in one does not skip the others.
			try {
				cmos.setQuantidadeCuponsDescontosImpressos(cmos.getQuantidadeCuponsDescontosImpressos() + 1);
			} catch (Exception e) {}
			
			try {
				// Sends message type "071" carrying macTemp plus the 4-digit MAC.
				enviaMensagemCampanhaCupom(componente, macTemp + StringUtil.completeStringZERO(mac + "",4),cmos,"071");
			} catch (Exception e) {}
			
			try {
				atualizaTransacaoImpressaoDesconto(componente, cmos, macTemp + StringUtil.completeStringZERO(mac + "",4));
			} catch (Exception e) {}					
		}						
		return 0;		 
	}

	
	/**
	 * Returns true only when the movement date passes both campaign date checks and the current
	 * sale did not redeem a campaign coupon. A missing or malformed date parameter throws, which
	 * processa turns into 2.
	 */
	private boolean validaDescontoCampanha(Componente componente, GerenciadorCMOS cmos, Transacao transacao) throws Exception{
		boolean retorno = true;	
		
		String inicioCampanha = ParametrosGeraisPDV.getDescricao("DATA_INICIO_IMPRESSAO_DESCONTO");		
		// Day comes from characters 0 and 1, month from 2 and 3, and year from index 5 to the end;
		// the character at index 4 is skipped.
		int diaInicioCampanha = Integer.parseInt(inicioCampanha.substring(0,2));
		int mesInicioCampanha = Integer.parseInt(inicioCampanha.substring(2,4));
		int anoInicioCampanha = Integer.parseInt(inicioCampanha.substring(5));			
		Data dataInicioCampanha = new Data(diaInicioCampanha, mesInicioCampanha, anoInicioCampanha);
		
		String fimCampanha = ParametrosGeraisPDV.getDescricao("DATA_FIM_IMPRESSAO_DESCONTO");		
		int diaFimCampanha = Integer.parseInt(fimCampanha.substring(0,2));
		int mesFimCampanha = Integer.parseInt(fimCampanha.substring(2,4));
		int anoFimCampanha = Integer.parseInt(fimCampanha.substring(5));			
		Data dataFimCampanha = new Data(diaFimCampanha, mesFimCampanha, anoFimCampanha);
				
		Data dataMovimento = componente.getDataMovimento();
		
		// Either failed check, start or end against the movement date, rejects the coupon without
		// looking at earlier coupon use.
		if(!dataInicioCampanha.depois(dataMovimento, false, true) || !dataFimCampanha.antes(dataMovimento, false, true)){
			//validacao da data de inicio e fim da campanha
			retorno = false;
		}else{
			CSIDebug.println(new StringBuffer("MicImprimeCupomCampanhaDesconto :: processa:: ")
					.append("Utilizou Desconto Campanha ? ")
					.append(cmos.isUtilizouDescontoCupomCampanha()).toString());
			//validacao se foi utilizado um desconto de cupom de campanha
			if(cmos.isUtilizouDescontoCupomCampanha()){				
				// The used-coupon counter is increased here, during validation, whenever a
				// campaign coupon was redeemed, even though no new coupon is printed.
				cmos.setQuantidadeCuponsDescontosUsados(cmos.getQuantidadeCuponsDescontosUsados() + 1);
				retorno = false;
			}
		}		
		
		return retorno;
	}
		
	/**
	 * Reads the sale for the CMOS transaction key inside bank transaction 6. It returns null if
	 * the lookup fails or the record is not a TransacaoVenda.
	 */
	private Transacao buscaTransacao(Componente componente, GerenciadorCMOS cmos){		
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		CADBancoTransacoes cadBanco = null;
		TransacaoVenda venda = null;
		try{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(6);									
			TLogVenda tlogVenda = concentrador.getCadastroTransacoesVenda();
			venda = (TransacaoVenda) tlogVenda.busca(cmos.getChaveTransacao());											
			cadBanco.commitTransaction();
		}catch (Exception e) {
			try {
				// If only the commit failed, venda is already set and is still returned. If the
				// bank lookup itself failed, cadBanco is null and the rollback error is swallowed.
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
		}
		
		return venda;
	}
		
	/**
	 * Inside bank transaction 7, marks the sale as having printed the coupon and stores the code
	 * and authorizer data. Every error is rolled back silently.
	 */
	private void atualizaTransacaoImpressaoDesconto(Componente componente, GerenciadorCMOS cmos, String codMac){
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		CADBancoTransacoes cadBanco = null;
		
		TransacaoVenda transVenda = null;
		try{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(7);									
			TLogVenda tlogVenda = concentrador.getCadastroTransacoesVenda();
			transVenda = (TransacaoVenda) tlogVenda.busca(cmos.getChaveTransacao());						
			
			// Only TransVendaComPedidoExtensivel records receive the fields; any other sale type
			// is committed unchanged.
			if (transVenda instanceof TransVendaComPedidoExtensivel) {
				((TransVendaComPedidoExtensivel) transVenda).setImprimiuDescontoCupomCampanha(true);
				((TransVendaComPedidoExtensivel) transVenda).setCodigoMacDescontoCupom(codMac);
				CSIDebug.println(new StringBuffer()
				.append("MicImprimeCupomCampanhaDesconto :: atualizaTransacaoImpressaoDesconto :: ")
				.append("getNsuAutorizadorCampanhaCupom():: ")
				.append(getNsuAutorizadorCampanhaCupom()).toString());
				
				// An empty NSU is stored as null, and the authorizer date below follows the same
				// rule.
				if(getNsuAutorizadorCampanhaCupom() != null && !getNsuAutorizadorCampanhaCupom().equalsIgnoreCase("")){
					((TransVendaComPedidoExtensivel) transVenda).setNsuAutorizadorDescontoCupom(getNsuAutorizadorCampanhaCupom());
				}else{
					((TransVendaComPedidoExtensivel) transVenda).setNsuAutorizadorDescontoCupom(null);
				}
				CSIDebug.println(new StringBuffer()
				.append("MicImprimeCupomCampanhaDesconto :: atualizaTransacaoImpressaoDesconto :: ")
				.append("getDataAutorizadorCampanhaCupom():: ")
				.append(getDataAutorizadorCampanhaCupom()).toString());
				if(getDataAutorizadorCampanhaCupom() != null && !getDataAutorizadorCampanhaCupom().equalsIgnoreCase("")){
					((TransVendaComPedidoExtensivel) transVenda).setDataAutorizadorDescontoCupom(getDataAutorizadorCampanhaCupom());
				}else{
					((TransVendaComPedidoExtensivel) transVenda).setDataAutorizadorDescontoCupom(null);
				}					
			}
			cadBanco.commitTransaction();
		}catch (Exception e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
		}	
	}
}

/*
 * Prints an order-settlement voucher when the CMOS holds the settlement action "L" and either an
 * online order object or a non-empty offline order number. The flow runs in a fixed order: show a
 * wait message on the operator display, open a document through MicIniciaCNFOuComprovante, print
 * the voucher lines, then close it through MicFinalizaCNFOuComprovante. Voucher data comes from
 * the CMOS, the PDV configuration and, when it can be found, the local sale-with-order transaction
 * stored under the CMOS transaction key. It returns 0 when the voucher is printed or not needed, 2
 * on failures, or the opening step's own nonzero code.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacao.AnalisadorTransacao;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Esta micro imprime o cupom de solicitacao de liquidacao de um pedido.
 */
public class MicImprimeCupomLiquidacaoPedido extends MicroOperacao {

	/**
	 * Método que realiza o processamento especifico desta operacao.
	 * <br>&nbsp;</br>
	 * @param componente Referencia ao componente que contem esta operacao.
	 * @param evento Evento recebido pela operacao pai.
	 * @param macroOperacao MacroOpercao referente ao Operacoes.
	 * @return int Codigo de exeção da operacao.
	 * @exception ExcecaoNaoLocal
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		
		// Both start as null so they can be assigned inside the try; if the CMOS is not a
		// GerenciadorCMOS, the ClassCastException returns 2 before the display or printer is
		// touched.
		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = null;
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		
		try {
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
			control = componente.getPerifericos();
		}
		catch(ClassCastException e) {
			return 2;
		}
		
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		
		try {
			// The display is cleared and the ENOP19 message shown before any printing; a display
			// failure returns 2 with no document opened.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"),"");
		}
		catch(ExcecaoNaoLocal e) {
			return 2;
		}
				
		CSIDebug.println("MicImprimeCupomLiquidacaoPedido :: processa :: Acao Pedido " + cmos.getAcaoPedido());
		// An offline order counts only when its number is non-null and not empty, so "" gives
		// false.
		boolean isPedidoOff = (cmos.getNumeroPedidoOff() != null && !cmos.getNumeroPedidoOff().equalsIgnoreCase(""));
		// Only action "L", in any letter case, with an order present prints anything; any other
		// case skips to return 0, with the display already changed.
		if (cmos.getAcaoPedido() != null && cmos.getAcaoPedido().equalsIgnoreCase("L") && (cmos.getPedidoVenda() != null || isPedidoOff)) {
			MicIniciaCNFOuComprovante micInicia = new MicIniciaCNFOuComprovante();
			// The document must open before any text is sent; a nonzero code is returned as is and
			// the closing step is not run.
			int retorno = micInicia.processa(componente,evento,macroOperacao);

			if (retorno != 0) {
				return retorno;
			}

			try {
				// Outside emulated fiscal mode the voucher is framed by dashed lines as wide as
				// the printer line, the top one here and the bottom one at the end.
				if (!imp.isModoFiscalEmulada()){
					imp.imprimeTexto(StringUtil.completaString("-", imp.getTamanhoMaximoLinhaTexto(), '-', false));
				}
				imp.imprimeTexto(StringUtil.centraliza(MensagensPDV.getDescricao("CUPOM_LIQUIDA_PEDIDO_1"),imp.getTamanhoMaximoLinhaTexto()));
				imp.imprimeTexto("");
				String numLoja = ((PDV)componente).getConfiguracao().getCodigoLoja();
				imp.imprimeTexto(MensagensPDV.getDescricao("CUPOM_LIQUIDA_PEDIDO_7") + " " +numLoja);
				// The online order's number takes precedence over the offline number.
				if(cmos.getPedidoVenda()!=null){
					imp.imprimeTexto(MensagensPDV.getDescricao("CUPOM_LIQUIDA_PEDIDO_2") + " " + cmos.getPedidoVenda().getNumeroPedido());
				}else if(isPedidoOff){
					imp.imprimeTexto(MensagensPDV.getDescricao("CUPOM_LIQUIDA_PEDIDO_2") + " " + cmos.getNumeroPedidoOff());
				}
				imp.imprimeTexto(MensagensPDV.getDescricao("CUPOM_LIQUIDA_PEDIDO_3") + " " + cmos.getNumeroCupom());
				imp.imprimeTexto(MensagensPDV.getDescricao("CUPOM_LIQUIDA_PEDIDO_4") + " " + ((PDV)componente).getConfiguracao().getNumeroComponente());
				TransVendaComPedidoExtensivel transVendaComPedidoExtensivel = null;
				// A failed lookup or cast is only logged and leaves the transaction null, so the
				// NFe and series lines fall back to other sources or are skipped.
				try {
				     transVendaComPedidoExtensivel = (TransVendaComPedidoExtensivel) AnalisadorTransacao.buscaTransacaoLocal(componente,cmos.getChaveTransacao());
				} catch (Exception e) {
					CSIDebug.println(e);
				}
				// The NFe number comes from the online order first, else from the transaction, and
				// only when that number is positive; with neither, no NFe line is printed.
				if(cmos.getPedidoVenda()!=null && cmos.getPedidoVenda().getNumeroNfe()!=null){
					imp.imprimeTexto(MensagensPDV.getDescricao("CUPOM_LIQUIDA_PEDIDO_5") + " " + cmos.getPedidoVenda().getNumeroNfe());
				}else if(transVendaComPedidoExtensivel!=null && transVendaComPedidoExtensivel.getNumeroNFE() > 0){
					imp.imprimeTexto(MensagensPDV.getDescricao("CUPOM_LIQUIDA_PEDIDO_5") + " " + transVendaComPedidoExtensivel.getNumeroNFE());
				}					
				if(imp.isModoFiscalEmulada()){
					// The series line appears only in emulated fiscal mode and falls back from
					// order series to a non-empty SAT serial to the component number, so that mode
					// always prints it.
					if(cmos.getPedidoVenda()!=null && cmos.getPedidoVenda().getSerie()!=null){
						imp.imprimeTexto(MensagensPDV.getDescricao("CUPOM_LIQUIDA_PEDIDO_6") + " " + cmos.getPedidoVenda().getSerie());
					}else if (transVendaComPedidoExtensivel!=null && 
							  transVendaComPedidoExtensivel.getSerialSat() != null  &&
							  transVendaComPedidoExtensivel.getSerialSat().equals("") == false)
					   {
					      imp.imprimeTexto(MensagensPDV.getDescricao("CUPOM_LIQUIDA_PEDIDO_6") + " " + transVendaComPedidoExtensivel.getSerialSat());
					   }else{
						   imp.imprimeTexto(MensagensPDV.getDescricao("CUPOM_LIQUIDA_PEDIDO_6") + " " + ((PDV)componente).getConfiguracao().getNumeroComponente());
					   }						   
				}									    	
				imp.imprimeTexto(MensagensPDV.getDescricao("CUPOM_LIQUIDA_PEDIDO_7") + " " + inter.dataToString(componente.getDataMovimento()));
				imp.imprimeTexto(MensagensPDV.getDescricao("CUPOM_LIQUIDA_PEDIDO_8") + " " + inter.numeroToString(cmos.getValorTotal()));
				imp.imprimeTexto("");
				
				// Linhas promocionais.
				ArrayList colecaoLinhas = cmos.getLinhasPromocionaisPedidoLiquidacao();
				// Each promotional entry is cast to String and printed as its own line; a null or
				// empty list prints none.
				if (colecaoLinhas != null && !colecaoLinhas.isEmpty()) {
					Iterator iterator = colecaoLinhas.iterator();
					while (iterator.hasNext()) {
						imp.imprimeTexto((String)iterator.next());
					}
				}
				
				if (!imp.isModoFiscalEmulada()) {
					imp.imprimeTexto("");
					int numTrans = cmos.getNumeroTransacao();
					// The NSU/authorization line needs a positive transaction number; at zero it
					// is omitted.
					if(numTrans > 0){
						String nsuOperAut = ((PDV)componente).getNsuOperAut(numTrans,imp.getTamanhoMaximoLinhaTexto());
						imp.imprimeTexto(nsuOperAut);
					}
					imp.imprimeTexto(StringUtil.completaString("-", imp.getTamanhoMaximoLinhaTexto(), '-', false));
				}				
			}
			catch(Exception e) {
				CSIDebug.println("MicImprimeCupomLiquidacaoPedido :: processa :: Exception " + e);
				return 2;
			}
			
			// Finaliza cupom de liquidacao de pedido.
			MicFinalizaCNFOuComprovante micFinal = new MicFinalizaCNFOuComprovante();
			// The closing step runs only after every voucher line has been printed.
			micFinal.processa(componente,evento,macroOperacao);
		}
		return 0;
	}
}

/*
 * Prints the discount of the item just sold on the fiscal printer, then shows that discount on the
 * sale screen. processa works out from the CMOS state whether fiscal printing is allowed and sends
 * the discount to the printer. It then copies the last product's information back into the current
 * product and calls exibeDescontoTela. The field permiteVendaFiscal is written by processa and
 * read by exibeDescontoTela, so the screen logic depends on processa having run first on the same
 * instance. processa returns 0 on success and 2 after any handled failure.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class MicImprimeDescontoItem extends MicroOperacao {

	/**
	 * Base screen name; exibeDescontoTela appends "ComCupom" to it to pick the receipt-mirror
	 * screen.
	 */
	protected static final String PATH = "vendaItem";

	private static final String DESC_INVALIDO = "PDV675";
	/**
	 * Starts true and is recomputed on every processa call; exibeDescontoTela uses it to force the
	 * plain screen when fiscal printing is off.
	 */
	boolean permiteVendaFiscal= true;


	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		CSIDebug.println("MicImprimeDescontoItem::processa - INICIO");

	   int retorno = 0;

	   ControladorPerifericos control = componente.getPerifericos();
	   GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
	   PDV pdv = (PDV) componente;
	   GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

	   // Fiscal printing is allowed when the operation type is known and is not a non-fiscal
	   // coupon, or when there is no offline order number (null or empty). For example, type
	   // VENDA_CUPOM_NAO_FISCAL with order number 123 gives false, while the same type with a null
	   // order number gives true.
	   permiteVendaFiscal = (
		   (
			(cmos.getTipoDeOperacao() != null) &&
			!(cmos.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_NAO_FISCAL"))
		   )  
		   || (cmos.getNumeroPedidoOff() == null)
		   || (cmos.getNumeroPedidoOff().equalsIgnoreCase(""))
		  );

	   // An order cancellation in progress overrides the result above and turns fiscal printing
	   // off.
	   if(permiteVendaFiscal && cmos.getEmCancPedido() ){
		   permiteVendaFiscal = false;
	   }
	   // Read before the copy further down, so the printer gets the current product's code and
	   // prices.
	   InformacoesProduto info = cmos.getInformacoesProduto();
	   try {

			CSIDebug.println(this.getClass()+ "info.getPrecoTotal()"+info.getPrecoTotal());
			CSIDebug.println(this.getClass()+ "info.getDesconto()"+info.getDesconto());

			if(permiteVendaFiscal){
				// Sends the product code, unit price, CMOS quantity, total price and the sale
				// discount; the other arguments are passed as empty strings, zero and -1.
				imp.descontoVendaProduto(info.getCodigoAutomacao(), "", "", info.getPrecoUnitario(), cmos.getQuantidade(), info.getPrecoTotal(), "", CSIBigDecimal.getZero(), cmos.getDescontoVenda(), "", -1);
			}
		} catch (ExcecaoP2k p2k) {
		  //TODO: Sem mensagem
			TransacaoErroPerifericos  transacaoErroUm =
					TransacaoErroPerifericos.getTransacao(
										"Erro ocorrido na Impressora Fiscal",
										p2k,
										componente.getEstadoMacroOperacao(),
										new String [] { getClass().getName()},
										componente.getNumeroTransacao(),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
					// A printer failure is reported under ERRO_IMPR_COMPROVANTE and returns 2,
					// which skips the product copy and the screen update.
					componente.trataExcecaoMic(transacaoErroUm,"ERRO_IMPR_COMPROVANTE");
			return 2;
		}

		try {
			// Done only after printing, so replacing the current product information cannot change
			// the values already sent to the printer.
			cmos.setInformacoesProduto(cmos.getInformacoesUltimoProduto());
		} catch (ExcecaoNaoLocal enl) {

			TransacaoErroPerifericos transacaoErro =
			TransacaoErroPerifericos.getTransacao(
				"Erro ocorrido no Display",
				enl,
				componente.getEstadoMacroOperacao(),
				new String[] { getClass().getName()},
				getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO2");
			//$$TODO: Sem mensagem
			return 2;
		}

		String simbMoeda = componente.getConfiguracao().getMoedaPadrao().getSimbolo();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		try {
			// The throw statements inside exibeDescontoTela report their error before throwing, so
			// this catch only returns 2.
			this.exibeDescontoTela(cmos.getDescontoVenda(), simbMoeda, pdv.getDicionario(), componente, inter);
		} catch (ExcecaoNaoLocal enl) {
		  //$$TODO: Sem Mensagem
		  return 2;
		}

	   CSIDebug.println("MicImprimeDescontoItem::processa - FIM");

	   return retorno;
	}


	/**
	 * Shows or hides the discount label and value. On the receipt-mirror screen it also lowers the
	 * shown total by the discount and refreshes the subtotal, then saves the screen in CMOS and
	 * displays it.
	 */
	public final void exibeDescontoTela(CSIBigDecimal descontoUnitario, String simbMoeda, Dicionario dic, Componente componente, ParametrosInternacionalizacao inter) throws ExcecaoNaoLocal {
		CSIDebug.println("MicImprimeDescontoItem::exibeDescontoTela - INICIO");

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();
		ConjuntoCampo conj = dic.getConjuntoCampos();

		CampoCompleto lbDesconto = null ;
		CampoCompleto vlDesconto = null;

		CampoCompleto cSubTotal = null;
		CampoCompleto cTotal = null;

		try {

			// All three fields must exist; a missing one is reported as ERRO18 and rethrown as
			// ExcecaoNaoLocal.
			vlDesconto = (CampoCompleto)conj.getCampo("VR_DESCONTO");
			lbDesconto = (CampoCompleto)conj.getCampo("LABEL_DESCONTO");


			cSubTotal = (CampoCompleto)conj.getCampo("SUB_TOTAL");

		} catch (ExcecaoLocal el) {
			TransacaoErro transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
						"Campo do dicionário não encontrado",
						el,
						componente.getEstadoMacroOperacao(),
						new String[]{this.getClass().getName()}, 
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),						
						componente.getConfiguracao().getCodigoLoja());					


		  componente.trataExcecaoMic(transacaoErro, "ERRO18");
		  throw new ExcecaoNaoLocal(el);
		}



		// The mirror screen is picked only when this parameter reads as "true" (any case) and the
		// CMOS state is VENDA or RESGATE_VENDA; a null or any other text keeps the plain screen.
		String param = com.fensaro.info.constantes.ParametrosGeraisPDV.getDescricao("EXIBE_ESPELHO_CUPOM_VENDA");
		String tela =PATH;
		boolean ehEspelhoCupom = false;
		if((new Boolean(param)).booleanValue() && (cmos.getEstado()!=null) &&
			( 
			 (cmos.getEstado().getEstado().equals("VENDA")) ||
			 (cmos.getEstado().getEstado().equals("RESGATE_VENDA"))
			 )
			){
				tela+="ComCupom";
				ehEspelhoCupom = true;
		}
		// When fiscal printing is off, the plain screen is used even if the mirror conditions
		// above were met.
		if(!permiteVendaFiscal){
			ehEspelhoCupom = false;
			tela=PATH;
		}

		// A zero or negative discount hides both the label and the value.
		if(descontoUnitario.greater(CSIBigDecimal.getZero()) ){
			lbDesconto.setVisivel(true);
			vlDesconto.setVisivel(true);
			vlDesconto.setValorAtual(simbMoeda + " " + inter.numeroToString(descontoUnitario));

			if( ehEspelhoCupom){

				try{

					// Any exception in this block is only logged, leaving the total and the rest
					// of the flow unchanged.
					cTotal = (CampoCompleto)conj.getCampo("VAL_TOTAL");

					CSIDebug.println(this.getClass() + " cTotal.getValorAtual().trim() " +  cTotal.getValorAtual().trim());

					// Total exibido na tela sem separador; em caso de falha usa o preco total do produto
					CSIBigDecimal temp = CSIBigDecimal.getZero();					
					try {
						// Commas are stripped and the point is moved two places left. For example,
						// text 12,50 becomes 1250, and if stringToNumero reads that as 1250 the
						// result is 12.50.
						temp = inter.stringToNumero( StringUtil.removeChar(cTotal.getValorAtual().trim(), ',') ).movePointLeft(2);
					} catch (java.lang.NumberFormatException e) {
						// Only a NumberFormatException falls back to the product's total price.
						temp = cmos.getInformacoesProduto().getPrecoTotal();
						CSIDebug.println("MicImprimeDescontoItem :: exibeDescontoTela :: " + e);
						CSIDebug.println("MicImprimeDescontoItem :: temp :: " + temp);
					}	
					CSIDebug.println(this.getClass() + " temp antes" +  temp);
					// For example, a shown total of 12.50 with a discount of 2.00 leaves 10.50.
					temp = temp.subtract(descontoUnitario);
					CSIDebug.println(this.getClass() + " temp depois " +  temp);

					// The total is written only when the result is positive; a zero or negative
					// result keeps the old text.
					if((temp != null) && (temp.greater(com.fensaro.util.CSIBigDecimal.ZERO))){
						cTotal.setValorAtual( StringUtil.completaString(inter.numeroToString(temp),11,' ',true));
					}
				}catch(Exception e){
					CSIDebug.println("MicImprimeDescontoItem :: exibeDescontoTela :: " + e);
				}
 
				// The subtotal shows the CMOS total debt right after the currency symbol, with no
				// space, formatted to width 13.
				cSubTotal.setValorAtual(simbMoeda+ StringUtil.completaString(inter.numeroToString(cmos.getTotalDivida()),13,' ',true));
			}
		} else {
			lbDesconto.setVisivel(false);
			vlDesconto.setVisivel(false);
		}

	   try{
		 // The screen name and its fields are saved in CMOS before display. A failure is reported
		 // as ERRO3 and rethrown, so the screen is not shown.
		 cmos.setUltimaTela(tela, gerFrame.getCodigoCamposUsados(), dic.getConjuntoCampos());
	   } catch (ExcecaoNaoLocal enl) {
		  TransacaoErro transacaoErro =
			  TransacaoErroPerifericos.getTransacao(
			  "Erro ocorrido na CMOS",
			  enl,
			  componente.getEstadoMacroOperacao(),
			  new String[]{this.getClass().getName()},
			  componente.getNumeroTransacao(),
			  componente.getConfiguracao().getNumeroComponente(),
			  componente.getConfiguracao().getCodigoLoja());
		  componente.trataExcecaoMic(transacaoErro, "ERRO3");
		  throw  enl;
		}

	  try{
		// A display failure is reported as ERRO18 and wrapped in ExcecaoNaoLocal for processa.
		gerFrame.exibeTela(tela,dic);
	  } catch (ExcecaoLocal el) {
		  TransacaoErro transacaoErro =
			  TransacaoErroDadoInvalido.getTransacao(
			  "Dado inválido",
			  el,
			  componente.getEstadoMacroOperacao(),
			  new String[]{this.getClass().getName()},
			  componente.getNumeroTransacao(),
			  componente.getConfiguracao().getNumeroComponente(),
			  componente.getConfiguracao().getCodigoLoja());
		  componente.trataExcecaoMic(transacaoErro, "ERRO18");
		  throw new ExcecaoNaoLocal(el);
		}


		CSIDebug.println("MicImprimeDescontoItem::exibeDescontoTela - FIM");

	  }


}

/*
 * Turns one payment item's generic receipt data into a HashMap of output fields whose keys end in
 * "_SAP". buscaDadosGenericos reads the payment-form code from the item-payment field map and
 * seeds three default fields. It then picks one branch by that code; each branch sets
 * TP_DETMOV_SAP and walks the receipt's generic data entries, choosing entries by description text
 * or content type and padding their values to fixed widths. The remaining members are private
 * accessors over the instance state, plus a product sequence counter and two public field-path
 * keys.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorDadoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;
import java.util.HashMap;
import java.util.Iterator;

public class MapeadorDadosSaidaTransVendaComPedido {
	private HashMap camposTransacao;
	private HashMap camposItemPagamento;
	private Iterator dadosGenericos;
	private DadoRecebimentoGenerico recebimentoGenerico;
	private HashMap dadosGenPorDescricaoSAP;
	private String observacoesTransacao;
	/**
	 * Starts at 90 and is read or changed only through the private accessors below.
	 */
	private int sequencialAutoServicoSAP = 90;

	/**
	 * Within every branch, a later entry that writes the same key replaces the earlier value, so
	 * the last matching entry wins.
	 */
	private HashMap buscaDadosGenericos(DadoRecebimentoGenerico recebGenerico) {
		HashMap retorno = new HashMap ();
		
		// The key is the full path of the associated payment-form code; if the map has no entry
		// for it, get returns null and toString throws a NullPointerException.
		String codForma = ((CSIBigDecimal)getCamposItemPagamento().get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.DadoChaveInteira.formaRecebimentoAssociada.chaveInteira.valor")).toString().trim();
		
		String tipDetalhe = "";
		
		Iterator itDadosGenericos = recebGenerico.getDados().getValor().iterator();
		if (itDadosGenericos != null && codForma != null) {

			
			// These defaults stay in the result unless a branch overwrites them; for example,
			// COD_FINANC_SAP remains "00" in every branch except the 3/4/5/20 branch.
			retorno.put ("COD_FINANC_SAP", "00");
			retorno.put ("NRO_PARCELAS_SAP", "01");
			retorno.put ("CV_SAP", "00000000");		

			
			// In code 26, an entry whose description contains "cupom" supplies CV_SAP; every other
			// entry is cast to DadoString as the authorization number, so a non-string entry there
			// throws ClassCastException.
			if (codForma.equals("26")) {
				tipDetalhe = "B";
				retorno.put ("TP_DETMOV_SAP", tipDetalhe);
				while (itDadosGenericos.hasNext()) {
					DadoOpcaoVetorDadoGenerico dogv = (DadoOpcaoVetorDadoGenerico)itDadosGenericos.next();

					DadoGenerico dadoGen = dogv.getValor();
					String desc = dadoGen.getDescricao();
					if (desc.toLowerCase().indexOf("cupom") != -1) {
						String cv = "00000000";
						if ( dadoGen.getConteudo() instanceof DadoString ) {
							cv = ((DadoString)dadoGen.getConteudo()).getValor();						
							if ( cv != null ){
								// After padding, only the last eight characters are kept, so a
								// value longer than eight is cut from the left.
								cv = StringUtil.completaString(cv, 8, '0', 3);
								cv = cv.substring( cv.length()-8, cv.length() );
							}
						}
						else if ( dadoGen.getConteudo() instanceof DadoInt ) {
							cv = ((DadoInt)dadoGen.getConteudo()).getValor() + "";
							if ( cv != null ){
								cv = StringUtil.completaString(cv, 8, '0', 3);
								cv = cv.substring( cv.length()-8, cv.length() );
							}
						}
						retorno.put ("CV_SAP", cv);
						// Skips the authorization handling below so the coupon entry is not also
						// written as NRO_AUTORIZ_SAP.
						continue;
					}
					
					
					DadoString numAutoriza = (DadoString)dadoGen.getConteudo();
					String numero = StringUtil.completeStringCHAR(numAutoriza.getValor(), 10);	
					retorno.put("NRO_AUTORIZ_SAP", numero);
				}
			}
			
			else if ( codForma.equals("23") ) {
				tipDetalhe = "C";
				retorno.put ("TP_DETMOV_SAP", tipDetalhe);
				while (itDadosGenericos.hasNext()) {
					DadoOpcaoVetorDadoGenerico dogv = (DadoOpcaoVetorDadoGenerico)itDadosGenericos.next();

					DadoGenerico dadoGen = dogv.getValor();
					// If the content is not a DadoString, the entry yields "0" before padding to
					// two digits; each entry overwrites TP_BOLETO_SAP.
					String tpBoleto = "0";
					
					if ( dadoGen.getConteudo() instanceof DadoString )
						tpBoleto = ((DadoString)dadoGen.getConteudo()).getValor();
					
					tpBoleto = StringUtil.completeStringZERO(tpBoleto, 2);
					retorno.put("TP_BOLETO_SAP", tpBoleto);
				}
			}

			else if ( codForma.equals("21") || codForma.equals("31") || codForma.equals("32") ||
					  codForma.equals("33") || codForma.equals("34") || codForma.equals("35") ||
					  codForma.equals("36") || codForma.equals("37") || codForma.equals("38") ||
					  codForma.equals("39") || codForma.equals("40") ) { 
				tipDetalhe = "D";
				retorno.put ("TP_DETMOV_SAP", tipDetalhe);
				// Only this group also records the payment-form code itself as MOD_PAGTO_SAP.
				retorno.put ("MOD_PAGTO_SAP", codForma);
				
				while (itDadosGenericos.hasNext()) {
					DadoOpcaoVetorDadoGenerico dogv = (DadoOpcaoVetorDadoGenerico)itDadosGenericos.next();
					DadoGenerico dadoGen = dogv.getValor();
					String desc = dadoGen.getDescricao();
					// The tests run in order, so a description containing both "autoriz" and
					// "cart" is taken as the authorization number, not the card number.
					if (desc.toLowerCase().indexOf("autoriz") != -1) {
						DadoString numAutoriza = (DadoString)dadoGen.getConteudo();
						String numero = numAutoriza.getValor();
						numero = StringUtil.completeStringCHAR(numero, 10);
						retorno.put("NRO_AUTORIZ_SAP", numero);
					}
					else if (desc.toLowerCase().indexOf("cart") != -1){
						DadoString numCartao = (DadoString) dadoGen.getConteudo();
						String numero = numCartao.getValor();
						// The card number is padded to 40 characters, while authorization numbers
						// use 10.
						numero = StringUtil.completeStringCHAR(numCartao.getValor(), 40);
						retorno.put("NRO_CARTAO_SAP", numero);
					}else if (desc.toLowerCase().indexOf("parcela") != -1){
						String numParc = "";
						
						if ( dadoGen.getConteudo() instanceof DadoString )
							numParc = ((DadoString)dadoGen.getConteudo()).getValor();
						else if ( dadoGen.getConteudo() instanceof DadoInt )
							numParc = String.valueOf(((DadoInt)dadoGen.getConteudo()).getValor());
						numParc = StringUtil.completeStringZERO(numParc, 2);
						// A count that pads to "00" is reported as "01", the same as the
						// NRO_PARCELAS_SAP default.
						if ( numParc.equals("00") )
							numParc = "01";
						retorno.put("NRO_PARCELAS_SAP", numParc);
					}
					else if ( desc.toLowerCase().equals("numero do documento") || desc.toLowerCase().equals("n\u00famero do documento") || 
							  desc.toLowerCase().equals("numero documento") || desc.toLowerCase().equals("n\u00famero documento") || 
							  desc.toLowerCase().equals("cv") ) {
						String cv = ((DadoString)dadoGen.getConteudo()).getValor();						
						// A null document number falls back to eight zeros instead of being
						// padded.
						if ( cv != null ){
							cv = StringUtil.completaString(cv, 8, '0', 3);
							cv = cv.substring( cv.length()-8, cv.length() );
						}
						else
							cv = "00000000";
						retorno.put ("CV_SAP", cv);
					}
				}
			}
			else if ( codForma.equals("25") ) {
				tipDetalhe = "F";
				retorno.put ("TP_DETMOV_SAP", tipDetalhe);

				// For code 25, every string-valued entry is taken as the authorization number,
				// whatever its description; other content types are ignored.
				while (itDadosGenericos.hasNext()) {
					DadoOpcaoVetorDadoGenerico dogv = (DadoOpcaoVetorDadoGenerico)itDadosGenericos.next();
					DadoGenerico dadoGen = dogv.getValor();
					dadoGen.getDescricao();
					if ( dadoGen.getConteudo() instanceof DadoString ) {
						DadoString numAutoriza = (DadoString)dadoGen.getConteudo();
						String numero = numAutoriza.getValor();
						numero = StringUtil.completeStringCHAR(numero, 10);
						retorno.put("NRO_AUTORIZ_SAP", numero);
					}
				}
			}
			
			else if ( codForma.equals("3") || codForma.equals("4") || 
					  codForma.equals("5") || codForma.equals("20") ) {
				tipDetalhe = "G";
				retorno.put ("TP_DETMOV_SAP", tipDetalhe);
				// Overrides the "00" default, so these four codes are also reported as
				// COD_FINANC_SAP.
				retorno.put ("COD_FINANC_SAP", codForma);

				while (itDadosGenericos.hasNext()) {
					DadoOpcaoVetorDadoGenerico dogv = (DadoOpcaoVetorDadoGenerico)itDadosGenericos.next();
					DadoGenerico dadoGen = dogv.getValor();
					String desc = dadoGen.getDescricao();
					if (desc.toLowerCase().indexOf("contrato") != -1) {
						String codContrato = ((DadoString)dadoGen.getConteudo()).getValor();
						if ( codContrato != null ) {
							// Padding with spaces and then keeping the last 12 characters limits
							// the contract number to 12 characters, cutting a longer value from
							// the left.
							codContrato = StringUtil.completaString(codContrato, 12, ' ', 3);
							codContrato = codContrato.substring( codContrato.length()-12, codContrato.length() );
						}
						// This padding to 12 runs whether or not the value was null.
						codContrato = StringUtil.completeStringCHAR(codContrato, 12);
						retorno.put ("NRO_CONTRATO_SAP", codContrato);
					}
					else if (desc.toLowerCase().indexOf("parcela") != -1){
						String numParc = "";
						
						if ( dadoGen.getConteudo() instanceof DadoString )
							numParc = ((DadoString)dadoGen.getConteudo()).getValor();
						else if ( dadoGen.getConteudo() instanceof DadoInt )
							numParc = String.valueOf(((DadoInt)dadoGen.getConteudo()).getValor());
						numParc = StringUtil.completeStringZERO(numParc, 2);
						if ( numParc.equals("00") )
							numParc = "01";
						retorno.put("NRO_PARCELAS_SAP", numParc);
					}						
				}
			}
			else if ( codForma.equals("22") ) {
				tipDetalhe = "H";
				retorno.put ("TP_DETMOV_SAP", tipDetalhe);

				// For code 22, only the installment count is read; all other entries are skipped.
				while (itDadosGenericos.hasNext()) {
					DadoOpcaoVetorDadoGenerico dogv = (DadoOpcaoVetorDadoGenerico)itDadosGenericos.next();
					DadoGenerico dadoGen = dogv.getValor();
					String desc = dadoGen.getDescricao();
					if (desc.toLowerCase().indexOf("parcela") != -1) {
						String numParc = "";
						
						if ( dadoGen.getConteudo() instanceof DadoString )
							numParc = ((DadoString)dadoGen.getConteudo()).getValor();
						else if ( dadoGen.getConteudo() instanceof DadoInt )
							numParc = String.valueOf(((DadoInt)dadoGen.getConteudo()).getValor());
						numParc = StringUtil.completeStringZERO(numParc, 2);
						if ( numParc.equals("00") )
							numParc = "01";
						retorno.put("NRO_PARCELAS_SAP", numParc);
					}
				}
			}
			else if ( codForma.equals("27") ) {
				tipDetalhe = "I";
				retorno.put ("TP_DETMOV_SAP", tipDetalhe);

				// Code 27 is handled in the same way as code 22 and reads only the installment
				// count.
				while (itDadosGenericos.hasNext()) {
					DadoOpcaoVetorDadoGenerico dogv = (DadoOpcaoVetorDadoGenerico)itDadosGenericos.next();
					DadoGenerico dadoGen = dogv.getValor();
					String desc = dadoGen.getDescricao();
					if (desc.toLowerCase().indexOf("parcela") != -1) {
						String numParc = "";
						
						if ( dadoGen.getConteudo() instanceof DadoString )
							numParc = ((DadoString)dadoGen.getConteudo()).getValor();
						else if ( dadoGen.getConteudo() instanceof DadoInt )
							numParc = String.valueOf(((DadoInt)dadoGen.getConteudo()).getValor());

						numParc = StringUtil.completeStringZERO(numParc, 2);
						if ( numParc.equals("00") )
							numParc = "01";
						retorno.put("NRO_PARCELAS_SAP", numParc);
					}
				}
			}
		}
		
		// For a code that matches no branch, the map holds only the three defaults and has no
		// TP_DETMOV_SAP.
		return retorno;
	}	
	private Iterator getDadosGenericos() 
	{
		return dadosGenericos;
	}
	
	/**
	 * Creates the map on first access, so callers never receive null.
	 */
	private HashMap getDadosGenPorDescricaoSAP() 
	{
		if (dadosGenPorDescricaoSAP == null)
			setDadosGenPorDescricaoSAP(new HashMap());
		return dadosGenPorDescricaoSAP;
	}

	private String getObservacoesTransacao() 
	{
		return observacoesTransacao;
	}
	private void setDadosGenPorDescricaoSAP(HashMap newDadosGenPorDescricao) 
	{
		this.dadosGenPorDescricaoSAP = newDadosGenPorDescricao;
	}

	private int getSequencialAutoServicoSAP() 
	{
		return sequencialAutoServicoSAP;
	}
	private void setSequencialAutoServicoSAP(int newSequencialAutoServicoSAP) 
	{
		this.sequencialAutoServicoSAP = newSequencialAutoServicoSAP;
	}
	private void setCamposItemPagamento(HashMap newCamposItemPagamento) 
	{
		this.camposItemPagamento = newCamposItemPagamento;
	}
	private void setCamposTransacao(HashMap newCamposTransacao) 
	{
		this.camposTransacao = newCamposTransacao;
	}

	
	private void setDadosGenericos(Iterator newDadosGenericos) 
	{
		this.dadosGenericos = newDadosGenericos;
	}
	private void setObservacoesTransacao(String newObservacoesTransacao) 
	{
		this.observacoesTransacao = newObservacoesTransacao;
	}
	private void setRecebimentoGenerico(DadoRecebimentoGenerico newRecebimentoGenerico) 
	{
		this.recebimentoGenerico = newRecebimentoGenerico;
	}
	
	private int seqProduto = 0;

	/**
	 * Post-increment returns the current value and then advances it, so successive calls yield 0,
	 * 1, 2 and so on.
	 */
	private int getProxSeqProduto() {
		return seqProduto++;
	}	
	/**
	 * Same full-path key style as the payment-form lookup above; this one names the order discount
	 * value.
	 */
	public static final String DESCONTO_PEDIDO =
		"com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.valorDescontoPedido";
	/**
	 * Key for the order discount type, paired with DESCONTO_PEDIDO.
	 */
	public static final String TIPO_DESCONTO_PEDIDO =
		"com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoDescontoPedido";
}

/*
 * Builds the payment-area text lines and the card payment data for an NFC-e receipt (DANFC-e), and
 * queries the last SAT sale when a SAT cancellation starts. State is shared through the static
 * fields componente, cmos and transacao, so every instance sees the same values. cancelamentoSAT
 * assigns componente and cmos. formataLinha_NSU_OPER_AUT and retornaTributosLeiOlhoNoImposto read
 * all three, so those fields must be set before either method runs. formataLinha_NSU_OPER_AUT
 * reads receipts, rateio payments and sale events from cmos and transacao and returns the
 * printable lines in a fixed order.
 */
package com.fensaro.info.danfe;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.emulador.EmuladorMeioPagamento;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.ItemTransacaoExtensivel;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.olhonoimposto.AnalisadorLeiOlhoNoImposto;
import com.belrelia.mid_e_client.MIDeClientCore;
import com.belrelia.mid_e_client.entities.CardPagNFCe;
import com.belrelia.mid_e_client.entities.request.EnviaNFCeRequest;
import com.belrelia.mid_e_client.entities.response.NFCeResponse;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public class AnalisadorDANFCeEcologica {
	/**
	 * Static, so an assignment from any instance is seen by all; formataLinha_NSU_OPER_AUT casts
	 * it to PDV.
	 */
	private static Componente componente;
	/**
	 * Supplies the receipts, rateio payments, wedding-list order, NFC-e request data and
	 * transaction number.
	 */
	private static GerenciadorCMOS cmos;
	private static TransacaoVenda transacao;
	private static EnviaNFCeRequest dadosPDV = null;
	
	/**
	 * Each string is wrapped to the line width by formataTexto near the end of
	 * formataLinha_NSU_OPER_AUT; null or empty adds nothing.
	 */
	ArrayList arrayItemKit = null;
	
	/**
	 * Returns lines in this order: trade and gift-card totals, payment details, a separator,
	 * seller lines, kit lines, per-item discounts, a separator, then the
	 * NSU/operator/authorization line. The last line is always present, so the array is never
	 * empty.
	 */
	public final String[] formataLinha_NSU_OPER_AUT() {
		int tamanhoLinha = componente.getPerifericos().getGerenciadorImpressora().getTamanhoMaximoLinhaTexto(4);
		ArrayList colecaoPagamentos = cmos.getPagamentosRateadosEmulador();
		ArrayList colecaoLinhas = new ArrayList();
		// Maps the item sequence number, as a string, to that item's discount.
		Hashtable hashDesconto = new Hashtable();
		// Stays 0 in the wedding-list branch, so the discount loop below never runs there.
		int totalEventoTransacao = 0;

		String formaTroca = null;
		String formaCartoPre = null;
		int numRecebimentos = cmos.getNumRecebimento();
		CSIBigDecimal valTrocas = CSIBigDecimal.ZERO;
		CSIBigDecimal valCtPresente = CSIBigDecimal.ZERO;
		Recebimento rec;

		// verifica se existe o parâmetro
		try {
			// A missing parameter falls back to a default code. A non-numeric value makes the
			// parseInt below throw, and nothing here catches it.
			formaTroca = ParametrosGerais
			.getDescricao("FORMA_RECEBIMENTO_TROCA");
		} catch (ExcecaoObjetoInexistente e1) {
			// imprime a constante não encontrada
			CSIDebug.println("ParametrosGerais.getDescricao(FORMA_RECEBIMENTO_TROCA) :: " + e1);
			// coloca valor padrão
			formaTroca = "25";
		}
		int formaRecTroca = Integer.parseInt(formaTroca);
		// verifica se existe o parâmetro
		try {
			formaCartoPre = ParametrosGerais
			.getDescricao("FORMA_RECEBIMENTO_NOVO_CARTAO_PRESENTE");
		} catch (ExcecaoObjetoInexistente e1) {
			// imprime a constante não encontrada
			CSIDebug.println("ParametrosGerais.getDescricao(FORMA_RECEBIMENTO_NOVO_CARTAO_PRESENTE) :: " + e1);
			// coloca valor padrão
			formaCartoPre = "50";
		}
		int formaRecNovoCartoPre = Integer.parseInt(formaCartoPre);

		// Receipts are numbered from 1 to numRecebimentos inclusive; null slots are skipped.
		for (int i = 1; i <= numRecebimentos; i++) {
			rec = cmos.getRecebimento(i);
			if (rec != null) {
				ChaveInteira chave = (ChaveInteira) rec
				.getFormaRecebimentoAssociada();
				// Because of the else-if, a receipt adds to at most one total; if both parameters
				// give the same code, only the trade total grows.
				if (chave.getValor() == formaRecTroca) {
					valTrocas = valTrocas.add(rec.getValorRecebimento());
				} else if (chave.getValor() == formaRecNovoCartoPre) {
					valCtPresente = valCtPresente.add(rec.getValorRecebimento());
				}
			}
		}
		// A zero total prints no line.
		if (valTrocas.greater(CSIBigDecimal.ZERO)) {

			String valorTrocas = StringUtil.formatarValor(valTrocas, 2, ',', '.');
			colecaoLinhas.add(StringUtil
					.justificarDoisCampos(MensagensPDV.getDescricao("LBL_CUPOM"), "R$ "
							+ valorTrocas, tamanhoLinha));
		}
		if (valCtPresente.greater(CSIBigDecimal.ZERO)) {//Ct Presente = Cartão presente
			String valorCtPresente = StringUtil.formatarValor(valCtPresente,
					2, ',', '.');
			colecaoLinhas.add(StringUtil.justificarDoisCampos(MensagensPDV
					.getDescricao("MSG_CRT_PRESENTE"), "R$ " + valorCtPresente,
					tamanhoLinha));
		}

		// linhas de detalhe das formas de pagamento, exceto as formas "2" e "25"
		EmuladorMeioPagamento emuladorMeioPagamento = null;
		if (colecaoPagamentos != null) {
			for (int n = 0; n < colecaoPagamentos.size(); n++) {
				emuladorMeioPagamento = (EmuladorMeioPagamento) colecaoPagamentos
				.get(n);
				CSIDebug.println("AnalisadorDANFCeEcologica :: formataLinha_NSU_OPER_AUT :: linha :: " + emuladorMeioPagamento.getIdFormaRecebimento());

				// Forms "2" and "25" are compared as literals, so they do not follow the
				// FORMA_RECEBIMENTO_TROCA parameter; null or empty details are skipped too.
				if (!emuladorMeioPagamento.getIdFormaRecebimento().trim()
						.equals("2")
						&& !emuladorMeioPagamento.getIdFormaRecebimento()
						.trim()
						.equals("25")
						&& emuladorMeioPagamento.getLinhasDetalhesForma() !=  null && !emuladorMeioPagamento.getLinhasDetalhesForma().equals("")) {
					// Only one split is made: with width 48, a 60-character detail gives a
					// 48-character line and a 12-character line, and a 110-character detail gives
					// 48 and 62.
					if (emuladorMeioPagamento.getLinhasDetalhesForma().length() > tamanhoLinha) {
						colecaoLinhas.add(emuladorMeioPagamento
								.getLinhasDetalhesForma().substring(0,
										tamanhoLinha));
						colecaoLinhas.add(emuladorMeioPagamento
								.getLinhasDetalhesForma().substring(
										tamanhoLinha));
					} else {
						colecaoLinhas.add(emuladorMeioPagamento
								.getLinhasDetalhesForma());
					}
				}
			}
		}
		Hashtable hash = new Hashtable();
		ArrayList colecaoItens = null;
		String chapaVendedor = "";
		// With a wedding-list order, its seller code is the only key and no item numbers or
		// discounts are collected.
		if (cmos.getPedidoListaCasamento() != null) {
			if (cmos.getPedidoListaCasamento().getCodigoVendedor() != null) {
				CSIDebug.println("AnalisadorDANFCeEcologica :: formataLinha_NSU_OPER_AUT :: Lista de Casamento :: " + cmos.getPedidoListaCasamento().getCodigoVendedor());
				chapaVendedor = cmos.getPedidoListaCasamento()
				.getCodigoVendedor().getValor();
				hash.put(chapaVendedor, new ArrayList());
			}
		} else {
			ConjuntoEventoTransacao conjuntoEventoTransacao = transacao
			.getConjuntoEventoTransacoes();
			if (conjuntoEventoTransacao != null) {
				Object object = null;
				ItemRegistradoExtensivel itemRegistradoExtensivel = null;
				int indice = 0;
				totalEventoTransacao = conjuntoEventoTransacao.tamanho();
				// Events are looked up by their position as a string key, "0" to size-1.
				for (int n = 0; n < totalEventoTransacao; n++) {
					try {
						object = conjuntoEventoTransacao
						.busca(new ChaveString(n + ""));
						if (object instanceof ItemRegistradoExtensivel) {
							itemRegistradoExtensivel = (ItemRegistradoExtensivel) object;
							// Only non-cancelled ItemRegistradoExtensivel events get a number, so
							// numbers stay consecutive: events [item, cancelled item, item] are
							// numbered 1 and 2.
							if (!itemRegistradoExtensivel.getStatus().equals(
							"cancelada")) {
								indice++;
								chapaVendedor = itemRegistradoExtensivel
								.getVendedor().toString();
								if (hash.containsKey(chapaVendedor)) {
									colecaoItens = 	(ArrayList) hash.get(chapaVendedor);
								} else {
									colecaoItens = new ArrayList();
								}
								colecaoItens.add(indice+"");
								hash.put(chapaVendedor, colecaoItens);

								// A discount is kept only when it is above zero; the first test
								// covers ItemTransacaoExtensivel and the second covers
								// future-delivery order items.
								if (itemRegistradoExtensivel.getItem() != null
										&& itemRegistradoExtensivel.getItem() instanceof ItemTransacaoExtensivel
										&& ((ItemTransacaoExtensivel) itemRegistradoExtensivel
												.getItem())
												.getValorDescontoProduto() != null
												&& ((ItemTransacaoExtensivel) itemRegistradoExtensivel
														.getItem())
														.getValorDescontoProduto().greater(
																CSIBigDecimal.ZERO)) {

									hashDesconto
									.put(
											indice + "",
											((ItemTransacaoExtensivel) itemRegistradoExtensivel
													.getItem())
													.getValorDescontoProduto());
								} else if (itemRegistradoExtensivel.getItem()!= null
										&& itemRegistradoExtensivel.getItem() instanceof ItemPedidoTransacaoEntregaFuturaExtensivel
										&& ((ItemPedidoTransacaoEntregaFuturaExtensivel) itemRegistradoExtensivel.getItem()).getDesconto() != null
										&& ((ItemPedidoTransacaoEntregaFuturaExtensivel) itemRegistradoExtensivel
												.getItem()).getDesconto().greater(
														CSIBigDecimal.ZERO)) {

											hashDesconto
											.put(indice + "",
													((ItemPedidoTransacaoEntregaFuturaExtensivel) itemRegistradoExtensivel
															.getItem()).getDesconto());
								}
							}
						}
					} catch (Exception e) {
						// One failing event is logged and skipped; indice may already have been
						// incremented for it.
						CSIDebug.println("AnalisadorDANFCeEcologica :: formataLinha_NSU_OPER_AUT :: ERRO :: " + e);
					}
				}
				// This separator is added only in this branch and only when payment lines exist.
				if (!colecaoLinhas.isEmpty()) {
					// separador entre os pagamentos e os dados seguintes
					colecaoLinhas.add(StringUtil.completaString("",	tamanhoLinha, '-', true));
				}
			}
		}
		CSIDebug.println("AnalisadorDANFCeEcologica :: formataLinha_NSU_OPER_AUT :: tamanho :: " + hash.size());
		
		// With two or more sellers, each seller gets its own item list. Hashtable key order is not
		// defined, so seller order on the receipt may vary.
		if (hash.size() > 1) {
			Enumeration enumerationChaves = hash.keys();
			String conector = ", ";
			while (enumerationChaves.hasMoreElements()) {
				chapaVendedor = (String) enumerationChaves.nextElement();
				colecaoItens = (ArrayList) hash.get(chapaVendedor);
				// uma linha por vendedor com a lista dos seus itens, quebrada no tamanho da linha
				String temp = MensagensPDV.getDescricao("IMP178") + " "
				+ chapaVendedor + " "
				+ MensagensPDV.getDescricao("MSG_PARA_OS_ITENS") + " ";
				String item = "";
				for ( int n = 0; n < colecaoItens.size() ; n++)
				{
					item = (String) colecaoItens.get(n);
					if (n > 0 && n < colecaoItens.size()) {
						temp = temp + conector;
					}
					// The connector is appended before this check, so a wrapped line ends with ",
					// ". With width 20 and temp at 19 characters, item "12" gives 21 > 20: temp is
					// flushed and the new line starts with "12".
					if (item.length() + temp.length() > tamanhoLinha) {
						colecaoLinhas.add(temp);
						temp = "";
					}
					temp = temp + item;
				}

				// Flushes the seller's last partial line.
				colecaoLinhas.add(temp);
			}
		} else if (!hash.isEmpty()) {
			// todos os itens foram vendidos pelo mesmo vendedor
			colecaoLinhas.add(MensagensPDV.getDescricao("IMP178") + " "
					+ chapaVendedor + " "
					+ MensagensPDV.getDescricao("MSG_PARA_TODOS_ITENS"));
		}
		
		if (arrayItemKit != null && !arrayItemKit.isEmpty()) {
			Iterator iterator = arrayItemKit.iterator();
			while (iterator.hasNext()) {
				String linhaItemKitNCM = (String) iterator.next();
				StringUtil.formataTexto(linhaItemKitNCM, tamanhoLinha, colecaoLinhas);
			}
		}

		// descontos por item, exceto quando o autorizador é o SAT
		if (ParametrosGeraisPDV.existeConstante("PARAM_NFCE_AUTORIZADOR")) {
			if (!ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("sat") &&
					!hashDesconto.isEmpty()) {
				colecaoLinhas.add(StringUtil.completaString("", tamanhoLinha, '-', true));
				String valor;
				// Every stored number lies between 1 and totalEventoTransacao, because indice
				// grows by at most one per event, so this loop reaches every stored discount.
				for (int n = 1; n <= totalEventoTransacao; n++) {
					if (hashDesconto.containsKey(n + "")) {
						valor = StringUtil.formatarValor((CSIBigDecimal) hashDesconto.get(n + ""), 2, ',', '.');
						colecaoLinhas.add(StringUtil.justificarDoisCampos(MensagensPDV.getDescricao("MSG_DESCONTO_ITEM") + n, valor, tamanhoLinha));
					}
				}
			}
		}
		// só cria a divisória se algo preencheu colecaoLinhas
		if (!colecaoLinhas.isEmpty()) {
			colecaoLinhas.add(StringUtil.completaString("", tamanhoLinha, '-', true));
		}
		
		// componente must be a PDV, otherwise the cast throws.
		colecaoLinhas.add( ((PDV)componente).getNsuOperAut(cmos.getNumeroTransacao(), tamanhoLinha) );
		
		String[] retornoTexto = new String[colecaoLinhas.size()];
		for (int n = 0; n < colecaoLinhas.size(); n++) {
			retornoTexto[n] = (String) colecaoLinhas.get(n);
		}
		return retornoTexto;
	}
	
	/**
	 * Returns an empty list, never null, unless the parameter is "S" and the transaction is a
	 * TransVendaComPedidoExtensivel; only then are the Lei do Olho no Imposto lines added.
	 */
	public ArrayList retornaTributosLeiOlhoNoImposto() {
		ParametrosInternacionalizacao inter = componente.getConfiguracao()
				.getParametroInternacionalizacao();
		GerenciadorImpressoraPDV imp = componente.getPerifericos()
				.getGerenciadorImpressora();

		ArrayList linhasPromocionais = new ArrayList();
		// Inicio do processo de inserção da Lei do Olho no Imposto.
		String ehParaImprimirSeparado = GerenciadorParametros.getMyInstance()
				.getSepararLinhasCrediario();
		AnalisadorLeiOlhoNoImposto analisadorOlhoNoImp = AnalisadorLeiOlhoNoImposto
				.getMyInstance();
		if (ehParaImprimirSeparado != null && ehParaImprimirSeparado.equals("S")){
			if(transacao instanceof TransVendaComPedidoExtensivel){
				linhasPromocionais.addAll(analisadorOlhoNoImp.imprimeInfoLeiOlhoNoImposto(
						(TransVendaComPedidoExtensivel) transacao, inter,
						imp.getTamanhoMaximoLinhaTexto(), cmos, imp));
			}	
		}
		return linhasPromocionais;
	}
	
	/**
	 * Returns null when the authorizer is not found or its entry cannot be read; otherwise fills
	 * the CNPJ, authorization code, brand and integration type.
	 */
	public CardPagNFCe retornaCardPagNfce(String autorizadora, String nsuAutorizacao){
		CardPagNFCe cardPAG = new CardPagNFCe();
		MensagensPorArquivo msgsArquivo = null;
		CSIDebug.println("AnalisadorDANFCeEcologica :: retornaCardPagNfce :: Busca Autorizadora :: " + autorizadora);
		try {
			msgsArquivo =
				new MensagensPorArquivo("autorizadoraCartaoAltsa");
			String linhaArquivo = ""; 
			try{
				// A failing lookup, including a null autorizadora reaching trim(), returns null at
				// once.
				linhaArquivo = msgsArquivo.getDescricao(autorizadora.trim());
			} catch(Exception e){
				return null;
			}
				
			if (linhaArquivo.equals("")) {
				CSIDebug.println("AnalisadorDANFCeEcologica :: retornaCardPagNfce :: //// AUTORIZADORA NÃO ENCONTRADA ////:: " + autorizadora);
				return null;
			} else {
				// Field 2 is the numeric brand and field 3 the CNPJ. An entry with fewer than four
				// fields throws, and the outer catch turns that into null.
				String[] stringSplit = linhaArquivo.split(",");
				CSIDebug.println("AnalisadorDANFCeEcologica :: retornaCardPagNfce :: cnpj da autorizadora :: " + stringSplit[3]);
				// The literal text "null" in the CNPJ field is treated as absent, so the CNPJ is
				// built from an empty string with length 14.
				if (stringSplit[3] != null && !stringSplit[3].trim().equals("null")){
					cardPAG.setCNPJ(StringUtil.completeStringZERO(stringSplit[3], 14));
				} else {
					cardPAG.setCNPJ(StringUtil.completeStringZERO("", 14));
				}
				cardPAG.setCodAutorizacao(nsuAutorizacao);
				// A non-numeric brand field throws NumberFormatException, which also ends in null.
				cardPAG.setTipoBandeira(new Integer(stringSplit[2]));
				cardPAG.setTpIntegra(new Integer(1));
			
			}
		} catch (Exception e) {
			CSIDebug.println("AnalisadorDANFCeEcologica :: retornaCardPagNfce :: //// AUTORIZADORA NÃO ENCONTRADA ////:: " + autorizadora);
			return null;
		}
		return cardPAG;
	}
	
	

	/**
	 * Cuts the text to at most 119 characters: a 150-character description returns its first 119,
	 * a shorter one is returned unchanged; null throws.
	 */
	public static String verificaLimiteCaracteres(String descricao) {
		if (descricao.length() > 119) {
			descricao = descricao.substring(0, 119);
		}
		return descricao;
	}
	
	/**
	 * Stores the component and its CMOS in the shared static fields, then asks the MID-e client
	 * for the last SAT sale.
	 */
	public void cancelamentoSAT(Componente paramComponente, DadosDANFENFCeEcologica danfe){
		this.componente = paramComponente;
		ControladorPerifericos control = this.componente.getPerifericos();
		NFCeResponse resposta = null;
		try {
			this.cmos							= ((GerenciadorCMOS) control.getCmos());
			EnviaNFCeRequest dadosPDV = cmos.getDadosRequestNFCe();
			try{
				MIDeClientCore mid = obtemMiniMIDCore(this.componente);
				resposta = mid.getUltimaVendaSAT(dadosPDV);
				if(resposta != null){
					// A response whose action is set and differs from 8 ends the method with no
					// query; a null action or 8 goes on to consultaTransacao.
					if ( resposta != null && resposta.getAcao() != null && resposta.getAcao().intValue() != 8){
						resposta = null;
						return;
					}
					CSIDebug.println(resposta.getChaveNFe());
					consultaTransacao();
				}
			}catch(Exception e){
				CSIDebug.println(e);
				resposta = null;
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}

/*
 * Reprints the discount coupons of the campaigns already used in the current operation, marking
 * each copy as a reprint. processa reads the used campaigns from the CMOS manager, turns them into
 * campaign keys and hands them to processaCupomDesconto. That method keeps only valid type 7
 * campaigns and pairs each one, by position, with the stored coupon at the same index in the CMOS
 * coupon list. For each pair it builds the text lines, then prints them between the start and
 * finish micro-operations, with a barcode taken from the stored coupon code.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.CupomCampanha;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.ChaveCampanha;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Microoperacao que reimprime os cupons de desconto das campanhas utilizadas.
 */
public class MicReimpressaoCampanhas extends MicroOperacao {

	/**
	 * Returns 2 when the CMOS is not a GerenciadorCMOS or the operator display fails. It returns 0
	 * when there is nothing to reprint or when the reprint throws. Otherwise it returns whatever
	 * processaCupomDesconto returns.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = null;
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

		CSIDebug.println("MicReimpressaoCampanhas :: processa :: INICIO ::");

		try {
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			control = componente.getPerifericos();
			
		} catch (ClassCastException e) {
			// Nothing has been changed yet at this point, so failing here leaves the CMOS
			// numbering untouched.
			return 2;
		}
		
		// ZERA A NUMERACAO DE CUPONS A CADA NOVA OPERACAO
		cmos.setNumeroTransacao(0);
		
		// Only code and type are copied into each key, so the campaigns are looked up again later
		// rather than reused from the CMOS objects.
		Vector chavesCampanhas = new Vector(0);
		int retorno = 0;

		/** Campanhas Utilizadas apartir do CMOS*/
		for(int i = 0 ; i < cmos.getCampanhasUtilizadas().size();i++){
			Campanha campanha = (Campanha)cmos.getCampanhasUtilizadas().get(i);
			ChaveCampanha chave = new ChaveCampanha(campanha.getCodigo(), campanha.getTipo());
			chavesCampanhas.add(chave);
		}
		
		CSIDebug.println("MicReimpressaoCampanhas :: "
				+ "processa :: cria chave da campanha escolhida ::");
		
		/** Caso nao exista nenhuma campanha, sai do metodo sem senquer fazer nada.*/
		if (chavesCampanhas == null || chavesCampanhas.isEmpty()) return retorno;
		
		// The display message is shown only after confirming there is something to reprint, so an
		// empty operation leaves the display as it was.
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		
		try {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(
					MensagensPDV.getDescricao("ENOP19"), "");
		}catch (ExcecaoNaoLocal e) {
			return 2;
		}

		/** REIMPRIME CUPON DE DESCONTO AUTOMATICO*/
		try {
			// Any exception from the reprint is logged and swallowed, so retorno keeps its initial
			// 0 and the caller sees success.
			retorno = processaCupomDesconto(componente, evento,
					macroOperacao, cmos, inter, imp, chavesCampanhas);
		} catch (Exception e) {
			CSIDebug.println("MicReimpressaoCampanhas :: processa :: Exception :: " + e);
			e.printStackTrace();
		}
		return retorno;
	}

	/**
	 * Returns 0 if no campaign qualifies. It stops at the first coupon whose start micro-operation
	 * returns non-zero and passes that value up. Coupons already printed by then stay printed.
	 */
	private int processaCupomDesconto(Componente componente,
			EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao,
			GerenciadorCMOS cmos, ParametrosInternacionalizacao inter,
			GerenciadorImpressoraPDV imp, Vector chavesCampanhas)
			throws ExcecaoCADFatal, NumberFormatException, ExcecaoErroCAD {

		int retorno = 0;
		CSIDebug.println("MicReimpressaoCampanhas :: processaCupomDesconto :: "
				+ "INICIO :: ");

		String numeroCupom = "";

		// Recebe o Tamanho maximo para imprimir por linha cupom
		int tamanhoLinha = imp.getTamanhoMaximoLinhaTexto();
		// Only campaigns whose key type equals 7 are reprinted; keys of other types are ignored by
		// buscaCampanhaImprimeDesconto.
		final int TIPO_CAMPANHA = 7;
		Vector vetorCampanhas = buscaCampanhaImprimeDesconto(cmos, componente,
				TIPO_CAMPANHA, chavesCampanhas);
		boolean existeCampanhas = (vetorCampanhas != null && !vetorCampanhas.isEmpty());

		CSIDebug.println("MicReimpressaoCampanhas :: processaCupomDesconto :: "
				+ "Existe campanhas :: " + existeCampanhas);

		if (existeCampanhas) {
			for (int i = 0; i < vetorCampanhas.size(); i++) {
				// The coupon is read at the same index i as the filtered campaign, so the stored
				// coupon list must be in the same order as the type 7 campaigns and have at least
				// as many entries. The stored code must have at least 33 characters. Fixed
				// positions give the date (0–6), store (6–10), PDV (10–13), coupon number (13–19)
				// and MAC (29–33).
				String numeroPDV = StringUtil.completeStringZERO(
						((CupomCampanha) cmos.getCuponsCampanhas().get(i))
						.getCodMac().substring(10, 13), 3);

				String loja = StringUtil.completeStringZERO(
						((CupomCampanha) cmos.getCuponsCampanhas().get(i))
						.getCodMac().substring(6, 10), 4);

				numeroCupom = StringUtil.completeStringZERO(
						((CupomCampanha) cmos.getCuponsCampanhas().get(i))
						.getCodMac().substring(13, 19), 6);

				// The MAC slice must be numeric or parseInt throws NumberFormatException, which
				// ends the whole reprint through the catch in processa.
				int mac = Integer.parseInt(((CupomCampanha) cmos
						.getCuponsCampanhas().get(i)).getCodMac().substring(
								29, 33));

				String data = ((CupomCampanha) cmos.getCuponsCampanhas().get(i))
				.getCodMac().substring(0, 6);

				CSIDebug.println("MicReimpressaoCampanhas :: "
						+ "processaCupomDesconto :: Data::         " + data);

				CSIDebug.println("MicReimpressaoCampanhas :: "
						+ "processaCupomDesconto :: Numero Loja::  " + loja);

				CSIDebug.println("MicReimpressaoCampanhas :: "
						+ "processaCupomDesconto :: Numero PDV::   "
						+ numeroPDV);

				CSIDebug.println("MicReimpressaoCampanhas :: "
						+ "processaCupomDesconto :: Numero CUPOM:: "
						+ numeroCupom);

				// recebe o valor de desconto da compra
				CSIBigDecimal desconto = CSIBigDecimal.ZERO;

				// Campanha de Desconto Item por Item
				Campanha campanha = (Campanha) vetorCampanhas.get(i);
				CSIDebug.println("MicReimpressaoCampanhas :: "
						+ "processaCupomDesconto :: Descricao Campanha :: "
						+ campanha.getDescricao());

				campanha.isObrigatoria();

				// A 'P' discount type prints the percentage; any other value prints the monetary
				// discount.
				if (campanha.getTipoDesconto() == 'P') {
					desconto = campanha.getPercentualDesconto();
				} else {
					desconto = campanha.getDesconto();
				}

				int codCampanha = 0;

				// A non-numeric campaign code leaves codCampanha at 0, so the printed code and
				// barcode end with ten zero-width positions for campaign 0 instead of failing.
				try {
					codCampanha = Integer.parseInt(campanha.getCodigo());
				} catch (Exception e) {}
				ArrayList linhasComprovante = criaLinhasImpressaoDesconto(
						inter, tamanhoLinha, desconto, campanha, mac);

				String macImpresso = formataLinhaImpressaCodigoBarra(data,
						numeroCupom, numeroPDV, loja, codCampanha);

				linhasComprovante.add(StringUtil.centraliza(macImpresso,
						tamanhoLinha));

				/** Monta o codigo de barras a imprimir no cupom */
				String macCodBarra = formataCampoCodigoBarra(data, numeroCupom,
						numeroPDV, loja, codCampanha);

				// "999" is a placeholder line; imprimeLinhas prints the barcode and the reprint
				// notice where it appears, after the human-readable code line.
				String linhaImpressa = "999";
				linhasComprovante.add(linhaImpressa);

				CSIDebug.println("MicReimpressaoCampanhas :: "
						+ "processaCupomDesconto :: Numero MAC:: " + macCodBarra);

				CSIDebug.println("MicReimpressaoCampanhas :: "
				+ "processaCupomDesconto :: ### INICIA A IMPRESSAO ###");

				// The start micro-operation must succeed before any line is sent to the printer.
				// Finishing is always attempted afterwards, and its errors are ignored.
				MicIniciaCNFOuComprovante micInicia = new MicIniciaCNFOuComprovante();
				retorno = micInicia.processa(componente, evento, macroOperacao);
				if (retorno != 0) return retorno;

				imprimeLinhas(imp, linhasComprovante, macCodBarra);

				try {
					MicFinalizaCNFOuComprovante micFinal = new MicFinalizaCNFOuComprovante();
					micFinal.processa(componente, evento, macroOperacao);
				} catch (Exception e) {
				}

				CSIDebug.println("MicReimpressaoCampanhas :: "
						+ "processaCupomDesconto :: ### FINALIZA A IMPRESSAO ###");
			}
		}

		return retorno;
	}

	/**
	 * Line order is: centred description, blank line, discount, MAC, blank line, fixed heading,
	 * and product and merchandise descriptions. Then come a blank line, the validity end date, a
	 * blank line, the campaign's own constant lines, and a closing blank line.
	 */
	private ArrayList criaLinhasImpressaoDesconto(
			ParametrosInternacionalizacao inter, int tamanhoLinha,
			CSIBigDecimal desconto, Campanha campanha, int mac) {
		ArrayList linhasComprovante = new ArrayList();

		linhasComprovante.add(StringUtil.centraliza(campanha.getDescricao(),
				tamanhoLinha));

		linhasComprovante.add("");

		String linhaDesconto = "";

		if (campanha.getTipoDesconto() == 'P') {
			// The label is padded with dots to 14 characters before ": ", so the discount and MAC
			// values line up in the same column.
			linhaDesconto = StringUtil.completaString(MensagensPDV
					.getDescricao("PDV819"), 14, '.', false)
					+ ": "
					+ inter.numeroToString(desconto)
					+ " %";
		} else {
			linhaDesconto = StringUtil.completaString(MensagensPDV
					.getDescricao("PDV819"), 14, '.', false)
					+ ": R$ "
					+ inter.numeroToString(desconto);
		}

		linhasComprovante.add(linhaDesconto);

		// The MAC is padded to 4 positions, the width of the slice it was parsed from. For
		// example, a slice of "0042" parses to 42 and prints back as 0042.
		linhasComprovante.add(StringUtil.completaString(MensagensPDV
				.getDescricao("MSG_MAC"), 14, '.', false)
				+ ": "
				+ StringUtil.completeStringZERO(mac + "", 4));

		linhasComprovante.add("");

		linhasComprovante.add(StringUtil.centraliza(MensagensPDV
				.getDescricao("IMP_CAMPANHA_1"), tamanhoLinha));

		if (campanha.getProduto() != null && !campanha.getProduto().isEmpty()) {

			for (Iterator campProduto = campanha.getProduto().iterator(); campProduto
			.hasNext();) {
				Campanha.Produto elemento = (Campanha.Produto) campProduto.next();

				linhasComprovante.add(StringUtil.centraliza(elemento
						.getDescricao(), tamanhoLinha));
			}
		}

		if (campanha.getMercadologico() != null
				&& !campanha.getMercadologico().isEmpty()) {

			for (Iterator campMercadologico = campanha.getMercadologico()
			.iterator(); campMercadologico.hasNext();) {
				Campanha.Mercadologico elemento = (Campanha.Mercadologico) campMercadologico
				.next();

				linhasComprovante.add(StringUtil.centraliza(elemento
						.getDescricao(), tamanhoLinha));
			}
		}

		linhasComprovante.add("");

		// If the validity or its end date cannot be formatted, the exception is only logged and
		// the date line is left out; the rest of the coupon still prints.
		try {
			linhasComprovante.add(StringUtil.centraliza(MensagensPDV
					.getDescricao("PDV1049")
					+ " "
					+ inter.dataToString("dd/mm/yyyy", campanha.getValidade()
							.getFim()), tamanhoLinha));
		} catch (Exception e) {
			CSIDebug.println("MicReimpressaoCampanhas :: Exception :: " + e);
		}

		linhasComprovante.add("");

		if (campanha.getLinhasCupom() != null
				&& !campanha.getLinhasCupom().isEmpty()) {
			for (int index = 0; index < campanha.getLinhasCupom().size(); index++) {
				Constante cons = (Constante) campanha.getLinhasCupom()
				.get(index);
				linhasComprovante.add(StringUtil.centraliza(cons
						.getDescricao(), tamanhoLinha));
			}
		}

		linhasComprovante.add("");
		return linhasComprovante;
	}

	/**
	 * Each line is printed on its own, so a printer error on one line is logged and the loop moves
	 * on to the next line.
	 */
	private void imprimeLinhas(GerenciadorImpressoraPDV imp,
			ArrayList linhasComprovante, String macCodBarra) {
		/** Imprime o cupom */
		String linhaImpressa = "";
		final String COMPLEMENTO = "0";

		for (int j = 0; j < linhasComprovante.size(); j++) {
			linhaImpressa = (String) linhasComprovante.get(j);

			try {
				// A linha "999" marca a posicao do codigo de barras
				if (linhaImpressa.equalsIgnoreCase("999")) {
					// A "0" is put in front of the barcode value. The arguments 3, 1 and 5 are
					// passed unchanged to the printer manager. The reprint notice follows the
					// barcode, centred to the printer's maximum line width.
					imp.imprimeCodigoBarra(COMPLEMENTO + macCodBarra + "",
							3, 1, 5);
					imp.imprimeTexto(StringUtil.centraliza("VIA REIMPRESSA",
							imp.getTamanhoMaximoLinhaTexto()));
					continue;
				}

				imp.imprimeTexto(linhaImpressa);
			} catch (Exception e) {
				CSIDebug.println("MicReimpressaoCampanhas :: "
						+ "ExcecaoErroFiscal :: " + e);
				e.printStackTrace();
			}
		}
		// Logs only the last line processed, which is normally the trailing blank line.
		CSIDebug.println("MicReimpressaoCampanhas :: "
				+ "Linha Impressa :: imprimeLinhas:: " + linhaImpressa);
	}

	/**
	 * Fields are joined with no separator in the order date, store, PDV, coupon number and
	 * campaign code. The campaign code gets width 10. With every field at its requested width this
	 * gives 6+4+3+6+10 = 29 characters, or 30 once imprimeLinhas adds the leading "0".
	 */
	private String formataCampoCodigoBarra(String data, String numeroCupom,
			String numeroPDV, String loja, int codigoCampanha) {
		String campoLoja = loja;
		String campoNumPdv = numeroPDV;
		String campoNumeroCupom = numeroCupom;
		String campoDesconto = StringUtil.completeStringZERO(""
				+ codigoCampanha, 10);
		return data + campoLoja + campoNumPdv + campoNumeroCupom + campoDesconto;
	}

	/**
	 * Same fields and order as formataCampoCodigoBarra, but with one space before each field after
	 * the date. This is the readable line printed just above the barcode; it has no leading "0".
	 */
	private String formataLinhaImpressaCodigoBarra(String data,
			String numeroCupom, String numeroPDV, String loja,
			int codigoCampanha) {
		String campoLoja = " " + loja;
		String campoNumPdv = " " + numeroPDV;
		String campoNumeroCupom = " " + numeroCupom;
		String campoCodigoCampanha = " "
			+ StringUtil.completeStringZERO("" + codigoCampanha, 10);
		return data + campoLoja + campoNumPdv + campoNumeroCupom
		+ campoCodigoCampanha;
	}

	/**
	 * Busca entre as chaves informadas as campanhas do tipo informado e valida
	 * as condicoes que nao envolvem Produto/Mercadologico
	 * 
	 * @param cmos
	 *            cmos
	 * @param componente
	 *            componente
	 * @param tipoCampanha
	 *            tipoCampanha
	 * @param chavesCampanhas
	 *            chaves das campanhas utilizadas
	 * @return campanhas validas do tipo informado
	 */
	private Vector buscaCampanhaImprimeDesconto(GerenciadorCMOS cmos,
			Componente componente, int tipoCampanha, Vector chavesCampanhas) {

		CSIDebug.println("MicReimpressaoCampanhas :: " 
				+ "buscaCampanhaImprimeDesconto :: INICIO");
		
		// The operation-type check only sets this local flag; the flag is not read anywhere below
		// in this method.
		boolean validaProdutoMercadologico = true;

		if(cmos.getTipoDeOperacao() != null
				&& cmos.getTipoDeOperacao().equals("PAGAMENTO_CREDIARIO"))
			validaProdutoMercadologico = false;
		
		Vector retornoCampanhas = new Vector();

		if (chavesCampanhas != null && !chavesCampanhas.isEmpty()){
			Enumeration enumChavesCampanhas = chavesCampanhas.elements();
			while (enumChavesCampanhas.hasMoreElements()) {
				ChaveCampanha key = (ChaveCampanha) enumChavesCampanhas
						.nextElement();
				int tipoCamp = key.getTipo();

				CSIDebug.println("MicReimpressaoCampanhas :: buscaCampanhaImprimeDesconto :: Chave Campanha :: "
						+ key.toString());
				
				// Keys are scanned in order, so the returned vector keeps the order of the used
				// campaigns. A duplicated key yields the same campaign twice, and each copy
				// consumes its own coupon index.
				if (tipoCamp == tipoCampanha) {
					Campanha campanha = AnalisadorCampanhas.buscaCampanha(
							componente, key);

					// A campaign that cannot be found, or that fails the checks not involving
					// products or merchandise, is skipped. Skipping shifts the pairing of later
					// campaigns with stored coupons.
					if(campanha != null && AnalisadorCampanhas.validaCampanhaSemCriterio(campanha, componente)){
						retornoCampanhas.add(campanha);
					}
				}
			}
		}
		CSIDebug.println("MicReimpressaoCampanhas :: buscaCampanhaImprimeDesconto :: "
				+ "Tamanho da campanha tipo 6:: " + retornoCampanhas.size());

		CSIDebug.println("MicReimpressaoCampanhas :: buscaCampanhaImprimeDesconto :: FIM");
		return retornoCampanhas;
	}

}

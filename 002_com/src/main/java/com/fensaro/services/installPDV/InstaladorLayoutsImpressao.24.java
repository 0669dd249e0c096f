/*
 * Assembles three fixed print layouts for store-credit documents: a payment authentication stub, a
 * statement of installment contracts and a statement of a revolving account. Each builder creates
 * a Layout around an opening text component and applies the same page settings (height 3.0, width
 * 5.0, unit "POL", grid 0.1, ruler 1.0, grid, snap and position display on). It then appends label
 * and field components in print order. Labels carry fixed text, often a MensagensPDV message plus
 * a colon, while fields pass one name twice. Any ExcecaoP2k raised while building is printed and
 * turned into an Error, so a builder either returns a filled layout or throws.
 */
package com.fensaro.services.installPDV;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.TiposLayout;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutArray;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutComposto;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.exceptions.ExcecaoP2k;

/**
 * Has no fields and only private builders; each call creates a new Layout, so the builders share
 * no state and can run in any order.
 */
public class InstaladorLayoutsImpressao {

	/**
	 * Layout de autenticacao de pagamento no crediario
	 * @return Layout montado
	 */
	private Layout criaLayoutAutenticacaoPagtoCrediario() {
		Layout layout = null;
		// ESPACO fills the opening label, and ASTERISTICO fills the two separator labels that
		// bracket the SIMBOLO field.
		final String ESPACO = " ";
		final String ASTERISTICO = "*";
		try {
			// Every component here shares first and third coordinates 1/6 and 1/3 and differs only
			// in the second and fourth, which step in fifteenths; each element starts one step
			// after the previous one ends, e.g. DATA ends at 7/15 and CODOPE starts at 8/15.
			ComponenteLayoutTexto componente = new ComponenteLayoutTexto(1./6., 1./15., 1./3., 1./15., "LB_LJ", ESPACO);
			// The opening component goes to the constructor rather than to incluiComponentes, the
			// same pattern the other two builders follow; the layout type text is looked up in
			// TiposLayout by key.
			layout = new Layout(componente, TiposLayout.getDescricao("LAYOUT_AUTENTICA_PAGTO_CREDIARIO"));
			// Height and width are in the unit set below, the "POL" constant, and both statement
			// builders use the same values.
			layout.setAltura(3.0);
			layout.setLargura(5.0);
			layout.setDescricao("AUTENTICACAO DE PAGAMENTO CREDIARIO");
			layout.setUnidade(new Constante("POL", "Polegadas"));
			layout.setGrid(true);
			layout.setEspacamentoGrid(0.1);
			layout.setEspacamentoRegua(1.0);
			layout.setShowPos(true);
			layout.setSnapToGrid(true);

			layout.incluiComponentes(new ComponenteLayoutCampo(1./6., 2./15., 1./3., 7./15., "DATA", "DATA"));
			layout.incluiComponentes(new ComponenteLayoutCampo(1./6., 8./15., 1./3., 9./15., "CODOPE", "CODOPE"));
			layout.incluiComponentes(new ComponenteLayoutCampo(1./6., 10./15., 1./3., 12./15., "NUM_PDV", "NUM_PDV"));

			// A separator has equal second and fourth coordinates (13/15 to 13/15), so it covers a
			// single step, like the opening label.
			layout.incluiComponentes(new ComponenteLayoutTexto(1./6., 13./15., 1./3., 13./15., "LB_SEPARADOR3", ASTERISTICO));

			layout.incluiComponentes(new ComponenteLayoutCampo(1./6., 14./15., 1./3., 18./15., "SIMBOLO", "SIMBOLO"));

			layout.incluiComponentes(new ComponenteLayoutTexto(1./6., 19./15., 1./3., 19./15., "LB_SEPARADOR2", ASTERISTICO));

			layout.incluiComponentes(new ComponenteLayoutCampo(1./6., 20./15., 1./3., 22./15., "NUM_LOJA", "NUM_LOJA"));
			layout.incluiComponentes(new ComponenteLayoutCampo(1./6., 23./15., 1./3., 28./15., "NUM_CUPOM", "NUM_CUPOM"));
			// VR_PAGO has the widest span, 29/15 to 42/15, and closes the row.
			layout.incluiComponentes(new ComponenteLayoutCampo(1./6., 29./15., 1./3., 42./15., "VR_PAGO", "VR_PAGO"));

		} catch (ExcecaoP2k exp) {
			// The stack trace keeps the checked exception's details, since the Error carries only
			// a generic message; throwing instead of returning null keeps callers from receiving a
			// half-built layout.
			exp.printStackTrace();
			throw new Error("Erro na inicializa\u00e7\u00e3o do layout");
		}
		// Reached only when every component was added, so layout is not null here.
		return layout;
	}

	/**
	 * Builds the installment statement: header rows of client and date labels and fields, one row
	 * of column headers, and a repeating array whose single template row prints each contract's
	 * number, installment value, installment counts and due date under those headers.
	 */
	private Layout criaLayoutExtratoCrediarioParcelado() {
		Layout result = null;
		final String DOIS_PONTOS = ":";
		// LINHA_SEPARADORA is passed to formataTexto with 1, a space and 37 to produce the text of
		// each divider label.
		final String LINHA_SEPARADORA = "----------------------------------------";
		try {
			// Unlike the revolving statement, this opening label starts at 1/6 rather than 0; its
			// text is the PDV850 message followed by a colon, built with StringBuffer.
			ComponenteLayoutTexto extratoCrediario = new ComponenteLayoutTexto(
					1. / 6., 0, 1. / 3.,
					16. / 15.,
					"LB1_TIPO_CREDIARIO", new StringBuffer().append(
							MensagensPDV.getDescricao("PDV850")).append(
									DOIS_PONTOS).toString());
			result = new Layout(extratoCrediario, TiposLayout
					.getDescricao("LAYOUT_EXTRATO_CREDIARIO_PARCELADO"));
			result.setAltura(3.0);
			result.setLargura(5.0);
			result.setDescricao("EXTRATO DE CREDIARIO");
			result.setUnidade(new Constante("POL", "Polegadas"));
			result.setGrid(true);
			result.setEspacamentoGrid(0.1);
			result.setEspacamentoRegua(1.0);
			result.setShowPos(true);
			result.setSnapToGrid(true);

			// TIPO_CREDIARIO (17/15 to 24/15) and DT_MOV (29/15 to 38/15) sit to the right of the
			// opening label in the same 1/6 to 1/3 band.
			result.incluiComponentes(new ComponenteLayoutCampo(
					1. / 6., 17. / 15., 1. / 3.,
					24. / 15., "TIPO_CREDIARIO",
					"TIPO_CREDIARIO"));
			result.incluiComponentes(new ComponenteLayoutCampo(
					1. / 6., 29. / 15., 1. / 3.,
					38. / 15., "DT_MOV", "DT_MOV"));
			// Divider band from 1/3 to 1/2, spanning 0 to 38/15 like the other full-width rows.
			result.incluiComponentes(new ComponenteLayoutTexto(
					1. / 3., 0, 1. / 2.,
					38. / 15., "LB_LINHA_1",
					formataTexto(LINHA_SEPARADORA, 1,
							" ", 37)));
			result.incluiComponentes(new ComponenteLayoutTexto(
					1. / 2., 0, 2. / 3.,
					21. / 15., "LB1_CODIGO_CLIENTE",
					new StringBuffer().append(
							MensagensPDV.getDescricao("PDV844")).append(
									DOIS_PONTOS).toString()));
			result.incluiComponentes(new ComponenteLayoutCampo(
					1. / 2., 22. / 15., 2. / 3.,
					38. / 15., "CODIGO_CLIENTE",
					"CODIGO_CLIENTE"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					2. / 3., 0, 5. / 6.,
					8. / 15., "CLIENTE",
					new StringBuffer().append(
							MensagensPDV.getDescricao("PDV233")).append(
									DOIS_PONTOS).toString()));
			result.incluiComponentes(new ComponenteLayoutCampo(
					2. / 3., 9. / 15., 5. / 6.,
					38. / 15., "NOME_CLIENTE",
					"NOME_CLIENTE"));
			// Column headers in band 5/6 to 1 use bare messages with no colon; their second and
			// fourth coordinates match the template fields below, e.g. PRESTACAO at 14/15 to 23/15
			// lines up with VALOR_PRESTACAO.
			result.incluiComponentes(new ComponenteLayoutTexto(
					5. / 6., 0, 1,
					7. / 15., "CONTRATO",
					MensagensPDV.getDescricao("PDV845")));
			result.incluiComponentes(new ComponenteLayoutTexto(
					5. / 6., 14. / 15., 1,
					23. / 15., "PRESTACAO",
					MensagensPDV.getDescricao("PDV846")));
			result.incluiComponentes(new ComponenteLayoutTexto(
					5. / 6., 24. / 15., 1,
					26. / 15., "PL",
					MensagensPDV.getDescricao("PDV847")));
			result.incluiComponentes(new ComponenteLayoutTexto(
					5. / 6., 27. / 15., 1,
					29. / 15., "PG",
					MensagensPDV.getDescricao("PDV848")));
			result.incluiComponentes(new ComponenteLayoutTexto(
					5. / 6., 30. / 15., 1,
					38. / 15., "VENCTO.",
					MensagensPDV.getDescricao("PDV849")));
			// The composite and its fields use first coordinates 0 to 1/6, unlike the top-level
			// components; NUM_CONTRATO is its leading field and spans 0 to 7/15, the same as the
			// CONTRATO header.
			ComponenteLayoutComposto extratoParcelamento = new ComponenteLayoutComposto(
					0, 0, 1. / 6., 39. / 15.,
					"EXTRATO_CREDIARIO", "EXTRATO_CREDIARIO", new ComponenteLayoutCampo(
							0, 0, 1. / 6.,
							7. / 15., "NUM_CONTRATO",
							"NUM_CONTRATO"));
			// The remaining fields are added to the composite before it goes into the array, one
			// for each remaining column header.
			extratoParcelamento.incluiCamposUnitarios(new ComponenteLayoutCampo(
					0, 14. / 15., 1. / 6., 23. / 15., "VALOR_PRESTACAO",
					"VALOR_PRESTACAO"));
			extratoParcelamento.incluiCamposUnitarios(new ComponenteLayoutCampo(
					0, 24. / 15., 1. / 6., 26. / 15., "NUM_PARCELAS",
					"NUM_PARCELAS"));
			extratoParcelamento.incluiCamposUnitarios(new ComponenteLayoutCampo(
					0, 27. / 15., 1. / 6., 29. / 15., "NUM_PARCELAS_PAGAS",
					"NUM_PARCELAS_PAGAS"));
			extratoParcelamento.incluiCamposUnitarios(new ComponenteLayoutCampo(
					0, 30. / 15., 1. / 6., 38. / 15., "DT_VENCTO",
					"DT_VENCTO"));
			// The array occupies band 1 to 7/6 across 0 to 38/15, directly below the column
			// headers.
			ComponenteLayoutArray listaExtratos = new ComponenteLayoutArray(
					1,
					0, 7. / 6., 38. / 15.,
					"EXTRATOS_CREDIARIO", "EXTRATOS_CREDIARIO");
			// The filled composite is the array's only entry, added through the list that
			// getComponentes returns; the array itself is then appended last to the layout.
			listaExtratos.getComponentes().inclui(extratoParcelamento);
			result.incluiComponentes(listaExtratos);

		} catch (ExcecaoP2k exp) {
			exp.printStackTrace();
			throw new Error("Erro na inicializa\u00e7\u00e3o do layout");
		}
		return result;
	}

	/**
	 * Builds the revolving-account statement as a stack of bands, each 1/6 high, from 0 up to
	 * 21/6; most bands pair a label starting at 0 with a value field, and divider bands separate
	 * the groups of amounts.
	 */
	private Layout criaLayoutExtratoCrediarioRotativo() {
		Layout result = null;
		final String DOIS_PONTOS = ":";
		final String LINHA_SEPARADORA = "----------------------------------------";
		try {
			// Uses the same PDV850 text as the installment statement, but starts at band 0 under
			// the name EXTRATO_SISTEMA.
			ComponenteLayoutTexto extratoCrediario = new ComponenteLayoutTexto(
					0, 0, 1. / 6.,
					16. / 15.,
					"EXTRATO_SISTEMA", new StringBuffer().append(
							MensagensPDV.getDescricao("PDV850")).append(
									DOIS_PONTOS).toString());
			result = new Layout(extratoCrediario, TiposLayout
					.getDescricao("LAYOUT_EXTRATO_CREDIARIO_ROTATIVO"));
			result.setAltura(3.0);
			result.setLargura(5.0);
			result.setDescricao("EXTRATO DE CREDIARIO");
			result.setUnidade(new Constante("POL", "Polegadas"));
			result.setGrid(true);
			result.setEspacamentoGrid(0.1);
			result.setEspacamentoRegua(1.0);
			result.setShowPos(true);
			result.setSnapToGrid(true);

			result.incluiComponentes(new ComponenteLayoutCampo(
					0, 17. / 15., 1. / 6.,
					24. / 15., "TIPO_CREDIARIO",
					"TIPO_CREDIARIO"));
			result.incluiComponentes(new ComponenteLayoutCampo(
					0, 29. / 15., 1. / 6.,
					38. / 15., "DT_MOV", "DT_MOV"));
			// Dividers in this layout are LB_LINHA_2 through LB_LINHA_9; LB_LINHA_1 appears only
			// in the installment statement.
			result.incluiComponentes(new ComponenteLayoutTexto(
					1. / 6., 0, 1. / 3.,
					38. / 15., "LB_LINHA_2",
					formataTexto(LINHA_SEPARADORA, 1,
							" ", 37)));
			result.incluiComponentes(new ComponenteLayoutTexto(
					1. / 3., 0, 1. / 2.,
					21. / 15., "LB_CODIGO_CLIENTE",
					new StringBuffer().append(
							MensagensPDV.getDescricao("PDV844")).append(
									DOIS_PONTOS).toString()));
			result.incluiComponentes(new ComponenteLayoutCampo(
					1. / 3., 22. / 15., 1. / 2.,
					38. / 15., "CODIGO_CLIENTE",
					"CODIGO_CLIENTE"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					1. / 2., 0, 2. / 3.,
					8. / 15., "LB_NOME_CLIENTE",
					new StringBuffer().append(
							MensagensPDV.getDescricao("PDV233")).append(
									DOIS_PONTOS).toString()));
			result.incluiComponentes(new ComponenteLayoutCampo(
					1. / 2., 9. / 15., 2. / 3.,
					38. / 15., "NOME_CLIENTE",
					"NOME_CLIENTE"));
			// Label and field widths vary by row: this label ends at 19/15 and its field starts at
			// 27/15, leaving a gap between them.
			result.incluiComponentes(new ComponenteLayoutTexto(
					2. / 3., 0, 5. / 6.,
					19. / 15., "LB_VENCTO_NAO_PAGO",
					new StringBuffer().append(
							MensagensPDV.getDescricao("PDV851")).append(
									DOIS_PONTOS).toString()));
			result.incluiComponentes(new ComponenteLayoutCampo(
					2. / 3., 27. / 15., 5. / 6.,
					34. / 15., "VENCTO_NAO_PG",
					"VENCTO_NAO_PG"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					5. / 6., 0, 1,
					11. / 15., "LB_LOJA_ORIGEM",
					new StringBuffer().append(
							MensagensPDV.getDescricao("PDV852")).append(
									DOIS_PONTOS).toString()));
			result.incluiComponentes(new ComponenteLayoutCampo(
					5. / 6., 12. / 15., 1,
					14. / 15., "LOJA_ORIGEM",
					"LOJA_ORIGEM"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					5. / 6., 18. / 15., 1,
					23. / 15., "LB_DATA_VENCIMENTO",
					new StringBuffer().append(
							MensagensPDV.getDescricao("PDV849")).append(
									DOIS_PONTOS).toString()));
			result.incluiComponentes(new ComponenteLayoutCampo(
					5. / 6., 28. / 15., 1,
					35. / 15., "DATA_VENCTO",
					"DATA_VENCTO"));
			// From here the amount fields all end at 35/15 and start at 31/15 or 32/15, so the
			// values line up in one column; e.g. SALDO_ATUAL runs from 31/15 to 35/15.
			result.incluiComponentes(new ComponenteLayoutTexto(
					1, 0, 7. / 6.,
					10. / 15., "LB_SALDO_ATUAL",
					MensagensPDV.getDescricao("PDV853")));
			result.incluiComponentes(new ComponenteLayoutCampo(
					1, 31. / 15., 7. / 6.,
					35. / 15., "SALDO_ATUAL",
					"SALDO_ATUAL"));
			result
			.incluiComponentes(new ComponenteLayoutTexto(
					7. / 6., 0, 4. / 3.,
					38. / 15., "LB_LINHA_3",
					formataTexto(LINHA_SEPARADORA, 1,
							" ", 37)));
			// 4. / 3 divides a double by an int literal; Java promotes the int, so the value is
			// 1.333..., equal to 4. / 3. used elsewhere.
			result.incluiComponentes(new ComponenteLayoutTexto(
					4. / 3, 0, 1.5,
					13. / 15., "LB_MINIMO_A_PAGAR",
					MensagensPDV.getDescricao("PDV854")));
			result.incluiComponentes(new ComponenteLayoutCampo(
					4. / 3, 31. / 15., 1.5,
					35. / 15., "MINIMO_A_PAGAR",
					"MINIMO_A_PAGAR"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					1.5, 0, 5. / 3.,
					8. / 15., "LB_ACRESCIMO",
					MensagensPDV.getDescricao("PDV855")));
			result.incluiComponentes(new ComponenteLayoutCampo(
					1.5, 32. / 15., 5. / 3.,
					35. / 15., "ACRESCIMO", "ACRESCIMO"));
			result
			.incluiComponentes(new ComponenteLayoutTexto(
					5. / 3., 0, 11. / 6.,
					38. / 15., "LB_LINHA_4",
					formataTexto(LINHA_SEPARADORA, 1,
							" ", 37)));
			result.incluiComponentes(new ComponenteLayoutTexto(
					11. / 6, 0, 2.,
					9. / 15., "LB_VALOR_PAGO",
					MensagensPDV.getDescricao("IMP62")));
			result.incluiComponentes(new ComponenteLayoutCampo(
					11. / 6, 31. / 15., 2.,
					35. / 15., "VALOR_PAGO", "VALOR_PAGO"));
			result
			.incluiComponentes(new ComponenteLayoutTexto(
					2., 0, 13. / 6.,
					38. / 15., "LB_LINHA_5",
					formataTexto(LINHA_SEPARADORA, 1,
							" ", 37)));
			result
			.incluiComponentes(new ComponenteLayoutTexto(
					13. / 6., 0,
					7. / 3., 19. / 15.,
					"LB_ACRESCIMO_POR_ATRASO",
					MensagensPDV.getDescricao("PDV856")));
			result.incluiComponentes(new ComponenteLayoutCampo(
					13. / 6., 31. / 15., 7. / 3.,
					35. / 15., "ACRESCIMO_POR_ATRASO",
					"ACRESCIMO_POR_ATRASO"));
			result
			.incluiComponentes(new ComponenteLayoutTexto(
					7. / 3., 0, 5. / 2.,
					38. / 15., "LB_LINHA_6",
					formataTexto(LINHA_SEPARADORA, 1,
							" ", 37)));
			result
			.incluiComponentes(new ComponenteLayoutTexto(
					5. / 2, 0, 8. / 3.,
					24. / 15., "LB_DESCONTO_PAGTO_ANTECIPADO",
					MensagensPDV.getDescricao("PDV857")));
			result.incluiComponentes(new ComponenteLayoutCampo(
					5. / 2, 31. / 15., 8. / 3.,
					35. / 15., "DESCONTO_PAGTO_ANTECIPADO",
					"DESCONTO_PAGTO_ANTECIPADO"));
			result
			.incluiComponentes(new ComponenteLayoutTexto(
					8. / 3., 0, 17. / 6.,
					38. / 15., "LB_LINHA_7",
					formataTexto(LINHA_SEPARADORA, 1,
							" ", 37)));
			// 18. / 6 equals 3.0, so this band ends where LB_LINHA_8 starts; two label-field pairs
			// share the band side by side.
			result.incluiComponentes(new ComponenteLayoutTexto(
					17. / 6, 0, 18. / 6.,
					9. / 15., "LB_LOJA_PAGTO",
					new StringBuffer().append(
							MensagensPDV.getDescricao("PDV858")).append(
									DOIS_PONTOS).toString()));
			result.incluiComponentes(new ComponenteLayoutCampo(
					17. / 6, 11. / 15., 18. / 6,
					13. / 15., "LOJA_PAGTO", "LOJA_PAGTO"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					17. / 6, 26. / 15., 18. / 6,
					30. / 15., "LB_PAGTO", new StringBuffer().append(
							MensagensPDV.getDescricao("PDV859")).append(
									DOIS_PONTOS).toString()));
			result.incluiComponentes(new ComponenteLayoutCampo(
					17. / 6, 32. / 15., 18. / 6,
					37. / 15., "PAGTO", "PAGTO"));
			result
			.incluiComponentes(new ComponenteLayoutTexto(
					3., 0, 19. / 6.,
					38. / 15., "LB_LINHA_8",
					formataTexto(LINHA_SEPARADORA, 1,
							" ", 37)));
			// The notice text is the PDV860 message passed to formataTexto with 38 as its last
			// argument, where the dividers pass 37.
			result
			.incluiComponentes(new ComponenteLayoutTexto(
					19. / 6., 0,
					20. / 6., 38. / 15.,
					"VALIDO_SOMENTE_COM_AUTENTICACAO_MECANICA",
					formataTexto(MensagensPDV.getDescricao("PDV860"),
							1, " ", 38)));
			result
			.incluiComponentes(new ComponenteLayoutTexto(
					20. / 6., 0,
					21. / 6., 38. / 15.,
					"LB_LINHA_9",
					formataTexto(LINHA_SEPARADORA, 1,
							" ", 37)));

		} catch (ExcecaoP2k exp) {
			// Same handling as the other builders: print the cause, then throw an Error instead of
			// returning a partial layout.
			exp.printStackTrace();
			throw new Error("Erro na inicializa\u00e7\u00e3o do layout");
		}
		return result;
	}
}

/*
 * Builds print layout "024", a goods-return receipt, as one Layout object holding positioned text
 * and field components. Page settings come first, then the header, the original-sale block, the
 * item column headings, a repeating item table, the return total, two signature lines and a
 * footer. Labels take their wording from message lookups, while each field component carries a
 * data key. All building happens inside one try block, so a failure yields an Error rather than a
 * partial layout.
 */
package com.fensaro.services.installPDV;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutArray;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutComposto;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.exceptions.ExcecaoP2k;

/**
 * The class has no fields; the builder below creates every object it uses on each call, so
 * repeated calls return independent layouts.
 */
public class InstaladorLayoutsImpressao {

	/*
	 * Builds print layout "024", the goods-return receipt, placing its text,
	 * field and array components on the page.
	 */
	private Layout criaLayout24() {
		// Stays null only if construction fails, and in that case the catch throws, so a null is
		// never returned.
		Layout result = null;
		// One MensagensAV instance serves every label lookup; each label passes the same key as
		// both its component name and its message key.
		MensagensAV mensagensAV = new MensagensAV();
		try {
			String doispontos = ":";
			int tamanho = 8;
			int alinhamento = 0;
			String separador = "---------------------------------------";
			// The first text component goes into the Layout constructor rather than through
			// incluiComponentes; it fills the top row, 0 to 1/6, across to 2.667.
			ComponenteLayoutTexto compTexto = new ComponenteLayoutTexto(
					0.0000000000000000, 0.06666666666666667,
					0.16666666666666666, 2.6666666666666665, "LB_DEV_MERC",
					mensagensAV.getMsg("LB_DEV_MERC", ""));
			// Every later component is appended to this layout, so the order of the calls below is
			// the order in which components are added.
			result = new Layout(compTexto, "024");
			// Page size is 3.0 by 5.0 in the unit set on the next lines.
			result.setAltura(new Double(3.0000000000000000));
			result.setLargura(new Double(5.0000000000000000));
			result.setDescricao("COMPROVANTE DE DEVOLUCAO DE MERCADORIAS");
			// The unit is given as a code and label pair, meaning inches.
			result.setUnidade(new Constante("POL", "Polegadas"));
			result.setGrid(true);
			result.setEspacamentoGrid(new Double(0.1000000000000000));
			result.setEspacamentoRegua(new Double(1.0000000000000000));
			result.setShowPos(true);
			result.setSnapToGrid(true);

			// Components on one row share their first and third arguments, which step by 1/6: this
			// row runs 0.333 to 0.5. The second and fourth arguments give the horizontal span:
			// label 0 to 0.6, field 0.6 to 1.533, second label 1.6 to 1.867, second field 1.933 to
			// 2.667.
			result
					.incluiComponentes(new ComponenteLayoutTexto(
							0.3333333333333333, 0.0000000000000000,
							0.5000000000000000, 0.6,
							"LB_VALIDADE", mensagensAV.getMsg("LB_VALIDADE", "")));
			// Field components get the same string as name and key, whereas a text component's
			// last argument is the literal text or looked-up message.
			result
					.incluiComponentes(new ComponenteLayoutCampo(
							0.3333333333333333, 0.6,
							0.5000000000000000, 1.5333333333333334,
							"DATA_PEDIDO", "DATA_PEDIDO"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					0.3333333333333333, 1.6, 0.5000000000000000,
					1.8666666666666667, "LB_HORA", mensagensAV.getMsg("LB_HORA", "")));
			result
					.incluiComponentes(new ComponenteLayoutCampo(
							0.3333333333333333, 1.9333333333333333,
							0.5000000000000000, 2.6666666666666665,
							"HORA_PEDIDO", "HORA_PEDIDO"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					0.5000000000000000, 0.0000000000000000, 0.6666666666666666,
					0.6, "LB_RDM", mensagensAV.getMsg("LB_RDM", "")));
			result
					.incluiComponentes(new ComponenteLayoutCampo(
							0.5000000000000000, 0.6,
							0.6666666666666666, 1.5333333333333334,
							"NUMERO_PEDIDO", "NUMERO_PEDIDO"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					0.5000000000000000, 1.6, 0.6666666666666666,
					1.8666666666666667, "LB_MAC", mensagensAV.getMsg("LB_MAC", "")));
			result.incluiComponentes(new ComponenteLayoutCampo(
					0.5000000000000000, 1.9333333333333333, 0.6666666666666666,
					2.6666666666666665, "NUM_MAC", "NUM_MAC"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					0.6666666666666666, 0.0000000000000000, 0.8333333333333334,
					0.6, "LB_CUPOM", mensagensAV.getMsg("LB_CUPOM", "")));
			result
					.incluiComponentes(new ComponenteLayoutCampo(
							0.6666666666666666, 0.6,
							0.8333333333333334, 1.5333333333333334,
							"NUM_CUPOM", "NUM_CUPOM"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					0.6666666666666666, 1.6, 0.8333333333333334,
					1.8666666666666667, "LB_LOJA", mensagensAV.getMsg("LB_LOJA", "")));
			result
					.incluiComponentes(new ComponenteLayoutCampo(
							0.6666666666666666, 1.9333333333333333,
							0.8333333333333334, 2.6666666666666665, "NUM_LOJA",
							"NUM_LOJA"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					0.8333333333333334, 0.0000000000000000, 1.0000000000000000,
					0.6, "LB_CLIENTE", mensagensAV.getMsg("LB_CLIENTE", "")));
			result.incluiComponentes(new ComponenteLayoutCampo(
					0.8333333333333334, 0.6,
					1.0000000000000000, 1.5333333333333334,
					"CPF_CNPJ_CLIENTE", "CPF_CNPJ_CLIENTE"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					0.8333333333333334, 1.6, 1.0000000000000000,
					1.8666666666666667, "LB_ECF", mensagensAV.getMsg("LB_ECF", "")));
			result
					.incluiComponentes(new ComponenteLayoutCampo(
							0.8333333333333334, 1.9333333333333333,
							1.0000000000000000, 2.6666666666666665, "NUM_PDV",
							"NUM_PDV"));
			// The name field has no partner on its row, so it alone spans from 0.6 to 2.667.
			result.incluiComponentes(new ComponenteLayoutTexto(
					1.0000000000000000, 0.0000000000000000, 1.1666666666666667,
					0.6, "LB_NOME", mensagensAV.getMsg("LB_NOME", "")));
			result
					.incluiComponentes(new ComponenteLayoutCampo(
							1.0000000000000000, 0.6,
							1.1666666666666667, 2.6666666666666665,
							"NOME_CLIENTE", "NOME_CLIENTE"));
			// A section heading for the original receipt, indented to start at 0.333.
			result.incluiComponentes(new ComponenteLayoutTexto(
					1.1666666666666667, 0.3333333333333333, 1.3333333333333333,
					2.6666666666666665, "LB_DADOS_CUPOM_ORIG", mensagensAV.getMsg("LB_DADOS_CUPOM_ORIG", "")));
			// In the original-receipt rows the left labels widen to 0.733, so their fields start
			// at 0.733 instead of 0.6; the right-hand pair keeps the 1.6 and 1.933 starts.
			result
					.incluiComponentes(new ComponenteLayoutTexto(
							1.3333333333333333, 0.0000000000000000,
							1.5000000000000000, 0.7333333333333333,
							"LB_NUMERO_CUPOM", mensagensAV.getMsg("LB_NUMERO_CUPOM", "")));
			result
					.incluiComponentes(new ComponenteLayoutCampo(
							1.3333333333333333, 0.7333333333333333,
							1.5000000000000000, 1.5333333333333334,
							"NUM_CUPOM_ORIG", "NUM_CUPOM_ORIG"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					1.3333333333333333, 1.6, 1.5000000000000000,
					1.8666666666666667, "LB_PDV", mensagensAV.getMsg("LB_PDV", "")));
			result.incluiComponentes(new ComponenteLayoutCampo(
					1.3333333333333333, 1.9333333333333333,
					1.5000000000000000, 2.6666666666666665, "NUM_PDV_ORIG",
					"NUM_PDV_ORIG"));
			result
					.incluiComponentes(new ComponenteLayoutTexto(
							1.5000000000000000, 0.0000000000000000,
							1.6666666666666667, 0.7333333333333333,
							"LB_DATA_VENDA", mensagensAV.getMsg("LB_DATA_VENDA", "")));
			result
					.incluiComponentes(new ComponenteLayoutCampo(
							1.5000000000000000, 0.7333333333333333,
							1.6666666666666667, 1.5333333333333334,
							"DATA_VENDA", "DATA_VENDA"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					1.5000000000000000, 1.6, 1.6666666666666667,
					1.8666666666666667, "LB_NSU", mensagensAV.getMsg("LB_NSU", "")));
			result
					.incluiComponentes(new ComponenteLayoutCampo(
							1.5000000000000000, 1.9333333333333333,
							1.6666666666666667, 2.6666666666666665, "NSU_PDV",
							"NSU_PDV"));
			// Row 1.667 to 1.833 is left empty. The headings form two rows of three columns
			// spanning 0 to 1.133, 1.2 to 1.8 and 1.867 to 2.667, the same spans as the record
			// fields below.
			result.incluiComponentes(new ComponenteLayoutTexto(
					1.8333333333333333, 0.0000000000000000, 2.0000000000000000,
					1.1333333333333333, "LB_DESCRICAO", mensagensAV.getMsg("LB_DESCRICAO", "")));
			result.incluiComponentes(new ComponenteLayoutTexto(
					1.8333333333333333, 1.2000000000000000, 2.0000000000000000,
					1.8000000000000000, "LB_VAL_UNIT", mensagensAV.getMsg("LB_VAL_UNIT", "")));
			result.incluiComponentes(new ComponenteLayoutTexto(
					1.8333333333333333, 1.8666666666666667, 2.0000000000000000,
					2.6666666666666665, "LB_QTDE", mensagensAV.getMsg("LB_QTDE", "")));
			result.incluiComponentes(new ComponenteLayoutTexto(
					2.0000000000000000, 0.0000000000000000, 2.1666666666666665,
					1.1333333333333333, "LB_CODIGO", mensagensAV.getMsg("LB_CODIGO", "")));
			result.incluiComponentes(new ComponenteLayoutTexto(
					2.0000000000000000, 1.2000000000000000, 2.1666666666666665,
					1.8000000000000000, "LB_DESCONTO", mensagensAV.getMsg("LB_DESCONTO", "")));
			result.incluiComponentes(new ComponenteLayoutTexto(
					2.0000000000000000, 1.8666666666666667, 2.1666666666666665,
					2.6666666666666665, "LB_VALOR_TOT", mensagensAV.getMsg("LB_VALOR_TOT", "")));
			// Fixed literal text rather than a message lookup, filling the row just above the item
			// table.
			result.incluiComponentes(new ComponenteLayoutTexto(
					2.1666666666666665, 0.0000000000000000, 2.3333333333333335,
					2.6666666666666665, "SEPARADOR", "====================================="));
			// The record's coordinates start at zero instead of at the table's 2.333 row. Its
			// first field, DESCRICAO, goes in through the constructor, and the remaining five are
			// added one by one below.
			final ComponenteLayoutComposto registro = new ComponenteLayoutComposto(
					0.0000000000000000,
					0.0000000000000000,
					0.16666666666666666,
					2.6666666666666665,
					"MERCADORIA",
					"MERCADORIA",
					new ComponenteLayoutCampo(0.0000000000000000,
							0.0000000000000000, 0.16666666666666666,
							1.1333333333333333, "DESCRICAO", "DESCRICAO"));
					// Added fields fill the record row by row: unit value and quantity beside the
					// description in row 0 to 0.167, then code, discount and total in row 0.167 to
					// 0.333.
					registro.incluiCamposUnitarios(new ComponenteLayoutCampo(
							0.0000000000000000, 1.2000000000000000,
							0.16666666666666666, 1.8000000000000000,
							"VALOR_UNITARIO", "VALOR_UNITARIO"));
					registro.incluiCamposUnitarios(new ComponenteLayoutCampo(
							0.0000000000000000, 1.8666666666666667,
							0.16666666666666666, 2.6666666666666665, "QTDE",
							"QTDE"));
					registro.incluiCamposUnitarios(new ComponenteLayoutCampo(
							0.16666666666666666, 0.0000000000000000,
							0.3333333333333333, 1.1333333333333333, "CODIGO",
							"CODIGO"));
					registro.incluiCamposUnitarios(new ComponenteLayoutCampo(
							0.16666666666666666, 1.2000000000000000,
							0.3333333333333333, 1.8000000000000000,
							"DESCONTO", "DESCONTO"));
					registro.incluiCamposUnitarios(new ComponenteLayoutCampo(
							0.16666666666666666, 1.8666666666666667,
							0.3333333333333333, 2.6666666666666665,
							"VALOR_TOTAL", "VALOR_TOTAL"));

			// The table spans 2.333 to 2.667, exactly the 0 to 0.333 height of one two-row record.
			final ComponenteLayoutArray registros = new ComponenteLayoutArray(
							2.3333333333333335, 0.0000000000000000,
							2.6666666666666665, 2.6666666666666665,
							"MERCADORIAS", "MERCADORIAS");
			// The record must go into the table's own component list; the table itself is then
			// added to the layout as a single component.
			registros.getComponentes().inclui(registro);
			result.incluiComponentes(registros);
			// Row 2.667 to 2.833 is left empty after the table. The total label spans 0 to 1.333
			// and its field spans 1.333 to 2.667.
			result
					.incluiComponentes(new ComponenteLayoutTexto(
							2.8333333333333335, 0.0000000000000000,
							3.0000000000000000, 1.3333333333333333,
							"LB_TOTAL_DEVOLUCAO", mensagensAV.getMsg("LB_TOTAL_DEVOLUCAO", "")));
			result
					.incluiComponentes(new ComponenteLayoutCampo(
							2.8333333333333335, 1.3333333333333333,
							3.0000000000000000, 2.6666666666666665,
							"TOTAL_PEDIDO", "TOTAL_PEDIDO"));
			// Each signature block is a literal underline row followed by its caption on the next
			// 1/6 row; the captions start further right, at 0.6 and 0.467.
			result
					.incluiComponentes(new ComponenteLayoutTexto(
							3.1666666666666665, 0.06666666666666667,
							3.3333333333333335, 2.6666666666666665,
							"SEPARADOR_1",
							"___________________________________"));
			result
					.incluiComponentes(new ComponenteLayoutTexto(
							3.3333333333333335, 0.6000000000000000,
							3.5000000000000000, 2.6666666666666665,
							"LB_ASSIN_CLIENTE", mensagensAV.getMsg("LB_ASSIN_CLIENTE", "")));
			result
					.incluiComponentes(new ComponenteLayoutTexto(
							3.6666666666666665, 0.06666666666666667,
							3.8333333333333335, 2.6666666666666665,
							"SEPARADOR_2",
							"___________________________________"));
			result
					.incluiComponentes(new ComponenteLayoutTexto(
							3.8333333333333335, 0.4666666666666667,
							4.0000000000000000, 2.6666666666666665,
							"LB_ASSIN_ENCARREGADO", mensagensAV.getMsg("LB_ASSIN_ENCARREGADO", "")));
			// The footer labels use the static MensagensPDV.getDescricao rather than mensagensAV,
			// and their component names (LABEL_NSU and the like) differ from the message keys.
			// Three label and field pairs share row 4.167 to 4.333.
			result.incluiComponentes(new ComponenteLayoutTexto(
					4.166666666666667, 0.06666666666666667,
					4.333333333333333, 0.3333333333333333, "LABEL_NSU",
					MensagensPDV.getDescricao("LB_NSU")));
			result.incluiComponentes(new ComponenteLayoutCampo(
					4.166666666666667, 0.4000000000000000,
					4.333333333333333, 0.8000000000000000, "NSU", "NSU"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					4.166666666666667, 0.8666666666666667,
					4.333333333333333, 1.1333333333333333, "LABEL_OPER",
					MensagensPDV.getDescricao("LB_OPER")));
			result.incluiComponentes(new ComponenteLayoutCampo(
					4.166666666666667, 1.2666666666666666,
					4.333333333333333, 1.7333333333333334, "OPER", "OPER"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					4.166666666666667, 1.8000000000000000,
					4.333333333333333, 2.0000000000000000, "LABEL_AUT",
					MensagensPDV.getDescricao("LB_AUT")));
			result.incluiComponentes(new ComponenteLayoutCampo(
					4.166666666666667, 2.1333333333333333,
					4.333333333333333, 2.466666666666667, "AUT", "AUT"));

			return result;
		} catch (ExcecaoP2k e) {
			// Any ExcecaoP2k raised while building is printed and then replaced by an Error with a
			// fixed message. The original exception is not attached as the cause, so callers face
			// no checked exception but lose the original detail.
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}

	}
}

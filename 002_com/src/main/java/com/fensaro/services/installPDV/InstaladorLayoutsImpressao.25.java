/*
 * Builds point-of-sale receipt print layouts in memory. Each private builder creates a Layout
 * around a first component, sets its size, inch unit and grid options, then adds positioned
 * components: text components hold fixed labels, many taken from MensagensPDV, and field
 * components are keyed by name. criaLayoutAnulacaoDevolucaoVenda builds a shared header, then
 * hands the same Layout and a starting row of 8.0 to an item-section helper chosen by its flag.
 * criaItensAnulacaoDevolucaoVenda places its rows relative to that value and returns the layout it
 * received. Any ExcecaoP2k raised while building is printed and rethrown as an Error.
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
 * Holds no fields, so each builder works only on the Layout it creates or is given.
 */
public class InstaladorLayoutsImpressao {

	/**
	 * Builds the credit-payment cancellation slip on a 3 by 5 layout. Its vertical offsets step in
	 * sixths (1/6, 2/6 … 18/6 = 3.0), and its horizontal extents are multiples of 1/15 (for
	 * example 2.6666 = 40/15).
	 */
	private Layout criaLayoutCancelamentoCrediario() {
		Layout result = null;
		String doispontos = ":";
		int tamanho = 23;
		int alinhamento = 0;
		try {
			// The store field is passed to the Layout constructor rather than to
			// incluiComponentes, so it becomes the layout's first component; like every field
			// here, its key serves as both component name and field name.
			ComponenteLayoutCampo campoLoja = new ComponenteLayoutCampo(
					0.0D, 0.0D, 0.3333333333333333D, 2.533333333333333D,
					"LOJA", "LOJA");

			result = new Layout(campoLoja, TiposLayout.getDescricao("LAYOUT_CANC_PAGTO_CREDIARIO"));
			result.setAltura(3.0D);
			result.setLargura(5.0D);
			result
					.setDescricao("CANCELAMENTO RECEBIMENTO DE CREDIARIO");
			// Constante with code POL labels the unit as Polegadas, so every coordinate in this
			// method is in that unit; the grid is 0.1 apart and components snap to it.
			result.setUnidade(new Constante("POL", "Polegadas"));
			result.setGrid(true);
			result.setEspacamentoGrid(0.1D);

			result.setEspacamentoRegua(1.0D);
			result.setShowPos(true);
			result.setSnapToGrid(true);

			String labelTitulo = formataTexto(MensagensPDV.getDescricao("IMP216"), 1,
					" ", 38);
			result.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666D,
					0.0D, 0.3333333333333333D, 2.6666666666666665D,
					"TITULO_COMPROVANTE", labelTitulo));

			labelTitulo = formataTexto(MensagensPDV.getDescricao("IMP215"), 1,
					" ", 38);
			result.incluiComponentes(new ComponenteLayoutTexto(0.3333333333333333D,
					0.0D, 0.5D, 2.6666666666666665D, "TITULO_COMPROVANTE_2",
					labelTitulo));

			// The dashed rule is a literal text component, not a field, so it prints exactly as
			// written; LINHA_2 and LINHA_3 repeat the same string further down.
			result.incluiComponentes(new ComponenteLayoutTexto(0.6666666666666666D,
					0.0D, 0.8333333333333334D, 3.1333333333333333D, "LINHA_1",
					"---------------------------------------"));

			// Each label and its field share a row: the label ends at 1.3333 and the field starts
			// at 1.4666, leaving a gap of 2/15.
			result.incluiComponentes(new ComponenteLayoutTexto(0.8333333333333334D,
					0.0D, 1.0D, 1.3333333333333333D, "LBL_NSU_RECEBIMENTO",
					MensagensPDV.getDescricao("LBL_NSU_RECEBIMENTO")));

			result.incluiComponentes(new ComponenteLayoutCampo(0.8333333333333334D,
					1.4666666666666666D, 1.0D, 2.6666666666666665D,
					"NSU_CANC_RECEBIMENTO", "NSU_CANC_RECEBIMENTO"));

			result.incluiComponentes(new ComponenteLayoutTexto(1.1666666666666667D,
					0.0D, 1.1666666666666667D, 1.3333333333333333D,
					"LBL_NSU_ESTORNO",
					MensagensPDV.getDescricao("LBL_NSU_ESTORNO")));

			result.incluiComponentes(new ComponenteLayoutCampo(1.1666666666666667D,
					1.4666666666666666D, 1.1666666666666667D,
					2.6666666666666665D, "NSU_ESTORNO", "NSU_ESTORNO"));

			result.incluiComponentes(new ComponenteLayoutTexto(
					1.3333333333333333D, 0.0D, 1.3333333333333333D,
					2.6666666666666665D, "LINHA_2",
					"---------------------------------------"));

			// The colon is appended after formataTexto returns, so it follows whatever padded text
			// that call produces.
			String valorPago = formataTexto(MensagensPDV
					.getDescricao("LBL_VALOR_CANCELAMENTO"), 0, ".", 20);
			
			result.incluiComponentes(new ComponenteLayoutTexto(
					1.6666666666666667D, 0.0D, 1.6666666666666667D,
					1.3333333333333333D, "LBL_VALOR_CANCELAMENTO", valorPago
							+ doispontos));
			
			result.incluiComponentes(new ComponenteLayoutCampo(
					1.6666666666666667D, 1.4666666666666666D,
					1.6666666666666667D, 2.6666666666666665D,
					"VALOR_CANCELAMENTO", "VALOR_CANCELAMENTO"));

			result.incluiComponentes(new ComponenteLayoutTexto(
					1.8333333333333333D, 0.0D, 1.8333333333333333D,
					2.6666666666666665D, "LINHA_3",
					"---------------------------------------"));

			// The layout jumps from row 11/6 to 15/6 (2.5), leaving the rows in between empty
			// before LINHA_4 and the LBL_VISTO line at 17/6.
			labelTitulo = formataTexto(MensagensPDV
					.getDescricao("LBL_LINHA_CENTRO"), 1, " ", 38);

			result.incluiComponentes(new ComponenteLayoutTexto(2.5D, 0.0D,
					2.6666666666666665D, 2.6666666666666665D, "LINHA_4",
					labelTitulo));

			labelTitulo = formataTexto(MensagensPDV
					.getDescricao("LBL_VISTO_GERENTE"), 1, " ", 38);

			result.incluiComponentes(new ComponenteLayoutTexto(2.8333333333333335D,
					0.0D, 3.0D, 2.6666666666666665D, "LBL_VISTO", labelTitulo));

			return result;
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
	}

	
	/**
	 * Builds the sale annulment/return slip. ehAnulacao selects both the type given to the Layout
	 * constructor and which item-section helper fills the lower part.
	 */
	private Layout criaLayoutAnulacaoDevolucaoVenda(boolean ehAnulacao) {
		Layout result = null;
		String doisPontos = ":";
		String linhaSeparadora = "----------------------------------------------------";

		try {
			ComponenteLayoutTexto campoTitulo = new ComponenteLayoutTexto(
					0.16666666666666666D, 0.0D, 0.16666666666666666D,
					2.1333333333333333D, "TITULO_ANULACAO_DEVOLUCAO_VENDA", "");

			// The annulment branch looks its type up in TiposLayout, while the other branch passes
			// the string LAYOUT_DEVOLUCAO_TROCA_VENDA directly as the type.
			if (ehAnulacao) {
				result = new Layout(campoTitulo, TiposLayout
						.getDescricao("LAYOUT_ANULACAO_DEVOLUCAO_VENDA"));
			} else {
				result = new Layout(campoTitulo, "LAYOUT_DEVOLUCAO_TROCA_VENDA");
			}

			// Both branches get this description and the identical header built below.
			result.setDescricao("ANULACAO DEVOLUCAO VENDA");
			result.setAltura(3.0D);
			result.setLargura(5.0D);
			result.setUnidade(new Constante("POL", "Polegadas"));
			result.setGrid(true);
			result.setEspacamentoGrid(0.1D);
			result.setEspacamentoRegua(1.0D);
			result.setSnapToGrid(true);

			result.incluiComponentes(new ComponenteLayoutCampo(
					0.3333333333333333D, 0.3333333333333333D,
					0.3333333333333333D, 0.6666666666666666D,
					"TIT_ANUL_DEV_VENDA_1", "TIT_ANUL_DEV_VENDA_1"));

			result.incluiComponentes(new ComponenteLayoutCampo(0.5D, 1.0D, 0.5D,
					2.466666666666667D, "TIT_ANUL_DEV_VENDA_2",
					"TIT_ANUL_DEV_VENDA_2"));

			// The operator label, operator number, document label and document number all share
			// row 5/6, ordered left to right by horizontal starts of 0.0, 0.6666, 1.2666 and 2.0.
			result
					.incluiComponentes(new ComponenteLayoutTexto(0.8333333333333334D,
							0.0D, 0.8333333333333334D, 1.3333333333333333D,
							"LB_OPERADOR", MensagensPDV.getDescricao("PDV184")
									+ doisPontos));

			result.incluiComponentes(new ComponenteLayoutCampo(0.8333333333333334D,
					0.6666666666666666D, 0.8333333333333334D,
					2.466666666666667D, "NUMERO_OPERADOR_ANULACAO",
					"NUMERO_OPERADOR_ANULACAO"));

			// N. DOC.: is a literal label, unlike the neighbouring labels taken from MensagensPDV.
			result.incluiComponentes(new ComponenteLayoutTexto(0.8333333333333334D,
					1.2666666666666666D, 0.8333333333333334D,
					1.9333333333333333D, "LB_NUM_DOC", "N. DOC.:"));

			result.incluiComponentes(new ComponenteLayoutCampo(0.8333333333333334D,
					2.0D, 0.8333333333333334D, 2.466666666666667D,
					"NUM_DOCUMENTO", "NUM_DOCUMENTO"));

			// Three fixed message lines fill rows 7/6, 8/6 and 9/6, each from its own MensagensPDV
			// key.
			result.incluiComponentes(new ComponenteLayoutTexto(1.1666666666666667D,
					0.0D, 1.1666666666666667D, 1.3333333333333333D,
					"LINHA_FIXA_1", MensagensPDV
							.getDescricao("LINHA_CUPOM_ANUL_DEV_TROCA_1")));

			result.incluiComponentes(new ComponenteLayoutTexto(
					1.3333333333333333D, 0.0D, 1.3333333333333333D,
					1.3333333333333333D, "LINHA_FIXA_2", MensagensPDV
							.getDescricao("LINHA_CUPOM_ANUL_DEV_TROCA_2")));

			result.incluiComponentes(new ComponenteLayoutTexto(1.5D, 0.0D, 1.5D,
					1.3333333333333333D, "LINHA_FIXA_3", MensagensPDV
							.getDescricao("LINHA_CUPOM_ANUL_DEV_TROCA_3")));

			// In criaItensAnulacaoDevolucaoVenda, rows are placed at (8.0 + n) / 6, so the item
			// area starts at (8 + 4)/6 = 2.0, below the last header line at 1.5. That helper
			// returns the layout it was given, so reassigning result keeps the same object.
			if (ehAnulacao) {
				result = criaItensAnulacaoDevolucaoVenda(result, 8.0D);
			} else {
				result = criaItensDevolucaoVenda(result, 8.0D);
			}

			return result;
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
	}

	
	/**
	 * Appends the item list and the footer to the given layout and returns that same layout.
	 * Vertical positions derive from posInicial, as (posInicial + n) / 6 for most rows and
	 * (posInicial + n) / 7 for the last group, so changing posInicial shifts every row in this
	 * section.
	 */
	@SuppressWarnings("unused")
	private Layout criaItensAnulacaoDevolucaoVenda(Layout result,
			double posInicial) {
		String doisPontos = ":";
		String linhaSeparadora = "------------------------------------";

		try {
			// Neither the composite nor its unit fields use posInicial; only the array that holds
			// them is placed from it.
			ComponenteLayoutComposto item = new ComponenteLayoutComposto(0.0D,
					0.0D, 0.3333333333333333D, 2.533333333333333D,
					"PRODUTO_PEDIDO", "PRODUTO_PEDIDO");


			item.incluiCamposUnitarios(new ComponenteLayoutCampo(0.0D, 0.0D, 0.0D,
					0.6666666666666666D, "LB_VENDEDOR", "LB_VENDEDOR"));

			item.incluiCamposUnitarios(new ComponenteLayoutCampo(0.0D,
					0.7333333333333333D, 0.0D, 1.0666666666666667D,
					"VENDEDOR_PRODUTO_PEDIDO", "VENDEDOR_PRODUTO_PEDIDO"));

			item.incluiCamposUnitarios(new ComponenteLayoutCampo(
					0.16666666666666666D, 0.0D, 0.16666666666666666D,
					1.0666666666666667D, "CODIGO_PRODUTO_PEDIDO",
					"CODIGO_PRODUTO_PEDIDO"));

			item.incluiCamposUnitarios(new ComponenteLayoutCampo(
					0.16666666666666666D, 1.1333333333333333D,
					0.16666666666666666D, 2.4D, "DESCRICAO_PRODUTO_PEDIDO",
					"DESCRICAO_PRODUTO_PEDIDO"));

			item.incluiCamposUnitarios(new ComponenteLayoutCampo(
					0.3333333333333333D, 0.0D, 0.3333333333333333D,
					0.6666666666666666D, "QUANTIDADE_PRODUTO_PEDIDO",
					"QUANTIDADE_PRODUTO_PEDIDO"));

			item.incluiCamposUnitarios(new ComponenteLayoutCampo(
					0.3333333333333333D, 1.0D, 0.3333333333333333D,
					1.7333333333333334D, "VALOR_UNITARIO_PRODUTO_PEDIDO",
					"VALOR_UNITARIO_PRODUTO_PEDIDO"));

			item.incluiCamposUnitarios(new ComponenteLayoutCampo(0.3333333333333333D,
					1.8D, 0.3333333333333333D, 2.4D,
					"VALOR_TOTAL_PRODUTO_PEDIDO", "VALOR_TOTAL_PRODUTO_PEDIDO"));

			item.incluiCamposUnitarios(new ComponenteLayoutCampo(0.5D, 0.0D, 0.5D,
					0.8D, "LB_DESCONTO", "LB_DESCONTO"));

			item.incluiCamposUnitarios(new ComponenteLayoutCampo(0.5D, 1.8D, 0.5D,
					2.4D, "DESCONTO_PRODUTO_PEDIDO", "DESCONTO_PRODUTO_PEDIDO"));

			// With posInicial 8.0 the array spans (8+4)/6 = 2.0 to (8+7)/6 = 2.5. The composite
			// goes into the array's component collection, and only the array is added to the
			// layout.
			ComponenteLayoutArray itens = new ComponenteLayoutArray(
					(posInicial + 4.0D) / 6.0D, 0.0D, (posInicial + 7.0D) / 6.0D,
					2.533333333333333D, "PRODUTOS_PEDIDOS", "PRODUTOS_PEDIDOS");

			itens.getComponentes().inclui(item);

			result.incluiComponentes(itens);

			// Rows continue from (posInicial + 8)/6, so with 8.0 MOTIVO lands at 16/6 ≈ 2.667 and
			// the subtotal row at 18/6 = 3.0.
			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 8.0D) / 6.0D, 0.0D, (posInicial + 8.0D) / 6.0D,
					0.7333333333333333D, "MOTIVO", "MOTIVO"));

			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 10.0D) / 6.0D, 0.0D,
					(posInicial + 10.0D) / 6.0D, 0.7333333333333333D,
					"LB_SUBTOTAL_PEDIDO", MensagensPDV.getDescricao("IMP179")));

			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 10.0D) / 6.0D, 1.8D, (posInicial + 10.0D) / 6.0D,
					2.4D, "SUBTOTAL_PEDIDO", "SUBTOTAL_PEDIDO"));

			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 11.0D) / 6.0D, 0.0D,
					(posInicial + 11.0D) / 6.0D, 0.6D, "LB_ITENS",
					MensagensPDV.getDescricao("IMP169")));

			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 11.0D) / 6.0D, 0.6666666666666666D,
					(posInicial + 11.0D) / 6.0D, 1.0666666666666667D,
					"NUMERO_ITENS", "NUMERO_ITENS"));

			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 12.0D) / 6.0D, 0.0D, (posInicial + 12.0D) / 6.0D,
					2.8D, "CAMPO_EXTRA_1", "CAMPO_EXTRA_1"));


			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 13.0D) / 6.0D, 0.0D,
					(posInicial + 13.0D) / 6.0D, 0.6D, "LINHA_SEP_1",
					linhaSeparadora));

			// The purchase document and date labels and fields share row (posInicial + 14)/6,
			// which is 22/6 ≈ 3.667 with 8.0; each label gets a colon appended.
			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 14.0D) / 6.0D, 0.0D,
					(posInicial + 14.0D) / 6.0D, 0.6D, "LB_DOC_COMPRA",
					MensagensPDV.getDescricao("PDV835") + doisPontos));


			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 14.0D) / 6.0D, 0.8D, (posInicial + 14.0D) / 6.0D,
					1.3333333333333333D, "DOC_COMPRA", "DOC_COMPRA"));

			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 14.0D) / 6.0D, 1.3333333333333333D,
					(posInicial + 14.0D) / 6.0D, 2.0D, "LB_DAT_COMPRA",
					MensagensPDV.getDescricao("PDV228") + doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 14.0D) / 6.0D, 1.8D, (posInicial + 14.0D) / 6.0D,
					2.6666666666666665D, "DAT_COMPRA", "DAT_COMPRA"));

			// The purchase store and PDV share the next row, (posInicial + 15)/6, with the same
			// label-then-field order as the row above.
			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 15.0D) / 6.0D, 0.0D,
					(posInicial + 15.0D) / 6.0D, 0.6D, "LB_LOJ_COMPRA",
					MensagensPDV.getDescricao("PDV836") + doisPontos));

			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 15.0D) / 6.0D, 0.9333333333333333D,
					(posInicial + 15.0D) / 6.0D, 1.3333333333333333D, "LOJ_COMPRA",
					"LOJ_COMPRA"));

			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 15.0D) / 6.0D, 1.3333333333333333D,
					(posInicial + 15.0D) / 6.0D, 2.0D, "LB_PDV_COMPRA",
					MensagensPDV.getDescricao("PDV189") + doisPontos));

			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 15.0D) / 6.0D, 1.8D, (posInicial + 15.0D) / 6.0D,
					2.6666666666666665D, "PDV_COMPRA", "PDV_COMPRA"));

			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 16.0D) / 6.0D, 0.0D,
					(posInicial + 16.0D) / 6.0D, 0.6D, "LINHA_SEP_2",
					linhaSeparadora));

			// The customer block has its title at +18 and LISTA_CASAMENTO at +20, then name,
			// CPF/CNPJ, ID with issuing body, and phone on consecutive rows +21 to +24.
			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 18.0D) / 6.0D, 0.6666666666666666D,
					(posInicial + 18.0D) / 6.0D, 2.0D, "TIT_DADOS_CLIENTE",
					MensagensPDV.getDescricao("IMP161")));

			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 20.0D) / 6.0D, 0.0D, (posInicial + 20.0D) / 6.0D,
					1.3333333333333333D, "LISTA_CASAMENTO", "LISTA_CASAMENTO"));

			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 21.0D) / 6.0D, 0.0D,
					(posInicial + 21.0D) / 6.0D, 0.6D, "LB_NOME_CLIENTE",
					MensagensPDV.getDescricao("IMP64") + doisPontos));

			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 21.0D) / 6.0D, 0.8D, (posInicial + 21.0D) / 6.0D,
					1.3333333333333333D, "NOME", "NOME"));

			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 22.0D) / 6.0D, 0.0D,
					(posInicial + 22.0D) / 6.0D, 0.6D, "LB_CPF_CNPJ",
					MensagensPDV.getDescricao("PDV603") + doisPontos));

			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 22.0D) / 6.0D, 0.8D, (posInicial + 22.0D) / 6.0D,
					1.3333333333333333D, "CPF_CNPJ_CLIENTE", "CPF_CNPJ_CLIENTE"));

			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 23.0D) / 6.0D, 0.0D,
					(posInicial + 23.0D) / 6.0D, 0.6D, "LB_RG",
					MensagensPDV.getDescricao("PDV837") + doisPontos));

			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 23.0D) / 6.0D, 0.8D, (posInicial + 23.0D) / 6.0D,
					1.3333333333333333D, "NUM_ID", "NUM_ID"));

			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 23.0D) / 6.0D, 1.7333333333333334D,
					(posInicial + 23.0D) / 6.0D, 1.6D, "LB_ORGAO_EXP",
					MensagensPDV.getDescricao("PDV838") + doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 23.0D) / 6.0D, 2.4D, (posInicial + 23.0D) / 6.0D,
					2.6666666666666665D, "ORG_EXPEDIDOR", "ORG_EXPEDIDOR"));

			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 24.0D) / 6.0D, 0.0D,
					(posInicial + 24.0D) / 6.0D, 0.6D, "LB_TELEFONE",
					MensagensPDV.getDescricao("IMP167") + doisPontos));

			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 24.0D) / 6.0D, 0.8D, (posInicial + 24.0D) / 6.0D,
					1.6666666666666667D, "NUM_TELEFONE", "NUM_TELEFONE"));

			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 27.0D) / 6.0D, 0.0D,
					(posInicial + 27.0D) / 6.0D, 2.0D, "LINHA_SEP_3",
					linhaSeparadora));

			// The customer signature text sits at (posInicial + 39)/6, which is 47/6 ≈ 7.833 with
			// 8.0.
			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 39.0D) / 6.0D, 0.0D,
					(posInicial + 39.0D) / 6.0D, 2.466666666666667D,
					"ASS_CLIENTE", formataTexto(MensagensPDV
							.getDescricao("PDV839"), 1, " ", 37)));

			// From here the divisor is 7 instead of 6: with posInicial 8.0, LINHA_SEP_4 sits at
			// 48/7 ≈ 6.857 and ASS_RESPONSAVEL at 49/7 = 7.0.
			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 40.0D) / 7.0D, 0.0D,
					(posInicial + 40.0D) / 7.0D, 2.0D, "LINHA_SEP_4",
					linhaSeparadora));

			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 41.0D) / 7.0D, 0.0D,
					(posInicial + 41.0D) / 7.0D, 2.466666666666667D,
					"ASS_RESPONSAVEL", formataTexto(MensagensPDV
							.getDescricao("PDV840"), 1, " ", 37)));

			// The NSU, OPER and AUT labels and fields share one band whose first and third
			// arguments differ, (posInicial + 42)/7 and (posInicial + 43)/7, which is ≈ 7.143 and
			// ≈ 7.286 with 8.0. Labels and fields alternate left to right across that band.
			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 42.0D) / 7.0D, 0.0D,
					(posInicial + 43.0D) / 7.0D, 0.3333333333333333D,
					"LABEL_NSU", MensagensPDV.getDescricao("LB_NSU")));

			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 42.0D) / 7.0D, 0.4D, (posInicial + 43.0D) / 7.0D,
					0.8D, "NSU", "NSU"));

			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 42.0D) / 7.0D, 0.8666666666666667D,
					(posInicial + 43.0D) / 7.0D, 1.1333333333333333D,
					"LABEL_OPER", MensagensPDV.getDescricao("LB_OPER")));

			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 42.0D) / 7.0D, 1.2666666666666666D,
					(posInicial + 43.0D) / 7.0D, 1.7333333333333334D, "OPER",
					"OPER"));

			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 42.0D) / 7.0D, 1.8D, (posInicial + 43.0D) / 7.0D,
					2.0D, "LABEL_AUT", MensagensPDV.getDescricao("LB_AUT")));

			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 42.0D) / 7.0D, 2.1333333333333333D,
					(posInicial + 43.0D) / 7.0D, 2.466666666666667D, "AUT",
					"AUT"));

			return result;
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
	}
}

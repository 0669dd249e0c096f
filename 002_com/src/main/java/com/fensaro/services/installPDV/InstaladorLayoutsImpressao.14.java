/*
 * Builds print layouts for the PDV as Layout objects filled with positioned text labels, data
 * fields and repeating groups. Each builder creates one root component and hands it to the Layout
 * constructor with a layout code. It then applies the same page settings and adds the remaining
 * components one at a time with incluiComponentes. Repeating data is a ComponenteLayoutArray
 * holding one ComponenteLayoutComposto, which holds one or two single components per entry. Any
 * ExcecaoP2k raised while building is printed and turned into an Error, so a builder either
 * returns a filled layout or throws.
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
 * The shown builders are private and keep all their state in local variables, so each call creates
 * a fresh Layout with its own components.
 */
public class InstaladorLayoutsImpressao {

    /**
     * Builds the delivery-at-depot sales receipt with code 3005. The header text comes first
     * because the constructor needs it. After it come the order, seller, client and document rows,
     * the address block, a separator, the paginated generic lines, the total and a closing
     * separator.
     */
    private Layout criaLayout22() {
        Layout layout = null;
        try {
            // doispontos is appended after each formataTexto call, so the colon follows whatever
            // formataTexto returns.
            String doispontos = ":";
            int tamanho = 8;
            int alinhamento = 0;
            // One dash string serves both separator rows, LB_SEP1 and LB_SEP2.
            String separador = "---------------------------------------";
            // In this layout the first and third numbers step down the page in sixths, and the
            // second and fourth bound the horizontal span. For example, this header runs 0 to 1/6
            // and the PEDIDO row 0.5 to 0.666.... Here the span is 0.666... to 2.666..., the right
            // edge most components share.
            ComponenteLayoutTexto componente = new ComponenteLayoutTexto(
                          0,
                          0.6666666666666666,
                          0.16666666666666666,
                          2.6666666666666665,
                          "LB_REC_VEND_PARA",
                          MensagensPDV.getDescricao("IMP69"));
            // The header goes to the constructor rather than incluiComponentes, so it must be
            // built before the Layout exists.
            layout = new Layout(componente, "3005");
            // Every builder shown uses the same settings: height 3 and width 5 in the POL unit,
            // grid on with 0.1 spacing, ruler step 1, positions shown and snapping to the grid.
            layout.setAltura(3);
            layout.setLargura(5);
            layout.setDescricao("RECIBO DE VENDA PARA ENTREGA DE MERCADORIA NO DEPÓSITO");
            layout.setUnidade(new Constante("POL", "Polegadas"));
            layout.setGrid(true);
            layout.setEspacamentoGrid(0.1);
            layout.setEspacamentoRegua(1);
            layout.setShowPos(true);
            layout.setSnapToGrid(true);

            // 1  ENTREGA NO DEPÓSITO MERCADORIA
            layout.incluiComponentes(new ComponenteLayoutTexto(
                    0.16666666666666666,
                    0.2,
                    0.3333333333333333,
                    2.6666666666666665,
                    "LB_ENT_MERC_DEP",
                    MensagensPDV.getDescricao("IMP70")));

            // 2   PEDIDO:
            layout.incluiComponentes(new ComponenteLayoutTexto(
                    0.5,
                    0,
                    0.6666666666666666,
                    0.6,
                    "LB_PEDIDO",
                    formataTexto(MensagensPDV.getDescricao("IMP71"), 0, " ", 8)+doispontos));

            // 12   #(1)
            layout.incluiComponentes(new ComponenteLayoutCampo(
                    0.5,
                    0.6666666666666666,
                    0.6666666666666666,
                    1.2,
                    "NUMERO_PEDIDO",
                    "NUMERO_PEDIDO"));

            // 13   #(2)
            layout.incluiComponentes(new ComponenteLayoutCampo(
                    0.5,
                    1.2666666666666666,
                    0.6666666666666666,
                    1.8,
                    "DATA_PEDIDO",
                    "DATA_PEDIDO"));

            // 14   #(3)
            layout.incluiComponentes(new ComponenteLayoutCampo(
                    0.5,
                    2,
                    0.6666666666666666,
                    2.6666666666666665,
                    "HORA_PEDIDO",
                    "HORA_PEDIDO"));

            // 5   VENDEDOR:
            layout.incluiComponentes(new ComponenteLayoutTexto(
                    0.6666666666666666,
                    0,
                    0.8333333333333334,
                    0.6,
                    "LB_VENDEDOR",
                    formataTexto(MensagensPDV.getDescricao("LB_VENDEDOR"), 0, " ", 8)+doispontos));

            // 17   #(1)
            layout.incluiComponentes(new ComponenteLayoutCampo(
                    0.6666666666666666,
                    0.6666666666666666,
                    0.8333333333333334,
                    2.6666666666666665,
                    "VENDEDOR_PEDIDO",
                    "VENDEDOR_PEDIDO"));

            // 6   CLIENTE
            layout.incluiComponentes(new ComponenteLayoutTexto(
                    0.8333333333333334,
                    0,
                    1,
                    0.6,
                    "LB_CLIENTE",
                    formataTexto(MensagensPDV.getDescricao("PDV233"), 0, " ", 8)+doispontos));

            // 18   #(1)
            layout.incluiComponentes(new ComponenteLayoutCampo(
                    0.8333333333333334,
                    0.6666666666666666,
                    1,
                    2.6666666666666665,
                    "NOME_CLIENTE",
                    "NOME_CLIENTE"));

            // 7   CNPJ / CPF:
            layout.incluiComponentes(new ComponenteLayoutTexto(
                    1,
                    0,
                    1.1666666666666667,
                    0.6,
                    "LB_CGC_CLIENTE",
                    formataTexto(MensagensPDV.getDescricao("IMP72"), 0, ".", 8)+doispontos));

            // 19   #(1)
            layout.incluiComponentes(new ComponenteLayoutCampo(
                    1,
                    0.6666666666666666,
                    1.1666666666666667,
                    2.6666666666666665,
                    "CPF_CNPJ_CLIENTE",
                    "CPF_CNPJ_CLIENTE"));

            // 8   ENDEREÇO DE ENTREGA:
            layout.incluiComponentes(new ComponenteLayoutTexto(
                    1.5,
                    0.4666666666666667,
                    1.6666666666666667,
                    2.6666666666666665,
                    "LB_ENDERECO_CLIENTE",
                    MensagensPDV.getDescricao("ENDERECO_CLIENTE")));

            // 21   #(1)
            ComponenteLayoutComposto partesEnderecoCliente =  new ComponenteLayoutComposto(
                    0,
                    0,
                    0.16666666666666666,
                    2.6666666666666665,
                    "PARTES_ENDERECO_CLIENTE",
                    "PARTES_ENDERECO_CLIENTE",
                    new ComponenteLayoutCampo(
                            0,
                            0,
                            0.16666666666666666,
                            2.6666666666666665,
                            "PARTE_ENDERECO_CLIENTE",
                            "PARTE_ENDERECO_CLIENTE"));
            // The address is a repeating block. This array places it at 1.666... to 1.8333..., and
            // its one entry is the composite built just above. That composite starts at 0 with a
            // one-row height of 1/6 and holds a single PARTE_ENDERECO_CLIENTE field.
            ComponenteLayoutArray enderecoCliente = new ComponenteLayoutArray(
                    1.6666666666666667,
                    0,
                    1.8333333333333333,
                    2.6666666666666665,
                    "ENDERECO_CLIENTE",
                    "ENDERECO_CLIENTE");

            // The composite reaches the layout only through the array's own component list. Only
            // the array is passed to incluiComponentes.
            enderecoCliente.getComponentes().inclui(partesEnderecoCliente);
            layout.incluiComponentes(enderecoCliente);

            // 9   separador
            layout.incluiComponentes(new ComponenteLayoutTexto(
                    2,
                    0,
                    2.1666666666666665,
                    2.6666666666666665,
                    "LB_SEP1",
                    separador));

            // 10   REC
            layout.incluiComponentes(new ComponenteLayoutTexto(
                    2.1666666666666665,
                    0,
                    2.3333333333333335,
                    0.8,
                    "LB_REC",
                    MensagensPDV.getDescricao("IMP07")));

            // 11   RSIF
            layout.incluiComponentes(new ComponenteLayoutTexto(
                    2.1666666666666665,
                    0.8666666666666667,
                    2.3333333333333335,
                    2.6666666666666665,
                    "LB_RSIF",
                    "("+MensagensPDV.getDescricao("IMP73")+")"));

            // 20   #(1)
            ComponenteLayoutComposto genericos1 =  new ComponenteLayoutComposto(
                    0,
                    0,
                    0.16666666666666666,
                    2.6666666666666665,
                    "DADOS_GENERICOS",
                    "DADOS_GENERICOS",
                    new ComponenteLayoutCampo(
                    		0,
                    		0,
                    		0.16666666666666666,
                    		1.3333333333333333,
                            "GENERICO_1",
                            "GENERICO_1"));
            // GENERICO_2 fills 1.333... to 2.666..., right of GENERICO_1 at 0 to 1.333..., so each
            // entry of the array holds two fields side by side.
            genericos1.incluiCamposUnitarios(new ComponenteLayoutCampo(
                    		0,
                    		1.3333333333333333,
                    		0.16666666666666666,
                            2.6666666666666665,
                            "GENERICO_2",
                            "GENERICO_2"));
            // VET_GEN_PAGINAVEL takes one row, 2.333... to 2.5, between the REC line and the TOTAL
            // row. The same array name is the sole component of criaLayoutCupomCampanha.
            ComponenteLayoutArray vetGenPaginavel = new ComponenteLayoutArray(
                    2.3333333333333335,
                    0,
                    2.5,
                    2.6666666666666665,
                    "VET_GEN_PAGINAVEL",
                    "VET_GEN_PAGINAVEL");

            vetGenPaginavel.getComponentes().inclui(genericos1);
            layout.incluiComponentes(vetGenPaginavel);

            // 15   TOTAL
            layout.incluiComponentes(new ComponenteLayoutTexto(
                    2.5,
                    0,
                    2.6666666666666665,
                    0.6666666666666666,
                    "LB_TOTAL",
                    MensagensPDV.getDescricao("IMP04")));

            // 16   #(1)
            layout.incluiComponentes(new ComponenteLayoutCampo(
                    2.5,
                    1.3333333333333333,
                    2.6666666666666665,
                    2.6666666666666665,
                    "VAL_TOTAL",
                    "VAL_TOTAL"));

            // Closing separator directly below the TOTAL row, reusing the dash string of LB_SEP1.
            layout.incluiComponentes(new ComponenteLayoutTexto(
                    2.6666666666666665,
                    0,
                    2.8333333333333335,
                    2.6666666666666665,
                    "LB_SEP2",
                    separador));

        } catch (ExcecaoP2k e) {
            // The Error carries only a fixed message, so the details of the ExcecaoP2k are visible
            // only in this printed trace.
            e.printStackTrace();
            throw new Error("Erro na inicialização do layout");
        }

        // Reached only when no exception occurred, so layout is not null here.
        return layout;
    }

    /**
     * Comprovante de Venda do Serviço de Recarga Pré-Pago
     */
    private Layout criaLayout23() {
    	// Builds the prepaid top-up receipt with code 018. Both titles are uppercased and passed
    	// to formataTexto with second argument 1 and width 38, where the labels of criaLayout22
    	// use 0. The right edge here is 2.533... rather than 2.666....
    	Layout layout = null;
    	try {
    		// componente is declared first so the title built below can become the root passed to
    		// the Layout constructor.
    		ComponenteLayoutTexto componente;

	    	// 1. TITULO_COMPROVANTE
			String labelTitulo1 = formataTexto(MensagensPDV.getDescricao("PDV532").toUpperCase(), 1, " ", 38);
			// TITULO_COMPROVANTE is two rows tall, 1/6 to 0.5, and is the layout root.
			componente = new ComponenteLayoutTexto(0.16666666666666666, 0, 0.5, 2.533333333333333, "TITULO_COMPROVANTE", labelTitulo1);
			layout = new Layout(componente, "018");
			layout.setAltura(3);
			layout.setLargura(5);
			layout.setDescricao("COMPROVANTE DE SERVICO DE RECARGA PRE-PAGO");
			layout.setUnidade(new Constante("POL", "Polegadas"));
			layout.setGrid(true);
			layout.setEspacamentoGrid(0.1);
			layout.setEspacamentoRegua(1);
			layout.setShowPos(true);
			layout.setSnapToGrid(true);

			// 2. TITULO_PAGAMENTO
			String labelTitulo2 = formataTexto(MensagensPDV.getDescricao("PDV533").toUpperCase(), 1, " ", 38);
			// The second title starts one row lower, at 1/3, and is formatted with the same
			// arguments as the first.
			layout.incluiComponentes(new ComponenteLayoutTexto(0.3333333333333333, 0, 0.6666666666666666, 2.533333333333333, "TITULO_PAGAMENTO", labelTitulo2));

		    // 3. LB_DATA
			layout.incluiComponentes(new ComponenteLayoutTexto(0.8333333333333334, 0, 1, 0.3333333333333333, "LB_DATA", MensagensPDV.getDescricao("IMP26").toUpperCase()+":"));

		    // 4. DT_EMISSAO
			layout.incluiComponentes(new ComponenteLayoutCampo(0.8333333333333334, 0.4, 1, 1.1333333333333333, "DT_EMISSAO", "DT_EMISSAO"));

		    // 5. LB_HORA
			layout.incluiComponentes(new ComponenteLayoutTexto(0.8333333333333334, 1.6, 1, 1.9333333333333333, "LB_HORA", MensagensPDV.getDescricao("IMP34").toUpperCase()+":"));

		    // 6. HR_EMISSAO
			layout.incluiComponentes(new ComponenteLayoutCampo(0.8333333333333334, 2, 1, 2.533333333333333, "HR_EMISSAO", "HR_EMISSAO"));

		    // 7. CONTA
			ComponenteLayoutComposto mcomp = new ComponenteLayoutComposto(0, 0, 0.16666666666666666, 2.533333333333333, "CONTA", "CONTA", 
				new ComponenteLayoutTexto(0, 0, 0.16666666666666666, 1.1333333333333333, "LB_TOTAL_CONTA", MensagensPDV.getDescricao("ENOP41").toUpperCase()));
			// Each CONTA entry pairs the uppercased ENOP41 label (0 to 1.133...) with VALOR_CONTA
			// (1.533... to 2.533...), leaving a gap between them.
			mcomp.incluiCamposUnitarios(new ComponenteLayoutCampo(0, 1.5333333333333334, 0.16666666666666666, 2.533333333333333, "VALOR_CONTA", "VALOR_CONTA"));

			// CONTAS covers 1.1666... to 1.333... and holds the CONTA composite as its one entry.
			// mcomp and aarray are reassigned for PAGAMENTOS afterwards, which leaves CONTAS
			// unchanged because its objects were already added.
			ComponenteLayoutArray aarray = new ComponenteLayoutArray(1.1666666666666667, 0, 1.3333333333333333, 2.533333333333333, "CONTAS", "CONTAS");
			aarray.getComponentes().inclui(mcomp);
			layout.incluiComponentes(aarray);

		    // 8. PAGAMENTOS
			mcomp = new ComponenteLayoutComposto(0, 0, 0.16666666666666666, 2.533333333333333, "PAGAMENTO", "PAGAMENTO", 
					new ComponenteLayoutCampo(0, 0, 0.16666666666666666, 1.4666666666666666, "FORMA_PAGTO", "FORMA_PAGTO"));
			// PAGAMENTO entries split the row the same way: FORMA_PAGTO from 0 to 1.466...,
			// VALOR_PAGTO from 1.533... to 2.533....
			mcomp.incluiCamposUnitarios(new ComponenteLayoutCampo(0, 1.5333333333333334, 0.16666666666666666, 2.533333333333333, "VALOR_PAGTO", "VALOR_PAGTO"));

			// PAGAMENTOS starts at 1.333..., the bottom of CONTAS, and LB_TROCO starts at 1.5, the
			// bottom of PAGAMENTOS, so the three blocks follow each other row by row.
			aarray = new ComponenteLayoutArray(1.3333333333333333, 0, 1.5, 2.533333333333333, "PAGAMENTOS", "PAGAMENTOS");
			aarray.getComponentes().inclui(mcomp);
			layout.incluiComponentes(aarray);

		    // 9. LB_TROCO
			layout.incluiComponentes(new ComponenteLayoutTexto(1.5, 0, 1.6666666666666667, 1.4666666666666666, "LB_TROCO", MensagensPDV.getDescricao("ENOP13").toUpperCase()));

		    // 10. VAL_TROCO
			layout.incluiComponentes(new ComponenteLayoutCampo(1.5, 1.5333333333333334, 1.6666666666666667, 2.533333333333333, "VAL_TROCO", "VAL_TROCO"));
		} catch (ExcecaoP2k e) {
		// Same failure handling as criaLayout22: print the trace, then throw an Error.
		e.printStackTrace();
		throw new Error("Erro na inicialização do layout"); //$NON-NLS-1$
		}

		return layout;
    }

    /**
     * Cupom Personalizado de Campanha Publicitária para Impressora Térmica
     */
    private Layout criaLayoutCupomCampanha() {
    	// Builds the campaign coupon layout, whose only component is a VET_GEN_PAGINAVEL array
    	// with one full-width GENERICO_1 field per entry. The layout code comes from TiposLayout
    	// for LAYOUT_CUPOM_CAMPANHA instead of a literal.
    	Layout layout = null;

		try {
	        String doispontos = ":";
	        int tamanho = 23;
	        int alinhamento = 0;

			// generico
	        ComponenteLayoutComposto linhas = new ComponenteLayoutComposto(
						0,
						0,
						0.125,
			            2.533333333333333,
						"DADOS_GENERICOS",
						"DADOS_GENERICOS",
			            new ComponenteLayoutCampo(
								0,
								0,
								0.125,
								2.533333333333333,
								"GENERICO_1",
								"GENERICO_1"));
			// The array sits at the top-left corner with a row height of 0.125, eighths rather
			// than the sixths of the other builders, and the composite inside repeats that size.
			ComponenteLayoutArray linhasArray = new ComponenteLayoutArray(
					0,
					0,
					0.125,
					2.533333333333333,
					"VET_GEN_PAGINAVEL",
					"VET_GEN_PAGINAVEL");
			// The composite is in the array before the array becomes the root, so the layout is
			// created with its only content already in place.
			linhasArray.getComponentes().inclui(linhas);

		    // The array is the root passed to the constructor, and nothing is added later with
		    // incluiComponentes.
		    layout = new Layout(linhasArray, TiposLayout.getDescricao("LAYOUT_CUPOM_CAMPANHA"));
		    layout.setAltura(3);
		    layout.setLargura(5);
		    layout.setDescricao("CUPOM DE CAMPANHA");
		    layout.setUnidade(new Constante("POL", "Polegadas"));
			layout.setGrid(true);
			layout.setEspacamentoGrid(0.1);
			layout.setEspacamentoRegua(1);
			layout.setShowPos(true);
			layout.setSnapToGrid(true);
		} catch (ExcecaoP2k e) {
		e.printStackTrace();
		throw new Error("Erro na inicialização do layout"); //$NON-NLS-1$
		}

		return layout;
    }

	/**
	 * Cria um Layout de Pagamento Crediario
	 */
	private Layout criaLayoutPagamentoCrediario()
	{
		// Builds the crediário payment receipt, with its code taken from TiposLayout for
		// LAYOUT_COMP_PGMT_CREDIARIO. After the LOJA root come the title, date and time, document,
		// NSU and PDV, due and payment dates, installment, charges, amount paid, the paginated
		// payments and the change.
		Layout layout = null;
		String doispontos = ":";
		// tamanho, 23, is the formataTexto width for the due date, payment date, installment and
		// change labels. The charges and amount-paid labels use 20, and get (+) or (=) appended
		// after formatting.
		int tamanho = 23;
		int alinhamento = 0;

		try
		{
			// CRIA CAMPO LOJA
			ComponenteLayoutCampo mcomp = new ComponenteLayoutCampo(0, 0, 0.3333333333333333, 2.533333333333333, "LOJA", "LOJA");
			layout = new Layout(mcomp, TiposLayout.getDescricao("LAYOUT_COMP_PGMT_CREDIARIO"));
			layout.setAltura(3);
			layout.setLargura(5);
			layout.setDescricao("PAGAMENTO DE CREDIARIO");
			layout.setUnidade(new Constante("POL", "Polegadas"));
			layout.setGrid(true);
			layout.setEspacamentoGrid(0.1);
			layout.setEspacamentoRegua(1);
			layout.setShowPos(true);
			layout.setSnapToGrid(true);

			// Titulo Comprovante
			String labelTitulo = formataTexto(MensagensPDV.getDescricao("IMP92"), 1, " ", 38);
			// The title uses second argument 1 and width 38, as the titles in criaLayout23 do.
			layout.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666, 0, 0.3333333333333333, 2.533333333333333, "TITULO_COMPROVANTE", labelTitulo));

			// DATA - HORA	
			layout.incluiComponentes(new ComponenteLayoutTexto(0.3333333333333333, 0, 0.5, 0.3333333333333333, "LB_DATA", MensagensPDV.getDescricao("IMP29")+":"));
			// Date and time share the row from 1/3 to 0.5, ordered label, field, label, field from
			// left to right.
			layout.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333, 0.3333333333333333, 0.5, 1.1333333333333333, "DT_EMISSAO", "DT_EMISSAO"));
			layout.incluiComponentes(new ComponenteLayoutTexto(0.3333333333333333, 1.6, 0.5, 1.9333333333333333, "LB_HORA", MensagensPDV.getDescricao("IMP34")+":"));
			layout.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333, 2, 0.5, 2.6666666666666665, "HR_EMISSAO", "HR_EMISSAO"));

			// TIPO DOCUMENTO/ NUM DOCUMENTO	
			layout.incluiComponentes(new ComponenteLayoutCampo(0.5, 0, 0.6666666666666666, 0.6, "TIPO_DOCUMENTO", "TIPO_DOCUMENTO"));
			// TIPO_DOCUMENTO and NUM_DOCUMENTO are fields without labels, split at 0.6 on one row.
			layout.incluiComponentes(new ComponenteLayoutCampo(0.5, 0.6, 0.6666666666666666, 2.6666666666666665, "NUM_DOCUMENTO", "NUM_DOCUMENTO"));	

			// NSU / PDV
			layout.incluiComponentes(new ComponenteLayoutTexto(0.6666666666666666, 0, 0.8333333333333334, 0.3333333333333333, "LB_NSU", MensagensPDV.getDescricao("PDV234")+":"));
			// NSU sits on the left of this row and the PDV label and number on the right. NUM_PDV
			// spans only 2.4 to 2.666....
			layout.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666, 0.3333333333333333, 0.8333333333333334, 1.1333333333333333, "NSU", "NSU"));
			layout.incluiComponentes(new ComponenteLayoutTexto(0.6666666666666666, 2, 0.8333333333333334, 2.2666666666666666, "LB_PDV", MensagensPDV.getDescricao("PDV189")+":"));
			layout.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666, 2.4, 0.8333333333333334, 2.6666666666666665, "NUM_PDV", "NUM_PDV"));

			// DATA DE VENCIMENTO
			String vencimento = formataTexto(MensagensPDV.getDescricao("IMP57"), 0, ".", tamanho);
			layout.incluiComponentes(new ComponenteLayoutTexto(1, 0, 1.1666666666666667, 160, "LB_DT_VENCIMENTO", vencimento + ":"));
			// The due date and, below, DT_MOV start at 1.866..., further right than the amount
			// fields further down, which start at 1.6.
			layout.incluiComponentes(new ComponenteLayoutCampo(1, 1.8666666666666667, 1.1666666666666667, 2.6666666666666665, "DT_VENCIMENTO", "DT_VENCIMENTO"));

			// DATA DO PAGAMENTO
			String pagto = formataTexto(MensagensPDV.getDescricao("IMP90"), 0, ".", tamanho);
			layout.incluiComponentes(new ComponenteLayoutTexto(1.1666666666666667, 0, 1.3333333333333333, 1.6, "LB_DT_PAGT", pagto + ":"));
			layout.incluiComponentes(new ComponenteLayoutCampo(1.1666666666666667, 1.8666666666666667, 1.3333333333333333, 2.6666666666666665, "DT_MOV", "DT_MOV"));

			// VALOR DA PARCELA
			String parcela = formataTexto(MensagensPDV.getDescricao("IMP89"), 0, ".", tamanho);
			layout.incluiComponentes(new ComponenteLayoutTexto(1.5, 0, 1.6666666666666667, 1.6, "LB_VR_PARCELA", parcela + ":"));
			// Installment, charges and amount paid take consecutive rows from 1.5 to 2, with
			// labels ending and values starting at 1.6. The row from 1.333... to 1.5 stays empty.
			layout.incluiComponentes(new ComponenteLayoutCampo(1.5, 1.6, 1.6666666666666667, 2.6666666666666665, "VR_DEBITO", "VR_DEBITO"));

			// ENCARGOS
			String encargos = formataTexto(MensagensPDV.getDescricao("IMP43"), 0, ".", 20);
			// The label gets (+) after the width-20 text and before the colon; the amount-paid
			// label below does the same with (=).
			layout.incluiComponentes(new ComponenteLayoutTexto(1.6666666666666667, 0, 1.8333333333333333, 1.6, "LB_ENCARGOS", encargos + "(+)" + ":"));
			layout.incluiComponentes(new ComponenteLayoutCampo(1.6666666666666667, 1.6, 1.8333333333333333, 2.6666666666666665, "VR_ENCARGO", "VR_ENCARGO"));

			// VALOR PAGO
			String valorPago = formataTexto(MensagensPDV.getDescricao("IMP62"), 0, ".", 20);
			layout.incluiComponentes(new ComponenteLayoutTexto(1.8333333333333333, 0, 2, 1.6, "LB_VR_PAGO", valorPago + "(=)" + ":"));
			layout.incluiComponentes(new ComponenteLayoutCampo(1.8333333333333333, 1.6, 2, 2.6666666666666665, "VR_PAGO", "VR_PAGO"));

			// ====================== PAGAMENTOS ==========================	
			// CRIA UM ARRAY FORMA DE PAGAMENTO
			ComponenteLayoutComposto pagamento = new ComponenteLayoutComposto(
					0,
					0,
					0.16666666666666666,
					2.533333333333333,
					"PAGAMENTO",
					"PAGAMENTO",
					new ComponenteLayoutCampo(
							0,
							0,
							0.16666666666666666,
							1.4666666666666666,
							"FORMA_PAGTO",
							"FORMA_PAGTO"));
			// Each payment entry holds FORMA_PAGTO (0 to 1.466...) and VALOR_PAGTO from 1.533...,
			// the same split used for PAGAMENTO in criaLayout23.
			pagamento.incluiCamposUnitarios(new ComponenteLayoutCampo(
					0,
					1.5333333333333334,
					0.16666666666666666,
					2.6666666666666665,
					"VALOR_PAGTO",
					"VALOR_PAGTO"));
			// PAGAMENTOS takes the row from 2.1666... to 2.333..., leaving 2 to 2.1666... blank
			// after VR_PAGO. The change row follows directly under it.
			ComponenteLayoutArray pagamentos = new ComponenteLayoutArray(
					2.1666666666666665,
					0,
					2.3333333333333335,
					2.533333333333333,
					"PAGAMENTOS",
					"PAGAMENTOS");
			pagamentos.getComponentes().inclui(pagamento);
			layout.incluiComponentes(pagamentos);

			// TROCO
			String troco = formataTexto(MensagensPDV.getDescricao("PDV240"), 0, ".", tamanho);
			// The change label goes through formataTexto with the '.' argument and width tamanho,
			// like the due and payment date labels.
			layout.incluiComponentes(new ComponenteLayoutTexto(2.3333333333333335, 0, 2.5, 1.5333333333333334, "LB_TROCO", troco + ":"));
			layout.incluiComponentes(new ComponenteLayoutCampo(2.3333333333333335, 1.5333333333333334, 2.5, 2.6666666666666665, "VAL_TROCO", "VAL_TROCO"));

		}
		catch (ExcecaoP2k e)
		{
			// Same handling as the other builders: print the trace, then throw an Error with a
			// fixed message.
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}

		// Only reached after every component was added without an exception.
		return layout;
	}

}

package com.fensaro.services.installPDV;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.TiposLayout;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.exceptions.ExcecaoP2k;

public class InstaladorLayoutsImpressao {

		/*
		 * Cria o layout de impress\u00e3o do cr\u00e9dito pessoal sem seguro.
		 */
		private Layout criaLayoutCreditoPessoalSemSeguro() {

			Layout layout = null;
			double linha = 0;
			//Separador
			String tracejado = "----------------------------------------";

			try {
				linha = 2.0;
				// Vertical positions are given as printer line number divided by 6, so each line
				// is 1/6 inch in the inch unit set below. Line 2 gives 2/6 ≈ 0.333 in. Top and
				// bottom use the same value, so every component here occupies a single line.
				ComponenteLayoutTexto titulo = new ComponenteLayoutTexto(linha/6,0,
						linha/6, 2.466666666666667, "TITULO_CREDITO_PESSOAL_SEM_SEGURO",
						formataTexto(MensagensPDV.getDescricao("IMP250"), 1, " ",37));

				// The title component is passed to the constructor, so it has to exist before any
				// other component is added.
				layout = new Layout(titulo,TiposLayout.getDescricao("LAYOUT_CREDITO_PESSOAL_SEM_SEGURO"));
				layout.setDescricao("CREDITO PESSOAL SEM SEGURO");

				layout.setAltura(3);
				layout.setLargura(5);
				// All coordinates in this method assume this inch unit. Changing the unit without
				// rescaling every coordinate would misplace the components.
				layout.setUnidade(new Constante("POL","Polegadas"));
				layout.setGrid(true);
				layout.setEspacamentoGrid(0.1);
				layout.setEspacamentoRegua(1);
				layout.setShowPos(true);
				layout.setSnapToGrid(true);

				linha = 3.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,2.533333333333333,"LB_LINHA_1",formataTexto(tracejado, 1, " ",37)));

				linha = 5.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,1.8, "LB_VALOR_PRINCIPAL", MensagensPDV.getDescricao("IMP251")));
				// Each label ends at 1.8 (27/15) and its value field starts at 1.8666… (28/15).
				// This leaves one column of spacing between them.
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,1.8666666666666667,
						linha/6,2.466666666666667, "VALOR_PRINCIPAL", "VALOR_PRINCIPAL"));

				linha = 6.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,1.8,"LB_VALOR_TAC", MensagensPDV.getDescricao("IMP252")));
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,1.8666666666666667,
						linha/6,2.466666666666667,"VALOR_TAC","VALOR_TAC"));

				linha = 7.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,1.8,"LB_VALOR_FINANCIADO", MensagensPDV.getDescricao("IMP254")));
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,1.8666666666666667,
						linha/6,2.466666666666667, "VALOR_FINANCIADO", "VALOR_FINANCIADO"));

				linha = 8.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6, 1.8, "LB_ENCARGOS_FINANCEIROS", MensagensPDV.getDescricao("IMP255")));
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,1.8666666666666667,
						linha/6,2.466666666666667,"ENCARGOS_FINANCEIROS","ENCARGOS_FINANCEIROS"));

				linha = 9.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,1.8, "LB_VALOR_FINANCIAMENTO", MensagensPDV.getDescricao("IMP256")));
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,1.8666666666666667,
						linha/6,2.466666666666667,"VALOR_FINANCIAMENTO","VALOR_FINANCIAMENTO"));

				linha = 10.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,1.8,"LB_PLANO_PAGAMENTO", MensagensPDV.getDescricao("IMP257")));
				// On this line the plan field stops at 29/15, which leaves 31/15 to 37/15 for the
				// installments label that follows it.
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,1.8666666666666667,
						linha/6,1.9333333333333333,"PLANO_PAGAMENTO","PLANO_PAGAMENTO"));
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,2.066666666666667,
						linha/6,2.466666666666667,"LB_PARCELAS", MensagensPDV.getDescricao("IMP258")));

				linha = 11.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,1.8,"LB_VALOR_PRESTACAO", MensagensPDV.getDescricao("IMP259")));
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,1.8666666666666667,
						linha/6,2.466666666666667,"VALOR_PRESTACAO","VALOR_PRESTACAO"));

				linha = 12.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,1.8, "LB_CONTRATO", MensagensPDV.getDescricao("IMP260")));
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,1.8666666666666667,
						linha/6,2.466666666666667,"CONTRATO","CONTRATO"));

				linha = 13.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,1.8,"LB_PRIMEIRO_VENCIMENTO", MensagensPDV.getDescricao("IMP261")));
				// These fields start at 29/15 instead of 28/15, so their label has a two-column
				// gap.
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,1.9333333333333333,
						linha/6,2.466666666666667,"PRIMEIRO_VENCIMENTO","PRIMEIRO_VENCIMENTO"));

				linha = 14.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,1.8, "LB_ULTIMO_VENCIMENTO", MensagensPDV.getDescricao("IMP262")));
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,1.9333333333333333,
						linha/6, 2.466666666666667,"ULTIMO_VENCIMENTO","ULTIMO_VENCIMENTO"));

				linha = 15.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,0.4,"LB_TAXAS", MensagensPDV.getDescricao("IMP263")));
				// Line 15 packs several items side by side: rate label, monthly rate, "ao mes"
				// label, annual rate, "ao ano" label, IOF label and IOF field. Their column ranges
				// must not overlap, so widening one item means shifting all the items after it.
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,0.4666666666666667,
						linha/6,0.7333333333333333,"TAXA_AO_MES","TAXA_AO_MES"));
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.8,
						linha/6,1.0666666666666667,"LB_AO_MES", MensagensPDV.getDescricao("IMP264")));
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,1.1333333333333333,
						linha/6,1.4666666666666666,"TAXA_AO_ANO","TAXA_AO_ANO"));
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,1.5333333333333334,
						linha/6,1.8,"LB_AO_ANO", MensagensPDV.getDescricao("IMP265")));

				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,1.8666666666666667,
						linha/6,2.2, "LB_IOF", MensagensPDV.getDescricao("IMP266")));
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,2.2666666666666666,
						linha/6,2.466666666666667,"IOF","IOF"));

				linha = 16.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,0.3333333333333333, "LB_CET", "CET"));
				// The CET field starts exactly where its label ends, at 5/15, with no spacing
				// column.
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,0.3333333333333333,
						linha/6,2.466666666666667,"VALOR_CET","VALOR_CET"));

				linha = 17.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,1.8, "LB_NSU", MensagensPDV.getDescricao("IMP267")));
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,1.9333333333333333,
						linha/6,2.466666666666667,"NSU","NSU"));

				linha = 19.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,2.466666666666667, "LB_PROMESSA1",MensagensPDV.getDescricao("IMP268")));
				linha = 20.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,2.466666666666667, "LB_PROMESSA2",MensagensPDV.getDescricao("IMP269")));

				// Lines 18 and 21–23 are never assigned, so they print as blank gaps.
				linha = 24.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,2.533333333333333,"LB_LINHA_2", formataTexto(tracejado, 1, " ",37)));

				linha = 25.0;
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,0.0,linha/6,
						1.0,"NUMERO_CARTAO","NUMERO_CARTAO"));
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,1.0666666666666667,
						linha/6,2.466666666666667,"NOME_CLIENTE","NOME_CLIENTE"));


			} catch (ExcecaoP2k e) {
				e.printStackTrace();
				// The exception is turned into an unchecked Error, so a bad layout definition
				// stops installation rather than being skipped.
				throw new Error("Erro na inicializa\u00e7\u00e3o do layout");
			}
			return layout;
		}
}

package com.fensaro.services.installPDV;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutArray;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutComposto;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

public class InstaladorLayoutsImpressao{

	/**
	 * Monta o layout 3002: comprovante para compra com financiamento - via do cliente.
	 */
	private Layout criaLayout19() {
		Layout layout = null;
		
		CSIDebug.println("alterando layout 19!!");
		
		try {
			// SEP_PONTOS and LARGURA_ST are passed to formataTexto for every label in the totals
			// block, so all four labels are built with the same filler and width. Their value
			// fields all start at 1920/1200 = 1.6.
			final String SEP_PONTOS = ".";
			final String DOIS_PONTOS = ":";
			final int LARGURA_ST = 23;
			
			// The header is the only component given in six-hundredths rather than
			// twelve-hundredths. Its right edge is 1600/600 ≈ 2.67, the same as 3200/1200.
			ComponenteLayoutTexto header1 = new ComponenteLayoutTexto(0d, 280d / 600d, 72d / 600d, 1600d / 600d, "HEADER1",
				MensagensPDV.getDescricao("IMP74"));
			// Every other component is added to this layout, so it must exist before any
			// incluiComponentes call.
			layout = new Layout(header1, "3002");
			// Sizes are in inches, set by the POL unit below. The height is 3600/1200 = 3.0 and
			// the width is 6000/1200 = 5.0.
			layout.setAltura(3600d/1200d);
			layout.setLargura(6000d/1200d);
			layout.setDescricao("COMPROVANTE PARA COMPRA COM FINANCIAMENTO - CLIENTE");
			layout.setUnidade(new Constante("POL", "Polegadas"));
			
			layout.setGrid(true);
			// The grid step is 120/1200 = 0.1 inch and the ruler step is 1200/1200 = 1 inch.
			// Positions that snap to the grid should therefore be multiples of 120
			// twelve-hundredths.
			layout.setEspacamentoGrid(120d/1200d);
			layout.setEspacamentoRegua(1200d/1200d);
			layout.setShowPos(true);
			layout.setSnapToGrid(true);
			
			ComponenteLayoutTexto lb1_cliente = new ComponenteLayoutTexto(200d / 1200d, 1200d / 1200d, 400d / 1200d, 320d / 1200d, "LB1_CLIENTE",
				MensagensPDV.getDescricao("IMP48"));
			layout.incluiComponentes(lb1_cliente);
			ComponenteLayoutTexto lb1_promissoria = new ComponenteLayoutTexto(400d / 1200d, 880d / 1200d, 600d / 1200d, 3840d / 1200d, "LB1_PROMISSORIA", MensagensPDV.getDescricao("IMP143"));
			layout.incluiComponentes(lb1_promissoria);
			
			ComponenteLayoutTexto lb_pedido = new ComponenteLayoutTexto(600d / 1200d, 0, 800d / 1200d, 560d / 1200d, "LB_PEDIDO",
				MensagensPDV.getDescricao("IMP71") + DOIS_PONTOS);
			layout.incluiComponentes(lb_pedido);
			// Each value field starts at the x where its label ends (here 560) and runs to 3840.
			ComponenteLayoutCampo num_pedido = new ComponenteLayoutCampo(600d / 1200d, 560d / 1200d, 800d / 1200d, 3840d / 1200d,
				"NUMERO_PEDIDO", "NUMERO_PEDIDO");
			layout.incluiComponentes(num_pedido);
			
			ComponenteLayoutTexto lb_data = new ComponenteLayoutTexto(800d / 1200d, 0, 1000d / 1200d, 400d / 1200d, "LB_DATA",
				MensagensPDV.getDescricao("IMP29") + DOIS_PONTOS);
			layout.incluiComponentes(lb_data);
			ComponenteLayoutCampo dt_emissao = new ComponenteLayoutCampo(800d / 1200d, 400d / 1200d, 1000d / 1200d, 1360d / 1200d,
				"DT_EMISSAO", "DT_EMISSAO");
			layout.incluiComponentes(dt_emissao);
			ComponenteLayoutTexto lb_hora = new ComponenteLayoutTexto(800d / 1200d, 2000d / 1200d, 1000d / 1200d, 2400d / 1200d,
				"LB_HORA", MensagensPDV.getDescricao("IMP34") + DOIS_PONTOS);
			layout.incluiComponentes(lb_hora);
			ComponenteLayoutCampo hr_emissao = new ComponenteLayoutCampo(800d / 1200d, 2480d / 1200d, 1000d / 1200d, 3840d / 1200d,
				"HR_EMISSAO", "HR_EMISSAO");
			layout.incluiComponentes(hr_emissao);
			
			ComponenteLayoutTexto lb_cliente = new ComponenteLayoutTexto(1000d / 1200d, 0d, 1200d / 1200d, 640d / 1200d, "LB_CLIENTE",
				MensagensPDV.getDescricao("PDV233") + DOIS_PONTOS);
			layout.incluiComponentes(lb_cliente);
			ComponenteLayoutCampo nome_do_cliente = new ComponenteLayoutCampo(1000d / 1200d, 640d / 1200d, 1200d / 1200d,
				3840d / 1200d, "NOME_DO_CLIENTE", "NOME_DO_CLIENTE");
			layout.incluiComponentes(nome_do_cliente);
			ComponenteLayoutTexto lb_cpf = new ComponenteLayoutTexto(1200d / 1200d, 0, 1400d / 1200d, 800d / 1200d, "LB_CPF",
				MensagensPDV.getDescricao("PDV603") + DOIS_PONTOS);
			layout.incluiComponentes(lb_cpf);
			ComponenteLayoutCampo num_cpfcgc = new ComponenteLayoutCampo(1200d / 1200d, 800d / 1200d, 1400d / 1200d, 3840d / 1200d,
				"NUM_CPFCGC", "NUM_CPFCGC");
			layout.incluiComponentes(num_cpfcgc);
			ComponenteLayoutTexto lb_vendedor = new ComponenteLayoutTexto(1400d / 1200d, 0, 1600d / 1200d, 720d / 1200d,
				"LB_VENDEDOR", MensagensPDV.getDescricao("LB_VENDEDOR") + DOIS_PONTOS);
			layout.incluiComponentes(lb_vendedor);
			ComponenteLayoutCampo vendedor_pedido = new ComponenteLayoutCampo(1400d / 1200d, 720d / 1200d, 1600d / 1200d, 3840d / 1200d,
				"VENDEDOR_PEDIDO", "VENDEDOR_PEDIDO");
			layout.incluiComponentes(vendedor_pedido);
			ComponenteLayoutTexto lb_estab = new ComponenteLayoutTexto(1600d / 1200d, 0, 1800d / 1200d, 480d / 1200d, "LB_ESTAB",
				MensagensPDV.getDescricao("IMP39") + DOIS_PONTOS);
			layout.incluiComponentes(lb_estab);
			ComponenteLayoutCampo loja = new ComponenteLayoutCampo(1600d / 1200d, 480d / 1200d, 1800d / 1200d, 3840d / 1200d, "LOJA", "LOJA");
			layout.incluiComponentes(loja);
			ComponenteLayoutTexto lb_nsu = new ComponenteLayoutTexto(1800d / 1200d, 0, 2000d / 1200d, 400d / 1200d, "LB_NSU",
				MensagensPDV.getDescricao("PDV234") + DOIS_PONTOS);
			layout.incluiComponentes(lb_nsu);
			// NSU and LB_APROV share the row from 1800 to 2000. NSU ends at 1360, and the approval
			// label starts at 2000.
			ComponenteLayoutCampo nsu = new ComponenteLayoutCampo(1800d / 1200d, 400d / 1200d, 2000d / 1200d, 1360d / 1200d, "NSU", "NSU");
			layout.incluiComponentes(nsu);
			ComponenteLayoutTexto lb_aprov = new ComponenteLayoutTexto(1800d / 1200d, 2000d / 1200d, 2000d / 1200d, 2560d / 1200d,
				"LB_APROV", MensagensPDV.getDescricao("IMP40") + DOIS_PONTOS);
			layout.incluiComponentes(lb_aprov);
			ComponenteLayoutCampo aprov = new ComponenteLayoutCampo(1800d / 1200d, 2640d / 1200d, 2000d / 1200d, 3840d / 1200d,
				"APROV", "APROV");
			layout.incluiComponentes(aprov);
			
			ComponenteLayoutTexto lb_total_mercadorias = new ComponenteLayoutTexto(2000d / 1200d, 0, 2200d / 1200d, 1920d / 1200d, "LB_TOTAL_MERCADORIAS",
				(formataTexto(MensagensPDV.getDescricao("IMP41"), 0, SEP_PONTOS, LARGURA_ST) + DOIS_PONTOS));
			layout.incluiComponentes(lb_total_mercadorias);
			ComponenteLayoutCampo tot_mercadoria = new ComponenteLayoutCampo(2000d / 1200d, 1920d / 1200d, 2200d / 1200d,
				3840d / 1200d, "TOT_MERCADORIA", "TOT_MERCADORIA");
			layout.incluiComponentes(tot_mercadoria);
			ComponenteLayoutTexto lb_entrada = new ComponenteLayoutTexto(2200d / 1200d, 0d, 2400d / 1200d, 1920d / 1200d, "LB_ENTRADA",
				formataTexto(MensagensPDV.getDescricao("IMP42"), 0, SEP_PONTOS, LARGURA_ST) + DOIS_PONTOS);
			layout.incluiComponentes(lb_entrada);
			ComponenteLayoutCampo vr_entrada = new ComponenteLayoutCampo(2200d / 1200d, 1920d / 1200d, 2400d / 1200d,
				3840d / 1200d, "VR_ENTRADA", "VR_ENTRADA");
			layout.incluiComponentes(vr_entrada);
			ComponenteLayoutTexto lb_encargos = new ComponenteLayoutTexto(2400d / 1200d, 0d, 2600d / 1200d, 1920d / 1200d, "LB_ENCARGOS",
				(formataTexto(MensagensPDV.getDescricao("IMP43"), 0, SEP_PONTOS, LARGURA_ST) + DOIS_PONTOS));
			layout.incluiComponentes(lb_encargos);
			ComponenteLayoutCampo vr_encargo = new ComponenteLayoutCampo(2400d / 1200d, 1920d / 1200d, 2600d / 1200d, 3840d / 1200d,
				"VR_ENCARGO", "VR_ENCARGO");
			layout.incluiComponentes(vr_encargo);
			ComponenteLayoutTexto lb_val_resgate = new ComponenteLayoutTexto(2600d / 1200d, 0d, 2800d / 1200d, 1920d / 1200d, "LB_VAL_RESGATE", 
				(formataTexto(MensagensPDV.getDescricao("IMP44"), 0, SEP_PONTOS, LARGURA_ST) + DOIS_PONTOS));
			layout.incluiComponentes(lb_val_resgate);
			ComponenteLayoutCampo vr_resgate = new ComponenteLayoutCampo(2600d / 1200d, 1920d / 1200d, 2800d / 1200d, 3840d / 1200d,
				"VR_RESGATE", "VR_RESGATE");
			layout.incluiComponentes(vr_resgate);
			
			// Y_TITULOS is an int, but dividing by 1200d makes the result a double, so 3000/1200d
			// = 2.5 rather than an integer quotient.
			final int Y_TITULOS = 3000;
			// The three column headers share the row from 3000 to 3200. The repeating array below
			// starts at 3200, directly beneath them.
			ComponenteLayoutTexto lb_titulo = new ComponenteLayoutTexto(Y_TITULOS / 1200d, 0, 3200d / 1200d, 960d / 1200d, "LB_TITULO", MensagensPDV.getDescricao("IMP45"));
			layout.incluiComponentes(lb_titulo);
			ComponenteLayoutTexto lb_vencimento = new ComponenteLayoutTexto(Y_TITULOS / 1200d, 1040d / 1200d, 3200d / 1200d, 1920d / 1200d,
				"LB_VENCIMENTO", MensagensPDV.getDescricao("IMP46"));
			layout.incluiComponentes(lb_vencimento);
			ComponenteLayoutTexto lb_valor = new ComponenteLayoutTexto(Y_TITULOS / 1200d, 2720d / 1200d, 3200d / 1200d,
				3840d / 1200d, "LB_VALOR", MensagensPDV.getDescricao("PDV230"));
			layout.incluiComponentes(lb_valor);
			
			// Children of the composite are placed relative to one repeated row, so their top is
			// 0. The height 1000/6000 ≈ 0.1667 equals one 200/1200 row.
			ComponenteLayoutCampo generico_1 = new ComponenteLayoutCampo(0d, 0, 1000d / 6000d, 960d / 1200d,
				"GENERICO_1", "GENERICO_1");
			// generico_1 passed here is the composite's first field. The other two are appended
			// after it, so the column order is title, due date, value.
			ComponenteLayoutComposto vetorTituloVencValor = new ComponenteLayoutComposto(0d, 0, 1000d / 6000d, 3840d / 1200d,
				"DADOS_GENERICOS", "DADOS_GENERICOS", generico_1);
			
			// This field starts at 1040, matching the left edge of the due-date header.
			ComponenteLayoutCampo generico_2 = new ComponenteLayoutCampo(0d, 1040d / 1200d, 1000d / 6000d, 1920d / 1200d,
				"GENERICO_2", "GENERICO_2");
			vetorTituloVencValor.incluiCamposUnitarios(generico_2);
			
			// This field starts at 1920, while the value header starts at 2720. A wider value can
			// therefore use the space to the right of the due-date column.
			ComponenteLayoutCampo generico_3 = new ComponenteLayoutCampo(0d, 1920d / 1200d, 1000d / 6000d, 3840d / 1200d,
				"GENERICO_3", "GENERICO_3");
			vetorTituloVencValor.incluiCamposUnitarios(generico_3);
			
			// The array holds one band, 3200 to 3400, as its row template. The composite added to
			// it supplies the fields repeated in each row.
			ComponenteLayoutArray vetTituloVencValor = new ComponenteLayoutArray(3200d / 1200d, 0, 3400d / 1200d, 3840d / 1200d,
				"VET_GEN_PAGINAVEL", "VET_GEN_PAGINAVEL");
			// The composite must be added to the array before the array is added to the layout, so
			// the layout receives a populated array.
			vetTituloVencValor.getComponentes().inclui(vetorTituloVencValor);
			
			layout.incluiComponentes(vetTituloVencValor);
			
			ComponenteLayoutTexto lb_ref_cupom = new ComponenteLayoutTexto(3600d / 1200d, 0d, 3800d / 1200d, 1520d / 1200d,
				"LB_REF_CUPOM", MensagensPDV.getDescricao("IMP31"));
			layout.incluiComponentes(lb_ref_cupom);
			ComponenteLayoutCampo num_cupom = new ComponenteLayoutCampo(3600d / 1200d, 1600d / 1200d, 3800d / 1200d,
				3840d / 1200d, "NUM_CUPOM", "NUM_CUPOM");
			layout.incluiComponentes(num_cupom);
			ComponenteLayoutTexto lb_nsu_ctf = new ComponenteLayoutTexto(3800d / 1200d, 0, 4000d / 1200d, 560d / 1200d, "LB_NSU_CTF",
				MensagensPDV.getDescricao("IMP47") + DOIS_PONTOS);
			layout.incluiComponentes(lb_nsu_ctf);
			ComponenteLayoutCampo nsu_ctf = new ComponenteLayoutCampo(3800d / 1200d, 640d / 1200d, 4000d / 1200d, 1280d / 1200d, "VR_NSU_CTF", "VR_NSU_CTF");
			layout.incluiComponentes(nsu_ctf);
			ComponenteLayoutTexto lb_loja = new ComponenteLayoutTexto(3800d / 1200d, 1360d / 1200d, 4000d / 1200d, 1680d / 1200d,
				"LB_LOJA", MensagensPDV.getDescricao("PDV188") + DOIS_PONTOS);
			layout.incluiComponentes(lb_loja);
			ComponenteLayoutCampo num_loja = new ComponenteLayoutCampo(3800d / 1200d, 1760d / 1200d,
				4000d / 1200d, 2160d / 1200d, "NUM_LOJA", "NUM_LOJA");
			layout.incluiComponentes(num_loja);
			ComponenteLayoutTexto lb_pdv = new ComponenteLayoutTexto(3800d / 1200d, 2480d / 1200d,
				4000d / 1200d, 2800d / 1200d, "LB_PDV", MensagensPDV.getDescricao("PDV189") + DOIS_PONTOS);
			layout.incluiComponentes(lb_pdv);
			ComponenteLayoutCampo num_pdv = new ComponenteLayoutCampo(3800d / 1200d,
					2880d / 1200d, 4000d / 1200d, 3840d / 1200d, "NUM_PDV",
					"NUM_PDV");
			layout.incluiComponentes(num_pdv);
			
			ComponenteLayoutTexto lb_comprovacao1 = new ComponenteLayoutTexto(4400d / 1200d, 0, 4600d / 1200d, 3840d / 1200d, "LB_COMPROVACAO1",
				MensagensPDV.getDescricao("IMP144"));
			layout.incluiComponentes(lb_comprovacao1);
			// The component name LOJA1 differs from the data key TXT_LOJA. In other places, names
			// and keys usually match.
			ComponenteLayoutCampo campoLoja1 = new ComponenteLayoutCampo(4600d / 1200d, 0, 4800d / 1200d, 3840d / 1200d, "LOJA1", "TXT_LOJA");
			layout.incluiComponentes(campoLoja1);
			ComponenteLayoutCampo campo = new ComponenteLayoutCampo(4800d / 1200d, 0, 5000d / 1200d, 3840d / 1200d, "CGC_LOJA", "TXT_CGC_LOJA");
			layout.incluiComponentes(campo);
			ComponenteLayoutCampo campoTotalMercadoria1 = new ComponenteLayoutCampo(5000d / 1200d, 0, 5200d / 1200d, 3840d / 1200d, "TOT_MERCADORIA1", "TXT_TOT_MERCADORIA");
			layout.incluiComponentes(campoTotalMercadoria1);
			
			ComponenteLayoutTexto lb_comprovacao5 = new ComponenteLayoutTexto(5200d / 1200d, 0, 5400d / 1200d, 3840d / 1200d, "LB_COMPROVACAO5",
					MensagensPDV.getDescricao("IMP148"));
			layout.incluiComponentes(lb_comprovacao5);
			
			ComponenteLayoutTexto lb_pagavel = new ComponenteLayoutTexto(5600d / 1200d, 0, 5800d / 1200d, 3840d / 1200d, "LB_PAGAVEL",
					MensagensPDV.getDescricao("IMP149"));
			layout.incluiComponentes(lb_pagavel);
			
			ComponenteLayoutCampo campoEnderecoLoja = new ComponenteLayoutCampo(6000d / 1200d, 0, 6200d / 1200d, 3840d / 1200d, 
					"ENDERECO_LOJA", "ENDERECO_LOJA");
			layout.incluiComponentes(campoEnderecoLoja);
			
			ComponenteLayoutTexto lb_endereco_cliente1 = new ComponenteLayoutTexto(6800d / 1200d, 0, 7000d / 1200d, 3840d / 1200d, "LB_ENDERECO_CLIENTE1",
					MensagensPDV.getDescricao("IMP152"));
			layout.incluiComponentes(lb_endereco_cliente1);
			ComponenteLayoutTexto lb_emitente = new ComponenteLayoutTexto(7000d / 1200d, 0, 7200d / 1200d, 720d / 1200d, "LB_EMITENTE",
					MensagensPDV.getDescricao("IMP153") + DOIS_PONTOS);
			layout.incluiComponentes(lb_emitente);
			// This field reuses the data key NOME_DO_CLIENTE under a different component name. The
			// customer name is printed twice from one value, and the two components still have
			// distinct names.
			ComponenteLayoutCampo nome_do_cliente1 = new ComponenteLayoutCampo(7000d / 1200d, 720d / 1200d, 7200d / 1200d, 3840d / 1200d,
					"NOME_DO_CLIENTE1", "NOME_DO_CLIENTE");
			layout.incluiComponentes(nome_do_cliente1);
			
			ComponenteLayoutTexto lb_cpf1 = new ComponenteLayoutTexto(7200d / 1200d, 0, 7400d / 1200d, 720d / 1200d, "LB_CPF1",
					(MensagensPDV.getDescricao("PDV603") + DOIS_PONTOS));
			layout.incluiComponentes(lb_cpf1);
			// This is the same pattern as above: the CPF/CGC value is printed a second time under
			// the name NUM_CPFCGC1.
			ComponenteLayoutCampo num_cpfcgc1 = new ComponenteLayoutCampo(7200d / 1200d, 720d / 1200d, 7400d / 1200d, 3840d / 1200d, "NUM_CPFCGC1", "NUM_CPFCGC");
			layout.incluiComponentes(num_cpfcgc1);
			
			ComponenteLayoutTexto lb_endereco = new ComponenteLayoutTexto(7400d / 1200d, 0, 7600d / 1200d, 720d / 1200d, "LB_ENDERECO",
					(MensagensPDV.getDescricao("IMP154") + DOIS_PONTOS));
			layout.incluiComponentes(lb_endereco);
			// Inside the composite, this field is relative to one 200/1200 row, so it begins at
			// 0,0.
			ComponenteLayoutCampo endereco_cliente1 = new ComponenteLayoutCampo(0d, 0d, 200d / 1200d, 3840d / 1200d, "PARTE_ENDERECO_CLIENTE", "PARTE_ENDERECO_CLIENTE");
			ComponenteLayoutComposto vetorTituloEndereco = new ComponenteLayoutComposto(0, 0, 200d / 1200d, 3840d / 1200d, "PARTES_ENDERECO_CLIENTE", "PARTES_ENDERECO_CLIENTE",
					endereco_cliente1);
			
			// The address array starts at 720, after the LB_ENDERECO label. Each address part is
			// printed as a repeated row of the same width, ending at 3840.
			ComponenteLayoutArray vetTitulo = new ComponenteLayoutArray(7400d / 1200d, 720d / 1200d, 7600d / 1200d, 3840d / 1200d, "ENDERECO_CLIENTE", 
					"ENDERECO_CLIENTE");
			vetTitulo.getComponentes().inclui(vetorTituloEndereco);
			layout.incluiComponentes(vetTitulo);
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
		
		// This point is reached only if every component was added without an exception.
		return layout;
	}
	
}

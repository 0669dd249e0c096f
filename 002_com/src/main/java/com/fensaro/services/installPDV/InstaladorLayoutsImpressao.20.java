/*
 * Builds, in code, the print layouts for two receipts: a credit payment receipt whose variant
 * depends on two flags, and a delivery order coupon. Each method creates a Layout on a 3 by 5 inch
 * grid. It adds text components with fixed captions from MensagensPDV and field components named
 * by key. It also hands the layout to helper methods whose returned layout replaces the one in
 * use. Vertical positions fall on sixths of an inch, so row n sits at n/6. An ExcecaoP2k raised
 * while building is printed and turned into an Error.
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
 * Holds no fields; each call of either method builds a new Layout, so nothing is shared between
 * calls.
 */
public class InstaladorLayoutsImpressao{

	/**
	 * Picks the layout code from the two flags: special without protected purchases gives 7001,
	 * special with them gives 040, and not special gives 7002, where bHaComprasProtegidas is not
	 * read. Rows 1/6 to 6/6 are common to all variants. From row 7/6 the special and rotating
	 * variants differ, and rows 15/6 to 18/6 close both.
	 */
	private Layout criaLayoutRecebimentoCrediario(boolean bCrediarioEspecial, boolean bHaComprasProtegidas){
		Layout layoutRec 				= null;
		String fc 						=	":";
		// One dash string serves both separator rows, LB_LINHA_1 at 2/6 and LB_LINHA_2 at 12/6.
		String linhaSeparadora = new StringBuffer().append("-----------------------------------------------").toString();
		int margemDireita 				= 23;
		int tamFonteLayout 				= 0;
		try{

			if(bCrediarioEspecial && !bHaComprasProtegidas){
				layoutRec = new Layout("7001");
				layoutRec.setDescricao("RECEBIMENTO EM CREDIARIO ESPECIAL");
			}else if(bCrediarioEspecial && bHaComprasProtegidas){
				layoutRec = new Layout("040");

				layoutRec.setDescricao("RECEBIMENTO EM CREDIARIO ESPECIAL COM COMPRA PROTEGIDA");

			}else{
				layoutRec = new Layout("7002");
				layoutRec.setDescricao("RECEBIMENTO EM CREDIARIO ROTATIVO");
			}
			// The page is 3 inches tall and 5 wide, with a 0.1 grid and snapping on; the literal
			// 0.10000000000000001 is the same double as 0.1.
			layoutRec.setAltura(3D);
			layoutRec.setLargura(5D);
			layoutRec.setUnidade(new Constante("POL","Polegadas"));
			layoutRec.setGrid(true);
			layoutRec.setEspacamentoGrid(0.10000000000000001D);
			layoutRec.setEspacamentoRegua(1D);
            layoutRec.setShowPos(true);
            layoutRec.setSnapToGrid(true);

			// The title field spans 1/6 to 2/6 vertically; horizontal values are in fifteenths,
			// e.g. 1.9333 is 29/15 and the 2.6667 used on later rows is 40/15.
			ComponenteLayoutCampo tituloCup = new ComponenteLayoutCampo(1/6D, 0D, 2/6D, 1.9333333333333333D, "TITULO_COMPROVANTE", "TITULO_COMPROVANTE");
			layoutRec.incluiComponentes(tituloCup);

			// The NSU caption is message PDV234 plus the colon in fc; it and its field share the
			// title row, to the right of it from 2.0 onward.
			ComponenteLayoutTexto nsu = new ComponenteLayoutTexto(1/6D, 2D, 2/6D, 2.3333333333333335D, "LB_NSU", MensagensPDV.getDescricao("PDV234") + fc);
			layoutRec.incluiComponentes(nsu);
			ComponenteLayoutCampo numNsu = new ComponenteLayoutCampo(1/6D, 2.4666666666666668D, 2/6D, 3.1333333333333333D, "NSU", "NSU");
			layoutRec.incluiComponentes(numNsu);

			ComponenteLayoutTexto plinha1 = new ComponenteLayoutTexto(2/6D,0D,3/6D,3.2,"LB_LINHA_1",linhaSeparadora);	
			layoutRec.incluiComponentes(plinha1);

			// Row 3/6 holds LB_VENDA as a field filled by key, with the IMP73 text at its right
			// edge.
			ComponenteLayoutCampo lbVenda = new ComponenteLayoutCampo(3/6D, 0D, 4/6D, 1.6666666666666667D, "LB_VENDA", "LB_VENDA");
			layoutRec.incluiComponentes(lbVenda);
			ComponenteLayoutTexto instr1 = new ComponenteLayoutTexto(3/6D, 2.6666666666666665D, 4/6D, 3D, "LB_R$", MensagensPDV.getDescricao("IMP73"));
			layoutRec.incluiComponentes(instr1);

			// The layout returned by criaNumCuponsValoresContratoAvulso replaces layoutRec, so
			// later components go onto it. The rows added next start at 4/(double)4 = 1.0, which
			// is row 6/6.
			layoutRec = criaNumCuponsValoresContratoAvulso(layoutRec,3D + 1D);
			ComponenteLayoutTexto nuContrato = new ComponenteLayoutTexto(4/(double)4D, 0D, 1.1666666666666667D, 0.66666666666666663D, "LB_CONTRATO", MensagensPDV.getDescricao("IMP91") + fc);
			layoutRec.incluiComponentes(nuContrato);
			ComponenteLayoutCampo numContrato = new ComponenteLayoutCampo(4/(double)4D, 0.66666666666666663D, 1.1666666666666667D, 1.3333333333333333D, "NUM_DOCUMENTO", "NUM_DOCUMENTO");
			layoutRec.incluiComponentes(numContrato);

			// Row 6/6 also holds the TP caption and the VR_TP field, to the right of the contract
			// number.
			ComponenteLayoutTexto TP = new ComponenteLayoutTexto(4/(double)4D, 1.6D, 1.1666666666666667D, 				 1.8666666666666667D, "LB_TP", "TP:");
			layoutRec.incluiComponentes(TP);
			ComponenteLayoutCampo numTaxaTP = new ComponenteLayoutCampo(4/(double)4D, 1.8666666666666667D, 1.1666666666666667D, 2.6666666666666665D, "VR_TP", "VR_TP");
			layoutRec.incluiComponentes(numTaxaTP);

			// For special credit, rows 7/6 to 9/6 each pair a caption with its field: installment
			// count, due date and interest rate. The ELEMENTOS array follows on 10/6 to 11/6.
			if(bCrediarioEspecial){
				// The caption joins PDV626, a colon, a space and PDV275.
				ComponenteLayoutTexto numPresta = new ComponenteLayoutTexto(1.1666666666666667D, 	0D, 1.3333333333333333D,  0.66666666666666663D, "LB_PRESTACAO", MensagensPDV.getDescricao("PDV626") + fc + " " + MensagensPDV.getDescricao("PDV275"));
				layoutRec.incluiComponentes(numPresta);
				ComponenteLayoutCampo numParcelas = new ComponenteLayoutCampo(1.1666666666666667D, 1.2666666666666666D,  1.3333333333333333D, 2.6666666666666665D, "QUANTIDADE", "QUANTIDADE");
				layoutRec.incluiComponentes(numParcelas);

				ComponenteLayoutTexto dtVcto = new ComponenteLayoutTexto(1.3333333333333333D, 	0D, 1.5D, 				 1.6666666666666667D, "LB_DT_VENCIMENTO", MensagensPDV.getDescricao("PDV698") + fc);
				layoutRec.incluiComponentes(dtVcto);
				ComponenteLayoutCampo vlTaxa = new ComponenteLayoutCampo(1.3333333333333333D,  2D, 				   1.5D, 					 2.6666666666666665D, "DT_VENCIMENTO", "DT_VENCIMENTO");
				layoutRec.incluiComponentes(vlTaxa);

				ComponenteLayoutTexto txJuros = new ComponenteLayoutTexto(1.5D, 	0D, 1.6666666666666667D,  0.33333333333333331D, "LB_TAXA", MensagensPDV.getDescricao("PDV700") + fc);
				layoutRec.incluiComponentes(txJuros);
				ComponenteLayoutCampo vlJuros = new ComponenteLayoutCampo(1.5D,  0.66666666666666663D,  1.6666666666666667D, 2.6666666666666665D, "PERC_JUROS", "PERC_JUROS");
				layoutRec.incluiComponentes(vlJuros);


				// The template composite and its inner field start at 0 and are one row (1/6)
				// tall, unlike the absolute rows of the other components.
				ComponenteLayoutComposto elemento = new ComponenteLayoutComposto ( 0, 0D,  0.16666666666666667D, 2.6666666666666665D, "ELEM_COMP", "ELEM_COMP", 
						new ComponenteLayoutCampo(0, 0,  0.16666666666666667D, 2.6666666666666665D, "ELEMENTO", "ELEMENTO"));
				// The array spans 10/6 to 11/6, and the one composite is placed in its component
				// list as its element.
				ComponenteLayoutArray elementos = new ComponenteLayoutArray(1.6666666666666667D, 0D, 1.8333333333333333D, 2.6666666666666665D, "ELEMENTOS", "ELEMENTOS");
				elementos.getComponentes().inclui(elemento);
				layoutRec.incluiComponentes(elementos);

				// Rows 12/6 to 14/6 hold the separator, customer name, phone caption and phone
				// number. They are written out again, with the same values, in the rotating
				// branch.
				ComponenteLayoutTexto plinha2 = new ComponenteLayoutTexto(2D,0D,2.1666666666666665D,2.6666666666666665D,"LB_LINHA_2",linhaSeparadora);				  
				layoutRec.incluiComponentes(plinha2);

				ComponenteLayoutCampo nomeCliente = new ComponenteLayoutCampo(2.1666666666666665D,0D,2.3333333333333335D,2.6666666666666665D,"NOME_CLIENTE","NOME_CLIENTE");
				layoutRec.incluiComponentes(nomeCliente);

				ComponenteLayoutTexto lbTelefone = new ComponenteLayoutTexto(2.3333333333333335D,0D,2.5D,0.40000000000000002D,"LB_TELEFONE",MensagensPDV.getDescricao("PDV709"));
				layoutRec.incluiComponentes(lbTelefone);
				ComponenteLayoutCampo numTelefone = new ComponenteLayoutCampo(2.3333333333333335D,0.80000000000000004D,2.5D,1.6666666666666667D,"NUM_TELEFONE","NUM_TELEFONE");
				layoutRec.incluiComponentes(numTelefone);
				// Protected purchase components are added only on this path; the returned layout
				// replaces layoutRec.
				if(bHaComprasProtegidas){	
					layoutRec = criaLayoutCompraProtegida(layoutRec);
				}
			}else{
				// Rotating credit puts a single field line on row 7/6 in place of the three
				// caption and field rows. The array sits at 8/6 to 9/6, leaving rows 9/6 to 12/6
				// without components.
				ComponenteLayoutCampo vlTotal = new ComponenteLayoutCampo(1.1666666666666667D, 		0D, 1.3333333333333333D,  2.6666666666666665D, "LINHA_VENCIMENTO_E_TOTAL_ROT", "LINHA_VENCIMENTO_E_TOTAL_ROT");
				layoutRec.incluiComponentes(vlTotal);

				ComponenteLayoutComposto elemento = new ComponenteLayoutComposto ( 0, 0D,  0.16666666666666667D, 2.6666666666666665D, "ELEM_COMP", "ELEM_COMP", 
						new ComponenteLayoutCampo(0, 0,  0.16666666666666667D, 2.6666666666666665D, "ELEMENTO", "ELEMENTO"));
				ComponenteLayoutArray elementos = new ComponenteLayoutArray(1.3333333333333333D, 			0D, 1.5D, 	  2.6666666666666665D, "ELEMENTOS", "ELEMENTOS");
				elementos.getComponentes().inclui(elemento);
				layoutRec.incluiComponentes(elementos);

				ComponenteLayoutTexto plinha2 = new ComponenteLayoutTexto(2D,0D,2.1666666666666665D,2.6666666666666665D,"LB_LINHA_2",linhaSeparadora);				  
				layoutRec.incluiComponentes(plinha2);

				ComponenteLayoutCampo nomeCliente = new ComponenteLayoutCampo(2.1666666666666665D,0D,2.3333333333333335D,2.6666666666666665D,"NOME_CLIENTE","NOME_CLIENTE");
				layoutRec.incluiComponentes(nomeCliente);

				ComponenteLayoutTexto lbTelefone = new ComponenteLayoutTexto(2.3333333333333335D,0D,2.5D,0.40000000000000002D,"LB_TELEFONE",MensagensPDV.getDescricao("PDV709"));
				layoutRec.incluiComponentes(lbTelefone);
				ComponenteLayoutCampo numTelefone = new ComponenteLayoutCampo(2.3333333333333335D,0.80000000000000004D,2.5D,1.6666666666666667D,"NUM_TELEFONE","NUM_TELEFONE");
				layoutRec.incluiComponentes(numTelefone);				
			}
			// Credit limit lines close every variant, with equal first and third arguments. They
			// sit at 5D/2 = 2.5 = 15/6, then 16/6 and 17/6. The last uses 6/2, integer division
			// giving 3 widened to 3.0 = 18/6, the page height set above.
			ComponenteLayoutCampo limiteCred = new ComponenteLayoutCampo(5D/2, 0D, 5D/2, 2.6666666666666665D, "LB_LIMITE_CRED", "LB_LIMITE_CRED");
			layoutRec.incluiComponentes(limiteCred);
			ComponenteLayoutCampo vlCredAtual = new ComponenteLayoutCampo(2.6666666666666665D, 0D, 2.6666666666666665D, 2.6666666666666665D, "VR_LIMITE_CRED", "VR_LIMITE_CRED");
			layoutRec.incluiComponentes(vlCredAtual);
			ComponenteLayoutCampo textos1 = new ComponenteLayoutCampo(2.8333333333333335D, 0D, 2.8333333333333335D, 2.6666666666666665D, "LB_LIMITE_CRED_01", "LB_LIMITE_CRED_01");
			layoutRec.incluiComponentes(textos1);
			ComponenteLayoutCampo textos2 = new ComponenteLayoutCampo(6/2, 0D, 6/2, 2.6666666666666665D, "LB_LIMITE_CRED_02", "LB_LIMITE_CRED_02");
			layoutRec.incluiComponentes(textos2);

		}catch(ExcecaoP2k e){
			// The checked ExcecaoP2k from any step is printed and rethrown as an unchecked Error,
			// so callers need no throws clause and never get a partly built layout.
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");	
		} 
		return layoutRec;

	}
	/**
	 * Builds the delivery order coupon row by row, with pos holding the row number. Every vertical
	 * coordinate is pos/6, passed as both first and third argument. Unlike the credit receipt, the
	 * Layout is created from its title component and a type code, so the page setup comes after
	 * the title.
	 */
	private Layout criaLayoutCupomPedidoEntregaLoja() {

		Layout layoutCupom 		= null;
		double pos 				= 0D;

		String fc 						= ":";
		String linhaSeparadora 			= "----------------------------------------------------";
		int margemDireita 				= 9;
		int tamFonteLayout 				= 0;
		try {

			pos = 1D;
			// The IMP171 text goes through formataTexto with 1, a space and 38 before becoming the
			// layout's first component.
			ComponenteLayoutTexto titulo = new ComponenteLayoutTexto(pos/6D, 0.0D, pos/ 6D, 1.0666666666666667D, "LB_TITULO", formataTexto(MensagensPDV.getDescricao("IMP171"), 1, " ", 38));
			// The type code is looked up with TiposLayout under the
			// LAYOUT_CUPOM_PEDIDO_RETIRA_LOJA key.
			layoutCupom = new Layout(titulo, TiposLayout.getDescricao("LAYOUT_CUPOM_PEDIDO_RETIRA_LOJA"));
			layoutCupom.setDescricao("CUPOM PEDIDO COM ENTREGA PELA LOJA");
			layoutCupom.setAltura(3D);
			layoutCupom.setLargura(5D);
			layoutCupom.setUnidade(new Constante("POL", "Polegadas"));
			layoutCupom.setGrid(true);
			layoutCupom.setEspacamentoGrid(0.10000000000000001D);
			layoutCupom.setEspacamentoRegua(1D);
            layoutCupom.setShowPos(true);
            layoutCupom.setSnapToGrid(true);


			// Rows 2 to 4 hold the captions IMP171_1 to IMP171_3; pos then jumps to 6, leaving row
			// 5 empty.
			pos = 2D;
			ComponenteLayoutTexto titulo1 = new ComponenteLayoutTexto(pos/6D, 0.0D, pos/6D, 0.46666666666666667D, "LB_TITULO1", MensagensPDV.getDescricao("IMP171_1"));
			layoutCupom.incluiComponentes(titulo1);

			pos = 3D;
			ComponenteLayoutTexto titulo2 = new ComponenteLayoutTexto(pos/6D, 0.0D, pos/6D, 0.46666666666666667D, "LB_TITULO2", MensagensPDV.getDescricao("IMP171_2"));
			layoutCupom.incluiComponentes(titulo2);

			pos = 4D;
			ComponenteLayoutTexto titulo3 = new ComponenteLayoutTexto(pos/6D, 0.0D, pos/6D, 0.46666666666666667D, "LB_TITULO3", MensagensPDV.getDescricao("IMP171_3"));
			layoutCupom.incluiComponentes(titulo3);

			pos = 6D;
			// Row 6 pairs the IMP172 caption plus colon with the NUM_ESTAB field.
			ComponenteLayoutTexto estabelecimento = new ComponenteLayoutTexto(pos/6D, 0.0D, pos/6D, 0.46666666666666667D, "LB_ESTAB", MensagensPDV.getDescricao("IMP172") + fc);
			layoutCupom.incluiComponentes(estabelecimento);
			ComponenteLayoutCampo numeroEstabelecimento = new ComponenteLayoutCampo(pos/6D, 0.53333333333333333D, pos/6D, 0.73333333333333328D, "NUM_ESTAB", "NUM_ESTAB");
			layoutCupom.incluiComponentes(numeroEstabelecimento);

			// Row 7 carries three caption and field pairs side by side: NSU, OPER and AUT. Their
			// horizontal values run from 0 up to 2.4667, which is 37/15.
			pos = 7D;
			ComponenteLayoutTexto labelNsu = new ComponenteLayoutTexto(pos/6D, 0.0D, pos/6D, 0.26666666666666666D, "LABEL_NSU", MensagensPDV.getDescricao("LB_NSU"));
			layoutCupom.incluiComponentes(labelNsu);
			ComponenteLayoutCampo NSU = new ComponenteLayoutCampo(pos/6D, 0.33333333333333331D, pos/6D, 0.73333333333333328D, "NSU", "NSU");
			layoutCupom.incluiComponentes(NSU);

			ComponenteLayoutTexto labelOperador = new ComponenteLayoutTexto(pos/6D, 0.86666666666666669D, pos/6D, 1.1333333333333333D, "LABEL_OPER", MensagensPDV.getDescricao("LB_OPER"));
			layoutCupom.incluiComponentes(labelOperador);
			ComponenteLayoutCampo Oper = new ComponenteLayoutCampo(pos/6D, 1.2666666666666666D, pos/6D, 1.0666666666666667D, "OPER", "OPER");
			layoutCupom.incluiComponentes(Oper);

			ComponenteLayoutTexto labelAut = new ComponenteLayoutTexto(pos/6D, 1.8D, pos/6D, 2D, "LABEL_AUT", MensagensPDV.getDescricao("LB_AUT"));
			layoutCupom.incluiComponentes(labelAut);
			ComponenteLayoutCampo Aut = new ComponenteLayoutCampo(pos/6D, 2.1333333333333333D, pos/6D, 2.4666666666666668D, "AUT", "AUT");
			layoutCupom.incluiComponentes(Aut);

			// pos jumps from 7 to 9, leaving row 8 empty; row 9 holds the CPF/CNPJ field and the
			// delivery customer's name.
			pos = 9D;
			ComponenteLayoutCampo numeroCPF = new ComponenteLayoutCampo(pos/6D,0.0D,	pos/6D,1.0D,	"CPF_CNPJ_CLIENTE","CPF_CNPJ_CLIENTE");
			layoutCupom.incluiComponentes(numeroCPF);
			ComponenteLayoutCampo nomeCliente = new ComponenteLayoutCampo(pos/6D,1.0666666666666667D,	pos/6D,2.4666666666666668D, "NOME_CLIENTE_ENTREGA", "NOME_CLIENTE_ENTREGA");
			layoutCupom.incluiComponentes(nomeCliente);

			// Rows 10 to 13 hold the delivery address: the IMP181 caption, the street line,
			// district with phone, then CEP, city and state.
			pos = 10D;
			ComponenteLayoutTexto labelLocalEntrega = new ComponenteLayoutTexto(pos/6D, 0.0D,	pos/6D,	1.3333333333333333D, "LB_LOCAL_ENTREGA", MensagensPDV.getDescricao("IMP181") + fc);
			layoutCupom.incluiComponentes(labelLocalEntrega);

			pos = 11D;
			ComponenteLayoutCampo enderecoEntrega = new ComponenteLayoutCampo(pos/6D, 0.0D, pos/6D, 2.4666666666666668D, "ENDERECO_ENTREGA", "ENDERECO_ENTREGA");
			layoutCupom.incluiComponentes(enderecoEntrega);

			pos = 12D;
			ComponenteLayoutCampo bairroEntrega = new ComponenteLayoutCampo(pos/6D, 0.0D, pos/6D, 1.4666666666666666D, "BAIRRO_ENTREGA", "BAIRRO_ENTREGA");
			layoutCupom.incluiComponentes(bairroEntrega);
			ComponenteLayoutCampo telefoneEntrega = new ComponenteLayoutCampo(pos/6D, 1.6D, pos/6D, 2.4666666666666668D,  "TELEFONE_ENTREGA", "TELEFONE_ENTREGA");
			layoutCupom.incluiComponentes(telefoneEntrega);

			pos = 13D;
			ComponenteLayoutCampo cepEntrega = new ComponenteLayoutCampo(pos/6D, 0.0D, pos/6D, 0.59999999999999998D, "CEP_ENTREGA", "CEP_ENTREGA");
			layoutCupom.incluiComponentes(cepEntrega);
			ComponenteLayoutCampo cidadeEntrega = new ComponenteLayoutCampo(pos/6D, 0.66666666666666663D, pos/6D, 2D, "CIDADE_ENTREGA", "CIDADE_ENTREGA");
			layoutCupom.incluiComponentes(cidadeEntrega);
			ComponenteLayoutCampo ufEntrega = new ComponenteLayoutCampo(pos/6D, 2.3333333333333335D, pos/6D, 2.4666666666666668D, "ESTADO_ENTREGA", "ESTADO_ENTREGA");
			layoutCupom.incluiComponentes(ufEntrega);
			
			// pos is set to 13 again, the row of the CEP line. It is passed with the IMP175 text
			// and "RL" to criaItensPedidoLayout, whose returned layout replaces layoutCupom.
			pos = 13D;
			layoutCupom = criaItensPedidoLayout(layoutCupom, pos , MensagensPDV.getDescricao("IMP175"), "RL");

		} catch (ExcecaoP2k e) {

			// As in the credit receipt, the exception is printed and rethrown as an Error, so no
			// partial coupon is returned.
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");

		}
		return layoutCupom;
	}
}

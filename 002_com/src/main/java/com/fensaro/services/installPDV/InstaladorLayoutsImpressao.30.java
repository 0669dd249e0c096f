/*
 * Builds the item list, totals, original-purchase details, customer data, signatures and
 * card-transaction fields of a sale-return print layout by adding positioned text and field
 * components to the Layout it is given. Every vertical position is computed from the caller's
 * starting line, linhaAtual, so the whole block shifts down as that value grows. One item is
 * described once as a composite template of four rows, and that template is placed inside an array
 * component covering the item area. Label texts are read from MensagensPDV by key, while fields
 * get the same string for both name arguments. Any ExcecaoP2k raised while building is printed and
 * turned into an Error, so callers get either the filled layout or an unchecked failure.
 */
package com.fensaro.services.installPDV;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutArray;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutComposto;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.exceptions.ExcecaoP2k;

/**
 * Groups layout-building code; the method shown works only on its arguments and returns the same
 * Layout object it received after adding components to it.
 */
public class InstaladorLayoutsImpressao{

	// ///////////////////////////////////////////////////
	private Layout criaItensDevolucaoVenda(Layout layDevolucaoVenda, 
			double linhaAtual){
		
		// Appended to translated label texts, so each label reads as the text followed by a colon
		// before its value field.
		String doisPontos = ":";
		// The same dash string is reused as the text of every divider component below.
		String linhaSeparadora = "------------------------------------";
		// Everything up to the return runs in one try, so a failure at any component aborts the
		// whole build, and the layout may already hold the components added before the failure.
		try{
			
			// ////////////////////////////////////////////////
			// Cria componente composto para os itens do pedido

			// Cada item ocupa quatro linhas
			
			ComponenteLayoutComposto cmpProdutoPedido = new ComponenteLayoutComposto(
					0, 
					0, 
					0 + (double)1/3, 
					2.533333333333333,
					"PRODUTO_PEDIDO",
					"PRODUTO_PEDIDO");
			
			// Código do vendedor que vendeu o produto
			{
				// Arguments follow the order used throughout: vertical start, horizontal start,
				// vertical end, horizontal end, then two names. Single-line pieces repeat the
				// vertical value, so this label sits on the template's first row between
				// horizontal 0 and 8/12.
				ComponenteLayoutCampo campoLb = new ComponenteLayoutCampo(
						0, 
						0, 
						0, 
						0 + (double)8/12,
						"LB_VENDEDOR",
						"LB_VENDEDOR");

				// Added to the template rather than to the layout, so it belongs to the per-item
				// part and not to the fixed part of the printout.
				cmpProdutoPedido.incluiCamposUnitarios(campoLb);

				// Seller value starts at 0.7333, just right of the label's end at 8/12 ≈ 0.667, on
				// the same first row.
				ComponenteLayoutCampo campo = new ComponenteLayoutCampo(
						0, 
						0.7333333333333333, 
						0, 
						1.0666666666666667,
						"VENDEDOR_PRODUTO_PEDIDO",
						"VENDEDOR_PRODUTO_PEDIDO");

				cmpProdutoPedido.incluiCamposUnitarios(campo);
			}

			// Código do Produto escolhido
			ComponenteLayoutCampo campo = new ComponenteLayoutCampo(
					0 + (double)1/6, 
					0, 
					0 + (double)1/6, 
					1.0666666666666667,
					"CODIGO_PRODUTO_PEDIDO", 
					"CODIGO_PRODUTO_PEDIDO");

			// Second template row (vertical 1/6): product code on the left, followed by the
			// description from 1.1333 to 2.4.
			cmpProdutoPedido.incluiCamposUnitarios(campo);

			// Descricao do Produto escolhido
			campo = new ComponenteLayoutCampo(
					0 + (double)1/6,
					1.1333333333333333, 
					0 + (double)1/6,
					2.4,
					"DESCRICAO_PRODUTO_PEDIDO",
					"DESCRICAO_PRODUTO_PEDIDO");

			cmpProdutoPedido.incluiCamposUnitarios(campo);

			// Quantidade escolhida
			campo = new ComponenteLayoutCampo(
					0 + (double)2/6,
					0, 
					0 + (double)2/6, 
					0 + (double)4/6,
					"QUANTIDADE_PRODUTO_PEDIDO",
					"QUANTIDADE_PRODUTO_PEDIDO");

			// Third row (2/6) holds quantity, unit price and line total side by side; their
			// horizontal ranges 0 to 4/6, 1.0 to 1.7333 and 1.8 to 2.4 do not overlap.
			cmpProdutoPedido.incluiCamposUnitarios(campo);
			
			// Valor Unitario do Produto
			campo = new ComponenteLayoutCampo(
					0 + (double)2/6,
					1.0, 
					0 + (double)2/6, 
					1.7333333333333334,
					"VALOR_UNITARIO_PRODUTO_PEDIDO",
					"VALOR_UNITARIO_PRODUTO_PEDIDO");

			cmpProdutoPedido.incluiCamposUnitarios(campo);
			
			// Valor da multiplicacao das duas anteriores
			campo = new ComponenteLayoutCampo(
					0 + (double)2/6,
					1.8, 
					0 + (double)2/6, 
					2.4,
					"VALOR_TOTAL_PRODUTO_PEDIDO",
					"VALOR_TOTAL_PRODUTO_PEDIDO");

			cmpProdutoPedido.incluiCamposUnitarios(campo);

			//Desconto aplicado ao produto
			ComponenteLayoutCampo campoDesc = new ComponenteLayoutCampo(
					0 + (double)1/2, 
					0,
					0 + (double)1/2, 
					0.8,
					"LB_DESCONTO",
					"LB_DESCONTO");

			// Fourth row (1/2, that is 3/6) carries the discount label at the left, so the
			// template spans rows 0 to 3.
			cmpProdutoPedido.incluiCamposUnitarios(campoDesc);			

			campoDesc = new ComponenteLayoutCampo(
					0 + (double)1/2, 
					1.8, 
					0 + (double)1/2, 
					2.4,
					"DESCONTO_PRODUTO_PEDIDO",
					"DESCONTO_PRODUTO_PEDIDO");

			// Discount value uses the same 1.8 to 2.4 column as the line total, keeping amounts
			// aligned under each other.
			cmpProdutoPedido.incluiCamposUnitarios(campoDesc);

			// ////////////////////////////////////////////////
			// Cria array dos componentes para todos os produtos

			/*
			 * As posicoes verticais sao dadas pelo numero da linha dividido
			 * por 6.
			 */

			double inicio = (linhaAtual + 4) / 6;
			// The item area runs from line linhaAtual+4 to linhaAtual+7; with linhaAtual = 2,
			// inicio = 6/6 = 1.0 and tFim = 9/6 = 1.5.
			double lim = 7 + linhaAtual;

			double tInicio = inicio;
			double tFim = lim / 6;

			// The array covers that vertical span and the template's full width of 2.5333; the
			// single template added to it describes one item's rows.
			ComponenteLayoutArray cmpArrayProdutos = new ComponenteLayoutArray(
					tInicio, 
					0, 
					tFim, 
					2.533333333333333,
					"PRODUTOS_PEDIDOS",
					"PRODUTOS_PEDIDOS");

			// Agora eh possivel incluir os produtos no array de produtos
			cmpArrayProdutos.getComponentes().inclui(
					cmpProdutoPedido);

			// Only the array is added to the layout; the item template reaches the layout through
			// it.
			layDevolucaoVenda.incluiComponentes(cmpArrayProdutos);

			//Campo do motivo da devolução do pedido

			ComponenteLayoutCampo campoMotivo = new ComponenteLayoutCampo(
					((double)linhaAtual + (double)8)/6, 
					(double)0, 
					((double)linhaAtual + (double)8)/6, 
					0.7333333333333333,
					"MOTIVO",
					"MOTIVO");
			
			// The reason field sits on line linhaAtual+8, right after the item area ends at +7;
			// with linhaAtual = 2 that is 10/6 ≈ 1.667.
			layDevolucaoVenda.incluiComponentes(campoMotivo);
						
			// ////////////////////////////////////////////////
			// Totais do pedido. Subtotal e quantidade de itens
			{
				// Cria o campo texto de identificacao do subtotal do pedido
				ComponenteLayoutTexto txtSubtotal = new ComponenteLayoutTexto(
						((double)linhaAtual + (double)10)/6, 
						0, 
						((double)linhaAtual + (double)10)/6, 
						0.7333333333333333,
						"LB_SUBTOTAL_PEDIDO", 
						MensagensPDV.getDescricao("IMP179"));
				
				layDevolucaoVenda.incluiComponentes(txtSubtotal);

				// Cria o campo com o valor do subtotal do pedido
				ComponenteLayoutCampo cmpSubtotal = new ComponenteLayoutCampo(
						 ((double)linhaAtual + (double)10)/6, 
						 1.8, 
						 ((double)linhaAtual + (double)10)/6, 
						 2.4,
						 "SUBTOTAL_PEDIDO", 
						 "SUBTOTAL_PEDIDO");

				// Subtotal label and value share line +10, with the value in the 1.8 to 2.4 column
				// used for item totals and discounts.
				layDevolucaoVenda.incluiComponentes(cmpSubtotal);

				// Cria o campo texto de identificacao da quantidade de itens
				ComponenteLayoutTexto txtNroProdutos = new ComponenteLayoutTexto(
						((double)linhaAtual + (double)11)/6, 
						0, 
						((double)linhaAtual + (double)11)/6, 
						0.6,
						"LB_ITENS", MensagensPDV.getDescricao("IMP169"));

				// Item count goes on the next line, +11; its value starts at 4/6, a little past
				// where the label's range 0 to 0.6 ends.
				layDevolucaoVenda.incluiComponentes(txtNroProdutos);

				// Cria o campo com a quantidade de itens
				ComponenteLayoutCampo cmpNroProdutos = new ComponenteLayoutCampo(
						((double)linhaAtual + (double)11)/6, 
						0 + (double)4/6, 
						((double)linhaAtual + (double)11)/6, 
						1.0666666666666667,
						"NUMERO_ITENS", 
						"NUMERO_ITENS");

				layDevolucaoVenda.incluiComponentes(cmpNroProdutos);
			}
			/////////////  DIVISOR 2_1
			ComponenteLayoutTexto cmpLinhaSep1 = new ComponenteLayoutTexto(
					((double)linhaAtual + (double)12)/6, 
					0, 
					((double)linhaAtual + (double)12)/6, 
					0.6,
					"LINHA_SEP_1", 
					linhaSeparadora);

			// First divider on line +12 separates the totals from the original-purchase details.
			layDevolucaoVenda.incluiComponentes(cmpLinhaSep1);
			
			/////////////////// DOCUMENTO COMPRA
			{
				ComponenteLayoutTexto txtLb = new ComponenteLayoutTexto(
						 ((double)linhaAtual + (double)13)/6, 
						 0, 
						 ((double)linhaAtual + (double)13)/6, 
						 0.6,
						 "LB_DOC_COMPRA", 
						 MensagensPDV.getDescricao("PDV835") + doisPontos);

				// Lines +13 and +14 each hold two label and value pairs; the left pair ends at 8/6
				// and the right pair starts there, with values beginning at 4/5 = 0.8 and 9/5 =
				// 1.8.
				layDevolucaoVenda.incluiComponentes(txtLb);

				ComponenteLayoutCampo txtCpmpra = new ComponenteLayoutCampo(
						 ((double)linhaAtual + (double)13)/6, 
						 0 + (double)4/5, 
						 ((double)linhaAtual + (double)13)/6, 
						 0 + (double)8/6,
						 "DOC_COMPRA", 
						 "DOC_COMPRA");

				layDevolucaoVenda.incluiComponentes(txtCpmpra);
				
				ComponenteLayoutTexto txtLbDt = new ComponenteLayoutTexto(
						 ((double)linhaAtual + (double)13)/6, 
						 0 + (double)8/6, 
						 ((double)linhaAtual + (double)13)/6, 
						 0 + (double)12/6,
						 "LB_DAT_COMPRA", 
						 MensagensPDV.getDescricao("PDV228") + doisPontos);

				layDevolucaoVenda.incluiComponentes(txtLbDt);

				
				ComponenteLayoutCampo txtDtCompra = new ComponenteLayoutCampo(
						 ((double)linhaAtual + (double)13)/6, 
						 0 + (double)9/5, 
						 ((double)linhaAtual + (double)13)/6, 
						 0 + (double)16/6,
						 "DAT_COMPRA", 
						 "DAT_COMPRA");

				// The date value spans 1.8 to 16/6 ≈ 2.667, wider than the 2.4 right edge used by
				// the item fields.
				layDevolucaoVenda.incluiComponentes(txtDtCompra);

				ComponenteLayoutTexto txtLbLoja = new ComponenteLayoutTexto(
						 ((double)linhaAtual + (double)14)/6, 
						 0 + (double)0/6, 
						 ((double)linhaAtual + (double)14)/6, 
						 0.6,
						 "LB_LOJ_COMPRA", 
						 MensagensPDV.getDescricao("PDV836") + doisPontos);

				layDevolucaoVenda.incluiComponentes(txtLbLoja);

				
				ComponenteLayoutCampo txtLoja = new ComponenteLayoutCampo(
						 ((double)linhaAtual + (double)14)/6, 
						 0.9333333333333333, 
						 ((double)linhaAtual + (double)14)/6, 
						 0 + (double)8/6,
						 "LOJ_COMPRA", 
						 "LOJ_COMPRA");

				// Store value starts at 0.9333 instead of the 4/5 used by the document value on
				// the line above.
				layDevolucaoVenda.incluiComponentes(txtLoja);

				ComponenteLayoutTexto txtLbPdv = new ComponenteLayoutTexto(
						 ((double)linhaAtual + (double)14)/6, 
						 0 + (double)8/6, 
						 ((double)linhaAtual + (double)14)/6, 
						 0 + (double)12/6,
						 "LB_PDV_COMPRA", 
						 MensagensPDV.getDescricao("PDV189") + doisPontos);

				layDevolucaoVenda.incluiComponentes(txtLbPdv);

				
				ComponenteLayoutCampo txtPdv = new ComponenteLayoutCampo(
						 ((double)linhaAtual + (double)14)/6, 
						 0 + (double)9/5, 
						 ((double)linhaAtual + (double)14)/6, 
						 0 + (double)16/6,
						 "PDV_COMPRA", 
						 "PDV_COMPRA");

				// Both purchase rows are complete here; the second divider follows on line +15.
				layDevolucaoVenda.incluiComponentes(txtPdv);
			}
			
			/////////////  DIVISOR 2_2
			ComponenteLayoutTexto cmpLinhaSep2 = new ComponenteLayoutTexto(
					((double)linhaAtual + (double)15)/6, 
					0, 
					((double)linhaAtual + (double)15)/6, 
					0.6,
					"LINHA_SEP_2", 
					linhaSeparadora);

			layDevolucaoVenda.incluiComponentes(cmpLinhaSep2);

      // Titulo da seção de dados do cliente
			ComponenteLayoutTexto cmpTitDadosCliente = new ComponenteLayoutTexto(
					((double)linhaAtual + (double)17)/6, 
					0 + (double)4/6, 
					((double)linhaAtual + (double)17)/6, 
					0 + (double)12/6,
					"TIT_DADOS_CLIENTE", 
					MensagensPDV.getDescricao("IMP161"));

			// The customer section title on +17 leaves line +16 without components after the
			// divider, and is placed between horizontal 4/6 and 12/6.
			layDevolucaoVenda.incluiComponentes(cmpTitDadosCliente);

			// Label referente ao nome do cliente
			ComponenteLayoutTexto cmpLbNomeCliente = new ComponenteLayoutTexto(
					((double)linhaAtual + (double)19)/6, 
					0 + (double)0, 
					((double)linhaAtual + (double)19)/6, 
					0.6,
					"LB_NOME_CLIENTE", 
					MensagensPDV.getDescricao("IMP64") + doisPontos);

			layDevolucaoVenda.incluiComponentes(cmpLbNomeCliente);

			// Nome do cliente digitado
			ComponenteLayoutCampo cmpNomeCliente = new ComponenteLayoutCampo(
					((double)linhaAtual + (double)19)/6, 
					0 + (double)0.8, 
					((double)linhaAtual + (double)19)/6, 
					0 + (double)8/6,
					"NOME", 
					"NOME");

			// Name, CPF/CNPJ, ID number and phone values all start at 0.8 on consecutive lines +19
			// to +22, under labels that end at 0.6.
			layDevolucaoVenda.incluiComponentes(cmpNomeCliente);

			// Label referente ao CPF ou CNPJ do cliente
			ComponenteLayoutTexto cmpLbCpfCnpj = new ComponenteLayoutTexto(
					((double)linhaAtual + (double)20)/6, 
					0 + (double)0, 
					((double)linhaAtual + (double)20)/6, 
					0.6,
					"LB_CPF_CNPJ", 
					MensagensPDV.getDescricao("PDV603") + doisPontos);

			layDevolucaoVenda.incluiComponentes(cmpLbCpfCnpj);

			// Valor referente ao CPF ou CNPJ do cliente
			ComponenteLayoutCampo cmpCpfCnpj = new ComponenteLayoutCampo(
					((double)linhaAtual + (double)20)/6, 
					0 + (double)0.8, 
					((double)linhaAtual + (double)20)/6, 
					0 + (double)8/6,
					"CPF_CNPJ_CLIENTE", 
					"CPF_CNPJ_CLIENTE");

			layDevolucaoVenda.incluiComponentes(cmpCpfCnpj);

			// Label referente ao RG do cliente
			ComponenteLayoutTexto cmpLbRG = new ComponenteLayoutTexto(
					((double)linhaAtual + (double)21)/6, 
					0 + (double)0, 
					((double)linhaAtual + (double)21)/6, 
					0.6,
					"LB_RG", 
					MensagensPDV.getDescricao("PDV837") + doisPontos);

			layDevolucaoVenda.incluiComponentes(cmpLbRG);

			// Valor referente ao RG do cliente
			ComponenteLayoutCampo cmpRG = new ComponenteLayoutCampo(
					((double)linhaAtual + (double)21)/6, 
					0 + (double)0.8, 
					((double)linhaAtual + (double)21)/6, 
					0 + (double)8/6,
					"NUM_ID", 
					"NUM_ID");

			layDevolucaoVenda.incluiComponentes(cmpRG);
			
			// Label referente ao orgão expedidor do RG do cliente
			ComponenteLayoutTexto cmpLbOrgExp = new ComponenteLayoutTexto(
					((double)linhaAtual + (double)21)/6, 
					1.7333333333333334, 
					((double)linhaAtual + (double)21)/6, 
					1.6,
					"LB_ORGAO_EXP", 
					MensagensPDV.getDescricao("PDV838") + doisPontos);

			// The issuing-body label shares the ID line +21, to the right of the ID number value,
			// whose range ends at 8/6.
			layDevolucaoVenda.incluiComponentes(cmpLbOrgExp);

			// Valor referente ao orgão expedidor do RG do cliente
			ComponenteLayoutCampo cmpOrgExp = new ComponenteLayoutCampo(
					((double)linhaAtual + (double)21)/6, 
					2.4, 
					((double)linhaAtual + (double)21)/6, 
					0 + (double)16/6,
					"ORG_EXPEDIDOR", 
					"ORG_EXPEDIDOR");

			// Issuing-body value runs from 2.4 to 16/6 ≈ 2.667 on the same line.
			layDevolucaoVenda.incluiComponentes(cmpOrgExp);

			// Label referente ao telefone do cliente
			ComponenteLayoutTexto cmpLbTel = new ComponenteLayoutTexto(
					((double)linhaAtual + (double)22)/6, 
					0 + (double)0, 
					((double)linhaAtual + (double)22)/6, 
					0.6,
					"LB_TELEFONE", 
					MensagensPDV.getDescricao("IMP167") + doisPontos);

			layDevolucaoVenda.incluiComponentes(cmpLbTel);

			// Valor referente ao telefone do cliente
			ComponenteLayoutCampo cmpTel = new ComponenteLayoutCampo(
					((double)linhaAtual + (double)22)/6, 
					0 + (double)0.8, 
					((double)linhaAtual + (double)22)/6, 
					0 + (double)10/6,
					"NUM_TELEFONE", 
					"NUM_TELEFONE");

			// Phone value ends at 10/6 rather than the 8/6 used by the other customer values.
			layDevolucaoVenda.incluiComponentes(cmpTel);
			
			////////DIVISOR 3
			ComponenteLayoutTexto cmpLinhaSep3 = new ComponenteLayoutTexto(
					((double)linhaAtual + (double)27)/6, 
					0, 
					((double)linhaAtual + (double)27)/6, 
					0 + (double)12/6,
					"LINHA_SEP_3", 
					linhaSeparadora);

			// Third divider at +27 leaves lines +23 to +26 without components.
			layDevolucaoVenda.incluiComponentes(cmpLinhaSep3);
			
      // ////////////////////////////////////////////////
			// Assinaturas

			ComponenteLayoutTexto cmpAssinaturaCliente = new ComponenteLayoutTexto(
					((double)linhaAtual + (double)28)/6,
					0, 
					((double)linhaAtual + (double)28)/6, 
					2.466666666666667,
					"ASS_CLIENTE", 
					formataTexto(MensagensPDV.getDescricao("PDV839"), 1, " ", 37));

			// The customer signature text passes through formataTexto with 1, a space and 37
			// before being stored, and spans up to 2.4667.
			layDevolucaoVenda.incluiComponentes(cmpAssinaturaCliente);
			
			//DIVISOR 4
			ComponenteLayoutTexto cmpLinhaSep4 = new ComponenteLayoutTexto(
					((double)linhaAtual + (double)40)/7, 
					0, 
					((double)linhaAtual + (double)40)/7, 
					0 + (double)12/6,
					"LINHA_SEP_4", 
					linhaSeparadora);

			// From here vertical positions divide by 7 instead of 6: with linhaAtual = 2 this
			// divider lands at 42/7 = 6.0, while the customer signature above is at 30/6 = 5.0.
			layDevolucaoVenda.incluiComponentes(cmpLinhaSep4);
			
			//ASSINATURA RESPONSAVEL
			ComponenteLayoutTexto cmpAssinaturaResp = new ComponenteLayoutTexto(
					((double)linhaAtual + (double)41)/7, 
					0, 
					((double)linhaAtual + (double)41)/7, 
					2.466666666666667,
					"ASS_RESPONSAVEL", 
					formataTexto(MensagensPDV.getDescricao("PDV840"), 1, " ", 37));
			
			// The responsible-party signature sits at (linhaAtual+41)/7, one seventh below the
			// divider, and is formatted with the same formataTexto arguments as the customer's.
			layDevolucaoVenda.incluiComponentes(cmpAssinaturaResp);
			
			// Campos de NSU, operadora e autorizacao
			ComponenteLayoutTexto cmpLabNsu = new ComponenteLayoutTexto(
					((double)linhaAtual + (double)43)/7, 
					0, 
					((double)linhaAtual + (double)43)/7, 
					0 + (double)2/6,
					"LABEL_NSU", 
					MensagensPDV.getDescricao("LB_NSU"));
			// NSU, operator and authorization labels and values share line (linhaAtual+43)/7, laid
			// out left to right: NSU value 0.4 to 0.8, operator value 1.2667 to 1.7333,
			// authorization value 2.1333 to 2.4667.
			layDevolucaoVenda.incluiComponentes(cmpLabNsu);

			// Value fields here are added inline without a local variable and, like every other
			// field in this method, pass the same name for both name arguments.
			layDevolucaoVenda.incluiComponentes(new ComponenteLayoutCampo(
					((double)linhaAtual + (double)43)/7, 
					0.4, 
					((double)linhaAtual + (double)43)/7, 
					0.8,
					"NSU", 
					"NSU"));

			ComponenteLayoutTexto cmpLabOper = new ComponenteLayoutTexto(
					((double)linhaAtual + (double)43)/7, 
					0.8666666666666667, 
					((double)linhaAtual + (double)43)/7, 
					1.1333333333333333,
					"LABEL_OPER", 
					MensagensPDV.getDescricao("LB_OPER"));

			layDevolucaoVenda.incluiComponentes(cmpLabOper);

			layDevolucaoVenda.incluiComponentes(new ComponenteLayoutCampo(
					((double)linhaAtual + (double)43)/7, 
					1.2666666666666666, 
					((double)linhaAtual + (double)43)/7, 
					1.7333333333333334,
					"OPER", 
					"OPER"));

			ComponenteLayoutTexto cmpLabAut = new ComponenteLayoutTexto(
					((double)linhaAtual + (double)43)/7, 
					1.8, 
					((double)linhaAtual + (double)43)/7, 
					0 + (double)12/6,
					"LABEL_AUT", 
					MensagensPDV.getDescricao("LB_AUT"));

			layDevolucaoVenda.incluiComponentes(cmpLabAut);

			layDevolucaoVenda.incluiComponentes(new ComponenteLayoutCampo(
					((double)linhaAtual + (double)43)/7, 
					2.1333333333333333, 
					((double)linhaAtual + (double)43)/7, 
					2.466666666666667,
					"AUT", 
					"AUT"));

			// Returns the object received, which now holds every component added above.
			return layDevolucaoVenda;
		}catch (ExcecaoP2k e) {
			// The stack trace is printed here because the Error thrown next carries only a fixed
			// message and not the ExcecaoP2k as its cause.
			e.printStackTrace();
			// Turning the checked exception into an Error means callers need no handling for it; a
			// failed layout build propagates as an unchecked failure.
			throw new Error ("Erro na inicialização do layout");
		}
	}
		
	

}

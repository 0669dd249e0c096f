/*
 * Builds the print layout for an order receipt with delivery from the distribution center and a
 * wedding list. The layout is a Layout object holding text labels, data fields, composite rows and
 * repeating arrays. criaLayoutCupomPedidoEntregaDepositoComListaCasamento creates the Layout
 * around a title component and places the header, transaction, customer and delivery rows itself.
 * It then passes the same Layout and a starting row to
 * criaListaCasamentoPedidoLayoutResgateOuCancelamento and to criaItensPedidoLayout, and each
 * returns the Layout with its own components added. Vertical positions are row numbers divided by
 * 6.0; horizontal positions are written as multiples of 1/15, for example 2.5333 = 38/15. Label
 * texts come from MensagensPDV keys, and any ExcecaoP2k raised while building is rethrown as an
 * Error.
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
 * The shown methods are private and build each Layout only from local values, message lookups and
 * formataTexto, so the result depends on the message texts and not on object state.
 */
public class InstaladorLayoutsImpressao {
	/**
	 * Places rows 1 to 27 directly, then lets the two helpers extend the same Layout from rows 29
	 * and 34. Any ExcecaoP2k ends in a thrown Error, so the method either returns a Layout or
	 * throws.
	 */
	private Layout criaLayoutCupomPedidoEntregaDepositoComListaCasamento() {
		// Current row counter: each component's vertical position is i / 6.0, so six rows make one
		// unit, for example row 7 gives 7 / 6.0 = 1.1667.
		double i = 0;
		String texto = "";
		Layout result = null;
		// Suffix appended to label texts, so each label ends in ':' before its field.
		String alinhaEsquerda = ":";
		int tipo = 0;
		try {
			// Row 1 holds the main title, from 0 to 16/15 = 1.0667, with the IMP171 text passed
			// through formataTexto with mode 1, space filler and size 38.
			i = 1;
			ComponenteLayoutTexto temp_TITULO = new ComponenteLayoutTexto(i / 6.0, 0.0,
			        i / 6.0, 1.0666666666666667,
			        "LB_TITULO", formataTexto(MensagensPDV
			                .getDescricao("IMP171"), 1, " ", 38));
			// The title component is given to the Layout constructor rather than to
			// incluiComponentes, so the Layout must exist before any other component can be added;
			// the type description comes from a TiposLayout key.
			result = new Layout(temp_TITULO, TiposLayout
			        .getDescricao("LAYOUT_CUPOM_PEDIDO_RETIRA_DEPOSITO_COM_LC"));
			result.setDescricao("CUPOM PEDIDO COM ENTREGA PELO CENTRO DE DISTRIBUICAO");
			// Height 3 and width 5 are measured in the unit set on the next line, inches
			// ("Polegadas").
			result.setAltura(3);
			result.setLargura(5);
			result.setUnidade(new Constante("POL", "Polegadas"));
			// Grid spacing 0.1 and ruler spacing 1.0 use the same inch unit as the sizes above.
			result.setGrid(true);
			result.setEspacamentoGrid(0.1);
			result.setEspacamentoRegua(1.0);
			result.setShowPos(true);
			result.setSnapToGrid(true);
			// Rows 2 to 4 carry three more title lines from IMP171_1, IMP171_2 and IMP171_3, each
			// 7/15 = 0.4667 wide.
			i = 2;
			ComponenteLayoutTexto temp_TITULO1 = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        0.4666666666666667, "LB_TITULO1",
			        MensagensPDV.getDescricao("IMP171_1"));
			result.incluiComponentes(temp_TITULO1);
			i = 3;
			ComponenteLayoutTexto temp_TITULO2 = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        0.4666666666666667, "LB_TITULO2",
			        MensagensPDV.getDescricao("IMP171_2"));
			result.incluiComponentes(temp_TITULO2);
			i = 4;
			ComponenteLayoutTexto temp_TITULO3 = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        0.4666666666666667, "LB_TITULO3",
			        MensagensPDV.getDescricao("IMP171_3"));
			result.incluiComponentes(temp_TITULO3);
			/*
			 * linha estabelecimento
			 */
			i = 6;
			// Row 5 is left empty, so a blank row separates the titles from the establishment
			// line. The IMP172 label and the NUM_ESTAB field share row 6, with the field running
			// from 8/15 to 11/15.
			ComponenteLayoutTexto temp_LB_ESTAB = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        0.4666666666666667, "LB_ESTAB",
			        MensagensPDV.getDescricao("IMP172") + alinhaEsquerda);
			result.incluiComponentes(temp_LB_ESTAB);
			// Estabelecimento
			ComponenteLayoutCampo temp_NUM_ESTAB = new ComponenteLayoutCampo(
			        i / 6.0, 0.5333333333333333,
			        i / 6.0, 0.7333333333333333,
			        "NUM_ESTAB", "NUM_ESTAB");
			result.incluiComponentes(temp_NUM_ESTAB);
			/*
			 * linha NSU
			 */
			i = 7;
			// Row 7 holds three label and field pairs side by side (NSU, OPER, AUT), so i is not
			// advanced between them. Only the horizontal ranges differ, for example the AUT label
			// runs from 27/15 = 1.8 to 30/15 = 2.0 and its field from 32/15 to 37/15.
			ComponenteLayoutTexto temp_LABEL_NSU = new ComponenteLayoutTexto(
			        i / 6.0, 0,
			        i / 6.0, 0.26666666666666666, "LABEL_NSU",
			        MensagensPDV.getDescricao("LB_NSU"));
			result.incluiComponentes(temp_LABEL_NSU);
			// numero nsu
			ComponenteLayoutCampo temp_NSU = new ComponenteLayoutCampo(
			        i / 6.0, 0.3333333333333333,
			        i / 6.0, 0.7333333333333333,
			        "NSU",
			        "NSU");
			result.incluiComponentes(temp_NSU);
			/*
			 * linha OPER
			 */
			ComponenteLayoutTexto temp_LABEL_OPER = new ComponenteLayoutTexto(
			        i / 6.0, 0.8666666666666667,
			        i / 6.0, 1.1333333333333333,
			        "LABEL_OPER",
			        MensagensPDV.getDescricao("LB_OPER"));
			result.incluiComponentes(temp_LABEL_OPER);
			// operacao
			ComponenteLayoutCampo temp_OPER = new ComponenteLayoutCampo(
			        i / 6.0, 1.2666666666666666,
			        i / 6.0, 1.0666666666666667, "OPER", "OPER");
			result.incluiComponentes(temp_OPER);
			/*
			 * linha AUT
			 */
			ComponenteLayoutTexto temp_LABEL_AUT = new ComponenteLayoutTexto(
			        i / 6.0, 1.8,
			        i / 6.0, 2, "LABEL_AUT",
			        MensagensPDV.getDescricao("LB_AUT"));
			result.incluiComponentes(temp_LABEL_AUT);
			// autorizacao
			ComponenteLayoutCampo temp_AUT = new ComponenteLayoutCampo(
			        i / 6.0, 2.1333333333333333,
			        i / 6.0, 2.466666666666667, "AUT", "AUT");
			result.incluiComponentes(temp_AUT);
			/*
			 * linha DADOS CLIENTE
			 */
			i = 9;
			// Row 8 is left blank. Row 9 is the customer section header from IMP161, formatted the
			// same way as the main title and 20/15 wide.
			ComponenteLayoutTexto temp_LB_DADOS_CLIENTE = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        1.3333333333333333, "LB_DADOS_CLIENTE",
			        formataTexto(MensagensPDV.getDescricao("IMP161"), 1, " ",
			                38));
			result.incluiComponentes(temp_LB_DADOS_CLIENTE);
			/*
			 * linha NOME
			 */
			i = 10;
			// Customer name and document labels span 0 to 1.0. Their fields start at 14/15 =
			// 0.9333, just before the label's end, and run to 37/15 = 2.4667.
			ComponenteLayoutTexto temp_LB_NOME_CLIENTE = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        1.0, "LB_NOME_CLIENTE",
			        MensagensPDV.getDescricao("IMP162") + alinhaEsquerda);
			result.incluiComponentes(temp_LB_NOME_CLIENTE);
			// Nome Cliente
			ComponenteLayoutCampo temp_NOME_DO_CLIENTE = new ComponenteLayoutCampo(
			        i / 6.0, 0.9333333333333333,
			        i / 6.0, 2.466666666666667, "NOME_DO_CLIENTE", "NOME_DO_CLIENTE");
			result.incluiComponentes(temp_NOME_DO_CLIENTE);
			/*
			 * linha CPF
			 */
			i = 11;
			// The document label gets '.' as well as ':' after the IMP397 text.
			ComponenteLayoutTexto temp_LB_CPF_CLIENTE = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        1.0, "LB_CPF_CLIENTE",
			        MensagensPDV.getDescricao("IMP397") + "." + alinhaEsquerda);
			result.incluiComponentes(temp_LB_CPF_CLIENTE);
			// CPF/CNPJ Cliente
			ComponenteLayoutCampo temp_CPF_CNPJ_DO_CLIENTE = new ComponenteLayoutCampo(
			        i / 6.0, 0.9333333333333333,
			        i / 6.0, 2.466666666666667,
			        "CPF_CNPJ_CLIENTE", "CPF_CNPJ_CLIENTE");
			result.incluiComponentes(temp_CPF_CNPJ_DO_CLIENTE);
			/*
			 * linha PROPOSTA
			 */
			i = 12;
			// From row 12 on, each label text first goes through formataTexto with mode 0, '.'
			// filler and size 9, and then ':' is appended. Its field starts at 11/15 = 0.7333 on
			// the same row.
			texto = formataTexto(MensagensPDV.getDescricao("IMP163"), 0, ".",
			        9);
			ComponenteLayoutTexto temp_LB_PROPOSTA = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        0.6666666666666666, "LB_PROPOSTA", texto
			                + alinhaEsquerda);
			result.incluiComponentes(temp_LB_PROPOSTA);
			/*
			 * proposta
			 */
			ComponenteLayoutCampo temp_NUM_PROPOSTA = new ComponenteLayoutCampo(
			        i / 6.0, 0.7333333333333333,
			        i / 6.0, 2.466666666666667, "PROPOSTA",
			        "PROPOSTA");
			result.incluiComponentes(temp_NUM_PROPOSTA);
			/*
			 * linha ENDERECO CLIENTE
			 */
			i = 13;
			// IMP154, IMP164, IMP155, IMP165, IMP166 and IMP167 are each looked up twice, once for
			// the customer block and once for the delivery block. The two blocks keep apart
			// through different component names, such as LB_ENDERECO and LB_ENDERECO_ENTREGA.
			texto = formataTexto(MensagensPDV.getDescricao("IMP154"), 0, ".",
			        9);
			ComponenteLayoutTexto temp_LB_ENDERECO_CLIENTE = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        1.0, "LB_ENDERECO", texto + alinhaEsquerda);
			result.incluiComponentes(temp_LB_ENDERECO_CLIENTE);
			// Endereco do cliente
			ComponenteLayoutCampo temp_ENDERECO_CLIENTE = new ComponenteLayoutCampo(
			        i / 6.0, 0.7333333333333333,
			        i / 6.0, 2.466666666666667, "ENDER_CLIENTE",
			        "ENDER_CLIENTE");
			result.incluiComponentes(temp_ENDERECO_CLIENTE);
			/*
			 * linha BAIRRO CLIENTE
			 */
			i = 14;
			texto = formataTexto(MensagensPDV.getDescricao("IMP164"), 0, ".",
			        9);
			ComponenteLayoutTexto temp_LB_BAIRRO_CLIENTE = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        0.6666666666666666, "LB_BAIRRO", texto
			                + alinhaEsquerda);
			result.incluiComponentes(temp_LB_BAIRRO_CLIENTE);
			// Bairro do cliente
			ComponenteLayoutCampo temp_BAIRRO_CLIENTE = new ComponenteLayoutCampo(
			        i / 6.0, 0.7333333333333333,
			        i / 6.0, 2.466666666666667, "BAIRRO_CLIENTE",
			        "BAIRRO_CLIENTE");
			result.incluiComponentes(temp_BAIRRO_CLIENTE);
			/*
			 * linha CEP Cliente
			 */
			i = 15;
			texto = formataTexto(MensagensPDV.getDescricao("IMP155"), 0, ".",
			        9);
			// The postal code field ends at 20/15 = 1.3333, shorter than the 37/15 used by the
			// other customer fields.
			ComponenteLayoutTexto temp_LB_CEP_CLIENTE = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        0.6666666666666666, "LB_CEP", texto + alinhaEsquerda);
			result.incluiComponentes(temp_LB_CEP_CLIENTE);
			// CEP do cliente
			ComponenteLayoutCampo temp_CEP_CLIENTE = new ComponenteLayoutCampo(
			        i / 6.0, 0.7333333333333333,
			        i / 6.0, 1.3333333333333333, "CEP_CLIENTE",
			        "CEP_CLIENTE");
			result.incluiComponentes(temp_CEP_CLIENTE);
			/*
			 * linha CIDADE Cliente
			 */
			i = 16;
			texto = formataTexto(MensagensPDV.getDescricao("IMP165"), 0, ".",
			        9);
			ComponenteLayoutTexto temp_LB_CIDADE_CLIENTE = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        1.3333333333333333, "LB_CIDADE", texto
			                + alinhaEsquerda);
			result.incluiComponentes(temp_LB_CIDADE_CLIENTE);
			// CIDADE do cliente
			ComponenteLayoutCampo temp_CIDADE_CLIENTE = new ComponenteLayoutCampo(
			        i / 6.0, 0.7333333333333333,
			        i / 6.0, 2.466666666666667,
			        "CIDADE_CLIENTE", "CIDADE_CLIENTE");
			result.incluiComponentes(temp_CIDADE_CLIENTE);
			/*
			 * linha ESTADO Cliente
			 */
			i = 17;
			texto = formataTexto(MensagensPDV.getDescricao("IMP166"), 0, ".",
			        9);
			ComponenteLayoutTexto temp_LB_ESTADO_CLIENTE = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        0.6666666666666666, "LB_ESTADO", texto
			                + alinhaEsquerda);
			result.incluiComponentes(temp_LB_ESTADO_CLIENTE);
			// Estado do cliente
			ComponenteLayoutCampo temp_ESTADO_CLIENTE = new ComponenteLayoutCampo(
			        i / 6.0, 0.7333333333333333,
			        i / 6.0, 2.466666666666667,
			        "ESTADO_CLIENTE",
			        "ESTADO_CLIENTE");
			result.incluiComponentes(temp_ESTADO_CLIENTE);
			/*
			 * linha TELEFONE Cliente
			 */
			i = 18;
			// Row 18 closes the customer block; its label is 9/15 = 0.6 wide.
			texto = formataTexto(MensagensPDV.getDescricao("IMP167"), 0, ".",
			        9);
			ComponenteLayoutTexto temp_LB_TELEFONE_CLIENTE = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        0.6, "LB_TELEFONE", texto + alinhaEsquerda);
			result.incluiComponentes(temp_LB_TELEFONE_CLIENTE);
			// Telefone do cliente
			ComponenteLayoutCampo temp_TELEFONE_CLIENTE = new ComponenteLayoutCampo(
			        i / 6.0, 0.7333333333333333,
			        i / 6.0, 2.466666666666667, "NUM_TEL",
			        "NUM_TEL");
			result.incluiComponentes(temp_TELEFONE_CLIENTE);
			/*
			 * linha DADOS ENTREGA
			 */
			i = 20;
			// Row 19 is left blank before the delivery section header at row 20, which uses IMP181
			// with the same formatting as the other headers.
			ComponenteLayoutTexto temp_LB_LOCAL_ENTREGA = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        1.3333333333333333, "LB_LOCAL_ENTREGA",
			        formataTexto(MensagensPDV.getDescricao("IMP181"), 1, " ",
			                38));
			result.incluiComponentes(temp_LB_LOCAL_ENTREGA);
			/*
			 * linha NOME ENTREGA
			 */
			i = 21;
			texto = formataTexto(MensagensPDV.getDescricao("IMP64"), 0, ".",
			        9);
			// The delivery name label uses IMP64 and is only 6/15 = 0.4 wide, but its field still
			// starts at 0.7333 like the rest of the block.
			ComponenteLayoutTexto temp_LB_NOME_ENTREGA = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        0.4, "LB_NOME", texto + alinhaEsquerda);
			result.incluiComponentes(temp_LB_NOME_ENTREGA);
			// Nome Entrega
			ComponenteLayoutCampo temp_NOME_DO_ENTREGA = new ComponenteLayoutCampo(
			        i / 6.0, 0.7333333333333333,
			        i / 6.0, 2.466666666666667,
			        "NOME_CLIENTE_ENTREGA",
			        "NOME_CLIENTE_ENTREGA");
			result.incluiComponentes(temp_NOME_DO_ENTREGA);
			/*
			 * linha ENDERECO ENTREGA
			 */
			i = 22;
			texto = formataTexto(MensagensPDV.getDescricao("IMP154"), 0, ".",
			        9);
			ComponenteLayoutTexto temp_LB_ENDERECO_ENTREGA = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        1.1333333333333333,
			        "LB_ENDERECO_ENTREGA", texto + alinhaEsquerda);
			result.incluiComponentes(temp_LB_ENDERECO_ENTREGA);
			// Endereco de entrega
			ComponenteLayoutCampo temp_ENDERECO_ENTREGA = new ComponenteLayoutCampo(
			        i / 6.0, 0.7333333333333333,
			        i / 6.0, 2.466666666666667,
			        "ENDERECO_ENTREGA",
			        "ENDERECO_ENTREGA");
			result.incluiComponentes(temp_ENDERECO_ENTREGA);
			/*
			 * linha BAIRRO ENTREGA
			 */
			i = 23;
			texto = formataTexto(MensagensPDV.getDescricao("IMP164"), 0, ".",
			        9);
			ComponenteLayoutTexto temp_LB_BAIRRO_ENTREGA = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        0.6666666666666666,
			        "LB_BAIRRO_ENTREGA", texto
			                + alinhaEsquerda);
			result.incluiComponentes(temp_LB_BAIRRO_ENTREGA);
			// Bairro de entrega
			ComponenteLayoutCampo temp_BAIRRO_ENTREGA = new ComponenteLayoutCampo(
			        i / 6.0, 0.7333333333333333,
			        i / 6.0, 2.466666666666667,
			        "BAIRRO_ENTREGA",
			        "BAIRRO_ENTREGA");
			result.incluiComponentes(temp_BAIRRO_ENTREGA);
			/*
			 * linha CEP ENTREGA
			 */
			i = 24;
			// The delivery postal code field ends at 21/15 = 1.4.
			texto = formataTexto(MensagensPDV.getDescricao("IMP155"), 0, ".",
			        9);
			ComponenteLayoutTexto temp_LB_CEP_ENTREGA = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        0.6666666666666666,
			        "LB_CEP_ENTREGA", texto + alinhaEsquerda);
			result.incluiComponentes(temp_LB_CEP_ENTREGA);
			// CEP de entrega
			ComponenteLayoutCampo temp_CEP_ENTREGA = new ComponenteLayoutCampo(
			        i / 6.0, 0.7333333333333333,
			        i / 6.0, 1.4,
			        "CEP_ENTREGA", "CEP_ENTREGA");
			result.incluiComponentes(temp_CEP_ENTREGA);
			/*
			 * linha CIDADE ENTREGA
			 */
			i = 25;
			texto = formataTexto(MensagensPDV.getDescricao("IMP165"), 0, ".",
			        9);
			ComponenteLayoutTexto temp_LB_CIDADE_ENTREGA = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        1.4666666666666666,
			        "LB_CIDADE_ENTREGA", texto
			                + alinhaEsquerda);
			result.incluiComponentes(temp_LB_CIDADE_ENTREGA);
			// CIDADE de entrega
			ComponenteLayoutCampo temp_CIDADE_ENTREGA = new ComponenteLayoutCampo(
			        i / 6.0, 0.7333333333333333,
			        i / 6.0, 2.466666666666667,
			        "CIDADE_ENTREGA", "CIDADE_ENTREGA");
			result.incluiComponentes(temp_CIDADE_ENTREGA);
			/*
			 * linha ESTADO ENTREGA
			 */
			i = 26;
			texto = formataTexto(MensagensPDV.getDescricao("IMP166"), 0, ".",
			        9);
			ComponenteLayoutTexto temp_LB_ESTADO_ENTREGA = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        0.6666666666666666,
			        "LB_ESTADO_ENTREGA", texto + alinhaEsquerda);
			result.incluiComponentes(temp_LB_ESTADO_ENTREGA);
			// Estado de entrega
			ComponenteLayoutCampo temp_ESTADO_ENTREGA = new ComponenteLayoutCampo(
			        i / 6.0, 0.7333333333333333,
			        i / 6.0, 2.466666666666667,
			        "ESTADO_ENTREGA",
			        "ESTADO_ENTREGA");
			result.incluiComponentes(temp_ESTADO_ENTREGA);
			/*
			 * linha TELEFONE ENTREGA
			 */
			i = 27;
			// Row 27 is the last row placed directly by this method; row 28 stays blank.
			texto = formataTexto(MensagensPDV.getDescricao("IMP167"), 0, ".",
			        9);
			ComponenteLayoutTexto temp_LB_TELEFONE_ENTREGA = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        0.6, "LB_TELEFONE_ENTREGA",
			        texto + alinhaEsquerda);
			result.incluiComponentes(temp_LB_TELEFONE_ENTREGA);
			// Telefone de entrega
			ComponenteLayoutCampo temp_TELEFONE_ENTREGA = new ComponenteLayoutCampo(
			        i / 6.0, 0.7333333333333333,
			        i / 6.0, 2.466666666666667,
			        "TELEFONE_ENTREGA",
			        "TELEFONE_ENTREGA");
			result.incluiComponentes(temp_TELEFONE_ENTREGA);
			/*
			 * Lista de casamento
			 */
			i = 29;
			// The wedding list block starts at row 29. result is replaced with the helper's return
			// value, so later steps extend whatever Layout it hands back.
			result = criaListaCasamentoPedidoLayoutResgateOuCancelamento(
			        result, i);
			/*
			 * titulo da lista de produtos do pedido
			 */
			i = 34;
			// The items block starts at row 34, five rows after the list block starts. It uses
			// IMP174 as its title text, and "RD" makes the helper add the signature lines.
			result = criaItensPedidoLayout(result, i, MensagensPDV
			        .getDescricao("IMP174"), "RD");
			return result;
		} catch (ExcecaoP2k e) {
			// The trace is printed here because the Error thrown next is built from a message only
			// and does not carry e as its cause.
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
	}
	
	/**
	 * @param modelo - modelo de layout
	 * @param pos - posição do conteudo
	 * @param titulo - titulo da parte variavel do layout
	 * @param retira - tipo de retirada; "RD" inclui as linhas de assinatura
	 * @return o modelo com os itens e pagamentos incluidos
	 */
	private Layout criaItensPedidoLayout(Layout modelo, double pos,
	        String titulo, String retira) {
		// Same ':' suffix as in the main layout method.
		String alinhaEsquerda = ":";
		// Dash line used for both signature lines; it is formatted to size 37 for the first line
		// and 38 for the second.
		String linha = "------------------------------------";
		try {
			titulo = formataTexto(titulo, 1, " ", 38);
			/*
			 * Campo designado como titulo na area de entrega Deposito
			 */
			ComponenteLayoutCampo temp_TITULO_ITEM = new ComponenteLayoutCampo(
			        pos / 6.0, 0,
			        pos / 6.0, 2.533333333333333,
			        "TITULO_ITENS",
			        "TITULO_ITENS");
			// The items title field sits on row pos and spans the full width 38/15 = 2.5333.
			modelo.incluiComponentes(temp_TITULO_ITEM);
			// primeira linha de itens de pedido, cada linha ocupa 1 espaço
			ComponenteLayoutComposto prodPedido = new ComponenteLayoutComposto(
			        0, 0, 0.16666666666666666, 2.533333333333333, "PRODUTO_PEDIDO",
			        "PRODUTO_PEDIDO",
			        new ComponenteLayoutTexto(0, 0, 0, 0.6666666666666666,
			                "LB_VENDEDOR", MensagensPDV.getDescricao("IMP178")
			                        + alinhaEsquerda));
			// prodPedido is the template for one order item, with LB_VENDEDOR as its first child.
			// Its children are placed from 0 rather than from pos, in five sub-rows at offsets 0,
			// 1/6, 2/6, 3/6 and 4/6: seller; delivery date and times; code and description;
			// quantity and values; discount. Only the array below carries a page position.
			prodPedido
			        .incluiCamposUnitarios(new ComponenteLayoutCampo(
			                0, 0.6666666666666666,
			                0, 1.0666666666666667,
			                        "VENDEDOR_PRODUTO_PEDIDO",
			                        "VENDEDOR_PRODUTO_PEDIDO"));
			// data de entrega
			prodPedido
			        .incluiCamposUnitarios(new ComponenteLayoutTexto(
			                0.16666666666666666, 0, 0.16666666666666666,
			                        0.6666666666666666, "LB_DT_ENTREGA",
			                        MensagensPDV.getDescricao("IMP180")));
			// The delivery date field covers 14/15 to 16/15. The start and end time fields on the
			// same sub-row cover 22/15 to 25/15 and 30/15 to 35/15.
			prodPedido
			        .incluiCamposUnitarios(new ComponenteLayoutCampo(
			                0.16666666666666666, 0.9333333333333333,
			                0.16666666666666666, 1.0666666666666667,
			                        "DATA_ENTREGA_PRODUTO_PEDIDO",
			                        "DATA_ENTREGA_PRODUTO_PEDIDO"));
			// hora de entrega inicio
			prodPedido
			        .incluiCamposUnitarios(new ComponenteLayoutCampo(
			                0.16666666666666666, 1.4666666666666666,
			                0.16666666666666666, 1.6666666666666667,
			                "HORA_INICIO_PRODUTO_PEDIDO",
			                        "HORA_INICIO_PRODUTO_PEDIDO"));
			// hora de entrega fim
			prodPedido
			        .incluiCamposUnitarios(new ComponenteLayoutCampo(
			                0.16666666666666666, 2,
			                0.16666666666666666, 2.3333333333333335,
			                        "HORA_FIM_PRODUTO_PEDIDO",
			                        "HORA_FIM_PRODUTO_PEDIDO"));
			// segunda linha de itens de pedido
			// codigo produto
			prodPedido
			        .incluiCamposUnitarios(new ComponenteLayoutCampo(
			                0.3333333333333333, 0,
			                0.3333333333333333, 1.0666666666666667,
			                        "CODIGO_PRODUTO_PEDIDO",
			                        "CODIGO_PRODUTO_PEDIDO"));
			// descricao produto
			prodPedido
			        .incluiCamposUnitarios(new ComponenteLayoutCampo(
			                0.3333333333333333, 1.1333333333333333,
			                0.3333333333333333, 2.4,
			                        "DESCRICAO_PRODUTO_PEDIDO",
			                        "DESCRICAO_PRODUTO_PEDIDO"));
			// terceira linha de itens de pedido
			// quantidade
			prodPedido
			        .incluiCamposUnitarios(new ComponenteLayoutCampo(
			                0.5, 0,
			                0.5, 0.6666666666666666,
			                        "QUANTIDADE_PRODUTO_PEDIDO",
			                        "QUANTIDADE_PRODUTO_PEDIDO"));
			// valor unitario
			prodPedido
			        .incluiCamposUnitarios(new ComponenteLayoutCampo(
			                0.5, 1,
			                0.5, 1.7333333333333334,
			                        "VALOR_UNITARIO_PRODUTO_PEDIDO",
			                        "VALOR_UNITARIO_PRODUTO_PEDIDO"));
			// valor total
			prodPedido
			        .incluiCamposUnitarios(new ComponenteLayoutCampo(
			                0.5, 1.8,
			                0.5, 2.4,
			                "VALOR_TOTAL_PRODUTO_PEDIDO",
			                        "VALOR_TOTAL_PRODUTO_PEDIDO"));
			// optativo
			// descontos
			prodPedido
			        .incluiCamposUnitarios(new ComponenteLayoutCampo(
			                0.6666666666666666, 0,
			                0.6666666666666666, 0.8,
			                "LB_DESCONTO",
			                        "LB_DESCONTO"));
			// valor do desconto
			prodPedido
			        .incluiCamposUnitarios(new ComponenteLayoutCampo(
			                0.6666666666666666, 1.8,
			                0.6666666666666666, 2.4,
			                        "DESCONTO_PRODUTO_PEDIDO",
			                        "DESCONTO_PRODUTO_PEDIDO"));
			// The item array spans rows pos+2 to pos+8 and leaves row pos+1 blank under the title;
			// with pos = 34 that is 36/6 = 6.0 to 42/6 = 7.0.
			ComponenteLayoutArray itensPedido = new ComponenteLayoutArray(
			        (pos + 2) / 6.0, 0, (pos + 8) / 6.0,
			        2.533333333333333,
			        "PRODUTOS_PEDIDOS", "PRODUTOS_PEDIDOS");
			// The template goes into the array's own component collection before the array is
			// added to modelo, so prodPedido never appears in modelo as a component of its own.
			itensPedido.getComponentes().inclui(prodPedido);
			modelo.incluiComponentes(itensPedido);
			/*
			 * Sub Total dos itens
			 */
			ComponenteLayoutTexto temp_LB_SUBTOTAL = new ComponenteLayoutTexto(
			        (pos + 9) / 6.0, 0.0,
			        (pos + 9) / 6.0, 0.7333333333333333,
			        "LB_SUBTOTAL_PEDIDO", MensagensPDV.getDescricao("IMP179"));
			// The subtotal label sits at row pos+9, directly after the array's last row pos+8.
			modelo.incluiComponentes(temp_LB_SUBTOTAL);
			// termina na mesma linha do subtotal
			// valor do subtotal
			ComponenteLayoutCampo temp_VLR_SUBTOTAL_PEDIDO = new ComponenteLayoutCampo(
			        (pos + 9) / 6.0, 1.8,
			        (pos + 9) / 6.0, 2.4,
			        "SUBTOTAL_PEDIDO", "SUBTOTAL_PEDIDO");
			// The subtotal value uses columns 27/15 to 36/15, the same as
			// VALOR_TOTAL_PRODUTO_PEDIDO and DESCONTO_PRODUTO_PEDIDO in the item template, so the
			// amounts line up in one column.
			modelo.incluiComponentes(temp_VLR_SUBTOTAL_PEDIDO);
			/*
			 * label e numero de itens
			 */
			ComponenteLayoutTexto temp_LB_ITENS = new ComponenteLayoutTexto(
			        (pos + 11) / 6.0, 0.0,
			        (pos + 11) / 6.0, 0.6,
			        "LB_ITENS", MensagensPDV.getDescricao("IMP169"));
			// The item count label sits at row pos+11, and its value field follows on the same row
			// from 10/15 to 16/15.
			modelo.incluiComponentes(temp_LB_ITENS);
			ComponenteLayoutCampo temp_NUM_ITENS = new ComponenteLayoutCampo(
			        (pos + 11) / 6.0, 0.6666666666666666,
			        (pos + 11) / 6.0, 1.0666666666666667,
			        "NUMERO_ITENS", "NUMERO_ITENS");
			modelo.incluiComponentes(temp_NUM_ITENS);
			// label PAGO EM
			ComponenteLayoutTexto temp_LB_PAGO_EM = new ComponenteLayoutTexto(
			        (pos + 13) / 6.0, 0.0,
			        (pos + 13) / 6.0, 0.6,
			        "LB_PAGO_EM", MensagensPDV.getDescricao("PDV415"));
			// The PDV415 label at row pos+13 sits directly above the payment array.
			modelo.incluiComponentes(temp_LB_PAGO_EM);
			/*
			 * loop para pagamentos
			 */
			ComponenteLayoutComposto temp = new ComponenteLayoutComposto(
			        0, 0, 0.16666666666666666, 2.533333333333333, "PAGAMENTO",
			        "PAGAMENTO",
			        new ComponenteLayoutCampo(0, 0, 0.16666666666666666,
			                1.4666666666666666,
			                "FORMA_PAGTO", "FORMA_PAGTO"));
			// The payment template has two fields on its single row: FORMA_PAGTO from 0 to 22/15
			// and VALOR_PAGTO from 27/15 to 37/15.
			temp.incluiCamposUnitarios(new ComponenteLayoutCampo(
			        0, 1.8,
			        0.16666666666666666, 2.466666666666667,
			        "VALOR_PAGTO", "VALOR_PAGTO"));
			// The payment array covers rows pos+14 to pos+15, and temp is its only template.
			ComponenteLayoutArray pagamento = new ComponenteLayoutArray(
			        (pos + 14) / 6.0, 0, (pos + 15) / 6.0,
			        2.533333333333333,
			        "PAGAMENTOS", "PAGAMENTOS");
			pagamento.getComponentes().inclui(temp);
			modelo.incluiComponentes(pagamento);
			/*
			 * observação do item do produto
			 */
			ComponenteLayoutCampo temp_OBS_PRODUTO = new ComponenteLayoutCampo(
			        (pos + 17) / 6.0, 0.0,
			        (pos + 17) / 6.0, 2.533333333333333,
			        "OBSERVACAO_PRODUTO_PEDIDO",
			        "OBSERVACAO_PRODUTO_PEDIDO");
			// The product observation field takes the full width at row pos+17, after a blank row
			// pos+16.
			modelo.incluiComponentes(temp_OBS_PRODUTO);
			// If retira is null or anything other than exactly "RD" (equals is case-sensitive),
			// the layout ends at the observation row. The null check comes first so equals is
			// never called on null.
			if (retira != null) {
				// entrega
				if (retira.equals("RD")) {
					// With pos = 34 the first dash line is on row 54 (9.0) and the customer
					// signature text from IMP176 on row 55.
					ComponenteLayoutTexto temp_LB_LINHA1 = new ComponenteLayoutTexto(
					        (pos + 20) / 6.0, 0.0, (pos + 20) / 6.0,
					        2.466666666666667,
					        "LB_LINHA_1", formataTexto(linha, 1, " ", 37));
					modelo.incluiComponentes(temp_LB_LINHA1);
					// assinatura do cliente
					ComponenteLayoutTexto temp_LB_ASS_CLIENTE = new ComponenteLayoutTexto(
					        (pos + 21) / 6.0, 0.0, (pos + 21) / 6.0,
					        1.3333333333333333,
					        "LB_ASS_CLIENTE", formataTexto(MensagensPDV
					                .getDescricao
							        ("IMP176"), 1, " ", 37));
					modelo.incluiComponentes(temp_LB_ASS_CLIENTE);
					// linha 2
					ComponenteLayoutTexto temp_LB_LINHA2 = new ComponenteLayoutTexto(
					        (pos + 24) / 6.0, 0.0, (pos + 24) / 6.0,
					        2.466666666666667,
					        "LB_LINHA_2", formataTexto(linha, 1, " ", 38));
					// The second dash line on row pos+24 leaves rows pos+22 and pos+23 blank for
					// signing; the responsible party text from IMP177 follows on pos+25.
					modelo.incluiComponentes(temp_LB_LINHA2);
					// assinatura do responsavel
					ComponenteLayoutTexto temp_LB_ASS_RESPONSAVEL = new ComponenteLayoutTexto(
					        (pos + 25) / 6.0, 0.0, (pos + 25) / 6.0,
					        1.3333333333333333,
					        "LB_ASS_RESPONSAVEL", formataTexto(
					                MensagensPDV.getDescricao("IMP177"), 1,
					                        " ", 37));
					modelo.incluiComponentes(temp_LB_ASS_RESPONSAVEL);
				}
			}
			// Returns the same instance it received, now with the added components, so callers may
			// use either reference.
			return modelo;
		} catch (ExcecaoP2k e) {
			// Same handling as the main method: print the trace, then throw an Error with a fixed
			// message.
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
	}
}

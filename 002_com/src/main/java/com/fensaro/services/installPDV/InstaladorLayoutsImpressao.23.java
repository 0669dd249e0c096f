/*
 * Builds three receipt layouts for cancelled sales orders (plain, with a wedding-list section, and
 * an OFF variant), all measured in inches with rows one sixth of an inch apart. Each builder
 * creates a Layout around a title text, applies the same page settings, and places the customer
 * and delivery fields on fixed rows. It then passes the layout and a starting row to the helpers,
 * which append their own rows and return the same layout. Any ExcecaoP2k raised while building is
 * printed and turned into an Error, so no partly built layout is ever returned.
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

public class InstaladorLayoutsImpressao {

	/**
	 * Cria o layout de cancelamento de pedidos de Lista de Casamento 
	 * @return layout de cancelamento de pedido
	 */
	private Layout criaLayoutCupomCancelamentoPedidoComListaCasamento()
	{
		// Stays null only until the constructor below succeeds; if it fails, the catch throws, so
		// null is never returned.
		Layout layoutCLC=null;
		String dts=":";
														
		try
		{	
			// In every component the first and third numbers are equal on single-line items:
			// 0.1666... is row 1 (1/6). The second and fourth are horizontal positions in
			// fifteenths of an inch, so 2.1333... is 32/15.
			layoutCLC=new Layout(new ComponenteLayoutTexto(0.16666666666666666,0,0.16666666666666666,2.1333333333333333,"TITULO_CANCELAMENTO_PEDIDO_VENDA_COM_LC",formataTexto(MensagensPDV.getDescricao("IMP184"),1," ",38)),TiposLayout.getDescricao("LAYOUT_CUPOM_PEDIDO_CANCELAMENTO_COM_LC"));
			layoutCLC.setDescricao("CUPOM DE CANCELAMENTO DE PEDIDO DE VENDA");				
			// The page is 3.0 by 5.0 inches on a 0.1-inch grid; at six rows per inch, 3.0 inches
			// holds exactly rows 0 to 18.
			layoutCLC.setAltura(3.0);
			layoutCLC.setLargura(5.0);
			layoutCLC.setUnidade(new Constante("POL","Polegadas"));
			layoutCLC.setGrid(true);
			layoutCLC.setEspacamentoGrid(0.1);
			layoutCLC.setEspacamentoRegua(1);
			layoutCLC.setShowPos(true);
			layoutCLC.setSnapToGrid(true);			

			// Header rows follow the row-times-1/6 rule: order total on row 2, order numbers on
			// row 4, customer on row 6, delivery label row 7, address row 8, district and phone
			// row 9, postcode, city and state row 10.
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333,0.3333333333333333,0.3333333333333333,0.6666666666666666,"TITULO_CANCELAMENTO_PEDIDO_TOTAL","TITULO_CANCELAMENTO_PEDIDO_TOTAL"));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666,0.0,0.6666666666666666,0.6666666666666666,"NUM_PEDIDO_CANCEL","NUM_PEDIDO_CANCEL"));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666,0.3333333333333333,0.6666666666666666,1.3333333333333333,"NUM_PEDIDO","NUM_PEDIDO"));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(1.0,0,1.0,0.8,"CPF_CNPJ_CLIENTE","CPF_CNPJ_CLIENTE"));
			// The customer document field ends at 0.8 (12/15) and the name starts at 1.0666...
			// (16/15), leaving a gap on row 6.
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(1,1.0666666666666667,1,	2.466666666666667,"NOME_CLIENTE_ENTREGA","NOME_CLIENTE_ENTREGA"));
			layoutCLC.incluiComponentes(new ComponenteLayoutTexto(1.1666666666666667,0,1.1666666666666667,1.3333333333333333,"LB_LOCAL_ENTREGA",MensagensPDV.getDescricao("IMP181")+":"));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(1.3333333333333333,0,1.3333333333333333,    2.466666666666667,"ENDERECO_ENTREGA","ENDERECO_ENTREGA"));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(1.5,0,1.5,1.4666666666666666,"BAIRRO_ENTREGA","BAIRRO_ENTREGA"));
			// The district field ends at 22/15 and the phone starts at 24/15, so both fit on row 9
			// without overlap.
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(1.5,1.6,1.5,2.466666666666667,"TELEFONE_ENTREGA","TELEFONE_ENTREGA"));
				
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(1.6666666666666667,0.0	,1.6666666666666667,0.6,"CEP_ENTREGA","CEP_ENTREGA"));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(1.6666666666666667,0.6666666666666666,1.6666666666666667,2.0,"CIDADE_ENTREGA","CIDADE_ENTREGA"));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(1.6666666666666667,2.3333333333333335,1.6666666666666667,2.466666666666667,"ESTADO_ENTREGA","ESTADO_ENTREGA"));
			
	
			// The wedding-list block takes rows 11 to 14. Because pos is a double passed by value,
			// the helper's increments do not reach here, so the item section's start row 16 must
			// be given explicitly; row 15 stays empty.
			layoutCLC=criaListaCasamentoPedidoLayoutResgateOuCancelamento(layoutCLC,11);
			layoutCLC=criaItensPedidoLayoutCancelamento(layoutCLC,16);	
		}
		catch(ExcecaoP2k e)
		{
			e.printStackTrace();
			// Error is unchecked, so callers need no throws clause, and a builder failure stops
			// the caller instead of yielding a missing layout.
			throw new Error("Erro na inicializa\u00e7\u00e3o do layout");
		}
		
		
		return layoutCLC;
	}
	/**
	 * Inclui no layout os dados da lista de casamento a partir da linha informada
	 * @param layouteLC - layout a completar
	 * @param pos - linha inicial do trecho
	 * @return layout com os dados da lista de casamento
	 */
	private Layout criaListaCasamentoPedidoLayoutResgateOuCancelamento(Layout layouteLC,double pos)
	{
		try
		{
			
			// pos counts rows, so dividing by 6.0 turns it into inches; with pos 11 the subtitle
			// sits at 1.8333....
			ComponenteLayoutTexto textoListaCasamento = new ComponenteLayoutTexto((pos)/6.0,0.6666666666666666,(pos)/6.0,1.8666666666666667,"LB_LISTA_CASAMENTO",MensagensPDV.getDescricao("LC_IMP_CANC_SUBTITULO"));
			layouteLC.incluiComponentes(textoListaCasamento);			
			// Each increment moves to the next row only inside this method; the caller's variable
			// keeps its original value.
			pos++;
			// Labels run from 0 to 19/15 and each matching field starts exactly at 19/15, so label
			// and value share the row edge to edge.
			ComponenteLayoutTexto labelIDListaCasamento = new ComponenteLayoutTexto((pos)/6.0,0.0,(pos)/6.0,1.2666666666666666,"LB_ID_LISTA_CASAMENTO",MensagensPDV.getDescricao("IMP_ID_LISTA"));
			layouteLC.incluiComponentes(labelIDListaCasamento);
			ComponenteLayoutCampo campoIDListaCasamento = new ComponenteLayoutCampo((pos)/6.0,1.2666666666666666,(pos)/6.0,2.533333333333333,"ID_LISTA_CASAMENTO","ID_LISTA_CASAMENTO");
			layouteLC.incluiComponentes(campoIDListaCasamento);
			pos++;
			ComponenteLayoutTexto labelCPFResponsavel = new ComponenteLayoutTexto((pos)/6.0,0.0,(pos)/6.0,1.2666666666666666,"LB_ID_CPF_RESPONSAVEL",MensagensPDV.getDescricao("IMP_CPF_RESPONSAVEL"));
			layouteLC.incluiComponentes(labelCPFResponsavel);
			ComponenteLayoutCampo campoCPFResponsavel = new ComponenteLayoutCampo((pos)/6.0,1.2666666666666666,(pos)/6.0,2.533333333333333,"CPF_RESP_LISTA_CASAMENTO","CPF_RESP_LISTA_CASAMENTO");
			layouteLC.incluiComponentes(campoCPFResponsavel);
			pos++;
			// With a start of 11 the name pair lands on row 14, the last row this helper fills.
			ComponenteLayoutTexto labelNomeResponsavel = new ComponenteLayoutTexto((pos)/6.0,0.0,(pos)/6.0,1.2666666666666666,"LB_ID_NOME_RESPONSAVEL",MensagensPDV.getDescricao("IMP_NOME_RESPONSAVEL"));
			layouteLC.incluiComponentes(labelNomeResponsavel);
			ComponenteLayoutCampo campoNomeResponsavel = new ComponenteLayoutCampo((pos)/6.0,1.2666666666666666,(pos)/6.0,2.533333333333333,"NOME_RESP_LISTA_CASAMENTO","NOME_RESP_LISTA_CASAMENTO");
			layouteLC.incluiComponentes(campoNomeResponsavel);
						
		}
		catch(ExcecaoP2k e)
		{
			e.printStackTrace();
			// This Error escapes the builder's catch, which only handles ExcecaoP2k, so it reaches
			// the builder's caller unchanged.
			throw new Error("Erro na inicializa\u00e7\u00e3o do layout");
		}
	
		// The same instance passed in is returned after being changed, so reassigning it in the
		// caller is harmless.
		return layouteLC;
	}
	/**
	 * Cria o layout de cancelamento de pedidos 
	 * @return layout de cancelamento de pedido
	 */
	private Layout criaLayoutCupomCancelamentoPedido()
	{
		Layout layoutCP=null;
		String dts=":";
		String sep="----------------------------------------------------";
		
														
		try
		{	
			// Same title geometry as the wedding-list builder, but with a different title name and
			// layout-type key.
			layoutCP=new Layout(new ComponenteLayoutTexto(0.16666666666666666,0,0.16666666666666666,2.1333333333333333,"TITULO_CANCELAMENTO_PEDIDO_VENDA",formataTexto(MensagensPDV.getDescricao("IMP184"),1," ",38)),TiposLayout.getDescricao("LAYOUT_CUPOM_PEDIDO_CANCELAMENTO"));
			layoutCP.setDescricao("CUPOM DE CANCELAMENTO DE PEDIDO DE VENDA");			
			layoutCP.setAltura(3.0);
			layoutCP.setLargura(5.0);
			layoutCP.setUnidade(new Constante("POL","Polegadas"));
			layoutCP.setGrid(true);
			layoutCP.setEspacamentoGrid(0.1);
			layoutCP.setEspacamentoRegua(1);
			layoutCP.setShowPos(true);
			layoutCP.setSnapToGrid(true);			

			// Header rows 2 through 10 are identical to the wedding-list builder, so a change to
			// one usually needs the same change in both.
			layoutCP.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333,0.3333333333333333,0.3333333333333333,0.6666666666666666,"TITULO_CANCELAMENTO_PEDIDO_TOTAL","TITULO_CANCELAMENTO_PEDIDO_TOTAL"));
			layoutCP.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666,0.0,0.6666666666666666,0.6666666666666666,"NUM_PEDIDO_CANCEL","NUM_PEDIDO_CANCEL"));
			layoutCP.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666,0.3333333333333333,0.6666666666666666,1.3333333333333333,"NUM_PEDIDO","NUM_PEDIDO"));
			layoutCP.incluiComponentes(new ComponenteLayoutCampo(1.0,0,1.0,0.8,"CPF_CNPJ_CLIENTE","CPF_CNPJ_CLIENTE"));
			layoutCP.incluiComponentes(new ComponenteLayoutCampo(1,1.0666666666666667,1,	2.466666666666667,"NOME_CLIENTE_ENTREGA","NOME_CLIENTE_ENTREGA"));
			layoutCP.incluiComponentes(new ComponenteLayoutTexto(1.1666666666666667,0,1.1666666666666667,1.3333333333333333,"LB_LOCAL_ENTREGA",MensagensPDV.getDescricao("IMP181")+":"));
			layoutCP.incluiComponentes(new ComponenteLayoutCampo(1.3333333333333333,0,1.3333333333333333,    2.466666666666667,"ENDERECO_ENTREGA","ENDERECO_ENTREGA"));
			layoutCP.incluiComponentes(new ComponenteLayoutCampo(1.5,0,1.5,1.4666666666666666,"BAIRRO_ENTREGA","BAIRRO_ENTREGA"));
			layoutCP.incluiComponentes(new ComponenteLayoutCampo(1.5,1.6,1.5,2.466666666666667,"TELEFONE_ENTREGA","TELEFONE_ENTREGA"));
				
			layoutCP.incluiComponentes(new ComponenteLayoutCampo(1.6666666666666667,0.0	,1.6666666666666667,0.6,"CEP_ENTREGA","CEP_ENTREGA"));
			layoutCP.incluiComponentes(new ComponenteLayoutCampo(1.6666666666666667,0.6666666666666666,1.6666666666666667,2.0,"CIDADE_ENTREGA","CIDADE_ENTREGA"));
			layoutCP.incluiComponentes(new ComponenteLayoutCampo(1.6666666666666667,2.3333333333333335,1.6666666666666667,2.466666666666667,"ESTADO_ENTREGA","ESTADO_ENTREGA"));
			
	
			// Items start on row 11 directly, with no wedding-list block. Trace: array rows 11 to
			// 16, separator row 16, subtotal row 17, item count row 18, which is 3.0 inches, the
			// page height.
			layoutCP=criaItensPedidoLayoutCancelamento(layoutCP,11);	
		}
		catch(ExcecaoP2k e)
		{
			e.printStackTrace();
			throw new Error("Erro na inicializa\u00e7\u00e3o do layout");
		}
		
		
		return layoutCP;
	}
	/**
	 * Cria o layout de cancelamento de pedidos OFF 
	 * @return layout de cancelamento de pedido OFF
	 */
	private Layout criaLayoutCupomCancelamentoPedidoOff()
	{
		Layout layoutCLC=null;
		String dts=":";
														
		try
		{	
			// Differs from the wedding-list builder in its title name, layout-type key and
			// description, and in the customer rows below.
			layoutCLC=new Layout(new ComponenteLayoutTexto(0.16666666666666666,0,0.16666666666666666,2.1333333333333333,"TITULO_CANCELAMENTO_PEDIDO_VENDA_OFF",formataTexto(MensagensPDV.getDescricao("IMP184"),1," ",38)),TiposLayout.getDescricao("LAYOUT_CUPOM_PEDIDO_CANCELAMENTO_COM_LC_OFF"));
			layoutCLC.setDescricao("CUPOM DE CANCELAMENTO DE PEDIDO DE VENDA OFF");				
			layoutCLC.setAltura(3.0);
			layoutCLC.setLargura(5.0);
			layoutCLC.setUnidade(new Constante("POL","Polegadas"));
			layoutCLC.setGrid(true);
			layoutCLC.setEspacamentoGrid(0.1);
			layoutCLC.setEspacamentoRegua(1);
			layoutCLC.setShowPos(true);
			layoutCLC.setSnapToGrid(true);			

			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333,0.3333333333333333,0.3333333333333333,0.6666666666666666,"TITULO_CANCELAMENTO_PEDIDO_TOTAL","TITULO_CANCELAMENTO_PEDIDO_TOTAL"));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666,0.0,0.6666666666666666,0.6666666666666666,"NUM_PEDIDO_CANCEL","NUM_PEDIDO_CANCEL"));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666,0.3333333333333333,0.6666666666666666,1.3333333333333333,"NUM_PEDIDO","NUM_PEDIDO"));
			// Row 5 (0.8333...) holds a guest name that the other builders lack.
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(0.8333333333333334,0.0,0.8333333333333334,2.466666666666667,"NOME_CLIENTE_CONVIDADO_OFF","NOME_CLIENTE_CONVIDADO_OFF"));
			// Unlike the other builders, row 6 has a text label before the document field, so that
			// field starts at 16/15 instead of 0.
			layoutCLC.incluiComponentes(new ComponenteLayoutTexto(1.0,0.0,1.0,1.0,"LB_CPF_CLIENTE_OFF",MensagensPDV.getDescricao("IMP397")+" "+dts));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(1,1.0666666666666667,1,3.3333333333333335,"CPF_CNPJ_CLIENTE_OFF","CPF_CNPJ_CLIENTE_OFF"));
			layoutCLC.incluiComponentes(new ComponenteLayoutTexto(1.1666666666666667,0,1.1666666666666667,1.3333333333333333,"LB_LOCAL_ENTREGA",MensagensPDV.getDescricao("IMP181")+":"));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(1.3333333333333333,0,1.3333333333333333,    2.466666666666667,"ENDERECO_ENTREGA","ENDERECO_ENTREGA"));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(1.5,0,1.5,1.4666666666666666,"BAIRRO_ENTREGA","BAIRRO_ENTREGA"));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(1.5,1.6,1.5,2.466666666666667,"TELEFONE_ENTREGA","TELEFONE_ENTREGA"));
				
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(1.6666666666666667,0.0	,1.6666666666666667,0.6,"CEP_ENTREGA","CEP_ENTREGA"));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(1.6666666666666667,0.6666666666666666,1.6666666666666667,2.0,"CIDADE_ENTREGA","CIDADE_ENTREGA"));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(1.6666666666666667,2.3333333333333335,1.6666666666666667,2.466666666666667,"ESTADO_ENTREGA","ESTADO_ENTREGA"));
			
	
			// As in the wedding-list builder, the list occupies rows 11 to 14 and the items start
			// on row 16.
			layoutCLC=criaListaCasamentoPedidoLayoutResgateOuCancelamento(layoutCLC,11);
			layoutCLC=criaItensPedidoLayoutCancelamento(layoutCLC,16);	
		}
		catch(ExcecaoP2k e)
		{
			e.printStackTrace();
			throw new Error("Erro na inicializa\u00e7\u00e3o do layout");
		}
		
		
		return layoutCLC;
	}
	/**
	 * Cria o trecho referente aos itens do pedido de cancelamento de pedido de venda
	 * @param layouteCP - layout referente ao cancelamento do pedido
	 * @param pos - linha inicial do trecho de itens
	 * @return layout referente a parte de itens para cancelamento do pedido de venda
	 */
	private Layout criaItensPedidoLayoutCancelamento(Layout layouteCP,double pos)
	{
		

		String dts=":";
		// This shorter dash string is printed between 20/15 and 40/15 on the separator row.
		String sep="-----------------";
																			
		try
		{						
			//Itens do Pedido
			ComponenteLayoutComposto resgateITPV=new ComponenteLayoutComposto(0,0,1.0/6.0,2.533333333333333,"PRODUTO_PEDIDO","PRODUTO_PEDIDO",new ComponenteLayoutTexto(0,0,1.0/6.0,0.6666666666666666,"LB_VENDEDOR",MensagensPDV.getDescricao("IMP178")+":"));
			resgateITPV.incluiCamposUnitarios(new ComponenteLayoutCampo(0,0.6666666666666666,1.0/6.0,1.0666666666666667,"VENDEDOR_PRODUTO_PEDIDO","VENDEDOR_PRODUTO_PEDIDO"));
			
			//Linha 2 - datas de entrega 
			resgateITPV.incluiCamposUnitarios(new ComponenteLayoutTexto(1.0/6.0,0,1.0/6.0,0.6666666666666666,"LB_DT_ENTREGA",MensagensPDV.getDescricao("IMP180")));
			// The delivery date field starts at 14/15, past where its label ends at 10/15.
			resgateITPV.incluiCamposUnitarios(new ComponenteLayoutCampo(1.0/6.0,0.9333333333333333,1.0/6.0,1.0666666666666667,"DATA_ENTREGA_PRODUTO_PEDIDO","DATA_ENTREGA_PRODUTO_PEDIDO"));
			resgateITPV.incluiCamposUnitarios(new ComponenteLayoutCampo(1.0/6.0,1.4666666666666666,1.0/6.0,1.6666666666666667,"HORA_INICIO_PRODUTO_PEDIDO","HORA_INICIO_PRODUTO_PEDIDO"));
			resgateITPV.incluiCamposUnitarios(new ComponenteLayoutCampo(1.0/6.0,2.0,1.0/6.0,2.3333333333333335,"HORA_FIM_PRODUTO_PEDIDO","HORA_FIM_PRODUTO_PEDIDO"));
			
			//Linha 3 - Itens 
			resgateITPV.incluiCamposUnitarios(new ComponenteLayoutCampo(0.3333333333333333	    ,0,0.5    ,1.0666666666666667,"CODIGO_PRODUTO_PEDIDO","CODIGO_PRODUTO_PEDIDO"));
			resgateITPV.incluiCamposUnitarios(new ComponenteLayoutCampo(0.3333333333333333	    ,1.1333333333333333,0.5,2.4,"DESCRICAO_PRODUTO_PEDIDO","DESCRICAO_PRODUTO_PEDIDO"));
			
			
			//Linha 4 - Quantidade e valores
			resgateITPV.incluiCamposUnitarios(new ComponenteLayoutCampo(0.5,0,0.6666666666666666,0.6666666666666666,"QUANTIDADE_PRODUTO_PEDIDO","QUANTIDADE_PRODUTO_PEDIDO"));
			resgateITPV.incluiCamposUnitarios(new ComponenteLayoutCampo(0.5,1.0,0.6666666666666666,1.7333333333333334,"VALOR_UNITARIO_PRODUTO_PEDIDO","VALOR_UNITARIO_PRODUTO_PEDIDO"));
			resgateITPV.incluiCamposUnitarios(new ComponenteLayoutCampo(0.5,1.8,0.6666666666666666,2.4,"VALOR_TOTAL_PRODUTO_PEDIDO","VALOR_TOTAL_PRODUTO_PEDIDO"));
			
			// The discount label is built as a field, not a fixed text, so its content comes from
			// the data under that name, on rows 4 to 5.
			resgateITPV.incluiCamposUnitarios(new ComponenteLayoutCampo(2.0/3.0,0,5.0/6.0,0.8,"LB_DESCONTO","LB_DESCONTO"));
			resgateITPV.incluiCamposUnitarios(new ComponenteLayoutCampo(2.0/3.0,1.8,5.0/6.0,2.4,"DESCONTO_PRODUTO_PEDIDO","DESCONTO_PRODUTO_PEDIDO"));
			
			// The array is placed at absolute rows pos to pos+5; with pos 11 that is 1.8333... to
			// 2.6666... inches, and it holds the single item template added next.
			ComponenteLayoutArray compArrITPV=new ComponenteLayoutArray(pos/6.0,0.0,(pos+5)/6.0,2.533333333333333,"PRODUTOS_PEDIDOS","PRODUTOS_PEDIDOS");
			compArrITPV.getComponentes().inclui(resgateITPV);
			layouteCP.incluiComponentes(compArrITPV);
			// The array's block ends at pos+5, and the separator is placed on that same row; with
			// pos 11 that is row 16.
			pos=pos+5;
			// The separator starts at 20/15, so it covers only the right-hand columns where the
			// values are printed.
			layouteCP.incluiComponentes(new ComponenteLayoutTexto(pos/6.0,1.3333333333333333,pos/6.0,2.6666666666666665,"LB_LINHA_SEPARADORA",sep));
			pos++;
			// Subtotal label and value share the row below the separator; the value uses the same
			// 27/15 to 36/15 columns as the item totals.
			layouteCP.incluiComponentes(new ComponenteLayoutTexto(pos/6.0,0.0,pos/6.0,0.7333333333333333,"LB_SUBTOTAL_PEDIDO",MensagensPDV.getDescricao("IMP179")));
			layouteCP.incluiComponentes(new ComponenteLayoutCampo(pos/6.0,1.8,pos/6.0,2.4,"SUBTOTAL_PEDIDO","SUBTOTAL_PEDIDO"));
			pos++;
			layouteCP.incluiComponentes(new ComponenteLayoutTexto(pos/6.0,0.0,pos/6.0,0.6,"LB_ITENS",MensagensPDV.getDescricao("IMP169")));
			// The item count field starts at 2/3 (10/15), right after its label ends at 9/15; with
			// pos 11 this is row 18.
			layouteCP.incluiComponentes(new ComponenteLayoutCampo(pos/6.0,2.0/3.0,pos/6.0,1.0666666666666667,"NUMERO_ITENS","NUMERO_ITENS"));
					
		}
		catch(ExcecaoP2k e)
		{
			e.printStackTrace();
			// Any failure while adding the item rows ends here, and the helper is left without
			// returning a layout.
			throw new Error("Erro na inicializa\u00e7\u00e3o do layout");
		}
					
		return layouteCP;
	}
}

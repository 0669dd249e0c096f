/*
 * Builds print layouts in code. Each private method creates a Layout from a header text component
 * and a code string, sets page size, unit, grid, ruler and snapping options, then adds positioned
 * text components, field components and a paginated array whose one composite item holds a row of
 * repeated fields. Text components show either a fixed string or a label looked up by key through
 * MensagensPDV or Mensagens. Field components pass the same string for both of their name
 * arguments. The methods share no state, and each turns an ExcecaoP2k raised while building into
 * an Error after printing its stack trace.
 */
package com.fensaro.services.installPDV;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutArray;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutComposto;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.exceptions.ExcecaoP2k;

/**
 * Holds no fields, so each method returns a new, independent Layout on every call.
 */
public class InstaladorLayoutsImpressao {

	// Component coordinates are in inches, mostly written as multiples of 1/30.
	private Layout criaLayout4() {
	    // Stays null only until the Layout constructor succeeds. An ExcecaoP2k after that is
	    // rethrown as an Error, so this method never returns null for that exception.
	    Layout result = null;
	    ComponenteLayoutTexto compTexto;
	    try {
	        // Header component for layout "007". Its second value 40.5/30 works out to 1.35
	        // inches.
	        compTexto =  new ComponenteLayoutTexto(0,40.5/30,0.12,2.0,"HEADER1","CSI");
			// The code string passed with the header ("007" here, "008" in the other two methods)
			// is the layout's identifier. Both of the last two methods use "008" and the same
			// description.
			result = new Layout(compTexto,"007");
			result.setAltura(3.0);
			result.setLargura(5.0);
			result.setDescricao("CUPOM DE ENTREGA");
			// The unit constant pairs a short code with its label. The 3.0 by 5.0 size and the 0.1
			// grid spacing are read in this unit.
			result.setUnidade(new Constante("POL","Polegadas"));
			result.setGrid(true);
			result.setEspacamentoGrid(0.1);
			result.setEspacamentoRegua(1.0);
			result.setShowPos(true);
			result.setSnapToGrid(true);
		
			// In every component the divisor is written 30.0 so the division is done in floating
			// point. 5/30 would be integer division and give 0, while 5/30.0 gives about 0.1667.
			// The first and third values step down the page together, 5 then 15 here, and the
			// second and fourth vary across a row, 2 to 80.
			result.incluiComponentes(new ComponenteLayoutCampo(5/30.0, 2/30.0,15.0/30.0,80/30.0,"LOJA","LOJA"));			
			result.incluiComponentes(new ComponenteLayoutCampo(10/30.0, 2/30.0,20.0/30.0,80/30.0,"ENDERECO_LOJA","ENDERECO_LOJA"));
			// Label text is looked up by the same key used as the component's id. A field for the
			// value then starts just to its right, at 10/30 where the label ends at 6/30.
			result.incluiComponentes(new ComponenteLayoutTexto(15/30.0, 2/30.0,25.0/30.0,6/30.0,"LB_CGC",MensagensPDV.getDescricao("LB_CGC")));
			result.incluiComponentes(new ComponenteLayoutCampo(15/30.0, 10/30.0,25.0/30.0,80/30.0,"CGC_LOJA","CGC_LOJA"));
			result.incluiComponentes(new ComponenteLayoutTexto(20/30.0, 2/30.0,30.0/30.0,4/30.0,"LB_IE",MensagensPDV.getDescricao("LB_IE")));
			result.incluiComponentes(new ComponenteLayoutCampo(20/30.0, 8/30.0,30.0/30.0,80/30.0,"INSCR_EST","INSCR_EST"));
			
			result.incluiComponentes(new ComponenteLayoutTexto(30/30.0, 2/30.0,40.0/30.0,80/30.0,"LB_DESCR_CUPOM",MensagensPDV.getDescricao("LB_DESCR_CUPOM")));
			// Starts at 24/30 rather than 2/30 and so sits indented on its row.
			result.incluiComponentes(new ComponenteLayoutTexto(35/30.0, 24/30.0,45/30.0,56/30.0,"LB_SEM_VAL_FISC",MensagensPDV.getDescricao("LB_SEM_VAL_FISC")));					
			
			// The dashed separators are fixed literal strings, so their text does not go through a
			// message lookup.
			result.incluiComponentes(new ComponenteLayoutTexto(45/30.0, 2/30.0,55.0/30.0,80/30.0,"LB_PONTILHADO1","----------------------------------------"));
			
			result.incluiComponentes(new ComponenteLayoutTexto(50/30.0, 2/30.0,60.0/30.0,12/30.0,"LB_PEDIDO",MensagensPDV.getDescricao("LB_PEDIDO")));
			// The order, date and time fields share the row at 50/30. Their second values are 16,
			// 42 and 60, so they sit left to right after the label ending at 12/30.
			result.incluiComponentes(new ComponenteLayoutCampo(50/30.0, 16/30.0,60.0/30.0,38/30.0,"NUMERO_PEDIDO","NUMERO_PEDIDO"));
			result.incluiComponentes(new ComponenteLayoutCampo(50/30.0, 42/30.0,60.0/30.0,56/30.0,"DATA_PEDIDO","DATA_PEDIDO"));
			result.incluiComponentes(new ComponenteLayoutCampo(50/30.0, 60/30.0,60.0/30.0,74/30.0,"HORA_PEDIDO","HORA_PEDIDO"));
			
			result.incluiComponentes(new ComponenteLayoutTexto(55/30.0, 2/30.0,65.0/30.0,16/30.0,"LB_VENDEDOR",MensagensPDV.getDescricao("LB_VENDEDOR")));
			result.incluiComponentes(new ComponenteLayoutCampo(55/30.0, 20/30.0,65.0/30.0,32/30.0,"VENDEDOR_PEDIDO","VENDEDOR_PEDIDO"));
			result.incluiComponentes(new ComponenteLayoutTexto(55/30.0, 36/30.0,65.0/30.0,40/30.0,"LB_NSU",MensagensPDV.getDescricao("LB_NSU")));
			result.incluiComponentes(new ComponenteLayoutCampo(55/30.0, 44/30.0,65.0/30.0,80/30.0,"NSU_TRANS_PEDIDO","NSU_TRANS_PEDIDO"));
						
			result.incluiComponentes(new ComponenteLayoutTexto(60/30.0, 2/30.0,70.0/30.0,80/30.0,"LB_PONTILHADO2","----------------------------------------"));
									
			// Column headings for the item list. The quantity heading at 70/30 to 80/30 sits over
			// the third generic field of the row template below.
			result.incluiComponentes(new ComponenteLayoutTexto(70/30.0, 2/30.0,80.0/30.0,32/30.0,"LB_COD_DESCR",MensagensPDV.getDescricao("LB_COD_DESCR")));		
			result.incluiComponentes(new ComponenteLayoutTexto(70/30.0, 70/30.0,80.0/30.0,80/30.0,"LB_QTDE",MensagensPDV.getDescricao("LB_QTDE")));
			
			result.incluiComponentes(new ComponenteLayoutTexto(75/30.0, 2/30.0,85.0/30.0,80/30.0,"LB_PONTILHADO3","----------------------------------------"));
					
			// Template for one repeated row. The composite is anchored at 0.0,0.0 with a 15/30 by
			// 80/30 extent and receives its first field through the constructor. Further fields
			// are appended with incluiCamposUnitarios, and their positions appear to be relative
			// to this row.
			ComponenteLayoutComposto item  = new ComponenteLayoutComposto(0.0,0.0,15/30.0,80.0/30.0,"DADOS_GENERICOS","DADOS_GENERICOS",new ComponenteLayoutCampo   (5/30.0, 2/30.0,15.0/30.0,26/30.0,"GENERICO_1","GENERICO_1"));
			item.incluiCamposUnitarios(new ComponenteLayoutCampo(5/30.0, 30/30.0,15.0/30.0,60/30.0,"GENERICO_2","GENERICO_2"));
			item.incluiCamposUnitarios(new ComponenteLayoutCampo(5/30.0, 70/30.0,15.0/30.0,80/30.0,"GENERICO_3","GENERICO_3"));
						
			// Paginated container for the repeated rows, from 80/30 to 100/30 vertically, below
			// the third separator at 75/30.
			ComponenteLayoutArray itens = new ComponenteLayoutArray(80/30.0, 2/30.0,100/30.0,80/30.0,"VET_GEN_PAGINAVEL","VET_GEN_PAGINAVEL");
			// The row template goes into the array's own component collection, not the layout.
			// Only the array itself is then added to the layout.
			itens.getComponentes().inclui(item);
			result.incluiComponentes(itens);
	    }
	    catch (ExcecaoP2k e){
	        // Prints the trace here because the Error thrown next carries only a fixed message,
	        // not the ExcecaoP2k as its cause.
	        e.printStackTrace();
	        // Error is unchecked, so callers need no throws clause. Any other exception type
	        // propagates unchanged.
	        throw new Error("Erro na inicialização do layout");
	    }
	    return result;
	}
	
	private Layout criaLayout5(){
		Layout result = null;
		ComponenteLayoutTexto compTexto;
		try {
		
			// The header for this variant is built with an empty literal as its text rather than a
			// message lookup, and its first and third values are equal (5/30).
			compTexto =  new ComponenteLayoutTexto(5.0/30.0,10.0/30.0,5.0/30.0,80/30.0,"LB_SAN_DIN_CHE","");
			result = new Layout(compTexto,"008");			
			result.setAltura(3.0);
			result.setLargura(5.0);
			result.setDescricao("SANGRIA MOEDA PADRAO");		
			result.setUnidade(new Constante("POL","Polegadas"));
			result.setGrid(true);
			result.setEspacamentoGrid(0.1);
			result.setEspacamentoRegua(1.0);
			
			result.setShowPos(true);
			result.setSnapToGrid(true);
			
			
			// Larger row template, 30/30 tall. Its first field has a zero first value and a third
			// value of 0.0.
			ComponenteLayoutComposto item  = new ComponenteLayoutComposto(0.0,0.0,30/30.0,80.0/30.0,"DADOS_GENERICOS_GRANDE","DADOS_GENERICOS",new ComponenteLayoutCampo   (0/30.0, 0/30.0,0.0,80/30.0,"GENERICO_1","GENERICO_1"));
			item.incluiCamposUnitarios(new ComponenteLayoutCampo(5/30.0, 0/30.0,5.0/30.0,48/30.0,"GENERICO_2","GENERICO_2"));
			item.incluiCamposUnitarios(new ComponenteLayoutCampo(5/30.0, 50/30.0,5.0/30.0,80/30.0,"GENERICO_3","GENERICO_3"));
			item.incluiCamposUnitarios(new ComponenteLayoutCampo(10/30.0, 0/30.0,10.0/30.0,48/30.0,"GENERICO_4","GENERICO_4"));
			item.incluiCamposUnitarios(new ComponenteLayoutCampo(10/30.0, 50/30.0,10.0/30.0,80/30.0,"GENERICO_5","GENERICO_5"));
			// Composites accept text components as well as fields, so a fixed label can repeat
			// inside each row next to GENERICO_6.
			item.incluiCamposUnitarios(new ComponenteLayoutTexto(15/30.0,24/30.0,15.0/30.0,48/30.0,"LB_QUANTIDADE",MensagensPDV.getDescricao("LB_QUANTIDADE")));
			item.incluiCamposUnitarios(new ComponenteLayoutCampo(15/30.0, 70/30.0,15.0/30.0,80/30.0,"GENERICO_6","GENERICO_6"));
						
			// This array spans 10/30 to 30/30, and the summary lines below begin at 30/30, just
			// under it.
			ComponenteLayoutArray itens = new ComponenteLayoutArray(10/30.0, 0/30.0,30/30.0,80/30.0,"VET_GEN_PAGINAVEL_GRANDE","VET_GEN_PAGINAVEL_GRANDE");
			itens.getComponentes().inclui(item);
			result.incluiComponentes(itens);
			
			// Totals, signature lines and footer follow, each row starting 10/30 or more below the
			// previous one. For example 30, 40, 55, 75, then 85 and 90.
			result.incluiComponentes(new ComponenteLayoutTexto(30/30.0, 2/30.0,40.0/30.0,48/30.0,"LB_TOTAL_SANGRIA",MensagensPDV.getDescricao("LB_TOTAL_SANGRIA")));
			result.incluiComponentes(new ComponenteLayoutCampo(30/30.0, 50/30.0,40.0/30.0,80/30.0,"SANGRIA_TOTAL","SANGRIA_TOTAL"));		
			result.incluiComponentes(new ComponenteLayoutTexto(40/30.0, 2/30.0,50/30.0,48/30.0,"LB_SANGRIA_QUANTIDADE",MensagensPDV.getDescricao("LB_SANGRIA_QUANTIDADE")));
			result.incluiComponentes(new ComponenteLayoutCampo(40/30.0, 70/30.0,50.0/30.0,80/30.0,"SANGRIA_QUANTIDADE","SANGRIA_QUANTIDADE"));
			result.incluiComponentes(new ComponenteLayoutTexto(55/30.0, 2/30.0,65.0/30.0,26/30.0,"LB_RESPONSAVEL",MensagensPDV.getDescricao("LB_RESPONSAVEL")));
			// The dotted run after the label is a literal string, leaving a line to be filled in
			// by hand next to the label.
			result.incluiComponentes(new ComponenteLayoutTexto(55/30.0, 28/30.0,65/30.0,80/30.0,"LINHA_PONTILHADA1","  ......................"));
			result.incluiComponentes(new ComponenteLayoutTexto(75/30.0, 2/30.0,85.0/30.0,26/30.0,"LB_OPERADOR",MensagensPDV.getDescricao("LB_OPERADOR")));
			result.incluiComponentes(new ComponenteLayoutTexto(75/30.0, 28/30.0,85.0/30.0,80/30.0,"LINHA_PONTILHADA2","  ......................"));			

			// Its first and third values are both 85/30.
			result.incluiComponentes(new ComponenteLayoutTexto(85/30.0, 20/30.0,85/30.0,60/30.0,"LB_ISENTO_ICMS",MensagensPDV.getDescricao("LB_ISENTO_ICMS")));
			result.incluiComponentes(new ComponenteLayoutTexto(90/30.0, 0/30.0,95.0/30.0,80/30.0,"LINHA_PONTILHADA_INTEIRA","......................................"));
		
			
			// These two labels come from Mensagens rather than MensagensPDV, using keys that
			// differ from the component ids.
			result.incluiComponentes(new ComponenteLayoutTexto(95/30.0,  20/30.0,105/30.0, 32/30.0,"LB_LOJA",Mensagens.getDescricao("INST023")));
			result.incluiComponentes(new ComponenteLayoutCampo(95/30.0,  34/30.0,105/30.0, 40/30.0,"NUM_LOJA","NUM_LOJA"));
			result.incluiComponentes(new ComponenteLayoutTexto(95/30.0,  48/30.0,105/30.0, 54/30.0,"LB_PDV",Mensagens.getDescricao("INST024")));
			result.incluiComponentes(new ComponenteLayoutCampo(95/30.0,  56/30.0,105/30.0, 64/30.0,"NUM_PDV","NUM_PDV"));
		 	// Status field placed on the same 95/30 row as the store and terminal numbers, after
		 	// NUM_PDV ends at 64/30.
		 	result.incluiComponentes(new ComponenteLayoutCampo(95/30.0 , 70/30.0,105/30.0, 74/30.0,"STATUS_PDV","STATUS_PDV"));

		 	// Reuses the LB_NSU message key under a different component id, LABEL_NSU.
		 	result.incluiComponentes(new ComponenteLayoutTexto(105/30.0, 2/30.0,115/30.0, 10/30.0,"LABEL_NSU",MensagensPDV.getDescricao("LB_NSU")));
			result.incluiComponentes(new ComponenteLayoutCampo(105/30.0, 12/30.0,115/30.0, 24/30.0,"NSU","NSU"));
			result.incluiComponentes(new ComponenteLayoutTexto(105/30.0, 26/30.0,115/30.0, 34/30.0,"LABEL_OPER",MensagensPDV.getDescricao("LB_OPER")));
			result.incluiComponentes(new ComponenteLayoutCampo(105/30.0, 38/30.0,115/30.0, 52/30.0,"OPER","OPER"));
			
			result.incluiComponentes(new ComponenteLayoutTexto(105/30.0, 54/30.0,115/30.0, 60/30.0,"LABEL_AUT",MensagensPDV.getDescricao("LB_AUT")));
			result.incluiComponentes(new ComponenteLayoutCampo(105/30.0, 64/30.0,115/30.0, 74/30.0,"AUT","AUT"));
				
		}
	    catch (ExcecaoP2k e){
	        e.printStackTrace();
	        throw new Error("Erro na inicialização do layout");
	    }		
		return result;
	}
	
	/**
	 * Builds the same "008" layout, with the same settings and row template as the previous
	 * method. The differences are that the header text comes from a MensagensPDV lookup, the array
	 * ends at 25/30, and everything after the array starts much lower, from 85/30 down to 170/30.
	 */
	private Layout criaLayout5_OLD(){
		Layout result = null;
		ComponenteLayoutTexto compTexto;
		try {
		
			// The header text is looked up by its own key here, where the previous method passes
			// an empty literal.
			compTexto =  new ComponenteLayoutTexto(5.0/30.0,10.0/30.0,5.0/30.0,80/30.0,"LB_SAN_DIN_CHE",MensagensPDV.getDescricao("LB_SAN_DIN_CHE"));
			result = new Layout(compTexto,"008");			
			result.setAltura(3.0);
			result.setLargura(5.0);
			result.setDescricao("SANGRIA MOEDA PADRAO");		
			result.setUnidade(new Constante("POL","Polegadas"));
			result.setGrid(true);
			result.setEspacamentoGrid(0.1);
			result.setEspacamentoRegua(1.0);
			
			result.setShowPos(true);
			result.setSnapToGrid(true);
			
			
			ComponenteLayoutComposto item  = new ComponenteLayoutComposto(0.0,0.0,30/30.0,80.0/30.0,"DADOS_GENERICOS_GRANDE","DADOS_GENERICOS",new ComponenteLayoutCampo   (0/30.0, 0/30.0,0.0,80/30.0,"GENERICO_1","GENERICO_1"));
			item.incluiCamposUnitarios(new ComponenteLayoutCampo(5/30.0, 0/30.0,5.0/30.0,48/30.0,"GENERICO_2","GENERICO_2"));
			item.incluiCamposUnitarios(new ComponenteLayoutCampo(5/30.0, 50/30.0,5.0/30.0,80/30.0,"GENERICO_3","GENERICO_3"));
			item.incluiCamposUnitarios(new ComponenteLayoutCampo(10/30.0, 0/30.0,10.0/30.0,48/30.0,"GENERICO_4","GENERICO_4"));
			item.incluiCamposUnitarios(new ComponenteLayoutCampo(10/30.0, 50/30.0,10.0/30.0,80/30.0,"GENERICO_5","GENERICO_5"));
			item.incluiCamposUnitarios(new ComponenteLayoutTexto(15/30.0,24/30.0,15.0/30.0,48/30.0,"LB_QUANTIDADE",MensagensPDV.getDescricao("LB_QUANTIDADE")));
			item.incluiCamposUnitarios(new ComponenteLayoutCampo(15/30.0, 70/30.0,15.0/30.0,80/30.0,"GENERICO_6","GENERICO_6"));
						
			// The array ends at 25/30 here, while the row template inside it is 30/30 tall.
			ComponenteLayoutArray itens = new ComponenteLayoutArray(10/30.0, 0/30.0,25/30.0,80/30.0,"VET_GEN_PAGINAVEL_GRANDE","VET_GEN_PAGINAVEL_GRANDE");
			itens.getComponentes().inclui(item);
			result.incluiComponentes(itens);
			
			// Summary rows start at 85/30, leaving the space between 25/30 and 85/30 free below
			// the array.
			result.incluiComponentes(new ComponenteLayoutTexto(85/30.0, 2/30.0,95.0/30.0,48/30.0,"LB_TOTAL_SANGRIA",MensagensPDV.getDescricao("LB_TOTAL_SANGRIA")));
			result.incluiComponentes(new ComponenteLayoutCampo(85/30.0, 50/30.0,95.0/30.0,80/30.0,"SANGRIA_TOTAL","SANGRIA_TOTAL"));		
			result.incluiComponentes(new ComponenteLayoutTexto(95/30.0, 2/30.0,105/30.0,48/30.0,"LB_SANGRIA_QUANTIDADE",MensagensPDV.getDescricao("LB_SANGRIA_QUANTIDADE")));
			result.incluiComponentes(new ComponenteLayoutCampo(95/30.0, 70/30.0,105.0/30.0,80/30.0,"SANGRIA_QUANTIDADE","SANGRIA_QUANTIDADE"));
			
			result.incluiComponentes(new ComponenteLayoutTexto(110/30.0, 2/30.0,120/30.0,26/30.0,"LB_RESPONSAVEL",MensagensPDV.getDescricao("LB_RESPONSAVEL")));
			result.incluiComponentes(new ComponenteLayoutTexto(110/30.0, 28/30.0,120/30.0,80/30.0,"LINHA_PONTILHADA1","  ......................"));
			
			result.incluiComponentes(new ComponenteLayoutTexto(130/30.0, 2/30.0,140/30.0,26/30.0,"LB_OPERADOR",MensagensPDV.getDescricao("LB_OPERADOR")));
			result.incluiComponentes(new ComponenteLayoutTexto(130/30.0, 28/30.0,140/30.0,80/30.0,"LINHA_PONTILHADA2","  ......................"));
			
			
			// Same row layout as in the previous method, shifted down. For example the tax note
			// moves from 85/30 to 140/30, 55/30 lower.
			result.incluiComponentes(new ComponenteLayoutTexto(140/30.0, 20/30.0,140/30.0,60/30.0,"LB_ISENTO_ICMS",MensagensPDV.getDescricao("LB_ISENTO_ICMS")));
			result.incluiComponentes(new ComponenteLayoutTexto(145/30.0, 0/30.0,150.0/30.0,80/30.0,"LINHA_PONTILHADA_INTEIRA","......................................"));
		
			
			// The footer row sits at 150/30, which is 5.0 inches.
			result.incluiComponentes(new ComponenteLayoutTexto(150/30.0,  20/30.0,160/30.0, 32/30.0,"LB_LOJA",Mensagens.getDescricao("INST023")));
			result.incluiComponentes(new ComponenteLayoutCampo(150/30.0,  34/30.0,160/30.0, 40/30.0,"NUM_LOJA","NUM_LOJA"));
			result.incluiComponentes(new ComponenteLayoutTexto(150/30.0,  48/30.0,160/30.0, 54/30.0,"LB_PDV",Mensagens.getDescricao("INST024")));
			result.incluiComponentes(new ComponenteLayoutCampo(150/30.0,  56/30.0,160/30.0, 64/30.0,"NUM_PDV","NUM_PDV"));
		 	result.incluiComponentes(new ComponenteLayoutCampo(150/30.0 , 70/30.0,160/30.0, 74/30.0,"STATUS_PDV","STATUS_PDV"));

		 	result.incluiComponentes(new ComponenteLayoutTexto(160/30.0, 2/30.0,170/30.0, 10/30.0,"LABEL_NSU",MensagensPDV.getDescricao("LB_NSU")));
			result.incluiComponentes(new ComponenteLayoutCampo(160/30.0, 12/30.0,170/30.0, 24/30.0,"NSU","NSU"));
			result.incluiComponentes(new ComponenteLayoutTexto(160/30.0, 26/30.0,170/30.0, 34/30.0,"LABEL_OPER",MensagensPDV.getDescricao("LB_OPER")));
			result.incluiComponentes(new ComponenteLayoutCampo(160/30.0, 38/30.0,170/30.0, 52/30.0,"OPER","OPER"));
			
			result.incluiComponentes(new ComponenteLayoutTexto(160/30.0, 54/30.0,170/30.0, 60/30.0,"LABEL_AUT",MensagensPDV.getDescricao("LB_AUT")));
			result.incluiComponentes(new ComponenteLayoutCampo(160/30.0, 64/30.0,170/30.0, 74/30.0,"AUT","AUT"));
				
		}
	    catch (ExcecaoP2k e){
	        // Same failure handling as the other two methods: print the trace, then throw an Error
	        // with a fixed message.
	        e.printStackTrace();
	        throw new Error("Erro na inicialização do layout");
	    }		
		// Reached only when every component was added without an ExcecaoP2k.
		return result;
	}

}

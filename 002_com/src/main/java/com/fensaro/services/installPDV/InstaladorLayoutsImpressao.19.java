/*
 * Builds four fixed print layouts for receipts and check authentication. Each private builder
 * passes a title text component and a code to the Layout constructor, applies the same page setup
 * (3 by 5, unit "POL", 0.1 grid, snap on), then adds components in order: fixed texts, texts
 * looked up by key through MensagensPDV.getDescricao, data-bound fields, and in two layouts an
 * array holding one composite record. The builders share no state and return a new Layout on each
 * call. Any ExcecaoP2k during construction is printed and rethrown as an Error, so no builder
 * returns a partial or null layout.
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
 * Has no fields, so the builders can be called in any order and any number of times without
 * affecting each other.
 */
public class InstaladorLayoutsImpressao {
	
	/**
	 * Cria o layout que representa o comprovante de declaracao.
	 */
	private Layout criaLayout29()
	{
		
		// Stays null only until the Layout constructor runs; if construction fails the catch
		// throws, so the final return always sees an assigned layout.
		Layout layoutTmp = null;
		
		//Cria os labels que serao utilizados neste layout.
		MensagensAV msgs = new MensagensAV();
		String doispontos = ":";
		int tamanho = 8;
		int alinhamento = 0;
		String separador = "---------------------------------------";
		
		try
		{
			// The first and third arguments of every component step in sixths (0, 1/6, 1/3, ...),
			// while the second and fourth run from 0 up to 8/3 within one of those bands. The
			// title is handed to the constructor with code "029" rather than added through
			// incluiComponentes.
			ComponenteLayoutTexto compTexto = new ComponenteLayoutTexto(0.0d, 52d / 60d, 1.0d / 6.0d, 8.0d / 3.0d, "LB_DECLARACAO", 
					MensagensPDV.getDescricao("LB_DECLARACAO"));
			layoutTmp = new Layout(compTexto, "029");
			// This page setup block is repeated verbatim in each builder; none reads it from a
			// shared place, so changing one layout's page leaves the others as they are.
			layoutTmp.setAltura(3.0d);
			layoutTmp.setLargura(5.0d);
			layoutTmp.setDescricao("COMPROVANTE DE DECLARACAO");
			layoutTmp.setUnidade(new Constante("POL", "Polegadas"));
			layoutTmp.setGrid(true);
			layoutTmp.setEspacamentoGrid(0.1d);
			layoutTmp.setEspacamentoRegua(1.0d);
			layoutTmp.setShowPos(true);
			layoutTmp.setSnapToGrid(true);
			// Message keys MSG_DEC_1 to MSG_DEC_12 alternate with underscore texts that print
			// blank lines to fill in. A message that fills a band spans 0 to 8/3, while a shorter
			// blank such as LINHA_1 stops at 4/3.
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(1.0d / 3.0d, 0.0d, 0.5d, 8.0d / 3.0d, "MSG_DEC_1", 
					MensagensPDV.getDescricao("MSG_DEC_1")));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(0.5d, 0.0d, 2.0d / 3.0d, 4.0d / 3.0d, "LINHA_1", 
					"______________________________________"));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(2.0d / 3.0d, 0.0d, 5.0d / 6.0d, 8.0d / 3.0d, "MSG_DEC_2", 
					MensagensPDV.getDescricao("MSG_DEC_2")));
			// In the 5/6 band three pieces share the line: LINHA_2 ends at 17/15, MSG_DEC_3 starts
			// at 6/5 (18/15), leaving a 1/15 gap, and LINHA_3 runs from 22/15 to 8/3.
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(5.0d / 6.0d, 0.0d, 1.0d, 17.0d / 15.0d, "LINHA_2", 
					"________________,"));
			
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(5.0d / 6.0d, 6.0d / 5.0d, 1.0d, 22.0d / 15.0d, "MSG_DEC_3", 
					MensagensPDV.getDescricao("MSG_DEC_3")));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(5.0d / 6.0d, 22.0d / 15.0d, 1.0d, 8.0d / 3.0d, "LINHA_3", 
					"_______________,"));
			
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(1.0d, 0.0d, 7.0d / 6.0d, 23.0d / 15.0d, "MSG_DEC_4", 
					MensagensPDV.getDescricao("MSG_DEC_4")));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(1.0d, 8d/5d, 7.0d / 6.0d, 8.0d / 3.0d, "LINHA_4", 
					"______________"));
			
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(7.0d / 6.0d, 0.0d, 4.0d / 3.0d, 8.0d / 3.0d, "LINHA_5", 
					"______________________________________"));
			
			// The 4/3 band packs four pieces: MSG_DEC_5 from 0 to 0.2, LINHA_6 from 1/5 to 11/15,
			// MSG_DEC_6 from 13/15 to 8/5 and LINHA_7 from 5/3 to 8/3.
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(4.0d / 3.0d, 0.0d, 1.5d, 0.2d, "MSG_DEC_5", 
					MensagensPDV.getDescricao("MSG_DEC_5")));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(4.0d / 3.0d, 1.0d / 5.0d, 1.5d, 11d/15d, "LINHA_6", 
			"________,"));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(4.0d / 3.0d, 13d/15d, 1.5, 8d/5d, "MSG_DEC_6", 
					MensagensPDV.getDescricao("MSG_DEC_6")));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(4.0d / 3.0d, 5d/3d, 1.5d, 8d/3d, "LINHA_7", 
			"_____________"));
			
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(1.5d, 0.0d, 5d/3d, 13d/15d, "MSG_DEC_7", 
					MensagensPDV.getDescricao("MSG_DEC_7")));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(1.5d, 14d/15d, 5.0d / 3.0d, 8d/3d, "LINHA_8", 
			"________________________"));
			
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(5.0d / 3.0d, 0.0d, 11.0d / 6.0d, 8.0d / 15.0d, "LINHA_9", 
			"________"));
			
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(5.0d / 3.0d, 3.0d / 5.0d, 11.0d / 6.0d, 14d/15, "MSG_DEC_8", 
					MensagensPDV.getDescricao("MSG_DEC_8")));
			
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(5.0d / 3.0d, 16d/15, 11.0d / 6.0d, 19d/15, "LINHA_10", 
			"___,"));
			
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(5.0d / 3.0d, 7.0d / 5.0d, 11.0d / 6.0d, 8.0d / 3.0d, "MSG_DEC_9", 
					MensagensPDV.getDescricao("MSG_DEC_9")));
			
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(11.0d / 6.0d, 0.0d, 2.0d, 8.0d / 3.0d, "MSG_DEC_10", 
					MensagensPDV.getDescricao("MSG_DEC_10")));
			
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(2.0d, 0.0d, 13.0d / 6.0d, 8.0d / 3.0d, "MSG_DEC_11", 
					MensagensPDV.getDescricao("MSG_DEC_11")));
			
			
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(13.0d / 6.0d, 0.0d, 7.0d / 3.0d, 8.0d / 3.0d, "MSG_DEC_12", 
					MensagensPDV.getDescricao("MSG_DEC_12")));
			
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(2.5d, 0.0d, 8d/3d, 4d/3d, "LB_MERC", 
					MensagensPDV.getDescricao("LB_MERC")));
			
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(2.5d, 64d/30d, 8d/3d, 8d/3d, "LB_VALOR", 
					MensagensPDV.getDescricao("LB_VALOR")));
			
			// The composite is the template for one repeated line and holds a single DESCRICAO
			// field. The array spans 8/3 to 2.7333 (41/15), so its band is 1/15 deep; the total
			// label that follows starts at 17/6, 0.1 further on.
			ComponenteLayoutComposto registro = new ComponenteLayoutComposto(0d,0d,0d,8d/3d,"MERCADORIA","MERCADORIA", new ComponenteLayoutCampo(0d,0d,0d,8d/3d,"DESCRICAO","DESCRICAO"));
			ComponenteLayoutArray registros = new ComponenteLayoutArray(8d/3d,0d,2.733333333333333d,8d/3d,"MERCADORIAS","MERCADORIAS");
			
			// The record goes into the array's own component list, and only then is the array
			// added to the layout. The layout itself holds the array, not the record.
			registros.getComponentes().inclui(registro);
			layoutTmp.incluiComponentes(registros);
			
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(17d/6d,0d,3d,1d,"LB_TOTAL_DEVOLUCAO", 
					MensagensPDV.getDescricao("LB_TOTAL_DEVOLUCAO")));
			
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(17d/6d,9d/5d,3d,37d/15d,"TOT_MERCADORIA","TOT_MERCADORIA"));
			// The component id LABEL_NSU differs from the message key LB_NSU; the same holds for
			// LABEL_OPER/LB_OPER and LABEL_AUT/LB_AUT. The id and the key are chosen separately.
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(19d/6d,1d/15d,10d/3d,5d/15d,"LABEL_NSU", 
			MensagensPDV.getDescricao("LB_NSU")));
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(19d/6d,2d/5d,10d/3d,4d/5d,"NSU","NSU"));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(19d/6d,13d/15d,10d/3d,17d/15d,"LABEL_OPER", 
			MensagensPDV.getDescricao("LB_OPER")));
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(19d/6d,19d/15d,10d/3d,26d/15d,"OPER","OPER"));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(19d/6d,9d/5d,10d/3d,2d,"LABEL_AUT", 
			MensagensPDV.getDescricao("LB_AUT")));
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(19d/6d,32d/15d,10d/3d,37d/15d,"AUT","AUT"));
		}
		catch (ExcecaoP2k e)
		{
			// Error is not a subclass of Exception, so callers that catch Exception will not
			// intercept this failure.
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
		
		return layoutTmp;
	}
	/**
	 * Cria o layout que representa o comprovante de pagamento NET Lock.
	 */
	private Layout criaLayout30()
	{
		
		Layout layoutTmp = null;
		
		//Cria os labels que serao utilizados neste layout.
		String doispontos = ":";
		int tamanho = 8;
		int alinhamento = 0;
		String separador = "---------------------------------------";
		
		try
		{
			// Same title position as the other builders except the second argument, 32/60 here
			// against 52/60 in criaLayout29.
			ComponenteLayoutTexto compTexto = new ComponenteLayoutTexto(0.0d, 32d / 60d, 1.0d / 6.0d, 8.0d / 3.0d, "LB_PAGAMENTO_NET_LOCK", 
					MensagensPDV.getDescricao("LB_PAGAMENTO_NET_LOCK"));
			layoutTmp = new Layout(compTexto, "030");
			layoutTmp.setAltura(3.0d);
			layoutTmp.setLargura(5.0d);
			layoutTmp.setDescricao("COMPROVANTE DE PAGAMENTO NET LOCK");
			layoutTmp.setUnidade(new Constante("POL", "Polegadas"));
			layoutTmp.setGrid(true);
			layoutTmp.setEspacamentoGrid(0.1d);
			layoutTmp.setEspacamentoRegua(1.0d);
			layoutTmp.setShowPos(true);
			layoutTmp.setSnapToGrid(true);
			// Labels here are built by appending ":" to the looked-up message. Each label is
			// followed by a field on the same band, e.g. LBL_DATA from 1/15 to 1/3 and DATA from
			// 7/15 to 16/15.
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(1d/2d, 1d/15d, 2d/3d, 5.0d/15d, "LBL_DATA", 
			                                                                         MensagensPDV.getDescricao("PDV228") + doispontos));
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(1d/2d, 7d/15d, 2d/3d, 16d/15d, "DATA","DATA"));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(1d/2d, 8d/5d, 2d/3d, 28d/15d, "LBL_HORA", 
			                                                                         MensagensPDV.getDescricao("PDV187") + doispontos));
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(1d/2d, 10d/5d, 2d/3d, 37d/15d, "HORA","HORA"));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(5d/6d, 1d/15d, 1d, 8d/15d, "LB_NTC", 
					MensagensPDV.getDescricao("LB_NTC")));
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(5d/6d, 10d/15d, 1d, 37d/15d, "NUMERO_CLIENTE","NUMERO_CLIENTE"));
			
			
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(1d, 1d/15d, 7d/6d, 8d/15d, "LB_VALOR_NET_LOCK", 
					MensagensPDV.getDescricao("LB_VALOR_NET_LOCK")));
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(1d, 10d/15d, 7d/6d, 37d/15d, "VAL_TOTAL","VAL_TOTAL"));
			
			// Unlike criaLayout29, the record template here has a depth of 1/6, and the array
			// occupies the single 7/6 to 4/3 band, from 1/15 to 8/3.
			ComponenteLayoutComposto registro = new ComponenteLayoutComposto(0d,0d,1d/6d,8d/3d,"ELEM_COMP","ELEM_COMP", new ComponenteLayoutCampo(0d,0d,1d/6d,8d/3d,"ELEMENTO","ELEMENTO"));
			ComponenteLayoutArray registros = new ComponenteLayoutArray(7d/6d,1d/15d,4d/3d,8d/3d,"ELEMENTOS","ELEMENTOS");
			
			registros.getComponentes().inclui(registro);
			layoutTmp.incluiComponentes(registros);
			
			// The LB_TROCO label takes its text from key PDV416, so the id and the message key are
			// unrelated names.
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(4d/3d,1d/15d,3d/2d,8d/15d,"LB_TROCO", 
					MensagensPDV.getDescricao("PDV416")));
			
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(4d/3d,10d/15d,3d/2d,37d/15d,"VAL_TROCO","VAL_TROCO"));
		}
		catch (ExcecaoP2k e)
		{
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
		
		return layoutTmp;
	}

	/**
	 * Cria o layout que representa o comprovante de cancelamento da devolucao.
	 */
	private Layout criaLayout31()
	{
		
		Layout layoutTmp = null;
		
		//Cria os labels que serao utilizados neste layout.
		String doispontos = ":";
		int tamanho = 8;
		int alinhamento = 0;
		String separador = "---------------------------------------";
		
		try
		{
			// The title text is a fixed literal, not a MensagensPDV lookup, so it does not follow
			// message changes.
			ComponenteLayoutTexto compTexto = new ComponenteLayoutTexto(0.0d, 32d / 60d, 1.0d / 6.0d, 8.0d / 3.0d, "LB_TROCA", 
					"CANCELAMENTO DE DEVOLUCAO");
			layoutTmp = new Layout(compTexto, "031");
			layoutTmp.setAltura(3.0d);
			layoutTmp.setLargura(5.0d);
			layoutTmp.setDescricao("COMPROVANTE DE CANCELAMENTO DE TROCA");
			layoutTmp.setUnidade(new Constante("POL", "Polegadas"));
			layoutTmp.setGrid(true);
			layoutTmp.setEspacamentoGrid(0.1d);
			layoutTmp.setEspacamentoRegua(1.0d);
			layoutTmp.setShowPos(true);
			layoutTmp.setSnapToGrid(true);
			
			// The total label spans 0 to 1 and its field 26/15 to 12/5 on the 1/3 band. The NSU,
			// operator and authorization label and field pairs repeat the coordinates of
			// criaLayout29 but move up to the 2/3 band.
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(1d/3d,0d,1d/2d,1d,"LB_TOTAL_DEVOLUCAO", 
					MensagensPDV.getDescricao("LB_TOTAL_DEVOLUCAO")));
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(1d/3d,26d/15d,1d/2d,12d/5d,"TOT_MERCADORIA","TOT_MERCADORIA"));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(2d/3d,1d/15d,5d/6d,5d/15d,"LABEL_NSU", 
			MensagensPDV.getDescricao("LB_NSU")));
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(2d/3d,2d/5d,5d/6d,4d/5d,"NSU","NSU"));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(2d/3d,13d/15d,5d/6d,17d/15d,"LABEL_OPER", 
			MensagensPDV.getDescricao("LB_OPER")));
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(2d/3d,19d/15d,5d/6d,26d/15d,"OPER","OPER"));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(2d/3d,9d/5d,5d/6d,2d,"LABEL_AUT", 
			MensagensPDV.getDescricao("LB_AUT")));
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(2d/3d,32d/15d,5d/6d,37d/15d,"AUT","AUT"));
			
			// These two fields have no label of their own: TIPO_DOCUMENTO spans 7/15 to 25/15 and
			// NUM_DOCUMENTO 9/5 to 37/15 in the 5/6 band.
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(5d/6d,7d/15d,7d/6d,25d/15d,"TIPO_DOCUMENTO","TIPO_DOCUMENTO"));
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(5d/6d,9d/5d,7d/6d,37d/15d,"NUM_DOCUMENTO","NUM_DOCUMENTO"));
			
			
			
		}
		catch (ExcecaoP2k e)
		{
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
		
		return layoutTmp;
	}
	
	private Layout criaLayout8_1() {
		Layout layoutTmp = null;
		
		String SEPARADOR = "/";
		
		try	{
			// The title is the fixed text "VALIDO ATE:" and sits on the 1/6 band next to the
			// DT_CHEQUE field. The layout code passed below is the four-character "1011", not a
			// three-digit code.
			ComponenteLayoutTexto compTexto = new ComponenteLayoutTexto(1.0d/6.0d, 2.0d/15.0d, 1.0d/3.0d, 4.0d/5.0d, "LB_VALIDADE", "VALIDO ATE:");
			layoutTmp = new Layout(compTexto, "1011");
			layoutTmp.setAltura(3.0d);
			layoutTmp.setLargura(5.0d);
			layoutTmp.setDescricao("AUTENTICACAO DE CHEQUES");
			layoutTmp.setUnidade(new Constante("POL", "Polegadas"));
			layoutTmp.setGrid(true);
			layoutTmp.setEspacamentoGrid(0.1d);
			layoutTmp.setEspacamentoRegua(1.0d);
			layoutTmp.setShowPos(true);
			layoutTmp.setSnapToGrid(true);
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(1.0d/6.0d, 14.0d/15.0d,1.0d/3.0d, 23.0d/15.0d, "DT_CHEQUE","DT_CHEQUE"));
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(1.0d/3.0d, 7.0d/3.0d,0.5d, 8.0d/3.0d, "DATA","DATA"));
			// Each dash has equal second and fourth arguments (41/15 and 3), placing it between
			// its neighbours in the 1/3 band. The band reads DATA (7/3–8/3), dash, NUM_PDV
			// (42/15–44/15), dash, NUM_CUPOM (46/15–51/15) and VR_CHEQUE (52/15–4).
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(1.0d/3.0d, 41.0d/15.0d,0.5d, 41.0d/15.0d, "LB_TRACO_1","-"));
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(1.0d/3.0d, 42.0d/15.0d,0.5d, 44.0d/15.0d, "NUM_PDV","NUM_PDV"));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(1.0d/3.0d, 3.0d,0.5d, 3.0d, "LB_TRACO_2","-"));
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(1.0d/3.0d, 46.0d/15.0d,0.5d, 51.0d/15.0d, "NUM_CUPOM","NUM_CUPOM"));
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(1.0d/3.0d, 52.0d/15.0d,0.5d, 4.0d, "VR_CHEQUE","VR_CHEQUE"));
			
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
		
		return layoutTmp;
	}
	
}

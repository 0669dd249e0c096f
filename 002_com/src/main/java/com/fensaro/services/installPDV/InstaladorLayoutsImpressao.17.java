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

public class InstaladorLayoutsImpressao {


	/**
	 * Builds layout "25" in inches. Rows are counted in sixths, so 1/6 is one printed line, and
	 * columns in fifteenths. For example, 39/15 = 2.6 is the right edge used by full-width items,
	 * inside the width of 5.
	 */
	private Layout criaLayout25(){

		Layout 						layout   = null;
		ComponenteLayoutArray		array    = null;					
		ComponenteLayoutComposto	composto = null;					
		try{
			String doispontos = ":";
			final int tamanho      = 24;
			final int alinhamento = 0;

			// The header text comes first because the Layout constructor takes it; every other
			// component is added afterwards through incluiComponentes.
			ComponenteLayoutTexto texto2 = new ComponenteLayoutTexto( 0, (7.0/15.0),  (1.8/15.0), (39.0/15.0), "HEADER1", MensagensPDV.getDescricao("IMP97") );
			layout   = new Layout( texto2, "25" );			
			layout.setAltura(3);
			layout.setLargura(5);
			layout.setDescricao( MensagensPDV.getDescricao("IMP97") );
			layout.setUnidade( new Constante( "POL", "Polegadas" ) );

			layout.setGrid(true);
			layout.setEspacamentoGrid(0.1);
			layout.setEspacamentoRegua(1);
			layout.setShowPos(true);
			layout.setSnapToGrid(true);
		

			// Each row spans one line, from n/6 to (n+1)/6. The label always ends before its field
			// begins: here the label ends at 2/6 and DT_EMISSAO starts at 2/6, and LB_HORA ends at
			// 29/15 while HR_EMISSAO starts at 30/15.
			layout.incluiComponentes( new ComponenteLayoutTexto( ( 1.0/6.0),(0.0/15.0),(2.0/6.0),  (2.0/6.0),  "LB_DATA",  MensagensPDV.getDescricao("IMP29") 			+ doispontos ) );
			layout.incluiComponentes( new ComponenteLayoutCampo( ( 1.0/6.0),(2.0/6.0),(2.0/6.0),  (17.0/15.0), "DT_EMISSAO","DT_EMISSAO") );
			layout.incluiComponentes( new ComponenteLayoutTexto( ( 1.0/6.0),(24.0/15.0),(2.0/6.0),  (29.0/15.0), "LB_HORA",  MensagensPDV.getDescricao("IMP34") 			+ doispontos ) );
			layout.incluiComponentes( new ComponenteLayoutCampo( ( 1.0/6.0),(30.0/15.0),(2.0/6.0),   (39.0/15.0), "HR_EMISSAO","HR_EMISSAO") );

			layout.incluiComponentes( new ComponenteLayoutTexto( (2.0/6.0),(0.0/15.0), (3.0/6.0),(8.0/15.0),   "LB_CLIENTE_CPF", MensagensPDV.getDescricao("PDV233")	+ doispontos ) );
			layout.incluiComponentes( new ComponenteLayoutCampo( (2.0/6.0),(9.0/15.0), (3.0/6.0),(39.0/15.0), "NUM_CPFCGC","NUM_CPFCGC") );
			
			layout.incluiComponentes( new ComponenteLayoutTexto( (3.0/6.0),(0.0/15.0), (4.0/6.0),  (5.0/15.0),  "LB_CLIENTE_NOME",MensagensPDV.getDescricao("IMP64") 		+ doispontos ) );
			layout.incluiComponentes( new ComponenteLayoutCampo( (3.0/6.0),(6.0/15.0), (4.0/6.0),  (39.0/15.0), "NOME_CLIENTE","NOME_CLIENTE") );
			
			layout.incluiComponentes( new ComponenteLayoutTexto( (5.0/6.0),(0.0/15.0),  (6.0/6.0),  (8.0/15.0),  "LB_TITULO", MensagensPDV.getDescricao("IMP45") 			+ doispontos ) );
		    
			// Coordinates inside a composite start at 0 and stay within one line (0 to 1/6),
			// unlike the layout-level components, which use absolute rows. Its columns mirror the
			// totals below: the amount ends at 23/15 and the charge at 38/15.
			composto = new ComponenteLayoutComposto(0.0/15,0.0/15,1/6.0,39.0/15,"TITULO","TITULO",
					new ComponenteLayoutCampo(  0.0/15,0.0/15,1/6.0,(24/15.0),"NUM_TITULO","NUM_TITULO")); //titulo
			composto.incluiCamposUnitarios(
					new ComponenteLayoutCampo(  0/15.0,11/15.0,1/6.0,23/15.0,"VR_PAGO_TITULO","VR_PAGO_TITULO") ); //valor pago
			composto.incluiCamposUnitarios(
					new ComponenteLayoutCampo(  0/15.0,25/15.0,1/6.0,38/15.0,"VR_ENCARGO_TITULO","VR_ENCARGO_TITULO") ); //encargo
		    
			// The array occupies exactly one line (6/6 to 7/6) and holds a single composite as its
			// row template. The rows after it start at 8/6, leaving one line free below.
			array = new ComponenteLayoutArray( ( 6.0/6.0),(0.0/15.0),  (6.0/6.0+1/6.0),  (39.0/15.0), "TITULOS","TITULOS"); //titulo
			array.getComponentes().inclui(composto);
			layout.incluiComponentes( array );

			// The colon goes into the text before formataTexto with width 24 and "." as filler.
			// This label ends at 24/15 and its value starts at 25/15, so the filled label and the
			// amount stay in separate columns.
			layout.incluiComponentes( new ComponenteLayoutTexto( ( 8.0/6.0), (0.0/15.0),( 9.0/6.0), (  (24/15.0)),	"LB_TOTAL_TITULOS", this.formataTexto( MensagensPDV.getDescricao("IMP98") + doispontos, alinhamento, ".", tamanho ) ) );
			layout.incluiComponentes( new ComponenteLayoutCampo( ( 8.0/6.0), (25/15.0),( 9.0/6.0), (38.0/15.0), 	"VR_PAGO", 				"VR_PAGO" ) );
		    
			layout.incluiComponentes( new ComponenteLayoutTexto( ( 9.0/6.0), (0.0/15.0),( 10.0/6.0), 	(24/15.0),   "LB_TOTAL_JUROS",  this.formataTexto( MensagensPDV.getDescricao("IMP99") + doispontos, alinhamento, ".", tamanho ) ) );
			layout.incluiComponentes( new ComponenteLayoutCampo( ( 9.0/6.0), (25/15.0),( 10.0/6.0), 	(38.0/15.0), "VR_ENCARGO", 	 "VR_ENCARGO") );

			// "(-)" marks the amounts that are subtracted. It is appended before the colon so it
			// falls inside the width given to formataTexto.
			layout.incluiComponentes( new ComponenteLayoutTexto( (10.0/6.0), (0.0/15.0),( 11.0/6.0), 	(24/15.0),   "LB_CREDITO_JUROS",   this.formataTexto( MensagensPDV.getDescricao("IMP60") + "(-)" + doispontos, alinhamento, ".", tamanho ) ) ); 				
			layout.incluiComponentes( new ComponenteLayoutCampo( (10.0/6.0), (25/15.0),( 11.0/6.0), 	(38.0/15.0), "CR_JUROS", 		"CR_JUROS") );
		    
			layout.incluiComponentes( new ComponenteLayoutTexto( (11.0/6.0), (0.0/15.0),( 12.0/6.0), 	(24/15.0),    "LB_CREDITO_HAVER",  this.formataTexto( MensagensPDV.getDescricao("IMP61") + "(-)" + doispontos, alinhamento, ".", tamanho ) ) ); 				
			layout.incluiComponentes( new ComponenteLayoutCampo( (11.0/6.0), (25/15.0),( 12.0/6.0), 	(38.0/15.0),  "CR_HAVER", 				"CR_HAVER" ) );
		    
			layout.incluiComponentes( new ComponenteLayoutTexto( (12.0/6.0), (0.0/15.0),( 13.0/6.0), 	(24/15.0),   "LB_DESCONTOS",  this.formataTexto( MensagensPDV.getDescricao("IMP79") + "(-)" + doispontos, alinhamento, ".", tamanho ) ) ); 				
			layout.incluiComponentes( new ComponenteLayoutCampo( (12.0/6.0), (25/15.0),( 13.0/6.0), 	(38.0/15.0), "VR_DESCONTO", 		"VR_DESCONTO") );
		    
			// This row and several below span two lines (for example 13/6 to 15/6). The next row
			// start skips accordingly, which leaves gaps at 15/6, 21/6 and 23/6.
			layout.incluiComponentes( new ComponenteLayoutTexto( (13.0/6.0), (0.0/15.0),( 15.0/6.0),   (24/15.0),   "LB_TOTAL_DEBITOS", this.formataTexto( MensagensPDV.getDescricao("IMP100") + doispontos, alinhamento, ".", tamanho ) ) ); 				
			layout.incluiComponentes( new ComponenteLayoutCampo( (13.0/6.0), (25/15.0),( 15.0/6.0),   (38.0/15.0), "TOTAL_DEBITOS", "TOTAL_DEBITOS") );
		    

			layout.incluiComponentes( new ComponenteLayoutTexto( (16.0/6.0), (0.0/15.0),(17.0/6.0),  (10/15.0),  "LB_PAGAMENTOS",  MensagensPDV.getDescricao("IMP06") 	+ doispontos	) );
		    
			// Payments reuse the variables composto and array. The title objects were already
			// handed to the layout above, so reassigning the variables does not change them.
			composto = new ComponenteLayoutComposto(0.0/15,0.0/15,1/6.0,39/15.0,"PAGAMENTO_TITULOS","PAGAMENTO_TITULOS",
					new ComponenteLayoutCampo(  0.0/15,0.0/15,1/6.0,(24/15.0),"FORMA_PAGTO_TITULOS","FORMA_PAGTO_TITULOS")); //forma de pagamento
			composto.incluiCamposUnitarios(
					new ComponenteLayoutCampo(  0.0/15,25/15.0,1/6.0,38/15.0,"VALOR_PAGTO_TITULOS","VALOR_PAGTO_TITULOS") ); //valor pago

			// Same one-line template as the titles array, placed on line 17 just below the
			// LB_PAGAMENTOS label on line 16.
			array = new ComponenteLayoutArray( (17.0/6.0),(0.0/15.0),  (18.0/6.0),  (39.0/15.0), "PAGAMENTOS_TITULOS","PAGAMENTOS_TITULOS"); 
			array.getComponentes().inclui(composto);
			layout.incluiComponentes( array );

			layout.incluiComponentes( new ComponenteLayoutTexto( (18.0/6.0), (0.0/15.0),( 20.0/6.0), (  (24/15.0)),	"LB_JUROS_S_CHEQUES", this.formataTexto( MensagensPDV.getDescricao("IMP102") 	+ "(-)" + doispontos , alinhamento, ".", tamanho ) ) );			
			layout.incluiComponentes( new ComponenteLayoutCampo( (18/6.0),  (25/15.0),  (20/6.0),   (38/15.0),   		   "JUROS_SOBRE_CHEQUES", "JUROS_SOBRE_CHEQUES") );
			
			layout.incluiComponentes( new ComponenteLayoutTexto( (20.0/6.0), (0.0/15.0),( 21.0/6.0), (  (24/15.0)),	"LB_TOTAL_CREDITOS", 	this.formataTexto(  MensagensPDV.getDescricao("IMP101") 	+ doispontos , 	alinhamento, ".", tamanho)  ) );			
			layout.incluiComponentes( new ComponenteLayoutCampo( (20/6.0),  (25/15.0),  (21/6.0),   (38/15.0),   		   "TOTAL_CREDITOS", "TOTAL_CREDITOS") );
			
			layout.incluiComponentes( new ComponenteLayoutTexto( (22.0/6.0), (0.0/15.0),( 23.0/6.0), (  (24/15.0)),	"LB_TROCO", 		this.formataTexto( MensagensPDV.getDescricao("IMP104") 	+ doispontos , 	alinhamento, ".", tamanho )  ) );			
			layout.incluiComponentes( new ComponenteLayoutCampo( (22.0/6.0),  (25/15.0),  (23.0/6.0),   (38/15.0),   		   "A_RECEBER_OU_TROCO", 		"A_RECEBER_OU_TROCO") );
			
			layout.incluiComponentes( new ComponenteLayoutTexto( (24.0/6.0), (0.0/15.0),  (25.0/6.0), (  (24/15.0)),	"LB_SALDO_DEVEDOR", 		  	this.formataTexto( MensagensPDV.getDescricao("IMP103") 	+ doispontos, 	alinhamento, ".", tamanho)  ) );			
			layout.incluiComponentes( new ComponenteLayoutCampo( (24.0/6.0), (25/15.0), (25.0/6.0),   (38.0/15.0),   		  "SALDO_DEVEDOR", 				 "SALDO_DEVEDOR") );

			layout.incluiComponentes( new ComponenteLayoutTexto( (25.0/6.0), (0.0/15.0), (27.0/6.0), (  (24/15.0)), "LB_CREDITO_JUROS_FUTURO",  this.formataTexto( MensagensPDV.getDescricao("IMP77") 	+ doispontos, 	alinhamento, ".", tamanho)  ) );			
			layout.incluiComponentes( new ComponenteLayoutCampo( (25.0/6.0), (25/15.0), (27.0/6.0), (38.0/15.0),   		   "CR_JUROS_FUTURO", 		"CR_JUROS_FUTURO") );

			layout.incluiComponentes( new ComponenteLayoutTexto( (27.0/6.0), (0.0/15.0), (28.0/6.0), (  (24/15.0)), "LB_CREDITO_HAVER_FUTURO",  this.formataTexto( MensagensPDV.getDescricao("IMP78") 	+ doispontos, 	alinhamento, ".", tamanho)  ) );			
			layout.incluiComponentes( new ComponenteLayoutCampo( (27.0/6.0), (25/15.0), (28.0/6.0), (38.0/15.0),   		   "CR_HAVER_FUTURO", 		"CR_HAVER_FUTURO") );

			// On failure, ExcecaoP2k is turned into an Error, so callers never handle a checked
			// exception. The stack trace is printed first because the Error is built with a
			// message only and no cause.
			return layout;
		}
		catch( ExcecaoP2k e ){
			e.printStackTrace();
			throw new java.lang.Error( "Erro na inicialização do layout" );
		}
	}

	/**
	 * Builds layout "026". Its rows are counted in 24ths, so 4/24 = 1/6 inch per line, matching
	 * layout 25. The headers use absolute positions, while the composite inside the array uses
	 * sixths relative to its own row.
	 */
	private Layout criaLayout26(){

		Layout 						layout   = null;
		ComponenteLayoutArray		array    = null;		
		ComponenteLayoutComposto	composto = null;		
		MensagensAV yAv = new MensagensAV();
		try{
			final int tamLinha     = 37;
			final int tamanho      = 11;
			final String doisPontos = ":";
			final String separador = "---------------------------------------";
			int tamTitulo;
			String titulo = null;
			
			// The length is taken from the trimmed message before any truncation. The centering
			// offset below is therefore computed from this length even when the title has been
			// cut.
			tamTitulo = yAv.getMsg( "LB_COTACAO_VENDA", "").trim().length();
			titulo  = yAv.getMsg( "LB_COTACAO_VENDA", "" ).trim() ;
	    	    
	    // limita o título ao tamanho da linha e o centraliza
			if ( tamTitulo >= tamLinha )
				titulo = titulo.substring(0,(tamLinha-1));	
			// For a line of 37 and a 17-character title, the offset is (37 - 17) / 2 = 10. Integer
			// division drops the half for odd differences.
			titulo = formataTexto(titulo,((tamLinha - tamTitulo)/2)," ",tamLinha);
			
			// The title spans the full header width, 16/24 to 64/24 horizontally, on the first
			// line (0 to 4/24).
			ComponenteLayoutTexto texto2 = new ComponenteLayoutTexto( ( 0.0/24.0), 16/24.0, ( 4.0/24.0), 64/24.0, "LB_COTACAO_VENDA", titulo);    
			
			layout   = new Layout( texto2, "026" );

			layout.setAltura(3);
			layout.setLargura(5);
			layout.setDescricao( "COTACAO DE VENDA" );
			layout.setUnidade( new Constante( "POL", "Polegadas" ) );

			layout.setGrid(true);
			layout.setEspacamentoGrid(0.1);
			layout.setEspacamentoRegua(1);
			layout.setShowPos(true);
			layout.setSnapToGrid(true);
			
			// VALIDADE
			layout.incluiComponentes( new ComponenteLayoutTexto( ( 8.0/24.0),(0.0/24.0),(12/24.0),  (12.0/15.0),  "LB_VALIDADE",  
									  			          		formataTexto(yAv.getMsg("LB_VALIDO_ATE", ""),0,".",tamanho) + doisPontos ) );
			
			// Here the colon is appended after formataTexto with width 11, so it sits just past
			// the padded label. Label text ends at 12/15 and the value begins at 13/15.
			layout.incluiComponentes( new ComponenteLayoutCampo( ( 8.0/24.0),(13.0/15.0),(12/24.0),   (23.0/15.0), "DATA_PEDIDO","DATA_PEDIDO") );

			layout.incluiComponentes( new ComponenteLayoutTexto( ( 8.0/24.0),(24.0/15.0),(12/24.0),  (29.0/15.0), "LB_HORA",  
		 														yAv.getMsg("LB_HORA","" )) );

			layout.incluiComponentes( new ComponenteLayoutCampo( ( 8.0/24.0),(30.0/15.0),(12/24.0),   (40.0/15.0), "HORA_PEDIDO","HORA_PEDIDO") );
			
			//NUMERO_PEDIDO		
			layout.incluiComponentes( new ComponenteLayoutTexto( (12.0/24.0),(0.0/24.0), (16/24.0),(12.0/15.0),   "LB_COTACAO", 
			  			          		formataTexto(yAv.getMsg( "LB_COTACAO", "" ),0,".",tamanho) + doisPontos ) );
			layout.incluiComponentes( new ComponenteLayoutCampo( (12.0/24.0),(13.0/15.0), (16/24.0),(23.0/15.0), "NUMERO_PEDIDO", "NUMERO_PEDIDO") );
		
			//CLIENTE_PEDIDO
			layout.incluiComponentes( new ComponenteLayoutTexto( (16.0/24.0),(0.0/24.0), (20/24.0),  (12.0/15.0),  "LB_CLIENTE_COTACAO",  
					formataTexto(yAv.getMsg( "LB_CLIENTE_COTACAO", "" ),0,".",tamanho) + doisPontos  ) );
			layout.incluiComponentes( new ComponenteLayoutCampo( (16.0/24.0),(13.0/15.0), (20/24.0),(40.0/15.0),  "CPF_CNPJ_CLIENTE", "CPF_CNPJ_CLIENTE") );
			
			//NOME_CLIENTE
			layout.incluiComponentes( new ComponenteLayoutTexto( (20.0/24.0),(0.0/24.0),  (24/24.0),(12.0/15.0),  "LB_NOME_CLIENTE",  
					formataTexto(yAv.getMsg( "LB_NOME_CLIENTE", "" ),0,".",tamanho) + doisPontos  ) );			
			layout.incluiComponentes( new ComponenteLayoutCampo( (20.0/24.0),(13.0/15.0), (24/24.0) ,(40.0/15.0),  "NOME_CLIENTE", "NOME_CLIENTE") );
			
			
			//Força um espaçamento para a lista de produtos
			
			layout.incluiComponentes( new ComponenteLayoutTexto (28/24.0, 0.0/24.0, 32/24.0, 17/15.0, 
					 								"LB_DESCRICAO",yAv.getMsg("LB_DESCRICAO","")));
			
			// The header labels form two lines (28/24 and 32/24) whose columns match the two lines
			// of each MERCADORIA composite. For example, LB_VAL_UNIT starts at 19/15 and
			// VALOR_UNITARIO at 18/15.
			layout.incluiComponentes( new ComponenteLayoutTexto (28/24.0, 19.0/15.0, 32/24.0, 28/15.0, 
					"LB_VAL_UNIT",yAv.getMsg("LB_VAL_UNIT","")));
			
			layout.incluiComponentes( new ComponenteLayoutTexto (28/24.0, 33/15.0, 32/24.0, 40/15.0,
	                "LB_QTDE",yAv.getMsg("LB_QTDE","")));
			
			layout.incluiComponentes( new ComponenteLayoutTexto (32/24.0, 0.0/24.0, 36/24.0, 18/15.0,
	                "LB_CODIGO",yAv.getMsg("LB_CODIGO","")));
			
			layout.incluiComponentes( new ComponenteLayoutTexto (32/24.0, 19.0/15.0, 36/24.0, 27/15.0,
	                "LB_DESCONTO",yAv.getMsg("LB_DESCONTO","")));
			
			layout.incluiComponentes( new ComponenteLayoutTexto (32/24.0, 28/15.0, 36/24.0, 40/15.0,
	                "LB_VALOR_TOT",yAv.getMsg("LB_VALOR_TOT","")));
			
			//separador entre o cabeçalho e as mercadorias
			layout.incluiComponentes( new ComponenteLayoutTexto (36/24.0, 0.0/24.0, 40/24.0, 40/15.0,
	                "SEPARADOR","====================================="));
			
			//composto mercadorias
			composto = new ComponenteLayoutComposto(0.0/15,0.0/15,1/6.0,40.0/15.0,"MERCADORIA","MERCADORIA",
					 new ComponenteLayoutCampo(  0.0/15,0.0/15,1/6.0,(17/15.0),"DESCRICAO","DESCRICAO"));
			// The first three fields go on the composite's first line (0 to 1/6) and the last
			// three on its second (1/6 to 2/6). Each product therefore prints on two lines, under
			// the two header lines.
			composto.incluiCamposUnitarios(
					 new ComponenteLayoutCampo(  0.0/15,18/15.0,1/6.0,(27/15.0),"VALOR_UNITARIO","VALOR_UNITARIO"));
			composto.incluiCamposUnitarios(
					 new ComponenteLayoutCampo(  0.0/15,28.0/15.0,1/6.0,(40.0/15.0),"QTDE","QTDE"));	
			composto.incluiCamposUnitarios(
					 new ComponenteLayoutCampo(  1/6.0,0.0/15,2/6.0,(17/15.0),"CODIGO","CODIGO"));
			composto.incluiCamposUnitarios(
					 new ComponenteLayoutCampo(  1/6.0,18/15.0,2/6.0,(27/15.0),"DESCONTO","DESCONTO"));
			composto.incluiCamposUnitarios(
					 new ComponenteLayoutCampo(  1/6.0,28/15.0,2/6.0,(40/15.0),"VALOR_TOTAL","VALOR_TOTAL"));		

			// The array spans 40/24 to 48/24, the two lines the composite needs. TOTAL_PEDIDO
			// starts at 52/24, one line further down.
			array = new ComponenteLayoutArray( (40.0/24.0), 0/24.0,  (48/24.0),  (40/15.0), "MERCADORIAS", "MERCADORIAS");
			array.getComponentes().inclui(composto);

			layout.incluiComponentes( array );
		
//		 TOTAL PEDIDO
			layout.incluiComponentes( new ComponenteLayoutTexto( (52.0/24.0),(0.0/24.0), (56/24.0),  (19.0/15.0),  "LB_TOTAL_COTACAO",  
										yAv.getMsg("LB_TOTAL_COTACAO","" ) ) );						
			layout.incluiComponentes( new ComponenteLayoutCampo( (52.0/24.0),(20.0/15.0), (56/24.0),(40.0/15.0),   "TOTAL_PEDIDO",  "TOTAL_PEDIDO") );
//			RODAPE DA COTAÇÃO
			layout.incluiComponentes( new ComponenteLayoutTexto( (60.0/24.0),(1.0 /15.0), (64/24.0), ( 5/15.0),  "LABEL_NSU",  
					    MensagensPDV.getDescricao("LB_NSU")) );			
			layout.incluiComponentes( new ComponenteLayoutCampo( (60.0/24.0),(6.0 /15.0), (64/24.0), (12/15.0), "NSU", "NSU") );

			layout.incluiComponentes( new ComponenteLayoutTexto( (60.0/24.0),(13.0/15.0), (64/24.0), (17/15.0),  "LABEL_OPER",  
					MensagensPDV.getDescricao("LB_OPER" )) );			
			layout.incluiComponentes( new ComponenteLayoutCampo( (60.0/24.0),(19.0/15.0), (64/24.0), (26/15.0), "OPER","OPER") );
				
			layout.incluiComponentes( new ComponenteLayoutTexto( (60.0/24.0),(27.0/15.0), (64/24.0), (30/15.0),  "LABEL_AUT",   
					MensagensPDV.getDescricao("LB_AUT")) );			
			layout.incluiComponentes( new ComponenteLayoutCampo( (60.0/24.0),(32.0/15.0), (64/24.0), (37/15.0), "AUT", "AUT") );
			return layout;
		}
		catch( ExcecaoP2k e ){
			e.printStackTrace();
			throw new java.lang.Error( "Erro na inicialização do layout" );
		}
	}
	

}

package com.fensaro.services.installPDV;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.TiposLayout;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.exceptions.ExcecaoP2k;

public class InstaladorLayoutsImpressao {

	// Monta o layout do cupom de pedido com entrega pelo centro de distribuicao
	private Layout criaLayoutCupomPedidoEntregaDeposito(){		
		// Stored as a double so that linha/6.0 never goes through integer division. Rows are
		// numbered by hand, and the skipped numbers (5, 8, 18, 27) leave blank lines between
		// sections.
		double linha = 0;
		String label = "";
		Layout result = null;
		String doisPontos = ":";
		// Width used for every dotted label in the customer and delivery blocks, so their colons
		// line up in the same column. Changing it shifts all of those labels at once.
		int tamanho = 9;
		int alinhamento = 0;
		try{
			// Campo TITULO - Largura 38
			linha = 1;	
			// Every vertical position is the row number divided by 6.0, which gives six printed
			// rows per inch because the unit is set to inches below. Row 1 sits at 1/6 ≈ 0.1667 in
			// and row 28 at 28/6 ≈ 4.667 in. Start and end Y are equal, so each component occupies
			// a single row. Horizontal offsets are multiples of 1/15 in, so 0.7333… is 11/15 and
			// 2.4666… is 37/15.
			ComponenteLayoutTexto campoTitulo = new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,1.0666666666666667,"LB_TITULO",formataTexto(MensagensPDV.getDescricao("IMP171"),1," ",38));
			// The Layout can only be created with a first component, so the title must be built
			// before any other setting or component. Until this line runs, result is null and
			// every later call would fail.
			result = new Layout(campoTitulo, TiposLayout.getDescricao("LAYOUT_CUPOM_PEDIDO_RETIRA_DEPOSITO"));			
			result.setDescricao("CUPOM PEDIDO COM ENTREGA PELO CENTRO DE DISTRIBUICAO");
			result.setAltura(3.0);
			result.setLargura(5.0);
			// Positions and sizes throughout this method are read in inches ("POL"). Changing the
			// unit would change the meaning of every divide-by-six row and fifteenth-of-an-inch
			// column.
			result.setUnidade(new Constante("POL","Polegadas"));
			result.setGrid(true);
			result.setEspacamentoGrid(0.1);
			result.setEspacamentoRegua(1);
			result.setShowPos(true);
			result.setSnapToGrid(true);
			
			// Linhas complementares do titulo
			linha = 2;
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,0.4666666666666667,"LB_TITULO1",MensagensPDV.getDescricao("IMP171_1")));
			linha = 3;
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,0.4666666666666667,"LB_TITULO2",MensagensPDV.getDescricao("IMP171_2")));
			linha = 4;
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,0.4666666666666667,"LB_TITULO3",MensagensPDV.getDescricao("IMP171_3")));
			
			//linha referente a campo NUM de ESTAB 
			linha=6;
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,0.4666666666666667,
					"LB_ESTAB",MensagensPDV.getDescricao("IMP172")+doisPontos));
			// The field starts at 8/15 in, just after the label, which is given 7/15 in.
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.5333333333333333, linha/6.0,0.7333333333333333,
					"NUM_ESTAB","NUM_ESTAB"));
	
			//linha referente a campos NSU, OPER e AUT 
			linha=7;
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,0.26666666666666666,"LABEL_NSU",MensagensPDV.getDescricao("LB_NSU")));
			// NSU, OPER and AUT share row 7. Their X starts (0, 0.8667, 1.8) keep each label and
			// field pair to the right of the one before it.
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.3333333333333333, linha/6.0,0.7333333333333333,"NSU","NSU"));
	
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0.8666666666666667,linha/6.0,1.1333333333333333,"LABEL_OPER",MensagensPDV.getDescricao("LB_OPER")));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,1.2666666666666666, linha/6.0,1.0666666666666667,"OPER","OPER"));
	
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,1.8,linha/6.0,2.0,"LABEL_AUT",MensagensPDV.getDescricao("LB_AUT")));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,2.1333333333333333, linha/6.0,2.466666666666667,"AUT","AUT"));
			
			//linha referente a DADOS DO CLIENTE
			linha = 9;
			// Section headers are built with the same call and width 38 as the title, unlike the
			// dotted labels below, which use width 9.
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,1.3333333333333333,"LB_DADOS_CLIENTE",formataTexto(MensagensPDV.getDescricao("IMP161"),1," ",38)));
			
			//linha referente ao NOME DO CLIENTE
			linha = 10;
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,1.0,"LB_NOME_CLIENTE",MensagensPDV.getDescricao("IMP162")+doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.9333333333333333, linha/6.0,2.466666666666667,"NOME_DO_CLIENTE","NOME_DO_CLIENTE"));
			
			linha = 11;
			// Each label is padded with "." to the common width and then gets a trailing colon.
			// Most customer fields start at 11/15 in so their values share one column.
			label = formataTexto(MensagensPDV.getDescricao("IMP163"),0,".",9);		
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,0.6666666666666666,"LB_PROPOSTA",label+doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.7333333333333333, linha/6.0,2.466666666666667,"PROPOSTA","PROPOSTA"));
			
			linha = 12;
			label = formataTexto(MensagensPDV.getDescricao("IMP154"), 0,".",tamanho);
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,1.0,"LB_ENDERECO",label+doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.7333333333333333, linha/6.0,2.466666666666667,"ENDER_CLIENTE","ENDER_CLIENTE"));

			linha = 13;
			label = formataTexto(MensagensPDV.getDescricao("IMP164"),0,".",tamanho);
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,0.6666666666666666,"LB_BAIRRO",label+doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.7333333333333333, linha/6.0,2.466666666666667,"BAIRRO_CLIENTE","BAIRRO_CLIENTE"));

			linha = 14;
			label = formataTexto(MensagensPDV.getDescricao("IMP155"),0,".",tamanho);
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,0.6666666666666666,"LB_CEP",label+doisPontos));
			// The CEP field ends at 1.3333 in rather than 2.4667 in, which makes it shorter than
			// the other address fields.
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.7333333333333333, linha/6.0,1.3333333333333333,"CEP_CLIENTE","CEP_CLIENTE"));
				
			linha = 15;
			label = formataTexto(MensagensPDV.getDescricao("IMP165"), 0,".",tamanho);
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,1.3333333333333333,"LB_CIDADE",label+doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.7333333333333333, linha/6.0,2.466666666666667,"CIDADE_CLIENTE","CIDADE_CLIENTE"));

			linha = 16;
			label = formataTexto(MensagensPDV.getDescricao("IMP166"),0,".",tamanho);
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,0.6666666666666666,"LB_ESTADO",label+doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.7333333333333333, linha/6.0,2.466666666666667,"ESTADO_CLIENTE","ESTADO_CLIENTE"));
			
			linha = 17;
			label = formataTexto(MensagensPDV.getDescricao("IMP167"), 0,".",tamanho);
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,0.6,"LB_TELEFONE",label+doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.7333333333333333, linha/6.0,2.466666666666667,"NUM_TEL","NUM_TEL"));
			
			//linha referente a LOCAL DE ENTREGA
			linha = 19;
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,1.3333333333333333,"LB_LOCAL_ENTREGA",formataTexto(MensagensPDV.getDescricao("IMP181"),1," ",38)));

			//linha referente ao NOME
			linha = 20;
			label = formataTexto(MensagensPDV.getDescricao("IMP64"), 0,".",tamanho);
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,0.4,"LB_NOME",label+doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.7333333333333333, linha/6.0,2.466666666666667,"NOME_CLIENTE_ENTREGA","NOME_CLIENTE_ENTREGA"));

			//linha referente ao ENDERECO
			linha = 21;
			label = formataTexto(MensagensPDV.getDescricao("IMP154"), 0,".",tamanho);
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,1.1333333333333333,"LB_ENDERECO_ENTREGA",label+doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.7333333333333333, linha/6.0,2.466666666666667,"ENDERECO_ENTREGA","ENDERECO_ENTREGA"));
			
			//linha referente ao BAIRRO
			linha = 22;
			label = formataTexto(MensagensPDV.getDescricao("IMP164"), 0,".",tamanho);
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,0.6666666666666666,"LB_BAIRRO_ENTREGA",label+doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.7333333333333333, linha/6.0,2.466666666666667,"BAIRRO_ENTREGA","BAIRRO_ENTREGA"));

			//linha referente ao CEP
			linha = 23;
			label = formataTexto(MensagensPDV.getDescricao("IMP155"),0,".",tamanho);
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,0.6666666666666666,"LB_CEP_ENTREGA",label+doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.7333333333333333, linha/6.0,1.4,"CEP_ENTREGA","CEP_ENTREGA"));
			
			//linha referente a CIDADE
			linha = 24;
			label = formataTexto(MensagensPDV.getDescricao("IMP165"), 0,".",tamanho);
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,1.4666666666666666,"LB_CIDADE_ENTREGA",label+doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.7333333333333333, linha/6.0,2.466666666666667,"CIDADE_ENTREGA","CIDADE_ENTREGA"));

			//linha referente ao ESTADO
			linha = 25;
			label = formataTexto(MensagensPDV.getDescricao("IMP166"), 0,".",tamanho);
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,0.6666666666666666,"LB_ESTADO_ENTREGA",label+doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.7333333333333333, linha/6.0,2.466666666666667,"ESTADO_ENTREGA","ESTADO_ENTREGA"));

			//linha referente ao TELEFONE
			linha = 26;
			label = formataTexto(MensagensPDV.getDescricao("IMP167"), 0,".",tamanho);
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,0.6,"LB_TELEFONE_ENTREGA",label+doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.7333333333333333, linha/6.0,2.466666666666667,"TELEFONE_ENTREGA","TELEFONE_ENTREGA"));
			
			//linha referente aos ITENS DO PEDIDO
			linha = 28;
			// The order items start at row 28, after a blank row 27. The helper returns the layout
			// it receives, so the assignment keeps result pointing at the layout that gets
			// returned. "RD" is passed through as it stands.
			result = criaItensPedidoLayout(result, linha, MensagensPDV.getDescricao("IMP174"), "RD");

			return result;
		}catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}		
	}

}

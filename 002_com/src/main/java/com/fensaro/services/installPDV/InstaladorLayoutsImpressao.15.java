package com.fensaro.services.installPDV;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.Mensagens;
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
	 * Builds a fixed 3 x 5 inch layout whose components all share one row band, from 1/6 to 1/3,
	 * with horizontal positions in 1/15 steps.
	 */
	private Layout criaLayoutAutenticacaoDocumentos()
	{
		Layout layout = null;
	    final String SEPARADOR = "/";
	    final String ESPACO = " ";
	    final String HIFEM = "-";
		
		try
		{
			// Every fraction has a double operand so that integer division cannot collapse it to
			// 0, for example 1/6 giving 0 instead of 0.1667.
			layout = new Layout( new ComponenteLayoutTexto(1/6.0, (1/15.0), (1/3.0), (1/15.0), "LB_LJ", ESPACO), 
									TiposLayout.getDescricao("LAYOUT_AUTENTIC_DOCUMENTOS"));
			
			layout.setAltura(3.0);
			layout.setLargura(5.0);
			layout.setDescricao("AUTENTICACAO DE DOCUMENTOS");
			layout.setUnidade(new Constante("POL", "Polegadas"));
			layout.setGrid(true);
			layout.setEspacamentoGrid(0.1);
			layout.setEspacamentoRegua(1);
			layout.setShowPos(true);
			layout.setSnapToGrid(true);
			
			layout.incluiComponentes(new ComponenteLayoutCampo(1/6.0, (2/15.0), (1/3.0), (1/3.0), 
										"NUM_LOJA", "NUM_LOJA") );
		    // Separators start and end on the same 1/15 column, so each takes the width of its
		    // single character only.
		    layout.incluiComponentes(new ComponenteLayoutTexto(1/6.0, (6/15.0), (1/3.0), (6/15.0), "LB_SEPARADOR1", SEPARADOR));
		    layout.incluiComponentes(new ComponenteLayoutCampo(1/6.0, (7/15.0), (1/3.0), (9/15.0), 
		    							"NUM_PDV", "NUM_PDV") );
		    layout.incluiComponentes(new ComponenteLayoutTexto(1/6.0, (10/15.0), (1/3.0), (10/15.0), "LB_SEPARADOR2", SEPARADOR));
		    layout.incluiComponentes(new ComponenteLayoutCampo(1/6.0, (11/15.0), (1/3.0), (16/15.0), 
		    							"OPER", "OPER") );
		    layout.incluiComponentes(new ComponenteLayoutTexto(1/6.0, (17/15.0), (1/3.0), (17/15.0), "LB_SEPARADOR3", ESPACO));
		    layout.incluiComponentes(new ComponenteLayoutCampo(1/6.0, (18/15.0), (1/3.0), (25/15.0), 
		    							"DATA", "DATA") );
		    layout.incluiComponentes(new ComponenteLayoutTexto(1/6.0, (26/15.0), (1/3.0), (26/15.0), "LB_SEPARADOR4", HIFEM));
		    layout.incluiComponentes(new ComponenteLayoutCampo(1/6.0, (27/15.0), (1/3.0), (30/15.0), 
						"HORA", "HORA") );
		    layout.incluiComponentes(new ComponenteLayoutTexto(1/6.0, (31/15.0), (1/3.0), (31/15.0), "SEPARADOR5", ESPACO));
		    layout.incluiComponentes(new ComponenteLayoutCampo(1/6.0, (32/15.0), (1/3.0), (40/15.0), 
						"VR_PAGO", "VR_PAGO") );

		    // The second band, from 1/3 to 1/2, holds the coupon label and number below the
		    // authentication line.
		    layout.incluiComponentes(new ComponenteLayoutTexto(1/3.0, (2/15.0), (1/2.0), (6/15.0), 
										"LB_CUPOM", Mensagens.getDescricao("INST002") ) );
		    layout.incluiComponentes(new ComponenteLayoutCampo(1/3.0, (8/15.0), (1/2.0), (12/15.0), 
							"NUM_CUPOM", "NUM_CUPOM") );

		} 
		catch (ExcecaoP2k e) 
		{
			// The new Error carries no cause, so the stack trace is printed here first or the
			// original failure would be lost.
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
	    
		return layout;
	}
	
	/**
	 * Builds the gift-voucher payment receipt. Bands run down the page in 1/6 steps, and most
	 * right edges end at 40/15, about 2.67.
	 */
	private Layout criaLayoutPagamentoValePresente()
	{
		Layout layout = null;
		final String doispontos = ":";

		final int tamanho = 23;
		final int alinhamento = 0;
		
		try
	    {
	        ComponenteLayoutCampo campoLoja = new ComponenteLayoutCampo(0, 0, (1/3.0), 38/15.0, "LOJA", "LOJA");
			layout = new Layout(campoLoja, TiposLayout.getDescricao("LAYOUT_COMP_PGMT_VALE"));
			layout.setAltura(3.0);
			layout.setLargura(5.0);
			layout.setDescricao("PAGAMENTO DE VALE PRESENTE"); 
			layout.setUnidade(new Constante("POL", "Polegadas"));
			layout.setGrid(true);
			layout.setEspacamentoGrid(0.1);
			layout.setEspacamentoRegua(1);
			layout.setShowPos(true);
			layout.setSnapToGrid(true);
			
	        // The width is tamanho+15 = 38 characters, which matches the 38/15 right edge of the
	        // title box.
	        String labelTitulo = formataTexto(MensagensPDV.getDescricao("IMP93"), 1, " ", tamanho+15); 
	        layout.incluiComponentes(new ComponenteLayoutTexto(1/6.0, 0, (1/3.0), 38/15.0, "TITULO_COMPROVANTE", labelTitulo));
	        layout.incluiComponentes(new ComponenteLayoutTexto(1/3.0, 0.0, 0.5, (5/15.0), "LB_DATA", MensagensPDV.getDescricao("IMP29")+":"));
	        layout.incluiComponentes(new ComponenteLayoutCampo(1/3.0, (5/15.0), 0.5, (17/15.0), 
	                "DT_EMISSAO", "DT_EMISSAO") );
	        layout.incluiComponentes(new ComponenteLayoutTexto(1/3.0, (24/15.0), 0.5, (29/15.0), "LB_HORA",MensagensPDV.getDescricao("IMP34")+":"));
	        layout.incluiComponentes(new ComponenteLayoutCampo(1/3.0, (30/15.0), 0.5, (40/15.0), 
	                "HR_EMISSAO", "HR_EMISSAO") );
	        // 0.6 equals 9/15. The document type ends where the document number begins, so the two
	        // fields share the band with no gap.
	        layout.incluiComponentes(new ComponenteLayoutCampo(0.5, 0.0, (2/3.0), (0.6), 
	                "TIPO_DOCUMENTO", "TIPO_DOCUMENTO") );
	        layout.incluiComponentes(new ComponenteLayoutCampo(0.5, (0.6), (2/3.0), (40/15.0), 
	                "NUM_DOCUMENTO", "NUM_DOCUMENTO") );
	        layout.incluiComponentes(new ComponenteLayoutTexto((2/3.0), 0.0, (5/6.0), (5/15.0), "LB_NSU",MensagensPDV.getDescricao("PDV234")+":"));
	        layout.incluiComponentes(new ComponenteLayoutCampo((2/3.0), (5/15.0), (5/6.0), (17/15.0), 
	                "NSU", "NSU") );
	        layout.incluiComponentes(new ComponenteLayoutTexto((2/3.0), 30.0/15.0, (5/6.0), (34.0/15.0), "LB_PDV",MensagensPDV.getDescricao("PDV189")+":"));
	        layout.incluiComponentes(new ComponenteLayoutCampo((2/3.0), (36/15.0), (5/6.0), (40/15.0), 
	                "NUM_PDV", "NUM_PDV") );
	        // Labels are padded with dots to 23 characters so the values line up. The label box
	        // ends at 24/15, just before the value column.
	        String pagto = formataTexto(MensagensPDV.getDescricao("IMP90"),0,".",tamanho);
	        layout.incluiComponentes(new ComponenteLayoutTexto(1.0, 0.0, (7/6.0), (24/15.0), "LB_DT_PAGT",pagto+":"  ));
	        layout.incluiComponentes(new ComponenteLayoutCampo(1.0, (28/15.0), (7/6.0), (40/15.0),
	                "DT_MOV", "DT_MOV")  );
	        String parcela = formataTexto(MensagensPDV.getDescricao("IMP94"),0,".",tamanho);
	        // The band from 1/3+1.0 to 1.5 sits directly below the payment-date band, from 1.0 to
	        // 7/6, with one 1/6 band left between them.
	        layout.incluiComponentes(new ComponenteLayoutTexto(1/3.0+1.0, 0.0, 1.5, (24/15.0), "LB_VR_VALE", parcela+":")  );
	        layout.incluiComponentes(new ComponenteLayoutCampo(1/3.0+1.0, (24/15.0), 1.5, (40/15.0),
	                "VR_DEBITO", "VR_DEBITO")  );

	        // Linha repetida para cada forma de pagamento
	        ComponenteLayoutComposto pagamento = new ComponenteLayoutComposto(0.0, 0.0, (1/6.0), (38/15.0), "PAGAMENTO", "PAGAMENTO",
	        					new ComponenteLayoutCampo(0.0, 0.0, (1/6.0), (22/15.0), 
	        					"FORMA_PAGTO", "FORMA_PAGTO"));
	        // The value column starts at 23/15, right after the payment-method column ends at
	        // 22/15.
	        pagamento.incluiCamposUnitarios(new ComponenteLayoutCampo(0.0, (23/15.0), (1/6.0), (40/15.0), 
	        					"VALOR_PAGTO", "VALOR_PAGTO"));

			// The array holds one composite row as a template, and that row repeats for each
			// payment. It starts at 5/3 and occupies the band just above the change line at 11/6.
			ComponenteLayoutArray pagamentos = new ComponenteLayoutArray((5/3.0), 0.0, (11/6.0), (38/15.0), 
								"PAGAMENTOS", "PAGAMENTOS");
			// Only one template is added. Adding more would change what is repeated.
			pagamentos.getComponentes().inclui(pagamento);
          	layout.incluiComponentes(pagamentos);

      		String troco = formataTexto(MensagensPDV.getDescricao("PDV240"),0,".",tamanho);
      		layout.incluiComponentes(new ComponenteLayoutTexto((11/6.0), 0, (12/6.0), (23/15.0), "LB_TROCO",troco+":"));
      		layout.incluiComponentes(new ComponenteLayoutCampo((11/6.0), (23/15.0), (12/6.0), (40/15.0),
      						"VAL_TROCO", "VAL_TROCO" )); 

	    }
	    catch (ExcecaoP2k e) 
	    {
	        // The Error drops the ExcecaoP2k cause, so the trace is printed before it is thrown.
	        e.printStackTrace();
	        throw new Error("Erro na inicialização do layout");
	    }
		
		return layout;
	}
	
}

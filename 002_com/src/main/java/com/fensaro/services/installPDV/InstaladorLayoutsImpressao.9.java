package com.fensaro.services.installPDV;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutArray;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutComposto;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

public class InstaladorLayoutsImpressao 
{
	public void instalarLayoutsCheque()
	{
		CSIDebug.println("#### InstaladorLayouts.instalarLayoutsCheque() ##INICIO##",1);
		CadastroLayout layouts;
		try 
		{
			// This lookup is repeated inside the next try, and its result is not used before that
			// point.
			layouts = getConcentrador().getCadastroLayout();
		} 
		catch (ExcecaoCADFatal e4) 
		{
			e4.printStackTrace();
		}
		try 
		{
			layouts = getConcentrador().getCadastroLayout();
			Layout layout = null;
			try 
			{
				// The whole sequence runs in one transaction, so the commit below is reached only
				// if all thirteen cheque layouts were included or updated without any other
				// exception; otherwise the catch below only prints the trace and no commit is
				// made.
				getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
				try 
				{
					// Each layout gets the shared cheque information added before it is stored, so
					// the included and updated versions carry the same extra data.
					layout = criaLayoutCheque101();
					incluiInfoAdicionaisCheque(layout);
					layouts.inclui(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 101");
				}
				catch (ExcecaoObjetoJaExistente alreadyex) 
				{
					// Insert-or-update: if a layout with the same key already exists, the freshly
					// built object replaces the stored one. The same pattern repeats for each
					// cheque layout below, so running the installer again refreshes the layouts
					// instead of failing.
					layouts.atualiza(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 101");
				}
				try 
				{
					layout = criaLayoutCheque102();
					incluiInfoAdicionaisCheque(layout);
					layouts.inclui(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 102");
				}
				catch (ExcecaoObjetoJaExistente alreadyex) 
				{
					layouts.atualiza(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 102");
				}
				try 
				{
					layout = criaLayoutCheque103();
					incluiInfoAdicionaisCheque(layout);
					layouts.inclui(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 103");
				}
				catch (ExcecaoObjetoJaExistente alreadyex) 
				{
					layouts.atualiza(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 103");
				}
				try 
				{
					layout = criaLayoutCheque104();
					incluiInfoAdicionaisCheque(layout);
					layouts.inclui(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 104");
				}
				catch (ExcecaoObjetoJaExistente alreadyex) 
				{
					layouts.atualiza(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 104");
				}
				try 
				{
					layout = criaLayoutCheque105();
					incluiInfoAdicionaisCheque(layout);
					layouts.inclui(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 105");
				}
				catch (ExcecaoObjetoJaExistente alreadyex) 
				{
					layouts.atualiza(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 105");
				}
				try 
				{
					layout = criaLayoutCheque106();
					incluiInfoAdicionaisCheque(layout);
					layouts.inclui(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 106");
				}
				catch (ExcecaoObjetoJaExistente alreadyex) 
				{
					layouts.atualiza(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 106");
				}
				try 
				{
					layout = criaLayoutCheque107();
					incluiInfoAdicionaisCheque(layout);
					layouts.inclui(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 107");
				}
				catch (ExcecaoObjetoJaExistente alreadyex) 
				{
					layouts.atualiza(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 107");
				}
				try 
				{
					layout = criaLayoutCheque108();
					incluiInfoAdicionaisCheque(layout);
					layouts.inclui(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 108");
				}
				catch (ExcecaoObjetoJaExistente alreadyex) 
				{
					layouts.atualiza(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 108");
				}
				try 
				{
					layout = criaLayoutCheque109();
					incluiInfoAdicionaisCheque(layout);
					layouts.inclui(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 109");
				}
				catch (ExcecaoObjetoJaExistente alreadyex) 
				{
					layouts.atualiza(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 109");
				}
				try 
				{
					layout = criaLayoutCheque110();
					incluiInfoAdicionaisCheque(layout);
					layouts.inclui(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 110");
				}
				catch (ExcecaoObjetoJaExistente alreadyex) 
				{
					layouts.atualiza(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 110");
				}
				try 
				{
					layout = criaLayoutCheque111();
					incluiInfoAdicionaisCheque(layout);
					layouts.inclui(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 111");
				}
				catch (ExcecaoObjetoJaExistente alreadyex) 
				{
					layouts.atualiza(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 111");
				}
				try 
				{
					layout = criaLayoutCheque112();
					incluiInfoAdicionaisCheque(layout);
					layouts.inclui(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 112");
				}
				catch (ExcecaoObjetoJaExistente alreadyex) 
				{
					layouts.atualiza(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 112");
				}
				try 
				{
					layout = criaLayoutCheque113();
					incluiInfoAdicionaisCheque(layout);
					layouts.inclui(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 113");
				}
				catch (ExcecaoObjetoJaExistente alreadyex) 
				{
					layouts.atualiza(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 113");
				}
				// Reached only after all thirteen layouts are stored; adding a new cheque layout
				// means adding another include-or-update block above this line so it stays inside
				// the same transaction.
				getConcentrador().getCadastroBancoProdutos().commitTransaction();
				System.out.println("Comitei a transacao...");
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		} 
		catch (ExcecaoCADFatal e3) 
		{
			e3.printStackTrace();
		}
		// Printed whether or not the layouts were stored, because every exception above is caught
		// and only printed.
		System.out.println("Instalei Layouts de cheques com sucesso !!!");
		CSIDebug.println("#### InstaladorLayouts.instalarLayoutsCheque() ##FIM##",1);
	}
	
	    
    /**
     * Builds layout "2001", a 5 by 3 inch receipt. Positions are multiples of 1/6 inch, for
     * example 0.8333333333333334 = 5/6 and 2.6666666666666665 = 16/6.
     */
    private Layout criaLayout13()
    {
    	Layout layout = null;
    	
        try
        {
        	String doispontos = ":";
            
        	// The header text component is passed to the Layout constructor instead of
        	// incluiComponentes.
        	ComponenteLayoutTexto instanciaVelocidadeImpressao = new ComponenteLayoutTexto(0, 0.06666666666666667, 0.12, 2.6666666666666665, "HEADER1", MensagensPDV.getDescricao("IMP24"));
        		            	                                                                                                
            layout = new Layout(instanciaVelocidadeImpressao,"2001");
			   
            layout.setAltura(3d);
            layout.setLargura(5d);
            layout.setDescricao("COMPROVANTE CREDIARIO - LOJA");
            // The unit is inches, so the height of 3 and width of 5 and every component coordinate
            // are in inches. With a grid spacing of 0.1, snap-to-grid works in tenths, which
            // differs from the sixths used for the coordinates.
            layout.setUnidade(new Constante("POL","Polegadas"));
            layout.setGrid(true);
            layout.setEspacamentoGrid(0.1d);
            layout.setEspacamentoRegua(1d);
            layout.setShowPos(true);
            layout.setSnapToGrid(true);
            
            layout.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666,0,0.50,2.6666666666666665,"LOJA","LOJA"));
            layout.incluiComponentes(new ComponenteLayoutTexto(0.3333333333333333, 0, 0.6666666666666666, 0.26666666666666666, "LB_CGC", MensagensPDV.getDescricao("IMP35") + doispontos));
            layout.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333, 0.3333333333333333,0.6666666666666666,2.6666666666666665,"CGC_LOJA","CGC_LOJA"));
            layout.incluiComponentes(new ComponenteLayoutTexto(0.5, 0, 0.8333333333333334, 0.26666666666666666, "LB_IE", MensagensPDV.getDescricao("IMP36") + doispontos));
            layout.incluiComponentes(new ComponenteLayoutCampo(0.5, 0.3333333333333333,0.8333333333333334,2.6666666666666665,"INSCR_EST","INSCR_EST"));
            layout.incluiComponentes(new ComponenteLayoutTexto(0.6666666666666666, 0, 1, 0.5333333333333333, "LB_CLIENTE", MensagensPDV.getDescricao("PDV195")));
            layout.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666, 0.6, 1,2.6666666666666665,"NOME_DO_CLIENTE","NOME_DO_CLIENTE"));
            layout.incluiComponentes(new ComponenteLayoutTexto(0.8333333333333334, 0, 1.1666666666666667, 0.5333333333333333, "LB_CPF", MensagensPDV.getDescricao("PDV242")));
            layout.incluiComponentes(new ComponenteLayoutCampo(0.8333333333333334, 0.6, 1.1666666666666667,2.6666666666666665,"NUM_CPFCGC","NUM_CPFCGC"));
            
            layout.incluiComponentes(new ComponenteLayoutTexto(1, 0, 1.3333333333333333, 0.3333333333333333, "LB_DATA", MensagensPDV.getDescricao("IMP29") + doispontos));
            layout.incluiComponentes(new ComponenteLayoutCampo(1, 0.3333333333333333,1.3333333333333333,1.1333333333333333,"DT_EMISSAO","DT_EMISSAO"));
       
            layout.incluiComponentes(new ComponenteLayoutTexto(1, 1.2,1.3333333333333333,1.5333333333333334, "LB_HORA", MensagensPDV.getDescricao("IMP34") + doispontos));
            layout.incluiComponentes(new ComponenteLayoutCampo(1, 1.5333333333333334, 1.3333333333333333,2.6666666666666665,"HR_EMISSAO","HR_EMISSAO"));
                        
            //Valor total da compra
            layout.incluiComponentes(new ComponenteLayoutTexto(1.3333333333333333, 0, 1.6666666666666667, 1.2666666666666666, "LB_VAL_TOTAL", MensagensPDV.getDescricao("IMP27") + doispontos));
            layout.incluiComponentes(new ComponenteLayoutCampo(1.3333333333333333, 1.3333333333333333,1.6666666666666667, 2.6666666666666665,"VAL_TOTAL","VAL_TOTAL"));
    		                       
            // A template for one row of generic data. Its child fields are positioned from 0
            // rather than from the array's position.
            ComponenteLayoutComposto itemGenerico = new ComponenteLayoutComposto(0,0,0.16666666666666666,2.6666666666666665,"DADOS_GENERICOS","DADOS_GENERICOS",
            																		  new ComponenteLayoutCampo(0,0, 0.16666666666666666,1.2666666666666666,"GENERICO_1","GENERICO_1"));
            
            itemGenerico.incluiCamposUnitarios(new ComponenteLayoutCampo(0,1.3333333333333333,0.16666666666666666, 2.6666666666666665,"GENERICO_2","GENERICO_2"));
                                                        							
            // The array holds the row template once; the composite above is the only element
            // placed in it.
            ComponenteLayoutArray itensGenericos = new ComponenteLayoutArray(1.6666666666666667,0,1.8333333333333333,2.6666666666666665,"VET_GEN_PAGINAVEL","VET_GEN_PAGINAVEL");
            itensGenericos.getComponentes().inclui(itemGenerico);
            
            layout.incluiComponentes(itensGenericos);
                
            //Layout - Cabecalho do parcelamento            
			layout.incluiComponentes(new ComponenteLayoutTexto(1.6666666666666667, 0, 2, 0.3333333333333333, "NUM_PARCELA1", MensagensPDV.getDescricao("IMP28")));
			layout.incluiComponentes(new ComponenteLayoutTexto(1.6666666666666667, 0.4, 2, 1.2666666666666666, "DT_VENCIMENTO1", MensagensPDV.getDescricao("IMP29")));
			layout.incluiComponentes(new ComponenteLayoutTexto(1.6666666666666667, 1.3333333333333333, 2, 2.6666666666666665, "VALOR_PARCELA2", MensagensPDV.getDescricao("IMP30")));
  
            // A template for one instalment row with number, due date and value. Its fields start
            // at 0, like the generic row template.
            ComponenteLayoutComposto item = new ComponenteLayoutComposto(0,0,0.16666666666666666,2.6666666666666665,"PARCELA","PARCELA",
            		  new ComponenteLayoutCampo(0,0,   0.16666666666666666,0.3333333333333333,"NUM_PARCELA","NUM_PARCELA"));
            item.incluiCamposUnitarios(new ComponenteLayoutCampo(0,0.4, 0.16666666666666666,1.2666666666666666,"DT_VENCIMENTO","DT_VENCIMENTO"));
            item.incluiCamposUnitarios(new ComponenteLayoutCampo(0,1.3333333333333333, 0.16666666666666666,2.6666666666666665,"VALOR_PARCELA","VALOR_PARCELA"));
            
            // Starts at 2 inches, right below the header row that begins at 10/6 inch.
            ComponenteLayoutArray itens = new ComponenteLayoutArray(2,0,2.1666666666666665,2.6666666666666665,"PARCELAS","PARCELAS");
            itens.getComponentes().inclui(item);
            
            layout.incluiComponentes(itens);
            //Rodape da parcela           
             			
			layout.incluiComponentes(new ComponenteLayoutTexto(2.1666666666666665, 0, 2.5, 1.3333333333333333, "LB_CUPOM", MensagensPDV.getDescricao("IMP31") + doispontos));
            // The top and bottom of this field are both 13/6 inch, so the field has no height.
            layout.incluiComponentes(new ComponenteLayoutCampo(2.1666666666666665, 1.4, 2.1666666666666665,2.6666666666666665,"NUM_CUPOM","NUM_CUPOM"));
			layout.incluiComponentes(new ComponenteLayoutTexto(2.6666666666666665, 0, 3, 0.3333333333333333, "LB_ASS", MensagensPDV.getDescricao("IMP32")));
            // A dotted signature line beside the signature label. The customer name below is
            // placed 1/6 inch lower at the same left edge.
            layout.incluiComponentes(new ComponenteLayoutTexto(2.6666666666666665, 0.4, 3, 2.6666666666666665, "PONTILHADO","..............................."));
            layout.incluiComponentes(new ComponenteLayoutCampo(2.8333333333333335, 0.4, 3.1666666666666665,2.6666666666666665,"NOME_CLIENTE","NOME_CLIENTE"));
        }
        catch (ExcecaoP2k e)
        {
            e.printStackTrace();
            // The checked ExcecaoP2k becomes an Error. The caller's catch (Exception) does not
            // catch Error, so a failure while building the layout propagates out of the installer.
            throw new Error("Erro na inicialização do layout");
        }
        return layout;
    }
    
    
    /**
     * Builds layout "2002", a 5 by 3 inch voucher receipt. It uses the same units, grid and header
     * setup as layout "2001" but has no customer block and no instalment section.
     */
    private Layout criaLayout14()
    {
    	Layout layout = null;
        try
        {
        	String doispontos = ":";
            
        	ComponenteLayoutTexto instanciaVelocidadeImpressao = new ComponenteLayoutTexto(0, 0.06666666666666667, 0.12, 2.6666666666666665, "HEADER1", MensagensPDV.getDescricao("IMP23"));
        		            	                                                                                                
            layout = new Layout(instanciaVelocidadeImpressao,"2002");
			   
            layout.setAltura(3d);
            layout.setLargura(5d);
            layout.setDescricao("COMPROVANTE PARA PAGAMENTO VALE");
            layout.setUnidade(new Constante("POL","Polegadas"));
            layout.setGrid(true);
            layout.setEspacamentoGrid(0.1d);
            layout.setEspacamentoRegua(1d);
            layout.setShowPos(true);
            layout.setSnapToGrid(true);
            
            layout.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666,0,0.50,2.6666666666666665,"LOJA","LOJA"));
            layout.incluiComponentes(new ComponenteLayoutTexto(0.3333333333333333, 0, 0.6666666666666666, 0.26666666666666666, "LB_CGC", MensagensPDV.getDescricao("IMP35") + doispontos));
            layout.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333, 0.3333333333333333,0.6666666666666666,2.6666666666666665,"CGC_LOJA","CGC_LOJA"));
            // This label ends at 0.2 inch, narrower than in layout "2001", and the field starts at
            // 0.26666666666666666 to match.
            layout.incluiComponentes(new ComponenteLayoutTexto(0.5, 0, 0.8333333333333334, 0.2, "LB_IE", MensagensPDV.getDescricao("IMP36") + doispontos));
            layout.incluiComponentes(new ComponenteLayoutCampo(0.5, 0.26666666666666666,0.8333333333333334,2.6666666666666665,"INSCR_EST","INSCR_EST"));
            
            layout.incluiComponentes(new ComponenteLayoutTexto(0.6666666666666666, 0, 1, 0.3333333333333333, "LB_DATA", MensagensPDV.getDescricao("IMP29") + doispontos));
            layout.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666, 0.3333333333333333,1,1.1333333333333333,"DT_EMISSAO","DT_EMISSAO"));
       
            layout.incluiComponentes(new ComponenteLayoutTexto(0.6666666666666666, 1.2,1,1.5333333333333334, "LB_HORA", MensagensPDV.getDescricao("IMP34") + doispontos));
            layout.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666, 1.5333333333333334, 1,2.6666666666666665,"HR_EMISSAO","HR_EMISSAO"));
                        
            //Valor total da compra           
            layout.incluiComponentes(new ComponenteLayoutTexto(1, 0, 1.3333333333333333, 1.2666666666666666, "LB_VAL_TOTAL", MensagensPDV.getDescricao("IMP27") + doispontos));
            // The top is 1 and the bottom is 4/3, so this field spans one row of 2/6 inch like its
            // label.
            layout.incluiComponentes(new ComponenteLayoutCampo(1, 1.3333333333333333,1.3333333333333333, 2.6666666666666665,"VAL_TOTAL","VAL_TOTAL"));
    		                       
            ComponenteLayoutComposto itemGenerico = new ComponenteLayoutComposto(0,0,0.16666666666666666,2.6666666666666665,"DADOS_GENERICOS","DADOS_GENERICOS",
            																		  new ComponenteLayoutCampo(0,0, 0.16666666666666666,1.2666666666666666,"GENERICO_1","GENERICO_1"));
            
            itemGenerico.incluiCamposUnitarios(new ComponenteLayoutCampo(0,1.3333333333333333,0.16666666666666666, 2.6666666666666665,"GENERICO_2","GENERICO_2"));
                                                        							
            // The generic rows start right under the total at 8/6 inch, and the coupon number
            // follows at 1.5 inch.
            ComponenteLayoutArray itensGenericos = new ComponenteLayoutArray(1.3333333333333333,0,1.5,2.6666666666666665,"VET_GEN_PAGINAVEL","VET_GEN_PAGINAVEL");
            itensGenericos.getComponentes().inclui(itemGenerico);
            
            layout.incluiComponentes(itensGenericos);
                          			
            layout.incluiComponentes(new ComponenteLayoutTexto(1.5, 0, 1.8333333333333333, 1.3333333333333333, "LB_CUPOM", MensagensPDV.getDescricao("IMP31") + doispontos));
            layout.incluiComponentes(new ComponenteLayoutCampo(1.5, 1.4, 1.8333333333333333,2.6666666666666665,"NUM_CUPOM","NUM_CUPOM"));
        }
        catch (ExcecaoP2k e)
        {
            e.printStackTrace();
            // The checked ExcecaoP2k becomes an Error, so a failure here is not handled by
            // handlers that catch Exception.
            throw new Error("Erro na inicialização do layout");
        }
        return layout;
    }
}

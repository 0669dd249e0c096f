package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.cmos.pos.DadosInfoCrediarioAutorizadorExterno;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.pedido.PedidoPapaFilaRecebimento;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class TelaPagamentoCrediario extends CSIDialog
{
	/**
	 * Respons·vel por manter o valor Compulsorio Original na opÁ„o de Imprimir CarnÍ
	 */		
	CSIBigDecimal valorMinimoCompulsorio = CSIBigDecimal.ZERO;
	/**
	 * Respons·vel por manter o valor M·ximo Compulsorio Original na opÁ„o de Imprimir CarnÍ
	 */		
	CSIBigDecimal valorMaximoCompulsorio = CSIBigDecimal.ZERO;
	
	/**
	 * Desconto por contrato Á vista
	 */			
	class ContratoDesconto 
	{
		/**
		 * Contrato para cada desconto
		 */
		private String contrato = "";
		
		/**
		 * Valores individuais de cada parcela
		 */
		private Vector valores = new Vector();

		/**
		 * @return Returns the contrato.
		 */
		public String getContrato() 
		{
			return contrato;
		}

		/**
		 * @param contrato
		 *            The contrato to set.
		 */
		public void setContrato(String contrato) 
		{
			this.contrato = contrato;
		}

		/**
		 * @return Returns the valores.
		 */
		public Vector getValores() 
		{
			return valores;
		}

		/**
		 * @param valores
		 *            The valores to set.
		 */
		public void setValores(Vector valores) 
		{
			this.valores = valores;
		}
	}

    boolean permiteZerarRotativo = false;
	
	/**
	 * Contratos que j· tiveram o desconto manual exibido
	 */
	private final Hashtable hashAuxiliar = new Hashtable();
	
	/**
	 * Desconto por contrato Á vista
	 */			
	private final Vector contratoDesconto = new Vector();		

	boolean colocaFoco = false;
	boolean alteraFocoAjustadoTabelaEspecial = true;
	
	CSIBigDecimal valorSegurosRotativo = CSIBigDecimal.ZERO;
	CSIBigDecimal valorMultaRecalculado = CSIBigDecimal.ZERO;
	CSIBigDecimal valorAcresRecalculado = CSIBigDecimal.ZERO;
	CSIBigDecimal valorTaxaCobrancaRecalcudado = CSIBigDecimal.ZERO;
	
	JScrollPane jScrollPane = null;
	DadosInfoCrediarioAutorizadorExterno dadosCrediario;
    private JScrollPane jScrollPaneBandeirado = null;
	
	private PedidoPapaFilaRecebimento pedidoPapaFilaRecebimento;
	
	private boolean recalculouRotativo = false;
	
	/**
	 * Only run() is used, through SwingUtilities.invokeLater, so the scroll change happens on the
	 * event dispatch thread; it is never started as a thread.
	 */
	static class ControleScroll extends Thread
	{
		public int posicao;
		private final TelaPagamentoCrediario crediario;
		
		public ControleScroll(TelaPagamentoCrediario crediario, int posicao)
		{
			super();
			this.crediario = crediario;
			this.posicao = 0;
			this.posicao = posicao;
		}
		
		public void run()
		{
			crediario.jScrollPane.getVerticalScrollBar().setValue(posicao);				
		}
	}
	
	////
	// Alterna o foco entre a tabela de especiais e a tabela do rotativo
	////
    public void ajustaFocoElementosTabelaTAB(JTable tabela, int linhaGeral, int colunaGeral) {   
    	
        // Both compulsory limits are reset to zero on every switch between tables, so they must be
        // recalculated before use.
        permiteZerarRotativo = verificaQuantidadeEspeciaisSelecionadas();
        valorMinimoCompulsorio = CSIBigDecimal.ZERO;
        valorMaximoCompulsorio = CSIBigDecimal.ZERO;
        
	        if (tabela != null && tabela == getTabelaEspecial())
	        {
	            getTabelaRotativo().requestFocus();
	        }
	        else if (tabela != null && tabela == getTabelaRotativo())
	        {
	    		// The scroll reset to the top is deferred with invokeLater so that it runs after
	    		// the focus request below is handled.
	    		ControleScroll controleScroll = new ControleScroll(this,0);
	    	    SwingUtilities.invokeLater(controleScroll);	 	            
				// Returning from the rotativo table always reopens the quantity cell (column 5) of
				// the first special row, so that table must have at least one row.
				getTabelaEspecial().editCellAt(0, 5);
				getTabelaEspecial().getCellEditor().getTableCellEditorComponent(getTabelaEspecial(), getTabelaEspecial().getValueAt(0, 5), true,
						0, 5).requestFocus();			
	        } 	        
    }    	    
    
    ////
    // Move o foco para a linha de baixo ou de cima e ajusta o scroll
    ////
    public final void ajustaFocoCelula(JTable tabela, int linhaGeral, int colunaGeral, boolean cima)
    {
    	colocaFoco = true;
    	alteraFocoAjustadoTabelaEspecial = false;
    	    	
		int proximaLinha;
		if (!cima)
		{
			proximaLinha = linhaGeral + 1;
		}
		else
		{
			proximaLinha = linhaGeral - 1;
		}

    	JScrollPane jscroll = null;
		
    	int quantidadeLinhas = 0;
    	if (tabela == getJTableBandeirado())
    	{
    		quantidadeLinhas = 1;
    		jscroll = jScrollPaneBandeirado;
    	}
    	else
    	{
        	quantidadeLinhas = 3;
        	jscroll = jScrollPane;
    	} 
        
        int linhaScroll = 0;
        
        if (!cima)
        {
        	// Moving down only edits the next cell in the non-bandeirado tables, and only while
        	// proximaLinha is within getRowCount, so the last row does not go out of bounds.
        	if (tabela != getJTableBandeirado())
        	{
	        	if (proximaLinha < tabela.getRowCount()) {    	
	                tabela.editCellAt(proximaLinha, colunaGeral);            
	                tabela.getCellEditor().getTableCellEditorComponent(tabela, tabela.getValueAt(proximaLinha, colunaGeral), true,
	                        proximaLinha, colunaGeral).requestFocus();                
	
	            }     	            	
        	}
        	
        	
            if (proximaLinha < quantidadeLinhas )
            {
                jscroll.getVerticalScrollBar().setValue(0);
                linhaScroll = 0;
            }     
            
            if (proximaLinha == quantidadeLinhas)
            {
                jscroll.getVerticalScrollBar().setValue(quantidadeLinhas);
                linhaScroll = quantidadeLinhas;
            }     
            else if (proximaLinha > quantidadeLinhas) 
            {
            	//16 È justamnete o k a gente tem que andar por toque
            	int	posicionamento = 16;
        		int diferenca = proximaLinha - quantidadeLinhas;        		        	                 	            		            	   
        		// Rows up to quantidadeLinhas keep the scroll at the top; each row past it moves
        		// 16 units. Example: with quantidadeLinhas 3 and proximaLinha 5, diferenca is 2,
        		// so the bar is set to 16*2+3 = 35 and the deferred scroll also lands on 35. This
        		// only agrees with the deferred value when quantidadeLinhas is 3; for the
        		// bandeirado table (1) the bar gets 33 now and 35 later.
        		linhaScroll = posicionamento * diferenca + 3;
                jscroll.getVerticalScrollBar().setValue(posicionamento * diferenca + quantidadeLinhas);
            }	            			            

			 // The scroll is set again through invokeLater so that it runs after Swing has handled
			 // the focus change from editCellAt, which can itself scroll the view. ControleScroll
			 // always scrolls jScrollPane, even when jscroll is the bandeirado pane.
			 ControleScroll controleScroll = new ControleScroll(this,linhaScroll);
    		 SwingUtilities.invokeLater(controleScroll);	            
        }
        else
        {
            if (proximaLinha < quantidadeLinhas )
            {   
                jscroll.getVerticalScrollBar().setValue(0);
                linhaScroll = 0;
            }     
            
            if (proximaLinha == quantidadeLinhas)
            {
                jscroll.getVerticalScrollBar().setValue(quantidadeLinhas);
                linhaScroll = quantidadeLinhas;
            }     
            else if (proximaLinha > quantidadeLinhas) 
            {
            	//16 È justamnete o k a gente tem que andar por toque
            	int	posicionamento = 16;
        		int diferenca = proximaLinha - quantidadeLinhas;        		        	                 	            		            	   
        		// Same scroll rule as when moving down: 16 units per row past quantidadeLinhas,
        		// offset by 3.
        		linhaScroll = posicionamento * diferenca + 3;
                jscroll.getVerticalScrollBar().setValue(posicionamento * diferenca + quantidadeLinhas);
            }
			 ControleScroll controleScroll = new ControleScroll(this,linhaScroll);
    		 SwingUtilities.invokeLater(controleScroll);	            

            // Moving up from row 0 gives -1; editing is skipped so no negative row is passed to
            // the table.
            if (proximaLinha  >= 0) {
            	CSIDebug.println("Colcando foco pra cima");
                tabela.editCellAt(proximaLinha, colunaGeral);    
                tabela.getCellEditor().getTableCellEditorComponent(tabela, tabela.getValueAt(proximaLinha, colunaGeral), true,
                        proximaLinha, colunaGeral).requestFocus();                
            }
            else
            {
            	CSIDebug.println("Limite de foco pra cima");
            }
            
        }
           	 		
    }    
	final void  ajustaFocoCelulaTEMP(JTable tabela, int linhaGeral, int colunaGeral)
	{
	    valorMinimoCompulsorio = CSIBigDecimal.ZERO;
	    valorMaximoCompulsorio = CSIBigDecimal.ZERO;
	    
		int proximaLinha = linhaGeral;
		int proximaColuna = colunaGeral + 1;

		// Column 7 is the last editable column of a row: the cursor wraps to column 5 of the next
		// row. Past the last row, focus goes to the rotativo table, and the row check below then
		// skips editing.
		if (colunaGeral == 7)
		{
    		proximaLinha = linhaGeral + 1;
    		//5 È a coluna da tabela de especiais onde se muda a quantidade de parcelas
    		proximaColuna = 5;
    		if (proximaLinha >= tabela.getRowCount())
    		{
    			permiteZerarRotativo = verificaQuantidadeEspeciaisSelecionadas();
				getTabelaRotativo().requestFocus();    			
    		}
    				
		}
		
		colocaFoco = false;
		if (proximaLinha < tabela.getRowCount()) {    	
            tabela.editCellAt(proximaLinha, proximaColuna);            
            tabela.getCellEditor().getTableCellEditorComponent(tabela, tabela.getValueAt(proximaLinha, proximaColuna), true,
                    proximaLinha, proximaColuna).requestFocus();                
        }     				
        
        int linhaScroll = 0;
        //3 È justamente a linha k esta anexada ao scroll da parte de cima
        if (proximaLinha < 3 )
        {
        	linhaScroll = 0;
        }
        else if (proximaLinha  ==  3)
        {
        	linhaScroll = 3;
        }
        else if (proximaLinha > 3)
        {
        	//16 È justamnete o k a gente tem que andar por toque
        	int	posicionamento = 16;
        	int diferenca = proximaLinha - 3;        		        	                 	    
            // Example: proximaLinha 6 gives diferenca 3 and linhaScroll 16*3+3 = 51.
            linhaScroll = posicionamento * diferenca + 3;
        }		
        
        ControleScroll controleScroll = new ControleScroll(this,linhaScroll);
        SwingUtilities.invokeLater(controleScroll);				    	
	}
	
    /**
     * Implementado para valida√ß√£o da apresenta√ß√£o do desconto
     * conforme No de dias especificados
     * (Par√¢metro geral NUM_DIAS_DESCONTO_CREDIARIO)
     * Col 10 - Total a Pagar se a data de pagamento > D + Parametro dado mostra = assim;
     * Caso contr√°rio zerar a coluna de desconto (Col 9) e subtrair o valor da Col 10
     */
    private Object[] validaApresentacaoDesconto(Object[] valoresOriginais) {
        Object[] resposta = new Object[valoresOriginais.length];
        String valor = null;
        Data dataAtual = new Data();
        boolean efetivaDesconto = false;
        CSIBigDecimal descontoNaoEfetivado = CSIBigDecimal.ZERO;
        
        // Recupera o nr de dias como parametro
        valor = ParametrosGeraisPDV.getDescricao("NUM_DIAS_DESCONTO_CREDIARIO");

        // Se o parametro n√£o foi atribuido, ent√£o desconto n√£o precisa ser validado
        if (valor == null || valor.startsWith("MsgNotFound")) {
            return valoresOriginais;
        }

        int valorParametrizado;
        try {
            valorParametrizado = Integer.parseInt(valor);
        } catch (Exception e) {
            return valoresOriginais;
        }

        // Quantidade de parcelas (coluna 5), usada pelas colunas seguintes
        String quantidade = "0";
        for (int i = 0; i < valoresOriginais.length; i++) {
            // Primeiro devemos validar a dataPagamento (coluna 3)
            if (i == 3) {
                String dataString = (String) valoresOriginais[i];
                try {
                    // Data pagamento
                    Data dataPagamento = Data.recuperaData(dataString, "dd/mm/yyyy");

                    // Se dataPagmento < dataAtual + parametro (n)
                    // nao efetiva desconto
                    if (dataPagamento.subtraiDatas(dataAtual) >= valorParametrizado) {
                        efetivaDesconto = true;
                    }
                } catch (ExcecaoDataInvalida edi) {
                    return valoresOriginais;
                }
            }

            // Se for String deve ser copiado diretamente
            if (valoresOriginais[i] instanceof String) {
                String temp = new String((String) valoresOriginais[i]);
                resposta[i] = temp;
                // Column 5 is read before columns 6 to 10, so the quantity is known when they are
                // processed; a non-numeric value counts as zero installments.
                if (i == 5) {
                    quantidade = temp;
                }
            }

            // Se for um CSIBigDecimal deve deverir ser clonado (nao quero
            // incrementar a referencia)
            else if (valoresOriginais[i] instanceof CSIBigDecimal) {
                // Se for a coluna desconto (9) e a data de pagamento
                // n√£o for >= + parametro(n)
                // Zera sua refenrencia
                if (i == 9 && !efetivaDesconto) {
                    resposta[i] = CSIBigDecimal.ZERO;
                    // Salva o desconto por causa do calculo de total/pagar
                    descontoNaoEfetivado = (CSIBigDecimal) valoresOriginais[i];
                }
                // Se estiver validando o total a pagar (col 10)
                // e houve o nao pagamento do desconto -> subtrair
                else if (i == 10) {
                    int quantidadeParcelas = -1;
                    try {
                        quantidadeParcelas = Integer.parseInt(quantidade);
                    } catch (Exception e) {
                    }

                    CSIBigDecimal temp = CSIBigDecimal.ZERO;
                    if (quantidadeParcelas > 0) {
                        // BigDecimal values are rebuilt from their string form, so the returned
                        // array never shares these objects with valoresOriginais.
                        temp = new CSIBigDecimal(((CSIBigDecimal) valoresOriginais[i]).toString());

                    }
                    // Total to pay is reduced by the discount that was not applied and never goes
                    // below zero. Example: total 100 and discount 120 gives 0; with no
                    // installments the total starts at zero.
                    if (temp.subtract(descontoNaoEfetivado).lesser(CSIBigDecimal.ZERO)) {
                        resposta[i] = CSIBigDecimal.ZERO;
                    } else {
                        resposta[i] = temp.subtract(descontoNaoEfetivado);
                    }
                }
                // Colunas especiais que possuem valor so quando possuir quantidade
                else if (i == 6 || i == 7 || i == 9 || i == 8) {
                    int quant = -1;
                    try {
                        quant = Integer.parseInt(quantidade);
                    } catch (Exception e) {
                    }

                    if (quant > 0) {
                        CSIBigDecimal temp = new CSIBigDecimal(((CSIBigDecimal) valoresOriginais[i]).toString());
                        resposta[i] = temp;
                    } else {
                        resposta[i] = CSIBigDecimal.ZERO;
                    }
                } else {
                    CSIBigDecimal temp = new CSIBigDecimal(((CSIBigDecimal) valoresOriginais[i]).toString());                    
                    resposta[i] = temp;
                    
                    
                }
            } else {
                // Values that are neither String nor CSIBigDecimal are copied by reference.
                resposta[i] = valoresOriginais[i];
            }

        }

        return resposta;
    }    
    final boolean exibeDescontoManual(int linhaGeral, int quantidade, String contrato)
    {
        // Se encontrou o contrato (chave) exibe seus valores de desconto
        Vector descontos = null;
        for(int i = 0; i<contratoDesconto.size(); i++)
        {
            ContratoDesconto cd = (ContratoDesconto) contratoDesconto.get(i);
            String contratoRecuperado = cd.getContrato(); 
            // Contracts are matched ignoring case, and the first match wins; with no match the
            // discount is zero.
            if(contratoRecuperado.equalsIgnoreCase(contrato))
            {
                descontos = cd.getValores();
                break;
            }
        }
        
        CSIBigDecimal valor = CSIBigDecimal.ZERO;
        if(descontos != null)
        {
            for(int k=0; k<descontos.size(); k++)
            {
                // Only the first quantidade discount entries are added up. Example: entries 10, 5,
                // 5 with quantidade 2 give 15.
                if(k < quantidade)
                {
                    valor = valor.add((CSIBigDecimal) descontos.get(k));
                }
            }
        }
        
        getTabelaEspecial().setValueAt(valor, linhaGeral, 9);

	        // Marks the contract as already shown, even when no discount was found.
	        hashAuxiliar.put(contrato, Boolean.TRUE);	          	          


        // Re-calcula novos valores e ajusta
        CSIBigDecimal valorOriginalParcelas = retornaValorAcumuladoPorContrato(quantidade, linhaGeral, 4); //Col Parcelas
	    CSIBigDecimal valorOriginalAcrescimo = retornaValorAcumuladoPorContrato(quantidade, linhaGeral,6);
	    getTabelaEspecial().setValueAt(valorOriginalAcrescimo,linhaGeral, 6);
	
	    CSIBigDecimal valorOriginalMulta= retornaValorAcumuladoPorContrato(quantidade, linhaGeral,7);
	    getTabelaEspecial().setValueAt(valorOriginalMulta,linhaGeral,7);
	
	    CSIBigDecimal valorOriginalDesconto = retornaValorAcumuladoPorContrato(quantidade, linhaGeral,9);
	    // This overwrites the discount that was written to column 9 above with the accumulated
	    // value.
	    getTabelaEspecial().setValueAt(valorOriginalDesconto,linhaGeral,9);
        CSIBigDecimal taxaOriginalCobranca = retornaValorAcumuladoPorContrato(quantidade, linhaGeral, 8);
	    
	    
	    
	
	    // Column 10 is recalculated from the accumulated values after columns 6, 7 and 9 are
	    // written, so the row total stays consistent with them.
	    CSIBigDecimal valorFinal = calculaTotalEspecial(valorOriginalParcelas, valorOriginalAcrescimo, valorOriginalMulta, taxaOriginalCobranca, valorOriginalDesconto);
        getTabelaEspecial().setValueAt(valorFinal,linhaGeral,10);
	    //Ajusta o valor final
		ajustaFocoElementosTabela(getTabelaEspecial(), linhaGeral, 6);
		ajustaFocoElementosTabela(getTabelaEspecial(), linhaGeral, 7);
		ajustaValorTotalGeral();
        
		boolean retorno = false;
        // Always returns false.
        return retorno;
    }
    
	/**
	 * Exibe os seguros em atraso do rotativo para que o usu√°rio escolha quais
	 * deseja pagar.
	 * Retorna a soma das parcelas dos seguros selecionados, ou null se a tela
	 * n„o retornou seguros.
	 */
	final CSIBigDecimal exibeTelaSegurosAPagar()
	{
		CSIBigDecimal novoValor = CSIBigDecimal.ZERO;
		//No caso das vendas bandeiradas, considera tambÈm o total bandeirado
		TelaSegurosAPagar telaSegurosAPagar = new TelaSegurosAPagar(this, true, dadosCrediario.getInfoSeguros(), pedidoPapaFilaRecebimento, getTotalBandeirado());
		RetornoTelaSegurosAPagar retorno = telaSegurosAPagar.play();
		// Returns null when the dialog gives nothing back, so callers can tell a cancel apart from
		// a zero total. Otherwise only selected insurances are added, and the edited list replaces
		// the one in dadosCrediario.
		if ((retorno != null) && (retorno.getValor() != null))
		{
			Vector vetor = retorno.getValor();
			for (int i=0; i < vetor.size(); i++)
			{
				DadosInfoCrediarioAutorizadorExterno.InfoSeguros dados = (DadosInfoCrediarioAutorizadorExterno.InfoSeguros)vetor.elementAt(i);
				if (dados.isSeguroSelecionado())
				{
					novoValor = novoValor.add(dados.getValorParcela());
				}
			}
			dadosCrediario.setInfoSeguros(vetor);
		}
		else
		{
			return null;
		}
		
		return novoValor;
		
	}

    /**
     * MÈtodo responsavel por ajustar os valores
     * mÌnimo, total a pagar, atraso e cobranÁa
     * da tabela do rotativo, em acordo com o seguro a pagar.
     */
    final void ajustaValoresRotativo()
    {
        int linha = 0;
        CSIBigDecimal saldoRotativo = (CSIBigDecimal)getTabelaRotativo().getValueAt(linha, 0);
        // Both the minimum and the amount to pay include the selected rotativo insurance. Example:
        // minimum 50, balance 300 and insurance 20 give 70 and 320.
        CSIBigDecimal valorMinimo = dadosCrediario.getValorMinimo().add(valorSegurosRotativo);
        CSIBigDecimal valorAPagar = saldoRotativo.add(valorSegurosRotativo);
        
        getTabelaRotativo().setValueAt(valorMinimo, linha, 4);
        getTabelaRotativo().setValueAt(valorAPagar, linha, 5);
        
        // Column 6 shows additions and fine together; the recalculated fields are reset to the
        // original values so later totals start from them.
        getTabelaRotativo().setValueAt(dadosCrediario.getValorAcresRotativo().add(dadosCrediario.getValorMultaRotativo()), linha, 6);
        getTabelaRotativo().setValueAt(dadosCrediario.getTaxaCobrancaRotativo(), linha, 7);
        
        
        valorAcresRecalculado = dadosCrediario.getValorAcresRotativo();
    	valorMultaRecalculado = dadosCrediario.getValorMultaRotativo();
    	valorTaxaCobrancaRecalcudado = dadosCrediario.getTaxaCobrancaRotativo();
        
        /*
         *  Os valores do rotativo voltam aos originais.
         */
        recalculouRotativo = false;
    }

}

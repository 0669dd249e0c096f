/*
 * Fills part of a point-of-sale payment dialog from a crediário data object (dadosCrediario) and
 * computes the amount to collect. Header fields are copied from that object, and the update field
 * gets the current date and time. Special-credit parcels are grouped into one table row per
 * contract, and each contract's per-parcel discounts are kept in contratoDesconto and
 * hashAuxiliar. Rotating insurance parcels are selected and summed, capped by a queued receipt
 * order when one exists. ajustaValorTotalGeral adds getTotalPrivate (special, rotating and
 * new-rotating totals) to getTotalBandeirado and writes the sum to the money field.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.cmos.pos.DadosInfoCrediarioAutorizadorExterno;
import com.fensaro.info.datas.Data;
import com.fensaro.info.pedido.PedidoPapaFilaRecebimento;
import com.fensaro.info.planosPagamentos.RecebimentoPapaFilaRotativoSeguros;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;
import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Tela de pagamento do crediário, preenchida com os dados vindos do
 * autorizador externo.
 */
public class TelaPagamentoCrediario extends CSIDialog 
{

	/**
	 * Queued receipt order that decides which rotating insurance parcels
	 * calculaValorSeguroRotativo selects: when null, every parcel is selected; when present, only
	 * up to the parcel count it holds for each insurance code.
	 */
	private PedidoPapaFilaRecebimento pedidoPapaFilaRecebimento;
	
	/**
	 * One special-credit contract key ("number-digit") with the discount of each of its parcels,
	 * in the order the parcels were read.
	 */
	class ContratoDesconto
	{
		private String contrato = "";
		private Vector valores = new Vector();
		public String getContrato()
		{
			return contrato;
		}
		public void setContrato(String contrato)
		{
			this.contrato = contrato;
		}
		public Vector getValores()
		{
			return valores;
		}
		public void setValores(Vector valores)
		{
			this.valores = valores;
		}
	}
	
	/**
	 * Maps each contract key seen by obtemDadoCrediarioEspecial to Boolean.FALSE; nothing shown
	 * here clears it, so repeated calls keep adding keys.
	 */
	private final Hashtable hashAuxiliar = new Hashtable();
	/**
	 * ContratoDesconto entries in contract order; obtemDadoCrediarioEspecial appends parcel
	 * discounts to the last entry, so a contract's parcels must arrive together.
	 */
	private final Vector contratoDesconto = new Vector();
	
	/**
	 * Indicador de Utilização de valores suggeridos ou negociados, quando for
	 * especial.
	 */
	boolean utilizaValoresNegociados = false;

	/**
	 * Cleared by getTotalPrivate on every call, and by ajustaValorTotalGeral when the grand total
	 * is zero.
	 */
	boolean desabilitaColunasEditavel = false;

	/**
	 * Source of header fields, insurance parcels and special-credit parcels; every use here checks
	 * it for null first.
	 */
	DadosInfoCrediarioAutorizadorExterno dadosCrediario;
	
	private  JTable jTableBandeirado = null;
	private javax.swing.JTextField txtPosDebitoBandeirado = null;
	private javax.swing.JTextField txtValorARecBandeirado = null;

    /**
     * Lazily creates the table whose rows are summed by label in column 0 and value in column 6 by
     * getTotalBandeirado and getTotalNovoRotativo.
     */
    final JTable getJTableBandeirado()
    {
        if (jTableBandeirado == null)
        {
            jTableBandeirado = new JTable();

            jTableBandeirado.setFont(new Font("Dialog", 0, 10));
            // The field is already assigned, so this nested call returns the same table, and the
            // selection colour becomes the table's own background, which hides the highlight.
            jTableBandeirado.setSelectionBackground(getJTableBandeirado().getBackground());
        	jTableBandeirado.setName("table bandeirado");
        }      
        
        return jTableBandeirado;
    }
    
    /**
     * Lazily builds a read-only header cell ("POSIÇÃO DO DÉBITO") in white on blue at a fixed
     * position; it sits directly left of the "VALOR A RECEBER" cell built below.
     */
    private javax.swing.JTextField getTxtPosDebitoBandeirado() 
	{
		if (txtPosDebitoBandeirado == null) {
			txtPosDebitoBandeirado = new javax.swing.JTextField();

			txtPosDebitoBandeirado.setBounds(new java.awt.Rectangle(8, 378, 123, 20));
			txtPosDebitoBandeirado.setEnabled(true);
			txtPosDebitoBandeirado.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
			txtPosDebitoBandeirado.setForeground(Color.white);
			txtPosDebitoBandeirado.setName("txtPosDebito1");
			txtPosDebitoBandeirado.setText("POSIÇÃO DO DÉBITO");
			txtPosDebitoBandeirado.setEditable(false);
			txtPosDebitoBandeirado.setBackground(new Color(10, 98, 130));
		}
		return txtPosDebitoBandeirado;
	}
	
	/**
	 * Lazily builds the read-only "VALOR A RECEBER" header cell; its x of 130 starts where the
	 * debit-position cell (x 8, width 123) ends, less one pixel.
	 */
	private javax.swing.JTextField getTxtValorARecBandeirado() 
	{
		if (txtValorARecBandeirado == null) {
			txtValorARecBandeirado = new javax.swing.JTextField();

			txtValorARecBandeirado.setBounds(new java.awt.Rectangle(130, 378, 647, 20));

			txtValorARecBandeirado.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
			txtValorARecBandeirado.setForeground(Color.white);
			txtValorARecBandeirado.setName("txtValorARec2");
			txtValorARecBandeirado.setText("VALOR A RECEBER");
			txtValorARecBandeirado.setEditable(false);
			txtValorARecBandeirado.setBackground(new Color(10, 98, 130));
		}
		return txtValorARecBandeirado;
	}
	
	/**
	 * Copies card, customer, due day and store fields only when each source value is non-null,
	 * then always stamps the current date and time, even with no crediário data.
	 */
	private void preencheDadosGenericosTela() 
	{
		Data dt;
		
		if (dadosCrediario != null)
		{
			if (dadosCrediario.getCodigoCartao() != null)
				getTxtCodCliente().setText(dadosCrediario.getCodigoCartao());			
			// The check digit is appended to whatever the field holds, so a null card code with a
			// non-null digit leaves the digit after the field's previous text.
			if (dadosCrediario.getDigitoCartao() != null)
				getTxtCodCliente().setText(getTxtCodCliente().getText() + dadosCrediario.getDigitoCartao());			
			if (dadosCrediario.getNomeCliente() != null)
				getTxtNomeCliente().setText(dadosCrediario.getNomeCliente());
			// Only the day of the due date is shown, for example 7 for any date due on the 7th.
			if (dadosCrediario.getVencimento() != null)
				getTxtVencimento().setText(dadosCrediario.getVencimento().getDia() + "");
			if (dadosCrediario.getLojaOrigem() != null)
				getTxtCodLojaOrigem().setText(dadosCrediario.getLojaOrigem());
			if (descricaoLoja != null)
				getTxtDescLojaOrigem().setText(descricaoLoja);
		}
		
		
		// Builds the timestamp as dd/MM/yyyy HH:mm:ss, each part except the year zero-padded to
		// two digits.
		dt = new Data();
		getTxtAtualizacao().setText(StringUtil.completeNumberZERO(dt.getDia(),2) + "/" +
									StringUtil.completeNumberZERO(dt.getMes(),2) + "/" + 
									dt.getAno() + " " +
									StringUtil.completeNumberZERO(dt.getHora().getHoras(),2) + ":"+	
									StringUtil.completeNumberZERO(dt.getHora().getMinutos(),2) + ":" +
									StringUtil.completeNumberZERO(dt.getHora().getSegundos(),2));		
	}
	
	/**
	 * Store description shown next to the origin store code, and only when it is non-null.
	 */
	private String descricaoLoja;
	
	/**
	 * Calcula o valor total dos seguros rotativos.
	 */
	private CSIBigDecimal calculaValorSeguroRotativo()
	{
		// Returns zero without touching any insurance flag when there is no data or the insurance
		// list is empty.
		CSIBigDecimal valorSeguroRotativo = CSIBigDecimal.ZERO;
		
		if(dadosCrediario != null && dadosCrediario.getInfoSeguros() != null && dadosCrediario.getInfoSeguros().size() > 0)
		{
			// Counts, per insurance code, how many parcels have been selected so far in this pass.
			HashMap hashSegurosTela = new HashMap();
			RecebimentoPapaFilaRotativoSeguros recebimentoPapaFila = null;
			int quantPapaFila = 0;
			int quantTela = 0;
			
			for (int i = 0; i < dadosCrediario.getInfoSeguros().size(); i++) 
			{
				DadosInfoCrediarioAutorizadorExterno.InfoSeguros infoSeguros = (DadosInfoCrediarioAutorizadorExterno.InfoSeguros) dadosCrediario.getInfoSeguros().elementAt(i);			
				
				
				// With a non-empty queued order, a parcel is selected only if its code is queued
				// and fewer than the queued count have been taken. Example: code X queued with 2
				// parcels and 3 screen entries for X selects and sums the first two and deselects
				// the third.
				if (pedidoPapaFilaRecebimento != null && !pedidoPapaFilaRecebimento.getRecebimentosRotativoSeguros().vazio())
				{
					boolean achouSeguro = pedidoPapaFilaRecebimento.getRecebimentosRotativoSeguros().consulta(new ChaveString(infoSeguros.getCodigoSeguro()));
					
					if (achouSeguro)
					{
						recebimentoPapaFila = (RecebimentoPapaFilaRotativoSeguros) pedidoPapaFilaRecebimento.getRecebimentosRotativoSeguros().busca(new ChaveString(infoSeguros.getCodigoSeguro()));
						
						quantPapaFila = new Integer(recebimentoPapaFila.getQuantidadeParcelas());
						
						if (hashSegurosTela.containsKey(infoSeguros.getCodigoSeguro()))
							quantTela = ((Integer)hashSegurosTela.get(infoSeguros.getCodigoSeguro())).intValue();
						else
							quantTela = 0;
						
						if (quantTela >= quantPapaFila)
							infoSeguros.setSeguroSelecionado(false);
						else
						{
							quantTela ++;
							hashSegurosTela.put(infoSeguros.getCodigoSeguro(), new Integer(quantTela));
							valorSeguroRotativo = valorSeguroRotativo.add(infoSeguros.getValorParcela());
							infoSeguros.setSeguroSelecionado(true);
						}
					}
					else
						infoSeguros.setSeguroSelecionado(false);
				}
				else if (pedidoPapaFilaRecebimento != null && pedidoPapaFilaRecebimento.getRecebimentosRotativoSeguros().vazio())
					infoSeguros.setSeguroSelecionado(false);
				else				
				{
					// Reached when no queued order exists; every parcel is selected and added to
					// the total. A queued order with an empty list instead deselects them all, and
					// the total stays zero.
					valorSeguroRotativo = valorSeguroRotativo.add(infoSeguros.getValorParcela());
					infoSeguros.setSeguroSelecionado(true);
				}
			}

		}
		return valorSeguroRotativo;
	}
		
	/**
	 * Collapses consecutive parcels of the same contract into one 11-column row: contract, total
	 * parcels, remaining parcels, due date, parcel value, parcels to pay, surcharge, fine, fee,
	 * discount, total. Date and parcel value come from the contract's first parcel. An empty input
	 * still yields one row with an empty contract, zero values and a null date.
	 */
	private Vector obtemDadoCrediarioEspecial(Vector vetor)
	{
		Vector resposta = new Vector();
		String numeroContrato = "";
		String numeroContratoTemp = "";
		int numeroParcelas = 0;
		int quantidadeParcelas = 0;
		CSIBigDecimal valorParcela = CSIBigDecimal.ZERO;
		// Stays "000" unless negotiated values are used, so rows built without them read as zero
		// parcels to pay.
		String parcelasAPagar ="000";
		CSIBigDecimal acrescimoDevido = CSIBigDecimal.ZERO;
		CSIBigDecimal multa = CSIBigDecimal.ZERO;
		CSIBigDecimal desconto = CSIBigDecimal.ZERO;
		Data dataVencimento = null;
		CSIBigDecimal taxaCobranca = CSIBigDecimal.ZERO;
		
		for (int i = 0; i < vetor.size(); i++)
		{
			DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial infoCredEspecial = 
				(DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial) vetor.elementAt(i);
			
			// The "number-digit" key is compared with the current contract to detect where one
			// contract's run of parcels ends.
			numeroContratoTemp = infoCredEspecial.getNumeroContrato() + "-" + 
								 infoCredEspecial.getDigitoContrato();
			
			// The first parcel opens the first contract; its row is written here only when it is
			// the sole parcel, otherwise after the loop or when the contract changes.
			if (i == 0)
			{
			     numeroContrato = infoCredEspecial.getNumeroContrato() + "-" + 
			     				 infoCredEspecial.getDigitoContrato();
			     
			     quantidadeParcelas++;
			     
			     numeroParcelas = infoCredEspecial.getNumeroParcelas();
			     taxaCobranca = infoCredEspecial.getValorTaxaCobranca();

			     
			     dataVencimento = infoCredEspecial.getDataVencimento();
			     valorParcela = infoCredEspecial.getValorParcela(); 
			     
			     if (utilizaValoresNegociados)
			     {		    
			       acrescimoDevido = infoCredEspecial.getValorAcrescimoNegociado();
			       multa = infoCredEspecial.getValorMultaNegociado();
			       desconto = infoCredEspecial.getValorDescontoNegociado();
			       
			       parcelasAPagar = "" + quantidadeParcelas;
			       taxaCobranca = infoCredEspecial.getValorTaxaCobrancaNegociado();
			    }
			    else
			    {
			    	acrescimoDevido = infoCredEspecial.getValorAcrescimo();			    	
			    	multa = infoCredEspecial.getValorMulta();
			    	desconto = infoCredEspecial.getValorDesconto();
			    }
			    
			    // A one-element input is written here because the final write after the loop is
			    // skipped for size 1.
			    if (vetor.size() == 1)
			    {
			    	Object linha[] = new Object[] {
								numeroContrato,
								numeroParcelas + "",				
								(numeroParcelas - quantidadeParcelas) + "",
								dataVencimento,
			    				valorParcela,					
			    				parcelasAPagar,																		
			    				acrescimoDevido,
			    				multa,
			    				taxaCobranca,
			    				desconto,									
			    				calculaTotalEspecial(valorParcela, acrescimoDevido, multa, taxaCobranca, desconto) 						
		    				};

					resposta.add(linha);
			    }
			    
			    // Starts the discount list for the first contract with this parcel's discount.
			    ContratoDesconto ct = new ContratoDesconto();
			    ct.setContrato(numeroContrato);
			    ct.getValores().add(desconto);
			    
			    contratoDesconto.add(ct);
			    hashAuxiliar.put(numeroContrato,Boolean.FALSE);
			}
			else
			{
			    // On a contract change, the previous contract's accumulated row is written first,
			    // then the totals are reset and filled from this parcel. Example with negotiated
			    // values and parcels A, A, B: A reaches count 2 and "2" to pay, its row is written
			    // when B appears, B starts at 1, and B's row is written after the loop.
			    if (!numeroContrato.equalsIgnoreCase(numeroContratoTemp))
			    {		    								
			    	Object linha[] = new Object[] {
							numeroContrato,
							numeroParcelas + "",				
							(numeroParcelas - quantidadeParcelas) + "",
							dataVencimento,
		    				valorParcela,					
		    				parcelasAPagar,																		
		    				acrescimoDevido,
		    				multa,
		    				taxaCobranca,
		    				desconto,									
		    				calculaTotalEspecial(valorParcela, acrescimoDevido, multa, taxaCobranca, desconto) 						
	    				};

					resposta.add(linha);
										
					
					// The reset prevents the previous contract's sums from carrying into the next
					// contract.
					acrescimoDevido = CSIBigDecimal.ZERO;
					multa = CSIBigDecimal.ZERO;
					desconto = CSIBigDecimal.ZERO;
					taxaCobranca = CSIBigDecimal.ZERO;

			        numeroContrato = numeroContratoTemp;
			        quantidadeParcelas = 1;
			        
			        numeroParcelas = infoCredEspecial.getNumeroParcelas();
				    dataVencimento = infoCredEspecial.getDataVencimento();
				    valorParcela = infoCredEspecial.getValorParcela(); 

				     
				    if (utilizaValoresNegociados)
				    {                       
				       acrescimoDevido = infoCredEspecial.getValorAcrescimoNegociado();
				       multa = infoCredEspecial.getValorMultaNegociado();
				       desconto = infoCredEspecial.getValorDescontoNegociado();
				       parcelasAPagar = "" + quantidadeParcelas;
     			       taxaCobranca = infoCredEspecial.getValorTaxaCobrancaNegociado();			       
				    }
				    else
				    {
				       acrescimoDevido = infoCredEspecial.getValorAcrescimo();
					   multa = infoCredEspecial.getValorMulta();
					   desconto = infoCredEspecial.getValorDesconto();
				    }
				    
				    ContratoDesconto ct = new ContratoDesconto();
				    ct.setContrato(numeroContrato);
				    ct.getValores().add(desconto);
				    
				    /*
				     * insere um novo contrato
				     */
				    
				    contratoDesconto.add(ct);
				    hashAuxiliar.put(numeroContrato,Boolean.FALSE);				    
		  	    }
			    else
				{
			        // Same contract: the parcel count grows, which lowers the remaining column
			        // (total parcels minus count).
			        numeroContrato = infoCredEspecial.getNumeroContrato() + "-" + infoCredEspecial.getDigitoContrato();
			        numeroParcelas = infoCredEspecial.getNumeroParcelas();
			        quantidadeParcelas++;
			        
			        // Surcharge, fine, discount, fee and parcels to pay accumulate only with
			        // negotiated values; otherwise the row keeps the first parcel's amounts.
			        if (utilizaValoresNegociados)
			        {
			          acrescimoDevido = acrescimoDevido.add(infoCredEspecial.getValorAcrescimoNegociado());
			          multa = multa.add(infoCredEspecial.getValorMultaNegociado());
			          desconto = desconto.add(infoCredEspecial.getValorDescontoNegociado());
			          parcelasAPagar = "" + quantidadeParcelas;
				      taxaCobranca = taxaCobranca.add(infoCredEspecial.getValorTaxaCobrancaNegociado());	
	                }
			        
				    CSIBigDecimal valorDesconto = CSIBigDecimal.ZERO;
				    
				    if (infoCredEspecial != null)
				    {
					    if (utilizaValoresNegociados)
					    {
					    	valorDesconto = infoCredEspecial.getValorDescontoNegociado();
					    }
					    else
					    {
					    	valorDesconto = infoCredEspecial.getValorDesconto();
					    }
				    }							    
				    // Adds this parcel's discount to the most recently opened contract, which is
				    // this parcel's contract only while same-contract parcels stay adjacent.
				    ContratoDesconto ct = (ContratoDesconto)contratoDesconto.get(contratoDesconto.size() - 1);				    
				    ct.getValores().add(valorDesconto);
				}
		    
			}
		}

		// Writes the last open contract; size 1 was already written inside the loop.
		if (vetor.size() != 1)
		{
	    	Object linha[] = new Object[] {
					numeroContrato,
					numeroParcelas + "",				
					(numeroParcelas - quantidadeParcelas) + "",
					dataVencimento,
    				valorParcela,					
    				parcelasAPagar,																		
    				acrescimoDevido,
    				multa,
    				taxaCobranca,
    				desconto,									
    				calculaTotalEspecial(valorParcela, acrescimoDevido, multa, taxaCobranca, desconto) 						
				};
			resposta.add(linha);
		}
		return resposta;
	}
	
	/**
	 * Formats a date as zero-padded dd/MM/yyyy; returns null for a null date.
	 */
	private String formataDataParaExibicao(Data data)
	{
		String resultado = null;
		if (data != null)
		{
			resultado = StringUtil.completeNumberZERO(data.getDia(), 2) + "/" + StringUtil.completeNumberZERO (data.getMes(), 2) + "/" + StringUtil.completeNumberZERO (data.getAno(), 4);
		}
		return resultado;
	}
	
	/**
	 * Grand total is getTotalPrivate plus the flagged-row total; a zero result also clears the
	 * editable-columns flag before the money field is set.
	 */
	final void ajustaValorTotalGeral()
	{
	    CSIBigDecimal temp = getTotalPrivate();
	    CSIBigDecimal valorBandeirado = getTotalBandeirado();
		 
		 temp = temp.add(valorBandeirado);
		 
		 if (temp.equals(CSIBigDecimal.ZERO))
	         desabilitaColunasEditavel = false;
		 
		 getCSIMoney().setValor(temp);
	}
	
	/**
	 * Sums column 6 of rows labelled "Bandeirado" in column 0; any exception, such as a
	 * non-CSIBigDecimal cell, ends the loop and returns the sum gathered so far.
	 */
	final CSIBigDecimal getTotalBandeirado()
	{
		int linha;
		CSIBigDecimal valorBandeirado = CSIBigDecimal.ZERO;
		
		try
		{
	        for (linha = 0; linha < getJTableBandeirado().getRowCount(); linha++)
	        {
	        	if ("Bandeirado".equals(getJTableBandeirado().getValueAt(linha, 0)))
	        	   valorBandeirado = valorBandeirado.add(((CSIBigDecimal)getJTableBandeirado().getValueAt(linha,6)));
	        }			
		}
		catch (Exception e){}

		return valorBandeirado;
	}	
	
/**
 * Same as getTotalBandeirado, but for rows labelled "Novo rotativo".
 */
private CSIBigDecimal getTotalNovoRotativo()
{
    int linha;
    CSIBigDecimal valorNovoRotativo = CSIBigDecimal.ZERO;
    
    try
    {
        for (linha = 0; linha < getJTableBandeirado().getRowCount(); linha++)
        {
            if ("Novo rotativo".equals(getJTableBandeirado().getValueAt(linha, 0)))
               valorNovoRotativo = valorNovoRotativo.add(((CSIBigDecimal)getJTableBandeirado().getValueAt(linha,6)));
        }           
    }
    catch (Exception e){}

    return valorNovoRotativo;
}   
	
	/**
	 * Adds the totals (column 10) of special rows whose column 5 parses to a positive count, then
	 * the rotating row's columns 5, 6 and 7 from row 0, then the new-rotating total.
	 */
	final CSIBigDecimal getTotalPrivate()
	{
		int quantidadeEspeciais = getTabelaEspecial().getRowCount();
		CSIBigDecimal valorEspecial = CSIBigDecimal.ZERO;
		for (int i = 0; i < quantidadeEspeciais; i++) 
		{
				/*
				 * A informação de total só faz sentido para
				 * os contratos com parcelas a pagar.
				 */
				if (getTabelaEspecial() != null && getTabelaEspecial().getValueAt(i, 5) != null )
				{
					// A blank or non-numeric count throws inside the try and only skips that row;
					// "000" parses to 0 and is skipped by the positive check.
					String quantidade = (String)getTabelaEspecial().getValueAt(i, 5);
					try
					{
						int qtd = Integer.parseInt(quantidade);
						
						if (qtd > 0)
						{
							valorEspecial = valorEspecial.add (((CSIBigDecimal)getTabelaEspecial().getValueAt(i, 10)));
						}
					}
					catch (Exception e)
					{
						
					}
				}
		}
		
		CSIBigDecimal valorRotativo = CSIBigDecimal.ZERO;
		CSIBigDecimal valorAcresimoRotativo = CSIBigDecimal.ZERO;
		CSIBigDecimal valorTaxaCobranca = CSIBigDecimal.ZERO;
		CSIBigDecimal valorNovoRotativo = CSIBigDecimal.ZERO;
		
		try
		{
			// Reads only the first rotating row; if the read throws (for example, with no rows),
			// the values still unread stay zero and those already read are kept.
			if (getTabelaRotativo() != null && getTabelaRotativo().getValueAt(0,5) != null)
			{
				valorRotativo = ((CSIBigDecimal)getTabelaRotativo().getValueAt(0,5));
			}
			if (getTabelaRotativo() != null && getTabelaRotativo().getValueAt(0,6) != null)
			{
				valorAcresimoRotativo = ((CSIBigDecimal)getTabelaRotativo().getValueAt(0,6));
			}
			if (getTabelaRotativo() != null && getTabelaRotativo().getValueAt(0,7) != null)
			{
				valorTaxaCobranca = ((CSIBigDecimal)getTabelaRotativo().getValueAt(0,7));
			}			
		}
		catch (Exception e)
		{
			
		}
        
        
        try
        {
            valorNovoRotativo = getTotalNovoRotativo();
        }
        catch (Exception e)
        {
            
        }
		
		// Cleared on every call, so ajustaValorTotalGeral always leaves this flag false.
		desabilitaColunasEditavel = false;
		
		
		// Example: special 100, rotating 50, surcharge 5, fee 2, new rotating 10 gives 167.
		CSIBigDecimal temp = (valorRotativo.add(valorEspecial)).add(valorAcresimoRotativo).add(valorTaxaCobranca).add(valorNovoRotativo);
        return temp;
	}


}

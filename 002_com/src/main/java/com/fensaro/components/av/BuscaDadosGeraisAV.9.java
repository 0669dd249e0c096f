/*
 * Builds one result row (QueryLine) from a transaction, with the columns chosen by the numeric
 * type code passed in. Each branch casts the transaction to the class that matches that code and
 * appends its own columns. After the branch, the store, date, time, number and processed-flag
 * columns are appended for every type. The sale and payment branches turn their item and receipt
 * lists into HTML table text, and each table goes into one string column. Consumers read columns
 * by position, so the order of the appends is part of the row's contract.
 */
package com.fensaro.components.av;

import com.fensaro.info.constantes.TiposTransacao;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.TransEntradaOperador;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransAberturaDia;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TransCancComReceb;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLine;
import java.util.Enumeration;

/**
 * Holds no fields, so nothing is kept between calls and each call builds a fresh row from its
 * arguments alone.
 */
public class BuscaDadosGeraisAV
{
	/**
	 * Cria uma linha de resultado para o tipo de transacao passado.
	 * @param trans Transacao de referencia
	 * @param tipoTrans Tipo de transacao para criacao da QueryLine.
	 * @return QueryLine referente ao tipo de transacao passado.
	 */
    
    public QueryLine createQueryLine(Transacao trans, int tipoTrans)  throws ExcecaoObjetoInexistente{
    	// Variavel local que armazena o resultado.
    	QueryLine linha = new  QueryLine(); 

        // These locals are shared by the branches below, and each branch assigns only the ones it
        // uses. The common tail later reassigns loja, dData, dHora, d2 and dProcessada for every
        // type.
        DadoString dcodComponente;
        DadoString ddescTransacao;
        TransFechamentoDia transFechamento;
        TransAberturaDia  transAbertura;
        TransEntradaOperador transOperador;
        TransFechamentoZ   transFechamentoZ;
        
        // Campos para montagem dos dados da cobranca
		DadoCSIBigDecimal dTroco;
		
		// Numero Transacao
        DadoInt d2;
        DadoString dProcessada;
        // Dado Data para herdados de Transacao 
        DadoData dData;
		// Dado Hora para herdados de Transacao 
        DadoHora dHora;
        
        // Dado String para herdados de Transacao
        DadoString loja;
        DadoString dStatus;
        
	    // Branches are picked by the tipoTrans argument, not by trans.getTipoTransacao(), which
	    // only the final else reads. The caller must pass the code that matches the runtime class
	    // of trans, or the cast in the chosen branch throws ClassCastException.
	    if (tipoTrans == 66)
		{
	        // Code 66 adds two columns: the PDV and the execution status of the closing.
	        transFechamento = (TransFechamentoDia) trans;
	        
	        // 1) PDV
	        dcodComponente = new DadoString(); 
	    	dcodComponente.setValor(transFechamento.getNumeroPDV());
	    	linha.adicionaColuna(dcodComponente);
	    	
	    	// 2) Status Fechamento		    		
	    	ddescTransacao = new DadoString(); 
	    	// toString is called directly on the status, so a null status raises
	    	// NullPointerException before the row is finished.
	    	ddescTransacao.setValor((transFechamento.getStatusExecucao().toString()));
	    	linha.adicionaColuna(ddescTransacao);
		} else if (tipoTrans == 24)
		{
			// Code 24 adds five columns: PDV, gross sale, GT, change fund and total withdrawn.
			transFechamentoZ = (TransFechamentoZ) trans;
	        
	        // 1) PDV
	        dcodComponente = new DadoString(); 
	    	dcodComponente.setValor(transFechamentoZ.getNumeroPDV());
	    	linha.adicionaColuna(dcodComponente);
	    	
	    	// 2) Venda Total
	    	DadoCSIBigDecimal dVendatotal = new DadoCSIBigDecimal();
	    	// When fiscal data is absent, the column is still appended with no value set. This
	    	// keeps the column count, and so the positions of later columns, the same either way.
	    	if (transFechamentoZ.getDadosFiscais() != null)
				dVendatotal.setValor(transFechamentoZ.getDadosFiscais().getVendaBruta());
	    	linha.adicionaColuna(dVendatotal);
	    	
	    	//	 3) GT
	    	DadoCSIBigDecimal dGt = new DadoCSIBigDecimal();
	    	if (transFechamentoZ.getDadosFiscais() != null)
	    	    dGt.setValor(transFechamentoZ.getDadosFiscais().getGtDia());
	    	linha.adicionaColuna(dGt);
	    	
	    	// 4)  Fundo Troco
	    	DadoCSIBigDecimal dFundoTroco = new DadoCSIBigDecimal();
	    	dFundoTroco.setValor(transFechamentoZ.getFundoTroco());
	    	linha.adicionaColuna(dFundoTroco);
	    	
	    	// 5) Valor Total
	    	DadoCSIBigDecimal dTotal = new DadoCSIBigDecimal();
	    	// The total comes from calculaValorTotalSangrado on the transaction itself, not from
	    	// the fiscal data checked above.
	    	dTotal.setValor(transFechamentoZ.calculaValorTotalSangrado());
	    	linha.adicionaColuna(dTotal);
	    	
		}else if (tipoTrans == 65)
		{
			// Code 65 mirrors the closing branch: PDV, then the execution status as text.
			transAbertura = (TransAberturaDia) trans;
	        
	        // 1) PDV
	        dcodComponente = new DadoString(); 
	    	dcodComponente.setValor(transAbertura.getNumeroPDV());
	    	linha.adicionaColuna(dcodComponente);
	    	
	    	// 2) Status Abertura		    		
	    	ddescTransacao = new DadoString(); 
	    	ddescTransacao.setValor((transAbertura.getStatusExecucao().toString()));
	    	linha.adicionaColuna(ddescTransacao);
		}else if (tipoTrans == 22)
		{
		    // Code 22 adds the PDV and the toString of the transaction's type.
		    TransacaoSangriaRessuprimento transSangria= (TransacaoSangriaRessuprimento)trans;
	            
	        // 1) PDV
	        dcodComponente = new DadoString();
	        dcodComponente.setValor(transSangria.getNumeroPDV());
	        linha.adicionaColuna(dcodComponente);
	            
            // 2) Tipo
            DadoString dTipo = new DadoString();
            dTipo.setValor(transSangria.getTipo().toString());
            linha.adicionaColuna(dTipo);
            
		}
		else if (tipoTrans == 12)
		{
			// Code 12 adds four columns: PDV, receipt number, number of the cancelled transaction,
			// and the PDV again.
			TransCancComReceb transCanc = (TransCancComReceb) trans;
			
	        // 1) PDV
	        dcodComponente = new DadoString(); 
	    	dcodComponente.setValor(transCanc.getNumeroPDV());
	    	linha.adicionaColuna(dcodComponente);

	    	// 2) Num Cupom
	    	DadoInt dNumCupom = new DadoInt();
	    	dNumCupom.setValor(transCanc.getNumeroCupom());
	    	linha.adicionaColuna(dNumCupom);

	    	// 3) Canc. de Transacao
	    	DadoInt dNumTransVenda = new DadoInt();
			// If the cancelled-transaction key is null, the column is appended without a value, so
			// the column count does not change.
			ChaveTransacao chaveTrans = (ChaveTransacao)transCanc.getTransacaoCancelada() ;
			
	    	if (chaveTrans != null) {
				dNumTransVenda.setValor(chaveTrans.getNumero());
	    	}

	    	linha.adicionaColuna(dNumTransVenda);
	    	
			// 4) PDV
	    	dcodComponente = new DadoString(); 
	    	// The fourth column reads the PDV through the base Transacao and calls toString on it,
	    	// unlike the first column, which passes the value directly.
	    	dcodComponente.setValor(trans.getNumeroPDV().toString());
	    	linha.adicionaColuna(dcodComponente);
	    	
		}
	    else if (tipoTrans == 10)
	    {
    		// Code 10 adds six columns: PDV, receipt number, one HTML string holding the product
    		// and receipt tables, total, change and status.
    		TransVendaComPedido transVenda= (TransVendaComPedido)trans;
    		
        // 1) PDV
        dcodComponente = new DadoString(); 
    	dcodComponente.setValor(transVenda.getNumeroPDV());
    	linha.adicionaColuna(dcodComponente);


    	// 2) Num Cupom
    	DadoInt dNumCupom = new DadoInt();
    	dNumCupom.setValor(transVenda.getNumeroCupom());
    	linha.adicionaColuna(dNumCupom);
    	
    	// 3) Recebimentos
    	DadoString dRecebimentos = new DadoString();
    	// Ticket recebimento - Tabela Itens de Recebimentos
    	StringBuffer dados = new StringBuffer(3000);
    	// Product and receipt headers and rows are built in separate buffers and joined into dados
    	// at the end. That lets both tables fill in one pass over the events while the product
    	// table still comes first in the output. The 3000 capacity only presizes the buffers.
    	StringBuffer cabecalhoItem = new StringBuffer(3000);
    	StringBuffer linhasItem = new StringBuffer(3000);
    	
    	StringBuffer cabecalhoProd = new StringBuffer(3000);
    	StringBuffer linhasProd = new StringBuffer(3000);
    	
    	// The receipt table has three header cells, and each receipt row below writes three cells
    	// to match.
    	cabecalhoItem.append("<table> <tr> <td>Forma</td><td>Plano</td><td>Valor</td></tr>");
    	// Ticket recebimento - Tabela Itens Registrados
    	cabecalhoProd.append("<table> <tr> <td>Produto</td><td>C\u00f3d. Externo</td><td>Status</td><td>Qtde</td>" +
    			"<td>Seq.</td><td>Pedido</td><td>Imposto</td><td>Al\u00edquota Imposto</td>" +
    			"<td>Bruto</td><td>Desconto</td><td>L\u00edquido</td><td>N\u00famero Pedido</td></tr>");
    	
    	// If the event set is null, nothing inside runs. The column then holds only the two header
    	// strings, with no rows and no closing table tags.
    	if (transVenda.getConjuntoEventoTransacoes() != null) {
    		Enumeration enumeration = transVenda.getConjuntoEventoTransacoes().elementos();
    		while(enumeration.hasMoreElements()) {
    			Object obj = enumeration.nextElement();
    	
    			
    			// Events are handled in enumeration order. Objects that are none of the three item
    			// classes are skipped and add no row.
    			if( obj instanceof ItemPagamento)
    			{
    				ItemPagamento ipgto = (ItemPagamento)obj;
        			if( ipgto.getRecebimento() != null)
        			{
            			linhasItem.append("<tr>");
        				
		    			String idForma = ipgto.getRecebimento().getIdFormaImpressora();

        				linhasItem.append("<td>");
		    			// The form cell joins the associated form and the printer form id with a
		    			// hyphen, for example form text "X" and id "03" give "X-03". String
		    			// concatenation turns a null id into the text null.
		    			linhasItem.append(ipgto.getRecebimento().getFormaRecebimentoAssociada().toString() + "-" + idForma);
        				linhasItem.append("</td>");	        			
        				linhasItem.append("<td>");
        				linhasItem.append(ipgto.getRecebimento().getPlanoUtilizado());
		        		linhasItem.append("</td>");
		        		
        				linhasItem.append("<td>");
        				// toString is called on the receipt value, so a null value throws
        				// NullPointerException.
        				linhasItem.append(ipgto.getRecebimento().getValorRecebimento().toString());
		        		linhasItem.append("</td></tr>");
        			}
    			}else if( obj instanceof ItemRegistrado)
    			{
    	    		ItemRegistrado iReg = (ItemRegistrado)obj;
    	    		// The row is opened before the null check on the item, so an ItemRegistrado
    	    		// with no item still adds an empty row.
    	    		linhasProd.append("<tr>");
    	    		if( iReg.getItem() != null)    	    		
	    	    	{
    	    			linhasProd.append("<td>");
        				if(iReg.getItem().getProduto() != null) {
        					linhasProd.append(iReg.getItem().getProduto().getCodigo());
        				}
	    				linhasProd.append("</td>");
        				
        				

	    				linhasProd.append("<td>");
        				if(iReg.getItem().getProduto() != null) {
        					linhasProd.append(iReg.getItem().getProduto().getCodigoExterno());
        				}
	    				linhasProd.append("</td>");
	    				
	    				linhasProd.append("<td>");
	    				// StringBuffer.append writes the text null for a null object reference, so
	    				// a missing status shows up as "null" rather than an empty cell.
	    				linhasProd.append(iReg.getStatus() );
	    				linhasProd.append("</td>");
	    				
	    				linhasProd.append("<td>");
	    				linhasProd.append(iReg.getItem().getQuantidade());
	    				linhasProd.append("</td>");

	    				linhasProd.append("<td>");
	    				linhasProd.append(iReg.getItem().getNumeroSequencial());
	    				linhasProd.append("</td>");
	    				
	    				linhasProd.append("<td>");
	    				linhasProd.append(iReg.getItem().getNumeroPedido());
	    				linhasProd.append("</td>");
	    				
	    				linhasProd.append("<td>");
	    				linhasProd.append(iReg.getValorTributado());
	    				linhasProd.append("</td>");
	    				
	    				linhasProd.append("<td>");
	
        			    // The rate cell is left empty unless both the product and its percentage
        			    // exist. When they do, a percent sign is appended, for example 18 becomes
        			    // "18%".
        			    if( iReg.getItem().getProduto()  != null   )
        			    {
        			    	if(iReg.getItem().getProduto().getPercentualTributacao() != null)
        			    	{
		        			    linhasProd.append(iReg.getItem().getProduto().getPercentualTributacao() +"%");
        			    	}
        			    }
	    				linhasProd.append("</td>");
	    				
	    				linhasProd.append("<td>");
	    				linhasProd.append(iReg.getItem().getValorTotal());
	    				linhasProd.append("</td>");
	    				
	    				linhasProd.append("<td>");
	    				linhasProd.append(iReg.getItem().getDescontoAbsoluto());
	    				linhasProd.append("</td>");
	    				
	    				linhasProd.append("<td>");
	    				// The net value is the gross total minus the absolute discount, for
	    				// example 10.00 minus 1.50 gives 8.50. Either operand being null throws
	    				// NullPointerException.
	    				linhasProd.append((iReg.getItem().getValorTotal().subtract(iReg.getItem().getDescontoAbsoluto())));
	    				linhasProd.append("</td>");
	
	    				linhasProd.append("<td>");
	    				// The order number is written again here to fill the last of the twelve
	    				// header cells, so a registered item row has the same twelve cells as the
	    				// header.
	    				linhasProd.append(iReg.getItem().getNumeroPedido());
	    				linhasProd.append("</td>");
	    	    	 }// if(iReg.getItem() != null) 
    	    		 linhasProd.append("</tr>\n");    	    		 
    			}else if( obj instanceof ItemNaoCadastrado)
    			{
    				// Unregistered items have no external code, sequence, order or discount data,
    				// so "---" placeholders fill those cells.
    				ItemNaoCadastrado iNaoCad = (ItemNaoCadastrado)obj;
    				
    				
    				linhasProd.append("<tr>");
    				linhasProd.append("<td>");
    				if(iNaoCad.getCodigoItem() != null) {
    					linhasProd.append(iNaoCad.getCodigoItem());
    				}
    				linhasProd.append("</td>");
    				
					linhasProd.append("<td>");
					linhasProd.append("---");
					linhasProd.append("</td>");
					
					linhasProd.append("<td>");
					linhasProd.append(iNaoCad.getStatus() );
					linhasProd.append("</td>");
					
					linhasProd.append("<td>");
					linhasProd.append(iNaoCad.getQuantidade());
					linhasProd.append("</td>");

					linhasProd.append("<td>");
					linhasProd.append("---");
					linhasProd.append("</td>");
					
					linhasProd.append("<td>");
					linhasProd.append("---");
					linhasProd.append("</td>");
					
					linhasProd.append("<td>");
					linhasProd.append(iNaoCad.getValorTributado());
					linhasProd.append("</td>");
 
    				// The rate cell is written only when a section exists. Without a section the
    				// whole cell is left out, not left empty, so the cells after it move one
    				// header column to the left.
    				if( iNaoCad.getSecao() != null)
					{
	    				linhasProd.append("<td>");
				          if( iNaoCad.getSecao().getTributacaoTransacao()  != null   ){
		        			    if(iNaoCad.getSecao().getTributacaoTransacao().getPercentual() != null)
			        			    linhasProd.append(iNaoCad.getSecao().getTributacaoTransacao().getPercentual() +"%");
				          }
	    				linhasProd.append("</td>");
					}
    				
					linhasProd.append("<td>");
					linhasProd.append("---");
					linhasProd.append("</td>");
					
					linhasProd.append("<td>");
					linhasProd.append("---");
					linhasProd.append("</td>");
					
					linhasProd.append("<td>");
					linhasProd.append(iNaoCad.getPrecoPraticado());
					linhasProd.append("</td></tr>");
    			}
    		}
			// Both tables are closed only here, inside the non-null branch.
			linhasProd.append("</table>");
    		linhasItem.append("</table>"); 
    	}
    	// The product table is written before the receipt table, whatever order the events arrived
    	// in.
    	dados.append(cabecalhoProd);
    	dados.append(linhasProd);
    	dados.append(cabecalhoItem);
    	dados.append(linhasItem);
    	
    	
		dRecebimentos.setValor(dados.toString());
		linha.adicionaColuna(dRecebimentos);
	
    	// 4) Total 
    	DadoCSIBigDecimal dTotal = new DadoCSIBigDecimal();
    	// The total is the receipt total reported by the transaction, not a sum of the item rows
    	// above.
    	dTotal.setValor(((TransVendaComPedido)transVenda).getValorTotalCupom());
    	linha.adicionaColuna(dTotal);
    	
    	// 5) Troco
    	dTroco = new DadoCSIBigDecimal();
    	// With no change object, the change column is appended without a value.
    	if (transVenda.getTroco() != null)
	    	dTroco.setValor(transVenda.getTroco().getValor()); 
    	
    	linha.adicionaColuna(dTroco);
    	
    	// 6)Status Adaptado para Venda 
		dStatus = new DadoString();
		dStatus.setValor(transVenda.getStatus().toString());
		linha.adicionaColuna(dStatus);
	    	
	    }else if( tipoTrans == 20 )
		{
			// Code 20 adds the PDV and the change fund declared when the operator signs in.
			transOperador = (TransEntradaOperador) trans;
	        
	        // 1) PDV
	        dcodComponente = new DadoString(); 
	    	dcodComponente.setValor(transOperador.getNumeroPDV());
	    	linha.adicionaColuna(dcodComponente);
	    	
	    	// 2) Fundo Troco		    		
	    	DadoCSIBigDecimal dFundoTroco = new DadoCSIBigDecimal();
	    	dFundoTroco.setValor(transOperador.getFundoTroco());
	    	linha.adicionaColuna(dFundoTroco);
	    	
		}
	    else if( tipoTrans == 67 ) {
	        // Code 67 adds nine columns: PDV, payment type table, receipt table, change, four
	        // document-number columns and status.
	        TransacaoPagamento transPgto= (TransacaoPagamento)trans;
	        
	        
	        // 1) PDV
	        dcodComponente = new DadoString();
	        dcodComponente.setValor(transPgto.getNumeroPDV());
	        linha.adicionaColuna(dcodComponente);
	            
	        // 2) Tipo Pgto
	        DadoString dInfoPgtos = new DadoString();
	        StringBuffer infoPgtoStr = new StringBuffer(2000);
	        infoPgtoStr.append("<table> <tr> ");
	        infoPgtoStr.append("<td>Tipo Pgto</td>");
	        infoPgtoStr.append("</tr>");
	        
	        // Informacoes de pagamento; guarda o tipo e o documento do ultimo
	        Enumeration enumeration = transPgto.getInfoPagamentos().elementos();
	        // These keep only the last payment info. If types 2 then 4 are enumerated, only the
	        // type 4 document reaches the columns below. With no entries the type stays -1 and all
	        // four document columns get "-". getInfoPagamentos is not null-checked, unlike the
	        // event set.
	        String numDocumento ="";
	        int tipoPagamento = -1;
	        while( enumeration.hasMoreElements() )
	        {

	        	InformacoesPagamento infoPgto = (InformacoesPagamento) enumeration.nextElement();
	        	tipoPagamento = infoPgto.getTipoPagamento(); 
	        	numDocumento = infoPgto.getNumeroDoc();
	        	
		        infoPgtoStr.append("<tr>");
		        infoPgtoStr.append("<td>");
	        	
	        	// Types 1 to 4 map to fixed labels. Any other type still adds a row, but with an
	        	// empty cell.
	        	if (infoPgto.getTipoPagamento() == 1) {
	        		infoPgtoStr.append("Conta Negoc.");
	        	} else if (infoPgto.getTipoPagamento() == 3) {
	        		infoPgtoStr.append("Reembolso");		        		
	        	} else if (infoPgto.getTipoPagamento() == 2) {
	        		infoPgtoStr.append("Conta Normal");		        		
	        	} else if (infoPgto.getTipoPagamento() == 4) {
	        		infoPgtoStr.append("Televenda");
	        	}
	        	infoPgtoStr.append("</td>");
	        	infoPgtoStr.append("</tr>\n");
	        }
	        
	        infoPgtoStr.append("</table>\n");
			dInfoPgtos.setValor(infoPgtoStr.toString());
			linha.adicionaColuna(dInfoPgtos);
			
	        // 3) Recebimentos
	        DadoString dInfoRecebimentos = new DadoString();
	        StringBuffer infoRecebStr = new StringBuffer(2000);
	        infoRecebStr.append("<table> <tr> <td>Forma</td><td>Plano</td><td>Valor</td></tr>\n");
	        
	        // Tags Evento pagamento
    		if (transPgto.getConjuntoEventoTransacoes() != null) {
    			// Receipt rows follow the same form-plan-value layout as in the sale branch.
    			// Events other than ItemPagamento, or ones without a receipt, are skipped.
    			Enumeration enumerationEventos = transPgto.getConjuntoEventoTransacoes().elementos();
    			while (enumerationEventos.hasMoreElements()) {
    				Object obj = enumerationEventos.nextElement() ;
    				if( obj instanceof ItemPagamento) {
    					ItemPagamento ipgto = (ItemPagamento)obj;
	        			if (ipgto.getRecebimento() != null) {
				        	String idForma = ipgto.getRecebimento().getIdFormaImpressora(); 
							
				        	infoRecebStr.append("<tr><td>" + ipgto.getRecebimento().getFormaRecebimentoAssociada().toString() + "-" + idForma);
		        			infoRecebStr.append("</td>");
		        			
    	        			infoRecebStr.append("<td>");
    	        			infoRecebStr.append(ipgto.getRecebimento().getPlanoUtilizado());
				        	infoRecebStr.append("</td>");
				        	infoRecebStr.append("<td>");
				        	infoRecebStr.append(ipgto.getRecebimento().getValorRecebimento().toString());
				        	infoRecebStr.append("</td></tr>\n");
	        			}
    				}
    			}
    		}
        	// Unlike the sale branch, this table is closed even when the event set is null, giving
        	// a header-only table.
        	infoRecebStr.append("</table>");
    		dInfoRecebimentos.setValor(infoRecebStr.toString());
			linha.adicionaColuna(dInfoRecebimentos);
        
			
	    	// 4) Troco
	    	dTroco = new DadoCSIBigDecimal();
	    	if (transPgto.getTroco() != null)
	    		dTroco.setValor(transPgto.getTroco().getValor());
	    	linha.adicionaColuna(dTroco);
	    		        
	        // Num Conta
	        DadoString dNumConta = new DadoString();
	        // Each of the four columns below shows the document only for its own payment type (2,
	        // 4, 1 and 3 in column order) and "-" otherwise. For example, type 3 puts the document
	        // in the fourth of these columns only.
	        if ( tipoPagamento == 2)
	        	dNumConta.setValor(numDocumento);
	        else
	        	dNumConta.setValor("-");
	        linha.adicionaColuna(dNumConta);

	        // Num OV
	        DadoString dNumOV = new DadoString();
	        if ( tipoPagamento == 4)
	        	dNumOV.setValor(numDocumento);
	        else
	        	dNumOV.setValor("-");
	        linha.adicionaColuna(dNumOV);
	        	
	        // Num Cliente
	        DadoString dNumCliente = new DadoString();
	        if ( tipoPagamento == 1)
	        	dNumCliente.setValor(numDocumento);
	        else
	        	dNumCliente.setValor("-");
	        linha.adicionaColuna(dNumCliente);
	        		        
	        // Num Doc
	        DadoString dNumDoc = new DadoString();
	        if ( tipoPagamento == 3)
	        	dNumDoc.setValor(numDocumento);
	        else
	        	dNumDoc.setValor("-");
	        linha.adicionaColuna(dNumDoc);

	        // Status
			dStatus = new DadoString();
			// The status is passed to setValor as returned, without the toString used in the sale
			// branch.
			dStatus.setValor(transPgto.getStatus());
			linha.adicionaColuna(dStatus);
	    }
        else
		{
			// Any unlisted code gets two columns: the PDV and a type description.
			dcodComponente = new DadoString(); 
	    	dcodComponente.setValor(trans.getNumeroPDV());
	    	linha.adicionaColuna(dcodComponente);
	    	
	    	// 2) Tipo Transacao		    		
	    	ddescTransacao = new DadoString(); 
	    	// The description is looked up by the transaction's own type converted to a string,
	    	// for example type 5 gives key "5". toString is then called on the result of the
	    	// lookup.
	    	ddescTransacao.setValor(TiposTransacao.getDescricao(("" + trans.getTipoTransacao()) ).toString());
	    	linha.adicionaColuna(ddescTransacao);
		}
        
		// Loja
    	loja = new DadoString(); 
    	// From here on, every branch gets the same five trailing columns, so they always sit after
    	// the type-specific ones.
    	loja.setValor(trans.getCodigoLoja().toString());
    	linha.adicionaColuna(loja);

    	
    	// 4) Data transacao
        dData = new DadoData();
        dData.setValor(trans.getData());
    	linha.adicionaColuna(dData);

        // 5) Hora transacao
        dHora = new DadoHora();
        // Time is read from the date object, so when the date is null the time column is appended
        // without a value.
        if (trans.getData() != null ) dHora.setValor(trans.getData().getHora());
    	linha.adicionaColuna(dHora);
    	
    	// 6) Numero Transacao
    	d2 = new DadoInt();
    	d2.setValor(trans.getNumero());
    	linha.adicionaColuna(d2);
    	    	    	
        // 7) Processada
        dProcessada = new DadoString();
        // Concatenating with an empty string stores the flag's text form, for example true becomes
        // "true".
        dProcessada.setValor(trans.isProcessadoSP() + "");
	    linha.adicionaColuna(dProcessada);

    	
    	// return
    	return linha;
    }

}

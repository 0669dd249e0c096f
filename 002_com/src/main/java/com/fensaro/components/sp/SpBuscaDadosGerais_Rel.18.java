/*
 * Turns one transaction into a QueryLine report row. The caller-supplied type code chooses a
 * branch. Each branch casts the transaction to the class it expects for that code and appends its
 * own leading columns. Every path then appends the same trailing columns: store code, date, time,
 * number and processed flag. For the two branches with item or payment lists, those lists are
 * rendered as HTML table markup and stored as text in a single column.
 */
package com.fensaro.components.sp;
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
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Declares no fields. Its only method here builds each row from the transaction passed in, so
 * nothing is kept between calls.
 */
public class SpBuscaDadosGerais_Rel extends SP implements IntSpBuscaDadosGerais
{

	/**
	 * Builds the query line for a given transaction, choosing the columns by transaction type.
	 */
    public QueryLine createQueryLine(Transacao trans, int tipoTrans)
												throws ExcecaoObjetoInexistente
	{
		// Consumers read columns by position. Adding or reordering a column in any branch shifts
		// every later column, including the common ones appended after the branch chain.
		QueryLine linha = new QueryLine();
		DadoString codComponente;
		DadoString descTransacao;
						
		
		// The branch is chosen by the tipoTrans argument, not by the transaction's own
		// getTipoTransacao. If the two disagree, the cast inside the branch throws
		// ClassCastException. Only the fallback branch reads getTipoTransacao.
		if(tipoTrans == 66)
		{
			TransFechamentoDia transFechamento  = (TransFechamentoDia) trans;
			
			//dado 0 - numeroPDV
			DadoString numeroPdv = new DadoString();
			numeroPdv.setValor(transFechamento.getNumeroPDV());
			linha.adicionaColuna(numeroPdv);
			
			//dado 1 - status
			DadoString statusTransacao = new DadoString();
			// getStatusExecucao is dereferenced with toString, so it must be non-null here and in
			// the matching branch below.
			statusTransacao.setValor(transFechamento.getStatusExecucao().toString());
			linha.adicionaColuna(statusTransacao);
		}
		else if(tipoTrans == 24)
		{
			TransFechamentoZ transFechamento  = (TransFechamentoZ) trans;

			DadoString numeroPdv = new DadoString();
			numeroPdv.setValor(transFechamento.getNumeroPDV());
			linha.adicionaColuna(numeroPdv);

			DadoCSIBigDecimal vendaTotal = new DadoCSIBigDecimal();
			// When getDadosFiscais is null, the gross-sales and GT columns are still added with a
			// fresh, unset DadoCSIBigDecimal. This keeps this branch at five leading columns.
			if (transFechamento.getDadosFiscais() != null)
			    vendaTotal.setValor(transFechamento.getDadosFiscais().getVendaBruta());
			linha.adicionaColuna(vendaTotal);
			
            DadoCSIBigDecimal gt = new DadoCSIBigDecimal();
            if (transFechamento.getDadosFiscais() != null)
                gt.setValor(transFechamento.getDadosFiscais().getGtDia());
            linha.adicionaColuna(gt);
			
			DadoCSIBigDecimal fundoTroco = new DadoCSIBigDecimal();
			fundoTroco.setValor(transFechamento.getFundoTroco());
			linha.adicionaColuna(fundoTroco);
			
			DadoCSIBigDecimal dTotal = new DadoCSIBigDecimal();
			// The drawn-out total is computed by calculaValorTotalSangrado when the row is built,
			// not read from a stored field.
			dTotal.setValor(transFechamento.calculaValorTotalSangrado());
			linha.adicionaColuna(dTotal);
			
			
		}
        else if(tipoTrans == 65)
        {
        	TransAberturaDia transAbertura  = (TransAberturaDia) trans;	
			
			//dado 0 - numeroPDV
			DadoString numeroPdv = new DadoString();
			numeroPdv.setValor(transAbertura.getNumeroPDV());
			linha.adicionaColuna(numeroPdv);
			
			//dado 1 - status
			DadoString statusTransacao = new DadoString();
			statusTransacao.setValor(transAbertura.getStatusExecucao().toString());
			linha.adicionaColuna(statusTransacao);
        }
        else if(tipoTrans == 22)
        {
        	TransacaoSangriaRessuprimento transSangria = (TransacaoSangriaRessuprimento) trans;

            //dado 0 - numeroPDV
			DadoString numeroPdv = new DadoString();
			numeroPdv.setValor(transSangria.getNumeroPDV());
			linha.adicionaColuna(numeroPdv);

			//dado 1 - Operacao
			DadoString dTipo = new DadoString();
			// getTipo is dereferenced, so a withdrawal or resupply transaction must carry a
			// non-null type.
			dTipo.setValor(transSangria.getTipo().toString());
			linha.adicionaColuna(dTipo);
        }
        else if(tipoTrans == 12)
        {
        	        	
        	TransCancComReceb transCanc = (TransCancComReceb) trans;

            //dado 0 - numeroPDV
			DadoString numeroPdv = new DadoString();
			numeroPdv.setValor(transCanc.getNumeroPDV());
			linha.adicionaColuna(numeroPdv);

			//dado 1 - Numero do cupom
        	DadoInt dNumCupom = new DadoInt();
            dNumCupom.setValor(transCanc.getNumeroCupom());
            linha.adicionaColuna(dNumCupom);
            
            //dado 2 - Numero da transacao cancelada
			DadoInt dNumTransVenda = new DadoInt();			
			// A null transaction key still adds the column, left with its unset value, so the
			// column count does not change.
			ChaveTransacao chaveTrans = (ChaveTransacao) transCanc.getTransacaoCancelada();			
			if(chaveTrans != null)
			    dNumTransVenda.setValor(chaveTrans.getNumero());									
			linha.adicionaColuna(dNumTransVenda);
			
			//dado - 3 - codComp
			DadoString dcodComponente = new DadoString();
			// This fourth column repeats the PDV number through toString, unlike column 0, which
			// passes getNumeroPDV directly. A null PDV number throws NullPointerException here.
			dcodComponente.setValor(trans.getNumeroPDV().toString());
			linha.adicionaColuna(dcodComponente);	
					        	
        }
        else if(tipoTrans == 10)
        {
        	TransVendaComPedido transVenda = (TransVendaComPedido) trans;

            //dado 0 - numeroPDV
			DadoString numeroPdv = new DadoString();
			numeroPdv.setValor(transVenda.getNumeroPDV());
			linha.adicionaColuna(numeroPdv);

			//dado 1 - Numero do cupom
        	DadoInt numCupom = new DadoInt();
        	numCupom.setValor(transVenda.getNumeroCupom());
        	linha.adicionaColuna(numCupom);

			//dado 2 - Itens e recebimentos
        	DadoString dRecebimentos = new DadoString();

        	// Product rows and receipt rows go into separate buffers so that one pass over the
        	// events fills both tables. They are concatenated afterwards, products first. The 3000
        	// figures are only initial capacities.
        	StringBuffer dados = new StringBuffer(3000);
			StringBuffer cabecalhoItem = new StringBuffer(3000);
			StringBuffer linhasItem = new StringBuffer(3000);
			StringBuffer cabecalhoProd = new StringBuffer(3000);
			StringBuffer linhasProd = new StringBuffer(3000);

			cabecalhoItem.append("<table> <tr> <td>Forma</td><td>Plano</td><td>Valor</td></tr>");
			cabecalhoProd.append("<table> <tr> <td>Ordem</td><td>Cód. Externo</td><td>EAN</td><td>Status</td><td>Qtde</td><td>Seq.</td><td>Pedido</td><td>Imposto</td><td>Alíquota Imposto</td><td>Bruto</td><td>Desconto</td><td>Líquido</td><td>Número Pedido</td><td>ON/OFF</td></tr>");

			// When the event set is null, the closing table tags are never appended. The column
			// then holds only the two header fragments.
			if(transVenda.getConjuntoEventoTransacoes() != null)
			{
			    Enumeration enumeration = transVenda.getConjuntoEventoTransacoes().elementos();

	        	// The enumeration is copied into a list so it can be passed to ordenaCollection.
	        	// The collection that call returns sets the order of the rendered rows.
	        	ArrayList al = new ArrayList();

        		while (enumeration.hasMoreElements())
        			al.add(enumeration.nextElement());

        		Iterator it = ordenaCollection(al).iterator();

        		while (it.hasNext())
				{
				    Object obj = it.next();

				    // Events that are neither ItemPagamento, ItemRegistrado nor ItemNaoCadastrado
				    // produce no output.
				    if(obj instanceof ItemPagamento)
					{
						ItemPagamento ipgto = (ItemPagamento) obj;

						// A payment event without a receipt produces no row at all.
						if(ipgto.getRecebimento() != null)
						{
							linhasItem.append("<tr>");
							String idForma = ipgto.getRecebimento().getIdFormaImpressora();
							linhasItem.append("<td>");
							// The form cell joins the associated form's text and the printer form
							// id with a hyphen. For example, "A" and "7" give "A-7".
							// getFormaRecebimentoAssociada must be non-null.
							linhasItem.append(ipgto.getRecebimento().getFormaRecebimentoAssociada().toString()+"-"+idForma);
							linhasItem.append("</td>");
							linhasItem.append("<td>");
							linhasItem.append(ipgto.getRecebimento().getPlanoUtilizado());
							linhasItem.append("</td>");
							linhasItem.append("<td>");
							linhasItem.append(ipgto.getRecebimento().getValorRecebimento().toString());
							linhasItem.append("</td></tr>");
						}
					}
					else if(obj instanceof ItemRegistrado)
					{
						ItemRegistrado iReg = (ItemRegistrado)obj;
						linhasProd.append("<tr>");
						// When getItem is null, the row is written as an empty <tr></tr> with no
						// cells.
						if(iReg.getItem() != null)
						{
							linhasProd.append("<td>");
							// The product-dependent cells (Ordem from getNsu, external code, EAN)
							// are always opened and closed. Only their content is skipped when
							// there is no product, which keeps the later cells under their
							// headers.
							if (iReg.getItem().getProduto() != null)
							    linhasProd.append(iReg.getNsu());
							linhasProd.append("</td>");
							linhasProd.append("<td>");
							if (iReg.getItem().getProduto() != null)
							    linhasProd.append(iReg.getItem().getProduto().getCodigoExterno());
							linhasProd.append("</td>");
							linhasProd.append("<td>");
							if (iReg.getItem().getProduto() != null)
							    linhasProd.append(iReg.getItem().getProduto().getCodigoAutomacao());
							linhasProd.append("</td>");
							linhasProd.append("<td>");
							linhasProd.append(iReg.getStatus());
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
							if (iReg.getItem().getProduto() != null)
							   if (iReg.getItem().getProduto().getPercentualTributacao() != null)
							       linhasProd.append(iReg.getItem().getProduto().getPercentualTributacao()+"%");
							linhasProd.append("</td>");
							linhasProd.append("<td>");
							linhasProd.append(iReg.getItem().getValorTotal());
							linhasProd.append("</td>");
							linhasProd.append("<td>");
							linhasProd.append(iReg.getItem().getDescontoAbsoluto());
							linhasProd.append("</td>");
							linhasProd.append("<td>");
							// The net value is gross minus absolute discount. For example, 10.00
							// and 1.50 give 8.50. Both values must be non-null or subtract throws.
							linhasProd.append(iReg.getItem().getValorTotal().subtract(iReg.getItem().getDescontoAbsoluto()));
							linhasProd.append("</td>");
							linhasProd.append("<td>");
							// The Número Pedido column repeats the same getNumeroPedido value
							// shown in the Pedido column.
							linhasProd.append(iReg.getItem().getNumeroPedido());
							linhasProd.append("</td>");
							linhasProd.append("<td>");
							// A null value, or any value other than ON or OFF, shows as N/I. The
							// match ignores case, but the original text is printed, so "on" stays
							// "on".
							String fonteQuant = iReg.getFonteQuantidade() != null ? iReg.getFonteQuantidade() : "N/I";
							if(fonteQuant.equalsIgnoreCase("ON") || fonteQuant.equalsIgnoreCase("OFF"))
							    linhasProd.append(fonteQuant);
							else
								linhasProd.append("N/I");
							linhasProd.append("</td>");
							
						}
						linhasProd.append("</tr>\n");
					}
					else if(obj instanceof ItemNaoCadastrado)
					{
						// Cells with no source for unregistered items are filled with "---". The
						// tax-rate cell is written only when getSecao is non-null. The row ends
						// with getPrecoPraticado.
						ItemNaoCadastrado iNaoCad = (ItemNaoCadastrado)obj;
						linhasProd.append("<tr>");
						linhasProd.append("<td>");
						if(iNaoCad.getCodigoItem() != null)
						    linhasProd.append(iNaoCad.getCodigoItem());
						linhasProd.append("</td>");
						linhasProd.append("<td>");
						linhasProd.append("---");
						linhasProd.append("</td>");
						linhasProd.append("<td>");
						linhasProd.append(iNaoCad.getStatus());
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
						if(iNaoCad.getSecao() != null)
						{
							linhasProd.append("<td>");
							if(iNaoCad.getSecao().getTributacaoTransacao() != null && iNaoCad.getSecao().getTributacaoTransacao().getPercentual() != null)
							    linhasProd.append(iNaoCad.getSecao().getTributacaoTransacao().getPercentual()+"%");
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
			    linhasProd.append("</table>");
			    linhasItem.append("</table>");
			}
			// Products table first, then the payment table, all in one text column.
			dados.append(cabecalhoProd);
			dados.append(linhasProd);
			dados.append(cabecalhoItem);
			dados.append(linhasItem);

        	dRecebimentos.setValor(dados.toString());
	        linha.adicionaColuna(dRecebimentos);

        	DadoCSIBigDecimal dTotal = new DadoCSIBigDecimal();
        	dTotal.setValor(transVenda.getValorTotalCupom());
        	linha.adicionaColuna(dTotal);

        	DadoCSIBigDecimal dTroco = new DadoCSIBigDecimal();
        	// Without a change object, the change column is still added, unset.
        	if (transVenda.getTroco() != null)
        		dTroco.setValor(transVenda.getTroco().getValor());
        	linha.adicionaColuna(dTroco);

        	DadoString dStatus = new DadoString();
        	// getStatus is dereferenced with toString, so the sale must have a non-null status.
        	dStatus.setValor(transVenda.getStatus().toString());
        	linha.adicionaColuna(dStatus);
        }
        else if(tipoTrans == 20)
        {
			TransEntradaOperador transOperador  = (TransEntradaOperador) trans;

            //dado 0 - numeroPDV
			DadoString numeroPdv = new DadoString();
			numeroPdv.setValor(transOperador.getNumeroPDV());
			linha.adicionaColuna(numeroPdv);

			//dado 1 - fundo de troco
			DadoCSIBigDecimal fundoTroco = new DadoCSIBigDecimal();
			fundoTroco.setValor(transOperador.getFundoTroco());
			linha.adicionaColuna(fundoTroco);
        }
        else if(tipoTrans == 67)
        {
            TransacaoPagamento transPgto = (TransacaoPagamento) trans;

            DadoString numeroPdv = new DadoString();
            numeroPdv.setValor(transPgto.getNumeroPDV());
            linha.adicionaColuna(numeroPdv);

            DadoString dInfoPgtos = new DadoString();
            StringBuffer infoPgtoStr = new StringBuffer(2000);
            infoPgtoStr.append("<table> <tr> ");
            infoPgtoStr.append("<td>Tipo Pgto</td>");
            infoPgtoStr.append("</tr>");

            // Unlike the event set below, getInfoPagamentos is not null-checked before elementos
            // is called.
            Enumeration enumeration = transPgto.getInfoPagamentos().elementos();
            // Both variables are overwritten on each pass. Only the last payment entry decides the
            // four document columns further down. With no entries, tipoPagamento stays -1 and all
            // four show "-".
            String numDocumento = "";
            int tipoPagamento = -1;
            while (enumeration.hasMoreElements())
            {
                InformacoesPagamento infoPgto = (InformacoesPagamento) enumeration.nextElement();
                tipoPagamento = infoPgto.getTipoPagamento();
                numDocumento = infoPgto.getNumeroDoc();
                
                infoPgtoStr.append("<tr>");
                infoPgtoStr.append("<td>");

                // Codes outside 1 to 5 leave the cell empty, though the row is still written.
                if (infoPgto.getTipoPagamento() == 1)
                    infoPgtoStr.append("Conta Negoc.");
                else if (infoPgto.getTipoPagamento() == 3)
                    infoPgtoStr.append("Reembolso");
                else if (infoPgto.getTipoPagamento() == 2)
                    infoPgtoStr.append("Conta Normal");
                else if (infoPgto.getTipoPagamento() == 4)
                    infoPgtoStr.append("Televenda");
                else if (infoPgto.getTipoPagamento() == 5)
                    infoPgtoStr.append("Pré-Pago");

                infoPgtoStr.append("</td>");
                infoPgtoStr.append("</tr>\n");
            }
            
            infoPgtoStr.append("</table>\n");
            dInfoPgtos.setValor(infoPgtoStr.toString());
            linha.adicionaColuna(dInfoPgtos);

            DadoString dInfoRecebimentos = new DadoString();
            StringBuffer infoRecebStr = new StringBuffer(2000);
            infoRecebStr.append("<table> <tr> <td>Forma</td><td>Plano</td><td>Valor</td></tr>\n");
            
            // Unlike the sale branch, events here keep enumeration order without sorting. The
            // closing table tag is appended even when the event set is null.
            if(transPgto.getConjuntoEventoTransacoes() != null)
            {
                Enumeration enumerationEventos = transPgto.getConjuntoEventoTransacoes().elementos();
                
                while(enumerationEventos.hasMoreElements())
                {
                    Object obj = enumerationEventos.nextElement();

    				if(obj instanceof ItemPagamento)
    				{
    					ItemPagamento ipgto = (ItemPagamento) obj;

    					if(ipgto.getRecebimento() != null)
    					{
    						String idForma = ipgto.getRecebimento().getIdFormaImpressora();
		                    infoRecebStr.append("<tr><td>");
	    					infoRecebStr.append(ipgto.getRecebimento().getFormaRecebimentoAssociada().toString()+"-"+idForma);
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
            
            infoRecebStr.append("</table>");
            dInfoRecebimentos.setValor(infoRecebStr.toString());
            linha.adicionaColuna(dInfoRecebimentos);
            
            DadoCSIBigDecimal dTroco = new DadoCSIBigDecimal();
            if (transPgto.getTroco() != null)
                dTroco.setValor(transPgto.getTroco().getValor());
            linha.adicionaColuna(dTroco);

            // Each of the next four columns receives numDocumento only when the last payment type
            // matches that column; otherwise it gets "-". For example, a last type of 4 fills the
            // dNumOV column. Types 3 and 5 share the final document column.
            DadoString dNumConta = new DadoString();
            if (tipoPagamento == 2)
                dNumConta.setValor(numDocumento);
            else
                dNumConta.setValor("-");
            linha.adicionaColuna(dNumConta);

            DadoString dNumOV = new DadoString();
            if (tipoPagamento == 4)
                dNumOV.setValor(numDocumento);
            else
                dNumOV.setValor("-");
            linha.adicionaColuna(dNumOV);
            
            DadoString dNumCliente = new DadoString();
            if (tipoPagamento == 1)
                dNumCliente.setValor(numDocumento);
            else
                dNumCliente.setValor("-");
            linha.adicionaColuna(dNumCliente);
            
            DadoString dNumDoc = new DadoString();
            if (tipoPagamento == 3)
                dNumDoc.setValor(numDocumento);
            else if(tipoPagamento == 5)
                dNumDoc.setValor(numDocumento);
            else
                dNumDoc.setValor("-");
            linha.adicionaColuna(dNumDoc);

            DadoString dStatus = new DadoString();
			// getStatus is stored directly here, with no toString, unlike the sale branch.
			dStatus.setValor(transPgto.getStatus());
			linha.adicionaColuna(dStatus);
        }
        else
        {
        	// In the fallback, the description is looked up by the transaction's own type, turned
        	// into a string by concatenation with "". The toString call throws if the lookup
        	// returns null.
        	codComponente = new DadoString();
			codComponente.setValor(trans.getNumeroPDV());
			linha.adicionaColuna(codComponente);

			descTransacao = new DadoString();
			descTransacao.setValor(TiposTransacao.getDescricao("" + trans.getTipoTransacao()).toString());
			linha.adicionaColuna(descTransacao);
        }


		// The five common columns follow the branch columns. For example, a type 20 row has 2 + 5
		// = 7 columns, and a type 24 row has 5 + 5 = 10.
		DadoString loja = new DadoString();
		// getCodigoLoja is dereferenced, so every transaction must carry a store code.
		loja.setValor(trans.getCodigoLoja().toString());
		linha.adicionaColuna(loja);

		DadoData dData = new DadoData();
		dData.setValor(trans.getData());
		linha.adicionaColuna(dData);
		
		DadoHora dHora = new DadoHora();
		// The date column takes getData as is, even when null. The hour column is filled only when
		// a date exists, but it is always added.
		if (trans.getData() != null)
			dHora.setValor(trans.getData().getHora());
		linha.adicionaColuna(dHora);     
								
        DadoInt dNumero = new DadoInt();
        dNumero.setValor(trans.getNumero());
        linha.adicionaColuna(dNumero);
        
        DadoString dProcessada = new DadoString();
        // The boolean is stored as the text "true" or "false".
        dProcessada.setValor(trans.isProcessadoSP() + "");
        linha.adicionaColuna(dProcessada);
							
		return linha;
	}
    
    
    
}

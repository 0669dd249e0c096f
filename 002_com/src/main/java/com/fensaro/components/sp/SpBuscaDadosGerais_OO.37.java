/*
 * Turns one transaction into a single QueryLine row of typed columns for a general data search.
 * The caller's type code picks a branch, and that branch casts the transaction to the matching
 * subclass and adds its own leading columns. After the branch, every row gets the same trailing
 * columns: store, date, time, transaction number and processed flag. For sale and payment
 * transactions, the event items are rendered as HTML table fragments and stored in one string
 * column. Columns are positional, so a consumer must know the type code to read a column at a
 * given index.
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
 * Declares no fields, so each createQueryLine call builds its row only from its arguments and
 * shares no state between calls.
 */
public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais{

	/**
	 * Builds the query line for a transaction, choosing the columns
	 * by transaction type and then appending the common general columns.
	 */
	@SuppressWarnings("unchecked")
	public QueryLine createQueryLine(Transacao trans, int tipoTrans ) throws ExcecaoObjetoInexistente {
        // Columns are added strictly in order. For type 66 the two leading columns come first, so
        // the store code becomes the third column and the processed flag the seventh.
        QueryLine linha = new QueryLine();
        // The tipoTrans argument chooses the branch, not trans.getTipoTransacao(). Each branch
        // casts trans to its own class, so a code that does not match the object's class throws
        // ClassCastException.
        if (tipoTrans == 66) {
            TransFechamentoDia transFechamento = (TransFechamentoDia) trans;
            DadoString numeroPdv = new DadoString();
            numeroPdv.setValor(transFechamento.getNumeroPDV());
            linha.adicionaColuna(numeroPdv);
            DadoString statusTransacao = new DadoString();
            // getStatusExecucao() must be non-null here, because toString() is called on it
            // directly.
            statusTransacao.setValor(transFechamento.getStatusExecucao().toString());
            linha.adicionaColuna(statusTransacao);
        } else if (tipoTrans == 24) {
            TransFechamentoZ transFechamento = (TransFechamentoZ) trans;
            DadoString numeroPdv = new DadoString();
            numeroPdv.setValor(transFechamento.getNumeroPDV());
            linha.adicionaColuna(numeroPdv);
            DadoCSIBigDecimal vendaTotal = new DadoCSIBigDecimal();
            // Without fiscal data the gross-sales and GT columns are still added, just left unset,
            // so a type 24 row always has five leading columns.
            if (transFechamento.getDadosFiscais() != null) {
                vendaTotal.setValor(transFechamento.getDadosFiscais().getVendaBruta());
            }
            linha.adicionaColuna(vendaTotal);
            DadoCSIBigDecimal gt = new DadoCSIBigDecimal();
            if (transFechamento.getDadosFiscais() != null) {
                gt.setValor(transFechamento.getDadosFiscais().getGtDia());
            }
            linha.adicionaColuna(gt);
            DadoCSIBigDecimal fundoTroco = new DadoCSIBigDecimal();
            fundoTroco.setValor(transFechamento.getFundoTroco());
            linha.adicionaColuna(fundoTroco);
            DadoCSIBigDecimal dTotal = new DadoCSIBigDecimal();
            // The amount bled from the register comes from the transaction's own
            // calculaValorTotalSangrado rather than being summed here.
            dTotal.setValor(transFechamento.calculaValorTotalSangrado());
            linha.adicionaColuna(dTotal);
        } else if (tipoTrans == 65) {
            TransAberturaDia transAbertura = (TransAberturaDia) trans;
            DadoString numeroPdv = new DadoString();
            numeroPdv.setValor(transAbertura.getNumeroPDV());
            linha.adicionaColuna(numeroPdv);
            DadoString statusTransacao = new DadoString();
            statusTransacao.setValor(transAbertura.getStatusExecucao().toString());
            linha.adicionaColuna(statusTransacao);
        } else if (tipoTrans == 22) {
            TransacaoSangriaRessuprimento transSangria = (TransacaoSangriaRessuprimento) trans;
            DadoString numeroPdv = new DadoString();
            numeroPdv.setValor(transSangria.getNumeroPDV());
            linha.adicionaColuna(numeroPdv);
            DadoString dTipo = new DadoString();
            // The bleed/resupply type is written as its toString() text, so getTipo() must not
            // return null.
            dTipo.setValor(transSangria.getTipo().toString());
            linha.adicionaColuna(dTipo);
        } else if (tipoTrans == 12) {
            TransCancComReceb transCanc = (TransCancComReceb) trans;
            DadoString numeroPdv = new DadoString();
            numeroPdv.setValor(transCanc.getNumeroPDV());
            linha.adicionaColuna(numeroPdv);
            DadoInt dNumCupom = new DadoInt();
            dNumCupom.setValor(transCanc.getNumeroCupom());
            linha.adicionaColuna(dNumCupom);
            DadoInt dNumTransVenda = new DadoInt();
            // The cancelled transaction is read through a ChaveTransacao cast. When it is null,
            // the sale-number column is still added, unset, to keep four leading columns.
            ChaveTransacao chaveTrans = (ChaveTransacao) transCanc.getTransacaoCancelada();
            if (chaveTrans != null) {
                dNumTransVenda.setValor(chaveTrans.getNumero());
            }
            linha.adicionaColuna(dNumTransVenda);
            DadoString dcodComponente = new DadoString();
            // Writes the PDV number again, as its toString(), through the base Transacao. In a
            // type 12 row the PDV therefore appears in both the first and the fourth column.
            dcodComponente.setValor(trans.getNumeroPDV().toString());
            linha.adicionaColuna(dcodComponente);
        } else if (tipoTrans == 10) {
            TransVendaComPedido transVenda = (TransVendaComPedido) trans;
            DadoString numeroPdv = new DadoString();
            numeroPdv.setValor(transVenda.getNumeroPDV());
            linha.adicionaColuna(numeroPdv);
            DadoInt numCupom = new DadoInt();
            numCupom.setValor(transVenda.getNumeroCupom());
            linha.adicionaColuna(numCupom);
            DadoString dRecebimentos = new DadoString();
            // The 3000 passed to each buffer is only an initial capacity; StringBuffer grows as
            // rows are appended.
            StringBuffer dados = new StringBuffer(3000);
            StringBuffer cabecalhoItem = new StringBuffer(3000);
            StringBuffer linhasItem = new StringBuffer(3000);
            StringBuffer cabecalhoProd = new StringBuffer(3000);
            StringBuffer linhasProd = new StringBuffer(3000);
            // Payment rows (linhasItem) and product rows (linhasProd) are gathered in separate
            // buffers. The final text always places the product table before the payment table,
            // whatever order the events arrive in.
            cabecalhoItem.append("<table> <tr> <td>Forma</td><td>Plano</td><td>Valor</td></tr>");
            // The product header has fourteen cells across these three appends, and each
            // registered-item row below fills exactly fourteen.
            cabecalhoProd.append("<table> <tr> <td>Ordem</td><td>Cód. Externo</td><td>EAN</td><td>Status</td><td>Qtde</td>");
            cabecalhoProd.append("<td>Seq.</td><td>Pedido</td><td>Imposto</td><td>Alíquota Imposto</td><td>Bruto</td>");
            cabecalhoProd.append("<td>Desconto</td><td>Líquido</td><td>Número Pedido</td><td>ON/OFF</td></tr>");
            // When the event set is null, no item rows are produced and the column holds only the
            // two header fragments.
            if (transVenda.getConjuntoEventoTransacoes() != null) {
                // The enumeration is copied into an ArrayList so it can go through
                // ordenaCollection, inherited from SP. The iteration order of the collection that
                // returns decides the row order in both tables.
                Enumeration enumeration = transVenda.getConjuntoEventoTransacoes().elementos();
                ArrayList al = new ArrayList();
                while (enumeration.hasMoreElements()) {
                    al.add(enumeration.nextElement());
                }
                Iterator it = ordenaCollection(al).iterator();
                while (it.hasNext()) {
                    Object obj = it.next();
                    // Events that are none of ItemPagamento, ItemRegistrado or ItemNaoCadastrado
                    // add nothing to either table.
                    if (obj instanceof ItemPagamento) {
                        ItemPagamento ipgto = (ItemPagamento) obj;
                        // A payment item with no receipt produces no row at all, not an empty one.
                        if (ipgto.getRecebimento() != null) {
                        	linhasItem.append("<tr>");
                        	String idForma = ipgto.getRecebimento().getIdFormaImpressora();
                        	linhasItem.append("<td>");
                        	// The first cell joins the associated receipt form's text and the
                        	// printer form id with a hyphen; a form "A" with id "01" gives "A-01".
                        	linhasItem.append(ipgto.getRecebimento().getFormaRecebimentoAssociada().toString()
                        					  + "-" + idForma);
                        	linhasItem.append("</td>");
                        	linhasItem.append("<td>");
                        	linhasItem.append(ipgto.getRecebimento().getPlanoUtilizado());
                        	linhasItem.append("</td>");
                        	linhasItem.append("<td>");
                        	linhasItem.append(ipgto.getRecebimento().getValorRecebimento().toString());
                        	linhasItem.append("</td></tr>");
                        }
                    } else if (obj instanceof ItemRegistrado) {
                        ItemRegistrado iReg = (ItemRegistrado) obj;
                        linhasProd.append("<tr>");
                        // When getItem() is null the row is just "<tr>" followed by "</tr>\n",
                        // with no cells.
                        if (iReg.getItem() != null) {
                        	linhasProd.append("<td>");
                        	// A missing product leaves the order, external code and EAN cells
                        	// empty, but the cell tags are still written so the later cells stay
                        	// under their headers.
                        	if (iReg.getItem().getProduto() != null) {
                        		linhasProd.append(iReg.getNsu());
                        	}
                        	linhasProd.append("</td>");
                        	linhasProd.append("<td>");
                        	if (iReg.getItem().getProduto() != null) {
                                linhasProd.append(iReg.getItem().getProduto().getCodigoExterno());
                            }
                            linhasProd.append("</td>");
                            linhasProd.append("<td>");
                            if (iReg.getItem().getProduto() != null) {
                                linhasProd.append(iReg.getItem().getProduto().getCodigoAutomacao());
                            }
                            linhasProd.append("</td>");
                            linhasProd.append("<td>");
                            // The remaining cells read the item directly without checking the
                            // product, since none of them depend on it.
                            linhasProd.append(iReg.getStatus());
                            linhasProd.append("</td>");
                            linhasProd.append("<td>");
                            linhasProd.append(iReg.getItem().getQuantidade());
                            linhasProd.append("</td>");
                            linhasProd.append("<td>");
                            linhasProd.append(iReg.getItem().getNumeroSequencial());
                            linhasProd.append("</td>");
                            linhasProd.append("<td>");
                            // The item's order number fills the "Pedido" cell here and is written
                            // again under "Número Pedido" further down.
                            linhasProd.append(iReg.getItem().getNumeroPedido());
                            linhasProd.append("</td>");
                            linhasProd.append("<td>");
                            // The "Imposto" column shows the registered item's taxed value, and
                            // the next cell shows the product's tax rate.
                            linhasProd.append(iReg.getValorTributado());
                            linhasProd.append("</td>");
                            linhasProd.append("<td>");
                            // The rate is printed with a percent sign appended, so 18 becomes
                            // "18%". With no product or no rate the cell is empty.
                            if (iReg.getItem().getProduto() != null && iReg.getItem().getProduto().getPercentualTributacao() != null) {
                                linhasProd.append(iReg.getItem().getProduto().getPercentualTributacao() + "%");
                            }
                            linhasProd.append("</td>");
                            linhasProd.append("<td>");
                            linhasProd.append(iReg.getItem().getValorTotal());
                            linhasProd.append("</td>");
                            linhasProd.append("<td>");
                            linhasProd.append(iReg.getItem().getDescontoAbsoluto());
                            linhasProd.append("</td>");
                            linhasProd.append("<td>");
                            // The net cell is the item's total minus its absolute discount; a
                            // total of 10.00 with a discount of 1.50 gives 8.50.
                            linhasProd.append(iReg.getItem().getValorTotal().subtract(iReg.getItem().getDescontoAbsoluto()));
                            linhasProd.append("</td>");
                            linhasProd.append("<td>");
                            linhasProd.append(iReg.getItem().getNumeroPedido());
                            linhasProd.append("</td>");
                            linhasProd.append("<td>");
                            // A null quantity source becomes "N/I". Any value other than ON or
                            // OFF, compared ignoring case, is also shown as "N/I", while a
                            // matching value keeps its own case, so "on" is printed as "on".
                            String fonteQuant = iReg.getFonteQuantidade() != null ? iReg.getFonteQuantidade() : "N/I";
                            if (fonteQuant.equalsIgnoreCase("ON") || fonteQuant.equalsIgnoreCase("OFF")){
                            	linhasProd.append(fonteQuant);
                            }
                            else{
                            	linhasProd.append("N/I");
                            }
                            linhasProd.append("</td>");
                        }
                        // Each registered item's row ends with a newline, whether or not it had
                        // cells.
                        linhasProd.append("</tr>\n");
                    } else if (obj instanceof ItemNaoCadastrado) {
                        // An unregistered item has no external code, sequence or order number, so
                        // those cells are filled with "---". Its last cell holds the price
                        // charged.
                        ItemNaoCadastrado iNaoCad = (ItemNaoCadastrado) obj;
                        linhasProd.append("<tr>");
                        linhasProd.append("<td>");
                        if (iNaoCad.getCodigoItem() != null) {
                            linhasProd.append(iNaoCad.getCodigoItem());
                        }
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
                        // The tax-rate cell is written only when the item has a section, so
                        // without one the row has one cell fewer.
                        if (iNaoCad.getSecao() != null) {
                        	linhasProd.append("<td>");
                        	if (iNaoCad.getSecao().getTributacaoTransacao() != null && iNaoCad.getSecao().getTributacaoTransacao().getPercentual() != null) {
                                linhasProd.append(iNaoCad.getSecao().getTributacaoTransacao().getPercentual() + "%");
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
                // The closing table tags are appended only when the event set was present.
                linhasProd.append("</table>");
                linhasItem.append("</table>");
            }
            // Assembles the final text as the product header, product rows, payment header, then
            // payment rows.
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
            // Without change (troco) the column is added unset, keeping the sale row's column
            // count fixed.
            if (transVenda.getTroco() != null) {
                dTroco.setValor(transVenda.getTroco().getValor());
            }
            linha.adicionaColuna(dTroco);
            DadoString dStatus = new DadoString();
            // The sale status must be non-null, because toString() is called on it.
            dStatus.setValor(transVenda.getStatus().toString());
            linha.adicionaColuna(dStatus);
        } else if (tipoTrans == 20) {
            TransEntradaOperador transOperador = (TransEntradaOperador) trans;
            DadoString numeroPdv = new DadoString();
            numeroPdv.setValor(transOperador.getNumeroPDV());
            linha.adicionaColuna(numeroPdv);
            DadoCSIBigDecimal fundoTroco = new DadoCSIBigDecimal();
            fundoTroco.setValor(transOperador.getFundoTroco());
            linha.adicionaColuna(fundoTroco);
        } else if(tipoTrans == 67) {
        	// Type 67 yields nine leading columns: PDV, payment-type table, receipts table,
        	// change, then four document-number columns and the status.
        	TransacaoPagamento transPgto = (TransacaoPagamento) trans;
        	DadoString numeroPdv = new DadoString();
        	numeroPdv.setValor(transPgto.getNumeroPDV());
        	linha.adicionaColuna(numeroPdv);
        	DadoString dInfoPgtos = new DadoString();
        	StringBuffer infoPgtoStr = new StringBuffer(2000);
        	infoPgtoStr.append("<table> <tr> ");
        	infoPgtoStr.append("<td>Tipo Pgto</td>");
        	infoPgtoStr.append("</tr>");
        	// Unlike the event set, getInfoPagamentos() is used without a null check, so the
        	// payment-info collection must exist.
        	Enumeration enumeration = transPgto.getInfoPagamentos().elementos();
        	// These two values are overwritten on every loop pass, so afterwards they hold the
        	// last payment info's type and document. With no entries they stay -1 and "", and all
        	// four document columns get "-".
        	String numDocumento = "";
        	int tipoPagamento = -1;
	        while (enumeration.hasMoreElements()){
	        	InformacoesPagamento infoPgto = (InformacoesPagamento) enumeration.nextElement();
	            tipoPagamento = infoPgto.getTipoPagamento();
	            numDocumento = infoPgto.getNumeroDoc();
	            infoPgtoStr.append("<tr>");
	            infoPgtoStr.append("<td>");
	            // Codes 1 to 5 map to fixed labels; any other code leaves the cell empty while
	            // still closing the row.
	            if (infoPgto.getTipoPagamento() == 1){
	        		infoPgtoStr.append("Conta Negoc.");
	        	}
	        	else if(infoPgto.getTipoPagamento() == 3){
	        		infoPgtoStr.append("Reembolso");
	        	}else if(infoPgto.getTipoPagamento() == 2){
	        		infoPgtoStr.append("Conta Normal");
	        	}else if(infoPgto.getTipoPagamento() == 4){
	        		infoPgtoStr.append("Televenda");
	        	}else if(infoPgto.getTipoPagamento() == 5){
	        		infoPgtoStr.append("Pré-Pago");
	        	}
            	infoPgtoStr.append("</td>");
            	infoPgtoStr.append("</tr>\n");
	        }
        	infoPgtoStr.append("</table>\n");
        	dInfoPgtos.setValor(infoPgtoStr.toString());
        	linha.adicionaColuna(dInfoPgtos);

        	DadoString dInfoRecebimentos = new DadoString();
        	StringBuffer infoRecebStr = new StringBuffer(2000);
            // Same Forma/Plano/Valor layout as the sale payment table, but here the events are
            // read in enumeration order, without going through ordenaCollection.
            infoRecebStr.append("<table> <tr> <td>Forma</td><td>Plano</td><td>Valor</td></tr>\n");
            if (transPgto.getConjuntoEventoTransacoes() != null) {
                Enumeration enumerationEventos = transPgto.getConjuntoEventoTransacoes().elementos();
                while (enumerationEventos.hasMoreElements()) {
                	Object obj = enumerationEventos.nextElement();
                	if (obj instanceof ItemPagamento) {
                        ItemPagamento ipgto = (ItemPagamento) obj;
                        // Only ItemPagamento events that have a receipt add a row; every other
                        // event is skipped.
                        if (ipgto.getRecebimento() != null) {
                            String idForma = ipgto.getRecebimento().getIdFormaImpressora();
                            infoRecebStr.append("<tr><td>");
                            infoRecebStr.append(ipgto.getRecebimento().getFormaRecebimentoAssociada().toString() + "-" + idForma);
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
            if (transPgto.getTroco() != null) {
                dTroco.setValor(transPgto.getTroco().getValor());
            }
            linha.adicionaColuna(dTroco);

            // Exactly one of the next four columns receives the document number, chosen by the
            // last payment type: 2 goes to account, 4 to order, 1 to client, and 3 or 5 to
            // document. Any other type gives "-" in all four. For example, type 4 with document
            // "123" yields "-", "123", "-", "-".
            DadoString dNumConta = new DadoString();
            if(tipoPagamento == 2){
            	dNumConta.setValor(numDocumento);
            }
            else{
            	dNumConta.setValor("-");
            }
            linha.adicionaColuna(dNumConta);

            DadoString dNumOV = new DadoString();
            if(tipoPagamento == 4){
            	dNumOV.setValor(numDocumento);
            }
            else{
            	dNumOV.setValor("-");
            }
            linha.adicionaColuna(dNumOV);

            DadoString dNumCliente = new DadoString();
            if(tipoPagamento == 1){
            	dNumCliente.setValor(numDocumento);
            }
            else{
            	dNumCliente.setValor("-");
            }
            linha.adicionaColuna(dNumCliente);

            DadoString dNumDoc = new DadoString();
            if(tipoPagamento == 3){
            	dNumDoc.setValor(numDocumento);
            }
            else if (tipoPagamento == 5) {
            	dNumDoc.setValor(numDocumento);
            }
            else{
            	dNumDoc.setValor("-");
            }
            linha.adicionaColuna(dNumDoc);

            DadoString dStatus = new DadoString();
            // The payment status is stored as returned, without the toString() call used on the
            // sale status.
            dStatus.setValor(transPgto.getStatus());
            linha.adicionaColuna(dStatus);
        } else {
            // Any other code gets two generic columns: the PDV number and the description
            // TiposTransacao returns for the transaction's type.
            DadoString dcodComponente = new DadoString();
            dcodComponente.setValor(trans.getNumeroPDV());
            linha.adicionaColuna(dcodComponente);
            DadoString ddescTransacao = new DadoString();
            // The lookup key is the object's own getTipoTransacao() turned into a string by
            // concatenation, so type 30 is looked up as "30". It does not use the tipoTrans
            // argument.
            ddescTransacao.setValor(TiposTransacao.getDescricao("" + trans.getTipoTransacao()).toString());
            linha.adicionaColuna(ddescTransacao);
        }
        // From here on, every branch gets the same five trailing columns, in the order store,
        // date, time, number, processed flag.
        DadoString loja = new DadoString();
        // getCodigoLoja() must be non-null, because it is converted with toString().
        loja.setValor(trans.getCodigoLoja().toString());
        linha.adicionaColuna(loja);
        DadoData dData = new DadoData();
        dData.setValor(trans.getData());
        linha.adicionaColuna(dData);
        DadoHora dHora = new DadoHora();
        // The date column takes getData() as is, even when null; the time column is filled only
        // when a date exists and otherwise stays unset.
        if (trans.getData() != null) {
            dHora.setValor(trans.getData().getHora());
        }
        linha.adicionaColuna(dHora);
        DadoInt d2 = new DadoInt();
        d2.setValor(trans.getNumero());
        linha.adicionaColuna(d2);
        DadoString dProcessada = new DadoString();
        // Concatenating the boolean with "" stores the text "true" or "false".
        dProcessada.setValor(trans.isProcessadoSP() + "");
        linha.adicionaColuna(dProcessada);
        return linha;
    }

}

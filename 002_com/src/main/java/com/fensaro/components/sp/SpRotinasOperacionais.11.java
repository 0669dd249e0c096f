/*
 * Builds back-office closing totals from stored transactions filtered by store, envolvidos, date
 * and an NSU range, and records them as an operator exit transaction. geraTransacaoFechamentoX
 * drives the flow: it takes the operation totals, folds in sangria and ressuprimento rows, adds
 * per-authorizer totals from geraTotaisPorAutorizadora, adds the change fund, sums customers and
 * cancellations, and inserts a TransSaidaOperadorAnalitica under the next identifier.
 * geraTotalOperacaoVenda builds one sale TotalOperacao for fiscal or non-fiscal coupons from
 * several aggregate queries. There is no instance state: each method builds its own local sets,
 * and every query row is read by fixed column position.
 */
package com.fensaro.components.sp;
import com.fensaro.info.datas.Data;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalPorAutorizadora;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalPorAutorizadora;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.operacional.TransSaidaOperadorAnalitica;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Enumeration;

/**
 * classe responsável pela geração dos fechamentos de retaguarda.<BR>
 */
public class SpRotinasOperacionais extends SP {
    
    /**
     * gera o conjunto de totais por autorizadora.<BR>
     * @param loja string loja
     * @param envolvidos string envolvidos
     * @param data Data
     * @param nsuIni int
     * @param nsuFim int
     * @return ConjuntoTotalPorAutorizadora
     * @throws ExcecaoErroCAD ExcecaoErroCAD
     * @throws ExcecaoLocal ExcecaoLocal
     */
    private ConjuntoTotalPorAutorizadora geraTotaisPorAutorizadora(String loja, String envolvidos, Data data, int nsuIni,
                                                                  int nsuFim) 
            throws ExcecaoErroCAD, ExcecaoLocal {
        CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPorAutorizadora - INICIO");
        
        // Starts empty; if the query returns no rows this empty set is returned unchanged.
        ConjuntoTotalPorAutorizadora cjTot = new ConjuntoTotalPorAutorizadora();
        
        try {
            // Each row carries authorizer code, authorizer name, TEF receipt type, form code, a
            // value and a value in the currency used, at positions 0, 1, 2, 3, 5 and 6.
            ResultQueryLight resQuery1 = FabricaDALEP.getCadastroTransacoes().buscaTotaisPorAutorizadora(loja, envolvidos, 
                                                    data, nsuIni, nsuFim);
            for (int i = 0; i < resQuery1.getQtdeLines(); i++) {
                QueryLineLigth linhaQuery = resQuery1.getLine(i);
                
                String codAut = (String) linhaQuery.getElemento(0);
                String nomeAut = (String) linhaQuery.getElemento(1);
                // Columns 2 and 3 arrive as text; a null or non-numeric value throws here, and the
                // catch at the bottom rewraps it as ExcecaoLocal.
                int tipoRecTEF = Integer.parseInt((String) linhaQuery.getElemento(2));
                int codForma = Integer.parseInt((String) linhaQuery.getElemento(3));
                CSIBigDecimal valorB = (CSIBigDecimal) linhaQuery.getElemento(5);
                CSIBigDecimal valorBMoedaUtil = (CSIBigDecimal) linhaQuery.getElemento(6);

                // Rows sharing the same code, name and TEF type add into one total: two rows of
                // 100 and 50 for the same authorizer and type end as 150.
                TotalPorAutorizadora tot = 
                	cjTot.buscaOtimizada(codAut,nomeAut,tipoRecTEF);
                // The form is overwritten on every row, so the total keeps the form code of the
                // last row that hit it.
                tot.setFormaAssociada(new ChaveInteira(codForma));
                tot.setValor(tot.getValor().add(valorB));
                tot.setValorMoedaUtilizada(tot.getValorMoedaUtilizada().add(valorBMoedaUtil));
                // atualizaElemento fails with ExcecaoObjetoInexistente when the total is not yet
                // in the set, so the first row for a key is added with inclui and later rows
                // replace it.
                try {
                    cjTot.atualizaElemento(tot);
                } catch (ExcecaoObjetoInexistente ex) {
                    cjTot.inclui(tot);
                }

                CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPorAutorizadora - tot.getCodigoAutorizadora()" + 
                               tot.getCodigoAutorizadora());
                CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPorAutorizadora - tot.getFormaAssociada()" + 
                               tot.getFormaAssociada());
                CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPorAutorizadora - tot.getFormaTEF()" + 
                               tot.getFormaTEF());
                CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPorAutorizadora - tot.getNomeAutorizadora()" + 
                               tot.getNomeAutorizadora());
                CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPorAutorizadora - tot.getValor()" + 
                               tot.getValor());
                CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPorAutorizadora - tot.getValorMoedaUtilizada()" + 
                               tot.getValorMoedaUtilizada());
            }
        } catch (Exception e) {
            // Any failure, including database errors, bad casts and number parsing, reaches the
            // caller as ExcecaoLocal with the key ERRO_GERACAO_FECHTOS.
            throw new ExcecaoLocal("ERRO_GERACAO_FECHTOS", e);
        }
        return cjTot;
    }
    
    /**
     * gera total de operacão de venda.<BR>
     * @param loja String loja
     * @param envolvidos String envolvidos
     * @param data Data
     * @param nsuIni int
     * @param nsuFim int
     * @param tipoOperacao string
     * @return TotalOperacao
     * @throws ExcecaoErroCAD ExcecaoErroCAD
     * @throws ExcecaoLocal ExcecaoLocal
     * @param fTroco fundo de troco
     */
    private TotalOperacao geraTotalOperacaoVenda(String loja, String envolvidos, Data data, int nsuIni,
                                          int nsuFim, String tipoOperacao, CSIBigDecimal fTroco) 
            throws ExcecaoErroCAD, ExcecaoLocal {
        CSIDebug.println("SpRotinasOperacionais :: geraTotalOperacaoVenda - INICIO - " + tipoOperacao);
        TotalOperacao tot = null;
        try {
            // The total is labelled with the operation type given, which also decides the coupon
            // kind queried below.
            tot = new TotalOperacao(tipoOperacao);

            // obtem totais de tenders
            String tipoCupom = "fiscal";
            // Only the exact text VENDA_CUPOM_NAO_FISCAL selects non-fiscal coupons; any other
            // type queries fiscal ones, and a null type fails here and is rewrapped as
            // ExcecaoLocal.
            if(tipoOperacao.equals("VENDA_CUPOM_NAO_FISCAL"))
                tipoCupom = "não-fiscal";
            
            ResultQueryLight resQuery1 = FabricaDALEP.getCadastroTransacoes().buscaTotaisRecebEmVenda(
                                                    loja, envolvidos, data, nsuIni, nsuFim, tipoCupom);
            ConjuntoTotalRecebimento cjTotR = new ConjuntoTotalRecebimento();
            
            // Discounts and charges accumulate across both loops below: added for every sale row,
            // then subtracted for cancelled transactions.
            CSIBigDecimal totDesc = CSIBigDecimal.getZero();
            CSIBigDecimal totEnc = CSIBigDecimal.getZero();
            
            // Row layout: form code, form id, currency code, value, value in currency used,
            // discount, charge and quantity, at positions 0 to 7.
            for (int i = 0; i < resQuery1.getQtdeLines(); i++) {
                CSIDebug.println("SpRotinasOperacionais :: geraTotalOperacaoVenda - buscaTotaisRecebEmVenda[" + i + "]");
                QueryLineLigth linhaQuery = resQuery1.getLine(i);
                
                int codForma = Integer.parseInt((String) linhaQuery.getElemento(0));
                String idForma = (String) linhaQuery.getElemento(1);
                String codMoeda = (String) linhaQuery.getElemento(2);
                CSIBigDecimal valorB = (CSIBigDecimal) linhaQuery.getElemento(3);
                CSIBigDecimal valorBMoedaUtil = (CSIBigDecimal) linhaQuery.getElemento(4);
                totDesc = totDesc.add((CSIBigDecimal) linhaQuery.getElemento(5));
                totEnc = totEnc.add((CSIBigDecimal) linhaQuery.getElemento(6));
                int qtde = Integer.parseInt((String) linhaQuery.getElemento(7));
                
                CSIDebug.println("SpRotinasOperacionais :: geraTotalOperacaoVenda - buscaTotaisRecebEmVenda - chave = " + 
                               codForma + codMoeda);
                // Receipt totals are keyed by form code plus currency code, so the same form in
                // two currencies yields two separate totals.
                TotalRecebimento totR = cjTotR.buscaOtimizada(new ChaveInteira(codForma),codMoeda);
                totR.setQuantidade(totR.getQuantidade() + qtde);
                totR.setValor(totR.getValor().add(valorB));
                totR.setValorMoedaUtilizada(totR.getValorMoedaUtilizada().add(valorBMoedaUtil));
                // The form id is overwritten on each row, so the last row seen for a key decides
                // it.
                totR.setIDForma(idForma);
                // Update-or-insert as in geraTotaisPorAutorizadora: a key seen for the first time
                // is added with inclui.
                try {
                    cjTotR.atualizaElemento(totR);
                } catch (ExcecaoObjetoInexistente ex) {
                    cjTotR.inclui(totR);
                }
            }
            
            // obtem valor das transacoes canceladas que possuiam tenders
            ResultQueryLight resQuery2 = FabricaDALEP.getCadastroTransacoes().buscaTotaisTransCancComReceb(
                                                    loja, envolvidos, data, nsuIni, nsuFim, tipoCupom);
            // Undoes tenders of cancelled transactions in the same per-form totals: 10 payments
            // worth 500 with 2 cancelled worth 100 leave quantity 8 and value 400.
            for (int i = 0; i < resQuery2.getQtdeLines(); i++) {
                CSIDebug.println("SpRotinasOperacionais :: geraTotalOperacaoVenda - buscaTotaisTransCancComReceb[" + i + "]");
                QueryLineLigth linhaQuery = resQuery2.getLine(i);
                
                int codForma = Integer.parseInt((String) linhaQuery.getElemento(0));
                String idForma = (String) linhaQuery.getElemento(1);
                String codMoeda = (String) linhaQuery.getElemento(2);
                CSIBigDecimal valorB = (CSIBigDecimal) linhaQuery.getElemento(3);
                CSIBigDecimal valorBMoedaUtil = (CSIBigDecimal) linhaQuery.getElemento(4);
                // Discounts and charges of cancelled transactions come off the running totals
                // taken in the first loop.
                totDesc = totDesc.subtract((CSIBigDecimal) linhaQuery.getElemento(5));
                totEnc = totEnc.subtract((CSIBigDecimal) linhaQuery.getElemento(6));
                int qtde = Integer.parseInt((String) linhaQuery.getElemento(7));
                
                TotalRecebimento totR = 
                	cjTotR.buscaOtimizada(new ChaveInteira(codForma),codMoeda);
                totR.setQuantidade(totR.getQuantidade() - qtde);
                totR.setValor(totR.getValor().subtract(valorB));
                totR.setValorMoedaUtilizada(totR.getValorMoedaUtilizada().subtract(valorBMoedaUtil));
                totR.setIDForma(idForma);
                try {
                    cjTotR.atualizaElemento(totR);
                } catch (ExcecaoObjetoInexistente ex) {
                    cjTotR.inclui(totR);
                }
            }
            
            // obtem valor total de troco das vendas
            CSIBigDecimal valorTotalTroco = FabricaDALEP.getCadastroTransacoes().buscaValorTotalTrocoVendas(
                                                    loja, envolvidos, data, nsuIni, nsuFim, tipoCupom);
            // Change given is taken only when it is positive; it comes off form code 1 in
            // Moeda.COD_MOEDA_PADRAO, in both value fields by the same amount, so 1000 received
            // with 30 change leaves 970.
            if (valorTotalTroco.greater(CSIBigDecimal.getZero())) {
                TotalRecebimento totR = cjTotR.buscaOtimizada(new ChaveInteira(1),Moeda.COD_MOEDA_PADRAO);
                totR.setValor(totR.getValor().subtract(valorTotalTroco));
                totR.setValorMoedaUtilizada(totR.getValorMoedaUtilizada().subtract(valorTotalTroco));
                try {
                    cjTotR.atualizaElemento(totR);
                } catch (ExcecaoObjetoInexistente ex) {
                    cjTotR.inclui(totR);
                }
            }
            
            // obtem valor total dos itens cancelados
            // obtem numero total de itens (incluindo os cancelados)
            ResultQueryLight resQuery4 = FabricaDALEP.getCadastroTransacoes().buscaTotaisEQtdesItensVenda(
                                                    loja, envolvidos, data, nsuIni, nsuFim, tipoCupom);
            // Only the first row is read, so this query must return a single aggregate row:
            // cancelled item value, cancelled item count and total item count.
            QueryLineLigth linhaQuery = resQuery4.getLine(0);
            CSIBigDecimal vItCanc = (CSIBigDecimal) linhaQuery.getElemento(0);
            CSIDebug.println("SpRotinasOperacionais :: geraTotalOperacaoVenda - buscaTotaisEQtdesItensVenda.vItCanc = " + 
                           vItCanc);
            int nItCanc = Integer.parseInt((String) linhaQuery.getElemento(1));
            CSIDebug.println("SpRotinasOperacionais :: geraTotalOperacaoVenda - buscaTotaisEQtdesItensVenda.nItCanc = " + 
                           nItCanc);
            int nItens = Integer.parseInt((String) linhaQuery.getElemento(2));
            CSIDebug.println("SpRotinasOperacionais :: geraTotalOperacaoVenda - buscaTotaisEQtdesItensVenda.nItens = " + 
                           nItens);
            
            ResultQueryLight resQuery5 = FabricaDALEP.getCadastroTransacoes().buscaNumCuponsVenda(
                                                    loja, envolvidos, data, nsuIni, nsuFim, tipoCupom);
            linhaQuery = resQuery5.getLine(0);
            // Again a single row: total coupons, cancelled coupons and cancelled coupons that had
            // tenders.
            int numeroCupons = Integer.parseInt((String) linhaQuery.getElemento(0));
            int nCupCanc = Integer.parseInt((String) linhaQuery.getElemento(1));
            int nCupCancComReceb = Integer.parseInt((String) linhaQuery.getElemento(2));
        
            // Only cancelled coupons without tenders are removed from the count: 50 coupons with 5
            // cancelled, 2 of them with tenders, gives 50 - (5 - 2) = 47.
            tot.setNumeroCupons(numeroCupons - (nCupCanc - nCupCancComReceb));
            tot.setNumeroCuponsCancelados(nCupCanc);
            tot.setNumeroItensCancelados(nItCanc);
            tot.setNumeroItens(nItens);
            tot.setValorDescontos(totDesc);
            tot.setValorEncargos(totEnc);
            tot.setValorItensCancelados(vItCanc);
            // The receipt set is attached only after all three adjustments (sales, cancellations,
            // change) are applied.
            tot.setConjuntoTotalRecebimento(cjTotR);
            
            CSIDebug.println("SpRotinasOperacionais :: geraTotalOperacaoVenda - buscaTotaisEQtdesItensVenda.numeroCupons = " + 
                           numeroCupons);
            CSIDebug.println("SpRotinasOperacionais :: geraTotalOperacaoVenda - buscaTotaisEQtdesItensVenda.numeroCuponsCancelados = " + 
                           nCupCanc);
            CSIDebug.println("SpRotinasOperacionais :: geraTotalOperacaoVenda - buscaTotaisEQtdesItensVenda.totDesc = " + 
                           totDesc);
            CSIDebug.println("SpRotinasOperacionais :: geraTotalOperacaoVenda - buscaTotaisEQtdesItensVenda.totEnc = " + 
                           totEnc);
        } catch (Exception e) {
            // As in geraTotaisPorAutorizadora, every failure here is rewrapped as ExcecaoLocal
            // with the same key.
            throw new ExcecaoLocal("ERRO_GERACAO_FECHTOS", e);
        }
        return tot;
    }

    /**
     * gera transacao de fechamento de retaguarda com relacao a operadores.<BR>
     * @param loja string loja
     * @param envolvidos string envolvidos
     * @param data data
     * @param nsuIni int
     * @param nsuFim int
     * @param oper string
     * @param fTroco fundo de troco
     * @return String
     * @throws ExcecaoErroCAD ExcecaoErroCAD
     * @throws ExcecaoLocal ExcecaoLocal
     */
    private String geraTransacaoFechamentoX(String loja, String envolvidos, Data data, int nsuIni,
            int nsuFim, String oper, CSIBigDecimal fTroco) throws ExcecaoErroCAD, ExcecaoLocal {
        
        CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoX - INICIO");
        // Stays empty until the transaction is stored; any failure throws, so an empty value is
        // never returned.
        String nsu = "";
        try {
            // The operator total starts with the given change fund and the first-entry flag set;
            // ressuprimento rows below raise the fund further.
            TotalOperador totOper = new TotalOperador(oper);
            totOper.setFundoTroco(fTroco);
            totOper.setPrimeiraEntrada(true);
            ConjuntoTotalOperacao cjTotOper = geraTotaisOperacao(loja, envolvidos, data, nsuIni, nsuFim, fTroco);
            CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoX - gerou totais operação");

            // obtem totais de sangria e ressuprimento                
            ConjuntoTotalRecebimento cjTotSR = new ConjuntoTotalRecebimento();
            // Rows give type, form code, form id, currency code, value, value in currency used and
            // quantity, at positions 0 to 6.
            ResultQueryLight resQuery1 =
                    FabricaDALEP.getCadastroTransacoes().buscaTotaisTransSangriaRessuprimento(loja,
                                                                                              envolvidos,
                                                                                              data,
                                                                                              nsuIni,
                                                                                              nsuFim);
            CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoX - buscou totais sangria");
            for (int i = 0; i < resQuery1.getQtdeLines(); i++) {
                QueryLineLigth linhaQuery = resQuery1.getLine(i);
                String tipoOper = (String) linhaQuery.getElemento(0);
                CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoX - tipoOper = " + tipoOper);
                int codForma = Integer.parseInt((String) linhaQuery.getElemento(1));
                String idForma = (String) linhaQuery.getElemento(2);
                String codMoeda = (String) linhaQuery.getElemento(3);
                CSIBigDecimal valorB = (CSIBigDecimal) linhaQuery.getElemento(4);
                CSIBigDecimal valorBMoedaUtil = (CSIBigDecimal) linhaQuery.getElemento(5);
                int qtde = Integer.parseInt((String) linhaQuery.getElemento(6));
                // Rows with a null type are skipped, and the type is trimmed so padded values
                // still match; types other than Sangria and Ressuprimento are ignored.
                if (tipoOper != null)
                    if (tipoOper.trim().equals("Sangria")) {
                        CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoX - vai somar nos totais de sangria");
                        // Sangria goes to its own receipt set, keyed by form and currency like the
                        // sale totals, and is kept apart from the operation totals.
                        TotalRecebimento totSR = cjTotSR.buscaOtimizada(new ChaveInteira(codForma),
                                                                        codMoeda);
                        totSR.setValor(totSR.getValor().add(valorB));
                        totSR.setValorMoedaUtilizada(totSR.getValorMoedaUtilizada().add(valorBMoedaUtil));
                        totSR.setIDForma(idForma);
                        totSR.setQuantidade(totSR.getQuantidade() + qtde);
                        try {
                            cjTotSR.atualizaElemento(totSR);
                        } catch (ExcecaoObjetoInexistente ex) {
                            cjTotSR.inclui(totSR);
                        }
                    } else if (tipoOper.trim().equals("Ressuprimento")) {
                        CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoX - vai somar nos totais de ressuprimento");
                        // Ressuprimento is added into the VENDA_CUPOM_FISCAL operation receipts
                        // and also raises the operator's fund: a fund of 200 plus a resupply of 50
                        // gives 250.
                        TotalOperacao totOp = cjTotOper.buscaOtimizada(new ChaveString(
                                                                                    "VENDA_CUPOM_FISCAL"));
                        TotalRecebimento totR = totOp.buscaOtimizadaTotalRecebimento(new ChaveInteira(
                                                                                                      codForma),
                                                                                     codMoeda);
                        totR.setValor(totR.getValor().add(valorB));
                        totR.setValorMoedaUtilizada(totR.getValorMoedaUtilizada().add(valorBMoedaUtil));
                        totR.setIDForma(idForma);
                        totR.setQuantidade(totR.getQuantidade() + qtde);
                        totOp.atualizaTotalRecebimento(totR);
                        // The changed operation is written back into the operator total so both
                        // copies reflect the resupply.
                        totOper.atualizaTotalOperacao(totOp);
                        totOper.setFundoTroco(totOper.getFundoTroco().add(valorB));
                    }
            }
            // The sangria set is attached once, after every row has been processed.
            totOper.setTotaisSangrias(cjTotSR);
            CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoX - gerou totais sangria");
            
            // obtem totais de autorizadoras
            ConjuntoTotalPorAutorizadora totPorAutoriz = geraTotaisPorAutorizadora(loja,
                                                                                   envolvidos,
                                                                                   data,
                                                                                   nsuIni,
                                                                                   nsuFim);
            // The authorizer totals use the same store, envolvidos, date and NSU filters, so they
            // cover the same transactions as the operation totals.
            CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoX - gerou totais autoriz");
            
            // acrescenta o fundo de troco ao total em moeda nacional
            TotalOperacao tOperacao = cjTotOper.buscaOtimizada(new ChaveString("VENDA_CUPOM_FISCAL"));
            // Adds the fTroco parameter, not the operator's fund raised by resupply, into form 1
            // of the default currency in the fiscal sale total: 1000 received plus a fund of 200
            // gives 1200.
            TotalRecebimento tReceb = tOperacao.buscaOtimizadaTotalRecebimento(new ChaveInteira(1),
                                                                               Moeda.COD_MOEDA_PADRAO);
            tReceb.setValor(tReceb.getValor().add(fTroco));
            tReceb.setValorMoedaUtilizada(tReceb.getValorMoedaUtilizada().add(fTroco));
            tOperacao.atualizaTotalRecebimento(tReceb);
            
            // Attached after the resupply and fund adjustments so the operator total holds the
            // final figures.
            totOper.setTotaisOperacoes(cjTotOper);
            int totalClientes = 0;
            CSIBigDecimal valCanc = CSIBigDecimal.getZero();
            // Every operation total counts: the number of coupons of each becomes the customer
            // count, and their cancelled item values are summed.
            Enumeration elementos = cjTotOper.elementos();
            while (elementos.hasMoreElements()) {
                TotalOperacao totOperacao = (TotalOperacao) elementos.nextElement();
                totalClientes += totOperacao.getNumeroCupons();
                valCanc = valCanc.add(totOperacao.getValorItensCancelados());
            }
            // After this, the values of cancelled fiscal and non-fiscal coupons are added, so
            // valCanc covers both cancelled items and whole cancelled coupons.
            CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoX - val itens canc = " + valCanc);            
            // inclui os cupons cancelados
            valCanc = valCanc.add(FabricaDALEP.getCadastroTransacoes().buscaValorTotalCuponsCanc(
                                                                    loja, envolvidos, data, nsuIni, nsuFim, "fiscal"));
            // inclui os cupons não-fiscais cancelados
            valCanc = valCanc.add(FabricaDALEP.getCadastroTransacoes().buscaValorTotalCuponsCanc(
                                                                    loja, envolvidos, data, nsuIni, nsuFim, "não-fiscal"));
            CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoX - val itens canc + valor cupons canc = "+valCanc);            

            // The new transaction number is one above the identifier returned for this store, date
            // and envolvidos.
            int numTrans = FabricaDALEP.getCadastroTransacoes().buscaIdentificador(loja, data, envolvidos) + 1;
            // Both zero amounts are passed fixed; the customer count and cancellation value are
            // the ones computed above.
            TransSaidaOperadorAnalitica trans = new TransSaidaOperadorAnalitica(numTrans, envolvidos, data,
                                                                                new ChaveString(oper), totalClientes,
                                                                                totOper, loja,totPorAutoriz,
                                                                                CSIBigDecimal.getZero(), 
                                                                                CSIBigDecimal.getZero(),valCanc);
            // These setters write the coupon number, authorizing user, customer count and
            // cancellation value onto the transaction itself, using the same values given to the
            // constructor.
            trans.setNumeroCupom(numTrans);
            trans.setUsuarioAutorizacao(new ChaveString(oper));
            trans.setTotalClientes(totalClientes);
            trans.setValCancelamentosOperador(valCanc);

            CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoX - chave = "+trans.getChaveString());            
            CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoX - totalClientes = "+trans.getTotalClientes());
            CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoX - val cancelamentos = "+trans.getValCancelamentosOperador());

            // The transaction is stored only after every total is computed, so a failure at any
            // step leaves nothing written by this method.
            FabricaDALEP.getCadastroTransacoes().inclui(trans);
            nsu = numTrans + "";
        } catch (Exception e) {
            // The stack trace is printed before rewrapping, so the cause is logged even when the
            // caller only sees ExcecaoLocal.
            CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoX - erro na geração da transação");
            e.printStackTrace();
            throw new ExcecaoLocal("ERRO_GERACAO_FECHTOS", e);
        }
        CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoX - gerou transação " + nsu);
        // Returns the stored transaction number as decimal text, such as 42 becoming "42".
        return nsu;
    }

}

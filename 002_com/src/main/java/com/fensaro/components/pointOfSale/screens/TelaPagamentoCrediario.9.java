/*
 * Payment dialog for a credit account with two tables: a revolving table whose row 0 holds the
 * amount to pay and its charges, and a special-installments table with one row per contract. In
 * that second table, column 0 joins the contract number and check digit with a final hyphen, and
 * column 5 holds the chosen installment count. The methods read the per-installment records and
 * revolving values in dadosCrediario, sum or recompute charges, write the results into table cells
 * and then call ajustaValorTotalGeral. dadosCrediario must be set before any calculation runs, and
 * the recalculated fields and flags carry revolving-charge state between calls.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.cmos.pos.DadosInfoCrediarioAutorizadorExterno;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.Vector;
import javax.swing.JOptionPane;

public class TelaPagamentoCrediario
    extends CSIDialog
{

    /**
     * Set true when ajustaValoresNegociado accepts a count and false when it rejects one as
     * exceeding the contract's records; its other failure paths leave it unchanged.
     */
    boolean qtdPermitida = false;

    /**
     * Value handed back by play once show() returns.
     */
    RetornoTelaPagamentoCrediario retorno;

    /**
     * Current revolving charges; reexibeValoresRotativo resets all three to the account's original
     * multa, acréscimo and collection fee.
     */
    CSIBigDecimal valorMultaRecalculado = CSIBigDecimal.ZERO;

    CSIBigDecimal valorAcresRecalculado = CSIBigDecimal.ZERO;

    CSIBigDecimal valorTaxaCobrancaRecalcudado = CSIBigDecimal.ZERO;

    /**
     * Account data supplying the revolving balance, charges, coefficient, unpaid due date and the
     * list of special installment records.
     */
    DadosInfoCrediarioAutorizadorExterno dadosCrediario;

    /**
     * Shows the dialog and then returns whatever retorno holds at the moment show() returns.
     */
    public RetornoTelaPagamentoCrediario play()
    {
        
        this.show();
        
        return retorno;
    }
    
    
    /**
     * Sums one field over the first quantidade installment records of the contract in the given
     * special-table row, with the field chosen by a table column number.
     */
    private CSIBigDecimal retornaValorAcumuladoPorContrato(int quantidade, int linhaSelecionada, int coluna) {

        try {

            // Splits column 0 at its last hyphen, so "12345-6" gives contract 12345 and digit 6;
            // without a hyphen the second substring throws and the method returns zero.
            String numeroContrato = (String) this.getTabelaEspecial().getValueAt(linhaSelecionada, 0);
            int posicao = numeroContrato.lastIndexOf("-");
            String digitoContrato = numeroContrato.substring(posicao + 1);
            numeroContrato = numeroContrato.substring(0, posicao);

            CSIBigDecimal valor = CSIBigDecimal.ZERO;

            Vector vetor = dadosCrediario.getInfoPagamentoEspecial();

            boolean achouContrato = false;

            // Counts down the installments still to add, so at most quantidade matching records
            // are summed, in list order.
            int limiar = quantidade;

            for (int j = 0; j < vetor.size(); j++) {

                DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial infoCredEspecial = (DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial) vetor.elementAt(j);

                // Records of one contract must be adjacent: after the first match, the first
                // non-matching record, or any record once limiar hits zero, ends the scan.
                // Example: quantidade 2 over records A, A, A of the row's contract sums the first
                // two and returns at the third.
                if (infoCredEspecial.getNumeroContrato().equalsIgnoreCase(numeroContrato) && infoCredEspecial.getDigitoContrato().equalsIgnoreCase(digitoContrato) && (limiar > 0)) {

                    // The column picks the field: 4 installment, 6 acréscimo, 7 multa, 8
                    // collection fee, 9 discount; any other column adds nothing and yields zero.
                    if (coluna == 6) {
                        valor = valor.add(infoCredEspecial.getValorAcrescimo());
                    } else if (coluna == 7) {
                        valor = valor.add(infoCredEspecial.getValorMulta());
                    } else if (coluna == 4) {
                        valor = valor.add(infoCredEspecial.getValorParcela());
                    } else if (coluna == 9) {
                        valor = valor.add(infoCredEspecial.getValorDesconto());
                    } else if (coluna == 8) {
                        valor = valor.add(infoCredEspecial.getValorTaxaCobranca());
                    }

                    achouContrato = true;

                    limiar--;

                } else if (achouContrato) {

                    return valor;
                }
            }

            // Reached when the list ends before the scan stops, which includes the no-match case,
            // giving zero then.
            return valor;

        } catch (Exception e) {

        }

        // Any exception, such as a cell without a hyphen or one that is not a String, ends here
        // with zero.
        return CSIBigDecimal.ZERO;
    }

    

    

    final void exibeMensagemErro(String mensagem) {
        JOptionPane.showMessageDialog(this, mensagem);
    }

    /**
     * Returns true as soon as any special row's column 5 parses to a positive integer; an empty
     * table gives false.
     */
    final boolean verificaQuantidadeEspeciaisSelecionadas() {

        boolean resposta = false;

        int quantidadeLinhas = this.getTabelaEspecial().getRowCount();

        for (int k = 0; k < quantidadeLinhas; k++) {

            String qtdSelecionada = (String) this.getTabelaEspecial().getValueAt(k, 5);

            // Blank, null or non-numeric counts make parseInt throw and are treated as not
            // selected.
            try 
            {

                if (Integer.parseInt(qtdSelecionada) > 0) {
                    resposta = true;
                    break;
                }

            } catch (Exception e) 
            {

            }
            
        }

        return resposta;
    }

    /**
     * Restores row 0 of the revolving table to the account's original amounts when no special row
     * has a positive count and the amount to pay was set to zero; returns true only when it
     * restored them.
     */
    final boolean reexibeValoresRotativo() {

        boolean resposta = false;

        boolean temParcelasEspeciais = verificaQuantidadeEspeciaisSelecionadas();

        CSIBigDecimal valAApagar = (CSIBigDecimal) this.getTabelaRotativo().getValueAt(0, 5);

        // A null amount to pay leaves the table untouched, as does any value not equal to
        // CSIBigDecimal.ZERO.
        if (temParcelasEspeciais == false && (valAApagar != null && valAApagar.equals(CSIBigDecimal.ZERO))) {

            // Column 1 of row 0 holds the insurance value added back to the balance below.
            CSIBigDecimal valorSeguros = (CSIBigDecimal) getTabelaRotativo().getValueAt(0, 1);

            CSIBigDecimal valorSaldo = dadosCrediario.getValorSaldo();
            valorSaldo.add(valorSeguros.add(dadosCrediario.getValorAcresRotativo().add(dadosCrediario.getValorMultaRotativo())));

            CSIDebug.println("TelaPagamentoCrediario :: reexibeValoresRotativo :: getJTable1() == " + getTabelaRotativo());

            // retornar valor original
            getTabelaRotativo().setValueAt((valorSaldo.add(valorSeguros)), 0, 5);

            // Passes the restored value to the cell editor of (0,5) through
            // getTableCellEditorComponent so its component carries the new amount instead of zero.
            // Example: saldo 100.00 and insurance 5.00 put 105.00 in column 5.
            getTabelaRotativo().getCellEditor(0, 5).getTableCellEditorComponent(this.getTabelaRotativo(), this.getTabelaRotativo().getValueAt(0, 5), true, 0, 5);

            CSIDebug.println("TelaPagamentoCrediario :: reexibeValoresRotativo :: A PAGAR() == " + (valorSaldo.add(valorSeguros)));

            // Column 6 shows multa and acréscimo combined; column 7 shows the collection fee.
            getTabelaRotativo().setValueAt(dadosCrediario.getValorMultaRotativo().add(dadosCrediario.getValorAcresRotativo()), 0, 6);
            CSIDebug.println("TelaPagamentoCrediario :: reexibeValoresRotativo :: ACRESCIMO() == " + (dadosCrediario.getValorMultaRotativo().add(dadosCrediario.getValorAcresRotativo())));

            getTabelaRotativo().setValueAt(dadosCrediario.getTaxaCobrancaRotativo(), 0, 7);
            CSIDebug.println("TelaPagamentoCrediario :: reexibeValoresRotativo :: TAXA COBRANCA() == " + (dadosCrediario.getTaxaCobrancaRotativo()));

            // Resetting these fields keeps them in step with the restored cells.
            valorAcresRecalculado = dadosCrediario.getValorAcresRotativo();
            valorMultaRecalculado = dadosCrediario.getValorMultaRotativo();
            valorTaxaCobrancaRecalcudado = dadosCrediario.getTaxaCobrancaRotativo();
            
            resposta = true;
        }

        return resposta;

    }

    /**
     * Set by reCalculaMultaAcrescimoNovo for its 60-day and grace branches; false after an early
     * return.
     */
    private boolean recalculouRotativo = false;
    
    /**
     * Set by reCalculaMultaAcrescimoNovo only for the branch that charges a separate multa.
     */
    private boolean recalculouRotativoRegra3 = false;

    /**
     * Returns {acréscimo, multa} for a partial revolving payment of valorDigitado, computing both
     * on the amount net of valorSeguro.
     */
    final CSIBigDecimal[] reCalculaMultaAcrescimoNovo(CSIBigDecimal valorDigitado, Data dtVencimento, Data dtAtual, CSIBigDecimal valorSeguro) {

        // se o valor digitado for igual ao valor original do saldo, utiliza
        // este mesmo calcudo para o rotativo
        CSIBigDecimal valRotativo = dadosCrediario.getValorSaldo();

        CSIBigDecimal novoValorAcrescimo = CSIBigDecimal.ZERO;

        CSIBigDecimal novoValorMulta = CSIBigDecimal.ZERO;

        recalculouRotativo = false;
        recalculouRotativoRegra3 = false;
                
        // The grace threshold stays 0 if the parameter is missing or not an integer.
        int qtdCarencia = 0;

        try {

            String qtdDias = ParametrosGeraisPDV.getDescricao("CARENCIA_MULTAS_CREDIARIO_ROTATIVO");

            qtdCarencia = Integer.parseInt(qtdDias);

            CSIDebug.println("Valor do parametro CARENCIA_MULTAS_CREDIARIO_ROTATIVO = " + qtdDias);

        } 
        catch (Exception e) 
        {

        }

        // The multa rate defaults to 0.02 and keeps that value when the parameter cannot be
        // parsed.
        CSIBigDecimal taxaMulta = new CSIBigDecimal("0.02");

        try {

            String taxaMultaStr = ParametrosGeraisPDV.getDescricao("TAXA_MULTA_ROTATIVO_ONLINE");

            taxaMulta = new CSIBigDecimal(taxaMultaStr);

            CSIDebug.println("Valor do parametro TAXA_MULTA_ROTATIVO_ONLINE = " + taxaMulta);

        } catch (Exception e) {
            taxaMulta = new CSIBigDecimal("0.02");
        }


        // Difference compared against the grace threshold in the branches below.
        int diferenca = dtAtual.subtraiDatas(dtVencimento);

        CSIDebug.println("TelaPagamentoCrediario::Diferenca entre vencimento(" + dtVencimento.toString() + ") - data atual( " + dtAtual.toString() + ") = " + diferenca);

        // Paying the full balance, or at least the balance once insurance is subtracted, keeps the
        // original charges and skips recalculation. Example: saldo 100.00, seguro 5.00 and typed
        // 105.00 give 100.00 >= 100.00.
        if ((valRotativo != null && valRotativo.equals(valorDigitado)) || valorDigitado.subtract(valorSeguro).greaterOrEquals(valRotativo)) {
            
            CSIDebug.println("TelaPagamentoCrediario::Valor digitado igual ao original do rotativo");
            novoValorAcrescimo = dadosCrediario.getValorAcresRotativo();
            return new CSIBigDecimal[] {dadosCrediario.getValorAcresRotativo(), dadosCrediario.getValorMultaRotativo()};

        }


        // busca coeficiente
        CSIDebug.println("TelaPagamentoCrediario:: vou calcular o valor da multa e acrescimo");

        String coef = dadosCrediario.getCoefAcrescimoRotativo();

        // The coefficient string has four implied decimals: after padding to 12 characters a point
        // goes before the last four, so a padded 000000012345 becomes 00000001.2345, that is
        // 1.2345.
        coef = StringUtil.completaString(coef, 12, '0', true);

        coef = coef.substring(0, coef.length() - 4) + "." + coef.substring(coef.length() - 4);

        CSIBigDecimal coeficiente = new CSIBigDecimal(coef);

        CSIDebug.println("TelaPagamentoCrediario::reCalculaMultaAcrescimoNovo - Valor coeficiente = " + coeficiente);

        // Branch order matters: the 60-day check, which compares the current date with the unpaid
        // due date, wins over the grace rule, which uses the passed-in dates.
        if (this.verificaClienteBloqueioCO()) {
            
            CSIDebug.println("TelaPagamentoCrediario:: reCalculaMultaAcrescimoNovo :: Cliente com atraso acima de 60 dias");
            recalculouRotativo = true;
            // Both charges are taken on the amount net of insurance, then folded into acréscimo
            // with multa zeroed. Example: net 100.00, coefficient 0.05 and rate 0.02 give
            // acréscimo 7.00 and multa 0.
            novoValorAcrescimo = valorDigitado.subtract(valorSeguro).multiply(coeficiente, 2, 4);
            novoValorMulta = valorDigitado.subtract(valorSeguro).multiply(taxaMulta, 2, 4);
            novoValorAcrescimo = novoValorAcrescimo.add(novoValorMulta).setScale(2, 4);
            novoValorMulta = CSIBigDecimal.ZERO;

        } else if (diferenca < qtdCarencia) {
            // Within the grace threshold only acréscimo applies; with the default threshold of 0
            // this needs a negative difference.
            CSIDebug.println("TelaPagamentoCrediario:: reCalculaMultaAcrescimoNovo:: Cliente com atraso com menos de 3 dias");
            recalculouRotativo = true;
            novoValorAcrescimo = (valorDigitado.subtract(valorSeguro)).multiply(coeficiente).setScale(2, 4);
            novoValorMulta = CSIBigDecimal.ZERO;

        } else if (diferenca >= qtdCarencia) {
            // This branch takes every remaining case and charges multa and acréscimo separately.
            CSIDebug.println("TelaPagamentoCrediario:: reCalculaMultaAcrescimoNovo:: Cliente com atraso com 3 e 60 dias");
            CSIDebug.println("TelaPagamentoCrediario:: reCalculaMultaAcrescimoNovo:: Valor do Seguro:: " + valorSeguro);
            CSIDebug.println("TelaPagamentoCrediario:: reCalculaMultaAcrescimoNovo:: Valor Digitado:: " + valorDigitado);
            recalculouRotativoRegra3 = true;
            novoValorMulta = valorDigitado.subtract(valorSeguro).multiply(taxaMulta, 2, 4);
            novoValorAcrescimo = (valorDigitado.subtract(valorSeguro)).multiply(coeficiente, 2, 4);

        }

        // If the account carries no revolving multa, none is charged; only the last branch can
        // have set one.
        if (dadosCrediario.getValorMultaRotativo().lesserOrEquals(CSIBigDecimal.ZERO)) {
            novoValorMulta = CSIBigDecimal.ZERO;
        }

        CSIDebug.println("TelaPagamentoCrediario::reCalculaMultaAcrescimo::novoValorMulta - " + novoValorMulta);
        CSIDebug.println("TelaPagamentoCrediario::reCalculaMultaAcrescimo::novoValorAcrescimo - " + novoValorAcrescimo);

        // Index 0 is acréscimo and index 1 is multa, the same order as the early return.
        return new CSIBigDecimal[] {novoValorAcrescimo, novoValorMulta};
    }

    /**
     * Applies a chosen installment count to the contract in the given special-table row by summing
     * the negotiated values of its first quantidade records into the row's cells. Returns false
     * and resets the count to "0" when the count cannot be met or an error occurs.
     */
    private boolean ajustaValoresNegociado(int quantidade, int linhaSelecionada, CSIBigDecimal valDigitadoMulta, CSIBigDecimal valDigitadoAcrescimo, boolean valoresAlterados) 
    {
        
        CSIDebug.println("TelaPagamentoCrediario :: AjustaValoresNegociado :: INICIO");
        
        try 
        {

            // Contract and digit are split at the last hyphen; a cell without one throws and lands
            // in the catch.
            String numeroContrato = (String) this.getTabelaEspecial().getValueAt(linhaSelecionada, 0);
            int posicao = numeroContrato.lastIndexOf("-");
            String digitoContrato = numeroContrato.substring(posicao + 1);
            numeroContrato = numeroContrato.substring(0, posicao);

            // The size test counts records of every contract, so it only screens out counts larger
            // than the whole list; the per-contract check follows.
            if (dadosCrediario != null && 
                dadosCrediario.getInfoPagamentoEspecial() != null && 
                dadosCrediario.getInfoPagamentoEspecial().size() > 0 && 
                dadosCrediario.getInfoPagamentoEspecial().size() >= quantidade) 
            {

                Vector vetorInfoPagtoEspecial = dadosCrediario.getInfoPagamentoEspecial();

                int quantidadeEspecifica = 0;

                Vector vetorEspecifico = new Vector();

                // Matching records are gathered from anywhere in the list, keeping their order, so
                // they need not be adjacent.
                for (int i = 0; i < vetorInfoPagtoEspecial.size(); i++) 
                {

                    DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial infoCredEspecial = (DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial) vetorInfoPagtoEspecial.get(i);

                    String numeroContratoAtual = infoCredEspecial.getNumeroContrato();
                    String digitoContratoAtual = infoCredEspecial.getDigitoContrato();

                    if ((numeroContratoAtual.equalsIgnoreCase(numeroContrato) && digitoContratoAtual.equalsIgnoreCase(digitoContrato))) 
                    {
                        
                        quantidadeEspecifica++;
                        vetorEspecifico.add(infoCredEspecial);
                    }
                }
                
                // Example: a contract with 3 records and a typed 4 is rejected; the row is
                // reselected and the grand total recomputed with the count back at 0.
                if (quantidade > quantidadeEspecifica) 
                {
                    
                    JOptionPane.showMessageDialog(this, "Número de parcelas inválido!");
                    getTabelaEspecial().setValueAt("0", linhaSelecionada, 5);
                    this.getTabelaEspecial().setRowSelectionInterval(linhaSelecionada, linhaSelecionada);
                    this.ajustaValorTotalGeral();
                    this.qtdPermitida = false;
                    return false;
                    
                }
                
                this.qtdPermitida = true;
                CSIBigDecimal valorParcela = CSIBigDecimal.ZERO;
                CSIBigDecimal valorAcrescimo = CSIBigDecimal.ZERO;
                CSIBigDecimal valorMulta = CSIBigDecimal.ZERO;
                CSIBigDecimal valorDesconto = CSIBigDecimal.ZERO;
                CSIBigDecimal taxaCobranca = CSIBigDecimal.ZERO;

                CSIBigDecimal totalAPagar = CSIBigDecimal.ZERO;

                // Only the first quantidade matching records count; a count of zero or less leaves
                // every sum at zero.
                for (int i = 0; i < quantidade; i++) 
                {
                    
                    DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial infoCredEspecial = (DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial) vetorEspecifico.elementAt(i);
                    valorParcela = valorParcela.add(infoCredEspecial.getValorParcela());
                                    
                    if (i == 0 && valoresAlterados) 
                    {
                        valorAcrescimo = valorAcrescimo.add(infoCredEspecial.getValorAcrescimoNegociado());
                    } 
                    else 
                    {
                        valorAcrescimo = valorAcrescimo.add(infoCredEspecial.getValorAcrescimoNegociado());
                    }
                    
                    if (i == 0 && valoresAlterados) 
                    {
                        valorMulta = valorMulta.add(infoCredEspecial.getValorMultaNegociado());
                    } 
                    else 
                    {
                        valorMulta = valorMulta.add(infoCredEspecial.getValorMultaNegociado());
                    }
                    
                    valorDesconto = valorDesconto.add(infoCredEspecial.getValorDescontoNegociado());
                    taxaCobranca = taxaCobranca.add(infoCredEspecial.getValorTaxaCobrancaNegociado());
                    
                } // FIM DO FOR

                CSIDebug.println("TelaPagamentoCrediario :: AjustaValoresNegociado :: valorParcela :: " + valorParcela);
                CSIDebug.println("TelaPagamentoCrediario :: AjustaValoresNegociado :: valorAcrescimo :: " + valorAcrescimo);
                CSIDebug.println("TelaPagamentoCrediario :: AjustaValoresNegociado :: valorMulta :: " + valorMulta);
                CSIDebug.println("TelaPagamentoCrediario :: AjustaValoresNegociado :: valorDesconto :: " + valorDesconto);
                
                // calculaTotalEspecial receives installment, acréscimo, multa, fee and discount in
                // that order, and its result fills column 10.
                totalAPagar = calculaTotalEspecial(valorParcela, valorAcrescimo, valorMulta, taxaCobranca, valorDesconto);

                CSIDebug.println("TelaPagamentoCrediario :: AjustaValoresNegociado :: totalAPagar :: " + totalAPagar);
                
                // The count is written back zero-padded to 3 characters; columns 6 to 9 use the
                // same layout as retornaValorAcumuladoPorContrato.
                String qtdStr = StringUtil.completaString("" + quantidade, 3, '0', true);
                
                this.getTabelaEspecial().setValueAt(qtdStr, linhaSelecionada, 5);
                this.getTabelaEspecial().setValueAt(valorAcrescimo, linhaSelecionada, 6);
                this.getTabelaEspecial().setValueAt(valorMulta, linhaSelecionada, 7);
                this.getTabelaEspecial().setValueAt(valorDesconto, linhaSelecionada, 9);
                this.getTabelaEspecial().setValueAt(taxaCobranca, linhaSelecionada, 8);
                this.getTabelaEspecial().setValueAt(totalAPagar, linhaSelecionada, 10);

                // The grand total is refreshed only after every cell of the row holds its new
                // value.
                this.ajustaValorTotalGeral();                

                return true;
            } 
            else 
            {
                // No account data, no records or a count beyond the whole list: the count resets,
                // but qtdPermitida keeps its previous value.
                JOptionPane.showMessageDialog(this, "Número de parcelas inválido!");
                getTabelaEspecial().setValueAt("0", linhaSelecionada, 5);
                this.ajustaValorTotalGeral();
            }

            return false;
            
        } 
        catch (Exception e) 
        {
            // On any exception the count is reset to "0", but the grand total is not recomputed
            // and qtdPermitida is unchanged.
            CSIDebug.println(e);
            JOptionPane.showMessageDialog(this, "Erro na manipulação das parcelas!");
            getTabelaEspecial().setValueAt("0", linhaSelecionada, 5);           
        }

        return false;
    }

    /**
     * True when subtraiDatas of a new Data against dadosCrediario's unpaid due date reaches 60;
     * reCalculaMultaAcrescimoNovo uses it to choose its first branch.
     */
    private boolean verificaClienteBloqueioCO() 
    {

        Data dataAtual = new Data();
        Data dataVencNaoPago = dadosCrediario.getVencimentoNaoPago();

        boolean resposta = false;
        
        CSIDebug.println("TelaCrediario::data atual - " + dataAtual);
        CSIDebug.println("TelaCrediario::data venc nao pago - " + dataVencNaoPago);
        CSIDebug.println("TelaCrediario::data atual - data venc nao pago = " + dataAtual.subtraiDatas(dataVencNaoPago));

        // The threshold is inclusive, so a difference of exactly 60 yields true.
        if (dataAtual != null && dataVencNaoPago != null && dataAtual.subtraiDatas(dataVencNaoPago) >= 60) 
        {
            resposta = true;
        }
        
        CSIDebug.println("TelaCrediario::verificaClienteBloqueioCO - " + resposta);

        return resposta;
    }
    


}

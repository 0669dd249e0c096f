package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.cmos.pos.DadosInfoCrediarioAutorizadorExterno;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class TelaPagamentoCrediario
    extends CSIDialog {

    /*
     *  Posiciona a barra de rolagem vertical da tabela principal;
     *  executado via SwingUtilities.invokeLater.
     */
    static class ControleScroll
        extends Thread {

        private final TelaPagamentoCrediario telaCrediario;
        public int posicao = 0;

        public void run() {
            telaCrediario.jScrollPane.getVerticalScrollBar().setValue(posicao);

        }

        public ControleScroll(TelaPagamentoCrediario crediario, int posicao) {
            telaCrediario = crediario;
            this.posicao = posicao;
        }
    }

    CSIBigDecimal valorMinimoCompulsorio = CSIBigDecimal.ZERO;
    CSIBigDecimal valorMaximoCompulsorio = CSIBigDecimal.ZERO;

    boolean permiteZerarRotativo = false;
    boolean desabilitaColunasEditavel = false;

    DadosInfoCrediarioAutorizadorExterno dadosCrediario;


    public void ajustaFocoElementosTabela( JTable tabela, int linha, int coluna ) {
        int pContadorLinha, pContadorColuna;
        pContadorColuna = tabela.getColumnCount();
        pContadorLinha = tabela.getRowCount();

        boolean possuiNovoRotativoBandeirado = false;
        if ( this.getJTableBandeirado().getRowCount() > 0 ) {
            possuiNovoRotativoBandeirado = true;
        }

        // The compulsory limits are cleared every time focus moves, forward or back.
        valorMinimoCompulsorio = CSIBigDecimal.ZERO;
        valorMaximoCompulsorio = CSIBigDecimal.ZERO;

        // Moves forward to the next editable cell. When rows run out, focus passes to the next
        // table in the order especial, rotativo, bandeirado (only when it has rows), then back to
        // especial. Each transition goes directly into the editor of a fixed first cell.
        do {
            coluna++;
            if ( linha >= pContadorLinha ) {
                //verifica qual tabela foi selecionada para que possa se selecionar
                //a proxima de uma maneira nao ciclica
                if ( ( ( tabela == getTabelaEspecial() ) ) ) {
                    getJScrollPane().getVerticalScrollBar().setValue( 0 );
                    tabela = getTabelaRotativo();
                    getTabelaRotativo().requestFocus();
                    CSIDebug.println( "TelaPagamentoCrediario :: LINHA / POSICAO  -  0 /" + getJScrollPane().getVerticalScrollBar().getValue() );
                }
                else if ( ( tabela == getTabelaRotativo() ) && possuiNovoRotativoBandeirado ) {
                    getJScrollPaneBandeirado().getVerticalScrollBar().setValue( 0 );
                    tabela = getJTableBandeirado();
                    tabela.editCellAt( 0, 6 );
                    tabela.getCellEditor().getTableCellEditorComponent( tabela, tabela.getValueAt( 0, 6 ), true, 0, 6 ).requestFocus();
                }
                else if ( ( ( tabela == getTabelaRotativo() ) ) && !possuiNovoRotativoBandeirado ) {
                    getJScrollPane().getVerticalScrollBar().setValue( 0 );
                    tabela = getTabelaEspecial();
                    // When the special table is empty, focus goes back to column 1 of the rotating
                    // table instead of editing row 0 of an empty table.
                    if ( getTabelaEspecial() != null && getTabelaEspecial().getRowCount() == 0 ) {
                        getTabelaRotativo().editCellAt( 0, 1 );
                        getTabelaRotativo().getCellEditor().getTableCellEditorComponent( getTabelaRotativo(), getTabelaRotativo().getValueAt( 0, 1 ), true, 0, 1 ).requestFocus();
                    }
                    else {
                        tabela.editCellAt( 0, 5 );
                        tabela.getCellEditor().getTableCellEditorComponent( tabela, tabela.getValueAt( 0, 5 ), true, 0, 5 ).requestFocus();
                    }
                    CSIDebug.println( "TelaPagamentoCrediario :: LINHA / POSICAO  -  0 /" + getJScrollPane().getVerticalScrollBar().getValue() );
                }
                else if ( ( ( tabela == getJTableBandeirado() ) ) && !desabilitaColunasEditavel ) {
                    getJScrollPane().getVerticalScrollBar().setValue( 0 );
                    tabela = getTabelaEspecial();
                    if ( getTabelaEspecial() != null && getTabelaEspecial().getRowCount() == 0 ) {
                        getTabelaRotativo().editCellAt( 0, 1 );
                        getTabelaRotativo().getCellEditor().getTableCellEditorComponent( getTabelaRotativo(), getTabelaRotativo().getValueAt( 0, 1 ), true, 0, 1 ).requestFocus();
                    }
                    else {
                        tabela.editCellAt( 0, 5 );
                        tabela.getCellEditor().getTableCellEditorComponent( tabela, tabela.getValueAt( 0, 5 ), true, 0, 5 ).requestFocus();
                    }
                    CSIDebug.println( "TelaPagamentoCrediario :: LINHA / POSICAO  -  0 /" + getJScrollPane().getVerticalScrollBar().getValue() );
                }
                else if ( ( ( tabela == getJTableBandeirado() ) ) && desabilitaColunasEditavel ) {
                    getJScrollPane().getVerticalScrollBar().setValue( 0 );
                    tabela = getJTableBandeirado();
                    tabela.editCellAt( 0, 6 );
                    tabela.getCellEditor().getTableCellEditorComponent( tabela, tabela.getValueAt( 0, 6 ), true, 0, 6 ).requestFocus();
                }
                return;
            }
            if ( coluna >= pContadorColuna ) {
                coluna = 0;
                linha++;
            }
        }
        while ( !tabela.isCellEditable( linha, coluna ) );

        // Column 8 of the rotating table can only be edited when zeroing the rotating balance is
        // allowed. Otherwise focus skips to column 5 of the special table.
        if ( ( getTabelaRotativo() == tabela ) && ( coluna == 8 ) ) {
            if ( permiteZerarRotativo ) {
                getTabelaRotativo().editCellAt( linha, coluna );
                getTabelaRotativo().getCellEditor( linha, coluna ).getTableCellEditorComponent( getTabelaRotativo(), getTabelaRotativo().getValueAt( linha, coluna ), true,
                        linha, coluna ).requestFocus();
            }
            else {
                getJScrollPane().getVerticalScrollBar().setValue( 0 );
                tabela = getTabelaEspecial();
                tabela.editCellAt( 0, 5 );
                tabela.getCellEditor().getTableCellEditorComponent( tabela, tabela.getValueAt( 0, 5 ), true, 0, 5 ).requestFocus();
            }
        }
        else {
            tabela.editCellAt( linha, coluna );
            tabela.getCellEditor().getTableCellEditorComponent( tabela, tabela.getValueAt( linha, coluna ), true, linha, coluna ).requestFocus();
        }

    }

    /**
     * Validates a typed acrescimo (column 6) or multa (column 7) on a row of the special table
     * against the original charges of that contract. It returns true when the value is accepted.
     * On rejection it restores the previous cell values and returns false.
     */
    final boolean validaValoresAcrescimoMulta( int linhaSelecionada , int colunaGeral , CSIBigDecimal valorDigitado ) {
        int i;
        CSIBigDecimal valorAcrescimo = CSIBigDecimal.ZERO;
        CSIBigDecimal valorMulta = CSIBigDecimal.ZERO;

        CSIBigDecimal valorAcrescimoAnterior = CSIBigDecimal.ZERO;
        CSIBigDecimal valorMultaAnterior = CSIBigDecimal.ZERO;

        CSIBigDecimal valorTotalOriginal = CSIBigDecimal.ZERO;

        try {
            String quantidadeStr = (String) getTabelaEspecial().getValueAt( linhaSelecionada , 5 );
            int quantidade = Integer.parseInt( quantidadeStr.trim() );
            // A row with quantity zero pays no installments, so any acrescimo or multa value is
            // accepted unchecked.
            if ( quantidade == 0 ) {
                return true;
            }

            CSIBigDecimal valAcrescimo = (CSIBigDecimal) getTabelaEspecial().getValueAt( linhaSelecionada , 6 );
            // The values currently in the table are kept as the previous values so that the catch
            // blocks can restore them when validation fails.
            valorAcrescimoAnterior = (CSIBigDecimal) getTabelaEspecial().getValueAt( linhaSelecionada , 6 );
            if ( colunaGeral == 6 ) {
                valAcrescimo = valorDigitado;
                CSIDebug.println( "AJustavalores - valorAcrescimo digitado - " + valorAcrescimo );
            }

            CSIBigDecimal valMulta =  (CSIBigDecimal) getTabelaEspecial().getValueAt( linhaSelecionada , 7 );
            valorMultaAnterior =  (CSIBigDecimal) getTabelaEspecial().getValueAt( linhaSelecionada , 7 );
            if ( colunaGeral == 7 ) {
                valMulta = valorDigitado;
                CSIDebug.println( "AJustavalores - valorMulta digitado - " + valMulta );
            }

            CSIBigDecimal valorTotal = valAcrescimo.add( valMulta );
            CSIDebug.println( "AJustavalores - valorMulta + valor acresimco (digitado) - " + valorTotal );

            String numeroContrato = (String) getTabelaEspecial().getValueAt( linhaSelecionada , 0 );
            // The contract cell is split at its last hyphen into the number and the check digit. A
            // cell with no hyphen leaves digitoContrato as the whole string and makes substring(0,
            // -1) throw, which is handled by the generic catch.
            int posicao = numeroContrato.lastIndexOf( "-" );
            String digitoContrato = numeroContrato.substring( posicao + 1 );
            numeroContrato = numeroContrato.substring( 0 , posicao );

            if ( dadosCrediario == null || dadosCrediario.getInfoPagamentoEspecial() == null ||
                    dadosCrediario.getInfoPagamentoEspecial().size() <= 0 || dadosCrediario.getInfoPagamentoEspecial().size() < quantidade )
            {
                this.ajustaValorTotalGeral();
                JOptionPane.showMessageDialog( this, "Alteração de valor inválida!" );
                return false;
            }

            Vector vetor = dadosCrediario.getInfoPagamentoEspecial();
            int quantidadeEspecifica = 0;
            DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial infoCredEspecial;
            Vector vetorEspecifico = new Vector();
            for ( int cont = 0; cont < vetor.size(); cont++ ) {
                infoCredEspecial = (DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial) vetor.elementAt( cont );
                if ( infoCredEspecial.getNumeroContrato().equalsIgnoreCase( numeroContrato ) &&
                        infoCredEspecial.getDigitoContrato().equalsIgnoreCase( digitoContrato ) )
                {
                    quantidadeEspecifica++;
                    vetorEspecifico.add( infoCredEspecial );
                }
            }

            // Entries matching this contract and digit must cover the quantity of the row. The
            // size check above only looks at the whole vector.
            if ( quantidade > quantidadeEspecifica ) {
                JOptionPane.showMessageDialog( this, "Alteração de valor inválida!" );
                return false;
            }

            //Soma o valor do acrescimo + multa do elemento selecionado
            for ( i = 0; i < quantidade; i++ ) {
                infoCredEspecial = (DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial) vetorEspecifico.elementAt( i );
                valorAcrescimo = valorAcrescimo.add( infoCredEspecial.getValorAcrescimo() );
                valorMulta = valorMulta.add( infoCredEspecial.getValorMulta() );
                CSIDebug.println( "AJustavalores - valorMulta (por contrato)- " + valorMulta );
                CSIDebug.println( "AJustavalores - valorAcrescimo (por contrato) - " + valorAcrescimo );
            }

            valorTotalOriginal = valorMulta.add( valorAcrescimo );
            CSIDebug.println( "AJustavalores - valorAcrescimo + valor multa (por contrato) - " + valorTotalOriginal + " - " + numeroContrato + digitoContrato );

            String parametroLido = "V,1";
            StringTokenizer st;
            int contador = 0;
            String tipoControle = null;
            String valorControle = null;
            boolean existe = ParametrosGeraisPDV.existeConstante( "VALOR_MAX_TARIFA_PARCELA" );
            if ( existe ) {
                parametroLido = ParametrosGeraisPDV.getDescricao( "VALOR_MAX_TARIFA_PARCELA" );
            }
            else {
                parametroLido = "V,1";
            }
            // The parameter has the form "type,value". The first token is the type, and any later
            // token overwrites valorControle, so only the last one counts. When the constant is
            // absent, the default "V,1" allows a reduction of up to 1.
            st = new StringTokenizer( parametroLido , "," );
            while ( st.hasMoreTokens() ) {
                if ( contador == 0 ) {
                    contador++;
                    tipoControle = st.nextToken();
                }
                else {
                    valorControle = st.nextToken();
                }
            }

            CSIDebug.println( "AJustavalores - valor parametrizado - " + valorControle );
            CSIBigDecimal valorPermitido = CSIBigDecimal.ZERO;
            if ( valorControle != null && tipoControle != null && tipoControle.equalsIgnoreCase( "V" ) ) {
                valorPermitido = new CSIBigDecimal( valorControle );
                CSIDebug.println( "#######################################################" );
                CSIDebug.println( "AJustavalores - valorTotalOriginal - " + valorTotalOriginal );
                CSIDebug.println( "AJustavalores - valorTotal - " + valorTotal );
                CSIDebug.println( "AJustavalores - valorPermitido - " + valorPermitido );
                CSIDebug.println( "AJustavalores - valorTotalOriginal.subtract(valorTotal) - " + valorTotalOriginal.subtract( valorTotal ) );
                CSIDebug.println( "AJustavalores - valorTotalOriginal.subtract(valorTotal).lesserOrEquals(valorPermitido - " + ( valorTotalOriginal.subtract( valorTotal ).lesserOrEquals( valorPermitido ) ) );
                // The edit is accepted only when the reduction (original total minus typed total)
                // is between zero and valorPermitido inclusive. Raising acrescimo plus multa above
                // the original is rejected, as is a reduction larger than the limit. Example:
                // original 10.00, typed 8.50, limit 1 gives a reduction of 1.50, which is
                // rejected.
                if ( valorTotalOriginal.subtract( valorTotal ).lesserOrEquals( valorPermitido ) && !valorTotalOriginal.subtract( valorTotal ).lesser( CSIBigDecimal.ZERO ) ) {
                    //Valor Valido, retorna...
                    return true;
                }
                else {
                    if ( colunaGeral == 7 ) {
                        getTabelaEspecial().setValueAt( valorAcrescimo , linhaSelecionada , 6 );
                        getTabelaEspecial().setValueAt( valorDigitado , linhaSelecionada , 7 );
                    }
                    if ( colunaGeral == 6 ) {
                        getTabelaEspecial().setValueAt( valorDigitado , linhaSelecionada , 6 );
                        getTabelaEspecial().setValueAt( valorMulta , linhaSelecionada , 7 );
                    }
                    getTabelaEspecial().editCellAt( linhaSelecionada , 5 );
                    getTabelaEspecial().getCellEditor().getTableCellEditorComponent(
                        getTabelaEspecial() ,
                        getTabelaEspecial().getValueAt( linhaSelecionada , 5 ) ,
                        true ,
                        linhaSelecionada , 5 ).requestFocus();
                    // The rejected value was written into the table above. This exception reaches
                    // the generic catch, which writes the previous acrescimo and multa back, shows
                    // the message and refocuses column 6.
                    throw new Exception( "Alteração de valor inválido!" );
                }
            }
            else {
                if ( valorControle != null && tipoControle != null && tipoControle.equalsIgnoreCase( "P" ) ) {
                    valorPermitido = new CSIBigDecimal( valorControle );
                    // For type "P", valorControle is a percentage of the original total, divided
                    // by CEM to 4 decimal places. Example: "P,5" with an original total of 20.00
                    // allows a reduction of up to 1.00.
                    if ( valorTotalOriginal.subtract( valorTotal ).lesserOrEquals( valorTotalOriginal.multiply( valorPermitido.divide( CSIBigDecimal.CEM , 4 ) ) ) &&
                            !valorTotalOriginal.subtract( valorTotal ).lesser( CSIBigDecimal.ZERO ) )
                    {
                        //Valor Valido, retorna...
                        return true;
                    }
                    else {
                        if ( colunaGeral == 7 ) {
                            getTabelaEspecial().setValueAt( valorAcrescimo , linhaSelecionada , 6 );
                            getTabelaEspecial().setValueAt( valorDigitado , linhaSelecionada , 7 );

                        }
                        if ( colunaGeral == 6 ) {
                            getTabelaEspecial().setValueAt( valorDigitado , linhaSelecionada , 6 );
                            getTabelaEspecial().setValueAt( valorMulta , linhaSelecionada , 7 );
                        }

                        getTabelaEspecial().editCellAt( linhaSelecionada , 5 );
                        getTabelaEspecial().getCellEditor().getTableCellEditorComponent(
                            getTabelaEspecial() ,
                            getTabelaEspecial().getValueAt( linhaSelecionada , 5 ) ,
                            true ,
                            linhaSelecionada, 5 ).requestFocus();
                        throw new Exception( "Alteração de valor inválido!" );
                    }
                }
                else {
                    // A parameter whose type is neither V nor P, or that has no value token, takes
                    // the same rollback path as a rejected value.
                    throw new Exception( "Erro na leitura de parametro de valor máximo do PDV!" );
                }
            }

        }
        catch ( ErroP2k e ) {
            e.printStackTrace();
            getTabelaEspecial().setValueAt( valorAcrescimoAnterior , linhaSelecionada , 6 );
            getTabelaEspecial().setValueAt( valorMultaAnterior , linhaSelecionada , 7 );
            this.ajustaValorTotalGeral();
            JOptionPane.showMessageDialog( this , e.getMessage() );
            getTabelaEspecial().editCellAt( linhaSelecionada , 6 );
            getTabelaEspecial().getCellEditor().getTableCellEditorComponent(
                getTabelaEspecial() ,
                getTabelaEspecial().getValueAt( linhaSelecionada , 6 ) , true , linhaSelecionada, 6 ).requestFocus();
            return false;
        }
        catch ( Exception e ) {
            e.printStackTrace();
            getTabelaEspecial().setValueAt( valorAcrescimoAnterior , linhaSelecionada , 6 );
            getTabelaEspecial().setValueAt( valorMultaAnterior , linhaSelecionada , 7 );
            this.ajustaValorTotalGeral();
            JOptionPane.showMessageDialog( this , e.getMessage() );
            getTabelaEspecial().editCellAt( linhaSelecionada , 6 );
            getTabelaEspecial().getCellEditor().getTableCellEditorComponent(
                    getTabelaEspecial(), getTabelaEspecial().getValueAt( linhaSelecionada , 6 ), true, linhaSelecionada, 6 ).requestFocus();
            return false;
        }
    }

    public void ajustaFocoElementosTabelaBack( JTable tabela , int linha , int coluna ) {
        valorMinimoCompulsorio = CSIBigDecimal.ZERO;
        valorMaximoCompulsorio = CSIBigDecimal.ZERO;

        // Moves backward to the previous editable cell. The bandeirado table is left as soon as
        // its first row is reached, because only cell (0,6) is used there.
        do {
            coluna--;

            if ( linha < 0 || ( tabela == this.getJTableBandeirado() && linha <= 0 ) ) {
                if ( tabela == getTabelaEspecial() ) {
                    tabela = getJTableBandeirado();
                    getJTableBandeirado().requestFocus();
                    getJTableBandeirado().editCellAt( 0 , 6 );
                    this.getJTableBandeirado().getCellEditor().getTableCellEditorComponent(
                        tabela , tabela.getValueAt( 0, 6 ) , true , 0, 6 ).requestFocus();
                }
                else {
                    if ( tabela == this.getJTableBandeirado() && this.desabilitaColunasEditavel ) {
                        tabela = this.getJTableBandeirado();
                        getJTableBandeirado().requestFocus();
                        getJTableBandeirado().editCellAt( 0 , 6 );
                        this.getJTableBandeirado().getCellEditor().getTableCellEditorComponent( tabela , tabela.getValueAt( 0, 6 ) , true , 0, 6 ).requestFocus();
                    }
                    else {
                        // Moving back from the rotating table lands on column 7 of the last row of
                        // the special table. This assumes the special table has at least one row.
                        if ( tabela == this.getTabelaRotativo() ) {
                            tabela = this.getTabelaEspecial();
                            tabela.editCellAt( tabela.getRowCount() - 1 , 7 );
                            tabela.getCellEditor().getTableCellEditorComponent( tabela , tabela.getValueAt( tabela.getRowCount() - 1 , 7 ) , true , tabela.getRowCount() - 1, 7 ).requestFocus();
                        }
                        else {
                            if ( tabela == this.getJTableBandeirado() && !this.desabilitaColunasEditavel ) {
                                tabela = this.getTabelaRotativo();
                                this.getTabelaRotativo().requestFocus();
                            }
                        }
                    }
                }
                return;
            }
            if ( coluna < 0 ) {
                // Before row 0 of the current table, focus stops at column 5 and the view scrolls
                // to the top.
                if ( linha < 1 ) {
                    coluna = 5;
                    tabela.editCellAt( 0 , coluna );
                    tabela.getCellEditor().getTableCellEditorComponent( tabela, tabela.getValueAt( 0, coluna ), true, 0, coluna ).requestFocus();
                    ControleScroll controleScroll = new ControleScroll( this , 0 );
                    SwingUtilities.invokeLater( controleScroll );
                    return;
                }
                else {
                    coluna = tabela.getColumnCount() - 1;
                    linha--;
                }
            }
            if ( tabela.isCellEditable( linha, coluna ) ) {
                tabela.editCellAt( linha, coluna );
                tabela.getCellEditor().getTableCellEditorComponent( tabela , tabela.getValueAt( linha , coluna ), true , linha , coluna).requestFocus();
                break;
            }
        }
        while ( true );
        int linhaScroll = 0;
        // The three tests run in order and each one increments linha, so the second test sees
        // linha+1 and the third sees linha+2. Example: a cell found on row 2 gives 3 == 3, so
        // linhaScroll is 3; a cell on row 4 fails the second test (5), then the third test sees 6,
        // so diferenca is 4 after that increment and linhaScroll is 16*4+3 = 67.
        if ( ( linha++ < 3 ) == true ) {
            linhaScroll = 0;
        }

        if ( ( linha++ == 3 ) == true ) {
            linhaScroll = 3;
        }
        else if ( linha++ > 3 ) {
            // Each row step past the third moves the scroll bar by 16 units, plus an offset of 3.
            // Example: with linha equal to 5 at this point, diferenca is 2 and the position is 35.
            int posicionamento = 16;
            int diferenca = linha - 3;
            linhaScroll = ( posicionamento * diferenca ) + 3;
        }

        // The scroll position is applied through invokeLater so it runs after the cell editor has
        // taken focus. Running it earlier could let the focus change move the scroll bar again.
        ControleScroll controleScroll = new ControleScroll( this, linhaScroll );
        SwingUtilities.invokeLater( controleScroll );
    }

}

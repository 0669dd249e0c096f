package com.fensaro.components.gui.telaPlanoPagamento;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.browser.IntCSITableBehavior;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.TextEvent;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;

public class TelaPlanoPagamentoParcelasFixas extends CSIManutencaoCadastro implements IntCSITableBehavior {

    private IntCadastroPlanoPagamentoGui clienteCadastroPlanoPagamento;
    private InterfaceDataSourceGui clienteDataSource;
    private InterfaceDataSourceComPaginacaoGui clienteDataSourceComPaginacao;
    private IntDescricoesGui clienteDescricoes;
    private CSICheckBox ivjchAtualizaDia = null;
    private boolean passouAjusteControlesInclusao = false;
    private int tipoVenc = -1;
    private ButtonGroup ivjButtonGroup = null;
    private String[] opcoesDiasMeses;
    private boolean linSel = false;

    /**
     * The connEto methods forward UI events to their handlers and send any Throwable to
     * handleException, so an error never propagates out of the listener. Some pairs call the same
     * handler, for example C5 and C10, so the same action is reached from two event sources.
     */
    private void connEtoC1(WindowEvent arg1) {
        try {
            this.cSIFrame1_WindowOpened(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC10(ActionEvent arg1) {
        try {
            this.cSIRadioDias_ActionPerformed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC11(ActionEvent arg1) {
        try {
            this.cSIRadioDiasMeses_ActionPerformed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC12(TextEvent arg1) {
        try {
            this.cSINumPercentual_TextValueChanged(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC13(ComponentEvent arg1) {
        try {
            this.page212_ComponentShown(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC14() {
        try {
            this.jTabbedPane1_ChangeEvents();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC2(ActionEvent arg1) {
        try {
            this.cSIRadioData_ActionPerformed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC3() {
        try {
            this.cSIButton1_ActionEvents();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC4() {
        try {
            this.cSIButton11_ActionEvents();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC5(ActionEvent arg1) {
        try {
            this.cSIRadioDias_ActionPerformed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC6(ActionEvent arg1) {
        try {
            this.cSIRadioDiasMeses_ActionPerformed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC7(TextEvent arg1) {
        try {
            this.cSINumPercentual_TextValueChanged(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC8(ComponentEvent arg1) {
        try {
            this.page212_ComponentShown(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC9(ActionEvent arg1) {
        try {
            this.cSIRadioData_ActionPerformed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Adding the three due-date radios to one ButtonGroup makes them mutually exclusive, which the
     * radio handlers rely on.
     */
    private void connEtoM4() {
        try {
            getButtonGroup().add(getCSIRadioData());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoM5() {
        try {
            getButtonGroup().add(getCSIRadioDias());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoM6() {
        try {
            getButtonGroup().add(getCSIRadioDiasMeses());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Each criaBrowser method builds a lookup dialog. listaOpcoes holds the option labels and
     * listaCod holds the matching query codes, paired by index, so both arrays must stay the same
     * length and order. On any error the stack trace is printed and null is returned, so callers
     * receive null instead of an exception.
     */
    private CSIBrowserConsulta criaBrowserEvento() {
        CSIBrowserConsulta aCSIBrowserConsulta = null;
        try {
            InterfaceDataSourceGui cli;
            String[] listaOpcoes;
            String[] listaCod;

            cli = getClienteDataSource();

            listaOpcoes = new String[1];
            listaOpcoes[0] = getConstantes().busca("LA_BUSCA_EVENTO_TIPO");

            listaCod = new String[1];
            listaCod[0] = "BUSCA_EVENTOS_PLANO_PARC_FIXAS";

            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_EVENTO"));
            // The search criterion is disabled, and the query field gets fixed text, so this
            // lookup always runs the single event query.
            aCSIBrowserConsulta.desabiltaCriterioBusca();
            aCSIBrowserConsulta.setTextTfConsulta(getConstantes().busca("SPEntMn1.1.2"));
        } catch (java.lang.Throwable ivjExc) {
            java.lang.System.err.println("Exception occurred in main() of java.lang.Object");
            ivjExc.printStackTrace(System.out);
        }
        return aCSIBrowserConsulta;
    }

    private CSIBrowserConsulta criaBrowserFormaRecebimento() {
        CSIBrowserConsulta aCSIBrowserConsulta = null;
        try {
            InterfaceDataSourceGui cli;
            String[] listaOpcoes;
            String[] listaCod;

            cli = getClienteDataSource();

            listaOpcoes = new String[1];
            listaOpcoes[0] = getConstantes().busca("RECEB_TIPO");

            listaCod = new String[1];
            listaCod[0] = "BUSCA_FORMA_PARCELAVEL";

            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_FORMA"));
            aCSIBrowserConsulta.desabiltaCriterioBusca();
            aCSIBrowserConsulta.setTextTfConsulta(getConstantes().busca("RECEB_LA_PARCELAVEL"));
        } catch (java.lang.Throwable ivjExc) {
            java.lang.System.err.println("Exception occurred in main() of java.lang.Object");
            ivjExc.printStackTrace(System.out);
        }
        return aCSIBrowserConsulta;
    }

    private CSIBrowserConsulta criaBrowserFuncao() {
        CSIBrowserConsulta aCSIBrowserConsulta = null;
        try {
            InterfaceDataSourceGui cli;
            String[] listaOpcoes;
            String[] listaCod;

            cli = getClienteDataSource();

            listaOpcoes = new String[1];
            listaOpcoes[0] = getConstantes().busca("LA_DESC_FUNC");

            listaCod = new String[1];
            listaCod[0] = "BUSCA_FUNCOES_USUARIOS";

            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_FUNCAO"));
        } catch (java.lang.Throwable ivjExc) {
            java.lang.System.err.println("Exception occurred in main() of java.lang.Object");
            ivjExc.printStackTrace(System.out);
        }
        return aCSIBrowserConsulta;
    }

    private CSIBrowserConsulta criaBrowserLayout() {
        CSIBrowserConsulta aCSIBrowserConsulta = null;
        try {
            InterfaceDataSourceGui cli;
            String[] listaOpcoes;
            String[] listaCod;

            cli = getClienteDataSource();

            listaOpcoes = new String[1];
            listaOpcoes[0] = getConstantes().busca("PLANV_BUSCALAYOUT");

            listaCod = new String[1];
            listaCod[0] = "BUSCA_LAYOUT_POR_DESC";

            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_LAYOUT_COMPROVANTE"));
        } catch (java.lang.Throwable ivjExc) {
            java.lang.System.err.println("Exception occurred in main() of java.lang.Object");
            ivjExc.printStackTrace(System.out);
        }
        return aCSIBrowserConsulta;
    }

    private CSIBrowserConsulta criaBrowserMercadologico() {
        CSIBrowserConsulta aCSIBrowserConsulta = null;
        try {
            InterfaceDataSourceComPaginacaoGui cli;
            String[] listaOpcoes;
            String[] listaCod;

            // Paged queries need the paging data source. The other lookups use the plain data
            // source.
            cli = getClienteDataSourceComPaginacao();

            listaOpcoes = new String[1];
            listaOpcoes[0] = getConstantes().busca("LA_BUSCA_MERC_POR_DESC");

            listaCod = new String[1];
            listaCod[0] = "BUSCA_MERCADOLOGICOS_POR_DESC_PAGINADA";

            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_MERCADOLOGICO"));
        } catch (java.lang.Throwable ivjExc) {
            java.lang.System.err.println("Exception occurred in main() of java.lang.Object");
            ivjExc.printStackTrace(System.out);
        }
        return aCSIBrowserConsulta;
    }

    private CSIBrowserConsulta criaBrowserPlanoPag() {
        CSIBrowserConsulta aCSIBrowserConsulta = null;
        try {
            InterfaceDataSourceGui cli;
            String[] listaOpcoes;
            String[] listaCod;

            cli = getClienteDataSource();

            listaOpcoes = new String[1];
            listaOpcoes[0] = getConstantes().busca("LA_DESC_PLANO");

            listaCod = new String[1];
            listaCod[0] = "BUSCA_PLANO_FIXAS_POR_NOME";

            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_PLANO_PARCELAS_FIXAS"));
        } catch (java.lang.Throwable ivjExc) {
            java.lang.System.err.println("Exception occurred in main() of java.lang.Object");
            ivjExc.printStackTrace(System.out);
        }
        return aCSIBrowserConsulta;
    }

    private CSIBrowserConsulta criaBrowserPlanoPagAVista() {
        CSIBrowserConsulta aCSIBrowserConsulta = null;
        try {
            InterfaceDataSourceGui cli;
            String[] listaOpcoes;
            String[] listaCod;

            cli = getClienteDataSource();

            listaOpcoes = new String[1];
            listaOpcoes[0] = getConstantes().busca("LA_DESC_PLANO");

            listaCod = new String[1];
            listaCod[0] = "BUSCA_PLANO_AVISTA_POR_NOME";

            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_PLANO_AVISTA"));
        } catch (java.lang.Throwable ivjExc) {
            java.lang.System.err.println("Exception occurred in main() of java.lang.Object");
            ivjExc.printStackTrace(System.out);
        }
        return aCSIBrowserConsulta;
    }

    private CSIBrowserConsulta criaBrowserProduto() {
        CSIBrowserConsulta aCSIBrowserConsulta = null;
        try {
            InterfaceDataSourceComPaginacaoGui cli;
            String[] listaOpcoes;
            String[] listaCod;

            cli = getClienteDataSourceComPaginacao();

            // The product lookup offers two searches: index 0 searches by description with paging
            // and index 1 searches by the automation code.
            listaOpcoes = new String[2];
            listaOpcoes[0] = getConstantes().busca("LA_DESC_COMP_PROD");
            listaOpcoes[1] = getConstantes().busca("LA_COD_AUTOMACAO");

            listaCod = new String[2];
            listaCod[0] = "BUSCA_PRODUTO_POR_DESC_PAGINADA";
            listaCod[1] = "BUSCA_PRODUTO_POR_CA";

            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_PRODUTO"));
        } catch (java.lang.Throwable ivjExc) {
            java.lang.System.err.println("Exception occurred in main() of java.lang.Object");
            ivjExc.printStackTrace(System.out);
        }
        return aCSIBrowserConsulta;
    }

    private CSIBrowserConsulta criaBrowserUsuario() {
        CSIBrowserConsulta aCSIBrowserConsulta = null;
        try {
            InterfaceDataSourceGui cli;
            String[] listaOpcoes;
            String[] listaCod;

            cli = getClienteDataSource();

            listaOpcoes = new String[1];
            listaOpcoes[0] = getConstantes().busca("LA_NOME_USUARIO");

            listaCod = new String[1];
            listaCod[0] = "BUSCA_USUARIOS_POR_NOME";

            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_USUARIO"));
        } catch (java.lang.Throwable ivjExc) {
            java.lang.System.err.println("Exception occurred in main() of java.lang.Object");
            ivjExc.printStackTrace(System.out);
        }
        return aCSIBrowserConsulta;
    }

    public void cSIButton1_ActionEvents() {
        insereDados();
    }

    public void cSIButton11_ActionEvents() {
        excluiDados();
    }

    /**
     * Puts the focus on the code field when the window opens. existeChave reads its value from
     * that same field.
     */
    public void cSIFrame1_WindowOpened(WindowEvent windowEvent) {
        gettxtCodProduto().requestFocus();
    }

    /**
     * The include button is enabled only for a nonzero percentage, when no table row is selected
     * and when the percentage label is enabled. A zero value never enables it here.
     */
    public void cSINumPercentual_TextValueChanged(TextEvent e) {
        if (getCSINumPercentual().getValue() != 0 && !linSel) {
            if (getCSIlbPercentual().isEnabled()) {
                getCSIBtIncluir().setEnabled(true);
            }
        }
    }

    /**
     * Formats a percentage for display in the installment table. For 12.50 the tokens are "12" and
     * "50", so the result is the integer part, then the field's decimal separator, then "50", then
     * a space and the field's positive suffix. The output is read back by
     * cSITabelaToCSINumPercentual, which treats the last two digits as decimals. The round trip
     * therefore holds only when the value's text carries exactly two decimal digits.
     */
    private String cSINumPercentualToCSITabela(CSIBigDecimal percentual) {
        CSIDebug.println("#### TelaPlanoPagamentoParcelasFixas.cSINumPercentualToCSITabela(double) ##INICIO##",
                1);
        String resultado = "";
        String parteDecimal = "";

        StringTokenizer tokenizer = new StringTokenizer(percentual.toString());

        // a parte decimal e o ultimo token separado por ponto, espaco ou virgula
        while (tokenizer.hasMoreTokens()) {
            // Passing delimiters to nextToken switches the tokenizer's delimiter set to point,
            // space and comma from this call on. The loop keeps only the last token. If the text
            // has no separator at all, the only token is the whole number, which is then appended
            // as if it were the decimal part.
            parteDecimal = tokenizer.nextToken(". ,");
        }
        // intValue supplies the integer part, so any thousands grouping comes only from this
        // concatenation and never from the original text.
        resultado = resultado + percentual.intValue() + getCSINumPercentual().getDecimalDisplay() + parteDecimal + " " +

        getCSINumPercentual().getPositiveSuffix();
        CSIDebug.println("\tresultado = " + resultado, 3);

        CSIDebug.println("#### TelaPlanoPagamentoParcelasFixas.cSINumPercentualToCSITabela(double) ##FIM##",
                1);
        return resultado;
    }

    /**
     * tipoVenc records the chosen due-date kind: 1 means a fixed date, 2 means fixed days and 3
     * means days or months. The radios share one ButtonGroup, so only one of these handlers finds
     * its radio selected. Each handler shows its own inputs and hides the others.
     */
    public void cSIRadioData_ActionPerformed(ActionEvent actionEvent) {
        if (getCSIRadioData().isSelected()) {
            getCSICbAdia().habilita();
            getCSIlbData().setVisible(true);
            getDataVencimento().setVisible(true);
            getCSIlbDiasFixo().setVisible(false);
            getCSINumDiaFixo().setVisible(false);
            getCSIlbDiasMeses().setVisible(false);
            getCSINumDiasMeses().setVisible(false);
            getCSICbDiasMeses().setVisible(false);
            tipoVenc = 1;
        }
    }

    public void cSIRadioDias_ActionPerformed(ActionEvent actionEvent) {

        if (getCSIRadioDias().isSelected()) {
            getCSIlbDiasFixo().setVisible(true);
            getCSINumDiaFixo().setVisible(true);
            getCSIlbData().setVisible(false);
            getDataVencimento().setVisible(false);
            getCSIlbDiasMeses().setVisible(false);
            getCSINumDiasMeses().setVisible(false);
            getCSICbDiasMeses().setVisible(false);
            // Fixed days is the only kind that unticks and disables the Adia checkbox. The other
            // two kinds re-enable it but leave its ticked state as it was.
            tipoVenc = 2;
            getCSICbAdia().setSelected(false);
            getCSICbAdia().desabilita();
        }
    }

    public void cSIRadioDiasMeses_ActionPerformed(ActionEvent actionEvent) {
        if (getCSIRadioDiasMeses().isSelected()) {
            getCSICbAdia().habilita();
            getCSIlbDiasMeses().setVisible(true);
            getCSINumDiasMeses().setVisible(true);
            getCSICbDiasMeses().setVisible(true);

            getCSIlbData().setVisible(false);
            getDataVencimento().setVisible(false);
            getCSIlbDiasFixo().setVisible(false);
            getCSINumDiaFixo().setVisible(false);
            tipoVenc = 3;
        }
    }

    /**
     * Parses a table cell produced by cSINumPercentualToCSITabela back into a number. It strips
     * commas, '%' and points, then puts the decimal point before the last two digits. For "12,50
     * %" the steps give "1250" and then "12.50". For "1.234,56 %" they give "123456" and then
     * "1234.56". A cell that is left with fewer than two characters makes substring throw.
     */
    private CSIBigDecimal cSITabelaToCSINumPercentual(String perc) {
        CSIDebug.println("#### TelaPlanoPagamentoParcelasFixas.cSITabelaToCSINumPercentual(String) ##INICIO##",
                1);
        String resultado = "";
        System.out.println("O percentual e : " + perc);
        perc = perc.trim(); // tira os espacos do inicio
        resultado = StringUtil.removeChar(perc, ','); // tira a virgula

        resultado = StringUtil.removeChar(resultado, '%'); // tira o simbolo de porcentagem
        // Removing every point means a point used as the decimal separator is discarded too. The
        // two-decimal rule below is what restores the scale.
        resultado = StringUtil.removeChar(resultado, '.'); // tira o ponto do milhar se existir

        CSIDebug.println("\tresultado =" + resultado + "|", 3);
        resultado = resultado.trim(); // tira espacos nas bordas
        CSIDebug.println("\tresultado TRIM=" + resultado + "|", 3);
        // os dois ultimos digitos sao as casas decimais
        resultado = resultado.substring(0, resultado.length() - 2) + "." +
                resultado.substring(resultado.length() - 2);

        CSIDebug.println("\tresultado =" + resultado + "|", 3);

        return new CSIBigDecimal(resultado);
    }

    /**
     * Removes the selected installment and resets the entry fields. Only when the table becomes
     * empty are the due-date type radios unlocked and the days/months combo rebuilt. This lets the
     * due-date type change only while no installments use it. opcoesDiasMeses must hold at least
     * two entries by this point, or the rebuild fails.
     */
    public void excluiDados() {
        if (getCSIBtExcluir().isEnabled()) {
            getTabelaParcelas().removeRow(getTabelaParcelas().getSelectedRow());
            if (getTabelaParcelas().getRowCount() == 0) {
                getCSIRadioData().habilita();
                getCSIRadioDias().habilita();
                getCSIRadioDiasMeses().habilita();
                // The combo is refilled from opcoesDiasMeses and reset to the first option, so it
                // is back in its initial state for the next inclusion.
                getCSICbDiasMeses().removeAllItems();
                getCSICbDiasMeses().addItem(opcoesDiasMeses[0]);
                getCSICbDiasMeses().addItem(opcoesDiasMeses[1]);
                getCSICbDiasMeses().setSelectedIndex(0);
                // Clearing this flag makes the next inclusion adjust the controls again, as it
                // does for the first row.
                passouAjusteControlesInclusao = false;
            }
            // No row stays selected after a removal. Clearing linSel lets a percentage change
            // enable the include button again.
            linSel = false;
            getCSIBtExcluir().setEnabled(false);
            getCSIBtIncluir().setEnabled(true);
            getCSINumDiaFixo().limpa();
            getCSINumDiasMeses().limpa();
            getCSINumPercentual().limpa();
            getDataVencimento().limpa();
            getCSINumDiaFixo().habilita();
            getCSINumDiasMeses().habilita();
            getCSINumPercentual().habilita();
            getDataVencimento().habilita();
        }
    }

    /**
     * Verifica se o código do plano de pagamento já existe.
     *
     * @return boolean
     */
    public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
        int valor;

        valor = gettxtCodProduto().getNumeric();

        try {
            return getClienteCadastroPlanoPagamento().consultaPlanoPagamento(getParamClient().getIdSessao(), valor);
        } catch (Exception e) {
            throw new ExcecaoComunicacaoComServidor("MSG_ERRO_007");
        }
    }

    public boolean getAtualizaDia() {
        return getchAtualizaDia().isSelected();
    }

    /**
     * Return the ButtonGroup property value.
     * @return ButtonGroup
     */
    private ButtonGroup getButtonGroup() {
        if (ivjButtonGroup == null) {
            try {
                ivjButtonGroup = new ButtonGroup();
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjButtonGroup;
    }

    /**
     * Return the chAtualizaDia property value.
     * @return CSICheckBox
     */
    private CSICheckBox getchAtualizaDia() {
        // Created lazily with the box ticked by default, so getAtualizaDia returns true until the
        // user unticks it.
        if (ivjchAtualizaDia == null) {
            try {
                ivjchAtualizaDia = new CSICheckBox();
                ivjchAtualizaDia.setName("chAtualizaDia");
                ivjchAtualizaDia.setSelected(true);
                ivjchAtualizaDia.setsitCadastro(0);
                ivjchAtualizaDia.setText("chAtualizaDia");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjchAtualizaDia;
    }

    /**
     * Return the ClienteCadastroPlanoPagamento property value.
     * @return com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui
     */
    private IntCadastroPlanoPagamentoGui getClienteCadastroPlanoPagamento() {
        return clienteCadastroPlanoPagamento;
    }

    private InterfaceDataSourceGui getClienteDataSource() {
        return clienteDataSource;
    }

    private InterfaceDataSourceComPaginacaoGui getClienteDataSourceComPaginacao() {
        return clienteDataSourceComPaginacao;
    }

    private IntDescricoesGui getClienteDescricoes() {
        return clienteDescricoes;
    }
}

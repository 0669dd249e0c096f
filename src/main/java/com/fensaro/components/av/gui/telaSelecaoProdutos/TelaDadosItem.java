/*
 * Shows a Swing window for editing one product item chosen on TelaSelecaoProdutos. It displays the
 * item's unit and total price and lets the user change the quantity and a discount, given either
 * as an amount or as a percentage. Each component is built lazily by its getter on first call.
 * initialize wires a single IvjEventHandler to the two buttons, the discount-type combo and the
 * frame, and every event passes through a connEtoC wrapper that turns any Throwable into a
 * grave-error report. Texts come from getConstantes lookups in inicializaInternacionalizacao,
 * which also fills the combo, and inicializaControlesGraficos then copies the item's data into the
 * fields. Confirming by button or configured key writes the quantity and the enabled discount back
 * into the ItemProdutoInfo, closing the screen and calling the parent's editarItemOk only when
 * nothing was rejected; cancelling closes it and calls editarItemCancela.
 */
package com.fensaro.components.av.gui.telaSelecaoProdutos;

import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.ServicosTeclas;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.Component;
import java.lang.reflect.Field;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * Classe voltada para edição do item
 *
 */
public class TelaDadosItem extends com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas {

    /**
     * Swing components of the window, each null until its lazy getter builds and configures it on
     * first use.
     */
    private CSIButton ivjBtnCancela = null;
    private CSIButton ivjBtnConfirma = null;
    private CSICombo ivjComboTipoDesconto = null;
    private JPanel ivjCSIFrameContentPane = null;
    private CSILabel ivjCSILabel = null;
    /**
     * Single listener shared by all four event sources. It is created as a field initializer so it
     * already exists when the constructor body calls initialize and initConnections registers it.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private CSIFrame ivjFrameDadosItem = null;
    private CSILabel ivjLabelDesconto = null;
    private CSILabel ivjLabelPercDesconto = null;
    private CSILabel ivjLabelPrecoTotal = null;
    private CSILabel ivjLabelPrecoUnitario = null;
    private CSILabel ivjLabelQuantidade = null;
    private CSILabel ivjLabelValorDesconto = null;
    private CSIPanel ivjPnBotoes = null;
    private CSIPanel ivjPnPrincipal = null;
    private CSIPercent ivjTfPercentagem = null;
    private CSINumeric ivjTfQuantidade = null;
    private CSIMoney ivjTfValorDesconto = null;
    /**
     * Parent screen told about confirm or cancel. Only the four-argument constructor sets it, so
     * it stays null after the no-argument one.
     */
    private TelaSelecaoProdutos pai = null;
    /**
     * Item edited in place. clickConfirma writes quantity and discount straight into it, and
     * tipoDescontoSelecionado changes its discount mode as soon as the combo selection changes,
     * before any confirmation.
     */
    private ItemProdutoInfo item = null;
    /**
     * Combo texts for the two discount kinds, null until inicializaTipoDesconto loads them.
     * carregaItem and tipoDescontoSelecionado match combo entries against these exact strings.
     */
    private java.lang.String lbPorValor;
    private java.lang.String lbPorPercentagem;

    // Constantes
    private static final java.lang.String DADOS_ITEM_TITULO = "DADOS_ITEM_TITULO";
    private static final java.lang.String DADOS_ITEM_LB_PRC_UNITARIO = "DADOS_ITEM_LB_PRC_UNITARIO";
    private static final java.lang.String DADOS_ITEM_LB_PRC_TOTAL = "DADOS_ITEM_LB_PRC_TOTAL";
    private static final java.lang.String DADOS_ITEM_LB_QTDE = "DADOS_ITEM_LB_QTDE";
    private static final java.lang.String DADOS_ITEM_LB_DESCONTO = "DADOS_ITEM_LB_DESCONTO";
    private static final java.lang.String DADOS_ITEM_LB_DESC_VALOR = "DADOS_ITEM_LB_DESC_VALOR";
    private static final java.lang.String DADOS_ITEM_LB_DESC_PERC = "DADOS_ITEM_LB_DESC_PERC";
    private static final java.lang.String DADOS_ITEM_LB_VALOR_DESC = "DADOS_ITEM_LB_VALOR_DESC";
    private static final java.lang.String DADOS_ITEM_LB_PERC_DESC = "DADOS_ITEM_LB_PERC_DESC";
    private static final java.lang.String DADOS_ITEM_BT_CONFIRMA = "DADOS_ITEM_BT_CONFIRMA";
    private static final java.lang.String DADOS_ITEM_TT_BTN_CONFIRMA = "DADOS_ITEM_TT_BTN_CONFIRMA";
    private static final java.lang.String DADOS_ITEM_TT_BTN_CANCELA = "DADOS_ITEM_TT_BTN_CANCELA";
    /**
     * Codes of the configured keys for confirm and cancel. trataTeclas turns each one into a key
     * code through ServicosTeclas, and inicializaInternacionalizacao appends the same texts to the
     * button tooltips.
     */
    private static final java.lang.String DADOS_ITEM_EV_TC_BTN_CONFIRMA = "DADOS_ITEM_EV_TC_BTN_CONFIRMA";
    private static final java.lang.String DADOS_ITEM_EV_TC_BTN_CANCELA = "DADOS_ITEM_EV_TC_BTN_CANCELA";
    /**
     * Value labels shown beside the price captions. They read 0,00 until carregaItem writes the
     * item's formatted total and unit price.
     */
    private CSILabel ivjLabelPrecoTotalID = null;
    private CSILabel ivjLabelPrecoUnitarioID = null;

    /**
     * Only wires the listeners. No parent or item is set, so loading, confirming and cancelling
     * all depend on the four-argument constructor.
     */
    public TelaDadosItem() {
        super();
        initialize();
    }

    /**
     * Cria a tela de edição do item.
     *
     * @param newIntEntrada interface de entrada da tela
     * @param newIntSaida interface de saída da tela
     * @param newPai tela de seleção de produtos que abriu esta tela
     * @param newItem item a ser editado
     * @exception ExcecaoDadoInvalido se a tela pai ou o item forem nulos
     */
    public TelaDadosItem(InterfaceEntradaDadosTela newIntEntrada, InterfaceSaidaDadosTela newIntSaida,
            TelaSelecaoProdutos newPai, ItemProdutoInfo newItem) throws ExcecaoDadoInvalido {
        super(newIntEntrada, newIntSaida);
        initialize();
        getFrameDadosItem();
        // Parent and item are both required. If either is null, ExcecaoDadoInvalido is thrown and
        // neither is stored.
        if (newPai != null && newItem != null) {
            setPai(newPai);
            setItem(newItem);
        } else throw new ExcecaoDadoInvalido();
    }

    /**
     * Cancel button entry point, reached through connEtoC2, so any exception thrown while
     * cancelling ends in handleException.
     */
    public void btnCancela_ActionEvents() {
        clickCancela();
    }

    /**
     * Confirm button entry point, reached through connEtoC1, so any exception thrown while
     * confirming ends in handleException.
     */
    public void btnConfirma_ActionEvents() {
        clickConfirma();
    }

    /**
     * Preenche os campos da tela com os dados do item.
     */
    private void carregaItem() {
        // With no item set nothing is loaded, and MSG_ERRO_PROG/005 is reported instead. The
        // description is appended to whatever title the frame already has. If
        // inicializaInternacionalizacao ran first, the result is the translated title followed by
        // ": " and the description; running this twice would append the description twice.
        if (getItem() != null) {
            // ajustando o título da tela com o nome do item
            getFrameDadosItem().setTitle(getFrameDadosItem().getTitle() + ": " + getItem().getDescricao());

            // seta os labels de preço unitário e preço total
            getLabelPrecoUnitarioID().setText(getEntrada().getParam().numeroToString(getItem().getPrcAtual()));
            // Both prices are formatted by the parameter object of the entry interface, so the
            // labels follow its number format rather than the initial 0,00 text.
            getLabelPrecoTotalID().setText(getEntrada().getParam().numeroToString(getItem().getPrcTotal()));

            // seta o campo quantidade
            try {
                // setValor on the numeric field can throw ExcecaoDadoInvalido. That is reported as
                // MSG_ERRO_PROG/005 with the cause attached, and loading still goes on with the
                // discount fields.
                getTfQuantidade().setValor(getItem().getQntd());
            } catch (ExcecaoDadoInvalido e) {
                trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e), 2);
            }

            // seta os campos de valor e percentual de desconto
            getTfValorDesconto().setValor(getItem().getValorDesc());
            getTfPercentagem().setValor(getItem().getPercDesc());

            // Selecting a label only finds a match once inicializaTipoDesconto has added both
            // texts to the combo. The selection can fire the combo's item listener, and
            // tipoDescontoSelecionado then enables the field for that discount kind and disables
            // the other.
            if (getItem().isDescValor())
                getComboTipoDesconto().setSelectedItem(getLbPorValor());
            else
                getComboTipoDesconto().setSelectedItem(getLbPorPercentagem());
        } else trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005"), 2);
    }

    /**
     * Fecha a tela e avisa a tela pai que a edição foi cancelada.
     */
    private void clickCancela() {
        CSIDebug.println("TelaDadosItem:clickCancela->Inicio");
        // The frame is closed through the screen manager before the parent is told, so the parent
        // gets control back with this screen already gone. The quantity and discount fields are
        // not read on this path.
        getIntEntrada().getAV().getScreenManager().cancelaTelaAtual();
        CSIDebug.println("TelaDadosItem:clickCancela->Frame Atual cancelado");

        // Cancela a edição do item e volta o controle para a tela pai
        CSIDebug.println("TelaDadosItem:clickCancela->Voltando controle para o frame pai");
        getPai().editarItemCancela();
    }

    /**
     * Aplica a quantidade e o desconto informados ao item e, sem erros, fecha a tela.
     */
    private void clickConfirma() {

        // Without an item nothing is checked, MSG_ERRO_PROG/005 is reported and the screen stays
        // open.
        if (getItem() != null) {
            // erro gathers every failure so that quantity and discount are both attempted before
            // deciding. Any true value keeps the screen open.
            boolean erro = false;
            // -1 marks an empty quantity field. Example: the field is empty and the item quantity
            // is 3. getNumeric returns null, so erro is set and qtde stays -1. Since -1 differs
            // from 3, the field is reset to 3 and the screen stays open.
            int qtde = -1;

            if (getTfQuantidade().getNumeric() == null)
                erro = true;
            else qtde = getTfQuantidade().getNumeric();

            // Both discount values are taken from the fields as typed. Further down, the enabled
            // state of the amount field decides which of them is applied.
            CSIBigDecimal percDesconto = getTfPercentagem().getValor();
            CSIBigDecimal valorDesconto = getTfValorDesconto().getValor();

            // Atualiza a quantidade
            if (qtde != getItem().getQntd()) {
                // An empty field is not passed to the item. The field just gets the item's current
                // quantity back, while erro, already set above, blocks closing.
                if (qtde == -1)
                    try {
                        getTfQuantidade().setValor(getItem().getQntd());
                    } catch (ExcecaoDadoInvalido e) {
                        trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e), 2);
                    }
                else try {
                    // The second argument of setNovaQntd tells the item whether the
                    // amount-discount field is enabled, that is, which discount kind the combo
                    // selects. Example: changing the quantity from 3 to 5 with the amount field
                    // enabled calls setNovaQntd(5, true).
                    if (((Component) getTfValorDesconto()).isEnabled())
                        getItem().setNovaQntd(qtde, true);
                    else
                        getItem().setNovaQntd(qtde, false);
                } catch (ExcecaoParametroInvalido pi) {
                    // A rejected quantity sets erro and puts the item's current quantity back into
                    // the field, so the user sees the value still in force.
                    CSIDebug.println("TelaDadosItem:clickConfirma->Erro Quantidade");
                    erro = true;
                    try {
                        getTfQuantidade().setValor(getItem().getQntd());
                    } catch (ExcecaoDadoInvalido e) {
                        trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e), 2);
                    }
                }
            }

            // Atualiza o desconto por valor / percentual
            if (((Component) getTfValorDesconto()).isEnabled()) {
                if (valorDesconto != getItem().getValorDesc())
                    try {
                        getItem().setNovoValorDesc(valorDesconto);
                    } catch (ExcecaoParametroInvalido pi) {
                        // A rejected amount resets the field from the item and keeps the screen
                        // open.
                        CSIDebug.println("TelaDadosItem:clickConfirma->Erro Valor desconto");
                        erro = true;
                        getTfValorDesconto().setValor(getItem().getValorDesc());
                    }
            } else {
                if (percDesconto != getItem().getPercDesc())
                    try {
                        getItem().setNovoPercDesc(percDesconto);
                    } catch (ExcecaoParametroInvalido pi) {
                        // A rejected percentage resets the field from the item and keeps the
                        // screen open.
                        CSIDebug.println("TelaDadosItem:clickConfirma->Erro Percentual desconto");
                        erro = true;
                        getTfPercentagem().setValor(getItem().getPercDesc());
                    }
            }

            // The screen closes and editarItemOk runs only when quantity and discount were all
            // accepted. Otherwise the user stays here, with the rejected fields reset to the
            // item's values.
            if (!erro) {
                // Cancela o frame atual
                getIntEntrada().getAV().getScreenManager().cancelaTelaAtual();
                getPai().editarItemOk();
            }
        } else trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005"), 2);
    }

    /**
     * Seleciona o tipo de desconto
     */
    public void comboTipoDesconto_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
        // Called for every item event the combo raises, whatever its state change.
        tipoDescontoSelecionado();
    }

    /**
     * Runs the confirm handler and sends any Throwable, checked or unchecked, to handleException,
     * so it does not propagate out of the listener.
     */
    private void connEtoC1() {
        try {
            this.btnConfirma_ActionEvents();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Same guard for the cancel handler.
     */
    private void connEtoC2() {
        try {
            this.btnCancela_ActionEvents();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Same guard for the combo handler, passing the event through.
     */
    private void connEtoC3(java.awt.event.ItemEvent arg1) {
        try {
            this.comboTipoDesconto_ItemStateChanged(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Same guard for the window-activation handler.
     */
    private void connEtoC4(java.awt.event.WindowEvent arg1) {
        try {
            this.frameDadosItem_WindowActivated(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Each time the frame is activated, focus returns to the quantity field so the user can type a
     * quantity right away.
     */
    public void frameDadosItem_WindowActivated(java.awt.event.WindowEvent windowEvent) {
        this.getTfQuantidade().requestFocus();
    }

    /**
     * Retorna o valor da propriedade btnCancela.
     *
     * @return CSIButton
     */
    private CSIButton getBtnCancela() {
        // Every component getter follows this pattern. The first call creates and configures the
        // component, and later calls return the same instance. If the constructor itself fails,
        // the field stays null, the error goes to handleException, and the next call tries again.
        if (ivjBtnCancela == null) {
            try {
                ivjBtnCancela = new com.fensaro.services.gui.dataInput.CSIButton();
                ivjBtnCancela.setName("BtnCancela");
                // Preferred, minimum and maximum sizes are all 75x23, so layout managers keep the
                // button at exactly that size.
                ivjBtnCancela.setPreferredSize(new java.awt.Dimension(75, 23));
                // Placeholder caption, replaced in inicializaInternacionalizacao by the text for
                // LA_BT_CANCELA.
                ivjBtnCancela.setText("Cancela");
                ivjBtnCancela.setMaximumSize(new java.awt.Dimension(75, 23));
                ivjBtnCancela.setMinimumSize(new java.awt.Dimension(75, 23));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjBtnCancela;
    }

    /**
     * Retorna o valor da propriedade btnConfirma.
     *
     * @return CSIButton
     */
    private CSIButton getBtnConfirma() {
        if (ivjBtnConfirma == null) {
            try {
                ivjBtnConfirma = new com.fensaro.services.gui.dataInput.CSIButton();
                ivjBtnConfirma.setName("BtnConfirma");
                ivjBtnConfirma.setPreferredSize(new java.awt.Dimension(75, 23));
                // Placeholder caption, replaced in inicializaInternacionalizacao by the text for
                // DADOS_ITEM_BT_CONFIRMA.
                ivjBtnConfirma.setText("Confirma");
                ivjBtnConfirma.setMaximumSize(new java.awt.Dimension(75, 23));
                ivjBtnConfirma.setMinimumSize(new java.awt.Dimension(75, 23));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjBtnConfirma;
    }

    /**
     * Retorna os códigos das constantes usadas pela tela.
     *
     * @return String[]
     */
    public String[] getCodigosConstantes() {
        // Lists the fourteen DADOS_ITEM codes declared above, in declaration order.
        String[] tmp = { DADOS_ITEM_TITULO, DADOS_ITEM_LB_PRC_UNITARIO, DADOS_ITEM_LB_PRC_TOTAL, DADOS_ITEM_LB_QTDE,
                DADOS_ITEM_LB_DESCONTO, DADOS_ITEM_LB_DESC_VALOR, DADOS_ITEM_LB_DESC_PERC, DADOS_ITEM_LB_VALOR_DESC,
                DADOS_ITEM_LB_PERC_DESC, DADOS_ITEM_BT_CONFIRMA, DADOS_ITEM_TT_BTN_CONFIRMA, DADOS_ITEM_TT_BTN_CANCELA,
                DADOS_ITEM_EV_TC_BTN_CONFIRMA, DADOS_ITEM_EV_TC_BTN_CANCELA };
        return tmp;
    }

    /**
     * Retorna o valor da propriedade comboTipoDesconto.
     *
     * @return CSICombo
     */
    private CSICombo getComboTipoDesconto() {
        if (ivjComboTipoDesconto == null) {
            try {
                ivjComboTipoDesconto = new com.fensaro.services.gui.dataInput.CSICombo();
                ivjComboTipoDesconto.setName("ComboTipoDesconto");
                // Fixed at 180x19. getPnPrincipal adds ipadx 60 on top of this in its grid cell.
                ivjComboTipoDesconto.setPreferredSize(new java.awt.Dimension(180, 19));
                ivjComboTipoDesconto.setMaximumSize(new java.awt.Dimension(180, 19));
                ivjComboTipoDesconto.setMinimumSize(new java.awt.Dimension(180, 19));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjComboTipoDesconto;
    }

    /**
     * Retorna o valor da propriedade CSIFrameContentPane.
     *
     * @return JPanel
     */
    private JPanel getCSIFrameContentPane() {
        if (ivjCSIFrameContentPane == null) {
            try {
                ivjCSIFrameContentPane = new javax.swing.JPanel();
                ivjCSIFrameContentPane.setName("CSIFrameContentPane");
                // Two-row grid. Row 0 holds the main panel, which has weightx and weighty 1 and so
                // takes all extra width and height. Row 1 holds the button bar, which has no
                // vertical weight and only stretches across.
                ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsPnPrincipal = new java.awt.GridBagConstraints();
                constraintsPnPrincipal.gridx = 0;
                constraintsPnPrincipal.gridy = 0;
                constraintsPnPrincipal.fill = java.awt.GridBagConstraints.BOTH;
                constraintsPnPrincipal.weightx = 1.0;
                constraintsPnPrincipal.weighty = 1.0;
                // Insets of 6 pixels (4 + 2) at the top and sides. The gap below the main panel
                // comes from the button row's top inset.
                constraintsPnPrincipal.insets = new java.awt.Insets(4 + 2, 4 + 2, 0, 4 + 2);
                // Calling the getter again is safe here because the field was assigned above, so
                // it returns the pane being built instead of recursing.
                getCSIFrameContentPane().add(getPnPrincipal(), constraintsPnPrincipal);

                java.awt.GridBagConstraints constraintsPnBotoes = new java.awt.GridBagConstraints();
                constraintsPnBotoes.gridx = 0;
                constraintsPnBotoes.gridy = 1;
                constraintsPnBotoes.fill = java.awt.GridBagConstraints.BOTH;
                constraintsPnBotoes.weightx = 1.0;
                constraintsPnBotoes.insets = new java.awt.Insets(4 + 2, 4 + 2, 4 + 2, 4 + 2);
                getCSIFrameContentPane().add(getPnBotoes(), constraintsPnBotoes);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIFrameContentPane;
    }

    /**
     * Retorna o valor da propriedade cSILabel.
     *
     * @return CSILabel
     */
    private CSILabel getCSILabel() {
        if (ivjCSILabel == null) {
            try {
                ivjCSILabel = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjCSILabel.setName("CSILabel");
                ivjCSILabel.setText("Desconto");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSILabel;
    }

    /**
     * Retorna a entrada da tela
     *
     * @return IntEntradaTelaSelecaoProdutos
     */
    public IntEntradaTelaSelecaoProdutos getEntrada() {
        // The entry interface passed to the constructor has to be an
        // IntEntradaTelaSelecaoProdutos, or this cast throws ClassCastException. carregaItem uses
        // it to format prices.
        return (IntEntradaTelaSelecaoProdutos) getIntEntrada();
    }

    /**
     * Retorna os valores dos campos declarados nesta classe.
     *
     * @return valores dos campos, ou null em caso de erro.
     */
    public Object[] getFieldsSub() {
        try {
            // Reads every field declared by the runtime class, static ones included, in the order
            // getDeclaredFields returns them, which the JDK does not guarantee. Reading private
            // fields works here because the calling class declares them.
            Field[] campos = getClass().getDeclaredFields();
            Object[] o = new Object[campos.length];
            for (int i = 0; i < o.length; i++)
                o[i] = campos[i].get(this);
            return o;
        } catch (Exception e) {
            // Any failure while reading yields null for the whole result, never a partial array.
            return null;
        }
    }

    /**
     * Return the FrameDadosItem property value.
     *
     * @return FrameDadosItem
     */
    private CSIFrame getFrameDadosItem() {
        if (ivjFrameDadosItem == null) {
            try {
                ivjFrameDadosItem = new com.fensaro.services.gui.basicComponents.CSIFrame();
                ivjFrameDadosItem.setName("FrameDadosItem");
                // DISPOSE_ON_CLOSE releases the frame when its window is closed. Closing it that
                // way calls neither clickCancela nor the parent, since the window-closing methods
                // of IvjEventHandler are empty.
                ivjFrameDadosItem.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
                // Initial position 159,111 and size 493x231 in pixels.
                ivjFrameDadosItem.setBounds(159, 111, 493, 231);
                // Calling the getter here returns the frame just assigned and attaches the lazily
                // built content pane.
                getFrameDadosItem().setContentPane(getCSIFrameContentPane());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjFrameDadosItem;
    }

    /**
     * Retorna o item em edição.
     *
     * @return ItemProdutoInfo
     */
    private ItemProdutoInfo getItem() {
        return item;
    }

    /**
     * Retorna o valor da propriedade labelDesconto.
     *
     * @return CSILabel
     */
    private CSILabel getLabelDesconto() {
        if (ivjLabelDesconto == null) {
            try {
                ivjLabelDesconto = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjLabelDesconto.setName("LabelDesconto");
                ivjLabelDesconto.setText("Desconto");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabelDesconto;
    }

    /**
     * Retorna o valor da propriedade labelPercDesconto.
     *
     * @return CSILabel
     */
    private CSILabel getLabelPercDesconto() {
        if (ivjLabelPercDesconto == null) {
            try {
                ivjLabelPercDesconto = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjLabelPercDesconto.setName("LabelPercDesconto");
                ivjLabelPercDesconto.setText("Percentual Desconto");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabelPercDesconto;
    }

    /**
     * Retorna o valor da propriedade labelPrecoTotal.
     *
     * @return CSILabel
     */
    private CSILabel getLabelPrecoTotal() {
        if (ivjLabelPrecoTotal == null) {
            try {
                ivjLabelPrecoTotal = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjLabelPrecoTotal.setName("LabelPrecoTotal");
                ivjLabelPrecoTotal.setText("Preço Total");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabelPrecoTotal;
    }

    /**
     * Retorna o valor da propriedade labelPrecoTotalID.
     *
     * @return CSILabel
     */
    private CSILabel getLabelPrecoTotalID() {
        if (ivjLabelPrecoTotalID == null) {
            try {
                ivjLabelPrecoTotalID = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjLabelPrecoTotalID.setName("LabelPrecoTotalID");
                ivjLabelPrecoTotalID.setText("0,00");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabelPrecoTotalID;
    }

    /**
     * Retorna o valor da propriedade labelPrecoUnitario.
     *
     * @return CSILabel
     */
    private CSILabel getLabelPrecoUnitario() {
        if (ivjLabelPrecoUnitario == null) {
            try {
                ivjLabelPrecoUnitario = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjLabelPrecoUnitario.setName("LabelPrecoUnitario");
                ivjLabelPrecoUnitario.setText("Preço Unitário");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabelPrecoUnitario;
    }

    /**
     * Retorna o valor da propriedade labelPrecoUnitarioID.
     *
     * @return CSILabel
     */
    private CSILabel getLabelPrecoUnitarioID() {
        if (ivjLabelPrecoUnitarioID == null) {
            try {
                ivjLabelPrecoUnitarioID = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjLabelPrecoUnitarioID.setName("LabelPrecoUnitarioID");
                // Shows 0,00 until carregaItem writes the formatted unit price.
                ivjLabelPrecoUnitarioID.setText("0,00");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabelPrecoUnitarioID;
    }

    /**
     * Retorna o valor da propriedade labelQuantidade.
     *
     * @return CSILabel
     */
    private CSILabel getLabelQuantidade() {
        if (ivjLabelQuantidade == null) {
            try {
                ivjLabelQuantidade = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjLabelQuantidade.setName("LabelQuantidade");
                ivjLabelQuantidade.setText("Quantidade");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabelQuantidade;
    }

    /**
     * Retorna o valor da propriedade labelValorDesconto.
     *
     * @return CSILabel
     */
    private CSILabel getLabelValorDesconto() {
        if (ivjLabelValorDesconto == null) {
            try {
                ivjLabelValorDesconto = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjLabelValorDesconto.setName("LabelValorDesconto");
                ivjLabelValorDesconto.setText("Valor Desconto");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabelValorDesconto;
    }

    /**
     * Texto da opção de desconto por percentual.
     *
     * @return String
     */
    private java.lang.String getLbPorPercentagem() {
        return lbPorPercentagem;
    }

    /**
     * Texto da opção de desconto por valor.
     *
     * @return String
     */
    private java.lang.String getLbPorValor() {
        return lbPorValor;
    }

    /**
     * Retorna a tela pai.
     *
     * @return TelaSelecaoProdutos
     */
    private TelaSelecaoProdutos getPai() {
        return pai;
    }

    /**
     * Retorna o valor da propriedade pnBotoes.
     *
     * @return CSIPanel
     */
    private CSIPanel getPnBotoes() {
        if (ivjPnBotoes == null) {
            try {
                ivjPnBotoes = new com.fensaro.services.gui.basicComponents.CSIPanel();
                ivjPnBotoes.setName("PnBotoes");
                ivjPnBotoes.setBorder(new javax.swing.border.EtchedBorder());
                ivjPnBotoes.setLayout(new java.awt.GridBagLayout());

                // Confirma sits in column 0, anchored EAST with weightx 1, so its cell takes all
                // the spare width and pushes both buttons to the right edge. Cancela follows in
                // column 1 with no weight.
                java.awt.GridBagConstraints constraintsBtnConfirma = new java.awt.GridBagConstraints();
                constraintsBtnConfirma.gridx = 0;
                constraintsBtnConfirma.gridy = 0;
                constraintsBtnConfirma.anchor = java.awt.GridBagConstraints.EAST;
                constraintsBtnConfirma.weightx = 1.0;
                constraintsBtnConfirma.insets = new java.awt.Insets(4 + 2, 4 + 2, 4 + 2, 0);
                getPnBotoes().add(getBtnConfirma(), constraintsBtnConfirma);

                java.awt.GridBagConstraints constraintsBtnCancela = new java.awt.GridBagConstraints();
                constraintsBtnCancela.gridx = 1;
                constraintsBtnCancela.gridy = 0;
                constraintsBtnCancela.insets = new java.awt.Insets(4 + 2, 4 + 2, 4 + 2, 4 + 2);
                getPnBotoes().add(getBtnCancela(), constraintsBtnCancela);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPnBotoes;
    }

    /**
     * Retorna o valor da propriedade pnPrincipal.
     *
     * @return CSIPanel
     */
    private CSIPanel getPnPrincipal() {
        if (ivjPnPrincipal == null) {
            try {
                ivjPnPrincipal = new com.fensaro.services.gui.basicComponents.CSIPanel();
                ivjPnPrincipal.setName("PnPrincipal");
                ivjPnPrincipal.setBorder(new javax.swing.border.EtchedBorder());
                // Four-column grid. Captions go in columns 0 and 2, values and inputs in columns 1
                // and 3. Row 0 holds the unit price, row 1 the total price and quantity, row 2 the
                // discount kind, and row 3 the amount and percentage discount.
                ivjPnPrincipal.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsLabelPrecoUnitario = new java.awt.GridBagConstraints();
                constraintsLabelPrecoUnitario.gridx = 0;
                constraintsLabelPrecoUnitario.gridy = 0;
                constraintsLabelPrecoUnitario.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabelPrecoUnitario.insets = new java.awt.Insets(4 + 2, 4 + 2, 0, 4 + 2);
                getPnPrincipal().add(getLabelPrecoUnitario(), constraintsLabelPrecoUnitario);

                java.awt.GridBagConstraints constraintsLabelPrecoTotal = new java.awt.GridBagConstraints();
                constraintsLabelPrecoTotal.gridx = 0;
                constraintsLabelPrecoTotal.gridy = 1;
                constraintsLabelPrecoTotal.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabelPrecoTotal.insets = new java.awt.Insets(4 + 2, 4 + 2, 0, 4 + 2);
                getPnPrincipal().add(getLabelPrecoTotal(), constraintsLabelPrecoTotal);

                java.awt.GridBagConstraints constraintsLabelDesconto = new java.awt.GridBagConstraints();
                constraintsLabelDesconto.gridx = 0;
                constraintsLabelDesconto.gridy = 2;
                constraintsLabelDesconto.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabelDesconto.weightx = 1.0;
                constraintsLabelDesconto.insets = new java.awt.Insets(4 + 2, 4 + 2, 0, 4 + 2);
                getPnPrincipal().add(getLabelDesconto(), constraintsLabelDesconto);

                java.awt.GridBagConstraints constraintsComboTipoDesconto = new java.awt.GridBagConstraints();
                constraintsComboTipoDesconto.gridx = 1;
                constraintsComboTipoDesconto.gridy = 2;
                constraintsComboTipoDesconto.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsComboTipoDesconto.anchor = java.awt.GridBagConstraints.WEST;
                // Column 1 weighs 3.0, taken from the combo, while columns 0, 2 and 3 weigh 1.0,
                // so spare width is split 1:3:1:1. Example: with 60 spare pixels column 1 gets 30
                // and each other column gets 10. ipadx 60 also widens the combo's minimum by 60
                // pixels.
                constraintsComboTipoDesconto.weightx = 3.0;
                constraintsComboTipoDesconto.ipadx = 60;
                constraintsComboTipoDesconto.insets = new java.awt.Insets(4 + 2, 4 + 2, 0, 4 + 2);
                getPnPrincipal().add(getComboTipoDesconto(), constraintsComboTipoDesconto);

                java.awt.GridBagConstraints constraintsLabelQuantidade = new java.awt.GridBagConstraints();
                constraintsLabelQuantidade.gridx = 2;
                constraintsLabelQuantidade.gridy = 1;
                constraintsLabelQuantidade.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabelQuantidade.weightx = 1.0;
                constraintsLabelQuantidade.insets = new java.awt.Insets(4 + 2, 4 + 2, 0, 4 + 2);
                getPnPrincipal().add(getLabelQuantidade(), constraintsLabelQuantidade);

                java.awt.GridBagConstraints constraintsTfQuantidade = new java.awt.GridBagConstraints();
                constraintsTfQuantidade.gridx = 3;
                constraintsTfQuantidade.gridy = 1;
                constraintsTfQuantidade.fill = java.awt.GridBagConstraints.BOTH;
                constraintsTfQuantidade.weightx = 1.0;
                constraintsTfQuantidade.insets = new java.awt.Insets(4 + 2, 4 + 2, 0, 4 + 2);
                getPnPrincipal().add(getTfQuantidade(), constraintsTfQuantidade);

                java.awt.GridBagConstraints constraintsCSILabel = new java.awt.GridBagConstraints();
                constraintsCSILabel.gridx = 0;
                constraintsCSILabel.gridy = 2;
                constraintsCSILabel.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSILabel.insets = new java.awt.Insets(4 + 2, 4 + 2, 0, 4 + 2);
                getPnPrincipal().add(getCSILabel(), constraintsCSILabel);

                java.awt.GridBagConstraints constraintsLabelValorDesconto = new java.awt.GridBagConstraints();
                constraintsLabelValorDesconto.gridx = 0;
                constraintsLabelValorDesconto.gridy = 3;
                constraintsLabelValorDesconto.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabelValorDesconto.insets = new java.awt.Insets(4 + 2, 4 + 2, 0, 4 + 2);
                getPnPrincipal().add(getLabelValorDesconto(), constraintsLabelValorDesconto);

                java.awt.GridBagConstraints constraintsTfValorDesconto = new java.awt.GridBagConstraints();
                constraintsTfValorDesconto.gridx = 1;
                constraintsTfValorDesconto.gridy = 3;
                constraintsTfValorDesconto.anchor = java.awt.GridBagConstraints.WEST;
                constraintsTfValorDesconto.weightx = 1.0;
                constraintsTfValorDesconto.insets = new java.awt.Insets(4 + 2, 4 + 2, 0, 4 + 2);
                getPnPrincipal().add(getTfValorDesconto(), constraintsTfValorDesconto);

                java.awt.GridBagConstraints constraintsLabelPercDesconto = new java.awt.GridBagConstraints();
                constraintsLabelPercDesconto.gridx = 2;
                constraintsLabelPercDesconto.gridy = 3;
                constraintsLabelPercDesconto.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabelPercDesconto.insets = new java.awt.Insets(4 + 2, 4 + 2, 0, 4 + 2);
                getPnPrincipal().add(getLabelPercDesconto(), constraintsLabelPercDesconto);

                java.awt.GridBagConstraints constraintsTfPercentagem = new java.awt.GridBagConstraints();
                constraintsTfPercentagem.gridx = 3;
                constraintsTfPercentagem.gridy = 3;
                constraintsTfPercentagem.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsTfPercentagem.weightx = 1.0;
                // This cell uses 4-pixel insets on every side, unlike the 6-pixel top and side
                // insets of the other cells, and it is the only one with a bottom gap.
                constraintsTfPercentagem.insets = new java.awt.Insets(4, 4, 4, 4);
                getPnPrincipal().add(getTfPercentagem(), constraintsTfPercentagem);

                java.awt.GridBagConstraints constraintsLabelPrecoUnitarioID = new java.awt.GridBagConstraints();
                constraintsLabelPrecoUnitarioID.gridx = 1;
                constraintsLabelPrecoUnitarioID.gridy = 0;
                constraintsLabelPrecoUnitarioID.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabelPrecoUnitarioID.insets = new java.awt.Insets(4 + 2, 4 + 2, 0, 4 + 2);
                getPnPrincipal().add(getLabelPrecoUnitarioID(), constraintsLabelPrecoUnitarioID);

                java.awt.GridBagConstraints constraintsLabelPrecoTotalID = new java.awt.GridBagConstraints();
                constraintsLabelPrecoTotalID.gridx = 1;
                constraintsLabelPrecoTotalID.gridy = 1;
                constraintsLabelPrecoTotalID.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLabelPrecoTotalID.insets = new java.awt.Insets(4 + 2, 4 + 2, 0, 4 + 2);
                getPnPrincipal().add(getLabelPrecoTotalID(), constraintsLabelPrecoTotalID);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPnPrincipal;
    }

    /**
     * Retorna o valor da propriedade tfPercentagem.
     *
     * @return CSIPercent
     */
    private CSIPercent getTfPercentagem() {
        if (ivjTfPercentagem == null) {
            try {
                ivjTfPercentagem = new com.fensaro.services.gui.dataInput.CSIPercent();
                ivjTfPercentagem.setName("TfPercentagem");
                ivjTfPercentagem.setDigitsBeforeDP(2);
                ivjTfPercentagem.setDigitsAfterDP(2);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjTfPercentagem;
    }

    /**
     * Retorna o valor da propriedade tfQuantidade.
     *
     * @return CSINumeric
     */
    private CSINumeric getTfQuantidade() {
        if (ivjTfQuantidade == null) {
            try {
                ivjTfQuantidade = new com.fensaro.services.gui.dataInput.CSINumeric();
                ivjTfQuantidade.setName("TfQuantidade");
                ivjTfQuantidade.setTamanho(4);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjTfQuantidade;
    }

    /**
     * Retorna o valor da propriedade tfValorDesconto.
     *
     * @return CSIMoney
     */
    private CSIMoney getTfValorDesconto() {
        if (ivjTfValorDesconto == null) {
            try {
                ivjTfValorDesconto = new com.fensaro.services.gui.dataInput.CSIMoney();
                ivjTfValorDesconto.setName("TfValorDesconto");
                ivjTfValorDesconto.setDigitsBeforeDP(5);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjTfValorDesconto;
    }

    /**
     * Registra a exceção não tratada e a repassa como erro grave.
     *
     * @param exception java.lang.Throwable
     */
    private void handleException(Throwable exception) {
        // Prints a banner and the stack trace to standard output, then reports the Throwable as
        // MSG_ERR_GRAVE/003 through trataExcecao. Every connEtoC wrapper, every lazy getter and
        // initialize end up here.
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        exception.printStackTrace(System.out);
        trataExcecao(new ExcecaoTelaAbend("MSG_ERR_GRAVE", "003", exception), 2);
    }

    /**
     * Entrada de dados na interface gráfica: - Formatar campos; - Definir opções/valores-padrão.
     */
    public void inicializaControlesGraficos() {
        // Loading the item needs the combo texts from inicializaTipoDesconto and uses the title
        // set in inicializaInternacionalizacao as the base for its own, so that method has to run
        // first.
        carregaItem();
    }

    /**
     * Inicializa os campos com a codificacao correspondendo a linguagem selecionada.
     */
    public void inicializaInternacionalizacao() {
        // labels
        try {
            // The translated title becomes the base to which carregaItem appends the item
            // description.
            getFrameDadosItem().setTitle(getConstantes().busca(DADOS_ITEM_TITULO));
            getLabelPrecoUnitario().setText(getConstantes().busca(DADOS_ITEM_LB_PRC_UNITARIO));
            getLabelPrecoTotal().setText(getConstantes().busca(DADOS_ITEM_LB_PRC_TOTAL));
            getLabelQuantidade().setText(getConstantes().busca(DADOS_ITEM_LB_QTDE));
            getLabelDesconto().setText(getConstantes().busca(DADOS_ITEM_LB_DESCONTO));
            getLabelValorDesconto().setText(getConstantes().busca(DADOS_ITEM_LB_VALOR_DESC));
            getLabelPercDesconto().setText(getConstantes().busca(DADOS_ITEM_LB_PERC_DESC));
            getBtnConfirma().setText(getConstantes().busca(DADOS_ITEM_BT_CONFIRMA));
            // The cancel caption comes from the shared code LA_BT_CANCELA. The tooltips below have
            // the form text, space, key text in angle brackets: tooltip text T with key text K
            // gives "T <K>".
            getBtnCancela().setText(getConstantes().busca("LA_BT_CANCELA"));

            // Tooltip Confirma
            getBtnConfirma().setToolTipText(
                    getConstantes().busca(DADOS_ITEM_TT_BTN_CONFIRMA) + " <"
                            + getConstantes().busca(DADOS_ITEM_EV_TC_BTN_CONFIRMA) + ">");

            // Tooltip Cancela
            getBtnCancela().setToolTipText(
                    getConstantes().busca(DADOS_ITEM_TT_BTN_CANCELA) + " <"
                            + getConstantes().busca(DADOS_ITEM_EV_TC_BTN_CANCELA) + ">");

            // Runs last, so a constant missing above skips it and leaves the combo without
            // options. Any ExcecaoObjetoInexistente thrown up to this point is reported as
            // MSG_ERRO_CONSTANTES/006.
            inicializaTipoDesconto();
        } catch (ExcecaoObjetoInexistente e) {
            trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", "006", e), 2);
        }
    }

    /**
     * Preenche o combo com as opções de desconto por valor e por percentual.
     *
     * @throws ExcecaoObjetoInexistente se uma constante não for encontrada
     */
    private void inicializaTipoDesconto() throws ExcecaoObjetoInexistente {
        // Clearing first keeps repeated calls from adding the options twice. The labels are stored
        // before they are added, so tipoDescontoSelecionado can already recognise any selection
        // event the additions raise.
        getComboTipoDesconto().removeAllItems();
        try {
            setLbPorValor(getConstantes().busca(DADOS_ITEM_LB_DESC_VALOR));
            setLbPorPercentagem(getConstantes().busca(DADOS_ITEM_LB_DESC_PERC));
            getComboTipoDesconto().addItem(getLbPorValor());
            getComboTipoDesconto().addItem(getLbPorPercentagem());
        } catch (ExcecaoObjetoInexistente e) {
            throw e;
        }
    }

    /**
     * Conexões para listeners
     *
     * @exception java.lang.Exception Descrição da Exceção
     */
    private void initConnections() throws java.lang.Exception {
        // One handler serves all four sources. IvjEventHandler compares each event's source with
        // these same getters to route it.
        getBtnConfirma().addActionListener(ivjEventHandler);
        getBtnCancela().addActionListener(ivjEventHandler);
        getComboTipoDesconto().addItemListener(ivjEventHandler);
        getFrameDadosItem().addWindowListener(ivjEventHandler);
    }

    /**
     * Methodo de inicialização para aplicações baseadas em componentes
     */
    private void initialize() {
        try {
            // Any exception while wiring is reported through handleException, including one from
            // building the components that the getters create.
            initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    public void invocaCancela() {
    }

    /**
     * @param args String[]
     */
    public static void main(String[] args) {
        try {
            CSIGuiAssistenteVendas aTelaDadosItem;
            // Only constructs the screen with the no-argument constructor, which wires the
            // listeners. Nothing is displayed and no item is loaded.
            aTelaDadosItem = new TelaDadosItem();
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of " + "com.fensaro.components.av.gui.genericComponents."
                    + "CSIGuiAssistenteVendas");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Inicializa e exibe a tela.
     *
     * @throws ExcecaoDadoInvalido Descrição da Exceção
     */
    public void play() throws ExcecaoDadoInvalido {
        // inicializaTelaAV is inherited. After it runs, the frame returned by getFramePrincipal
        // goes to the screen manager's frame manager for activation.
        inicializaTelaAV();
        CSIDebug.println("telaDadosCheque:Play -> Chamar Tela");
        getIntEntrada().getAV().getScreenManager().getGerenciadorFrame().activateFrame(getFramePrincipal());
    }

    /**
     * Define o item em edição.
     *
     * @param newItem ItemProdutoInfo
     */
    public void setItem(ItemProdutoInfo newItem) {
        // Stores the reference as given, with no null check, unlike the constructor.
        item = newItem;
    }

    /**
     * @param newLbPorPercentagem String
     */
    private void setLbPorPercentagem(java.lang.String newLbPorPercentagem) {
        lbPorPercentagem = newLbPorPercentagem;
    }

    /**
     * @param newLbPorValor String
     */
    private void setLbPorValor(java.lang.String newLbPorValor) {
        lbPorValor = newLbPorValor;
    }

    /**
     * Define a tela pai.
     *
     * @param newPai TelaSelecaoProdutos
     */
    private void setPai(TelaSelecaoProdutos newPai) {
        pai = newPai;
    }

    /**
     * Habilita o campo de desconto correspondente ao tipo selecionado no combo.
     */
    public void tipoDescontoSelecionado() {
        // The item's discount mode changes as soon as a kind is selected, not at confirmation, so
        // an item must already be set.
        CSIDebug.println("Restaura Clicado!");

        // A null selection, as in an empty combo, enables both fields. A text matching neither
        // stored label changes nothing.
        String itemSel = (String) getComboTipoDesconto().getSelectedItem();
        if (itemSel != null) {
            // The amount label is tested first, so if both labels had the same text this branch
            // would always be taken.
            if (itemSel.equals(getLbPorValor())) {
                // The casts need both input fields to be text components at runtime. The enabled
                // state set here is what clickConfirma later reads to pick the discount kind.
                getItem().setDescValor(true);
                ((JTextComponent) getTfValorDesconto()).setEnabled(true);
                ((JComponent) getTfValorDesconto()).requestFocus();
                ((JTextComponent) getTfPercentagem()).setEnabled(false);
            } else if (itemSel.equals(getLbPorPercentagem())) {
                // Percentage mode mirrors the branch above: the amount field is disabled and the
                // percentage field gets the focus.
                getItem().setDescValor(false);
                ((JTextComponent) getTfValorDesconto()).setEnabled(false);
                ((JTextComponent) getTfPercentagem()).setEnabled(true);
                ((JComponent) getTfPercentagem()).requestFocus();
            }
        } else {
            ((JTextComponent) getTfValorDesconto()).setEnabled(true);
            ((JTextComponent) getTfPercentagem()).setEnabled(true);
        }
    }

    /**
     * Caso ocorra a confirmação via enter.
     */
    public void trataEnter() {
    }

    /**
     * Caso haja combinação de teclas para a tela.
     *
     * @param keyCode int
     */
    public void trataTeclas(int keyCode) {
        // Key codes are recomputed from the constants on every call. Confirm is tested first, so
        // if both keys mapped to the same code only confirm would run. Other key codes do nothing.
        try {
            // verifica se foi pressionada a combinação de teclas para a opcao "aceitar".
            if (keyCode
                    == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(DADOS_ITEM_EV_TC_BTN_CONFIRMA))) {
                clickConfirma();
            }
            // verifica se foi pressionada a combinação de teclas para a opcao "cancela".
            else if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(DADOS_ITEM_EV_TC_BTN_CANCELA))) {
                clickCancela();
            }
        } catch (ExcecaoObjetoInexistente e) {
            // A missing key constant is reported as MSG_ERRO_CONSTANTES/006, and neither action
            // runs.
            trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", "006", e), 2);
        }
    }

    /**
     * Validação dos dados de entrada. Valida os dados da tela.
     *
     * @return boolean Flag indicando validade dos dados
     */
    public boolean validaDadosTela() {
        return false;
    }

    /**
     * Gerenciador de eventos para a classe
     */
    class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.ItemListener,
            java.awt.event.WindowListener {
        /**
         * The two source checks have no else between them; each button matches only its own
         * branch. The comparison is identity against the components the getters already built.
         */
        public void actionPerformed(java.awt.event.ActionEvent e) {
            if (e.getSource() == TelaDadosItem.this.getBtnConfirma())
                connEtoC1();
            if (e.getSource() == TelaDadosItem.this.getBtnCancela())
                connEtoC2();
        }

        /**
         * Every item event from the combo is routed without checking its state-change type, so
         * deselection events also reach tipoDescontoSelecionado.
         */
        public void itemStateChanged(java.awt.event.ItemEvent e) {
            if (e.getSource() == TelaDadosItem.this.getComboTipoDesconto())
                connEtoC3(e);
        }

        /**
         * Only activation of this screen's own frame is handled, which moves focus to the quantity
         * field.
         */
        public void windowActivated(java.awt.event.WindowEvent e) {
            if (e.getSource() == TelaDadosItem.this.getFrameDadosItem())
                connEtoC4(e);
        }

        /**
         * The remaining window events are ignored, including closing.
         */
        public void windowClosed(java.awt.event.WindowEvent e) {
        }

        public void windowClosing(java.awt.event.WindowEvent e) {
        }

        public void windowDeactivated(java.awt.event.WindowEvent e) {
        }

        public void windowDeiconified(java.awt.event.WindowEvent e) {
        }

        public void windowIconified(java.awt.event.WindowEvent e) {
        }

        public void windowOpened(java.awt.event.WindowEvent e) {
        }
    }

}

/*
 * Builds the Swing layout of a payment transaction maintenance screen on demand, and answers the
 * messages shown when a record key is missing or already present. Each component is created by its
 * own private getter the first time it is asked for, cached in a field, and returned again on
 * later calls. Asking for the frame builds the content pane, and building the content pane pulls
 * in every field, label and panel placed on it. The informacoes panel is assembled the same way
 * from its own labels and an absolutely positioned inner panel. A reflective method returns the
 * current values of the class's declared fields, and two lookups return error texts through
 * getConstantes().
 */
package com.fensaro.components.gui.telaTransacaoPagamentos;

import com.fensaro.components.gui.telaTransacaoVenda.InterfaceInformacoesChequeTEF;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusListener;
import java.lang.reflect.Field;
import javax.swing.JPanel;

/**
 * Payment transaction screen: builds the content pane with its labels,
 * fields and panels, and the informacoes panel.
 */
public class TelaTransacaoPagamentoR
        extends CSIManutencaoCadastro
        implements
        InterfaceInformacoesChequeTEF,
        InterfaceMostraMensagemErro,
        FocusListener
{

    /**
     * Each ivj field caches one component: it starts null and is set only by its matching getter,
     * so that getter builds the component once and hands back the same instance afterwards.
     * getFieldsSub reads these fields by reflection, so adding or removing a field changes the
     * length of the array it returns.
     */
    private JPanel ivjCSIFrameContentPane = null;
    private CSIFrame ivjframePrincipal = null;
    private CSIControlButtons ivjctButtons = null;
    private CSILabel ivjlbLoja = null;
    private CSIDate ivjdtData = null;
    private CSILabel ivjlbData = null;
    private CSILabel ivjlbPDV = null;
    private CSILabel ivjlbNSU = null;
    private JPanel ivjinformacoes = null;
    private CSILabel ivjlbHora = null;
    private CSILabel ivjlbNumeroCupom = null;
    private JPanel ivjJPanel1 = null;
    private CSILabel ivjlbAutorizador = null;
    private CSILabel ivjlbOperador = null;

    /**
     * Builds the main content pane once, placing each child on an 8-column grid (gridx 0 to 7)
     * with rows 0 to 7, and returns the cached panel on every later call.
     */
    private JPanel getCSIFrameContentPane()
    {
        // Lazy creation: only the first call runs the layout code below; later calls skip straight
        // to the return.
        if ( ivjCSIFrameContentPane == null )
        {
            try
            {
                // The field is assigned before any child is added, which is what lets the nested
                // getCSIFrameContentPane() calls below return this same panel instead of recursing
                // without end.
                ivjCSIFrameContentPane = new javax.swing.JPanel();
                ivjCSIFrameContentPane.setName("CSIFrameContentPane");
                // Preferred, maximum and minimum size are all 810 by 720, the same size given to
                // the frame's bounds in getframePrincipal, so the pane keeps one fixed size.
                ivjCSIFrameContentPane.setPreferredSize(new Dimension(810, 720));
                ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());
                ivjCSIFrameContentPane.setMaximumSize(new Dimension(810, 720));
                ivjCSIFrameContentPane.setMinimumSize(new Dimension(810, 720));

                java.awt.GridBagConstraints constraintsbiLoja = new java.awt.GridBagConstraints();

                // Row 0 holds the loja pair: label in column 0, this component spanning columns 1
                // to 4 and stretching horizontally with weightx 1.0.
                constraintsbiLoja.gridx = 1;
                constraintsbiLoja.gridy = 0;
                constraintsbiLoja.gridwidth = 4;
                constraintsbiLoja.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsbiLoja.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbiLoja.weightx = 1.0;
                // The top inset of 18 is used on row 0 only; rows inside a group use 6 and rows
                // that start a new group use 12, which sets the vertical rhythm of the form.
                constraintsbiLoja.insets = new Insets(18, 0, 0, 12);
                // Calls the getter rather than the field; at this point the field is already set,
                // so the call simply returns the panel being built.
                getCSIFrameContentPane().add(getbiLoja(), constraintsbiLoja);

                java.awt.GridBagConstraints constraintsdtData = new java.awt.GridBagConstraints();

                // Column 6 holds the value next to lbData in column 5; with no fill it keeps its
                // preferred width.
                constraintsdtData.gridx = 6;
                constraintsdtData.gridy = 0;
                constraintsdtData.anchor = java.awt.GridBagConstraints.WEST;
                constraintsdtData.insets = new Insets(18, 0, 0, 12);
                getCSIFrameContentPane().add(getdtData(), constraintsdtData);

                java.awt.GridBagConstraints constraintsbiComponente = new java.awt.GridBagConstraints();

                // Row 1 mirrors row 0: lbPDV in column 0, this component over columns 1 to 4, then
                // lbNSU and nmNSU in columns 5 and 6.
                constraintsbiComponente.gridx = 1;
                constraintsbiComponente.gridy = 1;
                constraintsbiComponente.gridwidth = 4;
                constraintsbiComponente.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsbiComponente.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbiComponente.weightx = 1.0;
                constraintsbiComponente.insets = new Insets(6, 0, 0, 12);
                getCSIFrameContentPane().add(getbiComponente(), constraintsbiComponente);

                java.awt.GridBagConstraints constraintsnmNSU = new java.awt.GridBagConstraints();

                constraintsnmNSU.gridx = 6;
                constraintsnmNSU.gridy = 1;
                constraintsnmNSU.anchor = java.awt.GridBagConstraints.WEST;
                constraintsnmNSU.insets = new Insets(6, 0, 0, 12);
                getCSIFrameContentPane().add(getnmNSU(), constraintsnmNSU);

                java.awt.GridBagConstraints constraintsaccessButtons = new java.awt.GridBagConstraints();

                // gridheight 2 makes the access buttons span rows 0 and 1 in the rightmost column
                // 7, anchored EAST so they hug the right edge beside both header rows.
                constraintsaccessButtons.gridx = 7;
                constraintsaccessButtons.gridy = 0;
                constraintsaccessButtons.gridheight = 2;
                constraintsaccessButtons.anchor = java.awt.GridBagConstraints.EAST;
                constraintsaccessButtons.insets = new Insets(18, 12, 0, 12);
                getCSIFrameContentPane().add(getaccessButtons(), constraintsaccessButtons);

                java.awt.GridBagConstraints constraintsnmNumeroCupom = new java.awt.GridBagConstraints();

                // Row 4, column 1: the coupon number value sits next to lbNumeroCupom in column 0;
                // row 4 continues with the payment type pair in columns 3 and 4, leaving column 2
                // empty.
                constraintsnmNumeroCupom.gridx = 1;
                constraintsnmNumeroCupom.gridy = 4;
                constraintsnmNumeroCupom.anchor = java.awt.GridBagConstraints.WEST;
                constraintsnmNumeroCupom.insets = new Insets(12, 0, 0, 12);
                getCSIFrameContentPane().add(getnmNumeroCupom(), constraintsnmNumeroCupom);

                java.awt.GridBagConstraints constraintspastas = new java.awt.GridBagConstraints();

                // pastas spans all 8 columns on row 5 and fills in both directions.
                constraintspastas.gridx = 0;
                constraintspastas.gridy = 5;
                constraintspastas.gridwidth = 8;
                constraintspastas.fill = java.awt.GridBagConstraints.BOTH;
                constraintspastas.weightx = 1.0;
                // pastas is the only child here with a non-zero weighty, so any vertical space
                // beyond the preferred heights goes to row 5; the rows above and below keep their
                // preferred heights.
                constraintspastas.weighty = 1.0;
                constraintspastas.insets = new Insets(12, 12, 0, 12);
                getCSIFrameContentPane().add(getpastas(), constraintspastas);

                java.awt.GridBagConstraints constraintsctButtons = new java.awt.GridBagConstraints();

                // The control buttons span the full width on row 6 but have no fill, so they keep
                // their preferred size and the SOUTHEAST anchor pins them to the bottom-right of
                // that span.
                constraintsctButtons.gridx = 0;
                constraintsctButtons.gridy = 6;
                constraintsctButtons.gridwidth = 8;
                constraintsctButtons.anchor = java.awt.GridBagConstraints.SOUTHEAST;
                constraintsctButtons.weightx = 1.0;
                constraintsctButtons.insets = new Insets(12, 12, 0, 12);
                getCSIFrameContentPane().add(getctButtons(), constraintsctButtons);

                java.awt.GridBagConstraints constraintsstatusBar = new java.awt.GridBagConstraints();

                // The status bar is on the last row, 7, with left and right insets of 0, so with
                // HORIZONTAL fill it runs edge to edge, unlike the rows above, which keep a
                // 12-pixel margin.
                constraintsstatusBar.gridx = 0;
                constraintsstatusBar.gridy = 7;
                constraintsstatusBar.gridwidth = 8;
                constraintsstatusBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsstatusBar.anchor = java.awt.GridBagConstraints.SOUTH;
                constraintsstatusBar.weightx = 1.0;
                constraintsstatusBar.insets = new Insets(12, 0, 0, 0);
                getCSIFrameContentPane().add(getstatusBar(), constraintsstatusBar);

                java.awt.GridBagConstraints constraintslbLoja = new java.awt.GridBagConstraints();

                // Labels in column 0 all use a left inset of 12 and WEST anchor, giving them a
                // common left margin.
                constraintslbLoja.gridx = 0;
                constraintslbLoja.gridy = 0;
                constraintslbLoja.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbLoja.insets = new Insets(18, 12, 0, 12);
                getCSIFrameContentPane().add(getlbLoja(), constraintslbLoja);

                java.awt.GridBagConstraints constraintslbData = new java.awt.GridBagConstraints();

                // EAST anchor right-aligns lbData against the value in column 6; lbNSU on row 1
                // does the same.
                constraintslbData.gridx = 5;
                constraintslbData.gridy = 0;
                constraintslbData.anchor = java.awt.GridBagConstraints.EAST;
                constraintslbData.insets = new Insets(18, 0, 0, 12);
                getCSIFrameContentPane().add(getlbData(), constraintslbData);

                java.awt.GridBagConstraints constraintslbPDV = new java.awt.GridBagConstraints();

                constraintslbPDV.gridx = 0;
                constraintslbPDV.gridy = 1;
                constraintslbPDV.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbPDV.insets = new Insets(6, 12, 0, 12);
                getCSIFrameContentPane().add(getlbPDV(), constraintslbPDV);

                java.awt.GridBagConstraints constraintslbNSU = new java.awt.GridBagConstraints();

                constraintslbNSU.gridx = 5;
                constraintslbNSU.gridy = 1;
                constraintslbNSU.anchor = java.awt.GridBagConstraints.EAST;
                constraintslbNSU.insets = new Insets(6, 0, 0, 12);
                getCSIFrameContentPane().add(getlbNSU(), constraintslbNSU);

                java.awt.GridBagConstraints constraintslbNumeroCupom = new java.awt.GridBagConstraints();

                constraintslbNumeroCupom.gridx = 0;
                constraintslbNumeroCupom.gridy = 4;
                constraintslbNumeroCupom.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbNumeroCupom.insets = new Insets(12, 12, 0, 12);
                getCSIFrameContentPane().add(getlbNumeroCupom(), constraintslbNumeroCupom);

                java.awt.GridBagConstraints constraintslbStatus = new java.awt.GridBagConstraints();

                // Row 2 is the status pair: label in column 0 and a value spanning columns 1 to 4
                // with no fill, so the value keeps its preferred width.
                constraintslbStatus.gridx = 0;
                constraintslbStatus.gridy = 2;
                constraintslbStatus.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbStatus.insets = new Insets(6, 12, 0, 12);
                getCSIFrameContentPane().add(getlbStatus(), constraintslbStatus);

                java.awt.GridBagConstraints constraintsvalorStatus = new java.awt.GridBagConstraints();

                constraintsvalorStatus.gridx = 1;
                constraintsvalorStatus.gridy = 2;
                constraintsvalorStatus.gridwidth = 4;
                constraintsvalorStatus.anchor = java.awt.GridBagConstraints.WEST;
                constraintsvalorStatus.insets = new Insets(6, 0, 0, 12);
                getCSIFrameContentPane().add(getvalorStatus(), constraintsvalorStatus);

                java.awt.GridBagConstraints constraintslbDataUltimaAlteracao = new java.awt.GridBagConstraints();

                // Row 3 lays out, left to right, a label, a date, a hyphen label, a time and
                // lbTransacaoAlterada; the date and hyphen use a right inset of 6 instead of 12 so
                // the three pieces read as one date-time value.
                constraintslbDataUltimaAlteracao.gridx = 0;
                constraintslbDataUltimaAlteracao.gridy = 3;
                constraintslbDataUltimaAlteracao.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbDataUltimaAlteracao.insets = new Insets(12, 12, 0, 12);
                getCSIFrameContentPane().add(getlbDataUltimaAlteracao(), constraintslbDataUltimaAlteracao);

                java.awt.GridBagConstraints constraintsdtUltimaAlteracao = new java.awt.GridBagConstraints();

                constraintsdtUltimaAlteracao.gridx = 1;
                constraintsdtUltimaAlteracao.gridy = 3;
                constraintsdtUltimaAlteracao.anchor = java.awt.GridBagConstraints.WEST;
                constraintsdtUltimaAlteracao.insets = new Insets(12, 0, 0, 6);
                getCSIFrameContentPane().add(getdtUltimaAlteracao(), constraintsdtUltimaAlteracao);

                java.awt.GridBagConstraints constraintslbHifen2 = new java.awt.GridBagConstraints();

                constraintslbHifen2.gridx = 2;
                constraintslbHifen2.gridy = 3;
                constraintslbHifen2.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbHifen2.insets = new Insets(12, 0, 0, 6);
                getCSIFrameContentPane().add(getlbHifen2(), constraintslbHifen2);

                java.awt.GridBagConstraints constraintstmUltimaAlteracao = new java.awt.GridBagConstraints();

                constraintstmUltimaAlteracao.gridx = 3;
                constraintstmUltimaAlteracao.gridy = 3;
                constraintstmUltimaAlteracao.anchor = java.awt.GridBagConstraints.WEST;
                constraintstmUltimaAlteracao.insets = new Insets(12, 0, 0, 12);
                getCSIFrameContentPane().add(gettmUltimaAlteracao(), constraintstmUltimaAlteracao);

                java.awt.GridBagConstraints constraintslbTransacaoAlterada = new java.awt.GridBagConstraints();

                // gridwidth 4 from column 4 covers columns 4 to 7, the rest of row 3.
                constraintslbTransacaoAlterada.gridx = 4;
                constraintslbTransacaoAlterada.gridy = 3;
                constraintslbTransacaoAlterada.gridwidth = 4;
                constraintslbTransacaoAlterada.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbTransacaoAlterada.insets = new Insets(12, 0, 0, 12);
                getCSIFrameContentPane().add(getlbTransacaoAlterada(), constraintslbTransacaoAlterada);

                java.awt.GridBagConstraints constraintslbTipoPagamento = new java.awt.GridBagConstraints();

                constraintslbTipoPagamento.gridx = 3;
                constraintslbTipoPagamento.gridy = 4;
                constraintslbTipoPagamento.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbTipoPagamento.insets = new Insets(12, 0, 0, 12);
                getCSIFrameContentPane().add(getlbTipoPagamento(), constraintslbTipoPagamento);

                java.awt.GridBagConstraints constraintscmbTipoPagamento = new java.awt.GridBagConstraints();

                // weightx 1.0 gives this column a share of any extra horizontal width.
                constraintscmbTipoPagamento.gridx = 4;
                constraintscmbTipoPagamento.gridy = 4;
                constraintscmbTipoPagamento.anchor = java.awt.GridBagConstraints.WEST;
                constraintscmbTipoPagamento.weightx = 1.0;
                constraintscmbTipoPagamento.insets = new Insets(12, 0, 0, 12);
                getCSIFrameContentPane().add(getcmbTipoPagamento(), constraintscmbTipoPagamento);
            }
            catch ( Throwable ivjExc )
            {
                // Any Throwable from the build goes to handleException. If it is thrown after the
                // field was assigned, the field stays non-null, so later calls return the partly
                // filled panel without building it again.
                handleException(ivjExc);
            }
        }
        return ivjCSIFrameContentPane;
    }

    /**
     * Return the ctButtons property value.
     *
     * @return com.fensaro.services.gui.dataInput.CSIControlButtons
     */
    private CSIControlButtons getctButtons()
    {
        if ( ivjctButtons == null )
        {
            try
            {
                // Created with its name only.
                ivjctButtons = new CSIControlButtons();
                ivjctButtons.setName("ctButtons");

            }
            catch ( Throwable ivjExc )
            {
                handleException(ivjExc);
            }
        }
        return ivjctButtons;
    }

    /**
     * Return the dtData property value.
     *
     * @return com.fensaro.services.gui.dataInput.CSIDate
     */
    private CSIDate getdtData()
    {
        if ( ivjdtData == null )
        {
            try
            {
                // Built once and cached like the other components.
                ivjdtData = new CSIDate();
                ((Component) ivjdtData).setName("dtData");
                // setsitCadastro(0) is also called on lbData, lbLoja, lbNSU and lbPDV; the other
                // labels here are built without it.
                ivjdtData.setsitCadastro(0);

            }
            catch ( Throwable ivjExc )
            {
                handleException(ivjExc);
            }
        }
        return ivjdtData;
    }

    /**
     * Return the array from object fields
     * @return o, or null if a field cannot be read
     */
    public Object[] getFieldsSub()
    {
        try
        {
            // getDeclaredFields is called on the runtime class, so for an instance of a subclass
            // it lists the subclass's own fields, not those declared here. It includes private and
            // static fields, and the Java API does not promise any particular order.
            Field[] campos = this.getClass().getDeclaredFields();

            // The result array has one slot per declared field, at the same index as its Field; a
            // class with no declared fields yields an empty array.
            Object[] o = new Object[campos.length];
            for ( int i = 0; i < o.length; i++ )
            {
                // Field.get on a static field ignores the instance argument and returns the
                // class-wide value; a field whose getter has not run yet reads as null.
                o[i] = campos[i].get(this);
            }

            return o;
        }
        catch ( Exception e )
        {
            // Any exception while reading, such as IllegalAccessException, makes the whole result
            // null rather than a partial array, so callers must handle null.
            return null;
        }
    }

    /**
     * Return the framePrincipal property value.
     *
     * @return com.fensaro.services.gui.basicComponents.CSIFrame
     */
    private CSIFrame getframePrincipal()
    {
        // Builds the frame once; the first call also builds the whole content pane through
        // getCSIFrameContentPane.
        if ( ivjframePrincipal == null )
        {
            try
            {
                ivjframePrincipal = new CSIFrame();
                ivjframePrincipal.setName("framePrincipal");
                // DISPOSE_ON_CLOSE releases the window when it is closed instead of only hiding
                // it.
                ivjframePrincipal.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

                // Places the frame at (24, 14) with size 810 by 720, matching the fixed size given
                // to the content pane.
                ivjframePrincipal.setBounds(24, 14, 810, 720);
                ivjframePrincipal.settelaPrincipalCadastro(true);

                // Safe from recursion because the field was assigned at the start of this block,
                // so getframePrincipal() returns the frame being built.
                getframePrincipal().setContentPane(getCSIFrameContentPane());
            }
            catch ( Throwable ivjExc )
            {
                // As in the other getters, a failure after construction leaves a non-null frame
                // that later calls return without retrying.
                handleException(ivjExc);
            }
        }
        return ivjframePrincipal;
    }

    /**
     * Return the informacoes property value.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getinformacoes()
    {
        // Builds a 2-column panel: labels in column 0, their values in column 1, and an inner
        // panel on the last row.
        if ( ivjinformacoes == null )
        {
            try
            {
                ivjinformacoes = new JPanel();
                ivjinformacoes.setName("informacoes");
                // GridBagLayout lets each child below be placed with its own constraints object.
                ivjinformacoes.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintslbHora = new java.awt.GridBagConstraints();

                constraintslbHora.gridx = 0;
                constraintslbHora.gridy = 0;
                constraintslbHora.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbHora.insets = new Insets(12, 12, 0, 12);
                // The nested getinformacoes() call returns this same panel, because the field was
                // assigned before the first add.
                getinformacoes().add(getlbHora(), constraintslbHora);

                java.awt.GridBagConstraints constraintstmHora = new java.awt.GridBagConstraints();

                constraintstmHora.gridx = 1;
                constraintstmHora.gridy = 0;
                constraintstmHora.anchor = java.awt.GridBagConstraints.WEST;
                // weightx 1.0 on the column 1 values gives that column the extra width, so the
                // labels in column 0 stay at their preferred width.
                constraintstmHora.weightx = 1.0D;
                constraintstmHora.insets = new Insets(12, 0, 0, 12);
                getinformacoes().add(gettmHora(), constraintstmHora);

                java.awt.GridBagConstraints constraintslbOperador = new java.awt.GridBagConstraints();

                // Rows 1 and 2 use a top inset of 6, versus 12 on row 0, so operador and
                // autorizador sit closer under hora.
                constraintslbOperador.gridx = 0;
                constraintslbOperador.gridy = 1;
                constraintslbOperador.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbOperador.insets = new Insets(6, 12, 0, 12);
                getinformacoes().add(getlbOperador(), constraintslbOperador);

                java.awt.GridBagConstraints constraintsbiOperador = new java.awt.GridBagConstraints();

                constraintsbiOperador.gridx = 1;
                constraintsbiOperador.gridy = 1;
                constraintsbiOperador.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbiOperador.weightx = 1.0D;
                constraintsbiOperador.insets = new Insets(6, 0, 0, 12);
                getinformacoes().add(getbiOperador(), constraintsbiOperador);

                java.awt.GridBagConstraints constraintslbAutorizador = new java.awt.GridBagConstraints();

                constraintslbAutorizador.gridx = 0;
                constraintslbAutorizador.gridy = 2;
                constraintslbAutorizador.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbAutorizador.insets = new Insets(6, 12, 0, 12);
                getinformacoes().add(getlbAutorizador(), constraintslbAutorizador);

                java.awt.GridBagConstraints constraintsbiAutorizador = new java.awt.GridBagConstraints();

                constraintsbiAutorizador.gridx = 1;
                constraintsbiAutorizador.gridy = 2;
                constraintsbiAutorizador.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbiAutorizador.weightx = 1.0D;
                constraintsbiAutorizador.insets = new Insets(6, 0, 0, 12);
                getinformacoes().add(getbiAutorizador(), constraintsbiAutorizador);

                java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();

                // JPanel1 spans both columns on row 3 and is the only child with weighty, so it
                // takes all extra height and width of the panel.
                constraintsJPanel1.gridx = 0;
                constraintsJPanel1.gridy = 3;
                constraintsJPanel1.gridwidth = 2;
                constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
                constraintsJPanel1.weightx = 1.0D;
                constraintsJPanel1.weighty = 1.0D;
                // Insets of 4 on the left, bottom and right give the inner panel a narrow border,
                // unlike the 12-pixel margins of the rows above.
                constraintsJPanel1.insets = new Insets(12, 4, 4, 4);
                getinformacoes().add(getJPanel1(), constraintsJPanel1);
            }
            catch ( Throwable ivjExc )
            {
                handleException(ivjExc);
            }
        }
        return ivjinformacoes;
    }

    /**
     * Return the JPanel1 property value.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel1()
    {
        if ( ivjJPanel1 == null )
        {
            try
            {
                ivjJPanel1 = new javax.swing.JPanel();
                ivjJPanel1.setName("JPanel1");
                // A null layout means the panel uses absolute positioning: anything added to it
                // must be given explicit bounds, or it stays invisible at zero size.
                ivjJPanel1.setLayout(null);
            }
            catch ( Throwable ivjExc )
            {
                handleException(ivjExc);
            }
        }
        return ivjJPanel1;
    }

    /**
     * Return the lbAutorizador property value.
     *
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlbAutorizador()
    {
        if ( ivjlbAutorizador == null )
        {
            try
            {
                // The label is built with its component name as its text.
                ivjlbAutorizador = new CSILabel();
                ivjlbAutorizador.setName("lbAutorizador");
                ivjlbAutorizador.setText("lbAutorizador");
            }
            catch ( Throwable ivjExc )
            {
                handleException(ivjExc);
            }
        }
        return ivjlbAutorizador;
    }

    /**
     * Return the lbData property value.
     *
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlbData()
    {
        if ( ivjlbData == null )
        {
            try
            {
                ivjlbData = new CSILabel();
                ivjlbData.setName("lbData");
                // Same setsitCadastro(0) call as on dtData, lbLoja, lbNSU and lbPDV.
                ivjlbData.setsitCadastro(0);
                ivjlbData.setText("lbData");

            }
            catch ( Throwable ivjExc )
            {
                handleException(ivjExc);
            }
        }
        return ivjlbData;
    }

    /**
     * Return the lbHora property value.
     *
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlbHora()
    {
        if ( ivjlbHora == null )
        {
            try
            {
                ivjlbHora = new CSILabel();
                ivjlbHora.setName("lbHora");
                ivjlbHora.setText("lbHora");

            }
            catch ( Throwable ivjExc )
            {
                handleException(ivjExc);
            }
        }
        return ivjlbHora;
    }

    /**
     * Return the lbLoja property value.
     *
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlbLoja()
    {
        if ( ivjlbLoja == null )
        {
            try
            {
                ivjlbLoja = new CSILabel();
                ivjlbLoja.setName("lbLoja");
                ivjlbLoja.setsitCadastro(0);
                ivjlbLoja.setText("lbLoja");

            }
            catch ( Throwable ivjExc )
            {
                handleException(ivjExc);
            }
        }
        return ivjlbLoja;
    }

    /**
     * Return the lbNSU property value.
     *
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlbNSU()
    {
        if ( ivjlbNSU == null )
        {
            try
            {
                ivjlbNSU = new CSILabel();
                ivjlbNSU.setName("lbNSU");
                ivjlbNSU.setsitCadastro(0);
                ivjlbNSU.setText("lbNSU");

            }
            catch ( Throwable ivjExc )
            {
                handleException(ivjExc);
            }
        }
        return ivjlbNSU;
    }

    /**
     * Return the lbNumeroCupom property value.
     *
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlbNumeroCupom()
    {
        if ( ivjlbNumeroCupom == null )
        {
            try
            {
                ivjlbNumeroCupom = new CSILabel();
                ivjlbNumeroCupom.setName("lbNumeroCupom");
                // Unlike the other labels, this one gets a fixed caption instead of its component
                // name.
                ivjlbNumeroCupom.setText("Numero_do_Cupom:");

            }
            catch ( Throwable ivjExc )
            {
                handleException(ivjExc);
            }
        }
        return ivjlbNumeroCupom;
    }

    /**
     * Return the lbOperador property value.
     *
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlbOperador()
    {
        if ( ivjlbOperador == null )
        {
            try
            {
                ivjlbOperador = new CSILabel();
                ivjlbOperador.setName("lbOperador");
                ivjlbOperador.setText("lbOperador");
            }
            catch ( Throwable ivjExc )
            {
                handleException(ivjExc);
            }
        }
        return ivjlbOperador;
    }

    /**
     * Return the lbPDV property value.
     *
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlbPDV()
    {
        if ( ivjlbPDV == null )
        {
            try
            {
                ivjlbPDV = new CSILabel();
                ivjlbPDV.setName("lbPDV");
                ivjlbPDV.setsitCadastro(0);
                ivjlbPDV.setText("lbPDV");

            }
            catch ( Throwable ivjExc )
            {
                handleException(ivjExc);
            }
        }
        return ivjlbPDV;
    }

    /**
     * Retorna a mensagem de erro a ser apresentada caso a chave do objeto não
     * exista.
     */
    public String getMsgChaveInexistente()
    {
        // Returns null rather than throwing when the text cannot be found, so callers must handle
        // a null message.
        String res;
        try
        {
            // Looks up the message stored under the key TRANS_PAGAMENTO_INEXISTENTE.
            res = getConstantes().busca("TRANS_PAGAMENTO_INEXISTENTE");
        }
        catch ( ExcecaoObjetoInexistente inexistente )
        {
            // Only ExcecaoObjetoInexistente is caught and turned into null; any other exception
            // from getConstantes() or busca propagates to the caller.
            res = null;
        }
        return res;

    }

    /**
     * Retorna a mensagem de erro a ser apresentada caso a chave do objeto já
     * exista
     */
    public String getMsgChaveJaExistente()
    {
        String res;
        try
        {
            // Same pattern as getMsgChaveInexistente, using the key TRANS_PAGAMENTO_JA_EXISTENTE.
            res = getConstantes().busca("TRANS_PAGAMENTO_JA_EXISTENTE");
        }
        catch ( ExcecaoObjetoInexistente inexistente )
        {
            // A missing entry yields null, and other exceptions are not caught.
            res = null;
        }
        return res;

    }

}

/*
 * Builds a fixed-size Swing dialog for editing a text item: start and end line and column values,
 * a font, a background colour, a letter colour, the text itself, and a code string that no
 * component displays. Each component is built once by a cached getter. initialize builds the
 * content pane through those getters and then registers one shared IvjEventHandler on the five
 * buttons. That handler routes each click through a connEtoC wrapper to the font chooser, one of
 * two colour choosers, Ok or Cancelar. Callers fill the dialog with the set methods, show it, and
 * then read the values back with the get methods and isCanceled.
 */
package com.fensaro.services.gui.screenManagercomponents;

import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSITextField;
import com.fensaro.util.CSIBigDecimal;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Extends CSIDialog and uses its constructors and window methods (setVisible, dispose, setModal).
 * Every component field below starts null and is filled by its own getter on first call.
 */
public class DialogPropriedadeDoTextoCSI1 extends CSIDialog
{

    /**
     * The "..." button in the font row, placed by getJPanel1. A click reaches getFontFromDialog
     * through connEtoC3.
     */
    private CSIButton ivjcsiBtnFonte = null;

    /**
     * The "..." button in the background-colour row, placed by getJPanel2. A click reaches
     * getCordeFundoChooser through connEtoC1.
     */
    private CSIButton ivjcsiBtnFonte1 = null;

    /**
     * The "..." button in the letter-colour row, placed by getJPanel3. A click reaches
     * getCordeLetraChooser through connEtoC2.
     */
    private CSIButton ivjcsiBtnFonte2 = null;

    /**
     * Root panel set as the content pane by initialize. It uses a two-column GridBagLayout with
     * captions in column 0 and inputs in column 1.
     */
    private JPanel ivjCSIDialogContentPane = null;

    /**
     * Static captions for the left column. getCSIDialogContentPane places them in rows 0 through
     * 7, one per row.
     */
    private CSILabel ivjcsiLbColunaIFinal = null;

    private CSILabel ivjcsiLbColunaInicial = null;

    private CSILabel ivjcsiLbCorFundo = null;

    private CSILabel ivjcsiLbCorLetra = null;

    private CSILabel ivjcsiLbFonte = null;

    private CSILabel ivjcsiLbLinhaFinal = null;

    private CSILabel ivjcsiLbLinhaInicial = null;

    private CSILabel ivjcsiLbTexto = null;

    /**
     * The four CSIMoney inputs hold the position values. The get methods read them as doubles
     * through getValue; the set methods write them through setValor after capping the value at
     * 99.9999.
     */
    private CSIMoney ivjcsiMnColunaFinal = null;

    private CSIMoney ivjcsiMnLinhaFinal = null;

    private CSIMoney ivjcsiMnLinhaInicial = null;

    /**
     * Holds the text that getTexto returns and setText replaces.
     */
    private CSITextField ivjcsiTfdTexto = null;

    /**
     * Row 4 input: the read-only font summary field with its "..." button to the right.
     */
    private JPanel ivjJPanel1 = null;

    /**
     * Row 5 input: the background-colour swatch with its "..." button.
     */
    private JPanel ivjJPanel2 = null;

    /**
     * Row 6 input: the letter-colour swatch with its "..." button.
     */
    private JPanel ivjJPanel3 = null;

    private CSIButton ivjcsiBtnCancelar = null;

    private CSIButton ivjcsiBtnOk = null;

    /**
     * Bottom bar in row 8 that holds Ok and Cancelar and spans both columns.
     */
    private JPanel ivjJPanel4 = null;

    private CSIMoney ivjcsiMnColunaInicial = null;

    /**
     * Background-colour swatch. No separate Color field exists, so this label's background is the
     * stored colour that getCordeFundo reports.
     */
    private CSILabel ivjcsiLabelCorFundo = null;

    /**
     * Letter-colour swatch. Its background is the stored colour that getCordeLetra reports.
     */
    private CSILabel ivjcsiLabelCorLetra = null;

    /**
     * Field initializers run after super() and before the constructor body, so this handler
     * already exists when initialize calls initConnections.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();

    /**
     * Current font. It starts null, but the first build of the font summary field inside
     * initialize sets it to monospaced plain 12. After that, only setFonte or a font chooser that
     * was not canceled replaces it.
     */
    private Font fonte = null;

    /**
     * Style names written into the font summary. Font.getStyle values 0 (PLAIN), 2 (ITALIC), 1
     * (BOLD) and 3 (BOLD+ITALIC) map to these four constants in the order they are declared.
     */
    private static String FONT_PLAIN = "Plano";

    private static String FONT_ITALIC = "Itálico";

    private static String FONT_BOLD = "Negrito";

    private static String FONT_ITALIC_BOLD = "Negrito e Itálico";

    private CSITextField ivjCSITextField = null;

    /**
     * Read-only summary of fonte in the form family,style,size. getCSITfdFonte, getFontFromDialog
     * and setFonte rewrite it.
     */
    private CSITextField ivjCSITfdFonte = null;

    /**
     * Becomes true only through Cancelar or setCanceled(true). Ok and closing the window leave it
     * unchanged.
     */
    private boolean canceled = false;

    /**
     * Holds at most 36 characters, as trimmed by setCodigo. It is returned by getCodigo and shown
     * in no component.
     */
    private String codigo;

    /**
     * One listener shared by all five buttons; it tells them apart by event source. The checks are
     * independent ifs, and for a given source at most one of them matches.
     */
    class IvjEventHandler implements java.awt.event.ActionListener
    {
        public void actionPerformed(java.awt.event.ActionEvent e) 
        {
            // Identity comparison works because every getter returns its cached instance, which is
            // the same object initConnections registered this handler on.
            if (e.getSource() == DialogPropriedadeDoTextoCSI1.this.getcsiBtnOk()) connEtoC6(e);
            if (e.getSource() == DialogPropriedadeDoTextoCSI1.this.getcsiBtnFonte()) connEtoC3(e);
            if (e.getSource() == DialogPropriedadeDoTextoCSI1.this.getcsiBtnFonte1()) connEtoC1(e);
            if (e.getSource() == DialogPropriedadeDoTextoCSI1.this.getcsiBtnFonte2()) connEtoC2(e);
            if (e.getSource() == DialogPropriedadeDoTextoCSI1.this.getcsiBtnCancelar()) connEtoC4(e);
        }
    }

    /**
     * Each constructor passes its arguments to the matching CSIDialog constructor and then runs
     * initialize, so every instance gets the same components and listeners. main uses this
     * no-argument form.
     */
    public DialogPropriedadeDoTextoCSI1()
    {
        super();
        initialize();
    }

    public DialogPropriedadeDoTextoCSI1(java.awt.Frame owner)
    {
        super(owner);
        initialize();
    }

    public DialogPropriedadeDoTextoCSI1(java.awt.Frame owner, String title)
    {
        super(owner, title);
        initialize();
    }

    public DialogPropriedadeDoTextoCSI1(java.awt.Frame owner, String title, boolean modal)
    {
        super(owner, title, modal);
        initialize();
    }

    public DialogPropriedadeDoTextoCSI1(java.awt.Frame owner, boolean modal)
    {
        super(owner, modal);
        initialize();
    }

    /**
     * Each connEtoC wrapper calls one handler inside a try block, so any Throwable goes to
     * handleException instead of propagating to the event dispatch thread. This one ignores its
     * event and opens the background colour chooser.
     */
    private void connEtoC1(java.awt.event.ActionEvent arg1)
    {
        try
        {
            getCordeFundoChooser();
        }
        catch(Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    /**
     * Ignores its event and opens the letter colour chooser under the same Throwable guard.
     */
    private void connEtoC2(java.awt.event.ActionEvent arg1)
    {
        try
        {
            getCordeLetraChooser();
        }
        catch(Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    /**
     * Ignores its event and opens the font chooser under the same Throwable guard.
     */
    private void connEtoC3(java.awt.event.ActionEvent arg1)
    {
        try
        {
            getFontFromDialog();
        }
        catch(Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    /**
     * Passes the event on to the Cancelar handler.
     */
    private void connEtoC4(java.awt.event.ActionEvent arg1)
    {
        try
        {
            csiBtnCancelar_ActionPerformed(arg1);
        }
        catch(Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    /**
     * Passes the event on to the Ok handler.
     */
    private void connEtoC6(java.awt.event.ActionEvent arg1)
    {
        try
        {
            csiBtnOk_ActionPerformed(arg1);
        }
        catch(Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    /**
     * Sets canceled before disposing, so a caller whose modal show returns can tell this outcome
     * from Ok by calling isCanceled.
     */
    public void csiBtnCancelar_ActionPerformed(java.awt.event.ActionEvent actionEvent)
    {
        canceled = true;
        dispose();
    }

    /**
     * Only hides the dialog. It neither disposes it nor touches canceled, so the components stay
     * alive and the get methods still read what the user entered.
     */
    public void csiBtnOk_ActionPerformed(java.awt.event.ActionEvent actionEvent)
    {
        setVisible(false);
    }

    public String getCodigo()
    {
        return this.codigo;
    }

    /**
     * The 99.9999 cap in setColunaFinal applies only to values set through code. This returns
     * whatever the field's getValue yields at the moment of the call.
     */
    public double getColunaFinal()
    {
        return getcsiMnColunaFinal().getValue();
    }

    public double getColunaInicial()
    {
        return getcsiMnColunaInicial().getValue();
    }

    /**
     * Returns whatever setCordeFundo or the chooser last put on the swatch. Before either has run,
     * it returns SystemColor.text, the value getcsiLabelCorFundo sets.
     */
    public Color getCordeFundo()
    {
        return getcsiLabelCorFundo().getBackground();
    }

    /**
     * Opens a JColorChooser seeded with the current swatch colour. showDialog returns null when
     * the user cancels, and then the swatch keeps its colour; the repaint runs in both cases.
     */
    private void getCordeFundoChooser()
    {
        java.awt.Color c = javax.swing.JColorChooser.showDialog(this, "", getcsiLabelCorFundo().getBackground());
        if (c != null) getcsiLabelCorFundo().setBackground(c);
        getcsiLabelCorFundo().repaint();
    }

    /**
     * getcsiLabelCorLetra sets no background, so until setCordeLetra or the chooser runs, this
     * returns the label's default background.
     */
    public Color getCordeLetra()
    {
        return getcsiLabelCorLetra().getBackground();
    }

    /**
     * Same flow as getCordeFundoChooser, applied to the letter-colour swatch.
     */
    private void getCordeLetraChooser()
    {
        java.awt.Color c = javax.swing.JColorChooser.showDialog(this, "", getcsiLabelCorLetra().getBackground());
        if (c != null) getcsiLabelCorLetra().setBackground(c);
        getcsiLabelCorLetra().repaint();
    }

    /**
     * Like every component getter here, this builds its component on the first call and returns
     * the cached instance afterwards. If configuration throws, handleException drops the
     * Throwable, and the field keeps whatever was assigned before the failure: null if the
     * constructor itself failed.
     */
    public CSIButton getcsiBtnCancelar()
    {
        if (ivjcsiBtnCancelar == null)
        {
            try
            {
                ivjcsiBtnCancelar = new com.fensaro.services.gui.dataInput.CSIButton();
                ivjcsiBtnCancelar.setName("csiBtnCancelar");
                ivjcsiBtnCancelar.setText("Cancelar");
                ivjcsiBtnCancelar.setMaximumSize(new java.awt.Dimension(27, 25));
                ivjcsiBtnCancelar.setPreferredSize(new java.awt.Dimension(70, 19));
                ivjcsiBtnCancelar.setMargin(new java.awt.Insets(2, 2, 2, 2));
                ivjcsiBtnCancelar.setMinimumSize(new java.awt.Dimension(70, 19));
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjcsiBtnCancelar;
    }

    /**
     * Minimum and preferred sizes are both 15x19, so the GridBagLayout in getJPanel1 keeps this
     * button narrow next to the summary field.
     */
    private CSIButton getcsiBtnFonte()
    {
        if (ivjcsiBtnFonte == null)
        {
            try
            {
                ivjcsiBtnFonte = new com.fensaro.services.gui.dataInput.CSIButton();
                ivjcsiBtnFonte.setName("csiBtnFonte");
                ivjcsiBtnFonte.setText("...");
                ivjcsiBtnFonte.setMaximumSize(new java.awt.Dimension(15, 19));
                ivjcsiBtnFonte.setPreferredSize(new java.awt.Dimension(15, 19));
                ivjcsiBtnFonte.setMargin(new java.awt.Insets(2, 2, 2, 2));
                ivjcsiBtnFonte.setMinimumSize(new java.awt.Dimension(15, 19));
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjcsiBtnFonte;
    }

    /**
     * Same 15x19 sizing as the font button; this instance sits in getJPanel2.
     */
    private CSIButton getcsiBtnFonte1()
    {
        if (ivjcsiBtnFonte1 == null)
        {
            try
            {
                ivjcsiBtnFonte1 = new com.fensaro.services.gui.dataInput.CSIButton();
                ivjcsiBtnFonte1.setName("csiBtnFonte1");
                ivjcsiBtnFonte1.setText("...");
                ivjcsiBtnFonte1.setMaximumSize(new java.awt.Dimension(15, 19));
                ivjcsiBtnFonte1.setPreferredSize(new java.awt.Dimension(15, 19));
                ivjcsiBtnFonte1.setMargin(new java.awt.Insets(2, 2, 2, 2));
                ivjcsiBtnFonte1.setMinimumSize(new java.awt.Dimension(15, 19));
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjcsiBtnFonte1;
    }

    /**
     * Same 15x19 sizing; this instance sits in getJPanel3.
     */
    private CSIButton getcsiBtnFonte2()
    {
        if (ivjcsiBtnFonte2 == null)
        {
            try
            {
                ivjcsiBtnFonte2 = new com.fensaro.services.gui.dataInput.CSIButton();
                ivjcsiBtnFonte2.setName("csiBtnFonte2");
                ivjcsiBtnFonte2.setText("...");
                ivjcsiBtnFonte2.setMaximumSize(new java.awt.Dimension(15, 19));
                ivjcsiBtnFonte2.setPreferredSize(new java.awt.Dimension(15, 19));
                ivjcsiBtnFonte2.setMargin(new java.awt.Insets(2, 2, 2, 2));
                ivjcsiBtnFonte2.setMinimumSize(new java.awt.Dimension(15, 19));
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjcsiBtnFonte2;
    }

    /**
     * Public, like getcsiBtnCancelar, so code outside the class can reach the button. Its clicks
     * still go to csiBtnOk_ActionPerformed.
     */
    public CSIButton getcsiBtnOk()
    {
        if (ivjcsiBtnOk == null)
        {
            try
            {
                ivjcsiBtnOk = new com.fensaro.services.gui.dataInput.CSIButton();
                ivjcsiBtnOk.setName("csiBtnOk");
                ivjcsiBtnOk.setText("Ok");
                ivjcsiBtnOk.setMaximumSize(new java.awt.Dimension(70, 19));
                ivjcsiBtnOk.setPreferredSize(new java.awt.Dimension(70, 19));
                ivjcsiBtnOk.setMargin(new java.awt.Insets(2, 2, 2, 2));
                ivjcsiBtnOk.setMinimumSize(new java.awt.Dimension(70, 19));
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjcsiBtnOk;
    }

    private JPanel getCSIDialogContentPane()
    {
        if (ivjCSIDialogContentPane == null)
        {
            try
            {
                // The field is assigned before any child is added, so the
                // getCSIDialogContentPane() calls below return this same panel instead of building
                // another one.
                ivjCSIDialogContentPane = new javax.swing.JPanel();
                ivjCSIDialogContentPane.setName("CSIDialogContentPane");
                ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());
                // Rows 0 to 3 each pair a caption with a CSIMoney input. Captions get insets 12
                // left and 5 right; inputs get weightx 1 and insets 5 left and 12 right. Extra
                // width therefore goes to the input column, the dialog edges get 12-pixel margins,
                // and the two columns sit 10 pixels apart.
                java.awt.GridBagConstraints constraintscsiLbLinhaInicial = new java.awt.GridBagConstraints();
                constraintscsiLbLinhaInicial.gridx = 0; constraintscsiLbLinhaInicial.gridy = 0;
                constraintscsiLbLinhaInicial.anchor = java.awt.GridBagConstraints.WEST;
                constraintscsiLbLinhaInicial.insets = new java.awt.Insets(5, 12, 0, 5);
                getCSIDialogContentPane().add(getcsiLbLinhaInicial(), constraintscsiLbLinhaInicial);

                java.awt.GridBagConstraints constraintscsiMnLinhaInicial = new java.awt.GridBagConstraints();
                constraintscsiMnLinhaInicial.gridx = 1; constraintscsiMnLinhaInicial.gridy = 0;
                constraintscsiMnLinhaInicial.anchor = java.awt.GridBagConstraints.WEST;
                constraintscsiMnLinhaInicial.weightx = 1.0;
                constraintscsiMnLinhaInicial.insets = new java.awt.Insets(5, 5, 0, 12);
                getCSIDialogContentPane().add(getcsiMnLinhaInicial(), constraintscsiMnLinhaInicial);

                java.awt.GridBagConstraints constraintscsiLbColunaInicial = new java.awt.GridBagConstraints();
                constraintscsiLbColunaInicial.gridx = 0; constraintscsiLbColunaInicial.gridy = 1;
                constraintscsiLbColunaInicial.anchor = java.awt.GridBagConstraints.WEST;
                constraintscsiLbColunaInicial.insets = new java.awt.Insets(5, 12, 0, 5);
                getCSIDialogContentPane().add(getcsiLbColunaInicial(), constraintscsiLbColunaInicial);

                java.awt.GridBagConstraints constraintscsiMnColunaInicial = new java.awt.GridBagConstraints();
                constraintscsiMnColunaInicial.gridx = 1; constraintscsiMnColunaInicial.gridy = 1;
                constraintscsiMnColunaInicial.anchor = java.awt.GridBagConstraints.WEST;
                constraintscsiMnColunaInicial.weightx = 1.0;
                constraintscsiMnColunaInicial.insets = new java.awt.Insets(5, 5, 0, 12);
                getCSIDialogContentPane().add(getcsiMnColunaInicial(), constraintscsiMnColunaInicial);

                java.awt.GridBagConstraints constraintscsiLbLinhaFinal = new java.awt.GridBagConstraints();
                constraintscsiLbLinhaFinal.gridx = 0; constraintscsiLbLinhaFinal.gridy = 2;
                constraintscsiLbLinhaFinal.anchor = java.awt.GridBagConstraints.WEST;
                constraintscsiLbLinhaFinal.insets = new java.awt.Insets(5, 12, 0, 5);
                getCSIDialogContentPane().add(getcsiLbLinhaFinal(), constraintscsiLbLinhaFinal);

                java.awt.GridBagConstraints constraintscsiMnLinhaFinal = new java.awt.GridBagConstraints();
                constraintscsiMnLinhaFinal.gridx = 1; constraintscsiMnLinhaFinal.gridy = 2;
                constraintscsiMnLinhaFinal.anchor = java.awt.GridBagConstraints.WEST;
                constraintscsiMnLinhaFinal.weightx = 1.0;
                constraintscsiMnLinhaFinal.insets = new java.awt.Insets(5, 5, 0, 12);
                getCSIDialogContentPane().add(getcsiMnLinhaFinal(), constraintscsiMnLinhaFinal);

                java.awt.GridBagConstraints constraintscsiLbColunaIFinal = new java.awt.GridBagConstraints();
                constraintscsiLbColunaIFinal.gridx = 0; constraintscsiLbColunaIFinal.gridy = 3;
                constraintscsiLbColunaIFinal.anchor = java.awt.GridBagConstraints.WEST;
                constraintscsiLbColunaIFinal.insets = new java.awt.Insets(5, 12, 0, 5);
                getCSIDialogContentPane().add(getcsiLbColunaIFinal(), constraintscsiLbColunaIFinal);

                java.awt.GridBagConstraints constraintscsiMnColunaFinal = new java.awt.GridBagConstraints();
                constraintscsiMnColunaFinal.gridx = 1; constraintscsiMnColunaFinal.gridy = 3;
                constraintscsiMnColunaFinal.anchor = java.awt.GridBagConstraints.WEST;
                constraintscsiMnColunaFinal.weightx = 1.0;
                constraintscsiMnColunaFinal.insets = new java.awt.Insets(5, 5, 0, 12);
                getCSIDialogContentPane().add(getcsiMnColunaFinal(), constraintscsiMnColunaFinal);

                // Rows 4 to 6 add only the captions here. Their inputs are the composite panels
                // JPanel1, JPanel2 and JPanel3, added further down at the same rows.
                java.awt.GridBagConstraints constraintscsiLbFonte = new java.awt.GridBagConstraints();
                constraintscsiLbFonte.gridx = 0; constraintscsiLbFonte.gridy = 4;
                constraintscsiLbFonte.anchor = java.awt.GridBagConstraints.WEST;
                constraintscsiLbFonte.insets = new java.awt.Insets(5, 12, 0, 5);
                getCSIDialogContentPane().add(getcsiLbFonte(), constraintscsiLbFonte);

                java.awt.GridBagConstraints constraintscsiLbCorFundo = new java.awt.GridBagConstraints();
                constraintscsiLbCorFundo.gridx = 0; constraintscsiLbCorFundo.gridy = 5;
                constraintscsiLbCorFundo.anchor = java.awt.GridBagConstraints.WEST;
                constraintscsiLbCorFundo.insets = new java.awt.Insets(5, 12, 0, 5);
                getCSIDialogContentPane().add(getcsiLbCorFundo(), constraintscsiLbCorFundo);

                java.awt.GridBagConstraints constraintscsiLbCorLetra = new java.awt.GridBagConstraints();
                constraintscsiLbCorLetra.gridx = 0; constraintscsiLbCorLetra.gridy = 6;
                constraintscsiLbCorLetra.anchor = java.awt.GridBagConstraints.WEST;
                constraintscsiLbCorLetra.insets = new java.awt.Insets(5, 12, 0, 5);
                getCSIDialogContentPane().add(getcsiLbCorLetra(), constraintscsiLbCorLetra);

                // Anchored NORTHWEST so the caption lines up with the top of the text row rather
                // than its centre.
                java.awt.GridBagConstraints constraintscsiLbTexto = new java.awt.GridBagConstraints();
                constraintscsiLbTexto.gridx = 0; constraintscsiLbTexto.gridy = 7;
                constraintscsiLbTexto.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintscsiLbTexto.insets = new java.awt.Insets(5, 12, 0, 5);
                getCSIDialogContentPane().add(getcsiLbTexto(), constraintscsiLbTexto);

                // The composite panels use fill BOTH, so the summary field and the swatches
                // stretch to the full width of column 1.
                java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
                constraintsJPanel1.gridx = 1; constraintsJPanel1.gridy = 4;
                constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
                constraintsJPanel1.weightx = 1.0;
                constraintsJPanel1.insets = new java.awt.Insets(5, 5, 0, 12);
                getCSIDialogContentPane().add(getJPanel1(), constraintsJPanel1);

                java.awt.GridBagConstraints constraintsJPanel2 = new java.awt.GridBagConstraints();
                constraintsJPanel2.gridx = 1; constraintsJPanel2.gridy = 5;
                constraintsJPanel2.fill = java.awt.GridBagConstraints.BOTH;
                constraintsJPanel2.weightx = 1.0;
                constraintsJPanel2.insets = new java.awt.Insets(5, 5, 0, 12);
                getCSIDialogContentPane().add(getJPanel2(), constraintsJPanel2);

                java.awt.GridBagConstraints constraintsJPanel3 = new java.awt.GridBagConstraints();
                constraintsJPanel3.gridx = 1; constraintsJPanel3.gridy = 6;
                constraintsJPanel3.fill = java.awt.GridBagConstraints.BOTH;
                constraintsJPanel3.weightx = 1.0;
                constraintsJPanel3.insets = new java.awt.Insets(5, 5, 0, 12);
                getCSIDialogContentPane().add(getJPanel3(), constraintsJPanel3);

                java.awt.GridBagConstraints constraintscsiTfdTexto = new java.awt.GridBagConstraints();
                constraintscsiTfdTexto.gridx = 1; constraintscsiTfdTexto.gridy = 7;
                constraintscsiTfdTexto.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintscsiTfdTexto.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintscsiTfdTexto.weightx = 1.0;
                constraintscsiTfdTexto.insets = new java.awt.Insets(5, 5, 0, 12);
                getCSIDialogContentPane().add(getcsiTfdTexto(), constraintscsiTfdTexto);

                // The only constraint with weighty 1 in this pane. All spare height of the
                // 300-pixel dialog therefore goes to row 8, and the SOUTH anchor pins the button
                // bar to the bottom of that row.
                java.awt.GridBagConstraints constraintsJPanel4 = new java.awt.GridBagConstraints();
                constraintsJPanel4.gridx = 0; constraintsJPanel4.gridy = 8;
                constraintsJPanel4.gridwidth = 2;
                constraintsJPanel4.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsJPanel4.anchor = java.awt.GridBagConstraints.SOUTH;
                constraintsJPanel4.weightx = 1.0;
                constraintsJPanel4.weighty = 1.0;
                constraintsJPanel4.insets = new java.awt.Insets(12, 0, 12, 12);
                getCSIDialogContentPane().add(getJPanel4(), constraintsJPanel4);

                java.awt.GridBagConstraints constraintsCSITextField = new java.awt.GridBagConstraints();
                constraintsCSITextField.gridx = 1; constraintsCSITextField.gridy = 7;
                constraintsCSITextField.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsCSITextField.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintsCSITextField.weightx = 1.0;
                constraintsCSITextField.insets = new java.awt.Insets(5, 5, 0, 12);
                getCSIDialogContentPane().add(getCSITextField(), constraintsCSITextField);
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSIDialogContentPane;
    }

    /**
     * Public so a caller can reach the swatch directly; getCordeFundo and setCordeFundo go through
     * this getter.
     */
    public CSILabel getcsiLabelCorFundo()
    {
        if (ivjcsiLabelCorFundo == null)
        {
            try
            {
                ivjcsiLabelCorFundo = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjcsiLabelCorFundo.setName("csiLabelCorFundo");
                // An opaque component paints its own background. Without this the stored colour
                // would not show as a filled swatch.
                ivjcsiLabelCorFundo.setOpaque(true);
                ivjcsiLabelCorFundo.setText("");
                // Default background colour, which getCordeFundo returns until something else is
                // set.
                ivjcsiLabelCorFundo.setBackground(SystemColor.text);
                // A black line border outlines the swatch whatever colour it holds.
                ivjcsiLabelCorFundo.setBorder(BorderFactory.createLineBorder(java.awt.Color.black));
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjcsiLabelCorFundo;
    }

    /**
     * Built like the background swatch, but with no starting background.
     */
    public CSILabel getcsiLabelCorLetra()
    {
        if (ivjcsiLabelCorLetra == null)
        {
            try
            {
                ivjcsiLabelCorLetra = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjcsiLabelCorLetra.setName("csiLabelCorLetra");
                ivjcsiLabelCorLetra.setOpaque(true);
                ivjcsiLabelCorLetra.setText("");
                ivjcsiLabelCorLetra.setBorder(BorderFactory.createLineBorder(java.awt.Color.black));
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjcsiLabelCorLetra;
    }

    public CSILabel getcsiLbColunaIFinal()
    {
        if (ivjcsiLbColunaIFinal == null)
        {
            try
            {
                ivjcsiLbColunaIFinal = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjcsiLbColunaIFinal.setName("csiLbColunaIFinal");
                ivjcsiLbColunaIFinal.setText("Coluna Final_:");
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjcsiLbColunaIFinal;
    }

    public CSILabel getcsiLbColunaInicial()
    {
        if (ivjcsiLbColunaInicial == null)
        {
            try
            {
                ivjcsiLbColunaInicial = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjcsiLbColunaInicial.setName("csiLbColunaInicial");
                ivjcsiLbColunaInicial.setText("Coluna Inicial_:");
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjcsiLbColunaInicial;
    }

    public CSILabel getcsiLbCorFundo()
    {
        if (ivjcsiLbCorFundo == null)
        {
            try
            {
                ivjcsiLbCorFundo = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjcsiLbCorFundo.setName("csiLbCorFundo");
                ivjcsiLbCorFundo.setText("Cor de Fundo_:");
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjcsiLbCorFundo;
    }

    public CSILabel getcsiLbCorLetra()
    {
        if (ivjcsiLbCorLetra == null)
        {
            try
            {
                ivjcsiLbCorLetra = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjcsiLbCorLetra.setName("csiLbCorLetra");
                ivjcsiLbCorLetra.setText("Cor de Letra_:");
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjcsiLbCorLetra;
    }

    public CSILabel getcsiLbFonte()
    {
        if (ivjcsiLbFonte == null)
        {
            try
            {
                ivjcsiLbFonte = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjcsiLbFonte.setName("csiLbFonte");
                ivjcsiLbFonte.setText("Fonte_:");
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjcsiLbFonte;
    }

    public CSILabel getcsiLbLinhaFinal()
    {
        if (ivjcsiLbLinhaFinal == null)
        {
            try
            {
                ivjcsiLbLinhaFinal = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjcsiLbLinhaFinal.setName("csiLbLinhaFinal");
                ivjcsiLbLinhaFinal.setText("Linha Final_:");
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjcsiLbLinhaFinal;
    }

    public CSILabel getcsiLbLinhaInicial()
    {
        if (ivjcsiLbLinhaInicial == null)
        {
            try
            {
                ivjcsiLbLinhaInicial = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjcsiLbLinhaInicial.setName("csiLbLinhaInicial");
                ivjcsiLbLinhaInicial.setText("Linha Inicial_:");
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjcsiLbLinhaInicial;
    }

    public CSILabel getcsiLbTexto()
    {
        if (ivjcsiLbTexto == null)
        {
            try
            {
                ivjcsiLbTexto = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjcsiLbTexto.setName("csiLbTexto");
                ivjcsiLbTexto.setText("Texto_:");
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjcsiLbTexto;
    }

    /**
     * Private, so code outside the class reaches this value only through getColunaFinal and
     * setColunaFinal. The other three CSIMoney getters follow the same pattern for their own get
     * and set pairs.
     */
    private CSIMoney getcsiMnColunaFinal()
    {
        if (ivjcsiMnColunaFinal == null)
        {
            try
            {
                ivjcsiMnColunaFinal = new com.fensaro.services.gui.dataInput.CSIMoney();
                ivjcsiMnColunaFinal.setName("csiMnColunaFinal");
                ivjcsiMnColunaFinal.setNegativeSuffix("");
                ivjcsiMnColunaFinal.setPositivePrefix("");
                ivjcsiMnColunaFinal.setNegativePrefix("");
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjcsiMnColunaFinal;
    }

    private CSIMoney getcsiMnColunaInicial()
    {
        if (ivjcsiMnColunaInicial == null)
        {
            try
            {
                ivjcsiMnColunaInicial = new com.fensaro.services.gui.dataInput.CSIMoney();
                ivjcsiMnColunaInicial.setName("csiMnColunaInicial");
                ivjcsiMnColunaInicial.setNegativeSuffix("");
                ivjcsiMnColunaInicial.setPositivePrefix("");
                ivjcsiMnColunaInicial.setNegativePrefix("");
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjcsiMnColunaInicial;
    }

    private CSIMoney getcsiMnLinhaFinal()
    {
        if (ivjcsiMnLinhaFinal == null)
        {
            try
            {
                ivjcsiMnLinhaFinal = new com.fensaro.services.gui.dataInput.CSIMoney();
                ivjcsiMnLinhaFinal.setName("csiMnLinhaFinal");
                ivjcsiMnLinhaFinal.setNegativeSuffix("");
                ivjcsiMnLinhaFinal.setPositivePrefix("");
                ivjcsiMnLinhaFinal.setNegativePrefix("");
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjcsiMnLinhaFinal;
    }

    private CSIMoney getcsiMnLinhaInicial()
    {
        if (ivjcsiMnLinhaInicial == null)
        {
            try
            {
                ivjcsiMnLinhaInicial = new com.fensaro.services.gui.dataInput.CSIMoney();
                ivjcsiMnLinhaInicial.setName("csiMnLinhaInicial");
                ivjcsiMnLinhaInicial.setNegativeSuffix("");
                ivjcsiMnLinhaInicial.setPositivePrefix("");
                ivjcsiMnLinhaInicial.setNegativePrefix("");
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjcsiMnLinhaInicial;
    }

    private CSITextField getCSITextField()
    {
        if (ivjCSITextField == null)
        {
            try
            {
                ivjCSITextField = new com.fensaro.services.gui.dataInput.CSITextField();
                ivjCSITextField.setName("CSITextField");
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSITextField;
    }

    /**
     * Builds the font summary field. Its first call comes from getJPanel1 during initialize, which
     * also gives fonte its default.
     */
    private CSITextField getCSITfdFonte()
    {
        if (ivjCSITfdFonte == null)
        {
            try
            {
                ivjCSITfdFonte = new com.fensaro.services.gui.dataInput.CSITextField();
                ivjCSITfdFonte.setName("CSITfdFonte");
                // The summary is always drawn in dialog plain 12. Only its text describes the
                // chosen font, not its appearance.
                ivjCSITfdFonte.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
                ivjCSITfdFonte.setEnabled(true);
                // Not editable, so fonte changes only through the "..." button or setFonte.
                ivjCSITfdFonte.setEditable(false);

                // Seeds the default only when no font is set yet. Because this runs during
                // initialize, getFonte returns this monospaced plain 12 font right after
                // construction.
                if (fonte == null) fonte = new Font("monospaced", Font.PLAIN, 12);

                // This style mapping is repeated in getFontFromDialog and setFonte; a change to
                // the wording must be made in all three places.
                String estilo = "";
                if (fonte.getStyle() == Font.PLAIN) estilo = FONT_PLAIN;
                else if (fonte.getStyle() == Font.ITALIC) estilo = FONT_ITALIC;
                else if (fonte.getStyle() == Font.BOLD) estilo = FONT_BOLD;
                else if (fonte.getStyle() == Font.BOLD + Font.ITALIC) estilo = FONT_ITALIC_BOLD;
                // The format is family, style name and point size, joined by commas. For example,
                // a plain 12-point font whose family is Monospaced gives "Monospaced,Plano,12".
                ivjCSITfdFonte.setText(fonte.getFamily() + "," + estilo + "," + fonte.getSize());
                // The nested getter call returns the field assigned above rather than rebuilding
                // it, so the tooltip repeats the summary text.
                ivjCSITfdFonte.setToolTipText(getCSITfdFonte().getText());
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSITfdFonte;
    }

    /**
     * Text field read by getTexto and written by setText.
     */
    private CSITextField getcsiTfdTexto()
    {
        if (ivjcsiTfdTexto == null)
        {
            try
            {
                ivjcsiTfdTexto = new com.fensaro.services.gui.dataInput.CSITextField();
                ivjcsiTfdTexto.setName("csiTfdTexto");
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjcsiTfdTexto;
    }

    public Font getFonte()
    {
        return this.fonte;
    }

    /**
     * Opens CSIFontChooser seeded with the current font. fonte changes only when the chooser
     * reports it was not canceled, but the summary is rebuilt in both cases, so after a cancel it
     * still describes the unchanged font.
     */
    private void getFontFromDialog()
    {
        CSIFontChooser d = new CSIFontChooser();
        d.show(this.fonte);

        if (!d.isCanceled()) this.fonte = d.getSelectedFont();

        String estilo = "";
        // Example: a chosen font of family Serif with style BOLD+ITALIC (value 3) and size 14
        // gives the summary "Serif,Negrito e Itálico,14".
        if (this.fonte.getStyle() == Font.PLAIN) estilo = FONT_PLAIN;
        else if (this.fonte.getStyle() == Font.ITALIC) estilo = FONT_ITALIC;
        else if (this.fonte.getStyle() == Font.BOLD) estilo = FONT_BOLD;
        else if (this.fonte.getStyle() == Font.BOLD + Font.ITALIC) estilo = FONT_ITALIC_BOLD;

        getCSITfdFonte().setText(this.fonte.getFamily() + "," + estilo + "," + this.fonte.getSize());
        getCSITfdFonte().setToolTipText(getCSITfdFonte().getText());
    }

    /**
     * The summary field sits in column 0 with fill BOTH and weightx 1, so it takes all spare
     * width. The button sits in column 1 with a 4-pixel gap, anchored SOUTH with weighty 1 so it
     * stays on the bottom edge.
     */
    private JPanel getJPanel1()
    {
        if (ivjJPanel1 == null)
        {
            try
            {
                ivjJPanel1 = new JPanel();
                ivjJPanel1.setName("JPanel1");
                ivjJPanel1.setPreferredSize(new java.awt.Dimension(19, 19));
                ivjJPanel1.setLayout(new java.awt.GridBagLayout());
                ivjJPanel1.setMinimumSize(new java.awt.Dimension(19, 19));

                java.awt.GridBagConstraints constraintscsiBtnFonte = new java.awt.GridBagConstraints();
                constraintscsiBtnFonte.gridx = 1; constraintscsiBtnFonte.gridy = 0;
                constraintscsiBtnFonte.anchor = java.awt.GridBagConstraints.SOUTH;
                constraintscsiBtnFonte.weighty = 1.0;
                constraintscsiBtnFonte.insets = new java.awt.Insets(0, 4, 0, 0);
                getJPanel1().add(getcsiBtnFonte(), constraintscsiBtnFonte);

                java.awt.GridBagConstraints constraintsCSITfdFonte = new java.awt.GridBagConstraints();
                constraintsCSITfdFonte.gridx = 0; constraintsCSITfdFonte.gridy = 0;
                constraintsCSITfdFonte.fill = java.awt.GridBagConstraints.BOTH;
                constraintsCSITfdFonte.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintsCSITfdFonte.weightx = 1.0;
                getJPanel1().add(getCSITfdFonte(), constraintsCSITfdFonte);
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjJPanel1;
    }

    /**
     * The swatch has weightx and weighty 1 with fill BOTH, so it fills the row apart from the
     * button and its 4-pixel gap. Column 0 holds nothing, so GridBagLayout gives it no width.
     */
    private JPanel getJPanel2()
    {
        if (ivjJPanel2 == null)
        {
            try
            {
                ivjJPanel2 = new JPanel();
                ivjJPanel2.setName("JPanel2");
                ivjJPanel2.setPreferredSize(new java.awt.Dimension(19, 19));
                ivjJPanel2.setLayout(new java.awt.GridBagLayout());
                ivjJPanel2.setMinimumSize(new java.awt.Dimension(19, 19));

                java.awt.GridBagConstraints constraintscsiLabelCorFundo = new java.awt.GridBagConstraints();
                constraintscsiLabelCorFundo.gridx = 1; constraintscsiLabelCorFundo.gridy = 1;
                constraintscsiLabelCorFundo.fill = java.awt.GridBagConstraints.BOTH;
                constraintscsiLabelCorFundo.weightx = 1.0;
                constraintscsiLabelCorFundo.weighty = 1.0;
                getJPanel2().add(getcsiLabelCorFundo(), constraintscsiLabelCorFundo);

                java.awt.GridBagConstraints constraintscsiBtnFonte1 = new java.awt.GridBagConstraints();
                constraintscsiBtnFonte1.gridx = 2; constraintscsiBtnFonte1.gridy = 1;
                constraintscsiBtnFonte1.insets = new java.awt.Insets(0, 4, 0, 0);
                getJPanel2().add(getcsiBtnFonte1(), constraintscsiBtnFonte1);
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjJPanel2;
    }

    /**
     * Same arrangement as getJPanel2, except that the swatch does not grow vertically.
     */
    private JPanel getJPanel3()
    {
        if (ivjJPanel3 == null)
        {
            try
            {
                ivjJPanel3 = new JPanel();
                ivjJPanel3.setName("JPanel3");
                ivjJPanel3.setPreferredSize(new java.awt.Dimension(19, 19));
                ivjJPanel3.setLayout(new java.awt.GridBagLayout());
                ivjJPanel3.setMaximumSize(new java.awt.Dimension(19, 19));
                ivjJPanel3.setMinimumSize(new java.awt.Dimension(19, 19));

                java.awt.GridBagConstraints constraintscsiLabelCorLetra = new java.awt.GridBagConstraints();
                constraintscsiLabelCorLetra.gridx = 1; constraintscsiLabelCorLetra.gridy = 1;
                constraintscsiLabelCorLetra.fill = java.awt.GridBagConstraints.BOTH;
                constraintscsiLabelCorLetra.weightx = 1.0;
                // ipady 15 adds 15 pixels to the swatch's minimum height, so the letter-colour
                // swatch stays visible even with no text in the label.
                constraintscsiLabelCorLetra.ipady = 15;
                getJPanel3().add(getcsiLabelCorLetra(), constraintscsiLabelCorLetra);

                java.awt.GridBagConstraints constraintscsiBtnFonte2 = new java.awt.GridBagConstraints();
                constraintscsiBtnFonte2.gridx = 2; constraintscsiBtnFonte2.gridy = 1;
                constraintscsiBtnFonte2.insets = new java.awt.Insets(0, 4, 0, 0);
                getJPanel3().add(getcsiBtnFonte2(), constraintscsiBtnFonte2);
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjJPanel3;
    }

    /**
     * Ok has weightx 1 and anchor EAST, so it takes all spare width and pushes itself against
     * Cancelar. Both buttons therefore sit together at the right edge, with at least a 27-pixel
     * left inset before Ok.
     */
    private JPanel getJPanel4()
    {
        if (ivjJPanel4 == null)
        {
            try
            {
                ivjJPanel4 = new JPanel();
                ivjJPanel4.setName("JPanel4");
                ivjJPanel4.setPreferredSize(new java.awt.Dimension(23, 23));
                ivjJPanel4.setLayout(new java.awt.GridBagLayout());
                ivjJPanel4.setMinimumSize(new java.awt.Dimension(23, 23));

                java.awt.GridBagConstraints constraintscsiBtnOk = new java.awt.GridBagConstraints();
                constraintscsiBtnOk.gridx = 1; constraintscsiBtnOk.gridy = 1;
                constraintscsiBtnOk.anchor = java.awt.GridBagConstraints.EAST;
                constraintscsiBtnOk.weightx = 1.0;
                constraintscsiBtnOk.insets = new java.awt.Insets(1, 27, 1, 1);
                getJPanel4().add(getcsiBtnOk(), constraintscsiBtnOk);

                java.awt.GridBagConstraints constraintscsiBtnCancelar = new java.awt.GridBagConstraints();
                constraintscsiBtnCancelar.gridx = 2; constraintscsiBtnCancelar.gridy = 1;
                getJPanel4().add(getcsiBtnCancelar(), constraintscsiBtnCancelar);
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjJPanel4;
    }

    /**
     * Reads the current value of the field as a double through getValue, with no cap applied.
     */
    public double getLinhaFinal()
    {
        return getcsiMnLinhaFinal().getValue();
    }

    public double getLinhaInicial()
    {
        return getcsiMnLinhaInicial().getValue();
    }

    /**
     * Returns the content of csiTfdTexto, the field that setText writes.
     */
    public String getTexto()
    {
        return getcsiTfdTexto().getText();
    }

    /**
     * The body is empty. Every Throwable routed here from the getters, the connEtoC wrappers and
     * initialize is dropped, and execution continues at the caller.
     */
    private void handleException(java.lang.Throwable exception) {}

    /**
     * This must run after the content pane is built, because the getters then return the cached
     * buttons already on screen and the listener lands on those visible instances. If a getter
     * returns null, the NullPointerException stops the remaining registrations and goes to the
     * catch in initialize.
     */
    private void initConnections() throws java.lang.Exception
    {
        getcsiBtnOk().addActionListener(ivjEventHandler);
        getcsiBtnFonte().addActionListener(ivjEventHandler);
        getcsiBtnFonte1().addActionListener(ivjEventHandler);
        getcsiBtnFonte2().addActionListener(ivjEventHandler);
        getcsiBtnCancelar().addActionListener(ivjEventHandler);
    }

    private void initialize()
    {
        try
        {
            setName("DialogPropriedadeDoLabel");
            // Closing from the window frame disposes the dialog without setting canceled, so
            // isCanceled then returns false, as it does after Ok.
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            // Fixed at 232x300 and not resizable. The layout's only vertical weight sits in row 8,
            // so spare height collects above the button bar.
            setSize(232, 300);
            setResizable(false);
            // Building the content pane here creates every component through the getters and also
            // sets fonte to its default.
            setContentPane(getCSIDialogContentPane());

            initConnections();
        }
        catch(java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    public boolean isCanceled()
    {
        return canceled;
    }

    /**
     * Launch harness: it opens a modal dialog from the no-argument constructor, and closing the
     * window by its frame ends the JVM through System.exit. Because the dialog is modal,
     * setVisible(true) blocks until the dialog is hidden or disposed.
     */
    public static void main(String[] args)
    {
        try
        {
            DialogPropriedadeDoTextoCSI1 aDialogPropriedadeDoTextoCSI1;
            aDialogPropriedadeDoTextoCSI1 = new DialogPropriedadeDoTextoCSI1();
            aDialogPropriedadeDoTextoCSI1.setModal(true);
            aDialogPropriedadeDoTextoCSI1.addWindowListener(new java.awt.event.WindowAdapter()
            {
                public void windowClosing(java.awt.event.WindowEvent e)
                {
                    System.exit(0);
                };
            });
            aDialogPropriedadeDoTextoCSI1.setVisible(true);
        }
        catch (Throwable exception)
        {
            System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * The only way to clear the flag that Cancelar sets, for example before showing the same
     * dialog again.
     */
    public void setCanceled(boolean newCanceled)
    {
        canceled = newCanceled;
    }

    /**
     * A non-null argument is required, because length() is called on it. A string longer than 35
     * characters is cut to its first 36: a 40-character code keeps characters 0 to 35, while a
     * 35-character code is stored unchanged.
     */
    public void setCodigo(String cod)
    {
        String temp = cod;
        if (cod.length() > 35) temp = cod.substring(0,36);
        this.codigo = temp;
    }

    /**
     * Converts d through its string form and caps values above 100. Example: 150 becomes 99.9999,
     * 42.5 stays "42.5", 100 stays "100.0" because the test is strictly greater, and negative
     * values pass unchanged.
     */
    public void setColunaFinal(double d)
    {
        CSIBigDecimal temp = new CSIBigDecimal(d+"");
        CSIBigDecimal aux = new CSIBigDecimal("99.9999");
        if (d > 100) temp = aux;
        getcsiMnColunaFinal().setValor(temp);
    }

    /**
     * Same conversion and cap as setColunaFinal, applied to the starting column field.
     */
    public void setColunaInicial(double d)
    {
        CSIBigDecimal temp = new CSIBigDecimal(d+"");
        CSIBigDecimal aux = new CSIBigDecimal("99.9999");
        if (d > 100) temp = aux;
        getcsiMnColunaInicial().setValor(temp);
    }

    /**
     * Writes straight into the swatch, which getCordeFundo reads back. The repaint refreshes what
     * is shown on screen.
     */
    public void setCordeFundo(Color c)
    {
        getcsiLabelCorFundo().setBackground(c);
        getcsiLabelCorFundo().repaint();
    }

    /**
     * Writes into the letter-colour swatch, which getCordeLetra reads back.
     */
    public void setCordeLetra(Color c)
    {
        getcsiLabelCorLetra().setBackground(c);
    }

    /**
     * f must not be null, because getStyle is called on it at once. The summary is rebuilt with
     * the same mapping as getCSITfdFonte; for example, a bold 10-point font of family Dialog shows
     * "Dialog,Negrito,10".
     */
    public void setFonte(Font f)
    {
        this.fonte = f;
        String estilo = "";
        if (this.fonte.getStyle() == Font.PLAIN) estilo = FONT_PLAIN;
        else if (this.fonte.getStyle() == Font.ITALIC) estilo = FONT_ITALIC;
        else if (this.fonte.getStyle() == Font.BOLD) estilo = FONT_BOLD;
        else if (this.fonte.getStyle() == Font.BOLD + Font.ITALIC) estilo = FONT_ITALIC_BOLD;
        getCSITfdFonte().setText(this.fonte.getFamily() + "," + estilo + "," + this.fonte.getSize());
        getCSITfdFonte().setToolTipText(getCSITfdFonte().getText());
    }

    /**
     * Same conversion and cap as setColunaFinal, applied to the ending line field.
     */
    public void setLinhaFinal(double d)
    {
        CSIBigDecimal temp = new CSIBigDecimal(d+"");
        CSIBigDecimal aux = new CSIBigDecimal("99.9999");
        if (d > 100) temp = aux;
        getcsiMnLinhaFinal().setValor(temp);
    }

    /**
     * Same conversion and cap as setColunaFinal, applied to the starting line field.
     */
    public void setLinhaInicial(double d)
    {
        CSIBigDecimal temp = new CSIBigDecimal(d+"");
        CSIBigDecimal aux = new CSIBigDecimal("99.9999");
        if (d > 100) temp = aux;
        getcsiMnLinhaInicial().setValor(temp);
    }

    /**
     * Writes csiTfdTexto, the same field getTexto reads, not the dialog title.
     */
    public void setText(String texto)
    {
        getcsiTfdTexto().setText(texto);
    }
}

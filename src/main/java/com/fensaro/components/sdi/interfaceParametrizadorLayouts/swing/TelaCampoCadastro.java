/*
 * A modal dialog lets the user pick the kind of field to create: date, time, simple numeric,
 * substitution, text, composite or boolean. On OK it creates an empty field object of that kind
 * and stamps it with the processing flag. It then puts the mask, the field and, for composite
 * fields only, the selected node's record mask into Ponte, and asks the client GUI to open the
 * matching screen for the current session. Getters create widgets lazily and place them with
 * absolute bounds. `initialize` builds the pane, attaches the event handler and then loads
 * localized texts. `clicouEmOk` and `getCampo` report the outcome to the caller.
 */
package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.info.sdi.layouts.CampoBoolean;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoCompostoSDI;
import com.fensaro.info.sdi.layouts.CampoData;
import com.fensaro.info.sdi.layouts.CampoDeSubstituicaoSDI;
import com.fensaro.info.sdi.layouts.CampoHora;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.MascaraRegistro;
import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraCadastroBasico;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;

public class TelaCampoCadastro extends CSIDialog implements IntConstantesParametrizador, IntLayoutListener
{
    /**
     * Parent screen; it supplies the client parameters, the session id and the tree node that is
     * read for composite fields.
     */
    TelaParametrizador telaParametrizador = null;
    /**
     * Starts false; only `confirma` sets it true, and both `cancela` and the Cancel button reset
     * it to false.
     */
    private boolean clicouEmOk = false;
    /**
     * Field created by the most recent OK; it stays null until a branch of
     * `cSIButtonOk_ActionPerformed` runs and is replaced on each later OK.
     */
    private CampoClasse campo = null;
    /**
     * Mask given through `setMCB` and forwarded to Ponte unchanged on OK; it is still null there
     * if `setMCB` was never called.
     */
    private MascaraCadastroBasico mcb = null;
    /**
     * Copied into every new field on OK, so changing it after OK does not affect a field already
     * created.
     */
    private boolean ehCampoProcessamento = false;
    /**
     * Localized texts; it stays null while the client parameters are absent, and then the built-in
     * default labels remain.
     */
    private ColecaoConstante colecaoConstante;
    /**
     * Buttons join this group only through the `connEtoM` methods, and that membership is what
     * makes the radio choices mutually exclusive.
     */
    private javax.swing.ButtonGroup ivjButtonGroup1 = null;
    private javax.swing.JPanel ivjCSIDialogContentPane = null;
    /**
     * One handler instance serves both buttons and all eight radio buttons; `initConnections`
     * registers it.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private CSIButton ivjCSIButtonCancel = null;
    private CSIButton ivjCSIButtonOk = null;
    private CSIPanel ivjJPanel1 = null;
    private com.fensaro.services.gui.dataInput.CSIRadioButton ivjCSIRadioButtonData = null;
    private com.fensaro.services.gui.dataInput.CSIRadioButton ivjCSIRadioButtonHora = null;
    private com.fensaro.services.gui.dataInput.CSIRadioButton ivjCSIRadioButtonNumericoCompactado = null;
    private com.fensaro.services.gui.dataInput.CSIRadioButton ivjCSIRadioButtonNumericoSimples = null;
    private com.fensaro.services.gui.dataInput.CSIRadioButton ivjCSIRadioButtonSubstituicao = null;
    private com.fensaro.services.gui.dataInput.CSIRadioButton ivjCSIRadioButtonTexto = null;
    private com.fensaro.services.gui.dataInput.CSIRadioButton ivjCSIRadioButtonComposto = null;
    private com.fensaro.services.gui.dataInput.CSIRadioButton ivjCSIRadioButtonBoolean = null;

    /**
     * Routes events by comparing the event source with the getter results; this works because each
     * getter returns its cached instance once the widget exists.
     */
    class IvjEventHandler implements com.fensaro.services.gui.dataInput.RadioButtonGroupListener, java.awt.event.ActionListener
    {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            if (e.getSource() == TelaCampoCadastro.this.getCSIButtonOk())
                connEtoC1(e);
            if (e.getSource() == TelaCampoCadastro.this.getCSIButtonCancel())
                connEtoC2(e);
        }
        /**
         * When a radio button reports this event, the matching `connEtoM` method adds that button
         * to the shared `ButtonGroup`; the checks are independent `if`s, but one source can match
         * at most one button.
         */
        public void radioButtonGroupEncontrado(com.fensaro.services.gui.dataInput.RadioButtonGroupEvent e) {
			if (e.getSource() == TelaCampoCadastro.this.getCSIRadioButtonComposto())
				connEtoM1();
			if (e.getSource() == TelaCampoCadastro.this.getCSIRadioButtonHora())
				connEtoM2();
			if (e.getSource() == TelaCampoCadastro.this.getCSIRadioButtonNumericoCompactado())
				connEtoM3();
			if (e.getSource() == TelaCampoCadastro.this.getCSIRadioButtonNumericoSimples())
				connEtoM4();
			if (e.getSource() == TelaCampoCadastro.this.getCSIRadioButtonTexto())
				connEtoM5();
			if (e.getSource() == TelaCampoCadastro.this.getCSIRadioButtonData())
				connEtoM6();
			if (e.getSource() == TelaCampoCadastro.this.getCSIRadioButtonSubstituicao())
				connEtoM7();
			if (e.getSource() == TelaCampoCadastro.this.getCSIRadioButtonBoolean())
				connEtoM8();
        }
    };
    /**
     * The dialog is modal, so showing it blocks the caller until `dispose`. The parent must be
     * stored before `initialize`, because `inicializaInternacionalizacao` reads
     * `telaParametrizador` and would fail on null. The compacted-numeric option is disabled only
     * after its widget has been built.
     */
    public TelaCampoCadastro(TelaParametrizador paramTela) {
        super(paramTela);
        setModal(true);
        this.telaParametrizador = paramTela;
        initialize();
        getCSIRadioButtonNumericoCompactado().desabilita();
    }
    /**
     * Clears the confirmation flag without closing the dialog.
     */
    public void cancela() {
        clicouEmOk = false;
    }
    public boolean clicouEmOk() {
        return clicouEmOk;
    }
    /**
     * The flag is set before `dispose`, so a caller blocked on the modal dialog sees true once
     * control returns to it.
     */
    public void confirma(Object arg) {
        CampoClasse campo = (CampoClasse) Ponte.getCampo();
		clicouEmOk = true;
        dispose();
    }
    /**
     * Any `Throwable` from the OK handler, including a failed cast in the composite branch, is
     * passed to `handleException` instead of reaching the event thread.
     */
    private void connEtoC1(java.awt.event.ActionEvent arg1)
    {
        try {
            cSIButtonOk_ActionPerformed(arg1);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * Same wrapping for the Cancel handler.
     */
    private void connEtoC2(java.awt.event.ActionEvent arg1)
    {
        try {
            cSIButtonCancel_ActionPerformed(arg1);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
     /**
      * Adds the composite option to the group; `connEtoM2` to `connEtoM8` do the same for their
      * own buttons.
      */
     private void connEtoM1()
     {
        try {
            getButtonGroup1().add(getCSIRadioButtonComposto());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
     private void connEtoM2() {
		try {
			getButtonGroup1().add(getCSIRadioButtonHora());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
    }
     private void connEtoM3() {
		try {
			getButtonGroup1().add(getCSIRadioButtonNumericoCompactado());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
    }
     private void connEtoM4() {
		try {
			getButtonGroup1().add(getCSIRadioButtonNumericoSimples());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
    }
     private void connEtoM5() {
		try {
			getButtonGroup1().add(getCSIRadioButtonTexto());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
    }
     private void connEtoM6() {
		try {
			getButtonGroup1().add(getCSIRadioButtonData());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
    }
     private void connEtoM7() {
		try {
			getButtonGroup1().add(getCSIRadioButtonSubstituicao());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
    }
     private void connEtoM8() {
		try {
			getButtonGroup1().add(getCSIRadioButtonBoolean());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
    }
    /**
     * Closes with the flag false, so after the modal call returns `clicouEmOk()` reports no
     * confirmation and `getCampo` still returns whatever an earlier OK created.
     */
    public void cSIButtonCancel_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
        clicouEmOk = false;
        dispose();
    }
	 /**
	  * OK does not close the dialog; it stays open until `confirma` or Cancel. The branches are
	  * checked in a fixed order and the first selected button wins. If nothing is selected, only
	  * the listener is registered and `campo` is left unchanged. In each live branch Ponte is
	  * filled before the `acionaTela` call, so those values are already set when that call runs.
	  */
	 public void cSIButtonOk_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
        // Registered before any branch runs, so it happens even when no option is selected or the
        // compacted option is chosen.
        Ponte.setListener(this);
        if(getCSIRadioButtonData().isSelected()){
			campo = new CampoData();
			campo.setCampoProcessamento(getEhCampoProcessamento());
            Ponte.setMCB(mcb);
			Ponte.setCampo(campo);
         try {
            telaParametrizador.getParametroClient().getClienteSDIGui().acionaTelaCampoData(telaParametrizador.getParametroClient().getIdSessao());
         } catch (ExcecaoComunicacaoComServidor e) {
             // A server communication failure is only printed; the new field stays in `campo` and
             // in Ponte, and the dialog remains open for another try.
             e.printStackTrace();
         }
        } else if (getCSIRadioButtonHora().isSelected()){
			campo = new CampoHora();
			campo.setCampoProcessamento(getEhCampoProcessamento());
            Ponte.setMCB(mcb);
            Ponte.setCampo(campo);
           try {
            telaParametrizador.getParametroClient().getClienteSDIGui().acionaTelaCampoHora(telaParametrizador.getParametroClient().getIdSessao());
         } catch (ExcecaoComunicacaoComServidor e) {
             e.printStackTrace();
         }
            
        } else if(getCSIRadioButtonNumericoSimples().isSelected()){
			campo = new CampoNumericoSimples();
			campo.setCampoProcessamento(getEhCampoProcessamento());
            Ponte.setMCB(mcb);
            Ponte.setCampo(campo);
           try {
            telaParametrizador.getParametroClient().getClienteSDIGui().acionaTelaCampoNumericoSimples(telaParametrizador.getParametroClient().getIdSessao());
         } catch (ExcecaoComunicacaoComServidor e) {
             e.printStackTrace();
         }
        } else if (getCSIRadioButtonNumericoCompactado().isSelected()){
			// this option is disabled in the constructor; nothing to do
			;
        } else if(getCSIRadioButtonSubstituicao().isSelected()){
			campo = new CampoDeSubstituicaoSDI();
			campo.setCampoProcessamento(getEhCampoProcessamento());
            Ponte.setMCB(mcb);
            Ponte.setCampo(campo);
           try {
            telaParametrizador.getParametroClient().getClienteSDIGui().acionaTelaCampoSubstituicao(telaParametrizador.getParametroClient().getIdSessao());
         } catch (ExcecaoComunicacaoComServidor e) {
             e.printStackTrace();
         }
        }  else if(getCSIRadioButtonTexto().isSelected()){
			campo = new CampoTexto();
			campo.setCampoProcessamento(getEhCampoProcessamento());
            Ponte.setMCB(mcb);
            Ponte.setCampo(campo);
           try {
            telaParametrizador.getParametroClient().getClienteSDIGui().acionaTelaCampoTexto(telaParametrizador.getParametroClient().getIdSessao());
         } catch (ExcecaoComunicacaoComServidor e) {
             e.printStackTrace();
         }
        } else if (getCSIRadioButtonComposto().isSelected()){
			campo = new CampoCompostoSDI();
			campo.setCampoProcessamento(getEhCampoProcessamento());
			// Reads the record mask from the parent's selected tree node: its user object is cast
			// to `No`, then its content to `MascaraRegistro`. If no node is selected or the types
			// differ, the exception is raised here. That happens after `campo` is replaced but
			// before Ponte is updated, and `connEtoC1` catches it.
			MascaraRegistro mr = (MascaraRegistro)((No)telaParametrizador.getSelectedNode().getUserObject()).getConteudo();
            Ponte.setMCB(mcb);
            Ponte.setCampo(campo);
            Ponte.setMascaraRegistro(mr);
           try {
            telaParametrizador.getParametroClient().getClienteSDIGui().acionaTelaCampoComposto(telaParametrizador.getParametroClient().getIdSessao());
         } catch (ExcecaoComunicacaoComServidor e) {
             e.printStackTrace();
         }
        } else if (getCSIRadioButtonBoolean().isSelected()){
			campo = new CampoBoolean();
			campo.setCampoProcessamento(getEhCampoProcessamento());
            Ponte.setMCB(mcb);
            Ponte.setCampo(campo);
           try {
            telaParametrizador.getParametroClient().getClienteSDIGui().acionaTelaCampoBoolean(telaParametrizador.getParametroClient().getIdSessao());
         } catch (ExcecaoComunicacaoComServidor e) {
             e.printStackTrace();
         }
        }
    }
    /**
     * Created on first use; the `connEtoM` methods are its only callers.
     */
    private javax.swing.ButtonGroup getButtonGroup1() {
        if (ivjButtonGroup1 == null) {
            try {
                ivjButtonGroup1 = new javax.swing.ButtonGroup();
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjButtonGroup1;
    }
    /**
     * Returns the field made by the last OK, whatever happened on the screen opened afterwards; it
     * returns null if OK never ran.
     */
    public CampoClasse getCampo() {
        return campo;
    }
    /**
     * With the null layout used by the content pane, only `setBounds` decides the size, so this
     * button is 99 wide rather than the 75 in the size hints. It sits at x=247, right of OK at
     * x=143, and both share y=174.
     */
    private CSIButton getCSIButtonCancel() {
        if (ivjCSIButtonCancel == null) {
            try {
                ivjCSIButtonCancel = new CSIButton();
                ivjCSIButtonCancel.setName("CSIButtonCancel");
                ivjCSIButtonCancel.setText("Cancel");
                ivjCSIButtonCancel.setMaximumSize(new java.awt.Dimension(75, 23));
                ivjCSIButtonCancel.setPreferredSize(new java.awt.Dimension(75, 23));
                ivjCSIButtonCancel.setBounds(247, 174, 99, 23);
                ivjCSIButtonCancel.setMargin(new java.awt.Insets(2, 2, 2, 2));
                ivjCSIButtonCancel.setMinimumSize(new java.awt.Dimension(75, 23));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIButtonCancel;
    }
    private CSIButton getCSIButtonOk() {
        if (ivjCSIButtonOk == null) {
            try {
                ivjCSIButtonOk = new CSIButton();
                ivjCSIButtonOk.setName("CSIButtonOk");
                ivjCSIButtonOk.setText("Ok");
                ivjCSIButtonOk.setMaximumSize(new java.awt.Dimension(75, 23));
                ivjCSIButtonOk.setPreferredSize(new java.awt.Dimension(75, 23));
                ivjCSIButtonOk.setBounds(143, 174, 99, 23);
                ivjCSIButtonOk.setMargin(new java.awt.Insets(2, 2, 2, 2));
                ivjCSIButtonOk.setMinimumSize(new java.awt.Dimension(75, 23));
                ivjCSIButtonOk.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIButtonOk;
    }
    /**
     * Absolute layout: the child getters set the panel and buttons' bounds, and the calls inside
     * the block return the instance just assigned.
     */
    private javax.swing.JPanel getCSIDialogContentPane() {
        if (ivjCSIDialogContentPane == null) {
            try {
                ivjCSIDialogContentPane = new javax.swing.JPanel();
                ivjCSIDialogContentPane.setName("CSIDialogContentPane");
                ivjCSIDialogContentPane.setLayout(null);
                getCSIDialogContentPane().add(getJPanel1(), getJPanel1().getName());
                getCSIDialogContentPane().add(getCSIButtonOk(), getCSIButtonOk().getName());
                getCSIDialogContentPane().add(getCSIButtonCancel(), getCSIButtonCancel().getName());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIDialogContentPane;
    }
    /**
     * The radio buttons form two columns, x=18 and x=190, with rows at y=18, 49, 80 and 111 (31
     * apart). Boolean is the bottom-right cell, and these coordinates are relative to `JPanel1`.
     */
    private com.fensaro.services.gui.dataInput.CSIRadioButton getCSIRadioButtonBoolean() {
        if (ivjCSIRadioButtonBoolean == null) {
            try {
                ivjCSIRadioButtonBoolean = new com.fensaro.services.gui.dataInput.CSIRadioButton();
                ivjCSIRadioButtonBoolean.setName("CSIRadioButtonBoolean");
                ivjCSIRadioButtonBoolean.setText("Boolean");
                ivjCSIRadioButtonBoolean.setBounds(190, 111, 108, 25);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIRadioButtonBoolean;
    }
    /**
     * Bottom-left cell; its width of 141 matches the simple-numeric label above it.
     */
    private com.fensaro.services.gui.dataInput.CSIRadioButton getCSIRadioButtonComposto() {
        if (ivjCSIRadioButtonComposto == null) {
            try {
                ivjCSIRadioButtonComposto = new com.fensaro.services.gui.dataInput.CSIRadioButton();
                ivjCSIRadioButtonComposto.setName("CSIRadioButtonComposto");
                ivjCSIRadioButtonComposto.setText("Composto");
                ivjCSIRadioButtonComposto.setBounds(18, 111, 141, 25);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIRadioButtonComposto;
    }
    private com.fensaro.services.gui.dataInput.CSIRadioButton getCSIRadioButtonData() {
        if (ivjCSIRadioButtonData == null) {
            try {
                ivjCSIRadioButtonData = new com.fensaro.services.gui.dataInput.CSIRadioButton();
                ivjCSIRadioButtonData.setName("CSIRadioButtonData");
                ivjCSIRadioButtonData.setText("Data");
                ivjCSIRadioButtonData.setBounds(190, 49, 108, 25);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIRadioButtonData;
    }
    private com.fensaro.services.gui.dataInput.CSIRadioButton getCSIRadioButtonHora() {
        if (ivjCSIRadioButtonHora == null) {
            try {
                ivjCSIRadioButtonHora = new com.fensaro.services.gui.dataInput.CSIRadioButton();
                ivjCSIRadioButtonHora.setName("CSIRadioButtonHora");
                ivjCSIRadioButtonHora.setText("Hora");
                ivjCSIRadioButtonHora.setBounds(18, 80, 108, 25);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIRadioButtonHora;
    }
    /**
     * Second row on the left and the widest label (154). This button is disabled in the
     * constructor, and its OK branch does nothing.
     */
    private com.fensaro.services.gui.dataInput.CSIRadioButton getCSIRadioButtonNumericoCompactado() {
        if (ivjCSIRadioButtonNumericoCompactado == null) {
            try {
                ivjCSIRadioButtonNumericoCompactado = new com.fensaro.services.gui.dataInput.CSIRadioButton();
                ivjCSIRadioButtonNumericoCompactado.setName("CSIRadioButtonNumericoCompactado");
                // Default label, kept unless `inicializaInternacionalizacao` finds a localized
                // text.
                ivjCSIRadioButtonNumericoCompactado.setText("Numérico Compactado");
                ivjCSIRadioButtonNumericoCompactado.setBounds(18, 49, 154, 25);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIRadioButtonNumericoCompactado;
    }
    private com.fensaro.services.gui.dataInput.CSIRadioButton getCSIRadioButtonNumericoSimples() {
        if (ivjCSIRadioButtonNumericoSimples == null) {
            try {
                ivjCSIRadioButtonNumericoSimples = new com.fensaro.services.gui.dataInput.CSIRadioButton();
                ivjCSIRadioButtonNumericoSimples.setName("CSIRadioButtonNumericoSimples");
                ivjCSIRadioButtonNumericoSimples.setText("Numérico Simples");
                ivjCSIRadioButtonNumericoSimples.setBounds(18, 18, 141, 25);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIRadioButtonNumericoSimples;
    }
    private com.fensaro.services.gui.dataInput.CSIRadioButton getCSIRadioButtonSubstituicao() {
        if (ivjCSIRadioButtonSubstituicao == null) {
            try {
                ivjCSIRadioButtonSubstituicao = new com.fensaro.services.gui.dataInput.CSIRadioButton();
                ivjCSIRadioButtonSubstituicao.setName("CSIRadioButtonSubstituicao");
                ivjCSIRadioButtonSubstituicao.setText("De Substituição");
                ivjCSIRadioButtonSubstituicao.setBounds(190, 18, 108, 25);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIRadioButtonSubstituicao;
    }
    private com.fensaro.services.gui.dataInput.CSIRadioButton getCSIRadioButtonTexto() {
        if (ivjCSIRadioButtonTexto == null) {
            try {
                ivjCSIRadioButtonTexto = new com.fensaro.services.gui.dataInput.CSIRadioButton();
                ivjCSIRadioButtonTexto.setName("CSIRadioButtonTexto");
                ivjCSIRadioButtonTexto.setText("Texto");
                ivjCSIRadioButtonTexto.setBounds(190, 80, 108, 25);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIRadioButtonTexto;
    }
    public boolean getEhCampoProcessamento() {
        return ehCampoProcessamento;
    }
    /**
     * A 333x147 panel at (13,18) in the dialog; the eight radio buttons use coordinates inside it.
     */
    private CSIPanel getJPanel1() {
        if (ivjJPanel1 == null) {
            try {
                ivjJPanel1 = new CSIPanel();
                ivjJPanel1.setName("JPanel1");
                ivjJPanel1.setLayout(null);
                ivjJPanel1.setBounds(13, 18, 333, 147);
                getJPanel1().add(getCSIRadioButtonNumericoSimples(), getCSIRadioButtonNumericoSimples().getName());
                getJPanel1().add(getCSIRadioButtonNumericoCompactado(), getCSIRadioButtonNumericoCompactado().getName());
                getJPanel1().add(getCSIRadioButtonHora(), getCSIRadioButtonHora().getName());
                getJPanel1().add(getCSIRadioButtonSubstituicao(), getCSIRadioButtonSubstituicao().getName());
                getJPanel1().add(getCSIRadioButtonData(), getCSIRadioButtonData().getName());
                getJPanel1().add(getCSIRadioButtonTexto(), getCSIRadioButtonTexto().getName());
                getJPanel1().add(getCSIRadioButtonComposto(), getCSIRadioButtonComposto().getName());
                getJPanel1().add(getCSIRadioButtonBoolean(), getCSIRadioButtonBoolean().getName());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanel1;
    }
    private void handleException(Throwable exception) {}
    
    /**
     * Asks the client for eleven message codes for the session and then relabels the title, both
     * buttons and every radio button.
     */
    public void inicializaInternacionalizacao()
	{
		if (telaParametrizador.getParametroClient()!=null)
		{
			String[] codigos = {"TIT_TELA_CAMPO_CADASTRO", "CAMPO_DATA", "CAMPO_DE_SUBSTITUICAO", "CAMPO_HORA",
								"CAMPO_NUM_COMPACTADO", "CAMPO_NUM_SIMPLES", "CAMPO_TEXTO", "CAMPO_BOOLEAN",
								 "BTN_CANCELAR", "BTN_OK", "CAMPO_COMPOSTO"};
			// The result replaces any previous collection; without client parameters the old
			// value, null on the first call, stays.
			colecaoConstante = telaParametrizador.getParametroClient().getMsgs(2, codigos, telaParametrizador.getParametroClient().getIdSessao());
		}
		// without messages the default texts stay
		if (colecaoConstante == null)
			return;
		// One `try` covers all the lookups. If `busca` throws for a missing code, the labels set
		// before it stay localized and the rest keep their defaults. For example, if `BTN_OK` is
		// missing, the title and Cancel are translated while OK and all eight radio buttons keep
		// their built-in texts.
		try
		{
			setTitle(colecaoConstante.busca("TIT_TELA_CAMPO_CADASTRO"));
			getCSIButtonCancel().setText(colecaoConstante.busca("BTN_CANCELAR"));
			getCSIButtonOk().setText(colecaoConstante.busca("BTN_OK"));
			getCSIRadioButtonData().setText(colecaoConstante.busca("CAMPO_DATA"));
			getCSIRadioButtonHora().setText(colecaoConstante.busca("CAMPO_HORA"));
			getCSIRadioButtonNumericoCompactado().setText(colecaoConstante.busca("CAMPO_NUM_COMPACTADO"));
			getCSIRadioButtonNumericoSimples().setText(colecaoConstante.busca("CAMPO_NUM_SIMPLES"));
			getCSIRadioButtonSubstituicao().setText(colecaoConstante.busca("CAMPO_DE_SUBSTITUICAO"));
			getCSIRadioButtonTexto().setText(colecaoConstante.busca("CAMPO_TEXTO"));
			getCSIRadioButtonComposto().setText(colecaoConstante.busca("CAMPO_COMPOSTO"));
			getCSIRadioButtonBoolean().setText(colecaoConstante.busca("CAMPO_BOOLEAN"));
		} catch (ExcecaoObjetoInexistente e) {}
	}
    /**
     * Attaches the single handler to both buttons and all eight radio buttons; the getters create
     * any widget that does not exist yet.
     */
    private void initConnections() throws Exception {
        getCSIButtonOk().addActionListener(ivjEventHandler);
        getCSIButtonCancel().addActionListener(ivjEventHandler);
        getCSIRadioButtonComposto().addRadioButtonGroupListener(ivjEventHandler);
        getCSIRadioButtonHora().addRadioButtonGroupListener(ivjEventHandler);
        getCSIRadioButtonNumericoCompactado().addRadioButtonGroupListener(ivjEventHandler);
        getCSIRadioButtonNumericoSimples().addRadioButtonGroupListener(ivjEventHandler);
        getCSIRadioButtonTexto().addRadioButtonGroupListener(ivjEventHandler);
        getCSIRadioButtonData().addRadioButtonGroupListener(ivjEventHandler);
        getCSIRadioButtonSubstituicao().addRadioButtonGroupListener(ivjEventHandler);
        getCSIRadioButtonBoolean().addRadioButtonGroupListener(ivjEventHandler);

    }
    /**
     * Sets a 400x240 dialog, installs the content pane and then wires events. Localization runs
     * after the `try`, so it still happens if setup threw.
     */
    private void initialize() {
        try {
            setName("TelaCampoCadastro");
            setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            setSize(400, 240);
            setTitle("Campo de Cadastro");
            setContentPane(getCSIDialogContentPane());
            initConnections();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
        inicializaInternacionalizacao();
    }
    /**
     * Read only at OK time, so it must be set before the user confirms.
     */
    public void setEhCampoProcessamento(boolean simOuNao) {
        this.ehCampoProcessamento = simOuNao;
    }
    /**
     * Stored and later passed to Ponte at OK time; set it before the user clicks OK.
     */
    public void setMCB(MascaraCadastroBasico mcb) {
        this.mcb = mcb;
    }
}

/*
 * Modal dialog for choosing a peripheral model from a combo box and entering that model's
 * configuration values in a table, handing back the edited ConfPeriferico.
 * inicializaComboModelosPeriferico fetches the peripheral type from the server and fills the combo
 * with its models. play then selects the stored model, builds one table row per model parameter,
 * and blocks in show() until a button disposes the dialog. OK writes column 1 of the table back
 * into retorno, Limpar marks retorno with "EXCLUIR", and Cancelar nulls it. The fields tipo,
 * modelos, modelo and retorno carry this state between those calls. paramClient must be set, and
 * criaMsg called, before a model change has to ask for confirmation.
 */
package com.fensaro.components.gui.telaPerifericos;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.devices.config.ConfTipoDado;
import com.fensaro.devices.config.ModeloTipoPeriferico;
import com.fensaro.devices.config.TipoPeriferico;
import com.fensaro.info.parametrizacoes.RecuperaTipoPeriferico;
import com.fensaro.services.comm.interfacesGui.IntCadastroTipoPerifericoGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.util.CSIDebug;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JPanel;

public class TelaConfPeriferico extends CSIDialog
{
    /**
     * Peripheral type loaded by buscaTipoPeriferico. Its getModelos() array becomes modelos.
     */
    private TipoPeriferico tipo;
    /**
     * Every model of tipo, set by inicializaComboModelosPeriferico. play searches it by code and
     * the combo handler searches it by description. It stays null if loading failed, and play then
     * treats it as having zero models.
     */
    private ModeloTipoPeriferico[] modelos;
    /**
     * Model whose parameters the table currently shows. play resets it to null, so combo events
     * fired while play is still choosing a model are ignored by the change handler.
     */
    private ModeloTipoPeriferico modelo;
    private IntCadastroTipoPerifericoGui clienteCadastroTipoPeriferico;
    /**
     * Object that play returns. It is the same reference as the confAntiga passed to play, so OK
     * and Limpar change the caller's object in place. Cancelar sets it to null so that play
     * returns null.
     */
    private ConfPeriferico retorno = null;
    private CSIMessageManager msg = null;
    /**
     * True only while inicializaComboModelosPeriferico refills the combo. Combo events raised in
     * that window skip the "discard typed values?" confirmation.
     */
    private boolean inicializacaoCombos = false;

    public static final String EXCLUIR = "EXCLUIR";
    public static final String CANCELAR = "CANCELAR";
    /**
     * Set by Limpar and read by OK, so OK does not overwrite the "EXCLUIR" code with the selected
     * model. OK clears it again.
     */
    private boolean excluirConfPeriferico = false;
    private CSIConfPeriferico ivjcsiConfPeriferico = null;
    private ParametrosCliente paramClient;
    private CSIButton ivjbtOK = null;
    private JPanel ivjpainelJustToFill = null;

    private CSIButton ivjbtCancela = null;
    private CSIFrameStatusBar ivjCSIFrameStatusBar1 = null;

    /**
     * Single listener for all three buttons and the configuration panel. It dispatches on the
     * event source.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private CSIButton ivjbtLimpar = null;
    private JPanel ivjprincipal = null;

    class IvjEventHandler
        implements CSIConfPerifericoListener, ActionListener
    {
        /**
         * Each comparison is a reference check against the lazily created button, so it matches
         * only the instance returned by the getter.
         */
        public void actionPerformed(final ActionEvent e)
        {
            if(e.getSource() == TelaConfPeriferico.this.getbtCancela())
                connEtoC3(e);
            if(e.getSource() == TelaConfPeriferico.this.getbtOK())
                connEtoC2(e);
            if(e.getSource() == TelaConfPeriferico.this.getbtLimpar())
                connEtoC4(e);
        }

        public void cmbModeloItem_itemStateChanged(final EventObject newEvent)
        {
            // Forwards only events whose source is this dialog's own configuration panel.
            if(newEvent.getSource() == TelaConfPeriferico.this.getcsiConfPeriferico())
                connEtoC5(newEvent);
        }
    }

    /**
     * Leaves paramClient and the registry client null. They must be set through setParamClient and
     * setClientCadastroTipoPeriferico before loading models or showing messages.
     */
    public TelaConfPeriferico()
    {
        initialize();
    }

    public TelaConfPeriferico(final ParametrosCliente param, final IntCadastroTipoPerifericoGui intCadastro)
    {
        paramClient = param;
        clienteCadastroTipoPeriferico = intCadastro;
        initialize();
    }

    /**
     * Passes the owning frame to CSIDialog. As with the no-argument form, the client parameters
     * are not set.
     */
    public TelaConfPeriferico(final CSIFrame param)
    {
        super(param);
        initialize();
    }

    /**
     * Undoes a pending model change by reselecting the combo entry for modelo (passing its code).
     * It then blanks every value cell. With retorno null, the blocked play call returns null once
     * dispose releases it.
     */
    public void btCancela_ActionPerformed(final ActionEvent actionEvent)
    {
        retorno = null;
        final String cod = modelo.getCodigo();
        if(!modelo.getDescricao().equals(getcsiConfPeriferico().itemSelecionadoComboModelo()))
            getcsiConfPeriferico().selecionaItemComboModelo(cod);
        final int linhas = getcsiConfPeriferico().gettabelaConfiguracao().getRowCount();
        for(int i = 0; i < linhas; i++)
            getcsiConfPeriferico().setValueAt("", i, 1);

        repaint();
        dispose();
    }

    /**
     * Requires play to have set retorno; otherwise the null dereference is caught by connEtoC4 and
     * the button does nothing. The value cells are blanked so the dialog shows the cleared state.
     * The parameters already stored in retorno are not touched.
     */
    public void btLimpar_ActionPerformed(final ActionEvent actionEvent)
    {
        retorno.setCodigoModelo("EXCLUIR");
        final int linhas = getcsiConfPeriferico().gettabelaConfiguracao().getRowCount();
        for(int i = 0; i < linhas; i++)
            getcsiConfPeriferico().setValueAt("", i, 1);

        excluirConfPeriferico = true;
    }

    /**
     * Collects column 1 of every row into an array with the same length as the table. A row added
     * without a value yields null at that index. For example, three rows with "9600", null and "8"
     * give {"9600", null, "8"}.
     */
    public void btOK_ActionPerformed(final ActionEvent actionEvent)
    {
        final int numLinhas = getcsiConfPeriferico().gettabelaConfiguracao().getRowCount();
        final String param[] = new String[numLinhas];
        for(int i = 0; i < numLinhas; i++)
            param[i] = (String)getcsiConfPeriferico().gettabelaConfiguracao().getValueAt(i, 1);

        // Skipped after Limpar, so retorno keeps the "EXCLUIR" code and its old parameters.
        if(!excluirConfPeriferico)
        {
            // With an empty table the previous parameters of retorno are kept instead of being
            // replaced by an empty array.
            if(param.length > 0)
                retorno.setParametros(param);
            retorno.setCodigoModelo(modelo.getCodigo());
            retorno.setNomeClasse(modelo.getNomeClasse());
        }
        excluirConfPeriferico = false;
        dispose();
    }

    /**
     * Translates the logical name into a numeric type code, then queries the registry client with
     * the current session id. Both paramClient and the client must be non-null.
     */
    public void buscaTipoPeriferico(final String nomeLogico)
        throws ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, ExcecaoErroCAD
    {
        final long codigoTipo = RecuperaTipoPeriferico.tipoPeriferico(nomeLogico);
        tipo = getClienteCadastroTipoPeriferico().buscaTipoPeriferico(codigoTipo, getParamClient().getIdSessao());
    }

    /**
     * @param arg1 java.awt.event.ActionEvent
     */
    private void connEtoC2(final ActionEvent arg1)
    {
        // Any Throwable from the handler goes to handleException, whose body is empty, so a
        // failing OK leaves the dialog open with no message.
        try
        {
            btOK_ActionPerformed(arg1);
        }
        catch(final Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    /**
     * @param arg1 java.awt.event.ActionEvent
     */
    private void connEtoC3(final ActionEvent arg1)
    {
        try
        {
            btCancela_ActionPerformed(arg1);
        }
        catch(final Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    /**
     * @param arg1 java.awt.event.ActionEvent
     */

    private void connEtoC4(final ActionEvent arg1)
    {
        try
        {
            btLimpar_ActionPerformed(arg1);
        }
        catch(final Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    private void connEtoC5(final EventObject arg1)
    {
        try
        {
            csiConfPeriferico_CmbModeloItem_itemStateChanged(arg1);
        }
        catch(final Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    /**
     * Builds the message manager with icon paths formed by appending file names directly to the
     * image base URL, so that base needs its own trailing separator. String.valueOf turns a null
     * base into the text "null". The manager is shared with the panel even if setting a path
     * failed.
     */
    public void criaMsg()
    {
        try
        {
            msg = new CSIMessageManager(this);
            final String caminhoBase = getParamClient().getUrlImagens();
            msg.setCaminhoPlain((new StringBuffer(String.valueOf(caminhoBase))).append("positiva.gif").toString());
            msg.setCaminhoAlerta((new StringBuffer(String.valueOf(caminhoBase))).append("alerta.gif").toString());
            msg.setCaminhoErro((new StringBuffer(String.valueOf(caminhoBase))).append("erro.gif").toString());
            msg.setCaminhoConfirmacao((new StringBuffer(String.valueOf(caminhoBase))).append("pergunta.gif").toString());
            msg.setCaminhoPergunta((new StringBuffer(String.valueOf(caminhoBase))).append("pergunta.gif").toString());
        }
        catch(final ExcecaoDadoInvalido e)
        {
            CSIDebug.println(e);
        }
        getcsiConfPeriferico().setMsg(msg);
    }

    /**
     * @param newEvent java.util.EventObject
     */
    public void csiConfPeriferico_CmbModeloItem_itemStateChanged(final EventObject newEvent)
    {
        // The event source is cast to CSIConfPeriferico, which holds because connEtoC5 is only
        // reached for this dialog's panel.
        final String item = (String)((CSIConfPeriferico)newEvent.getSource()).itemSelecionadoComboModelo();
        final String mensagem = getParamClient().getMsg("MSG_CONF_001", getParamClient().getIdSessao());
        final int numLinhas = getcsiConfPeriferico().gettabelaConfiguracao().getRowCount();
        boolean temValor = false;
        // Looks for at least one non-blank value so that the user is asked only when switching
        // models would discard typed data.
        for(int i = 0; i < numLinhas; i++)
        {
            final String value = (String)getcsiConfPeriferico().gettabelaConfiguracao().getValueAt(i, 1);
            if(value != null && value.trim().length() > 0)
            {
                temValor = true;
                break;
            }
        }

        // Acts only on a real change. When the revert below reselects modelo's description, the
        // second event finds equal descriptions and does nothing.
        if(modelo != null && !modelo.getDescricao().equals(item))
        {
            // A dialog result of 1 means "keep". For example, with "9600" typed, switching from
            // model A to B and answering 1 puts A back and leaves the values intact.
            if(temValor && !inicializacaoCombos && !mensagemConfirmacao(mensagem))
            {
                getcsiConfPeriferico().selecionaItemComboModelo(modelo.getDescricao());
                return;
            }
            final int tam = modelos.length;
            // The table is cleared before the matching model is searched. If no description
            // matches, the table stays empty and modelo keeps the old model.
            getcsiConfPeriferico().gettabelaConfiguracao().limpaTudo();
            for(int i = 0; i < tam; i++)
                if(modelos[i].getDescricao().equals(item))
                {
                    modelo = modelos[i];
                    final ConfTipoDado[] params = modelos[i].getParamsConf();
                    getcsiConfPeriferico().setParamsConfTipo(params);
                    for(int j = 0; j < params.length; j++)
                    {
                        // New rows hold only the parameter description; the value column starts
                        // empty.
                        final Vector linha = new Vector();
                        final String desc = params[j].getDescricao();
                        linha.addElement(desc);
                        getcsiConfPeriferico().gettabelaConfiguracao().addRow(linha);
                    }

                    return;
                }

            return;
        }
    }

    /**
     * Return the btCancela property value.
     * @return CSIButton
     */


    private CSIButton getbtCancela()
    {
        // Lazy creation, repeated for every component getter. The first call builds and configures
        // the button, and later calls return the same instance, which the event handler relies on
        // for its source checks.
        if(ivjbtCancela == null)
            try
            {
                ivjbtCancela = new CSIButton();
                ivjbtCancela.setName("btCancela");
                ivjbtCancela.setText("Cancelar");
                ivjbtCancela.setMaximumSize(new Dimension(75, 23));
                ivjbtCancela.setPreferredSize(new Dimension(75, 23));
                ivjbtCancela.setMinimumSize(new Dimension(75, 23));
                ivjbtCancela.setMargin(new Insets(2, 2, 2, 2));
            }
            catch(final Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        return ivjbtCancela;
    }

    /**
     * Return the btLimpar property value.
     * @return CSIButton
     */


    private CSIButton getbtLimpar()
    {
        if(ivjbtLimpar == null)
            try
            {
                ivjbtLimpar = new CSIButton();
                ivjbtLimpar.setName("btLimpar");
                ivjbtLimpar.setText("Limpar");
                ivjbtLimpar.setMaximumSize(new Dimension(75, 23));
                ivjbtLimpar.setPreferredSize(new Dimension(75, 23));
                ivjbtLimpar.setMinimumSize(new Dimension(75, 23));
                ivjbtLimpar.setMargin(new Insets(2, 2, 2, 2));
            }
            catch(final Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        return ivjbtLimpar;
    }

    /**
     * Return the btOK property value.
     * @return CSIButton
     */


    private CSIButton getbtOK()
    {
        if(ivjbtOK == null)
            try
            {
                ivjbtOK = new CSIButton();
                ivjbtOK.setName("btOK");
                ivjbtOK.setText("OK");
                ivjbtOK.setMaximumSize(new Dimension(75, 23));
                ivjbtOK.setPreferredSize(new Dimension(75, 23));
                ivjbtOK.setMinimumSize(new Dimension(75, 23));
                ivjbtOK.setMargin(new Insets(2, 2, 2, 2));
            }
            catch(final Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        return ivjbtOK;
    }

    public IntCadastroTipoPerifericoGui getClienteCadastroTipoPeriferico()
    {
        return clienteCadastroTipoPeriferico;
    }

    /**
     * Lazily created configuration panel holding the model combo and the parameter table. Almost
     * every public setter forwards to it.
     */
    private CSIConfPeriferico getcsiConfPeriferico()
    {
        if(ivjcsiConfPeriferico == null)
            try
            {
                ivjcsiConfPeriferico = new CSIConfPeriferico();
                ivjcsiConfPeriferico.setName("csiConfPeriferico");
            }
            catch(final Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        return ivjcsiConfPeriferico;
    }

    private CSIFrameStatusBar getCSIFrameStatusBar1()
    {
        if(ivjCSIFrameStatusBar1 == null)
            try
            {
                ivjCSIFrameStatusBar1 = new CSIFrameStatusBar();
                ivjCSIFrameStatusBar1.setName("CSIFrameStatusBar1");
            }
            catch(final Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        return ivjCSIFrameStatusBar1;
    }

    public CSIMessageManager getMsg()
    {
        return msg;
    }

    /**
     * Return the painelJustToFill property value.
     * @return JPanel
     */


    private JPanel getpainelJustToFill()
    {
        // Zero-size panel placed in column 0 with weightx 1. It absorbs the spare width so the
        // buttons in columns 1 to 3 sit against the right edge.
        if(ivjpainelJustToFill == null)
            try
            {
                ivjpainelJustToFill = new JPanel();
                ivjpainelJustToFill.setName("painelJustToFill");
                ivjpainelJustToFill.setPreferredSize(new Dimension(0, 0));
                ivjpainelJustToFill.setLayout(null);
                ivjpainelJustToFill.setMaximumSize(new Dimension(0, 0));
                ivjpainelJustToFill.setMinimumSize(new Dimension(0, 0));
            }
            catch(final Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        return ivjpainelJustToFill;
    }

    public ParametrosCliente getParamClient()
    {
        return paramClient;
    }

    /**
     * Return the principal property value.
     * @return JPanel
     */

    private JPanel getprincipal()
    {
        // Grid layout: the configuration panel spans row 0 across 4 columns, OK, Limpar and
        // Cancelar sit in row 1 at columns 1, 2 and 3 after the filler, and the status bar spans
        // row 2.
        if(ivjprincipal == null)
            try
            {
                ivjprincipal = new JPanel();
                ivjprincipal.setName("principal");
                ivjprincipal.setPreferredSize(new Dimension(426, 320));
                ivjprincipal.setLayout(new GridBagLayout());
                ivjprincipal.setBounds(0, 0, 426, 320);
                ivjprincipal.setMaximumSize(new Dimension(426, 320));
                ivjprincipal.setMinimumSize(new Dimension(426, 320));
                final GridBagConstraints constraintscsiConfPeriferico = new GridBagConstraints();
                constraintscsiConfPeriferico.gridx = 0;
                constraintscsiConfPeriferico.gridy = 0;
                constraintscsiConfPeriferico.gridwidth = 4;
                // fill 1 is GridBagConstraints.BOTH, and anchor 17 is WEST. The buttons below use
                // anchor 13, which is EAST.
                constraintscsiConfPeriferico.fill = 1;
                constraintscsiConfPeriferico.anchor = 17;
                constraintscsiConfPeriferico.weightx = 1.0D;
                constraintscsiConfPeriferico.weighty = 1.0D;
                // The recursive getprincipal() call is harmless because ivjprincipal is already
                // assigned, so it returns this same panel.
                getprincipal().add(getcsiConfPeriferico(), constraintscsiConfPeriferico);
                final GridBagConstraints constraintsbtOK = new GridBagConstraints();
                constraintsbtOK.gridx = 1;
                constraintsbtOK.gridy = 1;
                constraintsbtOK.anchor = 13;
                constraintsbtOK.insets = new Insets(12, 12, 0, 6);
                getprincipal().add(getbtOK(), constraintsbtOK);
                final GridBagConstraints constraintsbtCancela = new GridBagConstraints();
                constraintsbtCancela.gridx = 3;
                constraintsbtCancela.gridy = 1;
                constraintsbtCancela.anchor = 13;
                constraintsbtCancela.insets = new Insets(12, 0, 0, 12);
                getprincipal().add(getbtCancela(), constraintsbtCancela);
                final GridBagConstraints constraintspainelJustToFill = new GridBagConstraints();
                constraintspainelJustToFill.gridx = 0;
                constraintspainelJustToFill.gridy = 1;
                constraintspainelJustToFill.fill = 1;
                constraintspainelJustToFill.weightx = 1.0D;
                constraintspainelJustToFill.insets = new Insets(12, 0, 0, 0);
                getprincipal().add(getpainelJustToFill(), constraintspainelJustToFill);
                final GridBagConstraints constraintsCSIFrameStatusBar1 = new GridBagConstraints();
                constraintsCSIFrameStatusBar1.gridx = 0;
                constraintsCSIFrameStatusBar1.gridy = 2;
                constraintsCSIFrameStatusBar1.gridwidth = 4;
                constraintsCSIFrameStatusBar1.fill = 1;
                constraintsCSIFrameStatusBar1.weightx = 1.0D;
                constraintsCSIFrameStatusBar1.insets = new Insets(12, 0, 0, 0);
                getprincipal().add(getCSIFrameStatusBar1(), constraintsCSIFrameStatusBar1);
                final GridBagConstraints constraintsbtLimpar = new GridBagConstraints();
                constraintsbtLimpar.gridx = 2;
                constraintsbtLimpar.gridy = 1;
                constraintsbtLimpar.anchor = 13;
                constraintsbtLimpar.insets = new Insets(12, 0, 0, 6);
                getprincipal().add(getbtLimpar(), constraintsbtLimpar);
            }
            catch(final Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        return ivjprincipal;
    }


    /**
     * Empty body: every exception routed here, from construction or from a button handler, is
     * discarded.
     */
    private void handleException(final Throwable exception)
    {
    }

    /**
     * Raises inicializacaoCombos so that the combo events fired by atualizaListaComboModelo do not
     * prompt. Codes and descriptions are passed as parallel arrays in the order of modelos.
     */
    public void inicializaComboModelosPeriferico(final String nomeLogico)
    {
        inicializacaoCombos = true;
        try
        {
            buscaTipoPeriferico(nomeLogico);
            modelos = tipo.getModelos();
            final int tam = modelos.length;
            final String codigos[] = new String[tam];
            final String descricoes[] = new String[tam];
            for(int i = 0; i < tam; i++)
            {
                codigos[i] = modelos[i].getCodigo();
                descricoes[i] = modelos[i].getDescricao();
            }

            getcsiConfPeriferico().atualizaListaComboModelo(descricoes, codigos);
        }
        catch(final ExcecaoObjetoInexistente e)
        {
            // Each failure is only logged. modelos keeps its previous value (null on the first
            // call), and the flag is still cleared afterwards.
            CSIDebug.println(e);
        }
        catch(final ExcecaoEventoNaoAutorizado e)
        {
            CSIDebug.println(e);
        }
        catch(final ExcecaoComunicacaoComServidor e)
        {
            CSIDebug.println(e);
        }
        catch(final ExcecaoErroCAD e)
        {
            CSIDebug.println(e);
        }
        catch(final ExcecaoListasInconsistentes e)
        {
            CSIDebug.println(e);
        }
        inicializacaoCombos = false;
    }

    public void inicializaTabela()
    {
        getcsiConfPeriferico().inicializaTabela();
    }


    /**
     * Registers the one shared handler on the three buttons and on the panel's model-change
     * events. It is called once, from initialize.
     */
    private void initConnections() throws Exception
    {
        getbtCancela().addActionListener(ivjEventHandler);
        getbtOK().addActionListener(ivjEventHandler);
        getbtLimpar().addActionListener(ivjEventHandler);
        getcsiConfPeriferico().addCSIConfPerifericoListener(ivjEventHandler);
    }

    private void initialize()
    {
        try
        {
            setName("TelaConfPeriferico");
            setSize(480, 320);
            setContentPane(getprincipal());
            initConnections();
        }
        catch(final Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    public static void main(final String args[])
    {
    }

    /**
     * Builds a confirmation with a title and yes/no labels taken from message keys for the current
     * session. It returns false only when the manager answers 1 and true for any other answer.
     * Requires criaMsg to have run, because getMsg() is used directly.
     */
    private boolean mensagemConfirmacao(final String mensagem)
    {
        final String titulo = getParamClient().getMsg("MSG_CONFIRMACAO_001", getParamClient().getIdSessao());
        final String laBoSim = getParamClient().getMsg("MSG_BT_04", getParamClient().getIdSessao());
        final String laBoNao = getParamClient().getMsg("MSG_BT_05", getParamClient().getIdSessao());
        if(getMsg().mostraMensagemConfirmacao(mensagem, titulo, laBoSim, laBoNao) == 1)
            return false;
        else
            return true;
    }

    /**
     * Expects inicializaComboModelosPeriferico to have filled modelos. setModal(true) makes show()
     * block until a button disposes the dialog, so the returned value reflects OK, Limpar or
     * Cancelar.
     */
    public ConfPeriferico play(final ConfPeriferico confAntiga)
    {
        setModal(true);
        int tam = 0;
        String parametros[] = null;
        String item = "";
        retorno = confAntiga;
        modelo = null;
        if(confAntiga.getParametros() != null)
        {
            parametros = confAntiga.getParametros();
            final int length = parametros.length;
        }
        if(modelos != null)
            tam = modelos.length;
        getcsiConfPeriferico().gettabelaConfiguracao().limpaTudo();
        // Looks up the stored model by code. A null or blank code matches nothing, and if several
        // models share a code the last one wins.
        for(int i = 0; i < tam; i++)
            if(confAntiga.getCodigoModelo() != null && confAntiga.getCodigoModelo().trim().length() > 0 && confAntiga.getCodigoModelo().equals(modelos[i].getCodigo()))
            {
                item = modelos[i].getDescricao();
                // The selection fires a change event. It is ignored because modelo is still null
                // on the first match.
                getcsiConfPeriferico().selecionaItemComboModelo(item);
                modelo = modelos[i];
            }

        // No stored model was found, so the first combo entry is chosen and its model is found by
        // description.
        if(modelo == null)
        {
            getcsiConfPeriferico().selecionaIndiceComboModelo(0);
            item = (String)getcsiConfPeriferico().itemSelecionadoComboModelo();
            for(int i = 0; i < tam; i++)
                if(modelos[i].getDescricao().equals(item))
                    modelo = modelos[i];

        }
        // Rebuilds the rows the same way the combo handler does, but pre-fills each one with the
        // stored value at the same index. For example, three parameters and stored {"9600", "8"}
        // give a third row with only its description.
        if(modelo.getDescricao().equals(item) && modelo.getParamsConf() != null)
        {
            final ConfTipoDado[] params = modelo.getParamsConf();
            getcsiConfPeriferico().setParamsConfTipo(params);
            for(int j = 0; j < params.length; j++)
            {
                final Vector linha = new Vector();
                final String desc = params[j].getDescricao();
                linha.addElement(desc);
                if(parametros != null && parametros.length > j && parametros[j] != null)
                    linha.addElement(parametros[j]);
                getcsiConfPeriferico().gettabelaConfiguracao().addRow(linha);
            }

        }
        repaint();
        show();
        return retorno;
    }

    public void setClientCadastroTipoPeriferico(final IntCadastroTipoPerifericoGui valor)
        throws ExcecaoDadoInvalido
    {
        // A null client is rejected with ExcecaoDadoInvalido, and the field keeps its previous
        // value.
        if(valor == null)
        {
            throw new ExcecaoDadoInvalido("");//Todo: mudar para não usar string vazia
        } else
        {
            clienteCadastroTipoPeriferico = valor;
            return;
        }
    }

    /**
     * The label and message setters that follow only forward text to the button or to the
     * configuration panel.
     */
    public void setLabelBotaoCancela(final String valor)
    {
        getbtCancela().setText(valor);
    }

    public void setLabelBotaoLimpar(final String valor)
    {
        getbtLimpar().setText(valor);
    }

    public void setLabelBotaoOK(final String valor)
    {
        getbtOK().setText(valor);
    }

    public void setLabelConectivoE(final String value)
    {
        getcsiConfPeriferico().setConectivoE(value);
    }

    public void setLabelConfiguracao(final String valor)
    {
        getcsiConfPeriferico().setLabelConfiguracao(valor);
    }

    public void setLabelModelo(final String valor)
    {
        getcsiConfPeriferico().setLabelModelo(valor);
    }

    public void setMensagemIntervaloValoresPossiveis(final String value)
    {
        getcsiConfPeriferico().setIntervaloValoresPossiveis(value);
    }

    public void setMensagemQtdMaxCaracteresPermitida(final String newValue)
    {
        getcsiConfPeriferico().setQtdMaxCaracteresPermitida(newValue);
    }

    public void setMensagemQtdMaxDigPermitida(final String newValue)
    {
        getcsiConfPeriferico().setQtdMaxDigPermitida(newValue);
    }

    public void setMensagemValoresPossiveis(final String newValue)
    {
        getcsiConfPeriferico().setValoresPossiveis(newValue);
    }

    public void setMensagemValorInvalido(final String newValue)
    {
        getcsiConfPeriferico().setValorInvalido(newValue);
    }

    /**
     * Logs whether a null was received, then stores the value and passes it on to the panel. A
     * null is accepted here.
     */
    public void setParamClient(final ParametrosCliente valor)
    {
        if(valor == null)
            CSIDebug.println("NULO");
        else
            CSIDebug.println("OK");
        paramClient = valor;
        getcsiConfPeriferico().setParamClient(valor);
    }

    public void setTituloJanela(final String valor)
    {
        setTitle(valor);
    }

    public void setTitulos(final Vector valor)
    {
        getcsiConfPeriferico().setTitulos(valor);
    }

}

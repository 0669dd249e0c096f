/*
 * Builds a Swing window used while closing a day: it shows the parent's date and lists, three per
 * row, the components whose status for that date is INTERVENCAO_TECNICA. The parent
 * TelaFechamentoDia supplies the date and the restriction flag, and ParametrosClient supplies the
 * server clients, the session and the localized texts. Construction runs layout, component setup,
 * text loading and table filling in that order, and each step needs the ones before it. OK asks
 * for confirmation when the parent is in restriction mode, then asks the server to close the day
 * and reports whether the movement was consolidated. Cancel shows the parent again and disposes
 * this window.
 */
package com.fensaro.components.gui.telaFechamentoDia;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.situacoes.SituacaoComponente;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Every widget is built lazily by its getter, so a getter can be called in any order and always
 * returns the same instance.
 */
public class TelaConsultaIntervencao extends CSIFrame {
    private ParametrosClient params;
    private TelaFechamentoDia parent;
    /**
     * Built with three columns and no rows by inicializaComponentes, then filled by
     * carregaDadosTabela; it must exist before any data load.
     */
    private DefaultTableModel modeloTabela;
    private CSIMessageManager msg = null;
    /**
     * Static, so it is shared by every instance and filled once, by the first instance that calls
     * getConstantes, using that instance's session; later windows reuse those texts.
     */
    private static ColecaoConstante constantes;
    
    /**
     * These constants are lookup keys, not display texts; the text comes from constantes.busca,
     * and each key also has to be in the array passed to getMsgs in getConstantes.
     */
    private static final String TIT_JANELA = "TIT_CONSISTENCIA_VENDAS";
    private static final String LBL_DATA = "LBL_DATA_CONSISTENCIA";
    private static final String LBL_COMPS_INTERV = "LBL_COMPONENTES_INTERVENCAO";
    private static final String LBL_COMPS = "LBL_COMPONENTES";
    private static final String LBL_CONFIRMA_RESTRICAO = "LBL_CONFIRMA_RESTRICAO";
    private static final String BTN_OK = "MSG_BT_01";
    private static final String BTN_CANCELAR = "MSG_BT_99";
    
    private CSIButton ivjcsiBtnCancelar = null;
    private CSIButton ivjcsiBtnOk = null;
    private CSIDate ivjcsiDtData = null;
    private javax.swing.JPanel ivjCSIFrameContentPane = null;
    private CSIFrameStatusBar ivjCSIFrameStatusBar1 = null;
    private CSILabel ivjcsiLblData = null;
    private CSIPanel ivjcsiPanelButtons = null;
    private CSILabel ivjcsiLblCompsIntervencao = null;
    private CSITable ivjcsiTblIntervencao = null;
    /**
     * One listener serves both buttons and picks the action by comparing the event source with
     * each button.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private javax.swing.JScrollPane ivjScrollPane1 = null;
    
    class IvjEventHandler implements java.awt.event.ActionListener {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            // The identity check works because the getters cache the button, so this call returns
            // the very instance that the listener was registered on.
            if (e.getSource() == TelaConsultaIntervencao.this.getcsiBtnOk())
                connEtoC1();
            if (e.getSource() == TelaConsultaIntervencao.this.getcsiBtnCancelar())
                connEtoC2();
        };
    };
    
    public TelaConsultaIntervencao() throws Exception {
        super();
        initialize();
    }
    
    /**
     * params and parent are stored before initialize because every setup step reads them: the
     * date, the session, the clients and the texts.
     */
    public TelaConsultaIntervencao(ParametrosClient params, TelaFechamentoDia parent) throws Exception {
        super();
        setParams(params);
        this.parent = parent;
        initialize();
    }
    
    /**
     * Asks the server for every component status on the parent's date, keeps the exact
     * INTERVENCAO_TECNICA matches, and writes "type-code" labels three per row; for example, 7
     * matches give rows of 3, 3 and 1. On a communication, CAD or authorization error it shows a
     * dialog, shows the parent again, disposes this window and rethrows, so the constructor fails.
     * ExcecaoObjetoInexistente is swallowed, and rows added before it stay in the table.
     */
    private void carregaDadosTabela() throws Exception {
        try {
            /*
             * Recupero os componentes da data e exibo na tabela os que estao em intervencao tecnica.
             */
            Collection componentes = getParams().getClienteCadastroSituacaoComponente().buscaSituacaoComponentePorData(parent.getData());
            CSIDebug.println("Componentes em intervencao: "+componentes.size());
            
            /* Obtencao do iterator para fazer a varredura */
            Iterator iterComps = componentes.iterator();
            
            SituacaoComponente situacao;
            Vector linha = new Vector();
            // Has to match the three columns created in inicializaComponentes, or rows would not
            // fit the headers.
            int numColunas = 3;
            
            /* Obtem as informacoes para cada um dos objetos deste iterator */
            while (iterComps.hasNext()) {
                situacao = (SituacaoComponente)iterComps.next();
                CSIDebug.println("Situacao do componente"+situacao.getCodigoComponente()+": "+situacao.getSituacao());
                if (situacao.getSituacao().equals("INTERVENCAO_TECNICA")) {
                    CSIDebug.println("Vou adicionar o componente: "+situacao.getCodigoComponente());
                    // The component type is itself used as a message key, so the first part of the
                    // label is the localized type name.
                    String tipoComp = getParams().getMsg(situacao.getTipoComponente(), getParams().getSessao());
                    linha.addElement(tipoComp+"-"+situacao.getCodigoComponente());
                    // A row is committed only once it holds three labels; a fresh Vector is then
                    // started so the next labels do not go into the row just added.
                    if (linha.size() == numColunas) {
                        modeloTabela.addRow(linha);
                        linha = new Vector();
                    }
                }
            }
            // Commits the trailing short row of one or two labels; with zero matches nothing is
            // added and the table stays empty.
            if (linha.size() > 0) {
                CSIDebug.println("Vou adicionar a linha na tabela.");
                modeloTabela.addRow(linha);
            }
        } catch (ExcecaoComunicacaoComServidor e) {
            CSIDebug.println(e);
            // A missing text constant raises ExcecaoObjetoInexistente, which skips the rest of
            // this block, so the parent is not shown again and this window is not disposed, but
            // the original exception is still rethrown.
            try {
                String titulo = constantes.busca("MSG_ERRO_001");
                String laBoOk = constantes.busca("MSG_BT_01");
                String mensagem = constantes.busca("MSG_ERRO_007");
                e.getComplemento();
                String detalhe = e.getDetalhe();
                getMsg().mostraMensagemErro(mensagem, titulo, laBoOk, detalhe);
                parent.setVisible(true);
                this.dispose();
                CSIDebug.println("TelaConsultaIntervencao:carregaDadosTabela() -> Chamei o dispose", 3);
            } catch (ExcecaoObjetoInexistente ExcecaoObjInexistente) {
            }
            // Rethrowing lets the failure pass through initialize to the constructor, because
            // initialize does not wrap carregaDadosTabela in its catch.
            throw e;
        } catch (ExcecaoErroCAD e) {
            CSIDebug.println(e);
            try {
                String titulo = constantes.busca("MSG_ERRO_001");
                String laBoOk = constantes.busca("MSG_BT_01");
                String mensagem = constantes.busca("MSG_ERRO_005");
                e.getComplemento();
                String detalhe = e.getDetalhe();
                getMsg().mostraMensagemErro(mensagem, titulo, laBoOk, detalhe);
                parent.setVisible(true);
                this.dispose();
                CSIDebug.println("TelaConsultaIntervencao:carregaDadosTabela() -> Chamei o dispose", 3);
            } catch (ExcecaoObjetoInexistente ExcecaoObjInexistente) {
            }
            throw e;
        } catch (ExcecaoEventoNaoAutorizado e) {
            CSIDebug.println(e);
            try {
                String titulo = constantes.busca("MSG_ERRO_012");
                String laBoOk = constantes.busca("MSG_BT_01");
                String mensagem = constantes.busca("MSG_ERRO_005");
                e.getComplemento();
                String detalhe = e.getDetalhe();
                getMsg().mostraMensagemErro(mensagem, titulo, laBoOk, detalhe);
                parent.setVisible(true);
                this.dispose();
                CSIDebug.println("TelaConsultaIntervencao:carregaDadosTabela() -> Chamei o dispose", 3);
            } catch (ExcecaoObjetoInexistente ExcecaoObjInexistente) {
            }
            throw e;
        } catch (ExcecaoObjetoInexistente e) {
        }
    }
    
    /**
     * Runs the OK action and sends any Throwable to handleException, whose body is empty, so
     * nothing escapes to the event thread.
     */
    private void connEtoC1() {
        try {
            csiBtnOk_ActionEvents();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    
    /**
     * Same wrapping as connEtoC1, but for the Cancel action.
     */
    private void connEtoC2() {
        try {
            csiBtnCancelar_ActionEvents();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    
    /**
     * Creates the dialog helper with this frame as owner and points each icon at a file under the
     * image URL; the base is joined directly, so it must end with its own separator. A failure is
     * only logged: msg stays null if the constructor fails, and keeps only the icons set so far if
     * a later step fails.
     */
    private void criaMsg() {
        try {
            msg = new CSIMessageManager(this);
            String caminhoBase = getParams().getUrlImagens();
            msg.setCaminhoPlain(caminhoBase+"positiva.gif");
            msg.setCaminhoAlerta(caminhoBase+"alerta.gif");
            msg.setCaminhoErro(caminhoBase+"erro.gif");
            msg.setCaminhoConfirmacao(caminhoBase+"pergunta.gif");
            msg.setCaminhoPergunta(caminhoBase+"pergunta.gif");
        } catch (Exception e) {
            CSIDebug.println(e);
        }
    }
    
    /**
     * Shows the parent before disposing, so the user goes back to the day-closing screen and not
     * to nothing.
     */
    public void csiBtnCancelar_ActionEvents() {
        this.parent.setVisible(true);
        this.dispose();
    }
    
    /**
     * With the parent in restriction mode, asks for confirmation first, and only
     * JOptionPane.NO_OPTION stops the action; if a confirmation text is missing, the question is
     * skipped and the closing goes ahead. The server call gets the parent's date, the session
     * user's key and the restriction flag, and its boolean result picks the consolidated or
     * still-open message. The window stays open after success and after errors.
     */
    public void csiBtnOk_ActionEvents() {
        try {
            boolean deveContinuar = true;
            /*
             * Se foi selecionada, dispara a consistencia com restricao.
             */
            if (parent.isComRestricao()) {
                CSIDebug.println("Com restricao.");
                String msg;
                String tit;
                String laBoSim;
                String laBoNao;
                try {
                    msg = constantes.busca(LBL_CONFIRMA_RESTRICAO);
                    tit = constantes.busca("MSG_PERGUNTA_001");
                    laBoSim = constantes.busca("MSG_BT_04");
                    laBoNao = constantes.busca("MSG_BT_05");
                    
                    // The dialog labels its buttons with the MSG_BT_04 and MSG_BT_05 texts; its
                    // result is compared only with NO_OPTION below.
                    int resposta = getMsg().mostraMensagemConfirmacao(msg, tit, laBoSim, laBoNao);
                    if (resposta == JOptionPane.NO_OPTION) {
                        CSIDebug.println("Nao deve continuar.");
                        deveContinuar = false;
                    }
                } catch (ExcecaoObjetoInexistente ExcecaoObjInexistente) {
                }
            }
            // deveContinuar is false only when the user answered NO; without restriction mode it
            // is always true here.
            if (deveContinuar) {
                CSIDebug.println("Deve continuar.");
                CSIDebug.println("Vou enviar a data.");
                /*
                 * Envia a data de encerramento para o servidor efetuar o fechamento do dia.
                 * Se o fechamento for efetuado totalmente, exibe mensagem dizendo que os
                 * movimentos foram consolidados. Senao, exibe mensagem dizendo que o
                 * movimento continua em aberto.
                 */
                boolean consolidado = getParams().getClienteRotinasOperacionais().realizaFechamentoDia(parent.getData(), getParams().getSessao().getUsuario().getChave(), false, parent.isComRestricao());
                // A true result from the closing call shows a plain message; false shows an error
                // dialog saying the movement is still open.
                try {
                    if (consolidado) {
                        String titulo = constantes.busca("MSG");
                        String laBoOk = constantes.busca("MSG_BT_01");
                        String mensagem = constantes.busca("MOVTO_CONSOLIDADO");
                        getMsg().mostraMensagemPlain(mensagem, titulo, laBoOk);
                    } else {
                        String titulo = constantes.busca("MSG_ERRO_001");
                        String laBoOk = constantes.busca("MSG_BT_01");
                        String mensagem = constantes.busca("MOVTO_EM_ABERTO");
                        getMsg().mostraMensagemErro(mensagem, titulo, laBoOk);
                    }
                } catch (ExcecaoObjetoInexistente ExcecaoObjInexistente) {
                }
            }
        } catch (ExcecaoComunicacaoComServidor e) {
            CSIDebug.println("TelaConsultaIntervencao:csiBtnOk_ActionEvent() -> ExcecaoComunicacaoComServidor", 3);
            CSIDebug.println(e, 3);
            try {
                String titulo = constantes.busca("MSG_ERRO_001");
                CSIDebug.println("TelaConsultaIntervencao:csiBtnOk_ActionEvent() -> titulo: "+titulo, 3);
                String laBoOk = constantes.busca("MSG_BT_01");
                CSIDebug.println("TelaConsultaIntervencao:csiBtnOk_ActionEvent() -> laBoOk: "+laBoOk, 3);
                String mensagem = constantes.busca("MSG_ERRO_007");
                CSIDebug.println("TelaConsultaIntervencao:csiBtnOk_ActionEvent() -> mensagem: "+mensagem, 3);
                e.getComplemento();
                String detalhe = e.getDetalhe();
                getMsg().mostraMensagemErro(mensagem, titulo, laBoOk, detalhe);
            } catch (ExcecaoObjetoInexistente ExcecaoObjInexistente) {
                CSIDebug.println("Nao encontrei a constante.", 3);
            }
        } catch (ExcecaoErroCAD e) {
            CSIDebug.println("TelaConsultaIntervencao:csiBtnOk_ActionEvent() -> ExcecaoErroCAD", 3);
            CSIDebug.println(e, 3);
            try {
                String titulo = constantes.busca("MSG_ERRO_001");
                String laBoOk = constantes.busca("MSG_BT_01");
                String mensagem = constantes.busca("MSG_ERRO_005");
                e.getComplemento();
                String detalhe = e.getDetalhe();
                getMsg().mostraMensagemErro(mensagem, titulo, laBoOk, detalhe);
            } catch (ExcecaoObjetoInexistente ExcecaoObjInexistente) {
                CSIDebug.println("Nao encontrei a constante.", 3);
            }
        } catch (ExcecaoNaoLocal e) {
            CSIDebug.println("TelaConsultaIntervencao:csiBtnOk_ActionEvent() -> ExcecaoNaoLocal", 3);
            CSIDebug.println(e, 3);
            try {
                String titulo = constantes.busca("MSG_ERRO_001");
                String laBoOk = constantes.busca("MSG_BT_01");
                // For ExcecaoNaoLocal the message text comes from the exception's own code, looked
                // up through params, and not from the cached constants.
                String mensagem = getParams().getMsg(5, e.getCodigo(), getParams().getSessao());
                e.getComplemento();
                String detalhe = e.getDetalhe();
                getMsg().mostraMensagemErro(mensagem, titulo, laBoOk, detalhe);
            } catch (ExcecaoObjetoInexistente ExcecaoObjInexistente) {
                CSIDebug.println("Nao encontrei a constante.", 3);
            }
        }
    }
    
    /**
     * Loads every text key used by busca in one request, once per process, because constantes is
     * static; a key passed to busca anywhere in this class must also be added to this array.
     */
    private void getConstantes() {
        if (constantes == null) {
            String[] codigos = new String[] {TIT_JANELA, LBL_DATA, LBL_COMPS_INTERV, LBL_COMPS,
                    BTN_OK, BTN_CANCELAR, LBL_CONFIRMA_RESTRICAO, "MSG_ERRO_001",
                    "MSG_BT_01", "MSG", "MSG_ERRO_005", "MOVTO_CONSOLIDADO", "MOVTO_EM_ABERTO",
                    "MSG_PERGUNTA_001", "MSG_BT_04", "MSG_BT_05", "MSG_ERRO_012", "MSG_ERRO_007"};
            constantes = getParams().getMsgs(codigos, getParams().getSessao());
        }
    }
    
    /**
     * Both buttons get a fixed 100x23 size (preferred, minimum and maximum) so they stay the same
     * width whatever label text is loaded.
     */
    private CSIButton getcsiBtnCancelar() {
        if (ivjcsiBtnCancelar == null) {
            try {
                ivjcsiBtnCancelar = new CSIButton();
                ivjcsiBtnCancelar.setName("csiBtnCancelar");
                ivjcsiBtnCancelar.setPreferredSize(new java.awt.Dimension(100, 23));
                ivjcsiBtnCancelar.setMaximumSize(new java.awt.Dimension(100, 23));
                ivjcsiBtnCancelar.setMinimumSize(new java.awt.Dimension(100, 23));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcsiBtnCancelar;
    }
    
    private CSIButton getcsiBtnOk() {
        if (ivjcsiBtnOk == null) {
            try {
                ivjcsiBtnOk = new CSIButton();
                ivjcsiBtnOk.setName("csiBtnOk");
                ivjcsiBtnOk.setPreferredSize(new java.awt.Dimension(100, 23));
                ivjcsiBtnOk.setMaximumSize(new java.awt.Dimension(100, 23));
                ivjcsiBtnOk.setMinimumSize(new java.awt.Dimension(100, 23));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcsiBtnOk;
    }
    
    private CSIDate getcsiDtData() {
        if (ivjcsiDtData == null) {
            try {
                ivjcsiDtData = new CSIDate();
                ivjcsiDtData.setName("csiDtData");
                // Display-only; its value is copied from the parent's date in
                // inicializaComponentes.
                ivjcsiDtData.seteditable(false);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcsiDtData;
    }
    
    /**
     * The grid has five rows: 0 is the date label and field, 1 the caption, 2 the table scroll
     * pane, 3 the buttons aligned right and 4 the status bar. Only the scroll pane has weighty, so
     * it takes all the extra height. The recursive getCSIFrameContentPane calls return the field,
     * which is assigned before the first add, so they do not build a second panel.
     */
    private javax.swing.JPanel getCSIFrameContentPane() {
        if (ivjCSIFrameContentPane == null) {
            try {
                ivjCSIFrameContentPane = new javax.swing.JPanel();
                ivjCSIFrameContentPane.setName("CSIFrameContentPane");
                ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());
                java.awt.GridBagConstraints constraintscsiLblData = new java.awt.GridBagConstraints();
                constraintscsiLblData.gridx = 0; constraintscsiLblData.gridy = 0;
                constraintscsiLblData.anchor = java.awt.GridBagConstraints.WEST;
                constraintscsiLblData.insets = new java.awt.Insets(18, 12, 0, 12);
                getCSIFrameContentPane().add(getcsiLblData(), constraintscsiLblData);
                java.awt.GridBagConstraints constraintscsiDtData = new java.awt.GridBagConstraints();
                constraintscsiDtData.gridx = 1; constraintscsiDtData.gridy = 0;
                constraintscsiDtData.anchor = java.awt.GridBagConstraints.WEST;
                constraintscsiDtData.weightx = 1.0;
                constraintscsiDtData.insets = new java.awt.Insets(18, 0, 0, 12);
                getCSIFrameContentPane().add(getcsiDtData(), constraintscsiDtData);
                java.awt.GridBagConstraints constraintscsiPanelButtons = new java.awt.GridBagConstraints();
                constraintscsiPanelButtons.gridx = 0; constraintscsiPanelButtons.gridy = 3;
                constraintscsiPanelButtons.gridwidth = 2;
                constraintscsiPanelButtons.anchor = java.awt.GridBagConstraints.EAST;
                constraintscsiPanelButtons.weightx = 1.0;
                constraintscsiPanelButtons.insets = new java.awt.Insets(12, 12, 12, 12);
                getCSIFrameContentPane().add(getcsiPanelButtons(), constraintscsiPanelButtons);
                java.awt.GridBagConstraints constraintsCSIFrameStatusBar1 = new java.awt.GridBagConstraints();
                constraintsCSIFrameStatusBar1.gridx = 0; constraintsCSIFrameStatusBar1.gridy = 4;
                constraintsCSIFrameStatusBar1.gridwidth = 2;
                constraintsCSIFrameStatusBar1.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsCSIFrameStatusBar1.anchor = java.awt.GridBagConstraints.SOUTH;
                constraintsCSIFrameStatusBar1.weightx = 1.0;
                getCSIFrameContentPane().add(getCSIFrameStatusBar1(), constraintsCSIFrameStatusBar1);
                java.awt.GridBagConstraints constraintsScrollPane1 = new java.awt.GridBagConstraints();
                constraintsScrollPane1.gridx = 0; constraintsScrollPane1.gridy = 2;
                constraintsScrollPane1.gridwidth = 2;
                constraintsScrollPane1.fill = java.awt.GridBagConstraints.BOTH;
                constraintsScrollPane1.weightx = 1.0;
                constraintsScrollPane1.weighty = 1.0;
                constraintsScrollPane1.insets = new java.awt.Insets(12, 12, 0, 12);
                getCSIFrameContentPane().add(getScrollPane1(), constraintsScrollPane1);
                java.awt.GridBagConstraints constraintscsiLblCompsIntervencao = new java.awt.GridBagConstraints();
                constraintscsiLblCompsIntervencao.gridx = 0; constraintscsiLblCompsIntervencao.gridy = 1;
                constraintscsiLblCompsIntervencao.gridwidth = 2;
                constraintscsiLblCompsIntervencao.anchor = java.awt.GridBagConstraints.WEST;
                constraintscsiLblCompsIntervencao.insets = new java.awt.Insets(12, 12, 0, 12);
                getCSIFrameContentPane().add(getcsiLblCompsIntervencao(), constraintscsiLblCompsIntervencao);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIFrameContentPane;
    }
    
    private CSIFrameStatusBar getCSIFrameStatusBar1() {
        if (ivjCSIFrameStatusBar1 == null) {
            try {
                ivjCSIFrameStatusBar1 = new CSIFrameStatusBar();
                ivjCSIFrameStatusBar1.setName("CSIFrameStatusBar1");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIFrameStatusBar1;
    }
    
    /**
     * The text set here is only a default; internacionaliza replaces it when LBL_COMPS_INTERV is
     * found.
     */
    private CSILabel getcsiLblCompsIntervencao() {
        if (ivjcsiLblCompsIntervencao == null) {
            try {
                ivjcsiLblCompsIntervencao = new CSILabel();
                ivjcsiLblCompsIntervencao.setName("csiLblCompsIntervencao");
                ivjcsiLblCompsIntervencao.setText("Componentes em intervenção técnica:_");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcsiLblCompsIntervencao;
    }
    
    private CSILabel getcsiLblData() {
        if (ivjcsiLblData == null) {
            try {
                ivjcsiLblData = new CSILabel();
                ivjcsiLblData.setName("csiLblData");
                ivjcsiLblData.setText("Data:_");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcsiLblData;
    }
    
    /**
     * Holds OK at column 0 with a 6-pixel right gap, and Cancel at column 1; the field is assigned
     * before the recursive getter calls so they return this panel.
     */
    private CSIPanel getcsiPanelButtons() {
        if (ivjcsiPanelButtons == null) {
            try {
                ivjcsiPanelButtons = new CSIPanel();
                ivjcsiPanelButtons.setName("csiPanelButtons");
                ivjcsiPanelButtons.setLayout(new java.awt.GridBagLayout());
                java.awt.GridBagConstraints constraintscsiBtnOk = new java.awt.GridBagConstraints();
                constraintscsiBtnOk.gridx = 0; constraintscsiBtnOk.gridy = 0;
                constraintscsiBtnOk.insets = new java.awt.Insets(0, 0, 0, 6);
                getcsiPanelButtons().add(getcsiBtnOk(), constraintscsiBtnOk);
                java.awt.GridBagConstraints constraintscsiBtnCancelar = new java.awt.GridBagConstraints();
                constraintscsiBtnCancelar.gridx = 1; constraintscsiBtnCancelar.gridy = 0;
                getcsiPanelButtons().add(getcsiBtnCancelar(), constraintscsiBtnCancelar);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcsiPanelButtons;
    }
    
    /**
     * This getter and getScrollPane1 call each other; the recursion ends because each assigns its
     * field first. For example, getScrollPane1 creates the pane, calls this getter, which creates
     * the table and calls getScrollPane1 again, and that call returns the existing pane.
     */
    private CSITable getcsiTblIntervencao() {
        if (ivjcsiTblIntervencao == null) {
            try {
                ivjcsiTblIntervencao = new CSITable();
                ivjcsiTblIntervencao.setName("csiTblIntervencao");
                // The header is set as the scroll pane's column header so it stays visible while
                // the rows scroll.
                getScrollPane1().setColumnHeaderView(ivjcsiTblIntervencao.getTableHeader());
                getScrollPane1().getViewport().setBackingStoreEnabled(true);
                ivjcsiTblIntervencao.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
                ivjcsiTblIntervencao.setPreferredSize(new java.awt.Dimension(464, 199));
                ivjcsiTblIntervencao.setBounds(0, 0, 464, 199);
                // Row selection is turned off because the table only lists components.
                ivjcsiTblIntervencao.setRowSelectionAllowed(false);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcsiTblIntervencao;
    }
    
    /**
     * Returns null until criaMsg runs in inicializaComponentes; every dialog in this class depends
     * on that having happened first.
     */
    public CSIMessageManager getMsg() {
        return msg;
    }
    
    public ParametrosClient getParams() {
        return params;
    }
    
    private javax.swing.JScrollPane getScrollPane1() {
        if (ivjScrollPane1 == null) {
            try {
                ivjScrollPane1 = new javax.swing.JScrollPane();
                ivjScrollPane1.setName("ScrollPane1");
                ivjScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
                ivjScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                getScrollPane1().setViewportView(getcsiTblIntervencao());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjScrollPane1;
    }
    
    private void handleException(Throwable exception) {
    }
    
    /**
     * Sets the date, builds three columns that all use the LBL_COMPS text, fetched directly
     * through params and not from constantes, installs an empty model with the same three
     * identifiers, and creates the dialog helper. It needs parent and params set and must run
     * before carregaDadosTabela.
     */
    private void inicializaComponentes() {
        getcsiDtData().setValor(parent.getData());
        String titulo = getParams().getMsg(LBL_COMPS, getParams().getSessao());
        Vector titulos = new Vector();
        titulos.addElement(titulo);
        titulos.addElement(titulo);
        titulos.addElement(titulo);
        TableColumn[] colunas = new TableColumn[titulos.size()];
        for(int i = 0; i < titulos.size(); i++) {
            colunas[i] = new TableColumn(i);
            colunas[i].setHeaderValue((String)titulos.elementAt(i));
            getcsiTblIntervencao().addColumn(colunas[i]);
        }
        // The model starts with zero rows; carregaDadosTabela is the only code that adds to it.
        modeloTabela = new DefaultTableModel(new java.util.Vector(),titulos);
        getcsiTblIntervencao().setModel(modeloTabela);
        criaMsg();
    }
    
    private void initConnections() throws Exception {
        getcsiBtnOk().addActionListener(ivjEventHandler);
        getcsiBtnCancelar().addActionListener(ivjEventHandler);
    }
    
    /**
     * The order matters: layout and listeners come first, then components (the date, the table
     * model and msg), then texts (which load constantes), then the data load, which uses all
     * three. Errors in the first block go to the empty handleException, while errors from the
     * later steps propagate to the constructor.
     */
    private void initialize() throws Exception {
        try {
            setName("TelaConsistenciaVendas");
            setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
            setResizable(false);
            setSize(519, 366);
            // This title and the other hard-coded texts stay only when the matching key is missing
            // from constantes.
            setTitle("Consistência das Vendas");
            setContentPane(getCSIFrameContentPane());
            initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        
        inicializaComponentes();
        internacionaliza();
        carregaDadosTabela();
    }
    
    /**
     * Fills the widget texts from constantes, stopping at the first missing key; for example, if
     * LBL_DATA is missing, the title and caption are set but the date label keeps its default and
     * both buttons stay without text.
     */
    private void internacionaliza() {
        getConstantes();
        try {
            setTitle(constantes.busca(TIT_JANELA));
            getcsiLblCompsIntervencao().setText(constantes.busca(LBL_COMPS_INTERV));
            getcsiLblData().setText(constantes.busca(LBL_DATA));
            getcsiBtnOk().setText(constantes.busca(BTN_OK));
            getcsiBtnCancelar().setText(constantes.busca(BTN_CANCELAR));
        } catch (ExcecaoObjetoInexistente ExcecaoObjInexistente) {
        }
    }
    
    public static void main(String[] args) {
    }
    
    /**
     * Only shows the frame; the table was already filled when the constructor ran.
     */
    public void play() {
        this.show();
    }
    
    /**
     * Has an effect only before initialize; setting new parameters later does not reload the texts
     * or the table.
     */
    public void setParams(ParametrosClient newParams) {
        this.params = newParams;
    }
}

package com.fensaro.services.gui.integratorBeans;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIGenericBean;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.ibm.mask.imask.IMask;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

/**
 * Classe geral que gerencia a Lista <CODIGO, DESCRICAO, VALOR>
 * representada pelo CSIGenericBean.
 */

public class CSIIntegratorComboTable extends javax.swing.JPanel implements InterfaceControleBeansEntrada {
    /** Armazena o ToolTip do estado dos botoes */
    private static String TOOLTIP_BOTAO_INCLUI = null;
    private static String TOOLTIP_BOTAO_EXCLUI = null;

    private CSICombo ivjCSICombo1 = null;
    private CSIGenericBean ivjCSIText1 = null;
    private javax.swing.JScrollPane ivjJScrollPane1 = null;
    private javax.swing.JTable ivjScrollPaneTable = null;
    private CSIButton ivjbtEclui = null;
    private CSIButton ivjbtInclui = null;
    private CSILabel ivjlaValor = null;
    private javax.swing.table.DefaultTableModel mod;
    private String[] titCol;
    private String[] codigosCombo;
    private Vector codigosAssociados = new Vector();
    private Vector codigosExcluidos = new Vector();

    private boolean validaValorRepetido = true;
    private int sitCadastro = 1;

    private InterfaceIntegratorComboTable intValidaValor;
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    /**
     * Nome dos icones dos botoes de inclusao e exclusao.
     */
    private final static String NOME_ICO_BT_INCLUI = "incluir.gif";
    private final static String NOME_ICO_BT_EXCLUI = "excluir.gif";

    private static final boolean ENTER_ATIVADO = true;
    
    private BeanErrorManagerListener errorManager;

    /**
     * Par codigo/descricao exibido na primeira coluna da tabela
     */
    private class Tupla {
        public String codigo;
        public String descricao;

        public Tupla(String cod, String desc) {
            codigo = cod;
            descricao = desc;
        }

        public String toString() {
            return descricao;
        }

    }


    /**
     * One listener serves both buttons and dispatches by event source; any Throwable from a click
     * goes to handleException.
     */
    class IvjEventHandler implements ActionListener {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            if (e.getSource() == CSIIntegratorComboTable.this.getbtInclui()) {
                connEtoC2(e);
            };
            if (e.getSource() == CSIIntegratorComboTable.this.getbtEclui()) {
                connEtoC3(e);
            };
        }
    }
    /**
     * Construtor da classe
     */
    public CSIIntegratorComboTable() {
        super();
        initialize();
    }

    public void btEclui_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
        click_exclui();
        return;
    }

    public void btInclui_ActionPerformed(java.awt.event.ActionEvent actionEvent) {

        click_inclui();
        return;
    }

    /**
     * Preenche a lista de dados da COMBO
     *
     */
    public void carregaCombo(String[] descricoes, String[] codigos) throws ExcecaoDadoInvalido {
        // Both arrays must be non-null and non-empty; any failure inside atualizaLista is also
        // reported as ExcecaoDadoInvalido.
        if (descricoes == null || descricoes.length == 0 || codigos == null || codigos.length == 0)
            throw new ExcecaoDadoInvalido();
        try {
            getCSICombo1().atualizaLista(descricoes, codigos);
        } catch (Exception e) {

            throw new ExcecaoDadoInvalido();
        }
    }
    /**
     * Preenche a lista inicial de dados a serem exibidos
     * Relaciona codigos e valores digitados
     *
     */
    public void carregaDadosIniciais(String[] codigosDados, String[] valores) throws ExcecaoDadoInvalido {
        int posCombo = 0;
        //valida parametros
        if (valores == null || codigosDados == null)
            return;
        if (valores.length == 0 || codigosDados.length == 0)
            return;

        // Codes and values are paired by index, so both arrays must have the same length; an empty
        // or null array simply leaves the table unchanged.
        if (codigosDados.length != valores.length)
            throw new ExcecaoDadoInvalido();

        // A fresh vector replaces the old one, so codes added earlier through click_inclui are
        // dropped; codigosExcluidos is kept.
        codigosAssociados = new Vector();

        //laco para limpar a table
        while (mod.getRowCount() > 0)
            mod.removeRow(0);

        for (int i = 0; i < valores.length; i++) {
            Object linha[] = new Object[2];
            try {
                //recupera posicao na combo onde estao os dados
                posCombo = getCSICombo1().localizaCodigo(codigosDados[i], false);
            } catch (ExcecaoCodigoNaoEncontrado encontrado) {
                throw new ExcecaoDadoInvalido();
            } catch (ExcecaoComboNaoInicializadoComCodigos codigos) {
                throw new ExcecaoDadoInvalido();
            }
            //recupera descricao da combo
            Object o = getCSICombo1().getItemAt(posCombo);
            if (o instanceof String) {
                linha[0] = new Tupla(codigosDados[i], (String) o);
            } else {
                // A non-String combo item gives an empty String instead of a Tupla, so
                // getCodigosDados and getListaDados report "" for this row.
                linha[0] = "";
            }

            //seta o valor correspondente ao codigo
            linha[1] = valores[i];
            //adiciona a linha
            mod.addRow(linha);
            //atualiza vetor de controle de repeticao (codigos repetidos)
            codigosAssociados.addElement(codigosDados[i]);

            // Each loaded row appends two entries to codigosAssociados: the code passed in and the
            // code currently selected in the combo. click_exclui removes entries by row index, so
            // after a load the row index and the vector position no longer line up.
            try {
                //recupera o codigo da combo
                codigosAssociados.addElement(getCSICombo1().getCodigoSelecionado());
            } catch (Exception e) {
                throw new ExcecaoDadoInvalido();
            }
        } //fim for


    }
    /**
     * Remove a linha selecionada da tabela
     */
    public void click_exclui() {
        //guarda a linha selecionada antes de remove-la
        int linhaSelecionada = getScrollPaneTable().getSelectedRow();
        // getSelectedRow returns -1 when no row is selected, and DefaultTableModel.removeRow(-1)
        // throws; through the button this reaches handleException, through the Delete key it goes
        // to the caller.
        mod.removeRow(linhaSelecionada);

        /**
         * Para a exclusao de elementos associados ao bd
         */
        //se tem o campo codigo
        if (codigosAssociados == null || codigosAssociados.size() == 0)
            return;
        else {
            //exclui o codigo associado
            codigosAssociados.removeElementAt(linhaSelecionada);
            //poe o item em vetor de removidos
            try {
                //recupera o codigo da combo
                codigosExcluidos.addElement(getCSICombo1().getCodigoSelecionado());
            } catch (Exception e) {
            }
            ;

        };

    }
    /**
     * Inclui na tabela o item da combo com o valor digitado
     */
    public void click_inclui() {
        String dado = null;
        String cod = null;
        /**
         * Localiza o dado na combo
         */
        if (getCSICombo1().getItemCount() > 0) {
            try {
                //recupera o codigo do ponto selecionado
                cod = getCSICombo1().getCodigoSelecionado();
                if (getCSICombo1().getSelectedItem() instanceof String)
                    dado = (String) getCSICombo1().getSelectedItem();
                else
                    dado = "";
            } catch (Exception e) {
                // If the selected code cannot be read, validation is still done with an empty
                // code.
                cod = "";
            };
            //valida se o valor digitado jah estah cadastrado - com cod associado
            if (intValidaValor.validaValor(((IMask) getCSIText1()).getData(), cod)) {
                String valor = ((JTextComponent) getCSIText1()).getText();
                Object linha[] = new Object[2];
                try {


                    //cria objeto, mas exibe soh o dado
                    linha[0] = new Tupla(getCSICombo1().getCodigoSelecionado(), dado);
                    linha[1] = valor;
                    mod.addRow(linha);
                    //atualiza lista de controle de repeticao
                    codigosAssociados.addElement(getCSICombo1().getCodigoSelecionado());

                } catch (Exception e) {
                };
                //limpa o campo valor
                getCSIText1().setValor("");
            }
        } else {
            if (intValidaValor.validaValor(((IMask) getCSIText1()).getData(), "")) {
                String valor = ((JTextComponent) getCSIText1()).getText();
                String linha[] = new String[2];
                linha[0] = "";
                linha[1] = valor;
                mod.addRow(linha);
                //limpa o campo valor
                getCSIText1().setValor("");
            }
        };

    }
    /**
     * connEtoC2:  (btInclui.action.actionPerformed(java.awt.event.ActionEvent) --> CSIIntegratorComboTable.btInclui_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
     * @param arg1 java.awt.event.ActionEvent
     */
    private void connEtoC2(ActionEvent arg1) {
        try {
            this.btInclui_ActionPerformed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * connEtoC3:  (btEclui.action.actionPerformed(java.awt.event.ActionEvent) --> CSIIntegratorComboTable.btEclui_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
     * @param arg1 java.awt.event.ActionEvent
     */
    private void connEtoC3(ActionEvent arg1) {
        try {
            this.btEclui_ActionPerformed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * Enter no campo valor inclui o item na tabela
     */
    public void cSIText1_KeyPressed(java.awt.event.KeyEvent keyEvent) {
        System.out.println("TECLU TXT: " + keyEvent.getKeyCode());
        // Key code 10 is VK_ENTER.
        if (keyEvent.getKeyCode() == 10) {
            click_inclui();
        }
    }
    /**
     * @see com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada#desabilita()
     */
    public void desabilita() {

        getbtEclui().desabilita();
        getbtInclui().desabilita();
        getScrollPaneTable().setEnabled(false);
        getCSIText1().desabilita();
        getCSICombo1().desabilita();
        getlaValor().desabilita();
        getJScrollPane1().setEnabled(false);
        getlaValor().repaint();

    }
    /**
     * Este metodo define se o Enter jah foi ativado
     * na inicializacao.
     * @return true se o Enter esta ativo
     */
    public boolean getAtivaEnter() {
        // Always true, since ENTER_ATIVADO is a constant.
        return ENTER_ATIVADO;
    }
    /** 
     * Return the btEclui property value.
     * @return com.fensaro.services.gui.dataInput.CSIButton
     */
    private CSIButton getbtEclui() {
        if (ivjbtEclui == null) {
            try {
                ivjbtEclui = new CSIButton();
                ivjbtEclui.setName("btEclui");
                ivjbtEclui.setPreferredSize(new java.awt.Dimension(32, 32));
                ivjbtEclui.setText("");
                ivjbtEclui.setMaximumSize(new java.awt.Dimension(32, 32));
                ivjbtEclui.setMinimumSize(new java.awt.Dimension(32, 32));

            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtEclui;
    }
    /** 
     * Return the btInclui property value.
     * @return com.fensaro.services.gui.dataInput.CSIButton
     */
    private CSIButton getbtInclui() {
        if (ivjbtInclui == null) {
            try {
                ivjbtInclui = new CSIButton();
                ivjbtInclui.setName("btInclui");
                ivjbtInclui.setPreferredSize(new java.awt.Dimension(32, 32));
                ivjbtInclui.setText("");
                ivjbtInclui.setMaximumSize(new java.awt.Dimension(32, 32));
                ivjbtInclui.setMinimumSize(new java.awt.Dimension(32, 32));

            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtInclui;
    }


    /**
     * Retorna a lista de todos codigos dos dados
     *
     */
    public java.lang.String[] getCodigosDados() {
        //verifica se houve registros
        if (getScrollPaneTable().getRowCount() > 0) {
            //instancia a lista de dados
            String[] dados = new String[getScrollPaneTable().getRowCount()];
            //percore todos elementos da tabela
            for (int i = 0; i < getScrollPaneTable().getRowCount(); i++) {
                System.out.println("CSIIntegratorComboTable:getListaDados->dados " + i + "=" + getScrollPaneTable().getValueAt(i, 0));
                if (getScrollPaneTable().getValueAt(i, 0) instanceof Tupla) {
                    //atribui elemento da tabela (em tupla)
                    dados[i] = ((Tupla) getScrollPaneTable().getValueAt(i, 0)).codigo;
                } else
                    dados[i] = "";
            };

            return dados;
        } else
            return null;
    }
    /**
     * Retorna os codigos de todos os pontos excluidos
     *
     */
    public String[] getCodigosExcluidos() {
        // Returns an empty array, never null, when nothing was removed.
        String[] ret = new String[codigosExcluidos.size()];
        for (int i = 0; i < codigosExcluidos.size(); i++) {
            if (codigosExcluidos.elementAt(i) instanceof String)
                ret[i] = (String) codigosExcluidos.elementAt(i);
            else
                ret[i] = "";
        };

        return ret;
    }
    /** 
     * Return the CSICombo1 property value.
     * @return com.fensaro.services.gui.dataInput.CSICombo
     */
    private CSICombo getCSICombo1() {
        if (ivjCSICombo1 == null) {
            try {
                ivjCSICombo1 = new CSICombo();
                ivjCSICombo1.setName("CSICombo1");
                ivjCSICombo1.setPreferredSize(new java.awt.Dimension(110, 19));
                ivjCSICombo1.setMinimumSize(new java.awt.Dimension(110, 19));
                ivjCSICombo1.setMaximumSize(new java.awt.Dimension(110, 19));

            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSICombo1;
    }
    /** 
     * Return the CSIText1 property value.
     * @return com.fensaro.services.gui.dataInput.CSIGenericBean
     */
    private CSIGenericBean getCSIText1() {
        if (ivjCSIText1 == null) {
            try {
                ivjCSIText1 = new CSIGenericBean();
                ((Component) ivjCSIText1).setName("CSIText1");

            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIText1;
    }
    /**
     * Este metodo retorna o icone a partir do nome da imagem
     * @param nomeUrl nome da imagem
     * @return ImageIcon icone a ser retornado
     */
    private ImageIcon getImageIcon(String nomeUrl) {
        ImageIcon ic = null;
        ic = new ImageIcon(new CSIImage(nomeUrl).getImage());
        return ic;
    }
    /** 
     * Return the JScrollPane1 property value.
     * @return javax.swing.JScrollPane
     */
    private javax.swing.JScrollPane getJScrollPane1() {
        if (ivjJScrollPane1 == null) {
            try {
                ivjJScrollPane1 = new javax.swing.JScrollPane();
                ivjJScrollPane1.setName("JScrollPane1");
                ivjJScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
                ivjJScrollPane1.setHorizontalScrollBarPolicy(
                    javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
                // Calling getJScrollPane1 here returns the field already assigned above, so it
                // does not recurse.
                getJScrollPane1().setViewportView(getScrollPaneTable());

            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJScrollPane1;
    }
    /** 
     * Return the laValor property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlaValor() {
        if (ivjlaValor == null) {
            try {
                ivjlaValor = new CSILabel();
                ivjlaValor.setName("laValor");
                ivjlaValor.setText("Valor:");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlaValor;
    }
    /**
     * Retorna a lista de todos dados das colunas
     *
     */
    public java.lang.String[] getListaDados() {
        //verifica se houve registros
        if (getScrollPaneTable().getRowCount() > 0) {
            //instancia a lista de dados
            String[] dados = new String[getScrollPaneTable().getRowCount()];
            //percore todos elementos da tabela
            for (int i = 0; i < getScrollPaneTable().getRowCount(); i++) {
                System.out.println("CSIIntegratorComboTable:getListaDados->dados " + i + "=" + getScrollPaneTable().getValueAt(i, 0));
                if (getScrollPaneTable().getValueAt(i, 0) instanceof Tupla) {
                    //atribui elemento da tabela (em tupla)
                    dados[i] = ((Tupla) getScrollPaneTable().getValueAt(i, 0)).descricao;
                } else
                    dados[i] = "";
            };

            return dados;
        } else
            return null;
    }
    /**
     * Retorna a lista de todos valores digitados
     *
     */
    public java.lang.String[] getListaValores() {
        //verifica se houve registros
        if (getScrollPaneTable().getRowCount() > 0) {
            //instancia a lista de dados
            String[] dados = new String[getScrollPaneTable().getRowCount()];
            //percore todos elementos da tabela
            for (int i = 0; i < getScrollPaneTable().getRowCount(); i++) {
                System.out.println("CSIIntegratorComboTable:getListaValores->valor " + i + "=" + getScrollPaneTable().getValueAt(i, 1));
                if (getScrollPaneTable().getValueAt(i, 1) instanceof String) {
                    //atribui o valor digitado
                    dados[i] = (String) getScrollPaneTable().getValueAt(i, 1);
                } else
                    dados[i] = "";
            };
            return dados;
        } else
            return null;
    }
    /** 
     * Return the ScrollPaneTable property value.
     * @return javax.swing.JTable
     */
    private javax.swing.JTable getScrollPaneTable() {
        if (ivjScrollPaneTable == null) {
            try {
                ivjScrollPaneTable = new javax.swing.JTable();
                ivjScrollPaneTable.setName("ScrollPaneTable");
                // getScrollPaneTable calls getJScrollPane1, which calls back into this getter; the
                // field is assigned before that, so the loop ends.
                getJScrollPane1().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());
                getJScrollPane1().getViewport().setBackingStoreEnabled(true);
                ivjScrollPaneTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
                ivjScrollPaneTable.setPreferredSize(new java.awt.Dimension(583, 259));
                ivjScrollPaneTable.setBounds(0, 0, 583, 259);
                ivjScrollPaneTable.setRowSelectionAllowed(true);

                //cria a tabela com celulas nao editaveis
                ivjScrollPaneTable = new JTable() {
                    public boolean isCellEditable(int rowIndex, int columnIngerx) {
                        return false;} ;
                };
                ivjScrollPaneTable.setName("ScrollPaneTable");
                getJScrollPane1().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());
                getJScrollPane1().getViewport().setBackingStoreEnabled(true);
                ivjScrollPaneTable.setBounds(0, 0, 200, 200);
                ivjScrollPaneTable.setRowSelectionAllowed(true);


            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjScrollPaneTable;
    }
    /**
     * Retorna o codigo de estado de preenchimento da tabela
     */
    public int getsitCadastro() {
        return sitCadastro;
    }
    
    /**
     * Retorna o codigo de estado de preenchimento da tabela
     */
    public int getSitCampoNoCadastro() {
        return getsitCadastro();
    }
    /**
     * @see com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada#habilita()
     */
    public void habilita() {
        getbtEclui().habilita();
        getbtInclui().habilita();
        getScrollPaneTable().setEnabled(true);
        getCSIText1().habilita();
        getCSICombo1().habilita();
        getJScrollPane1().setEnabled(true);
        getlaValor().habilita();
        getlaValor().repaint();
    }
    /**
     * Método responsável pelo tratamento das exceções
     */
    private void handleException(java.lang.Throwable exception) {
    	// Without a registered error manager, exceptions caught from the handlers and getters are
    	// discarded silently.
    	if ( errorManager != null ) {
    		errorManager.notificaErro(exception);
    	}
    }
    /**
     * @see com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada#hasFocus()
     */
    public boolean hasFocus() {
        // The delete button's focus is paired with the include button's enabled state, and the
        // table term tests hasFocus twice, so its enabled state is not checked.
        boolean result1 = (getbtEclui().hasFocus() && getbtInclui().isEnabled());
        boolean result2 = (getbtInclui().hasFocus() && getbtInclui().isEnabled());
        boolean result3 = (getCSICombo1().hasFocus() && getCSICombo1().isEnabled());
        boolean result4 = (getCSIText1().hasFocus() && ((Component) getCSIText1()).isEnabled());
        boolean result5 = (getlaValor().hasFocus() && getlaValor().isEnabled());
        boolean result6 = (getScrollPaneTable().hasFocus() && getScrollPaneTable().hasFocus());
        return (result1 || result2 || result3 || result4 || result5 || result6);
    }
    /**
     * Método responsável por instanciar a tabela de dados
     * de acordo com a interface especificada
     * @exception ExcecaoDadoInvalido se houve erro inicialização
     */
    public void inicializaIntegratorComboTable(
        InterfaceIntegratorComboTable intCbTab,
        String[] tituloColunas,
        String labelValor,
        String caminhoBaseImagens)
        throws ExcecaoDadoInvalido {
        //array de titulos invalido, label invalido ou interface invalida
        if (tituloColunas == null || tituloColunas.length != 2)
            throw new ExcecaoDadoInvalido();
        if (labelValor == null || labelValor.equals(""))
            throw new ExcecaoDadoInvalido();
        if (intCbTab == null)
            throw new ExcecaoDadoInvalido();

        //seta o titulo das colunas
        titCol = tituloColunas;

        //Cria o model
        DefaultTableModel modelo = new DefaultTableModel(tituloColunas, 0);

        //Atibui o model ao gerenciador da Table
        getScrollPaneTable().setModel(modelo);

        //guarda o model como atributo
        mod = modelo;

        //seta a interface de validacao
        intValidaValor = intCbTab;

        //seta o label do valor
        getlaValor().setText(labelValor);
        getlaValor().repaint();

        //seta as imagens dos botoes
        setImagensBotoes(caminhoBaseImagens);

    }
    /**
     * Este metodo inicializa os componentes como a tabela de dados
     * e o campo mascara de acordo com a interface especificada.
     * @param intCbTab interface de validacao de dados
     * @param tituloColunas titulo de cada uma das colunas
     * @param labelValor label que identifica o valor digitado
     * @param mascaraValor mascara do valor digitado
     * @param validaValorRepetido flag indicaor se deve ser validado valor repetido
     * @param caminhoBaseImagens caminho base da pasta de imagens
     * @exception ExcecaoDadoInvalido se houve erro inicialização
     * @see InterfaceIntegratorComboTable
     */
    public void inicializaIntegratorComboTable(
        InterfaceIntegratorComboTable intCbTab,
        String[] tituloColunas,
        String labelValor,
        String mascaraValor,
        boolean validaValorRepetido,
        String caminhoBaseImagens)
        throws ExcecaoDadoInvalido {
        //array de titulos invalido, label invalido ou interface invalida
        if (tituloColunas == null || tituloColunas.length != 2)
            throw new ExcecaoDadoInvalido();
        if (labelValor == null || labelValor.equals(""))
            throw new ExcecaoDadoInvalido();
        if (intCbTab == null)
            throw new ExcecaoDadoInvalido();

        //seta a mascara do campo valor
        try {
            ((IMask) getCSIText1()).setMask(mascaraValor);
        } catch (Exception e) {
            throw new ExcecaoDadoInvalido();
        }

        //seta o titulo das colunas
        titCol = tituloColunas;

        //Cria o model
        DefaultTableModel modelo = new DefaultTableModel(tituloColunas, 0);

        //Atibui o model ao gerenciador da Table
        getScrollPaneTable().setModel(modelo);

        //guarda o model como atributo
        mod = modelo;

        //seta a interface de validacao
        intValidaValor = intCbTab;

        //seta o label do valor
        getlaValor().setText(labelValor);
        getlaValor().repaint();

        //seta as imagens dos botoes
        setImagensBotoes(caminhoBaseImagens);

    }
    /**
     * initConnections
     * @exception java.lang.Exception The exception description.
     */
    private void initConnections() throws java.lang.Exception {
        getbtInclui().addActionListener(ivjEventHandler);
        getbtEclui().addActionListener(ivjEventHandler);
    }
    /**
     * Inicializa os componentes e o layout do painel
     */
    private void initialize() {
        java.awt.GridBagConstraints constraintsCSICombo1;
        java.awt.GridBagConstraints constraintsJScrollPane1;
        java.awt.GridBagConstraints constraintsbtInclui;
        java.awt.GridBagConstraints constraintsbtEclui;

        java.awt.GridBagConstraints constraintslaValor;
        java.awt.GridBagConstraints constraintsCSIText1;

        try {
            setName("IntegratorComboTable2");
            setLayout(new java.awt.GridBagLayout());
            setSize(577, 313);

            constraintsCSICombo1 = new java.awt.GridBagConstraints();
            constraintsCSICombo1.gridx = 0;
            constraintsCSICombo1.gridy = 0;
            constraintsCSICombo1.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsCSICombo1.weightx = 1.0;
            constraintsCSICombo1.insets = new java.awt.Insets(0, 0, 0, 12);
            add(getCSICombo1(), constraintsCSICombo1);

            constraintsJScrollPane1 = new java.awt.GridBagConstraints();
            constraintsJScrollPane1.gridx = 0;
            constraintsJScrollPane1.gridy = 1;
            constraintsJScrollPane1.gridwidth = 5;
            constraintsJScrollPane1.fill = java.awt.GridBagConstraints.BOTH;
            constraintsJScrollPane1.weightx = 1.0;
            constraintsJScrollPane1.weighty = 1.0;
            constraintsJScrollPane1.insets = new java.awt.Insets(6, 0, 0, 0);
            add(getJScrollPane1(), constraintsJScrollPane1);

            constraintsbtInclui = new java.awt.GridBagConstraints();
            constraintsbtInclui.gridx = 3;
            constraintsbtInclui.gridy = 0;
            constraintsbtInclui.insets = new java.awt.Insets(0, 5, 0, 0);
            add(getbtInclui(), constraintsbtInclui);

            constraintsbtEclui = new java.awt.GridBagConstraints();
            constraintsbtEclui.gridx = 4;
            constraintsbtEclui.gridy = 0;

            add(getbtEclui(), constraintsbtEclui);

            constraintslaValor = new java.awt.GridBagConstraints();
            constraintslaValor.gridx = 1;
            constraintslaValor.gridy = 0;
            constraintslaValor.insets = new java.awt.Insets(0, 0, 0, 12);
            add(getlaValor(), constraintslaValor);

            constraintsCSIText1 = new java.awt.GridBagConstraints();
            constraintsCSIText1.gridx = 2;
            constraintsCSIText1.gridy = 0;
            constraintsCSIText1.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsCSIText1.weightx = 1.0;

            constraintsCSIText1.insets = new java.awt.Insets(0, 0, 0, 12);
            add(getCSIText1(), constraintsCSIText1);

            initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }

        // The tooltips are read from the static fields at construction, so
        // defineToolTipBotaoInclui and defineToolTipBotaoExclui affect only panels created after
        // they are called.
        this.setToolTipBotaoInclui(TOOLTIP_BOTAO_INCLUI);
        this.setToolTipBotaoExclui(TOOLTIP_BOTAO_EXCLUI);
    }
    /**
     * Delete exclui a linha selecionada; Enter no campo valor inclui o item
     */
    public void integratorComboTable2_KeyPressed(java.awt.event.KeyEvent keyEvent) {
        System.out.println("TECLA: " + keyEvent.getKeyCode());

        //exclui
        if (keyEvent.getKeyCode() == 127) {
            click_exclui();
            getbtEclui().requestFocus();
            return;
        }

        if (keyEvent.getKeyCode() == 10) {
            // Enter includes the item only when the value field reports managing focus.
            if (((JComponent) getCSIText1()).isManagingFocus()) {
                click_inclui();
                return;
            }
        }

    }
    /**
     * Limpa a tabela e o campo valor
     */
    public void limpa() {
        //laco para limpar a table
        while (getScrollPaneTable().getRowCount() > 0)
            mod.removeRow(0);

        getCSIText1().setValor("");

    }
    /**
     * Starts the application.
     * @param args an array of command-line arguments
     */
    public static void main(java.lang.String[] args) {
    }
    /**
     * Registra na variavel BeanErrorManager o objeto
     * Responsavel por notificar que a excecao aconteceu
     */
	public void setBeanErrorManager(
			BeanErrorManagerListener manager) {
		this.errorManager = manager;
		
	}    

	/**
	 * Seta as imagens dos botoes
	 *
	 */
	private void setImagensBotoes(String caminhoBaseImagens) {
		// Only the trim is guarded by the null check; a null base path is concatenated as the text
		// "null" in front of the icon names.
		if (caminhoBaseImagens != null)
			 caminhoBaseImagens = caminhoBaseImagens.trim();
			// Icon file names are appended directly to the base path, so the path must already end
			// with its separator.
			getbtInclui().setIcon(getImageIcon(caminhoBaseImagens+ NOME_ICO_BT_INCLUI));
			getbtEclui().setIcon(getImageIcon(caminhoBaseImagens+ NOME_ICO_BT_EXCLUI));
	}
    
    /**
     * Define o indice inicial para a combo com a lista de dados
     */
    public void setIndexCombo(int value) {
        // Indices at or past the item count are ignored; a negative value is passed to
        // setSelectedIndex unchecked.
        if(getCSICombo1().getItemCount()>0) {
            if (value < getCSICombo1().getItemCount()) {
                getCSICombo1().setSelectedIndex(value);
            }
        }
    }
    /**
     * Define o sit de cadastramento dos elementos na tabela
     */
    public void setsitCadastro(int value) {
        this.sitCadastro = value;
    }
    /** 
     * Set the ToolTipText property value.
     * @param new_value java.lang.String
     */
    private void setToolTipBotaoExclui(String new_value) {
        (getbtEclui()).setToolTipText(new_value);
    }
    /** 
     * Set the ToolTipText property value.
     * @param new_value java.lang.String
     */
    private void setToolTipBotaoInclui(String new_value) {
        (getbtInclui()).setToolTipText(new_value);
    }
    /**
     * Este metodo seta o valor
     * @param  value valor a ser exibido
     */
    public void setValor(String value) {
        // Null is shown as an empty value field.
        if (value == null)
            getCSIText1().setValor("");
        else
            getCSIText1().setValor(value);
    }
    /**
    *   Seta algum valor default para o bean, caso este seja necessário.
    *   Para classes onde não é necessário algum valor default, deixar em
    *   branco uma vez que o método deve estar SEMPRE disponível.
    *
    *   @param conteudo             Object  Valor default para este bean.
    */
    public void setValorDefault(Object conteudo) {
        // Valor default não impacta no funcionamento deste bean.
    }

    public static void defineToolTipBotaoExclui(String valor) {
        // Null or blank text is ignored, so a tooltip once set cannot be cleared through these
        // methods.
        if (valor != null && valor.trim().length() > 0) {
            TOOLTIP_BOTAO_EXCLUI = valor;
        }
    }

    public static void defineToolTipBotaoInclui(String valor) {
        if (valor != null && valor.trim().length() > 0) {
            TOOLTIP_BOTAO_INCLUI = valor;
        }
    }

}

package com.fensaro.services.gui.integratorBeans;

import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.browser.FormataDados;
import com.fensaro.services.gui.browser.IntCSITableBehavior;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Este bean encapsula uma estratégia de associação, em um relacionamento muitos pra muitos, de três browsers do CSIConsulta.<BR><BR>
 * O browser A é considerado o browser principal.<BR><BR>
 * Os outros dois browsers, considerados secundários, têm a função de localizar qualquer elemento da tabela relacionada com a tabela do browser principal.<BR>
 * Exemplo: Em um cadastro de clientes você deverá associar os tipos de produtos que o cliente compra.<BR>
 * O browser A localiza as informações sobre o cliente.<BR>
 * O browser B localiza as informações sobre os tipos de produtos do cliente.<BR>
 * O browser C localiza informações sobre determinado valor referente a composição Cliente +Produto. Por Exemplo: um percentual de desconto.<BR><BR>
 * OBS: Dentro do Bean não é feito acesso a Banco de Dados.<BR>
 * OBS: A responsabilidade do acesso a Banco de Dados e a montagem dos dados é de quem esta usando o Bean.<BR>
 */
public class CSIRelacionamentoNNDuplo extends JPanel implements InterfaceControleBeansEntrada, IntCSITableBehavior, InterfaceListenerIntegrator, ActionListener, KeyListener {

  private static final int QTDE_MINIMA_COLUNAS = 3;
  private static final String LABEL_DEFAULT_CODIGO = "Código";
  private static final String LABEL_DEFAULT_DESCRICAO = "Descrição";
  private static final String LABEL_DEFAULT_CODIGO2 = "Código2";
  private static final String LABEL_DEFAULT_DESCRICAO2 = "Descrição2";
  private static final String LABEL_DEFAULT_CODIGO3 = "Código3";
  private static final String LABEL_DEFAULT_DESCRICAO3 = "Descrição3";
  protected CSIRelacionamentoNNTableModel model;
  private IntBeanRelacionamentoNNDuplo clienteBean;
  public static class CSIRelacionamentoNNTableModel extends DefaultTableModel {
    private int NUMERO_DE_COLUNAS;
    private final CSIRelacionamentoNNDuplo relacionamento;

    /**
     * CSIRelacionamentoNNTableModel constructor comment.
     */
    public CSIRelacionamentoNNTableModel(CSIRelacionamentoNNDuplo duplo, Vector dados, Vector titulos) {
      // The model starts with no columns of its own and takes the titles only when there are at
      // most six of them, so with more than six titles the table shows no column headers from this
      // model.
      super(dados, new Vector());
      relacionamento = duplo;
      NUMERO_DE_COLUNAS = 6;
      if (titulos.size() <= NUMERO_DE_COLUNAS) {
        setColumnIdentifiers(titulos);
      }
    }
    /**
     * Each row is a one-element Vector that holds the whole DadoAssociacaoDuplo; getValueAt
     * spreads that single object across the six visible columns.
     */
    public synchronized void adicionaDado(DadoAssociacaoDuplo dado) {
      Vector v = new Vector(1);
      v.addElement(dado);

      addRow(v);
      // This runs after addRow, so the row count is already at least one here and the guard always
      // passes.
      if (getRowCount() > 0) {
        fireTableRowsInserted(0, getRowCount());
      }
    }
    /**
     * Retorna o DadoAssociacaoDuplo da linha informada.
     * @param index int
     */
    public DadoAssociacaoDuplo getDado(int index) {
      // Returns null only when there is no data vector; an index outside the rows still throws
      // from elementAt.
      if (this.getDataVector() == null) {
        return null;
      }
      Vector v = (Vector) getDataVector().elementAt(index);
      return (DadoAssociacaoDuplo) v.elementAt(0);
    }

    /**
     * Retorna o DadoAssociacaoDuplo da tabela com todos os campos informados.
     * @param codigo String
     * @param descricao String
     */
    public DadoAssociacaoDuplo getDado(String codigo, String descricao, String codigo2, String descricao2, String codigo3, String descricao3) {
      if (this.getDataVector() == null) {
        return null;
      }
      for (int i = 0; i < getDataVector().size(); i++) {
        Vector v = (Vector) getDataVector().elementAt(i);
        DadoAssociacaoDuplo temp = (DadoAssociacaoDuplo) v.elementAt(0);
        if ((temp.getChaveString().equals(codigo)) && (temp.getDescricao().equals(descricao)) && (temp.getCodigo2().equals(codigo2)) && (temp.getDescricao2().equals(descricao2)) && (temp.getCodigo3().equals(codigo3)) && (temp.getDescricao3().equals(descricao3))) {
          return temp;
        }
      }
      return null;
    }

    /**
     * Recebe uma string que identifica o codigo contido em um DadoAssociacaoDuplo,
     * e returna uma referencia ao DadoAssociacaoDuplo correspondente que esta contido na
     * tabela
     */
    public DadoAssociacaoDuplo getDadoCodigo(String codigo) {
      if (this.getDataVector() == null) {
        return null;
      }
      for (int i = 0; i < getDataVector().size(); i++) {
        Vector v = (Vector) getDataVector().elementAt(i);
        DadoAssociacaoDuplo temp = (DadoAssociacaoDuplo) v.elementAt(0);
        if (temp.getChaveString().equals(codigo)) {
          return temp;
        }
      }

      return null;
    }

    /**
     * getValueAt method comment.
     */
    public Object getValueAt(int linha, int col) {
      CSIDebug.println("Tipo do elemento do getDataVector():" + getDataVector().elementAt(linha).getClass().getName());
      Vector v = (Vector) getDataVector().elementAt(linha);
      CSIDebug.println("Tipo do elemento 0 do vetor recuperado do dataVector():" + v.elementAt(0).getClass().getName());

      DadoAssociacaoDuplo tmp = (DadoAssociacaoDuplo) v.elementAt(0);

      // Columns 0 to 4 map to codigo, descricao, codigo2, descricao2 and codigo3; every other
      // index, including anything above 5, falls through to descricao3.
      if (col == 0) {
        return tmp.getCodigo();
      } else if (col == 1) {
        return tmp.getDescricao();
      } else if (col == 2) {
        return tmp.getCodigo2();
      } else if (col == 3) {
        return tmp.getDescricao2();
      } else if (col == 4) {
        return tmp.getCodigo3();
      }

      return tmp.getDescricao3();
    }

    /**
     * The old row is removed and the new one is appended, so an edited row moves to the end of the
     * table and the indices of the rows after it shift down by one.
     */
    public synchronized void modificaDadoEm(int index, DadoAssociacaoDuplo dado) {
      Vector v = new Vector(1);
      v.addElement(dado);
      removeRow(index);
      addRow(v);
      fireTableRowsUpdated(index, index);
    }
  }

  //**** Declaraçoes   ****//
  private JPanel ivjJPanel1 = null;
  //** Atributos **//
  private CSITable ivjScrollPaneTable = null;

  //** controla se foi selecionada alguma linha na  tabela. **//
  private boolean linSel = false;
  //** indice da linha selecionada na tabela. **//
  private int linSelInx = -1;
  /** variável de controle que indica se algum valor digitado no textfield foi alterado. */
  private boolean valorTxtAlterado = false;
  private int sitCadastro = 1;

  //**** Vetores para armazenar os codigos e valores carregados *****//
  private String[] codigosIniciais;
  private String[] valoresIniciais;
  private String[] valoresIniciais2;

  private static String CAMINHO_BASE_DEF = "file://./";
  private static final String NOME_ICO_INCLUIR = "incluir.gif";
  private static final String NOME_ICO_INCLUIR_DIS = "incluir2.gif";
  private static final String NOME_ICO_EXCUIR = "excluir.gif";
  private static final String NOME_ICO_EXCLUIR_DIS = "excluir2.gif";
  private static String TOOLTIP_BOTAO_INCLUI = null;
  private static String TOOLTIP_BOTAO_EXCLUI = null;
  private BeanErrorManagerListener errorManager;
  private CSILabel ivjlbCodigo = null;
  private com.fensaro.services.gui.basicComponents.CSILabel ivjlbCodigo2 = null;
  private com.fensaro.services.gui.basicComponents.CSILabel ivjlbCodigo3 = null;
  private javax.swing.JScrollPane ivjtabela = null;
  /**
    * usado para criar os nomes das colunas com base nos nomes
    * informados na hora de definir os tamanhos na FilaParametrosFormatacao
    */
  private Vector titulosColunas = new Vector();
  private CSIButton ivjbtExcluir = null;
  private CSIButton ivjbtInserir = null;
  private CSIBrowserIntegrator ivjbrowserIntegrator1 = null;
  private CSIBrowserIntegrator ivjbrowserIntegrator2 = null;
  private CSIBrowserIntegrator ivjbrowserIntegrator3 = null;

  /**
   * CSIRelacionamentoNNDuplo constructor comment.
   */
  public CSIRelacionamentoNNDuplo() {
    super();
    initialize();
  }

  /**
   * Both buttons share this listener, so the event source decides the action.
   */
  public void actionPerformed(java.awt.event.ActionEvent e) {
    if (e.getSource() == getbtInserir()) {
      connEtoC1(e);
    }
    if (e.getSource() == getbtExcluir()) {
      connEtoC2(e);
    }
  }

  public void btExcluir_KeyPressed(java.awt.event.KeyEvent keyEvent) {
    if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
      excluiDados();
    }
  }

  public void btInserir_KeyPressed(java.awt.event.KeyEvent keyEvent) {
    if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
      insereDados();
    }
  }

  /**
   * Carrega a tabela com os vetores informados, que devem ter o mesmo tamanho.
   */
  public void carregaDadosTabela(String[] codigos, String[] descricoes, String[] codigo2, String[] descricoes2, String[] codigo3, String[] descricoes3) throws ExcecaoDadoInvalido {
    //\/ Valida mensagem Recebida \/
    if (codigos == null || descricoes == null || codigo2 == null || descricoes2 == null || codigo3 == null || descricoes3 == null) {
      return;
    }
    if (codigos.length != descricoes.length || codigos.length != codigo2.length || descricoes.length != codigo2.length
      || descricoes.length != descricoes2.length || descricoes.length != codigo3.length || descricoes.length != descricoes3.length) {
      throw new ExcecaoDadoInvalido();
    }
    // An empty load returns before the initial arrays are stored, so a previous snapshot stays in
    // place for getDado.
    if (codigos.length == 0) {
      return;
    } //\ Valida mensagem Recebida /\

    //\/----- Preenche vetor com os DadoAssociacaoDuplo -----\/
    Vector v = new Vector();
    for (int i = 0; i < codigos.length; i++) {
      DadoAssociacaoDuplo dAss = new DadoAssociacaoDuplo();
      dAss.setCodigo(new ChaveString(codigos[i]));
      dAss.setDescricao(descricoes[i]);
      dAss.setCodigo2(codigo2[i]);
      dAss.setDescricao2(descricoes2[i]);
      dAss.setCodigo3(codigo3[i]);
      dAss.setDescricao3(descricoes3[i]);

      v.addElement(dAss);
    }
    //\--------------------/\

    //\/Seta Atributos/\
    codigosIniciais = codigos;

    // The snapshot keeps only codigo2 and codigo3 as the values of each association; the
    // descriptions are not kept.
    valoresIniciais = codigo2;
    valoresIniciais2 = codigo3;
    //\Seta Atributos/\

    setDadosTabela(v);
  }

  /**
   * Uses column 0 as the code, column 1 as the description and column 2 as the value.
   */
  public void carregaDadosTabela(ResultQuery rq) throws ExcecaoDadoInvalido {
    carregaDadosTabela(rq, 0, 1, 2);
  }

  public void carregaDadosTabela(ResultQuery rq, int posicaoCodigo, int posicaoDescricao, int posicaoValor) throws ExcecaoDadoInvalido {
    try {
      //**** Valida ResultQuery Recebido ****//
      if (rq == null) {
        return;
      }
      if (rq.getQtdeLines() <= 0) {
        return;
      }
      // Only the first line is checked for the column count, so all lines are assumed to have the
      // same shape.
      if (rq.getLine(0).getQtdeColunas() < QTDE_MINIMA_COLUNAS) {
        throw new ExcecaoDadoInvalido();
      }
      // The three positions must be distinct, non-negative and inside the column count of the
      // first line.
      if (posicaoCodigo == posicaoDescricao || posicaoCodigo == posicaoValor || posicaoDescricao == posicaoValor) {
        throw new ExcecaoDadoInvalido();
      }
      if (posicaoCodigo < 0 || posicaoDescricao < 0 || posicaoValor < 0) {
        throw new ExcecaoDadoInvalido();
      }
      if (posicaoCodigo >= rq.getLine(0).getQtdeColunas() || posicaoDescricao >= rq.getLine(0).getQtdeColunas() || posicaoValor >= rq.getLine(0).
       getQtdeColunas()) {
        throw new ExcecaoDadoInvalido();
      } //**** Valida ResultQuery Recebido ****//

      //**** Preenche os vetores com o conteudo da ResultQuery ****//
      String[] codigos = new String[rq.getQtdeLines()];
      String[] descricoes = new String[rq.getQtdeLines()];
      String[] codigos2 = new String[rq.getQtdeLines()];
      String[] descricoes2 = new String[rq.getQtdeLines()];
      String[] codigos3 = new String[rq.getQtdeLines()];
      String[] descricoes3 = new String[rq.getQtdeLines()];
      ParametrosFormatacao pf;
      for (int i = 0; i < rq.getQtdeLines(); i++) {
        // Each cell gets its own formatting parameters, built from the type detected in that
        // cell's value, so columns with mixed types are still turned into text.
        pf = new ParametrosFormatacao(0, 10, 20, "###", ".", ",", 15, 10, Dado.identificaTipoDado(rq.getLine(i).getDado(posicaoCodigo)), "PARAMETRO NAO UTILIZADO", true);
        codigos[i] = FormataDados.defineDado(rq.getLine(i).getDado(posicaoCodigo), pf);

        pf = new ParametrosFormatacao(0, 10, 20, "###", ".", ",", 15, 10, Dado.identificaTipoDado(rq.getLine(i).getDado(posicaoDescricao)),
         "PARAMETRO NAO UTILIZADO", true);
        descricoes[i] = FormataDados.defineDado(rq.getLine(i).getDado(posicaoDescricao), pf);
        pf = new ParametrosFormatacao(0, 10, 20, "###", ".", ",", 15, 10, Dado.identificaTipoDado(rq.getLine(i).getDado(posicaoValor)), "PARAMETRO NAO UTILIZADO",
         true);
        codigos2[i] = FormataDados.defineDado(rq.getLine(i).getDado(2), pf);
        pf = new ParametrosFormatacao(0, 10, 20, "###", ".", ",", 15, 10, Dado.identificaTipoDado(rq.getLine(i).getDado(posicaoValor)), "PARAMETRO NAO UTILIZADO",
         true);
        descricoes2[i] = FormataDados.defineDado(rq.getLine(i).getDado(3), pf);
        pf = new ParametrosFormatacao(0, 10, 20, "###", ".", ",", 15, 10, Dado.identificaTipoDado(rq.getLine(i).getDado(posicaoValor)), "PARAMETRO NAO UTILIZADO",
         true);
        codigos3[i] = FormataDados.defineDado(rq.getLine(i).getDado(4), pf);
        pf = new ParametrosFormatacao(0, 10, 20, "###", ".", ",", 15, 10, Dado.identificaTipoDado(rq.getLine(i).getDado(posicaoValor)), "PARAMETRO NAO UTILIZADO",
         true);
        descricoes3[i] = FormataDados.defineDado(rq.getLine(i).getDado(5), pf);
      }
      //**** Preenche os vetores com o conteudo da ResultQuery ****//

      carregaDadosTabela(codigos, descricoes, codigos2, descricoes2, codigos3, descricoes3);
    } catch (Exception e) { //** Mascara a excecao **//
      throw new ExcecaoDadoInvalido();
    }
  }

  /**
   * connEtoC1:  (btInserir.action.actionPerformed(java.awt.event.ActionEvent) --> CSIRelacionamentoNNDuplo.insereDados()V)
   * @param arg1 java.awt.event.ActionEvent
   */
  private void connEtoC1(java.awt.event.ActionEvent arg1) {
    try {
      this.insereDados();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC2:  (btExcluir.action.actionPerformed(java.awt.event.ActionEvent) --> CSIRelacionamentoNNDuplo.excluiDados()V)
   * @param arg1 java.awt.event.ActionEvent
   */
  private void connEtoC2(java.awt.event.ActionEvent arg1) {
    try {
      this.excluiDados();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC3:  (btInserir.key.keyPressed(java.awt.event.KeyEvent) --> CSIRelacionamentoNNDuplo.btInserir_KeyPressed(Ljava.awt.event.KeyEvent;)V)
   * @param arg1 java.awt.event.KeyEvent
   */
  private void connEtoC3(java.awt.event.KeyEvent arg1) {
    try {
      this.btInserir_KeyPressed(arg1);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC4:  (btExcluir.key.keyPressed(java.awt.event.KeyEvent) --> CSIRelacionamentoNNDuplo.btExcluir_KeyPressed(Ljava.awt.event.KeyEvent;)V)
   * @param arg1 java.awt.event.KeyEvent
   */
  private void connEtoC4(java.awt.event.KeyEvent arg1) {
    try {
      this.btExcluir_KeyPressed(arg1);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * The tooltip is static and is read only in initialize, so a new value affects only beans
   * created afterwards. A null or blank value leaves the previous tooltip unchanged.
   */
  public static void defineToolTipBotaoExclui(String valor) {
    if (valor != null && valor.trim().length() > 0) {
      TOOLTIP_BOTAO_EXCLUI = valor;
    }
  }

  public static void defineToolTipBotaoInclui(String valor) {
    if (valor != null && valor.trim().length() > 0) {
      TOOLTIP_BOTAO_INCLUI = valor;
    }
  }

  /**
   * Disables every child, including the labels and the scroll pane, so the bean cannot take input
   * while it is in this state.
   */
  public void desabilita() {
    getbrowserIntegrator1().desabilita();
    getbrowserIntegrator2().desabilita();
    getbrowserIntegrator3().desabilita();
    getbtInserir().desabilita();
    getbtExcluir().desabilita();
    getlbCodigo().desabilita();
    getlbCodigo2().desabilita();
    getlbCodigo3().desabilita();
    gettabela().setEnabled(false);
    getScrollPaneTable().desabilita();
  }

  /**
   * Remove a linha selecionada da tabela.
   */
  private void excluiDados() {
    // Uses the last selected index. It depends on valueChanged having run first, and linSelInx is
    // not reset afterwards.
    model.removeRow(linSelInx);

    //**** Anula A Selecao Atual ****//
    linSel = false;
    getbtExcluir().desabilita();
    // After a removal the browsers are cleared and re-enabled so the next entry starts empty.
    getbrowserIntegrator1().limpa();
    getbrowserIntegrator2().limpa();
    getbrowserIntegrator3().limpa();
    getbrowserIntegrator1().habilita();
    getbrowserIntegrator2().habilita();
    getbrowserIntegrator3().habilita();

  }

  public boolean getAtivaEnter() {
    return true;
  }

  public CSIBrowserIntegrator getbrowserIntegrator1() {
    if (ivjbrowserIntegrator1 == null) {
      try {
        ivjbrowserIntegrator1 = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
        ivjbrowserIntegrator1.setName("browserIntegrator1");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjbrowserIntegrator1;
  }

  public CSIBrowserIntegrator getbrowserIntegrator2() {
    if (ivjbrowserIntegrator2 == null) {
      try {
        ivjbrowserIntegrator2 = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
        ivjbrowserIntegrator2.setName("browserIntegrator2");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjbrowserIntegrator2;
  }

  public CSIBrowserIntegrator getbrowserIntegrator3() {
    if (ivjbrowserIntegrator3 == null) {
      try {
        ivjbrowserIntegrator3 = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
        ivjbrowserIntegrator3.setName("browserIntegrator3");
      } catch (java.lang.Throwable ivjExc) {
        // When the standard integrator cannot be built, a CSIRelacionamentoNNDuploClosure bound to
        // this bean takes its place, so the getter still returns a component.
        ivjbrowserIntegrator3 = new CSIRelacionamentoNNDuploClosure(this);
        ivjbrowserIntegrator3.setName("CSIBrowserIntegrator2");
        handleException(ivjExc);
      }
    }
    return ivjbrowserIntegrator3;
  }

  /**
   * Return the btExcluir property value.
   * @return CSIButton
   */
  private CSIButton getbtExcluir() {
    if (ivjbtExcluir == null) {
      try {
        ivjbtExcluir = new com.fensaro.services.gui.dataInput.CSIButton();
        ivjbtExcluir.setName("btExcluir");
        ivjbtExcluir.setPreferredSize(new java.awt.Dimension(32, 32));
        ivjbtExcluir.setText("");
        ivjbtExcluir.setMinimumSize(new java.awt.Dimension(32, 32));
        ivjbtExcluir.setMaximumSize(new java.awt.Dimension(32, 32));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjbtExcluir;
  }

  /**
   * Return the btInserir property value.
   * @return CSIButton
   */
  private CSIButton getbtInserir() {
    if (ivjbtInserir == null) {
      try {
        ivjbtInserir = new com.fensaro.services.gui.dataInput.CSIButton();
        ivjbtInserir.setName("btInserir");
        ivjbtInserir.setPreferredSize(new java.awt.Dimension(32, 32));
        ivjbtInserir.setText("");
        ivjbtInserir.setMaximumSize(new java.awt.Dimension(32, 32));
        ivjbtInserir.setMinimumSize(new java.awt.Dimension(32, 32));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjbtInserir;
  }

  /**
   * Retorna as operações (inclusão, alteração, exclusão) resultantes da
   * comparação entre os dados iniciais e os dados atuais da tabela.
   */
  public DadoVetor getDado() {
    // **** Prepara Dado A Ser Retornado **** //
    DadoVetor dado = new DadoVetor();
    Vector v = new Vector();
    // When the table is empty, every code in the snapshot becomes an exclusao; when there is no
    // snapshot either, an empty vector is returned.
    if (this.getDadosAssociados() == null || getDadosAssociados().length == 0) {
      if (codigosIniciais == null || codigosIniciais.length == 0 || valoresIniciais == null || valoresIniciais.length == 0 || valoresIniciais2 == null
       || valoresIniciais2.length == 0) {
        dado.setValor(v);

        return dado;
      }
      for (int i = 0; i < codigosIniciais.length; i++) {
        DadoOpcaoVetorStringDuplo dop = new DadoOpcaoVetorStringDuplo();
        dop.setCodigo(codigosIniciais[i]);
        dop.setTipoOperacao("exclusao"); // Informa sua alocação  //
        dop.setValor(valoresIniciais[i]);
        dop.setValor2(valoresIniciais2[i]);
        v.addElement(dop);
      }
    } else {

      // When there is no snapshot, every row in the table counts as an inclusao.
      if (codigosIniciais == null || codigosIniciais.length == 0 || valoresIniciais == null || valoresIniciais.length == 0 || valoresIniciais2 == null
       || valoresIniciais2.length == 0) {
        DadoAssociacaoDuplo[] ds = getDadosAssociados();

        for (int i = 0; i < ds.length; i++) {
          DadoOpcaoVetorStringDuplo dop = new DadoOpcaoVetorStringDuplo();
          dop.setCodigo(ds[i].getChaveString());
          dop.setTipoOperacao("inclusao"); // Informa sua alocação  //
          dop.setValor(ds[i].getCodigo2());
          dop.setValor2(ds[i].getCodigo3());
          v.addElement(dop);
        }
      } else {
        DadoAssociacaoDuplo[] ds = getDadosAssociados();
        for (int i = 0; i < codigosIniciais.length; i++) {
          String flagOpe = "exclusao";
          for (int k = 0; k < ds.length; k++) {
            if (ds[k].getChaveString().equals(codigosIniciais[i])) {
              flagOpe = ""; // Não é Exclusão - Foi localizada
              // An alteracao is reported only when codigo2 differs; a change to codigo3 alone
              // produces no operation.
              if (!ds[k].getCodigo2().equals(valoresIniciais[i])) {
                DadoOpcaoVetorStringDuplo dop = new DadoOpcaoVetorStringDuplo();
                dop.setCodigo(ds[k].getChaveString());
                dop.setTipoOperacao("alteracao"); // Informa sua alocação  //
                dop.setValor(ds[k].getCodigo2());
                dop.setValor2(ds[k].getCodigo3());
                v.addElement(dop);
              }
            }
          }
          // The comparison is by reference. It works because flagOpe keeps the same string literal
          // unless it is replaced by "", and Java shares a single instance for equal literals.
          if (flagOpe == "exclusao") {
            DadoOpcaoVetorStringDuplo dop = new DadoOpcaoVetorStringDuplo();
            dop.setCodigo(codigosIniciais[i]);
            dop.setTipoOperacao("exclusao"); // Informa sua alocação  //
            dop.setValor(valoresIniciais[i]);
            dop.setValor2(valoresIniciais2[i]);

            v.addElement(dop);
          }
        }
        // This second pass reports the table rows whose key is not found in the snapshot.
        for (int i = 0; i < ds.length; i++) {
          String flagOpe = "inclusao";
          for (int k = 0; k < codigosIniciais.length; k++) {
            if (ds[i].getChaveString().equals(codigosIniciais[k])) {
              // Achou...
              flagOpe = "";
            }
          }
          if (flagOpe == "inclusao") {
            DadoOpcaoVetorStringDuplo dop = new DadoOpcaoVetorStringDuplo();
            dop.setCodigo(ds[i].getChaveString());
            dop.setTipoOperacao("inclusao"); // Informa sua alocação
            dop.setValor(ds[i].getCodigo2());
            dop.setValor2(ds[i].getCodigo3());
            v.addElement(dop);
          }
        }
      }
    }
    dado.setValor(v);
    return dado;
  }

  /**
   * Retorna os dados da tabela, ou null se a tabela estiver vazia.
   * @return DadoAssociacaoDuplo[]
   */
  public DadoAssociacaoDuplo[] getDadosAssociados() {
    // Returns null, not an empty array, when the table has no rows; callers check for both.
    Vector vDad = this.getDadosTabela();
    if (vDad == null || vDad.size() == 0) {
      return null;
    }

    DadoAssociacaoDuplo daString[] = new DadoAssociacaoDuplo[vDad.size()];
    for (int i = 0; i < vDad.size(); i++) {
      daString[i] = (DadoAssociacaoDuplo) ((Vector) vDad.elementAt(i)).elementAt(0);

    }
    return daString;
  }

  /**
   * Retorna as linhas da tabela.
   * @return Vector
   */
  public Vector getDadosTabela() {
    Vector dados;
    dados = new Vector();
    // Reads from model, so setParametrosColunas must have run before this is called; until then
    // model is null.
    int numLinhas = model.getRowCount();
    for (int i = 0; i < numLinhas; i++) {
      Vector linha = (Vector) model.getDataVector().elementAt(i);
      dados.addElement(linha);
    }
    return dados;
  }

  /**
   * Retorna todas as linhas da tabela como operações de inclusão.
   * @return DadoVetor
   */
  public DadoVetor getDadoVetorTodasLinhas() {
    //**** Prepara Dado a ser Retornado ****//
    DadoVetor dado = new DadoVetor();
    Vector vetorDadosOpcao = new Vector();
    DadoAssociacaoDuplo[] ds = getDadosAssociados();
    if (ds == null || ds.length <= 0) {
      dado.setValor(vetorDadosOpcao);
      return dado;
    }
    for (int i = 0; i < ds.length; i++) {
      DadoOpcaoVetorStringDuplo dop = new DadoOpcaoVetorStringDuplo();
      dop.setCodigo(ds[i].getChaveString());
      dop.setTipoOperacao("inclusao"); // Informa sua alocação  //
      dop.setValor(ds[i].getCodigo2());
      dop.setValor2(ds[i].getCodigo3());
      vetorDadosOpcao.addElement(dop);
    }

    dado.setValor(vetorDadosOpcao);

    return dado;
  }

  private ImageIcon getImageIcon(String nomeUrl) {
    ImageIcon ic = null;
    ic = new ImageIcon(new CSIImage(nomeUrl).getImage());
    return ic;
  }

  /**
   * Return the JPanel1 property value.
   * @return JPanel
   */
  private JPanel getJPanel1() {
    if (ivjJPanel1 == null) {
      try {
        ivjJPanel1 = new javax.swing.JPanel();
        ivjJPanel1.setName("JPanel1");
        // Preferred, minimum and maximum sizes are the same, which fixes this row of the layout at
        // 300 by 32.
        ivjJPanel1.setPreferredSize(new java.awt.Dimension(300, 32));
        ivjJPanel1.setLayout(new GridBagLayout());
        ivjJPanel1.setMaximumSize(new java.awt.Dimension(300, 32));
        ivjJPanel1.setMinimumSize(new java.awt.Dimension(300, 32));
        GridBagConstraints constraintsbtInserir = new GridBagConstraints();
        constraintsbtInserir.gridx = 1;
        constraintsbtInserir.gridy = 0;
        constraintsbtInserir.anchor = GridBagConstraints.EAST;
        constraintsbtInserir.weighty = 1.0;
        // The getter is called from inside its own construction; the field was already assigned
        // above, so the call returns the same panel rather than recursing.
        getJPanel1().add(getbtInserir(), constraintsbtInserir);

        GridBagConstraints constraintsbtExcluir = new GridBagConstraints();
        constraintsbtExcluir.gridx = 2;
        constraintsbtExcluir.gridy = 0;
        constraintsbtExcluir.anchor = GridBagConstraints.EAST;
        constraintsbtExcluir.weighty = 1.0;
        constraintsbtExcluir.insets = new Insets(0, 0, 0, 3);
        getJPanel1().add(getbtExcluir(), constraintsbtExcluir);

        GridBagConstraints constraintsbrowserIntegrator2 = new GridBagConstraints();
        constraintsbrowserIntegrator2.gridx = 0;
        constraintsbrowserIntegrator2.gridy = 0;
        constraintsbrowserIntegrator2.fill = GridBagConstraints.HORIZONTAL;
        constraintsbrowserIntegrator2.weightx = 1.0;
        constraintsbrowserIntegrator2.weighty = 1.0;
        constraintsbrowserIntegrator2.insets = new Insets(0, 0, 0, 12);
        getJPanel1().add(getbrowserIntegrator2(), constraintsbrowserIntegrator2);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJPanel1;
  }

  /**
   * Return the lbCodigo property value.
   * @return com.fensaro.services.gui.basicComponents.CSILabel
   */
  private CSILabel getlbCodigo() {
    if (ivjlbCodigo == null) {
      try {
        ivjlbCodigo = new com.fensaro.services.gui.basicComponents.CSILabel();
        ivjlbCodigo.setName("lbCodigo");
        ivjlbCodigo.setText("CSILAbel");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjlbCodigo;
  }

  /**
   * Return the lbCodigo2 property value.
   * @return com.fensaro.services.gui.basicComponents.CSILabel
   */
  private com.fensaro.services.gui.basicComponents.CSILabel getlbCodigo2() {
    if (ivjlbCodigo2 == null) {
      try {
        ivjlbCodigo2 = new com.fensaro.services.gui.basicComponents.CSILabel();
        ivjlbCodigo2.setName("lbCodigo2");
        ivjlbCodigo2.setText("Valor:");
        ivjlbCodigo2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjlbCodigo2;
  }

  /**
   * Return the lbCodigo3 property value.
   * @return com.fensaro.services.gui.basicComponents.CSILabel
   */
  private com.fensaro.services.gui.basicComponents.CSILabel getlbCodigo3() {
    if (ivjlbCodigo3 == null) {
      try {
        ivjlbCodigo3 = new com.fensaro.services.gui.basicComponents.CSILabel();
        ivjlbCodigo3.setName("lbCodigo3");
        ivjlbCodigo3.setText("Valor:");
        ivjlbCodigo3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjlbCodigo3;
  }

  final CSITable getScrollPaneTable() {
    if (ivjScrollPaneTable == null) {
      try {
        ivjScrollPaneTable = new com.fensaro.services.gui.browser.CSITable();
        ivjScrollPaneTable.setName("ScrollPaneTable");
        // The header is placed in the scroll pane directly because the table is created here
        // before it is put in a viewport.
        gettabela().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());
        gettabela().getViewport().setBackingStoreEnabled(true);
        ivjScrollPaneTable.setBounds(0, 0, 200, 200);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjScrollPaneTable;
  }

  /**
   * Retorna o atributo situacao campo no cadastro
   * @return int
   */
  public int getsitCadastro() {
    return sitCadastro;
  }

  public int getSitCampoNoCadastro() {
    return getsitCadastro();
  }

  /**
   * Return the tabela property value.
   * @return javax.swing.JScrollPane
   */
  private javax.swing.JScrollPane gettabela() {
    if (ivjtabela == null) {
      try {
        ivjtabela = new javax.swing.JScrollPane();
        ivjtabela.setName("tabela");
        ivjtabela.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        ivjtabela.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // Calls its own getter while the field is already set, so the call returns this scroll
        // pane and attaches the table to it.
        gettabela().setViewportView(getScrollPaneTable());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjtabela;
  }

  public Object getValueAt(int linha, int colun) {
    return null;
  }

  public void habilita() {
    getbrowserIntegrator1().habilita();
    getbtExcluir().habilita();
    getbtInserir().habilita();
    getbrowserIntegrator2().habilita();
    getScrollPaneTable().habilita();
    getbrowserIntegrator3().habilita();
    gettabela().setEnabled(true);
    getlbCodigo().habilita();
    getlbCodigo2().habilita();
    getlbCodigo3().habilita();
  }

  /**
   * Notify the error manager of the given exception.
   * @param exception java.lang.Throwable
   */
  private void handleException(java.lang.Throwable exception) {
    if (errorManager != null) {
      errorManager.notificaErro(exception);
    }
  }

  /**
   * Focus counts as held when any browser or the table has it; the buttons are not checked.
   */
  public boolean hasFocus() {
    if (getbrowserIntegrator1().hasFocus() || getbrowserIntegrator2().hasFocus() || getbrowserIntegrator3().hasFocus() || getScrollPaneTable().hasFocus()) {
      return true;
    }
    return false;
  }

  /**
   * Inicializa os beans contidos.
   */
  public void inicializaIntegrator(com.fensaro.services.gui.basicComponents.CSIFrame frame, InterfaceListenerBrowserIntegrator intBi,
   InterfaceListenerBrowserIntegrator intLay, InterfaceListenerBrowserIntegrator intLay2, com.fensaro.services.gui.browser.CSIBrowserConsulta browse,
   com.fensaro.services.gui.browser.CSIBrowserConsulta browse2, com.fensaro.services.gui.browser.CSIBrowserConsulta browse3, int posicaoCodigo, int posicaoDescricao)
   throws ExcecaoDadoInvalido {
    // All three integrators receive the same code and description positions in their browsers.
    getbrowserIntegrator1().inicializaParametrosOperacao(frame, intBi, browse, posicaoCodigo, posicaoDescricao, true, true);
    getbrowserIntegrator2().inicializaParametrosOperacao(frame, intLay, browse2, posicaoCodigo, posicaoDescricao, true, true);
    getbrowserIntegrator3().inicializaParametrosOperacao(frame, intLay2, browse3, posicaoCodigo, posicaoDescricao, true, true);

  }

  /**
   * Initializes connections
   * @exception java.lang.Exception The exception description.
   */
  private void initConnections() throws java.lang.Exception {
    getbtInserir().addActionListener(this);
    getbtExcluir().addActionListener(this);
    getbtInserir().addKeyListener(this);
    getbtExcluir().addKeyListener(this);
  }

  /**
   * Initialize the class.
   */
  private void initialize() {
    try {
      // The preferred and minimum heights are 309 while the initial size is 258, so the layout
      // grows the panel once it is placed in a container.
      this.setName("CSIRelacionamentoNN");
      this.setPreferredSize(new java.awt.Dimension(587, 309));
      this.setLayout(new GridBagLayout());
      this.setSize(587, 258);
      this.setMinimumSize(new java.awt.Dimension(587, 309));
      GridBagConstraints constraintsbrowserIntegrator1 = new GridBagConstraints();
      constraintsbrowserIntegrator1.gridx = 1;
      constraintsbrowserIntegrator1.gridy = 0;
      constraintsbrowserIntegrator1.fill = GridBagConstraints.HORIZONTAL;
      constraintsbrowserIntegrator1.anchor = GridBagConstraints.NORTHWEST;
      constraintsbrowserIntegrator1.weightx = 1.0;
      this.add(getbrowserIntegrator1(), constraintsbrowserIntegrator1);

      GridBagConstraints constraintsJPanel1 = new GridBagConstraints();
      constraintsJPanel1.gridx = 1;
      constraintsJPanel1.gridy = 1;
      constraintsJPanel1.fill = GridBagConstraints.BOTH;
      constraintsJPanel1.anchor = GridBagConstraints.NORTHWEST;
      constraintsJPanel1.weightx = 1.0;
      constraintsJPanel1.insets = new Insets(6, 0, 0, 0);
      this.add(getJPanel1(), constraintsJPanel1);

      GridBagConstraints constraintslbCodigo = new GridBagConstraints();
      constraintslbCodigo.gridx = 0;
      constraintslbCodigo.gridy = 0;
      constraintslbCodigo.anchor = GridBagConstraints.NORTHWEST;
      constraintslbCodigo.insets = new Insets(0, 0, 0, 12);
      this.add(getlbCodigo(), constraintslbCodigo);

      GridBagConstraints constraintslbCodigo3 = new GridBagConstraints();
      constraintslbCodigo3.gridx = 0;
      constraintslbCodigo3.gridy = 2;
      constraintslbCodigo3.anchor = GridBagConstraints.NORTHWEST;
      constraintslbCodigo3.insets = new Insets(6, 0, 0, 12);
      this.add(getlbCodigo3(), constraintslbCodigo3);

      GridBagConstraints constraintsbrowserIntegrator3 = new GridBagConstraints();
      constraintsbrowserIntegrator3.gridx = 1;
      constraintsbrowserIntegrator3.gridy = 2;
      constraintsbrowserIntegrator3.fill = GridBagConstraints.HORIZONTAL;
      constraintsbrowserIntegrator3.anchor = GridBagConstraints.NORTHWEST;
      constraintsbrowserIntegrator3.weightx = 1.0;
      constraintsbrowserIntegrator3.insets = new Insets(6, 0, 0, 0);
      this.add(getbrowserIntegrator3(), constraintsbrowserIntegrator3);

      GridBagConstraints constraintslbCodigo2 = new GridBagConstraints();
      constraintslbCodigo2.gridx = 0;
      constraintslbCodigo2.gridy = 1;
      constraintslbCodigo2.anchor = GridBagConstraints.NORTHWEST;
      constraintslbCodigo2.insets = new Insets(12, 0, 0, 12);
      this.add(getlbCodigo2(), constraintslbCodigo2);

      GridBagConstraints constraintstabela = new GridBagConstraints();
      constraintstabela.gridx = 0;
      constraintstabela.gridy = 3;
      constraintstabela.gridwidth = 2;
      constraintstabela.fill = GridBagConstraints.BOTH;
      constraintstabela.weightx = 1.0;
      constraintstabela.weighty = 1.0;
      constraintstabela.insets = new Insets(6, 0, 0, 0);
      this.add(gettabela(), constraintstabela);
      initConnections();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
    // Goes to the field directly; it was filled by the getter calls inside the try, and it would
    // be null only if construction failed there.
    ivjbrowserIntegrator1.setItem(LABEL_DEFAULT_CODIGO);
    setModoInclusao();

    // Icons and tooltips come from the static values current at construction time.
    setImagensBotoes(CAMINHO_BASE_DEF);
    setToolTipBotaoInclui(TOOLTIP_BOTAO_INCLUI);
    setToolTipBotaoExclui(TOOLTIP_BOTAO_EXCLUI);
    // Registering this bean as the table behavior is what routes selection changes to
    // valueChanged.
    getScrollPaneTable().setBehavior(this);
  }

  /**
   * Inclui ou altera na tabela os dados informados nos browsers.
   */
  private void insereDados() {
    // The new association is built from the current contents of the three browsers.
    DadoAssociacaoDuplo dado = new DadoAssociacaoDuplo();
    dado.setCodigo(new ChaveString(getbrowserIntegrator1().getCodigo()));
    dado.setDescricao(getbrowserIntegrator1().getDescricao());
    dado.setCodigo2(getbrowserIntegrator2().getCodigo());
    dado.setDescricao2(getbrowserIntegrator2().getDescricao());
    dado.setCodigo3(getbrowserIntegrator3().getCodigo());
    dado.setDescricao3(getbrowserIntegrator3().getDescricao());
    DadoAssociacaoDuplo dadoTemp = dado;
    // Without a client bean, dadoTemp stays equal to dado, so the row is always appended. A client
    // bean may replace the data, veto the action by throwing ExcecaoDadoInvalido, or return null.
    if (clienteBean != null) {
      try {
        CSIDebug.println("CSIRElacionamentoNNDuplo -> vai validar dados par incluir na tabela...");
        dadoTemp = clienteBean.validaValorRelacionamento(dado);
        CSIDebug.println("CSIRElacionamentoNNDuplo -> vai validar dados par incluir na tabela...OK");
        if (dadoTemp != null) {
          dado = dadoTemp;
        }
      } catch (ExcecaoDadoInvalido inval) {
        return;
      }
    }

    // When the client returns null, a selected row is replaced in place; without a selection, null
    // means nothing is done and the browsers keep their contents.
    if (linSel) {
      if (dadoTemp == null) {
        //modifica
        CSIDebug.println("CSIRElacionamentoNNDuplo -> linSel e dadoTemp NULO");
        model.modificaDadoEm(linSelInx, dado);
        CSIDebug.println("CSIRElacionamentoNNDuplo -> linSel e dadoTemp NULO -> setou Dado OK");
      } else {
        //Adiciona
        model.adicionaDado(dado);
      }
    } else { //Adiciona
      if (dadoTemp == null) {
        //nao incluiu ou modificou nada
        return;
      } else { //Adiciona
        model.adicionaDado(dado);
      }
    }
    //Limpa Selecao Atual
    getbrowserIntegrator1().limpa();
    getbrowserIntegrator2().limpa();
    getbrowserIntegrator3().limpa();
    CSIDebug.println("CSIRElacionamentoNNDuplo -> vai limpar selecao da tabela...");
    limpaSelecaoTabela();
    CSIDebug.println("CSIRElacionamentoNNDuplo -> vai limpar selecao da tabela...OK");
  }

  /**
   * Returna false pois não se deve editar o valor em uma celula NN
   *
   */
  public boolean isCellEditable(int linha, int colun) {
    return false;
  }

  /**
   * Key presses on either button are forwarded, and the handlers act only on Enter.
   */
  public void keyPressed(java.awt.event.KeyEvent e) {
    if (e.getSource() == getbtInserir()) {
      connEtoC3(e);
    }
    if (e.getSource() == getbtExcluir()) {
      connEtoC4(e);
    }
  }

  public void keyReleased(java.awt.event.KeyEvent e) {
  }

  public void keyTyped(java.awt.event.KeyEvent e) {
  }

  /**
   * Prepara o componente para nova entrada de dados.
   */
  public void limpa() {
    // Clears the browsers and the table view, but leaves the model rows and the initial snapshot
    // as they are.
    CSIDebug.println("limpa() do CSIRelacionamentoNNDuplo");
    getbrowserIntegrator1().limpa();
    getbrowserIntegrator2().limpa();
    getbrowserIntegrator3().limpa();
    getScrollPaneTable().limpa();
  }

  /**
   * Limpa a seleção atual da tabela.
   */
  private void limpaSelecaoTabela() {
    CSIDebug.println("limpaSelecaoTabela do CSIRelacionamentoNNDuplo");
    linSel = false; //limpando selecao atual

    // Uses the field directly; the table was already created during initialize.
    ivjScrollPaneTable.clearSelection();
  }

  /**
   * Starts the application.
   * @param args an array of command-line arguments
   */
  public static void main(java.lang.String[] args) {
    try {
      JFrame frame = new javax.swing.JFrame();
      CSIRelacionamentoNNDuplo aCSIRelacionamentoNNDuplo;
      aCSIRelacionamentoNNDuplo = new CSIRelacionamentoNNDuplo();
      frame.setContentPane(aCSIRelacionamentoNNDuplo);
      frame.setSize(aCSIRelacionamentoNNDuplo.getSize());
      frame.addWindowListener(new java.awt.event.WindowAdapter() {
        public void windowClosing(java.awt.event.WindowEvent e) {
          System.exit(0);
        }
      });
      frame.setVisible(true);
    } catch (Throwable exception) {
      System.err.println("Exception occurred in main() of javax.swing.JPanel");
      exception.printStackTrace(System.out);
    }
  }

  /**
   * Habilita ou desabilita o botão de inclusão conforme o código esteja preenchido.
   */
  public void notificaEstadoCodigo(boolean preenchido) {
    // The insert button follows whether a code is filled in.
    if (preenchido) {
      getbtInserir().habilita();
    } else {
      getbtInserir().desabilita();
    }
  }

  /**
   * Define bean responsavel por tratar os erros produzidos por este componente.
   * @param manager BeanErrorManagerListener
   */
  public void setBeanErrorManager(BeanErrorManagerListener manager) {
    errorManager = manager;
  }

  /**
   * Define o caminho onde estão situados os ícones
   * dos botoes inclui e exclui.
   * @param caminho String
   */
  public static void setCaminhoBase(String caminho) {
    // Static; it affects the icons only of beans constructed after this call.
    CAMINHO_BASE_DEF = caminho;
  }

  /**
   * esse método inicializa uma referencia no interior do bean para a classe que o está usando.
   */
  public void setClienteBean(IntBeanRelacionamentoNNDuplo cliente) {
    clienteBean = cliente;
  }

  /**
   * Adiciona na tabela os DadoAssociacaoDuplo contidos no vetor.
   * @param dados Vector
   */
  public synchronized void setDadosTabela(Vector dados) throws ExcecaoDadoInvalido {
    // A null vector is rejected. Each element must be a DadoAssociacaoDuplo, and the rows are
    // added after those already in the table, not in place of them.
    if (dados == null) {
      throw new ExcecaoDadoInvalido();
    }
    Enumeration enumeration = dados.elements();
    while (enumeration.hasMoreElements()) {
      DadoAssociacaoDuplo dadinho = (DadoAssociacaoDuplo) enumeration.nextElement();
      model.adicionaDado(dadinho);
    }
  }

  /**
   * Define os ícones dos botões a partir do caminho base.
   * @param caminhoBaseImagens java.lang.String
   */
  private void setImagensBotoes(String caminhoBaseImagens) {
    if (caminhoBaseImagens != null) {
      caminhoBaseImagens.trim();
    }
    getbtInserir().setIcon(getImageIcon(caminhoBaseImagens + NOME_ICO_INCLUIR));
    getbtInserir().setDisabledIcon(getImageIcon(caminhoBaseImagens + NOME_ICO_INCLUIR_DIS));
    getbtExcluir().setIcon(getImageIcon(caminhoBaseImagens + NOME_ICO_EXCUIR));
    getbtExcluir().setDisabledIcon(getImageIcon(caminhoBaseImagens + NOME_ICO_EXCLUIR_DIS));
  }

  /**
   * Altera o label do browserIntegrator1...
   * @param labelCodigo java.lang.String
   */
  public void setLabelCodigo(String labelCodigo) {
    // Null becomes an empty label so the text is never set to null.
    if (labelCodigo == null) {
      getlbCodigo().setText("");
    } else {
      getlbCodigo().setText(labelCodigo);
    }
  }

  /**
   * Altera o valor do label do segundo bean, o browserIntegrator2....
   * @param labelValor java.lang.String
   */
  public void setLabelCodigo2(String labelValor) {
    if (labelValor == null) {
      getlbCodigo2().setText("");
    } else {
      getlbCodigo2().setText(labelValor);
    }
  }

  /**
   * Altera o valor do label associado ao terceiro bean, browserIntegrator3...
   * @param labelValor java.lang.String
   */
  public void setLabelCodigo3(String labelValor) {
    if (labelValor == null) {
      getlbCodigo3().setText("");
    } else {
      getlbCodigo3().setText(labelValor);
    }
  }

  /**
   * Preenche os browsers com os dados da linha selecionada.
   * @param codigo String
   * @param descricao String
   */
  private void setModoAlteracaoExclusao(String codigo, String descricao, String cod2, String desc2, String cod3, String desc3) {
    // With no code or description, the whole bean is cleared instead of filling the browsers.
    if (codigo == null || descricao == null) {
      limpa();
    } else {
      getbtExcluir().habilita();
      getbtInserir().habilita();
      getbrowserIntegrator1().setCodigo(codigo);
      getbrowserIntegrator1().setDescricao(descricao);
      getbrowserIntegrator2().setCodigo(cod2);
      getbrowserIntegrator2().setDescricao(desc2);
      getbrowserIntegrator3().setCodigo(cod3);
      getbrowserIntegrator3().setDescricao(desc3);
      /** reseta o valor indicador de alteração */
      valorTxtAlterado = false;
    }
  }

  /**
   * Prepara os browsers e botões para inclusão.
   */
  private void setModoInclusao() {
    // Insert mode keeps only the insert button active, since there is no selected row to remove.
    getbtExcluir().desabilita();
    getbtInserir().habilita();
    getbrowserIntegrator1().limpa();
    getbrowserIntegrator2().limpa();
    getbrowserIntegrator3().limpa();
  }

  /**
   * Cria as colunas da tabela com títulos, larguras e alinhamentos da fila informada.
   */
  public void setParametrosColunas(FilaParametrosFormatacao valor) throws ExcecaoDadoInvalido {
    // At least three formatting entries are required; fewer are rejected before any column is
    // created.
    if (valor.tamanhoFila() < 3) {
      throw new ExcecaoDadoInvalido();
    }
    String[] nomeColunas = new String[valor.tamanhoFila()];
    int[] tamColunas = new int[valor.tamanhoFila()];
    int[] alinColunas = new int[valor.tamanhoFila()];
    //Obtem as informações da matiz passada como parametro
    Enumeration enu = valor.retornaFila();
    int i = 0;
    while (enu.hasMoreElements()) {
      ParametrosFormatacao p = (ParametrosFormatacao) enu.nextElement();
      nomeColunas[i] = p.getTituloColuna();
      tamColunas[i] = p.getLarguraColuna();
      alinColunas[i] = p.getAlinhamento();
      //Se o tamanho da coluna for menor ou igual a zero, então o usuario está
      //tentando ocultar esssa coluna, logo, não inclui em nomes no vector TituloColuna
      if (tamColunas[i] > 0) {
        // titulosColunas is a field, so calling this method again adds titles to those already
        // there.
        titulosColunas.addElement(nomeColunas[i]);
      }
      i++;
    }
    int numColunas = titulosColunas.size();
    int larguraTabela = getScrollPaneTable().getWidth();
    CSIDebug.println("=======Largura da tabela:" + larguraTabela);
    CSIDebug.println("=======Qtd. colunas tabela:" + numColunas);

    TableColumn colunas[] = new TableColumn[numColunas];
    for (int i1 = 0; i1 < numColunas; i1++) { //Cria as colunas
      colunas[i1] = new TableColumn(i1);
      colunas[i1].setHeaderValue((String) titulosColunas.elementAt(i1)); //altera o nome da coluna
      getScrollPaneTable().addColumn(colunas[i1]); //coloca na tabela.
    }
    CSIDebug.println("Antes de definir largura das coluna@@@@@@@");
    //Definindo a largura da coluna de acordo com os parametros
    int somatorioLarguraColuna = 0;
    for (int i1 = 0; i1 < numColunas; i1++) {
      // Widths are percentages of the current table width. For example, a width of 500 with 33, 33
      // and 34 gives 165, 165 and 170; with 33 three times it gives 495.
      int larguraColuna = larguraTabela * tamColunas[i1] / 100;
      somatorioLarguraColuna += larguraColuna;
      CSIDebug.println("=======Largura da coluna:" + larguraColuna);
      getScrollPaneTable().getColumnModel().getColumn(i1).setPreferredWidth(larguraColuna);
    }
    //Complementando o tamanho das colunas, com base no resto, para completar a largura da tabela
    int diferenca = larguraTabela - somatorioLarguraColuna;
    i = 0;
    // The remainder is spread one pixel per column at most. In the 495 case, three columns take
    // one pixel each and 2 of the 5 remaining pixels are not used.
    while (i < getScrollPaneTable().getColumnCount()) {
      if (diferenca <= 0) {
        break;
      }
      diferenca--;
      int larg = getScrollPaneTable().getColumnModel().getColumn(i).getPreferredWidth();
      getScrollPaneTable().getColumnModel().getColumn(i).setPreferredWidth(larg + 1);
      i++;
    }
    ////alinhando as colunas ESQUERDO-CENTRO-DIREITO
    CSIDebug.println("Antes de definir alinhamento das coluna@@@@@@@");
    DefaultTableCellRenderer renderEsquerdo = new DefaultTableCellRenderer();
    renderEsquerdo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    DefaultTableCellRenderer renderCentro = new DefaultTableCellRenderer();
    renderCentro.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    DefaultTableCellRenderer renderDireito = new DefaultTableCellRenderer();
    renderDireito.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    for (int i2 = 0; i2 < numColunas; i2++) {
      int alinh = alinColunas[i2];
      // Alignment code 0 is left, 1 is center and 2 is right; any other value keeps the table's
      // default renderer.
      switch (alinh) {
        case 0:
          getScrollPaneTable().getColumnModel().getColumn(i2).setCellRenderer(renderEsquerdo);
          break;
        case 1:
          getScrollPaneTable().getColumnModel().getColumn(i2).setCellRenderer(renderCentro);
          break;
        case 2:
          getScrollPaneTable().getColumnModel().getColumn(i2).setCellRenderer(renderDireito);
          break;
        default:
          break;
      }
    }
    // Criando o TABLEMODEL sem dados; os dados sao adicionados depois
    model = new CSIRelacionamentoNNTableModel(this, new Vector(), titulosColunas);
    // Informa que podemos usar o tableModel na tabela da tela bem como
    // Propagar eventos de alteracao de dados da tabela para o modelo.
    getScrollPaneTable().setModel(model);

  }

  public void setsitCadastro(int value) {
    // Only 0 and 1 are accepted; any other value resets the situation to 1.
    if (value == 0 || value == 1) {
      sitCadastro = value;
    } else {
      sitCadastro = 1;
    }
  }

  /**
   * Sem efeito neste bean.
   */
  public void setTamanhoValor(int value) {
  }

  /**
   * Define o texto que será exibido na forma de um texto de auxílio para a correta utilização do botão de exclusão (excluir).
   */
  private void setToolTipBotaoExclui(String new_value) {
    getbtExcluir().setToolTipText(new_value);
  }

  /**
   * Define o texto que será exibido na forma de um texto de auxílio para a correta utilização do botão de inclusão.
   */
  private void setToolTipBotaoInclui(String new_value) {
    getbtInserir().setToolTipText(new_value);
  }

  /**
   * esse método não tem utilidade no contexto desse bean.
   */
  public void setValorDefault(Object valor) {
  }

  public void setValueAt(Object valor, int linha, int coluna) {
  }

  /**
   * esse método não tem utilidade no contexto desse bean.
   */
  public void sinalizaAlteracaoCodigo(boolean alterado) {
  }

  public void sinalizaEnterTeclado() {
  }

  public void trataErroCSITable(ExcecaoNaoLocal e) {
  }

  public void trataErroCSITable(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {

  }

  /**
   * Não necesário para o contexto desse bean.
   */
  public boolean usarGetValueAt() {
    return false;
  }

  /**
   * Não necesário para o contexto desse bean.
   */
  public boolean usarIsCellEditable() {
    return false;
  }

  /**
   * Não necesário para o contexto desse bean.
   */
  public boolean usarSetValueAt() {
    return false;
  }

  /**
   * Ativa a ouvidoria do CSITable.
   */
  public boolean usarValueChanged() {
    return true;
  }

  /**
   * Monta um DadoAssociacaoDuplo com os campos informados.
   * @param codigo String
   * @param descricao String
   * @param codigo2 String
   * @param descricao2 String
   * @return DadoAssociacaoDuplo
   */
  private DadoAssociacaoDuplo validaCampos(String codigo, String descricao, String codigo2, String descricao2) {
    // Both branches build the same object with code, description, codigo2 and descricao2. Neither
    // branch sets codigo3 or descricao3.
    if (clienteBean == null) {
      DadoAssociacaoDuplo tmp = new DadoAssociacaoDuplo();
      tmp.setCodigo(new ChaveString(codigo));
      tmp.setDescricao(descricao);
      tmp.setCodigo2(codigo2);
      tmp.setDescricao2(descricao2);
      return tmp;
    } else {
      DadoAssociacaoDuplo data = new DadoAssociacaoDuplo();
      data.setCodigo(new ChaveString(codigo));
      data.setCodigo2(codigo2);
      data.setDescricao2(descricao2);
      data.setDescricao(descricao);

      return data;
    }

  }

  public void valueChanged(javax.swing.event.ListSelectionEvent e) {
    ListSelectionModel lsm = (ListSelectionModel) e.getSource();
    // With multiple selection only the first selected row is used, and an empty selection leaves
    // the previous linSelInx and linSel unchanged.
    int selectedRow = lsm.getMinSelectionIndex();
    if (!lsm.isSelectionEmpty()) {
      CSIDebug.println("Sel:" + linSelInx + " Linha: " + selectedRow);
      if (selectedRow > -1) {
        linSelInx = selectedRow;
        linSel = true;
        // Reads the row straight from the model, which assumes the view and the model share the
        // same row order.
        Vector v = (Vector) model.getDataVector().elementAt(selectedRow);
        DadoAssociacaoDuplo d = (DadoAssociacaoDuplo) (v.elementAt(0));
        setModoAlteracaoExclusao(d.getChaveString(), d.getDescricao(), d.getCodigo2(), d.getDescricao2(), d.getCodigo3(), d.getDescricao3());
      }
    }
  }
}

package com.fensaro.components.gui.telaManutencaoLoja;

import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.DadoOpcaoVetorDiaDaSemana;
import com.fensaro.info.datas.DiaDaSemana;
import com.fensaro.info.datas.Semana;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIDebug;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Panel of seven day-of-week check boxes, laid out Seg..Dom at grid columns 0..6. Several methods
 * rely on the child index of each box in the inner panel matching that order, so Seg must be child
 * 0 and Dom child 6.
 */
public class CSIPainelHabilitacaoDiasSemanaLoja extends JPanel implements InterfaceControleBeansEntrada {

  private CSICheckBox ivjCSICbDom = null;
  private CSICheckBox ivjCSICbQua = null;
  private CSICheckBox ivjCSICbQui = null;
  private CSICheckBox ivjCSICbSab = null;
  private CSICheckBox ivjCSICbSeg = null;
  private CSICheckBox ivjCSICbSex = null;
  private CSICheckBox ivjCSICbTer = null;
  private CSIPanel ivjJPanel1 = null;

  private String diasSemana = "Dias da semana válidos";
  private String diasMeses = "Dias do mês válidos";

  /**
   * Guarda a situacao de cadastro do campo.
   */
  private int sitCadastro = 1;
  private BeanErrorManagerListener errorManager;

  /**
   * CSIPainelHabilitacaoDiasSemanaLoja constructor comment.
   */
  public CSIPainelHabilitacaoDiasSemanaLoja() {
    super();
    initialize();
  }

  /**
   * CSIPainelHabilitacaoDiasSemanaLoja constructor comment.
   *
   * @param layout LayoutManager
   */
  public CSIPainelHabilitacaoDiasSemanaLoja(LayoutManager layout) {
    super(layout);
  }

  /**
   * CSIPainelHabilitacaoDiasSemanaLoja constructor comment.
   *
   * @param layout LayoutManager
   * @param isDoubleBuffered boolean
   */
  public CSIPainelHabilitacaoDiasSemanaLoja(LayoutManager layout, boolean isDoubleBuffered) {
    super(layout, isDoubleBuffered);
  }

  /**
   * CSIPainelHabilitacaoDiasSemanaLoja constructor comment.
   *
   * @param isDoubleBuffered boolean
   */
  public CSIPainelHabilitacaoDiasSemanaLoja(boolean isDoubleBuffered) {
    super(isDoubleBuffered);
  }

  /**
   * Método para marcar ou desmarcar todos os checkbox dos dias da semana.
   *
   * @param valor boolean
   */
  public void checaTodos(boolean valor) {
    // The loop re-reads the child list on every pass. The instanceof check skips any child that is
    // not a check box.
    for (int i = 0; i < getJPanel1().getComponents().length; i++) {
      if (getJPanel1().getComponent(i) instanceof CSICheckBox) {
        ((CSICheckBox)getJPanel1().getComponent(i)).setSelected(valor);
      }
    }
  }
  public void defineTituloBordaPainelSemanas(String titulo){
    getJPanel1().setBorder(new TitledBorder(titulo));
  }
  /**
   * Método para desabilitar todos os elementos do painel.
   */
  public void desabilita() {
    // This disables every child of the inner panel, check box or not.
    for (int i = 0; i < getJPanel1().getComponents().length; i++) {
      getJPanel1().getComponent(i).setEnabled(false);
    }
  }

  /**
   * Informa se o foco estah em um dos componentes que possa ser ativado com a tecla Enter. Sempre
   * retorna true, de modo que a tecla Enter sirva apenas para passar o foco para o proximo
   * componente.
   *
   * @return boolean
   * @see com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada
   */
  public boolean getAtivaEnter() {

    // Always true, so the Enter key only moves focus on and never triggers a box.
    return true;
  }

  /**
   * Return the CSICbDom property value.
   *
   * @return CSICheckBox
   */
  public CSICheckBox getCSICbDom() {
    if (ivjCSICbDom == null) {
      try {
        ivjCSICbDom = new CSICheckBox();
        ivjCSICbDom.setName("CSICbDom");
        ivjCSICbDom.setText("Dom");
      }
      catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCSICbDom;
  }

  /**
   * Return the CSICbQua property value.
   *
   * @return CSICheckBox
   */
  public CSICheckBox getCSICbQua() {
    if (ivjCSICbQua == null) {
      try {
        ivjCSICbQua = new CSICheckBox();
        ivjCSICbQua.setName("CSICbQua");
        ivjCSICbQua.setText("Qua");
      }
      catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCSICbQua;
  }

  /**
   * Return the CSICbQui property value.
   *
   * @return CSICheckBox
   */
  public CSICheckBox getCSICbQui() {
    if (ivjCSICbQui == null) {
      try {
        ivjCSICbQui = new CSICheckBox();
        ivjCSICbQui.setName("CSICbQui");
        ivjCSICbQui.setText("Qui");
      }
      catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCSICbQui;
  }

  /**
   * Return the CSICbSab property value.
   *
   * @return CSICheckBox
   */
  public CSICheckBox getCSICbSab() {
    if (ivjCSICbSab == null) {
      try {
        ivjCSICbSab = new CSICheckBox();
        ivjCSICbSab.setName("CSICbSab");
        ivjCSICbSab.setText("Sab");
      }
      catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCSICbSab;
  }

  /**
   * Return the CSICbSeg property value.
   *
   * @return CSICheckBox
   */
  public CSICheckBox getCSICbSeg() {
    if (ivjCSICbSeg == null) {
      try {
        ivjCSICbSeg = new CSICheckBox();
        ivjCSICbSeg.setName("CSICbSeg");
        ivjCSICbSeg.setText("Seg");
        ivjCSICbSeg.setMargin(new java.awt.Insets(2, 2, 2, 2));
      }
      catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCSICbSeg;
  }

  /**
   * Return the CSICbSex property value.
   *
   * @return CSICheckBox
   */
  public CSICheckBox getCSICbSex() {
    if (ivjCSICbSex == null) {
      try {
        ivjCSICbSex = new CSICheckBox();
        ivjCSICbSex.setName("CSICbSex");
        ivjCSICbSex.setText("Sex");
      }
      catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCSICbSex;
  }

  /**
   * Return the CSICbTer property value.
   *
   * @return CSICheckBox
   */
  public CSICheckBox getCSICbTer() {
    if (ivjCSICbTer == null) {
      try {
        ivjCSICbTer = new CSICheckBox();
        ivjCSICbTer.setName("CSICbTer");
        ivjCSICbTer.setText("Ter");
      }
      catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCSICbTer;
  }

  /**
   * @param tipo int
   * @return DadoVetor
   */
  public DadoVetor getDiasSemana(int tipo) {
    try {
      Vector resposta = new Vector();

      // Busca os checkbox dos dias selecionados.
      for (int i = 0; i < getJPanel1().getComponents().length; i++) {
        // The cast assumes every child of the inner panel is a CSICheckBox. Adding any other
        // component here would raise a ClassCastException, caught below so that the method returns
        // null.
        if (((CSICheckBox)getJPanel1().getComponent(i)).isSelected()) {
          // Busca o value object da semana.
          Semana semana = new Semana();
          DiaDaSemana dia = null;
          // Busca o dia correspondente.
          switch (i) {
            case 0:
              dia = semana.getSegunda();
              break;
            case 1:
              dia = semana.getTerca();
              break;
            case 2:
              dia = semana.getQuarta();
              break;
            case 3:
              dia = semana.getQuinta();
              break;
            case 4:
              dia = semana.getSexta();
              break;
            case 5:
              dia = semana.getSabado();
              break;
            case 6:
              dia = semana.getDomingo();
              break;
          }
          // Seta o tipo da opcao.
          DadoOpcaoVetorDiaDaSemana opcao = new DadoOpcaoVetorDiaDaSemana();
          ( (DadoOpcaoVetorGeral) opcao).setTipoOperacao(new StringBuffer(String.valueOf(tipo)).
                                                         append("").toString());
          opcao.setValor(dia);
          resposta.addElement(opcao);
        }
      }
      // When no box is checked the result is a DadoVetor holding an empty Vector, not null. Null
      // is returned only when an exception occurs.
      DadoVetor dado = new DadoVetor();
      dado.setValor(resposta);
      return dado;
    }
    catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * @return CSIPanel
   */
  private CSIPanel getJPanel1() {
    // The first call builds the panel and adds the seven boxes. The recursive getJPanel1() calls
    // inside return the field, which is already assigned by then, so the panel is not built twice.
    if (ivjJPanel1 == null) {
      try {
        ivjJPanel1 = new CSIPanel();
        ivjJPanel1.setName("JPanel1");
        ivjJPanel1.setLayout(new java.awt.GridBagLayout());
        ivjJPanel1.setMaximumSize(new java.awt.Dimension(640, 480));
        ivjJPanel1.setPreferredSize(new java.awt.Dimension(465, 55));
        ivjJPanel1.setMinimumSize(new java.awt.Dimension(465, 55));

        java.awt.GridBagConstraints constraintsCSICbSeg = new java.awt.GridBagConstraints();
        constraintsCSICbSeg.gridx = 0;
        constraintsCSICbSeg.gridy = 0;
        constraintsCSICbSeg.anchor = java.awt.GridBagConstraints.NORTHWEST;
        constraintsCSICbSeg.weightx = 1.0;
        constraintsCSICbSeg.insets = new Insets(6, 6, 0, 6);
        getJPanel1().add(getCSICbSeg(), constraintsCSICbSeg);

        java.awt.GridBagConstraints constraintsCSICbTer = new java.awt.GridBagConstraints();
        constraintsCSICbTer.gridx = 1;
        constraintsCSICbTer.gridy = 0;
        constraintsCSICbTer.anchor = java.awt.GridBagConstraints.NORTHWEST;
        constraintsCSICbTer.weightx = 1.0;
        constraintsCSICbTer.insets = new Insets(6, 0, 0, 6);
        getJPanel1().add(getCSICbTer(), constraintsCSICbTer);

        java.awt.GridBagConstraints constraintsCSICbQua = new java.awt.GridBagConstraints();
        constraintsCSICbQua.gridx = 2;
        constraintsCSICbQua.gridy = 0;
        constraintsCSICbQua.anchor = java.awt.GridBagConstraints.NORTHWEST;
        constraintsCSICbQua.weightx = 1.0;
        constraintsCSICbQua.insets = new Insets(6, 0, 0, 6);
        getJPanel1().add(getCSICbQua(), constraintsCSICbQua);

        java.awt.GridBagConstraints constraintsCSICbQui = new java.awt.GridBagConstraints();
        constraintsCSICbQui.gridx = 3;
        constraintsCSICbQui.gridy = 0;
        constraintsCSICbQui.anchor = java.awt.GridBagConstraints.NORTHWEST;
        constraintsCSICbQui.weightx = 1.0;
        constraintsCSICbQui.insets = new Insets(6, 0, 0, 3);
        getJPanel1().add(getCSICbQui(), constraintsCSICbQui);

        java.awt.GridBagConstraints constraintsCSICbSex = new java.awt.GridBagConstraints();
        constraintsCSICbSex.gridx = 4;
        constraintsCSICbSex.gridy = 0;
        constraintsCSICbSex.anchor = java.awt.GridBagConstraints.NORTHWEST;
        constraintsCSICbSex.weightx = 1.0;
        constraintsCSICbSex.insets = new Insets(6, 0, 0, 6);
        getJPanel1().add(getCSICbSex(), constraintsCSICbSex);

        java.awt.GridBagConstraints constraintsCSICbSab = new java.awt.GridBagConstraints();
        constraintsCSICbSab.gridx = 5;
        constraintsCSICbSab.gridy = 0;
        constraintsCSICbSab.anchor = java.awt.GridBagConstraints.NORTHWEST;
        constraintsCSICbSab.weightx = 1.0;
        constraintsCSICbSab.insets = new Insets(6, 0, 0, 6);
        getJPanel1().add(getCSICbSab(), constraintsCSICbSab);

        java.awt.GridBagConstraints constraintsCSICbDom = new java.awt.GridBagConstraints();
        constraintsCSICbDom.gridx = 6;
        constraintsCSICbDom.gridy = 0;
        constraintsCSICbDom.anchor = java.awt.GridBagConstraints.NORTHWEST;
        constraintsCSICbDom.weightx = 1.0;
        // Only Dom carries a vertical weight, so any extra height in the inner panel goes to its
        // row.
        constraintsCSICbDom.weighty = 1.0;
        constraintsCSICbDom.insets = new Insets(6, 0, 0, 0);
        getJPanel1().add(getCSICbDom(), constraintsCSICbDom);
      }
      catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJPanel1;
  }

  /**
   * Retorna o valor atual de sitCadastro.
   *
   * @return int
   * @see setsitCadastro(int)
   */
  public int getsitCadastro() {
    return sitCadastro;
  }

  /**
   * Forma correta de obter a Situação de Cadastro do campo.
   *
   * @return int
   * @see getsitCadastro()
   */
  public int getSitCampoNoCadastro() {
    return getsitCadastro();
  }

  /**
   * Método para habilitar todos os elementos do painel.
   */
  public void habilita() {
    for (int i = 0; i < getJPanel1().getComponents().length; i++) {
      getJPanel1().getComponent(i).setEnabled(true);
    }
  }

  /**
   * handleException
   *
   * @param exception Throwable
   */
  private void handleException(Throwable exception) {
    if (errorManager != null) {
      // Without an error manager, exceptions raised while building components are dropped
      // silently, and a getter can then return null.
      errorManager.notificaErro(exception);
    }
  }

  /**
   * Informa se o foco estah em um dos componentes que fazem parte do comp.
   *
   * @return boolean
   */
  public boolean hasFocus() {
    // Focus is checked only on the seven boxes, not on the panel itself. Calling this also creates
    // any box that does not yet exist.
    if (getCSICbDom().hasFocus() || getCSICbQua().hasFocus() || getCSICbQui().hasFocus() ||
        getCSICbSab().hasFocus() || getCSICbSeg().hasFocus() || getCSICbSex().hasFocus() ||
        getCSICbTer().hasFocus()) {
      return true;
    }
    else {
      return false;
    }
  }

  private void initConnections() throws java.lang.Exception {
  }

  /**
   * Inicializa o painel.
   */
  private void initialize() {
    try {
      // The name and the preferred and minimum sizes are set here, and the minimum width of 640 is
      // wider than the preferred width of 467.
      setName("CSIPainelHabilitacaoPlanoPag");
      setPreferredSize(new java.awt.Dimension(467, 235));
      setLayout(new java.awt.GridBagLayout());
      setSize(466, 100);
      setMaximumSize(new java.awt.Dimension(640, 480));
      setMinimumSize(new java.awt.Dimension(640, 235));

      java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
      constraintsJPanel1.gridx = 0;
      constraintsJPanel1.gridy = 0;
      constraintsJPanel1.gridwidth = 2;
      constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
      constraintsJPanel1.weightx = 1.0;
      add(getJPanel1(), constraintsJPanel1);
    }
    catch (Throwable ivjExc) {
      handleException(ivjExc);
    }

    // Adiciona o Border no JPanel
    getJPanel1().setBorder(new TitledBorder(diasSemana));
  }

  /**
   * Limpa o painel, marcando todos os dias da semana.
   */
  public void limpa() {
    // Clearing the panel means checking every day, which matches how preencheDiasSemana treats an
    // empty set.
    checaTodos(true);
  }

  public static void main(java.lang.String[] args) {
    try {
      javax.swing.JFrame frame = new javax.swing.JFrame();
      CSIPainelHabilitacaoDiasSemanaLoja aCSIPainelHabilitacaoPlanoPag = new CSIPainelHabilitacaoDiasSemanaLoja();
      frame.setContentPane(aCSIPainelHabilitacaoPlanoPag);
      frame.setSize(aCSIPainelHabilitacaoPlanoPag.getSize());
      frame.addWindowListener(new java.awt.event.WindowAdapter() {
        public void windowClosing(java.awt.event.WindowEvent e) {
          System.exit(0);
        };
      });
      frame.setVisible(true);
    }
    catch (Throwable exception) {
      System.err.println("Exception occurred in main() of javax.swing.JPanel");
      exception.printStackTrace(System.out);
    }
  }

  /**
   * Verifica se nenhum dia da semana está checado.
   *
   * @return boolean
   */
  public boolean nenhumDiaSemanaChecado() {
    // Returns true when no check box is selected, and also when there are no check boxes at all.
    for (int i = 0; i < getJPanel1().getComponents().length; i++) {
      if (getJPanel1().getComponent(i) instanceof CSICheckBox) {
        if ( ( (CSICheckBox)getJPanel1().getComponent(i)).isSelected())
          return false;
      }
    }
    return true;
  }

  /**
   * @param conjunto ConjuntoDiaDaSemana
   */
  public void preencheDiasSemana(ConjuntoDiaDaSemana conjunto) {
    // An empty set is read as "all days", so every box is checked rather than every box being
    // cleared.
    if (!conjunto.elementos().hasMoreElements()) {
      CSIDebug.println("Preenche todos os dias");
      for (int i = 0; i < getJPanel1().getComponents().length; i++) {
        if (getJPanel1().getComponent(i) instanceof CSICheckBox) {
          ( (CSICheckBox)getJPanel1().getComponent(i)).setSelected(true);
        }
      }
    }
    else {
      // All boxes are cleared first so that only the days in the set end up checked. Days already
      // checked from an earlier fill are reset.
      for (int i = 0; i < getJPanel1().getComponents().length; i++) {
        if (getJPanel1().getComponent(i) instanceof CSICheckBox) {
          ( (CSICheckBox)getJPanel1().getComponent(i)).setSelected(false);
        }
      }
      Enumeration enumeration = conjunto.elementos();
      while (enumeration.hasMoreElements()) {
        com.fensaro.info.datas.DiaDaSemana dia = (com.fensaro.info.datas.DiaDaSemana) enumeration.
            nextElement();
        CSIDebug.println(new StringBuffer("Preenche dia ").append(dia.getNome()).toString());
        ( (CSICheckBox)getJPanel1().getComponent(dia.getCodigo())).setSelected(true);
      }
    }
  }

  /**
   * Seta o manager de erros que deverá escutar mensagens de erros geradas por este bean.
   *
   * @param manager BeanErrorManagerListener
   */
  public void setBeanErrorManager(BeanErrorManagerListener manager) {
    errorManager = manager;
  }

  /**
   * Método para setar o rótulo dos dias do mês.
   *
   * @param label String
   */
  public void setLabelDiaMes(String label) {
    diasMeses = label;
  }

  /**
   * Método para setar o rótulo dos dias da semana.
   *
   * @param label String
   */
  public void setLabelDiaSemana(String label) {
    diasSemana = label;
  }

  /**
   * Método para setar a situação de cadastro. Valores diferentes de 0 e 1 viram 1.
   *
   * @param value int
   * @see getsitCadastro()
   */
  public void setsitCadastro(int value) {
    // Only 0 and 1 are kept. For example, 5 or -1 is stored as 1.
    if ( (value == 1) ||
        (value == 0)) {
      this.sitCadastro = value;
    }
    else {
      this.sitCadastro = 1;
    }
  }

  /**
   * @param o Object
   */
  public void setValorDefault(Object o) {
  }

  /**
   * Verifica se todos os dias da semana estão checados.
   *
   * @return boolean
   */
  public boolean todosDiasSemanaChecados() {
    // Returns false at the first unchecked box found. With no boxes at all it returns true.
    for (int i = 0; i < getJPanel1().getComponents().length; i++) {
      if (getJPanel1().getComponent(i) instanceof CSICheckBox) {
        if ( ( (CSICheckBox)getJPanel1().getComponent(i)).isSelected() == false)
          return false;
      }
    }
    return true;
  }
}

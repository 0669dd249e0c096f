/*
 * Swing panel where the user picks a payment type, a receipt form, a quantity and an amount, and
 * keeps those entries in step with an N-N relationship table (beanRNN) and a totals panel. Rows
 * are held in two places: totalPagamento buffers entries of every payment type as four-element
 * vectors, while the table shows only the rows of the currently selected type. Choosing another
 * type in cmbTipoPagamento moves the table rows back into the buffer, clears the table and the
 * total, and reloads the table with the buffered rows of the new type. setBeanRNN and
 * setBeanValorTotal must be called before that combo fires or validaDados runs. getColunaValor1/2
 * and getValor1/2 name the quantity and amount columns and turn the values passed in into
 * CSIBigDecimal numbers.
 */
package com.fensaro.components.gui.telaFechamentoX;

import com.fensaro.components.gui.telaFechamentoZ.BeanValorTotal;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.services.gui.integratorBeans.InterfaceGenericNNCompleto;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.StringUtil;

/**
 * Components are created lazily by their getters and placed once by initialize, which the
 * constructor calls.
 */
public class BeanFormaRecebimento extends javax.swing.JPanel implements InterfaceControleBeansEntrada, InterfaceGenericNNCompleto {

  //
  // RELACIONAMENTO N-N PARA GRAVAR NA TABELA HISTÓRICO DE VALOR NO CADASTRO DE OPERADOR DE CAIXA
  //
  private CSIGenericRelacionamentoNNCompleto beanRNN = null;

  // ErrorManager
  private BeanErrorManagerListener errorManager;

  private CSILabel ivjlblFormaRecebimento = null;

  private CSILabel ivjlblQuantidade = null;

  private CSILabel ivjlblValor = null;

  private CSICombo ivjcmbFormaRecebimento = null;

  private CSIMoney ivjtxtmoney = null;

  private CSINumeric ivjtxtQuantidade = null;

  /**
   * Starts at 1 and is only read back through getSitCadastro and getSitCampoNoCadastro.
   */
  private int sitCadastro = 1;

  private BeanValorTotal beanValorTotal;

  /**
   * Type code whose rows the table is taken to hold; the change handler replaces it only in its
   * empty-table branch, so with a non-empty table the stored code stays as it was.
   */
  private String codigoTipoPagamento = "";

  private java.util.Vector titulosColunas;

  /**
   * Buffer com as colunas adicionadas na tabela
   */
  private java.util.Vector totalPagamento = new java.util.Vector();

  /**
   * Positions inside every row this class builds: forma 0, valor 1, quantidade 2, type code 3;
   * these two constants name the numeric positions.
   */
  private static final int COLUNA_QUANT = 2;

  private static final int COLUNA_VALOR = 1;

  /**
   * Read by getValor2 through its getter with no null check on the length, so it must be set
   * before amounts are parsed.
   */
  private String separadorDecimal = null;

  private String separadorGrupo = null;

  private String formatoNumero = null;

  private com.fensaro.services.gui.dataInput.CSICombo ivjcmbTipoPagamento = null;

  private CSILabel ivjlblTipoPagamento = null;

  /**
   * Single listener for the panel; it reacts only to events whose source is cmbTipoPagamento, so
   * registering it on other components would do nothing.
   */
  class IvjEventHandler implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      if (e.getSource() == BeanFormaRecebimento.this.getcmbTipoPagamento()) connEtoC1(e);
    };
  };

  /**
   * Field initializers run before the constructor body, so this exists by the time initialize
   * calls initConnections to register it.
   */
  IvjEventHandler ivjEventHandler = new IvjEventHandler();

  public BeanFormaRecebimento() {
    super();
    initialize();
  }

  public void ajustaCamposAposExclusao(){
  }

  public void ajustaCamposAposInclusao() {
  }

  /**
   * Recarrega a tabela com os recebimentos do tipo de pagamento selecionado.
   */
  public void cmbTipoPagamento_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
    // The new type code comes from the selected item's getDescricao, not its display text. Any
    // exception, including a beanRNN that was never set, is printed and the handler returns,
    // leaving the buffer and table in whatever state they had reached.
    try {

      CSICombo combo = (CSICombo)actionEvent.getSource();
      java.lang.String codigo = "";

      // Capturando o codigo
      codigo = combo.getDado().getDescricao();

      // Se mudar o tipo de pagamento e já houver algo adicionado
      // terá de ser removido
      java.util.Vector linhas = getBeanRNN().getLinhasCompletasTabela();
      java.util.Vector linhaCompletas = null;

      // Se existir algum produto incluído, ele terá de ser removido.
      if (linhas != null && linhas.size() > 0) {

        // The first table row decides which type the visible rows belong to, since the table holds
        // rows of one type; every buffered entry of that type is dropped before the table rows are
        // added back, so rows edited or removed in the table replace the old copies instead of
        // being duplicated.
        linhaCompletas = (java.util.Vector)linhas.get(0);
        if (linhaCompletas != null && linhaCompletas.size() > 0) {

          // -------------------------------------------------
          // CAPTURA O CODIGO DO TIPO DE PAGAMENTO
          // -------------------------------------------------

          DadoString tipo = (DadoString)linhaCompletas.elementAt(3);
          java.lang.String tipoPag = tipo.getValor();

          java.util.Vector novosPgtos = new java.util.Vector();

          // procurando o vetor com esse tipo de pagamento, para removê-lo
          for (int j = 0; j < totalPagamento.size(); j++) {

            java.util.Vector totalPag = (java.util.Vector)totalPagamento.elementAt(j);

            java.lang.String cod = (java.lang.String)totalPag.elementAt(3);

            if (!cod.equals(tipoPag)) novosPgtos.add(totalPag);
          }

          totalPagamento = novosPgtos;

        }

        // Each table row is unwrapped from its Dado objects into buffer order: String forma,
        // CSIBigDecimal valor, Integer quantidade, String type code. For example a table row
        // (Cash, 50,00, 2, A) becomes the buffer entry [Cash, 50,00, 2, A].
        for (int i = 0; i < linhas.size(); i++) {

          // Obtendo o registro para setar novamente na tabela

          linhaCompletas = (java.util.Vector)linhas.elementAt(i);

          if (linhaCompletas != null && linhaCompletas.size() > 0) {

            DadoString dadoTipo = (DadoString)linhaCompletas.elementAt(3);
            java.lang.String tipoPagamento = dadoTipo.getValor();

            DadoInt dadoQuanti = (DadoInt)linhaCompletas.elementAt(2);
            int quant = dadoQuanti.getValor();

            DadoCSIBigDecimal valori = (DadoCSIBigDecimal)linhaCompletas.elementAt(1);
            com.fensaro.util.CSIBigDecimal valor = valori.getValor();

            DadoString dadoForma = (DadoString)linhaCompletas.elementAt(0);
            java.lang.String valorForma = dadoForma.getValor();

            // Inserindo novamente
            java.util.Vector totalPag = new java.util.Vector();

            totalPag.add(valorForma);
            totalPag.add(valor);
            // Boxed so the reload loop below can cast element 2 back to Integer.
            totalPag.add(new Integer(quant));
            totalPag.add(tipoPagamento);

            totalPagamento.add(totalPag);

          }

        }

      }
      else {

        // -------------------------------------------------
        // CAPTURA O CODIGO DO TIPO DE PAGAMENTO
        // -------------------------------------------------

        java.lang.String tipoPag = getCodigoTipoPagamento();
        // With an empty table nothing of the type stored in codigoTipoPagamento is on screen, so
        // its buffered entries are discarded to match, and the stored code then moves to the new
        // selection.
        java.util.Vector novosPgtos = new java.util.Vector();

        // procurando o vetor com esse tipo de pagamento, para removê-lo
        for (int j = 0; j < totalPagamento.size(); j++) {

          java.util.Vector totalPag = (java.util.Vector)totalPagamento.elementAt(j);

          java.lang.String cod = (java.lang.String)totalPag.elementAt(3);

          if (!cod.equals(tipoPag)) novosPgtos.add(totalPag);
        }

        com.fensaro.util.CSIDebug.println("Tipo Pagamento -------->" + tipoPag);

        totalPagamento = novosPgtos;
        setCodigoTipoPagamento(codigo);

      }

      // Limpando a tabela
      getBeanRNN().limpa();

      // Zerando o valor no painel Totais
      getBeanValorTotal().getvalorTotal().setText("0,00");

      // RELACIONAMENTO PARA HISTÓRICO DE VALOR DO OPERADOR DE CAIXA
      java.util.Vector vetorTotalRecCompleto = new java.util.Vector();
      // Three parallel lists feed the table: complete rows (forma, valor, quant, code), display
      // rows produced by criaLinha from the same values, and DadoOpcaoVetorGenerico wrappers
      // around the complete rows tagged with the operation alteracao.
      java.util.Vector vetorTotalRec = new java.util.Vector();

      java.util.Vector outroVetorTotalRec = new java.util.Vector();

      // Only buffered entries whose code equals the newly selected code are loaded; entries of
      // other types stay in the buffer untouched for when their type is picked again.
      for (int i = 0; i < totalPagamento.size(); i++) {

        java.util.Vector totalPag = (java.util.Vector)totalPagamento.elementAt(i);

        java.util.Vector vetorTotalLinha = new java.util.Vector();
        java.util.Vector vetorTotalLinhaCompleto = new java.util.Vector();

        java.util.Vector vetorTotalRecLinha = null;

        if (totalPag != null && totalPag.size() > 0) {

          java.lang.String cod = (java.lang.String)totalPag.elementAt(3);

          if (cod.equals(codigo)) {

            // New Dado wrappers are made for each entry, and the same wrapper objects go into both
            // the display row and the complete row.
            DadoString codigoPag = new DadoString();
            codigoPag.setValor(cod);

            // Forma de recebimento
            java.lang.String valorFormaRecebimento = (java.lang.String)totalPag.elementAt(0);
            DadoString valorFormaRecebi = new DadoString();
            valorFormaRecebi.setValor(valorFormaRecebimento);

            // Valor de recebimento
            com.fensaro.util.CSIBigDecimal valorRe = (com.fensaro.util.CSIBigDecimal)totalPag.elementAt(1);
            DadoCSIBigDecimal valorRecebi = new DadoCSIBigDecimal();
            valorRecebi.setValor(valorRe);

            // Quantidade de recebimento
            Integer quantRec = (Integer)totalPag.elementAt(2);
            int quantRe = quantRec.intValue();
            DadoInt quantRecebimento = new DadoInt();
            quantRecebimento.setValor(quantRe);

            // Linha para exibição do registro na Tabela de histórico para o usuário
            vetorTotalLinha.add(valorFormaRecebi);
            vetorTotalLinha.add(valorRecebi);
            vetorTotalLinha.add(quantRecebimento);
            vetorTotalLinha.add(codigoPag);

            // Linha para para exibição completa para os botões
            vetorTotalLinhaCompleto.add(valorFormaRecebi);
            vetorTotalLinhaCompleto.add(valorRecebi);
            vetorTotalLinhaCompleto.add(quantRecebimento);
            vetorTotalLinhaCompleto.add(codigoPag);

            vetorTotalRecLinha = getBeanRNN().criaLinha(vetorTotalLinha);

            // Completo para exibir (forma, valor, quant, codigo)
            vetorTotalRecCompleto.add(vetorTotalLinhaCompleto);

            // Para exibir somente (forma, valor, quant)
            vetorTotalRec.add(vetorTotalRecLinha);

            DadoOpcaoVetorGenerico dovgTotalRec = new DadoOpcaoVetorGenerico();
            dovgTotalRec.setDadosLinha(vetorTotalLinhaCompleto);
            ((DadoOpcaoVetorGeral)dovgTotalRec).setTipoOperacao("alteracao");
            outroVetorTotalRec.add(dovgTotalRec);
          }

        }

      }

      // Adicionando registros na tabela do RNN
      if (vetorTotalRecCompleto.size() > 0) {
        // Skipped when the new type has no buffered rows, leaving the table as limpa left it and
        // the total at zero.
        getBeanRNN().setLinhasCompletasTabela(vetorTotalRecCompleto);
        getBeanRNN().setDadosTabela(vetorTotalRec);
        getBeanRNN().setLinhasTabela(outroVetorTotalRec);
      }

    }
    catch (Exception e) {
      e.printStackTrace();
      return;
    }
  }

  /**
   * connEtoC1:  (cmbTipoPagamento.action.actionPerformed(java.awt.event.ActionEvent) --> BeanFormaRecebimento.cmbTipoPagamento_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
   * @param arg1 java.awt.event.ActionEvent
   */
  private void connEtoC1(java.awt.event.ActionEvent arg1) {
    // Any Throwable from the handler goes to handleException, whose body is empty, so it is
    // discarded.
    try {
      this.cmbTipoPagamento_ActionPerformed(arg1);
    }
    catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Disables both combos, both entry fields and all four labels; habilita re-enables exactly the
   * same eight components.
   */
  public void desabilita() {
    getcmbFormaRecebimento().desabilita();
    gettxtmoney().desabilita();
    gettxtQuantidade().desabilita();
    getlblFormaRecebimento().desabilita();
    getlblQuantidade().desabilita();
    getlblValor().desabilita();

    getlblTipoPagamento().desabilita();
    getcmbTipoPagamento().desabilita();

  }

  public boolean getAtivaEnter() {
    return false;
  }

  /**
   * @return RelacionamentoNN
   */
  public CSIGenericRelacionamentoNNCompleto getBeanRNN() {
    return beanRNN;
  }

  /**
   * @return BeanValorTotal
   */
  public BeanValorTotal getBeanValorTotal() {
    return beanValorTotal;
  }

  /**
   * Return the cmbFormaRecebimento property value.
   * @return com.fensaro.services.gui.dataInput.CSICombo
   */
  public CSICombo getcmbFormaRecebimento() {
    // Built on first call; if the constructor throws, the exception is discarded, null is returned
    // and the next call tries again. The other lazy getters follow the same pattern.
    if (ivjcmbFormaRecebimento == null) {
      try {
        ivjcmbFormaRecebimento = new CSICombo();
        ivjcmbFormaRecebimento.setName("cmbFormaRecebimento");

      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcmbFormaRecebimento;
  }

  /**
   * Return the cmbTipoPagamento property value.
   * @return com.fensaro.services.gui.dataInput.CSICombo
   */
  public CSICombo getcmbTipoPagamento() {
    if (ivjcmbTipoPagamento == null) {
      try {
        ivjcmbTipoPagamento = new CSICombo();
        ivjcmbTipoPagamento.setName("cmbTipoPagamento");
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcmbTipoPagamento;
  }

  /**
   * @return java.lang.String
   */
  public java.lang.String getCodigoTipoPagamento() {
    return codigoTipoPagamento;
  }

  /**
   * Retorna a coluna da quantidade
   * @return
   */
  public int getColunaValor1() {
    // Returns 2, the position of the quantity inside each row built by this class.
    return COLUNA_QUANT;
  }

  /**
   * Retorna a coluna do valor
   * @return
   */
  public int getColunaValor2() {
    // Returns 1, the position of the amount inside each row.
    return COLUNA_VALOR;
  }

  /**
   * @return int
   */
  public int getColunaValor3() {
    // -1 signals there is no third value column.
    return -1;
  }

  /**
   * Retorna forma, valor e quantidade informados.
   */
  public java.util.Vector getDadosMostrados() {
    // Three elements in row order (forma, valor, quantidade), without the type; the selected form
    // item must be a String or the cast throws.
    java.util.Vector result = new java.util.Vector();

    DadoString forma = new DadoString();
    forma.setValor((String)getcmbFormaRecebimento().getSelectedItem());

    result.addElement(forma);

    DadoCSIBigDecimal valor = new DadoCSIBigDecimal();
    valor.setValor(gettxtmoney().getValor());

    result.addElement(valor);

    DadoInt quant = new DadoInt();
    quant.setValor(gettxtQuantidade().getNumeric());

    result.addElement(quant);

    return result;
  }

  /**
   * @return java.lang.String
   */
  public java.lang.String getFormatoNumero() {
    return formatoNumero;
  }

  /**
   * Return the lblFormaRecebimento property value.
   * @return com.fensaro.services.gui.basicComponents.CSILabel
   */
  public CSILabel getlblFormaRecebimento() {
    if (ivjlblFormaRecebimento == null) {
      try {
        ivjlblFormaRecebimento = new CSILabel();
        ivjlblFormaRecebimento.setName("lblFormaRecebimento");
        ivjlblFormaRecebimento.setText("Forma Recebimento");

      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjlblFormaRecebimento;
  }

  /**
   * Return the lblQuantidade property value.
   * @return com.fensaro.services.gui.basicComponents.CSILabel
   */
  public CSILabel getlblQuantidade() {
    if (ivjlblQuantidade == null) {
      try {
        ivjlblQuantidade = new CSILabel();
        ivjlblQuantidade.setName("lblQuantidade");
        ivjlblQuantidade.setText("Quantidade");

      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjlblQuantidade;
  }

  /**
   * Return the lblTipoPagamento property value.
   * @return com.fensaro.services.gui.basicComponents.CSILabel
   */
  public CSILabel getlblTipoPagamento() {
    if (ivjlblTipoPagamento == null) {
      try {
        ivjlblTipoPagamento = new CSILabel();
        ivjlblTipoPagamento.setName("lblTipoPagamento");
        ivjlblTipoPagamento.setText("Tipo Pagamento");
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjlblTipoPagamento;
  }

  /**
   * Return the lblValor property value.
   * @return com.fensaro.services.gui.basicComponents.CSILabel
   */
  public CSILabel getlblValor() {
    if (ivjlblValor == null) {
      try {
        ivjlblValor = new CSILabel();
        ivjlblValor.setName("lblValor");
        ivjlblValor.setText("Valor");

      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjlblValor;
  }

  /**
   * @return java.lang.String
   */
  public java.lang.String getSeparadorDecimal() {
    return separadorDecimal;
  }

  /**
   * @return java.lang.String
   */
  public java.lang.String getSeparadorGrupo() {
    return separadorGrupo;
  }

  public int getSitCadastro() {
    return sitCadastro;
  }

  public int getSitCampoNoCadastro(){
    return getSitCadastro();
  }

  /**
   * @return java.util.Vector
   */
  public java.util.Vector getTitulosColunas() {
    return titulosColunas;
  }

  /**
   * Retorna todos os dados informados nos campos
   * @return
   */
  public java.util.Vector getTodosDados() {
    // Same as getDadosMostrados with the type combo's selected item appended as element 3, the
    // position validaDados compares against the table's type column.
    java.util.Vector result = new java.util.Vector();

    DadoString forma = new DadoString();
    com.fensaro.util.CSIDebug.println("FORMA RECEBIMENTO ---------->" + getcmbFormaRecebimento().getSelectedItem());
    forma.setValor((String)getcmbFormaRecebimento().getSelectedItem());

    result.addElement(forma);

    DadoCSIBigDecimal valor = new DadoCSIBigDecimal();
    valor.setValor(gettxtmoney().getValor());

    result.add(valor);

    DadoInt quant = new DadoInt();
    quant.setValor(gettxtQuantidade().getNumeric());

    result.addElement(quant);

    DadoString tipoPagamento = new DadoString();
    tipoPagamento.setValor((String)getcmbTipoPagamento().getSelectedItem());

    result.addElement(tipoPagamento);

    return result;
  }

  /**
   * @return java.util.Vector
   */
  public java.util.Vector getTotalPagamento() {
    return totalPagamento;
  }

  /**
   * Return the txtmoney property value.
   * @return com.fensaro.services.gui.dataInput.CSIMoney
   */
  public CSIMoney gettxtmoney() {
    // The default amount is zero, written with a comma as the decimal mark.
    if (ivjtxtmoney == null) {
      try {
        ivjtxtmoney = new CSIMoney();
        ((java.awt.Component)ivjtxtmoney).setName("txtmoney");
        ivjtxtmoney.setValorDefault(new com.fensaro.util.CSIBigDecimal("0,00"));
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjtxtmoney;
  }

  /**
   * Return the txtQuantidade property value.
   * @return com.fensaro.services.gui.dataInput.CSINumeric
   */
  public CSINumeric gettxtQuantidade() {
    if (ivjtxtQuantidade == null) {
      try {
        ivjtxtQuantidade = new CSINumeric();
        ivjtxtQuantidade.setName("txtQuantidade");
        // Ten-character field whose default is 1, so an untouched quantity field stands for a
        // single unit.
        ivjtxtQuantidade.setTamanho(10);
        ivjtxtQuantidade.setValorDefault(new Integer(1));
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjtxtQuantidade;
  }

  public com.fensaro.util.CSIBigDecimal getValor1(Object param) {
    // Expects the quantity value as a non-null Integer; a null fails on getClass and any other
    // type fails the cast. For example Integer 3 becomes the CSIBigDecimal built from the text
    // "3".
    com.fensaro.util.CSIDebug.println("getValor1 -. classe:" + param.getClass().getName());
    Integer val1 = (Integer)param;
    return new com.fensaro.util.CSIBigDecimal(val1.intValue() + "");
  }

  public com.fensaro.util.CSIBigDecimal getValor2(Object param) {
    // Strips every group-separator character, turns the first decimal-separator character into
    // '.', and removes any further decimal-separator characters. With group "." and decimal ",",
    // the text 1.234,56 becomes 1234,56 and then 1234.56 before it is parsed.
    java.lang.String val2 = (String)param;

    java.lang.String sepGrupo = getSeparadorGrupo();
    com.fensaro.util.CSIDebug.println("Separador Grupo ->" + sepGrupo);
    com.fensaro.util.CSIDebug.println(separadorGrupo);
    java.lang.String sepDec = getSeparadorDecimal();

    // Grupo
    for (int i = 0; i < sepGrupo.length(); i++) {

      char charTeste = sepGrupo.charAt(i);

      // Retirando pontos
      val2 = StringUtil.removeChar(val2, charTeste);
    }

    // Decimal
    for (int i = 0; i < sepDec.length(); i++) {

      char charTeste = sepDec.charAt(i);

      // Setando o ponto se for o primeiro decimal
      if (i == 0) val2 = val2.replace(charTeste, '.');
      // Retirando pontos
      else val2 = StringUtil.removeChar(val2, charTeste);

    }

    return new com.fensaro.util.CSIBigDecimal(val2);
  }

  public boolean getValor3(Object param) {
    return false;
  }

  public void habilita() {
    getcmbFormaRecebimento().habilita();
    gettxtmoney().habilita();
    gettxtQuantidade().habilita();
    getlblFormaRecebimento().habilita();
    getlblQuantidade().habilita();
    getlblValor().habilita();

    getlblTipoPagamento().habilita();
    getcmbTipoPagamento().habilita();

  }

  /**
   * Exceptions are ignored.
   *
   * @param exception java.lang.Throwable
   */
  private void handleException(java.lang.Throwable exception) {
  }

  /**
   * Initializes connections
   */
  private void initConnections() throws java.lang.Exception {
    // Only the type combo gets a listener; the other inputs are read on demand by getTodosDados
    // and getDadosMostrados.
    getcmbTipoPagamento().addActionListener(ivjEventHandler);
  }

  /**
   * Initialize the class.
   */
  private void initialize() {
    try {
      // Row 0 holds the type label and combo, row 1 the form label and combo followed by the
      // quantity label and field, and row 2 the amount label and money field. Both combos take the
      // spare width (weightx 1). Connections are made last, after every component exists.
      setName("BeanFormaRecebimento");
      setPreferredSize(new java.awt.Dimension(400, 70));
      setLayout(new java.awt.GridBagLayout());
      setSize(540, 120);
      setMinimumSize(new java.awt.Dimension(400, 70));

      java.awt.GridBagConstraints constraintslblFormaRecebimento = new java.awt.GridBagConstraints();
      constraintslblFormaRecebimento.gridx = 0;
      constraintslblFormaRecebimento.gridy = 1;
      constraintslblFormaRecebimento.anchor = java.awt.GridBagConstraints.WEST;
      constraintslblFormaRecebimento.insets = new java.awt.Insets(12, 12, 4, 4);
      add(getlblFormaRecebimento(), constraintslblFormaRecebimento);

      java.awt.GridBagConstraints constraintscmbFormaRecebimento = new java.awt.GridBagConstraints();
      constraintscmbFormaRecebimento.gridx = 1;
      constraintscmbFormaRecebimento.gridy = 1;
      constraintscmbFormaRecebimento.fill = java.awt.GridBagConstraints.HORIZONTAL;
      constraintscmbFormaRecebimento.anchor = java.awt.GridBagConstraints.WEST;
      constraintscmbFormaRecebimento.weightx = 1.0;
      constraintscmbFormaRecebimento.insets = new java.awt.Insets(6, 6, 0, 6);
      add(getcmbFormaRecebimento(), constraintscmbFormaRecebimento);

      java.awt.GridBagConstraints constraintslblQuantidade = new java.awt.GridBagConstraints();
      constraintslblQuantidade.gridx = 2;
      constraintslblQuantidade.gridy = 1;
      constraintslblQuantidade.anchor = java.awt.GridBagConstraints.WEST;
      constraintslblQuantidade.insets = new java.awt.Insets(12, 6, 0, 6);
      add(getlblQuantidade(), constraintslblQuantidade);

      java.awt.GridBagConstraints constraintstxtQuantidade = new java.awt.GridBagConstraints();
      constraintstxtQuantidade.gridx = 3;
      constraintstxtQuantidade.gridy = 1;
      constraintstxtQuantidade.fill = java.awt.GridBagConstraints.HORIZONTAL;
      constraintstxtQuantidade.anchor = java.awt.GridBagConstraints.WEST;
      constraintstxtQuantidade.insets = new java.awt.Insets(12, 0, 0, 6);
      add(gettxtQuantidade(), constraintstxtQuantidade);

      java.awt.GridBagConstraints constraintslblValor = new java.awt.GridBagConstraints();
      constraintslblValor.gridx = 0;
      constraintslblValor.gridy = 2;
      constraintslblValor.anchor = java.awt.GridBagConstraints.WEST;
      constraintslblValor.insets = new java.awt.Insets(6, 12, 0, 12);
      add(getlblValor(), constraintslblValor);

      java.awt.GridBagConstraints constraintstxtmoney = new java.awt.GridBagConstraints();
      constraintstxtmoney.gridx = 1;
      constraintstxtmoney.gridy = 2;
      constraintstxtmoney.anchor = java.awt.GridBagConstraints.WEST;
      constraintstxtmoney.insets = new java.awt.Insets(6, 6, 0, 12);
      add(gettxtmoney(), constraintstxtmoney);

      java.awt.GridBagConstraints constraintslblTipoPagamento = new java.awt.GridBagConstraints();
      constraintslblTipoPagamento.gridx = 0;
      constraintslblTipoPagamento.gridy = 0;
      constraintslblTipoPagamento.anchor = java.awt.GridBagConstraints.WEST;
      constraintslblTipoPagamento.insets = new java.awt.Insets(12, 12, 0, 0);
      add(getlblTipoPagamento(), constraintslblTipoPagamento);

      java.awt.GridBagConstraints constraintscmbTipoPagamento = new java.awt.GridBagConstraints();
      constraintscmbTipoPagamento.gridx = 1;
      constraintscmbTipoPagamento.gridy = 0;
      constraintscmbTipoPagamento.fill = java.awt.GridBagConstraints.HORIZONTAL;
      constraintscmbTipoPagamento.anchor = java.awt.GridBagConstraints.WEST;
      constraintscmbTipoPagamento.weightx = 1.0;
      constraintscmbTipoPagamento.insets = new java.awt.Insets(12, 6, 0, 6);
      add(getcmbTipoPagamento(), constraintscmbTipoPagamento);

      initConnections();
    }
    catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Relabels the form, quantity and amount labels; the type label keeps its text.
   */
  public void internacionaliza(String forma, String quantidade, String valor) {
    getlblFormaRecebimento().setText(forma);
    getlblQuantidade().setText(quantidade);
    getlblValor().setText(valor);
  }

  /**
   * Replaces the buffer with a new Vector, so a reference taken earlier from getTotalPagamento
   * keeps the old entries; the type combo and the table are left as they are.
   */
  public void limpa() {
    gettxtmoney().limpa();
    gettxtQuantidade().limpa();
    getcmbFormaRecebimento().limpa();

    totalPagamento = new java.util.Vector();
  }

  /**
   * Clears only the three entry fields and keeps the buffer, unlike limpa.
   */
  public void limparCampos() {
    gettxtmoney().limpa();
    gettxtQuantidade().limpa();
    getcmbFormaRecebimento().limpa();

  }

  /**
   * Empties the table's three lists and clears the buffer in place with removeAllElements, so any
   * reference shared through getTotalPagamento or setTotalPagamento sees it empty. The totals
   * panel is not reset here.
   */
  public void limpaTotalPagamento() {

    com.fensaro.util.CSIDebug.println("removendo elementos");

    // Limpa os dados da tabela
    getBeanRNN().setDadosTabela(new java.util.Vector());

    // Limpa TabelaCompleta
    getBeanRNN().setLinhasCompletasTabela(new java.util.Vector());

    getBeanRNN().setLinhasTabela(new java.util.Vector());

    totalPagamento.removeAllElements();

    com.fensaro.util.CSIDebug.println("elementos removidos");
  }

  /**
   * Shows the panel alone in a frame; after show the frame is widened and heightened by its insets
   * so the content area keeps the panel's 540x120 size.
   */
  public static void main(java.lang.String[] args) {
    try {
      javax.swing.JFrame frame = new javax.swing.JFrame();
      BeanFormaRecebimento aBeanFormaRecebimento;
      aBeanFormaRecebimento = new BeanFormaRecebimento();
      frame.setContentPane(aBeanFormaRecebimento);
      frame.setSize(aBeanFormaRecebimento.getSize());
      frame.addWindowListener(new java.awt.event.WindowAdapter() {
        public void windowClosing(java.awt.event.WindowEvent e) {
          System.exit(0);
        };
      });
      frame.show();
      java.awt.Insets insets = frame.getInsets();
      frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
      frame.setVisible(true);
    }
    catch (Throwable exception) {
      System.err.println("Exception occurred in main() of javax.swing.JPanel");
      exception.printStackTrace(System.out);
    }
  }

  public java.lang.String retornaMensagemErro() {
    return null;
  }

  /**
   * Metodo para setar o <code>ErrorManager</code>
   * @param beanErrorManager
   */
  public void setBeanErrorManager(BeanErrorManagerListener beanErrorManager) {
    // ErrorManager
    errorManager = beanErrorManager;
  }

  /**
   * @param newBeanRNN RelacionamentoNN
   */
  public void setBeanRNN(CSIGenericRelacionamentoNNCompleto newBeanRNN) {
    beanRNN = newBeanRNN;
  }

  /**
   * @param newBeanValorTotal BeanValorTotal
   */
  public void setBeanValorTotal(BeanValorTotal newBeanValorTotal) {
    beanValorTotal = newBeanValorTotal;
  }

  /**
   * @param newCodigoTipoPagamento java.lang.String
   */
  public void setCodigoTipoPagamento(java.lang.String newCodigoTipoPagamento) {
    codigoTipoPagamento = newCodigoTipoPagamento;
  }

  /**
   * Preenche forma, valor e quantidade a partir do vetor.
   */
  public void setDados(java.util.Vector v) {
    // Expects at least three elements in row order (forma, valor, quantidade); if the quantity
    // raises ExcecaoDadoInvalido it is ignored, leaving the form and amount already set.
    getcmbFormaRecebimento().setSelectedItem(((DadoString)v.elementAt(0)).getValor());
    gettxtmoney().setValor(((DadoCSIBigDecimal)v.elementAt(1)).getValor());

    try {
      gettxtQuantidade().setValor(((DadoInt)v.elementAt(2)).getValor());
    }
    catch (ExcecaoDadoInvalido e) {}

  }

  /**
   * @param param java.lang.String
   */
  public void setFormatoNumero(java.lang.String param) {
    formatoNumero = param;
  }

  /**
   * @param param java.lang.String
   */
  public void setSeparadorDecimal(java.lang.String param) {
    separadorDecimal = param;
  }

  /**
   * @param param java.lang.String
   */
  public void setSeparadorGrupo(java.lang.String param) {
    separadorGrupo = param;
  }

  public void setSitCadastro(int newSitCadastro) {
    sitCadastro = newSitCadastro;
  }

  /**
   * @param v java.util.Vector
   */
  public void setTitulosColunas(java.util.Vector v) {
    titulosColunas = v;
  }

  /**
   * @param newTotalPagamento java.util.Vector
   */
  public void setTotalPagamento(java.util.Vector newTotalPagamento) {
    // Stored by reference; the type-change handler later assigns a filtered copy to the field,
    // after which the caller's vector is no longer the buffer.
    totalPagamento = newTotalPagamento;
  }

  public void setValorDefault(Object obj){

  }

  public boolean temFoco() {
    return false;
  }

  /**
   * @return boolean
   */
  public boolean validaDados() {

    // Tentar validar a nao inclusao de dados repetidos para a mesma
    // FormaRecebimento + Tipo Pagamento

    boolean result = true;

    // Vetor com os dados da nova inclusao
    java.util.Vector novaLinha = getTodosDados();

    // Refuses a new entry whose form and type both equal those of an existing complete row,
    // comparing element 0 and element 3 of getTodosDados with the same positions in each row. For
    // example Cheque under type A is refused if the table already has Cheque under A, but accepted
    // under type B. beanRNN and its complete-row list must be non-null; with an empty table the
    // result is true.
    java.util.Vector linhas = getBeanRNN().getLinhasCompletasTabela();
    java.util.Vector linhaCompleta = null;

    DadoString novaForma = null;
    DadoString novoTipo = null;
    DadoString tipoIncluido = null;
    DadoString formaIncluida = null;

    for (int i = 0; i < linhas.size(); i++) {

      linhaCompleta = (java.util.Vector)linhas.get(i);

      if (linhaCompleta != null && linhaCompleta.size() > 0 && novaLinha != null && novaLinha.size() > 0) {

        // Novos dados a serem incluidos

        novaForma = (DadoString)novaLinha.elementAt(0);
        novoTipo = (DadoString)novaLinha.elementAt(3);

        // Dados ja incluidos

        tipoIncluido = (DadoString)linhaCompleta.elementAt(3);
        formaIncluida = (DadoString)linhaCompleta.elementAt(0);

        // Testando

        if (novaForma != null && formaIncluida != null && novaForma.getValor().equals(formaIncluida.getValor()) && novoTipo.getValor().equals(tipoIncluido.getValor())) {

          result = false;
          break;

        }

      }

    }

    return result;
  }

}

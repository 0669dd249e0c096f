/*
 * Swing dialog that lists receipt events in an upper table and, for the event in view, its payment
 * plans with instalment values in a lower table, optionally showing compra protegida values. The
 * detailed constructor stores the events, plans, amounts and TEF flag, then initialize chooses the
 * display mode and calls montaTabelaEventos. That method fills the events table and passes the
 * first event's plans to montaTabelaPlanos, which also refreshes the amount labels through
 * montaCamposLabel. exibePlanos rebuilds the plans table for another event index, and play shows
 * the dialog and returns retorno. A second group of methods collects the products sold, either
 * from the current sale or from stored fiscal-receipt transactions during a pending payment, keeps
 * those the chosen event gives access to, and shows them in TelaExibeProdutosEvento.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.campanhas.ProdutoValor;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Tela que exibe os eventos de recebimento e os planos de pagamento de cada evento,
 * com ou sem os valores de compra protegida.
 */

public class TelaPlanosEventosCartaoProprio extends CSIDialog
{

	/**
	 * Amount of the event whose plans are on screen. It is replaced from the event object in
	 * montaTabelaEventos (first event) and in exibePlanos, and montaCamposLabel uses it for both
	 * the "Evento:" label and the "A rec:" amount.
	 */
	private CSIBigDecimal valorEvento = CSIBigDecimal.ZERO;
  /**
   * Used only by montaCamposLabel, and only in the comparison that forces the remaining amount to
   * zero. It is never added to the amount that is displayed.
   */
  private CSIBigDecimal totalDivida = CSIBigDecimal.ZERO;

	public CSIBigDecimal getValorEvento()
	{
		return valorEvento;
	}
	
	public void setValorEvento(CSIBigDecimal valorEvento)
	{
		this.valorEvento = valorEvento;
	}

  public CSIBigDecimal getValorTotal()
  {
    return valorTotal;
  }

  public void setValorTotal(CSIBigDecimal valorTotal)
  {
    this.valorTotal = valorTotal;
  }
	

	/**
	 * Root content pane. It has a null layout, so every child is placed by its own bounds.
	 */
	private JPanel jPanel = null;
	/**
	 * Events table with one row per element of vetorObjetosEventos, in the same order. Single
	 * selection only.
	 */
	JTable jTable = null;
	private JScrollPane jScrollPane = null;
	/**
	 * Plans table. montaTabelaPlanos gives it a new model each time it runs.
	 */
	JTable jTable1 = null;
	private JScrollPane jScrollPane1 = null;
	/**
	 * Elements are cast to ObjetoEventosPlanos. An index here is the same as the row in the events
	 * table, because rows are added in vector order.
	 */
	private Vector vetorObjetosEventos = null;
	/**
	 * Returned as-is by play. Nothing in this class changes it after construction, so any result
	 * it carries is set through its package-visible reference.
	 */
	RetornoTelaPlanosEventos retorno = new RetornoTelaPlanosEventos();
	/**
	 * PlanoPagamento elements searched only by buscaPlanoPagamento. Neither table is built from
	 * this vector.
	 */
	private Vector vetorPlanos = null;
	/**
	 * Source of the number formatting, the peripherals and the cadastros. It must be set before
	 * initialize, because montaCamposLabel formats through it.
	 */
	Componente componente = null;

  /**
   * Amount shown in the "Total:" label and the starting value of the "A rec:" computation.
   */
  private CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;

  public boolean isEhFormaTef()
  {
    return ehFormaTef;
  }

  public void setEhFormaTef(boolean ehFormaTef)
  {
    this.ehFormaTef = ehFormaTef;
  }

  /**
   * When true, initialize skips the parameter read. exibirCompraProtegida then stays false, and
   * proximaTelaExibida keeps the value it already holds.
   */
  private boolean ehFormaTef = false;

  //campo utilizado para saber qual tela será exibida
  public int getProximaTelaExibida()
  {
    return proximaTelaExibida;
  }

  public void setProximaTelaExibida(int proximaTelaExibida)
  {
    this.proximaTelaExibida = proximaTelaExibida;
  }

  public static int RETORNO_BUTTON_OK = 1;
  public static int RETORNO_BUTTON_CANCEL = 0;
  /**
   * Display-mode codes compared against proximaTelaExibida in montaTabelaPlanos. They are public
   * static but not final, so reassigning one changes every comparison.
   */
  public static int EXIBE_TELA_COMPRA_PROTEGIDA = 1;
  public static int EXIBE_TELA_NORMAL = 2;
  public static int EXIBE_TELA_DUPLA = 3;

  private int proximaTelaExibida = EXIBE_TELA_COMPRA_PROTEGIDA;  //1 = TELA COMPRA PROTEGIDA, 2 = TELA NORMAL, 3 = DUAS TELAS

  /**
   * Reference to this same dialog, assigned in initialize.
   */
  TelaPlanosEventosCartaoProprio tela;
	public Componente getComponente()
	{
		return componente;
	}

	public void setComponente(Componente componente)
	{
		this.componente = componente;
	}


	public Vector getVetorPlanos()
	{
		return vetorPlanos;
	}

	public void setVetorPlanos(Vector vetorPlanos)
	{
		this.vetorPlanos = vetorPlanos;
	}

  //campo utilizado para controlar o foco no table dos planos
	boolean focoInicial = true;
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	private JPanel jPanel3 = null;
	private JPanel jPanel4 = null;
	private JPanel jPanel5 = null;
	private JLabel labelEvento = null;
	private JLabel labelRec = null;
	JLabel labelCompraProtegida = null;
	private JLabel labelTotal = null;

	public Vector getVetorObjetosEventos()
  {
	  return vetorObjetosEventos;
  }

	public void setVetorObjetosEventos(Vector vetorObjetosEventos)
  {
	  this.vetorObjetosEventos = vetorObjetosEventos;
  }

	public TelaPlanosEventosCartaoProprio()
  {
	  initialize();
  }

	/**
	 * Every value is stored before initialize because initialize reads the TEF flag, the events,
	 * the amounts and the component. Reversing the order would build the tables from unset fields.
	 */
	public TelaPlanosEventosCartaoProprio(Frame owner, boolean modal, Vector objetosEventos, Componente componente, Vector planos, CSIBigDecimal valorEvento, CSIBigDecimal valorTotal, boolean ehTef, CSIBigDecimal totalDivida)
  {

		super(owner, modal);
		setVetorObjetosEventos(objetosEventos);
		setComponente(componente);
		setVetorPlanos(planos);
		setValorEvento(valorEvento);
    setValorTotal(valorTotal);
    setEhFormaTef(ehTef);
    setTotalDivida(totalDivida);
    initialize();
  }



	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize()
  {
	  // getJPanel creates both tables and all four labels. This must run before
	  // montaTabelaEventos, which writes into those labels.
	  this.setContentPane(getJPanel());
	  tela = this;
	  this.setTitle("Eventos e Planos");
	  this.setSize(756, 525);
    boolean compraProtegida = false;

    //fora do TEF, o parametro EM_COMPRA_PROTEGIDA decide se a tela de compra protegida sera exibida
    if (!isEhFormaTef())
    {
      // Boolean(String) is true only when the trimmed text is "true", ignoring case. Any other
      // text gives false and selects normal mode.
      compraProtegida = new Boolean(ParametrosGeraisPDV.getDescricao("EM_COMPRA_PROTEGIDA").trim()).booleanValue();
      if (compraProtegida)
      {
        setProximaTelaExibida(EXIBE_TELA_COMPRA_PROTEGIDA);
      }
      else
      {
        setProximaTelaExibida(EXIBE_TELA_NORMAL);
      }
	   }
	   // Stored so montaTabelaPlanos can test it. Under TEF it is always false here.
	   setExibirCompraProtegida(compraProtegida);
	   // The 0 is the plan row selected when the first event's plans contain compra protegida. The
	   // boolean argument is not read by montaTabelaEventos.
	   montaTabelaEventos(false ,0);

  }
	/**
	 * This method initializes jPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel()
  {
		if (jPanel == null)
    {
			jPanel = new JPanel();
			jPanel.setLayout(null);
			jPanel.setPreferredSize(new Dimension(5,5));
			jPanel.add(getJScrollPane(), null);
			jPanel.add(getJScrollPane1(), null);
			jPanel.add(getJPanel1(), BorderLayout.CENTER);
		}
		return jPanel;
	}

	final JTable getJTable()
  {
		if (jTable == null)
    {
			jTable = new JTable();
			jTable.setBackground(Color.white);
			jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			jTable.setFont(new Font("Courier New", Font.BOLD, 25));
			jTable.setIntercellSpacing(new Dimension(1, 1));
			jTable.setRowHeight(35);
			// Focus and key handling for the events table lives in these listener objects, each of
			// which receives this dialog.
			jTable.addFocusListener(new TelaPlanosEventosCartaoProprioClosure(this));
			jTable.addKeyListener(new TelaPlanosEventosCartaoProprioClosure2(this));
		}
		return jTable;
	}

	/**
	 * This method initializes jScrollPane
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane()
  {
		if (jScrollPane == null)
    {
			jScrollPane = new JScrollPane();
			jScrollPane.setBounds(55, 86, 626, 159);
			jScrollPane.setViewportView(getJTable());
		}
		return jScrollPane;
	}

	final JTable getJTable1()
  {
		if (jTable1 == null)
    {
			jTable1 = new JTable();
			jTable1.setBackground(Color.white);
			jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			jTable1.setFont(new Font("Dialog", Font.PLAIN, 20));
			jTable1.setRowHeight(36);
			jTable1.addFocusListener(new TelaPlanosEventosCartaoProprioClosure3(this));
		}
		return jTable1;
	}

	/**
	 * This method initializes jScrollPane1
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane1()
  {
		if (jScrollPane1 == null)
    {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setBounds(55, 262, 626, 199);
			// The scrollbar is always visible, so the width available to the plans columns does
			// not change with the row count.
			jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane1.setViewportView(getJTable1());
		}
		return jScrollPane1;
	}
	/**
	 * This method initializes jPanel1
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1()
  {
		if (jPanel1 == null)
    {
			jPanel1 = new JPanel();
			jPanel1.setPreferredSize(new Dimension(515,40));
			jPanel1.setLocation(57, 3);
			jPanel1.setSize(626,81);
			// Top strip holding the four amount and label panels, placed above both tables.
			jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
			jPanel1.add(getJPanel2(), null);
			jPanel1.add(getJPanel3(), null);
			jPanel1.add(getJPanel4(), null);
			jPanel1.add(getJPanel5(), null);
		}
		return jPanel1;
	}
	/**
	 * This method initializes jPanel2
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel2()
  {
		if (jPanel2 == null)
    {
			labelEvento = new JLabel();
			jPanel2 = new JPanel();
			jPanel2.setPreferredSize(new Dimension(300,32));
			jPanel2.setBorder(BorderFactory.createEtchedBorder(1));
			// Placeholder text. montaCamposLabel overwrites it with the event amount.
			labelEvento.setText("JLabel");
			labelEvento.setPreferredSize(new Dimension(280,22));
			labelEvento.setFont(new Font("Courier New", Font.BOLD, 20));
			jPanel2.add(labelEvento, null);
		}
		return jPanel2;
	}
	/**
	 * This method initializes jPanel3
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel3()
  {
		if (jPanel3 == null)
    {
			labelRec = new JLabel();
			jPanel3 = new JPanel();
			jPanel3.setPreferredSize(new Dimension(300,32));
			jPanel3.setBorder(BorderFactory.createEtchedBorder(1));
			labelRec.setText("JLabel");
			labelRec.setPreferredSize(new Dimension(280,22));
			labelRec.setFont(new Font("Courier New", Font.BOLD, 20));
			jPanel3.add(labelRec, null);
		}
		return jPanel3;
	}
	/**
	 * This method initializes jPanel4
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel4()
  {
		if (jPanel4 == null)
    {
			labelCompraProtegida = new JLabel();
			jPanel4 = new JPanel();
			jPanel4.setPreferredSize(new Dimension(300,32));
			jPanel4.setBorder(BorderFactory.createEtchedBorder(1));
			// Stays empty until montaTabelaPlanos writes "COMPRA PROTEGIDA" for a plan that shows
			// that value.
			labelCompraProtegida.setText("");
			labelCompraProtegida.setPreferredSize(new Dimension(280,22));
			labelCompraProtegida.setFont(new Font("Courier New", Font.BOLD, 20));
			jPanel4.add(labelCompraProtegida, null);
		}
		return jPanel4;
	}
	/**
	 * This method initializes jPanel5
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel5()
  {
		if (jPanel5 == null)
    {
			labelTotal = new JLabel();
			jPanel5 = new JPanel();
			jPanel5.setPreferredSize(new Dimension(300,32));
			jPanel5.setBorder(BorderFactory.createEtchedBorder(1));
			labelTotal.setText("JLabel");
			labelTotal.setPreferredSize(new Dimension(280,22));
			labelTotal.setFont(new Font("Courier New", Font.BOLD, 20));
			jPanel5.add(labelTotal, null);
		}
		return jPanel5;
	}
	/**
	 * Para Debug
	 * @param args
	 */
	public static void main(String[] args)
  {
		TelaPlanosEventosCartaoProprio t = new TelaPlanosEventosCartaoProprio();
		t.show();
	}
	/**
	 * Este método é interno. Não deve ser chamado por terceiros quando estiver utilizando a classe
	 * TelaPlanosEventosCartaoProprio
	 */

	private void montaTabelaEventos(boolean ehAlterCompraProtegida, int linhaPlano) {

		// Rebuilds the events table from vetorObjetosEventos with a fresh model and shows the
		// plans of the first event. The ehAlterCompraProtegida argument is not read. linhaPlano is
		// passed through as the plan row to select.
		String coluna0 = "Evento";
    String coluna1 = "Descrição";
	    SimpleTableModel dm = new SimpleTableModel(this);
	    // A null data vector gives an empty model with the two column headers. Rows are appended
	    // afterwards with addRow.
	    dm.setDataVector(null, new Object[] { coluna0, coluna1});

	    getJTable().setModel(dm);

	    Enumeration enumeration = getJTable().getColumnModel().getColumns();

        while (enumeration.hasMoreElements()) {
        TableColumn temp = (TableColumn) enumeration.nextElement();

	    // Columns are matched by header text, ignoring case. The description column is left
	    // aligned and 400 wide.
	    if (((String) temp.getIdentifier()).equalsIgnoreCase(coluna1)) {
          CSITextRendererQtd lineRender = new CSITextRendererQtd(this, false, false);
          lineRender.setEditable(true);
          temp.setCellRenderer(lineRender);
          CSITextEditorQtd editor = new CSITextEditorQtd(this, new JTextField());
          temp.setCellEditor(editor);
          temp.setPreferredWidth(400);
        }else {
          if (((String) temp.getIdentifier()).equalsIgnoreCase(coluna0)) {
            // The code column is centred. Its preferred width of -1 is clamped by TableColumn to
            // the column's minimum width.
            CSITextRendererQtd lineRender = new CSITextRendererQtd(this, false, true);
            lineRender.setEditable(true);
            temp.setCellRenderer(lineRender);
            CSITextEditorQtd editor = new CSITextEditorQtd(this, new JTextField());
            temp.setCellEditor(editor);
            temp.setPreferredWidth(-1);
          }
        }
        }
		for (int i = 0; i < getVetorObjetosEventos().size(); i++)
    {
			ObjetoEventosPlanos objetoEventoPlanos = (ObjetoEventosPlanos)getVetorObjetosEventos().get(i);
			Vector vetorObjeto = new Vector();
			// The event code is stored as a String, which is what CSITextRendererQtd casts cell
			// values to.
			vetorObjeto.add((new StringBuffer(String.valueOf(objetoEventoPlanos.getCodigoEvento()))).toString());
			vetorObjeto.add(objetoEventoPlanos.getDescricao());

	    if (i == 0) {
         //o primeiro evento já exibe seus planos
	       setValorEvento(objetoEventoPlanos.getValorEvento());
	       montaCamposLabel();
	       // This flag decides whether montaTabelaPlanos takes its alteration branch, which
	       // selects plan row linhaPlano, or its plain branch, which selects row 0.
	       boolean temCompraProtegida = vetorTemCompraProtegida(objetoEventoPlanos.getPlanosNumeroParcelasFixas());
	       montaTabelaPlanos(objetoEventoPlanos.getPlanosNumeroParcelasFixas(), temCompraProtegida, linhaPlano);
       }

		  // Rows are appended in vector order, so event i is table row i.
		  dm.addRow(vetorObjeto);

		}
	  dm.isCellEditable(-1,-1);

	  getJTable().setModel(dm);

		// Row 0 is highlighted, matching the first event, whose plans were just displayed.
		getJTable().setRowSelectionInterval(0, 0);
		getJTable().repaint();
	}

	private void montaCamposLabel() {

    // Each amount is formatted by the locale parameters, prefixed with "R$ " and passed to
    // StringUtil.completaString with 15 and a space before being joined to the caption.
    labelEvento.setText("Evento:".concat(StringUtil.completaString("R$ " + getComponente().getConfiguracao().getParametroInternacionalizacao().numeroToString(getValorEvento()), 15, ' ', true)));

		labelTotal.setText("Total:".concat(StringUtil.completaString("R$ " + getComponente().getConfiguracao().getParametroInternacionalizacao().numeroToString(getValorTotal()), 15, ' ', true)));

		// Remaining amount is total minus event amount. For example, total 100 and event 30 give
		// 70. With a debt of 0, temp1 is 70, which differs from 100, so the label shows 70.
		CSIBigDecimal temp = getValorTotal().subtract(getValorEvento());
    CSIBigDecimal temp1 = temp.add(getTotalDivida());

    // temp1 equals the total exactly when totalDivida equals the event amount. For example, total
    // 100, event 30 and debt 30 give 70 + 30 = 100, so 0 is shown.
    if (temp1.equals(getValorTotal()))
      temp = CSIBigDecimal.ZERO;
    // A negative result, such as an event amount above the total, is shown as zero.
    if (temp.lesserOrEquals(CSIBigDecimal.ZERO))
      temp = CSIBigDecimal.ZERO;

    labelRec.setText("A rec:".concat(StringUtil.completaString("R$ " + getComponente().getConfiguracao().getParametroInternacionalizacao().numeroToString(temp), 15, ' ',true)));
	}

	/**
	 * Rebuilds the plans table from a vector of PlanoEvento, refreshes the labels first, and
	 * selects row index in alteration mode or row 0 otherwise. In alteration mode the value column
	 * depends on proximaTelaExibida. Otherwise it depends only on exibirCompraProtegida and on
	 * each plan's own flag.
	 */
	final void montaTabelaPlanos(Vector vetorPlanos, boolean ehAlteracaoCompraProtegida, int index)
  {
    // The labels are recalculated from the current valorEvento on every rebuild, which is how
    // exibePlanos brings them up to date.
    montaCamposLabel();
		String coluna0 = "Parcelas";
	    String coluna1 = "Descricao";
	    String coluna2 = "Valor Parcelas";
	    SimpleTableModel dmTablePlanos = new SimpleTableModel(this);
	    dmTablePlanos.setDataVector(null, new Object[] { coluna0, coluna1, coluna2});

	    getJTable1().setModel(dmTablePlanos);

	    // True only in alteration mode with the dual display. MultiLineHeaderRenderer then uses a
	    // 14-point font so two values fit in one row; otherwise it uses 31 points.
	    boolean  valor = false;
      if (ehAlteracaoCompraProtegida)
      {
	      if (getProximaTelaExibida() == EXIBE_TELA_DUPLA)
        {
              valor = true;
        }
      }


	    MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer(this , valor);

	    Enumeration enumeration = getJTable1().getColumnModel().getColumns();

	    while (enumeration.hasMoreElements()) {
        TableColumn temp = (TableColumn) enumeration.nextElement();
         // Value-column branch. The renderer assigned last, MultiLineHeaderRenderer, is the one
         // the column keeps, and it splits cell text on line breaks.
         if (!((String) temp.getIdentifier()).equalsIgnoreCase(coluna1) && !((String) temp.getIdentifier()).equalsIgnoreCase(coluna0)) {
          CSIMoneyRenderer lineRender = new CSIMoneyRenderer(this);

            temp.setCellRenderer(lineRender);

          CSIMoneyEditor editor = new CSIMoneyEditor(this, new JTextField());
          temp.setCellEditor(editor);


          temp.setCellRenderer(renderer);
            temp.setResizable(false);
         }else{
          // Instalment count and description columns are centred at 17 points, with a small
          // preferred width and no resizing.
          CSITextRendererQtd lineRender = new CSITextRendererQtd(this, true, false);
          lineRender.setEditable(true);
          temp.setCellRenderer(lineRender);
          CSITextEditorQtd editor = new CSITextEditorQtd(this, new JTextField());
          temp.setCellEditor(editor);
          temp.setPreferredWidth(5);
          temp.setResizable(false);
         }
      }

	    ParametrosInternacionalizacao inter = getComponente().getConfiguracao().getParametroInternacionalizacao();
	    // The label text set inside the loop reflects the last plan processed. A plan list mixing
	    // plans with and without compra protegida therefore ends with the last plan's state.
	    for (int i = 0; i < vetorPlanos.size(); i++)
      {
	    	PlanoEvento objetoPlanos = (PlanoEvento)vetorPlanos.get(i);
			Vector vetorObjeto = new Vector();
	    	if (ehAlteracaoCompraProtegida)
        {
	    	  // Compra protegida mode shows only the protected instalment value, and only for
	    	  // plans that have it.
	    	  if (getProximaTelaExibida() == EXIBE_TELA_COMPRA_PROTEGIDA && isExibirCompraProtegida() && objetoPlanos.isTemCompraProtegida())
          {
				        labelCompraProtegida.setText("COMPRA PROTEGIDA");
                vetorObjeto.add((new StringBuffer(String.valueOf(objetoPlanos.getNumeroParcelas()))).toString());
                vetorObjeto.add(objetoPlanos.getDescricao());
                vetorObjeto.add(inter.numeroToString(objetoPlanos.getValorParcelaCompraProtegida()));
	    	  }
		      else if ((isExibirCompraProtegida() && ((objetoPlanos.isTemCompraProtegida()))) && (getProximaTelaExibida() == EXIBE_TELA_DUPLA))
          {
                labelCompraProtegida.setText("COMPRA PROTEGIDA");
	    		    vetorObjeto.add((new StringBuffer(String.valueOf(objetoPlanos.getNumeroParcelas()))).toString());
                vetorObjeto.add(objetoPlanos.getDescricao());
                //valor normal e valor de compra protegida em duas linhas
                vetorObjeto.add(inter.numeroToString(objetoPlanos.getValorParcela()) + "\n" + inter.numeroToString(objetoPlanos.getValorParcelaCompraProtegida()));
	       }
		      else if (getProximaTelaExibida() == EXIBE_TELA_NORMAL)
          {
	    		  labelCompraProtegida.setText("");
                vetorObjeto.add((new StringBuffer(String.valueOf(objetoPlanos.getNumeroParcelas()))).toString());
                vetorObjeto.add(objetoPlanos.getDescricao());
                vetorObjeto.add(inter.numeroToString(objetoPlanos.getValorParcela()));
          }
	      }
        else
        {
		    // Outside alteration mode, each plan shows its protected value when compra protegida
		    // is enabled and the plan has it; otherwise it shows the normal value.
		    if (isExibirCompraProtegida() && ((objetoPlanos.isTemCompraProtegida())))
          {
              labelCompraProtegida.setText("COMPRA PROTEGIDA");
	        	vetorObjeto.add((new StringBuffer(String.valueOf(objetoPlanos.getNumeroParcelas()))).toString());
            vetorObjeto.add(objetoPlanos.getDescricao());
            vetorObjeto.add(inter.numeroToString(objetoPlanos.getValorParcelaCompraProtegida()));
          }
		    else
        {
	      labelCompraProtegida.setText("");
	      vetorObjeto.add((new StringBuffer(String.valueOf(objetoPlanos.getNumeroParcelas()))).toString());
          vetorObjeto.add(objetoPlanos.getDescricao());
          vetorObjeto.add(inter.numeroToString(objetoPlanos.getValorParcela()));
	      }
	    }

          // Rows left empty by the alteration branches are not added, so table rows no longer line
          // up one-to-one with vetorPlanos in that case.
          if (!vetorObjeto.isEmpty())
				    dmTablePlanos.addRow(vetorObjeto);
			}

	  dmTablePlanos.isCellEditable(-1,-1);

	  getJTable1().setModel(dmTablePlanos);
    // Row 0 is selected for a plain rebuild. In alteration mode the caller's index is kept
    // instead.
    if (ehAlteracaoCompraProtegida == false)
		getJTable1().setRowSelectionInterval(0, 0);
    else//se é alteração, mantém a linha indicada
	getJTable1().setRowSelectionInterval(index, index);

		getJTable1().repaint();
    }

  //modelo de tabela sem células editáveis
    static class SimpleTableModel extends DefaultTableModel {
    	final TelaPlanosEventosCartaoProprio telaPai;
        public void fireTableCellUpdated(int row, int column) {
          super.fireTableCellUpdated(row, column);
        }
        public SimpleTableModel(TelaPlanosEventosCartaoProprio cp) {
        	telaPai = cp; 
        }
        /**
         * Every cell is read-only, so JTable never starts an editor on these tables.
         */
        public boolean isCellEditable(int row, int column) {
          return false;
        }
        public Class getColumnClass(int c) {
          // Each column reports the class of its value in row 0. In this dialog every cell value
          // is a String.
          return getValueAt(0,c).getClass();
        }
      }

	/**
	 * Shows the dialog and returns retorno. For a modal dialog, show returns only after the dialog
	 * is closed.
	 */
	public RetornoTelaPlanosEventos play()
	{
		this.show();
		return retorno;
	}

	/**
	 * Cell editor whose component is a centred JTextField filled with the cell text. Editing never
	 * begins, because both this editor and SimpleTableModel report the cells as not editable.
	 */
	static class CSITextEditorQtd extends DefaultCellEditor implements TableCellEditor {
		final TelaPlanosEventosCartaoProprio telaPai;
	  private Vector listeners;
	  JTable tabela;
	  int linhaGeral; //valor pode ser usado pelo metodo que pega o valor da celula
	  int colunaGeral;
	  JTextField resposta;
	  public CSITextEditorQtd (TelaPlanosEventosCartaoProprio cp, JTextField campo) {
	    // The component handed out is resposta, not the text field passed to the DefaultCellEditor
	    // constructor.
	    super(new JTextField());
	    telaPai = cp;
	    listeners = new Vector();
	    tabela = null;
	    resposta = new JTextField();
	    resposta.setEditable(true);
	  }

	  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
	    linhaGeral = row;
	    colunaGeral = column;
	    tabela = table;
	    // The cell value is cast to String, which holds because both tables store their text as
	    // Strings.
	    resposta.setText((String) value);

	    resposta.setHorizontalAlignment(JLabel.CENTER);
	    resposta.setFont(new Font("Dialog", Font.PLAIN, 10));
	    resposta.setBorder(null);
	    return resposta;
	  }

	  public boolean shouldSelectCell(EventObject o) {
	    return true;
	  }

	  public void removeCellEditorListener(CellEditorListener l) {
	    listeners.remove(l);
	  }

	  public void addCellEditorListener(CellEditorListener l) {
	    listeners.add(l);
	  }

	  public void cancelCellEditing() {
	  }

	  public Object getCellEditorValue() {
	    return resposta.getText();
	  }

	  public boolean isCellEditable(EventObject o) {
	    return false;
	  }

	  /**
	   * Accepts any stop request at once. Its listeners are kept in its own vector and are never
	   * notified.
	   */
	  public boolean stopCellEditing() {
	    return true;
	  }
	}

	/**
	 * Text-field renderer for the code, count and description columns. The flags choose its
	 * alignment and font size: 17 points for the plans table and 19 for the events table.
	 */
	static class CSITextRendererQtd extends JTextField implements TableCellRenderer {
		final TelaPlanosEventosCartaoProprio telaPai;
	  public CSITextRendererQtd(TelaPlanosEventosCartaoProprio cp, boolean ehTablePlano, boolean ehColunaCod) {
	    super();
	    telaPai = cp;
	    setOpaque(true);
      setForeground(UIManager.getColor("TableCell.foreground"));
      setBackground(UIManager.getColor("TableCell.background"));

      //coluna de código e tabela de planos centralizadas; demais colunas à esquerda
      if (ehColunaCod)
	      setHorizontalAlignment(JLabel.CENTER);
      else if(!ehColunaCod && !ehTablePlano)
	      setHorizontalAlignment(JLabel.LEFT);
      else
    	  setHorizontalAlignment(JLabel.CENTER);


      if (ehTablePlano)
    	  setFont(new java.awt.Font("Courier New", Font.BOLD, 17));
      else
    	  setFont(new java.awt.Font("Courier New", Font.BOLD, 19));

      setBorder(null);
      setRequestFocusEnabled(true);
	  }

	  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

	    setText((String) value);

	    // Selection colours come from the table, so the highlighted row follows the table's
	    // selection model.
	    if (isSelected) {
	      setForeground(table.getSelectionForeground());
	      setBackground(table.getSelectionBackground());
	    } else {
	      setForeground(table.getForeground());
	      setBackground(table.getBackground());
	    }
	    if (hasFocus) {
	      if (table.isCellEditable(row, column)) {
	        setForeground(UIManager.getColor("Table.focusCellForeground"));
	      }
	    }
	    return this;
	  }
	}

	/**
	 * Money renderer built on CSIMoney, right aligned at 35 points. It expects CSIBigDecimal cell
	 * values.
	 */
	static class CSIMoneyRenderer extends CSIMoney  implements  TableCellRenderer{
		final TelaPlanosEventosCartaoProprio telaPai;

		public CSIMoneyRenderer(TelaPlanosEventosCartaoProprio tp)
		{
			telaPai = tp;
			setOpaque(true);
			setForeground(UIManager.getColor("TableCell.foreground"));
			setBackground(UIManager.getColor("TableCell.background"));
			setSelectionColor(UIManager.getColor("TableCell.background"));
			setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			setHorizontalAlignment(JLabel.RIGHT);
			setFont(new java.awt.Font("Courier New", Font.BOLD, 35));
			setBorder(null);
			setRequestFocusEnabled(true);
		}

		 public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// The value is cast to CSIBigDecimal, so this renderer only works on columns whose
			// cells hold that type.
			setValor((CSIBigDecimal) value);

		    if (isSelected) {
		      setForeground(table.getSelectionForeground());
		      setBackground(table.getSelectionBackground());
		    } else {
		      setForeground(table.getForeground());
		      setBackground(table.getBackground());
		    }
		    if (hasFocus) {
		        if (table.isCellEditable(row, column))   {
		          setForeground(UIManager.getColor("Table.focusCellForeground"));
		          setBackground(UIManager.getColor("Table.focusCellBackground"));
		        }
		        seteditable(true);
		        setEditable(true);
		        requestFocus(true);
		    }
		    return this;
		}
	}

	/**
	 * Cell editor that presents a CSIMoney field holding the cell's CSIBigDecimal value and
	 * returns that field's value as the edit result.
	 */
	static class CSIMoneyEditor extends DefaultCellEditor  implements  TableCellEditor  {
		final TelaPlanosEventosCartaoProprio telaPai;
		private Vector listeners;
		CSIMoney resposta;
		JTable tabela;
		int linhaGeral; //valor pode ser usado pelo metodo que pega o valor da celula
		int colunaGeral;

		public CSIMoneyEditor(TelaPlanosEventosCartaoProprio tp, JTextField j)
		{
			super(j);
			telaPai = tp;
			listeners = new Vector();
			resposta = null;
			tabela = null;
			resposta = new CSIMoney();
		}

		 public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			    tabela = table;
			    linhaGeral = row;
			    colunaGeral = column;
			    // The CSIMoney field is reused for every cell. The last call decides its value and
			    // the row and column recorded on it.
			    resposta.setValor((CSIBigDecimal) value);

			    resposta.setHorizontalAlignment(JLabel.RIGHT);
			    resposta.setBorder(null);
			    return resposta;
		 }

		 public boolean shouldSelectCell(EventObject o) {
			    return true;
		 }

		  public void removeCellEditorListener(CellEditorListener l) {
			    listeners.remove(l);
		  }

		  public void addCellEditorListener(CellEditorListener l) {
			    listeners.add(l);
		  }

		  public void cancelCellEditing() {
		  }

		  public Object getCellEditorValue() {
			    return resposta.getValor();
		  }

		  public boolean isCellEditable(EventObject o) {
			    return false;
		  }

		  public boolean stopCellEditing() {
			    return true;
		  }
	}

	/**
	 * Shows the plans of the event at indice. The index must be valid for vetorObjetosEventos.
	 */
	public void exibePlanos(JTable tabela, int indice)
  {
		ObjetoEventosPlanos obj = (ObjetoEventosPlanos)getVetorObjetosEventos().get(indice);
		// valorEvento changes here, but the labels are redrawn only inside montaTabelaPlanos.
		setValorEvento(obj.getValorEvento());
		if (obj != null)
    {
	    	// When the event has no plans, neither the plans table nor the labels are rebuilt, so
	    	// the previous event's plans stay visible.
	    	if (obj.getPlanosNumeroParcelasFixas() != null && !obj.getPlanosNumeroParcelasFixas().isEmpty())
	    	{
	    		boolean temCompraProtegida = vetorTemCompraProtegida(obj.getPlanosNumeroParcelasFixas());
	    		// Selection restarts at plan row 0.
	    		montaTabelaPlanos(obj.getPlanosNumeroParcelasFixas(), temCompraProtegida, 0);
	    	}
		}
	}

	/**
	 * Stops at the first plan marked with compra protegida. An empty vector gives false.
	 */
	public boolean vetorTemCompraProtegida(Vector vetor)
  {
		boolean retorno = false;
	    for (int i = 0; i < vetor.size(); i++) {
	      PlanoEvento objetoPlanos = (PlanoEvento)vetor.get(i);
	      if (objetoPlanos.isTemCompraProtegida()) {
        	retorno = true;
	    	break;
	 	  }
	    }
		return retorno;
	}


	/**
	 * Linear search by plan code. It returns null when the vector is null or empty or when no plan
	 * matches, and returns the first match if codes repeat.
	 */
	public PlanoPagamento buscaPlanoPagamento (int codPlano)
	{
		PlanoPagamento planoRetorno = null;
		if (getVetorPlanos() == null || getVetorPlanos().isEmpty())
			return planoRetorno;

		for (int i = 0; i < getVetorPlanos().size(); i++)
		{
			PlanoPagamento plano = (PlanoPagamento)getVetorPlanos().get(i);
			if (plano.getCodigo() == codPlano)
				return plano;
		}
		return planoRetorno;
	}

	/**
	 * Returns the plan as PlanosAPrazo only when it is that type, asks for an entry payment, and
	 * has a minimum entry percentage above zero. A minimum of exactly 0 returns null, as does any
	 * other plan type.
	 */
	public PlanosAPrazo verificaPlanoTemEntrada (PlanoPagamento planosAprazo)
	{
			PlanosAPrazo planoRetorno = null;

			PlanoPagamento plano = (PlanoPagamento)planosAprazo;
			if (plano instanceof PlanosAPrazo && (((PlanosAPrazo) plano).pedeEntrada())
      && ((PlanosAPrazo)plano).getPercentualValorAVista() != null && ((PlanosAPrazo)plano).getPercentualValorAVista().getPercentualMinimo() != null
      && ((PlanosAPrazo)plano).getPercentualValorAVista().getPercentualMinimo().greater(CSIBigDecimal.ZERO))
			  planoRetorno = (PlanosAPrazo)plano;


		return planoRetorno;
	}

	/**
	 * JList used as a cell renderer so that a value containing line breaks is drawn as stacked,
	 * right-aligned lines.
	 */
	static class MultiLineHeaderRenderer extends JList implements TableCellRenderer
  {
		final TelaPlanosEventosCartaoProprio telaPai;
		private boolean isExibirCompraProtegida = false;
		public MultiLineHeaderRenderer(TelaPlanosEventosCartaoProprio tp)
    {
			telaPai = tp;
		    setOpaque(true);
		    setRequestFocusEnabled(true);
		    // The default list cell renderer is a JLabel, so right alignment applies to every line
		    // in the list.
		    ListCellRenderer renderer = getCellRenderer();
		    ((JLabel)renderer).setHorizontalAlignment(JLabel.RIGHT);
		}
		public MultiLineHeaderRenderer(TelaPlanosEventosCartaoProprio tp, boolean newValor) {
			telaPai = tp;
		    setOpaque(true);
		    setRequestFocusEnabled(true);
		    ListCellRenderer renderer = getCellRenderer();
		    ((JLabel)renderer).setHorizontalAlignment(JLabel.RIGHT);
		    isExibirCompraProtegida = newValor;
		}
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				  boolean hasFocus, int row, int column) {

            	// 14 points fits the two-line dual display in a 36-pixel row; 31 points is used
            	// for a single value.
            	if (isExibirCompraProtegida)
            		setFont(new Font("Courier New",Font.BOLD,14));
            	else
            		setFont(new Font("Courier New",Font.BOLD,31));

				    if (isSelected) {
				      setForeground(table.getSelectionForeground());
				      setBackground(table.getSelectionBackground());
				    }
				    else {
				      setForeground(table.getForeground());
				      setBackground(table.getBackground());
				    }
				    if (hasFocus) {
				        if (table.isCellEditable(row, column))   {
				          setForeground(UIManager.getColor("Table.focusCellForeground"));
				          setBackground(UIManager.getColor("Table.focusCellBackground"));
				        }
				        requestFocus(true);
				    }

				    //cada linha do texto vira um item da lista
				    String str = (value == null) ? "" : value.toString();
				    // Each line becomes one list item. For example, "12,50\n13,10" produces two
				    // items, and a null value produces an empty list.
				    BufferedReader br = new BufferedReader(new StringReader(str));
				    Vector v = new Vector();
				    String line;
				    try {
				      while ((line = br.readLine()) != null) {
				        v.addElement(line);
				      }
				    } catch (IOException ex) {}
				    setListData(v);
				    return this;
				  }
	}


	public boolean isExibirCompraProtegida() {
		return exibirCompraProtegida;
	}

	public void setExibirCompraProtegida(boolean exibirCompraProtegida) {
		this.exibirCompraProtegida = exibirCompraProtegida;
	}

	/**
	 * Set only in initialize from the EM_COMPRA_PROTEGIDA parameter, or left false under TEF. It
	 * gates every compra protegida value in montaTabelaPlanos.
	 */
	private boolean exibirCompraProtegida = false;

	/**
	 * Este método busca os produtos vendidos, na venda corrente ou, se houver pagamento
	 * pendente, nos cupons fiscais registrados
	 * @param cmos
	 * @return produtos vendidos
	 */
	private Vector getProdutosVendidos(GerenciadorCMOS cmos){

		// Returns ProdutoValor elements, each pairing a product record with its item total. The
		// result is empty when nothing is found.
		Vector retorno = new Vector();
		// With no pending payment, the items come from the sale currently held by the CMOS
		// manager.
		if(!cmos.emPagtoPendente())
		{
			ConjuntoEventoTransacao conj = cmos.getConjuntoEventoTransacao();

			for (Enumeration enumeration = conj.elementos(); enumeration.hasMoreElements();) {
				Object o = enumeration.nextElement();
				// Only registered items carry products; other transaction events are passed over.
				if (o != null && o instanceof ItemRegistrado)
				{
					ItemRegistrado itemRegistrado = (ItemRegistrado)o;
					ItemTransacao item = itemRegistrado.getItem();
					if(item!= null && item.getProduto()!= null)
					{
						ProdutoTransacao produtoTransacao = item.getProduto();
						try
						{
							CodGeral codGeral = produtoTransacao.getNscu();
							if(codGeral != null)
							{
								Produto produto = buscaProduto(codGeral);
								if(produto!= null)
								{
									// Each sold item yields its own entry, so a product sold twice
									// appears twice here.
									ProdutoValor produtoValor = new ProdutoValor(produto, item.getValorTotal());
									retorno.add(produtoValor);
								}
							}
						}
						catch (Throwable e)
						{
							// A failed lookup is logged and only that item is dropped. The loop
							// continues with the next item.
							CSIDebug.println(e);
						}
					}
				}
			}
			return retorno;
		}//se está em um pendencia
		else
		{
			// During a pending payment, products come from the transactions listed under the
			// "VENDA CUPOM FISCAL" key of the operation map.
			Hashtable hashMapOperacaoValor = cmos.getMapOperacaoValor();
			if(hashMapOperacaoValor!= null && !hashMapOperacaoValor.isEmpty())
			{
				Vector vetorVendaCupomFiscal = (Vector)hashMapOperacaoValor.get("VENDA CUPOM FISCAL");
				if(vetorVendaCupomFiscal!= null && !vetorVendaCupomFiscal.isEmpty())
				{
					for(int i = 0; i< vetorVendaCupomFiscal.size(); i++)
					{
						if(vetorVendaCupomFiscal.get(i) instanceof ObjetoChaveValorTrans)
						{
							ObjetoChaveValorTrans objetoChaveValorTrans = (ObjetoChaveValorTrans)vetorVendaCupomFiscal.get(i);
							ChaveTransacao chaveTransacao = objetoChaveValorTrans.getChaveTransacao();

							// Each transaction key triggers a separate read of the stored
							// transaction and its items.
							Vector produtosTransacao = buscaProdutosTransacao(chaveTransacao);
							for(int j = 0; j< produtosTransacao.size(); j++)
							{
								retorno.add(produtosTransacao.get(j));//ProdutoValor
							}
						}
					}
					return retorno;
				}
			}
			return retorno;
		}
	}

	/**
	 * Este método retorna, sem repetição, os produtos aos quais algum dos eventos
	 * de recebimento dá acesso
	 * @param produtos
	 * @param eventos
	 * @return produtos com acesso
	 */
	private Vector getProdutosRelacionadosComEventosEspecial(Vector produtos, Vector eventos)
	{
		// Keeps the products that at least one of the events gives access to, with no repeats.
		Vector retorno = new Vector();
		for(int i =0; i< eventos.size();i++)
		{
			if(eventos.get(i) != null &&  eventos.get(i) instanceof EventoRecebimento )
			{
				EventoRecebimento evento = (EventoRecebimento)eventos.get(i);
				for(int j =0; j< produtos.size();j++)
				{
					if(produtos.size() > 0 && produtos.get(j) != null &&  produtos.get(j) instanceof ProdutoValor )
					{
						ProdutoValor produtoValor = (ProdutoValor)produtos.get(j);
						if(produtoValor!= null&& evento.temAcessoProduto(produtoValor.getProduto())){
							// Repeats are detected by external product code, and the first
							// occurrence wins. For example, two items of one product with totals
							// 10 and 20 keep only the 10 entry.
							if (!eRepetido(retorno, produtoValor)) {
								retorno.add(produtoValor);
							}
						}
					}
				}
			}
		}
		return retorno;
	}

	/**
	 * Este método verifica se o produto já foi adicionado na tabela
	 * @param vetor
	 * @param produto
	 * @return
	 */
	private boolean eRepetido(Vector vetor, ProdutoValor produto) {
		// Scans the whole vector and compares external product codes with equals.
		boolean retorno = false;
		for (int i = 0; i < vetor.size(); i++) {
			Object o = vetor.get(i);
			if (o != null && o instanceof ProdutoValor) {
				ProdutoValor produtoVetor = (ProdutoValor) o;
				if (produtoVetor.getProduto().getCodigoExterno().equals(produto.getProduto().getCodigoExterno() ) ) {
					retorno = true;
				}
			}
		}
		return retorno;
	}
	/**
	 * Este método verifica os produtos vendidos no cupom fiscal
	 * @param chaveTransacao
	 * @return produtos da transação
	 */
	private Vector buscaProdutosTransacao(ChaveTransacao chaveTransacao)
	{
		// Loads the transaction stored under the key and turns its registered items into
		// ProdutoValor entries, in the same way as the current-sale path.
		Vector retorno = new Vector();

		CADBancoTransacoes cadBancoTr = null;
		TLog cadTr = null;
	try
	{
		cadBancoTr = componente.getConcentradorCadastros().getCadastroBancoTransacoes() ;
		// The read runs inside a transaction on the transactions cadastro, which is committed at
		// the end or rolled back on ExcecaoP2k.
		cadBancoTr.beginTransaction(6);
		cadTr = componente.getConcentradorCadastros().getCadastroTransacoes();
		CSIDebug.println(new StringBuffer("TelaPlanosEventto :: chaveTrans - ").append(chaveTransacao ).toString());
		Object transacao= null;

			Object o = cadTr.busca(chaveTransacao);
			// Only a TransVendaComPedido yields products. Any other stored type, or no transaction
			// found, gives an empty result.
			if (o instanceof TransVendaComPedido) {
				//Pegar os itens do cupom
				transacao = (TransVendaComPedido) o;
				Enumeration enumeration = ( (TransVendaComPedido) transacao).getConjuntoEventoTransacoes().elementos();
				for (; enumeration.hasMoreElements(); ) {
					EventoTransacao evento = (EventoTransacao) enumeration.nextElement();
					CSIDebug.println(new StringBuffer("TelaPlanosEventto :: EventoTransacao - ").append(evento ).toString());
					if (evento != null && evento instanceof ItemRegistrado) {
						ItemRegistrado itemRegistrado = (ItemRegistrado)evento;
						ItemTransacao item = itemRegistrado.getItem();
						if (item !=null && item.getProduto() != null) {
							ProdutoTransacao produtoTransacao = item.getProduto();
							try
							{
								CodGeral codGeral = produtoTransacao.getNscu();
								if(codGeral != null)
								{
									// Each product lookup opens and closes its own transaction on
									// the product cadastro while this one is still open.
									Produto produto = buscaProduto(codGeral);
									if(produto!= null)
									{
										ProdutoValor produtoValor = new ProdutoValor(produto, item.getValorTotal());
										retorno.add(produtoValor);
									}
								}
							}
							catch (Throwable e)
							{
								CSIDebug.println(e);
							}
						}
					}
				} //for
			}
		cadBancoTr.commitTransaction();
	} //tentativa transaction
	catch (ExcecaoP2k ex)
	{
	  // Se a transação não pôde ser completada corretamente, ao invés de
	  // comitar, a operação executará rollback
	  try {
	    // A rollback failure is ignored. Products collected before the exception are still
	    // returned.
	    cadBancoTr.rollbackTransaction();
	  } catch (Exception exc) {
	    // rollback com problemas
	  }
  }//exceptionP2k

		return retorno;
	}


	/**
	 * Este método localiza um produto na base de dados
	 * @param codigoProduto
	 * @return produto
	 */
	private Produto buscaProduto(CodGeral codigoProduto) {
		//busca o produto através do código do mesmo
		Produto retorno = null;

		// Looks up one product by code inside its own transaction. It returns null when the record
		// is not a Produto or when ExcecaoP2k triggers the rollback.
		CADBancoProdutos cadBancoTr = null;
		CadastroProduto cadPr = null;
	try
	{
		cadBancoTr = componente.getConcentradorCadastros().getCadastroBancoProdutos() ;
		cadBancoTr.beginTransaction(6);
		cadPr = componente.getConcentradorCadastros().getCadastroProduto();
		CSIDebug.println(new StringBuffer("MicExibeTelaProdutosEvento :: buscaProduto :: codigoProduto = ").append(codigoProduto ).toString());;
		Object o = cadPr.busca(codigoProduto);
		if (o != null && o instanceof Produto) {
			retorno = (Produto) o;
		}
		cadBancoTr.commitTransaction();
	} //tentativa transaction
	catch (ExcecaoP2k ex)
	{
	  // Se a transação não pôde ser completada corretamente, ao invés de
	  // comitar, a operação executará rollback
	  try {
	    cadBancoTr.rollbackTransaction();
	  } catch (Exception exc) {
	    // rollback com problemas
	  }
	  return retorno;
  }//exceptionP2k

	return retorno;
  }

  /**
   * Finds the receipt event with this code in the CMOS queue, gathers the sold products it gives
   * access to, and shows them in TelaExibeProdutosEvento.
   */
  final void exibeTelaProdutosPendencia(int  codigoEvento) {
      ControladorPerifericos control = getComponente().getPerifericos();
	  GerenciadorCMOS cmos = null;
	  try
	  {
		  // If the peripheral is not a GerenciadorCMOS, the cast exception is ignored and cmos
		  // stays null.
		  cmos = (GerenciadorCMOS) control.getCmos();
	  } catch (ClassCastException cce)	{
	  }

	  EventoRecebimento evento = null;
	  try {
		  // Any failure in the lookup is ignored and leaves evento null. An empty event vector
		  // then means no product screen is shown.
		  evento = buscaEventoRecebimento(cmos, codigoEvento);
      }
      catch (Exception ex)
      {
      }
    Vector produtosVendidos = getProdutosVendidos(cmos);
    if (produtosVendidos != null && produtosVendidos.size() > 0)
    {
      Vector eventosEspecial = new Vector();
      if (evento != null)
      {
        eventosEspecial.add(evento);
      }
      if (eventosEspecial != null && eventosEspecial.size() > 0)
      {
        Vector produtosComAcesso = getProdutosRelacionadosComEventosEspecial(produtosVendidos, eventosEspecial);
        // The screen is shown even when no sold product matches the event, in which case it
        // receives an empty vector.
        TelaExibeProdutosEvento tela = new TelaExibeProdutosEvento(produtosComAcesso);
        RetornoTelaExibeProdutosEvento retornoTelaExibeProdutosEvento = tela.play();
        // The screen's result is read and then discarded.
        retornoTelaExibeProdutosEvento.getRetorno();

      }
    }
  }

	/**
	 * Linear scan of the CMOS receipt-event queue that returns the first event with the code, or
	 * null when none matches.
	 */
	private EventoRecebimento buscaEventoRecebimento(GerenciadorCMOS cmos, int codigoEventoRecebimento) throws ExcecaoNaoLocal {
		EventoRecebimento retorno = null;
		for(int i = 0; i< cmos.getQuantidadeEventoRecebimento(); i++)
		{
			EventoRecebimento eventoRecebimento = cmos.getElementoFilaEventosRecebimento(i);
			if(eventoRecebimento != null)
			{
				if(eventoRecebimento.getCodigo() == codigoEventoRecebimento)
				{
					retorno = eventoRecebimento;
					break;
				}
			}
		}
		return retorno;
	}

  public CSIBigDecimal getTotalDivida() {
    return totalDivida;
  }

  public void setTotalDivida(CSIBigDecimal totalDivida) {
    this.totalDivida = totalDivida;
  }

}

/*
 * Runs the Swing screen that settles a sales order on credit. A header shows seller, order, client
 * and total, a grid lists the order's products, and three tabs offer plans by range, plans with a
 * fixed number of installments and plans with a variable number of installments. Data comes in
 * through IntEntradaTelaVendaAPrazo (order texts, plan rows and plan objects) and goes out through
 * IntSaidaTelaVendaAPrazo, which records the chosen plan before the screen notifies
 * EV_OK_VENDA_PRAZO or EV_CANCELA_VENDA_PRAZO. Widgets are built lazily by getters and wired to
 * one IvjEventHandler, and every event passes through a connEto wrapper that sends any Throwable
 * to handleException. Tab 0 is loaded when controls are initialized, tabs 1 and 2 on their first
 * visit, and paginaAtual remembers the tab to return to when a load fails.
 */
package com.fensaro.components.av.gui.telaVendaAPrazo;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.AVMapeadorEventos;
import com.fensaro.components.av.gui.genericComponents.AVStatusToolBarConfig;
import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfAV;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasPorFaixa;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasVariaveis;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoTela;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.CSIStatusToolBar;
import com.fensaro.services.gui.basicComponents.ServicosTeclas;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.internationalization.server.InternacionalizacaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class TelaVendaAPrazo extends CSIGuiAssistenteVendas
{
  /**
   * Source of every displayed text and of the plan objects behind each grid row; only the
   * two-argument constructor sets it, so it stays null after the no-argument constructor.
   */
  private IntEntradaTelaVendaAPrazo intEntradaTela;
	/**
	 * Receiver of the chosen plan: each OK path clears it with limpaTudo and then writes the plan,
	 * its receipt form and the entry value into it.
	 */
	private IntSaidaTelaVendaAPrazo intSaidaTela;
	/**
	 * Details window built on the first DETALHES click and reused afterwards; filhoFechou sets it
	 * back to null so the next click builds a fresh one.
	 */
	private TelaDetalhes aTelaDetalhes = null;
  
  
	/**
	 * The strings below are lookup codes, turned into display text at run time through
	 * getConstantes().busca; the codes themselves are never shown to the user.
	 */
	private static String TVP_TIT_JANELA = "TVP_TIT_JANELA";
	private static final String TSVP_MSG_PLANO_DIFERENTE = "TSVP_MSG_PLANO_DIFERENTE";
  	private static final String TSVP_MSG_TIT_PLANO_DIFERENTE = "TSVP_MSG_TIT_PLANO_DIFERENTE";
  	private static final String TVP_MSG_ERR_PROD_INEX = "TVP_MSG_ERR_PROD_INEX";
  	private static final String TVP_MSG_ERRO_PLANO = "TVP_MSG_ERRO_PLANO";
  	private static final String TVP_MSG_ERRO_ENTRADA = "TVP_MSG_ERRO_ENTRADA";
  	private static final String TVP_MSG_ERRO_NUM_PARC = "TVP_MSG_ERRO_NUM_PARC";
  	private static final String TVP_MSG_ERRO_DIA_INVALIDO = "TVP_MSG_ERRO_DIA_INVALIDO";
  	private static final String TVP_MSG_ERRO_DIA_NULO = "TVP_MSG_ERRO_DIA_NULO";
  	private static final String TVP_MSG_ERRO_NUM_PARC_NULO = "TVP_MSG_ERRO_NUM_PARC_NULO";
  	
	/**
	 * Product grid titles reuse keys with the FPAGAMENTO prefix; there are six, matching the six
	 * cells carregarTabelaProdutos reads from each product row.
	 */
	private static final String TVP_GRID_PROD_CODIGO = "FPAGAMENTO_GRID_PROD_TIT_CODIGO";
	private static final String TVP_GRID_PROD_DESC = "FPAGAMENTO_GRID_PROD_TIT_DESCRICAO";
	private static final String TVP_GRID_PROD_QTDE = "FPAGAMENTO_GRID_PROD_TIT_QTDE";
	private static final String TVP_GRID_PROD_PRECO = "FPAGAMENTO_GRID_PROD_TIT_PRECO";
	private static final String TVP_GRID_PROD_DESCONTO = "FPAGAMENTO_GRID_PROD_TIT_DESCONTO";
	private static final String TVP_GRID_PROD_VALORDESC = "FPAGAMENTO_GRID_PROD_TIT_VALORDESC";
	private static final String TVP_BT_RECALCULA = "TVP_BT_RECALCULA";

	private static String TVP_BT_DETALHES = "TVP_BT_DETALHES";
	private static String TVP_TIPO_CONTA = "TVP_TIPO_CONTA";
	private static String TVP_QTDE_PARCELAS = "TVP_QTDE_PARCELAS";
	private static String TVP_PRESTACAO = "TVP_PRESTACAO";
	private static String TVP_VAL_MAX = "TVP_VAL_MAX";
	
	/**
	 * The looked-up values of these codes are key names: trataTeclas turns them into key codes,
	 * and the button tooltips show them between angle brackets.
	 */
	private static String TVP_TC_EV_OK = "TVP_TC_EV_OK";
	private static String TVP_TC_EV_CANCELA = "TVP_TC_EV_CANCELA";
	private static String TVP_TC_EV_AJUDA = "TVP_TC_EV_AJUDA";
	
	/**
	 * Header caption keys, public while the other keys are private; every one of them is also
	 * listed in getCodigosConstantes.
	 */
	public static String TVP_LA_VENDEDOR = "TVP_LA_VENDEDOR";  
	public static String TVP_LA_PEDIDO = "TVP_LA_PEDIDO";
	public static String TVP_LA_CLIENTE = "TVP_LA_CLIENTE";
	private static String TVP_LA_TOTAL_VENDA = "TVP_LA_TOTAL_VENDA";
	private static String TVP_LA_VALOR_ENTRADA = "TVP_LA_VALOR_ENTRADA";
	private static String TVP_LA_DIA_1_VENCIMENTO = "TVP_LA_DIA_1_VENCIMENTO";
	private static String TVP_LA_NUM_PARC = "TVP_LA_NUM_PARC";
	private static String TVP_PG_PLANO1 = "TVP_PG_PLANO1";
	
	/**
	 * Caption keys for tabs 1 and 2; the same looked-up text serves as the tab title, the panel
	 * name and the panel tooltip.
	 */
	private static String TVP_PG_PLANO_PAR_FIXA = "TVP_PG_PLANO_PAR_FIXA";		
	private static String TVP_PG_PLANO_PAR_VAR = "TVP_PG_PLANO_PAR_VAR";
	
	/**
	 * Tooltip keys; the three button tooltips are joined with the key-code texts declared above.
	 */
	private static final String TVP_TT_BT_CANC = "TVP_TT_BT_CANC";
	private static final String TVP_TT_BT_OK = "TVP_TT_BT_OK";
	private static final String TVP_TT_BT_AJUDA = "TVP_TT_BT_AJUDA";
	private static final String TVP_TT_TP_PLANOS = "TVP_TT_TP_PLANOS";
	private static final String TVP_TT_TP_PRODUTOS = "TVP_TT_TP_PRODUTOS";
	
	private static final String  TVP_TT_BT_DETALHES = "TVP_TT_BT_DETALHES";
	
	/**
	 * Column-title vectors, filled by the inicializaTabela methods and then used as the column
	 * identifiers of each table model. They are only appended to, so running those methods twice
	 * would double the titles. The by-range list gets four titles, the fixed and variable lists
	 * three each.
	 */
	private Vector TIT_COLUNAS_PRODUTOS = new Vector();
	private Vector TIT_COLUNAS_PLANOS = new Vector();
	private Vector TIT_COLUNAS_PLANOS_PARC_FIXAS = new Vector();
	private Vector TIT_COLUNAS_PLANOS_PARC_VAR = new Vector();


	private final static String TVP_TT_PG_PLANO1 = "TVP_TT_PG_PLANO1";
	/**
	 * Set after the first load of tab 1 or tab 2 returns without throwing, so returning to that
	 * tab does not reload it; inicializaControlesGraficos resets both.
	 */
	private boolean planosParcelasFixasCarregados = false;
	private boolean planosParcelasVariaveisCarregados = false;

  /**
   * Looked-up OK-button text, used as the button label of every error dialog; it is null until
   * inicializaInternacionalizacao has run.
   */
  private String mensOk;
  
  /**
   * Index of the last tab whose switch was accepted; jTabbedPane_ChangeEvents updates it after a
   * successful switch and reselects it when loading the new tab fails.
   */
  private int paginaAtual;
  private CSIButton ivjCSIButtonAjuda = null;
  private CSIButton ivjCSIButtonCancelar = null;
  private CSIButton ivjCSIButtonOk = null;
  private JPanel ivjCSIFrameContentPane = null;
  private CSIStatusToolBar ivjCSIFrameStatusBar = null;
  private CSIFrame ivjCSIFrameVendaAPrazo = null;
  private CSILabel ivjCSILabelCliente = null;
  private CSILabel ivjCSILabelNomeCliente = null;
  private CSILabel ivjCSILabelNomeVendedor = null;
  private CSILabel ivjCSILabelNumeroPedido = null;
  private CSILabel ivjCSILabelPedido = null;
  private CSILabel ivjCSILabelValorEntrada = null;
  private CSILabel ivjCSILabelVendedor = null;
  private CSIMoney ivjCSIMoneyValorEntrada = null;
  private CSIPanel ivjCSIPanel2 = null;
  private CSIPanel ivjCSIPanel3 = null;
  private CSIPanel ivjCSIPanelBotoes = null;
  private JScrollPane ivjJScrollPanePlanos = null;
  private JScrollPane ivjJScrollPaneProdutos = null;
  private JTabbedPane ivjJTabbedPane = null;
  private JPanel ivjPagePlano1 = null;
  private CSILabel ivjCSILabelTotalVenda = null;
  private CSILabel ivjCSILabelValorTotalVenda = null;
  private CSIPanel ivjCSIPanel1 = null;
  private CSITable ivjScrollPaneTablePlanos = null;
  private CSITable ivjScrollPaneTableProdutos = null;
	
	/**
	 * One listener shared by the frame, every button and the tab pane; it tells the sources apart
	 * by object identity.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
  /**
   * Tab 0 uses CSIMoneyValorEntrada, CSINumericDia1Vencimento and CSIRecalcular; tab 1 uses
   * ValorMoney, RecalcButton and CSIButtonDetalhes; tab 2 uses CSIMoneyValEntrada,
   * CSINumericNumParc, CSIButtonRecalc and CSIButtonDetalhes3.
   */
  private CSILabel ivjCSILabelDia1Vencimento = null;
  private CSINumeric ivjCSINumericDia1Vencimento = null;
  private CSIButton ivjCSIRecalcular = null;
  private CSIButton ivjCSIButtonRecalc = null;
  private CSILabel ivjCSILabelNumParc = null;
  private CSILabel ivjCSILabelValEntrada = null;
  private CSIMoney ivjCSIMoneyValEntrada = null;
  private CSINumeric ivjCSINumericNumParc = null;
  private CSILabel ivjEntradaLabel = null;
  private JScrollPane ivjJScrollPanePlanosParcFixas = null;
  private JScrollPane ivjJScrollPanePlanosParcVar = null;
  private CSIPanel ivjPagePlano2 = null;
  private CSIPanel ivjPagePlano3 = null;
  private CSIButton ivjRecalcButton = null;
  private CSITable ivjScrollPaneTablePlanosParcFixas = null;
  private CSITable ivjScrollPaneTablePlanosParcVar = null;
  private CSIMoney ivjValorMoney = null;
  private CSIButton ivjCSIButtonDetalhes = null;
  private CSIButton ivjCSIButtonDetalhes3 = null;

/**
 * The getters called here return the widget already cached in its field, so the comparison is by
 * identity and these calls never build a second widget once initConnections has run.
 */
class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.WindowListener, javax.swing.event.ChangeListener {
		/**
		 * The checks are separate ifs rather than else-ifs, but a source matches at most one of
		 * them because each button is a distinct object.
		 */
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaVendaAPrazo.this.getCSIButtonOk()) 
				connEtoM4(e);
			if (e.getSource() == TelaVendaAPrazo.this.getCSIButtonCancelar()) 
				connEtoM5(e);
			if (e.getSource() == TelaVendaAPrazo.this.getCSIRecalcular()) 
				connEtoC1(e);
			if (e.getSource() == TelaVendaAPrazo.this.getRecalcButton()) 
				connEtoC2(e);
			if (e.getSource() == TelaVendaAPrazo.this.getCSIButtonRecalc()) 
				connEtoC3(e);
			if (e.getSource() == TelaVendaAPrazo.this.getCSIButtonDetalhes()) 
				connEtoC4(e);
			if (e.getSource() == TelaVendaAPrazo.this.getCSIButtonDetalhes3()) 
				connEtoC5(e);
		};
		/**
		 * Any tab change, including one made in code through setSelectedIndex, reaches connEtoC6
		 * and from there jTabbedPane_ChangeEvents.
		 */
		public void stateChanged(javax.swing.event.ChangeEvent e) {
			if (e.getSource() == TelaVendaAPrazo.this.getJTabbedPane()) 
				connEtoC6();
		};
		public void windowActivated(java.awt.event.WindowEvent e) {};
		public void windowClosed(java.awt.event.WindowEvent e) {};
		/**
		 * Closing the window counts as a cancel, so the caller receives EV_CANCELA_VENDA_PRAZO
		 * just as from the cancel button.
		 */
		public void windowClosing(java.awt.event.WindowEvent e) {
			if (e.getSource() == TelaVendaAPrazo.this.getCSIFrameVendaAPrazo()) 
				connEtoM1(e);
		};
		public void windowDeactivated(java.awt.event.WindowEvent e) {};
		public void windowDeiconified(java.awt.event.WindowEvent e) {};
		public void windowIconified(java.awt.event.WindowEvent e) {};
		public void windowOpened(java.awt.event.WindowEvent e) {};
	};
 
  /**
   * Wires only the listeners; without the input and output adapters, any action that reads
   * getEntradaDados or getSaidaDados meets null.
   */
  public TelaVendaAPrazo() 
  {
      super();
      initialize();
  }
  
  public TelaVendaAPrazo(IntEntradaTelaVendaAPrazo intEntrada, IntSaidaTelaVendaAPrazo intSaida) throws ExcecaoDadoInvalido
  {
      // The base class also receives the adapters. The frame getter is called first because it
      // builds the whole content tree before initialize attaches listeners.
      super(intEntrada, intSaida);
      getCSIFrameVendaAPrazo();
      initialize();
  	  // The adapter fields are set only after initialize, which works because initConnections only
  	  // registers listeners and reads no data.
  	  intEntradaTela = intEntrada;
      intSaidaTela = intSaida;
  }
  
/**
 * Writes the selected tab-1 plan to the output so the details window can show it; unlike
 * atualizaSaidaPlanoNumParcFixas there is no plan-change prompt, no clearing and no EV_OK event.
 */
private void atualizaDetalhePlanoNumParcFixas()
{
  // The view row is used directly as the plan index, so grid rows must stay in the order
  // getPlanosParcelasFixas returned them; callers make sure the row is not negative.
  int indice = getScrollPaneTablePlanosParcFixas().getSelectedRow();
  try
  {
    PlanoNumeroParcelasFixas plano = getEntradaDados().getPlanoNumParcFixas(indice);
    CSIBigDecimal entrada;
    // A plan with no cash percentage takes no entry: whatever was typed on tab 1 is ignored and
    // zero is recorded.
    if(((PlanosAPrazo)plano).getPercentualValorAVista() == null)
    {
      entrada = CSIBigDecimal.ZERO;
    }
    else
    {
      entrada = getValorMoney().getValor();
    }
    // The receipt form is fetched with the same index, which keeps each plan paired with its own
    // receipt form.
    getSaidaDados().atualizaPedidoPlanoNumParcFixas(plano, getEntradaDados().getFormaRecPlanoNumParcFixas(indice), entrada);
  }
  catch (ExcecaoP2k e)
  {
    handleException(e);
  }
}

/**
 * Tab-2 version of the fixed variant: the entry comes from the tab-2 money field, and the typed
 * number of installments is passed on as well.
 */
private void atualizaDetalhePlanoNumParcVar()
{
  int indice = getScrollPaneTablePlanosParcVar().getSelectedRow();
  try
  {
    PlanoNumeroParcelasVariaveis plano = getEntradaDados().getPlanoNumParcVar(indice);
    CSIBigDecimal entrada;
    if(((PlanosAPrazo)plano).getPercentualValorAVista() == null)
    {
      entrada = CSIBigDecimal.ZERO;
    }
    else
    {
      entrada = getCSIMoneyValEntrada().getValor();
    }
    // The installment count is passed as read from the field, without the above-zero check that
    // the tab-2 loader applies.
    getSaidaDados().atualizaPedidoPlanoNumParcVar(plano, getEntradaDados().getFormaRecPlanoNumParcVar(indice), entrada, getCSINumericNumParc().getNumeric());
  }
  catch (ExcecaoP2k e)
  {
    handleException(e);
  }
}

/**
 * Confirms and records the fixed-installment plan picked on tab 1, then raises EV_OK_VENDA_PRAZO.
 */
private void atualizaSaidaPlanoNumParcFixas() 
{
	int indice = getScrollPaneTablePlanosParcFixas().getSelectedRow();
	boolean continua = true;
	try {
		PlanoNumeroParcelasFixas plano = getEntradaDados().getPlanoNumParcFixas(indice);
		// When planoDiferente reports that the output holds a different plan, the user is asked.
		// Any answer other than YES_OPTION leaves the output untouched and raises no event.
		if (getSaidaDados().planoDiferente(plano, getEntradaDados().getFormaRecPlanoNumParcFixas(indice))) {
			int res = getMessageManager().mostraMensagemPergunta(getConstantes().busca(TSVP_MSG_PLANO_DIFERENTE), getConstantes().busca(TSVP_MSG_TIT_PLANO_DIFERENTE), getConstantes().busca("LA_BT_OK"), getConstantes().busca("LA_BT_CANCELA"));
			if (res != JOptionPane.YES_OPTION) {
				continua = false;
			}
		}
		if (continua)
		{
		    // The output is cleared before the new plan is written, so nothing from the earlier
		    // plan remains next to it.
		    getSaidaDados().limpaTudo();
			CSIBigDecimal entrada;
			if(((PlanosAPrazo)plano).getPercentualValorAVista() == null)
			{
				entrada = CSIBigDecimal.ZERO;
			}
			else
			{
				entrada = getValorMoney().getValor();
			}
			getSaidaDados().atualizaPedidoPlanoNumParcFixas(plano, getEntradaDados().getFormaRecPlanoNumParcFixas(indice), entrada);
			// The event is raised only after the output has been updated, so whatever handles it
			// reads the new plan.
			notificaEvento("EV_OK_VENDA_PRAZO");
		}
	}
	catch (ExcecaoP2k e) {
		handleException(e);
	}
}

/**
 * Tab-2 version of atualizaSaidaPlanoNumParcFixas. It reads the variable-installment grid, the
 * tab-2 entry field and the typed number of installments.
 */
private void atualizaSaidaPlanoNumParcVar() 
{
	int indice = getScrollPaneTablePlanosParcVar().getSelectedRow();
	boolean continua = true;
	try {
		PlanoNumeroParcelasVariaveis plano = getEntradaDados().getPlanoNumParcVar(indice);
		// The same confirmation rule as on tab 1: refusing keeps the current output and raises no
		// event.
		if (getSaidaDados().planoDiferente(plano, getEntradaDados().getFormaRecPlanoNumParcVar(indice))) {
			int res = getMessageManager().mostraMensagemPergunta(getConstantes().busca(TSVP_MSG_PLANO_DIFERENTE), getConstantes().busca(TSVP_MSG_TIT_PLANO_DIFERENTE), getConstantes().busca("LA_BT_OK"), getConstantes().busca("LA_BT_CANCELA"));
			if (res != JOptionPane.YES_OPTION) {
				continua = false;
			}
		}
		if (continua)
		{
		    getSaidaDados().limpaTudo();
			CSIBigDecimal entrada;
			if(((PlanosAPrazo)plano).getPercentualValorAVista() == null)
			{
				entrada = CSIBigDecimal.ZERO;
			}
			else
			{
				entrada = getCSIMoneyValEntrada().getValor();
			}
			getSaidaDados().atualizaPedidoPlanoNumParcVar(plano, getEntradaDados().getFormaRecPlanoNumParcVar(indice), entrada, getCSINumericNumParc().getNumeric());
			notificaEvento("EV_OK_VENDA_PRAZO");
		}
	}
	catch (ExcecaoP2k e) {
		handleException(e);
	}
}

/**
 * Tab-0 version. Besides the entry from CSIMoneyValorEntrada, it records the date that
 * getData1ParcelaPlano derives from the plan and the typed first due day.
 */
private void atualizaSaidaPlanoPorFaixa() 
{
	int indice = getScrollPaneTablePlanos().getSelectedRow();
	boolean continua = true;
	try {
		PlanoNumeroParcelasFixasPorFaixa plano = getEntradaDados().getPlanoPorFaixa(indice);
		if (getSaidaDados().planoDiferente(plano, getEntradaDados().getFormaRecPlanoPorFaixa(indice))) {
			int res = getMessageManager().mostraMensagemPergunta(getConstantes().busca(TSVP_MSG_PLANO_DIFERENTE), getConstantes().busca(TSVP_MSG_TIT_PLANO_DIFERENTE), getConstantes().busca("LA_BT_OK"), getConstantes().busca("LA_BT_CANCELA"));
			// Unlike the two installment-count variants, a refusal here also clears the output
			// with limpaTudo before stopping.
			if (res != JOptionPane.YES_OPTION) {
				getSaidaDados().limpaTudo();
				continua = false;
			}
		}
		if (continua)
		{
		    getSaidaDados().limpaTudo();
			CSIBigDecimal entrada;
			if(((PlanosAPrazo)plano).getPercentualValorAVista() == null)
			{
				entrada = CSIBigDecimal.ZERO;
			}
			else
			{
				entrada = getCSIMoneyValorEntrada().getValor();
			}
			// The day field is read at OK time, not when the grid was loaded, so a day changed
			// without RECALCULA still changes the date that is recorded.
			getSaidaDados().atualizaPedidoPlanoPorFaixa(plano, getEntradaDados().getFormaRecPlanoPorFaixa(indice), entrada, getEntradaDados().getData1ParcelaPlano(plano, getCSINumericDia1Vencimento().getNumeric()));
			notificaEvento("EV_OK_VENDA_PRAZO");
		}
	}
	catch (ExcecaoP2k e) {
		handleException(e);
	}
}


/**
 * Reloads the tab-0 grid from the entry value and the first due day. An entry above the order
 * total shows TVP_MSG_ERRO_ENTRADA, and a day outside 1 to 30 shows TVP_MSG_ERRO_DIA_INVALIDO;
 * both return normally and leave the grid as it was. Otherwise the grid is cleared and refilled,
 * and an empty plan list throws ExcecaoTela with TVP_MSG_ERRO_PLANO.
 */
private void carregarTabelaPlanos() throws ExcecaoTelaGenerica
{

  // Only greater is tested. Example: with a total of 500.00, an entry of 600.00 is rejected and an
  // entry of exactly 500.00 passes.
  if (getCSIMoneyValorEntrada().getValor().greater(getEntradaDados().getValorTotalVendaPedidoAtual()))
  {
    try{
      String mensagem = getConstantes().busca(TVP_MSG_ERRO_ENTRADA);
      CSIMessageManager mm = getEntradaDados().getAV().getMessageManager();
      mm.mostraMensagemErro(mensagem,"P2K Message",mensOk);
		}
		catch (ExcecaoObjetoInexistente e){
			// A missing constant or message manager becomes an ExcecaoTela, which
			// inicializaControlesGraficos treats like an empty plan list by disabling tab 0.
			throw new ExcecaoTela("MSG_ERRO_PROG", e);
		}
  }
  else
  {
    // Both bounds are exclusive: day 1 and day 30 pass, day 0 and day 31 fail. The numeric value
    // must not be null here; cSIRecalcular_ActionPerformed checks that before calling.
    if ((getCSINumericDia1Vencimento().getNumeric().intValue() > 0) && (getCSINumericDia1Vencimento().getNumeric().intValue() < 31))
    {
      // Old rows are removed before the lookup, so an empty result that throws below leaves the
      // grid empty rather than stale.
      getScrollPaneTablePlanos().removeAll();
      getScrollPaneTablePlanos().limpaTudo();
			// The returned plans depend on both the entry and the day, so the grid matches the
			// fields only until either one is edited.
			String[][] itens = getEntradaDados().getPlanosPorFaixa(getCSIMoneyValorEntrada().getValor(), getCSINumericDia1Vencimento().getNumeric());
      if (itens.length > 0) 
      {
        for (int j = 0; j < itens.length; j++) 
        {
          Vector linha = new Vector();
          // Each row must hold at least four cells, one per by-range column title; only the first
          // four are copied.
          for (int k = 0; k < 4; k++) 
          {
            linha.addElement(itens[j][k]);
            CSIDebug.println(new StringBuffer("Item[").append(j).append("][").append(k).append("]=").append(itens[j][k]).toString());
          }
          getScrollPaneTablePlanos().addRow(linha);
        }
      }
      else
      {
        // The exception carries a constant key; jTabbedPane_ChangeEvents looks it up through
        // getCodigo to show the message.
        throw new ExcecaoTela("TVP_MSG_ERRO_PLANO");
      }
    }
    else
    {
      try
      {
        String mensagem = getConstantes().busca(TVP_MSG_ERRO_DIA_INVALIDO);
        CSIMessageManager mm = getEntradaDados().getAV().getMessageManager();
        mm.mostraMensagemErro(mensagem,"P2K Message",mensOk);
      }
      catch (ExcecaoObjetoInexistente e){
        throw new ExcecaoTela("MSG_ERRO_PROG", e);
      }
    }
  }
}

/**
 * Reloads the tab-1 grid from the tab-1 entry field, with no day check. An entry above the total
 * only shows TVP_MSG_ERRO_ENTRADA, and an empty result throws ExcecaoTela with TVP_MSG_ERRO_PLANO.
 * Rows must hold at least three cells, matching the three column titles.
 */
private void carregarTabelaPlanosParcelasFixas() throws ExcecaoTelaGenerica
{

  if (getValorMoney().getValor().greater(getEntradaDados().getValorTotalVendaPedidoAtual()))
  {
		try{
			String mensagem = getConstantes().busca(TVP_MSG_ERRO_ENTRADA);
			CSIMessageManager mm = getEntradaDados().getAV().getMessageManager();
			mm.mostraMensagemErro(mensagem,"P2K Message",mensOk);
		}
		catch (ExcecaoObjetoInexistente e){
			// A failed lookup here is reported with MSG_ERRO_CONSTANTES, whereas the tab-0 and
			// tab-2 loaders use MSG_ERRO_PROG.
			throw new ExcecaoTela("MSG_ERRO_CONSTANTES", e);
		}
  }
  else
  {
		getScrollPaneTablePlanosParcFixas().removeAll();
		getScrollPaneTablePlanosParcFixas().limpaTudo();
		String[][] itens = getEntradaDados().getPlanosParcelasFixas(getValorMoney().getValor());
		if (itens.length > 0) 
		{
			for (int j = 0; j < itens.length; j++) 
			{
				Vector linha = new Vector();
				for (int k = 0; k < 3; k++) 
				{
					linha.addElement(itens[j][k]);
					CSIDebug.println(new StringBuffer("Item[").append(j).append("][").append(k).append("]=").append(itens[j][k]).toString());
				}
				getScrollPaneTablePlanosParcFixas().addRow(linha);
			}
		}
		else
		{
			throw new ExcecaoTela("TVP_MSG_ERRO_PLANO");
		}
  }
}

/**
 * Reloads the tab-2 grid from the tab-2 entry and the typed number of installments. A count of
 * zero or less shows TVP_MSG_ERRO_NUM_PARC. An empty result leaves the grid cleared without
 * throwing, so this tab is never disabled for lack of plans.
 */
private void carregarTabelaPlanosParcelasVariaveis() throws ExcecaoTelaGenerica
{

  if (getCSIMoneyValEntrada().getValor().greater(getEntradaDados().getValorTotalVendaPedidoAtual()))
  {
		try{
			String mensagem = getConstantes().busca(TVP_MSG_ERRO_ENTRADA);
			CSIMessageManager mm = getEntradaDados().getAV().getMessageManager();
			mm.mostraMensagemErro(mensagem,"P2K Message",mensOk);
		}
		catch (ExcecaoObjetoInexistente e){
			throw new ExcecaoTela("MSG_ERRO_PROG", e);
		}
  }
  else
  {
		// Example: a count of 0 shows the error and keeps the old rows; 1 or more clears the grid
		// and reloads it. A null count must be ruled out by the caller, as
		// cSIButtonRecalc_ActionPerformed does.
		if (getCSINumericNumParc().getNumeric().intValue() > 0)
		{
			getScrollPaneTablePlanosParcVar().removeAll();
			getScrollPaneTablePlanosParcVar().limpaTudo();
			String[][] itens = getEntradaDados().getPlanosParcelasVariaveis(getCSIMoneyValEntrada().getValor(), getCSINumericNumParc().getNumeric());
			if (itens.length > 0) 
			{
				for (int j = 0; j < itens.length; j++) 
				{
					Vector linha = new Vector();
					for (int k = 0; k < 3; k++) 
					{
						linha.addElement(itens[j][k]);
						CSIDebug.println(new StringBuffer("Item[").append(j).append("][").append(k).append("]=").append(itens[j][k]).toString());
					}
					getScrollPaneTablePlanosParcVar().addRow(linha);
				}
			}
		}
		else
		{
			try {
				String mensagem = getConstantes().busca(TVP_MSG_ERRO_NUM_PARC);
				CSIMessageManager mm = getEntradaDados().getAV().getMessageManager();
				mm.mostraMensagemErro(mensagem,"P2K Message",mensOk);
			}
			catch (ExcecaoObjetoInexistente e){
				throw new ExcecaoTela("MSG_ERRO_PROG", e);
			}
		}
  }
}

/**
 * Fills the product grid with six cells per item of the current order. An order with no items
 * throws ExcecaoTelaAbend with TVP_MSG_ERR_PROD_INEX; in inicializaControlesGraficos this call
 * sits outside the inner ExcecaoTela handler, so it disables no tab.
 */
private void carregarTabelaProdutos() throws ExcecaoTelaGenerica
{
	getScrollPaneTableProdutos().removeAll();
	getScrollPaneTableProdutos().limpaTudo();
	// Each product row must hold at least six cells, one per title installed by
	// inicializaTabelaProdutos.
	String[][] itensPedido = getEntradaDados().getProdutosPedidoAtual();
	if (itensPedido.length > 0) 
	{
		for (int j = 0; j < itensPedido.length; j++) 
		{
			Vector linha = new Vector();
			for (int k = 0; k < 6; k++) 
			{
				linha.addElement(itensPedido[j][k]);
				CSIDebug.println(new StringBuffer("ItensPedido[").append(j).append("][").append(k).append("]=").append(itensPedido[j][k]).toString());
			}
			getScrollPaneTableProdutos().addRow(linha);
		}
	}
	else
	{
		throw new ExcecaoTelaAbend("TVP_MSG_ERR_PROD_INEX");
	}
}

public void clickAjuda()
{}

/**
 * Only raises EV_CANCELA_VENDA_PRAZO; the output is not cleared here.
 */
public void clickCancelar()
{
	notificaEvento("EV_CANCELA_VENDA_PRAZO");
}


/**
 * Opens the details window for the selected tab-1 plan. Tab 1 must be current and a row selected;
 * the plan is then written to the output by atualizaDetalhePlanoNumParcFixas, the window is built
 * on first use, and then it is played.
 */
public void clickDetalhesPlanosNumParcFixas() 
{
	// The tab check ties this button to tab 1, so the call does nothing while another tab is
	// shown.
	if (validaDadosTela() && getJTabbedPane().getSelectedIndex() == 1 && getScrollPaneTablePlanosParcFixas().getSelectedRow() >=0)
	{
		atualizaDetalhePlanoNumParcFixas();
		try
		{
			// Only the first click builds the window; later clicks reuse it and only refresh the
			// output before play.
			if (aTelaDetalhes == null)
			{
				CSIDebug.println("TelaVendaAPrazo::clickDetalhes:: aTelaDetalhes -> null");
				EntradaTelaDetalhes entradaDetalhes = new EntradaTelaDetalhes(getEntradaDados().getAV());
				aTelaDetalhes = new TelaDetalhes(entradaDetalhes, null, this);
				if(aTelaDetalhes == null)	CSIDebug.println("TelaVendaAPrazo::clickDetalhes::null");
				// The window's own frame is registered as its principal frame before play, in the
				// same order main uses for this screen.
				aTelaDetalhes.setFramePrincipal(aTelaDetalhes.getCSIFrameDetalhes());
				CSIDebug.println("TelaVendaAPrazo::clickDetalhes:: aTelaDetalhes -> depois da setFramePrincipal");
			}
		} 
		catch (Throwable t)
		{
			// Creation errors of any kind are reported through trataExcecao at level 2, like the
			// other screen errors in this class.
			trataExcecao(new ExcecaoTela("MSG_ERRO_PROG","005", t), 2); 
		}
			try 
			{
				aTelaDetalhes.play();
			} 
			catch (ExcecaoDadoInvalido ed)
			{
				trataExcecao(new ExcecaoTela("MSG_ERRO_PROG","005", ed), 2);
			}
	}
}


/**
 * Tab-2 version, guarded by tab index 2 and a selected row in the variable-installment grid; it
 * shares the same cached details window with tab 1.
 */
public void clickDetalhesPlanosNumParcVar() 
{
	if (validaDadosTela() && getJTabbedPane().getSelectedIndex() == 2 && getScrollPaneTablePlanosParcVar().getSelectedRow() >=0)
	{
		atualizaDetalhePlanoNumParcVar();
		try
		{
			if (aTelaDetalhes == null)
			{
				CSIDebug.println("TelaVendaAPrazo::clickDetalhes:: aTelaDetalhes -> null");
				EntradaTelaDetalhes entradaDetalhes = new EntradaTelaDetalhes(getEntradaDados().getAV());
				aTelaDetalhes = new TelaDetalhes(entradaDetalhes, null, this);
				if(aTelaDetalhes == null)	CSIDebug.println("TelaVendaAPrazo::clickDetalhes::null");
				aTelaDetalhes.setFramePrincipal(aTelaDetalhes.getCSIFrameDetalhes());
				CSIDebug.println("TelaVendaAPrazo::clickDetalhes:: aTelaDetalhes -> depois da setFramePrincipal");
			}
		} 
		catch (Throwable t)
		{
			trataExcecao(new ExcecaoTela("MSG_ERRO_PROG","005", t), 2); 
		}
			try 
			{
				aTelaDetalhes.play();
			} 
			catch (ExcecaoDadoInvalido ed)
			{
				trataExcecao(new ExcecaoTela("MSG_ERRO_PROG","005", ed), 2);
			}
	}
}


/**
 * Dispatches OK by the current tab: tab 0 goes to the by-range plan, tab 1 to fixed installments
 * and tab 2 to variable installments. When the current tab has no selected row, nothing happens
 * and no message is shown.
 */
public void clickOk()
{
	if (this.validaDadosTela())
	{
	// Each branch reads the row from the grid of its own tab, so a selection left on another tab
	// is never used.
	if (getJTabbedPane().getSelectedIndex() == 0 && getScrollPaneTablePlanos().getSelectedRow() >=0)
		{
			atualizaSaidaPlanoPorFaixa();
		}
	else if (getJTabbedPane().getSelectedIndex() == 1 && getScrollPaneTablePlanosParcFixas().getSelectedRow() >=0)
		{
			atualizaSaidaPlanoNumParcFixas();
		}
	else if (getJTabbedPane().getSelectedIndex() == 2 && getScrollPaneTablePlanosParcVar().getSelectedRow() >=0)
		{
			atualizaSaidaPlanoNumParcVar();
		}
 	}
}

/**
 * Each connEto wrapper forwards one event to its handler and catches every Throwable. An error in
 * a handler is therefore reported through handleException instead of escaping to the Swing event
 * thread.
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try {
		this.cSIRecalcular_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		this.handleException(ivjExc);
	}
};
	
private void connEtoC2(java.awt.event.ActionEvent arg1) {
	try {
		this.recalcButton_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		this.handleException(ivjExc);
	}
};

private void connEtoC3(java.awt.event.ActionEvent arg1) {
	try {
		this.cSIButtonRecalc_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		this.handleException(ivjExc);
	}
};

private void connEtoC4(java.awt.event.ActionEvent arg1) {
	try {
		this.cSIButtonDetalhes_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		this.handleException(ivjExc);
	}
};

private void connEtoC5(java.awt.event.ActionEvent arg1) {
	try {
		this.cSIButtonDetalhes3_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		this.handleException(ivjExc);
	}
};

private void connEtoC6() {
	try {
		this.jTabbedPane_ChangeEvents();
	} catch (java.lang.Throwable ivjExc) {
		this.handleException(ivjExc);
	}
};
/**
 * Closing the window and pressing cancel share clickCancelar.
 */
private void connEtoM1(java.awt.event.WindowEvent arg1) {
	try {
		this.clickCancelar();
	} catch (java.lang.Throwable ivjExc) {
		this.handleException(ivjExc);
	}
};

private void connEtoM4(java.awt.event.ActionEvent arg1) {
	try {
		this.clickOk();
	} catch (java.lang.Throwable ivjExc) {
		this.handleException(ivjExc);
	}
};

private void connEtoM5(java.awt.event.ActionEvent arg1) {
	try {
		this.clickCancelar();
	} catch (java.lang.Throwable ivjExc) {
		this.handleException(ivjExc);
	}
};

/**
 * Bridges from button events to the click methods; the event object itself is not used.
 */
public void cSIButtonDetalhes_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	this.clickDetalhesPlanosNumParcFixas();
	return;
}



public void cSIButtonDetalhes3_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	this.clickDetalhesPlanosNumParcVar();
	return;
}


/**
 * Tab-2 RECALCULA: a null installment count shows TVP_MSG_ERRO_NUM_PARC_NULO; otherwise the grid
 * is reloaded with the checks in carregarTabelaPlanosParcelasVariaveis.
 */
public void cSIButtonRecalc_ActionPerformed(java.awt.event.ActionEvent actionEvent) 
{
	try{
		if(getCSINumericNumParc().getNumeric() != null)
		{
			carregarTabelaPlanosParcelasVariaveis();
		}
		else
		{
			String mensagem = getConstantes().busca(TVP_MSG_ERRO_NUM_PARC_NULO);
			CSIMessageManager mm = getEntradaDados().getAV().getMessageManager();
			mm.mostraMensagemErro(mensagem,"P2K Message",mensOk);
		}
	}
	catch (ExcecaoTelaGenerica e) {
		handleException(e);
	}
	catch (ExcecaoObjetoInexistente eoi) {
		handleException(eoi);
	}
}


/**
 * Tab-0 RECALCULA: a null first due day shows TVP_MSG_ERRO_DIA_NULO; otherwise
 * carregarTabelaPlanos applies the entry and day checks. An empty plan list ends in
 * handleException here, and the tab stays enabled, unlike on the first load.
 */
public void cSIRecalcular_ActionPerformed(java.awt.event.ActionEvent actionEvent) 
{
	try{
		if(getCSINumericDia1Vencimento().getNumeric() != null)
		{
			carregarTabelaPlanos();
		}
		else
		{
			String mensagem = getConstantes().busca(TVP_MSG_ERRO_DIA_NULO);
			CSIMessageManager mm = getEntradaDados().getAV().getMessageManager();
			mm.mostraMensagemErro(mensagem,"P2K Message",mensOk);
		}
	}
	catch (ExcecaoTelaGenerica e) {
		handleException(e);
	}
	catch (ExcecaoObjetoInexistente e) {
		handleException(e);
	}
}


/**
 * Clears the cached details window so the next DETALHES click builds a new one.
 */
public void filhoFechou()
{
    aTelaDetalhes = null;
}

/**
 * Returns the constant codes declared by this class plus two literal codes, as a new array on each
 * call.
 */
public String[] getCodigosConstantes() {
	String[] codConstantes = 
	{
		"TVP_ERR_DIA_INVALIDO",
		"TVP_MSG_ERRO_ACESSO_PLANOS", 
		TVP_TIT_JANELA,
		TVP_TC_EV_OK, TVP_TC_EV_CANCELA, TVP_TC_EV_AJUDA,		
		TVP_LA_VENDEDOR,
		TVP_LA_PEDIDO, TVP_LA_CLIENTE, TVP_LA_TOTAL_VENDA, TVP_LA_VALOR_ENTRADA,
		TVP_LA_DIA_1_VENCIMENTO, TVP_LA_NUM_PARC, TVP_PG_PLANO1,		
		TVP_TT_BT_CANC, TVP_TT_BT_OK, TVP_TT_BT_AJUDA,
		TVP_TT_TP_PLANOS, TVP_TT_TP_PRODUTOS, TVP_TT_PG_PLANO1,
		TVP_TIPO_CONTA, TVP_QTDE_PARCELAS, TVP_VAL_MAX, TVP_PRESTACAO,
		TVP_GRID_PROD_CODIGO, TVP_GRID_PROD_DESC, TVP_GRID_PROD_DESCONTO, TVP_GRID_PROD_PRECO, TVP_GRID_PROD_QTDE, TVP_GRID_PROD_VALORDESC,
		TVP_BT_RECALCULA,
		TVP_BT_DETALHES, TVP_PG_PLANO_PAR_FIXA, TVP_PG_PLANO_PAR_VAR,
		TVP_TT_BT_DETALHES, TSVP_MSG_PLANO_DIFERENTE, TSVP_MSG_TIT_PLANO_DIFERENTE, TVP_MSG_ERR_PROD_INEX, TVP_MSG_ERRO_PLANO,
		TVP_MSG_ERRO_ENTRADA, TVP_MSG_ERRO_NUM_PARC, TVP_MSG_ERRO_DIA_INVALIDO, TVP_MSG_ERRO_DIA_NULO, TVP_MSG_ERRO_NUM_PARC_NULO,
		"TVP_MSG_ERRO_ACESSO_PLANOS"
	};
	return codConstantes;
}


/**
 * Like every widget getter below, builds the widget on the first call, caches it in its field and
 * returns that instance afterwards. A failure during setup goes to handleException, and the field
 * is returned as it stands, null or partly configured.
 */
private CSIButton getCSIButtonAjuda() {
	if (ivjCSIButtonAjuda == null) {
		try {
			ivjCSIButtonAjuda = new CSIButton();
			ivjCSIButtonAjuda.setName("CSIButtonAjuda");
			ivjCSIButtonAjuda.setText("AJUDA");
			ivjCSIButtonAjuda.setMaximumSize(new java.awt.Dimension(127, 23));
			ivjCSIButtonAjuda.setPreferredSize(new java.awt.Dimension(127, 23));
			ivjCSIButtonAjuda.setMinimumSize(new java.awt.Dimension(127, 23));
			// The help button is created disabled, and no code in this class enables it or gives
			// it a listener.
			ivjCSIButtonAjuda.setEnabled(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIButtonAjuda;
}

private CSIButton getCSIButtonCancelar() {
	if (ivjCSIButtonCancelar == null) {
		try {
			ivjCSIButtonCancelar = new CSIButton();
			ivjCSIButtonCancelar.setName("CSIButtonCancelar");
			ivjCSIButtonCancelar.setPreferredSize(new java.awt.Dimension(127, 23));
			ivjCSIButtonCancelar.setText("CANCELAR");
			ivjCSIButtonCancelar.setMaximumSize(new java.awt.Dimension(127, 23));
			ivjCSIButtonCancelar.setMinimumSize(new java.awt.Dimension(127, 23));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIButtonCancelar;
}
	

private CSIButton getCSIButtonDetalhes() {
	if (ivjCSIButtonDetalhes == null) {
		try {
			ivjCSIButtonDetalhes = new CSIButton();
			ivjCSIButtonDetalhes.setName("CSIButtonDetalhes");
			ivjCSIButtonDetalhes.setPreferredSize(new java.awt.Dimension(75, 23));
			ivjCSIButtonDetalhes.setText("DETALHES");
			ivjCSIButtonDetalhes.setMaximumSize(new java.awt.Dimension(75, 23));
			ivjCSIButtonDetalhes.setMinimumSize(new java.awt.Dimension(75, 23));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIButtonDetalhes;
}

private CSIButton getCSIButtonDetalhes3() {
	if (ivjCSIButtonDetalhes3 == null) {
		try {
			ivjCSIButtonDetalhes3 = new CSIButton();
			ivjCSIButtonDetalhes3.setName("CSIButtonDetalhes3");
			ivjCSIButtonDetalhes3.setPreferredSize(new java.awt.Dimension(75, 23));
			ivjCSIButtonDetalhes3.setText("DETALHES");
			ivjCSIButtonDetalhes3.setMaximumSize(new java.awt.Dimension(75, 23));
			ivjCSIButtonDetalhes3.setMinimumSize(new java.awt.Dimension(75, 23));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIButtonDetalhes3;
}

private CSIButton getCSIButtonOk() {
	if (ivjCSIButtonOk == null) {
		try {
			ivjCSIButtonOk = new CSIButton();
			ivjCSIButtonOk.setName("CSIButtonOk");
			ivjCSIButtonOk.setPreferredSize(new java.awt.Dimension(127, 23));
			ivjCSIButtonOk.setText("OK");
			ivjCSIButtonOk.setMaximumSize(new java.awt.Dimension(127, 23));
			ivjCSIButtonOk.setMinimumSize(new java.awt.Dimension(127, 23));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIButtonOk;
}

private CSIButton getCSIButtonRecalc() {
	if (ivjCSIButtonRecalc == null) {
		try {
			ivjCSIButtonRecalc = new CSIButton();
			ivjCSIButtonRecalc.setName("CSIButtonRecalc");
			ivjCSIButtonRecalc.setText("RECALCULA");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIButtonRecalc;
}

/**
 * Lays the window out as one column: header panel in row 0, product grid in row 1, total panel in
 * row 2, plan tabs in row 3, buttons in row 4 and status bar in row 5. Only the grid and the tabs
 * have weighty, so they share any extra height equally.
 */
private JPanel getCSIFrameContentPane() {
	if (ivjCSIFrameContentPane == null) {
		try {
			ivjCSIFrameContentPane = new JPanel();
			ivjCSIFrameContentPane.setName("CSIFrameContentPane");
			ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsCSIFrameStatusBar = new java.awt.GridBagConstraints();
			constraintsCSIFrameStatusBar.gridx = 0; constraintsCSIFrameStatusBar.gridy = 5;
			constraintsCSIFrameStatusBar.fill = java.awt.GridBagConstraints.BOTH;
			// The field is assigned before this call, so the getter's own call returns it instead
			// of building a second panel.
			getCSIFrameContentPane().add(getCSIFrameStatusBar(), constraintsCSIFrameStatusBar);

			java.awt.GridBagConstraints constraintsCSIPanelBotoes = new java.awt.GridBagConstraints();
			constraintsCSIPanelBotoes.gridx = 0; constraintsCSIPanelBotoes.gridy = 4;
			constraintsCSIPanelBotoes.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIPanelBotoes.weightx = 1.0;
			getCSIFrameContentPane().add(getCSIPanelBotoes(), constraintsCSIPanelBotoes);

			java.awt.GridBagConstraints constraintsCSIPanel2 = new java.awt.GridBagConstraints();
			constraintsCSIPanel2.gridx = 0; constraintsCSIPanel2.gridy = 0;
			constraintsCSIPanel2.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIPanel2.weightx = 1.0;
			getCSIFrameContentPane().add(getCSIPanel2(), constraintsCSIPanel2);

			java.awt.GridBagConstraints constraintsJScrollPaneProdutos = new java.awt.GridBagConstraints();
			constraintsJScrollPaneProdutos.gridx = 0; constraintsJScrollPaneProdutos.gridy = 1;
			constraintsJScrollPaneProdutos.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJScrollPaneProdutos.weightx = 1.0;
			constraintsJScrollPaneProdutos.weighty = 1.0;
			constraintsJScrollPaneProdutos.insets = new java.awt.Insets(0, 6, 0, 6);
			getCSIFrameContentPane().add(getJScrollPaneProdutos(), constraintsJScrollPaneProdutos);

			java.awt.GridBagConstraints constraintsJTabbedPane = new java.awt.GridBagConstraints();
			constraintsJTabbedPane.gridx = 0; constraintsJTabbedPane.gridy = 3;
			constraintsJTabbedPane.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJTabbedPane.weightx = 1.0;
			constraintsJTabbedPane.weighty = 1.0;
			constraintsJTabbedPane.insets = new java.awt.Insets(6, 6, 0, 6);
			getCSIFrameContentPane().add(getJTabbedPane(), constraintsJTabbedPane);

			java.awt.GridBagConstraints constraintsCSIPanel1 = new java.awt.GridBagConstraints();
			constraintsCSIPanel1.gridx = 0; constraintsCSIPanel1.gridy = 2;
			constraintsCSIPanel1.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIPanel1.weightx = 1.0;
			getCSIFrameContentPane().add(getCSIPanel1(), constraintsCSIPanel1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameContentPane;
}

private CSIStatusToolBar getCSIFrameStatusBar() {
	if (ivjCSIFrameStatusBar == null) {
		try {
			ivjCSIFrameStatusBar = new CSIStatusToolBar();
			ivjCSIFrameStatusBar.setName("CSIFrameStatusBar");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameStatusBar;
}

private CSIFrame getCSIFrameVendaAPrazo() {
	if (ivjCSIFrameVendaAPrazo == null) {
		try {
			ivjCSIFrameVendaAPrazo = new CSIFrame();
			ivjCSIFrameVendaAPrazo.setName("CSIFrameVendaAPrazo");
			// Closing disposes the frame; windowClosing on the shared handler still raises the
			// cancel event.
			ivjCSIFrameVendaAPrazo.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			ivjCSIFrameVendaAPrazo.setBounds(20, 17, 508, 456);
			// Setting the content pane builds the whole widget tree, because each container getter
			// builds its children.
			getCSIFrameVendaAPrazo().setContentPane(getCSIFrameContentPane());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameVendaAPrazo;
}

private CSILabel getCSILabelCliente() {
	if (ivjCSILabelCliente == null) {
		try {
			ivjCSILabelCliente = new CSILabel();
			ivjCSILabelCliente.setName("CSILabelCliente");
			ivjCSILabelCliente.setText("CLIENTE:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelCliente;
}

private CSILabel getCSILabelDia1Vencimento() {
	if (ivjCSILabelDia1Vencimento == null) {
		try {
			ivjCSILabelDia1Vencimento = new CSILabel();
			ivjCSILabelDia1Vencimento.setName("CSILabelDia1Vencimento");
			ivjCSILabelDia1Vencimento.setText("DIA DO 1 VENCIMENTO:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelDia1Vencimento;
}

private CSILabel getCSILabelNomeCliente() {
	if (ivjCSILabelNomeCliente == null) {
		try {
			ivjCSILabelNomeCliente = new CSILabel();
			ivjCSILabelNomeCliente.setName("CSILabelNomeCliente");
			ivjCSILabelNomeCliente.setText("NomeCliente");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelNomeCliente;
}

private CSILabel getCSILabelNomeVendedor() {
	if (ivjCSILabelNomeVendedor == null) {
		try {
			ivjCSILabelNomeVendedor = new CSILabel();
			ivjCSILabelNomeVendedor.setName("CSILabelNomeVendedor");
			ivjCSILabelNomeVendedor.setText("NomeVendedor");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelNomeVendedor;
}

private CSILabel getCSILabelNumeroPedido() {
	if (ivjCSILabelNumeroPedido == null) {
		try {
			ivjCSILabelNumeroPedido = new CSILabel();
			ivjCSILabelNumeroPedido.setName("CSILabelNumeroPedido");
			ivjCSILabelNumeroPedido.setText("NumeroPedido");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelNumeroPedido;
}

private CSILabel getCSILabelNumParc() {
	if (ivjCSILabelNumParc == null) {
		try {
			ivjCSILabelNumParc = new CSILabel();
			ivjCSILabelNumParc.setName("CSILabelNumParc");
			ivjCSILabelNumParc.setText("NUMERO DE PARCELAS :");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelNumParc;
}

private CSILabel getCSILabelPedido() {
	if (ivjCSILabelPedido == null) {
		try {
			ivjCSILabelPedido = new CSILabel();
			ivjCSILabelPedido.setName("CSILabelPedido");
			ivjCSILabelPedido.setText("PEDIDO:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelPedido;
}

private CSILabel getCSILabelTotalVenda() {
	if (ivjCSILabelTotalVenda == null) {
		try {
			ivjCSILabelTotalVenda = new CSILabel();
			ivjCSILabelTotalVenda.setName("CSILabelTotalVenda");
			ivjCSILabelTotalVenda.setText("TOTAL DA VENDA:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelTotalVenda;
}

private CSILabel getCSILabelValEntrada() {
	if (ivjCSILabelValEntrada == null) {
		try {
			ivjCSILabelValEntrada = new CSILabel();
			ivjCSILabelValEntrada.setName("CSILabelValEntrada");
			ivjCSILabelValEntrada.setText("VALOR DA ENTRADA :");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelValEntrada;
}

private CSILabel getCSILabelValorEntrada() {
	if (ivjCSILabelValorEntrada == null) {
		try {
			ivjCSILabelValorEntrada = new CSILabel();
			ivjCSILabelValorEntrada.setName("CSILabelValorEntrada");
			ivjCSILabelValorEntrada.setText("VALOR DA ENTRADA:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelValorEntrada;
}

private CSILabel getCSILabelValorTotalVenda() {
	if (ivjCSILabelValorTotalVenda == null) {
		try {
			ivjCSILabelValorTotalVenda = new CSILabel();
			ivjCSILabelValorTotalVenda.setName("CSILabelValorTotalVenda");
			ivjCSILabelValorTotalVenda.setText("ValorTotal");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelValorTotalVenda;
}

private CSILabel getCSILabelVendedor() {
	if (ivjCSILabelVendedor == null) {
		try {
			ivjCSILabelVendedor = new CSILabel();
			ivjCSILabelVendedor.setName("CSILabelVendedor");
			ivjCSILabelVendedor.setText("VENDEDOR:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelVendedor;
}

private CSIMoney getCSIMoneyValEntrada() {
	if (ivjCSIMoneyValEntrada == null) {
		try {
			ivjCSIMoneyValEntrada = new CSIMoney();
			ivjCSIMoneyValEntrada.setName("CSIMoneyValEntrada");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIMoneyValEntrada;
}

private CSIMoney getCSIMoneyValorEntrada() {
	if (ivjCSIMoneyValorEntrada == null) {
		try {
			ivjCSIMoneyValorEntrada = new CSIMoney();
			ivjCSIMoneyValorEntrada.setName("CSIMoneyValorEntrada");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIMoneyValorEntrada;
}

private CSINumeric getCSINumericDia1Vencimento() {
	if (ivjCSINumericDia1Vencimento == null) {
		try {
			ivjCSINumericDia1Vencimento = new CSINumeric();
			ivjCSINumericDia1Vencimento.setName("CSINumericDia1Vencimento");
			ivjCSINumericDia1Vencimento.setTamanho(2);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSINumericDia1Vencimento;
}

private CSINumeric getCSINumericNumParc() {
	if (ivjCSINumericNumParc == null) {
		try {
			ivjCSINumericNumParc = new CSINumeric();
			ivjCSINumericNumParc.setName("CSINumericNumParc");
			ivjCSINumericNumParc.setTamanho(2);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSINumericNumParc;
}

/**
 * Total row: the caption is anchored east and the value fills its cell, and both have weightx 1.0,
 * so they split the width between them.
 */
private CSIPanel getCSIPanel1() {
	if (ivjCSIPanel1 == null) {
		try {
			ivjCSIPanel1 = new CSIPanel();
			ivjCSIPanel1.setName("CSIPanel1");
			ivjCSIPanel1.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsCSILabelTotalVenda = new java.awt.GridBagConstraints();
			constraintsCSILabelTotalVenda.gridx = 1; constraintsCSILabelTotalVenda.gridy = 1;
			constraintsCSILabelTotalVenda.anchor = java.awt.GridBagConstraints.EAST;
			constraintsCSILabelTotalVenda.weightx = 1.0;
			constraintsCSILabelTotalVenda.insets = new java.awt.Insets(6, 6, 0, 0);
			getCSIPanel1().add(getCSILabelTotalVenda(), constraintsCSILabelTotalVenda);

			java.awt.GridBagConstraints constraintsCSILabelValorTotalVenda = new java.awt.GridBagConstraints();
			constraintsCSILabelValorTotalVenda.gridx = 2; constraintsCSILabelValorTotalVenda.gridy = 1;
			constraintsCSILabelValorTotalVenda.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSILabelValorTotalVenda.weightx = 1.0;
			constraintsCSILabelValorTotalVenda.insets = new java.awt.Insets(6, 6, 0, 6);
			getCSIPanel1().add(getCSILabelValorTotalVenda(), constraintsCSILabelValorTotalVenda);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIPanel1;
}

/**
 * Header row with three caption and value pairs in columns 0 to 5; only the value labels have
 * weightx, so the captions keep their natural width.
 */
private CSIPanel getCSIPanel2() {
	if (ivjCSIPanel2 == null) {
		try {
			ivjCSIPanel2 = new CSIPanel();
			ivjCSIPanel2.setName("CSIPanel2");
			ivjCSIPanel2.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsCSILabelVendedor = new java.awt.GridBagConstraints();
			constraintsCSILabelVendedor.gridx = 0; constraintsCSILabelVendedor.gridy = 0;
			constraintsCSILabelVendedor.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabelVendedor.insets = new java.awt.Insets(6, 6, 6, 0);
			getCSIPanel2().add(getCSILabelVendedor(), constraintsCSILabelVendedor);

			java.awt.GridBagConstraints constraintsCSILabelNomeVendedor = new java.awt.GridBagConstraints();
			constraintsCSILabelNomeVendedor.gridx = 1; constraintsCSILabelNomeVendedor.gridy = 0;
			constraintsCSILabelNomeVendedor.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSILabelNomeVendedor.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabelNomeVendedor.weightx = 1.0;
			constraintsCSILabelNomeVendedor.insets = new java.awt.Insets(6, 6, 6, 0);
			getCSIPanel2().add(getCSILabelNomeVendedor(), constraintsCSILabelNomeVendedor);

			java.awt.GridBagConstraints constraintsCSILabelPedido = new java.awt.GridBagConstraints();
			constraintsCSILabelPedido.gridx = 2; constraintsCSILabelPedido.gridy = 0;
			constraintsCSILabelPedido.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabelPedido.insets = new java.awt.Insets(6, 6, 6, 0);
			getCSIPanel2().add(getCSILabelPedido(), constraintsCSILabelPedido);

			java.awt.GridBagConstraints constraintsCSILabelNumeroPedido = new java.awt.GridBagConstraints();
			constraintsCSILabelNumeroPedido.gridx = 3; constraintsCSILabelNumeroPedido.gridy = 0;
			constraintsCSILabelNumeroPedido.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSILabelNumeroPedido.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabelNumeroPedido.weightx = 1.0;
			constraintsCSILabelNumeroPedido.insets = new java.awt.Insets(6, 6, 6, 0);
			getCSIPanel2().add(getCSILabelNumeroPedido(), constraintsCSILabelNumeroPedido);

			java.awt.GridBagConstraints constraintsCSILabelCliente = new java.awt.GridBagConstraints();
			constraintsCSILabelCliente.gridx = 4; constraintsCSILabelCliente.gridy = 0;
			constraintsCSILabelCliente.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabelCliente.insets = new java.awt.Insets(6, 6, 6, 0);
			getCSIPanel2().add(getCSILabelCliente(), constraintsCSILabelCliente);

			java.awt.GridBagConstraints constraintsCSILabelNomeCliente = new java.awt.GridBagConstraints();
			constraintsCSILabelNomeCliente.gridx = 5; constraintsCSILabelNomeCliente.gridy = 0;
			constraintsCSILabelNomeCliente.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSILabelNomeCliente.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabelNomeCliente.weightx = 1.0;
			constraintsCSILabelNomeCliente.insets = new java.awt.Insets(6, 6, 6, 0);
			getCSIPanel2().add(getCSILabelNomeCliente(), constraintsCSILabelNomeCliente);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIPanel2;
}

/**
 * Empty filler placed in column 0 of the button panel; its weights push OK, help and cancel to the
 * right.
 */
private CSIPanel getCSIPanel3() {
	if (ivjCSIPanel3 == null) {
		try {
			ivjCSIPanel3 = new CSIPanel();
			ivjCSIPanel3.setName("CSIPanel3");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIPanel3;
}

private CSIPanel getCSIPanelBotoes() {
	if (ivjCSIPanelBotoes == null) {
		try {
			ivjCSIPanelBotoes = new CSIPanel();
			ivjCSIPanelBotoes.setName("CSIPanelBotoes");
			ivjCSIPanelBotoes.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsCSIButtonOk = new java.awt.GridBagConstraints();
			constraintsCSIButtonOk.gridx = 1; constraintsCSIButtonOk.gridy = 0;
			constraintsCSIButtonOk.anchor = java.awt.GridBagConstraints.EAST;
			constraintsCSIButtonOk.insets = new java.awt.Insets(6, 6, 6, 0);
			getCSIPanelBotoes().add(getCSIButtonOk(), constraintsCSIButtonOk);

			java.awt.GridBagConstraints constraintsCSIButtonAjuda = new java.awt.GridBagConstraints();
			constraintsCSIButtonAjuda.gridx = 2; constraintsCSIButtonAjuda.gridy = 0;
			constraintsCSIButtonAjuda.anchor = java.awt.GridBagConstraints.EAST;
			constraintsCSIButtonAjuda.insets = new java.awt.Insets(6, 6, 6, 0);
			getCSIPanelBotoes().add(getCSIButtonAjuda(), constraintsCSIButtonAjuda);

			java.awt.GridBagConstraints constraintsCSIButtonCancelar = new java.awt.GridBagConstraints();
			constraintsCSIButtonCancelar.gridx = 3; constraintsCSIButtonCancelar.gridy = 0;
			constraintsCSIButtonCancelar.anchor = java.awt.GridBagConstraints.EAST;
			constraintsCSIButtonCancelar.insets = new java.awt.Insets(6, 6, 6, 6);
			getCSIPanelBotoes().add(getCSIButtonCancelar(), constraintsCSIButtonCancelar);

			java.awt.GridBagConstraints constraintsCSIPanel3 = new java.awt.GridBagConstraints();
			constraintsCSIPanel3.gridx = 0; constraintsCSIPanel3.gridy = 0;
			constraintsCSIPanel3.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIPanel3.weightx = 1.0;
			constraintsCSIPanel3.weighty = 1.0;
			getCSIPanelBotoes().add(getCSIPanel3(), constraintsCSIPanel3);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIPanelBotoes;
}

private CSIButton getCSIRecalcular() {
	if (ivjCSIRecalcular == null) {
		try {
			ivjCSIRecalcular = new CSIButton();
			ivjCSIRecalcular.setName("CSIRecalcular");
			ivjCSIRecalcular.setText("RECALCULA");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIRecalcular;
}

/**
 * Returns the input adapter given to the constructor; it is null after the no-argument
 * constructor.
 */
public IntEntradaTelaVendaAPrazo getEntradaDados() {
	return intEntradaTela;
}

private CSILabel getEntradaLabel() {
	if (ivjEntradaLabel == null) {
		try {
			ivjEntradaLabel = new CSILabel();
			ivjEntradaLabel.setName("EntradaLabel");
			ivjEntradaLabel.setAlignmentY(0.5f);
			ivjEntradaLabel.setText("VALOR DA ENTRADA:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjEntradaLabel;
}

/**
 * Reads, through reflection, the values of the fields declared by the runtime class, in
 * getDeclaredFields order. Any exception, such as an access failure, makes it return null instead
 * of a partial array.
 */
public Object[] getFieldsSub(){
	try{
		Field[] campos = this.getClass().getDeclaredFields();
		Object[] o = new Object[campos.length];
		for (int i = 0; i < o.length; i++) 
			o[i] = campos[i].get(this);
		return o;
	}
	catch (Exception e)	{	return null; }
}

private JScrollPane getJScrollPanePlanos() {
	if (ivjJScrollPanePlanos == null) {
		try {
			ivjJScrollPanePlanos = new JScrollPane();
			ivjJScrollPanePlanos.setName("JScrollPanePlanos");
			ivjJScrollPanePlanos.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			ivjJScrollPanePlanos.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			getJScrollPanePlanos().setViewportView(getScrollPaneTablePlanos());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPanePlanos;
}

private JScrollPane getJScrollPanePlanosParcFixas() {
	if (ivjJScrollPanePlanosParcFixas == null) {
		try {
			ivjJScrollPanePlanosParcFixas = new JScrollPane();
			ivjJScrollPanePlanosParcFixas.setName("JScrollPanePlanosParcFixas");
			ivjJScrollPanePlanosParcFixas.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			ivjJScrollPanePlanosParcFixas.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			getJScrollPanePlanosParcFixas().setViewportView(getScrollPaneTablePlanosParcFixas());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPanePlanosParcFixas;
}

private JScrollPane getJScrollPanePlanosParcVar() {
	if (ivjJScrollPanePlanosParcVar == null) {
		try {
			ivjJScrollPanePlanosParcVar = new JScrollPane();
			ivjJScrollPanePlanosParcVar.setName("JScrollPanePlanosParcVar");
			ivjJScrollPanePlanosParcVar.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			ivjJScrollPanePlanosParcVar.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			getJScrollPanePlanosParcVar().setViewportView(getScrollPaneTablePlanosParcVar());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPanePlanosParcVar;
}

private JScrollPane getJScrollPaneProdutos() {
	if (ivjJScrollPaneProdutos == null) {
		try {
			ivjJScrollPaneProdutos = new JScrollPane();
			ivjJScrollPaneProdutos.setName("JScrollPaneProdutos");
			ivjJScrollPaneProdutos.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			ivjJScrollPaneProdutos.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			getJScrollPaneProdutos().setViewportView(getScrollPaneTableProdutos());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPaneProdutos;
}

/**
 * The insertion order fixes the indices 0, 1 and 2 that clickOk, the DETALHES handlers and
 * jTabbedPane_ChangeEvents test; inicializaInternacionalizacao later replaces the literal titles.
 */
private JTabbedPane getJTabbedPane() {
	if (ivjJTabbedPane == null) {
		try {
			ivjJTabbedPane = new JTabbedPane();
			ivjJTabbedPane.setName("JTabbedPane");
			ivjJTabbedPane.insertTab("PLANO1", null, getPagePlano1(), null, 0);
			ivjJTabbedPane.insertTab("Plano Num Parc Fixas", null, getPagePlano2(), null, 1);
			ivjJTabbedPane.insertTab("Plano Num Parc Variaveis", null, getPagePlano3(), null, 2);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTabbedPane;
}

/**
 * Tab 0: entry value and first due day on the left, RECALCULA in column 2 of the first row, and
 * the by-range grid spanning three columns below them.
 */
private JPanel getPagePlano1() {
	if (ivjPagePlano1 == null) {
		try {
			ivjPagePlano1 = new JPanel();
			ivjPagePlano1.setName("PagePlano1");
			ivjPagePlano1.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsJScrollPanePlanos = new java.awt.GridBagConstraints();
			constraintsJScrollPanePlanos.gridx = 0; constraintsJScrollPanePlanos.gridy = 2;
			constraintsJScrollPanePlanos.gridwidth = 3;
			constraintsJScrollPanePlanos.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJScrollPanePlanos.weightx = 1.0;
			constraintsJScrollPanePlanos.weighty = 1.0;
			constraintsJScrollPanePlanos.insets = new java.awt.Insets(6, 6, 6, 6);
			getPagePlano1().add(getJScrollPanePlanos(), constraintsJScrollPanePlanos);

			java.awt.GridBagConstraints constraintsCSILabelValorEntrada = new java.awt.GridBagConstraints();
			constraintsCSILabelValorEntrada.gridx = 0; constraintsCSILabelValorEntrada.gridy = 0;
			constraintsCSILabelValorEntrada.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabelValorEntrada.insets = new java.awt.Insets(6, 6, 0, 0);
			getPagePlano1().add(getCSILabelValorEntrada(), constraintsCSILabelValorEntrada);

			java.awt.GridBagConstraints constraintsCSILabelDia1Vencimento = new java.awt.GridBagConstraints();
			constraintsCSILabelDia1Vencimento.gridx = 0; constraintsCSILabelDia1Vencimento.gridy = 1;
			constraintsCSILabelDia1Vencimento.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabelDia1Vencimento.insets = new java.awt.Insets(6, 6, 0, 0);
			getPagePlano1().add(getCSILabelDia1Vencimento(), constraintsCSILabelDia1Vencimento);

			java.awt.GridBagConstraints constraintsCSIMoneyValorEntrada = new java.awt.GridBagConstraints();
			constraintsCSIMoneyValorEntrada.gridx = 1; constraintsCSIMoneyValorEntrada.gridy = 0;
			constraintsCSIMoneyValorEntrada.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSIMoneyValorEntrada.insets = new java.awt.Insets(6, 6, 0, 6);
			getPagePlano1().add(getCSIMoneyValorEntrada(), constraintsCSIMoneyValorEntrada);

			java.awt.GridBagConstraints constraintsCSINumericDia1Vencimento = new java.awt.GridBagConstraints();
			constraintsCSINumericDia1Vencimento.gridx = 1; constraintsCSINumericDia1Vencimento.gridy = 1;
			constraintsCSINumericDia1Vencimento.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSINumericDia1Vencimento.insets = new java.awt.Insets(6, 6, 0, 0);
			getPagePlano1().add(getCSINumericDia1Vencimento(), constraintsCSINumericDia1Vencimento);

			java.awt.GridBagConstraints constraintsCSIRecalcular = new java.awt.GridBagConstraints();
			constraintsCSIRecalcular.gridx = 2; constraintsCSIRecalcular.gridy = 0;
			constraintsCSIRecalcular.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSIRecalcular.insets = new java.awt.Insets(4, 4, 4, 4);
			getPagePlano1().add(getCSIRecalcular(), constraintsCSIRecalcular);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPagePlano1;
}

/**
 * Tab 1: entry value and RECALCULA on the first row, the fixed-installment grid spanning three
 * columns, and DETALHES anchored east below it.
 */
private CSIPanel getPagePlano2() {
	if (ivjPagePlano2 == null) {
		try {
			ivjPagePlano2 = new CSIPanel();
			ivjPagePlano2.setName("PagePlano2");
			ivjPagePlano2.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsEntradaLabel = new java.awt.GridBagConstraints();
			constraintsEntradaLabel.gridx = 0; constraintsEntradaLabel.gridy = 0;
			constraintsEntradaLabel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsEntradaLabel.insets = new java.awt.Insets(6, 6, 0, 0);
			getPagePlano2().add(getEntradaLabel(), constraintsEntradaLabel);

			java.awt.GridBagConstraints constraintsValorMoney = new java.awt.GridBagConstraints();
			constraintsValorMoney.gridx = 1; constraintsValorMoney.gridy = 0;
			constraintsValorMoney.anchor = java.awt.GridBagConstraints.WEST;
			constraintsValorMoney.insets = new java.awt.Insets(6, 6, 0, 6);
			getPagePlano2().add(getValorMoney(), constraintsValorMoney);

			java.awt.GridBagConstraints constraintsRecalcButton = new java.awt.GridBagConstraints();
			constraintsRecalcButton.gridx = 2; constraintsRecalcButton.gridy = 0;
			constraintsRecalcButton.anchor = java.awt.GridBagConstraints.WEST;
			constraintsRecalcButton.insets = new java.awt.Insets(4, 4, 4, 4);
			getPagePlano2().add(getRecalcButton(), constraintsRecalcButton);

			java.awt.GridBagConstraints constraintsJScrollPanePlanosParcFixas = new java.awt.GridBagConstraints();
			constraintsJScrollPanePlanosParcFixas.gridx = 0; constraintsJScrollPanePlanosParcFixas.gridy = 1;
			constraintsJScrollPanePlanosParcFixas.gridwidth = 3;
			constraintsJScrollPanePlanosParcFixas.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJScrollPanePlanosParcFixas.weightx = 1.0;
			constraintsJScrollPanePlanosParcFixas.weighty = 1.0;
			constraintsJScrollPanePlanosParcFixas.insets = new java.awt.Insets(6, 6, 6, 6);
			getPagePlano2().add(getJScrollPanePlanosParcFixas(), constraintsJScrollPanePlanosParcFixas);

			java.awt.GridBagConstraints constraintsCSIButtonDetalhes = new java.awt.GridBagConstraints();
			constraintsCSIButtonDetalhes.gridx = 2; constraintsCSIButtonDetalhes.gridy = 2;
			constraintsCSIButtonDetalhes.anchor = java.awt.GridBagConstraints.EAST;
			constraintsCSIButtonDetalhes.insets = new java.awt.Insets(4, 4, 4, 4);
			getPagePlano2().add(getCSIButtonDetalhes(), constraintsCSIButtonDetalhes);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPagePlano2;
}

/**
 * Tab 2: entry value and installment count in column 2, RECALCULA in column 3, the
 * variable-installment grid spanning four columns, and DETALHES at row 3.
 */
private CSIPanel getPagePlano3() {
	if (ivjPagePlano3 == null) {
		try {
			ivjPagePlano3 = new CSIPanel();
			ivjPagePlano3.setName("PagePlano3");
			ivjPagePlano3.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsJScrollPanePlanosParcVar = new java.awt.GridBagConstraints();
			constraintsJScrollPanePlanosParcVar.gridx = 0; constraintsJScrollPanePlanosParcVar.gridy = 2;
			constraintsJScrollPanePlanosParcVar.gridwidth = 4;
			constraintsJScrollPanePlanosParcVar.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJScrollPanePlanosParcVar.weightx = 1.0;
			constraintsJScrollPanePlanosParcVar.weighty = 1.0;
			constraintsJScrollPanePlanosParcVar.insets = new java.awt.Insets(6, 6, 6, 6);
			getPagePlano3().add(getJScrollPanePlanosParcVar(), constraintsJScrollPanePlanosParcVar);

			java.awt.GridBagConstraints constraintsCSILabelValEntrada = new java.awt.GridBagConstraints();
			constraintsCSILabelValEntrada.gridx = 0; constraintsCSILabelValEntrada.gridy = 0;
			constraintsCSILabelValEntrada.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabelValEntrada.insets = new java.awt.Insets(6, 6, 0, 0);
			getPagePlano3().add(getCSILabelValEntrada(), constraintsCSILabelValEntrada);

			java.awt.GridBagConstraints constraintsCSIMoneyValEntrada = new java.awt.GridBagConstraints();
			constraintsCSIMoneyValEntrada.gridx = 2; constraintsCSIMoneyValEntrada.gridy = 0;
			constraintsCSIMoneyValEntrada.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSIMoneyValEntrada.insets = new java.awt.Insets(6, 6, 0, 6);
			getPagePlano3().add(getCSIMoneyValEntrada(), constraintsCSIMoneyValEntrada);

			java.awt.GridBagConstraints constraintsCSIButtonRecalc = new java.awt.GridBagConstraints();
			constraintsCSIButtonRecalc.gridx = 3; constraintsCSIButtonRecalc.gridy = 0;
			constraintsCSIButtonRecalc.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSIButtonRecalc.insets = new java.awt.Insets(4, 4, 4, 4);
			getPagePlano3().add(getCSIButtonRecalc(), constraintsCSIButtonRecalc);

			java.awt.GridBagConstraints constraintsCSILabelNumParc = new java.awt.GridBagConstraints();
			constraintsCSILabelNumParc.gridx = 0; constraintsCSILabelNumParc.gridy = 1;
			constraintsCSILabelNumParc.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabelNumParc.insets = new java.awt.Insets(6, 6, 0, 0);
			getPagePlano3().add(getCSILabelNumParc(), constraintsCSILabelNumParc);

			java.awt.GridBagConstraints constraintsCSINumericNumParc = new java.awt.GridBagConstraints();
			constraintsCSINumericNumParc.gridx = 2; constraintsCSINumericNumParc.gridy = 1;
			constraintsCSINumericNumParc.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSINumericNumParc.insets = new java.awt.Insets(6, 6, 0, 0);
			getPagePlano3().add(getCSINumericNumParc(), constraintsCSINumericNumParc);

			java.awt.GridBagConstraints constraintsCSIButtonDetalhes3 = new java.awt.GridBagConstraints();
			constraintsCSIButtonDetalhes3.gridx = 3; constraintsCSIButtonDetalhes3.gridy = 3;
			constraintsCSIButtonDetalhes3.anchor = java.awt.GridBagConstraints.EAST;
			constraintsCSIButtonDetalhes3.insets = new java.awt.Insets(4, 4, 4, 4);
			getPagePlano3().add(getCSIButtonDetalhes3(), constraintsCSIButtonDetalhes3);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPagePlano3;
}

public int getPaginaAtual()
{
    return paginaAtual;
}

private CSIButton getRecalcButton() {
	if (ivjRecalcButton == null) {
		try {
			ivjRecalcButton = new CSIButton();
			ivjRecalcButton.setName("RecalcButton");
			ivjRecalcButton.setText("RECALCULA");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjRecalcButton;
}

public IntSaidaTelaVendaAPrazo getSaidaDados() {
	return intSaidaTela;
}

private CSITable getScrollPaneTablePlanos() {
	if (ivjScrollPaneTablePlanos == null) {
		try {
			ivjScrollPaneTablePlanos = new CSITable();
			ivjScrollPaneTablePlanos.setName("ScrollPaneTablePlanos");
			// The table header is placed explicitly as the scroll pane's column header, and the
			// viewport's backing store is turned on.
			getJScrollPanePlanos().setColumnHeaderView(ivjScrollPaneTablePlanos.getTableHeader());
			getJScrollPanePlanos().getViewport().setBackingStoreEnabled(true);
			ivjScrollPaneTablePlanos.setBounds(0, 0, 200, 200);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjScrollPaneTablePlanos;
}

private CSITable getScrollPaneTablePlanosParcFixas() {
	if (ivjScrollPaneTablePlanosParcFixas == null) {
		try {
			ivjScrollPaneTablePlanosParcFixas = new CSITable();
			ivjScrollPaneTablePlanosParcFixas.setName("ScrollPaneTablePlanosParcFixas");
			getJScrollPanePlanosParcFixas().setColumnHeaderView(ivjScrollPaneTablePlanosParcFixas.getTableHeader());
			getJScrollPanePlanosParcFixas().getViewport().setBackingStoreEnabled(true);
			ivjScrollPaneTablePlanosParcFixas.setBounds(0, 0, 200, 200);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjScrollPaneTablePlanosParcFixas;
}

private CSITable getScrollPaneTablePlanosParcVar() {
	if (ivjScrollPaneTablePlanosParcVar == null) {
		try {
			ivjScrollPaneTablePlanosParcVar = new CSITable();
			ivjScrollPaneTablePlanosParcVar.setName("ScrollPaneTablePlanosParcVar");
			getJScrollPanePlanosParcVar().setColumnHeaderView(ivjScrollPaneTablePlanosParcVar.getTableHeader());
			getJScrollPanePlanosParcVar().getViewport().setBackingStoreEnabled(true);
			ivjScrollPaneTablePlanosParcVar.setBounds(0, 0, 200, 200);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjScrollPaneTablePlanosParcVar;
}

/**
 * Only the product grid is limited to single selection; the plan methods read just getSelectedRow
 * from their grids.
 */
private CSITable getScrollPaneTableProdutos() {
	if (ivjScrollPaneTableProdutos == null) {
		try {
			ivjScrollPaneTableProdutos = new CSITable();
			ivjScrollPaneTableProdutos.setName("ScrollPaneTableProdutos");
			getJScrollPaneProdutos().setColumnHeaderView(ivjScrollPaneTableProdutos.getTableHeader());
			getJScrollPaneProdutos().getViewport().setBackingStoreEnabled(true);
			ivjScrollPaneTableProdutos.setBounds(0, 0, 200, 200);
			ivjScrollPaneTableProdutos.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjScrollPaneTableProdutos;
}

private CSIMoney getValorMoney() {
	if (ivjValorMoney == null) {
		try {
			ivjValorMoney = new CSIMoney();
			ivjValorMoney.setName("ValorMoney");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjValorMoney;
}

/**
 * Turns any Throwable into an ExcecaoTelaGenerica: screen exceptions pass through as they are, and
 * anything else is wrapped in ExcecaoTelaAbend with MSG_ERRO_HANDLE_EXCEPTION and code 003. The
 * result is printed by CSIDebug and sent to trataExcecao at level 2.
 */
private void handleException(Throwable exception) 
{

	CSIDebug.println(exception);
	ExcecaoTelaGenerica e;
	if(!(exception instanceof ExcecaoTelaGenerica))
	{
		e = new ExcecaoTelaAbend("MSG_ERRO_HANDLE_EXCEPTION", "003", exception);
	}
	else
	{
		e=(ExcecaoTelaGenerica)exception;
	}
	
	trataExcecao(e,2); 
	
}


/**
 * Registers tools 0 to 4 in the status bar configuration. If adding one fails, the error is
 * reported and the configuration built so far is still installed.
 */
private void inicializaBarraDeFerramentas() 
{
	AVStatusToolBarConfig config = new AVStatusToolBarConfig();
	try{
		config.addFerramenta(0);
		config.addFerramenta(1);
		config.addFerramenta(2);
		config.addFerramenta(3);
		config.addFerramenta(4);
	} catch (ExcecaoDadoInvalido e){
		e.printStackTrace();
		trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG","005", e), 2);
	}
	addBarraFeramentas(config);
}



/**
 * Fills the header labels and the inputs of all three tabs from the input adapter, loads the
 * products and the tab-0 plans, and re-enables all three tabs. Tabs 1 and 2 are marked unloaded so
 * that their next visit reloads them with the new defaults.
 */
public void inicializaControlesGraficos()
{
try 
   	{
			// The total label shows the text from getTotalVendaPedidoAtual, while the entry checks
			// compare against the numeric getValorTotalVendaPedidoAtual.
			getCSILabelNumeroPedido().setText(getEntradaDados().getCodigoPedidoAtual());
			getCSILabelNomeVendedor().setText(getEntradaDados().getNomeVendedor()); 
			getCSILabelNomeCliente().setText(getEntradaDados().getClientePedidoAtual()); 
			getCSILabelValorTotalVenda().setText(getEntradaDados().getTotalVendaPedidoAtual()); 
			getCSINumericDia1Vencimento().setValor(getEntradaDados().getDiaPadrao1Parcela());
			// The tab-0 entry is the default percentage times the order total, using the multiply
			// overload with two extra int arguments; tabs 1 and 2 compute the same product with
			// the plain multiply.
			getCSIMoneyValorEntrada().setValor(getEntradaDados().getPercentualPadrao().multiply(getEntradaDados().getValorTotalVendaPedidoAtual(), 2, 4));

			// When this changes the selection, the change listener runs for index 0, which loads
			// nothing and only records the page.
			setPaginaAtual(0);
			getJTabbedPane().setSelectedIndex(0);


			getValorMoney().setValor(getEntradaDados().getPercentualPadrao().multiply(getEntradaDados().getValorTotalVendaPedidoAtual()));


			// Default installment count for tab 2; tab-2 loads need it to be above zero.
			getCSINumericNumParc().setValor(getEntradaDados().getNumeroParcelasPadrao());
			getCSIMoneyValEntrada().setValor(getEntradaDados().getPercentualPadrao().multiply(getEntradaDados().getValorTotalVendaPedidoAtual()));

			// Products load before the plans, so an order without items stops the method before
			// any tab is re-enabled or loaded.
			carregarTabelaProdutos();


		planosParcelasFixasCarregados = false;
		planosParcelasVariaveisCarregados = false;

		// Tabs disabled by an earlier failed load are enabled again for the new order.
		for (int i=0; i<3; i++)
		{
			if (!getJTabbedPane().isEnabledAt(i))
			{
				getJTabbedPane().setEnabledAt(i, true);
			}
		}
    try
    {
      carregarTabelaPlanos();
      setPaginaAtual(0);
    }
    catch (ExcecaoTela te)
    {
      // A missing by-range plan, or a failed lookup, disables tab 0 and moves to the first tab
      // still enabled; that switch runs the lazy load of the new tab through the change listener.
      getJTabbedPane().setEnabledAt(0, false);
      selecionaTabPlanoExistente();
    }
	} 
	catch (ExcecaoP2k p2k)
	{
		handleException(p2k);
	}
}

/**
 * Replaces each literal caption with its looked-up text, sets tooltips of the form text <key>,
 * stores the OK text in mensOk, and then builds the table columns and the toolbar. A missing
 * constant stops the rest of the sequence and is reported as ExcecaoTelaAbend with
 * MSG_ERRO_CONSTANTES.
 */
public void inicializaInternacionalizacao() 
{
	try
	{
		getCSIFrameVendaAPrazo().setTitle(getConstantes().busca(TVP_TIT_JANELA));
		getCSILabelVendedor().setText(getConstantes().busca(TVP_LA_VENDEDOR));
		getCSILabelPedido().setText(getConstantes().busca(TVP_LA_PEDIDO));
		getCSILabelCliente().setText(getConstantes().busca(TVP_LA_CLIENTE));
		getCSILabelTotalVenda().setText(getConstantes().busca(TVP_LA_TOTAL_VENDA));
		getCSILabelValorEntrada().setText(getConstantes().busca(TVP_LA_VALOR_ENTRADA));
		getCSILabelValEntrada().setText(getConstantes().busca(TVP_LA_VALOR_ENTRADA));
		getEntradaLabel().setText(getConstantes().busca(TVP_LA_VALOR_ENTRADA));
		getCSILabelDia1Vencimento().setText(getConstantes().busca(TVP_LA_DIA_1_VENCIMENTO));
		getCSILabelNumParc().setText(getConstantes().busca(TVP_LA_NUM_PARC));

		getCSIButtonOk().setText(getConstantes().busca("LA_BT_OK"));
		getCSIButtonCancelar().setText(getConstantes().busca("LA_BT_CANCELA"));
		getCSIButtonAjuda().setText(getConstantes().busca("LA_BT_AJUDA"));    
		
		
		
		// Example: with a tooltip text of Confirm and a key text of F10, the OK button shows
		// Confirm <F10>.
		getCSIButtonOk().setToolTipText(getConstantes().busca(TVP_TT_BT_OK) + " <" + getConstantes().busca(TVP_TC_EV_OK) + ">");
		getCSIButtonCancelar().setToolTipText(getConstantes().busca(TVP_TT_BT_CANC) + " <" + getConstantes().busca(TVP_TC_EV_CANCELA) + ">");
		getCSIButtonAjuda().setToolTipText(getConstantes().busca(TVP_TT_BT_AJUDA) + " <" + getConstantes().busca(TVP_TC_EV_AJUDA) + ">");

		getJScrollPaneProdutos().setToolTipText(getConstantes().busca(TVP_TT_TP_PRODUTOS));
		getJScrollPanePlanos().setToolTipText(getConstantes().busca(TVP_TT_TP_PLANOS));
		getPagePlano1().setToolTipText(getConstantes().busca(TVP_TT_PG_PLANO1));
		// setName renames the panel to the looked-up title; the title shown on the tab is set
		// separately through setTitleAt.
		getPagePlano1().setName(getConstantes().busca(TVP_PG_PLANO1));
		getJTabbedPane().setTitleAt(0, getConstantes().busca(TVP_PG_PLANO1));
		getPagePlano2().setToolTipText(getConstantes().busca(TVP_PG_PLANO_PAR_FIXA));
		getPagePlano2().setName(getConstantes().busca(TVP_PG_PLANO_PAR_FIXA));
		getJTabbedPane().setTitleAt(1, getConstantes().busca(TVP_PG_PLANO_PAR_FIXA));
		getPagePlano3().setToolTipText(getConstantes().busca(TVP_PG_PLANO_PAR_VAR));
		getPagePlano3().setName(getConstantes().busca(TVP_PG_PLANO_PAR_VAR));
		getJTabbedPane().setTitleAt(2, getConstantes().busca(TVP_PG_PLANO_PAR_VAR));
		getCSIButtonDetalhes().setText(getConstantes().busca(TVP_BT_DETALHES));
		getCSIButtonDetalhes().setToolTipText(getConstantes().busca(TVP_TT_BT_DETALHES));
		getCSIButtonDetalhes3().setText(getConstantes().busca(TVP_BT_DETALHES));
		getCSIButtonDetalhes3().setToolTipText(getConstantes().busca(TVP_TT_BT_DETALHES));
		getCSIRecalcular().setText(getConstantes().busca(TVP_BT_RECALCULA));
		getCSIButtonRecalc().setText(getConstantes().busca(TVP_BT_RECALCULA));
		getRecalcButton().setText(getConstantes().busca(TVP_BT_RECALCULA));
		
		mensOk = getConstantes().busca("LA_BT_OK"); 

		// These run after mensOk and all labels are set. Each one appends to its title vector, so
		// this method is meant to run once per screen instance.
		inicializaTabelaPlanos();
		inicializaTabelaPlanosParcFixas();
		inicializaTabelaPlanosParcVariaveis();
		inicializaTabelaProdutos();
		inicializaBarraDeFerramentas();
	}
	catch (ExcecaoObjetoInexistente e)
	{
		trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES","006", e), 2);
	}
}

/**
 * Creates one column per title, then installs an empty DefaultTableModel whose column identifiers
 * are the same titles; the four titles match the four cells carregarTabelaPlanos adds per row.
 */
private void inicializaTabelaPlanos() throws ExcecaoObjetoInexistente
{
	// A failed lookup is reported through handleException and the method carries on with the
	// titles already added, so the grid may end up with fewer columns.
	try{
		TIT_COLUNAS_PLANOS.addElement(getConstantes().busca(TVP_TIPO_CONTA));
		TIT_COLUNAS_PLANOS.addElement(getConstantes().busca(TVP_QTDE_PARCELAS));
		TIT_COLUNAS_PLANOS.addElement(getConstantes().busca(TVP_PRESTACAO));
		TIT_COLUNAS_PLANOS.addElement(getConstantes().busca(TVP_VAL_MAX));
	}
	catch (ExcecaoObjetoInexistente e)
	{
		handleException(e);
	}
	
    // The column count follows the titles actually added, not a fixed number.
    int numColunas = TIT_COLUNAS_PLANOS.size();
    TableColumn[] colunas = new TableColumn[numColunas];
  
    for (int i = 0; i < numColunas; i++) 
    {
        colunas[i] = new TableColumn(i);
        colunas[i].setHeaderValue((String)TIT_COLUNAS_PLANOS.elementAt(i));
        getScrollPaneTablePlanos().addColumn(colunas[i]);
    }
  
    Vector LINHAS = new Vector();
    // The new model starts with no rows; the loaders fill it later through addRow after clearing
    // it.
    getScrollPaneTablePlanos().setModel(new DefaultTableModel(LINHAS, TIT_COLUNAS_PLANOS));
    getScrollPaneTablePlanos().setRowSelectionAllowed(true);
}

/**
 * Three titles, matching the three cells carregarTabelaPlanosParcelasFixas adds per row; the
 * column count is also written to the debug log.
 */
private void inicializaTabelaPlanosParcFixas() throws ExcecaoObjetoInexistente
{
	try{
      TIT_COLUNAS_PLANOS_PARC_FIXAS.addElement(getConstantes().busca(TVP_TIPO_CONTA));
      TIT_COLUNAS_PLANOS_PARC_FIXAS.addElement(getConstantes().busca(TVP_QTDE_PARCELAS));
      TIT_COLUNAS_PLANOS_PARC_FIXAS.addElement(getConstantes().busca(TVP_VAL_MAX));
	}
	catch (ExcecaoObjetoInexistente e)
	{
		handleException(e);
	}
	
    int numColunas = TIT_COLUNAS_PLANOS_PARC_FIXAS.size();
    CSIDebug.println(new StringBuffer("TelaVendaAPrazo::inicializaTabelaPlanosParcFixas -> NUMERO COLUNAS = ").append(numColunas).toString());
    TableColumn[] colunas = new TableColumn[numColunas];
  
	  for (int i = 0; i < numColunas; i++) 
    {
        colunas[i] = new TableColumn(i);
        colunas[i].setHeaderValue((String)TIT_COLUNAS_PLANOS_PARC_FIXAS.elementAt(i));
        getScrollPaneTablePlanosParcFixas().addColumn(colunas[i]);
    }
  
    Vector LINHAS = new Vector();
    getScrollPaneTablePlanosParcFixas().setModel(new DefaultTableModel(LINHAS, TIT_COLUNAS_PLANOS_PARC_FIXAS));
    getScrollPaneTablePlanosParcFixas().setRowSelectionAllowed(true);
}

/**
 * Three titles, matching the three cells carregarTabelaPlanosParcelasVariaveis adds per row.
 */
private void inicializaTabelaPlanosParcVariaveis() throws ExcecaoObjetoInexistente
{
	try{
		TIT_COLUNAS_PLANOS_PARC_VAR.addElement(getConstantes().busca(TVP_TIPO_CONTA));
		TIT_COLUNAS_PLANOS_PARC_VAR.addElement(getConstantes().busca(TVP_QTDE_PARCELAS));
		TIT_COLUNAS_PLANOS_PARC_VAR.addElement(getConstantes().busca(TVP_VAL_MAX));
	}
	catch (ExcecaoObjetoInexistente e)
	{
		handleException(e);
	}
	
    int numColunas = TIT_COLUNAS_PLANOS_PARC_VAR.size();
    TableColumn[] colunas = new TableColumn[numColunas];
  
    for (int i = 0; i < numColunas; i++) 
    {
        colunas[i] = new TableColumn(i);
        colunas[i].setHeaderValue((String)TIT_COLUNAS_PLANOS_PARC_VAR.elementAt(i));
        getScrollPaneTablePlanosParcVar().addColumn(colunas[i]);
    }
  
    Vector LINHAS = new Vector();
    getScrollPaneTablePlanosParcVar().setModel(new DefaultTableModel(LINHAS, TIT_COLUNAS_PLANOS_PARC_VAR));
    getScrollPaneTablePlanosParcVar().setRowSelectionAllowed(true);
}
	
/**
 * Six titles, matching the six cells carregarTabelaProdutos adds for each product.
 */
private void inicializaTabelaProdutos() throws ExcecaoObjetoInexistente
{
	try{
		TIT_COLUNAS_PRODUTOS.addElement(getConstantes().busca(TVP_GRID_PROD_CODIGO));
		TIT_COLUNAS_PRODUTOS.addElement(getConstantes().busca(TVP_GRID_PROD_DESC));
		TIT_COLUNAS_PRODUTOS.addElement(getConstantes().busca(TVP_GRID_PROD_QTDE));
		TIT_COLUNAS_PRODUTOS.addElement(getConstantes().busca(TVP_GRID_PROD_PRECO));
		TIT_COLUNAS_PRODUTOS.addElement(getConstantes().busca(TVP_GRID_PROD_DESCONTO));
		TIT_COLUNAS_PRODUTOS.addElement(getConstantes().busca(TVP_GRID_PROD_VALORDESC));
	}
	catch (ExcecaoObjetoInexistente e)
	{
		handleException(e);
	}
	
    int numColunas = TIT_COLUNAS_PRODUTOS.size();
    TableColumn[] colunas = new TableColumn[numColunas];
  
    for (int i = 0; i < numColunas; i++) 
    {
        colunas[i] = new TableColumn(i);
        colunas[i].setHeaderValue((String)TIT_COLUNAS_PRODUTOS.elementAt(i));
        getScrollPaneTableProdutos().addColumn(colunas[i]);
    }
  
    Vector LINHAS = new Vector();
	DefaultTableModel modelo = new DefaultTableModel(LINHAS, TIT_COLUNAS_PRODUTOS); 
    getScrollPaneTableProdutos().setModel(modelo);
   	getScrollPaneTableProdutos().setRowSelectionAllowed(true);
}

/**
 * Registers the shared handler on the frame, OK, cancel, the three RECALCULA buttons, the two
 * DETALHES buttons and the tab pane.
 */
private void initConnections() throws java.lang.Exception {
	getCSIFrameVendaAPrazo().addWindowListener(ivjEventHandler);
	
	getCSIButtonOk().addActionListener(ivjEventHandler);
	getCSIButtonCancelar().addActionListener(ivjEventHandler);
      	
	getCSIRecalcular().addActionListener(ivjEventHandler);
	getRecalcButton().addActionListener(ivjEventHandler);
	getCSIButtonRecalc().addActionListener(ivjEventHandler);
	getCSIButtonDetalhes().addActionListener(ivjEventHandler);
	getCSIButtonDetalhes3().addActionListener(ivjEventHandler);
	getJTabbedPane().addChangeListener(ivjEventHandler);
	
}

/**
 * A failure while wiring the listeners is reported through handleException rather than stopping
 * construction.
 */
private void initialize() {
	try {
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Public entry for cancelling from outside; it takes the same path as the cancel button.
 */
public void invocaCancela()
{
    this.clickCancelar();
}
/**
 * Loads tab 1 or tab 2 the first time it is selected, then records the new page. The flag is set
 * whenever the loader returns without throwing, which includes the case where it only showed a
 * validation message. On ExcecaoTela the looked-up message is shown, the tab is disabled and the
 * previous page is reselected.
 */
public void jTabbedPane_ChangeEvents() {
	try{
		if(getJTabbedPane().getSelectedIndex() == 1 && !planosParcelasFixasCarregados)
		{
			carregarTabelaPlanosParcelasFixas();
			planosParcelasFixasCarregados = true;
		}
		else
		{
			if(getJTabbedPane().getSelectedIndex() == 2 && !planosParcelasVariaveisCarregados)
			{
				carregarTabelaPlanosParcelasVariaveis();
				planosParcelasVariaveisCarregados = true;
			}
		}
		// Reached only when no load threw, so a tab whose load failed never becomes paginaAtual.
		setPaginaAtual(getJTabbedPane().getSelectedIndex());
	}
	catch(ExcecaoTela et)
	{
		try {
			CSIMessageManager mm = getEntradaDados().getAV().getMessageManager();
			// The exception's code is itself a constant key, such as TVP_MSG_ERRO_PLANO, and is
			// looked up for the message text.
			mm.mostraMensagemErro(getConstantes().busca(et.getCodigo()),"P2K Message",mensOk);
		}
		catch (ExcecaoObjetoInexistente e){
			handleException(e);
		}
		getJTabbedPane().setEnabledAt(getJTabbedPane().getSelectedIndex(), false);
		// Reselecting fires this listener again for the previous page, which is either tab 0 or an
		// already loaded tab, so nothing reloads and the handler does not loop.
		getJTabbedPane().setSelectedIndex(getPaginaAtual());
	}
	catch (ExcecaoP2k e) {
		handleException(e);
	}
}	

/**
 * Blanks the header labels and resets the tab-0 entry to zero and the first day to 0; an
 * invalid-value error is wrapped in ExcecaoTelaAbend.
 */
private void limpaControles() throws ExcecaoTelaGenerica
{
	try
	{
		getCSILabelNomeCliente().setText("");
		getCSILabelNomeVendedor().setText("");
		getCSILabelNumeroPedido().setText("");
		getCSIMoneyValorEntrada().setValor(CSIBigDecimal.ZERO);
		getCSINumericDia1Vencimento().setValor(0);
	} 
	catch (ExcecaoDadoInvalido ed)
	{
		throw new ExcecaoTelaAbend("", ed);
	}
}

/**
 * Stand-alone launcher. It reads a serialized ConfAV from a local file, builds
 * internationalization for Portuguese (Brazil), a user, a component session and an
 * AssistenteVendas, then creates the screen with new input and output adapters and plays it. Any
 * failure is printed to the error and standard streams.
 */
public static void main(String[] args) 
{
	try 
	{
		FileInputStream arqR = new FileInputStream("c:\\av\\confComponente.properties");
		ObjectInputStream objR = new ObjectInputStream(arqR);
		ConfAV confAVr = (ConfAV) objR.readObject();
		arqR.close();
		InternacionalizacaoLocal internacionalizacao = new InternacionalizacaoLocal();
		ParametrosInternacionalizacao paramsInt = new ParametrosInternacionalizacao(null,null,null,null,null,"pt","br");
		Usuario usuario = new UsuarioFuncionario("Administrator", "12345", "adm", paramsInt);
		AVMapeadorEventos avEventos = new AVMapeadorEventos();
		AssistenteVendas av = new AssistenteVendas();
		av.setConfiguracao(confAVr);
		av.setInterfaceInternacionalizacao(internacionalizacao);
    String idComponente = "05";
		String idSessao = "01";

		// The assistant is fully configured with configuration, internationalization, session and
		// event mapper before the adapters are created from it.
		SessaoComponente umaSessao = new SessaoComponente(idSessao, usuario, new Data(), idComponente);
		av.setInterfaceInternacionalizacao(internacionalizacao);
		av.setSessaoComponente(umaSessao);
		av.setMapeador(avEventos);
		
		EntradaTelaVendaAPrazo ent = new EntradaTelaVendaAPrazo(av);
		SaidaTelaVendaAPrazo saida1 = new SaidaTelaVendaAPrazo(av);
    TelaVendaAPrazo aTelaVendaPrazo = new TelaVendaAPrazo(ent, saida1);
		// The frame, already built by the constructor, is registered as the principal frame before
		// play.
		aTelaVendaPrazo.setFramePrincipal(aTelaVendaPrazo.getCSIFrameVendaAPrazo());		
		aTelaVendaPrazo.play();
	}
	catch(Throwable exception) 
		{
			System.err.println(new StringBuffer("Excecao:").append(exception).toString());
			exception.printStackTrace(System.out);
		}
}

/**
 * Tab-1 RECALCULA: reloads the fixed-installment grid. It has no null check, since its only input
 * is the entry value.
 */
public void recalcButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	try{
			carregarTabelaPlanosParcelasFixas();
	}
	catch (ExcecaoTelaGenerica e) {
		handleException(e);
	}
	return;	
}


/**
 * Selects the lowest-index enabled tab among the three; if all three are disabled, the selection
 * stays as it was.
 */
public void selecionaTabPlanoExistente ()
{
	boolean achou = false;
	for (int i=0; i<3 && !achou; i++)
	{
		if (getJTabbedPane().isEnabledAt(i))
		{
			achou = true;
			getJTabbedPane().setSelectedIndex(i);
		}
	}
}

public void setPaginaAtual(int newPaginaAtual)
{
    paginaAtual = newPaginaAtual;
}

/**
 * Enter acts like the OK button.
 */
public void trataEnter()
{
	clickOk();
}

/**
 * Key codes are recomputed from the constant lookups on every call and tested in the order OK,
 * help, cancel; a key that matches none of them does nothing.
 */
public void trataTeclas(int keyCode)
{
	try
	{
		// identificaCodigoTecla turns the looked-up key text into the code that is compared with
		// keyCode.
		if(keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(TVP_TC_EV_OK)))
		{
			clickOk();
		}
		else
			if(keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(TVP_TC_EV_AJUDA)))
			{
				clickAjuda();
			}
			else
				if(keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(TVP_TC_EV_CANCELA)))
				{
					clickCancelar();
				}
	}
	catch (ExcecaoObjetoInexistente e){
		handleException(e);			
	}
}


/**
 * Returns true unconditionally, so OK and DETALHES depend only on the tab and row checks.
 */
public boolean validaDadosTela()
{
	return true;
}

}

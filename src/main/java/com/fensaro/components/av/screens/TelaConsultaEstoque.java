/*
 * Shows a stock query dialog. The user types a product code or picks one from a browser. The
 * product is looked up in the local product register, and a stock request goes out through the AV
 * component; the per-store replies fill a table and a row of totals. Key presses in the code field
 * reach processaBuscaProduto through IvjEventHandler, connEtoC2 and
 * txtCodigo_MaskITextKey_keyPressed: ENTER searches, and ESC marks the result as cancelled and
 * disposes the dialog. Widgets and the shared table model are built lazily by their getters when
 * initialize installs the content pane. play shows the dialog and hands back retornoTela.
 */
package com.fensaro.components.av.screens;

import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.components.managers.GerenciadorServicosComponente;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.InterpretadorCodigosBarras;
import com.fensaro.info.mensagens.estoque.av.MensagemRequisicaoEstoqueAV;
import com.fensaro.info.mensagens.estoque.av.MensagemRespostaEstoqueAV;
import com.fensaro.info.multiploEANPorLoja.CadastroMultiploEANPorLoja;
import com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ExcecaoTipoInvalido;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.relacionamentosProduto.CADBancoRelacionamentosProduto;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Extends CSIDialog and implements the action and key listener interfaces itself, while the
 * listeners that initConnections registers belong to the inner IvjEventHandler.
 */
public class TelaConsultaEstoque extends CSIDialog implements ActionListener, KeyListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Geral
	 */
	private static final String CADASTRO_CLIENTE_TIT_JANELA = "CADASTRO_CLIENTE_TIT_JANELA";
	/**
	 * Message key constants, each literal equal to its constant's name; getConstantesEspecificas
	 * returns all of them in declaration order.
	 */
	private static final String CADASTRO_CLIENTE_LBL_CPF = "CADASTRO_CLIENTE_LBL_CPF";
	private static final String CADASTRO_CLIENTE_LBL_NOME = "CADASTRO_CLIENTE_LBL_NOME";
	private static final String CADASTRO_CLIENTE_LBL_ENDERECO = "CADASTRO_CLIENTE_LBL_ENDERECO";
	private static final String CADASTRO_CLIENTE_LBL_COMPLEMENTO = "CADASTRO_CLIENTE_LBL_COMPLEMENTO";
	private static final String CADASTRO_CLIENTE_LBL_NUMERO = "CADASTRO_CLIENTE_LBL_NUMERO";
	private static final String CADASTRO_CLIENTE_LBL_BAIRRO = "CADASTRO_CLIENTE_LBL_BAIRRO";
	private static final String CADASTRO_CLIENTE_LBL_CIDADE = "CADASTRO_CLIENTE_LBL_CIDADE";
	private static final String CADASTRO_CLIENTE_LBL_UF = "CADASTRO_CLIENTE_LBL_UF";
	private static final String CADASTRO_CLIENTE_LBL_CEP = "CADASTRO_CLIENTE_LBL_CEP";
	private static final String CADASTRO_CLIENTE_BT_OK = "CADASTRO_CLIENTE_BT_OK";
	private static final String CADASTRO_CLIENTE_BT_CANCELA = "CADASTRO_CLIENTE_BT_CANCELA";
	private static final String URL_IMAGES = "URL_IMAGES";

	/**
	 * Error message keys, listed after the window keys by getConstantesEspecificas.
	 */
	private static final String ERRO_TITULO_JANELA = "ERRO_TITULO_JANELA";
	private static final String ERRO_CADASTRO_CLIENTE_NOME_VAZIO = "ERRO_CADASTRO_CLIENTE_NOME_VAZIO";
	private static final String ERRO_CADASTRO_CLIENTE_CPF_INVALIDO = "ERRO_CADASTRO_CLIENTE_CPF_INVALIDO";
	private static final String ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO = "ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO";

	private static final String PAIS = "PAIS";

	/**
	 * Outcome handed back by play. It is created in initialize and gets return type 0 after a
	 * successful query, together with the code and the reply map. The cancel paths set return type
	 * 1.
	 */
	private RetornoTelaConsultaEstoque retornoTela;

	/**
	 * Created on first use by getMsg; it is separate from messageManager, which is the manager
	 * processaBuscaProduto uses for its error dialog.
	 */
	private CSIMessageManager msg;

/**
 * Construtor padrão
 */
public TelaConsultaEstoque() {
	super();
	// Builds only the widgets, so av, messageManager and produtosQuantidadeEstoque stay null with
	// this constructor.
	initialize();
}
/**
 * actionPerformed method comment.
 */
public void actionPerformed(ActionEvent e) {
	// Handles only the Cancel button and disposes through connEtoM1, which does not touch
	// retornoTela's return type.
	if (e.getSource() == getbtCancelar()) connEtoM1(e);
}

	/**
	 * Marca o retorno como cancelado e fecha a tela.
	 */
	public void btCancela_ActionPerformed(ActionEvent actionEvent) {
		CSIDebug.println( "TelaConsultaEstoque::btCancela_ActionPerformed - INICIO" );
		// Return type 1 is set before dispose, so a caller waiting in play sees the cancellation
		// once the dialog closes.
		retornoTela.setTipoRetorno(1);
		this.dispose();
	}
	/**
	 * Consulta o estoque do produto ao pressionar ENTER.
	 */
	public void btConsulta_KeyPressed(java.awt.event.KeyEvent keyEvent) {
		CSIDebug.println( "TelaConsultaEstoque::btConsulta_KeyPressed" );
		// Only ENTER starts a search; the key event is rewrapped as an ActionEvent with the same
		// source and id and an empty command.
		if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
			CSIDebug.println( "TelaConsultaEstoque::btConsulta_KeyPressed - tecla ENTRA" );
			btConsulta_ActionPerformed (new java.awt.event.ActionEvent(keyEvent.getSource(), keyEvent.getID(), ""));
		}
	}
	public void btConsulta_ActionPerformed(ActionEvent actionEvent) {
		CSIDebug.println( "TelaConsultaEstoque::btConsulta_ActionPerformed - INICIO" );
		processaBuscaProduto();
	}
	public void framePrincipal_WindowOpened(WindowEvent windowEvent) {
	}
	public String[] getConstantesEspecificas() {
		// Builds a new array on every call, holding the key constants declared at the top of the
		// class in their declared order.
		String[] result = {
			CADASTRO_CLIENTE_TIT_JANELA,
			CADASTRO_CLIENTE_LBL_CPF,
			CADASTRO_CLIENTE_LBL_NOME,
			CADASTRO_CLIENTE_LBL_ENDERECO,
			CADASTRO_CLIENTE_LBL_COMPLEMENTO,
			CADASTRO_CLIENTE_LBL_NUMERO,
			CADASTRO_CLIENTE_LBL_BAIRRO,
			CADASTRO_CLIENTE_LBL_CIDADE,
			CADASTRO_CLIENTE_LBL_UF,
			CADASTRO_CLIENTE_LBL_CEP,
			CADASTRO_CLIENTE_BT_OK,
			CADASTRO_CLIENTE_BT_CANCELA,
			URL_IMAGES,

			ERRO_TITULO_JANELA,
			ERRO_CADASTRO_CLIENTE_NOME_VAZIO,
			ERRO_CADASTRO_CLIENTE_CPF_INVALIDO,
			ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO,

			PAIS
		};

		return result;
	}
	/**
	 * Return the CSIDialogContentPane property value.
	 *
	 * @return JPanel
	 */
	private JPanel getCSIDialogContentPane() {
		// Built once and cached. The field is assigned before the children are added, so the
		// nested getCSIDialogContentPane calls below return the same panel instead of building
		// another.
		if (ivjCSIDialogContentPane == null) {
			try {
				ivjCSIDialogContentPane = new JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane.setAlignmentX(1.0F);
				ivjCSIDialogContentPane.setLayout(new GridBagLayout());

				java.awt.GridBagConstraints constraintspanelPrincipal = new java.awt.GridBagConstraints();
				constraintspanelPrincipal.gridx = 0; constraintspanelPrincipal.gridy = 0;
				constraintspanelPrincipal.gridwidth = 5;
				constraintspanelPrincipal.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintspanelPrincipal.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintspanelPrincipal.weightx = 1.0;
				constraintspanelPrincipal.weighty = 1.0;
				constraintspanelPrincipal.insets = new Insets(12, 12, 0, 12);
				// The main panel spans five columns of row 0 and stretches horizontally with
				// weight 1 on both axes.
				getCSIDialogContentPane().add(getpanelPrincipal(), constraintspanelPrincipal);

				java.awt.GridBagConstraints constraintsbtCancelar = new java.awt.GridBagConstraints();
				constraintsbtCancelar.gridx = 4; constraintsbtCancelar.gridy = 1;
				constraintsbtCancelar.anchor = java.awt.GridBagConstraints.NORTHEAST;
				// The Cancel button sits right-aligned in column 4 of row 1, with a 180-pixel left
				// inset.
				constraintsbtCancelar.insets = new Insets(12, 180, 12, 12);
				getCSIDialogContentPane().add(getbtCancelar(), constraintsbtCancelar);
			} catch (Throwable ivjExc) {
				// Layout errors are only logged; the method still returns the panel, possibly only
				// partly filled.
				handleException(ivjExc);
			}
		}
		return ivjCSIDialogContentPane;
	}
	/**
	 * Retorna os valores de todos os campos declarados nesta classe.
	 */
	public Object[] getFieldsSub() {
		try {
			// Reads every field declared in this class, private and static ones included.
			// Field.get needs no setAccessible here because the caller is the declaring class, and
			// for static fields the instance argument is ignored.
			java.lang.reflect.Field[] campos = getClass().getDeclaredFields();
			Object[] o = new Object[campos.length];

			for (int i = 0; i < o.length; ++i)
				o[i] = campos[i].get(this);

			return o;

		} catch (Exception e) {
			// Any reflection failure yields null rather than a partly filled array.
			return null;
		}
	}
	/**
	 * Returns the msg.
	 * @return CSIMessageManager
	 */
	public CSIMessageManager getMsg() {
		if (msg == null) {
			msg = new CSIMessageManager();
		}
		return msg;
	}

	private void handleException(Throwable exception) {
		// Construction and handler errors throughout the dialog end here and are only written to
		// the debug output, so they never reach the caller.
		CSIDebug.println(exception);
	}
	/**
	 * Registra os listeners dos componentes.
	 */
	private void initConnections() throws Exception {
		// Both registrations use the shared ivjEventHandler, which filters events by source. That
		// field initializer has already run, because instance initializers run before the
		// constructor body calls initialize.
		getbtCancelar().addActionListener(ivjEventHandler);
		gettxtCodigo().addCSITextListener(ivjEventHandler);
	}
	
	/**
	 * Initialize the class.
	 */
	
	private void initialize() {
		try {
			// Created first, so the cancel handlers always have a result object to mark.
			retornoTela = new RetornoTelaConsultaEstoque ();
			setName("TelaCadastroCliente");
			// Clicking the window's close control does nothing; in the code shown the dialog
			// closes through dispose, called from the Cancel and ESC handlers.
			setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);
			setSize(708, 350);
			setResizable(true);
			// Installing the content pane runs the chain of lazy getters that builds every widget,
			// including the table and modeloTabela.
			setContentPane(getCSIDialogContentPane());
			initConnections();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		// These calls sit outside the try, so they run even if setup failed; each getter creates
		// its field if it is still missing. desabilita is applied to every display field but not
		// to the code field.
		gettxtDescricao().desabilita();
		gettxtPrecoUnitario().desabilita();
		gettxtTotalDisponivel().desabilita();
		gettxtTotalReservado().desabilita();
		gettxtTotalTransito().desabilita();
		gettxtTotalPendente().desabilita();
		gettxtTotal().desabilita();
	}
	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {

		// Builds the dialog with the three-argument constructor, so av stays null; for a modal
		// dialog, play returns only after the dialog is disposed.
		try {
			CSIDebug.println("##################################################");
			CSIDebug.println("Inicio do Teste ...");
			TelaConsultaEstoque tela = new TelaConsultaEstoque(new javax.swing.JFrame (),"",true);
			tela.play();
			CSIDebug.println("----> Criei Tela ...");
			CSIDebug.println("### RETORNO ###");
			CSIDebug.println("Fim do Teste ...");
			CSIDebug.println("##################################################");
		} catch (Throwable exception) {
			exception.printStackTrace(System.out);
		}

		// Exits with status 1 on both the normal path and the failure path.
		System.exit(1);
	}

	/**
	 * Performs no checks and always returns true.
	 */
	public boolean validaDadosTela() {
		boolean resultado = true;

		return resultado;
	}
/**
 * Cached widgets, each created by its lazy getter on first use.
 */
private javax.swing.JButton ivjbtCancelar = null;
private javax.swing.JPanel ivjCSIDialogContentPane = null;

/**
 * Written only by setDadosLinhas.
 */
private Vector dadosLinhas;
/**
 * connEtoM1: fecha a tela ao acionar o botão Cancela.
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoM1(ActionEvent arg1) {
	// Disposes without setting retornoTela's return type, unlike btCancela_ActionPerformed.
	try {
		this.dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * connEtoC2: repassa a tecla pressionada no campo de código.
 * @param arg1 java.util.EventObject
 */
private void connEtoC2(EventObject arg1) {
	// Forwards code-field key presses to txtCodigo_MaskITextKey_keyPressed; any error is logged,
	// not thrown.
	try {
		this.txtCodigo_MaskITextKey_keyPressed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

public void cSIDialogContentPane_KeyPressed(java.awt.event.KeyEvent keyEvent) {
	// ESC goes through btCancela_ActionPerformed, so the result is marked cancelled before the
	// dialog closes.
	if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
		btCancela_ActionPerformed (new java.awt.event.ActionEvent(keyEvent.getSource(), keyEvent.getID(), ""));
	}
}

public void cSIDialogContentPane_KeyPressed(EventObject arg1) {}

/**
 * Unlike the variant above, ESC here disposes without setting the return type.
 */
public void cSIDialogContentPane_KeyPressed1(java.awt.event.KeyEvent keyEvent) {
	if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
		this.dispose();
	}
}

/**
 * Return the btCancelar property value.
 *
 * @return javax.swing.JButton
 */
private javax.swing.JButton getbtCancelar() {
	// Minimum, preferred and maximum sizes are all 110 by 21, so the button keeps a fixed size;
	// its mnemonic is c.
	if (ivjbtCancelar == null) {
		try {
			ivjbtCancelar = new javax.swing.JButton();
			ivjbtCancelar.setName("btCancelar");
			ivjbtCancelar.setMnemonic('c');
			ivjbtCancelar.setText("Cancela");
			ivjbtCancelar.setMaximumSize(new java.awt.Dimension(110, 21));
			// The handlers compare event sources, so this action command plays no part in
			// dispatch.
			ivjbtCancelar.setActionCommand("Retorna");
			ivjbtCancelar.setVerticalTextPosition(SwingConstants.CENTER);
			ivjbtCancelar.setPreferredSize(new java.awt.Dimension(110, 21));
			ivjbtCancelar.setAlignmentX(0.5F);
			ivjbtCancelar.setVerticalAlignment(SwingConstants.CENTER);
			ivjbtCancelar.setMinimumSize(new java.awt.Dimension(110, 21));
			ivjbtCancelar.setHorizontalAlignment(SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtCancelar;
}

public void keyReleased(java.awt.event.KeyEvent e) {}

public void keyTyped(java.awt.event.KeyEvent e) {}

private CSILabel ivjlbCodigo = null;
private CSILabel ivjlbDescricao = null;
private CSILabel ivjlbPrecoUnitario = null;
private CSILabel ivjlbTotal = null;
private JPanel ivjpanelPrincipal = null;
private CSIPanel ivjpanelResposta = null;
private CSITable ivjScrollPaneTable1 = null;
private JScrollPane ivjtableLojas = null;
private CSIText ivjtxtCodigo = null;
private CSIText ivjtxtDescricao = null;
private CSIMoney ivjtxtPrecoUnitario = null;
private CSIText ivjtxtTotal = null;
private CSIText ivjtxtTotalDisponivel = null;
private CSIText ivjtxtTotalPendente = null;
private CSIText ivjtxtTotalReservado = null;
private CSIText ivjtxtTotalTransito = null;
private CSIMessageManager messageManager;

/**
 * Constructor
 * @param owner java.awt.Frame
 */
public TelaConsultaEstoque(Frame owner, String title, boolean modal) {
	// Widgets only: av, messageManager and the local-usage map stay null, as with the no-argument
	// constructor.
	super(owner, title, modal);
	initialize();
}

public void focusGained(EventObject newEvent) {}

public void focusLost(EventObject newEvent) {}
/**
 * Return the lbCodigo property value.
 *
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbCodigo() {
	// The label getters share one pattern: create once, set the name, text and top alignment, and
	// log any error.
	if (ivjlbCodigo == null) {
		try {
			ivjlbCodigo = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbCodigo.setName("lbCodigo");
			ivjlbCodigo.setText("Código do Produto");
			ivjlbCodigo.setVerticalAlignment(SwingConstants.TOP);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbCodigo;
}
/**
 * Return the lbDescricao property value.
 *
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbDescricao() {
	if (ivjlbDescricao == null) {
		try {
			ivjlbDescricao = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbDescricao.setName("lbDescricao");
			ivjlbDescricao.setText("Descrição do Produto");
			ivjlbDescricao.setVerticalAlignment(SwingConstants.TOP);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbDescricao;
}
/**
 * Return the lbPrecoUnitario property value.
 *
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbPrecoUnitario() {
	if (ivjlbPrecoUnitario == null) {
		try {
			ivjlbPrecoUnitario = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbPrecoUnitario.setName("lbPrecoUnitario");
			ivjlbPrecoUnitario.setText("Preço Unitário");
			ivjlbPrecoUnitario.setVerticalAlignment(SwingConstants.TOP);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbPrecoUnitario;
}
/**
 * Return the lbTotal property value.
 *
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbTotal() {
	if (ivjlbTotal == null) {
		try {
			ivjlbTotal = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbTotal.setName("lbTotal");
			ivjlbTotal.setText("Total");
			// Keeps the Total label between 80 and 100 pixels wide and 14 high, in the first
			// column of the totals row.
			ivjlbTotal.setMaximumSize(new java.awt.Dimension(100, 14));
			ivjlbTotal.setPreferredSize(new java.awt.Dimension(80, 14));
			ivjlbTotal.setVerticalAlignment(SwingConstants.TOP);
			ivjlbTotal.setMinimumSize(new java.awt.Dimension(80, 14));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbTotal;
}
/**
 * Método para recuperar os títulos das colunas que
 * serão utilizados na tabela de exibição das quantidades em estoque
 * do produto em cada uma das lojas.
 * 
 * @return Vector contendo os títulos.
 */
private Vector getNomesColunas() {
	// Six headers, one per table column. exibeDadosConsulta builds each row in the same order:
	// store, available, reserved, in transit, pending, total.
	Vector colunas = new Vector();
	colunas.addElement("Loja");
	colunas.addElement("Disponível");
	colunas.addElement("Reservado");
	colunas.addElement("Em Trânsito");
	colunas.addElement("Pendente");
	colunas.addElement("Total");
	return colunas;
}

/**
 * Return the panelPrincipal property value.
 *
 * @return JPanel
 */
private JPanel getpanelPrincipal() {
	// Grid of the main panel: row 0 holds the labels, row 1 holds the code, description and price
	// fields in columns 0 to 2, and row 2 holds the reply panel across five columns.
	if (ivjpanelPrincipal == null) {
		try {
			ivjpanelPrincipal = new JPanel();
			ivjpanelPrincipal.setName("panelPrincipal");
			ivjpanelPrincipal.setBorder(new EtchedBorder());
			ivjpanelPrincipal.setLayout(new GridBagLayout());

			GridBagConstraints constraintslbPrecoUnitario = new GridBagConstraints();
			constraintslbPrecoUnitario.gridx = 2; constraintslbPrecoUnitario.gridy = 0;
			constraintslbPrecoUnitario.anchor = GridBagConstraints.WEST;
			constraintslbPrecoUnitario.insets = new Insets(6, 6, 0, 0);
			getpanelPrincipal().add(getlbPrecoUnitario(), constraintslbPrecoUnitario);

			GridBagConstraints constraintslbDescricao = new GridBagConstraints();
			constraintslbDescricao.gridx = 1; constraintslbDescricao.gridy = 0;
			constraintslbDescricao.anchor = GridBagConstraints.NORTHWEST;
			constraintslbDescricao.insets = new Insets(6, 6, 0, 0);
			getpanelPrincipal().add(getlbDescricao(), constraintslbDescricao);

			GridBagConstraints constraintstxtCodigo = new GridBagConstraints();
			constraintstxtCodigo.gridx = 0; constraintstxtCodigo.gridy = 1;
			constraintstxtCodigo.fill = GridBagConstraints.HORIZONTAL;
			constraintstxtCodigo.anchor = GridBagConstraints.NORTHWEST;
			constraintstxtCodigo.weightx = 1.0;
			constraintstxtCodigo.weighty = 1.0;
			constraintstxtCodigo.insets = new Insets(6, 12, 0, 0);
			getpanelPrincipal().add(gettxtCodigo(), constraintstxtCodigo);

			GridBagConstraints constraintstxtDescricao = new GridBagConstraints();
			constraintstxtDescricao.gridx = 1; constraintstxtDescricao.gridy = 1;
			constraintstxtDescricao.fill = GridBagConstraints.HORIZONTAL;
			constraintstxtDescricao.anchor = GridBagConstraints.NORTHWEST;
			constraintstxtDescricao.weightx = 1.0;
			constraintstxtDescricao.weighty = 1.0;
			constraintstxtDescricao.insets = new Insets(6, 6, 0, 0);
			getpanelPrincipal().add(gettxtDescricao(), constraintstxtDescricao);

			GridBagConstraints constraintslbCodigo = new GridBagConstraints();
			constraintslbCodigo.gridx = 0; constraintslbCodigo.gridy = 0;
			constraintslbCodigo.anchor = GridBagConstraints.NORTHWEST;
			constraintslbCodigo.insets = new Insets(6, 12, 0, 0);
			getpanelPrincipal().add(getlbCodigo(), constraintslbCodigo);

			GridBagConstraints constraintstxtPrecoUnitario = new GridBagConstraints();
			constraintstxtPrecoUnitario.gridx = 2; constraintstxtPrecoUnitario.gridy = 1;
			constraintstxtPrecoUnitario.fill = GridBagConstraints.HORIZONTAL;
			constraintstxtPrecoUnitario.anchor = GridBagConstraints.NORTHWEST;
			constraintstxtPrecoUnitario.weightx = 1.0;
			constraintstxtPrecoUnitario.insets = new Insets(6, 6, 0, 0);
			getpanelPrincipal().add(gettxtPrecoUnitario(), constraintstxtPrecoUnitario);

			GridBagConstraints constraintspanelResposta = new GridBagConstraints();
			constraintspanelResposta.gridx = 0; constraintspanelResposta.gridy = 2;
			constraintspanelResposta.gridwidth = 5;
			constraintspanelResposta.fill = GridBagConstraints.BOTH;
			constraintspanelResposta.weightx = 1.0;
			constraintspanelResposta.weighty = 1.0;
			constraintspanelResposta.insets = new Insets(12, 6, 12, 0);
			getpanelPrincipal().add(getpanelResposta(), constraintspanelResposta);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpanelPrincipal;
}
/**
 * Return the panelResposta property value.
 * @return CSIPanel
 */
private CSIPanel getpanelResposta() {
	// Row 0 holds the store table across seven columns. In row 1, the Total label sits in column 0
	// and the available, reserved, transit, pending and total fields sit in columns 1, 2, 3, 4 and
	// 6, leaving column 5 empty.
	if (ivjpanelResposta == null) {
		try {
			ivjpanelResposta = new CSIPanel();
			ivjpanelResposta.setName("panelResposta");
			ivjpanelResposta.setPreferredSize(new java.awt.Dimension(400, 445));
			ivjpanelResposta.setLayout(new GridBagLayout());
			ivjpanelResposta.setMaximumSize(new java.awt.Dimension(500, 200));
			ivjpanelResposta.setMinimumSize(new java.awt.Dimension(300, 177));

			java.awt.GridBagConstraints constraintstableLojas = new java.awt.GridBagConstraints();
			constraintstableLojas.gridx = 0; constraintstableLojas.gridy = 0;
			constraintstableLojas.gridwidth = 7;
			constraintstableLojas.fill = java.awt.GridBagConstraints.BOTH;
			constraintstableLojas.weightx = 1.0;
			constraintstableLojas.weighty = 1.0;
			constraintstableLojas.insets = new java.awt.Insets(4, 4, 4, 4);
			getpanelResposta().add(gettableLojas(), constraintstableLojas);

			java.awt.GridBagConstraints constraintslbTotal = new java.awt.GridBagConstraints();
			constraintslbTotal.gridx = 0; constraintslbTotal.gridy = 1;
			constraintslbTotal.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintslbTotal.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbTotal.insets = new java.awt.Insets(0, 6, 0, 0);
			getpanelResposta().add(getlbTotal(), constraintslbTotal);

			java.awt.GridBagConstraints constraintstxtTotalDisponivel = new java.awt.GridBagConstraints();
			constraintstxtTotalDisponivel.gridx = 1; constraintstxtTotalDisponivel.gridy = 1;
			constraintstxtTotalDisponivel.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtTotalDisponivel.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintstxtTotalDisponivel.weightx = 1.0;
			constraintstxtTotalDisponivel.weighty = 1.0;
			getpanelResposta().add(gettxtTotalDisponivel(), constraintstxtTotalDisponivel);

			java.awt.GridBagConstraints constraintstxtTotalReservado = new java.awt.GridBagConstraints();
			constraintstxtTotalReservado.gridx = 2; constraintstxtTotalReservado.gridy = 1;
			constraintstxtTotalReservado.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtTotalReservado.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintstxtTotalReservado.weightx = 1.0;
			constraintstxtTotalReservado.weighty = 1.0;
			getpanelResposta().add(gettxtTotalReservado(), constraintstxtTotalReservado);

			java.awt.GridBagConstraints constraintstxtTotal = new java.awt.GridBagConstraints();
			constraintstxtTotal.gridx = 6; constraintstxtTotal.gridy = 1;
			constraintstxtTotal.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtTotal.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintstxtTotal.weightx = 1.0;
			constraintstxtTotal.weighty = 1.0;
			constraintstxtTotal.insets = new java.awt.Insets(0, 0, 0, 16);
			getpanelResposta().add(gettxtTotal(), constraintstxtTotal);

			java.awt.GridBagConstraints constraintstxtTotalPendente = new java.awt.GridBagConstraints();
			constraintstxtTotalPendente.gridx = 4; constraintstxtTotalPendente.gridy = 1;
			constraintstxtTotalPendente.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtTotalPendente.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintstxtTotalPendente.weightx = 1.0;
			constraintstxtTotalPendente.weighty = 1.0;
			getpanelResposta().add(gettxtTotalPendente(), constraintstxtTotalPendente);

			java.awt.GridBagConstraints constraintstxtTotalTransito = new java.awt.GridBagConstraints();
			constraintstxtTotalTransito.gridx = 3; constraintstxtTotalTransito.gridy = 1;
			constraintstxtTotalTransito.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtTotalTransito.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintstxtTotalTransito.weightx = 1.0;
			constraintstxtTotalTransito.weighty = 1.0;
			getpanelResposta().add(gettxtTotalTransito(), constraintstxtTotalTransito);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpanelResposta;
}
/**
 * Builds the store table and, as a side effect, the shared modeloTabela. limpaTela and
 * exibeDadosConsulta use that model directly, so this getter must have run first, which initialize
 * ensures by building the content pane.
 */
private CSITable getScrollPaneTable1() {
	if (ivjScrollPaneTable1 == null) {
		try {
			ivjScrollPaneTable1 = new com.fensaro.services.gui.browser.CSITable();
			ivjScrollPaneTable1.setName("ScrollPaneTable1");
			// When reached from gettableLojas, that getter has already stored its field, so this
			// call returns the cached scroll pane instead of recursing.
			gettableLojas().setColumnHeaderView(
				ivjScrollPaneTable1.getTableHeader());
			gettableLojas().getViewport().setScrollMode(
				JViewport.BACKINGSTORE_SCROLL_MODE);
			ivjScrollPaneTable1.setBounds(0, 0, 200, 200);
			Vector titulos = getNomesColunas();
			TableColumn[] colunas = new TableColumn[titulos.size()];

			for (int i = 0; i < titulos.size(); i++) {
				// Each TableColumn is bound to the model index equal to its position, so header i
				// shows model column i.
				colunas[i] = new TableColumn(i);
				colunas[i].setHeaderValue((String) titulos.elementAt(i));

				try {
					ivjScrollPaneTable1.addColumn(colunas[i]);
				} catch (Exception e) {
					// A column that fails to be added is only printed, and the loop continues with
					// the next header.
					e.printStackTrace();
				}
			}

			// The model starts with no rows and uses the six headers as its column identifiers.
			modeloTabela = new DefaultTableModel(new Vector(), titulos);
			ivjScrollPaneTable1.setModel(modeloTabela);

			for (int i = 0; i < titulos.size(); i++) {
				// Every column gets alinharColuna with the same second argument, 1.
				ivjScrollPaneTable1.alinharColuna(i, 1);
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjScrollPaneTable1;
}
/**
 * Return the tableLojas property value.
 * @return JScrollPane
 */
private JScrollPane gettableLojas() {
	if (ivjtableLojas == null) {
		try {
			ivjtableLojas = new JScrollPane();
			ivjtableLojas.setName("tableLojas");
			ivjtableLojas.setVerticalScrollBarPolicy(
				ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			ivjtableLojas.setHorizontalScrollBarPolicy(
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			ivjtableLojas.setMinimumSize(new java.awt.Dimension(22, 150));
			// Both scroll bars are always shown, and the scroll pane itself is set disabled.
			ivjtableLojas.setEnabled(false);
			gettableLojas().setViewportView(getScrollPaneTable1());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtableLojas;
}

/**
 * 
 * @return CSIText
 */
private CSIText gettxtCodigo() {
	// The one field meant for typing. processaBuscaProduto reads its text, and the search writes
	// the code back into it.
	if (ivjtxtCodigo == null) {
		try {
			ivjtxtCodigo = new CSIText();
			ivjtxtCodigo.setName("txtCodigo");
			ivjtxtCodigo.setTamanho(14);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtCodigo;
}

private CSIText gettxtDescricao() {
	if (ivjtxtDescricao == null) {
		try {
			ivjtxtDescricao = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtDescricao.setName("txtDescricao");
			ivjtxtDescricao.setPreferredSize(new java.awt.Dimension(250, 19));
			// Description field, filled by initialize(ProdutoTransacao) and cleared by limpaTela.
			ivjtxtDescricao.setTamanho(25);
			ivjtxtDescricao.setMaximumSize(new java.awt.Dimension(150, 19));
			ivjtxtDescricao.setMinimumSize(new java.awt.Dimension(250, 19));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtDescricao;
}
private CSIMoney gettxtPrecoUnitario() {
	if (ivjtxtPrecoUnitario == null) {
		try {
			// Price field; limpaTela resets it to zero and initialize(ProdutoTransacao) sets it to
			// the product's sale price.
			ivjtxtPrecoUnitario = new com.fensaro.services.gui.dataInput.CSIMoney();
			ivjtxtPrecoUnitario.setName("txtPrecoUnitario");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtPrecoUnitario;
}
/**
 * The five totals fields share one setup: setTamanho 10, preferred and minimum size 250 by 19,
 * maximum 150 by 19, and disabled. exibeDadosConsulta pads their text to the same width of 10.
 */
private CSIText gettxtTotal() {
	if (ivjtxtTotal == null) {
		try {
			ivjtxtTotal = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtTotal.setName("txtTotal");
			ivjtxtTotal.setMaximumSize(new java.awt.Dimension(150, 19));
			ivjtxtTotal.setPreferredSize(new java.awt.Dimension(250, 19));
			ivjtxtTotal.setTamanho(10);
			ivjtxtTotal.setMinimumSize(new java.awt.Dimension(250, 19));
			ivjtxtTotal.setEnabled(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtTotal;
}
/**
 * Return the txtTotalDisponivel property value.
 * @return CSIText
 */
private CSIText gettxtTotalDisponivel() {
	// Sum of the adjusted available quantity over all stores.
	if (ivjtxtTotalDisponivel == null) {
		try {
			ivjtxtTotalDisponivel =
				new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtTotalDisponivel.setName("txtTotalDisponivel");
			ivjtxtTotalDisponivel.setMaximumSize(
				new java.awt.Dimension(150, 19));
			ivjtxtTotalDisponivel.setPreferredSize(
				new java.awt.Dimension(250, 19));
			ivjtxtTotalDisponivel.setTamanho(10);
			ivjtxtTotalDisponivel.setMinimumSize(
				new java.awt.Dimension(250, 19));
			ivjtxtTotalDisponivel.setEnabled(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtTotalDisponivel;
}

/**
 * Return the txtTotalPendente property value.
 * @return CSIText
 */
private CSIText gettxtTotalPendente() {
	// Sum of the pending quantity over all stores.
	if (ivjtxtTotalPendente == null) {
		try {
			ivjtxtTotalPendente = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtTotalPendente.setName("txtTotalPendente");
			ivjtxtTotalPendente.setMaximumSize(new java.awt.Dimension(150, 19));
			ivjtxtTotalPendente.setPreferredSize(
				new java.awt.Dimension(250, 19));
			ivjtxtTotalPendente.setTamanho(10);
			ivjtxtTotalPendente.setMinimumSize(new java.awt.Dimension(250, 19));
			ivjtxtTotalPendente.setEnabled(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtTotalPendente;
}
/**
 * Return the txtTotalReservado property value.
 * @return CSIText
 */
private CSIText gettxtTotalReservado() {
	// Sum of the reserved quantity over all stores, including units moved there for local use.
	if (ivjtxtTotalReservado == null) {
		try {
			ivjtxtTotalReservado = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtTotalReservado.setName("txtTotalReservado");
			ivjtxtTotalReservado.setMaximumSize(
				new java.awt.Dimension(150, 19));
			ivjtxtTotalReservado.setPreferredSize(
				new java.awt.Dimension(250, 19));
			ivjtxtTotalReservado.setTamanho(10);
			ivjtxtTotalReservado.setMinimumSize(new java.awt.Dimension(250, 19));
			ivjtxtTotalReservado.setEnabled(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtTotalReservado;
}

private CSIText gettxtTotalTransito() {
	// Sum of the in-transit quantity over all stores.
	if (ivjtxtTotalTransito == null) {
		try {
			ivjtxtTotalTransito = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtTotalTransito.setName("txtTotalTransito");
			ivjtxtTotalTransito.setMaximumSize(new java.awt.Dimension(150, 19));
			ivjtxtTotalTransito.setPreferredSize(
				new java.awt.Dimension(250, 19));
			ivjtxtTotalTransito.setTamanho(10);
			ivjtxtTotalTransito.setMinimumSize(new java.awt.Dimension(250, 19));
			ivjtxtTotalTransito.setEnabled(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtTotalTransito;
}
public void keyReleased(EventObject newEvent) {}
public void keyTyped(EventObject newEvent) {
}
/**
 * Registra a tecla pressionada e trata ESC (cancela) e ENTER (consulta).
 */
public void maskITextKey_keyPressed(EventObject newEvent) {
	try {
		KeyEvent keyEvent;
		// Events that are not KeyEvents fail this cast and are dropped silently by the catch at
		// the end.
		keyEvent = (KeyEvent) newEvent;
		CSIDebug.println("TelaConsultaEstoque::maskITextKey_keyPressed < " + keyEvent.getKeyChar() + ">");
		CSIDebug.println(
				"CampoListenerAssincrono :: keyPressed() :: Key pressed event ocorred!!!");
			CSIDebug.println(
				"CampoListenerAssincrono :: keyPressed() :: e.getKeyCode() = "
					+ keyEvent.getKeyCode());
			CSIDebug.println(
				"CampoListenerAssincrono :: keyPressed() :: e.getKeyChar() = "
					+ keyEvent.getKeyChar());
			CSIDebug.println(
				"CampoListenerAssincrono :: keyPressed() :: keyEvent.CTRL_MASK = "
					+ java.awt.event.InputEvent.CTRL_MASK);
			CSIDebug.println(
				"CampoListenerAssincrono :: keyPressed() :: keyEvent.getKeyText = "
					+ KeyEvent.getKeyText(keyEvent.getKeyCode()));
			CSIDebug.println(
				"CampoListenerAssincrono :: keyPressed() :: keyEvent.getID() = "
					+ keyEvent.getID());
			// ESC cancels through btCancela_ActionPerformed and ENTER searches through
			// btConsulta_ActionPerformed; any other key is only logged.
			if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
				CSIDebug.println("TelaConsultaEstoque::maskITextKey_keyPressed <ESCAPE>");
				btCancela_ActionPerformed(
					new java.awt.event.ActionEvent(
						keyEvent.getSource(),
						keyEvent.getID(),
						""));
			} else if(keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
				CSIDebug.println("TelaConsultaEstoque::maskITextKey_keyPressed <ENTER>");
				btConsulta_ActionPerformed(
					new java.awt.event.ActionEvent(
						keyEvent.getSource(),
						keyEvent.getID(),
						""));
			}
		} catch (ClassCastException cce) {
			// não é KeyEvent
		}

	}
/**
 * Release and typed events are ignored; only key presses trigger actions.
 */
public void maskITextKey_keyReleased(EventObject newEvent) {

}
public void maskITextKey_keyTyped(EventObject newEvent) {

}
/**
 * Mouse, focus, property and state callbacks do nothing here.
 */
public void mouseClicked(EventObject newEvent) {}
public void mouseDragged(EventObject newEvent) {}
public void mouseEntered(EventObject newEvent) {}
public void mouseExited(EventObject newEvent) {}
public void mouseMoved(EventObject newEvent) {}
public void mousePressed(EventObject newEvent) {}

public void mouseReleased(EventObject newEvent) {
}

public void ocusGained(EventObject newEvent) {}
	/**
	 * Exibe a tela e retorna o resultado da consulta.
	 */
	public RetornoTelaConsultaEstoque play() {
		// For a modal dialog show blocks until dispose, so retornoTela already holds the outcome
		// when returned; a non-modal dialog returns at once.
		this.show();

		return retornoTela;
	}
public void propertyChange(EventObject newEvent) {}
public void setDadosLinhas(Vector newDadosLinhas) {
	// Stores the vector and logs its size; a null argument throws NullPointerException at the size
	// call.
	dadosLinhas = newDadosLinhas;
	CSIDebug.println(dadosLinhas.size());
}
public void stateChanged(EventObject newEvent) {
}
public void textValueChanged(EventObject newEvent) {
	CSIDebug.println("textValueChanged(java.util.EventObject newEvent)");
}

/**
 * Set only by the five-argument constructor; buscaProduto, processaBuscaProduto and browserProduto
 * all call methods on it.
 */
private AV av = null;
private DefaultTableModel modeloTabela;
/**
 * Read again from the configuration, trimmed, on every query and sent in the stock request.
 */
private String numeroComponente;
/**
 * Construtor da classe. <br>
 */
public TelaConsultaEstoque(Frame owner, String title, boolean modal, AV av, GerenciadorCMOSAv cmos) {
	super(owner, title, modal);
	this.av = av;
	// The message manager and the local-usage map are captured before initialize, because
	// exibeDadosConsulta reads the map below.
	messageManager = av.getMessageManager();
	produtosQuantidadeEstoque = cmos.getProdutosQuantidadeEstoque();

	// Must run before the prefill steps, since it builds modeloTabela, which exibeDadosConsulta
	// uses.
	initialize();

	ItemPedido itemPedido = cmos.getItemPedido();
	// A pending order item prefills code, description and price. buscaPorCodigoExterno is still
	// false at this point, so the code field receives the external code.
	if(itemPedido!=null)
		initialize(itemPedido.getItem().getProduto());

	// A reply table already held by cmos is shown again without sending a new request.
	if(cmos.getTabelaEstoque()!=null)
		exibeDadosConsulta(cmos.getTabelaEstoque());

}
/**
 * Quantities already used locally, keyed by product code followed directly by store code with no
 * separator. exibeDadosConsulta creates an empty map when this is null.
 */
private CSIHashMap produtosQuantidadeEstoque = null;

/**
 * Recebe o código digitado pelo usuário e busca o produto referente
 * a este código no banco de produtos
 */
private ProdutoTransacao buscaProduto(String codigoProduto) {
	// Reports every lookup failure through av.trataExcecaoMic and returns null, so callers only
	// need a null check.
	CADBancoProdutos bd = null;
	Produto produto = null;

	// Read on every search: any casing of true, with surrounding spaces, counts, so " TRUE "
	// enables it. The field also steers which code initialize(ProdutoTransacao) shows later.
	buscaPorCodigoExterno =
		ParametrosGeraisPDV.getDescricao("BUSCA_POR_CODIGO_EXTERNO").trim().toLowerCase().equals("true");
	CodAutomacao codigoAutomacao = null;

	try {
		CadastroProduto cadProduto = av.getConcentradorCadastros().getCadastroProduto();
		bd = av.getConcentradorCadastros().getCadastroBancoProdutos();
		// Opens a transaction on the product store; it is committed below or rolled back in each
		// catch, with rollback errors ignored.
		bd.beginTransaction(6);

		String tipoCodigo = null;
		if (buscaPorCodigoExterno) {
			try {
				produto = cadProduto.buscaPorCodigoExterno(codigoProduto);
				produto.touchPDV();
			} catch(ExcecaoObjetoInexistente eoi) {
				// No product with this external code: the flag drops to false, so the code is
				// tried as an automation code next, and the display step later sees false too.
				buscaPorCodigoExterno = false;
			}
			CSIDebug.println("MicBuscaProduto.buscaProdutoBanco -> buscaPorCodigoExterno=" + buscaPorCodigoExterno);
		}
		if (!buscaPorCodigoExterno) {
			// The barcode type is derived from the code itself; invalid codes from these calls end
			// in the ExcecaoTipoInvalido or ExcecaoCodigoInvalido handlers.
			tipoCodigo = InterpretadorCodigosBarras.getTipoCodigoBarra(codigoProduto);
			codigoAutomacao = new CodAutomacao(codigoProduto, tipoCodigo);
			produto = cadProduto.buscaPorCodAutomacao(codigoAutomacao);
		}
		bd.commitTransaction();
	} catch (ExcecaoObjetoInexistente eoi) {
		// Each failure kind maps to a message key: not found gives ERRO_PRODUTO_INEXISTENTE, a bad
		// code gives ERRO_CODIGO_INVALIDO, and local or non-local storage errors give
		// ERRO_BD_PRODUTOS.
		System.out.println("TelaConsultaEstoque:: buscaProduto -> ExcecaoObjetoInexistente");
		try {
			bd.rollbackTransaction();
		} catch (Exception e) {
		}
		av.trataExcecaoMic("ERRO_PRODUTO_INEXISTENTE");
		return null;

	} catch (ExcecaoTipoInvalido eti) {
		System.out.println("TelaConsultaEstoque:: buscaProduto -> ExcecaoTipoInvalido");
		try {
			bd.rollbackTransaction();
		} catch (Exception e) {
		}
		av.trataExcecaoMic("ERRO_CODIGO_INVALIDO");
		return null;
	} catch (ExcecaoCodigoInvalido eci) {
		System.out.println("TelaConsultaEstoque:: buscaProduto -> ExcecaoCodigoInvalido");
		try {
			bd.rollbackTransaction();
		} catch (Exception e) {
		}
		av.trataExcecaoMic("ERRO_CODIGO_INVALIDO");
		return null;
	} catch (ExcecaoLocal el) {
		System.out.println("TelaConsultaEstoque:: buscaProduto -> ExcecaoLocal");
		try {
			bd.rollbackTransaction();
		} catch (Exception e) {
		}
		av.trataExcecaoMic("ERRO_BD_PRODUTOS");
		return null;
	} catch (ExcecaoNaoLocal enl) {
		System.out.println("TelaConsultaEstoque:: buscaProduto -> ExcecaoNaoLocal");
		try {
			bd.rollbackTransaction();
		} catch (Exception e) {
		}
		av.trataExcecaoMic("ERRO_BD_PRODUTOS");
		return null;
	}

	// Parsed like the flag above but with lowercase before trim. The per-store check runs only
	// when both flags are on and the product was found by automation code, because codigoAutomacao
	// stays null on the external-code path.
	boolean apenasProdEAN =
		ParametrosGeraisPDV.getDescricao("APENAS_PRODUTOS_COM_EAN").toLowerCase().trim().equals("true");
	boolean buscaEAN = ParametrosGeraisPDV.getDescricao("BUSCAR_MULTIPLO_EAN").toLowerCase().trim().equals("true");

	if (buscaEAN && apenasProdEAN && codigoAutomacao != null) {
		CADBancoRelacionamentosProduto cadBanco = null;

		try {
			cadBanco = av.getConcentradorCadastros().getCadastroBancoRelacionamentosProduto();
			CadastroMultiploEANPorLoja cad = av.getConcentradorCadastros().getCadastroMultiploEANPorLoja();
			
			cadBanco.beginTransaction(6);
			
			// The key pairs the automation code with this store's code, so the multi-EAN check
			// applies per store.
			Chave chaveMult = MultiploEANPorLoja.getChave(
								codigoAutomacao, av.getConfiguracao().getCodigoLoja());
			CSIDebug.println(
				"MicBuscaProduto.buscaMultiploEANPorLoja -> chaveMult=" + chaveMult.toString());
			
			boolean existe = cad.consulta(chaveMult);
			CSIDebug.println("MicBuscaProduto.buscaMultiploEANPorLoja -> existeMult=" + existe);
			
			cadBanco.commitTransaction();
			// A code not registered for this store is reported as a nonexistent product and the
			// search returns null.
			if (!existe) {
				System.out.println("TelaConsultaEstoque:: buscaProduto -> ExcecaoObjetoInexistente");
				try {
					bd.rollbackTransaction();
				} catch (Exception e) {
				}
				av.trataExcecaoMic("ERRO_PRODUTO_INEXISTENTE");
				return null;
			}
		} catch (Exception enl) {
			// Any exception during the multi-EAN check is reported the same way as a missing
			// product.
			System.out.println("TelaConsultaEstoque:: buscaProduto -> ExcecaoObjetoInexistente");
			try {
				bd.rollbackTransaction();
			} catch (Exception e) {
			}
			av.trataExcecaoMic("ERRO_PRODUTO_INEXISTENTE");
			return null;
		}
	}
	

	// O produto deve estar ativo ("N", "D" OU "*") no sistema
	if (produto != null
		&& !produto.getSituacao().getCodigo().equals("N")
		&& !produto.getSituacao().getCodigo().equals("D")
		&& !produto.getSituacao().getCodigo().equals("*")) {
		// A null produto skips this situation check entirely.
		av.trataExcecaoMic("ERRO_PRODUTO_INEXISTENTE");
		return null;
	}

	// On the external-code path the product's first enumerated automation code is used;
	// nextElement throws if the product has none.
	if (codigoAutomacao == null)
		codigoAutomacao = (CodAutomacao) produto.getCodigosAutomacao().elementos().nextElement();

	String uf = "";
	try {
		// If the UF lookup fails, the empty UF is used. If the tax lookup below fails, the
		// percentage stays zero and the entry stays empty.
		uf = GerenciadorServicosComponente.buscaUF(av);
	} catch(ExcecaoP2k e2k) {}

	CSIBigDecimal percTrib = CSIBigDecimal.getZero();
	String entrada = "";
	try {
		percTrib = GerenciadorServicosComponente.buscaPercentual(produto, uf);
		entrada = GerenciadorServicosComponente.buscaEntrada(produto, uf);
	} catch(ExcecaoLocal el) {}

	CSIBigDecimal precoUnitario = CSIBigDecimal.getZero();
	if(produto.getPrecoVenda()!=null) {
		precoUnitario = produto.getPrecoVenda().getValor();
		CSIDebug.println(precoUnitario);
	}

	// The three trailing arguments are null. The external code is copied on afterwards because
	// processaBuscaProduto sends it in the stock request.
	ProdutoTransacao produtoTransacao =
		produto.getProdutoTransacao(
			codigoAutomacao,
			percTrib,
			entrada,
			null,
			null,
			null);
	
	produtoTransacao.setCodigoExterno(produto.getCodigoExterno());

	return produtoTransacao;
}

/**
 * Fills code, description and price from the product; null changes nothing. After an external-code
 * match the code field shows the automation code; otherwise it shows the external code.
 */
private void initialize(ProdutoTransacao produto) {


	if (produto != null) {
		String codAutomacao = produto.getCodigoAutomacao();
		String codExterno = produto.getCodigoExterno();
		String descricao = produto.getDescricaoCompleta();
		CSIBigDecimal preco = produto.getPrecoVenda();

		if (buscaPorCodigoExterno) {
			gettxtCodigo().setValor(codAutomacao);
		} else {
			gettxtCodigo().setValor(codExterno);
		}
		gettxtDescricao().setValor(descricao);
		gettxtPrecoUnitario().setValor(preco);
	}
}

	public void keyPressed(KeyEvent e) {}

/**
 * Clears every field and empties the table, using modeloTabela, so the table must already be
 * built.
 */
private void limpaTela() {
	gettxtCodigo().setValor("");
	gettxtDescricao().setValor("");
	gettxtPrecoUnitario().setValor(CSIBigDecimal.getZero());
	gettxtTotalDisponivel().setValor("");
	gettxtTotalReservado().setValor("");
	gettxtTotalTransito().setValor("");
	gettxtTotalPendente().setValor("");
	gettxtTotal().setValor("");

	// limpa a tabela
	int qtdLinhasRemove = modeloTabela.getRowCount();

	for (int i = 0; i < qtdLinhasRemove; i++) {
		modeloTabela.removeRow(0);
	}

	modeloTabela.fireTableRowsDeleted(0, qtdLinhasRemove);
}
/**
 * Shared handler that initConnections registers; it is created by the field initializer before any
 * constructor body runs.
 */
IvjEventHandler ivjEventHandler = new IvjEventHandler();

/**
 * Routes only two kinds of event: Cancel button actions go to connEtoM1, and key presses from the
 * code field go to connEtoC2. Every other callback is empty.
 */
class IvjEventHandler implements com.fensaro.services.gui.dataInput.CSITextListener, java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaConsultaEstoque.this.getbtCancelar()) connEtoM1(e);
		}
		public void focusGained(EventObject newEvent) {}
		public void focusLost(EventObject newEvent) {}
		public void keyPressed(EventObject newEvent) {}
		public void keyReleased(EventObject newEvent) {}
		public void keyTyped(EventObject newEvent) {}
		public void maskITextKey_keyPressed(EventObject newEvent) {
			if (newEvent.getSource() == TelaConsultaEstoque.this.gettxtCodigo()) 
				connEtoC2(newEvent);
		}
		public void maskITextKey_keyReleased(EventObject newEvent) {}
		public void maskITextKey_keyTyped(EventObject newEvent) {}
		public void mouseClicked(EventObject newEvent) {}
		public void mouseDragged(EventObject newEvent) {}
		public void mouseEntered(EventObject newEvent) {}
		public void mouseExited(EventObject newEvent) {}
		public void mouseMoved(EventObject newEvent) {}
		public void mousePressed(EventObject newEvent) {}
		public void mouseReleased(EventObject newEvent) {}
		public void ocusGained(EventObject newEvent) {}
		public void propertyChange(EventObject newEvent) {}
		public void stateChanged(EventObject newEvent) {}
		public void textValueChanged(EventObject newEvent) {}
	}


/**
 * Runs one full query: get a code, look up the product, send the stock request, then record the
 * reply in retornoTela and display it.
 */
public void processaBuscaProduto() {
	MensagensAV mensagens = new MensagensAV();
	// The title and button label for the error dialog are read once per query.
	String titulo = mensagens.getMsg("MSG_TIT_ERR","");
	String labelBtOk = mensagens.getMsg("MSG_BT_ERR","");
	String mensagemErro = "";

	String codigoProduto = gettxtCodigo().getText();
	// A blank code opens the product browser. If nothing is picked, the field stays blank and the
	// method returns without clearing the screen.
	if(codigoProduto.trim().length()==0) {
		
		browserProduto();
		codigoProduto = gettxtCodigo().getText();
		
		if(codigoProduto.trim().length()==0) {
			return;
		}
	}

	// Clearing also wipes the code field, so the code is written back right after.
	limpaTela();
	gettxtCodigo().setValor(codigoProduto);
	// The trimmed code is searched, while the untrimmed text is written back to the field and
	// stored in retornoTela.
	ProdutoTransacao produtoTransacao = buscaProduto(codigoProduto.trim());
	// buscaProduto has already shown its error, so a null return just ends the query with the
	// cleared screen.
	if (produtoTransacao == null) {
		return;
	}
	initialize(produtoTransacao);
	String codigoExterno = produtoTransacao.getCodigoExterno();
	numeroComponente = av.getConfiguracao().getNumeroComponente().trim();
	// The request carries this component's number, the product's external code, and the current
	// date and time; the two empty strings are passed as given.
	MensagemRequisicaoEstoqueAV mensagemConsulta =
		new MensagemRequisicaoEstoqueAV(
			"",
			numeroComponente,
			codigoExterno,
			"",
			new Data(),
			new Hora());

	try {
		CSIHashMap resposta = av.consultaEstoque(mensagemConsulta);
		// Success, the code and the reply map are stored in retornoTela before display.
		retornoTela.setTipoRetorno(0);
		retornoTela.setCodigoProduto(codigoProduto);
		retornoTela.setTabelaResposta(resposta);

		exibeDadosConsulta(resposta);
	} catch (ExcecaoLocal e) {
		
		// A failed query shows the generic error text plus the exception's detail and complement,
		// but only if an AV message manager exists, then puts focus back on the code field.
		// retornoTela is left unchanged.
		mensagemErro = mensagens.getMsg("ERRO_CONSULTA_ESTOQUE","");

		if (messageManager != null) {
			messageManager.mostraMensagemErro(
				mensagemErro+"\n"+e.getDetalhe().trim()+" - "+e.getComplemento(),
				titulo,
				labelBtOk);
		}

		gettxtCodigo().requestFocus();
	}
	}

/**
 * ENTER no campo de código consulta o estoque; ESC cancela e fecha a tela.
 */
public void txtCodigo_MaskITextKey_keyPressed(EventObject newEvent) {
	// Events that are not KeyEvents are ignored. ESC sets return type 1 and disposes directly,
	// with the same effect as btCancela_ActionPerformed.
	if (newEvent instanceof KeyEvent) {
		if (((KeyEvent) newEvent).getKeyCode() == KeyEvent.VK_ENTER) {
			processaBuscaProduto();
		} else if (((KeyEvent) newEvent).getKeyCode() == KeyEvent.VK_ESCAPE) {
			retornoTela.setTipoRetorno(1);
			this.dispose();
		}
	}
}

/**
 * Rebuilds the table from a reply map: clears the rows, adds one row per reply, and fills the
 * totals. A null map leaves an empty table, and the total fields keep their previous text.
 */
private void exibeDadosConsulta(CSIHashMap tabelaResposta) {
	if(produtosQuantidadeEstoque==null) {
		produtosQuantidadeEstoque = new CSIHashMap();
	}
	// limpa a tabela
	int qtdLinhasRemove = modeloTabela.getRowCount();

	for (int i = 0; i < qtdLinhasRemove; i++) {
		modeloTabela.removeRow(0);
	}

	modeloTabela.fireTableRowsDeleted(0, qtdLinhasRemove);
	if(tabelaResposta==null) {
		return;
	}
	// Rows follow the map's enumeration order.
	Enumeration enumeration = tabelaResposta.elements();
	int qtdLinhas = tabelaResposta.size();
	Vector linha = null;
	CSIBigDecimal disponivel = CSIBigDecimal.ZERO;
	CSIBigDecimal utilizadoLocalmente = CSIBigDecimal.ZERO;
	CSIBigDecimal reservado = CSIBigDecimal.ZERO;
	CSIBigDecimal transito = CSIBigDecimal.ZERO;
	CSIBigDecimal pendente = CSIBigDecimal.ZERO;

	CSIBigDecimal totalDisponivel = CSIBigDecimal.ZERO;
	CSIBigDecimal totalReservado = CSIBigDecimal.ZERO;
	CSIBigDecimal totalTransito = CSIBigDecimal.ZERO;
	CSIBigDecimal totalPendente = CSIBigDecimal.ZERO;

	while (enumeration.hasMoreElements()) {
		MensagemRespostaEstoqueAV mensagem = (MensagemRespostaEstoqueAV) enumeration.nextElement();

		linha = new Vector();
		disponivel = mensagem.getQuantDisponivel();
		reservado = mensagem.getQuantReservada();
		
		// quantidade já utilizada localmente passa de disponível para reservado
		String chave = mensagem.getCodProduto()+mensagem.getCodLoja();
		// Worked example: available 10, reserved 2 and 4 used locally show as 6 and 6. With 15
		// used locally, available is capped at 0 and reserved becomes 17, so the row total rises
		// by the 5 capped away.
		utilizadoLocalmente = (CSIBigDecimal) produtosQuantidadeEstoque.get(chave);
		
		if(utilizadoLocalmente!=null) {
			disponivel = disponivel.subtract(utilizadoLocalmente);
			
			if(disponivel.lesser(CSIBigDecimal.ZERO))
				disponivel = CSIBigDecimal.ZERO;
				
			reservado = reservado.add(utilizadoLocalmente);
			
		}
		
		transito = mensagem.getQuantTransito();
		pendente = mensagem.getQuantPendente();

		// The totals add the adjusted per-store values, so they agree with the table rows rather
		// than the raw replies.
		totalDisponivel = totalDisponivel.add(disponivel);
		totalReservado = totalReservado.add(reservado);
		totalTransito = totalTransito.add(transito);
		totalPendente = totalPendente.add(pendente);

		linha.addElement(mensagem.getCodLoja());
		linha.addElement(disponivel.toString());
		linha.addElement(reservado.toString());
		linha.addElement(transito.toString());
		linha.addElement(pendente.toString());
		// The row total cell holds a CSIBigDecimal, while the other quantity cells hold strings.
		linha.addElement(disponivel.add(reservado).add(transito).add(pendente));

		modeloTabela.addRow(linha);
	}
	CSIBigDecimal total =
				totalDisponivel.add(totalReservado).add(totalTransito).add(totalPendente);

	// Each total goes through completaString with width 10, a space filler and mode 3, matching
	// the fields' setTamanho of 10.
	int tam = 10;
	char c = ' ';
	String txtTotalDisponivel =
			com.fensaro.util.StringUtil.completaString(totalDisponivel.toString(), tam, c, 3);
	String txtTotalReservado =
			com.fensaro.util.StringUtil.completaString(totalReservado.toString(), tam, c, 3);
	String txtTotalTransito =
			com.fensaro.util.StringUtil.completaString(totalTransito.toString(), tam, c, 3);
	String txtTotalPendente =
			com.fensaro.util.StringUtil.completaString(totalPendente.toString(), tam, c, 3);
	String txtTotal = com.fensaro.util.StringUtil.completaString(total.toString(), tam, c, 3);

	gettxtTotalDisponivel().setValor(txtTotalDisponivel);
	gettxtTotalReservado().setValor(txtTotalReservado);
	gettxtTotalTransito().setValor(txtTotalTransito);
	gettxtTotalPendente().setValor(txtTotalPendente);
	gettxtTotal().setValor(txtTotal);

	// Fired after the rows were already added by addRow, covering indexes 0 through the reply
	// size.
	modeloTabela.fireTableRowsInserted(0, qtdLinhas);
}

// indica se a busca do produto é feita pelo código externo (true)
// ou pelo código de automação
private boolean buscaPorCodigoExterno = false;
	/**
	 * Message keys for the browser's option labels and title, resolved through MensagensAV.getMsg.
	 */
	private static String LA_COD_AUTOMACAO = "LA_COD_AUTOMACAO";
	private static String LA_COD_EXTERNO = "LA_COD_EXTERNO";
	private static String LA_DESC_PROD = "LA_DESC_PROD";
	private static String LA_AUTOR = "LA_AUTOR";
	private static String LA_FORNECEDOR = "LA_FORNECEDOR";
	private static String LA_REFERENCIA = "LA_REFERENCIA";
	private static String TITULO_BROWSER_PRODUTO = "TITULO_BROWSER_PRODUTO";

	/**
	 * Situation codes matching the literals that buscaProduto accepts.
	 */
	private static final String DESCONTINUADO = "D";
	private static final String NORMAL = "N";
	private static final String NOVO = "*";
	/**
	 * Abre o browser de consulta de produtos e preenche o campo de código
	 * com o produto selecionado.
	 */
	private void browserProduto() {
		InterfaceLine line = null;
		InterfaceDataSourceGui cliDataSource =
			av.getClienteBuscaDados();
		MensagensAV constantesAV = new MensagensAV();
		// listaOpcoes and listaCod are parallel arrays: the i-th label pairs with the i-th search
		// code, so both must change together.
		String[] listaOpcoes = {
			constantesAV.getMsg(LA_DESC_PROD,""),
			constantesAV.getMsg(LA_COD_AUTOMACAO,""),
			constantesAV.getMsg(LA_COD_EXTERNO,""),
			constantesAV.getMsg(LA_REFERENCIA,""),
			constantesAV.getMsg(LA_AUTOR,""),
			constantesAV.getMsg(LA_FORNECEDOR,""),
				};

		String[] listaCod = {
		"BUSCA_PRODUTO_POR_DESC",
		"BUSCA_PRODUTO_POR_CA",
		"BUSCA_PRODUTO_POR_COD_EXTERNO",
		"BUSCA_PRODUTO_POR_REFERENCIA",
		"BUSCA_PRODUTO_POR_AUTOR",
		"BUSCA_PRODUTO_POR_FORNECEDOR",
		};
		try {
			CSIBrowserConsulta browserConsulta =
				new CSIBrowserConsulta(
					cliDataSource,
					listaOpcoes,
					listaCod,
					constantesAV);
			browserConsulta.setBuscaFiltrada(true);
			browserConsulta.settitulo(constantesAV.getMsg(TITULO_BROWSER_PRODUTO,""));
			// The browser opens over the frame from av's frame manager and returns the chosen
			// line.
			line = browserConsulta.play(av.getGerenciadorFrames().getFrame());

			// A null line, or one with two or fewer columns, leaves the code field unchanged;
			// otherwise the string at index 3 becomes the code.
			if (line != null && line.getQtdeColunas()>2) {
				String c3 = ((DadoString) line.getDado(3)).getValor();
				gettxtCodigo().setValor(c3);
			}
		} catch (ExcecaoLocal e) {
			// A local failure in the browser is wrapped as an invalid-data transaction carrying
			// av's operation state, transaction number, component number and store code, then
			// reported with ERRO_DADO_INVALIDO.
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Dado inválido",
					new ExcecaoObjetoInvalido(),
					av.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					av.getNumeroTransacao(),
					av.getConfiguracao().getNumeroComponente(),
					av.getConfiguracao().getCodigoLoja());
					av.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
		}
	}
}

package com.fensaro.components.gui.telaComponente;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaPDV.EditorTelaPDV;
import com.fensaro.info.parametrizacoes.DadosConfComponente;
import com.fensaro.info.parametrizacoes.DadosGrupoComponente;
import com.fensaro.info.telaspdv.DadosTelaPDV;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.comm.interfacesGui.IntCadastroDicionarioGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroGrupoComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTelaPDVGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Panel that lists the screens registered for a component or a group and opens the screen editor
 * through the "Definir Tela" button. The component takes precedence over the group whenever both
 * are set.
 */
public class CSIConfTelas extends CSIPanel implements InterfaceControleBeansEntrada {
	private IntEntradaLoteGui clienteEntradaLote;
	private IntCadastroDicionarioGui clienteDicionario;
	private IntCadastroGrupoComponenteGui clienteGrupo;
	private InterfaceDataSourceGui clienteDataSource;
	private IntCadastroTelaPDVGui clienteCadastroTelaPDV;
	private IntDescricoesGui clienteDescricoes;
	private boolean[] acesso;
	private ParametrosInternacionalizacao paramsInt;

	private int sitCadastro = 1;
	private CSIButton ivjbtDefinirTela = null;
	private CSILabel ivjlbTelasDefinidas = null;
	private Vector titulos = new Vector();
	/**
	 * A single handler serves the panel and passes events on only when their source is the
	 * define-screen button.
	 */
	CSIConfTelas.IvjEventHandler ivjEventHandler = new CSIConfTelas.IvjEventHandler();
	private BeanErrorManagerListener errorManager;
	private ParametrosCliente params;
	private DadosConfComponente componente;
	private DadosGrupoComponente grupo;
	private JScrollPane ivjscrollTelas = null;
	private CSITable ivjtabelaTelas = null;

	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == CSIConfTelas.this.getbtDefinirTela())
				connEtoC1(e);
		}
	}

	public CSIConfTelas() {
		super();
		initialize();
	}

	/**
	 * Unlike the no-argument constructor, this one and the next two do not call initialize. The
	 * button, label and table are never added and the button gets no listener.
	 */
	public CSIConfTelas(LayoutManager layout) {
		super(layout);
	}

	public CSIConfTelas(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public CSIConfTelas(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	public void btDefinirTela_ActionPerformed(ActionEvent actionEvent) {
		try {
			// setAcesso must be called first. The four flags are passed in the order insert,
			// change, delete, search. If acesso is null, the resulting exception is caught below
			// and only printed.
			EditorTelaPDV editor =
				new EditorTelaPDV(
					getParams(),
					getClienteDescricoes(),
					getClienteEntradaLote(),
					getClienteCadastroTelaPDV(),
					getClienteGrupo(),
					getClienteDicionario(),
					getClienteDataSource(),
					getParametrosInternacionalizacao(),
					acesso[0],
					acesso[1],
					acesso[2],
					acesso[3]);
			// The component wins over the group. With neither set, the editor opens with no
			// context.
			if (getComponente() != null)
				editor.play(getComponente(), this);
			else if (getGrupo() != null)
				editor.play(getGrupo(), this);
			else
				editor.play();
		} catch (Exception e) {
			// Failures here are printed only. They do not reach the error manager because this
			// catch handles them before connEtoC1 sees them.
			e.printStackTrace();
		}
	}
	private Collection buscaTelasDoComponente() {
		// recupera as telas cadastradas para o componente
		Collection colecao = null;
		try {
			if (getComponente() != null) {
				// The key is the store code followed directly by the number, with no separator.
				// For example, store 1 and number 25 give "125".
				colecao =
					getClienteCadastroTelaPDV().buscaDadosTelasPorComponente(
						getParams().getIdSessao(),
						String.valueOf(getComponente().getCodigoLoja().getValor())
							+ getComponente().getNumero().getValor());
			}
		} catch (Exception e) {
			// On any failure the method returns null, and preencheTabela then leaves the table
			// empty.
			System.out.println(
				"========Erro na busca de telas" + e.getMessage());
		}
		return colecao;
	}

	private Collection buscaTelasDoGrupo() {

		// recupera as telas cadastradas para o grupo
		Collection result = null;
		try {
			if (getGrupo() != null) {
				// The key uses the same concatenation as for components. For example, store 3 and
				// code 7 give "37".
				result =
					getClienteCadastroTelaPDV().buscaDadosTelasPorGrupo(
						getParams().getIdSessao(),
						String.valueOf(getGrupo().getCodigoLoja().getValor()) + getGrupo().getCodigo().getValor());
			}
		} catch (Exception e) {
			System.out.println("Erro na busca de telas" + e.getMessage());
		}
		return result;
	}

	private void connEtoC1(ActionEvent arg1) {
		try {
			btDefinirTela_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			// Anything thrown while handling the click goes to the error manager, if one is set.
			handleException(ivjExc);
		}
	}

	/** 
	 * Desabilita todos os campos do bean
	 */
	public void desabilita() {
		getbtDefinirTela().desabilita();
		getlbTelasDefinidas().desabilita();
		getscrollTelas().setEnabled(false);
		gettabelaTelas().setEnabled(false);
	}
	public boolean[] getAcesso() {
		return acesso;
	}
	/**
	 * Return valor padrão para ativamento do enter.
	 */
	public boolean getAtivaEnter() {
		return true;
	}
	/**
	 * Return the btDefinirTela property value.
	 * @return com.fensaro.services.gui.dataInput.CSIButton
	 */
	private CSIButton getbtDefinirTela() {
		// Lazy creation. Every caller gets the same button instance.
		if (ivjbtDefinirTela == null) {
			try {
				ivjbtDefinirTela = new CSIButton();
				ivjbtDefinirTela.setName("btDefinirTela");
				ivjbtDefinirTela.setText("Definir Tela");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtDefinirTela;
	}
	private static void getBuilderData() {
	}
	/**
	 * Return the clienteCadastroTelaPDV property .
	 * @return IntCadastroTelaPDVGui
	 */
	public IntCadastroTelaPDVGui getClienteCadastroTelaPDV() {
		return clienteCadastroTelaPDV;
	}
	/**
	 * Cliente para InterfaceDataSourceGui 
	 * @return com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui
	 */
	public InterfaceDataSourceGui getClienteDataSource() {
		return clienteDataSource;
	}
	/**
	 * Cliente Descricoes 
	 */
	public IntDescricoesGui getClienteDescricoes() {
		return clienteDescricoes;
	}
	/**
	 * Return the clienteDicionario property value.
	 * @return com.fensaro.services.comm.interfacesGui.IntCadastroDicionarioGui
	 */
	public IntCadastroDicionarioGui getClienteDicionario() {
		return clienteDicionario;
	}
	/**
	 * Return the clienteEntradaLote property .
	 * @return IntEntradaLoteGui
	 */
	public IntEntradaLoteGui getClienteEntradaLote() {
		return clienteEntradaLote;
	}
	/**
	 * Return the clienteGrupo property value.
	 * @return com.fensaro.services.comm.interfacesGui.IntCadastroGrupoComponenteGui
	 */
	public IntCadastroGrupoComponenteGui getClienteGrupo() {
		return clienteGrupo;
	}
	/**
	 * Return the Confcomponente property value.
	 * @return com.fensaro.info.parametrizacoes.DadosConfComponente
	 */
	public DadosConfComponente getComponente() {
		return componente;
	}
	/**
	 * Return the grupo property value.
	 * @return com.fensaro.info.parametrizacoes.DadosGrupoComponente
	 */
	public DadosGrupoComponente getGrupo() {
		return grupo;
	}
	/**
	 * Return the label property .
	 * @return CSILabel
	 */
	private CSILabel getlbTelasDefinidas() {
		if (ivjlbTelasDefinidas == null) {
			try {
				ivjlbTelasDefinidas = new CSILabel();
				ivjlbTelasDefinidas.setName("lbTelasDefinidas");
				ivjlbTelasDefinidas.setText("Telas Definidas_:");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbTelasDefinidas;
	}
	/**
	 * @return ParametrosInternacionalizacao
	 */
	public ParametrosInternacionalizacao getParametrosInternacionalizacao() {
		return paramsInt;
	}
	/**
	 * Return the params property .
	 * @return ParametrosCliente
	 */
	public ParametrosCliente getParams() {
		return params;
	}
	/**
	 * Return the scrollTelas property value.
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getscrollTelas() {
		if (ivjscrollTelas == null) {
			try {
				ivjscrollTelas = new javax.swing.JScrollPane();
				ivjscrollTelas.setName("scrollTelas");
				ivjscrollTelas.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				ivjscrollTelas.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				// This recursive call is safe because the field is already assigned, so it returns
				// the pane just built. gettabelaTelas also calls getscrollTelas, and it relies on
				// this field being set before that call.
				getscrollTelas().setViewportView(gettabelaTelas()); 
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjscrollTelas;
	}
	/**
	 * @return int com valor para especificar 
	 * a situação do cadastro (INCLUSAO, ALTERACAO, etc)
	 */
	public int getSitCadastro() {
		return sitCadastro;
	}
	/** 
	 * @return int : Constante com situação de cadastro 
	 * (CADASTRO_INCLUSAO, CADASTRO_ALTERACAO, etc...) deste campo 
	 * dentro do seu cadastro. 
	 * Esse método deve ser implementado por todos os campos
	 * de entrada de dados (CSIMaskedComboBox, CSIComboBox, etc).
	 */
	public int getSitCampoNoCadastro() {
		return getSitCadastro();
	}
	/**
	 * Return the tabela property .
	 * @return CSITable
	 */
	private CSITable gettabelaTelas() {
		if (ivjtabelaTelas == null) {
			try {
				ivjtabelaTelas = new com.fensaro.services.gui.browser.CSITable();
				ivjtabelaTelas.setName("tabelaTelas");
				// The header is attached by hand because the table is set as the viewport view
				// rather than built inside the pane's constructor.
				getscrollTelas().setColumnHeaderView(ivjtabelaTelas.getTableHeader());
				getscrollTelas().getViewport().setBackingStoreEnabled(true);    
				ivjtabelaTelas.setBounds(0, 0, 200, 200);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtabelaTelas;
	}
	/**
	 * Return the titulos property .
	 * @return Vector
	 */
	public Vector getTitulos() {
		return titulos;
	}
	/**
	 * Ativa todos os campos do bean.
	 */
	public void habilita() {
		getbtDefinirTela().habilita();
		getlbTelasDefinidas().habilita();
		getscrollTelas().setEnabled(true);
		gettabelaTelas().setEnabled(true); 
	}
	/**
	 * Exception para tratamentoo de eventos do bean.
	 */
	private void handleException(Throwable exception) {
		// With no manager set, the exception is silently discarded.
		if (errorManager != null)
			errorManager.notificaErro(exception);
	}
	/**
	 * Informa se o campo possui o focus do teclado.
	 */
	public boolean hasFocus() {
		// The label and scroll pane are not checked, because only the button and the table can
		// hold focus here.
		if ((getbtDefinirTela().hasFocus())
			|| (gettabelaTelas().hasFocus()))
			return true;
		return false;
	}
	/**
	 * Cria as colunas da tabela a partir dos títulos.
	 */
	public void inicializaTabela() {
		// setTitulos must be called before this. Every element must be a String, or the cast below
		// fails.
		int numColunas = getTitulos().size();
		TableColumn[] colunas = new TableColumn[numColunas];
		for (int i = 0; i < numColunas; i++) {
			colunas[i] = new TableColumn(i);
			colunas[i].setHeaderValue((String) getTitulos().elementAt(i));
			gettabelaTelas().addColumn(colunas[i]);
		}
		Vector LINHAS = new Vector();
		// The model starts with zero rows and takes its column names from titulos. setModel
		// replaces the columns added in the loop above.
		DefaultTableModel modelo = new DefaultTableModel(LINHAS, getTitulos());
		gettabelaTelas().setModel(modelo);
		gettabelaTelas().setRowSelectionAllowed(true);
		gettabelaTelas().sizeColumnsToFit(titulos.size());
	}
	private void initConnections() throws java.lang.Exception {
		getbtDefinirTela().addActionListener(ivjEventHandler);
	}
	private void initialize() {
		try {
			// The component name differs from the class name. Lookups by name must use
			// "CSIConfGeral".
			setName("CSIConfGeral");
			setLayout(new java.awt.GridBagLayout());
			// The preferred size is larger than the maximum size. Layouts that respect the maximum
			// will shrink the panel to it.
			setSize(418, 171);
			setMaximumSize(new java.awt.Dimension(192, 120));

			java.awt.GridBagConstraints constraintsbtDefinirTela = new java.awt.GridBagConstraints();
			constraintsbtDefinirTela.gridx = 0;
			constraintsbtDefinirTela.gridy = 0;
			constraintsbtDefinirTela.anchor = java.awt.GridBagConstraints.WEST;
			add(getbtDefinirTela(), constraintsbtDefinirTela);

			java.awt.GridBagConstraints constraintslbTelasDefinidas = new java.awt.GridBagConstraints();
			constraintslbTelasDefinidas.gridx = 0;
			constraintslbTelasDefinidas.gridy = 1;
			constraintslbTelasDefinidas.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbTelasDefinidas.insets = new java.awt.Insets(12, 0, 0, 0);
			add(getlbTelasDefinidas(), constraintslbTelasDefinidas);

			java.awt.GridBagConstraints constraintsscrollTelas = new java.awt.GridBagConstraints();
			constraintsscrollTelas.gridx = 0;
			constraintsscrollTelas.gridy = 2;
			constraintsscrollTelas.gridwidth = 2;
			constraintsscrollTelas.fill = java.awt.GridBagConstraints.BOTH;
			constraintsscrollTelas.weightx = 1.0;
			constraintsscrollTelas.weighty = 1.0;
			constraintsscrollTelas.insets = new java.awt.Insets(6, 0, 0, 0);
			add(getscrollTelas(), constraintsscrollTelas);
			// Listeners are attached only after all children are added, so the button is never
			// live before the layout exists.
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Limpa o cadastro
	 */
	public void limpa() {
		gettabelaTelas().limpaTudo();
		gettabelaTelas().repaint();
	}
	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			CSIConfTelas aCSIConfTelas;
			aCSIConfTelas = new CSIConfTelas();
			frame.setContentPane(aCSIConfTelas);
			frame.setSize(aCSIConfTelas.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});
			frame.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println(
				"Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIPanel");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * Preenche a tabela com as telas do componente ou do grupo.
	 */
	public void preencheTabela() throws ExcecaoComunicacaoComServidor {
		// Old rows are cleared first, so a failed lookup leaves an empty table rather than stale
		// rows.
		gettabelaTelas().limpaTudo();
		Collection colTelas = null;
		if (getComponente() != null) {
			colTelas = buscaTelasDoComponente();
		} else if (getGrupo() != null) {
			colTelas = buscaTelasDoGrupo();
		}
		ColecaoConstante colecao = null;

		// Screen names are translated through the constant collection of type 13. Without params,
		// the raw names are shown.
		if (getParams() != null) {
			colecao =
				getParams().getTiposConstante(
					13,
					getParams().getIdSessao());
		}

		if (colTelas != null) {
			Iterator telas = colTelas.iterator();
			while (telas.hasNext()) {
				DadosTelaPDV tela = (DadosTelaPDV) telas.next();
				Vector linha = new Vector();
				String nomeTela = "";
				if (colecao != null) {
					try {
						// If a name has no translation, the raw name is kept instead of failing
						// the row.
						nomeTela = colecao.busca(tela.getNome().getValor());
					} catch (ExcecaoObjetoInexistente inexistente) {
						nomeTela = tela.getNome().getValor();
					}
				} else {
					nomeTela = tela.getNome().getValor();

				}
				// Each row has two values, the name then the description, so titulos should define
				// exactly these two columns.
				linha.add(nomeTela);
				linha.add(tela.getDescricao().getValor());
				gettabelaTelas().addRow(linha);
			}
		}
	}
	public void setAcesso(
		boolean acessoInc,
		boolean acessoAlt,
		boolean acessoExc,
		boolean acessoBus) {
		// Each call replaces the whole array. Index 0 is insert, 1 is change, 2 is delete and 3 is
		// search.
		acesso = new boolean[4];
		acesso[0] = acessoInc;
		acesso[1] = acessoAlt;
		acesso[2] = acessoExc;
		acesso[3] = acessoBus;
	}
	/**
	 * Anota o manipulador da mensagem de erro para tratamento
	 * de exceções do bean.
	 * @param manager com.fensaro.services.gui.screenManager.BeanErrorManagerListener
	 */
	public void setBeanErrorManager(BeanErrorManagerListener manager) {
		errorManager = manager;
	}
	/**
	 * Seta o valor clienteCadastroTelaPDV property .
	 * @param intTela IntCadastroTelaPDVGui
	 */
	public void setClienteCadastroTelaPDV(IntCadastroTelaPDVGui intTela) {
		clienteCadastroTelaPDV = intTela;
	}
	/**
	 * Cliente para criacao de um novo DataSource. 
	 * @param intDS com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui
	 */
	public void setClienteDataSource(InterfaceDataSourceGui intDS) {
		clienteDataSource = intDS;
	}
	/**
	 * Cliente para descrições. 
	 */
	public void setClienteDescricoes(IntDescricoesGui cliDesc) {
		clienteDescricoes = cliDesc;
	}
	/**
	 * Cliente para cadastro dos dicionários.
	 * @param intDic com.fensaro.services.comm.interfacesGui.IntCadastroDicionarioGui
	 */
	public void setClienteDicionario(IntCadastroDicionarioGui intDic) {
		clienteDicionario = intDic;
	}
	/**
	 * Seta o valor do cliente de entrada em lote.
	 * @param intEnt com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui
	 */
	public void setClienteEntradaLote(IntEntradaLoteGui intEnt) {
		clienteEntradaLote = intEnt;
	}
	/**
	 * Seta o valor cliente Grupo.
	 * @param intGrp IntCadastroGrupoComponenteGui
	 */
	public void setClienteGrupo(IntCadastroGrupoComponenteGui intGrp) {
		clienteGrupo = intGrp;
	}
	/**
	 * Seta o valor da conf componente property.
	 * Usado para realizacao da busca das telas cadastradas.
	 * @param newComponente com.fensaro.info.parametrizacoes.DadosConfComponente
	 */
	public void setComponente(DadosConfComponente newComponente) {
		componente = newComponente;
	}
	/**
	 * Seta o valor do grupo property.
	 * @param newGrupo com.fensaro.info.parametrizacoes.DadosGrupoComponente
	 */
	public void setGrupo(DadosGrupoComponente newGrupo) {
		grupo = newGrupo;
	}
	/**
	 * Coloca o label do botão definir telas
	 * @param valor java.lang.String
	 */
	public void setLabelBotaoDefinirTela(String valor) {
		getbtDefinirTela().setText(valor);
	}
	/**
	 * Coloca o label do campo Telas definidas
	 * @param valor java.lang.String
	 */
	public void setLabelTelasDefinidas(String valor) {
		getlbTelasDefinidas().setText(valor);
	}
	/**
	 * Seta o valor params property .
	 * @param newParams ParametrosCliente com os paramentros para execução
	 *  dos services.
	 */
	public void setParams(ParametrosCliente newParams) {
		params = newParams;
	}
	/**
	 * Seta a situcao do cadastro (INCLUSAO, ALTERACAO, etc)
	 */
	public void setSitCadastro(int newSitCadastro) {
		sitCadastro = newSitCadastro;
	}
	/**
	 * @param valor Vector
	 */
	public void setTitulos(Vector valor) {
		titulos = valor;
	}
	/**
	 * @param obj : Objeto a ser colocado no campo quando o método
	 * envia limpar campo. É o valor default deste campo para
	 * ser visualizado no cadastro.
	 */
	public void setValorDefault(Object obj) {
	}
}

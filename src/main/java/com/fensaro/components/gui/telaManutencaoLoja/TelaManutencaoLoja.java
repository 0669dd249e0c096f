/*
 * Maintains the store register in a Swing frame. Lazy getters build a tabbed window with five
 * tabs: general data, communication, phones, bank information and week days. The server clients
 * passed to the full constructor load, look up and check stores. A store comes in through
 * carregaDadosTela and carregaDadosNaTela, fills the fields, and goes back out through montaDado
 * as a DadosLoja, while validaDadosTela checks the fields in a fixed order and asks the server
 * whether the CGC or state registration already belongs to another store. Phones and bank accounts
 * are edited as table rows in two CSIGenericRelacionamentoNN components, the phone rows through
 * the inner ImpInterfaceGenericNN. The cgc field is filled by validaCGC or validaDadosTela and
 * read by montaDado, so a validation has to run before the data is assembled.
 */
package com.fensaro.components.gui.telaManutencaoLoja;
import com.fensaro.info.estruturaEmpresa.DadoSetorTelefone;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIGenericBean;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.CSITextListener;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.IntBeanGenericRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.InterfaceGenericNN;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIDebug;
import java.util.EventObject;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.table.DefaultTableModel;
import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.DadoOpcaoVetorDiaDaSemana;
import com.fensaro.info.estruturaEmpresa.DadoOpcaoVetorSetorTelefone;
import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.StringTokenizer;
import com.fensaro.services.gui.basicComponents.CSIImage;
import java.lang.reflect.Field;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import java.awt.Insets;
import com.fensaro.info.identificacoes.InscricaoEstadual;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.util.StringUtil;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.identificacoes.DadoCGC;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoEndereco;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.services.comm.interfacesGui.IntCadastroCategoriaFiscalGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.util.CSIBigDecimal;

/**
 * Tela de manutencao do cadastro de lojas.
 */
public class TelaManutencaoLoja extends CSIManutencaoCadastro {
	private boolean crtlFoco = false;
	/**
	 * Table model that both addLinha overloads append to, one row per phone with the columns in
	 * the order setor, telefone, ramal. The phones shown and edited on the phones tab live in
	 * relnnTelefones instead, which carregaDadosNaTela fills and montaDado reads.
	 */
	private DefaultTableModel modelo = new DefaultTableModel();
	/**
	 * The CGC object built from the CGC field. validaCGC and validaDadosTela assign it only when
	 * the CGC constructor accepts the 12-character code and 2 check characters, and montaDado
	 * wraps it into the DadosLoja. It therefore keeps whatever the last successful validation
	 * produced and is null until one succeeds.
	 */
	private CGC cgc = null;
	private CSIControlButtons ivjcontrolButtons = null;
	private JPanel ivjCSIFrameContentPane = null;
	private CSILabel ivjlabelCodigo = null;
	private CSILabel ivjlabelNome = null;
	private CSIPanel ivjpanelCodigo = null;
	private CSIPanel ivjpanelComponents = null;
	private CSIFrameStatusBar ivjstatusBar = null;
	private CSIText ivjtextNome = null;
	private CSIAccessButtons ivjacessButtons = null;
	private CSIText ivjtextCodigo = null;
	private CSICheckBox ivjcheckBoxHoje = null;
	/**
	 * One handler instance serves both sources wired in initConnections: window events from the
	 * frame and text events from the CGC field. Its methods compare getSource so that each event
	 * reaches only the matching connEto method.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSIPanel ivjCSIPanel1 = null;
	/**
	 * Each of these holds the lookup key it is named after. validaDados passes LOJA_ERRO_SETOR,
	 * LOJA_ERRO_TELEFONE and LOJA_ERRO_RAMAL to getConstantes().busca; the other lookups in this
	 * class pass string literals of the same form.
	 */
	private static final String LOJA_LABEL_CODIGO = "LOJA_LABEL_CODIGO";
	private static final String LOJA_LABEL_NOME = "LOJA_LABEL_NOME";
	private static final String LOJA_LABEL_CGC = "LOJA_LABEL_CGC";
	private static final String LOJA_LABEL_NOMEFANTASIA =
		"LOJA_LABEL_NOMEFANTASIA";
	private static final String LOJA_LABEL_DATACADASTRO =
		"LOJA_LABEL_DATACADASTRO";
	private static final String LOJA_LABEL_DATAATUALIZACAO =
		"LOJA_LABEL_DATAATUALIZACAO";
	private static final String LOJA_LABEL_GERAL = "LOJA_LABEL_GERAL";
	private static final String LOJA_LABEL_COMUNICACAO =
		"LOJA_LABEL_COMUNICACAO";
	private static final String LOJA_LABEL_TELEFONES = "LOJA_LABEL_TELEFONES";
	private static final String LOJA_LABEL_SETOR = "LOJA_LABEL_SETOR";
	private static final String LOJA_LABEL_TELEFONE = "LOJA_LABEL_TELEFONE";
	private static final String LOJA_LABEL_RAMAL = "LOJA_LABEL_RAMAL";
	private static final String LOJA_LABEL_LOGRADOURO =
		"LOJA_LABEL_LOGRADOURO";
	private static final String LOJA_LABEL_CIDADE = "LOJA_LABEL_CIDADE";
	private static final String LOJA_LABEL_BAIRRO = "LOJA_LABEL_BAIRRO";
	private static final String LOJA_LABEL_CEP = "LOJA_LABEL_CEP";
	private static final String LOJA_LABEL_UF = "LOJA_LABEL_UF";
	private static final String LOJA_LABEL_PAIS = "LOJA_LABEL_PAIS";
	private static final String LOJA_LABEL_NUMERO = "LOJA_LABEL_NUMERO";
	private static final String LOJA_LABEL_IP = "LOJA_LABEL_IP";
	private static final String LOJA_LABEL_PORTA = "LOJA_LABEL_PORTA";
	private static final String LOJA_LABEL_HEADER_SETOR =
		"LOJA_LABEL_HEADER_SETOR";
	private static final String LOJA_LABEL_HEADER_TELEFONE =
		"LOJA_LABEL_HEADER_TELEFONE";
	private static final String LOJA_LABEL_HEADER_RAMAL =
		"LOJA_LABEL_HEADER_RAMAL";
	private static final String LOJA_LABEL_MNEMONICO = "LOJA_LABEL_MNEMONICO";
	private static final String LOJA_LABEL_COMPLEMENTO =
		"LOJA_LABEL_COMPLEMENTO";
	private static final String LOJA_TITULO_JANELA = "LOJA_TITULO_JANELA";
	private static final String LOJA_CHECKBOX_HOJE = "LOJA_CHECKBOX_HOJE";
	private static final String LA_DESC_LOJAS = "LA_DESC_LOJAS";
	private static final String TITULO_BROWSER_LOJA = "TITULO_BROWSER_LOJA";
	private static final String LOJA_INEXISTENTE = "LOJA_INEXISTENTE";
	private static final String LOJA_JA_EXISTE = "LOJA_JA_EXISTE";
	private static final String LOJA_BOTAO_NOVO = "LOJA_BOTAO_NOVO";
	private static final String LOJA_BOTAO_BUSCA = "LOJA_BOTAO_BUSCA";
	private static final String LOJA_ERRO_SETOR = "LOJA_ERRO_SETOR";
	private static final String LOJA_ERRO_TELEFONE = "LOJA_ERRO_TELEFONE";
	private static final String LOJA_ERRO_CGC = "LOJA_ERRO_CGC";
	private static final String LOJA_ERRO_RAMAL = "LOJA_ERRO_RAMAL";
	private static final String LOJA_ERRO_NOMEFANTASIA =
		"LOJA_ERRO_NOMEFANTASIA";
	private static final String LOJA_ERRO_IP = "LOJA_ERRO_IP";
	private static final String LOJA_ERRO_PORTA = "LOJA_ERRO_PORTA";
	private static final String LOJA_LABEL_AGENCIA = "LOJA_LABEL_AGENCIA";
	private static final String LOJA_LABEL_BANCO = "LOJA_LABEL_BANCO";
	private static final String LOJA_LABEL_CONTA = "LOJA_LABEL_CONTA";
	private static final String LOJA_LABEL_DP6 = "LOJA_LABEL_DP6";
	private static final String LOJA_LABEL_DV = "LOJA_LABEL_DV";
	private static final String LOJA_ERRO_AGENCIA = "LOJA_ERRO_AGENCIA";
	private static final String LOJA_ERRO_BANCO = "LOJA_ERRO_BANCO";
	private static final String LOJA_ERRO_CONTA = "LOJA_ERRO_CONTA";
	private static final String LOJA_ERRO_DV = "LOJA_ERRO_DV";
	private static final String LOJA_ERRO_DP6 = "LOJA_ERRO_DP6";
	private static final String LOJA_LABEL_CAE = "LOJA_LABEL_CAE";
	private static final String LOJA_LABEL_INSC_ESTADUAL =
		"LOJA_LABEL_INSC_ESTADUAL";
	private static final String LOJA_ERRO_INSC_ESTADUAL = "LOJA_ERRO_INSC_ESTADUAL";
	private static final String LOJA_ERRO_CAE = "LOJA_ERRO_CAE";

	/**
	 * Column indices of a phone row, matching the order setor, telefone, ramal used by addLinha,
	 * getDados, setDados, carregaDadosNaTela and montaDado. existeTelefoneJaInserido reads columns
	 * 1 and 2 directly, so all these orders have to stay in step.
	 */
	private int COLUNA_SETOR = 0;
	private int COLUNA_TELEFONE = 1;
	private int COLUNA_RAMAL = 2;
	private static final String NOME_ICO_BT_INCLUI = "incluir.gif";
	private static final String NOME_ICO_BT_EXCLUI = "excluir.gif";
	/**
	 * Server client for store data: lookups by code, CGC and state registration, the identifier
	 * for a new store, and the state and country lists. The full constructor sets it through
	 * setClienteCadastroLoja, which refuses null; the no-argument constructor leaves it null.
	 */
	private IntCadastroLojaGui clienteCadastroLoja;
	private IntDescricoesGui clienteDescricoes;
	/**
	 * Data source handed to the CSIBrowserConsulta that criaBrowseLoja builds for the store
	 * search.
	 */
	private InterfaceDataSourceGui clienteDataSource;
	private JTabbedPane ivjJTabbedPane1 = null;
	private CSILabel ivjlblDataAtualizacao = null;
	private CSILabel ivjlblDataCadastro = null;
	private CSIDate ivjtxtDataAtualizacao = null;
	private CSIDate ivjtxtDataCadastro = null;
	private CSILabel ivjlabelNomeFantasia = null;
	private CSIText ivjtextNomeFantasia = null;
	private CSIFrame ivjFrameLoja = null;
	private CSILabel ivjlblCGC = null;
	private CSIText ivjtxtCGC = null;
	private CSICombo ivjcbEstado = null;
	private CSILabel ivjlblBairro = null;
	private CSILabel ivjlblEstado = null;
	private CSILabel ivjlblLogradouro = null;
	private CSILabel ivjlblNumero = null;
	private CSILabel ivjlblPais = null;
	private CSIText ivjtxtBairro = null;
	private CSINumeric ivjtxtNumero = null;
	private CSILabel ivjlblCEP = null;
	private CSILabel ivjlblMnemonico = null;
	private CSIText ivjtxtMnemonico = null;
	private CSIText ivjtxtLogradouro = null;
	private CSIText ivjtxtCEP = null;
	private CSIText ivjtxtCidade = null;
	private CSILabel ivjlblCidade = null;
	private CSILabel ivjlbNumTelefone = null;
	private CSILabel ivjlbRamal = null;
	private CSILabel ivjlbSetor = null;
	private JPanel ivjpnTelefones = null;
	private CSIGenericRelacionamentoNN ivjrelnnTelefones = null;
	private CSIText ivjtxtNumTelefone = null;

	/**
	 * Adapter between the phone inputs and relnnTelefones. inicializaControlesGraficos creates it
	 * and registers it both as the relation's generic interface and as its client bean, so the
	 * relation has no phone handler before that call.
	 */
	private ImpInterfaceGenericNN impInterfaceGenericNN = null;
	private CSIText ivjtxtSetor = null;
	private CSIText ivjtxtRamal = null;
	private CSILabel ivjlblIP = null;
	private CSIText ivjtxtIP = null;
	private JPanel ivjJPanelComunicacao = null;
	private CSILabel ivjlblPorta = null;
	private CSIText ivjtxtPorta = null;
	private CSIGenericBean ivjcsiCAE = null;
	private CSILabel ivjlblCAE = null;
	private CSILabel ivjlblInscEstadual = null;

	/**
	 * Adiciona uma linha a tabela de telefones
	 * @param param dado de setor e telefone a adicionar
	 */
	public void addLinha(DadoSetorTelefone param) {
		CSIDebug.println(
			"TelaManutencacaoLoja:addLinha-> Adiconando=",
			1);
		// Each value goes into the row in column order, setor first, and the row is appended at
		// the end of modelo. Nothing here checks for an identical row already present.
		Vector vetor = new Vector();
		vetor.add(param.getSetor());
		CSIDebug.println(
			"TelaManutencacaoLoja:addLinha-> setor=" + param.getSetor(),
			1);
		vetor.add(param.getTelefone());
		CSIDebug.println(
			"TelaManutencacaoLoja:addLinha-> telefone=" + param.getTelefone(),
			1);
		vetor.add(param.getRamal());
		CSIDebug.println(
			"TelaManutencacaoLoja:addLinha-> ramal=" + param.getRamal(),
			1);
		modelo.addRow(vetor);
	}

	/**
	 * Método para adicionar linhas na tabela de telefones
	 * 
	 */
	public void addLinha(String setor, String telefone, String ramal) {
		// Same row layout as the DadoSetorTelefone overload, taking the three values directly and
		// storing them as given.
		Vector vetor = new Vector();
		vetor.add(setor);
		vetor.add(telefone);
		vetor.add(ramal);
		modelo.addRow(vetor);
	}

	/**
	 * Ajusta controles de acordo com a operacao de alteracao
	 */
	public void ajustaControlesAlteracao() {
		// In alteration the CGC field gets the focus and both dates become read-only. The dates
		// only display what the server sent, and montaDado never reads them back.
		gettxtCGC().requestFocus();
		gettxtDataAtualizacao().desabilita();
		gettxtDataCadastro().desabilita();
	}
	/**
	 * Ajusta controles de acordo com a operacao de inclusao
	 */
	public void ajustaControlesInclusao() {
		// Same steps as ajustaControlesAlteracao, so a change to one of these two methods usually
		// belongs in the other.
		gettxtCGC().requestFocus();
		gettxtDataAtualizacao().desabilita();
		gettxtDataCadastro().desabilita();
	}
	/**
	 * Ajusta o foco dos botoes de controle
	 */
	public void ajustaFocoBotoesControle() {
		// The focus goes back to the store code, the field that carregaDadosTela, existeChave and
		// both key validations read.
		gettextCodigo().requestFocus();
	}
	/**
	 * Ajusta o foco de componentes apos a deteccao de erros em geral
	 */
	public void ajustaFocoEmCriticas(String codMsg) {
	}

	/**
	 * Ajusta o foco apos erro ao acionar os botoes de acesso
	 */
	public void ajustaFocoErroBotoesAcesso() {
		// After an access-button error the code field gets the focus, so the operator can correct
		// the key.
		gettextCodigo().requestFocus();
	}

	/**
	 * CSITextListener / WindowListener - tratador de eventos
	 */
	class IvjEventHandler
		implements CSITextListener, java.awt.event.WindowListener {
		public void focusGained(EventObject newEvent) {
		}
        
		public void focusLost(EventObject newEvent) {
			// Only focus loss on the CGC field is forwarded, through connEtoC7 to
			// txtCGC_FocusLost, whose body is empty. The other text and mouse callbacks exist to
			// satisfy CSITextListener and do nothing.
			if (newEvent.getSource() == gettxtCGC())
				connEtoC7(newEvent);
		}

		public void keyPressed(EventObject newEvent) {
		}

		public void keyReleased(EventObject newEvent) {
		}

		public void keyTyped(EventObject newEvent) {
		}

		public void maskITextKey_keyPressed(EventObject newEvent) {
		}
		public void maskITextKey_keyReleased(EventObject newEvent) {
		}
		public void maskITextKey_keyTyped(EventObject newEvent) {
		}
		public void mouseClicked(EventObject newEvent) {
		}
		public void mouseDragged(EventObject newEvent) {
		}
		public void mouseEntered(EventObject newEvent) {
		}
		public void mouseExited(EventObject newEvent) {
		}
		public void mouseMoved(EventObject newEvent) {
		}
		public void mousePressed(EventObject newEvent) {
		}
		public void mouseReleased(EventObject newEvent) {
		}
		public void ocusGained(EventObject newEvent) {
		}
		public void propertyChange(EventObject newEvent) {
		}
		public void stateChanged(EventObject newEvent) {
		}
		public void textValueChanged(EventObject newEvent) {
		}

		public void windowActivated(java.awt.event.WindowEvent e) {
		}

		public void windowClosed(java.awt.event.WindowEvent e) {
		}

		public void windowClosing(java.awt.event.WindowEvent e) {
		}

		public void windowDeactivated(java.awt.event.WindowEvent e) {
		}

		public void windowDeiconified(java.awt.event.WindowEvent e) {
		}

		public void windowIconified(java.awt.event.WindowEvent e) {
		}
		public void windowOpened(java.awt.event.WindowEvent e) {
			// Only the frame built by getFrameLoja reaches connEtoC1; the other window callbacks
			// are empty.
			if (e.getSource() == getFrameLoja())
				connEtoC1(e);
		}
	};
	private CSIText ivjcsiGenericInsEstadual = null;

	/**
	 * InterfaceGenericNN - Implementacao da interface entre o
	 * dado modelo DadoSetorTelefone e o componente grafico
	 * CSIGenericRelacionamentoNN 
	 */
	private class ImpInterfaceGenericNN
		implements InterfaceGenericNN, IntBeanGenericRelacionamentoNN {
		/**
		 * Column titles kept for the relation component. setTitulos appends to this vector and
		 * getTitulosColunas hands back this same instance.
		 */
		private java.util.Vector titulos = new java.util.Vector();
		/**
		 * InterfaceGenericNN - desabilita controles
		 */
		public void desabilita() {
			// The three phone inputs are enabled and disabled together, so one of them is never
			// left editable alone.
			gettxtNumTelefone().desabilita();
			gettxtRamal().desabilita();
			gettxtSetor().desabilita();
		}
		/**
		 * InterfaceGenericNN - habilita controles
		 */
		public void habilita() {
			gettxtNumTelefone().habilita();
			gettxtRamal().habilita();
			gettxtSetor().habilita();
		}
		/**
		 * InterfaceGenericNN - limpa os dados do componente CSIGenericRelacionamentoNN
		 */
		public void limparCampos() {
			// Clears the three phone inputs when the relation asks for it.
			gettxtNumTelefone().limpa();
			gettxtRamal().limpa();
			gettxtSetor().limpa();
		}
		/**
		 * InterfaceGenericNN - seta o primeiro item de dados no foco
		 */

		public void requestFocus() {
			// The setor input is the first cell of a row, so requestFocus and temFoco both use it.
			gettxtSetor().requestFocus();
		}
		/**
		 * InterfaceGenericNN - retorna true se o campo de setor
		 * possui o foco
		 */
		public boolean temFoco() {
			return gettxtSetor().hasFocus();
		}
		/**
		 * IntBeanGenericRelacionamentoNN - pega titulos das colunas da
		 * tabela
		 */
		public java.util.Vector getTitulosColunas() {
			CSIDebug.println(
				"#### TelaManutencaoLoja.ImpInterfaceGenericNN.getTitulosColunas() ##INICIO##",
				1);
			CSIDebug.println(
				"#### TelaManutencaoLoja.ImpInterfaceGenericNN.getTitulosColunas() ##FIM##",
				1);
			// Returns the live vector, not a copy: a caller that changes it changes the titles
			// this adapter reports later.
			return titulos;
		}
		/**
		 * IntBeanGenericRelacionamentoNN - retorna uma linha de dados
		 * filhos do dado pai
		 */
		public java.util.Vector getDados() {
			CSIDebug.println("#### TelaManutencaoLoja.ImpInterfaceGenericNN.getDados() ##INICIO##", 1);
			// Builds one row from the current inputs as three DadoString values in the order
			// setor, telefone, ramal. The text is stored as typed, without trimming.
			Vector telefones = new Vector();
			DadoString dadoSetor = new DadoString();
			DadoString dadoTelefone = new DadoString();
			DadoString dadoRamal = new DadoString();
			dadoSetor.setValor(gettxtSetor().getText());
			dadoTelefone.setValor(gettxtNumTelefone().getText());
			dadoRamal.setValor(gettxtRamal().getText());			
							
			telefones.addElement(dadoSetor);
			telefones.addElement(dadoTelefone);
			telefones.addElement(dadoRamal);
			CSIDebug.println("#### TelaManutencaoLoja.ImpInterfaceGenericNN.getDados() ##FIM##", 1);
			return telefones;
		}
		/**
		 * IntBeanGenericRelacionamentoNN - informa titulos das colunas
		 */
		public void setTitulos(String[] tits) {
			CSIDebug.println("#### TelaManutencaoLoja.ImpInterfaceGenericNN.setTitulos(..) ##INICIO##", 1);
			// Each title is appended and the vector is never cleared, so a second call adds the
			// titles again after the first set.
			for (int i = 0; i < tits.length; i++) {
				titulos.addElement(tits[i]);
			}
			CSIDebug.println("#### TelaManutencaoLoja.ImpInterfaceGenericNN.setTitulos(..) ##FIM##", 1);
		}
		/**
		 * InterfaceGenericNN - preenche os campos com uma linha da tabela
		 */
		public void setDados(Vector v) {
			CSIDebug.println("#### TelaManutencaoLoja.ImpInterfaceGenericNN.setDados() ##INICIO##", 1);
			// Reads exactly three String elements in row order. A row with fewer elements makes
			// the iterator throw NoSuchElementException, and a non-String element fails its cast.
			Iterator it = v.iterator();
			gettxtSetor().setValor((String)it.next());
			gettxtNumTelefone().setValor((String)it.next());
			gettxtRamal().setValor((String)it.next());
			
			CSIDebug.println("#### TelaManutencaoLoja.ImpInterfaceGenericNN.setDados() ##FIM##", 1);
		}
		/**
		 * InterfaceGenericNN - verifica se a linha p/ o filho eh valida
		 */
		public boolean validaDados() {
			CSIDebug.println("#### TelaManutencaoLoja.validadados() ##INICIO##", 1);
				String msg = "";
				boolean resultado = true;
				// Each blank input shows its own error and the checks go on, so a row with all
				// three inputs blank shows three messages in turn. The blank test trims the text
				// first, so an input of spaces counts as empty.
				if (gettxtSetor().getText().trim().equals("")) {
					try {
						msg = getConstantes().busca(LOJA_ERRO_SETOR);
						resultado = false;
					} catch (ExcecaoObjetoInexistente e1) {
					}
					getMsg().mostraMensagemErro(
						msg,
						tituloJanelaMsgErro,
						laBoOk);
				}
				if (gettxtNumTelefone().getText().trim().equals("")) {
				try {
					msg = getConstantes().busca(LOJA_ERRO_TELEFONE);
					resultado = false;
				} catch (ExcecaoObjetoInexistente e1) {
				}
					getMsg().mostraMensagemErro(
						msg,
						tituloJanelaMsgErro,
						laBoOk);
				}
				if (gettxtRamal().getText().trim().equals("")) {
					try {
						msg = getConstantes().busca(LOJA_ERRO_RAMAL);
						resultado = false;
					} catch (ExcecaoObjetoInexistente e1) {
					}
					getMsg().mostraMensagemErro(
						msg,
						tituloJanelaMsgErro,
						laBoOk);
				}
			
				// The duplicate test runs after the blank checks and returns false at once with a
				// fixed message. It compares phone and ramal only, so the same number and ramal
				// under another setor still counts as a duplicate.
				if (existeTelefoneJaInserido()){
					getMsg().mostraMensagemErro("Telefone j\u00e1 inserido na lista", tituloJanelaMsgErro, laBoOk);
					return false;
				}	
			CSIDebug.println("#### TelaManutencaoLoja.validadados() ##FIM##", 1);
			return resultado;
		}

		/**
		 * IntBeanGenericRelacionamentoNN - valida possiveis novo valor para um
		 * objeto gencombo - deixe sem validacao para aceitar qql valor
		 */
		public DadoOpcaoVetorGenerico validaValorRelacionamento(
			DadoOpcaoVetorGenerico dado)
			throws ExcecaoDadoInvalido {
			// Accepts any value unchanged, so this adapter never rejects a relationship value.
			return dado;
		}

		/**
		 * IntBeanGenericRelacionamentoNN - nao notifica inclusao de codigo repetido
		 */
		public boolean notificaInclusaoCodigoRepetido() {
			// Returning false tells the relation not to report a repeated code; repeated phones
			// are caught by validaDados instead.
			return false;
		}
	}

	/**
	 * 
	 * TelaManutencaoLoja - construtor 
	 */
	public TelaManutencaoLoja() {
		// Builds the window without server clients. Every call that reaches clienteCadastroLoja,
		// clienteDataSource, clienteDescricoes or clienteCadastroCatFiscal needs the full
		// constructor.
		super();
		initialize();
	}

	private void carregaDadosNaTela(DadosLoja dados)
		throws ExcecaoDadoInvalido {
		// Copies a DadosLoja into the screen field by field in a fixed order. A missing mandatory
		// wrapper throws ExcecaoDadoInvalido at that point, so the fields set before it stay
		// filled and the rest keep their old values. Errors inside a single field's copy, wrapped
		// in their own try, are printed and the load goes on.
		CSIDebug.println("#### TelaManutencaoLoja.carregaDadosNaTela(...) ##INICIO##", 1);

		if (dados == null) {
			throw new ExcecaoDadoInvalido("11");
		}
		if (dados.getCodigo() == null) {
			throw new ExcecaoDadoInvalido("10");

		} else {
			gettextCodigo().setValor(dados.getCodigo().getValor());
		}
		if (dados.getNome() == null) {
			throw new ExcecaoDadoInvalido("09");
		} else {
			gettextNome().setValor(dados.getNome().getValor());
		}
		if (dados.getNomeFantasia() == null) {
			throw new ExcecaoDadoInvalido("08");
		} else {
			gettextNomeFantasia().setValor(dados.getNomeFantasia().getValor());
		}

		// Both dates are loaded even though ajustaControlesAlteracao and ajustaControlesInclusao
		// disable them, so they only show the server's values.
		if (dados.getDataAtualizacao() == null) {
			throw new ExcecaoDadoInvalido("07");
		} else {
			gettxtDataAtualizacao().setValor(dados.getDataAtualizacao().getValor());
		}
		if (dados.getDataCadastro() == null) {
			throw new ExcecaoDadoInvalido("06");
		} else {
			gettxtDataCadastro().setValor(dados.getDataCadastro().getValor());
		}
		if (dados.getCGC() == null) {
			throw new ExcecaoDadoInvalido("05");
		} else {
			try {
				// The stored CGC goes into the text field first, because validaCGC reads it back
				// from there. validaCGC then pads it to 14 characters, formats it and sets the cgc
				// field. Any exception is printed and the load continues with cgc unchanged.
				gettxtCGC().setValor(dados.getCGC().getValor().toString());
				validaCGC();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		CSIDebug.println("CAE1->" + dados.getCAE());
		// A null CAE wrapper stops the load, while a wrapper holding a null value leaves the CAE
		// field untouched.
		if (dados.getCAE() == null) {
			CSIDebug.println("CAE1->FOI NULL");
			throw new ExcecaoDadoInvalido("CAE");
		} else {
			try {
				if (dados.getCAE().getValor() != null) {
					CSIDebug.println("dados.getCAE()->" + dados.getCAE());
					CSIDebug.println("dados.getCAE().getValor()->" + dados.getCAE().getValor());
					getcsiCAE().setValor(dados.getCAE().getValor());
					CSIDebug.println("getcsiCAE().getText(): " + getcsiCAE().getText());
				}
			} catch (Exception e) {
				CSIDebug.println("Levanta excecao");
				e.printStackTrace();
			}
		}

		// Same rule as the CAE: the wrapper is mandatory, but a null value inside it is skipped.
		if (dados.getInscricaoEstadual() == null) {
			CSIDebug.println("INSC_EST->FOI NULL");
			throw new ExcecaoDadoInvalido("InscEstadual");
		} else {
			try {
				if (dados.getInscricaoEstadual().getValor() != null) {
					CSIDebug.println("getInscricaoEstadual->" + dados.getInscricaoEstadual());
					CSIDebug.println("getInscricaoEstadual->" + dados.getInscricaoEstadual().getValor());
					getcsiGenericInsEstadual().setValor(dados.getInscricaoEstadual().getValor().toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The mnemonic follows the same rule: a missing wrapper throws, and a null value leaves
		// the field as it was.
		if (dados.getMnemonico() == null) {
			throw new ExcecaoDadoInvalido("04");
		} else {
			if (dados.getMnemonico().getValor() != null) {
				try {
					gettxtMnemonico().setValor(dados.getMnemonico().getValor().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Both the address wrapper and the address it holds are required. All address parts, and
		// the fiscal category, are copied inside one try block, so a failure in one part skips
		// every part after it.
		if ((dados.getEndereco() == null) || (dados.getEndereco().getValor() == null)) {
			throw new ExcecaoDadoInvalido("03");
		} else {
			try {
				gettxtLogradouro().setValor(dados.getEndereco().getValor().getLogradouro());
				gettxtBairro().setValor(dados.getEndereco().getValor().getBairro());
				gettxtCidade().setValor(dados.getEndereco().getValor().getCidade());
				gettxtNumero().setValor(dados.getEndereco().getValor().getNumero());
				System.out.println("TelaManutencaoLoja::carregaDadosNaTela()::dados.getEndereco().getValor().getPais(): -" + dados.getEndereco().getValor().getPais() + "-");
				// The country and state combos are positioned by passing the stored code to
				// localizaCodigo. The lists loaded by inicializaCombos therefore need to be in
				// place before a store is loaded.
				getcbPais().localizaCodigo(dados.getEndereco().getValor().getPais(), true);
				gettxtCEP().setValor(dados.getEndereco().getValor().getCEP());
				System.out.println("TelaManutencaoLoja::carregaDadosNaTela()::dados.getEndereco().getValor().getUF(): -" + dados.getEndereco().getValor().getUF() + "-");
				getcbEstado().localizaCodigo(dados.getEndereco().getValor().getUF(), true);
				System.out.println("TelaManutencaoLoja::carregaDadosNaTela()::dados.getCodCategoriaFiscal(): "+dados.getCodCategoriaFiscal());
				// The fiscal category is optional: a null wrapper or null value leaves the combo
				// as it was.
				if(dados.getCodCategoriaFiscal() != null && dados.getCodCategoriaFiscal().getValor() != null) {
					System.out.println("TelaManutencaoLoja::carregaDadosNaTela()::dados.getCodCategoriaFiscal().getValor(): "+dados.getCodCategoriaFiscal().getValor());
					getcomboCatFiscal().localizaCodigo(dados.getCodCategoriaFiscal().getValor(), true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		////////////////Tratamento do vetor de telefones/////////////////////
		if (dados.getTelefones() == null) {
			throw new ExcecaoDadoInvalido("01");
		} else {
			// A null phone wrapper stops the load; a null or empty vector adds no rows. Rows are
			// appended to whatever relnnTelefones already holds.
			if (dados.getTelefones().getValor() != null) {
				Vector vetor = dados.getTelefones().getValor();
				CSIDebug.println("\ttamanho do vetor=" + vetor.size(), 3);
				int f;
				for (f = 0; f < vetor.size(); f++) {
					CSIDebug.println("\tadicionando o telefone de numero: " + (f + 1), 3);
					Vector novoTel = new Vector();
					// Each element is cast to DadoOpcaoVetorSetorTelefone and unwrapped into a row
					// of three values, in the column order that the adapter and montaDado use.
					DadoOpcaoVetorSetorTelefone setorTelefone = (DadoOpcaoVetorSetorTelefone) vetor.get(f);
					DadoSetorTelefone dadoSetorTelefone = setorTelefone.getValor();
					novoTel.addElement(dadoSetorTelefone.getSetor());
					novoTel.addElement(dadoSetorTelefone.getTelefone());
					novoTel.addElement(dadoSetorTelefone.getRamal());
					getrelnnTelefones().adicionaLinha(novoTel);
					CSIDebug.println("\tadicionou file de gato", 2);
				}
			}
		}

		// IP and port are mandatory. The port value goes to its text field through String.valueOf,
		// so a stored 8080 shows as "8080".
		if (dados.getNumeroIPSPLoja() == null) {
			throw new ExcecaoDadoInvalido("11");
		} else {
			gettxtIP().setValor(dados.getNumeroIPSPLoja().getValor());
		}
		if (dados.getPortaSPLoja() == null) {
			throw new ExcecaoDadoInvalido("12");
		} else {
			gettxtPorta().setValor(String.valueOf(dados.getPortaSPLoja().getValor()));
		}

		// The tolerance and the summary map number are optional and skipped when absent.
		if (dados.getToleranciaDiferencaConsistencias() != null) {
			if (dados.getToleranciaDiferencaConsistencias().getValor() != null) {
				gettxtValNumTol().setValor(dados.getToleranciaDiferencaConsistencias().getValor());
			}
		}
		if (dados.getNumMapaResumo() != null) {
			gettxtNumMapaResumo().setValor((int) dados.getNumMapaResumo().getValor());
		}

		/**** AGENCIA, BANCO, CONTA E DV ****/
		StringTokenizer agencias = null;
		StringTokenizer bancos = null;
		StringTokenizer depositos = null;
		StringTokenizer contas = null;
		StringTokenizer digitos = null;

		// The bank columns arrive as five parallel '#'-separated strings, one token per account.
		// All five wrappers are mandatory, the DP6 one included.
		if (dados.getAgenciaDeposito() == null) {
			throw new ExcecaoDadoInvalido("12");
		}
		// StringTokenizer treats '#' as a separator and skips empty tokens, so "123#456#" and
		// "123##456#" both give two tokens.
		agencias = new StringTokenizer((dados.getAgenciaDeposito()).getValor(), "#");
		CSIDebug.println("Agencias:" + agencias);

		if (dados.getBancoDeposito() == null) {
			throw new ExcecaoDadoInvalido("13");
		}
		bancos = new StringTokenizer((dados.getBancoDeposito()).getValor(), "#");

		if (dados.getContaDeposito() == null) {
			throw new ExcecaoDadoInvalido("13");
		}
		contas = new StringTokenizer((dados.getContaDeposito()).getValor(), "#");

		if (dados.getDvContaDeposito() == null) {
			throw new ExcecaoDadoInvalido("14");
		}
		digitos = new StringTokenizer((dados.getDvContaDeposito()).getValor(), "#");

		if (dados.getDp6() == null) {
			throw new ExcecaoDadoInvalido("14");
		}
		depositos = new StringTokenizer((dados.getDp6()).getValor(), "#");

		Vector linhaInfoBancarias = null;
		Vector dadosInfoBancarias = null;
		// Worked example: agencies "123#456#", banks "1#4#", accounts "98765#1234#", digits "3#X#"
		// and DP6 "CP#" give counts 2, 2, 2, 2 and 1. The four that must match do, and the second
		// row then gets an empty DP6.
		int qtdAgencias = agencias.countTokens();
		int qtdBancos = bancos.countTokens();
		int qtdDepositos = depositos.countTokens();
		int qtdContas = contas.countTokens();
		int qtdDigitos = digitos.countTokens();
		CSIDebug.println("Agencia do dados:" + (dados.getAgenciaDeposito()).getValor());
		CSIDebug.println("Qtd de agencias:" + qtdAgencias);
		// A quantidade de DP6 pode ser menor; as linhas sem DP6 recebem texto vazio
		if ((qtdAgencias != qtdBancos) || (qtdBancos != qtdContas) || (qtdContas != qtdDigitos))
		{
			// A difference among the agency, bank, account and digit counts stops the load here.
			// The bank table, the week days, the distribution centre and the summer-time flag are
			// then not set.
			throw new ExcecaoDadoInvalido("");
		} else {
			dadosInfoBancarias = new Vector(qtdAgencias);
			for (int i = 0; i < qtdAgencias; i++) {
				// Each row holds five cells in the order agency, bank, DP6, account, digit. This
				// is the order of the bank column titles, and montaDado reads it back with
				// elementAt(0) to elementAt(4).
				linhaInfoBancarias = new Vector(5);
				linhaInfoBancarias.add(agencias.nextToken());
				linhaInfoBancarias.add(bancos.nextToken());
				// When DP6 has fewer tokens, the trailing rows get an empty string in that cell.
				if (depositos.hasMoreElements()) {
					linhaInfoBancarias.add(depositos.nextToken());
				} else {
					linhaInfoBancarias.add("");
				}
				linhaInfoBancarias.add(contas.nextToken());
				linhaInfoBancarias.add(digitos.nextToken());
				dadosInfoBancarias.add(linhaInfoBancarias);
			}
			// The bank table is given the rows built above in one call.
			getgenRelNNInfoBancarias().setDadosTabela(dadosInfoBancarias);
			
			/********** DIAS SEMANA QUE A LOJA FUNCIONA ***********************/
			ConjuntoDiaDaSemana cds = new ConjuntoDiaDaSemana();
			// The working days are gathered into a fresh ConjuntoDiaDaSemana. Without a wrapper or
			// value the set stays empty, and the panel is still filled with that empty set.
			CSIDebug.println("#### TelaManutencaoLoja.carregaDadosNaTela(...)::dados.getDiasValidos(): " + dados.getDiasValidos());
			if(dados.getDiasValidos() != null) {
				if(dados.getDiasValidos().getValor() != null) {
					CSIDebug.println("#### TelaManutencaoLoja.carregaDadosNaTela(...)::dados.getDiasValidos().getValor(): " + dados.getDiasValidos().getValor());
					Enumeration enumeratione = dados.getDiasValidos().getValor().elements();
					DadoOpcaoVetorDiaDaSemana opcaoVetor;
					while (enumeratione.hasMoreElements()) {
						opcaoVetor = (DadoOpcaoVetorDiaDaSemana) enumeratione.nextElement();
						CSIDebug.println("#### TelaManutencaoLoja.carregaDadosNaTela(...)::++opcaoVetor.getValor().getNome(): " + opcaoVetor.getValor().getNome());
						try {
							// A day already in the set throws ExcecaoObjetoJaExistente, which is
							// printed and skipped, so a repeated day is shown once.
							cds.inclui(opcaoVetor.getValor());
						} catch (ExcecaoObjetoJaExistente e) {
							e.printStackTrace();
						}
					}
				}
			}
			CSIDebug.println("#### TelaManutencaoLoja.carregaDadosNaTela(...)::Vai setar dias da semana, cds.vazio(): " + cds.vazio());
			getpanelDiasSemana().preencheDiasSemana(cds);
			
			// The distribution centre is optional; an absent value leaves the field unchanged.
			if(dados.getCentroDistribuicao() != null) {
				if(dados.getCentroDistribuicao().getValor() != null) {
					gettxtCentroDistribuicao().setValor(dados.getCentroDistribuicao().getValor());
				}
			}
			
			// The summer-time flag is set only when present; a missing flag leaves the checkbox as
			// it was.
			if(dados.isEmHorarioVerao() != null) {
				CSIDebug.println("#### TelaManutencaoLoja.carregaDadosNaTela(...)::dados.isEmHorarioVerao().getValor(): "+dados.isEmHorarioVerao().getValor());
				getchboxEmHorarioVerao().setSelected(dados.isEmHorarioVerao().getValor());
			}
			CSIDebug.println("#### TelaManutencaoLoja.carregaDadosNaTela(...)::FIM");
		}
	}

	public void carregaDadosTela() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
		// 1. Inicialização
		String chave = gettextCodigo().getText();
		// Loads the store whose code is in the code field. Any exception from the lookup is logged
		// and leaves loja null, and a null loja is reported as ExcecaoObjetoInexistente. This
		// includes the exception from reading the version of a null result.
		DadosLoja loja = null;
		try{
			loja = getClienteCadastroLoja().buscaDadosLoja(getParamClient().getIdSessao(),chave);
			CSIDebug.println("TelaManuten\u00e7\u00e3o:CarregadadosTela-num da vers\u00e3o="+loja.getNumeroVersao());
			// The version number is kept on the screen and sent back by montaDado through
			// setNumeroVersao, so the version of the last load travels with the saved data.
			this.setNumVersaoObj(loja.getNumeroVersao());			
		}catch (Exception e) {
			CSIDebug.println(e);
		}
		if (loja ==null){
		throw new ExcecaoObjetoInexistente();
		}
		// 2. Tratamento
		try {
			// A load failure is only printed and does not reach the caller. The frame is repainted
			// either way, possibly with only part of the fields filled.
			carregaDadosNaTela(loja);
		} catch (Exception e) {
			System.out.println("Erro na carga de dados: "+e);
		}
		// 3. Status
		this.getFrame().repaint();
	}

	/**
	 * Both connEto methods catch every Throwable and hand it to handleException, so an error in a
	 * handler is printed and does not propagate into the event dispatch.
	 */
	private void connEtoC1(WindowEvent arg1) {
		try {
			this.frameMoeda_WindowOpened(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC7(EventObject arg1) {
		try {
			this.txtCGC_FocusLost(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private CSIBrowserConsulta criaBrowseLoja() {
		// Escopo
		CSIBrowserConsulta aCSIBrowserConsulta = null;
		// The browser offers a single search option: the LA_DESC_LOJAS description paired with the
		// BUSCA_LOJA_POR_NOME command that the data source runs. A missing constant or invalid
		// data is logged and null is returned.
		try {
			InterfaceDataSourceGui cli = getClienteDataSource();
			String [] listaOpcoes = { getConstantes().busca("LA_DESC_LOJAS"),}; // Opcoes apresentadas
			String [] listaCod = { "BUSCA_LOJA_POR_NOME"};
			System.out.println("TelaMercadologico::criaBrowserMoeda->idSessao="+getParamClient().getIdSessao());
			aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod,getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_LOJA"));
		} catch(ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		} catch(ExcecaoDadoInvalido exception) {
			CSIDebug.println(exception);
		}
		return (aCSIBrowserConsulta);
	}

	/**
	 * @return boolean
	 */
	public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		// Asks the server whether a store with the trimmed code exists. If reading the field
		// fails, the code stays null and is still sent.
		boolean teste;
		String codigo = null;
		try {
			codigo = gettextCodigo().getText().trim();
		} catch (Exception e) {
			CSIDebug.println("Erro calculando digito");
		}
		teste = getClienteCadastroLoja().consultaLoja(getParamClient().getIdSessao(), codigo);
		return teste;
	}

	/**
	 * Formatação do CGC ainda não implementada: sempre retorna null.
	 */
	private String formataCGC(String pCGC) {
		return null;
	}

	/**
	 * Target of connEtoC1 when the frame opens; its body is empty, so opening the window runs no
	 * extra step.
	 */
	public void frameMoeda_WindowOpened(WindowEvent windowEvent) {
	}

	/**
	 * Return the acessButtons property value.
	 * @return CSIAccessButtons
	 */
	private CSIAccessButtons getacessButtons() {
		// Lazy getter, the pattern all the component getters here follow. The component is created
		// and configured on the first call. A failure is printed by handleException and leaves the
		// field null, and the next call tries again.
		if (ivjacessButtons == null) {
			try {
				ivjacessButtons = new CSIAccessButtons();
				ivjacessButtons.setName("acessButtons");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjacessButtons;
	}

	/**
	 * Retorna o estado do checkBox Hoje.
	 * 
	 * Se estiver checkado deve ser considerado a data da maquina cliente.<br>
	 * Se não estiver checkado, considerar a data retornada pelo checkBox
	 */
	public boolean getAtualizaDia() {
		// inicializaControlesGraficos selects and hides this checkbox, so unless other code
		// changes it this returns true and the client machine's date applies.
		return getcheckBoxHoje().isSelected();

	}

	/**
	 * Return the cbEstado property value.
	 * @return CSICombo
	 */
	private CSICombo getcbEstado() {
		if (ivjcbEstado == null) {
			try {
				ivjcbEstado = new CSICombo();
				ivjcbEstado.setName("cbEstado");
				ivjcbEstado.setTamanho(30);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcbEstado;
	}

	/**
	 * Return the checkBoxHoje property value.
	 * @return CSICheckBox
	 */
	private CSICheckBox getcheckBoxHoje() {
		if (ivjcheckBoxHoje == null) {
			try {
				ivjcheckBoxHoje = new CSICheckBox();
				ivjcheckBoxHoje.setName("checkBoxHoje");
				ivjcheckBoxHoje.setsitCadastro(0);
				ivjcheckBoxHoje.setText("Hoje");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcheckBoxHoje;
	}

	/**
	 * Accessor for the clienteCadastroLoja property.
	 * @return com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui
	 */
	private IntCadastroLojaGui getClienteCadastroLoja() {
		return clienteCadastroLoja;
	}

	/**
	 * Accessor for the clienteDataSource property.
	 * @return com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui
	 */
	private InterfaceDataSourceGui getClienteDataSource() {
		return clienteDataSource;
	}

	/**
	 * Este método retorna a lista das constantes específicas para esta tela
	 * @return java.lang.String[]
	 */
	public String[] getConstantesEspecificas() {
		// The keys this screen declares it needs. The list includes keys such as LOJA_ERRO_CODIGO,
		// LOJA_CENTRO_DISTRIBUICAO and PLANV_LBDIA, which are looked up by literal rather than
		// through a constant field.
		String[] codConstantes = {
			"LOJA_LABEL_CODIGO",
				"LOJA_LABEL_NOME",
				"LOJA_LABEL_NOMEFANTASIA",
				"LOJA_LABEL_DATACADASTRO",
				"LOJA_LABEL_DATAATUALIZACAO",
				"LOJA_LABEL_GERAL",
				"LOJA_LABEL_CGC",
				"LOJA_TITULO_JANELA",
				"LOJA_CHECKBOX_HOJE",
				"LA_DESC_LOJAS",
				"TITULO_BROWSER_LOJA",			
				"LOJA_INEXISTENTE",
				"LOJA_JA_EXISTE",
				"LOJA_BOTAO_NOVO",
				"LOJA_BOTAO_BUSCA",
				"LOJA_ERRO_CODIGO",
				"LOJA_ERRO_NOME",
				"LOJA_ERRO_CGC_EXISTENTE_OUTRA_LOJA",
				"LOJA_ERRO_IP",
				"LOJA_ERRO_PORTA",
				"LOJA_ERRO_CGC",
				"LOJA_ERRO_NOMEFANTASIA",
				"LOJA_LABEL_COMUNICACAO",
				"LOJA_LABEL_TELEFONES",
				"LOJA_LABEL_SETOR",
				"LOJA_LABEL_TELEFONE",
				"LOJA_LABEL_RAMAL",
				"LOJA_LABEL_LOGRADOURO",
				"LOJA_LABEL_CIDADE",
				"LOJA_LABEL_BAIRRO",
				"LOJA_LABEL_CEP",
				"LOJA_LABEL_UF",
				"LOJA_LABEL_PAIS",
				"LOJA_LABEL_NUMERO",
				"LOJA_LABEL_IP",
				"LOJA_LABEL_PORTA",
				"LOJA_LABEL_COMPLEMENTO",
				"LOJA_LABEL_HEADER_SETOR",
				"LOJA_LABEL_HEADER_TELEFONE",
			  	"LOJA_LABEL_HEADER_RAMAL",
			  	"LOJA_LABEL_MNEMONICO",
			  	"LOJA_ERRO_SETOR",
				"LOJA_ERRO_TELEFONE",
			  	"LOJA_ERRO_RAMAL",
			  	"TOOLTIP_BOTAO_INTEGRATOR",
				"TOOLTIP_BROWSER_CONSULTA",
				"LOJA_LABEL_AGENCIA",
				"LOJA_LABEL_BANCO",
				"LOJA_LABEL_CONTA",
				"LOJA_LABEL_DP6",
				"LOJA_LABEL_DV",
				"LOJA_ERRO_AGENCIA",
				"LOJA_ERRO_BANCO",
				"LOJA_ERRO_CONTA",
				"LOJA_ERRO_DV",
				"LOJA_ERRO_DP6",
				"LOJA_LABEL_CAE",
				"LOJA_LABEL_INSC_ESTADUAL",
				"LOJA_ERRO_INSC_ESTADUAL",
				"LOJA_ERRO_CAE",
				"LOJA_LABEL_INFO_BANCARIAS",
				"LOJA_CENTRO_DISTRIBUICAO",
				"LOJA_MAPA_RESUMO",
				"LOJA_VAL_TOLERANCIA",
				"LOJA_CAT_FISCAL",
				"PLANV_LBDIA",
				"LOJA_EM_HORARIO_VERAO"
				};
		return codConstantes;
	}

	/**
	 * Return the controlButtons property value.
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIControlButtons
	 */
	private CSIControlButtons getcontrolButtons() {
		if (ivjcontrolButtons == null) {
			try {
				ivjcontrolButtons = new CSIControlButtons();
				ivjcontrolButtons.setName("controlButtons");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcontrolButtons;
	}

	private CSIGenericBean getcsiCAE() {
		if (ivjcsiCAE == null) {
			try {
				ivjcsiCAE = new CSIGenericBean();
				ivjcsiCAE.setName("csiCAE");
				// The mask has seven '#' positions. validaDadosTela requires the value from
				// getData to be exactly seven characters after trimming, and montaDado sends that
				// same getData value.
				ivjcsiCAE.setMask("##.##.##-#");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiCAE;
	}

	private CSILabel getlabelCodigo() {
		if (ivjlabelCodigo == null) {
			try {
				ivjlabelCodigo = new CSILabel();
				ivjlabelCodigo.setName("labelCodigo");
				ivjlabelCodigo.setsitCadastro(0);
				ivjlabelCodigo.setText("labelCodigo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlabelCodigo;
	}

	/**
	 * Return the CSIFrameContentPane property value.
	 * 
	 * @return javax.swing.JPanel Retorna o painel principal que será utilizado
	 *         como tela principal.
	 */
	private JPanel getCSIFrameContentPane() {
		// Four rows in one column: the code panel at gridy 0, the tab pane at gridy 1 taking all
		// spare space, the control buttons at gridy 2 anchored right, and the status bar at gridy
		// 3.
		if (ivjCSIFrameContentPane == null) {
			try {
				ivjCSIFrameContentPane = new JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintspanelCodigo = new java.awt.GridBagConstraints();
				constraintspanelCodigo.gridx = 0;
				constraintspanelCodigo.gridy = 0;
				constraintspanelCodigo.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintspanelCodigo.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintspanelCodigo.weightx = 1.0;
				constraintspanelCodigo.ipady = 5;
				constraintspanelCodigo.insets = new java.awt.Insets(18, 12, 0, 12);
				// The field is assigned before the adds, so these getCSIFrameContentPane() calls
				// return the same panel instead of building another; the same holds for the other
				// panels that add to themselves.
				getCSIFrameContentPane().add(getpanelCodigo(), constraintspanelCodigo);

				java.awt.GridBagConstraints constraintscontrolButtons = new java.awt.GridBagConstraints();
				constraintscontrolButtons.gridx = 0;
				constraintscontrolButtons.gridy = 2;
				constraintscontrolButtons.anchor = java.awt.GridBagConstraints.EAST;
				constraintscontrolButtons.weightx = 1.0;
				constraintscontrolButtons.insets = new java.awt.Insets(12, 12, 12, 12);
				getCSIFrameContentPane().add(getcontrolButtons(), constraintscontrolButtons);

				java.awt.GridBagConstraints constraintsstatusBar = new java.awt.GridBagConstraints();
				constraintsstatusBar.gridx = 0;
				constraintsstatusBar.gridy = 3;
				constraintsstatusBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsstatusBar.anchor = java.awt.GridBagConstraints.SOUTH;
				constraintsstatusBar.weightx = 1.0;
				getCSIFrameContentPane().add(getstatusBar(), constraintsstatusBar);

				java.awt.GridBagConstraints constraintsJTabbedPane1 = new java.awt.GridBagConstraints();
				constraintsJTabbedPane1.gridx = 0;
				constraintsJTabbedPane1.gridy = 1;
				constraintsJTabbedPane1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJTabbedPane1.weightx = 1.0;
				constraintsJTabbedPane1.weighty = 1.0;
				constraintsJTabbedPane1.insets = new java.awt.Insets(4, 4, 4, 4);
				getCSIFrameContentPane().add(getJTabbedPane1(), constraintsJTabbedPane1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameContentPane;
	}

	/**
	 * Plain text field of size 20. validaDadosTela reads its raw text, pads it when the state is
	 * MT and checks it with validaIE, while montaDado sends the raw text.
	 */
	private CSIText getcsiGenericInsEstadual() {
		if (ivjcsiGenericInsEstadual == null) {
			try {
				ivjcsiGenericInsEstadual = new CSIText();
				ivjcsiGenericInsEstadual.setName("csiGenericInsEstadual");
				ivjcsiGenericInsEstadual.setTamanho(20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiGenericInsEstadual;
	}

	private CSIPanel getCSIPanel1() {
		if (ivjCSIPanel1 == null) {
			try {
				ivjCSIPanel1 = new CSIPanel();
				ivjCSIPanel1.setName("CSIPanel1");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanel1;
	}

	/**
	 * Retorna os valores de todos os campos declarados nesta classe, ou null
	 * se algum nao puder ser lido.
	 * 
	 * @return java.lang.Object[]
	 */
	public Object[] getFieldsSub() {
		try {
			// Reads every field declared in this class, static constants included, in the order
			// getDeclaredFields returns them, which Java does not specify.
			Field[] campos = getClass().getDeclaredFields();
			Object[] o = new Object[campos.length];
			for (int i = 0; i < o.length; i++) {
				o[i] = campos[i].get(this);
			}
			return o;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Return the FrameLoja property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSIFrame Retorna a tela de
	 *         cadastro
	 */
	private CSIFrame getFrameLoja() {
		// Building the frame pulls in the whole component tree: setContentPane calls
		// getCSIFrameContentPane, which builds the tabs and all their panels.
		if (ivjFrameLoja == null) {
			try {
				ivjFrameLoja = new CSIFrame();
				ivjFrameLoja.setName("FrameLoja");
				ivjFrameLoja.setDefaultCloseOperation(2);
				ivjFrameLoja.setBounds(14, -1, 840, 506);
				getFrameLoja().setContentPane(getCSIFrameContentPane());
				ivjFrameLoja.settelaPrincipalCadastro(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFrameLoja;
	}

	/**
	 * Monta um icone a partir da imagem indicada.
	 */
	private javax.swing.ImageIcon getImageIcon(String nomeUrl) {
		javax.swing.ImageIcon ic = null;
		// Loads the named image through CSIImage and wraps it in an ImageIcon.
		ic = new javax.swing.ImageIcon(new CSIImage(nomeUrl).getImage());
		return ic;
	}

	private JPanel getJPanelComunicacao() {
		// IP and port sit side by side on row 1 as label, field, label, field in columns 1 to 4.
		if (ivjJPanelComunicacao == null) {
			try {
				ivjJPanelComunicacao = new JPanel();
				ivjJPanelComunicacao.setName("JPanelComunicacao");
				ivjJPanelComunicacao.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintslblIP = new java.awt.GridBagConstraints();
				constraintslblIP.gridx = 1;
				constraintslblIP.gridy = 1;
				constraintslblIP.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintslblIP.insets = new java.awt.Insets(12, 12, 0, 6);
				getJPanelComunicacao().add(getlblIP(), constraintslblIP);

				java.awt.GridBagConstraints constraintstxtIP = new java.awt.GridBagConstraints();
				constraintstxtIP.gridx = 2;
				constraintstxtIP.gridy = 1;
				constraintstxtIP.fill = java.awt.GridBagConstraints.BOTH;
				constraintstxtIP.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintstxtIP.weightx = 1.0;
				constraintstxtIP.weighty = 1.0;
				constraintstxtIP.insets = new java.awt.Insets(12, 0, 0, 12);
				getJPanelComunicacao().add(gettxtIP(), constraintstxtIP);

				java.awt.GridBagConstraints constraintslblPorta = new java.awt.GridBagConstraints();
				constraintslblPorta.gridx = 3;
				constraintslblPorta.gridy = 1;
				constraintslblPorta.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintslblPorta.insets = new java.awt.Insets(12, 0, 0, 6);
				getJPanelComunicacao().add(getlblPorta(), constraintslblPorta);

				java.awt.GridBagConstraints constraintstxtPorta = new java.awt.GridBagConstraints();
				constraintstxtPorta.gridx = 4;
				constraintstxtPorta.gridy = 1;
				constraintstxtPorta.fill = java.awt.GridBagConstraints.BOTH;
				constraintstxtPorta.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintstxtPorta.weightx = 1.0;
				constraintstxtPorta.weighty = 1.0;
				constraintstxtPorta.ipadx = 106;
				constraintstxtPorta.ipady = 261;
				constraintstxtPorta.insets = new java.awt.Insets(12, 0, 0, 12);
				getJPanelComunicacao().add(gettxtPorta(), constraintstxtPorta);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelComunicacao;
	}

	/**
	 * Return the JTabbedPane1 property value.
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private javax.swing.JTabbedPane getJTabbedPane1() {
		if (ivjJTabbedPane1 == null) {
			try {
				ivjJTabbedPane1 = new javax.swing.JTabbedPane();
				ivjJTabbedPane1.setName("JTabbedPane1");
				// The tab indices matter, because inicializaInternacionalizacao sets the tab
				// titles by index.
				ivjJTabbedPane1.insertTab("Page", null, getPage(), null, 0);
				ivjJTabbedPane1.insertTab("Comunicacao", null, getJPanelComunicacao(), null, 1);
				ivjJTabbedPane1.insertTab("pnTelefones", null, getpnTelefones(), null, 2);
				ivjJTabbedPane1.insertTab("panelDiasSemanaHabilitados", null, getpanelDiasSemanaHabilitados(), null, 3);
				// This tab is inserted at index 3 after the week-days tab, which pushes the
				// week-days tab to index 4. The final order is general, communication, phones,
				// bank information, week days, and inicializaInternacionalizacao titles the tabs
				// in that order.
				ivjJTabbedPane1.insertTab("Informações Bancárias_", null, getinfoBancarias(), null, 3);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTabbedPane1;
	}

	/**
	 * Return the labelNome property value.
	 */
	private CSILabel getlabelNome() {
		if (ivjlabelNome == null) {
			try {
				ivjlabelNome = new CSILabel();
				ivjlabelNome.setName("labelNome");
				// The texts given in these label getters are placeholders;
				// inicializaInternacionalizacao replaces them with the looked-up labels.
				ivjlabelNome.setText("lblNome");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlabelNome;
	}

	/**
	 * Return the labelNomeFantasia property value.
	 */
	private CSILabel getlabelNomeFantasia() {
		if (ivjlabelNomeFantasia == null) {
			try {
				ivjlabelNomeFantasia = new CSILabel();
				ivjlabelNomeFantasia.setName("labelNomeFantasia");
				ivjlabelNomeFantasia.setText("lblNomeFantasia");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlabelNomeFantasia;
	}

	/**
	 * Return the lblBairro property value.
	 */
	private CSILabel getlblBairro() {
		if (ivjlblBairro == null) {
			try {
				ivjlblBairro = new CSILabel();
				ivjlblBairro.setName("lblBairro");
				ivjlblBairro.setText("bairro");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblBairro;
	}

	/**
	 * Return the lblCAE property value.
	 */
	private CSILabel getlblCAE() {
		if (ivjlblCAE == null) {
			try {
				ivjlblCAE = new CSILabel();
				ivjlblCAE.setName("lblCAE");
				ivjlblCAE.setText("lblCAE");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblCAE;
	}

	/**
	 * Return the lblCEP property value.
	 */
	private CSILabel getlblCEP() {
		if (ivjlblCEP == null) {
			try {
				ivjlblCEP = new CSILabel();
				ivjlblCEP.setName("lblCEP");
				ivjlblCEP.setText("cep");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblCEP;
	}

	/**
	 * Return the lblCGC property value.
	 */
	private CSILabel getlblCGC() {
		if (ivjlblCGC == null) {
			try {
				ivjlblCGC = new CSILabel();
				ivjlblCGC.setName("lblCGC");
				ivjlblCGC.setText("lblCGC");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblCGC;
	}

	/**
	 * Return the lblCidade property value.
	 */
	private CSILabel getlblCidade() {
		if (ivjlblCidade == null) {
			try {
				ivjlblCidade = new CSILabel();
				ivjlblCidade.setName("lblCidade");
				ivjlblCidade.setText("cidade");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblCidade;
	}

	/**
	 * Return the lblDataAtualizacao property value.
	 */
	private CSILabel getlblDataAtualizacao() {
		if (ivjlblDataAtualizacao == null) {
			try {
				ivjlblDataAtualizacao = new CSILabel();
				ivjlblDataAtualizacao.setName("lblDataAtualizacao");
				ivjlblDataAtualizacao.setText("labelNome");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblDataAtualizacao;
	}

	/**
	 * Return the lblDataCadastro property value.
	 */
	private CSILabel getlblDataCadastro() {
		if (ivjlblDataCadastro == null) {
			try {
				ivjlblDataCadastro = new CSILabel();
				ivjlblDataCadastro.setName("lblDataCadastro");
				ivjlblDataCadastro.setText("labelNome");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblDataCadastro;
	}

	/**
	 * Return the lblEstado property value.
	 */
	private CSILabel getlblEstado() {
		if (ivjlblEstado == null) {
			try {
				ivjlblEstado = new CSILabel();
				ivjlblEstado.setName("lblEstado");
				ivjlblEstado.setText("estado");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblEstado;
	}

	/**
	 * Return the lblInscEstadual property value.
	 */
	private CSILabel getlblInscEstadual() {
		if (ivjlblInscEstadual == null) {
			try {
				ivjlblInscEstadual = new CSILabel();
				ivjlblInscEstadual.setName("lblInscEstadual");
				ivjlblInscEstadual.setText("lblInscEstadual");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblInscEstadual;
	}

	/**
	 * Return the lblIP property value.
	 */
	private CSILabel getlblIP() {
		if (ivjlblIP == null) {
			try {
				ivjlblIP = new CSILabel();
				ivjlblIP.setName("lblIP");
				ivjlblIP.setsitCadastro(1);
				ivjlblIP.setAlignmentY(0.0f);
				ivjlblIP.setText("IP :");
				ivjlblIP.setAlignmentX(0.0f);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblIP;
	}

	/**
	 * Return the lblLogradouro property value.
	 */
	private CSILabel getlblLogradouro() {
		if (ivjlblLogradouro == null) {
			try {
				ivjlblLogradouro = new CSILabel();
				ivjlblLogradouro.setName("lblLogradouro");
				ivjlblLogradouro.setText("logradouro");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblLogradouro;
	}

	/**
	 * Return the lblMnemonico property value.
	 */
	private CSILabel getlblMnemonico() {
		if (ivjlblMnemonico == null) {
			try {
				ivjlblMnemonico = new CSILabel();
				ivjlblMnemonico.setName("lblMnemonico");
				ivjlblMnemonico.setText("mnemonico");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblMnemonico;
	}

	/**
	 * Return the lblNumero property value.
	 */
	private CSILabel getlblNumero() {
		if (ivjlblNumero == null) {
			try {
				ivjlblNumero = new CSILabel();
				ivjlblNumero.setName("lblNumero");
				ivjlblNumero.setText("numero");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblNumero;
	}

	/**
	 * Return the lblPais property value.
	 */
	private CSILabel getlblPais() {
		if (ivjlblPais == null) {
			try {
				ivjlblPais = new CSILabel();
				ivjlblPais.setName("lblPais");
				ivjlblPais.setText("pais");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblPais;
	}

	/**
	 * Return the lblPorta property value.
	 */
	private CSILabel getlblPorta() {
		if (ivjlblPorta == null) {
			try {
				ivjlblPorta = new CSILabel();
				ivjlblPorta.setName("lblPorta");
				ivjlblPorta.setText("Porta :");
				ivjlblPorta.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblPorta;
	}

	/**
	 * Return the lbNumTelefone property value.
	 */
	private CSILabel getlbNumTelefone() {
		if (ivjlbNumTelefone == null) {
			try {
				ivjlbNumTelefone = new CSILabel();
				ivjlbNumTelefone.setName("lbNumTelefone");
				ivjlbNumTelefone.setsitCadastro(1);
				ivjlbNumTelefone.setText("telefone");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbNumTelefone;
	}

	/**
	 * Return the lbRamal property value.
	 */
	private CSILabel getlbRamal() {
		if (ivjlbRamal == null) {
			try {
				ivjlbRamal = new CSILabel();
				ivjlbRamal.setName("lbRamal");
				ivjlbRamal.setsitCadastro(1);
				ivjlbRamal.setText("Ramal");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbRamal;
	}

	/**
	 * Return the lbSetor property value.
	 */
	private CSILabel getlbSetor() {
		if (ivjlbSetor == null) {
			try {
				ivjlbSetor = new CSILabel();
				ivjlbSetor.setName("lbSetor");
				ivjlbSetor.setsitCadastro(1);
				ivjlbSetor.setText("setor");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbSetor;
	}

	/**
	 * Mensagem para loja inexistente, ou null se a constante nao existir.
	 */
	public String getMsgChaveInexistente() {
		String result;
		try {
			result = getConstantes().busca("LOJA_INEXISTENTE");
		} catch (ExcecaoObjetoInexistente e) {
			result = null;
		}
		return result;
	}

	/**
	 * Mensagem para loja ja existente, ou null se a constante nao existir.
	 */
	public String getMsgChaveJaExistente() {
		String result;
		try {
			result = getConstantes().busca("LOJA_JA_EXISTE");
		} catch (ExcecaoObjetoInexistente e) {
			result = null;
		}
		return result;
	}

	private CSIPanel getpanelCodigo() {
		// A single row: code label in column 0, code field in column 1, an empty filler in column
		// 2, the Hoje checkbox in column 3 and the access buttons in column 4.
		if (ivjpanelCodigo == null) {
			try {
				ivjpanelCodigo = new CSIPanel();
				ivjpanelCodigo.setName("panelCodigo");
				ivjpanelCodigo.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintslabelCodigo = new java.awt.GridBagConstraints();
				constraintslabelCodigo.gridx = 0;
				constraintslabelCodigo.gridy = 0;
				constraintslabelCodigo.anchor = java.awt.GridBagConstraints.WEST;
				constraintslabelCodigo.insets = new java.awt.Insets(0, 0, 0, 12);
				getpanelCodigo().add(getlabelCodigo(), constraintslabelCodigo);

				java.awt.GridBagConstraints constraintstextCodigo = new java.awt.GridBagConstraints();
				constraintstextCodigo.gridx = 1;
				constraintstextCodigo.gridy = 0;
				constraintstextCodigo.anchor = java.awt.GridBagConstraints.WEST;
				getpanelCodigo().add(gettextCodigo(), constraintstextCodigo);

				java.awt.GridBagConstraints constraintsacessButtons = new java.awt.GridBagConstraints();
				constraintsacessButtons.gridx = 4;
				constraintsacessButtons.gridy = 0;
				constraintsacessButtons.anchor = java.awt.GridBagConstraints.EAST;
				getpanelCodigo().add(getacessButtons(), constraintsacessButtons);

				java.awt.GridBagConstraints constraintscheckBoxHoje = new java.awt.GridBagConstraints();
				constraintscheckBoxHoje.gridx = 3;
				constraintscheckBoxHoje.gridy = 0;
				constraintscheckBoxHoje.anchor = java.awt.GridBagConstraints.EAST;
				constraintscheckBoxHoje.insets = new java.awt.Insets(0, 0, 0, 12);
				getpanelCodigo().add(getcheckBoxHoje(), constraintscheckBoxHoje);

				// The empty CSIPanel1 takes all spare width, which pushes the checkbox and access
				// buttons to the right edge.
				java.awt.GridBagConstraints constraintsCSIPanel1 = new java.awt.GridBagConstraints();
				constraintsCSIPanel1.gridx = 2;
				constraintsCSIPanel1.gridy = 0;
				constraintsCSIPanel1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIPanel1.weightx = 1.0;
				constraintsCSIPanel1.weighty = 1.0;
				getpanelCodigo().add(getCSIPanel1(), constraintsCSIPanel1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpanelCodigo;
	}

	/*
	 * Builds the components panel of the store maintenance screen, placing the
	 * labels and fields in a grid.
	 */
	private CSIPanel getpanelComponents() {
		if (ivjpanelComponents == null) {
			try {
				ivjpanelComponents = new CSIPanel();
				ivjpanelComponents.setName("panelComponents");
				ivjpanelComponents.setLayout(new GridBagLayout());
				// Explicit bounds are needed because the Page panel that holds this one has a null
				// layout.
				ivjpanelComponents.setBounds(6, 4, 815, 331);

				// labelNome
				GridBagConstraints constraintslabelNome = new GridBagConstraints();
				// Layout by row. Row 0: the two dates. Row 1: CGC and mnemonic. Row 2: CAE and
				// state registration. Row 3: name and summary map. Row 4: trade name and
				// tolerance. Row 5: distribution centre and fiscal category. Row 6: summer time.
				// Rows 7 to 10: the address. Labels sit in columns 0 and 5, their fields in
				// columns 1 and 6.
				constraintslabelNome.gridx = 0;
				constraintslabelNome.gridy = 3;
				constraintslabelNome.anchor = GridBagConstraints.NORTHWEST;
				constraintslabelNome.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(getlabelNome(), constraintslabelNome);

				// labelNomeFantasia
				GridBagConstraints constraintslabelNomeFantasia = new GridBagConstraints();
				constraintslabelNomeFantasia.gridx = 0;
				constraintslabelNomeFantasia.gridy = 4;
				constraintslabelNomeFantasia.anchor = GridBagConstraints.NORTHWEST;
				constraintslabelNomeFantasia.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(getlabelNomeFantasia(), constraintslabelNomeFantasia);

				// textNome
				GridBagConstraints constraintstextNome = new GridBagConstraints();
				constraintstextNome.gridx = 1;
				constraintstextNome.gridy = 3;
				constraintstextNome.gridwidth = 4;
				constraintstextNome.anchor = GridBagConstraints.NORTHWEST;
				constraintstextNome.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(gettextNome(), constraintstextNome);

				// textNomeFantasia
				GridBagConstraints constraintstextNomeFantasia = new GridBagConstraints();
				constraintstextNomeFantasia.gridx = 1;
				constraintstextNomeFantasia.gridy = 4;
				constraintstextNomeFantasia.gridwidth = 4;
				constraintstextNomeFantasia.anchor = GridBagConstraints.NORTHWEST;
				constraintstextNomeFantasia.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(gettextNomeFantasia(), constraintstextNomeFantasia);

				// lblDataCadastro
				GridBagConstraints constraintslblDataCadastro = new GridBagConstraints();
				constraintslblDataCadastro.gridx = 0;
				constraintslblDataCadastro.gridy = 0;
				constraintslblDataCadastro.anchor = GridBagConstraints.NORTHWEST;
				constraintslblDataCadastro.insets = new java.awt.Insets(0, 0, 0, 12);
				getpanelComponents().add(getlblDataCadastro(), constraintslblDataCadastro);

				// TxT Data Cadastro
				GridBagConstraints constraintstxtDataCadastro = new GridBagConstraints();
				constraintstxtDataCadastro.gridx = 1;
				constraintstxtDataCadastro.gridy = 0;
				constraintstxtDataCadastro.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtDataCadastro.insets = new java.awt.Insets(0, 0, 0, 12);
				getpanelComponents().add(gettxtDataCadastro(), constraintstxtDataCadastro);
				// lblDataAtualizacao
				GridBagConstraints constraintslblDataAtualizacao = new GridBagConstraints();
				constraintslblDataAtualizacao.gridx = 5;
				constraintslblDataAtualizacao.gridy = 0;
				constraintslblDataAtualizacao.anchor = GridBagConstraints.NORTHWEST;
				constraintslblDataAtualizacao.insets = new java.awt.Insets(0, 6, 0, 12);
				getpanelComponents().add(getlblDataAtualizacao(), constraintslblDataAtualizacao);
				// TxT Data Atualizacao
				GridBagConstraints constraintstxtDataAtualizacao = new GridBagConstraints();
				constraintstxtDataAtualizacao.gridx = 6;
				constraintstxtDataAtualizacao.gridy = 0;
				constraintstxtDataAtualizacao.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtDataAtualizacao.insets = new java.awt.Insets(0, 0, 0, 12);
				getpanelComponents().add(gettxtDataAtualizacao(), constraintstxtDataAtualizacao);
				// textCGC
				GridBagConstraints constraintstxtCGC = new GridBagConstraints();
				constraintstxtCGC.gridx = 1;
				constraintstxtCGC.gridy = 1;
				constraintstxtCGC.gridwidth = 4;
				constraintstxtCGC.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtCGC.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(gettxtCGC(), constraintstxtCGC);

				// labelCGC
				GridBagConstraints constraintslblCGC = new GridBagConstraints();
				constraintslblCGC.gridx = 0;
				constraintslblCGC.gridy = 1;
				constraintslblCGC.anchor = GridBagConstraints.NORTHWEST;
				constraintslblCGC.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(getlblCGC(), constraintslblCGC);
				// labelLogradouro
				GridBagConstraints constraintslblLogradouro = new GridBagConstraints();
				constraintslblLogradouro.gridx = 0;
				constraintslblLogradouro.gridy = 7;
				constraintslblLogradouro.anchor = GridBagConstraints.NORTHWEST;
				constraintslblLogradouro.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(getlblLogradouro(), constraintslblLogradouro);

				// labelBairro
				GridBagConstraints constraintslblBairro = new GridBagConstraints();
				constraintslblBairro.gridx = 0;
				constraintslblBairro.gridy = 8;
				constraintslblBairro.anchor = GridBagConstraints.NORTHWEST;
				constraintslblBairro.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(getlblBairro(), constraintslblBairro);

				// labelCidade
				GridBagConstraints constraintslblCidade = new GridBagConstraints();
				constraintslblCidade.gridx = 5;
				constraintslblCidade.gridy = 8;
				constraintslblCidade.anchor = GridBagConstraints.NORTHWEST;
				constraintslblCidade.insets = new java.awt.Insets(6, 6, 0, 12);
				getpanelComponents().add(getlblCidade(), constraintslblCidade);

				// labelEstado
				GridBagConstraints constraintslblEstado = new GridBagConstraints();
				constraintslblEstado.gridx = 0;
				constraintslblEstado.gridy = 9;
				constraintslblEstado.anchor = GridBagConstraints.NORTHWEST;
				constraintslblEstado.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(getlblEstado(), constraintslblEstado);

				// textLogradouro
				GridBagConstraints constraintstxtLogradouro = new GridBagConstraints();
				constraintstxtLogradouro.gridx = 1;
				constraintstxtLogradouro.gridy = 7;
				constraintstxtLogradouro.gridwidth = 4;
				constraintstxtLogradouro.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtLogradouro.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(gettxtLogradouro(), constraintstxtLogradouro);

				// textBairro
				GridBagConstraints constraintstxtBairro = new GridBagConstraints();
				constraintstxtBairro.gridx = 1;
				constraintstxtBairro.gridy = 8;
				constraintstxtBairro.gridwidth = 2;
				constraintstxtBairro.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtBairro.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(gettxtBairro(), constraintstxtBairro);

				// textCidade
				GridBagConstraints constraintstxtCidade = new GridBagConstraints();
				constraintstxtCidade.gridx = 6;
				constraintstxtCidade.gridy = 8;
				constraintstxtCidade.gridwidth = 3;
				constraintstxtCidade.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtCidade.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(gettxtCidade(), constraintstxtCidade);

				// labelNumero
				GridBagConstraints constraintslblNumero = new GridBagConstraints();
				constraintslblNumero.gridx = 5;
				constraintslblNumero.gridy = 7;
				constraintslblNumero.anchor = GridBagConstraints.NORTHWEST;
				constraintslblNumero.insets = new java.awt.Insets(6, 6, 0, 12);
				getpanelComponents().add(getlblNumero(), constraintslblNumero);

				// cbEstado
				GridBagConstraints constraintscbEstado = new GridBagConstraints();
				constraintscbEstado.gridx = 1;
				constraintscbEstado.gridy = 9;
				constraintscbEstado.gridwidth = 3;
				constraintscbEstado.anchor = GridBagConstraints.NORTHWEST;
				constraintscbEstado.insets = new java.awt.Insets(6, 0, 0, 4);
				getpanelComponents().add(getcbEstado(), constraintscbEstado);

				// labelPais
				GridBagConstraints constraintslblPais = new GridBagConstraints();
				constraintslblPais.gridx = 5;
				constraintslblPais.gridy = 9;
				constraintslblPais.anchor = GridBagConstraints.NORTHWEST;
				constraintslblPais.insets = new java.awt.Insets(6, 6, 0, 12);
				getpanelComponents().add(getlblPais(), constraintslblPais);

				// cbPais
				GridBagConstraints constraintscbPais = new GridBagConstraints();
				constraintscbPais.gridx = 6;
				constraintscbPais.gridy = 9;
				constraintscbPais.gridwidth = 3;
				constraintscbPais.anchor = GridBagConstraints.NORTHWEST;
				constraintscbPais.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(getcbPais(), constraintscbPais);

				// labelCEP
				GridBagConstraints constraintslblCEP = new GridBagConstraints();
				constraintslblCEP.gridx = 0;
				constraintslblCEP.gridy = 10;
				constraintslblCEP.anchor = GridBagConstraints.NORTHWEST;
				constraintslblCEP.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(getlblCEP(), constraintslblCEP);

				// textCEP
				GridBagConstraints constraintstxtCEP = new GridBagConstraints();
				constraintstxtCEP.gridx = 1;
				constraintstxtCEP.gridy = 10;
				constraintstxtCEP.gridwidth = 2;
				constraintstxtCEP.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtCEP.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(gettxtCEP(), constraintstxtCEP);

				// labelMnemonico
				GridBagConstraints constraintslblMnemonico = new GridBagConstraints();
				constraintslblMnemonico.gridx = 5;
				constraintslblMnemonico.gridy = 1;
				constraintslblMnemonico.anchor = GridBagConstraints.NORTHWEST;
				constraintslblMnemonico.insets = new java.awt.Insets(6, 6, 0, 12);
				getpanelComponents().add(getlblMnemonico(), constraintslblMnemonico);

				// textMnemonico
				GridBagConstraints constraintstxtMnemonico = new GridBagConstraints();
				constraintstxtMnemonico.gridx = 6;
				constraintstxtMnemonico.gridy = 1;
				constraintstxtMnemonico.gridwidth = 3;
				constraintstxtMnemonico.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtMnemonico.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(gettxtMnemonico(), constraintstxtMnemonico);

				// lblAgencia
				GridBagConstraints constraintslblAgencia = new GridBagConstraints();
				constraintslblAgencia.gridx = 0;
				constraintslblAgencia.gridy = 11;
				constraintslblAgencia.anchor = GridBagConstraints.WEST;
				constraintslblAgencia.insets = new java.awt.Insets(6, 0, 0, 0);
				getpanelComponents().add(getlblAgencia(), constraintslblAgencia);
				// txtAgencia
				GridBagConstraints constraintstxtAgencia = new GridBagConstraints();
				constraintstxtAgencia.gridx = 1;
				constraintstxtAgencia.gridy = 11;
				constraintstxtAgencia.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtAgencia.anchor = GridBagConstraints.WEST;
				constraintstxtAgencia.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(gettxtAgencia(), constraintstxtAgencia);

				// lblbanco
				GridBagConstraints constraintslblbanco = new GridBagConstraints();
				constraintslblbanco.gridx = 5;
				constraintslblbanco.gridy = 11;
				constraintslblbanco.anchor = GridBagConstraints.WEST;
				constraintslblbanco.insets = new java.awt.Insets(6, 6, 0, 6);
				getpanelComponents().add(getlblbanco(), constraintslblbanco);
				// txtbanco
				GridBagConstraints constraintstxtbanco = new GridBagConstraints();
				constraintstxtbanco.gridx = 6;
				constraintstxtbanco.gridy = 11;
				constraintstxtbanco.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtbanco.anchor = GridBagConstraints.WEST;
				constraintstxtbanco.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(gettxtbanco(), constraintstxtbanco);

				// lblConta
				GridBagConstraints constraintslblConta = new GridBagConstraints();
				constraintslblConta.gridx = 2;
				constraintslblConta.gridy = 12;
				constraintslblConta.anchor = GridBagConstraints.EAST;
				constraintslblConta.insets = new java.awt.Insets(6, 12, 6, 6);
				getpanelComponents().add(getlblConta(), constraintslblConta);

				// txtConta
				GridBagConstraints constraintstxtConta = new GridBagConstraints();
				constraintstxtConta.gridx = 3;
				constraintstxtConta.gridy = 12;
				constraintstxtConta.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtConta.anchor = GridBagConstraints.WEST;
				constraintstxtConta.insets = new java.awt.Insets(6, 0, 6, 0);
				getpanelComponents().add(gettxtConta(), constraintstxtConta);

				// dp6
				GridBagConstraints constraintsdp6 = new GridBagConstraints();
				constraintsdp6.gridx = 0;
				constraintsdp6.gridy = 12;
				constraintsdp6.anchor = GridBagConstraints.WEST;
				constraintsdp6.insets = new java.awt.Insets(6, 0, 6, 0);
				getpanelComponents().add(getdp6(), constraintsdp6);
				// txtdp6
				GridBagConstraints constraintstxtdp6 = new GridBagConstraints();
				constraintstxtdp6.gridx = 1;
				constraintstxtdp6.gridy = 12;
				constraintstxtdp6.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtdp6.anchor = GridBagConstraints.WEST;
				constraintstxtdp6.insets = new java.awt.Insets(6, 0, 6, 0);
				getpanelComponents().add(gettxtdp6(), constraintstxtdp6);
				// txtDV
				GridBagConstraints constraintstxtDV = new GridBagConstraints();
				constraintstxtDV.gridx = 6;
				constraintstxtDV.gridy = 12;
				constraintstxtDV.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtDV.anchor = GridBagConstraints.WEST;
				constraintstxtDV.insets = new java.awt.Insets(6, 0, 6, 12);
				getpanelComponents().add(gettxtDV(), constraintstxtDV);

				// lblDV
				GridBagConstraints constraintslblDV = new GridBagConstraints();
				constraintslblDV.gridx = 5;
				constraintslblDV.gridy = 12;
				constraintslblDV.anchor = GridBagConstraints.WEST;
				constraintslblDV.insets = new java.awt.Insets(6, 6, 6, 0);
				getpanelComponents().add(getlblDV(), constraintslblDV);
				// textNumero
				GridBagConstraints constraintstxtNumero = new GridBagConstraints();
				constraintstxtNumero.gridx = 6;
				constraintstxtNumero.gridy = 7;
				constraintstxtNumero.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtNumero.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(gettxtNumero(), constraintstxtNumero);

				// labelCAE
				GridBagConstraints constraintslblCAE = new GridBagConstraints();
				constraintslblCAE.gridx = 0;
				constraintslblCAE.gridy = 2;
				constraintslblCAE.anchor = GridBagConstraints.NORTHWEST;
				constraintslblCAE.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(getlblCAE(), constraintslblCAE);

				// csiCAE
				GridBagConstraints constraintscsiCAE = new GridBagConstraints();
				constraintscsiCAE.gridx = 1;
				constraintscsiCAE.gridy = 2;
				constraintscsiCAE.anchor = GridBagConstraints.NORTHWEST;
				constraintscsiCAE.weightx = 0.5;
				constraintscsiCAE.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(getcsiCAE(), constraintscsiCAE);

				// lblInscEstadual
				GridBagConstraints constraintslblInscEstadual = new GridBagConstraints();
				constraintslblInscEstadual.gridx = 5;
				constraintslblInscEstadual.gridy = 2;
				constraintslblInscEstadual.anchor = GridBagConstraints.NORTHWEST;
				constraintslblInscEstadual.insets = new java.awt.Insets(6, 6, 0, 12);
				getpanelComponents().add(getlblInscEstadual(), constraintslblInscEstadual);

				// csiGenericInsEstadual
				GridBagConstraints constraintscsiGenericInsEstadual = new GridBagConstraints();
				constraintscsiGenericInsEstadual.gridx = 6;
				constraintscsiGenericInsEstadual.gridy = 2;
				constraintscsiGenericInsEstadual.gridwidth = 3;
				constraintscsiGenericInsEstadual.anchor = GridBagConstraints.NORTHWEST;
				constraintscsiGenericInsEstadual.weightx = 1.0;
				constraintscsiGenericInsEstadual.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(getcsiGenericInsEstadual(), constraintscsiGenericInsEstadual);

				// lblNumMapaRes
				GridBagConstraints constraintslblNumMapaRes = new GridBagConstraints();
				constraintslblNumMapaRes.gridx = 5;
				constraintslblNumMapaRes.gridy = 3;
				constraintslblNumMapaRes.anchor = GridBagConstraints.NORTHWEST;
				constraintslblNumMapaRes.insets = new java.awt.Insets(6, 6, 0, 12);
				getpanelComponents().add(getlblNumMapaRes(), constraintslblNumMapaRes);

				// lblValTolerancia
				GridBagConstraints constraintslblValTolerancia = new GridBagConstraints();
				constraintslblValTolerancia.gridx = 5;
				constraintslblValTolerancia.gridy = 4;
				constraintslblValTolerancia.anchor = GridBagConstraints.NORTHWEST;
				constraintslblValTolerancia.insets = new java.awt.Insets(6, 6, 0, 12);
				getpanelComponents().add(getlblValTolerancia(), constraintslblValTolerancia);

				// lblCatFiscal
				GridBagConstraints constraintslblCatFiscal = new GridBagConstraints();
				constraintslblCatFiscal.gridx = 5;
				constraintslblCatFiscal.gridy = 5;
				constraintslblCatFiscal.anchor = GridBagConstraints.NORTHWEST;
				constraintslblCatFiscal.insets = new java.awt.Insets(6, 6, 0, 12);
				getpanelComponents().add(getlblCatFiscal(), constraintslblCatFiscal);

				// txtNumMapaResumo
				GridBagConstraints constraintstxtNumMapaResumo = new GridBagConstraints();
				constraintstxtNumMapaResumo.gridx = 6;
				constraintstxtNumMapaResumo.gridy = 3;
				constraintstxtNumMapaResumo.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtNumMapaResumo.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(gettxtNumMapaResumo(), constraintstxtNumMapaResumo);

				// txtValNumTol
				GridBagConstraints constraintstxtValNumTol = new GridBagConstraints();
				constraintstxtValNumTol.gridx = 6;
				constraintstxtValNumTol.gridy = 4;
				constraintstxtValNumTol.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtValNumTol.weightx = 1.0;
				constraintstxtValNumTol.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(gettxtValNumTol(), constraintstxtValNumTol);

				// comboCatFiscal
				GridBagConstraints constraintscomboCatFiscal = new GridBagConstraints();
				constraintscomboCatFiscal.gridx = 6;
				constraintscomboCatFiscal.gridy = 5;
				constraintscomboCatFiscal.anchor = GridBagConstraints.NORTHWEST;
				constraintscomboCatFiscal.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(getcomboCatFiscal(), constraintscomboCatFiscal);

				// lblCentroDistribuicao
				GridBagConstraints constraintslblCentroDistribuicao = new GridBagConstraints();
				constraintslblCentroDistribuicao.gridx = 0;
				constraintslblCentroDistribuicao.gridy = 5;
				constraintslblCentroDistribuicao.anchor = GridBagConstraints.NORTHWEST;
				constraintslblCentroDistribuicao.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(getlblCentroDistribuicao(), constraintslblCentroDistribuicao);

				// txtCentroDistribuicao
				GridBagConstraints constraintstxtCentroDistribuicao = new GridBagConstraints();
				constraintstxtCentroDistribuicao.gridx = 1;
				constraintstxtCentroDistribuicao.gridy = 5;
				constraintstxtCentroDistribuicao.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtCentroDistribuicao.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(gettxtCentroDistribuicao(), constraintstxtCentroDistribuicao);

				// chboxEmHorarioVerao
				GridBagConstraints constraintschboxEmHorarioVerao = new GridBagConstraints();
				constraintschboxEmHorarioVerao.gridx = 0;
				constraintschboxEmHorarioVerao.gridy = 6;
				constraintschboxEmHorarioVerao.gridwidth = 2;
				constraintschboxEmHorarioVerao.fill = GridBagConstraints.HORIZONTAL;
				constraintschboxEmHorarioVerao.anchor = GridBagConstraints.NORTHWEST;
				constraintschboxEmHorarioVerao.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(getchboxEmHorarioVerao(), constraintschboxEmHorarioVerao);

				// the bank account fields are laid out but not shown on this screen
				getpanelComponents().remove(getlblAgencia());
				// These ten components are removed right after being added, so the bank data on
				// screen is edited only through the bank-information tab.
				getpanelComponents().remove(gettxtAgencia());
				getpanelComponents().remove(getlblbanco());
				getpanelComponents().remove(gettxtbanco());
				getpanelComponents().remove(getlblConta());
				getpanelComponents().remove(gettxtConta());
				getpanelComponents().remove(getdp6());
				getpanelComponents().remove(gettxtdp6());
				getpanelComponents().remove(getlblDV());
				getpanelComponents().remove(gettxtDV());
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return ivjpanelComponents;
	}

	/**
	 * Este metodo obtem as informacoes do painel de telefones
	 *
	 * @param nenhum
	 * @return JPanel
	 */
	private javax.swing.JPanel getpnTelefones() {
		// Row 0 holds the setor, telefone and ramal inputs with their labels in six columns. Row 1
		// holds the relation table spanning all six and taking the spare space.
		if (ivjpnTelefones == null) {
			try {
				ivjpnTelefones = new javax.swing.JPanel();
				ivjpnTelefones.setName("pnTelefones");
				ivjpnTelefones.setLayout(new GridBagLayout());
				
				java.awt.GridBagConstraints constraintsrelnnTelefones = new GridBagConstraints();
				constraintsrelnnTelefones.gridx = 0;
				constraintsrelnnTelefones.gridy = 1;
				constraintsrelnnTelefones.gridwidth = 6;
				constraintsrelnnTelefones.fill = GridBagConstraints.BOTH;
				constraintsrelnnTelefones.weightx = 1.0;
				constraintsrelnnTelefones.weighty = 1.0;
				constraintsrelnnTelefones.insets = new Insets(6, 12, 12, 12);
				getpnTelefones().add(getrelnnTelefones(), constraintsrelnnTelefones);
				
				java.awt.GridBagConstraints constraintslbSetor = new GridBagConstraints();
				constraintslbSetor.gridx = 0;
				constraintslbSetor.gridy = 0;
				constraintslbSetor.anchor = GridBagConstraints.WEST;
				constraintslbSetor.insets = new Insets(12, 12, 0, 6);
				getpnTelefones().add(getlbSetor(), constraintslbSetor);
				
				java.awt.GridBagConstraints constraintstxtSetor = new GridBagConstraints();
				constraintstxtSetor.gridx = 1;
				constraintstxtSetor.gridy = 0;
				constraintstxtSetor.anchor = GridBagConstraints.WEST;
				constraintstxtSetor.insets = new java.awt.Insets(12, 0, 0, 12);
				getpnTelefones().add(gettxtSetor(), constraintstxtSetor);
				
				java.awt.GridBagConstraints constraintslbNumTelefone = new GridBagConstraints();
				constraintslbNumTelefone.gridx = 2;
				constraintslbNumTelefone.gridy = 0;
				constraintslbNumTelefone.anchor = GridBagConstraints.WEST;
				constraintslbNumTelefone.insets = new Insets(12, 0, 0, 6);
				getpnTelefones().add(getlbNumTelefone(), constraintslbNumTelefone);
				
				java.awt.GridBagConstraints constraintstxtNumTelefone = new GridBagConstraints();
				constraintstxtNumTelefone.gridx = 3;
				constraintstxtNumTelefone.gridy = 0;
				constraintstxtNumTelefone.anchor = GridBagConstraints.WEST;
				constraintstxtNumTelefone.insets = new java.awt.Insets(12, 0, 0, 12);
				getpnTelefones().add(gettxtNumTelefone(), constraintstxtNumTelefone);	
				
				java.awt.GridBagConstraints constraintslbRamal = new GridBagConstraints();
				constraintslbRamal.gridx = 4;
				constraintslbRamal.gridy = 0;
				constraintslbRamal.anchor = GridBagConstraints.WEST;
				constraintslbRamal.insets = new Insets(12, 0, 0, 6);
				getpnTelefones().add(getlbRamal(), constraintslbRamal);
				
				java.awt.GridBagConstraints constraintstxtRamal = new GridBagConstraints();
				constraintstxtRamal.gridx = 5;
				constraintstxtRamal.gridy = 0;
				constraintstxtRamal.anchor = GridBagConstraints.WEST;
				constraintstxtRamal.insets = new java.awt.Insets(12, 0, 0, 12);
				getpnTelefones().add(gettxtRamal(), constraintstxtRamal);	
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpnTelefones;
	}

	/**
	 * Este metodo obtem o controlador do relacionamento N x N dos telefones.
	 * 		 
	 * @param nenhum
	 * @return CSIGenericRelacionamentoNN
	 */
	private com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN getrelnnTelefones() {
		// The phone relation. Its image path, handler and column format are set later by
		// inicializaControlesGraficos and inicializaInternacionalizacao.
		if (ivjrelnnTelefones == null) {
			try {
				ivjrelnnTelefones = 
						new com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN();
				ivjrelnnTelefones.setName("relnnTelefones");
			} catch (java.lang.Throwable ivjExc) {
				getrelnnTelefones().setCaminhoBase(getParamClient().getUrlImagens() );
				handleException(ivjExc);
			}
		}
		return ivjrelnnTelefones;
	}

	/**
	 * Este metodo obtem a referencia para o statusBar 
	 * padrao.
	 * 
	 * @exception nenhum
	 */
	private CSIFrameStatusBar getstatusBar() {
		if (ivjstatusBar == null) {
			try {
				ivjstatusBar = new CSIFrameStatusBar();
				ivjstatusBar.setName("statusBar");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjstatusBar;
	}

	/**
	 * Este metodo cria o Campo texto para ter o valor do código da loja
	 * 
	 * @exception nenhum
	 */
	private CSIText gettextCodigo() {
		// The store code, the key read by carregaDadosTela, existeChave, validaChaveParaAlteracao
		// and validaChaveParaInclusao, and the first field validaDadosTela checks.
		if (ivjtextCodigo == null) {
			try {
				ivjtextCodigo = new CSIText();
				ivjtextCodigo.setName("textCodigo");
				ivjtextCodigo.setsitCadastro(0);
				ivjtextCodigo.setTamanho(13); // ver a valicacao disto com o banco de dados.
				ivjtextCodigo.setTamanho(4);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtextCodigo;
	}

	/**
	 * Este metodo cria o campo texto para edicao do nome da loja
	 * 
	 * @exception nenhum
	 */
	private CSIText gettextNome() {
		if (ivjtextNome == null) {
			try {
				ivjtextNome = new CSIText();
				ivjtextNome.setName("textNome");
				ivjtextNome.setTamanho(40);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtextNome;
	}

	/**
	 * Este metodo cria o campo texto para edicao do nome fantasia da loja
	 * 
	 * @exception nenhum
	 */
	private CSIText gettextNomeFantasia() {
		if (ivjtextNomeFantasia == null) {
			try {
				ivjtextNomeFantasia = new CSIText();
				ivjtextNomeFantasia.setName("textNomeFantasia");
				ivjtextNomeFantasia.setTamanho(20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtextNomeFantasia;
	}

    /**
	 * Este metodo retorna o tipo de cadastro ao qual este componente 
	 * visual esta associado.
	 * 
	 * @param nenhum
	 * @return int
	 */
	public int getTipoCadastro() {
		return 53;
	}

	/**
	 * Este metodo cria o campo texto para edicao do bairro da loja
	 * 
	 * @exception nenhum
	 */
	private CSIText gettxtBairro() {
		if (ivjtxtBairro == null) {
			try {
				ivjtxtBairro = new CSIText();
				ivjtxtBairro.setName("txtBairro");
				ivjtxtBairro.setTamanho(20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtBairro;
	}

	/**
	 * Este metodo cria o campo texto para edicao do CEP da loja
	 * 
	 * @exception nenhum
	 */
	private CSIText gettxtCEP() {
		if (ivjtxtCEP == null) {
			try {
				ivjtxtCEP = new CSIText();
				ivjtxtCEP.setName("txtCEP");
				ivjtxtCEP.setTamanho(20);
				ivjtxtCEP.setTamanho(10);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtCEP;
	}

	/**
	 * Este metodo cria o campo texto para edicao do cgc da loja
	 * 
	 * @exception nenhum
	 */
	private CSIText gettxtCGC() {
		// Free text field. validaCGC and validaDadosTela strip '.', '/' and '-' from it, so both
		// formatted and unformatted input are accepted.
		if (ivjtxtCGC == null) {
			try {
				ivjtxtCGC = new CSIText();
				ivjtxtCGC.setName("txtCGC");
				ivjtxtCGC.setTamanho(20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtCGC;
	}

	/**
	 * Este metodo cria o campo texto para edicao da cidade da loja
	 * 
	 * @exception nenhum
	 */
	private CSIText gettxtCidade() {
		if (ivjtxtCidade == null) {
			try {
				ivjtxtCidade = new CSIText();
				ivjtxtCidade.setName("txtCidade");
				ivjtxtCidade.setTamanho(20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtCidade;
	}

	/**
	 * Este metodo cria o campo texto para edicao da data de atualizaçao
	 * 
	 * @exception nenhum
	 */
	private com.fensaro.services.gui.dataInput.CSIDate gettxtDataAtualizacao() {
		if (ivjtxtDataAtualizacao == null) {
			try {
				ivjtxtDataAtualizacao = new com.fensaro.services.gui.dataInput.CSIDate();
				ivjtxtDataAtualizacao.setName("txtDataAtualizacao");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtDataAtualizacao;
	}

	/**
	 * Este metodo cria o campo texto para edicao da data de cadastro
	 * 
	 * @exception nenhum
	 */
	private com.fensaro.services.gui.dataInput.CSIDate gettxtDataCadastro() {
		if (ivjtxtDataCadastro == null) {
			try {
				ivjtxtDataCadastro = new com.fensaro.services.gui.dataInput.CSIDate();
				ivjtxtDataCadastro.setName("txtDataCadastro");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtDataCadastro;
	}

	/**
	 * Este metodo cria o campo texto para edicao do IP da loja
	 * 
	 * @return CSIText
	 */
	private CSIText gettxtIP() {
		// Required by validaDadosTela, which only checks that it is not blank; montaDado sends the
		// text as typed.
		if (ivjtxtIP == null) {
			try {
				ivjtxtIP = new CSIText();
				ivjtxtIP.setName("txtIP");
				ivjtxtIP.setAlignmentY(0.0F);
				ivjtxtIP.setLayout(null);
				ivjtxtIP.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
				ivjtxtIP.setsitCadastro(1);
				ivjtxtIP.setTamanho(20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtIP;
	}

	/**
	 * Este metodo cria o campo texto para edicao do Logradouro da loja
	 * 
	 * @exception nenhum
	 */
	private CSIText gettxtLogradouro() {
		if (ivjtxtLogradouro == null) {
			try {
				ivjtxtLogradouro = new CSIText();
				ivjtxtLogradouro.setName("txtLogradouro");
				ivjtxtLogradouro.setTamanho(40);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtLogradouro;
	}

	/**
	 * Este metodo cria o campo texto para edicao do mnemonico da loja
	 * 
	 * @exception nenhum
	 */
	private CSIText gettxtMnemonico() {
		if (ivjtxtMnemonico == null) {
			try {
				ivjtxtMnemonico = new CSIText();
				ivjtxtMnemonico.setName("txtMnemonico");
				ivjtxtMnemonico.setTamanho(15);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtMnemonico;
	}

	/**
	 * Este metodo cria o campo numerico para edicao do numero do endereco da loja
	 * 
	 * @exception nenhum
	 */
	private CSINumeric gettxtNumero() {
		// montaDado reads it through getNumeric and leaves the address number unset when that
		// returns null.
		if (ivjtxtNumero == null) {
			try {
				ivjtxtNumero = new CSINumeric();
				ivjtxtNumero.setName("txtNumero");
				ivjtxtNumero.setTamanho(6);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtNumero;
	}

	/**
	 * Este metodo obtem um campo de texto para entrada de dados
	 * 
	 * @param nenhum
	 * @return CSIText
	 */
	private CSIText gettxtNumTelefone() {
		if (ivjtxtNumTelefone == null) {
			try {
				ivjtxtNumTelefone = new com.fensaro.services.gui.dataInput.CSIText();
				ivjtxtNumTelefone.setName("txtNumTelefone");
				ivjtxtNumTelefone.setsitCadastro(1);
				ivjtxtNumTelefone.setTamanho(10);
				ivjtxtNumTelefone.setAlignmentX(0.0F);
				ivjtxtNumTelefone.setAlignmentY(0.0F);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtNumTelefone;
	}

	/**
	 * Este metodo cria o campo texto para edicao da porta da loja
	 * 
	 * @return CSIText
	 */
	private CSIText gettxtPorta() {
		// validaDadosTela only checks that it is not blank. montaDado converts it with
		// Integer.parseInt, so text that is not an integer fails there.
		if (ivjtxtPorta == null) {
			try {
				ivjtxtPorta = new CSIText();
				ivjtxtPorta.setName("txtPorta");
				ivjtxtPorta.setLayout(null);
				ivjtxtPorta.setTamanho(6);
				ivjtxtPorta.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtPorta;
	}

	/**
	 * Este metodo obtem um campo de texto para entrada de dados
	 * 
	 * @param nenhum
	 * @return CSIText
	 */
	private CSIText gettxtRamal() {
		if (ivjtxtRamal == null) {
			try {
				ivjtxtRamal = new com.fensaro.services.gui.dataInput.CSIText();
				ivjtxtRamal.setName("txtRamal");
				ivjtxtRamal.setsitCadastro(1);
				ivjtxtRamal.setTamanho(10);
				ivjtxtRamal.setAlignmentX(0.0F);
				ivjtxtRamal.setAlignmentY(0.0F);
				ivjtxtRamal.setTamanho(8);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtRamal;
	}

	/**
	 * Este metodo obtem um campo de texto para entrada de dados
	 * 
	 * @param nenhum
	 * @return CSIText
	 */
	private CSIText gettxtSetor() {
		if (ivjtxtSetor == null) {
			try {
				ivjtxtSetor = new com.fensaro.services.gui.dataInput.CSIText();
				ivjtxtSetor.setName("txtSetor");
				ivjtxtSetor.setsitCadastro(1);
				ivjtxtSetor.setTamanho(10);
				ivjtxtSetor.setAlignmentX(0.0F);
				ivjtxtSetor.setAlignmentY(0.0F);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtSetor;
	}

	/**
	 * Este metodo eh responsavel por fazer as verificaçoes necessarias 
	 * para a correta atividade dos botoes de controle e de acesso
	 * 
	 * @param boolean acessoInc indica se uma inclusao pode ser realizada
	 * @param boolean acessoAlt indica se uma alteracao pode ser realizada
	 * @param boolean acessoExc indica se uma remocao pode ser realizada
	 * @param boolean acessoBus indica se uma busca pode ser realizada
	 * @return boolean
	 */
	public boolean habilitaOperacoes(boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus) {
		// Inclusion rights enable both the include control and the access button for a new record,
		// while the search right enables only the access function.
		getcontrolButtons().sethabilitaFuncaoInclui(acessoInc);
		getcontrolButtons().sethabilitaFuncaoAltera(acessoAlt);
		getcontrolButtons().sethabilitaFuncaoExclui(acessoExc);
		
		getacessButtons().sethabilitaFuncaoAcesso(acessoBus);
		getacessButtons().sethabilitaFuncaoNovo(acessoInc);
		// Always returns true; the value carries no result.
		return true;
	}

	/**
	 * Este metodo deve tratar das excecoes geradas em tempo
	 * de execucao.
	 * 
	 * @params java.lang.Throwable
	 * @return void
	 */
	private void handleException(java.lang.Throwable exception) {
		// Prints the throwable with its stack trace to standard output and returns, so callers
		// carry on with whatever state they had.
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	/**
	 * Este metodo inicializa os combos da loja
	 * 
	 * @param nenhum
	 * @return void
	 */
	public void inicializaCombos() {
		CSIDebug.println("inicializaCombos()::INICIO");
		// Fills the state, country and fiscal-category combos from the server, each in its own try
		// block, so a failure in one list does not stop the others.
		try {
//			Combo de UF
			//Buscar do negocio a lista de UF
			java.util.List siglasNomesUFs = getClienteCadastroLoja().buscaListaUF(getSessaoComp());
//			Transferir para um array
			int qtdUFs = siglasNomesUFs.size();
			// Each list entry is a String array with the code at index 0 and the name at index 1,
			// copied into two parallel arrays of the same length.
			String[] siglas = new String[qtdUFs];
			String[] nomes = new String[qtdUFs];
			java.util.Iterator itUFs = siglasNomesUFs.iterator();
			int indUFs = 0;
			while (itUFs.hasNext()) {
				String[] siglaNomeUF = (String[]) itUFs.next();
				siglas[indUFs] = siglaNomeUF[0];
				nomes[indUFs] = siglaNomeUF[1];
				indUFs++;
			}
			// atualizaListaOrdenado takes the display names first and the codes second, matched by
			// index.
			getcbEstado().atualizaListaOrdenado(nomes, siglas);
		} catch (ExcecaoListasInconsistentes e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			CSIDebug.println("ERRO: " + e.getMessage());
		}
		// The countries use the same entry layout and parallel arrays as the states.
		try {
//			Combo de Paises
			//Buscar do negocio a lista de Paises
			java.util.List siglasNomesPaises = getClienteCadastroLoja().buscaListaPaises(getSessaoComp());
//			Transferir para um array
			int qtdPaises = siglasNomesPaises.size();
			String[] siglas = new String[qtdPaises];
			String[] nomes = new String[qtdPaises];
			java.util.Iterator itPaises = siglasNomesPaises.iterator();
			int indPais = 0;
			while (itPaises.hasNext()) {
				String[] siglaNomePais = (String[]) itPaises.next();
				siglas[indPais] = siglaNomePais[0];
				nomes[indPais] = siglaNomePais[1];
				indPais++;
			}
			getcbPais().atualizaListaOrdenado(nomes, siglas);
		} catch (ExcecaoListasInconsistentes e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			CSIDebug.println("ERRO: " + e.getMessage());
		}

		try {
//			Combo de Categorias Fiscais
			//Buscar do negocio a lista de Categorias Fiscais
			java.util.List codsNomesCategoria = getClienteCadastroCatFiscal().buscaListaCodsTipos(getSessaoComp());
//			Transferir para um array
			int qtdCat = codsNomesCategoria.size();
			System.out.println("TelaManutencaoLoja::inicializaCombos()::qtdCat: " + qtdCat);	
			String[] cods = new String[qtdCat];
			String[] nomes = new String[qtdCat];
			java.util.Iterator itCatsFiscais = codsNomesCategoria.iterator();
			int indCat = 0;
			while (itCatsFiscais.hasNext()) {
				String[] codsNomeCatFiscal = (String[]) itCatsFiscais.next();
				// The code goes in front of the name in the displayed text, so an entry { "05",
				// "Varejo" } shows as "05 - Varejo", while the combo's code stays "05".
				cods[indCat] = codsNomeCatFiscal[0];
				//O codigo acompanha o nome para facilitar a localizacao do tipo por parte do usuário
				nomes[indCat] = codsNomeCatFiscal[0] + " - " + codsNomeCatFiscal[1];
				
				indCat++;
			}
			System.out.println("TelaManutencaoLoja::inicializaCombos()::nomes.length: " + nomes.length);	
			// carregaDadosNaTela positions this combo by code and montaDado reads the selected
			// code, so only the displayed text carries the prefix.
			getcomboCatFiscal().atualizaListaOrdenado(nomes, cods);
		} catch (ExcecaoListasInconsistentes e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			CSIDebug.println("ERRO: " + e.getMessage());
		}
	}

	/**
	 * Este metodo eh responsavel por definir os possiveis
	 * estados para os controles graficos da tela.
	 * 
	 * @params nenhum
	 * @return void
	 */
	public void inicializaControlesGraficos() {
		// Sets the initial focus, tooltips and the Hoje checkbox, and wires both relation
		// components to their handlers. Each tooltip lookup has its own try, so a missing key only
		// skips that tooltip.
		CSIDebug.println("#### TelaManutencaoLoja.inicializaControlesGraficos() ##INICIO##", 1);
//		Define o foco inicial do componente
		gettextCodigo().requestFocus();
		Vector vCombo = new Vector();
// 		Define as dicas dos botoes da tela
		try {
			getcheckBoxHoje().setToolTipText(getConstantes().busca("LA_BOTAO_IMEDIATO"));
		} catch (ExcecaoObjetoInexistente e) {
		}
		try {
			getacessButtons().setToolTipBusca(getConstantes().busca("LOJA_BOTAO_BUSCA"));
		} catch (ExcecaoObjetoInexistente e) {
		}
		try {
			getacessButtons().setToolTipNovo(getConstantes().busca("LOJA_BOTAO_NOVO"));
		} catch (ExcecaoObjetoInexistente e) {
		}
		
		// The checkbox gets true as its default, is selected and is hidden, so the operator cannot
		// change it and getAtualizaDia returns true.
		getcheckBoxHoje().setValorDefault(new Boolean(true));
		getcheckBoxHoje().setSelected(true);
		getcheckBoxHoje().setVisible(false);
		
//		Define o objeto que controla o relacionamento N - N
		CSIDebug.println("\tsetando o controlador do relacionamentoNN com telefones", 2);
		// A new adapter is created on each call and replaces the one the relation held before.
		impInterfaceGenericNN = new ImpInterfaceGenericNN();
		CSIDebug.println("TelaManutencaoLoja.inicializaControlesGraficos()::getrelnnTelefones().setCaminhoBase(" + getParamClient().getUrlImagens() + ")", 2);
		// The relation is given the image base path before its handler and client bean are set.
		getrelnnTelefones().setCaminhoBase(getParamClient().getUrlImagens());
		getrelnnTelefones().setIntGeneric(impInterfaceGenericNN);
		getrelnnTelefones().setClienteBean(impInterfaceGenericNN);

//		Define o controlador do relacionamento NxN das informacoes bancarias
		getbeanInfoBancarias().setInternacionalizacao(getParamClient());
		CSIDebug.println("TelaManutencaoLoja.inicializaControlesGraficos()::getgenRelNNInfoBancarias().setCaminhoBase(" 
				+ getParamClient().getUrlImagens() + " )", 2);
		// The bank relation and the bank bean refer to each other: the bean is the relation's
		// generic interface and also holds the relation through setGenericRelNN.
		getgenRelNNInfoBancarias().setCaminhoBase(getParamClient().getUrlImagens());
		getgenRelNNInfoBancarias().setIntGeneric(getbeanInfoBancarias());
		getbeanInfoBancarias().setGenericRelNN(getgenRelNNInfoBancarias());
		CSIDebug.println("#### TelaManutencaoLoja.inicializaControlesGraficos() ##FIM##", 1);
	}

   /**
    * Internacionaliza os componentes visuais da janela
    */
   public void inicializaInternacionalizacao()
   {
   	// Puts the looked-up texts into labels, tab titles and table headers, sets the column formats
   	// of both tables, and finally loads the combos.
   	CSIDebug.println( "#### TelaManutencaoLoja.inicializaInternacionalizacao() ##INICIO##", 1 );

   	// Most of the body is one try block, so the first missing key aborts everything after it,
   	// including the table formats and inicializaCombos; only setMsg below still runs.
   	try
   	{
   		getlblDataAtualizacao().setText(
   			 getConstantes().busca( "LOJA_LABEL_DATAATUALIZACAO" ) );
   		getlblDataCadastro().setText(
   			 getConstantes().busca( "LOJA_LABEL_DATACADASTRO" ) );
   		getFrameLoja().setTitle(
   			 getConstantes().busca( "LOJA_TITULO_JANELA" ) );

   		getlabelCodigo().setText(
   			 getConstantes().busca( "LOJA_LABEL_CODIGO" ) );
   		getlabelNome().setText(
   			 getConstantes().busca( "LOJA_LABEL_NOME" ) );
   		getlabelNomeFantasia().setText(
   			 getConstantes().busca( "LOJA_LABEL_NOMEFANTASIA" ) );
   		getcheckBoxHoje().setText(
   			 getConstantes().busca( "LOJA_CHECKBOX_HOJE" ) );
   		getlblCentroDistribuicao().setText(
   			 getConstantes().busca( "LOJA_CENTRO_DISTRIBUICAO" ) );

   		getlblCatFiscal().setText(
   			 getConstantes().busca( "LOJA_CAT_FISCAL" ) );

   		getlblNumMapaRes().setText(
   			 getConstantes().busca( "LOJA_MAPA_RESUMO" ) );
   		getlblValTolerancia().setText(
   			 getConstantes().busca( "LOJA_VAL_TOLERANCIA" ) );

   		// Indices 0 to 4 follow the tab order built by getJTabbedPane1: general, communication,
   		// phones, bank information, week days.
   		getJTabbedPane1().setTitleAt
   			( 0, getConstantes().busca( "LOJA_LABEL_GERAL" ) );
   		getJTabbedPane1().setTitleAt
   			( 1, getConstantes().busca( "LOJA_LABEL_COMUNICACAO" ) );
   		getJTabbedPane1().setTitleAt
   			( 2, getConstantes().busca( "LOJA_LABEL_TELEFONES" ) );
   		getJTabbedPane1().setTitleAt
   			( 3, getConstantes().busca( "LOJA_LABEL_INFO_BANCARIAS" ) );
   		getJTabbedPane1().setTitleAt
   			( 4, getConstantes().busca( "PLANV_LBDIA" ) );

   		getlblCGC().setText(
   			 getConstantes().busca( "LOJA_LABEL_CGC" ) );
   		getlblCAE().setText(
   			 getConstantes().busca( "LOJA_LABEL_CAE" ) );
   		getlblInscEstadual().setText(
   			 getConstantes().busca( "LOJA_LABEL_INSC_ESTADUAL" ) );

   		//- Internacionalizando informacoes bancarias (Relacionamento N:N)
   		//----------------------------------------------------------------
   		String ag = getConstantes().busca( "LOJA_LABEL_AGENCIA" );
   		// The five bank labels feed three places: the bean's own labels, the column titles and the
   		// column formats below.
   		String banco = getConstantes().busca( "LOJA_LABEL_BANCO" );
   		String identDep = getConstantes().busca( "LOJA_LABEL_DP6" );
   		String conta = getConstantes().busca( "LOJA_LABEL_CONTA" );
   		String dv = getConstantes().busca( "LOJA_LABEL_DV" );
   		// The bean's internacionaliza takes the labels in its own order: digit, DP6, agency, bank,
   		// account.
   		getbeanInfoBancarias().internacionaliza( dv,
   			identDep, ag, banco, conta );

   		// titulos da tabela
   		// -----------------
   		Vector vetorTitulos = new Vector( 5 );

   		// The titles follow the row order agency, bank, DP6, account, digit that
   		// carregaDadosNaTela builds and montaDado reads.
   		vetorTitulos.add( ag );
   		vetorTitulos.add( banco );
   		vetorTitulos.add( identDep );
   		vetorTitulos.add( conta );
   		vetorTitulos.add( dv );

   		getbeanInfoBancarias().setTitulosColunas( vetorTitulos );

   		// Five format entries, one per bank column in that same order, all with alignment 1. Their
   		// widths are 25, 20, 15, 30 and 10.
   		FilaParametrosFormatacao filaBank = new FilaParametrosFormatacao( );
   		ParametrosFormatacao param1 = new ParametrosFormatacao( );
   		ParametrosFormatacao param2 = new ParametrosFormatacao( );
   		ParametrosFormatacao param3 = new ParametrosFormatacao( );
   		ParametrosFormatacao param4 = new ParametrosFormatacao( );
   		ParametrosFormatacao param5 = new ParametrosFormatacao( );

   		//- Agencia
   		try {
   			param1.setAlinhamento( 1 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			param1.setTituloColuna( ag );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			param1.setLarguraColuna( 25 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		//- Banco
   		try {
   			param2.setAlinhamento( 1 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			param2.setTituloColuna( banco );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			param2.setLarguraColuna( 20 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		//- Identificacao Deposito
   		try {
   			param3.setAlinhamento( 1 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			param3.setTituloColuna( identDep );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			param3.setLarguraColuna( 15 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		//- Conta
   		try {
   			param4.setAlinhamento( 1 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			param4.setTituloColuna( conta );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			param4.setLarguraColuna( 30 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		//- Digito
   		try {
   			param5.setAlinhamento( 1 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			param5.setTituloColuna( dv );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			param5.setLarguraColuna( 10 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		//- Inclui-se os parametros de formatacao na fila
   		//-----------------------------------------------
   		try {
   			// The queue order defines the column order, so the entries are added agency first,
   			// digit last.
   			filaBank.incluiParametros( param1 );
   		}
   		catch( ExcecaoDadoInvalido e ) { }

   		try {
   			filaBank.incluiParametros( param2 );
   		}
   		catch( ExcecaoDadoInvalido e ) { }

   		try {
   			filaBank.incluiParametros( param3 );
   		}
   		catch( ExcecaoDadoInvalido e ) { }

   		try {
   			filaBank.incluiParametros( param4 );
   		}
   		catch( ExcecaoDadoInvalido e ) { }

   		try {
   			filaBank.incluiParametros( param5 );
   		}
   		catch( ExcecaoDadoInvalido e ) { }

   		// The column formats have to be set before inicializaTabela builds the table from them.
   		getgenRelNNInfoBancarias().setParametrosColunas( filaBank );
   		getgenRelNNInfoBancarias().inicializaTabela();

   		//- Internacionalizando labels de endereco
   		//----------------------------------------
   		getlblLogradouro().setText
   			( getConstantes().busca( "LOJA_LABEL_LOGRADOURO" ) );
   		getlblBairro().setText
   			( getConstantes().busca( "LOJA_LABEL_BAIRRO" ) );
   		getlblEstado().setText
   			( getConstantes().busca( "LOJA_LABEL_UF" ) );
   		getlblNumero().setText
   			( getConstantes().busca( "LOJA_LABEL_NUMERO" ) );
   		getlblPais().setText
   			( getConstantes().busca( "LOJA_LABEL_PAIS" ) );

   		//- Internacionalizando labels de comunicacao
   		//-------------------------------------------
   		getlblIP().setText
   			( getConstantes().busca( "LOJA_LABEL_IP" ) );
   		getlblPorta().setText
   			( getConstantes().busca( "LOJA_LABEL_PORTA" ) );

   		//- Internacionalizando labels de telefones
   		//-----------------------------------------
   		getlbNumTelefone().setText
   			( getConstantes().busca( "LOJA_LABEL_TELEFONE" ) );
   		getlbSetor().setText
   			( getConstantes().busca( "LOJA_LABEL_SETOR" ) );
   		getlbRamal().setText
   			( getConstantes().busca( "LOJA_LABEL_RAMAL" ) );

   		//- Internacionalizando labels restantes
   		//--------------------------------------
   		getlblCEP().setText
   			( getConstantes().busca( "LOJA_LABEL_CEP" ) );
   		getlblMnemonico().setText
   			( getConstantes().busca( "LOJA_LABEL_MNEMONICO" ) );
   		getlblCidade().setText
   			( getConstantes().busca( "LOJA_LABEL_CIDADE" ) );
   		// Both date fields start empty; carregaDadosNaTela fills them later.
   		gettxtDataAtualizacao().setText( "" );

   		getchboxEmHorarioVerao().setText( 
   			getConstantes().busca( "LOJA_EM_HORARIO_VERAO" ) );

   		//---------------------------------------------
   		//- Inicializando JTable de Telefones da Loja
   		//---------------------------------------------
   		CSIDebug.println("\tinicializando tabela",2);

   		// Three format entries for the phone table, all with alignment 0, titled from the header
   		// keys. Their widths are 10, 15 and 5.
   		FilaParametrosFormatacao fila = new FilaParametrosFormatacao( );
   		ParametrosFormatacao p1 = new ParametrosFormatacao( );
   		ParametrosFormatacao p2 = new ParametrosFormatacao( );
   		ParametrosFormatacao p3 = new ParametrosFormatacao( );

   		try {
   			p1.setAlinhamento( 0 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			p1.setTituloColuna
   				( getConstantes().busca( "LOJA_LABEL_HEADER_SETOR" ) );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}
   		catch( ExcecaoObjetoInexistente e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			p1.setLarguraColuna( 10 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			p2.setAlinhamento( 0 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			p2.setTituloColuna
   				( getConstantes().busca( "LOJA_LABEL_HEADER_TELEFONE" ) );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}
   		catch( ExcecaoObjetoInexistente e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			p2.setLarguraColuna( 15 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			p3.setAlinhamento( 0 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			p3.setTituloColuna
   				( getConstantes().busca( "LOJA_LABEL_HEADER_RAMAL" ) );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}
   		catch( ExcecaoObjetoInexistente e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			p3.setLarguraColuna( 5 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			fila.incluiParametros( p1 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			fila.incluiParametros( p2 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			fila.incluiParametros( p3 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		// As with the bank table, the formats go in before inicializaTabela.
   		getrelnnTelefones().setParametrosColunas( fila );
   		getrelnnTelefones().inicializaTabela();
   		CSIDebug.println("\tok",2);

   		gettxtDataCadastro().setText( "" );

   		// inicializando os combos
   		inicializaCombos();
   	}
   	catch( Exception e) {
   		// Any failure in the block is printed and the method continues below.
   		e.printStackTrace();
   	}

   	// The bean gets the message manager even when the try block failed.
   	getbeanInfoBancarias().setMsg( getMsg() );

   	CSIDebug.println( "#### TelaManutencaoLoja.inicializaInternacionalizacao() ##FIM##", 1 );
   }

   /**
    * Conecta os CSIListener
    */
   private void initConnections() throws Exception
   {
   	// Calling getFrameLoja here already builds the whole component tree before the listeners are
   	// added.
   	getFrameLoja().addWindowListener( ivjEventHandler );
   	gettxtCGC().addCSITextListener( ivjEventHandler );
   }

   /**
    * Método para inicialização da classe.
    */
   private void initialize()
   {
   	try
   	{
   		// A failure in initConnections is printed and the frame is still built by the next step.
   		initConnections();
   	}
   	catch (java.lang.Throwable ivjExc)
   	{
   		handleException(ivjExc);
   	}
   	getFrameLoja();
   }

   /**
    * Main da Classe
    * @param args java.lang.String[]
    */
   public static void main(String[] args)
   {
   	// Standalone run that builds the screen without server clients, then tries the combo loading
   	// and the splitting of sample bank strings.
   	CSIDebug.println("VersaoNova");
   	TelaManutencaoLoja tela = new TelaManutencaoLoja();
   	tela.inicializaCombos();

     // Each sample string has three '#'-terminated tokens, so all five counts below are 3.
     String stringAgencias = "123#456#789#";
     String stringBancos = "1#4#1#";
     String stringConta = "98765#1234#43#";
     String stringDigitos = "3#X#0X#";
     String stringDepositos = "CP#CC#INV#";

     StringTokenizer st =
       new StringTokenizer( stringAgencias, "#" );

     StringTokenizer stBancos =
       new StringTokenizer( stringBancos, "#" );

     StringTokenizer stDeps =
       new StringTokenizer( stringDepositos, "#" );

     StringTokenizer stDigitos =
       new StringTokenizer( stringDigitos, "#" );

     StringTokenizer stConta =
       new StringTokenizer( stringConta, "#" );

     int qt1 = st.countTokens();
     int qt2 = stBancos.countTokens();
     int qt3 = stDeps.countTokens();
     int qt4 = stConta.countTokens();
     int qt5 = stDigitos.countTokens();

     
     String inscricaoEstadual=" 137008279";
     InscricaoEstadual insc=new InscricaoEstadual();
     try
     {
     	System.out.println("VAI VERIFICAR INSC EST::"+inscricaoEstadual);
     	// The sample registration is padded to 11 characters and checked for "MT", the same
     	// padding validaDadosTela applies for that state; any exception is only printed.
     	String dig=insc.validaIE(StringUtil.completeStringZERO(inscricaoEstadual,11),"MT");
     	System.out.println("DIGITO = "+dig);
     }
      catch(Exception e){System.out.println(e);}

     // Unlike carregaDadosNaTela, this requires all five counts to be equal, DP6 included.
     if( ((qt1 == qt2) && (qt2 == qt3)) &&
         ((qt3 == qt4) && (qt4 == qt5))
       )
     {
       for( int i = 0; i < qt1; i++ )
       {
         System.out.println( "Agencia " + i + ":" + st.nextToken() );
         System.out.println( "Banco " + i + ":" + stBancos.nextToken() );
         System.out.println( "Ident. Dep. " + i + ":" + stDeps.nextToken() );
         System.out.println( "Conta " + i + ":" + stConta.nextToken());
         System.out.println( "DV " + i + ":" + stDigitos.nextToken() );
       }
     }

   }

   public DadosGerais montaDado(int tipoOperacao)
   {
	    // Builds a DadosLoja from the screen. The object is created first, so when a step throws,
	    // the outer catch logs it and the method still returns the object filled up to that step.
	    System.out.println("#### TelaManutencaoLoja.montaDado(...) ##INICIO##");

	  DadosLoja dadosLoja = null;
      try
      {
         dadosLoja = new DadosLoja() ;

         DadoString dadoString = new DadoString();

         // The code and name are sent as typed, without trimming.
         dadoString.setValor(gettextCodigo().getText());
         dadosLoja.setCodigo(dadoString);

         dadoString = new DadoString();
         System.out.println("TelaManutencaoLoja::montaDado->NOME: " + gettextNome().getText());
         dadoString.setValor(gettextNome().getText());
         dadosLoja.setNome(dadoString);

         // The CAE goes out as the value from getData, the same value validaDadosTela checks for
         // length 7.
         DadoString dadoCAE = new DadoString();
         System.out.println("TelaManutencaoLoja::montaDado->CAE" + getcsiCAE().getData());
         dadoCAE.setValor(getcsiCAE().getData());
         dadosLoja.setCAE(dadoCAE);
         System.out.println("TelaManutencaoLoja::montaDado->CAE" + dadosLoja.getCAE());

         DadoString dadoInscEstadual = new DadoString();
         System.out.println("TelaManutencaoLoja::montaDado->InscESt" + getcsiGenericInsEstadual().getText());
         dadoInscEstadual.setValor(getcsiGenericInsEstadual().getText());
         dadosLoja.setInscricaoEstadual(dadoInscEstadual);
         System.out.println("TelaManutencaoLoja::montaDado->InscESt" + dadosLoja.getInscricaoEstadual());

         dadoString = new DadoString();
         System.out.println("TelaManutencaoLoja::montaDado->gettextNomeFantasia().getText()" + gettextNomeFantasia().getText());
         dadoString.setValor(gettextNomeFantasia().getText());
         dadosLoja.setNomeFantasia(dadoString);

         dadoString = new DadoString();
         System.out.println("TelaManutencaoLoja::montaDado->gettxtMnemonico().getText()" + gettxtMnemonico().getText());
         dadoString.setValor(gettxtMnemonico().getText());
         dadosLoja.setMnemonico(dadoString);

         dadoString = new DadoString();
         dadoString.setValor(gettxtIP().getText());
         dadosLoja.setNumeroIPSPLoja(dadoString);

         DadoInt dadoInt = new DadoInt();
         // Integer.parseInt throws NumberFormatException on text that is not an integer, such as
         // "80a". The outer catch then returns the store without tolerance, fiscal category, bank
         // data, phones, version, CGC, address or days.
         dadoInt.setValor(Integer.parseInt(gettxtPorta().getText()));
         dadosLoja.setPortaSPLoja(dadoInt);

         DadoCSIBigDecimal dadoCsiBigDecimal = new DadoCSIBigDecimal();
         // The tolerance field starts at zero (see gettxtValNumTol), so it is sent even when the
         // operator left it alone.
         dadoCsiBigDecimal.setValor(gettxtValNumTol().getValor());
         dadosLoja.setToleranciaDiferencaConsistencias(dadoCsiBigDecimal);

         dadoString = new DadoString();
         dadoString.setValor(getcomboCatFiscal().getCodigoSelecionado());
         dadosLoja.setCodCategoriaFiscal(dadoString);

         //Num. Mapa Resumo
         try
         {
            // The summary map number is sent only when the field holds a value; any error here is
            // swallowed and the method goes on.
            if ( (gettxtNumMapaResumo() != null) && (gettxtNumMapaResumo().getDado() != null) )
            {
	            DadoLong dadoLong = new DadoLong();
	            dadoLong.setValor(gettxtNumMapaResumo().getDado().getValor());
	            dadosLoja.setNumMapaResumo(dadoLong);
            }
         }
         catch(Exception e) {}

         //Informacoes bancarias
         Vector vetorInfoBancarias = getgenRelNNInfoBancarias().getDadosTabela();

         DadoString dadoAgencia = new DadoString();
         DadoString dadoBanco = new DadoString();
         DadoString dadoDeposito = new DadoString();
         DadoString dadoConta = new DadoString();
         DadoString dadoDigito = new DadoString();

         String agencia = "";
         String banco = "";
         String deposito = "";
         String conta = "";
         String digito = "";

         Vector linhaInfoBancarias = null;

        // Each bank column is rebuilt as a '#'-terminated string. For example, rows
        // ["123","1","CP","98765","3"] and ["456","4","CC","1234","X"] give agencies "123#456#",
        // banks "1#4#", DP6 "CP#CC#", accounts "98765#1234#" and digits "3#X#", the form
        // carregaDadosNaTela splits again.
        if (vetorInfoBancarias != null)
         {
         	 for (int i = 0; i < vetorInfoBancarias.size(); i++)
         	 {
         	    linhaInfoBancarias = (Vector)vetorInfoBancarias.elementAt(i);
         	    // Rows that are null or hold fewer than five cells are left out; with no rows all
         	    // five strings stay empty.
         	    if (linhaInfoBancarias != null && linhaInfoBancarias.size() > 4)
         	    {
	         	    agencia = agencia + (String)linhaInfoBancarias.elementAt(0) + "#";
	         	    banco = banco + (String)linhaInfoBancarias.elementAt(1) + "#";
	         	    deposito = deposito + (String)linhaInfoBancarias.elementAt(2) + "#";
	         	    conta = conta + (String)linhaInfoBancarias.elementAt(3) + "#";
	         	    digito = digito + (String)linhaInfoBancarias.elementAt(4) + "#";
         	    }
         	}
 	}

         dadoAgencia.setValor(agencia);
         dadoBanco.setValor(banco);
         dadoDeposito.setValor(deposito);
         dadoConta.setValor(conta);
         dadoDigito.setValor(digito);

         dadosLoja.setAgenciaDeposito(dadoAgencia);
         dadosLoja.setBancoDeposito(dadoBanco);
         dadosLoja.setDp6(dadoDeposito);
         dadosLoja.setContaDeposito(dadoConta);
         dadosLoja.setDvContaDeposito(dadoDigito);

         DadoOpcaoVetorSetorTelefone dovSetorTelefone;
         DadoSetorTelefone dado;
         String setor;
         String numTelefone;
         String ramal;
         Vector linha;
         
         System.out.println("\tsetando a lista de telefones");
         					//seta no Dado Vetor a lista de DOVs
         DadoVetor telefones = new DadoVetor();
         // The phone rows come from relnnTelefones and are wrapped one by one into
         // DadoOpcaoVetorSetorTelefone objects.
         Vector valorTelefones = new Vector();
         
         					//pega os telefones que vieram da tabela 
         DadoVetor telefonesVindosDaTabela = getrelnnTelefones().getDado();
         
         					//itera por essa DovVetor
        
         Iterator it = (telefonesVindosDaTabela.getValor()).iterator();
         System.out.println("\titerando pela lista da tabela");
         while ( it.hasNext() )
         {
         	// Each entry's cells are read by position in the order setor, telefone, ramal and cast
         	// to String.
         	DadoOpcaoVetorGenerico dovGenerico = (DadoOpcaoVetorGenerico)it.next();
         	dovSetorTelefone = new DadoOpcaoVetorSetorTelefone();
         	dado = new DadoSetorTelefone();
         	
         	linha = dovGenerico.getDadosLinha();      	
          
         	         	  				//pega os dados de Setor, Telefone e Ramal
         	         	  				//que vem nessa ordem
         	         	  	         	         	         	
         	System.out.println("\tpegando setor" + linha.elementAt(0).getClass().getName());
         	setor = (String)linha.elementAt(0);
         	System.out.println("\tpegando telefone" + linha.elementAt(1).getClass().getName());
         	numTelefone = (String)linha.elementAt(1);
         	System.out.println("\tpegando ramal" + linha.elementAt(2).getClass().getName());
         	ramal = (String)linha.elementAt(2);
         	         	
         	// The operation type of each row is copied, so the server receives, per phone, the
         	// operation the relation recorded for it.
         	dovSetorTelefone.setTipoOperacao(dovGenerico.getTipoOperacao());
         	dado.setSetor(setor);
         	dado.setTelefone(numTelefone);
         	dado.setRamal(ramal);
         	dovSetorTelefone.setValor(dado);
         	valorTelefones.addElement(dovSetorTelefone);
           	
         }      	
         
         telefones.setValor(valorTelefones);
         dadosLoja.setTelefones(telefones);
                  

         // Sends back the version stored by carregaDadosTela.
         dadosLoja.setNumeroVersao(getNumVersaoObj());

         // Uses the cgc field from the last successful validaCGC or validaDadosTela, not the
         // current text of the CGC field.
         DadoCGC dpes = new DadoCGC();
         dpes.setValor(cgc);
         dadosLoja.setCGC(dpes);

         DadoEndereco dadoEndereco = new DadoEndereco();
         Endereco endereco = new Endereco();
         // Each address part is set only when present; an empty logradouro, cidade, state, country
         // or CEP is left unset on the Endereco.
         if (gettxtNumero().getNumeric() != null)
            endereco.setNumero(gettxtNumero().getNumeric().intValue(), 0) ;
         // The logradouro goes to setLogradouro together with the fixed first argument "Av.".
         if ( !gettxtLogradouro().getText().equals("") )
            endereco.setLogradouro("Av.", gettxtLogradouro().getText()) ;
         if (!gettxtCidade().getText().equals(""))
            endereco.setCidade(gettxtCidade().getText());
         // getCodigoSelecionado is compared with "" to skip a combo with no code selected.
         if (!getcbEstado().getCodigoSelecionado().equals(""))
            endereco.setUF(getcbEstado().getCodigoSelecionado());
         if (!getcbPais().getCodigoSelecionado().equals(""))
         {	System.out.println("#### TelaManutencaoLoja.montaDado()::endereco.setPais(" + getcbPais().getCodigoSelecionado() + ")");
            endereco.setPais(getcbPais().getCodigoSelecionado()) ;
         }
         if (!gettxtCEP().getText().equals(""))
         	endereco.setCEP(gettxtCEP().getText());
         // The bairro is set even when empty.
         endereco.setBairro(gettxtBairro().getText());
         dadoEndereco.setValor(endereco);

         dadosLoja.setEndereco(dadoEndereco);
         
         DadoVetor dVetor = null;
         
         // The operation type is passed on to the week-days panel, and a null result leaves the
         // days out of the store.
         dVetor = getpanelDiasSemana().getDiasSemana(tipoOperacao);
         
         if (dVetor != null )
         {
         	CSIDebug.println("TelaManutencaoLoja.montaDado()::dias semana: " + dVetor.getValor());
         	dadosLoja.setDiasValidos(dVetor);
         }
         
         DadoString dadoCd = new DadoString();
         dadoCd.setValor(gettxtCentroDistribuicao().getText());
         dadosLoja.setCentroDistribuicao(dadoCd);
         
         DadoBoolean dadoHorarioVerao = new DadoBoolean();
         dadoHorarioVerao.setValor(getchboxEmHorarioVerao().isSelected());
         dadosLoja.setEmHorarioVerao(dadoHorarioVerao);

      } catch (Exception e)
      {
         // Any exception is logged here, and the partly built store is returned below.
         e.printStackTrace();
         System.out.println("ERRO NO METODO MONTADADO NA TELA DE CADASTRO DE LOJA...");
         System.out.println(e);
      }

	    System.out.println("#### TelaManutencaoLoja.montaDado(...) ##FIM##");

      // Returns null only if the DadosLoja constructor itself failed.
      return dadosLoja;
   } //montaDado()

   //----------------------------------------------------------------------------------------------------
   public void scrollPaneTable_PropertyChangeEvents()
   {
      // These three scroll-pane handlers only log a trace line.
      CSIDebug.println("TelaManutencacaoLoja:scrollPaneTable_PropertyChangeEvents-> ", 1);
   }

   public void scrollPaneTable_Selecao(String selecao)
   {
      CSIDebug.println("TelaManutencacaoLoja:scrollPaneTable_Selecao-> ", 1);
   }

   public void scrollPaneTable_VetoableChangeEvents()
   {
      CSIDebug.println("TelaManutencacaoLoja:scrollPaneTable_VetoableChangeEvents-> ", 1);
   }

   /**
    * A null client throws ExcecaoDadoInvalido with the given code and leaves the field unchanged.
    */
   private void setClienteCadastroLoja(IntCadastroLojaGui cliLoja) throws ExcecaoDadoInvalido
   {
      if (cliLoja == null)
      {
         throw new ExcecaoDadoInvalido("MR022");
      }

      this.clienteCadastroLoja = cliLoja ;
   }

   private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido
   {
      if (cliDtSrc == null)
      {
         throw new ExcecaoDadoInvalido("MR023");
      }

      this.clienteDataSource = cliDtSrc ;
   }

   private void setClienteDescricoes(IntDescricoesGui cliDesc) throws ExcecaoDadoInvalido
   {
      if (cliDesc == null)
      {
         throw new ExcecaoDadoInvalido("MR025");
      }

      this.clienteDescricoes = cliDesc ;
   }

   /**
    * Target of connEtoC7 when the CGC field loses focus; its body is empty.
    */
   public void txtCGC_FocusLost(EventObject newEvent)
   {
   }

   public void validaCGC()
   {
      // Normalises the CGC field. Validation failures show LOJA_ERRO_CGC and refocus the field,
      // while a successful check sets cgc and rewrites the field formatted.
      String msg = "";

      String entradaNum = gettxtCGC().getText();

      // remove a pontuacao e completa com zeros a esquerda ate 14 digitos
      entradaNum = StringUtil.removeChar(entradaNum, '.');
      entradaNum = StringUtil.removeChar(entradaNum, '/');
      entradaNum = StringUtil.removeChar(entradaNum, '-');

      // Short input is padded with leading zeros to 14 characters. For example, "1234567890"
      // becomes "00001234567890", which splits into code "000012345678" and digit "90" and is
      // shown as "00.001.234/5678-90".
      int numDigitos = entradaNum.length();

      if (numDigitos < 14)
      {
         int interacoes = 14-numDigitos;
         for (int j = 0; j < interacoes; j++)
         {
            entradaNum = "0"+entradaNum;
         }
      }

      // The first 12 characters are the code and the next two the check digits; characters past
      // the 14th are ignored.
      String codigo = entradaNum.substring(0,12);
      String digito = entradaNum.substring(12,14);

      try
      {
         CSIDebug.println("CGC codigo = " + codigo);
         CSIDebug.println("CGC digito = " + digito);
         // The CGC constructor signals an invalid code or check digits by exception, so cgc and
         // the field text change only on success.
         cgc = new CGC(codigo, digito);

         // Inserindo pontos, barras e traco
         String codFormatado = codigo.substring(0,2) + "." +
                               codigo.substring(2,5) + "." +
                               codigo.substring(5,8) + "/" +
                               codigo.substring(8,12)+ "-" +
                               digito;

         CSIDebug.println("validaCpfCgc -> sai");
         // Worked case: "12.345.678/0001-95" strips to "12345678000195" and is written back in the
         // same dotted form.
         gettxtCGC().setValor(codFormatado);
      }
      catch(ExcecaoCodigoInvalido e1)
      {
         // When the message key itself is missing, no message is shown and the focus is not moved.
         try
         {
            msg = getConstantes().busca("LOJA_ERRO_CGC");

            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            gettxtCGC().requestFocus();

         } catch (ExcecaoObjetoInexistente e2){}

      }
      catch(ExcecaoDigitoInvalido e2)
      {
         try
         {
            msg = getConstantes().busca("LOJA_ERRO_CGC");
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            gettxtCGC().requestFocus();

         } catch (ExcecaoObjetoInexistente e3){}

      }
   }

	//--------------------------------------------------------------------------------------------------------------
	//Valida a chave
	public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido
	{
		// With an empty code the operator picks a store in the browser and it is loaded; with a
		// code already typed nothing is checked here.
		CSIDebug.println("valida chave para alteracao---1");

		if (gettextCodigo().getText().trim().equals(""))
		{
			CSIDebug.println("valida chave para alteracao---sem codigo");

			CSIBrowserConsulta bMoeda = criaBrowseLoja();
			// The browser runs modally over the frame and returns the chosen line, or null when
			// nothing was chosen.
			InterfaceLine v =  bMoeda.play(getFrameLoja());

			// Cancelling the search throws ExcecaoDadoInvalido, which stops the alteration.
			if (v == null)
			{
				CSIDebug.println("valida chave para alteracao---2");
				throw new ExcecaoDadoInvalido();
			}
			else
			{
				try
				{
					// Column 0 of the chosen line is the store code. Errors while loading are
					// printed and do not stop the alteration.
					gettextCodigo().setValor(((DadoString)v.getDado(0)).getValor());
					carregaDadosTela();
				}
				catch (Exception e)
				{
					CSIDebug.println("valida chave para alteracao---Erro");
					e.printStackTrace();
				}
			}

		}
		CSIDebug.println("valida chave para alteracao---Ok");
	}

	//--------------------------------------------------------------------------------------------------------------
	public void validaChaveParaInclusao() throws ExcecaoDadoInvalido
	{
		// For a new store an empty code is filled with an identifier from the server. A typed code
		// is looked up and the result discarded: only the exception type matters.
		try
		{
			if (gettextCodigo().getText().trim().equals(""))
			{
				CSIDebug.println("validaChaveParaInclusao -> getIdentificador1...");
       			String id = getClienteCadastroLoja().getIdentificadorLoja(getParamClient().getIdSessao());

       			CSIDebug.println("validaChaveParaInclusao -> getIdentificador OK");
	   			gettextCodigo().setValor(id);
			}
			else
			{
			    // ExcecaoObjetoInexistente from this lookup is logged and the method completes;
			    // any other exception becomes ExcecaoDadoInvalido.
			    getClienteCadastroLoja().buscaDadosLoja( getParamClient().getIdSessao(), gettextCodigo().getText() );
			}
			// Both dates are cleared on every path that reaches this line.
			gettxtDataAtualizacao().setText("");
			gettxtDataCadastro().setText("");
		}
		catch(ExcecaoObjetoInexistente e)
		{
			CSIDebug.println("validaChaveParaInclusao -> getIdentificador OK");
			e.printStackTrace();
		}
		catch (Exception e)
		{
			CSIDebug.println("validaChaveParaInclusao -> getIdentificador ERRO!!!");
			e.printStackTrace();
			throw new ExcecaoDadoInvalido();
		}
	}

	//--------------------------------------------------------------------------------------------------------------------
	// Retorna false se o CGC ja pertence a outra loja
	private boolean validaInexistenciaCGCOutraLoja(String codigoLoja, String cgc)
	{
	    // Returns false only when the server finds a store with this CGC under a different code.
	    // No store found, or a communication, CAD or authorization error, is logged and leaves the
	    // initial true.
	    boolean resultado = true;

		try
		{
			String entradaNum = cgc;

			// The separators are removed before the lookup, so "12.345.678/0001" is sent as
			// "123456780001".
			entradaNum = StringUtil.removeChar(entradaNum, '.');
			entradaNum = StringUtil.removeChar(entradaNum, '/');
			entradaNum = StringUtil.removeChar(entradaNum, '-');

			CSIDebug.println(entradaNum);

			DadosLoja dadosLoja = getClienteCadastroLoja().buscaDadosLojaPorCGC( getParamClient().getIdSessao(), entradaNum);
			String codigoOutraLoja = dadosLoja.getCodigo().getValor();
			String msg;

			// The same store holding its own CGC passes, which lets an alteration keep its CGC.
			if (!codigoLoja.equals(codigoOutraLoja))
			{
				msg = getConstantes().busca("LOJA_ERRO_CGC_EXISTENTE_OUTRA_LOJA") + " " + dadosLoja.getCodigo() + ".";
 	      		getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro,laBoOk);
				CSIDebug.println("validaInexistenciaCGCOutraLoja: CNPJ j\u00e1 usado por outra loja.");
				resultado = false;
			}
			else
			{
			    resultado = true;
			}

         }
		catch (ExcecaoObjetoInexistente e)
		{
		   CSIDebug.println("validaInexistenciaCGCOutraLoja: OK");
		   e.printStackTrace();
		}
		catch (ExcecaoComunicacaoComServidor e)
		{
			CSIDebug.println("validaInexistenciaCGCOutraLoja: Erro [ " + e.getMessage() + " ]");
			e.printStackTrace();
		}
		catch (ExcecaoErroCAD e)
		{
			CSIDebug.println("validaInexistenciaCGCOutraLoja: Erro [ " + e.getMessage() + " ]");
			e.printStackTrace();
		}
		catch (ExcecaoEventoNaoAutorizado e)
		{
			CSIDebug.println("validaInexistenciaCGCOutraLoja: Erro [ " + e.getMessage() + " ]");
			e.printStackTrace();
		}

		return resultado;
	}

	//--------------------------------------------------------------------------------------------------------------------------------
	// Retorna false se a inscricao estadual ja pertence a outra loja
	private boolean validaDuplicacaoInscEst(String codigoLoja, String inscricaoEstadual)
	{
	    // Same decision as validaInexistenciaCGCOutraLoja for the state registration, which is
	    // sent as typed.
	    boolean resultado = true;

		try
		{
			String entradaInscrEst = inscricaoEstadual;

			CSIDebug.println(entradaInscrEst);

			DadosLoja dadosLoja = getClienteCadastroLoja().buscaDadosLojaPorInscrEst( getParamClient().getIdSessao(), entradaInscrEst);
			String codigoOutraLoja = dadosLoja.getCodigo().getValor();
			String msg;

			if (!codigoLoja.equals(codigoOutraLoja))
			{
				// This message text comes from MensagensClient rather than getConstantes.
				msg = MensagensClient.getDescricao("LOJA_ERRO_INSC_EST_EXISTENTE_OUTRA_LOJA") + " " + dadosLoja.getCodigo() + ".";
 	      		getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro,laBoOk);
				CSIDebug.println("validaDuplicacaoInscEst: Inscricao Estadual j\u00e1 usado por outra loja.");
				resultado = false;
			}
			else
			{
			    resultado = true;
			}

         }
		catch (ExcecaoObjetoInexistente e)
		{
		   CSIDebug.println("validaDuplicacaoInscEst: OK");
		   e.printStackTrace();
		}
		catch (ExcecaoComunicacaoComServidor e)
		{
			CSIDebug.println("validaDuplicacaoInscEst: Erro [ " + e.getMessage() + " ]");
			e.printStackTrace();
		}
		catch (ExcecaoErroCAD e)
		{
			CSIDebug.println("validaDuplicacaoInscEst: Erro [ " + e.getMessage() + " ]");
			e.printStackTrace();
		}
		catch (ExcecaoEventoNaoAutorizado e)
		{
			CSIDebug.println("validaDuplicacaoInscEst: Erro [ " + e.getMessage() + " ]");
			e.printStackTrace();
		}

		return resultado;
	}

  /**
   * Valida os dados da tela. O primeiro dado invalidado recebe o foco.
   *
      * @return boolean true se os dados da tela estao validos
      */
      public boolean validaDadosTela() {
  	
        // Checks in this order: code, name, IP, CAE, state registration, port, trade name and CGC.
        // The first failure shows its message, focuses its field and returns false, so later
        // checks and their server calls do not run.
        String msg = "";
        if (gettextCodigo().getText().trim().equals("")) {
           gettextCodigo().requestFocus();
           try {
              msg = getConstantes().busca("LOJA_ERRO_CODIGO");
           } catch (ExcecaoObjetoInexistente e) {
              // Deu erro, apenas não aparece a msg.
           }
           getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
           return false;
        }
        if (gettextNome().getText().trim().equals("")) {
           gettextNome().requestFocus();
           try {
              msg = getConstantes().busca("LOJA_ERRO_NOME");
           } catch (ExcecaoObjetoInexistente e) {
              // Deu erro, apenas não aparece a msg.
           }
           getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
           return false;
        }
       
       // The IP is only checked for being non-blank; its format is not checked.
       if (gettxtIP().getText().trim().equals("")) {
           gettxtIP().requestFocus();
           try {
              msg = getConstantes().busca("LOJA_ERRO_IP");
           } catch (ExcecaoObjetoInexistente e) {
              // Deu erro, apenas não aparece a msg.
           }
           System.out.println("---> mensagem de erro do ip -> "+msg);
           getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
           return false;
        }

        // Validação do código da atividade primária
        if (getcsiCAE().getData() == null || getcsiCAE().getData().trim().length() != 7) {
          // A CAE value that is null, or not exactly 7 characters after trimming, fails.
          try {
            msg = getConstantes().busca("LOJA_ERRO_CAE");
          } catch (ExcecaoObjetoInexistente e) {
            e.printStackTrace();
          }
          getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
          getcsiCAE().requestFocus();
          return false;
        }

        // Validação da Inscrição Estadual
        if(getcsiGenericInsEstadual().getText() == null ||
            getcsiGenericInsEstadual().getText().trim().length() == 0){
          // A blank state registration fails before any server call.
          getcsiGenericInsEstadual().requestFocus();
          try {
            msg = getConstantes().busca("LOJA_ERRO_INSC_ESTADUAL");
          } catch (ExcecaoObjetoInexistente e) {
            e.printStackTrace();
          }
          getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
          return false;
        } else{
          String estado = "";
          try {
            // The state code drives validaIE. If the state combo has no codes or no selection, the
            // exception is swallowed and the check moves on to the port, skipping both validaIE
            // and the duplication lookup.
            estado = getcbEstado().getCodigoSelecionado();
            System.out.println("Cod Estado do Combo::"+estado);
            InscricaoEstadual insc = new InscricaoEstadual();
            String dig = "";
            System.out.println("VAI VERIFICAR INSC EST::"+getcsiGenericInsEstadual().getText());
            String valorInscricaoEstadualDigitada = getcsiGenericInsEstadual().getText();

            // Se o estado for MT, formate a inscrição estadual para ter tamanho 11, completando com zeros
            if (estado.equals("MT")) {
              valorInscricaoEstadualDigitada = com.fensaro.util.StringUtil.completeStringZERO(
                valorInscricaoEstadualDigitada, 11);
            }

            // validaIE throws ExcecaoCodigoInvalido or ExcecaoDigitoInvalido for a bad value; both
            // are handled below with the same message.
            dig = insc.validaIE(valorInscricaoEstadualDigitada, estado);
            System.out.println("VERIFICOU INSC EST OK::"+dig);
            // The duplication lookup receives the text as typed, without the MT padding.
            boolean inscrEstValido = validaDuplicacaoInscEst(gettextCodigo().getText(), getcsiGenericInsEstadual().getText());
            if (!inscrEstValido) {
              return false;
            }
          }
          catch (ExcecaoComboNaoInicializadoComCodigos e) {
            // Deu erro, apenas não aparece a msg.
          } catch (ExcecaoNaoHaItemSelecionado e) {
            // Deu erro, apenas não aparece a msg.
          } catch (ExcecaoCodigoInvalido e1) {
            getcsiGenericInsEstadual().requestFocus();
            try {
              msg = getConstantes().busca("LOJA_ERRO_INSC_ESTADUAL");
            } catch (ExcecaoObjetoInexistente e) {
              e.printStackTrace();
            }
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;
          } catch (ExcecaoDigitoInvalido e1) {
            getcsiGenericInsEstadual().requestFocus();
            try {
              msg = getConstantes().busca("LOJA_ERRO_INSC_ESTADUAL");
            } catch (ExcecaoObjetoInexistente e) {
              e.printStackTrace();
            }
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;
          }
        }

        // The port is only checked for being non-blank; montaDado later needs it to be an integer.
        if (gettxtPorta().getText().trim().equals("")) {
           gettxtPorta().requestFocus();
           try {
              msg = getConstantes().busca("LOJA_ERRO_PORTA");
           } catch (ExcecaoObjetoInexistente e) {
              // Deu erro, apenas não aparece a msg.
           }
           System.out.println("---> mensagem de erro de porta -> "+msg);
           getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
           return false;
        }
        if (gettextNomeFantasia().getText().trim().equals("")) {
           gettextNomeFantasia().requestFocus();
           try {
              msg = getConstantes().busca("LOJA_ERRO_NOMEFANTASIA");
           } catch (ExcecaoObjetoInexistente e) {
                e.printStackTrace();
           }
           getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
           return false;
        }
        if (gettxtCGC().getText().trim().equals("")) {
           gettxtCGC().requestFocus();
           try {
              msg = getConstantes().busca("LOJA_ERRO_CGC");
           } catch (ExcecaoObjetoInexistente e) {
              // Deu erro, apenas não aparece a msg.
           }
           getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
           return false;
        }

        // Antes de tentar criar o objeto que valida o CGC, remove os '.', '-' e '/'
        String entradaNum = gettxtCGC().getText();
        // Same normalisation as validaCGC: separators removed, then padded with leading zeros to
        // 14 characters.
        entradaNum = com.fensaro.util.StringUtil.removeChar(entradaNum, '.');
        entradaNum = com.fensaro.util.StringUtil.removeChar(entradaNum, '/');
        entradaNum = com.fensaro.util.StringUtil.removeChar(entradaNum, '-');

        // Se a quantidade de caracteres for menor que 14, completa o tamanho
        int numDigitos;
        numDigitos = entradaNum.length();
        if (numDigitos < 14) {
          int interacoes = 14 - numDigitos;
          for (int j = 0; j < interacoes; j++) {
            entradaNum = "0" + entradaNum;
          }
        }

        // Quebra a string em base de 12 para os dígitos do código e
        // 2 dígitos para o digito verificador
        String codigo = entradaNum.substring(0, 12);
        String digito = entradaNum.substring(12, 14);

        // Aqui tento criar o objeto para validar o CGC.
        try {
          CSIDebug.println("CGC codigo = " + codigo);
          CSIDebug.println("CGC digito = " + digito);
          // A successful construction also stores the CGC that montaDado will send.
          cgc = new CGC(codigo, digito);

        } catch (ExcecaoCodigoInvalido e) {
          e.printStackTrace();
          try {
             msg = getConstantes().busca("LOJA_ERRO_CGC");
          } catch (ExcecaoObjetoInexistente e1) {
          }
          gettxtCGC().requestFocus();
          getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
          return false;

        } catch (ExcecaoDigitoInvalido e) {
          e.printStackTrace();
          try {
             msg = getConstantes().busca("LOJA_ERRO_CGC");
          } catch (ExcecaoObjetoInexistente e1) {
          }
          gettxtCGC().requestFocus();
          getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
          return false;
        }


        // The duplicate check runs last, after every local check has passed, so a server call is
        // made only for otherwise valid data.
        boolean cgcValido = this.validaInexistenciaCGCOutraLoja(gettextCodigo().getText(), codigo);
        if (!cgcValido) {
          return false;
        }

        return true;
    }

  private BeanInformacoesBancarias ivjbeanInfoBancarias = null;

  private CSIGenericRelacionamentoNN ivjgenRelNNInfoBancarias = null;

  private JPanel ivjinfoBancarias = null;

  /**
   * The bank-information bean, which is internationalised and wired to genRelNNInfoBancarias by
   * inicializaControlesGraficos.
   */
  private BeanInformacoesBancarias getbeanInfoBancarias() {
	if (ivjbeanInfoBancarias == null) {
		try {
			ivjbeanInfoBancarias = new BeanInformacoesBancarias();
			ivjbeanInfoBancarias.setName("beanInfoBancarias");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);	
		}
	}
	return ivjbeanInfoBancarias;
  }

  /**
   * The bank table's preferred, maximum and minimum sizes are all fixed at 616 by 180.
   */
  private CSIGenericRelacionamentoNN getgenRelNNInfoBancarias() {
	if (ivjgenRelNNInfoBancarias == null) {
		try {
			ivjgenRelNNInfoBancarias = new CSIGenericRelacionamentoNN();
			ivjgenRelNNInfoBancarias.setName("genRelNNInfoBancarias");
			ivjgenRelNNInfoBancarias.setPreferredSize(new java.awt.Dimension(616, 180));
			ivjgenRelNNInfoBancarias.setMaximumSize(new java.awt.Dimension(616, 180));
			ivjgenRelNNInfoBancarias.setMinimumSize(new java.awt.Dimension(616, 180));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjgenRelNNInfoBancarias;
  }

  /**
   * Return infoBancarias	
   * @return javax.swing.JPanel
   */

  private JPanel getinfoBancarias() {
	// The bank tab: the bean on row 0 across the width, and the table on row 1 taking the spare
	// space.
	if (ivjinfoBancarias == null) {
		try {
			ivjinfoBancarias = new JPanel();
			ivjinfoBancarias.setName("infoBancarias");
			ivjinfoBancarias.setLayout(new java.awt.GridBagLayout());
			ivjinfoBancarias.setMaximumSize(new java.awt.Dimension(640, 480));
			ivjinfoBancarias.setPreferredSize(new java.awt.Dimension(640, 480));
			ivjinfoBancarias.setMinimumSize(new java.awt.Dimension(640, 480));

			java.awt.GridBagConstraints constraintsgenRelNNInfoBancarias = new java.awt.GridBagConstraints();
			constraintsgenRelNNInfoBancarias.gridx = 0; constraintsgenRelNNInfoBancarias.gridy = 1;
			constraintsgenRelNNInfoBancarias.fill = java.awt.GridBagConstraints.BOTH;
			constraintsgenRelNNInfoBancarias.weightx = 1.0;
			constraintsgenRelNNInfoBancarias.weighty = 1.0;
			constraintsgenRelNNInfoBancarias.insets = new java.awt.Insets(0, 12, 12, 12);
			getinfoBancarias().add(getgenRelNNInfoBancarias(), constraintsgenRelNNInfoBancarias);

			java.awt.GridBagConstraints constraintsbeanInfoBancarias = new java.awt.GridBagConstraints();
			constraintsbeanInfoBancarias.gridx = 0; constraintsbeanInfoBancarias.gridy = 0;
			constraintsbeanInfoBancarias.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsbeanInfoBancarias.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbeanInfoBancarias.insets = new java.awt.Insets(0, 12, 0, 12);
			getinfoBancarias().add(getbeanInfoBancarias(), constraintsbeanInfoBancarias);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjinfoBancarias;
  }

  private CSICombo ivjcomboCatFiscal = null;

  private CSILabel ivjlblCatFiscal = null;

  private CSILabel ivjlblNumMapaRes = null;

  private CSILabel ivjlblValTolerancia = null;

  private CSINumeric ivjtxtNumMapaResumo = null;

  private CSIMoney ivjtxtValNumTol = null;

  private IntCadastroCategoriaFiscalGui clienteCadastroCatFiscal;

  private static final String LOJA_CAT_FISCAL = "LOJA_CAT_FISCAL";

  private static final String LOJA_CENTRO_DISTRIBUICAO = "LOJA_CENTRO_DISTRIBUICAO";

  private static final String LOJA_MAPA_RESUMO = "LOJA_MAPA_RESUMO";

  private static final String LOJA_VAL_TOLERANCIA = "LOJA_VAL_TOLERANCIA";

  /**
   * Construtor com argumentos
   */
  public TelaManutencaoLoja(
      ParametrosCliente pCliente, IntEntradaLoteGui newClienteEntradaLote
      ,IntCadastroLojaGui cliLoja
      ,IntCadastroCategoriaFiscalGui cliCatFiscal
      ,IntDescricoesGui cliDesc
      ,InterfaceDataSourceGui dtSrc
      ,boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus)
      throws ExcecaoDadoInvalido {


    // The superclass gets the client parameters first. The four clients are set next, each setter
    // throwing ExcecaoDadoInvalido on null, and only then is the window built.
    super(pCliente,newClienteEntradaLote);
    System.out.println("TELALoja-INIT");
    setClienteCadastroCatFiscal(cliCatFiscal);
    setClienteCadastroLoja(cliLoja);

    setClienteDataSource(dtSrc);
    setClienteDescricoes(cliDesc);

    // The clients are set before initialize, although initialize itself makes no server call.
    initialize();
    // Applies the rights passed in to the control and access buttons.
    habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
  }

    /**
    * Retorna o valor da variável clienteCadastroCatFiscal.
     */
  private IntCadastroCategoriaFiscalGui getClienteCadastroCatFiscal() {
	return clienteCadastroCatFiscal;
  }

  private CSICombo getcomboCatFiscal() {
	if (ivjcomboCatFiscal == null) {
		try {
			ivjcomboCatFiscal = new CSICombo();
			ivjcomboCatFiscal.setName("comboCatFiscal");
			ivjcomboCatFiscal.setTamanho(20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcomboCatFiscal;
  }

  private CSILabel getlblCatFiscal() {
	if (ivjlblCatFiscal == null) {
		try {
			ivjlblCatFiscal = new CSILabel();
			ivjlblCatFiscal.setName("lblCatFiscal");
			ivjlblCatFiscal.setText("lblCatFiscal");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlblCatFiscal;
  }

  private CSILabel getlblNumMapaRes() {
	if (ivjlblNumMapaRes == null) {
		try {
			ivjlblNumMapaRes = new CSILabel();
			ivjlblNumMapaRes.setName("lblNumMapaRes");
			ivjlblNumMapaRes.setText("lblNumMapaRes");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlblNumMapaRes;
  }

  private CSILabel getlblValTolerancia() {
	if (ivjlblValTolerancia == null) {
		try {
			ivjlblValTolerancia = new CSILabel();
			ivjlblValTolerancia.setName("lblValTolerancia");
			ivjlblValTolerancia.setText("lblValTolerancia");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlblValTolerancia;
  }

  /**
   * Summary map number; montaDado sends it only when getDado is not null.
   */
  private CSINumeric gettxtNumMapaResumo() {
	if (ivjtxtNumMapaResumo == null) {
		try {
			ivjtxtNumMapaResumo = new CSINumeric();
			ivjtxtNumMapaResumo.setName("txtNumMapaResumo");
			ivjtxtNumMapaResumo.setTamanho(6);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtNumMapaResumo;
  }

  /**
   * Tolerance input allowing seven digits before the decimal point and starting at
   * CSIBigDecimal.ZERO.
   */
  private CSIMoney gettxtValNumTol() {
	if (ivjtxtValNumTol == null) {
		try {
			ivjtxtValNumTol = new CSIMoney();
			ivjtxtValNumTol.setName("txtValNumTol");
			ivjtxtValNumTol.setDigitsBeforeDP(7);
			ivjtxtValNumTol.setValor(CSIBigDecimal.ZERO);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtValNumTol;
  }

  /**
   * Refuses a null client with ExcecaoDadoInvalido.
   */
  private void setClienteCadastroCatFiscal(IntCadastroCategoriaFiscalGui cliCatFiscal) throws ExcecaoDadoInvalido {
	if (cliCatFiscal == null)
	   throw new ExcecaoDadoInvalido("MR022");

	 clienteCadastroCatFiscal = cliCatFiscal;
  }

  /**
   * Este método verifica se o telefone digitado já consta na tabela correspondente aos telefones.
   */
  private boolean existeTelefoneJaInserido () {
  	
    // True when a row already in the phone table has the same phone and ramal as the inputs, both
    // compared after trimming. For example, inputs "1111 " and "22" match a row ["Loja", "1111",
    // "22"].
    CSIDebug.println("#### TelaManutencaoLoja.existeTelefoneJaInserido()::1");

    String ramal = gettxtRamal().getText().trim();
    String fone = gettxtNumTelefone().getText().trim();

    CSIDebug.println("#### TelaManutencaoLoja.existeTelefoneJaInserido()::RAMAL = " + ramal + ", FONE = " + fone);

    // Reads every row of the relation; each row is a Vector with telefone in column 1 and ramal in
    // column 2.
    java.util.Vector listaTab = getrelnnTelefones().getDadoVetorTodasLinhas().getValor();
    if (listaTab != null) {
       CSIDebug.println("#### TelaManutencaoLoja.existeTelefoneJaInserido()::LISTA DA TABELA NAO E NULA");
       java.util.Vector colunas;
       for (int i = 0; i < listaTab.size(); i++) {
          CSIDebug.println("#### TelaManutencaoLoja.existeTelefoneJaInserido()::VOU PEGAR ELEMENTO " + i);
          CSIDebug.println("#### TelaManutencaoLoja.existeTelefoneJaInserido()::TIPO DO QUE VEM NA LISTA " + listaTab.elementAt(i).getClass().getName());
          colunas = (java.util.Vector)listaTab.elementAt(i);
          CSIDebug.println("#### TelaManutencaoLoja.existeTelefoneJaInserido()::PEGUEI COLUNAS, QTD COLUNAS = " + colunas.size());
          CSIDebug.println("#### TelaManutencaoLoja.existeTelefoneJaInserido()::TIPO DO ELEMENTO DA COLUNA 1: " + colunas.elementAt(1).getClass().getName());
          Object objUm = colunas.elementAt(1);
          String foneCol = (String)objUm;
          CSIDebug.println("#### TelaManutencaoLoja.existeTelefoneJaInserido()::PEGUEI COLUNA 1");
          Object objDois = colunas.elementAt(2);
          String ramalCol = (String)objDois;
          CSIDebug.println("#### TelaManutencaoLoja.existeTelefoneJaInserido()::PEGUEI COLUNA 2");

          String foneColStr = foneCol;
          String ramalColStr = ramalCol;
          CSIDebug.println("#### TelaManutencaoLoja.existeTelefoneJaInserido()::RAMAL COL = " + ramalColStr);
          CSIDebug.println("#### TelaManutencaoLoja.existeTelefoneJaInserido()::FONE  COL = " + foneColStr);
          // A row whose phone or ramal cell is null never matches.
          if (foneColStr != null && ramalColStr != null) {
             if (foneColStr.trim().equals(fone) && ramalColStr.trim().equals(ramal)) {
                return true;
             }
          }
       }
    }
    return false;
  }

  private CSICombo ivjcbPais = null;

  private CSICheckBox ivjchboxEmHorarioVerao = null;

  private CSILabel ivjdp6 = null;

  private CSILabel ivjlblAgencia = null;

  private CSILabel ivjlblbanco = null;

  private CSILabel ivjlblCentroDistribuicao = null;

  private CSILabel ivjlblConta = null;

  private CSILabel ivjlblDV = null;

  private javax.swing.JPanel ivjPage = null;

  /**
   * Week-days panel; carregaDadosNaTela fills it with preencheDiasSemana and montaDado reads it
   * with getDiasSemana.
   */
  private CSIPainelHabilitacaoDiasSemanaLoja ivjpanelDiasSemana = null;

  private javax.swing.JPanel ivjpanelDiasSemanaHabilitados = null;

  private CSIText ivjtxtAgencia = null;

  private CSIText ivjtxtbanco = null;

  private CSIText ivjtxtCentroDistribuicao = null;

  private CSIText ivjtxtConta = null;

  private CSIText ivjtxtdp6 = null;

  private CSIText ivjtxtDV = null;

  private static final String LOJA_EM_HORARIO_VERAO = "LOJA_EM_HORARIO_VERAO";

  /**
   * Return cbPais	
   * @return CSICombo
   */

	private CSICombo getcbPais() {
		// Country combo, filled by inicializaCombos and positioned by code in carregaDadosNaTela.
		if (ivjcbPais == null) {
			try {
				ivjcbPais = new CSICombo();
				ivjcbPais.setName("cbPais");
				ivjcbPais.setTamanho(20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcbPais;
	}

	/**
	 * Summer-time checkbox, sent by montaDado as a DadoBoolean.
	 */
	private CSICheckBox getchboxEmHorarioVerao() {
		if (ivjchboxEmHorarioVerao == null) {
			try {
				ivjchboxEmHorarioVerao = new CSICheckBox();
				ivjchboxEmHorarioVerao.setName("chboxEmHorarioVerao");
				ivjchboxEmHorarioVerao.setText("chboxEmHorarioVerao");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return ivjchboxEmHorarioVerao;
	}

	/**
	 * This method initializes page	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private JPanel getPage() {
		// Null layout, so panelComponents is placed only by the bounds given in
		// getpanelComponents.
		if (ivjPage == null) {
			try {
				ivjPage = new JPanel();
				ivjPage.setName("Page");
				ivjPage.setLayout(null);
	
				// The component's own name is used as the add constraint.
				getPage().add(getpanelComponents(), getpanelComponents().getName());
			} catch (Throwable exception) {
				handleException(exception);
			}
		}

		return ivjPage;
	}

	/**
	 * This method initializes panelDiasSemana	
	 * 	
	 * @return com.fensaro.components.gui.telaManutencaoLoja.CSIPainelHabilitacaoDiasSemanaLoja	
	 */    
	private CSIPainelHabilitacaoDiasSemanaLoja getpanelDiasSemana() {
		if (ivjpanelDiasSemana == null) {
			try {
				ivjpanelDiasSemana = new CSIPainelHabilitacaoDiasSemanaLoja();
				ivjpanelDiasSemana.setName("panelDiasSemana");
			} catch (Throwable exception) {
				handleException(exception);
			}		
		}
		return ivjpanelDiasSemana;
	}

		/**
	 * This method initializes panelDiasSemanaHabilitados	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private JPanel getpanelDiasSemanaHabilitados() {
		// Holds the week-days panel at one grid cell, placed by the fixed padding and insets
		// below.
		if (ivjpanelDiasSemanaHabilitados == null) {
			try {
				ivjpanelDiasSemanaHabilitados = new JPanel();
				ivjpanelDiasSemanaHabilitados.setName("panelDiasSemanaHabilitados");
				ivjpanelDiasSemanaHabilitados.setLayout(new GridBagLayout());
				GridBagConstraints constraintspanelDiasSemana = new GridBagConstraints();
				constraintspanelDiasSemana.gridx = 1;
				constraintspanelDiasSemana.gridy = 1;
				constraintspanelDiasSemana.fill = GridBagConstraints.BOTH;
				constraintspanelDiasSemana.weightx = 1.0;
				constraintspanelDiasSemana.weighty = 1.0;
				constraintspanelDiasSemana.ipadx = -174;
				constraintspanelDiasSemana.ipady = -135;
				constraintspanelDiasSemana.insets = new Insets(6, 5, 234, 356);
				
				getpanelDiasSemanaHabilitados().add(getpanelDiasSemana(), constraintspanelDiasSemana);
			} catch (Throwable exception) {
				handleException(exception);
			}		
		}
		return ivjpanelDiasSemanaHabilitados;
	}

	/**
	 * This method initializes txtCentroDistribuicao	
	 * 	
	 * @return com.fensaro.services.gui.dataInput.CSIText	
	 */    
	private CSIText gettxtCentroDistribuicao() {
		// Distribution-centre field, sent as typed by montaDado.
		if (ivjtxtCentroDistribuicao == null) {
			try {
				ivjtxtCentroDistribuicao = new CSIText();
				ivjtxtCentroDistribuicao.setName("txtCentroDistribuicao");
				ivjtxtCentroDistribuicao.setTamanho(10);
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return ivjtxtCentroDistribuicao;
	}

	/**
	 * This method initializes lblCentroDistribuicao	
	 * 	
	 * @return com.fensaro.services.gui.basicComponents.CSILabel	
	 */    
	private CSILabel getlblCentroDistribuicao() {
		if (ivjlblCentroDistribuicao == null) {
			try {
				ivjlblCentroDistribuicao = new CSILabel();
				ivjlblCentroDistribuicao.setName("lblCentroDistribuicao");
				ivjlblCentroDistribuicao.setText("lblCentroDistribuicao");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return ivjlblCentroDistribuicao;
	}

	/**
	 * This method initializes txtdp6	
	 * 	
	 * @return com.fensaro.services.gui.dataInput.CSIText	
	 */    
	private CSIText gettxtdp6() {
		// This and the bank getters below build the components that getpanelComponents adds and
		// then removes.
		if (ivjtxtdp6 == null) {
			try {
				ivjtxtdp6 = new CSIText();
				ivjtxtdp6.setName("txtdp6");
				ivjtxtdp6.setTamanho(20);
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return ivjtxtdp6;
	}

	/**
	 * This method initializes dp6	
	 * 	
	 * @return com.fensaro.services.gui.basicComponents.CSILabel	
	 */    
	private CSILabel getdp6() {
		if (ivjdp6 == null) {
			try {
				ivjdp6 = new CSILabel();
				ivjdp6.setName("dp6");
				ivjdp6.setText("dp6");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return ivjdp6;
	}

	/**
	 * This method initializes txtbanco	
	 * 	
	 * @return com.fensaro.services.gui.dataInput.CSIText	
	 */    
	private CSIText gettxtbanco() {
		if (ivjtxtbanco == null) {
			try {
				ivjtxtbanco = new CSIText();
				ivjtxtbanco.setName("txtbanco");
				ivjtxtbanco.setTamanho(10);
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return ivjtxtbanco;
	}

	/**
	 * This method initializes txtConta	
	 * 	
	 * @return com.fensaro.services.gui.dataInput.CSIText	
	 */    
	private CSIText gettxtConta() {
		if (ivjtxtConta == null) {
			try {
				ivjtxtConta = new CSIText();
				ivjtxtConta.setName("txtConta");
				ivjtxtConta.setTamanho(10);
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return ivjtxtConta;
	}

	/**
	 * This method initializes lblbanco	
	 * 	
	 * @return com.fensaro.services.gui.basicComponents.CSILabel	
	 */    
	private CSILabel getlblbanco() {
		// Its fixed text is not replaced by inicializaInternacionalizacao, which labels the bank
		// columns through the bean instead.
		if (ivjlblbanco == null) {
			try {
				ivjlblbanco = new CSILabel();
				ivjlblbanco.setName("lblbanco");
				ivjlblbanco.setText("Banco");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return ivjlblbanco;
	}

	/**
	 * This method initializes lblConta	
	 * 	
	 * @return com.fensaro.services.gui.basicComponents.CSILabel	
	 */    
	private CSILabel getlblConta() {
		if (ivjlblConta == null) {
			try {
				ivjlblConta = new CSILabel();
				ivjlblConta.setName("lblConta");
				ivjlblConta.setText("Conta");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return ivjlblConta;
	}

	/**
	 * This method initializes txtAgencia	
	 * 	
	 * @return com.fensaro.services.gui.dataInput.CSIText	
	 */    
	private CSIText gettxtAgencia() {
		if (ivjtxtAgencia == null) {
			try {
				ivjtxtAgencia = new CSIText();
				ivjtxtAgencia.setName("txtAgencia");
				ivjtxtAgencia.setTamanho(10);
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return ivjtxtAgencia;
	}

	/**
	 * This method initializes txtDV	
	 * 	
	 * @return com.fensaro.services.gui.dataInput.CSIText	
	 */    
	private CSIText gettxtDV() {
		if (ivjtxtDV == null) {
			try {
				ivjtxtDV = new CSIText();
				ivjtxtDV.setName("txtDV");
				ivjtxtDV.setTamanho(10);
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return ivjtxtDV;
	}

	/**
	 * This method initializes lblAgencia	
	 * 	
	 * @return com.fensaro.services.gui.basicComponents.CSILabel	
	 */    
	private CSILabel getlblAgencia() {
		if (ivjlblAgencia == null) {
			try {
				ivjlblAgencia = new CSILabel();
				ivjlblAgencia.setName("lblAgencia");
				ivjlblAgencia.setText("Agência");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return ivjlblAgencia;
	}

	/**
	 * This method initializes lblDV	
	 * 	
	 * @return com.fensaro.services.gui.basicComponents.CSILabel	
	 */    
	private CSILabel getlblDV() {
		if (ivjlblDV == null) {
			try {
				ivjlblDV = new CSILabel();
				ivjlblDV.setName("lblDV");
				ivjlblDV.setText("DV");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return ivjlblDV;
	}
}

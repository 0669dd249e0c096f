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

/**
 * Tela de manutencao do cadastro de lojas.
 */
public class TelaManutencaoLoja extends CSIManutencaoCadastro {
	private boolean crtlFoco = false;
	/**
	 * Backing model of the phone table; both addLinha overloads append three-column rows to it.
	 */
	private DefaultTableModel modelo = new DefaultTableModel();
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
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSIPanel ivjCSIPanel1 = null;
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
	 * Column indexes of the phone table model; they must agree with the order used by addLinha and
	 * getDados.
	 */
	private int COLUNA_SETOR = 0;
	private int COLUNA_TELEFONE = 1;
	private int COLUNA_RAMAL = 2;
	private static final String NOME_ICO_BT_INCLUI = "incluir.gif";
	private static final String NOME_ICO_BT_EXCLUI = "excluir.gif";
	private IntCadastroLojaGui clienteCadastroLoja;
	private IntDescricoesGui clienteDescricoes;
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
		// Row layout is setor, telefone, ramal, matching COLUNA_SETOR=0, COLUNA_TELEFONE=1 and
		// COLUNA_RAMAL=2; changing the order here breaks setDados, which reads the row
		// positionally.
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
		// Same three-column layout as the other addLinha; values go into the model as given,
		// including null.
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
		// Alteration and inclusion put focus on CGC and lock both date fields, so the registration
		// and update dates are never typed by the user in either mode.
		gettxtCGC().requestFocus();
		gettxtDataAtualizacao().desabilita();
		gettxtDataCadastro().desabilita();
	}
	/**
	 * Ajusta controles de acordo com a operacao de inclusao
	 */
	public void ajustaControlesInclusao() {
		// Kept identical to ajustaControlesAlteracao; change both together if the modes should
		// differ.
		gettxtCGC().requestFocus();
		gettxtDataAtualizacao().desabilita();
		gettxtDataCadastro().desabilita();
	}
	/**
	 * Ajusta o foco dos botoes de controle
	 */
	public void ajustaFocoBotoesControle() {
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
		gettextCodigo().requestFocus();
	}

	/**
	 * CSITextListener / WindowListener - tratador de eventos
	 */
	class IvjEventHandler
		implements CSITextListener, java.awt.event.WindowListener {
		public void focusGained(EventObject newEvent) {
		}
        
		/**
		 * Only focus leaving the CGC field triggers connEtoC7; focus events from every other
		 * component are ignored.
		 */
		public void focusLost(EventObject newEvent) {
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
			// connEtoC1 runs only for windowOpened events whose source is the store frame.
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
		 * Filled only by setTitulos and returned by reference from getTitulosColunas, so callers
		 * see later additions.
		 */
		private java.util.Vector titulos = new java.util.Vector();
		/**
		 * InterfaceGenericNN - desabilita controles
		 */
		public void desabilita() {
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
			gettxtNumTelefone().limpa();
			gettxtRamal().limpa();
			gettxtSetor().limpa();
		}
		/**
		 * InterfaceGenericNN - seta o primeiro item de dados no foco
		 */

		public void requestFocus() {
			// Setor is the first field of a phone line, so focus starts there.
			gettxtSetor().requestFocus();
		}
		/**
		 * InterfaceGenericNN - retorna true se o campo de setor
		 * possui o foco
		 */
		public boolean temFoco() {
			// Only the setor field counts; focus on telefone or ramal reports false.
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
			return titulos;
		}
		/**
		 * IntBeanGenericRelacionamentoNN - retorna uma linha de dados
		 * filhos do dado pai
		 */
		public java.util.Vector getDados() {
			CSIDebug.println("#### TelaManutencaoLoja.ImpInterfaceGenericNN.getDados() ##INICIO##", 1);
			// Wraps each field text in a DadoString, in the order setor, telefone, ramal. This
			// must match the table column order set by COLUNA_SETOR, COLUNA_TELEFONE and
			// COLUNA_RAMAL (0, 1, 2).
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
			// Titles are appended, never replaced, so calling setTitulos twice yields a doubled
			// header list; tits must not be null.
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
			// Reads the row positionally: first element is setor, second telefone, third ramal,
			// the same order getDados builds and addLinha stores. A row with fewer than three
			// elements throws NoSuchElementException, and a non-String element throws
			// ClassCastException.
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
				if (gettxtSetor().getText().trim().equals("")) {
					// When busca throws ExcecaoObjetoInexistente, resultado stays true and the
					// dialog below shows whatever msg holds, empty or the previous field's text;
					// the line is then accepted unless a later check fails.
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
				// Same pattern as the setor check: a missing constant leaves resultado unchanged,
				// and the dialog still opens with the current msg.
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
					// Same pattern again for ramal: the dialog is shown regardless, but resultado
					// only becomes false when the message key is found.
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
			
				// The duplicate check runs after the empty-field checks and returns false at once,
				// so the earlier result is not consulted. Each empty field still shows its own
				// error dialog first, so one invalid line can pop several messages before this
				// one.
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
			// Returns the value unchanged and never throws, so any related value is accepted.
			return dado;
		}

		/**
		 * IntBeanGenericRelacionamentoNN - nao notifica inclusao de codigo repetido
		 */
		public boolean notificaInclusaoCodigoRepetido() {
			// Returning false stops the related component from warning about a repeated code;
			// duplicate phones are caught instead by existeTelefoneJaInserido in validaDados.
			return false;
		}
	}

	/**
	 * 
	 * TelaManutencaoLoja - construtor 
	 */
	public TelaManutencaoLoja() {
		super();
		// initialize must run after the superclass constructor so the inherited frame
		// infrastructure exists before components are built.
		initialize();
	}
}

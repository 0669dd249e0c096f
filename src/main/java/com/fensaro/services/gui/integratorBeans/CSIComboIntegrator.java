package com.fensaro.services.gui.integratorBeans;

import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.browser.FormataDados;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.services.query.ResultQuery;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CSIComboIntegrator extends JPanel implements InterfaceControleBeansEntrada, CaretListener, FocusListener, ItemListener, KeyListener {
	protected transient Vector aInterfaceListenerIntegrator = null;
	private JTextField ivjjtxtCode = null;
	private boolean hasDesc;
	private boolean hasCode;
	private boolean hasButton;
	private boolean descType;
	private CSIBrowserConsulta browser;
	private CSIFrame frame;
	private InterfaceListenerComboIntegrator intBi;
	//variáveis que irão controlar as posições das colunas de código e descrição
	//na ResultQuery
	private int posicaoCodigo = 0;
	private int posicaoDescricao = 1;
	//Determina se o usuário escolheu a forma de campo preenchido
	private boolean txtFieldFull = false;
	private boolean verificado;
	//Define se a busca será efetuada no lostFocus
	private boolean buscaNoLostFocus = true;
	//Define se a busca será efetuada quando se der enter no jtxtCode
	private boolean buscaNoEnter = true;
	//Stores the attribute's type, which will be used in the main methods
	//(inclusao, consulta, alterar, exclusao). There are two values:
	// 1 = must be empty
	// 0 = may not be empty
	private int sitCadastro = 1;
	private CSICombo ivjCSICombo1 = null;
	//Controla a ocorrência do Enter
	private static final boolean ENTER_ATIVADO = true;
	private BeanErrorManagerListener errorManager;
	/**
	 * CSIComboIntegrator constructor.
	 */
	public CSIComboIntegrator() {
		super();
		initialize();
	}
	/**
	   * CaretListener: (jtxtCode.caret.caretUpdate(javax.swing.event.CaretEvent) --> connEtoC5)
	   * @param e javax.swing.event.CaretEvent
	   */
	public void caretUpdate(CaretEvent e) {
			if (e.getSource() == getjtxtCode()) 
				connEtoC5(e);
	}
		/**
		   * connEtoC1:  (jtxtCode.focus.focusLost(java.awt.event.FocusEvent) --> CSIComboIntegrator.jtxtCode_FocusLost(Ljava.awt.event.FocusEvent;)V)
		   * @param event java.awt.event.FocusEvent
		   */
		private void connEtoC1(FocusEvent event) {
			try {
					this.jtxtCode_FocusLost(event);
			} catch (java.lang.Throwable ivjExc) {
					 			// Exceptions from the handler are swallowed here and reported only
					 			// when a BeanErrorManager is registered; otherwise they are
					 			// silently dropped.
					 			handleException(ivjExc);}
		}
		/**
		   * connEtoC2:  (jtxtCode.key.keyPressed(java.awt.event.KeyEvent) --> CSIComboIntegrator.jtxtCode_KeyPressed(Ljava.awt.event.KeyEvent;)V)
		   * @param event java.awt.event.KeyEvent
		   */
		private void connEtoC2(KeyEvent event) {
			try {
					this.jtxtCode_KeyPressed(event);
			} catch (java.lang.Throwable ivjExc) {
					handleException(ivjExc);}
		}
		/**
		   * connEtoC3:  (CSICombo1.item.itemStateChanged(java.awt.event.ItemEvent) --> CSIComboIntegrator.cSICombo1_ItemStateChanged(Ljava.awt.event.ItemEvent;)V)
		   * @param event java.awt.event.ItemEvent
		   */
		private void connEtoC3(ItemEvent event) {
			try {
					this.cSICombo1_ItemStateChanged(event);
			} catch (java.lang.Throwable ivjExc) {
					handleException(ivjExc);}
		}
		/**
		   * connEtoC5:  (jtxtCode.caret.caretUpdate(javax.swing.event.CaretEvent) --> CSIComboIntegrator.jtxtCode_CaretUpdate1(Ljavax.swing.event.CaretEvent;)V)
		   * @param event javax.swing.event.CaretEvent
		   */
		private void connEtoC5(CaretEvent event) {
			try {
					this.jtxtCode_CaretUpdate1(event);
			} catch (java.lang.Throwable ivjExc) {
					handleException(ivjExc);}
		}
		/**
		 * cSICombo1_ItemStateChanged
		 * Comment - selecting an item in the combo box will set the id
		 * to the corresponding value.
		 */
		public void cSICombo1_ItemStateChanged(ItemEvent itemEvent) {
			// Keeps jtxtCode in step with the combo selection. Setting the text moves the caret,
			// which in turn fires caretUpdate and notifies intBi of the code change.
			try{
			getjtxtCode().setText(getCSICombo1().getCodigoSelecionado());
			}
			catch(ExcecaoComboNaoInicializadoComCodigos excecaoCodigos){
				//Sinaliza que a combo não foi inicializada com códigos
				intBi.sinalizaCodigosNaoInicializados();
			}
			catch(ExcecaoNaoHaItemSelecionado excecaoCodigos){
				//Não há item selecionado: limpa o código
				getjtxtCode().setText("");
			}
			repaint();
		}
		/**
		 * Ao perder o foco de forma permanente, localiza na combo o código
		 * digitado no jtxtCode.
		 */
		public void csitxtCode_FocusLost(FocusEvent focusEvent) {
			//Só efetua uma localização se a mudança de foco for permanente
			if(!focusEvent.isTemporary())
				//Localiza o código digitado
				localizaCodigo(getCodigo());
		}
		/**
		 * Desabilita ambos os componentes de entrada: o campo de texto e a combo
		 * @see com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada
		 */
		public void desabilita(){
			getjtxtCode().setEnabled(false);
			getCSICombo1().setEnabled(false);
		}
		/**
		 * Esse evento não será utilizado.
		 */
		public void focusGained(FocusEvent e) {
		}
		/**
		 * Passos a serem efetuados quando perde o foco
		 */
		public void focusLost(FocusEvent e) {
			if (e.getSource() == getjtxtCode()) {
				connEtoC1(e);
			}
		}
		/**
		 * Método que retorna se o enter ao apertado ou não em um componente.
		 *
		 * @see com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada
		 */
		public boolean getAtivaEnter(){
			// The value is a constant, so every instance reports Enter as active.
			return ENTER_ATIVADO;
		}
		/**
		 * Retorna o texto do jtxtCode, sem espaços nas extremidades.
		 * @return java.lang.String
		 */
		public String getCodigo() {
			// The text is trimmed, so "  12 " is looked up and returned as "12".
			return getjtxtCode().getText().trim();
		}
		/**
		 * Return the CSICombo1 property value.
		 * @return com.fensaro.services.gui.dataInput.CSICombo
		 */
		private CSICombo getCSICombo1() {
			if (ivjCSICombo1 == null) {
				try {
					ivjCSICombo1 = new com.fensaro.services.gui.dataInput.CSICombo();
					ivjCSICombo1.setName("CSICombo1");
					// The fixed height of 19 matches the code field, so both controls line up in a
					// single row.
					ivjCSICombo1.setPreferredSize(new Dimension(130, 19));
		            ivjCSICombo1.setMaximumSize(new Dimension(32767, 19));
		            ivjCSICombo1.setMinimumSize(new Dimension(126, 19));

				} catch (java.lang.Throwable ivjExc) {
					handleException(ivjExc);
				}
			}
			return ivjCSICombo1;
		}
		/**
		 * Devolve, via uma classe Dado, a informação contida no controle de entrada.
		 * @return com.fensaro.info.tiposGerais.DadoString
		 */
	
		public DadoString getDado()throws ExcecaoDadoInvalido {
			//O componento combo sempre retorna uma String
			DadoString dadoRetorno = new DadoString();
			// The value is the trimmed code from jtxtCode, not the combo description. An empty
			// field gives an empty string value.
			dadoRetorno.setValor(getCodigo());
			return dadoRetorno;
		}
		/**
		 * Retorna a descrição atualmente associada ao código presente no jtxtCode
		 * @return java.lang.String
		 */
		public String getDescricao() {
			Object selObj = getCSICombo1().getSelectedItem();
			// Only String items are returned. Any other item type, or no selection, yields an
			// empty string.
			if (selObj instanceof String)
				return (String)selObj;
			else
				return "";
		}
		/**
		 * Return the jtxtCode property value.
		 * @return javax.swing.JTextField
		 */
		private JTextField getjtxtCode() {
			if (ivjjtxtCode == null) {
				try {
					ivjjtxtCode = new javax.swing.JTextField();
					ivjjtxtCode.setName("jtxtCode");
		            ivjjtxtCode.setPreferredSize(new Dimension(100, 19));
					ivjjtxtCode.setText("");
					ivjjtxtCode.setColumns(10);
			        // The document listener has empty bodies, so document edits have no effect
			        // here. Changes are reported through the caret listener instead.
			        ivjjtxtCode.getDocument().addDocumentListener(new DocumentListener() {
		                        public void changedUpdate(DocumentEvent evt) {
		                        }
		                        public void insertUpdate(DocumentEvent evt) {
		                        }
		                        public void removeUpdate(DocumentEvent evt) {
		                        }
		                    });
				} catch (java.lang.Throwable ivjExc) {
					handleException(ivjExc);
				}
			}
			return ivjjtxtCode;
		}
		/**
		 * Retorna a situação do campo no cadastro.
		 * @return int
		 */
		public int getsitCadastro() {
			return sitCadastro;
		}
		/**
		 * Implementação do método presente na interface InterfaceControleBeansEntrada
		 *
		 * @see com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada
		 */
		public int getSitCampoNoCadastro(){
			return getsitCadastro();
		}
		/**
		 * Habilita ambos os componentes de entrada: o campo de texto e a combo
		 * @see com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada
		 */
		public void habilita(){
			// The panel itself is enabled too, while desabilita disables only the two inner
			// components.
			setEnabled(true);
			getjtxtCode().setEnabled(true);
			getCSICombo1().setEnabled(true);
		}
		/**
		 * Método executado caso ocorram exceções não esperadas. Quando essas forem capturadas e um
		 * BeanErrorManager tiver sido registrado, este será notificado
		 */
		private void handleException(java.lang.Throwable excecao) {
			//Só notifica se houver algum BeanErrorManager registrado
			if(errorManager != null)
				errorManager.notificaErro(excecao);
		}
		/**
		 * Método que informa sobre o foco estar ou não no controle.
		 * @return boolean - true se o foco está no jtxtCode ou na combo habilitados, false caso contrário.
		 */
		public boolean hasFocus(){
			// A component counts only when it is both focused and enabled. A disabled combo
			// holding focus returns false.
			boolean temp_Return = getCSICombo1().hasFocus() && getCSICombo1().isEnabled();
				temp_Return = temp_Return || (getjtxtCode().hasFocus() && getjtxtCode().isEnabled());
				if(temp_Return)
					return true;
				else
					return false;
		}
		/**
		 * Inicializa a combo com os resultados presentes na ResultQuery
		 * @param rq, resultQuery
		 * @exception ExcecaoDadoInvalido caso haja algum problema com os
		 * campos
		 */
		public void inicializaCombo(ResultQuery rq) throws ExcecaoDadoInvalido{
			try{
				//inicializa os parâmetros adequados para garantir a formatação correta
				int qtdeCasaDecimais = 0;
				int alinhamento = 10;
				int tamanho=20;
				String mascara="###";
				String separador=".";
				String separadorDecimais=",";
				int tamanhoDecimais=15;
				int qtdeDecimais=10;
				//Se a ResultQuery é nula ou vazia lança exceção
				if( (rq == null) || (rq.getQtdeLines() == 0 ))
					throw new ExcecaoDadoInvalido();
				//Verifica se o número de colunas está correto
				if(rq.getLine(0).getQtdeColunas() < 2)
					throw new ExcecaoDadoInvalido();
				//As linhas com códigos e descrições
				String[] codigos = new String[rq.getQtdeLines()];
				String[] descricoes = new String[rq.getQtdeLines()];
				//Repete as operações para todas as linhas
				for (int i = 0; i < rq.getQtdeLines(); i++) {
					// The data type for the formatting parameters is taken from column 0 of each
					// line, and the same parameters format both the code and the description. Only
					// the type varies per line; the other values are fixed above.
					ParametrosFormatacao param = new ParametrosFormatacao(qtdeCasaDecimais,
						alinhamento,tamanho,mascara,separador,separadorDecimais,
						tamanhoDecimais,qtdeDecimais,Dado.identificaTipoDado(rq.getLine(i).getDado(0)),
						"PARAMETRO NAO UTILIZADO", true);
					//Formata o código
					codigos[i] = FormataDados.defineDado(rq.getLine(i).getDado(posicaoCodigo), param);
					//Formata a descrição
					descricoes[i] = FormataDados.defineDado(rq.getLine(i).getDado(posicaoDescricao),param);
				}//for i
				// The arrays are passed as (descriptions, codes), so entry i of each array
				// describes the same line of the ResultQuery.
				this.inicializaCombo(descricoes,codigos);
			} catch(java.lang.Exception ivjExc){
				throw new ExcecaoDadoInvalido();
			}//try-catch
		}
		/**
		 * Inicializa a combo com as descrições e os códigos presentes nos arrays
		 * @param valoresDescricao, array de descricões
		 * @param valoresCodigo, array de códigos
		 * @exception ExcecaoDadoInvalido caso haja algum problema com o formato
		 * das informações passadas
		 */
		public void inicializaCombo(String[] valoresDescricao, String[] valoresCodigo) 
			throws ExcecaoDadoInvalido{
			// Exceptions thrown by the combo's list update are also converted to
			// ExcecaoDadoInvalido. The caller cannot tell a null array from a failure inside the
			// combo.
			try {
				if( (valoresDescricao != null) && (valoresCodigo != null) ) {
					//Chama um método otimizado de inicialização dos valores da combo...
					getCSICombo1().atualizaLista(valoresDescricao, valoresCodigo);
				} else
					throw new ExcecaoDadoInvalido();
				} catch (java.lang.Exception ivjExc) {
					throw (new ExcecaoDadoInvalido());
			}
		}
		/**
		 * Inicializa os parâmetros de operação do browser
		 * @param interface intr, que tratará os eventos síncronos e assíncronos do controle
		 * @param int posCod, posição na ResultQuery em que está o código
		 * @param int posDesc, posição na ResultQuery em que está a descrição
		 * @exception ExcecaoDadoInvalido caso haja algum problema com os
		 * parâmetros passados
		 */
		public void inicializaParametrosOperacao(InterfaceListenerComboIntegrator intr,int posCod,
			int posDesc) throws ExcecaoDadoInvalido{
				// Enables lookup both on focus loss and on Enter.
				inicializaParametrosOperacao(intr, posCod, posDesc, true, true);
		}
		/**
		 * Inicializa os parâmetros de operação do browser
		 * @param interface intr, que tratará os eventos síncronos e assíncronos do controle
		 * @param int posCod, posição na ResultQuery em que está o código
		 * @param int posDesc, posição na ResultQuery em que está a descrição
		 * @param boolean buscaNoLostFocus, se é para efetuar um lookup ao dar lostFocus ou não
		 * @param boolean buscaNoEnter, se é para efetuar um lookup ao dar enter ou não
		 * @exception ExcecaoDadoInvalido caso haja algum problema com os
		 * parâmetros passados
		 */
		public void inicializaParametrosOperacao(InterfaceListenerComboIntegrator intr,int posCod,
			int posDesc, boolean buscaNoLostFocus,boolean buscaNoEnter) throws ExcecaoDadoInvalido{
				//verifica se forma passados erros
				if( (intr == null) || (posCod < 0) || (posDesc < 0) || (posDesc == posCod) )
					throw new ExcecaoDadoInvalido();
				//Se não há como ser executado o lookup...
				if( !buscaNoEnter && !buscaNoLostFocus )
					throw new ExcecaoDadoInvalido();
				//Inicializa as propriedades
				setPosicaoCodigo(posCod);
				setPosicaoDescricao(posDesc);
				// intBi is read by the event handlers without a null check. Until this method
				// succeeds, those calls throw, and the exceptions reach handleException.
				intBi = intr;
				this.buscaNoEnter = buscaNoEnter;
				this.buscaNoLostFocus = buscaNoLostFocus;
		}
		/**
		 * Initializes connections
		 * @exception java.lang.Exception The exception description.
		 */
		private void initConnections() throws java.lang.Exception {
			// Each listener method checks the event source, since this same object is registered
			// on both the text field and the combo.
			getjtxtCode().addFocusListener(this);
			getjtxtCode().addKeyListener(this);
			getjtxtCode().addCaretListener(this);
			getCSICombo1().addItemListener(this);
		}
		/**
		 * Initialize the class.
		 */
		private void initialize() {
			try {
				setName("CSIBrowserIntegrator");
				setAutoscrolls(false);
				setLayout(new GridBagLayout());
				setBackground(new Color(206, 206, 206));
				// The preferred height of 10 is below the minimum of 20; the layout of the parent
				// decides which one is honoured.
				setPreferredSize(new Dimension(320, 10));
				setSize(330, 20);
				setMinimumSize(new Dimension(320, 20));
				GridBagConstraints constraintsjtxtCode = new GridBagConstraints();
				constraintsjtxtCode.gridx = 1; 
				constraintsjtxtCode.gridy = 1;
				constraintsjtxtCode.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsjtxtCode.weighty = 1.0;
				constraintsjtxtCode.insets = new Insets(0, 0, 0, 2);
				add(getjtxtCode(), constraintsjtxtCode);

				GridBagConstraints constraintsCSICombo1 = new GridBagConstraints();
				constraintsCSICombo1.gridx = 2; 
				constraintsCSICombo1.gridy = 1;
				constraintsCSICombo1.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSICombo1.weightx = 1.0;
				constraintsCSICombo1.weighty = 1.0;
				// The extra horizontal padding plus weightx 1.0 let the combo take the spare width
				// while the code field keeps its preferred size.
				constraintsCSICombo1.ipadx = 95;
				constraintsCSICombo1.insets = new Insets(0, 2, 0, 1);
				add(getCSICombo1(), constraintsCSICombo1);
				initConnections();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		/**
		 * ItemListener implementation of this.itemStateChanged method (implementing the java.awt.event.ItemListener).
		 * @param e The ItemEvent that is processed.
		 * @see java.awt.event.ItemListener
		 */
		public void itemStateChanged(ItemEvent e) {
			if (e.getSource() == getCSICombo1()) {
				connEtoC3(e);
			}
		}
		/**
		 * Não faz nada.
		 */
		public void jtxtCode_CaretUpdate(javax.swing.event.CaretEvent caretEvent) {
		}
		/**
		 * Sinaliza à interface a alteração do código no jtxtCode
		 */
		public void jtxtCode_CaretUpdate1(javax.swing.event.CaretEvent caretEvent) {
			//Sinaliza se a alteração foi de campo vazio para o contrário
			intBi.sinalizaAlteracaoCodigo(!getjtxtCode().getText().trim().equals(""));
		}
		/**
		 * Trata a perda de foco do jtxtCode
		 */
		private void jtxtCode_FocusLost(java.awt.event.FocusEvent focusEvent) {
			//só executa se a variável de configuração estiver permitindo
			if(buscaNoLostFocus)
				csitxtCode_FocusLost(focusEvent);
		}
		/**
		 * Trata o Enter pressionado no jtxtCode
		 */
		
		public void jtxtCode_KeyPressed(KeyEvent keyEvent) {
			// Verifica se a tecla pressionada foi Enter
			if(keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
				//Só efetua a busca se o usuário determinou que ela poderia ser efetuada no enter
				if(buscaNoEnter) {
					//localiza o código digitado
					if(localizaCodigo(getCodigo()))
						//Se houve uma alteração sinaliza-a
						intBi.sinalizaEnterTeclado();
				}//endif
				else
					//simplesmente sinaliza a interface
					intBi.sinalizaEnterTeclado();
			}//if keyEvent.getKey...enter
		}
		/**
		 * KeyTyped
		 */
		public void jtxtCode_KeyTyped(KeyEvent keyEvent) {
		}
		/**
		 * KeyListener implementation of this.keyPressed method (implementing the java.awt.event.KeyListener).
		 * @see java.awt.event.KeyListener
		 */
		public void keyPressed(KeyEvent e) {
			if (e.getSource() == getjtxtCode()) {
				connEtoC2(e);
			}
		}
		/**
		 * KeyListener implementation of this.keyReleased method (implementing the java.awt.event.KeyListener).
		 * @see java.awt.event.KeyListener
		 */
		public void keyReleased(KeyEvent e) {
		}
		/**
		 * KeyListener implementation of this.keyTyped method (implementing the java.awt.event.KeyListener).
		 * @see java.awt.event.KeyListener
		 */
		public void keyTyped(KeyEvent e) {
		}
		/**
		 * Limpa o conteúdo do jtxtCode e coloca a combo como o primeiro índice
		 * @see com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada
		 */
		public void limpa(){
			// This uses the field directly; the constructor has already created it through
			// getjtxtCode. Selecting index 0 assumes the combo holds at least one item.
			ivjjtxtCode.setText("");
			getCSICombo1().setSelectedIndex(0);
		}
		/**
		 * Localiza o registro correspondente ao código digitado em getjtxtCode
		 * @param java.lang.String
		 * @return boolean, informa se a localização ocorreu com êxito ou não
		 */
		public boolean localizaCodigo(String valor){
			try{
				//Se a combo foi inicializada...
				getCSICombo1().localizaCodigo(valor, true);
				//Informa que a localização foi efetuada com êxito
				return true;
			} catch (ExcecaoComboNaoInicializadoComCodigos excecaoCodigos) {
				//Sinaliza que nao há códigos inicializados
				intBi.sinalizaCodigosNaoInicializados();
				// Returns false so that an Enter press does not signal sinalizaEnterTeclado when
				// the combo has no codes.
				return false;
			} catch (ExcecaoCodigoNaoEncontrado excecaoCodigos) {
				//Sinaliza que o código requisitado não foi encontrado
				getCSICombo1().setSelectedIndex(0);
				intBi.sinalizaCodigoNaoEncontrado();
				return false;
			}//try-catch
		}
		/**
		 * Starts the application.
		 * @param args An array of command-line arguments
		 */
		public static void main(java.lang.String[] args) {
			try {
				JFrame frame = new JFrame();
				com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator aCSIBrowserIntegrator;
				aCSIBrowserIntegrator = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
				frame.getContentPane().add("Center", aCSIBrowserIntegrator);
				frame.setSize(aCSIBrowserIntegrator.getSize());
				frame.setVisible(true);
			} catch (java.lang.Throwable exception) {
				System.err.println("Exception occurred in main() of javax.swing.JPanel");
				exception.printStackTrace(System.out);
			}
		}
		/**
		 * Toda vez que ocorrer alguma excessão não esperada, esta será carregada através
		 * do método handleException. Caso esta seja encontrar um BeanErrorManager
		 * registrado, este será notificado do respectivo acontecimento
		 * @see com.fensaro.services.gui.screenManager.BeanErrorManagerListener
		 */
		public void setBeanErrorManager(BeanErrorManagerListener erread){
			errorManager = erread;
		}
		/**
		 * Passa ao jtxtCode um determinado código
		 * @param java.lang.String, string que equivale ao código a ser setado
		 */
		public void setCodigo(String codigo){
				// A null code clears both parts of the control. Any other value is written first
				// and then looked up, so an unknown code keeps its text while the combo falls back
				// to index 0.
				if(codigo == null)
					limpa();
				else {
					getjtxtCode().setText(codigo);
					//Tenta localizar o código
					localizaCodigo(codigo);
				}//fim-if else
		}
		public void setItem(java.lang.String new_value) {
		}
		/**
		 * Method to set the property posicaoCodigo.
		 * O valor tem q ser o mesmo da posica da coluna que é o
		 * código na resultQuery devolvida da consulta feita ao banco.
		 */
		private void setPosicaoCodigo(int value) {
			// Negative values are ignored and the previous position is kept. The public
			// initializer already rejects them.
			if(value >= 0)
				posicaoCodigo = value;
		}
		/**
		 * Method to set the property posicaoDescricao.
		 * O valor tem q ser o mesmo da posica da coluna que é a
		 * descrição na resultQuery devolvida da consulta feita ao banco.
		 */
		private void setPosicaoDescricao(int value) {
			if(value >= 0)
				posicaoDescricao = value;
		}
		/**
		 * Define a situação do campo no cadastro; valores diferentes de 0 e 1 viram 1.
		 * @param value int
		 */
		public void setsitCadastro(int value) {
			// Anything other than 0 or 1 is stored as 1. For example, 5 becomes 1, and 0 is kept.
			if( (value != 0) && (value != 1) )
				value = 1;
			sitCadastro = value;
			return;
		}
		//Não é possível para este controle, pois não há como entrar a ResultQuery corretamente
		public void setValorDefault(Object valor){
			
		}
}

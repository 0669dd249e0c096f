package com.fensaro.components.sp.applet;

import com.fensaro.util.CSIDebug;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import netscape.javascript.JSObject;

/**
 * Login screen whose label texts, button texts, image and error messages all come from HTML
 * parameters; on confirm it hands login and password to the page's "logar" function.
 */
public class LoginApplet extends JApplet {

	/*
	* Atributos de Interface
	*/
	private JButton btnConfirma = null;
	private JButton btnLimpa = null;
	private JPanel jAppletContentPane = null;
	private JLabel lblLogin = null;
	private JLabel lblSenha = null;
	private JPanel pnBotoes = null;
	private JPanel pnCampos = null;
	private JPanel pnPrincipal = null;
	private JTextField tfLogin = null;
	private JPasswordField tfSenha = null;
	JPanel pnImagem = null;

	/**
	 * Created along with the applet, so one handler serves both buttons and both fields once
	 * initConnections registers it.
	 */
	EventHandler eventHandler = new EventHandler();
	
	/*
	* Parametros do HTML
	*/
	private static final String LOGIN_APPLET_LBL_LOGIN			    = "LOGIN";
	private static final String LOGIN_APPLET_LBL_SENHA			    = "SENHA";
	private static final String LOGIN_APPLET_TF_CONFIRMA		    = "CONFIRMA";
	private static final String LOGIN_APPLET_TF_LIMPA			    = "LIMPA";
	private static final String LOGIN_APPLET_URL_IMAGEM				= "URL_IMAGEM";
	private static final String LOGIN_APPLET_TIT_MSG_ERRO			= "TITULO_MSG";
	private static final String LOGIN_APPLET_MSG_ERRO_DIGITE_SENHA	= "MSG_SENHA";	
	private static final String LOGIN_APPLET_MSG_ERRO_DIGITE_LOGIN	= "MSG_LOGIN";
	private static final String LOGIN_APPLET_BTN_OK					= "BTN_OK";		
	
	/*
	* Constantes para formatacao
	*/
	private static final int NUM_CARACT_LOGIN = 8;
	private static final int NUM_CARACT_SENHA = 8; 

	/***
	* Classe interna que controla a gerencia dos eventos
	*/
	class EventHandler implements java.awt.event.ActionListener, java.awt.event.KeyListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Sources are compared by identity; the getters return the same lazily built instance
			// every time, so the comparison matches.
			if (e.getSource() == LoginApplet.this.getBtnConfirma()) {
				connEtoC1();
			}
			if (e.getSource() == LoginApplet.this.getBtnLimpa()) {
				connEtoC2();
			}
		};

		public void keyPressed(java.awt.event.KeyEvent e) {
		};

		public void keyReleased(java.awt.event.KeyEvent e) {
		};
		public void keyTyped(java.awt.event.KeyEvent e) {
			// keyTyped fires before the typed character is inserted, so the trim below runs on the
			// text as it stood before this key.
			if (e.getSource() == LoginApplet.this.getTfLogin()) {
				connEtoC3(e);
			}
			if (e.getSource() == LoginApplet.this.getTfSenha()) {
			
				connEtoC4(e);
			}
		};
	};

	/** 
	* Evento de acao no botao confirma
	*/
	public void btnConfirma_ActionEvents() {

		//CHAMA O METODO DE DISPARO DE LOGIN
		clickConfirma();
	}
	
	/** 
	* Evento de acao no botao limpa
	*/
	public void btnLimpa_ActionEvents() {

		//CHAMA O METODO DE LIMPEZA DOS CAMPOS
		clickLimpa();
	}

	/**
	 * Metodo que recebe o nome da imagem para fazer
         * o seu carregamento
	 */
	private void carregarImagem(String nomeImagem){
		// The name is tried first as a classpath resource and then as an absolute URL. If both
		// fail, usl stays null and that null is passed to getImage.
		URL usl =  this.getClass().getResource(nomeImagem);
		if (usl == null) {	
			try {
				usl = new URL(nomeImagem);
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			}
		}		
	 	// getImage loads asynchronously, so the panel may first paint with the image only partly
	 	// loaded.
	 	offImg = getToolkit().getImage(usl);
	 	// Redesenha o painel da imagem.	
	 	getPnImagem().repaint();		 	
	}	

	/**
	* Metodo disparador de Login.
	*/
	private void clickConfirma() {

		/*
		* CHECO SE O CAMPO LOGIN ESTA EM BRANCO
		*/
		if (getTfLogin().getText().equals("")) { 
						
			//HOUVE ERRO, ENTAO APRESENTO MENSAGEM
			String tit = this.getParameter(LOGIN_APPLET_TIT_MSG_ERRO);
			// These strings come from HTML parameters; a missing parameter yields null and is
			// passed to the dialog as is.
			String men = this.getParameter(LOGIN_APPLET_MSG_ERRO_DIGITE_LOGIN);
			String ok = this.getParameter(LOGIN_APPLET_BTN_OK);

			//CRIA MENSAGEM
			DialogoMensagem mensagem = new DialogoMensagem(); 
			mensagem.atribuirMensagem(men, tit, ok);
		
			//RETORNA O FOCO PARA O CAMPO LOGIN
			getTfLogin().requestFocus();
		}			
		
		/*
		* CHECO SE O CAMPO SENHA ESTA EM BRANCO
		*/
		else
		     if (getTfSenha().getPassword().length == 0) {
				
			/*
			* EXIBE A MENSAGEM
			*/
			String tit = this.getParameter(LOGIN_APPLET_TIT_MSG_ERRO);
			String men = this.getParameter(LOGIN_APPLET_MSG_ERRO_DIGITE_SENHA);
			String ok = this.getParameter(LOGIN_APPLET_BTN_OK);

			DialogoMensagem mensagem = new DialogoMensagem();
			mensagem.atribuirMensagem(men, tit, ok);
		
			/*
			* RETORNA O FOCO PARA O CAMPO SENHA
			*/
			getTfSenha().requestFocus();
		} 
		
		/*
		* OS CAMPOS ESTAO PREENCHIDOS, OS DADOS PODEM SER ENVIADOS
		*/
		else {
		
			/*
			* ACESSO A JANELA DO BROWSER PARA CHAMAR A FUNCAO JAVASCRIPT logar
			*/
			JSObject win = JSObject.getWindow(this);
		
			/*
			* MONTO UMA ARRAY DE STRINGS COM OS DADOS DE ENTRADA DE LOGIN E SENHA
			*/
			String arguments[] = new String[2];
			// The password goes to JavaScript as a String, so its characters outlive the char
			// array held by the field.
			arguments[0] = getTfLogin().getText();
			arguments[1] = String.copyValueOf(getTfSenha().getPassword());
		
			/*
			* CHAMO A FUNCAO JAVASCRIPT LOGAR
			*/
			try {
				// A failure in the JavaScript call is only printed; the fields keep their
				// contents.
				win.call("logar", arguments);
		
			} catch (Exception e) {
				
				/*
				* DEBUG
				*/
				System.out.println("Erro na funcao de Javascript");
				System.out.println(e.getMessage());
			}
		}
	}
		
	/**
	* Limpa os campos de login e senha
	*/
	private void clickLimpa() {

		/*
		* APAGO OS DADOS CONTIDOS NOS TEXTFIELDS
		*/
		getTfLogin().setText("");
		// setText on the password field replaces its whole content, including any characters still
		// hidden from view.
		getTfSenha().setText("");
	} // end clickLimpa()
			
	/**
	* Metodos de Conexao
	*/
	private void connEtoC1() {
		// Each connEtoC method catches Throwable, so an error in a handler is printed and never
		// reaches the event thread.
		try {
			btnConfirma_ActionEvents();
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
	}
	private void connEtoC2() {
		try {
			btnLimpa_ActionEvents();
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
	}
	private void connEtoC3(KeyEvent keyEvent) {
		try {
			tfLogin_KeyTyped(keyEvent);
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
	}
	private void connEtoC4(KeyEvent keyEvent) {
		try {
			tfSenha_KeyTyped(keyEvent);
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
	}

	/**
	 * @see java.applet.Applet#getAppletInfo()
	 */
	public String getAppletInfo() {
        
        return "LoginApplet\n\n * Applet de login no SP. Este applet recebe v\u00e1rios\n"+
        	    "* par\u00e2metros atrav\u00e9s do html. Estes par\u00e2metros correspondem \n"+
                "* a internacionaliza\u00e7\u00e3o da tela e a url em que se encontra\n"+
                "* a imagem de login\n"+
                "@author: Fulano Exemplo\n";
    }
	/**
	 * Return the BtnConfirma JButton property.
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnConfirma() {
		if (btnConfirma == null) {
			try {
				btnConfirma = new JButton();
				btnConfirma.setName("BtnConfirma");
				btnConfirma.setText("Confirma");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return btnConfirma;
	}
	/**
	 * Return the BtnLimpa JButton property.
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnLimpa() {
		if (btnLimpa == null) {
			try {
				btnLimpa = new JButton();
				btnLimpa.setName("BtnLimpa");
				btnLimpa.setText("Limpa");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return btnLimpa;
	}
	/**
	 * Return the JAppletContentPane property.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJAppletContentPane() {
		if (jAppletContentPane == null) {
			try {
				jAppletContentPane = new JPanel();
				jAppletContentPane.setName("JAppletContentPane");
				// Preferred, minimum and maximum are all 190x131, which fixes the content size
				// even though init sets the applet to 300x186.
				jAppletContentPane.setPreferredSize(new java.awt.Dimension(190,131));
				jAppletContentPane.setLayout(new java.awt.GridBagLayout());
				jAppletContentPane.setMinimumSize(new java.awt.Dimension(190,131));
				jAppletContentPane.setMaximumSize(new java.awt.Dimension(190,131));
				java.awt.GridBagConstraints constraintsPnPrincipal = new java.awt.GridBagConstraints();
				constraintsPnPrincipal.gridx = 0; constraintsPnPrincipal.gridy = 0;
				constraintsPnPrincipal.gridwidth = 3;
				constraintsPnPrincipal.gridheight = 3;
				constraintsPnPrincipal.fill = java.awt.GridBagConstraints.BOTH;
				constraintsPnPrincipal.weightx = 1.0;
				constraintsPnPrincipal.weighty = 1.0;
				jAppletContentPane.add(getPnPrincipal(), constraintsPnPrincipal);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return jAppletContentPane;
	}
	/**
	 * Return the LblLogin JLabel property.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getLblLogin() {
		if (lblLogin == null) {
			try {
				lblLogin = new JLabel();
				lblLogin.setName("LblLogin");
				lblLogin.setText("Login");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return lblLogin;
	}
	/**
	 * Return the LblSenha JLabel property.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getLblSenha() {
		if (lblSenha == null) {
			try {
				lblSenha = new JLabel();
				lblSenha.setName("LblSenha");
				lblSenha.setText("Senha");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return lblSenha;
	}
	/**
	 * Return the PnBotoes JPanel property.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnBotoes() {
		if (pnBotoes == null) {
			try {
				pnBotoes = new JPanel();
				pnBotoes.setName("PnBotoes");
				pnBotoes.setBorder(new javax.swing.border.EtchedBorder());
				pnBotoes.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintsBtnConfirma = new java.awt.GridBagConstraints();
				constraintsBtnConfirma.gridx = 0; constraintsBtnConfirma.gridy = 0;
				constraintsBtnConfirma.anchor = java.awt.GridBagConstraints.EAST;
				constraintsBtnConfirma.weightx = 1.0;
				constraintsBtnConfirma.insets = new java.awt.Insets(6, 6, 6, 0);
				// Calling getPnBotoes() here is safe because pnBotoes was already assigned above,
				// so the getter returns it rather than building it again.
				getPnBotoes().add(getBtnConfirma(), constraintsBtnConfirma);
				java.awt.GridBagConstraints constraintsBtnLimpa = new java.awt.GridBagConstraints();
				constraintsBtnLimpa.gridx = 1; constraintsBtnLimpa.gridy = 0;
				constraintsBtnLimpa.insets = new java.awt.Insets(6, 6, 6, 6);
				getPnBotoes().add(getBtnLimpa(), constraintsBtnLimpa);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return pnBotoes;
	}
	/**
	 * Return the PnCampos JPanel property.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnCampos() {
		if (pnCampos == null) {
			try {
				pnCampos = new JPanel();
				pnCampos.setName("PnCampos");
				pnCampos.setBorder(new javax.swing.border.EtchedBorder());
				pnCampos.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintsLblLogin = new java.awt.GridBagConstraints();
				constraintsLblLogin.gridx = 0; constraintsLblLogin.gridy = 0;
				constraintsLblLogin.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLblLogin.insets = new java.awt.Insets(6, 6, 6, 6);
				getPnCampos().add(getLblLogin(), constraintsLblLogin);
				java.awt.GridBagConstraints constraintsLblSenha = new java.awt.GridBagConstraints();
				constraintsLblSenha.gridx = 0; constraintsLblSenha.gridy = 1;
				constraintsLblSenha.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLblSenha.insets = new java.awt.Insets(6, 6, 6, 6);
				getPnCampos().add(getLblSenha(), constraintsLblSenha);
				java.awt.GridBagConstraints constraintsTfLogin = new java.awt.GridBagConstraints();
				constraintsTfLogin.gridx = 1; constraintsTfLogin.gridy = 0;
				constraintsTfLogin.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTfLogin.weightx = 1.0;
				constraintsTfLogin.insets = new java.awt.Insets(6, 6, 6, 6);
				getPnCampos().add(getTfLogin(), constraintsTfLogin);
				java.awt.GridBagConstraints constraintsTfSenha = new java.awt.GridBagConstraints();
				constraintsTfSenha.gridx = 1; constraintsTfSenha.gridy = 1;
				constraintsTfSenha.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTfSenha.weightx = 1.0;
				constraintsTfSenha.insets = new java.awt.Insets(6, 6, 6, 6);
				getPnCampos().add(getTfSenha(), constraintsTfSenha);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return pnCampos;
	}
	/**
	 * Return the PnImagem JPanel property.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnImagem() {
		if (pnImagem == null) {
			try {
				pnImagem = new JPanel();
				pnImagem.setName("PnImagem");
				pnImagem.setLayout(null);
				// Replaces the plain panel made just above with one that paints offImg. The name
				// and null layout must be set again on this new instance.
				pnImagem = new JPanel() {
					public void paint(Graphics g) {
						if (offImg != null) {
							// Width and height are -1 while the image is still loading; the panel
							// is passed as observer so it repaints once the image size is known.
							int altura = offImg.getHeight(pnImagem);
							int largura = offImg.getWidth(pnImagem);
							// Draws one pixel taller than the image's own height; a height of -1
							// therefore becomes 0 and nothing is drawn.
							altura++;
							g.drawImage(offImg, 0, 0, largura, altura,
									pnImagem);
						}
					}
				};
				pnImagem.setName("PnImagem");
				pnImagem.setLayout(null);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return pnImagem;
	}
	/**
	 * Return the PnPrincipal JPanel property.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnPrincipal() {
		if (pnPrincipal == null) {
			try {
				pnPrincipal = new JPanel();
				pnPrincipal.setName("PnPrincipal");
				pnPrincipal.setPreferredSize(new java.awt.Dimension(190,131));
				pnPrincipal.setLayout(new java.awt.GridBagLayout());
				pnPrincipal.setMinimumSize(new java.awt.Dimension(190,131));
				pnPrincipal.setMaximumSize(new java.awt.Dimension(190,131));
				java.awt.GridBagConstraints constraintsPnBotoes = new java.awt.GridBagConstraints();
				// Rows top to bottom are image (row 0), fields (row 1), buttons (row 2). weighty
				// 5.0 against 1.0 gives the image about five sixths of the spare height and the
				// fields one sixth.
				constraintsPnBotoes.gridx = 0; constraintsPnBotoes.gridy = 2;
				constraintsPnBotoes.fill = java.awt.GridBagConstraints.BOTH;
				constraintsPnBotoes.anchor = java.awt.GridBagConstraints.SOUTH;
				constraintsPnBotoes.weightx = 1.0;
				constraintsPnBotoes.insets = new java.awt.Insets(0, 6, 6, 6);
				getPnPrincipal().add(getPnBotoes(), constraintsPnBotoes);
				java.awt.GridBagConstraints constraintsPnCampos = new java.awt.GridBagConstraints();
				constraintsPnCampos.gridx = 0; constraintsPnCampos.gridy = 1;
				constraintsPnCampos.fill = java.awt.GridBagConstraints.BOTH;
				constraintsPnCampos.weightx = 1.0;
				constraintsPnCampos.weighty = 1.0;
				constraintsPnCampos.insets = new java.awt.Insets(0, 6, 6, 6);
				getPnPrincipal().add(getPnCampos(), constraintsPnCampos);
				java.awt.GridBagConstraints constraintsPnImagem = new java.awt.GridBagConstraints();
				constraintsPnImagem.gridx = 0; constraintsPnImagem.gridy = 0;
				constraintsPnImagem.fill = java.awt.GridBagConstraints.BOTH;
				constraintsPnImagem.weightx = 1.0;
				constraintsPnImagem.weighty = 5.0;
				constraintsPnImagem.insets = new java.awt.Insets(6, 6, 0, 6);
				getPnPrincipal().add(getPnImagem(), constraintsPnImagem);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return pnPrincipal;
	}
	/**
	 * Return the TfLogin JTextField property.
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getTfLogin() {
		if (tfLogin == null) {
			try {
				tfLogin = new JTextField();
				tfLogin.setName("TfLogin");
				// Six columns only sets the preferred width; the character cap comes from the key
				// handlers.
				tfLogin.setColumns(6);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return tfLogin;
	}
	/**
	 * Return the TfSenha JPasswordField property.
	 * 
	 * @return javax.swing.JPasswordField
	 */
	private JPasswordField getTfSenha() {
		if (tfSenha == null) {
			try {
				tfSenha = new JPasswordField();
				tfSenha.setName("TfSenha");
				tfSenha.setColumns(6);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return tfSenha;
	}

	/**
	 * Called whenever the part throws an exception.
	 * 
	 * @param exception
	 *            java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
		// Every lazy getter and handler reports here, and only prints, so a failure during
		// construction can leave a component null for later callers.
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}
	
	/*
	* Inicializa a internacionalizacao da tela (ja' que seus textos
	* vem como parametros do html)
	*/
	private void inicializaInternacionalizacao() {
		// Runs after the components exist and replace the default English texts; any missing
		// parameter sets a null text.
		getLblLogin().setText(getParameter(LOGIN_APPLET_LBL_LOGIN));
		getLblSenha().setText(getParameter(LOGIN_APPLET_LBL_SENHA));
		getBtnConfirma().setText(getParameter(LOGIN_APPLET_TF_CONFIRMA));
		getBtnLimpa().setText(getParameter(LOGIN_APPLET_TF_LIMPA));
		
		//CARREGA A IMAGEM DE LOGIN
		carregarImagem(getParameter(LOGIN_APPLET_URL_IMAGEM));
	}

	/**
	 * Initializes the applet LoginApplet. <br>
	 */
	public void init() {
		try {
			CSIDebug.println("LoginApplet -> init -> inicio");
			/*
			* Seta o valor da dimensao do applet
			*/
			setName("LoginApplet");
			// Set before the content pane, so main's frame takes this 300x186 size through
			// getSize.
			setSize(300, 186);
			CSIDebug.println("LoginApplet -> init -> setSize" );
			setContentPane(getJAppletContentPane());
			CSIDebug.println("LoginApplet -> init -> ContentPane");
			// Listeners are registered before the translated texts load, so all components already
			// exist through the getters.
			initConnections();
			CSIDebug.println("LoginApplet -> init -> initConnection");
			inicializaInternacionalizacao();
			CSIDebug.println("LoginApplet -> init -> internacionalizacao");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	/**
	 * Initializes connections
	 */
	private void initConnections() throws java.lang.Exception {
		getBtnConfirma().addActionListener(eventHandler);
		getBtnLimpa().addActionListener(eventHandler);
		getTfLogin().addKeyListener(eventHandler);
		getTfSenha().addKeyListener(eventHandler);
	}

	/**
	 * Runs the applet in a plain Frame for local testing. Without a browser, getParameter and
	 * JSObject.getWindow have no page to use, so init's parameter loading and the login call may
	 * fail or come back empty.
	 */
	public static void main(java.lang.String[] args) {

		
		try {
			java.awt.Frame frame;
			
			
			frame = new java.awt.Frame();

			//Instancia a classe do Applet a ser testado
			Class cls = Class.forName("com.fensaro.components.sp.applet.LoginApplet");
			ClassLoader clsLoader = cls.getClassLoader();
			// Beans.instantiate on an Applet class calls init() itself, so the component tree is
			// built before getSize is read.
			LoginApplet loginApplet = (LoginApplet) java.beans.Beans.instantiate(clsLoader,"com.fensaro.components.sp.applet.LoginApplet" );
		
			//Insere applet instanciado no frame.
			frame.add("Center", loginApplet);
			frame.setSize(loginApplet.getSize());
			
			/*
			 * Foi colocado apenas para "fechar" a janela do frame.
			 */
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					// Closing the test frame ends the whole JVM.
					System.exit(0);
				}
			});

			frame.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JApplet");
			exception.printStackTrace(System.out);
		}
	}
	
	/**
	 * Campo onde sera' armazenado a imagem de login.
	 */
	Image offImg;
	
	public void paint(Graphics g) {
		super.paint(g);
	}


	/**
	* Verifica se o numero de caracteres digitados no campo tfLogin atingiu
	* o maximo permitido. Se atingiu, ele retira a ultima letra do campo,
	* fazendo ela ser substituida pela letra digitada.
	*/
	public void tfLogin_KeyTyped(KeyEvent keyEvent) {
		//DEFINE O TAMANHO MAXIMO PARA O CAMPO "tfLogin"
		if (getTfLogin().getText().length() >= NUM_CARACT_LOGIN) {
			//SUBSTITUI O VALOR DIGITADO (NO CASO DE EXCEDER O LIMITE DO CAMPO) PELO PROPRIO VALOR (FILTRADO)
			getTfLogin().setText(getTfLogin().getText().substring(0, NUM_CARACT_LOGIN - 1));
		}
	}
	
	/**
	* Verifica se o numero de caracteres digitados no campo tfSenha atingiu
	* o maximo permitido. Se atingiu, ele retira a ultima letra do campo,
	* fazendo ela ser substituida pela letra digitada.
	*/
	public void tfSenha_KeyTyped(KeyEvent keyEvent) {
	
		//TRANSFORMA O CONTEUDO DO COMPONENTE JPasswordField SENHA EM UMA String "senha"
        String senha = new String(getTfSenha().getPassword());
		//DEFINE O TAMANHO MAXIMO PARA O CAMPO "senha"
		if (senha.length() >= NUM_CARACT_SENHA) 
			//SUBSTITUI O VALOR DIGITADO (NO CASO DE EXCEDER O LIMITE DO CAMPO) PELO PROPRIO VALOR (FILTRADO)
			getTfSenha().setText(senha.substring(0, NUM_CARACT_SENHA - 1));
	}
	
	
} // end class

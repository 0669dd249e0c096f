/*
 * Presents a small Swing window where the operator picks how to update a version, then runs the
 * update through an AtualizadorVersao subclass whose name is read from configuration and
 * instantiated by reflection. The no-argument constructor builds lazily created components,
 * registers one shared event handler, centers the frame, groups the radio buttons, disables the
 * step options and finally loads the updater, exiting the JVM if the class name or instance cannot
 * be obtained. OK validates the choice, asks for confirmation, starts a progress-bar thread, calls
 * atualizar with flags taken from the selection, appends a report to the updater's result file and
 * offers to display it.
 */
package com.fensaro.scm.atualizadorVersao.gui;

import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.scm.atualizadorVersao.AtualizadorVersao;
import com.fensaro.scm.atualizadorVersao.util.MapeadorDeExcecoes;
import com.fensaro.scm.atualizadorVersao.util.MensagensAtualizadorVersao;
import com.fensaro.scm.atualizadorVersao.util.StreamGobbler;
import com.fensaro.scm.util.ControladorProgressBar;
import com.fensaro.scm.util.IntControladorProgressBar;
import com.fensaro.scm.util.LogMensagem;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.generalComponents.DialogoComProgressBarDesacoplada;
import com.fensaro.util.CSIDebug;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class AtualizadorVersaoGui extends CSIFrame {

	private javax.swing.JPanel ivjJFrameContentPane = null;
	private javax.swing.JLabel ivjJLabel1 = null;
	private javax.swing.JLabel ivjlblTitulo = null;
	private javax.swing.JPanel ivjjpnOperacao = null;
	private javax.swing.JButton ivjjbtnCancel = null;
	private javax.swing.JButton ivjjbtnOK = null;
	private javax.swing.JRadioButton ivjjrbtnAtualCompleta = null;
	private javax.swing.JPanel ivjJPanel1 = null;
	private javax.swing.ButtonGroup grupoBotoes1;
	private javax.swing.ButtonGroup grupoBotoes2;
	/**
	 * One handler instance serves OK, Cancel and the two top-level radio buttons; it is attached
	 * in initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * Assigned only by carregaAtualizador, so it stays null for frames built with the title
	 * constructor.
	 */
	private AtualizadorVersao atualizador;
	private ConstantesConfiguracao constantes;
	/**
	 * Key looked up in the configuration named by ARQ_TIPO_ATUALIZADOR; its value must be a fully
	 * qualified class name with a public no-argument constructor.
	 */
	private final static String TIPO_ATUALIZADOR = "TIPO_ATUALIZADOR";
	private final static String ARQ_TIPO_ATUALIZADOR = "tipoAtualizadorVersao";
	private javax.swing.JRadioButton ivjjrbtnApenasAplicacao = null;
	private javax.swing.JRadioButton ivjjrbtnApenasDownload = null;
	private javax.swing.JRadioButton ivjjrbtnAtualEtapas = null;
	/**
	 * Relative path with backslash separators, resolved against the working directory and shared
	 * by the window icon and both dialog images.
	 */
	private String caminhoImagens = ".\\imagens\\";
	private final static String IMAGEM_SUCESSO = "positiva.gif";
	private final static String IMAGEM_ERRO = "erro.gif";

	/**
	 * Dispatches by comparing the event source by identity with the getters' results; this works
	 * because each getter returns the same cached instance that was registered.
	 */
	class IvjEventHandler
		implements ActionListener, java.awt.event.ItemListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == AtualizadorVersaoGui.this.getjbtnOK())
				connEtoC2(e);
			if (e.getSource() == AtualizadorVersaoGui.this.getjbtnCancel())
				connEtoC3(e);
		};
		/**
		 * Item events arrive on both selection and deselection, so one click may run both
		 * handlers; each recomputes the panel state from current selection, so their order does
		 * not matter.
		 */
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			if (e.getSource() == AtualizadorVersaoGui.this.getjrbtnAtualEtapas())
				connEtoC1(e);
			if (e.getSource() == AtualizadorVersaoGui.this.getjrbtnAtualCompleta())
				connEtoC4(e);
		};
	};
	public AtualizadorVersaoGui() {
		super();
		initialize();
	}

	/**
	 * Builds only the bare frame: initialize is not called, so no content pane, listeners or
	 * updater exist on this path.
	 */
	public AtualizadorVersaoGui( String title ) {
		super(title);
	}

	/**
	 * The buttons are disabled one by one because JComponent.setEnabled on the panel does not
	 * propagate to its children.
	 */
	private void acionaPainel( boolean ativo ){
		getjrbtnApenasAplicacao().setEnabled(ativo);
		getjrbtnApenasDownload().setEnabled(ativo);
		getjpnOperacao().setEnabled(ativo);
	
	}

	private void carregaAtualizador(){
		String classeAtualizador = "";
		constantes = new ConstantesConfiguracao( ARQ_TIPO_ATUALIZADOR );
		try{
			// A missing key shows the EXC115 text and ends the process, so the reflection step
			// never runs with the empty class name.
			classeAtualizador = constantes.getDescricao( TIPO_ATUALIZADOR );
		}catch( ExcecaoObjetoInexistente e ){
			try{
				mostraMensagem( this, 0, "Atualizador de Versões P2K - erro", MensagensAtualizadorVersao.getDescricaoExcecao("EXC115"), null);
				System.exit( 0 );
			}catch( ExcecaoObjetoInexistente e1 ){
				CSIDebug.println("ERRO GRAVE - NAO CARREGOU A CONSTANTE EXC115");
				e1.printStackTrace();
				System.exit( 0 );
			}
		}
		// instancia por reflexão a classe de atualizador configurada
		try{
			// Any failure here, whether an unknown class, no public no-argument constructor, a
			// throwing constructor or a failed cast, lands in the broad catch below and ends the
			// process after the EXC116 dialog.
			Class classe = Class.forName( classeAtualizador );
			Class[] classes = new Class[0];
			Constructor c = classe.getConstructor( classes );
			Object[] objects = new Object[0];
			// The cast throws ClassCastException when the configured class is not an
			// AtualizadorVersao.
			atualizador = (AtualizadorVersao)c.newInstance(objects);
		}catch( Exception e ){
			e.printStackTrace();
			try{
				mostraMensagem( this, 0, "Atualizador de Versões P2K - erro", MensagensAtualizadorVersao.getDescricaoExcecao("EXC116"), null);
				System.exit( 0 );
			}catch( ExcecaoObjetoInexistente eoi ){
				CSIDebug.println("ERRO GRAVE - NAO CARREGOU A CONSTANTE EXC116");
				eoi.printStackTrace();
				System.exit( 0 );
			}
		}
	}
	/**
	 * Two groups keep the pairs mutually exclusive independently: full versus staged, and
	 * download-only versus apply-only. At start only the full-update button is selected; the
	 * second group has no selection.
	 */
	private void carregaRadioButtons(){
		grupoBotoes1 = new javax.swing.ButtonGroup();
		grupoBotoes1.add( getjrbtnAtualCompleta() );
		grupoBotoes1.add( getjrbtnAtualEtapas() );
		grupoBotoes2 = new javax.swing.ButtonGroup();
		grupoBotoes2.add( getjrbtnApenasAplicacao() );
		grupoBotoes2.add( getjrbtnApenasDownload() );
	}

	/**
	 * Each connEtoC method forwards to its handler and routes any Throwable to handleException
	 * rather than letting it reach the event thread.
	 */
	private void connEtoC1( java.awt.event.ItemEvent arg1 ){
		try{
			this.jrbtnAtualEtapas_ItemStateChanged(arg1);
		}catch( java.lang.Throwable ivjExc ){
			handleException(ivjExc);
		}
	}

	private void connEtoC2( java.awt.event.ActionEvent arg1 ){
		try{
			this.jbtnOK_ActionPerformed(arg1);
		}catch( java.lang.Throwable ivjExc ){
			handleException(ivjExc);
		}
	}

	private void connEtoC3( java.awt.event.ActionEvent arg1 ){
		try{
			this.jbtnCancel_ActionPerformed(arg1);
		}catch( java.lang.Throwable ivjExc ){
			handleException(ivjExc);
		}
	}

	private void connEtoC4( java.awt.event.ItemEvent arg1 ){
		try{
			this.jrbtnAtualCompleta_ItemStateChanged(arg1);
		}catch( java.lang.Throwable ivjExc ){
			handleException(ivjExc);
		}
	}

	/**
	 * Appends one block per run to the result file: a separator, the MSG031 heading, the MSG030
	 * timestamp line, another separator, then either the recorded update lines or the updater's
	 * final result text.
	 */
	private void gerarRelatorioAtualizacoes( Vector atualizacoesRealizadas, String nomeArqResultado, Exception excecao ) throws IOException{
		String descricao;
		Calendar data = Calendar.getInstance();
		FileWriter fw = null;
		try{
			File f = new File( nomeArqResultado );
			// For a missing file it first tries mkdir on the parent; createNewFile is attempted
			// only when mkdir returns false, which includes a parent that already exists. When
			// mkdir succeeds, the FileWriter below creates the file.
			if( !f.exists() ) {
				if( !f.getParentFile().mkdir() ) {
					if( !f.createNewFile() ) {
						// Uses the same "EXC107;" plus path message that the catch blocks produce,
						// so callers see one format for every failure.
						throw new IOException( new StringBuffer().append( "EXC107;" ).append( nomeArqResultado ).toString() );
					}
				}
			}
			// The true flag opens in append mode, so earlier runs' blocks are kept ahead of the
			// new one.
			fw = new FileWriter( nomeArqResultado, true );
			fw.write( "\n\n#####\n" );
			descricao = MensagensAtualizadorVersao.getDescricaoMensagem("MSG031") + "\n";
			fw.write( descricao );
			descricao =  MensagensAtualizadorVersao.getDescricaoMensagem("MSG030");
			// Month gets +1 because Calendar.MONTH is zero-based; fields are not padded, so hour
			// 9, minute 7, second 3 prints as "9h7m3s".
			descricao = descricao + data.get(Calendar.DATE) + "/" + (data.get(Calendar.MONTH) + 1) + "/" + data.get(Calendar.YEAR) + " - "  + data.get(Calendar.HOUR_OF_DAY)+ "h" + data.get(Calendar.MINUTE) + "m" +data.get(Calendar.SECOND)+ "s" + "\n";
			fw.write( descricao );
			fw.write( "#####\n\n" );
			// Lines are written with no separator, so any line breaks must already be inside the
			// strings.
			if( atualizacoesRealizadas.size() > 0 ){
				Iterator iter = atualizacoesRealizadas.iterator();
				while( iter.hasNext() ){
					String linha = (String)iter.next();
					fw.write( linha );
				}
			}else{
				fw.write( atualizador.getResFimAtualizacao() );
			}
			fw.flush();
			fw.close();
		}catch( IOException e ){
			e.printStackTrace();
			throw new IOException( new StringBuffer().append( "EXC107;" ).append( nomeArqResultado ).toString() );
		}catch( ExcecaoObjetoInexistente eoi ){
			eoi.printStackTrace();
			throw new IOException( new StringBuffer().append( "EXC107;" ).append( nomeArqResultado ).toString() );
		}
	}
	
	private static void getBuilderData() {
	}
	
	/**
	 * Lazy getter pattern used by every component getter: create once, cache in the field, return
	 * the cached instance; a Throwable during creation goes to handleException.
	 */
	private javax.swing.JButton getjbtnCancel() {
		if ( ivjjbtnCancel == null ) {
			try {
			ivjjbtnCancel = new javax.swing.JButton();
			ivjjbtnCancel.setName( "jbtnCancel" );
			ivjjbtnCancel.setText( "Cancelar" );
			} catch ( java.lang.Throwable ivjExc ) {
				handleException(ivjExc);
			}
		}
		return ivjjbtnCancel;
	}

	private javax.swing.JButton getjbtnOK() {
		if ( ivjjbtnOK == null ) {
			try {
			ivjjbtnOK = new javax.swing.JButton();
			ivjjbtnOK.setName( "jbtnOK" );
			ivjjbtnOK.setText( "OK" );
			} catch ( java.lang.Throwable ivjExc ) {
				handleException(ivjExc);
			}
		}
		return ivjjbtnOK;
	}

	/**
	 * Rows 1 to 4 span both columns (title, prompt, the full/staged panel, the operation panel);
	 * row 5 places OK in column 1 and Cancel in column 2.
	 */
	private javax.swing.JPanel getJFrameContentPane(){
		if ( ivjJFrameContentPane == null ) {
			try {
			ivjJFrameContentPane = new javax.swing.JPanel();
			ivjJFrameContentPane.setName( "JFrameContentPane" );
			ivjJFrameContentPane.setLayout( new java.awt.GridBagLayout() );
			java.awt.GridBagConstraints constraintslblTitulo = new java.awt.GridBagConstraints();
			constraintslblTitulo.gridx = 1;
			constraintslblTitulo.gridy = 1;
			constraintslblTitulo.gridwidth = 2;
			constraintslblTitulo.ipadx = 48;
			constraintslblTitulo.ipady = 7;
			constraintslblTitulo.insets = new java.awt.Insets( 15, 25, 8, 31 );
			// This nested call returns the field just assigned above, so it does not recurse.
			getJFrameContentPane().add( getlblTitulo(), constraintslblTitulo );
			java.awt.GridBagConstraints constraintsJLabel1 = new java.awt.GridBagConstraints();
			constraintsJLabel1.gridx = 1;
			constraintsJLabel1.gridy = 2;
			constraintsJLabel1.gridwidth = 2;
			constraintsJLabel1.ipadx = 57;
			constraintsJLabel1.insets = new java.awt.Insets( 8, 25, 2, 84 );
			getJFrameContentPane().add( getJLabel1(), constraintsJLabel1 );
			java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
			constraintsJPanel1.gridx = 1;
			constraintsJPanel1.gridy = 3;
			constraintsJPanel1.gridwidth = 2;
			constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJPanel1.weightx = 1.0;
			constraintsJPanel1.weighty = 1.0;
			constraintsJPanel1.ipadx = 291;
			constraintsJPanel1.ipady = 64;
			constraintsJPanel1.insets = new java.awt.Insets( 2, 25, 3, 31 );
			getJFrameContentPane().add( getJPanel1(), constraintsJPanel1 );
			java.awt.GridBagConstraints constraintsjpnOperacao = new java.awt.GridBagConstraints();
			constraintsjpnOperacao.gridx = 1;
			constraintsjpnOperacao.gridy = 4;
			constraintsjpnOperacao.gridwidth = 2;
			constraintsjpnOperacao.fill = java.awt.GridBagConstraints.BOTH;
			constraintsjpnOperacao.weightx = 1.0;
			constraintsjpnOperacao.weighty = 1.0;
			constraintsjpnOperacao.ipadx = 291;
			constraintsjpnOperacao.ipady = 81;
			constraintsjpnOperacao.insets = new java.awt.Insets( 3, 24, 9, 32 );
			getJFrameContentPane().add( getjpnOperacao(), constraintsjpnOperacao );
			java.awt.GridBagConstraints constraintsjbtnOK = new java.awt.GridBagConstraints();
			constraintsjbtnOK.gridx = 1;
			constraintsjbtnOK.gridy = 5;
			constraintsjbtnOK.ipadx = 34;
			constraintsjbtnOK.insets = new java.awt.Insets( 9, 59, 21, 29 );
			getJFrameContentPane().add( getjbtnOK(), constraintsjbtnOK );
			java.awt.GridBagConstraints constraintsjbtnCancel = new java.awt.GridBagConstraints();
			constraintsjbtnCancel.gridx = 2;
			constraintsjbtnCancel.gridy = 5;
			constraintsjbtnCancel.insets = new java.awt.Insets( 9, 30, 21, 59 );
			getJFrameContentPane().add( getjbtnCancel(), constraintsjbtnCancel );
			} catch ( java.lang.Throwable ivjExc ) {
				handleException(ivjExc);
			}
		}
		return ivjJFrameContentPane;
	}

	private javax.swing.JLabel getJLabel1(){
		if ( ivjJLabel1 == null ) {
			try {
			ivjJLabel1 = new javax.swing.JLabel();
			ivjJLabel1.setName( "JLabel1" );
			ivjJLabel1.setText( "Selecione a operação desejada:" );
			} catch ( java.lang.Throwable ivjExc ) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel1;
	}

	private javax.swing.JPanel getJPanel1(){
		if ( ivjJPanel1 == null ) {
			try {
			ivjJPanel1 = new javax.swing.JPanel();
			ivjJPanel1.setName( "JPanel1" );
			// With a null layout the radio buttons rely on the setBounds calls in their getters;
			// the name passed to add has no layout manager to read it.
			ivjJPanel1.setLayout( null );
			getJPanel1().add( getjrbtnAtualCompleta(), getjrbtnAtualCompleta().getName() );
			getJPanel1().add( getjrbtnAtualEtapas(), getjrbtnAtualEtapas().getName() );
			} catch ( java.lang.Throwable ivjExc ) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}

	private javax.swing.JPanel getjpnOperacao(){
		if ( ivjjpnOperacao == null ) {
			try {
			ivjjpnOperacao = new javax.swing.JPanel();
			ivjjpnOperacao.setName( "jpnOperacao" );
			ivjjpnOperacao.setLayout( null );
			ivjjpnOperacao.setEnabled( true );
			getjpnOperacao().add( getjrbtnApenasDownload(), getjrbtnApenasDownload().getName() );
			getjpnOperacao().add( getjrbtnApenasAplicacao(), getjrbtnApenasAplicacao().getName() );
			} catch ( java.lang.Throwable ivjExc ) {
				handleException(ivjExc);
			}
		}
		return ivjjpnOperacao;
	}

	private javax.swing.JRadioButton getjrbtnApenasAplicacao(){
		if ( ivjjrbtnApenasAplicacao == null ) {
			try {
			ivjjrbtnApenasAplicacao = new javax.swing.JRadioButton();
			ivjjrbtnApenasAplicacao.setName( "jrbtnApenasAplicacao" );
			ivjjrbtnApenasAplicacao.setText( "Apenas atualização (sem download)" );
			// Placed below the download option (y 20) inside jpnOperacao, both 276 pixels wide.
			ivjjrbtnApenasAplicacao.setBounds( 9, 44, 276, 22 );
			ivjjrbtnApenasAplicacao.setEnabled( true );
			} catch ( java.lang.Throwable ivjExc ) {
				handleException(ivjExc);
			}
		}
		return ivjjrbtnApenasAplicacao;
	}

	private javax.swing.JRadioButton getjrbtnApenasDownload()  {
		if ( ivjjrbtnApenasDownload == null ) {
			try {
			ivjjrbtnApenasDownload = new javax.swing.JRadioButton();
			ivjjrbtnApenasDownload.setName( "jrbtnApenasDownload" );
			ivjjrbtnApenasDownload.setText( "Apenas download da versão" );
			ivjjrbtnApenasDownload.setBounds( 9, 20, 276, 22 );
			ivjjrbtnApenasDownload.setEnabled( true );
			} catch ( java.lang.Throwable ivjExc ) {
				handleException(ivjExc);
			}
		}
		return ivjjrbtnApenasDownload;
	}

	private javax.swing.JRadioButton getjrbtnAtualCompleta()  {
		if ( ivjjrbtnAtualCompleta == null ) {
			try {
			ivjjrbtnAtualCompleta = new javax.swing.JRadioButton();
			ivjjrbtnAtualCompleta.setName( "jrbtnAtualCompleta" );
			// Full update is the default, which matches acionaPainel(false) at startup leaving the
			// operation options disabled.
			ivjjrbtnAtualCompleta.setSelected( true );
			ivjjrbtnAtualCompleta.setText( "Realizar atualização completa da versão" );
			ivjjrbtnAtualCompleta.setBounds( 9, 10, 270, 22 );
			} catch ( java.lang.Throwable ivjExc ) {
				handleException(ivjExc);
			}
		}
		return ivjjrbtnAtualCompleta;
	}

	private javax.swing.JRadioButton getjrbtnAtualEtapas(){
		if ( ivjjrbtnAtualEtapas == null ) {
			try {
			ivjjrbtnAtualEtapas = new javax.swing.JRadioButton();
			ivjjrbtnAtualEtapas.setName( "jrbtnAtualEtapas" );
			ivjjrbtnAtualEtapas.setText( "Realizar atualização da versão por etapas" );
			ivjjrbtnAtualEtapas.setBounds( 9, 35, 265, 22 );
			} catch ( java.lang.Throwable ivjExc ) {
				handleException(ivjExc);
			}
		}
		return ivjjrbtnAtualEtapas;
	}

	private javax.swing.JLabel getlblTitulo()  {
		if ( ivjlblTitulo == null ) {
			try {
			ivjlblTitulo = new javax.swing.JLabel();
			ivjlblTitulo.setName( "lblTitulo" );
			ivjlblTitulo.setFont( new java.awt.Font( "Arial", 1, 18) );
			ivjlblTitulo.setText( "Atualizador de Versões P2K" );
			ivjlblTitulo.setHorizontalAlignment( javax.swing.SwingConstants.CENTER );
			ivjlblTitulo.setHorizontalTextPosition( javax.swing.SwingConstants.CENTER );
			} catch ( java.lang.Throwable ivjExc ) {
				handleException(ivjExc);
			}
		}
		return ivjlblTitulo;
	}

	/**
	 * Receives every Throwable from the getters, the connEtoC wrappers and initialize; its body is
	 * empty.
	 */
	private void handleException(Throwable exception){
	}

	/**
	 * Only the top-level pair gets item listeners; the download and apply-only buttons need none
	 * because they do not change other controls.
	 */
	private void initConnections() throws java.lang.Exception {
		getjbtnOK().addActionListener(ivjEventHandler);
		getjbtnCancel().addActionListener(ivjEventHandler);
		getjrbtnAtualEtapas().addItemListener(ivjEventHandler);
		getjrbtnAtualCompleta().addItemListener(ivjEventHandler);
	}

	/**
	 * Steps inside the try stop at the first failure, for example a missing MSG023 skips
	 * setContentPane and initConnections, while the steps after the catch still run.
	 */
	private void initialize(){
		try {
			setIconImage( new ImageIcon( caminhoImagens + "p2k.gif" ).getImage() );
			setTitle( MensagensAtualizadorVersao.getDescricaoMensagem( "MSG023" ) );
			setName( "AtualizadorVersaoGui" );
			setDefaultCloseOperation( javax.swing.JFrame.DISPOSE_ON_CLOSE );
			setSize( 347, 293 );
			setResizable( false );
			setContentPane( getJFrameContentPane() );
			initConnections();
		} catch ( java.lang.Throwable ivjExc ) {
			handleException(ivjExc);
		}
		getjpnOperacao().setBorder( javax.swing.BorderFactory.createTitledBorder( javax.swing.BorderFactory.createEtchedBorder(), "Tipo de atualização", javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.TOP ) );
		Dimension tela = getToolkit().getScreenSize();
		// The cast applies to the difference before integer division: a 1024x768 screen and a
		// 347x293 frame give esquerda (1024-347)/2 = 338 and topo (768-293)/2 = 237.
		int topo = (int)(tela.getHeight() - getHeight()) / 2;
		int esquerda = (int)(tela.getWidth() - getWidth()) / 2;
		setLocation( esquerda, topo );
		// Groups are built before acionaPainel, and the updater is loaded last so its error
		// dialogs have this frame as owner.
		carregaRadioButtons();
		acionaPainel( false );
		carregaAtualizador();
	}

	/**
	 * Exits only on "Sim"; if a message constant is missing the trace is printed and the window
	 * stays open.
	 */
	public void jbtnCancel_ActionPerformed(java.awt.event.ActionEvent actionEvent){
		try{
			if( mostraMensagem( this, 2, MensagensAtualizadorVersao.getDescricaoMensagem( "MSG013" ), MensagensAtualizadorVersao.getDescricaoMensagem( "MSG014" ), null ) == JOptionPane.YES_OPTION ){
				System.exit( 0 );
			}
		}catch( ExcecaoObjetoInexistente eoi ){
			eoi.printStackTrace();
		}
	}

	public void jbtnOK_ActionPerformed( java.awt.event.ActionEvent actionEvent ){
		try{
			String mensagem = "";
			String imagem = "";
			String msgProgresso = "";
			if( validaOpcao() ){
				// showOptionDialog returns the chosen option index, so 0 is "Sim"; closing the
				// dialog returns -1 and is treated as a refusal.
				if( mostraMensagem( this, 2, MensagensAtualizadorVersao.getDescricaoMensagem( "MSG013" ), MensagensAtualizadorVersao.getDescricaoMensagem( "MSG014" ), null ) == 0 ){
					try{
						msgProgresso = MensagensAtualizadorVersao.getDescricaoMensagem( "MSG041" );
					}
					catch (ExcecaoObjetoInexistente e) {
						msgProgresso = "Realizando operação";
					}
					// The controller runs on its own thread so the progress dialog can update
					// while the update blocks this one; the LogMensagem instance is not kept, and
					// later messages go through the static LogMensagem.setMensagem.
					DialogoComProgressBarDesacoplada d = new DialogoComProgressBarDesacoplada( this, msgProgresso, true, null );
					IntControladorProgressBar c = new ControladorProgressBar( d );
					new LogMensagem( c );
					Thread t = new Thread( c );
					t.start();
					// This handler runs on the event dispatch thread, whose priority is lowered to
					// 3, below Thread.NORM_PRIORITY of 5, while the update runs synchronously on
					// it.
					Thread.currentThread().setPriority( 3 );
					setCursor( java.awt.Cursor.WAIT_CURSOR );
					// Flag mapping: full update gives (true, false); staged with download-only
					// gives (false, true); staged with apply-only gives (false, false).
					// validaOpcao guarantees one of these cases.
					if( getjrbtnAtualCompleta().isSelected() ){
						atualizador.atualizar( true, false );
					}else{
						if( getjrbtnApenasDownload().isSelected() ){
							atualizador.atualizar( false, true );
						}else{
							atualizador.atualizar( false, false );
						}
					}
					LogMensagem.setMensagem( MensagensAtualizadorVersao.getDescricaoMensagem( "MSG040" ), true );
					atualizador.notificaAtualizacao();
					mensagem = atualizador.getResFimAtualizacao() + "\n" + MensagensAtualizadorVersao.getDescricaoMensagem( "MSG016" );
					// The report is written before the result dialog; an IOException here skips
					// that dialog and reaches the outer catch, which restores the cursor.
					gerarRelatorioAtualizacoes( atualizador.getAtualizacoesRealizadas(), atualizador.getNomeArqResultado(), atualizador.getExcecaoFinal() );
					if( atualizador.getExcecaoFinal() == null ){
						imagem = caminhoImagens + IMAGEM_SUCESSO;
					}else{
						imagem = caminhoImagens + IMAGEM_ERRO;
					}
					// Type 1 shows the success or error image chosen above; answering "Sim" opens
					// the report viewer.
					if( mostraMensagem( this, 1, MensagensAtualizadorVersao.getDescricaoMensagem( "MSG015" ), mensagem, imagem ) == 0 ){
						visualizaRelatorio();
					}
					setCursor( java.awt.Cursor.DEFAULT_CURSOR );
				}
			}
		}catch( Throwable t ){
			t.printStackTrace();
			setCursor( java.awt.Cursor.DEFAULT_CURSOR );
		}
	}

	/**
	 * Both radio handlers enable the operation options exactly when staged update is selected.
	 */
	public void jrbtnAtualCompleta_ItemStateChanged( java.awt.event.ItemEvent itemEvent){
		acionaPainel( getjrbtnAtualEtapas().isSelected());
	}

	public void jrbtnAtualEtapas_ItemStateChanged(java.awt.event.ItemEvent itemEvent){
		acionaPainel( getjrbtnAtualEtapas().isSelected() );
	}

	/**
	 * Entry point; closing the window exits the process with status 0 through the added listener.
	 */
	public static void main( java.lang.String[] args ){
		try{
			AtualizadorVersaoGui aAtualizadorVersaoGui;
			aAtualizadorVersaoGui = new AtualizadorVersaoGui();
			aAtualizadorVersaoGui.addWindowListener(
				new java.awt.event.WindowAdapter(){
					public void windowClosing( java.awt.event.WindowEvent e ){
						System.exit( 0 );
					}
				}
			);
			aAtualizadorVersaoGui.show();
			java.awt.Insets insets = aAtualizadorVersaoGui.getInsets();
			// Insets are only known once the frame is shown, so the size grows by them to keep the
			// content area; insets of 4, 4, 23 and 4 turn 347x293 into 355x320.
			aAtualizadorVersaoGui.setSize( aAtualizadorVersaoGui.getWidth() + insets.left + insets.right, aAtualizadorVersaoGui.getHeight() + insets.top + insets.bottom );
			aAtualizadorVersaoGui.setVisible( true );
		}catch( Throwable exception ){
			exception.printStackTrace( System.out );
		}
	}

	/**
	 * Type 0 shows an error dialog with the fixed error image and returns 0; types 1 and 2 show a
	 * Sim/Não question, with the caminhoMsg image or no icon, and return the chosen index; any
	 * other type shows nothing and returns 0.
	 */
	private int mostraMensagem( Component componente, int tipo, String titulo, String msg, String caminhoMsg ) {
		int dica = 0;
		String[] opcoes = { "Sim", "Não" };
		switch( tipo ) {
			case 0:
				javax.swing.JOptionPane.showMessageDialog( componente, msg, titulo, javax.swing.JOptionPane.ERROR_MESSAGE, new ImageIcon( new StringBuffer().append( caminhoImagens ).append( IMAGEM_ERRO ).toString() ) );
				break;
			case 1:
				dica = javax.swing.JOptionPane.showOptionDialog( componente, msg, titulo, javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.QUESTION_MESSAGE, new ImageIcon( caminhoMsg ), opcoes, opcoes[0] );
				break;
			case 2:
				dica = javax.swing.JOptionPane.showOptionDialog( componente, msg, titulo, javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0] );
				break;
		}
		return dica;
	}

	/**
	 * Returns false, after showing EXC117, when neither top-level option is selected, or when
	 * staged update is selected without download-only or apply-only; every other combination
	 * returns true.
	 */
	private boolean validaOpcao(){
		if(( getjrbtnAtualCompleta().isSelected() == false ) && ( getjrbtnAtualEtapas().isSelected() == false ))
		{
			try{
				mostraMensagem( this, 0, "Atualizador de Versões P2K - erro", MensagensAtualizadorVersao.getDescricaoExcecao( "EXC117" ), null );
				return false;
			}catch( ExcecaoObjetoInexistente e ){
				CSIDebug.println( "ERRO AO CARREGAR A CONSTANTE EXC117" );
				return false;
			}
		}
		else
		{
			if(( getjrbtnAtualEtapas().isSelected() == true) && (( getjrbtnApenasDownload().isSelected() == false ) && ( getjrbtnApenasAplicacao().isSelected() == false )))
			{
				try{
					mostraMensagem( this, 0, "Atualizador de Versões P2K - erro", MensagensAtualizadorVersao.getDescricaoExcecao( "EXC117" ), null );
					return false;
				}catch( ExcecaoObjetoInexistente e ){
					CSIDebug.println( "ERRO AO CARREGAR A CONSTANTE EXC117" );
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * With no final exception it lists the files StreamGobbler reports as written, minus the
	 * recent-error set, plus the result file, and passes the errors separately; otherwise it shows
	 * the mapped exception message followed by its stack trace.
	 */
	public void visualizaRelatorio() throws IOException{
		Exception excecao = atualizador.getExcecaoFinal();
		if( excecao == null ){
			Set fns = StreamGobbler.getWrittenFiles();
			Set res = StreamGobbler.getRecentErrors();
			// removeAll and add act on the set that getWrittenFiles returned.
			fns.removeAll( res );
			fns.add( atualizador.getNomeArqResultado() );
			VisualizadorTexto vt = new VisualizadorTexto( fns.toArray(), res.toArray() );
			CSIDebug.println( "------------------> vou mostrar a tela" );
			vt.show();
		}else{
			String msg = MapeadorDeExcecoes.gerarMensagem( excecao );
			// The message and stack trace are collected in memory so the viewer receives one
			// string; the true flag marks the display as a failure.
			CharArrayWriter chars = new CharArrayWriter();
			PrintWriter pwChars = new PrintWriter( chars );
			pwChars.println( msg );
			excecao.printStackTrace( pwChars );
			pwChars.flush();
			chars.flush();
			String saida = chars.toString();
			boolean deuErrado = true;
			VisualizadorTexto vis = new VisualizadorTexto( saida, deuErrado );
			vis.show();
			pwChars.close();
			chars.close();
		}
	}	
}

/*
 * Shows text in a Swing window with a combo box of keys, and each key maps to a stored text.
 * Picking a key puts that text in the text area. The no-argument constructor builds and wires the
 * window, and the other two constructors call it first, then fill the map and the combo. One
 * constructor shows a single success or error message. The other reads every given file, error
 * files first, into the map. Components are created lazily by their getters, and a single listener
 * sends combo and button events to their handlers.
 */
package com.fensaro.scm.atualizadorVersao.gui;

import com.fensaro.scm.atualizadorVersao.util.MensagensAtualizadorVersao;

import java.awt.Dimension;
import java.awt.Insets;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class VisualizadorTexto extends JFrame {
	private static final String ERROR_MESSAGE = "Mensagem de Erro";
	private static final String SUCCESS_MESSAGE = "Sucesso!";
	
	/**
	 * Files larger than this many bytes (10,000,000) are not read, and a generated message is
	 * shown in their place.
	 */
	private static final long TAMANHO_MAXIMO_ARQUIVO = 10000000;
	/**
	 * Maps each combo entry, either a fixed label or a file path, to the text shown when that
	 * entry is selected.
	 */
	private HashMap messages = new HashMap();
	
	
	public VisualizadorTexto(String strMessage, boolean isItError) { 
		// Builds the window and attaches the listener before any item is added, so later combo
		// selections reach the handler.
		this();
		
		if(isItError) {
			messages.put(ERROR_MESSAGE, strMessage);		
			addTextMessage(ERROR_MESSAGE);			
		} else {			
			messages.put(SUCCESS_MESSAGE, strMessage);
			addTextMessage(SUCCESS_MESSAGE);
		}
		// Sets the text directly, so the message is shown without depending on a combo selection
		// event.
		getjtxtArquivosLog().setText(strMessage);
	}
	
	/**
	 * O construtor espera receber dois arrays de Object, sendo
	 * cada um destes caso sejam corretos exibidos no combo de
	 * forma separada, primeiro os arquivos com erro.
	 * <br>Caso sejam errados, uma exceção é lançada.
	 * 
	 * @param arrArquivosSucesso os arquivos processados sem erro
	 * @param arrArquivosErro os arquivos processados com erro
	 * @throws IOException
	 */
	public VisualizadorTexto(Object arrArquivosSucesso[], Object arrArquivosErro[]) throws IOException {
		this();
		
		// Guarda a mensagem de erro
		String strMensagemErroTipoArquivoInvalido = "";
        try {
            // The message is looked up by code. A failed lookup is turned into an IOException, so
            // IOException is the only checked exception this constructor throws.
            strMensagemErroTipoArquivoInvalido = MensagensAtualizadorVersao.getDescricaoExcecao("EXC121");
        } catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente exc) {
            throw new IOException(exc.getMessage());
        }
        
		// Nenhum dos 2 arrays pode ser nulo
		if (arrArquivosSucesso == null || arrArquivosErro == null) {
			throw new IOException(strMensagemErroTipoArquivoInvalido);
		}
		
		// Soma a quantidade de elementos de todos os arrays recebidos
		int intTotalArquivos = arrArquivosSucesso.length + arrArquivosErro.length;
		
		// Cria o array que guardará todos os arquivos
		String arrArquivos[] = new String[arrArquivosSucesso.length + arrArquivosErro.length];

		// Percorre ambos os arrays juntando-os
		int intCont = 0;
		// intCaminho is the write position in the combined array and intCont the read position in
		// the current source array. With 2 error files and 3 success files, errors fill positions
		// 0 to 1 and successes fill 2 to 4, and the second loop stops when intCaminho reaches 5.
		int intCaminho = 0;
		int intLimite =  arrArquivosErro.length;
		
		while (intCont < intLimite) {
			// A single element that is not a String aborts the whole construction.
			if ( !(arrArquivosErro[intCont] instanceof String)) {
				throw new IOException(strMensagemErroTipoArquivoInvalido);
			}
			arrArquivos[intCaminho] = (String) arrArquivosErro[intCont];
			intCaminho++;
			intCont++;
		}
		intLimite = intTotalArquivos;
		intCont = 0;
		while (intCaminho < intLimite) {
			if ( !( arrArquivosSucesso[intCont] instanceof String) )
				throw new IOException(strMensagemErroTipoArquivoInvalido);
			
			arrArquivos[intCaminho] = (String) arrArquivosSucesso[intCont];
			intCaminho++;
			intCont++;
		}
		
		// Percorre o array verificando se os arquivos realmente existem
		File f;
		intCont = 0;
		
		while (intCont < arrArquivos.length) {
			f = new File(arrArquivos[intCont]);			
			if (!f.isFile()) {
				// The message is a code and the path joined by a semicolon. A missing path or a
				// directory stops construction at the first such entry.
				throw new IOException("EXC122;" + arrArquivos[intCont]);
			}
			
			// Pega o conteudo do arquivo
			StringBuffer sb = new StringBuffer();
			
			// f.length() is in bytes, so a file of exactly TAMANHO_MAXIMO_ARQUIVO bytes is still
			// read.
			if (f.length() <= TAMANHO_MAXIMO_ARQUIVO) {
				FileReader fr = new FileReader(f);
				LineNumberReader lnr = new LineNumberReader(fr);
				String strLinha = lnr.readLine();
				while(strLinha != null) {				
					// Each line ends in a single newline whatever its original terminator, so a
					// last line with no newline gains one.
					sb.append(strLinha + "\n");
					strLinha = lnr.readLine();
				}				
			} else {
				sb.append(com.fensaro.scm.atualizadorVersao.util.MapeadorDeExcecoes.gerarMensagem((new Exception("EXC123;"+arrArquivos[intCont]))));
			}
						
			// Coloca o conteúdo do log no hashmap
			messages.put(arrArquivos[intCont], sb.toString());
			
			// Coloca o nome do arquivo no componente
			addTextMessage(arrArquivos[intCont]);
			intCont++;
		}
		
		// seleciona o primeiro arquivo
		if (intCont > 0) {
			// setSelectedIndex fires the combo's action event, so the handler loads the first
			// error file's text, or the first success file's text when there are no error files.
			// If both arrays are empty, nothing is selected and the text area stays empty.
			getjcmbArquivosLog().setSelectedIndex(0);
		}
		
	}
	
	public VisualizadorTexto() {		
		initialize();
	}
	
	/**
	 * Adds only the key; the text is looked up in messages when the entry is selected.
	 */
	private void addTextMessage(String key) {
		getjcmbArquivosLog().addItem(key);
	}
	
/**
 * One listener serves both the combo and the button and tells them apart by event source.
 */
IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JButton ivjjbtnFechar = null;
	private JComboBox ivjjcmbArquivosLog = null;
	private JPanel ivjJFrameContentPane = null;
	private JLabel ivjjlblArquivo = null;
	private JScrollPane ivjjspnArquivosLog = null;
	private JTextArea ivjjtxtArquivosLog = null;

class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == VisualizadorTexto.this.getjcmbArquivosLog()) 
				connEtoC1(e);
			if (e.getSource() == VisualizadorTexto.this.getjbtnFechar()) 
				connEtoC2(e);
		};
	};

/**
 * Any Throwable from the handler goes to handleException, whose body is empty, so it is dropped
 * silently.
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try {
		this.jcmbArquivosLog_ActionPerformed(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC2(java.awt.event.ActionEvent arg1) {
	try {
		this.jbtnFechar_ActionPerformed(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private static void getBuilderData() {
}

/**
 * Builds the button on the first call and returns the same instance afterwards, so the listener
 * and the layout use one object.
 */
private JButton getjbtnFechar() {
	if (ivjjbtnFechar == null) {
		try {
			ivjjbtnFechar = new JButton();
			ivjjbtnFechar.setName("jbtnFechar");
			ivjjbtnFechar.setText("Fechar");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjjbtnFechar;
}

private JComboBox getjcmbArquivosLog() {
	if (ivjjcmbArquivosLog == null) {
		try {
			ivjjcmbArquivosLog = new JComboBox();
			ivjjcmbArquivosLog.setName("jcmbArquivosLog");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjjcmbArquivosLog;
}

/**
 * Grid layout: the label sits at column 1, row 1, and the combo at column 2, row 1. The scroll
 * pane spans columns 1 and 2 on row 2 and takes all extra space, and the button sits at column 2,
 * row 3. The calls to getJFrameContentPane inside this block return the field already assigned, so
 * they do not recurse.
 */
private JPanel getJFrameContentPane() {
	if (ivjJFrameContentPane == null) {
		try {
			ivjJFrameContentPane = new JPanel();
			ivjJFrameContentPane.setName("JFrameContentPane");
			ivjJFrameContentPane.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsjspnArquivosLog = new java.awt.GridBagConstraints();
			constraintsjspnArquivosLog.gridx = 1; constraintsjspnArquivosLog.gridy = 2;
			constraintsjspnArquivosLog.gridwidth = 2;
			constraintsjspnArquivosLog.fill = java.awt.GridBagConstraints.BOTH;
			constraintsjspnArquivosLog.weightx = 1.0;
			constraintsjspnArquivosLog.weighty = 1.0;
			constraintsjspnArquivosLog.ipadx = 562;
			constraintsjspnArquivosLog.ipady = 242;
			constraintsjspnArquivosLog.insets = new java.awt.Insets(20, 17, 10, 15);
			getJFrameContentPane().add(getjspnArquivosLog(), constraintsjspnArquivosLog);

			java.awt.GridBagConstraints constraintsjcmbArquivosLog = new java.awt.GridBagConstraints();
			constraintsjcmbArquivosLog.gridx = 2; constraintsjcmbArquivosLog.gridy = 1;
			constraintsjcmbArquivosLog.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsjcmbArquivosLog.weightx = 1.0;
			constraintsjcmbArquivosLog.ipadx = 305;
			constraintsjcmbArquivosLog.insets = new java.awt.Insets(30, 1, 20, 15);
			getJFrameContentPane().add(getjcmbArquivosLog(), constraintsjcmbArquivosLog);

			java.awt.GridBagConstraints constraintsjlblArquivo = new java.awt.GridBagConstraints();
			constraintsjlblArquivo.gridx = 1; constraintsjlblArquivo.gridy = 1;
			constraintsjlblArquivo.ipadx = 11;
			constraintsjlblArquivo.insets = new java.awt.Insets(33, 17, 26, 0);
			getJFrameContentPane().add(getjlblArquivo(), constraintsjlblArquivo);

			java.awt.GridBagConstraints constraintsjbtnFechar = new java.awt.GridBagConstraints();
			constraintsjbtnFechar.gridx = 2; constraintsjbtnFechar.gridy = 3;
			constraintsjbtnFechar.ipadx = 12;
			constraintsjbtnFechar.insets = new java.awt.Insets(10, 97, 17, 265);
			getJFrameContentPane().add(getjbtnFechar(), constraintsjbtnFechar);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJFrameContentPane;
}

private JLabel getjlblArquivo() {
	if (ivjjlblArquivo == null) {
		try {
			ivjjlblArquivo = new JLabel();
			ivjjlblArquivo.setName("jlblArquivo");
			ivjjlblArquivo.setText("Selecione arquivo de log:");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjjlblArquivo;
}

private JScrollPane getjspnArquivosLog() {
	if (ivjjspnArquivosLog == null) {
		try {
			ivjjspnArquivosLog = new JScrollPane();
			ivjjspnArquivosLog.setName("jspnArquivosLog");
			// The field is already set, so these getter calls return it instead of building a
			// second pane.
			getjspnArquivosLog().setViewportView(getjtxtArquivosLog());
			getjspnArquivosLog().setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			getjspnArquivosLog().setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjjspnArquivosLog;
}

private JTextArea getjtxtArquivosLog() {
	if (ivjjtxtArquivosLog == null) {
		try {
			ivjjtxtArquivosLog = new JTextArea();
			ivjjtxtArquivosLog.setName("jtxtArquivosLog");
			ivjjtxtArquivosLog.setBounds(56, 0, 510, 217);
			getjtxtArquivosLog().setBackground(java.awt.Color.lightGray);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjjtxtArquivosLog;
}

private void handleException(Throwable exception) {
}

/**
 * Must run after the getters have built the components so the listener attaches to the instances
 * placed in the layout.
 */
private void initConnections() throws Exception {
	getjcmbArquivosLog().addActionListener(ivjEventHandler);
	getjbtnFechar().addActionListener(ivjEventHandler);
}

private void initialize() {
	try {		
		// The icon path is relative to the working directory.
		this.setIconImage(new ImageIcon(".\\imagens\\p2k.gif").getImage());
		setName("VisualizadorTexto");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);		
		setSize(616, 419);
		setTitle("Atualizador de Versões - Visualizador de Log");
		setContentPane(getJFrameContentPane());
		initConnections();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
	
	// The fixed 616x419 size is replaced by the full screen size. The offsets then come out as
	// (screen - screen) / 2 = 0, so the window sits at the top-left corner.
	Dimension  tela = getToolkit().getScreenSize();
	setSize(tela);
	int topo = (int) (tela.getHeight() - getHeight()) / 2;
	int esquerda = (int) (tela.getWidth() - getWidth()) / 2;
	setLocation(esquerda, topo);
}

public void jbtnFechar_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	// Ends the whole JVM, not just this window, whereas closing from the title bar only disposes
	// the frame.
	System.exit(0);
}

public void jcmbArquivosLog_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	String key = (String) (getjcmbArquivosLog().getSelectedItem());
	String texto = (String) messages.get(key);
	getjtxtArquivosLog().setText(texto);
}

/**
 * Opens an empty viewer, since no messages or files are given, and closing it ends the process.
 */
public static void main(String[] args) {
	try {
		VisualizadorTexto aVisualizadorTexto;
		aVisualizadorTexto = new VisualizadorTexto();
		aVisualizadorTexto.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		aVisualizadorTexto.show();
		Insets insets = aVisualizadorTexto.getInsets();
		// Grows the frame by its decoration insets, for example by left + right pixels in width,
		// on top of the screen size set in initialize.
		aVisualizadorTexto.setSize(aVisualizadorTexto.getWidth() + insets.left + insets.right, aVisualizadorTexto.getHeight() + insets.top + insets.bottom);
		aVisualizadorTexto.setVisible(true);
	} catch (Throwable exception) {
		exception.printStackTrace(System.out);
	}
}
}

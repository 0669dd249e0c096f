package com.fensaro.scm.admin;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;

public class ComentaPrints {
	private java.awt.Button ivjButton1 = null;
	private java.awt.Panel ivjContentsPane = null;
	private java.awt.Frame ivjFrame1 = null;
	private Label ivjLabel1 = null;
	private Label ivjLabel2 = null;
	private Label ivjLabel3 = null;
	/**
	 * One handler object serves both the window and the button and routes each event by comparing
	 * its source with the cached component.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private Label ivjLbMensagem = null;
	private java.awt.TextField ivjTfDestino = null;
	private java.awt.TextField ivjTfOrigem = null;
	/**
	 * Nothing in this class resets these counters, so a second button press adds to the first
	 * run's totals before they are printed.
	 */
	long prints = 0, totalLinhas = 0;

/**
 * Encaminha os eventos da janela e do botão.
 */
class IvjEventHandler implements ActionListener, WindowListener {
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == ComentaPrints.this.getButton1())
			connEtoC2(e);
	}
	public void windowActivated(WindowEvent e) {}
	public void windowClosed(WindowEvent e) {}
	public void windowClosing(WindowEvent e) {
		if (e.getSource() == ComentaPrints.this.getFrame1())
			connEtoC1(e);
	}
	public void windowDeactivated(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}
}
public ComentaPrints() {
	super();
	initialize();
}
/**
 * Retorna a string sem nenhum caractere de espaço em branco.
 */
private static String allTrim(String str){
	// Removes every whitespace character, not only leading and trailing ones: "System.out. println
	// (x);" becomes "System.out.println(x);". tiraPrints uses this so its pattern checks do not
	// depend on spacing.
	StringBuffer result = new StringBuffer() ;

	for( int i=0; i < str.length(); i++ ){
		char c = str.charAt(i);
		if( !Character.isWhitespace(c) ){
			result.append(c) ;
		}
	}
	return result.toString() ;
}
public void button1_ActionPerformed() {
	// Runs synchronously inside the event callback that delivered the click, so the label updates
	// made during the run share that thread.
	removePrints(getTfOrigem().getText(), getTfDestino().getText());
	System.out.println("Numero de prints removidos:"+prints);
	System.out.println("Numero de linhas varridas :"+totalLinhas);
}
/**
 * connEtoC1:  (Frame1.window.windowClosing(java.awt.event.WindowEvent) --> ComentaPrints.frame1_WindowClosing()V)
 * @param arg1 java.awt.event.WindowEvent
 */
private void connEtoC1(WindowEvent arg1) {
	// Any Throwable is passed to handleException, whose body is empty, so it goes no further.
	try {
		this.frame1_WindowClosing();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC2:  (Button1.action.actionPerformed(java.awt.event.ActionEvent) --> ComentaPrints.button1_ActionPerformed()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC2(ActionEvent arg1) {
	try {
		this.button1_ActionPerformed();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
public void frame1_WindowClosing() {
	getFrame1().setVisible(false);
	getFrame1().dispose();
	// Ends the whole JVM, so closing the window stops the program even while other threads are
	// running.
	System.exit(0);
}
private static void getBuilderData() {

}
/**
 * Return the Button1 property value.
 * @return java.awt.Button
 */
private java.awt.Button getButton1() {
	// The widget is built once and cached; later calls return the same instance, which the event
	// handler depends on for its identity comparison.
	if (ivjButton1 == null) {
		try {
			ivjButton1 = new java.awt.Button();
			ivjButton1.setName("Button1");
			ivjButton1.setBounds(148, 132, 129, 23);
			ivjButton1.setLabel("Comenta os prints");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjButton1;
}
/**
 * Return the ContentsPane property value.
 * @return java.awt.Panel
 */
private java.awt.Panel getContentsPane() {
	if (ivjContentsPane == null) {
		try {
			ivjContentsPane = new java.awt.Panel();
			ivjContentsPane.setName("ContentsPane");
			// With no layout manager, each child's setBounds call alone decides where it is drawn.
			ivjContentsPane.setLayout(null);
			// The field was assigned above, so these recursive getContentsPane calls return the
			// panel being built instead of creating another one.
			getContentsPane().add(getLabel1(), getLabel1().getName());
			getContentsPane().add(getLabel2(), getLabel2().getName());
			getContentsPane().add(getLabel3(), getLabel3().getName());
			getContentsPane().add(getTfOrigem(), getTfOrigem().getName());
			getContentsPane().add(getTfDestino(), getTfDestino().getName());
			getContentsPane().add(getButton1(), getButton1().getName());
			getContentsPane().add(getLbMensagem(), getLbMensagem().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjContentsPane;
}
/**
 * Return the Frame1 property value.
 * @return java.awt.Frame
 */
private java.awt.Frame getFrame1() {
	if (ivjFrame1 == null) {
		try {
			ivjFrame1 = new java.awt.Frame();
			ivjFrame1.setName("Frame1");
			ivjFrame1.setLayout(new BorderLayout());
			ivjFrame1.setBounds(29, 35, 432, 223);
			ivjFrame1.setTitle("Comentador de prints");
			// The field is already set, so this getFrame1 call returns the frame under
			// construction rather than recursing without end.
			getFrame1().add(getContentsPane(), BorderLayout.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFrame1;
}
/**
 * Return the Label1 property value.
 * @return java.awt.Label
 */
private java.awt.Label getLabel1() {
	if (ivjLabel1 == null) {
		try {
			ivjLabel1 = new java.awt.Label();
			ivjLabel1.setName("Label1");
			// Style value 1 is Font.BOLD.
			ivjLabel1.setFont(new java.awt.Font("dialog.bold", 1, 14));
			ivjLabel1.setAlignment(Label.CENTER);
			ivjLabel1.setText("Comentador de prints");
			ivjLabel1.setBounds(109, 10, 201, 23);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel1;
}
/**
 * Return the Label2 property value.
 * @return java.awt.Label
 */
private java.awt.Label getLabel2() {
	if (ivjLabel2 == null) {
		try {
			ivjLabel2 = new java.awt.Label();
			ivjLabel2.setName("Label2");
			ivjLabel2.setText("Diretório do projeto:");
			ivjLabel2.setBounds(23, 63, 121, 23);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel2;
}
/**
 * Return the Label3 property value.
 * @return java.awt.Label
 */
private java.awt.Label getLabel3() {
	if (ivjLabel3 == null) {
		try {
			ivjLabel3 = new java.awt.Label();
			ivjLabel3.setName("Label3");
			ivjLabel3.setText("Diretório onde será gerado o projeto:");
			ivjLabel3.setBounds(23, 93, 222, 23);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel3;
}
/**
 * Return the LbMensagem property value.
 * @return java.awt.Label
 */
private java.awt.Label getLbMensagem() {
	if (ivjLbMensagem == null) {
		try {
			ivjLbMensagem = new java.awt.Label();
			ivjLbMensagem.setName("LbMensagem");
			ivjLbMensagem.setAlignment(Label.CENTER);
			ivjLbMensagem.setFont(new java.awt.Font("dialog.bold", 1, 12));
			ivjLbMensagem.setText("");
			ivjLbMensagem.setBackground(java.awt.Color.lightGray);
			ivjLbMensagem.setBounds(19, 165, 393, 23);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLbMensagem;
}
/**
 * Return the TfDestino property value.
 * @return java.awt.TextField
 */
private java.awt.TextField getTfDestino() {
	if (ivjTfDestino == null) {
		try {
			ivjTfDestino = new java.awt.TextField();
			ivjTfDestino.setName("TfDestino");
			ivjTfDestino.setBounds(245, 97, 160, 23);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTfDestino;
}
/**
 * Return the TfOrigem property value.
 * @return java.awt.TextField
 */
private java.awt.TextField getTfOrigem() {
	if (ivjTfOrigem == null) {
		try {
			ivjTfOrigem = new java.awt.TextField();
			ivjTfOrigem.setName("TfOrigem");
			ivjTfOrigem.setBounds(245, 62, 161, 23);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTfOrigem;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
	// exceções são ignoradas
}
/**
 * Initializes connections
 */
private void initConnections() throws java.lang.Exception {
	// This first getFrame1 call builds the frame, its panel and every child widget as a side
	// effect.
	getFrame1().addWindowListener(ivjEventHandler);
	getButton1().addActionListener(ivjEventHandler);
}
/**
 * Initializes the class.
 */
private void initialize() {
	try {
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Starts the application.
 * @param args An array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	ComentaPrints comentaPrints = new ComentaPrints();
	// The constructor has already built and wired the frame. Once it is shown, the AWT event
	// thread keeps the program alive until windowClosing calls System.exit.
	comentaPrints.getFrame1().show();
}
/**
 * Copia os arquivos do diretório de origem para o de destino, comentando os prints.
 */
private void removePrints(String origem, String destino){
	// Retira espaços desnecessários
	origem = origem.trim();
	destino = destino.trim();
	
	try{
		// The FileIterator constructor throws when the source is missing or is not a directory;
		// the catch below puts that message on the label.
		FileIterator fi = new FileIterator(origem);
		File fDest = new File(destino);
		
		// Only the top destination directory must already exist; tiraPrints creates the
		// subdirectories for each file.
		if(!fDest.exists() || !fDest.isDirectory()) throw new Exception("Diretório de destino não existe!");
		int cont = 0;
		while(fi.hasMoreElements()){
			File arq = fi.nextElement();

			String fullName = arq.getAbsolutePath();
			// Example: origem "/src" and file "/src/a/B.java" give fileName "B.java", dirOrigem
			// "/src/a" and dirDestino destino + "/a". The slice assumes origem is exactly the
			// leading part of each absolute path.
			int lastDirIndex = fullName.lastIndexOf(File.separator);
			String fileName = fullName.substring(lastDirIndex + 1);
			String dirOrigem = fullName.substring(0, lastDirIndex);
			String dirDestino = destino + dirOrigem.substring(origem.length());
			
			tiraPrints(arq, dirDestino, fileName);
			cont++;
			
			getLbMensagem().setText("Processadas " + cont + " classes.");
		}
		getLbMensagem().setText("Processadas " + cont + " classes. The End.");
	}
	catch(Exception e){
		// An exception from any single file ends the loop; the files already copied stay in the
		// destination.
		getLbMensagem().setText(e.getMessage());
	}
}
/**
 * Grava no diretório de destino uma cópia do arquivo com os prints comentados.
 * @param origem java.io.File
 * @param dirDestino java.lang.String
 * @param fileName java.lang.String
 */
private void tiraPrints(File origem, String dirDestino, String fileName) throws Exception{
	File fDirDestino = new File(dirDestino);
	if(!fDirDestino.exists()){
		fDirDestino.mkdirs();
	}
	// This is checked again after mkdirs, so a failed creation, or a plain file with that name,
	// leads to the exception below.
	if(fDirDestino.exists() && fDirDestino.isDirectory()){
		FileReader fr = new FileReader(origem);
		BufferedReader br = new BufferedReader(fr);
		
		File fileDestino = new File(fDirDestino, fileName);
		System.out.println(fileDestino.getCanonicalPath());
		FileWriter fw = new FileWriter(fileDestino);
		PrintWriter pw = new PrintWriter(fw);
		
		String linha;
		// These char arrays are spliced into the line with StringBuffer.insert(int, char[]).
		char[] comentario = {'/','/'};
		char[] inicioComentario = {'/','*'};
		char[] fimComentario = {'*','/'};
		boolean emPrint = false;
		boolean emComentario = false;
			
		while((linha = br.readLine())!= null){
			totalLinhas++;
			// linhaDestino starts equal to linha, so indexes found in linha are valid insertion
			// points until the first insert.
			StringBuffer linhaDestino = new StringBuffer(linha);
			String linhaTrim = allTrim(linha);
			
			// Lines that are empty or hold only whitespace are copied as they are.
			if(linhaTrim.equals("")){
				// pula pra frente quando a linha é vazia
			}
			else{
				if(linhaTrim.indexOf("/*") != -1) {
					// Estou dentro de um comentario
					int indexFimComentario = linhaTrim.indexOf("*/");
					if(indexFimComentario != -1) {
						// Achei print?
						if(indexFimComentario + 2 < linhaTrim.length() && 
						  (linhaTrim.indexOf("CSIDebug", indexFimComentario + 2) != -1 ||							
						   linhaTrim.indexOf("System.out.print", indexFimComentario + 2) != -1)) {
						   	// ACHEI DEBUG!!!!
						   	linhaDestino.insert((linhaDestino.toString().indexOf("*/")) + 2, comentario);
							prints++;
						}
					}
					else {
						emComentario = true;
					}
				} else if(emComentario) {
					// The line that closes the block only ends the state; it is not scanned for
					// print calls.
					if(linhaTrim.indexOf("*/") != -1) {
						emComentario = false;	
					}
				}				
				else if(!linhaTrim.startsWith("//")){
					// The qualified CSIDebug name is tried first, then System.out.print (which
					// also matches println), then bare CSIDebug. The index comes from the
					// unmodified line.
					int index = linha.indexOf("com.fensaro.util.CSIDebug");
					
					if (index == -1) {
						index = linha.indexOf("System.out.print");
						if (index == -1) {
							index = linha.indexOf("CSIDebug");
						}
					}
					
					if (index != -1 && !emPrint){
						prints++;
						int indPontoVirgula = linha.indexOf(";");
						if(indPontoVirgula > -1){
							linhaDestino.insert(indPontoVirgula + 1, fimComentario);
						}
						else{
							emPrint = true;
						}
						if(linhaTrim.indexOf("import") != -1){
							linhaDestino.insert(0, inicioComentario);
						}
						else{
							linhaDestino.insert(index, inicioComentario);
						}
					}
					else if(emPrint){
						int indPontoVirgula = linha.indexOf(";");
						if(indPontoVirgula > -1){
							if(indPontoVirgula + 1 == linhaDestino.length()){
								linhaDestino.insert(indPontoVirgula + 1, fimComentario);
							}
							else{
								linhaDestino.insert(indPontoVirgula + 2, fimComentario);
							}
							emPrint = false;
						}							
					}
				}
			}
			// println writes the platform line separator, whatever ending the source line had.
			pw.println(linhaDestino.toString());
		}
		pw.close();
		fw.close();
			
		br.close();
		fr.close();
	}
	else{
		throw new Exception("Não consegui criar diretório destino.");
	}
}
}

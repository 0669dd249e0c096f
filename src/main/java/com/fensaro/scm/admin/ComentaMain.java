/*
 * Provides an AWT window that copies a project's files into a target directory and leaves out
 * every method whose declaration line starts with public static void main once whitespace is
 * removed. The constructor registers the listeners, and that forces the lazy getters to build the
 * frame and every child widget. A button click goes through the inner handler and connEtoC2 to
 * removeMains, which walks the files and calls tiraMain for each one while reporting progress in
 * the message label. Closing the frame ends the JVM.
 */
package com.fensaro.scm.admin;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;

public class ComentaMain
{
	private java.awt.Button ivjButton1 = null;
	private java.awt.Panel ivjContentsPane = null;
	private java.awt.Frame ivjFrame1 = null;
	private java.awt.Label ivjLabel1 = null;
	private java.awt.Label ivjLabel2 = null;
	private java.awt.Label ivjLabel3 = null;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private java.awt.Label ivjLbMensagem = null;
	private java.awt.TextField ivjTfDestino = null;
	private java.awt.TextField ivjTfOrigem = null;



	/**
	 * Sends button clicks and frame closing to the connEtoC methods, which wrap the real handlers
	 * so any Throwable goes to handleException; all other window events are ignored.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.WindowListener
	{
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			if (e.getSource() == ComentaMain.this.getButton1())
			{
				connEtoC2(e);
			}
		}

		public void windowActivated(java.awt.event.WindowEvent e)
		{}

		public void windowClosed(java.awt.event.WindowEvent e)
		{}

		public void windowClosing(java.awt.event.WindowEvent e)
		{
			if (e.getSource() == ComentaMain.this.getFrame1())
			{
				connEtoC1(e);
			}
		}

		public void windowDeactivated(java.awt.event.WindowEvent e)
		{}

		public void windowDeiconified(java.awt.event.WindowEvent e)
		{}

		public void windowIconified(java.awt.event.WindowEvent e)
		{}

		public void windowOpened(java.awt.event.WindowEvent e)
		{}
	}



	public ComentaMain()
	{
		super();
		initialize();
	}

	/**
	 * Removes every whitespace character, not just the ends, so "public  static void main" becomes
	 * "publicstaticvoidmain" and spacing variants still match.
	 */
	private static String allTrim(String str){
		StringBuffer result = new StringBuffer();
		char c;
		for (int i = 0; i < str.length(); i++)
		{
			c = str.charAt(i);
			if (!Character.isWhitespace(c))
				result.append(c);
		}
		return result.toString();
	}

	public void button1_ActionPerformed()
	{
		removeMains(getTfOrigem().getText(), getTfDestino().getText());
	}

	private void connEtoC1(java.awt.event.WindowEvent event)
	{
		try
		{
			this.frame1_WindowClosing();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	private void connEtoC2(java.awt.event.ActionEvent event)
	{
		try
		{
			this.button1_ActionPerformed();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * Hides and releases the frame, then calls System.exit(0), so closing the window ends the
	 * whole program.
	 */
	public void frame1_WindowClosing()
	{
		this.getFrame1().setVisible(false);
		this.getFrame1().dispose();
		System.exit(0);
	}

	private static void getBuilderData()
	{
		
	}

	/**
	 * Same lazy pattern as the other widget getters: the widget is built on the first call and
	 * cached in its field; the panel has a null layout, so these bounds are absolute positions.
	 */
	private java.awt.Button getButton1(){
		if (ivjButton1 == null)
		{
			try
			{
				ivjButton1 = new java.awt.Button();
				ivjButton1.setName("Button1");
				ivjButton1.setBounds(148, 132, 129, 23);
				ivjButton1.setLabel("Comenta os main!");
			}
			catch (java.lang.Throwable ivjExc){
				handleException(ivjExc);
			}
		}
		return ivjButton1;
	}

	private java.awt.Panel getContentsPane(){
		if (ivjContentsPane == null)
		{
			try
			{
				ivjContentsPane = new java.awt.Panel();
				ivjContentsPane.setName("ContentsPane");
				ivjContentsPane.setLayout(null);
				// Calling getContentsPane() here does not recurse endlessly because the field was
				// assigned just above; getFrame1 relies on the same fact.
				getContentsPane().add(getLabel1(), getLabel1().getName());
				getContentsPane().add(getLabel2(), getLabel2().getName());
				getContentsPane().add(getLabel3(), getLabel3().getName());
				getContentsPane().add(getTfOrigem(), getTfOrigem().getName());
				getContentsPane().add(getTfDestino(), getTfDestino().getName());
				getContentsPane().add(getButton1(), getButton1().getName());
				getContentsPane().add(getLbMensagem(), getLbMensagem().getName());
			}
			catch (java.lang.Throwable ivjExc){
				handleException(ivjExc);
			}
		}
		return ivjContentsPane;
	}

	private java.awt.Frame getFrame1(){
		if (ivjFrame1 == null)
		{
			try
			{
				ivjFrame1 = new java.awt.Frame();
				ivjFrame1.setName("Frame1");
				ivjFrame1.setLayout(new BorderLayout());
				ivjFrame1.setBounds(29, 35, 432, 223);
				ivjFrame1.setTitle("Comentador de Métodos main");
				getFrame1().add(getContentsPane(), BorderLayout.CENTER);
			}
			catch (java.lang.Throwable ivjExc){
				handleException(ivjExc);
			}
		}
		return ivjFrame1;
	}

	private java.awt.Label getLabel1(){
		if (ivjLabel1 == null)
		{
			try
			{
				ivjLabel1 = new java.awt.Label();
				ivjLabel1.setName("Label1");
				ivjLabel1.setFont(new java.awt.Font("dialog.bold", 1, 14));
				ivjLabel1.setAlignment(1);
				ivjLabel1.setText("Comentador de Métodos main");
				ivjLabel1.setBounds(109, 10, 201, 23);
			}
			catch (java.lang.Throwable ivjExc){
				handleException(ivjExc);
			}
		}
		return ivjLabel1;
	}

	private java.awt.Label getLabel2(){
		if (ivjLabel2 == null)
		{
			try
			{
				ivjLabel2 = new java.awt.Label();
				ivjLabel2.setName("Label2");
				ivjLabel2.setText("Diretório do projeto:");
				ivjLabel2.setBounds(23, 63, 121, 23);
			}
			catch (java.lang.Throwable ivjExc){
				handleException(ivjExc);
			}
		}
		return ivjLabel2;
	}

	private java.awt.Label getLabel3(){
		if (ivjLabel3 == null)
		{
			try
			{
				ivjLabel3 = new java.awt.Label();
				ivjLabel3.setName("Label3");
				ivjLabel3.setText("Diretório onde será gerado o projeto:");
				ivjLabel3.setBounds(23, 93, 222, 23);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLabel3;
	}

	private java.awt.Label getLbMensagem(){
		if (ivjLbMensagem == null)
		{
			try
			{
				ivjLbMensagem = new java.awt.Label();
				ivjLbMensagem.setName("LbMensagem");
				ivjLbMensagem.setAlignment(1);
				ivjLbMensagem.setFont(new java.awt.Font("dialog.bold", 1, 12));
				ivjLbMensagem.setText("");
				ivjLbMensagem.setBackground(Color.lightGray);
				ivjLbMensagem.setBounds(19, 165, 393, 23);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLbMensagem;
	}

	private java.awt.TextField getTfDestino(){
		if (ivjTfDestino == null)
		{
			try
			{
				ivjTfDestino = new java.awt.TextField();
				ivjTfDestino.setName("TfDestino");
				ivjTfDestino.setBounds(245, 97, 160, 23);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTfDestino;
	}

	private java.awt.TextField getTfOrigem(){
		if (ivjTfOrigem == null)
		{
			try
			{
				ivjTfOrigem = new java.awt.TextField();
				ivjTfOrigem.setName("TfOrigem");
				ivjTfOrigem.setBounds(245, 62, 161, 23);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTfOrigem;
	}

	private void handleException(Throwable exception){}

	private void initConnections() throws java.lang.Exception{
		getFrame1().addWindowListener(ivjEventHandler);
		getButton1().addActionListener(ivjEventHandler);
	}

	/**
	 * Runs from the constructor, and getFrame1() inside initConnections builds the whole widget
	 * tree, so the UI already exists before main shows it.
	 */
	private void initialize(){
		try
		{

			initConnections();

		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	public static void main(String[] args){
		ComentaMain comentaMain = new ComentaMain();
		comentaMain.getFrame1().show();
	}

	/**
	 * Both paths are trimmed; if the destination is not an existing directory, its message is
	 * shown in the label and nothing is copied, while subfolders under it are created by tiraMain.
	 */
	private void removeMains(String origem, String destino){
		origem = origem.trim();
		destino = destino.trim();
		try
		{
			FileIterator fi = new FileIterator(origem);
			File fDest = new File(destino);
			if (!fDest.exists() || !fDest.isDirectory())
				throw new Exception("Diretório de destino não existe!");

			int cont = 0;
			while (fi.hasMoreElements())
			{
				File arq = fi.nextElement();
				String fullName = arq.getAbsolutePath();
				int lastDirIndex = fullName.lastIndexOf(File.separator);
				String fileName = fullName.substring(lastDirIndex + 1);
				String dirOrigem = fullName.substring(0, lastDirIndex);
				// Re-roots the file's folder under the destination by cutting off the origin
				// prefix, e.g. origin /p, file /p/src/A.java and destination /out give dirOrigem
				// /p/src and dirDestino /out/src; this assumes the absolute path begins with the
				// origin text.
				String dirDestino = destino + dirOrigem.substring(origem.length());
				tiraMain(arq, dirDestino, fileName);
				cont++;
				// The label shows a running count, and any Exception from FileIterator or tiraMain
				// stops the loop and replaces the label text with its message.
				getLbMensagem().setText("Processadas " + cont + " classes.");
			}
			getLbMensagem().setText("Processadas " + cont + " classes. The End.");

		}
		catch (Exception e)
		{
			getLbMensagem().setText(e.getMessage());
		}
	}

	/**
	 * Copies one file line by line to dirDestino/fileName and drops the main method, from its
	 * declaration line through the line where its braces balance.
	 */
	private void tiraMain(File origem, String dirDestino, String fileName) throws Exception
	{
		File fDirDestino = new File(dirDestino);
		if (!fDirDestino.exists())
			fDirDestino.mkdirs();
		if (!fDirDestino.exists() || !fDirDestino.isDirectory())
			throw new Exception("Não consegui criar diretório destino.");

		File fileDestino = new File(fDirDestino, fileName);
		FileReader fr = new FileReader(origem);
		BufferedReader br = new BufferedReader(fr);
		FileWriter fw = new FileWriter(fileDestino);
		PrintWriter pw = new PrintWriter(fw);
		String linha;
		boolean emMain = false;
		boolean emComment = false;
		// indica se a chave de abertura do main ja foi encontrada
		boolean achouChave = false;
		int contChaves = 0;
		String linhaTrim;
		int index;
		while ((linha = br.readLine()) != null)
		{
			linhaTrim = allTrim(linha);
			if (!emMain)
			{
				// Only a match at position 0 of the whitespace-free line counts, so a declaration
				// with any other text before it, such as a comment marker, is copied unchanged.
				index = linhaTrim.indexOf("publicstaticvoidmain");
				if (index != 0)
					pw.println(linha);
				else
				{
					// The declaration line is not written; it falls through to the brace scan
					// below in the same pass.
					emMain = true;
					System.out.println("Alterado: " + origem.getAbsolutePath());
				}
			}

			if (emMain)
			{
				char c;
				for (int i = 0; i < linha.length(); i++)
				{
					c = linha.charAt(i);
					if (emComment)
					{
						if (c == '*' && i < linha.length() - 1 && linha.charAt(i + 1) == '/')
						{
							emComment = false;
							i++;
						}
					}
					else if (c == '{')
					{
						contChaves++;
						achouChave = true;
					}
					else if (c == '}')
					{
						contChaves--;
					}
					else if (c == '/' && i < linha.length() - 1)
					{
						if (linha.charAt(i + 1) == '/')
						{
							// o resto da linha e comentario
							break;
						}
						else if (linha.charAt(i + 1) == '*')
						{
							emComment = true;
							i++;
						}
					}
				}

				// achouChave keeps a declaration line without '{' from ending the method at depth
				// 0; e.g. "public static void main(String[] a) { run(); }" reaches depth 1 and
				// returns to 0 on that one line, so only that line is dropped.
				if (achouChave && contChaves == 0)
				{
					emMain = false;
					achouChave = false;
				}
			}
		}

		// Closing the PrintWriter first flushes its buffered output into the destination file.
		pw.close();
		fw.close();
		br.close();
		fr.close();
	}
}

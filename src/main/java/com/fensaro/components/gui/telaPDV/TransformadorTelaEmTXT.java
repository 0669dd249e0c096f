/*
 * Copies PDV screen definitions between the configuration database and plain text ".tela" files,
 * in both directions, from a small Swing window. The export button loads the screens through a
 * CadastroTelaPDV inside a transaction and hands each one to transformaTela, which writes the
 * screen properties and then one tagged block per component through the escreve* methods. The
 * import button lists a directory, rebuilds each matching file through destransformaTela and the
 * le* methods, attaches a group fetched beforehand, and includes the screens in one transaction
 * that is committed only after the whole directory is processed. The file format is positional,
 * with one value per line and no field names, so each escreve* method and its le* counterpart must
 * emit and consume exactly the same lines in the same order.
 */
package com.fensaro.components.gui.telaPDV;

import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.telaspdv.CadastroTelaPDV;
import com.fensaro.info.telaspdv.ChaveTela;
import com.fensaro.info.telaspdv.ConjuntoComponent;
import com.fensaro.info.telaspdv.TelaPDV;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.confComponente.CADGrupoComponentes;
import com.fensaro.services.dal.confComponente.CADTelas;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.screenManagercomponents.BordaDegrade;
import com.fensaro.services.gui.screenManagercomponents.BordaRelevo3D;
import com.fensaro.services.gui.screenManagercomponents.CSIArrayTela;
import com.fensaro.services.gui.screenManagercomponents.CSIImagemBorda;
import com.fensaro.services.gui.screenManagercomponents.CSISelecionImage;
import com.fensaro.services.gui.screenManagercomponents.CSITexto;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/* Esta classe tem o intuito de transformar as telas existentes no banco de dados
 *  em arquivos de texto ".tela", e de gravar esses arquivos de volta no banco.
 */
public class TransformadorTelaEmTXT extends CSIFrame
{
	/**
	 * Each widget field stays null until its get* method first builds it; later calls return that
	 * same instance, which both the content pane and initConnections rely on.
	 */
	private CSIButton ivjCSIButton1 = null;
	private JPanel ivjCSIFrameContentPane = null;
	private CSILabel ivjCSILabel1 = null;
	/**
	 * One listener is shared by both buttons and tells them apart by the event source.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSIVector v = new CSIVector();
	private CSIVector nomes = new CSIVector();
	private CSIButton ivjCSIButton11 = null;
	private CSILabel ivjCSILabel11 = null;
	private JLabel ivjJLabel1 = null;
	private JLabel ivjJLabel11 = null;
	/**
	 * Export directory; its text is prefixed directly to each file name, so it must end with a
	 * path separator.
	 */
	private JTextField ivjJTxtDir1 = null;
	/**
	 * Import directory, read the same way, so it also needs a trailing separator.
	 */
	private JTextField ivjJTxtDir2 = null;

	class IvjEventHandler implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			// The two buttons are distinct objects, so for any event at most one of these branches
			// runs.
			if (e.getSource() == TransformadorTelaEmTXT.this.getCSIButton11())
			{
				connEtoC2(e);
			}
			if (e.getSource() == TransformadorTelaEmTXT.this.getCSIButton1())
			{
				connEtoC1(e);
			}
		}
	}

	/**
	* Constructor
	*/
	public TransformadorTelaEmTXT()
	{
		super();
		// Builds the widgets and attaches the listener; without this call the window has no
		// content and the buttons do nothing.
		initialize();
	}

	/**
	* Constructor specifying the GUI title.
	* @param title String
	*/
	public TransformadorTelaEmTXT(String title)
	{
		super(title);
	}

	private void connEtoC1(java.awt.event.ActionEvent arg1)
	{
		try
		{
			// Any Throwable from the export is passed to handleException, including runtime errors
			// that the export's own catch does not handle.
			cSIButton1_ActionPerformed(arg1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	private void connEtoC2(java.awt.event.ActionEvent arg1)
	{
		try
		{
			// Routes the import the same way, so parse errors that the import does not catch end
			// up in handleException.
			cSIButton11_ActionPerformed(arg1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * Busca todas as telas do banco e grava cada uma em um arquivo ".tela".
	 */
	public void cSIButton1_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		CadastroTelaPDV cadastro = null;
		Collection c = null;
		TelaPDV tela;
		try
		{
			CADBancoConfComponente banco = new CADBancoConfComponente();
			
			// The cadastro's DAO is built on the same banco, so the transaction opened next covers
			// the reads below.
			cadastro = new CadastroTelaPDV(new CADTelas(banco));
			
			// Opened before any read. It is committed only after every screen has been written to
			// disk.
			banco.beginTransaction(7);
			CSIDebug.println("Iniciou a transacao");
			try
			{
				// The screen fetched here is discarded and its absence is ignored, so the export
				// continues whether or not that key exists.
				cadastro.busca(new ChaveTela("planog0"));
			}
			catch (ExcecaoObjetoInexistente inexistente)
			{
			}
			CSIDebug.println("Buscou tela de planos");

			// Supplies the collection the loop exports; each element is cast to TelaPDV, so the
			// cadastro must return only TelaPDV objects.
			c = cadastro.buscaPorDescricao("", null);
			
			CSIDebug.println("Buscou as telas por descricao");

			Iterator i = c.iterator();
			CSIDebug.println("Vai varrer as telas");
			while (i.hasNext())
			{
				tela = (TelaPDV)i.next();
				// Each screen goes to its own file named after its key. An IOException on one file
				// stops the loop there, and files already written stay on disk.
				transformaTela(tela);
			}
			banco.commitTransaction();
		}
		catch (Exception e)
		{
			// Any failure is logged with its stack trace and then ends the whole JVM with status
			// 0. The transaction is neither committed nor explicitly rolled back on this path.
			CSIDebug.println("Erro gravando a tela em arquivo texto" + e.getMessage());
			e.printStackTrace();
			System.exit(0);
		}
	}

	/**
	 * Le os arquivos ".tela" do diretorio informado e inclui as telas no banco, no grupo loja.
	 */
	public void cSIButton11_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		CADBancoConfComponente banco = null;
		CadastroTelaPDV cadastro = null;
		CadastroGrupoComponentes cadastroGrupo = null;
		try
		{
			// Building the banco or either cadastro can throw ExcecaoLocal; the method then only
			// prints and returns, because no transaction is open yet.
			banco = new CADBancoConfComponente();
			cadastro = new CadastroTelaPDV(new CADTelas(banco));
			cadastroGrupo = new CadastroGrupoComponentes(new CADGrupoComponentes(banco));
		}
		catch(ExcecaoLocal e)
		{
			System.out.println("Nao foi possivel inicializar o banco de dados. Excecao ocorrida:");
			System.out.println( e );
			return;
		}

		GrupoComponente grupo = null;
		
		try
		{
			// Each caught failure below rolls back this transaction before returning. The commit
			// happens only after the whole directory has been processed.
			banco.beginTransaction(7);
		}
		catch(ExcecaoLocal e)
		{
			try
			{
				// A rollback is still attempted after a failed begin. Errors from that rollback
				// are swallowed, so the user sees the original exception.
				banco.rollbackTransaction();
			}
			catch(ExcecaoLocal e2)
			{
	
			}
			
			System.out.println("Ocorreu um erro ao abrir o banco de dados. Excecao ocorrida:");
			System.out.println( e );
			return;
		}

		try
		{
			// The group is fetched once, before any file is read, and reused for every imported
			// screen. If it is missing, the import stops and tells the user to run the base
			// installer first.
			grupo = cadastroGrupo.busca(new ChaveString("99990"));
		}
		catch(ExcecaoObjetoInexistente e)
		{
			try
			{
				banco.rollbackTransaction();
			}
			catch(ExcecaoLocal e2)
			{
	
			}
			
			System.out.println("Sr(a) USUÁRIO(A), NAO FOI POSSIVEL ENCONTRAR O GRUPO LOJA NO SISTEMA");
			System.out.println("A NOVA VERSÃO DO INSTALADOR DE TELAS EXIGE QUE O GRUPO");
			System.out.println("LOJA ESTEJA CADASTRADO NO SISTEMA. PARA FAZER ISTO RODE O INSTALADOR DE BASE.");
			System.out.println("GRATO,");
			System.out.println("ASS : P2K");
			return;
		}
		catch(ExcecaoNaoLocal e)
		{
			try
			{
				banco.rollbackTransaction();
			}
			catch(ExcecaoLocal e2)
			{
	
			}
			
			System.out.println("Sr(a) USUÁRIO(A), OCORREU UM ERRO DE ACESSO AO BANCO DE DADOS");
			System.out.println("POR FAVOR, CONTACTE O SUPORTE DO SISTEMA PARA IDENTIFICAR O ERRO.");
			System.out.println("A EXCECAO OCORRIDA FOI:");
			System.out.println( e );
			return;
		}
		

		CSIDebug.println("Iniciou a transacao");
		
		try
		{
			//varre a pasta e pega todos os arquivos que tem o padrao de composicao de telas.
			File f = new File(getJTxtDir2().getText());
			// When the text does not name an existing directory, nothing is read and control falls
			// through to the commit with no screens included.
			if(f.isDirectory())
			{
				String[] telas = f.list();
				for(int i = 0; i < telas.length; i++)
				{
					// indexOf matches ".tela" anywhere in the name, so "a.tela.bak" is read too.
					// Only the bare name is passed on, and destransformaTela prefixes the same
					// directory text.
					if(telas[i].indexOf(".tela") != -1)
					{
						// NumberFormatException or NullPointerException raised while parsing a
						// short or malformed file is not caught by the handlers below; it
						// propagates to connEtoC2 without passing through these rollbacks.
						TelaPDV tela = destransformaTela(telas[i]);
						// The group is set after parsing because the file format carries no group.
						// inclui then stores the screen inside the open transaction.
						tela.setGrupo(grupo);
						cadastro.inclui(tela);
						// The counter is the index into the full listing, so numbers skip whenever
						// non-matching entries sit between screen files.
						System.out.println("Destransformou tela"+i);
					}
				}
			}
		}
		catch(ExcecaoLocal e)
		{
			try
			{
				banco.rollbackTransaction();
			}
			catch(ExcecaoLocal e2)
			{
	
			}
			
			System.out.println("Sr(a) USUÁRIO(A), OCORREU UM ERRO DE ACESSO AO BANCO DE DADOS");
			System.out.println("POR FAVOR, CONTACTE O SUPORTE DO SISTEMA PARA IDENTIFICAR O ERRO.");
			System.out.println("A EXCECAO OCORRIDA FOI:");
			System.out.println( e );
			return;
		}
		catch(IOException e)
		{
			// Raised by destransformaTela when opening or reading a file. The rollback also
			// discards screens already included from earlier files.
			try
			{
				banco.rollbackTransaction();
			}
			catch(ExcecaoLocal e2)
			{
	
			}
			
			System.out.println("Sr(a) USUÁRIO(A), OCORREU UM ERRO DE ACESSO AO ARQUIVO DE TELAS");
			System.out.println("POR FAVOR, CONTACTE O SUPORTE DO SISTEMA PARA IDENTIFICAR O ERRO.");
			System.out.println("A EXCECAO OCORRIDA FOI:");
			System.out.println( e );
			return;
		}
		catch(ExcecaoNaoLocal e)
		{
			try
			{
				banco.rollbackTransaction();
			}
			catch(ExcecaoLocal e2)
			{
	
			}
			
			System.out.println("Sr(a) USUÁRIO(A), OCORREU UM ERRO DE ACESSO AO BANCO DE DADOS");
			System.out.println("POR FAVOR, CONTACTE O SUPORTE DO SISTEMA PARA IDENTIFICAR O ERRO.");
			System.out.println("A EXCECAO OCORRIDA FOI:");
			System.out.println( e );
			return;
		}
		

		try
		{
			// Reached only after every matching file has been parsed and included without a caught
			// exception.
			banco.commitTransaction();
		}
		catch(ExcecaoLocal e)
		{
			try
			{
				banco.rollbackTransaction();
			}
			catch(ExcecaoLocal e2)
			{
	
			}
			
			System.out.println("Sr(a) USUÁRIO(A), OCORREU UM ERRO DE ACESSO AO BANCO DE DADOS");
			System.out.println("POR FAVOR, CONTACTE O SUPORTE DO SISTEMA PARA IDENTIFICAR O ERRO.");
			System.out.println("A EXCECAO OCORRIDA FOI:");
			System.out.println( e );
			return;
		}
	}

	/*
	 * Destransforma as telas em arquivos TXT em telas de PDV para
	 * serem gravados no banco de dados.
	 */
	public TelaPDV destransformaTela(String nomeTela) throws IOException
	{
		TelaPDV tela = new TelaPDV();
		ConjuntoComponent conjunto = new ConjuntoComponent();
		// The directory text and file name are joined with no separator. Directory "d/" with file
		// "x.tela" opens "d/x.tela", but directory "d" would open "dx.tela".
		FileInputStream fEntrada = new FileInputStream(getJTxtDir2().getText() + nomeTela);
		BufferedReader oEntrada = new BufferedReader(new InputStreamReader(fEntrada));
		
		String linha;
		
		// The first line is the fixed header that transformaTela writes; here it is only echoed to
		// the log.
		System.out.println("Processando tela - " + nomeTela + " - " + oEntrada.readLine());
		// The next ten lines are read in exactly the order transformaTela prints them. A missing
		// line gives null, and the following Double.valueOf or Integer.parseInt then throws.
		tela.setDescricao(oEntrada.readLine());
		tela.setNome(oEntrada.readLine());
		tela.setAltura(Double.valueOf(oEntrada.readLine()));
		tela.setEspacamentoGrid(Double.valueOf(oEntrada.readLine()));
		tela.setEspacamentoRegua(Double.valueOf(oEntrada.readLine()));
		// Boolean.valueOf is true only for the text "true", in any case. Anything else, including
		// null, gives false.
		tela.setGrid(Boolean.valueOf(oEntrada.readLine()).booleanValue());
		tela.setLargura(Double.valueOf(oEntrada.readLine()));
		((ObjetoCadastro)tela).setNumeroVersao(Integer.parseInt(oEntrada.readLine()));
		tela.setShowPos(Boolean.valueOf(oEntrada.readLine()).booleanValue());
		tela.setSnapToGrid(Boolean.valueOf(oEntrada.readLine()).booleanValue());
		
		CSIDebug.println("Check1");
		// After the properties, every remaining line is checked against the tags and untagged
		// lines are skipped. Each le* method consumes exactly its own block, so the scan resumes
		// just after it.
		linha = oEntrada.readLine();
		while(linha != null)
		{
			if(linha.equals("[CSITexto]"))
			{
				conjunto.inclui(leCSITexto(oEntrada));
			}
			if(linha.equals("[CSIImagemBorda]"))
			{
				conjunto.inclui(leCSIImagemBorda(oEntrada));
			}
			if(linha.equals("[CSIArrayTela]"))
			{
				System.out.println("Vai construir array @#%#$%%¨%$&%$#&$#¨#$¨#¨#$%$");
				// Children of the array come back inside the CSIArrayTela itself, not as separate
				// entries of the conjunto.
				conjunto.inclui(leCSIArrayTela(oEntrada));
			}
			if(linha.equals("[CSISelecionImage]"))
			{
				System.out.println("Vai construir SELECION @#%#$%%¨%$&%$#&$#¨#$¨#¨#$%$");
				conjunto.inclui(leCSISelectionImage(oEntrada));
			}
			linha = oEntrada.readLine();
		}
		// Components keep the order in which they appear in the file, which is the order the
		// export enumerated them.
		tela.setConjuntoComponentes(conjunto);
		System.out.println("Vai incluir a tela:"+tela.getChaveString());
		fEntrada.close();
		oEntrada.close();
		return(tela);
	}

	/**
	 * Writes an array block: background, bounds, font and foreground in the same layout as the
	 * other writers, then name, visibility, code and occurrence count, then its child blocks, and
	 * finally the end marker on which leCSIArrayTela stops.
	 */
	private void escreveCSIArrayTela(CSIArrayTela array, PrintWriter oSaida)
	{
		oSaida.println("[CSIArrayTela]");

		//Cor de fundo
		if (array.getBackground() != null)
		{
			// Colors are written as decimal "r,g,b", for example "255,255,255" for white, and
			// alpha is dropped. A missing color is written as the word null, which the reader
			// replaces with a default.
			oSaida.println(array.getBackground().getRed() + "," + 
								array.getBackground().getGreen()
							+ "," + 
								array.getBackground().getBlue());            
		}
		else
		{
			oSaida.println("null");
		}
		// Bounds are written as "x,y,width,height", the order transfTamanho reads.
		oSaida.println(array.getLocation().x + "," + array.getLocation().y + "," + 
							array.getSize().width + "," + array.getSize().height);

		//fonte
		if (array.getFont() != null)
		{
			// Fonts are written as "name,size,style"; transfFont reorders size and style for the
			// Font constructor.
			oSaida.println(array.getFont().getName() + "," + 
								array.getFont().getSize()
							+ "," + 
								array.getFont().getStyle());
		}
		else
		{
			oSaida.println("null");
		}

		//Cor de frente
		if (array.getForeground() != null)
		{
			oSaida.println(array.getForeground().getRed() + "," + 
								array.getForeground().getGreen()
							 + "," + 
								array.getForeground().getBlue());
		}
		else
		{
			oSaida.println("null");
		}
		//Nome
		oSaida.println(array.getName());
		
		//Visivel
		oSaida.println(array.isVisible());

		oSaida.println(array.getCodArray());

		oSaida.println(array.getNumOcorrencias());

		Component ret;
		// Only CSITexto and CSIImagemBorda children are written. Children of any other type are
		// left out of the file and are absent after import.
		Component[] comps = array.getComponents();
		for(int i = 0; i < comps.length; i++)
		{
			ret = comps[i];
			if (ret instanceof CSITexto )
			{
				CSITexto texto = (CSITexto)ret;
				escreveCSITexto(texto, oSaida);
			}
			else if(ret instanceof CSIImagemBorda )
			{
				CSIImagemBorda imagem = (CSIImagemBorda)ret;
				escreveCSIImagem(imagem, oSaida);
			}
		}
		// leCSIArrayTela reads until this exact line, so it must always close the block.
		oSaida.println("[FIM_CSIArrayTela]");
	}

	private void escreveCSIImagem(CSIImagemBorda imagem, PrintWriter oSaida)
	{
		// The image block has no end marker; the reader relies on an exact line count.
		oSaida.println("[CSIImagemBorda]");

		// The border comes first: either null, or a tagged line with thicknesses followed by three
		// color lines for the 3D border or two for the gradient. The tag tells leCSIImagemBorda
		// how many lines to consume.
		if (imagem.getBorda() == null)
		{
			oSaida.println("null");
		}
		else if (imagem.getBorda() instanceof BordaRelevo3D)
		{
			BordaRelevo3D borda = (BordaRelevo3D)imagem.getBorda();
			// For example "Borda3D,2,4" means slope thickness 2 and flat thickness 4. The three
			// color lines follow in light, dark, normal order, and each color must be non-null.
			oSaida.println("Borda3D" + "," + borda.getEspessuraDeclive() + "," + borda.getEspessuraPlano());
			oSaida.println(borda.getCorClara().getRed() + "," + borda.getCorClara().getGreen() + "," + borda.getCorClara().getBlue());
			oSaida.println(borda.getCorEscura().getRed() + "," + borda.getCorEscura().getGreen() + "," + borda.getCorEscura().getBlue());
			oSaida.println(borda.getCorNormal().getRed() + "," + borda.getCorNormal().getGreen() + "," + borda.getCorNormal().getBlue());
		}
		else if (imagem.getBorda() instanceof BordaDegrade)
		{
			BordaDegrade borda = (BordaDegrade)imagem.getBorda();
			// The gradient line carries a single thickness, then the final and initial colors, in
			// that order.
			oSaida.println("BordaDegrade" + "," + borda.getEspessura());
			oSaida.println(borda.getCorFinal().getRed() + "," + borda.getCorFinal().getGreen() + "," + borda.getCorFinal().getBlue());
			oSaida.println(borda.getCorInicial().getRed() + "," + borda.getCorInicial().getGreen() + "," + borda.getCorInicial().getBlue());
		}

		// Written as true or false; the reader parses it back with new Boolean.
		oSaida.println(imagem.getAzulejo());

		//Cor de fundo
		if (imagem.getBackground() != null)
		{
			oSaida.println(imagem.getBackground().getRed() + "," + imagem.getBackground().getGreen() + "," + imagem.getBackground().getBlue());
		}
		else
		{
			oSaida.println("null");
		}

		oSaida.println(imagem.getLocation().x + "," + imagem.getLocation().y + "," + imagem.getSize().width + "," + imagem.getSize().height);

		//fonte
		if (imagem.getFont() != null)
		{
			oSaida.println(imagem.getFont().getName() + "," + imagem.getFont().getSize() + "," + imagem.getFont().getStyle());
		}
		else
		{
			oSaida.println("null");
		}

		//Cor de frente
		if (imagem.getForeground() != null)
		{
			oSaida.println(imagem.getForeground().getRed() + "," + imagem.getForeground().getGreen() + "," + imagem.getForeground().getBlue());
		}
		else
		{
			oSaida.println("null");
		}

		oSaida.println(imagem.getMantemAspecto());

		//Nome
		oSaida.println(imagem.getName());
		
		oSaida.println(imagem.getNomeCampoImagem());
		
		// The image path is the next-to-last line. If the file ends before it, the reader
		// substitutes an empty string.
		oSaida.println(imagem.getImagem());

		oSaida.println(imagem.isVisible());
	}

	/**
	 * Writes only the image list, bounds and field name, with no colors, font, name or visibility,
	 * so leCSISelectionImage leaves those at the component defaults.
	 */
	private void escreveCSISelectionImage(CSISelecionImage selection, PrintWriter oSaida)
	{
		oSaida.println("[CSISelecionImage]");

		String [] strs = selection.getImagens();

		// The count line lets the reader size its array; for example "2" is followed by exactly
		// two path lines. getImagens must return a non-null array.
		oSaida.println(strs.length);

		for(int i = 0; i < strs.length; i++)
		{
			oSaida.println(strs[i]);
		}

		oSaida.println(selection.getLocation().x + "," + selection.getLocation().y + "," + selection.getSize().width + "," + selection.getSize().height);

		oSaida.println(selection.getNomeCampo());
	}

	private void escreveCSITexto(CSITexto texto, PrintWriter oSaida)
	{
		// The order below must match leCSITexto field by field: background, bounds, three
		// booleans, font, foreground, mask, name, field, line wrap, text, transparency,
		// visibility.
		oSaida.println("[CSITexto]");

		//Cor de fundo
		if (texto.getBackground() != null)
		{
			oSaida.println(texto.getBackground().getRed() + "," + texto.getBackground().getGreen() + "," + texto.getBackground().getBlue());
		}
		else
		{
			oSaida.println("null");
		}
		
		oSaida.println(texto.getLocation().x + "," + texto.getLocation().y + "," + texto.getSize().width + "," + texto.getSize().height);		
		
		oSaida.println(texto.getCentralizaH());
		oSaida.println(texto.getCentralizaV());
		oSaida.println(texto.getEditavel());
		
		//fonte
		if (texto.getFont() != null)
		{
			oSaida.println(texto.getFont().getName() + "," + texto.getFont().getSize() + "," + texto.getFont().getStyle());
		}
		else
		{
			oSaida.println("null");
		}
		CSIDebug.println("CSITexto1");
		
		//Cor de frente
		if (texto.getForeground() != null)
		{
			oSaida.println(texto.getForeground().getRed() + "," + texto.getForeground().getGreen() + "," + texto.getForeground().getBlue());
		}
		else
		{
			oSaida.println("null");
		}
		
		// Each value occupies exactly one line. A mask or text containing a line break would shift
		// every later field when read back.
		oSaida.println(texto.getMascara());
		
		//Nome
		oSaida.println(texto.getName());
		
		oSaida.println(texto.getNomeCampo());
		
		oSaida.println(texto.getQuebraLinha());
		
		// The text is written raw. The reader takes the whole next line back as the text.
		oSaida.println(texto.getTexto());
		
		oSaida.println(texto.getTransparente());
		
		oSaida.println(texto.isVisible());
	}

	/**
	 * Return the CSIButton1 property value.
	 * @return CSIButton
	 */
	private CSIButton getCSIButton1()
	{
		if (ivjCSIButton1 == null)
		{
			try
			{
				ivjCSIButton1 = new CSIButton();
				ivjCSIButton1.setName("CSIButton1");
				ivjCSIButton1.setToolTipText("Inserir tela na base");
				ivjCSIButton1.setText("transformar");
				// Absolute bounds; the content pane has no layout manager.
				ivjCSIButton1.setBounds(31, 40, 224, 23);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCSIButton1;
	}

	/**
	 * Return the CSIButton11 property value.
	 * @return CSIButton
	 */
	private CSIButton getCSIButton11()
	{
		if (ivjCSIButton11 == null)
		{
			try
			{
				ivjCSIButton11 = new CSIButton();
				ivjCSIButton11.setName("CSIButton11");
				ivjCSIButton11.setToolTipText("Inserir tela na base");
				// This button drives the import; the one labelled for transforming drives the
				// export.
				ivjCSIButton11.setText("Destransformar");
				ivjCSIButton11.setBounds(35, 125, 224, 23);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCSIButton11;
	}

	/* Return the CSIFrameContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getCSIFrameContentPane()
	{
		if (ivjCSIFrameContentPane == null)
		{
			try
			{
				ivjCSIFrameContentPane = new JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				// With a null layout, each child is placed only by the setBounds call in its own
				// getter.
				ivjCSIFrameContentPane.setLayout(null);
				// The call to getCSIFrameContentPane inside its own builder returns the panel
				// assigned just above; it does not build a second panel.
				getCSIFrameContentPane().add(getCSILabel1(), getCSILabel1().getName());
				getCSIFrameContentPane().add(getCSIButton1(), getCSIButton1().getName());
				getCSIFrameContentPane().add(getJTxtDir1(), getJTxtDir1().getName());
				getCSIFrameContentPane().add(getJLabel1(), getJLabel1().getName());
				getCSIFrameContentPane().add(getCSILabel11(), getCSILabel11().getName());
				getCSIFrameContentPane().add(getCSIButton11(), getCSIButton11().getName());
				getCSIFrameContentPane().add(getJTxtDir2(), getJTxtDir2().getName());
				getCSIFrameContentPane().add(getJLabel11(), getJLabel11().getName());
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameContentPane;
	}

	/**
	 * Return the CSILabel1 property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabel1()
	{
		if (ivjCSILabel1 == null)
		{
			try
			{
				ivjCSILabel1 = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjCSILabel1.setName("CSILabel1");
				ivjCSILabel1.setText("Clique p/ transformar todas as telas em arquivos \".tela\" com o seu mesmo nome:");
				ivjCSILabel1.setBounds(13, 11, 494, 20);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCSILabel1;
	}

	/**
	 * Return the CSILabel11 property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabel11()
	{
		if (ivjCSILabel11 == null)
		{
			try
			{
				ivjCSILabel11 = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjCSILabel11.setName("CSILabel11");
				ivjCSILabel11.setText("Clique p/ transformar as telas do arquivo para o BD:");
				ivjCSILabel11.setBounds(14, 97, 494, 20);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCSILabel11;
	}

	/* Return the JLabel1 property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabel1()
	{
		if (ivjJLabel1 == null)
		{
			try
			{
				ivjJLabel1 = new javax.swing.JLabel();
				ivjJLabel1.setName("JLabel1");
				ivjJLabel1.setText("Diretório destino:");
				ivjJLabel1.setBounds(275, 37, 124, 15);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJLabel1;
	}

	/* Return the JLabel11 property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabel11()
	{
		if (ivjJLabel11 == null)
		{
			try
			{
				ivjJLabel11 = new javax.swing.JLabel();
				ivjJLabel11.setName("JLabel11");
				ivjJLabel11.setText("Diretório no qual estao os arquivo \".tela\":");
				ivjJLabel11.setBounds(278, 126, 266, 15);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJLabel11;
	}

	/* Return the JTxtDir1 property value.
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getJTxtDir1()
	{
		if (ivjJTxtDir1 == null)
		{
			try
			{
				ivjJTxtDir1 = new javax.swing.JTextField();
				ivjJTxtDir1.setName("JTxtDir1");
				// Both directory fields start with the same default text, so an export followed by
				// an import uses the same folder unless the user edits one of them.
				ivjJTxtDir1.setText("c:\\p2k\\bin\\");
				ivjJTxtDir1.setBounds(275, 53, 222, 28);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJTxtDir1;
	}

	/* Return the JTxtDir2 property value.
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getJTxtDir2()
	{
		if (ivjJTxtDir2 == null)
		{
			try
			{
				ivjJTxtDir2 = new javax.swing.JTextField();
				ivjJTxtDir2.setName("JTxtDir2");
				ivjJTxtDir2.setText("c:\\p2k\\bin\\");
				ivjJTxtDir2.setBounds(278, 142, 222, 28);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJTxtDir2;
	}

	/**
	* Called whenever the part throws an exception.
	* @param exception java.lang.Throwable
	*/
	private void handleException(java.lang.Throwable exception)
	{
	}

	/**
	* Initializes connections
	*/
	private void initConnections() throws java.lang.Exception
	{
		// Registers the shared handler on the same button instances that are already on the panel,
		// because the getters return the cached objects.
		getCSIButton11().addActionListener(ivjEventHandler);
		this.getCSIButton1().addActionListener(ivjEventHandler);
	}

	/**
	* Initialize the class.
	*/
	private void initialize()
	{
		try
		{
			setName("TransformadorTela");
			// The window is only disposed on close; main adds a listener that also ends the
			// process.
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setSize(600, 199);
			// initConnections runs after the pane is built and fetches the same lazily created
			// buttons.
			setContentPane(getCSIFrameContentPane());
			initConnections();	
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/*
	 * Le um CSIArrayTela e seus componentes do arquivo, ate a marca de fim.
	 */
	private CSIArrayTela leCSIArrayTela(BufferedReader oEntrada) throws IOException
	{
		CSIArrayTela array = new CSIArrayTela();

		String linha2;
		linha2 = oEntrada.readLine();
		if (!linha2.equals("null"))
		{
			// Background, font and foreground each follow the same pattern: a "null" line maps to
			// white, null and black respectively.
			array.setBackground(transfCor(linha2));
		}
		else
		{
			array.setBackground(Color.white);
		}
		
		array.setBounds(transfTamanho(oEntrada.readLine()));
		
		linha2 = oEntrada.readLine();
		if (!linha2.equals("null"))
		{
			array.setFont(transfFont(linha2));
		}
		else
		{
			array.setFont(null);              
		}
		
		linha2 = oEntrada.readLine();        
		if (!linha2.equals("null"))
		{
			array.setForeground(transfCor(linha2));
		}
		else
		{
			array.setForeground(Color.black);
		}
		
		array.setName(oEntrada.readLine());
		
		// new Boolean(String) is true only for "true", ignoring case.
		array.setVisible(new Boolean(oEntrada.readLine()).booleanValue());

		array.setCodArray(oEntrada.readLine());
		System.out.println("Cod do array @#%#$%$#%:"+array.getCodArray());

		// The occurrence count must be an integer line.
		array.setNumOcorrencias(Integer.parseInt(oEntrada.readLine()));

		// Child blocks are read until the end marker. If the file ends first, readLine returns
		// null and equals throws NullPointerException.
		String proxima = oEntrada.readLine();
		while(!proxima.equals("[FIM_CSIArrayTela]"))
		{
			// Only text and image children are recognised, which matches what escreveCSIArrayTela
			// writes; other lines are skipped.
			if(proxima.equals("[CSITexto]"))
			{
				array.add(leCSITexto(oEntrada));
			}
			if(proxima.equals("[CSIImagemBorda]"))
			{
				array.add(leCSIImagemBorda(oEntrada));
			}
			proxima = oEntrada.readLine();
		}

		return(array);
	}

	/*
	 * Le um CSIImagemBorda do arquivo, incluindo a borda, se houver.
	 */
	private CSIImagemBorda leCSIImagemBorda(BufferedReader oEntrada) throws IOException
	{
		System.out.println("Vai ler imagemBorda");
		CSIImagemBorda imagem = new CSIImagemBorda();

		String linha2;
		StringTokenizer token;

		linha2 = oEntrada.readLine();
		if(linha2.equals("null"))
		{
			imagem.setBorda(null);
		}
		else
		{
			// The two border checks are separate ifs on the tag text. A line matching neither
			// leaves the border unset and reads no color lines.
			if(linha2.indexOf("Borda3D") != -1)
			{
				token = new StringTokenizer(linha2, ",");
				BordaRelevo3D borda = new BordaRelevo3D();
				//primeiro token é o nome ignore,
				token.nextToken();
				// After the tag token is skipped, two integers follow: "Borda3D,2,4" gives slope 2
				// and flat 4. The next three lines are the light, dark and normal colors.
				int comp1 = Integer.parseInt(token.nextToken());
				borda.setEspessuraDeclive(comp1);
				int comp2 = Integer.parseInt(token.nextToken());
				borda.setEspessuraPlano(comp2);
				String comp3 = oEntrada.readLine();
				String comp4 = oEntrada.readLine();
				String comp5 = oEntrada.readLine();
				borda.setCorClara(transfCor(comp3));
				borda.setCorEscura(transfCor(comp4));
				borda.setCorNormal(transfCor(comp5));
				imagem.setBorda(borda);
			}
			if(linha2.indexOf("BordaDegrade") != -1)
			{
				token = new StringTokenizer(linha2, ",");
				BordaDegrade bordaDegrade = new BordaDegrade();
				//primeiro token é o nome ignore,
				token.nextToken();
				// The gradient line holds one integer thickness; the final and initial colors
				// follow on two lines.
				int comp1 = Integer.parseInt(token.nextToken());
				bordaDegrade.setEspessura(comp1);
				String comp3 = oEntrada.readLine();
				String comp4 = oEntrada.readLine();
				bordaDegrade.setCorFinal(transfCor(comp3));
				bordaDegrade.setCorInicial(transfCor(comp4));
				imagem.setBorda(bordaDegrade);
			}
		}

		imagem.setAzulejo(new Boolean(oEntrada.readLine()).booleanValue());

		linha2 = oEntrada.readLine();
		if (!linha2.equals("null"))
		{
			imagem.setBackground(transfCor(linha2));
		}
		else
		{
			imagem.setBackground(Color.white);
		}
		
		imagem.setBounds(transfTamanho(oEntrada.readLine()));
		
		linha2 = oEntrada.readLine();
		if (!linha2.equals("null"))
		{
			imagem.setFont(transfFont(linha2));
		}
		else
		{
			imagem.setFont(null);              
		}
		
		linha2 = oEntrada.readLine();        
		if (!linha2.equals("null"))
		{
			imagem.setForeground(transfCor(linha2));
		}
		else
		{
			imagem.setForeground(Color.black);
		}
		
		imagem.setMantemAspecto(Boolean.valueOf(oEntrada.readLine()).booleanValue());
		
		imagem.setName(oEntrada.readLine());
		
		imagem.setNomeCampoImagem(oEntrada.readLine());
		
		linha2 = oEntrada.readLine();
		// If the file ends here, the null line becomes an empty path so setImagem still receives a
		// string.
		if(linha2 == null) linha2 = "";
		System.out.println("Caminho da imagem:" + linha2);
		imagem.setImagem(linha2);
		
		String valor = oEntrada.readLine();
		
		// If the file has ended, valor is null and new Boolean(null) is false, so the image is
		// hidden.
		imagem.setVisible(new Boolean(valor).booleanValue());

		return(imagem);
	}

	private CSISelecionImage leCSISelectionImage(BufferedReader oEntrada) throws IOException
	{
		System.out.println("Vai ler imagemBorda");
		CSISelecionImage selection = new CSISelecionImage();

		// The count comes from the first line of the block. A negative value throws
		// NegativeArraySizeException, and zero gives an empty array.
		int quant = Integer.parseInt(oEntrada.readLine());

		String [] strs = new String[quant];

		for(int i = 0; i < quant; i++)
		{
			strs[i] = oEntrada.readLine();
		}

		selection.setImagens(strs);

		// Bounds follow the image list, matching the writer's order.
		selection.setBounds(transfTamanho(oEntrada.readLine()));

		selection.setNomeCampo(oEntrada.readLine());

		return(selection);
	}

	/*
	 * Le um CSITexto do arquivo.
	 */
	private CSITexto leCSITexto(BufferedReader oEntrada) throws IOException
	{
		CSITexto texto = new CSITexto();

		String linha2;
		linha2 = oEntrada.readLine();
		if (!linha2.equals("null"))
		{
			texto.setBackground(transfCor(linha2));
		}
		else
		{
			texto.setBackground(Color.white);
		}
		// The three boolean lines that follow are the horizontal centering, the vertical centering
		// and the editable flag.
		texto.setBounds(transfTamanho(oEntrada.readLine()));
		texto.setCentralizaH(new Boolean(oEntrada.readLine()).booleanValue());        
		texto.setCentralizaV(new Boolean(oEntrada.readLine()).booleanValue());        
		texto.setEditavel(Boolean.valueOf(oEntrada.readLine()).booleanValue());
		linha2 = oEntrada.readLine();        
		if (!linha2.equals("null"))
		{
			texto.setFont(transfFont(linha2));
		}
		else
		{
			texto.setFont(null);
		}
		linha2 = oEntrada.readLine();        
		if (!linha2.equals("null"))
		{
			texto.setForeground(transfCor(linha2));
		}
		else
		{
			texto.setForeground(Color.black);
		}
		texto.setMascara(oEntrada.readLine());
		texto.setName(oEntrada.readLine());
		String linha3 = oEntrada.readLine();
		texto.setNomeCampo(linha3);
		texto.setQuebraLinha(new Boolean(oEntrada.readLine()).booleanValue());
		texto.setTexto(oEntrada.readLine());
		// o valor gravado de transparente e lido mas ignorado
		Boolean.getBoolean(oEntrada.readLine());
		// Every text read back is transparent, whatever value was exported.
		texto.setTransparente(true);
		texto.setVisible(new Boolean(oEntrada.readLine()).booleanValue());

		return(texto);

	}

	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args)
	{
		try
		{
			TransformadorTelaEmTXT aTransformadorCompsTela;
			aTransformadorCompsTela = new TransformadorTelaEmTXT();
			// Closing the window ends the process, on top of the dispose set in initialize.
			aTransformadorCompsTela.addWindowListener(new java.awt.event.WindowAdapter()
				{
					public void windowClosing(java.awt.event.WindowEvent e)
					{
						System.exit(0);
					}
				});
			aTransformadorCompsTela.setVisible(true);
		}
		catch (Throwable exception)
		{
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIFrame");
			exception.printStackTrace(System.out);
		}
	}

	/*
	 * Converte uma linha "r,g,b" em cor.
	 */
	private Color transfCor(String linha)
	{
		StringTokenizer token;
		token = new StringTokenizer(linha, ",");
		// Expects exactly "r,g,b" with each part from 0 to 255, for example "0,128,255". Missing
		// tokens throw NoSuchElementException, and out-of-range values make the Color constructor
		// throw IllegalArgumentException.
		return(new Color(Integer.parseInt(token.nextToken()), Integer.parseInt(token.nextToken()), Integer.parseInt(token.nextToken())));
	}

	/*
	 * Converte uma linha "nome,tamanho,estilo" em fonte.
	 */
	private Font transfFont(String linha)
	{
		StringTokenizer token;
		token = new StringTokenizer(linha, ",");
		String nome = token.nextToken();
		int tam = Integer.parseInt(token.nextToken());
		int tipo = Integer.parseInt(token.nextToken());
		// The file order is name,size,style but Font takes name,style,size, so "Dialog,12,1"
		// yields new Font("Dialog", 1, 12), a bold 12-point font. A font name containing a comma
		// would split into the wrong tokens.
		return(new Font(nome, tipo, tam));
	}

	/**
	 * Grava a tela em um arquivo texto ".tela" no diretorio destino.
	 * @param tela 
	 */
	public void transformaTela(TelaPDV tela) throws IOException
	{
		// The file name is the directory text plus the screen key plus ".tela"; an existing file
		// with that name is overwritten.
		FileOutputStream fSaida = new FileOutputStream(getJTxtDir1().getText() + tela.getChave() + ".tela");
		// PrintWriter does not throw on write errors. Here IOException can come only from opening
		// the stream or closing it.
		PrintWriter oSaida = new PrintWriter(fSaida);
		
		// Fixed header line that destransformaTela reads first and only logs.
		oSaida.println("Propriedades da tela");
		//trasforma a tela em string
		oSaida.println(tela.getDescricao());
		oSaida.println(tela.getNome());
		// The numeric properties are printed with their default text form and read back with
		// Double.valueOf or Integer.parseInt, so they must stay parseable.
		oSaida.println(tela.getAltura());
		oSaida.println(tela.getEspacamentoGrid());
		oSaida.println(tela.getEspacamentoRegua());
		oSaida.println(tela.getGrid());
		oSaida.println(tela.getLargura());
		oSaida.println(((ObjetoCadastro)tela).getNumeroVersao());
		oSaida.println(tela.getShowPos());
		oSaida.println(tela.getSnapToGrid());
		
		ConjuntoComponent conj = tela.getConjuntoComponentes();
		// A screen without a component set is written with only its header and properties. The
		// reader then finds no tags and builds an empty conjunto.
		if(conj == null)
		{
			oSaida.close();
			fSaida.close();
			return;
		}
		Enumeration enumeration = conj.elementos();
		while(enumeration.hasMoreElements())
		{
			Component componente = (Component)enumeration.nextElement();
			// The instanceof chain picks the writer for each component. Components of any other
			// type are skipped and do not appear in the file.
			if (componente instanceof CSITexto )
			{
				CSIDebug.println("CSITexto");
				CSITexto texto = (CSITexto)componente;
				escreveCSITexto(texto, oSaida);
			} 
			else 
			if(componente instanceof CSIImagemBorda )
			{
				CSIDebug.println("CSIImagem1");
				CSIImagemBorda imagem = (CSIImagemBorda)componente;
				escreveCSIImagem(imagem, oSaida);
			} 
			else
			if (componente instanceof CSIArrayTela )
			{
				CSIArrayTela array = (CSIArrayTela)componente;
				escreveCSIArrayTela(array, oSaida);
				System.out.println("Tem array Tela na parada $%$#¨%¨%$#¨$¨%&%¨&¨%*¨%*¨%$%¨$%"+componente.getClass());
			} 
			else
			if (componente instanceof CSISelecionImage )
			{
				CSISelecionImage selection = (CSISelecionImage)componente;
				escreveCSISelectionImage(selection, oSaida);
			}
		}
		// Closing the PrintWriter flushes buffered text to the stream before the file is closed.
		oSaida.close();
		fSaida.close();
	} 
	
	/*
	 * Converte uma linha "x,y,largura,altura" em retangulo.
	 */
	private Rectangle transfTamanho(String linha)
	{
		StringTokenizer token;
		token = new StringTokenizer(linha, ",");
		// "10,20,100,30" becomes x 10, y 20, width 100 and height 30, matching the writers'
		// location-then-size output.
		return(new Rectangle(Integer.parseInt(token.nextToken()), Integer.parseInt(token.nextToken()),
										 Integer.parseInt(token.nextToken()), Integer.parseInt(token.nextToken())));
	}
}

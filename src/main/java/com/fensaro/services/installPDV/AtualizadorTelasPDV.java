/*
 * Reads the ".tela" text files in the working directory, turns each into a TelaPDV holding its
 * visual components, and replaces the stored copy of that screen in the database. main calls
 * instalarTelasPDV, which finds the store code and printer number, loads the component group for
 * that store, and then passes each file to destransformaTela. That method reads a fixed header and
 * dispatches on tag lines to the le* readers, which use transfCor, transfFont and transfTamanho to
 * parse values. Parsing is purely positional: every reader consumes a fixed sequence of lines, so
 * a file must match the exact order of readLine calls or later fields will shift. All database
 * access goes through one lazily created ConcentradorCadastrosComponente.
 */
package com.fensaro.services.installPDV;

import com.fensaro.components.GerenciadorImpressoraFiscalEmuladaPDV;
import com.fensaro.components.GerenciadorImpressoraFiscalPDV;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.ConstantesLoja;
import com.fensaro.info.constantes.ConstantesPerifericos;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.telaspdv.CadastroTelaPDV;
import com.fensaro.info.telaspdv.ChaveTela;
import com.fensaro.info.telaspdv.ConjuntoComponent;
import com.fensaro.info.telaspdv.TelaPDV;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.screenManagercomponents.BordaDegrade;
import com.fensaro.services.gui.screenManagercomponents.BordaRelevo3D;
import com.fensaro.services.gui.screenManagercomponents.CSIArrayTela;
import com.fensaro.services.gui.screenManagercomponents.CSIImagemBorda;
import com.fensaro.services.gui.screenManagercomponents.CSISelecionImage;
import com.fensaro.services.gui.screenManagercomponents.CSITexto;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class AtualizadorTelasPDV
{
	
	/**
	 * Shared by every database call in the class; created on first use by getConcentrador, so code
	 * should reach it through that method rather than reading the field directly.
	 */
	ConcentradorCadastrosComponente concentradorCadastros = null;
	/**
	 * Parses a screen file like the two-argument overload, except that the stored description gets
	 * "_" as its prefix instead of a store code.
	 */
	private TelaPDV destransformaTela(String nomeTela)
		throws IOException
	{
		TelaPDV tela = new TelaPDV();
		ConjuntoComponent conjunto = new ConjuntoComponent();
		FileInputStream fEntrada = new FileInputStream("." + File.separator + nomeTela);
		BufferedReader oEntrada = new BufferedReader(new InputStreamReader(fEntrada));
		System.out.println("*******************************************************");
		// The first line of the file is only printed and is never stored in the screen.
		System.out.println("Processando tela - "+nomeTela+" - "+oEntrada.readLine());
		System.out.println("*******************************************************");
		tela.setDescricao("_"+oEntrada.readLine());
		tela.setNome(oEntrada.readLine());
		
		// Header order is height, grid spacing, ruler spacing, grid flag, width, version,
		// show-position and snap flags. A non-numeric or missing line here throws and aborts the
		// whole file.
		tela.setAltura(Double.valueOf(oEntrada.readLine()));
		tela.setEspacamentoGrid(Double.valueOf(oEntrada.readLine()));
		tela.setEspacamentoRegua(Double.valueOf(oEntrada.readLine()));
		tela.setGrid(new Boolean(oEntrada.readLine()).booleanValue());
		tela.setLargura(Double.valueOf(oEntrada.readLine()));
		tela.setNumeroVersao(Integer.parseInt(oEntrada.readLine()));
		tela.setShowPos(new Boolean(oEntrada.readLine()).booleanValue());
		tela.setSnapToGrid(new Boolean(oEntrada.readLine()).booleanValue());
		
		String linha = oEntrada.readLine();
		int cont = 1;
		
		// Lines that are not a known tag are skipped. Each reader consumes the lines of its own
		// component, so the loop resumes right after that component and stops at end of file.
		while (linha != null)
		{
			//Caso Texto
			if (linha.equals("[CSITexto]"))
			{
				conjunto.inclui(leCSITexto(oEntrada));
			}
			
			//Caso Imagem
			if (linha.equals("[CSIImagemBorda]"))
			{
				conjunto.inclui(leCSIImagemBorda(oEntrada));
			}
			
			if (linha.equals("[CSIArrayTela]"))
			{
				conjunto.inclui(leCSIArrayTela(oEntrada));
			}
			
			if (linha.equals("[CSISelecionImage]"))
			{
				conjunto.inclui(leCSISelectionImage(oEntrada));
			}
			
			//Avança
			linha = oEntrada.readLine();
		}
		tela.setConjuntoComponentes(conjunto);
		System.out.println("Vai incluir a tela:"+tela.getChaveString());
		fEntrada.close();
		oEntrada.close();
		return tela;
	}
	public ConcentradorCadastrosComponente getConcentrador()
	{
		// Lazy creation, so every caller shares one instance and therefore one transaction
		// context.
		if (concentradorCadastros == null)
		{
			concentradorCadastros = new ConcentradorCadastrosComponente();
		}
		return concentradorCadastros;
	}
	
	
	/**
	 * Runs the whole update: it identifies the store, resolves its group, then deletes and
	 * reinserts each screen inside one transaction, and exits the process after committing.
	 */
	private void instalarTelasPDV()
	{
		try
		{
			
			CadastroTelaPDV cadastro = getConcentrador().getCadastroTelas();
			CadastroGrupoComponentes cadastroGrupo = getConcentrador().getCadastroGrupoComponentes();
			ConfComponente componente = null;
			System.out.println("*******************************************************");
			String loja = "";
			// Stays "-1" if the printer lookup below fails, and loja stays "" if the failure
			// happens before the store code is read.
			String numeroImpressora = "-1";
			try
			{
				// Defaults to false when the setting is absent, so the fiscal printer manager is
				// used unless the setting is explicitly "true".
				boolean modoNaoFiscal = false;
				try
				{
					modoNaoFiscal = new Boolean(ConstantesPerifericos.getDescricao("MODO_IMPRESSORA_FISCAL_EMULADA"));
				}
				catch (Exception e)
				{
					CSIDebug.println("RecuperaCMOS::main() -> Não existe a configuração para determinar modo não fiscal");
				}
				if (modoNaoFiscal)
				{
					numeroImpressora = GerenciadorImpressoraFiscalEmuladaPDV.getNumeroImpressora();
				}
				else
				{
					numeroImpressora = GerenciadorImpressoraFiscalPDV.getNumeroImpressora();
				}
				
				loja = ConstantesLoja.getDescricao("codigoLoja");
				System.out.println("-------------------------------------------------------");
				CSIDebug.println("RECUPERANDO COMPONENTE " + loja + "-" + numeroImpressora);
				// The component lookup runs in its own short transaction, committed before the
				// screen transaction is opened.
				getConcentrador().getCadastroBancoConfComponente().beginTransaction(6);
				componente = getConcentrador().getCadastroComponentes().buscaConfComponenteLojaNumero(loja, numeroImpressora);
				getConcentrador().getCadastroBancoConfComponente().commitTransaction();
				System.out.println("-------------------------------------------------------");
			}
			catch (Throwable e)
			{
				CSIDebug.println("ERRO RECUPERANDO COMPONENTE");
				System.out.println("-------------------------------------------------------");
				e.printStackTrace();
				System.out.println("-------------------------------------------------------");
			}
			
			
			System.out.println("*******************************************************");
			getConcentrador().getCadastroBancoConfComponente().beginTransaction(7);
			GrupoComponente grupo = null;
			// This is string concatenation, so store "12" gives the group key "120", and an empty
			// store gives "0". If no group is found, the later grupo calls throw and the outer
			// catch rolls back.
			grupo = cadastroGrupo.busca(new ChaveString(loja + 0));
			File f = new File("." + File.separator);
			if (f.isDirectory())
			{
				String[] telas = f.list();
				for (int i = 0; i < telas.length; i++)
				{
					// The match is a substring test, so a name such as "venda.tela.bak" is also
					// processed.
					if (telas[i].indexOf(".tela") != -1)
					{
						// The description is prefixed with the group's store code, which keeps
						// screens of different stores apart.
						TelaPDV tela = destransformaTela(telas[i], grupo.getCodigoLoja());
						
						System.out.println("Grupo da tela=" + grupo.getCodigoLoja() + grupo.getCodigo());
						tela.setGrupo(grupo);
						try
						{
							System.out.println("Vai Excluir a Tela=" + tela.getChaveString());
							// The existing record is deleted before the insert so the new layout
							// replaces it; a screen not yet stored raises
							// ExcecaoObjetoInexistente, which only skips the deletion.
							cadastro.exclui((ChaveTela) tela.getChave());
						}
						catch (ExcecaoObjetoInexistente e)
						{
							System.out.println("A Tela=" + tela.getChaveString() + " nao estah cadastrada no banco");
						}
						System.out.println("Vai incluir a nova Tela");
						cadastro.inclui(tela);
						System.out.println("Fim da inclusao da tela.");
					}
				}
			}
			// A single commit covers every file, so an exception on any file reaches the rollback
			// below and no screen from this run is committed.
			getConcentrador().getCadastroBancoConfComponente().commitTransaction();
			// The process ends here with status 1 after a successful commit, so main does not
			// return normally on success.
			System.exit(1);
		}
		catch (Exception e)
		{
			try
			{
				getConcentrador().getCadastroBancoConfComponente().rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			CSIDebug.println("Erro transformando a tela");
			e.printStackTrace();
		}
	}
	/**
	 * Reads background, bounds, font, foreground, name, visibility, array code and occurrence
	 * count, then nested children up to the end marker.
	 */
	private CSIArrayTela leCSIArrayTela(BufferedReader oEntrada)
		throws IOException
	{
		CSIArrayTela array = new CSIArrayTela();
		
		//Recupera O Background
		String linha2 = oEntrada.readLine();
		// The literal text "null" marks an unset value; the defaults are a white background, no
		// font and a black foreground.
		if (!linha2.equals("null"))
		{
			array.setBackground(transfCor(linha2));
		}
		else
		{
			array.setBackground(Color.white);
		}
		
		//Recupera o Bounds
		array.setBounds(transfTamanho(oEntrada.readLine()));
		
		//Recupera a Font
		linha2 = oEntrada.readLine();
		if (!linha2.equals("null"))
		{
			array.setFont(transfFont(linha2));
		}
		else
		{
			array.setFont(null);
		}
		//Recupera a Cor do Texto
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
		array.setVisible(new Boolean(oEntrada.readLine()).booleanValue());
		array.setCodArray(oEntrada.readLine());
		array.setNumOcorrencias(Integer.parseInt(oEntrada.readLine()));
		
		//Recupera os componentes descendentes do array (seus componentes)
		String proxima = oEntrada.readLine();
		// Only text and image children are recognised here and other lines are skipped. If the end
		// marker is missing, readLine returns null at end of file and equals throws.
		while (!proxima.equals("[FIM_CSIArrayTela]"))
		{
			if (proxima.equals("[CSITexto]"))
			{
				array.add(leCSITexto(oEntrada));
			}
			
			//Caso Imagem
			if (proxima.equals("[CSIImagemBorda]"))
			{
				array.add(leCSIImagemBorda(oEntrada));
			}
			
			proxima = oEntrada.readLine();
		}
		return array;
	}
	
	/**
	 * Reads a border description, then the tile flag, background, bounds, font, foreground,
	 * keep-aspect flag, name, image field name, image path and visibility, in that order.
	 */
	private CSIImagemBorda leCSIImagemBorda(BufferedReader oEntrada)
		throws IOException
	{
		System.out.println("Vai ler imagemBorda");
		CSIImagemBorda imagem = new CSIImagemBorda();
		//Recupera a Borda
		String borda = oEntrada.readLine();
		if (borda.equals("null"))
		{
			imagem.setBorda(null);
		}
		else
		{
			// For "Borda3D,2,1" the slope thickness is 2 and the plane thickness is 1, and three
			// colour lines follow. A border line matching neither type sets no border and consumes
			// no colour lines.
			if (borda.indexOf("Borda3D") != -1)
			{
				StringTokenizer token = new StringTokenizer(borda, ",");
				
				//Pegaos parâmetros do tipo de borda
				BordaRelevo3D borda3D = new BordaRelevo3D();
				token.nextToken(); //Ignora o nome do tipo de borda
				borda3D.setEspessuraDeclive(Integer.parseInt(token.nextToken()));
				borda3D.setEspessuraPlano(Integer.parseInt(token.nextToken()));
				
				String corClara = oEntrada.readLine();
				String corEscura = oEntrada.readLine();
				String corNormal = oEntrada.readLine();
				
				borda3D.setCorClara(transfCor(corClara));
				borda3D.setCorEscura(transfCor(corEscura));
				borda3D.setCorNormal(transfCor(corNormal));
				imagem.setBorda(borda3D);
			}
			// The format is "name,thickness", followed by the final colour and then the initial
			// colour on separate lines.
			if (borda.indexOf("BordaDegrade") != -1)
			{
				//Pegaos parâmetros do tipo de borda
				StringTokenizer token = new StringTokenizer(borda, ",");
				BordaDegrade bordaDegrade = new BordaDegrade();
				token.nextToken(); //Ignora o nome do tipo de borda
				bordaDegrade.setEspessura(Integer.parseInt(token.nextToken()));
				
				String corFinal = oEntrada.readLine();
				String corInicial = oEntrada.readLine();
				
				bordaDegrade.setCorFinal(transfCor(corFinal));
				bordaDegrade.setCorInicial(transfCor(corInicial));
				imagem.setBorda(bordaDegrade);
			}
		}
		
		//Recupera se é mosaico
		imagem.setAzulejo(new Boolean(oEntrada.readLine()).booleanValue());
		
		//Recupera O Background
		String linha2 = oEntrada.readLine();
		if (!linha2.equals("null"))
		{
			imagem.setBackground(transfCor(linha2));
		}
		else
		{
			imagem.setBackground(Color.white);
		}
		
		//Recupera o Bounds
		imagem.setBounds(transfTamanho(oEntrada.readLine()));
		
		//Recupera a Font
		linha2 = oEntrada.readLine();
		if (!linha2.equals("null"))
		{
			imagem.setFont(transfFont(linha2));
		}
		else
		{
			imagem.setFont(null);
		}
		//Recupera a Cor do Texto
		linha2 = oEntrada.readLine();
		if (!linha2.equals("null"))
		{
			imagem.setForeground(transfCor(linha2));
		}
		else
		{
			imagem.setForeground(Color.black);
		}
		imagem.setMantemAspecto(new Boolean(oEntrada.readLine()).booleanValue());
		imagem.setName(oEntrada.readLine());
		imagem.setNomeCampoImagem(oEntrada.readLine());
		String camImagem = oEntrada.readLine();
		// This is the only field where end of file is tolerated; a missing image path becomes an
		// empty string.
		if (camImagem == null)
		{
			camImagem = "";
		}
		System.out.println("Caminho da imagem:" + camImagem);
		imagem.setImagem(camImagem);
		
		String valor = oEntrada.readLine();
		// A null or unrecognised value yields false, so the image is hidden unless the line reads
		// "true".
		imagem.setVisible(new Boolean(valor).booleanValue());
		return imagem;
	}
	
	private CSISelecionImage leCSISelectionImage(BufferedReader oEntrada)
		throws IOException
	{
		System.out.println("Vai ler imagemBorda");
		CSISelecionImage selection = new CSISelecionImage();
		// The count line sets how many image-path lines follow; "2" reads two paths. A negative
		// count throws NegativeArraySizeException.
		int quant = Integer.parseInt(oEntrada.readLine());
		String[] strs = new String[quant];
		for (int i = 0; i < quant; i++)
		{
			strs[i] = oEntrada.readLine();
		}
		selection.setImagens(strs);
		selection.setBounds(transfTamanho(oEntrada.readLine()));
		selection.setNomeCampo(oEntrada.readLine());
		return selection;
	}
	
	/**
	 * Reads background, bounds, horizontal and vertical centering, editable flag, font,
	 * foreground, mask, name, field name, line-wrap flag and text, then one ignored line, then
	 * visibility.
	 */
	private CSITexto leCSITexto(BufferedReader oEntrada)
		throws IOException
	{
		CSITexto texto = new CSITexto();
		
		//Recupera O Background
		String linha2 = oEntrada.readLine();
		if (!linha2.equals("null"))
		{
			texto.setBackground(transfCor(linha2));
		}
		else
		{
			texto.setBackground(Color.white);
		}
		
		//Recupera o Bounds
		texto.setBounds(transfTamanho(oEntrada.readLine()));
		
		//Recupera se centraliza Horizontal e Vertical
		texto.setCentralizaH(new Boolean(oEntrada.readLine()).booleanValue());
		texto.setCentralizaV(new Boolean(oEntrada.readLine()).booleanValue());
		//Recupera se o campo é editavel
		texto.setEditavel(new Boolean(oEntrada.readLine()).booleanValue());
		//Recupera a Font
		linha2 = oEntrada.readLine();
		if (!linha2.equals("null"))
		{
			texto.setFont(transfFont(linha2));
		}
		else
		{
			texto.setFont(null);
		}
		//Recupera a Cor do Texto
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
		//Linha lida e descartada
		Boolean.getBoolean(oEntrada.readLine());
		// Transparency is set to true whatever the file says.
		texto.setTransparente(true);
		
		//Recupera se É Visivel
		texto.setVisible((new Boolean(oEntrada.readLine())).booleanValue());
		return texto;
	}
	
	/**
	 * Entry point. It expects the working directory to be the folder that holds the .tela files,
	 * because every path is resolved relative to ".".
	 */
	public static void main(String[] args)
	{
		System.out.println("**********************************************************");
		System.out.println("Este programa atualiza os layouts das telas do PDV a partir");
		System.out.println("dos arquivos .tela no diretorio raiz(ex: p2k\\bin)");
		System.out.println("**********************************************************");
		AtualizadorTelasPDV a = new AtualizadorTelasPDV();
		a.instalarTelasPDV();
	}
	
	/**
	 * Parses "r,g,b": "255,0,0" gives red. Tokens after the third are ignored, and Color throws
	 * IllegalArgumentException for a component outside 0 to 255.
	 */
	private Color transfCor(String linha)
	{
		Color cor;
		
		StringTokenizer token = new StringTokenizer(linha, ",");
		
		cor = new Color(Integer.parseInt(token.nextToken()), Integer.parseInt(token.nextToken()), Integer.parseInt(token.nextToken()));
		return cor;
	}
	/**
	 * The file gives size before style, while Font takes style before size, so "Arial,12,1"
	 * becomes Font("Arial", 1, 12), which is bold at 12 points. A font name containing a comma
	 * would misalign the tokens.
	 */
	private Font transfFont(String linha)
	{
		Font fon;
		
		StringTokenizer token = new StringTokenizer(linha, ",");
		String nome = token.nextToken();
		int tam = Integer.parseInt(token.nextToken());
		int tipo = Integer.parseInt(token.nextToken());
		
		fon = new Font(nome, tipo, tam);
		return fon;
	}
	/**
	 * Parses "x,y,width,height": "10,20,100,30" places a 100 by 30 box at (10,20). Fewer than four
	 * tokens throws NoSuchElementException.
	 */
	private Rectangle transfTamanho(String linha)
	{
		Rectangle ret;
		
		StringTokenizer token = new StringTokenizer(linha, ",");
		
		ret = new Rectangle(Integer.parseInt(token.nextToken()), Integer.parseInt(token.nextToken()), Integer.parseInt(token.nextToken()), Integer.parseInt(token.nextToken()));
		return ret;
	}
	
	/**
	 * The only variant used by instalarTelasPDV. It reads the same layout as the one-argument
	 * version, but the description is the store code followed by the file's line, so store "12"
	 * and line "Venda" give "12Venda".
	 */
	private TelaPDV destransformaTela(String nomeTela, String loja)
		throws IOException
	{
		TelaPDV tela = new TelaPDV();
		ConjuntoComponent conjunto = new ConjuntoComponent();
		FileInputStream fEntrada = new FileInputStream("." + File.separator + nomeTela);
		BufferedReader oEntrada = new BufferedReader(new InputStreamReader(fEntrada));
		System.out.println("*******************************************************");
		System.out.println("Processando tela - "+nomeTela+" - "+oEntrada.readLine());
		System.out.println("*******************************************************");
		// This consumes the second line of the file. The key printed before the insert is read
		// from the screen only after all of its fields are set.
		tela.setDescricao(loja+oEntrada.readLine());
		tela.setNome(oEntrada.readLine());
		tela.setAltura(Double.valueOf(oEntrada.readLine()));
		tela.setEspacamentoGrid(Double.valueOf(oEntrada.readLine()));
		tela.setEspacamentoRegua(Double.valueOf(oEntrada.readLine()));
		tela.setGrid(new Boolean(oEntrada.readLine()).booleanValue());
		tela.setLargura(Double.valueOf(oEntrada.readLine()));
		tela.setNumeroVersao(Integer.parseInt(oEntrada.readLine()));
		tela.setShowPos(new Boolean(oEntrada.readLine()).booleanValue());
		tela.setSnapToGrid(new Boolean(oEntrada.readLine()).booleanValue());
		
		String linha = oEntrada.readLine();
		int cont = 1;
		
		// Components are added to the set in file order, and nested array children stay inside
		// their array rather than being added here.
		while (linha != null)
		{
			//Caso Texto
			if (linha.equals("[CSITexto]"))
			{
				conjunto.inclui(leCSITexto(oEntrada));
			}
			
			//Caso Imagem
			if (linha.equals("[CSIImagemBorda]"))
			{
				conjunto.inclui(leCSIImagemBorda(oEntrada));
			}
			
			if (linha.equals("[CSIArrayTela]"))
			{
				conjunto.inclui(leCSIArrayTela(oEntrada));
			}
			
			if (linha.equals("[CSISelecionImage]"))
			{
				conjunto.inclui(leCSISelectionImage(oEntrada));
			}
			
			//Avança
			linha = oEntrada.readLine();
		}
		tela.setConjuntoComponentes(conjunto);
		System.out.println("Vai incluir a tela:"+tela.getChaveString());
		fEntrada.close();
		oEntrada.close();
		return tela;
	}
	
}

/*
 * Installs the point-of-sale screen layouts and payment links into the registries reached through
 * a shared ConcentradorCadastrosComponente. instalarBase first runs instalarTelasPDV, which scans
 * the working directory for .tela files. It turns each file into a TelaPDV through
 * destransformaTela and the le* readers, then stores them all under the group with key 99990 in
 * one transaction. It then runs insereMacForma, which links macro operations to payment forms and
 * plans inside transactions on the products and operations databases. The readers share one
 * BufferedReader that moves line by line, so each reader must consume exactly the lines of its own
 * section.
 */
package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.telaspdv.CadastroTelaPDV;
import com.fensaro.info.telaspdv.ConjuntoComponent;
import com.fensaro.info.telaspdv.TelaPDV;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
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

public class InstaladorBaseDadosPDV {

	/**
	 * Created on first use by getConcentrador unless setConcentrador supplies one first; every
	 * registry and transaction call in this class goes through it, so sharing it lets other
	 * installers work on the same registries.
	 */
	ConcentradorCadastrosComponente concentradorCadastros = null;

	/**
	 * Builds one TelaPDV from the file named nomeTela in the working directory. The file starts
	 * with a fixed header of eleven lines: the first is only echoed to the console, then come
	 * description, name, height, grid spacing, ruler spacing, grid flag, width, version number,
	 * show-position flag and snap-to-grid flag. After the header, each marker line such as
	 * [CSITexto] hands the reader to the matching le* method, and any other line is skipped until
	 * end of file.
	 */
	private TelaPDV destransformaTela(String nomeTela) throws IOException {

		// CADASTRO ATUAL
		TelaPDV tela = new TelaPDV();

		// conjunto de Componentes
		ConjuntoComponent conjunto = new ConjuntoComponent();

		// carrega o arquivo
		FileInputStream fEntrada =
			new FileInputStream(
				new StringBuffer(".").append(File.separator).append(nomeTela).toString());

		// Arquivo de Entrada
		BufferedReader oEntrada = new BufferedReader(new InputStreamReader(fEntrada));

		System.out.println(
			new StringBuffer("Processando tela - ").append(nomeTela).append(" - ").append(
				oEntrada.readLine()).toString());

		tela.setDescricao(oEntrada.readLine());
		tela.setNome(oEntrada.readLine());
		// Double.valueOf throws NumberFormatException on a non-numeric line; that ends this screen
		// and, through the catch in instalarTelasPDV, the whole screen transaction.
		tela.setAltura(Double.valueOf(oEntrada.readLine()));
		tela.setEspacamentoGrid(Double.valueOf(oEntrada.readLine()));
		tela.setEspacamentoRegua(Double.valueOf(oEntrada.readLine()));
		// Boolean.valueOf gives true only for the text true in any letter case; anything else,
		// including a missing line, gives false.
		tela.setGrid(Boolean.valueOf(oEntrada.readLine()).booleanValue());
		tela.setLargura(Double.valueOf(oEntrada.readLine()));
		tela.setNumeroVersao(Integer.parseInt(oEntrada.readLine()));

		tela.setShowPos(Boolean.valueOf(oEntrada.readLine()).booleanValue());
		tela.setSnapToGrid(Boolean.valueOf(oEntrada.readLine()).booleanValue());

		CSIDebug.println("Check1");

		// Markers are compared exactly, so a marker with surrounding spaces or different case
		// counts as an unknown line and is skipped.
		String linha = oEntrada.readLine();
		while (linha != null) {

			if (linha.equals("[CSITexto]")) {
				conjunto.inclui(leCSITexto(oEntrada));
			}

			if (linha.equals("[CSIImagemBorda]")) {
				conjunto.inclui(leCSIImagemBorda(oEntrada));
			}
			if (linha.equals("[CSIArrayTela]")) {
				conjunto.inclui(leCSIArrayTela(oEntrada));
			}

			if (linha.equals("[CSISelecionImage]")) {
				System.out.println("Vai construir array @#%#$%%¨%$&%$#&$#¨#$¨#¨#$%$");
				conjunto.inclui(leCSISelectionImage(oEntrada));
			}

			linha = oEntrada.readLine();
		}

		tela.setConjuntoComponentes(conjunto);

		System.out.println(new StringBuffer("Vai incluir a tela:").append(tela.getChaveString()).toString());

		fEntrada.close();
		oEntrada.close();

		return tela;
	}

	/**
	 * Creates the hub on first use, so an installer whose setConcentrador was never called still
	 * works, with a hub of its own.
	 */
	public ConcentradorCadastrosComponente getConcentrador() {
		if (concentradorCadastros == null) {
			concentradorCadastros = new ConcentradorCadastrosComponente();

		}
		return concentradorCadastros;
	}

	/**
	 * Looks up payment forms by numeric key and attaches a macro operation under code 01: forms 1,
	 * 20 to 23, 25 and 26 get 027, form 9 gets 041, form 11 gets 042, and forms 2 and 7 get 029.
	 * Plans 1 and 2 then have their entry under 01 removed and macro operation 022 added in its
	 * place.
	 */
	private void insereMacForma() throws ExcecaoErroCAD {
		CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##INICIO##");
		try {
			CadastroFormasRecebimento formas =
				(CadastroFormasRecebimento) getConcentrador().getCadastroFormasRecebimento();
			CadastroEventos macs = (CadastroEventos) getConcentrador().getCadastroEventos();
			CadastroPlanoPagamento planos =
				(CadastroPlanoPagamento) getConcentrador().getCadastroPlanoPagamento();

			try {
				// Both transactions are opened before any change so that all links below are
				// committed together; a failed lookup or any other exception jumps to the inner
				// catch before either commit runs.
				getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);

				FormasRecebimento forma;

				CSIDebug.println("	Inserindo as macs as formas...");
				
				//especie escopo
				
				CSIDebug.println("	insere MacForma -> 1");				
				forma = (FormasRecebimento) formas.busca(new ChaveInteira(1));
				forma.incluiMacroOperacao(new ChaveString("027"),"01");

				forma = (FormasRecebimento) formas.busca(new ChaveInteira(20));
				forma.incluiMacroOperacao(new ChaveString("027"),"01");

				forma = (FormasRecebimento) formas.busca(new ChaveInteira(21));
				forma.incluiMacroOperacao(new ChaveString("027"),"01");

				forma = (FormasRecebimento) formas.busca(new ChaveInteira(22));
				forma.incluiMacroOperacao(new ChaveString("027"),"01");

				forma = (FormasRecebimento) formas.busca(new ChaveInteira(23));
				forma.incluiMacroOperacao(new ChaveString("027"),"01");
				
				forma = (FormasRecebimento) formas.busca(new ChaveInteira(25));
				forma.incluiMacroOperacao(new ChaveString("027"),"01");
				
				forma = (FormasRecebimento) formas.busca(new ChaveInteira(26));
				forma.incluiMacroOperacao(new ChaveString("027"),"01");

				// forma cheque				
				forma = (FormasRecebimento) formas.busca(new ChaveInteira(9));
				forma.incluiMacroOperacao(new ChaveString("041"),"01");

				// forma cartao pre				
				forma = (FormasRecebimento) formas.busca(new ChaveInteira(11));
				forma.incluiMacroOperacao(new ChaveString("042"),"01");
				
				CSIDebug.println("	parada1");	
				
				CSIDebug.println("	parada2");	
				
				CSIDebug.println("	insere MacForma -> 2");		
				//Referencia Escopo - 029
				CSIDebug.println("	insere MacForma -> 3");	
				forma = (FormasRecebimento) formas.busca(new ChaveInteira(2));
				forma.incluiMacroOperacao(new ChaveString("029"),"01");
				
				forma = (FormasRecebimento) formas.busca(new ChaveInteira(7));
				forma.incluiMacroOperacao(new ChaveString("029"),"01");
				
				CSIDebug.println("	insere MacForma -> 4");
				//Relacionamento forma com macroOperacao - Credito
				MacroOperacao mac = (MacroOperacao) macs.busca(new ChaveString("022"));
				PlanoPagamento plano = (PlanoPagamento) planos.busca(new ChaveInteira(1));
				
				CSIDebug.println("	insere MacForma -> a.1");
				// Code 01 is removed before it is added again, so the plan's existing entry under
				// 01 gives way to 022.
				plano.excluiMacroOperacao(new ChaveString("01"));
				plano.incluiMacroOperacao(mac.getChave(), "01");
				
				plano = (PlanoPagamento) planos.busca(new ChaveInteira(2));
				CSIDebug.println("	insere MacForma -> a.2");
				plano.excluiMacroOperacao(new ChaveString("01"));
				plano.incluiMacroOperacao(mac.getChave(), "01");

				// Commits follow the same order in which the transactions were opened.
				getConcentrador().getCadastroBancoProdutos().commitTransaction();
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();
				CSIDebug.println("	Comitei a transacao...");

			} catch (Exception f) {
				// Every failure inside the transactions, whatever its type, is printed here and
				// replaced by a new ExcecaoErroCAD that carries only a fixed message, not the
				// cause.
				f.printStackTrace();
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos bancos"));
			}

		} catch (ExcecaoCADFatal e) {
			// Reached for ExcecaoCADFatal raised while the three registries are fetched, before
			// the inner try begins; here the cause is kept inside the wrapper.
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}

		CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##FIM##");
	}

	/**
	 * Screens are installed before the payment links. A screen failure is logged inside
	 * instalarTelasPDV and does not stop insereMacForma, while a failure in insereMacForma reaches
	 * the caller as ExcecaoErroCAD.
	 */
	public void instalarBase() throws ExcecaoErroCAD {
		CSIDebug.println("#### InstaladorBaseDadosPDV.instalarBase() ##INICIO##");

		CSIDebug.println("	Vou instalar Telas do  PDV no grupo Loja");
		instalarTelasPDV();

		//mac forma
		CSIDebug.println("	instalando mac forma");
		insereMacForma();

		CSIDebug.println("#### InstaladorBaseDadosPDV.instalarBase() ##FIM##");

	}

	/**
	 * Stores every .tela file from the working directory as a TelaPDV in one transaction on the
	 * component-configuration database, each tied to the group with key 99990. If that group is
	 * absent it prints instructions and returns with nothing included; any other exception leads
	 * to a rollback and is only printed, never thrown.
	 */
	private void instalarTelasPDV() {
		try {

			CadastroTelaPDV cadastro = (CadastroTelaPDV) getConcentrador().getCadastroTelas();

			CadastroGrupoComponentes cadastroGrupo =
				(CadastroGrupoComponentes) getConcentrador().getCadastroGrupoComponentes();

			getConcentrador().getCadastroBancoConfComponente().beginTransaction(7);

			// codigo fixo do grupo Loja
			GrupoComponente grupo = null;

			try {
				grupo = (GrupoComponente) cadastroGrupo.busca(new ChaveString("99990"));
			} catch (ExcecaoObjetoInexistente inexistente) {
				System.out.println(
					"Sr(a) USUÁRIO(A), A NOVA VERSÃO DO INSTALADOR DE TELAS EXIGE QUE O GRUPO");
				System.out.println("LOJA ESTEJA CADASTRADO NO SISTEMA. PARA FAZER ISTO RODE O INSTALADOR DE BASE.");
				System.out.println("GRATO,");
				System.out.println("ASS : P2K");
				return;
			}

			CSIDebug.println("Iniciou a transacao");

			// The path is the working directory, so the installer must be started from the folder
			// that holds the .tela files.
			File f = new File(new StringBuffer(".").append(File.separator).toString());

			if (f.isDirectory()) {
				// File.list returns names in no guaranteed order, so screens may be included in
				// any order.
				String telas[] = f.list();

				for (int i = 0; i < telas.length; i++) {
					// indexOf matches .tela anywhere in the name, so both tela1.tela and
					// tela1.tela.bak are read.
					if (telas[i].indexOf(".tela")!= -1) {
						// One bad file throws out of the loop, so the rollback also discards the
						// screens already included.
						TelaPDV tela = destransformaTela(telas[i]);
						tela.setGrupo(grupo);
						cadastro.inclui(tela);
						// The number printed is the position in the directory listing, not a count
						// of screens: for the listing a.txt, b.tela it prints 1 for the only
						// screen.
						System.out.println(
							new StringBuffer("Destransformou tela").append(i).toString());
					}
				}
			}

			getConcentrador().getCadastroBancoConfComponente().commitTransaction();

		} catch (Exception e) {

			try {
				// Failures of the rollback itself are ignored so that the original exception is
				// still printed below.
				getConcentrador().getCadastroBancoConfComponente().rollbackTransaction();
			} catch (Exception e2) {
			}

			CSIDebug.println("Erro transformando a tela");
			e.printStackTrace();
		}
	}

	/**
	 * Reads an array section: background, bounds, font, foreground, name, visible flag, array code
	 * and occurrence count, one per line. Nested [CSITexto] and [CSIImagemBorda] sections follow
	 * until the [FIM_CSIArrayTela] line; other lines inside the array are skipped, and the end
	 * marker must be present.
	 */
	private CSIArrayTela leCSIArrayTela(BufferedReader oEntrada) throws IOException {

		CSIArrayTela array = new CSIArrayTela();
		String linha2 = null;

		linha2 = oEntrada.readLine();
		// The literal text null selects white; any other line must be r,g,b.
		if (!linha2.equals("null")) {
			array.setBackground(transfCor(linha2));
		} else {
			array.setBackground(Color.white);
		}

		array.setBounds(transfTamanho(oEntrada.readLine()));

		linha2 = oEntrada.readLine();
		if (!linha2.equals("null")) {
			array.setFont(transfFont(linha2));
		} else {
			array.setFont(null);
		}

		linha2 = oEntrada.readLine();
		if (!linha2.equals("null")) {
			array.setForeground(transfCor(linha2));
		} else {
			array.setForeground(Color.black);
		}

		array.setName(oEntrada.readLine());
		array.setVisible(new Boolean(oEntrada.readLine()).booleanValue());
		array.setCodArray(oEntrada.readLine());

		System.out.println(
			new StringBuffer("Cod do array @#%#$%$#%:").append(array.getCodArray()).toString());
		// Integer.parseInt rejects blank or non-digit text with NumberFormatException, which ends
		// the whole screen install.
		array.setNumOcorrencias(Integer.parseInt(oEntrada.readLine()));
		String proxima = oEntrada.readLine();
		while (!proxima.equals("[FIM_CSIArrayTela]")) {

			if (proxima.equals("[CSITexto]")) {
				array.add(leCSITexto(oEntrada));
			}

			if (proxima.equals("[CSIImagemBorda]")) {
				array.add(leCSIImagemBorda(oEntrada));
			}

			proxima = oEntrada.readLine();
		}

		return array;

	}

	/**
	 * Reads an image section. Its first line is either null for no border or a comma list starting
	 * with the border kind. A Borda3D line carries slope and plane widths and is followed by three
	 * color lines: light, dark, normal. A BordaDegrade line carries one width and is followed by
	 * final and initial color lines. After that come tile flag, background, bounds, font,
	 * foreground, keep-aspect flag, name, image field name, image path and visible flag.
	 */
	private CSIImagemBorda leCSIImagemBorda(BufferedReader oEntrada) throws IOException {

		String linha2 = null;

		System.out.println("Vai ler imagemBorda");

		CSIImagemBorda imagem = new CSIImagemBorda();

		String borda = oEntrada.readLine();

		if (borda.equals("null")) {
			imagem.setBorda(null);
		} else {
			// For example, the line Borda3D,2,1 gives slope width 2 and plane width 1, and the
			// next three lines are then read as colors.
			if (borda.indexOf("Borda3D") != -1) {

				StringTokenizer token = new StringTokenizer(borda, ",");

				BordaRelevo3D borda3D = new BordaRelevo3D();

				// ignora o nome da borda
				token.nextToken();

				borda3D.setEspessuraDeclive(Integer.parseInt((String) token.nextToken()));
				borda3D.setEspessuraPlano(Integer.parseInt((String) token.nextToken()));

				String corClara = oEntrada.readLine();
				String corEscura = oEntrada.readLine();
				String corNormal = oEntrada.readLine();

				borda3D.setCorClara(transfCor(corClara));
				borda3D.setCorEscura(transfCor(corEscura));
				borda3D.setCorNormal(transfCor(corNormal));

				imagem.setBorda(borda3D);

			}

			// A line naming neither kind leaves the border unset and reads no color lines, so the
			// next line is taken as the tile flag.
			if (borda.indexOf("BordaDegrade") != -1) {
				StringTokenizer token = new StringTokenizer(borda, ",");
				BordaDegrade bordaDegrade = new BordaDegrade();

				// ignora o nome da borda
				token.nextToken();

				bordaDegrade.setEspessura(Integer.parseInt((String) token.nextToken()));

				String corFinal = oEntrada.readLine();
				String corInicial = oEntrada.readLine();

				bordaDegrade.setCorFinal(transfCor(corFinal));
				bordaDegrade.setCorInicial(transfCor(corInicial));

				imagem.setBorda(bordaDegrade);
			}

		}

		imagem.setAzulejo(new Boolean(oEntrada.readLine()).booleanValue());

		linha2 = oEntrada.readLine();
		if (!linha2.equals("null")) {
			imagem.setBackground(transfCor(linha2));
		} else {
			imagem.setBackground(Color.white);
		}

		imagem.setBounds(transfTamanho(oEntrada.readLine()));

		linha2 = oEntrada.readLine();
		if (!linha2.equals("null")) {
			imagem.setFont(transfFont(linha2));
		} else {
			imagem.setFont(null);
		}

		linha2 = oEntrada.readLine();
		if (!linha2.equals("null")) {
			imagem.setForeground(transfCor(linha2));
		} else {
			imagem.setForeground(Color.black);
		}

		imagem.setMantemAspecto(Boolean.valueOf(oEntrada.readLine()).booleanValue());

		imagem.setName(oEntrada.readLine());

		String camImagem;
		imagem.setNomeCampoImagem(oEntrada.readLine());

		camImagem = oEntrada.readLine();
		// At end of file the path becomes empty rather than null; the visible flag read next is
		// then null and gives false.
		if (camImagem == null) {
			camImagem = "";
		}

		System.out.println(new StringBuffer("Caminho da imagem:").append(camImagem).toString());

		imagem.setImagem(camImagem);

		String valor = oEntrada.readLine();

		imagem.setVisible(new Boolean(valor).booleanValue());

		return imagem;

	}

	/**
	 * Reads an image-selection section: a count n, then n image lines, then bounds and field name.
	 * A count of 0 gives an empty array, and a negative count makes the array allocation throw
	 * NegativeArraySizeException.
	 */
	private CSISelecionImage leCSISelectionImage(BufferedReader oEntrada)
		throws IOException {

		System.out.println("Vai ler imagemBorda");

		CSISelecionImage selection = new CSISelecionImage();

		int quant = Integer.parseInt(oEntrada.readLine());

		String strs[] = new String[quant];

		for (int i = 0; i < quant; i++) {
			strs[i] = oEntrada.readLine();
		}

		selection.setImagens(strs);
		selection.setBounds(transfTamanho(oEntrada.readLine()));
		selection.setNomeCampo(oEntrada.readLine());

		return selection;

	}

	/**
	 * Reads a text section in this order: background, bounds, horizontal and vertical centering,
	 * editable flag, font, foreground, mask, name, field name, line-wrap flag, text, transparency
	 * and visible flag.
	 */
	private CSITexto leCSITexto(BufferedReader oEntrada) throws IOException {
		String linha2 = null;

		CSITexto texto = new CSITexto();

		linha2 = oEntrada.readLine();
		if (!linha2.equals("null")) {
			texto.setBackground(transfCor(linha2));
		} else {
			texto.setBackground(Color.white);
		}

		texto.setBounds(transfTamanho(oEntrada.readLine()));

		texto.setCentralizaH(new Boolean(oEntrada.readLine()).booleanValue());

		texto.setCentralizaV(new Boolean(oEntrada.readLine()).booleanValue());

		texto.setEditavel(Boolean.valueOf(oEntrada.readLine()).booleanValue());

		linha2 = oEntrada.readLine();
		if (!linha2.equals("null")) {
			texto.setFont(transfFont(linha2));
		} else {
			texto.setFont(null);
		}

		linha2 = oEntrada.readLine();
		if (!linha2.equals("null")) {
			texto.setForeground(transfCor(linha2));
		} else {
			texto.setForeground(Color.black);
		}

		texto.setMascara(oEntrada.readLine());

		texto.setName(oEntrada.readLine());

		String linha3 = oEntrada.readLine();

		texto.setNomeCampo(linha3);

		texto.setQuebraLinha(new Boolean(oEntrada.readLine()).booleanValue());

		texto.setTexto(oEntrada.readLine());

		// The transparency line is consumed so the reader stays aligned with the visible flag that
		// follows; every text is then marked transparent.
		Boolean.getBoolean(oEntrada.readLine());
		texto.setTransparente(true);

		texto.setVisible(new Boolean(oEntrada.readLine()).booleanValue());
		return texto;
	}

	/**
	 * Lets a caller share its hub so that this installer's transactions run on the same registries
	 * as the other installers.
	 */
	public void setConcentrador(ConcentradorCadastrosComponente novoConcentrador) {
		concentradorCadastros = novoConcentrador;
	}

	/**
	 * Parses r,g,b such as 255,128,0 into Color(255, 128, 0). A part outside 0 to 255 makes the
	 * Color constructor throw IllegalArgumentException, and fewer than three parts throw
	 * NoSuchElementException.
	 */
	private Color transfCor(String linha) {
		StringTokenizer token = new StringTokenizer(linha, ",");
		return new Color(
			Integer.parseInt(token.nextToken()),
			Integer.parseInt(token.nextToken()),
			Integer.parseInt(token.nextToken()));
	}

	/**
	 * The file stores name,size,style but Font takes name, style, size, hence the swapped
	 * arguments: Dialog,12,1 becomes Font(Dialog, 1, 12), a bold 12-point font.
	 */
	private Font transfFont(String linha) {
		StringTokenizer token = new StringTokenizer(linha, ",");
		String nome = token.nextToken();
		int tam = Integer.parseInt(token.nextToken());
		int tipo = Integer.parseInt(token.nextToken());
		return new Font(nome, tipo, tam);
	}

	/**
	 * Parses x,y,width,height, so 10,20,300,40 becomes a 300 by 40 rectangle at (10, 20); any
	 * extra parts are ignored.
	 */
	private Rectangle transfTamanho(String linha) {
		StringTokenizer token = new StringTokenizer(linha, ",");
		return new Rectangle(
			Integer.parseInt(token.nextToken()),
			Integer.parseInt(token.nextToken()),
			Integer.parseInt(token.nextToken()),
			Integer.parseInt(token.nextToken()));
	}

}

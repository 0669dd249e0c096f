/*
 * Loads the PDV screen templates found in the JVM working directory into memory and looks them up
 * by code. The constructor calls carregaTemplateTelas, which passes each chosen file to
 * destransformaTela; that method reads a fixed header and then hands each section marker to the
 * leCSI* reader for that component type. transfCor, transfFont and transfTamanho turn
 * comma-separated lines into AWT values. All readers share one BufferedReader, and its position is
 * their only shared state, so each reader must consume exactly its own lines in the order the file
 * lists them.
 */
package com.fensaro.info.telaspdv;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.gui.screenManagercomponents.BordaDegrade;
import com.fensaro.services.gui.screenManagercomponents.BordaRelevo3D;
import com.fensaro.services.gui.screenManagercomponents.CSIArrayTela;
import com.fensaro.services.gui.screenManagercomponents.CSIImagemBorda;
import com.fensaro.services.gui.screenManagercomponents.CSISelecionImage;
import com.fensaro.services.gui.screenManagercomponents.CSITexto;
import com.fensaro.util.FiltroArquivo;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 *         <p>
 *         Esta classe tem a função de administrar os templates de telas dos
 *         pdv's no sistema.
 *         </p>
 *         <p>
 *         Na criação do objeto, todos os templates encontrados no diretório
 *         de instalação são carregados para a memória.
 *         </p>
 */
public class TemplateTelasPDV {
	/** colecao contendo todos os objetos DadosTelaPDV */
	private Collection colecaoTelas; // DadosTelaPDV
	/** local de instalacao dos templates */
	private static final String DIR_PADRAO_TELAS = System.getProperty("user.dir");
	/** Filtro para procura dos arquivos de tela */
	private FiltroArquivo filtro = new FiltroArquivo(".TELA_EOF");
	/** Tipos de arquivos de textos */
	private static final String TIPO_PADRAO_TELAS = ".TELA";
	/**
	 * Error code used when reading a template fails with an IOException, which is kept as the
	 * cause.
	 */
	private static final String ERRO_TRANS_TELA = "MAN008";

	/**
	 * Inicializa o modulo carregando para memoria todos os templates de telas
	 * instalados
	 */

	public TemplateTelasPDV() throws ExcecaoLocal {
		// The list must exist before loading, because carregaTemplateTelas adds to it;
		// construction ends in ExcecaoLocal when no template file is found.
		colecaoTelas = new ArrayList();
		carregaTemplateTelas();
	}

	public static void main(String args[]) {
		try {
			TemplateTelasPDV template = new TemplateTelasPDV();
			System.out.println("** TemplateTelaPDV: main(): inicio");
			System.out
					.println("**************************************************************");
			System.out.println("** TemplateTelaPDV: main(): vou gerar XML");
			template.carregaTemplateTelas();
			Collection col = template.colecaoTelas;

			if (col != null) {
				Iterator iterator = col.iterator();
				while (iterator.hasNext()) {
					DadosTelaPDV dado = (DadosTelaPDV) iterator.next();
					System.out.println(new StringBuffer(
							"** TemplateTelaPDV: main(): tela -> ").append(
							dado.getNome()).toString());
					System.out.println(new StringBuffer(
							"** TemplateTelaPDV: main(): chave-> ").append(
							dado.getChave().toString()).toString());
					System.out
							.println("--------------------------------------------------------------------");
				}
			}

		} catch (Exception e) {
			System.out.println("** TemplateTelaPDV: main(): ERRO");
			e.printStackTrace();
		}
		// The JVM exits with status 0 even after an error, since the exception is only printed.
		System.exit(0);
	}

	/**
	 * carrega todos os templates de telas do diretorio de instalacao para a
	 * memoria.
	 * 
	 * @throws ExcecaoLocal
	 */

	public void carregaTemplateTelas() throws ExcecaoLocal {

		// mkdirs creates the working directory if it is absent, so listFiles normally returns an
		// empty array rather than null.
		File diretorio = new File(DIR_PADRAO_TELAS);
		diretorio.mkdirs();
		File[] arquivos = diretorio.listFiles(filtro);

		try {

			// No template files is treated as an error with an empty message; the catch below
			// handles only IOException, so this ExcecaoLocal goes straight to the caller.
			if (arquivos == null || arquivos.length == 0)
				throw new ExcecaoLocal("");

			for (int i = 0; i < arquivos.length; i++) {
				String nome = arquivos[i].getName();
				// The name is upper-cased first, so for example "caixa.Tela_eof" becomes
				// "CAIXA.TELA_EOF" and is parsed because it contains ".TELA".
				int pos = nome.toUpperCase().indexOf(TIPO_PADRAO_TELAS);
				if (pos == -1) {
					continue;
				}

				DadosTelaPDV telabd = destransformaTela(arquivos[i]);

				// Codes are not checked for duplicates, so readTelaPDV returns whichever matching
				// screen was loaded first.
				colecaoTelas.add(telabd);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// An IOException stops the load, and screens already added before the failing file
			// stay in the list.
			throw new ExcecaoLocal(ERRO_TRANS_TELA, e);
		}
	}

	/**
	 * @throws IOException
	 *             este metodo le cada arquivo de tela e transfere os dados para
	 *             um objeto DadosTelaPDV
	 * 
	 */
	private DadosTelaPDV destransformaTela(File arquivoTela) throws IOException {
		String linha = null;
		TelaPDV tela = new TelaPDV();

		ConjuntoComponent conjunto = new ConjuntoComponent();

		FileInputStream fEntrada = new FileInputStream(arquivoTela);
		BufferedReader oEntrada = new BufferedReader(new InputStreamReader(
				fEntrada));

		// The first line is skipped, and the next ten lines must hold, in this order: description,
		// name, height, grid spacing, ruler spacing, grid flag, width, version, show-position flag
		// and snap-to-grid flag.
		oEntrada.readLine();

		tela.setDescricao(oEntrada.readLine());
		tela.setNome(oEntrada.readLine()); // nome da tela
		tela.setAltura(Double.valueOf(oEntrada.readLine()));
		tela.setEspacamentoGrid(Double.valueOf(oEntrada.readLine()));
		tela.setEspacamentoRegua(Double.valueOf(oEntrada.readLine()));
		// parseBoolean gives true only for "true" in any case; any other text, or null, gives
		// false.
		tela.setGrid(Boolean.parseBoolean(oEntrada.readLine()));
		tela.setLargura(Double.valueOf(oEntrada.readLine()));
		((ObjetoCadastro) tela).setNumeroVersao(Integer.parseInt(oEntrada.readLine()));
		tela.setShowPos(Boolean.parseBoolean(oEntrada.readLine()));
		tela.setSnapToGrid(Boolean.parseBoolean(oEntrada.readLine()));

		linha = oEntrada.readLine();

		// Text outside a known marker is ignored; each reader consumes its whole section, so the
		// next readLine resumes after it.
		while (linha != null) {
			// inicia a transferencia do CSITexto
			if (linha.equals("[CSITexto]")) {
				conjunto.inclui(leCSITexto(oEntrada));
			}

			// inicia a transferencia do CSIImagemBorda
			if (linha.equals("[CSIImagemBorda]")) {
				conjunto.inclui(leCSIImagemBorda(oEntrada));
			}

			// inicia a transferencia do CSIArrayTela
			if (linha.equals("[CSIArrayTela]")) {
				conjunto.inclui(leCSIArrayTela(oEntrada));
			}

			// inicia a transferencia do CSISelecionImage
			if (linha.equals("[CSISelecionImage]")) {
				conjunto.inclui(leCSISelectionImage(oEntrada));
			}
			
			linha = oEntrada.readLine();
		}
		
		tela.setConjuntoComponentes(conjunto);

		fEntrada.close();
		oEntrada.close();

		return (DadosTelaPDV) tela.getDados();
	}

	/**
	 * The section holds background, bounds, font, foreground, name, visible, array code and
	 * occurrence count, followed by nested text or image sections up to [FIM_CSIArrayTela].
	 */
	private CSIArrayTela leCSIArrayTela(BufferedReader oEntrada)
			throws IOException {
		CSIArrayTela array = new CSIArrayTela();
		
		String linha2 = oEntrada.readLine();

		// The literal text "null" marks an absent value: the background defaults to white, the
		// foreground to black, and an absent font stays null.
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
		array.setVisible(new Boolean(oEntrada.readLine()));
		array.setCodArray(oEntrada.readLine());
		array.setNumOcorrencias(Integer.parseInt(oEntrada.readLine()));

		String proxima = oEntrada.readLine();

		// le os componentes do array ate o marcador de fim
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

	private CSIImagemBorda leCSIImagemBorda(BufferedReader oEntrada)
			throws IOException {
		String linha2 = null;
		CSIImagemBorda imagem = new CSIImagemBorda();

		// The section starts with a border line, followed by tiling, background, bounds, font,
		// foreground, keep-aspect, name, image field, image path and visible.
		String borda = oEntrada.readLine();

		if (borda.equals("null")) {
			imagem.setBorda(null);
		} else {

			// A border line is a type tag plus widths, for example "Borda3D,2,4", which gives
			// slope 2 and plane 4; three color lines follow, for light, dark and normal. The first
			// nextToken discards the tag.
			if (borda.indexOf("Borda3D") != -1) {
				StringTokenizer token = new StringTokenizer(borda, ",");
				BordaRelevo3D borda3D = new BordaRelevo3D();

				token.nextToken();

				borda3D
						.setEspessuraDeclive(Integer.parseInt(token.nextToken()));
				borda3D.setEspessuraPlano(Integer.parseInt(token.nextToken()));

				String corClara = oEntrada.readLine();
				String corEscura = oEntrada.readLine();
				String corNormal = oEntrada.readLine();

				borda3D.setCorClara(transfCor(corClara));
				borda3D.setCorEscura(transfCor(corEscura));
				borda3D.setCorNormal(transfCor(corNormal));

				imagem.setBorda(borda3D);
			}

			// For example "BordaDegrade,3" gives thickness 3; the end-color line comes before the
			// start-color line. A tag matching neither branch calls no setter and reads no color
			// lines.
			if (borda.indexOf("BordaDegrade") != -1) {
				StringTokenizer token = new StringTokenizer(borda, ",");
				BordaDegrade bordaDegrade = new BordaDegrade();

				token.nextToken();

				bordaDegrade.setEspessura(Integer.parseInt(token.nextToken()));

				String corFinal = oEntrada.readLine();
				String corInicial = oEntrada.readLine();

				bordaDegrade.setCorFinal(transfCor(corFinal));
				bordaDegrade.setCorInicial(transfCor(corInicial));

				imagem.setBorda(bordaDegrade);
			}
		}

		imagem.setAzulejo(new Boolean(oEntrada.readLine()));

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

		imagem.setMantemAspecto(Boolean.parseBoolean(oEntrada.readLine()));
		imagem.setName(oEntrada.readLine());
		imagem.setNomeCampoImagem(oEntrada.readLine());

		// An image path line missing at end of file becomes an empty path.
		String camImagem = oEntrada.readLine();
		if (camImagem == null)
			camImagem = "";
		imagem.setImagem(camImagem);

		String valor = oEntrada.readLine();

		// new Boolean(String) is true only for "true" in any case, so a missing last line gives
		// false.
		imagem.setVisible(new Boolean(valor));
		
		return imagem;
	}

	private CSISelecionImage leCSISelectionImage(BufferedReader oEntrada)
			throws IOException {
		CSISelecionImage selection = new CSISelecionImage();

		// The count says how many image lines follow; for example 2 reads two paths, then the
		// bounds and field name. A negative count throws NegativeArraySizeException.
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

	private CSITexto leCSITexto(BufferedReader oEntrada) throws IOException {
		CSITexto texto = new CSITexto();
		// Lines are read in this order: background, bounds, horizontal centering, vertical
		// centering, editable, font, foreground, mask, name, field name, line wrap, text, an
		// ignored line, and visible.
		String linha2 = oEntrada.readLine();

		if (!linha2.equals("null")) {
			texto.setBackground(transfCor(linha2));
		} else {
			texto.setBackground(Color.white);
		}

		texto.setBounds(transfTamanho(oEntrada.readLine()));
		texto.setCentralizaH(new Boolean(oEntrada.readLine()));
		texto.setCentralizaV(new Boolean(oEntrada.readLine()));
		texto.setEditavel(Boolean.parseBoolean(oEntrada.readLine()));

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
		texto.setQuebraLinha(new Boolean(oEntrada.readLine()));
		texto.setTexto(oEntrada.readLine());
		Boolean.getBoolean(oEntrada.readLine()); // Le a linha para manter a
		// sequencia do arquivo, porem nao faz nada
		texto.setTransparente(true);
		texto.setVisible(new Boolean(oEntrada.readLine()));
		
		return texto;
	}

	/**
	 * procura entre as telas carregadas a que tem o codigo informado.
	 * 
	 * @param codigo
	 *            codigo da tela desejada
	 * @return os DadosTelaPDV da tela encontrada
	 * @throws ExcecaoLocal
	 *             se nenhuma tela tiver o codigo informado
	 */
	public DadosTelaPDV readTelaPDV(String codigo) throws ExcecaoLocal {
		// The code comparison ignores case, so "abc" finds a screen stored as "ABC". Resetting
		// dados after each mismatch leaves it null when nothing matches, which leads to the
		// ExcecaoLocal below.
		DadosTelaPDV dados = null;

		Iterator iterator = colecaoTelas.iterator();

		while (iterator.hasNext()) {
			dados = (DadosTelaPDV) iterator.next();
			if (dados.getCodigo().getValor().equalsIgnoreCase(codigo)) {
				break;
			} else {

				dados = null;
			}
		}

		if (dados == null) {
			throw new ExcecaoLocal("");
		} else {
			return dados;
		}
	}

	/**
	 * converte uma linha no formato "r,g,b" em uma cor
	 */
	private Color transfCor(String linha) {
		// For example "255,0,128" gives Color(255, 0, 128); a component outside 0–255 makes Color
		// throw IllegalArgumentException.
		StringTokenizer token = new StringTokenizer(linha, ",");
		return new Color(Integer.parseInt(token.nextToken()), Integer
				.parseInt(token.nextToken()), Integer.parseInt(token
				.nextToken()));
	}

	/**
	 * converte uma linha no formato "nome,tamanho,estilo" em uma fonte
	 */
	private Font transfFont(String linha) {
		// The file stores size before style, but the Font constructor takes style before size, so
		// "Arial,12,1" becomes Font("Arial", 1, 12), which is bold at size 12.
		StringTokenizer token = new StringTokenizer(linha, ",");
		String nome = token.nextToken();
		int tam = Integer.parseInt(token.nextToken());
		int tipo = Integer.parseInt(token.nextToken());
		return new Font(nome, tipo, tam);
	}

	/**
	 * converte uma linha no formato "x,y,largura,altura" em um retangulo
	 */
	private Rectangle transfTamanho(String linha) {
		// For example "10,20,300,40" gives x 10, y 20, width 300 and height 40; fewer than four
		// tokens throws NoSuchElementException.
		StringTokenizer token = new StringTokenizer(linha, ",");
		return new Rectangle(Integer.parseInt(token.nextToken()), Integer
				.parseInt(token.nextToken()), Integer.parseInt(token
				.nextToken()), Integer.parseInt(token.nextToken()));
	}
}

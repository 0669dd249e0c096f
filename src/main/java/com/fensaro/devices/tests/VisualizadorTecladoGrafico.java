package com.fensaro.devices.tests;

import com.fensaro.devices.config.RepositorioTecladoLayoutXML;
import com.fensaro.devices.config.TeclaLayout;
import com.fensaro.devices.config.TecladoLayout;
import com.fensaro.info.tiposGerais.Retangulo;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JFrame;

/**
 * Visualizador de teclado gr&aacute;fico.<br>
 * O visualizador &eacute; constitu&iacute;do por um {@link javax.swing.JFrame JFrame}, que recebe um internamente
 * um objeto {@link com.fensaro.devices.config.TecladoLayout TecladoLayout}. Para montar o teclado, o JFrame
 * disp&otilde;e o mesmo conforme instru&ccedil;&otilde;es do layout. Um m&eacute;todo da classe
 * permite que uma tecla em particular seja mostrada pressionada.
 */
public final class VisualizadorTecladoGrafico extends JFrame {
	private int larguraFrame;
	private int posicaoX;
	private int posicaoY;
	private TeclaLayout[] teclas;
	private TecladoLayout tecLayout;
	/**
	 * xmax and ymax hold the right and bottom edge of the farthest key in layout units; they start
	 * at zero and only grow.
	 */
	private double xmax = 0.0;
	private double ymax = 0.0;
	/**
	 * Pixels per layout unit. For example, a frame 600 wide with xmax 15 gives 40 pixels per unit.
	 */
	private double ratio;

	// Cores utilizadas para pintar o teclado
	private Color corTeclaNormal = Color.white;
	private Color corTeclaClick = Color.red;
	private Color corTeclaNaoDisp = new Color( 230, 230, 230);
	private Color corShift = new Color( 64, 64, 255);

	// Dados que indicam quais partes sao utilizadas
	private static final int COM_E_SEM_SHIFT = 1;
	private static final int SOH_COM_SHIFT = 2;
	private static final int SOH_SEM_SHIFT = 3;

	/**
	 * Construtor do objeto. Ele instancia um JFrame com o T&iacute;tulo solicitado e as coordenads X e Y
	 * de posicionamento na tela. Naturalmente o construtor deve ser chamado ap&oacute;s a
	 * defini&ccedil;&atilde;o do lay out do teclado.<br>
	 * <p>O construtor efetua internamente o calculo do tamanho necess&aacute;rio do frame para colocar
	 * as teclas correspondentemente. Para exibir o teclado, &eacute; necess&aacute;rio apenas chamar o
	 * m&eacute;todo <b>show()</b> do JFrame.<br>
	 * <p>Caso o layout, o teclado tenha teclas que n&atilde;o sejam de fato configur&aacute;veis
	 * pelo usu&aacute;rio, elas ser&atilde;o representadas por um 'X'.
	 *
	 * @param titulo String contendo o t&iacute;tulo do JFrame
	 * @param arqLayouts Indica o nome do arquivo contendo os layouts
	 * @param nomeLayout Identificador do layout do teclado desejado
	 * @param posicaoX Posi&ccedil;&atilde;o X da borda esquerda do Frame
	 * @param posicaoY Posi&ccedil;&atilde;o Y da borda superior da borda esquerda do Frame
	 * @param larguraFrame Largura do frame em branco que exibir&aacute; o teclado
	 */
	public VisualizadorTecladoGrafico(String titulo, String arqLayouts, String nomeLayout, int posicaoX, int posicaoY, int larguraFrame) {
		super(titulo);
		this.posicaoX = posicaoX;
		this.posicaoY = posicaoY;
		this.larguraFrame = larguraFrame;

		// Obtem o objeto TecladoLayout desejado
		RepositorioTecladoLayoutXML repLayout = new RepositorioTecladoLayoutXML(arqLayouts);
		try {
			tecLayout = repLayout.busca(nomeLayout);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// If busca failed, the constructor returned early, leaving teclas null and the frame
		// unsized; later painting then throws NullPointerException.
		teclas = tecLayout.getTeclas();  // Obtem um vetor com as teclas do layout

		// Calcula a posicao maxima (em X e Y) do layout para possibilitar a determinacao
		// da rezao necessaria para posicionar corretamente todas as teclas
		for (int i = 0; i < teclas.length; i++) {
			Retangulo r = teclas[i].getPosicao();
			double valor = r.getX().doubleValue() + r.getLargura().doubleValue();
			if (xmax < valor)
				xmax = valor;
			valor = r.getY().doubleValue() + r.getAltura().doubleValue();
			if (ymax < valor)
				ymax = valor;
		}

		// Calcula a rezao dividindo a largura do frame pelo valor X maximo
		ratio = larguraFrame / xmax;

		setResizable(false);
		getContentPane().setLayout(null);
		// The extra 20 pixels of width and 40 of height leave room for the 10 pixel left margin
		// and 30 pixel top offset used in desenhaTecla.
		setBounds(posicaoX, posicaoY, larguraFrame + 20, (int) (ymax * ratio) + 40);
	}

	/**
	 * Marca externamente uma tecla como clicada (tecla cujo c&oacute;digo &eacute; passado como par&acirc;metro).
	 * Ap&oacute;s alguns milisegundos, a tecla &eacute; desmarcada automaticamente para voltar a ser
	 * colocada com a cor normal.
	 * <p>Caso a tecla seja marcada externamente e querer desativar esta tecla, pode ser necess&aacute;rio chamar
	 * o m&eacute;todo v&aacute;rias vezes para que a tecla seja corretamente desenhada como n&atilde;o acionada
	 * (s&oacute; n&atilde;o ocorrer&aacute; o desenho sem pintar se n&uacute;o ocorrer uma sobreposi&ccedil;&atilde;o de
	 * desenhos.
	 *
	 * @param codigoTecla DexaDecimal correspondente ao c&oacute;digo da tecla
	 */
	public void clickTecla(int codigoTecla) {
		// Drawing goes straight to getGraphics outside paint, so a repaint can cover the
		// highlight; this is why the Javadoc warns that several calls may be needed.
		Graphics g = this.getGraphics();
		TeclaLayout tecla = null;
		// parte is never reset inside the loop, so once one key sets it to a half, later matching
		// keys are drawn with that half too.
		int parte = COM_E_SEM_SHIFT;

		// Procura a tecla sendo clicada dentro do layout para obter sua posicao
		boolean espera = false;
		// Every key holding the code is highlighted, not only the first one, since the same code
		// can sit on several keys.
		for (int i = 0; i < teclas.length; i++) {
			if (teclas[i].getCodigoSemShift() == codigoTecla) {
				if (codigoTecla != teclas[i].getCodigoComShift())
					parte = SOH_SEM_SHIFT;
				tecla = teclas[i];
			}
			if (teclas[i].getCodigoComShift() == codigoTecla) {
				if (codigoTecla != teclas[i].getCodigoSemShift())
					parte = SOH_COM_SHIFT;
				tecla = teclas[i];
			}
			// Coloca a tecla selecionada com a cor correspondente
			if (tecla != null) {
				espera = true;
				desenhaTecla(g, tecla, parte, corTeclaClick);
				// Clearing tecla lets the next iteration detect a new match independently.
				tecla = null;
			}
		}

		// Setando a variavel 'espera', sera sinal que foi clicada alguma tecla. Com isto a mesma sera
		// marcada por alguns instantes para ser mostrada na tela
		if (espera == true) {
			// Blocks the calling thread for 100 ms; if called from the event thread, the window
			// does not repaint in that time.
			try { Thread.sleep(100); }
			catch (Exception e) { }

			for (int i = 0; i < teclas.length; i++) {
				if ((teclas[i].getCodigoSemShift() == codigoTecla) || (teclas[i].getCodigoComShift() == codigoTecla))
					tecla = teclas[i];
				if (tecla != null) {
					// Restores the whole key, both halves, to the normal color, whatever half was
					// highlighted.
					desenhaTecla(g, tecla, COM_E_SEM_SHIFT, corTeclaNormal);
					tecla = null;
				}
			}
		}
	}
	/**
	 * Busca as informa&ccedil;&otilde;es referentes &agrave; tecla e desenha as mesmas. O m&eacute;todo &eacute;
	 * utilizado internamente para desenhar cada tecla do teclado.
	 *
	 * @param g Objeto Graphics para fazer o desenho
	 * @param tecla Objeto TeclaLayout descrevendo a tecla
	 * @param parte Indica qual parte da tecla dever&aacute; ser utilizada: COM_E_SEM_SHIFT, SOH_COM_SHIFT ou SOH_SEM_SHIFT
	 * @param corTecla Cor a ser utilizada para preenchimento da tecla
	 */
	private void desenhaTecla(Graphics g, TeclaLayout tecla, int parte, Color corTecla) {
		// Determina os dados da tecla
		int c1 = tecla.getCodigoSemShift();
		int c2 = tecla.getCodigoComShift();
		// A key is split into two halves only when both codes are non-zero and differ; otherwise
		// the whole key is drawn as one area.
		boolean aceitaShift = c1 != c2 && c1 != 0 && c2 != 0;

		// Determina o tamanho desta particular tecla em pixels e as posicoes X e Y
		Retangulo r = tecla.getPosicao();
		// Offsets of 10 and 30 pixels put the keys inside the frame border and below the title
		// bar.
		int x = (int) (r.getX().doubleValue() * ratio) + 10;
		int y = (int) (r.getY().doubleValue() * ratio) + 30;
		int w = (int) (r.getLargura().doubleValue() * ratio);
		int h = (int) (r.getAltura().doubleValue() * ratio);

		int tx = x, ty, tw = w, th;
		// Only one half is filled: the lower half for the code without shift and the upper half
		// for the code with shift. The outline and divider are still drawn in full.
		if (aceitaShift && parte != COM_E_SEM_SHIFT) {
			th = h / 2;
			if (parte == SOH_SEM_SHIFT)
				ty = y + th;
			else
				ty = y;
		} else {
			th = h;
			ty = y;
		}

		// Desenha a tecla
		if (tecla.getConfiguravel() == true) {
			// Tecla configuravel. Pinta com a cor nomarl
			g.setColor(corTecla);
			// A configurable key fills only the chosen area, while a non-configurable key always
			// fills its whole rectangle and gets an X.
			g.fillRect(tx, ty, tw, th);
		} else {
			// Tecla nao configuravel
			g.setColor(corTeclaNaoDisp);		// Pinta o fundo da tecla com uma cor cinza clara
			g.fillRect(x, y, w, h);

			g.setColor(Color.black);			// Desenha um "X" na tecla indicando que nao e configuravel
			g.drawLine(x, y, x+w, y+h);
			g.drawLine(x, y+h, x+w, y);
		}
		g.setColor(Color.black);
		g.drawRect(x, y, w, h);

		// Desenha a linha indicando a tecla shift
		if (aceitaShift) {
			g.setColor(corShift);
			// The divider is drawn 3 pixels inside each side at mid height to separate the shift
			// half from the unshifted half.
			g.drawLine(x+3, y+h/2, x+w-3, y+h/2);
		}
	}

	/**
	 * M&eacute;todo chamado pelo campo de Show() para exibir o teclado. Em princ&iacute;pio o
	 * m&eacute;todo deve ser utilizado internamente e pode ser implementado de forma a atender
	 * eventuais necessidades do usu&aacute;rio.
	 *
	 * @param g Objeto gr&aacute;fico utilizado para o desenho
	 */
	public void paint(Graphics g) {
		// Pinta o frame de uma cor natural
		g.setColor(new Color(0xff, 0xf5, 0xd3));
		// The background starts at y 20 to keep clear of the title bar and covers the same scaled
		// area the constructor sized.
		g.fillRect(0, 20, larguraFrame + 20, (int) (ymax * ratio) + 20);

		// Pinta todas as teclas na respectiva posicao
		for (int i=0; i < teclas.length; i++) {
			desenhaTecla(g, teclas[i], COM_E_SEM_SHIFT, corTeclaNormal);
		}
	}

	/**
	 * Marca externamente uma tecla como clicada com uma cor diferente. Este m&eacute;todo &eacute; similar
	 * ao m&eacute;todo {@link #clickTecla clickTecla}, exceto que aqui a tecla
	 * &egrave; mostrada pressionada a tecla e depois, ao passar nova chamada do m&eacute;todo, a tecla
	 * referente a pr&oacute;xima &eacute; clicada e a primeira tecla &egrave; "soltada".
	 * <p>Caso a tecla seja marcada externamente e querer desativar esta tecla, pode ser necess&aacute;rio chamar
	 * o m&eacute;todo v&aacute;rias vezes para que a tecla seja corretamente desenhada como n&atilde;o acionada
	 * (s&oacute; n&atilde;o ocorrer&aacute; o desenho sem pintar se n&uacute;o ocorrer uma sobreposi&ccedil;&atilde;o de
	 * desenhos.
	 *
	 * @param codigoTecla DexaDecimal correspondente ao c&oacute;digo da tecla
	 */
	public void varreduraClick(int codigoTecla) {
		Graphics g = this.getGraphics();
		TeclaLayout tecla = null;
		int parte = COM_E_SEM_SHIFT;

		// Para cada uma das teclas do teclado, verifica se alguma delas possui o codigo
		// sendo pressionado.
		boolean espera = false;
		// The loop stops at the first key holding the code. The highlight check after the matches
		// runs only when no break has happened, so a found key is never painted red before the
		// sleep.
		for (int i = 0; i < teclas.length; i++) {
			if (teclas[i].getCodigoSemShift() == codigoTecla) {
				if (codigoTecla != teclas[i].getCodigoComShift())
					parte = SOH_SEM_SHIFT;
				tecla = teclas[i];
				break;
			}
			if (teclas[i].getCodigoComShift() == codigoTecla) {
				if (codigoTecla != teclas[i].getCodigoSemShift())
					parte = SOH_COM_SHIFT;
				tecla = teclas[i];
				break;
			}
			if (tecla != null) {
				espera = true;
				desenhaTecla(g, tecla, parte, corTeclaClick);
			}
		}

		// Setando a variavel 'espera', sera sinal que foi clicada alguma tecla. Com isto a mesma sera
		// desmarcada
		if (espera == true) {
			try { Thread.sleep(100); }
			catch (Exception e) { }
			// Redraws the found key in the normal color after the pause.
			desenhaTecla(g, tecla, COM_E_SEM_SHIFT, corTeclaNormal);
		}
	}
}

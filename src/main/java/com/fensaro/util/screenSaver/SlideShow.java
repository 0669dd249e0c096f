package com.fensaro.util.screenSaver;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * Screen-saver.
 *
 */

public class SlideShow extends JWindow implements InterfaceScreenSaver, Runnable {
	// indica se o ScreenSaver esta ou nao rodando
	private boolean slideShowRunning = false;

	// indica se o objeto deve ser finalizado
	private boolean finalized = false;

	// contador da quantidade de imagens
	private int num_imgs = 0;

	// Thread para execução do SlideShow
	private Thread threadSlides = null;

	/**
	 * Holds one JLabel per slide, either a scaled image or a filename error label, shown in
	 * insertion order and cycled with modulo.
	 */
	private Vector imagens = new Vector(10);

	/**
	 * Display time in milliseconds for the JLabel at the same index in imagens; the two vectors
	 * must always grow together.
	 */
	private Vector tempo_exp = new Vector(10);

	/**
	 * Construtor do SlideShow.
	 *
	 * @param filenames Array de strings com nome dos arquivos que serão apresentados.
	 * @param tempoExibicao Array de int com tempo de exibição (ms) para cada tela.
	 * @param ignorarTelasErroAbertura Indica se o sistema deve ignorar telas que não puderam
	 * ser abertas ou deve mostrar erro para o usuário.
	 */
	public SlideShow(String[] filenames, int[] tempoExibicao, boolean ignorarTelasErroAbertura) {
		// Obtenho um ImageIcon para cada elemento do vetor de filenames
		for (int i = 0; i < filenames.length; i++) {
			// Assumes tempoExibicao has at least as many entries as filenames, otherwise this
			// throws ArrayIndexOutOfBoundsException.
			getImageIcon(filenames[i], tempoExibicao[i], ignorarTelasErroAbertura);
		}

		// The thread starts immediately but stays hidden in wait() until startScreenSaver sets
		// slideShowRunning.
		threadSlides = new Thread(this);
		threadSlides.start();
	}

	private void getImageIcon(String filename, int tempoExibicao, boolean ignorarTelasErro) {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		// Obtenho um ImageIcon usando o filename
		File arquivo = new File(filename);

		if (arquivo.exists()) {
			// Gera icone com a imagem e a adiciona ao vector imagens
			ImageIcon icone = new ImageIcon(filename);
			Image imagem = icone.getImage();
			// Scaling to the full screen size ignores the aspect ratio, so on a 1024x768 screen an
			// 800x800 image becomes 1024x768.
			Image imagemEscalada =
				imagem.getScaledInstance(screenSize.width, screenSize.height,
					Image.SCALE_SMOOTH);
			JLabel rotulo = new JLabel(new ImageIcon(imagemEscalada));

			imagens.add(rotulo);
			tempo_exp.add(new Integer(tempoExibicao));
		} else {
			// When ignoring is requested, a missing file adds nothing to either vector, so both
			// can end up empty.
			if (!ignorarTelasErro) {
				// Tela de erro
				JLabel rotulo = new JLabel(filename);

				rotulo.setOpaque(true);
				rotulo.setFont(new Font("SansSerif", Font.PLAIN, 20));
				rotulo.setBackground(Color.cyan);

				rotulo.setPreferredSize(screenSize);
				rotulo.setHorizontalAlignment(SwingConstants.CENTER);

				// Adiciona JLabel ao vector imagens
				imagens.add(rotulo);
				tempo_exp.add(new Integer(tempoExibicao));
			}
		}
	}

	/**
	 * Remove um JLabel do conteiner.
	 *
	 * @param l O JLabel da imagem a ser removida.
	 */
	private void removeJLabel(JLabel l) {
		getContentPane().remove(l);
	}

	/** Mostra na tela a proxima imagem a cada tempo de exibicao definido para a imagem. */
	public synchronized void run() {
		// i grows without bound; the modulo keeps the index in range while the vectors are
		// non-empty.
		int i = 0;
		JLabel rotulo;

		while (!finalized) {
			if (!slideShowRunning) {
				// Tira a imagem da tela e espera ate que slideShowRunning seja true
				setVisible(false);
				slideShowRunning = false;

				try {
					// Both wait() calls release the monitor, which lets start, stop and terminate
					// run while the slideshow is paused or a slide is showing.
					this.wait();
				} catch (InterruptedException e) {
				}
			} else {
				// Aqui eu chamo a mostrar e espero o tempo de exibicao ate chamar de novo
				rotulo = (JLabel)imagens.elementAt(i % imagens.size());
				showImg(rotulo);

				System.out.println("vou esperar!:" + tempo_exp.elementAt(i % imagens.size()));

				try {
					Integer tempo = (Integer)tempo_exp.elementAt(i % imagens.size());
					// A notifyAll from stop or terminate ends the wait early, so the loop
					// re-checks the flags without waiting out the whole display time.
					this.wait(tempo.intValue());
				} catch (Exception e) {
				}

				System.out.println("sai da espera!");

				// The label must come out of the content pane before the next one is added to
				// BorderLayout.CENTER.
				removeJLabel(rotulo);
				i++;
			}
		}

		setVisible(false);
		dispose();
		threadSlides = null;
		System.out.println("Saindo do run()");
	}

	/**
	 * Mostra uma imagem na tela.
	 *
	 * @param l A imagem a ser mostrada.
	 */
	private void showImg(JLabel l) {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		getContentPane().add(l, BorderLayout.CENTER);
		pack();

		// Posiciona a imagem ao meio da tela
		Dimension labelSize = l.getPreferredSize();
		// Centres the window; a label as large as the screen ends up at 0,0.
		setLocation(screenSize.width / 2 - labelSize.width / 2,
			screenSize.height / 2 - labelSize.height / 2);

		// Exibe a imagem na tela
		setVisible(true);
		repaint();

		// Limpa referencia
		screenSize = null;
		labelSize = null;
	}

	public synchronized void startScreenSaver() {
		slideShowRunning = true;

		notifyAll();
	}

	public synchronized void stopScreenSaver() {
		slideShowRunning = false;

		notifyAll();
	}

	public synchronized void terminate() {
		finalized = true;

		notifyAll();
	}
}

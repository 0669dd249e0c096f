/*
 * Prints plain text through AWT printing. It lays lines top to bottom from a configured start
 * column and line, and starts a new page whenever the next line would pass the configured page
 * height. The class is a Frame so it can parent the toolkit's print dialog. Each print overload
 * opens a job, hands the first page's graphics to a printLongString overload, then disposes that
 * graphics and ends the job. Font name, style and size are stored as fields and turned into a Font
 * only while printing, so setters affect the next print.
 */
package com.fensaro.util;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.PrintJob;
import java.awt.event.ActionEvent;
import java.io.EOFException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class StringPrinter extends Frame{
	/**
	 * Pixels subtracted from the font metrics height to get the step between lines; 0 keeps the
	 * font's natural spacing, and larger values pack lines closer.
	 */
	private int retirarDaAlturaDaFonte = 0;
	/**
	 * Left x of every drawn line. startLine is the top offset every page starts from, not just the
	 * first page. pageHeight bounds pagination and pageWidth bounds word wrapping.
	 */
	private int startColumn;
	private int startLine;
	private int pageWidth;
	private int pageHeight;
	private int fontSize = 10;
	private int fontStyle = Font.PLAIN;
	private String fontType = "Courier";

	/**
	 * Job attributes passed to getPrintJob; both constructors set it to an empty Properties.
	 */
	Properties p;
	public void btNao_ActionPerformed(ActionEvent actionEvent) {
		System.out.println("Botao CANCEL pressionado");
	}
	public void btSim_ActionPerformed(ActionEvent actionEvent) {
		System.out.println("Botao OK pressionado");
	}
	public int getFontSize() {
		return fontSize;
	}

	public int getFontStyle() {
		return fontStyle;
	}


	public String getFontType() {
		return fontType;
	}

	public int getPageHeight() {
		return pageHeight;
	}

	public int getPageWidth() {
		return pageWidth;
	}

	public int getStartColumn() {
		return startColumn;
	}

	public int getStartLine() {
		return startLine;
	}

	/**
	 * Splits texto on single spaces and word-wraps it with the tokenizer overload into a fresh
	 * Vector of lines.
	 */
	private Vector makeLines(Vector lines, String texto, FontMetrics fm, int pageWidth) {

		if (lines == null) {
			lines = new Vector();
		}

		StringTokenizer tokenizer = new StringTokenizer(texto, " ");

		lines = makeLines(new Vector(), tokenizer, fm, pageWidth);

		return lines;
	}
	/**
	 * Greedy wrap: the first remaining word always starts a line, even if it alone is wider than
	 * pageWidth. Further words are joined while the joined width fits. The first word that doesn't
	 * fit, plus all words after it, are rebuilt into a new tokenizer for a recursive call, so each
	 * call adds one line. Example: if "aa bb" fits but "aa bb cc" doesn't, "aa bb cc dd" stores
	 * "aa bb" and recurses on "cc dd".
	 */
	private Vector makeLines(Vector lines, StringTokenizer tokenizer, FontMetrics fm, int pageWidth) {

		if (lines == null) {
			lines = new Vector();
		}

		String actualLine = "";
		String actualWord = "";
		boolean overfull = false;

		if (tokenizer.hasMoreElements()) {
			actualLine = (String) tokenizer.nextElement();
			while (tokenizer.hasMoreElements() && !overfull) {
				actualWord = (String) tokenizer.nextElement();
				if (fm.stringWidth(actualLine + " " + actualWord) <= pageWidth) {
					actualLine = actualLine + " " + actualWord;
				} else {
					overfull = true;
				}
			}

			lines.addElement(actualLine);

			if (overfull) {
				String beforeLine = actualWord;
				while (tokenizer.hasMoreElements()) {
					beforeLine = beforeLine + " " + (String) tokenizer.nextElement();
				}
				StringTokenizer tokenizerBefore = new StringTokenizer(beforeLine, " ");
				lines = makeLines(lines, tokenizerBefore, fm, pageWidth);
			}

		}

		return lines;

	}
	/**
	 * Titles the job with getNomeDocumento; a null job, as getPrintJob returns when the dialog is
	 * cancelled, prints nothing.
	 */
	public void print(String texto) {

		CSIDebug.println("StringPrinter :: print -> INICIO");

		PrintJob pjob = getToolkit().getPrintJob(this, getNomeDocumento(), p);
		if (pjob != null) {
			Graphics pg = pjob.getGraphics();
			if (pg != null) {
				printLongString(pjob, pg, texto);
				pg.dispose();
			}
			pjob.end();
		}
		CSIDebug.println("StringPrinter :: print -> FIM");
	}


	/**
	 * Splits s at line breaks with readLine, which yields no extra empty line after a trailing
	 * break. curHeight is the bottom of the last line; a line that would push it past pageHeight
	 * goes to a new page, and each baseline is curHeight minus the descent. Example: startLine 20,
	 * pageHeight 550 and a step of 12 fit 44 lines per page, since 20 + 44 * 12 = 548 and a 45th
	 * would reach 560.
	 */
	private void printLongString(PrintJob pjob, Graphics pg, String s) {
		int pageNum = 1;
		int linesForThisPage = 0;
		int linesForThisJob = 0;
		int curHeight = startLine;

		// Only printer graphics are accepted, so screen graphics fail before anything is drawn.
		if (!(pg instanceof PrintGraphics)) {
			throw new IllegalArgumentException("Graphics context not PrintGraphics");
		}

		// Pagination below checks the pageHeight field, not the size reported by the job.
		pjob.getPageDimension().setSize(pageWidth, pageHeight);

		System.out.println("page height = " + pageHeight);
		System.out.println("page width  = " + pageWidth);

		StringReader sr = new StringReader(s);
		LineNumberReader lnr = new LineNumberReader(sr);
		String nextLine;
		Font fontConfig = new Font(fontType, fontStyle, fontSize);
		pg.setFont(fontConfig);
		FontMetrics fm = pg.getFontMetrics(fontConfig);
		int fontHeight = fm.getHeight()-this.getRetirarDaAlturaDaFonte();
		int fontDescent = fm.getDescent();
		System.out.println("Font height = " + fontHeight);
		try {
			do {
				nextLine = lnr.readLine();
				if (nextLine != null) {
					if ((curHeight + fontHeight) > pageHeight) {
						System.out.println(linesForThisPage + " lines printed for page " + pageNum);
						pageNum++;
						linesForThisPage = 0;
						// Disposing ends the current page and the next getGraphics call begins
						// another, whose context needs the font set again.
						pg.dispose();

						pg = pjob.getGraphics();
						if (pg != null) {
							pg.setFont(fontConfig);
						}
						curHeight = startLine;
					}
					curHeight += fontHeight;
					// If the job gives no graphics for a new page, the line still uses up its
					// height but is neither drawn nor counted.
					if (pg != null) {
						fm.stringWidth(nextLine);
						pg.drawString(nextLine, startColumn, curHeight - fontDescent);
						linesForThisPage++;
						linesForThisJob++;
					} else {
						System.out.println("pg null");
					}
				}
			} while (nextLine != null);
		} catch (EOFException eof) {
		} catch (Throwable t) {
			// Any other failure stops the loop; the summary below still prints and the method
			// returns normally.
			t.printStackTrace();
		}

		System.out.println(linesForThisPage + " lines printed for page " + pageNum);
		System.out.println("pages printed: " + pageNum);
		System.out.println("total lines printed: " + linesForThisJob);
	}

	/**
	 * fontStyle takes Font style constants such as Font.PLAIN or Font.BOLD.
	 */
	public StringPrinter(
		int startColumn,
		int startLine,
		int pageWidth,
		int pageHeight,
		String fontType,
		int fontStyle,
		int fontSize) {
		this.startColumn = startColumn;
		this.startLine = startLine;
		this.pageWidth = pageWidth;
		this.pageHeight = pageHeight;
		this.fontType = fontType;
		this.fontStyle = fontStyle;
		this.fontSize = fontSize;
		p = new Properties();
	}

	private String nomeDocumento = "Impressao Documento";
	public String getNomeDocumento() {
		return nomeDocumento;
	}


	/**
	 * Same as print(String) but titles the job with nomeDoc rather than the stored document name.
	 */
	public void print(String texto, String nomeDoc) {

		CSIDebug.println("StringPrinter :: print -> INICIO");

		PrintJob pjob = getToolkit().getPrintJob(this, nomeDoc, p);
		if (pjob != null) {
			Graphics pg = pjob.getGraphics();
			if (pg != null) {
				printLongString(pjob, pg, texto);
				pg.dispose();
			}
			pjob.end();
		}
		CSIDebug.println("StringPrinter :: print -> FIM");
	}

	public void setNomeDocumento(String newNomeDocumento) {
		nomeDocumento = newNomeDocumento;
	}
	/**
	 * Copies name, style and size out of fonte; the Font object itself is not kept.
	 */
	public StringPrinter(int startColumn, int startLine, int pageWidth, int pageHeight, Font fonte) {
		this.startColumn = startColumn;
		this.startLine = startLine;
		this.pageWidth = pageWidth;
		this.pageHeight = pageHeight;
		this.fontType = fonte.getName();
		this.fontStyle = fonte.getStyle();
		this.fontSize = fonte.getSize();
		p = new Properties();
	}
	public int getRetirarDaAlturaDaFonte() {
		return retirarDaAlturaDaFonte;
	}

	public void print(String[] textos, Font[] fontes) {
		CSIDebug.println("StringPrinter :: print -> INICIO");

		PrintJob pjob = getToolkit().getPrintJob(this, getNomeDocumento(), p);
		if (pjob != null) {
			Graphics pg = pjob.getGraphics();
			if (pg != null) {
				printLongString(pjob, pg, textos, fontes);
				pg.dispose();
			}
			pjob.end();
		}
		CSIDebug.println("StringPrinter :: print -> FIM");

	}


	/**
	 * Like the single string version, but curHeight, the page number and the counters carry across
	 * texts, so each text continues right below the previous one. textos[i] uses fontes[i] while i
	 * is in range, otherwise the previous text's font, starting from the configured font. With
	 * five texts and two fonts, texts 2 to 4 use fontes[1]. Each text's own metrics set its line
	 * step.
	 */
	private void printLongString(PrintJob pjob, Graphics pg, String[] textos, Font[] fontes) {
		int pageNum = 1;
		int linesForThisPage = 0;
		int linesForThisJob = 0;
		int curHeight = startLine;

		if (!(pg instanceof PrintGraphics)) {
			throw new IllegalArgumentException("Graphics context not PrintGraphics");
		}

		pjob.getPageDimension().setSize(pageWidth, pageHeight);

		System.out.println("page height = " + pageHeight);
		System.out.println("page width  = " + pageWidth);


        Font fontConfig = new Font(fontType, fontStyle, fontSize);

        for (int i = 0; i<textos.length; i++) {
            String s = textos[i];
    		StringReader sr = new StringReader(s);
	    	LineNumberReader lnr = new LineNumberReader(sr);
            String nextLine;

            if (i<fontes.length) fontConfig = fontes[i];
			pg.setFont(fontConfig);
    		FontMetrics fm = pg.getFontMetrics(fontConfig);
	    	int fontHeight = fm.getHeight()-this.getRetirarDaAlturaDaFonte();
		    int fontDescent = fm.getDescent();


    		System.out.println("Font height = " + fontHeight);
			// Failures are caught per text, so the next text still prints from the current page
			// position.
			try {
				do {
					nextLine = lnr.readLine();
					if (nextLine != null) {
						if ((curHeight + fontHeight) > pageHeight) {
							System.out.println(linesForThisPage + " lines printed for page " + pageNum);
							pageNum++;
							linesForThisPage = 0;
							pg.dispose();

							pg = pjob.getGraphics();
							if (pg != null) {
								pg.setFont(fontConfig);
							}
							curHeight = startLine;
						}
						curHeight += fontHeight;
						if (pg != null) {
							fm.stringWidth(nextLine);
							System.out.println("printing line " + linesForThisJob + " at (" + startColumn + "," + (curHeight - fontDescent) + ")");

							pg.drawString(nextLine, startColumn, curHeight - fontDescent);
							linesForThisPage++;
							linesForThisJob++;
						} else {
							System.out.println("pg null");
						}
					}
				} while (nextLine != null);
			} catch (EOFException eof) {
			} catch (Throwable t) {
				t.printStackTrace();
			}

        }
		System.out.println(linesForThisPage + " lines printed for page " + pageNum);
		System.out.println("pages printed: " + pageNum);
		System.out.println("total lines printed: " + linesForThisJob);
	}

	/**
	 * Sets all three font fields, which take effect on the next print call.
	 */
	public void setFontProperties(String newFontType, int newFontStyle, int newFontSize) {
        this.setFontType(newFontType);
        this.setFontStyle(newFontStyle);
        this.setFontSize(newFontSize);
	}

	public void setFontSize(int newFontSize) {
		fontSize = newFontSize;
	}

	public void setFontStyle(int newFontStyle) {
		fontStyle = newFontStyle;
	}

	public void setFontType(String newFontType) {
		fontType = newFontType;
	}

	public void setRetirarDaAlturaDaFonte(int newRetirarDaAlturaDaFonte) {
		retirarDaAlturaDaFonte = newRetirarDaAlturaDaFonte;
	}
    /**
     * Manual test that prints a sample sales report in one job, alternating plain (style 0) and
     * bold (style 1) 10 point Courier, with 5 subtracted from the line step.
     */
    public static void main(String[] args) {


		 System.out.println("INICIO DO TESTE");

		int startColumn = 20;
		int startLine = 20;
		int pageWidth = 800;
		int pageHeight = 550;
		String fontType = "Courier";
		int fontStyle = 0;
		int fontSize = 10;

        Font courier = new Font(fontType, fontStyle, fontSize);

		fontType = "Courier";
		fontStyle = 1;
		fontSize = 10;
        Font courierB = new Font(fontType, fontStyle, fontSize);

		fontType = "Arial";
		fontStyle = 1;
		fontSize = 10;
        new Font(fontType, fontStyle, fontSize);


		System.out.println("Criando printer...");
		StringPrinter printer = new StringPrinter(
			startColumn,
			startLine,
			pageWidth,
			pageHeight,
            courier);

		printer.setRetirarDaAlturaDaFonte(5);

		 System.out.println("Criando printer...OK");

		String linha = "--------------------------------------------------------------------------------------------------------------------\n";
		String loja = "LOJA: 0005\n";
        String labels = "OPERAD PDV  DATA       HORA     NSU    TIPO DE PAG NUMERO DO DOCUMENTO CLIENTE  VALOR         FORMA PGTO   VALOR    \n";

		String dados = linha;
		dados += "   123 116  27/06/2001 14:52:12 10     Televenda   0000001112563774787                   1,11 DINHEIRO          1,11\n";
		dados += "                       16:28:51 31     Televenda   0000001112563774787                   0,11 DINHEIRO          0,11\n";
		dados += "                       17:09:10 38     Televenda   1234567812563774787               1.000,00 CHEQUE          800,00\n";
		dados += "                                                                                              DINHEIRO         50,00\n";
		dados += "                                                                                              CARTAO DE       150,00\n";
		dados += "                       14:53:01 11     Televenda   4657984612563774787                 100,00 DINHEIRO        150,00\n";
		dados += "                       17:04:20 36     Televenda   0000011112563774787                   0,01 DINHEIRO          0,01\n";
		dados += "                       16:50:01 34     Televenda   00000011                              0,11 DINHEIRO          0,11\n";
		dados += "                       14:55:01 12     Conta Negoc                     221925788       100,05 CARTAO DE       100,05\n";
		dados += "   123 116  27/06/2001 14:52:12 10     Televenda   00000011                              1,11 DINHEIRO          1,11\n";
		dados += "                       16:28:51 31     Televenda   00000011                              0,11 DINHEIRO          0,11\n";
		dados += "                       17:09:10 38     Televenda   12345678                          1.000,00 CHEQUE          800,00\n";
		dados += "                                                                                              DINHEIRO         50,00\n";
		dados += "                                                                                              CARTAO DE       150,00\n";
		dados += "                       14:53:01 11     Televenda   46579846                            100,00 DINHEIRO        150,00\n";
		dados += "                       17:04:20 36     Televenda   00000111                              0,01 DINHEIRO          0,01\n";
		dados += "                       16:50:01 34     Televenda   00000011                              0,11 DINHEIRO          0,11\n";
		dados += "                       14:55:01 12     Conta Negoc                     221925788       100,05 CARTAO DE       100,05\n";
		dados += linha;

		// Texts and fonts pair by index: separators and data rows plain, store line and headers
		// bold.
		String[] texto = new String[5];
		texto[0] = linha;
		texto[1] = loja;
		texto[2] = linha;
		texto[3] = labels;
		texto[4] = dados;

		Font[] fontes = new Font[5];
        fontes[0] = courier;
        fontes[1] = courierB;
        fontes[2] = courier;
        fontes[3] = courierB;
        fontes[4] = courier;
			 System.out.println("Imprimindo texto...");
		printer.print(texto, fontes);
         System.out.println("Imprimindo texto...OK");
		 System.out.println("FIM DO TESTE");
         // Ends the JVM explicitly, since the AWT threads started by the Frame and toolkit can
         // otherwise keep it running.
         System.exit(0);

    }
}

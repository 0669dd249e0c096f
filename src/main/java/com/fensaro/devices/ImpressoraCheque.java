/*
 * Abstract base for check-printer drivers: it holds each instance's print geometry (densities,
 * line height, character width), the check size in inches and a few mode flags, and declares the
 * operations each concrete driver must supply: print a check, optionally reading its CMC7 line,
 * authenticate, cancel, align, read status and clear a pending error. main is an interactive
 * console bench. It builds a concrete subclass by reflection from a class name and String
 * constructor arguments, enables it, then loops on a numeric menu. The values and print positions
 * the menu edits are local variables of main, passed in full on every print call. Errors during
 * creation end the process with status 1; errors inside the loop are printed and the menu is shown
 * again.
 */
package com.fensaro.devices;

import com.fensaro.devices.constants.EstadosFisicosImpressora;
import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Console;

import java.lang.reflect.Constructor;
import java.util.StringTokenizer;

/**
 * Implementing EstadosFisicosImpressora makes that interface's members inherited by every
 * subclass; how a status value from getEstadoImpressora maps onto them is left to each driver.
 */
public abstract class ImpressoraCheque extends Periferico implements EstadosFisicosImpressora {
	/**
	 * 6.889764 is 175 / 25.4, so the width is held in inches; it has package access, so
	 * same-package subclasses can read it directly, and setLarguraCheque accepts any value without
	 * a check.
	 */
	double larguraCheque = 6.889764; //175 mm
	
	/**
	 * 2.952756 is 75 / 25.4, the check height in inches; like the width it can be replaced through
	 * its setter.
	 */
	double alturaCheque = 2.952756; //75 mm
	
	/**
	 * The densities, line height and character width are set only by the constructors and have no
	 * setters, so they stay fixed for the life of the instance; their units are whatever the
	 * subclass passes in.
	 */
	private int densidadeVertical;

	private int densidadeHorizontal;

	private int larguraCaractere;

	private int alturaLinha;

	/**
	 * Starts true; neither constructor touches it, so it changes only through setSaidaPorBaixo.
	 */
	private boolean saidaPorBaixo = true;

	/**
	 * A 300-byte array allocated once per instance and open to subclasses; its size does not grow,
	 * so anything written into it must fit in 300 bytes.
	 */
	protected byte[] resposta = new byte[300];

	/**
	 * Given by both constructors and changeable afterwards through setAlinhaSensorSuperior.
	 */
	private boolean alinhaSensorSuperior;
	
	/**
	 * Has no setter: the five-argument constructor always leaves it false, and only the
	 * six-argument constructor can make it true.
	 */
	private boolean impressaoLeituraSimultaneas;
	
	/**
	 * Five-argument form: same assignments as the six-argument constructor, with
	 * impressaoLeituraSimultaneas forced to false.
	 */
	public ImpressoraCheque(int densidadeVertical, int densidadeHorizontal, int alturaLinha, int larguraCaractere, boolean alinhaSensorSuperior) {
		this.densidadeVertical = densidadeVertical;
		this.densidadeHorizontal = densidadeHorizontal;
		this.alturaLinha = alturaLinha;
		this.larguraCaractere = larguraCaractere;
		this.alinhaSensorSuperior = alinhaSensorSuperior;
		this.impressaoLeituraSimultaneas = false;
	}
	public boolean getAlinhaSensorSuperior() {
		return alinhaSensorSuperior;
	}

	public int getAlturaLinha() {
		return alturaLinha;
	}

	public int getDensidadeHorizontal() {
		return densidadeHorizontal;
	}

	public int getDensidadeVertical() {
		return densidadeVertical;
	}
	
	/**
	 * Returns the device status as a long; decoding it is up to each driver.
	 */
	public abstract long getEstadoImpressora();
	
	public int getLarguraCaractere() {
		return larguraCaractere;
	}
	
	public boolean getSaidaPorBaixo() {
		return saidaPorBaixo;
	}

	public abstract void alinhaDocumento() throws ExcecaoErroImpressora;
	/**
	 * The three arrays are read index by index, entry i giving the text, column and line of one
	 * printed row; note that columns come before lines here, the reverse of the check-printing
	 * calls.
	 */
	public abstract void autenticaCheque(String[] textoAutenticacao, double[] colunaAutenticacao, double[] linhaAutenticacao) throws ExcecaoErroImpressora;

	public abstract void cancelaChequeAutenticacao() throws ExcecaoErroImpressora;
	/**
	 * Every field gets a line then a column, except the dates, which share one line and take
	 * separate day, month and year columns; the main bench passes zeros for the additional date.
	 */
	public abstract void imprimeCheque(int codigoLayout, CSIBigDecimal valor, Data dataCheque, Data dataAdicional, String favorecido, String cidade,
			double linhaDoValor, double colunaDoValor, double linhaExtenso1, double collunaExtenso1, double linhaExtenso2, double colunaExtenso2,
			double linhaFavorecido, double colunaFavorecido, double linhaCidade, double colunaCidade, double linhaData, double colunaDia,
			double colunaMes, double colunaAno, double linhaDataAdicional, double colunaDiaAdicional, double colunaMesAdicional,
			double colunaAnoAdicional) throws ExcecaoErroImpressora;
	/**
	 * Takes the same arguments as the first imprimeCheque and also returns the CMC7 line read from
	 * the check as a String.
	 */
	public abstract String imprimeChequeLeCMC7(int codigoLayout, CSIBigDecimal valor, Data dataCheque, Data dataAdicional, String favorecido, String cidade,
			double linhaDoValor, double colunaDoValor, double linhaExtenso1, double collunaExtenso1, double linhaExtenso2, double colunaExtenso2,
			double linhaFavorecido, double colunaFavorecido, double linhaCidade, double colunaCidade, double linhaData, double colunaDia,
			double colunaMes, double colunaAno, double linhaDataAdicional, double colunaDiaAdicional, double colunaMesAdicional,
			double colunaAnoAdicional) throws ExcecaoErroImpressora;
	
	/**
	 * Adds campoUnico after cidade, with its own line and column inserted between the city and
	 * date positions; the bench never calls this overload.
	 */
	public abstract void imprimeCheque(int codigoLayout, CSIBigDecimal valor, Data dataCheque, Data dataAdicional, String favorecido, String cidade, String campoUnico,
			double linhaDoValor, double colunaDoValor, double linhaExtenso1, double collunaExtenso1, double linhaExtenso2, double colunaExtenso2,
			double linhaFavorecido, double colunaFavorecido, double linhaCidade, double colunaCidade, double linhaTextoLivre, double colunaTextoLivre, double linhaData, double colunaDia,
			double colunaMes, double colunaAno, double linhaDataAdicional, double colunaDiaAdicional, double colunaMesAdicional,
			double colunaAnoAdicional) throws ExcecaoErroImpressora;
	
	/**
	 * CMC7-reading counterpart of the campoUnico overload, with the same argument order.
	 */
	public abstract String imprimeChequeLeCMC7(int codigoLayout, CSIBigDecimal valor, Data dataCheque, Data dataAdicional, String favorecido, String cidade, String campoUnico,
			double linhaDoValor, double colunaDoValor, double linhaExtenso1, double collunaExtenso1, double linhaExtenso2, double colunaExtenso2,
			double linhaFavorecido, double colunaFavorecido, double linhaCidade, double colunaCidade, double linhaTextoLivre, double colunaTextoLivre, double linhaData, double colunaDia,
			double colunaMes, double colunaAno, double linhaDataAdicional, double colunaDiaAdicional, double colunaMesAdicional,
			double colunaAnoAdicional) throws ExcecaoErroImpressora;
	
	/**
	 * Menu state lives in these locals, so edits made by one option are seen by every later option
	 * in the same run and are lost on exit.
	 */
	public static void main(String args[]) {
		int codBanco = 1;
		CSIBigDecimal valor = new CSIBigDecimal("44444.44");
		// Starting positions for every field; the additional date starts at line and columns 0,
		// and layout option 20 never changes it.
		double linhaDoValor = 0.28, colunaDoValor = 1.57, linhaExtenso1 = 0.67, collunaExtenso1 = 5.91, linhaExtenso2 = 0.91, colunaExtenso2 = 6.5, linhaFavorecido = 1.2, colunaFavorecido = 6.5, linhaCidade = 1.46, colunaCidade = 4.06, linhaData = 1.46, colunaDia = 2.4, colunaMes = 2.0, colunaAno = 0.59, linhaDataAdicional = 0, colunaDiaAdicional = 0, colunaMesAdicional = 0, colunaAnoAdicional = 0, linhaAutenticacao1 = 1.0, colunaAutenticacao1 = 5.0, linhaAutenticacao2 = 1.26, colunaAutenticacao2 = 5.0;
		// Both names start out pointing at the same Data; options 2 and 3 each assign a new Data,
		// so after either one the two dates are separate objects.
		Data dataCheque = new Data(), dataAdicional = dataCheque;
		String favorecido = "Loja Exemplo Ltda", cidade = "Recife";
		String autenticacao1 = "Primeira linha de autenticacao", autenticacao2 = "Segunda linha de autenticacao";
		// Stays null only if creation fails, and that path calls System.exit, so the menu loop
		// never runs with a null printer.
		ImpressoraCheque imp = null;
		try {
			Class classeParams[], classeImp; 
			Object params[];
			Constructor c;
			String impName;
			// With no command-line arguments the class name and its String parameters come from
			// one console line split on whitespace.
			if(args.length == 0) {
				String aux = Console.leString("Entre com o nome da impressora fiscal (fully-qualified) e outros parametros: ");
				StringTokenizer st = new StringTokenizer(aux);
				// One token is the class name, so the parameter count is tokens minus one; an
				// empty line gives -1, the array creation throws, and the catch below ends the
				// process.
				classeParams = new Class[st.countTokens() - 1];
				params = new Object[classeParams.length];
				impName = st.nextToken();
				int i = 0;
				// i is advanced between the two stores, so classeParams[i] and params[i - 1] name
				// the same slot; for "pkg.Driver COM1 9600" this yields two String parameter types
				// and the values {"COM1", "9600"}.
				while(st.hasMoreTokens()) {
					classeParams[i] = java.lang.String.class; i++;
					params[i - 1] = st.nextToken();
				}
			} else {
				// Command-line form: args[0] is the class name and every later argument is one
				// String parameter, so "pkg.Driver COM1" looks up a constructor taking a single
				// String.
				classeParams = new Class[args.length - 1];
				params = new Object[classeParams.length];
				impName = args[0];
				for(int i = 1; i < args.length; i++) {
					classeParams[i - 1] = java.lang.String.class;
					params[i - 1] = args[i];
				}
			}
			// The lookup needs a public constructor whose parameters are exactly that many
			// Strings; a missing class, a missing constructor or a class that is not an
			// ImpressoraCheque (the cast fails) all throw here and end in exit status 1.
			classeImp = Class.forName(impName);
			c = classeImp.getConstructor(classeParams);
			imp = (ImpressoraCheque) c.newInstance(params);
			// habilita is called before any menu option, so every operation in the loop runs on a
			// printer that has already been through it.
			imp.habilita();
			System.out.println("Impressora de cheques criada.");
		} catch (Exception e) {
			System.out.println("Erro: " + e);
			e.printStackTrace();
			System.exit(1);
		}
		// Each pass prints the menu, reads one option and acts on it; only option 99 sets fim and
		// ends the loop.
		boolean fim = false;
		while(!fim) {
			try {
				System.out.println("01 - Alterar valor cheque");
				System.out.println("02 - Alterar data cheque");
				System.out.println("03 - Alterar data adicional");
				System.out.println("04 - Alterar favorecido");
				System.out.println("05 - Alterar cidade");
				System.out.println("............................");
				System.out.println("10 - Alterar posicao valor");
				System.out.println("11 - Alterar posicao extenso 1");
				System.out.println("12 - Alterar posicao extenso 2");
				System.out.println("13 - Alterar posicao favorecido");
				System.out.println("14 - Alterar posicao cidade");
				System.out.println("15 - Alterar posicao data cheque");
				System.out.println("16 - Alterar posicao data adicional");
				System.out.println("............................");
				System.out.println("20 - Selecionar layout cheque (padrao P2K)");
				System.out.println("............................");
				System.out.println("30 - Alterar posicao autenticacao 1");
				System.out.println("31 - Alterar posicao autenticacao 2");
				System.out.println("32 - Alterar autenticacao linha 1");
				System.out.println("33 - Alterar autenticacao linha 2");
				System.out.println("............................");
				System.out.println("40 - Imprime cheque");
				System.out.println("41 - Imprime cheque e le CMC7");
				System.out.println("42 - Imprime autenticacao");
				System.out.println("43 - Cancela cheque ou autenticacao");
				System.out.println("............................");
				System.out.println("90 - Limpa erro pendente");
				System.out.println("99 - Sair");
				int opcao = Console.leInteiro("Opcao: ");
				switch (opcao) {
				case 1: {
					System.out.println("Valor atual: " + valor);
					String aux = Console.leString("Novo valor: ");
					// In every edit option an empty answer keeps the current value, so pressing
					// ENTER skips a field.
					if(aux.length() > 0) {
						valor = new CSIBigDecimal(aux);
					}
					break;
				}
				case 2: {
					System.out.println("Data cheque atual: " + dataCheque);
					// Each date part defaults to the current one, so typing only a new day keeps
					// the month and year; a non-numeric answer throws from parseInt and is caught
					// at the bottom of the loop with no change made.
					int dia = dataCheque.getDia();
					String aux = Console.leString("Novo dia: ");
					if(aux.length() > 0) {
						dia = Integer.parseInt(aux);
					}
					int mes = dataCheque.getMes();
					aux = Console.leString("Novo mes: ");
					if(aux.length() > 0) {
						mes = Integer.parseInt(aux);
					}
					int ano = dataCheque.getAno();
					aux = Console.leString("Novo ano: ");
					if(aux.length() > 0) {
						ano = Integer.parseInt(aux);
					}
					// The date is rebuilt from the three parts; whether day, month and year are
					// valid is left to the Data constructor.
					dataCheque = new Data(dia, mes, ano);
					break;
				}
				case 3: {
					System.out.println("Data adicional atual: " + dataAdicional);
					int dia = dataAdicional.getDia();
					String aux = Console.leString("Novo dia: ");
					if(aux.length() > 0) {
						dia = Integer.parseInt(aux);
					}
					int mes = dataAdicional.getMes();
					aux = Console.leString("Novo mes: ");
					if(aux.length() > 0) {
						mes = Integer.parseInt(aux);
					}
					int ano = dataAdicional.getAno();
					aux = Console.leString("Novo ano: ");
					if(aux.length() > 0) {
						ano = Integer.parseInt(aux);
					}
					// Builds the additional date the same way as option 2, from its own current
					// parts.
					dataAdicional = new Data(dia, mes, ano);
					break;
				}
				case 4: {
					System.out.println("Favorecido atual: " + favorecido);
					String aux = Console.leString("Novo favorecido: ");
					if(aux.length() > 0) {
						favorecido = aux;
					}
					break;
				}
				case 5: {
					System.out.println("Cidade atual: " + cidade);
					String aux = Console.leString("Nova cidade: ");
					if(aux.length() > 0) {
						cidade = aux;
					}
					break;
				}
				case 10: {
					System.out.println("Posicao valor atual: " + linhaDoValor + ", " + colunaDoValor);
					String aux = Console.leString("Nova linha valor: ");
					if(aux.length() > 0) {
						// Double.valueOf throws on text that is not a number; the exception skips
						// the rest of this option, so a bad line leaves the column prompt unasked.
						linhaDoValor = Double.valueOf(aux).doubleValue();
					}
					aux = Console.leString("Nova coluna valor: ");
					if(aux.length() > 0) {
						colunaDoValor = Double.valueOf(aux).doubleValue();
					}
					break;
				}
				case 11: {
					System.out.println("Posicao extenso 1 atual: " + linhaExtenso1 + ", " + collunaExtenso1);
					String aux = Console.leString("Nova linha extenso 1: ");
					if(aux.length() > 0) {
						linhaExtenso1 = Double.valueOf(aux).doubleValue();
					}
					aux = Console.leString("Nova coluna extenso 1: ");
					if(aux.length() > 0) {
						collunaExtenso1 = Double.valueOf(aux).doubleValue();
					}
					break;
				}
				case 12: {
					System.out.println("Posicao extenso 2 atual: " + linhaExtenso2 + ", " + colunaExtenso2);
					String aux = Console.leString("Nova linha extenso 2: ");
					if(aux.length() > 0) {
						linhaExtenso2 = Double.valueOf(aux).doubleValue();
					}
					aux = Console.leString("Nova coluna extenso 2: ");
					if(aux.length() > 0) {
						colunaExtenso2 = Double.valueOf(aux).doubleValue();
					}
					break;
				}
				case 13: {
					System.out.println("Posicao favorecido atual: " + linhaFavorecido + ", " + colunaFavorecido);
					String aux = Console.leString("Nova linha favorecido: ");
					if(aux.length() > 0) {
						linhaFavorecido = Double.valueOf(aux).doubleValue();
					}
					aux = Console.leString("Nova coluna favorecido: ");
					if(aux.length() > 0) {
						colunaFavorecido = Double.valueOf(aux).doubleValue();
					}
					break;
				}
				case 14: {
					System.out.println("Posicao cidade atual: " + linhaCidade + ", " + colunaCidade);
					String aux = Console.leString("Nova linha cidade: ");
					if(aux.length() > 0) {
						linhaCidade = Double.valueOf(aux).doubleValue();
					}
					aux = Console.leString("Nova coluna cidade: ");
					if(aux.length() > 0) {
						colunaCidade = Double.valueOf(aux).doubleValue();
					}
					break;
				}
				case 15: {
					System.out.println("Posicao data cheque atual: " + linhaData + ", " + colunaDia + "/" + colunaMes + "/" + colunaAno);
					String aux = Console.leString("Nova linha data cheque: ");
					if(aux.length() > 0) {
						linhaData = Double.valueOf(aux).doubleValue();
					}
					aux = Console.leString("Nova coluna dia cheque: ");
					if(aux.length() > 0) {
						colunaDia = Double.valueOf(aux).doubleValue();
					}
					aux = Console.leString("Nova coluna mes cheque: ");
					if(aux.length() > 0) {
						colunaMes = Double.valueOf(aux).doubleValue();
					}
					aux = Console.leString("Nova coluna ano cheque: ");
					if(aux.length() > 0) {
						colunaAno = Double.valueOf(aux).doubleValue();
					}
					break;
				}
				case 16: {
					System.out.println("Posicao data adicional atual: " + linhaDataAdicional + ", " + colunaDiaAdicional + "/" + colunaMesAdicional + "/" + colunaAnoAdicional);
					String aux = Console.leString("Nova linha data adicional: ");
					if(aux.length() > 0) {
						linhaDataAdicional = Double.valueOf(aux).doubleValue();
					}
					aux = Console.leString("Nova coluna dia adicional: ");
					if(aux.length() > 0) {
						colunaDiaAdicional = Double.valueOf(aux).doubleValue();
					}
					aux = Console.leString("Nova coluna mes adicional: ");
					if(aux.length() > 0) {
						colunaMesAdicional = Double.valueOf(aux).doubleValue();
					}
					aux = Console.leString("Nova coluna ano adicional: ");
					if(aux.length() > 0) {
						colunaAnoAdicional = Double.valueOf(aux).doubleValue();
					}
					break;
				}
				case 20: {
					String aux = Console.leString("Codigo do lay-out (101 a 113): ");
					// A code that does not parse leaves 0, which fails the range test below, so
					// nothing is changed.
					int codigoLayout = 0;
					try {
						codigoLayout = Integer.parseInt(aux);
					} catch (Exception e) {
						// codigo invalido: nenhum layout e aplicado
					}
					if(codigoLayout >= 101 && codigoLayout <= 113) {
						// The 13 presets overwrite only the value, amount-in-words, payee, city
						// and date positions; every preset uses the same columns, so they differ
						// only in line values, e.g. 105 puts the first words line at 0.72 where
						// 101 uses 0.59.
						switch (codigoLayout) {
						case 101: {
							linhaDoValor = 0.34;
							colunaDoValor = 1.38;
							linhaExtenso1 = 0.59;
							collunaExtenso1 = 5.55;
							linhaExtenso2 = 0.85;
							colunaExtenso2 = 5.82;
							linhaFavorecido = 1.1;
							colunaFavorecido = 5.82;
							linhaCidade = 1.48;
							colunaCidade = 3.93;
							linhaData = 1.48; 
							colunaDia = 2.56;
							colunaMes = 1.61;
							colunaAno = 0.39;
							break;
						}
						case 102: {
							linhaDoValor = 0.22;
							colunaDoValor = 1.38;
							linhaExtenso1 = 0.47;
							collunaExtenso1 = 5.55;
							linhaExtenso2 = 0.72;
							colunaExtenso2 = 5.82;
							linhaFavorecido = 0.97;
							colunaFavorecido = 5.82;
							linhaCidade = 1.35;
							colunaCidade = 3.93;
							linhaData = 1.35;
							colunaDia = 2.56;
							colunaMes = 1.61;
							colunaAno = 0.39;
							break;
						}
						case 103: {
							linhaDoValor = 0.34;
							colunaDoValor = 1.38;
							linhaExtenso1 = 0.59;
							collunaExtenso1 = 5.55;
							linhaExtenso2 = 0.85;
							colunaExtenso2 = 5.82;
							linhaFavorecido = 1.1;
							colunaFavorecido = 5.82;
							linhaCidade = 1.35;
							colunaCidade = 3.93;
							linhaData = 1.35; 
							colunaDia = 2.56;
							colunaMes = 1.61;
							colunaAno = 0.39;
							break;
						}
						case 104: {
							linhaDoValor = 0.22;
							colunaDoValor = 1.38;
							linhaExtenso1 = 0.47;
							collunaExtenso1 = 5.55;
							linhaExtenso2 = 0.72;
							colunaExtenso2 = 5.82;
							linhaFavorecido = 0.97;
							colunaFavorecido = 5.82;
							linhaCidade = 1.22;
							colunaCidade = 3.93;
							linhaData = 1.22; 
							colunaDia = 2.56;
							colunaMes = 1.61;
							colunaAno = 0.39;
							break;
						}
						case 105: {
							linhaDoValor = 0.34;
							colunaDoValor = 1.38;
							linhaExtenso1 = 0.72;
							collunaExtenso1 = 5.55;
							linhaExtenso2 = 0.97;
							colunaExtenso2 = 5.82;
							linhaFavorecido = 1.22;
							colunaFavorecido = 5.82;
							linhaCidade = 1.48;
							colunaCidade = 3.93;
							linhaData = 1.48; 
							colunaDia = 2.56;
							colunaMes = 1.61;
							colunaAno = 0.39;
							break;
						}
						case 106: {
							linhaDoValor = 0.22;
							colunaDoValor = 1.38;
							linhaExtenso1 = 0.59;
							collunaExtenso1 = 5.55;
							linhaExtenso2 = 0.85;
							colunaExtenso2 = 5.82;
							linhaFavorecido = 1.1;
							colunaFavorecido = 5.82;
							linhaCidade = 1.35;
							colunaCidade = 3.93;
							linhaData = 1.35; 
							colunaDia = 2.56;
							colunaMes = 1.61;
							colunaAno = 0.39;
							break;
						}
						case 107: {
							linhaDoValor = 0.22;
							colunaDoValor = 1.38;
							linhaExtenso1 = 0.72;
							collunaExtenso1 = 5.55;
							linhaExtenso2 = 0.97;
							colunaExtenso2 = 5.82;
							linhaFavorecido = 1.22;
							colunaFavorecido = 5.82;
							linhaCidade = 1.48;
							colunaCidade = 3.93;
							linhaData = 1.48; 
							colunaDia = 2.56;
							colunaMes = 1.61;
							colunaAno = 0.39;
							break;
						}
						case 108: {
							linhaDoValor = 0.34;
							colunaDoValor = 1.38;
							linhaExtenso1 = 0.72;
							collunaExtenso1 = 5.55;
							linhaExtenso2 = 0.97;
							colunaExtenso2 = 5.82;
							linhaFavorecido = 1.22;
							colunaFavorecido = 5.82;
							linhaCidade = 1.6;
							colunaCidade = 3.93;
							linhaData = 1.6; 
							colunaDia = 2.56;
							colunaMes = 1.61;
							colunaAno = 0.39;
							break;
						}
						case 109: {
							linhaDoValor = 0.47;
							colunaDoValor = 1.38;
							linhaExtenso1 = 0.72;
							collunaExtenso1 = 5.55;
							linhaExtenso2 = 0.97;
							colunaExtenso2 = 5.82;
							linhaFavorecido = 1.22;
							colunaFavorecido = 5.82;
							linhaCidade = 1.48;
							colunaCidade = 3.93;
							linhaData = 1.48; 
							colunaDia = 2.56;
							colunaMes = 1.61;
							colunaAno = 0.39;
							break;
						}
						case 110: {
							linhaDoValor = 0.22;
							colunaDoValor = 1.38;
							linhaExtenso1 = 0.72;
							collunaExtenso1 = 5.55;
							linhaExtenso2 = 0.97;
							colunaExtenso2 = 5.82;
							linhaFavorecido = 1.22;
							colunaFavorecido = 5.82;
							linhaCidade = 1.6;
							colunaCidade = 3.93;
							linhaData = 1.6; 
							colunaDia = 2.56;
							colunaMes = 1.61;
							colunaAno = 0.39;
							break;
						}
						case 111: {
							linhaDoValor = 0.22;
							colunaDoValor = 1.38;
							linhaExtenso1 = 0.59;
							collunaExtenso1 = 5.55;
							linhaExtenso2 = 0.85;
							colunaExtenso2 = 5.82;
							linhaFavorecido = 1.1;
							colunaFavorecido = 5.82;
							linhaCidade = 1.48;
							colunaCidade = 3.93;
							linhaData = 1.48; 
							colunaDia = 2.56;
							colunaMes = 1.61;
							colunaAno = 0.39;
							break;
						}
						case 112: {
							linhaDoValor = 0.22;
							colunaDoValor = 1.38;
							linhaExtenso1 = 0.59;
							collunaExtenso1 = 5.55;
							linhaExtenso2 = 0.85;
							colunaExtenso2 = 5.82;
							linhaFavorecido = 1.22;
							colunaFavorecido = 5.82;
							linhaCidade = 1.6;
							colunaCidade = 3.93;
							linhaData = 1.6; 
							colunaDia = 2.56;
							colunaMes = 1.61;
							colunaAno = 0.39;
							break;
						}
						case 113: {
							linhaDoValor = 0.22;
							colunaDoValor = 1.38;
							linhaExtenso1 = 0.59;
							collunaExtenso1 = 5.55;
							linhaExtenso2 = 0.85;
							colunaExtenso2 = 5.82;
							linhaFavorecido = 1.1;
							colunaFavorecido = 5.82;
							linhaCidade = 1.22;
							colunaCidade = 3.93;
							linhaData = 1.22; 
							colunaDia = 2.56;
							colunaMes = 1.61;
							colunaAno = 0.39;
							break;
						}
						}
					}
					break;
				}
				// Authentication positions are separate from the check layout and are not touched
				// by option 20.
				case 30: {
					System.out.println("Posicao autenticacao 1 atual: " + linhaAutenticacao1 + ", " + colunaAutenticacao1);
					String aux = Console.leString("Nova linha autenticacao 1: ");
					if(aux.length() > 0) {
						linhaAutenticacao1 = Double.valueOf(aux).doubleValue();
					}
					aux = Console.leString("Nova coluna autenticacao 1: ");
					if(aux.length() > 0) {
						colunaAutenticacao1 = Double.valueOf(aux).doubleValue();
					}
					break;
				}
				case 31: {
					System.out.println("Posicao autenticacao 2 atual: " + linhaAutenticacao2 + ", " + colunaAutenticacao2);
					String aux = Console.leString("Nova linha autenticacao 2: ");
					if(aux.length() > 0) {
						linhaAutenticacao2 = Double.valueOf(aux).doubleValue();
					}
					aux = Console.leString("Nova coluna autenticacao 2: ");
					if(aux.length() > 0) {
						colunaAutenticacao2 = Double.valueOf(aux).doubleValue();
					}
					break;
				}
				case 32: {
					System.out.println("Autenticacao linha 1 atual: " + autenticacao1);
					String aux = Console.leString("Nova autenticacao linha 1: ");
					if(aux.length() > 0) {
						autenticacao1 = aux;
					}
					break;
				}
				case 33: {
					System.out.println("Autenticacao linha 2 atual: " + autenticacao2);
					String aux = Console.leString("Nova autenticacao linha 2: ");
					if(aux.length() > 0) {
						autenticacao2 = aux;
					}
					break;
				}
				case 40: {
					try {
						// The ENTER prompt waits for the operator to insert the check before the
						// print call.
						Console.leString("Insira o cheque e tecle ENTER");
						// The layout code passed is always codBanco, which is 1; option 20 only
						// rewrites the position values sent here.
						imp.imprimeCheque(codBanco, valor, dataCheque, dataAdicional, favorecido, cidade, linhaDoValor, colunaDoValor, linhaExtenso1, collunaExtenso1, linhaExtenso2, colunaExtenso2, linhaFavorecido, colunaFavorecido, linhaCidade, colunaCidade, linhaData, colunaDia, colunaMes, colunaAno, linhaDataAdicional, colunaDiaAdicional, colunaMesAdicional, colunaAnoAdicional);
						// If printing throws, this prompt is skipped and control goes straight to
						// the catches, which print the fiscal code when there is one and then the
						// stack trace.
						Console.leString("Retire o cheque e tecle ENTER");
					} catch(ExcecaoErroFiscal ef) {
						System.out.println("Erro fiscal: " + ef);
						System.out.println("Código: " + ef.getCodigoErroFiscal());
						ef.printStackTrace();
					} catch(ExcecaoErroImpressora ei) {
						System.out.println("Erro impressora: " + ei);
						ei.printStackTrace();
					} catch(Exception e) {
						System.out.println("Erro: " + " " + e);
						e.printStackTrace();
					}
					break;
				}
				case 41: {
					try {
						Console.leString("Insira o cheque e tecle ENTER");
						// Uses the overload without campoUnico, with the same arguments as option
						// 40.
						String CMC7 = imp.imprimeChequeLeCMC7(codBanco, valor, dataCheque, dataAdicional, favorecido, cidade, linhaDoValor, colunaDoValor, linhaExtenso1, collunaExtenso1, linhaExtenso2, colunaExtenso2, linhaFavorecido, colunaFavorecido, linhaCidade, colunaCidade, linhaData, colunaDia, colunaMes, colunaAno, linhaDataAdicional, colunaDiaAdicional, colunaMesAdicional, colunaAnoAdicional);
						// Quotes around the result make leading or trailing blanks in the CMC7
						// text visible.
						System.out.println("CMC7 = '" + CMC7 + "'");
						Console.leString("Retire o cheque e tecle ENTER");
					} catch(ExcecaoErroFiscal ef) {
						System.out.println("Erro fiscal: " + ef);
						System.out.println("Código: " + ef.getCodigoErroFiscal());
						ef.printStackTrace();
					} catch(ExcecaoErroImpressora ei) {
						System.out.println("Erro impressora: " + ei);
						ei.printStackTrace();
					} catch(Exception e) {
						System.out.println("Erro: " + " " + e);
						e.printStackTrace();
					}
					break;
				}
				case 42: {
					try {
						Console.leString("Insira o documento e tecle ENTER");
						imp.autenticaCheque(new String [] {autenticacao1, autenticacao2}, new double [] {colunaAutenticacao1, colunaAutenticacao2}, new double [] {linhaAutenticacao1, linhaAutenticacao2});
						Console.leString("Retire o documento e tecle ENTER");
					}  catch(ExcecaoErroFiscal ef) {
						System.out.println("Erro fiscal: " + ef);
						System.out.println("Código: " + ef.getCodigoErroFiscal());
					} catch(ExcecaoErroImpressora ei) {
						System.out.println("Erro impressora: " + ei);
					} catch(Exception e) {
						System.out.println("Erro: " + e);
					}
					break;
				}
				case 43: {
					try {
						// Issued at once, with no insert or remove prompt.
						imp.cancelaChequeAutenticacao();
					} catch(ExcecaoErroFiscal ef) {
						System.out.println("Erro fiscal: " + ef);
						System.out.println("Código: " + ef.getCodigoErroFiscal());
					} catch(ExcecaoErroImpressora ei) {
						System.out.println("Erro impressora: " + ei);
					} catch(Exception e) {
						System.out.println("Erro: " + e);
					}
					break;
				}
				case 90: {
					// Declares no checked exception; any runtime failure goes to the loop's outer
					// catch.
					imp.limpaErroPendente();
					break;
				}
				case 99: {
					fim = true;
					break;
				}
				// Unknown option numbers do nothing and the menu is shown again.
				default:
					break;
				}
			} catch(Exception e) {
				System.out.println("Erro: " + e);
				e.printStackTrace();
			}
		}
		// Reached only through option 99; exits with status 0.
		System.exit(0);
	}
	
	public abstract void limpaErroPendente();

	public void setAlinhaSensorSuperior(boolean valor) {
		this.alinhaSensorSuperior = valor;
	}

	/**
	 * Only setter for the output-direction flag, whose default is true.
	 */
	public void setSaidaPorBaixo(boolean saidaPorBaixo) {
		this.saidaPorBaixo = saidaPorBaixo;
	}

	/**
	 * Returns the same fixed constant for every subclass that does not override it.
	 */
	public long getTipoPeriferico() {
		return 64L;
	}
	public double getAlturaCheque() {
		return alturaCheque;
	}
	/**
	 * No range check; any double, including zero or a negative, is stored.
	 */
	public void setAlturaCheque(double alturaCheque) {
		this.alturaCheque = alturaCheque;
	}
	public double getLarguraCheque() {
		return larguraCheque;
	}
	public void setLarguraCheque(double larguraCheque) {
		this.larguraCheque = larguraCheque;
	}
	
	/**
	 * Six-argument form: the only way to start with impressaoLeituraSimultaneas true;
	 * saidaPorBaixo and the check size keep their field defaults.
	 */
	public ImpressoraCheque(int densidadeVertical, int densidadeHorizontal, int alturaLinha, int larguraCaractere, boolean alinhaSensorSuperior, boolean impressaoLeituraSimultaneas) {
		this.densidadeVertical = densidadeVertical;
		this.densidadeHorizontal = densidadeHorizontal;
		this.alturaLinha = alturaLinha;
		this.larguraCaractere = larguraCaractere;
		this.alinhaSensorSuperior = alinhaSensorSuperior;
		this.impressaoLeituraSimultaneas = impressaoLeituraSimultaneas;
	}
	
	/**
	 * Reports the value fixed at construction, since no setter exists.
	 */
	public boolean getImpressaoLeituraSimultaneas() {
		return impressaoLeituraSimultaneas;
	}
}

/*
 * Writes timestamped debug lines for primitives, objects, strings and exception stack traces to
 * the console, a text file or both, chosen by the static mode fields and the "Debug" system
 * property. Every println overload lazily opens the writer, then runs the rotation check, then
 * prints under the class monitor. A background thread sums the sizes of three debug files each
 * minute into a shared counter guarded by semaforo. When the day value grows or the counter passes
 * the limit, backupDebug copies the files, compresses the copies into a dated folder, and reopens
 * or truncates the originals.
 */
package com.fensaro.util;

import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.datas.Data;
import com.fensaro.qg.util.QGGravaCSIDebug;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * All members are static, so the writer, counters and modes are shared by every caller in the
 * process.
 */
public final class CSIDebug {

	/**
	 * Guards tamanhoArquivos, which the monitoring thread writes and verificaGatilhoCorteBackup
	 * reads and resets.
	 */
	private static Object semaforo = new Object();

	/**
	 * Total bytes of the three debug files as last measured by the monitoring thread; it stays 0
	 * until the first minute has passed and is reset to 0 after a size-driven backup.
	 */
	private static long tamanhoArquivos = 0;

	/**
	 * 200 * 1024 * 1024 = 209,715,200 bytes, computed in int without overflow; files of 100, 80
	 * and 30 MiB sum to 220,200,960 and trigger a backup.
	 */
	private static long tamanhoMaximoArquivos = 200 * 1024 * 1024;

	/**
	 * Values compared against dispositivoOutput; a value other than these three makes every
	 * println write nothing.
	 */
	public static final int SOMENTE_TELA = 1;
	public static final int TELA_E_ARQUIVO = 2;
	public static final int SOMENTE_ARQUIVO = 3;

	/**
	 * When false, the println overloads still open the writer and run the rotation check but print
	 * nothing.
	 */
	public static boolean debug = true;

	/**
	 * Reassigned by inicializaDebug and finalizaDebug, and read by the monitoring thread and
	 * gravaDebug, so it always names the file last opened.
	 */
	public static String nomeArquivo = "CSIDebugFile.txt";

	public static int dispositivoOutput = SOMENTE_ARQUIVO;

	/**
	 * Set to Integer.MAX_VALUE, so the check nivelSelecionado <= nivelDebug passes for every int
	 * level.
	 */
	public static final int nivelDebug = Integer.MAX_VALUE;

	/**
	 * Controls the "[thread name]" prefix on non-exception lines.
	 */
	public static boolean infoThread = true;

	/**
	 * Null until the first println or inicializaDebug; if opening fails it keeps its previous
	 * value.
	 */
	private static PrintWriter printWriter;


	/**
	 * Level codes passed as nivelSelecionado; several groups reuse the values 1 to 5, so the level
	 * alone does not tell which group a call came from.
	 */
	public final static int GUI01 = 1;
	public final static int GUI02 = 2;
	public final static int GUI03 = 3;
	public final static int GUI04 = 4;
	public final static int GUI05 = 5;

	public final static int AV01 = 1;
	public final static int AV02 = 2;
	public final static int AV03 = 3;
	public final static int AV04 = 4;
	public final static int AV05 = 5;

	public final static int POS01 = 1;
	public final static int POS02 = 2;
	public final static int POS03 = 3;
	public final static int POS04 = 4;
	public final static int POS05 = 5;

	public final static int SCH01 = 1;
	public final static int SCH02 = 2;
	public final static int SCH03 = 3;
	public final static int SCH04 = 4;
	public final static int SCH05 = 5;

	public final static int SDI01 = 1;
	public final static int SDI02 = 2;
	public final static int SDI03 = 3;
	public final static int SDI04 = 4;
	public final static int SDI05 = 5;

	public final static int SP01 = 1;
	public final static int SP02 = 2;
	public final static int SP03 = 3;
	public final static int SP04 = 4;
	public final static int SP05 = 5;

	public final static int INFO01 = 6;
	public final static int INFO02 = 7;
	public final static int INFO03 = 8;
	public final static int INFO04 = 9;
	public final static int INFO05 = 10;

	public final static int SER01 = 11;
	public final static int SER02 = 12;
	public final static int SER03 = 13;
	public final static int SER04 = 14;
	public final static int SER05 = 15;

	public final static int DAL01 = 16;
	public final static int DAL02 = 17;
	public final static int DAL03 = 18;
	public final static int DAL04 = 19;
	public final static int DAL05 = 20;

	/**
	 * Same values as the DAL and UTIL groups.
	 */
	public final static int DEV01 = 16;
	public final static int DEV02 = 17;
	public final static int DEV03 = 18;
	public final static int DEV04 = 19;
	public final static int DEV05 = 20;

	/**
	 * Equal to nivelDebug, the largest level that still passes the filter.
	 */
	public final static int GP01 = Integer.MAX_VALUE;

	public final static int UTIL01 = 16;
	public final static int UTIL02 = 17;
	public final static int UTIL03 = 18;
	public final static int UTIL04 = 19;
	public final static int UTIL05 = 20;

	/**
	 * Set when the class loads, so the first println of the day does not trigger a backup by date
	 * alone.
	 */
	private static Data dataUltimoDebug = new Data();

	/**
	 * Created lazily in getDataHora and reused afterwards.
	 */
	private static DateFormat dateFormater = null;

	/**
	 * Controls the "[date time] " prefix on non-exception lines; may be overridden by the "Time"
	 * property below.
	 */
	public static boolean infoTime = true;

	/**
	 * Kept so that only one monitoring thread is ever started, however often inicializaDebug runs.
	 */
	private static Thread threadVerificacaoTamanho = null;

	static {
		// Property values "off", "console", "file" and "all" select the mode; any other value, or
		// no property, keeps debug = true and SOMENTE_ARQUIVO.
		String prop = System.getProperty("Debug");
		System.out.println("Debug -> " + prop);
		if (prop != null) {
			if (prop.equals("off")) {
				debug = false;
			} else if (prop.equals("console")) {
				debug = true;
				dispositivoOutput = SOMENTE_TELA;
			} else if (prop.equals("file")) {
				debug = true;
				dispositivoOutput = SOMENTE_ARQUIVO;
			} else if (prop.equals("all")) {
				debug = true;
				dispositivoOutput = TELA_E_ARQUIVO;
			}
		}

		prop = System.getProperty("Time");
		if (prop != null) {
			// Boolean.getBoolean reads the "Time" property again and returns true only for "true"
			// in any case, so a value such as "yes" turns the time prefix off.
			infoTime = (Boolean.getBoolean("Time"));
		}
	}

	public static String nomeArquivoRT = "CSIDebugFileRT.txt";

	public static String nomeArquivoSO = "CSIDebugFileSO.txt";

	public static String nomeArquivoServPedidos = "CSIDebugServPedidos.txt";

	/**
	 * Opens nomeFile as the new target and starts the size monitor on the first call; an
	 * IOException, including FileNotFoundException, is swallowed and leaves the previous writer in
	 * place.
	 */
	public static final void inicializaDebug(String nomeFile) {

		try {

			nomeArquivo = nomeFile;
			// FileOutputStream without the append flag truncates the file, so each call starts it
			// empty; the previous writer is replaced without being closed.
			printWriter = new PrintWriter(new FileOutputStream(nomeArquivo));

		} catch (IOException e) {

		}

		// Later calls, such as the one from backupDebug, only swap the writer.
		if (threadVerificacaoTamanho == null) {
			// Recalcula a cada minuto o tamanho total dos arquivos de debug
			threadVerificacaoTamanho = new Thread() {
				public void run() {
					while (true) {
						try {
							// Waits 60,000 ms between measurements; an interrupt just ends the
							// wait early and the loop goes on.
							sleep(60000);
						} catch (InterruptedException e) {
						}

						// Totals are built in a local and published under the lock, so a reader
						// never sees a partial sum; files that do not exist add 0.
						synchronized (semaforo) {
							long tamanho = 0;
							// nomeArquivo is read again on each pass, so the sum follows whatever
							// file is current.
							File csiDebug = new File(nomeArquivo);
							if (csiDebug.exists()) {
								tamanho += csiDebug.length();
							}

							csiDebug = new File(nomeArquivoRT);
							if (csiDebug.exists()) {
								tamanho += csiDebug.length();
							}

							csiDebug = new File(nomeArquivoSO);
							if (csiDebug.exists()) {
								tamanho += csiDebug.length();
							}

							tamanhoArquivos = tamanho;
						}
					}
				}
			};

			threadVerificacaoTamanho.start();
		}

	}

	/**
	 * Reopens nomeFile the same way inicializaDebug does, which truncates it, then flushes and
	 * closes that writer; printWriter is left pointing at the closed writer.
	 */
	public static final void finalizaDebug(String nomeFile) {
		try {
			nomeArquivo = nomeFile;
			printWriter = new PrintWriter(new FileOutputStream(nomeArquivo));
			printWriter.flush();
			printWriter.close();

		} catch (IOException e) {

		}
	}

	/**
	 * Level Integer.MAX_VALUE always passes the filter, since it equals nivelDebug.
	 */
	public static final synchronized void println(char[] val) {
		println(val, Integer.MAX_VALUE);
	}

	/**
	 * Every typed overload follows the same order: take the timestamp, open the writer if it is
	 * null, run the rotation check, then print prefixes and value to the outputs the mode selects.
	 */
	public static final synchronized void println(char[] val, int nivelSelecionado) {

		// The timestamp is taken before the rotation check, so a line written right after a backup
		// carries the time from before the backup ran.
		String dataFormatada = getDataHora();
		if (printWriter == null) {
			// The file is opened under the current nomeArquivo, which is "CSIDebugFile.txt" unless
			// a caller changed it.
			inicializaDebug(nomeArquivo);
		}
		// Runs on every call, even when debug is false, so rotation does not depend on the output
		// being enabled.
		verificaGatilhoCorteBackup();

		if (debug && nivelSelecionado <= nivelDebug) {
			if (dispositivoOutput == SOMENTE_TELA) {
				if (infoTime) {
					System.out.print("[" + dataFormatada + "] ");
				}
				if (infoThread) {
					System.out.print("[" + Thread.currentThread().getName() + "]");
				}
				System.out.println(val);

			} else if (dispositivoOutput == TELA_E_ARQUIVO) {
				if (infoTime) {
					System.out.print("[" + dataFormatada + "] ");
					printWriter.print("[" + dataFormatada + "] ");
				}
				if (infoThread) {
					System.out.print("[" + Thread.currentThread().getName() + "]");
					printWriter.print("[" + Thread.currentThread().getName() + "]");
				}
				System.out.println(val);
				printWriter.println(val);
				// Flushing after each line keeps the file complete if the process stops, at the
				// cost of one write per call.
				printWriter.flush();
			} else if (dispositivoOutput == SOMENTE_ARQUIVO) {
				if (infoTime) {
					printWriter.print("[" + dataFormatada + "] ");
				}
				if (infoThread) {
					printWriter.print("[" + Thread.currentThread().getName() + "]");
				}
				printWriter.println(val);
				printWriter.flush();
			}
		}
	}

	public static final synchronized void println(char val) {
		println(val, Integer.MAX_VALUE);
	}

	/**
	 * Same steps as the char[] overload, applied to a single char.
	 */
	public static final synchronized void println(char val, int nivelSelecionado) {
		String dataFormatada = getDataHora();
		if (printWriter == null) {
			inicializaDebug(nomeArquivo);
		}
		verificaGatilhoCorteBackup();

		if (debug && nivelSelecionado <= nivelDebug) {
			if (dispositivoOutput == SOMENTE_TELA) {
				if (infoTime) {
					System.out.print("[" + dataFormatada + "] ");
				}
				if (infoThread) {
					System.out.print("[" + Thread.currentThread().getName() + "]");
				}
				System.out.println(val);

			} else if (dispositivoOutput == TELA_E_ARQUIVO) {
				if (infoTime) {
					System.out.print("[" + dataFormatada + "] ");
					printWriter.print("[" + dataFormatada + "] ");
				}
				if (infoThread) {
					System.out.print("[" + Thread.currentThread().getName() + "]");
					printWriter.print("[" + Thread.currentThread().getName() + "]");
				}
				System.out.println(val);
				printWriter.println(val);
				printWriter.flush();
			} else if (dispositivoOutput == SOMENTE_ARQUIVO) {
				if (infoTime) {
					printWriter.print("[" + dataFormatada + "] ");
				}
				if (infoThread) {
					printWriter.print("[" + Thread.currentThread().getName() + "]");
				}
				printWriter.println(val);
				printWriter.flush();
			}
		}
	}

	public static final synchronized void println(double val) {
		println(val, Integer.MAX_VALUE);
	}

	/**
	 * Same steps as the char[] overload; the double is printed with PrintStream/PrintWriter
	 * default formatting.
	 */
	public static final synchronized void println(double val, int nivelSelecionado) {
		String dataFormatada = getDataHora();
		if (printWriter == null) {
			inicializaDebug(nomeArquivo);
		}

		verificaGatilhoCorteBackup();

		if (debug && nivelSelecionado <= nivelDebug) {
			if (dispositivoOutput == SOMENTE_TELA) {
				if (infoTime) {
					System.out.print("[" + dataFormatada + "] ");
				}
				if (infoThread) {
					System.out.print("[" + Thread.currentThread().getName() + "]");
				}
				System.out.println(val);

			} else if (dispositivoOutput == TELA_E_ARQUIVO) {
				if (infoTime) {
					System.out.print("[" + dataFormatada + "] ");
					printWriter.print("[" + dataFormatada + "] ");
				}
				if (infoThread) {
					System.out.print("[" + Thread.currentThread().getName() + "]");
					printWriter.print("[" + Thread.currentThread().getName() + "]");
				}
				System.out.println(val);
				printWriter.println(val);
				printWriter.flush();
			} else if (dispositivoOutput == SOMENTE_ARQUIVO) {
				if (infoTime) {
					printWriter.print("[" + dataFormatada + "] ");
				}
				if (infoThread) {
					printWriter.print("[" + Thread.currentThread().getName() + "]");
				}
				printWriter.println(val);
				printWriter.flush();
			}
		}
	}

	public static final synchronized void println(float val) {
		println(val, Integer.MAX_VALUE);
	}

	/**
	 * Called under the class monitor from every println overload; any exception from the date or
	 * backup work is swallowed so logging never fails the caller.
	 */
	private static void verificaGatilhoCorteBackup() {
		try {
			Data dataAtual = new Data();
			// A backup by date happens only when the day value of the current Data is strictly
			// greater than the one seen on the previous call, for example 14 then 15.
			if (dataAtual.getDia() > dataUltimoDebug.getDia()) {
				backupDebug();
			} else {
				// The size check uses the monitoring thread's last measurement, which can be up to
				// a minute old.
				synchronized (semaforo) {
					if (tamanhoArquivos > tamanhoMaximoArquivos) {
						backupDebug();
						// Resetting to 0 stops every later call from starting another backup until
						// the monitoring thread measures the files again.
						tamanhoArquivos = 0;
					}
				}
			}
			// Skipped when an exception is thrown, so the next call compares against the older
			// date again.
			dataUltimoDebug = dataAtual;
		} catch (Exception e) {

		}
	}

	/**
	 * Same steps as the char[] overload, applied to a float.
	 */
	public static final synchronized void println(float val, int nivelSelecionado) {
		String dataFormatada = getDataHora();
		if (printWriter == null) {
			inicializaDebug(nomeArquivo);
		}

		verificaGatilhoCorteBackup();

		if (debug && nivelSelecionado <= nivelDebug) {
			if (dispositivoOutput == SOMENTE_TELA) {
				if (infoTime) {
					System.out.print("[" + dataFormatada + "] ");
				}
				if (infoThread) {
					System.out.print("[" + Thread.currentThread().getName() + "]");
				}
				System.out.println(val);

			} else if (dispositivoOutput == TELA_E_ARQUIVO) {
				if (infoTime) {
					System.out.print("[" + dataFormatada + "] ");
					printWriter.print("[" + dataFormatada + "] ");
				}
				if (infoThread) {
					System.out.print("[" + Thread.currentThread().getName() + "]");
					printWriter.print("[" + Thread.currentThread().getName() + "]");
				}
				System.out.println(val);
				printWriter.println(val);
				printWriter.flush();
			} else if (dispositivoOutput == SOMENTE_ARQUIVO) {
				if (infoTime) {
					printWriter.print("[" + dataFormatada + "] ");
				}
				if (infoThread) {
					printWriter.print("[" + Thread.currentThread().getName() + "]");
				}
				printWriter.println(val);
				printWriter.flush();
			}
		}
	}

	public static final synchronized void println(int val) {
		println(val, Integer.MAX_VALUE);
	}

	/**
	 * Same steps as the char[] overload, applied to an int.
	 */
	public static final synchronized void println(int val, int nivelSelecionado) {
		String dataFormatada = getDataHora();
		if (printWriter == null) {
			inicializaDebug(nomeArquivo);
		}
		verificaGatilhoCorteBackup();

		if (debug && nivelSelecionado <= nivelDebug) {
			if (dispositivoOutput == SOMENTE_TELA) {
				if (infoTime) {
					System.out.print("[" + dataFormatada + "] ");
				}
				if (infoThread) {
					System.out.print("[" + Thread.currentThread().getName() + "]");
				}
				System.out.println(val);

			} else if (dispositivoOutput == TELA_E_ARQUIVO) {
				if (infoTime) {
					System.out.print("[" + dataFormatada + "] ");
					printWriter.print("[" + dataFormatada + "] ");
				}
				if (infoThread) {
					System.out.print("[" + Thread.currentThread().getName() + "]");
					printWriter.print("[" + Thread.currentThread().getName() + "]");
				}
				System.out.println(val);
				printWriter.println(val);
				printWriter.flush();
			} else if (dispositivoOutput == SOMENTE_ARQUIVO) {
				if (infoTime) {
					printWriter.print("[" + dataFormatada + "] ");
				}
				if (infoThread) {
					printWriter.print("[" + Thread.currentThread().getName() + "]");
				}
				printWriter.println(val);
				printWriter.flush();
			}
		}
	}

	public static final synchronized void println(long val) {
		println(val, Integer.MAX_VALUE);
	}

	/**
	 * Same steps as the char[] overload, applied to a long.
	 */
	public static final synchronized void println(long val, int nivelSelecionado) {
		String dataFormatada = getDataHora();
		if (printWriter == null) {
			inicializaDebug(nomeArquivo);
		}
		verificaGatilhoCorteBackup();

		if (debug && nivelSelecionado <= nivelDebug) {
			if (dispositivoOutput == SOMENTE_TELA) {
				if (infoTime) {
					System.out.print("[" + dataFormatada + "] ");
				}
				if (infoThread) {
					System.out.print("[" + Thread.currentThread().getName() + "]");
				}
				System.out.println(val);

			} else if (dispositivoOutput == TELA_E_ARQUIVO) {
				if (infoTime) {
					System.out.print("[" + dataFormatada + "] ");
					printWriter.print("[" + dataFormatada + "] ");
				}
				if (infoThread) {
					System.out.print("[" + Thread.currentThread().getName() + "]");
					printWriter.print("[" + Thread.currentThread().getName() + "]");
				}
				System.out.println(val);
				printWriter.println(val);
				printWriter.flush();
			} else if (dispositivoOutput == SOMENTE_ARQUIVO) {
				if (infoTime) {
					printWriter.print("[" + dataFormatada + "] ");
				}
				if (infoThread) {
					printWriter.print("[" + Thread.currentThread().getName() + "]");
				}
				printWriter.println(val);
				printWriter.flush();
			}
		}
	}

	/**
	 * Goes through the String overload via toString, so the line gets that overload's spaced
	 * thread prefix and a null val throws NullPointerException.
	 */
	public static final synchronized void println(CSIBigDecimal val) {
		println(val.toString(), Integer.MAX_VALUE);
	}

	/**
	 * Prints val through PrintStream/PrintWriter println(Object), so null prints as "null" here.
	 */
	public static final synchronized void println(CSIBigDecimal val, int nivelSelecionado) {
		String dataFormatada = getDataHora();
		if (printWriter == null) {
			inicializaDebug(nomeArquivo);
		}
		verificaGatilhoCorteBackup();

		if (debug && nivelSelecionado <= nivelDebug) {
			if (dispositivoOutput == SOMENTE_TELA) {
				if (infoTime) {
					System.out.print("[" + dataFormatada + "] ");
				}
				if (infoThread) {
					System.out.print("[" + Thread.currentThread().getName() + "]");
				}
				System.out.println(val);

			} else if (dispositivoOutput == TELA_E_ARQUIVO) {
				if (infoTime) {
					System.out.print("[" + dataFormatada + "] ");
					printWriter.print("[" + dataFormatada + "] ");
				}
				if (infoThread) {
					System.out.print("[" + Thread.currentThread().getName() + "]");
					printWriter.print("[" + Thread.currentThread().getName() + "]");
				}
				System.out.println(val);
				printWriter.println(val);
				printWriter.flush();
			} else if (dispositivoOutput == SOMENTE_ARQUIVO) {
				if (infoTime) {
					printWriter.print("[" + dataFormatada + "] ");
				}
				if (infoThread) {
					printWriter.print("[" + Thread.currentThread().getName() + "]");
				}
				printWriter.println(val);
				printWriter.flush();
			}
		}
	}

	public static final synchronized void println(Exception excecao) {
		println(excecao, Integer.MAX_VALUE);
	}

	/**
	 * Exception output carries no timestamp or thread prefix; only the stack trace is written.
	 */
	public static final synchronized void println(Exception excecao, int nivelSelecionado) {


		if (printWriter == null) {
			inicializaDebug(nomeArquivo);
		}
		verificaGatilhoCorteBackup();

		if (debug && nivelSelecionado <= nivelDebug) {
			if (dispositivoOutput == SOMENTE_TELA) {
				// printStackTrace() with no argument writes to System.err, not System.out.
				excecao.printStackTrace();
			} else if (dispositivoOutput == TELA_E_ARQUIVO) {
				excecao.printStackTrace();
				// The trace goes to the console first and then to the file.
				excecao.printStackTrace(printWriter);
				printWriter.flush();
			} else if (dispositivoOutput == SOMENTE_ARQUIVO) {
				excecao.printStackTrace(printWriter);
				printWriter.flush();
			}
		}
	}

	public static final synchronized void println(Object val) {
		println(val, Integer.MAX_VALUE);
	}

	/**
	 * Receives any reference without a more specific overload; println(Object) writes
	 * String.valueOf(val).
	 */
	public static final synchronized void println(Object val, int nivelSelecionado) {
		String dataFormatada = getDataHora();
		if (printWriter == null) {
			inicializaDebug(nomeArquivo);
		}

		verificaGatilhoCorteBackup();

		if (debug && nivelSelecionado <= nivelDebug) {
			if (dispositivoOutput == SOMENTE_TELA) {
				if (infoTime) {
					System.out.print("[" + dataFormatada + "] ");
				}
				if (infoThread) {
					System.out.print("[" + Thread.currentThread().getName() + "]");
				}
				System.out.println(val);

			} else if (dispositivoOutput == TELA_E_ARQUIVO) {
				if (infoTime) {
					System.out.print("[" + dataFormatada + "] ");
					printWriter.print("[" + dataFormatada + "] ");
				}
				if (infoThread) {
					System.out.print("[" + Thread.currentThread().getName() + "]");
					printWriter.print("[" + Thread.currentThread().getName() + "]");
				}
				System.out.println(val);
				printWriter.println(val);
				printWriter.flush();
			} else if (dispositivoOutput == SOMENTE_ARQUIVO) {
				if (infoTime) {
					printWriter.print("[" + dataFormatada + "] ");
				}
				if (infoThread) {
					printWriter.print("[" + Thread.currentThread().getName() + "]");
				}
				printWriter.println(val);
				printWriter.flush();
			}
		}
	}

	public static final synchronized void println(String linha) {
		println(linha, Integer.MAX_VALUE);
	}

	/**
	 * Unlike the other overloads, the timestamp is taken after the rotation check, and the thread
	 * prefix ends with a space, giving "[date time] [thread] text".
	 */
	public static final synchronized void println(String val, int nivelSelecionado) {

		if (printWriter == null) {
			inicializaDebug(nomeArquivo);
		}
		verificaGatilhoCorteBackup();
		String dataFormatada = getDataHora();

		if (debug && nivelSelecionado <= nivelDebug) {
			if (dispositivoOutput == SOMENTE_TELA) {
				if (infoTime) {
					System.out.print("[" + dataFormatada + "] ");
				}
				if (infoThread) {
					System.out.print("[" + Thread.currentThread().getName() + "] ");
				}
				System.out.println(val);

			} else if (dispositivoOutput == TELA_E_ARQUIVO) {
				if (infoTime) {
					System.out.print("[" + dataFormatada + "] ");
					printWriter.print("[" + dataFormatada + "] ");
				}
				if (infoThread) {
					System.out.print("[" + Thread.currentThread().getName() + "] ");
					printWriter.print("[" + Thread.currentThread().getName() + "] ");
				}
				System.out.println(val);
				printWriter.println(val);
				printWriter.flush();
			} else if (dispositivoOutput == SOMENTE_ARQUIVO) {
				if (infoTime) {
					printWriter.print("[" + dataFormatada + "] ");
				}
				if (infoThread) {
					printWriter.print("[" + Thread.currentThread().getName() + "] ");
				}
				printWriter.println(val);
				printWriter.flush();
			}
		}
	}

	public static final synchronized void println(Throwable excecao) {
		println(excecao, Integer.MAX_VALUE);
	}

	/**
	 * Same handling as the Exception overload, for any Throwable such as an Error.
	 */
	public static final synchronized void println(Throwable excecao, int nivelSelecionado) {

		if (printWriter == null) {
			inicializaDebug(nomeArquivo);
		}
		verificaGatilhoCorteBackup();

		if (debug && nivelSelecionado <= nivelDebug) {
			if (dispositivoOutput == SOMENTE_TELA) {
				excecao.printStackTrace();
			} else if (dispositivoOutput == TELA_E_ARQUIVO) {
				excecao.printStackTrace();
				excecao.printStackTrace(printWriter);
				printWriter.flush();
			} else if (dispositivoOutput == SOMENTE_ARQUIVO) {
				excecao.printStackTrace(printWriter);
				printWriter.flush();
			}
		}
	}

	public static final synchronized void println(boolean val) {
		println(val, Integer.MAX_VALUE);
	}

	/**
	 * Same steps as the char[] overload; booleans print as "true" or "false".
	 */
	public static final synchronized void println(boolean val, int nivelSelecionado) {
		String dataFormatada = getDataHora();
		if (printWriter == null) {
			inicializaDebug(nomeArquivo);
		}

		verificaGatilhoCorteBackup();

		if (debug && nivelSelecionado <= nivelDebug) {
			if (dispositivoOutput == SOMENTE_TELA) {
				if (infoTime) {
					System.out.print("[" + dataFormatada + "] ");
				}
				if (infoThread) {
					System.out.print("[" + Thread.currentThread().getName() + "]");
				}
				System.out.println(val);

			} else if (dispositivoOutput == TELA_E_ARQUIVO) {
				if (infoTime) {
					System.out.print("[" + dataFormatada + "] ");
					printWriter.print("[" + dataFormatada + "] ");
				}
				if (infoThread) {
					System.out.print("[" + Thread.currentThread().getName() + "]");
					printWriter.print("[" + Thread.currentThread().getName() + "]");
				}
				System.out.println(val);
				printWriter.println(val);
				printWriter.flush();
			} else if (dispositivoOutput == SOMENTE_ARQUIVO) {
				if (infoTime) {
					printWriter.print("[" + dataFormatada + "] ");
				}
				if (infoThread) {
					printWriter.print("[" + Thread.currentThread().getName() + "]");
				}
				printWriter.println(val);
				printWriter.flush();
			}
		}
	}

	/**
	 * Converts the current Data to java.util.Date and formats it with the shared DateFormat; it is
	 * synchronized because DateFormat instances are not safe for concurrent use.
	 */
	public static final synchronized String getDataHora() {
		Data dt = new Data();
		if (dateFormater == null) {
			// Medium date and time styles in the JVM default locale, so the prefix text varies
			// with locale settings.
			dateFormater = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
		}
		return dateFormater.format(dt.toDate());
	}

	/**
	 * Rotates the logs: archive the current files, then start over with empty ones; each failure
	 * is printed to stderr and does not propagate.
	 */
	public static final synchronized void backupDebug() {
		try {
			// Runs before the files are emptied, so the archive holds their contents up to this
			// moment.
			gravaDebug();
			// Always reopens the fixed name "CSIDebugFile.txt" and stores it in nomeArquivo,
			// whatever name was in use before.
			inicializaDebug("CSIDebugFile.txt");
			try {
				// Opening without append and closing at once leaves the file at zero bytes.
				FileOutputStream fosRT = new FileOutputStream(nomeArquivoRT);
				PrintWriter printWriterRT = new PrintWriter(fosRT);
				printWriterRT.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			try {
				FileOutputStream fosSO = new FileOutputStream(nomeArquivoSO);
				PrintWriter printWriterSO = new PrintWriter(fosSO);
				printWriterSO.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies each existing debug file from the working directory to a fixed backup name,
	 * compresses the copies into a folder for today's date, then deletes the copies; failures in
	 * copying propagate to the caller.
	 */
	static public void gravaDebug()
			throws java.lang.Exception {
		System.out.println("CSIDebug -> INICIANDO GRAVACAO DO DEBUG");

		File f = null;
		Vector vetorArquivos = new Vector();

		// Files that do not exist are skipped, so vetorArquivos can hold zero to three names and
		// the archive only lists what was found.
		if ((new File("." + File.separator + nomeArquivo)).exists()) {
			QGGravaCSIDebug.copiaArquivo("." + File.separator + nomeArquivo,
					"." + File.separator + QGGravaCSIDebug.NOME_ARQUIVO_BACKUP_CSIDEBUFILE);
			// The archive list holds the bare backup names, which are resolved relative to the
			// working directory.
			vetorArquivos.add(QGGravaCSIDebug.NOME_ARQUIVO_BACKUP_CSIDEBUFILE);
		}

		if ((new File("." + File.separator + nomeArquivoRT)).exists()) {
			QGGravaCSIDebug.copiaArquivo("." + File.separator + nomeArquivoRT,
					"." + File.separator + QGGravaCSIDebug.NOME_ARQUIVO_BACKUP_CSIDEBUFILE_RT);
			vetorArquivos.add(QGGravaCSIDebug.NOME_ARQUIVO_BACKUP_CSIDEBUFILE_RT);
		}

		if ((new File("." + File.separator + nomeArquivoSO)).exists()) {
			QGGravaCSIDebug.copiaArquivo("." + File.separator + nomeArquivoSO,
					"." + File.separator + QGGravaCSIDebug.NOME_ARQUIVO_BACKUP_CSIDEBUFILE_SO);
			vetorArquivos.add(QGGravaCSIDebug.NOME_ARQUIVO_BACKUP_CSIDEBUFILE_SO);
		}

		Calendar c = new GregorianCalendar();
		int dia = c.get(Calendar.DATE);
		// Calendar.MONTH is zero-based, so adding 1 gives months 1 to 12.
		int mes = c.get(Calendar.MONTH) + 1;
		int ano = c.get(Calendar.YEAR);
		int hora = c.get(Calendar.HOUR_OF_DAY);
		int min = c.get(Calendar.MINUTE);
		int seg = c.get(Calendar.SECOND);
		String diretorio = "";
		// The target folder comes from the "parametrosGeraisP2K" configuration; any exception
		// while reading it falls back to the default folder.
		try {
			ConstantesConfiguracao paramP2K = new ConstantesConfiguracao("parametrosGeraisP2K");
			diretorio = paramP2K.getDescricao(QGGravaCSIDebug.DIR_GRAVACAO_LOG);
		} catch (Exception e) {
			System.out.println("CSIDebug -> Diretorio de gravacao = DEFAULT");
			diretorio = QGGravaCSIDebug.DIR_DEFAULT_GRAVACAO_LOG;
		}

		// The date is appended with no separator: for diretorio "logs" and separator "/", the
		// result is "logs/" plus the year, then month and day each passed to completaString with
		// length 2 and fill '0'.
		String diretorioCompleto =
				(diretorio.endsWith(File.separator) ? diretorio : diretorio + File.separator) + ano
				+ StringUtil.completaString("" + mes, 2, '0', true) + StringUtil.completaString("" + dia, 2, '0', true);
		System.out.println("CSIDebug -> Diretorio de gravacao = " + diretorioCompleto);
		// mkdir creates only one level and its result is ignored, so the base folder must be
		// creatable in one step for the dated folder to be created.
		f = new File(diretorio);
		f.mkdir();
		f = new File(diretorioCompleto);
		f.mkdir();

		String arquivoBackup = "";
		// The name is "CSIDebug_", the date digits, "_", then hour, minute and second, each padded
		// like the month.
		arquivoBackup =
				"CSIDebug_" + ano + StringUtil.completaString("" + mes, 2, '0', true)
				+ StringUtil.completaString("" + dia, 2, '0', true) + "_"
				+ StringUtil.completaString("" + hora, 2, '0', true) + StringUtil.completaString("" + min, 2, '0', true)
				+ StringUtil.completaString("" + seg, 2, '0', true);
		System.out.println("CSIDebug -> ArquivoBackup  = " + arquivoBackup);

		// An empty list still produces a zero-length array that is passed on to compacta.
		String[] arquivosParaCompactacao = new String[vetorArquivos.size()];
		vetorArquivos.copyInto(arquivosParaCompactacao);
		System.out.println("CSIDebug -> tamanho = " + vetorArquivos.size());
		for (int i = 0; i < arquivosParaCompactacao.length; i++) {
			System.out.println("CSIDebug -> nome arquivo   = " + arquivosParaCompactacao[i]);
		}

		System.out.println("CSIDebug -> ArquivoBackup  = " + arquivoBackup);
		try {
			// A compression failure is only logged, and processing continues to the deletions
			// below.
			FormatoCompressao fZip = FachadaCompressao.getFormatoCompressao();
			fZip.compacta(arquivosParaCompactacao,
					diretorioCompleto.endsWith(File.separator) ? diretorioCompleto + arquivoBackup : diretorioCompleto
							+ File.separator + arquivoBackup);
		} catch (Exception e) {
			System.out.println("CSIDebug -> NAO COMPACTOU O DEBUG");
			e.printStackTrace();
		}

		// The temporary copies are deleted whether or not compression succeeded.
		QGGravaCSIDebug.deleteArquivo(QGGravaCSIDebug.NOME_ARQUIVO_BACKUP_CSIDEBUFILE);
		QGGravaCSIDebug.deleteArquivo(QGGravaCSIDebug.NOME_ARQUIVO_BACKUP_CSIDEBUFILE_RT);
		QGGravaCSIDebug.deleteArquivo(QGGravaCSIDebug.NOME_ARQUIVO_BACKUP_CSIDEBUFILE_SO);

		System.out.println("CSIDebug -> Fim");
	}

}

/*
 * Exposes system operations through native methods of a library named SystemUtil: power off,
 * restart, setting and reading the system date, and disabling daylight saving time. Each public
 * wrapper loads that library on first use and raises ExcecaoBibliotecaNaoCarregada if the load
 * fails. On Linux, disableDST runs a shell script instead. getDistrubuicaoLinux identifies the
 * distribution from /etc/issue and caches the answer.
 */
package com.fensaro.util;

import com.fensaro.info.datas.Data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;


public class SystemUtil {
	private static final String DISTRIBUICAO_UBUNTU = "UBUNTU";

	private static final String DISTRIBUICAO_SUSE10 = "SUSE LINUX ENTERPRISE DESKTOP 10 SP1";

	/**
	 * Set only after a successful load, so a failed load is tried again on the next call.
	 */
	private static boolean libCarregada = false;

	private static native boolean internoPowerOff();

	private static native boolean internoSetDataSistema(int ano, int mes,
			int dia, int hora, int minuto, int segundo);

	private static native boolean internoDisableDST();

	private static native int[] internoGetDataSistema();

	private static void carregaLib() throws ExcecaoBibliotecaNaoCarregada {

		if (!libCarregada) {
			try {
				System.loadLibrary("SystemUtil");
				libCarregada = true;
			} catch (Throwable e) {
				libCarregada = false;
				throw new ExcecaoBibliotecaNaoCarregada(
						"Native library could not be loaded");
			}
		}

	}


	/**
	 * Sets the system date from six integer arguments, year first, then prints the current date.
	 */
	public static void main(String[] args) {
		if (args.length < 6) {
			System.out.println("Erro!");
			System.out.println("Uso: SystemUtil <ano> <mes> <dia> <hora> <min> <seg>");
			return;
		}

		int ano = Integer.parseInt(args[0]);
		int mes = Integer.parseInt(args[1]);
		int dia = Integer.parseInt(args[2]);

		int hor = Integer.parseInt(args[3]);
		int min = Integer.parseInt(args[4]);
		int seg = Integer.parseInt(args[5]);

		try {
			SystemUtil.setDataSistema(ano, mes, dia, hor, min, seg);
			System.out.println("Data alterada.");
		} catch (ExcecaoBibliotecaNaoCarregada e) {
			System.out.println("Erro alterando data.");
		}

		System.out.println("Data atual: " + (new Data()).toDate());
	}

	public static boolean powerOff() throws ExcecaoBibliotecaNaoCarregada {
		carregaLib();
		return internoPowerOff();

	}

	public static void setDataSistema(int ano, int mes, int dia, int hora,
			int minuto, int segundo) throws ExcecaoBibliotecaNaoCarregada {
		carregaLib();
		internoSetDataSistema(ano, mes, dia, hora, minuto, segundo);
	}

	public static boolean disableDST() throws ExcecaoBibliotecaNaoCarregada {

		// On Linux the script is resolved against the working directory; true means only that the
		// process started, not that it finished or succeeded.
		if (System.getProperty("os.name").equals("Linux")) {
			boolean desabilitou = false;
			try {
				Runtime.getRuntime().exec("./disableDST.sh");
				desabilitou = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return desabilitou;
		}

		carregaLib();
		return internoDisableDST();
	}

	public static int[] getDataSistema() throws ExcecaoBibliotecaNaoCarregada {
		carregaLib();
		return internoGetDataSistema();
	}

	private static native boolean internoRestart();

	public static boolean restart() throws ExcecaoBibliotecaNaoCarregada {
		carregaLib();
		return internoRestart();
	}

	/**
	 * -1 means not yet determined; an IOException leaves it at -1, so the next call retries.
	 */
	private static int distrubuicaoLinux = -1;

	public static final int INDICE_DEMAIS = 0;

	public static final int UBUNTU = 1;

	public static final int SUSE10 = 2;

	public static int getDistrubuicaoLinux() {
		if (distrubuicaoLinux == -1) {
			try {
				Process pidAux = Runtime.getRuntime().exec(
						"cat /etc/issue");
				String lineAux = "";

				BufferedReader inputAux = new BufferedReader(
						new InputStreamReader(pidAux.getInputStream()));

				// skip blank lines until the first non-empty one or end of output
				do {
					lineAux = inputAux.readLine();
				} while (lineAux != null && lineAux.equals(""));
				CSIDebug
						.println("StringUtil :: getDistrubuicaoLinux :: lineAux :: "
								+ lineAux);

				// Matching ignores case. Ubuntu needs only that word anywhere in the line, SUSE
				// needs the full product string, and empty output or any other text gives
				// INDICE_DEMAIS.
				if (lineAux == null)
					distrubuicaoLinux = SystemUtil.INDICE_DEMAIS;
				else if (lineAux.toUpperCase().indexOf(
						SystemUtil.DISTRIBUICAO_UBUNTU) > -1)
					distrubuicaoLinux = UBUNTU;
				else if (lineAux.toUpperCase().indexOf(
						SystemUtil.DISTRIBUICAO_SUSE10) > -1)
					distrubuicaoLinux = SUSE10;
				else
					distrubuicaoLinux = SystemUtil.INDICE_DEMAIS;
			} catch (IOException e1) {

			}
		}
		return distrubuicaoLinux;
	}
}

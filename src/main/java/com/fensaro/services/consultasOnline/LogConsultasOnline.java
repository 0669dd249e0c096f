/*
 * Appends timestamped text lines to log files under a logConsultasOnline directory, with one
 * subdirectory per day from data.dataToString() and one file per query id. Each write opens the
 * file in append mode, writes one line, flushes and closes it, so no handle is kept between calls.
 * The static methods use the per-day layout. The instance registrarConsulta adds a store level and
 * is synchronized per instance, and LogsConsultasOnlinePorLoja keeps one such instance per store
 * and query id. formataData is a separate helper that renders a Data with a colon-separated time.
 */
package com.fensaro.services.consultasOnline;

import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Ferramenta para registro das consultas online.
 * Será gerado um diretório por dia e um arquivo por cada consulta.
 */
public class LogConsultasOnline {
  private static String ENTER = System.getProperty("line.separator");
  private static String DIR = "logConsultasOnline";

  /**
   * Query ids are used directly as log file names, so estoque is written to estoque.log.
   */
  public static String LOG_CONSULTA_ESTOQUE_SAP = "estoque";
  public static String LOG_CONSULTA_ESN_SAP = "esn";

  /**
   * Builds DIR/<date>/<idConsulta>.log, creating any missing directories first. Returns null when
   * the file cannot be opened.
   */
  private static FileWriter defineArquivo(Data data, String idConsulta) {
    FileWriter fw = null;
    String nomeDir =
      new StringBuffer(DIR).append(File.separator).append(data.dataToString()).toString();
    File dir = new File(nomeDir);
    if (!dir.exists())
      dir.mkdirs();
    try {
      fw =
          new FileWriter(new StringBuffer(nomeDir).append(File.separator).append(idConsulta).append(".log").toString(),
                         true);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return fw;
  }

  /**
   * Timing check that appends three lines to today's estoque.log.
   */
  public static void main(String args[]) {
    long ini = System.currentTimeMillis();
    registrarConsulta(LOG_CONSULTA_ESTOQUE_SAP, "msg01");
    registrarConsulta(LOG_CONSULTA_ESTOQUE_SAP, "msg02");
    registrarConsulta(LOG_CONSULTA_ESTOQUE_SAP, "msg03");
    long fim = System.currentTimeMillis();
    System.out.println(new StringBuffer("Tempo total: ").append(fim - ini).append(" ms").toString());
  }

  public static void registrarConsulta(String idConsulta, String msg) {
    try {
      Data dt = new Data();
      String strDataHora = dt.toString();
      FileWriter fw = defineArquivo(dt, idConsulta);
      fw.write(new StringBuffer(strDataHora).append(" - ").append(msg).append(ENTER).toString());
      fw.flush();
      fw.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public static void registrarExcecao(String idConsulta, Exception e) {
    try {
      Data dt = new Data();
      String strDataHora = dt.toString();
      FileWriter fw = defineArquivo(dt, idConsulta);
      StringWriter trace = new StringWriter();
      e.printStackTrace(new PrintWriter(trace));
      // The line is the exception's toString followed by a detail in parentheses. For
      // ExcecaoErroLeitura the detail is the complemento and detalhe joined by " - ", and for any
      // other exception it is getMessage().
      if (e instanceof ExcecaoErroLeitura) {
        String msgErro =
          new StringBuffer(String.valueOf(((ExcecaoErroLeitura)e).getComplemento())).append(" - ").append(((ExcecaoErroLeitura)e).getDetalhe()).toString();
        fw.write(new StringBuffer().append(e).append(" (").append(msgErro).append(")").append(ENTER).toString());
      } else
        fw.write(new StringBuffer().append(e).append(" (").append(e.getMessage()).append(")").append(ENTER).toString());
      fw.flush();
      fw.close();
    } catch (IOException e1) {
      e1.printStackTrace();
    }
  }

  public static String LOG_CONSULTA_SALDO_SAP = "cupomTroca";
  public static String LOG_CONSULTA_REEMBOLSO_SAP = "reembolso";


  /**
   * Same layout as the static version, with the store as an extra level:
   * DIR/<date>/<loja>/<idConsulta>.log.
   */
  private FileWriter defineArquivo(Data data, String idConsulta, String loja) {
    FileWriter fw = null;
    String nomeDir =
      new StringBuffer(DIR).append(File.separator).append(data.dataToString()).append(File.separator).append(loja).toString();
    File dir = new File(nomeDir);
    if (!dir.exists())
      dir.mkdirs();
    try {
      fw =
          new FileWriter(new StringBuffer(nomeDir).append(File.separator).append(idConsulta).append(".log").toString(),
                         true);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return fw;
  }

  /**
   * Synchronized on the instance, so concurrent calls through one instance never interleave their
   * open-write-close cycles.
   */
  public synchronized void registrarConsulta(String idConsulta, String msg, String loja) {
    try {
      Data dt = new Data();
      String strDataHora = dt.toString();
      FileWriter fw = defineArquivo(dt, idConsulta, loja);
      fw.write(new StringBuffer(strDataHora).append(" - ").append(msg).append(ENTER).toString());
      fw.flush();
      fw.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public static String LOG_INTEG_OV_SAP = "ordemVenda";

/**
 * Shared formatter used only by formataData.
 */
private static ParametrosInternacionalizacao pi = new ParametrosInternacionalizacao();

	/**
	 * Formata a data para apresentacao nas telas
	 * 
	 * @param data
	 * @return data formatada seguida da hora com os campos separados por ':'
	 */
	public static String formataData(Data data) {
		if (data != null) {
			try {
				// Inserts ':' at positions 2 and 5, so a time string 143005 becomes 14:30:05. A
				// string shorter than four characters makes the second insert throw, which falls
				// through to data.toString().
				StringBuffer sb = new StringBuffer(data.getHora().horaToString());
				char c = ':';
				sb.insert(2,c);
				sb.insert(5,c);
				return new StringBuffer(pi.dataToString("dd/mm/yyyy", data))
						.append(" ").append(sb.toString()).toString();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Reached only when formatting failed. A null data returns an empty string instead.
			return data.toString();
		} else {
			return "";
		}
	}


}

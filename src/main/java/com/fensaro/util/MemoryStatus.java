/*
 * Sets up a daemon thread named MemoryStatus-Updater that holds a sleep interval, a thread group
 * and the JVM Runtime, but its run only prints that the service is disabled and returns. gravaInf
 * appends one tab-separated line per call to a daily file in the working directory: LGMEM for
 * memory figures or LGTHR for the active thread count. It writes a header first when the file is
 * new.
 */
package com.fensaro.util;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

public class MemoryStatus extends Thread {

  private String file_log;

  private String file_log_thread;

  private Runtime runtime;

  private ThreadGroup mainThreadGroup;

  private long sleep_time;

  public void run() {
    System.out.println("SERVICO DE LOG DO USO DE MEMORIA E THREAD ESTA DESABILITADO !!!");
    }

  public MemoryStatus(long sleep_time, ThreadGroup pMainThreadGroup) {
    // Daemon status must be set here before start, since setDaemon throws once the thread is
    // running.
    setDaemon(true);
    setName("MemoryStatus-Updater");
    this.sleep_time = sleep_time;
    this.mainThreadGroup = pMainThreadGroup;
    this.file_log = "LGMEM";
    this.file_log_thread = "LGTHR";
    this.runtime = Runtime.getRuntime();
    }

  private int getNumberActiveThreads() {
    int vivas = mainThreadGroup.activeCount();
    return vivas;
  }

  private int getNumberActiveThreadsGroups() {
    return mainThreadGroup.activeGroupCount();
  }

  private void gravaInf(boolean isMemory) {
    try {
      PrintWriter out = null;
      Data data = null;
      Hora horas = null;
      String nomeArq = isMemory ? file_log : file_log_thread;
      data = new Data();
      horas = data.getHora();
      int dia = data.getDia();
      String diaS = (dia < 10 ? "0" + dia : "" + dia);
      int mes = data.getMes();
      String mesS = (mes < 10 ? "0" + mes : "" + mes);
      String anoS = StringUtil.completaString("" + data.getAno(), 4, '0', true);
      // The file name is the prefix, the year text, and the two-digit month and day, so month 3
      // and day 9 give 03 and 09.
      String fileLabel = nomeArq + anoS + mesS + diaS;
      // The header lines go in only when the file does not exist yet, so each later append on the
      // same day adds a data row alone.
      if(!new File(fileLabel).exists()) {
        out = new PrintWriter(new FileWriter(fileLabel, true));
        out.println("#HEADER_FORMAT");
        if (isMemory) {
          out.println("#LOCAL_TIME\tHIT_TIME\tTOTAL_MEMORY\tFREE_MEMORY");
        } else {
          out.println("#LOCAL_TIME\tHIT_TIME\tTOTAL_ACTIVE_THREADS");
          }
        } else
          out = new PrintWriter(new FileWriter(fileLabel, true));
      int hora = horas.getHoras();
      String horaS = (hora < 10 ? "0" + hora : "" + hora);
      int minuto = horas.getMinutos();
      String minutoS = (minuto < 10 ? "0" + minuto : "" + minuto);
      int seg = horas.getSegundos();
      String segS = (seg < 10 ? "0" + seg : "" + seg);
      String horasS = horaS + ":" + minutoS + ":" + segS;
      out.print(horasS);
      out.print('\t');
      // Each row holds the local time as HH:mm:ss and the epoch milliseconds, then either total
      // and free memory in bytes or the group's active thread count.
      out.print(System.currentTimeMillis());
      out.print('\t');
      if (isMemory) {
        out.print(runtime.totalMemory());
        out.print('\t');
        out.print(runtime.freeMemory());
      } else {
        out.print(getNumberActiveThreads());
        }
      out.println();
      out.flush();
      out.close();
      } catch (Exception e) {
        e.printStackTrace();
        }
    }
}

/*
 * Exercises a CADPlanejamentoVendas store, backed by a CADBancoResumo connection, through scripted
 * calls that each run inside begin/commit transactions. Single records are addressed by a
 * ChaveString built by concatenating store, merchandise code, month and year, while the buscaNoMes
 * variants query a store range for one month. run and run2 build banco and cad themselves, whereas
 * testeCadastro expects them to be set already. Each method catches its own failure, attempts a
 * rollback whose failure is ignored, and logs through CSIDebug.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.consultas.PlanejamentoVendas;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.resumo.CADBancoResumo;
import com.fensaro.services.dal.resumo.CADPlanejamentoVendas;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ThreadCADPlanejamentoVendas extends Thread {

  int iteracoes;
  CADPlanejamentoVendas cad = null;
  CADBancoResumo banco = null;

  private static int contador = 0;

  private ThreadCADPlanejamentoVendas() {

  }

  public ThreadCADPlanejamentoVendas(int it) {
    this.iteracoes = it;
  }

  /**
   * Reads the record in a code-6 transaction and commits before opening a separate code-7
   * transaction for the write. The object changed by setValorPlanejado was therefore fetched in an
   * earlier transaction, unlike atualizaDireto, which does both steps in one transaction.
   */
  public void atualiza(String loja, String merc, CSIBigDecimal valor, int mes, int ano) {
    try {
      banco.beginTransaction(6);
      // The key is plain concatenation with no separator. For example, "loja1", "m1", mes 1 and
      // ano 1990 give "loja1m111990".
      PlanejamentoVendas plan = cad.busca(new ChaveString(loja + merc + String.valueOf(mes) + String.valueOf(ano)));
      banco.commitTransaction();
      banco.beginTransaction(7);
      plan.setValorPlanejado(valor);
      cad.atualiza(plan);
      banco.commitTransaction();
    } catch (Exception e) {
      try {
        banco.rollbackTransaction();
      } catch (Exception e1) {
      }
      CSIDebug.println(e);
    }
  }

  public void atualizaDireto(String loja, String merc, CSIBigDecimal valor, int mes, int ano) {
    try {
      banco.beginTransaction(7);
      PlanejamentoVendas plan = cad.busca(new ChaveString(loja + merc + String.valueOf(mes) + String.valueOf(ano)));
      plan.setValorPlanejado(valor);
      cad.atualiza(plan);
      banco.commitTransaction();
    } catch (Exception e) {
      try {
        banco.rollbackTransaction();
      } catch (Exception e1) {
      }
      CSIDebug.println(e);
    }
  }

  public void busca(String loja, String merc, int mes, int ano) {
    try {
      banco.beginTransaction(6);
      PlanejamentoVendas plan = cad.busca(new ChaveString(loja + merc + String.valueOf(mes) + String.valueOf(ano)));
      banco.commitTransaction();
      mostra(plan);
    } catch (Exception e) {
      try {
        banco.rollbackTransaction();
      } catch (Exception e1) {
      }
      CSIDebug.println(e);
    }
  }

  public void buscaNoMes(String lojaInicial, String lojaFinal, int mes, int ano) {
    try {
      banco.beginTransaction(6);
      List lista = cad.buscaNoMes(lojaInicial, lojaFinal, mes, ano);
      // Printing happens before the commit, so every mostra call runs inside the open transaction.
      for (Iterator it = lista.iterator(); it.hasNext();) {
        mostra((PlanejamentoVendas) it.next());
      }
      banco.commitTransaction();
    } catch (Exception e) {
      try {
        banco.rollbackTransaction();
      } catch (Exception e1) {
      }
      CSIDebug.println(e);
    }
  }

  public void buscaNoMesMerc(String lojaInicial, String lojaFinal, int mes, int ano, String merc) {
    try {
      banco.beginTransaction(6);
      List lista = cad.buscaNoMesEMercadologico(lojaInicial, lojaFinal, mes, ano, merc);
      for (Iterator it = lista.iterator(); it.hasNext();) {
        mostra((PlanejamentoVendas) it.next());
      }
      banco.commitTransaction();
    } catch (Exception e) {
      try {
        banco.rollbackTransaction();
      } catch (Exception e1) {
      }
      CSIDebug.println(e);
    }
  }

  public void buscaNoMesMercs(String lojaInicial, String lojaFinal, List mercs, int mes, int ano) {
    try {
      banco.beginTransaction(6);
      // Returns values, not records. Each entry is logged through the two-argument
      // CSIDebug.println with 18 as the extra argument, and an empty array logs nothing.
      CSIBigDecimal[] valores = cad.buscaNoMesEMercadologicos(lojaInicial, lojaFinal, mercs, mes, ano);

      int fim = valores.length;
      for (int i = 0; i < fim; i++) {
        CSIDebug.println("ThreadCADPlanejamentoVendas :: buscaNoMesMerc -> valor do planejamento: " + valores[i], 18);
      }
      banco.commitTransaction();
    } catch (Exception e) {
      try {
        banco.rollbackTransaction();
      } catch (Exception e1) {
      }
      CSIDebug.println(e);
    }
  }

  public void consulta(String loja, String merc, int mes, int ano) {
    try {
      banco.beginTransaction(6);
      boolean res = cad.consulta(new ChaveString(loja + merc + String.valueOf(mes) + String.valueOf(ano)));
      banco.commitTransaction();
      CSIDebug.println("Consulta=" + res);
    } catch (Exception e) {
      try {
        banco.rollbackTransaction();
      } catch (Exception e1) {
      }
      CSIDebug.println(e);
    }
  }

  public void exclui(String loja, String merc, int mes, int ano) {
    try {
      banco.beginTransaction(7);
      cad.exclui(new ChaveString(loja + merc + String.valueOf(mes) + String.valueOf(ano)));
      banco.commitTransaction();
    } catch (Exception e) {
      try {
        banco.rollbackTransaction();
      } catch (Exception e1) {
      }
      CSIDebug.println(e);
    }
  }

  public void inclui(String loja, String merc, CSIBigDecimal valor, int mes, int ano) {
    try {
      banco.beginTransaction(7);
      PlanejamentoVendas plan = new PlanejamentoVendas(loja, merc, valor, mes, ano);
      cad.inclui(plan);
      banco.commitTransaction();
    } catch (Exception e) {
      try {
        banco.rollbackTransaction();
      } catch (Exception e1) {
      }
      CSIDebug.println(e);
    }
  }

  public void mostra(PlanejamentoVendas plan) {
    // A null plan would throw here. Callers invoke mostra inside their try blocks, so the
    // exception reaches their catch.
    CSIDebug.println("Planejamento " + plan + " valor = " + plan.getValorPlanejado() + " chave=" + plan.getChaveString());
  }

  @Override
  public void run() {
    try {
      banco = new CADBancoResumo();
      cad = new CADPlanejamentoVendas(banco);
    } catch (Exception e) {
      CSIDebug.println(e);
    }

    CSIDebug.println("Incicio do run");
    // Six merchandise codes, 001.01 through 001.06, passed as the mercs list for the store range
    // bomPreco1 to bomPreco6, month 3 of 1999.
    List lisMerc = new ArrayList();

    lisMerc.add("001.01");
    lisMerc.add("001.02");
    lisMerc.add("001.03");
    lisMerc.add("001.04");
    lisMerc.add("001.05");
    lisMerc.add("001.06");

    CSIDebug.println("Vai fazer a busca de valores");
    this.buscaNoMesMercs("bomPreco1", "bomPreco6", lisMerc, 3, 1999);
    CSIDebug.println("Depois de fazer a busca de valores");

    // Exits with status 1 whether or not the query succeeded, because buscaNoMesMercs catches its
    // own failures.
    System.exit(1);
  }

  /**
   * A separate script that run does not call. It inserts five records, four of them for month 4 of
   * 1999, then times four identical buscaNoMes calls over the store range a to z.
   */
  public void run2() {
    try {
      banco = new CADBancoResumo();
      cad = new CADPlanejamentoVendas(banco);
      CSIDebug.println("Incluindo");

      inclui("a", "m1", new CSIBigDecimal("500", 2), 4, 1999);
      inclui("d", "m1", new CSIBigDecimal("500", 2), 4, 1999);
      inclui("g", "m1", new CSIBigDecimal("500", 2), 4, 1999);
      inclui("a", "m1", new CSIBigDecimal("500", 2), 2, 1999);
      inclui("a", "m2", new CSIBigDecimal("500", 2), 4, 1999);

      CSIDebug.println("Buscando no mes");

      // Each timing covers the whole buscaNoMes call, including its transaction and the printing
      // done by mostra.
      long inicio = System.currentTimeMillis();
      buscaNoMes("a", "z", 4, 1999);
      long fim = System.currentTimeMillis();
      CSIDebug.println("Total=" + (fim - inicio));

      CSIDebug.println("Buscando no mes");

      inicio = System.currentTimeMillis();
      buscaNoMes("a", "z", 4, 1999);
      fim = System.currentTimeMillis();
      CSIDebug.println("Total=" + (fim - inicio));

      CSIDebug.println("Buscando no mes");

      inicio = System.currentTimeMillis();
      buscaNoMes("a", "z", 4, 1999);
      fim = System.currentTimeMillis();
      CSIDebug.println("Total=" + (fim - inicio));

      CSIDebug.println("Buscando no mes");

      inicio = System.currentTimeMillis();
      buscaNoMes("a", "z", 4, 1999);
      fim = System.currentTimeMillis();
      CSIDebug.println("Total=" + (fim - inicio));

      // The exit is inside the try, so if a constructor throws, control jumps to the catch and the
      // JVM is not ended here.
      System.exit(0);
    } catch (Exception e) {
      CSIDebug.println(e);
    }
  }

  /**
   * Checks loja1/m1/1/1990 before and after inclusion and queries lojaxx, which is never inserted.
   * It deletes loja2/m2/2/1998 and confirms with consulta, then changes loja1's value from 6.6 to
   * 9.9. It finishes with three buscaNoMes ranges for month 1 of 1990.
   */
  public void testeCadastro() {

    System.out.println("antes da inclusao");

    consulta("loja1", "m1", 1, 1990);
    busca("loja1", "m1", 1, 1990);
    inclui("loja1", "m1", new CSIBigDecimal("6.6", 2), 1, 1990);
    busca("loja1", "m1", 1, 1990);
    consulta("loja1", "m1", 1, 1990);
    inclui("loja2", "m2", new CSIBigDecimal("3.3", 2), 2, 1998);
    consulta("lojaxx", "mercxx", 1, 2010);
    busca("lojaxx", "mercxx", 1, 2010);
    busca("loja1", "m1", 1, 1990);
    busca("loja2", "m2", 2, 1998);
    exclui("loja2", "m2", 2, 1998);
    consulta("loja2", "m2", 2, 1998);
    busca("loja1", "m1", 1, 1990);
    atualiza("loja1", "m1", new CSIBigDecimal("9.9", 2), 1, 1990);
    busca("loja1", "m1", 1, 1990);
    buscaNoMes("loja1", "loja2", 1, 1990);
    buscaNoMes("loja2", "loja2", 1, 1990);
    buscaNoMes("loja1", "loja1", 1, 1990);
  }
}

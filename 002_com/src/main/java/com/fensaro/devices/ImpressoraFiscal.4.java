/*
 * Runs an interactive text menu that reads accumulators, counters and the fiscal state from a
 * fiscal printer and prints each result to standard output. Every pass of the loop clears the
 * screen, shows the options, and reads an integer with Console. The chosen case makes one call on
 * the shared static printer instance and formats what it returns. Errors caught inside a case are
 * printed and the menu comes back after an ENTER pause. Any exception that escapes a case reaches
 * the single handler outside the loop, which prints it and ends the menu, so a case's catch list
 * decides whether a failure is recoverable. The static field must hold a printer before the menu
 * runs.
 */
package com.fensaro.devices;
import com.fensaro.devices.constants.EstadosFiscaisImpressora;
import com.fensaro.devices.constants.EstadosFisicosImpressora;
import com.fensaro.devices.constants.TiposCodigoBarra;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Console;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Abstract base for fiscal printers that extends Periferico and implements the fiscal-state,
 * physical-state and bar-code constant interfaces, so those constants can be used here without
 * qualification.
 */
public abstract class ImpressoraFiscal extends Periferico
    implements EstadosFisicosImpressora, EstadosFiscaisImpressora, TiposCodigoBarra {

  /**
   * Single static printer instance shared by the menu; every option calls through it, so it must
   * be non-null before exibeMenuLeitAcumCont runs, or the first printer call throws
   * NullPointerException.
   */
  private static ImpressoraFiscal imp;


/** Exibe o menu para leitura de acumuladores e contadores. */
  private static void exibeMenuLeitAcumCont() {
    // Loop flag that only option 99 sets; an exception that reaches the outer catch also ends the
    // menu, because that catch sits outside the while loop.
    boolean sai = false;
    // One try wraps the whole loop, so any exception a case does not catch itself stops the menu
    // instead of returning to it.
    try {

      while (! sai) {

        // Exibe o menu (limpando a tela).
        for (int i = 0; i < 30; i++) {
          // Thirty blank lines push earlier output off the visible console, which stands in for a
          // screen clear without terminal control codes.
          System.out.println();
        }
        System.out.println("LEITURA DE ACUMULADORES E CONTADORES");
        System.out.println("====================================");
        System.out.println();
        System.out.println(
            "01. Informacoes de pagamento       02. Informacoes de ANF's           ");
        System.out.println(
            "03. Informacoes de totais de trib. 04. Informacoes de totais de venda ");
        System.out.println(
            "05. Informacoes de totaliz. glob.  06. Informacoes de totaliz. diarios");
        System.out.println(
            "07. Contador diario de CCD's       08. GNF (cont. geral oper. NF)     ");
        System.out.println(
            "09. GRG (cont. geral relat. ger.)  10. CCF (cont. geral cup. fiscal)  ");
        System.out.println(
            "11. COO (cont. de ordem operacao)  12. Acumul. diario acrescimo ICMS  ");
        System.out.println(
            "13. Acumul. diario acrescimo ISS   14. Acumul. diario desconto ICMS   ");
        System.out.println(
            "15. Acumul. diario desconto ISS    16. Acumul. diario cancelam. ICMS  ");
        System.out.println(
            "17. Acumul. diario cancelam. ISS   18. Info. totais acrescimo ICMS    ");
        System.out.println(
            "19. Info. totais acrescimo ISS     20. Info. totais cancelam. item    ");
        System.out.println(
            "21. Info. totais desconto          22. Info. totais troco             ");
        System.out.println(
            "23. Venda liquida diaria           24. Todos totais acum. nao fiscais ");
        System.out.println(
            "25. Todos totais formas pgto.      26. Todos totais de tributacao     ");
        System.out.println();
        System.out.println(
            "98. Le estado fiscal               99. Menu anterior                  ");
        System.out.println();
        // The number read here picks a case below; a value with no matching case does nothing, but
        // it still reaches the ENTER pause further down and the menu is redrawn.
        int opcao = Console.leInteiro("    Opcao: ");

        // Trata a opcao escolhida.
        switch (opcao) {

          // Informacoes de pagamento.
          case 1:
            // Unlike most cases, this one catches every Exception, so even a runtime failure in
            // the lookup is printed with its stack trace and the menu continues.
            try {
              System.out.println();
              String codPagto = Console.leString(
                  "    Codigo da forma de pagamento: ");
              // The code entered is passed to the printer as typed, with no trimming or
              // validation, and the returned amount is printed through its string form.
              CSIBigDecimal result = imp.getInformacaoFormaPagamento(
                  codPagto);
              System.out.println(
                  "    Total recebido no dia.......: " + result + ".");
            }
            catch (Exception e) {
              System.out.println("\r\n    Erro: " + e);
              e.printStackTrace();
            }
            break;

          // Informacoes de ANF's.
          case 2:
            try {
              System.out.println();
              String codANF = Console.leString(
                  "    Codigo do ANF.........: ");
              // Same pattern as option 1, but for a non-fiscal accumulator code; a broad Exception
              // catch keeps the menu alive on any failure.
              CSIBigDecimal result = imp.getInformacaoANF(
                  codANF);
              System.out.println(
                  "    Total acumulado no dia: " + result + ".");
            }
            catch (Exception e) {
              System.out.println("\r\n    Erro: " + e);
              e.printStackTrace();
            }
            break;

          // Informacoes de totais de tributacao.
          case 3: {
            System.out.println();
            String codTributacao = Console.leString(
                "    Codigo de tributacao (-1 para todas): ");
            // Only the exact text "-1" is replaced by the literal "TodasTributacoes" passed to the
            // printer; input such as " -1" is sent unchanged because equals compares strings
            // exactly.
            if (codTributacao.equals("-1"))
              codTributacao = "TodasTributacoes";
            try {
              // Reads one object that holds both coupon and day totals, and the four values are
              // then printed from it; fiscal errors show only their fiscal code, and printer
              // errors show the whole exception.
              InfoTotaisTributacao info =
                  imp.getLeituraTotaisTributacao(codTributacao);
              System.out.println(
                  "    Total de imposto do cupom...........: " +
                  info.getTotalImpostoCupom() + ".");
              System.out.println(
                  "    Total de imposto do dia.............: " +
                  info.getTotalImpostoDia() + ".");
              System.out.println(
                  "    Total de vendas do cupom............: " +
                  info.getTotalVendasCupom() + ".");
              System.out.println(
                  "    Total de vendas do dia..............: " +
                  info.getTotalVendasDia() + ".");
            }
            catch (ExcecaoErroFiscal e) {
              System.out.println(
                  "\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
            }
            break;
          }

          // Informacoes de totais de venda.
          case 4: {
            System.out.println();
            String codTributacao = Console.leString(
                "    Codigo de tributacao (-1 para todas): ");
            // Same "-1" replacement as option 3, applied before the sales-totals read.
            if (codTributacao.equals("-1"))
              codTributacao = "TodasTributacoes";
            try {
              // All six printed values come from the single object returned by this call, so the
              // printer is queried once for the whole listing.
              InfoTotaisVenda info = imp.getLeituraTotaisVenda(codTributacao);
              System.out.println(
                  "    Desconto em subtotal................: " +
                  info.getDescontoSubtotal() + ".");
              System.out.println(
                  "    Total de cancelamentos..............: " +
                  info.getTotalCancelamentos() + ".");
              System.out.println(
                  "    Total de descontos..................: " +
                  info.getTotalDescontos() + ".");
              System.out.println(
                  "    Total de imposto....................: " +
                  info.getTotalImposto() + ".");
              System.out.println(
                  "    Total de vendas.....................: " +
                  info.getTotalVendas() + ".");
              System.out.println(
                  "    Valor a receber.....................: " +
                  info.getValorReceber() + ".");
            }
            catch (ExcecaoErroFiscal e) {
              System.out.println(
                  "\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
            }
            break;
          }

          // Informacoes de totalizadores globais.
          case 5:
            // Only ExcecaoErroFiscal is caught here; any other exception thrown by this read
            // leaves the case and reaches the outer handler, which ends the menu.
            try {
              System.out.println();
              // Reads the global totals: grand total, previous grand total, cancelled documents,
              // reductions and the operation-restart counter.
              InfoTotalizadoresGlobais info =
                  imp.getLeituraTotalizadoresGlobais();
              System.out.println(
                  "    Grande total (GT)...........: " +
                  info.getGrandeTotal() + ".");
              System.out.println(
                  "    Grande total (GT) anterior..: " +
                  info.getGrandeTotalAnterior() + ".");
              System.out.println(
                  "    Numero de doc. cancelados...: " +
                  info.getNumeroDocumentosCancelados() + ".");
              System.out.println(
                  "    Numero de reducoes..........: " +
                  info.getNumeroReducoes() + ".");
              System.out.println(
                  "    Contador reinic. oper. (CRO): " +
                  info.getCtReinicioOperacao() + ".");
            }
            catch (ExcecaoErroFiscal e) {
              System.out.println(
                  "\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
            }
            break;

          // Informacoes de totalizadores diarios.
          case 6: {
            System.out.println();
            String codTributacao = Console.leString(
                "    Codigo de tributacao (-1 para todas): ");
            // Same "-1" replacement as options 3 and 4, applied before the daily-totals read.
            if (codTributacao.equals("-1"))
              codTributacao = "TodasTributacoes";
            try {
              InfoTotalizadoresDiarios info =
                  imp.getLeituraTotalizadoresDiarios(codTributacao);
              System.out.println(
                  "    Numero de doc. cancelados.........: " +
                  info.getNumeroDocumentosCancelados() + ".");
              System.out.println(
                  "    Total de cancelamentos cup. itens.: " +
                  info.getTotalCancelamentoCuponsItens() + ".");
              System.out.println(
                  "    Total de cancelamentos itens......: " +
                  info.getTotalCancelamentoItens() + ".");
              System.out.println(
                  "    Total de descontos................: " +
                  info.getTotalDescontos() + ".");
              System.out.println(
                  "    Total de imposto..................: " +
                  info.getTotalImposto() + ".");
              System.out.println(
                  "    Total de vendas...................: " +
                  info.getTotalVendas() + ".");
            }
            catch (ExcecaoErroFiscal e) {
              System.out.println(
                  "\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
            }
            break;
          }

          // Contador diario de CCD's.
          case 7: {
            // The initial 0 only satisfies definite assignment; on failure the catch breaks out of
            // the switch, so that value is never printed.
            int numCCD = 0;
            System.out.println();
            try {
              numCCD = imp.getContadorCCD();
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              // This break leaves the switch, not the method, so the counter line is skipped while
              // the ENTER pause and the redraw still happen; options 8 through 23 use the same
              // pattern.
              break;
            }
            System.out.println(
                "    Contador de CCD's: " + numCCD + ".");
            break;
          }

          // Contador geral de operacoes nao-fiscais (GNF).
          case 8: {
            String numGNF = null;
            System.out.println();
            try {
              // The GNF counter comes back as a String and is printed as received, with no numeric
              // parsing.
              numGNF = imp.getGNF();
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              break;
            }
            System.out.println(
                "    Contador geral de operacao nao fiscal (GNF): " + numGNF + ".");
            break;
          }

          // Contador geral de relatorios gereciais (GRG).
          case 9: {
            String numGRG = null;
            System.out.println();
            try {
              numGRG = imp.getGRG();
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              break;
            }
            System.out.println(
                "    Contador geral de relatorio gerencial (GRG): " + numGRG + ".");
            break;
          }

          // Contador geral de cupom fiscal (CCF).
          case 10: {
            // Initialised to -1 only for definite assignment; the catch leaves the case, so -1 is
            // never printed as a counter.
            int numCCF = -1;
            System.out.println();
            try {
              numCCF = imp.getLeituraContadorCupomFiscal();
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              break;
            }
            System.out.println(
                "    Contador geral de cupom fiscal (CCF): " + numCCF + ".");
            break;
          }

          // Contador de ordem de operacao (COO).
          case 11: {
            int numCOO = -1;
            System.out.println();
            try {
              // The COO counter is read with getLeituraNumeroCupom and printed as an int.
              numCOO = imp.getLeituraNumeroCupom();
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              break;
            }
            System.out.println(
                "    Contador de ordem de operacao (COO): " + numCOO + ".");
            break;
          }

          // Acumulador diario de acrescimo ICMS.
          case 12: {
            String acumAcrescICMS = null;
            System.out.println();
            try {
              // The daily ICMS surcharge accumulator is a String and is printed without
              // conversion; options 13 to 15 read the ISS surcharge and the ICMS and ISS discount
              // accumulators the same way.
              acumAcrescICMS = imp.getICMSAcrecimo();
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              break;
            }
            System.out.println(
                "    Acumulador diario de acrescimo ICMS: " + acumAcrescICMS + ".");
            break;
          }

          // Acumulador diario de acrescimo ISS.
          case 13: {
            String acumAcrescISS = null;
            System.out.println();
            try {
              acumAcrescISS = imp.getISSAcrecimo();
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              break;
            }
            System.out.println(
                "    Acumulador diario de acrescimo ISS: " + acumAcrescISS + ".");
            break;
          }

          // Acumulador diario de desconto ICMS.
          case 14: {
            String acumAcrescICMS = null;
            System.out.println();
            try {
              // The variable name is reused from option 12, but here it holds the value returned
              // by getICMSDesconto.
              acumAcrescICMS = imp.getICMSDesconto();
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              break;
            }
            System.out.println(
                "    Acumulador diario de desconto ICMS: " + acumAcrescICMS + ".");
            break;
          }

          // Acumulador diario de desconto ISS.
          case 15: {
            String acumAcrescISS = null;
            System.out.println();
            try {
              acumAcrescISS = imp.getISSDesconto();
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              break;
            }
            System.out.println(
                "    Acumulador diario de desconto ISS: " + acumAcrescISS + ".");
            break;
          }

          // Acumulador diario de cancelamento ICMS.
          case 16: {
            // Options 16 and 17 make no printer call; they print a not-supported message and fall
            // through to the normal ENTER pause.
            System.out.println();
            System.out.println("    Nao suportado!");
            break;
          }

          // Acumulador diario de cancelamento ISS.
          case 17: {
            System.out.println();
            System.out.println("    Nao suportado!");
            break;
          }

          // Informacoes totais acrescimo ICMS.
          case 18: {
            InfoTotalAcumulador infoTotAcrescICMS = null;
            System.out.println();
            try {
              // Returns an object with a count and a value; if the call throws, the catch breaks
              // before the getters run, so they never run on the null initializer in that case.
              infoTotAcrescICMS = imp.getLeituraTotalAcrescimo();
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              break;
            }
            System.out.println(
                "    Quantidade de acrescimos ICMS..: " + infoTotAcrescICMS.getQuantidade() + ".");
            System.out.println(
                "    Valor total de acrescimos ICMS.: " + infoTotAcrescICMS.getValor() + ".");
            break;
          }

          // Informacoes totais acrescimo ISS.
          case 19: {
            InfoTotalAcumulador infoTotAcrescICSS = null;
            System.out.println();
            try {
              // ISS counterpart of option 18, printing the count and total value of ISS
              // surcharges.
              infoTotAcrescICSS = imp.getLeituraTotalAcrescimoISS();
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              break;
            }
            System.out.println(
                "    Quantidade de acrescimos ISS..: " + infoTotAcrescICSS.getQuantidade() + ".");
            System.out.println(
                "    Valor total de acrescimos ISS.: " + infoTotAcrescICSS.getValor() + ".");
            break;
          }

          // Informacoes totais cancelamento item.
          case 20: {
            InfoTotalAcumulador infoTotCancItem = null;
            System.out.println();
            try {
              // Prints both the number of item cancellations and their total value from the one
              // accumulator object.
              infoTotCancItem = imp.getLeituraTotalCancelamentoItem();
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              break;
            }
            System.out.println(
                "    Quantidade de cancelamentos de item..: " + infoTotCancItem.getQuantidade() + ".");
            System.out.println(
                "    Valor total de cancelamentos de item.: " + infoTotCancItem.getValor() + ".");
            break;
          }

          // Informacoes totais desconto.
          case 21: {
            InfoTotalAcumulador infoTotDesc = null;
            System.out.println();
            try {
              // Prints the count and total value of discounts from the returned accumulator.
              infoTotDesc = imp.getLeituraTotalDesconto();
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              break;
            }
            System.out.println(
                "    Quantidade de desconto..: " + infoTotDesc.getQuantidade() + ".");
            System.out.println(
                "    Valor total de desconto.: " + infoTotDesc.getValor() + ".");
            break;
          }

          // Informacoes totais troco.
          case 22: {
            InfoTotalAcumulador infoTotTroco = null;
            System.out.println();
            try {
              // Prints the count and total value of change given from the returned accumulator.
              infoTotTroco = imp.getLeituraTotalTroco();
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              break;
            }
            System.out.println(
                "    Quantidade de troco..: " + infoTotTroco.getQuantidade() + ".");
            System.out.println(
                "    Valor total de troco.: " + infoTotTroco.getValor() + ".");
            break;
          }


          // Venda liquida diaria.
          case 23: {
            CSIBigDecimal vendaLiqDia = null;
            System.out.println();
            try {
              // Daily net sales arrive as a CSIBigDecimal and are printed through its string form.
              vendaLiqDia = imp.getLeituraTotalVendaLiquida();
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              break;
            }
            System.out.println(
                "    Venda liquida diaria: " + vendaLiqDia + ".");
            break;
          }

          // Le todos totais de acumuladores nao fiscais.
          case 24: {
            try {
              // The map is raw; its keys are copied into a Vector and sorted by natural ordering,
              // so every key must be mutually Comparable, and the later String cast needs String
              // keys.
              Map result = imp.getLeituraTodosTotaisNaoFiscais();
              Vector v = new Vector(result.keySet());
              // String ordering is lexical, so keys "2" and "10" print as "10" then "2".
              Collections.sort(v);
              Iterator it = v.iterator();
              System.out.println();
              System.out.println(
                  "    Todos os totais de acumuladores nao fiscais:");
              System.out.println();
              while (it.hasNext()) {
                String anf = (String)it.next();
                // Each value is cast to Double; a value of another type throws ClassCastException,
                // which the broad catch below prints before the menu continues.
                double valor = ((Double)result.get(anf)).doubleValue();
                System.out.println(
                    "    . ANF '" + anf + "' = $" + valor + ".");
              }
            }
            catch (Exception e) {
              System.out.println("\r\n    Erro: " + e);
              e.printStackTrace();
            }
            break;
          }

          // Le todos totais de formas de pagamento.
          case 25: {
            try {
              // Same sort-and-print steps as option 24, applied to payment-method totals, with
              // Double values and a broad catch.
              Map result = imp.getLeituraTodosTotaisFormasPagamento();
              Vector v = new Vector(result.keySet());
              Collections.sort(v);
              Iterator it = v.iterator();
              System.out.println();
              System.out.println(
                  "    Todos os totais de formas de pagamento:");
              System.out.println();
              while (it.hasNext()) {
                String formaPgto = (String)it.next();
                double valor = ((Double)result.get(formaPgto)).doubleValue();
                System.out.println(
                    "    . Forma pgto '" + formaPgto + "' = $" + valor + ".");
              }
            }
            catch (Exception e) {
              System.out.println("\r\n    Erro: " + e);
              e.printStackTrace();
            }
            break;
          }

          // Le todos totais de tributacao.
          case 26: {
            // Together with the println after the read, this leaves two blank lines before the
            // heading when the read succeeds.
            System.out.println();
            try {
              Map result = imp.getLeituraTodosTotaisTributacao();
              Vector v = new Vector(result.keySet());
              Collections.sort(v);
              Iterator it = v.iterator();
              System.out.println();
              System.out.println("    Todos os totais de tributacao:");
              System.out.println();
              while (it.hasNext()) {
                String trib = (String)it.next();
                // Values here are cast to CSIBigDecimal, not Double; a ClassCastException is not
                // caught by this case's handlers and ends the menu through the outer catch.
                CSIBigDecimal valor = (CSIBigDecimal)result.get(trib);
                System.out.println(
                    "    . Tributacao '" + trib + "' = $" + valor + ".");
              }
            }
            catch (ExcecaoErroFiscal e) {
              System.out.println(
                  "\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
            }
            break;
          }

          // Estado fiscal da impressora.
          case 98: {
            // The -1 initializer is never shown, because both catches leave the case before the
            // state is printed.
            long estado = -1;
            System.out.println();
            try {
              estado = imp.getEstadoFiscal();
            }
            catch (ExcecaoErroFiscal e) {
              // For fiscal errors, both the fiscal error code and the message code are printed
              // before leaving the case.
              System.out.println(
                  "\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
              System.out.println(
                  "Codigo do erro: " + e.getCodigoMensagem());
              break;
            }
            catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
              break;
            }
            System.out.println("    Estado: " + estado);
            // The spaces line the state labels up under the number printed on the line before.
            System.out.print("            ");
            // Exibe o nome de cada bit de estado ativo.
            if ((estado & 2L) != 0)
              System.out.print("Aberto/Disponivel ");
            if ((estado & 0x10000L) != 0)
              System.out.print("Cabecalho ");
            if ((estado & 0x200L) != 0)
              System.out.print("Cancelando ");
            if ((estado & 8L) != 0)
              System.out.print("CupomNaoFiscal ");
            if ((estado & 0x40L) != 0)
              System.out.print("CupomNaoVinculado ");
            if ((estado & 0x80L) != 0)
              System.out.print("CupomVinculado ");
            if ((estado & 4L) != 0)
              System.out.print("EmVenda ");
            if ((estado & 1L) != 0)
              System.out.print("Fechado/Reduzido ");
            if ((estado & 0x10L) != 0)
              System.out.print("ImprimindoDocumentos ");
            // With the L suffix the mask is a positive long for bit 31, so the test checks only
            // that bit and no sign extension takes place.
            if ((estado & 0x80000000L) != 0)
              System.out.print("Invalido ");
            if ((estado & 0x20L) != 0)
              System.out.print("NotaFiscal ");
            if ((estado & 0x80000L) != 0)
              System.out.print("Pagamento ");
            if ((estado & 0x100L) != 0)
              System.out.print("PeriodoCritico ");
            if ((estado & 0x40000L) != 0)
              System.out.print("Totalizado ");
            if ((estado & 0x20000L) != 0)
              System.out.print("Vendendo ");
            if ((estado & 0x100000L) != 0)
              System.out.print("PagamentoRecebido ");
            // Ends the label line; when no tested bit is set, the line holds only the indentation.
            System.out.println();
            break;
          }

          // Sai do menu.
          case 99:
            // The loop ends after this pass, and the ENTER pause below is skipped only for this
            // option.
            sai = true;
            break;
        }


        // Aguarda a leitura de uma linha para retornar ao menu.
        if (opcao != 99) {
          System.out.println();
          Console.leString(
              "    Pressione [ENTER] para o menu...\n");
        }

      }

    }
    catch (Exception e) {
      // Reached for any exception no case caught, including failures in Console reads; since the
      // loop is inside the try, the menu returns to its caller after this handler.
      System.out.println("    Erro: " + e);
      // For an InvocationTargetException, the underlying exception is extracted with
      // getTargetException and printed with its own stack trace, because the wrapper's trace alone
      // would not show where the failure began.
      if (e instanceof InvocationTargetException) {
        Throwable ee = ((InvocationTargetException)e).getTargetException();
        System.out.println("    Excecao: " + ee);
        ee.printStackTrace();
      }
      // The wrapper's own stack trace is printed for every exception, after any unwrapped one.
      e.printStackTrace();
    }
  }

}

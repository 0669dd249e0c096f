/*
 * Provides an interactive console menu for testing a fiscal printer's non-fiscal, linked and
 * non-linked coupon operations through the shared static instance held in imp. The menu loop
 * clears the screen, prints the options, reads a number with Console and dispatches it to one call
 * on imp, reading any arguments that call needs first. Fiscal and printer errors from each call
 * are printed and the loop carries on, while any other exception reaches the outer handler and
 * ends the menu. imp must reference a printer before the menu runs, because every option except 99
 * calls through it.
 */
package com.fensaro.devices;
import com.fensaro.devices.constants.EstadosFiscaisImpressora;
import com.fensaro.devices.constants.EstadosFisicosImpressora;
import com.fensaro.devices.constants.TiposCodigoBarra;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Console;

/**
 * Being abstract, this type is used only through a subclass instance, which the menu reaches
 * through the static field imp.
 */
public abstract class ImpressoraFiscal extends Periferico
  implements EstadosFisicosImpressora, EstadosFiscaisImpressora, TiposCodigoBarra {
  /** Objeto ImpressoraFiscal corrente. */
  private static ImpressoraFiscal imp;

  /** Exibe o menu de opções de teste de CNF, CV e CNV. */
  private static void exibeMenuOpCnfCvCnv() {
    // Set only by option 99; the loop otherwise repeats until an exception escapes to the outer
    // catch.
    boolean sai = false;
    try {
      while(!sai) {
        // Thirty blank lines push the previous output off the screen before the menu is redrawn.
        for(int i = 0; i < 30; i++) System.out.println();
        System.out.println("OPERACOES COM CNF, CV E CNV");
        System.out.println("===========================");
        System.out.println();
        System.out.println("01. Inicia cupom nao fiscal        02. Imprime linha nao fiscal       ");
        System.out.println("03. Finaliza cupom nao fiscal      04. Cancela cupom nao fiscal       ");
        System.out.println("05. Cancela CNF anterior           06. Inicia cupom vinculado         ");
        System.out.println("07. Finaliza cupom vinculado       08. Inicia cupom nao vinculado     ");
        System.out.println("09. Soma em ANF                    10. Finaliza cupom nao vinculado   ");
        System.out.println("11. Avanca linhas no cupom                                            ");
        System.out.println();
        System.out.println("98. Le estado fiscal               99. Menu anterior                  ");
        System.out.println();
        // A number that matches no case falls through the switch to the pause prompt, and the menu
        // is shown again.
        int opcao = Console.leInteiro("    Opcao: ");
        switch(opcao) {
          case 1:
            /* Inicia um CNF. */
            try {
              imp.iniciaCNF();
            } catch (ExcecaoErroFiscal e) {
              System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
            } catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
            }
            break;
          case 2:
            /* Imprime uma linha não fiscal. */
            {
              String texto = null;
              String format = null;

              System.out.println();
              texto  = Console.leString("    Linha nao fiscal [LNF]: ", "LNF");
              format = Console.leString("    Formatacao [0]........:   ", "0");

              try {
                // The formatting text goes through Integer.parseInt, so a non-numeric entry throws
                // NumberFormatException. Neither catch below handles it, so it reaches the outer
                // catch and ends the menu.
                imp.imprimeLinhaNaoFiscal(texto, Integer.parseInt(format));
              } catch (ExcecaoErroFiscal e) {
                System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
              } catch (ExcecaoErroImpressora e) {
                System.out.println("\r\n    Erro da impressora: " + e);
              }
              break;
            }
          case 3:
            /* Finaliza um CNF. */
            try {
              imp.finalizaCNF();
            } catch (ExcecaoErroFiscal e) {
              System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
            } catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
            }
            break;
          case 4:
            /* Cancela um CNF. */
            try {
              imp.cancelaCNF();
            } catch (ExcecaoErroFiscal e) {
              System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
            } catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
            }
            break;
          case 5:
            /* Cancela um CNF anterior. */
            try {
              imp.cancelaCNFAnterior();
            } catch (ExcecaoErroFiscal e) {
              System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
            } catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
            }
            break;
          case 6: 
            /* Inicia um CV. */
            {
              System.out.println();
              String codPagamento = Console.leString(  "    Codigo da forma de pagamento: ");
              CSIBigDecimal valor = Console.leCSIBigDecimal("    Valor.......................: ");
              try {
                imp.iniciaCV(codPagamento, valor);
              } catch (ExcecaoErroFiscal e) {
                System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
              } catch (ExcecaoErroImpressora e) {
                System.out.println("\r\n    Erro da impressora: " + e);
              }
              break;
            }
          case 7:
            /* Finaliza um CV. */
            try {
              System.out.println();
              String aux = Console.leString("    Ultimo cupom vinculado (S/N)? ");
              // Only an answer starting with S or s counts as yes. An empty answer or any other
              // first letter passes false, so "n" and "" both give false.
              boolean ultimo = aux.length() > 0 && (aux.charAt(0) == 'S' || aux.charAt(0) == 's');
              imp.finalizaCV(ultimo);
            } catch (ExcecaoErroFiscal e) {
              System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
            } catch (ExcecaoErroImpressora e) {
              System.out.println("\r\n    Erro da impressora: " + e);
            }
            break;
          case 8:
            /* Inicia um CNV. */
            {
              System.out.println();
              String codPagamento = Console.leString(  "    Codigo da forma de pagamento: ");
              try {
                imp.iniciaCNV(codPagamento);
              } catch (ExcecaoErroFiscal e) {
                // Unlike the other options, this one also prints getCodigo() ahead of the fiscal
                // error code.
                System.out.println("\r\n    Erro fiscal (" + e.getCodigo() + "): " + e.getCodigoErroFiscal());
              } catch (ExcecaoErroImpressora e) {
                System.out.println("\r\n    Erro da impressora: " + e);
              }
              break;
            }
          case 9:
            /* Soma em ANF. */
            {
              System.out.println();
              String codANF = Console.leString(  "    Codigo do ANF: ");
              CSIBigDecimal valor = Console.leCSIBigDecimal("    Valor........: ");
              try {
                imp.somaEmANF(codANF, valor);
              } catch (ExcecaoErroFiscal e) {
                System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
              } catch (ExcecaoErroImpressora e) {
                System.out.println("\r\n    Erro da impressora: " + e);
              }
              break;
            }
            case 10:
              /* Finaliza um CNV. */
              try {
                imp.finalizaCNV();
              } catch (ExcecaoErroFiscal e) {
                System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
              } catch (ExcecaoErroImpressora e) {
                System.out.println("\r\n    Erro da impressora: " + e);
              }
              break;
            case 11:
              /* Avança linhas no cupom. */
              {
                System.out.println();
                // The count is passed to the printer exactly as read, with no range check here.
                int quant = Console.leInteiro("    Numero de linhas: ");
                try {
                  imp.avancaLinhasCupom(quant);
                } catch (ExcecaoErroFiscal e) {
                  System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
                } catch (ExcecaoErroImpressora e) {
                  System.out.println("\r\n    Erro da impressora: " + e);
                }
                break;
              }
          case 98:
            /* Lê o estado fiscal. */
            {
              // The value -1 is only a placeholder. Both catch blocks break out of the switch, so
              // it is never decoded.
              long estado = -1;
              System.out.println();
              try {
                estado = imp.getEstadoFiscal();
              } catch (ExcecaoErroFiscal e) {
                System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
                System.out.println("Codigo do erro: " + e.getCodigoMensagem());
                // This break leaves the switch, skipping the state decoding, and continues to the
                // pause prompt.
                break;
              } catch (ExcecaoErroImpressora e) {
                System.out.println("\r\n    Erro da impressora: " + e);
                break;
              }
              System.out.println("    Estado: " + estado);
              // Each flag is tested on its own, so several labels can print on one line. For
              // example, a state of 6 has bits 0x2 and 0x4 set and prints "Aberto/Disponivel
              // EmVenda"; a state with none of these bits prints an empty line.
              System.out.print("            ");
              if((estado & 0x00000002) != 0) System.out.print("Aberto/Disponivel ");
              if((estado & 0x00010000) != 0) System.out.print("Cabecalho ");
              if((estado & 0x00000200) != 0) System.out.print("Cancelando ");
              if((estado & 0x00000008) != 0) System.out.print("CupomNaoFiscal ");
              if((estado & 0x00000040) != 0) System.out.print("CupomNaoVinculado ");
              if((estado & 0x00000080) != 0) System.out.print("CupomVinculado ");
              if((estado & 0x00000004) != 0) System.out.print("EmVenda ");
              if((estado & 0x00000001) != 0) System.out.print("Fechado/Reduzido ");
              if((estado & 0x00000010) != 0) System.out.print("ImprimindoDocumentos ");
              // The long literal 0x80000000L keeps this mask positive. An int 0x80000000 would
              // sign-extend to a long with all upper 32 bits set and match more than bit 31.
              if((estado & 0x80000000L) != 0) System.out.print("Invalido ");
              if((estado & 0x00000020) != 0) System.out.print("NotaFiscal ");
              if((estado & 0x00080000) != 0) System.out.print("Pagamento ");
              if((estado & 0x00000100) != 0) System.out.print("PeriodoCritico ");
              if((estado & 0x00040000) != 0) System.out.print("Totalizado ");
              if((estado & 0x00020000) != 0) System.out.print("Vendendo ");
              if((estado & 0x00100000) != 0) System.out.print("PagamentoRecebido ");
              System.out.println();
              break;
            }
          case 99:
            sai = true;
            // continue skips the pause prompt and returns to the loop test, which now ends the
            // loop.
            continue;
          default:
          }
        // Pauses after every option except 99, so its output can be read before the next screen
        // clear.
        if(opcao != 99) {
          System.out.println();
          Console.leString("    Pressione [ENTER] para o menu...");
        }
      }
    } catch (Exception e) {
      System.out.println("    Erro: " + e);
      // For reflective calls, the wrapped exception is unwrapped so that the real cause and its
      // stack trace are shown along with the wrapper's own trace.
      if(e instanceof java.lang.reflect.InvocationTargetException) {
        Throwable ee = ((java.lang.reflect.InvocationTargetException)e).getTargetException();
        System.out.println("    Excecao: " + ee);
        ee.printStackTrace();
      }
      e.printStackTrace();
    }
  }
}

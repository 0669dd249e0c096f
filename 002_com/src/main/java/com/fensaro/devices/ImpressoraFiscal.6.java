/*
 * A text menu that exercises the fiscal printer's sale-receipt operations from the console, all
 * against the single static printer reference held by the class. Each loop pass prints the option
 * list, reads a number and runs one operation. Most options prompt for the operation's arguments
 * and make one printer call. Fiscal and printer errors for an option are printed and the menu
 * carries on. Option 89 runs a full ten-item sale in the order open, sell, total, pay, close, and
 * times each stage. Any other exception ends the menu, after printing its stack trace and, for a
 * reflective invocation failure, the wrapped cause's.
 */
package com.fensaro.devices;
import com.fensaro.devices.constants.EstadosFiscaisImpressora;
import com.fensaro.devices.constants.EstadosFisicosImpressora;
import com.fensaro.devices.constants.TiposCodigoBarra;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Console;

/**
 * Abstract base for fiscal printers; the implemented interfaces supply fiscal-state,
 * physical-state and barcode-type constants to subclasses without qualification.
 */
public abstract class ImpressoraFiscal extends Periferico 
                                       implements EstadosFisicosImpressora, 
                                                  EstadosFiscaisImpressora, 
                                                  TiposCodigoBarra
{

  /**
   * Printer that every menu option acts on; it must refer to a concrete printer before the menu
   * runs, since no option checks it.
   */
  private static ImpressoraFiscal imp;

  /**
   * Loops until option 99, and restores the menu after each other option through a pause and a
   * 30-line scroll; an exception outside the per-option handlers leaves the loop and returns.
   */
  private static void exibeMenuOpCupomFiscal() 
  {
    // The loop counter i is shared with the ten-item sale in option 89, which reassigns it.
    int opcao, i;
    
    boolean sai = false;

    try
    {
      while (sai == false)
      {
        // Thirty blank lines push the previous output off screen in place of a screen clear.
        for (i=0; i<30; i++)
          System.out.println();
    
        System.out.println("OPERACOES COM CUPOM FISCAL");
        System.out.println("==========================");
        System.out.println();
        System.out.println("01. Inicia cupom de venda          02. Vende produto                  ");
        System.out.println("03. Efetua desconto em produto     04. Cancela venda de produto       ");
        System.out.println("05. Totaliza cupom                 06. Efetua pagamento               ");
        System.out.println("07. Finaliza venda                 08. Cancela cupom de venda         ");
        System.out.println("09. Cancela cupom venda anterior   10. Avanca linhas no cupom         ");
        System.out.println("11. Imprime linha nao fiscal                                          ");
        System.out.println("                                   89. Venda completa (10 items)      ");
        System.out.println();
        System.out.println("98. Le estado fiscal               99. Menu anterior                  ");
        System.out.println();
  
        // The whole switch is one block scope, so variables first declared in an earlier case
        // (cod, desc, unit and others) are reused by later cases; each case assigns them before
        // reading, as Java's definite-assignment rule requires.
        opcao = Console.leInteiro("    Opcao: ");
    
        switch (opcao) 
        {
          case 1 :
            System.out.println();
            // The identification read here is passed through to open the receipt; the quick sale
            // in option 89 opens one without it.
            String ident = Console.leString("    Identificacao do cliente: ");
            try
            {
              // Only this option and option 89 show e.getCodigo() next to the fiscal error code;
              // the other options print only getCodigoErroFiscal().
              imp.iniciaCupomVenda(ident);
            }
            catch (com.fensaro.devices.ExcecaoErroFiscal e)
            { System.out.println("\r\n    Erro fiscal (" + e.getCodigo() + "): " + e.getCodigoErroFiscal()); }
            catch (com.fensaro.devices.ExcecaoErroImpressora e)
            { System.out.println("\r\n    Erro da impressora: "+e); }
            break;
    
          case 2 :
            System.out.println();
            // Each prompt shows a bracketed value and passes the same value as its second
            // argument; accepting all of them gives unit 4.0 times quantity 2.0, matching the
            // total of 8.0.
            String cod = Console.leString("    Codigo do produto [7891000142202]....: ", "7891000142202");
            String desc = Console.leString("    Descricao [Leite Ninho Nestle].......: ", "Leite Ninho Nestle");
            String linhaExtra = Console.leString("    Linha extra [].......................: ");
            String total = Console.leString("    Totalizador (2 caracteres) [08]......: ", "08");
            CSIBigDecimal unit = Console.leCSIBigDecimal("    Valor unitario [4.00]................: ", new CSIBigDecimal("4.0"));
            CSIBigDecimal quant = Console.leCSIBigDecimal("    Quantidade [2.00]....................: ", new CSIBigDecimal("2.0"));
            CSIBigDecimal valorTotal = Console.leCSIBigDecimal("    Valor total [8.00]...................: ", new CSIBigDecimal("8.0"));
            String unid  = Console.leString("    Unidade de Medida (2 caracteres) [lt]: ", "lt");
            CSIBigDecimal red = Console.leCSIBigDecimal("    Perc. reducao base de calculo [0.00].: ", new CSIBigDecimal("0.0"));
            CSIBigDecimal valDesc = Console.leCSIBigDecimal("    Valor do desconto [0.0]..............: ", new CSIBigDecimal("0.0"));
            String descDesc  = Console.leString("    Descricao do desconto [].............: ");
            // Unlike its neighbours, this prompt has no default argument, though the text shows
            // [0].
            int numLayout = Console.leInteiro("    Layout de venda [0]..................: ");
            try
            { 
              // This overload also takes the extra line; option 89 calls the shorter form without
              // it.
              imp.vendeProduto(cod, desc, total, unit, quant, valorTotal, unid, 
                               red, valDesc, descDesc, numLayout, linhaExtra); 
            }
            catch (com.fensaro.devices.ExcecaoErroFiscal e)
            { System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal()); }
            catch (com.fensaro.devices.ExcecaoErroImpressora e)
            { System.out.println("\r\n    Erro da impressora: "+e); }
            break;
    
          case 3 :
            System.out.println();
            cod = Console.leString("    Codigo do produto [7891000142202]..............: ", "7891000142202");
            desc = Console.leString("    Descricao [Leite Ninho Nestle].................: ", "Leite Ninho Nestle");
            total = Console.leString("    Totalizador (2 caracteres) [08]................: ", "08");
            unit = Console.leCSIBigDecimal("    Valor unitario [4.00]..........................: ", new CSIBigDecimal("4.0"));
            quant = Console.leCSIBigDecimal("    Quantidade [2.00]..............................: ", new CSIBigDecimal("2.0"));
            valorTotal = Console.leCSIBigDecimal("    Valor total [8.00].............................: ", new CSIBigDecimal("8.0"));
            unid  = Console.leString("    Unidade de Medida (2 caracteres) [lt]..........: ", "lt");
            red = Console.leCSIBigDecimal("    Percentual de reducao na base de calculo [0.00]: ", new CSIBigDecimal("0.0"));
            valDesc = Console.leCSIBigDecimal("    Valor do desconto [0.0]........................: ", new CSIBigDecimal("0.0"));
            descDesc  = Console.leString("    Descricao do desconto [].......................: ");
            // Per the prompt, -1 selects the last item sold instead of a numbered one.
            int numProd = Console.leInteiro("    Numero do item p/ desconto (-1 para ultimo)....: ");
            if (numProd == -1)
              numProd = -1;
            try
            { 
              // Takes the same product fields as a sale, plus the item number in place of the
              // layout and extra line.
              imp.descontoVendaProduto(cod, desc, total, unit, quant, valorTotal, 
                                     unid, red, valDesc, descDesc, numProd); 
            }
            catch (com.fensaro.devices.ExcecaoErroFiscal e)
            { System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal()); }
            catch (com.fensaro.devices.ExcecaoErroImpressora e)
            { System.out.println("\r\n    Erro da impressora: "+e); }
            break;
    
          case 4 :
            System.out.println();
            cod = Console.leString("    Codigo do produto [7891000142202]..............: ", "7891000142202");
            desc = Console.leString("    Descricao [Leite Ninho Nestle].................: ", "Leite Ninho Nestle");
            total = Console.leString("    Totalizador (2 caracteres) [08]................: ", "08");
            unit = Console.leCSIBigDecimal("    Valor unitario [4.00]..........................: ", new CSIBigDecimal("4.0"));
            quant = Console.leCSIBigDecimal("    Quantidade [2.00]..............................: ", new CSIBigDecimal("2.0"));
            valorTotal = Console.leCSIBigDecimal("    Valor total [8.00].............................: ", new CSIBigDecimal("8.0"));
            unid  = Console.leString("    Unidade de Medida (2 caracteres) [lt]..........: ", "lt");
            red = Console.leCSIBigDecimal("    Percentual de reducao na base de calculo [0.00]: ", new CSIBigDecimal("0.0"));
            valDesc = Console.leCSIBigDecimal("    Valor do desconto [0.0]........................: ", new CSIBigDecimal("0.0"));
            descDesc  = Console.leString("    Descricao do desconto [].......................: ");
            // Per the prompt, -1 again selects the last item; the product fields repeat those of
            // the sale being cancelled.
            numProd = Console.leInteiro("    Numero do item cancelado (-1 para ultimo)......: ");
            if (numProd == -1)
              numProd = -1;
            try
            { 
              imp.cancelaVendaProduto(cod, desc, total, unit, quant, valorTotal, 
                                     unid, red, valDesc, descDesc, numProd); 
            }
            catch (com.fensaro.devices.ExcecaoErroFiscal e)
            { System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal()); }
            catch (com.fensaro.devices.ExcecaoErroImpressora e)
            { System.out.println("\r\n    Erro da impressora: "+e); }
            break;
    
          case 5 :
            System.out.println();
            // No default is given for the sales total, so the operator must type it; discount and
            // tax default to 0.0.
            CSIBigDecimal totalCSIB = Console.leCSIBigDecimal("    Total das vendas.......: ");
            CSIBigDecimal totalDesc = Console.leCSIBigDecimal("    Total do desconto [0.0]: ", new CSIBigDecimal("0.0"));
            descDesc = Console.leString("    Descricao do desconto..: ");
            CSIBigDecimal totalImp = Console.leCSIBigDecimal("    Total do imposto [0.0].: ", new CSIBigDecimal("0.0"));
            try
            {
              imp.totalizaCupom(totalCSIB, totalDesc, descDesc, totalImp); 
            }
            catch (com.fensaro.devices.ExcecaoErroFiscal e)
            { System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal()); }
            catch (com.fensaro.devices.ExcecaoErroImpressora e)
            { System.out.println("\r\n    Erro da impressora: "+e); }
            break;
    
          case 6 :
            System.out.println();
            cod = Console.leString("    Codigo do pagamento: ");
            // This is the three-argument payment form with a description; option 89 uses the
            // two-argument form.
            CSIBigDecimal valor = Console.leCSIBigDecimal("    Valor..............: ");
            desc = Console.leString("    Descricao..........: ");
            try
            { imp.recebePagamento(cod, valor, desc); }
            catch (com.fensaro.devices.ExcecaoErroFiscal e)
            { System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal()); }
            catch (com.fensaro.devices.ExcecaoErroImpressora e)
            { System.out.println("\r\n    Erro da impressora: "+e); }
            break;
    
          case 7 :
            System.out.println();
            String msg  = Console.leString("    Mensagem promocional: ");
            // Typing "s" (any case) replaces the input with a fixed promotional text built from a
            // char array; any other input is sent as typed.
            if (msg.equalsIgnoreCase("s"))
              msg = new String(new char[] {'S','p','o','r','t',',',' ','H','e','p','t','a',
                                 'C','a','m','p','e','a','o',' ',
                                 'P','e','r','n','a','m','b','u','a','n','o',' ',
                                 '2','0','0','2'});
            try
            { imp.finalizaVenda(msg); }
            catch (com.fensaro.devices.ExcecaoErroFiscal e)
            { System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal()); }
            catch (com.fensaro.devices.ExcecaoErroImpressora e)
            { System.out.println("\r\n    Erro da impressora: "+e); }
            break;
    
          case 8 :
            // No prompts here: the receipt in progress is cancelled directly.
            try
            { imp.cancelaCupomVenda(); }
            catch (com.fensaro.devices.ExcecaoErroFiscal e)
            { System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal()); }
            catch (com.fensaro.devices.ExcecaoErroImpressora e)
            { System.out.println("\r\n    Erro da impressora: "+e); }
            break;
    
          case 9 :
            // Targets the previous receipt rather than the open one, again with no arguments.
            try
            { imp.cancelaCupomVendaAnterior(); }
            catch (com.fensaro.devices.ExcecaoErroFiscal e)
            { System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal()); }
            catch (com.fensaro.devices.ExcecaoErroImpressora e)
            { System.out.println("\r\n    Erro da impressora: "+e); }
            break;
    
          case 10 :
            System.out.println();
            // The number typed goes straight to the printer; no range check is made here.
            int quant2 = Console.leInteiro("    Numero de linhas: ");
            try
            { imp.avancaLinhasCupom(quant2); }
            catch (com.fensaro.devices.ExcecaoErroFiscal e)
            { System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal()); }
            catch (com.fensaro.devices.ExcecaoErroImpressora e)
            { System.out.println("\r\n    Erro da impressora: "+e); }
            break;
    
          case 11 :
            String format = null;
            System.out.println();
            // The formatting code is read as text and parsed inside the loop; a non-numeric entry
            // throws NumberFormatException, which only the outer handler catches, so the menu ends
            // instead of returning.
            format  = Console.leString("    Formatacao [0]..: ", "0");
  
            try
            { 
              // prints one line for each byte value 0..254
              for (int sh=0; sh < 255; sh++)
                imp.imprimeLinhaNaoFiscal(new String(new byte[] {(byte)sh}), Integer.parseInt(format)); 
            }
            catch (com.fensaro.devices.ExcecaoErroFiscal e)
            { System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal()); }
            catch (com.fensaro.devices.ExcecaoErroImpressora e)
            { System.out.println("\r\n    Erro da impressora: "+e); }
            break;
    
          case 98 :
            // Set to -1 first so the variable is definitely assigned; the error paths break out of
            // the switch before it is printed.
            long estado = -1;
            System.out.println();
            try
            { estado = imp.getEstadoFiscal(); }
            catch (com.fensaro.devices.ExcecaoErroFiscal e)
            { 
              System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal()); 
              System.out.println("Codigo do erro: "+e.getCodigoMensagem());
              // This break leaves the switch, skipping the flag printout, while the menu loop
              // keeps running.
              break;
            }
            catch (com.fensaro.devices.ExcecaoErroImpressora e)
            { System.out.println("\r\n    Erro da impressora: "+e); break; }
    
            System.out.println("    Estado: " + estado);
            System.out.print("            ");
            // each bit of the fiscal state is one flag
            if ((estado&2L)!=0) System.out.print("Aberto/Disponivel ");
            // Several flags can print at once; for example, estado 6 sets bits 2 and 4, so the
            // line reads "Aberto/Disponivel EmVenda".
            if ((estado&0x10000L)!=0) System.out.print("Cabecalho ");
            if ((estado&0x200L)!=0) System.out.print("Cancelando ");
            if ((estado&8L)!=0) System.out.print("CupomNaoFiscal ");
            if ((estado&0x40L)!=0) System.out.print("CupomNaoVinculado ");
            if ((estado&0x80L)!=0) System.out.print("CupomVinculado ");
            if ((estado&4L)!=0) System.out.print("EmVenda ");
            if ((estado&1L)!=0) System.out.print("Fechado/Reduzido ");
            if ((estado&0x10L)!=0) System.out.print("ImprimindoDocumentos ");
            // The mask 0x80000000L is a long literal, so the test reads bit 31 of the returned
            // long without touching the sign bit.
            if ((estado&0x80000000L)!=0) System.out.print("Invalido ");
            if ((estado&0x20L)!=0) System.out.print("NotaFiscal ");
            if ((estado&0x80000L)!=0) System.out.print("Pagamento ");
            if ((estado&0x100L)!=0) System.out.print("PeriodoCritico ");
            if ((estado&0x40000L)!=0) System.out.print("Totalizado ");
            if ((estado&0x20000L)!=0) System.out.print("Vendendo ");
            if ((estado&0x100000L)!=0) System.out.print("PagamentoRecebido ");
            System.out.println();
            break;
    
          // One try block covers the whole sale, so the first fiscal or printer error skips every
          // later step and the timing report.
          case 89 :
            try
            {
              System.out.println();
              // Only the tax code and payment code are asked for; every other sale value is fixed
              // below.
              String codTrib = Console.leString("    Codigo tributacao ECF: ", "T01");
              String codPgto = Console.leString("    Codigo pagamento [01]: ", "01");
              cod       = "7891000142202";
              desc      = "Item de venda";
              unid      = "UN";
              // Ten items at 0.01 each add up to the receipt total of 0.10 set two lines below.
              unit      = new CSIBigDecimal("0.01");
              quant     = new CSIBigDecimal("1.000");
              CSIBigDecimal totalItem  = new CSIBigDecimal("0.01");
              CSIBigDecimal totalCupom = new CSIBigDecimal("0.10");
              red       = new CSIBigDecimal("0.00");
              valDesc   = new CSIBigDecimal("0.00");
              CSIBigDecimal valDescTot = new CSIBigDecimal("0.00");
              String descDescTot = "";
              totalImp  = new CSIBigDecimal("0.00");
              descDesc  = "";
              numLayout = 0;
              // The payment of 0.15 is 0.05 more than the 0.10 total.
              valor     = new CSIBigDecimal("0.15");
              msg       = "Este eh um cupom de teste";
              long t1, t2, t3, t4, t5;
  
              System.out.println("    Abrindo cupom...");
              // Timestamps taken between stages turn into the durations in the report; t1 to t2 is
              // opening the receipt, t2 to t3 the ten sales.
              t1 = System.currentTimeMillis();
              imp.iniciaCupomVenda();
              t2 = System.currentTimeMillis();
              for (i=1; i<=10; i++)
              {
                System.out.println("    Vendendo item "+i);
                // The tax code read above is passed where the interactive sale passes the
                // two-character totalizer, and " i" is appended so each line's description
                // differs.
                imp.vendeProduto(cod, desc+" "+i, codTrib, unit, quant, totalItem, 
                                 unid, red, valDesc, descDesc, numLayout);
              }
              t3 = System.currentTimeMillis();
  
              System.out.println("    Totalizando a venda...");
              imp.totalizaCupom(totalCupom, valDescTot, descDescTot, totalImp);
              System.out.println("    Efetuando pagamento...");
              // Taken with totalizing, this step is timed as a single interval (t3 to t4).
              imp.recebePagamento(codPgto, valor);
              t4 = System.currentTimeMillis();
  
              System.out.println("    Fechando o cupom...");
              imp.finalizaVenda(msg);
              // Taken after the receipt is closed, so t5 minus t1 covers the whole sale.
              t5 = System.currentTimeMillis();
  
              System.out.println();
              System.out.println();
              System.out.println();
              System.out.println("    TEMPOS");
              System.out.println("    ======");
              System.out.println();
              // Millisecond differences are divided by 1000.0 to give seconds; a 1500 ms stage
              // prints as 1.5 seg.
              System.out.println("    Abertura do cupom       : " + ((double)(t2-t1)/1000.0) + " seg");
              System.out.println("    Venda dos items         : " + ((double)(t3-t2)/1000.0) + " seg");
              System.out.println("    Totalizacao + pagamento : " + ((double)(t4-t3)/1000.0) + " seg");
              System.out.println("    Fechamento de cupom     : " + ((double)(t5-t4)/1000.0) + " seg");
              System.out.println("    Total                   : " + ((double)(t5-t1)/1000.0) + " seg");
            }
            catch (com.fensaro.devices.ExcecaoErroFiscal e)
            { System.out.println("\r\n    Erro fiscal ("+e.getCodigo()+"): " + e.getCodigoErroFiscal()); }
            catch (com.fensaro.devices.ExcecaoErroImpressora e)
            { System.out.println("\r\n    Erro da impressora: "+e); }
            break;
    
          // Setting the flag ends the loop once this pass finishes, and the check below skips the
          // pause.
          case 99:
            sai = true;
            break;
    
          default:
            // An unknown option runs nothing and just pauses before the menu is shown again.
            break;
        }
    
        // The pause keeps an option's output readable before the next pass scrolls it away.
        if (opcao != 99)
        {
          System.out.println();
          Console.leString("    Pressione [ENTER] para o menu...");
        }
      }
    }
    catch (Exception e)
    {
      // Reached for any exception the per-option handlers do not catch, such as a parse failure or
      // a null printer reference; the menu loop is left for good.
      System.out.println("    Erro: " + e);

      // A reflective call failure hides the real error, so its target exception is printed and
      // traced as well as the wrapper.
      if (e instanceof java.lang.reflect.InvocationTargetException)
      {
        Throwable ee = ((java.lang.reflect.InvocationTargetException)e).getTargetException();
        System.out.println("    Excecao: " + ee);
        ee.printStackTrace();
      }

      e.printStackTrace();
    }

  }


}

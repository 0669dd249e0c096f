/*
 * Runs a text menu for fiscal-day and fiscal-report operations on a fiscal printer, built on the
 * static field imp that every option calls. Each pass clears the screen, prints the options, reads
 * a number and sends it to one printer operation. Each printer call catches ExcecaoErroFiscal and
 * ExcecaoErroImpressora itself, prints the error and returns to the menu. Any other exception
 * reaches the outer handler and ends the menu for good. imp must refer to a printer before the
 * menu runs; if it is null, the first printer call throws a NullPointerException, the outer
 * handler catches it and the menu closes.
 */
package com.fensaro.devices;
import com.fensaro.devices.constants.EstadosFiscaisImpressora;
import com.fensaro.devices.constants.EstadosFisicosImpressora;
import com.fensaro.devices.constants.TiposCodigoBarra;
import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Console;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

/**
 * Abstract base for fiscal printers. It implements the three constant interfaces so their names
 * can be used without qualification, but the state decoding in this menu tests literal bit masks
 * rather than those names.
 */
public abstract class ImpressoraFiscal
        extends Periferico
        implements EstadosFisicosImpressora, EstadosFiscaisImpressora, TiposCodigoBarra {
    /**
     * The one shared printer instance that every menu option calls. Because it is static, all
     * options act on the same object.
     */
    private static ImpressoraFiscal imp;

    // Interactive console menu for opening and closing the fiscal day and for generating fiscal reports.
    private static void exibeMenuAbertFechRel() {

        // Loop flag. Only option 99 sets it, so every other input, including numbers with no
        // matching case, shows the menu again.
        boolean sai = false;

        // The per-call catches cover only the two printer exception types. Anything else thrown
        // inside the loop, such as a runtime exception from Console or from the Data constructor,
        // escapes to the catch at the end and ends the method.
        try {
            while (!sai) {

                // Thirty blank lines push the previous output off the screen, standing in for a
                // screen clear.
                for (int i = 0; i < 30; i++) {
                    System.out.println();
                }

                System.out.println("ABERTURA, FECHAMENTO E RELATORIOS (MF/MFD)");
                System.out.println("==========================================");
                System.out.println();
                System.out.println("01. Inicia dia                     02. Encerra dia                    ");
                // Option 4 has no case in the switch, so choosing it does nothing except show the
                // pause prompt.
                System.out.println("03. Leitura X                      04. (reservado)                    ");
                System.out.println("05. Imprime MF (data)              06. Imprime MF(reducao)            ");
                System.out.println("07. Grava arquivo MF (data)        08. Grava arquivo MF (reducao)     ");
                System.out.println("09. Grava espelho MFD (data)       10. Grava espelho MFD (COO)        ");
                System.out.println("11. Grava MF 17/04 (data)          12. Grava MF 17/04 (reducao)       ");
                System.out.println("13. Grava MFD 17/04 (data)         14. Grava MFD 17/04 (COO)          ");
                System.out.println("15. Grava RFD 17/04 (data)                                            ");
                System.out.println();
                System.out.println("98. Le estado fiscal               99. Menu anterior                  ");
                System.out.println();

                // The number read here picks the case below. Values with no case, such as 4, 16 or
                // 50, fall through the switch with no effect.
                int opcao = Console.leInteiro("    Opcao: ");

                switch (opcao) {

                    // Option 1 calls the printer once. A fiscal error prints only its fiscal code,
                    // a printer error prints the exception text, and the loop carries on either
                    // way.
                    case 1:

                        System.out.println();

                        try {
                            imp.iniciaDia();
                        } catch (ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
                        } catch (ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: " + e);
                        }
                        ;

                        break;

                    case 2:

                        System.out.println();

                        try {
                            imp.encerraDia();
                        } catch (ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
                        } catch (ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: " + e);
                        }
                        ;

                        break;

                    case 3:

                        System.out.println();

                        try {
                            imp.emiteLeituraX();
                        } catch (ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
                        } catch (ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: " + e);
                        }
                        ;

                        break;

                    case 5:

                        System.out.println();

                        // The six date parts go to Data exactly as typed. Nothing here checks
                        // ranges or that the start comes before the end.
                        int diaIni = Console.leInteiro("    Dia inicial: ");
                        int mesIni = Console.leInteiro("    Mes inicial: ");
                        int anoIni = Console.leInteiro("    Ano inicial: ");
                        int diaFin = Console.leInteiro("    Dia final..: ");
                        int mesFin = Console.leInteiro("    Mes final..: ");
                        int anoFin = Console.leInteiro("    Ano final..: ");

                        Data d1 = new Data(diaIni, mesIni, anoIni);
                        Data d2 = new Data(diaFin, mesFin, anoFin);

                        String aux = Console.leString("    Relatorio resumido (S/N)? ");

                        // resum is true only when the answer starts with S or s. For example,
                        // "sim" gives true, while "N" or an empty answer gives false. The length
                        // check comes first because charAt(0) on an empty string would throw, and
                        // that exception would escape to the outer handler and close the whole
                        // menu.
                        boolean resum = (aux.length() > 0 && (aux.charAt(0) == 'S' || aux.charAt(0) == 's'));

                        try {
                            // The wait message prints before the blocking printer call so the
                            // operator sees it while the report is produced.
                            System.out.println("\r\nAguarde...\r\n");
                            imp.emiteLeituraFiscalData(d1, d2, resum);
                        } catch (ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
                        } catch (ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: " + e);
                        }
                        ;

                        break;

                    case 6:

                        System.out.println();

                        // These reduction numbers go to the printer unchecked, just like the dates
                        // in option 5.
                        int redIni = Console.leInteiro("    Reducao inicial: ");
                        int redFin = Console.leInteiro("    Reducao final..: ");

                        // aux and resum were declared in case 5. All cases of a switch share one
                        // scope, so they can be assigned here. They are always assigned before
                        // being read, so no value carries over from an earlier option.
                        aux = Console.leString("    Relatorio resumido (S/N)? ");

                        resum = (aux.length() > 0 && (aux.charAt(0) == 'S' || aux.charAt(0) == 's'));

                        try {
                            System.out.println("\r\nAguarde...\r\n");
                            imp.emiteLeituraFiscalReducao(redIni, redFin, resum);
                        } catch (ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
                        } catch (ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: " + e);
                        }
                        ;

                        break;

                    case 7:

                        System.out.println();

                        // The default name shown in brackets in the prompt is the same text passed
                        // as the second argument.
                        String arquivo = Console.leString("    Nome do arquivo [memfisc.txt]: ", "memfisc.txt");

                        diaIni = Console.leInteiro("    Dia inicial..................: ");
                        mesIni = Console.leInteiro("    Mes inicial..................: ");
                        anoIni = Console.leInteiro("    Ano inicial..................: ");
                        diaFin = Console.leInteiro("    Dia final....................: ");
                        mesFin = Console.leInteiro("    Mes final....................: ");
                        anoFin = Console.leInteiro("    Ano final....................: ");
                        aux = Console.leString("    Resumido (S/N)? .............:  ");
                        resum = (aux.length() > 0 && (aux.charAt(0) == 'S' || aux.charAt(0) == 's'));

                        d1 = new Data(diaIni, mesIni, anoIni);
                        d2 = new Data(diaFin, mesFin, anoFin);

                        // A java.io.File built from a relative name resolves against the process
                        // working directory.
                        File file = new File(arquivo);

                        try {
                            System.out.println("\r\nAguarde...\r\n");
                            imp.salvaMemoriaFiscalArquivoData(file, d1, d2, resum);
                        } catch (ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
                        } catch (ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: " + e);
                        }

                        ;

                        break;

                    case 8:

                        System.out.println();

                        // Options 7 and 8 reuse the arquivo and file variables declared in option
                        // 7, assigning both before use.
                        arquivo = Console.leString("    Nome do arquivo [memfisc.txt]: ", "memfisc.txt");

                        redIni = Console.leInteiro("    Reducao inicial..............: ");
                        redFin = Console.leInteiro("    Reducao final................: ");
                        aux = Console.leString("    Resumido (S/N)? .............:  ");
                        resum = (aux.length() > 0 && (aux.charAt(0) == 'S' || aux.charAt(0) == 's'));

                        file = new File(arquivo);

                        try {
                            System.out.println("\r\nAguarde...\r\n");
                            imp.salvaMemoriaFiscalArquivoReducao(file, redIni, redFin, resum);
                        } catch (ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());
                        } catch (ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: " + e);
                        }

                        ;

                        break;

                    case 9:

                        System.out.println();

                        // nomeArq is a separate file-name variable. Options 9, 10, 13, 14 and 15
                        // reuse it.
                        String nomeArq = Console.leString("    Arquivo [espmfd.txt]: ", "espmfd.txt");

                        diaIni = Console.leInteiro("    Dia inicial..........: ");
                        mesIni = Console.leInteiro("    Mes inicial..........: ");
                        anoIni = Console.leInteiro("    Ano inicial..........: ");

                        diaFin = Console.leInteiro("    Dia final............: ");
                        mesFin = Console.leInteiro("    Mes final............: ");
                        anoFin = Console.leInteiro("    Ano final............: ");

                        d1 = new Data(diaIni, mesIni, anoIni);
                        d2 = new Data(diaFin, mesFin, anoFin);

                        try {
                            System.out.println("\r\nAguarde...\r\n");
                            imp.salvaMemoriaFitaDetalheData(d1, d2, new File(nomeArq));
                        } catch (ExcecaoErroFiscal e) {
                            // From option 9 on, fiscal errors also print getCodigo() next to the
                            // fiscal code, which gives more detail than options 1 to 8.
                            System.out.println("\r\n    Erro fiscal (" + e.getCodigo() + "): " + e.getCodigoErroFiscal());
                        } catch (ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: " + e);
                        }

                        ;

                        break;

                    case 10:

                        System.out.println();

                        nomeArq = Console.leString("    Arquivo [espmfd.txt]: ", "espmfd.txt");

                        // cooIni and cooFim are declared here and reused by options 12 and 14,
                        // which overwrite them before any use.
                        int cooIni = Console.leInteiro("    COO inicial..........: ");
                        int cooFim = Console.leInteiro("    COO final............: ");

                        try {
                            System.out.println("\r\nAguarde...\r\n");
                            imp.salvaMemoriaFitaDetalheCOO(cooIni, cooFim, new File(nomeArq));
                        } catch (ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal (" + e.getCodigo() + "): " + e.getCodigoErroFiscal());
                        } catch (ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: " + e);
                        }

                        ;

                        break;

                    case 11:

                        System.out.println();

                        arquivo = Console.leString("    Arquivo [mf_cat52.txt]..: ", "mf_cat52.txt");

                        diaIni = Console.leInteiro("    Dia inicial.....................: ");
                        mesIni = Console.leInteiro("    Mes inicial.....................: ");
                        anoIni = Console.leInteiro("    Ano inicial.....................: ");

                        diaFin = Console.leInteiro("    Dia final.......................: ");
                        mesFin = Console.leInteiro("    Mes final.......................: ");
                        anoFin = Console.leInteiro("    Ano final.......................: ");

                        d1 = new Data(diaIni, mesIni, anoIni);
                        d2 = new Data(diaFin, mesFin, anoFin);

                        try {
                            System.out.println("\r\nAguarde...\r\n");
                            // ret is declared inside the try block, so each case can declare its
                            // own ret, such as a boolean here and a String in option 15. Its value
                            // only chooses between the "ja'" and "nao" wording of the signature
                            // note.
                            boolean ret = imp.gerarArquivoMF(d1, d2, new File(arquivo));
                            // This note goes through CSIDebug rather than System.out, unlike the
                            // error messages.
                            CSIDebug.println("Obs.: O arquivo gerado " + (ret ? "ja'" : "nao") + " esta' assinado!");
                        } catch (ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal (" + e.getCodigo() + "): " + e.getCodigoErroFiscal());
                        } catch (ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: " + e);
                        }

                        ;

                        break;

                    case 12:

                        System.out.println();

                        arquivo = Console.leString("    Arquivo [mf_cat52.txt]..: ", "mf_cat52.txt");

                        int crzIni = Console.leInteiro("    CRZ inicial.....................: ");
                        // The final CRZ number is stored in cooFim, a variable reused from option
                        // 10. Passing two ints selects the int overload of gerarArquivoMF, while
                        // option 11 passes Data objects and so gets the date overload.
                        cooFim = Console.leInteiro("    CRZ final.......................: ");

                        try {
                            System.out.println("\r\nAguarde...\r\n");
                            boolean ret = imp.gerarArquivoMF(crzIni, cooFim, new File(arquivo));
                            CSIDebug.println("Obs.: O arquivo gerado " + (ret ? "ja'" : "nao") + " esta' assinado!");
                        } catch (ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal (" + e.getCodigo() + "): " + e.getCodigoErroFiscal());
                        } catch (ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: " + e);
                        }

                        ;

                        break;

                    case 13:

                        System.out.println();

                        nomeArq = Console.leString("    Arquivo [mfd_cat52.txt]..: ", "mfd_cat52.txt");

                        diaIni = Console.leInteiro("    Dia inicial..............: ");
                        mesIni = Console.leInteiro("    Mes inicial..............: ");
                        anoIni = Console.leInteiro("    Ano inicial..............: ");

                        diaFin = Console.leInteiro("    Dia final................: ");
                        mesFin = Console.leInteiro("    Mes final................: ");
                        anoFin = Console.leInteiro("    Ano final................: ");

                        d1 = new Data(diaIni, mesIni, anoIni);
                        d2 = new Data(diaFin, mesFin, anoFin);

                        try {
                            System.out.println("\r\nAguarde...\r\n");
                            // Same pattern as option 11: Data arguments pick the date form of
                            // gerarArquivoMFD, and option 14 passes int COO numbers to pick the
                            // other overload.
                            boolean ret = imp.gerarArquivoMFD(d1, d2, new File(nomeArq));
                            CSIDebug.println("Obs.: O arquivo gerado " + (ret ? "ja'" : "nao") + " esta' assinado!");
                        } catch (ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal (" + e.getCodigo() + "): " + e.getCodigoErroFiscal());
                        } catch (ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: " + e);
                        }

                        ;

                        break;

                    case 14:

                        System.out.println();

                        nomeArq = Console.leString("    Arquivo [mfd_cat52.txt]..: ", "mfd_cat52.txt");

                        cooIni = Console.leInteiro("    COO inicial.....................: ");
                        cooFim = Console.leInteiro("    COO final.......................: ");

                        try {
                            System.out.println("\r\nAguarde...\r\n");
                            boolean ret = imp.gerarArquivoMFD(cooIni, cooFim, new File(nomeArq));
                            CSIDebug.println("Obs.: O arquivo gerado " + (ret ? "ja'" : "nao") + " esta' assinado!");
                        } catch (ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal (" + e.getCodigo() + "): " + e.getCodigoErroFiscal());
                        } catch (ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: " + e);
                        }

                        ;

                        break;

                    case 15:

                        System.out.println();

                        nomeArq = Console.leString("    Arquivo [rfd_cat52.txt]..: ", "rfd_cat52.txt");
                        // RFD dates are passed on as raw DDMMAAAA strings, with no conversion to
                        // Data and no format check here.
                        String dataIni = Console.leString("    Data inicial (DDMMAAAA)..: ");
                        String dataFim = Console.leString("    Data final (DDMMAAAA)....: ");

                        try {
                            System.out.println("\r\nAguarde...\r\n");
                            // The last argument is always false in this menu. The returned String
                            // is only echoed as the generated file.
                            String ret = imp.gerarArquivoRFD(dataIni, dataFim, new File(nomeArq), false);
                            CSIDebug.println("Arquivo gerado: " + ret);
                        } catch (ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal (" + e.getCodigo() + "): " + e.getCodigoErroFiscal());
                        } catch (ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: " + e);
                        }

                        ;

                        break;

                    case 98:

                        // estado starts at -1 so the variable is definitely assigned. If
                        // getEstadoFiscal throws, the break in the catch leaves the switch before
                        // any decoding, so -1 is never decoded.
                        long estado = -1;

                        System.out.println();

                        try {
                            estado = imp.getEstadoFiscal();
                        }
                        catch (ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal: " + e.getCodigoErroFiscal());

                            // For state reads, a fiscal error also prints getCodigoMensagem(),
                            // which the other options do not show.
                            System.out.println("Codigo do erro: "+e.getCodigoMensagem());

                            break;
                        } catch (ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: " + e);

                            break;
                        }

                        // Each mask below is tested on its own, so several labels can print, in
                        // the order written rather than in bit order. For example, estado 6 (2 |
                        // 4) prints "Aberto/Disponivel EmVenda ", while estado 0 prints only the
                        // indent and a blank line.
                        System.out.println("    Estado: " + estado);
                        System.out.print("            ");

                        if ((estado & 2L) != 0) System.out.print("Aberto/Disponivel ");
                        if ((estado & 0x10000L) != 0) System.out.print("Cabecalho ");
                        if ((estado & 0x200L) != 0) System.out.print("Cancelando ");
                        if ((estado & 8L) != 0) System.out.print("CupomNaoFiscal ");
                        if ((estado & 0x40L) != 0) System.out.print("CupomNaoVinculado ");
                        if ((estado & 0x80L) != 0) System.out.print("CupomVinculado ");
                        if ((estado & 4L) != 0) System.out.print("EmVenda ");
                        if ((estado & 1L) != 0) System.out.print("Fechado/Reduzido ");
                        if ((estado & 0x10L) != 0) System.out.print("ImprimindoDocumentos ");
                        // The L suffix keeps 0x80000000 a positive long with only bit 31 set, so
                        // the test checks that single bit of the long state.
                        if ((estado & 0x80000000L) != 0) System.out.print("Invalido ");
                        if ((estado & 0x20L) != 0) System.out.print("NotaFiscal ");
                        if ((estado & 0x80000L) != 0) System.out.print("Pagamento ");
                        if ((estado & 0x100L) != 0) System.out.print("PeriodoCritico ");
                        if ((estado & 0x40000L) != 0) System.out.print("Totalizado ");
                        if ((estado & 0x20000L) != 0) System.out.print("Vendendo ");
                        // Masks are checked from the lowest bit up to bit 31. Bits not listed here
                        // are ignored without any message.
                        if ((estado & 0x100000L) != 0) System.out.print("PagamentoRecebido ");

                        System.out.println();

                        break;

                    case 99:

                        // Setting sai ends the while loop after this pass, and the pause prompt
                        // below is skipped because opcao is 99.
                        sai = true;

                        break;
                }

                // The pause appears after every option except 99, including unknown options and
                // calls that failed, so the result stays visible until ENTER clears the screen.
                if (opcao != 99) {
                    System.out.println();
                    Console.leString("    Pressione [ENTER] para o menu...\n");
                }
            }
        } catch (Exception e) {
            // After this handler the method returns, so one uncaught exception closes the menu
            // instead of showing it again.
            System.out.println("    Erro: " + e);

            // When the exception is an InvocationTargetException, the wrapped target exception is
            // printed with its own stack trace before the outer trace, because the wrapper's
            // message alone would hide the real cause.
            if (e instanceof InvocationTargetException) {
                Throwable ee = ((InvocationTargetException) e).getTargetException();
                System.out.println("    Excecao: " + ee);
                ee.printStackTrace();
            }

            e.printStackTrace();
        }
    }
}

/*
 * Runs a text menu on the console that reads assorted information from the fiscal printer held in
 * the static field imp and prints each answer. Each pass of the loop pushes old output off screen,
 * prints the option grid and reads an integer. It then calls one getter on imp, prints the result
 * or the error, and waits for ENTER before drawing the menu again. imp must refer to a printer
 * before exibeMenuInfDiversasEcf is entered, because every option reads it. Most options catch
 * their own errors and return to the menu, but some let exceptions reach the outer handler, which
 * ends the menu.
 */
package com.fensaro.devices;

import com.fensaro.devices.constants.EstadosFiscaisImpressora;
import com.fensaro.devices.constants.EstadosFisicosImpressora;
import com.fensaro.devices.constants.TiposCodigoBarra;
import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Console;
import java.lang.reflect.InvocationTargetException;

/**
 * Abstract printer type that also implements the physical-state, fiscal-state and barcode-type
 * constant interfaces; its menu method is private and static, so it works only through the shared
 * imp field and not through any instance.
 */
public abstract class ImpressoraFiscal extends Periferico implements EstadosFisicosImpressora, EstadosFiscaisImpressora, TiposCodigoBarra {
    /**
     * Single printer instance shared by every menu option; the menu only reads it and never
     * assigns or checks it.
     */
    private static ImpressoraFiscal imp;

    // Console menu that reads assorted information from the ECF
    private static void exibeMenuInfDiversasEcf() {
        // Loop flag that only option 99 sets; every other option, including unknown numbers, keeps
        // the menu running.
        boolean sai = false;
        // Outer guard: any exception that a case does not catch ends up here, which prints it and
        // returns, so the whole menu ends rather than only the current option.
        try {
            while(!sai) {
                // Thirty blank lines scroll earlier output off the screen, so each pass looks like
                // a fresh menu.
                for(int i=0; i<30; i++) System.out.println();
                System.out.println("LEITURA DE INFORMACOES DIVERSAS DO ECF");
                System.out.println("======================================");
                System.out.println();
                System.out.println("01. Le marca ECF                   02. Le modelo ECF                  ");
                System.out.println("03. Le tipo ECF                    04. Le numero de ordem usuario     ");
                System.out.println("05. Le CNPJ usuario                06. Le IE usuario                  ");
                System.out.println("07. Le versao software basico      08. Le num. de serie.              ");
                System.out.println("09. Le numero do caixa             10. Le data atual                  ");
                System.out.println("11. Le data da ultima abertura     12. Le quantidade MFD livre        ");
                System.out.println("13. Le percentual MFD utilizada    14. Le indicador limite reducoes   ");
                System.out.println("15. Le numero sequencial da imp.   16. Le nome cliente ECF            ");
                System.out.println("17. Le endereco cliente ECF        18. Le indicador MF adicional      ");
                System.out.println("19. Le indicador desconto ISSQN    20. Le estado fisico               ");
                System.out.println();
                System.out.println("98. Le estado fiscal               99. Menu anterior                  ");
                System.out.println();
                // Numbers that match no case run no read but still reach the ENTER pause. For
                // example, 21 shows nothing, asks for ENTER and redraws the menu.
                int opcao = Console.leInteiro("    Opcao: ");
                switch(opcao) {
                    case 1 : //getMarcaECF
                        // Most options follow this pattern. The call sits in its own try that
                        // catches Exception, so a failed read prints the error and stack trace and
                        // the menu goes on.
                        try {
                            String result = imp.getMarcaECF();
                            System.out.println();
                            System.out.println("    Marca do ECF: "+result+".");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 2 : //getModeloECF
                        try {
                            String result = imp.getModeloECF();
                            System.out.println();
                            System.out.println("    Modelo do ECF: "+result+".");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 3 : //getTipoECF
                        try {
                            String result = imp.getTipoECF();
                            System.out.println();
                            System.out.println("    Tipo do ECF: "+result+".");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 4 : //getNumeroOrdemUsuario
                        try {
                            // The order number comes back as an int, unlike most neighbouring
                            // reads, which return strings.
                            int result = imp.getNumeroOrdemUsuario();
                            System.out.println();
                            System.out.println("    Numero de ordem do usuario: "+result+".");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 5 : //getCNPJUsuario
                        try {
                            String result = imp.getCNPJUsuario();
                            System.out.println();
                            System.out.println("    CNPJ do usuario: "+result+".");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 6 : //getIEUsuario
                        try {
                            String result = imp.getIEUsuario();
                            System.out.println();
                            System.out.println("    IE do usuario: "+result+".");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 7 : //getVersaoSoftwareBasico
                        try {
                            String result = imp.getVersaoSoftwareBasico();
                            System.out.println();
                            System.out.println("    Versao do software basico: "+result+".");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 8 : //getLeituraNumeroSerie
                        try {
                            String result = imp.getLeituraNumeroSerie();
                            System.out.println();
                            System.out.println("    Numero de serie: "+result+".");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 9 : //getLeituraNumeroCaixa
                        try {
                            int result = imp.getLeituraNumeroCaixa();
                            System.out.println();
                            System.out.println("    Numero do caixa: "+result+".");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 10 : //getLeituraDataAtual
                        try {
                            // Option 10 catches only the two printer exception types, so any other
                            // exception from these calls goes to the outer handler and ends the
                            // menu.
                            Data dataAtual = imp.getLeituraDataAtual();
                            System.out.println();
                            System.out.println("    Data atual............: "+dataAtual.toString()+".");
                            // The daylight-saving flag is read only after the date has been read
                            // and printed, so if this second call fails, the date line is already
                            // on screen before the error.
                            System.out.println("    Horario de verao ativo: "+(imp.getHorarioVeraoAtivo() ? "SIM" : "NAO")+".");
                        }
                        catch(ExcecaoErroFiscal e) {
                            // Only the fiscal error code is shown here, while option 98 also
                            // prints the message code of the same exception type.
                            System.out.println("\r\n    Erro fiscal: '"+e.getCodigoErroFiscal()+"'.");
                        }
                        catch(ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: "+e);
                        }
                        break;
                    case 11 : //getLeituraDataUltimaAbertura
                        // Option 11 catches only ExcecaoErroFiscal; any other exception from this
                        // read escapes to the outer handler and closes the menu.
                        try {
                            Data dataAbert = imp.getLeituraDataUltimaAbertura();
                            System.out.println();
                            System.out.println("    Data da ultima abertura: "+dataAbert.toString()+".");
                        }
                        catch(ExcecaoErroFiscal e) {
                            System.out.println("\r\n    Erro fiscal: "+e.getCodigoErroFiscal());
                        }
                        break;
                    case 12 : //getLeituraQtdMFDLivre
                        // The capability check comes before the read. The break inside the if
                        // leaves the switch without calling getLeituraQtdMFDLivre, yet the ENTER
                        // pause below still runs.
                        if (!imp.getSuportaLeituraQtdMFDLivre()) {
                            System.out.println();
                            System.out.println("    Essa leitura nao e' suportada por este ECF!");
                            break;
                        }
                        try {
                            int result = imp.getLeituraQtdMFDLivre();
                            System.out.println();
                            // The free memory amount is printed as a raw count labelled in bytes.
                            System.out.println("    MFD livre: "+result+" bytes.");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 13 : //getLeituraMFDUtilizada
                        // Same guard as option 12, but it checks support for the percentage
                        // reading.
                        if (!imp.getSuportaLeituraMFDUtilizada()) {
                            System.out.println();
                            System.out.println("    Essa leitura nao e' suportada por este ECF!");
                            break;
                        }
                        try {
                            // The used share is printed through CSIBigDecimal's toString with a
                            // percent sign appended, so its scale and rounding are whatever that
                            // method yields.
                            CSIBigDecimal result = imp.getLeituraMFDUtilizada();
                            System.out.println();
                            System.out.println("    MFD utilizada: "+result+"%.");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 14 : //getEstaProximoLimiteReducao
                        // Option 14 is refused only when neither MFD reading is supported. If
                        // either one is, getEstaProximoLimiteReducao is called.
                        if (!imp.getSuportaLeituraMFDUtilizada() && !imp.getSuportaLeituraQtdMFDLivre()) {
                            System.out.println();
                            System.out.println("    Essa leitura nao e' suportada por este ECF!");
                            break;
                        }
                        try {
                            boolean result = imp.getEstaProximoLimiteReducao();
                            System.out.println();
                            System.out.println("    Esta' proximo do limite de reducoes? "+result+".");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 15 : //getNumeroSequecialImp
                        try {
                            String result = imp.getNumeroSequecialImp();
                            System.out.println();
                            System.out.println("    Numero sequencial da impressora: "+result+".");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 16 : //getNomeClienteECF
                        try {
                            String result = imp.getNomeClienteECF();
                            System.out.println();
                            System.out.println("    Nome cliente ECF: "+result+".");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 17 : //getEnderecoClienteECF
                        try {
                            String result = imp.getEnderecoClienteECF();
                            System.out.println();
                            System.out.println("    Endereco cliente ECF: "+result+".");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 18 : //getMemoriaFiscalAdicional
                        try {
                            String result = imp.getMemoriaFiscalAdicional();
                            System.out.println();
                            System.out.println("    Memoria fiscal adicional? "+result+".");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 19 : //getDescontoISSQN
                        try {
                            String result = imp.getDescontoISSQN();
                            System.out.println();
                            System.out.println("    Suporta desconto ISSQN? "+result+".");
                        }
                        catch(Exception e) {
                            System.out.println("\r\n    Erro: "+e);
                            e.printStackTrace();
                        }
                        break;
                    case 20 : //getEstadoImpressora
                        {
                        // There is no try around this read, so an exception from
                        // getEstadoImpressora goes straight to the outer handler and ends the
                        // menu; the initial -1 is always overwritten when the call returns.
                        long estado = -1;
                        System.out.println();
                        estado = imp.getEstadoImpressora();
                        System.out.println("    Estado fisico: "+estado);
                        System.out.print("            ");
                        // The physical state is a bit field and every set bit prints its own
                        // label, so several can appear on one line. For example, 0x10004 has bits
                        // 4 and 0x10000 set and prints "Sem papel Impressora ocupada". Bits 0x400
                        // through 0x8000 and those above 0x40000 have no label and add nothing.
                        if (((estado & 1L) != 0L)) System.out.print("Tampa aberta ");
                        if (((estado & 2L) != 0L)) System.out.print("Problema cabeca impressao ");
                        if (((estado & 4L) != 0L)) System.out.print("Sem papel ");
                        if (((estado & 8L) != 0L)) System.out.print("Documento inserido na frente ");
                        if (((estado & 0x10L) != 0L)) System.out.print("Documento inserido no topo ");
                        if (((estado & 0x20L) != 0L)) System.out.print("Documento pronto ");
                        if (((estado & 0x40L) != 0L)) System.out.print("Documento pronto para impressao no topo ");
                        if (((estado & 0x80L) != 0L)) System.out.print("Documento pronto para impressao na frente ");
                        if (((estado & 0x100L) != 0L)) System.out.print("Erro pendente ");
                        if (((estado & 0x200L) != 0L)) System.out.print("Documento presente ");
                        if (((estado & 0x10000L) != 0L)) System.out.print("Impressora ocupada ");
                        if (((estado & 0x20000L) != 0L)) System.out.print("Pouco papel ");
                        if (((estado & 0x40000L) != 0L)) System.out.print("Fora de linha ");
                        System.out.println();
                        }
                        break;
                    case 98 : //getEstadoFiscal
                        {
                        // The -1 default is never printed, because both catch blocks below break
                        // out before the decoding.
                        long estado = -1;
                        System.out.println();
                        try {
                            estado = imp.getEstadoFiscal();
                        } catch(ExcecaoErroFiscal e) {
                            // For a fiscal error, both the fiscal error code and the message code
                            // carried by the exception are shown.
                            System.out.println("\r\n    Erro fiscal: "+e.getCodigoErroFiscal());
                            System.out.println("Codigo do erro: "+e.getCodigoMensagem());
                            // A break inside a catch leaves the switch, skipping the decoding
                            // below while still reaching the ENTER pause.
                            break;
                        } catch(ExcecaoErroImpressora e) {
                            System.out.println("\r\n    Erro da impressora: "+e);
                            break;
                        }
                        System.out.println("    Estado: "+estado);
                        System.out.print("            ");
                        // Fiscal flags are tested and printed in this listed order, not in bit
                        // order. For example, 0x20004 has bits 4 and 0x20000 set and prints
                        // "EmVenda Vendendo".
                        if (((estado & 2L) != 0L)) System.out.print("Aberto/Disponivel ");
                        if (((estado & 0x10000L) != 0L)) System.out.print("Cabecalho ");
                        if (((estado & 0x200L) != 0L)) System.out.print("Cancelando ");
                        if (((estado & 8L) != 0L)) System.out.print("CupomNaoFiscal ");
                        if (((estado & 0x40L) != 0L)) System.out.print("CupomNaoVinculado ");
                        if (((estado & 0x80L) != 0L)) System.out.print("CupomVinculado ");
                        if (((estado & 4L) != 0L)) System.out.print("EmVenda ");
                        if (((estado & 1L) != 0L)) System.out.print("Fechado/Reduzido ");
                        if (((estado & 0x10L) != 0L)) System.out.print("ImprimindoDocumentos ");
                        // The L suffix keeps this mask to bit 31 alone. An int literal 0x80000000
                        // is negative and would widen to a long with all upper 32 bits set as
                        // well.
                        if (((estado & 0x80000000L) != 0L)) System.out.print("Invalido ");
                        if (((estado & 0x20L) != 0L)) System.out.print("NotaFiscal ");
                        if (((estado & 0x80000L) != 0L)) System.out.print("Pagamento ");
                        if (((estado & 0x100L) != 0L)) System.out.print("PeriodoCritico ");
                        if (((estado & 0x40000L) != 0L)) System.out.print("Totalizado ");
                        if (((estado & 0x20000L) != 0L)) System.out.print("Vendendo ");
                        // 0x100000 is the highest bit tested below bit 31, so set bits from
                        // 0x200000 to 0x40000000 print nothing.
                        if (((estado & 0x100000L) != 0L)) System.out.print("PagamentoRecebido ");
                        System.out.println();
                        }
                        break;
                    case 99 : //Sair
                        // Setting the flag ends the while loop only after this pass finishes, and
                        // the check below skips the pause for this option.
                        sai = true;
                        break;
                }
                // The pause follows every option except 99, so a result stays visible until ENTER
                // is pressed, and leaving the menu needs no extra key.
                if (opcao != 99) {
                    System.out.println();
                    // The typed line is discarded; the call only blocks until input arrives.
                    Console.leString("    Pressione [ENTER] para o menu...");
                }
            }
        } catch(Exception e) {
            // Reaching here means the loop has been left for good. The method prints the exception
            // and returns without rethrowing, so the caller is not told that the menu ended on an
            // error.
            System.out.println("    Erro: "+e);
            if (e instanceof InvocationTargetException) {
                // For an InvocationTargetException, the exception it wraps is pulled out and
                // printed separately, because the wrapper alone does not show the underlying
                // error.
                Throwable ee = ((InvocationTargetException)e).getTargetException();
                System.out.println("    Excecao: "+ee);
                ee.printStackTrace();
            }
            // The outer exception's own stack trace is printed after any wrapped one, so a
            // reflective failure shows two traces.
            e.printStackTrace();
        }
    }
}

/*
 * Prints a diagnostic dump of a CMOS store and then of the serialized objects in the cmos
 * directory, to standard output. main reads the /r and /t switches into two flags and then calls
 * depuraCmos, which first walks the store's directory of entry names, printing each entry's index,
 * name, size and simple class name, plus extra detail for the types it knows. It then lists each
 * file in the cmos folder with its length and object type, and prints a running byte total for
 * each of the two parts. Any exception that reaches the outer catch ends the dump and is printed
 * with its stack trace.
 */
package com.fensaro.components.pointOfSale;

import com.fensaro.components.PontoSincronizacao;
import com.fensaro.devices.CMOS;
import com.fensaro.devices.InstanciadorPerifericos;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Vector;

public class DepuraCMOS {
    /**
     * Set by the /r switch in main; when true, each receipt entry also prints its discount, its
     * charge and its individual received values.
     */
    private boolean mostraRecebimentos = false;
    /**
     * Set by the /t switch in main; when true, TotalOperacao entries print their discount, charge
     * and per-receipt totals.
     */
    private boolean mostraTotalizadores = false;

    public void depuraCmos() {
        try {
            int total=0;
            // Builds the peripheral config by hand: setNomeClasse picks the implementation class
            // by name, and the single parameter is passed on to it, so no external peripheral
            // configuration is read.
            ConfPeriferico c = new ConfPeriferico("CMOS_PRINCIPAL");
            c.setNomeClasse("com.fensaro.devices.virtual.CMOSVirtual");
            c.setParametros(new String[]{"cmos.dat"});

            CMOS cmos = InstanciadorPerifericos.getCMOS(c);
            // The directory is a Vector of entry names, each cast to String below and used as the
            // key for leDados and getTamanhoObjeto.
            Vector vetor = cmos.getDiretorio();
            String elemento = null;
            Object original = null;

            for (int i = 0; i < vetor.size(); i++) {
            elemento = (String)vetor.elementAt(i);
            
                original = cmos.leDados(elemento);
                System.out.print(i+"="+elemento+"("+cmos.getTamanhoObjeto(elemento)+")");
                // Sums the per-entry sizes so the occupancy line after the loop can report the
                // store's total usage.
                total+=cmos.getTamanhoObjeto(elemento);
                if (original != null) {
                    String nome = original.getClass().getName();
                    // Keeps only the text after the last dot, so a fully qualified class name
                    // prints as its simple name.
                    nome = nome.substring(nome.lastIndexOf(".") + 1);
                    System.out.print(":" + nome);
                } else {
                    System.out.print("=null");
                }
                if(original instanceof EstadoPDV){
                    EstadoPDV estado = (EstadoPDV)original;
                    System.out.print("=>"+((Estado)estado).getEstado());
                }else if(original instanceof PontoSincronizacao){
                    PontoSincronizacao ponto = (PontoSincronizacao)original;
                    System.out.print("=>"+ponto.getValor());
                    // Follows the getProximo chain, printing each value, and stops at the first
                    // node whose value is 0, so that 0 is the last value printed.
                    while(ponto.getValor()!=0){
                        ponto = ponto.getProximo();
                        System.out.print(","+ponto.getValor());
                    }
                }else if(original instanceof String){
                    String aux = (String)original;
                    System.out.print("=>"+aux);
                }else if(original instanceof Object[]){
                    // Only the first array element decides how the whole array is printed: as a
                    // receipt or as a list of String arrays.
                    if(((Object[])original)[0] instanceof Recebimento){
                        Object obj = ((Object[])original)[0];
                        try {
                            Recebimento aux = (Recebimento) obj;
                            System.out.println("=> " + aux.getValorRecebimento());
                            if (mostraRecebimentos) {
                                System.out.println("   Desconto => " + aux.getDesconto());
                            System.out.println("   Encargo => " + aux.getEncargo());
                            Enumeration enumeration;
                                // Tries the object as an up-front receipt first; a
                                // ClassCastException is ignored, and the finally block always goes
                                // on to try it as a deferred receipt, so either kind reaches its
                                // own listing.
                                try {
                                    System.out.println("\t Dado => " + ((RecebimentoAVista) aux).getRecebimento().getValor());
                                } catch (NullPointerException nullEx) {
                                    System.out.println("\t Não há dados a vista");

                                } catch (ClassCastException ccEx) {

                                } finally {
                                    try {
                                        enumeration = ((RecebimentoAPrazo) aux).getRecebimentos().elementos();
                                        while (enumeration.hasMoreElements()) {
                                            System.out.println("\t Dado => " + ((DadosRecebimento) enumeration.nextElement()).getValor());
                                        }
                                        System.out.println("\t Não há dados a prazo");
                                    } catch (NullPointerException nullEx) {

                                    } catch (ClassCastException ccEx) {
                                        System.out.println("\t Não há dados a prazo");
                                    }
                                }
                            }
                        } catch (ClassCastException ccEx) {

                        }
                    }else if(((Object[])original)[0] instanceof String[]){
                        // Prints the first string of each String array in the entry, one line per
                        // element.
                        Object[] objs = (Object[])original;
                        for(int j=0; j<objs.length; j++){
                            String[] strs = (String[])objs[j];
                            System.out.println("=> " + strs[0]);
                        }
                    }
                }else if (original instanceof ElementoFluxo) {
                    String aux = ((ElementoFluxo)original).getOperacao().toString();
                    System.out.print("=>"+aux);
                }else if(original instanceof TotalOperacao){
                    TotalOperacao tot = (TotalOperacao)original;
                    if(mostraTotalizadores){
                        System.out.println("   Valor Desconto: "+ tot.getValorDescontos());
                        System.out.println("   Valor Encargo: "+ tot.getValorEncargos());
                        Enumeration enumeration = tot.getTotaisRecebimentos().elementos();
                        while(enumeration.hasMoreElements()){
                            TotalRecebimento tr = (TotalRecebimento)enumeration.nextElement();
                            System.out.println("Total Recebimento: " + tr.getValor());
                        }
                     }
                }else if(mostraTotalizadores && original instanceof ConjuntoTotalOperador){
                    ConjuntoTotalOperador operador = (ConjuntoTotalOperador)original;
                }else if(original instanceof ChaveTransacao){
                    ChaveTransacao chave = (ChaveTransacao)original;
                    System.out.print("=>"+chave.getData()+","+
                                         chave.getNumero()+","+
                                         chave.getCodigoPdv()+","+
                                         chave.getCodigoLoja());
                }
                System.out.println("");
            }
            // The percentage keeps two decimals: for total = 14336, 14336 / 2.8672 = 5000, cast to
            // int, then / 100.0 gives 50.0 percent of the 28672 shown as the total.
            System.out.println("Total ocupado na CMOS="+total+" de 28672 ou "+(((int)(total/2.8672))/100.0d)+"%");
            // The cmos folder is resolved against the working directory; File.list returns null
            // when it does not exist or is not a directory, and the disk listing is then skipped.
            String diretorio= "cmos"+File.separator;
            File diretorioCorrente = new File(diretorio);
            String[] arquivos = diretorioCorrente.list();

            if(arquivos !=null ){
            System.out.println("\nObjetos em disco: ");
            total = 0;
            Object objeto = null;
            FileInputStream fis = null;
            ObjectInputStream ois = null;
            File arquivo = null;

                for(int i=0;i<arquivos.length;i++){
                     elemento = arquivos[i];
                     try {
                        arquivo = new File(diretorio + elemento);
                        if (arquivo.exists()) {
                            fis = new FileInputStream(diretorio+elemento);
                            ois = new ObjectInputStream(fis);
                            // Each file is read as a single serialized object; only the first
                            // object in the file is read.
                            try {
                                objeto = (Object) ois.readObject();
                            } catch (EOFException caught) {
                                /*Entrou aqui porque o arquivo esta em branco*/
                            }
                        }
                      } catch (Exception e) {
                          /**
                           * Nao deve cair aqui, deve-se colocar um tratamento para caso o objeto
                           * esteja corrompido ou zerado.
                           */
                      }finally{
                          // Closes the streams inside finally so the file is released even when
                          // reading failed; a failure while closing is rethrown as ExcecaoNaoLocal
                          // wrapping an ExcecaoLocal.
                          try {
                              if (ois != null && fis != null) {
                                ois.close();
                                fis.close();
                              }
                          } catch (IOException iOe) {
                              throw new ExcecaoNaoLocal(new ExcecaoLocal(""));
                          }
                      }
                      /*a numeracao dos objetos em disco continua a partir dos objetos da CMOS*/
                      System.out.print("\n"+ (vetor.size() + i) + "=" + elemento +
                                          "("+arquivo.length()+")");
                      /*grava as estatisticas que conseguiu*/
                      total += arquivo.length();

                    // For a VetorCSI, the element at position 0 gives the type to print, followed
                    // by the item count from tamanho.
                    if(objeto instanceof VetorCSI){
                        VetorCSI vetorCSI = (VetorCSI)objeto;
                        if(vetor !=null){
                            /*busco o objeto dentro do vetor para poder descobrir seu tipo*/
                            original = vetorCSI.buscaPelaPosicao(0);
                            String nome = original.getClass().getName();
                            nome = nome.substring(nome.lastIndexOf(".") + 1);
                            System.out.print(":" + nome);
                            
                            System.out.print(":"+vetorCSI.tamanho()+" itens");
                        }
                    }else{
                        String nome = objeto.getClass().getName();
                        nome = nome.substring(nome.lastIndexOf(".") + 1);
                        System.out.print(":" + nome);
                    }
                }
            }
        } catch (Exception caught) {
            System.out.println(caught);
            caught.printStackTrace();
        }
    }

    /**
     * Switches are matched without regard to case; any argument other than /r or /t is ignored,
     * and with no arguments only the basic listing is printed.
     */
    public static void main(String[] args) {
        DepuraCMOS depurador = new DepuraCMOS();
        for(int i=0; i < args.length; i++){
            String arg = args[i];
            if(arg.equalsIgnoreCase("/r"))
               depurador.mostraRecebimentos = true;
            else if(arg.equalsIgnoreCase("/t"))
               depurador.mostraTotalizadores = true;
        }
        depurador.depuraCmos();
    }
}

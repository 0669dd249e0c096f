/*
 * Console helpers that run GerenciadorDados on whole databases rather than single entries. They
 * count entries, compact banks 100 and 112 into a fixed directory, copy between two managers,
 * unpack a zipped base, and take a zipped batch through unpacking, processing, shutdown and
 * deletion. The constructor configures the XML entry handler that every manager here takes from
 * ManipuladorEntradasXML. One GerenciadorDados and one ConcentradorCadastrosP2K are created lazily
 * and reused, while compactaBD, copiaBase and descompactaBD build their own managers.
 */
package com.fensaro.services.manutencaoDados.testes;

import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.manutencaoDados.impl.GerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.loteXML.ManipuladorEntradasXML;
import com.fensaro.services.manutencaoDados.p2k.InstanciadorMontasP2k;

public class TesteGerenciadorDados {

    private GerenciadorDados gerenciadorDados;
    private ConcentradorCadastrosP2K concentrador; 

    public TesteGerenciadorDados() {
      //Cria um fabricador de manipulador de entradas do tipo XML
      ManipuladorEntradasXML.configuraManipuladorEntradas("x","1",3);
    }

    public void compactaBD() {
      try {
        GerenciadorDados gerE = new GerenciadorDados(new InstanciadorMontasP2k(),
                                                     true,ManipuladorEntradasXML.getManipuladorEntradas());
        gerE = new GerenciadorDados(new InstanciadorMontasP2k(),
                                    false,ManipuladorEntradasXML.getManipuladorEntradas());
        // Banks 100 and 112 are shut down before they are compacted into the given directory.
        gerE.shutdownBasesDados(new int[] {100,112});
        gerE.compactaBasesDados("c:\\temp\\bases",new int[] {100,112});
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    public void copiaBase() {
      try {
        GerenciadorDados gerEH = new GerenciadorDados(new InstanciadorMontasP2k(),
                                                      true,ManipuladorEntradasXML.getManipuladorEntradas());
        GerenciadorDados gerEA = new GerenciadorDados(new InstanciadorMontasP2k(),
                                                      true,ManipuladorEntradasXML.getManipuladorEntradas());
        // Both managers shut down banks 100 and 112 before copiaBase is called on gerEA with gerEH
        // as argument.
        gerEA.shutdownBasesDados(new int[] {100,112});
        gerEH.shutdownBasesDados(new int[] {100,112});
        gerEA.copiaBase(gerEH,new int[] {100,112});
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    public void descompactaBD() {
      try {
        // The product and info-lote cadastros are shut down before the zip is unpacked and
        // reopened afterwards. An exception in between skips the reopen calls.
        getConcentrador().getCadastroBancoProdutos().shutdown();
        getConcentrador().getCadastroBancoInfoLote().shutdown();
        GerenciadorDados ger = new GerenciadorDados(new InstanciadorMontasP2k(),
                                                    true,ManipuladorEntradasXML.getManipuladorEntradas());
        ger.descompactaBaseDados("c:\\temp\\bases.zip");
        getConcentrador().getCadastroBancoProdutos().reopen();
        getConcentrador().getCadastroBancoInfoLote().reopen();
      }
      catch(Exception e) {
        e.printStackTrace();
      }
    }

    private ConcentradorCadastrosP2K getConcentrador() {
      if (concentrador==null) {
        concentrador = new ConcentradorCadastrosP2K();
      }
      return concentrador;
    }


    private GerenciadorDados getGerenciadorDados() {
      if (gerenciadorDados==null) {
        gerenciadorDados=new GerenciadorDados(new InstanciadorMontasP2k(),
                                              true,ManipuladorEntradasXML.getManipuladorEntradas());
      }
      return gerenciadorDados;
    }

    public void numeroEntradas(String banco) {
      try {
        System.out.println(new StringBuffer("Numero de entradas do banco:\"")
                            .append(banco).append("\"=")
                            .append(getGerenciadorDados().getNumeroEntradas(banco))
                            .toString());
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    public void processaLoteComponente(String lote) {
      try {
        // descompactaBase returns the identifier used by every later step on this batch. waitKey
        // pauses after unpacking and after processing so each stage can be inspected.
        String url=getGerenciadorDados().descompactaBase(lote);
        waitKey();
        getGerenciadorDados().processaTodasEntradas(url);
        waitKey();
        getGerenciadorDados().shutdownBase(url);
        getGerenciadorDados().apagaBase(url);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    public static void waitKey() {
      try {
        // Follows the same drain, wait and drain sequence as TesteGeral.waitKey.
        while (System.in.available()>0) {
          System.in.read();
        }
        System.in.read();
        while (System.in.available()>0) {
          System.in.read();
        }
      }
      catch (Exception e) {
      }
    }
}

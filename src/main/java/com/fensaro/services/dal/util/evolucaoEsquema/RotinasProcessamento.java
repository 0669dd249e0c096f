package com.fensaro.services.dal.util.evolucaoEsquema;

import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.sdi.layouts.ResultadoSDI;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.layoutSDI.CADBancoLayoutSDI;
import com.fensaro.services.dal.layoutSDI.CADLayoutSDI;
import com.fensaro.services.dal.layoutSDI.CADResultadoSDI;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.util.Vector;

public class RotinasProcessamento
  {
    //-----------------------------------------------------------------------------------------
    // DECLARACAO DE VARIAVEIS AUXILIARES
    //-----------------------------------------------------------------------------------------
    private BancoDAL bancoEscolhido;
    //-----------------------------------------------------------------------------------------
    // DECLARACAO DE CONSTANTES
    //-----------------------------------------------------------------------------------------
    public  static final int BANCO_LAYOUT_SDI         = 1;

    /** Metodo: extraiRoots() ***************************************
     * Metodo responsavel por extrair as informacoes existentes na
     * base de dados. Estas informacoes estao armazenadas em um vetor,
     * sendo que cada posicao representa a informacao contida em uma
     * classe.
     *
     * O retorno eh constituido de vetores internos, cada um com o
     * significado de "root", ou seja, a raiz de cada banco de dados.
     *
     * Este metodo eh responsavel, portanto, por conectar-se ao banco,
     * extrair cada uma das roots e inseri-las em um vetor, devolvendo-o
     * ao final.
     *
     * @return Vector - Vetor da roots das classes do schema
     *****************************************************************/
    public Vector   extraiRoots(int   opBanco)
      {
        //-------------------------------------------------------------
        // DECLARACAO DE VARIAVEIS
        //-------------------------------------------------------------
        Vector vetorRoots;
        //-------------------------------------------------------------
        // INICIALIZACAO DE VARIAVEIS E CONSTANTES
        //-------------------------------------------------------------
        vetorRoots = null;
        //-------------------------------------------------------------
        // CORPO DO METODO
        //-------------------------------------------------------------
        try
          {
            // Only BANCO_LAYOUT_SDI is handled; any other option leaves vetorRoots null and
            // returns null.
            switch(opBanco)
              {
                case    BANCO_LAYOUT_SDI:
                    {
                      CSIDebug.println("RotinasOperacionais :: vai dar begin de leitura");

                      // bancoEscolhido is set only by selecionaBanco, so that must run first or
                      // these calls work on null.
                      CADLayoutSDI      cadLayoutSDI      = new CADLayoutSDI(bancoEscolhido);
                      CADResultadoSDI   cadResultadoSDI   = new CADResultadoSDI(bancoEscolhido);

                      bancoEscolhido.beginTransaction(6);

                      // The result always has two entries in fixed order: index 0 holds the
                      // LayoutSDI list and index 1 the ResultadoSDI list, which montaRoots reads
                      // back by those indexes.
                      vetorRoots = new Vector(2);
                      Vector    vetorL      = new Vector();
                      Vector    vetorR      = new Vector();

                      // Results are copied into fresh vectors before the commit, so the caller
                      // holds them after the read transaction ends.
                      vetorL.addAll(cadLayoutSDI.busca());
                      vetorR.addAll(cadResultadoSDI.busca());

                      vetorRoots.add(vetorL);
                      vetorRoots.add(vetorR);

                      bancoEscolhido.commitTransaction();
                    }
                    break;
              }
          }
        catch(Exception   e)
          {
            // Rollback errors are ignored because the original exception is the one reported; the
            // method then returns null instead of throwing.
            try
              {
                e.printStackTrace();
                bancoEscolhido.rollbackTransaction();
              }
            catch(ExcecaoCADNaoHaTransacaoEmAndamento   ecnhtea)
              {
              }
            catch(ExcecaoCADFatal   ecf)
              {
              }
            CSIDebug.println("RotinasOperacionais :: montaRoots - ERRO: "+ e);
            e.printStackTrace();
          }
        //-------------------------------------------------------------
        return    vetorRoots;
      }

    public    void    montaRoots()
      {
      }

    public    void    montaRoots(Vector   vetorRoots, int   opBanco)
      {
        //-------------------------------------------------------------
        // CORPO DO METODO
        //-------------------------------------------------------------
        try
          {
            System.out.println("RotinasProcesssamento :: montaRoots - opcaoBanco: "+opBanco);
            // Only BANCO_LAYOUT_SDI writes anything; other options return without touching the
            // database.
            switch(opBanco)
              {
                case    BANCO_LAYOUT_SDI:
                    {
                      CADLayoutSDI  cadLayoutSDI    = new CADLayoutSDI(bancoEscolhido);
                      CADResultadoSDI           cadResultadoSDI         = new CADResultadoSDI(bancoEscolhido);

                      // All layouts and results go into one transaction, so any failed insert
                      // rolls back the whole load.
                      bancoEscolhido.beginTransaction(7);

                      System.out.println("RotinasProcesssamento :: montaRoots - antes de pegar primeiro: "+vetorRoots.get(0).getClass().getName());
                      // vetorRoots must have the shape made by extraiRoots: a Vector of LayoutSDI
                      // at index 0 and one of ResultadoSDI at index 1, or the casts fail and
                      // everything is rolled back.
                      Vector root   = (Vector)vetorRoots.get(0);
                      System.out.println("RotinasProcesssamento :: montaRoots - depois de pegar primeiro: ");

                      LayoutSDI layoutTemp = null;
                      for(int i = 0; i < root.size(); i++)
                        {
                          layoutTemp = (LayoutSDI)root.get(i);
                          cadLayoutSDI.inclui(layoutTemp);
                        }

                      root  = (Vector)vetorRoots.get(1);
                      for(int i = 0; i < root.size(); i++)
                        {
                          ResultadoSDI  resultadoTemp = (ResultadoSDI)root.get(i);
                          cadResultadoSDI.inclui(resultadoTemp);
                        }

                      bancoEscolhido.commitTransaction();
                    }
                    break;
              }
          }
        catch(Exception   e)
          {
            try
              {
                e.printStackTrace();
                bancoEscolhido.rollbackTransaction();
              }
            catch(ExcecaoCADNaoHaTransacaoEmAndamento   ecnhtea)
              {
              }
            catch(ExcecaoCADFatal   ecf)
              {
              }
            CSIDebug.println("RotinasOperacionais :: montaRoots - ERRO: "+ e);
            e.printStackTrace();
          }
        //-------------------------------------------------------------
        return;
      }

    /** Metodo: selecionaBanco() ***************************************
     * Apresenta os bancos que podem ser escolhidos para a evolucao
     * de esquema. A escolha eh atrelada a um inteiro, que eh o retorno
     * do metodo (sendo constante publica dessa classe), e tambem eh
     * utilizado para diferenciar o processo.
     *
     * @return inteiro que diferencia o banco de dados
     *****************************************************************/
    public    int   selecionaBanco()
      {
        CSIDebug.println("RotinasProcessamento :: selecionaBanco - INICIO",18);

        //-------------------------------------------------------------
        // DECLARACAO DE VARIAVEIS
        //-------------------------------------------------------------
        byte    entrada[] = new byte[100];
        int       opBanco;
        //-------------------------------------------------------------
        // CORPO DO METODO
        //-------------------------------------------------------------
        System.out.println("Faca a escolha do banco no qual ser\u00e1 reslizado o preocessod e evolu\u00e7\u00e3o de esquema:");
        // apresenta as opcoes de bancos no escalar de opcoes
        System.out.println("\t-- ("+BANCO_LAYOUT_SDI+") Banco de layoutSDI");

        try
          {
            System.out.print("valor --> ");
            // Reads at most 100 bytes; the unused bytes stay zero and trim removes them together
            // with the newline.
            System.in.read(entrada);
          }
        catch(IOException   ioe)
          {
          }

        // Input that is not a number throws NumberFormatException here, which this method does not
        // catch.
        opBanco = (new Integer(new String(entrada).trim())).intValue();

        try
          {
            // define o banco a ser manuseado
            switch(opBanco)
              {
                case    BANCO_LAYOUT_SDI:
                    bancoEscolhido = new CADBancoLayoutSDI();
                    break;
                // An unknown option still returns its number, but bancoEscolhido is null, so the
                // later routines only work for BANCO_LAYOUT_SDI.
                default:
                    bancoEscolhido = null;
              }
          }
        catch(ExcecaoCADFatal   ecf)
          {
            ecf.printStackTrace();
          }

        // define o banco a ele retornando a sua constante
        // publica, que sera utilizada como identificador

        //-------------------------------------------------------------
        return    opBanco;
      }
  }

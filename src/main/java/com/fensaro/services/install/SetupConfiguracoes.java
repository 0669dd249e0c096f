package com.fensaro.services.install;

import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.ConfAV;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.File;
import java.util.ArrayList;

/**
 * Esta classe deve ser utilizada como setup para definicao de informcoes que
 * serao executadas apenas uma vez.
 */
public class SetupConfiguracoes 
{
    
    /**
     * Created lazily by getConcentrador(), so begin, commit and rollback all go through the same
     * instance.
     */
    private ConcentradorCadastrosP2K concentradorCadastros=null;
    /**
     * Host written into the image URL; set only by validaDadosEntrada, which must run before
     * atualizaDados.
     */
    private String ip="";
    /**
     * CRN port written into both the SpServers and the PDV configuration.
     */
    private int porta=0;
    /**
     * Absolute path of the root directory, with everything up to and including the first ':'
     * removed.
     */
    private String diretorioRaiz="";
    String sep=File.separator;

    /**
     * Configura os parametros necessarios para o componente AV
     * @param confAv - o componente ConfAV
     */    
    private void atualizaConfAV(ConfAV confAv)
    {
      ConfComunicacao confCom;
      confCom=confAv.getConfComunicacao();
      //-------------Diretorio das bases:
      String  dir[]={"download","database","main"};
      // Communication directories are stored as arrays of names, while the SpServers paths are
      // stored as joined strings.
      confCom.setDiretorioBases(concatenaArrays(dir));
      //-------------Backup dos logs:
      String  dir1[]={"upload"};
      confCom.setDiretorioUpload(concatenaArrays(dir1));    
    }
    
    /**
     * Configura os parametros necessarios para o componente PDV
     * @param confPdv - o componente ConfPDV
     */        
    private void atualizaConfPDV(ConfPDV confPdv)
    {
      ConfComunicacao confCom;
      confCom=confPdv.getConfComunicacao();
      //-------------Base de backup:
      confCom.setBaseArquivosBackup(diretorioRaiz+sep+"backupTLog");
      //-------------Diretorio de configuracao:
      String  dir[]={"download","batch"};
      confCom.setDiretorioConfiguracao(concatenaArrays(dir));
      //-------------Backup dos logs:
      String  dir1[]={"upload"};
      confCom.setDiretorioUpload(concatenaArrays(dir1));
      //-------------Porta servidor CRN:
      confCom.setPortaCRN(porta);
      
   
    }
    
    /**
     * Configura os parametros necessarios para o componente SpServer
     * @param confSp - o componente ConfSpServer
     */            
    private void atualizaConfSpServers(ConfSpServers confSp)
    {
       confSp.setDiretorioRaiz(diretorioRaiz);
       // The SpServers paths are full strings built with the platform separator, unlike the arrays
       // in its ConfComunicacao.
       confSp.setDiretorioCopiaBase(diretorioRaiz+sep+"download"+sep+"database"+sep+"mirror");  
       confSp.setDiretorioReport(diretorioRaiz+sep+"tmp");  
       confSp.setDiretorioTemplate(diretorioRaiz+sep+"template");
       confSp.setDiretorioUploadBase(diretorioRaiz+sep+"upload");
        
       String urlImgs="http://"+ip+"/";
       String[] dirs=getArrayDiretorios(diretorioRaiz);
       for (int i=0;i<dirs.length;i++)
           urlImgs+=(dirs[i]+"/");
       urlImgs+="bin/imagens";
       confSp.setUrlImagens(urlImgs);
       
       
       ConfComunicacao confCom;
       confCom=confSp.getConfComunicacao();
 //-------------Porta servidor CRN:
       confCom.setPortaCRN(porta);
 //------  Diretorio do lote:
       confCom.setDiretorioLote(diretorioRaiz);
 //-------------Diretorio das bases:
       String  dir[]={"download","database","mirror"};
       confCom.setDiretorioBases(concatenaArrays(dir));
 //-------------Backup dos logs:
       String  dir1[]={"upload"};
       confCom.setDiretorioUpload(concatenaArrays(dir1));
       
       System.out.println("\n");
       System.out.println("confSp->DiretorioRaiz="+confSp.getDiretorioRaiz());
       System.out.println("confSp->DiretorioCopiaBase="+confSp.getDiretorioCopiaBase());
       System.out.println("confSp->DiretorioReport="+confSp.getDiretorioReport());
       System.out.println("confSp->DiretorioTemplate="+confSp.getDiretorioTemplate());
       System.out.println("confSp->DiretorioUploadBase="+confSp.getDiretorioUploadBase());
       System.out.println("confSp->UrlImagens="+confSp.getUrlImagens());
       System.out.println("confSp->confCom->PortaCRN="+confCom.getPortaCRN());
       System.out.println("confSp->confCom->DiretorioLote="+confCom.getDiretorioLote());
       System.out.println("\n");

    }

    
    /**
     * Realiza a atualizacao dos dados no banco de DADOS
     * @throws ExcecaoErroCAD
     */
	public void atualizaDados() throws ExcecaoErroCAD
    {
       try
       {
          CadastroGrupoComponentes
          cadastroGrupos=getConcentrador().getCadastroGrupoComponentes();
          
          // The transaction must be open before any lookup or write, so the commit or rollback
          // below has something to close.
          getConcentrador().getCadastroBancoConfComponente().beginTransaction
                                      (7);
          //PEGAR O GRUPO PRINCIPAL
          System.out.println("Pegando o grupo principal");
          // Every component configuration is read from and saved back through this one group.
          GrupoComponente principal=cadastroGrupos.busca
                                          (new ChaveString
                                          ("99990"));
          System.out.println("OK");
          //PEGAR O CONFSPSERVER
          System.out.println("Pegando o CONFSPSERVER");
          // The keys "00", "01" and "05" select the SpServers, PDV and AV entries. Each cast
          // assumes that key holds that type.
          ConfSpServers confSp=(ConfSpServers)principal.buscaConfGeralComponente
                                           (new ChaveString
                                            ("00"));
           System.out.println("OK");
          System.out.println("Atualizando o CONFSPSERVER");
          atualizaConfSpServers(confSp);
          System.out.println("OK");
          //PEGAR O CONFPDV
          System.out.println("Pegando o CONFPDV");
          ConfPDV confPdv=(ConfPDV)principal.buscaConfGeralComponente
                                           (new ChaveString
                                            ("01"));
        
          System.out.println("OK");
          
          
          System.out.println("Atualizando o CONFPDV");
          atualizaConfPDV(confPdv);
          System.out.println("OK");
          
          //PEGAR O CONFAV
          System.out.println("Pegando o CONFAV");
          ConfAV confAv=(ConfAV)principal.buscaConfGeralComponente
                                           (new ChaveString
                                            ("05"));
          System.out.println("OK");

          System.out.println("Atualizando o CONFAV");
          atualizaConfAV(confAv);
          System.out.println("OK");

          //salvar as configuracoes
          System.out.println("Gravando as alteracoes no banco.");
          // The whole group is saved once, after all three components have been changed. Nothing
          // reaches the database until the commit that follows.
          cadastroGrupos.atualiza(principal);
          getConcentrador().getCadastroBancoConfComponente()
                           .commitTransaction();
          System.out.println("OK");
       }
       catch (ExcecaoCADFatal ex)
       {
       
          // A rollback failure is ignored so that the original error is the one that propagates.
          try 
          { 
                 getConcentrador()
                        .getCadastroBancoConfComponente()
                        .rollbackTransaction();
          }
          catch(Exception ex1) 
          {
          }
          // Checked database errors are wrapped so callers only have to deal with ExcecaoErroCAD.
          throw new ExcecaoErroCAD(ex);
       }
       catch (ExcecaoCADTransacaoEmAndamento ex)
       {
          try 
          { 
                 getConcentrador()
                        .getCadastroBancoConfComponente()
                        .rollbackTransaction();
          }
          catch(Exception ex1) 
          {
          }
          throw new ExcecaoErroCAD(ex);
       }
       catch (ExcecaoCADOpcaoInvalida ex)
       {
          try 
          { 
                 getConcentrador()
                        .getCadastroBancoConfComponente()
                        .rollbackTransaction();
          }
          catch(Exception ex1) 
          {
          }
          throw new ExcecaoErroCAD(ex);
       }
       catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
       {
          try 
          { 
                 getConcentrador()
                        .getCadastroBancoConfComponente()
                        .rollbackTransaction();
          }
          catch(Exception ex1) 
          {
          }
          throw new ExcecaoErroCAD(ex);
       }
       catch (ExcecaoObjetoInexistente ex)
       {
          try 
          {
                 getConcentrador()
                        .getCadastroBancoConfComponente()
                        .rollbackTransaction();
          }
          catch(Exception ex1) 
          {
          }
          throw new ExcecaoErroCAD(ex);
       }
       catch (ExcecaoErroCAD ex)
       {
          try 
          {
                 getConcentrador()
                        .getCadastroBancoConfComponente()
                        .rollbackTransaction();
          }
          catch(Exception ex1) 
          {
          }
          // Already the declared type, so it is rethrown unchanged after the rollback.
          throw ex;
       }
    }


    /**
     * METODO QUE CONCATENA OS ARRAYS DE RAIZ DIRETORIOS 
     * O ARRAY DE ENTRADA VAI DEPOIS DO DE RAIZ DIRETORIOS
     * @param diretorios Array que sera concatenado ao de RaizDiretorios
     * @return Array com o conteudo de RaizDiretorios mais diretorios
     */
    private String[] concatenaArrays(String[] diretorios)
    {
        int i;
        // The root is split again on every call, so this always reflects the current
        // diretorioRaiz.
        String[] raiz=getArrayDiretorios(diretorioRaiz);
        int size=raiz.length+diretorios.length;
        String[] retorno=new String[size];
        
        // The root elements come first and the requested subdirectories follow. Example: root
        // "/opt/p2k" plus {"download","database","main"} gives
        // {"opt","p2k","download","database","main"}.
        for(i=0;i<raiz.length;i++)
            retorno[i]=raiz[i];

        for(i=0;i<diretorios.length;i++)
            retorno[i+raiz.length]=diretorios[i];

        return (retorno);
    }

    
    /**
     * Metodo que transforma um String que representa um diretorio em um array
     * onde cada elemento do array representa um diretorio
     * @param diretorio Representa um diretorio (por exemplo--> c:\releases\javadoc)
     * @return Um array de String onde cada elemento e um diretório 
     * (ex: No exemplo de cima seria retornado um array onde o primeiro
     * elemento seria 'releases' e o segundo 'javadoc').
     */
	private String[] getArrayDiretorios(String diretorio)
    {
        //Lista dos diretórios
        ArrayList lista=new ArrayList();

        //Separador entre os diretórios de acordo com o S.O (Unix -> '/' ,
        //Windows --> '\'
        char sep=File.separatorChar;

        //Criacao das variaveis das colunas preenchidas com String vazias
        String temp="";

        // Both the separator and a blank end a directory name, so "Program Files" yields two
        // elements. Example: "/opt/p2k" gives {"opt","p2k"}. An empty string gives an empty array.
        for(int i=0; i < diretorio.length(); i++)
        {
          if(diretorio.charAt(i) != sep && diretorio.charAt(i) != ' ')
            temp+=diretorio.charAt(i);
          else if(!temp.trim().equals(""))
          {
              //Coloca o texto do diretório na lista
              lista.add(temp);
              temp="";
          }

          //Se no final tiver sobrado parte do diretório então adiciona na lista
          if(i== (diretorio.length()-1))
          {
              // This runs on the last character whether or not the name was already added, so
              // whatever is left in temp is appended.
              lista.add(temp);
              temp="";
          }
        }
           String[] retorno=new String[lista.size()];
           
           for(int j=0; j< lista.size(); j++)
              retorno[j]=(String)lista.get(j);

           return retorno;
    }

    
    /**
     * Acessa o concentrador de dados do cadastro de componentes
     * @return Objeto da interface ConcentradorCadastros 
     */  
    
    public ConcentradorCadastrosP2K getConcentrador()
    {
      // Created on first use. Later calls return the same instance.
      if (concentradorCadastros==null)
        concentradorCadastros=new ConcentradorCadastrosP2K();
      return concentradorCadastros;
    }
    
    
    /**
     * Ponto de entrada para leitura de dados das configuracoes via
     * linha de comando
     * @param args - informacoes que serao utilizadas na configuracao
     */    
     public static void main(String[] args)
     {
       SetupConfiguracoes setup;
       setup=new SetupConfiguracoes();
       boolean ok=true;
       try
       {
          // Validation must come first, because it fills ip, porta and diretorioRaiz, which
          // atualizaDados reads.
          setup.validaDadosEntrada(args);
           setup.atualizaDados();
        }
       catch(Exception e)
       {
         System.out.println("Erro: "+e.getMessage()+e);
         System.out.println("Atualizacao nao foi realizada com sucesso!!!");
         ok=false;
       }
       if (ok)
         System.out.println("Atualizacao realizada com sucesso!");
       // The exit status is 0 on failure as well; the outcome shows only in the printed messages.
       System.exit(0);
     }
    

   /**
    * Valida os dados de entrada provenientes da linha
    * de comando.
    * @param dadosEntrada Array com os dados passados na linha de comando
    * @throws Exception
    */
   public void validaDadosEntrada(String[] dadosEntrada)throws Exception
   {
      File diretorio;

     //Verificar parametros nulo
     //validacao--> [IP] [Diretorio] [Porta]
     if (dadosEntrada.length!=3)
       throw new Exception("Numero de parametros inv\u00e1lido.\n" +
                           "Uso : java SetupConfiguracoes " +
                           "[IP] [diretorioRaiz] [porta]");
     if (dadosEntrada[0]==null)
       throw new Exception("IP e nulo.");
     if (dadosEntrada[1]==null)
       throw new Exception("Diretorio raiz e nulo.");
     if (dadosEntrada[2]==null)
       throw new Exception("Porta e nulo.");
       
       ip=dadosEntrada[0];
       diretorio= new File(dadosEntrada[1]);
       try
       {
         // Any integer is accepted here; the range is not checked.
         porta=Integer.parseInt(dadosEntrada[2]);
       }
       catch(NumberFormatException nex)
       {
         throw new Exception("Numero da porta invalido.");
       }
       if(!diretorio.isDirectory())
          throw new Exception("Nome do diretorio raiz inv\u00e1lido.");
       if (!diretorio.exists())
          throw new Exception("O diretorio informado n\u00e3o existe.");
       // The absolute path is used so that a relative argument still produces full stored paths.
       diretorioRaiz=diretorio.getAbsolutePath();
       // Text up to the first ':' is dropped. Example: "C:\p2k" becomes "\p2k".
       if (diretorioRaiz.indexOf(":")!=-1)
          diretorioRaiz=diretorioRaiz.substring
                      (diretorioRaiz.indexOf(":")+1,diretorioRaiz.length());
       System.out.println("DIRETORIO RAIZ="+diretorioRaiz);
   }
}

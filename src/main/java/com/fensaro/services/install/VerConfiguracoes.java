/*
 * Reads the stored configuration of three components from the main component group and prints it
 * to standard output. leDados opens a transaction on the component-configuration register, fetches
 * the group by key "99990", then the SpServers, PDV and AV configurations by keys "00", "01" and
 * "05" (the same keys SetupConfiguracoes writes through), prints each one, and ends with a
 * rollback because nothing was changed. On a register error it tries the same rollback and
 * rethrows as ExcecaoErroCAD. main runs one read and always exits with status 0.
 */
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
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Esta classe exibe as configuracoes dos componentes gravadas no banco.
 */
public class VerConfiguracoes 
{
    
    /**
     * Created lazily by getConcentrador, so the transaction opened and the rollback calls in
     * leDados all go to this one instance.
     */
    private ConcentradorCadastrosP2K concentradorCadastros=null;
    /**
     * Fields kept in the same form as SetupConfiguracoes; the methods below read their values from
     * the database instead.
     */
    private String ip="";
    private int porta=0;
    private String diretorioRaiz="";

    /**
     * Acessa o concentrador de dados do cadastro de componentes
     * @return Objeto da interface ConcentradorCadastros 
     */  
    
    public ConcentradorCadastrosP2K getConcentrador()
    {
      // Lazy creation with no locking: two threads calling this at once could each build a
      // separate concentrador.
      if (concentradorCadastros==null)
        concentradorCadastros=new ConcentradorCadastrosP2K();
      return concentradorCadastros;
    }
    
    /**
     * Ponto de entrada para leitura das configuracoes via
     * linha de comando
     * @param args - argumentos da linha de comando (nao utilizados)
     */    
     public static void main(String[] args)
     {
       VerConfiguracoes conf;
       conf=new VerConfiguracoes();
       try
       {
          // Command-line arguments are not passed on; the read takes no parameters.
          conf.leDados();
       }
       catch(Exception e)
       {
         // Prints the message followed by the exception's own text, so the exception class name
         // also shows on the console.
         System.out.println("Erro: "+e.getMessage()+e);
       }
       // Exits with 0 on success and on failure alike, so a calling script cannot tell the outcome
       // from the exit code.
       System.exit(0);
     }
    
    /**
     * Le as configuracoes do banco de DADOS e as imprime
     * @throws ExcecaoErroCAD
     */
	public void leDados() throws ExcecaoErroCAD
    {
       try
       {
          CadastroGrupoComponentes
          cadastroGrupos=getConcentrador().getCadastroGrupoComponentes();
          
          // The transaction must be open before the group and component lookups; every path out of
          // the try block below then tries a rollback to close it.
          getConcentrador().getCadastroBancoConfComponente().beginTransaction
                                      (7);
          //PEGAR O GRUPO PRINCIPAL
          GrupoComponente principal=cadastroGrupos.busca
                                          (new ChaveString
                                          ("99990"));
          //PEGAR O CONFSPSERVER
          ConfSpServers confSp=(ConfSpServers)principal.buscaConfGeralComponente
                                           (new ChaveString
                                            ("00"));
          //IMPRIMIR O CONFSPSERVER
          printConfSpServers(confSp);

          //PEGAR O CONFPDV
          ConfPDV confPdv=(ConfPDV)principal.buscaConfGeralComponente
                                           (new ChaveString
                                            ("01"));
        
          //IMPRIMIR O CONFPDV
          printConfPDV(confPdv);
          
          //PEGAR O CONFAV
          ConfAV confAv=(ConfAV)principal.buscaConfGeralComponente
                                           (new ChaveString
                                            ("05"));
          //IMPRIMIR O CONFAV
          printConfAV(confAv);

          // A successful read ends with a rollback rather than a commit because nothing is
          // written. Any failure of that rollback is swallowed, so a read that succeeded is not
          // reported as an error.
          try
          { //apenas ler:
            getConcentrador().getCadastroBancoConfComponente().rollbackTransaction();
          }
          catch(Exception ex1) 
          {
          }
       }
       catch (ExcecaoCADFatal ex)
       {
          
          // Rollback is attempted before the rethrow so the transaction does not stay open; its
          // own failure is ignored so the original cause is the one that propagates.
          try 
          { 
                 getConcentrador()
                        .getCadastroBancoConfComponente()
                        .rollbackTransaction();
          }
          catch(Exception ex1) 
          {
          }
          // Each register exception is wrapped so callers only have to handle ExcecaoErroCAD, the
          // single type leDados declares.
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
          // Already the declared type, so it is rethrown unchanged instead of being wrapped a
          // second time.
          throw ex;
       }
    }

  /**
   * Prints six ConfComunicacao fields of the AV component; SetupConfiguracoes writes only
   * DiretorioBases and DiretorioUpload here, so the others show whatever was stored before.
   */
  private void printConfAV(ConfAV confAv)
  {
      ConfComunicacao confCom;
      confCom=confAv.getConfComunicacao();
      System.out.println("\n### ConfAV ###\n");
      System.out.println("confAv->confCom->BaseArquivosBackup="+confCom.getBaseArquivosBackup());
      System.out.println("confAv->confCom->DiretorioLote="+confCom.getDiretorioLote());
      System.out.println("confAv->confCom->DiretorioBases="+confCom.getDiretorioBases());
      System.out.println("confAv->confCom->DiretorioUpload="+confCom.getDiretorioUpload());
      System.out.println("confAv->confCom->DiretorioLocal="+confCom.getDiretorioLocal());
      System.out.println("confAv->confCom->DiretorioConfiguracao="+confCom.getDiretorioConfiguracao());
      System.out.println("\n### FIM-ConfAV ###");

  }


  /**
   * Same six communication fields as for AV, taken from the PDV component's ConfComunicacao.
   */
  private void printConfPDV(ConfPDV confPdv)
  {
      ConfComunicacao confCom;
      confCom=confPdv.getConfComunicacao();
      System.out.println("\n### ConfPDV ###\n");
      System.out.println("confPdv->confCom->BaseArquivosBackup="+confCom.getBaseArquivosBackup());
      System.out.println("confPdv->confCom->DiretorioLote="+confCom.getDiretorioLote());
      System.out.println("confPdv->confCom->DiretorioBases="+confCom.getDiretorioBases());
      System.out.println("confPdv->confCom->DiretorioUpload="+confCom.getDiretorioUpload());
      System.out.println("confPdv->confCom->DiretorioLocal="+confCom.getDiretorioLocal());
      System.out.println("confPdv->confCom->DiretorioConfiguracao="+confCom.getDiretorioConfiguracao());
      System.out.println("\n### FIM-ConfPDV ###");
  }

  
  
    /**
     * Prints the SpServers fields in the same order SetupConfiguracoes echoes them after an
     * update, then four extra communication fields, so the two outputs can be compared line by
     * line.
     */
    private void printConfSpServers(ConfSpServers confSp)
    {
      ConfComunicacao confCom;
      confCom=confSp.getConfComunicacao();
      System.out.println("\n### ConfSpServers ###\n");
      // As written by the setup, this is the absolute root path with everything up to and
      // including the first colon removed, so C:\p2k is stored as \p2k.
      System.out.println("confSp->DiretorioRaiz="+confSp.getDiretorioRaiz());
      System.out.println("confSp->DiretorioCopiaBase="+confSp.getDiretorioCopiaBase());
      System.out.println("confSp->DiretorioReport="+confSp.getDiretorioReport());
      System.out.println("confSp->DiretorioTemplate="+confSp.getDiretorioTemplate());
      System.out.println("confSp->DiretorioUploadBase="+confSp.getDiretorioUploadBase());
      System.out.println("confSp->UrlImagens="+confSp.getUrlImagens());
      System.out.println("confSp->confCom->PortaCRN="+confCom.getPortaCRN());
      System.out.println("confSp->confCom->DiretorioLote="+confCom.getDiretorioLote());
      System.out.println("confSp->confCom->DiretorioBases="+confCom.getDiretorioBases());
      System.out.println("confSp->confCom->DiretorioUpload="+confCom.getDiretorioUpload());
      System.out.println("confSp->confCom->DiretorioLocal="+confCom.getDiretorioLocal());
      System.out.println("confSp->confCom->DiretorioConfiguracao="+confCom.getDiretorioConfiguracao());
      System.out.println("\n### FIM-ConfSpServers ###");
    }
}

/*
 * Fetches one component's day of transaction data for a store and replays it into the transaction
 * manager. realizaProcessamentoBase is the entry point: it asks the store's SP service to upload
 * the compressed base by sending a MensagemUploadTransacao carrying FTP port, login and password
 * read from ParametrosGerais. It then unpacks the zip into a per-date, per-component directory
 * under diretorioBase and feeds every transaction found there to SpGerenciadorTransacoes. Failures
 * and exceptions are recorded in the returned LogUploader instead of being thrown. All path
 * helpers build from the same diretorioBase, so setDiretorioBase must be called first, or every
 * path starts with the text "null".
 */
package com.fensaro.services.fechamentoDia;

import com.fensaro.components.sp.SpGerenciadorTransacoes;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.mensagens.upload.MensagemRespostaUploadTransacao;
import com.fensaro.info.mensagens.upload.MensagemUploadTransacao;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.confComponente.ConcentradorCadastrosConfComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dal.transacoes.ConcentradorCadastrosTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

/**
 * Singleton holding only the root directory; every other value is derived per call from the
 * component, store and date arguments.
 */
public class UploaderBase
{
  /**
   * Created on the first getInstance call and reused afterwards, so diretorioBase set once applies
   * to every later call.
   */
  private static UploaderBase instance;
  
  /**
   * Root for all local paths; stays null until setDiretorioBase is called.
   */
  private String diretorioBase;
	
  /**
   * Private so instances only come from getInstance.
   */
  private UploaderBase()
  {
  }
	
  /**
   * @param componente
   * @param loja
   * @param data
   * @throws ExcecaoLocal
   */
  private void descompactaBase(String componente, String loja, Data data) throws ExcecaoLocal
  {
  	// The zip is looked up inside the same component directory that the upload message named as
  	// its target, so both paths must stay built the same way.
  	FormatoCompressao formato = FachadaCompressao.getFormatoCompressao(getPathBaseCompactada(componente,loja,data));
  	// Unpacks into that same directory, leaving the database files where getBancoTransacoes and
  	// getCadastroTransacoes look for them.
  	formato.setDiretorioDescompactacao(getDiretorioBaseTransacoes(componente,data));
  	formato.descompacta();
  }
	
  /**
   * @param componente
   * @param loja
   * @param data
   * @return
   */
  private boolean downloadBasePDV(String componente, String loja, Data data)
  {
  	return false;
  }
	
  /**
   * @param componente
   * @param loja
   * @param data
   * @throws ExcecaoObjetoInexistente
   * @throws ExcecaoErroCAD
   * @throws ExcecaoParametroInvalido
   * @throws ExcecaoDadoInvalido
   * @throws ExcecaoErroInstanciacaoControlador
   * @throws ExcecaoErroEnvioMensagem
   */
  private void downloadBaseSP(String componente, String loja, Data data, LogUploader log) throws ExcecaoObjetoInexistente,
                                                                                                 ExcecaoErroCAD,
                                                                                                 ExcecaoParametroInvalido, 
                                                                                                 ExcecaoDadoInvalido,
                                                                                                 ExcecaoErroInstanciacaoControlador, 
                                                                                                 ExcecaoErroEnvioMensagem 
  {
  	// The store code is resolved to its Loja record to get the SP address and port.
  	Loja lojaReal = getLoja(loja);  	
  	String ip = lojaReal.getNumeroIPSPLoja();
  	// The host is written to the log before sending, so a failed send still shows which address
  	// was tried.
  	log.setHostSP(ip);
  	// The numeric port is turned into a string by appending it to an empty buffer, as Servico
  	// takes the port as text.
  	String porta = new StringBuffer("").append(lojaReal.getPortaSPLoja()).toString();
  	Host host = new Host(ip);
  	Servico servico = new Servico(host,porta);

  	String portaFTP    = new StringBuffer("").append(getPortaFtp()).toString();
  	String login       = getUsuarioFtp();
  	String senha       = getSenhaFtp();
  	// Drops the first four characters of the component code and pads the rest with '0' to three
  	// characters; a code shorter than four characters makes substring throw
  	// StringIndexOutOfBoundsException.
  	String numCompo = componente.substring(4);
  	numCompo = StringUtil.completaString(numCompo, 3, '0', true);  	
  	// The message tells the store side which store, date and component to send and where and how
  	// to deliver it over FTP.
  	MensagemUploadTransacao mensagem = new MensagemUploadTransacao(loja,data,numCompo,getDiretorioBaseTransacoes(componente,data),portaFTP,login,senha);
  	// Blocking send; the reply is cast to MensagemRespostaUploadTransacao, so any other reply type
  	// throws ClassCastException, which the caller's catch-all records as an SP error.
  	MensagemRespostaUploadTransacao resposta = (MensagemRespostaUploadTransacao) ControladorDeMensagens.getInstanciaControladorDeMensagens().enviaMensagemImediata(mensagem,servico);
  	
  	// A negative reply only marks the log as failed; nothing is thrown, so the caller still counts
  	// the SP download as done and goes on to unzip.
  	log.setErro(!resposta.getUploadTransacao());  		
  }
	
  /**
   * @param componente
   * @param data
   * @return
   * @throws ExcecaoCADFatal
   */
  private CADBancoTransacoes getBancoTransacoes(String componente, Data data) throws ExcecaoCADFatal
  {
  	CADBancoTransacoes bd = null;
  	// Database handle for the unpacked base of this component and date, used to wrap the query in
  	// a transaction.
  	bd = ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes(getDiretorioBaseTransacoes(componente,data));
  	return bd;
  }
	
  /**
   * @param componente
   * @param data
   * @return
   * @throws ExcecaoCADFatal
   */
  private TLog getCadastroTransacoes(String componente, Data data) throws ExcecaoCADFatal
  {
  	// Query registry for the same directory as getBancoTransacoes, so the query runs inside that
  	// handle's transaction.
  	return ConcentradorCadastrosTransacoes.getCadastroTransacoes(getDiretorioBaseTransacoes(componente,data));
  }
	
  /**
   * @param componente
   * @return
   * @throws ExcecaoErroCAD
   * @throws ExcecaoObjetoInexistente
   */
  private ConfComponente getComponente(String componente) throws ExcecaoErroCAD,
                                                                 ExcecaoObjetoInexistente 
  {
    CADBancoConfComponente bd = null;
    CadastroConfComponentes cad = null;
    
    try
    {
      bd = ConcentradorCadastrosConfComponente.getCadastroBancoConfComponente();
      cad = ConcentradorCadastrosConfComponente.getCadastroComponentes();
      // The lookup runs inside a transaction that is committed on success and rolled back on any
      // handled failure.
      bd.beginTransaction(6);
      ConfComponente comp = cad.busca(new ChaveString(componente));
      bd.commitTransaction();
      return comp;
    }
    catch (ExcecaoObjetoInexistente e)
    {
      // Errors raised by the rollback itself are swallowed so the original exception is the one
      // that reaches the caller.
      try
      {
        if (bd != null)
        {
          bd.rollbackTransaction();
        }
      }
      catch (Exception e1)
      {
        
      }
      throw e;
    }
    catch (ExcecaoErroCAD e)
    {
      try
      {
        if (bd != null)
        {
          bd.rollbackTransaction();
        }
      }
      catch (Exception e1)
      {
        
      }
      throw e;
    }
    catch (ExcecaoLocal e)
    {
      try
      {
        if (bd != null)
        {
          bd.rollbackTransaction();
        }
      }
      catch (Exception e1)
      {
        
      }
      // Other local exceptions are wrapped in ExcecaoErroCAD to fit the declared throws list.
      throw new ExcecaoErroCAD(e);
    }
  }
	
  /**
   * @return
   */
  public String getDiretorioBase()
  {
  	// Always ends with the separator, e.g. "/dados" becomes "/dados/"; with diretorioBase unset
  	// the result is "null" plus the separator.
  	return new StringBuffer(String.valueOf(this.diretorioBase)).append(File.separator).toString();
  }
	
  /**
   * @param componente
   * @param data
   * @return
   */
  private String getDiretorioBaseTransacoes(String componente, Data data)
  {
  	// Layout is <base>comp<date>/<component>, e.g. base "/dados/", date text D and component
  	// "CX001" give "/dados/compD/CX001".
  	String s = new StringBuffer(String.valueOf(getDiretorioBase())).append("comp").append(data.dataToString()).append(File.separator).append(componente).toString();
  	CSIDebug.println(new StringBuffer("UploaderBase::getDiretorioBaseTransacoes()- s=[").append(s).append("]").toString());
  	File dir = new File(s);
  	// Creates the directory on every call so the upload target, the unzip target and the database
  	// lookup all find it; the mkdirs result is not checked.
  	dir.mkdirs();
  	return s;
  }
	
  /**
   * @param componente
   * @param loja
   * @param data
   * @return
   * @throws ExcecaoObjetoInexistente
   */
  private String getDiretorioRemotoBaseCompactada(String componente, String loja, Data data) throws ExcecaoObjetoInexistente
  {
  	// The remote directory comes from the per-store parameter "upload.<loja>.Diretorio".
  	String diretorioBase = ParametrosGerais.getDescricao(new StringBuffer("upload.").append(loja).append(".Diretorio").toString());
  	String s = diretorioBase; 
  	CSIDebug.println(new StringBuffer("UploaderBase::getPathBaseCompactada()- s=[").append(s).append("]").toString());
  	return s;
  }

  /**
   * @return
   */
  public static UploaderBase getInstance()
  {
  	// Lazy creation with no locking: the first caller creates the instance.
  	if (instance == null)
  	{
  		instance = new UploaderBase();
  	}
  	return instance;	
  }
	
  /**
   * @param loja
   * @return
   * @throws ExcecaoErroCAD
   * @throws ExcecaoObjetoInexistente
   */
  private Loja getLoja(String loja) throws ExcecaoErroCAD,
                                           ExcecaoObjetoInexistente 
  {
  	// Looks the store up by its code in the general store registry.
  	return FabricaDALGeral.getCadastroLojas().busca(new ChaveString(loja));
  }
	
  /**
   * @param componente
   * @param loja
   * @param data
   * @return
   * @throws ExcecaoObjetoInexistente
   */
  private String getNomeRemotaBaseCompactada(String componente, String loja, Data data) throws ExcecaoObjetoInexistente
  {
    String numCompo = componente.substring(4);
    numCompo = StringUtil.completaString(numCompo, 3, '0', true);    
  	// Name pattern is transacoesBd-<loja>-<padded component number>-<date>.zip, the same file name
  	// getPathBaseCompactada expects locally.
  	String s = new StringBuffer("transacoesBd-").append(loja).append("-").append(numCompo).append("-").append(data.dataToString()).append(".zip").toString();
  	CSIDebug.println(new StringBuffer("UploaderBase::getNomeRemotaBaseCompactada()- s=[").append(s).append("]").toString());
  	return s;
  }
	
  /**
   * @param componente
   * @param loja
   * @param data
   * @return
   */
  private String getPathBaseCompactada(String componente, String loja, Data data)
  {
    String numCompo = componente.substring(4);
    numCompo = StringUtil.completaString(numCompo, 3, '0', true);    
  	// Same directory as getDiretorioBaseTransacoes plus the zip name, but built inline, so it does
  	// not create the directory.
  	String s = new StringBuffer(String.valueOf(getDiretorioBase())).append("comp").append(data.dataToString()).append(File.separator).append(componente).append(File.separator).append("transacoesBd-").append(loja).append("-").append(numCompo).append("-").append(data.dataToString()).append(".zip").toString();
  	CSIDebug.println(new StringBuffer("UploaderBase::getPathBaseCompactada()- s=[").append(s).append("]").toString());
  	return s;
  }
	
  /**
   * @param componente
   * @param loja
   * @param data
   * @return
   * @throws ExcecaoObjetoInexistente
   */
  private String getPathRemotaBaseCompactada(String componente, String loja, Data data) throws ExcecaoObjetoInexistente
  {
  	// The parameter value and the file name are joined with no separator, so the configured
  	// directory must already end with one.
  	String s = new StringBuffer(String.valueOf(getDiretorioRemotoBaseCompactada(componente,loja,data))).append(getNomeRemotaBaseCompactada(componente,loja,data)).toString();
  	return s;
  }
  
  /**
   * @return
   * @throws ExcecaoObjetoInexistente
   */
  private int getPortaFtp() throws ExcecaoObjetoInexistente
  {
  	String stringPorta = ParametrosGerais.getDescricao("upload.porta");
  	// The value is trimmed before parsing; non-numeric text throws NumberFormatException, which is
  	// unchecked and not in the throws list.
  	int porta = Integer.parseInt(stringPorta.trim());
  	CSIDebug.println(new StringBuffer("UploaderBase::getPortaFtpLoja()- porta=[").append(porta).append("]").toString());
  	return porta;
  }
  
  /**
   * @return
   * @throws ExcecaoObjetoInexistente
   */
  private int getPortaUploader() throws ExcecaoObjetoInexistente
  {
  	String stringPorta = ParametrosGerais.getDescricao("upload.componente.porta");
  	// Same parsing rules as getPortaFtp, read from "upload.componente.porta".
  	int porta = Integer.parseInt(stringPorta.trim());
  	CSIDebug.println(new StringBuffer("UploaderBase::getPortaUploader()- porta=[").append(porta).append("]").toString());
  	return porta;
  }
	
  /**
   * @return
   * @throws ExcecaoObjetoInexistente
   */
  private String getSenhaFtp() throws ExcecaoObjetoInexistente
  {
  	String senha = ParametrosGerais.getDescricao("upload.senha");
  	// Only a mask is printed, so the password stays out of the debug output.
  	CSIDebug.println("UploaderBase::getSenhaFtpLoja()- senha=[***]");
  	return senha;
  }
	
  /**
   * @param componente
   * @param loja
   * @param data
   * @return
   * @throws ExcecaoErroCAD
   * @throws ExcecaoObjetoInexistente
   */
  private Collection getTransacoesComponente(String componente, String loja, Data data) throws ExcecaoErroCAD,
                                                                                               ExcecaoObjetoInexistente 
  {
    CADBancoTransacoes bd = null;
    TLog cad = null;

    try
    {
      bd = getBancoTransacoes(componente, data);
      cad = getCadastroTransacoes(componente, data);
      bd.beginTransaction(6);
      // The span from 1900 to 3000 is wide enough to return every transaction stored in the
      // unpacked base.
      Collection col = cad.buscaTransacoesEntreDatas(new Data(1,1,1900), new Data(1,1,3000));
      bd.commitTransaction();
      return  col;
    }
    catch (ExcecaoObjetoInexistente e)
    {
      try
      {
        if (bd != null)
        {
          bd.rollbackTransaction();
        }
      }
      catch (Exception e1)
      {
        
      }
      throw e;
    }
    catch (ExcecaoErroCAD e)
    {
      try
      {
        if (bd != null)
        {
          bd.rollbackTransaction();
        }
      }
      catch (Exception e1)
      {
        
      }
      throw e;
    }
    catch (ExcecaoLocal e)
    {
      try
      {
        if (bd != null)
        {
          bd.rollbackTransaction();
        }
      }
      catch (Exception e1)
      {
        
      }
      throw new ExcecaoErroCAD(e);
    }
  }
	
  /**
   * @param componente
   * @param loja
   * @param data
   * @return
   * @throws ExcecaoErroCAD
   * @throws ExcecaoObjetoInexistente
   */
  private Collection getTransacoesReprocessamento(String componente, String loja, Data data) throws ExcecaoErroCAD,
                                                                                                    ExcecaoObjetoInexistente 
  {
  	// Reprocessing uses the full set of transactions in the component base, with no further
  	// filtering.
  	return getTransacoesComponente(componente, loja, data);
  }
	
  /**
   * @return
   * @throws ExcecaoObjetoInexistente
   */
  private String getUsuarioFtp() throws ExcecaoObjetoInexistente
  {
  	String login = ParametrosGerais.getDescricao("upload.login");
  	// Unlike the password, the login is printed to the debug output.
  	CSIDebug.println(new StringBuffer("UploaderBase::getUsuarioFtpLoja()- login=[").append(login).append("]").toString());
  	return login;
  }
	
  /**
   * @param componente
   * @param loja
   * @param data
   * @throws ExcecaoErroCAD
   * @throws ExcecaoObjetoInexistente
   */
  private void processaBase(String componente, String loja, Data data) throws ExcecaoErroCAD,
                                                                              ExcecaoObjetoInexistente 
  {
  	// The store and date arguments only pick the directory; every transaction found there is
  	// replayed.
  	Collection transacoes = getTransacoesReprocessamento(componente,loja,data);
  	for (Iterator iterator = transacoes.iterator(); iterator.hasNext();)
  	{
      Transacao transacao = (Transacao) iterator.next();
      try
      {
        CSIDebug.println(new StringBuffer("UploaderBase::processaBase()- s=[").append(transacao.getChaveString()).append("]").toString());
        // Each transaction is inserted synchronously, one at a time, in the collection's iteration
        // order.
        SpGerenciadorTransacoes.getMyInstance().insereTransacaoProcSincrono(transacao);
      }
      catch (ExcecaoObjetoJaExistente existente)
      {
        
      }
    }
  }
	
  /**
   * @param componente
   * @param loja
   * @param data
   * @return
   */
  public LogUploader realizaProcessamentoBase(String componente, String loja, Data data)
  {
    CSIDebug.println("UploaderBase::getDiretorioBaseTransacoes()- downloadSP");
    
    // The log is the only result: the method catches its failures and never throws them.
    LogUploader log = new LogUploader();
    
    boolean downSP = false;
    
    log.setComponente(componente);
    log.setLoja(loja);
    log.setData(data);
    
    //tenta upload spnav
    try
    {
      // Any exception, checked or not, is caught below and stored as the SP exception.
      downloadBaseSP(componente,loja,data, log);
      
      downSP = true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      
      log.setErro(true);
      log.setExcecaoSP(e);
    }
    // Records whether the SP call finished without throwing, regardless of the reply's upload
    // flag.
    log.setDownloadSP(downSP);
    
    //se falhou via spnav, tenta via pdv
    boolean downPDV = false;
    if (!downSP)
    {
    	CSIDebug.println("UploaderBase::getDiretorioBaseTransacoes()- downloadPDV");
    	// The PDV route is only tried when the SP call threw.
    	downPDV = downloadBasePDV(componente,loja,data);
    	log.setDownloadPDV(downPDV);
    }
    // With neither route succeeding, nothing is unpacked or processed and the log is marked as
    // failed.
    if (!downSP && !downPDV)
    {
    	log.setErro(true);
    	CSIDebug.println("UploaderBase::getDiretorioBaseTransacoes()- nenum arquivo processado");
    }
    else
    {
      CSIDebug.println("UploaderBase::getDiretorioBaseTransacoes()- descompacta");
      try
      {
        // Unpacking must come first, as processaBase reads the database files from the unpacked
        // directory.
        descompactaBase(componente, loja, data);
        CSIDebug.println("UploaderBase::getDiretorioBaseTransacoes()- processando");
        processaBase(componente, loja, data);
      }
      catch (ExcecaoLocal e)
      {
        log.setErro(true);
        // Errors from unzip or processing go to the EP exception slot, kept apart from the SP
        // download exception.
        log.setExcecaoEP(e);
        CSIDebug.println("UploaderBase::getDiretorioBaseTransacoes()- erro, excecao local");
      }
      catch (ExcecaoErroCAD e)
      {
        log.setErro(true);
        log.setExcecaoEP(e);
      }
    }
    CSIDebug.println("UploaderBase::getDiretorioBaseTransacoes()- fim");
    
    return log;
  }
	
  /**
   * @param newDiretorioBase
   */
  public void setDiretorioBase(String newDiretorioBase)
  {
  	// Must be set before realizaProcessamentoBase, since every local path is built from this value
  	// at call time.
  	diretorioBase = newDiretorioBase;
  }
  
}

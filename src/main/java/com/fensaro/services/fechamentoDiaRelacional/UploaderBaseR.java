/*
 * Fetches, unpacks and replays one component's transaction database for a store and date, and
 * reports the outcome in a LogUploaderR instead of throwing. realizaProcessamentoBase drives the
 * flow: downloadBaseSP sends an upload request message to the store's SP service, then
 * descompactaBase opens the zip in the local directory, and processaBase reads every transaction
 * from that local base and inserts and processes each one in the EP database. The single lazily
 * created instance holds the local base directory, read from ConfSpServers or set to a default.
 * Local paths share one layout, <base>/comp<date>/<componente>/, built by
 * getDiretorioBaseTransacoes and getPathBaseCompactada.
 */
package com.fensaro.services.fechamentoDiaRelacional;

import com.fensaro.components.ep.procTransacao.SpProcessadorTransacao;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.mensagens.upload.MensagemRespostaUploadTransacao;
import com.fensaro.info.mensagens.upload.MensagemUploadTransacao;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.TemplateConfSpServers;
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
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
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

public class UploaderBaseR {
	private static UploaderBaseR instance;
	/**
	 * Held without a trailing separator; getDiretorioBase adds one on every read.
	 */
	private String diretorioBase;

	private UploaderBaseR(){
		TemplateConfSpServers template=new TemplateConfSpServers();
		ConfSpServers confSpServers=null;
		try {
			CSIDebug.println("UploaderBaseR().UploaderBaseR() :: VAI BUSCAR ConfSpServers");
			// If readConfSpServers throws ExcecaoLocal, the catch below sets the fixed default
			// path, so diretorioBase is set on that path too.
			confSpServers = template.readConfSpServers();
			setDiretorioBase(confSpServers.getDiretorioUploadBase());
			CSIDebug.println("UploaderBaseR().UploaderBaseR() :: BUSCOU ConfSpServers");
		} catch (ExcecaoLocal e1) {
			CSIDebug.println("UploaderBaseR().UploaderBaseR() :: VAI SETAR DIRETORIO PADRAO NO DIR BASE");
			// On a Unix-style separator this yields "/p2k/ftp/sp/upload".
			setDiretorioBase(File.separator+"p2k"+File.separator+"ftp"+File.separator+"sp"+File.separator+"upload");
		}
		}
	
	/**
	 * Reads the zip from getPathBaseCompactada, which lies inside the same directory given as the
	 * unpack target, so both paths must keep the same layout. The format handler is chosen by
	 * FachadaCompressao from the path.
	 */
	private void descompactaBase(String componente,String loja,Data data) throws ExcecaoLocal{
		FormatoCompressao formato=FachadaCompressao.getFormatoCompressao(getPathBaseCompactada(componente,loja,data));
		formato.setDiretorioDescompactacao(getDiretorioBaseTransacoes(componente, data));
		formato.descompacta();
		}
	
	/**
	 * Returns false on every call, so realizaProcessamentoBase records an error whenever the SP
	 * step fails.
	 */
	private boolean downloadBasePDV(String componente,String loja,Data data) {
		return false;
		}

	/**
	 * Keyed by the same transaction directory as getCadastroTransacoes. getTransacoesComponente
	 * opens the transaction on this handle and reads through the other.
	 */
	private CADBancoTransacoes getBancoTransacoes(String componente,Data data) throws ExcecaoCADFatal {
		CADBancoTransacoes bd=null;
		bd=ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes(getDiretorioBaseTransacoes(componente,data));			
		return bd;
	}

	private TLog getCadastroTransacoes(String componente,Data data) throws ExcecaoCADFatal {
		return ConcentradorCadastrosTransacoes.getCadastroTransacoes(getDiretorioBaseTransacoes(componente,data));
	}
	
	private ConfComponente getComponente(String componente) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		CADBancoConfComponente bd=null;
		CadastroConfComponentes cad=null;
		try {
			bd= ConcentradorCadastrosConfComponente.getCadastroBancoConfComponente();
			cad= ConcentradorCadastrosConfComponente.getCadastroComponentes();
			bd.beginTransaction(6);
			ConfComponente comp = cad.busca(new ChaveString(componente));
			bd.commitTransaction();
			return comp;
		} 
		catch(ExcecaoObjetoInexistente e) {
			// A failing rollback is swallowed, so the caller receives the original exception
			// rather than the rollback error.
			try {if(bd!=null)bd.rollbackTransaction();}catch(Exception e2){}
			throw e;
		}		
		catch(ExcecaoErroCAD e) {
			try {if(bd!=null)bd.rollbackTransaction();}catch(Exception e2){}
			throw e;
		}
		catch(ExcecaoLocal e) {
			try {if(bd!=null)bd.rollbackTransaction();}catch(Exception e2){}
			// Any other ExcecaoLocal is wrapped, which keeps the declared throws list to two
			// types.
			throw new ExcecaoErroCAD(e);
		}
	}

	public String getDiretorioBase(){
		// Callers concatenate directly onto this result because the trailing separator is always
		// present.
		return diretorioBase+File.separator;
		}
	
	/**
	 * Example: base "/p2k/ftp/sp/upload" and componente "comp012" give
	 * "/p2k/ftp/sp/upload/comp<date>/comp012". mkdirs creates the directory as a side effect, and
	 * its result is not checked.
	 */
	private String getDiretorioBaseTransacoes(String componente,Data data) {
		String s= getDiretorioBase()+"comp"+data.dataToString()+File.separator+componente;
		CSIDebug.println(new StringBuffer("UploaderBaseR::getDiretorioBaseTransacoes()- s=[")
		.append(s)
		.append("]").toString());
		File dir=new File(s);
		dir.mkdirs();
		return s;
	}
	
	private String getDiretorioRemotoBaseCompactada(String componente,String loja,Data data) throws ExcecaoObjetoInexistente {
		//monta nome do diretorio
		String diretorioBase=ParametrosGerais.getDescricao("upload."+loja+".Diretorio");
		String s=diretorioBase;
		CSIDebug.println(new StringBuffer("UploaderBaseR::getPathBaseCompactada()- s=[")
		.append(s)
		.append("]").toString());
		return s;
	}
	
	private Loja getLoja(String loja) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return FabricaDALGeral.getCadastroLojas().busca(new ChaveString(loja));
	}
	
	private String getNomeRemotaBaseCompactada(String componente,String loja,Data data) throws ExcecaoObjetoInexistente {
		// Drops the first four characters of the component id, so an id shorter than four
		// characters throws StringIndexOutOfBoundsException. The rest is filled with '0' to three
		// characters by completaString.
		String numCompo=componente.substring(4);
		numCompo=StringUtil.completaString(numCompo,3,'0', true);
		// Gives "transacoesBd-<loja>-<numCompo>-<date>.zip", the same file name that
		// getPathBaseCompactada uses locally.
		String s="transacoesBd-"+loja+"-"+numCompo+"-"+data.dataToString()+".zip";
		CSIDebug.println(new StringBuffer("UploaderBaseR::getNomeRemotaBaseCompactada()- s=[")
		.append(s)
		.append("]").toString());
		return s;
		}
	
	private String getPathBaseCompactada(String componente,String loja,Data data){
		String numCompo=componente.substring(4);
		numCompo=StringUtil.completaString(numCompo,3,'0', true);
		String s=getDiretorioBase()+"comp"+data.dataToString()+File.separator+componente+File.separator+"transacoesBd-"+loja+"-"+numCompo+"-"+data.dataToString()+".zip";
		CSIDebug.println(new StringBuffer("UploaderBaseR::getPathBaseCompactada()- s=[")
		.append(s)
		.append("]").toString());
		return s;
		}
	
	private String getPathRemotaBaseCompactada(String componente,String loja,Data data) throws ExcecaoObjetoInexistente{
		String s=getDiretorioRemotoBaseCompactada(componente,loja,data)+getNomeRemotaBaseCompactada(componente,loja,data);
		return s;
		}
	
	private int getPortaFtp() throws ExcecaoObjetoInexistente {
		String stringPorta= ParametrosGerais.getDescricao("upload.porta");
		// trim tolerates surrounding spaces. A non-numeric value throws NumberFormatException,
		// which is unchecked and ends up in the generic catch of realizaProcessamentoBase.
		int porta=Integer.parseInt(stringPorta.trim());
        CSIDebug.println(new StringBuffer("UploaderBaseR::getPortaFtpLoja()- porta=[")
        .append(porta)
        .append("]").toString());
		return porta;
	}
	
	private int getPortaUploader() throws ExcecaoObjetoInexistente {
		String stringPorta= ParametrosGerais.getDescricao("upload.componente.porta");
		int porta=Integer.parseInt(stringPorta.trim());
        CSIDebug.println(new StringBuffer("UploaderBaseR::getPortaUploader()- porta=[")
        .append(porta)
        .append("]").toString());
		return porta;
	}	
	
	private String getSenhaFtp() throws ExcecaoObjetoInexistente {
		String senha= ParametrosGerais.getDescricao("upload.senha");
        // Only a mask is logged, while the login is logged in clear in getUsuarioFtp.
        CSIDebug.println(new StringBuffer("UploaderBaseR::getSenhaFtpLoja()- senha=[")
        .append("****")
        .append("]").toString());
		return senha;
	}
	
	private Collection getTransacoesComponente(String componente,String loja, Data data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		CADBancoTransacoes bd=null;
		TLog cad=null;
		try {
			bd= getBancoTransacoes(componente, data);
			cad= getCadastroTransacoes(componente, data);
			bd.beginTransaction(6);
			// The range from 1900 to 3000 is wide enough that the query returns the whole local
			// base.
			Collection col = cad.buscaTransacoesEntreDatas(new Data(1, 1, 1900),new Data(1, 1, 3000));
			bd.commitTransaction();
			return col;
		} 
		catch(ExcecaoObjetoInexistente e) {
			try {if(bd!=null)bd.rollbackTransaction();}catch(Exception e2){}
			throw e;
		}		
		catch(ExcecaoErroCAD e) {
			try {if(bd!=null)bd.rollbackTransaction();}catch(Exception e2){}
			throw e;
		}
		catch(ExcecaoLocal e) {
			try {if(bd!=null)bd.rollbackTransaction();}catch(Exception e2){}
			throw new ExcecaoErroCAD(e);
		}
	}
	
	private Collection getTransacoesReprocessamento(String componente,String loja, Data data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		//retorna a colecao completa de transacoes
		return getTransacoesComponente(componente, loja, data);
		}
	
	private String getUsuarioFtp() throws ExcecaoObjetoInexistente {
		String login= ParametrosGerais.getDescricao("upload.login");
        CSIDebug.println(new StringBuffer("UploaderBaseR::getUsuarioFtpLoja()- login=[")
        .append(login)
        .append("]").toString());
		return login;
	}
	
	private void processaBase(String componente,String loja, Data data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		// Reading happens in its own committed transaction on the local base, before the EP
		// transaction below is opened.
		Collection transacoes=getTransacoesReprocessamento(componente, loja, data);
		Iterator iterator=transacoes.iterator();
		Transacao transacao;
		IntBancoEP banco=null;
		IntRepositorioTransacoes rep=null;
		SpProcessadorTransacao spProc=new SpProcessadorTransacao();
		try {
			banco=FabricaDALEP.getBancoEP();
			rep=FabricaDALEP.getCadastroTransacoes();
		} catch (ExcecaoLocal e) {
			// A failure to get either EP handle is wrapped before any transaction starts, so there
			// is nothing to roll back.
			throw new ExcecaoErroCAD(e);
			}
		try {
			// One EP transaction covers every insert and every processaTransacao call, so an
			// exception on any transaction rolls back the whole base.
			banco.beginTransaction(7);
			while (iterator.hasNext()){
				transacao=(Transacao) iterator.next();
				// A transaction that already exists is not inserted again, yet it is still passed
				// to processaTransacao, so running the same base twice processes its transactions
				// again.
				try {
					//ZZZ rever politica de atualizacao de cadastro
					rep.inclui(transacao);
					} 
				catch (ExcecaoObjetoJaExistente e) {
					//nada a fazer, pois objeto ja existe
					}
				spProc.processaTransacao(transacao, 1, true);
				}
			banco.commitTransaction();
		}	
		catch (Exception e) {
			banco.rollbackTransaction();
			// Every exception, checked or runtime, reaches the caller as ExcecaoErroCAD wrapping
			// an ExcecaoLocal with an empty message.
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
			}
		
		}

	public void setDiretorioBase(String newDiretorioBase) {
		diretorioBase = newDiretorioBase;
	}
	
	private void downloadBaseSP(String componente,String loja,Data data,LogUploaderR log) throws
	ExcecaoObjetoInexistente, 
	ExcecaoErroCAD, 
	ExcecaoParametroInvalido, 
	ExcecaoDadoInvalido, 
	ExcecaoErroInstanciacaoControlador, 
	ExcecaoErroEnvioMensagem  {

		// Unknown stores make getLoja throw ExcecaoObjetoInexistente before anything is sent.
		Loja lojaReal=getLoja(loja);
		String ip=lojaReal.getNumeroIPSPLoja();
		// The host is recorded before sending, so the log names it even when the send fails.
		log.setHostSP(ip);
		String porta=new StringBuffer("").append(lojaReal.getPortaSPLoja()).toString();
		Host host=new Host(ip);
		Servico servico=new Servico(host,porta);
		String portaFTP=new StringBuffer("").append(getPortaFtp()).toString();
		String login=getUsuarioFtp();
		String senha=getSenhaFtp();
		String numCompo=componente.substring(4);
		numCompo=StringUtil.completaString(numCompo,3,'0', true);
		// The message carries the local target directory, which getDiretorioBaseTransacoes has
		// just created, together with the FTP port and credentials.
		MensagemUploadTransacao mensagem= new MensagemUploadTransacao(loja,data,numCompo,getDiretorioBaseTransacoes(componente, data),portaFTP,login,senha);
		// The cast throws ClassCastException if a different reply type comes back, and the
		// caller's generic catch then handles it.
		MensagemRespostaUploadTransacao resposta=(MensagemRespostaUploadTransacao) ControladorDeMensagens.getInstanciaControladorDeMensagens().enviaMensagemImediata(mensagem,servico);
		// A negative reply only sets the error flag. The method still returns normally, so the
		// caller marks downloadSP true and goes on to decompress.
		log.setErro(!resposta.getUploadTransacao());
		}
	
	/**
	 * The first call builds the instance and reads the configuration once; after that the
	 * directory changes only through setDiretorioBase.
	 */
	public static UploaderBaseR getInstance(){
		if (instance==null){
			instance=new UploaderBaseR();
			}
		return instance;
		}

	/**
	 * Checked failures are recorded in the returned log and not thrown. Runtime exceptions from
	 * descompactaBase or processaBase are not caught here and propagate.
	 */
	public LogUploaderR realizaProcessamentoBase(String componente,String loja,Data data){
		CSIDebug.println("UploaderBaseR::getDiretorioBaseTransacoes()- downloadSP");
		LogUploaderR log=new LogUploaderR();
		boolean downSP=false;
		log.setComponente(componente);
		log.setLoja(loja);
		log.setData(data);
		try {
			downloadBaseSP(componente, loja, data, log);
			downSP=true;
			}
		catch (Exception e) {
			e.printStackTrace();
			log.setErro(true);
			log.setExcecaoSP(e);
			//se ocorreu algum erro durante o download, nao descompacta base
			}
		log.setDownloadSP(downSP);
		boolean downPDV=false;
		if (!downSP){
			//tenta obter base do PDV somente se downSP==false
			CSIDebug.println("UploaderBaseR::getDiretorioBaseTransacoes()- downloadPDV");
			downPDV= downloadBasePDV(componente, loja, data);
			log.setDownloadPDV(downPDV);
			}
		// downloadBasePDV always returns false, so this branch runs exactly when downloadBaseSP
		// threw.
		if (!downSP && !downPDV){
			//se nenhum arquivo foi downloadeado entao marca erro e sai
			log.setErro(true);
			CSIDebug.println("UploaderBaseR::getDiretorioBaseTransacoes()- nenhum arquivo processado");
			}
		else {
			//se algum arquivo foi downloadeado entao descompacta
			CSIDebug.println("UploaderBaseR::getDiretorioBaseTransacoes()- descompacta");
			try {
				// Decompression must come first: processaBase opens the transaction base from the
				// directory that this step fills.
				descompactaBase(componente, loja, data);
				CSIDebug.println("UploaderBaseR::getDiretorioBaseTransacoes()- processando");
				processaBase(componente, loja, data);
			}
			catch (ExcecaoLocal e) {
				log.setErro(true);
				// ExcecaoLocal and ExcecaoErroCAD from unpacking or processing are both stored as
				// excecaoEP, apart from the SP-side exception.
				log.setExcecaoEP(e);
				CSIDebug.println("UploaderBaseR::getDiretorioBaseTransacoes()- erro excecaoLocal");
				}
			catch (ExcecaoErroCAD e) {
				log.setErro(true);
				log.setExcecaoEP(e);
				}
			}
		CSIDebug.println("UploaderBaseR::getDiretorioBaseTransacoes()- fim");
		return log;
		}

	}

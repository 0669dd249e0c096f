package com.fensaro.components.sc.lotes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.mensagens.cargaDeBase.RespostaCargaDeBase;
import com.fensaro.info.mensagens.lote.RespostaProcessamentoLote;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ExcecaoMapeamentoBancos;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.services.communication.Host;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.files.Arquivo;
import com.fensaro.services.ftp.IntMonitorDownloadFtp;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeArquivoInvalido;
import com.fensaro.services.gerenciadorEntradasSC.IntGerenciadorEntradasSC;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoEntradasInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.util.CSIDebug;
import java.util.Arrays;
import java.util.Vector;

public class ScLibera implements IntMonitorDownloadFtp
{
    
	private IntGerenciadorEntradasSC gerenciadorEntradas;
    
        private boolean indDepLoteInicDia = false;        



    public void trataRespostaProcessamentoLote(RespostaProcessamentoLote msg, Host origem) throws ExcecaoErroCAD, ExcecaoNaoLocal
    {
       logger("trataRespostaProcessamentoLote() -> INICIO" );
        boolean hoje = true;
       
        try
        {
            
            
            
            ConfComponente componente = buscaComponente(origem);
            
            ChaveString chaveComponente =(ChaveString) componente.getChave();
            
            
            int ula = getControladorNumeroLote().getULA(chaveComponente, hoje);
            
            logger("trataRespostaProcessamentoLote() -> ula do componente [" + chaveComponente + "]: " + ula);
            
            String nomeBanco = IntConstantesLote.getCodigoToNomeBancoLogico(msg.getBaseLote()); 

            // Replies for lots older than the component's current ULA are ignored, so a late reply
            // can never move the ULA back.
            if(msg.getNumLote() >= ula)
            {
				logger("trataRespostaProcessamentoLote() -> lote [" + msg.getNumLote() + "]foi processado? " + msg.isLoteProcessado());               
				if(msg.isLoteProcessado())
				{	logger("trataRespostaProcessamentoLote() -> atualiza componente [" + chaveComponente + "] com ula: " + msg.getNumLote());
					getControladorNumeroLote().atualizaULA(chaveComponente, msg.getNumLote(), hoje);
					int ultimo = getControladorNumeroLote().getUltimoLoteGerado(nomeBanco);
					logger("trataRespostaProcessamentoLote() -> ultimo lote gerado: " + ultimo);
					// The base counts as loaded only when the processed lot is the last one
					// generated for that logical bank. Otherwise the ULA moves on and the status
					// stays the same.
					if(msg.getNumLote() == ultimo)
					{	logger("trataRespostaProcessamentoLote() -> atualiza status do banco [" + msg.getBaseLote() + "] para o componente [" + chaveComponente + "] como CARREGADA");
						getManutencaoComponentes().atualizaStatusDosBancos(chaveComponente, msg.getBaseLote(), "BASECARREGADA");
					}
               }
               else
               {
                  logger("trataRespostaProcessamentoLote() -> atualiza status do banco [" + msg.getBaseLote() + "] para o componente [" + chaveComponente + "] como EM LIBERACAO");
                  getManutencaoComponentes().atualizaStatusDosBancos(chaveComponente, msg.getBaseLote(), "EMLIBERACAO");
                  logger("trataRespostaProcessamentoLote() -> atualizacao status OK");               
                  
                  logger("trataRespostaProcessamentoLote() -> atualiza tipo de arquivo no mapeament para BASE" );               
                  // On failure the last generated lot of the bank is mapped back with file type 0,
                  // together with the EMLIBERACAO status.
                  atualizaLoteBanco(getControladorNumeroLote().getUltimoLoteGerado(nomeBanco),0);
                  logger("trataRespostaProcessamentoLote() -> atualiza Ok" );               
                  
               }
            }
         }
       catch (ExcecaoObjetoInexistente e)
       {
         throw new ExcecaoNaoLocal(e);
       }
       catch (ExcecaoMapeamentoBancos e)
       {
         throw new ExcecaoNaoLocal(e);
       }
       
       logger("trataRespostaProcessamentoLote() -> FIM");

   }


    final void atualizaStatusDoBanco(int banco, String status, ConfComponente componente) throws ExcecaoObjetoInexistente,
        ExcecaoMapeamentoBancos, ExcecaoErroCAD
    {
        ChaveString chave = (ChaveString) componente.getChave();
        logger("atualizaStatusDoBanco() -> atualizando no componente " + chave + " o status do banco " + banco + " para " + status);
        getManutencaoComponentes().atualizaStatusDosBancos(chave, banco, status);
    }
    /**
     * Decides whether a base message may be sent to the component. A null component throws LIB001
     * instead of returning false.
     */
    final boolean verificaPermissaoEnvioMensagemBase(ConfComponente comp) throws ExcecaoParametroInvalido
    {	if(comp != null)
		{	boolean ativo = comp.getAtivo();
			// A movement date on or before today's date counts as "same date". The comparison
			// ignores the time of day.
			boolean mesmaData = comp.getStatus().getDataMovimento().equalsSemHora( getData(true)) ||  comp.getStatus().getDataMovimento().antes(getData(true));
			boolean estadoFechado = comp.getStatus().getEstadoAtual().getEstado().equals("FECHADO")||comp.getStatus().getEstadoAtual().getEstado().equals("FECHADO_AV");
			logger("verificaPermissaoEnvioMensagemBase() -> Informacoes do componente [" + comp.getNumeroComponente() + "]");
			logger("verificaPermissaoEnvioMensagemBase() -> ativo: " + ativo );
			logger("verificaPermissaoEnvioMensagemBase() -> tipo: " + comp.getTipo());
			logger("verificaPermissaoEnvioMensagemBase() -> data movto: " + comp.getStatus().getDataMovimento());
			logger("verificaPermissaoEnvioMensagemBase() -> data do sp: " + getData(true));
			logger("verificaPermissaoEnvioMensagemBase() -> mesma data: " + mesmaData);
			logger("verificaPermissaoEnvioMensagemBase() -> estado fechado: " + estadoFechado);
			// An inactive component is always refused. An active one is allowed when its date is
			// not ahead, or when its state is FECHADO or FECHADO_AV.
			boolean resultado = ativo && (mesmaData || estadoFechado);
			logger("verificaPermissaoEnvioMensagemBase() -> resultado: " + resultado);
			return resultado;
        }
        else
        throw new ExcecaoParametroInvalido("LIB001", "Componente nulo");
    }

    /**
     * With indDepLoteInicDia false the check always passes. When it is true, the movement date
     * must not be after the reference date.
     */
    private boolean verificaPermisaoEnvioMenssagemLote(Data datamov, boolean hoje) throws ExcecaoParametroInvalido
    { CSIDebug.println("SCLibera:verificaPermisaoEnvioMenssagemLote-datamov=");
      if (!indDepLoteInicDia)
        return true;
	  else  
	    return !datamov.depoisSemHora( getData(hoje));
    }

    public synchronized void trataRespostaCargaDeBase(RespostaCargaDeBase msg, Host origem) throws ExcecaoErroCAD,
        ExcecaoNaoLocal
    {	logger("trataRespostaCargaDeBase() -> trataRespostaCargaDeBase -> INICIO");
        
        boolean hoje = true;
        
        try
        {
            logger("trataRespostaCargaDeBase() -> busca componente na CACHE pelo host " + origem.getEndereco());
            ConfComponente componente = getManutencaoComponentes().buscaComponentePorHost(origem);
            
            ChaveString chaveComponente =(ChaveString) componente.getChave();
            logger("trataRespostaCargaDeBase() -> Foi encontrado o componente [" + chaveComponente + "]");
            
            String nomeBanco = IntConstantesLote.getCodigoToNomeBancoLogico(msg.getBase()); 
            
            logger("trataRespostaCargaDeBase() -> Base da ula [" + msg.getUlg() + "] foi carregada(null/transacaErro)? " + msg.getTransacaoErro());
            // A null transaction error means the load worked. Any non-null value puts the base
            // back into release and resets the lot mapping.
            if(msg.getTransacaoErro() == null)
            {	int ula = getControladorNumeroLote().getULA(chaveComponente, true);
				logger("trataRespostaCargaDeBase() -> ula atual do componente [" + chaveComponente + "]: " + ula);
				logger("trataRespostaCargaDeBase() -> ula que vem na mensagem: " + msg.getUlg());
				logger("trataRespostaCargaDeBase() -> atualiza ula do componente " + chaveComponente + " para " + msg.getUlg());
				getControladorNumeroLote().atualizaULA(chaveComponente, msg.getUlg(), hoje);
				int ultimo = getControladorNumeroLote().getUltimoLoteGerado(nomeBanco);
				logger("trataRespostaCargaDeBase() -> ultimo lote gerado ["+nomeBanco+"] : " + ultimo);
				if (msg.getUlg() == ultimo)
				{	logger("trataRespostaCargaDeBase() -> atualiza status do banco [" + msg.getBase() + "] para o componente [" + chaveComponente + "] como CARREGADA");
					getManutencaoComponentes().atualizaStatusDosBancos(chaveComponente, msg.getBase(), "BASECARREGADA");
				}
				else if(msg.getUlg() < ultimo){
					logger("trataRespostaCargaDeBase() -> atualiza status do banco [" + msg.getBase() + "] para o componente [" + chaveComponente + "] como CARREGADA");
					getManutencaoComponentes().atualizaStatusDosBancos(chaveComponente, msg.getBase(), "BASECARREGADA");
					// Every lot after the one the component reports, up to the last generated, is
					// notified again. For example, with ulg 5 and last lot 8, lots 6, 7 and 8 are
					// sent only to this component.
					for(int i = msg.getUlg() + 1; i <= ultimo; i++){
						logger("trataRespostaCargaDeBase() -> re-notificando componentes do lote " + i);
						notificaComponentes(msg.getBase(), true, 0, i, geraIdLotes(i), chaveComponente.toString());
					}
					
				} 
			}
			else
			{
				logger("trataRespostaCargaDeBase() -> atualiza status do banco [" + msg.getBase() + "] para o componente [" + chaveComponente + "] como EM LIBERACAO");
				getManutencaoComponentes().atualizaStatusDosBancos(chaveComponente, msg.getBase(), "EMLIBERACAO");
				logger("trataRespostaCargaDeBase() -> atualiza tipo de arquivo no mapeament para BASE" );               
				atualizaLoteBanco(getControladorNumeroLote().getUltimoLoteGerado(nomeBanco),0);
				logger("trataRespostaCargaDeBase() -> atualiza Ok" );               
			}
			
		}
		catch (ExcecaoObjetoInexistente e)
		{	e.printStackTrace();
		}
		catch (ExcecaoMapeamentoBancos e)
		{	throw new ExcecaoNaoLocal(e);
		}
		
		logger("trataRespostaCargaDeBase() -> FIM");
	}
    /**
     * Compacts the base into the lot file named after ulg; the id returned in the result is the
     * same id used for that file name. DAL and invalid-entry-bank failures are rethrown as
     * ExcecaoErroCAD, so no result is built when compaction fails.
     */
    public synchronized ResultadoCompactacaoBase compactaBase(String banco, boolean hoje, long ulg)
        throws ExcecaoErroCAD
    {	
		logger("compactaBase() -> INICIO");
		String idLote = geraIdLotes(ulg);
		String nomeLote = getNomeArquivoLote(idLote);
		try
		{	logger("compactaBase() -> diretorio de lote" + getDirLotes() );
			logger("compactaBase() -> vou compactar base " + banco + " no arquivo de lote " + nomeLote);
			
			
			

            gerenciadorEntradas.compactaBase(banco, hoje, getDirLotes(), nomeLote);

			logger("compactaBase() -> compacta base OK");
		}
		catch (ExcecaoDAL e)
		{	throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoBancoEntradasInvalido e)
		{	throw new ExcecaoErroCAD(e);
		}
				
		ResultadoCompactacaoBase resultadoCompacta = new ResultadoCompactacaoBase(ulg, idLote);
		
		logger("compactaBase() -> FIM");
		
		return resultadoCompacta;
	}

/**
 * Stores the given value as the new ULG; it does not add to it.
 */
public synchronized void incrementaULG(long ulg, boolean hoje) throws ExcecaoErroCAD
{
logger("incrementaULG() -> vou setar ulg do sp para: " + ulg);
getControladorNumeroLote().setULG(ulg, hoje) ;
logger("incrementaULG() -> ulg OK");   

}

private Vector criaVetorBancos() throws ExcecaoNaoLocal
{   
    logger("criaVetorBancos() -> INICIO");
    Vector bancos = new Vector();
    Vector vetorBancos = new Vector();
    
    vetorBancos = IntConstantesLote.getBancosLogicos();
    // Kept parallel to vetorBancos until the sort; after the sort only the numbers are still
    // meaningful.
    int[ ] numeroLotes = new int[vetorBancos.size()];
    
     try
     {
         logger("criaVetorBancos() -> Vou varrer vetor bancos....");
         for (int i = 0; i < vetorBancos.size(); i++)
         {   
             String banco = (String) vetorBancos.get(i);
             logger("criaVetorBancos() -> Banco - " + banco); 
             
             
             numeroLotes[i] = getControladorNumeroLote().getUltimoLoteGerado(banco);
             logger("criaVetorBancos() -> Banco - " + banco);  
             
         }
      
         logger("criaVetorBancos() -> Vou varrer vetor bancos novamente....");
         
         // The lot numbers are sorted before the banks are looked up, so the list comes out in
         // ascending last-lot order, not in the order the constants give. getBanco has to map each
         // lot number back to a single bank; two banks with equal last lots would resolve to the
         // same one.
         Arrays.sort(numeroLotes);    
         
         for (int i = 0; i < vetorBancos.size(); i++)
         {	String banco = getControladorNumeroLote().getBanco(numeroLotes[i]);
			 logger("criaVetorBancos() -> Banco - " + banco);    
			 logger("criaVetorBancos() -> Numero Lote - " + numeroLotes[i]);   
			 
			 int codigoBanco = IntConstantesLote.getCodigoBancoLogico(banco);
			 // Each entry is the bank's numeric code stored as a String.
			 bancos.add( "" + codigoBanco);
			 
			 logger("criaVetorBancos() -> Banco - " + banco);       
			 
		}
	}   
	catch (ExcecaoObjetoInexistente e)
		{logger(e);
		e.printStackTrace();
		throw new ExcecaoNaoLocal(e);
    }
    catch (ExcecaoMapeamentoBancos e)
    { logger(e);
      e.printStackTrace();
      throw new ExcecaoNaoLocal(e);
    }
  
  logger("criaVetorBancos() -> FIM");
  return bancos;
}


    /**
     * The lot id is the formatted lot number; compactaBase uses it both for the file name and for
     * the result.
     */
    public String geraIdLotes(long ulg)
    {
        String resposta = geraNumeroLoteFormatado(ulg);
        return resposta;
    }

	
	/**
	 * Builds the descriptor the component uses to download the lot over FTP. A null date throws
	 * ExcecaoParametroInvalido.
	 */
	private InfoLote getInfoLote(Data data, String idLote, long ulg, int banco)
		throws ExcecaoParametroInvalido
	{	logger("getInfoLote() -> INICIO");
		
		if(data == null)
		throw new ExcecaoParametroInvalido();
		
		Arquivo arquivo = new Arquivo();
		arquivo.setCaminhoOrigem(getDirLotesFtp());

		try
		{
			arquivo.setNomeArquivo(nomeArquivoLote(idLote));
		} catch (ExcecaoNomeArquivoInvalido e)
		{
			// An invalid file name is rethrown as a parameter error so callers handle one
			// exception type.
			throw new ExcecaoParametroInvalido(e);
		}
		
		InfoLote infoLote = new InfoLote(getServicoLotes(), arquivo, idLote, data, banco);
		// The ulg is narrowed to int, so values above Integer.MAX_VALUE would wrap.
		infoLote.setNumLote((int) ulg);

		String login = getParametros().getLoginFtp();
		String senha = getParametros().getSenhaFtp();
		
		infoLote.setLogin(login);
		infoLote.setSenha(senha);
		
		logger("getInfoLote() -> data do lote: " + infoLote.getData());
		logger("getInfoLote() -> caminho origem: " + infoLote.getArquivo().getCaminhoOrigem());
		logger("getInfoLote() -> nome arquivo: " + infoLote.getArquivo().getNomeArquivo());
		logger("getInfoLote() -> servidor ftp: " + infoLote.getServico().getHost().getEndereco());
		logger("getInfoLote() -> porta ftp: " + infoLote.getServico().getIdentificadorServico());
		logger("getInfoLote() -> login ftp: " + infoLote.getLogin());
		// The password is masked in the log while the login is shown.
		logger("getInfoLote() -> senha ftp: ****");
		logger("getInfoLote() -> ULG do SP: " + infoLote.getNumLote());
		
		logger("getInfoLote() -> FIM");
		
		return infoLote;
	}
	

/**
 * Overload that calls the four-argument version with the last flag false.
 */
private synchronized void liberaBasesComponentes(int banco, Vector componentes, boolean hoje)
    throws ExcecaoErroCAD, ExcecaoNaoLocal
{	liberaBasesComponentes(banco, componentes, hoje, false);
}
}

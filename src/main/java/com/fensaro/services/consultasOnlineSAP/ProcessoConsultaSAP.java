package com.fensaro.services.consultasOnlineSAP;

import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.AcessoCadastroSP;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.GeracaoPortaSaida;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.MapeadorDadosSaida;
import com.fensaro.components.sdi.util.SDISAXHandler;
import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.dados.DadoSolicitacaoSAP;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosXMLBusinessConnector;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroConexao;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroDesconexao;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroEscrita;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.info.sdi.interfacesEntradaSaida.ProcessadorXMLBusinessConnector;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.consultasOnline.LogConsultasOnline;
import com.fensaro.services.consultasOnline.LogsConsultasOnlinePorLoja;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoCampoArquivoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoFaltaCampoTipificacao;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.ProcessListener;
import com.fensaro.utilities.processListener.ResponseProcessExecution;

/**
 * Componente responsável por executar a tarefa de consulta ao SAP.
 * 
 * Realiza as seguintes atividades:
 * 
 *    - método notifyProcessExecution recebe a solicitação da consulta em um evento, busca o layout
 *      e realiza a consulta junto ao sistema externo, de acordo com o layout de solicitação / resposta
 *    
 *    O componente faz a geração de log da consulta registrando no monitor de logs
 * 
 * Todo componente que estender essa classe deve implementar os métodos abstratos, entre eles
 * criarSolicitacao e criarResponseProcesso
 * 
 */
public abstract class ProcessoConsultaSAP implements ProcessListener 
{
	
	// SDI :
	private LayoutSDI layout;
	private MapeadorDadosSaida map;
	private AcessoCadastroSP acessoDados;
	private SDISAXHandler xmlUtil;
	private StringBuffer logConsulta;
	
	/**
	 * Nome do layout utilizado para capturar o nome do layout a ser utilizado
	 * @return String : nome do layout para utilização
	 */
	protected abstract String getNomeLayout();

	/** método responsável por disparar e executar a requisição
	 *  Faz a busca do layout de acordo com o evento recebido
	 *  	- Prepara a consulta ao BC  
	 *  Faz a chamada ao sistema externo : SAP
	 *  Monta a resposta 
	 *  @throws Exception 
	 */
	@Override
	public final 
	ResponseProcessExecution notifyProcessExecution(ProcessEvent event) 
	throws Exception 
	{
		System.out.println("ProcessoConsultaSAP::notifyProcessExecution - INICIO");

		long tInicioConsulta = System.currentTimeMillis();
		
		// Starts from the default response, so it is returned unchanged when the request or the
		// layout is null, or when no XML is prepared.
		ResponseProcessoConsultaSAP retorno = retornoPadrao();
		
		System.out.println("ProcessoConsultaSAP::notifyProcessExecution - criando solicitacao...");
		DadoSolicitacaoSAP solicicacao = criarSolicitacao(event);

		System.out.println("ProcessoConsultaSAP::notifyProcessExecution - buscando layout...");
		long tInicioBuscaLayout = System.currentTimeMillis();
		LayoutSDI layout = buscaLayout(event);
		long tBuscandoLayout = System.currentTimeMillis() - tInicioBuscaLayout;
		System.out.println("ProcessoConsultaSAP::notifyProcessExecution - Tempo da busca do layout (ms) : " 
				+ tBuscandoLayout);
		
		// Verifica se possui layout e solicitação
		if (solicicacao != null && layout != null)
		{
			try 
			{
				System.out.println("ProcessoConsultaSAP::notifyProcessExecution - gerando XML...");
				long tInicioXML = System.currentTimeMillis();
				// Fills the layout's output port from the request. This must run before
				// consultaSistemaExterno, because the processor reads what was generated into that
				// same layout.
				preparaXML(solicicacao, event);
				long tXML = System.currentTimeMillis() - tInicioXML;
				System.out.println("ProcessoConsultaSAP::notifyProcessExecution - " +
						"Tempo de geracao do XML (ms) : " + tXML);
				
				//...realiza a consulta
				System.out.println("ProcessoConsultaSAP::notifyProcessExecution - consultando sistema externo...");
				long tInicioConsultaSAP = System.currentTimeMillis();
				// Stays null on a successful read. Only a read error that trataRetornoErroSAP
				// swallows yields the last raw response, so criarResponseProcesso must accept
				// null.
				String xmlRecebido = consultaSistemaExterno(layout);
				long tConsultaSAP = System.currentTimeMillis() - tInicioConsultaSAP;
				System.out.println("ProcessoConsultaSAP::notifyProcessExecution - " +
						"Tempo da consulta ao SAP (ms) : " + tConsultaSAP);
			
				System.out.println("ProcessoConsultaSAP::notifyProcessExecution - criando resposta da consulta...");
				long tInicioCriaResp = System.currentTimeMillis();
				
				retorno = criarResponseProcesso(xmlRecebido);
				
				long tCriaResp = System.currentTimeMillis() - tInicioCriaResp;
				System.out.println("ProcessoConsultaSAP::notifyProcessExecution - " +
						"Tempo da geracao da resposta (ms) : " + tCriaResp) ;
			} 
			catch (ExcecaoErroLeitura e) 
			{
				
				e.printStackTrace();
				// Only read and connection errors become error responses. Other checked exceptions
				// from preparaXML, and any exception from the subclass hooks, propagate and skip
				// the log step below.
				retorno = criarResponseProcessoErroLeitura(e);
			}
			catch (ExcecaoErroConexao e) 
			{
				e.printStackTrace();
				retorno = criarResponseProcessoErroConexao(e);
			}
		}
		
		// Gera registro do log no monitor -----------
		if (getIdentificadorLog() != null)
		{
			System.out.println("ProcessoConsultaSAP::notifyProcessExecution - getIdentificadorLog() = " + getIdentificadorLog());
			long tInicioLog = System.currentTimeMillis();			
			
			// Verifica se o log deve ir para a central de log ou nao 
			if(getLoja() == null)
			{
				if(getLogConsulta()!=null)
				{
					System.out.println("ProcessoConsultaSAP::notifyProcessExecution - Log != null");
					LogConsultasOnline.registrarConsulta(getIdentificadorLog(), getLogConsulta());
				}
				
				if(getExcecaoConsulta() != null)
				{
					System.out.println("ProcessoConsultaSAP::notifyProcessExecution - Excecao != null");
					LogConsultasOnline.registrarExcecao(getIdentificadorLog(), getExcecaoConsulta());
				}
			}
			else
			{
				LogsConsultasOnlinePorLoja.registraConsulta(getIdentificadorLog() , getLogConsulta(), getLoja());
			}
						
			long tLog = System.currentTimeMillis() - tInicioLog;
			System.out.println("ProcessoConsultaSAP::notifyProcessExecution - " +
					"Tempo da geracao do log (ms) : " + tLog) ;			
		}

		long tFimConsulta = System.currentTimeMillis() - tInicioConsulta;
		System.out.println("ProcessoConsultaSAP::notifyProcessExecution - " +
				"Tempo total da consulta (ms) : " + tFimConsulta) ;		
		
		System.out.println("ProcessoConsultaSAP::notifyProcessExecution - retorno = " + retorno);
		System.out.println("ProcessoConsultaSAP::notifyProcessExecution - FIM");

		return retorno;
	}
	
	/**
	 * método que realiza a conversão do XML recebido e atualiza as informações na resposta para a
	 * a aplicação chamadora 
	 * 
	 * @param xmlRetorno : XML recebido do sistema externo
	 * @return resposta da consulta
	 */
	protected abstract ResponseProcessoConsultaSAP criarResponseProcesso(String xmlRetorno);
	
	/**
	 * método que cria a resposta quando ocorre erro de conexão com o sistema externo
	 */
	protected abstract ResponseProcessoConsultaSAP criarResponseProcessoErroConexao(ExcecaoErroConexao e);
	
	/**
	 * método que cria a resposta quando ocorre erro de leitura no sistema externo
	 */
	protected abstract ResponseProcessoConsultaSAP criarResponseProcessoErroLeitura(ExcecaoErroLeitura e);
	
	/**
	 * Método resposável por preparar a solicitação a ser utilizada na consulta
	 * 
	 * @param event : Evento contendo as informações necessárias para montagem da solicitação
	 * @return DadosSolicitacaoSAP : Objeto preenchido
	 */
	protected abstract DadoSolicitacaoSAP criarSolicitacao (ProcessEvent event);
	
	
	/**
	 * método responsável por preparar o XML de solicitação a partir do layout e da solicitação,
	 * usando os cadastros do evento recebido.
	 * 
	 * @param solicitacao : objeto representando a solicitacao
	 * @param evento : evento recebido 
	 * @throws ExcecaoErroLeitura 
	 * @throws SDIIOException 
	 * @throws ExcecaoErroCAD 
	 * @throws ExcecaoCADFatal 
	 * @throws ExcecaoCampoArquivoInvalido 
	 * @throws ExcecaoParametroInvalido 
	 * @throws ExcecaoFaltaCampoTipificacao 
	 * @throws ExcecaoErroEscrita 
	 */
	private void preparaXML(DadoSolicitacaoSAP solicitacao, ProcessEvent evento) 
	throws ExcecaoErroEscrita, ExcecaoFaltaCampoTipificacao, 
	ExcecaoParametroInvalido, ExcecaoCampoArquivoInvalido, ExcecaoCADFatal, 
	ExcecaoErroCAD, SDIIOException, ExcecaoErroLeitura 
	{

		// Only an EventConsultaSAP carries the registry concentrator. For any other event, or a
		// null concentrator, nothing is generated and the query runs with whatever the layout
		// already holds.
		ConcentradorCadastrosP2K conc = null;
		if(evento instanceof EventConsultaSAP)
			conc = ((EventConsultaSAP)evento).getConcCadastros();
			
		if(conc != null)
		{	
			// A new mapper and data accessor are built on every call and kept in fields.
			// Concurrent calls on one instance therefore overwrite each other's state.
			setMap(new MapeadorDadosSaida(conc));
			setAcessoDados(new AcessoCadastroSP());
			
			GeracaoPortaSaida geraSaida = 
				new GeracaoPortaSaida(getMap(), getAcessoDados());
					
			// The layout is read from the field, which buscaLayout set earlier in
			// notifyProcessExecution. Calling this before a layout is found throws
			// NullPointerException.
			geraSaida.geraPortaSaida(getLayout(), getLayout().getAtributos(), solicitacao, 0, 0);
		}
	}		

	/**
	 * método responsável publicar a solicitacao na porta de entrada :SAP e receber o retorno
	 * 
	 * Obtém o ProcessadorBC dos atributos do layout e envia a solicitação pra ele,
	 * 
	 * Em caso de erro de leitura, coloca a última resposta em retorno
	 * @throws ExcecaoErroLeitura 
	 * @throws ExcecaoErroConexao
	 */
	private
	String consultaSistemaExterno(LayoutSDI layout_) 
	throws ExcecaoErroConexao, ExcecaoErroLeitura 
	{
		System.out.println("ProcessoConsultaSAP::consultaSistemaExterno - INICIO");
		String retorno = null;
		
		// Faz solicitação
		if(layout_.getAtributos() instanceof AtributosXMLBusinessConnector)
		{
			AtributosXMLBusinessConnector atribBC = 
				(AtributosXMLBusinessConnector)layout_.getAtributos();
			
			// The processor at index 1 of the attributes is assumed to be a
			// ProcessadorXMLBusinessConnector. A different type there throws ClassCastException,
			// which is not caught here.
			ProcessadorXMLBusinessConnector procBC = 
				(ProcessadorXMLBusinessConnector)atribBC.getProcessador(1);
			
			try
			{
				System.out.println("ProcessoConsultaSAP::consultaSistemaExterno - vai abrir conexao...");
				procBC.conecta();
				
				System.out.println("ProcessoConsultaSAP::consultaSistemaExterno - vai fazer a consulta...");
				procBC.readLine();
				
				System.out.println("ProcessoConsultaSAP::consultaSistemaExterno - fez a consulta...");
				
				String tipo = procBC.getTipoUltimoRetorno();
				String codigo = procBC.getCodigoUltimoRetorno();
				String descricao = procBC.getDescricaoUltimoRetorno();
				
				System.out.println("ProcessoConsultaSAP::consultaSistemaExterno - vai tratar o retorno...");
				// A null exception means the read completed. The subclass decides from type, code
				// and description whether the SAP return still counts as an error and throws
				// ExcecaoErroLeitura.
				trataRetornoErroSAP(tipo, codigo, descricao, null);
				
			} 
			catch (ExcecaoErroLeitura e) 
			{
				
				e.printStackTrace();
				
				// Captura a resposta
				retorno = procBC.getUltimaResposta();
				
				// Captura o retorno
				String tipo = procBC.getTipoUltimoRetorno();
				String codigo = procBC.getCodigoUltimoRetorno();
				String descricao = procBC.getDescricaoUltimoRetorno();				
			
				trataRetornoErroSAP(tipo, codigo, descricao, e);
				
				
			} finally {
				try {
					System.out.println("ProcessoConsultaSAP::consultaSistemaExterno - vai fechar a conexao...");
					
					// Disconnect always runs, even after a failed connect. Its errors are
					// discarded so they never hide the result or the original exception.
					procBC.desconecta();
				} catch (ExcecaoErroDesconexao e) {
				}
			}
		}
		System.out.println("ProcessoConsultaSAP::consultaSistemaExterno - FIM");
		
		return retorno;
		
	}
	
	/**
	 * Throwing ExcecaoErroLeitura makes notifyProcessExecution answer with
	 * criarResponseProcessoErroLeitura. Returning normally lets processing continue.
	 */
	protected abstract void trataRetornoErroSAP(String tipo, String codigo, String descricao, ExcecaoErroLeitura e) throws ExcecaoErroLeitura;

	private void setAcessoDados(AcessoCadastroSP newAcessoDados) {
		acessoDados = newAcessoDados;
	}

	private void setMap(MapeadorDadosSaida newMap) {
		map = newMap;
	}

	private void setXmlUtil(SDISAXHandler newXmlUtil) {
		xmlUtil = newXmlUtil;
	}
	
	protected abstract String getIdentificadorLog();
	
	private static ParametrosInternacionalizacao pi = new ParametrosInternacionalizacao();

    protected abstract Exception getExcecaoConsulta();

    /**
     * metodo responsavel por criar a resposta padrao. Todas as classes devem retornar uma resposta
     * padrao e preencher seus atributos caso haja mais informacoes (remessa, erro, etc)
     * 
     * @return : uma resposta padrao (sem erro - para processamento)
     */
	protected abstract
	ResponseProcessoConsultaSAP retornoPadrao();
	
	/**
	 * método responsável por buscar o layout a ser utilizado na consulta
	 * 
	 * @return layout: layout a ser utilizado nas consultas
	 */
	protected 
	LayoutSDI buscaLayout(ProcessEvent event) 
	{
		System.out.println("ProcessoConsultaSAP::buscaLayout - INICIO");
		
		LayoutSDI retorno = null;
		
		// The first layout found is cached for the lifetime of this instance. Later events reuse
		// it, even if their content differs.
		if(this.getLayout() != null)
		{
			retorno = getLayout();
		}
		else
		{
			String nomeLayout = getNomeLayout();
			
			System.out.println("ProcessoConsultaSAP::buscaLayout - nomeLayout: " + nomeLayout);
				
			if(nomeLayout != null) 
			{
				// A non-EventConsultaSAP event leaves retorno null. The null is then cached, so
				// the next call searches again.
				if(event instanceof EventConsultaSAP)
				{
					EventConsultaSAP eventConsultaSAP = (EventConsultaSAP)event;
				
					retorno = buscaLayout(nomeLayout);
				}
			}
			
			setLayout(retorno);
		}
		
		System.out.println("ProcessoConsultaSAP::buscaLayout - retorno = " + retorno);
		System.out.println("ProcessoConsultaSAP::buscaLayout - FIM");
		return retorno;
	}
	
	protected static String getDataFormatada(Data dia) 
	{
		try 
		{
			// Assumes horaToString yields at least six digits as HHMMSS. Inserting colons at 2 and
			// then 5 turns "143005" into "14:30:05".
			StringBuffer resultado = new StringBuffer(dia.getHora().horaToString());
			
			resultado.insert(2, ':');
			resultado.insert(5, ':');
			// Produces the date, a space, then the time. Any failure, such as a null hour, falls
			// back to dia.toString(), while a null dia throws NullPointerException from the catch
			// block.
			resultado = new StringBuffer(String.valueOf(pi.dataToString("dd/mm/yyyy", dia))).append(" ").append(resultado.toString());
			return resultado.toString();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return dia.toString();
		}
	}

	private LayoutSDI getLayout() {
		return layout;
	}

	protected abstract String getLogConsulta();

	private MapeadorDadosSaida getMap() {
		return map;
	}

	/**
	 * Returns null by default, which sends the log to the central log. A subclass overrides this
	 * to log per store.
	 */
	protected String getLoja() 
	{
		return null;
	}

	private AcessoCadastroSP getAcessoDados() 
	{
		return acessoDados;
	}

	private SDISAXHandler getXmlUtil() {
		return xmlUtil;
	}
	
	private void setLayout(LayoutSDI newLayout) {
		layout = newLayout;
	}
	
	private final LayoutSDI buscaLayout(String chaveLayout)
	{
		LayoutSDI retorno = null;
		
		try 
		{
			// Any lookup failure is swallowed and yields null. The caller then skips the query and
			// returns the default response.
			retorno = FabricaDALEP.getCadastroLayoutSDI().busca(new ChaveString(chaveLayout));
			setLayout(retorno);
		} 
		catch (Exception e) {}
		
		return retorno;
	}
}

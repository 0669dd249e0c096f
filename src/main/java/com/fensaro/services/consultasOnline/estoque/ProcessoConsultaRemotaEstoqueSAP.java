/*
 * Sends stock query events to a remote service through the shared message controller instead of
 * calling SAP here, and returns that service's response. The service is looked up per store, with
 * a local default address as fallback. Each call also builds a timing log line (controller setup,
 * service lookup and round trip) and records it per store under "estoque_EP". The controller is
 * held in a static field shared by all instances, and each call gets it again if it is still null.
 */
package com.fensaro.services.consultasOnline.estoque;

import com.fensaro.components.sdi.mensagens.MensagemConsultaRemotaEstoqueSAP;
import com.fensaro.components.sdi.mensagens.MensagemResponseConsultaRemotaEstoqueSAP;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.AcessoCadastroSP;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.MapeadorDadosSaida;
import com.fensaro.components.sdi.util.SDISAXHandler;
import com.fensaro.info.mensagens.estoque.MensagemConsultaExternaEstoque;
import com.fensaro.info.mensagens.estoque.MensagemEstoque;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.consultasOnline.LogsConsultasOnlinePorLoja;
import com.fensaro.services.consultasOnlineSAP.ParametrosConsultasSAP;
import com.fensaro.util.StringUtil;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.ProcessListener;
import com.fensaro.utilities.processListener.ResponseProcessExecution;

public class ProcessoConsultaRemotaEstoqueSAP implements ProcessListener
{
	/************* ATRIBUTOS STATIC/FINAL ***************/
	private static String ID_PROCESSO_CONSULTA_ESTOQUE_SAP = "consultaEstoqueSAP";
	

	/************* ATRIBUTOS ****************/
	private static String NOME_LAYOUT = "ConsultaEstoque_BCSAP";

	private static LayoutSDI layout;
	private MapeadorDadosSaida map;
	private AcessoCadastroSP acessoDados;
	private SDISAXHandler xmlUtil;
	
	private String TAG_SITUACAO_ESTOQUE = "";
	private String TAG_QTD_ESTOQUE = "E_QTDE";
	private String CODIGO_SAP_ESTOQUE_INDISPONIVEL = "396";
	private String CODIGO_SAP_EXIGE_ESN = "404";
		
	private StringBuffer strLogConsulta = new StringBuffer("");
	
	private int qtdErrosConexao  = 0;
	private Exception excecaoOcorrida;
	private MensagemEstoque msgEstoque;
	
	private Servico servicoConsSAP = null;

	/**
	 * Static, so the first instance that obtains the controller provides it to every later
	 * instance.
	 */
	private static ControladorDeMensagens ctrlMens;

	private static final String IP_DEFAULT_CONS_SAP = "127.0.0.1";
	private static final String PORTA_DEFAULT_CONS_SAP = "5556";

	private static final String COD_IP_CONS_SAP = "IP_CONS_EST_SAP";
	private static final String COD_PORTA_CONS_SAP = "PORTA_CONS_EST_SAP";
	

	
	
	
	/**
	 * Failure to get the controller is swallowed here; notifyProcessExecution tries again when the
	 * field is still null.
	 */
	public ProcessoConsultaRemotaEstoqueSAP()
	{
		try
		{
			ctrlMens =  ControladorDeMensagens.getInstanciaControladorDeMensagens();
		}
		catch (Exception e)
		{
		}
	}
	
	public Servico getServicoConsultaSAP(String codLoja)
	{
		Servico servicoDefaultConsSAP = null;
		try
		{
			servicoDefaultConsSAP = ParametrosConsultasSAP.getServicoPorLojaTipo(codLoja, "EST");
		}
		catch (Exception e)
		{
			try
			{
				Host hostPadrao = new Host(this.IP_DEFAULT_CONS_SAP);
				servicoDefaultConsSAP = new Servico(hostPadrao, this.PORTA_DEFAULT_CONS_SAP);
			}
			catch (Exception e1)
			{
			}
		
		}
		return servicoDefaultConsSAP;
	}	
	

	/**
	 * The event must be an EventConsultaEstoque, because it is cast without a check. The result
	 * starts as ESTOQUE_INDEFINIDO. A send failure switches it to ERRO_CONEXAO only for external
	 * queries, and a received reply replaces it entirely.
	 */
	public ResponseProcessExecution notifyProcessExecution(ProcessEvent event) throws Exception
	{
	    
	   	    
		
	    ResponseProcessoConsultaEstoque retorno = new ResponseProcessoConsultaEstoque(ID_PROCESSO_CONSULTA_ESTOQUE_SAP);
	    retorno.setSituacaoEstoque(ResponseProcessoConsultaEstoque.ESTOQUE_INDEFINIDO);
	    
		StringBuffer logConsulta = new StringBuffer();
		long iniInstCtrlMens = System.currentTimeMillis();
		if (ctrlMens == null)
			ctrlMens =  ControladorDeMensagens.getInstanciaControladorDeMensagens();
		
		// Measures only the time spent getting the controller; it is near zero when the static
		// field was already set.
		long tmpIniCtrlMens = System.currentTimeMillis() - iniInstCtrlMens;

	    logConsulta.append("TMP_INI_CTRL_MENS (ms): "+StringUtil.completeStringCHAR(tmpIniCtrlMens+"", 12)+", ");	    
	    

	    
	    // MONTA A MENSAGEM
	    MensagemEstoque msgEstoque = ((EventConsultaEstoque)event).getMsg();
	    EventConsultaEstoque eventoConsEstoque = (EventConsultaEstoque)event;
	    MensagemConsultaRemotaEstoqueSAP msgRemota = new MensagemConsultaRemotaEstoqueSAP();
	    msgRemota.setEvento(eventoConsEstoque);
	    

	    
	    // OBTEM SERVICO DE CONSULTA DE ESTOQUE
	    long iniInstSvc = System.currentTimeMillis();
	    // The returned service is dereferenced for the log just below, so a null service fails
	    // before any message is sent.
	    Servico svc = this.getServicoConsultaSAP(eventoConsEstoque.getMsg().getLoja());
	    long tmpBuscaSvc = (System.currentTimeMillis() - iniInstSvc);
	    logConsulta.append("TMP_BUSCA_SERV_REMOTO (ms): "+StringUtil.completeStringCHAR(tmpBuscaSvc+"", 12)+", ");	    
	    logConsulta.append("ID_SERV_REMOTO (ms): "+StringUtil.completeStringCHAR(svc.getHost().getEndereco()+":"+svc.getIdentificadorServico()+"", 25)+", ");	    
	    

	    // FAZ A CONSULTA DE ESTOQUE
	    MensagemResponseConsultaRemotaEstoqueSAP resposta = null;
	    
	    long iniEnvConsulta = System.currentTimeMillis();
	    try
	    {
	        // The reply is cast to the stock response message type; any other reply type raises
	        // ClassCastException out of this method.
	        resposta = (MensagemResponseConsultaRemotaEstoqueSAP)ctrlMens.enviaMensagemImediata(msgRemota, svc);
	    }
	    catch(ExcecaoErroEnvioMensagem e)
	    {
	        if (msgEstoque instanceof MensagemConsultaExternaEstoque)
	        {
	        	retorno.setSituacaoEstoque(ResponseProcessoConsultaEstoque.ERRO_CONEXAO);
	        }

	        e.printStackTrace();
	    }
	    // FIM PROCESSAMENTO CONSULTA DE ESTOQUE
	    long retornoConsulta = System.currentTimeMillis() - iniEnvConsulta;
	    logConsulta.append("TMP_PROC_CONSULTA (ms): "+StringUtil.completeStringCHAR(retornoConsulta+"", 20));	    
	    
	    if (resposta != null)
	    {
	        retorno =  resposta.getResposta();
	    }
	    
	    
	    // The log is recorded for every completed call, including failed sends, keyed by the store
	    // of the original message.
	    LogsConsultasOnlinePorLoja.registraConsulta("estoque_EP",
                                                    logConsulta.toString(), msgEstoque.getLoja());
	    
	    return retorno;

	}
	
	
}

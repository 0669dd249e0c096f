package com.fensaro.services.consultasOnline.esn;

import com.fensaro.components.sdi.mensagens.MensagemConsultaRemotaESNSAP;
import com.fensaro.components.sdi.mensagens.MensagemResponseConsultaRemotaESNSAP;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.AcessoCadastroSP;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.MapeadorDadosSaida;
import com.fensaro.components.sdi.util.SDISAXHandler;
import com.fensaro.info.mensagens.serialNumber.MensagemConsultaExternaSerialNumber;
import com.fensaro.info.mensagens.serialNumber.MensagemSerialNumber;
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

/**
 * Essa classe contem os métodos responsáveis por realizar a consulta ao SAP 
 * remotamente.
 *
 */
public class ProcessoConsultaRemotaESNSAP implements ProcessListener
{
	
	//Identificador do processo de consulta via SAP remoto de ESN
	private static String ID_PROCESSO_CONSULTA_ESN_SAP = "consultaESNSAP";
	
	//Nome de layout usado para efetuar a consulta
	private static String NOME_LAYOUT = "ConsultaESN_BCSAP";
		
	static private LayoutSDI layout;
	
	//Utilitário para mapeamento de informacoes
	private MapeadorDadosSaida map;
	
	//Utilitario para acesso ao banco Manager
	private AcessoCadastroSP acessoDados;
	
	private SDISAXHandler xmlUtil;
	
	//TAG contendo situacao da ESN
	private String TAG_SITUACAO_ESN = "";
	
	//retorno para ESN disponivel
	private String RETORNO_ESN_DISPONIVEL = "";
	
	//retorno para ESN indisponivel
	private String RETORNO_ESN_INDISPONIVEL = "";
	
	//codigo padronizado retornado do SAP
	private String CODIGO_SAP_ESN_INDISPONIVEL_1 = "390";
	
	//codigo padronizado retornado do SAP
	private String CODIGO_SAP_ESN_INDISPONIVEL_2 = "391";
	
	//codigo padronizado retornado do SAP
	private String CODIGO_SAP_ESN_MATERIAL_INEXISTENTE = "392";
	
	//StringBuffer que conterá todo o log para propósitos de debug
	private StringBuffer logConsulta = null;
	
	// Quantidade de falhas de conexão com o servidor
	private int qtdErrosConexao = 0;
	
	
	//mensagem recebida
	private MensagemSerialNumber msgESN;
	
	//Log de erro
	private StringBuffer strBufferLog;
	
	//Teve alguma excecao generica ? é utilizado quando há algum problema
	//que não seja conexão.
	private Exception excecaoOcorrida;
	
	private static ControladorDeMensagens ctrlMens; //Administra as mensagens
	
	private static final String IP_DEFAULT_CONS_SAP = "127.0.0.1";
	private static final String PORTA_DEFAULT_CONS_SAP = "5556";
	
	private static final String COD_IP_CONS_SAP = "IP_CONS_ESN_SAP";
	private static final String COD_PORTA_CONS_SAP = "PORTA_CONS_ESN_SAP";
	
	private Servico servicoConsSAP = null;

	/**
	 * Construtor da classe
	 *
	 */
	public ProcessoConsultaRemotaESNSAP()
	{
		//Pega a instancia do controlador de mensagens da VM
		try
		{ 
			// A failure here is swallowed on purpose; ctrlMens stays null and
			// notifyProcessExecution retries the lookup before its first send. The field is
			// static, so every instance shares and may overwrite the same controller.
			ctrlMens = ControladorDeMensagens.getInstanciaControladorDeMensagens(); 
		}
		catch(Exception e)
		{ 
			//Tenta novamente na primeira consulta
		} 
	}
	
	 
	/**
	 * Retorna o serviço para acessar consulta SAP baseado no código de loja.
	 *
	 */
	
	public Servico getServicoConsultaSAP(String codLoja)
	{
		Servico servicoConsDefaultSAP = null;
		try
		{
			// Any failure in the per-store lookup falls back to the fixed local address and port
			// below instead of propagating.
			return ParametrosConsultasSAP.getServicoPorLojaTipo(codLoja, "ESN");
		}
		catch(Exception e)
		{
			try
			{
				// If even the fallback cannot be built, null is returned, and the caller
				// dereferences svc without a check.
				Host hostPadrao = new Host(IP_DEFAULT_CONS_SAP);
				servicoConsDefaultSAP = new Servico(hostPadrao, PORTA_DEFAULT_CONS_SAP);
			}
			catch(Exception e2)
			{
			}
			return servicoConsDefaultSAP;
		}
	}
	
	
	/**
	 * Sends the ESN query to the remote service and returns its answer. If sending fails, the
	 * returned situation is ERRO_CONEXAO only for MensagemConsultaExternaSerialNumber messages;
	 * any other message keeps ESN_INDEFINIDO. Timings are logged per store.
	 */
	public ResponseProcessExecution notifyProcessExecution(ProcessEvent event) throws Exception
	{
		ResponseProcessoConsultaESN retorno = new ResponseProcessoConsultaESN(ID_PROCESSO_CONSULTA_ESN_SAP);
		// This local buffer shadows the logConsulta field, so the field is never filled by this
		// method.
		StringBuffer logConsulta = new StringBuffer();
		long iniInstCtrlMens = System.currentTimeMillis();
		//Pega a instancia do controlador de mensagens da VM
		if(ctrlMens == null)
			ctrlMens = ControladorDeMensagens.getInstanciaControladorDeMensagens(); 
		long tmpIniCtrlMens = System.currentTimeMillis()-iniInstCtrlMens;
		// Each timing is padded to a fixed width (12 chars here) so log lines stay column aligned.
		logConsulta.append(new StringBuffer("TMP_INI_CTRL_MENS (ms): ").append(StringUtil.completeStringCHAR((new StringBuffer(String.valueOf(tmpIniCtrlMens))).append("").toString(), 12)).append(", ").toString());
		
		//Recupera a mensagem de ESN e armazena em uma variável
		MensagemSerialNumber msgESN = ((EventConsultaESN)event).getMsg();
		
		EventConsultaESN eventoConsESN = (EventConsultaESN)event;
		
		MensagemConsultaRemotaESNSAP msgRemota = new MensagemConsultaRemotaESNSAP();
	
		msgRemota.setEvento(eventoConsESN);

		//Pega o serviço correspondente a consulta SAP para montar a mensagem de resposta
		long iniInstSvc = System.currentTimeMillis();
		Servico svc = getServicoConsultaSAP(eventoConsESN.getMsg().getcodigoLoja());
		long tmpBuscaSvc = System.currentTimeMillis()-iniInstSvc;
		logConsulta.append(new StringBuffer("TMP_BUSCA_SERV_REMOTO (ms): ").append(StringUtil.completeStringCHAR((new StringBuffer(String.valueOf(tmpBuscaSvc))).append("").toString(), 12)).append(", ").toString());
		// The label says ms, but the value is host:service identifier, padded to 25 chars.
		logConsulta.append(new StringBuffer("ID_SERV_REMOTO (ms): ").append(StringUtil.completeStringCHAR(new StringBuffer(String.valueOf(svc.getHost().getEndereco())).append(":").append(svc.getIdentificadorServico()).append("").toString(), 25)).append(", ").toString());
		
		MensagemResponseConsultaRemotaESNSAP resposta = null;
		
		long iniEnvConsulta = System.currentTimeMillis();
		
		try{
			// Only ExcecaoErroEnvioMensagem is caught here; any other exception from the send
			// escapes to the caller without logging the timings.
			resposta = (MensagemResponseConsultaRemotaESNSAP) ctrlMens.enviaMensagemImediata(msgRemota, svc);
		}catch(ExcecaoErroEnvioMensagem e){				
			if(msgESN instanceof MensagemConsultaExternaSerialNumber)
				retorno.setSituacaoESN(ResponseProcessoConsultaESN.ERRO_CONEXAO);	
			e.printStackTrace();
		}
		long retornoConsulta = System.currentTimeMillis()-iniEnvConsulta;
		logConsulta.append(new StringBuffer("TMP_PROC_CONSULTA (ms): ").append(StringUtil.completeStringCHAR((new StringBuffer(String.valueOf(retornoConsulta))).append("").toString(), 20)).toString());
		
		// A successful reply replaces the local response object entirely, including any situation
		// set above.
		if(resposta != null)
			retorno = resposta.getResposta();
		
		// Logged under the "esn_EP" key for the requesting store, on both success and send
		// failure.
		LogsConsultasOnlinePorLoja.registraConsulta("esn_EP", logConsulta.toString(), msgESN.getcodigoLoja());
		
		return retorno;
	}
}

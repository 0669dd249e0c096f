/*
 * Looks up customer data for the phone number and account already held in the CMOS manager by
 * calling a remote service through a com.wm client Context, then stores the result back in the
 * CMOS. processa runs the whole flow in order: it builds the request, shows a waiting message on
 * the operator display, connects, invokes, checks the reply for an error block, copies and
 * normalizes the reply fields, checks the phone area code against a configured list, and only then
 * saves the data. Every handled failure shows an error window through exibeMensagemErro and
 * returns 2, and only the full path returns 0. valCampo and removeAlfa turn reply values into
 * non-null strings.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteSAP;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroSistema;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.util.CSIDebug;
import com.wm.app.b2b.client.Context;
import com.wm.app.b2b.client.ServiceException;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;
import com.wm.data.IDataUtil;

import java.util.StringTokenizer;

/**
 * Error records built here take their transaction number from getNumeroTransacao, which this class
 * inherits.
 */
public class MicConsultaClienteSAP extends MicVendaProduto {

	public MicConsultaClienteSAP() {
	}

	/**
	 * Shows an error window whose text joins the code and the message as "code - message", so
	 * "E12" and "falha" give "E12 - falha". With a null or empty message only the code is shown.
	 */
	private void exibeMensagemErro(String codErro, String msg) {
		String titulo = MensagensPDV.getDescricao("ERRO_TITULO_JANELA");
		String labelBtOk = MensagensPDV.getDescricao("BT_OK");
		CSIMessageManager.setUrlBase(ParametrosGeraisPDV.getConstante("URL_IMAGES").getDescricao());
		CSIMessageManager telaMensagem = new CSIMessageManager();
		String mensagemErro = msg;
		
		String strTelaErroFechaComEntra = ParametrosGeraisPDV.getConstante("TELA_ERRO_FECHA_COM_ENTRA").getDescricao();
		String strTempoEsperaFecharTelaErro = ParametrosGeraisPDV.getConstante("TEMPO_ESPERA_FECHAR_TELA_ERRO").getDescricao();
		boolean telaErroFechaComEntra = true; 
		// Any setting value other than "false", in any letter case, keeps the window closing with
		// Enter. Only "false" switches to the timed variant.
		if(strTelaErroFechaComEntra.equalsIgnoreCase("false")) 
			telaErroFechaComEntra = false; 
		else 
			telaErroFechaComEntra = true;    
		
		// The timeout falls back to 10 when the setting is absent or not an integer, so "abc" logs
		// a debug line and yields 10. Only the timed variant below uses it.
		int tempoEsperaFecharTelaErro = 0;
	    try {
	    	if (strTempoEsperaFecharTelaErro != null)
	    		tempoEsperaFecharTelaErro = Integer.parseInt(strTempoEsperaFecharTelaErro);
	    	else
	    		tempoEsperaFecharTelaErro = 10;	//Tempo padrao
	    }catch ( NumberFormatException e ) {
	    	CSIDebug.println("MicBuscaPedidoSDI::exibeMensagemErro -> Campo TEMPO_ESPERA_FECHAR_TELA_ERRO do arquivo de parametros esta errado.");
	    	tempoEsperaFecharTelaErro = 10;	//Seta o tempo como 10 em caso de campo invalido.
	    }
		
		if(telaErroFechaComEntra){
			if(mensagemErro!=null && mensagemErro.length() > 0){
				telaMensagem.mostraMensagemErro(new StringBuffer(String.valueOf(codErro)).append(" - ").append(mensagemErro).toString(), titulo, labelBtOk);
			}else{
				telaMensagem.mostraMensagemErro(codErro, titulo, labelBtOk);
			}
		}else{
			if(mensagemErro!=null && mensagemErro.length() > 0){
				telaMensagem.mostraMensagemErro(new StringBuffer(String.valueOf(codErro)).append(" - ").append(mensagemErro).toString(), titulo, labelBtOk, tempoEsperaFecharTelaErro);
			}else{
				telaMensagem.mostraMensagemErro(codErro, titulo, labelBtOk, tempoEsperaFecharTelaErro);
			}
		}
	}

	/**
	 * Checks whether valor equals one of the comma-separated entries of conjunto exactly, with no
	 * trimming. "11" is found in "11,21", but "21" is not found in "11, 21" because that token is
	 * " 21". A null or blank set always gives false.
	 */
	public boolean pertence(String valor, String conjunto) {
	    if(conjunto==null || conjunto.trim().equals("")) return false;
	    StringTokenizer parametros = new StringTokenizer(conjunto, ",");
	    do {
	      if(!parametros.hasMoreTokens())
	        break;
	      if(parametros.nextToken().equals(valor))
	        return true;
	    } while(true);
	    return false;
	}
	 
	/**
	 * Returns 0 when customer data was fetched, checked and stored, and 2 on every handled
	 * failure. The outer catch turns any unexpected exception, such as a missing reply block or a
	 * short phone number, into the PDV573 message and 2.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		final ControladorPerifericos control = componente.getPerifericos();
		final GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		final String numTelefone = cmos.getTelefone();
		final String contaCliente = cmos.getNumeroCliente();
		final String empresa = ParametrosGeraisPDV.getDescricao("EMPRESA_WIS");

		try {
			// criações necessárias para utilizar IData
			IData inputs = IDataFactory.create();
			IDataCursor inputsCursor = inputs.getCursor();

			// The three request fields are nested under the request name in a second IData, and
			// that outer IData is what invoke receives.
			inputsCursor.insertAfter("msisdn", numTelefone);
			inputsCursor.insertAfter("account", contaCliente);
			inputsCursor.insertAfter("empresa", empresa);

			IData inputPrincipal = IDataFactory.create();
			IDataCursor inputPrincipalCursor = inputPrincipal.getCursor();

			inputPrincipalCursor.insertAfter("RequestAccountInfoByMSISDNAccount", inputs);

			// Exibe mensagem de consulta no display do operador
			try {
				// A display failure is reported through trataExcecaoMic with code ERRO9 and stops
				// before any connection is opened.
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
				
			} catch (ExcecaoNaoLocal ex) {

				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
								.getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO9");

				return 2;
			}
			
			Context c = new Context();
			String ipWIS = ParametrosGeraisPDV.getDescricao("IP_WIS");
			String portaWIS = ParametrosGeraisPDV.getDescricao("PORTA_WIS");
			String usuarioWIS = ParametrosGeraisPDV.getDescricao("USUARIO_WIS");
			String senhaWIS = ParametrosGeraisPDV.getDescricao("SENHA_WIS");
			
			CSIDebug.println(new StringBuffer("ipWIS: ").append(ipWIS).toString());
			CSIDebug.println(new StringBuffer("portaWIS: ").append(portaWIS).toString());
			CSIDebug.println(new StringBuffer("usuarioWIS: ").append(usuarioWIS).toString());
			CSIDebug.println(new StringBuffer("numTelefone: ").append(numTelefone).toString());
			CSIDebug.println(new StringBuffer("contaCliente: ").append(contaCliente).toString());
			CSIDebug.println(new StringBuffer("empresa: ").append(empresa).toString());
			
			try {
				// The server address is built as "ip:port", so host "srv" and port "5555" give
				// "srv:5555".
				c.connect(new StringBuffer(String.valueOf(ipWIS)).append(":").append(portaWIS).toString(), usuarioWIS, senhaWIS);
			} catch (ServiceException e) {
				TransacaoErroComunicacao.getTransacao("Erro de comunicação", new ExcecaoLocal("", e), componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
								.getCodigoLoja());

				// When the exception has a message, its full toString is appended on a new line in
				// brackets as extra detail for the window.
				String complemento = "";
				if (e.getMessage() != null)
					complemento = new StringBuffer("\n[").append(e.toString()).append("]").toString();
				exibeMensagemErro(MensagensPDV.getDescricao("PDV572"), complemento);
				return 2;
			}

			
			IData outputs = null;
			String servicoRequisicao = ParametrosGeraisPDV.getDescricao("SERVICO_REQUISICAO");
			try {
				// SERVICO_REQUISICAO names the service and "GetAccountInfoByMSISDNAccount" the
				// operation. The reply is read only after disconnect.
				outputs = c.invoke(servicoRequisicao, "GetAccountInfoByMSISDNAccount", inputPrincipal);
			} catch (ServiceException e) {
				TransacaoErroComunicacao.getTransacao("Erro de comunicação", new ExcecaoLocal("", e), componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
								.getCodigoLoja());

				String complemento = "";
				if (e.getMessage() != null)
					complemento = new StringBuffer("\n[").append(e.toString()).append("]").toString();
				exibeMensagemErro(MensagensPDV.getDescricao("PDV572"), complemento);
				return 2;
			}
		
			c.disconnect();

			IDataCursor outPutCursor = outputs.getCursor();
			// Verifica se ocorreu erro
			
			IData dataError = IDataUtil.getIData(outPutCursor, "errorHandling");
			// An errorHandling block in the reply means the lookup failed. Its code and text are
			// shown to the operator and also passed to trataExcecaoMic before returning 2. Service
			// and Data1 are read, but their values are not kept.
			if (dataError != null) {
				IDataCursor dataReplyErrorCursor = dataError.getCursor();
				String strErrorId = valCampo("ErrorCode", dataReplyErrorCursor);
				String strErrorText = valCampo("ErrorMessage", dataReplyErrorCursor);
				valCampo("Service", dataReplyErrorCursor);
				valCampo("Data1", dataReplyErrorCursor);
	
				CSIDebug.println(new StringBuffer("Código do Erro: ").append(strErrorId).toString());
				CSIDebug.println(new StringBuffer("Mensagem: ").append(strErrorText).toString());
	
				exibeMensagemErro(strErrorId, strErrorText);
	
				TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", new ExcecaoLocal(strErrorId, strErrorText, ""), componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm);
	
				return 2;
			}
			// If the reply has no ReplyAccountInfoByMSISDNAccount block, getCursor fails on null
			// and the outer catch reports it.
			IData dataReply = IDataUtil.getIData(outPutCursor, "ReplyAccountInfoByMSISDNAccount");
			IDataCursor dataReplyCursor = dataReply.getCursor();

			// Recupera o Host
			String strPlataforma = valCampo("host", dataReplyCursor);

			// Recupera o Nome Completo
			String strNome = valCampo("completeName", dataReplyCursor);

			// Recupera a Rua
			String strRua = valCampo("addrStreetName", dataReplyCursor);

			// Recupera o numero
			String strNumero = valCampo("addrNumber", dataReplyCursor);
			// House numbers keep only their digits, so "12A" becomes "12" and "S/N" becomes "0".
			strNumero = removeAlfa(strNumero);

			//Recupera o complemento
			String strComplemento = valCampo("addrAdditionalInfo", dataReplyCursor);
			
			// Recupera o Bairro
			String strBairro = valCampo("addrNeighborhood", dataReplyCursor);
			
			// Recupera a cidade
			String strCidade = valCampo("addrCity", dataReplyCursor);

			// Recupera a uf
			String strUf = valCampo("addrState", dataReplyCursor);

			// Recupera o cep
			String strCep = valCampo("addrZip", dataReplyCursor);

			// Recupera o CPF
			String strCPF = valCampo("CPF", dataReplyCursor);

			// Recupera o CNPJ
			String strCNPJ = valCampo("CNPJ", dataReplyCursor);

			// Recupera o Status
			String strStatus = valCampo("status", dataReplyCursor);

			
			// Trata o CEP
			strCep = strCep.trim();
			// A nine-character CEP with a space at index 5 gets a hyphen there, so "01310 100"
			// becomes "01310-100". One already hyphenated is kept, and anything else, such as
			// "01310100" or an empty field, becomes "00000-000".
			if (strCep.length() == 9 && strCep.substring(5, 6).equals(" "))
				strCep = new StringBuffer(String.valueOf(strCep.substring(0, 5))).append("-").append(strCep.substring(6, 9)).toString();
			else if (!(strCep.length() == 9 && strCep.substring(5, 6).equals("-")))
				strCep = "00000-000"; // CEP ausente ou fora do formato

			DadosClienteSAP dados = new DadosClienteSAP();

			// valCampo returns "" for missing fields, so each trim of a reply value works on a
			// non-null string and empty values are stored as empty. A null account, phone or
			// company from the CMOS or the parameters ends in the outer catch.
			dados.setBairro(strBairro.trim());
			dados.setCep(strCep.trim());
			dados.setCidade(strCidade.trim());
			dados.setComplementoEndereco(strComplemento.trim());
			// A non-blank CPF marks the customer as type 1 and takes precedence over the CNPJ.
			// Otherwise the CNPJ is stored, possibly empty, with type 2.
			if (strCPF != null && strCPF.trim().length() > 0) {
				dados.setCpfCnpj(strCPF.trim());
				dados.setTipoPessoa(1);
			} else {
				dados.setCpfCnpj(strCNPJ.trim());
				dados.setTipoPessoa(2);
			}
			dados.setEmpresa(empresa.trim());
			dados.setLogradouro(strRua.trim());
			dados.setNomeCliente(strNome.trim());
			dados.setNumeroConta(contaCliente.trim());
			dados.setNumeroEndereco(strNumero.trim());
			dados.setPlataforma(strPlataforma.trim());
			dados.setStatus(strStatus.trim());
			dados.setTelefone(numTelefone.trim());
			dados.setUf(strUf.trim()); 
			
			CSIDebug.println(new StringBuffer("Nome: ").append(strNome).toString());
			CSIDebug.println(new StringBuffer("Rua: ").append(strRua).toString());
			CSIDebug.println(new StringBuffer("Número: ").append(strNumero).toString());
			CSIDebug.println(new StringBuffer("Complemento: ").append(strComplemento).toString());
			CSIDebug.println(new StringBuffer("Bairro: ").append(strBairro).toString());
			CSIDebug.println(new StringBuffer("Cidade: ").append(strCidade).toString());
			CSIDebug.println(new StringBuffer("UF: ").append(strUf).toString());
			CSIDebug.println(new StringBuffer("CEP: ").append(strCep).toString());
			CSIDebug.println(new StringBuffer("Plataforma: ").append(strPlataforma).toString());
			CSIDebug.println(new StringBuffer("Status: ").append(strStatus).toString());
			CSIDebug.println(new StringBuffer("CPF: ").append(strCPF).toString());
			CSIDebug.println(new StringBuffer("CNPJ: ").append(strCNPJ).toString());
			
			//Verifica os DDDs disponíveis para conta negociada.
			String ddds = "";
			// DDDS_CONTA_NEGOCIADA is matched with pertence, so its entries must be
			// comma-separated without spaces.
			ddds = ParametrosGeraisPDV.getDescricao("DDDS_CONTA_NEGOCIADA");
			CSIDebug.println(new StringBuffer(".MicConsultaClienteSAP :: processa() :: DDDs disponiveis conta negociada = ")
					.append(ddds)
					.toString(), 3);
			
			// The area code is taken as the first two characters of the phone number. A number
			// shorter than two characters throws here and lands in the outer catch.
			CSIDebug.println(new StringBuffer(".MicConsultaClienteSAP :: processa() :: DDD do cliente = ")
					.append(numTelefone.substring(0, 2))
					.toString(), 3);
			
			// The check runs only when the reply has a state. A phone whose first two characters
			// are not in the list then shows PDV660 followed by the list, as in "... 11,21.", and
			// returns 2 before anything is written to the CMOS.
			if (strUf != null && strUf.length() > 0 && !pertence(numTelefone.substring(0, 2), ddds)){
				this.exibeMensagemErro(new StringBuffer(String.valueOf(MensagensPDV.getDescricao("PDV660")))
														.append(" ")												
														.append(ddds)
														.append(".")
														.toString(), "");
				return 2;
			}
			
			try {
				// Storing the data is the last step, so the CMOS only receives records that passed
				// every check above. A CMOS failure is reported with code ERRO3.
				cmos.setDadosClienteSAP(dados);
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass()
						.getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
				return 2;
			}
			
		} catch (Throwable e) {
			// Unlike the communication handlers, this detail uses getMessage rather than toString.
			TransacaoErroSistema.getTransacao("Erro em uma biblioteca do sistema", new ExcecaoLocal("", e), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
					getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			String complemento = "";
			if (e.getMessage() != null)
				complemento = new StringBuffer("\n[").append(e.getMessage()).append("]").toString();
			exibeMensagemErro(MensagensPDV.getDescricao("PDV573"), complemento);
			return 2;
		}
		return 0;
	}

	/**
	 * Returns the field's value cast to String, or "" when the key is absent or its value is null.
	 * The cast throws if the value is another type, and that exception reaches the caller's outer
	 * catch.
	 */
	private String valCampo(String campo, IDataCursor cursor) {
		if (cursor.first(campo)) {
			Object objField = cursor.getValue();
			if (objField != null) {
				return (String) objField;
			}
		}
		return "";
	}

	/**
	 * Prints removeAlfa applied to the first command-line argument, so it needs at least one
	 * argument.
	 */
	public static void main(String args[]) {
		System.out.println(new StringBuffer("RETIRA ALFAS: ").append(removeAlfa(args[0])).toString());

	}

	/**
	 * Keeps only the ASCII digits of campo, in order. Null, empty or digit-free input gives "0",
	 * so callers always get a non-empty numeric string.
	 */
	private static String removeAlfa(String campo) {
		StringBuffer retornoSoNumerico = new StringBuffer();

		if (campo != null) {
			for (int i = 0; i < campo.length(); i++) {
				char c = campo.charAt(i);

				if (c >= '0' && c <= '9') {
					retornoSoNumerico.append(c);
				}
			}
		}
		if (retornoSoNumerico.length() == 0)
			retornoSoNumerico.append("0");
		return retornoSoNumerico.toString();
	}
}

/*
 * Handles queries to an external authorizer over TCP for a sale operation. inicializaConexao
 * builds a connector from the general PDV parameters, enviaMensagemPing sends an 80-byte header
 * and checks the reply, and the valida/recupera/setCampos methods read fixed offsets of an
 * 80-character response header. Those offsets are the concentrator result, the request result, the
 * PDV action, the authorizer NSU and the authorizer date. logaTransmiteTransacaoSistemaExterno
 * numbers, stores and transmits a transaction inside a database transaction. A sequential counter
 * is kept as one line in nsuAutorizador.txt under the working directory, which getArquivoNsu
 * creates with "1" when absent.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.comunicacao.TransacaoParaSistemaExterno;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoAutorizadorExternoOff;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Vector;

public class MicConsultaAutorizadorExterno extends MicVendaProduto  {
	
   
    
    /**
     * Last transaction number taken from the per-store identifier in
     * logaTransmiteTransacaoSistemaExterno; it is also written into the transaction sent.
     */
    private int numTrans;
    private String loja;

	/**
	 * Timeout handed to the connector in inicializaConexao; it starts at 5000 and keeps its
	 * current value whenever the parameter fails to parse.
	 */
	protected int time_out_consulta = 5000 ;

	protected String acaoPDV;
	protected String resultadoRequisicao;

 
	/**
	 * Atualiza os dados do cliente na CMOS e copia os dados da garantia complementar
	 * para todas as garantias complementares da CMOS.
	 * @param componente
	 * @param dadosClienteCrediario
	 * @param dadosGarantiaComplementar
	 * @return true se os dados do cliente foram atualizados na CMOS
	 */
	protected boolean atualizaDadosCMOS(Componente componente, DadosClienteCrediario dadosClienteCrediario, DadosGarantiaComplementar dadosGarantiaComplementar) {
		
		ControladorPerifericos control = componente.getPerifericos() ;
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos() ;
		

		boolean atualizouDadosClienteCrediario = false;
		// The result comes only from the two-argument overload; copying the guarantee data below
		// never changes the returned value.
		atualizouDadosClienteCrediario = atualizaDadosCMOS(componente, dadosClienteCrediario);
		
		// With a null guarantee only the client data is updated; otherwise every complementary
		// guarantee held by the CMOS gets the same name, CPF/CGC, address and phone.
		if (dadosGarantiaComplementar!=null) {
			Vector garantiasComplementares = cmos.getGarantiasComplementares();
			
			//-------- garantias complementares ------------------------------
			for (int i=0; i<garantiasComplementares.size(); i++) {
				DadosGarantiaComplementar igc = (DadosGarantiaComplementar)garantiasComplementares.get(i);
				
				igc.setNomeCliente(dadosGarantiaComplementar.getNomeCliente());
				igc.setCpfcgc(dadosGarantiaComplementar.getCpfcgc());
				igc.setEndereco(dadosGarantiaComplementar.getEndereco());
				igc.setTelefone(dadosGarantiaComplementar.getTelefone());
				
				// The RG comes from the client data, not from the guarantee, and an entry keeps
				// its own RG when the client data or its RG is null.
				if (dadosClienteCrediario!=null && dadosClienteCrediario.getRg()!=null) {
					igc.setRg(dadosClienteCrediario.getRg());
				}
				
				garantiasComplementares.set(i, igc);
			}
		}

		
		CSIDebug.println("MicConsultaAutorizadorExterno :: atualizaDadosCMOS :: Override 2 :: Atualizou dados do cliente" +
		          		"na cmos? - "+ atualizouDadosClienteCrediario);
				
		return atualizouDadosClienteCrediario;
		
	}		
     
	/**
	 * Turns a signed byte into the range 0..255, e.g. -1 becomes 256 + (-1) = 255 and 80 stays 80.
	 */
	protected static int byteToUnsignedInt( byte b )
	{
		return (b<0)? 256+b: (int)b;
	}
	
	/**
	 * Returns a connector that is not yet open, so callers still call abreConexao, or null after
	 * reporting ERRO18 when the IP or port parameter is rejected.
	 */
	protected ConectorTCPIP inicializaConexao(Componente componente)
	{
		Host host = null;
		Servico servico = null;
		ConectorTCPIP conexao = null;
		
		 
		try{
			// Any failure here, such as a missing or non-numeric value, only logs and leaves
			// time_out_consulta untouched.
			time_out_consulta = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIME_OUT_CONSULTA_AUTORIZADOR_EXTERNO"));
		}catch(Exception e){
			CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: Parametro de timeout invalido, assumindo 5000");
			CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: time_out = " + time_out_consulta);
		}
		
		try {
			String ip_aut_consulta_ext =  ParametrosGeraisPDV.getDescricao("IP_CONSULTA_AUTORIZADOR_EXTERNO");
			String porta_aut_consulta_ext =  ParametrosGeraisPDV.getDescricao("PORTA_CONSULTA_AUTORIZADOR_EXTERNO");
			
			CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: ip_autorizador_externo = " + ip_aut_consulta_ext);
			CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: porta_autorizador_externo = " + porta_aut_consulta_ext);
			CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: time_autorizador_externo = " + time_out_consulta);
			
			host = new Host(ip_aut_consulta_ext);
			servico = new Servico(host,porta_aut_consulta_ext);
			
			conexao = new ConectorTCPIP(servico);
			conexao.setTimeout(time_out_consulta);
			
			return conexao;	
		}catch(ExcecaoParametroInvalido e){
			TransacaoErroDadoInvalido transacaoErroUm =
			TransacaoErroDadoInvalido.getTransacao("Dado inválido",e,componente.getEstadoMacroOperacao(),
						new String[]{ this.getClass().getName() },getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm,"ERRO18");
			
			return null;
		}
	}
	
	/**
	 * Persists before it transmits. The transaction is numbered, stored and committed, and only
	 * then is it sent, and only when the component is a PDV.
	 */
	protected void logaTransmiteTransacaoSistemaExterno(Componente componente, TransacaoParaSistemaExterno transacao){
		
		CADBancoTransacoes cadBanco=null;
		try {
			cadBanco=componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// If getCadastroBancoTransacoes throws, cadBanco stays null; the rollback in the
			// handlers then fails and that failure is swallowed.
			cadBanco.beginTransaction(7);
			
			TLog cad=componente.getConcentradorCadastros().getCadastroTransacoes();
			
			//obtem o codigo da loja
			
			String loja = componente.getConfiguracao().getCodigoLoja();

			// The number is the next identifier for this store, parsed as an int, and it is
			// assigned to both the field and the transaction before insertion.
			numTrans = Integer.parseInt(
			                 		(componente.getConcentradorCadastros().getCadastroTransacoes()).
									getIdentificadorPorLoja(loja));
			transacao.setNumero(numTrans);



			cad.inclui(transacao);
			cadBanco.commitTransaction();
			
			if (componente instanceof PDV) {
				((PDV)componente).transmiteTransacao(transacao);
			}
			
		}
		catch(ExcecaoLocal e){
			try {
				// Rollback errors are ignored so the original failure is still reported as ERRO13.
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {}
			
			TransacaoErroBd transacaoErro =
			TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",e,componente.getEstadoMacroOperacao(),
					new String[]{ this.getClass().getName() },componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO13");
		}catch(ExcecaoNaoLocal e){
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {}
			
			TransacaoErroBd transacaoErro = 
			TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",e,componente.getEstadoMacroOperacao(),
					new String[]{ this.getClass().getName() },componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO13");
		}
	}
    
    /**
     * Checks in a fixed order. A concentrator result other than "00" first pings the authorizer,
     * and that ping may throw ExcecaoAutorizadorExternoOff. If it does not,
     * ExcecaoParametroInvalido follows. Only then is a request result other than "00" reported as
     * ERRO_CLIENTE_IMPEDIDO.
     */
    protected void validaRespostaAutorizadorExterno(Componente componente, InputStream entrada, OutputStream saida, String cabecalho)
    throws ExcecaoParametroInvalido,ExcecaoAutorizadorExternoOff
{
		boolean resulConcValido = validaResultadoConcentrador(cabecalho);
		
		if(!resulConcValido)
		{
			enviaMensagemPing(componente,entrada,saida);
			throw new ExcecaoParametroInvalido(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"));
		}
		
		boolean resulReqValido = validaResultadoRequisicao(cabecalho);
		
		if(!resulReqValido)
		{
				throw new ExcecaoParametroInvalido("ERRO_CLIENTE_IMPEDIDO");
		}
}


		/**
		 * Reads the two-byte little-endian length prefix, byte 0 low and byte 1 high, and needs at
		 * least two bytes. For example, bytes 0x2C,0x01 give 256*1 + 44 = 300 and 0x50,0x00 give
		 * 80.
		 */
		protected int calculaTamanhoRespostaAutExterno(byte[] mensagem)
		{			
	        int tamanho = 0;

	        tamanho = tamanho + ( 256 * byteToUnsignedInt(mensagem[1]) );
	        tamanho = tamanho + byteToUnsignedInt(mensagem[0]) ;
			
			CSIDebug.println("MicConsultaAutorizadorExterno::calulaTamanhoRespostaAutExterno::Tamnho da resposta = " + tamanho );
			
			return tamanho;
		}

    
    /**
     * Verifica o resultado que o concentrador informou (posicoes 52 a 54 do cabecalho).
     * Para que o resultado seja valido deve ser = "00".
     * @param cabecalho String contendo o cabecalho da resposta
     * @return Boolean true se resultado do concentrador for valido e false caso contrario
     */
    protected boolean validaResultadoConcentrador(String cabecalho){
		
		boolean resposta = false;
		
		// Needs at least 55 characters although only offsets 52..53 are read; a null or shorter
		// header yields false.
		if (cabecalho != null && cabecalho.length() > 54){
		String resultadoConcentrador = cabecalho.substring(52,54);
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: resultadoConcentrador - " + resultadoConcentrador);
		
		if (resultadoConcentrador != null && 
		    !(resultadoConcentrador == null) && 
		    resultadoConcentrador.equalsIgnoreCase("00") ){
			resposta = true;
		}
		else {
			resposta = false;
		}
		}
		
		return resposta;
	}
    
    /**
     * Verifica o resultado da requisicao retornado pelo autorizador externo.
     * Posicoes usadas do cabecalho:
     * offset - tamanho - descricao
     * 52 - 2 - Resultado concentrador
     * 54 - 2 - Resultado requisicao
     * 56 - 1 - Acao PDV
     * 57 - 9 - NSU Autorizador
     * 66 - 14 - Data autorizador
     * @param cabecalho String contendo o cabecalho da resposta
     * @return true se o resultado da requisicao for "00"
     */
    protected boolean validaResultadoRequisicao(String cabecalho){
		
		boolean resposta = false;
		
		// A header of at least 57 characters is required; otherwise, or for any code other than
		// "00", the result is false.
		if (cabecalho != null && cabecalho.length() > 56){
		String resultadoRequisicao = cabecalho.substring(54,56);
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: validaResultadoRequisicao - " + resultadoRequisicao);
		
		if (resultadoRequisicao != null && 
		    !(resultadoRequisicao == null) && 
		    resultadoRequisicao.equalsIgnoreCase("00") ){
			resposta = true;
		}
		else {
			resposta = false;
		}
		}
		
		return resposta;
	}
    
    /**
     * Verifica se o resultado da requisicao e "88" ou "89".
     * @param cabecalho String contendo o cabecalho da resposta
     * @return true se o resultado da requisicao for "88" ou "89"
     */
    protected boolean validaResultadoRequisicaoBandeirado(String cabecalho){
		
		boolean resposta = false;
		
		// "88" and "89" are separate from success, so a header that matches here makes
		// validaResultadoRequisicao return false.
		if (cabecalho != null && cabecalho.length() > 56){
		String resultadoRequisicao = cabecalho.substring(54,56);
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: validaResultadoRequisicao - " + resultadoRequisicao);
		
		if (resultadoRequisicao != null && 
		    (resultadoRequisicao.equals("88") || resultadoRequisicao.equals("89")) ){
			resposta = true;
		}
		}
		
		return resposta;
	}
    
    protected String recuperaAcaoPDV(String cabecalho){
		
		String resposta = null;
		
		// Returns the single character at offset 56, or null when the header is null or has 57
		// characters or fewer.
		if (cabecalho != null && cabecalho.length() > 57){
		String acaoPDV = cabecalho.substring(56,57);
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: recuperaAcaoPDV - " + acaoPDV);
		
		resposta = acaoPDV;
		}
		
		return resposta;
	}
    
    /**
     * Extrai o motivo do impedimento da mensagem, conforme o tipo de transacao (posicoes 19 a 22).
     * @param mensagem
     * @return motivo do impedimento ou vazio se nao encontrado
     */
    protected String recuperaMotivoImpedimento(String mensagem){
		
		// The type is parsed outside the try, so a message shorter than 22 characters or a
		// non-numeric type propagates to the caller instead of returning an empty reason.
		int tipoTransacao = Integer.parseInt(mensagem.substring(19,22));
		String motivoImpedimento = "";
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: recuperaMotivoImpedimento - Mensagem - " + mensagem);
		
		try {
			// The type picks the slice, e.g. "035" parses to 35 and takes characters 310..349 (40
			// characters). Type 3 takes 203..241, only 39 characters. Unknown types return "".
			switch (tipoTransacao) {
				case 3:
					motivoImpedimento = mensagem.substring(203,242);
					CSIDebug.println("MicConsultaAutorizadorExterno :: recuperaMotivoImpedimento - Transação 003 - " + motivoImpedimento);
					break;
				case 35:
					motivoImpedimento = mensagem.substring(310,350);
					CSIDebug.println("MicConsultaAutorizadorExterno :: recuperaMotivoImpedimento - Transação 035 - " + motivoImpedimento);
					break;
				case 36:
					motivoImpedimento = mensagem.substring(222,262);
					CSIDebug.println("MicConsultaAutorizadorExterno :: recuperaMotivoImpedimento - Transação 036 - " + motivoImpedimento);
					break;
				case 79:
					motivoImpedimento = mensagem.substring(80,120);
					CSIDebug.println("MicConsultaAutorizadorExterno :: recuperaMotivoImpedimento - Transação 079 - " + motivoImpedimento);
					break;
				case 97:
					motivoImpedimento = mensagem.substring(80,120);
					CSIDebug.println("MicConsultaAutorizadorExterno :: recuperaMotivoImpedimento - Transação 097 - " + motivoImpedimento);
					break;
				case 98:
					motivoImpedimento = mensagem.substring(80,120);
					CSIDebug.println("MicConsultaAutorizadorExterno :: recuperaMotivoImpedimento - Transação 098 - " + motivoImpedimento);
					break;
				default:
					CSIDebug.println("MicConsultaAutorizadorExterno :: recuperaMotivoImpedimento - Opção Default");
					break;
			}
		} catch (StringIndexOutOfBoundsException e) {
			CSIDebug.println("MicConsultaAutorizadorExterno :: recuperaMotivoImpedimento - StringIndexOutOfBoundsException");
		}
		
		return motivoImpedimento;
	}
    
    /**
     * Envia uma mensagem de ping ao autorizador externo e verifica o resultado do concentrador.
     * @throws ExcecaoAutorizadorExternoOff se o autorizador nao responder ou responder com resultado invalido
     */
    public void enviaMensagemPing(Componente componente, InputStream entrada, OutputStream saida)
    throws ExcecaoAutorizadorExternoOff
    {
		CSIDebug.println("MicConsultaAutorizadorExterno :: enviaMensagemPing - INICIO");
		
		// Replies shorter than this are not checked, so the method then returns normally without
		// reading the concentrator result.
		int TAMANHO_RESPOSTA_EFETIVA = 80;
		
		try {
			// The ping uses its own new connection and replaces the entrada and saida arguments
			// locally, so the caller's streams are not used. A null connector fails here and ends
			// as ExcecaoAutorizadorExternoOff.
			ConectorTCPIP conexao = inicializaConexao(componente);
			conexao.abreConexao(5000);
			
			entrada = conexao.getFluxoEntrada();
			saida = conexao.getFluxoSaida();
			
			CSIDebug.println("MicConsultaAutorizadorExterno :: enviaMensagemPing - ENTRADA :: " + entrada.toString());
			CSIDebug.println("MicConsultaAutorizadorExterno :: enviaMensagemPing - SAIDA :: " + saida.toString());
			
			// Sends an 80-byte header with transaction type "000" and a zeroed NSU, built by
			// montaCabecalhoALTSA.
			byte[] msgEnvio = montaCabecalhoALTSA(componente, "000", 80, "00", "000000000");
			
			ByteArrayOutputStream envio = new ByteArrayOutputStream();
			envio.write(msgEnvio);
			saida.write(envio.toByteArray());
			
			byte[] msgResposta = new byte[256];
			// A single read into a 256-byte buffer. The declared length plus the two prefix bytes
			// must fit there, or the copy below overruns and ends in the Throwable handler.
			entrada.read(msgResposta);
			
			// os dois primeiros bytes trazem o tamanho da resposta
			int tamResposta = calculaTamanhoRespostaAutExterno(msgResposta);
			// The payload starts after the two length bytes, e.g. a prefix of 80 copies buffer
			// bytes 2..81.
			byte[] msgRespostaEfetiva = new byte[tamResposta];
			for (int i = 0; i < tamResposta; i++) {
				msgRespostaEfetiva[i] = msgResposta[i + 2];
			}
			
			if (msgRespostaEfetiva != null && msgRespostaEfetiva.length >= TAMANHO_RESPOSTA_EFETIVA) {
				// Decodes with the platform default charset before reading the fixed offsets.
				String cabecalho = new String(msgRespostaEfetiva);
				boolean resulConc = validaResultadoConcentrador(cabecalho);
				if (!resulConc) {
					// Either handler below turns this into a new ExcecaoAutorizadorExternoOff, so
					// callers see that type for any ping failure.
					throw new ExcecaoAutorizadorExternoOff();
				}
			}
		} catch (IOException ioe) {
			CSIDebug.println("MicConsultaAutorizadorExterno :: enviaMensagemPing - ERRO 1");
			CSIDebug.println(ioe);
			throw new ExcecaoAutorizadorExternoOff();
		} catch (Throwable t) {
			CSIDebug.println("MicConsultaAutorizadorExterno :: enviaMensagemPing - ERRO 2");
			CSIDebug.println(t);
			throw new ExcecaoAutorizadorExternoOff();
		}
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: enviaMensagemPing - FIM");
    }
    
	/**
	 * Fills the NSU (offsets 57..65) and the date (66..79) only for a DadosClienteCrediario and
	 * only when the header is exactly 80 characters. Other objects or lengths are ignored without
	 * error, and exceptions are only logged.
	 */
	protected void setCamposAutorizacao(String cabecalho, Object objeto){
    	
    	try {
			
	    	if (objeto != null && cabecalho!= null){
	    		
	    		   		
				if (objeto instanceof DadosClienteCrediario){
					DadosClienteCrediario dados = (DadosClienteCrediario) objeto;
					if (cabecalho != null && cabecalho.length() == 80){
					String nsuAutorizador = cabecalho.substring(57, 66);;
					CSIDebug.println("MicConsultaAutorizadorExterno :: setCamposAutorizacao :: NSU AUTORIZADOR - " + nsuAutorizador);
					dados.setNsuAutorizador(nsuAutorizador);
					CSIDebug.println("MicConsultaAutorizadorExterno :: setCamposAutorizacao :: DATA AUTORIZADOR - " + cabecalho.substring(66, 80));
					dados.setDataAutorizacao(cabecalho.substring(66, 80));
					}
				}
	    	
	    	}
		} catch (Exception e) {
			
			CSIDebug.println(e);
			
		}
    	
    	
    }
    
    /**
     * Same extraction as setCamposAutorizacao, storing the NSU and date on the CMOS; nothing
     * changes unless the header has exactly 80 characters.
     */
    protected void setCamposAutorizacaoCMOS(String cabecalho, GerenciadorCMOS cmos) 
    {
		CSIDebug.println("MicConsultaAutorizadorExterno :: setCamposAutorizacaoCMOS - INICIO");    	
    	try {
			
	    	if (cmos != null && cabecalho!= null){
	    		
	    		if (cabecalho != null && cabecalho.length() == 80)
					{
						String nsuAutorizador = cabecalho.substring(57, 66);;
						CSIDebug.println("MicConsultaAutorizadorExterno :: setCamposAutorizacao :: NSU AUTORIZADOR - " + nsuAutorizador);
						cmos.setNsuAutorizadorExterno(nsuAutorizador);
						CSIDebug.println("MicConsultaAutorizadorExterno :: setCamposAutorizacao :: DATA AUTORIZADOR - " + cabecalho.substring(66, 80));
						cmos.setDataAutorizadorExterno(cabecalho.substring(66, 80));
					}
				
	    	
	    	}
		} catch (Exception e) {
			
			CSIDebug.println(e);
			
		}
    	
    	
    }

	/**
	 * Returns the first line of the counter file, "0" when opening or reading fails, and null when
	 * the file is empty.
	 */
	protected String getSequencialPDV(Componente componente)
	{
	
		String resposta = "0";
		File arquivo = getArquivoNsu();
		try
		{
			FileReader reader = new FileReader(arquivo);
			BufferedReader buffReader = new BufferedReader(reader);

			String nomeArquivo = ParametrosGeraisPDV.getDescricao("ARQUIVO_NSU_AUTORIZADOR");			
			
			CSIDebug.println(nomeArquivo);
		
			//pega o nsu atual
			resposta = buffReader.readLine();
			
			buffReader.close();
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}		
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: getSequencialPDV :: " + resposta);
		
		return resposta;
	}

	/**
	 * Takes the last three characters of the counter after completeStringZERO brings it to six
	 * characters.
	 */
	protected String getSequencialPDVCom3(Componente componente)
	{
	
		String resposta = "0";
		
		resposta = getSequencialPDV(componente);
		resposta = StringUtil.completeStringZERO(resposta, 6);
		resposta = resposta.substring(resposta.length() - 3,resposta.length());
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: getSequencialPDVCom3 :: " + resposta);
		
		return resposta;
	}
	
	/**
	 * Increments the counter, e.g. a stored "41" becomes "42", and a blank or missing line becomes
	 * "1". The reader is closed before FileWriter reopens the file, because the writer truncates
	 * it.
	 */
	protected void adicionaSequencialPDV()
	{

		File arquivo = getArquivoNsu();
		
		try
		{
			FileReader reader = new FileReader(arquivo);
			BufferedReader buffReader = new BufferedReader(reader);
	
			String linha = buffReader.readLine();
			
			buffReader.close();
			
			FileWriter fw = new FileWriter(arquivo);
			PrintWriter pw = new PrintWriter(fw, true);
			if (linha != null && !linha.trim().equals(""))
			{
				pw.write("" + (Integer.parseInt(linha) + 1));
			}			
			else
			{
				pw.write("1");
			}			
			fw.close();
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}
				
	}

	/**
	 * The path is fixed to nsuAutorizador.txt under user.dir. A missing file is created holding
	 * "1", so the first read of the counter gives "1". Creation errors are only logged, and the
	 * File object is still returned.
	 */
	protected File getArquivoNsu()
	{
		File retorno = null;		
		try
		{
			retorno = new File(System.getProperty("user.dir") + File.separator + "nsuAutorizador.txt");
			
			if (!retorno.exists())
			{
				retorno.createNewFile();
				
				FileWriter fw = new FileWriter(retorno);
				PrintWriter pw = new PrintWriter(fw, true);
				pw.write("1");
				fw.close();				
			}
			
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}
		return retorno;
	}	
    
}

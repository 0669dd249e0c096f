/*
 * Sends a coupon-campaign discount confirmation to the external authorizer, then marks the current
 * sale with the discount's MAC, NSU and date. processa reads the GerenciadorCMOS from the
 * peripherals and shows a progress message. It opens a TCP connection only when the CMOS says the
 * coupon discount was used and its authorizer map holds an entry under "073". That entry supplies
 * the NSU and date for the request header built by enviaMensagemAutorizacaoALTSA, and
 * recebeAutorizacaoALTSA reads and logs the reply. Once the streams are obtained, the finally
 * block closes the connection whether or not the exchange succeeded, and when the entry carries a
 * MAC, atualizaTransacaoUtilizacaoDesconto writes the values into the stored sale inside a
 * database transaction.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.cmos.pos.ObjetoAutorizadorExterno;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MicEnviaEfetivacaoCampanhaDesconto extends MicConsultaAutorizadorExterno { 

	/**
	 * Code passed as the message argument of montaCabecalhoALTSA when the confirmation header is
	 * built.
	 */
	private static final String MENSAGEM_EFETIVACAO_CAMPANHA_CUPOM = "074";
	
	/**
	 * Returns 1 when the CMOS is not a GerenciadorCMOS or the connection cannot be opened, and 2
	 * when the operator display fails or the connection streams are unavailable. Otherwise it
	 * returns 0, including when no campaign discount applies and when sending or receiving fails.
	 * Only the first two failures are reported through trataExcecaoMic, as ERRO18 and ERRO9; the
	 * connection failures return without a report.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		/* obtem o coordenador de perifericos */
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS gerenciadorCmos;

		try {
			// The cast is needed because the campaign flag and authorizer map are read through
			// GerenciadorCMOS; any other CMOS type ends the micro with 1.
			gerenciadorCmos = (GerenciadorCMOS) control.getCmos();
		} 
		catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.
			getTransacao("Cast inválido", 
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] {getClass().getName() },
					getNumeroTransacao(componente),
					componente.getConfiguracao().
						getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}

		/* ************************************ */
		/* informa que efetivação está sendo    */
		/* processada			                */
		/* ************************************ */
		
		try {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador( MensagensPDV.getDescricao("PDV83"), "");	
		}
		catch (ExcecaoNaoLocal ex) {
			/* erro ocorrido no display ou teclado */
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.
				getTransacao("Erro ocorrido no Display ou Teclado", 
							ex,
							componente.getEstadoMacroOperacao(), 
							new String[] {getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().
														getNumeroComponente(),
														componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErroUm,	"ERRO9");
			return 2;
		}
		
		CSIDebug.println("MicImprimeCupomCampanhaDesconto :: processa:: Utilizou Desconto Campanha ? " + gerenciadorCmos.isUtilizouDescontoCupomCampanha());

		// The null and isEmpty checks short-circuit before containsKey, so a missing map does not
		// throw. Without the flag or the "073" entry nothing is sent and the method returns 0.
		if (gerenciadorCmos.isUtilizouDescontoCupomCampanha() && 
			gerenciadorCmos.getObjetoNsuDataAutorizadorExterno()!= null &&
			!gerenciadorCmos.getObjetoNsuDataAutorizadorExterno().isEmpty() &&
			gerenciadorCmos.getObjetoNsuDataAutorizadorExterno().containsKey("073") ) {
												
			InputStream entrada = null;
			OutputStream saida = null;
			ConectorTCPIP conexao = null;
			// This local hides the inherited time_out_consulta, so this micro opens its connection
			// with 5000.
			int time_out_consulta = 5000;

			// Inicializa conexão.
			conexao = inicializaConexao(componente);

			// abre conexão.

			try{
									
				CSIDebug.println("MicEnviaEfetivacaoCampanhaDesconto :: processa :: Iniciando conexão");
				conexao.abreConexao(time_out_consulta);
				CSIDebug.println("MicEnviaEfetivacaoCampanhaDesconto :: processa :: Conexão iniciada");

			}	catch(ExcecaoLocal e)	{
				// A failed open returns before any stream is requested, so there is nothing to
				// close and the sale record is not updated.
				return 1;
			}

			// Envia requisição e registra em log.
			try	{
				entrada = conexao.getFluxoEntrada();
				saida = conexao.getFluxoSaida();
			} 
			catch(ExcecaoConexaoNaoEstabelecida e){
				try	{
					conexao.fechaConexao();
				}	catch(Throwable ex)	{
				}
				// The connection is closed with any close failure ignored before returning 2; the
				// sale record is not updated on this path.
				return 2;
			}
			
			ObjetoAutorizadorExterno objetoAutorizacao = null;
			try{
				//Obtendo dados do objeto no CMOS
				objetoAutorizacao = (ObjetoAutorizadorExterno) gerenciadorCmos.getObjetoNsuDataAutorizadorExterno().get("073");
				enviaMensagemAutorizacaoALTSA(componente, saida, gerenciadorCmos, objetoAutorizacao);				
				// The reply is read right after the request on the same connection. Its content is
				// only logged and does not decide whether the sale is updated.
				recebeAutorizacaoALTSA(componente, entrada, saida);
			} 
			catch (Exception e) {
				// Send or receive failures are logged and swallowed; processa still returns 0
				// after finally runs.
				CSIDebug.println(e);
				try	{
					conexao.fechaConexao();
				}	catch(Throwable ex)	{
				}
			}finally{
					try	{
						// estabelecida avoids a second close when the catch block above has
						// already closed the connection.
						if (conexao.estabelecida())	{				
							conexao.fechaConexao();				
						}	
					}	catch(Exception e)	{
					}			
					// This runs after both a successful and a failed exchange, so the sale is
					// marked whenever the "073" entry was read and carries a MAC.
					if(objetoAutorizacao != null && objetoAutorizacao.getCodigoMac() != null){
						atualizaTransacaoUtilizacaoDesconto(componente, gerenciadorCmos, objetoAutorizacao.getCodigoMac(), objetoAutorizacao.getNsuAutorizadorExterno(), objetoAutorizacao.getDataAutorizadorExterno());
					}					
			}	
		}		
		return 0;
	}	
	/**
	 * Builds the header and body in memory and sends them with a single write, so the authorizer
	 * gets the request as one block.
	 */
	private void enviaMensagemAutorizacaoALTSA(Componente componente, OutputStream saida, GerenciadorCMOS gerenciadorCmos, ObjetoAutorizadorExterno objetoAutorizacao) throws IOException, ExcecaoNaoLocal{

		ByteArrayOutputStream x;
		byte[] cabecalho;
			
		x = new ByteArrayOutputStream();
				
		//Montando cabeçalho conforme interface pos x concentrador;
		adicionaSequencialPDV();
		// The NSU and date come from the "073" entry, not from the CMOS fields.
		cabecalho = montaCabecalhoALTSA(componente, MENSAGEM_EFETIVACAO_CAMPANHA_CUPOM, 81, null, objetoAutorizacao.getNsuAutorizadorExterno(), objetoAutorizacao.getDataAutorizadorExterno());
			
		x.write(cabecalho);

		// The body is the single character "0" appended after the header.
		String requisicao = "0";
		x.write(requisicao.getBytes());
		CSIDebug.println("MicEnviaEfetivacaoCampanhaDesconto :: enviaMensagemAutorizacaoALTSA :: x.toByteArray()      = " + new String(x.toByteArray()));

		saida.write(x.toByteArray());			
	}

	/**
	 * Reads one reply frame and only logs it. Nothing is returned, so the caller cannot act on the
	 * reply's content.
	 */
	private void recebeAutorizacaoALTSA(Componente componente, InputStream entrada, OutputStream saida)	
			throws ExcecaoParametroInvalido, Exception {
		
		byte[] x = new byte[2054];
		int tamanhoResposta;		
				
		// Le a resposta do concentrador.
		try	{
			// One read call fills at most 2054 bytes; fewer may arrive, and the rest of the buffer
			// stays zero.
			entrada.read(x);
		}
		catch(IOException e){
			throw new Exception("Erro na manipulação de input stream", e);
		}
		
		// The first two bytes hold the payload length, low byte first: bytes 0x2A, 0x01 give 42 +
		// 1*256 = 298.
		tamanhoResposta = byteToUnsignedInt(x[1]) * 256 + byteToUnsignedInt(x[0]);
		
		CSIDebug.println("MicEnviaEfetivacaoCampanhaDesconto::recebeAutorizacaoALTSA::tamanho da resposta = " + tamanhoResposta); 
		
		// Payload bytes start at offset 2. An index past the buffer end is caught and logged
		// below, and the remaining bytes stay zero.
		byte[] dadosMensagem = new byte[tamanhoResposta];
		try	{
			for(int i = 0; i < tamanhoResposta; i++){
				dadosMensagem[i] = x[i+2];
			}
		}
		catch(Exception e){
			CSIDebug.println(e);
		}
		
		// Decoded with the platform default charset.
		String mensagem = new String(dadosMensagem);
		CSIDebug.println("MicEnviaEfetivacaoCampanhaDesconto :: recebeAutorizacaoALTSA :: mensagem = " + mensagem);	
	}
	
	/**
	 * Opens a database transaction and loads the sale by the CMOS transaction key. For a
	 * TransVendaComPedidoExtensivel it sets the coupon flag, MAC, NSU and date. Any exception
	 * rolls back and is swallowed, so the caller never learns of a failure.
	 */
	private void atualizaTransacaoUtilizacaoDesconto(Componente componente, GerenciadorCMOS gerenciadorCmos, String codMac, String nsuAutorizador, String dataAutorizador){				

		ConcentradorCadastrosComponente concentradorCadastros;
		CADBancoTransacoes cadBanco = null;
		TransacaoVenda transacao = null;

		concentradorCadastros = componente.getConcentradorCadastros();

		try	{			
			cadBanco  = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(7);
			
			TLogVenda logTransacoesVenda = concentradorCadastros.getCadastroTransacoesVenda();
			// If busca returns another type, the instanceof check below leaves the sale untouched,
			// but the transaction is still committed.
			transacao = (TransacaoVenda) logTransacoesVenda.busca(gerenciadorCmos.getChaveTransacao());
			
			if(transacao instanceof TransVendaComPedidoExtensivel){
				((TransVendaComPedidoExtensivel)transacao).setUsouDescontoCupomCampanha(true);
				((TransVendaComPedidoExtensivel)transacao).setCodigoMacDescontoCupom(codMac);
				
				CSIDebug.println("MicEnviaEfetivacaoCampanhaDesconto :: atualizaTransacaoUtilizacaoDesconto :: nsuAutorizador:: " + nsuAutorizador);
				
				// An empty NSU is stored as null, so a blank value and a missing value are
				// recorded the same way; the date below follows the same rule.
				if(nsuAutorizador == null || nsuAutorizador.equalsIgnoreCase("")){
					((TransVendaComPedidoExtensivel)transacao).setNsuAutorizadorDescontoCupom(null);							
				}
				else{
					((TransVendaComPedidoExtensivel)transacao).setNsuAutorizadorDescontoCupom(nsuAutorizador);											
				}
				CSIDebug.println("MicEnviaEfetivacaoCampanhaDesconto :: atualizaTransacaoUtilizacaoDesconto :: dataAutorizador " + dataAutorizador);
				if(dataAutorizador == null || dataAutorizador.equalsIgnoreCase("")){
					((TransVendaComPedidoExtensivel)transacao).setDataAutorizadorDescontoCupom(null);							
				}
				else{
					((TransVendaComPedidoExtensivel)transacao).setDataAutorizadorDescontoCupom(dataAutorizador);											
				}		
				
			}
			
						
			// Commit runs after all setters, so the flag, MAC, NSU and date are applied together.
			cadBanco.commitTransaction();
		}catch (Exception e) {
			try	{
				// Rollback failures are ignored.
				cadBanco.rollbackTransaction();
			}
			catch(Exception x){
				//Nada a fazer;
			}
		}	
	}		
}

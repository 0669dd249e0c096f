/*
 * Looks up a customer for an exchange operation in the point-of-sale flow. processa first decides
 * whether the data already in the CMOS is enough, using the inherited authorizer check,
 * isCpfIgualIdentificado and the credit-customer data. If not, it shows a wait message, builds a
 * query from the customer identification and sends it synchronously to the host and port in
 * ParametrosUploadTransacao. A found customer is stored in the CMOS and 0 is returned. A missing
 * customer or any error returns 1. For an "EMISSAO" operation with no data, the operator must
 * press VOLTA and 2 is returned.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.clientes.ClienteTrocaExtensivel;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.transacoes.MensagemConsultaClienteTrocaExtensivel;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaConsultaClienteTrocaExtensivel;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class MicConsultaClienteTrocaRelacional extends MicConsultaAutorizadorExterno {

	private static final String DEBUG_TEXTO = "MicConsultaClienteTrocaRelacional :: ";
	
	
	/**
	 * Key passed to MensagensPDV.getDescricao to get the wait text shown while the query runs.
	 */
	private final static String POR_FAVOR_AGUARDE = "PDV83";
	
	/**
	 * Reassigned on every processa call from the component's peripherals, so it is only meaningful
	 * during that call.
	 */
	private ControladorPerifericos control;
	
	public MicConsultaClienteTrocaRelacional() {
		 
	}

	public int processa( Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao )
	{

		ControladorPerifericos per = componente.getPerifericos();

		// Pega o CMOS unico
		GerenciadorCMOS cmos = (GerenciadorCMOS) per.getCmos();

		// Pega o objeto de conf. de internacionalizacao
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

		// Pega identificacao do cliente
		String identificacao = cmos.getIdentificacaoCliente();
		
		
		control = componente.getPerifericos();

		// Skips the query when the inherited authorizer check passes and the identified CPF
		// matches the stored credit-customer CPF.
		if ( (realizarVerificacaoRespostaAutorizador( cmos )) && (isCpfIgualIdentificado( cmos ) )  ){		
			return 0;
		}else if( cmos.getDadosClienteCrediario() != null 
				  && cmos.getModoIdentificacaoCliente() != null 
				  && cmos.getModoIdentificacaoCliente().equals( "3" )){
			// Mode "3" reuses credit data already in the CMOS; the stored CPF is overwritten with
			// the current identification first.
			DadosClienteCrediario dadosClienteCrediario = cmos.getDadosClienteCrediario();
			try{
				dadosClienteCrediario.setCpfCgc( cmos.getIdentificacaoCliente() );
				cmos.setDadosClienteCrediario( dadosClienteCrediario );
			}catch(ExcecaoNaoLocal e){
				CSIDebug.println( e );
			}
			
			// Action "2" forces a query even when a name is already present.
			if (dadosClienteCrediario.getAcaoPDV().equals( "2" )){
				//tem que consultar
			}
			//EXISTE INFORMAÇÃO VÁLIDA NO CMOS - OPERAÇÃO SÓ USA DADO RECEBIDO DO AUTORIZADOR
			else if ( !dadosClienteCrediario.getNomeCliente().trim().equals( "" ) ){
				return 0;
			}
		}	

		try
		{

			// Clears any previous exchange client so a failed or empty lookup leaves no stale
			// customer behind.
			cmos.setClienteTrocaExtensivel( (ClienteTrocaExtensivel) null );
			
			control.limpaDisplay( "Operador" );
			control.imprimeDisplayOperador( MensagensPDV.getDescricao( POR_FAVOR_AGUARDE ), "", 0, 0 );
		}
		catch (ExcecaoNaoLocal ex)
		{

			// Display errors are reported via trataExcecaoMic with "ERRO9", but execution still
			// falls through to the query.
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
					.getTransacao( "Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(),

					new String[] { this.getClass().getName() }, getNumeroTransacao( componente ), componente
							.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja()

					);

			componente.trataExcecaoMic( transacaoErroUm, "ERRO9" );

		}

		
		try
		{
			CSIDebug.println( DEBUG_TEXTO + "Preparando a mensagem de consulta do cliente. CPF: " + identificacao );
			
			Servico servico = new Servico( new Host( ParametrosUploadTransacao.getDescricao( "IP" ) ),
										   ParametrosUploadTransacao.getDescricao( "PORTA" ) );
			
			MensagemConsultaClienteTrocaExtensivel mensagem = null;
			
			// In mode "2" the identification carries a document and a birth date separated by a
			// space. For example, "123 01021980" gives pos 3, date text "01021980" and
			// identification "123". That yields dia 1, mes 2, ano 1980. Without a space, pos stays
			// -1 and the date is taken from the start of the whole string.
			if ( cmos.getModoIdentificacaoCliente().equals( "2" ) ){
				String data = "000000";
				int pos = -1;
				data = new String();
				data = cmos.getIdentificacaoCliente();
				if ( data != null ){
					pos = data.indexOf( " " );
					data = data.substring( pos + 1 );
					// Keeps only the first eight characters after the space, in ddMMyyyy order.
					data = data.substring( 0, 4 ) + data.substring( 4, 8 );
				}	
				if ( pos != -1 ){
					identificacao = identificacao.substring( 0, pos );	
				}
				
				// Spaces are removed and the identification is zero-padded before being sent.
				identificacao = StringUtil.removeChar( identificacao , ' ');
				identificacao = StringUtil.zerosEsquerda( identificacao );
				int dia = Integer.parseInt( data.substring( 0, 2 ) );
				int mes = Integer.parseInt( data.substring( 2, 4 ) );
				int ano = Integer.parseInt( data.substring( 4, 8 ) );
				
				Data newData = new Data( dia, mes, ano );
				mensagem = new MensagemConsultaClienteTrocaExtensivel( identificacao, newData );
			}
			else{
				mensagem = new MensagemConsultaClienteTrocaExtensivel( identificacao );
			}
			
			CSIDebug.println( DEBUG_TEXTO + "Enviando a mensagem..." ); 

			MensagemRespostaConsultaClienteTrocaExtensivel mensagemResposta = null;
			
			// Blocks until the reply arrives or the TIMEOUT_TX value elapses. A send failure
			// raises ExcecaoErroEnvioMensagem, and any other exception, such as a non-numeric
			// parameter, goes to the generic catch; both end in return 1.
			mensagemResposta = (MensagemRespostaConsultaClienteTrocaExtensivel) SyncEnviaMensagem.enviaMensagemImediata(
					mensagem
					, servico
					, Long.parseLong( ParametrosUploadTransacao.getDescricao( "TIMEOUT_TX" ) )
			);
			
			CSIDebug.println( DEBUG_TEXTO +"tipoOperacao--> "+ cmos.getTipoDeOperacao() );
			CSIDebug.println( DEBUG_TEXTO+ "dadosClienteTroca--> " + mensagemResposta.getDadosClienteTrocaExt() );
			
			// Only "EMISSAO" treats a missing customer as a case that needs operator
			// acknowledgement; other operation types just return 1.
			if ( cmos.getTipoDeOperacao().equals( "EMISSAO" ) ){
				if ( mensagemResposta != null && mensagemResposta.getDadosClienteTrocaExt() != null){
					CSIDebug.println( DEBUG_TEXTO + "Emissão de vale troca...");
					
					cmos.setClienteTrocaExtensivel( mensagemResposta.getDadosClienteTrocaExt() );
					return 0;
				}
				else{
					CSIDebug.println( DEBUG_TEXTO + "Não há trocas para o cliente!" );
					control.limpaDisplay( "Operador" );
					control.imprimeDisplayOperador( MensagensPDV.getDescricao( "PDV1105" ), "" );
					// Shows the second prompt line with ENTRA and VOLTA as finishing keys.
					control.imprimeDisplayOperador( false,
													false, 
													true,
													"",
													1,
													20,
													inter.getSeparadorDecimal(),
													inter.getSeparadorGrupo(),
													false,
													MensagensPDV.getDescricao( "PDV1106" ), 1,
													0, 
													null,
													new String[]{ "ENTRA", "VOLTA" }, false);
					
					// Aguarda o operador pressionar VOLTA
					EventoTeclado ev;
					// Any key other than VOLTA, ENTRA included, is ignored and input is read
					// again.
					do
					{
						ev = (EventoTeclado) control.leDados( new long[] { 1L } );

					}while( !ev.getTeclaFinalizadora().equals( "VOLTA" ) );
					
					// Distinct code 2 tells the caller the operator acknowledged the "no
					// exchanges" message.
					return 2;
				}
				
				
				
			} else {
				if ( mensagemResposta != null && mensagemResposta.getDadosClienteTrocaExt() != null){
					CSIDebug.println( DEBUG_TEXTO + "Cliente localizado na base relacional: " + mensagemResposta.getDadosClienteTrocaExt().getNomeCliente().getValor());
					
					cmos.setClienteTrocaExtensivel( mensagemResposta.getDadosClienteTrocaExt() );
					
					return 0;
				}else{
					CSIDebug.println( DEBUG_TEXTO + "O cliente não foi localizado na base relacional" );
					return 1;
				}	
			}
		}
		catch (ExcecaoErroEnvioMensagem e)
		{
			CSIDebug.println( DEBUG_TEXTO + "Servidor fora do ar" );
			CSIDebug.println( DEBUG_TEXTO + "<<ERRO>>: " + e.toString() );
		}
		catch (Exception e)
		{
			CSIDebug.println( DEBUG_TEXTO + "<<ERRO>>: " + e.toString() );
		}

		return 1;

	}

	/**
	 * Returns false when there is no credit data or its CPF is blank. In identification mode "3"
	 * with a non-blank CPF, it returns the result of comparing the two values. In every other
	 * case, such as a null CPF or another mode, it returns true. Both sides are trimmed and passed
	 * through zerosEsquerda, so leading-zero padding is applied the same way before equals.
	 */
	protected boolean isCpfIgualIdentificado(GerenciadorCMOS cmos) {
		boolean retorno = true;

		if (cmos.getDadosClienteCrediario() != null
				&& cmos.getDadosClienteCrediario().getCpfCgc() != null
		 		&& !cmos.getDadosClienteCrediario().getCpfCgc().trim().equals("")
		 		&& cmos.getModoIdentificacaoCliente() != null 
		 		&& cmos.getModoIdentificacaoCliente().equals( "3" ) ){
			
			String cpfCmos = StringUtil.zerosEsquerda( cmos.getIdentificacaoCliente().trim() );
			String cpfResposta = StringUtil.zerosEsquerda( cmos.getDadosClienteCrediario().getCpfCgc().trim() );
			retorno = cpfCmos.equals( cpfResposta );
		}
		else if ( cmos.getDadosClienteCrediario() != null
				 && cmos.getDadosClienteCrediario().getCpfCgc() != null
			 	 && cmos.getDadosClienteCrediario().getCpfCgc().trim().equals( "" ) ){
			 	
			retorno = false;
		}
		else if ( cmos.getDadosClienteCrediario() == null ){
			
			retorno = false;
		}

		return retorno;
	}
	
}

/*
 * Checks whether a sale can have items exchanged and, for the TROCA operation type, records in
 * CMOS how the sale's customer was identified. processa sets the cmos and control fields, takes
 * the sale from CMOS or fetches it with buscaTransacaoRemotaTroca, and then checks the
 * wedding-list sale type, the cancelled status and the quantities still open for exchange. Each
 * rejection and each mapped exception goes through exibirMensagemDisplayVolta. That call clears
 * the CMOS transaction, shows the message and returns exit 2, while a sale that passes every check
 * returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.GerenciadorConsultaTransacao;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.clientes.ClienteTransacaoExtensivel;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTransacaoTroca;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaBuscaTransacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.comm.excecoes.ExcecaoTimeout;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.validacao.AlgoritmoValidacaoModulo11;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.syncProcessEmulator.ProcessException;

import java.util.Enumeration;

/**
 * Esta classe faz as validações necessárias para que seja possível trocar
 * itens de um cupom fiscal.
 * 
 * @stereotype micro-operação
 * @see MicroOperacao
 */

public class MicValidacoesTrocaComCupom extends MicroOperacao {

	/**
	 * Keys passed to MensagensPDV.getDescricao to get the text that is shown on the display.
	 */
	private static final String CUPOM_INEXISTENTE = "PDV833";

	private static final String POR_FAVOR_AGUARDE = "PDV83";

	private static final String TRANSACAO_NAO_EH_VENDA = "PDV842";

	private static final String TROCA_NAO_PERMITIDA = "TROCA_NAO_PERMITIDA";
	
	private static final String SERVIDOR_SEM_COMUNICACAO = "SERVIDOR_SEM_COMUNICACAO";

	private static final String DEBUG_TEXTO = "MicValidacoesTrocaComCupom :: ";

	/**
	 * Set at the start of each processa call and read by exibirMensagemDisplayVolta, so that
	 * helper needs processa to have run first.
	 */
	private ControladorPerifericos control;

	private GerenciadorCMOS cmos;
	
	/**
	 * Identification modes written to CMOS through setModoIdentificacaoCliente by the TROCA branch
	 * of processa.
	 */
	public static final String ID_CLIENTE_POR_TECLADO_RG            = "2";
	public static final String ID_CLIENTE_POR_TECLADO_CPF           = "3";
	public static final String ID_CLIENTE_POR_TECLADO_CNPJ          = "4";
	public static final String ID_CLIENTE_POR_TECLADO_COD_CLIENTE   = "5";
	public static final String ID_CLIENTE_POR_VOUCHER   			= "9";

	/**
	 * Executa as validações da transação de venda a ser trocada e, na troca,
	 * define a forma de identificação do cliente da venda.
	 * 
	 */
	public int processa( Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao ) 
	{
		cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		control = componente.getPerifericos();

		Transacao transacao = null;		
		try
		{
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(POR_FAVOR_AGUARDE),"");
			CSIDebug.println(DEBUG_TEXTO+"Consultando transação remota de venda...");
			

			// A sale already held in CMOS is reused, so the remote query runs only when CMOS has
			// none.
			if( cmos.getTransacaoFluxo() == null )
			{
				cmos.setTransacaoFluxo(buscaTransacaoRemotaTroca(componente,cmos.getChaveTransacao()));
			}

			transacao = cmos.getTransacaoFluxo();
			
			if(transacao == null)
			{
				CSIDebug.println(DEBUG_TEXTO+"Transação não encontrada");
				// Reached when the remote query returned no response, or returned an error with no
				// exception report.
				return exibirMensagemDisplayVolta(CUPOM_INEXISTENTE);
			} 
			
			if(transacao instanceof TransVendaComPedidoExtensivel){
				CSIDebug.println(DEBUG_TEXTO +"É uma transação de venda com pedido extensível");
				if(((TransVendaComPedidoExtensivel)transacao).getPedidoListaCasamento() != null)
				{
					CSIDebug.println(DEBUG_TEXTO+"Pedido de lista de casamento não é nulo");
					PedidoListaCasamento pedidoLCValidar;
					pedidoLCValidar = ((TransVendaComPedidoExtensivel)transacao).getPedidoListaCasamento();
					
					if (pedidoLCValidar.getTipoVenda() != null) {
						CSIDebug.println(DEBUG_TEXTO+"Tipo de venda: "+pedidoLCValidar.getTipoVenda().getValor());
						// Wedding-list orders whose sale type value is 2 or 3 are rejected before
						// any other check runs.
						if (pedidoLCValidar.getTipoVenda().getValor() == 2
								|| pedidoLCValidar.getTipoVenda().getValor() == 3) {
							return exibirMensagemDisplayVolta(TROCA_NAO_PERMITIDA);
						}
					}

				}
			}

			if(transacao instanceof TransVendaComPedido){
				CSIDebug.println(DEBUG_TEXTO +"Transação encontrada...");
				if(transacao.getStatus().equals("cancelada"))
				{
					CSIDebug.println(DEBUG_TEXTO+"Venda cancelada");
					return exibirMensagemDisplayVolta(TROCA_NAO_PERMITIDA);
				}
				// Each registered item adds its sold quantity minus its exchanged quantity, and
				// payment events add nothing. For example, items of 3 with 1 exchanged and 2 with
				// 2 exchanged give 2 + 0 = 2, so the exchange is allowed.
				Enumeration itens = ((TransVendaComPedido)transacao).getConjuntoEventoTransacoes().elementos();
				int qtdeItensDisponiveis = 0;
				EventoTransacao evto;
				boolean hasItemPagamento = false;
				while(itens.hasMoreElements())
				{
					evto = (EventoTransacao) itens.nextElement();
					
					if( evto instanceof ItemPagamento ){
						hasItemPagamento = true;
					} else if( evto instanceof ItemRegistradoExtensivel ) {
						qtdeItensDisponiveis += ((ItemRegistradoExtensivel)evto).getItem().getQuantidade().intValue() - ((ItemRegistradoExtensivel)evto).getQuantidadeTrocas();					
					}
				}
				
				// A total below 1 means nothing is left to exchange.
				if(qtdeItensDisponiveis < 1)
				{
					CSIDebug.println(DEBUG_TEXTO+"Todos os itens já foram trocados");
					return exibirMensagemDisplayVolta(TROCA_NAO_PERMITIDA);					
				}
				 
			
			}else{
				CSIDebug.println(DEBUG_TEXTO +"Não é uma transação de venda");
				return exibirMensagemDisplayVolta(TRANSACAO_NAO_EH_VENDA);
			}
		}catch(ExcecaoErroCAD e) {
			CSIDebug.println(DEBUG_TEXTO +"Não é uma transação de venda");
			return exibirMensagemDisplayVolta(TRANSACAO_NAO_EH_VENDA);
		}
		catch(ExcecaoTimeout e)
		{
			CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e.toString());
			return exibirMensagemDisplayVolta(SERVIDOR_SEM_COMUNICACAO);					
		}
		catch(ExcecaoNaoLocal e)
		{
			CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e.toString());
			return exibirMensagemDisplayVolta(CUPOM_INEXISTENTE);					
		}
		catch (ExcecaoObjetoInexistente e)
		{
			CSIDebug.println(DEBUG_TEXTO +"Cupom inexistente");
			return exibirMensagemDisplayVolta(CUPOM_INEXISTENTE);
		}

		// Customer identification is copied into CMOS only in this branch, and the method reaches
		// the final return 0 either way.
		if( cmos.getTipoDeOperacao() == "TROCA") {
			CSIDebug.println(DEBUG_TEXTO +"Operacao trocaTROCA");
			
			ClienteTransacao clienteTransacao 	= null;
			
			clienteTransacao 	= buscaClienteTransacao(transacao,cmos.getTipoDeOperacao());
			CSIDebug.println(DEBUG_TEXTO +"Buscando o Cliente da Transacao");
			if(clienteTransacao != null)
			{
				ClienteTransacaoExtensivel cte	 	= (ClienteTransacaoExtensivel )clienteTransacao;
				
				AlgoritmoValidacaoModulo11 algoritmo = new AlgoritmoValidacaoModulo11();
				// Starts at 1 and is recomputed only for 14-character numbers, so the "Codigo
				// Cliente" 14-digit branch needs a check-digit result of 0.
				int resposta = 1;
				
				// Validando o digito verificador do numero do cartao se ele tiver 14 digitos
				if ((cte.getNumCartaoProprio() != null && cte.getNumCartaoProprio().trim().length() == 14))
				{
					resposta = algoritmo.validaDigitoVerificador(cte.getNumCartaoProprio().trim());
				}
				
				try{
					// The empty test uses the untrimmed value. A number made only of spaces
					// therefore skips this branch and ends in the final else, which stores an
					// empty trimmed id. Order matters for 14-character values: check digit 0 gives
					// COD_CLIENTE, and any other result gives CNPJ.
					if( cte.getNumCartaoProprio() == null || cte.getNumCartaoProprio().equals("") || cte.getNumCartaoProprio().length() <= 0)
					{
						//Se não possui numCartaoProprio é uma venda sem cliente.
						CSIDebug.println(DEBUG_TEXTO +"Forma de Indetificação :: Venda sem cliente");
						cmos.setModoIdentificacaoCliente("");
					}
					else if( cte.getNumCartaoProprio() != null && cte.getNumCartaoProprio().trim().length() == 14  && resposta == 0 ){
						
						CSIDebug.println(DEBUG_TEXTO +"Forma de Indetificação :: Por Codigo Cliente");
						
						cmos.setIdentificacaoCliente( cte.getNumCartaoProprio().trim());
						cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_COD_CLIENTE);
					}
					else if( cte.getNumCartaoProprio() != null && cte.getNumCartaoProprio().trim().length() == 14  )
					{
						CSIDebug.println(DEBUG_TEXTO +"Forma de Indetificação :: Por Cnpj");
						cmos.setIdentificacaoCliente( cte.getNumCartaoProprio().trim());
						cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_CNPJ);
					}
					else if( cte.getNumCartaoProprio() != null && cte.getNumCartaoProprio().trim().length() == 16  )
					{
						CSIDebug.println(DEBUG_TEXTO +"Forma de Indetificação :: Por Codigo Bandeirado");
						
						cmos.setIdentificacaoCliente( cte.getNumCartaoProprio().trim());
						cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_COD_CLIENTE);
					}
					else if( cte.getNumCartaoProprio() != null && cte.getNumCartaoProprio().trim().length() == 11 )
					{
						CSIDebug.println(DEBUG_TEXTO +"Forma de Indetificação :: Por Cpf");
						cmos.setIdentificacaoCliente( cte.getNumCartaoProprio().trim());
						cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_CPF);
					}
					else if(cte.getNumCartaoProprio() != null && cte.getNumCartaoProprio().trim().length() == 13 )
  					{
  						CSIDebug.println(DEBUG_TEXTO +"Forma de Indetificação :: Por Voucher");
  						cmos.setIdentificacaoCliente( cte.getNumCartaoProprio().trim() );
  						// 13-character numbers are also stored as the voucher number.
  						cmos.setNumeroVoucher( cte.getNumCartaoProprio().trim() );
  						cmos.setModoIdentificacaoCliente( ID_CLIENTE_POR_VOUCHER );
  					}
					else
					{
						CSIDebug.println(DEBUG_TEXTO +"Forma de Indetificação ::Por Codigo Cliente sem identificacao");
						cmos.setIdentificacaoCliente( cte.getNumCartaoProprio().trim());
						cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_COD_CLIENTE);
					}
				}catch (Exception e) 
				{
					CSIDebug.println(DEBUG_TEXTO + "Erro::: busca de identificação do cliente" + e);
				}
			}
			
		}
		CSIDebug.println(DEBUG_TEXTO +"Saída DEFAULT");
		return 0;
	}

	/**
	 * Clearing the CMOS transaction makes the next processa call fetch the sale again. The method
	 * returns exit 2 even when showing the message fails.
	 */
	private int exibirMensagemDisplayVolta(String msg)
	{
		try 
		{
			cmos.setTransacaoFluxo(null);
			control.limpaDisplay( "Ambos" );
			control.esperaVolta(MensagensPDV.getDescricao(msg),"","");
		} catch( ExcecaoNaoLocal e ) 
		{
			CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e.toString());
		}
		return 2;
	}
	
	/**
	 * Returns the sale's customer only for a TransVendaComPedido that has one, and only when the
	 * operation type is ANULACAO_VENDA or TROCA (case-insensitive) or CANCELAMENTO_VENDA_ONLINE
	 * (case-sensitive). Otherwise it returns null.
	 */
	private ClienteTransacao buscaClienteTransacao(Transacao transacao,String tipoOperacao)
	{
	  ClienteTransacao clienteTransacao = null;
      if ((transacao != null) && (transacao instanceof TransVendaComPedido) && (((TransVendaComPedido)transacao).getClienteTransacao() != null) && (tipoOperacao != null) &&
    		 (   tipoOperacao.equalsIgnoreCase("ANULACAO_VENDA") 
    		 ||  tipoOperacao.equalsIgnoreCase("TROCA")
    		 ||  tipoOperacao.equals("CANCELAMENTO_VENDA_ONLINE"))) {
  		
    	  clienteTransacao = ((TransVendaComPedido)transacao).getClienteTransacao();
      }
      
      return clienteTransacao;	
	}
	
	/**
	 * Método para buscar transação remota.
	 * @param componente
	 * @param chavetransacao
	 * @return
	 * @throws ExcecaoTimeout
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoObjetoInexistente
	 */
	protected Transacao buscaTransacaoRemotaTroca(Componente componente,ChaveTransacao chavetransacao) throws ExcecaoTimeout,ExcecaoNaoLocal,ExcecaoObjetoInexistente
	{
		// Local variable that shadows the field, used at the end to store the result in CMOS.
		GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		Transacao transacao = null;
		MensagemRespostaBuscaTransacao mensagemResposta = null;		
		
		try
		{
			Data data = chavetransacao.getData();
			// The hour of the key's date is set to 12 before a new key is built with the same PDV
			// code, number and store code.
			Hora novaHora = new Hora();
			novaHora.setHoras(12);
			data.setHora(novaHora);
			
			ChaveTransacao novaChavetransacao = new ChaveTransacao(data,chavetransacao.getCodigoPdv(),chavetransacao.getNumero(),chavetransacao.getCodigoLoja());			
			
			MensagemBuscaTransacaoTroca mensagem = new MensagemBuscaTransacaoTroca(novaChavetransacao);
			GerenciadorConsultaTransacao gerenciador = ((PDV)componente).getGerenciadorConsultaTransacao();
			// With no query manager the response stays null, so the method stores and returns
			// null.
			if(gerenciador != null)
			{
				mensagemResposta = gerenciador.consultaTransacao(mensagem);
			}
			
		}catch(ProcessException e){
			throw new ExcecaoTimeout();
		}catch(ExcecaoLocal e){
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);			
		}catch(Exception e){
			e.printStackTrace();	
			throw new ExcecaoNaoLocal(null,e.getClass().getName(),e.getMessage(),e.toString());
		} 
			
		if( mensagemResposta != null )
		{
			if( ! mensagemResposta.isOcorreuErro() )
			{
				transacao = mensagemResposta.getTransacaoBuscada();
			}
			else 
			{
				// The reported exception name is mapped back to a local exception.
				// ExcecaoObjetoInexistente and ExcecaoErroCAD are rebuilt, and any other name
				// becomes ExcecaoNaoLocal with the report's message code and complement.
				InformeExcecao informe = mensagemResposta.getExcecaoOcorrida();
				if( informe != null )
				{
					String nomeExcecao = informe.getNomeExcecao();
					if( nomeExcecao.equals(ExcecaoObjetoInexistente.class.getName() ) ) {
						throw new ExcecaoObjetoInexistente();
					} else if( nomeExcecao.equals( ExcecaoErroCAD.class.getName() ) ) {
						ExcecaoLocal ex = new ExcecaoLocal("");
						throw new ExcecaoErroCAD(ex);
					} else {
						throw new ExcecaoNaoLocal(null,informe.getCodigoMensagem(),informe.getComplemento(),"");
					}
				}
			}			
		}
		CSIDebug.println("MicResgataCupom :: buscaTransacaoRemota :: Setou a transacao na CMOS -> " + (transacao != null ? transacao.getChaveString() : null));
		// Stores the result in CMOS even when it is null, so a failed lookup leaves CMOS with no
		// transaction.
		cmos.setTransacaoFluxo(transacao);
		return transacao;		
	}
}

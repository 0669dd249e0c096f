/*
 * Opens a sale-with-order transaction on a point-of-sale component and records it in the
 * transaction database. processa reads the shared CMOS state, builds a
 * TransVendaComPedidoExtensivel from it, inserts it inside a database transaction, then writes the
 * new transaction number, key, totals and operation type back into the CMOS before committing.
 * setNumeroCupomPedidoListaCasamento works out the coupon number for a wedding-list order from the
 * printer's current coupon reading. Errors are reported through the component's trataExcecaoMic
 * with a code, and processa returns 2 for database-access failures and 0 in every other case.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosIdentPAFECF;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.pedido.PedidoPapaFilaVenda;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.consultaSP.AnalisadorConsultasSP;
import com.fensaro.util.criptografia.UtilCriptografia;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Micro-operation run by the POS state machine. It keeps no state of its own, so every call works
 * only from the component and its CMOS.
 */
public class MicCriaTransVendaComPedido extends MicroOperacao
{
	/**
	 * Construtor da classe MicCriaTransVendaComPedido.
	 */
	public MicCriaTransVendaComPedido ()
	{
		super ();
	}

	//
	// MicroOperacao (herdado)
	//
	public final int processa (Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		// Everything below runs only when the CMOS event-transaction counter is zero or less;
		// otherwise processa returns 0 without touching the database.
		CADBancoTransacoes cadBanco = null;
		TLog cadTransacoes = null;
		TLogVenda cadTransacoesVenda = null;
		GerenciadorCMOS cmos = null;
		int cont = 0;
		
		// The store code is read once here and reused for the transaction identifier and the new
		// transaction's constructor.
		String loja = componente.getConfiguracao().getCodigoLoja();


		//------------------------------------------------
		// 	Obtendo a CMOS no Componente POS
		//------------------------------------------------
		try
		{
			// The component's CMOS must be a GerenciadorCMOS; any other type is reported as
			// invalid data with code ERRO18, and processa returns 0 before anything else is done.
			cmos = ((GerenciadorCMOS) componente.getPerifericos().getCmos());
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
				"Cast inválido",
				new ExcecaoObjetoInvalido (),
				componente.getEstadoMacroOperacao(),
				new String[] { getClass().getName() },
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja()
			);

			componente.trataExcecaoMic(transacaoErro, "ERRO18");

			return 0;
		}
		// A positive counter means this micro-operation does nothing for the current event.
		cont = cmos.getContadorEventoTransacao();
		if ( cont <= 0) {

			try
			{
				// verifica se existem os arquivos de leitura
				File binCartaoAltsa = new File ("binCartaoAltsa.properties");
				File vencimentoOffline = new File ("vencimentosOff.properties");
				File pulaCiclo = new File ("vencimentoPulaCiclo.properties");
				// The lookup is requested if any one of the three properties files is missing from
				// the working directory. All three must exist for it to be skipped.
				if (!binCartaoAltsa.exists() || !vencimentoOffline.exists() || !pulaCiclo.exists())
				{
					CSIDebug.println("MicCriaTransVendaComPedido:processa:: --> SOLICITANDO ARQUIVO DE LEITURA");
					// This assumes the component is a PDV. A failed cast or a failed lookup is
					// caught below only as a log line, so the sale still opens.
					AnalisadorConsultasSP.getMyInstance().realizaConsultas((PDV) componente);
				}
			}
			catch (Throwable t)
			{
				// Catching Throwable keeps a missing read file from blocking the sale.
				CSIDebug.println("MicCriaTransVendaComPedido:processa:: --> ERRO AO SOLICITAR ARQUIVOS DE LEITURA" + t);
			}
			

			// abrindo acesso ao banco de dados
			try
			{
				//Cria uma lista para controle dos percentuais dos pagamentos
				cmos.setPagamentosRateadosEmulador( new ArrayList<>() );
				
				//Cria um mapa temporário para obter os totais a cada
				//impressão de linha de pagamento.
				cmos.setMapaLeituraTodosTotaisTributacaoImpressora(
						new HashMap<>(
								componente.getPerifericos().getGerenciadorImpressora().getLeituraTodosTotaisTributacao()
							));
				
				ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
				
				// Everything from here up to commitTransaction runs inside one database
				// transaction. Every failure path below rolls it back.
				cadBanco = concentrador.getCadastroBancoTransacoes();
				
				// The transaction begins before the store identifier is read, so the number drawn
				// and the record inserted belong to the same unit of work.
				cadBanco.beginTransaction(7);
				
				// The per-store identifier must be decimal text, because it is parsed into the int
				// used as both the transaction and the sale number.
				cadTransacoes = concentrador.getCadastroTransacoes();
				// gerando número da transação
				int numTrans = Integer.parseInt(cadTransacoes.getIdentificadorPorLoja(loja));

				// obtendo o número do caixa
				String numComp = componente.getConfiguracao().getNumeroComponente();

				// data de transação
				Data dataTrans = new Data();

				// data do movimento
				Data dataMov = componente.getDataMovimento();
				// The movement date takes the current clock time, so the coupon's opening carries
				// the business date with the real hour.
				dataMov.setHora(dataTrans.getHora());

				// ID do usuário que empreendeu a transação
				Usuario operTrans = cmos.getOperador ();

				// abrindo a transação
				TransVendaComPedido transacao = null;

				//nao se sabe ainda se a venda com pedido (que pode ser o caso de emissao de cupom fiscal em uma 
				//transacao de devolucao, entao por ultimo, quando e se for uma transacao de pedido verifica
				//se é do tipo transVendaComPedidoExtensivel (mais novo)
				if ((cmos.getIdFuncionario() != null) && !cmos.getIdFuncionario().equalsIgnoreCase("")) 
				{
					// This first branch is taken when an employee id is set. A whitespace-only id
					// still enters here, because the test above compares without trimming, but the
					// trimmed check further down then leaves the employee code unset.
					CSIDebug.println("##MicCriaTransVendaComPedido:: processa -> Vai criar uma TransVendaComPedidoExtensivel");
					CSIDebug.println("##MicCriaTransVendaComPedido:: processa -> Id Funcionario->" + cmos.getIdFuncionario());
					TransVendaComPedidoExtensivel transVendaComPedidoExtensivel = new TransVendaComPedidoExtensivel (numTrans, numComp, dataMov, operTrans.getChave(), loja);
					
					CSIDebug.println("##MicCriaTransVendaComPedido:: processa -> Foi feita venda funcionario ON ? " + cmos.getVendaFuncionarioOn());
					
					
					//adicionando na transaçao a lista de casamento da CMOS
					if(cmos.getPedidoListaCasamento() != null){
						
						PedidoListaCasamento pedido = cmos.getPedidoListaCasamento();
						// The placeholder label is used only in the log line below when the
						// wedding-list order has no id yet.
						String idPedido = "venda off";
						if(pedido.getId() !=null){
							idPedido = String.valueOf(pedido.getId().getValor());
						}
						CSIDebug.println("##MicCriaTransVendaComPedido :: processa -> pedido de lista de casamento: " + idPedido);
						
						//seta o numero do cupom no pedido
						setNumeroCupomPedidoListaCasamento (componente, cmos, pedido);
						
						// For an offline wedding-list order, one DadoString holding the seller
						// key, or null when there is no seller, is shared as seller code, seller
						// badge and operator key.
						if (cmos.getFlagPedidoLCOff()) {
							CSIDebug.println("##MicCriaTransVendaComPedido :: processa ->pedidoLCOFF seta codigo vendedor da cmos no operador");
							String chapaVendedor = (cmos.getVendedor() != null) ? cmos.getVendedor().getChaveString() : null;
							DadoString dadoString = new DadoString();
							dadoString.setValor(chapaVendedor);
							pedido.setCodigoVendedor(dadoString);
							pedido.setChapaVendedor(dadoString);
							pedido.setChaveOperador(dadoString);
							// The changed order is written back to the CMOS, and the next line
							// attaches the CMOS copy to the transaction.
							cmos.setPedidoListaCasamento(pedido);
						}
						
						transVendaComPedidoExtensivel.setPedidoListaCasamento( cmos.getPedidoListaCasamento() );
					}
					
					transacao = transVendaComPedidoExtensivel;
					
					// A trimmed check keeps a blank id from being stored as the employee code.
					if ((cmos.getIdFuncionario() != null) && !cmos.getIdFuncionario().trim().equals("")) 
					{
						transVendaComPedidoExtensivel.setCodigoFuncionario(cmos.getIdFuncionario());
					}
					
					//adicionando na transaçao o utilizar nota fiscal eletronica paulista
				   	if(cmos.getNotaFiscalEletronica() != null)
				   	{
				   		// Each electronic-invoice field is copied only when it is non-null and
				   		// non-empty, so blank fields keep whatever default the transaction has.
				   		if(cmos.getNotaFiscalEletronica().getCpfCgcFisco() != null && !cmos.getNotaFiscalEletronica().getCpfCgcFisco().equals("") )
						{
				   			transVendaComPedidoExtensivel.setCpfCgcFisco(cmos.getNotaFiscalEletronica().getCpfCgcFisco());
						}
				   		if(cmos.getNotaFiscalEletronica().getNomeFisco() != null && !cmos.getNotaFiscalEletronica().getNomeFisco().equals("") )
						{
				   			transVendaComPedidoExtensivel.setNomeFisco(cmos.getNotaFiscalEletronica().getNomeFisco());
						}
				   		if(cmos.getNotaFiscalEletronica().getEnderecoFisco() != null && !cmos.getNotaFiscalEletronica().getEnderecoFisco().equals("") )
						{
				   			transVendaComPedidoExtensivel.setEnderecoFisco(cmos.getNotaFiscalEletronica().getEnderecoFisco());
						}
				   		if(cmos.getNotaFiscalEletronica().getNumeroNota() != null && !cmos.getNotaFiscalEletronica().getNumeroNota().equals("") )
						{
				   			// Note number and series must be numeric text for the int parse to
				   			// succeed.
				   			transVendaComPedidoExtensivel.setNumeroNotaManual(Integer.parseInt( cmos.getNotaFiscalEletronica().getNumeroNota() ));
						}
				   		if(cmos.getNotaFiscalEletronica().getNumeroSerie() != null && !cmos.getNotaFiscalEletronica().getNumeroSerie().equals("") )
						{
				   			transVendaComPedidoExtensivel.setSerieNotaManual(Integer.parseInt( cmos.getNotaFiscalEletronica().getNumeroSerie() ));
						}
				   	}
					((TransVendaComPedidoExtensivel) transacao).setAcaoPedido(cmos.getAcaoPedido());
					
					CSIDebug.println("##MicCriaTransVendaComPedido:: processa -> Criou uma TransVendaComPedidoExtensivel");
				}
				else if(cmos.getPedidoListaCasamento() != null){
					
					// ID do usuário que empreendeu a transação
					TransVendaComPedidoExtensivel transVendaComPedidoExtensivel = new TransVendaComPedidoExtensivel (numTrans, numComp, dataMov, operTrans.getChave(), loja);
						
					//adicionando na transaçao a lista de casamento da CMOS
					PedidoListaCasamento pedido = cmos.getPedidoListaCasamento();
					
					// The second branch is for a wedding-list order with no employee id. Unlike
					// the first branch, it also keeps the coupon offset returned below.
					String idPedido = "venda off";
					if(pedido.getId() !=null){
						idPedido = String.valueOf(pedido.getId().getValor());
					}
					
					CSIDebug.println("##MicCriaTransVendaComPedido :: processa -> pedido de lista de casamento 2: " + idPedido);
					
					//define o proximo numero de cupom conforme o tipo de operacao
					int soma = setNumeroCupomPedidoListaCasamento (componente, cmos, pedido);
					
					if (cmos.getFlagPedidoLCOff()) {
						CSIDebug.println("##MicCriaTransVendaComPedido :: processa ->pedidoLCOFF seta codigo vendedor da cmos no operador");
						String chapaVendedor = (cmos.getVendedor() != null) ? cmos.getVendedor().getChaveString() : null;
						DadoString dadoString = new DadoString();
						dadoString.setValor(chapaVendedor);
						pedido.setCodigoVendedor(dadoString);
						pedido.setChapaVendedor(dadoString);
						pedido.setChaveOperador(dadoString);
						}
					
					//adicionando na transaçao o utilizar nota fiscal eletronica paulista
				   	if(cmos.getNotaFiscalEletronica() != null)
				   	{
				   		if(cmos.getNotaFiscalEletronica().getCpfCgcFisco() != null && !cmos.getNotaFiscalEletronica().getCpfCgcFisco().equals("") )
						{
				   			
							transVendaComPedidoExtensivel.setCpfCgcFisco(cmos.getNotaFiscalEletronica().getCpfCgcFisco());
							CSIDebug.println("##MicCriaTransVendaComPedido:: processa -> Nota Fiscal Paulista :: cmos.getCpfCgcFisco() = "+cmos.getNotaFiscalEletronica().getCpfCgcFisco());
						}
				   		if(cmos.getNotaFiscalEletronica().getNomeFisco() != null && !cmos.getNotaFiscalEletronica().getNomeFisco().equals("") )
						{
				   			transVendaComPedidoExtensivel.setNomeFisco(cmos.getNotaFiscalEletronica().getNomeFisco());
						}
				   		if(cmos.getNotaFiscalEletronica().getEnderecoFisco() != null && !cmos.getNotaFiscalEletronica().getEnderecoFisco().equals("") )
						{
				   			transVendaComPedidoExtensivel.setEnderecoFisco(cmos.getNotaFiscalEletronica().getEnderecoFisco());
						}
				   		if(cmos.getNotaFiscalEletronica().getNumeroNota() != null && !cmos.getNotaFiscalEletronica().getNumeroNota().equals("") )
						{
				   			transVendaComPedidoExtensivel.setNumeroNotaManual(Integer.parseInt( cmos.getNotaFiscalEletronica().getNumeroNota() ));
						}
				   		if(cmos.getNotaFiscalEletronica().getNumeroSerie() != null && !cmos.getNotaFiscalEletronica().getNumeroSerie().equals("") )
						{
				   			transVendaComPedidoExtensivel.setSerieNotaManual(Integer.parseInt( cmos.getNotaFiscalEletronica().getNumeroSerie() ));
						}
				   	}
					
					transVendaComPedidoExtensivel.setPedidoListaCasamento( pedido );
					transVendaComPedidoExtensivel.setAcaoPedido(cmos.getAcaoPedido());
					// The transaction's coupon number is the printer's current reading plus soma,
					// the same value setNumeroCupomPedidoListaCasamento put on the order. For
					// example, a reading of 1500 with soma 2 gives 1502.
					transVendaComPedidoExtensivel.setNumeroCupom(componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom() + soma);
					
					transacao = transVendaComPedidoExtensivel;
					
				}
				else
				{
					// The last branch covers a plain sale with an order. It still builds the
					// extensible type, so the casts below always succeed.
					CSIDebug.println("##MicCriaTransVendaComPedido:: processa -> Vai criar uma TransVendaComPedido");
					
					// ID do usuário que empreendeu a transação
					transacao = new TransVendaComPedidoExtensivel (numTrans, numComp, dataMov, operTrans.getChave (), loja);
					
					//adicionando na transaçao o utilizar nota fiscal eletronica paulista
				   	if(cmos.getNotaFiscalEletronica() != null)
				   	{
				   		if(cmos.getNotaFiscalEletronica().getCpfCgcFisco() != null && !cmos.getNotaFiscalEletronica().getCpfCgcFisco().equals("") )
						{
				   			((TransVendaComPedidoExtensivel) transacao).setCpfCgcFisco(cmos.getNotaFiscalEletronica().getCpfCgcFisco());
						}
				   		if(cmos.getNotaFiscalEletronica().getNomeFisco() != null && !cmos.getNotaFiscalEletronica().getNomeFisco().equals("") )
						{
				   			((TransVendaComPedidoExtensivel) transacao).setNomeFisco(cmos.getNotaFiscalEletronica().getNomeFisco());
						}
				   		if(cmos.getNotaFiscalEletronica().getEnderecoFisco() != null && !cmos.getNotaFiscalEletronica().getEnderecoFisco().equals("") )
						{
				   			((TransVendaComPedidoExtensivel) transacao).setEnderecoFisco(cmos.getNotaFiscalEletronica().getEnderecoFisco());
						}
				   		// Here note number and series are parsed as long rather than int.
				   		if(cmos.getNotaFiscalEletronica().getNumeroNota() != null && !cmos.getNotaFiscalEletronica().getNumeroNota().equals("") )
						{
				   			((TransVendaComPedidoExtensivel) transacao).setNumeroNotaManual(Long.parseLong( cmos.getNotaFiscalEletronica().getNumeroNota() ));
						}
				   		if(cmos.getNotaFiscalEletronica().getNumeroSerie() != null && !cmos.getNotaFiscalEletronica().getNumeroSerie().equals("") )
						{
				   			((TransVendaComPedidoExtensivel) transacao).setSerieNotaManual(Long.parseLong( cmos.getNotaFiscalEletronica().getNumeroSerie() ));
						}
				   	}
				   	
					//[INICIO PEDIDOPAPAFILA]
				   	if(cmos.getPedidoPapaFila() != null && cmos.getPedidoPapaFila() instanceof PedidoPapaFilaVenda){
				   		((TransVendaComPedidoExtensivel) transacao).setEhPapaFila("S");
				   		// The papa-fila flag is set for any PedidoPapaFilaVenda. The order number
				   		// is parsed only when present, and it must then be numeric text.
				   		if(cmos.getPedidoPapaFila().getNumeroPedido() != null && !cmos.getPedidoPapaFila().getNumeroPedido().equals(""))
				   		{
				   			((TransVendaComPedidoExtensivel) transacao).setNumeroPedidoPapaFila(Long.parseLong( cmos.getPedidoPapaFila().getNumeroPedido() ));
						}
				   	}
				   	//[FIM PEDIDOPAPAFILA]
				   	
					((TransVendaComPedidoExtensivel) transacao).setAcaoPedido(cmos.getAcaoPedido());
					CSIDebug.println("##MicCriaTransVendaComPedido:: processa -> Criou uma TransVendaComPedido");
				}
				// A non-blank offline order number marks the transaction offline, whichever branch
				// built it.
				if ((cmos.getNumeroPedidoOff() != null) && !cmos.getNumeroPedidoOff().trim().equals("")) {
					CSIDebug.println("MicCriaTransVendaComPedido :: processa :: OFFLINE");
					((TransVendaComPedidoExtensivel) transacao).setOffline(true); // venda ECF off.
				}
				
				// All three branches above create a TransVendaComPedidoExtensivel, so this block
				// always runs.
				if (transacao instanceof TransVendaComPedidoExtensivel) {
					// Emitter type: 2 when the fiscal printer is emulated; 3 when the ECF model
					// starts with the given prefix; 1 when the model is null. A known model with
					// any other prefix leaves the type unset.
					if (componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()) {
						((TransVendaComPedidoExtensivel) transacao).setTipoEmissor(2L);
					} else if (componente.getPerifericos().getGerenciadorImpressora().getModeloECF() != null) {
						if (componente.getPerifericos().getGerenciadorImpressora().getModeloECF().startsWith("MP-4200 TH FI")) {
							((TransVendaComPedidoExtensivel) transacao).setTipoEmissor(3L);
						}
					} else {
						((TransVendaComPedidoExtensivel) transacao).setTipoEmissor(1L);
					}
					// The timestamp format matches the pattern text exactly.
					SimpleDateFormat d = new SimpleDateFormat("yyyyMMdd-HH:mm:ss.SSS"); 
					// Stripping the dash and the colons leaves the shape yyyyMMddHHmmss.SSS, 18
					// characters long.
					String data = d.format(new Date()).replaceAll("-", "").replaceAll(":", "");
					// Taking the first 14 characters drops the millisecond part, leaving
					// yyyyMMddHHmmss.
					data = data.substring(0, 14);
					((TransVendaComPedidoExtensivel) transacao).setDataHoraTransacao(data);
				}

				// setando dataAbertura do cupom
				transacao.setDataAbertura(dataMov);

				// obtendo autorização do operador
				AutorizacaoUsuario autorizacao = null;
				// When the current macro-operation needs authorization, the authorizing user
				// recorded in the CMOS is used; otherwise it is the user who entered as operator.
				// With neither, no authorizer is set.
				if (componente.getEstadoMacroOperacao().isPrecisaAutorizar())
				{
					autorizacao = cmos.getAutorizacaoUsuario();
				}
				else
				{
					autorizacao = cmos.getAutorizacaoUsuarioEntradaOperador();
				}

				if (autorizacao != null)
				{
					transacao.setUsuarioAutorizacao(autorizacao.getChave());
				}

				if(!componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada() && transacao instanceof TransVendaComPedidoExtensivel) {
					// The authentication code is attached only on a real, non-emulated fiscal
					// printer, and only when identification data is configured.
					DadosIdentPAFECF dadosIdentPAFECF = GerenciadorParametros.getMyInstance().getDadosIdentPAFECF();
					
					if(dadosIdentPAFECF != null) {
						try {
							// If decryption fails, only a log line is written and the transaction
							// is inserted without the code.
							String codigoMD5 = UtilCriptografia.decriptografar(dadosIdentPAFECF.getCodAutenticacaoMD5());
							((TransVendaComPedidoExtensivel)transacao).setCodigoMD5(codigoMD5);
						} catch (Exception e) {
							CSIDebug.println("MicCriaTransVendaComPedido :: processa :: erro ao decriptografar a chave RSA");
						}
					}
				}
				
				// incluindo a transação no banco de dados de transações de venda
				cadTransacoesVenda = concentrador.getCadastroTransacoesVenda();
				// The row is inserted before the CMOS is updated. A failure in the CMOS updates
				// below therefore rolls back this insert too.
				cadTransacoesVenda.inclui(transacao);

				try
				{
					// The coupon total is reset to zero for each new sale. The complementary
					// guarantee may then seed it, unless an order cancellation is under way.
					cmos.setValorTotal(CSIBigDecimal.getZero());

					/**
					 * Inicia o valor total com a garantia complementar, quando houver
					 * e nao se tratar de cancelamento de pedido.
					 */
					if(cmos.getValorGarantiaComplementar() != null && cmos.getValorGarantiaComplementar().greater(CSIBigDecimal.getZero()) && !cmos.getEmCancPedido())
					{
						cmos.setValorTotal(cmos.getValorGarantiaComplementar());
					}
					//-----------------------------------------------------------------------------------//
					//soma o valor da casa mobiliada aos totais do cupom
					//-----------------------------------------------------------------------------------//
					if(cmos.getValorCasaMobiliada() != null)
					{
						// The furnished-house value is added to four running figures at once
						// (debt, total, non-fiscal total and payment), so they stay consistent
						// with each other. Each getter must be non-null here.
						cmos.setTotalDivida(cmos.getTotalDivida().add( cmos.getValorCasaMobiliada()));
						cmos.setValorTotal(cmos.getValorTotal().add(cmos.getValorCasaMobiliada()));
						cmos.setTotalNaoFiscal(cmos.getTotalNaoFiscal().add( cmos.getValorCasaMobiliada())); 
						cmos.setValorPagamento(cmos.getValorPagamento().add( cmos.getValorCasaMobiliada()));
					}
					
					// colocando o número da transação de venda
					cmos.setNumeroTransVenda (numTrans);

					// atualizando o número da transação correntemente aberta
					cmos.setNumeroTransacao (numTrans);
					
					// The coupon start time comes from the new Data taken when the transaction was
					// built, not from the movement date.
					cmos.setDataInicioCupom(dataTrans);

					// colocando a chave da transação original
					ChaveTransacao chaveTransacao = (ChaveTransacao) transacao.getChave ();

					// The same key is stored both as the open transaction and as the last sale
					// transaction.
					cmos.setChaveTransacao (chaveTransacao);
					
					CSIDebug.println("$$ MicCriaTransVendaComPedido::processa -> Chave da Transacao colocada = " + chaveTransacao.toString());
					cmos.setChaveUltimaTransacaoVenda (chaveTransacao);
					
					// Seta o tipo de operação como CUPOM FISCAL
					if(	
						(cmos.getNumeroPedidoOff() == null
							|| 
						 cmos.getNumeroPedidoOff().trim().equals(""))
						
						&&
						
						(cmos.getTipoDeOperacao() != null)
						
						&&
						
						(!cmos.getTipoDeOperacao().equals("VENDA_CRED_LISTA_CASAMENTO")
							&&
						 !cmos.getTipoDeOperacao().equals("VENDA_CUPOM_NAO_FISCAL"))
							)
					{
						// The operation type becomes the fiscal-coupon sale unless an offline
						// order is present or the type is already wedding-list credit or
						// non-fiscal coupon. For example, an offline order with a non-null type
						// keeps that type unchanged.
						cmos.setTipoDeOperacao ("VENDA_CUPOM_FISCAL");
					}
					else if (cmos.getTipoDeOperacao() == null) {
						// A null type always becomes the fiscal-coupon sale, even for an offline
						// order.
						cmos.setTipoDeOperacao ("VENDA_CUPOM_FISCAL");
					}
					

				}
				catch (ExcecaoNaoLocal e)
				{
					// A CMOS failure undoes the insert. An error in the rollback itself is ignored
					// so that the CMOS error is still reported as ERRO3.
					try
					{
						//	Fazendo RollBack
						cadBanco.rollbackTransaction();

					}
					catch (Exception ex)
					{
					}

					// Registrando o log da exceção
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS",
						e,
						componente.getEstadoMacroOperacao(),
						new String[]{getClass ().getName ()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					
					// interrompendo a transação
					return 0;
				}

				// The commit is reached only when the insert and all CMOS updates have succeeded.
				cadBanco.commitTransaction();


			}
			catch (ExcecaoCADFatal e)
			{
				// Ação a ser disparada em caso de falha em conexão durante a transação
				CSIDebug.println ("MicCriaTransVendaComPedido :: ExcecaoCADFatal :: Erro no Acesso ao Bd de Transações");
				// Fatal database errors clear the CMOS product code before rolling back. The empty
				// catch also absorbs a rollback attempted before cadBanco was assigned.
				try
				{
					//Fazendo o rollBack... 
					cmos.setCodigoProduto(null);
					cadBanco.rollbackTransaction();

				}
				catch (Exception ex)
				{
				}

				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao (
					"Erro no acesso ao banco de transações",
					e,
					componente.getEstadoMacroOperacao (),
					new String[] { getClass ().getName () },
					componente.getNumeroTransacao (),
					componente.getConfiguracao ().getNumeroComponente (),
					componente.getConfiguracao ().getCodigoLoja ()
				);

				// Database-access failures are reported as ERRO13 and processa returns 2. That
				// return value is the only outcome that differs from the other error paths.
				componente.trataExcecaoMic(transacaoErro, "ERRO13");

				// interrompendo a transação
				return 2;
			}
			catch (ExcecaoErroCAD ecad)
			{
				// Ação a ser disparada em caso de falha em conexão durante a transação
				CSIDebug.println ("MicCriaTransVendaComPedido :: ExcecaoErroCAD :: Erro no Acesso ao Bd de Transações");
				// Handled like the fatal case: the product code is cleared, the rollback is
				// attempted and ERRO13 is reported.
				try
				{
					//Fazendo o rollBack... 
					cmos.setCodigoProduto(null);
					cadBanco.rollbackTransaction();

				}
				catch (Exception ex)
				{
				}

				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao (
					"Erro no acesso ao banco de transações",
					ecad,
					componente.getEstadoMacroOperacao (),
					new String[] { getClass ().getName () },
					componente.getNumeroTransacao (),
					componente.getConfiguracao ().getNumeroComponente (),
					componente.getConfiguracao ().getCodigoLoja ()
				);

				// Returns 2, as in the fatal case above.
				componente.trataExcecaoMic(transacaoErro, "ERRO13");

				// interrompendo a transação
				return 2;
			}
			catch (ExcecaoLocal e)
			{
				// Local errors roll back without clearing the product code, and the method returns
				// 0.
				try
				{
					//Fazendo o rollBack... 
					cadBanco.rollbackTransaction();

				}
				catch (Exception ex)
				{
				}

				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao (
					"Erro no acesso ao banco de transações",
					e,
					componente.getEstadoMacroOperacao (),
					new String[] { getClass ().getName () },
					componente.getNumeroTransacao (),
					componente.getConfiguracao ().getNumeroComponente (),
					componente.getConfiguracao ().getCodigoLoja ()
				);

				componente.trataExcecaoMic(transacaoErro, "ERRO13");

				// interrompendo a transação
				return 0;
			}
			catch (ExcecaoNaoLocal e)
			{
				// An ExcecaoNaoLocal thrown outside the inner CMOS block ends here. It is reported
				// as a database error rather than as ERRO3.
				try
				{
					//Fazendo o rollBack... 
					cadBanco.rollbackTransaction();

				}
				catch (Exception ex)
				{
				}

				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao (
					"Erro no acesso ao banco de transações",
					e,
					componente.getEstadoMacroOperacao (),
					new String[] { getClass ().getName () },
					componente.getNumeroTransacao (),
					componente.getConfiguracao ().getNumeroComponente (),
					componente.getConfiguracao ().getCodigoLoja ()
				);

				componente.trataExcecaoMic(transacaoErro, "ERRO13");

				// interrompendo a transação
				return 0;
			}
		}
		
		// Reached both after a successful commit and when the counter check skipped all the work.
		return 0;
	}
	
	/**
	 * Pega o numero de cupom para gravar o pedido de lista de casamento.
	 */
	private int setNumeroCupomPedidoListaCasamento(Componente componente, GerenciadorCMOS cmos, PedidoListaCasamento pedido) throws ExcecaoNaoLocal {
		
		// soma is 2 when the operation type is set to anything other than the fiscal-coupon sale,
		// and 1 when the type is null or is the fiscal-coupon sale.
		int soma = 1;
		
		if (cmos.getTipoDeOperacao()!=null && (!cmos.getTipoDeOperacao().equals ("VENDA_CUPOM_FISCAL")))
			soma = 2;		//se algum tipo de venda com pedido nao emitir este soma eh 2
		else
			soma = 1;		//se a venda emitir o soma eh 1
		
		DadoInt  numeroCupom = new DadoInt();
		// The order's coupon number is the printer's current reading plus soma. For example, a
		// reading of 1500 gives 1501 for a fiscal sale and 1502 otherwise.
		numeroCupom.setValor( componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom()+soma);
		pedido.setNumeroCupom(numeroCupom);
		
		// The offset is returned so callers can give the transaction the same coupon number as the
		// order.
		return soma;
	}
		
}

/*
 * Asks the operator for a percentage discount on the whole coupon, checks it against the sale
 * totals and the configured limits, and records it in the CMOS state before moving on to
 * collecting payment. processa reads the coupon value and debt from GerenciadorCMOS and the
 * PERMITE_REDESCONTO and IND_CONTROLE_DESCONTO_VENDA parameters. It calls
 * verificaDescontoItensPedido to refuse the discount when a processed item in the sale already
 * carries one. A loop prompts, reads a key, converts the typed or order-supplied value and runs a
 * chain of checks; only input that passes every check reaches authorization and the CMOS writes.
 * Display, keyboard, CMOS and database failures are reported through trataExcecaoMic and end
 * processa with 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.EventoTextoImpressao;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicRecebimentosPlanos;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;

/**
 * Micro especificacao para solicitacao e calculo do
 * desconto na venda utilizando desconto percentual.
 */
public class MicDescontoPorcentagemCupom extends MicRecebimentosPlanos {

	/**
	 * Chave de descricao de mensagem que pede o desconto em porcentagem.
	 */
	private static final String DESCONTO_PERCENTUAL = "PDV24";

	private static final String ERRO		= "Erro no formato numérico.";
	/**
	 * Chave de descricao de mensagem que imprime a mensagem de que o desconto não pode ser maior
	 * que o valor do parâmetro DESC_CUPOM_MAX.
	 */
	private static final String MAIOR_PARAM = "PDV29";

	/**
	 * Chave de descricao de mensagem que imprime a mensagem de que o desconto não pode ser maior
	 * ou igual que o valor da dívida.
	 */
	private static final String MAIOR_DIVIDA = "PDV28";

	/**
	 * Chave de descricao de mensagem que imprime a mensagem de que o desconto não pode ser maior
	 * ou igual que o valor do cupom.
	 */
	private static final String MAIOR_CUPOM = "PDV30";

	/**
	 * Chave de descricao de mensagem informando que o desconto já foi aplicado.
	 */
	private static final String JA_DESCONTADO = "PDV31";

	/**
	 * Chave de descricao de mensagem informando ao usuario que o valor do desconto é inválido
	 */
  private static final String DESC_INVALIDO = "PDV675";
  
  /**
	 * Chave de descricao de mensagem informando que o pagamento já foi efetuado.
	 */
	private static final String PAGTO_JA_EFETUADO = "PDV290";
	
	/**
	 * Chave de descricao de mensagem informando como voltar.
	 */
	private static final String VOLTA = "PDV316";
	

	/**
	 * Invocado quando o manager possui um evento desta maquina de estados e espera
	 * esta maquina de estados processar o evento.
	 *
	 * @param componente 				Componente em que esta macro operacao esta rodando.
	 * @param evento 					Evento de transicao de estado; pode trazer os dados do desconto do pedido.
	 * @param macroOperacao 	ParametroMacroOperacao com os parametros da macro operacao.
	 * @return int indicando o status do processamento:
	 * 			ESPERE - se deve esperar por eventos.
	 * 			ANULADA - se a macro operacao foi anulada.
	 * 			TERMINADA - se a macro operacao terminou.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		CSIDebug.println("MicDescontoPorcentagemCupom::processa - INICIO = ");
		ControladorPerifericos control = componente.getPerifericos();
		
				
		// All totals and discount state are read from and written back to this CMOS object, so
		// what this method stores outlives the call and is seen by later operations.
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		// Set to false when VOLTA is pressed, when the event carries discount type "1", or after a
		// discount has been applied; any rejected input keeps the loop prompting.
		boolean continua = true;	//indica se deve continuar pedindo o desconto
		
		String sValor	 = "";	//string que contera o valor digitado pelo usuario no display
		// Also stays 1 when the loop never runs because the event asked for type "1".
		int retorno = 1; //sempre volta, exceto quando o desconto é aplicado

		boolean permiteRedesconto = false;
		// Base for the percentage: total minus discounts already given minus financial product
		// guarantees, e.g. 200.00 - 20.00 - 30.00 = 150.00.
		CSIBigDecimal valorCupom = ((cmos.getValorTotal()).subtract(cmos.getTotalDesconto()).subtract(this.getTotalGarantiaProdutoFinanceiro(cmos)));
		CSIBigDecimal descParamAux = componente.getConfiguracao().getDescontoCupomMax();
		// descParam is reduced once by reduzPotenciaNum and later compared with dValor, while
		// descParamAux keeps the configured figure for the message text.
		CSIBigDecimal descParam = inter.reduzPotenciaNum(descParamAux); //descontoCupomMax
		boolean ocorreuDescontoItem = false;
		String indicador = null;
		boolean usouTipoDesconto = false;
		
		// A discount type with a positive maximum switches validation from DESC_CUPOM_MAX to the
		// type's own minimum and maximum, and switches authorization from MicAutorizacao to
		// MicAutorizacaoSoPorFuncao.
		if (cmos.getTipoDesconto() != null && cmos.getDescontoMaximo() != null && 
			cmos.getDescontoMaximo().greater(CSIBigDecimal.ZERO))
		{
			usouTipoDesconto = true;
		}
		
		CSIDebug.println("MicDescontoPorcentageCupom::processa - descParamAux = "+descParamAux);
			
			try
			{
				// Boolean.valueOf yields true only for "true" in any case; any other text, or any
				// failure reading the parameter, leaves redesconto off.
				permiteRedesconto = (Boolean.valueOf(ParametrosGeraisPDV.getDescricao("PERMITE_REDESCONTO").trim())).booleanValue();
			}
			catch(Throwable e)
			{
				//Nao tem parametro cadastrado, assume que nao permite redesconto.
			}
			CSIDebug.println("MicDescontoPorcentagemCupom::processa - permiteRedesconto = "+(permiteRedesconto?"true":"false"));
			
			try
			{
				// Stays null when the parameter cannot be read, which skips the item-discount
				// check below.
				indicador = ParametrosGeraisPDV.getDescricao("IND_CONTROLE_DESCONTO_VENDA");			
			}
			catch(Exception e) 
			{
				//sem parametro cadastrado, nao verifica desconto em item
			}
			
			/*No caso do parâmetro IND_CONTROLE_DESCONTO_VENDA estar presente e estiver igual a TRUE,
			significa que não pode haver desconto em item, pois irá ocorrer um “descontão”. Desta forma,
			deve-se verificar se houve ou não desconto em item do Carrinho corrente, buscando a transação
			do banco de transações e passando a ação de desconto caso haja desconto em item.
			
			*/
			

		CSIDebug.println(cmos.getChaveTransacao());
		CSIDebug.println(cmos.getChaveUltimaTransacaoVenda());
		CSIDebug.println(indicador);

		
			// The item check needs a current transaction key and the indicator equal to "true"
			// ignoring case; otherwise ocorreuDescontoItem stays false.
			if (cmos.getChaveTransacao() != null && indicador != null && indicador.equalsIgnoreCase("true"))
			{					
				ocorreuDescontoItem = verificaDescontoItensPedido(componente, cmos.getChaveTransacao());
			}
	
		// When items already have discounts, the else branch at the end shows a fixed message and
		// goes straight to payment collection.
		if (!ocorreuDescontoItem) //caso não exista desconto em item prossegue, caso exista interrompe a tentativa de redesconto
		{
			// Without redesconto, any existing sale discount blocks a new one: the message waits
			// for a key, then payment collection starts and 0 is returned without asking for a
			// value.
			if ((!permiteRedesconto) && (cmos.getDescontoVenda().greater(CSIBigDecimal.ZERO)))
			{
				try
				{
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperMonet(MensagensPDV.getDescricao(JA_DESCONTADO), "", new String[]{"VOLTA"});
					control.leDados(
						new long[] {1L});
				}
				catch (ExcecaoNaoLocal e)
				{
					//criar mensagem de erro de perifericos
					TransacaoErroPerifericos transacaoErro =
						TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display ou Teclado",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName()},
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
	
					componente.trataExcecaoMic(
						transacaoErro,
						"ERRO9");
					// Peripheral failures end the operation with 2 after the error has been
					// reported.
					return 2;
				}
				//trata recebimentos
	
				try
				{
					// pedeRecebimento hands control on to payment collection; its failures are
					// reported with the generic error fields inherited from MicRecebimentosPlanos.
					pedeRecebimento(componente, inter);
				}
				catch (ExcecaoNaoLocal e)
				{
					componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
					return 2;
				}
				return 0;
	
			}
	
	//verifica se o cliente já pagou a dívida
			CSIDebug.println("MicDescontoPorcentagemCupom::processa - cmos.getTotalDivida() = "+cmos.getTotalDivida());
			CSIDebug.println("MicDescontoPorcentagemCupom::processa - cmos.getDescontoVenda() = "+cmos.getDescontoVenda());
			CSIDebug.println("MicDescontoPorcentagemCupom::processa - valorCupom = "+valorCupom);
			// Debt still owed, net of guarantees, so it is comparable to valorCupom.
			CSIBigDecimal totalDivida = cmos.getTotalDivida().subtract(this.getTotalGarantiaProdutoFinanceiro(cmos));
			CSIDebug.println("MicDescontoValorCupom::processa - totalDivida - valor garantia ::  "+totalDivida);
			// Detects a payment already taken. Without redesconto the coupon value must equal the
			// debt. With redesconto the debt plus the existing sale discount must equal it: for a
			// 150.00 coupon with a 15.00 sale discount, a debt of 135.00 passes while 85.00 shows
			// PAGTO_JA_EFETUADO and goes to payment collection.
			if ((!permiteRedesconto && !valorCupom.equals(totalDivida))
				|| (permiteRedesconto && !valorCupom.equals(totalDivida.add(cmos.getDescontoVenda()))))
			{
				try
				{
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(PAGTO_JA_EFETUADO)+"   "+MensagensPDV.getDescricao(VOLTA), "", new String[]{"VOLTA"});
					control.leDados(
						new long[] {1L});
				}
				catch (ExcecaoNaoLocal e)
				{
					//criar mensagem de erro de perifericos
					TransacaoErroPerifericos transacaoErro =
						TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display ou Teclado",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName()},
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
	
					componente.trataExcecaoMic(
						transacaoErro,
						"ERRO9");
					return 2;
				}
				try
				{
					pedeRecebimento(componente, inter);
				}
				catch (ExcecaoNaoLocal e)
				{
					componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
					return 2;
				}
				return 0;
			}

			// When the event brings the discount value, it replaces the keyboard text, although
			// ENTRA must still be pressed.
			boolean esperaEventoTeclado = true;
			String valorRecuperadoPedido = "";
			CSIDebug.println("MicDescontoPorcentagemCupom::evento.getParam()"+evento.getParam());
			CSIDebug.println("MicDescontoPorcentagemCupom::evento"+evento);
			// The event parameter is read as [0] the value and [1] the discount type, so at least
			// two elements are expected. Type "1" ends processa with 1 without prompting; any
			// other type supplies the value from [0].
			if (evento.getParam() != null && evento.getParam() instanceof String[])
			{
				String[] dadosDesconto =(String[]) (String[])evento.getParam();
				
				if (dadosDesconto != null )
				{
					CSIDebug.println("MicDescontoPorcentagemCupom::dadosDesconto[0]"+dadosDesconto[0]);
					CSIDebug.println("MicDescontoPorcentagemCupom::dadosDesconto[1]"+dadosDesconto[1]);
					String tipoDesconto = "1";
					if (dadosDesconto[1].equalsIgnoreCase(tipoDesconto)) //tipo desconto em porcentagem
					{
						retorno = 1;
						continua = false;
					}
					else
					{
						valorRecuperadoPedido = dadosDesconto[0];
						esperaEventoTeclado = false;
					}
				}
				

			}
			
	//	aceita a entrada de dados
			while(continua)
			{
				EventoTeclado eventoTeclado;
				try
				{
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperMonet(MensagensPDV.getDescricao(DESCONTO_PERCENTUAL), 
							"Z.ZZZ.ZZ9,99");
					// The read result is cast to EventoTeclado; only its finalizing key and its
					// typed text are used.
					eventoTeclado = (EventoTeclado) control.leDados(
						new long[] {1L});
				}
				catch (ExcecaoNaoLocal e)
				{
					//criar mensagem de erro de perifericos
					TransacaoErroPerifericos transacaoErro =
						TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display ou Teclado",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName()},
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
	
					componente.trataExcecaoMic(
						transacaoErro,
						"ERRO9");
					return 2;
				}
	
				// Only ENTRA evaluates a value; VOLTA leaves with 1, and any other key simply
				// prompts again.
				if(eventoTeclado.getTeclaFinalizadora().equals("ENTRA"))
				{
					if(!esperaEventoTeclado)
						sValor= valorRecuperadoPedido;
					else
						sValor = eventoTeclado.getStringLida();
	
					//converte a string
					CSIBigDecimal dValorAux = CSIBigDecimal.ZERO;
					CSIBigDecimal dValor = CSIBigDecimal.ZERO;
					
	
					try
					{
						// dValorAux is reduced once and dValor twice. The type limits are compared
						// with dValorAux, while the amount and the DESC_CUPOM_MAX check use
						// dValor. A NumberFormatException leaves both at zero, so the zero check
						// below rejects the input.
						dValorAux = inter.reduzPotenciaNum(inter.stringToNumero(sValor));
						dValor = inter.reduzPotenciaNum(dValorAux);
					}
					catch(NumberFormatException e)
					{
						//valor invalido: mantem desconto zero
					}
					
					CSIDebug.println("MicDescontoPorcentageCupom::processa - dValor = "+dValor);
					CSIDebug.println("MicDescontoPorcentageCupom::processa - descParam = "+descParam);
					
					// dValor acts as a fraction of the coupon, e.g. 0.10 × 150.00 gives 15.00;
					// valorDescontoAtual keeps only this new amount.
					CSIBigDecimal valorDesconto = inter.trunca(valorCupom.multiply(dValor));
					CSIBigDecimal valorDescontoAtual = valorDesconto;
	
					// With redesconto, the stored discount is cumulative: a new 15.00 on top of an
					// existing 10.00 becomes 25.00.
					if(permiteRedesconto)
						valorDesconto = valorDesconto.add(cmos.getDescontoVenda());
					CSIBigDecimal descontoMaximo = cmos.getDescontoMaximo();
					CSIBigDecimal descontoMinimo = cmos.getDescontoMinimo();
					
					
					if (usouTipoDesconto)
					{
						try
						{
							// Passes the percentage (dValor moved two places right) so the
							// selector can update the CMOS minimum and maximum, which are read
							// again right after.
							MicValorPorcentagemDesconto.SeletorTipoDesconto.filtraSelecionaDescontoManual(
										(GerenciadorCMOS) cmos, valorCupom, 
										dValor.movePointRight(2), 
										true);
							descontoMaximo = cmos.getDescontoMaximo();
							descontoMinimo = cmos.getDescontoMinimo();
						}
						catch(ExcecaoCADTransacaoEmAndamento ex)
						{
							// Database exceptions from the selector are reported as ERRO20; CMOS
							// failures below are reported as ERRO3.
							TransacaoErroBd transacaoErro = MicValorDesconto.criaTransacaoErroBD(componente, ex, this);
							componente.trataExcecaoMic(transacaoErro, "ERRO20");
							return 2;
						}
						catch (ExcecaoCADOpcaoInvalida ex)
						{
							TransacaoErroBd transacaoErro = MicValorDesconto.criaTransacaoErroBD(componente, ex, this);
							componente.trataExcecaoMic(transacaoErro, "ERRO20");
							return 2;
						}
						catch (ExcecaoCADFatal ex)
						{
							TransacaoErroBd transacaoErro = MicValorDesconto.criaTransacaoErroBD(componente, ex, this);
							componente.trataExcecaoMic(transacaoErro, "ERRO20");
							return 2;
						}
						catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
						{
							TransacaoErroBd transacaoErro = MicValorDesconto.criaTransacaoErroBD(componente, ex, this);
							componente.trataExcecaoMic(transacaoErro, "ERRO20");
							return 2;
						}
						catch (ExcecaoNaoLocal ex)
						{
							//criar mensagem de erro de perifericos
							TransacaoErroPerifericos transacaoErro =
								TransacaoErroPerifericos.getTransacao(
									"Erro ocorrido na CMOS",
									ex,
									componente.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName()},
									this.getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
			
							componente.trataExcecaoMic(
								transacaoErro,
								"ERRO3");
							return 2;
						}
						
						// When the type's limits are amounts rather than percentages, they are
						// converted to a percentage of the coupon, e.g. a 30.00 maximum on a
						// 150.00 coupon becomes 20.
						if((descontoMaximo != null) && (!cmos.getDescontoEmPercentual()))
							descontoMaximo = cmos.getDescontoMaximo().movePointRight(2).divide(valorCupom, 4);
						
						if((descontoMinimo != null) && (!cmos.getDescontoEmPercentual()))
							descontoMinimo = cmos.getDescontoMinimo().movePointRight(2).divide(valorCupom, 4);	
					}
					
					//Validacoes do desconto informado
					if(dValor.equals(CSIBigDecimal.ZERO))
					{
						try
						{
							control.limpaDisplay("Operador");
							control.imprimeDisplayOperador(MensagensPDV.getDescricao(DESC_INVALIDO),"", new String[]{"VOLTA"});
							control.leDados(
								new long[] {1L});	
						}
						catch (ExcecaoNaoLocal e)
						{
							//criar mensagem de erro de perifericos
							TransacaoErroPerifericos transacaoErro =
								TransacaoErroPerifericos.getTransacao(
									"Erro ocorrido no Display ou Teclado",
									e,
									componente.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName()},
									componente.getNumeroTransacao(),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
			
							componente.trataExcecaoMic(
								transacaoErro,
								"ERRO9");
							return 2;
						}
					}
					else
					if(valorDescontoAtual.greaterOrEquals(totalDivida))
					{
						try
						{
							control.limpaDisplay("Operador");
							control.imprimeDisplayOperador(MensagensPDV.getDescricao(MAIOR_DIVIDA),"", new String[]{"VOLTA"});
							control.leDados(
								new long[] {1L});	
						}
						catch (ExcecaoNaoLocal e)
						{
							//criar mensagem de erro de perifericos
							TransacaoErroPerifericos transacaoErro =
								TransacaoErroPerifericos.getTransacao(
									"Erro ocorrido no Display ou Teclado",
									e,
									componente.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName()},
									componente.getNumeroTransacao(),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
			
							componente.trataExcecaoMic(
								transacaoErro,
								"ERRO9");
							return 2;
						}
					}
					
					else if (valorDesconto.greaterOrEquals(valorCupom))
					{
						try
						{
							control.limpaDisplay("Operador");
							control.imprimeDisplayOperador(MensagensPDV.getDescricao(MAIOR_CUPOM),"", new String[]{"VOLTA"});
							control.leDados(
								new long[] {1L});	
						}
						catch (ExcecaoNaoLocal e)
						{
							//criar mensagem de erro de perifericos
							TransacaoErroPerifericos transacaoErro =
								TransacaoErroPerifericos.getTransacao(
									"Erro ocorrido no Display ou Teclado",
									e,
									componente.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName()},
									componente.getNumeroTransacao(),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
			
							componente.trataExcecaoMic(
								transacaoErro,
								"ERRO9");
							return 2;
						}
					}
					else //Veirifica parâmetro desconto máximo
						if (!usouTipoDesconto && dValor.greater(descParam))
						{
							CSIDebug.println("MicDescontoPorcentagemCupom.processa -> ValorDescontoAtual = "+valorDescontoAtual);
							CSIDebug.println("MicDescontoPorcentagemCupom.processa -> descontoMaximo = "+descontoMaximo);
							
							if (usouTipoDesconto)
							{
								descParamAux = descontoMaximo;
							}
							
							try
							{
								control.limpaDisplay("Operador");
								control.imprimeDisplayOperador(MensagensPDV.getDescricao(MAIOR_PARAM)+" "+descParamAux+"%","", new String[]{"VOLTA"});
								control.leDados(new long[] {1L});
							}
							catch (ExcecaoNaoLocal e)
							{
								//criar mensagem de erro de perifericos
								TransacaoErroPerifericos transacaoErro =
									TransacaoErroPerifericos.getTransacao(
										"Erro ocorrido no Display ou Teclado",
										e,
										componente.getEstadoMacroOperacao(),
										new String[] { this.getClass().getName()},
										componente.getNumeroTransacao(),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
				
								componente.trataExcecaoMic(
									transacaoErro,
									"ERRO9");
								return 2;
							}
						}
							else if (usouTipoDesconto && (cmos.getDescontoMaximo() != null) && 
								((dValorAux.greater(descontoMaximo))))
							{
								try
								{
									control.limpaDisplay("Operador");
									control.imprimeDisplayOperador(MensagensPDV.getDescricao(DESC_INVALIDO),"", new String[]{"VOLTA"});
									control.leDados(new long[] {1L});	
								}
								catch (ExcecaoNaoLocal e)
								{
									//criar mensagem de erro de perifericos
									TransacaoErroPerifericos transacaoErro =
										TransacaoErroPerifericos.getTransacao(
											"Erro ocorrido no Display ou Teclado",
											e,
											componente.getEstadoMacroOperacao(),
											new String[] { this.getClass().getName()},
											componente.getNumeroTransacao(),
											componente.getConfiguracao().getNumeroComponente(),
											componente.getConfiguracao().getCodigoLoja());
			
									componente.trataExcecaoMic(
										transacaoErro,
										"ERRO9");
									return 2;
								}
							}
							else if (usouTipoDesconto && (cmos.getDescontoMinimo() != null) && 
								((dValorAux.lesser(descontoMinimo))))
							{
								try
								{
									control.limpaDisplay("Operador");
									control.imprimeDisplayOperador(MensagensPDV.getDescricao(DESC_INVALIDO),"", new String[]{"VOLTA"});
									control.leDados(new long[] {1L});	
								}
								catch (ExcecaoNaoLocal e)
								{
									//criar mensagem de erro de perifericos
									TransacaoErroPerifericos transacaoErro =
										TransacaoErroPerifericos.getTransacao(
											"Erro ocorrido no Display ou Teclado",
											e,
											componente.getEstadoMacroOperacao(),
											new String[] { this.getClass().getName()},
											componente.getNumeroTransacao(),
											componente.getConfiguracao().getNumeroComponente(),
											componente.getConfiguracao().getCodigoLoja());
			
									componente.trataExcecaoMic(
										transacaoErro,
										"ERRO9");
									return 2;
								}
							}
							else
							{
								try
								{
									CSIDebug.println("MicDescontoPorcentagemCupom.processa -> ValorDesconto="+valorDesconto+" ValorCupom="+valorCupom); 

									// Set before authorization so a successful path ends with 0
									// unless an authorization call fails.
									retorno = 0;
									// Without a discount type and without an order, the amount and
									// percentage are placed in the CMOS only while MicAutorizacao
									// runs. They are reset to zero before its result is checked,
									// and any non-zero result becomes 2.
									if ((!usouTipoDesconto) && (cmos.getPedidoVenda() == null))
									{
										cmos.setValorAutorizacao(valorDesconto);
										cmos.setValorPercentualAutorizacao(dValor.movePointRight(2));
										retorno = new MicAutorizacao().processa(componente, evento, macroOperacao);
										cmos.setValorAutorizacao(CSIBigDecimal.ZERO);
										cmos.setValorPercentualAutorizacao(CSIBigDecimal.ZERO);
									
										if (retorno != 0)
										{
											retorno = 2;
											return retorno;
										}
									}
									else if (usouTipoDesconto && (cmos.getPerfilAutorizador() != null))
									{
										int retornoAurorizacao = new MicAutorizacaoSoPorFuncao().processa(componente, evento, macroOperacao);

										if (retornoAurorizacao != 0)
										{
											retorno = 2;	
											return retorno;
										}
									}	
									
									// Stores the discount and recomputes the debt with the
									// guarantees added back, e.g. 150.00 - 15.00 + 30.00 = 165.00.
									cmos.setDescontoPedido(valorDesconto);
									cmos.setTipoDescontoPedido(0);
									cmos.setTotalDivida( valorCupom.subtract(valorDesconto).add(this.getTotalGarantiaProdutoFinanceiro(cmos)));
									cmos.setDescontoVenda(valorDesconto);
									
									// The mirror line is printed only when the parameter reads
									// "true" and the new amount is positive; a missing value makes
									// new Boolean(null) false.
									String param = ParametrosGeraisPDV.getDescricao("EXIBE_ESPELHO_CUPOM_VENDA");
									if (new Boolean(param).booleanValue() && valorDescontoAtual.doubleValue() > 0)
									{
										String[] linhaImpressao = new String[1];
										StringBuffer msgPercentual = new StringBuffer(MensagensPDV.getDescricao("PDV819").toLowerCase()).append("      ").
										append(inter.numeroToString(dValor.movePointRight(2))).append("%");
										// The percentage text is padded by
										// StringUtil.completaString to 40 minus the length of the
										// amount's text, then "-" and the amount are appended, so
										// the amount ends near column 40.
										msgPercentual = new StringBuffer(StringUtil.completaString(msgPercentual.toString(),(40 - valorDescontoAtual.toString().length()),' ',false)).append("-").
										append(inter.numeroToString(valorDescontoAtual));
										linhaImpressao[0] = msgPercentual.toString();
										EventoTextoImpressao eventoTextoImpressao = new EventoTextoImpressao(linhaImpressao,8);
										((PDV) componente).trataEventoTextoImpressao(eventoTextoImpressao);
									}
								}
								catch (ExcecaoNaoLocal e)
								{
									//criar mensagem de erro de perifericos
									TransacaoErroPerifericos transacaoErro =
										TransacaoErroPerifericos.getTransacao(
											"Erro ocorrido na CMOS",
											e,
											componente.getEstadoMacroOperacao(),
											new String[] { this.getClass().getName()},
											componente.getNumeroTransacao(),
											componente.getConfiguracao().getNumeroComponente(),
											componente.getConfiguracao().getCodigoLoja());
	
									componente.trataExcecaoMic(
										transacaoErro,
										"ERRO3");
									return 2;
								}
								// After a successful discount the loop ends and payment collection
								// starts; retorno becomes 0 only if pedeRecebimento succeeds.
								continua = false;	//sai da mic
									try
									{
										pedeRecebimento(componente, inter);
										retorno = 0;
									}
									catch (ExcecaoNaoLocal e)
									{
										componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
										return 2;
									}
								}
					}
					else
					{
						// VOLTA abandons the discount and returns 1; nothing has been written to
						// the CMOS at this point.
						if(eventoTeclado.getTeclaFinalizadora().equals("VOLTA"))
						{
							continua = false;
							retorno = 1;
						}
					}
				}
			
			// Returns 1 after VOLTA or type "1", and 0 after an applied discount.
			return retorno;
		}
		else //caso tenha desconto nos itens
		{
			try
			{
				control.limpaDisplay("Operador");
				// Fixed text followed by the VOLTA message; after a key, payment collection
				// follows and 0 is returned.
				control.imprimeDisplayOperador((new StringBuffer("DESC DADO NOS ITENS DA VENDA     ").append(MensagensPDV.getDescricao(VOLTA))).toString(), "", new String[]{"VOLTA"});
				control.leDados(
					new long[] {1L});
			}
			catch (ExcecaoNaoLocal e)
			{
				//criar mensagem de erro de perifericos
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(
					transacaoErro,
					"ERRO9");
				return 2;
			}
			try
			{
				pedeRecebimento(componente, inter);
			}
			catch (ExcecaoNaoLocal e)
			{
				componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
				return 2;
			}
			return 0;
		}
	}
	
  /**
   * Método que verifica se houve desconto em item da venda
   * */
  public boolean verificaDescontoItensPedido(Componente componente, ChaveTransacao chave)
  {
  	// Returns true at the first ItemRegistrado whose status is "processada" (ignoring case) and
  	// whose item discount is above zero. A null key returns false without touching the database.
  	// On database or cast failure it rolls back, reports the error and returns false, so processa
  	// continues as if no item had a discount.
  	boolean resposta = false;
  	CSIDebug.println("MicSolicitaDescontoPedido::verificaDescontoItensPedido::INICIO");
  	ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
  	CADBancoTransacoes cadBanco = null;
  	
  	if (chave == null)
  	{
  		return false;
  	}
  	
  	try
  	{
  		cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
  		// The transaction covers only the lookup and is committed right after busca, so the events
  		// are walked outside it.
  		cadBanco.beginTransaction(6);

  		TLogVenda tlogVenda = concentrador.getCadastroTransacoesVenda();

  		// A result that is not a TransacaoVenda throws ClassCastException, handled by the last
  		// catch.
  		TransacaoVenda venda = (TransacaoVenda) tlogVenda.busca(chave);
  		cadBanco.commitTransaction();

  		//lista de eventos
  		Enumeration enumeration = venda.getConjuntoEventoTransacoes().elementos();
  		while (enumeration.hasMoreElements())
  		{
          // Only ItemRegistrado events are checked; events of any other type are skipped.
          EventoTransacao evento = (EventoTransacao) enumeration.nextElement();
          //TODO ver viabilidade de mudar para todos os tipos de itens com desconto
  				if(evento instanceof ItemRegistrado)
  				{
  					ItemRegistrado item = (ItemRegistrado) evento;
  					if(item != null && item.getItem() != null)
  						if (item.getStatus().equalsIgnoreCase("processada") && item.getItem().getDesconto() != null && item.getItem().getDesconto().greater(CSIBigDecimal.ZERO))
  						{
  							resposta = true;
  							break;
  						}
  				}
  		}
  		return resposta;
  	}
  	catch (ExcecaoLocal e)
  	{
  		e.printStackTrace();

  		// A failed rollback is ignored so the error is still reported; this includes cadBanco
  		// still being null when the failure came before it was set.
  		try
  		{
  			cadBanco.rollbackTransaction();
  		}
  		catch (Exception ex)
  		{
  		}

  		TransacaoErroBd transacaoErro =
  			TransacaoErroBd.getTransacao(
  				"Erro no acesso ao banco de transações",
  				e,
  				componente.getEstadoMacroOperacao(),
  				new String[] { this.getClass().getName()},
  				this.getNumeroTransacao(componente),
  				componente.getConfiguracao().getNumeroComponente(),
  				componente.getConfiguracao().getCodigoLoja());

  		// Database access errors are reported as ERRO13, and false is returned.
  		componente.trataExcecaoMic(transacaoErro, "ERRO13");
  		return resposta;
  	}
  	catch (ExcecaoNaoLocal e)
  	{
  		e.printStackTrace();

  		try
  		{
  			cadBanco.rollbackTransaction();
  		}
  		catch (Exception ex)
  		{
  		}

  		TransacaoErroBd transacaoErro =
  			TransacaoErroBd.getTransacao(
  				"Erro no acesso ao banco de transações",
  				e,
  				componente.getEstadoMacroOperacao(),
  				new String[] { this.getClass().getName()},
  				this.getNumeroTransacao(componente),
  				componente.getConfiguracao().getNumeroComponente(),
  				componente.getConfiguracao().getCodigoLoja());

  		componente.trataExcecaoMic(transacaoErro, "ERRO13");
  		return resposta;
  	}
  	catch (ClassCastException e)
  	{
  		e.printStackTrace();

  		try
  		{
  			cadBanco.rollbackTransaction();
  		}
  		catch (Exception ex)
  		{
  		}

  		// A cast failure is reported as invalid data with ERRO18, and false is returned.
  		TransacaoErroDadoInvalido transacaoErro =
  			TransacaoErroDadoInvalido.getTransacao(
  				"Cast inválido",
  				new ExcecaoObjetoInvalido(),
  				componente.getEstadoMacroOperacao(),
  				new String[] { this.getClass().getName()},
  				this.getNumeroTransacao(componente),
  				componente.getConfiguracao().getNumeroComponente(),
  				componente.getConfiguracao().getCodigoLoja());

  		componente.trataExcecaoMic(transacaoErro, "ERRO18");

  		return resposta;
  	}
  }	

}

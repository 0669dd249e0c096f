/*
 * Processes one receipt under an installment plan with internal charges at the point of sale.
 * processa takes the amount from the transition event and reads the order, plan and counters from
 * the CMOS manager. It loads the currency inside a database transaction, then gets the down
 * payment, the installment count and the due dates, and stores the resulting receipt and
 * installment set back in the CMOS. When a sale order or an offline wedding-list order already
 * carries an installment receipt, its down payment, count and dates are reused instead of
 * prompting. The private readers drive display and keyboard, return null on the VOLTA key, and log
 * device errors before rethrowing. processa returns 0 on success and 1 on every logged error or
 * abandoned input.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosSeguro;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.datas.DiasMesesVenc;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.listaCasamento.PedidoListaCasamentoExtensivel;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ConjuntoPagamentoPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.ExcecaoPlanoPagamentoInvalido;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasExtensivel;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasVariaveis;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.planosPagamentos.PlanosAPrazoEncargosInternos;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicRecebimentosPlanos;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.analisadores.listaCasamentoFase2.AnalisadorListaCasamentoFase2;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
* Classe para processamento de um recebimento de um plano de pagamento com 
* encargos internos. Envolve acesso a cadastros e periféricos
*/

public class MicProcessaPlanoEncargosInternos extends MicRecebimentosPlanos
{
	/**
	 * Message keys resolved through MensagensPDV.getDescricao for operator prompts and error
	 * texts; the instance keys serve the down-payment and plan checks, the static ones the date,
	 * count, return and plan-error messages.
	 */
	private final String MSG_ENTRADA = "OPPFIXAS03";
	private final String MSG_ENTRADA_ERRADA = "OPPFIXAS05";
	private final String PLANO_NAO_INTERNO = "ENOP51";
	private static final String MSG_DATA_ERRADA = "OPPFIXAS05";
	private static final String DATA_FORA_FAIXA = "OPPFIXAS06";
	private static final String PEDE_DATA = "OPPFIXAS04";
	/**
	 * MENSAGEM1 is the key carried by every ExcecaoDataInvalida that verificaData throws.
	 */
	private static final String MENSAGEM1  = "PL19";
	private static final String PEDE_NUM_PARCELAS = "OPPVAR01";
	private static final String ERRO_NUM_PARCELAS= "OPPVAR02";
	private static final String MSG_PEDE_VOLTA = "PDV148";
	private static final String  ERRO_ACESSO_MOEDA= "PDV162" ;
	private static final String PLANO_INVALIDO = "PDV172";


	/**
	 * Reads one date from the keyboard and retries until inter.stringToData parses it; msg is the
	 * prompt shown again after a parse error. Returns null when input ends with VOLTA, and logs
	 * then rethrows any peripheral failure so the caller can abort.
	 */
	private final Data lerData(Componente componente, ControladorPerifericos control, 
			String msg,ParametrosInternacionalizacao inter)
	throws ExcecaoNaoLocal
	{
		Data res=null;
		boolean sai=false;
		String sData;
		EventoTeclado ev;
		while (!sai)
		{
			try
			{
				// The operator display is cleared right after each read, so the prompt must
				// already be on screen before this loop starts, as lerEscolheData arranges.
				ev =(EventoTeclado)control.leDados(new long[] {1L});
				control.limpaDisplay("Operador");
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",e,
						componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},
						getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro1,"ERRO2");
				throw e; 
			}
			// Checked before parsing, so VOLTA ends the read whatever text was typed.
			if(ev.getTeclaFinalizadora().equals("VOLTA"))
			{
				return null;
			}
			sData=ev.getStringLida();
			try
			{
				// A parse failure raises ExcecaoLocal and leaves sai false, so after the error
				// message the loop reads again.
				res = inter.stringToData(sData);
				sai = true;
			}
			catch (ExcecaoLocal e)
			{
				try
				{
					// Shows the wrong-date message together with msg as the prompt to return to,
					// using the same date mask that lerEscolheData prints.
					control.esperaVolta(MensagensPDV.getDescricao(MSG_DATA_ERRADA),msg, "99//99//9999");
				}
				catch(ExcecaoNaoLocal e2)
				{
					TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",e2,
							componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},
							getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro1,"ERRO2");
					throw e2;
				}
			}
		}
		return res;
	}

	/**
	 * Reads the down-payment amount once, without retry, and returns the decimal string of
	 * inter.reduzPotenciaNum applied to the parsed number, or null on VOLTA. The caller turns that
	 * string back into a CSIBigDecimal and runs the plan's validation and any retry.
	 */
	private final String lerEntrada(Componente componente,
			ControladorPerifericos control,ParametrosInternacionalizacao inter)
	throws  ExcecaoNaoLocal
	{
		CSIBigDecimal valor = CSIBigDecimal.getZero();
		EventoTeclado ev;
		try
		{
			ev = (EventoTeclado)control.leDados(new long[] {1L});
			if(ev.getTeclaFinalizadora().equals("VOLTA"))
			{
				return null;
			}
			String sValor = ev.getStringLida();
			// A NumberFormatException from parsing is logged with ERRO18 and surfaces as
			// ExcecaoNaoLocal, the same type a device error produces, so the caller handles both
			// the same way.
			valor = inter.reduzPotenciaNum(inter.stringToNumero(sValor));
		}
		catch (NumberFormatException e2)
		{
			TransacaoErroDadoInvalido transacaoErro1 = TransacaoErroDadoInvalido.getTransacao("Dado inválido",new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},
					getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro1,"ERRO18");
			throw new ExcecaoNaoLocal(new ExcecaoObjetoInvalido());
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e,
					componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},
					getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro1,"ERRO9");
			throw e; 
		}
		return String.valueOf(valor);
	}

	/**
	 * Prints a date prompt numbered by cont and loops until the typed date passes verificaData,
	 * returning it, or returns null on VOLTA. cont is a local copy: the post-increment on the
	 * prompt text moves only the local, so cont-1 handed to verificaData equals the value the
	 * caller passed, and the error path decrements then re-increments it so the repeated prompt
	 * keeps the same number. Example: called with cont 1, the prompt ends in 1 and verificaData
	 * sees 1, on every retry.
	 */
	private final Data lerEscolheData(Componente componente,ControladorPerifericos control, 
			Data dCalculada,Data dAnterior,int cont,ParametrosInternacionalizacao inter)throws ExcecaoNaoLocal
	{
		boolean sai = false;
		Data dDigitada;
		Data dEscolhida = null;
		String texto = MensagensPDV.getDescricao(PEDE_DATA)+cont++;
		try
		{
			// The prompt is printed once before the loop; lerData clears the display after each
			// read and only shows the prompt again on a parse error.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(texto,"99//99//9999");
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",e,
					componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},
					getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro1,"ERRO2");
			throw e;
		}
		while(!sai)
		{
			dDigitada = lerData(componente,control,texto, inter);
			System.out.println("MicProcessaPlanoEncargosInternos :: lerEscolheData : data Digitada="+ dDigitada);
			if(dDigitada==null)
				return null;
			try
			{
				try
				{
					System.out.println("MicProcessaPlanoEncargosInternos :: lerEscolheData : vou verificar");
					// A date outside the allowed window throws ExcecaoDataInvalida, leaving sai
					// false so the operator types again.
					dEscolhida = verificaData(dCalculada,dAnterior,dDigitada,cont-1,control);
					sai = true;
					control.limpaDisplay("Operador");
				}
				catch (ExcecaoDataInvalida e)
				{
					sai = false;
					cont --; //volta uma iteraçao.
					// Shows the out-of-range message with the same numbered prompt; a display
					// failure here falls to the outer catch, is logged and rethrown.
					control.esperaVolta(MensagensPDV.getDescricao( DATA_FORA_FAIXA),
							MensagensPDV.getDescricao( PEDE_DATA)+cont++,"99//99//9999");
				}
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",e,
						componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},
						getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro1,"ERRO2");
				throw e;
			}
		}
		return dEscolhida;
	}

	/**
	 * Prompts for the installment count and re-reads until it lies within the plan's inclusive
	 * minimum and maximum, returning it as a string, or null on VOLTA. Example: minimum 2 and
	 * maximum 10 reject 1 and 11 with the error message and accept 10.
	 */
	private final String lerNumeroParcelas(Componente componente, ControladorPerifericos control,PlanoNumeroParcelasVariaveis plano)
	throws ExcecaoNaoLocal
	{
		String sNum;
		boolean sai = false;
		EventoTeclado ev;
		int num = 0;

		try
		{
			String texto = MensagensPDV.getDescricao(PEDE_NUM_PARCELAS);
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(texto,"ZZ");
			while (!sai)
			{
				ev = (EventoTeclado)control.leDados(new long[] {1L});
				if(ev.getTeclaFinalizadora().equals("VOLTA"))
				{
					return null;
				}
				sNum=ev.getStringLida();
				num = Integer.valueOf(sNum).intValue();
				if (num<plano.getNumeroMinParcelas() || num>plano.getNumeroMaxParcelas() )
				{
					control.esperaVolta(MensagensPDV.getDescricao( ERRO_NUM_PARCELAS),texto,"ZZ");
				}
				else
					sai = true;
			}
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e,
					componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},
					getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro1,"ERRO9");
			throw e; 
		}
		return String.valueOf(num);
	}

	/**
	 * Runs the whole receipt flow and returns 0 once the receipt and installment set are stored in
	 * the CMOS, or 1 after any logged error, display failure or operator abandonment. param is the
	 * amount as text; the component must be a PDV and the CMOS must be a GerenciadorCMOS.
	 */
	public final int processa(Componente componente,
			EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao)
	{
		//Recebe o valor com casas decimais
		String param = null;
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS  cmos;
		PDV pdv;
		try
		{
			pdv = (PDV)componente;
			// When the event carries an array only its first element is used as the amount text,
			// and an empty array leaves param null. A non-String value or a component that is not
			// a PDV raises ClassCastException, handled below with return 1.
			if (eventoTransicao.getParam() instanceof Object[])
			{
				Object [] valores = (Object[])eventoTransicao.getParam();
				for (int i=0;i<valores.length;i++)
				{
					if (i==0)
						param = (String)valores[0];
				}
			}
			else
			{
				param = (String)eventoTransicao.getParam();
			}
			cmos  =(GerenciadorCMOS)control.getCmos();
		}
		catch (ClassCastException e)
		{
			// The cast failure is printed, logged as invalid data with ERRO18, and processa stops
			// before reading anything from the CMOS.
			CSIDebug.println(e);
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},
					getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 1;
		}
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		PlanoNumeroParcelasFixas pFixo = null;
		PlanoNumeroParcelasVariaveis pVar = null;
		CSIBigDecimal entrada = CSIBigDecimal.getZero();
		CSIBigDecimal valor = CSIBigDecimal.getZero();
		CSIBigDecimal encargoFinanceiro = CSIBigDecimal.getZero();
		int cont = 1;
		// dAnterior tracks the previously accepted due date; starting at the movement date, it
		// bounds each later choice in verificaData.
		Data dAnterior = componente.getDataMovimento();
		PlanosAPrazo pAPrazo = null;
		Vector datas = null;
		ConjuntoParcela conjParc = null;
		// conjParcPedido gathers installments recovered from an existing order; pedidoOk becomes
		// true only when it ends up non-empty, and then the order's down payment, count and dates
		// replace operator input.
		ConjuntoParcela conjParcPedido = new ConjuntoParcela();
		PedidoVenda pedido = null;
		PedidoListaCasamento pedidoLc = null;
		int contadorRecebimentoPedido;
		RecebimentoAPrazo recebimentoPedido = null;
		boolean pedidoOk = false;

		pedido=cmos.getPedidoVenda();
		pedidoLc = cmos.getPedidoListaCasamento();

		// Monta ConjuntoParcela a partir do recebimento a prazo do pedido
		if (pedido != null)
		{
			// The reused payment is the first one whose receipt code equals the CMOS order-receipt
			// counter and which is an installment receipt.
			contadorRecebimentoPedido=cmos.getContadorRecebimentoPedido();
			ConjuntoDadosRecebimento dados;
			ConjuntoPagamentoPedido pagamentos = pedido.getConjuntoPagamentos();
			if(pagamentos!=null)
			{
				Enumeration enume =pagamentos.elementos();
				PagamentoPedido pagamento;
				while(enume.hasMoreElements())
				{
					pagamento = (PagamentoPedido)enume.nextElement();
					Recebimento rec = pagamento.getRecebimento();
					if(rec.getCodigo()== contadorRecebimentoPedido && rec instanceof RecebimentoAPrazo)
					{
						recebimentoPedido = (RecebimentoAPrazo)rec;
						break;
					}

				}
			}
			if (recebimentoPedido!=null)
			{
				dados = recebimentoPedido.getRecebimentos();
				Enumeration enumeration = dados.elementos();
				while(enumeration.hasMoreElements())
				{
					DadosRecebimento dado = (DadosRecebimento)enumeration.nextElement();
					if(dado instanceof RecebimentoGenerico)
					{
						RecebimentoGenerico recebimentoGenerico = (RecebimentoGenerico)dado;
						try
						{
							// Each generic receipt entry becomes a Parcela with its code as
							// number, its date wrapped in a DataVenc and its value; an entry whose
							// construction or inclusion throws ExcecaoLocal is skipped.
							Parcela parcela = new Parcela(recebimentoGenerico.getCodigo(),
									new DataVenc(recebimentoGenerico.getData()),
									recebimentoGenerico.getValor());
							conjParcPedido.inclui(parcela);
						}
						catch (ExcecaoLocal e)
						{

						}
					}
				}
			}
			if (conjParcPedido.tamanho()>0)
			{
				pedidoOk = true;
			}
		}
		// Monta ConjuntoParcela caso seja Pedido Off de Lista de Casamento
		else
		{
			// The wedding-list path applies only with no sale order, the offline flag false, a
			// list that is not phase 1 and a non-empty receipt vector.
			if (!cmos.getFlagPedidoLCOff())
			{
				if ((pedidoLc != null) && (!AnalisadorListaCasamentoFase2.isListaCasamentoFase1(pedidoLc, cmos))
						&& ((PedidoListaCasamentoExtensivel)pedidoLc).getRecebimentosPedidoLC() != null)
				{

					if (((PedidoListaCasamentoExtensivel)pedidoLc).getRecebimentosPedidoLC().getValor().size() > 0)
					{
						Vector recebimentos = ((PedidoListaCasamentoExtensivel)pedidoLc).getRecebimentosPedidoLC().getValor();
						// The receipt reused is the one whose code equals the vector size: with
						// three receipts, the one coded 3.
						contadorRecebimentoPedido=((PedidoListaCasamentoExtensivel)pedidoLc).getRecebimentosPedidoLC().getValor().size();
						Enumeration enumeration = recebimentos.elements();
						while(enumeration.hasMoreElements())
						{
							Recebimento rec = (Recebimento)enumeration.nextElement();
							if(rec.getCodigo()== contadorRecebimentoPedido && rec instanceof RecebimentoAPrazo)
							{
								recebimentoPedido = (RecebimentoAPrazo)rec;
								break;
							}

						}

						if (recebimentoPedido!=null)
						{
							ConjuntoDadosRecebimento dados = recebimentoPedido.getRecebimentos();
							Enumeration enumeration1 = dados.elementos();
							while(enumeration1.hasMoreElements())
							{
								DadosRecebimento dado = (DadosRecebimento)enumeration1.nextElement();
								if(dado instanceof RecebimentoGenerico)
								{
									RecebimentoGenerico recebimentoGenerico = (RecebimentoGenerico)dado;
									try
									{

										Parcela parcela = new Parcela(recebimentoGenerico.getCodigo(),
												new DataVenc(recebimentoGenerico.getData()),
												recebimentoGenerico.getValor());
										conjParcPedido.inclui(parcela);
									}
									catch (ExcecaoLocal e)
									{

									}
								}
							}
						}
						if (conjParcPedido.tamanho()>0)
						{
							pedidoOk = true;
						}
					}
				}
			}
		}


		Object[] arrayParcelasPedido = null;

		if (pedidoOk)
		{
			// Ordena as parcelas do menor numero para o maior numero
			Enumeration parcelasPedido = conjParcPedido.elementos();
			int tamanhoArrayPedido = conjParcPedido.tamanho();
			// Order installments are sorted by number so that index i matches the i-th sorted plan
			// installment in the fixed-plan loop.
			arrayParcelasPedido = Procedimentos.toArray(parcelasPedido,tamanhoArrayPedido);
			Arrays.sort(arrayParcelasPedido, new Comparador());
		}

		// msg is the text from converteTotalDivida, redisplayed under each monetary error message
		// below.
		String msg = converteTotalDivida(control, componente.getConfiguracao().getParametroInternacionalizacao());

		Moeda moeda = null;
		try
		{
			CADBancoProdutos cad= componente.getConcentradorCadastros().getCadastroBancoProdutos();
			// The currency lookup runs inside a products-database transaction; on ExcecaoP2k it is
			// rolled back, a rollback failure is ignored, the error is logged and the currency
			// error stays on the display until a key is read, then processa returns 1.
			cad.beginTransaction(6);
			ChaveString chaveMoeda =(ChaveString)cmos.getMoeda();
			moeda = (Moeda)componente.getConcentradorCadastros().getCadastroMoeda().busca(chaveMoeda);
			cad.commitTransaction();
		}
		catch (ExcecaoP2k f)
		{
			try
			{
				CADBancoProdutos cad= componente.getConcentradorCadastros().getCadastroBancoProdutos();
				cad.rollbackTransaction();
			}
			catch(ExcecaoLocal g){}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",f,
					componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},
					getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			try
			{
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_MOEDA),"",new String[]{"VOLTA"});
				control.leDados(new long[]{1L});
				return 1; 
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e,
						componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},
						getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro1,"ERRO9");
				return 1;
			}
		}
		// checa se plano é a prazo com encargos internos
		if (cmos.getPlanoPagamento() instanceof PlanosAPrazoEncargosInternos)
		{
			pAPrazo = (PlanosAPrazo)cmos.getPlanoPagamento();
		}
		else
		{
			try
			{
				control.esperaVoltaMonet(MensagensPDV.getDescricao(PLANO_NAO_INTERNO),msg, "Z.ZZZ.ZZ9,99");
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e,
						componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},
						getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro1,"ERRO9");
				return 1;
			}
		}
		// With the card flag set, the plan's own charge is saved in encargoFinanceiro and zeroed
		// on the plan. In the fixed-plan branch a non-zero saved charge then skips rebuilding
		// installments and recomputing the charge, so the saved value is what reaches
		// criaRecebimento.
		if (cmos.getCartaoFacilita() == true)
		{
			encargoFinanceiro = pAPrazo.getEncargo();
			pAPrazo.setEncargo(CSIBigDecimal.getZero());
		}

		try
		{

			if (pAPrazo instanceof PlanoNumeroParcelasFixas)
				pFixo = (PlanoNumeroParcelasFixas)cmos.getPlanoPagamento();
			else
				pVar = (PlanoNumeroParcelasVariaveis)cmos.getPlanoPagamento();
			valor = inter.reduzPotenciaNum(inter.stringToNumero(param));
			String sEntrada;
			boolean pediuNumParcelasOk;
			boolean pediuEntradaOk;
			// The outer loop repeats only when pediuEntradaOk turns false, which happens in the
			// variable-plan branch on VOLTA at the count prompt; the fixed-plan branch never
			// clears it, so for fixed plans the body runs once.
			do
			{
				pediuEntradaOk = true;
				// The down payment is taken only on the first receipt event of a plan that asks
				// for one; with a recovered order the order's gross entry value is used without
				// prompting.
				if(pAPrazo.pedeEntrada() && cmos.getContadorEventoRecebimento() == 0)
				{//entrada
					boolean sai = false;
					if (!pedidoOk)
					{
						String texto = MensagensPDV.getDescricao(MSG_ENTRADA);
						try
						{
							control.limpaDisplay("Operador");
							control.imprimeDisplayOperMonet(texto,"Z.ZZZ.ZZ9,99");
							while (!sai)
							{
								try
								{
									sEntrada = lerEntrada(pdv,control,pdv.getConfiguracao().getParametroInternacionalizacao());
								}
								catch (ExcecaoNaoLocal e)
								{
									return 1;
								}
								if (sEntrada == null)
									return 1;
								// The string from lerEntrada is turned back into a CSIBigDecimal
								// and validaEntrada checks it against the amount; a rejected value
								// shows the error and loops to read again, while VOLTA or a read
								// error ends processa with 1.
								entrada  = new CSIBigDecimal ((String) sEntrada, 2);
								if(pAPrazo.validaEntrada(entrada,valor))
									sai=true;
								else
									control.esperaVoltaMonet(MensagensPDV.getDescricao(MSG_ENTRADA_ERRADA),texto,"Z.ZZZ.ZZ9,99");
							}
						}
						catch (ExcecaoNaoLocal e)
						{
							TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e,
									componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},
									getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro1,"ERRO9");
							return 1;
						}
					}
					else
					{
						entrada = recebimentoPedido.getEntrada().getValorBruto();
					}
					pAPrazo.setEntrada(entrada);
				}
				// dPrimeiraParcela starts at the movement date and is replaced by the first chosen
				// due date, which later date calculations start from.
				Data dPrimeiraParcela = componente.getDataMovimento();
				int numParcelas ;
				String sNumParcelas; 
				Vector vetor = new Vector();
				Parcela parcela;
				Data dCalculada;
				Data dEscolhida;
				System.out
				.println("********************************************************************");
				if (cmos.getPlanoPagamento() instanceof PlanoNumeroParcelasFixas)
				{
					System.out.println("MicProcessaPlanoEncargosInternos :: PlanoNumeroParcelasFixas");
					Enumeration enumeration = pFixo.buscaParcelas();
					int tamanhoArray = pFixo.getParcelas().tamanho();

					CSIDebug.println("MicProcessaPlanoEncargosInternos :: tamanho = "+tamanhoArray);
					// The plan's installments are copied into an array and sorted by number so
					// dates are assigned in installment order.
					Object[] arrayParcelas = Procedimentos.toArray(enumeration,tamanhoArray);
					// Ordena as parcelas do menor numero para o maior numero
					Arrays.sort(arrayParcelas, new Comparador());
					//Caso o plano tenha Venc Fixos ou seja Vto Variavel
					if (pFixo instanceof PlanoNumeroParcelasFixasExtensivel
							&& ((PlanoNumeroParcelasFixasExtensivel)pFixo).getVencimentosFixo() != null 
							&& !((PlanoNumeroParcelasFixasExtensivel)pFixo).getVencimentosFixo().vazio()
							|| pFixo instanceof PlanoNumeroParcelasFixasExtensivel
							&& ((PlanoNumeroParcelasFixasExtensivel)pFixo).getVctoVariavel() == true)
					{

						// Because && binds tighter than ||, this branch runs for an extensible
						// plan with a non-empty fixed-due-date list or with the variable-due flag
						// set. The first date is the customer's stored first due date, or a new
						// Data when none is stored, and each later installment's date is computed
						// from it, with no operator prompt and no verificaData check.
						Data dataPrimeiroVencimento = new Data();
						if (cmos.getDadosClienteCrediario()!=null && cmos.getDadosClienteCrediario().getPrimeiroVencimento()!=null)
							dataPrimeiroVencimento = cmos.getDadosClienteCrediario().getPrimeiroVencimento();

						// The stored first date is added only if the plan has installments; the
						// loop starts at 1 because index 0 uses that date directly.
						if (arrayParcelas.length >= 1)
						{
							vetor.addElement(dataPrimeiroVencimento);
						}
						for (int i = 1; i < arrayParcelas.length;i++)
						{
							parcela = (Parcela)arrayParcelas[i];
							dEscolhida = ((PlanoNumeroParcelasFixasExtensivel)pFixo).calculaDataComPrimeiroVencimento(parcela,dataPrimeiroVencimento);
							vetor.addElement(dEscolhida);
						}
					}

					else
					{
						// Otherwise each sorted installment gets a date in order: the plan's
						// calculated date when due dates are fixed, else a date chosen by the
						// operator or taken from the order, but only on the first receipt event;
						// on later events dEscolhida stays null and null is what is appended to
						// vetor.
						for (int i = 0;i<arrayParcelas.length;i++)
						{
							CSIDebug.println("MicProcessaPlanoEncargosInternos :: Vou calcular data.");
							parcela = (Parcela)arrayParcelas[i];

							// Calcula a data da parcela a partir da data do movimento
							dCalculada = pFixo.calculaData(parcela,componente.getDataMovimento());
							dEscolhida = null;
							if(pFixo.getDataVencimentoFixo())
							{
								dEscolhida = dCalculada;
							}
							else
							{
								//Somente no primeiro evento de recebimento o cliente escolhe a data da parcela
								if (cmos.getContadorEventoRecebimento() == 0){
									// Dias da parcela com vencimento em dias (indicador zero)
									int somaDiasPrimeiraParcela = 0;
									// somaDiasPrimeiraParcela is the day count of an installment
									// whose DiasMesesVenc indicator is 0; other due kinds leave it
									// 0.
									if(parcela.getVenceEm() instanceof DiasMesesVenc )
									{
										DiasMesesVenc vencimento = (DiasMesesVenc)parcela.getVenceEm();
										if(vencimento.getIndicador() == 0)
										{
											somaDiasPrimeiraParcela =  vencimento.getDiasMeses();
										}
									}
									// A single installment with zero days due falls on the
									// movement date with no prompt.
									if ((arrayParcelas.length == 1)&&(somaDiasPrimeiraParcela == 0))
									{
										dEscolhida = componente.getDataMovimento();
									}
									else
									{
										try
										{
											System.out.println("MicProcessaPlanoEncargosInternos :: parcela="+parcela.getVenceEm());
											System.out.println("MicProcessaPlanoEncargosInternos :: dPrimeiraParcela="+dPrimeiraParcela);
											// The calculation starts from dPrimeiraParcela, which
											// after the first choice is the chosen first date, so
											// later minimum dates follow that pick. If calculaData
											// returns null the date is built one day at a time:
											// from a movement date with 30 days, thirty single-day
											// steps give the date 30 days later.
											dCalculada = pFixo.calculaData(parcela,dPrimeiraParcela);
											System.out.println("MicProcessaPlanoEncargosInternos :: dataCalculada antes="+dCalculada);
											if (dCalculada == null)
											{
												dCalculada = dPrimeiraParcela;
												while (somaDiasPrimeiraParcela > 0)
												{
													dCalculada = dCalculada.somaDias(1);
													somaDiasPrimeiraParcela = somaDiasPrimeiraParcela - 1;
												}
											}
											System.out.println("MicProcessaPlanoEncargosInternos :: dataCalculada="+dCalculada);
											// With a recovered order the date comes from the order
											// installment at the same sorted position i instead of
											// a prompt.
											if(!pedidoOk)
												dEscolhida = lerEscolheData(pdv,control,dCalculada,dAnterior,cont++,inter);
											else
												dEscolhida = ((DataVenc)((Parcela)arrayParcelasPedido[i]).getVenceEm()).getData();
											System.out.println("MicProcessaPlanoEncargosInternos :: dataEscolhida="+dEscolhida);
											// Only the first installment's chosen date updates
											// dPrimeiraParcela.
											if (i==0)
											{
												dPrimeiraParcela = dEscolhida;
											}
										}
										catch (ExcecaoNaoLocal e)
										{
											return 1;
										}
										// A null date means VOLTA was pressed in lerEscolheData;
										// the go-back message is shown and processa ends with 1.
										if (dEscolhida == null)
										{
											try
											{
												control.limpaDisplay("Operador");
												control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_PEDE_VOLTA),"");
												return 1;
											}
											catch (ExcecaoNaoLocal e)
											{
												TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",e,
														componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},
														getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
														componente.getConfiguracao().getCodigoLoja());
												componente.trataExcecaoMic(transacaoErro1,"ERRO2");
												return 1;
											}
										}
									}
								}
							}
							// pediuEntradaOk is never cleared in this branch, so every
							// installment's date, possibly null, is appended and becomes
							// dAnterior.
							if( pediuEntradaOk)
							{
								dAnterior = dEscolhida;
								vetor.addElement(dEscolhida);
							}
						}//fim for
					}//fim else - Não tem Venc Fixos
					// Guarda as novas parcelas no conjParc
					if(pediuEntradaOk && encargoFinanceiro.equals(CSIBigDecimal.getZero()))
					{
						// Installments and charge are rebuilt only while encargoFinanceiro is
						// still zero. The next test rebuilds them when either there is no sale
						// order and no order cancellation, or VALIDA_RECEBIMENTOS_PEDIDO is absent
						// or not false, and also when there is a sale order or the offline
						// wedding-list receipts case does not apply; otherwise the charge is
						// zeroed and the plan's stored installment set is used as is.
						String validaDadosRecebimentoPedido = ParametrosGeraisPDV.getDescricao("VALIDA_RECEBIMENTOS_PEDIDO");
						if(((cmos.getPedidoVenda() == null && !cmos.getEmCancPedido())
								|| (validaDadosRecebimentoPedido == null || !validaDadosRecebimentoPedido.equalsIgnoreCase("false")))
								&& (pedido != null || !(!cmos.getFlagPedidoLCOff() && pedidoLc != null &&
										(!AnalisadorListaCasamentoFase2.isListaCasamentoFase1(pedidoLc, cmos))
										&& ((PedidoListaCasamentoExtensivel)pedidoLc).getRecebimentosPedidoLC() != null
										&& ((PedidoListaCasamentoExtensivel)pedidoLc).getRecebimentosPedidoLC().getValor().size() > 0)))
						{
							// Adiciona os valores de Seguros caso esteja em Compra Protegida
							// Seguros de Contratos
							CSIBigDecimal somaSeguroCompraProtegida = CSIBigDecimal.ZERO;

							// Protected-purchase insurance is added to the financed amount: the
							// sum of all contract insurance values when the contract table is
							// non-empty, else the single insurance value when protected purchase
							// is on, else zero.
							if (cmos.getHashContratosDadosSeguro()!=null && !cmos.getHashContratosDadosSeguro().isEmpty()){
								Hashtable hashSeguroCompraProtegida = cmos.getHashContratosDadosSeguro();
								Enumeration elementos = hashSeguroCompraProtegida.elements();
								while (elementos.hasMoreElements()){
									DadosSeguro dadosSeguro = (DadosSeguro)elementos.nextElement();
									somaSeguroCompraProtegida = somaSeguroCompraProtegida.add(dadosSeguro.getValorSeguro());
								}
							}else if (cmos.getEmCompraProtegida()){
								//Seguro Avulso
								somaSeguroCompraProtegida = cmos.getDadosSeguro().getValorSeguro();
							}

							// valEntrada is the CMOS accumulated down payment, not the entrada
							// read above; after building installments the charge is computed on
							// amount plus insurance minus valEntrada, so 1000.00 with 50.00
							// insurance and a 200.00 entry gives 850.00.
							CSIBigDecimal valEntrada = cmos.getEntradaAcumulada();

							if(pFixo instanceof PlanoNumeroParcelasFixasExtensivel){
								boolean ehParcelasFixas = false;
								if (pFixo instanceof PlanoNumeroParcelasFixasExtensivel)
								{
									ehParcelasFixas = ((PlanoNumeroParcelasFixasExtensivel)pFixo).getEntradaIgualParcelas();
								}

								// The entry-equal-installments option holds only when the first
								// element enumerated from the plan's installment set equals the
								// accumulated down payment: first installment 100.00 with entry
								// 100.00 keeps it, entry 80.00 drops it and valEntrada becomes
								// zero for the charge.
								if (ehParcelasFixas){
									//Desconsidera entrada igual parcelas caso o valor da entrada
									//seja diferente do valor da primeira parcela
									CSIBigDecimal valorParcelaInicial = ((Parcela)pFixo.getParcelas().elementos().nextElement()).getValor();
									ehParcelasFixas = valorParcelaInicial.equals(valEntrada);

									if (!ehParcelasFixas){
										//Entrada passa a ser considerada como zero
										valEntrada = CSIBigDecimal.ZERO;
										CSIDebug.println("MicProcessaPlanoEncargosInternos :: buscaValorParcelaOffLine :: Entrada diferente da parcela, irá desconsiderá parcelas iguais.");
									}
								}

								// Extensible plans build installments with the
								// multiplication-factor method, passing the processed amount twice
								// plus the option flag; other fixed plans use calculaParcelas.
								// Both receive vetor with dates in sorted installment order and
								// the amount including insurance.
								conjParc = ((PlanoNumeroParcelasFixasExtensivel)pFixo).calculaParcelasFatorMultiplicacao(vetor,
										pFixo.processaValor(valor.add(somaSeguroCompraProtegida),moeda),componente.getDataMovimento(),
										inter,pFixo.processaValor(valor.add(somaSeguroCompraProtegida), moeda),ehParcelasFixas);
							}else{
								conjParc = pFixo.calculaParcelas(vetor,
										pFixo.processaValor(valor.add(somaSeguroCompraProtegida),moeda),componente.getDataMovimento(),inter);
							}
							//Encargo financeiro sobre o valor sem a entrada
							encargoFinanceiro = pFixo.calculaEncargoFinanciamento(valor.add(somaSeguroCompraProtegida).subtract(valEntrada),moeda);
						}
						else
						{
							//Anula encargo Financeiro
							encargoFinanceiro = CSIBigDecimal.ZERO;
							// The plan code is only written to the debug log.
							int codPlano = cmos.getPlanoPagamento().getCodigo();
							CSIDebug.println("SSSSSSSSSSSSSSSS "+codPlano);
							conjParc = new ConjuntoParcela();
							if (cmos.getPlanoPagamento() != null && cmos.getPlanoPagamento() instanceof PlanoNumeroParcelasFixas)
							{
								// The plan's stored installment set replaces the empty one; the
								// guard repeats the type check this branch already passed.
								conjParc = ((PlanoNumeroParcelasFixas)cmos.getPlanoPagamento()).getParcelas();
							}
						}
					}
				}
				else
				{
					// A plan that is neither fixed- nor variable-count is logged as an invalid
					// plan and rejected.
					if (!(cmos.getPlanoPagamento() instanceof PlanoNumeroParcelasVariaveis))
					{
						TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
								new ExcecaoPlanoPagamentoInvalido(),
								componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},
								getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro,"ERRO18");
						return 1;
					}
					System.out.println("MicProcessaPlanoEncargosInternos :: PlanoNumeroParcelasVariaveis");
					// Each pass resets the prompt counter and the previous date and asks for the
					// count again. VOLTA on the count clears both flags, which leaves this loop
					// and restarts the outer loop at the down-payment step; VOLTA on a date clears
					// only pediuNumParcelasOk, which repeats this loop from the count prompt.
					do
					{
						cont = 1;
						dAnterior = componente.getDataMovimento();
						pediuEntradaOk = true;
						pediuNumParcelasOk = true;
						numParcelas =0;
						//numero de parcelas fixo quando minimo e maximo coincidem
						if (pVar.getNumeroMaxParcelas() == pVar.getNumeroMinParcelas())
						{
							// Equal minimum and maximum fix the count and skip the prompt.
							numParcelas = pVar.getNumeroMinParcelas();
						}
						else
						{
							// With a recovered order the count is the number of order installments
							// instead of operator input.
							if(!pedidoOk)
							{
								try
								{
									sNumParcelas = lerNumeroParcelas(pdv,control,pVar);
								}
								catch (ExcecaoNaoLocal e)
								{
									return 1;
								}
							}
							else
								sNumParcelas = String.valueOf(conjParcPedido.tamanho());
							if (sNumParcelas==null)
							{
								pediuEntradaOk = false;
								pediuNumParcelasOk = false;
							}
							else
								numParcelas = Integer.parseInt(sNumParcelas);
						}
						// Dates are computed only for plans with ranges; a plan without ranges
						// reaches calculaParcelas with an empty vetor.
						if (pVar.getFaixas().tamanho()!=0 && pediuEntradaOk)
						{
							// datas starts from the movement date and supplies each installment's
							// minimum date; the loop stops early once a date prompt is abandoned.
							datas = pVar.calculaDatas(componente.getDataMovimento(), numParcelas);
							for (int i = 0;i<datas.size()&&pediuNumParcelasOk;i++)
							{
								//Data calculada da parcela
								dCalculada = (Data)datas.elementAt(i);
								dEscolhida = null;
								//Com vencimento fixo usa a data calculada,
								//senão o cliente escolhe o vencimento da parcela
								if(pVar.getDataVencimentoFixo() && pediuNumParcelasOk)
								{	
									dEscolhida = dCalculada;
								}
								else
								{
									try
									{
										// Before each prompt datas is rebuilt from
										// dPrimeiraParcela and feeds dCalculada from the next
										// iteration on, so once the first date is chosen, minimum
										// dates from the third installment onward are computed
										// from it.
										datas = pVar.calculaDatas(dPrimeiraParcela, numParcelas);
										dEscolhida = lerEscolheData(pdv,control,dCalculada,dAnterior,cont++,inter);
										if (i==0)
										{
											dPrimeiraParcela = dEscolhida;
										}
									}
									catch (ExcecaoNaoLocal e)
									{
										return 1;
									}
									if (dEscolhida == null)
									{
										pediuNumParcelasOk = false;
									}
								}
								// Only dates accepted while both flags hold are kept in vetor and
								// advance dAnterior.
								if(pediuEntradaOk && pediuNumParcelasOk)
								{
									System.out.println("DataEscolhida1: " + dEscolhida.toString());
									System.out.println("DataAnterior1: " + dAnterior.toString());
									dAnterior = dEscolhida;
									System.out.println("DataCalculada1: " + dCalculada.toString());

									vetor.addElement(dEscolhida);
								}
							}//fim for
						}
						// Caso o cliente tenha digitado as DATAS corretas
						if(pediuEntradaOk && pediuNumParcelasOk)
						{
							//cria conjuntoparcelas associado ao planopagamento escolhido
							conjParc = pVar.calculaParcelas(pVar.processaValor(valor,moeda),numParcelas,vetor,componente.getDataMovimento(),inter);
							// Unlike the fixed branch, the charge here receives the full amount,
							// with no insurance added or accumulated down payment subtracted, and
							// it replaces any charge saved for the card flag.
							encargoFinanceiro = pVar.calculaEncargoFinanciamento(valor,moeda);
						}
					}
					while (!pediuNumParcelasOk && pediuEntradaOk);
				}
				System.out
				.println("********************************************************************");
			}
			while (!pediuEntradaOk);
			// In the offline wedding-list case the order's down payment is added to the amount so
			// the receipt covers the total including the installment part; without an entry
			// nothing is added.
			if(pedido == null && (!cmos.getFlagPedidoLCOff() && pedidoLc != null 
					&& (!AnalisadorListaCasamentoFase2.isListaCasamentoFase1(pedidoLc, cmos))
					&& ((PedidoListaCasamentoExtensivel)pedidoLc).getRecebimentosPedidoLC() != null
					&& ((PedidoListaCasamentoExtensivel)pedidoLc).getRecebimentosPedidoLC().getValor().size() > 0))
			{
				//Pedido off-line de lista de casamento:
				// somar a entrada para dar o valor total com o Crediário,
				// caso exista.
				if( recebimentoPedido != null && recebimentoPedido.getEntrada()!= null)
					valor = valor.add(recebimentoPedido.getEntrada().getValorBruto());
			}


			CSIDebug.println("MicProcessaPlanoEncargosInternos.processa - valor = "+valor);
			CSIDebug.println("MicProcessaPlanoEncargosInternos.processa - encargoFinanceiro = "+encargoFinanceiro);

			// criaRecebimento receives the charge rounded by inter.arredonda, and its result is
			// cast to RecebimentoAPrazo.
			RecebimentoAPrazo rec = (RecebimentoAPrazo)pAPrazo.criaRecebimento(
					valor,moeda,cmos.getForma(),
					componente.getDataMovimento(),
					componente.getOperadorAtual().getFuncaoExercida(),
					inter.arredonda(encargoFinanceiro),inter);

			// A receipt whose discount exceeds its gross value is refused with the invalid-plan
			// message and nothing is stored in the CMOS.
			if (rec.getValorBruto().lesser(rec.getDesconto()))
			{
				// Desconto maior que o valor bruto do recebimento
				try
				{
					control.esperaVoltaMonet(MensagensPDV.getDescricao(PLANO_INVALIDO),msg, "Z.ZZZ.ZZ9,99");
					return 1;
				}
				catch (ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e,
							componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},
							getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,"ERRO9");
					return 1;
				}
			}

			// The receipt is stored under number num+1 along with the installment set, and its
			// discount is added to the CMOS running total; a CMOS failure here is logged with
			// ERRO3.
			int num = cmos.getNumRecebimento();
			try
			{
				cmos.setConjuntoParcela(conjParc);
				cmos.setRecebimento(num+1,rec);
				// Acumula o desconto do recebimento no total da CMOS
				cmos.setTotalDesconto(cmos.getTotalDesconto().add(rec.getDesconto()));
				return 0;
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",e,
						componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},
						getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO3");
				return 1;
			}
		}
		catch (ExcecaoPlanoPagamentoInvalido e)
		{
			// PlanoPagamento.getErro gives the message key for this plan error, shown to the
			// operator above the debt text.
			String erro = "";
			erro = PlanoPagamento.getErro(e);
			TransacaoErroDadoInvalido transacaoErro;
			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",e,
					componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},
					getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),

					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			try
			{
				control.esperaVoltaMonet(MensagensPDV.getDescricao((String)erro),msg, "Z.ZZZ.ZZ9,99");
				return 1;
			}
			catch (ExcecaoNaoLocal ex)
			{
				TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",ex,
						componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},
						getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro1,"ERRO9");
				return 1;
			}
		}
		catch (ExcecaoDataInvalida e)
		{
			try
			{
				// An invalid date from the main flow shows the PDV361 message first; the data
				// error is logged only if that display works, otherwise the display error is
				// logged instead.
				control.esperaVolta(MensagensPDV.getDescricao("PDV361"), "", "Z.ZZZ.ZZ9,99");
			}
			catch(ExcecaoNaoLocal ex)
			{
				//jogar log de transacao, refugar 
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",ex,
						componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},
						getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO9");
				return 1;
			}
			TransacaoErroDadoInvalido transacaoErro= TransacaoErroDadoInvalido.getTransacao("Dado inválido",e,
					componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},
					getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 1;
		}
		catch (ExcecaoLocal e)
		{
			// Any other ExcecaoLocal from the main flow is logged as invalid data with ERRO18.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",e,
					componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},
					getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 1;
		}
	}

	// Comparador para ordenar a partir do menor numero para o maior
	class Comparador implements Comparator
	{
		/**
		 * Orders installments by ascending number: numbers 3, 1, 2 sort to 1, 2, 3. An element
		 * that is not a Parcela makes the cast throw ClassCastException.
		 */
		public int compare(Object parcela1, Object parcela2)
		{
			int v1 = ((Parcela)parcela1).getNumero();
			int v2 = ((Parcela)parcela2).getNumero();
			if (v1 < v2)
			{
				return -1;
			}
			if (v1 == v2)
			{
				return 0;
			}
			else
			{
				return 1;
			}
		}


		/**
		 * Takes a Parcela, so it is an overload rather than an override of equals(Object), and it
		 * falls back to Object identity.
		 */
		public boolean equals(Parcela parcela2) 
		{
			return super.equals(parcela2);
		}

	}


	/**
	 * Checks a typed date against the window for installment cont. The first installment only has
	 * to fall on or after the calculated date. Later ones also may not fall after the day
	 * following dAnterior: with dAnterior on the 10th and a calculated date of the 5th, the 5th
	 * through the 11th pass and the 12th throws ExcecaoDataInvalida.
	 */
	private final Data verificaData(Data dCalculada,Data dAnterior,Data dDigitada,int cont,ControladorPerifericos control)
	throws ExcecaoDataInvalida
	{
		Data resultado =null;					
		System.out.println("   >>>>> verificaData :: dCalculada="+ dCalculada);
		System.out.println("   >>>>> verificaData :: dAnterior="+ dAnterior);
		System.out.println("   >>>>> verificaData :: dDigitada="+ dDigitada);
		if (cont==1)
		{
			if(dDigitada.antes(dCalculada))
				throw new ExcecaoDataInvalida(MENSAGEM1);
			else
				resultado = dDigitada;
		}
		else
		{	//Não pode ser menor calculada nem posterior a anterior + 1
			if (dDigitada.depois(dAnterior.somaDias(1)) || dDigitada.antes(dCalculada))
			{
				throw new ExcecaoDataInvalida(MENSAGEM1);
			}
			else
			{ 
				resultado = dDigitada;
			}
		}
		return resultado;
	}

	class ComparadorDadosRecebimento implements Comparator
	{
		/**
		 * Orders receipt data by ascending code, with the same three-way comparison as Comparador.
		 */
		public int compare(Object dados1, Object dados2)
		{
			int v1 = ((DadosRecebimento)dados1).getCodigo();
			int v2 = ((DadosRecebimento)dados2).getCodigo();
			if (v1 < v2)
			{
				return -1;
			}
			if (v1 == v2)
			{
				return 0;
			}
			else
			{
				return 1;
			}
		}


		/**
		 * Like Comparador.equals, an overload taking DadosRecebimento that falls back to Object
		 * identity.
		 */
		public boolean equals(DadosRecebimento dados2) 
		{
			return super.equals(dados2);
		}

	}

}

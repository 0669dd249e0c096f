package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ConjuntoItemPedido;
import com.fensaro.info.pedido.ConjuntoPagamentoPedido;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.ParametrosAutorizacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.pedido.PedidoVendaComAutorizacao;
import com.fensaro.info.planosPagamentos.AcessibilidadePlano;
import com.fensaro.info.planosPagamentos.AnalisadorPlanos;
import com.fensaro.info.planosPagamentos.ExcecaoPlanoPagamentoInvalido;
import com.fensaro.info.planosPagamentos.ExcecaoValorMaximoInvalido;
import com.fensaro.info.planosPagamentos.ExcecaoValorMinimoInvalido;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.info.usuarios.ExcecaoFuncaoInvalida;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Micro de Pre-processamento de planos e formas, nos casos em que a forma for a primeira a ser escolhida
 */
public class MicPreProcessaPlanosFormas extends MicroOperacao {

	/**Texto que deve aparecer em caso de erro em um dos números.*/
	protected static final String FORMATO_NUMERICO_RUIM = "CFPAPO03";
	/**Mensagem a ser mostra qndo os dados estão sendo escolhidos*/
	private static final String ESCOLHA_PLANO = "ENOP34";
	private static final String ESCOLHA_FORMA = "ENOP36";
	private static final String VALOR_EXCEDE_LIMITE = "GERAUT02";
	private static final String MSG_ERRO = "Erro na execu\u00e7\u00e3o do sistema";
	private static final String MAX = "PDV139";
	private static final String MIN = "PDV140";
	// Mensagens de exibicao de seleção da forma/plano
	private static final String PLANO_INVALIDO = "ENOP35";
	private static final String FORMA_INVALIDA = "ENOP37";

	/** Numero Maximo já existente com 5 recebimentos para a mesma forma */
	protected static final int MAXIMO_RECEBIMENTOS = 5;
	private static final String ULTIMO_RECEBIMENTO = "PDV241";
	private static final String PLANO_NAO_CADASTRADO = "ENOP74"; 
	
	private static final String PLANO_NAO_HABILITADO = "PDV147";
	private static final String TECLE_VOLTA = "PDV148";
	private static final String VOLTA = "PDV264";
    
	private static final String FORMA_NAO_INCLUIDA = "PDV68";

	
	//Utilizado para exibicao de mensagens
	private TransacaoErro transacaoErroGenerico;
	
	/**
	 * Método central que faz os tratamentos para calcular o valor máximo possível do recebimento
	 * Nos casos ondes os recebimentos não são pre-calculados
	 * @param mic Referencia para a micro que chamou esse método
	 * @param valor, Valor que se pretende receber
	 * @param control Controlador dos periféricos que devem ser usados
	 * @param inter Referencia para que seja possivel gerar os valores no formato correto (ex. com 
	 * virgula no lugar do ponto...)
	 * @param dtMov Data atual
	 * @param anPlanos Objeto que permite ao analisador atuar
	 * @param av Referencia para a AV que está operando
	 * @param evento, Evento qe gerou a ação na máquina de estados da operação
	 * @param param Objeto com os parametros associados a macro operação que está sendo tratada
	 * @return Um inteiro com o resultado do processamento, conforme definido no Macro Operação
	 */
	public final int calculaValorMaximo(
		MicroOperacao mic,
		CSIBigDecimal valor,
		ControladorPerifericos control,
		ParametrosInternacionalizacao inter,
		Data dtMov,
		AnalisadorPlanos anPlanos,
		AV av,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao param, Componente componente){
		
		// The CMOS of an AV component is expected here; processa checks this cast first, so a
		// failure there is reported as invalid data instead of surfacing here.
		GerenciadorCMOSAv cmos = (GerenciadorCMOSAv) control.getCmos();
		//Obtencao do item e das formas
		PlanoPagamento plano = cmos.getPlanoPagamento();
		FormasRecebimento forma = cmos.getForma();
		CSIBigDecimal soma = CSIBigDecimal.getZero();
		PedidoVendaComAutorizacao pedido = (PedidoVendaComAutorizacao)cmos.getPedido();
		ConjuntoPagamentoPedido pagamentos = pedido.getConjuntoPagamentos();
		PagamentoPedido pag;
		// Only installment receipts (RecebimentoAPrazo) already in the order count toward the sum
		// passed to the analyzer; other receipt types are ignored.
		Enumeration elementos = pagamentos.elementos();
		while (elementos.hasMoreElements()){
			pag = (PagamentoPedido)elementos.nextElement();
			Recebimento rec = pag.getRecebimento();
			if (rec instanceof RecebimentoAPrazo){
				soma.add(rec.getValorLiquido());
			}
		}
		ConjuntoItemPedido conj = pedido.getItens();	
		// An empty string means no error was found; the later equals check against
		// VALOR_EXCEDE_LIMITE relies on erro never being null.
		String erro = "";
		CSIBigDecimal maximoCalc = CSIBigDecimal.getZero();
		CSIBigDecimal limite = CSIBigDecimal.getZero();
		// 0 means no plan limit was violated, 1 means the plan maximum was exceeded and 2 means
		// the amount is below the plan minimum; this selects which message is built below.
		byte valorInvalido =0;

		try{
			// Procura qual é o maximo possível
			anPlanos.resetMsgErro();
			maximoCalc = anPlanos.maximoPlano(
				plano,
				CSIBigDecimal.getZero(),
				soma,
				conj,
				forma,
				valor,
				dtMov,
				// quem esta vendendo, ou seja, o atendente que esta logado 
				// no momento previso para acessibildiade do usuario corrente do pdv
				cmos.getVendedorPedido().getFuncaoExercida(), 
				componente.getConcentradorCadastros(),
				cmos.getVendedorPedido());
			
			
			/*
			 * Caso tenha havido erro de acessibilidade, o tratamento deve ser feito para que 
			 * seja criado o parecer e e evento de autorizacao
			 */
			if (anPlanos.getMsgErro() != null)
			{
				// An accessibility message from the analyzer takes precedence over the plain
				// maximum comparison.
				erro = anPlanos.getMsgErro();
			} else if (valor.greater(maximoCalc)){
				erro = VALOR_EXCEDE_LIMITE;
			}
		}catch(ExcecaoPlanoPagamentoInvalido e){
			// The exception is logged, and execution then continues so that the limit and message
			// matching the cause can be chosen.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
			"Dado inválido",
			e,
			componente.getEstadoMacroOperacao(),
			new String[] { mic.getClass().getName() },
			mic.getNumeroTransacao(componente),
			componente.getConfiguracao().getNumeroComponente(),
			componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			erro = PlanoPagamento.getErro(e);
			if (e.getExcecao() instanceof ExcecaoValorMaximoInvalido){
				limite = plano.getValorMaximoUtilizacao();
				valorInvalido = 1;
			}else if (e.getExcecao() instanceof ExcecaoValorMinimoInvalido) {
				limite = plano.getValorMinimoUtilizacao();
					valorInvalido = 2;
			}
			else if (e.getExcecao() instanceof ExcecaoFuncaoInvalida)
			{
				// A plan that the seller's role may not use does not end the sale; an
				// authorization request is attached to the order and 0 is returned so the flow can
				// continue.
				EstadoMacroOperacao est=null;
				try
				{
					est = retornaEstadoMacroOperacao(componente);
				}catch (ExcecaoNaoLocal local)
				{
					componente.trataExcecaoMic(this.transacaoErroGenerico,"ERRO_ACESSO_BD");
					// transacaoErroGenerico was filled by retornaEstadoMacroOperacao before it
					// threw, so the database error is reported with its cause.
					return 2;
				}
				
				MensagensAV mensagens = new MensagensAV();
				String descricao = mensagens.getMsg("ERRO_PLANO_N_HAB_PERFIL","");							
				
				CSIBigDecimal valorAbsoluto = CSIBigDecimal.getZero();
				CSIBigDecimal valorPercentual = CSIBigDecimal.getZero();
				
				// The key is the message text followed by the macro operation description, e.g.
				// "A" + "B" gives "AB", so each operation gets its own authorization key.
				Chave chave = new ChaveString(new StringBuffer(String.valueOf(descricao)).append(
			    	    	((Eventos)est.getMacroOperacao()).getDescricao()).toString());
				AcessibilidadeEventos accessEvents = new AcessibilidadeEventos();
				AcessibilidadePlano acessibilidade = plano.getAcessibilidade();
				
				CSIDebug.println("MicVerificaAcessibilidadePerfilPlano :: processa() :: acessibilidade " + acessibilidade);
				
				// Each role that has access to the plan is allowed up to the plan's maximum
				// utilization value; a plan with no accessibility adds no roles.
				if(acessibilidade !=null)
				{
					Enumeration enumeration = acessibilidade.consultaFuncoes();
					if(enumeration != null)
					{
						while(enumeration.hasMoreElements())
						{
							AcessoFuncao acessoFuncao = (AcessoFuncao) enumeration.nextElement();
							if(acessoFuncao != null)
							{
								Funcao funcao = acessoFuncao.getFuncao();
								if(funcao != null)
								{
									CSIDebug.println("MicVerificaAcessibilidadePerfilPlano :: processa() :: funcao.getCodigo() " + funcao.getCodigo());
									AcessibilidadeComLimite acesso = new AcessibilidadeComLimite(funcao.getCodigo(),plano.getValorMaximoUtilizacao());
									accessEvents.getAcessibilidade().incluiElemento(acesso);
								}	
								
							}
						}
					}
				}
				
				if(accessEvents !=null)
				{
					accessEvents.setEventos(est.getMacroOperacao());
					ParametrosAutorizacao parametros = new ParametrosAutorizacao(chave, cmos.getVendedorPedido().getCodigoInterno(),
													accessEvents, valorAbsoluto, valorPercentual,descricao);		
					parametros.setEstado(est.getEstadoAtual().getChaveString());
					
					ItemPedido itemPedido = cmos.getItemPedido();
					if(itemPedido != null)
					{
						parametros.setNumeroItem(itemPedido.getNumeroItem());
					}
					else
					{
						// With no current item, the authorization is tied to the order as a whole
						// through an empty item number.
						parametros.setNumeroItem("");
					}
					
					pedido.incluiParametrosAutorizacao(parametros);
					
					// The order is stored back in CMOS so the attached authorization parameters
					// remain with the current sale.
					cmos.setPedido(pedido);
					
				}
				return 0;
			}
		}catch(ExcecaoObjetoInexistente e){
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
			"Dado inválido",
			e,
			componente.getEstadoMacroOperacao(),
			new String[] { mic.getClass().getName() },
			mic.getNumeroTransacao(componente),
			componente.getConfiguracao().getNumeroComponente(),
			componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			return 1;

		}catch (ExcecaoCAD e){
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
			"Erro no acesso ao banco de produtos",
			e,
			componente.getEstadoMacroOperacao(),
			new String[] { mic.getClass().getName() },
			mic.getNumeroTransacao(componente),
			componente.getConfiguracao().getNumeroComponente(),
			componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO_BD_PRODUTOS");
			return 1;
		}catch (ExcecaoErroCAD e){
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
			"Erro no acesso ao banco de produtos",
			e,
			componente.getEstadoMacroOperacao(),
			new String[] { mic.getClass().getName() },
			mic.getNumeroTransacao(componente),
			componente.getConfiguracao().getNumeroComponente(),
			componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO_BD_PRODUTOS");
			return 1;
		}if (valor.greater(maximoCalc)){
			String valorString = limite.toString();
			if (valorInvalido == 1){
				String erro1 = MensagensPDV.getDescricao(MAX);
				erro1 = erro1 + " " + valorString;
				// The message text is the description of erro, a space, the maximum text, a space
				// and the plan limit.
				av.mostraMensagemTela(2, new StringBuffer(String.valueOf(MensagensPDV.getDescricao(erro))).append(" ").append(erro1).toString());
			}else if (valorInvalido == 2){
				String erro2 = MensagensPDV.getDescricao(MIN);
				erro2 = erro2 + " " + valorString; 
				av.mostraMensagemTela(2, new StringBuffer(String.valueOf(MensagensPDV.getDescricao(erro))).append(" ").append(erro2).toString());
			}else if (erro.equals(VALOR_EXCEDE_LIMITE)){
				String erro1 = MensagensPDV.getDescricao(MAX);
				valorString = maximoCalc.toString();
				// Unlike the branches above, no space separates the text from the calculated
				// maximum.
				erro1 = erro1 + valorString;
				av.mostraMensagemTela(2, erro1);
			}

			// Returns 1 whenever the value exceeds the maximum, even when none of the branches
			// above showed a message.
			return 1;
		}
		return 0;
	}
	
	/**
	 * Método 'main' da micro
	 * @param mic referencia para a micro que chamou o métodoo
	 * @param valor
	 * @param control
	 * @param inter
	 * @param dtMov
	 * @param anPlanos
	 * @param param
	 * @return Um inteiro referente ao resultado da execução do trabalho efetuado pela MIC
	 */
	public final int inicioRecebimento(
		MicroOperacao mic,
		CSIBigDecimal valor,
		ControladorPerifericos control,
		ParametrosInternacionalizacao inter,
		Data dtMov,
		AnalisadorPlanos anPlanos,
		ParametroMacroOperacao param,
		Componente componente, 
		EventoTransicaoEstado eventoTransicao){

		int val = 0;
		
		// componente is passed both as AV and as Componente; processa has already checked that the
		// cast is valid.
		val = this.calculaValorMaximo(mic, valor, control, inter, dtMov, anPlanos, (AV)componente, eventoTransicao, param, componente);
		
		return val;
	}

	/**
     * Método central onde os planos e as formas de pagamento são verificados e 
     * chamada a verificação do maximo possível, de modo a evitar que algum erro seja percebido sózinho
     * 
	 * @return um inteiro com o resultado do processo
	 */
	public int processa(
		Componente componente,
		EventoTransicaoEstado eventoTransicao,
		ParametroMacroOperacao macroOperacao) {
			ControladorPerifericos control = componente.getPerifericos();
			AV av;
			// Both casts are checked here so that a component that is not an AV is reported as
			// invalid data and returns 1, instead of failing later.
			try{
				av = (AV)componente;
				GerenciadorCMOSAv cmos = (GerenciadorCMOSAv)control.getCmos();		
			} catch(ClassCastException e){
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
				"Cast inválido",
				new ExcecaoObjetoInvalido(),
				componente.getEstadoMacroOperacao(),
				new String[] { this.getClass().getName() },
				this.getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
				return 1;
			}
			
			ParametrosInternacionalizacao inter = av.getConfiguracao().getParametroInternacionalizacao();
			
			// The event parameter must be a CSIMoney carrying the amount entered; any other type
			// throws an exception that is not caught here.
			CSIBigDecimal valor = ((CSIMoney)eventoTransicao.getParam()).getValor();
		int retorno = this.inicioRecebimento(
			this,
			valor,
			control,
			inter,
			componente.getDataMovimento(),
			av.getAnalisadorPlanos(),
			macroOperacao,
			componente,
			eventoTransicao);
			
			return retorno;
	}
	
	//Pegando o estado da macro operacao
	private EstadoMacroOperacao retornaEstadoMacroOperacao(Componente componente) throws ExcecaoNaoLocal
	{
		// Every failure path below rolls back when a transaction is open, records
		// transacaoErroGenerico and throws ExcecaoNaoLocal, so the caller can report the stored
		// error.
		CADBancoOperacoes cad;
		EstadoMacroOperacao est = null;
		
		try
		{
			cad = (CADBancoOperacoes)componente.getConcentradorCadastros().getCadastroBancoOperacoes();
		}
		catch(ExcecaoLocal e)
		{
			this.transacaoErroGenerico = TransacaoErroBd.getTransacao(
													"Erro no acesso ao banco de operacoes", 
													e, 
													componente.getEstadoMacroOperacao(),
													new String[] { this.getClass().getName()}, 
													this.getNumeroTransacao(componente), 
		                                            componente.getConfiguracao().getNumeroComponente(), 
		                                            componente.getConfiguracao().getCodigoLoja());
			throw new ExcecaoNaoLocal(e);	
		}
		//Fim catch
		
		try
		{
			// The lookup runs inside a transaction on the operations database, which is committed
			// only after a successful lookup.
			cad.beginTransaction(6);
			
			try
			{
				// The state is looked up by the current CMOS state together with the key of the
				// current operation.
				est = (EstadoMacroOperacao)componente.getConcentradorCadastros().getCadastroEstadosMacroOperacoes()
					.busca(new ChaveEstadoMacroOperacao(
								componente.getPerifericos().getCmos().getEstado(), 
								componente.getPerifericos().getCmos().getChaveOperacaoCorrente())); 
			}
			catch(ExcecaoCADFatal e)
			{
				try
				{
					// A failed rollback is ignored so that the original error, not the rollback
					// error, is the one reported.
					cad.rollbackTransaction();
				}
				catch(ExcecaoLocal l)
				{
					//Nao se pode fazer nada...
				}
				
				this.transacaoErroGenerico = TransacaoErroBd.getTransacao(
												"Erro no acesso ao banco de operacoes", 
												e, 
												componente.getEstadoMacroOperacao(),
												new String[] { this.getClass().getName()}, 
												this.getNumeroTransacao(componente), 
	                                            componente.getConfiguracao().getNumeroComponente(), 
	                                            componente.getConfiguracao().getCodigoLoja());
				
				throw new ExcecaoNaoLocal(e);
			}
			catch(ExcecaoObjetoInexistente e)
			{
				try
				{
					cad.rollbackTransaction();
				}
				catch(ExcecaoLocal l)
				{
					//Nao se pode fazer nada...
				}

				this.transacaoErroGenerico = TransacaoErroBd.getTransacao( 
						"Erro no acesso ao banco de operacoes", 
						e, 
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName()}, 
						this.getNumeroTransacao(componente), 
                        componente.getConfiguracao().getNumeroComponente(), 
                        componente.getConfiguracao().getCodigoLoja());	
				
				throw new ExcecaoNaoLocal(e);
			}
			catch(ExcecaoNaoLocal e)
			{
				//Propaga
				this.transacaoErroGenerico = TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de operacoes", 
						e.getExcecaoOriginal(), 
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName()}, 
						this.getNumeroTransacao(componente), 
                        componente.getConfiguracao().getNumeroComponente(), 
                        componente.getConfiguracao().getCodigoLoja());
				// The original cause is logged, but the same exception is rethrown unchanged.
				throw e;
			}
			//Fim catch
			
			cad.commitTransaction();
			return est;
		}
		catch(ExcecaoLocal f)
		{
			try
			{
				cad.rollbackTransaction();
			}
			catch(ExcecaoLocal l)
			{
				//Nao pode fazer nada...
			}
			
			this.transacaoErroGenerico = TransacaoErroBd.getTransacao(
											"Erro no acesso ao banco de operacoes", 
											f, 
											componente.getEstadoMacroOperacao(),
											new String[] { this.getClass().getName()}, 
											this.getNumeroTransacao(componente), 
                                          	componente.getConfiguracao().getNumeroComponente(), 
                                          	componente.getConfiguracao().getCodigoLoja());
			
			throw new ExcecaoNaoLocal(f);
		}
	}//retornaEstadoMacroOperacao
}

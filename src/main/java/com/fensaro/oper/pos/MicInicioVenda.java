/*
 * Prepares a terminal to start a sale. permiteVenda counts the receipt forms and payment plans
 * inside one products-database transaction and shows the operator why selling is blocked. processa
 * does not call permiteVenda itself; it resets the sale totals in the CMOS unless an order rescue
 * is under way. It then loads the conversion value and symbol of each configured currency into the
 * PDV. Both methods return 0 on success, 1 when selling must not go on and 2 on a cast, CMOS or
 * display/keyboard failure, after passing a typed error transaction to trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.moeda.CadastroMoedas;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ListaCSIBigDecimal;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.StringTokenizer;

/**
 * Objetivo: Esta micro, antes de iniciar a venda, prepara o ambiente da CMOS e carrega as moedas do PDV.
 */
public class MicInicioVenda extends MicroOperacao {

	private static final String NOME_OPER = "NOME_OPER";
	private static final String MSG_AGUARDO = "MSG_AGUARDO";
	
	private static final String MSG_INICIO_VENDA = "PDV06";
	private static final String PATH = "operacao";
	private static final String MENSAGEM_QTD_X_COD = "PDV07";
	
	/**
	 * Message codes resolved through MensagensPDV.getDescricao and shown on the operator display,
	 * each with a single "VOLTA" option.
	 */
	private static final String FORMA_INEXISTENTE = "PDV85";
	private static final String PLANO_INEXISTENTE = "PDV84";
	
	private static final String ERRO_ACESSO_FORMAS_RECEBIMENTO = "PDV156";
	private static final String ERRO_ACESSO_PLANO_PAGAMENTO = "PDV161";
	private static final String ERRO_ACESSO_MOEDA = "PDV162";
	
	/**
	 * Returns 0 only when both counts are above zero. It returns 1 when a count is zero, or when a
	 * database error was reported and the operator was told. It returns 2 when the display or
	 * keyboard failed while reporting.
	 */
	public final int permiteVenda(Componente componente) {
		int retorno = 0;
		ControladorPerifericos control = componente.getPerifericos();
		int quantPlanos = 0;
		int quantFormas = 0;

		try{
			CADBancoProdutos cad = componente.getConcentradorCadastros().getCadastroBancoProdutos();
			// Both counts are read under one transaction, which is committed only after both reads
			// succeed; each failure path rolls back before reporting.
			cad.beginTransaction(6);
			try{
				quantFormas = componente.getConcentradorCadastros().getCadastroFormasRecebimento().getQuantidadeFormas();
			}catch(ExcecaoP2k e){
				try{
					// A rollback failure is swallowed so that the original database error is the
					// one reported.
					cad.rollbackTransaction();
				}catch(ExcecaoLocal g){}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(),
						new String[]{this.getClass().getName()}, this.getNumeroTransacao(componente), 
						componente.getConfiguracao().getNumeroComponente(), 
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				// E avisa que o terminal nao pode vender!
				try{ 
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_FORMAS_RECEBIMENTO),"",new String[]{"VOLTA"});  
					// Reads operator input after the message so it stays on screen, then reports
					// "cannot sell" with 1 rather than a hard failure.
					control.leDados(new long[]{1});
					return 1;
				}catch(ExcecaoNaoLocal ex){
					TransacaoErroPerifericos transacaoErro2 = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(),
							new String[]{this.getClass().getName()}, getNumeroTransacao(componente), 
							componente.getConfiguracao().getNumeroComponente(), 
							componente.getConfiguracao().getCodigoLoja());
					// Display and keyboard failures are reported with "ERRO9" and return 2,
					// separating them from database errors, which return 1.
					componente.trataExcecaoMic(transacaoErro2, "ERRO9");
					return 2;
				}				
			}

			try{
				quantPlanos = componente.getConcentradorCadastros().getCadastroPlanoPagamento().getQuantidadePlanos();
			}catch(ExcecaoP2k e){
				try{
					cad.rollbackTransaction();
				}catch(ExcecaoLocal g){}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(),
						new String[]{this.getClass().getName()}, this.getNumeroTransacao(componente), 
						componente.getConfiguracao().getNumeroComponente(), 
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				// E avisa que o terminal nao pode vender!
				try{ 
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_PLANO_PAGAMENTO),"",new String[]{"VOLTA"});  
					control.leDados(new long[]{1});
					return 1;
				}catch(ExcecaoNaoLocal e2){		
					TransacaoErroPerifericos transacaoErro2 = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display ou Teclado", e2, componente.getEstadoMacroOperacao(),
							new String[]{this.getClass().getName()}, getNumeroTransacao(componente), 
							componente.getConfiguracao().getNumeroComponente(), 
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro2, "ERRO9");
					return 2;
				}				
			}

			cad.commitTransaction();
		}catch(ExcecaoLocal e){
			try{
				CADBancoProdutos cad = componente.getConcentradorCadastros().getCadastroBancoProdutos();
				cad.rollbackTransaction();
			}catch(ExcecaoLocal f){}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()}, this.getNumeroTransacao(componente), 
					componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO12");
			return 1;
		}
		
		// Sem formas de recebimento ou sem planos de pagamento o terminal nao pode vender
		try{
			// Decision example: quantFormas=3, quantPlanos=0 takes the middle branch, shows
			// PLANO_INEXISTENTE, waits for input and returns 1. When both are zero, both messages
			// are shown one after the other, each waiting for input.
			if (quantFormas>0&&quantPlanos>0){
				retorno = 0;
			}else{
				if (quantFormas==0&&quantPlanos>0){
					retorno = 1;
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(FORMA_INEXISTENTE),"",new String[]{"VOLTA"});
					control.leDados(new long[]{1});
					control.limpaDisplay("Operador");
					// "PDV16" is left on the display with no option list and no input read, so it
					// remains after the method returns 1.
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV16"),"");
				}else{
					if (quantFormas>0&&quantPlanos==0){
						retorno = 1;
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao(PLANO_INEXISTENTE),"",new String[]{"VOLTA"});
						control.leDados(new long[]{1});
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV16"),"");
					}else{
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao(FORMA_INEXISTENTE),"",new String[]{"VOLTA"});
						control.leDados(new long[]{1});
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao(PLANO_INEXISTENTE),"",new String[]{"VOLTA"});
						retorno=1;
						control.leDados(new long[]{1});
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV16"),"");
					}
				}
			}
		}catch(ExcecaoNaoLocal e){
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()}, getNumeroTransacao(componente), 
					componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO9");
			return 2;
		}

		return retorno;
	}
	
	/**
	 * Processa a MicInicioVenda
	 * @param componente - referência ao objeto Componente
	 * @param evento - Evento que disparou a execução desta MicroOperação
	 */
	/* (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {		
		ControladorPerifericos control = componente.getPerifericos();
		PDV pdv;
		GerenciadorCMOS cmos;
		try{
			// componente must be a PDV and the CMOS must be a GerenciadorCMOS; otherwise the cast
			// failure is reported with "ERRO18" and 2 is returned before anything is changed.
			pdv = (PDV) componente;
			cmos = (GerenciadorCMOS)control.getCmos();
		}catch (ClassCastException ec) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()}, this.getNumeroTransacao(componente), 
					componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
		// The next item's quantity defaults to one on every sale start, including during an order
		// rescue.
		CSIBigDecimal quantidade = CSIBigDecimal.getUm();
		try{
			cmos.setQuantidade(quantidade);
			// Totals, the last sale transaction and the order data are kept when the CMOS is in
			// RESGATE_PEDIDO or RESGATE_PEDIDO_SDI, or when the macro operation is moving to
			// RESGATE_PEDIDO_SDI. In every other case they are cleared, and -1 marks that no sale
			// transaction is recorded.
			if (!(cmos.getEstado().getEstado().equals("RESGATE_PEDIDO") || 
					cmos.getEstado().getEstado().equals("RESGATE_PEDIDO_SDI") || 
					componente.getEstadoMacroOperacao().getProximoEstado().getEstado().equals("RESGATE_PEDIDO_SDI")) ) {
				CSIDebug.println("MicInicioVenda.processa - vai limpar valores da cmos");
				cmos.setValorTotal(CSIBigDecimal.getZero());
				cmos.setTotalNaoFiscal(CSIBigDecimal.getZero());
				cmos.setTotalDivida(CSIBigDecimal.getZero());
				cmos.setUltimaTransVenda(-1);
				cmos.setVendaPedido(false);
				cmos.removePedidosVenda();
			}
			// Set on every path, after the conditional reset, so a rescued order also gets this
			// origin code.
			cmos.setProcedenciaVenda("01");
		}catch(ExcecaoNaoLocal e){
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()}, this.getNumeroTransacao(componente), 
					componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}
		VetorString codigos = ((ConfPDV)pdv.getConfiguracao()).getCodigosMoedas();
		ListaCSIBigDecimal valores = new ListaCSIBigDecimal();
		VetorString simbolos = new VetorString();
		
		// When no currency codes are configured, the empty lists are still stored in the PDV
		// below, which replaces any earlier currencies.
		if (codigos != null) {	
			boolean continua = true;
			try{
				pdv.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
				CadastroMoedas cad = pdv.getConcentradorCadastros().getCadastroMoeda();
				// Values and symbols are appended in code order, so position i in both lists
				// belongs to the i-th configured code.
				for (int ind = 0; ind < codigos.tamanho(); ind++) {
					Moeda moeda = cad.busca(new ChaveString(codigos.buscaEm(ind)));
					valores.addElement(moeda.getValorConversao());
					simbolos.inclui(moeda.getSimbolo());
				}				
				pdv.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
			}catch(ExcecaoP2k e){
				try{
					pdv.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				}catch(ExcecaoLocal g){}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(),
						new String[]{this.getClass().getName()}, this.getNumeroTransacao(componente), 
						componente.getConfiguracao().getNumeroComponente(), 
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				// E avisa que o terminal nao pode vender!
				try{ 
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_MOEDA),"",new String[]{"VOLTA"});  
					control.leDados(new long[]{1});
					return 2;
				}catch(ExcecaoNaoLocal e2){
					TransacaoErroPerifericos transacaoErro2 = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display ou Teclado", e2, componente.getEstadoMacroOperacao(),
							new String[]{this.getClass().getName()}, getNumeroTransacao(componente), 
							componente.getConfiguracao().getNumeroComponente(), 
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro2, "ERRO9");
					return 2;
				}				
			}
		}

		// Reached only when every configured currency was loaded or none was configured.
		pdv.setSimbolosMoedas(simbolos);
		pdv.setValoresConversaoMoedas(valores);

		return 0;
	}

	// Verifica se valor esta na lista separada por virgulas
	public boolean pertence(String valor, String conjunto){
		// A null or blank set never contains anything, whatever valor is.
		if(conjunto == null || conjunto.trim().equals(""))
			return false;
		
		// Tokens are compared exactly without trimming: with conjunto "A, B", valor "B" gives
		// false because the token is " B", while "A" gives true.
		StringTokenizer parametros = new StringTokenizer(conjunto, ",");
		while (parametros.hasMoreTokens())
			if (parametros.nextToken().equals(valor))
				return true;
		return false;
	}
}

/*
 * Decides which approvals a sales order still needs and collects them from users, returning 0, 1
 * or 2 to the caller. processa reads the order's authorization parameters from the CMOS manager.
 * It drops the two credit-limit entries when verificaNecessidadeLiberacaoCredito finds that the
 * customer's balance covers the credit-based payments. It then asks the authorization manager
 * round after round until no parameter is left pending or the request fails. The credit check sums
 * payments whose form and plan are loaded by buscaForma and buscaPlano, each inside its own short
 * database transaction. The field conjAcessibilidadeEventos is shared state:
 * geraAcessibilidadesEventos must rebuild it before each authorization call, because that call
 * reads it.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.components.av.GerenciadorAutorizacoesAV;
import com.fensaro.components.av.GerenciadorUsuarioAV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.acessibilidade.AcessibilidadeEventosComLimite;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.informacoesCredito.InformacoesCreditoCliente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ConjuntoPagamentoPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.ParametrosAutorizacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.pedido.PedidoVendaComAutorizacao;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormaCheque;
import com.fensaro.info.recebimentos.FormaTEFFinanciamento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.usuarios.ExcecaoSenhaExpirada;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.Procedimentos;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;

public class MicAutorizacao extends MicroOperacao {

	private static final String MSG_CONFIRMA_OPERACAO="MSG_CONFIRMA_OPERACAO";
	private static final String AUTORIZACAO_RECUSADA="AUTORIZACAO_RECUSADA";
	private static final String SENHA_EXPIRADA = "SENHA_EXPIRADA";
	/**
	 * Limit objects handed to the authorization manager, one per pending parameter and in the same
	 * order, so answer i of a round refers to the parameter at position i of that round's list.
	 */
	private AcessibilidadeEventosComLimite[] conjAcessibilidadeEventos;

	/**
	 * Orders payments by receipt code, ascending; for example codes 7, 2, 5 sort to 2, 5, 7.
	 */
	class Comparador implements Comparator {
    public int compare(Object dados1, Object dados2) {
    	int v1 = ((PagamentoPedido)dados1).getRecebimento().getCodigo();
    	int v2 = ((PagamentoPedido)dados2).getRecebimento().getCodigo();
    	    	
    	if (v1 < v2) return -1;
    	if (v1 > v2) return 1;
    	return 0;
    }

    public boolean equals(PagamentoPedido dados2) {
      return equals(dados2);
    }
  }
	
	/**
	 * Result codes: 0 when there is nothing to authorize or the pending list empties; 1 when the
	 * manager returns no answer array or any single answer is null; 2 when the credit check raises
	 * ExcecaoP2k or the manager throws ExcecaoNaoLocal.
	 */
	public int processa(Componente componente, 
		EventoTransicaoEstado evento, 
		ParametroMacroOperacao macroOperacao) {
	
	  AV av = (AV) componente; 
    GerenciadorCMOSAv cmos = 
			(GerenciadorCMOSAv) av.getPerifericos().getCmos(); 
			
		componente.getConfiguracao().getParametroInternacionalizacao();  
			
  	AutorizacaoUsuario[] autorizacao = null;
	  PedidoVendaComAutorizacao pedido = 
			(PedidoVendaComAutorizacao)cmos.getPedido();
		CSIVector vetorParametrosAutorizacaoAntigo =
			pedido.getVetorParametrosAutorizacao();
			
		// A null vector means the order carries no authorization parameters, so nobody is asked.
		if (vetorParametrosAutorizacaoAntigo == null)
			return 0;
		
		CSIVector vetorParametrosAutorizacao = new CSIVector();
		MensagensAV mensagens = new MensagensAV();
		
		// These texts are matched exactly against each parameter's description to find the
		// credit-limit entries that can be dropped.
		String descricaoLimite1 = 
			mensagens.getMsg("LIMITE_CREDITO_INSUFICIENTE", "");
		String descricaoLimite2 = 
			mensagens.getMsg("CLIENTE_SEM_INFO_CRED", "");
		try {
			// When no credit release is needed, every parameter except the two credit-limit ones
			// is copied. Otherwise the old vector object itself is reused, not a copy.
			if (!verificaNecessidadeLiberacaoCredito(av, pedido)) {			
				for (int i = 0; i < vetorParametrosAutorizacaoAntigo.size(); i++) { 
					ParametrosAutorizacao parAutoriz =
						(ParametrosAutorizacao) vetorParametrosAutorizacaoAntigo.elementAt(i);
						
					String descricao = parAutoriz.getDescricao();				
				
					if (!descricao.equals(descricaoLimite1) &&
						!descricao.equals(descricaoLimite2)) {
						vetorParametrosAutorizacao.add(parAutoriz);
					}
				}
			} //Fim if.. nao existe necessidade liberacao credito.
			else {
				vetorParametrosAutorizacao = vetorParametrosAutorizacaoAntigo;
			}
		}
		catch (ExcecaoP2k p2k) {
			// Any ExcecaoP2k from the credit check ends the step with code 2, before any user is
			// asked.
			return 2;
		}
	
		// Boolean.valueOf gives true only for the text "true" in any case; any other value, or
		// null, gives false, so quotations skip authorization unless the parameter is set.
		boolean solicitaAutorizacaoCotacao = 
			Boolean.valueOf(ParametrosGeraisPDV.getDescricao("SOLICITA_AUTORIZACAO_COTACAO")).booleanValue();
	
		// Se (nao eh uma cotacao ou eh uma cotacao mas solicita autorizacao) 
		// E tem autorizacoes para solicitar.
		if ((!((PedidoVenda)pedido).isCotacao() ||  
				(((PedidoVenda)pedido).isCotacao() && solicitaAutorizacaoCotacao)) 
				&& vetorParametrosAutorizacao != null
				&& vetorParametrosAutorizacao.size() > 0) {
				
			int tamanho = vetorParametrosAutorizacao.size();
			
			// Built once from the full list, so item numbers in the descriptions stay the same in
			// later rounds, even as the list shrinks.
			Hashtable hashDescricoes = 
				geraHashtableAcessibilidadesEventos(vetorParametrosAutorizacao);
						
			// Besides the text, this fills conjAcessibilidadeEventos, which the manager call in
			// the loop needs.
			String descricoes = geraAcessibilidadesEventos(vetorParametrosAutorizacao, hashDescricoes);
				
			((GerenciadorUsuarioAV)av.getGerenciadorUsuario()).setFuncoesAutorizadas(descricoes);
			
			// indices maps a position in the current round's answers to a position in
			// vetorParametrosAutorizacao; indAux gathers that mapping for the next round. Example:
			// with parameters 0 to 3, if answers 1 and 3 are kept, indAux starts 1, 3, and in the
			// next round answer 0 means parameter 1.
			int[] indices = new int[tamanho];
			int[] indAux = new int[tamanho];
			
			for (int i = 0; i < tamanho; i++) {
				// Inicializa inidices de modo a ter o mesmo tamanho do vetor
				// de parametros de autorizacao
				
				indices[i] = i;
			}
			
			// Each pass asks for the current pending list. The loop leaves through a return, or
			// through the break when the manager returns null.
			while (true) {
				
				CSIVector vetorParamAux = new CSIVector();  
				int j = 0;
				try {
					// The manager reads conjAcessibilidadeEventos, which lines up entry by entry
					// with the current pending list.
					autorizacao = ((GerenciadorAutorizacoesAV)av.getGerenciadorAutorizacoes()).
						autorizacoes(av.getOperadorAtual(), conjAcessibilidadeEventos,
						true, av, "", av.getGerenciadorUsuario());				
				} 
				catch (ExcecaoNaoLocal e) {
					((GerenciadorUsuarioAV)av.getGerenciadorUsuario()).setFuncoesAutorizadas("");	
					return 2;
				} 
				catch (ExcecaoSenhaExpirada SE) {
					// After the message, autorizacao keeps its value from before the call: null in
					// the first round, which ends the step with code 1, or the previous round's
					// array.
					av.mostraMensagem(2, SENHA_EXPIRADA);
				}
				if (autorizacao == null) {
					break;
				}
				for (int i = 0; i < autorizacao.length; i++) {
					// An answer that reports no requirement keeps its parameter pending for
					// another round, under its original index.
					if ((autorizacao[i] != null) && (!autorizacao[i].getRequerAutorizacao())) {
							indAux[j] = indices[i];
							vetorParamAux.add(j++,vetorParametrosAutorizacao.elementAt(indices[i]));
							CSIDebug.println("MicAutorizacao.processa - "+
								"incluiu em vetorParamAux o elemento em "+indices[i]);
					}
					else if (autorizacao[i] != null) {
						// Records the approving user on the parameter, unless that user is the
						// order's seller, compared by internal code.
						if(!autorizacao[i].getAutorizador().equals(
							cmos.getVendedorPedido().getCodigoInterno())){
							((ParametrosAutorizacao)vetorParametrosAutorizacao.elementAt(
								indices[i])).setUsuario(autorizacao[i].getAutorizador());
						}
					}
					else if (autorizacao[i] == null) {
						((GerenciadorUsuarioAV)av.getGerenciadorUsuario()).setFuncoesAutorizadas("");	
						return 1;
					}
				}
				// From here on, both names share one array. This still works because slot j is
				// written only after indices[i] has been read, with i at least j, and later reads
				// use larger i.
				indices = indAux;
				if (vetorParamAux.size() > 0) {
					// Rebuilds the descriptions and conjAcessibilidadeEventos for the smaller list
					// before the next round.
					descricoes = geraAcessibilidadesEventos(vetorParamAux, hashDescricoes);
					((GerenciadorUsuarioAV)av.getGerenciadorUsuario()).setFuncoesAutorizadas(descricoes);
					CSIDebug.println("MicAutorizacao.processa - descricoes = "+descricoes);
					CSIDebug.println("MicAutorizacao.processa - vetorParamAux.size() = "+vetorParamAux.size());
				}
				else {
					((GerenciadorUsuarioAV)av.getGerenciadorUsuario()).setFuncoesAutorizadas("");
					// No parameter left pending, so the authorized functions are cleared and the
					// step succeeds.
					return 0;
				}
			}
			((GerenciadorUsuarioAV)av.getGerenciadorUsuario()).setFuncoesAutorizadas("");			
			// Reached only when the manager returned a null array.
			return 1;
		
		}
		// Fim if... existem autorizacoes para solicitar.
		else {
			// A quotation without the parameter, or an empty list after filtering, needs no
			// authorization.
			return 0;
		}
	}
	
	/**
	 * Loads a payment form by key inside a short transaction. On a missing object or a database
	 * error it rolls back, ignores any rollback failure, reports through trataExcecaoMic with a
	 * message key, and rethrows to the caller.
	 */
	private FormasRecebimento buscaForma(AV av, Chave chave) throws ExcecaoLocal, ExcecaoNaoLocal{		
		CADBancoProdutos bd = null;
		FormasRecebimento forma = null;
		try{			
			CadastroFormasRecebimento cadForma = av.getConcentradorCadastros().getCadastroFormasRecebimento();
			bd = av.getConcentradorCadastros().getCadastroBancoProdutos();
			bd.beginTransaction(6);
	
			// chave must be a ChaveInteira for this cast to succeed.
			forma = (FormasRecebimento)cadForma.busca((ChaveInteira)chave);
			bd.commitTransaction();									
		}catch(ExcecaoObjetoInexistente e){
			// bd is still null if getting the product database failed; the rollback error that
			// follows is swallowed here as well.
			try{
				bd.rollbackTransaction();
			}catch(Exception et){};
			
			// The missing-form case is handled first, with its own message key and without an
			// error transaction record.
			av.trataExcecaoMic("ERRO_FORMA_INEXISTENTE");
			CSIDebug.println("MicBuscaForma::processa -> OBJETO INEXISTENTE (vou retornar ALTERNATIVA_UM)");
			throw e;			
		}catch(ExcecaoLocal e){
			try{
				bd.rollbackTransaction();
			}catch(Exception et){};
			
			// Builds an error record with the macro-operation state, this class name, the
			// transaction number, the component number and the store code, for trataExcecaoMic to
			// handle.
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de dados",
					e, av.getEstadoMacroOperacao(), 
					new String[] {this.getClass().getName()}, av.getNumeroTransacao(),  
					av.getConfiguracao().getNumeroComponente(),  
					av.getConfiguracao().getCodigoLoja()); 
				av.trataExcecaoMic(transacaoErro, 
							"ERRO_BD_FORMA");
			throw e;
		}catch(ExcecaoNaoLocal e){
			try{
				bd.rollbackTransaction();
			}catch(Exception et){};
			
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
				"Erro no acesso ao banco de dados", e, 
				av.getEstadoMacroOperacao(), 
				new String[] {this.getClass().getName()}, 
					av.getNumeroTransacao(),  
				av.getConfiguracao().getNumeroComponente(),  
				av.getConfiguracao().getCodigoLoja()); 
					av.trataExcecaoMic(transacaoErro, 
						"ERRO_BD_FORMA");
			throw e;
		}
		return forma;
	}
	
	/**
	 * Same pattern as buscaForma, for a payment plan, with plan-specific message keys.
	 */
	private PlanoPagamento buscaPlano(AV av, Chave chave) 
			throws ExcecaoLocal, ExcecaoNaoLocal {
		CADBancoProdutos bd = null;
		PlanoPagamento planoPagamento = null;
	
		try {			
			CadastroPlanoPagamento cadPlanoPagamento = 
					av.getConcentradorCadastros().getCadastroPlanoPagamento();
			bd = av.getConcentradorCadastros().getCadastroBancoProdutos();
			bd.beginTransaction(6);
	
			// chave must be a ChaveInteira for this cast to succeed.
			planoPagamento = (PlanoPagamento)cadPlanoPagamento.busca((ChaveInteira)chave);
			bd.commitTransaction();
		}
		catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} 
			catch (Exception et) {}
				
			av.trataExcecaoMic("ERRO_PLANO_INEXISTENTE");
			CSIDebug.println("MicBuscaPlano::processa -> OBJETO INEXISTENTE (vou retornar ALTERNATIVA_UM)");
			throw e;			
		}
		catch (ExcecaoLocal e) {
			try {
				bd.rollbackTransaction();
			} 
			catch (Exception et) {}
				
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
				"Erro no acesso ao banco de dados",
				e, av.getEstadoMacroOperacao(), 
				new String[] {this.getClass().getName()}, av.getNumeroTransacao(),  
				av.getConfiguracao().getNumeroComponente(),  
				av.getConfiguracao().getCodigoLoja()); 
					
				av.trataExcecaoMic(transacaoErro, 
						"TVP_MSG_ERRO_ACESSO_PLANOS");
			throw e;
		}
		catch (ExcecaoNaoLocal e){
			try {
				bd.rollbackTransaction();
			} 
			catch (Exception et) {}
				
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
				"Erro no acesso ao banco de dados", e, 
				av.getEstadoMacroOperacao(),
				new String[] {this.getClass().getName()}, 
					av.getNumeroTransacao(),  
				av.getConfiguracao().getNumeroComponente(),  
				av.getConfiguracao().getCodigoLoja()); 
				
				av.trataExcecaoMic(transacaoErro, 
					"TVP_MSG_ERRO_ACESSO_PLANOS");
			throw e;
		}
		return planoPagamento;
	}
	
	/**
	 * Returns true only when CONSULTA_LIMITE_CREDITO is "true" and the gross value of payments
	 * made by TEF financing or cheque on a PlanosAPrazo plan exceeds the available balance.
	 * Example: balance 500, cheque 300 deferred, cash 400, TEF financing 250 deferred gives 550 >
	 * 500, so true. Exactly 500 gives false.
	 */
	private boolean verificaNecessidadeLiberacaoCredito(AV av, 
		PedidoVendaComAutorizacao pedido) throws ExcecaoLocal, ExcecaoNaoLocal {

		boolean precisaLiberacao = false;
		
		// Verifica parâmetro PDV
  	boolean consultaLimiteCredito = 
  		Boolean.valueOf(ParametrosGeraisPDV.getDescricao("CONSULTA_LIMITE_CREDITO")).booleanValue();
  		
  	if (consultaLimiteCredito) {	
  	 			
			// When the parameter is on, the order must carry credit information; its available
			// balance is read without a null check.
			InformacoesCreditoCliente infoCred = ((PedidoVenda)pedido).getInformacoesCreditoCliente();
				
			CSIBigDecimal saldoCliente = infoCred.getSaldoDisponivel();
			ConjuntoPagamentoPedido pagamentos = ((PedidoVenda)pedido).getConjuntoPagamentos();
			
			if (pagamentos != null) {
				Enumeration enumPagamentos = pagamentos.elementos();
				int tamanho = pagamentos.tamanho();
				// Procedimentos.toArray is given the count from tamanho, so the enumeration and
				// the count are expected to agree.
				Object[] arrayPagamentos = (Object[]) Procedimentos.toArray(enumPagamentos, tamanho);
				Arrays.sort(arrayPagamentos, new Comparador());

				CSIBigDecimal valorPagamento = CSIBigDecimal.ZERO;	
				CSIBigDecimal valorUtilizado = CSIBigDecimal.ZERO;
				CSIBigDecimal decimal = CSIBigDecimal.ZERO;
				
				for(int i = 0; i < arrayPagamentos.length; i++) {
			    	PagamentoPedido pagamento = (PagamentoPedido)arrayPagamentos[i];
			    	if(pagamento != null){
						Recebimento recebimento = pagamento.getRecebimento();
				    	if (recebimento != null) {
					    	Chave chaveForma = recebimento.getFormaRecebimentoAssociada();
					    	CSIDebug.println("MicCriaEventosPedido.processa - i = "+i);
					    	CSIDebug.println("MicCriaEventosPedido.processa - "+
					    		"valor bruto = "+recebimento.getValorBruto());
					    	CSIDebug.println("MicCriaEventosPedido.processa - "+
					    		"id forma = "+recebimento.getIdFormaImpressora());
					    	CSIDebug.println("MicCriaEventosPedido.processa - "+
					    		"plano = "+recebimento.getPlanoUtilizado());
					    	// Each payment's value is added to the total only if the form and plan
					    	// tests below pass.
					    	valorPagamento = recebimento.getValorBruto();
					    	
							// Each counted payment costs two lookups, and a failed lookup
							// propagates out of the check.
							FormasRecebimento forma = buscaForma(av, chaveForma);
					    	 
							// The plan key is built from the plan number stored on the receipt.
							Chave chavePlano = new ChaveInteira(recebimento.getPlanoUtilizado());
							PlanoPagamento plano = buscaPlano(av, chavePlano);
										
							CSIDebug.println("MicCriaEventosPedido.processa - "+
								"forma = "+forma); 		
							CSIDebug.println("MicCriaEventosPedido.processa - "+
								"plano "+plano); 
																			
							if ((forma instanceof FormaTEFFinanciamento || 
								forma instanceof FormaCheque) && 
								(plano instanceof PlanosAPrazo)) {
								valorUtilizado = valorUtilizado.add(valorPagamento);
							}
				    	}
			    	}
				}  // fim for
				
				CSIDebug.println("MicCriaEventosPedido.processa - "+
						"valorUtilizado "+valorUtilizado);
				
				CSIDebug.println("MicCriaEventosPedido.processa - "+
						"saldoCliente "+saldoCliente);
						
				// The comparison is strict, so a total equal to the balance needs no release.
				if (valorUtilizado.greater(saldoCliente)) {
					precisaLiberacao = true;
				}
			} // fim if ConjuntoPagamentos != null
  	} // fim if consultaLimiteCredito
  	CSIDebug.println("MicCriaEventosPedido.processa - "+
				"precisaLiberacao = "+precisaLiberacao);
		return precisaLiberacao;
		
	}
	
	
	/**
	 * Replaces the shared array with one limit object per parameter (value, percentage, access)
	 * and concatenates the descriptions in list order. Each parameter must be a key in
	 * hashDescricoes, which holds because both come from the list built in processa.
	 */
	private String geraAcessibilidadesEventos(CSIVector vetorParametrosAutorizacao, Hashtable hashDescricoes) {
		String descricoes = "";
		conjAcessibilidadeEventos = new AcessibilidadeEventosComLimite[vetorParametrosAutorizacao.size()];
		for (int i = 0; i < vetorParametrosAutorizacao.size(); i++) { 
			ParametrosAutorizacao parAutoriz =
				(ParametrosAutorizacao) vetorParametrosAutorizacao.elementAt(i);
			AcessibilidadeEventosComLimite acessEvento =
					new AcessibilidadeEventosComLimite(parAutoriz.getValor(),
													   parAutoriz.getValorPercentual(),
													   parAutoriz.getAcesso());
			conjAcessibilidadeEventos[i] = acessEvento;						   

			// Each stored description ends with a newline, so the result shows one pending
			// authorization per line.
			descricoes = descricoes + (String) hashDescricoes.get(parAutoriz);
		}
		return descricoes;
	}
	
	/**
		Metodo que monta a descricao de um determinado parametro de autorizacao.
		Caso o numero do item esteja preenchido, esta descricao tera um numero 
		de indice, indicando a qual item a descricao se refere.

	*/	
	private Hashtable geraHashtableAcessibilidadesEventos(CSIVector vetorParametrosAutorizacao) {		
		// Keyed by the ParametrosAutorizacao object itself, so lookups depend on that class's
		// equals and hashCode.
		Hashtable hashDescricao = new Hashtable();
		String descricao = "";
		
		conjAcessibilidadeEventos = new AcessibilidadeEventosComLimite[vetorParametrosAutorizacao.size()];
		
		int indice = 0;
		String numeroItem;
		String numeroItemAnterior = "";
		ParametrosAutorizacao parAutoriz = null;
		
		for (int i = 0; i < vetorParametrosAutorizacao.size(); i++) { 
			parAutoriz = (ParametrosAutorizacao) vetorParametrosAutorizacao.elementAt(i);
					
			descricao = parAutoriz.getDescricao();
			numeroItem = parAutoriz.getNumeroItem();
						
			// The first parameter seeds the previous item number and starts the index at 1.
			if (indice == 0) {
					numeroItemAnterior = numeroItem;
					indice++;
			}

			// Trace for item numbers "", "10", "10", "12": the first gets no suffix; "10" replaces
			// an empty previous number without incrementing, giving " 1" twice; "12" differs from
			// a non-empty previous number, giving " 2".
			if (numeroItem != null && numeroItem.length() > 0) {
				if (!numeroItemAnterior.equals(numeroItem)) {
					if (numeroItemAnterior.length() > 0) {
						indice++;	
					}						
					numeroItemAnterior = numeroItem;
				}

				descricao = descricao + " "+indice;
			}

			// The newline is added to every entry, numbered or not, so the concatenated
			// descriptions stay separated.
			descricao = descricao + "\n";
			hashDescricao.put(parAutoriz, descricao);						   

		}
		
		if (parAutoriz != null) {
			String desc = (String)hashDescricao.get(parAutoriz);
			
			if (desc != null) {
				desc = desc.substring(0, desc.length()-1);	// tira \n do final
			}
		}
		
		return hashDescricao;
	}
	
}

package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * MIC responsável por verificar se, para um vale presente, existe um estorno pendente. O tratamento de estorno é feito
 * da seguinte forma: quando a tentativa de pagamento de um produto cujo tipo seja vale presente for cancelada, esse
 * produto será inserido na estrutura de produtos cancelados identificados pelo objeto ObjetoChaveValorTrans e contendo
 * o status "cancelada".
 * 
 * Com essa inserção, é necessário verificar se, após o estorno feito, foi efetuado uma nova tentativa de pagamento ou
 * se o produto já possue um cartão aplicado de acordo com o cancelamento.
 * 
 */

public class MicVerificaAnulacaoValePresentePendente extends MicResgataCupom {

	/**
	 * Método principal da micro operação.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos;

		try {
			// Recuperando CMOS
			PDV pdv = (PDV) componente;
			// The PDV cast only serves to fail fast when the component is not a PDV; both cast
			// failures end the MIC with return 2 after ERRO18 is reported.
			cmos = (GerenciadorCMOS) control.getCmos();
		}
		catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente
					.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao()
					.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		try
		{
			// Clears the card request, response and payment data left in CMOS so later steps do
			// not reuse values from an earlier attempt; any failure here is ignored.
			cmos.setListaParamsCTF(null);
			cmos.setListaRespCTF(null);
			cmos.setInformacoesPagamento(null);
		}
		catch(Exception e)
		{

		}


		boolean continua = false;

		// SE MAPA DE OPERACOES COM VALOR NAO ESTIVER VAZIO
		if ((cmos.getMapOperacaoValor() != null) && (!cmos.getMapOperacaoValor().isEmpty()))
		{
			// verificando se existe alguma operacao de COMPRA_VALE OU COMPRA_NOVO_VALE PROCESSADA
			continua = verificaTipoPagamentoParaEstornoValePresente(cmos.getMapOperacaoValor());
		}

		// Only runs when some COMPRA_VALE or COMPRA_NOVO_VALE entry is still "processada";
		// otherwise the MIC returns 1.
		if (continua)
		{

			Transacao transacao = null;
			
			// Recuperando os tipos de operacao (COMPRA, CARTAO_DEBITO...)
			Enumeration enumMapOperacaoValor = cmos.getMapOperacaoValor().keys();
			boolean sairFuncao = false;

			// Only the first vale operation key with a non-empty vector is handled, since the loop
			// breaks right after updating it.
			while (enumMapOperacaoValor.hasMoreElements() && !sairFuncao)
			{

				// Verificando tipo de operacao (COMPRA, CARTAO_DEBITO...)
				String tipoOperacao = (String) enumMapOperacaoValor.nextElement();
				// Se tipo operacao for COMPRA_VALE OU COMPRA_NOVO_VALE
				if ( (tipoOperacao.equalsIgnoreCase(TiposOperacao.getDescricao("COMPRA_VALE"))) ||
						(tipoOperacao.equalsIgnoreCase(TiposOperacao.getDescricao("COMPRA_NOVO_VALE")))
				) {

					// Recuperando os vetor de objetos (VALOR,CODIGO_TRANSACAO e STATUS_OBJ) referentes
					// a lista de tentativas de pagamento realizados (PROCESSADA OU NAO PROCESSADA)
					Vector vetor = (Vector) cmos.getMapOperacaoValor().get(tipoOperacao);

					if ((vetor == null) || (vetor.isEmpty()))
					{
						continue;
					}

					// Buscando o ultimo objeto
					ObjetoChaveValorTrans objetoChaveValorTrans = buscaUltimoObjetoVetor(vetor);
					
					// buscaUltimoObjetoVetor returns null only when the vector's first element is
					// null and no later element qualified, which ends the MIC with 1.
					if (objetoChaveValorTrans == null )
					{
					  return 1;
					}

					// Buscando o numero do cartao para ser cancelado e sua respectiva transacao
					Hashtable hash = new Hashtable();

					// Numero do cartao a ser cancelado
					String numeroCartao = "";

					boolean naoPrecisarBuscarTransacao = false;

					// Se ja existem cartoes registrados no objeto,
					// ou seja, existia um cartao presente anterior
					if ((objetoChaveValorTrans != null) &&
							(objetoChaveValorTrans.getHashCodigoCartaoCancelados() != null) &&
							(!objetoChaveValorTrans.getHashCodigoCartaoCancelados().isEmpty()))
					{

						// When cancelled card codes are already recorded, the card is taken from
						// that table and the transaction lookup is skipped.
						numeroCartao = buscaInformacaoCartaoPresente(objetoChaveValorTrans.getHashCodigoCartaoCancelados());
						hash = objetoChaveValorTrans.getHashCodigoCartaoCancelados();
						naoPrecisarBuscarTransacao = true;
					}


					// buscando transacao local ou remota
					if (!naoPrecisarBuscarTransacao)
					{
					  transacao = buscaTransacaoLocalRemota(componente, objetoChaveValorTrans.getChaveTransacao());

					}


					// se transacao pagamento recuperar informacoes de pagamento (contem numero do cartao)
					if ( (!naoPrecisarBuscarTransacao)&&
							(transacao != null) && (transacao instanceof TransacaoPagamento))
					{
						// Buscando a informacao de pagamento (para ser procurado o cartao desse pagamento)
						Enumeration enumeration2 = ((TransacaoPagamento) transacao).getInfoPagamentos().elementos();
						
						while (enumeration2.hasMoreElements())
						{
							String numeroDoc = "";
							Object obj = (Object)enumeration2.nextElement();


							if (obj instanceof InformacoesPagamentoExtensivel )
							{
								InformacoesPagamentoExtensivel infoPagamentoExtensivel = (InformacoesPagamentoExtensivel) obj;
								numeroDoc = infoPagamentoExtensivel.getNumeroDoc();
							}
							else if (obj instanceof InformacoesPagamento )
							{
								InformacoesPagamento infoPagamentoExtensivel = (InformacoesPagamento) obj;
								numeroDoc = infoPagamentoExtensivel.getNumeroDoc();
							}
							// Every payment document of the transaction is marked "processada", so
							// numeroCartao ends up as one of them, chosen by Hashtable key order,
							// not payment order.
							hash.put(numeroDoc, "processada");
							numeroCartao = buscaInformacaoCartaoPresente(hash);

						}

					}


					// se encontrou um cartao com status como processado
					if ((numeroCartao == null) ||(numeroCartao.equals(null))||(numeroCartao.equals("")))
					{
						// No processed card found, so the whole product attempt is marked
						// cancelled.
						objetoChaveValorTrans.setStatusObj("cancelada");
					}
					else
					{
						try {
							cmos.setNumeroCartaoConveniado(numeroCartao);
						} catch (ExcecaoNaoLocal e) {}

						// se numero do cartao encontrado for o ultimo cartao processado
						if ((hash != null)&&(!hash.isEmpty())&&(hash.size() == 1))
						{
							// cancelo o produto (por efeito todos os outros produtos anteriores)
							objetoChaveValorTrans.setStatusObj("cancelada");
						}
						else
						{

							// Marks the chosen card cancelled; if another card is still
							// "processada", the product stays active for a later pass.
							hash.put(numeroCartao, "cancelada");

							// se nao existir um cartao aplicado e nao precisa ser cancelado
							if (!verificaValeACancelar(hash))
							{
								objetoChaveValorTrans.setStatusObj("cancelada");
							}
						}
					}

					// The object is changed in place, so putting the same vector back only
					// reasserts the map entry.
					objetoChaveValorTrans.setHashCodigoCartaoCancelados(hash);

					// atualizar objeto no vetor de valores referente a chave operacao COMPRA_VALE
					cmos.getMapOperacaoValor().put(tipoOperacao, vetor);
					sairFuncao = true;
					break;
				}
			}
			return 0;
		}
		return 1;
	}


	/**
	 * Método que irá retornar um Transacao procurando primeiro no vetor de transacoes do componente, caso nao encontrar,
	 * busca remotamente.
	 * 
	 * @param componente
	 *            Componente que executa a MIC.
	 * @param chave
	 *            Chave da transação a ser buscada.
	 */
	private Transacao buscaTransacaoLocalRemota(Componente componente, ChaveTransacao chave)
	{


		// Unused here; the cast would throw ClassCastException if CMOS were not a GerenciadorCMOS.
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();


		Transacao transacao = null;


		// procurando inicialmente no store da transacao
		try {
			// A local miss or a non-local error both fall back to a remote lookup; if that also
			// fails, null is returned.
			transacao = buscaTransacaoLocal(componente, chave);

		} catch (ExcecaoObjetoInexistente eoi) {
			try {

				transacao = buscaTransacaoRemota(componente, chave);

			} catch (ExcecaoObjetoInexistente eoin) {

			} catch (ExcecaoNaoLocal enlc) {
				enlc.printStackTrace();
			}
		} catch (ExcecaoNaoLocal enl) {
			try {
				transacao = buscaTransacaoRemota(componente, chave);

			} catch (ExcecaoObjetoInexistente eoin) {

			} catch (ExcecaoNaoLocal enlc) {
			}

		}

		return transacao;

	}



	/**
	 * Verificando se tipo de pagamento depende de um estorno de VALE PRESENTE
	 * 
	 * @param hashtable
	 * @return
	 */
	public boolean verificaTipoPagamentoParaEstornoValePresente(Hashtable hashtable)
	{
		// Recuperando os tipos de operacao (COMPRA, CARTAO_DEBITO...)
		Enumeration enumHash = hashtable.keys();

		while (enumHash.hasMoreElements())
		{
			String chave = (String) enumHash.nextElement();
			if ( (chave.equalsIgnoreCase(TiposOperacao.getDescricao("COMPRA_VALE")))||
					(chave.equalsIgnoreCase(TiposOperacao.getDescricao("COMPRA_NOVO_VALE")) ))
			{
				Vector vetor = (Vector) hashtable.get(chave);
				Enumeration enumVetor = vetor.elements();

				while (enumVetor.hasMoreElements())
				{
					// Assumes every element with a non-null object has a non-null status,
					// otherwise equals throws.
					ObjetoChaveValorTrans obj = (ObjetoChaveValorTrans) enumVetor.nextElement();
					// Verificando se verificou um que tem VALE PRESNTE PROCESSADA
					if ((obj != null) && (obj.getStatusObj().equals("processada")))
					{
						// A single "processada" attempt under either vale key is enough.
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Buscando o ultimo objeto do vetor (valor & statusobj&transacaopagamento PROCESSADA)
	 * 
	 * @param vetor
	 * @return
	 */
	public ObjetoChaveValorTrans buscaUltimoObjetoVetor(Vector vetor)
	{

		ObjetoChaveValorTrans obj = null;
		int tamanho = (vetor.size() - 1);

		// Scans from the end for the newest attempt not marked "cancelada"; if none qualifies, the
		// first element (index 0) is returned anyway, whatever its status.
		for (int i = tamanho; i >= 0; i--)
		{
			obj = (ObjetoChaveValorTrans) vetor.elementAt(i);
			if ((obj != null)&&( obj.getStatusObj() != null &&  !obj.getStatusObj().equalsIgnoreCase("cancelada")))
			{
				break;
			}
		}
		return obj;
	}

	/**
	 * Buscando a informacao do cartao presente ja aplicado
	 * 
	 * @param hash
	 * @return
	 */
	public String buscaInformacaoCartaoPresente(Hashtable hash)
	{

		// Buscando o numero do cartao
		Enumeration enumeration = hash.keys();

		// Returns the first "processada" key in Hashtable order, or null when none exists or the
		// table is empty.
		while (enumeration.hasMoreElements())
		{
			String chave = (String) enumeration.nextElement();
			String valor = (String) hash.get(chave);

			// se encontrou um cartao com status como processado
			if (valor.equalsIgnoreCase("processada"))
			{
				return chave;
			}
		}
		return null;
	}


	/**
	 * Se existir um cartao aplicado, retorna true, caso contrario false.
	 * 
	 * @param hash
	 * @return
	 */
	public boolean verificaValeACancelar(Hashtable hash)
	{

		// Buscando o numero do cartao
		Enumeration enumeration = hash.keys();

		// Same scan as buscaInformacaoCartaoPresente, but only reports whether a processed card
		// remains.
		while (enumeration.hasMoreElements())
		{
			String chave = (String) enumeration.nextElement();
			String valor = (String) hash.get(chave);

			// se encontrou um cartao com status como processado
			if (valor.equalsIgnoreCase("processada"))
			{
				return true;
			}
		}
		return false;
	}

}

/*
 * Converts a cancellation-request data holder into a TransacaoCancelamentoPedido. Each field of
 * the holder is a wrapper, and a value is used only when the wrapper is non-null and its getAltera
 * flag is true. monta first collects the required fields and throws ExcecaoDadoInvalido with a
 * code for each one that is missing. It then builds the transaction, applies the fields again
 * through setters, and adds the optional ones. Checked exceptions from the constructor and setters
 * are rewrapped as ExcecaoDadoInvalido, so callers only handle ExcecaoDadoInvalido and
 * ExcecaoErroCAD.
 */
package com.fensaro.info.transacoes.pedido;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CodigoInterno;
import com.fensaro.info.identificacoes.DadoCodigoInterno;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoTipoCalculoInvalido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;

import java.util.Enumeration;

// Builds order cancellation transactions from the changed fields of a cancellation request.
public class MontaTransacaoCancelamentoPedido implements IntManutencaoDados {

	/**
	* <b>Finalidade:</b>
	* Montar uma TransacaoCancelamentoPedido a partir de um DadosGerais
	* @param dado Objeto DadosGerais que detém o valor dos atributos do objeto a ser montado.
	* @return Objeto montado de acordo com o dado passado
	* @exception ExcecaoDadoInvalido caso o dado representado não esteja completo.
	* @exception ExcecaoErroCAD encadeamento de exceção caso todos os dados foram informados mas ocorreu um erro no CAD
	*/
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		// A null argument or any other DadosGerais subtype is rejected before the cast below, so
		// that cast cannot throw ClassCastException.
		if(dado == null || (!(dado instanceof DadosTransacaoCancelamentoPedido)))
				throw new ExcecaoDadoInvalido("TG40","TransacaoCancelamentoPedido",null);
		// The same object is cast to DadosGerais, DadosTransacao, DadosTransacaoComOperador,
		// DadosTransacaoPedido and DadosTransacaoComAutorizacao further down, so the concrete
		// class must implement or extend all of them.
		DadosTransacaoCancelamentoPedido dadosTransacaoCancelamentoPedido = (DadosTransacaoCancelamentoPedido) dado;
		TransacaoCancelamentoPedido transacaoCancelamentoPedido = null;
		Data dataInicioValidade = null;
		// Starts at 0 only because it is a primitive; it is always overwritten or an exception is
		// thrown before use.
		int numeroTransacao = 0;
		String numeroPDV = null;
		Data data = null;
		Chave chaveOperador = null;
		String codigoLoja = null;
		PedidoVenda pedido = null;
		
		// A present wrapper whose flag is false counts as missing. For example, a start date that
		// is set but not marked as changed still throws TR102.
		if(((DadosGerais)dadosTransacaoCancelamentoPedido).getDataInicioValidade() != null &&	((Dado) ((DadosGerais)dadosTransacaoCancelamentoPedido).getDataInicioValidade()).getAltera())
			dataInicioValidade = ((DadosGerais)dadosTransacaoCancelamentoPedido).getDataInicioValidade().getValor();
		else throw new ExcecaoDadoInvalido("TR102",null,"Data de início de validade não informada.");
			
		// Required fields are checked in a fixed order: number (TR103), PDV (TR146), date (TR148),
		// store (TR145), order (TR194). The first missing one decides which code the caller sees.
		if(((DadosTransacao) dadosTransacaoCancelamentoPedido).getNumeroTransacao() != null &&	((Dado) ((DadosTransacao) dadosTransacaoCancelamentoPedido).getNumeroTransacao()).getAltera())
			numeroTransacao = ((DadosTransacao) dadosTransacaoCancelamentoPedido).getNumeroTransacao().getValor();
		else throw new ExcecaoDadoInvalido("TR103");
		if(((DadosTransacao) dadosTransacaoCancelamentoPedido).getNumeroPDV() != null &&	((Dado) ((DadosTransacao) dadosTransacaoCancelamentoPedido).getNumeroPDV()).getAltera())
			numeroPDV = ((DadosTransacao) dadosTransacaoCancelamentoPedido).getNumeroPDV().getValor();
		else throw new ExcecaoDadoInvalido("TR146");
		// Unlike the checks above, the operator key that follows throws nothing when absent and
		// leaves chaveOperador null for the constructor.
		if(((DadosTransacao) dadosTransacaoCancelamentoPedido).getData() != null &&	((Dado) ((DadosTransacao) dadosTransacaoCancelamentoPedido).getData()).getAltera())
			data = ((DadosTransacao) dadosTransacaoCancelamentoPedido).getData().getValor();
		else throw new ExcecaoDadoInvalido("TR148");
		// operator key is optional
		if(((DadosTransacaoComOperador) dadosTransacaoCancelamentoPedido).getChaveOperador() != null &&	((Dado) ((DadosTransacaoComOperador) dadosTransacaoCancelamentoPedido).getChaveOperador()).getAltera())
			chaveOperador = ((DadosTransacaoComOperador) dadosTransacaoCancelamentoPedido).getChaveOperador().getValor();
		// Store code is checked after the operator key but is still mandatory, with code TR145.
		if(((DadosTransacao) dadosTransacaoCancelamentoPedido).getCodigoLoja() != null &&	((Dado) ((DadosTransacao) dadosTransacaoCancelamentoPedido).getCodigoLoja()).getAltera())
			codigoLoja = ((DadosTransacao) dadosTransacaoCancelamentoPedido).getCodigoLoja().getValor();
		else throw new ExcecaoDadoInvalido("TR145");
		// The order is tested only for null, with no getAltera check. Its conversion is delegated
		// to montaPedidoVenda, which runs before the transaction exists.
		if(((DadosTransacaoPedido) dadosTransacaoCancelamentoPedido).getPedido() != null)
			pedido = montaPedidoVenda(((DadosTransacaoPedido) dadosTransacaoCancelamentoPedido).getPedido());
		else throw new ExcecaoDadoInvalido("TR194");

		// Construction happens only after every required value has been gathered, so the
		// constructor always receives non-default values for all of them except the optional
		// operator key.
		try{
			transacaoCancelamentoPedido = new TransacaoCancelamentoPedido(numeroTransacao, numeroPDV, data, chaveOperador, codigoLoja, pedido);
		}
		catch(ExcecaoStringInvalido e){
			// The original exception is passed into ExcecaoDadoInvalido to keep its cause, and the
			// same is done for the date exception below.
			throw new ExcecaoDadoInvalido(e);
		}
		catch(ExcecaoDataInvalida e){
			throw new ExcecaoDadoInvalido(e);
		}
		// Re-reads the required fields in nested order and applies each through its setter. Each
		// else branch at the bottom throws the same code as the first pass.
		if(((DadosTransacao) dadosTransacaoCancelamentoPedido).getNumeroTransacao() != null &&	((Dado) ((DadosTransacao) dadosTransacaoCancelamentoPedido).getNumeroTransacao()).getAltera())
		{
			numeroTransacao = ((DadosTransacao) dadosTransacaoCancelamentoPedido).getNumeroTransacao().getValor();
			((Transacao)transacaoCancelamentoPedido).setNumero(numeroTransacao);
			if(((DadosTransacao) dadosTransacaoCancelamentoPedido).getNumeroPDV() != null &&	((Dado) ((DadosTransacao) dadosTransacaoCancelamentoPedido).getNumeroPDV()).getAltera())
			{
				numeroPDV = ((DadosTransacao) dadosTransacaoCancelamentoPedido).getNumeroPDV().getValor();
				((Transacao)transacaoCancelamentoPedido).setNumeroPDV(numeroPDV);
				if(((DadosTransacao) dadosTransacaoCancelamentoPedido).getData() != null &&	((Dado) ((DadosTransacao) dadosTransacaoCancelamentoPedido).getData()).getAltera())
				{
					data = ((DadosTransacao) dadosTransacaoCancelamentoPedido).getData().getValor();
					((Transacao)transacaoCancelamentoPedido).setData(data);
					// When the operator key is absent here, the setter is skipped and the key
					// given to the constructor is left as it was.
					if(((DadosTransacaoComOperador) dadosTransacaoCancelamentoPedido).getChaveOperador() != null &&	((Dado) ((DadosTransacaoComOperador) dadosTransacaoCancelamentoPedido).getChaveOperador()).getAltera())
					{
						chaveOperador = ((DadosTransacaoComOperador) dadosTransacaoCancelamentoPedido).getChaveOperador().getValor();
						((TransacaoComOperador)transacaoCancelamentoPedido).setChaveOperador(chaveOperador);
					}
					// All optional fields and the return are inside this branch, so they are
					// applied only once the store code is confirmed.
					if(((DadosTransacao) dadosTransacaoCancelamentoPedido).getCodigoLoja() != null &&	((Dado) ((DadosTransacao) dadosTransacaoCancelamentoPedido).getCodigoLoja()).getAltera())
					{
						codigoLoja = ((DadosTransacao) dadosTransacaoCancelamentoPedido).getCodigoLoja().getValor();
						
						// setCodigoLoja can reject the string just as the constructor can, so it
						// gets its own wrapping try.
						try{
							((Transacao)transacaoCancelamentoPedido).setCodigoLoja(codigoLoja);
						}
						catch(ExcecaoStringInvalido e){
							throw new ExcecaoDadoInvalido(e);
						}
									
						// The start-of-validity date read at the top is applied only here, after
						// construction, and an invalid date is rewrapped.
						try
						{
							((ObjetoCadastro)transacaoCancelamentoPedido).setDataInicioValidade(dataInicioValidade );
						}
						catch(ExcecaoDataInvalida e){
							throw new ExcecaoDadoInvalido(e);
						}
					
						// Authorization user and event are independent optional fields; each is
						// copied only when flagged, otherwise the transaction keeps its own value.
						if(((DadosTransacaoComAutorizacao) dadosTransacaoCancelamentoPedido).getUsuarioAutorizacao() != null &&	((Dado) ((DadosTransacaoComAutorizacao) dadosTransacaoCancelamentoPedido).getUsuarioAutorizacao()).getAltera())
							((TransacaoComAutorizacao)transacaoCancelamentoPedido).setUsuarioAutorizacao(((DadosTransacaoComAutorizacao) dadosTransacaoCancelamentoPedido).getUsuarioAutorizacao().getValor());
						if(((DadosTransacaoComAutorizacao) dadosTransacaoCancelamentoPedido).getEventoAutorizacao() != null &&	((Dado) ((DadosTransacaoComAutorizacao) dadosTransacaoCancelamentoPedido).getEventoAutorizacao()).getAltera())
							((TransacaoComAutorizacao)transacaoCancelamentoPedido).setEventoAutorizacao(((DadosTransacaoComAutorizacao) dadosTransacaoCancelamentoPedido).getEventoAutorizacao().getValor());
						// Status setter can throw ExcecaoStringInvalido, hence the try used as the
						// if's single statement.
						if(((DadosTransacao) dadosTransacaoCancelamentoPedido).getStatus() != null &&	((Dado) ((DadosTransacao) dadosTransacaoCancelamentoPedido).getStatus()).getAltera())
							try{
								((Transacao)transacaoCancelamentoPedido).setStatus(((DadosTransacao) dadosTransacaoCancelamentoPedido).getStatus().getValor());
							}
							catch(ExcecaoStringInvalido e){
								throw new ExcecaoDadoInvalido(e);
							}
						if(((DadosTransacao) dadosTransacaoCancelamentoPedido).getDataAbertura() != null &&	((Dado) ((DadosTransacao) dadosTransacaoCancelamentoPedido).getDataAbertura()).getAltera())
							((Transacao)transacaoCancelamentoPedido).setDataAbertura(((DadosTransacao) dadosTransacaoCancelamentoPedido).getDataAbertura().getValor());
						// This flag is read directly on the wrapper without a Dado cast, unlike
						// every other field.
						if(((DadosTransacao) dadosTransacaoCancelamentoPedido).getInformeExcecao() != null && ((DadosTransacao) dadosTransacaoCancelamentoPedido).getInformeExcecao().getAltera())
						{
							// A new set is built from the holder's elements instead of reusing the
							// holder's collection, so the transaction receives InformeExcecao
							// objects and not data wrappers.
							ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
							InformeExcecao infoExcecao;
							DadoInformeExcecao dadoInformeExcecao;
							DadoOpcaoVetorInformeExcecao elementoInformeExcecao;
							// The value must expose elements(); each element must be a
							// DadoOpcaoVetorInformeExcecao or the cast below throws
							// ClassCastException. An empty collection still produces an empty set
							// that replaces the transaction's current one.
							Enumeration enumInformeExcecao = ((DadosTransacao) dadosTransacaoCancelamentoPedido).getInformeExcecao().getValor().elements();
							while(enumInformeExcecao.hasMoreElements())
							{
								infoExcecao = null;
								elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
								dadoInformeExcecao = elementoInformeExcecao.getValor();
								// Each wrapped value is converted by montaInformeExcecao before it
								// is added, so a failure there stops the loop and nothing is
								// assigned.
								infoExcecao = montaInformeExcecao(dadoInformeExcecao);
								informeExcecao.inclui(infoExcecao);
							}
							((Transacao)transacaoCancelamentoPedido).setInformeExcecao(informeExcecao);
						}
						// Processed flag and origin are copied only when flagged; there is no
						// default for them in this method.
						if(((DadosTransacao) dadosTransacaoCancelamentoPedido).getProcessadoSP() != null &&	((Dado) ((DadosTransacao) dadosTransacaoCancelamentoPedido).getProcessadoSP()).getAltera())
							((Transacao)transacaoCancelamentoPedido).setProcessadoSP(((DadosTransacao) dadosTransacaoCancelamentoPedido).getProcessadoSP().getValor());
						if(((DadosTransacao) dadosTransacaoCancelamentoPedido).getOrigemTransacao() != null &&	((Dado) ((DadosTransacao) dadosTransacaoCancelamentoPedido).getOrigemTransacao()).getAltera())
							((Transacao)transacaoCancelamentoPedido).setOrigemTransacao(((DadosTransacao) dadosTransacaoCancelamentoPedido).getOrigemTransacao().getValor());
						// The last-change date goes last. Like the start date, it is set through
						// ObjetoCadastro and any ExcecaoDataInvalida is rewrapped.
						if(((DadosGerais) dadosTransacaoCancelamentoPedido).getDataUltimaAlteracao() != null &&	((Dado) ((DadosGerais) dadosTransacaoCancelamentoPedido).getDataUltimaAlteracao()).getAltera())
						{
							try
							{
								((ObjetoCadastro)transacaoCancelamentoPedido).setDataUltimaAlteracao(((DadosGerais) dadosTransacaoCancelamentoPedido).getDataUltimaAlteracao().getValor());
							}
							catch(ExcecaoDataInvalida e){
								throw new ExcecaoDadoInvalido(e);
							}
						}
		
						// The only normal exit: reaching it means every required field passed both
						// checks.
						return transacaoCancelamentoPedido;
					}
					else throw new ExcecaoDadoInvalido("TR145");
				}
				else throw new ExcecaoDadoInvalido("TR148");
			}
			else throw new ExcecaoDadoInvalido("TR146");
		}
		else throw new ExcecaoDadoInvalido("TR103");	
	}

	/**
	 * Returns null for a null argument instead of throwing. Otherwise it pairs the holder's code
	 * with the fixed string "NENHUM", and any code or calculation-type exception from
	 * CodigoInterno propagates unwrapped.
	 */
	private CodigoInterno montaCodigoInterno(DadoCodigoInterno dado) throws ExcecaoCodigoInvalido, ExcecaoTipoCalculoInvalido
	{
		CodigoInterno codigo = null;
		if(dado != null)
			codigo = new CodigoInterno(dado.getCodigo(), "NENHUM");
		return codigo;
	}
	
}

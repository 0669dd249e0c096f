/*
 * Decides whether a transaction was paid with qualifying receipts, returning 1 if at least one
 * payment item qualifies and 0 if none does. A failed cast of the CMOS or component is reported as
 * ERRO18, and that or an ExcecaoP2k returns 2. For the CONTRATO_AVULSO and PAGAMENTO_PENDENTE
 * operation types, a payment transaction found through MicExibeTelaCancOperacaoAvulsa is checked
 * first. Otherwise, and also when that lookup gives no payment transaction with events, the last
 * sale transaction recovered by the PDV is checked. verificaRecebimentosEmVale walks the chosen
 * events and counts the qualifying payment items.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransValePresente;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;

import java.util.Enumeration;
import java.util.Vector;

public class MicVerificaPagtoEmNovoValePresente extends MicroOperacao{

	public final int processa(Componente componente, EventoTransicaoEstado evento,ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos	control   = componente.getPerifericos();
		GerenciadorCMOS cmos   = null;  
		Enumeration enumConjuntoEventosTransacoes = null;
		TransacaoVenda trans = null;
		PDV pdv = null;
		
		try {
			cmos = (GerenciadorCMOS)control.getCmos();
			pdv =  (PDV)componente;
		} catch(ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");		
			return 2;
		}
		try {

			// For these two operation types, the payment transaction's events decide the result
			// directly when an event set exists; otherwise execution falls through to the last
			// sale.
			if( cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("CONTRATO_AVULSO")
					|| (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("PAGAMENTO_PENDENTE") ))
			{
				Transacao transacao = new MicExibeTelaCancOperacaoAvulsa().buscaTransacaoLocalRemota(componente);	
				if( transacao != null && transacao instanceof TransacaoPagamento){

					TransacaoPagamento transPagto = (TransacaoPagamento)transacao;
					if( transPagto.getConjuntoEventoTransacoes() != null ){
						ConjuntoEventoTransacao conjunto = transPagto.getConjuntoEventoTransacoes();
						if( conjunto != null )
							return verificaRecebimentosEmVale(componente, conjunto.elementos());
					}
				} // fim if
				if( trans != null && trans.getConjuntoEventoTransacoes() != null )
					enumConjuntoEventosTransacoes = trans.getConjuntoEventoTransacoes().elementos();
			}

			// The last sale transaction, recovered by the PDV from the CMOS key, supplies the
			// events; when it is null or has no event set, the enumeration stays null.
			ChaveTransacao chaveTrans = cmos.getChaveUltimaTransacaoVenda();
			trans = pdv.recuperaTransacaoVenda(chaveTrans);
			
			if (trans != null && trans.getConjuntoEventoTransacoes() != null)
				enumConjuntoEventosTransacoes = trans.getConjuntoEventoTransacoes().elementos();

		} catch (ExcecaoP2k e1) {		
			// An ExcecaoP2k from either lookup returns 2.
			return 2;
		}

		// A null enumeration reaches the helper and yields 0.
		return verificaRecebimentosEmVale(componente, enumConjuntoEventosTransacoes);
	}

	/**
	 * Counts qualifying payment items and returns 1 if the count is above zero, else 0. An item
	 * qualifies when its form key equals the configured form code, or when its TEF data carry
	 * ParamsTransValePresente. For a RecebimentoAPrazo, only the first data entry is examined.
	 */
	private final int verificaRecebimentosEmVale(Componente componente,Enumeration enumConjuntoEventosTransacoes) {
		ControladorPerifericos	control   = componente.getPerifericos();
		GerenciadorCMOS cmos   = null;  
		cmos = (GerenciadorCMOS)control.getCmos();

		int formaCartaoPresente = 0;
		try {
			// If the parameter is missing or is not an integer, the code stays 0, so only a form
			// key of 0 then matches by code.
			formaCartaoPresente = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_NOVO_CARTAO_PRESENTE"));
		} catch (Exception e) {
		}
		int cont = 0;
		Vector numCartoesPresente = new Vector();				

		if (enumConjuntoEventosTransacoes != null) {
			while (enumConjuntoEventosTransacoes.hasMoreElements()) {
				EventoTransacao ev = (EventoTransacao)enumConjuntoEventosTransacoes.nextElement();
				if (ev instanceof ItemPagamento)
				{

					Recebimento rec = ((ItemPagamento)ev).getRecebimento();
					ChaveInteira chave = (ChaveInteira) rec.getFormaRecebimentoAssociada();

					DadosRecebimento dadosRec = null;
					if (rec instanceof RecebimentoAVista)
					{
						dadosRec = ((RecebimentoAVista)rec).getRecebimento();
						// For example, a RecebimentoAVista with form key 7 whose TEF data carry
						// ParamsTransValePresente qualifies even when the configured form code is
						// a different number.
						if ((dadosRec instanceof RecebimentoTEF && ((RecebimentoTEF)dadosRec).getParamTrans() instanceof ParamsTransValePresente)
								|| chave.getValor() == formaCartaoPresente)
						{
							// Card numbers are gathered only from generic data under the
							// configured form; the item is counted below either way.
							if (chave.getValor() == formaCartaoPresente && dadosRec instanceof RecebimentoGenerico)
							{
								ConjuntoDadosGenericos cj = ((RecebimentoGenerico)dadosRec).getDadosGenericos();
								if (cj != null)
								{
									Enumeration en = cj.elementos();
									if (en != null)
									{
										while (en.hasMoreElements())
										{
											DadoGenerico recGenerico = (DadoGenerico)en.nextElement();
											// The data key is matched against "Cartao Presente"
											// ignoring case.
											if (recGenerico != null && recGenerico.getChaveString().equalsIgnoreCase("Cartao Presente") && recGenerico.getDescricao().length() > 14)
											{
												//Soh inclui o numero caso tenha pelo menos 15 digitos
												numCartoesPresente.add(recGenerico.getDescricao());
											}
										}
									}
								}
							}
							// Each qualifying item adds one, whether or not any card number was
							// gathered for it.
							cont++;
						}
					}
					else 	if (rec instanceof RecebimentoAPrazo)
					{
						ConjuntoDadosRecebimento conjDadosRec = ((RecebimentoAPrazo)rec).getRecebimentos();
						if (conjDadosRec != null)
						{
							Enumeration enum1 = conjDadosRec.elementos();
							// Only the first data entry of a RecebimentoAPrazo is checked; later
							// entries do not affect the count.
							if (enum1 != null && enum1.hasMoreElements())
							{
								DadosRecebimento dado = (DadosRecebimento)enum1.nextElement();
								// Because && binds tighter than ||, a form key equal to the
								// configured form qualifies on its own, even when the entry is
								// null or is not TEF.
								if (dado != null && dado instanceof RecebimentoTEF && ((RecebimentoTEF)dado).getParamTrans() instanceof ParamsTransValePresente
										|| chave.getValor() == formaCartaoPresente)
								{
									cont++;
								}
							}
						}
					}
				}
			}
		}

		// For example, two payment items of which only one qualifies give cont 1 and a result of
		// 1.
		if (cont>0)
		{	
			return 1;
		}
		else
		{
			return 0;
		}
	}
}

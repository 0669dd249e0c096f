/*
 * Builds a payment-method object (FormasRecebimento) from its data counterpart
 * (DadosFormasRecebimento). Callers use the single shared instance's montaFormaRecebimentos, which
 * first calls preencheDadosRecbGerais. That method picks the concrete class from the runtime type
 * of the input and copies the shared fields, currencies, change forms and macros. Back in
 * montaFormaRecebimentos, the fields that only cheque and generic forms have are added. A null
 * input is rejected up front, and any other exception is printed and rethrown as
 * ExcecaoDadoInvalido with an ExcecaoLocal cause.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.moeda.MoedaSimples;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

public class MontadorValidadorRecebimentos {
	/**
	 * The one shared instance, created on the first getMyInstance call and never replaced
	 * afterwards.
	 */
	private static MontadorValidadorRecebimentos myInstance;

	private MontadorValidadorRecebimentos() {

	}

	/**
	 * Synchronized so that two threads making the first call cannot each create and return a
	 * separate instance.
	 */
	public static synchronized MontadorValidadorRecebimentos getMyInstance() {
		if ( myInstance == null ) {
			myInstance = new MontadorValidadorRecebimentos();
		}
		return myInstance;
	}

	/**
	 * Returns the finished form. For inputs other than cheque and generic data, only the shared
	 * fields set by preencheDadosRecbGerais are filled. A null argument throws ExcecaoDadoInvalido
	 * with the message "Null value for dado".
	 */
	public FormasRecebimento montaFormaRecebimentos(DadosFormasRecebimento dado) throws ExcecaoDadoInvalido {
		if ( dado != null ) {
			FormasRecebimento objRet = null;
			try {
				objRet = preencheDadosRecbGerais(dado);
				CSIDebug.println("MontadorValidadorRecebimentos.montaFormaRecebimentos INICIO");
				// The casts of dado below hold because preencheDadosRecbGerais builds a
				// FormaCheque only from DadosFormaCheque and a FormaGenerica only from
				// DadosFormaGenerica, so objRet's class mirrors dado's class.
				if ( objRet instanceof com.fensaro.info.recebimentos.FormaCheque ) {
					CSIDebug.println("MontadorValidadorRecebimentos.montaFormaRecebimentos E CHEQUE");
					DadosFormaCheque dadoCheque = (DadosFormaCheque) dado;
					((FormaCheque) objRet).setLimiteAcumuladoExcedido(new ChaveString(dadoCheque
							.getLimiteAcumuladoExcedido().getValor()));
					// The accumulated-limit, pass-count and post-dated wrappers are read without
					// null checks, so a missing one throws NullPointerException, which the catch
					// turns into ExcecaoDadoInvalido. Only ParametrosDadosCheque is optional.
					CSIDebug.println("MontadorValidadorRecebimentos.montaFormaRecebimentos E setNumeroPassagensExcedidas :: "
							+ dadoCheque.getNumeroPassagensExcedidas().getValor());
					((FormaCheque) objRet).setNumeroPassagensExcedidas(new ChaveString(dadoCheque.getNumeroPassagensExcedidas()
							.getValor()));
					CSIDebug.println("MontadorValidadorRecebimentos.montaFormaRecebimentos E setParametrosChequePreDatado :: "
							+ dadoCheque.getParametrosChequePreDatado().getValor());
					((FormaCheque) objRet).setParametrosChequePreDatado(dadoCheque.getParametrosChequePreDatado().getValor());
					CSIDebug.println("MontadorValidadorRecebimentos.montaFormaRecebimentos E getParametrosDadosCheque");
					if ( dadoCheque.getParametrosDadosCheque() != null ) {
						CSIDebug.println("MontadorValidadorRecebimentos.montaFormaRecebimentos E setParametrosDadosCheque:: "
								+ dadoCheque.getParametrosDadosCheque().getValor());
						((FormaCheque) objRet).setParametrosDadosCheque(dadoCheque.getParametrosDadosCheque().getValor());
					}
				}
				else if ( objRet instanceof com.fensaro.info.recebimentos.FormaGenerica ) {
					DadosFormaGenerica dadoGenerico = (DadosFormaGenerica) dado;
					// Each optional generic field is copied only when its wrapper is present;
					// otherwise the form keeps what its constructor set. The two event codes set
					// after these checks are always read, so a null CodLimiteAcumulado or
					// CodNumeroPassagens wrapper fails the whole call.
					if ( dadoGenerico.getValorAprovacaoTotalAcumulado() != null )
						((FormaGenerica) objRet).setValorAprovacaoTotalAculado(dadoGenerico.getValorAprovacaoTotalAcumulado()
								.getValor());
					if ( dadoGenerico.getValorAprovacaoNumPassagens() != null )
						((FormaGenerica) objRet).setValorAprovacaoNumPassagens(dadoGenerico.getValorAprovacaoNumPassagens()
								.getValor());
					if ( dadoGenerico.getDescricaoIdentificacaoCliente() != null )
						((FormaGenerica) objRet).setDescricaoIdentificacaoCliente(dadoGenerico
								.getDescricaoIdentificacaoCliente().getValor());
					if ( dadoGenerico.getNomeListaRestritiva() != null )
						((FormaGenerica) objRet).setNomeListaRestritiva(dadoGenerico.getNomeListaRestritiva().getValor());
					if ( dadoGenerico.getNomeListaHistorico() != null )
						((FormaGenerica) objRet).setNomeListaHistorico(dadoGenerico.getNomeListaHistorico().getValor());
					if ( dadoGenerico.getListaRestritivaLocal() != null )
						((FormaGenerica) objRet).setHostListaRestritivaLocal(dadoGenerico.getListaRestritivaLocal().getValor());
					if ( dadoGenerico.getListaHistoricoLocal() != null )
						((FormaGenerica) objRet).setHostListaHistorico(dadoGenerico.getListaHistoricoLocal().getValor());
					if ( dadoGenerico.getMascaraIDCliente() != null )
						((FormaGenerica) objRet).setMascaraIDCliente(dadoGenerico.getMascaraIDCliente().getValor());
					if ( dadoGenerico.getIdCliente() != null )
						((FormaGenerica) objRet).setIdentificacaoCliente(dadoGenerico.getIdCliente().getValor());
					((FormaGenerica) objRet).setEventoLimiteAcumuladoExcedido(new ChaveString(dadoGenerico.getCodLimiteAcumulado()
							.getValor()));
					((FormaGenerica) objRet).setEventoNumeroPassagensExcedidas(new ChaveString(dadoGenerico.getCodNumeroPassagens()
							.getValor()));
					// Generic data is added only when the wrapper is present and flagged as
					// altered. Every vector element must be a DadoOpcaoVetorDadoGenerico, or the
					// cast throws and the call fails.
					if ( (dadoGenerico.getDadosGenericos() != null) && (dadoGenerico.getDadosGenericos().getAltera()) ) {
						if ( dadoGenerico.getDadosGenericos().getValor() != null ) {
							Enumeration e = dadoGenerico.getDadosGenericos().getValor().elements();
							while ( e.hasMoreElements() ) {
								DadoOpcaoVetorDadoGenerico dadoOpcao = (DadoOpcaoVetorDadoGenerico) e.nextElement();
								dadoOpcao.getValor().getChaveString();
								((FormaGenerica) objRet).incluiDadoGenerico(dadoOpcao.getValor());
							}
						}
					}
				}
			} catch (Exception e) {
				// This also catches an ExcecaoDadoInvalido thrown by preencheDadosRecbGerais, so
				// such errors arrive wrapped twice, each time with an empty message.
				e.printStackTrace();
				throw new ExcecaoDadoInvalido("",new ExcecaoLocal("",e));
			}
			return objRet;
		} else
			throw new ExcecaoDadoInvalido("Null value for dado");
	}

	/**
	 * All shared values are read into locals before the concrete class is chosen, so a missing
	 * mandatory wrapper fails here before any object is built. Returns the populated form or
	 * throws ExcecaoDadoInvalido.
	 */
	private FormasRecebimento preencheDadosRecbGerais(DadosFormasRecebimento dado) throws ExcecaoDadoInvalido {
		FormasRecebimento forma = null;
		try {
			int codigoForma = dado.getCodigo().getValor();
			String nomeForma = dado.getIdForma().getValor();
			String idForma = dado.getDescricao().getValor();
			dado.getAbreGaveta().getValor();
			CSIBigDecimal limiteSangria = dado.getLimiteSangria().getValor();
			// The cast requires every input to also be a DadosGerais. Otherwise ClassCastException
			// is thrown and reported as ExcecaoDadoInvalido.
			int numeroVersao = ((DadosGerais) dado).getNumeroVersao();
			boolean parcelavel = dado.getParcelavel().getValor();
			// Defaults to false and is overwritten only when the optional PermiteDataVencimento
			// wrapper exists.
			boolean permiteVencimento = false;
			boolean geraBordero = dado.isIndGeraBordero().getValor();
			byte tipoBordero = dado.getIndTipoBordero().getValor();

			if ( dado.getPermiteDataVencimento() != null )
				permiteVencimento = dado.getPermiteDataVencimento().getValor();
			System.out.println("MontadorValidadorRecebimentos.preencheDadosRecbGerais :: nomeForma = " + nomeForma);

			// A cheque form starts with two ChaveInteira(0) values and a fresh
			// ParametrosAcatamentoCheques, and a generic form with two nulls. Input of any type
			// not listed leaves forma null, so the first setter call below throws
			// NullPointerException, reported as ExcecaoDadoInvalido.
			if ( dado instanceof DadosFormaCheque ) {
				forma = new FormaCheque(codigoForma, idForma, nomeForma, new ChaveInteira(0), new ChaveInteira(0),
						new ParametrosAcatamentoCheques());
			} else if ( dado instanceof DadosFormaGenerica )
				forma = new FormaGenerica(codigoForma, idForma, nomeForma, null, null);
			else if ( dado instanceof DadosFormaDinheiro )
				forma = new FormaDinheiro(codigoForma, idForma, nomeForma);
			else if ( dado instanceof DadosFormaTEFCreditoMagnetico )
				forma = new FormaTEFCreditoMagnetico(codigoForma, idForma, nomeForma);
			else if ( dado instanceof DadosFormaTEFDebitoMagnetico )
				forma = new FormaTEFDebitoMagnetico(codigoForma, idForma, nomeForma);
			else if ( dado instanceof DadosFormaTEFFinanciamento )
				forma = new FormaTEFFinanciamento(codigoForma, idForma, nomeForma);
			else if ( dado instanceof DadosFormaTicketOnLine )
				forma = new FormaTicketOnLine(codigoForma, idForma, nomeForma);
			else if ( dado instanceof DadosFormaTEFConvenio )
				forma = new FormaTEFConvenio(codigoForma, idForma, nomeForma);

			forma.setAbreGaveta(dado.getAbreGaveta().getValor());
			// Each date is copied only when both the wrapper and its value are non-null. The cast
			// means every built form must also be an ObjetoCadastro.
			if ( ((DadosGerais) dado).getDataInicioValidade() != null && ((DadosGerais) dado).getDataInicioValidade().getValor() != null )
				((ObjetoCadastro) forma).setDataInicioValidade(((DadosGerais) dado).getDataInicioValidade().getValor());
			if ( ((DadosGerais) dado).getDataUltimaAlteracao() != null && ((DadosGerais) dado).getDataUltimaAlteracao().getValor() != null )
				((ObjetoCadastro) forma).setDataUltimaAlteracao(((DadosGerais) dado).getDataUltimaAlteracao().getValor());
			forma.setLimiteSangria(limiteSangria);
			((ObjetoCadastro) forma).setNumeroVersao(numeroVersao);
			forma.setParcelavel(parcelavel);
			forma.setPermiteDataVencimento(permiteVencimento);
			forma.setIndGeraBordero(geraBordero);
			forma.setIndTipoBordero(tipoBordero);

			/* Montagem das moedas disponiveis */
			if ( dado.getMoedasDisponiveis() != null && dado.getMoedasDisponiveis().getAltera()
					&& dado.getMoedasDisponiveis().getValor() != null ) {
				// This block runs only when the currency wrapper exists, is flagged as altered and
				// holds a vector. Each element must be a DadoOpcaoVetor.
				Vector v = dado.getMoedasDisponiveis().getValor();
				System.out.println(":::::: MontadorValidadorRecebimentos - vou montar as " + v.size() + " moedas!");
				for ( int i = 0; i < v.size(); i++ ) {
					System.out.println(":::::: MontadorValidadorRecebimentos - vou montar a moeda de numero " + i);
					DadoOpcaoVetor moeda = (DadoOpcaoVetor) v.elementAt(i);
					// Entries without a code are skipped. Each remaining entry becomes a new Moeda
					// that carries only the code, set through the MoedaSimples view.
					if ( moeda.getCodigo() != null ) {
						Moeda moedaResp = new Moeda();
						((MoedaSimples) moedaResp).setCodigo(moeda.getCodigo());
						forma.incluiMoeda(moedaResp);
					}
				}
				System.out.println(":::::: MontadorValidadorRecebimentos - Acabei de montar todas as moedas!");
			}

			System.out.println(":::::: MontadorValidadorRecebimentos - dados.getFormasTroco() = " + dado.getFormasTroco());

			// Change forms use the same gate as currencies: the wrapper must be present, flagged
			// as altered and holding a vector. Elements whose value is null are skipped.
			if ( dado.getFormasTroco() != null && dado.getFormasTroco().getAltera() && dado.getFormasTroco().getValor() != null ) {
				Vector v = dado.getFormasTroco().getValor();
				System.out.println(":::::: MontadorValidadorRecebimentos - vou montar as " + v.size() + " formas de troco");
				for ( int i = 0; i < v.size(); i++ ) {
					System.out.println(":::::: MontadorValidadorRecebimentos - vou montar a forma de troco de numero: " + i);
					DadoOpcaoVetorFormaTroco troco = (DadoOpcaoVetorFormaTroco) v.elementAt(i);
					if ( troco.getValor() != null ) {
						DadosFormaTroco dadosFTroco = troco.getValor();
						// The change form's code arrives as text and is parsed. For example, "3"
						// yields 3, which is wrapped in a FormaRecebimentoDeRelacionamento that
						// refers to form 3 by code. Non-numeric text throws NumberFormatException
						// and fails the call.
						int codForma = Integer.parseInt(dadosFTroco.getFormaTroco().getValor());
						System.out.println(":::::: MontadorValidadorRecebimentos - codForma : " + codForma);
						FormaRecebimentoDeRelacionamento fRelac = new FormaRecebimentoDeRelacionamento(codForma);
						FormaTroco formaTroco = new FormaTroco(fRelac);
						formaTroco.setTipoTroco(dadosFTroco.getTipoTroco().getValor());
						formaTroco.setValorMaximo(dadosFTroco.getValorMaximo().getValor());
						forma.incluiFormaTroco(formaTroco);
					}
				}
			}

			System.out.println(":::::: MontadorValidadorRecebimentos - passei do formas de troco");

			// Macros are added only when the wrapper is present, holds a vector and is flagged as
			// altered. Every element must be a DadoOpcaoVetorStringDuplo.
			if ( (dado.getMacros() != null) && (dado.getMacros().getValor() != null) && (dado.getMacros().getAltera()) ) {
				Vector vetorMacros = dado.getMacros().getValor();
				int tamVetor = vetorMacros.size();
				for ( int i = 0; i < tamVetor; i++ ) {
					DadoOpcaoVetorStringDuplo dadoMac = ((DadoOpcaoVetorStringDuplo) vetorMacros.elementAt(i));
					((DadoOpcaoVetorGeral) dadoMac).getTipoOperacao();
					// getValor2 becomes the ChaveString key and getValor is passed as the second
					// argument.
					forma.incluiMacroOperacao(new ChaveString(dadoMac.getValor2()), dadoMac.getValor());
				}
			}
			System.out.println("::::::: MontadorValidadorRecebimentos() - passei do macros");
			return forma;
		} catch (Exception e) {
			// Any failure, including a NullPointerException from a missing wrapper or a
			// ClassCastException, leaves the method as ExcecaoDadoInvalido. Its empty message
			// wraps an ExcecaoLocal whose cause is the original exception.
			e.printStackTrace();
			throw new ExcecaoDadoInvalido("",new ExcecaoLocal("",e));
		}
	}

}

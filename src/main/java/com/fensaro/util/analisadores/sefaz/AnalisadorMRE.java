/*
 * Works out and stores the external-request counter for a point-of-sale component.
 * getContadorRequisicaoExterna reads three sources: CMOS, the last processed sale in the object
 * base and, only on request, a relational value fetched through the PDV. Any source that fails
 * counts as 1, and the largest of the three is returned. atualizarContadorRequisicaoExternaCmos
 * writes a counter back to CMOS inside a CMOS transaction, wrapping large values and incrementing
 * only when the relational source was not consulted. atualizarDadosMRETransacao saves a
 * transaction inside a transaction-base transaction, and callers reach the class through a shared
 * instance that is created on first use.
 */
package com.fensaro.util.analisadores.sefaz;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.mensagens.transacoes.MensagemContadorRequisicaoExterna;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaContadorRequisicaoExterna;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.util.Arrays;

public class AnalisadorMRE {

	/**
	 * Set by getInstance on its first call; because it is public, it can also be assigned
	 * directly.
	 */
	public static AnalisadorMRE instance = null;
	public static final String ORIGEM_REQUISICAO_EXTERNA_MOBILE = "MOBILE";

	// STATUS Requisição Externa
	public static final String STATUS_REQUISICAO_EXTERNA_RECEBIDA = "R";
	public static final String STATUS_REQUISICAO_EXTERNA_ATENDIDA = "A";
	public static final String STATUS_REQUISICAO_EXTERNA_DENEGADA = "D";

	public static AnalisadorMRE getInstance() {
		if (instance == null) {
			instance = new AnalisadorMRE();
		}
		return instance;
	}

	/**
	 * Este método retorna o valor do número da requisição externa
	 */
	public long getContadorRequisicaoExterna(Componente componente, boolean consultaRelacional) {
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		// Every source starts at 1, so a failed read adds only that floor value and the maximum
		// can never drop below 1.
		long contadorRequisicaoExterna = 1;
		long contadorRequisicaoExternaCmos = 1;
		long contadorRequisicaoExternaBaseOO = 1;
		long contadorRequisicaoExternaRelacional = 1;

		try {
			// If the CMOS read fails, the error is only logged and this source keeps its value of
			// 1.
			contadorRequisicaoExternaCmos = cmos.getContadorRequisicaoExterna();
			CSIDebug.println("AnalisadorMRE :: getNumeroRE :: numeroMRECmos--> " + contadorRequisicaoExternaCmos);
		} catch (Exception e) {
			CSIDebug.println("AnalisadorMRE :: getNumeroRE :: numeroMRE não obitido da CMOS. \n" + e);
		}

		try {
			// getNumeroMREBancoOO also throws when it finds a value of 1 or less, so this catch
			// handles both a failed read and "nothing found" by resetting to 1.
			contadorRequisicaoExternaBaseOO = getNumeroMREBancoOO(componente);
			CSIDebug.println("AnalisadorMRE :: getNumeroMREBancoOO :: numeroREBaseOO--> " + contadorRequisicaoExternaBaseOO);
		} catch (Exception e) {
			CSIDebug.println("AnalisadorMRE :: getNumeroMREBancoOO :: numeroREBaseOO não obitido no banco OO. \n" + e);
			contadorRequisicaoExternaBaseOO = 1;
		}

		// The relational value costs a call through the PDV, so it is read only when asked for;
		// otherwise it stays 1 and does not affect the maximum.
		if (consultaRelacional == true) {
			try {
				contadorRequisicaoExternaRelacional = getContadorRequisicaoExternaRelacional(componente);
				CSIDebug.println("AnalisadorMRE :: getNumeroMRERelacional :: numeroRERelacional--> " + contadorRequisicaoExternaRelacional);
			} catch (Exception e) {
				CSIDebug.println("AnalisadorMRE :: getNumeroMRERelacional :: numeroRERelacional não obitido no banco OO. \n" + e);		
			}
		}
		// recupero o que contém maior valor
		contadorRequisicaoExterna = recuperarMaiorContadorRequisicaoExterna(contadorRequisicaoExternaCmos, contadorRequisicaoExternaBaseOO, contadorRequisicaoExternaRelacional);

		// Example: CMOS 40, object base 37 and relational not consulted (1) gives 40.
		return contadorRequisicaoExterna;
	}

	/**
	 * Atualiza o contador de requisições externas na memória CMOS
	 */
	public long atualizarContadorRequisicaoExternaCmos(Componente componente, long contadorRequisicaoExterna, boolean consultaRelacional) {
		GerenciadorCMOS cmos = null;
		try {
			ControladorPerifericos control = componente.getPerifericos();
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		// Values above 999999999 wrap to 1 before the optional increment. For example, 1000000000
		// becomes 1, and then 2 when consultaRelacional is false.
		if (contadorRequisicaoExterna > 999999999L) {
			CSIDebug.println("AnalisadorMRE :: Contador de Requisições externas maior que 999999999 --> " + contadorRequisicaoExterna);
			contadorRequisicaoExterna = 1;
		}
		// When the relational source was consulted, the value is stored as given; otherwise it is
		// incremented, so 40 is stored as 41.
		if (!consultaRelacional) {
			contadorRequisicaoExterna = contadorRequisicaoExterna + 1;
		}
		try {
			// Begin, set and commit wrap the write. An ExcecaoNaoLocal from any of them is only
			// logged, and the computed value is still returned.
			cmos.beginTransaction();
			cmos.setContadorRequisicaoExterna(contadorRequisicaoExterna, componente.getConfiguracao().getCodigoLoja(), componente.getConfiguracao().getNumeroComponente());
			cmos.commitTransaction();
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(e);
		}
		return contadorRequisicaoExterna;
	}
	
	/**
	 * Este metodo retorna o valor do ultimo número de requisição externa do banco OO
	 */
	private long getNumeroMREBancoOO(Componente componente) throws Exception {
		// Starts at 1; any failure below leaves it at 1, which triggers the exception at the end.
		long numeroMREBaseOO = 1;

		TLogVenda cad = null;
		try {
			cad = componente.getConcentradorCadastros().getCadastroTransacoesVenda();
		} catch (ExcecaoCADFatal e) {
		}

		CADBancoTransacoes cadBanco = null;
		try {
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// Reads the last processed sale for the store and movement date inside a mode-6
			// transaction. The result must be a TransVendaComPedidoExtensivel; otherwise the
			// ClassCastException rolls back and the value stays 1.
			cadBanco.beginTransaction(6);
			numeroMREBaseOO = ((TransVendaComPedidoExtensivel) cad.buscaUltimaTransacaoVendaPapaFilaProcessada(componente.getConfiguracao().getLoja().getCodigo(), componente.getDataMovimento())).getContadorRequisicaoExterna();
			cadBanco.commitTransaction();
		} catch (ClassCastException e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
				CSIDebug.println(ex);
			}
		} catch (Exception e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
				CSIDebug.println(ex);
			}
		}
		// A value of 1 or less is reported as a failure, so the caller treats it like an
		// unreadable source.
		if (numeroMREBaseOO <= 1) {
			throw new Exception();
		}
		return numeroMREBaseOO;
	}

	/**
	 * 
	 * @param contadorRequisicaoExternaCmos
	 * @param contadorRequisicaoExternaOO
	 * @param contadorRequisicaoExternaRelacional
	 * @return retorna o maior valor entre elas
	 */
	public long recuperarMaiorContadorRequisicaoExterna(long contadorRequisicaoExternaCmos, long contadorRequisicaoExternaOO, long contadorRequisicaoExternaRelacional) {
		long contadorRequisicaoExterna = 1;
		// Sorting the three values in ascending order puts the largest last; for example, {40, 37,
		// 1} sorts to {1, 37, 40} and 40 is returned.
		long[] arrayLong = { contadorRequisicaoExternaCmos, contadorRequisicaoExternaOO, contadorRequisicaoExternaRelacional };
		Arrays.sort(arrayLong);
		contadorRequisicaoExterna = arrayLong[arrayLong.length - 1];

		return contadorRequisicaoExterna;
	}

	/**
	 * 
	 * @param componente
	 * @return ContadorRequisicaoExterna do banco relacional
	 */
	private long getContadorRequisicaoExternaRelacional(Componente componente) {
		long contadorRequisicaoExternaRelacional = 0;
		MensagemContadorRequisicaoExterna mensagem = new MensagemContadorRequisicaoExterna(componente.getConfiguracao().getCodigoLoja(), componente.getConfiguracao().getNumeroComponente());
		try {
			// Casts the component to PDV and asks it for the last number, using the store code and
			// component number. Any exception, including a failed cast, gives 1.
			MensagemRespostaContadorRequisicaoExterna respostaEP = ((PDV) componente).consultarUltimoNumeroCRE(mensagem);
			contadorRequisicaoExternaRelacional = respostaEP.getUltimoNumeroCRE();
			CSIDebug.println("AnalisadorMRE :: getContadorRequisicaoExternaRelacional :: numeroRERelacional--> " + contadorRequisicaoExternaRelacional);
		} catch (Exception e) {
			CSIDebug.println("AnalisadorMRE :: getContadorRequisicaoExternaRelacional :: não obitido no banco relacional. \n" + e);
			contadorRequisicaoExternaRelacional = 1;
		}

		return contadorRequisicaoExternaRelacional;
	}
	
	/**
	 * Atualiza a transacao 
	 * Atualiza dados Exigidos para MRE 
	 */
	public boolean atualizarDadosMRETransacao(Componente componente, Transacao transacao) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal {
		CADBancoTransacoes cadBanco = null;
		TLog cad = null;
		boolean sucesso = false;
		try {
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cad = componente.getConcentradorCadastros().getCadastroTransacoes();			
			// Mode-7 transaction around the update. On ExcecaoLocal a rollback is tried, any
			// failure of that rollback is ignored, and the error is rethrown as ExcecaoNaoLocal.
			cadBanco.beginTransaction(7);
			cad.atualiza(transacao);
			cadBanco.commitTransaction();
			sucesso = true;
		} catch (ExcecaoLocal e) {
			try {
				cadBanco.rollbackTransaction();
			}catch(Exception ex){}
			CSIDebug.println("AnalisadorMRE :: buscaTransacaoLocal -> ExcecaoLocal");
			throw new ExcecaoNaoLocal(e);
		}
        // A normal return always passes through the successful commit, so the result is true;
        // failures come out as exceptions.
        return sucesso;
       
	}

}

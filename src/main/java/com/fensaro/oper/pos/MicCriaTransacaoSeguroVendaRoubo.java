/*
 * Creates a TransacaoSeguroPerdaRoubo from the insurance data held in the GerenciadorCMOS and
 * stores it inside a database transaction. processa opens the transaction and writes the store's
 * next transaction number into the CMOS. It then copies the card, insurance, seller and instalment
 * fields and links the new record to the CMOS's previous transaction key. Next it makes the new
 * key current in the CMOS and inserts the record. Success returns 0. A failed CMOS cast, and each
 * ExcecaoLocal, ExcecaoNaoLocal or ExcecaoP2k, rolls back, is reported through trataExcecaoMic and
 * returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.DadosSeguroPerdaRoubo;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.operacional.TransacaoSeguroPerdaRoubo;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

public class MicCriaTransacaoSeguroVendaRoubo extends MicroOperacao
{
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
	{
		CSIDebug.println("MicCriaTransacaoSeguroVendaRoubo :: processa :: IN\u00cdCIO");
		GerenciadorImpressoraPDV imp = null;
		CADBancoTransacoes cadBanco = null;
		
		try 
		{
			ControladorPerifericos control = componente.getPerifericos();
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// The database transaction is opened before the CMOS cast, which is why the cast
			// failure below has to roll it back.
			cadBanco.beginTransaction(7);

			TLog cad = componente.getConcentradorCadastros().getCadastroTransacoes();
			GerenciadorCMOS cmos = null;
			String loja = componente.getConfiguracao().getCodigoLoja();
			try {
				cmos = (GerenciadorCMOS) control.getCmos();
			} catch (ClassCastException e) {
			    try { cadBanco.rollbackTransaction(); } catch (Exception ex) {CSIDebug.println(ex);};
			    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), loja);
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				return 2;
			}			
			
			// The number is written into the CMOS before the record is built or stored.
			int numTrans = Integer.parseInt(componente.getConcentradorCadastros().getCadastroTransacoes().getIdentificadorPorLoja(loja));
			cmos.setNumeroTransacao(numTrans);
			String numComponente = componente.getConfiguracao().getNumeroComponente();
			Data dataTrans = new Data();
			Data dataMov = componente.getDataMovimento();
			// The movement date object takes the current time of day, so the record carries the
			// movement day with its creation time.
			dataMov.setHora(dataTrans.getHora());
			// This object is dereferenced without a null check, so the CMOS must already hold
			// insurance data when this runs.
			DadosSeguroPerdaRoubo dadosSeguroPerdaRoubo = cmos.getDadosSeguroPerdaRoubo();
			
			TransacaoSeguroPerdaRoubo transacao = new TransacaoSeguroPerdaRoubo(numTrans, numComponente, dataMov, loja);
			transacao.setCodigoCartao(dadosSeguroPerdaRoubo.getCodCartaoCliente());
			transacao.setDigitoCartao(dadosSeguroPerdaRoubo.getDigitoCartao());
			transacao.setCartaoBandeirado(dadosSeguroPerdaRoubo.getCartaoBandeirado());
			transacao.setCodigoSeguro(dadosSeguroPerdaRoubo.getCodSeguro());
			Usuario vendedor = cmos.getVendedor();
			String codigoVendedor = "";
			// A missing seller, or a seller without a code, is recorded as an empty string, never
			// null.
			if (vendedor != null && vendedor.getCodigo() != null)
				codigoVendedor = vendedor.getCodigo();
			transacao.setCodigoVendedor(codigoVendedor);
			transacao.setValorSeguro(dadosSeguroPerdaRoubo.getValorSeguro());
			transacao.setNumeroCertificado(dadosSeguroPerdaRoubo.getNumeroCertificado());
			transacao.setNumeroSorte(dadosSeguroPerdaRoubo.getNumeroSorte());
			transacao.setNumeroSerie(dadosSeguroPerdaRoubo.getNumeroSerie());
			transacao.setDataAdesao(dadosSeguroPerdaRoubo.getDataAdesao());
			transacao.setDataVctoParcela(dadosSeguroPerdaRoubo.getDataVenctoParcela());
			// The instalment payment flag comes from the CMOS itself, not from the insurance data
			// object.
			transacao.setFlagPagtoParcela(cmos.getPagarSeguroPerdaRoubo());
			
			// Here the CMOS key still refers to the previous transaction, and its number becomes
			// the original coupon NSU. This read must come before the key is replaced below. With
			// no previous key, the field is left unset.
			ChaveTransacao chaveTransacao = cmos.getChaveTransacao();
			if (chaveTransacao != null)
				transacao.setNsuCupomOriginal(chaveTransacao.getNumero());
			
			// From this point the CMOS's current key is the insurance transaction; it is set
			// before the insert is attempted.
			cmos.setChaveTransacao((ChaveTransacao) transacao.getChave());
			cad.inclui(transacao);
			
			cadBanco.commitTransaction();			
		} 
		catch (ExcecaoLocal e)
		{
			// Rollback failures are only logged, so the error report and the return value of 2 are
			// not affected.
			try { cadBanco.rollbackTransaction(); } catch (Exception ex) { CSIDebug.println(ex); };
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;
		}
		catch (ExcecaoNaoLocal e) 
		{
			try { cadBanco.rollbackTransaction(); } catch (Exception ex) {CSIDebug.println(ex); };
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;    
		}
		catch (ExcecaoP2k e) 
		{
			try { cadBanco.rollbackTransaction(); } catch (Exception ex) {CSIDebug.println(ex); };
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;
		}

		
		CSIDebug.println("MicCriaTransacaoSeguroVendaRoubo :: processa :: FIM");
		return 0;
	}
}

/*
 * Gathers three network addresses and shows them together in one message window on a PDV. The
 * first is found by resolving the host name held in CTF, the second is read from the general POS
 * parameters under IP_EP, and the third is read from the store's record in the database by
 * buscaIPSP. processa rejects any component that is not a PDV, reporting ERRO18 and returning 2.
 * When one of the lookups fails, that address stays an empty string and the window is still shown,
 * so a return of 0 means the window was displayed.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.util.CSIDebug;

import java.net.InetAddress;

/**
 * Descrição:     microoperação que consulta os endereços do EP e SP
 */

public class MicConsultaParametros extends MicroOperacao {
	
	/**
	 * Host name passed to InetAddress.getByName; the resolved textual address is shown on the CTF
	 * line.
	 */
	private static final String CTF = "ctf";
	/**
	 * Key read from ParametrosGeraisPDV to get the EP address.
	 */
	private static final String IP_EP = "IP_EP";
	
	/**
	 * <p>Descricao: Executa a lógica desta MicroOperação.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao){
		
		// The screen and timing settings used below exist only on a PDV, so any other component is
		// reported as an invalid cast before the cast on the next statements.
		if(!(componente instanceof PDV)){
			
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao("Cast inválido",
										  new ExcecaoObjetoInvalido(),
										  componente.getEstadoMacroOperacao(),
										  new String[]{this.getClass().getName()},
										  this.getNumeroTransacao(componente),
										  componente.getConfiguracao().getNumeroComponente(),
										  componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			
			return 2;
			
		}
		
		
		PDV pdv = (PDV)componente;
		// Empty defaults let the message be built even when a lookup fails or is skipped.
		String ipCTF = "";
		String ipEP  = "";
		String ipSP  = "";
	
		try {
			// Any exception from name resolution, such as an unknown host, is swallowed, leaving
			// ipCTF as an empty string.
			ipCTF = InetAddress.getByName(CTF).getHostAddress();
		} catch (Exception e) {
		}
		
		ipEP = ParametrosGeraisPDV.getDescricao(IP_EP);
		
		try {
			// buscaIPSP has already reported the database error before rethrowing, so here the
			// failure only blanks the SP line.
			ipSP = this.buscaIPSP(componente);
		} catch (ExcecaoP2k p2k) {
			ipSP = "";
		}
		
		
		int tempoEsperaFecharTelaMensagem = pdv.getTempoEsperaFecharTelaMensagem();
		String titulo = MensagensPDV.getDescricao("TITULO_ENDERECOS");
		String labelBtOk = MensagensPDV.getDescricao("BT_OK");
		CSIMessageManager telaMensagem = new CSIMessageManager();
		// Builds three lines in the order EP, SP, CTF, each a label followed by its address. For
		// example, if only the SP lookup failed, the second line is the LBL_IP_SP label with
		// nothing after it.
		String mensagem = 	new StringBuffer(String.valueOf(MensagensPDV.getDescricao("LBL_IP_EP"))).append(ipEP).append("\n").
							append(MensagensPDV.getDescricao("LBL_IP_SP")).append(ipSP).append("\n").
							append(MensagensPDV.getDescricao("LBL_IP_CTF")).append(ipCTF).toString();
		
		// Only one of two calls is made: one without a wait time, and the other passing the PDV's
		// tempoEsperaFecharTelaMensagem as an extra argument.
		if (pdv.telaMensagemFechaComEntra()) {
			telaMensagem.mostraMensagem(0, 
										1, 
										mensagem, 
										titulo,
										labelBtOk,
										"Cancel");
		} else {
			telaMensagem.mostraMensagem(0, 
										1, 
										mensagem, 
										titulo,
										labelBtOk,
										"Cancel",
										tempoEsperaFecharTelaMensagem);
		}	

		CSIDebug.println("MicConsultaParametros::processa - FIM");
		
		return 0;
	}
	
	/**
	 * Reads the SP address from the store record whose code is the component's configured store
	 * code. Failure to get either registry is reported as ERRO20 and rethrown. A failure during
	 * the lookup transaction is rolled back and then rethrown.
	 */
	private String buscaIPSP(Componente componente)	throws ExcecaoP2k {
		String codigoLoja = componente.getConfiguracao().getCodigoLoja();
		componente.getPerifericos().getCmos();
		Loja loja = null;
		CADBancoLojas banco;
		CadastroLoja cadastro;
		try {
			
			banco    = componente.getConcentradorCadastros().getCadastroBancoLojas();
			cadastro = componente.getConcentradorCadastros().getCadastroLoja();
			
		} catch (ExcecaoP2k e) {
			TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados",
										  e,
										  componente.getEstadoMacroOperacao(),
										  new String[]{this.getClass().getName()},
										  this.getNumeroTransacao(componente),
										  componente.getConfiguracao().getNumeroComponente(),
										  componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO20");
			throw e;
		}
		try {
			// The read is wrapped in a transaction on the store database and committed before the
			// address is taken from the loaded record.
			banco.beginTransaction(6);
			loja = (Loja)cadastro.busca(new ChaveString(codigoLoja)); 
			
			banco.commitTransaction();
		} catch (ExcecaoP2k e) {
			// A failing rollback is ignored so that the original exception, not the rollback
			// error, is the one rethrown to processa.
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
			TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados",
										  e,
										  componente.getEstadoMacroOperacao(),
										  new String[]{this.getClass().getName()},
										  this.getNumeroTransacao(componente),
										  componente.getConfiguracao().getNumeroComponente(),
										  componente.getConfiguracao().getCodigoLoja());
			
			throw e;
		} 
		
			CSIDebug.println("MicVendaProduto :: buscaUF() :: Pegou o uf do banco!!!",3);
			
			// Returns the address taken from the store record loaded inside the committed
			// transaction.
			return loja.getNumeroIPSPLoja();
						
	}
	
}

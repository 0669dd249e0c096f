/*
 * Resets the TEF state kept in the CMOS peripheral and, when exactly one TEF transaction is
 * counted, first sends operation 191 to the CTF client. processa casts the component's CMOS to
 * GerenciadorCMOS, clears the typed-card, Facilita and event flags and the TEF amount, then
 * adjusts the TEF transaction counter and deletes a stored TEF response. It returns 0 on success
 * and 2 when the cast fails, the CTF client answers with a nonzero code, or the CMOS raises
 * ExcecaoNaoLocal. The cast and CMOS failures are reported through componente.trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.ctfclient.excecoes.ExcecaoApiAc;
import com.fensaro.ctfclient.servicos.CTFClient;
import com.fensaro.ctfclient.servicos.EntradaCTFClient;
import com.fensaro.ctfclient.servicos.IdentTerminal;
import com.fensaro.ctfclient.servicos.SaidaCTFClient;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Date;

public class MicZeraUltimoTEF extends MicClientCTFJava {

	public final int processa
		(Componente componente, EventoTransicaoEstado eventoTransicao,
				 ParametroMacroOperacao macroOperacao) {
		TransacaoErroDadoInvalido _transacaoErroDadoInvalido;
		TransacaoErroPerifericos _transacaoErroPeriorico;
		GerenciadorCMOS _cmos = null;
		try {
			// A CMOS of any other type lands in the catch below, which reports ERRO18 and returns
			// 2 before _cmos is used, so the code after it can rely on the cast having succeeded.
			_cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		} catch (ClassCastException cce) {
			_transacaoErroDadoInvalido = 
				TransacaoErroDadoInvalido.getTransacao("Cast inválido", 
							new ExcecaoObjetoInvalido(), 
								componente.getEstadoMacroOperacao(),
								new String[] {getClass().getName()}, 
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(_transacaoErroDadoInvalido,
					"ERRO18");
			return 2;			
		}
		try {
			
			_cmos.setTefDigitado(false);
			_cmos.setCartaoFacilita(false);
			_cmos.setRecebimentoEvento(false);
			_cmos.setValorTransacaoTEF(CSIBigDecimal.getZero());
			// Counter cases: 0 is left as it is, 1 triggers the CTF request and is then zeroed,
			// and anything higher is only decremented, e.g. 3 becomes 2 with no CTF call.
			if(_cmos.getContTransTEF() > 0){
					if (_cmos.getContTransTEF() == 1) {
	                    try {
	                        Date dataMov = componente.getDataMovimento().toDate();
	                        CTFClient client = CTFClient.getInstancia();
	                        IdentTerminal idTerminal = componente.getIdTerminal();
	                        EntradaCTFClient entrada = new EntradaCTFClient();
	                        entrada.setOperacao(191);
	                        // The number sent is whatever incrementaContadorTransTEF returns; the
	                        // counter is zeroed right after the request anyway, unless the early
	                        // return below is taken.
	                        entrada.setNumeroTransacao(_cmos.incrementaContadorTransTEF());
	                        entrada.setDataReferencia(dataMov);
	                        entrada.setDataAbertura(dataMov);
	                        entrada.setVersaoAc(getVersaoPDV());
	                        CSIDebug.println("Versão ===> " + entrada.getVersaoAc());
	                        SaidaCTFClient saida = client.efetuarTransacao(idTerminal, entrada);
	                        if(saida.getCodigoRetorno() != 0){
	                        	tratamentoErroClientCTF(saida);
	                        	// Returning here skips zeroing the counter and the cleanup of the
	                        	// customer name and the TEF response.
	                        	return 2;
	                        }
	                    } catch (ExcecaoApiAc ee) {
	                        // An ExcecaoApiAc is only logged, so the counter is still zeroed and
	                        // the method can still return 0.
	                        CSIDebug.println(ee);
	                    }
	                    _cmos.zeraContadorTransTEF();
					}else
						_cmos.decrementaContadorTransTEF();
			}
			_cmos.setNomeCliente(null);
			// Deletes the TEF response stored under the receipt number after the current one, e.g.
			// 5 when getNumRecebimento() is 4.
			_cmos.excluiRespostaTEF(_cmos.getNumRecebimento()+1);
			return 0;
		} catch (ExcecaoNaoLocal ex) {
			_transacaoErroPeriorico = 
                TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex, 
                							componente.getEstadoMacroOperacao(), 
												 new String [] {getClass().getName()}, 
												 getNumeroTransacao(componente),
												 componente.getConfiguracao().getNumeroComponente(),
												 componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(_transacaoErroPeriorico,  "ERRO3");
			return 2;
		}
	}
}

/*
 * Keeps transaction records for order inclusion in the transaction log and applies partial edits
 * to operation return objects. Each public maintenance method first checks that its argument is a
 * DadosTransacaoInclusaoPedido, and otherwise throws ExcecaoDadoInvalido with code "TG40". It then
 * builds a key or a transaction object and hands it to tLog. alteraRetornoOperacaoTEF copies onto
 * an existing response only the fields whose Dado wrapper reports getAltera(). For CTF responses
 * it also replays a list of add and remove operations on the customer and store coupon lines.
 */
package com.fensaro.info.transacoes.pedido;

import com.fensaro.info.paramsCTF.DadoParametrosAutorizadora;
import com.fensaro.info.paramsCTF.DadoRespostaCTF;
import com.fensaro.info.paramsCTF.DadoRetornoOperacaoTEF;
import com.fensaro.info.paramsCTF.ParametrosAutorizadora;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import java.util.Vector;

public class MontaTransacaoAprovaCredito implements IntManutencaoDados {
	
	/**
	 * Every persistence call (inclui, atualiza, consulta, exclui) is made through this field, so
	 * it must reference a log before any public method runs, or a NullPointerException follows.
	 */
	TLog tLog;

	// Copies the fields flagged as changed in dado onto resposta; coupon lines are added or removed
	// according to each entry's operation type.
	private RetornoOperacaoTEF alteraRetornoOperacaoTEF(DadoRetornoOperacaoTEF dado, 
																					 RetornoOperacaoTEF resposta) throws ExcecaoDadoInvalido {
		// A null dado leaves resposta untouched and returns it as received.
		if(dado != null){
			// Authorizer fields are looked at only when the autorizadora wrapper itself is
			// flagged; name and van are then each applied only if their own wrapper is flagged
			// too.
			if (dado.getAutorizadora() != null && ((Dado)dado.getAutorizadora()).getAltera()) {
				if (dado.getAutorizadora().getNome() != null && ((Dado)dado.getAutorizadora().getNome()).getAltera()) {
					resposta.getAutorizadora().setNome(dado.getAutorizadora().getNome().getValor());
				}
				if (dado.getAutorizadora().getVan() != null  &&  ((Dado)dado.getAutorizadora().getVan()).getAltera()){
					resposta.getAutorizadora().setVan(dado.getAutorizadora().getVan().getValor());
				}
				DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();
				// The parameters are replaced as a whole: a new ParametrosAutorizadora is built
				// only when the wrapper is flagged and all seven values are present. If any one is
				// missing, the current parameters stay as they are, with no partial update.
				if (dParams != null && ((Dado)dParams).getAltera() && 
				    dParams.getCalcDigitoVer() != null && 
				    dParams.getAlgorDigitoVer() != null && 
				    dParams.getTstVenc() != null && 
				    dParams.getAlgorVencCartao() != null && 
				    dParams.getParamsDebitoCredito() != null && 
				    dParams.getParamsDebitoCredito().getValor() != null && 
				    dParams.getMaxDeb() != null && 
				    dParams.getMaxCred() != null) {
					ParametrosAutorizadora paramsAut = new ParametrosAutorizadora(
									dParams.getCalcDigitoVer().getValor(), dParams.getAlgorDigitoVer().getValor(), dParams.getTstVenc().getValor(),
									dParams.getAlgorVencCartao().getValor(), dParams.getParamsDebitoCredito().getValor(), dParams.getMaxDeb().getValor(),
									dParams.getMaxCred().getValor() ); 
					resposta.getAutorizadora().setParametrosAutorizadora(paramsAut);
				}
			}
			if(dado.getInstituicaoFinanceira() != null && ((Dado)dado.getInstituicaoFinanceira()).getAltera()){
				resposta.setInstituicaoFinanceira(dado.getInstituicaoFinanceira().getValor());
			}
			if(dado.getBit62() != null && ((Dado)dado.getBit62()).getAltera()){
				resposta.setBit62(dado.getBit62().getValor());
			}
			// The CTF fields apply only to DadoRespostaCTF input, and resposta is then cast to
			// RespostaCTF, so the caller must pass a RespostaCTF in that case or a
			// ClassCastException is thrown.
			if(dado instanceof DadoRespostaCTF){
				DadoRespostaCTF dadoResp = (DadoRespostaCTF)dado;
				RespostaCTF respostaCTF = (RespostaCTF)resposta;
				if(dadoResp.getMensagemCTF() != null && ((Dado)dadoResp.getMensagemCTF()).getAltera()){
					respostaCTF.setMensagemCTF(dadoResp.getMensagemCTF().getValor());
				}
				if(dadoResp.getFormaPagamento() != null && ((Dado)dadoResp.getFormaPagamento()).getAltera()){
					respostaCTF.setFormaPagamento(dadoResp.getFormaPagamento().getValor());
				}
				if(dadoResp.getValorTotal() != null && ((Dado)dadoResp.getValorTotal()).getAltera()){
					respostaCTF.setValorTotal(dadoResp.getValorTotal().getValor());
				}
				// Both the coupon wrapper and its linhasCupom wrapper must be flagged. Each vector
				// entry is one operation, applied in vector order against the lines as left by the
				// previous entry.
				if(dadoResp.getCupomCliente() != null && 
				   ((Dado)dadoResp.getCupomCliente()).getAltera() && 
				   dadoResp.getCupomCliente().getLinhasCupom() != null &&
				   dadoResp.getCupomCliente().getLinhasCupom().getAltera() &&
				   dadoResp.getCupomCliente().getLinhasCupom().getValor() != null){
					Vector vLinhas = dadoResp.getCupomCliente().getLinhasCupom().getValor(); 
					for(int i = 0; i < vLinhas.size(); i++){
						DadoOpcaoVetorValorString  opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
						if(opLinha != null){
							// Only the operation types "inclusao" and "exclusao" have an effect;
							// entries with any other type are skipped.
							if(((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("inclusao")){
								String[] arrayAtual = respostaCTF.getCupomCliente().getLinhasCupom();
								String[] novoArray = null;
								if(arrayAtual != null){
									// Appends by copying into an array one slot longer and putting
									// the code in the last slot, e.g. ["A","B"] plus "C" gives
									// ["A","B","C"]; null entries keep their index in the copy.
									novoArray = new String[arrayAtual.length+1];
									for(int j = 0; j < arrayAtual.length; j++){
										if(arrayAtual[j] != null){
											novoArray[j] = arrayAtual[j];											
										}
									}
								}else{
									// With no current lines, the result is a one-element array
									// holding just the new code.
									novoArray = new String[1];
								}
								novoArray[novoArray.length-1] = ((DadoOpcaoVetor)opLinha).getCodigo();
								try {
									respostaCTF.getCupomCliente().setLinhasCupom(novoArray);
								} catch (ExcecaoParametroInvalido e) {
									// The setter's ExcecaoParametroInvalido is wrapped so callers
									// only deal with ExcecaoDadoInvalido.
									throw new ExcecaoDadoInvalido(e);
								}
							}else if(((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("exclusao")){
								String[] arrayAtual = respostaCTF.getCupomCliente().getLinhasCupom();
								String[] novoArray = null;
								int novoTamanho = 0;
								if(arrayAtual != null){
									novoArray = new String[arrayAtual.length];
									for(int j = 0; j < arrayAtual.length; j++){
										// Every line equal to the code is dropped, not just the
										// first, and null entries are dropped too. E.g.
										// ["A","B","A"] removing "A" gives novoArray
										// [null,"B",null] with novoTamanho 1.
										if(arrayAtual[j] != null && !arrayAtual[j].equals(((DadoOpcaoVetor)opLinha).getCodigo())){
											novoArray[j] = arrayAtual[j];											
											++novoTamanho;
										}
									}
								}
								// When nothing remains (all lines matched, or there were none),
								// setLinhasCupom is not called and the coupon keeps its current
								// lines.
								if(novoTamanho != 0){
									// compacts the remaining lines, dropping the gaps left by the removed ones
									String[] arrayFinal = new String[novoTamanho];
									int cont = 0;
									for(int j = 0; j < novoArray.length; j++){
										if(novoArray[j] != null){
											// Continuing the example, [null,"B",null] compacts to
											// arrayFinal ["B"].
											arrayFinal[cont] = novoArray[j];
											++cont;
										}
									}
									try {
										respostaCTF.getCupomCliente().setLinhasCupom(arrayFinal);
									} catch (ExcecaoParametroInvalido e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}
							}
						}
					}
				}
				// Store coupon lines follow the same add/remove rules as the customer coupon
				// above, applied to getCupomLoja.
				if(dadoResp.getCupomLoja() != null && 
				   ((Dado)dadoResp.getCupomLoja()).getAltera() && 
				   dadoResp.getCupomLoja().getLinhasCupom() != null &&
				   dadoResp.getCupomLoja().getLinhasCupom().getAltera() &&
				   dadoResp.getCupomLoja().getLinhasCupom().getValor() != null){
					Vector vLinhas = dadoResp.getCupomLoja().getLinhasCupom().getValor(); 
					for(int i = 0; i < vLinhas.size(); i++){
						DadoOpcaoVetorValorString  opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
						if(opLinha != null){
							if(((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("inclusao")){
								String[] arrayAtual = respostaCTF.getCupomLoja().getLinhasCupom();
								String[] novoArray = null;
								if(arrayAtual != null){
									novoArray = new String[arrayAtual.length+1];
									for(int j = 0; j < arrayAtual.length; j++){
										if(arrayAtual[j] != null){
											novoArray[j] = arrayAtual[j];											
										}
									}
								}else{
									novoArray = new String[1];
								}
								novoArray[novoArray.length-1] = ((DadoOpcaoVetor)opLinha).getCodigo();
								try {
									respostaCTF.getCupomLoja().setLinhasCupom(novoArray);
								} catch (ExcecaoParametroInvalido e) {
									throw new ExcecaoDadoInvalido(e);
								}
							}else if(((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("exclusao")){
								String[] arrayAtual = respostaCTF.getCupomLoja().getLinhasCupom();
								String[] novoArray = null;
								int novoTamanho = 0;
								if(arrayAtual != null){
									novoArray = new String[arrayAtual.length];
									for(int j = 0; j < arrayAtual.length; j++){
										if(arrayAtual[j] != null && !arrayAtual[j].equals(((DadoOpcaoVetor)opLinha).getCodigo())){
											novoArray[j] = arrayAtual[j];											
											++novoTamanho;
										}
									}
								}
								if(novoTamanho != 0){
									// compacts the remaining lines, dropping the gaps left by the removed ones
									String[] arrayFinal = new String[novoTamanho];
									int cont = 0;
									for(int j = 0; j < novoArray.length; j++){
										if(novoArray[j] != null){
											arrayFinal[cont] = novoArray[j];
											++cont;
										}
									}
									try {
										respostaCTF.getCupomLoja().setLinhasCupom(arrayFinal);
									} catch (ExcecaoParametroInvalido e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}
							}
						}
					}
				}
				resposta = respostaCTF;
			}
		}
		// The returned object is the same instance passed in, changed in place.
		return resposta;
	}
	
	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#atualiza(com.fensaro.info.tiposGerais.DadosGerais, boolean)
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido{
		// altera builds the updated transaction from dado, passing checaVersao along. The result
		// is cast to TransacaoInclusaoPedido and written through tLog.atualiza.
		if(dado != null && dado instanceof DadosTransacaoInclusaoPedido){
			TransacaoInclusaoPedido transacaoInclusaoPedido = (TransacaoInclusaoPedido)altera(dado, checaVersao);
			tLog.atualiza(transacaoInclusaoPedido);
		}else {
			// Null or any other DadosGerais type is rejected with the shared "TG40" code naming
			// TransacaoInclusaoPedido.
			throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#consulta(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public boolean consulta(DadosGerais dado)throws ExcecaoErroCAD, ExcecaoDadoInvalido{
		if(dado != null && dado instanceof DadosTransacaoInclusaoPedido){
			// The lookup key is derived by getChave, and the result is whatever tLog.consulta
			// reports for that key.
			ChaveTransacao chave = (ChaveTransacao) getChave(dado);
			return tLog.consulta(chave);
		}else {
			throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#exclui(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public void exclui(DadosGerais dado)throws ExcecaoIntegridadeReferencial, 
	 													  				 ExcecaoErroCAD, ExcecaoObjetoInexistente,
	 													  				 ExcecaoDadoInvalido { 
		if(dado != null && dado instanceof DadosTransacaoInclusaoPedido){
			// Deletion is by the same four-part key used for lookups, so deleting needs only the
			// key fields filled in.
			ChaveTransacao chave = (ChaveTransacao) getChave(dado);
			tLog.exclui(chave);
		}else {
			throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
		}
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#getChave(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		if(dado != null && dado instanceof DadosTransacaoInclusaoPedido){
			// The key is composed from data, numeroPDV, numeroTransacao and codigoLoja, in that
			// order. Each getter's wrapper is dereferenced, so all four must be non-null or a
			// NullPointerException is thrown.
			ChaveTransacao chave = new ChaveTransacao(
										((DadosTransacaoInclusaoPedido) dado).getData().getValor(),
					 					((DadosTransacaoInclusaoPedido) dado).getNumeroPDV().getValor(),
										((DadosTransacaoInclusaoPedido) dado).getNumeroTransacao().getValor(),
										((DadosTransacaoInclusaoPedido) dado).getCodigoLoja().getValor());
			return chave;										
		}else {
			throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
		}
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#inclui(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		if(dado != null && dado instanceof DadosTransacaoInclusaoPedido){
			// monta builds a fresh TransacaoInclusaoPedido from dado, and tLog.inclui stores it.
			// ExcecaoObjetoJaExistente is among the exceptions this method declares.
			tLog.inclui((TransacaoInclusaoPedido)monta(dado));
		}else {
			throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
		}
	}
}

/*
 * Maps order-transaction data onto the transaction log. Each public maintenance method accepts
 * only a DadosTransacaoInclusaoPedido and rejects anything else, null included, with
 * ExcecaoDadoInvalido code TG40. After that check it hands the shared tLog either a key or a
 * transaction object. getChave builds the log key from four fields of the data, and consulta and
 * exclui reuse it; inclui and atualiza pass on what monta and altera return. The private
 * alteraRetornoOperacaoTEF applies a partial update to a RetornoOperacaoTEF: it copies only the
 * fields whose wrappers are flagged as changed and edits receipt lines by applying queued
 * inclusion and exclusion operations in order.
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

public class MontaTransacaoCancelamentoPedido implements IntManutencaoDados {

    /**
     * Log store used by every public maintenance method for reads and writes; a call reaching it
     * while it is null ends in a NullPointerException.
     */
    TLog tLog;

    /**
     * Applies a partial update: each field of dado counts only when its wrapper is non-null and
     * getAltera() is true, so untouched fields keep the values already in resposta. The same
     * resposta object is changed in place and returned; with a null dado it comes back unchanged.
     */
    private RetornoOperacaoTEF alteraRetornoOperacaoTEF(DadoRetornoOperacaoTEF dado, RetornoOperacaoTEF resposta) throws ExcecaoDadoInvalido {
        if (dado != null) {
            // Nested authorizer fields are looked at only when the authorizer wrapper itself is
            // flagged as changed; a flagged name or VAN inside an unflagged authorizer is ignored.
            if (dado.getAutorizadora() != null && ((Dado)dado.getAutorizadora()).getAltera()) {
                if (dado.getAutorizadora().getNome() != null && ((Dado)dado.getAutorizadora().getNome()).getAltera()) {
                    resposta.getAutorizadora().setNome(dado.getAutorizadora().getNome().getValor());
                }
                if (dado.getAutorizadora().getVan() != null && ((Dado)dado.getAutorizadora().getVan()).getAltera()) {
                    resposta.getAutorizadora().setVan(dado.getAutorizadora().getVan().getValor());
                }
                DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();
                if (dParams != null && ((Dado)dParams).getAltera()) {
                    // The parameter block is rebuilt as a whole and replaced only when all seven
                    // sub-values are present; if any one is missing, the old parameters stay as
                    // they were.
                    if (dParams.getCalcDigitoVer() != null && dParams.getAlgorDigitoVer() != null &&
                        dParams.getTstVenc() != null && dParams.getAlgorVencCartao() != null &&
                        dParams.getParamsDebitoCredito() != null && dParams.getParamsDebitoCredito().getValor() != null &&
                        dParams.getMaxDeb() != null && dParams.getMaxCred() != null) {
                        ParametrosAutorizadora paramsAut = new ParametrosAutorizadora(dParams.getCalcDigitoVer().getValor(),
                                                                                      dParams.getAlgorDigitoVer().getValor(),
                                                                                      dParams.getTstVenc().getValor(),
                                                                                      dParams.getAlgorVencCartao().getValor(),
                                                                                      dParams.getParamsDebitoCredito().getValor(),
                                                                                      dParams.getMaxDeb().getValor(),
                                                                                      dParams.getMaxCred().getValor());
                        resposta.getAutorizadora().setParametrosAutorizadora(paramsAut);
                    }
                }
            }
            if (dado.getInstituicaoFinanceira() != null && ((Dado)dado.getInstituicaoFinanceira()).getAltera()) {
                resposta.setInstituicaoFinanceira(dado.getInstituicaoFinanceira().getValor());
            }
            if (dado.getBit62() != null && ((Dado)dado.getBit62()).getAltera()) {
                resposta.setBit62(dado.getBit62().getValor());
            }
            // Response-specific fields exist only on DadoRespostaCTF, and in that case resposta
            // must really be a RespostaCTF, or the cast below throws ClassCastException.
            if (dado instanceof DadoRespostaCTF) {
                DadoRespostaCTF dadoResp = (DadoRespostaCTF)dado;
                RespostaCTF respostaCTF = (RespostaCTF)resposta;
                if (dadoResp.getMensagemCTF() != null && ((Dado)dadoResp.getMensagemCTF()).getAltera()) {
                    respostaCTF.setMensagemCTF(dadoResp.getMensagemCTF().getValor());
                }
                if (dadoResp.getFormaPagamento() != null && ((Dado)dadoResp.getFormaPagamento()).getAltera()) {
                    respostaCTF.setFormaPagamento(dadoResp.getFormaPagamento().getValor());
                }
                if (dadoResp.getValorTotal() != null && ((Dado)dadoResp.getValorTotal()).getAltera()) {
                    respostaCTF.setValorTotal(dadoResp.getValorTotal().getValor());
                }
                // Customer receipt lines are edited through a vector of operations. Each operation
                // works on the array as the previous one left it, so their order matters.
                if (dadoResp.getCupomCliente() != null && ((Dado)dadoResp.getCupomCliente()).getAltera()) {
                    if (dadoResp.getCupomCliente().getLinhasCupom() != null && dadoResp.getCupomCliente().getLinhasCupom().getAltera() &&
                        dadoResp.getCupomCliente().getLinhasCupom().getValor() != null) {
                        Vector vLinhas = dadoResp.getCupomCliente().getLinhasCupom().getValor();
                        for (int i=0;i<vLinhas.size();i++) {
                            DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
                            if (opLinha != null) {
                                // An inclusion appends the operation's code as a new last line;
                                // the comparison is exact and case-sensitive, so any other
                                // operation type is skipped.
                                if ( ( (DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("inclusao")) {
                                    String[] arrayAtual  = respostaCTF.getCupomCliente().getLinhasCupom();
                                    String[] novoArray = null;
                                    if (arrayAtual != null) {
                                        // The copy is one slot longer than the current lines, e.g.
                                        // ["A","B"] plus code "C" gives ["A","B","C"]; null
                                        // entries stay null at the same index.
                                        novoArray = new String[arrayAtual.length+1];
                                        for (int j=0;j<arrayAtual.length;j++) {
                                            if (arrayAtual[j] != null) {
                                                novoArray[j] = arrayAtual[j];
                                            }
                                        }
                                    }
                                    else {
                                        // With no lines yet, the receipt starts as a
                                        // single-element array holding the new code.
                                        novoArray = new String[1];
                                    }
                                    novoArray[novoArray.length-1] = ( (DadoOpcaoVetor)opLinha).getCodigo();
                                    // A rejection of the array by the receipt setter is rethrown
                                    // as ExcecaoDadoInvalido, so callers see just one kind of data
                                    // error.
                                    try {
                                        respostaCTF.getCupomCliente().setLinhasCupom(novoArray);
                                    }catch(ExcecaoParametroInvalido e) {
                                throw new ExcecaoDadoInvalido(e);
                            }
                                }
                                else if ( ( (DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("exclusao")) {
                                    String[] arrayAtual  = respostaCTF.getCupomCliente().getLinhasCupom();
                                    String[] novoArray = null;
                                    int novoTamanho = 0;
                                    if (arrayAtual != null) {
                                        novoArray = new String[arrayAtual.length];
                                        for (int j=0;j<arrayAtual.length;j++) {
                                            // Kept lines stay at their original index and leave
                                            // gaps, e.g. ["A","B","A"] removing "A" gives
                                            // [null,"B",null] with novoTamanho 1.
                                            if (arrayAtual[j] != null && !arrayAtual[j].equals( ( (DadoOpcaoVetor)opLinha).getCodigo())) {
                                                novoArray[j] = arrayAtual[j];
                                                novoTamanho++;
                                            }
                                        }
                                    }
                                    // Only a non-zero count of surviving lines leads to a new
                                    // array being built and stored.
                                    if (novoTamanho != 0) {
                                        // compacta as linhas restantes, sem as posicoes vazias
                                        String[] arrayFinal = new String[novoTamanho];
                                        int cont=0;
                                        // Continuing the example, [null,"B",null] is compacted to
                                        // ["B"], keeping the surviving lines in their original
                                        // order.
                                        for (int j=0;j<novoArray.length;j++) {
                                            if (novoArray[j] != null) {
                                                arrayFinal[cont] = novoArray[j];
                                                cont++;
                                            }
                                        }
                                        try {
                                            respostaCTF.getCupomCliente().setLinhasCupom(arrayFinal);
                                        }catch(ExcecaoParametroInvalido e) {
                                throw new ExcecaoDadoInvalido(e);
                            }
                                    }
                                }
                            }
                        }
                    }
                }

                // Store receipt lines follow exactly the same inclusion and exclusion rules as the
                // customer receipt above, applied to getCupomLoja().
                if (dadoResp.getCupomLoja()!= null && ((Dado)dadoResp.getCupomLoja()).getAltera()) {
                    if (dadoResp.getCupomLoja().getLinhasCupom() != null && dadoResp.getCupomLoja().getLinhasCupom().getAltera() &&
                        dadoResp.getCupomLoja().getLinhasCupom().getValor() != null) {
                        Vector vLinhas = dadoResp.getCupomLoja().getLinhasCupom().getValor();
                        for (int i=0;i<vLinhas.size();i++) {
                            DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
                            if (opLinha != null) {
                                // Appends the code as the last store line, the same way as for the
                                // customer receipt.
                                if ( ( (DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("inclusao")) {
                                    String[] arrayAtual  = respostaCTF.getCupomLoja().getLinhasCupom();
                                    String[] novoArray = null;
                                    if (arrayAtual != null) {
                                        novoArray = new String[arrayAtual.length+1];
                                        for (int j=0;j<arrayAtual.length;j++) {
                                            if (arrayAtual[j] != null) {
                                                novoArray[j] = arrayAtual[j];
                                            }
                                        }
                                    }
                                    else {
                                        novoArray = new String[1];
                                    }
                                    novoArray[novoArray.length-1] = ((DadoOpcaoVetor)opLinha).getCodigo();
                                    try {
                                        respostaCTF.getCupomLoja().setLinhasCupom(novoArray);
                                    }catch(ExcecaoParametroInvalido e) {
                                throw new ExcecaoDadoInvalido(e);
                            }
                                }
                                else if ( ( (DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("exclusao")) {
                                    String[] arrayAtual  = respostaCTF.getCupomLoja().getLinhasCupom();
                                    String[] novoArray = null;
                                    int novoTamanho = 0;
                                    if (arrayAtual != null) {
                                        novoArray = new String[arrayAtual.length];
                                        for (int j=0;j<arrayAtual.length;j++) {
                                            if (arrayAtual[j] != null && !arrayAtual[j].equals( ( (DadoOpcaoVetor)opLinha).getCodigo())) {
                                                novoArray[j] = arrayAtual[j];
                                                novoTamanho++;
                                            }
                                        }
                                    }
                                    if (novoTamanho != 0) {
                                        // compacta as linhas restantes, sem as posicoes vazias
                                        String[] arrayFinal = new String[novoTamanho];
                                        int cont=0;
                                        for (int j=0;j<novoArray.length;j++) {
                                            if (novoArray[j] != null) {
                                                arrayFinal[cont] = novoArray[j];
                                                cont++;
                                            }
                                        }
                                        // As above, a rejected array becomes ExcecaoDadoInvalido.
                                        try {
                                            respostaCTF.getCupomLoja().setLinhasCupom(arrayFinal);
                                        }catch(ExcecaoParametroInvalido e) {
                                throw new ExcecaoDadoInvalido(e);
                            }
                                    }
                                }
                            }
                        }
                    }
                }
                // respostaCTF is the same object as resposta, so this assignment changes no data
                // and only keeps the returned reference consistent.
                resposta = respostaCTF;
            }
        }
        return resposta;
    }

	/**
	 * Checks the data type, lets altera produce the updated TransacaoInclusaoPedido and stores it
	 * through the log. checaVersao goes to altera unchanged, and the cast assumes altera returns
	 * that type.
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		if (dado != null && dado instanceof DadosTransacaoInclusaoPedido) {
			TransacaoInclusaoPedido transacaoInclusaoPedido = (TransacaoInclusaoPedido) altera(dado,checaVersao);
			tLog.atualiza(transacaoInclusaoPedido);
		}
		else
			throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
	}

	/**
	 * Builds the key with getChave and returns whatever the log answers for that key.
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		if (dado != null && dado instanceof DadosTransacaoInclusaoPedido) {
			ChaveTransacao chave = (ChaveTransacao)getChave(dado);
			return tLog.consulta(chave);
		}
		else
			throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
	}

	/**
	 * Deletes the logged transaction found by the key that getChave derives from the same data.
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		if (dado != null && dado instanceof DadosTransacaoInclusaoPedido) {
			ChaveTransacao chave = (ChaveTransacao)getChave(dado);
			tLog.exclui(chave);
		}
		else
			throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
	}

	/**
	 * The key combines date, PDV number, transaction number and store code, read in that order
	 * from the data's field wrappers; a null wrapper among them ends in a NullPointerException
	 * rather than a TG40 error.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		if (dado != null && dado instanceof DadosTransacaoInclusaoPedido) {
			ChaveTransacao chave = new ChaveTransacao(((DadosTransacaoInclusaoPedido)dado).getData().getValor(),
													  ((DadosTransacaoInclusaoPedido)dado).getNumeroPDV().getValor(),
													  ((DadosTransacaoInclusaoPedido)dado).getNumeroTransacao().getValor(),
													  ((DadosTransacaoInclusaoPedido)dado).getCodigoLoja().getValor());

			return chave;
		}
		else
			throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
	}

	/**
	 * Converts the data with monta and inserts the result into the log. The cast assumes monta
	 * returns a TransacaoInclusaoPedido, and duplicates surface as ExcecaoObjetoJaExistente from
	 * the log.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		if (dado != null && dado instanceof DadosTransacaoInclusaoPedido) {
			tLog.inclui((TransacaoInclusaoPedido) monta(dado));
		}
		else
			throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
	}

}

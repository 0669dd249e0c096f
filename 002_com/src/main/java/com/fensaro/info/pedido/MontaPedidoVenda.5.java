/*
 * Maintains sales orders through the IntManutencaoDados interface. Each public operation checks
 * that the incoming DadosGerais is a DadosPedidoVenda, turns it into either a string key or a
 * PedidoVenda, and passes that to the shared cadastroPedidoVenda store to insert, update, delete
 * or look up. Keys come from getChave, which consulta and exclui both reuse, so both use one key
 * format. The private alteraRetornoOperacaoTEF applies a change request to a TEF operation result
 * in place. It copies each field only when its wrapper is present and flagged for change, and it
 * adds or removes customer and store coupon lines one operation at a time.
 */
package com.fensaro.info.pedido;
import com.fensaro.info.paramsCTF.DadoParametrosAutorizadora;
import com.fensaro.info.paramsCTF.DadoRespostaCTF;
import com.fensaro.info.paramsCTF.DadoRetornoOperacaoTEF;
import com.fensaro.info.paramsCTF.ParametrosAutorizadora;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.StringUtil;
import java.util.Vector;

public class MontaPedidoVenda implements IntManutencaoDados {
    /**
     * Persistence store shared by all four public operations; it receives either a ChaveString
     * built by getChave or a PedidoVenda built from the request data.
     */
    CadastroPedidoVenda cadastroPedidoVenda;
    
/**
 * Mutates resposta in place and returns that same object; a null dado returns resposta untouched.
 * When dado is a DadoRespostaCTF, resposta must be a RespostaCTF or the cast below fails. Failures
 * from the coupon setters (ExcecaoParametroInvalido) are rethrown wrapped as ExcecaoDadoInvalido.
 */
private RetornoOperacaoTEF alteraRetornoOperacaoTEF(DadoRetornoOperacaoTEF dado,RetornoOperacaoTEF resposta) throws ExcecaoDadoInvalido{
    		
    		if (dado != null){
    		    // Nome, van and the parameters are looked at only when the autorizadora wrapper
    		    // itself is flagged for change; resposta.getAutorizadora() is expected to be
    		    // non-null here.
    		    if (dado.getAutorizadora() != null && dado.getAutorizadora().getAltera()){
    				if (dado.getAutorizadora().getNome() != null && dado.getAutorizadora().getNome().getAltera()){
    				    resposta.getAutorizadora().setNome(dado.getAutorizadora().getNome().getValor());
    				}
    				if (dado.getAutorizadora().getVan() != null && dado.getAutorizadora().getVan().getAltera()){
    				    resposta.getAutorizadora().setVan(dado.getAutorizadora().getVan().getValor());
    				}
    				DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();
    				// Parameters are replaced as a whole: all seven wrappers and the debit/credit
    				// value must be present, otherwise the existing ParametrosAutorizadora is
    				// kept. Only the group flag is checked, so each value is taken even when its
    				// own altera flag is off.
    				if (dParams != null && dParams.getAltera() && dParams.getCalcDigitoVer() != null && dParams.getAlgorDigitoVer() != null && dParams.getTstVenc() != null 
    					&& dParams.getAlgorVencCartao() != null && dParams.getParamsDebitoCredito() != null && dParams.getParamsDebitoCredito().getValor() != null
    					&& dParams.getMaxDeb() != null && dParams.getMaxCred() != null){
    			       ParametrosAutorizadora paramsAut = new ParametrosAutorizadora(dParams.getCalcDigitoVer().getValor(),dParams.getAlgorDigitoVer().getValor(),dParams.getTstVenc().getValor(),
    						   dParams.getAlgorVencCartao().getValor(),dParams.getParamsDebitoCredito().getValor(),dParams.getMaxDeb().getValor(),dParams.getMaxCred().getValor());
    			       resposta.getAutorizadora().setParametrosAutorizadora(paramsAut);
    				}
    			}
    			if (dado.getInstituicaoFinanceira() != null && dado.getInstituicaoFinanceira().getAltera()){
    				resposta.setInstituicaoFinanceira(dado.getInstituicaoFinanceira().getValor());
    			}
    			if (dado.getBit62() != null && dado.getBit62().getAltera()){
    				resposta.setBit62(dado.getBit62().getValor());
    			}
    			// CTF-specific fields apply only to the RespostaCTF subtype; for a plain
    			// RetornoOperacaoTEF, processing ends after bit62.
    			if (dado instanceof DadoRespostaCTF){
    				DadoRespostaCTF dadoResp = (DadoRespostaCTF)dado;
    				RespostaCTF respostaCTF = (RespostaCTF)resposta; 
    				if (dadoResp.getMensagemCTF() != null && dadoResp.getMensagemCTF().getAltera()){
    					respostaCTF.setMensagemCTF(dadoResp.getMensagemCTF().getValor());
    				}
    				if (dadoResp.getFormaPagamento() != null && dadoResp.getFormaPagamento().getAltera()){
    					respostaCTF.setFormaPagamento(dadoResp.getFormaPagamento().getValor());
    				}
    				if (dadoResp.getValorTotal() != null && dadoResp.getValorTotal().getAltera()){
    					respostaCTF.setValorTotal(dadoResp.getValorTotal().getValor());
    				}
    				if (dadoResp.getCupomCliente() != null && dadoResp.getCupomCliente().getAltera() &&  dadoResp.getCupomCliente().getLinhasCupom() != null
    					&& dadoResp.getCupomCliente().getLinhasCupom().getAltera() && dadoResp.getCupomCliente().getLinhasCupom().getValor() != null){
    					Vector vLinhas = dadoResp.getCupomCliente().getLinhasCupom().getValor();
    					// Operations run in vector order against the current coupon lines. Null
    					// entries are skipped, and entries whose tipoOperacao is neither
    					// "inclusao" nor "exclusao" are ignored.
    					for (int i = 0; i < vLinhas.size(); i++){
    						DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
    						if (opLinha != null){
    							// Inclusion grows the array by one and appends the code at the
    							// end. For example, ["A","B"] plus "C" gives ["A","B","C"], and
    							// with no current lines the result is ["C"]. Codes already present
    							// are not checked, so the same code can be added twice.
    							if (opLinha.getTipoOperacao().equals("inclusao")){
    								String[] arrayAtual = respostaCTF.getCupomCliente().getLinhasCupom();
    								String[] novoArray = null;
    								if (arrayAtual != null){
    									novoArray = new String[arrayAtual.length + 1];
    									// Copia array
    									for (int j = 0; j < arrayAtual.length; j++){
    										if (arrayAtual[j] != null){
    											novoArray[j] = arrayAtual[j];
    										}
    									}
    								}
    								else {
    									novoArray = new String[1];
    								}
    								novoArray[novoArray.length - 1] = opLinha.getCodigo();
    								try {
    									respostaCTF.getCupomCliente().setLinhasCupom(novoArray);    								
    								}
    								catch (ExcecaoParametroInvalido e){
    									throw new ExcecaoDadoInvalido(e);
    								}
    							}
    							else 
    								if (opLinha.getTipoOperacao().equals("exclusao")){
    									String[] arrayAtual = respostaCTF.getCupomCliente().getLinhasCupom();
    									String[] novoArray = null;
    									int novoTamanho = 0;
    									if (arrayAtual != null){
    										novoArray = new String[arrayAtual.length];
    										for (int j = 0; j < arrayAtual.length; j++){
    											// Keeps every non-null line that differs from the
    											// code at its original index, leaving gaps, and
    											// counts the survivors. For example, removing "A"
    											// from ["A","B","A"] gives [null,"B",null] with
    											// novoTamanho 1.
    											if (arrayAtual[j] != null && !arrayAtual[j].equals(opLinha.getCodigo())){
    												novoArray[j] = arrayAtual[j];
    												novoTamanho++;
    											}
    										}
    									}
    									if (novoTamanho != 0){
    										String[] arrayFinal = new String[novoTamanho];
    										int cont = 0;
    										for (int j = 0; j < novoTamanho; j++){
    											if (novoArray[j] != null){
    												arrayFinal[cont] = novoArray[j];
    												cont++;
    											}
    										}
    										try {
        										respostaCTF.getCupomCliente().setLinhasCupom(novoArray);    								
    										}
    										catch (ExcecaoParametroInvalido e){
    										throw new ExcecaoDadoInvalido(e);
    										}
    									}
    								}
    						}
    					}    				
    				}
    				// The store coupon lines get the same inclusion and exclusion handling as the
    				// customer coupon lines above, driven by the cupomLoja change list.
    				if (dadoResp.getCupomLoja() != null && dadoResp.getCupomLoja().getAltera() &&  dadoResp.getCupomLoja().getLinhasCupom() != null
        					&& dadoResp.getCupomLoja().getLinhasCupom().getAltera() && dadoResp.getCupomLoja().getLinhasCupom().getValor() != null){
    					Vector vLinhas = dadoResp.getCupomLoja().getLinhasCupom().getValor();
    					for (int i = 0; i < vLinhas.size(); i++){
    						DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
    						if (opLinha != null){
    							if (opLinha.getTipoOperacao().equals("inclusao")){
    								String[] arrayAtual = respostaCTF.getCupomLoja().getLinhasCupom();
    								String[] novoArray = null;
    								if (arrayAtual != null){
    									novoArray = new String[arrayAtual.length + 1];
    									// Copia array
    									for (int j = 0; j < arrayAtual.length; j++){
    										if (arrayAtual[j] != null){
    											novoArray[j] = arrayAtual[j];
    										}
    									}
    								}
    								else {
    									novoArray = new String[1];
    								}
    								novoArray[novoArray.length - 1] = opLinha.getCodigo();
    								try {
    									respostaCTF.getCupomLoja().setLinhasCupom(novoArray);    								
    								}
    								catch (ExcecaoParametroInvalido e){
    									throw new ExcecaoDadoInvalido(e);
    								}
    							}
    							else 
    								if (opLinha.getTipoOperacao().equals("exclusao")){
    									String[] arrayAtual = respostaCTF.getCupomLoja().getLinhasCupom();
    									String[] novoArray = null;
    									int novoTamanho = 0;
    									if (arrayAtual != null){
    										novoArray = new String[arrayAtual.length];
    										for (int j = 0; j < arrayAtual.length; j++){
    											if (arrayAtual[j] != null && !arrayAtual[j].equals(opLinha.getCodigo())){
    												novoArray[j] = arrayAtual[j];
    												novoTamanho++;
    											}
    										}
    									}
    									if (novoTamanho != 0){
    										String[] arrayFinal = new String[novoTamanho];
    										int cont = 0;
    										for (int j = 0; j < novoTamanho; j++){
    											if (novoArray[j] != null){
    												arrayFinal[cont] = novoArray[j];
    												cont++;
    											}
    										}
    										try {
        										respostaCTF.getCupomLoja().setLinhasCupom(novoArray);    								
    										}
    										catch (ExcecaoParametroInvalido e){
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
    		return resposta;
}

	/**
	 * Builds the updated order from the change data with altera, forwarding checaVersao, and then
	 * writes it back through cadastroPedidoVenda. Any argument that is not a DadosPedidoVenda,
	 * including null, is rejected with code TG40.
	 */
	public void atualiza(DadosGerais dado,boolean checaVersao) throws ExcecaoErroCAD,ExcecaoObjetoInexistente,ExcecaoDadoInvalido {
		if(dado!=null && dado instanceof DadosPedidoVenda){
			PedidoVenda pedidoVenda=(PedidoVenda) altera(dado,checaVersao);
			cadastroPedidoVenda.atualiza(pedidoVenda);
		}else{
			throw new ExcecaoDadoInvalido("TG40","PedidoVenda",null);
		}
	}

	/**
	 * Returns the store's answer for the key derived by getChave. The result therefore depends
	 * only on the loja, componente and pedido values of the data.
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD,ExcecaoDadoInvalido {
		if(dado!=null && dado instanceof DadosPedidoVenda){
			ChaveString chave= (ChaveString) getChave(dado);			
			return cadastroPedidoVenda.consulta(chave);
		}else{
			throw new ExcecaoDadoInvalido("TG40","PedidoVenda",null);
		}
	}

	/**
	 * Deletes by the same key that consulta builds, so the record is found only by loja,
	 * componente and pedido. Exceptions raised by the store propagate to the caller unchanged.
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial,ExcecaoErroCAD,ExcecaoObjetoInexistente,ExcecaoDadoInvalido {
		if(dado!=null && dado instanceof DadosPedidoVenda){
			ChaveString chave= (ChaveString) getChave(dado);
			cadastroPedidoVenda.exclui(chave);
		}else{
			throw new ExcecaoDadoInvalido("TG40","PedidoVenda",null);
		}
	}

	/**
	 * The three parts are joined with no separator, and only the padded pedido has a fixed width.
	 * For example, loja 1 with componente 23 and loja 12 with componente 3 both produce keys
	 * starting with "123". A null wrapper for any of the three fields causes a
	 * NullPointerException.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		if(dado!=null && dado instanceof DadosPedidoVenda){
			// chave = codigo da loja + numero do componente + numero do pedido com 8 digitos
			ChaveString chave=	new ChaveString(new StringBuffer(
										String.valueOf(((DadosPedidoVenda)dado).getCodigoLoja().getValor()))
											.append(((DadosPedidoVenda)dado).getNumeroComponente().getValor())
											.append(StringUtil.completaString(
													String.valueOf(((DadosPedidoVenda)dado).getNumeroPedido().getValor()),8,'0',true)
													).toString()
												 );
			return chave;
		}else{
			throw new ExcecaoDadoInvalido("TG40","PedidoVenda",null);
		}
	}

	/**
	 * Builds a new PedidoVenda from the data with monta and inserts it through
	 * cadastroPedidoVenda. Unlike atualiza, there is no version check on this path.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD,ExcecaoDadoInvalido,ExcecaoObjetoJaExistente {
		if(dado!=null && dado instanceof DadosPedidoVenda){
			cadastroPedidoVenda.inclui((PedidoVenda) monta(dado));
		}else{
			throw new ExcecaoDadoInvalido("TG40","PedidoVenda",null);
		}
	}

}

/*
 * Stores, updates, queries and deletes order-inclusion transaction records through a transaction
 * log, and applies partial edits to a TEF operation result. atualiza, consulta, exclui and inclui
 * accept only DadosTransacaoInclusaoPedido input and pass the work to the shared tLog field. Other
 * input gets ExcecaoDadoInvalido with code "TG40". getChave builds the record key used by consulta
 * and exclui. alteraRetornoOperacaoTEF copies onto an existing RetornoOperacaoTEF only the values
 * whose Dado wrapper reports getAltera(). For a RespostaCTF it also adds or removes lines in the
 * customer and store coupons.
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

/**
 * Implements IntManutencaoDados, so callers reach the log through the generic maintenance
 * interface and never touch TLog directly.
 */
public class MontaTransacaoAlteracaoPedido implements IntManutencaoDados{

    /**
     * Log that atualiza, consulta, exclui and inclui all call; getChave and
     * alteraRetornoOperacaoTEF do not use it.
     */
    TLog tLog;
    
	/**
	 * Changes resposta in place and returns that same object; with a null dado it returns resposta
	 * unchanged. When dado is a DadoRespostaCTF, resposta must be a RespostaCTF, or the cast below
	 * throws ClassCastException.
	 */
	private RetornoOperacaoTEF alteraRetornoOperacaoTEF(
			  DadoRetornoOperacaoTEF   dado 
			, RetornoOperacaoTEF       resposta
		) throws ExcecaoDadoInvalido{
	
		if(dado!=null){
	
			// Name, van and parameters are checked only when the authorizer wrapper itself is
			// flagged, so a flagged name under an unflagged authorizer is ignored.
			if(dado.getAutorizadora()!=null && ((Dado)dado.getAutorizadora()).getAltera()){

				if(dado.getAutorizadora().getNome()!=null && ((Dado)dado.getAutorizadora().getNome()).getAltera()){
					resposta.getAutorizadora().setNome(dado.getAutorizadora().getNome().getValor());
				}

				if(dado.getAutorizadora().getVan()!=null && ((Dado)dado.getAutorizadora().getVan()).getAltera()){
					resposta.getAutorizadora().setVan(dado.getAutorizadora().getVan().getValor());
				}

				DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();
				// The parameter set is replaced whole: a new ParametrosAutorizadora is built only
				// when the group is flagged and all seven fields, plus the debit/credit value, are
				// non-null. Otherwise the current parameters stay as they are.
				if(
					   dParams!=null 
					   && ((Dado)dParams).getAltera()
					   && dParams.getCalcDigitoVer()!=null
					   && dParams.getAlgorDigitoVer()!=null
					   && dParams.getTstVenc()!=null
					   && dParams.getAlgorVencCartao()!=null
					   && dParams.getParamsDebitoCredito()!=null
					   && dParams.getParamsDebitoCredito().getValor()!=null
					   && dParams.getMaxDeb()!=null
					   && dParams.getMaxCred()!=null
				){
					ParametrosAutorizadora paramsAut = new ParametrosAutorizadora(
							dParams.getCalcDigitoVer().getValor(),
							dParams.getAlgorDigitoVer().getValor(),
							dParams.getTstVenc().getValor(),
							dParams.getAlgorVencCartao().getValor(),
							dParams.getParamsDebitoCredito().getValor(),
							dParams.getMaxDeb().getValor(),
							dParams.getMaxCred().getValor()
					);
					resposta.getAutorizadora().setParametrosAutorizadora(paramsAut);
				}
				
			}
			
			// Institution and bit62 apply to every RetornoOperacaoTEF, whatever the authorizer
			// flag says.
			if(dado.getInstituicaoFinanceira()!=null && ((Dado)dado.getInstituicaoFinanceira()).getAltera()){
				resposta.setInstituicaoFinanceira(dado.getInstituicaoFinanceira().getValor());
			}
			if (dado.getBit62() != null && ((Dado) dado.getBit62()).getAltera())
				resposta.setBit62(dado.getBit62().getValor());

	
			// Message, payment form, total and coupon edits exist only on the CTF response
			// subtype.
			if(dado instanceof DadoRespostaCTF){
				
				DadoRespostaCTF dadoResp = (DadoRespostaCTF)dado;
				RespostaCTF     respostaCTF = (RespostaCTF)resposta;
	
				if(dadoResp.getMensagemCTF()!=null && ((Dado)dadoResp.getMensagemCTF()).getAltera()){
					respostaCTF.setMensagemCTF(dadoResp.getMensagemCTF().getValor());
				}
				if(dadoResp.getFormaPagamento()!=null && ((Dado)dadoResp.getFormaPagamento()).getAltera()){
					respostaCTF.setFormaPagamento(dadoResp.getFormaPagamento().getValor());
				}
				if(dadoResp.getValorTotal()!=null && ((Dado)dadoResp.getValorTotal()).getAltera()){
					respostaCTF.setValorTotal(dadoResp.getValorTotal().getValor());
				}
	
				// Coupon lines change through a vector of operations, applied in order. Null
				// elements are skipped. Type "inclusao" appends the element's codigo, "exclusao"
				// removes every line equal to it, and any other type does nothing.
				if(dadoResp.getCupomCliente()!=null && ((Dado)dadoResp.getCupomCliente()).getAltera()){
					if(dadoResp.getCupomCliente().getLinhasCupom()!=null && dadoResp.getCupomCliente().getLinhasCupom().getAltera()){
						if(dadoResp.getCupomCliente().getLinhasCupom().getValor()!=null){
							
							Vector vLinhas = dadoResp.getCupomCliente().getLinhasCupom().getValor();
							for(int i = 0;i<vLinhas.size();i++){
								
								// Each element must be a DadoOpcaoVetorValorString, or this cast
								// throws ClassCastException.
								DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
								if(opLinha!=null){
									if(((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("inclusao")){
										
										// Append: copies the current lines into an array one slot
										// longer and puts the new code last. For example,
										// ["A","B"] plus "C" gives ["A","B","C"]. A null current
										// array gives a one-element array. Null entries in the old
										// array stay null at the same index.
										String[] arrayAtual = respostaCTF.getCupomCliente().getLinhasCupom();
										String[] novoArray = null;
										if(arrayAtual!=null){
											novoArray = new String[arrayAtual.length+1];
											for(int j = 0;j<arrayAtual.length;j++){
												if(arrayAtual[j]!=null)
													novoArray[j]=arrayAtual[j]; 
											}
										}else
											novoArray = new String[1];
											
										novoArray[novoArray.length-1] = ((DadoOpcaoVetor)opLinha).getCodigo();
										//inclusão de elemento no array
										try {
											// The setter's ExcecaoParametroInvalido is wrapped as
											// ExcecaoDadoInvalido to match this method's throws
											// clause. Operations earlier in the vector have
											// already been applied by then.
											respostaCTF.getCupomCliente().setLinhasCupom(novoArray);
										} catch (ExcecaoParametroInvalido e) {
											throw new ExcecaoDadoInvalido(e);
										}
									}else

									if(((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("exclusao")){
										
										// Removal keeps an array of the same length, with a null
										// at each matching or null position, and counts the lines
										// that remain. For example, ["A","B","A"] minus "A" gives
										// [null,"B",null] with novoTamanho 1.
										String[] arrayAtual = respostaCTF.getCupomCliente().getLinhasCupom();
										String[] novoArray = null;
										int novoTamanho = 0;
										if(arrayAtual!=null){
											novoArray = new String[arrayAtual.length];
											for(int j = 0;j<arrayAtual.length;j++){
												if(arrayAtual[j]!=null && !arrayAtual[j].equals(((DadoOpcaoVetor)opLinha).getCodigo())){
													novoArray[j]=arrayAtual[j];
													novoTamanho++;
												}
											}
										}
										
										// If no lines remain (every line matched, or the array was
										// null), the setter is not called and the coupon keeps its
										// current lines.
										if(novoTamanho!=0){
											String[] arrayFinal = new String[novoTamanho];
											int cont = 0;
											for(int j = 0;j<novoTamanho;j++){
												if(novoArray[j]!=null){
													arrayFinal[cont] = novoArray[j]; 
													cont++;
												}
											}
												
											//elemento foi retirado do array
											try {
												// The array passed here has the original length,
												// with null gaps where lines were removed.
												respostaCTF.getCupomCliente().setLinhasCupom(novoArray);
											} catch (ExcecaoParametroInvalido e) {
												throw new ExcecaoDadoInvalido(e);
											}
										}
									}
								}
							}							
						}
					}
				}

				// The store coupon goes through the same inclusion and exclusion steps as the
				// customer coupon above.
				if(dadoResp.getCupomLoja()!=null && ((Dado)dadoResp.getCupomLoja()).getAltera()){
					if(dadoResp.getCupomLoja().getLinhasCupom()!=null && dadoResp.getCupomLoja().getLinhasCupom().getAltera()){
						if(dadoResp.getCupomLoja().getLinhasCupom().getValor()!=null){
							
							Vector vLinhas = dadoResp.getCupomLoja().getLinhasCupom().getValor();
							for(int i = 0;i<vLinhas.size();i++){
								
								DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
								if(opLinha!=null){
									if(((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("inclusao")){
										
										String[] arrayAtual = respostaCTF.getCupomLoja().getLinhasCupom();
										String[] novoArray = null;
										if(arrayAtual!=null){
											novoArray = new String[arrayAtual.length+1];
											for(int j = 0;j<arrayAtual.length;j++){
												if(arrayAtual[j]!=null)
													novoArray[j]=arrayAtual[j]; 
											}
										}else
											novoArray = new String[1];
											
										novoArray[novoArray.length-1] = ((DadoOpcaoVetor)opLinha).getCodigo();
										//inclusão de elemento no array
										try {
											respostaCTF.getCupomLoja().setLinhasCupom(novoArray);
										} catch (ExcecaoParametroInvalido e) {
											throw new ExcecaoDadoInvalido(e);
										}
									}else

									if(((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("exclusao")){
										
										String[] arrayAtual = respostaCTF.getCupomLoja().getLinhasCupom();
										String[] novoArray = null;
										int novoTamanho = 0;
										if(arrayAtual!=null){
											novoArray = new String[arrayAtual.length];
											for(int j = 0;j<arrayAtual.length;j++){
												if(arrayAtual[j]!=null && !arrayAtual[j].equals(((DadoOpcaoVetor)opLinha).getCodigo())){
													novoArray[j]=arrayAtual[j];
													novoTamanho++;
												}
											}
										}
										
										if(novoTamanho!=0){
											String[] arrayFinal = new String[novoTamanho];
											int cont = 0;
											for(int j = 0;j<novoTamanho;j++){
												if(novoArray[j]!=null){
													arrayFinal[cont] = novoArray[j]; 
													cont++;
												}
											}
												
											//elemento foi retirado do array
											try {
												respostaCTF.getCupomLoja().setLinhasCupom(novoArray);
											} catch (ExcecaoParametroInvalido e) {
												throw new ExcecaoDadoInvalido(e);
											}
										}
									}
								}
							}							
						}
					}
				}
				
				
				// respostaCTF is the same object as resposta, so the returned reference does not
				// change.
				resposta = respostaCTF;
			}
		}

		return resposta;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#atualiza(com.fensaro.info.tiposGerais.DadosGerais, boolean)
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		
		// altera turns the input into a TransacaoInclusaoPedido, using checaVersao, before the log
		// updates it. Null or wrong-typed input goes to the "TG40" exception.
		if(dado != null && dado instanceof DadosTransacaoInclusaoPedido){
		
			TransacaoInclusaoPedido transacaoInclusaoPedido = (TransacaoInclusaoPedido)altera(dado, checaVersao);
			
			tLog.atualiza(transacaoInclusaoPedido);
		}else{
			throw new ExcecaoDadoInvalido("TG40","TransacaoInclusaoPedido",null);
		}
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#consulta(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		// Returns whatever tLog.consulta reports for the key built from the input's four
		// identifying fields.
		if(dado != null && dado instanceof DadosTransacaoInclusaoPedido){

			ChaveTransacao chave = (ChaveTransacao)getChave(dado);
			
			return tLog.consulta(chave);
			
		}else{
			
			throw new ExcecaoDadoInvalido("TG40","TransacaoInclusaoPedido",null);
		}
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#exclui(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {

		if(dado != null && dado instanceof DadosTransacaoInclusaoPedido){
		
			// Deletion goes by key only, so the other fields in dado play no part.
			ChaveTransacao chave = (ChaveTransacao)getChave(dado);
			tLog.exclui(chave);
			
		}else{
			
			throw new ExcecaoDadoInvalido("TG40","TransacaoInclusaoPedido",null);
		}
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#getChave(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		
		if(dado != null && dado instanceof DadosTransacaoInclusaoPedido){

			// The key is date, PDV number, transaction number and store code, in that order. If
			// any of these wrappers is null, the getValor call throws NullPointerException.
			ChaveTransacao chave = new ChaveTransacao(

					((DadosTransacaoInclusaoPedido)dado).getData().getValor(),
					((DadosTransacaoInclusaoPedido)dado).getNumeroPDV().getValor(),
					((DadosTransacaoInclusaoPedido)dado).getNumeroTransacao().getValor(),
					((DadosTransacaoInclusaoPedido)dado).getCodigoLoja().getValor()
				
			
			);

			return chave;
		}else{
			
			throw new ExcecaoDadoInvalido("TG40","TransacaoInclusaoPedido",null);
		}
		    
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#inclui(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		if(dado != null && dado instanceof DadosTransacaoInclusaoPedido){
			
			// monta builds the full transaction from the input before it is stored. The method
			// declares ExcecaoObjetoJaExistente for a record that is already in the log.
			tLog.inclui((TransacaoInclusaoPedido)monta(dado)); 
		}else{
			
			throw new ExcecaoDadoInvalido("TG40","TransacaoInclusaoPedido",null);
		}
	}
}

package com.fensaro.components.ep.procTransacao;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.util.queue.QueueOperationProcessor;

import java.util.Hashtable;

/**
 * Classe responsavel por manter em memoria somente as transacoes que serao necessarias quando
 * forem procuradas para ser efetivadas.
 * As transacoes que serao mantidas na memoria sao as de tipo 10, 67, 25 e 24.
 */

public class ProcessoAdicionalFilaTransacao implements QueueOperationProcessor{
	
	/**
	 * Le o tamanho maximo da hash dos parametros gerais, usando o valor padrao se nao for possivel
	 */
	public ProcessoAdicionalFilaTransacao(){
		try{
			
			// Any failure, whether a missing constant, a null description or a non-numeric value,
			// falls back to 400.
			this.tamMaxHash=Integer.parseInt(ParametrosGerais.getConstante(TAM_MAX_HASH).getDescricao()); 
			
		}catch(Throwable t){
			this.tamMaxHash =TAM_MAX_HASH_DEF;
		}
	}
	private Hashtable transNaMemoria=new Hashtable();
	private int tamMaxHash;
	private static final int TAM_MAX_HASH_DEF= 400; 
	private static final String TAM_MAX_HASH="TAM_MAX_HASH";
	private static final String APENAS_SERIALIZA_TRANSACAO_FILA="APENAS_SERIALIZA_TRANSACAO_FILA";
	
	public Object evaluateRead(Object obj) throws Exception {
		
		Transacao trans=null;
		
		//Quando for chamado pela fila retornando apenas a chave da transacao, o objeto ira gerar um objeto 
		//de tipo chave, entao vou procurar em memoria o objeto referente a ela.
		if(obj instanceof Chave){
			//Verificando se a transacao esta alocada em memoria...
			String chaveStr=obj.toString();
			System.out.println("***ProcessoAdicionalFilaTransacao : evaluateRead: ELEMENTO E Chave: "+chaveStr+", VOU VERIFICAR SE TRANSACAO ESTA EM MEMORIA");
			trans=(Transacao)transNaMemoria.get(chaveStr);
			if(trans!=null){
				System.out.println("***ProcessoAdicionalFilaTransacao : evaluateRead:  TRANSACAO "+chaveStr+" ESTA EM MEMORIA");
				return trans;
			}
			System.out.println("***ProcessoAdicionalFilaTransacao : evaluateRead:  TRANSACAO "+chaveStr+" NAO ESTA EM MEMORIA");
			return obj;
		}else{
			System.out.println("***ProcessoAdicionalFilaTransacao : evaluateRead:  ELEMENTO E TRANSACAO "+((Transacao)obj).getChaveString());

			//A transacao e retornada integralmente	
			return obj;
		}
	}

	public int evaluateSize(int tamanho) throws Exception {
		// NAO HA NENHUM TRATAMENTO ESPECIFICO 
		return tamanho;
	}

	public Object processInsert(Object obj) throws Exception {
		Transacao transacao=(Transacao)obj;
		Chave chave=transacao.getChave();
		int tipo=transacao.getTipoTransacao();
		
		// When this constant exists, every transaction is stored whole and nothing is cached.
		if(ParametrosGerais.existeConstante(APENAS_SERIALIZA_TRANSACAO_FILA)){
			System.out.println("***ProcessoAdicionalFilaTransacao : processInsert : vou RETORNAR A TRANSACAO (APENAS_SERIALIZA_TRANSACAO_FILA)"+chave);
			return transacao;
		}		
		
		
		if((tipo==10) ||
		   (tipo==67) ||
		   (tipo==25) ||
		   (tipo==24)
		){
			//Verificacao se na tabela hash tem espaco
			if(transNaMemoria.size()<=this.tamMaxHash){
				//Ha espaço vou incluir o objeto na memoria
				System.out.println("***ProcessoAdicionalFilaTransacao : processInsert : vou INSERIR NA HASH A CHAVE "+chave);
				// Stored under chave.toString(), which must match the string that evaluateRead and
				// processRemove look up.
				transNaMemoria.put(chave.toString(), transacao);
			}else{
				//Nao ha espaco, chave nao inserida na hash
				System.out.println("***ProcessoAdicionalFilaTransacao : processInsert : NAO VOU INSERIR NA HASH A CHAVE "+chave+" POIS ELA JA ESTA CHEIA");
			}				
			System.out.println("***ProcessoAdicionalFilaTransacao : processInsert : vou RETORNAR A CHAVE DA TRANSACAO "+chave);
			return chave;
		}else{			
			//A transacao e retornada integralmente
			System.out.println("***ProcessoAdicionalFilaTransacao : processInsert : vou RETORNAR A TRANSACAO "+chave);
			return transacao;
		}
	}
	public void processRemove(Object obj) throws Exception {
		if(obj instanceof Chave){
			String chaveStr=obj.toString();
			System.out.println("***ProcessoAdicionalFilaTransacao : processRemove: E CHAVE, VOU REMOVER TRANSACAO "+chaveStr+"DA MEMORIA");
			// Only key entries leave the cache; entries for whole transactions were never cached
			// in the first place.
			transNaMemoria.remove(chaveStr);
			System.out.println("***ProcessoAdicionalFilaTransacao : processRemove: TRANSACAO "+chaveStr+"REMOVIDA DA MEMORIA");
		}else{
			//Nada a fazer
			System.out.println("***ProcessoAdicionalFilaTransacao : processRemove: NAO E CHAVE, NADA E FEITO");
		}
	}

}

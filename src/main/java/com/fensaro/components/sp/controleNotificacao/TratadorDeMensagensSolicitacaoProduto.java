/*
 * Answers MensagemSolicitacaoProduto lookups by the requested query type. A full query fetches the
 * Produto by internal code, or by external code when one is given. A CONSULTA_TIRA_TEIMA query
 * fetches a ProdutoTiraTeima, and any other type fetches only the sale price and fiscal category.
 * Each branch calls ControleNotificacao, wraps the result in its own reply class and reports
 * elapsed time. The price-only branch writes that time to the Logger, and the others print it to
 * standard output. Any exception inside these branches is printed and the method returns null.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.mensagens.produto.MensagemSolicitacaoProduto;
import com.fensaro.info.mensagens.produto.RespostaSolicitacaoProduto;
import com.fensaro.info.mensagens.produto.RespostaSolicitacaoProdutoPreco;
import com.fensaro.info.mensagens.tiraTeima.MensagemRespostaConsultaTT;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtosEP.ProdutoTiraTeima;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.util.CSIDebug;
import com.fensaro.utilities.log.Logger;

public class TratadorDeMensagensSolicitacaoProduto extends TratadorGenericoMensagensImediatas {
    
    /**
     * Created in the constructor from the names "log" and "log_Consultas"; only the price-only
     * branch writes to it.
     */
    Logger logger = null;
	
	static Class classeMensagemSolicitacaoProduto;

    public TratadorDeMensagensSolicitacaoProduto() throws ExcecaoTipoMensagemInvalido {
        super();
       
                // Loads and caches the MensagemSolicitacaoProduto class on the first construction,
                // then registers it as the one accepted type.
                incluiTipoDeMensagem(classeMensagemSolicitacaoProduto == null ? (classeMensagemSolicitacaoProduto = carregaClasse("com.fensaro.info.mensagens.produto.MensagemSolicitacaoProduto"))
                                              : classeMensagemSolicitacaoProduto);
         
        logger = Logger.createLogger(new String[] {"log"}, new String[] {"log_Consultas"}, true);	
    }
    
    public Mensagem trataMensagem(Mensagem msg, Servico origem) {
        
        long t1 = 0;
        long t2 = 0;
        // t1 marks the start of handling. Each branch subtracts it from t2 just before returning,
        // so the reported time covers the controller lookup and building the reply.
        t1 = System.currentTimeMillis();
		Produto p = null;
		RespostaSolicitacaoProduto resposta_Cheia = null;
		RespostaSolicitacaoProdutoPreco resposta_Preco = null;
		MensagemRespostaConsultaTT resposta_Cheia_Tira_Teima = null;
		CSIDebug.println("*********************************************************");
		CSIDebug.println("** TratadorDeMensagensSolicitacaoProduto:: trataMensagem():: tratando mensagem");
		// The cast runs before the try block, so a message of another type throws
		// ClassCastException to the caller instead of returning null.
		MensagemSolicitacaoProduto msgSolicitacao = (MensagemSolicitacaoProduto) msg;
		
        try
        {
            // A full query with no external code is looked up by internal product code; when an
            // external code is present, the next branch uses that code instead.
            if (msgSolicitacao.getTipoConsulta() == MensagemSolicitacaoProduto.CONSULTA_CHEIA && msgSolicitacao.getCodExternoProd()==null )
            {
            	p = getControleNotificacao().buscaProduto(msgSolicitacao.getCodigoProduto(), msgSolicitacao.getCodigoLoja());
            	CSIDebug.println("** TratadorDeMensagensSolicitacaoProduto:: trataMensagem():: produto recebido -> " + p);
            	resposta_Cheia = new RespostaSolicitacaoProduto(p);
                t2 = System.currentTimeMillis();
                System.out.println("Tempo total: "+(t2-t1));
            	return resposta_Cheia;
            }
            else 
            if(msgSolicitacao.getTipoConsulta() == MensagemSolicitacaoProduto.CONSULTA_CHEIA && msgSolicitacao.getCodExternoProd()!=null )
            {
            
            	p = getControleNotificacao().buscaProdutoCodExterno(msgSolicitacao.getCodExternoProd(), msgSolicitacao.getCodigoLoja());
            	CSIDebug.println("** TratadorDeMensagensSolicitacaoProduto:: trataMensagem():: produto recebido -> " + p);
            	resposta_Cheia = new RespostaSolicitacaoProduto(p);
                t2 = System.currentTimeMillis();
                System.out.println("Tempo total: "+(t2-t1));
            	return resposta_Cheia;	
            }
             else if (msgSolicitacao.getTipoConsulta() == MensagemSolicitacaoProduto.CONSULTA_TIRA_TEIMA)
             {
            	// Looked up by external code. If the lookup returns null, the debug line throws
            	// NullPointerException, and the catch below turns that into a null return.
            	ProdutoTiraTeima produtoTiraTeima=getControleNotificacao().buscaProdutoTiraTeima(msgSolicitacao.getCodExternoProd(), msgSolicitacao.getCodigoLoja());
				
				CSIDebug.println("** TratadorDeMensagensSolicitacaoProduto:: trataMensagem():: stringProdutoTirateima recebido -> " + produtoTiraTeima.getChave().toString()+""+produtoTiraTeima.getDescricao()+""+produtoTiraTeima.getPreco());
				// The reply carries the key as a string, the description and the price, not the
				// whole ProdutoTiraTeima object.
				resposta_Cheia_Tira_Teima=new MensagemRespostaConsultaTT(produtoTiraTeima.getChave().toString(),produtoTiraTeima.getDescricao(),produtoTiraTeima.getPreco());
				t2 = System.currentTimeMillis();
				System.out.println("Tempo total: "+(t2-t1));
				return resposta_Cheia_Tira_Teima;
				 
			}
             
            else
            {

				// Every other query type lands here. The controller returns an array whose slot 0
				// is cast to PrecoVenda and slot 1 to CategoriaFiscalFrenteLoja, so the two sides
				// must agree on that order.
				Object o[] = getControleNotificacao().buscaPrecoVendaCatFiscal(msgSolicitacao.getCodigoProduto(), msgSolicitacao.getCodigoLoja());
				
				resposta_Preco = new RespostaSolicitacaoProdutoPreco((PrecoVenda) o[0], (CategoriaFiscalFrenteLoja) o[1]);
				t2 = System.currentTimeMillis();
                // Records the codigoLoja, the product key string and the elapsed milliseconds for
                // this price-only lookup.
                logger.log("Loja: ["+msgSolicitacao.getCodigoLoja()+"] Produto: ["+msgSolicitacao.getCodigoProduto().getChaveString()+"] Tempo total: ["+(t2-t1)+"]");
				 return resposta_Preco;
				 
			}
        
        }
        catch(Exception e)
        {
        	// The failure is only printed; the null returned below is the caller's only sign that
        	// something went wrong.
        	e.printStackTrace();
        }
       return null;
    }
    
    static Class carregaClasse(String nomeClasse) {
  	try {
  		return Class.forName(nomeClasse);
  	} catch (ClassNotFoundException cnf) {
  		throw new NoClassDefFoundError(cnf.getMessage());
  	}
  }

}

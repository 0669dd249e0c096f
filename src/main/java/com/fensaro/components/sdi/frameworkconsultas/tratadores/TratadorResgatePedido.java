/*
 * Answers synchronous order-retrieval messages by finding an order XML file in a configured
 * directory and turning it into a PedidoVenda returned inside a MensagemRespostaRetornoPedido. The
 * constructor registers the two handled message classes and loads the payment-method collection,
 * which every later conversion reuses; getFormas retries that load if it left the collection null.
 * trataMensagem picks the directory from the operation type and scans file names for a prefix
 * match. It then either removes a component from the matched order or converts it, flagging orders
 * with portable-device insurance when the message version is not "08.02".
 */
package com.fensaro.components.sdi.frameworkconsultas.tratadores;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.sc.tratadoresMensagens.TratadorMensagensSincronasSC;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.mensagens.resgatePedido.MensagemConsultaPedido;
import com.fensaro.info.mensagens.resgatePedido.MensagemExclusaoComponentePedido;
import com.fensaro.info.mensagens.resgatePedido.MensagemRespostaRetornoPedido;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.transacoes.venda.ExcecaoPedidoInvalido;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementarExtensivel;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.MapeadorPedidoXMLObject;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;

import org.jdom.JDOMException;

public class TratadorResgatePedido extends TratadorMensagensSincronasSC
{
    
	/**
	 * Cached payment-method collection shared by all messages this instance handles; it stays null
	 * when loading fails, and getFormas then retries the load.
	 */
	Collection formas;

	public Collection getFormas() {
		if (formas==null) {
			CSIDebug.println("Colecao de formas NULO. Vou Chamar o inicializarFormas novamente.");
			inicializarFormas();
			CSIDebug.println("Inicializou a colecao formas");
		}
		return formas;
	}
	
    public TratadorResgatePedido()
    {
    	CSIDebug.println("Instanciando TratadorResgatePedido.");
        try
        {
            // The ternary stores each loaded Class in a static field, so later instances skip the
            // lookup. A lookup failure surfaces as NoClassDefFoundError from carregaClasse, an
            // Error that this catch(Exception) does not intercept, so it escapes the constructor.
            incluiTipoDeMensagem(classeMensagemConsultaPedido == null ? (classeMensagemConsultaPedido = carregaClasse("com.fensaro.info.mensagens.resgatePedido.MensagemConsultaPedido")) : classeMensagemConsultaPedido);
            incluiTipoDeMensagem(classeMensagemExclusaoComponentePedido == null ? (classeMensagemExclusaoComponentePedido = carregaClasse("com.fensaro.info.mensagens.resgatePedido.MensagemExclusaoComponentePedido")) : classeMensagemExclusaoComponentePedido);
            
        } catch(Exception e)
        {
            e.printStackTrace();
            CSIDebug.println(e);
        }
        
		// Runs even if registering the message types failed, so the cache is attempted in every
		// constructed instance.
		inicializarFormas();
		if(formas!=null) {
			CSIDebug.println("TratadorResgatePedido instanciado com sucesso.");
		}
		else {
			CSIDebug.println("TratadorResgatePedido instanciado, Collection formas==null.");
		}
       

    }


	/**
	 * Reads the payment methods inside a transaction on the product database, committing after a
	 * successful read. On ExcecaoP2k it rolls back and ignores any rollback failure, leaving
	 * formas unchanged.
	 */
	private void inicializarFormas() {
		CSIDebug.println("TratadorResgatePedido :: inicializarFormas :: INICIO DE CACHE");
		
		ConcentradorCadastrosComponente concentrador=new ConcentradorCadastrosComponente();
		CADBancoProdutos cadBancoPr = null;
		CadastroFormasRecebimento cadFormas = null;
		
		try {
			cadBancoPr = concentrador.getCadastroBancoProdutos();
			cadBancoPr.beginTransaction(6);
			
			cadFormas = concentrador.getCadastroFormasRecebimento();
			formas=cadFormas.busca();
			
			cadBancoPr.commitTransaction();
		} catch (ExcecaoP2k e) {
			CSIDebug.println("TratadorResgatePedido :: inicializarFormas :: ERRO DE CACHE");
			
			try {
				cadBancoPr.rollbackTransaction();
			} catch (Exception e1) {
			}
		}		
		CSIDebug.println("TratadorResgatePedido :: inicializarFormas :: FINAL DE CACHE");
	}

    public Mensagem trataMensagem(Mensagem msg, Servico origem)
    {
    	System.currentTimeMillis();
        // Any message that is not a MensagemConsultaPedido makes this cast throw
        // ClassCastException before any file work.
        MensagemConsultaPedido msgPedido = (MensagemConsultaPedido)msg;
        MensagemRespostaRetornoPedido msgRespostaPedido = null;
        CSIDebug.println("TratadorResgatePedido::trataMensagem::Numero Pedido - " + msgPedido.getNumeroPedido());
        
        // Stays empty when the parameter lookup throws ExcecaoObjetoInexistente, so the search
        // then uses a File built from an empty path.
        String diretorio = "";
        // Tipos de operacao 1 e 2 buscam no diretorio de pedidos externos de celular
    	if (msgPedido.getTipoOperacaoResgate() == 1 ||  msgPedido.getTipoOperacaoResgate() == 2) {    	
	    	try {
				diretorio = ParametrosGerais.getDescricao("DIR_PEDIDOS_EXTERNOS_CELULAR");
			} catch (ExcecaoObjetoInexistente e) {
			}
    	}
    	else {
    		try {
				diretorio = ParametrosGerais.getDescricao("DIR_PEDIDOS_EXTERNOS");
			} catch (ExcecaoObjetoInexistente e) {
			}
    	}
        CSIDebug.println("TratadorResgatePedido::trataMensagem::Diretorio de busca - " + diretorio);
        File file = new File(diretorio);
        // The missing directory is created here. The following check repeats the test, so if
        // creation fails no response object is built and the method returns null.
        if(!file.exists() || !file.isDirectory())
            file.mkdirs();
        PedidoVenda pedidoVenda = null;
        if(file.exists() && file.isDirectory())
        {
            msgRespostaPedido = new MensagemRespostaRetornoPedido();
            String nomesArquivo[] = file.list();
            for(int i = 0; i < nomesArquivo.length; i++)
            {
                String nomeArquivoXML = nomesArquivo[i];
                CSIDebug.println("TratadorResgatePedido::trataMensagem::Nomes arquivos - " + nomeArquivoXML);
                CSIDebug.println("TratadorResgatePedido::trataMensagem::nomeArquivoXML.startsWith(msgPedido.getNumeroPedido() - " + nomeArquivoXML.startsWith(msgPedido.getNumeroPedido()));
                CSIDebug.println("TratadorResgatePedido::trataMensagem::Nomes arquivo solicitado - " + msgPedido.getNomeArquivo());

                try
                {
                	// The file prefix comes from the requested file name, falling back to the
                	// order number when that name is null or its getter throws. For example, a
                	// prefix of "123" matches both "123.xml" and "1234.xml", and the first match
                	// in listing order wins.
                	String pedido = "";
                	try {
                		pedido = msgPedido.getNomeArquivo();
                		if (pedido == null) {
                			pedido = msgPedido.getNumeroPedido();
                		}
                	}
                	catch (Exception e) {
                		CSIDebug.println(e);
                		pedido = msgPedido.getNumeroPedido();
                	}
                    
                    if(nomeArquivoXML.startsWith(pedido))
                    {
                    	// An exclusion message rewrites the order file without the component via
                    	// removerXMLComponentePedido. Any other consultation message only converts
                    	// the file.
                    	if (msgPedido instanceof MensagemExclusaoComponentePedido) {
		                    MapeadorPedidoXMLObject mapeador = new MapeadorPedidoXMLObject(nomeArquivoXML, diretorio, msgPedido.getNumeroPDV());
		                    pedidoVenda = (PedidoVenda)mapeador.removerXMLComponentePedido(getFormas(), msgPedido.getNumeroPDV());
		                    msgRespostaPedido.setNumeroPDVResgate(mapeador.getComponente());
		                    CSIDebug.println("TratadorResgatePedido::trataMensagem::PEDIDO - " + pedidoVenda);
		                    // Stops at the first successfully processed match; later files are not
		                    // examined.
		                    break;
	                    }
                    	else if (msgPedido instanceof MensagemConsultaPedido) {
		                    MapeadorPedidoXMLObject mapeador = new MapeadorPedidoXMLObject(nomeArquivoXML, diretorio, msgPedido.getNumeroPDV());
		                    pedidoVenda = (PedidoVenda)mapeador.convertXMLPedido(getFormas(), msgPedido.getNumeroPDV());
		                    
		                    /**
		                     * Enviar excecao de pedido invalido quando o PedidoVenda possuir Seguro para Portáteis
		                     * e a versao da mensagem nao for 08.02.
		                     */
		                    boolean pedidoNovoPDVAntigo = false;
		                    
		                    // Any Throwable during the check, such as a null message version, is
		                    // treated like a version mismatch. For example, an order with
		                    // insurance and version "08.01" gets ExcecaoPedidoInvalido, but the
		                    // converted order is still attached below.
		                    try {
		                        if(this.retornaPedidoComSeguroPortateis(pedidoVenda)) {
	                    			if(msgPedido.getVersaoMensagem().equals("08.02")) {
	                    				pedidoNovoPDVAntigo = false;
	                    			}
	                    			else {
	                    				pedidoNovoPDVAntigo = true;
	                    			}
		                    	}
		                    }
		                    catch(Throwable e) {
		                    	pedidoNovoPDVAntigo = true;
		                    }
		                    
		                    if(pedidoNovoPDVAntigo) {
		                    	msgRespostaPedido.setExcecaoGerada( new ExcecaoPedidoInvalido() );
		                    }
		                    
		                    // The PDV component is recorded even when an invalid-order exception
		                    // was set above.
		                    msgRespostaPedido.setNumeroPDVResgate(mapeador.getComponente());
		                    CSIDebug.println("TratadorResgatePedido::trataMensagem::PEDIDO - " + pedidoVenda);
		                    break;
                    	}
                    }
                }
                catch(JDOMException e)
                {
                	
                    CSIDebug.println(e);
                    // An ExcecaoLocal wrapped inside the JDOM error is passed to the caller as is;
                    // other causes become a generic ExcecaoPedidoInvalido. There is no break, so a
                    // later matching file can still produce an order.
                    if(e.getCause() instanceof ExcecaoLocal) {
                    	msgRespostaPedido.setExcecaoGerada((ExcecaoLocal)e.getCause());
                    }
                    else {
                    	msgRespostaPedido.setExcecaoGerada(new ExcecaoPedidoInvalido());
                    }

                }
            }

        }
        // pedidoVenda is still null here when no file matched or every matching file failed to
        // parse.
        if(msgRespostaPedido != null)
            msgRespostaPedido.setPedidoVenda(pedidoVenda);
        return msgRespostaPedido;
    }

    /**
     * Verifica se o PedidoVenda possui um item do tipo "Seguro para Portáteis",
     * conforme os codigos do parametro CODIGOS_SEGURO_PORTATEIS.
     */
    private boolean retornaPedidoComSeguroPortateis(final PedidoVenda pedido) {
    	// The parameter holds a comma-separated list of insurance type codes. split does not trim,
    	// so "10, 20" yields "10" and " 20". A missing parameter or any other exception makes the
    	// method return false.
    	try {
        	String constantesSeguroPortateis = ParametrosGerais.getDescricao("CODIGOS_SEGURO_PORTATEIS");
        	
        	List colecaoSeguroPortateis = Arrays.asList(constantesSeguroPortateis.split(","));
        	
        	// Only PedidoExtensivel orders expose financial products; any other order type is
        	// never treated as having portable-device insurance.
        	if(pedido instanceof PedidoExtensivel) {
	        	CSIVector vector = ((PedidoExtensivel) pedido).getProdutosFinanceiros();
	        	Enumeration enumeration = vector.elements();
	        	
	        	while(enumeration.hasMoreElements()) {
	        		ItemGarantiaComplementarExtensivel produtoFinanceiro = (ItemGarantiaComplementarExtensivel) enumeration.nextElement();
	        		
	        		if(colecaoSeguroPortateis.contains(produtoFinanceiro.getTipoGarantia())) {
	        			 return true;
	        		}
	        	}
	        	
	        	return false;
        	}
        	else {
        		return false;
        	}
    	}
    	catch(Exception e) {
    		return false;
    	}
    }
    
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError carrying the
     * same message.
     */
    static Class carregaClasse(String nomeClasse)
    {
        try
        {
            return Class.forName(nomeClasse);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * Filled lazily by the constructor and shared by all instances, so only the first construction
     * performs the Class.forName lookups.
     */
    static Class classeMensagemConsultaPedido;
    static Class classeMensagemExclusaoComponentePedido;
}

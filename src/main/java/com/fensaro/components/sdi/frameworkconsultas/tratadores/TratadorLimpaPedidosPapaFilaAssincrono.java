/*
 * Handles asynchronous requests to remove or set aside order files. The constructor registers
 * MensagemResgataPedidoPapaFila with the base handler. For each such message, trataMensagem picks
 * a directory from ParametrosGerais by the rescue operation type, then either deletes the named
 * file (action 'E') or moves it into the error directory (action 'A'). Type 2 uses the receiving
 * directory and passes the order number through StringUtil.zerosEsquerda; type 1 uses the sale
 * directory plus an error directory. Each file operation runs only after dentroDoDiretorio
 * confirms that the canonical path lies under the chosen directory, and every failure is logged
 * through CSIDebug rather than propagated.
 */
package com.fensaro.components.sdi.frameworkconsultas.tratadores;

import com.fensaro.components.sc.tratadoresMensagens.TratadorMensagensAssincronasSC;
import com.fensaro.components.sp.servlet.util.DadosInvalidosException;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.mensagens.resgatePedido.MensagemResgataPedidoPapaFila;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTratadorOcupado;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.IOException;

public class TratadorLimpaPedidosPapaFilaAssincrono extends TratadorMensagensAssincronasSC {

	
    /**
     * Cached Class of the one message type this handler accepts; the first constructor call loads
     * it and later instances reuse it.
     */
    static Class classeMensagemResgataPedidoPapaFila = null;

    
    

    public TratadorLimpaPedidosPapaFilaAssincrono() {
    	CSIDebug.println("Instanciando TratadorLimpaPedidosPapaFilaAssincrono.");
        try {
            // A missing class comes out of carregaClasse as NoClassDefFoundError, which is an
            // Error, so the catch of Exception below does not stop it.
            incluiTipoDeMensagem(
                classeMensagemResgataPedidoPapaFila == null
                    ? (classeMensagemResgataPedidoPapaFila = carregaClasse("com.fensaro.info.mensagens.resgatePedido.MensagemResgataPedidoPapaFila"))
                    : classeMensagemResgataPedidoPapaFila);
        } catch (Exception e) {
            CSIDebug.println(e);
        }
    }

    
    

    public void trataMensagem(Mensagem msg, Servico origem) throws ExcecaoTratadorOcupado {
           	
    	try 
    	{
	        // Messages of any other type fall through and are ignored without logging.
	        if (msg instanceof MensagemResgataPedidoPapaFila) 
	        {	            
	        	MensagemResgataPedidoPapaFila msgPedidoPapaFila = (MensagemResgataPedidoPapaFila)msg;
	        	CSIDebug.println("TratadorLimpaPedidosPapaFilaAssincrono::trataMensagem::Numero Pedido - " + msgPedidoPapaFila.getNumeroPedido());
	        	CSIDebug.println("TratadorLimpaPedidosPapaFilaAssincrono::trataMensagem::Tipo Resgate - " + msgPedidoPapaFila.getTipoOperacaoResgate());
					  String diretorio = "";
		    		  String diretorioErro = " ";
					  boolean processou=false;
					  // Only type 1 reads an error directory; for any other type diretorioErro
					  // keeps its initial value, and for a type other than 1 or 2 so does
					  // diretorio.
					  if (msgPedidoPapaFila.getTipoOperacaoResgate() == 2) {
										try {
											diretorio = ParametrosGerais.getDescricao("DIR_PEDIDOS_PAPA_FILA_RECEBIMENTO");
											// Skipped if the parameter lookup throws; either
											// exception is only logged, and the request still goes
											// on to the file step.
											msgPedidoPapaFila.setNumeroPedido(StringUtil.zerosEsquerda(msgPedidoPapaFila.getNumeroPedido()));						
										} 
										catch (ExcecaoObjetoInexistente e) {
											CSIDebug.println("TratadorLimpaPedidosPapaFilaAssincrono::trataMensagem::Numero Pedido -1 " + msgPedidoPapaFila.getNumeroPedido());
										} 
										catch (DadosInvalidosException e) 
										{
											CSIDebug.println("TratadorLimpaPedidosPapaFilaAssincrono::trataMensagem::Numero Pedido -2" + msgPedidoPapaFila.getNumeroPedido());
										}
							} else if (msgPedidoPapaFila.getTipoOperacaoResgate() == 1) {
								// A missing parameter is swallowed here, leaving whichever
								// directory variables were not yet read at their initial values.
								try {
									diretorio = ParametrosGerais.getDescricao("DIR_PEDIDOS_PAPA_FILA_VENDA");	  
									diretorioErro = ParametrosGerais.getDescricao("DIR_PEDIDOS_PAPA_FILA_ERRO");			
								} catch (ExcecaoObjetoInexistente e) {
								}
							}
							CSIDebug.println("TratadorLimpaPedidosPapaFilaAssincrono::trataMensagem::Diretorio de busca - " + diretorio);
	   						CSIDebug.println("TratadorLimpaPedidosPapaFilaAssincrono::trataMensagem::Diretorio de erro  - " + diretorioErro);
							
					  		try
					  		{
					  			
					  			CSIDebug.println("TratadorLimpaPedidosPapaFilaAssincrono::trataMensagem::Diretorio de busca existe vou tentar apagar o arquivo.");
					  			
					  			// Any action other than 'E' or 'A' does nothing and leaves
					  			// processou false.
					  			if (msgPedidoPapaFila.getAcao() == 'E') 
					  			{
					  				File file = new File(diretorio+File.separator+msgPedidoPapaFila.getNomeArquivo());
					  				CSIDebug.println("TratadorLimpaPedidosPapaFilaAssincrono::trataMensagem::Excluir - " + diretorio+File.separator+msgPedidoPapaFila.getNomeArquivo());
					  				// File.delete returns false instead of throwing when it fails,
					  				// so processou records the actual outcome.
					  				if (file.exists() && dentroDoDiretorio(diretorio, file)) {
					  					CSIDebug.println("TratadorLimpaPedidosPapaFilaAssincrono::trataMensagem::Excluir - arquivo existe, vou excluir.");
					  					processou = file.delete();								
					  				} 
					  			} else if (msgPedidoPapaFila.getAcao() == 'A') 
					  			{
					  				File file = new File(diretorio+File.separator+msgPedidoPapaFila.getNomeArquivo());
					  				CSIDebug.println("TratadorLimpaPedidosPapaFilaAssincrono::trataMensagem::Armazenar - " + diretorio+File.separator+msgPedidoPapaFila.getNomeArquivo());
					  				File fileErro = new File(diretorioErro+File.separator+msgPedidoPapaFila.getNomeArquivo());
					  				CSIDebug.println("TratadorLimpaPedidosPapaFilaAssincrono::trataMensagem::Armazenado - " + diretorioErro+File.separator+msgPedidoPapaFila.getNomeArquivo());
					  				// Both the source and the target must lie inside their
					  				// directories; renameTo reports failure by returning false
					  				// rather than throwing.
					  				if (file.exists() && dentroDoDiretorio(diretorio, file) && dentroDoDiretorio(diretorioErro, fileErro)) 
					  				{
					  					processou = file.renameTo(fileErro);
					  				} 
					  			} 
					  		} 
					  		catch (Exception e) 
					  		{
					  			// Catches the IOException that the canonical-path checks can
					  			// raise, and any other error, so nothing reaches the caller from
					  			// the file step.
					  			CSIDebug.println("TratadorLimpaPedidosPapaFilaAssincrono::trataMensagem::" + e);
					  			CSIDebug.println(e);
					  		}
	   						CSIDebug.println("TratadorLimpaPedidosPapaFilaAssincrono:: processou:: " + processou);
			
	        }   
		}
    	catch (Exception e ) 
    	{
    		
    		CSIDebug.println("TratadorLimpaPedidosPapaFilaAssincrono::trataMensagem::" + e);
			CSIDebug.println(e);
    		
    	}
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so that callers need no
     * checked handling.
     */
    static Class carregaClasse(String nomeClasse) {
        try {
            return Class.forName(nomeClasse);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Compares canonical paths, which resolve '..' and symbolic links. The trailing separator
     * stops a sibling such as /pedidos/venda2/x from matching the base /pedidos/venda/. For
     * example, diretorio /pedidos/venda with file name ../x gives the canonical path /pedidos/x,
     * which fails the prefix test.
     */
    private static boolean dentroDoDiretorio(String diretorio, File arquivo) throws IOException {
        String base = new File(diretorio + File.separator).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return arquivo.getCanonicalPath().startsWith(base);
    }

}
